package com.garrevex.client;

public class OcrClient {

    public static Object getTextFromImage(byte[] arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
