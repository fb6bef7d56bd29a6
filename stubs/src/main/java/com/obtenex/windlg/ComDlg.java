/*
 * Stand-in for com.obtenex.windlg.ComDlg from the Windows COM bridge, which no registry serves.
 * The Windows common open-file dialog, shown here as the AWT file dialog.
 */
package com.obtenex.windlg;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

public final class ComDlg {

    private ComDlg() {
    }

    /**
     * Lets the user pick a file and returns its full path, or null when the dialog is cancelled.
     * The pattern is a list like "*.tlb;*.dll" (or a plain file name) that the listed files must match.
     */
    public static String getOpenFileName(Component owner, String title, String initialDir, String filterName, String pattern) {
        Window w = owner == null ? null : (owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner));
        FileDialog d = w instanceof Dialog ? new FileDialog((Dialog) w, title, FileDialog.LOAD)
                : new FileDialog(w instanceof Frame ? (Frame) w : null, title, FileDialog.LOAD);
        if (initialDir != null) {
            d.setDirectory(initialDir);
        }
        if (pattern != null) {
            final String[] parts = pattern.toLowerCase().split(";");
            d.setFilenameFilter((dir, name) -> {
                String n = name.toLowerCase();
                for (String p : parts) {
                    p = p.trim();
                    if (p.startsWith("*") ? n.endsWith(p.substring(1)) : n.equals(p)) {
                        return true;
                    }
                }
                return false;
            });
        }
        d.setVisible(true);
        return d.getFile() == null ? null : new File(d.getDirectory(), d.getFile()).getPath();
    }
}
