/*
 * Offers the same constructors as JFileChooser, passing each through unchanged, and differs only
 * in setting one client property each time the look-and-feel delegate is installed.
 */
package com.daltevex.util.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class MFileChooser extends JFileChooser {
    public MFileChooser() {
        super();
    }

    public MFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    public MFileChooser(File currentDirectory) {
        super(currentDirectory);
    }

    public MFileChooser(FileSystemView fsv) {
        super(fsv);
    }

    public MFileChooser(File currentDirectory, FileSystemView fsv) {
        super(currentDirectory, fsv);
    }

    public MFileChooser(String currentDirectoryPath, FileSystemView fsv) {
        super(currentDirectoryPath, fsv);
    }

    public void updateUI() {
        // JFileChooser's constructors call updateUI, so this runs at construction too; it must
        // come before super.updateUI() so the new delegate already sees the property when
        // installed.
        putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
        super.updateUI();
    }
}
