/*
 * Shows the three addresses of one EDI order side by side: one from the plain getters, one from
 * the Levert getters and one from the Hente getters. The gadget is lazy, so its content comes from
 * createContentPane, which returns a panel that rebuilds all three address labels from the stored
 * order on each refresh.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.gui.components.AddressLabel;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class AddressGadget extends LazyRefreshableGadget {

    private final EdiOrder details;

    public AddressGadget(EdiOrder details) {
        super("Adresseopplysninger",
                "Adresser for ordren",
                GarrevexIcons.getIcon("images/16/wheel.png"),
                GarrevexIcons.getIcon("images/32/wheel.png"));
        this.details = details;
    }

    @Override
    public Component createContentPane() {
        return new RefreshablePanel(new BorderLayout()) {

            {
                // The instance initializer runs refresh once at construction, so the panel has
                // content before anyone else calls refresh.
                refresh();
            }

            @Override
            public void refresh() {
                // Rebuild rather than update: old children are removed and fresh labels added,
                // then revalidate recomputes the layout for the new children and repaint clears
                // what the old ones drew.
                removeAll();
                add(initializeContent());
                revalidate();
                repaint();
            }

            @Override
            public boolean isRefreshable() {
                return true;
            }

            public Component initializeContent() {
                EdiOrder edi = details;

                // With one row set, GridLayout ignores the column argument and derives the columns
                // from the component count, so the three labels added below give three equal
                // columns, not two.
                JPanel jPanel = new JPanel(new GridLayout(1, 2));

                AddressLabel invoiceAddress = new AddressLabel(edi.getNavn(), edi.getAdresse1(), edi.getAdresse2(), edi.getAdresse3(), edi.getPostnrid(), edi.getPoststed(), false);
                // MatteBorder(1, 0, 0, 0) draws only a one-pixel top line, which the titled border
                // uses as the line for its caption.
                invoiceAddress.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Fakturaadresse"));

                AddressLabel deliveryAddress = new AddressLabel(edi.getLevertnavn(), edi.getLevertadresse1(), edi.getLevertadresse2(), edi.getLevertadresse3(), edi.getLevertpostnrid(), edi.getLevertpoststed(), false);
                deliveryAddress.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Leveringsadresse"));

                AddressLabel ultimateAddress = new AddressLabel(edi.getHentenavn(), edi.getHenteadresse1(), edi.getHenteadresse2(), edi.getHenteadresse3(), edi.getHentepostnrid(), edi.getHentepoststed(), false);
                ultimateAddress.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Sluttkunde"));

                jPanel.add(invoiceAddress);
                jPanel.add(deliveryAddress);
                jPanel.add(ultimateAddress);

                return jPanel;

            }

        };

    }

}
