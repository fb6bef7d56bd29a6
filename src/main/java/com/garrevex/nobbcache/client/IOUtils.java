package com.garrevex.nobbcache.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams into byte arrays.
 */
public class IOUtils {

    /**
     * Reads the stream to its end; the stream is not closed.
     */
    public static byte[] inputStreamToByteArray(InputStream in) throws IOException {
        // The whole stream is held in memory until it is returned, so its length must fit in one
        // byte array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
