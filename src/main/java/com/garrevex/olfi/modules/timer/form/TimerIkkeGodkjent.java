/*
 * Shows a read-only grid of timerObject rows, built the same way as TimeListe, but with the
 * default selection filter godkjent = 0 instead of 1. It has no column profile, buttons or popup
 * menu, and the grid is the form's only component.
 */
package com.garrevex.olfi.modules.timer.form;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Dimension;

public class TimerIkkeGodkjent extends dataForm
{
    private dataGrid data;

    public TimerIkkeGodkjent()
    {
        super("Timeliste", "Timeliste");
        setPreferredSize(new Dimension(400, 400));
        DBService d = new DBService(timerObject.class);

        d.addPersistentWhere("journalid", "-1", "=");
        data = new dataGrid(d, true);
        data.setReadOnly(true);
        data.top.useUtvalg();

        removeAll();
        data.getUtvag().addDefaultWhere("journalid = 0");
        data.getUtvag().addDefaultWhere("godkjent = 0");

        add(data);
    }
}
