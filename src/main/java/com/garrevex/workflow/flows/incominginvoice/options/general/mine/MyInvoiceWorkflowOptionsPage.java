/*
 * Provides the user options page for the incoming-invoice workflow, plus static accessors that
 * read and write these settings. getViewComponents builds fresh widgets from the stored values and
 * swaps them into named placeholders of the layout. save writes the checkbox and combo states back
 * through the setters. Three booleans and two UpdateType values live in the global property store
 * under section "invoice_workflow". The two RememberingCheckBox fields are read back by key
 * through RememberingCheckBox.getValue and are not written by save.
 */
package com.garrevex.workflow.flows.incominginvoice.options.general.mine;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.workflow.flows.other.options.general.mine.UpdateTypeCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class MyInvoiceWorkflowOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Min fakturaflyt";
    /**
     * These five widgets are null until getViewComponents runs and are recreated on each call, so
     * each view starts from the stored values.
     */
    private JCheckBox showPeriodeQuestion;
    private JCheckBox showAccrualQuestion;
    private JCheckBox transferFocusOnEdit;
    private JComboBox updateDueDateFromInvoiceDate;
    private JComboBox updateInvoiceDateFromDueDate;
    /**
     * Created once with the page; its key "doNotStartInterpreter" matches the key that
     * isDoNotStartInterpreter reads.
     */
    private RememberingCheckBox doNotStartInterpreter = new RememberingCheckBox("doNotStartInterpreter", false, true, false, false, "Ikke start ocrtolk");
    /**
     * Shown as its own "KI" entry rather than inside the layout; its key matches the one useAI()
     * reads.
     */
    private RememberingCheckBox useAI = new RememberingCheckBox("useAI", false, true, false, false, "Bruk KI tolk (Beta)");

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/mail2.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Generelle innstillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Placeholders are replaced by name, so each string passed to GroupUtil.replaceComponent
        // below must match a component name in MyInvoiceWorkflowOptionsLayout.
        MyInvoiceWorkflowOptionsLayout generalWorkflowOptionsLayout = new MyInvoiceWorkflowOptionsLayout();

        //Min flyt
        showPeriodeQuestion = new JCheckBox("Spør om endring av periode", isShowPeriodeQuestion());
        showAccrualQuestion = new JCheckBox("Spør om endring av periodiseringsstart", isShowAccrualQuestion());
        transferFocusOnEdit = new JCheckBox("Flytt fokus til høyre i tabell ved endring av grunndata", isTransferFocus());

        updateDueDateFromInvoiceDate = new JComboBox(UpdateType.values());
        updateDueDateFromInvoiceDate.setRenderer(new UpdateTypeCellRenderer());
        updateDueDateFromInvoiceDate.setSelectedItem(getDueDateUpdateType());

        updateInvoiceDateFromDueDate = new JComboBox(UpdateType.values());
        updateInvoiceDateFromDueDate.setRenderer(new UpdateTypeCellRenderer());
        updateInvoiceDateFromDueDate.setSelectedItem(getInvoiceDateUpdateType());

        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "transferFocusOnEdit", transferFocusOnEdit);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showPeriodeQuestion", showPeriodeQuestion);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showAccrualQuestion", showAccrualQuestion);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateDueDateFromInvoiceDate", updateDueDateFromInvoiceDate);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateInvoiceDateFromDueDate", updateInvoiceDateFromDueDate);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "doNotStartInterpreter", doNotStartInterpreter);

        // Returns two entries: the main layout titled with the tooltip text, and the useAI
        // checkbox titled "KI".
        final Pair[] component = new Pair[]{new Pair(getTooltip(), generalWorkflowOptionsLayout), new Pair("KI", useAI)};

        // Only these three components are handed to UiUtils.enterNextFocus, in this order;
        // transferFocusOnEdit and the two combos are not included.
        UiUtils.enterNextFocus(new Component[]{showPeriodeQuestion, showAccrualQuestion, doNotStartInterpreter});

        return component;
    }

    @Override
    public void destroyViewComponents() {
        // Only showPeriodeQuestion is cleared, and save treats that single field as its sign that
        // the view exists.
        showPeriodeQuestion = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.WORKFLOW;
    }

    @Override
    public SaveResult save() throws SaveException {

        //Flyt
        if (this.showPeriodeQuestion != null) {
            setShowPeriodeQuestion(showPeriodeQuestion.isSelected());
            setShowAccrualQuestion(showAccrualQuestion.isSelected());
            setTransferFocus(transferFocusOnEdit.isSelected());
            setDueDateUpdateType((UpdateType) updateDueDateFromInvoiceDate.getSelectedItem());
            setInvoiceDateUpdateType((UpdateType) updateInvoiceDateFromDueDate.getSelectedItem());
        }
        return SaveResult.OK;
    }

    public static boolean isShowPeriodeQuestion() {
        // Boolean.parseBoolean yields true only for "true" in any letter case. A missing key
        // therefore uses the default "true", while any other stored text reads as false.
        // getGlobalValue takes (key, section, default) but putGlobalValue takes (key, value,
        // section).
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("ShowPeriodeQuestion", "invoice_workflow", "true"));
    }

    public static void setShowPeriodeQuestion(boolean periodeQuestion) {
        ConfigManager.getPropertyStore().putGlobalValue("ShowPeriodeQuestion", Boolean.toString(periodeQuestion), "invoice_workflow");
    }

    public static boolean isShowAccrualQuestion() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("ShowAccrualQuestion", "invoice_workflow", "true"));
    }

    public static void setShowAccrualQuestion(boolean accrual) {
        ConfigManager.getPropertyStore().putGlobalValue("ShowAccrualQuestion", Boolean.toString(accrual), "invoice_workflow");
    }

    public static boolean isTransferFocus() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("transferFocus", "invoice_workflow", "true"));
    }

    public static boolean isDoNotStartInterpreter() {
        return RememberingCheckBox.getValue(true, false, false, "doNotStartInterpreter", false);
    }
    
    public static boolean useAI(){
        return RememberingCheckBox.getValue(true, false, false, "useAI", false);
    }
    
    /**
     * Reads the "useAIWithItems" key; no checkbox on this page writes it.
     */
    public static boolean useAIWithItems(){
        return RememberingCheckBox.getValue(true, false, false, "useAIWithItems", false);
    }

    public static void setTransferFocus(boolean transferFocus) {
        ConfigManager.getPropertyStore().putGlobalValue("transferFocus", Boolean.toString(transferFocus), "invoice_workflow");
    }

    public static UpdateType getDueDateUpdateType() {
        // Falls back to ASK when nothing is stored under "duedateUpdateType"; the combo built in
        // getViewComponents preselects this value.
        return ConfigManager.getPropertyStore().getGlobalEnum("duedateUpdateType", "invoice_workflow", UpdateType.ASK);
    }

    public static void setDueDateUpdateType(UpdateType updateType) {
        ConfigManager.getPropertyStore().putGlobalEnum("duedateUpdateType", updateType, "invoice_workflow");
    }

    public static UpdateType getInvoiceDateUpdateType() {
        return ConfigManager.getPropertyStore().getGlobalEnum("invoiceDateUpdateType", "invoice_workflow", UpdateType.ASK);
    }

    public static void setInvoiceDateUpdateType(UpdateType updateType) {
        ConfigManager.getPropertyStore().putGlobalEnum("invoiceDateUpdateType", updateType, "invoice_workflow");
    }

    /**
     * Values offered in both date combos, in declaration order; ASK is the default that both enum
     * getters fall back to.
     */
    public static enum UpdateType {

        ASK, ALWAYS_UPDATE, NEVER_UPDATE
    }

}
