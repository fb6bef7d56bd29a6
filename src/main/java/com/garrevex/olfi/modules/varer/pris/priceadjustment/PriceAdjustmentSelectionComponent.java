/*
 * Builds the form where a user chooses where a price change takes its new prices: the standard
 * price, an active fixed-price agreement, or another existing price change. Three grouped radio
 * buttons switch which pickers and options are enabled, and a goods filter panel narrows the
 * merchandise. The constructor swaps its widgets into the view, sets the starting mode and then
 * wires the listeners. getEditedModel later copies the widget state into a
 * PriceAdjustmentSelectionModel.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prisendringObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.utvalg.utvalgPanel;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PriceAdjustmentSelectionComponent extends OverlayPanel {

    private final ButtonGroup group = new ButtonGroup();
    private final JRadioButton defaultPrice = new JRadioButton("Hent pris fra standardpris i vareregister");
    private final JRadioButton activePrice = new JRadioButton("Ny pris fra gjeldene fastpris");
    private final JRadioButton fromPriceChange = new JRadioButton("Ny pris fra eksisterende prisendring");
    /**
     * Lists only active agreements (aktiv=1). The constructor preselects the agreement on the
     * price change head.
     */
    private final IdNameJDataComboTable agreementSource =
            new IdNameJDataComboTable("FASTPRISAVTALEID", "NAVN", "fastprisavtale", "aktiv=1", false, GarrevexIcons.getIcon("images/16/scroll.png"), null, true);
    private final IdNameJDataComboTable priceChangeSource;

    private final PriceAdjustmentSelectionView view = new PriceAdjustmentSelectionView();
    private final JCheckBox useStandardPriceIfNotPresentInBook = new RememberingCheckBox("priceChangeUseDefaultPrice", false, "Bruk standard pris dersom ingen avtalepris");
    private final JCheckBox ignoreMerchandiseWithZeroPrices = new RememberingCheckBox("priceChangeIgnoreZero", true, "Ignorer vare varer med 0 i pris");
    private final JPanel selection = new JPanel(new BorderLayout());

    private final utvalgPanel utvalgPanel = new utvalgPanel();

    public PriceAdjustmentSelectionComponent(prisendringObject head) {
        // Built here because its filter, PRISENDRINGID <> the head's id, keeps the price change
        // being edited out of its own source list.
        priceChangeSource = new IdNameJDataComboTable("PRISENDRINGID", "NAVN", "prisendring", "PRISENDRINGID <> " + head.getPrisendringid(), false, GarrevexIcons.getIcon("images/16/money_envelope.png"), null, true);
        this.setContentPane(view);
        // PriceAdjustmentSelectionView names its placeholders exactly like these fields
        // (agreementSource, selection, defaultPrice and so on), and this call matches on those
        // names. Renaming a field means renaming the placeholder too.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        agreementSource.selectValue(Integer.toString(head.getFastprisavtaleid()));
        group.add(defaultPrice);
        group.add(activePrice);
        group.add(fromPriceChange);
        // setSelected fires no ActionEvent, and the listeners are not attached yet, so
        // fromPriceChange() is called directly to match the enabled state to the chosen radio.
        fromPriceChange.setSelected(true);
        fromPriceChange();

        defaultPrice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (defaultPrice.isSelected()) {
                    defaultPrice();
                }
            }
        });

        activePrice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (activePrice.isSelected()) {
                    fromAgreement();
                }
            }
        });

        fromPriceChange.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (fromPriceChange.isSelected()) {
                    fromPriceChange();
                }
            }
        });

        // The goods filter works over the varer table with the listed columns and is limited to
        // rows with passivkode=0. Its SQL becomes merchandiseSelectionWhere.
        utvalgPanel.setUtvalg("varer", "VAREID,VAREGRUPPEID,SOKEGRUPPE1ID,SOKEGRUPPE2ID,KONTOKODEID,LEVERANDORID,NOBBNR,NOBBTYPE", "passivkode=0");
        selection.add(utvalgPanel);

    }

    /**
     * Agreement mode: only the agreement picker is live, and the standard-price fallback can be
     * chosen.
     */
    private void fromAgreement() {
        priceChangeSource.setEnabled(false);
        agreementSource.setEnabled(true);
        useStandardPriceIfNotPresentInBook.setEnabled(true);
    }

    /**
     * Standard-price mode: neither picker nor the fallback applies, so all three are disabled.
     */
    private void defaultPrice() {
        priceChangeSource.setEnabled(false);
        agreementSource.setEnabled(false);
        useStandardPriceIfNotPresentInBook.setEnabled(false);
    }

    /**
     * Price-change mode: only the price change picker is live, plus the fallback option.
     */
    private void fromPriceChange() {
        priceChangeSource.setEnabled(true);
        agreementSource.setEnabled(false);
        useStandardPriceIfNotPresentInBook.setEnabled(true);
    }

    /**
     * Only the selected mode's fields are set, and the others keep their defaults. In
     * standard-price mode, agreement and priceChange stay 0 and useDefaultPrice stays false. The
     * zero-price option and the goods filter are copied in every mode.
     */
    public PriceAdjustmentSelectionModel getEditedModel() {
        PriceAdjustmentSelectionModel priceAdjustmentSelectionModel = new PriceAdjustmentSelectionModel();
        priceAdjustmentSelectionModel.setIgnoreFreeMerchandise(ignoreMerchandiseWithZeroPrices.isSelected());
        if (activePrice.isSelected()) {
            priceAdjustmentSelectionModel.setUseDefaultPrice(useStandardPriceIfNotPresentInBook.isSelected());
            try {
                priceAdjustmentSelectionModel.setAgreement(Integer.parseInt(agreementSource.getSelectedId()));
            } catch (NotFoundException ex) {
                Logger.getLogger(PriceAdjustmentSelectionComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (fromPriceChange.isSelected()) {
            priceAdjustmentSelectionModel.setUseDefaultPrice(useStandardPriceIfNotPresentInBook.isSelected());
            try {
                priceAdjustmentSelectionModel.setPriceChange(Integer.parseInt(priceChangeSource.getSelectedId()));
            } catch (NotFoundException ex) {
                Logger.getLogger(PriceAdjustmentSelectionComponent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        priceAdjustmentSelectionModel.setMerchandiseSelectionWhere(utvalgPanel.getSqlWithoutWhere());

        return priceAdjustmentSelectionModel;

    }

}
