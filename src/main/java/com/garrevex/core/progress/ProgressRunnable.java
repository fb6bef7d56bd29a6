/*
 * Base for a unit of background work: a subclass implements run, and while it runs it reports
 * progress, messages and errors through the forwarding methods here, each of which hands the same
 * call to every registered ProgressWorker in registration order. A WorkThread clears the stop flag
 * before calling run and sets it when the user stops, so run has to read isStop to end early,
 * since nothing else here acts on the flag. A subclass hands back output through setResult and can
 * share extra values through the properties map, both read by the caller after run.
 */
package com.garrevex.core.progress;

import com.garrevex.core.exceptions.NotFoundException;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class ProgressRunnable<T> implements Runnable
{

    /**
     * Live list: getWorkers returns it directly, so adding or removing through that reference
     * changes who receives every forwarded call.
     */
    private List<ProgressWorker> workers = new ArrayList<ProgressWorker>();

    private String name;

    /**
     * Expected number of progress steps, 0 by default; WorkThread sums this over its tasks for the
     * maximum and switches the bar to indeterminate when it is 0.
     */
    private int numberOfTasks;

    private boolean stop = false;
    
    private T result;
    
    /**
     * Free-form key/value store returned as-is by getProperties; nothing here reads it.
     */
    private final Map<Object, Object> properties = new HashMap<Object, Object>();

    public ProgressRunnable(ProgressWorker... worker)
    {
        this("", worker);
    }

    public ProgressRunnable(String name, ProgressWorker... worker)
    {
        this(name, 0, worker);
    }

    public ProgressRunnable(String name, int numberOfTasks, ProgressWorker... worker)
    {
        addWorkers(worker);
        this.name = name;
        this.numberOfTasks = numberOfTasks;
    }

    public ProgressWorker[] getWorkersAsArray()
    {
        return workers.toArray(new ProgressWorker[workers.size()]);
    }

    public List<ProgressWorker> getWorkers()
    {
        return workers;
    }

    public boolean addWorker(ProgressWorker worker)
    {
        return workers.add(worker);
    }

    public void addWorkers(ProgressWorker... worker)
    {
        // A null varargs array, as when null is passed explicitly, is skipped; null elements
        // inside the array are added as they are.
        if (worker != null)
            for (ProgressWorker progressWorker : worker)
                workers.add(progressWorker);
    }

    public boolean addWorkers(List<ProgressWorker> worker)
    {
        // Unlike the varargs overload there is no null check, so a null list makes addAll throw a
        // NullPointerException.
        return workers.addAll(worker);
    }

    public boolean isStop()
    {
        return stop;
    }

    public int getNumberOfTasks()
    {
        return numberOfTasks;
    }

    public String getName()
    {
        return name;
    }

    public void setStop(boolean stop)
    {
        this.stop = stop;
    }

    /**
     * Empty hook: while a task is running, WorkThread.setStop calls it on every ProgressRunnable
     * in its task list and passes itself, so a subclass can override it to react to cancellation.
     */
    public void runningCanceled(WorkThread progressThread)
    {
    }

    public void setValue(int value)
    {
        for (ProgressWorker worker : workers)
            worker.setValue(value);
    }

    public void setTasksDone(StringBuffer tasksDone)
    {
        for (ProgressWorker worker : workers)
            worker.setTasksDone(tasksDone);
    }

    public void addTasksDone(String doneTask)
    {
        for (ProgressWorker worker : workers)
            worker.addTasksDone(doneTask);
    }

    public void setTasks(Vector tasks)
    {
        for (ProgressWorker worker : workers)
            worker.setTasks(tasks);
    }

    public void setProgressText(String text)
    {
        // With no workers the text goes to standard output instead of being dropped.
        if (workers.size() == 0)
            System.out.println(text);

        for (ProgressWorker worker : workers)
            worker.setProgressText(text);
    }

    public void setProgressTextWithoutLog(String text)
    {
        // With no workers the exception is created only to print a stack trace to standard error;
        // it is not thrown, so the call returns normally and the text is shown nowhere.
        if (workers.size() == 0)
            new NotFoundException("ProgressRunnable uses worker delegation, but no workers have been found").printStackTrace();
        
        for (ProgressWorker worker : workers)
            worker.setProgressTextWithoutLog(text);
    }

    public void setMaximumProgress(ResultSet resultSet)
    {
        for (ProgressWorker worker : workers)
            worker.setMaximumProgress(resultSet);
    }

    public void setMaximumProgress(int max)
    {
        for (ProgressWorker worker : workers)
            worker.setMaximumProgress(max);
    }

    public void setIndeterminate(boolean indeterminate)
    {
        for (ProgressWorker worker : workers)
            worker.setIndeterminate(indeterminate);
    }

    public void resetProgress()
    {
        for (ProgressWorker worker : workers)
            worker.resetProgress();
    }

    public void progressBarFinished(boolean wasStoppedByUser)
    {
        for (ProgressWorker worker : workers)
            worker.progressBarFinished(wasStoppedByUser);
    }

    public void addTask(Runnable runnable)
    {
        for (ProgressWorker worker : workers)
            worker.addTask(runnable);
    }

    public void addProgress()
    {
        for (ProgressWorker worker : workers)
            worker.addProgress();
    }

    public void addTryAgainErrorMessage(String errorMessage, String details)
    {
        for (ProgressWorker worker : workers)
            worker.addTryAgainErrorMessage(errorMessage, details);
    }

    public void addContinueErrorMessage(String errorMessage, String details)
    {
        for (ProgressWorker worker : workers)
            worker.addContinueErrorMessage(errorMessage, details);
    }

    public void addErrorMessage(String errorMessage, String details)
    {
        for (ProgressWorker worker : workers)
            worker.addErrorMessage(errorMessage, details);
    }

    public void addTryAgainErrorMessage(String errorMessage, Throwable ex)
    {
        for (ProgressWorker worker : workers)
            worker.addTryAgainErrorMessage(errorMessage, ex);
    }

    public void addContinueErrorMessage(String errorMessage, Throwable ex)
    {
        for (ProgressWorker worker : workers)
            worker.addContinueErrorMessage(errorMessage, ex);
    }

    public void addErrorMessage(String errorMessage, Throwable ex)
    {
        for (ProgressWorker worker : workers)
            worker.addErrorMessage(errorMessage, ex);
    }

    public void addTryAgainErrorMessage(String errorMessage)
    {
        for (ProgressWorker worker : workers)
            worker.addTryAgainErrorMessage(errorMessage);
    }

    public void addContinueErrorMessage(String errorMessage)
    {
        for (ProgressWorker worker : workers)
            worker.addContinueErrorMessage(errorMessage);
    }

    public void addErrorMessage(String errorMessage)
    {
        for (ProgressWorker worker : workers)
            worker.addErrorMessage(errorMessage);
    }

    public void addCompletionMessage(String completionMessage)
    {
        for (ProgressWorker worker : workers)
            worker.addCompletionMessage(completionMessage);
    }

    public Map<Object, Object> getProperties()
    {
        return properties;
    }

    /**
     * Does the actual work: WorkThread calls it on its own thread after resetting the stop flag,
     * and the task counts as completed once it returns without throwing.
     */
    public abstract void run();

    /**
     * Stays null until the subclass calls setResult.
     */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
