package com.garrevex.olfi.modules.varer.serienr.ui;

/**
 * Receives the item id whenever the selected item changes.
 */
public interface MerchandiseListener {
    void merchandiseUpdater(String id);
}
