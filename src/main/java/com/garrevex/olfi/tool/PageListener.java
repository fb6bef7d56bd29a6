/*
 * Turns Page Up and Page Down key presses in the window that holds the update manager's data panel
 * into ActionEvents for the listeners registered here. The constructor installs both key bindings,
 * so the data panel must exist when an instance is created. Listeners added through
 * addMyEventListener then receive each event.
 */
package com.garrevex.olfi.tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class PageListener {

    public PageListener() {
      // WHEN_IN_FOCUSED_WINDOW makes the keys fire whenever the panel's window has focus, not only
      // when the panel itself does.
      UpdateManager.INSTANCE.getDataPanel().registerKeyboardAction(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            // Page Up events carry the source "Global", id 1 and command UP; Page Down uses id 2
            // and DOWN.
            ActionEvent evts = new ActionEvent("Global",1,"UP");
            fireMyEvent(evts);
        }
      }, "112", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
      UpdateManager.INSTANCE.getDataPanel().registerKeyboardAction(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            ActionEvent evts = new ActionEvent("Global",2,"DOWN");
            fireMyEvent(evts);
        }
      }, "112", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        
    }

   protected WeakEventListenerList listenerList = new WeakEventListenerList();

    public void addMyEventListener(ActionListener listener) {
        listenerList.addListener(ActionListener.class, listener);
    }

    public void removeMyEventListener(ActionListener listener) {
        listenerList.removeListener(java.awt.event.ActionListener.class, listener);
    }

    public void fireMyEvent(java.awt.event.ActionEvent event) {
        Object[] listeners = listenerList.getListeners(java.awt.event.ActionListener.class);
        for (int i = 0; i < listeners.length; i++) {
            // Each listener runs inside its own try, so one that throws is printed and the rest
            // still get the event.
            try{
            ((java.awt.event.ActionListener)listeners[i]).actionPerformed(event);
            } catch ( Exception e ){
                e.printStackTrace();
            }
        }
    }
}
