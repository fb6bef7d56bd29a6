package com.garrevex.client;

public class DocumentConverterClient {

    public Objects.DocumentFile convertPdfToTIFF(String arg0, byte[] arg1) {
        // TODO-PC
        return null;
    }

}
