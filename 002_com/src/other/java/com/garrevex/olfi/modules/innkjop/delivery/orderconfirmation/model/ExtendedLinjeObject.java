/*
 * Wraps an order line with its wanted and confirmed delivery dates already formatted as text, plus
 * the week-of-year number of each, all exposed as plain string bean properties. The copying
 * constructor first copies the bean properties of the given line onto itself and then derives the
 * four strings from the dates it copied. The no-argument constructor leaves all four null.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ExtendedLinjeObject extends linjeObject {

  /**
   * The four strings are computed once, in the copying constructor, so a later change to the
   * underlying dates does not update them.
   */
  private String wantedDeliveryDate;
  private String confirmedDeliveryDate;
  private String wantedDeliveryDateWeek;
  private String confirmedDeliveryDateWeek;

  public ExtendedLinjeObject() {
  }

  public ExtendedLinjeObject(linjeObject o) {
    try {
      // Copies each readable property of the given line onto the matching writable property here.
      // On failure the error is logged and construction goes on, so any dates that were not copied
      // are read below as whatever this object holds.
      PropertyUtils.copyProperties(this, o);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    // Must run after the copy, because both getters read the values that the copy just set.
    wantedDeliveryDate = FormatHelper.formatDateAsDefault(getLevdatoonsket());
    confirmedDeliveryDate = FormatHelper.formatDateAsDefault(getLeveringsdatobekr());
    // The "w" pattern gives the week-of-year number under the default locale's week rules. A
    // missing delivery date leaves its week field null.
    SimpleDateFormat d = new SimpleDateFormat("w");
    wantedDeliveryDateWeek = getLevdatoonsket() == null ? null : d.format(getLevdatoonsket());
    confirmedDeliveryDateWeek = getLeveringsdatobekr() == null ? null : d.format(getLeveringsdatobekr());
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
