/*
 * Submits the first converted part to an online print service as a print order. The order is
 * filled from the options page, the current company's org number and the current user. When the
 * job's source is a reminder (Purre), the order is forced to duplex and flagged as a reminder.
 * Sending only proceeds when the options allow it; otherwise publish throws, so a normal return is
 * always true.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import belmeno.api.FormCode;
import belmeno.api.PostType;
import belmeno.api.PrintInvoiceDTO;
import belmeno.api.PrintType;
import belmeno.service.client.PrintServiceClient;

public class BelmenoAccessPoint implements TransporterInterface {

    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        boolean sendt = false;
        if ( BelmenoOptionsPage.isCanSendBelmeno() ) {
            //Send data to belmeno
            PrintServiceClient printServiceClient = PrintServiceClient.getInstance();
            // The client is a shared instance and is pointed at the endpoint on every call, before
            // the order is built.
            printServiceClient.initialize( "https://services.printgateway.example/services/onlineprint/sendToPrintServer");

            // Only data[0] is sent and any further parts are ignored; an empty array fails here
            // with ArrayIndexOutOfBoundsException.
            byte[] convertToEHF = data[0].getBytes();

            PrintInvoiceDTO printInvoiceDTO = new PrintInvoiceDTO();
            printInvoiceDTO.setFileData( convertToEHF );

            printInvoiceDTO.setLicenseId( BelmenoOptionsPage.getBelmenoRCode() );
            printInvoiceDTO.setOrgNo( Workbench.getFirma().getOrgnr() );
            printInvoiceDTO.setPrintType( BelmenoOptionsPage.isBelmenoPrintFrontAndBackOfSheet() ? PrintType.DUPLEX : PrintType.SIMPLEX);

            // This matches when the source's runtime class is Purre or a class Purre extends; it
            // then overrides the duplex or simplex option set just above.
            if (job.getSource() != null && job.getSource().getClass().isAssignableFrom(Purre.class )) {
                printInvoiceDTO.setPrintType( PrintType.DUPLEX);
            }

            printInvoiceDTO.setFormCode(FormCode.BLANK_TEMPLATE);
            // The options enum is mapped to the client's enum, and any value other than A_POST
            // becomes B_POST.
            printInvoiceDTO.setPostType( BelmenoOptionsPage.getBelmenoPostType() ==  BelmenoOptionsPage.PostType.A_POST ? PostType.A_POST : PostType.B_POST );
            printInvoiceDTO.setUserId( Workbench.getUser().getSelgerid() );
            if (job.getSource() != null && job.getSource().getClass().isAssignableFrom( Purre.class )) {
                System.err.println("Is reminder!!! " + BelmenoOptionsPage.isBelmenoTest());
                printInvoiceDTO.setReminder(true);
            }
            // The third argument is true only when the test option is off.
            printServiceClient.sendToPrintService( printInvoiceDTO,
                            "en",
                            ! BelmenoOptionsPage.isBelmenoTest(),
                            BelmenoOptionsPage.getBelmenoUser(),
                            BelmenoOptionsPage.getBelmenoPasswordHash() );
            sendt = true;
        } else {
            // When sending is not allowed, publish throws instead of returning false.
            throw new Exception("Du har ikke tilgag til å sende med belmeno, fyll inn brukerinformasjon i Fil->Klient opplysninger-> Generelt -> Belmeno!");
        }
        return sendt;
    }

}
