/*
 * Turns relation ids into displayable entries for the participant relations: a target id becomes a
 * user entry named from its user record, and a source id becomes a project entry named from the
 * prosjekt table. createSource sets the id first, so a source whose project row is missing still
 * comes back with its id but with no name or description.
 */
package com.garrevex.olfi.modules.ordre.participants;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.relationsmanager.DefaultSource;
import com.garrevex.olfi.modules.relationsmanager.DefaultTarget;
import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.SourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.Target;

public class OrderUserFactory implements SourceTargetFactory {

    final DBService userService = new DBService<>(selgerObject.class);

    @Override
    public Target createTarget(String targetId) {
        DefaultTarget defaultTarget = new DefaultTarget();
        final selgerObject userObject = (selgerObject) userService.getObjectbyId(targetId);
        defaultTarget.setId(targetId);
        defaultTarget.setName(userObject.getNavn());
        defaultTarget.setDescription("Bruker: " + targetId + " - " + userObject.getNavn());
        defaultTarget.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
        return defaultTarget;
    }

    @Override
    public Source createSource(String sourceId) {
        DefaultSource defaultSource = new DefaultSource();

        defaultSource.setId(sourceId);
        // Escape the id before placing it inside the quoted SQL literal
        String escapedSourceId = sourceId == null ? null : sourceId.replace("\\", "\\\\").replace("'", "''");
        jData sql = new jData();
        try {
            // Only the first matching row is read, and the description uses the raw id rather than
            // the escaped one.
            sql.query("select navn from prosjekt where prosjektid = '" + escapedSourceId + "' limit 1");
            if (sql.gotoFirst()) {
                defaultSource.setName(sql.getPropertyNotNull("navn"));
                defaultSource.setDescription("Prosjekt " + sourceId + " - " + defaultSource.getName());
            }
        } finally {
            sql.close();
        }

        return defaultSource;

    }
}
