/*
 * Options page for subscription settings, placed in the SUBSCRIPTION category as a client page.
 * getViewComponents builds a fresh view and three controls. Two of them start from the current
 * company record and the third from the property store, and each is dropped into the view by name.
 * save writes the subscription flag and the day count back to the firma table. It then copies both
 * into the in-memory company object and stores the invoice-date flag in the property store. save
 * only acts while a view exists, so it does nothing before getViewComponents or after
 * destroyViewComponents.
 */
package com.garrevex.options.pages.controller.subscription;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.subscription.AboOptionsView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class AboSettingsController implements GarrevexOptionsPage {

    private JCheckBox useAbo;
    private JTextField dayCount;
    private AboOptionsView view;
    private JCheckBox useAboPeriodeAsInvoiceDate;

    /**
     * The day field is editable only while the subscription box is ticked. This runs once after
     * the page is built and again on every click of that box.
     */
    private void initComponents() {
        dayCount.setEnabled(useAbo.isSelected());
    }

    /**
     * Swaps the view's placeholders named "useAbo", "dayCount" and "useAboPeriodeAsInvoiceDate"
     * for the live controls, so the view and all three fields must already exist.
     */
    private void replaceComponents() {

        // useAbo
        GroupUtil.replaceComponent(view, "useAbo", useAbo);
        
        // dayCount
        GroupUtil.replaceComponent(view, "dayCount", dayCount);

         GroupUtil.replaceComponent(view, "useAboPeriodeAsInvoiceDate", useAboPeriodeAsInvoiceDate);
        
    }

    @Override
    public String getName() {
        return "Abonnement";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/history2.png");
    }

    @Override
    public String getTooltip() {
        return "Abonnementoppsett";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new AboOptionsView();

        // Opprett komponenter
        useAbo = new JCheckBox(new AbstractAction() {

            {
                putValue(NAME, "Bruk abonnement");
                // The action's selected state sets the checkbox, so it opens ticked exactly when
                // the company record has subscriptions on.
                putValue(SELECTED_KEY, Workbench.getFirma().getAbonement());
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                initComponents();
            }
        });

        // Concatenating with "" turns the stored day count into text, for example 30 becomes "30".
        dayCount = new JTextField("" + Workbench.getFirma().getAboantgrunnlagdager());
        NumbersInputAdapter nia = new NumbersInputAdapter(dayCount, false, false, false, true, null);
        // The adapter only takes effect once it is registered as a key listener on the day field.
        dayCount.addKeyListener(nia);
        
        // Unlike the other two controls, this one starts from the property store rather than the
        // company record.
        useAboPeriodeAsInvoiceDate = new JCheckBox("Bruk abo. periodestart som fakturadato", isUseAboPeriodeAsInvoiceDate());
        // Erstatt komponenter
        replaceComponents();

        // Still komponenter
        initComponents();

        // Returns a single tab titled "Abonnementoppsett" holding the populated view.
        return new Pair[]{new Pair("Abonnementoppsett", view)};
    }

    @Override
    public void destroyViewComponents() {
        // Only the view is dropped; the control fields stay set, but save skips all work once the
        // view is null.
        view = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.SUBSCRIPTION;
    }

    @Override
    public SaveResult save() throws SaveException {

        // With no view built, save returns OK without touching the database or the property store.
        if (view != null) {
            
            jData jdata = new jData();
            try {
                // Parsed before use so only a number ends up in the query
                int days;
                try {
                    // Text such as "14" gives 14, while "" or "14a" raise a SaveException before
                    // any query is sent; the finally block still closes the connection.
                    days = Integer.parseInt(dayCount.getText());
                } catch (NumberFormatException e) {
                    throw new SaveException("Ugyldig antall dager: " + dayCount.getText());
                }

                StringBuffer query = new StringBuffer(512);

                // Builds, for example, "UPDATE firma SET abonement=true,aboantgrunnlagdager=14
                // WHERE FIRMAID=7 LIMIT 1", and LIMIT 1 caps the change at one row.
                query.append("UPDATE firma SET ");
                query.append("abonement=").append(useAbo.isSelected()).append(",");
                query.append("aboantgrunnlagdager=").append(days).append(" ");
                query.append("WHERE FIRMAID=").append(Workbench.getFirma().getFirmaid()).append(" ");
                query.append("LIMIT 1");

                jdata.queryUpdateInt(query.toString());

                // The in-memory company is only updated after the update call returns, so if that
                // call throws, the object keeps its old values.
                Workbench.getFirma().setAbonement(useAbo.isSelected());
                Workbench.getFirma().setAboantgrunnlagdager(days);

            } finally {
                jdata.close();
            }
            
            // This sits outside the try block, so a failed parse or update stops the flag from
            // being stored.
            setUseAboPeriodeAsInvoiceDate(useAboPeriodeAsInvoiceDate.isSelected());
            
        }
        return SaveResult.OK;



    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
    
    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; a missing or other
     * value reads as false.
     */
    public static boolean isUseAboPeriodeAsInvoiceDate() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore()
                .getValue(false, false, "aboPeriodeAsInvoiceDate", "abonnment"));
    }

    /**
     * Stores "true" or "false" under the same key and group that the getter reads.
     */
    public static void setUseAboPeriodeAsInvoiceDate(boolean value) {
        ConfigManager.getPropertyStore()
                .putValue(false, false, "aboPeriodeAsInvoiceDate", Boolean.toString(value), "abonnment");
    }
    
    
}
