/*
 * Ties a JDialog's lifetime to the login session. addDisposeOnLogout registers a listener with the
 * LogEventHandler singleton that disposes the dialog on logoff, and stores that listener as the
 * "logListener" client property of the dialog's layered pane; removeDisposeOnLogout reads the same
 * property back to unregister it. The listener's other three callbacks do nothing.
 */
package com.garrevex.gui.dialog;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import javax.swing.JDialog;
import javax.swing.JLayeredPane;

/**
 * A class with utilities to standardize JDialogs.
 */
public class DialogUtil {
	/**
	 * Remove a dispose on logoff.
	 *
	 * @param w the w
	 */
	public static void removeDisposeOnLogout(JDialog w){
		JLayeredPane p = w.getLayeredPane();
		// Null if addDisposeOnLogout never ran for this dialog, and the instanceof test skips any
		// other value under this key.
		Object clientProperty = p.getClientProperty("logListener");
		if (clientProperty != null && clientProperty instanceof LogListener){
			LogEventHandler.getInstance().removeLogListener((LogListener) clientProperty);
		}
	}
	
	/**
	 * Adds a dispose on logoff.
	 *
	 * @param w the w
	 */
	public static void addDisposeOnLogout(JDialog w){
		LogListener logListener = new DisposeOnLogoutLoginListener(w);
		LogEventHandler.getInstance().addLogListener(logListener);
		
		JLayeredPane p = w.getLayeredPane();
		p.putClientProperty("logListener",logListener);
		
	}
	
	/**
	 * A DisposeOnLogoutLoginListener.
	 */
	private static class DisposeOnLogoutLoginListener implements LogListener{
		private final JDialog w;
		public DisposeOnLogoutLoginListener(JDialog w){
			this.w = w;
		}
		@Override
		public void loggedIn(LogEvent event) {
	}
	
	@Override
	public void loggedOff(LogEvent event) {
		w.dispose();
	}
	
	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}
	@Override
	public void logOffStarted(LogEvent event) {
			
		}
	}
}
