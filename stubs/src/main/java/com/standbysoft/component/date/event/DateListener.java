/*
 * Stand-in for com.standbysoft.component.date.event.DateListener from Standbysoft's date
 * components, which no registry serves. dateChanged: the date changed; dateFieldChanged and
 * dateFieldCleared: the text typed into the editor changed or was emptied (before it is committed).
 */
package com.standbysoft.component.date.event;

import java.util.EventListener;

public interface DateListener extends EventListener {

    void dateFieldChanged(DateEvent e);

    void dateFieldCleared(DateEvent e);

    void dateChanged(DateEvent e);
}
