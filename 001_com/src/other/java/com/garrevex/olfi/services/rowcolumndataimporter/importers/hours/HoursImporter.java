/*
 * Defines the fields that a row/column import may set on a timerObject, and supplies the processor
 * that builds one timerObject per source row. The processor first turns the extractor's warnings
 * into messages. For every row it then checks lonnsartid against the database, sets each non-null
 * value by property name, and resolves selgerid either directly or through ANSATTNR. A missing or
 * zero kostpris is filled from the price list. Nothing is saved until every row is built: lookup
 * errors show an error dialog and stop the import, warnings alone ask the user first, and
 * otherwise each object is saved in row order.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers.hours;

import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.dialog.model.DetailsMessageBox;
import com.garrevex.gui.dialog.model.WarningMessageBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ExistsValidator;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ProgressDialogUpdater;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.RowColumnDataProcessor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldValue;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldWarning;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class HoursImporter implements Importer {

    /**
     * Filled once in the constructor and never changed afterwards; the order of additions is the
     * order in which getSupportedFields reports the fields.
     */
    private final List<ImportField> fields;

    public HoursImporter() {
        fields = new ArrayList<>();

        // The second argument is the field's default value, and its Java type selects the
        // constructor overload used, for example Integer 0 here and String "" for selgerid.
        fields.add(new DefaultGarrevexImportField("ordrenr", 0));
        // The validator argument checks that the referenced record exists. The final flag differs
        // from field to field, and its meaning is set by DefaultGarrevexImportField.
        fields.add(new DefaultGarrevexImportField("lonnsartid", 0, new ExistsValidator(lonnsartObject.class), false));
        fields.add(new DefaultGarrevexImportField("selgerid", "", new ExistsValidator(selgerObject.class), false));
        // Casting null to BigDecimal makes the call resolve to the BigDecimal overload while still
        // giving no default value.
        fields.add(new DefaultGarrevexImportField("kostpris", (BigDecimal) null, null, true));
        // This Date is created once, when the importer is constructed, not once per imported row.
        fields.add(new DefaultGarrevexImportField("regdato", new Date(), null, false));
        fields.add(new DefaultGarrevexImportField("kundeid", 0, new ExistsValidator(kundeObject.class)
                , true));
        fields.add(new DefaultGarrevexImportField("salgspris", (BigDecimal) null));
        fields.add(new DefaultGarrevexImportField("avdelingid", "", new ExistsValidator(avdelingObject.class), true));
        fields.add(new DefaultGarrevexImportField("prosjektid", "", new ExistsValidator(prosjektObject.class), true));
        fields.add(new DefaultGarrevexImportField("aktivitetid", "", new ExistsValidator(aktivitetObject.class), true));
        fields.add(new DefaultGarrevexImportField("avsnittid", "", new ExistsValidator(avsnittObject.class), true));
        fields.add(new DefaultGarrevexImportField("dimensjon1id", "", new ExistsValidator(dimensjon1Object.class), true));
        fields.add(new DefaultGarrevexImportField("dimensjon2id", "", new ExistsValidator(dimensjon2Object.class), true));
        fields.add(new DefaultGarrevexImportField("anleggsregisterid", "", new ExistsValidator(anleggsregisterObject.class), true));
        fields.add(new DefaultGarrevexImportField("antall", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("tidfakturert", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("tidbrukt", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("info", ""));
        fields.add(new DefaultGarrevexImportField("rabattprosent", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("rabattkr", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("prisavtaleid", 0));
        fields.add(new DefaultGarrevexImportField("fremmedref2", ""));
        fields.add(new DefaultGarrevexImportField("fremmedref", 0));
        fields.add(new DefaultGarrevexImportField("individid", "", new ExistsValidator(individObject.class), true));
    }

    @Override
    public List<ImportField> getSupportedFields() {
        // Returns a new list, so a caller that adds or removes entries does not change this
        // importer's field set.
        return new ArrayList<>(fields);
    }

    @Override
    public String getName() {
        return "Dagboksimport";
    }


    @Override
    public RowColumnDataProcessor getImportProcessor() {
        return new RowColumnDataProcessor() {
            @Override
            public void processResultSet(RowColumnDataImportResultSet resultSet, ProgressDialogUpdater progressUpdater, ImportSource source) {
                // Built objects are only collected here; they are saved at the very end, and only
                // if the error and warning checks allow it.
                List<timerObject> objectsCreated = new ArrayList<>();


                // Lookup failures found while building rows go into errorList. Any entry in it
                // later blocks every save in this run.
                List<ErrorObject> errorList = new ArrayList<>();
                List<WarningObject> warningList = new ArrayList<>();

                List<FieldWarning> warnings = resultSet.getWarnings();


                // Each extractor warning becomes one user-facing line, "translated name,  text".
                // The console line also carries the source row and the row number.
                if (warnings != null) {
                    for (FieldWarning s : warnings) {
                        WarningObject w = new WarningObject();
                        w.setWarning(s.getField().getImportFieldTranslatedName() + ",  " + s.getWarningText());
                        warningList.add(w);

                        System.out.println(s.getField().getImportFieldTranslatedName() + " (" + s.getField().getImportFieldObjectName() + ") " + s.getSourceRow() + "(" + s.getRow() + ")" + ": " + s.getWarningText());
                    }
                }


                List<Integer> rowList = resultSet.getRowList();


                if (rowList != null) {

                    // One DBService serves all rows; its ny() supplies a fresh, unsaved
                    // timerObject for each row.
                    DBService<timerObject> s = new DBService<>(timerObject.class);

                    for (int i : rowList) {
                        timerObject newObject = s.ny();


                        List<FieldValue> valuesForRow = resultSet.getValuesForRow(i);

                        if (valuesForRow != null) {
                            for (FieldValue v : valuesForRow) {
                                // This first pass checks only lonnsartid. It records an error for
                                // each row whose value has no lonnsart record, but it still lets
                                // the row be built below.
                                if (v.getField().getImportFieldObjectName().equalsIgnoreCase("lonnsartid")) {
                                    if (!ExistUtils.doRecordExist(v.getValue() + "", "lonnsart")) {
                                        ErrorObject ee = new ErrorObject();
                                        ee.setError("Finner ikke lønnsart : " + v.getValue());

                                        errorList.add(ee);
                                    }
                                }
                            }


                            // This second pass copies the values onto the object. Null values are
                            // skipped, so the object keeps whatever ny() set for those properties.
                            for (FieldValue v : valuesForRow) {
                                if (v.getValue() != null) {
                                    try {

                                        // special case for selger import: the value may be a selgerid or an ansattnr
                                        if (v.getField().getImportFieldObjectName().equalsIgnoreCase("selgerid")) {


                                            // A jData is opened for each selgerid value and closed
                                            // in the finally block, even when the query throws.
                                            jData jdata = new jData();
                                            try {
                                                String ansattnr = v.getValue() + "";

                                                // The value is tried first as a selgerid. For
                                                // example, if "12" exists in selger it is used as it
                                                // is; otherwise "12" is looked up as an ANSATTNR
                                                // below.
                                                if (ExistUtils.doRecordExist(ansattnr, "selger")) {
                                                    newObject.setSelgerid(ansattnr);
                                                } else {

                                                    // Each single quote is doubled so the value stays
                                                    // inside the SQL string literal; for example a'b
                                                    // becomes a''b.
                                                    jdata.query("select selgerid from selger where ANSATTNR='" + ansattnr.replace("'", "''") + "'");
                                                    // Only the first matching selger row is used. If
                                                    // none matches, the row gets an error and its
                                                    // selgerid stays unset.
                                                    if (jdata.gotoFirst()) {
                                                        newObject.setSelgerid(jdata.getPropertyString("selgerid"));
                                                    } else {
                                                        ErrorObject ee = new ErrorObject();
                                                        ee.setError("Finner ikke Selger/Ansatt med ansattnr : " + ansattnr);

                                                        errorList.add(ee);
                                                    }
                                                }
                                            } finally {
                                                jdata.close();
                                            }

                                        } else {
                                            // BeanUtils converts the value to the property's type.
                                            // The import field's object name must therefore match
                                            // a timerObject property name.
                                            BeanUtils.setProperty(newObject, v.getField().getImportFieldObjectName(), v.getValue());

                                        }
                                    } catch (Exception ex) {
                                        // A failure on one field is only printed. That property
                                        // keeps its earlier value and the row is still added to
                                        // objectsCreated.
                                        ex.printStackTrace();

                                    }


                                    System.out.println("\t" + v.getField().getImportFieldObjectName() + " " + v.getValue());
                                }

                            }

                            // Runs after all fields are set, so the price lookup sees this row's
                            // selgerid and lonnsartid. A kostpris of 0.00 has signum 0 and is
                            // replaced; 150 is kept.
                            if (newObject.getKostpris() == null || newObject.getKostpris().signum() == 0) {
                                newObject.setKostpris(TimePrislisteUtil.getKost(newObject.getSelgerid(), newObject.getLonnsartid()));
                            }

                            objectsCreated.add(newObject);

                        } else {
                            // A row without values produces no object at all, so it is neither
                            // saved nor reported as an error.
                            System.out.println("\tno data");
                        }
                    }
                }


                // Decides whether the save loop runs: errors always clear it, and warnings clear
                // it unless the user agrees to continue.
                boolean cont = true;

                // Errors take precedence over warnings. The dialog text lists every error under
                // "Feil:", then any warnings under "Advarsler:".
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

                    // The error dialog offers no way to continue, and cont is already false, so
                    // nothing from this run is saved.
                    DetailsMessageBox createErrorMessageBox = (DetailsMessageBox) MessageBox.createErrorMessageBox("Feil", "Alvorlig feil i import, kan ikke fortsette", v, false);
                    createErrorMessageBox.setDetailsVisible();
                    createErrorMessageBox.showDialog();


                } else if (!warningList.isEmpty()) {

                    // Reached only when no errors were found; the user sees just the warnings and
                    // chooses whether to go on.
                    String v = "";
                    v += "Advarsler:\n";
                    for (WarningObject e : warningList) {
                        v += e.getWarning() + "\n";
                    }


                    WarningMessageBox createWarningContinueMessageBox = (WarningMessageBox) MessageBox.createWarningContinueMessageBox(SystemProperties.getMainFrame(), "Advarsel", "Ønsker du å fortsette med disse advarselene?", v);
                    createWarningContinueMessageBox.setDetailsVisible();
                    createWarningContinueMessageBox.showDialog();


                    int result = createWarningContinueMessageBox.getResult();


                    // any answer other than 2 aborts the import
                    if (2 != result) {
                        cont = false;


                    }

                }


                // The objects are saved one at a time in row order, with beforeSave called just
                // before each save.
                if (cont) {
                    for (timerObject d : objectsCreated) {

                        beforeSave(d);
                        EntityService.save(d);
                    }
                }

            }


            // Its body is empty, so calling it before each save changes nothing.
            private void beforeSave(timerObject d) {
            }
        };
    }

    @Override
    public String getImportId() {
        return "hours";
    }


    /**
     * Holds the text of one error message for the summary dialog.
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
     * Holds the text of one warning message for the summary dialog.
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
     * Pairs an error list with a warning list. Both start empty, and the setters replace each list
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
