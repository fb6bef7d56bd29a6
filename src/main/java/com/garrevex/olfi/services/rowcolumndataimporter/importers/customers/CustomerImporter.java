/*
 * Defines the fields that a row/column import may set on a kundeObject, and supplies the processor
 * that creates one new customer per source row. For each row the processor finds the kundeListener
 * instances for the new object and switches off their org-number check. It then copies the row's
 * values onto the object by property name and restores each listener's earlier setting. The
 * extractor's warnings become messages. After all rows are built, errors block the import,
 * warnings let the user decide, and otherwise every created customer is saved in row order.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers.customers;

import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.DetailsMessageBox;
import com.garrevex.gui.dialog.model.WarningMessageBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FakturaSync;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ProgressDialogUpdater;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.RowColumnDataProcessor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldValue;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldWarning;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class CustomerImporter implements Importer {

    /**
     * Filled once in the constructor; its order is the order in which getSupportedFields reports
     * the fields.
     */
    private final List<ImportField> fields;

    public CustomerImporter() {
        fields = new ArrayList<>();

        // The second argument is the default value, and its type selects the overload: Integer 0
        // for the numeric ids and String for the text fields.
        fields.add(new DefaultGarrevexImportField("kundeid", 0));
        fields.add(new DefaultGarrevexImportField("orgnr", 0));
        fields.add(new DefaultGarrevexImportField("navn", ""));
        fields.add(new DefaultGarrevexImportField("adresse1", ""));
        fields.add(new DefaultGarrevexImportField("adresse2", ""));
        fields.add(new DefaultGarrevexImportField("adresse3", ""));
        fields.add(new DefaultGarrevexImportField("postnrid", "0000"));
        fields.add(new DefaultGarrevexImportField("poststed", "NA"));
        fields.add(new DefaultGarrevexImportField("mobil", ""));
        fields.add(new DefaultGarrevexImportField("telefon", ""));
        fields.add(new DefaultGarrevexImportField("email", ""));
        fields.add(new DefaultGarrevexImportField("selgerid", ""));
        // The four-argument form here passes no validator, so virkekode is set without an
        // existence check.
        fields.add(new DefaultGarrevexImportField("virkekode", "N", null, true));


    }


    @Override
    public List<ImportField> getSupportedFields() {
        // Returns a copy, so callers cannot alter this importer's own field list.
        return new ArrayList<>(fields);
    }

    @Override
    public String getName() {
        return "KundeImport";
    }

    @Override
    public RowColumnDataProcessor getImportProcessor() {
        return new RowColumnDataProcessor() {
            @Override
            public void processResultSet(RowColumnDataImportResultSet resultSet, ProgressDialogUpdater progressUpdater, ImportSource source) {

                // Customers are only collected while rows are processed; saving happens after the
                // warning and error decision.
                List<kundeObject> objectsCreated = new ArrayList<>();


                List<ErrorObject> errorList = new ArrayList<>();
                List<WarningObject> warningList = new ArrayList<>();

                List<FieldWarning> warnings = resultSet.getWarnings();


                // Each extractor warning becomes one dialog line, "translated name,  text". The
                // detailed form with source row and row number goes to standard error.
                if (warnings != null) {
                    for (FieldWarning s : warnings) {
                        WarningObject w = new WarningObject();
                        w.setWarning(s.getField().getImportFieldTranslatedName() + ",  " + s.getWarningText());
                        warningList.add(w);

                        System.err.println(s.getField().getImportFieldTranslatedName() + " (" + s.getField().getImportFieldObjectName() + ") " + s.getSourceRow() + "(" + s.getRow() + ")" + ": " + s.getWarningText());
                    }
                }


                List<Integer> rowList = resultSet.getRowList();


                if (rowList != null) {
                    for (int i : rowList) {

                        // A fresh kundeObject is made for each row, and its listeners are looked
                        // up for that object specifically.
                        kundeObject k = EntityService.newObject(kundeObject.class);
                        List<kundeListener> findKundeListener = FakturaSync.findKundeListener(k);

                        // Records each listener's original check setting, so only listeners whose
                        // setting was read are restored in the finally block.
                        Map<kundeListener, Boolean> initValue = new HashMap<>();


                        try {

                            // org.nr. check is switched off while the imported values are set, and restored afterwards
                            for (kundeListener l : findKundeListener) {
                                initValue.put(l, l.isOrgNrCheckEnabled());
                                l.setOrgNrCheckEnabled(false);
                            }


                            // Values are read only after every listener's check is off, so none of
                            // the setters below trigger the org-number check.
                            List<FieldValue> valuesForRow = resultSet.getValuesForRow(i);

                            if (valuesForRow != null) {
                                for (FieldValue v : valuesForRow) {
                                    if (v.getValue() != null) {
                                        try {
                                            // BeanUtils converts the value to the property's type.
                                            // The field's object name must therefore match a
                                            // kundeObject property.
                                            BeanUtils.setProperty(k, v.getField().getImportFieldObjectName(), v.getValue());
                                        } catch (Exception ex) {
                                            // A field that cannot be set is only printed; the row
                                            // is still kept with that property left as created.
                                            ex.printStackTrace();
                                        }


                                        System.out.println("\t" + v.getField().getImportFieldObjectName() + " " + v.getValue());
                                    }

                                }

                                // Only rows that have values produce a customer; a row with no
                                // values is skipped.
                                objectsCreated.add(k);

                            } else {
                                System.out.println("\tno data");


                            }
                        } finally {
                            // Runs even when a setter throws. It restores the saved settings
                            // before any save, so the listeners have their original check state
                            // when the customers are later saved.
                            for (kundeListener l : findKundeListener) {

                                // A listener with no recorded value, for example one not reached
                                // before an exception, is left as it is.
                                if (initValue.get(l) != null)
                                    l.setOrgNrCheckEnabled(initValue.get(l));
                            }

                        }
                    }
                }


                // Controls whether the save loop runs; it is cleared by errors or by any answer
                // other than continue in the warning dialog.
                boolean cont = true;

                // When errors exist, the dialog lists them under "Feil:" followed by any warnings,
                // and the import stops.
                if (!errorList.isEmpty()) {
                    String v = "Feil:\n";
                    for (ErrorObject e : errorList) {
                        v += e.getError() + "\n";
                    }

                    if (!warningList.isEmpty()) {
                        v += "\n";
                        v += "Advarsler:\n";
                        for (WarningObject e : warningList) {
                            v += e.getWarning() + "\n";
                        }
                    }


                    cont = false;

                    DetailsMessageBox createErrorMessageBox = (DetailsMessageBox) MessageBox.createErrorMessageBox("Feil", "Alvorlig feil i import, kan ikke fortsette", v, false);
                    createErrorMessageBox.setDetailsVisible();
                    createErrorMessageBox.showDialog();


                } else if (!warningList.isEmpty()) {

                    String v = "";
                    v += "Advarsler:\n";
                    for (WarningObject e : warningList) {
                        v += e.getWarning() + "\n";
                    }


                    // Shown only when there are warnings and no errors, asking whether to continue
                    // despite them.
                    WarningMessageBox createWarningContinueMessageBox = (WarningMessageBox) MessageBox.createWarningContinueMessageBox(SystemProperties.getMainFrame(), "Advarsel", "Ønsker du å fortsette med disse advarselene?", v);
                    createWarningContinueMessageBox.setDetailsVisible();
                    createWarningContinueMessageBox.showDialog();


                    int result = createWarningContinueMessageBox.getResult();


                    // any answer other than 2 aborts the import
                    if (ZDialog.YES != result) {
                        cont = false;


                    }

                }


                // Each collected customer is saved separately, in the order its row appeared.
                if (cont) {
                    for (kundeObject d : objectsCreated) {
                        EntityService.save(d);
                    }
                }

            }
        };
    }

    @Override
    public String getImportId() {
        return "kunde";
    }


    /**
     * Holds one error text for the summary dialog.
     */
    private static class ErrorObject {
        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    /**
     * Holds one warning text for the summary dialog.
     */
    private static class WarningObject {
        private String warning;

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }

    /**
     * Pairs an error list with a warning list. Both start empty, and the setters replace them
     * wholesale.
     */
    private static class WarningErrorResultObject {

        private List<ErrorObject> errorList = new ArrayList<>();
        private List<WarningObject> warningList = new ArrayList<>();

        public List<ErrorObject> getErrorList() {
            return errorList;
        }

        public void setErrorList(List<ErrorObject> errorList) {
            this.errorList = errorList;
        }

        public List<WarningObject> getWarningList() {
            return warningList;
        }

        public void setWarningList(List<WarningObject> warningList) {
            this.warningList = warningList;
        }
    }
}
