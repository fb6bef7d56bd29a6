/*
 * Wraps a JFileChooser that remembers the last approved path for each chooser id in the
 * ConfigManager property store. It can drive a read-only text field that mirrors the selection.
 * The constructor resolves the start path in this order: the stored path for the id, then the
 * given initial value, then user.dir. runFileChooser applies the title, current directory and
 * selection mode, then shows an open or save dialog. The overridden showDialog saves the approved
 * path and updates the bound field. The client and machine flags pick the storage: machine true
 * with client false uses a global value, and every other combination uses a per-id value with the
 * machine flag.
 */
package com.garrevex.gui.actions;

import com.jidesoft.hints.FileIntelliHints;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

public class FileChooserAction extends AbstractAction {
    protected static final String registryPath = "filepaths";
    protected JFileChooser jFileChooser;
    /**
     * -1 means no dialog has been answered yet. actionPerformed resets it to this before each run,
     * so a stale approval is never reported.
     */
    protected int result = -1;
    protected boolean saveDialog = false;
    protected int selectionMode = JFileChooser.FILES_ONLY;
    public static final int FILES_ONLY = JFileChooser.FILES_ONLY;
    public static final int DIRECTORIES_ONLY = JFileChooser.DIRECTORIES_ONLY;
    public static final int FILES_AND_DIRECTORIES = JFileChooser.FILES_AND_DIRECTORIES;
    protected final String defaultPath;
    private boolean installHints = false;
    private FileIntelliHints fileIntelliHints;
    private final JTextComponent boundTextField;
    private String title = null;
    private final boolean machine;
    private final boolean client;
    private final String fileChooserId;

