/*
 * Shows the import's comment lines as read-only text, one per row as line number, tab, colon,
 * comment. The text is built once in the constructor, so comments added to the list afterwards do
 * not appear.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedComment;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class CommentLinesTab extends TitledProgressMenuPanel {

    private final ArrayList<ImportedComment> comments;
    private final JTextArea commentTextArea = new JTextArea();

    public CommentLinesTab(ArrayList<ImportedComment> comments) {
        super("CommentLinesTab");

        this.comments = comments;

        commentTextArea.setEditable(false);
        commentTextArea.setBackground(Color.white);

        for (ImportedComment comment : comments) {
            commentTextArea.append(Integer.toString(comment.getLineOfOrigin()));
            commentTextArea.append("\t: ");
            commentTextArea.append(comment.getComment());
            commentTextArea.append("\n");
        }
    }

    /**
     * Wraps the same text area on every call, so each returned scroll pane shows the one prebuilt
     * text.
     */
    @Override
    public Component createContent() {
        return new WhiteScroll(commentTextArea, false);
    }
}
