/*
 * A panel for historic serials accepts item and preview notifications but does nothing with them.
 */
package com.garrevex.olfi.modules.varer.serienr.ui;

import com.garrevex.gui.components.ZPanel;

public class HistoricSerials extends ZPanel implements PreviewListener, MerchandiseListener {
    @Override
    public void merchandiseUpdater(String id) {
    }

    @Override
    public void showPreview(boolean preview) {
    }
}
