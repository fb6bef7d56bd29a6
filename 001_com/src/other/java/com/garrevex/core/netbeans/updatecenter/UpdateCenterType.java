/*
 * Defines the fixed set of update channels, each with a lookup id, a long display name, a short
 * label and the address of its update descriptor. Callers turn a stored id back into a channel
 * through the case-insensitive lookup and then read its fields.
 */
package com.garrevex.core.netbeans.updatecenter;

public enum UpdateCenterType {
    NORMAL("normal", "Kvarts 4.0 Drift - for vanlige bedrifter (Regnskap / Ordre og faktura)", "Drift", "https://updates.example/services/updatecenter/40/drift/updates.xml"),
    BETA("beta", "Kvarts 4.0 Beta", "Beta", "https://updates.example/services/updatecenter/40/beta/updates.xml"),
    NIGHTLY("nightly", "Kvarts 4.0 nattlig build", "Nattlig", "https://updates.example/services/updatecenter/40/nightly/updates.xml"),
    ENTREPRENEUR("entrepreneur", "Kvarts Entrepen\u00f8r 4.0 - For bedrifter med hovedvekt p\u00e5 prosjektmodulen", "Entrepren\u00f8r", "https://updates.example/services/updatecenter/40/ent/updates.xml"),
    WOODWORK("woodwork", "Kvarts Trelast 4.0 - For sagbruk", "Trelast", "https://updates.example/services/updatecenter/40/wood/updates.xml"),
    /**
     * NONE is the only constant with a null url, so code reading getUrl must cope with null.
     */
    NONE("none", "Ingen oppdatering Kvarts 4.0", "Ingen", null);

    /**
     * Every constant's id is distinct, so the lookup below can match at most one constant.
     */
    private final String id;
    private final String name;
    private final String shortName;
    private final String url;

    private UpdateCenterType(String id, String name, String shortName, String url) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    /** Looks up a type by id, ignoring case; falls back to NORMAL when id is null or unknown. */
    public static UpdateCenterType getUpdateCenterById(String id) {
        if (id != null) {
            // Constants are checked in declaration order. For example, "BETA" matches beta under
            // equalsIgnoreCase and returns BETA.
            for (UpdateCenterType e : UpdateCenterType.values()) {
                if (e.getId().equalsIgnoreCase(id)) {
                    return e;
                }
            }
        }
        // An empty or misspelled id also lands here, whereas "none" resolves to NONE.
        return UpdateCenterType.NORMAL;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for NONE.
     */
    public String getUrl() {
        return url;
    }

}
