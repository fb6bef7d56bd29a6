/*
 * Holds an import recipe together with the CMS node that stores it. Both fields stay null after
 * the no-argument constructor until they are set, and either can be replaced through its setter.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.storage;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;

public class RecipeStorageLink {

    private rep_nodeObject storageLink;
    private ImportRecipe recipe;

    public RecipeStorageLink(rep_nodeObject storageLink, ImportRecipe recipe) {
        this.storageLink = storageLink;
        this.recipe = recipe;
    }

    public RecipeStorageLink() {
    }

    public ImportRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(ImportRecipe recipe) {
        this.recipe = recipe;
    }

    public rep_nodeObject getStorageLink() {
        return storageLink;
    }

    public void setStorageLink(rep_nodeObject storageLink) {
        this.storageLink = storageLink;
    }

}
