/*
 * Acts as a composite scroll-pane customizer: it collects other customizers and applies every one
 * to a given scroll pane in the order they were added. It also reports the config id it was built
 * with, for callers that treat it as a Config.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.TableScrollPane;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;

import java.util.ArrayList;
import java.util.List;

public class DefaultTableScrollPaneCustomizer implements TableScrollPaneCustomizer, Config {

    /**
     * Starts empty and allows duplicates, so a customizer added twice runs twice on each call.
     */
    private List<TableScrollPaneCustomizer> tableScrollPaneCustomizers = new ArrayList<TableScrollPaneCustomizer>();
    private final String configId;
    private final AbstractTableTab tableTab;

    public DefaultTableScrollPaneCustomizer(String configId, AbstractTableTab tableTab) {
        super();
        this.configId = configId;
        this.tableTab = tableTab;
    }

    @Override
    public void customizeTableScrollPane(TableScrollPane scrollPane) {
        // With an empty list this does nothing; a customizer that throws stops the ones after it
        // from running.
        for (final TableScrollPaneCustomizer tableScrollPaneCustomizer : tableScrollPaneCustomizers) {
            tableScrollPaneCustomizer.customizeTableScrollPane(scrollPane);
        }
    }

    /**
     * Returns the live list, so a caller's additions or removals change what later calls to
     * customizeTableScrollPane apply.
     */
    public List<TableScrollPaneCustomizer> getTableScrollPaneCustomizers() {
        return tableScrollPaneCustomizers;
    }

    public boolean addTableScrollPaneCustomizer(TableScrollPaneCustomizer tableScrollPaneCustomizer) {
        return tableScrollPaneCustomizers.add(tableScrollPaneCustomizer);
    }

    @Override
    public String getConfigId() {
        return configId;
    }
}
