package com.garrevex.difi.searcher;

public class SearchResult {

}
