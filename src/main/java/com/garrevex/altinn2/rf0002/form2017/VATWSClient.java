package com.garrevex.altinn2.rf0002.form2017;

import com.garrevex.altinn2.AltinnWS;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;

import java.io.StringWriter;

import javax.xml.bind.JAXB;

/**
 * Sends the VAT return (RF-0002, edition 2017) to Altinn and fetches its receipt. The form data is
 * the return as the program holds it: period and amounts, company, comment, bank account and
 * signature.
 */
public class VATWSClient {

    private static final String SERVICE_CODE = "RF-0002";
    private static final int SERVICE_EDITION = 2017;

    public static AuthenticationReply authenticationRequest(AuthenticationData authentication) throws AltinnException {
        return AltinnWS.requestPin(authentication);
    }

    public static ReceiptReply getReciept(AuthenticationData authentication, int receiptId) throws AltinnException {
        return AltinnWS.getReceipt(authentication, receiptId);
    }

    public static String getSigningText(AuthenticationData authentication) throws AltinnException {
        return AltinnWS.getSigningText(authentication, SERVICE_CODE, SERVICE_EDITION);
    }

    /**
     * Sends the return, signed when its signature says so, and gives Altinn's receipt id.
     */
    public static int sendShipment(VATWSData data) throws AltinnException {
        StringWriter formData = new StringWriter();
        // Writes the whole VATWSData with its getters. The credentials stay out because of
        // XmlTransient.
        JAXB.marshal(data, formData);
        // A missing signature means the return is sent unsigned, not that the call fails.
        boolean sign = data.getSignatureInfo() != null && data.getSignatureInfo().isSign();
        // companyInfo must be set, or this throws NullPointerException. The data format id and
        // version are the service code and the edition as text, "RF-0002" and "2017". There are no
        // attachments.
        return AltinnWS.submitForm(data.getAuthenticationInfo(), data.getCompanyInfo().getOrganizationNumber(), data.getShipmentReference(),
                SERVICE_CODE, SERVICE_EDITION, SERVICE_CODE, Integer.toString(SERVICE_EDITION), formData.toString(), null, sign);
    }

}
