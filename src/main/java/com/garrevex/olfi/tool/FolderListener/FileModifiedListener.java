package com.garrevex.olfi.tool.FolderListener;

/**
 * Notified when a watched file changes.
 */
public interface FileModifiedListener {
    /**
     * Called when a file is modified
     * @param evt the event details
     */
    public void fileModified(FileEvent evt);
}
