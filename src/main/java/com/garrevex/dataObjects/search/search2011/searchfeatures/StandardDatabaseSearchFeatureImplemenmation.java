/*
 * Gives a database search feature the result-limit combo box, and adds the passive combo box only
 * when the given table passes SearchPassiveFeatureProperty.isPassiveSupported. For any table other
 * than "varer" that check runs a query, so constructing this class can touch the database.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures;

import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.MaxSearchResultFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.SearchPassiveFeatureProperty;

import javax.swing.Icon;

public class StandardDatabaseSearchFeatureImplemenmation extends DefaultSearchFeatureImplementation {
    public StandardDatabaseSearchFeatureImplemenmation(String featureName, Icon featureIcon, String tableName) {
        super(featureName, featureIcon);
        getFeatureProperties().add(new MaxSearchResultFeatureProperty());
        if (SearchPassiveFeatureProperty.isPassiveSupported(tableName))
            getFeatureProperties().add(new SearchPassiveFeatureProperty());
    }

    /**
     * Name and icon stay null here; the inherited setters fill them later.
     */
    public StandardDatabaseSearchFeatureImplemenmation(String tableName) {
        getFeatureProperties().add(new MaxSearchResultFeatureProperty());
        if (SearchPassiveFeatureProperty.isPassiveSupported(tableName))
            getFeatureProperties().add(new SearchPassiveFeatureProperty());
    }
}
