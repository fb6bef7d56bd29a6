/*
 * Options page "Innbetalinger" for matching incoming payments, shown among client options in the
 * accounting category. getViewComponents builds a tabbed pane that holds the OCR setup form and
 * three views into which this page's fields are placed by name. save writes the values back only
 * while those components exist. The allowed difference, its amount, automatic late-fee handling
 * and the bookkeeping art are kept in the property store under "OCRPostMatchOptions". The fee and
 * rounding accounts are kept as kontonr in firmakonto rows 80 and 7. The static getters also
 * supply each component's starting value.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.formOCROppsett;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class OCRPostMatchOptions implements GarrevexOptionsPage {

    /**
     * The view fields are filled by getViewComponents. roundingView doubles as the marker that
     * save checks to see whether the components exist.
     */
    private RoundingViewOptionsView roundingView;
    private LateFeeView lateFeeView;
    private BookKeepingView bookkeepingView;
    private JCheckBox allowDiff;
    private RememberingDecimalSelector diffAbsoluteAmount;
    private JCheckBox autoHandleLatePaymentFee;
    private formOCROppsett formOCROppsett;
    private JTabbedPane tabs;
    private IdNameJDataComboTable roundingAccount;
    private IdNameJDataComboTable feeAccount;
    private IdNameJDataComboTable bookkeepingArt;
    
    private RememberingCheckBox showDebtCollectionReport;
    /**
     * Key of the remembered checkbox value; changing it makes stored choices unreadable.
     */
    private static final String paymentShowDebtCollectionReport = "paymentShowRedLetterAlert";
    
    public static final String NAME = "Innbetalinger";
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/money_envelope.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for å automatisk finne motpost til innbetaling";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        tabs = new JTabbedPane();
        formOCROppsett = new formOCROppsett();
        formOCROppsett.activate();
        roundingView = new RoundingViewOptionsView();
        bookkeepingView = new BookKeepingView();
        lateFeeView = new LateFeeView();
        tabs.add("OCROppsett", formOCROppsett);
        tabs.add("Øresavrunding", roundingView);
        tabs.add("Purregebyr", lateFeeView);
        tabs.add("Bokføring", bookkeepingView);
        
        showDebtCollectionReport = new RememberingCheckBox(paymentShowDebtCollectionReport, false, false, false, false, false, "vis innbetalinger mot inkasso / purring");  
        
        allowDiff = new JCheckBox("Tillat differanse mellom innbetaling og post", isAllowDiff());
        // The starting value comes from the stored amount, which defaults to 1.
        diffAbsoluteAmount = new RememberingDecimalSelector(getDiffAbsoluteAmount());
        
        autoHandleLatePaymentFee = new JCheckBox("Autohåndter purrebebyr", isAutoHandleLatePaymentFee());
        
        allowDiff.setOpaque(false);
        autoHandleLatePaymentFee.setOpaque(false);
        
        feeAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getFeeAccount()), true);
        roundingAccount = new IdNameJDataComboTable("kontoid", "navn", "konto", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getRoundingAccount()), true);
        bookkeepingArt = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getBookkeepingArt()), true);
        
        // Enter moves focus through these four components in the order listed.
        UiUtils.enterNextFocus(new Component[]{allowDiff, diffAbsoluteAmount, autoHandleLatePaymentFee, feeAccount});
        
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(roundingView, this);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(lateFeeView, this);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(bookkeepingView, this);
        
        
        // A single entry with a null label, holding the whole tab pane.
        return new Pair[]{
                    new Pair(null, tabs)
                };
    }

    @Override
    public void destroyViewComponents() {
        // Only roundingView is cleared; that is enough to make a later save skip writing.
        roundingView = null;
        return;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Skips every write when the view was never built or has been destroyed.
        if(roundingView != null) {
            setAllowDiff(allowDiff.isSelected());
            
            try {
                // The absolute value is stored, so -2.50 is saved as 2.50. If reading the amount
                // fails, the error is printed and the stored amount stays as it was.
                setDiffAbsoluteAmount(diffAbsoluteAmount.getSelectedAmount().abs());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            setAutoHandleLatePaymentFee(autoHandleLatePaymentFee.isSelected());
            
            formOCROppsett.lagre();
            
            try {
                // A NotFoundException from the combo is logged and leaves the stored account
                // unchanged; each of the three selections is handled on its own.
                setRoundingAccount(Integer.parseInt(roundingAccount.getSelectedId()));
            } catch (NotFoundException ex) {
                Logger.getLogger(OCRPostMatchOptions.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            try {
                setFeeAccount(Integer.parseInt(feeAccount.getSelectedId()));
            } catch (NotFoundException ex) {
                Logger.getLogger(OCRPostMatchOptions.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            try {
                setBookkeepingArt(Integer.parseInt(bookkeepingArt.getSelectedId()));
            } catch (NotFoundException ex) {
                Logger.getLogger(OCRPostMatchOptions.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // The remembered checkbox stores its own value under paymentShowDebtCollectionReport.
            showDebtCollectionReport.save();
        }
        // Returns OK even when one of the writes above only logged an error.
        return SaveResult.OK;
    }

    public static boolean isAllowDiff() {
        // Defaults to true when no value is stored.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "AllowDiff", "OCRPostMatchOptions", true);
    }


    public static void setAllowDiff(boolean allowDiff) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "AllowDiff", allowDiff, "OCRPostMatchOptions");
    }

    public static BigDecimal getDiffAbsoluteAmount() {
        return ConfigManager.getPropertyStore().getBigDecimal(false, false, "DiffAbsoluteAmount", "OCRPostMatchOptions", BigDecimal.ONE);
    }

    public static void setDiffAbsoluteAmount(BigDecimal diffAbsoluteAmount) {
        // The setter takes the absolute value itself as well, so callers outside save cannot store
        // a negative amount.
        ConfigManager.getPropertyStore().putBigDecimal(false, false, "DiffAbsoluteAmount", diffAbsoluteAmount.abs(), "OCRPostMatchOptions");
    }

    public static boolean isAutoHandleLatePaymentFee() {
        // Defaults to true when no value is stored.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "AutoHandleLatePaymentFee", "OCRPostMatchOptions", true);
    }

    public static void setAutoHandleLatePaymentFee(boolean autoHandleLatePaymentFee) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "AutoHandleLatePaymentFee", autoHandleLatePaymentFee, "OCRPostMatchOptions");
    }
    
    public static boolean isShowDebtCollectionAlert() {
        // Reads the remembered value by building a checkbox with the same key and a default of
        // false, the same way the page's own checkbox is built.
        return new RememberingCheckBox(paymentShowDebtCollectionReport, false, false, false, false, false, "vis innbetalinger mot inkasso / purring").isSelected();
    }
    
    
    /**
     * Reads kontonr from firmakonto row 80 and returns 1000 when that row is missing. The query
     * object is closed in every case.
     */
    public static int getFeeAccount() {
        int selectedAccount = 1000;
        jData sql = new jData();
        try {
            String query = "select kontonr from firmakonto where firmakontoid = 80";
            sql.query(query);
            if(sql.gotoFirst()) {
                selectedAccount = sql.getPropertyint("kontonr");
            }
            
            
        } finally {
            sql.close();
        }
        return selectedAccount;
    }
    
    /**
     * Updates firmakonto row 80; no row is inserted here, so a missing row stays missing.
     */
    public static void setFeeAccount(int feeAccount) {
        jData sql = new jData();
        try {
            String query = "update firmakonto set kontonr = " + feeAccount + " where firmakontoid = 80";
            sql.queryUpdateInt(query);
            
        } finally {
            sql.close();
        }
    }
    
    /**
     * Same as getFeeAccount but for firmakonto row 7, again with 1000 as the fallback.
     */
    public static int getRoundingAccount() {
        int selectedAccount = 1000;
        jData sql = new jData();
        try {
            String query = "select kontonr from firmakonto where firmakontoid = 7";
            sql.query(query);
            if(sql.gotoFirst()) {
                selectedAccount = sql.getPropertyint("kontonr");
            }
        } finally {
            sql.close();
        }
        return selectedAccount;
    }
    
    /**
     * Updates firmakonto row 7 only; no row is inserted.
     */
    public static void setRoundingAccount(int roundingAccount) {
        jData sql = new jData();
        try {
            String query = "update firmakonto set kontonr = " + roundingAccount + " where firmakontoid = 7";
            sql.queryUpdateInt(query);
        } finally {
            sql.close();
        }
    }
    
    public static int getBookkeepingArt() {
       // Defaults to 10 when no value is stored.
       return ConfigManager.getPropertyStore().getInt(false, false, "bookkeepingArt", "OCRPostMatchOptions", 10);
    }
    
    public static void setBookkeepingArt(int art) {
       ConfigManager.getPropertyStore().putInt(false, false, "bookkeepingArt", art, "OCRPostMatchOptions");
    }

}
