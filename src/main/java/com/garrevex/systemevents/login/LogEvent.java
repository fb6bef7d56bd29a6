/*
 * Holds one login or logoff record as three plain mutable properties with no checks. Each property
 * starts null until its setter runs. The getters return the stored objects themselves, so changing
 * the returned Date changes this record.
 */
package com.garrevex.systemevents.login;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.Server;

import java.util.Date;

/**
 * A login or logoff: who, when and against which server.
 */
public class LogEvent {

  private selgerObject user;
  private Date eventTime;
  private Server server;

  public selgerObject getUser() {
    return user;
  }

  public void setUser(selgerObject user) {
    this.user = user;
  }

  public Date getEventTime() {
    return eventTime;
  }

  public void setEventTime(Date eventTime) {
    this.eventTime = eventTime;
  }

  public Server getServer() {
    return server;
  }

  public void setServer(Server server) {
    this.server = server;
  }
}
