/*
 * Mutable flag telling uploadBackground whether to go on saving; it starts true.
 */
package com.garrevex.olfi.view.forms.desktop;

class DoSave
{

  boolean save = true;

  public DoSave()
  {
  }

  public boolean isSave()
  {
    return save;
  }

  public void setSave(boolean save)
  {
    this.save = save;
  }
}
