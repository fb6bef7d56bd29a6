/*
 * Lets the user type a repository path and then browse it as a tree. The constructor loads every
 * distinct non-blank PARENTPATH from rep_node once and uses them as case-insensitive auto-popup
 * hints for the text field. Pressing Enter locks the field and wraps a new JcrTree for the typed
 * path in a ProgressPanel. That panel replaces whatever viewWrapper held before, and the field is
 * unlocked once the tree has been built in initializeContent.
 */
package com.garrevex.cms.gui.pathchooser;

import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * GUI component for choosing a path in the repository
 */
public class PathChooser extends ZPanel {

    /**
     * viewWrapper holds at most the most recent tree panel, because it is emptied before each new
     * one is added.
     */
    private JPanel viewWrapper = new ZPanel();
    private DocumentViewer d;

    public PathChooser(DocumentViewer d) {
        super();
        this.d = d;
        final JTextField textField = new JTextField();
        SelectAllUtils.install(textField);
        List<String> paths = new ArrayList<String>();
        // The query runs on the constructor's thread, and the finally block closes the data object
        // even if the query or the reading fails.
        jData sql = new jData();
        try {
            String query = "SELECT DISTINCT PARENTPATH from rep_node";
            sql.query(query);
            if (sql.gotoFirst()) {
                do {
                    String value = sql.getPropertyString("PARENTPATH");
                    // Null and whitespace-only paths are skipped, so the hint list has no blank
                    // entries.
                    if (value != null && value.trim().length() > 0) {
                        paths.add(value);
                    }
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        ListDataIntelliHints intelliHints = new ListDataIntelliHints(textField, paths);
        intelliHints.setCaseSensitive(false);
        add(textField, BorderLayout.NORTH);


        intelliHints.setAutoPopup(true);
        add(viewWrapper);

        textField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // Enter is detected in keyTyped as the newline character, so other keys only edit
                // the text.
                if (e.getKeyChar() == '\n') {
                    // Only one trailing slash is removed: "/a/b/" becomes "/a/b", and "/a/b//"
                    // becomes "/a/b/".
                    if(textField.getText().endsWith("/")){
                        textField.setText(textField.getText().substring(0, textField.getText().length()-1));
                    }
                    // The field stays read-only until initializeContent re-enables it, so the path
                    // cannot change while the tree is being created from its text.
                    textField.setEditable(false);
                    ProgressPanel panel = new ProgressPanel() {

                        @Override
                        public Component initializeContent() {
                            JcrTree archiveTree = new JcrTree(textField.getText(), "", d);
                            archiveTree.setDragAndDrop(true);
                            textField.setEditable(true);
                            return archiveTree;
                        }
                    };
                    // Old content is removed before the new panel is added, and updateUI then
                    // refreshes the wrapper's display.
                    PathChooser.this.viewWrapper.removeAll();
                    PathChooser.this.viewWrapper.add(panel);
                    PathChooser.this.viewWrapper.updateUI();
                }
            }
        });
    }
}
