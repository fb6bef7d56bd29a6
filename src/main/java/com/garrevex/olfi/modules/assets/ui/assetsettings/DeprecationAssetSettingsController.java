/*
 * Binds the deprecation fields of the shared PresentationModel to three account pickers, a
 * read-only purchase date and a lifetime field, then swaps them into
 * DeprecationAssetSettingsLayout by name. The constructor fetches the holders, builds the
 * components and places them, in that order. save is reached through
 * DeprecationAssetSettingsView.canSave and validates only when the bean's avskriving flag is set.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

class DeprecationAssetSettingsController
{
    private final DeprecationAssetSettingsLayout view;
    private final PresentationModel editablePresentationModel;

    private IdNameJDataComboTable activationAccount;
    private IdNameJDataComboTable acumulatedAccount;
    private IdNameJDataComboTable thisYearsDeprecationAccount;
    private JTextField purchaseDate;
    private JTextField timeToLive;

    private AbstractValueModel activationAccountVH;
    private AbstractValueModel acumulatedAccountVH;
    private AbstractValueModel thisyearsAccountVH;
    private AbstractValueModel purchaseDateVH;
    private AbstractValueModel timeToLiveVH;

    private final ArrayList<IdNameRow> accounts = new ArrayList<IdNameRow>();
    /**
     * One icon instance shared by all three account pickers.
     */
    private static final ImageIcon accountIcon =  GarrevexIcons.getIcon("images/16/address_book.png");

    public DeprecationAssetSettingsController(PresentationModel modelToEdit, DeprecationAssetSettingsLayout view)
    {
        this.view = view;
        editablePresentationModel = modelToEdit;

        initValueHolders();
        init();
        replace();
    }

    public boolean save()
    {
        // With avskriving off, for example after the basic tab's deprecation checkbox is cleared,
        // this tab passes without checking anything.
        if (!editablePresentationModel.getModel("avskriving").booleanValue())
                return true;

        boolean valid = true;
        if (!validateTimeToLive())
            valid = false;

        return valid;

    }

    private void initValueHolders()
    {
        activationAccountVH = editablePresentationModel.getModel("kontoavskriving");
        acumulatedAccountVH = editablePresentationModel.getModel("kontoakkavskriving");
        thisyearsAccountVH = editablePresentationModel.getModel("kontoanleggsmiddel");
        // This is the same anskaffelsesdato property the basic tab edits, so a change made there
        // shows here.
        purchaseDateVH = editablePresentationModel.getModel("anskaffelsesdato");
        timeToLiveVH = editablePresentationModel.getModel("avskrivingstid");
    }

    private void init()
    {
        purchaseDate = CustomComponentFactory.createDateField(purchaseDateVH);
        // Disabled here; the date is edited on the basic tab through the same property.
        purchaseDate.setEnabled(false);

        // All three pickers list the same konto table and differ only in the holder they write to.
        activationAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null,
                false, accountIcon, null, true, activationAccountVH);
        acumulatedAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null,
                false, accountIcon, null, true, acumulatedAccountVH);
        thisYearsDeprecationAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null,
                false, accountIcon, null, true, thisyearsAccountVH);

        timeToLive = CustomComponentFactory.createIntegerField(timeToLiveVH);

        UiUtils.enterNextFocus(
                new Component [] {activationAccount, acumulatedAccount, thisYearsDeprecationAccount}
        );
    }

    private void replace()
    {
        // Each string names the layout component to be replaced and matches this class's field
        // name.
        GroupUtil.replaceComponent(view, "activationAccount", activationAccount);
        GroupUtil.replaceComponent(view, "acumulatedAccount", acumulatedAccount);
        GroupUtil.replaceComponent(view, "thisYearsDeprecationAccount", thisYearsDeprecationAccount);
        GroupUtil.replaceComponent(view, "purchaseDate", purchaseDate);
        GroupUtil.replaceComponent(view, "timeToLive", timeToLive);

        view.updateUI();
    }

    /**
     * Requires more than one year: 0 and 1 fail and 2 passes; the border is set or cleared to
     * match.
     */
    private boolean validateTimeToLive()
    {
        int value = timeToLiveVH.intValue();
        boolean valid = value > 1;

        if (valid)
            ErrorBorder.fixBorder(timeToLive);
        else
            ErrorBorder.setErrorBorder(timeToLive);

        return valid;
    }
}
