/*
 * Keeps a rent line's unit price in step with its asset by looking the price up again from
 * AssetRentUtils whenever the asset register id property changes.
 */
package com.garrevex.olfi.modules.assets.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class RentLinjeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        anleggsregisterutleieObject anlegg = (anleggsregisterutleieObject) evt.getSource();
        String propertyName = evt.getPropertyName();
        // The property name is matched case-insensitively, and every other property change is
        // ignored.
        if (propertyName.equalsIgnoreCase("anleggsregisterid")) {
            anlegg.setEnhetspris(AssetRentUtils.getRentpriceForAsset(anlegg.getAnleggsregisterid(), true));
        }
    }
}
