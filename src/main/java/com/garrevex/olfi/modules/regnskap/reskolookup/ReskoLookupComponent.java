/*
 * Builds a Swing panel showing a paged, editable table of reskontroposter rows. createReport sets
 * up a stored table recipe keyed "ReskoLookup" with a fixed column order and summable money
 * columns. It then wires an entity-service pagination whose default selection model filters the
 * single table reskontroposter on five fields. The constructor places the resulting table in a
 * BorderLayout with 5 pixel gaps.
 */
package com.garrevex.olfi.modules.regnskap.reskolookup;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.defaultformatters.ReskoPostTableFormatter;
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

public class ReskoLookupComponent extends JPanel {

	public ReskoLookupComponent() {
		super(new BorderLayout(5, 5));
		add(createReport());
	}

	private GarrevexTablePaginationImplementation createReport() {

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				"ReskoLookup");

		// The column names are added in this order, which sets the order in which the table shows
		// them.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
				.addAll(Arrays.asList("bilagsnr", "referansenr",
						"art", "foringsdato", "forfallsdato", "belop", "betalt",
						"tekst", "remittert", "valutabelop", "valutakode",
						"valutakurs"));

		// Marks every BigDecimal field of reskontroposterObject as summable in the recipe, so
		// amount columns such as belop and valutabelop can be totalled.
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(
				garrevexTablePersistableRecipe, reskontroposterObject.class);

		// The pagination is keyed "ReskoLookupComponent", gets the recipe above and four null
		// arguments, and uses the builder below for its default selection, reskontroposterObject
		// as row type, and a ReskoPostTableFormatter created with true.
		EntityServiceSelectionPagination<reskontroposterObject, reskontroposterObject> entityServiceGarrevexTablePagination = new EntityServiceSelectionPagination<reskontroposterObject, reskontroposterObject>(
				"ReskoLookupComponent", garrevexTablePersistableRecipe,
				null, null, null, null, new DefaultSelectionModelBuilder() {
					@Override
					public SelectionModel createNewModel() {

						SelectionModel newModel = SelectionService
								.createNewModel(
										SelectionHelper
												.createSingleTableSetMap("reskontroposter"));

						SetMap<String, SelectionField> selections = newModel
								.getSelections();
						// Clearing removes any fields the freshly created model came with, so the
						// default filter holds exactly the five fields added below.
						selections.clear();

						// RESKONTRONR starts as equal to 0; every field here is joined with AND,
						// so a row must meet all five conditions.
						selections
								.add("reskontroposter",
										new SelectionField(
												SelectionService
														.findField(
																newModel,
																"reskontroposter",
																"RESKONTRONR"),
												ConditionTypes.AND.getType(),
												EqualityTypes.EQUALTO.getType(),
												Arrays.asList(0)));

						// Date.getYear counts years from 1900, so adding 1900 gives the calendar
						// year at the moment the model is built, and FORINGSAAR is compared for
						// equality with it.
						selections
								.add("reskontroposter",
										new SelectionField(
												SelectionService
														.findField(
																newModel,
																"reskontroposter",
																"FORINGSAAR"),
												ConditionTypes.AND.getType(),
												EqualityTypes.EQUALTO.getType(),
												Arrays.asList((new Date().getYear() + 1900))));

						// BILAGSNR uses an in-list test whose list holds a single 0.
						selections
								.add("reskontroposter",
										new SelectionField(
												SelectionService
														.findField(
																newModel,
																"reskontroposter",
																"BILAGSNR"),
												ConditionTypes.AND.getType(),
												EqualityTypes.INLIST.getType(),
												Arrays.asList(0)));

						// REFERANSENR also uses an in-list test, here with a list holding one
						// empty string.
						selections
								.add("reskontroposter",
										new SelectionField(
												SelectionService
														.findField(
																newModel,
																"reskontroposter",
																"REFERANSENR"),
												ConditionTypes.AND.getType(),
												EqualityTypes.INLIST.getType(),
												Arrays.asList("")));

						// ART starts as equal to 0.
						selections
								.add("reskontroposter",
										new SelectionField(
												SelectionService
														.findField(
																newModel,
																"reskontroposter",
																"ART"),
												ConditionTypes.AND.getType(),
												EqualityTypes.EQUALTO.getType(),
												Arrays.asList(0)));

						return newModel;
					}

					// Returning true tells the pagination that this selection model can be edited.
					@Override
					public boolean isEditableModel() {
						return true;
					}
				}, reskontroposterObject.class, new ReskoPostTableFormatter(
						true));

		// Wraps the pagination in the table component, passing two true flags as they are.
		return new GarrevexTablePaginationImplementation(
				entityServiceGarrevexTablePagination, true, true);
	}
}
