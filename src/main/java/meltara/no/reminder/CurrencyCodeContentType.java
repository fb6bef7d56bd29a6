/*
 * Defines the fixed set of three-letter currency codes that JAXB binds to and from XML text
 * through the enum's XmlEnum annotation. No constant carries its own XmlEnumValue, so each
 * constant's name is exactly the text written and accepted in XML, and name() or valueOf() convert
 * between the two.
 */
package meltara.no.reminder;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CurrencyCodeContentType, the ISO 4217 alpha-3 currency codes.
 * 
 */
@XmlType(name = "CurrencyCodeContentType", namespace = "urn:un:unece:uncefact:codelist:specification:54217:2001")
@XmlEnum
public enum CurrencyCodeContentType {

    /**
     * Constants are kept in alphabetical order, twelve per line; their declaration order fixes
     * ordinal() and compareTo(), so inserting a code mid-list shifts the ordinals of every later
     * constant.
     */
    ADP, AED, AFA, AFN, ALL, AMD, ANG, AOA, ARS, ATS, AUD, AWG,
    AYM, AZM, AZN, BAM, BBD, BDT, BEF, BGL, BGN, BHD, BIF, BMD,
    BND, BOB, BOV, BRL, BSD, BTN, BWP, BYB, BYN, BYR, BZD, CAD,
    CDF, CHE, CHF, CHW, CLF, CLP, CNY, COP, COU, CRC, CSD, CUC,
    CUP, CVE, CYP, CZK, DEM, DJF, DKK, DOP, DZD, EEK, EGP, ERN,
    ESP, ETB, EUR, FIM, FJD, FKP, FRF, GBP, GEL, GHC, GHS, GIP,
    GMD, GNF, GRD, GTQ, GWP, GYD, HKD, HNL, HRK, HTG, HUF, IDR,
    IEP, ILS, INR, IQD, IRR, ISK, ITL, JMD, JOD, JPY, KES, KGS,
    KHR, KMF, KPW, KRW, KWD, KYD, KZT, LAK, LBP, LKR, LRD, LSL,
    LTL, LUF, LVL, LYD, MAD, MDL, MGA, MGF, MKD, MMK, MNT, MOP,
    MRO, MRU, MTL, MUR, MVR, MWK, MXN, MXV, MYR, MZM, MZN, NAD,
    NGN, NIO, NLG, NOK, NPR, NZD, OMR, PAB, PEN, PGK, PHP, PKR,
    PLN, PTE, PYG, QAR, ROL, RON, RSD, RUB, RUR, RWF, SAR, SBD,
    SCR, SDD, SDG, SEK, SGD, SHP, SIT, SKK, SLE, SLL, SOS, SRD,
    SRG, SSP, STD, STN, SVC, SYP, SZL, THB, TJS, TMM, TMT, TND,
    TOP, TPE, TRL, TRY, TTD, TWD, TZS, UAH, UGX, USD, USN, USS,
    UYI, UYU, UZS, VEB, VED, VEF, VES, VND, VUV, WST, XAF, XAG,
    XAU, XBA, XBB, XBC, XBD, XCD, XCG, XDR, XFO, XFU, XOF, XPD,
    XPF, XPT, XSU, XTS, XUA, XXX, YER, YUM, ZAR, ZMK, ZMW, ZWD,
    /**
     * Renaming any constant changes which XML text maps to it.
     */
    ZWG, ZWL, ZWN, ZWR;

}
