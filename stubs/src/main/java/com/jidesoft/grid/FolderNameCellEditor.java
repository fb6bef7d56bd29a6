/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a folder name in a text field; a double click on the field opens a folder chooser.
 */
package com.jidesoft.grid;

import javax.swing.JFileChooser;

public class FolderNameCellEditor extends FileNameCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("FolderName");

    public FolderNameCellEditor() {
        super(JFileChooser.DIRECTORIES_ONLY);
    }
}
