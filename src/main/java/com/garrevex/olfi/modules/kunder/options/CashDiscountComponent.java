/*
 * Keeps three cash discount settings: an on/off flag and a day count in the configuration property
 * store, and an account number on the firmakonto row with id 85. The Swing fields read their
 * starting values from the static getters once, when the page is constructed. getView and
 * getViewComponents put those same fields into a new CashDiscountView on each call. save then
 * reads the fields back and writes them through the private setters. Other code can read the
 * stored values through the public static getters without building the page.
 */
package com.garrevex.olfi.modules.kunder.options;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CashDiscountComponent implements GarrevexOptionsPage {
    private final JCheckBox useCashDiscount = new JCheckBox("Bruk kontantrabatt", isUseCashDiscount());

    private final JTextField forgiveDays = CustomComponentFactory.createIntegerField(new ValueHolder(getForgiveDays()));

    /**
     * The combo starts with the current account number, converted to a string, as its selected id,
     * so it shows the value that setAccount last stored.
     */
    private final IdNameJDataComboTable account = new IdNameJDataComboTable(
            "kontoid",
            "navn",
            "konto",
            null,
            false,
            null,
            Integer.toString(getAccount()),
            true
    );

    @Override
    public String getName() {
        return "Kontantrabatt";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/money2.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for føring av kontantrabatt";
    }

    public JComponent getView() {
        CashDiscountView view = new CashDiscountView();
        // binds the view's components to this page's fields with matching names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        return view;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.CUSTOMER;
    }


    /**
     * Values are written in this order: flag, days, account. If the account id cannot be resolved,
     * the failure is only logged and the result is still OK, with the flag and days already stored
     * and the account left unchanged.
     */
    @Override
    public SaveResult save() throws SaveException {
        // Integer.parseInt throws NumberFormatException on an empty field, before any
        // value has been stored.
        int days = Integer.parseInt(forgiveDays.getText());
        setUseCashDiscount(useCashDiscount.isSelected());
        setForgiveDays(days);
        try {
            // The selected id is parsed as an int, so a non-numeric id throws
            // NumberFormatException after the first two values have already been saved.
            setAccount(Integer.parseInt(account.getSelectedId()));
        } catch (NotFoundException ex) {
            Logger.getLogger(CashDiscountComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
        return SaveResult.OK;
    }

    /**
     * Reads the flag under key ocrUseCashDiscount. This is the same key that setUseCashDiscount
     * writes, so a saved choice is read back here.
     */
    public static boolean isUseCashDiscount(){
        return ConfigManager.getPropertyStore().getBoolean(false,false,"ocrUseCashDiscount","ocr",false);
    }

    public static int getForgiveDays(){
        return ConfigManager.getPropertyStore().getInt(false,false,"ocrCashDiscountForgiveDays","ocr",2);
    }

    /**
     * Reads kontonr from the firmakonto row with id 85, the same row that setAccount writes.
     */
    public static int getAccount(){
        return SqlUtil.getIntFromFirstColumn("select kontonr from firmakonto where firmakontoid = ?",85);
    }

    private void setUseCashDiscount(boolean enabled){
        ConfigManager.getPropertyStore().putBoolean(false,false,"ocrUseCashDiscount",enabled,"ocr");
    }

    private void setForgiveDays(int days){
        ConfigManager.getPropertyStore().putInt(false,false,"ocrCashDiscountForgiveDays",days,"ocr");
    }

    /**
     * Loads the firmakonto row with id 85 or, if it is missing, creates it with that id and a
     * fixed name. In both cases it sets the account number and saves, so the first save creates
     * the row.
     */
    private void setAccount(int account){
        firmakontoObject get = EntityService.get(firmakontoObject.class, 85);
        if(get == null){
            get = EntityService.newObject(firmakontoObject.class);
            get.setFirmakontoid(85);
            get.setNavn("Kontantrabatt utg. faktura");
        }
        get.setKontonr(account);
        EntityService.save(get);
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Returns a single entry, titled with getName, holding a newly built view.
        return new Pair[]{new Pair(getName(),getView())};
    }

    @Override
    public void destroyViewComponents() {
    }
}
