/*
 * Renames a CMS tree node in place with a JTextField. The editor fills the field with the node's
 * actual name, records the node, and selects the name part once the current event has been
 * handled. A key listener blocks a fixed set of typed characters. On Enter, the listener asks the
 * node's RepNodeWrapper whether the text is a valid name and keeps editing open if it is not.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.components.zalert.SimpleAlert;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * CMS node editor provides editing file/folders.
 */
public class CmsNodeEditor extends DefaultCellEditor {

    public CmsNodeEditor() {
        super(new CmsTreeEditorComponent());
        // editing is never started by mouse clicks
        setClickCountToStart(Integer.MAX_VALUE);
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        CmsNode node = (CmsNode) value;
        // Passing the actual name rather than the node to super makes the field show that string.
        // This call must run before setFolderEditing or setFileEditing, because both read the
        // field's text.
        CmsTreeEditorComponent editor = (CmsTreeEditorComponent) super.getTreeCellEditorComponent(tree, node.getActualName(), isSelected, expanded, leaf, row);

        if (value instanceof CmsFolderNode) {
            editor.setFolderEditing(node);
        } else {
            editor.setFileEditing(node);
        }

        return editor;
    }

    static class CmsTreeEditorComponent extends JTextField {

        /**
         * Set on each getTreeCellEditorComponent call and read by IllegalCharacterTyper when Enter
         * is pressed.
         */
        private CmsNode nodeBeeingEdited;

        public CmsTreeEditorComponent() {
            addKeyListener(new IllegalCharacterTyper(this));
        }

        public CmsNode getNodeBeeingEdited() {
            return nodeBeeingEdited;
        }

        public void setFolderEditing(CmsNode fileBeeingEdited) {
            this.nodeBeeingEdited = fileBeeingEdited;
            selectLater(0, getText().length());
        }

        public void setFileEditing(CmsNode fileBeeingEdited) {
            this.nodeBeeingEdited = fileBeeingEdited;
            String extension = FileUtil.getFileExtension(getText());
            // select the name without the extension
            if (extension.length() > 0) {
                selectLater(0, getText().length() - (1 + extension.length()));
            } else {
                selectLater(0, getText().length());
            }
        }

        public void selectLater(final int selectionStart, final int selectionEnd) {
            // Deferred with invokeLater so the selection is applied only after the event that
            // started editing has been fully handled.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    CmsTreeEditorComponent.this.select(selectionStart, selectionEnd);
                }
            });
        }

        /**
         * Left empty so that a select-all request does not replace the partial selection made by
         * selectLater.
         */
        @Override
        public void selectAll() {
        }

        public void showFileExistAlert() {
            SimpleAlert.showAlert("Ugyldig filnavn.\nDuplikate filnavn er ikke tillat", this);
        }

        public void showIllegalNameAlert() {
            SimpleAlert.showAlert("Ugyldig filnavn.\nFilnavn kan ikke inneholde: ?[]/\\=+<>:;\"*|&%^", this);
        }
    }

    static class IllegalCharacterTyper extends KeyAdapter {

        private CmsTreeEditorComponent component;

        public IllegalCharacterTyper(CmsTreeEditorComponent component) {
            this.component = component;
        }
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) { // Enter was pressed
                if (!component.getNodeBeeingEdited().getRepNodeWrapper().isNameValid(component.getText())) {
                    component.showFileExistAlert();
                    // Consuming the press stops the field's Enter key binding, and with it the
                    // editor's commit, so the rejected name stays in the field.
                    e.consume();
                    return;
                }
            }
            super.keyPressed(e);
        }

        @Override
        public void keyTyped(KeyEvent e) {
            // Compares the single typed character with the blocked set; consuming the event keeps
            // the character from being inserted.
            if ("?[]/\\=+<>:;\"*|&%^".contains("" + e.getKeyChar())) {
                component.showIllegalNameAlert();
                e.consume();
                return;
            }
            super.keyTyped(e);
        }
    }
}
