package com.garrevex.client;

import com.garrevex.client.Objects.DocumentFile;

import javax.xml.soap.SOAPException;

/**
 * Client of the portal's DocumentConverterWS web service (http://ws.converter.zerp.garrevex.com/),
 * which converts documents for the installations that cannot do it locally. It uses the portal
 * connection of the logged-in company.
 */
public class DocumentConverterClient extends ServiceClient {

    public DocumentConverterClient() {
        super(portalConnection(), "DocumentConverterWS", "http://ws.converter.zerp.garrevex.com/");
    }

    /**
     * The file name and the PDF bytes go to the service as two arguments, in that order; the
     * result comes back as a DocumentFile.
     */
    public DocumentFile convertPdfToTIFF(String fileName, byte[] pdf) throws SOAPException {
        return call("convertPdfToTIFF", DocumentFile.class, fileName, pdf);
    }

}
