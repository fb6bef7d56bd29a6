/*
 * Callbacks that LogEventHandler calls for login start and completion and for logoff start and
 * completion. Only loginStarted gets a progress runnable.
 */
package com.garrevex.systemevents.login;

import com.garrevex.core.progress.ProgressRunnable;

public interface LogListener {

  public void loggedIn(LogEvent event);
  public void loginStarted(LogEvent event, ProgressRunnable runnable);
  public void loggedOff(LogEvent event);
  public void logOffStarted(LogEvent event);

}
