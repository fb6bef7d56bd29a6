/*
 * Lays out a two-column settings form: a caption column with three fixed Norwegian labels and a
 * value column holding three check boxes and three combo boxes, each value component named for
 * lookup. Automatic gaps space the components, so no explicit gaps are needed.
 */
package com.garrevex.olfi.services.belmeno.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when OnlinePrint is bought; the named components are replaced by the page's settings.
 */
public class ShipmentLicense extends JPanel {
    /**
     * The check boxes sit in the value column on rows of their own, with no caption beside them.
     */
    private JCheckBox useAsDefault;
    private JLabel postTypeLabel;
    private JComboBox postType;
    private JCheckBox printType;
    private JLabel invoiceTypeLabel;
    private JComboBox invoiceType;
    private JLabel redLetterReportLabel;
    private JComboBox redLetterReport;
    private JCheckBox test;

    public ShipmentLicense() {
        initComponents();
    }

    /**
     * Only the three caption labels get no component name; every other component gets a name equal
     * to its field name.
     */
    private void initComponents() {
        useAsDefault = new JCheckBox();
        postTypeLabel = new JLabel();
        postType = new JComboBox();
        printType = new JCheckBox();
        invoiceTypeLabel = new JLabel();
        invoiceType = new JComboBox();
        redLetterReportLabel = new JLabel();
        redLetterReport = new JComboBox();
        test = new JCheckBox();

        useAsDefault.setText("useAsDefault");
        useAsDefault.setName("useAsDefault"); // NOI18N

        postTypeLabel.setText("Posttype");
        postType.setName("postType"); // NOI18N

        printType.setText("printType");
        printType.setName("printType"); // NOI18N

        invoiceTypeLabel.setText("Fakturablankett");
        invoiceType.setName("invoiceType"); // NOI18N

        redLetterReportLabel.setText("Rødt brev");
        redLetterReport.setName("redLetterReport"); // NOI18N

        test.setText("test");
        test.setName("test"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // These two calls supply the spacing between neighbours and to the panel edges; without
        // them the components would touch each other and the border.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The combo boxes prefer 200 pixels but may grow to Short.MAX_VALUE, so they absorb extra
        // panel width while the check boxes and captions keep their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(postTypeLabel)
                    .addComponent(invoiceTypeLabel)
                    .addComponent(redLetterReportLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(useAsDefault)
                    .addComponent(postType, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(printType)
                    .addComponent(invoiceType, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(redLetterReport, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(test))));
        // Rows run in the order check box, post type, check box, invoice form, red letter, test;
        // each caption shares a baseline group with its combo box so that their texts line up.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useAsDefault)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(postTypeLabel)
                .addComponent(postType))
            .addComponent(printType)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(invoiceTypeLabel)
                .addComponent(invoiceType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(redLetterReportLabel)
                .addComponent(redLetterReport))
            .addComponent(test));
    }
}
