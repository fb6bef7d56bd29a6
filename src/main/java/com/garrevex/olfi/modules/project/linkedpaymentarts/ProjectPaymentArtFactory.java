/*
 * Builds the relation manager's endpoints for project-to-payment-type links: a project id becomes
 * a Source and a payment type id becomes a Target. Each method reads one row by id and fills in
 * the name and description. If no row matches, the object carries only its id.
 */
package com.garrevex.olfi.modules.project.linkedpaymentarts;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.relationsmanager.DefaultSource;
import com.garrevex.olfi.modules.relationsmanager.DefaultTarget;
import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.SourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.Target;

public class ProjectPaymentArtFactory implements SourceTargetFactory{

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public Target createTarget(String targetId) {
        // The target is filled from the lonnsart row: NAVN gives the name and INFO the
        // description.
        DefaultTarget defaultSource = new DefaultTarget();
        defaultSource.setId(targetId);
        jData sql = new jData();

        try {
            sql.query("select NAVN,INFO from lonnsart where lonnsartid = '" + escapeSql(targetId) + "' limit 1");
            if(sql.gotoFirst()) {
                // getPropertyNotNull is used for both columns, which keeps nulls out of the name
                // and description.
                defaultSource.setName(sql.getPropertyNotNull("NAVN"));
                defaultSource.setDescription(sql.getPropertyNotNull("INFO"));
            }
        } finally {
            sql.close();
        }
        
        return defaultSource;
    }

    @Override
    public Source createSource(String sourceId) {
        DefaultSource defaultTarget = new DefaultSource();
        defaultTarget.setId(sourceId);
        
        jData sql = new jData();
        try {
            sql.query("select navn from prosjekt where prosjektid = '" + escapeSql(sourceId) + "' limit 1");
            if(sql.gotoFirst()) {
                defaultTarget.setName(sql.getPropertyNotNull("navn"));
                // The description joins the id and the name, so project 100 named Bridge gives
                // "Prosjekt 100 - Bridge".
                defaultTarget.setDescription("Prosjekt " + sourceId + " - " + defaultTarget.getName());
            }
        } finally {
            sql.close();
        }
        return defaultTarget;
    }

   
}
