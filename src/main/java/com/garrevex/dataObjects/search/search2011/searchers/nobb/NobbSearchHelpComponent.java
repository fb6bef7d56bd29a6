/*
 * Help panel that fills the detail area of a search before any result is selected. It is built
 * from a title, a subtitle, a multi-line Norwegian help text, a help icon and no actions. The text
 * describes arrow-key navigation, choosing with Enter or double-click, and Control+Enter for
 * creating several items from one search.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Action;

class NobbSearchHelpComponent extends WelcomePanel {

    NobbSearchHelpComponent() {
        super("Nobb søk", "Hjelp til søket", "Nobb er et sentralt vareregister garrevex er koblet mot. Det krever netttilgang for å virke.\n"
                + "Dersom resultatet du velger ikke eksiteter i Garrevex blir det automatisk opprettet\n\n"
                + "Du kan navigere opp og ned i resultatene med piltastene\n"
                + "Når et produkt merkes hentes informasjon om produktet inn i dette område\n"
                + "Enter eller dobbeltklikk velger resultat\n"
                + "Dersom du kun ønsker å opprette flere fra samme søk kan du trykke control + enter\n", GarrevexIcons.getIcon("images/32/help2.png"), new Action[0]);
    }
}
