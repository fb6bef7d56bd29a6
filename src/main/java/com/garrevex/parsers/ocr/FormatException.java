package com.garrevex.parsers.ocr;

/**
 * An OCR file whose lines do not follow the OCR format.
 */
public class FormatException extends Exception {

    public FormatException(String message) {
        super(message);
    }

    /**
     * Use this form when another exception caused the format error, so that exception is kept as
     * the cause.
     */
    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
