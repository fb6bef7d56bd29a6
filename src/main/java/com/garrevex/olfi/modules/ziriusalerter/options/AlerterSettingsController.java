/*
 * Builds the options page for alert pop-ups and writes the edits back. getViewComponents loads the
 * stored AlerterSettings, creates a spinner and a checkbox for each category plus the console echo
 * controls, then hands them to the view by component name. Each checkbox enables or disables its
 * companion control as it changes. save copies the controls into the loaded settings, stores them
 * as client config and pushes the console values straight into GarrevexAlerter's static fields.
 * After destroyViewComponents, save stores nothing.
 */
package com.garrevex.olfi.modules.ziriusalerter.options;

import com.garrevex.config.ConfigUtil;
import com.garrevex.config.PropertyUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlerterSettingsController implements GarrevexOptionsPage {
	public static final String NAME="Klokkemeldinger";
	private AlerterSettingsView view;
	/**
	 * Set by getViewComponents and cleared by destroyViewComponents; save treats null here as
	 * nothing to store.
	 */
	private AlerterSettings settings;
	private JCheckBox showErrors;
	private JCheckBox showWarnings;
	private JCheckBox showMessages;
	private JCheckBox showPrints;
	private JCheckBox showDebugs;
	private JCheckBox printToConsole;
	private JTextField printHeaderPattern;
	private JSpinner errorTime;	
	private JSpinner warningTime;
	private JSpinner messageTime;
	private JSpinner printTime;
	private JSpinner debugTime;
	
	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public Icon getSmallIcon() {		
		return GarrevexIcons.getIcon("images/16/information.png");
	}
	
	@Override
	public String getTooltip() {	
		return "Innstillinger for meldingsbokser som dukker opp over klokken";
	}
	
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// The literal key equals AlerterSettings.CONFIG_ID, so the page edits the same record the
		// alerter loads at login.
		settings=
				ConfigUtil.getClientConfig(
						true, false,"alerterSettings", AlerterSettings.class);
		view = new AlerterSettingsView();
		
		// Each spinner starts enabled only if its category is shown, which matches the state the
		// checkbox listeners keep from then on.
		errorTime=createSpinner(settings.getErrorTime(),"feilmeldinger",settings.isShowErrors());
		warningTime=createSpinner(settings.getWarningTime(),"advarsler",settings.isShowWarnings());
		messageTime=createSpinner(settings.getMessageTime(),"meldinger",settings.isShowMessages());
		printTime=createSpinner(settings.getPrintTime(),"printbeskjeder",settings.isShowPrints());
		debugTime=createSpinner(settings.getDebugTime(),"debugmeldinger",settings.isShowDebugs());
		
		showErrors=new JCheckBox("Vis feilmeldinger",settings.isShowErrors());
		// The listener keeps the spinner enabled exactly while the box is ticked; save still reads
		// the spinner's value when it is disabled.
		showErrors.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {	
				errorTime.setEnabled(showErrors.isSelected());				
			}
		});
		showWarnings=new JCheckBox("Vis advarsler",settings.isShowWarnings());
		showWarnings.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				warningTime.setEnabled(showWarnings.isSelected());				
			}
		});
		showMessages=new JCheckBox("Vis meldinger",settings.isShowMessages());
		showMessages.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				messageTime.setEnabled(showMessages.isSelected());				
			}
		});
		showPrints=new JCheckBox("Vis printmeldinger",settings.isShowPrints());
		showPrints.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				printTime.setEnabled(showPrints.isSelected());				
			}
		});
		showDebugs=new JCheckBox("Vis debugmeldinger",settings.isShowDebugs());
		showDebugs.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				debugTime.setEnabled(showDebugs.isSelected());				
			}
		});
		
		// Console echo comes from the same global property the alerter reads, not from
		// AlerterSettings.
		printToConsole=new JCheckBox("Vis alle meldinger også i Java console",
				Boolean.parseBoolean(PropertyUtil.getGlobalValue("debugPrint","ALERT", "false")));
		printToConsole.addChangeListener(new ChangeListener() {					
			@Override
			public void stateChanged(ChangeEvent e) {
				printHeaderPattern.setEnabled(printToConsole.isSelected());	
			}
		});
		// The field defaults to "" here, while GarrevexAlerter defaults to null. Both mean every
		// alert is printed.
		printHeaderPattern=new JTextField(PropertyUtil.getGlobalValue("debugPrintPattern","ALERT",""));
		printHeaderPattern.setToolTipText("header.toLowerCase().contains(input.toLowerCase())");
		// The listener above reacts only to later changes, so the field's initial enabled state is
		// set here, once the field exists.
		printHeaderPattern.setEnabled(printToConsole.isSelected());
		// This must run after every control has been built, because it places each one into the
		// view.
		replaceComponents();		
		return new Pair[]{
				new Pair("Klokkemeldinger",view)				
		};
	}
	
	@Override
	public void destroyViewComponents() {
		view=null;
		settings=null;		
	}
	
	/**
	 * The model allows whole seconds from 1 to 20 in steps of 1, and the "#" format shows no
	 * decimals. A stored time outside 1..20 makes the SpinnerNumberModel constructor throw
	 * IllegalArgumentException.
	 */
	private JSpinner createSpinner(int time,String name,boolean enabled) {
		SpinnerNumberModel pollModel = new SpinnerNumberModel(time,1,20,1);
		JSpinner spinner=new JSpinner(pollModel);
		spinner.setEditor(new JSpinner.NumberEditor(spinner, "#"));
		spinner.setToolTipText("Still inn hvor lenge "+name+" skal vises før de forsvinner");
		spinner.setEnabled(enabled);
		return spinner;
	}
	
	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.GENERAL;
	}
	
	@Override
	public SaveResult save() throws SaveException {
		// With no loaded settings, nothing is written and OK is returned.
		if (settings!=null) {
			settings.setShowErrors(showErrors.isSelected());
			settings.setShowWarnings(showWarnings.isSelected());
			settings.setShowMessages(showMessages.isSelected());		
			settings.setShowPrints(showPrints.isSelected());
			settings.setShowDebugs(showDebugs.isSelected());
			// The casts hold because a SpinnerNumberModel built from int arguments holds Integer
			// values.
			settings.setErrorTime((Integer) errorTime.getModel().getValue());
			settings.setWarningTime((Integer) warningTime.getModel().getValue());
			settings.setMessageTime((Integer) messageTime.getModel().getValue());
			settings.setPrintTime((Integer) printTime.getModel().getValue());
			settings.setDebugTime((Integer) debugTime.getModel().getValue());
			
			// The console values go into the global ALERT properties, which the alerter reads when
			// its class loads, and into its static fields for the current session.
			PropertyUtil.putGlobalValue("debugPrint",Boolean.toString(printToConsole.isSelected()),"ALERT");
			PropertyUtil.putGlobalValue("debugPrintPattern",printHeaderPattern.getText(),"ALERT");
			GarrevexAlerter.printToConsole=printToConsole.isSelected();
			GarrevexAlerter.printToConsoleHeaderPattern=printHeaderPattern.getText();
					
			ConfigUtil.putClientConfig(settings,true,false,AlerterSettings.CONFIG_ID);
			// RELOG is returned because GarrevexAlerter only reloads AlerterSettings on login. The
			// console settings already took effect above.
			return SaveResult.RELOG;
		}
		return SaveResult.OK;		
	}
		
	/**
	 * Each string is the name under which a control is placed in the view, so renaming a component
	 * in AlerterSettingsView means changing the matching string here.
	 */
	private void replaceComponents() {
		GroupUtil.replaceComponent(view,"showErrors",showErrors);
		GroupUtil.replaceComponent(view,"showWarnings",showWarnings);
		GroupUtil.replaceComponent(view,"showMessages",showMessages);
		GroupUtil.replaceComponent(view,"showPrints",showPrints);
		GroupUtil.replaceComponent(view,"showDebugs",showDebugs);
		
		GroupUtil.replaceComponent(view,"errorTime",errorTime);
		GroupUtil.replaceComponent(view,"warningTime",warningTime);
		GroupUtil.replaceComponent(view,"messageTime",messageTime);
		GroupUtil.replaceComponent(view,"printTime",printTime);
		GroupUtil.replaceComponent(view,"debugTime",debugTime);
		
		GroupUtil.replaceComponent(view,"printToConsole",printToConsole);
		GroupUtil.replaceComponent(view,"headerPattern",printHeaderPattern);
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.USER_OPTIONS_PAGE;
	}
}
