/*
 * Holds the rental settings for assets. These are an art, an account code and a default
 * merchandise id, stored as properties under the "assets" category. getViewComponents loads the
 * stored values into the edit components. The merchandise id is checked against the "varer"
 * records on load and whenever its field loses focus. An unknown id is cleared and the field is
 * marked with an error border. save validates the id once more, then writes art, merchandise and
 * account code through the static setters.
 */
package com.garrevex.olfi.modules.assets.ui.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class AssetRentOptionPage implements GarrevexOptionsPage{
    /**
     * Non-null only between getViewComponents and save or destroyViewComponents; save writes
     * nothing while it is null.
     */
    private AssetRentOptionView view;

    private static final String rentArtPropertyName = "rentArt";
    private static final String rentMerchandisePropertyName = "rentMerchandise";
    private static final String rentAccountCodePropertyName = "rentAccountCode";
    private static final String assetsCategory = "assets";

    private IdNameJDataComboTable art;
    private IdNameJDataComboTable accountCode;
    private JTextField merchId;
    private JTextField merchName;

    @Override
    public String getName() {
        return "Utleieoppsett";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/calendar.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Utleieart";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new AssetRentOptionView();

        art = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart",
                null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getArt()), true);
        // The account code is kept as a string and handed over unparsed, unlike the art, which is
        // stored as an int.
        accountCode = new IdNameJDataComboTable("KONTOKODEID", "NAVN", "kontokode",
                null, false, GarrevexIcons.getIcon("images/16/book_blue.png"), getAccountCode(), false);

        // Read before the fields exist; setMerchandise below needs both fields built before it can
        // show this value.
        String merchandise = getStandardMerchandise();
        merchId = new JTextField();
        merchName = new JTextField();
        // Display only; setMerchandise fills it with the name of the record that matches merchId,
        // or clears it.
        merchName.setEnabled(false);

        // Leaving the field validates what was typed, so an unknown id is cleared and focus is
        // pulled back to the field.
        merchId.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                setMerchandise(merchId.getText());
            }
        });
        // The stored id goes through the same check, so an id with no matching "varer" record
        // opens as an empty field with an error border.
        setMerchandise(merchandise);
        UiUtils.enterNextFocus(merchId);
        UiUtils.selectAllText(new Component[]{merchId});

        GroupUtil.replaceComponent(view, "merchId", merchId);
        GroupUtil.replaceComponent(view, "merchName", merchName);

        GroupUtil.replaceComponent(view, "accountCode", accountCode);
        GroupUtil.replaceComponent(view, "art", art);
        return new Pair[]{new Pair<String, JComponent>("Utleieoppsett", view)};
    }

    @Override
    public void destroyViewComponents() {
        view = null;
        art = null;
        accountCode = null;
        merchId = null;
        merchName = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ASSETS;
    }

    @Override
    public SaveResult save() throws SaveException {
        if (view != null) {
            // Only NotFoundException from getSelectedId is caught; any other exception, such as a
            // failed parse, leaves save.
            try {
                setArt(Integer.parseInt(art.getSelectedId()));
            } catch (NotFoundException e) {
            }
            // Runs the check first so the next line stores the field's text after it. If the typed
            // id has no record, the text has just been set to "", and "" is what gets stored.
            setMerchandise(merchId.getText());
            setStandardMerchandise(merchId.getText());
            try {
                setAccountCode(accountCode.getSelectedId());
            } catch (NotFoundException e) {
            }
            // Cleared only when components existed, so a later save without rebuilding writes
            // nothing.
            view = null;
        }
        return SaveResult.OK;
    }

    /**
     * Uses merchId and merchName, so it may only run after getViewComponents has created them. On
     * a match it restores the normal border and fills in the record's name. Otherwise it empties
     * both fields, marks merchId with an error border and requests focus for it.
     */
    private void setMerchandise(String merchandise) {
        if (ExistUtils.doRecordExist(merchandise, "varer")) {
            ErrorBorder.fixBorder(merchId);
            merchId.setText(merchandise);
            merchName.setText(RecordNameUtil.getVareNavn(merchandise));
        } else {
            merchId.requestFocus();
            ErrorBorder.setErrorBorder(merchId);
            merchId.setText("");
            merchName.setText("");
        }
    }


    /**
     * Falls back to 15 when nothing is stored or the stored text is not a number.
     */
    public static int getArt() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, rentArtPropertyName,
                assetsCategory, "15");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 15;
        }
    }

    public static void setArt(int art) {
        ConfigManager.getPropertyStore().putValue(false, false, rentArtPropertyName, Integer.toString(art),
                assetsCategory);
    }

    /**
     * Returns the raw stored id; this page checks it against "varer" only when it is shown.
     */
    public static String getStandardMerchandise() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, rentMerchandisePropertyName,
                assetsCategory, null);
    }

    public static void setStandardMerchandise(String merchandise) {
        ConfigManager.getPropertyStore().putValue(false, false, rentMerchandisePropertyName, merchandise,
                assetsCategory);
    }

    /**
     * Returned as stored text, with no parsing and no existence check.
     */
    public static String getAccountCode() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, rentAccountCodePropertyName, assetsCategory, null);
    }

    public static void setAccountCode(String accountCode) {
        ConfigManager.getPropertyStore().putValue(false, false, rentAccountCodePropertyName, accountCode, assetsCategory);
    }
}
