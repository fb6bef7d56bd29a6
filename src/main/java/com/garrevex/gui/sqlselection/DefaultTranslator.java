/*
 * Maps a field to a display column name. With a recipe it asks the recipe, otherwise it asks
 * TableColumnDefaultTranslator, which is what the no-argument constructor always leads to.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;

public class DefaultTranslator implements TableFieldTranslator {

    private GarrevexTableRecipe recipe;

    public DefaultTranslator(GarrevexTableRecipe recipe) {
        this.recipe = recipe;
    }

    public DefaultTranslator() {
        this(null);
    }

    @Override
    public String translateField(String selectionId, String table, String field) {

        if (recipe != null) {

            return recipe.translateColumnName(field);

        } else {
            // A non-empty selection id is the lookup key. A null or empty id falls back to the
            // table name.
            return TableColumnDefaultTranslator.getTranslatedName((selectionId != null && !selectionId.isEmpty()) ? selectionId : table, field);
        }
    }
}
