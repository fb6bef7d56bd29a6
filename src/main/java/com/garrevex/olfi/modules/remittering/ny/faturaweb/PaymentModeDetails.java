package com.garrevex.olfi.modules.remittering.ny.faturaweb;

/**
 * Class for holding Payment mode data: the internal GarrevexERP payment mode id,
 * the Fakturaweb priority key and the Garrevex name of the payment mode.
 */
public class PaymentModeDetails {
    /**
     * Immutable holder. All three values are fixed at construction.
     */
    private final int internalId;
    private final int priorityKey;
    private final String garrevexName;

    public PaymentModeDetails(int internalId, int priorityKey, String garrevexName) {
        this.internalId = internalId;
        this.priorityKey = priorityKey;
        this.garrevexName = garrevexName;
    }

    public int getInternalId() {
        return internalId;
    }

    public int getPriorityKey() {
        return priorityKey;
    }

    public String getGarrevexName() {
        return garrevexName;
    }
}
