/*
 * Defines the hours import: a fixed list of fields describing a timerObject, and a processor that
 * turns each imported row into one timerObject and saves it. The processor first turns the result
 * set's field warnings into message lines. It then builds objects by copying every non-null value
 * onto the bean property named by its field's object name, and fills kostpris from the price list
 * when it is missing or zero. When there are warnings, they are shown in a dialog and saving goes
 * ahead only if the user answers yes, so no object is saved before that point. Just before saving,
 * each object gets tidfra and tidtil derived from regdato and antall.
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
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.dialog.ZDialog;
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

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class HoursImporter implements Importer {

    private static class WarningErrorResultObject {

        private List<ErrorObject> errorList = new ArrayList<ErrorObject>();
        private List<WarningObject> warningList = new ArrayList<WarningObject>();

        public WarningErrorResultObject() {
        }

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

    /**
     * One warning line as shown in the warnings dialog.
     */
    private static class WarningObject {

        private String warning;

        public WarningObject() {
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

    }

    /**
     * One error line for the error dialog.
     */
    private static class ErrorObject {

        private String error;

        public ErrorObject() {
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

    }

    /**
     * Built once in the constructor; each object name must match a timerObject bean property,
     * because processResultSet sets properties by those names.
     */
    private final List<ImportField> fields;

    /**
     * Each field's data type follows from the Java type of its default value, so a null default is
     * cast, as with kostpris, to pick the BigDecimal overload. Fields with an ExistsValidator
     * accept only values that exist in the matching table. The boolean argument says whether the
     * field may be left empty.
     */
    public HoursImporter() {
        this.fields = new ArrayList<ImportField>();

        // build the list of fields
        fields.add(new DefaultGarrevexImportField("ordrenr", 0));
        fields.add(new DefaultGarrevexImportField("lonnsartid", 0, new ExistsValidator<Integer>(lonnsartObject.class), false));
        fields.add(new DefaultGarrevexImportField("selgerid", "", new ExistsValidator<String>(selgerObject.class), false));
        // A null or zero kostpris on a built object is later replaced by the price-list cost for
        // the row's seller and wage type.
        fields.add(new DefaultGarrevexImportField("kostpris", (BigDecimal) null, null, true));
        // The default Date is evaluated when this importer is constructed, so it holds that moment
        // and is not refreshed for each import.
        fields.add(new DefaultGarrevexImportField("regdato", new Date(), null, false));
        fields.add(new DefaultGarrevexImportField("kundeid", 0, new ExistsValidator<Integer>(kundeObject.class), true));
        fields.add(new DefaultGarrevexImportField("salgspris", (BigDecimal) null));
        fields.add(new DefaultGarrevexImportField("avdelingid", "", new ExistsValidator<String>(avdelingObject.class), true));
        fields.add(new DefaultGarrevexImportField("prosjektid", "", new ExistsValidator<String>(prosjektObject.class), true));
        fields.add(new DefaultGarrevexImportField("aktivitetid", "", new ExistsValidator<String>(aktivitetObject.class), true));
        fields.add(new DefaultGarrevexImportField("avsnittid", "", new ExistsValidator<String>(avsnittObject.class), true));
        fields.add(new DefaultGarrevexImportField("dimensjon1id", "", new ExistsValidator<String>(dimensjon1Object.class), true));
        fields.add(new DefaultGarrevexImportField("dimensjon2id", "", new ExistsValidator<String>(dimensjon2Object.class), true));
        fields.add(new DefaultGarrevexImportField("anleggsregisterid", "", new ExistsValidator<String>(anleggsregisterObject.class), true));
        fields.add(new DefaultGarrevexImportField("antall", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("tidfakturert", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("tidbrukt", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("info", ""));
        fields.add(new DefaultGarrevexImportField("rabattprosent", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("rabattkr", BigDecimal.ZERO));
        fields.add(new DefaultGarrevexImportField("prisavtaleid", 0));
        fields.add(new DefaultGarrevexImportField("fremmedref2", ""));
        fields.add(new DefaultGarrevexImportField("fremmedref", 0));
        fields.add(new DefaultGarrevexImportField("individid", "", new ExistsValidator<String>(individObject.class), true));
    }

    @Override
    public List<ImportField> getSupportedFields() {
        // Returns a copy, so callers can add or remove entries without changing this importer's
        // list; the ImportField objects themselves are shared.
        return new ArrayList<ImportField>(fields);
    }

    @Override
    public String getName() {
        return "Dagboksimport";
    }

    @Override
    public RowColumnDataProcessor getImportProcessor() {
        // A new processor is returned on each call, and it keeps no state between runs because
        // every list is local to processResultSet.
        return new RowColumnDataProcessor() {

            @Override
            public void processResultSet(RowColumnDataImportResultSet resultSet, ProgressDialogUpdater progressUpdater, ImportSource source) {

                // Built objects are held here and saved only after the warning check, so a
                // declined import writes nothing.
                List<timerObject> objectsCreated = new ArrayList<timerObject>();
                List<ErrorObject> errorList = new ArrayList<ErrorObject>();
                List<WarningObject> warningList = new ArrayList<WarningObject>();

                // Each extraction warning becomes a "translated name, text" line for the dialog,
                // and is also logged with its source row and result row.
                List<FieldWarning> warnings = resultSet.getWarnings();
                if (warnings != null) {
                    for (FieldWarning s : warnings) {
                        WarningObject w = new WarningObject();
                        w.setWarning(s.getField().getImportFieldTranslatedName() + ",  " + s.getWarningText());
                        warningList.add(w);

                        System.out.println(s.getField().getImportFieldTranslatedName() + " (" + s.getField().getImportFieldObjectName() + ") " + s.getSourceRow() + "(" + s.getRow() + ")" + ": " + s.getWarningText());
                    }
                }

                // Each entry is a row key for getValuesForRow. A timerObject is created for every
                // row, but only rows that return a value list are kept.
                List<Integer> rowList = resultSet.getRowList();
                if (rowList != null) {
                    for (int i : rowList) {
                        timerObject newObject = EntityService.newObject(timerObject.class);
                        List<FieldValue> valuesForRow = resultSet.getValuesForRow(i);
                        if (valuesForRow != null) {
                            for (FieldValue v : valuesForRow) {
                                // Null values are skipped, so the property keeps whatever
                                // EntityService.newObject gave it.
                                if (v.getValue() != null) {
                                    try {
                                        // BeanUtils converts the value to the property's type
                                        // where it can. On failure the stack trace is printed and
                                        // the object is still kept, with that property left as it
                                        // was.
                                        BeanUtils.setProperty(newObject, v.getField().getImportFieldObjectName(), v.getValue());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    System.out.println("\t" + v.getField().getImportFieldObjectName() + " " + v.getValue());

                                }
                            }

                            // Null and zero both count as missing. For example, kostpris 0.00 has
                            // signum 0 and is replaced by TimePrislisteUtil.getKost for the row's
                            // selgerid and lonnsartid.
                            if (newObject.getKostpris() == null || newObject.getKostpris().signum() == 0) {
                                newObject.setKostpris(TimePrislisteUtil.getKost(newObject.getSelgerid(), newObject.getLonnsartid()));
                            }

                            objectsCreated.add(newObject);
                        } else {
                            System.out.println("\tno data");
                        }
                    }
                }

                // Decides whether anything is saved; it becomes false on errors or when the user
                // declines the warnings.
                boolean cont = true;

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

                    DetailsMessageBox createErrorMessageBox = (DetailsMessageBox) (Object) MessageBox.createErrorMessageBox("Feil", "Alvorlig feil i import, kan ikke fortsette", v, false);
                    createErrorMessageBox.setDetailsVisible();
                    createErrorMessageBox.showDialog();

                } else if (!warningList.isEmpty()) {

                    String v = "";

                    v += "Advarsler:\n";
                    for (WarningObject e : warningList) {
                        v += e.getWarning() + "\n";
                    }

                    // The warnings are shown as details, and the user chooses whether to continue;
                    // any answer other than ZDialog.YES stops the whole import.
                    WarningMessageBox createWarningContinueMessageBox = (WarningMessageBox) (Object) MessageBox.createWarningContinueMessageBox(SystemProperties.getMainFrame(), "Advarsel", "Ønsker du å fortsette med disse advarselene?", v);
                    createWarningContinueMessageBox.setDetailsVisible();
                    createWarningContinueMessageBox.showDialog();
                    int result = createWarningContinueMessageBox.getResult();
                    // 2 is the dialog's "continue" result
                    if (ZDialog.YES != result) {
                        cont = false;
                    }

                }

                // Objects are saved one by one in row order, and beforeSave must run first because
                // it fills tidfra and tidtil.
                if (cont) {
                    for (timerObject d : objectsCreated) {
                        beforeSave(d);
                        EntityService.save(d);
                    }
                }

            }

            // Sets tidfra to regdato and tidtil to regdato plus antall hours. The hours are
            // converted to whole minutes by truncation: antall 1.5 gives 90 minutes, so 08:00 runs
            // to 09:30, while 1.26 gives 75.6, cut to 75. regdato and antall must both be non-null
            // here.
            private void beforeSave(timerObject d) {

                Calendar c = Calendar.getInstance();
                c.setTime(d.getRegdato());
                c.add(Calendar.MINUTE, (int) (d.getAntall().doubleValue() * 60.0));

                d.setTidfra(new Timestamp(d.getRegdato().getTime()));
                d.setTidtil(new Timestamp(c.getTimeInMillis()));

            }

        };
    }

    @Override
    public String getImportId() {
        // Fixed id for this importer, separate from the display name returned by getName.
        return "hours";
    }
}
