/*
 * Listens for property changes on a resultatObject: it casts the event source, compares the
 * property name with "kontofra", and prints any exception, such as a failed cast, to standard
 * error.
 */
package com.garrevex.customObjects.changeListeners;

import com.garrevex.customObjects.resultatObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class resultatListener
    implements PropertyChangeListener {
  public resultatListener() {
  }

  public void propertyChange(PropertyChangeEvent evt) {
    try {
      resultatObject resultat = (resultatObject) evt.getSource();
      if (evt.getPropertyName().equals("kontofra")) {
      }
    }
    catch (Exception ex) {
      System.err.println("Feil i resultatListener:");
      ex.printStackTrace();
    }
  }

}
