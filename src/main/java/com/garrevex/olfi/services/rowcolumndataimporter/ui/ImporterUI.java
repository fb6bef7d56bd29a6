/*
 * Runs an import through Swing dialogs in three steps: pick or create a recipe, make sure it
 * covers the importer's required fields, then extract and process the source inside a progress
 * dialog. With no stored recipes the editor opens directly, and otherwise a selector lists them.
 * The selector's buttons can edit, delete or create recipes, and they pass their result through
 * two ValueHolders that are read after the modal dialog closes. The import counts as successful
 * only when the progress dialog ends with ZDialog.OK.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ProgressDialogUpdater;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.RowColumnDataProcessor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.DataExtractor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.olfi.services.rowcolumndataimporter.storage.ImportTemplateStorage;
import com.garrevex.olfi.services.rowcolumndataimporter.storage.RecipeStorageLink;
import com.garrevex.olfi.services.rowcolumndataimporter.util.ImportRecipeHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class ImporterUI {

    /**
     * Returns false when no recipe comes out of the dialogs. Exceptions from the editor are logged
     * and swallowed here, which leaves the recipe null and takes that same false path.
     */
    public static boolean showImportUI(ImportType importType, Importer importer,ImportSource importSource) throws IOException {
        List<rep_nodeObject> storedImportRecipesForImportType = ImportTemplateStorage.getStoredImportRecipesForImportType(importer,importType);
        RecipeStorageLink recipe = null;
        // With nothing stored, the editor opens on a null node, so an accepted recipe is saved as
        // a new document under a name the user types in.
        if(storedImportRecipesForImportType.isEmpty()){
            try {
                recipe = showRecipeEditor(importType,importer,importSource,null);
            } catch (Exception ex) {
                Logger.getLogger(ImporterUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else{
            recipe = showRecipeSelector(importType,importer,importSource,storedImportRecipesForImportType);
        }
        if(recipe==null)
            return false;
        // A stored recipe can lack a field the importer now requires. The user is warned, the
        // editor reopens on the stored node, and the result is saved again under that node's
        // current name. Because the name is non-empty, the path is recomputed to the same folder
        // and name.
        if(!ImportRecipeHelper.isAllRequiredFieldsSetInRecipe(recipe.getRecipe(),importer)){
            //There is a new required field, show the recipe editor
            MessageBox.createMessageBox("Nytt felt","Det er kommet et nytt påkrevet felt siden oppskriften ble laget!").showDialog();
            try {
                recipe = showRecipeEditor(importType,importer,importSource,recipe.getStorageLink());
                if(recipe!=null){
                    recipe = new RecipeStorageLink(ImportTemplateStorage.saveImportRecipe(importer,importType,recipe.getStorageLink().getName(),recipe.getStorageLink(),recipe.getRecipe()),recipe.getRecipe());
                }
            } catch (Exception ex) {
                Logger.getLogger(ImporterUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        final DataExtractor createDataExtractor = importType.getFactory().createDataExtractor();
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Import av: " + importType.getName() + " fra " + importSource.getSourceIdentifier());
        // The re-edit above can be cancelled or can throw, and either case leaves recipe null, so
        // the import stops here.
        if(recipe==null)
            return false;
        // The recipe is copied into a final local so the anonymous task can capture it.
        final ImportRecipe r = recipe.getRecipe();
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
            @Override
            public void run() {
                try {
                    setProgressText("Henter inn data fra kilden " + importSource.getSourceIdentifier());
                    // The extractor reads the source's input stream using the chosen recipe, so
                    // the recipe's settings decide how rows and columns are pulled out.
                    RowColumnDataImportResultSet resultSet = createDataExtractor.getResultSet(importSource.getInputStream(), importer, r);
                    RowColumnDataProcessor importProcessor = importer.getImportProcessor();
                    setProgressText("Begynner å analysere og importere data til databasen");
                    // The adapter forwards the processor's step count, current step and text
                    // straight to the shared progress dialog.
                    importProcessor.processResultSet(resultSet, new ProgressDialogUpdater() {
                        @Override
                        public void setMaxSteps(int maxSteps) {
                            createProgressBar.setMaximumProgress(maxSteps);
                        }

                        @Override
                        public void setCurrentStep(int value) {
                            createProgressBar.setValue(value);
                        }

                        @Override
                        public void setProgressText(String text) {
                            createProgressBar.setProgressText(text);
                        }
                    }, importSource);
                } catch (IOException ex) {
                    this.addErrorMessage("Kunne ikke lese data fra kilden!", ex);
                    createProgressBar.setResult(-1);
                }
            }
        });
        createProgressBar.showDialog();
        // The outcome is taken from the progress dialog's result after showDialog returns, not
        // from the task.
        return createProgressBar.getResult() == ZDialog.OK;
    }

    /**
     * With a node, the stored recipe is loaded and the editor opens in edit mode. Without one, a
     * fresh recipe is used. The recipe object handed to the dialog is the one returned or saved.
     */
    private static RecipeStorageLink showRecipeEditor(ImportType importType, Importer importer, ImportSource importSource, rep_nodeObject cmsNode) throws Exception {
        ImportRecipe r = null;
        if(cmsNode!=null){
            r = ImportTemplateStorage.getImportRecipeFromBinaryOwner(cmsNode);
        }else{
            r = new ImportRecipe();
        }
        ImportRecipeEditorDialog importRecipeEditorDialog = new ImportRecipeEditorDialog(importType.getFactory().createDataAnalyzer(r,importSource),r,importer,cmsNode!=null);
        importRecipeEditorDialog.setPreferredSize(new Dimension(800, 750));
        importRecipeEditorDialog.showDialogInCenter();
        // Only exit value 1337 leads on to returning or saving, and every other value falls
        // through to null.
        if (importRecipeEditorDialog.getExitValue().intValue() == 1337) {
            if(cmsNode!=null){
                // An existing node comes back unsaved, and its callers decide whether and under
                // which name to save.
                return new RecipeStorageLink(cmsNode,r);
            }else{
                //Save the recipe as new
                String jobName = InputBox.showTextInputBoxSingleLine("Ny oppskirft", "Anngi et navn på oppskriften",null);
                // Asks again while the name is empty. A null answer ends the loop and the method
                // returns null without saving anything.
                while(jobName!=null && jobName.isEmpty()){
                    jobName = InputBox.showTextInputBoxSingleLine("Ny oppskirft", "Anngi et navn på oppskriften",null);
                }
                if(jobName!=null){
                    // cmsNode is null on this branch, so saveImportRecipe creates a new node named
                    // jobName.
                    return new RecipeStorageLink(ImportTemplateStorage.saveImportRecipe(importer,importType,jobName,cmsNode,r),r);
                }
            }
        }
        return null;
    }

    private static RecipeStorageLink showRecipeSelector(ImportType importType, Importer importer, ImportSource importSource, List<rep_nodeObject> storedImportRecipesForImportType) {
        //Show input dialog to select the recipe
        ValueHolder recipeHolder = new ValueHolder(null);
        ValueHolder nodeHolder = new ValueHolder(null);
        InputDialog createInputBox = InputBox.createInputBox("Velg import oppskrift for " + importType.getName());
        // The combo holds the caller's rep_nodeObject items. Index 0 is selected below, which
        // relies on the list being non-empty when the method is called, as showImportUI ensures.
        final JComboBox jComboBox = new JComboBox<>(storedImportRecipesForImportType.toArray());
        jComboBox.setRenderer(new DefaultListCellRenderer(){
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Items are shown by node name instead of the default toString.
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value!=null)
                    l.setText(((rep_nodeObject) value).getName());
                return l;
            }
        });
        jComboBox.setSelectedIndex(0);
        createInputBox.addInputField("Oppskrift", jComboBox);
        createInputBox.addHelpButton(new AbstractAction("Endre oppskrift") {
            @Override
            public void actionPerformed(ActionEvent e) {
                rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                if(selectedItem != null){
                    try {
                        RecipeStorageLink showRecipeEditor = ImporterUI.showRecipeEditor(importType, importer, importSource, selectedItem);
                        if(showRecipeEditor!=null){
                            // jobName starts as "" so the prompt runs at least once, prefilled
                            // with the current name.
                            String jobName = "";
                            while(jobName!=null && jobName.isEmpty()){
                                jobName = InputBox.showTextInputBoxSingleLine("Nytt navn?", "Anngi et navn på oppskriften",null,selectedItem.getName());
                            }
                            if(jobName!=null){
                                // The save reuses the selected node, so a changed name moves it to
                                // parentpath + "/" + new name instead of creating a copy. Both
                                // holders are then set and the dialog closes with OK.
                                rep_nodeObject saveImportRecipe = ImportTemplateStorage.saveImportRecipe(importer, importType, jobName, selectedItem, showRecipeEditor.getRecipe());
                                recipeHolder.setValue(showRecipeEditor.getRecipe());
                                nodeHolder.setValue(saveImportRecipe);
                                createInputBox.setResult(ZDialog.OK);
                                createInputBox.dispose();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(ImporterUI.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        });
        createInputBox.addHelpButton(new AbstractDeleteAction("Slett valgte") {
            @Override
            public void actionPerformed(ActionEvent e) {
                rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                if(selectedItem != null){
                    ImportTemplateStorage.deleteRecipe(selectedItem);
                    //Refresh list
                    storedImportRecipesForImportType.remove(selectedItem);
                    jComboBox.setModel(new DefaultComboBoxModel<>(storedImportRecipesForImportType.toArray()));
                    recipeHolder.setValue(null);
                    nodeHolder.setValue(null);
                }
            }
        });
        createInputBox.addOtherButton(new AbstractNewAction("Ny oppskrift") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // A null node makes the editor save the new recipe itself, so its stored node
                    // and recipe can go straight into the holders.
                    RecipeStorageLink showRecipeEditor = ImporterUI.showRecipeEditor(importType, importer, importSource, null);
                    if(showRecipeEditor!=null){
                        nodeHolder.setValue(showRecipeEditor.getStorageLink());
                        recipeHolder.setValue(showRecipeEditor.getRecipe());
                        createInputBox.setResult(ZDialog.OK);
                        createInputBox.dispose();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(ImporterUI.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        if(createInputBox.showDialog() == ZDialog.OK){
            ImportRecipe r = (ImportRecipe) recipeHolder.getValue();
            rep_nodeObject n = (rep_nodeObject) nodeHolder.getValue();
            // A node set by a button action takes priority. Otherwise the recipe of the item still
            // selected in the combo is loaded from storage.
            if(n!=null && n!=null){
                return new RecipeStorageLink(n,r);
            }
            //Get the selected item from list
            rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
            // After deleting every entry the selection can be null, which counts as no recipe chosen.
            if(selectedItem==null)
                return null;
            return new RecipeStorageLink(selectedItem, ImportTemplateStorage.getImportRecipeFromBinaryOwner(selectedItem));
        }
        return null;
    }



}
