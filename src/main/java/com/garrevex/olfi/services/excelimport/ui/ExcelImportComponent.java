/*
 * Builds a Swing panel and dialog that import rows from the first sheet of an .xls workbook into a
 * chosen model class. The panel has a searchable combo box of importable classes, a table of the
 * selected class's importable fields, and a remembered checkbox for template use. Changing the
 * combo selection refills the field table. The static factories wrap the panel in a dialog whose
 * affirmative button asks for confirmation and then runs an import action. That action picks a
 * file, remembers its folder, and hands the sheet to ExcelImport.updateTable inside a progress
 * dialog, which reports success or failure.
 */
package com.garrevex.olfi.services.excelimport.ui;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.gui.actions.AbstractActionWrapper;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.OkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.services.excelimport.ExcelImport;
import com.garrevex.olfi.services.excelimport.ExcelImportError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * En komponent som lar brukeren importere data fra excel-regneark
 */
public class ExcelImportComponent extends JPanel {

    private final ExcelImportView view = new ExcelImportView();
    /**
     * Lists importable model classes; both the renderer and the search show them by table name
     * rather than by the class's toString.
     */
    private final JComboBox table;
    private final JComponent fieldTable;
    /**
     * Keeps its state under the key given here and starts checked; its value is read at click time
     * and passed to the import as useTemplate.
     */
    private final RememberingCheckBox useDefaultTemplateIfAny = new RememberingCheckBox("ExcelImportComponentUseTemplate", true, "Bruk mal ved opprettelse (om mal finnes)");

    public ExcelImportComponent() {
        // The cast picks the List constructor over the Class one; a null list means every class
        // ExcelImport reports as importable is offered.
        this((List) null);
    }

    public ExcelImportComponent(Class forcedClass) {
        // Wraps the single class in a one-element list, so the combo box offers only that class.
        this(Arrays.asList(forcedClass));
    }

