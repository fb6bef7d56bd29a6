/*
 * Lays out the rented-asset details as a two-column form: a column of captions and a column of
 * value labels whose placeholder text repeats their name, with a caption-less progress line and a
 * growing note row near the end. Only the value labels and progress are named; captions have no
 * name. GroupLayout places everything in two passes, one horizontal and one vertical, and every
 * component added to one pass must also appear in the other, or GroupLayout throws an
 * IllegalStateException when the panel is laid out.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.rentinfo;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class RentInfoRentedLayout extends JPanel {
    /**
     * Fields come in caption/value pairs in row order; progress is the one label with no caption.
     */
    private JLabel rentedToLabel;
    private JLabel rentedTo;
    private JLabel contactLabel;
    private JLabel contact;
    private JLabel projectLeaderLabel;
    private JLabel projectLeader;
    private JLabel rentPerDayLabel;
    private JLabel rentPerDay;
    private JLabel rentedOutLabel;
    private JLabel rentedOut;
    private JLabel agreedReturnTimeLabel;
    private JLabel agreedReturnTime;
    private JLabel progress;
    private JLabel noteLabel;
    private JLabel note;

    public RentInfoRentedLayout() {
        initComponents();
    }

    /**
     * Every label is created before any group refers to it, because the groups below hold these
     * instances directly.
     */
    private void initComponents() {
        rentedToLabel = new JLabel();
        rentedTo = new JLabel();
        contactLabel = new JLabel();
        contact = new JLabel();
        projectLeaderLabel = new JLabel();
        projectLeader = new JLabel();
        rentPerDayLabel = new JLabel();
        rentPerDay = new JLabel();
        rentedOutLabel = new JLabel();
        rentedOut = new JLabel();
        agreedReturnTimeLabel = new JLabel();
        agreedReturnTime = new JLabel();
        progress = new JLabel();
        noteLabel = new JLabel();
        note = new JLabel();

        rentedToLabel.setText("Utleid til:");
        // The placeholder text equals the name, so a slot still showing at run time reads as its
        // own name.
        rentedTo.setText("rentedTo");
        rentedTo.setName("rentedTo"); // NOI18N

        contactLabel.setText("Kontakt:");
        contact.setText("contact");
        contact.setName("contact"); // NOI18N

        projectLeaderLabel.setText("Prosjektleder:");
        projectLeader.setText("projectLeader");
        projectLeader.setName("projectLeader"); // NOI18N

        rentPerDayLabel.setText("Leie pr dag:");
        rentPerDay.setText("rentPerDay");
        rentPerDay.setName("rentPerDay"); // NOI18N

        rentedOutLabel.setText("Utleid:");
        rentedOut.setText("rentedOut");
        rentedOut.setName("rentedOut"); // NOI18N

        agreedReturnTimeLabel.setText("Avtalt retur:");
        agreedReturnTime.setText("agreedReturnTime");
        agreedReturnTime.setName("agreedReturnTime"); // NOI18N

        // Progress has a name and placeholder text but no caption label beside it.
        progress.setText("progress");
        progress.setName("progress"); // NOI18N

        noteLabel.setText("Notat:");
        note.setText("note");
        note.setName("note"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the captions share one column as wide as the widest caption, then a related
        // gap, then the values at preferred 250 with no maximum, so the values take all extra
        // width. Progress spans both columns at preferred 400: if the captions need 90 px and the
        // related gap is 6 px, the grid wants 90 + 6 + 250 = 346 px, so progress's 400 sets the
        // preferred content width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rentedToLabel)
                            .addComponent(contactLabel)
                            .addComponent(projectLeaderLabel)
                            .addComponent(rentPerDayLabel)
                            .addComponent(rentedOutLabel)
                            .addComponent(agreedReturnTimeLabel)
                            .addComponent(noteLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rentedTo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(contact, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(projectLeader, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rentPerDay, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rentedOut, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(agreedReturnTime, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(note, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(progress, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each caption/value row is aligned on the text baseline and separated from the next by a
        // related gap, with progress between the return-time row and the note row. The note row is
        // top-aligned instead, with the note preferring 200 px in height and having no maximum, so
        // the note takes any extra panel height while its caption stays level with the note's top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rentedToLabel)
                    .addComponent(rentedTo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactLabel)
                    .addComponent(contact))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(projectLeaderLabel)
                    .addComponent(projectLeader))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rentPerDayLabel)
                    .addComponent(rentPerDay))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rentedOutLabel)
                    .addComponent(rentedOut))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(agreedReturnTimeLabel)
                    .addComponent(agreedReturnTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progress)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(noteLabel)
                    .addComponent(note, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
    }
}
