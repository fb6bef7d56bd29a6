package com.garrevex.olfi.modules.abo.aboproject;

import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.db.DBService;

import java.util.List;

/**
 * Static helpers that read, save and delete abo_prosjekt links through DBService.
 */
public class AboProjectService {

    /**
     * Get the collection of abo_prosjekt links for an abo
     */
    public static List<abo_prosjektObject> getAboProjects(int aboId) {
        DBService<abo_prosjektObject> dbService = new DBService<>(abo_prosjektObject.class);
        // aboId is an int, so concatenating it into the where clause can only produce a number.
        dbService.addPersistentWhere("aboid = " + aboId);
        return dbService.getResult();
    }

    /**
     * Delete link to a project
     */
    public static void deleteAboProjectLink(abo_prosjektObject aboProjectLink) {
        new DBService<>(abo_prosjektObject.class).delete(aboProjectLink);
    }

    /**
     * Saves the link to an abo and a project
     */
    public static void saveAboProjectLink(abo_prosjektObject aboProject) {
        new DBService<>(abo_prosjektObject.class).lagre(aboProject);
    }

}
