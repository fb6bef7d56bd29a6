/*
 * Asks the user for a code received by SMS, to complete a module order. The dialog shows the
 * registered number and a code field, and its affirmative action runs inside a progress dialog.
 * That action checks the code length, stores the code on the supplied OrderModuleRequest and
 * submits the request to the license server at SMSOptionPage.serverURL. When the response reports
 * the module as bought, the exit value is set to true and the dialog closes, so callers can read
 * the outcome from that exit value; any other result shows a message and keeps the dialog open.
 */
package com.garrevex.olfi.services.sms;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.module.ModuleLicenseHTTPClient;
import com.garrevex.license.client.http.module.request.OrderModuleRequest;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SMSCodeValidationDialog extends StandardDialog {

    private String smsMessage;
    private String smsNumber;


    public SMSCodeValidationDialog(final String smsMessage, String smsNumber, final OrderModuleRequest omr) {
        super("Valideringskode fra SMS ", smsMessage, GarrevexIcons.getIcon("images/16/mobilephone1.png"), true);
        this.smsNumber = smsNumber;
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));

        JPanel wrappertop = new JPanel(new GridLayout(2, 2));
        wrappertop.add(new JLabel("Registrert mobilnr"));
        wrappertop.add(new JLabel(smsNumber));
        wrappertop.add(new JLabel("Tast inn kode"));
        final JTextField smsCode = new JTextField();
        UiUtils.enterNextFocus(smsCode);
        wrappertop.add(smsCode);
        
        jPanel.add(wrappertop, BorderLayout.NORTH);



        setView(jPanel);
        addAffirmativeButton(new AbstractSimpleProgressAction("Send kode", GarrevexIcons.getIcon("images/32/question.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                // The runnable is bound to the progress dialog as its worker, so the progress text
                // set below appears there while the server call runs.
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        try {
                            String code = smsCode.getText();
                            // This is set before validation, so a too-short code also shows this
                            // text briefly before the warning appears.
                            setProgressText("Venter på svar fra server");

                            // Only the length is checked here: "123" is rejected without any
                            // request, while "1234" or "abcd" are sent, and the server decides
                            // whether the code is valid.
                            if (code.length() < 4) {
                                MessageBox.createMessageBox("Tast inn gyldig kode", "Koden fra SMS skal være på minst 4 tegn").showDialog();
                            } else {
                                // The caller's request object is changed in place, so each retry
                                // overwrites the code from the previous attempt.
                                omr.setSmsCode(code);
                                System.out.println("module :" + omr.getModuleNr());
                                PurchaseResponseObject orderModule = ModuleLicenseHTTPClient.orderModule(SMSOptionPage.serverURL, omr);
                                if (orderModule.isModuleBought()) {

                                    MessageBox.createMessageBox("Modulen er aktivert", orderModule.getMessage()).showDialog();
                                    // The exit value becomes true only on this path.
                                    SMSCodeValidationDialog.this.setExitValue(true);
                                    SMSCodeValidationDialog.this.dispose();

                                } else {
                                    // When the server refuses, the dialog stays open so another
                                    // code can be entered.
                                    MessageBox.createMessageBox("Noe gikk feil", orderModule.getMessage()).showDialog();
                                }

                            }

                        } catch (IOException | ExpectedFaultException ex) {
                            // Only IO and expected server faults are caught; they are logged and
                            // shown to the user, and any other exception leaves this method.
                            Logger.getLogger(SMSCodeValidationDialog.class.getName()).log(Level.SEVERE, null, ex);
                            MessageBox.createMessageBox("Noe gikk feil", ex.getMessage()).showDialog();
                        }
                    }
                };

            }
        });



        // Aborting closes the dialog without contacting the server.
        addDefaultAbortButton();
    }

}
