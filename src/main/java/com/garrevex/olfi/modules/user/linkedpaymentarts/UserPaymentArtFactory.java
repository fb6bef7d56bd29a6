/*
 * Supplies the two ends of the user-to-payment-art relation for the relations manager. A source is
 * a seller, loaded by id through a DBService and labelled with its name. A target is a lonnsart
 * row, read through a direct SQL query on NAVN and INFO.
 */
package com.garrevex.olfi.modules.user.linkedpaymentarts;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.relationsmanager.DefaultSource;
import com.garrevex.olfi.modules.relationsmanager.DefaultTarget;
import com.garrevex.olfi.modules.relationsmanager.Source;
import com.garrevex.olfi.modules.relationsmanager.SourceTargetFactory;
import com.garrevex.olfi.modules.relationsmanager.Target;

/**
 * Creates presentations of selgers and lonnsarts
 *
 */
public class UserPaymentArtFactory implements SourceTargetFactory
{

    /**
     * Created once and reused by every createSource call.
     */
    final DBService userService = new DBService<selgerObject>(selgerObject.class);

    @Override
    public Source createSource(String id)
    {
        DefaultSource defaultSource = new DefaultSource();
        selgerObject objectbyId = (selgerObject) userService.getObjectbyId(id);
        defaultSource.setId(id);
        defaultSource.setName(objectbyId.getNavn());
        // For id "7" and navn "Test", the description becomes "Bruker: 7 - Test".
        defaultSource.setDescription("Bruker: " + id + " - " + objectbyId.getNavn());
        defaultSource.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
        return defaultSource;
    }

    @Override
    public Target createTarget(String id)
    {
        // The id is set before the lookup, so the target keeps it even if no lonnsart row matches.
        DefaultTarget defaultSource = new DefaultTarget();
        defaultSource.setId(id);

        //fill data
        // escape the id so it stays a string literal in the query
        String safeId = id == null ? null : id.replace("\\", "\\\\").replace("'", "''");
        jData sql = new jData();
        try
        {
            // With the escaping above, an id of A'1 goes into the query as 'A''1'.
            sql.query("select NAVN,INFO from lonnsart where lonnsartid = '" + safeId + "' limit 1");
            // When no row is found, the name and description stay unset and only the id is filled.
            if (sql.gotoFirst())
            {
                defaultSource.setName(sql.getPropertyNotNull("NAVN"));
                defaultSource.setDescription(sql.getPropertyNotNull("INFO"));
            }
        }
        finally
        {
            // Closed in finally, so the query handle is closed even when the query or a read
            // throws.
            sql.close();
        }

        return defaultSource;

    }
}
