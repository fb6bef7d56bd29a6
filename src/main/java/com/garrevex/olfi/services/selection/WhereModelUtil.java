/*
 * Builds where-models from a table's column description, and saves, lists, loads and deletes named
 * selections as CMS documents under a path made from the lowercased table and component id. A
 * selection is saved as text lines, one per row, each holding four base64 parts joined by dots:
 * table, column, value and connection. applySelection clears the model and rebuilds rows from such
 * lines, so export and apply must stay in step. loadDefaultModel chooses the starting rows: a
 * configured saved selection if its node exists, otherwise configured default columns, otherwise
 * the primary keys or the first column.
 */
package com.garrevex.olfi.services.selection;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.xml.bind.DatatypeConverter;

public class WhereModelUtil {

    /**
     * Uses the same lowercased folder that saveSelection writes under.
     */
    public static List<rep_nodeObject> listAvailableSelections(WhereModel model) {
        return CmsDbTools.getChildDocumentsFromPath("/garrevexRoot/selections/" + model.getTable().toLowerCase() + "/" + model.getWhereComponentId().toLowerCase());
    }

    public static void deleteSelection(rep_nodeObject node) {
        CmsDbTools.deleteDocument(node);
    }

    /**
     * Without an existing node one is created at the path; otherwise the given node is moved to
     * the path, so saving under a new name renames it. The content is the export of the model's
     * current rows.
     */
    public static rep_nodeObject saveSelection(WhereModel model, rep_nodeObject selectedSelection, String name) {
        byte[] serializeSelection = exportSelection(model);
        String path = "/garrevexRoot/selections/" + model.getTable().toLowerCase() + "/" + model.getWhereComponentId().toLowerCase() + "/" + name;
        if (selectedSelection == null) {
            selectedSelection = CmsDbTools.buildNodeByPath(path);
        } else {
            CmsDbTools.setNodePath(selectedSelection, path);
        }
        CmsDbTools.saveCmsNode(selectedSelection, serializeSelection);
        return selectedSelection;
    }

