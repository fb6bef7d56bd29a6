/*
 * Registers a report entry with a fixed id, title, description and 32-pixel icon, whose view is a
 * ReskoLookupComponent.
 */
package com.garrevex.olfi.modules.regnskap.voucherlookup;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.reskolookup.ReskoLookupComponent;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class VoucherLookupComponentInteractiveReport implements InteractiveReport {

    @Override
    public String getId() {
        return "VatSpecificationComponent";
    }

    @Override
    public String getTitle() {
        return "Avgiftspesifikasjon";
    }

    @Override
    public String getDescription() {
        return "Undersøk avgift";
    }

    @Override
    public Icon getLargeIcon() {
        return GarrevexIcons.getIcon("images/32/skatteetaten.png");
    }

    @Override
    public Component getView() {
        // A new component is built on each call, so no view instance is shared between calls.
        return new ReskoLookupComponent();
    }
}
