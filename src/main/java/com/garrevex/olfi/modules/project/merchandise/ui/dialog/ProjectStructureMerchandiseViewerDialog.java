/*
 * Opens a modal dialog for editing one project merchandise line, with its editor and related
 * purchases shown in a tab controller. When OK is pressed, the editor tab's edits are written into
 * the underlying line and the line is persisted. If the quantity has dropped below its value when
 * the dialog opened, the warehouse records are updated through the lager calls. Then the budget is
 * recalculated for the line's section and activity, and the dialog is disposed.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.dialog;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

public class ProjectStructureMerchandiseViewerDialog extends StandardDialog {
	private final ProjectStructureMerchandiseLine lines;

	public ProjectStructureMerchandiseViewerDialog(
			final ProjectStructureMerchandiseLine line, ProjectComponent projectDetails, ProjectCostUtil costUtil) {
		super("Endring av varelinje", line.getVareid() + "- " + line.getVarenavn() + " (" + line.getLinjenr() + ")",
				GarrevexIcons.getIcon("images/32/package_edit.png"), true);
		lines = line;
		// The quantity is captured before the editor can change it, so the OK handler has a value
		// from dialog opening to compare against.
		final BigDecimal amountBefore = lines.getRealLine().getAntall();
		setPreferredSize(new Dimension(970, 675));
		final ProjectStructureMerchandiseViewerTabController projectStructureMerchandiseViewerTabController = 
				new ProjectStructureMerchandiseViewerTabController(lines, projectDetails, costUtil);
		setView(projectStructureMerchandiseViewerTabController);
		addDefaultAbortButton();
		getButtonPanel().addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final linjeObject realLine = lines.getRealLine();
					// The tab controller must save first, so that realLine holds the edited values
					// before EntityService persists it.
					projectStructureMerchandiseViewerTabController.save();
					EntityService.save(realLine);
					// compareTo yields -1 only when the new quantity is smaller. For example, 10
					// lowered to 7 takes this branch, while 10 raised to 12 or left at 10 does
					// not.
					if (realLine.getAntall().compareTo(amountBefore) == -1) {
						// reduser antall, flytt til lager som slettet
						lager.setLinjeTilSlettet(realLine.getHodeid(), realLine);
						lager.setLinjeTilPlukket(realLine, false, lager._ALLE, true);
					}
					// The budget is recalculated after the save, so the calculation for this
					// section and activity sees the stored quantity.
					costUtil.calculateBudgetFromPosition(realLine.getAvsnittid(), realLine.getAktivitetid());
				dispose();
			}
		});
	}
}
