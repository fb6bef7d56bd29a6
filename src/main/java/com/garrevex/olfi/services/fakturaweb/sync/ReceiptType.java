/*
 * Tags the kind of sync operation a count or error belongs to. toString returns the display label,
 * but receipts key their maps by name(), so renaming a constant changes the stored keys.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

public enum ReceiptType {
    updateInGarrevex("Oppdater i Garrevex"),
    updateInFakturaweb("Oppdater i Fakturaweb"),
    insertInGarrevex("Ny i garrevex"),
    insertInFakturaweb("Ny i Fakturaweb"),
    deleteInGarrevex("Slett i Garrevex"),
    deleteInFakturaweb("Slett i Fakturaweb"),
    unspecified("Ukjent");
    
    private final String name;

    private ReceiptType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
    
}
