/*
 * Holds a search feature's name, icon and a mutable, ordered list of property components, and
 * finds a property's component by its name. Subclasses fill the list in their constructors through
 * getFeatureProperties. Lookups then scan that same list, either through the instance method or
 * through the static one, which accepts any SearchFeature.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class DefaultSearchFeatureImplementation implements SearchFeature {
    private String featureName;
    private Icon featureIcon;
    /**
     * Created empty and never replaced, so additions made by subclasses and callers all land here,
     * and their order is the order lookups scan.
     */
    private final List<SearchFeatureProperty> featureProperties = new ArrayList<SearchFeatureProperty>();

    public DefaultSearchFeatureImplementation() {
    }

    public DefaultSearchFeatureImplementation(String featureName, Icon featureIcon) {
        this.featureName = featureName;
        this.featureIcon = featureIcon;
    }

    /**
     * The register argument is not used, here or in getFeatureName; every register gets the same
     * icon.
     */
    @Override
    public Icon getFeatureIcon(String register) {
        return featureIcon;
    }

    @Override
    public String getFeatureName(String register) {
        return featureName;
    }

    public void setFeatureIcon(Icon featureIcon) {
        this.featureIcon = featureIcon;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Returns the live list rather than a copy, which is how subclass constructors add their
     * properties.
     */
    @Override
    public List<SearchFeatureProperty> getFeatureProperties() {
        return featureProperties;
    }

    /**
     * Returns the first property whose name equals propertyName exactly. When two share a name,
     * the later one is never reached. An empty list or no match throws NotFoundException carrying
     * the name.
     */
    public Component getSearchProperty(String propertyName) throws NotFoundException {
        for (SearchFeatureProperty p : getFeatureProperties()) {
            if (p.getPropertyName().equals(propertyName))
                return p.getPropertyComponent();
        }
        throw new NotFoundException(propertyName);
    }

    /**
     * Same scan for any SearchFeature, so callers need not hold this class.
     */
    public static Component getSearchProperty(SearchFeature feature, String propertyName) throws NotFoundException {
        for (SearchFeatureProperty p : feature.getFeatureProperties()) {
            if (p.getPropertyName().equals(propertyName))
                return p.getPropertyComponent();
        }
        throw new NotFoundException(propertyName);
    }
}
