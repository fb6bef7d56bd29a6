/*
 * Stores import recipes as CMS documents in a folder whose path is built from the root path, the
 * importer's id and the import type's id. Listing reads the child documents of that folder. Saving
 * turns the recipe into bytes with ImportRecipeHelper and writes them on a node. Loading reads a
 * node's bytes back into a recipe. A node that already has a path keeps it on save unless a
 * non-empty recipe name is given.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.storage;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.util.ImportRecipeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class ImportTemplateStorage {

    private final static String rootPath = "/rowcolumndataimporter/";

    public static List<rep_nodeObject> getStoredImportRecipesForImportType(
            Importer importer,
            ImportType type) {
        // For example, importer id "x" and type id "y" give the folder
        // "/rowcolumndataimporter/x/y".
        List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(rootPath + importer.getImportId() + "/" + type.getId());
        // A null from the CMS becomes an empty list, so callers can always iterate the result.
        if (childDocuments != null) {
            return childDocuments;
        }
        return new ArrayList<>();
    }

    public static rep_nodeObject saveNewImportRecipe(
            Importer importer,
            ImportType type,
            String recipeName,
            ImportRecipe recipeToSave) {
        return saveImportRecipe(importer, type, recipeName, null, recipeToSave);
    }

    public static rep_nodeObject saveImportRecipe(
            Importer importer,
            ImportType type,
            String recipeName,
            rep_nodeObject binaryOwner,
            ImportRecipe recipeToSave) {
        rep_nodeObject nodeToSave = binaryOwner;
        if (nodeToSave == null) {
            nodeToSave = new rep_nodeObject();
        }
        // A node is placed only when it has no path yet or a non-empty name is given. Otherwise,
        // for example when re-saving a loaded node with a null name, it is overwritten where it
        // is.
        if (nodeToSave.getPath() == null || nodeToSave.getPath().isEmpty() || (recipeName != null && !recipeName.isEmpty())) {
            nodeToSave.setName(recipeName);
            nodeToSave.setParentpath(rootPath + importer.getImportId() + "/" + type.getId());
            nodeToSave.setPath(nodeToSave.getParentpath() + "/" + recipeName);
        }
        System.out.println(new String(ImportRecipeHelper.importRecipeToBytes(recipeToSave)));

        // The bytes are produced again here, apart from those printed above.
        CmsDbTools.saveCmsNode(nodeToSave, ImportRecipeHelper.importRecipeToBytes(recipeToSave));
        return nodeToSave;
    }

    public static void deleteRecipe(rep_nodeObject binaryOwner) {
        CmsDbTools.deleteDocument(binaryOwner);
    }

    public static ImportRecipe getImportRecipeFromBinaryOwner(
            rep_nodeObject binaryOwner) {
        try {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(binaryOwner);
            return ImportRecipeHelper.importRecipeFromBytes(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(ImportTemplateStorage.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A DataFormatException is logged and an empty recipe is returned, so callers never get
        // null from a decoding failure.
        return new ImportRecipe();
    }

}
