/*
 * Registers a routine in the merchandise group whose single action group runs
 * ExportActivePackagesAction. That action exports all active Trelast packages to a zip holding
 * manifest.json and data/packages.json. The constructor only sets the title, subtitle, icons and
 * the text shown to the user.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.varer.trelast.actions.ExportActivePackagesAction;

public class ExportActiveTrelastPackagesRoutine extends DefaultActionRoutine {

    public ExportActiveTrelastPackagesRoutine() {
        setGroupId("Merchandise");
        setTitle("Trelast pakkeeksport");
        setSubtitle("Eksporter alle aktive Trelast-pakker til zippet JSON");
        setListIcon(GarrevexIcons.getIcon("images/16/folder_out.png"));
        setTitleIcon(GarrevexIcons.getIcon("images/16/folder_out.png"));

        // The Norwegian text is what the user reads before running the export, so it has to match
        // what the action writes.
        addActionGroup(new ActionGroup(
                "Denne rutinen eksporterer alle aktive Trelast-pakker til en zip-fil.\n\n"
                + "Eksporten inneholder manifest.json og data/packages.json.\n"
                + "Fordelingsmatrisen er inkludert i feltet lengdefordeling for hver pakke.",
                new ExportActivePackagesAction()));
    }
}
