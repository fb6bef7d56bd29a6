/*
 * Sends order-related SMS messages through the PrintServiceClient gateway and, for automatic
 * sends, records each attempt as a CRM event on the customer. sendSmsFromHode fills a FormatGroup
 * text template stored in CMS with the hodeObject's bean properties and passes the result to
 * senSmsSilent. It then logs success or failure against the customer. sendSmsFromHodeDialog fills
 * the "manual" template instead and opens an SMSDialog so the user can edit and send the message.
 * Sender list and credentials are read from SMSOptionPage on every call, and in developer mode the
 * configuration is printed as presence flags, a length and SHA-256 fingerprints rather than raw
 * values.
 */
package com.garrevex.olfi.modules.eniro.sms;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import org.apache.commons.lang.StringUtils;

public class SmsUtil {


    /**
     * A new array is built on each call, so a caller that changes its copy does not affect other
     * callers.
     */
    public static String[] getFromAddresses() {
        return new String[]{"Sampleco Ltd", "20000000", "Sampleco Suite", "Sampleco"};
    }

    /**
     * SMS check for availability
     */
    public static boolean SMSEnabled() {
        // Unconditionally true; the SMSOptionPage enabled flag is only reported in the developer
        // log and is not consulted here.
        return true;
    }


    /**
     * SMS check for showing menu
     */
    public static boolean showSMSMEnuPoint() {
        return true;
    }


    /**
     * Returns true when the gateway call completes without throwing and false on any exception,
     * which is printed to stderr; the response string is only printed, so true means no exception,
     * not confirmed delivery.
     */
    public static boolean senSmsSilent(String smsToNumber, String smsSender, String selgerid, String smsMessage) {


        SmsDTO smsDTO = new SmsDTO();
        smsDTO.setCellular(smsToNumber);
        smsDTO.setSender(smsSender);
        smsDTO.setUserId(selgerid);

        // commons-lang abbreviate caps the text at 250 characters: a 300-character message becomes
        // its first 247 characters plus "...", and a null message stays null.
        smsDTO.setMsg(StringUtils.abbreviate(smsMessage, 250));

        try {
            PrintServiceClient instance = PrintServiceClient.getInstance();
            String host = "https://print-gateway.example/belmeno/sendSms";
            // Logging comes before initialize, so the configuration is still printed when
            // initialization or sending fails.
            logDeveloperSmsConfiguration(host, SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash());
            instance.initialize(host);
            // User and password hash are passed with each request and re-read from SMSOptionPage
            // here, so option changes apply to the next send.
            String sendSms = instance.sendSms(smsDTO, SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash());

            System.out.println("SMS sendt til " + smsToNumber + " " + smsMessage + "   reponse :  " + sendSms);
            return true;


        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Feil ved sending av sms til " + smsToNumber + " " + smsMessage);
            return false;

        }
    }

    /**
     * Prints only in developer mode, and never the raw user or password hash: only whether each is
     * set, the hash length and 12-hex-digit fingerprints.
     */
    public static void logDeveloperSmsConfiguration(String host, String smsUser, String passwordHash) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }
        System.err.println("SMS developer configuration: endpoint=" + host
                + ", enabled=" + SMSOptionPage.isSMSEnabled()
                + ", userConfigured=" + isConfigured(smsUser)
                + ", userFingerprint=" + fingerprint(smsUser)
                + ", passwordHashConfigured=" + isConfigured(passwordHash)
                + ", passwordHashLength=" + length(passwordHash)
                + ", passwordHashFingerprint=" + fingerprint(passwordHash));
    }

    private static boolean isConfigured(String value) {
        // A whitespace-only value counts as not configured.
        return value != null && !value.trim().isEmpty();
    }

    private static int length(String value) {
        return value == null ? 0 : value.length();
    }

    /**
     * Returns "-" for unset values and "unavailable" if SHA-256 cannot be obtained; otherwise the
     * first 6 digest bytes as two lowercase hex digits each.
     */
    private static String fingerprint(String value) {
        if (!isConfigured(value)) {
            return "-";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                // Masking turns the signed byte into 0–255, so a byte of -1 prints as "ff".
                result.append(String.format("%02x", digest[i] & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException ex) {
            return "unavailable";
        }
    }

    /**
     * Sends only when the mobile number has at least 8 characters and at least one sender is
     * configured; otherwise it prints the number and sends nothing. The first configured sender is
     * always used.
     */
    public static void sendSmsFromHode(hodeObject hode) throws IOException, ExpectedFaultException, DataFormatException {


        List<String> smsSenderList = SMSOptionPage.getSMSSender();

        if (hode.getMobil() != null && hode.getMobil().length() >= 8 && !smsSenderList.isEmpty()) {
            String smsMessage = "Ordre:" + hode.getOrdrenr();
            String smsToNumber = hode.getMobil();
            String smsSender = smsSenderList.get(0);

            String selgerid = hode.getSelgerid();


            FormatGroup f = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "ordrebekreftelse", FormatGroup.class);


            // This prints the "Ordre:" default, which the template result on the next line
            // replaces before sending.
            System.err.println("FormatGroup smstext : " + smsMessage);
            smsMessage = BeanPropertyUtil.replaceText(hode, f.getSmstext());
            System.err.println("replaced  smstext : " + smsMessage);


            boolean smsOk = senSmsSilent(smsToNumber, smsSender, selgerid, smsMessage);


            //logg avsendt SMS til Kunde hvis mulig.
            CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey((hode.getKundeid() + ""));
            // A CRM event is logged on both outcomes; a failed send gets a "Feilet" prefix in its
            // context text.
            String CrmContext = "Til: " + smsToNumber + " Fra: " + smsSender;
            if (!smsOk) {
                CrmContext = "Feilet Til: " + smsToNumber + " Fra: " + smsSender;
            }
            // The logged message is the filled template text, not the "Ordre:" default.
            CRMService.addEvent(CRMSystemEventTypes.SMS.getEventType(), CrmContext, smsMessage, logTargetForPrimaryKey);

        } else {
            System.err.println("Ugyldig mobilnr : " + hode.getMobil());
        }
    }


    public static void sendSmsFromHodeDialog(hodeObject hode) {
        try {

            // Stays the text used if loading or filling the "manual" template throws, since that
            // failure is only logged.
            String smsText = "Ordre:" + hode.getOrdrenr();

            //select from cms prop manual
            try {
                FormatGroup f;
                f = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", "manual", FormatGroup.class);
                System.err.println("FormatGroup smstext : " + smsText);
                smsText = BeanPropertyUtil.replaceText(hode, f.getSmstext());
            } catch (Exception ex) {
                Logger.getLogger(SmsUtil.class.getName()).log(Level.SEVERE, null, ex);
            }


            String smsToNumber = hode.getMobil();
            List<String> smsSenderList = SMSOptionPage.getSMSSender();


            // Without a sender the dialog is never opened; the user gets an error box instead.
            if (smsSenderList.isEmpty()) {
                MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
            } else {
                // The customer id is passed as a string built by concatenation.
                SMSDialog smsDialog = new SMSDialog(smsText, smsToNumber, smsSenderList, hode.getKundeid() + "");

                smsDialog.showDialogInCenter();

            }
        } catch (IOException | ExpectedFaultException ex) {
            // Reading the sender list or opening the dialog can throw these; the user sees the
            // same missing-sender message, logged under ServiceUtil's logger name.
            MessageBox.createErrorMessageBox("SMS Mangler avsender", "Du har ingen gyldig avsender for SMS").showDialog();
            Logger.getLogger(ServiceUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


}
