/*
 * Builds the white panel of the voucher import routine with GroupLayout. Three captioned rows come
 * first: "Regnskapsår" with the year slot, "Mappe" with the path slot and a browse slot beside it,
 * and "Filnavnmønster" with the regex slot. Below them are a full-width row for
 * deleteImportedFiles and one for importVouchers. Stretchable slots widen with the panel, while
 * the rows keep their preferred heights and stay at the top.
 */
package com.garrevex.cms.voucherimport;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the voucher import routine. The routine puts its fields and buttons in place of the
 * named placeholders.
 */
class VoucherImportView extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel year;
    private JPanel path;
    private JPanel browse;
    private JPanel regex;
    private JPanel deleteImportedFiles;
    private JPanel importVouchers;

    /**
     * Package-private; the whole layout is built at construction, so the named slots exist as soon
     * as the view does.
     */
    VoucherImportView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All components are created first, because the setLabelFor calls below refer to the
        // slots.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.year = new JPanel();
        this.path = new JPanel();
        this.browse = new JPanel();
        this.regex = new JPanel();
        this.deleteImportedFiles = new JPanel();
        this.importVouchers = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties each caption to its slot, so the label's accessibility relation and any
        // mnemonic point at that slot.
        this.jLabel1.setLabelFor(this.year);
        this.jLabel1.setText("Regnskapsår");

        this.jLabel2.setLabelFor(this.path);
        this.jLabel2.setText("Mappe");

        this.jLabel3.setLabelFor(this.regex);
        this.jLabel3.setText("Filnavnmønster");

        // Each slot gets its name; being non-opaque lets the panel's white background show through
        // until the slot is replaced.
        this.year.setName("year");
        this.year.setOpaque(false);
        this.path.setName("path");
        this.path.setOpaque(false);
        this.browse.setName("browse");
        this.browse.setOpaque(false);
        this.regex.setName("regex");
        this.regex.setOpaque(false);
        this.deleteImportedFiles.setName("deleteImportedFiles");
        this.deleteImportedFiles.setOpaque(false);
        this.importVouchers.setName("importVouchers");
        this.importVouchers.setOpaque(false);

        // GroupLayout needs every component placed in both the horizontal and the vertical group,
        // or it throws IllegalStateException when laying out. Any new slot has to be added to
        // both.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One leading column between container gaps. The year, path and regex slots and the
        // deleteImportedFiles row grow up to Short.MAX_VALUE to fill the width. The browse and
        // importVouchers slots stay at their preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.year, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.path, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.regex, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.deleteImportedFiles, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.importVouchers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap())
        );
        // Rows are stacked top to bottom, and each row's items are centred on each other. All
        // slots keep their preferred height, and the final gap takes up any extra height, so a
        // taller panel leaves space below the import row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.regex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.deleteImportedFiles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.importVouchers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3);
    }
}
