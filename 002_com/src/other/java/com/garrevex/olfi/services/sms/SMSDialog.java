/*
 * Builds a modal dialog for composing an SMS, with a sender picked from the supplied list, a
 * prefilled recipient number and editable message text. When the affirmative button is clicked,
 * the entered values are packed into an SmsDTO and sent through the print service client. The
 * outcome is recorded as a CRM SMS event on the customer target resolved from kundeid. On success
 * a confirmation is shown and the dialog closes; if an exception is thrown, a failure event is
 * logged and an error is shown, and the dialog stays open for another try.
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

public class SMSDialog extends StandardDialog {

    private String smsText;
    private String smsToNumber;

    public SMSDialog(String smsText, String smsToNumber, List<String> smsSenderList, String kundeid) {
        super("Send SMS", "", GarrevexIcons.getIcon("images/16/mobilephone1.png"), true);       
        this.smsText = smsText;
        this.smsToNumber = smsToNumber;

        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));


        final JComboBox smsSenderComboBox = new JComboBox();
        // The combo box offers the given list in its order. A null list throws here, and an empty
        // list leaves no selected item.
        smsSenderComboBox.setModel(new DefaultComboBoxModel(smsSenderList.toArray()));

        // Two rows of label and field pairs: the sender choice, then the recipient number.
        JPanel wrappertop = new JPanel(new GridLayout(2, 2));
        wrappertop.add(new JLabel("Avsender"));
        wrappertop.add(smsSenderComboBox);

        wrappertop.add(new JLabel("Til mobilnr"));
        final JTextField smsToNumberField = new JTextField(smsToNumber);
        wrappertop.add(smsToNumberField);

        JPanel wrapper = new JPanel(new GridLayout(1, 2));
        wrapper.add(new JLabel("Melding"));        
        final JTextArea smsMessagerField = new JTextArea(5, 25);
        smsMessagerField.setText(smsText);
        wrapper.add(new JScrollPane(smsMessagerField));
        





        jPanel.add(wrappertop, BorderLayout.NORTH);
        // Added without a constraint, so the message row goes to BorderLayout's centre and takes
        // any extra space when the dialog grows.
        jPanel.add(wrapper);
        

      
        setView(jPanel);
        addAffirmativeButton(new AbstractAction("Send SMS", GarrevexIcons.getIcon("images/16/mobilephone1.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {              
                
                SmsDTO smsDTO = new SmsDTO();
                smsDTO.setCellular(smsToNumberField.getText());
                // Concatenating with an empty string turns the selection into text, so with no
                // selection the sender becomes the string "null".
                smsDTO.setSender(smsSenderComboBox.getSelectedItem() + "");
                smsDTO.setUserId(Workbench.getUser().getSelgerid());
                smsDTO.setMsg(smsMessagerField.getText());
             
                // The target is resolved before the try so the success and failure branches both
                // log against the same customer.
                CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(kundeid);
                
                
                try {                   
                    PrintServiceClient instance = PrintServiceClient.getInstance();
                    String host = "http://print-service.example/belmeno/sendSms";
                    // The client is initialised with the fixed endpoint on every click, before
                    // each send.
                    instance.initialize(host);
                    
                    instance.sendSms(smsDTO, SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash());
                    MessageBox.createMessageBox("SMS sendt til " + smsToNumberField.getText(), smsMessagerField.getText()).showDialog();
                    // The success event is logged only after sendSms and the confirmation box
                    // return; an exception from either of them, or from this call, goes to the
                    // catch below.
                    CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), "Til: " + smsDTO.getCellular() + " Fra: " + smsDTO.getSender(), smsMessagerField.getText(), logTargetForPrimaryKey);
                    // The dialog closes only on this success path.
                    SMSDialog.this.dispose();
                } catch (Exception ex) {
                    // The failure event reuses the DTO values already set, so it names the same
                    // number and sender that were attempted.
                    CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), "Feilet Til: " + smsDTO.getCellular() + " Fra: " +smsDTO.getSender(), smsMessagerField.getText(), logTargetForPrimaryKey);
                    MessageBox.createErrorMessageBox("Kunne ikke sende SMS til " + smsToNumberField.getText(), "Feilmelding :" + ex.getMessage()).showDialog();
                }


            }
        });

        // Cancelling closes the dialog without sending or logging anything.
        addDefaultAbortButton();
    }


}
