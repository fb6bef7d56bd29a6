/*
 * Builds tables of payroll transactions from lonn_trans rows, either loaded in one query or
 * fetched page by page. Both paths share createRecipe, which fixes the eight visible columns and a
 * settings key built from the caller's id. Both turn entities into LonnRow objects through
 * LonnRow.fromList. The paginated path also gives the user an editable selection model that starts
 * from a single condition, salary_run_log_id equal to 0, and registers itself under a second
 * id-based name prefixed lonn_page_.
 */
package com.garrevex.olfi.modules.regnskap.lonnmodule;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.lonn_transObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;

import java.util.Arrays;
import java.util.List;

public class LonnTableBuilder {

    /**
     *
     * @param id The id for persistance purpose
     */
    public static GarrevexTableRecipe createRecipe(String id) {
        // The prefix together with id forms the key that stores the column settings, so each id
        // keeps its own layout.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("lonntable2_" + id);
        // The columns are shown visible in the order they appear in this array, so reordering it
        // changes the default layout.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                new String[]{ "salary_id", "maaned", "salary_date", "period_text", "ansatte",
                    "amount", "taxamount", "username"}));
        return garrevexTablePersistableRecipe;
    }

    public static GarrevexTable<LonnRow> createTableTable(String id, String where) {
        // The where text goes to EntityService unchanged, and every matching entity is converted
        // before the table is created.
        List<lonn_transObject> all = EntityService.getAll(lonn_transObject.class, where);

        // Loads every matching row at once; use the paginated variant for large results.
        return GarrevexTableFactory.createTable(createRecipe(id), LonnRow.fromList(all), new LonnRow());
    }

    /**
     * This calls createRecipe with the same id as the unpaged table, so both tables share stored
     * column settings when they are given the same id.
     */
    public static GarrevexTablePaginationImplementation<lonn_transObject> createPaginatedTableTable(String id, String where, GarrevexTableFormatter<LonnRow> formatter) {
        GarrevexTableRecipe createRecipe = createRecipe(id);
        EntityServiceSelectionPagination<lonn_transObject, LonnRow> entityServiceGarrevexTablePagination
                = new EntityServiceSelectionPagination<lonn_transObject, LonnRow>("lonn_page_" + id, createRecipe,
                        new EntityServicePaginationRowTranslator<lonn_transObject, LonnRow>() {
                    @Override
                    public List<LonnRow> translate(List<lonn_transObject> list) {
                        // Each fetched page is converted with the same LonnRow.fromList the
                        // unpaged table uses, so rows look the same in both tables.
                        return LonnRow.fromList(list);
                    }
                }, null,
                        where, null, new DefaultSelectionModelBuilder() {
                    @Override
                    public SelectionModel createNewModel() {
                        // The model is built over the lonn_trans table alone, which is why the
                        // field lookup below names lonn_trans.
                        SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("lonn_trans"));
                        SetMap<String, SelectionField> selections = newModel.getSelections();
                        // Default selections are dropped so the model starts with only the
                        // salary_run_log_id = 0 condition below.
                        selections.clear();
                        // This adds a condition joined with AND that salary_run_log_id equals the
                        // single value 0, so only rows whose salary_run_log_id is 0 match until
                        // the user edits it.
                        selections.add("lonn_trans", new SelectionField(SelectionService.findField(newModel, "lonn_trans", "salary_run_log_id"), ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Object[]{0})));

                        return newModel;
                    }

                    @Override
                    public boolean isEditableModel() {
                        // Lets the user change the selection conditions.
                        return true;
                    }
                
            },lonn_transObject.class, formatter);
        
        return new GarrevexTablePaginationImplementation<lonn_transObject>(entityServiceGarrevexTablePagination, true, true);
        
    }
    
        
}
