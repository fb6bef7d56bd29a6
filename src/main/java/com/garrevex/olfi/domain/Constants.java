/*
 * Holds process-wide mutable settings as public static fields: connection details and a set of
 * feature switches that all start as true. system_login sets every switch back to true.
 * LogEventHandler copies currentserver into each login and logoff event it builds, so it must be
 * assigned first for events to carry a server.
 */
package com.garrevex.olfi.domain;

import com.garrevex.db.Server;

public final class Constants {
  private Constants(){}


  // Kontroller
  public static String server         = "localhost";
  public static String klient         = "2";
  public static String bruker             = "";
  public static String passord            = "";
  /**
   * Stays null until it is assigned, and events built before that carry a null server.
   */
  public static Server currentserver      = null;

  public static boolean ordre             = true;
  public static boolean ordre_samlefaktura= true;
  public static boolean ordre_dellevering = true;
  public static boolean valuta            = true;
  public static boolean rapport           = true;
  public static boolean leverandor        = true;
  public static boolean kunder            = true;
  public static boolean regnskap          = true;
  public static boolean varer             = true;
  public static boolean varer_lager       = true;
  public static boolean varer_variant     = true;
  public static boolean varer_flerpris    = true;
  public static boolean innkjop           = true;
  public static boolean system            = true;


    /**
     * Sets every switch to the same true value it starts with.
     */
    public static void system_login(){
        ordre             = true;
        ordre_samlefaktura= true;
        ordre_dellevering = true;
        valuta            = true;
        rapport           = true;
        leverandor        = true;
        kunder            = true;
        regnskap          = true;
        varer             = true;
        varer_lager       = true;
        varer_variant     = true;
        varer_flerpris    = true;
        innkjop           = true;
        system            = true;

    }

}
