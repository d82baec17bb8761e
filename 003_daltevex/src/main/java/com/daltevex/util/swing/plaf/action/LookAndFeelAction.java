/*
 * Selects and applies a look and feel by string key. findLookAndFeelAction maps three keys to
 * dedicated subclasses. The key given to a constructor is dispatched in actionPerformed to one of
 * the concrete actions, which receives the stored main frame and resources model, so setMainFrame
 * and setResourcesModel must be called before the action fires. After one run the key and
 * references are cleared, making each instance single use; updateComponentTrees serves subclasses
 * that refresh several root windows.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeelAction extends AbstractAction {
    /**
     * Null after actionPerformed has run once, or when passed as null by a subclass constructor.
     */
    private String lf;
	private Component mainFrame;
	protected ResourcesModel resourcesModel;
	protected Component[] rootComponents;
	private boolean applet;

	/**
	 * Uses AbstractAction's no-argument constructor, so the action has no name.
	 */
	public LookAndFeelAction(String lf) {
        this.lf = lf;
    }

	protected LookAndFeelAction(String lf, String name) {
		super(name);
		this.lf = lf;
	}

	/**
	 * The action of the second generation registered under the key, or null for an unknown key.
	 */
	public static LookAndFeelAction findLookAndFeelAction(String lf, boolean applet) {
		// Keys handled by actionPerformed, such as "ocean" or "native", return null here.
		LookAndFeelAction action = null;
		if ("daltevex-dark".equals(lf)) {
			action = new DaltevexDarkLookAndFeelAction();
		} else if ("daltevex-light".equals(lf)) {
			action = new DaltevexLightLookAndFeelAction();
		} else if ("metabolicinsight".equals(lf)) {
			action = new MetabolicInsightLookAndFeelAction(new DaltevexDarkLookAndFeelAction());
		}
		if (action != null) {
			// The applet flag is only recorded; nothing shown here reads it apart from isApplet.
			action.setApplet(applet);
		}
		return action;
	}

	public boolean exist() {
		return true;
	}

	/**
	 * The array is stored by reference, so later changes to it change which roots are refreshed.
	 */
	public void setRootComponents(Component... rootComponents) {
		this.rootComponents = rootComponents;
	}

	public boolean isApplet() {
		return applet;
	}

	public void setApplet(boolean applet) {
		this.applet = applet;
	}

	/**
	 * Refreshes the given component and every root component that is set.
	 */
	protected void updateComponentTrees(Component component) {
		if (component != null) {
			SwingUtilities.updateComponentTreeUI(component);
		}
		if (rootComponents != null) {
			for (Component root : rootComponents) {
				// Identity test: with component F and roots {F, D, null}, F is refreshed once, D
				// once, and the null entry is skipped.
				if (root != null && root != component) {
					SwingUtilities.updateComponentTreeUI(root);
				}
			}
		}
	}

	public void setMainFrame(Component mainFrame) {
		this.mainFrame = mainFrame;
	}

	public void setResourcesModel(ResourcesModel resourcesModel) {
		this.resourcesModel = resourcesModel;
	}

	public void actionPerformed(ActionEvent actionEvent) {

		if (lf != null) {
			if (lf.equals("daltevex-light")) {
                try {
                    // If a class this path needs cannot be loaded, the NoClassDefFoundError lands
                    // in the catch below and the Kunststoff variant is applied instead; ordinary
                    // exceptions are already handled inside the called action.
                    Action lookAndFeelAction = new DaltevexLightOceanLookAndFeelAction(mainFrame, resourcesModel);
                    lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
                } catch (java.lang.NoClassDefFoundError ex) {
                    Action lookAndFeelAction = new DaltevexLightKunststoffLookAndFeelAction(mainFrame, resourcesModel);
                    lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
                }
            } else if (lf.equals("daltevex-dark")) {
                try {
                    Action lookAndFeelAction = new DaltevexDarkOceanLookAndFeelAction(mainFrame, resourcesModel);
                    lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
                } catch (java.lang.NoClassDefFoundError ex) {
                    Action lookAndFeelAction = new DaltevexDarkKunststoffLookAndFeelAction(mainFrame, resourcesModel);
                    lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
                }
            } else if (lf.equals("kunststoff")) {
				Action lookAndFeelAction = new KunststoffLookAndFeelAction(mainFrame);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("ocean")) {
				Action lookAndFeelAction = new OceanLookAndFeelAction(mainFrame);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("metal")) {
				// Both "metal" and "daltevex" run the same action.
				Action lookAndFeelAction = new DaltevexLookAndFeelAction(mainFrame, resourcesModel);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("daltevex")) {
                Action lookAndFeelAction = new DaltevexLookAndFeelAction(mainFrame, resourcesModel);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("jgoodies")) {
                Action lookAndFeelAction = new DaltevexJGoodiesLookAndFeelAction(mainFrame, resourcesModel);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("substance")) {
                Action lookAndFeelAction = new SubstanceLookAndFeelAction(mainFrame);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("synthetica")) {
                Action lookAndFeelAction = new SyntheticaLookAndFeelAction(mainFrame);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("alloy")) {
                Action lookAndFeelAction = new AlloyLookAndFeelAction(mainFrame);
				lookAndFeelAction.actionPerformed(new ActionEvent(this, 0, null));
			} else if (lf.equals("native")) {
                // Only UIManager changes on this branch; no component tree is refreshed, and any
                // failure is dropped.
                String nativeLF = UIManager.getSystemLookAndFeelClassName();
				try {
					UIManager.setLookAndFeel(nativeLF);
				} catch (InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException | IllegalAccessException ignored) {
				}
			} else {
				// An unknown key is passed to the logging singleton and the action still counts as
				// used.
				Logging.getInstance().process(new UnsupportedLookAndFeelException(lf));
			}
            // Clearing the key makes a second call throw below; dropping the frame and model
            // releases them.
            lf = null;
			mainFrame = null;
			resourcesModel = null;
		} else {
            throw new UnsupportedOperationException("Is this an attempt to set the look and feel twice?");
		}
	}
}
