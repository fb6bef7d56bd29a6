/*
 * A panel for reserved serials accepts preview and item notifications but does nothing with them.
 */
package com.garrevex.olfi.modules.varer.serienr.ui;

import com.garrevex.gui.components.ZPanel;

public class ReservedSerials extends ZPanel implements PreviewListener, MerchandiseListener {
    @Override
    public void showPreview(boolean preview) {
    }

    @Override
    public void merchandiseUpdater(String id) {
    }
}
