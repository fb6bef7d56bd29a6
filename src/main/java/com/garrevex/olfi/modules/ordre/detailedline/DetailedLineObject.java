package com.garrevex.olfi.modules.ordre.detailedline;

import com.garrevex.dataObjects.linjeObject;

import java.lang.reflect.InvocationTargetException;

/**
 * Extends <code>{@link linjeObject}</code> with more information added to it<br>
 * This detailed line is typically used to present a line of a order to the user.
 */
public class DetailedLineObject extends linjeObject
{
    private String uuid;
    private DetailedLineDeliveryInformation deliveryPercentage;

    public DetailedLineObject()
    {
    }

    /**
     * Copies all bean properties from the given line and, for a merchandise line, adds a uuid and
     * delivery figures.
     */
    public DetailedLineObject(linjeObject lineObject) throws IllegalAccessException, InvocationTargetException
    {
        DetailedLineUtil.fillInValues(this, lineObject);
    }

    public DetailedLineDeliveryInformation getDeliveryPercentage()
    {
        return deliveryPercentage;
    }

    public void setDeliveryPercentage(DetailedLineDeliveryInformation deliveryPercentage)
    {
        this.deliveryPercentage = deliveryPercentage;
    }

    /**
     * Random unique id of the line, set for merchandise lines
     */
    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

}
