/*
 * Read-only grid of time entries with a selection filter whose default conditions keep entries
 * with a non-zero journalid that are approved.
 */
package com.garrevex.olfi.modules.timer.form;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Dimension;

public class TimeHistorikk extends dataForm {

	private dataGrid data;

	public TimeHistorikk() {

		super("Timeliste", "Timeliste");
		this.setPreferredSize(new Dimension(400,400));
		DBService d = new DBService(timerObject.class);
		// A fixed condition of journalid = -1 is attached to the service before the grid is
		// created.
		d.addPersistentWhere("journalid", "-1", "=");
		data = new dataGrid(d, true);
		data.setReadOnly(true);
		data.top.useUtvalg();
		data.getUtvag();
		// Clears whatever the base constructor added, so the grid is the only child.
		removeAll();
		data.getUtvag().addDefaultWhere("journalid != 0");
		data.getUtvag().addDefaultWhere("godkjent = 1");
		add(data);
	}
}
