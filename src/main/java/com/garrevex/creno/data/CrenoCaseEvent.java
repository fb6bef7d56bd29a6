/*
 * Carries one case event as a plain bean: short and long text, an external flag, a timestamp, a
 * sent flag and a list of attached CrenoXMLFile objects, each read and replaced through its getter
 * and setter.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.util.ArrayList;
import java.util.Date;

/**
 * An event in the history of a Creno case.
 */
public class CrenoCaseEvent implements CrenoEntity {
  private String shortDescription = null;
  private String description = null;
  private boolean externalEvent = false;
  /**
   * Starts empty rather than null so addCrenoFileUid can append on a new event; the getter returns
   * this same list, so changes made through it change the event.
   */
  private ArrayList<CrenoXMLFile> crenoFileUid = new ArrayList<>();
  private Date timestamp = null;
  private boolean sent = false;

  public String getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isExternalEvent() {
    return externalEvent;
  }

  public void setExternalEvent(boolean externalEvent) {
    this.externalEvent = externalEvent;
  }

  public void setSent(boolean sent) {
    this.sent = sent;
  }

  public boolean isSent() {
    return sent;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }

  public ArrayList<CrenoXMLFile> getCrenoFileUid() {
    return crenoFileUid;
  }

  public void setCrenoFileUid(ArrayList<CrenoXMLFile> crenoFileUid) {
    this.crenoFileUid = crenoFileUid;
  }

  /**
   * Returns the result of ArrayList.add, which is always true.
   */
  public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid) {
    return this.crenoFileUid.add(crenoFileUid);
  }
}
