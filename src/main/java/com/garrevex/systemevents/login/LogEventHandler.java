/*
 * Sends login and logoff lifecycle events to the registered LogListener objects. One shared
 * instance, created when the class loads, holds the listeners. Each fire method walks a snapshot
 * array in registration order and calls one callback per listener. It catches and prints any
 * Exception, so one failing listener does not stop the rest. The convenience overloads build a
 * LogEvent from the SystemProperties user, the current time and Constants.currentserver. The login
 * methods set the logged-in flag to true, and fireLoggedOff clears it and the database name before
 * notifying. Setting the DebugLogin system property to "true" prints the timing for each listener.
 */
package com.garrevex.systemevents.login;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.domain.Constants;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogEventHandler {


  /**
   * Created when the class loads; getInstance returns this same field.
   */
  public static LogEventHandler instance = new LogEventHandler();
  /**
   * The copy-on-write list lets listeners be added or removed during a fire loop. The running loop
   * keeps its snapshot, so the change takes effect from the next fire.
   */
  private final List<LogListener> listeners = new CopyOnWriteArrayList<LogListener>();



  private LogEventHandler(){

  }



  public static LogEventHandler getInstance(){
    return instance;
  }

  /**
   * Removes the first equal entry and returns true only if one was present.
   */
  public boolean removeLogListener(LogListener object){
    return listeners.remove(object);
  }

  /**
   * Duplicates are kept, so a listener added twice receives each callback twice.
   */
  public boolean addLogListener(LogListener o){
    return listeners.add(o);
  }

  /**
   * Builds the event, then delegates. The logged-in flag is set here and again in the overload.
   */
  public void fireLogInStarted(ProgressRunnable runnable){
    SystemProperties.setLoggedIn(true);
    LogEvent logEvent = new LogEvent();
    logEvent.setUser(SystemProperties.getUser());

    logEvent.setEventTime(new Date());
    logEvent.setServer(Constants.currentserver);
    fireLogInStarted(logEvent,runnable);
  }


  public void fireLogInStarted(LogEvent event,ProgressRunnable runnable){

    SystemProperties.setLoggedIn(true);


    // parseBoolean is true only for "true" in any case, so an absent property disables the debug
    // output.
    boolean debug  = Boolean.parseBoolean(System.getProperty("DebugLogin"));
    long start  = System.currentTimeMillis();
    if (debug)System.err.println("fireLogInStarted");

    // This progress text is shown before any listener runs, and the text at the end replaces it
    // once all of them have returned.
    if (runnable != null)runnable.setProgressText("Klargjør login");

    AlertHandler.showDebug("LogListener", "LogInStarted "+event.getEventTime());
    for (LogListener listener : createListenerListCopy()) {
      try{
        long s = System.currentTimeMillis();
        if (debug) System.err.println("\t"+listener.toString()+" ("+listener.getClass()+")");
        listener.loginStarted(event, runnable);
        if (debug) System.err.println("\t\tcompleted in: "+ (System.currentTimeMillis()-s+" ms"));
      }
      catch (Exception e){
        System.err.println("\t\tCaused Exception: "+e);
        e.printStackTrace();
      }
    }
    if (debug)System.out.println("\t-No more loglisteners");
    if (debug)System.out.println("fireLogInStarted completed in: "+ (System.currentTimeMillis()-start+" ms"));
    if (runnable != null) runnable.setProgressText("Klargjør brukergrensesnitt");
  }

  /**
   * Gives the fire loops a fixed array, so a listener that registers or unregisters during a
   * callback cannot change the iteration.
   */
  private LogListener[] createListenerListCopy()
  {
    synchronized(listeners)
    {
      return listeners.toArray(new LogListener[listeners.size()]);
    }
  }


  /**
   * Builds the event like the login overload does, but leaves the logged-in flag unchanged.
   */
  public void fireLogOffStarted(){
    LogEvent logEvent = new LogEvent();
    logEvent.setUser(SystemProperties.getUser());

    logEvent.setEventTime(new Date());
    logEvent.setServer(Constants.currentserver);
    fireLogOffStarted(logEvent);
  }

  public void fireLoggedIn(LogEvent event){

      SystemProperties.setLoggedIn(true);



    boolean debug  = Boolean.parseBoolean(System.getProperty("DebugLogin"));
    long start  = System.currentTimeMillis();
    // event.getUser() must be non-null, because this message is built before any listener runs.
    AlertHandler.showDebug("LogListener", "LogInComplete "+event.getEventTime()+" user: "+event.getUser().getSelgerid());
    // Overwrites any server the caller put on the event with the current one.
    event.setServer(Constants.currentserver);
    if (debug)System.err.println("fireLoggedIn");
    for (LogListener listener : createListenerListCopy()) {
      try{
        long s = System.currentTimeMillis();
        if (debug) System.err.println("\t"+listener.toString()+" ("+listener.getClass()+")");
        listener.loggedIn(event);
        if (debug) System.err.println("\t\tcompleted in: "+ (System.currentTimeMillis()-s+" ms"));
      }
      catch (Exception e){
        System.err.println("\t\tCaused Exception: "+e);
        e.printStackTrace();
      }
    }
    if (debug) System.err.println("\t-No more loglisteners");
    if (debug) System.err.println("fireLoggedIn completed in: "+ (System.currentTimeMillis()-start+" ms"));
  }

  public void fireLogOffStarted(LogEvent event){


    boolean debug  = Boolean.parseBoolean(System.getProperty("DebugLogin"));
    long start  = System.currentTimeMillis();
    if (debug)System.err.println("fireLogOffStarted");
    for (LogListener listener : createListenerListCopy()) {
      try{
        long s = System.currentTimeMillis();
        if (debug) System.err.println("\t"+listener.toString()+" ("+listener.getClass()+")");
        listener.logOffStarted(event);
        if (debug) System.err.println("\t\tcompleted in: "+ (System.currentTimeMillis()-s+" ms"));
      }
      catch (Exception e){
        System.err.println("\t\tCaused Exception: "+e);
        e.printStackTrace();
      }
    }
    if (debug)System.out.println("\t-No more loglisteners");
    if (debug)System.out.println("fireLogOffStarted completed in: "+ (System.currentTimeMillis()-start+" ms"));
  }

  public void fireLoggedOff(LogEvent event){
      // The state is cleared before notification, so listeners already see the logged-out state.
      SystemProperties.setLoggedIn(false);
      SystemProperties.setDatabaseName(null);

    boolean debug  = Boolean.parseBoolean(System.getProperty("DebugLogin"));
    long start  = System.currentTimeMillis();
    if (debug) System.err.println("fireLoggedOff");
    for (LogListener listener : createListenerListCopy()) {
      // toArray puts null in the slot after the last element if the list shrank after size() was
      // read, so null entries are skipped.
      if (listener != null){
        try{
          long s = System.currentTimeMillis();
          if (debug) System.err.println("\t"+listener.toString()+" ("+listener.getClass()+")");
          listener.loggedOff(event);
          if (debug) System.err.println("\t\tcompleted in: "+ (System.currentTimeMillis()-s+" ms"));
        }
        catch (Exception e){
          System.err.println("\t\tCaused Exception: "+e);
          e.printStackTrace();
        }
      }
    }
    if (debug)System.out.println("\t-No more loglisteners");
    if (debug)System.out.println("fireLogOffStarted completed in: "+ (System.currentTimeMillis()-start+" ms"));
  }

}
