/*
 * Concrete OK action whose handler does nothing. Its constructors only pass the optional title to
 * the superclass.
 */
package com.garrevex.gui.actions;

import java.awt.event.ActionEvent;

public class OkAction extends AbstractOkAction {

    public OkAction() {
    }

    public OkAction(String title) {
        super(title);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Do nothing
    }

}
