/*
 * Fills the project slot among the search list translators but yields no rows.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ProjectListSearchResultTranslator implements SearchListGadgetSearchResultTranslator {
    private static final ImageIcon icon = GarrevexIcons.getIcon("images/16/project.png");
    private final SearchResultInteraction handler;

    public ProjectListSearchResultTranslator(SearchResultInteraction handler) {
        this.handler = handler;
    }

    /**
     * Returns a new empty list for any input, null included, since projectIds is never read, so
     * the gadget shows no project rows.
     */
    @Override
    public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> projectIds) {
        //projects are not listed yet
        return new ArrayList<>();
    }
}
