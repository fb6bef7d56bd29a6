/*
 * Guesses the text encoding of input by feeding its first bytes to the universalchardet
 * UniversalDetector until the detector is done or the scan limit is passed. Byte arrays are
 * wrapped in a stream and scan 5000 bytes by default.
 */
package com.garrevex.core.universalchardet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.mozilla.universalchardet.UniversalDetector;

public class EncodingUtil
{
    private static int DEFAULT_BYTES_TO_SCAN = 5000;

    public static String getEncoding(byte[] bytes) throws IOException
    {
        return getEncoding(bytes, DEFAULT_BYTES_TO_SCAN);
    }

    public static String getEncoding(byte[] bytes, int bytesToScan) throws IOException
    {
        return getEncoding(new ByteArrayInputStream(bytes), bytesToScan);
    }

    public static String getEncoding(final InputStream inputStream, final int bytesToScan) throws IOException
    {
        UniversalDetector detector = new UniversalDetector();

        byte[] buf = new byte[4096];
        int totalRead = 0;
        int read = 0;

        // feed the detector until it is confident or the scan limit is passed
        while ((read = inputStream.read(buf)) > 0 && !detector.isDone())
        {
            // The limit is checked only after each 4096-byte chunk: with the default 5000 and a
            // byte array, 4096 is not over the limit, so a second chunk is fed and the scan stops
            // after 8192 bytes.
            totalRead += read;
            detector.handleData(buf, 0, read);

            if (totalRead > bytesToScan)
                break;
        }

        detector.dataEnd();

        // Null when the detector reached no answer, for example on empty input.
        return detector.getDetectedCharset();

    }
}
