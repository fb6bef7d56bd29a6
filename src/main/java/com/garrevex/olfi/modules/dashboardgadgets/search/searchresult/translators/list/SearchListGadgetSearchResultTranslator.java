package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;

import java.util.ArrayList;

/**
 * This interface is exposed to the search list gadget directly. It will accept the foundResults
 * from the search (ID's as strings) and translate them into rows with names etc. for the search
 * list gadget.
 */
public interface SearchListGadgetSearchResultTranslator {

    /**
     * Translates the searchResults into a list of SearchListRowResults
     *
     * @param foundIds The ID's of each entry found from the search interface
     * @return An array of rows with their IDs and name, ready to be entered into the SearchListGadget
     */
    public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> foundIds);

}
