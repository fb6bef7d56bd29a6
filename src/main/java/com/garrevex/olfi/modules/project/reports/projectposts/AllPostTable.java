/*
 * Fills OpenPostTable's layout with the rows that PostUtil.createAllPostsForProject returns for
 * the stored period, project and supplier flag.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.gui.components.overlay.Overlayable;

import java.util.List;

public class AllPostTable extends OpenPostTable {

    public AllPostTable(Overlayable masterView, int year, int month, boolean supplier, String project) {
        super("ProjectClosedPostTable", masterView, year, month, supplier, project, null);
    }

    @Override
    public List<AccountingPost> initializeRows() {
        // Runs from the inherited content setup, after the superclass constructor has assigned
        // these fields.
        return PostUtil.createAllPostsForProject(year, month, project, supplier);
    }

}
