/*
 * Package record extended with the two barcode strings that PackageLabelXmlBuilder sets on each
 * package it puts on a label: the full text with its bracketed prefixes, and the same text reduced
 * to digits only.
 */
package com.garrevex.olfi.modules.varer.trelast.report.packagelabel;

import com.garrevex.olfi.modules.varer.trelast.PackageData;

public class PackageDataWrapper extends PackageData {

    private String barcodeWithParentheses;
    private String barcodeWithoutParentheses;

    public String getBarcodeWithParentheses() {
        return barcodeWithParentheses;
    }

    public void setBarcodeWithParentheses(String barcodeWithParentheses) {
        this.barcodeWithParentheses = barcodeWithParentheses;
    }

    public String getBarcodeWithoutParentheses() {
        return barcodeWithoutParentheses;
    }

    public void setBarcodeWithoutParentheses(String barcodeWithoutParentheses) {
        this.barcodeWithoutParentheses = barcodeWithoutParentheses;
    }
}
