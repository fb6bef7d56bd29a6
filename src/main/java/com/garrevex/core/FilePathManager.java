/*
 * Keeps four process-wide FilePathStore slots and shows Swing open and save dialogs that start
 * where the user last was for a given id. Each browse method asks the caller's store for the file
 * remembered under id, falling back to the user's home folder when the store returns null, and
 * opens the chooser in that file's folder. If the user approves, the chosen path is written back
 * under the same id so the next dialog for that id starts there. Cancelling returns null and
 * leaves the store untouched. The static slots are not used by the browse methods, which take
 * their store as an argument.
 */
package com.garrevex.core;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FilePathManager {

    /**
     * All four slots start null and change only through their setters, so each getter returns null
     * until startup code has set it.
     */
    private static FilePathStore computerStore = null;
    private static FilePathStore clientStore = null;
    private static FilePathStore userStore = null;
    private static FilePathStore networkStore = null;

    public static FilePathStore getComputerStore() {
        return computerStore;
    }

    public static void setComputerStore(FilePathStore computerStore) {
        FilePathManager.computerStore = computerStore;
    }

    public static FilePathStore getClientStore() {
        return clientStore;
    }

    public static void setClientStore(FilePathStore clientStore) {
        FilePathManager.clientStore = clientStore;
    }

    public static FilePathStore getUserStore() {
        return userStore;
    }

    public static void setUserStore(FilePathStore userStore) {
        FilePathManager.userStore = userStore;
    }

    public static FilePathStore getNetworkStore() {
        return networkStore;
    }

    public static void setNetworkStore(FilePathStore networkStore) {
        FilePathManager.networkStore = networkStore;
    }

    /**
     * Reads the user.home system property on each call, so a changed property is picked up; the
     * browse methods use it when the store gives no path.
     */
    public static File getUserHomeFolder() {
        return new File(System.getProperty("user.home"));
    }

    /**
     * The user.dir property, which is the process's working directory.
     */
    public static File getWorkingFolder() {
        return new File(System.getProperty("user.dir"));
    }

    /**
     * pathStore must not be null, because getFile is called on it before anything else. Returns
     * the approved file, or null when the dialog is cancelled or closed. For example, a stored
     * /docs/a.txt that exists opens the chooser in /docs, while a stored folder /docs opens in
     * /docs itself.
     */
    public static File browseForOpenFile(Component parent, FilePathStore pathStore, File defaultFolder, String id, String title, JFileChooserCustomizer fileChooserCustomizer) {
        File file = pathStore.getFile(id, defaultFolder);
        if (file == null) {
            file = getUserHomeFolder();
        }
        // isFile is false both for folders and for paths that no longer exist, so in either case
        // the stored path itself is passed as the start directory.
        JFileChooser chooser = new JFileChooser(file.isFile() ? file.getParentFile() : file);
        if (title != null) {
            chooser.setDialogTitle(title);
        } else {
            chooser.setDialogTitle("Velg fil å åpne");
        }
        // Runs after the title is set, so a customizer may replace the title, and before the
        // dialog is shown, so filters or selection modes it sets take effect.
        if (fileChooserCustomizer != null) {
            fileChooserCustomizer.customizeFileChooser(chooser);
        }
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            // Stores the chosen file, not its folder; on the next call isFile sees the file and
            // the chooser opens in its parent.
            pathStore.setFile(id, file);
            return file;
        } else {
            return null;
        }
    }

    /**
     * Same flow as browseForOpenFile but with a save dialog. The approved file may not exist yet;
     * in that case the next call's isFile is false and the path itself is handed to the chooser as
     * the start directory.
     */
    public static File browseForSaveFile(Component parent, FilePathStore pathStore, File defaultFolder, String id, String title, JFileChooserCustomizer fileChooserCustomizer) {
        File file = pathStore.getFile(id, defaultFolder);
        if (file == null) {
            file = getUserHomeFolder();
        }
        JFileChooser chooser = new JFileChooser(file.isFile() ? file.getParentFile() : file);
        if (title != null) {
            chooser.setDialogTitle(title);
        } else {
            chooser.setDialogTitle("Velg fil å åpne");
        }
        if (fileChooserCustomizer != null) {
            fileChooserCustomizer.customizeFileChooser(chooser);
        }
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            pathStore.setFile(id, file);
            return file;
        } else {
            return null;
        }
    }

    /**
     * Like the other save overload, but it pre-fills defaultSuggestedName in the remembered
     * folder. For example, a stored folder /out with the name report.pdf suggests /out/report.pdf.
     * A stored file /out/old.pdf gives the same suggestion, because its parent folder is used.
     */
    public static File browseForSaveFile(Component parent, FilePathStore pathStore, File defaultFolder, String id, String title, JFileChooserCustomizer fileChooserCustomizer, String defaultSuggestedName) {
        File file = pathStore.getFile(id, defaultFolder);
        if (file == null) {
            file = getUserHomeFolder();
        }
        File suggestedFile = null;
        if (defaultSuggestedName != null) {
            if (file.isFile()) {
                suggestedFile = new File(file.getParentFile(), defaultSuggestedName);
            } else {
                suggestedFile = new File(file, defaultSuggestedName);
            }
        } else {
            // Without a suggested name the selection is just the start folder, matching the other
            // overloads.
            suggestedFile = file.isFile() ? file.getParentFile() : file;
        }
        JFileChooser chooser = new JFileChooser(suggestedFile);
        if (title != null) {
            chooser.setDialogTitle(title);
        } else {
            chooser.setDialogTitle("Velg fil å åpne");
        }
        if (fileChooserCustomizer != null) {
            fileChooserCustomizer.customizeFileChooser(chooser);
        }
        System.out.println("sugg file: " + suggestedFile.getAbsolutePath());
        // Preselecting the file puts the suggested name into the dialog's name field in addition
        // to choosing the folder.
        chooser.setSelectedFile(suggestedFile);
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            // with a suggested name, remember the folder rather than the file
            if (defaultSuggestedName != null) {
                pathStore.setFile(id, file.getParentFile());
            } else {
                // Without a suggested name the full file is remembered, as in the other browse
                // methods.
                pathStore.setFile(id, file);
            }           
            return file;
        } else {
            return null;
        }
    }

    /**
     * Callback that lets a caller adjust the chooser, for example filters, after the title is set
     * and before it is shown.
     */
    public static interface JFileChooserCustomizer {

        public void customizeFileChooser(JFileChooser fileChooser);

    }
}
