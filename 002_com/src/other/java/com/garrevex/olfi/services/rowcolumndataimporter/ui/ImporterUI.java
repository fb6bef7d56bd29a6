/*
 * Takes the user from choosing or building an import recipe to running the import behind a
 * progress dialog. showImportUI fetches the recipes stored for the importer and type. With none it
 * opens the recipe editor directly; otherwise it opens a selector whose buttons can edit, delete
 * or create recipes, each through showRecipeEditor. A chosen recipe that lacks a required field
 * goes back to the editor and is saved again. The type's data extractor then turns the source
 * stream into a result set, which the importer's processor consumes while reporting progress to
 * the dialog.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.ui;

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

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class ImporterUI {

    /**
     * Returns false when the user cancels any of the dialogs or when reading the source fails.
     * Returns true only when the progress dialog ends with result 3.
     */
    public static boolean showImportUI(final ImportType type, final Importer importer, final ImportSource importSource) throws IOException {
        List<rep_nodeObject> storedImportRecipesForImportType = ImportTemplateStorage.getStoredImportRecipesForImportType(importer, type);
        RecipeStorageLink recipe;
        // With no stored recipes the selector is skipped, so its setSelectedIndex(0) never runs on
        // an empty list.
        if (storedImportRecipesForImportType.isEmpty()) {
            recipe = showRecipeEditor(type, importer, importSource, null);
        } else {
            recipe = showRecipeSelector(type, importer, importSource, storedImportRecipesForImportType);
        }
        if (recipe == null) {
            /**
             * Bruker avbrøt
             */
            return false;
        } else {
            /**
             * Recipe ok
             */
            if (!ImportRecipeHelper.isAllRequiredFieldsSetInRecipe(recipe.getRecipe(), importer)) {
                // A stored recipe can be older than a field the importer now requires. The user is
                // told, and the same stored node is reopened in edit mode.
                MessageBox.createMessageBox("Nytt felt", "Det er kommet et nytt påkrevet felt siden oppskriften ble laget!").showDialog();
                recipe = showRecipeEditor(type, importer, importSource, recipe.getStorageLink());
                if (recipe != null) {
                    // For a stored node, showRecipeEditor returns the node with the edited recipe
                    // without saving. The recipe is therefore saved here under the node's existing
                    // name, and the link is rebuilt from the node the save returns.
                    recipe = new RecipeStorageLink(ImportTemplateStorage.saveImportRecipe(importer, type, recipe.getStorageLink().getName(), recipe.getStorageLink(), recipe.getRecipe()), recipe.getRecipe());
                }
            }
            final DataExtractor createDataExtractor = type.getFactory().createDataExtractor();
            final ZProgressDialog createProgressBar = MessageBox.createProgressBar("Import av: " + type.getName() + " fra " + importSource.getSourceIdentifier());
            // Only reachable as null when the editor reopened above was cancelled.
            if (recipe == null) {
                return false;
            }
            // Copied into a final local so the anonymous task can read it, because recipe may be
            // reassigned above.
            final ImportRecipe r = recipe.getRecipe();
            // The task uses the progress dialog as its worker. It first builds the result set from
            // the source through the extractor, then lets the importer's processor work through
            // it.
            createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                @Override
                public void run() {
                    try {
                        setProgressText("Henter inn data fra kilden " + importSource.getSourceIdentifier());
                        RowColumnDataImportResultSet resultSet = createDataExtractor.getResultSet(importSource.getInputStream(), importer, r);
                        RowColumnDataProcessor importProcessor = importer.getImportProcessor();
                        setProgressText("Begynner å analysere og importere data til databasen");
                        // The adapter forwards the processor's step count, current step and text
                        // straight to the progress dialog, so the processor only sees the
                        // ProgressDialogUpdater interface.
                        importProcessor.processResultSet(resultSet, new ProgressDialogUpdater() {

                            @Override
                            public void setMaxSteps(int steps) {
                                createProgressBar.setMaximumProgress(steps);
                            }

                            @Override
                            public void setCurrentStep(int step) {
                                createProgressBar.setValue(step);
                            }

                            @Override
                            public void setProgressText(String text) {
                                createProgressBar.setProgressText(text);
                            }
                        }, importSource);
                    } catch (IOException ex) {
                        // A read failure records the message with its exception and sets the
                        // result to -1, which makes showImportUI return false.
                        addErrorMessage("Kunne ikke lese data fra kilden!", ex);
                        createProgressBar.setResult(-1);
                    }
                }
            });
            createProgressBar.showDialog();
            // Success is read from the dialog's result; only 3 counts, so the -1 set on a read
            // error yields false.
            return createProgressBar.getResult() == 3;
        }
    }

    /**
     * Opens the editor on the stored recipe when node is given, otherwise on a fresh one, and
     * returns null if the dialog is not accepted. For a stored node it returns that node with the
     * recipe and does not save; the caller saves. For a new recipe it asks for a name and saves
     * under it; cancelling the name prompt returns null and nothing is stored.
     */
    private static RecipeStorageLink showRecipeEditor(final ImportType type, final Importer importer, final ImportSource importSource, final rep_nodeObject node) {
        ImportRecipe r = null;
        if (node != null) {
            r = ImportTemplateStorage.getImportRecipeFromBinaryOwner(node);
        } else {
            r = new ImportRecipe();

        }
        // The analyzer is built on the same recipe object the dialog edits. node != null puts the
        // dialog into edit mode, where Next keeps the stored column choices instead of overwriting
        // them with suggestions.
        final ImportRecipeEditorDialog importRecipeEditorDialog = new ImportRecipeEditorDialog(type.getFactory().createDataAnalyzer(r, importSource), r, importer, node != null);
        importRecipeEditorDialog.setPreferredSize(new Dimension(800, 750));
        importRecipeEditorDialog.showDialogInCenter();
        // r is returned as it stands once the dialog is accepted, so any changes the dialog makes
        // must be made on this same object.
        if (((Integer) importRecipeEditorDialog.getExitValue()).intValue() == 1337) {
            /**
             * IKKE AVBRYT
             */
            if (node != null) {
                return new RecipeStorageLink(node, r);
            } else {
                String jobName = "";
                jobName = InputBox.showTextInputBoxSingleLine("Ny oppskirft", "Anngi et navn på oppskriften", null);
                // A null answer means the name prompt was cancelled and ends the loop; an empty
                // answer asks again.
                while (jobName != null && jobName.isEmpty()) {
                    jobName = InputBox.showTextInputBoxSingleLine("Ny oppskirft", "Anngi et navn på oppskriften", null);
                }
                if (jobName != null) {
                    return new RecipeStorageLink(ImportTemplateStorage.saveImportRecipe(importer, type, jobName, node, r), r);
                }
            }
        }
        return null;
    }

    /**
     * Shows the stored recipes in a combo box and returns the chosen link, or null unless the
     * dialog closes with result 3. The two value holders carry a recipe and node out of the edit
     * and new actions. When they are empty, a plain confirm loads the recipe of the selected node.
     * The delete action also removes entries from the caller's list.
     */
    private static RecipeStorageLink showRecipeSelector(final ImportType type, final Importer importer, final ImportSource importSource, final List<rep_nodeObject> storedImportRecipesForImportType) {
        final ValueHolder recipeHolder = new ValueHolder(null);
        final ValueHolder nodeHolder = new ValueHolder(null);
        final InputDialog createInputBox = InputBox.createInputBox("Velg import oppskrift for " + type.getName());
        final JComboBox jComboBox = new JComboBox(storedImportRecipesForImportType.toArray());
        // Each entry is shown by its node name rather than by the object's toString.
        jComboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
                final JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    l.setText(((rep_nodeObject) value).getName());

                }
                return l;
            }
        });
        // Requires a non-empty list, which showImportUI checks before calling.
        jComboBox.setSelectedIndex(0);
        createInputBox.addInputField("Oppskirft", jComboBox);
        createInputBox.addHelpButton(new AbstractAction("Endre oppskrift") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                final rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                if (selectedItem != null) {
                    RecipeStorageLink showRecipeEditor = showRecipeEditor(type, importer, importSource, selectedItem);
                    if (showRecipeEditor != null) {
                        // Starting from the empty string makes the loop ask at least once,
                        // offering the current name as the default.
                        String jobName = "";
                        while (jobName != null && jobName.isEmpty()) {
                            jobName = InputBox.showTextInputBoxSingleLine("Nytt navn?", "Anngi et navn på oppskriften", null, selectedItem.getName());
                        }
                        if (jobName != null) {
                            // Saved against the selected node under the possibly new name; the
                            // node the save returns is the one handed back.
                            rep_nodeObject saveImportRecipe = ImportTemplateStorage.saveImportRecipe(importer, type, jobName, selectedItem, showRecipeEditor.getRecipe());
                            recipeHolder.setValue(showRecipeEditor.getRecipe());
                            nodeHolder.setValue(saveImportRecipe);
                            // Result 3 is what the check after showDialog treats as accepted, so a
                            // finished edit also chooses the recipe and closes the selector.
                            createInputBox.setResult(3);
                            createInputBox.dispose();
                        }
                    }
                }
            }
        });
        createInputBox.addHelpButton(new AbstractDeleteAction("Slett valgte") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                final rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                if (selectedItem != null) {
                    ImportTemplateStorage.deleteRecipe(selectedItem);
                    // The caller's list is changed as well. The combo gets a fresh model built
                    // from it, because DefaultComboBoxModel keeps its own copy of the array.
                    storedImportRecipesForImportType.remove(selectedItem);
                    jComboBox.setModel(new DefaultComboBoxModel(storedImportRecipesForImportType.toArray()));
                    // Emptying the holders makes the final step fall back to the combo selection.
                    recipeHolder.setValue(null);
                    nodeHolder.setValue(null);
                }
            }
        });

        createInputBox.addOtherButton(new AbstractNewAction("Ny oppskrift") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // A new recipe is named and saved inside showRecipeEditor, so its stored node can
                // be handed back directly.
                final RecipeStorageLink showRecipeEditor = showRecipeEditor(type, importer, importSource, null);
                if (showRecipeEditor != null) {
                    nodeHolder.setValue(showRecipeEditor.getStorageLink());
                    recipeHolder.setValue(showRecipeEditor.getRecipe());
                    createInputBox.setResult(3);
                    createInputBox.dispose();
                }
            }
        });

        if (createInputBox.showDialog() == 3) {
            ImportRecipe r = (ImportRecipe) recipeHolder.getValue();
            final rep_nodeObject n = (rep_nodeObject) nodeHolder.getValue();
            // The holders are set only by the edit and new actions; a plain confirm leaves them
            // empty and loads the selected node's stored recipe instead.
            if (n != null && n != null) {
                return new RecipeStorageLink(n, r);
            } else {
                final rep_nodeObject selectedItem = (rep_nodeObject) jComboBox.getSelectedItem();
                return new RecipeStorageLink(selectedItem, ImportTemplateStorage.getImportRecipeFromBinaryOwner(selectedItem));
            }
        }
        return null;
    }
}
