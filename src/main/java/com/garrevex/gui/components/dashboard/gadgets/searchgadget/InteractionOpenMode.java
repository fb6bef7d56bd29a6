package com.garrevex.gui.components.dashboard.gadgets.searchgadget;

/**
 * Hvordan resultatet av en brukerhandling på et søketreff vises.
 */
public enum InteractionOpenMode {
    /**
     * Komponenten vises oppå, som overlay.
     */
    OPEN_ON_TOP,
    /**
     * Komponenten vises inne i gadgeten, i stedet for treffene.
     */
    OPEN_EMBEDDED,
    /**
     * Ingen komponent vises, bare en eventuell melding.
     */
    NO_UI
}
