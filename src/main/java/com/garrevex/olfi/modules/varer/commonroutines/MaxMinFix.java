/*
 * Registers a merchandise routine whose single button removes max/min ordering rows that refer to
 * deleted storages or units. The constructor sets the descriptor text and icons and adds one
 * action group. All cleanup work is delegated to OrderingUtil.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.varer.ordering.OrderingUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MaxMinFix extends DefaultActionRoutine {

    public MaxMinFix() {
        setGroupId(MerchandiseGroup.groupId);
        setTitle("Maks/Min opprydding");
        setSubtitle("Fjern maks min verdier for lagre og enheter som ikke lengre eksisterer");

        setLargeIconPath("images/32/edit.png");
        setSmallIconPath("images/16/edit.png");

        ActionGroup actions = new ActionGroup("Denne rutinene er laget for å rydde opp i maks / min vareregisteret etter man har slettet lager eller enheter", new AbstractAction("Rydd opp") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs with no confirmation prompt and no completion message: the button press
                // goes straight to the delete.
                OrderingUtil.deleteObsoleteOrderingRows();
            }
        });

        addActionGroup(actions);
    }

}
