/*
 * Builds default persistable table recipes for three record types. Each factory takes the given id
 * or falls back to a fixed default, appends the visible column names in display order, and marks
 * the BigDecimal fields of the matching data object class as summed.
 */
package com.garrevex.olfi.services.tableservice;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

public class DefaultTableRecipeFactory {
	
	/**
	 * Delegates with a null id, so the recipe id becomes "kontoposter".
	 */
	public static GarrevexTablePersistableRecipe createKontoposterDefaultRecipe() {
		return createKontoposterDefaultRecipe(null);
	}
	
	@SuppressWarnings("nls")
	public static GarrevexTablePersistableRecipe createKontoposterDefaultRecipe(String id) {
		// A null id falls back to the default name; any non-null id, even an empty one, is used as
		// given.
		GarrevexTablePersistableRecipe storable = new GarrevexTablePersistableRecipe(id != null ? id : "kontoposter");
		
		// The order of these add calls is the column order in the recipe; reordering them changes
		// the default layout.
		storable.getVisibleColumnsInOrder().add("kontoid");
		storable.getVisibleColumnsInOrder().add("art");
		storable.getVisibleColumnsInOrder().add("foringsdato");
		storable.getVisibleColumnsInOrder().add("debetbelop");
		storable.getVisibleColumnsInOrder().add("kreditbelop");
		storable.getVisibleColumnsInOrder().add("bilagsnr");
		storable.getVisibleColumnsInOrder().add("avdeling");
		storable.getVisibleColumnsInOrder().add("prosjekt");
		storable.getVisibleColumnsInOrder().add("avsnittid");
		storable.getVisibleColumnsInOrder().add("aktivitetid");
		storable.getVisibleColumnsInOrder().add("ansattid");
		storable.getVisibleColumnsInOrder().add("dimensjon1");
		storable.getVisibleColumnsInOrder().add("dimensjon2");
		storable.getVisibleColumnsInOrder().add("tekst");
		storable.getVisibleColumnsInOrder().add("referansenr");
		
		// Here summing is set inline, by putting TRUE into the column-sum map for each BigDecimal
		// field the helper lists; the other two factories call setAllBigDecimalFieldsSummable
		// instead.
		for (String field : GarrevexTableHelper.listAllBigDecimalFields(kontoposterObject.class)) {
			storable.getColumnSum().put(field, Boolean.TRUE);
		}
		
		return storable;
	}
	
	@SuppressWarnings("nls")
	public static GarrevexTablePersistableRecipe createReskontroposterDefaultRecipe(String id) {
		GarrevexTablePersistableRecipe storable = new GarrevexTablePersistableRecipe(id != null ? id : "reskontroposter");
		
		storable.getVisibleColumnsInOrder().add("reskontroposterid");
		storable.getVisibleColumnsInOrder().add("reskontronr");
		storable.getVisibleColumnsInOrder().add("referansenr");
		storable.getVisibleColumnsInOrder().add("foringsdato");
		storable.getVisibleColumnsInOrder().add("forfallsdato");
		storable.getVisibleColumnsInOrder().add("belop");
		storable.getVisibleColumnsInOrder().add("reklamasjon_belop");
		storable.getVisibleColumnsInOrder().add("motpostnr");
		
		// Summing is driven by the BigDecimal fields of reskontroposterObject, not by the visible
		// column list, so a summed field need not be visible.
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(storable, reskontroposterObject.class);
		
		return storable;
	}
	
	@SuppressWarnings("nls")
	public static GarrevexTablePersistableRecipe createDiaryDefaultRecipe(String id) {
		GarrevexTablePersistableRecipe storable = new GarrevexTablePersistableRecipe(id != null ? id : "dagboksposter");
		
		storable.getVisibleColumnsInOrder().add("aar");
		storable.getVisibleColumnsInOrder().add("periode");
		storable.getVisibleColumnsInOrder().add("art");
		storable.getVisibleColumnsInOrder().add("debetkontonr");
		storable.getVisibleColumnsInOrder().add("debetreskontronr");
		storable.getVisibleColumnsInOrder().add("debetreskontronavn");
		storable.getVisibleColumnsInOrder().add("kreditkontonr");
		storable.getVisibleColumnsInOrder().add("kreditreskontronr");
		storable.getVisibleColumnsInOrder().add("kreditreskontronavn");
		storable.getVisibleColumnsInOrder().add("belop");
		
		// Summing comes from the fields of dagbokObject, found the same way as in the other
		// factories.
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(storable, dagbokObject.class);
		
		return storable;
	}

}
