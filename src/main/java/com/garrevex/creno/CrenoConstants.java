/*
 * Shared constants for the Creno integration: numeric codes, aliases for the generated no.creno.ns
 * enum values, the UTF-16 charset and the date formats.
 */
package com.garrevex.creno;

import com.garrevex.core.util.DateUtil;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

import no.creno.ns.DebtorType;
import no.creno.ns.FileType;
import no.creno.ns.MessageCode;
import no.creno.ns.RemitType;

public interface CrenoConstants {
    public static final int CRENO_PURRE_LEVEL_STATUS = 9;

    public static final String CRENO_WEB_SITE = "www.c-port.no";

    public static final int INVOICE_TRANSACTION = 101;
    public static final int CREDIT_TRANSACTION = 102;
    public static final int INTREST_NOTE_TRANSACTION = 107;
    public static final int DEBIT_NOTE_TRANSACTION = 118;

    public static final int PAYMENT_PRINCIPAL_TRANSACTION = 801;
    public static final int PAYMENT_INTEREST_TRANSACTION = 802;

    /**
     * These are aliases for FileType, MessageCode, RemitType and DebtorType values, so callers can
     * use these names instead of the enum constants.
     */
    public static final FileType CASE = FileType.CASE;
    public static final FileType PAYMENT = FileType.PAYMENT;
    public static final FileType REMITTANCE = FileType.REMITTANCE;
    public static final FileType MESSAGE = FileType.MESSAGE;

    public static final MessageCode MERGED = MessageCode.S;
    public static final MessageCode PAYED_COMPLETED = MessageCode.B;
    public static final MessageCode NOT_PAYED_COMPLETED = MessageCode.A;
    public static final MessageCode DEBT_RECOVERY = MessageCode.I;
    public static final MessageCode NEW_CASE = MessageCode.M;
    public static final MessageCode NEW_INVOICE = MessageCode.X;

    /**
     * Event codes are plain ints, separate from the MessageCode aliases above, and this interface
     * defines no mapping between the two.
     */
    public static final int EVENT_CASE_MERGED = 99;
    public static final int EVENT_PAYED_COMPLETED = 50;
    public static final int EVENT_NOT_PAYED_COMPLETED = 51;
    public static final int EVENT_DEBT_RECOVERY = 40;
    public static final int EVENT_CASE_CREATED = 80;
    public static final int EVENT_CASE_REGISTERED_IN_CRENO = 81;
    public static final int EVENT_NEW_INVOICE = 90;
    public static final int EVENT_ONHOLD = 30;

    public static final RemitType CAPITAL_REMITTANCE = RemitType.CAPITAL;
    public static final RemitType INTEREST_REMITTANCE = RemitType.INTEREST;
    public static final RemitType JUDICIAL_REMITTANCE = RemitType.JUDICIAL;

    public static final DebtorType BUSINESS = DebtorType.N;
    public static final DebtorType PRIVATE = DebtorType.P;

    /**
     * The charset is resolved once, when the interface is initialised. Charset.forName would throw
     * there for an unsupported name, but UTF-16 is a standard charset that every Java platform
     * provides.
     */
    public static final Charset CRENO_CHARSET = Charset.forName("UTF-16");

    /**
     * Both fields hold the same SimpleDateFormat objects as DateUtil, so a pattern or time zone
     * change made through either side shows in both.
     */
    public static final SimpleDateFormat DATE_FORMATTER = DateUtil.DEFAULT_DATE_FORMAT;
    public static final SimpleDateFormat TIME_FORMATTER = DateUtil.DEFAULT_DATE_TIME_FORMAT;
}
