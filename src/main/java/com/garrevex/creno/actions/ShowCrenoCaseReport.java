/*
 * Swing action bound to one Creno case, with its name, tooltip and report icon set in the
 * constructor.
 */
package com.garrevex.creno.actions;

import com.garrevex.creno.data.CrenoCase;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowCrenoCaseReport extends AbstractAction {

    /**
     * The field is final, so each action instance stays tied to the case it was built for.
     */
    private final CrenoCase crenoCase;

    public ShowCrenoCaseReport(CrenoCase crenoCase)
    {
        this.crenoCase = crenoCase;
        putValue(NAME, "Rapport oppsumering");
        putValue(SHORT_DESCRIPTION, "Vis en oppsummerings rapport av denne saken på skjerm");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/report.png"));
    }

    public void actionPerformed(ActionEvent e)
    {

    }
}