    /**
     * Reads one result row per table column, using its "Type", "Field" and "Key" values, and
     * leaves out columns whose type getType does not recognize. A column is a primary key when Key
     * contains "PRI". The connection is closed in finally even if the query throws.
     */
    public static WhereModel buildModelForTable(String table, String whereComponentId) {
        List<Field> availableFields = new ArrayList<>();
        jData sql = new jData();
        try {
            sql.query("describe " + table);
            if (sql.gotoFirst()) {
                do {
                    String typeString = sql.getPropertyString("Type");
                    String fieldName = sql.getPropertyString("Field");
                    if (typeString != null && fieldName != null) {
                        FieldType t = FieldType.getType(typeString);
                        if (t != null) {
                            availableFields.add(new Field(table, fieldName, t, sql.getPropertyNotNull("Key").contains("PRI")));
                        }
                    }
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        return new WhereModel(table, whereComponentId, availableFields, new ArrayList<>());
    }

    /**
     * Returns the node that was applied, or null when configured defaults were used or the table
     * has no usable columns. The empty check lets loadDefaultSelection take the first column
     * without failing.
     */
    public static rep_nodeObject loadDefaultModel(WhereModel whereModel) {
        if (!whereModel.getAvailableFields().isEmpty()) {
            String defaultSelection = ConfigManager.getPropertyStore().getValue(false, false, whereModel.getTable() + "." + whereModel.getWhereComponentId(), "WhereComponent_defaultSelection");
            if (defaultSelection != null) {
                rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(defaultSelection);
                if (nodeFromId != null) {
                    applySelection(whereModel, nodeFromId);
                    return nodeFromId;
                } else {
                    loadDefaultSelection(whereModel);
                }
            } else {
                loadDefaultSelection(whereModel);
            }

        }
        return null;
    }

    private static void loadDefaultSelection(WhereModel model) {
        String defaultFields = ConfigManager.getPropertyStore().getValue(false, false, model.getTable(), "WhereComponent_defaultFields");
        if (defaultFields != null && defaultFields.length() > 2) {
            // Drops the setting's first character and last two, then splits the rest on commas;
            // each name matching a column adds an AND row with an empty editor.
            String[] split = defaultFields.substring(1, defaultFields.length() - 2).split(",");
            for (String field : split) {
                Field findField = model.findField(field);
                if (findField != null) {
                    model.addUserField(findField, null, FieldConnection.AND);
                }
            }
        }

        // If nothing was configured or matched, falls back to every primary-key column, or to the
        // first column if the table has none.
        if (model.getUserFields().isEmpty()) {
            List<Field> findPrimaryKeyFields = model.getPrimaryKeyFields();
            if (findPrimaryKeyFields.isEmpty()) {
                model.addUserField(model.getAvailableFields().get(0), null, FieldConnection.AND);
            } else {
                for (Field f : findPrimaryKeyFields) {
                    model.addUserField(f, null, FieldConnection.AND);
                }
            }
        }
    }

    // hver linje: tabell.felt.verdi.kobling, hver del base64-kodet
    private static byte[] exportSelection(WhereModel model) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            List<UserInputFieldModel> userFields1 = model.getUserFields();
            for (UserInputFieldModel m : userFields1) {

                // Base64 output never contains dots or newlines, so a value such as "a.b" cannot
                // break the dot and line separators.
                String line = toBase64AsUTF8(m.getField().getTable()) + "."
                        + toBase64AsUTF8(m.getField().getField()) + "."
                        + toBase64AsUTF8(FieldType.convertInputToString(m.getField().getType(), m.getUi())) + "."
                        + toBase64AsUTF8(m.getConnection().name());
                stringBuilder.append(line);
                System.out.println("eksporterer: "+line);
                stringBuilder.append("\n");
            }
            // Java always supports UTF-8, so this checked exception does not occur in practice.
            return stringBuilder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void applySelection(WhereModel model, rep_nodeObject selection) {
        try {
            // Rows are removed through removeUserField so that listeners see each removal; looping
            // over a copy avoids changing the list while iterating it.
            for (UserInputFieldModel u : new ArrayList<UserInputFieldModel>(model.getUserFields())) {
                System.out.println("fjerner: "+u.getField().getField());
                model.removeUserField(u);
            }
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(selection);

            String selectionFromDb = new String(binaryFromDocument, "UTF-8");
            String[] fieldsSaved = selectionFromDb.split("\n");

            for (String s : fieldsSaved) {
                System.out.println("henter opp: "+s);
                // An empty document splits into a single empty string, which is skipped here.
                if (s.isEmpty()) {
                    continue;
                }
                String[] split = s.split("\\.");
                fromBase64ToUTF8(split[0]);
                String field = fromBase64ToUTF8(split[1]);
                String value = fromBase64ToUTF8(split[2]);
                String connectionType = fromBase64ToUTF8(split[3]);
                // add field.
                Field findField = model.findField(field);
                // The connection name is parsed before the column check, so an unknown name throws
                // IllegalArgumentException even for a row whose column is gone. Rows naming
                // columns the model lacks are dropped.
                FieldConnection valueOf = FieldConnection.valueOf(connectionType);
                if (findField != null) {
                    model.addUserField(findField, value, valueOf);
                }
            }
        } catch (DataFormatException | UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The checked exception arises only for unsupported charsets, and UTF-8 is always supported.
     */
    private static String toBase64AsUTF8(String string) {
        try {
            return toBase64(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static String toBase64(byte[] bytes) {
        return DatatypeConverter.printBase64Binary(bytes);
    }

    private static byte[] fromBase64(String base64) {
        return DatatypeConverter.parseBase64Binary(base64);
    }

    private static String fromBase64ToUTF8(String base64) {
        try {
            return new String(fromBase64(base64), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

}
