/*
 * Swing action that asks the producer form to remove a line. Unlike the add and approve actions it
 * sets no tooltip.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class RemoveAction extends AbstractAction {

    private PackageProducerForm view;

    public RemoveAction(PackageProducerForm view ) {
        this.view = view;
        putValue(Action.NAME, "Fjern pakke");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_delete.png"));

        // Modifier 0 binds the plain Delete key with no Ctrl or Cmd.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        putValue(MNEMONIC_KEY, KeyEvent.VK_DELETE);
    }

    public void actionPerformed(ActionEvent e) {
        view.removeLine();
    }

    /**
     * Always enabled, so removeLine runs even when nothing is selected.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }


}
