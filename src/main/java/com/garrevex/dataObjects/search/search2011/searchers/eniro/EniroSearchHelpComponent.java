/*
 * Help panel for the Eniro search, shown on the right side of the results pane before any result
 * is selected. It gives a title, a subtitle and Norwegian instructions: search by name, address or
 * phone, navigate with the arrow keys, pick with Enter or double-click, and use Control+Enter to
 * create several from one search.
 */
package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Action;

class EniroSearchHelpComponent extends WelcomePanel {

    EniroSearchHelpComponent() {
        super("Eniro søk", "Oppslag mot telefonkatalogen 1880",
                "Du kan søke etter navn, adresse eller telefonnummer\n\n" +
                "Dersom resultatet du velger ikke eksiteter i Garrevex blir det automatisk opprettet" +
                "\n\n" +
                "Du kan navigere opp og ned i resultatene med piltastene" +
                "\n\n" +
                "Enter eller dobbeltklikk velger resultat" +
                "\n\n" +
                "Dersom du kun ønsker å opprette flere fra samme søk kan du trykke 'Control + Enter'" +
                "\n" +
                "\n", GarrevexIcons.getIcon("images/32/help2.png"), new Action[0]);
    }
}
