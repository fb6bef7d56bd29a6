/*
 * Sends a converted document to an EHF access point and reports success as true. publish builds a
 * DocumentDTO from the first ConvertedData. The receiver comes from the converter's "recipient"
 * format parameter and the sender from the company organisation number. Both identifier prefixes
 * are switched when is3_0 finds the billing 3.0 marker in the payload. Outside EHF test mode the
 * receiver is checked with EhfUtils before sendInvoice is called. In test mode
 * AccessPointClient.send is used with no check.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import eu.brimezo.outbound.api.DocumentDTO;
import eu.brimezo.outbound.client.AccessPointClient;

public class DifiAccessPoint implements TransporterInterface {
    /**
     * Marker searched for in the raw document bytes; when it is present, publish switches to the
     * alternate identifier prefix.
     */
    private static String searchString_3_0="urn:cen.eu:en16931:2017#compliant#urn:fdc:brimezo.eu:2017:poacc:billing:3.0";


    /**
     * Decodes the bytes with the platform default charset and does a plain substring search, so
     * the marker may appear anywhere in the document.
     */
    private static boolean is3_0(byte[] bb) {
        String ss = new String(bb);
        if (ss != null && ss.contains(searchString_3_0))
            return true;
        return false;
    }

    @Override
    public boolean publish(JobWrapper publish, ConvertedData... cd) throws Exception {
        DocumentDTO dto = new DocumentDTO();
        // Only cd[0] is sent; any further ConvertedData entries are ignored by this transporter.
        dto.setFileData(cd[0].getBytes());
        String recipient=null;

        ConvertRecipe recipe=   publish.getJob().getConverter();

        // The first parameter with id "recipient" wins; if none exists, the receiver id stays
        // null.
        for ( Parameter p :recipe.getFormatParameters().getParams() ) {
            if (p.getId().equals("recipient")){
                recipient=p.getValue();
                break;
            }
        }


        // Non-digits are stripped from the organisation number, so "123 456 789" yields
        // "9908:123456789".
        dto.setSenderId("9908:"+Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
        dto.setLicenseId(SystemProperties.getLicenseDescriptor().getSerial());

        if (dto.getSenderId()!=null)
            dto.setSenderId(dto.getSenderId().trim());
        dto.setReceiverId(recipient);
        if (dto.getReceiverId()!=null)
            dto.setReceiverId(dto.getReceiverId().trim());

        // For a 3.0 document the sender above becomes "0192:123456789"; replace swaps the prefix
        // text wherever it occurs in the id.
        boolean isBis3_0= is3_0(dto.getFileData());
        if (isBis3_0) {
            dto.setSenderId(dto.getSenderId().replace("9908:","0192:"));
            dto.setReceiverId(dto.getReceiverId().replace("9908:","0192:"));
        }
        System.out.println("Sender fra "+dto.getSenderId()+" til "+dto.getReceiverId() +" med serial "+dto.getLicenseId());

        String result=null;
        try {
            if (!EhfOptionsPage.isEHFTest()) {
                boolean isParticipantValid = EhfUtils.isValidPartitipant(dto.getReceiverId());
                if (!isParticipantValid)
                    throw new Exception("Mottaker er ikke registrert i SMP / Ugyldig mottaker. " + dto.getReceiverId());
                System.err.println("ok, send document  : !" + dto.getProfile());
                result = AccessPointClient.sendInvoice(dto, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                System.out.println("Returverdi fra sendInvoice " + result);

            }
            else {
                System.out.println("Er i EhfTestmodus sjekker ikke i SMP om deltager er gyldig..-->"+dto.getReceiverId());
                result = AccessPointClient.send(dto, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
                System.out.println("Returverdi fra AccessPointClient.send " + result);

            }
            // The string returned by either send call is only logged, and reaching this line
            // counts as success.
            return true;
        }catch (Exception ee){
            // The participant check failure thrown above also lands here; unless its message
            // matches a case below, it is logged and rethrown unchanged.
            if (ee instanceof IllegalArgumentException) {
                throw new UserAuthenticationException(ee);
            }
            if (ee.getMessage().contains("authentication") ) { // oppfador at username/passord er feil
                throw new UserAuthenticationException(ee);
            }
            if (ee.getMessage().contains("Exception from EHF Server :UnknownHostException:")){
                throw new Exception ("Mottager: '"+recipient+"' kan ikke motta EHF" ,ee);
            }

            {
                System.err.println("NewbIndia: "+ee.toString());
                throw ee;
            }



        }
    }
}
