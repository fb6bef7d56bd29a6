/*
 * Builds a long single-column payment form of sixteen caption/value rows, from supplier down to
 * complaint note, plus two buttons set just under the to-account row, all in one GroupLayout bound
 * to the panel. Every value component and five of the captions get names, and that is the only
 * handle other code has, since each field is private and the class offers no accessor. The
 * constructor runs initComponents once, which creates the components, sets texts and names, and
 * then builds the horizontal and vertical groups. A row added later must go into both groups, or
 * GroupLayout throws when it lays the panel out.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of the payment post editor; the component extends it, swaps each named placeholder for
 * its own field of the same name and shows or hides the cash discount rows by name.
 */
public class PostEditorView extends JPanel {
    /**
     * Each caption field is declared just before the value it labels, and both layout groups keep
     * the same pairing, one row per pair in this order.
     */
    private JLabel supplierLabel;
    private JTextField supplier;
    private JLabel fromAccountLabel;
    private JComboBox fromAccount;
    private JLabel toAccountLabel;
    private JComboBox toAccount;
    private JButton editAccount;
    private JButton newAccount;
    private JLabel countryCodeLabel;
    /**
     * countryCode is a JLabel, so the country code row is display-only, unlike the editable text
     * fields around it.
     */
    private JLabel countryCode;
    /**
     * The KID and message rows use radio buttons as captions, so each caption is also a toggle.
     * They are not put in a ButtonGroup here, so as built each one toggles on its own.
     */
    private JRadioButton kidLabel;
    private JTextField kid;
    private JRadioButton messageLabel;
    private JTextField message;
    private JLabel paymentTypeLabel;
    private JComboBox paymentType;
    private JLabel currencyLabel;
    private JTextField invoiceAmount;
    private JLabel paymentDateLabel;
    private JTextField paymentDate;
    private JLabel dueDateLabel;
    private JTextField dueDate;
    private JLabel cashDiscountDateLabel;
    private JTextField cashDiscountDate;
    private JLabel cashDiscountLabel;
    private JTextField cashDiscountAmount;
    private JLabel paidBeforeAmountLabel;
    private JTextField paidBeforeAmount;
    private JLabel complaintAmountLabel;
    private JTextField complaintAmount;
    private JLabel paymentAmountLabel;
    private JTextField paymentAmount;
    private JLabel complaintNoteLabel;
    /**
     * complaintNote is also a JLabel, so the note is shown as text and cannot be edited in this
     * form.
     */
    private JLabel complaintNote;

    public PostEditorView() {
        initComponents();
    }

