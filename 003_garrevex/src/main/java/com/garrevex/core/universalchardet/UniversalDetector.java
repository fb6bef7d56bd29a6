package com.garrevex.core.universalchardet;

/**
 * Guesses the character set of text from its bytes: a byte order mark names it outright;
 * otherwise text that is valid UTF-8 with some non-ASCII characters is UTF-8, and other text with
 * non-ASCII bytes is taken as WINDOWS-1252 (the Western single-byte set, a superset of
 * ISO-8859-1). Pure ASCII gives no answer (null), since every set reads it alike.
 */
public class UniversalDetector {

    public static final String CHARSET_UTF_8 = "UTF-8";
    public static final String CHARSET_UTF_16BE = "UTF-16BE";
    public static final String CHARSET_UTF_16LE = "UTF-16LE";
    public static final String CHARSET_WINDOWS_1252 = "WINDOWS-1252";

    private boolean start = true;
    private boolean done = false;
    private String detectedCharset = null;
    private boolean nonAscii = false;
    private boolean validUtf8 = true;
    /**
     * Continuation bytes still expected by the UTF-8 sequence in progress.
     */
    private int pending = 0;

    public void handleData(byte[] buf, int offset, int length) {
        if (done) {
            return;
        }
        if (start && length > 0) {
            start = false;
            if (length >= 3 && (buf[offset] & 0xFF) == 0xEF && (buf[offset + 1] & 0xFF) == 0xBB && (buf[offset + 2] & 0xFF) == 0xBF) {
                detected(CHARSET_UTF_8);
                return;
            }
            if (length >= 2 && (buf[offset] & 0xFF) == 0xFE && (buf[offset + 1] & 0xFF) == 0xFF) {
                detected(CHARSET_UTF_16BE);
                return;
            }
            if (length >= 2 && (buf[offset] & 0xFF) == 0xFF && (buf[offset + 1] & 0xFF) == 0xFE) {
                detected(CHARSET_UTF_16LE);
                return;
            }
        }
        for (int i = offset; i < offset + length; i++) {
            int b = buf[i] & 0xFF;
            if (b >= 0x80) {
                nonAscii = true;
            }
            if (!validUtf8) {
                continue;
            }
            if (pending > 0) {
                if ((b & 0xC0) == 0x80) {
                    pending--;
                } else {
                    validUtf8 = false;
                }
            } else if (b >= 0xC2 && b <= 0xDF) {
                pending = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                pending = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                pending = 3;
            } else if (b >= 0x80) {
                validUtf8 = false;
            }
        }
        if (nonAscii && !validUtf8) {
            // Nothing later can make the text UTF-8 again.
            detected(CHARSET_WINDOWS_1252);
        }
    }

    /**
     * Tells the detector that all data is given, so that it decides.
     */
    public void dataEnd() {
        if (done) {
            return;
        }
        if (nonAscii) {
            detectedCharset = validUtf8 && pending == 0 ? CHARSET_UTF_8 : CHARSET_WINDOWS_1252;
        }
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * The character set found, or null when none could be told (e.g. no data or pure ASCII).
     */
    public String getDetectedCharset() {
        return detectedCharset;
    }

    public void reset() {
        start = true;
        done = false;
        detectedCharset = null;
        nonAscii = false;
        validUtf8 = true;
        pending = 0;
    }

    private void detected(String charset) {
        detectedCharset = charset;
        done = true;
    }
}
