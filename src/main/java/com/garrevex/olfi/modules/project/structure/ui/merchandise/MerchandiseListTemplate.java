/*
 * Shows in an editable bean table the merchandise attached to one section and activity of a
 * project structure template, loaded through ProjectStructureTemplateUtil. Edit, add and delete
 * actions become the table's default open, create and delete actions and are bound to keys,
 * double-click and the popup menu. Each action receives this table and the cost util. A non-null
 * overlay also adds a toolbar with a full-screen button and a refresh button. The full-screen copy
 * is built with a null overlay, so it gets no toolbar but still has its own edit, add and delete
 * actions.
 */
package com.garrevex.olfi.modules.project.structure.ui.merchandise;

import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.actions.AddMerchandiseToTemplateAction;
import com.garrevex.olfi.modules.project.structure.actions.DeleteTemplateMerchandiseAction;
import com.garrevex.olfi.modules.project.structure.actions.EditTemplateMerchandiseAction;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MerchandiseListTemplate extends BeanTable<ProjectStructureMerchandise> {

	private final Overlayable overlay;

	private final ProjectStructure structure;
	private final String sectionId;
	private final String activityId;
	private final ProjectCostUtil costUtil;

	/**
	 * 
	 * @param overlay
	 *                      null disables some components (full screen button)
	 * @param structure
	 * @param sectionId
	 * @param activityId
	 * @param costUtil
	 */
	public MerchandiseListTemplate(final Overlayable overlay, final ProjectStructure structure, final String sectionId, final String activityId, final ProjectCostUtil costUtil) {
		super("projectstructuremerchandisetemplatetable", new ProjectStructureMerchandise());
		this.overlay = overlay;
		this.structure = structure;
		this.sectionId = sectionId;
		this.activityId = activityId;
		this.costUtil = costUtil;

		setShowFooterTableModel(true);
		if (overlay != null) {
			setShowToolbar(true);
			addToolBarComponentMenuGroup("", new Action[] {
			new AbstractAction() {

				{
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/table.png"));
					putValue(SHORT_DESCRIPTION, "Full skjerm");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// Same title rule as the database list: section "A1" and activity "10" give
					// "Varer til A1 - 10", and a null id drops its part.
					String title = "Varer";
					if (sectionId != null) {
						title += " til " + sectionId;
					}
					if (activityId != null) {
						title += " - " + activityId;
					}
					overlay.showOverlay(new MerchandiseListTemplate(null, structure, sectionId, activityId, costUtil), title);
					MerchandiseListTemplate.this.refresh();
					MerchandiseListTemplate.this.updateUI();
				}
			},
			new AbstractRefreshAction("") {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Reloads the rows and then calls updateUI, the same two steps that follow
					// opening the full-screen overlay.
					MerchandiseListTemplate.this.refresh();
					MerchandiseListTemplate.this.updateUI();
				}
			} });
		}

		// Only the add action is given the section, activity and structure. Edit and delete get
		// just this table and the cost util, and work from the table they are handed.
		EditTemplateMerchandiseAction editTemplateMerchandiseAction = new EditTemplateMerchandiseAction(this, costUtil);
		AddMerchandiseToTemplateAction addMerchandiseToTemplateAction = new AddMerchandiseToTemplateAction(sectionId, activityId, structure, this, costUtil);
		DeleteTemplateMerchandiseAction deleteTemplateMerchandiseAction = new DeleteTemplateMerchandiseAction(this, costUtil);

		setDefaultOpenAction(editTemplateMerchandiseAction);
		setDefaultCreateAction(addMerchandiseToTemplateAction);
		setDefaultDeleteAction(deleteTemplateMerchandiseAction);

		// Opprettelse, redigering og sletting av varer
		setAddDefaultDeleteKeyListener(true);
		setAddDefaultCreateKeyListener(true);
		setAddDefaultOpenMouseListener(true);
		setAddDefaultOpenKeyListener(true);
		setAddDefaultMenuGroupsToMousePopup(true);
	}

	/**
	 * Returns the structure this table was built with. The edit and delete actions hold only this
	 * table, so this getter is the route from the table to its structure.
	 */
	public ProjectStructure getStructure() {
		return structure;
	}

	/**
	 * Section and activity ids are passed on as given, including null.
	 */
	public List<ProjectStructureMerchandise> initializeRows() {
		return ProjectStructureTemplateUtil.getMerchandiseForProjectPart(structure, sectionId, activityId);
	}

}
