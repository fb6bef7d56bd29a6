/*
 * Uploads a file to a remote conversion service as a multipart POST and returns the converted
 * bytes together with the file name the service reports. main converts a local PDF and writes the
 * result under c:/tmp using that reported name.
 */
package com.test;

import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class ImageMagicTestService {

    public static void main(String[] args) throws IOException, Exception {
        File file = new File("c:/test.pdf");
        System.out.println("length : " + file.length());
        Pair<String,byte[]> converted= convertIM(Files.readAllBytes(Paths.get(file.getAbsolutePath())),file.getName());
        FileUtil.writeBytes(new File("c:/tmp/"+converted.getFirst()), converted.getSecond());
    }
      /**
       * Static and not final, so each call to uploadFile posts to whatever value this field holds
       * at that moment.
       */
      public static String url = "https://services.converter.example/services/PdfToTiff/convert";

    public static Pair<String,byte[]> convertIM(byte[] inputBytes, String fileName) throws IOException, Exception {
        
       
        // Fixes the value sent in the "parameter" part; the caller supplies only the bytes and the
        // name.
        return uploadFile(inputBytes, fileName, "PDFtoTIFF3");
    }

    

    public static Pair<String, byte[]> uploadFile(byte[] fileBytes, String fileName, String params) throws IOException, Exception {
        Pair<String, byte[]> pair=new Pair<>();
        CloseableHttpClient client = HttpClients.createDefault();
        String fileNameConverted=null;
        HttpPost httpPost = new HttpPost(url);
        try {
            MultipartEntityBuilder mpeBuilder = MultipartEntityBuilder.create();
            mpeBuilder.addBinaryBody("file", fileBytes);
            mpeBuilder.addTextBody("filename", fileName);
            mpeBuilder.addTextBody("parameter", params);

            HttpEntity content = mpeBuilder.build();
            httpPost.setEntity(content);
            CloseableHttpResponse response = client.execute(httpPost);
            // Any status other than 200 throws before the headers or body are read, so no pair is
            // returned.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("Convertering feilet");
            }
            Header[] allHeaders = response.getAllHeaders();
            for (Header allHeader : allHeaders) {
                // The header name is matched ignoring case; if several match, the last one wins,
                // and if none matches, the pair's first value stays null.
                if (allHeader.getName().equalsIgnoreCase("fileNameConverted")) {
                    fileNameConverted = allHeader.getValue();
                }
            }

            InputStream responseStream = response.getEntity().getContent();
            
            pair.setFirst(fileNameConverted);
                       pair.setSecond(IOUtils.toByteArray(responseStream));
        } finally {

            // The request is reset in finally on both paths, after the body has already been read
            // into memory.
            httpPost.reset();

        }
       return pair;
    }

}
