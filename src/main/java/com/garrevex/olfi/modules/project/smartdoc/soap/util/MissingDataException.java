/*
 * Checked exception raised when a SmartDok record cannot be matched to local data. Constructors
 * that take a remote item append its id and quoted comment to the message. Optional fields let a
 * handler offer a fix: the remote id, a suggested local number and name, the service class whose
 * key mapping is missing, and extra data.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import no.smartdok.GoodsUsageItem;
import no.smartdok.MassTransportItem;
import no.smartdok.TimelisteItem;

public class MissingDataException extends Exception {

    private String smartdokId;
    private String suggestedItemId;
    private String suggestedItemName;
    /**
     * The import code sets this to the parent project number when a subproject mapping is missing.
     */
    private Object extraData;
    /**
     * The service class whose stored key mapping lacks the id, the same class that
     * SmartdokWSHelper uses for its lookups.
     */
    private Class service;

    public MissingDataException() {
    }

    public MissingDataException(String message) {
        super(message);
    }

    /**
     * The message becomes the text, then the item id in braces, then its comment in quotes; a null
     * comment appears as null.
     */
    public MissingDataException(String message, TimelisteItem source) {
        super(message + " {TimelisteItem:" + source.getWorkHourID() + "} \"" + source.getComment() + "\"");
    }

    public MissingDataException(String message, GoodsUsageItem source) {
        super(message + " {GoodsUsageItem:" + source.getGoodsUsageId() + "} \"" + source.getComment() + "\"");
    }

    public MissingDataException(String message, MassTransportItem source) {
        super(message + " {GoodsUsageItem:" + source.getMassTransportId() + "} \"" + source.getComment() + "\"");
    }

    public MissingDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingDataException(Throwable cause) {
        super(cause);
    }

    public MissingDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public String getSmartdokId() {
        return smartdokId;
    }

    public void setSmartdokId(String smartdokId) {
        this.smartdokId = smartdokId;
    }

    public String getSuggestedItemId() {
        return suggestedItemId;
    }

    public void setSuggestedItemId(String suggestedItemId) {
        this.suggestedItemId = suggestedItemId;
    }

    public String getSuggestedItemName() {
        return suggestedItemName;
    }

    public void setSuggestedItemName(String suggestedItemName) {
        this.suggestedItemName = suggestedItemName;
    }

    public Class getService() {
        return service;
    }

    public void setService(Class service) {
        this.service = service;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
