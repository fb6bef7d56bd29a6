/*
 * Builds and saves the voucher approval options page from two stored objects. VoucherSettings
 * lives under "voucherSettings", read with the first flag false, and OnlineVoucherSettings lives
 * under its CONFIG_ID, read with that flag true. getViewComponents creates the check boxes and
 * poll spinner, places one box in VoucherApprovalView and the rest in OnlineVoucherApprovalView,
 * and ties the online controls' enabled state to the online-approval box. The online tab is added
 * only when Workbench.isOnlineApproval() is true. save writes each object back to its own key and
 * returns RESTART when the poll interval changed.
 */
package com.garrevex.options.pages.controller.archive;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.voucherapproval.options.OnlineVoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.voucher.OnlineVoucherApprovalView;
import com.garrevex.options.pages.view.voucher.VoucherApprovalView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class VoucherApprovalController implements GarrevexOptionsPage {

	public final static String name="Attestasjon";
	
	private VoucherApprovalView view;
	/**
	 * Holds every check box value; localSettings contributes only the poll interval.
	 */
	private VoucherSettings globalSettings;
	private OnlineVoucherSettings localSettings;
	private OnlineVoucherApprovalView onlineView;
	
	private JCheckBox useOnlineApproval;
	private JSpinner waitBetweenPolls;
	private JCheckBox sendIntepretedValues;
	private JCheckBox allVouchersMustApprove;
	private JCheckBox sendDescription;
	private JCheckBox onlineArt;
	private JCheckBox onlineAccount;
	private JCheckBox onlineDepartment;
	private JCheckBox onlineProject;
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/voucher_preferences.png");
	}

	@Override
	public String getTooltip() {
		return "Innstillinger for attestasjon";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		view=new VoucherApprovalView();
		onlineView=new OnlineVoucherApprovalView();
		globalSettings=ConfigUtil.getClientConfig(false,false,"voucherSettings",VoucherSettings.class);
		allVouchersMustApprove=new JCheckBox("Alle valgte brukere må attestere som standard",globalSettings.isAllHasToApproveDefault());
		onlineArt=new JCheckBox("Onlineattestant setter art",globalSettings.isOnlineArt());
		onlineAccount=new JCheckBox("Onlineattestant setter konto",globalSettings.isOnlineAccount());
		onlineDepartment=new JCheckBox("Onlineattestant setter avdeling",globalSettings.isOnlineDepartment());
		onlineProject=new JCheckBox("Onlineattestant setter prosjekt",globalSettings.isOnlineProject());
		
		// Read with the first flag true, unlike globalSettings; save writes it back with the same
		// flag.
		localSettings=ConfigUtil.getClientConfig(true,false,OnlineVoucherSettings.CONFIG_ID,OnlineVoucherSettings.class);
		
		sendDescription=new JCheckBox("Send ved bilagsnotat som beskrivelse",globalSettings.isSendDescription());
		
		useOnlineApproval=new JCheckBox("Bruk online attestasjon",globalSettings.isUseOnlineApproval());
		
		sendIntepretedValues=new JCheckBox("Send med tolkede verdier",globalSettings.isSendIntepretedValues());
		// configureEnabled, called at the end of getViewComponents, sets this box's enabled state
		// again from useOnlineApproval.
		sendIntepretedValues.setEnabled(Workbench.isOcr());
		
		// Limited to 10 to 120 in steps of 1; SpinnerNumberModel throws IllegalArgumentException
		// if the stored interval lies outside that range.
		SpinnerNumberModel pollModel = new SpinnerNumberModel(localSettings.getWaitBetweenPolls(), 10, 120, 1);
		waitBetweenPolls = new JSpinner(pollModel);
		waitBetweenPolls.setEditor(new JSpinner.NumberEditor(waitBetweenPolls, "#"));
		waitBetweenPolls.setToolTipText("Still hvor ofte hver "
				+ "enkelt pålogget bruker ocr-tolker dokumenter "
				+ "i bakgrunnen. Dersom det er mange koblet til samme klient "
				+ "på en gang bør denne økes");
		
		replaceComponents();
		// The listener is added after the boxes are placed and runs configureEnabled on every
		// check or uncheck of useOnlineApproval.
		initListeners();
		
		List<Pair> panels=new ArrayList<Pair>();
		panels.add(new Pair<String,JComponent>("Attestasjon",view));
		// The online controls are built and placed in onlineView even when this tab is left out,
		// so save still reads and stores their states.
		if(Workbench.isOnlineApproval())
			panels.add(new Pair<String,JComponent>("Online attestasjon",onlineView));
		// Sets the initial enabled state, since the listener only reacts to later changes.
		configureEnabled();
		return panels.toArray(new Pair[panels.size()]);
	}

	@Override
	public void destroyViewComponents() {
		view=null;
		globalSettings=null;
		localSettings=null;
		onlineView=null;
	}
	
	
	/**
	 * All seven online controls follow useOnlineApproval: unchecking it disables them, but their
	 * selected values stay and are still saved.
	 */
	private void configureEnabled(){
		sendIntepretedValues.setEnabled(useOnlineApproval.isSelected());
		sendDescription.setEnabled(useOnlineApproval.isSelected());
		onlineArt.setEnabled(useOnlineApproval.isSelected());
		onlineAccount.setEnabled(useOnlineApproval.isSelected());
		onlineDepartment.setEnabled(useOnlineApproval.isSelected());
		onlineProject.setEnabled(useOnlineApproval.isSelected());
		waitBetweenPolls.setEnabled(useOnlineApproval.isSelected());
	}
	
	private void initListeners(){
		useOnlineApproval.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(ItemEvent e) {
				configureEnabled();
			}});
	}
	
	private void replaceComponents(){
		GroupUtil.replaceComponent(view, "allVouchersMustApprove", allVouchersMustApprove);
		GroupUtil.replaceComponent(onlineView, "useOnlineApproval", useOnlineApproval);
		GroupUtil.replaceComponent(onlineView, "sendIntepretedValues", sendIntepretedValues);
		GroupUtil.replaceComponent(onlineView, "sendDescription", sendDescription);
		GroupUtil.replaceComponent(onlineView, "onlineArt", onlineArt);
		GroupUtil.replaceComponent(onlineView, "onlineDepartment", onlineDepartment);
		GroupUtil.replaceComponent(onlineView, "onlineAccount", onlineAccount);
		GroupUtil.replaceComponent(onlineView, "onlineProject", onlineProject);
		GroupUtil.replaceComponent(onlineView, "waitBetweenPolls", waitBetweenPolls);
	}
	
	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ARCHIVE;
	}

	@Override
	public SaveResult save() {
		SaveResult res=SaveResult.OK;
		
		// Each check box is copied even when disabled, so turning online approval off keeps the
		// online choices for later.
		if(globalSettings!=null){
			globalSettings.setAllHasToApproveDefault(allVouchersMustApprove.isSelected());
			globalSettings.setUseOnlineApproval(useOnlineApproval.isSelected());
			globalSettings.setSendIntepretedValues(sendIntepretedValues.isSelected());
			globalSettings.setSendDescription(sendDescription.isSelected());
			globalSettings.setOnlineArt(onlineArt.isSelected());
			globalSettings.setOnlineAccount(onlineAccount.isSelected());
			globalSettings.setOnlineDepartment(onlineDepartment.isSelected());
			globalSettings.setOnlineProject(onlineProject.isSelected());
			
			ConfigUtil.putClientConfig(globalSettings, false, false, "voucherSettings");
		}
		// Only a poll interval change gives RESTART: 60 to 20 returns RESTART, while toggling
		// check boxes alone returns OK.
		if(localSettings!=null){
			if((int)(waitBetweenPolls.getModel().getValue())!=localSettings.getWaitBetweenPolls())
				res=SaveResult.RESTART;
			
			localSettings.setWaitBetweenPolls((int)(waitBetweenPolls.getModel().getValue()));
			globalSettings.setSendDescription(sendDescription.isSelected());
			// Written with the first flag true, matching how localSettings was read in
			// getViewComponents.
			ConfigUtil.putClientConfig(localSettings, true, false, OnlineVoucherSettings.CONFIG_ID);
		}
		return res;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
	

}
