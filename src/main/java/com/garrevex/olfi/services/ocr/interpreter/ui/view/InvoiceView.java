/*
 * Builds a form of captioned fields: organisation number, supplier name and id, invoice number,
 * invoice and due dates, KID, amount and account number, then a lone text line and account,
 * department and project pickers. initComponents creates each component and sets the fixed
 * Norwegian caption texts. It names every combo box, the two supplier labels, the button and
 * purchaseText, while the caption labels get no name. All of them go into a two-column
 * GroupLayout. Nothing is filled with data here, and every combo box starts empty.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.view;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The interpreted values of an invoice; InvoiceController replaces the named components with its fields.
 */
public class InvoiceView extends JPanel {
    /**
     * Each caption label below is paired with the field declared after it, and each pair is laid
     * out as one row.
     */
    private JLabel orgNumberComboBoxLabel;
    private JComboBox orgNumberComboBox;
    /**
     * This caption heads a row that holds two display labels, orgNumberName and orgNumberId, side
     * by side instead of a single field.
     */
    private JLabel orgNumberNameLabel;
    private JLabel orgNumberName;
    private JLabel orgNumberId;
    /**
     * The button has no caption and gets a row of its own directly under the supplier row.
     */
    private JButton orgNumberInfo;
    private JLabel invoiceIDComboBoxLabel;
    private JComboBox invoiceIDComboBox;
    private JLabel dateComboBoxLabel;
    private JComboBox dateComboBox;
    private JLabel dueDateComboBoxLabel;
    private JComboBox dueDateComboBox;
    private JLabel kidNumberComboBoxLabel;
    private JComboBox kidNumberComboBox;
    private JLabel amountComboBoxLabel;
    private JComboBox amountComboBox;
    private JLabel accNumberComboBoxLabel;
    private JComboBox accNumberComboBox;
    /**
     * A label with no caption beside it; it sits alone in the field column, between the
     * account-number row and the account row.
     */
    private JLabel purchaseText;
    private JLabel accountLabel;
    private JComboBox account;
    private JLabel departmentLabel;
    private JComboBox department;
    private JLabel projectLabel;
    private JComboBox project;

    /**
     * The constructor only calls initComponents, so every field is created and laid out before the
     * panel is returned.
     */
    public InvoiceView() {
        initComponents();
    }

    private void initComponents() {
        orgNumberComboBoxLabel = new JLabel();
        orgNumberComboBox = new JComboBox();
        orgNumberNameLabel = new JLabel();
        orgNumberName = new JLabel();
        orgNumberId = new JLabel();
        orgNumberInfo = new JButton();
        invoiceIDComboBoxLabel = new JLabel();
        invoiceIDComboBox = new JComboBox();
        dateComboBoxLabel = new JLabel();
        dateComboBox = new JComboBox();
        dueDateComboBoxLabel = new JLabel();
        dueDateComboBox = new JComboBox();
        kidNumberComboBoxLabel = new JLabel();
        kidNumberComboBox = new JComboBox();
        amountComboBoxLabel = new JLabel();
        amountComboBox = new JComboBox();
        accNumberComboBoxLabel = new JLabel();
        accNumberComboBox = new JComboBox();
        purchaseText = new JLabel();
        accountLabel = new JLabel();
        account = new JComboBox();
        departmentLabel = new JLabel();
        department = new JComboBox();
        projectLabel = new JLabel();
        project = new JComboBox();

        orgNumberComboBoxLabel.setText("Org.nr");
        orgNumberComboBox.setName("orgNumberComboBox"); // NOI18N

        orgNumberNameLabel.setText("Leverandør");
        // Both supplier labels start with their own component names as visible text, and that text
        // stays until something sets another.
        orgNumberName.setText("orgNumberName");
        orgNumberName.setName("orgNumberName"); // NOI18N
        orgNumberId.setText("orgNumberId");
        orgNumberId.setName("orgNumberId"); // NOI18N

        // As with the supplier labels, the button's visible text is its component name.
        orgNumberInfo.setText("orgNumberInfo");
        orgNumberInfo.setName("orgNumberInfo"); // NOI18N

        invoiceIDComboBoxLabel.setText("Fakturanr");
        invoiceIDComboBox.setName("invoiceIDComboBox"); // NOI18N

        dateComboBoxLabel.setText("Fakturadato");
        dateComboBox.setName("dateComboBox"); // NOI18N

        dueDateComboBoxLabel.setText("Forfallsdato");
        dueDateComboBox.setName("dueDateComboBox"); // NOI18N

        kidNumberComboBoxLabel.setText("KID");
        kidNumberComboBox.setName("kidNumberComboBox"); // NOI18N

        amountComboBoxLabel.setText("Beløp");
        amountComboBox.setName("amountComboBox"); // NOI18N

        accNumberComboBoxLabel.setText("Kontonr");
        accNumberComboBox.setName("accNumberComboBox"); // NOI18N

        purchaseText.setText("Innkjøp");
        purchaseText.setName("purchaseText"); // NOI18N

        accountLabel.setText("Konto");
        account.setName("account"); // NOI18N

        departmentLabel.setText("Avdeling");
        department.setName("department"); // NOI18N

        projectLabel.setText("Prosjekt");
        project.setName("project"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Gaps between neighbouring components and along the panel's edges are added
        // automatically, so the groups below code no spacing.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Captions stack in the first column and everything else in the second, so all fields
        // start at the same x after the widest caption. The supplier name and id are wrapped in a
        // sequential group so they sit next to each other inside that column. Combo boxes use
        // their own minimum width, prefer 200 pixels and may grow without limit, so they widen
        // with the panel. The button and the two lone labels keep their own width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orgNumberComboBoxLabel)
                    .addComponent(orgNumberNameLabel)
                    .addComponent(invoiceIDComboBoxLabel)
                    .addComponent(dateComboBoxLabel)
                    .addComponent(dueDateComboBoxLabel)
                    .addComponent(kidNumberComboBoxLabel)
                    .addComponent(amountComboBoxLabel)
                    .addComponent(accNumberComboBoxLabel)
                    .addComponent(accountLabel)
                    .addComponent(departmentLabel)
                    .addComponent(projectLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orgNumberComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(orgNumberName)
                        .addComponent(orgNumberId))
                    .addComponent(orgNumberInfo)
                    .addComponent(invoiceIDComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(dateComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(dueDateComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(kidNumberComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(amountComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(accNumberComboBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(purchaseText)
                    .addComponent(account, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(department, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(project, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Rows stack top to bottom in the order declared. Each caption is baseline-aligned with
        // its field, and the supplier row aligns three components. The button and purchaseText
        // each take a row without a caption. Every component appears in both groups, as
        // GroupLayout requires.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orgNumberComboBoxLabel)
                .addComponent(orgNumberComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orgNumberNameLabel)
                .addComponent(orgNumberName)
                .addComponent(orgNumberId))
            .addComponent(orgNumberInfo)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(invoiceIDComboBoxLabel)
                .addComponent(invoiceIDComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(dateComboBoxLabel)
                .addComponent(dateComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(dueDateComboBoxLabel)
                .addComponent(dueDateComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(kidNumberComboBoxLabel)
                .addComponent(kidNumberComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(amountComboBoxLabel)
                .addComponent(amountComboBox))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(accNumberComboBoxLabel)
                .addComponent(accNumberComboBox))
            .addComponent(purchaseText)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(accountLabel)
                .addComponent(account))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(departmentLabel)
                .addComponent(department))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(projectLabel)
                .addComponent(project)));
    }
}
