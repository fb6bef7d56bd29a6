package com.garrevex.difi.searcher;

/**
 * The answer of a search in a public register; posts is the number of hits the register reports.
 */
public class SearchResult {

    /**
     * This class has no code that sets it, so a new instance reports 0.
     */
    private int posts;

    public int getPosts() {
        return posts;
    }
}