    public FileChooserAction(boolean client, boolean machine, String fileChooserId, final String initalValue, JTextComponent boundField) {
        if (getValue(AbstractAction.NAME) == null) {
            putValue(AbstractAction.NAME, "Bla igjennom");
        }
        putValue(AbstractAction.SHORT_DESCRIPTION, "Bla igjennom din maskin");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));
        this.client = client;
        this.machine = machine;
        this.fileChooserId = fileChooserId;

        boundTextField = boundField;
        // Example: with a null initial value and no stored path, the chooser starts in
        // System.getProperty("user.dir"). A stored non-empty path for the id wins over both.
        String path = getStartPath(initalValue == null || initalValue.isEmpty() ? System.getProperty("user.dir") : initalValue);
        final File selectedFile = new File(path);
        defaultPath = path;
        // The instance initialiser preselects the start path only when it names an existing
        // regular file. A directory path only sets the starting folder.
        jFileChooser = new JFileChooser(new File(defaultPath)) {
            {
                if (selectedFile.isFile()) {
                    setSelectedFile(selectedFile);
                }
            }

            @Override
            public int showDialog(Component parent, String approveButtonText) throws HeadlessException {
                int value = super.showDialog(parent, approveButtonText);
                if (value == APPROVE_OPTION) {
                    // showOpenDialog and showSaveDialog both go through showDialog, so every
                    // approval in either mode persists the path. Persisting uses the constructor's
                    // client and machine flags.
                    setSavedFileForFileChooser(client, machine, jFileChooser.getSelectedFile().getAbsolutePath());
                }
                // result is set here so that isResultApproved is correct while the bound field is
                // updated, before control returns to runFileChooser.
                result = value;
                if (isResultApproved()) {
                    if (boundTextField != null) {
                        boundTextField.setText(getSelectedFile().getAbsolutePath());
                    }
                }
                return value;
            }

        };
        // The bound field is made read-only and shows the resolved start path, so it can only
        // change through the chooser.
        if (boundTextField != null) {
            boundTextField.setEditable(false);
            boundField.setText(path);
            SelectAllUtils.install(boundTextField);
        }
    }

    public FileChooserAction(boolean client, boolean machine, String fileChooserId, JTextComponent boundField) {
        this(client, machine, fileChooserId, null, boundField);
    }

    public FileChooserAction(boolean client, boolean machine, String fileChooserId, String initalValue) {
        this(client, machine, fileChooserId, initalValue, null);
    }

    public FileChooserAction(boolean client, boolean machine, String fileChooserId) {
        this(client, machine, fileChooserId, (String)null);
    }

    public FileChooserAction(String fileChooserId, String initalValue, JTextComponent boundField) {
        this(false, true, fileChooserId, initalValue, boundField);
    }

    public FileChooserAction(String fileChooserId, JTextComponent boundField) {
        this(false, true, fileChooserId, null, boundField);
    }

    public FileChooserAction(String fileChooserId, String initalValue) {
        this(false, true, fileChooserId, initalValue, null);
    }

    public FileChooserAction(String fileChooserId) {
        this(fileChooserId, (String)null);
    }

    public void setFileFilter(final FileFilter fileFilter) {
        if (boundTextField != null && installHints) {
            fileIntelliHints = new FileIntelliHints(boundTextField);
            fileIntelliHints.setFollowCaret(true);
            fileIntelliHints.setShowFullPath(true);
            fileIntelliHints.setFilter(new java.io.FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    // Adapts the Swing FileFilter to a FilenameFilter by joining the directory and
                    // name into a File for the hint popup.
                    return fileFilter.accept(new File(dir, name));
                }
            });
        }
        jFileChooser.setFileFilter(fileFilter);
    }

    public JFileChooser getJFileChooser() {
        return jFileChooser;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        result = -1;
        runFileChooser();
    }

    private void runFileChooser() {
        if (getTitle() != null) {
            jFileChooser.setDialogTitle(getTitle());
        }
        // The bound field's current text takes priority over the chooser's previous directory. A
        // path that does not exist falls back to its parent folder.
        if (boundTextField != null && !boundTextField.getText().isEmpty()) {
            File file = new File(boundTextField.getText());
            if (file.isDirectory()) {
                jFileChooser.setCurrentDirectory(file);
            } else if (file.isFile()) {
                jFileChooser.setCurrentDirectory(file);
            } else {
                jFileChooser.setCurrentDirectory(file.getParentFile());
            }
        }
        jFileChooser.setFileSelectionMode(selectionMode);
        if (saveDialog) {
            result = jFileChooser.showSaveDialog(com.garrevex.core.SystemProperties.getMainFrame());
            if (result == JFileChooser.APPROVE_OPTION) {
                // The overwrite question appears only for an existing regular file. Declining
                // reopens the dialog recursively, and the inner run's result replaces this one.
                // The question helper is keyed by fileChooserId, which it uses for its "always
                // yes" choice.
                if (getSelectedFile().exists() && getSelectedFile().isFile()) {
                    if (!com.garrevex.gui.dialog.utilities.QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Filen eksisterer",
                                                                                                                  "Ønsker du å skrive over filen " + getSelectedFile().
                        getAbsolutePath() + "?",
                                                                                                                  fileChooserId)) {
                        runFileChooser();
                    }
                }
            }
        } else {
            result = jFileChooser.showOpenDialog(com.garrevex.core.SystemProperties.getMainFrame());
        }
        if (boundTextField != null) {
            if (isResultApproved()) {
                boundTextField.setText(jFileChooser.getSelectedFile().getPath());
            }
        }
    }

    public File[] getSelectedFiles() {
        return jFileChooser.getSelectedFiles();
    }

    public File getSelectedFile() {
        return jFileChooser.getSelectedFile();
    }

    public int getResult() {
        return result;
    }

    public boolean isResultApproved() {
        return result == JFileChooser.APPROVE_OPTION;
    }

    public boolean isSaveDialog() {
        return saveDialog;
    }

    public void setSaveDialog(boolean save) {
        saveDialog = save;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * The mode is stored here and applied to the chooser on the next run. The hint popup is
     * switched to folders-only for any mode other than FILES_ONLY.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if (installHints) {
            if (selectionMode == JFileChooser.FILES_ONLY) {
                fileIntelliHints.setFolderOnly(false);
            } else {
                fileIntelliHints.setFolderOnly(true);
            }
        }
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each static helper builds a throwaway instance with global storage, shows the modal dialog
     * and returns the chosen file, or null when the user cancels. The event argument is unused, so
     * null is passed.
     */
    public static File loadFile(String id) {
        FileChooserAction fca = new FileChooserAction(id);
        fca.setSaveDialog(false);
        fca.setSelectionMode(FILES_ONLY);
        fca.actionPerformed(null);
        if (fca.isResultApproved()) {
            return fca.getSelectedFile();
        }
        return null;
    }

    public static File loadFolder(String id) {
        FileChooserAction fca = new FileChooserAction(id);
        fca.setSaveDialog(false);
        fca.setSelectionMode(DIRECTORIES_ONLY);
        fca.actionPerformed(null);
        if (fca.isResultApproved()) {
            return fca.getSelectedFile();
        }
        return null;
    }

    public static File saveFile(String id) {
        FileChooserAction fca = new FileChooserAction(id);
        fca.setSaveDialog(true);
        fca.setSelectionMode(FILES_ONLY);
        fca.actionPerformed(null);
        if (fca.isResultApproved()) {
            return fca.getSelectedFile();
        }
        return null;
    }

    public static File saveFolder(String id) {
        FileChooserAction fca = new FileChooserAction(id);
        fca.setSaveDialog(true);
        fca.setSelectionMode(DIRECTORIES_ONLY);
        fca.actionPerformed(null);
        if (fca.isResultApproved()) {
            return fca.getSelectedFile();
        }
        return null;
    }

    /**
     * Returns the given path unchanged when there is no property store or the stored value is null
     * or empty. The storage branch matches setPathForId, so reads find what approvals wrote.
     */
    private String getStartPath(String path) {

        PropertyStore store = ConfigManager.getPropertyStore();
        if (store != null) {
            if (!machine || client) {
                String storedPath = store.getValue(false, machine, fileChooserId, "FileChooserAction");
                if (storedPath != null && !storedPath.isEmpty()) {
                    return storedPath;
                }
            } else {
                String storedPath = store.getGlobalValue(fileChooserId, "FileChooserAction");
                if (storedPath != null && !storedPath.isEmpty()) {
                    return storedPath;
                }
            }
        }
        return path;
    }

    /**
     * This public overload always writes to the global store, whatever flags the instance was
     * built with.
     */
    public void setSavedFileForFileChooser(String absolutePath) {
        setSavedFileForFileChooser(false, true, absolutePath);
    }

    private void setSavedFileForFileChooser(boolean client, boolean machine, String absolutePath) {
        setPathForId(client, machine, fileChooserId, absolutePath);
    }

    /**
     * Writes use the same flag split as getStartPath, so a path saved after approval is read back
     * as the next start path for the same id.
     */
    public static void setPathForId(boolean client, boolean machine, String fileChooserId, String path) {
        if (!machine || client) {
            ConfigManager.getPropertyStore().putValue(false, machine, fileChooserId, path, "FileChooserAction");
        } else {
            ConfigManager.getPropertyStore().putGlobalValue(fileChooserId, path, "FileChooserAction");
        }
    }

    public static String getPathForIdNotNull(boolean client, boolean machine, String fileChooserId, String defaultPath) {
        if (!machine || client) {
            return ConfigManager.getPropertyStore().getValueNotNull(false, machine, fileChooserId, "FileChooserAction", defaultPath);
        } else {
            return ConfigManager.getPropertyStore().getGlobalValue(fileChooserId, "FileChooserAction", defaultPath);
        }
    }

    /**
     * In the global branch, a null or empty value raises NotFoundException. The other branch
     * returns whatever the store's getValue produces.
     */
    public static String getPathForId(boolean client, boolean machine, String fileChooserId) throws com.garrevex.core.exceptions.NotFoundException {
        if (!machine || client) {
            return ConfigManager.getPropertyStore().getValue(false, machine, fileChooserId, "FileChooserAction");
        } else {
            String value = ConfigManager.getPropertyStore().getGlobalValue(fileChooserId, "FileChooserAction");
            if (value != null && !value.isEmpty()) {
                return value;
            } else {
                throw new com.garrevex.core.exceptions.NotFoundException("Path ikke satt");
            }
        }
    }

    /**
     * These overloads default to client false and machine true, which selects the global store.
     */
    public static void setPathForId(String fileChooserId, String path) {
        setPathForId(false, true, fileChooserId, path);
    }

    public static String getPathForIdNotNull(String fileChooserId, String defaultPath) {
        return getPathForIdNotNull(false, true, fileChooserId, defaultPath);
    }

    public static String getPathForId(String fileChooserId) throws com.garrevex.core.exceptions.NotFoundException {
        return getPathForId(false, true, fileChooserId);
    }
}
