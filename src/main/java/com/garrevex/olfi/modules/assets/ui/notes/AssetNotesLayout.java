/*
 * Lays out an asset's notes as two rows, currentNote and historicNotes, each with a caption beside
 * a named value label in a two-column GroupLayout. Both value labels stretch in width and height,
 * so extra panel space goes to the note text rather than to the captions.
 */
package com.garrevex.olfi.modules.assets.ui.notes;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AssetNotesLayout extends JPanel {
    /**
     * Captions have no name; only currentNote and historicNotes are named.
     */
    private JLabel currentNoteLabel;
    private JLabel currentNote;
    private JLabel historicNotesLabel;
    private JLabel historicNotes;

    public AssetNotesLayout() {
        initComponents();
    }

    private void initComponents() {
        currentNoteLabel = new JLabel();
        currentNote = new JLabel();
        historicNotesLabel = new JLabel();
        historicNotes = new JLabel();

        currentNoteLabel.setText("Notat:");
        currentNote.setText("currentNote");
        currentNote.setName("currentNote"); // NOI18N

        historicNotesLabel.setText("Historikk:");
        historicNotes.setText("historicNotes");
        historicNotes.setName("historicNotes"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The caption column is as wide as the wider of the two captions; the values prefer 250 px
        // wide and have no maximum.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(currentNoteLabel)
                            .addComponent(historicNotesLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(currentNote, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(historicNotes, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows align at the top rather than on the baseline, so each caption stays level with the
        // top of a value that may grow tall. Each value prefers 200 px high, so the preferred
        // content height is 400 px plus a related gap and the container gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(currentNoteLabel)
                    .addComponent(currentNote, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(historicNotesLabel)
                    .addComponent(historicNotes, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
    }
}
