/*
 * Prints the first four characters of a six-character period string, here "2019".
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

public class SaftFinancialTester {

    public static void main(String[] args) {
        String aar;
        aar = "201901".substring(0, 4);
        System.out.println("aar : " + aar);
    }
}
