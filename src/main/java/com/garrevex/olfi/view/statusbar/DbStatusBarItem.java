/*
 * Shows database pool activity in a status bar label. It registers as a pool event listener, and
 * each event updates the connection count text, an icon for errors or warnings, and three text
 * buffers: errors, warnings, and a connection log with the newest entry first. Error events also
 * open a non-modal dialog chosen by exception type, shown later on the Swing event thread. A
 * right-click popup gives actions this item so they can read or clear the buffers, and in
 * developer mode a left click opens the most severe non-empty buffer.
 */
package com.garrevex.olfi.view.statusbar;

import com.jidesoft.status.LabelStatusBarItem;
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
import com.garrevex.systemevents.jdata.DbPoolEvent;
import com.garrevex.systemevents.jdata.DbPoolEventInterface;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.sql.SQLNonTransientConnectionException;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class DbStatusBarItem extends LabelStatusBarItem implements DbPoolEventInterface {

    /**
     * Assigns new buffers rather than emptying the old ones, so StringBuffer references taken
     * earlier through the getters keep their old content. Clearing the icon matters because a
     * warning only sets the icon when none is shown.
     */
    public void clearAllBuffers() {
        jDataErrors = new StringBuffer(bufferSize);
        jDataWarnings = new StringBuffer(bufferSize);
        jDataLog = new StringBuffer(bufferSize);
        setIcon(null);
    }

    /**
     * Initial capacity of each buffer and the character length the connection log is cut back to;
     * nothing here trims the error and warning buffers, so they grow until cleared.
     */
    private int bufferSize = 50000;
    /**
     * These initializers see the assigned bufferSize because field initializers run in declaration
     * order.
     */
    private StringBuffer jDataErrors = new StringBuffer(bufferSize);
    private StringBuffer jDataWarnings = new StringBuffer(bufferSize);
    private StringBuffer jDataLog = new StringBuffer(bufferSize);

    /**
     * Registers with UpdateManager's connection event source; the label reads zero connections
     * until the first event sets the real count.
     */
    public DbStatusBarItem() {
        UpdateManager.INSTANCE.connEvent.addDbPoolEventListener(this);
        setText("Tilkoblinger: 0");
        addMouseListener(new PopupTrigger() {

            @Override
            public void triggerPopup(MouseEvent e) {
                // A fresh menu is built on each trigger, and every action gets this item through
                // getThis, since a bare this here would be the anonymous listener.
                JPopupMenu m = new JPopupMenu();
                m.add(new CheckErrorsAction(getThis()));
                m.add(new CheckWarningsAction(getThis()));
                m.add(new CheckLogAction(getThis()));
                m.addSeparator();
                m.add(new ClearAllLogsAction(getThis()));
                m.show(getThis(), e.getX(), e.getY());
            }
        });
        // The developer-mode check runs once, at construction, so changing the mode later neither
        // adds nor removes this handler.
        if (Workbench.isDeveloperMode()) {
            addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent event) {
                    if (event.getButton() == MouseEvent.BUTTON1) {
                        // Opens only the most severe non-empty buffer: errors first, then
                        // warnings, then the log; when all three are empty a click does nothing.
                        if (jDataErrors.length() > 0) {
                            MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkobling advarsel!", "Det har oppstått en feil ved databasetilkoblingene!", jDataErrors.toString()).showDialog();
                        } else if (jDataWarnings.length() > 0) {
                            final ZDialog dialog;
                            // The warning view reuses the error message box and swaps in the
                            // warning icons before it is shown.
                            dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databaseadvarsel", "Det har oppstått noen advarsler ved databasetilkoblingene!", jDataWarnings.toString());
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

    private Dialog getConnectionProblemDialog(String details) {
        return MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkoblingsadvarsel!", "Det har oppstått et problem med din tilkobling til databasen. Kontroller at nettverket ikke er nede!!", details, false);
    }

    @Override
    public void dbPoolEventOccurred(DbPoolEvent evt) {
        // Without a pool the event is ignored entirely: nothing is logged, the label keeps its
        // text, and the count lookup at the end never runs on a null pool.
        if (UpdateManager.INSTANCE.getDbpool() == null) {
            return;
        }
        if (evt.getException() != null) {
            // An exception with no event type is only reported as debug output, with no icon,
            // buffer entry or dialog.
            if (null == evt.getEventType()) {
                AlertHandler.showDebug("SQL", evt.getDescription(), evt.getException(), true);
            } else {
                switch (evt.getEventType()) {
                    case EVENT_ERROR:
                        // Errors always replace the icon, unlike warnings below, which only set it
                        // when none is shown.
                        setIcon(evt.getEventType().getSmallIcon());
                        final Dialog dialog;
                        Exception exception = evt.getException();
                        System.out.println("Exception class;: " + exception.getClass().getName());
                        // Connection problems (the MariaDB driver reports them as
                        // SQLNonTransientConnectionException) and disk errors get their own
                        // dialogs; any other exception is shown as a query error.
                        String exceptionMessage = exception.getMessage();
                        // The branches are checked in order, so a SocketTimeoutException, or any
                        // message containing the link-failure text, takes the connection branch
                        // even if its message also carries the Errcode 13 marker.
                        if (exception instanceof ConnectException || exception instanceof NoRouteToHostException || exception instanceof SocketTimeoutException || exception instanceof SQLNonTransientConnectionException || (exceptionMessage != null && exceptionMessage.contains("Communications link failure"))) {
                            dialog = getConnectionProblemDialog(DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
                        } else if (exceptionMessage != null && exceptionMessage.contains("Errcode: 13")) {
                            // getExceptionErrorMessage finds the same marker, so the box shows the
                            // disk-problem text with the original message appended.
                            dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Databasetilkoblingsadvarsel!", getExceptionErrorMessage(evt.getException()), DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
                        } else {
                            dialog = MessageBox.createErrorMessageBox(UpdateManager.mainFrame(), "Du har kommet over en spørringsfeil!!", "Dette skyldes vanligvis følgende\r\n\r\n1. Du har fylt inn en ulovelig verdi i et utvalgsfelt\r\n Kontroller dine fylte felter.\r\n\r\n2. Du må oppgradere databasen, noe gikk galt ved sist oppgradering.\r\n Dette kan gjøres fra Fil->Innstillinger->'Kjør databaseoppgradering ved neste oppstart'.\r\n Logg deretter inn og ut.\r\n\r\n3. En utviklingsfeil hos Nordvik.\r\n Dersom du mistenker dette send denne feilrapporten inn til Nordvik med knappen under.", DialogUtil.exceptionToString(evt.getException()) + evt.getDescription());
                        }
                        // Non-modal, and shown through invokeLater, so the dialog opens on the
                        // Swing event thread after this handler returns.
                        dialog.setModal(false);
                        addLog(jDataErrors, evt);
                        AlertHandler.showError("SQL", evt.getDescription(), evt.getException(), true);
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                DialogHelper.showDialog(dialog);
                            }
                        });
                        break;
                    case EVENT_WARNING:
                        // An icon already shown, such as an error icon, is not replaced by a
                        // warning icon until clearAllBuffers resets it.
                        if (getIcon() == null) {
                            setIcon(evt.getEventType().getSmallIcon());
                        }
                        AlertHandler.showDebug("SQL", evt.getDescription(), evt.getException(), true);
                        addLog(jDataWarnings, evt);
                        break;
                    default:
                        AlertHandler.showDebug("SQL", evt.getDescription(), evt.getException(), true);
                        break;
                }
            }
        }

        // Every event with a description goes into the connection log, whether or not it carries
        // an exception.
        if (evt.getDescription() != null) {
            try {
                // Drops the oldest entries, at the end, beyond bufferSize characters. When the log
                // is shorter than bufferSize delete throws; the empty catch ignores that.
                jDataLog.delete(bufferSize, jDataLog.length());
            } catch (IndexOutOfBoundsException e) {
            } finally {
                if (UpdateManager.INSTANCE.getDbpool() != null) {
                    // Both inserts go at index 0, so the description ends up ahead of the count
                    // line; with 3 open connections and description X, the log starts with X, then
                    // the count 3, then a blank line, then older entries.
                    jDataLog.insert(0, "Aktive databasetilkoblinger: " + UpdateManager.INSTANCE.getDbpool().getOpenConnectionsCount() + "\r\n" + "\r\n");
                    jDataLog.insert(0, evt.getDescription() + "\r\n");
                }
            }
        }
        // In cloud mode the label shows fixed connected text instead of the count.
        if (Workbench.isCloud()) {
            setText("Tilkoblet NordvikCloud");
        } else {
            setText("Tilkoblinger: " + UpdateManager.INSTANCE.getDbpool().getOpenConnectionsCount());
        }

        repaint();
    }

    @Override
    public Class getListenerClass() {
        return jData.class;
    }

    /**
     * Writes the exception message, one line per stack frame, and a blank separator; it is only
     * called from branches where the event's exception is non-null.
     */
    private void addLog(StringBuffer toAddTo, DbPoolEvent evt) {
        toAddTo.append(evt.getException().getMessage() + "\r\n\r\n");
        for (StackTraceElement ste : evt.getException().getStackTrace()) {
            toAddTo.append(ste + "\r\n");
        }
        toAddTo.append("\r\n\r\n");
    }

    private DbStatusBarItem getThis() {
        return this;
    }

    /**
     * These getters return the buffers themselves, so callers see later appends until
     * clearAllBuffers swaps in new buffers.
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
     * Returns the disk-problem text plus the original message when the message contains the
     * Errcode 13 marker, and the generic database-operation text for a null, empty or any other
     * message.
     */
    private String getExceptionErrorMessage(Exception exception) {
        String message = exception.getMessage();
        // Errcode 13: the database server could not access a file on disk
        if (message != null && !message.isEmpty()) {
            if (message.contains("Errcode: 13")) {
                return "Databaseserver har problemer med disk. Sjekk at server har lagringsplass og at mysql har riktige rettigheter! \n\n" + "Feilmelding: " + exception.getMessage();
            }
        }

        return "Det har oppstått en feil under en databaseoperasjon!";
    }
}
