/*
 * Tabbed pane holding the merchandise editor tab and the related purchases view for one line. The
 * editor tab is kept in a field so that save() can reach it. The related purchases tab is built
 * once and only displayed.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.dialog;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.relatedpurchase.ProjectStructureMerchandiseRelatedPurchaseController;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

@SuppressWarnings("serial")
class ProjectStructureMerchandiseViewerTabController extends JideTabbedPane {
	private final MerchandiseEditorTab merchandiseTab;

	public ProjectStructureMerchandiseViewerTabController(
			ProjectStructureMerchandiseLine line, ProjectComponent projectDetails, ProjectCostUtil costUtil) {
		merchandiseTab = new MerchandiseEditorTab(line, costUtil, projectDetails);
		this.addTab("Vareinformasjon", GarrevexIcons.getIcon("images/16/package.png"), merchandiseTab);
		this.addTab("Relaterte innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png"), 
				new ProjectStructureMerchandiseRelatedPurchaseController(line));
	}
	
	/**
	 * Delegates only to the editor tab, because the related purchases tab has nothing to save. The
	 * dialog calls this before it persists the line.
	 */
	public void save() {
		merchandiseTab.save();
	}
}
