package com.garrevex.olfi.modules.assets.ui.dialogs;

import javax.swing.JPanel;

/**
 * Form of the new asset dialog. Its controller does nothing with it yet, so it holds no
 * fields; the dialog only anchors its alert on it.
 */
public class NewAssetDialogView extends JPanel {

    /**
     * This adds nothing, so the panel keeps JPanel's default FlowLayout and has no children.
     */
    public NewAssetDialogView() {
    }
}
