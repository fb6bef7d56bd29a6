/*
 * Shows pop-up alerts in the screen's south-east corner for errors, warnings, messages, print
 * notices and debug output. Every public show overload fills in defaults and ends in showAlert.
 * showAlert may echo the alert to the console, drops it when login is required but absent, then
 * reads the category's on/off flag and timeout from the shared static settings. The private show
 * method builds a ZAlert, adds it to a static AlertGroup and removes it again once it is hidden.
 * As a login listener the class loads the user's stored settings when login starts and returns to
 * defaults after logoff.
 */
package com.garrevex.olfi.modules.ziriusalerter;

import com.jidesoft.alert.AlertGroup;
import com.garrevex.config.ConfigUtil;
import com.garrevex.config.PropertyUtil;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.alerter.Alerter;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.zalert.ZAlert;
import com.garrevex.gui.dialog.feedback.ErrorFeedbackBox;
import com.garrevex.olfi.modules.ziriusalerter.options.AlerterSettings;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class GarrevexAlerter implements Alerter, LogListener {
	/**
	 * Shared by all instances and holds the alerts currently on screen; show removes each alert
	 * once it turns invisible.
	 */
	private static AlertGroup group = new AlertGroup();
	/**
	 * Static and replaced whole by loginStarted and loggedOff, so every instance reads the same
	 * current settings in showAlert.
	 */
	private static AlerterSettings settings = new AlerterSettings();
	/**
	 * Console echo switch, read once from the global ALERT property group when the class loads;
	 * the options page overwrites it on save, so a change applies to the running session.
	 */
	public static Boolean printToConsole=
	Boolean.parseBoolean(PropertyUtil.getGlobalValue("debugPrint","ALERT", "false"));
	/**
	 * Case-insensitive substring filter on the header for the console echo; null, empty or "." let
	 * every alert through. The options page also overwrites this on save.
	 */
	public static String printToConsoleHeaderPattern=PropertyUtil.getGlobalValue("debugPrintPattern","ALERT",null);
	
	
	/**
	 * timeout is in seconds and becomes milliseconds below, so a setting of 7 gives 7000. On a
	 * server nothing is shown, and the exception's stack trace is not printed either.
	 */
	private void show(String title,String text, Icon icon,final Throwable exception, int timeout){
		if (Workbench.isServer()) return;
		final ZAlert alert=new ZAlert(title, text, icon);
		group.add(alert);
		
		// Removing the alert once it hides stops the group from holding alerts that have closed.
		alert.addPropertyChangeListener("visible",new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue().equals(Boolean.FALSE))
					group.remove(alert);				
			}
		});
		// The instance initializer clears the action's name, so the config button carries no label
		// text.
		alert.addConfigButton(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL,"Klokkemeldinger",true) {
			{
				putValue(Action.NAME, "");								
			}
		});
		
		// Only alerts that carry an exception get a stack trace on standard error and a button
		// that opens a feedback dialog, prefilled with the title, the text, the exception and the
		// current user's e-mail.
		if (exception!=null) {
			exception.printStackTrace();
			
			alert.addButton(new AbstractAction("Send feilrapport") {
				@Override
				public void actionPerformed(ActionEvent e) {
					ErrorFeedbackBox dialog=new ErrorFeedbackBox(title);
					dialog.setEmail(Workbench.getUser().getEmail());
					dialog.setDialogText(text);
					dialog.setFeedbackException(exception);
					dialog.showDialog();
				}
			});
		}		
		alert.setTimeout(timeout*1000);
		alert.packPopup();
		alert.showPopup(SwingConstants.SOUTH_EAST);
	}
	
	/**
	 * Manual demo: it raises a print-category alert with an exception, and because show adds the
	 * report button for any category, that button appears too.
	 */
	public static void main(String [] args) {
		String text="Rapport: du er morsom\n" +
				"Skriver: lillegutt";
		new GarrevexAlerter().showAlert("Utskrift startet",text, DialogCategory.PRINTBOX, new Exception("heahae"),null,false);
				
	}
	


	
	/**
	 * The error overloads below all end here, passing null for a missing exception or icon and
	 * false for a missing onlyIfLoggedIn.
	 */
	@Override
	public void showError(String errorHeader, String errorText, Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
		showAlert(errorHeader, errorText, DialogCategory.ERROR, exception, icon, onlyIfLoggedIn);		
	}

	@Override
	public void showError(String errorHeader, String errorText,
			Throwable exception, Icon icon) {
		showError(errorHeader, errorText, exception, icon,false);		
	}

	@Override
	public void showError(String errorHeader, String errorText,
			Throwable exception) {
		showError(errorHeader, errorText, exception, null,false);		
	}

	@Override
	public void showError(String header, String text, Icon icon,
			boolean onlyIfLoggedIn) {
		showError(header, text, null, icon,onlyIfLoggedIn);		
	}

	@Override
	public void showError(String errorHeader, String errorText, Icon icon) {
		showError(errorHeader, errorText, null, icon,false);		
	}

	@Override
	public void showError(String header, String text,
			boolean showIfLoggedIn) {
		showError(header, text, null, null,showIfLoggedIn);		
	}

	@Override
	public void showError(String errorHeader, String errorText) {
		showError(errorHeader, errorText, null, null,false);		
	}

	/**
	 * The warning overloads below end here, with the same null and false defaults as the error
	 * overloads.
	 */
	@Override
	public void showWarning(String warningHeader, String warningText,
			Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
		showAlert(warningHeader, warningText, DialogCategory.WARNING, exception, icon, onlyIfLoggedIn);		
	}

	@Override
	public void showWarning(String warningHeader, String warningText,
			Throwable exception, Icon icon) {
		showWarning(warningHeader, warningText, exception, icon,false);
	}

	@Override
	public void showWarning(String warningHeader, String warningText,
			Throwable exception) {
		showWarning(warningHeader, warningText, exception, null,false);
	}

	@Override
	public void showWarning(String warningHeader, String warningText,
			Icon icon, boolean onlyIfLoggedIn) {
		showWarning(warningHeader, warningText,null,icon,onlyIfLoggedIn);
	}

	@Override
	public void showWarning(String warningHeader, String warningText, Icon icon) {
		showWarning(warningHeader, warningText,null,icon,false);
	}

	@Override
	public void showWarning(String header, String text, boolean showIfLoggedIn) {
		showWarning(header, text,null,null,showIfLoggedIn);
	}

	@Override
	public void showWarning(String warningHeader, String warningText) {
		showWarning(warningHeader, warningText,null,null,false);
	}

	/**
	 * The message and print overloads always pass a null exception, so their alerts never get the
	 * report button.
	 */
	@Override
	public void showMessage(String textHeader, String text, Icon icon,boolean onlyIfLoggedIn) {
		showAlert(textHeader, text, DialogCategory.MESSAGE, null, icon,onlyIfLoggedIn);		
	}

	@Override
	public void showMessage(String textHeader, String text, Icon icon) {
		showMessage(textHeader,text,icon,false);		
	}

	@Override
	public void showMessage(String header, String text, boolean showIfLoggedIn) {
		showMessage(header, text,null,showIfLoggedIn);		
	}

	@Override
	public void showMessage(String textHeader, String text) {
		showMessage(textHeader,text,null,false);		
	}

	@Override
	public void showPrint(String textHeader, String text, Icon icon,boolean onlyIfLoggedIn) {
		showAlert(textHeader, text, DialogCategory.PRINTBOX, null, icon,onlyIfLoggedIn);		
	}

	@Override
	public void showPrint(String textHeader, String text, Icon icon) {
		showPrint(textHeader,text,icon,false);		
	}

	@Override
	public void showPrint(String header, String text, boolean showIfLoggedIn) {
		showPrint(header, text,null,showIfLoggedIn);
	}

	@Override
	public void showPrint(String textHeader, String text) {
		showPrint(textHeader, text, null);		
	}

	/**
	 * The debug overloads below end here; whether debug alerts appear depends on the settings'
	 * debug flag.
	 */
	@Override
	public void showDebug(String header, String text, Throwable exception,
			Icon icon, boolean onlyIfLoggedIn) {
		showAlert(header, text, DialogCategory.DEBUG, exception, icon, onlyIfLoggedIn);		
	}

	@Override
	public void showDebug(String header, String text, Throwable exception,
			Icon icon) {
		showDebug(header, text, exception,icon,false);
	}

	@Override
	public void showDebug(String header, String text, Throwable exception) {
		showDebug(header, text, exception,null,false);
	}

	@Override
	public void showDebug(String header, String text, Icon icon, boolean onlyIfLoggedIn) {
		showDebug(header, text, null,icon,onlyIfLoggedIn);		
	}

	@Override
	public void showDebug(String header, String text, Icon icon) {
		showDebug(header, text, null,icon,false);
	}

	@Override
	public void showDebug(String header, String text, boolean showIfLoggedIn) {
		showDebug(header, text, null,null,showIfLoggedIn);
	}

	@Override
	public void showDebug(String header, String text) {
		showDebug(header, text, null,null,false);
	}

	/**
	 * Handles one alert in a fixed order: optional console echo, then the login gate, then the
	 * category's flag and timeout.
	 */
	@Override
	public void showAlert(String header, String text, DialogCategory category,
			Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
		// The echo runs before the login gate and the category flag, so an alert that is hidden on
		// screen is still printed. With pattern "utskrift", the header "Utskrift startet" is
		// printed; a null header is printed only when the pattern is null, empty or ".".
		if (printToConsole) {
			if ((printToConsoleHeaderPattern==null) || 
					(printToConsoleHeaderPattern.isEmpty()) || 
					(printToConsoleHeaderPattern.equals(".")) || 
					((header!=null) && (header.toLowerCase().contains(printToConsoleHeaderPattern.toLowerCase()))))
				System.out.println(DateUtil.formatDateTimeSortable(new Date())+"\t"+category.getHelpTitleText()+"\t"+header+": "+text);			
		}
		// While nobody is logged in, onlyIfLoggedIn drops the alert here, after any console echo
		// has already happened.
		if ((onlyIfLoggedIn) && (!SystemProperties.isLoggedIn()))
			return;
		// A category that none of the branches below matches keeps timeout 0 and show true.
		int timeout=0;
		boolean show=true;
		if (category==DialogCategory.ERROR) {
			timeout=settings.getErrorTime();
			show=settings.isShowErrors();
		} else
		if (category==DialogCategory.WARNING) {
			timeout=settings.getWarningTime();
			show=settings.isShowWarnings();
		} else
		if (category==DialogCategory.MESSAGE) {
			timeout=settings.getMessageTime();
			show=settings.isShowMessages();
		} else
		if (category==DialogCategory.PRINTBOX) {
			timeout=settings.getPrintTime();
			show=settings.isShowPrints();
		} else
		if (category==DialogCategory.DEBUG) {
			timeout=settings.getDebugTime();
			show=settings.isShowDebugs();
		}
		// A null header or text is replaced by the category's help title.
		if (show) {
			show(header!=null ? header : category.getHelpTitleText(),		
					text != null ? text : category.getHelpTitleText(), icon, exception, timeout);				
		}
		
		
		
		
	}

	@Override
	public void loggedIn(LogEvent event) {
		
	}

	/**
	 * Returns to default settings after logoff, so alerts raised while logged out follow the
	 * defaults.
	 */
	@Override
	public void loggedOff(LogEvent event) {
		AlertHandler.showDebug("Klokkemeldinger", "Setter standard klokkemeldingsoppførsel");	
		settings=new AlerterSettings();		
	}

	@Override
	public void logOffStarted(LogEvent event) {				
	}

	/**
	 * Loads the user's stored settings under AlerterSettings.CONFIG_ID as login begins. The debug
	 * alert raised before the swap is filtered by the settings still in place.
	 */
	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		AlertHandler.showDebug("Klokkemeldinger", "Henter opp Klokkemeldinger innstillinger");
		settings=
				ConfigUtil.getClientConfig(
						true, false,AlerterSettings.CONFIG_ID, AlerterSettings.class);	
	}

}
