package com.garrevex.parsers.ocr.model;

/**
 * One post (line) of an OCR file: its record type and where it stands in the file.
 */
public class OCRPost {

    private int recordType;
    /**
     * The line number and the parsed line number are set separately and need not be equal.
     */
    private int lineNumber;
    private int parsedLineNumber;

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setParsedLineNumber(int parsedLineNumber) {
        this.parsedLineNumber = parsedLineNumber;
    }
}
