/*
 * Options page for the user's own invoice workflow settings, with static accessors that read and
 * write those settings in the global property store under the "invoice_workflow" group.
 * getViewComponents builds new widgets seeded from the stored values and swaps them into a
 * MyInvoiceWorkflowOptionsLayout by name. save copies the widget states back through the static
 * setters. save writes only after getViewComponents has run, because it does nothing while the
 * widget fields are null. Other code also calls the static getters, such as OCREngineStopper,
 * which checks isDoNotStartInterpreter at login.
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

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class MyInvoiceWorkflowOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Min fakturaflyt";

    private JCheckBox showPeriodeQuestion;
    private JCheckBox showAccrualQuestion;

    private JCheckBox transferFocusOnEdit;

    private JComboBox updateDueDateFromInvoiceDate;
    private JComboBox updateInvoiceDateFromDueDate;

    /**
     * Unlike the other widgets, this box is created once per page instance rather than in
     * getViewComponents, and save never writes it. Its value is read back through
     * RememberingCheckBox.getValue with the same "doNotStartInterpreter" key.
     */
    private RememberingCheckBox doNotStartInterpreter = new RememberingCheckBox("doNotStartInterpreter", false, true, false, false, "Ikke start ocrtolk");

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
        // This is a user options page, while the OCR interpretation page returns
        // CLIENT_OPTIONS_PAGE.
        return OptionsPageType.USER_OPTIONS_PAGE;

    }

    @Override
    public String getTooltip() {
        return "Generelle innstillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Each call makes a new layout and new widgets, so the fields always point at the latest
        // view and the earlier widgets are dropped.
        MyInvoiceWorkflowOptionsLayout generalWorkflowOptionsLayout = new MyInvoiceWorkflowOptionsLayout();

        showPeriodeQuestion = new JCheckBox("Spør om endring av periode", isShowPeriodeQuestion());
        showAccrualQuestion = new JCheckBox("Spør om endring av periodiseringsstart", isShowAccrualQuestion());
        transferFocusOnEdit = new JCheckBox("Flytt fokus til høyre i tabell ved endring av grunndata", isTransferFocus());
        // Both combos list UpdateType.values() in declaration order, draw them through
        // UpdateTypeCellRenderer, and then select the stored choice.
        updateDueDateFromInvoiceDate = new JComboBox(UpdateType.values());
        updateDueDateFromInvoiceDate.setRenderer(new UpdateTypeCellRenderer());
        updateDueDateFromInvoiceDate.setSelectedItem(getDueDateUpdateType());
        updateInvoiceDateFromDueDate = new JComboBox(UpdateType.values());
        updateInvoiceDateFromDueDate.setRenderer(new UpdateTypeCellRenderer());
        updateInvoiceDateFromDueDate.setSelectedItem(getInvoiceDateUpdateType());


        // Replace components
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "transferFocusOnEdit", transferFocusOnEdit);
        // Each string must match a placeholder name in the layout, because replaceComponent uses
        // it to find where the live widget goes.
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showPeriodeQuestion", showPeriodeQuestion);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showAccrualQuestion", showAccrualQuestion);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateDueDateFromInvoiceDate", updateDueDateFromInvoiceDate);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateInvoiceDateFromDueDate", updateInvoiceDateFromDueDate);
        GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "doNotStartInterpreter", doNotStartInterpreter);
        // Only the two question boxes and the interpreter box are passed to enterNextFocus. The
        // focus box and the two combos are not.
        UiUtils.enterNextFocus(new Component[]{showPeriodeQuestion, showAccrualQuestion, doNotStartInterpreter});

        return new Pair[]{new Pair(getTooltip(), generalWorkflowOptionsLayout)};
    }

    @Override
    public void destroyViewComponents() {
        // Only this field is cleared. Since save tests this field alone, clearing it is enough to
        // make a later save skip every write.
        showPeriodeQuestion = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.WORKFLOW;
    }

    @Override
    public SaveResult save() throws SaveException {

        // A null here means no view has been built since the last destroy, so nothing is written
        // and OK is still returned.
        if (showPeriodeQuestion != null) {
            setShowPeriodeQuestion(showPeriodeQuestion.isSelected());
            setShowAccrualQuestion(showAccrualQuestion.isSelected());
            setTransferFocus(transferFocusOnEdit.isSelected());
            // These casts hold because the combos were filled only with UpdateType values.
            setDueDateUpdateType((UpdateType) updateDueDateFromInvoiceDate.getSelectedItem());
            setInvoiceDateUpdateType((UpdateType) updateInvoiceDateFromDueDate.getSelectedItem());
        }
        return SaveResult.OK;
    }

    // PROPERTY STORE

    public static boolean isShowPeriodeQuestion() {
        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
        // stored text reads as false. The same applies to the other boolean getters here.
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
        // This flag is read through RememberingCheckBox rather than the property store the other
        // getters use, and this page has no matching setter for it.
        return RememberingCheckBox.getValue(true, false, false, "doNotStartInterpreter", false);
    }

    public static void setTransferFocus(boolean transferFocus) {
        ConfigManager.getPropertyStore().putGlobalValue("transferFocus", Boolean.toString(transferFocus), "invoice_workflow");
    }

    public static UpdateType getDueDateUpdateType() {
        // The result of getGlobalEnum is cast, so whatever is stored under "duedateUpdateType"
        // must be an UpdateType. ASK is passed as the last argument.
        return (UpdateType) ConfigManager.getPropertyStore().getGlobalEnum("duedateUpdateType", "invoice_workflow", UpdateType.ASK);
    }

    public static void setDueDateUpdateType(UpdateType updateType) {
        ConfigManager.getPropertyStore().putGlobalEnum("duedateUpdateType", updateType, "invoice_workflow");
    }

    public static UpdateType getInvoiceDateUpdateType() {
        return (UpdateType) ConfigManager.getPropertyStore().getGlobalEnum("invoiceDateUpdateType", "invoice_workflow", UpdateType.ASK);
    }

    public static void setInvoiceDateUpdateType(UpdateType updateType) {
        ConfigManager.getPropertyStore().putGlobalEnum("invoiceDateUpdateType", updateType, "invoice_workflow");
    }

    /**
     * These are the three choices offered in both date combos, shown in this order.
     */
    public enum UpdateType {ASK, ALWAYS_UPDATE, NEVER_UPDATE}
}
