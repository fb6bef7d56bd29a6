/*
 * Builds the project merchandise panel: a merchandise table for the project inside a white
 * wrapper, set as this overlay panel's content. A punch line for entering new lines is placed
 * above the table only when the project is passive and not marked ikkeaksepterttilbud, or when the
 * project option allowing estimated merchandise is on.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;

public class ProjectStructureMerchandiseView extends OverlayPanel
{
	private final WhitePanel wrapper = new WhitePanel(new BorderLayout());

	public ProjectStructureMerchandiseView(ProjectDetails projectDetails, String suggestedSection, String suggestedActivity, ProjectCostUtil costUtil)
	{
		// Uses the ProjectComponent held by the details object, so both constructors build the
		// same panel.
		this(projectDetails.getPc(), suggestedSection, suggestedActivity, costUtil);
	}
	 
	public ProjectStructureMerchandiseView(ProjectComponent projectComponent, String suggestedSection, String suggestedActivity, ProjectCostUtil costUtil)
	{
		// Passes this view as the table's overlayable, which the create-purchase action receives.
		ProjectStructureMerchandiseTable projectStructureMerchandiseTable = new ProjectStructureMerchandiseTable(projectComponent, costUtil, this);
		if ((projectComponent.getProsjektObject().getPassiv() && !projectComponent.getProsjektObject().getIkkeaksepterttilbud())
				|| ProjectOptionsPage.isAllowEstimatedInProjectMerchandise())
		{
			// The punch line gets the same table instance, so each line it adds appears as a row
			// right away.
			wrapper.add(
					new ProjectStructurePunchLine(projectComponent, projectStructureMerchandiseTable, suggestedSection,
							suggestedActivity, costUtil),
					BorderLayout.NORTH);
		}
		wrapper.add(projectStructureMerchandiseTable);
		setContentPane(wrapper);
	}

}
