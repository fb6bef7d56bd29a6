/*
 * Base mouse adapter that calls triggerPopup whenever a press or a release is the platform's popup
 * trigger. Both events are checked because platforms differ in which one signals it. With consume
 * on, which is the default, events already consumed are skipped and handled ones are consumed, so
 * only one listener opens a popup. With consume off, it fires regardless and leaves the event
 * untouched.
 */
package com.garrevex.gui.adapters;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class PopupTrigger extends MouseAdapter {
    private boolean consume = true;
    public PopupTrigger() {
    }
    public PopupTrigger(boolean considerConsume) {
        this.consume = considerConsume;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    @Override public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger() && (!consume || !e.isConsumed())) {
            triggerPopup(e);
           if(consume) {
               e.consume();
           }
        }
    }

    @Override public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger() && (!consume || !e.isConsumed())) {
            triggerPopup(e);
            if(consume) {
                e.consume();
            }
        }
    }

    public abstract void triggerPopup(MouseEvent e);
}
