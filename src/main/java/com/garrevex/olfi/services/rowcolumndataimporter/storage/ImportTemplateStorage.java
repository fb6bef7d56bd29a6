/*
 * Stores import recipes as CMS documents in a folder chosen by importer id and import type id
 * under a fixed root, with each recipe turned into bytes by ImportRecipeHelper. Listing reads the
 * child documents of that folder. Saving creates or reuses a node, places it in the folder and
 * writes the bytes. Loading reads the bytes back into a recipe.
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

    /**
     * Every recipe folder is rootPath + importer id + "/" + type id, so importer "a" with type "b"
     * gives "/rowcolumndataimporter/a/b".
     */
    private static final String rootPath = "/rowcolumndataimporter/";

    public static List<rep_nodeObject> getStoredImportRecipesForImportType(Importer importer,ImportType importType){
        List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(rootPath + importer.getImportId() + "/" + importType.getId());
        // A null answer from the CMS becomes an empty mutable list, so callers can use isEmpty and
        // remove without checking for null.
        if(childDocuments!=null){
            return childDocuments;
        }else{
            return new ArrayList<>();
        }
    }

    public static rep_nodeObject saveNewImportRecipe(Importer importer, ImportType type, String recipeName, ImportRecipe recipeToSave) throws Exception {
        return ImportTemplateStorage.saveImportRecipe(importer,type,recipeName,null,recipeToSave);
    }

    public static rep_nodeObject saveImportRecipe(Importer importer, ImportType type, String recipeName, rep_nodeObject binaryOwner, ImportRecipe recipeToSave) throws Exception {
        rep_nodeObject nodeToSave = binaryOwner;
        if(nodeToSave == null){
            nodeToSave = new rep_nodeObject();
        }
        // The node gets a new name and path when it has no path yet or when a non-empty name is
        // given, which puts it at parentpath + "/" + name. An existing node passed with a null or
        // empty name keeps its path and only has its content overwritten.
        if(nodeToSave.getPath()==null || nodeToSave.getPath().isEmpty() || (recipeName!=null && !recipeName.isEmpty())){
            nodeToSave.setName(recipeName);
            nodeToSave.setParentpath(rootPath + importer.getImportId() + "/" + type.getId());
            nodeToSave.setPath(nodeToSave.getParentpath() + "/" + recipeName);
        }
        System.out.println(new String(ImportRecipeHelper.importRecipeToBytes(recipeToSave)));
        // Node metadata and the recipe bytes are written in one call, and exceptions from the CMS
        // reach the caller.
        CmsDbTools.saveCmsNode(nodeToSave,ImportRecipeHelper.importRecipeToBytes(recipeToSave));
        return nodeToSave;
    }

    public static void deleteRecipe(rep_nodeObject binaryOwner){
        CmsDbTools.deleteDocument(binaryOwner);
    }

    public static ImportRecipe getImportRecipeFromBinaryOwner(rep_nodeObject binaryOwner) {
        try {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(binaryOwner);
            return ImportRecipeHelper.importRecipeFromBytes(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(ImportTemplateStorage.class.getName()).log(Level.SEVERE, null, ex);
            return new ImportRecipe();
        }
    }

}
