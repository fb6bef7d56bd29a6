/*
 * Builds the Swing help panels for the electronic archive, using a new HelpComponentBuilder on
 * every call so no state is shared between calls. getComponent adds a shortcut block with two
 * actions, one opening an external help page and one opening the archive options. It then adds
 * tree navigation hotkeys, document viewer hotkeys and database info, and builds a panel titled
 * with the current company name. getNavigationHelp builds a shorter panel with only the document
 * viewer hotkeys and database info, under the same title and description.
 */
package com.garrevex.cms.welcomepage.dbinfo;

import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.core.Workbench;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ArchiveInfo {
    public static Component getComponent() {

        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

        helpComponentBuilder.addShortcutBlock("Hjelp og innstillinger",
                "Under har du tilgang til " + "dine visningsinnstillinger for arkivet." + "\n\n" + "Det finnes også en rekke firmainnstillinger "
                        + "som for eksempel prefiksing av filnavn " + "med leverandørnavn tilgjengelig " + "fra Klientinnstillinger. Klientinnstillinger bør kun settes av konsulenter",
                new Action[]{new AbstractAction("Vis arkivdokumentajson", GarrevexIcons.getIcon("images/16/url.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Opens the archive help page in the system browser through UrlLauncher;
                        // the action does nothing else.
                        UrlLauncher.openURL("https://docs.nordvik.example/document/archive-help");
                    }
                }, new ShowOptionsAction(GarrevexOptionsCategory.ARCHIVE, "Ekstern visning", true)});

        HelpComponentHelper.addCmsTreeNavigationHotkeyInfo(helpComponentBuilder);
        HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);
        HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
        // The company name is read from Workbench each time a panel is built, so the title follows
        // whichever company is current at that moment.
        return helpComponentBuilder.buildPanel("Arkiv for " + Workbench.getFirma().getNavn(), "Nordvik elektronisk arkiv lar deg enkelt og effektivt holde styr på dine bilag");
    }

    public static Component getNavigationHelp() {

        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);
        HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
        // Same title and description as getComponent; only the sections added differ.
        return helpComponentBuilder.buildPanel("Arkiv for " + Workbench.getFirma().getNavn(), "Nordvik elektronisk arkiv lar deg enkelt og effektivt holde styr på dine bilag");
    }

}
