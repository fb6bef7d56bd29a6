package com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;

/**
 * A table row that can be identified and acted on.
 */
public interface SearchTableRowResult {

    /**
     * The row's id
     *
     * @return the result row id
     */
    public String rowId();
    
    /**
     * May be null, in which case the row has no popup and no open action.
     */
    public SearchResultInteraction searchInteraction();
    
}
