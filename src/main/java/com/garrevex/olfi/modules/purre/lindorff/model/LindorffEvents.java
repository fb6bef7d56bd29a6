/*
 * Pairs each known event code with a text template in which {0} marks where a value is inserted;
 * getEventById maps a stored code back to its constant.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

public enum LindorffEvents {

    CASE_SENT(100, "Sent til Lindorff"),
    RECEIPT_RECEIVED(101, "Saken er mottatt (lindorffs saksnr: {0})"),
    COMMENT_ADDED(150, "Kommentar fra oss: {0}"),
    INVOICE_ADDED(300, "Faktura {0} lagt til sak"),
    CREDIT_NOTE_ADDED(301, "Kredittnota {0} lagt til sak"),
    PAYMENT_PRIOR_TO_CREATE(302, "Delinnbetaling tidligere på {0}"),
    PAYMENT_TO_LINDORFF(303, "Innbetaling til Lindorff på {0}"),
    PAYMENT_TO_US(304, "Direktebetaling på {0} fra kunde"),
    PAYMENT_TRANSFERRED(305, "Betaling overført fra sak {0}"),
    PAYMENT_FROM_LINDORFF_TO_OUT_ACCOUNT(306, "Betaling overført fra sak {0}"),
    MERGED_FROM(400, "Sammenslått med {0}"),
    FINISHED(600, "Avsluttet av Lindroff Restbeløp: {0}"),
    CANCEL_CLAIM(601, "Avsluttet av oss"),
    MERGED_INTO(602, "Overført til sak {0}"),
    /**
     * Fallback for unlisted codes; its own code -1 also maps back to it.
     */
    UNKNOWN(-1, "Ukjent hendelse: {0}");

    private final int eventId;
    private final String rawEventText;

    private LindorffEvents(int eventId, String eventText) {
        this.eventId = eventId;
        this.rawEventText = eventText;
    }

    public int getEventId() {
        return eventId;
    }

    public String getRawText() {
        return rawEventText;
    }

    public static LindorffEvents getEventById(int id) {
        // Scans values() in declaration order; all codes are distinct, so the first match is the
        // only one, and an unlisted code such as 200 falls through to UNKNOWN.
        for (LindorffEvents e : LindorffEvents.values()) {
            if (e.getEventId() == id) {
                return e;
            }
        }
        return UNKNOWN;
    }

}
