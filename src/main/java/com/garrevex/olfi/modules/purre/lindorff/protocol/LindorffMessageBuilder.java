package com.garrevex.olfi.modules.purre.lindorff.protocol;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.LindorffMessageHelper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing.LindorffCaseBuilder;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing.LindorffCaseMessageBuilder;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffInvoiceService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Klasse for å lage melding til Lindorff basert på reskontrodata
 * 
 */
public class LindorffMessageBuilder {

    /**
     * Bygger opp en del av en melding som inneholder data for betaling. Kan generellt kun brukes for å legge til en rekke med poster da summering og header
     * må legges til for å få en gyldig melding.
     * 
     * @param messageBuffer
     *            stringbuffer med eksisterende data
     * @param lindorffCaseToAttachTo
     *            case som man skal legge til posten mot
     * @param accountingPost
     *            post som skal legges til
     * @param ourCustomerId
     *            vår kundeid (ikke lindorff sin)
     */
    public static void addPaymentMessage(StringBuilder messageBuffer, LindorffCase lindorffCaseToAttachTo, reskontroposterObject accountingPost, String ourCustomerId) {
        BigDecimal amount;
        String currencyCode;
        
        // utledes data basert på valuta for beløpet
        boolean postDefaultCurrency = LindorffInvoiceService.isPostDefaultCurrency(accountingPost);
        // In the default currency the ledger amount is used and the code is always NOK; otherwise
        // the currency amount and code are used. Both are negated, so a negative ledger post (a
        // payment) becomes a positive payment amount.
        if (postDefaultCurrency) {
            amount = accountingPost.getBelop().negate();
            currencyCode = "NOK";
        } else {
            amount = accountingPost.getValutabelop().negate();
            // A null or blank currency code falls back to NOK; any other code is upper-cased, so
            // "eur" is sent as "EUR".
            currencyCode = (accountingPost.getValutakode() == null || accountingPost.getValutakode().trim().isEmpty()) ? "NOK" : accountingPost.getValutakode().toUpperCase();
        }
        // bygger opp betalingsposten
        LindorffCaseMessageBuilder.appendPaymentRecord(new ArrayList<String>(), messageBuffer, lindorffCaseToAttachTo.getInkasso_ref(), ourCustomerId, amount, currencyCode, accountingPost.getForingsdato(), accountingPost.getReferansenr() + "_" + accountingPost.getBilagsnr() );

    }

    
    
