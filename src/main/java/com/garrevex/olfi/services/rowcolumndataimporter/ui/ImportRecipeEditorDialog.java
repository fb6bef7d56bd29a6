/*
 * A two-step dialog for building or editing an import recipe. The first step shows the analyzer's
 * own view of the source. Next asks the analyzer for its column identifiers and replaces that view
 * with a scrollable list of rows, one per supported field, each bound to the recipe. Back restores
 * the first view, and the enabled and visible states of the buttons follow whichever step is
 * shown. Finish accepts only when every non-nullable field has a column or a usable default, and
 * then sets the exit value.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.ui;

import com.jidesoft.swing.JideBoxLayout;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.FormatException;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.DataAnalyzer;
import com.garrevex.olfi.services.rowcolumndataimporter.util.ImportRecipeHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPanel;

public class ImportRecipeEditorDialog extends IntegerStandardDialog {

    private final DataAnalyzer analyzer;
    private final ImportRecipe recipe;
    private final List<ImportField> fieldsToImport;
    private final AbstractButton backButton;
    private final AbstractButton nextButton;
    private final AbstractButton finishButton;
    private final AbstractButton autoSuggest;
    /**
     * True when an existing recipe is edited, in which case Next keeps the recipe's columns
     * instead of auto-suggesting them.
     */
    private final boolean edit;

    public ImportRecipeEditorDialog(DataAnalyzer analyzer, ImportRecipe recipe, Importer importer, boolean edit) {
        super("Import av " + importer.getName() + " fra " + analyzer.getName(), "Importer data til Garrevex", GarrevexIcons.getIcon("images/32/import.png"));
        this.recipe = recipe;
        // The importer's supported fields decide both the rows shown on the second step and the
        // fields checked on Finish.
        this.fieldsToImport = importer.getSupportedFields();
        this.analyzer = analyzer;
        setView(analyzer.getView());
        backButton = addAffirmativeButton(new AbstractAction("Tilbake", GarrevexIcons.getIcon("images/16/media_step_back.png")) {

            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                back();
            }
        });
        nextButton = addAffirmativeButton(new AbstractAction("Neste", GarrevexIcons.getIcon("images/16/media_step_forward.png")) {

            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        finishButton = addAffirmativeButton(new AbstractAction("Ferdig", GarrevexIcons.getIcon("images/16/check.png")) {

            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                finished();
            }
        });
        // Shown only on the second step. It suggests columns even in edit mode, then calls next to
        // rebuild the rows from the updated recipe. A FormatException here is only logged.
        autoSuggest = addHelpButton(new AbstractAction("Foreslå kolonner", GarrevexIcons.getIcon("images/16/magic-wand.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    List<ColumnIdentifier> columnIdentifiers = analyzer.getColumnIdentifiers();
                    ImportRecipeHelper.autoSuggestColumns(recipe, fieldsToImport, columnIdentifiers);
                    next();
                } catch (FormatException ex) {
                    Logger.getLogger(ImportRecipeEditorDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // Starts on the first step, where only Next and the abort button can be used.
        backButton.setEnabled(false);
        finishButton.setEnabled(false);
        autoSuggest.setVisible(false);
        addDefaultAbortButton("Avbryt");
        // Set last, but read only by next, which runs from button actions after construction.
        this.edit = edit;
    }

    private void back() {
        // Reverses the button and banner changes made by next.
        getBanner().setVisible(true);
        setView(analyzer.getView());
        backButton.setEnabled(false);
        finishButton.setEnabled(false);
        autoSuggest.setVisible(false);
        nextButton.setEnabled(true);
        getViewWrapper().updateUI();
    }

    private void next() {
        // Reading the column identifiers first means a FormatException aborts before the view
        // changes, so the dialog stays on the first step and shows the error.
        try {
            /**
             * Check if the analyzer or recipe is faulty
             */
            List<ColumnIdentifier> columnIdentifiers = analyzer.getColumnIdentifiers();
            // A new recipe gets suggested columns each time Next runs; an edited recipe keeps its
            // stored mapping.
            if (!edit) {
                ImportRecipeHelper.autoSuggestColumns(recipe, fieldsToImport, columnIdentifiers);
            }
            JPanel wrapper = new JPanel();
            wrapper.setLayout(new JideBoxLayout(wrapper, JideBoxLayout.PAGE_AXIS));
            /**
             * Create the header
             */
            wrapper.add(FieldRowBuilder.getFieldHeaderRow(), JideBoxLayout.FIX);

            // One fixed-size row per supported field, in the importer's order, each built against
            // the same recipe.
            for (ImportField f : fieldsToImport) {
                wrapper.add(FieldRowBuilder.getFieldRow(f, columnIdentifiers, recipe), JideBoxLayout.FIX);

            }
            setView(new ScrollPane(wrapper));
            getBanner().setVisible(false);
            getViewWrapper().updateUI();
            backButton.setEnabled(true);
            nextButton.setEnabled(false);
            finishButton.setEnabled(true);
            autoSuggest.setVisible(true);
        } catch (FormatException ex) {
            MessageBox.createErrorMessageBox("Formatfeil", ex.getMessage(), ex, false).showDialog();

        }
    }

    private void finished() {
        System.out.println("validate");
        String validateNotNull = validateNotNull();
        // A null result means every required field is covered. Otherwise the message lists the
        // failing fields and the dialog stays open.
        if (validateNotNull != null) {
            MessageBox.createErrorMessageBox("Feil", "Følgende felter kan ikke ha \"Ingen\" som kolonne og være uten standardverdi:\n\n" + validateNotNull).showDialog();
        } else {
            // Exit value the callers check for a finished recipe
            setExitValue(1337);
            dispose();
        }
    }

    /**
     * Returns null when every field passes, otherwise the failing names in Arrays.toString form,
     * for example "[A, B]".
     */
    private String validateNotNull() {
        List<String> ret = new ArrayList<>();
        for (ImportField f : fieldsToImport) {
            System.out.println("sjekker: " + f.getImportFieldTranslatedName());
            // Only non-nullable fields are checked, and only when they have no column; a field
            // with a column passes whatever its default.
            if (!f.isNullAllowed()) {
                System.out.println("skal kontrolleres");
                String col = recipe.getColumnIndexForImportField(f);
                System.out.println("kolonne: " + col);
                if (col == null || col.isEmpty()) {
                    /*
                     * Mangler kolonne
                     */
                    String def = recipe.getDefaultValue(f);
                    // A missing or empty default leaves the field with no value at all.
                    if (def == null || def.isEmpty()) {

                        ret.add(f.getImportFieldTranslatedName());

                    } else {
                        System.out.println("standard verdi: " + def);
                        try {
                            // For the numeric types zero counts as no value. A BigDecimal default
                            // of "0.00" compares equal to ZERO and fails, and so does an integer
                            // default of exactly "0". Other data types pass with any non-empty
                            // default.
                            switch (f.getDataType()) {
                                case BigDecimalType:
                                    if (BigDecimal.ZERO.compareTo(new BigDecimal(def)) == 0) {

                                        ret.add(f.getImportFieldTranslatedName());

                                    }
                                    break;
                                case IntegerType:
                                    if (def.equals("0")) {

                                        ret.add(f.getImportFieldTranslatedName());

                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // An unparseable default, such as "abc" for a BigDecimal field, throws
                            // in the constructor and is reported like a missing value.
                            ret.add(f.getImportFieldTranslatedName());
                        }
                    }
                }
            }
        }
        if (ret.isEmpty()) {
            return null;
        } else {
            return Arrays.toString(ret.toArray());
        }
    }

}
