package com.garrevex.altinn2.rf1321;

import com.garrevex.altinn2.AltinnWS;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.WSData;
import com.garrevex.altinn2.lto401.Melding;

import generated.MAGVedleggsskjema22062012M;

import java.io.StringWriter;
import java.util.Collections;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Sends the report of payments to self-employed persons (RF-1321) to Altinn: the attachment form
 * is the form data and the payments report goes along as an XML attachment. It also fetches the
 * receipt.
 */
public class RF1321WSClient {

    private static final String SERVICE_CODE = "RF-1321";
    private static final int SERVICE_EDITION = 1;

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
     * Sends the form with the report attached under the file name, signed when the signature says
     * so, and gives Altinn's receipt id.
     */
    public static int sendShipment(WSData data, Melding report, MAGVedleggsskjema22062012M form, String fileName) throws AltinnException {
        StringWriter formData = new StringWriter();
        // Wrapped so that the root element is named Skjema, with no namespace.
        JAXB.marshal(new JAXBElement<MAGVedleggsskjema22062012M>(new QName("Skjema"), MAGVedleggsskjema22062012M.class, form), formData);
        // A missing signature means the form is sent unsigned, not that the call fails.
        boolean sign = data.getSignatureInfo() != null && data.getSignatureInfo().isSign();
        // The data format id and version come from the form itself. The report is the only
        // attachment, under fileName. It is built before the call, so a report that cannot be
        // written as XML means nothing is sent.
        return AltinnWS.submitForm(data.getAuthenticationInfo(), data.getCompanyInfo().getOrganizationNumber(), data.getShipmentReference(),
                SERVICE_CODE, SERVICE_EDITION, form.getDataFormatId(), form.getDataFormatVersion(), formData.toString(),
                Collections.singletonMap(fileName, FormShipmentFactory.generateXmlForForm(report)), sign);
    }

}
