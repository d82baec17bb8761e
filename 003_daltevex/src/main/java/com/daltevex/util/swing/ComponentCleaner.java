/*
 * Strips a Swing/AWT component tree depth-first so it holds no listeners, children or Swing state,
 * cleaning children before their parent. Root pane containers that are not frames only have their
 * children cleaned and removed and their content pane layout cleared. Other containers also have
 * Swing properties cleared, common listener types removed and their children removed. Frames
 * additionally lose window listeners, and a JFrame then has its root pane, content pane, layered
 * pane and menu bar cleaned and its menu bars unset.
 */
package com.daltevex.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXTaskPane;

public class ComponentCleaner {

   public ComponentCleaner() {
   }

   /**
    * Recursively cleans the given component and everything below it; a null argument returns at
    * once.
    */
   public static void cleanComponent(Component baseComponent) {
      if (baseComponent == null) {
         return;
      }

      // A component that is not a Container is left untouched, so leaf AWT components keep their
      // listeners.
      if (baseComponent instanceof Container) {

         // Root pane containers other than frames take a separate path: they only have their
         // children cleaned, removed from the container, and the content pane layout cleared.
         // Listeners are not removed here. Frames go on to the frame branch below.
         if (baseComponent instanceof RootPaneContainer && !(baseComponent instanceof Frame)) {

            final Container cont = (Container) baseComponent;
            // The count and array are read before the loop, so removing children inside it indexes
            // the array rather than the shrinking live container.
            final int numChildren = cont.getComponentCount();
            final Component[] childComponents = cont.getComponents();
            for (int i = 0; i < numChildren; i++) {
               cleanComponent(childComponents[i]);
               cont.remove(childComponents[i]);
            }

            ((RootPaneContainer) cont).getContentPane().setLayout(null);

         }
         else {
            final Container cont = (Container) baseComponent;
            final int numChildren = cont.getComponentCount();
            final Component[] childComponents = cont.getComponents();
            for (int i = 0; i < numChildren; i++) {
               final Component childComponent = childComponents[i];
               // Null slots in the child array are skipped instead of recursing on them.
               if (childComponent != null) {
                  cleanComponent(childComponent);
               }
            }

            // Disposable containers are disposed only after all of their children have been
            // cleaned.
            if (cont instanceof Disposable) {
               ((Disposable) cont).dispose();
            }

            if (cont instanceof JComponent) {
               final JComponent jcomp = (JComponent) cont;
               jcomp.setBorder(null);
               jcomp.setActionMap(null);
               // If the runtime lacks setComponentPopupMenu, the NoSuchMethodError is swallowed so
               // the rest of the cleanup still runs.
               try {
                  jcomp.setComponentPopupMenu(null);
               }
               catch (final NoSuchMethodError noSuch) {
               }
               jcomp.setTransferHandler(null);
               jcomp.setBorder(null);
            }

            // Each listener loop iterates the array returned by the getter while removing from the
            // container itself.
            for (final PropertyChangeListener l : cont.getPropertyChangeListeners()) {
               cont.removePropertyChangeListener(l);
            }

            for (final ComponentListener l : cont.getComponentListeners()) {
               cont.removeComponentListener(l);
            }

            for (final FocusListener l : cont.getFocusListeners()) {
               cont.removeFocusListener(l);
            }

            for (final KeyListener l : cont.getKeyListeners()) {
               cont.removeKeyListener(l);
            }

            for (final MouseListener l : cont.getMouseListeners()) {
               cont.removeMouseListener(l);
            }

            for (final MouseMotionListener l : cont.getMouseMotionListeners()) {
               cont.removeMouseMotionListener(l);
            }

            // JXCollapsiblePane and JXTaskPane keep their child components; their children have
            // still been cleaned above.
            if (!((cont instanceof JXCollapsiblePane) || (cont instanceof JXTaskPane))) {
               cont.removeAll();
            }

            if (cont instanceof Frame) {
               final Frame frame = (Frame) cont;

               for (final WindowListener l : frame.getWindowListeners()) {
                  frame.removeWindowListener(l);
               }

               for (final WindowStateListener l : frame.getWindowStateListeners()) {
                  frame.removeWindowStateListener(l);
               }

               for (final WindowFocusListener l : frame.getWindowFocusListeners()) {
                  frame.removeWindowFocusListener(l);
               }

               // JFrame parts are reached through their own getters because the root, content and
               // layered panes are not returned as ordinary children of the frame.
               if (cont instanceof JFrame) {
                  final JFrame jFrame = (JFrame) frame;
                  if (jFrame.getRootPane() != null) {
                     cleanComponent(jFrame.getRootPane());
                  }
                  if (jFrame.getContentPane() != null) {
                     cleanComponent(jFrame.getContentPane());
                  }
                  if (jFrame.getLayeredPane() != null) {
                     cleanComponent(jFrame.getLayeredPane());
                  }
                  if (jFrame.getJMenuBar() != null) {
                     cleanComponent(jFrame.getJMenuBar());
                  }
                  // Both the Swing and the AWT menu bar are cleared after the Swing one has been
                  // cleaned.
                  jFrame.setJMenuBar(null);
                  jFrame.setMenuBar(null);
               }
            }
         }
      }
   }
}
