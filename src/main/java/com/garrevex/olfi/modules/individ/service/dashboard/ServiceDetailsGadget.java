/*
 * A dashboard gadget that lists the key facts of one service job as a two-column name and value
 * table. createContentPane reads the header and project from the shared ProjectComponent and
 * builds one NameStringRow per fact. It passes the rows to the table factory with a recipe that
 * fixes the columns and turns off row count and custom configuration. The table's quick filter,
 * row stripes and header are then removed so it reads as a plain list. With merged users enabled,
 * one combined seller row replaces the separate project-manager and seller rows.
 */
package com.garrevex.olfi.modules.individ.service.dashboard;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class ServiceDetailsGadget extends LazyRefreshableGadget {

    private final ProjectComponent details;

    public ServiceDetailsGadget(ProjectComponent details) {
        super("Servicedetaljer",
                "De viktigste opplysningene om service", GarrevexIcons.getIcon("images/16/individ.png"), GarrevexIcons.getIcon("images/16/individ.png"));

        this.details = details;
    }

    @Override
    protected void configProgressPanel(ProgressPanel progressPanel) {
        progressPanel.setPreferredSize(new Dimension(400, 135));
    }

    @Override
    public Component createContentPane() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projectDetailsTable");
        // The ids "name" and "value" match the getName and getValue accessors of NameStringRow.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "value"));
        garrevexTablePersistableRecipe.setShowRowCount(false);
        garrevexTablePersistableRecipe.setAllowCustomConfig(false);

        List<NameStringRow> rows = new ArrayList<NameStringRow>();

        final hodeObject h = details.getProjectHode();
        final prosjektObject p = details.getProsjektObject();

        rows.add(new NameStringRow("Servicenavn", p.getNavn()));

        // Ids and names are joined with " - ". A null id or name appears as the text "null"
        // through string concatenation; the same holds for the other joined rows below.
        rows.add(new NameStringRow("Opprettet av", p.getOpprettetav() + " - " + RecordNameUtil.getSelgerNavn(p.getOpprettetav())));
        // Without merged users the project manager and the seller are separate people, so each
        // gets its own row. Otherwise the single seller row covers both roles.
        if (!IndividOptionPage.isMergedUsersEnabled()) {
            rows.add(new NameStringRow("Prossjektleder/Utføres av", p.getProsjektleder() + " - " + p.getProsjektledernavn()));
            rows.add(new NameStringRow("Selger/Serviceleder", h.getSelgerid() + " - " + h.getSelgernavn()));
        }
        else
            rows.add(new NameStringRow("Selger/Ansvarlig", h.getSelgerid() + " - " + h.getSelgernavn()));

        rows.add(new NameStringRow("Kundens ref", h.getKundensref()));

        rows.add(new NameStringRow("Mobil / Epost", h.getMobil() + " / " + h.getEpost()));

        rows.add(new NameStringRow("Type / gruppe", RecordNameUtil.getProsjektTypeNavn(p.getProsjekttypeid()) + " / " + p.getProsjektgruppenavn()));

        // A new formatter is made per call since SimpleDateFormat is not thread-safe; a null start
        // or end date is shown as empty text.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        rows.add(new NameStringRow("Start / Slutt", (h.getStartdato() == null ? "" : sdf.format(h.getStartdato())) + " / " + (h.getSluttdato() == null ? "" : sdf.format(h.getSluttdato()))));


        final GarrevexTable<NameStringRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Remove the header later on the event thread, after the table has been set up
                createTable.getMainTable().setTableHeader(null);
            }
        });

        // The quick filter is hidden because the table always holds a short, fixed set of rows.
        createTable.getQuickTableFilterField().setVisible(false);
        createTable.getCellStyler().setPaintRowStripe(false);


        return createTable.getView();
    }

    /**
     * An immutable label and text pair, one per table row. Both fields are final and set only by
     * the constructor.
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
