/*
 * Vertical split showing the purchase heads tied to a merchandise line on top and the lines of the
 * selected head below. The line table is created first and handed to the head table, so a
 * selection in the head table can fill the lower table.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.relatedpurchase;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;

import java.awt.Graphics;

import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public class ProjectStructureMerchandiseRelatedPurchaseController extends SplitPane {
	private final ProjectStructureMerchandiseLine line;

	public ProjectStructureMerchandiseRelatedPurchaseController(ProjectStructureMerchandiseLine line) {
		super(JSplitPane.VERTICAL_SPLIT);
		this.line = line;
		ProjectStructureMerchandiseRelatedPurchaseLineTable projectStructureMerchandiseRelatedPurchaseLineTable = new ProjectStructureMerchandiseRelatedPurchaseLineTable();
		ProjectStructureMerchandiseRelatedPurchaseTable projectStructureMerchandiseRelatedPurchaseTable = new ProjectStructureMerchandiseRelatedPurchaseTable(line, projectStructureMerchandiseRelatedPurchaseLineTable);
		this.add(projectStructureMerchandiseRelatedPurchaseTable);
		this.add(projectStructureMerchandiseRelatedPurchaseLineTable);
	}

	/**
	 * The divider is placed once, on the first paint, because that is when the real height is
	 * known. For example, a height of 600 puts the divider at 300. Later paints leave any divider
	 * position the user chose.
	 */
	boolean inited = false;
	@Override
	protected void paintComponent(Graphics g) {
		if(!inited) {
			setDividerLocation(0, getHeight()/2);
			inited = true;
		}
		super.paintComponent(g);
	}
}
