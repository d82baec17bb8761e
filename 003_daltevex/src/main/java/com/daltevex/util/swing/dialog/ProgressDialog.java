/*
 * Tasks drive it through the setter methods while polling wasCancelRequested; the Cancel button
 * only sets that flag and disables itself, never stopping work. The bar counts against 100 unless
 * setNumberOfSteps changes the maximum, and reset clears texts, value and flag for reuse.
 */
package com.daltevex.util.swing.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

/**
 * ProgressDialog displays a non-modal dialog with a message, a detailed
 * message and a determinate progress bar, optionally with a button to
 * request cancellation of the running task.
 */
public class ProgressDialog extends JDialog {

    protected JLabel m_messageText;
    protected JLabel m_detailedMessageText;
    protected JProgressBar m_progress;
    protected JButton m_cancelButton = new JButton("Cancel");
    /**
     * Written on the event thread by the Cancel handler and read by the task's thread, so volatile
     * makes the write visible there.
     */
    protected volatile boolean m_cancelRequested;

    public ProgressDialog(JFrame pOwnerFrame, boolean pCanRequestCancel) {
		super(pOwnerFrame, false);
		setTitle("Task Progress");
		// The window's close control is ignored, so hideDialog is the way to hide it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// Long dash placeholders give the labels a wide initial width when pack() runs.
		m_messageText = new JLabel("------------------------------------------------------------");
		m_detailedMessageText = new JLabel("------------------------------------------------------------");
		m_progress = new JProgressBar(0,100);
		m_progress.setStringPainted(true);
		m_progress.setMinimumSize(new Dimension(500, 500));
		m_progress.setValue(0);

		m_cancelRequested = false;

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BoxLayout(messagePanel,BoxLayout.Y_AXIS));
		messagePanel.add(m_messageText);
		messagePanel.add(m_detailedMessageText);

		Border paneEdge = BorderFactory.createEmptyBorder(10,10,10,10);
		JPanel panel = new JPanel(new BorderLayout(10,10));
		panel.setBorder(paneEdge);
		panel.add(messagePanel, BorderLayout.NORTH);
		panel.add(m_progress, BorderLayout.CENTER);
		if (pCanRequestCancel) {
			m_cancelButton.setMnemonic(KeyEvent.VK_C);
			m_cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					m_cancelRequested = true;
					setDetailedMessageText("Cancel requested; please wait...");
					// Disabling the button makes one request the most a user can make until reset
					// enables it again.
					m_cancelButton.setEnabled(false);
				}
			});
			JPanel cancelPanel = new JPanel();
			cancelPanel.add(m_cancelButton);
			panel.add(cancelPanel, BorderLayout.SOUTH);
		}

		getContentPane().add(panel);

		pack();
		// center this dialog on the supplied frame if there is one.
		  if (pOwnerFrame != null) {
		  	setLocationRelativeTo(pOwnerFrame);
		  }
	  }

	/**
	 * Listeners go on the Cancel button, which is added to the window only when pCanRequestCancel
	 * was true.
	 */
	public void addActionListener(ActionListener l) {
		m_cancelButton.addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		m_cancelButton.removeActionListener(l);
	}

	public void reset() {
		m_cancelRequested = false;
		if (m_cancelButton != null) {
			m_cancelButton.setEnabled(true);
		}
		setMessageText("");
		setDetailedMessageText("");
		// The maximum from setNumberOfSteps is kept; only the value returns to zero.
		setPercentComplete(0);
	}

	public boolean wasCancelRequested() {
		return m_cancelRequested;
	}

	public void showDialog() {
		setVisible(true);
	}

	public void hideDialog() {
		setVisible(false);
	}

    public void setMessageText(String pMessageText){
	    m_messageText.setText(pMessageText);
	}

    public void setDetailedMessageText(String pMessageText){
	    m_detailedMessageText.setText(pMessageText);
	}

    public void setNumberOfSteps(int aNumberOfSteps) {
    	m_progress.setMaximum(aNumberOfSteps);
    }

    /**
     * Adds to the current value; with setNumberOfSteps(40), ten increment(1) calls show 25%, and
     * JProgressBar clamps values beyond the maximum.
     */
    public void increment(int anIncrement) {
    	m_progress.setValue(m_progress.getValue() + anIncrement);
    }

    /**
     * Only a true percentage while the maximum is 100; after setNumberOfSteps(40),
     * setPercentComplete(20) shows 50%.
     */
    public void setPercentComplete(int pPercentComplete){
	    m_progress.setValue(pPercentComplete);
  	}
}
