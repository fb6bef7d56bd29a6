/*
 * Builds a Swing panel showing a paged, filterable table of POS journal entries from the ziriuslog
 * table. getLogGrid combines a stored column recipe, a row translator and a selection model
 * builder. The translator turns each ziriuslogObject into a JournalRow. The builder's filters
 * restrict rows to one workstation, type POS and entries newer than the moment the model is built.
 * The resulting pagination component is what the constructor adds to the panel.
 */
package com.garrevex.pos.journal;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;

import java.awt.BorderLayout;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class JournalComponent extends JPanel {

    /**
     * Read by the constructor and captured in that panel's filter, so changing it later only
     * affects panels built afterwards.
     */
    public static String workstationid = "1";

    public JournalComponent() {
        super(new BorderLayout());
        add(getLogGrid(workstationid));
    }

    public static GarrevexTablePaginationImplementation<ziriuslogObject> getLogGrid(final String workstationId) {
        // The key posJournal2 selects the stored table settings, and the visible columns are
        // appended in this order; codeName is the property JournalRow adds on top of
        // ziriuslogObject.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("posJournal2");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"codeName", "message", "datetime", "userid", "username"}));

        // Delegates to JournalRow.fromList, giving one row per fetched entry in the same order.
        EntityServicePaginationRowTranslator<ziriuslogObject, JournalRow> jr = new EntityServicePaginationRowTranslator<ziriuslogObject, JournalRow>() {
            @Override
            public List<JournalRow> translate(List<ziriuslogObject> list) {
                return JournalRow.fromList(list);
            }
        };

        EntityServiceSelectionPagination<ziriuslogObject, JournalRow> entityServiceGarrevexTablePagination = new EntityServiceSelectionPagination<ziriuslogObject, JournalRow>("posJournal", garrevexTablePersistableRecipe, jr, null, null, null, new DefaultSelectionModelBuilder() {
            @Override
            public SelectionModel createNewModel() {
                // Any default selections are cleared first, so only the four conditions added
                // below apply, all joined with AND.
                SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("ziriuslog"));
                SetMap<String, SelectionField> selections = newModel.getSelections();
                selections.clear();
                // workstationId is the final parameter of getLogGrid, so the filter uses the value
                // passed when the grid was built.
                selections.add("ziriuslog", new SelectionField(SelectionService.findField(newModel, "ziriuslog", "REFID"), ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Object[]{workstationId})));
                selections.add("ziriuslog", new SelectionField(SelectionService.findField(newModel, "ziriuslog", "TYPE"), ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Object[]{"POS"})));
                selections.add("ziriuslog", new SelectionField(SelectionService.findField(newModel, "ziriuslog", "USERID"), ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(new Object[]{"", ""})));
                // The timestamp is taken each time a model is created, so a fresh model only
                // matches entries logged after that moment.
                selections.add("ziriuslog", new SelectionField(SelectionService.findField(newModel, "ziriuslog", "DATETIME"), ConditionTypes.AND.getType(), EqualityTypes.GREATERTHAN.getType(), Arrays.asList(new Object[]{new Timestamp(System.currentTimeMillis())})));
                return newModel;
            }

            @Override
            public boolean isEditableModel() {
                return true;
            }
        }, ziriuslogObject.class, new GarrevexTableFormatter<JournalRow>() {
            @Override
            public void formatTable(GarrevexTable<JournalRow> zt) {
            }
        });

        return new GarrevexTablePaginationImplementation(entityServiceGarrevexTablePagination, true, true);
    }
}
