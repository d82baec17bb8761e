/*
 * Drives a shown InvestView from a test thread: all searches component trees and window polls for
 * a showing window. The other helpers use these two to pick menus, fill file choosers and dismiss
 * dialogs, doing the UI work on the event thread.
 */
package com.daltevex.application.invest.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds and works the windows of a running InvestView, as a user would. */
class Gui {

    /**
     * Searches depth-first, root first; a JMenu's items live in its popup rather than among its
     * components, so getMenuComponents is searched as well.
     */
    static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof JMenu)
            for (Component c : ((JMenu) root).getMenuComponents())
                found.addAll(all(c, type));
        if (root instanceof Container)
            for (Component c : ((Container) root).getComponents())
                found.addAll(all(c, type));
        return found;
    }

    static Window window(Predicate<Window> condition) throws InterruptedException {
        // 200 tries 50 ms apart give about ten seconds before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && condition.test(w))
                    return w;
            Thread.sleep(50);
        }
        throw new AssertionError("no such window");
    }

    static JFrame frame() throws InterruptedException {
        return (JFrame) window(w -> w instanceof JFrame && "InvestView".equals(((JFrame) w).getTitle()));
    }

    /** Picks a menu item; it runs later on the event thread, so a modal dialog it opens does not block. */
    static void pick(String menu, String item) throws InterruptedException {
        // The menu must match exactly but the item only by prefix, so the first item in tree order
        // whose label starts with it is clicked.
        for (JMenu m : all(frame().getJMenuBar(), JMenu.class))
            if (m.getText().equals(menu))
                for (JMenuItem i : all(m, JMenuItem.class))
                    if (i.getText().startsWith(item)) {
                        SwingUtilities.invokeLater(i::doClick);
                        return;
                    }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    static void choose(File file) throws Exception {
        // Uses the first chooser in the first showing window that has one; invokeAndWait returns
        // only after the approval has run on the event thread.
        JFileChooser chooser = all(window(w -> !all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Closes the next message dialog and returns its message. */
    static Object answer() throws Exception {
        JOptionPane pane = all(window(w -> !all(w, JOptionPane.class).isEmpty()), JOptionPane.class).get(0);
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return pane.getMessage();
    }

    /**
     * Returns once every event queued before it has been handled; like any invokeAndWait, it
     * throws if called on the event thread.
     */
    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }
}
