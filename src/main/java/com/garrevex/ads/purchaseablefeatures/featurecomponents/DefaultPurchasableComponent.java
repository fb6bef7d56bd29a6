/*
 * A label that shows a fixed greeting followed by the creation time in milliseconds.
 */
package com.garrevex.ads.purchaseablefeatures.featurecomponents;

import javax.swing.JLabel;

public class DefaultPurchasableComponent extends JLabel {

    public DefaultPurchasableComponent() {
        super("heisann: " + System.currentTimeMillis());
    }
    
}
