package com.garrevex.gui.dialog.progress;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressLogController;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressTipLogViewController;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Wizard page that shows caller-supplied content above a progress panel and runs its work on a
 * WorkThread; error helpers let that work stop, continue or retry.
 */
public abstract class ProgressWizardPage extends AbstractWizardPage implements ProgressWorker {
    private ProgressTipLogViewController progressPanel = new ProgressTipLogViewController();

    private StringBuffer completionMessage = new StringBuffer();

    private Vector tasks = new Vector();

    private WorkThread worker;
    private int previousValue;
    private boolean previousIndeterminateValue;


    /**
     * Cancel asks the worker to stop and is disabled so it cannot be pressed twice; the finish
     * action runs either way, also before any work has started.
     */
    private Action cancelAction = new AbstractAction("Avbryt") {
           public void actionPerformed(ActionEvent e) {
               if (worker != null) {
                   setEnabled(false);
                   progressPanel.getProgressController().setProgressText("Avbryter...");
                   worker.setStop(true);
               }
               getOwner().getFinishAction().actionPerformed(e);
           } };

    public ProgressWizardPage(String title) {
        this(title, null, null);
    }

    public ProgressWizardPage(String title, String description) {
        this(title, description, null);
    }

    public ProgressWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
        setCancelAction(cancelAction);
    }


    public ProgressWizardPage getThis()
    {
        return this;
    }


    public JComponent createWizardContent() {
        ZPanel panel = new ZPanel();
        panel.add(createContent());
        // The progress panel is always placed at the bottom, under the subclass content.
        panel.add(progressPanel.getProgressController().getView(), BorderLayout.SOUTH);

        panel.setBorder(getContentThinBorder());
        return panel;
    }

    /**
     * Every call creates and starts a new WorkThread; a previous worker is not stopped here.
     */
    public void startProgress()
    {

        worker = new WorkThread(this);
        worker.start();
    }

    /**
     * Bruk denne metoden i stedet for createWizardContent (først når startProgress() brukes)
     */
    public abstract JComponent createContent();


    public abstract void setupWizardButtons();



    // <editor-fold defaultstate="collapsed" desc="Status">
    public void setProgressText(String text)
    {
        progressPanel.setProgressText(text);
    }


    /**
     * Samme som setProgressText, men teksten blir ikke med i loggen.
     * F.eks. når man skriver mange linjer og vil unngå å gjøre loggvinduet uoversiktelig.
     */
    public void setProgressTextWithoutLog(String text)
    {
        progressPanel.setProgressTextWithoutLog(text);
    }


    /**
     * Øk verdien på progressbaren med 1. F.eks. når man har behandlet et element av flere.
     */
    public void addProgress()
    {
        int current;
        // Reads the value from the model and adds 1, then goes through setValue so the step text
        // follows; for example 4 of 10 becomes 5 of 10.
        current = progressPanel.getProgressBar().getModel().getValue()+1;
        setValue(current);
    }

    public void setIndeterminate(final boolean indeterminate)
    {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                progressPanel.getProgressBar().setIndeterminate(indeterminate);
                progressPanel.getProgressBar().setStringPainted(!indeterminate);
            }
        });
    }


    /**
     * Sett at progressbaren kan her gå opp til parameteren max.
     * @param max int (f.eks. max antall rader match'ene kan bli fordelt på).
     */
    public void setMaximumProgress(int max)
    {
        progressPanel.getProgressBar().setMaximum(max);
    }

    /**
     * Sett at progressbaren kan her gå opp til antall rader. Denne versjonen
     * tar ResultSet, som blir telt opp og satt som største verdi.
     * @param resultSet ResultSet som rader telles i.
     */
    public void setMaximumProgress(ResultSet resultSet)
    {
        try {
            // Counts rows by jumping to the last one, so the ResultSet has to be scrollable;
            // afterwards the cursor is moved back so the caller can still iterate from the start.
            resultSet.last();
            setMaximumProgress(resultSet.getRow());
            
            //Gå tilbake til søk-starten etterpå;
            //Obs: Får error hvis resultSetten er lukket!
            resultSet.beforeFirst(); 
        } catch (SQLException ex) {
            System.err.println("Det oppstod en feil under setting av progress. "+ex);
            // If counting fails, the maximum falls back to 0 instead of keeping an old value.
            setMaximumProgress(0);
        }
    }

    
    /**
     * Setter verdien til parameteren oppgitte value på progresslinjen.
     * Bruker denne til å skrive teksten Jobber med steg ... av ... Setter også progressbar til samme verdi.
     */
    public void setValue(int value)
    {
          int current=value;
          // The step text uses the current maximum, so setMaximumProgress should run before the
          // first setValue to get e.g. "Jobber med steg 3 av 20".
          int max=progressPanel.getProgressBar().getModel().getMaximum();
          progressPanel.getProgressBar().setValue(value);

          progressPanel.setCurrentStepMessage("Jobber med steg " + current + " av " + max);

    }

    public void resetProgress()
    {
        setIndeterminate(false);
        setValue(0);
        // The maximum is reset after the value, so the last step text shown still names the old
        // maximum.
        setMaximumProgress(0);
    }

    // </editor-fold>



    public String getCompletionMessage() {
        return completionMessage.toString();
    }

    public void addCompletionMessage(String completionMessage) {
        // Each message ends with CRLF, so getCompletionMessage() returns one message per line.
        this.completionMessage.append(completionMessage+"\r\n");
    }

    public Vector getTasks() {
        return tasks;
    }

    public void setTasks(Vector tasks) {
        this.tasks = tasks;
    }

    public Action getCancelAction() {
        return cancelAction;
    }

    public void setCancelAction(Action cancelAction) {
        this.cancelAction = cancelAction;
    }


    /**
     * Implementering av Progress-tings.
     */
    public void addTask(Runnable runnable)
    {
        tasks.add(runnable);
    }

    /**
     * Implementering av Progress-tings.
     */
    public void progressBarFinished(boolean wasStoppedByUser) 
    {
        this.resetProgress();
        // Sends event id 3301 for the NEXT and BACK buttons once the work is done; closing stays
        // blocked if the user stopped the run.
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
        setAllowClosing(!wasStoppedByUser);
    }



    public void addErrorMessage(String errorMessage)
    {
        addErrorMessage(errorMessage, (String)null);
    }

    public void addContinueErrorMessage(String errorMessage)
    {
        addContinueErrorMessage(errorMessage, (String)null);
    }

    public void addErrorMessage(String errorMessage, Throwable ex)
    {
        addErrorMessage(errorMessage,DialogUtil.exceptionToString(ex));
    }

    public void addContinueErrorMessage(String errorMessage, Throwable ex)
    {
        addContinueErrorMessage(errorMessage,DialogUtil.exceptionToString(ex));
    }

    /**
     * Denne avbryter prosessen fullstendig på grunn av feilen!
     * Legger til en feilmelding til listen. Er ment for feil som stopper jobben helt.
     * @param errorMessage
     * @param details
     */
    public void addErrorMessage(String errorMessage, String details)
    {
        // Requires a started worker; called before startProgress() this throws
        // NullPointerException.
        worker.setStop(true);

        ProgressLogController log = progressPanel.getLogController();
        log.giveFocus();
        log.appendLogSeparatorLine();

        progressPanel.setProgressText("Det har oppstått en feil!");

        log.appendLogSeparatorLine();

        log.appendLogMessage(errorMessage);
        log.appendLogMessage(details);
    }       

    /**
     * Fortsettingsmulighet ved feilmelding, kalles ProgressTip, pausering av progressbar, og bruker spørres en bool
     * om hun vil avslutte eller fortsette
     * @param errorMessage
     * @param details
     */
    public void addContinueErrorMessage(String errorMessage, String details)
    {
        // Blocks the calling thread until the user answers; the bar is paused meanwhile and only
        // resumed on continue.
        progressPanel.pause();
        ProgressLogController log = progressPanel.getLogController();
        log.giveFocus();
        log.appendLogSeparatorLine();

        progressPanel.setProgressText("Det har oppstått en mulig feil!");

        log.appendLogSeparatorLine();

        log.appendLogMessage(errorMessage);
        log.appendLogMessage(details);
        log.appendLogSeparatorLine();
        if (continueBox(errorMessage))
        {
            progressPanel.unPause();               //Sett igang progressbar igjen
        }
        else
        {
            worker.setStop(true);
        }
    }

    /**
     * Spør brukeren om hun vil avslutte eller fortsette til neste etter tilfelle av en feilmelding.
     * @param errorMessage
     * @return
     */
    private synchronized boolean continueBox(String errorMessage)
    {
        Dialog dialog = MessageBox.createWarningContinueMessageBox(null,"Det har oppstått en mulig feil!",
                            errorMessage+"\r\n\r\nEr du sikker på at du vil fortsette?","");
        // Only result 2 counts as continue; closing the box or any other button stops the work.
        if(dialog.showDialog()==ZDialog.YES)
        {
            return true;
        }
        else
        {
            return false;
        }
    }        



    /**
     * Henter fullført-tekst.
     * @see ProgressWorker
     */
    public StringBuffer getTasksDone()
    {
        return progressPanel.getLogController().getTasksDone();
    }

    public void setTasksDone(StringBuffer tasksDone)
    {
        progressPanel.getLogController().setTasksDone(tasksDone);
    }


    /**
     * Setter fullført-tekst.
     * @param doneTask
     * @see ProgressWorker
     */
    public void addTasksDone(String doneTask)
    {
        progressPanel.getLogController().addTasksDone(doneTask);
    }


    public void addTryAgainErrorMessage(String errorMessage)
    {
        addTryAgainErrorMessage(errorMessage,(String)null);
    }
    
    public void addTryAgainErrorMessage(String errorMessage, Throwable ex)
    {
        ex.printStackTrace();
        addTryAgainErrorMessage(errorMessage,DialogUtil.exceptionToString(ex));
    }

    /**
     * Prøvemulighet ved feilmelding.
     * @param errorMessage
     * @param details
     */
    public void addTryAgainErrorMessage(String errorMessage, String details)
    {
        progressPanel.pause();
        ProgressLogController log = progressPanel.getLogController();
        log.giveFocus();
        log.appendLogSeparatorLine();

        progressPanel.setProgressText("Det har oppstått en feil!");

        log.appendLogSeparatorLine();

        log.appendLogMessage(errorMessage);
        log.appendLogMessage(details);

        log.appendLogSeparatorLine();

        if (tryAgainBox(errorMessage, details))
        {
            System.out.println("setter prøv igjen");
            // Retry is flagged before stop so the worker, on stopping, sees that the same runnable
            // should run again.
            worker.setTryAgain(true);                //Vil prøve igjen
            System.out.println("setter stop");
            worker.setStop(true);                    //Stopp utføringen av kode i runnable, og prøv hele runnable igjen
            // Restores the bar to the state saved in startingRunnable, so the retried runnable
            // starts from the same progress.
            setValue(previousValue);                //Tilbake til verdien fra før runnable startet
            setIndeterminate(previousIndeterminateValue);   //--""--
            progressPanel.unPause();                //Sett igang progressbar igjen
            
        }
        else
        {
            worker.setStop(true);                   //Stopp utføringen
        }
    }

    /**
     * Spør brukeren om hun vil prøve igjen eller avbryte.
     * @param errorMessage
     * @return
     */
    private synchronized boolean tryAgainBox(String errorMessage, String details)
    {
        Dialog dialog = MessageBox.createWarningContinueMessageBox(null,"Det har oppstått en mulig feil!",
                            errorMessage+"\r\n\r\nVil du prøve igjen?",details);
        if(dialog.showDialog()==ZDialog.YES)   //Click prøv igjen
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Snapshot of the bar taken before each runnable, used to roll progress back when the user
     * chooses to retry.
     */
    public void startingRunnable(Runnable runnable)
    {
        previousValue = progressPanel.getProgressBar().getValue();
        previousIndeterminateValue = progressPanel.getProgressBar().isIndeterminate();
    }
}
