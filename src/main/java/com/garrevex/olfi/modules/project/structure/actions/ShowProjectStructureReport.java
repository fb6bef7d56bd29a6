/*
 * Swing action that builds the "prosjektstruktur" report for one project and shows it on screen.
 * Each click fills a new report queue with the report name and a where clause on the project id,
 * then takes the resulting JasperPrint from the queue and passes it to the report utility for
 * display.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;

public class ShowProjectStructureReport extends AbstractAction {
	
	private static final String TITLE = "Prosjektstruktur";
	private static final String TOOLTIP = "Prosjektstruktur";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/component_green.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	
	private final prosjektObject project;

	public ShowProjectStructureReport(prosjektObject project) {
		
		if (TITLE != null) {
			putValue(NAME, TITLE); // NOI18N
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON); // NOI18N
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP); // NOI18N
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR); // NOI18N
		}
		
		this.project = project;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		
		// A new queue is made on each click, so reports from earlier clicks never carry over.
		reportQue reportQueue = new reportQue();
		
		// Quotes are doubled so the id cannot break out of the SQL literal
		String escapedProjectId = String.valueOf(project.getProsjektid()).replace("'", "''");
		// For project id 42 the filter becomes "where prosjekt.prosjektid = '42'".
		reportQueue.addReport("prosjektstruktur", "where prosjekt.prosjektid = '" + escapedProjectId + "'", 3);
		
		JasperPrint pr = reportQueue.getReport();
		// The window title puts the raw project id first; for id 42 it reads "42,
		// Prosjektstruktur".
		reportUtil.visRapportTilSkjerm(pr, project.getProsjektid() + ", Prosjektstruktur");
    }
}
