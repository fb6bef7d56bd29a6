/*
 * A panel holds a serial-number view and passes each item id it is told about on to that view's
 * update.
 */
package com.garrevex.olfi.modules.varer.serienr.ui;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.varer.serienr.SerienrViewUI;

public class FreeSerials extends ZPanel implements MerchandiseListener {
    private final SerienrViewUI view;

    public FreeSerials(){
        view = new SerienrViewUI("");
        add(view);
    }

    @Override
    public void merchandiseUpdater(String id) {
        view.update(id);
    }
}
