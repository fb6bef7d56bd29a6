package com.garrevex.olfi.tool.FolderListener;

/**
 * 
 * FileMonitor is the check FolderMonitor runs on its schedule. No file listener is registered
 * anywhere in the project, so a run only reports that it is complete.
 * 
 */
public class FileMonitor implements Runnable {

    /**
     * @param absolutePath the folder to check
     * @param extension the extension (without dot) files must have; null or empty for all files
     */
    public FileMonitor(String absolutePath, String extension) {
    }

    /**
     * A run does no work before runComplete, so it returns at once on every scheduled call.
     */
    @Override
    public void run() {
        runComplete();
    }

    /**
     * Called at the end of every run; override to be told.
     */
    public void runComplete() {
    }
}
