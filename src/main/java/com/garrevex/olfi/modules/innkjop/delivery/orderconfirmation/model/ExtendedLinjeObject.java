/*
 * Wraps an order line with display-ready delivery dates. The copying constructor clones the
 * readable bean properties of a source line into the new object. It then derives text for the
 * wanted and confirmed delivery dates and their week-of-year numbers. These four strings are
 * computed only once, at construction, so later changes to the underlying dates don't refresh
 * them; the setters let callers overwrite them directly.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ExtendedLinjeObject extends linjeObject{

    /**
     * Both date strings come from FormatHelper.formatDateAsDefault, and the week strings come from
     * the same two dates formatted with the "w" pattern.
     */
    private String wantedDeliveryDate;
    private String confirmedDeliveryDate;
    private String wantedDeliveryDateWeek;
    private String confirmedDeliveryDateWeek;

    public ExtendedLinjeObject() {
    }

    /**
     * If BeanUtils fails to copy, the exception is logged and construction goes on, so the derived
     * fields use whatever dates were copied before the failure.
     */
    public ExtendedLinjeObject(linjeObject source) {
        try {
            BeanUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
        }
        wantedDeliveryDate = FormatHelper.formatDateAsDefault(getLevdatoonsket());
        confirmedDeliveryDate = FormatHelper.formatDateAsDefault(getLeveringsdatobekr());
        // The pattern "w" gives the week of year in the default locale's calendar with no zero
        // padding, so a date in the seventh week yields "7".
        SimpleDateFormat weekFormat = new SimpleDateFormat("w");
        // SimpleDateFormat.format throws on a null date, so a missing wanted or confirmed date
        // leaves its week unset.
        wantedDeliveryDateWeek = getLevdatoonsket() == null ? null : weekFormat.format(getLevdatoonsket());
        confirmedDeliveryDateWeek = getLeveringsdatobekr() == null ? null : weekFormat.format(getLeveringsdatobekr());

    }

    public String getWantedDeliveryDate() {
        return wantedDeliveryDate;
    }

    public void setWantedDeliveryDate(String wantedDeliveryDate) {
        this.wantedDeliveryDate = wantedDeliveryDate;
    }

    public String getConfirmedDeliveryDate() {
        return confirmedDeliveryDate;
    }

    public void setConfirmedDeliveryDate(String confirmedDeliveryDate) {
        this.confirmedDeliveryDate = confirmedDeliveryDate;
    }

    public String getWantedDeliveryDateWeek() {
        return wantedDeliveryDateWeek;
    }

    public void setWantedDeliveryDateWeek(String wantedDeliveryDateWeek) {
        this.wantedDeliveryDateWeek = wantedDeliveryDateWeek;
    }

    public String getConfirmedDeliveryDateWeek() {
        return confirmedDeliveryDateWeek;
    }

    public void setConfirmedDeliveryDateWeek(String confirmedDeliveryDateWeek) {
        this.confirmedDeliveryDateWeek = confirmedDeliveryDateWeek;
    }
}
