/*
 * Turns relation ids into display items for the relation manager. A target is a user looked up as
 * a selgerObject, named after it and given a user icon. A source is a project whose name is read
 * from the prosjekt table.
 */
package com.garrevex.olfi.modules.project.userparticipants;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.relationsmanager.DefaultSource;
import com.garrevex.olfi.modules.relationsmanager.DefaultTarget;
import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.SourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.Target;

public class ProjectUserFactory implements SourceTargetFactory {

    final DBService userService = new DBService<selgerObject>(selgerObject.class);

    @Override
    public Target createTarget(String targetId) {
        DefaultTarget defaultSource = new DefaultTarget();
        // The name calls below use the result without a null check, so targetId must belong to an
        // existing user.
        selgerObject objectbyId = (selgerObject) userService.getObjectbyId(targetId);
        defaultSource.setId(targetId);
        defaultSource.setName(objectbyId.getNavn());
        defaultSource.setDescription("Bruker: " + targetId + " - " + objectbyId.getNavn());
        defaultSource.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
        return defaultSource;
    }

    @Override
    public Source createSource(String sourceId) {
        DefaultSource defaultTarget = new DefaultSource();
        defaultTarget.setId(sourceId);
        jData sql = new jData();
        try {
            // The id is escaped before it is concatenated into the query, and limit 1 reads at
            // most one row.
            sql.query("select navn from prosjekt where prosjektid = '" + escapeSql(sourceId) + "' limit 1");
            // When no project matches, the source keeps only its id, and its name and description
            // are left unset.
            if (sql.gotoFirst()) {
                defaultTarget.setName(sql.getPropertyNotNull("navn"));
                defaultTarget.setDescription("Prosjekt " + sourceId + " - " + defaultTarget.getName());
            }
        } finally {
            sql.close();
        }
        return defaultTarget;
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled and single quotes are doubled. For example, O'Ne\il becomes
        // O''Ne\\il. A null input returns null, which concatenates into the query as the text
        // null.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
