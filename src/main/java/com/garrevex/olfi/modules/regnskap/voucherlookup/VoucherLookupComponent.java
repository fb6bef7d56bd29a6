/*
 * Shows a paginated table of account posts whose settings are stored under the recipe id
 * "VoucherLookup". The column list starts with seven fixed columns and gains optional ones from
 * flags found on konto rows, checked once when the component is built. Rows come from an editable
 * selection model. By default that model filters on the current year, periods 1 to 2, account ids
 * 0 to 0 and voucher number 0.
 */
package com.garrevex.olfi.modules.regnskap.voucherlookup;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.defaultformatters.AccountPostTableFormatter;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JPanel;

public class VoucherLookupComponent extends JPanel {
    public VoucherLookupComponent() {
        super(new BorderLayout(5, 5));
        add(createReport());
    }

    private GarrevexTablePaginationImplementation createReport() {
        GarrevexTablePersistableRecipe tablePersistableRecipe = new GarrevexTablePersistableRecipe("VoucherLookup");

        // Columns appear in the order they are added, so the fixed ones come first and the
        // optional ones follow in the order of the checks below.
        tablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "foringsdato", "art", "mvakode", "debetbelop", "kreditbelop", "tekst"));

        // Each query yields 1 when at least one konto row has the flag set, and only then is the
        // matching column added.
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where MENGDE=1 ") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("mengde");
        }

        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where TVAVDELING = 1 or AVDELING=1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("avdeling");
        }
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where TVPROSJEKT = 1 or prosjekt=1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("prosjekt");
        }
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where TVDIMENSJON1 = 1 or DIMENSJON1=1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("dimensjon1");
        }
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where TVDIMENSJON2 = 1 or DIMENSJON2=1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("dimensjon2");
        }
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where ANLEGGSMIDDEL=1 or TVANLEGGSMIDDEL = 1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("anleggsregisterid");
        }
        if (SqlUtil.getIntFromFirstColumn("select 1 from konto where SELGER=1 or TVSELGER=1") == 1) {
            tablePersistableRecipe.getVisibleColumnsInOrder().add("anleggsregisterid");
        }

        // Lets every BigDecimal field of kontoposterObject be summed in the table.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(tablePersistableRecipe, kontoposterObject.class);

        EntityServiceSelectionPagination<kontoposterObject, kontoposterObject> entityServiceGarrevexTablePagination = new EntityServiceSelectionPagination<>("VoucherLookupComponent", tablePersistableRecipe, null, null, null, null, new DefaultSelectionModelBuilder() {
            @Override
            public SelectionModel createNewModel() {
                // Starts from a model for the single kontoposter table and clears its selections,
                // so only the four added below remain.
                SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("kontoposter"));

                SetMap<String, SelectionField> selections = newModel.getSelections();
                selections.clear();

                // Date.getYear counts years from 1900, so adding 1900 gives the current calendar
                // year as the filter value.
                selections.add("kontoposter", new SelectionField(
                        SelectionService.findField(newModel, "kontoposter", "FORINGSAAR"),
                        ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Object[]{new Date().getYear() + 1900})));

                // BETWEEN with the bounds 1 and 2 limits the default to the first two periods.
                selections.add("kontoposter", new SelectionField(
                        SelectionService.findField(newModel, "kontoposter", "FORINGSPERIODE"),
                        ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(new Object[]{1, 2})));

                // The account range 0 to 0 and the voucher list {0} are starting values; because
                // the model is editable, the user can change them before searching.
                selections.add("kontoposter", new SelectionField(
                        SelectionService.findField(newModel, "kontoposter", "KONTOID"),
                        ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(new Object[]{0, 0})));

                selections.add("kontoposter", new SelectionField(
                        SelectionService.findField(newModel, "kontoposter", "BILAGSNR"),
                        ConditionTypes.AND.getType(), EqualityTypes.INLIST.getType(), Arrays.asList(new Object[]{0})));

                return newModel;
            }

            @Override
            public boolean isEditableModel() {
                return true;
            }
        }, kontoposterObject.class, new AccountPostTableFormatter(true));

        return new GarrevexTablePaginationImplementation(entityServiceGarrevexTablePagination, true, true);
    }
}
