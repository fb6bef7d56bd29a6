/*
 * Swing action that opens an edit dialog for the one merchandise line selected in a template grid.
 * The grid supplies both the selection and the structure it belongs to. The cost utility is only
 * passed on to the dialog.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.dialogs.EditTemplateMerchandiseDialog;
import com.garrevex.olfi.modules.project.structure.ui.merchandise.MerchandiseListTemplate;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Stores the grid and cost utility given to the constructor, and reads the grid's selection again
 * every time it is queried or run.
 */
public class EditTemplateMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Endre linje";
	private static final String TOOLTIP = "Endre linje";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;

	private final MerchandiseListTemplate grid;
	private final ProjectCostUtil costUtil;
	
	/**
	 * Only non-null values are stored as action properties, so the accelerator key is never set.
	 */
	public EditTemplateMerchandiseAction(MerchandiseListTemplate grid, ProjectCostUtil costUtil) {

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
		
		this.grid = grid;
		this.costUtil = costUtil;
	}
	
	/**
	 * Enablement is worked out from the live grid selection each time it is asked for, rather than
	 * from a stored flag: one selected row gives true, while zero or two rows give false.
	 */
	@Override
	public boolean isEnabled() {
		
		return grid.getSelectedObjects().size() == 1;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		
		List<ProjectStructureMerchandise> selectedObjects = grid.getSelectedObjects();
		// The size is checked again because actionPerformed can be called directly without going
		// through isEnabled; with any other count the click does nothing.
		if (selectedObjects.size() == 1) {
			ProjectStructureMerchandise selectedObject = selectedObjects.get(0);
			// The dialog receives the grid itself along with its structure, the selected line and
			// the cost utility.
			EditTemplateMerchandiseDialog sectionBatchDialog = new EditTemplateMerchandiseDialog(grid.getStructure(), selectedObject, grid, costUtil);
			sectionBatchDialog.showDialogInCenter();
		}
	}
}
