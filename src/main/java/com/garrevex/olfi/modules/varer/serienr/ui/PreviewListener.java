package com.garrevex.olfi.modules.varer.serienr.ui;

/**
 * Receives a flag that switches preview display on or off.
 */
public interface PreviewListener {
    void showPreview(boolean preview);
}
