/*
 * Builds a dashboard gadget that shows a project's key facts as a borderless two-column table of
 * labels and values. The constructor keeps a ProjectComponent, and createContentPane reads its
 * head record and project record each time it runs, formats seven rows and hands them to the table
 * factory with a fixed recipe. The recipe's column ids "name" and "value" line up with the two
 * getters of NameStringRow. The table header is removed later on the Swing event thread, after the
 * view has been returned.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class ProjectDetailsGadget extends LazyRefreshableGadget {

    /**
     * Supplies both the head record and the project record read in createContentPane.
     */
    private final ProjectComponent details;

    public ProjectDetailsGadget(ProjectComponent details) {
        super("Prosjektdetaljer","De viktigste opplysningene om prosjektet", GarrevexIcons.getIcon("images/16/project.png"), GarrevexIcons.getIcon("images/16/project.png"));
        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        // Gives the loading panel the same fixed size as the notes gadget.
        progressPanel.setPreferredSize(new Dimension(400, 135));
    }

    public Component createContentPane() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projectDetailsTable");
        // The column ids match the NameStringRow getters, and their order here sets the display
        // order, with labels on the left.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"name", "value"}));
        garrevexTablePersistableRecipe.setShowRowCount(false);
        // Turning off row count and custom configuration keeps the table a fixed, read-only
        // summary that the user cannot rearrange.
        garrevexTablePersistableRecipe.setAllowCustomConfig(false);
        
        List<NameStringRow> rows = new ArrayList();
        hodeObject h = details.getProjectHode();
        prosjektObject p = details.getProsjektObject();
        rows.add(new NameStringRow("Prosjektleder:", p.getProsjektledernavn()));
        // Seller id and seller name are joined with " - ", so id 12 and name "Anna" give "12 -
        // Anna".
        rows.add(new NameStringRow("Selger:", h.getSelgerid() + " - " + h.getSelgernavn()));
        rows.add(new NameStringRow("Kundens ref:", h.getKundensref()));
        // The stored contract type code is turned into a ContractType, and its title is shown.
        rows.add(new NameStringRow("Kontrakstype:", ContractType.getContractType(p.getKontraktstype()).getTitle()));
        rows.add(new NameStringRow("Prosjekttype / gruppe:", RecordNameUtil.getProsjektTypeNavn(p.getProsjekttypeid())+" / "+p.getProsjektgruppenavn()));
        // Both dates use two-digit day and month and a four-digit year, separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        rows.add(new NameStringRow("Start / Sluttdato:", sdf.format(p.getStartdato())+" / "+sdf.format(p.getSluttdato())));
        // Each percentage is formatted by FormatHelper and gets a "%" appended, so current 5 and
        // max 10 show roughly as "5% / 10%".
        rows.add(new NameStringRow("Innestående / Max:", FormatHelper.formatNumber(p.getInnestaaende())+"%"+" / "+FormatHelper.formatNumber(p.getMaxinnestaaende())+"%"));
        final GarrevexTable<NameStringRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);

        // The header is cleared in a later event-thread task rather than directly, so it happens
        // after the table has been built and returned.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                createTable.getMainTable().setTableHeader(null);
            }
        });
        createTable.getQuickTableFilterField().setVisible(false);
        createTable.getCellStyler().setPaintRowStripe(false);

        return createTable.getView();
    }
    
    /**
     * Holds one immutable label/value pair and exposes it through the two getters that feed the
     * table columns.
     */
    public static class NameStringRow {
        
        private final String name;
        private final String value;

        public NameStringRow(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
        
    }
}
