/*
 * Opens a viewer dialog for the single selected merchandise line, passing along the project and
 * the cost utility it was built with. The action is enabled only while the table has a selection.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.dialog.ProjectStructureMerchandiseViewerDialog;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;

public class EditProjectStructureMerchandiseAction extends AbstractEditAction {

	private BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom;
	private final ProjectCostUtil costUtil;
    private final ProjectComponent details;
	
	public EditProjectStructureMerchandiseAction(BeanTable<ProjectStructureMerchandiseLine> tableToLoadSelectedObjectFrom, ProjectCostUtil costUtil, ProjectComponent details) {
		// Sets the action's label.
		super("Åpne");
		this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;
		this.costUtil = costUtil;
        this.details = details;
	}

	@Override
	public boolean isEnabled() {
		return !tableToLoadSelectedObjectFrom.getSelectedObjects().isEmpty();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// If getSelectedObject throws NotFoundException, the empty catch means no dialog opens
			// and nothing is reported.
			ProjectStructureMerchandiseLine selectedObject = tableToLoadSelectedObjectFrom.getSelectedObject();
			new ProjectStructureMerchandiseViewerDialog(selectedObject, details, costUtil).showDialogInCenter();
		} catch (NotFoundException ex) {
		}
	}

}
