package com.garrevex.olfi.tool.FolderListener;

import java.util.EventObject;

/**
 * 
 * FileEvent wraps an event from a FileMonitor.
 * 
 */
public class FileEvent extends EventObject {

    /**
     * Creates new FileEvent
     * 
     * @param file
     */
    public FileEvent(Object file) {
        // The source is the file object given by the monitor.
        super(file);
    }

    /**
     * Returns the file which was the target of the event.
     * 
     * @return the file which was the target of the event.
     */
    @Override
    public Object getSource() {
        return super.getSource();
    }
}
