/*
 * Builds a white panel in which two check boxes, a placeholder for the note option and a row
 * holding the repair caption and its fixNow placeholder are stacked from the top by GroupLayout.
 * The constructor does all the work through initComponents. Every component is named after its
 * field and made transparent, so other code can find it by name and the white background shows
 * through.
 */
package com.garrevex.cms.options;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the general archive settings. The two email check boxes are read from the view by
 * name; the repair button and the email note check box are put in place of their placeholders.
 */
class ArchiveGeneralOptionsView extends JPanel
{
    /**
     * Caption of the last row; it labels the fixNow placeholder.
     */
    private JLabel jLabel1;
    /**
     * Real check boxes rather than placeholders; their text is not set here.
     */
    private JCheckBox readInlinedImagesFromEmail;
    private JCheckBox readNotesFromEHF;
    /**
     * Empty panels until they are replaced; in the layout the first spans the full width and
     * fixNow keeps its preferred size.
     */
    private JPanel addNoteOnDocumentsExtractedFromEmail;
    private JPanel fixNow;

    /**
     * Package-private; the view is complete when the constructor returns.
     */
    ArchiveGeneralOptionsView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.readInlinedImagesFromEmail = new JCheckBox();
        this.readNotesFromEHF = new JCheckBox();
        this.addNoteOnDocumentsExtractedFromEmail = new JPanel();
        this.fixNow = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        // setLabelFor binds the placeholder object itself, not whatever later takes its place.
        this.jLabel1.setLabelFor(this.fixNow);
        this.jLabel1.setText("Reparer mappestruktur");

        // Names equal the field names, and lookups by name depend on an exact match.
        this.readInlinedImagesFromEmail.setName("readInlinedImagesFromEmail");
        // Transparent, so the white panel shows behind each check box instead of the default
        // background.
        this.readInlinedImagesFromEmail.setOpaque(false);
        this.readNotesFromEHF.setName("readNotesFromEHF");
        this.readNotesFromEHF.setOpaque(false);
        this.addNoteOnDocumentsExtractedFromEmail.setName("addNoteOnDocumentsExtractedFromEmail");
        this.addNoteOnDocumentsExtractedFromEmail.setOpaque(false);
        this.fixNow.setName("fixNow");
        this.fixNow.setOpaque(false);

        // The layout must belong to this same panel, and each component must appear in both the
        // horizontal and the vertical group, or layout fails.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the three option rows stretch to Short.MAX_VALUE between container gaps;
        // the last row puts the caption and fixNow side by side at their preferred widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.readInlinedImagesFromEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.readNotesFromEHF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.addNoteOnDocumentsExtractedFromEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.fixNow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap())
        );
        // Vertically each row keeps its preferred height with related gaps between rows, the
        // caption and fixNow are centred on one line, and the final gap grows to Short.MAX_VALUE,
        // so extra height stays below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.readInlinedImagesFromEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.readNotesFromEHF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.addNoteOnDocumentsExtractedFromEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.fixNow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
