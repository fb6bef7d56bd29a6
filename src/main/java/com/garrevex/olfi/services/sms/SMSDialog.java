/*
 * Shows a modal dialog for composing and sending an SMS. The user picks a sender from a supplied
 * list and can edit a prefilled recipient number. The message area is capped at MAX_LENGTH
 * characters by a document filter and shows a live character counter. Sending builds an SmsDTO,
 * chooses the production or test endpoint from the Belmeno option, initializes the shared
 * PrintServiceClient and sends with the user and password hash from the SMS options page. Success
 * shows a confirmation, logs a CRM event on the customer and closes the dialog. Failure logs a
 * failed CRM event and shows an error, leaving the dialog open for another try.
 */
package com.garrevex.olfi.services.sms;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import belmeno.api.SmsDTO;
import belmeno.service.client.PrintServiceClient;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.apache.commons.lang.StringUtils;

public class SMSDialog extends StandardDialog {

    /**
     * Copies of the constructor arguments; after construction the dialog reads its values from the
     * text components instead.
     */
    private String smsText;
    private String smsToNumber;

    /**
     * smsSenderList fixes the order of the sender combo box, whose model selects the first entry
     * when the list is non-empty; kundeid is used at send time to find the customer's CRM log
     * target.
     */
    public SMSDialog(String smsText, String smsToNumber, List<String> smsSenderList, String kundeid) {

        super("Send SMS", "", GarrevexIcons.getIcon("images/16/mobilephone1.png"), true);

        this.smsText = smsText;
        this.smsToNumber = smsToNumber;

        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));

        final JComboBox<String> smsSenderComboBox = new JComboBox<String>();

        smsSenderComboBox.setModel(new DefaultComboBoxModel<String>(smsSenderList.toArray(new String[0])));



        // A two-by-two grid with labels on the left and inputs on the right: sender row first,
        // then recipient number.
        JPanel wrappertop = new JPanel(new GridLayout(2, 2));
        wrappertop.add(new JLabel("Avsender"));
        wrappertop.add(smsSenderComboBox);



        wrappertop.add(new JLabel("Til mobilnr"));
        final JTextField smsToNumberField = new JTextField(smsToNumber);
        wrappertop.add(smsToNumberField);


        JPanel wrapper = new JPanel(new GridLayout(1, 2));
        wrapper.add(new JLabel("Melding"));
        final JTextArea smsMessageField = new JTextArea(5, 25);
        // The label starts at zero but is corrected when setText below fires the document
        // listener.
        final JLabel counterLabel = new JLabel("0 / " + MAX_LENGTH);

        ((AbstractDocument) smsMessageField.getDocument()).setDocumentFilter(new LimitDocumentFilter(MAX_LENGTH));


        // Recomputes the label from the full text after every change, so a 12-character message
        // shows "12 / 250".
        smsMessageField.getDocument().addDocumentListener(new DocumentListener() {
            private void update() {
                final int length = smsMessageField.getText().length();
                if (length > MAX_LENGTH) {
                    counterLabel.setText("NB! Melding for lang, så sender kunde de første " + MAX_LENGTH + " tegnene.");
                } else {
                    counterLabel.setText(length + " / " + MAX_LENGTH);
                }
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                update();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                update();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                update();
            }
        });

        // Set after the filter and listener are installed, so the starting text passes through the
        // filter: a 300-character text keeps its first 250 characters and the counter shows "250 /
        // 250".
        smsMessageField.setText(smsText);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(smsMessageField));
        panel.add(counterLabel, BorderLayout.SOUTH);


        wrapper.add(panel);
        jPanel.add(wrappertop, BorderLayout.NORTH);
        jPanel.add(wrapper);

        setView(jPanel);

        addAffirmativeButton(new AbstractAction("Send SMS", GarrevexIcons.getIcon("images/16/mobilephone1.png")) {


            @Override
            public void actionPerformed(ActionEvent e) {

                SmsDTO smsDTO = new SmsDTO();

                // The number is sent exactly as typed, without trimming or checking.
                smsDTO.setCellular(smsToNumberField.getText());
                // Concatenation turns a null selection, as with an empty sender list, into the
                // text "null".
                smsDTO.setSender(smsSenderComboBox.getSelectedItem() + "");
                smsDTO.setUserId(Workbench.getUser().getSelgerid());
                // The filter keeps the text at MAX_LENGTH or fewer characters, so abbreviate
                // returns it unchanged here; only longer text would be cut to MAX_LENGTH minus
                // three characters plus "...".
                smsDTO.setMsg(StringUtils.abbreviate(smsMessageField.getText(), MAX_LENGTH));

                // Looked up outside the try, so an exception here leaves actionPerformed before
                // any send attempt or CRM failure event.
                CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(kundeid);


                try {


                    PrintServiceClient instance = PrintServiceClient.getInstance();

                    String host = "https://belmeno.company.example/belmeno/sendSms";
                    // The production endpoint is the default, and the test endpoint is used only
                    // when the Belmeno test option is on.
                    if (BelmenoOptionsPage.isBelmenoTest()) {
                        host = "http://10.1.1.24:8080/belmeno/sendSms";
                    }

                    System.err.println("SMS itellURL : " + host + "  username : " + SMSOptionPage.getSMSUser());

                    System.err.println("host smms : " + host);

                    // The client is a shared instance, re-initialized with the chosen endpoint on
                    // every send.
                    instance.initialize(host);

                    instance.sendSms(smsDTO, SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash());

                    MessageBox.createMessageBox("SMS sendt til " + smsToNumberField.getText(), StringUtils.abbreviate(smsMessageField.getText(), MAX_LENGTH)).showDialog();

                    // The CRM event records the full message text together with the recipient and
                    // sender taken from the DTO.
                    CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), "Til: " + smsDTO.getCellular() + " Fra: " + smsDTO.getSender(), smsMessageField.getText(), logTargetForPrimaryKey);

                    // Only a successful send closes the dialog.
                    dispose();


                } catch (Exception ex) {

                    ex.printStackTrace();
                    // The failure is logged on the same customer target with the same text,
                    // prefixed "Feilet" in the title.
                    CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), "Feilet Til: " + smsDTO.getCellular() + " Fra: " + smsDTO.getSender(), smsMessageField.getText(), logTargetForPrimaryKey);

                    MessageBox.createErrorMessageBox("Kunne ikke sende SMS til " + smsToNumberField.getText(), "Feilmelding :" + ex.getMessage()).showDialog();
                }


            }
        });

        // Adds the cancel button next to "Send SMS".
        addDefaultAbortButton();
    }

    /**
     * One limit shared by the filter, the counter and the abbreviation at send time.
     */
    private static final int MAX_LENGTH = 250;

    /**
     * Truncates inserts and replacements so the document never grows past max characters, keeping
     * whatever prefix of the new text still fits.
     */
    static class LimitDocumentFilter extends DocumentFilter {

        private final int max;

        public LimitDocumentFilter(int max) {
            this.max = max;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                throws BadLocationException {
            // A null insert changes nothing.
            if (string == null) {
                return;
            }

            int currentLength = fb.getDocument().getLength();
            int newLength = currentLength + string.length();
            // With max 250 and 240 characters present, inserting 15 characters gives 255, so
            // allowed is 10 and only the first 10 are inserted; a full document gets nothing, and
            // there is no error.
            if (newLength <= max) {
                super.insertString(fb, offset, string, attr);
            } else {
                int allowed = max - currentLength;
                if (allowed > 0) {
                    super.insertString(fb, offset, string.substring(0, allowed), attr);
                }
            }

        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            int currentLength = fb.getDocument().getLength();
            // Characters being replaced count as freed space, so the new length is current minus
            // replaced plus inserted.
            int newLength = currentLength - length + (text != null ? text.length() : 0);
            // A null text is a pure deletion, which can only shorten the document and is always
            // allowed.
            if (text == null) {
                super.replace(fb, offset, length, null, attrs);
                return;
            }
            if (newLength <= max) {
                super.replace(fb, offset, length, text, attrs);
            } else {
                // Example: 250 characters present, 5 selected and 20 pasted gives 265, so allowed
                // is 250 minus 245, which is 5, and the 5 selected characters are replaced by the
                // first 5 pasted.
                int allowed = max - (currentLength - length);
                // allowed reaches zero only when nothing is selected and the document is already
                // full, in which case the typed text is dropped.
                if (allowed > 0) {
                    super.replace(fb, offset, length, text.substring(0, allowed), attrs);
                }
            }
        }
    }
}
