/*
 * Shows the time since login as the text of a Swing label, formatted by one renderer chosen from a
 * fixed list. The constructor registers the label as a log listener, builds a popup menu with one
 * entry per renderer plus a checkbox, and schedules updateLabel once a second on the login
 * scheduler. Choosing an entry sets the renderer and stores its simple class name in the global
 * property store, and each new instance reads that name back during construction. On log-off the
 * listener removes itself and, if the checkbox is selected, shows a time report dialog.
 */
package com.garrevex.olfi.view.loggedintime;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.services.loginscheduler.LoginScheduler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class LoggedinTimeComponent extends JLabel implements LogListener {

    /**
     * Counts constructed instances; each instance keeps its 1-based sequence number in
     * instanceNumber, which loggedOff reads to skip the report for even-numbered instances on the
     * NetBeans platform.
     */
    private static int instanceCount = 0;
    private int instanceNumber;
    private final Date loginTime;
    private boolean die = false;
    private LoggedInTimeRenderer currentRenderer;
    /**
     * Shared by all instances; list order is the popup menu order, and index 0 is the fallback
     * when no stored renderer name matches.
     */
    private static final List<LoggedInTimeRenderer> registeredRenderers = Collections.unmodifiableList(Arrays.asList(
            new ShowTotalLoginTimeAsHourAndMinuteRenderer(), 
            new ShowLoginTimeRenderer(), 
            new ShowTotalLoginTimeAsHourAndQuarterRenderer(), 
            new ShowTotalLoginTimeAsHourDecimals(), 
            new ShowTotalLoginTimeAsMinutesRenderer(), 
            new ShowTotalLoginTimeAsQuartersRenderer(),
            new ShowTotalLoginTimeAsHours()
            ));

    /**
     * Its selection decides whether loggedOff shows the report dialog; it sits inside the popup
     * menu, not on the label.
     */
    private RememberingCheckBox showAlert = new RememberingCheckBox("logoutReport", false, false, false, true, "Vis meldingsboks ved utlogging");

    public LoggedinTimeComponent(Date loginTime) {
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(showAlert);
        jPanel.setBackground(Color.white);
        this.loginTime = loginTime;
        LogEventHandler.getInstance().addLogListener(this);
        setComponentPopupMenu(new JPopupMenu());
        for (final LoggedInTimeRenderer l : registeredRenderers) {
            getComponentPopupMenu().add(new AbstractAction(l.getName()) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    setRenderer(l);
                }
            });
        }
        getComponentPopupMenu().addSeparator();
        getComponentPopupMenu().add(jPanel);
        // currentRenderer is still null here, so this updateLabel call and any scheduler tick
        // before loadLoastUsedRenderer leave this blank text, which gives the label a width from
        // the start.
        setText("                       ");
        updateLabel();
        // First tick is immediate, then one per second; updateLabel itself hands the text over to
        // the event thread.
        LoginScheduler.getScheduler().scheduleAtFixedRate(new Runnable() {

            public void run() {
                updateLabel();
            }
        }, 0, 1, TimeUnit.SECONDS);
        loadLoastUsedRenderer();
        instanceCount++;
        instanceNumber = instanceCount;
    }

    public void loggedIn(LogEvent lore) {
    }

    /**
     * Synchronized on this component, so overlapping log-off events run one at a time; the
     * listener is removed before any check, so it is deregistered even when the report is skipped.
     */
    synchronized public void loggedOff(LogEvent lore) {
        LogEventHandler.getInstance().removeLogListener(this);
        if (die) {
            return;
        }
        if (showAlert.isSelected()) {
            // On the NetBeans platform only odd-numbered instances show the report: with two
            // instances, the first (1) reports and the second (2) stays silent.
            if (Workbench.isNetbeansPlatform() && instanceNumber%2 == 0) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Tidsbruk rapport for klient ").append(Constants.currentserver.getClientName()).append("\n");
            stringBuilder.append("\n").append("Start: ").append(new SimpleDateFormat("dd/MM-yyyy HH:mm:ss").format(loginTime));
            Date currentDate = new Date();
            stringBuilder.append("\n").append("Slutt: ").append(new SimpleDateFormat("dd/MM-yyyy HH:mm:ss").format(currentDate));
            LoggedInTimeRenderer renderer = currentRenderer;
            // ShowLoginTimeRenderer gives only the start time, which the report already has, so
            // that renderer and a missing one both fall back to hours and minutes: a login at
            // 08:00 and log-off at 09:10 add the line Innlogget: 1 time 10 minutter.
            if (renderer == null || renderer instanceof ShowLoginTimeRenderer) {
                renderer = new ShowTotalLoginTimeAsHourAndMinuteRenderer();
                stringBuilder.append("\n").append(renderer.getValue(loginTime, currentDate));
            } else {
                stringBuilder.append("\n").append(renderer.getValue(loginTime, currentDate));
            }
            
            
            MessageBox.createPrintBox("Tidsrapport", "Tid brukt p\u00e5 klienten", stringBuilder.toString()).showDialog();

        }

    }

    public void loginStarted(LogEvent lore, ProgressRunnable pr) {
    }

    public void logOffStarted(LogEvent lore) {
    }

    /**
     * Computes the text on the calling thread and posts only setText and repaint to the Swing
     * event thread through invokeLater; does nothing while no renderer is set.
     */
    private void updateLabel() {
        if (currentRenderer != null) {
            final String value = currentRenderer.getValue(loginTime, new Date());
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    setText(value);
                    repaint();
                }
            });
        }

    }

    /**
     * Called from the popup menu; the choice shows at the next one-second tick and is stored for
     * later instances.
     */
    private void setRenderer(LoggedInTimeRenderer renderer) {
        currentRenderer = renderer;
        setLastUsedRenderer(renderer);
    }

    /**
     * Matches the stored simple class name against the registered renderers; a missing value or
     * one with no match selects registeredRenderers.get(0).
     */
    private void loadLoastUsedRenderer() {
        String propertValue = ConfigManager.getPropertyStore().getGlobalValue("renderer", LoggedinTimeComponent.class.getSimpleName(), null);
        if (propertValue != null) {
            for (LoggedInTimeRenderer t : registeredRenderers) {
                if (t.getClass().getSimpleName().equals(propertValue)) {
                    System.err.println(LoggedinTimeComponent.class.getSimpleName() + ": " + t.getClass().getSimpleName());
                    currentRenderer = t;                    
                    return;

                }
            }
        }
        System.err.println(LoggedinTimeComponent.class.getSimpleName() + " ingen lagret bruker default: " + registeredRenderers.get(0).getClass().getSimpleName());
        currentRenderer = registeredRenderers.get(0);
    }

    /**
     * Stores the renderer's simple class name, the form loadLoastUsedRenderer compares against; a
     * null renderer stores nothing and leaves the previous choice in place.
     */
    public static void setLastUsedRenderer(LoggedInTimeRenderer renderer) {
        if(renderer != null) {
            System.out.println("setter: "+renderer.getClass().getSimpleName());
            ConfigManager.getPropertyStore().putGlobalValue("renderer", renderer.getClass().getSimpleName(), LoggedinTimeComponent.class.getSimpleName());            
        }
        
    }

    /**
     * Prints six renderers for a session of one hour and ten minutes: the login moment, then 1
     * time 10 minutter, 5 kvarter, 1 time 1 kvarter, 70 minutter and 1.16 timer.
     */
    public static void main(String[] args) {
        System.out.println(new ShowLoginTimeRenderer().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        System.out.println(new ShowTotalLoginTimeAsHourAndMinuteRenderer().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        System.out.println(new ShowTotalLoginTimeAsQuartersRenderer().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        System.out.println(new ShowTotalLoginTimeAsHourAndQuarterRenderer().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        System.out.println(new ShowTotalLoginTimeAsMinutesRenderer().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        System.out.println(new ShowTotalLoginTimeAsHourDecimals().getValue(new Date(), new Date(System.currentTimeMillis()+3600000+600000)));
        
        
    }
}
