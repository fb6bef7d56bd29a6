/*
 * Reserves stock for the merchandise lines selected in the table. A line with a positive
 * not-reserved quantity is reserved for exactly that amount. It is then collected, together with
 * every line in the given list that has the same item id. A line with a negative not-reserved
 * quantity goes through the other setLinjeTilPlukket call, using lager._ALLE. A zero quantity is
 * skipped. Finally the merchandise status is updated for the collected lines.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ReserveMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Reserver varer";
	private static final String TOOLTIP = "Reserver varer";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/registry.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
	/**
	 * The full set of lines searched for entries with the same item id as a reserved line, so
	 * their status is updated as well.
	 */
	private List<ProjectStructureMerchandiseLine> lines;

    public ReserveMerchandiseAction(BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, List<ProjectStructureMerchandiseLine> lines) {

		if (TITLE != null) {
			putValue(NAME, TITLE);
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		}
		
		this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;
		this.lines = lines;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		List<ProjectStructureMerchandiseLine> selectedObjects =  tableToLoadSelectedObjectFrom.getSelectedObjects();
		List<ProjectStructureMerchandiseLine> update = new ArrayList<>();
		
		if(!selectedObjects.isEmpty()){
			for(ProjectStructureMerchandiseLine projectStructureMerchandiseLine : selectedObjects){
                // Together the two tests mean "greater than zero". With a not-reserved quantity of
                // 5 this branch runs, with -2 the else branch runs, and with 0 neither runs.
                if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) != 0 && projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == 1) {
                     lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), false,0,true,projectStructureMerchandiseLine.getNotReserved());
                    update.add(projectStructureMerchandiseLine);
                    for (ProjectStructureMerchandiseLine line : lines) {
                        // Item ids are compared null-safely, so a null id matches only another
                        // null id.
                        if (line.getVareid() == null ? projectStructureMerchandiseLine.getVareid() == null : line.getVareid().equals(projectStructureMerchandiseLine.getVareid())) {
                            update.add(line);
                        }
                    }
                } else if (projectStructureMerchandiseLine.getNotReserved().compareTo(BigDecimal.ZERO) == -1) {
                    // This branch passes no quantity, only lager._ALLE, and the line is not added
                    // to the status update.
                    lager.setLinjeTilPlukket(projectStructureMerchandiseLine.getRealLine(), false,lager._ALLE,true);
                }

			}
			// Runs whenever the selection is non-empty, even if no line was collected.
			ProjectStructureDatabaseUtil.setMerchandisestatus(update);
		}
	}
}
