/*
 * Registers a storage maintenance routine in the merchandise group that shows the FIFO cleanup
 * panel. The constructor only fills in the descriptor text and icons.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;
import com.garrevex.olfi.modules.lager.FifoCleaner;

import java.awt.Component;

public class FifoCleaning extends AbstractCustomRoutine {

    public FifoCleaning() {
        //Setup descriptor a bit
        setGroupId(MerchandiseGroup.groupId);
        setTitle("Fifo opprydding");
        setSubtitle("Rydder opp i lagertransaksjoner");
        setDescription("Fra dette bilde kan du vedlikeholde lagersystemet i garrevex.\nFør denne rutinen benyttes bør forhandler konsulteres!");

        setLargeIconPath("images/32/chest.png");
        setSmallIconPath("images/16/storage.png");
    }

    @Override
    public Component getCustomComponent() {
        return new FifoCleaner();
    }

}
