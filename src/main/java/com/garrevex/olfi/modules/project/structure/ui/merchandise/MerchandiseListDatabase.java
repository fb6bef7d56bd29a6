/*
 * Shows in a bean table the merchandise lines stored in the database for one project part,
 * selected by section and activity id through ProjectStructureDatabaseUtil. A non-null overlay
 * turns on a toolbar with two actions. The first opens a full-screen copy of this table inside the
 * overlay; the copy is built with a null overlay, so it has no toolbar of its own and cannot open
 * further copies. The second runs ShowProjectStructureMerchandiseLinesAction for the same part and
 * then refreshes this table.
 */
package com.garrevex.olfi.modules.project.structure.ui.merchandise;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ShowProjectStructureMerchandiseLinesAction;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MerchandiseListDatabase extends BeanTable<ProjectStructureMerchandiseLine> {

	private final Overlayable overlay;

	private final ProjectComponent detailedProject;
	private final String sectionId;
	private final String activityId;
	private final ProjectCostUtil costUtil;

	/**
	 * 
	 * @param overlay
	 *                      null disables some components (full screen button)
	 * @param detailedProject
	 * @param sectionId
	 * @param activityId
	 * @param costUtil
	 */
	public MerchandiseListDatabase(final Overlayable overlay, final ProjectComponent detailedProject, final String sectionId, final String activityId, final ProjectCostUtil costUtil) {
		super("merchandiseestimatetablepunchview", new ProjectStructureMerchandiseLine(null));
		this.overlay = overlay;
		this.detailedProject = detailedProject;
		this.sectionId = sectionId;
		this.activityId = activityId;
		this.costUtil = costUtil;

		setShouldRequestFocus(false);

		setShowFooterTableModel(true);
		if (overlay != null) {
			setShowToolbar(true);
			addToolBarComponentMenuGroup("", new Action[] { new AbstractAction() {

				{
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/table.png"));
					putValue(SHORT_DESCRIPTION, "Fullskjerm");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// The title is built from whichever ids are present: section "A1" with
					// activity "10" gives "Varer til A1 - 10", a null section with activity "10"
					// gives "Varer - 10", and both null give just "Varer".
					String title = "Varer";
					if (sectionId != null) {
						title += " til " + sectionId;
					}
					if (activityId != null) {
						title += " - " + activityId;
					}
					overlay.showOverlay(new MerchandiseListDatabase(null, detailedProject, sectionId, activityId, costUtil), title);
				}
			}, new ShowProjectStructureMerchandiseLinesAction(detailedProject, sectionId, activityId, costUtil, overlay) {

				{
					// An empty name keeps the button's text label blank in the toolbar.
					putValue(NAME, "");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// The refresh comes after the inherited action has returned, so this table
					// reloads only once that action is done.
					super.actionPerformed(e);
					MerchandiseListDatabase.this.refresh();
				}
			} });
		}
	}

	/**
	 * Section and activity ids are passed on as given, including null.
	 */
	public List<ProjectStructureMerchandiseLine> initializeRows() {
		return ProjectStructureDatabaseUtil.getMerchandiseForProjectPart(detailedProject, sectionId, activityId);
	}

}
