/*
 * A portal user row with an extra enabled flag that notifies listeners each time it is set. The
 * copy constructor copies the bean properties of a UserDTO with BeanUtils, logs failures at SEVERE
 * and still sets the flag.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.module;

import com.garrevex.web.client.users.UserDTO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ModuleUser extends UserDTO {

  /**
   * Copy-on-write lets a listener add or remove listeners while an event is being delivered
   * without disturbing the loop.
   */
  private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
    for (PropertyChangeListener c : listeners) {
      c.propertyChange(propertyChangeEvent);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener pl) {
    listeners.add(pl);
  }

  public void removePropertyChangeListener(PropertyChangeListener pl) {
    listeners.remove(pl);
  }

  private boolean enabled;

  public ModuleUser() {
  }

  public ModuleUser(UserDTO source) {
    this(source, false);
  }
  public ModuleUser(UserDTO source, boolean enabled) {
    try {
      BeanUtils.copyProperties(this, source);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(ModuleUser.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(ModuleUser.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Fires on every call, even when the value does not change, so listeners must cope with repeated
   * events.
   */
  public void setEnabled(boolean enabled) {
    // Boxed to Object so the event carries Boolean old and new values.
    Object oldValue = this.enabled;
    this.enabled = enabled;
    firePropertyChange("enabled", oldValue, enabled);
  }

}
