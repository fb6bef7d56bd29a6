/*
 * Builds query URLs for a JSON registry API and reads each reply into a class the caller chooses,
 * using Gson. lookup and search percent-encode the caller's text with encodeQueryString, wrap it
 * in encoded double quotes, open the URL and parse the UTF-8 body in one step. No state is kept
 * between calls.
 */
package com.garrevex.difi.searcher;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class DifiSearcher {
    
    /**
     * Steps one code point at a time, so a surrogate pair is encoded as one four-byte UTF-8
     * sequence. For example, "a b" becomes "a%20b" and "ø" becomes "%C3%B8".
     */
    public static String encodeQueryString(final String s) {
        StringBuilder resultStr = new StringBuilder();
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            char ch = s.charAt(i);
            if (isUnsafe(ch)) {
                // Emits two hex digits for each UTF-8 byte of the whole code point.
                String cp = s.substring(i, i + Character.charCount(s.codePointAt(i)));
                for (byte b : cp.getBytes(StandardCharsets.UTF_8)) {
                    resultStr.append('%');
                    // Splits the unsigned byte into its high and low nibble: 0xC3 is 195, which
                    // gives 12 ('C') and 3 ('3').
                    resultStr.append(toHex((b & 0xFF) / 16));
                    resultStr.append(toHex((b & 0xFF) % 16));
                }
            } else {
                resultStr.append(ch);
            }
        }
        return resultStr.toString();
    }

    /**
     * Maps 0 to 15 onto '0'-'9' and then 'A'-'F', so 12 gives 'A' + 2 = 'C'.
     */
    private static char toHex(int ch) {
        return (char) (ch < 10 ? '0' + ch : 'A' + ch - 10);
    }

    private static boolean isUnsafe(char ch) {
        // char is unsigned, so ch < 0 never holds; every value above 127 is caught here.
        if (ch > 127 || ch < 0) {
            return true;
        }
        // Only these ASCII marks are escaped; letters, digits and any other ASCII character pass
        // through as they are.
        return " %$&+,/:;=?@<>#%".indexOf(ch) >= 0;

    }
    
    /**
     * Sends field="value" as the query, so field orgnr with value 975831469 gives
     * ?orgnr=%22975831469%22. registryURL itself is used without encoding.
     */
    public static <T> T lookup(String registryURL, String lookupField, String lookupValue, Class<T> clazz) throws IOException {
        String urlString = registryURL
                + "?"
                + encodeQueryString(lookupField)
                + "=%22"
                + encodeQueryString(lookupValue)
                + "%22";

        URL url = new URL(urlString);
        URLConnection openConnection = url.openConnection();
        openConnection.addRequestProperty("charset", "utf-8");

        InputStreamReader inputStreamReader = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
        Gson gson = new Gson();
        return gson.fromJson(inputStreamReader, clazz);
    }
    
    /**
     * Clamps page to at least 1, so 0 or -3 both request page 1; the search text is quoted the
     * same way as lookup's value.
     */
    public static <T> T search(String registryURL, String searchValue, Class<T> clazz, int page) throws IOException {
        String urlString = registryURL
                + "?"
                + "query="
                + "%22"
                + encodeQueryString(searchValue)
                + "%22"
                + "&page="
                + Math.max(1, page);

        URL url = new URL(urlString);
        URLConnection openConnection = url.openConnection();
        openConnection.addRequestProperty("charset", "utf-8");

        InputStreamReader inputStreamReader = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
        Gson gson = new Gson();
        return gson.fromJson(inputStreamReader, clazz);
    }
}
