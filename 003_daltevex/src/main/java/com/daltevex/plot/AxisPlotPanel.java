package com.daltevex.plot;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.daltevex.plot.guide.DateGuide;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.YNumberGuide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.Format;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class AxisPlotPanel extends JPanel {
    private JPanel panel;
    private JPanel mainContainer;
    private JPanel rightYAxisContainer;
    private JPanel bottomTimeAxisContainer;
    private JPanel leftYAxisContainer;
    private JPanel topTimeAxisContainer;
    private Guide xGuide;
    private Guide yGuide;
    private boolean showRightYAxis = false;
    private boolean showBottomTimeAxis = true;
    private boolean showLeftYAxis = true;
    private boolean showTopTimeAxis = false;

    public AxisPlotPanel() {
        $$$setupUI$$$();
        mainContainer.setLayout(new OverlayLayout(mainContainer));
        mainContainer.setInheritsPopupMenu(true);
        leftYAxisContainer.setLayout(new OverlayLayout(leftYAxisContainer));
        rightYAxisContainer.setLayout(new OverlayLayout(rightYAxisContainer));
        bottomTimeAxisContainer.setLayout(new OverlayLayout(bottomTimeAxisContainer));
        topTimeAxisContainer.setLayout(new OverlayLayout(topTimeAxisContainer));
        setLayout(new OverlayLayout(this));
        add(panel);
        validate();
    }

    public AxisPlotPanel(DateGuide timeGuide, YNumberGuide yGuide) {
        this((Guide) timeGuide, (Guide) yGuide);
    }

    public AxisPlotPanel(Guide xGuide, Guide yGuide) {
        this();
        this.xGuide = xGuide;
        this.yGuide = yGuide;
        xGuide.setPanel(this);
        yGuide.setPanel(this);

        addBottomTimeAxisComponent(xGuide);
        addLeftYAxisComponent(yGuide);
    }

    public void setBounds(int x, int y, int width, int height) {
        Rectangle c = getBounds();
        if (x != c.x || y != c.y || width != c.width || height != c.height) {
            super.setBounds(x, y, width, height);
            valideAxis();
        }
    }

    public void valideAxis() {
        if (isShowing()) {
            final boolean topAxisVisible = showTopTimeAxis;
            final boolean bottomAxisVisible = showBottomTimeAxis && xGuide != null;
            final boolean leftAxisVisible = showLeftYAxis && yGuide != null;

            setTopAxisVisible(topAxisVisible);
            setBottomAxisVisible(bottomAxisVisible);
            setLeftAxisVisible(leftAxisVisible);
            rightYAxisContainer.setPreferredSize(showRightYAxis ? getLeftAxisPreferredSize() : new Dimension(0, 0));
            setRightAxisVisible(showRightYAxis);

            final Dimension topAxisPreferredSize = topAxisVisible ? getTopAxisPreferredSize() : new Dimension(0, 0);
            final Dimension bottomAxisPreferredSize = bottomAxisVisible ? getBottomAxisPreferredSize() : new Dimension(0, 0);
            final Dimension leftAxisPreferredSize = leftAxisVisible ? getLeftAxisPreferredSize() : new Dimension(0, 0);
            setTopAxisSize(topAxisPreferredSize);
            setBottomAxisSize(bottomAxisPreferredSize);
            setLeftAxisSize(leftAxisPreferredSize);

            validate();
        }
    }

    public void setShowRightYAxis(boolean showRightYAxis) {
        if (this.showRightYAxis != showRightYAxis) {
            this.showRightYAxis = showRightYAxis;
            valideAxis();
        }
    }

    public void setShowBottomTimeAxis(boolean showBottomTimeAxis) {
        if (this.showBottomTimeAxis != showBottomTimeAxis) {
            this.showBottomTimeAxis = showBottomTimeAxis;
            valideAxis();
        }
    }

    public void setShowLeftYAxis(boolean showLeftYAxis) {
        if (this.showLeftYAxis != showLeftYAxis) {
            this.showLeftYAxis = showLeftYAxis;
            valideAxis();
        }
    }

    public void setShowTopTimeAxis(boolean showTopTimeAxis) {
        if (this.showTopTimeAxis != showTopTimeAxis) {
            this.showTopTimeAxis = showTopTimeAxis;
            valideAxis();
        }
    }

    public void addComponent(JComponent component) {
        if (mainContainer != null) {
            mainContainer.add(component);
        }
    }

    public void addBottomTimeAxisComponent(JComponent component) {
        if (bottomTimeAxisContainer != null) {
            bottomTimeAxisContainer.add(component);
            valideAxis();
        }
    }

    public void addTopTimeAxisComponent(JComponent component) {
        if (topTimeAxisContainer != null) {
            topTimeAxisContainer.add(component);
            valideAxis();
        }

    }

    public void addLeftYAxisComponent(JComponent component) {
        if (leftYAxisContainer != null) {
            leftYAxisContainer.add(component);
            valideAxis();
        }
    }

    public void addRightYAxisComponent(JComponent component) {
        if (rightYAxisContainer != null) {
            rightYAxisContainer.add(component);
            valideAxis();
        }
    }

    public JPanel getMainContainer() {
        return mainContainer;
    }

    public JPanel getRightYAxisContainer() {
        return rightYAxisContainer;
    }

    public JPanel getBottomTimeAxisContainer() {
        return bottomTimeAxisContainer;
    }

    public JPanel getLeftYAxisContainer() {
        return leftYAxisContainer;
    }

    public JPanel getTopTimeAxisContainer() {
        return topTimeAxisContainer;
    }

    public Dimension getTopAxisPreferredSize() {
        return showTopTimeAxis ? topTimeAxisContainer.getPreferredSize() : new Dimension(0, 0);
    }

    public JPanel getPanel() {
        return panel;
    }

    public Dimension getBottomAxisPreferredSize() {
        if (xGuide != null) {
            final Rectangle dataArea = getBounds();
            final Graphics2D g2 = (Graphics2D) getGraphics();
            double space = xGuide.computeSpace(g2, dataArea);
            if (g2 != null) {
                g2.dispose();
            }
            return new Dimension(mainContainer.getBounds().width, (int) space);
        } else {
            return new Dimension(0, 0);
        }
    }

    public Dimension getLeftAxisPreferredSize() {
        if (yGuide != null) {
            final Rectangle dataArea = getBounds();
            final Graphics2D g2 = (Graphics2D) getGraphics();
            double space = yGuide.computeSpace(g2, dataArea);
            if (g2 != null) {
                g2.dispose();
            }
            return new Dimension((int) space, mainContainer.getBounds().height);
        } else {
            return new Dimension(0, 0);
        }
    }

    public void setLeftAxisSize(Dimension d) {
        leftYAxisContainer.setPreferredSize(d);

        validate();
        repaint();
    }

    public void setTopAxisSize(Dimension d) {
        topTimeAxisContainer.setPreferredSize(d);
        validate();
        repaint();
    }

    public void setBottomAxisSize(Dimension d) {
        bottomTimeAxisContainer.setPreferredSize(d);
        validate();
        repaint();
    }

    public void setLeftAxisVisible(boolean visible) {
        if (leftYAxisContainer.isVisible() != visible) {
            leftYAxisContainer.setVisible(visible);
            leftYAxisContainer.revalidate();
            validate();
            repaint();
        }
    }

    public void setRightAxisVisible(boolean visible) {
        if (rightYAxisContainer.isVisible() != visible) {
            rightYAxisContainer.setVisible(visible);
            rightYAxisContainer.revalidate();
            validate();
            repaint();
        }
    }

    public void setTopAxisVisible(boolean visible) {
        if (topTimeAxisContainer.isVisible() != visible) {
            topTimeAxisContainer.setVisible(visible);
            topTimeAxisContainer.revalidate();
            validate();
            repaint();
        }
    }

    public void setBottomAxisVisible(boolean visible) {
        if (bottomTimeAxisContainer.isVisible() != visible) {
            bottomTimeAxisContainer.setVisible(visible);
            bottomTimeAxisContainer.revalidate();
            validate();
            repaint();
        }
    }

    public void setXFormat(Format format) {
        xGuide.setFormat(format);
    }

    public void setYFormat(Format format) {
        yGuide.setFormat(format);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        panel = new JPanel();
        panel.setLayout(new GridLayoutManager(3, 3, new Insets(0, 0, 0, 0), 0, 0));
        mainContainer = new JPanel();
        mainContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(mainContainer, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        rightYAxisContainer = new JPanel();
        rightYAxisContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), 0, 0));
        rightYAxisContainer.setBackground(new Color(-1));
        rightYAxisContainer.setVisible(false);
        panel.add(rightYAxisContainer, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        bottomTimeAxisContainer = new JPanel();
        bottomTimeAxisContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), 0, 0));
        bottomTimeAxisContainer.setBackground(new Color(-1));
        bottomTimeAxisContainer.setVisible(false);
        panel.add(bottomTimeAxisContainer, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        leftYAxisContainer = new JPanel();
        leftYAxisContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), 0, 0));
        leftYAxisContainer.setBackground(new Color(-1));
        leftYAxisContainer.setVisible(false);
        panel.add(leftYAxisContainer, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
        topTimeAxisContainer = new JPanel();
        topTimeAxisContainer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), 0, 0));
        topTimeAxisContainer.setBackground(new Color(-1));
        topTimeAxisContainer.setVisible(false);
        panel.add(topTimeAxisContainer, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return panel;
    }

}
