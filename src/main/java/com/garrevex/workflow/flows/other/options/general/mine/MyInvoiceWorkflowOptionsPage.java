/*
 * Builds the user options page for the invoice workflow and holds the static getters and setters
 * that other workflow code uses to read and write these settings. getViewComponents creates fresh
 * checkboxes and combo boxes, preloads them from the property store and places them into the
 * layout. save then copies their state back through the static setters, and it writes only after
 * the view has been built. The question, focus and date-update settings are global values in the
 * "invoice_workflow" section of ConfigManager's property store. The flag against starting the
 * interpreter is a RememberingCheckBox created once per page instance, and OCREngineStopper reads
 * it at login.
 */
package com.garrevex.workflow.flows.other.options.general.mine;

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

	/**
	 * Set to new widgets on each getViewComponents call; save reads them only while
	 * showPeriodeQuestion is non-null.
	 */
	private JCheckBox showPeriodeQuestion;
	private JCheckBox showAccrualQuestion;
	private JCheckBox transferFocusOnEdit;
	/**
	 * Raw combo holding UpdateType values, so save casts getSelectedItem back to UpdateType.
	 */
	private JComboBox updateDueDateFromInvoiceDate;
	private JComboBox updateInvoiceDateFromDueDate;
	
	/**
	 * Unlike the other widgets, this one is built in the constructor and kept across view
	 * rebuilds.
	 */
	private RememberingCheckBox doNotStartInterpreter;	
	
	public MyInvoiceWorkflowOptionsPage(){
		// The key "doNotStartInterpreter" matches the key that isDoNotStartInterpreter passes to
		// RememberingCheckBox.getValue.
		doNotStartInterpreter = new RememberingCheckBox("doNotStartInterpreter", false, true, false, false,"Ikke start ocrtolk");
	}
	
	public String getName() {
		return NAME;
	}
	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/mail2.png");
	}

	public OptionsPageType getOptionsPageType() {
		// A user page, while the OCR page in this package group is a client page.
		return OptionsPageType.USER_OPTIONS_PAGE;
	}

	public String getTooltip() {
		return "Generelle innstillinger";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Each call makes new widgets initialised from the stored values, so edits left unsaved
		// from an earlier view are dropped.
		MyInvoiceWorkflowOptionsLayout generalWorkflowOptionsLayout = new MyInvoiceWorkflowOptionsLayout();
		showPeriodeQuestion = new JCheckBox("Spør om endring av periode", isShowPeriodeQuestion());
		showAccrualQuestion = new JCheckBox("Spør om endring av periodiseringsstart", isShowAccrualQuestion());
		transferFocusOnEdit = new JCheckBox("Flytt fokus til høyre i tabell ved endring av grunndata", isTransferFocus());
		
		// Both combos list all three UpdateType values; when nothing is stored the getters default
		// the selection to ASK.
		updateDueDateFromInvoiceDate = new JComboBox(UpdateType.values());
		updateDueDateFromInvoiceDate.setRenderer(new UpdateTypeCellRenderer());
		updateDueDateFromInvoiceDate.setSelectedItem(getDueDateUpdateType());
		
		updateInvoiceDateFromDueDate = new JComboBox(UpdateType.values());
		updateInvoiceDateFromDueDate.setRenderer(new UpdateTypeCellRenderer());		
		updateInvoiceDateFromDueDate.setSelectedItem(getInvoiceDateUpdateType());
		
		// Each widget is put into the layout under the given name string, so these strings must
		// match the names used by MyInvoiceWorkflowOptionsLayout.
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "transferFocusOnEdit", transferFocusOnEdit);		
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showPeriodeQuestion", showPeriodeQuestion);
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showAccrualQuestion", showAccrualQuestion);
		
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateDueDateFromInvoiceDate", updateDueDateFromInvoiceDate);
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "updateInvoiceDateFromDueDate", updateInvoiceDateFromDueDate);
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "doNotStartInterpreter", doNotStartInterpreter);
		
		// Only the two question boxes and the interpreter box are passed here; the focus box and
		// both combos are left out.
		UiUtils.enterNextFocus(new Component[] { showPeriodeQuestion, showAccrualQuestion, doNotStartInterpreter });
		// The page shows a single tab whose title is the tooltip text.
		return new Pair[] { new Pair<String, JComponent>(getTooltip(), generalWorkflowOptionsLayout) };
	}

	public void destroyViewComponents() {
		showPeriodeQuestion = null;
	}

	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.WORKFLOW;
	}

	public SaveResult save() throws SaveException {
		// If the view was never built or has been destroyed, nothing is written and the result is
		// still OK; the interpreter checkbox is not written here.
		if (showPeriodeQuestion != null) {
			setShowPeriodeQuestion(showPeriodeQuestion.isSelected());
			setShowAccrualQuestion(showAccrualQuestion.isSelected());
			setTransferFocus(transferFocusOnEdit.isSelected());
			setDueDateUpdateType((UpdateType)updateDueDateFromInvoiceDate.getSelectedItem());
			setInvoiceDateUpdateType((UpdateType)updateInvoiceDateFromDueDate.getSelectedItem());
		}

		return SaveResult.OK;
	}

	public static boolean isShowPeriodeQuestion() {
		// The value is stored as text with a default of "true", and parseBoolean treats any text
		// other than "true" (in any case) as false.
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
	
	public static boolean isTransferFocus(){
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("transferFocus", "invoice_workflow", "true"));
	}
	
	public static boolean isDoNotStartInterpreter(){
		// Reads the value under the same key the constructor gave the checkbox.
		return RememberingCheckBox.getValue(true, false, false, "doNotStartInterpreter", false);
	}
	
	public static void setTransferFocus(boolean transferFocus){
		ConfigManager.getPropertyStore().putGlobalValue("transferFocus", Boolean.toString(transferFocus), "invoice_workflow");
	}

	/**
	 * The stored choice for how one invoice date reacts when the other date changes; ASK is the
	 * default for both getters.
	 */
	public static enum UpdateType{
			ASK,
			ALWAYS_UPDATE,
			NEVER_UPDATE
			
		}

	
	public static UpdateType getDueDateUpdateType(){
		// The key is "duedateUpdateType", written in lower case, and the setter must use the same
		// spelling.
		return ConfigManager.getPropertyStore().getGlobalEnum("duedateUpdateType", "invoice_workflow", UpdateType.ASK);
	}
	
	public static void setDueDateUpdateType(UpdateType updateType){
		ConfigManager.getPropertyStore().putGlobalEnum("duedateUpdateType", updateType, "invoice_workflow");
	}

	
	public static UpdateType getInvoiceDateUpdateType(){
		// Works like the due-date getter but uses its own key, so the two choices are stored
		// separately.
		return ConfigManager.getPropertyStore().getGlobalEnum("invoiceDateUpdateType", "invoice_workflow", UpdateType.ASK);
	}
	
	public static void setInvoiceDateUpdateType(UpdateType updateType){
		ConfigManager.getPropertyStore().putGlobalEnum("invoiceDateUpdateType", updateType, "invoice_workflow");
	}


}
