/*
 * Holds one parsed registry reply: Gson fills entries from the JSON key of the same name, and the
 * post count that BRREGSearcher reads comes from SearchResult.
 */
package com.garrevex.difi.searcher.brreg;

import com.garrevex.difi.searcher.SearchResult;

public class BRREGSearchResult extends SearchResult {

    private EnhetsregisterEntry[] entries;

    public EnhetsregisterEntry[] getEntries() {
        return entries;
    }

    public void setEntries(EnhetsregisterEntry[] entries) {
        this.entries = entries;
    }
}
