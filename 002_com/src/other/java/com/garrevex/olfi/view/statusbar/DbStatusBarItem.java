/*
 * Shows the number of open database pool connections in a status bar label and collects pool
 * errors, warnings and descriptions into three text buffers. The item registers itself as a pool
 * event listener when constructed, so every event passes through dbPoolEventOccurred. That method
 * sorts each event by its exception and type, opens a non-modal dialog for errors, and updates the
 * icon, the buffers and the connection count. A right-click popup offers actions that are handed
 * this item. In developer mode a left click opens the most serious buffer that has any content.
 */
package com.garrevex.olfi.view.statusbar;

import com.jidesoft.status.LabelStatusBarItem;
import com.mysql.jdbc.CommunicationsException;
import com.mysql.jdbc.exceptions.MySQLSyntaxErrorException;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.statusbar.actions.CheckErrorsAction;
import com.garrevex.olfi.view.statusbar.actions.CheckLogAction;
import com.garrevex.olfi.view.statusbar.actions.CheckWarningsAction;
import com.garrevex.olfi.view.statusbar.actions.ClearAllLogsAction;
import com.garrevex.systemevents.jdata.DBPoolEventType;
import com.garrevex.systemevents.jdata.DbPoolEvent;
import com.garrevex.systemevents.jdata.DbPoolEventInterface;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class DbStatusBarItem extends LabelStatusBarItem implements DbPoolEventInterface {

	/**
	 * Initial capacity of each buffer, and also the length the connection log is cut back to after
	 * each described event.
	 */
	private int bufferSize = 50000;
	private StringBuffer jDataErrors = new StringBuffer(bufferSize);
	private StringBuffer jDataWarnings = new StringBuffer(bufferSize);
	private StringBuffer jDataLog = new StringBuffer(bufferSize);

	/**
	 * Replaces the buffers rather than emptying them, so a buffer fetched earlier through a getter
	 * keeps its old text. Removing the icon lets the next warning set its icon again.
	 */
	public void clearAllBuffers() {
		jDataErrors = new StringBuffer(bufferSize);
		jDataWarnings = new StringBuffer(bufferSize);
		jDataLog = new StringBuffer(bufferSize);
		setIcon(null);
	}
	
	public DbStatusBarItem() {
		UpdateManager.INSTANCE.connEvent.addDbPoolEventListener(this);
		setText("Tilkoblinger: " + 0);

		// The popup actions get the item through getThis(), because inside this anonymous class
		// "this" would be the PopupTrigger.
		this.addMouseListener(new PopupTrigger() {

			public void triggerPopup(MouseEvent e) {
				JPopupMenu m = new JPopupMenu();
				m.add(new CheckErrorsAction(getThis()));
				m.add(new CheckWarningsAction(getThis()));
				m.add(new CheckLogAction(getThis()));
				m.addSeparator();
				m.add(new ClearAllLogsAction(getThis()));
				m.show(getThis(), e.getX(), e.getY());
			}
		});

		if (Workbench.isDeveloperMode()) {
			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent event) {
					// Only one buffer is shown per click, in priority order: errors, then
					// warnings, then the connection log. Nothing happens when all three are empty.
					if (event.getButton() == 1) {
						if (jDataErrors.length() > 0) {
							MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkobling advarsel!", "Det har oppstått en feil ved databasetilkoblingene!", jDataErrors.toString()).showDialog();
						} else if (jDataWarnings.length() > 0) {
							// The error box is reused for warnings by swapping its banner and
							// dialog icons for warning images, and it is shown in a later
							// event-queue pass.
							final ZDialog dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databaseadvarsel", "Det har oppstått noen advarsler ved databasetilkoblingene!", jDataWarnings.toString());
							dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/warning.png"));
							dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/warning.png"));
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									dialog.showDialog();
								}
							});

						} else if (jDataLog.length() > 0) {
							MessageBox.createPrintBox("Tilkoblingslogg", "Logg over tilkoblinger", jDataLog.toString()).showDialog();
						}
					}

				}
			});
		}
	}

	/**
	 * Shared dialog for network-level failures. The final false argument is passed through to the
	 * message box helper.
	 */
	private Dialog getConnectionProblemDialog(String details) {
		return MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkoblingsadvarsel!", "Det har oppstått et problem med din tilkobling til databasen. Kontroller at nettverket ikke er nede!!", details, false);
	}

	@Override
	public void dbPoolEventOccurred(DbPoolEvent evt) {

		// Events without an exception skip the classification entirely, but their description
		// still goes to the log and the count label is still refreshed.
		if (evt.getException() != null) {
			Dialog dialog = null;
			if (evt.getEventType() == DBPoolEventType.EVENT_ERROR) {
				// An error always replaces the icon. A warning only sets one when no icon is shown
				// yet, so an error icon is never downgraded by a later warning.
				setIcon(evt.getEventType().getSmallIcon());

				Exception exception = evt.getException();
				// Syntax errors get a checklist message. Socket and communication failures,
				// including any exception whose message mentions a communications link failure,
				// get the network dialog. Everything else gets a message from
				// getExceptionErrorMessage.
				if (exception instanceof MySQLSyntaxErrorException) {
					dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Du har kommet over en spørringsfeil!!", "Dette skyldes vanligvis følgende\r\n" + "\r\n" + "1. Du har fylt inn en ulovelig verdi i et utvalgsfelt\r\n" + " Kontroller dine fylte felter.\r\n" + "\r\n"
							+ "2. Du må oppgradere databasen, noe gikk galt ved sist oppgradering.\r\n" + " Dette kan gjøres fra Fil->Innstillinger->'Kjør databaseoppgradering ved neste oppstart'.\r\n" + " Logg deretter inn og ut.\r\n" + "\r\n" + "3. En utviklingsfeil hos Nordlys Data.\r\n"
							+ " Dersom du mistenker dette send denne feilrapporten inn til Nordlys Data med knappen under.", DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
				} else if (exception instanceof ConnectException || exception instanceof NoRouteToHostException || exception instanceof SocketTimeoutException || exception instanceof CommunicationsException || (exception.getMessage() != null && exception.getMessage().contains("Communications link failure"))) {
					dialog = getConnectionProblemDialog(DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
				} else {
					dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkoblingsadvarsel!", getExceptionErrorMessage(evt.getException()), DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
				}
				// The dialog is made non-modal and shown later on the event queue, so this handler
				// returns without waiting for the user.
				dialog.setModal(false);

				addLog(jDataErrors, evt);
				AlertHandler.showError("SQL", evt.getDescription(), evt.getException(), true);
				final Dialog temp = dialog;
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						DialogHelper.showDialog(temp);
					}
				});

			} else if (evt.getEventType() == DBPoolEventType.EVENT_WARNING) {
				if (getIcon() == null) {
					setIcon(evt.getEventType().getSmallIcon());
				}
				AlertHandler.showDebug("SQL", evt.getDescription(), evt.getException(), true);
				addLog(jDataWarnings, evt);
			} else {
				AlertHandler.showDebug("SQL", evt.getDescription(), evt.getException(), true);
			}
		}
		if (evt.getDescription() != null) {

			// When the log is shorter than bufferSize, delete throws because its start index is
			// past the end. That exception is swallowed and the finally block still prepends the
			// new entry. For example, a 50,200-character log loses its last 200 characters, which
			// are the oldest because entries are prepended.
			try {
				// Drop older entries once the log has grown past the buffer size
				jDataLog.delete(bufferSize, jDataLog.length());
			} catch (IndexOutOfBoundsException ex) {
			} finally {
				// The two inserts at index 0 run in reverse order. The finished entry therefore
				// reads: description line, then the active connection count, then a blank line.
				jDataLog.insert(0, "Aktive databasetilkoblinger: " + UpdateManager.INSTANCE.getDbpool().getOpenConnectionsCount() + "\r\n" + "\r\n");
				jDataLog.insert(0, evt.getDescription() + "\r\n");
			}
		}
		// Refreshed for every event, whether or not it carried an exception or a description.
		setText("Tilkoblinger: " + UpdateManager.INSTANCE.getDbpool().getOpenConnectionsCount());
		repaint();
	}

	@Override
	public Class getListenerClass() {
		return jData.class;
	}

	/**
	 * Requires a non-null exception, which both callers guarantee. A null message is written as
	 * the text "null". Each stack frame goes on its own line, followed by two blank lines as a
	 * separator.
	 */
	private void addLog(StringBuffer toAddTo, DbPoolEvent evt) {
		toAddTo.append(evt.getException().getMessage() + "\r\n" + "\r\n");
		for (StackTraceElement ste : evt.getException().getStackTrace()) {
			toAddTo.append(ste + "\r\n");
		}
		toAddTo.append("\r\n" + "\r\n");
	}

	private DbStatusBarItem getThis() {
		return this;
	}

	/**
	 * The getters return the live buffers, so changes made through them affect what the item
	 * shows.
	 */
	public StringBuffer getjDataErrors() {
		return jDataErrors;
	}

	public StringBuffer getjDataLog() {
		return jDataLog;
	}

	public StringBuffer getjDataWarnings() {
		return jDataWarnings;
	}

	/**
	 * Returns a disk and permissions hint, which includes the raw message, only when the message
	 * contains the checked error-code text. Otherwise it returns a generic message.
	 */
	private String getExceptionErrorMessage(Exception exception) {
		String message = exception.getMessage();
		if (message != null && !message.isEmpty()) {
			if (message.contains("Errcode: 13")) {
				return "Databaseserver har problemer med disk. Sjekk at server har lagringsplass og at mysql har riktige rettigheter! \n\nFeilmelding: " + exception.getMessage();
			}
		}
		return "Det har oppstått en feil under en databaseoperasjon!";
	}
}
