/*
 * Builds a white form of three captioned rows and a fourth, uncaptioned row, each holding an empty
 * transparent placeholder panel. The first two rows keep their preferred height and centre caption
 * against field, the third row takes all spare height, and the last placeholder spans the full
 * width at its preferred height. All of it is set up once from the constructor.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the head data of a document. The component puts its voucher type, posting,
 * note and validation status in place of the named placeholders.
 */
class InvoiceRowHeadDataView extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel art;
    private JPanel foring;
    private JPanel note;
    /**
     * The only placeholder without a caption, so it is left out of the caption-width link and
     * starts at the left margin rather than after a caption.
     */
    private JPanel validation;

    InvoiceRowHeadDataView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.art = new JPanel();
        this.foring = new JPanel();
        this.note = new JPanel();
        this.validation = new JPanel();

        // White background; the placeholders below are non-opaque so it shows through them.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor links caption and placeholder for assistive technology and mnemonics.
        this.jLabel1.setLabelFor(this.art);
        this.jLabel1.setText("Bilagsart");

        this.jLabel2.setLabelFor(this.foring);
        this.jLabel2.setText("Føring");

        this.jLabel3.setLabelFor(this.note);
        this.jLabel3.setText("Notat");

        this.art.setName("art");
        this.art.setOpaque(false);
        this.foring.setName("foring");
        this.foring.setOpaque(false);
        this.note.setName("note");
        this.note.setOpaque(false);
        this.validation.setName("validation");
        this.validation.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the three captioned rows and the validation panel share one
        // leading-aligned column; every placeholder may stretch to Short.MAX_VALUE, so each fills
        // the width left after its caption, and validation fills the whole width between the
        // container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.art, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.foring, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.note, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.validation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Vertically, art and foring are pinned to their preferred height (minimum and maximum
        // both PREFERRED_SIZE) and centred against their captions, note may grow without limit and
        // is top-aligned with its caption, and validation stays at preferred height at the bottom.
        // So only the note row absorbs extra height: making the panel 100 pixels taller than
        // needed gives all 100 to note.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.foring, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel3)
                    .addComponent(this.note, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.validation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3);
    }
}
