/*
 * Sends HTML bytes to a remote HTML-to-PDF service and returns the response body, which main
 * writes out as a PDF file.
 */
package com.test;

import com.garrevex.core.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class HtmlToPdf {

    public static void main(String[] args) throws IOException {
        byte[] htmlToPdf = htmlToPdf(FileUtil.readBytes(new File("x:\\2017-309.html")));
        FileUtil.writeBytes(new File("x:\\xxxxDFEDdsfsdesdessweSFxx33.pdf"), htmlToPdf);
    }

    public static byte[] htmlToPdf(byte[] inputBytes) throws IOException {
        URL servletURL = new URL("https://services.converter.example/services/HtmlToPDF");

        URLConnection servletConnection = servletURL.openConnection();

        // Output must be enabled before getOutputStream is called, and the request body is closed
        // before the response is read.
        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);

        try ( OutputStream outputStream = servletConnection.getOutputStream();) {
            outputStream.write(inputBytes);
        }// Read the response
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try ( InputStream is = servletConnection.getInputStream();) {
            byte[] data = new byte[16384];

            int nRead;
            // Copies the response in 16 KB chunks until read returns -1; an HTTP error status of
            // 400 or above makes getInputStream throw an IOException instead.
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        }

        return buffer.toByteArray();

    }
}
