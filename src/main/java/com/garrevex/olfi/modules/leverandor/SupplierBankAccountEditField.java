/*
 * A Swing text field that turns typed text into one of a supplier's bank accounts. Every document
 * change schedules inputChanged, which clears currentAccount and colours the field dark red with
 * white text when BankAccountField flags the number as invalid. The field's action (Enter) runs
 * setFromInput, which resolves the cleaned number through leverandorUtil or, failing that, through
 * BankAccountField.showSelectBankAccountToEdit. As a result, getCurrentAccount returns null until
 * setFromInput has resolved the current text.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SupplierBankAccountEditField extends JPanel {

    private final JTextField jTextField = new JTextField();
    private final int supplierId;
    private final String initalBankAccount;
    private bankkonto_leverandorObject currentAccount = null;

    public SupplierBankAccountEditField(bankkonto_leverandorObject initalBankAccount) {
        this(initalBankAccount.getLeverandorid(), getBankAccountNoFromBankAccount(initalBankAccount));
        // This is set after the delegated constructor returns, because that constructor calls
        // inputChanged, which resets currentAccount to null.
        currentAccount = initalBankAccount;
    }

    public SupplierBankAccountEditField(int supplierId, String initalBankAccount) {
        super(new BorderLayout());
        this.supplierId = supplierId;
        this.initalBankAccount = initalBankAccount;

        // The text is set before the listener is attached, so it queues no change events; the
        // direct inputChanged call below applies the initial colouring.
        jTextField.setText(initalBankAccount);
        jTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        inputChanged(jTextField);
                    }
                });
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        inputChanged(jTextField);
                    }
                });

            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        inputChanged(jTextField);
                    }
                });
            }
        });

        inputChanged(jTextField);

        jTextField.setAction(new AbstractAction("") {

            @Override
            public void actionPerformed(ActionEvent e) {
                setFromInput();
            }
        });

        add(jTextField);

    }

    /**
     * Empty text clears the account. A negative id from the supplier lookup opens the selection
     * dialog, and a null choice empties the field.
     */
    public synchronized void setFromInput() {
        String text = jTextField.getText();
        if (text.isEmpty()) {
            currentAccount = null;
            return;
        }
        String cleanBankAccountNo = BankAccountField.cleanBankAccountNo(text);

        int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(supplierId, cleanBankAccountNo);

        if (bankAccountIdForSupplier < 0) {
            currentAccount = BankAccountField.showSelectBankAccountToEdit(jTextField, supplierId, cleanBankAccountNo);
            if (currentAccount == null) {
                // Clearing the text fires removeUpdate, which queues another inputChanged.
                jTextField.setText("");
            }

        } else {
            currentAccount = EntityService.get(bankkonto_leverandorObject.class, bankAccountIdForSupplier);
        }
    }

    public void inputChanged(JTextField jTextField) {

        String text = jTextField.getText();

        // Whitespace is removed only for the validity check; the field keeps the text as typed.
        String replaceAll = text.replaceAll("\\s", "");
        if (BankAccountField.isInvalidBankAccount(replaceAll)) {
            jTextField.setBackground(new Color(128, 0, 0));
            jTextField.setForeground(Color.WHITE);
        } else {
            jTextField.setBackground(Color.WHITE);
            jTextField.setForeground(Color.BLACK);
        }

        // Any edit drops the previously resolved account, so a caller cannot read an account that
        // no longer matches the text.
        currentAccount = null;
    }

    public JTextField getEditField() {
        return jTextField;
    }

    public bankkonto_leverandorObject getCurrentAccount() {
        return currentAccount;
    }

    /**
     * A non-blank domestic number is preferred; otherwise the IBAN is returned as it is, even if
     * it is null or blank.
     */
    public static String getBankAccountNoFromBankAccount(bankkonto_leverandorObject initalBankAccount) {
        if (initalBankAccount.getBankkonto() != null && !initalBankAccount.getBankkonto().trim().isEmpty()) {
            return initalBankAccount.getBankkonto();
        }
        return initalBankAccount.getIban();
    }

}
