/*
 * Extends reskontroposterObject with a selected flag for the matcher tables' checkbox column. The
 * copying constructor fills the row from an existing object through bean property copying.
 * setSelected fires a "selected" property change, which PostMatcherComponent listens to in order
 * to recompute its amounts.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import com.garrevex.dataObjects.reskontroposterObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ReskontroposterRow extends reskontroposterObject {

  private boolean selected = false;

  public ReskontroposterRow() {
  }

  public ReskontroposterRow(reskontroposterObject r, boolean selected) {
    try {
      // Copy failures are only logged, so a row can keep default values for uncopied properties
      // while still getting its flag.
      PropertyUtils.copyProperties(this, r);
    } catch (IllegalAccessException ex) {
      Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InvocationTargetException ex) {
      Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
    } catch (NoSuchMethodException ex) {
      Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    Object oldValue = this.selected;
    this.selected = selected;
    firePropertyChange("selected", oldValue, selected);
  }
}
