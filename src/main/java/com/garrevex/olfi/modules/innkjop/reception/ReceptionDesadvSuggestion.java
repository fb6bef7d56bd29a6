/*
 * Holds one immutable suggestion: all five fields are final and set once by the constructor, with
 * getters and no setters.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import java.math.BigDecimal;

/**
 * A received despatch advice (EHF DESADV or PapiNet) that matches the selected purchase line,
 * with the quantity it holds for that line.
 */
public class ReceptionDesadvSuggestion {

    private final String sourceType;
    private final String sourceName;
    private final String documentNumber;
    /**
     * The document date is kept as the string it was given, with no parsing or format check.
     */
    private final String documentDate;
    private final BigDecimal matchedQuantity;

    /**
     * Arguments are stored as given, without null or range checks, so a null quantity reaches
     * callers of getMatchedQuantity unchanged.
     */
    public ReceptionDesadvSuggestion(String sourceType, String sourceName, String documentNumber, String documentDate,
            BigDecimal matchedQuantity) {
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.documentNumber = documentNumber;
        this.documentDate = documentDate;
        this.matchedQuantity = matchedQuantity;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public BigDecimal getMatchedQuantity() {
        return matchedQuantity;
    }
}
