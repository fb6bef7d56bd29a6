/*
 * Panel for filtering and paging through rows of the varer table, always limited by a fixed
 * condition to rows with LAGERSTYRING=1 and SERIENR=1. The constructor builds a persisted table
 * recipe and an EntityServiceSelectionPagination over varerObject. That pagination uses the
 * recipe, the fixed condition and a builder that presets the filter fields. The paginated table
 * fills the panel. getWhere later joins the user's current selection with the pagination's own
 * where clause, so it must be called after the constructor.
 */
package com.garrevex.olfi.modules.varer.varetelling.series;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JPanel;

public class SeriesCountingSelectionComponent extends JPanel{


    /**
     * Created once in the constructor and read again by getWhere, so both see the same selection
     * component and the same where clause.
     */
    private final EntityServiceSelectionPagination<varerObject, varerObject> entityServiceGarrevexTablePagination;

    public SeriesCountingSelectionComponent() {
        super(new BorderLayout());

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("storageSeriesCount");
        // Columns go into the recipe's visible-column list in this order: vareid, varenavn,
        // hyllenavn.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "hyllenavn"));

        // The recipe and the pagination share the key storageSeriesCount. The newline in the fixed
        // condition is plain whitespace inside the SQL text, so both column tests are combined
        // with AND.
        entityServiceGarrevexTablePagination = new EntityServiceSelectionPagination<varerObject, varerObject>(
                "storageSeriesCount",
                garrevexTablePersistableRecipe,
                null,
                null,
                "varer.LAGERSTYRING=1\nAND varer.SERIENR=1",
                null,
                new DefaultSelectionModelBuilder() {
                    @Override
                    public SelectionModel createNewModel() {
                        // Starts from a model covering only the varer table, then clears its
                        // default selections so that only the fields added below are offered.
                        SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("varer"));
                        SetMap<String, SelectionField> selections = newModel.getSelections();
                        selections.clear();

                        // VAREID between ...
                        selections.add("varer", new SelectionField(
                                SelectionService.findField(newModel, "varer", "VAREID"),
                                ConditionTypes.AND.getType(),
                                EqualityTypes.BETWEEN.getType(),
                                Arrays.asList(new Object[]{"", ""})));
                        // Each field is joined to the others with AND. The empty strings, and the
                        // 0 for MERKEID, are the starting input values, and BETWEEN takes two of
                        // them while EQUALTO takes one.
                        selections.add("varer", new SelectionField(
                                SelectionService.findField(newModel, "varer", "VAREGRUPPEID"),
                                ConditionTypes.AND.getType(),
                                EqualityTypes.EQUALTO.getType(),
                                Arrays.asList(new Object[]{""})));
                        selections.add("varer", new SelectionField(
                                SelectionService.findField(newModel, "varer", "MERKEID"),
                                ConditionTypes.AND.getType(),
                                EqualityTypes.EQUALTO.getType(),
                                Arrays.asList(new Object[]{0})));
                        selections.add("varer", new SelectionField(
                                SelectionService.findField(newModel, "varer", "SOKEGRUPPE1ID"),
                                ConditionTypes.AND.getType(),
                                EqualityTypes.EQUALTO.getType(),
                                Arrays.asList(new Object[]{""})));
                        selections.add("varer", new SelectionField(
                                SelectionService.findField(newModel, "varer", "SOKEGRUPPE1ID"),
                                ConditionTypes.AND.getType(),
                                EqualityTypes.EQUALTO.getType(),
                                Arrays.asList(new Object[]{""})));

                        return newModel;
                    }

                    @Override
                    public boolean isEditableModel() {
                        return true;
                    }
                },
                varerObject.class,
                null
        );
        GarrevexTablePaginationImplementation garrevexTablePaginationImplementation = new GarrevexTablePaginationImplementation(entityServiceGarrevexTablePagination, true, true);
        // Added without a layout constraint, so BorderLayout places the table in the centre, where
        // it takes the space left by any other regions.
        add(garrevexTablePaginationImplementation);
    }



    /**
     * Reads the selection model at call time, so the result reflects the user's latest edits. The
     * two clause strings are joined as is with " and ", with no parentheses added; for selection
     * text S and pagination text P the result is "S and P".
     */
    public String getWhere() {
        String where = SelectionService.getWhere(entityServiceGarrevexTablePagination.getSelectionComponent().getModel());
        return where + " and " + entityServiceGarrevexTablePagination.getWhere();
    }
}
