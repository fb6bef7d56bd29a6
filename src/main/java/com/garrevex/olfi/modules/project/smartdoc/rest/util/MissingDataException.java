/*
 * Checked exception for a synced record that lacks data the sync needs. Three constructors build
 * the message from a SmartDok work-hour, goods-consumption or goods-transportation record by
 * appending a tagged id and its quoted comment; the other constructors mirror Exception's. No
 * constructor sets the id, suggested item, service class or extra data. A handler can read them
 * only if they are filled in afterwards through the setters.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWorkHourWorkHourOutput;

public class MissingDataException extends Exception {

    /**
     * These are set only through setters and stay null until then.
     */
    private String smartdokId, suggestedItemId, suggestedItemName;
    private Object extraData;
    /**
     * The raw Class the failure is attributed to; it is only stored and returned here.
     */
    private Class service;

    public MissingDataException() {
    }

    public MissingDataException(String message) {
        super(message);
    }

    public MissingDataException(String message, SmartDokAPICoreDTOWorkHourWorkHourOutput source) {
        // For example, message "No project" with work hour id 42 and comment late start gives: No
        // project {TimelisteItem:42} "late start". A null comment prints as null.
        super(message + " {TimelisteItem:" + source.getWorkHourID() + "} \"" + source.getComment() + "\"");
    }

    public MissingDataException(String message, SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput source) {
        super(message + " {GoodsConsumption:" + source.getGoodsId() + "} \"" + source.getComment() + "\"");
    }

    /**
     * Tagged as GoodsUsageItem, not with the transportation name.
     */
    public MissingDataException(String message, SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput source) {
        super(message + " {GoodsUsageItem:" + source.getGoodsId() + "} \"" + source.getComment() + "\"");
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
