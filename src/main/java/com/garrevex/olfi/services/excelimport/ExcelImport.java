/*
 * Reads one spreadsheet sheet and writes its rows into database model objects of a given type, and
 * offers helpers that list which table classes and fields can be imported. updateTable reads the
 * header row and maps each column title to a declared field through deduceFieldName. It requires
 * the first column to be the model's key. For each data row it either loads the object with that
 * key or creates a new one, optionally applying defaults. It then converts each cell to the
 * field's Java type with the get*FromCell helpers, writes it by reflection, and saves the object
 * when its hash differs from a fresh instance's. Progress and problems are appended to the
 * caller's StringBuilder log.
 */
package com.garrevex.olfi.services.excelimport;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelImport {

    /**
     * Drops the first 23 characters and the last 6 of the fully qualified class name, so for a
     * name ending in "Object" that suffix is removed.
     */
    public static String getTableNameFromClassName(Class clazz) {
        String name = clazz.getName();
        return name.substring(23, name.length() - 6);
    }

    /**
     * Table names accepted by isTableValid outside developer mode; the comparison is exact and
     * case-sensitive.
     */
    private static final List<String> validTables = Arrays.asList(new String[]{
        "avdeling", "anleggsregister", "bransje", "dimensjon1", "dimensjon2", "ean", "enhet",
        "kontaktpers", "konto", "kunde", "kundegruppe1", "kundegruppe2", "kundetype",
        "lager", "land", "leverandor", "leveringsbet", "leveringsmate", "lokasjon",
        "lonnsart", "merke", "nace", "postnr", "prosjekt", "selger", "sokegruppe1",
        "sokegruppe2", "ssbkoder", "stilling", "varekatalog", "varer", "varer_bestilling",
        "kontaktpers", "varejustering", "fastpris",});

    /**
     * Builds the list of model classes offered for import, one for each database table that passes
     * isTableValid and has a matching class on the classpath.
     */
    public static List<Class> getValidClassesForImport() {

        List<Class> allClasses = new ArrayList<>();

        jData sql = new jData();
        try {
            // Lists the tables in the connected database; column 1 of each result row holds the
            // table name.
            sql.query("show tables");
            if (sql.gotoFirst()) {
                do {
                    if (isTableValid(sql.getPropertyString(1))) {

                        try {
                            // Maps a table name to its model class by convention, e.g. "kunde"
                            // becomes com.garrevex.dataObjects.kundeObject; a table with no such
                            // class is reported on stderr and skipped.
                            allClasses.add(Class.forName("com.garrevex.dataObjects." + sql.getPropertyString(1) + "Object"));
                        } catch (Exception ex) {
                            System.err.println("Kan ikke hente inn tabell objekt: " + sql.getPropertyString(1));
                        }
                    }
                } while (sql.gotoNext());
            }
        } finally {
            // Closes the query in finally, so the connection is released even if a lookup throws.
            sql.close();
        }

        return allClasses;
    }

    /**
     * Returns the class's own declared fields that pass isValidImportField; inherited fields are
     * not included, because getDeclaredFields only covers the class itself.
     */
    public static List<Field> getValidFieldsForImport(Class<? extends GarrevexModel> clazz) {
        Field[] declaredFields = clazz.getDeclaredFields();
        List<Field> valid = new ArrayList<>();

        for (Field f : declaredFields) {
            if (isValidImportField(clazz, f)) {
                valid.add(f);
            }
        }

        return valid;
    }

    /**
     * Imports every data row of the sheet into modelType. The header row defines the columns, and
     * column 0 must resolve to the key field name, otherwise ExcelImportError is thrown before any
     * row is touched. When useTemplateIfAnyExist is true, newly created objects get defaults from
     * applyTemplate before cell values are written, so values from the sheet override those
     * defaults.
     */
    public static void updateTable(Class<? extends GarrevexModel> modelType, Sheet sheet, StringBuilder log, boolean useTemplateIfAnyExist) throws ExcelImportError {
        log.append("updateTable(modelType: ").append(modelType.getSimpleName()).append(", sheet: ").append(sheet.getSheetName()).append(")").append("\r\n");

        List<String> fields = new ArrayList<>();

        // row 0 is the header
        {

            // The header is scanned left to right and stops at the first missing or empty cell, so
            // a gap in the header hides every column after it.
            Row headerRow = sheet.getRow(0);
            log.append("Parsing header columns").append("\r\n");

            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                Cell cell = headerRow.getCell(i);
                if (cell == null) {
                    break; // we have reached last column of the header
                }

                // Header cells must be text, since POI's getStringCellValue throws for a numeric
                // cell.
                String stringCellValue = cell.getStringCellValue();
                if (stringCellValue == null || stringCellValue.isEmpty()) {
                    break; // we have reached last column of the header
                }

                stringCellValue = stringCellValue.trim();
                // Position in fields matches the column index, so fields.get(j) names the field
                // for cell j of every data row.
                String deduceFieldName = deduceFieldName(modelType, stringCellValue);
                fields.add(deduceFieldName);
            }

        }

        {
            // Used only to read the key field name, so it is never saved.
            GarrevexModel template = EntityService.newObject(modelType);

            log.append("Header columns: ").append(Arrays.toString(fields.toArray())).append("\r\n");

            // The first header column should always be the primary key
            if (!fields.get(0).equals(template.getKey())) {

                // The mismatch is logged before the exception so the caller's log shows which
                // header came first.
                log.append("Column[0] is ").append(fields.get(0)).append(" and not ").append(template.getKey()).append("\r\n");
                throw new ExcelImportError("Column[0] is " + fields.get(0) + " and not " + template.getKey());
            }

            // getLastRowNum is the index of the last row, so every row up to it is visited;
            // missing rows in between are skipped.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                if (row == null) {
                    continue;
                }

                GarrevexModel rowObject = null;

                // An absent key cell is read as a blank cell, which falls to the default branch
                // and is imported as a new object.
                Cell keyCell = row.getCell(0, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);

                // make sure we have a key and that the object exists in the db, otherwise create a new one
                if (keyCell != null) {
                    switch (keyCell.getCellType()) {
                        case Cell.CELL_TYPE_NUMERIC:
                            // The numeric key is truncated to int, e.g. 12.7 is looked up as "12".
                            // A key of 0 skips the lookup and is treated as a new row.
                            int numericCellValue = (int) keyCell.getNumericCellValue();
                            if (numericCellValue != 0) {
                                rowObject = EntityService.get(modelType, template.getKey(), Integer.toString(numericCellValue));
                            }
                            if (rowObject == null) {
                                log.append("Row[").append(i).append("] primary key(").append(numericCellValue).append(" does not exist, creating a new Object").append("\r\n");
                                rowObject = EntityService.newObject(modelType);

                                // Defaults are applied before the key is set, so the key from the
                                // sheet is the one the object keeps.
                                if (useTemplateIfAnyExist) {
                                    applyTemplate(rowObject);
                                }

                                // set the primary key value
                                try {
                                    // A new object keeps the key typed in the sheet; setField
                                    // converts it to the key field's type, for example through
                                    // getIntFromCell for an int key.
                                    Field declaredField = rowObject.getClass().getDeclaredField(template.getKey());
                                    setField(rowObject, declaredField, keyCell);
                                } catch (NoSuchFieldException ex) {
                                    Logger.getLogger(ExcelImport.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            }
                            break;

                        case Cell.CELL_TYPE_STRING:
                            String stringCellValue = keyCell.getStringCellValue();
                            // An empty string key skips the lookup, so the row becomes a new
                            // object whose key field is then set from that empty cell.
                            if (stringCellValue != null && !stringCellValue.isEmpty()) {
                                rowObject = EntityService.get(modelType, template.getKey(), stringCellValue);
                            }
                            if (rowObject == null) {
                                log.append("Row[").append(i).append("] primary key(").append(stringCellValue).append(" does not exist, creating a new Object").append("\r\n");
                                rowObject = EntityService.newObject(modelType);

                                if (useTemplateIfAnyExist) {
                                    applyTemplate(rowObject);
                                }

                                // set the primary key value
                                try {
                                    Field declaredField = rowObject.getClass().getDeclaredField(template.getKey());
                                    setField(rowObject, declaredField, keyCell);
                                } catch (NoSuchFieldException ex) {
                                    Logger.getLogger(ExcelImport.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            }
                            break;
                        default:
                            // Blank, boolean, formula and error key cells all land here; the key
                            // field is left as newObject created it.
                            log.append("Row[").append(i).append("] does not have a primary key filled in, treating as a new row").append("\r\n");
                            rowObject = EntityService.newObject(modelType);

                            if (useTemplateIfAnyExist) {
                                applyTemplate(rowObject);
                            }

                            break;
                    }

                    // Runs up to the last cell of the row, so gaps before its last filled cell do
                    // not drop trailing columns.
                    for (int j = 1; j < Math.min(fields.size(), row.getLastCellNum()); j++) {
                        try {
                            // Column 0 is skipped here because the key was already handled above.
                            String fieldName = fields.get(j);
                            if (fieldName != null) {
                                // A header that deduceFieldName could not match comes back as the
                                // raw title, so this lookup throws and the column is logged and
                                // skipped for this row.
                                Field declaredField = rowObject.getClass().getDeclaredField(fieldName);
                                Cell cell = row.getCell(j);
                                if (cell != null) {
                                    setField(rowObject, declaredField, cell);
                                }
                            }
                        } catch (NoSuchFieldException | SecurityException ex) {
                            ex.printStackTrace();
                            log.append("Column[").append(j).append("] does not exist in Garrevex, ignoring").append("\r\n");
                        }
                    }

                    // See if anything was actually changed
                    String thisHash = GarrevexModel.calculateHash(rowObject);
                    // A fresh instance is built for every row to act as the unchanged baseline, so
                    // a row whose cells left the object identical to a new one is not saved.
                    String newHash = GarrevexModel.calculateHash(EntityService.newObject(modelType));

                    if (!thisHash.equals(newHash) && rowObject != null) {
                        // Object is valid so save
                        EntityService.save(rowObject);
                    }
                }
            }

        }
    }

    /**
     * Converts a cell to the field's declared type and assigns it by reflection. Only BigDecimal,
     * Date and its subclasses, int/Integer, boolean/Boolean and String fields are written; any
     * other type leaves the field as it was.
     */
    private static void setField(GarrevexModel rowObject,
            Field declaredField,
            Cell cell) {
        Class<?> type = declaredField.getType();
        Object value = null;

        if (BigDecimal.class.equals(type)) {
            value = getBigDecimalFromCell(cell);
        } else if (Date.class.isAssignableFrom(type)) {
            value = getDateFromCell(cell);
        } else if (Integer.class.equals(type) || int.class.equals(type)) {
            value = getIntFromCell(cell);
        } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
            value = getBooleanFromCell(cell);
        } else if (String.class.equals(type)) {
            value = getStringFromCell(cell);
        } else {
            // Returning here leaves the field untouched, so it keeps either its loaded value or
            // its default.
            return; // unknown type of field
        }

        // Needed because model fields are accessed directly and may not be public.
        declaredField.setAccessible(true);

        try {
            declaredField.set(rowObject, value);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(ExcelImport.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Returns null for blank, boolean, formula and error cells, and for text that does not parse.
     */
    public static BigDecimal getBigDecimalFromCell(Cell cell) {

        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                try {
                    // A decimal comma is accepted, e.g. "12,5" becomes 12.5. A value with a
                    // thousands separator such as "1.234,5" becomes "1.234.5", which fails to
                    // parse and yields null.
                    return new BigDecimal(cell.getStringCellValue().replaceAll(",", "."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Cell.CELL_TYPE_NUMERIC:
                // Going through Double.toString keeps the short decimal form, e.g. 0.1 becomes
                // 0.1, not the long binary expansion that new BigDecimal(double) would give.
                return new BigDecimal(Double.toString(cell.getNumericCellValue()));
            default:
                return null;
        }

        return null;
    }

    /**
     * Text cells must follow yyyy-MM-dd; numeric cells are read as spreadsheet date serials. Any
     * other cell type, or a failed parse, gives null.
     */
    public static Date getDateFromCell(Cell cell) {

        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                try {
                    return new SimpleDateFormat("yyyy-MM-dd").parse(cell.getStringCellValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Cell.CELL_TYPE_NUMERIC:
                try {
                    return cell.getDateCellValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return null;
        }

        return null;
    }

    /**
     * Every failure or unsupported cell type yields 0, so a bad cell cannot be told apart from a
     * real zero.
     */
    public static int getIntFromCell(Cell cell) {

        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                try {
                    // The text must be a plain integer: "42" gives 42, while " 42" or "4.0" fail
                    // and give 0.
                    return Integer.parseInt(cell.getStringCellValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Cell.CELL_TYPE_NUMERIC:
                try {
                    // The cast truncates toward zero, e.g. 3.9 becomes 3 and -3.9 becomes -3.
                    return (int) cell.getNumericCellValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return 0;
        }

        return 0;
    }

    /**
     * Reads a flag from text, number or boolean cells; any other cell type is false.
     */
    public static boolean getBooleanFromCell(Cell cell) {
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                if ("1".equals(cell.getStringCellValue())) {
                    return true;
                }

                // Maybe this will work
                return Boolean.parseBoolean(cell.getStringCellValue());
            case Cell.CELL_TYPE_NUMERIC:
                // Only exactly 1 is true, so 2 or 0.5 count as false.
                return cell.getNumericCellValue() == 1;
            case Cell.CELL_TYPE_BOOLEAN:
                return cell.getBooleanCellValue();
            default:
                return false;
        }
    }

    /**
     * Returns null for blank and error cells and for formulas whose cached result is not boolean,
     * numeric or text.
     */
    public static String getStringFromCell(Cell cell) {
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_BLANK:
                break;
            case Cell.CELL_TYPE_BOOLEAN:
                return cell.getBooleanCellValue() ? "1" : "0";
            case Cell.CELL_TYPE_NUMERIC:
                // Numbers lose their fraction, e.g. 1234.0 becomes "1234" and 12.5 becomes "12",
                // which keeps numeric codes and keys free of a trailing ".0".
                return Long.toString((long) cell.getNumericCellValue());
            case Cell.CELL_TYPE_STRING:
                return cell.getStringCellValue();
            case Cell.CELL_TYPE_FORMULA:
                // Formulas are not evaluated; the value last stored in the file is used.
                switch (cell.getCachedFormulaResultType()) {
                    case Cell.CELL_TYPE_BOOLEAN:
                        return cell.getBooleanCellValue() ? "1" : "0";
                    case Cell.CELL_TYPE_NUMERIC:
                        return Long.toString((long) cell.getNumericCellValue());
                    case Cell.CELL_TYPE_STRING:
                        return cell.getStringCellValue();
                }
                break;
        }
        return null;
    }

    /**
     * A field is importable only when it is an instance field that is neither final nor transient
     * and its name passes isFieldNameValidForImport.
     */
    private static boolean isValidImportField(Class<? extends GarrevexModel> modelType, Field f) {
        boolean keywordOk = !Modifier.isStatic(f.getModifiers())
                && !Modifier.isFinal(f.getModifiers())
                && !Modifier.isTransient(f.getModifiers());

        if (keywordOk) {
            return isFieldNameValidForImport(modelType, f.getName());
        } else {
            // keywordOk is false on this branch, so this always returns false.
            return keywordOk;
        }

    }

    /**
     * Resolves a header title to a field name by trying, in order, an exact name, the
     * all-lower-case name, a prefix or suffix match, and a StringUtils.levenshteinDistance below
     * 2. The first importable field that matches wins, e.g. "Navn" resolves through the lower-case
     * step to a field named "navn". If nothing matches, the title comes back unchanged, and
     * updateTable later skips that column.
     */
    public static String deduceFieldName(Class<? extends GarrevexModel> modelType, String inputFieldName) {
        try {
            try {
                Field declaredField = modelType.getDeclaredField(inputFieldName);
                if (isValidImportField(modelType, declaredField)) {
                    return declaredField.getName();
                }
            } catch (NoSuchFieldException ex) {
            }

            // some files have first letter as capital letter, so try the lower case name
            try {
                Field declaredField = modelType.getDeclaredField(inputFieldName.toLowerCase());
                if (isValidImportField(modelType, declaredField)) {
                    return declaredField.getName();
                }
            } catch (NoSuchFieldException ex) {
            }

            // try matching on the start or end of the field name
            for (Field f : modelType.getDeclaredFields()) {
                // When several fields match, the first one returned by getDeclaredFields wins, and
                // the JVM does not guarantee that order.
                if (isValidImportField(modelType, f)) {
                    String fieldName = f.getName();
                    String inputLCase = inputFieldName.toLowerCase();
                    String fieldNameLowerCase = f.getName().toLowerCase();

                    if (fieldName.startsWith(inputFieldName)
                            || fieldNameLowerCase.startsWith(inputLCase)
                            || fieldName.endsWith(inputLCase)
                            || fieldNameLowerCase.endsWith(inputLCase)) {
                        // This branch returns the declared name, so the later getDeclaredField
                        // lookup finds it.
                        return fieldName;
                    }
                }
            }

            // try to see if we can use levenshteinDistance to see if something resembles this field
            for (Field f : modelType.getDeclaredFields()) {
                // Reached only when no field matched by prefix or suffix.
                if (isValidImportField(modelType, f)) {
                    String inputLCase = inputFieldName.toLowerCase();
                    String fieldName = f.getName();
                    String fieldNameLowerCase = f.getName().toLowerCase();

                    if (StringUtils.levenshteinDistance(inputFieldName, fieldName) < 2 || StringUtils.levenshteinDistance(inputLCase, fieldNameLowerCase) < 2) {
                        return fieldName;
                    }
                }
            }

            // could not find any match, just return
            return inputFieldName;

        } catch (SecurityException ex) {
            Logger.getLogger(ExcelImport.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Reached only when reflection raised a SecurityException.
        return inputFieldName;
    }

    /**
     * Gives new rows their defaults from MalStore before sheet values are written.
     */
    private static void applyTemplate(GarrevexModel rowObject) {
        MalStore.setDefaultMalOnObject(rowObject);
    }

    /**
     * In developer mode every table name is accepted, so getValidClassesForImport tries to load a
     * class for each table.
     */
    private static boolean isTableValid(String propertyString) {
        if (Workbench.isDeveloperMode()) {
            // Allow all tables to be valid
            return true;
        }

        return validTables.contains(propertyString);
    }

    /**
     * Rejects a field named "dbkey" in any letter case, e.g. "DbKey"; every other name is
     * accepted, and modelType is not consulted.
     */
    private static boolean isFieldNameValidForImport(Class<? extends GarrevexModel> modelType, String name) {
        if (name.equalsIgnoreCase("dbkey")) {
            return false;
        }

        //By default all fields are valid!
        return true;
    }

}
