/*
 * Builds a feature named "Eniro" with a fixed icon and six property components: the result-limit
 * combo box and five checkboxes. Each checkbox takes its starting state from stored configuration
 * when it is constructed and writes its state back when clicked.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures;

import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroBrregSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroCitizenSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroCompanySearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroGovernmentOrganizationSearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.EniroHideExistingResults;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.MaxSearchResultFeatureProperty;
import com.garrevex.gui.icons.GarrevexIcons;

public class EniroDefaultSearchFeature extends DefaultSearchFeatureImplementation {
    public EniroDefaultSearchFeature() {
        super("Eniro", GarrevexIcons.getIcon("images/16/tk.png"));
        // Added in this order, so getSearchProperty scans them in this sequence. Each is a fresh
        // component, so every feature instance owns its own widgets.
        getFeatureProperties().add(new MaxSearchResultFeatureProperty());
        getFeatureProperties().add(new EniroHideExistingResults());
        getFeatureProperties().add(new EniroCitizenSearchFeatureProperty());
        getFeatureProperties().add(new EniroCompanySearchFeatureProperty());
        getFeatureProperties().add(new EniroGovernmentOrganizationSearchFeatureProperty());
        getFeatureProperties().add(new EniroBrregSearchFeatureProperty());
    }
}
