package com.garrevex.client;

import javax.xml.soap.SOAPException;

/**
 * Client of the portal's OcrWS web service (http://ws.ocr.zerp.garrevex.com/): reads the text of
 * a scanned document image. It uses the portal connection of the logged-in company.
 */
public class OcrClient extends ServiceClient {

    private OcrClient() {
        super(portalConnection(), "OcrWS", "http://ws.ocr.zerp.garrevex.com/");
    }

    /**
     * The text found in the image, as the service encodes it; the format is the image's file
     * type (TIF, PDF, ...).
     */
    public static byte[] getTextFromImage(byte[] image, String format) throws SOAPException {
        // A new client on each call, so the portal settings are read again every time. An answer
        // without a return element gives null.
        return new OcrClient().call("getTextFromImage", byte[].class, image, format);
    }

}
