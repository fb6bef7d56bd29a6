/*
 * Single-method factory that each FakturawebOrderType constant supplies as a lambda to build its
 * table recipe.
 */
package com.garrevex.olfi.modules.klargjoring.fw;

import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

public interface TableRecipeProvider {
    
    GarrevexTablePersistableRecipe createRecipe();
    
}
