/*
 * Declares a package-private contract for objects that supply both a tooltip text and an icon.
 */
package com.garrevex.core.util.xml;

import javax.swing.Icon;

interface IconAndTipCarrier {
    public String getToolTipText();

    public Icon getIcon();
}
