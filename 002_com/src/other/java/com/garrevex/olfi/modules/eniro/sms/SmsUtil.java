/*
 * Sends order-related SMS messages and records each send as a CRM event on the customer.
 * sendSmsFromHode checks the order header's mobile number and the configured senders, fills a CMS
 * template with the header's bean properties, sends through senSmsSilent, and then logs the
 * outcome. sendSmsFromHodeDialog fills a different template and opens an SMSDialog so the user
 * sends the message. The class keeps no state of its own. The SMS account credentials and the
 * sender list both come from SMSOptionPage.
 */
package com.garrevex.olfi.modules.eniro.sms;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.services.sms.SMSDialog;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import belmeno.api.SmsDTO;
import belmeno.service.client.PrintServiceClient;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class SmsUtil {

    public static String[] getFromAddresses() {
        return new String[]{"Garrevex AS", "40000000", "Garrevex ERP", "Garrevex"};
    }

    /**
     * Returns a constant, so any feature gated on it is always enabled.
     */
    public static boolean SMSEnabled() {
        return true;
    }

    public static boolean showSMSMEnuPoint() {
        return true;
    }

    /**
     * Copies the four arguments into an SmsDTO and sends it with the account user and password
     * hash from SMSOptionPage. Any exception is caught, printed and turned into false, so a caller
     * learns only whether the send went through.
     */
    public static boolean senSmsSilent(String smsToNumber, String smsSender, String selgerid, String smsMessage) {


        SmsDTO smsDTO = new SmsDTO();
        smsDTO.setCellular(smsToNumber);
        smsDTO.setSender(smsSender);
        smsDTO.setUserId(selgerid);
        smsDTO.setMsg(smsMessage);

        try {
            PrintServiceClient instance = PrintServiceClient.getInstance();
            String host = "http://belmeno.example/belmeno/sendSms";
            // The shared client instance is initialised with the endpoint again on every send.
            instance.initialize(host);
            instance.sendSms(smsDTO, SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash());
            System.out.println("SMS sendt til " + smsToNumber + " " + smsMessage);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Feil ved sending av sms til " + smsToNumber + " " + smsMessage);
            return false;
        }


    }


    public static void sendSmsFromHode(hodeObject hode) throws IOException,
            ExpectedFaultException, DataFormatException {
        List<String> smsSenderList = com.garrevex.olfi.services.sms.option.SMSOptionPage.getSMSSender();

        // A null number or one shorter than 8 characters, such as the 7-character "1234567", stops
        // the method here. An empty sender list also stops it. Nothing is sent and no CRM event is
        // logged.
        if (hode.getMobil() == null || hode.getMobil().length() < 8 || smsSenderList.isEmpty()) {
            System.err.println("Ugyldig mobilnr : " + hode.getMobil());
            return;
        }

        String smsMessage = "Ordre:" + hode.getOrdrenr();
        String smsToNumber = hode.getMobil();
        // Only the first configured sender is used.
        String smsSender = smsSenderList.get(0);
        String selgerid = hode.getSelgerid();
        FormatGroup f = (FormatGroup) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "ordrebekreftelse", FormatGroup.class);
        System.err.println("FormatGroup smstext : " + smsMessage);
        // The "Ordre:" text set above is only a placeholder for the log line. The real message is
        // the "ordrebekreftelse" template with the header's properties substituted.
        smsMessage = BeanPropertyUtil.replaceText(hode, f.getSmstext());
        System.err.println("replaced  smstext : " + smsMessage);


        // The boolean result chooses the CRM context text below; a failed send does not throw.
        boolean smsOk = senSmsSilent(smsToNumber, smsSender, selgerid, smsMessage);


        //logg til crm
        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(hode.getKundeid() + "");
        String CrmContext = "Til: " + smsToNumber + " Fra: " + smsSender;
        if (!smsOk) {
            CrmContext = "Feilet Til: " + smsToNumber + " Fra: " + smsSender;
        }
        // An event is logged for both outcomes. A failure is marked only by the "Feilet" prefix in
        // the context text, and the target is the customer keyed by kundeid as a string.
        CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), CrmContext, smsMessage, logTargetForPrimaryKey);


    }

    /**
     * The number is not checked here, and the SMSDialog receives every configured sender rather
     * than just the first.
     */
    public static void sendSmsFromHodeDialog(hodeObject hode) {
        try {
            String smsText = "Ordre:" + hode.getOrdrenr();
            // If the "manual" template cannot be read or filled, the exception is logged and the
            // default "Ordre:<ordrenr>" text is kept.
            try {

                FormatGroup f = (FormatGroup) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "manual", FormatGroup.class);
                System.err.println("FormatGroup smstext : " + smsText);
                smsText = BeanPropertyUtil.replaceText(hode, f.getSmstext());
            } catch (Exception ex) {
                Logger.getLogger(SmsUtil.class.getName()).log(Level.SEVERE, null, ex);
            }

            String smsToNumber = hode.getMobil();
            List<String> smsSenderList = SMSOptionPage.getSMSSender();
            // An empty sender list shows an error box instead of the dialog.
            if (smsSenderList.isEmpty()) {
                MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
            } else {
                SMSDialog smsDialog = new SMSDialog(smsText, smsToNumber, smsSenderList, hode.getKundeid() + "");
                smsDialog.showDialogInCenter();
            }

        } catch (IOException ex) {
            // The template step catches its own exceptions, so these come from the later calls.
            // Both kinds show the same missing-sender message as an empty list does.
            MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
            Logger.getLogger(ServiceUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExpectedFaultException ex) {
            MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
            Logger.getLogger(ServiceUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
