/*
 * Entry point of the product-register searcher. It offers three search features (free text,
 * register number and GTIN/EAN) and builds a split pane of results and details for each search.
 * setSearchCallback must be called before getSearchResultComponent, because the pane and its
 * result table keep the callback they receive at construction. takeOverFocus acts on the most
 * recently built pane, so it needs at least one prior call to getSearchResultComponent.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexSearcher;
import com.garrevex.dataObjects.search.search2011.searchfeatures.DefaultSearchFeatureImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.NobbSearchDefaultProducerFeatureProperty;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.JComponent;

public class NobbSearchImplementation implements GarrevexSearcher {

    /**
     * NobbSearchResultTable.initializeRows compares these constants by identity. Any feature other
     * than NAME_LOOKUP or NOBB_NR_LOOKUP is searched as GTIN.
     */
    public static final SearchFeature NAME_LOOKUP = new DefaultSearchFeatureImplementation("Varetekst", GarrevexIcons.getIcon("images/16/text_code.png"));
    public static final SearchFeature NOBB_NR_LOOKUP = new DefaultSearchFeatureImplementation("Nobbnummer", GarrevexIcons.getIcon("images/16/component.png"));
    public static final SearchFeature GTIN_LOOKUP = new DefaultSearchFeatureImplementation("GTIN/Ean", GarrevexIcons.getIcon("images/16/component_yellow.png"));

    private SearchCallback searchCallback;
    private String register;
    /**
     * Holds only the latest pane, and each new search replaces it.
     */
    private NobbSearchSplitPane nobbSearchSplitPane;

    static {
        // Each feature gets its own producer property instance. Because the features are static,
        // these properties are shared by every instance of this class.
        NAME_LOOKUP.getFeatureProperties().add(new NobbSearchDefaultProducerFeatureProperty());
        NOBB_NR_LOOKUP.getFeatureProperties().add(new NobbSearchDefaultProducerFeatureProperty());
        GTIN_LOOKUP.getFeatureProperties().add(new NobbSearchDefaultProducerFeatureProperty());
    }

    @Override
    public  JComponent getSearchResultComponent(String inputText, SearchFeature feature) {
        nobbSearchSplitPane = new NobbSearchSplitPane(searchCallback, inputText, feature);
        return nobbSearchSplitPane;
    }

    @Override
     public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void takeOverFocus() {
         nobbSearchSplitPane.takeOverFocus();
    }
}
