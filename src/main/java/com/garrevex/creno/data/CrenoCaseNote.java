/*
 * Carries one note as a plain bean: author, text, a numeric type, a timestamp, a sent flag and
 * attached CrenoXMLFile objects, each set and read through its own accessor.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.util.ArrayList;
import java.util.Date;

/**
 * A note on a Creno case, written here or by Creno.
 */
public class CrenoCaseNote implements CrenoEntity {
  private String author = null;
  private String note = null;
  /**
   * An int whose values this class never checks; it stays 0 until setType is called.
   */
  private int type = 0;
  /**
   * Starts empty, and the getter returns this same list, so callers add to the note's own list.
   */
  private ArrayList<CrenoXMLFile> crenoFileUid = new ArrayList<>();
  private Date timestamp = null;
  private boolean sent = false;

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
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

  public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid) {
    return this.crenoFileUid.add(crenoFileUid);
  }
}
