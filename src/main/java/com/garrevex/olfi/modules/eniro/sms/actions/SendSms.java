/*
 * Swing action labelled "Send SMS". When triggered it opens a progress dialog over the main frame
 * and runs a task that shows the target number as progress text and, unless stopped, prints a line
 * to standard output. The recipient, text and sender are held in fields set through setters, and
 * the task reads them when it runs.
 */
package com.garrevex.olfi.modules.eniro.sms.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SendSms extends AbstractAction {

    /**
     * Null until their setters are called; an unset number appears as "null" in the progress text.
     */
    private String smsText = null;
    private String smsToNumber = null;
    private String smsFrom = null;

    public SendSms() {
        this(null);
    }

    public SendSms(String toNumber) {
        putValue(NAME, "Send SMS");
        putValue(SHORT_DESCRIPTION, "Send SMS via Garrevex");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mobilephone1.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressBar(UpdateManager.mainFrame(), "Sender SMS");
        // The task is added before showDialog so that it runs when the dialog is shown.
        dialog.addTask(new SendSMSRunnable(dialog));
        dialog.showDialog();
    }

    public String getSmsFrom() {
        return smsFrom;
    }

    public void setSmsFrom(String smsFrom) {
        this.smsFrom = smsFrom;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public String getSmsToNumber() {
        return smsToNumber;
    }

    public void setSmsToNumber(String smsToNumber) {
        this.smsToNumber = smsToNumber;
    }

    /**
     * Inner class, so it reads the action's fields at run time rather than copying them at
     * construction.
     */
    private class SendSMSRunnable extends ProgressRunnable {

        public SendSMSRunnable(ZProgressDialog dialog) {
            // The dialog is the only progress worker and receives the text updates.
            super("Send sms", new ProgressWorker[]{dialog});
        }

        @Override
        public void run() {
            setProgressText("Sender SMS melding til " + smsToNumber + "...");
            // The stop flag is checked once, after the progress text is set.
            if(!isStop()){
                System.out.println("putt kode for å sende sms her!");
            }
        }
    }
}
