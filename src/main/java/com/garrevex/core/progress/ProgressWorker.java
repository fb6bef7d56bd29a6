/*
 * Receives progress reports: ProgressRunnable forwards most of its reporting calls to each
 * registered worker. WorkThread takes its task list from getTasks, sets the maximum to the summed
 * step counts, calls startingRunnable before each task and calls progressBarFinished once at the
 * end. Messages come in three kinds, plain, continue and try-again, each with no detail, a text
 * detail or a Throwable.
 */
package com.garrevex.core.progress;

import java.sql.ResultSet;
import java.util.Vector;

public interface ProgressWorker
{

    public void setProgressText(String progressText);

    public void setProgressTextWithoutLog(String text);

    public void addProgress();

    public void setIndeterminate(boolean indeterminate);

    public void setMaximumProgress(int max);

    /**
     * ProgressRunnable passes the ResultSet through unchanged; how a maximum is taken from it is
     * left to the implementation.
     */
    public void setMaximumProgress(ResultSet resultSet);

    public void setValue(int value);

    public void resetProgress();

    public void addTask(Runnable runnable);

    public String getCompletionMessage();

    public void addCompletionMessage(String completionMessage);

    public StringBuffer getTasksDone();

    public void setTasksDone(StringBuffer tasksDone);

    public void addTasksDone(String doneTask);

    public Vector getTasks();

    public void setTasks(Vector tasks);

    public void progressBarFinished(boolean wasStoppedByUser);

    public void addTryAgainErrorMessage(String errorMessage);

    public void addErrorMessage(String errorMessage);

    public void addContinueErrorMessage(String errorMessage);

    public void addTryAgainErrorMessage(String errorMessage, Throwable ex);

    public void addErrorMessage(String errorMessage, Throwable ex);

    public void addContinueErrorMessage(String errorMessage, Throwable ex);

    public void addTryAgainErrorMessage(String errorMessage, String details);

    public void addErrorMessage(String errorMessage, String details);

    public void addContinueErrorMessage(String errorMessage, String details);

    public void startingRunnable(Runnable runnable);

    public boolean isVisible();
    
    
}
