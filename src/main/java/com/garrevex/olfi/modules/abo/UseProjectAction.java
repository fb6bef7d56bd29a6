/*
 * Gives ProjectSelectionActionFactory the name and icon it returns from getValue for its default
 * table action. The constructor passes both to AbstractAction and stores the factory.
 */
package com.garrevex.olfi.modules.abo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class UseProjectAction extends AbstractAction {

    final ProjectSelectionActionFactory factory;

    UseProjectAction(ProjectSelectionActionFactory factory, String x0, Icon x1) {
        super(x0, x1);
        this.factory = factory;
    }

    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
