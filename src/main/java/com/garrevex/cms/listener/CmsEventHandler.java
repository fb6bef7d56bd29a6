/*
 * Keeps registered CmsEventInterface listeners and delivers each CmsEvent to them one after
 * another on the calling thread.
 */
package com.garrevex.cms.listener;

import com.garrevex.olfi.tool.WeakEventListenerList;

public class CmsEventHandler {

  protected WeakEventListenerList listenerList;

  public CmsEventHandler() {
    this.listenerList = new WeakEventListenerList();
  }

  public void addMyEventListener(CmsEventInterface listener) {
    listenerList.addListener(CmsEventInterface.class, listener);
  }

  public void removeMyEventListener(CmsEventInterface listener) {
    listenerList.removeListener(CmsEventInterface.class, listener);
  }

  public void fireMyEvent(CmsEvent ev) {
    try {
      Object[] listeners = listenerList.getListeners(CmsEventInterface.class);
      for (int i = 0; i < listeners.length; i++) {
        // An exception from one listener is printed and skipped so the remaining listeners still
        // get the event; the outer catch covers a failure while fetching the listeners.
        try {
          ((CmsEventInterface) listeners[i]).onEvent(ev);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }     
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
