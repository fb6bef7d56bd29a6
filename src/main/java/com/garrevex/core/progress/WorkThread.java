/*
 * Runs a worker's task list in order on a separate thread. It first sums the step counts of the
 * ProgressRunnable entries to set the maximum, then runs each Runnable in turn. ProgressRunnable
 * entries move from waitingTasks to completedTasks as they run, and one that asks for a retry runs
 * again at the same index. Any Throwable ends the loop with an error message; on every path
 * progressBarFinished is called once and stop is left true.
 */
package com.garrevex.core.progress;

import java.util.ArrayList;
import java.util.Vector;

public class WorkThread extends Thread
{

    private Vector tasks;

    private ProgressRunnable currentTask;

    private int totalNumberOfTasks = 0;

    private boolean stop = false;

    private ArrayList<ProgressRunnable> completedTasks = new ArrayList<ProgressRunnable>();

    private ArrayList<ProgressRunnable> waitingTasks = new ArrayList<ProgressRunnable>();

    private ProgressWorker worker;

    private boolean tryAgain = false;

    public WorkThread(ProgressWorker worker)
    {
        this.worker = worker;
        setTasks(worker.getTasks());
    }

    public void run()
    {
        // Example: tasks with counts 3 and 5 plus a plain Runnable give a maximum of 8, since
        // plain Runnables add nothing.
        for (int j = 0; j < tasks.size(); j++)
        {
            if (tasks.get(j) instanceof ProgressRunnable)
            {
                ProgressRunnable task = (ProgressRunnable) tasks.get(j);
                totalNumberOfTasks += task.getNumberOfTasks();
            }
        }

        worker.setMaximumProgress(totalNumberOfTasks);

        for (int i = 0; i < tasks.size(); i++)
            try
            {
                // Once stopped, later tasks are skipped but the loop still runs to the end; a
                // pending retry still lets the current index run.
                if (stop == false || (stop == true && isTryAgain()))
                {
                    Runnable runnable = (Runnable) tasks.get(i);
                    worker.startingRunnable(runnable);
                    if (runnable instanceof ProgressRunnable)
                    {
                        runProgressRunnable(runnable);

                        // repeat the same task when a retry was requested
                        if (isTryAgain())
                            i--;
                    }
                    else
                    {
                        // Cleared so setStop does not act on a ProgressRunnable that has already
                        // finished; a plain Runnable gets no stop notice and always shows an
                        // indeterminate bar.
                        currentTask = null;
                        worker.setIndeterminate(true);
                        runnable.run();
                    }
                }
            }
            catch (Throwable t)
            {
                worker.addErrorMessage("Uhåndtert feil oppstod", t);
                worker.progressBarFinished(stop);
                stop = true;
                return;
            }

        worker.progressBarFinished(stop);
        stop = true;
    }

    private void runProgressRunnable(Runnable runnable)
    {
        // Reset before the run, so a retry counts only if it is requested while this task runs.
        setTryAgain(false);

        currentTask = (ProgressRunnable) runnable;
        currentTask.setStop(false);
        waitingTasks.remove(currentTask);
        if (currentTask.getNumberOfTasks() == 0)
            worker.setIndeterminate(true);
        currentTask.run();
        // Reached only if run returns; a task that is retried is appended again each time it
        // finishes.
        completedTasks.add(currentTask);
        currentTask = null;
    }

    /**
     * Tasks are notified only while a ProgressRunnable is running: that task gets the flag, and
     * every ProgressRunnable in the list, finished or not, gets runningCanceled.
     */
    public void setStop(boolean stop)
    {
        this.stop = stop;
        if (currentTask != null)
        {
            currentTask.setStop(stop);
            for (Object task : tasks)
                if (task instanceof ProgressRunnable)
                    ((ProgressRunnable) task).runningCanceled(this);
        }
    }

    public boolean isTryAgain()
    {
        return tryAgain;
    }

    public void setTryAgain(boolean tryAgain)
    {
        this.tryAgain = tryAgain;
    }

    public ProgressRunnable getCurrentTask()
    {
        return currentTask;
    }

    public ProgressWorker getWorker()
    {
        return worker;
    }

    public ArrayList<ProgressRunnable> getCompletedTasks()
    {
        return completedTasks;
    }

    public ArrayList<ProgressRunnable> getWaitingTasks()
    {
        return waitingTasks;
    }

    public void setWorker(ProgressWorker dialog)
    {
        worker = dialog;
    }

    public Vector getTasks()
    {
        return tasks;
    }

    private void setTasks(Vector tasks)
    {
        this.tasks = tasks;
        waitingTasks.clear();
        waitingTasks.ensureCapacity(tasks.size());
        for (Object task : tasks)
            if (task instanceof ProgressRunnable)
                waitingTasks.add((ProgressRunnable) task);
    }

    public int getTotalNumberOfTasks()
    {
        return totalNumberOfTasks;
    }

    public boolean isStop()
    {
        return stop;
    }

}
