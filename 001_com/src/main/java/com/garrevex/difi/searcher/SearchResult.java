package com.garrevex.difi.searcher;

/**
 * The answer of a search in a public register.
 */
public class SearchResult {
}
