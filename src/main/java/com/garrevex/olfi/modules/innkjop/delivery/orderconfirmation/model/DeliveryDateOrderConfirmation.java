/*
 * Represents an order header whose delivery date has changed, with the header's bean properties
 * copied onto itself and the original header kept in source for dispatch. It holds the previous
 * and new delivery dates, the export jobs involved, the number of days between the two dates, and
 * a "customer id - name" label used for grouping rows in a table. Every derived value is computed
 * in the constructor, after the copy.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Represents an order that changes the delivery date
 */
public class DeliveryDateOrderConfirmation extends hodeObject {

  private final Date lastDeliveryDate;
  private final Date newDeliveryDate;
  public final hodeObject source;
  private final List<ExportJob> jobs;
  private int dayDifference;
  private String customerIdAndName;

  public DeliveryDateOrderConfirmation(Date lastDeliveryDate, Date newDeliveryDate, hodeObject source, List<ExportJob> jobs) {
    this.lastDeliveryDate = lastDeliveryDate;
    this.newDeliveryDate = newDeliveryDate;
    this.source = source;
    this.jobs = jobs;
    try {
      // Copies the header's properties with type conversion. Failures are logged and construction
      // continues, so the values derived below may come from properties that were not set.
      BeanUtils.copyProperties(this, source);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(DeliveryDateOrderConfirmation.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(DeliveryDateOrderConfirmation.class.getName()).log(Level.SEVERE, null, ex);
    }
    // dayDifference is -1 when either date is null; otherwise the day count comes from DateUtil.
    if (lastDeliveryDate != null && newDeliveryDate != null) {
      dayDifference = DateUtil.calculateDaysBetween(lastDeliveryDate, newDeliveryDate);
    } else {
      dayDifference = -1;
    }
    // Must follow the copy, because it reads the copied customer id and name; for example, id 1001
    // and name Berg give "1001 - Berg".
    customerIdAndName = getKundeid() + " - " + getNavn();
  }

  /**
   * Joins the job names with ", " and then cuts the trailing separator. Jobs named Email and Print
   * give "Email, Print", and an empty job list gives "".
   */
  public String getJobsAsString() {
    StringBuilder stringBuilder = new StringBuilder(100);
    for (Object o : jobs.toArray()) {
      stringBuilder.append(((ExportJob) o).getName());
      stringBuilder.append(", ");
    }
    String returnString = stringBuilder.toString();
    if (stringBuilder.length() > 0) {
      return returnString.substring(0, returnString.length() - 2);
    } else {
      return returnString;
    }
  }

  public Date getLastDeliveryDate() {
    return lastDeliveryDate;
  }

  public Date getNewDeliveryDate() {
    return newDeliveryDate;
  }

  public int getDayDifference() {
    return dayDifference;
  }

  public void setDayDifference(int dayDifference) {
    this.dayDifference = dayDifference;
  }

  public String getCustomerIdAndName() {
    return customerIdAndName;
  }

  public void setCustomerIdAndName(String customerIdAndName) {
    this.customerIdAndName = customerIdAndName;
  }
}
