/*
 * Builds a settings form: a spinner row, three checkboxes, then three combo box rows, all placed
 * by GroupLayout in the constructor. The four labels carry visible text, while the spinner,
 * checkboxes and combo boxes are named after their fields and get no text or items here. The rows
 * are interleaved vertically but share one label column horizontally.
 */
package com.garrevex.options.pages.view.ocr;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Layout of the document interpretation (OCR) settings page; its named components are replaced by
 * the OCRSettingsController's fields of the same name.
 */
public class OCRSettingsView extends JPanel {
    private JLabel waitBetweenPollsLabel;
    /**
     * Created with the no-argument constructor, so it uses a number model that starts at 0 with a
     * step of 1, and no minimum or maximum is set here.
     */
    private JSpinner waitBetweenPolls;
    private JCheckBox useAutoInterpreter;
    private JCheckBox alwaysUseInterpretedValues;
    private JCheckBox debug;
    private JLabel invoiceArtLabel;
    private JComboBox invoiceArt;
    private JLabel paymentArtLabel;
    private JComboBox paymentArt;
    private JLabel creditNoteLabel;
    private JComboBox creditNote;

    public OCRSettingsView() {
        initComponents();
    }

    private void initComponents() {
        waitBetweenPollsLabel = new JLabel();
        waitBetweenPolls = new JSpinner();
        useAutoInterpreter = new JCheckBox();
        alwaysUseInterpretedValues = new JCheckBox();
        debug = new JCheckBox();
        invoiceArtLabel = new JLabel();
        // The combo boxes start with empty models, and none is filled here.
        invoiceArt = new JComboBox();
        paymentArtLabel = new JLabel();
        paymentArt = new JComboBox();
        creditNoteLabel = new JLabel();
        creditNote = new JComboBox();

        waitBetweenPollsLabel.setText("Sekunder mellom hver sjekk");
        waitBetweenPolls.setName("waitBetweenPolls"); // NOI18N

        useAutoInterpreter.setName("useAutoInterpreter"); // NOI18N

        alwaysUseInterpretedValues.setName("alwaysUseInterpretedValues"); // NOI18N

        debug.setName("debug"); // NOI18N

        invoiceArtLabel.setText("Bilagsart faktura");
        invoiceArt.setName("invoiceArt"); // NOI18N

        paymentArtLabel.setText("Bilagsart betaling");
        paymentArt.setName("paymentArt"); // NOI18N

        creditNoteLabel.setText("Bilagsart kreditnota");
        creditNote.setName("creditNote"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // All four labels share one column and all four inputs the other, even though the
        // checkboxes sit between the first row and the last three vertically, so the first row's
        // label lines up with the rest. The spinner and the combo boxes stretch to extra width,
        // while the checkboxes keep their preferred width at the left edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(waitBetweenPollsLabel)
                    .addComponent(invoiceArtLabel)
                    .addComponent(paymentArtLabel)
                    .addComponent(creditNoteLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(waitBetweenPolls, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(invoiceArt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paymentArt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(creditNote, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useAutoInterpreter)
            .addComponent(alwaysUseInterpretedValues)
            .addComponent(debug));
        // From top to bottom: the spinner row, the three checkboxes, then three baseline-aligned
        // combo box rows. Moving a row only means changing this group. Adding a component needs an
        // entry in both groups, or GroupLayout throws when the panel is laid out.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(waitBetweenPollsLabel)
                .addComponent(waitBetweenPolls))
            .addComponent(useAutoInterpreter)
            .addComponent(alwaysUseInterpretedValues)
            .addComponent(debug)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(invoiceArtLabel)
                .addComponent(invoiceArt))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(paymentArtLabel)
                .addComponent(paymentArt))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(creditNoteLabel)
                .addComponent(creditNote)));
    }
}
