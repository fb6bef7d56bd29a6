/*
 * Registers a NOBB routine in the Merchandise group, with a title, subtitle, large and small
 * icons, and two action groups. One group runs the import of the user's own NOBB merchandise. The
 * other opens the Nobb page of the merchandise options.
 */
package com.garrevex.olfi.modules.varer.nobb.commonroutines;

import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

public class NobbRoutines extends DefaultActionRoutine {

    /**
     * Creates the Nobb routine with its title, icons and action groups.
     */
    public NobbRoutines() {
        setGroupId("Merchandise");
        setTitle("Nobb");
        setSubtitle("Hjelpefunksjoner koblet mot nobb registeret");
        setLargeIconPath("images/32/package_edit.png");
        setSmallIconPath("images/16/package_edit.png");

        // Each group pairs a description text with the single action it offers.
        addActionGroup(new ActionGroup("Vedlikehold dine varer fra nobb",
                new ImportMyNobbMerchandiseAction()));
        addActionGroup(new ActionGroup("Her finner du en liste over andre " +
                "rutiner knyttet opp mot nobb", new ShowOptionsAction(GarrevexOptionsCategory.MERCHANDISE, "Nobb", false)));
    }
}
