package com.garrevex.dataObjects.search.search2011.searchprovider;

import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;

import java.util.List;

import javax.swing.Icon;

/**
 * A source of search features and of the searcher that runs them. Every method is asked about one
 * register.
 */
public interface GarrevexSearchProvider {

    public String getName(String register);

    public Icon getIcon(String register);

    /** returns the features for the provided register */
    public List<SearchFeature> getSearchFeature(String register);

    /**
     * Whether this provider should be offered for the register.
     */
    public boolean canSearchRegister(String register);


    /** returns the search class that should handle the search */
    public GarrevexSearcher getSearcher(String register);

}
