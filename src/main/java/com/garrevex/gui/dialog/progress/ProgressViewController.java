/*
 * Builds a ProgressPanel, puts a new JProgressBar in place of its component named by
 * PROGRESSBAR_ID and looks up two named labels, then drives those three components. Status text
 * goes to the task label and is passed to every registered logger. The step message goes to the
 * step label, optionally with the elapsed time since startProgress. startProgress and stopProgress
 * notify the registered listeners. pause and setIndeterminate queue their bar changes on the Swing
 * event thread, while the label setters run on the caller's thread.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.util.TimeDifference;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressLogger;
import com.garrevex.gui.utilities.GroupUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressViewController {

    private ProgressPanel view = new ProgressPanel();

    private static final String PROGRESSBAR_ID = "progressBar";
    private static final String CURRENT_TASK_INFO_ID = "currentTaskInfo";
    private static final String CURRENT_STEP_INFO_ID = "currentStepInfo";
    private static final String INITAL_MESSAGE = "Klargjør prosess";
    
    /**
     * Epoch milliseconds used as the origin for the elapsed time in updateCurrentStepMessage; set
     * by startProgress or setStartTime.
     */
    private long startTime = 0;
    private JProgressBar progressBar = null;
    private JLabel currentInfoLabel = null;
    private JLabel currentStepLabel = null;
    private boolean autoAppendTotalTimeToCurrentStep = true;
    private List<ProgressLogger> progressLoggers;
    private List<ProgressListener> progressListeners;
    private String currentStepMessage = "";
    /**
     * Until this is true, setCurrentStepMessage only stores the text and leaves the label as it
     * is.
     */
    private boolean started = false;

    public ProgressViewController() {
        progressLoggers = new ArrayList<ProgressLogger>();
        progressListeners = new ArrayList<ProgressListener>();
        initComponents();
    }

    public boolean addProgressLoggers(List<ProgressLogger> loggers)
    {
        return progressLoggers.addAll(loggers);
    }

    public boolean addProgressLogger(ProgressLogger logger)
    {
        return progressLoggers.add(logger);
    }

    public boolean addProgressListeners(List<ProgressListener> listener)
    {
        return progressListeners.addAll(listener);
    }

    public boolean addProgressListener(ProgressListener listener)
    {
        return progressListeners.add(listener);
    }

    public boolean isAutoAppendTotalTimeToCurrentStep() {
        return autoAppendTotalTimeToCurrentStep;
    }

    public void setAutoAppendTotalTimeToCurrentStep(boolean autoAppendTotalTimeToCurrentStep) {
        this.autoAppendTotalTimeToCurrentStep = autoAppendTotalTimeToCurrentStep;
    }

    private void addProgressBar()
    {
        // The new bar is assigned to the field inside the call, so the next two lines configure
        // the bar that is now in the view.
        GroupUtil.replaceComponent(view, PROGRESSBAR_ID, progressBar = new JProgressBar());
        progressBar.setStringPainted(false);
        progressBar.setString(INITAL_MESSAGE);
    }

    private void getCurrentInfoLabel()
    {
        currentInfoLabel = (JLabel)GroupUtil.getComponentByName(view, CURRENT_TASK_INFO_ID);
        currentInfoLabel.setText(" ");
    }

    private void getCurrentStepLabel()
    {
        currentStepLabel = (JLabel)GroupUtil.getComponentByName(view, CURRENT_STEP_INFO_ID);
        currentStepLabel.setText(" ");
    }



    /**
     * Each step needs the view's named components to exist, because the labels are cast straight
     * to JLabel.
     */
    private void initComponents() {
        addProgressBar();
        getCurrentInfoLabel();
        getCurrentStepLabel();
    }


    /**
     * For example, with the step text "Jobber med steg 3 av 10" and auto-append on, the label
     * shows that text, then " (Total kjøretid: ", then the string form of the time difference,
     * then ")".
     */
    public void updateCurrentStepMessage()
    {
        String message = currentStepMessage;
        if(autoAppendTotalTimeToCurrentStep)
        {
            TimeDifference.Time difference = TimeDifference.calcTimeBetweenDateRepresentations(startTime, System.currentTimeMillis());
            message = message + " (Total kjøretid: " + difference + ")";
        }
        currentStepLabel.setText(message);
    }

    /**
     * Remembers whether pause switched off indeterminate mode, so unPause restores only a mode
     * that pause itself cleared.
     */
    private boolean indeterminatePause = false;
    /**
     * Pauser/stopper fremdriftsbaren.
     */
    public void pause()
    {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                indeterminatePause = progressBar.isIndeterminate();
                if(indeterminatePause)
                {
                    setIndeterminate(false);
                }


            }
        });
    }

    /**
     * Fortsetter fremdriftsbaren etter pausering
     */
    public void unPause()
    {
        // If the bar was determinate when pause ran, nothing is changed here.
        if(indeterminatePause)
        {
            setIndeterminate(true);
        }
    }


    public void restart()
    {
    }


    public JPanel getView()
    {
        return view;
    }

    /**
     * This origin is overwritten with the current time by a later startProgress.
     */
    public void setStartTime(Date date)
    {
        this.startTime = date.getTime();
    }

    // <editor-fold defaultstate="collapsed" desc="Setters og getters">
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    // </editor-fold>

    public void setIndeterminate(final boolean indeterminate)
    {
        // Runs later on the event thread. The text is cleared and painted only in determinate
        // mode, so a determinate bar shows an empty string, not a percentage.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                progressBar.setIndeterminate(indeterminate);
                progressBar.setString("");
                progressBar.setStringPainted(!indeterminate);
            }
        });
    }

    /**
     * Each logger receives the same text, in the order it was registered.
     */
    public void setProgressText(String message)
    {
        currentInfoLabel.setText(message);

        for (ProgressLogger progressLogger : progressLoggers) {
            progressLogger.appendLogMessage(message);
        }
    }

    /**
     * Samme som setProgressText, men teksten blir ikke med i loggen.
     * F.eks. når man skriver mange linjer og vil unngå å gjøre loggvinduet uoversiktelig.
     */
    public void setProgressTextWithoutLog(String text)
    {
        currentInfoLabel.setText(text);
    }

    public void setCurrentStepMessage(String message)
    {
        // The text is kept so it can be shown later. Once started, the label is refreshed at once,
        // with the elapsed time if auto-append is on.
        this.currentStepMessage = message;
        if(started)
        {
            updateCurrentStepMessage();
        }
    }

    public void startProgress()
    {
        started = true;
        startTime = System.currentTimeMillis();
        // Null-safe equality check. Only the placeholder is cleared, to null, which makes
        // JProgressBar paint its percentage. Any other text set before start is kept.
        if(progressBar.getString() == null ? INITAL_MESSAGE == null : progressBar.getString().equals(INITAL_MESSAGE))
        {
            progressBar.setString(null);
        }

        // Listeners are notified after the started flag and start time are set.
        for (ProgressListener progressListener : progressListeners) {
            progressListener.progressStarted();
        }
    }

    /**
     * started and startTime are left unchanged, so later step messages still count elapsed time
     * from the start.
     */
    public void stopProgress()
    {
        for (ProgressListener progressListener : progressListeners) {
            progressListener.progressFinished();
        }
    }

    

}
