package com.garrevex.svea.data;

import java.util.Arrays;

/**
 * Represents status groupings for cases/claims.
 * Each group has a numeric ID and a Norwegian display name.
 */
public enum StatusGroup {

    /**
     * 1 – Purring: Reminders have been sent; awaiting payment.
     */
    PURRING(1, "Purring"),

    /**
     * 2 – Inkasso: The case is handed over to collections.
     */
    INKASSO(2, "Inkasso"),

    /**
     * 3 – Betalingsavtale: A payment agreement is active.
     */
    BETALINGSAVTALE(3, "Betalingsavtale"),

    /**
     * 4 – Adresse ukjent: The debtor address is unknown.
     */
    ADRESSE_UKJENT(4, "Adresse ukjent"),

    /**
     * 5 – Misligholdt betalingsavtale: A payment agreement exists but payments were missed.
     */
    MISLIGHOLDT_BETALINGSAVTALE(5, "Misligholdt betalingsavtale"),

    /**
     * 6 – Gjeldsordning: A debt settlement is in effect.
     */
    GJELDSORDNING(6, "Gjeldsordning"),

    /**
     * 7 – Rettslig prosess: Legal proceedings are ongoing.
     */
    RETTSLIG_PROSESS(7, "Rettslig prosess"),

    /**
     * 8 – Avholdt rettslig: Legal proceedings have been completed.
     */
    AVHOLDT_RETTSLIG(8, "Avholdt rettslig"),

    /**
     * 9 – Debitor adresse: Special handling for the debtor's address.
     */
    DEBITOR_ADRESSE(9, "Debitor adresse"),

    /**
     * 10 – Konkurs: The debtor is subject to bankruptcy.
     */
    KONKURS(10, "Konkurs"),

    /**
     * 11 – Utland: The debtor is located abroad.
     */
    UTLAND(11, "Utland"),

    /**
     * 12 – Bero: Collection activities are paused.
     */
    BERO(12, "Bero"),

    /**
     * 13 – Energi: Related to energy contracts or utility services.
     */
    ENERGI(13, "Energi"),

    /**
     * 14 – Debitor Død: The debtor is deceased.
     */
    DEBITOR_DOD(14, "Debitor Død"),

    /**
     * 15 – Overvåkning: Case is under monitoring.
     */
    OVERVAKNING(15, "Overvåkning"),

    /**
     * 16 – Avsluttet: The case has been closed.
     */
    AVSLUTTET(16, "Avsluttet"),

    /**
     * 17 – Bero – Avventer kreditor: Handling is paused pending instructions from the creditor.
     */
    BERO_AVVENTER_KREDITOR(17, "Bero – Avventer kreditor"),

    /**
     * 18 – Stengevarslet: A disconnection warning has been issued.
     */
    STENGEVARSLET(18, "Stengevarslet"),

    /**
     * 19 – Stansevarslet: A suspension warning has been issued.
     */
    STANSEVARSLET(19, "Stansevarslet"),

    /**
     * 20 – Tjenesten er stengt: The service has been disconnected.
     */
    TJENESTEN_ER_STENGT(20, "Tjenesten er stengt"),

    /**
     * 21 – Strømmen er stengt: Electricity supply has been shut off.
     */
    STROMMEN_ER_STENGT(21, "Strømmen er stengt");

    /**
     * Stable numeric key used by fromId; keep it unique across constants or lookups return only
     * the first match.
     */
    private final int id;
    /**
     * Norwegian label shown to users; may contain non-ASCII characters such as "ø" and "–".
     */
    private final String displayName;

    StatusGroup(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** @return the numeric identifier for this status group */
    public int getId() {
        return id;
    }

    /** @return the Norwegian display name for this status group */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Finds the matching {@link StatusGroup} for the specified ID.
     *
     * @param id the ID to look up
     * @return the corresponding {@code StatusGroup}
     * @throws IllegalArgumentException if the ID does not match any {@code StatusGroup}
     */
    public static StatusGroup fromId(int id) {
        // Linear scan over all values on each call; ids are unique here, so findFirst returns the
        // single match. An id outside 1–21, including 0 or a negative, throws rather than
        // returning null.
        return Arrays.stream(values())
                .filter(s -> s.id == id)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown StatusGroup id: " + id));
    }

    /**
     * Returns the display name, not the constant name, so combo boxes and tables show e.g.
     * "Adresse ukjent"; code that needs the constant must use name().
     */
    @Override
    public String toString() {
        return displayName;
    }
}
