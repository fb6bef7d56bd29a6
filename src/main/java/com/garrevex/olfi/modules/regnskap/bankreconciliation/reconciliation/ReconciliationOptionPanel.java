/*
 * Options page for bank reconciliation settings: three ledger accounts (fee, temp, interest), a
 * difference limit and a day limit. All of them are kept in the ConfigManager property store under
 * the "recon" group. getViewComponents builds new components seeded from the stored values and
 * swaps them into a ReconciliationOptionsView. Account choices are written to the store as soon as
 * a combo fires a property change, but the two limits are written only by save. save reads the
 * text fields, so it depends on getViewComponents having run and destroyViewComponents not yet
 * having run.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ReconciliationOptionPanel implements GarrevexOptionsPage {

    /**
     * getName returns this as the page name.
     */
    public static final String NAME = "Bankavstemming";

    private ReconciliationOptionsView view;

    /**
     * These fields hold the limits as text until save parses them.
     */
    private JTextField diffLimit;
    private JTextField daysLimit;

    private IdNameJDataComboTable ledgerAccountListFee;
    private IdNameJDataComboTable ledgerAccountListIntrest;
    private IdNameJDataComboTable ledgerAccountListTemp;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/address_book.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for Bankavstemming";
    }

    /**
     * Each call creates a new view and new components, replacing any built by an earlier call.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new ReconciliationOptionsView();

        // getDaysLimit() + "" turns the int into text for the field.
        diffLimit = new JTextField(getDiffLimit().toString());
        daysLimit = new JTextField(getDaysLimit() + "");

        // Seeded with the stored fee account id, which is an empty string when none has been
        // stored.
        ledgerAccountListFee = new IdNameJDataComboTable(
                "KONTOID",
                "NAVN",
                "konto",
                "",
                true,
                GarrevexIcons.getIcon("images/16/book_blue.png"),
                getFeeAccount(),
                true);
        // Any property change, not only a new selection, writes the current id to the store at
        // once, so the choice is kept even if save is never called. On NotFoundException the error
        // is logged and the stored value is left unchanged.
        ledgerAccountListFee.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    setFeeAccount(ledgerAccountListFee.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        });

        // Works like the fee combo but reads and writes the temp account key.
        ledgerAccountListTemp = new IdNameJDataComboTable(
                "KONTOID",
                "NAVN",
                "konto",
                "",
                true,
                GarrevexIcons.getIcon("images/16/book_blue.png"),
                getTempAccount(),
                true);
        ledgerAccountListTemp.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    setTempAccount(ledgerAccountListTemp.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        });

        // Works like the fee combo but reads and writes the interest account key.
        ledgerAccountListIntrest = new IdNameJDataComboTable(
                "KONTOID",
                "NAVN",
                "konto",
                "",
                true,
                GarrevexIcons.getIcon("images/16/book_blue.png"),
                getIntrestAccount(),
                true);
        ledgerAccountListIntrest.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    setIntrestAccount(ledgerAccountListIntrest.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        });

        // Enter-key focus movement is set up across the three account combos only; the two limit
        // fields are not included.
        UiUtils.enterNextFocus(new Component[]{ledgerAccountListFee, ledgerAccountListTemp, ledgerAccountListIntrest});

        // Must run after all five components have been created, because it places each of them
        // into the view by name.
        replaceComponents();

        // The page shows one tab, titled "Bankavstemming oppsett", containing the view.
        return new Pair[]{new Pair("Bankavstemming oppsett", view)};
    }

    @Override
    public void destroyViewComponents() {
        // Dropping the references releases the Swing components. Stored settings are not affected.
        view = null;
        ledgerAccountListFee = null;
        ledgerAccountListTemp = null;
        ledgerAccountListIntrest = null;
        diffLimit = null;
        daysLimit = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    @Override
    public SaveResult save() throws SaveException {
        try {
            // Trimming and replacing the comma with a dot lets input such as "1,50" parse as 1.50.
            // Any failure, including a null text, stores zero instead.
            String x = diffLimit.getText();
            x = x.trim().replace(",", ".");
            setDiffLimit(new BigDecimal(x));
        } catch (Exception e) {
            setDiffLimit(BigDecimal.ZERO);
        }
        try {
            // This text is not trimmed, so surrounding spaces make parseInt fail. Then 3 is
            // stored, not the user's number.
            String x = daysLimit.getText();
            setDaysLimit(Integer.parseInt(x));
        } catch (Exception e) {
            setDaysLimit(3);
        }

        // Always reports OK, because invalid input has already been replaced by a fallback value
        // instead of being reported.
        return SaveResult.OK;
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "ledgerAccountListIntrest", ledgerAccountListIntrest);
        GroupUtil.replaceComponent(view, "ledgerAccountListTemp", ledgerAccountListTemp);
        GroupUtil.replaceComponent(view, "ledgerAccountListFee", ledgerAccountListFee);
        GroupUtil.replaceComponent(view, "diffLimit", diffLimit);
        GroupUtil.replaceComponent(view, "daysLimit", daysLimit);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    public static void setFeeAccount(String selectedId) {
        // Stored under key "reconFeeAccount" in group "recon". getFeeAccount reads the same key.
        ConfigManager.getPropertyStore().putValue(false, false, "reconFeeAccount", selectedId, "recon");
    }

    public static String getFeeAccount() {
        // Returns an empty string when no value is stored, so an empty result means no account has
        // been chosen.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "reconFeeAccount", "recon", "");
    }

    public static void setTempAccount(String selectedId) {
        ConfigManager.getPropertyStore().putValue(false, false, "reconTempAccount", selectedId, "recon");
    }

    public static String getTempAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "reconTempAccount", "recon", "");
    }

    public static void setIntrestAccount(String selectedId) {
        ConfigManager.getPropertyStore().putValue(false, false, "reconIntrestAccount", selectedId, "recon");
    }

    public static String getIntrestAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "reconIntrestAccount", "recon", "");
    }

    public static void setDiffLimit(BigDecimal limit) {
        ConfigManager.getPropertyStore().putBigDecimal(false, false, "reconDiffLimit", limit, "recon");
    }

    public static BigDecimal getDiffLimit() {
        // Defaults to 1.5 when no value is stored. The double 1.50 is exact in binary, so the
        // BigDecimal holds exactly 1.5.
        return ConfigManager.getPropertyStore().getBigDecimal(false, false, "reconDiffLimit", "recon", new BigDecimal(1.50));
    }

    public static void setDaysLimit(int limit) {
        ConfigManager.getPropertyStore().putInt(false, false, "reconDaysLimit", limit, "recon");
    }

    public static int getDaysLimit() {
        // Defaults to 2 days when no value is stored.
        return ConfigManager.getPropertyStore().getInt(false, false, "reconDaysLimit", "recon", 2);
    }
}