    public ExcelImportComponent(final List<Class> forcedClass) {
        super(new BorderLayout());
        setPreferredSize(new Dimension(800, 600));
        add(view);

        // A null list and an empty list both fall back to ExcelImport's full list of importable
        // classes.
        if (forcedClass != null && !forcedClass.isEmpty()) {
            table = new JComboBox(forcedClass.toArray());
        } else {
            table = new JComboBox(ExcelImport.getValidClassesForImport().toArray());
        }

        GarrevexTableDefaultRecipeImplementation garrevexTableDefaultRecipeImplementation = new GarrevexTableDefaultRecipeImplementation();
        // Only the name and type columns of each Field row are shown, in that order.
        garrevexTableDefaultRecipeImplementation.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "type"));
        final GarrevexTable<Field> createTable = GarrevexTableFactory.createTable(garrevexTableDefaultRecipeImplementation, new ArrayList<Field>(), getClass().getDeclaredFields()[0]);
        fieldTable = createTable.getView();

        table.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Refills the field table on every selection change, so it follows the class
                // currently chosen.
                populateTable(createTable, (Class) table.getSelectedItem());
            }
        });
        // Initial fill for the class the combo box selects first, since no action event fires for
        // that selection.
        populateTable(createTable, (Class) table.getSelectedItem());
        table.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                listCellRendererComponent.setText(ExcelImport.getTableNameFromClassName((Class) value));
                return listCellRendererComponent;
            }
        });

        ComboBoxSearchable combox = new ComboBoxSearchable(table) {
            @Override
            protected String convertElementToString(Object o) {
                // Uses the same text as the renderer, so typed searches match what the user sees
                // in the list.
                return ExcelImport.getTableNameFromClassName((Class) o);
            }
        };
        // Activates the search on the combo box built above.
        combox.installListeners();


        // Called last, after table and fieldTable have been assigned, so every field handed over
        // with this already holds its component.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    public JComboBox getTable() {
        return table;
    }

    public RememberingCheckBox getUseDefaultTemplateIfAny() {
        return useDefaultTemplateIfAny;
    }

    /**
     * Both steps are queued on the event dispatch thread whatever thread calls this. The add is
     * queued from inside the removal task, so it runs only after the old rows are gone. The class
     * is captured at call time, not read again when the task runs.
     */
    private void populateTable(final GarrevexTable<Field> table, final Class aClass) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.getRowManager().removeAllRows();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.getRowManager().addRows(ExcelImport.getValidFieldsForImport(aClass));
                        table.resizeColumns();
                    }
                });
            }
        });
    }

    public static StandardDialog createAsDialog(JComponent parent) {
        // A null forced list offers every importable class.
        return createAsDialog(parent, null);
    }

    public static StandardDialog createAsDialog(JComponent parent, List<Class> forcedClass) {

        return createAsDialog(parent, forcedClass, "Import fra XLS", GarrevexIcons.getIcon("images/32/import.png"));
    }

    public static StandardDialog createAsDialog(JComponent parent, List<Class> forcedClass, String title, ImageIcon icon) {
        final StandardDialog standardDialog = new StandardDialog(parent, title, null, icon, true);
        final ExcelImportComponent excelImportComponent = new ExcelImportComponent(forcedClass);
        standardDialog.setView(excelImportComponent);
        standardDialog.addDefaultAbortButton();
        // The affirmative button runs the import action through a wrapper: beforeActionPerformed
        // asks the user to confirm, and afterActionPerformed disposes the dialog.
        standardDialog.addAffirmativeButton(new AbstractActionWrapper(createImportAction(excelImportComponent)) {
            @Override
            public void afterActionPerformed(ActionEvent e) {
                standardDialog.dispose();
            }

            @Override
            public boolean beforeActionPerformed(ActionEvent e) {

                // Returns the user's answer from the confirmation box to the wrapper.
                return QuestionDialogHelper.showQuestionMessageBox(parent, "Bekreft import", "Ved import til enkelte systemregisteret kan systemet bli ustabilt eller \u00f8delagt. \u00d8nsker du \u00e5 fortsette?");
            }
        });
        return standardDialog;
    }

    /**
     * Reads the combo selection and the checkbox when clicked, not when created. It builds a fresh
     * file-picking action for each click, so each click opens a new chooser at the last stored
     * folder.
     */
    public static Action createImportAction(final ExcelImportComponent excelImportComponent) {
        return new AbstractOkAction("Import") {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExcelImportComponent.createImportAction(excelImportComponent, (Class<? extends GarrevexModel>) excelImportComponent.getTable().getSelectedItem(), excelImportComponent.getUseDefaultTemplateIfAny().isSelected()).actionPerformed(e);
            }
        };
    }

    public static Action createImportAction(final Component parent, final Class<? extends GarrevexModel> type, final boolean useTemplate) {
        return new AbstractSimpleProgressAction(new OkAction("Importer")) {
            // The starting folder is read from the network store under the same key that the
            // approve branch writes back, with the user's home folder as the second argument; both
            // fields are built once per action object.
            final File file = FilePathManager.getNetworkStore().getFile("importexcel", FilePathManager.getUserHomeFolder());
            final JFileChooser createFileChooser = FileChooserFactory.createFileChooser(file, null, null, FileChooserFactory.createFileFilter("Excel 97-2003 filer", "xls"));

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancelling or closing the chooser does nothing; only an approved file is
                // remembered and imported.
                if (createFileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = createFileChooser.getSelectedFile();

                    // Stores the chosen file's folder so that the next chooser opens there.
                    FilePathManager.getNetworkStore().setFile("importexcel", selectedFile.getParentFile());
                    // Hands over to the parent class's progress handling; the runnable below reads
                    // the file again from the chooser.
                    super.actionPerformed(e);
                }
            }

            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        // Read back from the chooser, which still holds the file approved before
                        // super.actionPerformed was called.
                        File selectedFile = createFileChooser.getSelectedFile();
                        try {
                            setProgressText("Importerer '" + selectedFile.getAbsolutePath() + "'");
                            Workbook wb = WorkbookFactory.create(new FileInputStream(selectedFile));
                            // Only the first sheet is imported; any further sheets are not read.
                            Sheet sheetAt = wb.getSheetAt(0);
                            StringBuilder log = new StringBuilder();
                            // Import details collect in log and are printed to standard output
                            // afterwards; the dialog gets only a short completion message.
                            ExcelImport.updateTable(type, sheetAt, log, useTemplate);
                            System.out.println("\n\nimportLog: ");
                            System.out.println(log);
                            System.out.println("\n\n");
                            addCompletionMessage("Importen er ferdig");
                        } catch (ExcelImportError ex) {
                            // Each failure type gets its own message in the progress dialog.
                            // Import errors carry ExcelImportError's text, read errors name the
                            // file, and InvalidFormatException means the workbook factory could
                            // not parse the file.
                            addErrorMessage("Det oppstod en feil under import: " + ex.getMessage(), ex);
                        } catch (IOException ex) {
                            addErrorMessage("Kunne ikke lese fra fil '" + selectedFile.getAbsolutePath() + "'", ex);
                        } catch (InvalidFormatException ex) {
                            addErrorMessage("Filen er ikke i excel 2003 format. Pass p\u00e5 at filen endre  p\u00e5 .xls '", ex);
                        }
                    }
                };
            }
        };
    }
}
