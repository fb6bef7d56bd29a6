/*
 * Backing storage for serialized table recipes keyed by table id; TablePersistance reaches it only
 * through its static recipeStore field.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings;

import java.util.List;

public interface TableRecipeStore {
	public List<String> getTableIdsFromPartialPath(String partialPath, boolean recursive);

	public byte[] getStoredTableRecipe(String tableId);

	public void setStoredTableRecipe(String tableId, byte[] recipeAsBytes);

	public void removeStoredTableRecipe(String tableId);
}
