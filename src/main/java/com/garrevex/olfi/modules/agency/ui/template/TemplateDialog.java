/*
 * Base dialog that lists template client rows in a table built from a recipe stored under a fixed
 * table key, with name, database, project id and email visible, and adds a default abort button.
 * Subclasses add their own affirmative action and reach the rows and focus through
 * getTemplateTable.
 */
package com.garrevex.olfi.modules.agency.ui.template;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

public class TemplateDialog<T> extends StandardDialog<T> {
	private final GarrevexTable<AgencyWorkListDisplayModel> templateTable;

	public TemplateDialog(Component owner, List<AgencyWorkListDisplayModel> rows) {
		// Supplies the default title and subtitle for callers that give none.
		this(owner, rows, "Malklienter", "Dobbeltklikk på klient for å logge inn");
	}
	
	public TemplateDialog(Component owner, List<AgencyWorkListDisplayModel> rows, String title, String subtitle) {
		super(owner, title, subtitle, GarrevexIcons.getIcon("images/32/document_pinned.png"), true);
		
		//Create the model and table
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("AgencyTemplateTable");
		// The list order is the column order shown in the table.
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("navn", "database", "prosjektid", "email"));
		this.templateTable = GarrevexTableFactory.createTable(recipe, rows, new AgencyWorkListDisplayModel(null));

		setView(templateTable.getView());
		setPreferredSize(new Dimension(640, 480));
		
		addDefaultAbortButton();
	}

	public GarrevexTable<AgencyWorkListDisplayModel> getTemplateTable() {
		return templateTable;
	}
}
