package com.garrevex.parsers.ocr.model;

/**
 * One post (line) of an OCR file: its record type and where it stands in the file.
 */
public class OCRPost {

    private int recordType;
    private int lineNumber;
    private int parsedLineNumber;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public int getParsedLineNumber() {
        return parsedLineNumber;
    }

    public void setParsedLineNumber(int parsedLineNumber) {
        this.parsedLineNumber = parsedLineNumber;
    }
}
