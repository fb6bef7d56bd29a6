/*
 * Sends one invoice to the eFaktura service and returns true only when the service accepts it. The
 * order and customer are read from the job's source, and a receiver lookup for that customer must
 * pass validation before anything else happens. The PDF bytes are then uploaded to temporary
 * storage, and the invoice fields are sent together with the matching download URL. Any rejection
 * or API failure is rethrown as a plain Exception, so the caller either gets true or an exception.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.efaktura.TempStorageClient;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.restclient.efaktura.api.DefaultApi;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;
import com.garrevex.restclient.efaktura.model.SendInvoiceResponse;

import java.util.Date;
import java.util.Optional;

public class Efaktura implements TransporterInterface {

    @Override
    public boolean publish(JobWrapper publish, ConvertedData... cd) throws Exception {
        System.err.println("Implement efaktura sending!!");
        // When eFaktura is not activated, nothing is looked up or sent and control falls through
        // to the exception at the end of the method.
        if (EfakturaOptions.isEfakturaActivated()) {
            DefaultApi api = EfakturaOptions.getApiClient();
            // The job's source must be a hodeObject; any other type fails this cast before any
            // network call is made.
            EdiOrder order = new EdiOrder((hodeObject) publish.getSource());
            ReceiverSearchResponse receiver = EfakturaUtils.findReceiver(KundeUtils.getKunde(order.getKundeid()));
            StringBuilder errorString = new StringBuilder();
            // validateResponse writes any problem with the receiver into errorString, and a
            // non-empty builder stops the send before the PDF is uploaded.
            EfakturaUtils.validateResponse(receiver,errorString);

            if ((errorString!=null) && (errorString.length()>0)) {
               throw new Exception (errorString.toString());
            }

            // Only the first converted item is sent, so at least one must be passed or this index
            // throws.
            byte[] reportContent = cd[0].getBytes();

            Long organisationNumber = Long.valueOf(Workbench.getFirma().getOrgnr());
            Long companyId = FakturaWebOptions.getGarrevexWsCompanyId();
            Long customerId = Long.valueOf(order.getKundeid());
            Long invoiceNumber = Long.valueOf(order.getFakturanr());
            Date dueDate = order.getForfallsdato();
            Double amount = order.getFakturabelop().doubleValue();
            Double minimumPaymentAmount = order.getFakturabelop().doubleValue();
            // credit notes are sent with zero amounts
            if (order.getFakturatype().equalsIgnoreCase("K")) {
                amount = Double.valueOf(0.0D);
                minimumPaymentAmount = Double.valueOf(0.0D);
            }

            String billingAmountNumber = Optional.ofNullable(order.getBankAccount()).orElse("");
            // Every non-digit is stripped, so "1234.56.78901" becomes "12345678901", and a missing
            // account becomes an empty string rather than null.
            billingAmountNumber = billingAmountNumber.replaceAll("\\D", "");

            // The pair holds the upload URL first and the download URL second, and the file is
            // named after the invoice number, so invoice 1042 gives "1042.pdf".
            Pair<String, String> urls = TempStorageClient.generateUrls(order.getFakturanr() + ".pdf", 1);
            String uploadUrl = urls.getFirst();
            // The upload happens before sendInvoice, so the download URL given to the service
            // already points at the content.
            TempStorageClient.upload(uploadUrl, reportContent);

            String downloadUrl = urls.getSecond();
            System.out.println(downloadUrl);

            String kid = order.getKidreferanse();
            System.err.println("eFaktura info START\n=======================================");

            System.err.println("companyId:" +companyId);
            System.err.println("organisationNumber:" +organisationNumber);
            System.err.println("customerId:" +customerId);
            System.err.println("invoiceNumber:" +invoiceNumber);
            System.err.println("amount:" +amount);
            System.err.println("dueDate:" +dueDate);
            System.err.println("minimumAmount:" +minimumPaymentAmount);
            System.err.println("billingAmountNumber:" +billingAmountNumber);
            System.err.println("downloadUrl:" +downloadUrl);
            System.err.println("kid:" +kid);

            System.err.println("=======================================");
            try{

                // Arguments are positional, and amount and minimumPaymentAmount are both Double,
                // so swapping them would still compile.
                SendInvoiceResponse resp = api.sendInvoice(companyId, organisationNumber, customerId, invoiceNumber, amount, dueDate, minimumPaymentAmount, billingAmountNumber, downloadUrl, kid);
                // a code above 0 is a rejection, as for the receiver lookup above
                if (resp.getCode().intValue() > 0) {
                    throw new Exception(resp.getCode() + "-" + resp.getMessage());
                }
                String message = resp.getMessage();
                System.out.println("Efaktura is sendt! message : "+message);
                return true;
            }catch (ApiException ee){
                // An API-level failure becomes a plain Exception carrying the status code and
                // response body, with the ApiException kept as cause.
                throw new Exception(ee.getCode()+"-"+ee.getResponseBody(),ee);
            }
        }
        throw new Exception("Du har ikke tilgang til å sende eFaktura, fyll inn brukerinformasjon i Fil->Klient opplysninger-> Generelt -> eFaktura!");
    }
}
