/*
 * Runs a console check of URL encoding on a path that contains non-ASCII letters, printing the
 * encoded form, its decoded round trip and a direct decode of the raw path.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.Factory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.StringUtils;

public class test {

    public test() {
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
       
        String urlString = "/garrevexRoot/ocr/\u00f8\u00e6\u00e5\u00c6\u00d8\u00c5";
        byte[] copyResource = StringUtils.getBytesUtf8(urlString);
        // Rebuilds the string from its UTF-8 bytes using the platform default charset.
        String link =new String(copyResource);
        String encoded = URLEncoder.encode(link, "UTF-8");
        String dEncoded = URLDecoder.decode(encoded,"UTF-8");
        // The raw path holds no '%' or '+', so decoding it returns it unchanged.
        String dEncoded2 = URLDecoder.decode(urlString,"UTF-8");
        
        System.out.println(encoded);
        System.out.println(dEncoded);
        System.out.println(dEncoded2);
        
    }
}
