package com.garrevex.olfi.modules.project.smartdoc.soap;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * A Smartdok sync that failed, with the message for the user and, where known, the row it
 * failed on.
 */
public class SyncException extends Exception {

    private GarrevexModel entity;

    public SyncException(String message) {
        super(message);
    }

    public SyncException(GarrevexModel entity, String message) {
        super(message);
        this.entity = entity;
    }
}