    /**
     * All components are created first, so that none is still null when the layout code adds it to
     * a group. GroupLayout rejects a null component.
     */
    private void initComponents() {
        supplierLabel = new JLabel();
        supplier = new JTextField();
        fromAccountLabel = new JLabel();
        fromAccount = new JComboBox();
        toAccountLabel = new JLabel();
        toAccount = new JComboBox();
        editAccount = new JButton();
        newAccount = new JButton();
        countryCodeLabel = new JLabel();
        countryCode = new JLabel();
        kidLabel = new JRadioButton();
        kid = new JTextField();
        messageLabel = new JRadioButton();
        message = new JTextField();
        paymentTypeLabel = new JLabel();
        paymentType = new JComboBox();
        currencyLabel = new JLabel();
        invoiceAmount = new JTextField();
        paymentDateLabel = new JLabel();
        paymentDate = new JTextField();
        dueDateLabel = new JLabel();
        dueDate = new JTextField();
        cashDiscountDateLabel = new JLabel();
        cashDiscountDate = new JTextField();
        cashDiscountLabel = new JLabel();
        cashDiscountAmount = new JTextField();
        paidBeforeAmountLabel = new JLabel();
        paidBeforeAmount = new JTextField();
        complaintAmountLabel = new JLabel();
        complaintAmount = new JTextField();
        paymentAmountLabel = new JLabel();
        paymentAmount = new JTextField();
        complaintNoteLabel = new JLabel();
        complaintNote = new JLabel();

        // Like most captions here, this one has text but no name, so only its value component can
        // be found by name.
        supplierLabel.setText("Leverandør:");
        supplier.setName("supplier"); // NOI18N

        fromAccountLabel.setText("Fra konto:");
        fromAccount.setName("fromAccount"); // NOI18N

        toAccountLabel.setText("Til konto:");
        toAccount.setName("toAccount"); // NOI18N

        // Neither account button gets text or an icon, so as built both show blank.
        editAccount.setName("editAccount"); // NOI18N

        newAccount.setName("newAccount"); // NOI18N

        countryCodeLabel.setText("Landkode:");
        // A single space keeps this label one text line tall and gives it a baseline. An empty
        // JLabel would have no height, and the country code row would collapse until a value
        // arrives.
        countryCode.setText(" ");
        countryCode.setName("countryCode"); // NOI18N

        // The caption text sits on the radio button itself. Naming it lets the caption be found by
        // name as well as the field beside it.
        kidLabel.setText("KID");
        kidLabel.setName("kidLabel"); // NOI18N
        kid.setName("kid"); // NOI18N

        messageLabel.setText("Melding");
        messageLabel.setName("messageLabel"); // NOI18N
        message.setName("message"); // NOI18N

        paymentTypeLabel.setText("Betalingstype:");
        paymentType.setName("paymentType"); // NOI18N

        // This caption is named even though its text labels the invoice amount, so it can be found
        // by name next to invoiceAmount.
        currencyLabel.setText("Fakturabeløp:");
        currencyLabel.setName("currencyLabel"); // NOI18N
        invoiceAmount.setName("invoiceAmount"); // NOI18N

        paymentDateLabel.setText("Betalingsdato:");
        paymentDate.setName("paymentDate"); // NOI18N

        dueDateLabel.setText("Forfallsdato:");
        dueDate.setName("dueDate"); // NOI18N

        // Both cash discount captions are named, along with their fields, so all four components
        // of these two rows can be found by name. With GroupLayout's default of honouring
        // visibility, a hidden caption and field take no space.
        cashDiscountDateLabel.setText("Kontantrabatt dato:");
        cashDiscountDateLabel.setName("cashDiscountDateLabel"); // NOI18N
        cashDiscountDate.setName("cashDiscountDate"); // NOI18N

        cashDiscountLabel.setText("Kontantrabatt:");
        cashDiscountLabel.setName("cashDiscountLabel"); // NOI18N
        cashDiscountAmount.setName("cashDiscountAmount"); // NOI18N

        paidBeforeAmountLabel.setText("Betalt tidligere:");
        paidBeforeAmount.setName("paidBeforeAmount"); // NOI18N

        complaintAmountLabel.setText("Reklamasjon:");
        complaintAmount.setName("complaintAmount"); // NOI18N

        paymentAmountLabel.setText("Å betale:");
        paymentAmount.setName("paymentAmount"); // NOI18N

        complaintNoteLabel.setText("Reklamasjonsnotat:");
        // The placeholder text equals the component name, so an unreplaced note shows the literal
        // word complaintNote.
        complaintNote.setText("complaintNote");
        complaintNote.setName("complaintNote"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // An outer leading group holds the caption/value block and the two buttons, so the buttons
        // start at the left margin at natural width rather than in the value column. In the block,
        // all sixteen captions share one column as wide as the widest caption, followed by a
        // related gap and a value column whose members prefer 250 px and may grow to
        // Short.MAX_VALUE. For example, widening the panel by 100 px widens every value component
        // by 100 px while the captions stay put.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierLabel)
                            .addComponent(fromAccountLabel)
                            .addComponent(toAccountLabel)
                            .addComponent(countryCodeLabel)
                            .addComponent(kidLabel)
                            .addComponent(messageLabel)
                            .addComponent(paymentTypeLabel)
                            .addComponent(currencyLabel)
                            .addComponent(paymentDateLabel)
                            .addComponent(dueDateLabel)
                            .addComponent(cashDiscountDateLabel)
                            .addComponent(cashDiscountLabel)
                            .addComponent(paidBeforeAmountLabel)
                            .addComponent(complaintAmountLabel)
                            .addComponent(paymentAmountLabel)
                            .addComponent(complaintNoteLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplier, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fromAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(countryCode, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kid, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(message, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentType, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(invoiceAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(cashDiscountDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(cashDiscountAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paidBeforeAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(complaintAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(paymentAmount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(complaintNote, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(editAccount)
                    .addComponent(newAccount))
                .addContainerGap())
        );
        // Rows follow the declaration order, each on a shared baseline with its value pinned to
        // preferred height, and the two buttons each take a row of their own between toAccount and
        // countryCode. The last row differs: it aligns leading, lets complaintNote prefer 200 px
        // of height and grow to Short.MAX_VALUE, and ends with a fixed container gap, so all extra
        // height goes to the note rather than to a trailing gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierLabel)
                    .addComponent(supplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromAccountLabel)
                    .addComponent(fromAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toAccountLabel)
                    .addComponent(toAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editAccount)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newAccount)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countryCodeLabel)
                    .addComponent(countryCode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kidLabel)
                    .addComponent(kid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(messageLabel)
                    .addComponent(message, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentTypeLabel)
                    .addComponent(paymentType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(currencyLabel)
                    .addComponent(invoiceAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentDateLabel)
                    .addComponent(paymentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueDateLabel)
                    .addComponent(dueDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashDiscountDateLabel)
                    .addComponent(cashDiscountDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashDiscountLabel)
                    .addComponent(cashDiscountAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paidBeforeAmountLabel)
                    .addComponent(paidBeforeAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(complaintAmountLabel)
                    .addComponent(complaintAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentAmountLabel)
                    .addComponent(paymentAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(complaintNoteLabel)
                    .addComponent(complaintNote, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
    }
}
