package com.garrevex.olfi.tool.FolderListener;

/**
 * Notified when a watched file disappears.
 */
public interface FileDeletedListener {
    /**
     * Called when a file is deleted
     * @param evt the event details
     */
    public void fileDeleted(FileEvent evt);
}
