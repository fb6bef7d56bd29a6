package com.garrevex.olfi.modules.crm.types;

/**
 * The CRM event types the system logs, and the note a user logs by hand.
 */
public enum CRMSystemEventTypes {

    NOTE("Notat"),
    SMS("SMS"),
    EMAILED("E-post"),
    OFFER("Tilbud"),
    ORDER("Ordre"),
    SHIPMENT("Forsendelse"),
    CHANGE("Endring"),
    AGREEMENT("Avtale"),
    ORDER_CONFIRMATION("Ordrebekreftelse"),
    SHIPMENT_MAINFEST("Følgeseddel"),
    STORAGE_PICK_LIST("Plukkliste"),
    WORK_ORDER("Arbeidsordre"),
    HOUR_LIST("Timeliste");

    private final CRMEventType eventType;

    private CRMSystemEventTypes(String name) {
        // The stored id is the constant's name, so renaming a constant orphans events already
        // logged under the old id.
        this.eventType = new CRMEventType(name(), name);
    }

    public CRMEventType getEventType() {
        return eventType;
    }

    /**
     * The event type with the stored id; an unknown id gives a type named by the id itself.
     */
    public static CRMEventType getEventType(String id) {
        for (CRMSystemEventTypes type : values()) {
            if (type.eventType.getId().equals(id)) {
                return type.eventType;
            }
        }
        // An id no constant matches, null included, becomes its own type, so old or foreign ids
        // still display.
        return new CRMEventType(String.valueOf(id), String.valueOf(id));
    }
}
