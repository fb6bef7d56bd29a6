/*
 * Sends one invoice to an eFaktura REST service, but only when eFaktura is activated. It reads the
 * invoice fields from the job's source header through EdiOrder. It then uploads the first
 * converted document as a PDF to temporary storage and passes the download link to sendInvoice,
 * together with the amounts, due date, account and KID. A response code above zero becomes an
 * exception carrying the code and message. When eFaktura is not activated, it throws a message
 * telling the user where to enter the settings.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.efaktura.TempStorageClient;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.restclient.efaktura.api.DefaultApi;
import com.garrevex.restclient.efaktura.model.SendInvoiceResponse;

import java.util.Date;

public class Efaktura implements TransporterInterface {

    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        System.err.println("Implement efaktura sending!!");
        if ( EfakturaOptions.isEfakturaActivated() ) {
            // The job source is cast to a header object, so any other source type fails here with
            // a ClassCastException.
            EdiOrder e = new EdiOrder( (hodeObject) job.getSource());

            // Only the first converted item is sent and any further items are ignored; an empty
            // array fails here.
            byte[] fakturaReport = data[0].getBytes();
            DefaultApi api = EfakturaOptions.getApiClient();

            Long organisationNumber = new Long( Workbench.getFirma().getOrgnr());
            Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();
            Long customerId = new Long(e.getKundeid());
            Long invoiceNumber = new Long(e.getFakturanr());

            Date dueDate = e.getForfallsdato();
            Double amount = e.getFakturabelop().doubleValue();
            Double minimumAmount = e.getFakturabelop().doubleValue();
            // Invoice type "K", matched ignoring case, sends both amounts as zero; for example, a
            // 1250.00 invoice of type "k" goes out with amount 0.0 and minimum 0.0.
            if ( e.getFakturatype().equalsIgnoreCase("K")) {
                amount = 0.0;
                minimumAmount = 0.0;
            }

            Long billingAmountNumber =  new Long(e.getBankAccount());

            // The pair holds the upload URL first and the download URL second, both for a file
            // named after the invoice number plus ".pdf".
            Pair<String, String> pp =  TempStorageClient.generateUrls(e.getFakturanr() + ".pdf", 1);
            String uploadUrl = pp.getFirst();

            // The upload runs before sendInvoice, so the link handed to the service already points
            // at the file; a later rejection does not remove the upload.
            TempStorageClient.upload( uploadUrl, fakturaReport);
            String downloadUrl = pp.getSecond();
            System.out.println( downloadUrl);
            String kid  = e.getKidreferanse();

            System.err.println("companyId:" + companyId);
            System.err.println("organisationNumber:" + organisationNumber);
            System.err.println("customerId:" + customerId);
            System.err.println("invoiceNumber:" + invoiceNumber);
            System.err.println("amount:" + amount);
            System.err.println("dueDate:" + dueDate);
            System.err.println("minimumAmount:" + minimumAmount);
            System.err.println("billingAmountNumber:" + billingAmountNumber);
            System.err.println("downloadUrl:" + downloadUrl);
            System.err.println("kid:" + kid);

            // The arguments are positional, so their order must match the generated client's
            // signature.
            SendInvoiceResponse sendInvoice = api.sendInvoice(  companyId, organisationNumber, customerId, invoiceNumber,
                    amount,
                    dueDate,
                    minimumAmount,
                    billingAmountNumber,
                    downloadUrl,
                    kid
            );
            int code = sendInvoice.getCode();
            // a code above 0 is a rejection
            if (code > 0) {
                throw new Exception(code + "-" + sendInvoice.getMessage());
            }
            // A code of zero or below falls through to here and counts as sent.
            String message = sendInvoice.getMessage();
            System.out.println("Efaktura is sendt! message : " + message);
        } else {
            // Reached without any upload or service call.
            throw new Exception("Du har ikke tilgag til å sende med eFaktura, fyll inn brukerinformasjon i Fil->Klient opplysninger-> Generelt -> eFaktura!");
        }
        // Every failure above ends in an exception, so this method never returns false.
        return true;
    }
}
