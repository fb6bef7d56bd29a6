package com.garrevex.olfi.modules.innkjop.reception;

/**
 * The tabs of the merchandise reception: registration of received goods, the rest still to come
 * and what has been delivered. The name keys each tab's stored table settings.
 */
public enum ReceptionType {
    /**
     * Each constant's name keys its tab's stored table settings, so renaming one loses the
     * settings of that tab.
     */
    registration, rest, delivered
}
