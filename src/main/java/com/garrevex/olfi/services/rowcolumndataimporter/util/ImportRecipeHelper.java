/*
 * Suggests which source column feeds each import field, turns import recipes into XML bytes and
 * back, and checks whether a recipe covers every required field. autoSuggestColumns runs two
 * passes over the fields. Each pass writes into the recipe only for fields that still have no
 * column, so the looser second pass never replaces a match from the first pass or an earlier
 * choice. A match is stored either as the column's title or as its index string, depending on the
 * recipe's mapping mode. The required-field check takes either an explicit field list or an
 * importer's supported fields.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.util;

import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportRecipeHelper {

    public static void main(String[] args) {
        System.out.println("123Test12  4234".replaceAll("\\W", ""));
    }

    /**
     * Every name is normalized by lowercasing it and removing each character outside a-z, 0-9 and
     * æøå, so "Order No." becomes "orderno". Column titles are normalized once here and cached per
     * identifier.
     */
    public static void autoSuggestColumns(ImportRecipe recipe, List<ImportField> fields, List<ColumnIdentifier> columnIdentifiers) {
        Map<ColumnIdentifier, String> mapSimpleName = new HashMap();
        for (ColumnIdentifier i : columnIdentifiers) {
            String columnTitle = i.getTitle().toLowerCase().replaceAll("[^a-z0-9æøå]", "");
            mapSimpleName.put(i, columnTitle);
        }
        // Decides what the recipe stores for a match: the column's original title when true,
        // otherwise its column index as a decimal string.
        boolean fieldToColumnTitleMapping = recipe.isFieldToColumnTitleMapping();
        // matching der navnene inneholder hverandre
        for (ImportField f : fields) {
            String objectFieldNameSimple = f.getImportFieldObjectName().toLowerCase().replaceAll("[^a-z0-9æøå]", "");
            String translatedFieldNameSimple = f.getImportFieldTranslatedName().toLowerCase().replaceAll("[^a-z0-9æøå]", "");
            // Fields that already have a column, whether set by the caller or by an earlier match,
            // are skipped.
            String columnId = recipe.getColumnIndexForImportField(f);
            if (columnId != null) {
                continue;
            }
            for (ColumnIdentifier i : columnIdentifiers) {
                String columnTitle = mapSimpleName.get(i).toLowerCase();
                // First pass tests containment in either direction, first against the object name
                // and then against the translated name, and the first column in list order wins.
                // For example, field "customerNo" and column "No" match because "customerno"
                // contains "no". An empty normalized title is contained in every name.
                if (objectFieldNameSimple.contains(columnTitle) || columnTitle.contains(objectFieldNameSimple)) {
                    recipe.setColumnIndexforImportField(f, fieldToColumnTitleMapping ? i.getTitle() : Integer.toString(i.getColumnIndex()));
                    System.out.println("foreslår " + f.getImportFieldObjectName() + " - " + i.getTitle());
                    break;
                }
                if (translatedFieldNameSimple.contains(columnTitle) || columnTitle.contains(translatedFieldNameSimple)) {
                    recipe.setColumnIndexforImportField(f, fieldToColumnTitleMapping ? i.getTitle() : Integer.toString(i.getColumnIndex()));
                    System.out.println("foreslår " + f.getImportFieldObjectName() + " - " + i.getTitle());
                    break;
                }
            }
        }
        //matching på 3 tegn start
        for (ImportField f : fields) {
            String objectFieldNameSimple = f.getImportFieldObjectName().toLowerCase().replaceAll("[^a-z0-9æøå]", "");
            String translatedFieldNameSimple = f.getImportFieldTranslatedName().toLowerCase().replaceAll("[^a-z0-9æøå]", "");
            String columnId = recipe.getColumnIndexForImportField(f);
            if (columnId != null) {
                continue;
            }
            for (ColumnIdentifier i : columnIdentifiers) {
                String columnTitle = mapSimpleName.get(i).toLowerCase();
                // Second pass compares with the column title's first three characters, or the
                // whole title if it is shorter. For example, column "Kundenr" gives "kun", which a
                // field named "kundeNummer" starts with.
                String firstThreeOfcolumnTitle = columnTitle.substring(0, Math.min(3, columnTitle.length())).toLowerCase();
                if (translatedFieldNameSimple.startsWith(firstThreeOfcolumnTitle) || objectFieldNameSimple.startsWith(firstThreeOfcolumnTitle)) {
                    recipe.setColumnIndexforImportField(f, fieldToColumnTitleMapping ? i.getTitle() : Integer.toString(i.getColumnIndex()));
                    System.out.println("foreslår " + f.getImportFieldObjectName() + " - " + i.getTitle());
                    break;
                }
                String firstThreeOfTranslatedTitle = translatedFieldNameSimple.substring(0, Math.min(3, translatedFieldNameSimple.length()));
                if (firstThreeOfTranslatedTitle.equals(firstThreeOfcolumnTitle)) {
                    recipe.setColumnIndexforImportField(f, fieldToColumnTitleMapping ? i.getTitle() : Integer.toString(i.getColumnIndex()));
                    System.out.println("foreslår " + f.getImportFieldObjectName() + " - " + i.getTitle());
                    break;
                }
                String firstThreeOfObjectName = objectFieldNameSimple.substring(0, Math.min(3, objectFieldNameSimple.length()));
                if (firstThreeOfObjectName.equals(firstThreeOfcolumnTitle)) {
                    recipe.setColumnIndexforImportField(f, fieldToColumnTitleMapping ? i.getTitle() : Integer.toString(i.getColumnIndex()));
                    System.out.println("foreslår " + f.getImportFieldObjectName() + " - " + i.getTitle());
                    break;
                }
            }
        }
    }

    /**
     * Returns the XML form produced by the core bean serializer; importRecipeFromBytes reads it
     * back.
     */
    public static byte[] importRecipeToBytes(ImportRecipe recipe) {
        return XMLSerialization.getXMLFromBean(recipe);
    }

    /**
     * The result is cast, so bytes that hold another type raise ClassCastException.
     */
    public static ImportRecipe importRecipeFromBytes(byte[] bytes) {
        return (ImportRecipe) XMLSerialization.getObjectFromXML(bytes);
    }

    /**
     * A field counts as covered if it allows null, has a column, or has a default that is not
     * null, not empty and not "0". The first uncovered required field is printed and makes the
     * result false. An empty list gives true.
     */
    public static boolean isAllRequiredFieldsSetInRecipe(ImportRecipe recipe, List<ImportField> fieldsToImport) {
        for (ImportField f : fieldsToImport) {
            if (!f.isNullAllowed()) {
                String columnIndexForImportField = recipe.getColumnIndexForImportField(f);
                if (columnIndexForImportField == null) {
                    String defaultValue = recipe.getDefaultValue(f);
                    if (defaultValue == null || defaultValue.isEmpty() || defaultValue.equals("0")) {
                        System.out.println(f.getImportFieldObjectName() + " " + f.getImportFieldTranslatedName());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks against every field the importer reports as supported.
     */
    public static boolean isAllRequiredFieldsSetInRecipe(ImportRecipe recipe, Importer importer) {
        return isAllRequiredFieldsSetInRecipe(recipe, importer.getSupportedFields());
    }
}
