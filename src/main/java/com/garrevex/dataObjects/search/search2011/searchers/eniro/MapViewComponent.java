/*
 * Shows a map for one search result on the right side of the search pane. initializeContent waits
 * briefly and returns a text label if the component is no longer on screen. Otherwise it points
 * the map getter at the result's GPS location with a pin at city zoom before the superclass loads
 * the image.
 */
package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.garrevex.olfi.tool.maps.eniro.EniroMapZoom;
import com.garrevex.olfi.tool.maps.eniro.GPSLocationMapGetter;
import com.garrevex.olfi.tool.maps.eniro.SimpleMapViewComponent;

import java.awt.Component;

import javax.swing.JLabel;

class MapViewComponent extends SimpleMapViewComponent {

    private final EniroResult result;

    MapViewComponent(EniroResult result) {
        super(new GPSLocationMapGetter());
        this.result = result;
    }

    @Override
    public Component initializeContent() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException ex) {
        }//Some time have gone since user last clicked...
        // The selection listener replaces this view on each new selection, so a view replaced
        // during the wait skips loading.
        if (!isShowing()) {
            return noPicture();
        }
        // Image size, centre, pin and zoom must be set before super.initializeContent, which loads
        // the map from them.
        getLocationGetter().setImageSize(getSize());
        getLocationGetter().setLocation(result.getGpsLocation());
        getLocationGetter().setPinLocation(result.getGpsLocation());
        getLocationGetter().setZoom(EniroMapZoom.CITY);
        return super.initializeContent();
    }

    private Component noPicture() {
        JLabel jLabel = new JLabel("Kunne ikke laste inn kart!");
        jLabel.setHorizontalAlignment(JLabel.CENTER);
        jLabel.setVerticalAlignment(JLabel.CENTER);
        return jLabel;
    }
}