    /**
     * Oppretter en case-melding for poster som skal ut til lindorff
     * 
     * @param messageBuffer
     *            strengen med data som er bygget opp
     * @param customer
     *            kundeobjektet
     * @param isBusinessCustomer
     *            om kunden er en bedrift
     * @param singleReskontroPosts
     *            poster som skal være med i case
     * @param currencyCode
     *            valutakoden
     * @param ourCustomerId
     *            kundeid til oss som leverandør
     * @param messageDescription
     *            beskrivelse av meldingen
     * @param customerReference
     *            kundereferansen
     * @return par med 1. antall records, 2. hovedstol
     */
    public static Pair<Integer, BigDecimal> addCaseMessage(StringBuilder messageBuffer, kundeObject customer, boolean isBusinessCustomer, List<reskontroposterObject> singleReskontroPosts, String currencyCode, String ourCustomerId, String messageDescription, String customerReference) {
        // recordCount counts every record written for this case, including the closing sum record,
        // so the caller can total records across cases.
        int recordCount = 0;
        int invoiceCount = 0;
        List<String> warnings = new ArrayList<>();
        // oppretter startposten
        LindorffCaseBuilder.appendStartRecord(warnings, messageBuffer, ourCustomerId, isBusinessCustomer, "", "");
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        recordCount++;

        // oppretter eier posten 
        recordCount++;
        LindorffCaseBuilder.appendOwerInformationRecord(warnings, messageBuffer, customer, customerReference, "0");
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        
        // legger til eiernavn
        recordCount++;
        LindorffCaseBuilder.appendOwerNameRecord(warnings, messageBuffer, customer, isBusinessCustomer);
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        
        // legger til address
        recordCount++;
        LindorffCaseBuilder.appendOwerAddressRecord(warnings, messageBuffer, customer);
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        
        // legger til epost
        recordCount++;
        LindorffCaseBuilder.appendOwerEmailRecord(warnings, messageBuffer, customer);
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        
        // legger til post ledetekst
        recordCount++;
        LindorffCaseBuilder.appendOwerAddressExtraInformationRecord(warnings, messageBuffer, customer);
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
         
        BigDecimal client_consolidated_principal_amount = BigDecimal.ZERO;
        // Each claim record returns the amount it wrote, and these are summed into the principal
        // used by the sum record. For example, posts of 100.00 and 250.50 give a principal of
        // 350.50 and an invoiceCount of 2. An empty list gives a principal of zero and no claim
        // records.
        for (reskontroposterObject accountingPost : singleReskontroPosts) {
             client_consolidated_principal_amount = client_consolidated_principal_amount.add(LindorffCaseBuilder.appendClaimAmountRecord(warnings, messageBuffer, customer, accountingPost, BigDecimal.ZERO, null, isBusinessCustomer));
             LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
            
            recordCount++;
            invoiceCount++;
        }
        int commentRecordCount = 0;
        // The comment is only written when a description is present. It may span several records,
        // and their number is added to recordCount and passed to the sum record.
        if (messageDescription != null && !messageDescription.isEmpty()) {
            // beskriver case
             commentRecordCount = LindorffCaseBuilder.appendCaseCommentOverManyLines(warnings, messageBuffer, messageDescription, new Date());
            recordCount += commentRecordCount;
        }
       
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);

        // avslutter casen med sumpost
        LindorffCaseBuilder.appendCaseSumRecord(warnings, messageBuffer, client_consolidated_principal_amount, currencyCode, invoiceCount, commentRecordCount);
       
        recordCount++;
       
        // The caller needs both the record count and the principal to build the shipment summary
        // with addCasesSummaryMessage.
        return new Pair<>(recordCount, client_consolidated_principal_amount);
    }

    
    /**
     * Legger til samlesumsmelding for meldingen mot inkasso
     * 
     * @param messageBuffer
     *            streng bufferen med data
     * @param recordCount
     *            antall recorder så langt i meldingen
     * @param principal_amount_of_all_cases
     *            samlet beløp for alle case som inngår
     */
    public static void addCasesSummaryMessage(StringBuilder messageBuffer, int recordCount, BigDecimal principal_amount_of_all_cases) {
        
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
        // The incoming count covers the records written so far, and the increment adds the summary
        // record itself, so the total passed on includes this record.
        recordCount++;
        LindorffCaseBuilder.appendShipmentSumRecord(new ArrayList<String>(), messageBuffer, principal_amount_of_all_cases, recordCount);
        LindorffCaseBuilder.appendLineBreakIfNeeded(messageBuffer);
    }

    /**
     * Oppretter en wrapper med meldingen klar for sending
     * 
     * @param content
     *            innholdet i meldingen
     * @param messageId
     *            id for meldingen
     * @return wrapper med meldingen
     */
    public static LindorffMessageWrapper createMessageForDelivery(StringBuilder content, String messageId) {
        return createMessageForDelivery(content.toString(), messageId);
    }
    
    /**
     * Oppretter en wrapper med meldingen klar for sending
     * 
     * @param content
     *            innholdet i meldingen
     * @param messageId
     *            id for meldingen
     * @return wrapper med meldingen
     */
    public static LindorffMessageWrapper createMessageForDelivery(String content, String messageId) {
        return new LindorffMessageWrapper(LindorffMessageHelper.getBytesFromString(content), messageId);
    }

}
