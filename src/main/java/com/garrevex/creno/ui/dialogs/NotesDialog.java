/*
 * Builds a modal dialog over the main frame with a read-only listing of a case's notes and, when
 * editable, an input area and an add button. addNote appends a note from CrenoEntityFactory to the
 * case's own list, saves the case through CrenoStorage, then calls showNotes, which rebuilds the
 * whole listing from that list.
 */
package com.garrevex.creno.ui.dialogs;

import com.garrevex.core.Workbench;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.xml.CrenoEntityFactory;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the notes of a Creno case; when editable, a new note can be written. A new note is added
 * to the case unsent and the case is saved, so the next transfer sends it to Creno.
 */
public class NotesDialog extends JDialog {

    private final CrenoCase crenoCase;
    private final JTextArea notes = new JTextArea(15, 60);
    private final JTextArea newNote = new JTextArea(4, 60);

    public NotesDialog(boolean editable, CrenoCase crenoCase) {
        super(Workbench.getMainFrame(), "Notater", true);
        this.crenoCase = crenoCase;
        notes.setEditable(false);
        showNotes();
        JPanel content = new JPanel(new BorderLayout());
        content.add(new JScrollPane(notes), BorderLayout.CENTER);
        if (editable) {
            JPanel add = new JPanel(new BorderLayout());
            add.add(new JScrollPane(newNote), BorderLayout.CENTER);
            JButton addButton = new JButton("Legg til notat");
            addButton.addActionListener(e -> addNote());
            add.add(addButton, BorderLayout.EAST);
            content.add(add, BorderLayout.SOUTH);
        }
        setContentPane(content);
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void showNotes() {
        // Each note gives a header line with its time as dd.MM.yyyy HH:mm (empty when the
        // timestamp is null), two spaces and the author, then the note text and a blank line; a
        // null author or text appears as the word null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        StringBuilder text = new StringBuilder();
        for (CrenoCaseNote note : crenoCase.getNotes()) {
            text.append(note.getTimestamp() == null ? "" : sdf.format(note.getTimestamp())).append("  ").append(note.getAuthor()).append('\n')
                    .append(note.getNote()).append("\n\n");
        }
        notes.setText(text.toString());
    }

    private void addNote() {
        // Input that is empty after trimming is ignored, and the stored text is the trimmed one.
        if (newNote.getText().trim().isEmpty()) {
            return;
        }
        crenoCase.getNotes().add(new CrenoEntityFactory().getCrenoNote(newNote.getText().trim()));
        CrenoStorage.instance.saveCrenoCase(crenoCase);
        newNote.setText("");
        showNotes();
    }

    /**
     * Blocks until the dialog closes, since the dialog is modal.
     */
    public void showDialog() {
        setVisible(true);
    }
}
