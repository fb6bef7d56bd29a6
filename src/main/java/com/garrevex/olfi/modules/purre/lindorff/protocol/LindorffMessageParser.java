package com.garrevex.olfi.modules.purre.lindorff.protocol;

import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.LindorffMessageHelper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseClosed;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CasePaymentReceived;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseReceipt;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.INBData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasse for å parse data mottat fra Lindorff til relevant intern data slik at man kan behandle notifikasjoner
 * 
 */
public class LindorffMessageParser {

     /**
     * Leser inn data for en melding hvor case er blitt stengt. i et obj som man kan lese for å plukke ut innholdet
     * 
     * @param line
     *            linje med data
     * @return case close obj
     */
    public static CaseClosed parseCaseClosedMessage(String line) {
        CaseClosed caseInfo = new CaseClosed();
        // The positions are fixed columns in the incoming line. A line shorter than 94 characters
        // throws StringIndexOutOfBoundsException, and so does one shorter than 111 when the action
        // is S15.
        caseInfo.setCaseId(line.substring(13, 33).trim());
        caseInfo.setForeginCaseId(line.substring(33, 41));
        caseInfo.setAmountRemaining(LindorffMessageHelper.parseNumber(line.substring(41, 51)));
        caseInfo.setJudicialAmountRemaining(LindorffMessageHelper.parseNumber(line.substring(51, 61)));
        caseInfo.setInterestAmountRemaining(LindorffMessageHelper.parseNumber(line.substring(61, 71)));
        // Columns 71 to 81 are skipped. parseDate returns null when the date cannot be parsed.
        caseInfo.setCloseDate(LindorffMessageHelper.parseDate(line.substring(81, 89)));
        String action = line.substring(91, 94);
        // sjekker om den er sammenslått med annen
        if ("s15".equalsIgnoreCase(action)) {
            caseInfo.setMerged(true);
            caseInfo.setMergedIntoCaseId(line.substring(94, 111).trim());
        }

        return caseInfo;
    }

   
     /**
     * Leser inn data for en melding hvor en betaling er registrert med case. Legges i et obj som man kan lese for å plukke ut innholdet
     * 
     * @param line
     *            linje med data
     * @return casepayment obj
     */
    public static CasePaymentReceived parseCasePaymentReceivedMessage(String line) {

        CasePaymentReceived caseInfo = new CasePaymentReceived();
        caseInfo.setCaseId(line.substring(13, 33).trim());
        caseInfo.setForeginCaseId(line.substring(33, 41));
        caseInfo.setPaidAmount(LindorffMessageHelper.parseNumber(line.substring(41, 51)));
        caseInfo.setJudicialAmount(LindorffMessageHelper.parseNumber(line.substring(51, 61)));
        caseInfo.setInterestAmount(LindorffMessageHelper.parseNumber(line.substring(61, 71)));
        caseInfo.setPaymentDate(LindorffMessageHelper.parseDate(line.substring(81, 89)));
        // The installment flag is true only when the column holds "J". The judicial flag is true
        // only when its column holds "N".
        caseInfo.setInstallment(line.substring(89, 90).equalsIgnoreCase("J"));
        caseInfo.setJudicialCase(line.substring(90, 91).equalsIgnoreCase("N"));
        // The currency is read from columns 111 to 114, so a payment line must be at least 114
        // characters long.
        caseInfo.setCurrency(line.substring(111, 114));

        return caseInfo;
    }

    /**
     * Leser innholdet av en INB-fil fra inkassoselskapet med betalings- og avslutningsmeldinger
     * 
     * @param fileContent
     *            innholdet i filen
     * @return innkommende data modell med innholdet av filen
     */
    public static INBData parseINBFile(String fileContent) {
        INBData data = new INBData();
        BufferedReader bufferedReader = new BufferedReader(new StringReader(fileContent));
        String content = "";
        // løper igjennom melding og plukker ut viktig data
        try {
            while ((content = bufferedReader.readLine()) != null) {
               
                // Lines shorter than three characters are skipped. Any other line whose first
                // character is neither "I" nor "A" is ignored.
                if (content.length() < 3) {
                    continue;
                }
                if (content.substring(0, 1).equals("I")) {
                    data.getPaymentMessages().add(parseCasePaymentReceivedMessage(content));
                } else if (content.substring(0, 1).equals("A")) {
                    data.getCloseMessages().add(parseCaseClosedMessage(content));
                }
            }
        } catch (IOException ex) {
            // A read error is only logged. Since the reader wraps a String, the messages parsed
            // before the error are still returned.
            Logger.getLogger(LindorffMessageParser.class.getName()).log(Level.SEVERE, null, ex);
        }

        return data;
    }

   
     /**
     * Legger kvitteringsposten over på egit obj slik at man kan lese hvilke caseider som er akseptert
     * 
     * @param data
     *            strengen med innholdet
     * @return liste med kvitteringer
     */
    public static List<CaseReceipt> parseCaseReceipt(String data) {
        List<CaseReceipt> list = new ArrayList<>();

        try {
            BufferedReader bufferedReader = new BufferedReader(new StringReader(data));
            String content = "";
            while ((content = bufferedReader.readLine()) != null) {
                // ikke interessert i for korte linjer
                if (content.length() < 3) {
                    continue;
                }
                CaseReceipt record = new CaseReceipt();
                // The case id is not trimmed here, unlike in the other parsers, so any padding in
                // the 20-character column is kept.
                record.setCaseId(content.substring(0, 20));
                record.setForeginCaseId(content.substring(20, 28));
                record.setAmount(LindorffMessageHelper.parseNumber(content.substring(28, 38)));
                record.setLindorfCustomerNumber(content.substring(38, 50));
                // A line shorter than 53 characters throws here and falls back to NOK. A line
                // shorter than 50 characters throws earlier, outside this try, and stops the whole
                // parse.
                try {
                    record.setCurrency(content.substring(50, 53));
                } catch (Exception e) {
                    record.setCurrency("NOK");
                }
                list.add(record);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(LindorffMessageParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
    
}
