/*
 * Callback that adjusts a JIDE table scroll pane.
 */
package com.garrevex.gui.components.view.table.interfaces;

import com.jidesoft.grid.TableScrollPane;

public interface TableScrollPaneCustomizer {
    public void customizeTableScrollPane(TableScrollPane scrollPane);
}
