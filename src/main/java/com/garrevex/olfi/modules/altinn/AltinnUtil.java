/*
 * Static helpers for the filing settings of the logged-in user and for the sent, receipt and
 * batch-id flags on momsposterObject records. The user settings are read from and written to
 * Workbench.getUser(). Most setters save the changed object at once through a new DBService and
 * its lagre call.
 */
package com.garrevex.olfi.modules.altinn;

import com.jgoodies.binding.beans.Model;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;

public abstract class AltinnUtil {

    public static int getSystemID() {
        return Workbench.getUser().getAltinnsystemid();
    }

    public static void setSystemID(int id) {
        selgerObject user = Workbench.getUser();
        user.setAltinnsystemid(id);
        DBService dbService = new DBService(user.getClass());
        dbService.lagre(user);

    }

    public static String getSystemPass() {
        return Workbench.getUser().getAltinnsystempass();
    }

    public static void setSystemPass(String password) {
        selgerObject user = Workbench.getUser();
        user.setAltinnsystempass(password);
        DBService dbService = new DBService(user.getClass());
        dbService.lagre(user);
    }

    /**
     * Only changes the in-memory user; unlike the other setters, it does not call lagre, so the
     * value is not saved here.
     */
    public static void setFinalizeData(boolean finalize) {
        selgerObject user = Workbench.getUser();
        user.setAltinnfinalize(finalize);
    }

    public static boolean finalizeData() {
        return Workbench.getUser().getAltinnfinalize();
    }

    /**
     * Differs from useAltinn by also requiring Workbench.isEniro(), the same check that
     * isLicenseOk returns.
     */
    public static boolean isUseAltinn() {
        return Workbench.getUser().getAltinnuse() && Workbench.isEniro();

    }

    public static boolean useAltinn() {
        return Workbench.getUser().getAltinnuse();
    }

    public static boolean isLicenseOk() {
        return Workbench.isEniro();
    }

    public static void setUseAltinn(boolean useAltnn) {
        selgerObject user = Workbench.getUser();
        user.setAltinnuse(useAltnn);
        DBService dbService = new DBService(user.getClass());
        dbService.lagre(user);
    }

    public static boolean isSent(momsposterObject termin) {
        return termin.getAltinnsendt();
    }

    /**
     * The batch id is stored as text, and getBatchId parses it back to an int.
     */
    public static void setSent(momsposterObject termin, boolean sendOk, int batchId) {
        termin.setAltinnsendt(sendOk);
        termin.setAltinnbatchid(Integer.toString(batchId));
        DBService dbService = new DBService(momsposterObject.class);
        dbService.lagre(termin);
    }

    public static boolean isApproved(momsposterObject termin) {
        return termin.getAltinnreceipt();
    }

    public static void setApproved(momsposterObject termin, boolean approveSend) {
        termin.setAltinnreceipt(approveSend);
        DBService dbService = new DBService(momsposterObject.class);
        dbService.lagre(termin);
    }

    public static void setBatchId(momsposterObject termin, int batchId) {
        termin.setAltinnbatchid(Integer.toString(batchId));
        DBService dbService = new DBService(momsposterObject.class);
        dbService.lagre(termin);
    }

    public static int getBatchId(momsposterObject termin) throws AltinnException {
        String altinnbatchid = termin.getAltinnbatchid();
        try {
            // A null or non-numeric stored id makes parseInt throw, and that is rethrown as an
            // AltinnException with the message below and its second argument set to true.
            return Integer.parseInt(altinnbatchid);
        } catch (NumberFormatException ex) {
            throw new AltinnException("Denne oppgaven ble sent inn fra en tidligere versjon. Operasjonen støttes ikke!", true);
        }
    }

    public static String getServerPath() {
        // Reads the service address from the resource key on every call.
        return ResourceManager.getString("altinn.url");
    }

    /**
     * Returns the same receipt flag as isApproved.
     */
    public static boolean getReceipt(momsposterObject termin) {
        return termin.getAltinnreceipt();
    }

    /**
     * Selects terms that are marked sent but have no receipt yet. Both conditions are added as
     * persistent filters on a fresh DBService, and the models are copied into a typed array, which
     * is empty when nothing matches.
     */
    public static momsposterObject[] getAllWaitingTerms() {
        DBService dbService = new DBService(momsposterObject.class);
        dbService.addPersistentWhere("ALTINNSENDT = 1");
        dbService.addPersistentWhere("ALTINNRECEIPT = 0");
        Model[] models = dbService.getListFromModel();
        ArrayList<momsposterObject> list = new ArrayList<momsposterObject>();
        for (int i = 0; i < models.length; i++) {
            list.add((momsposterObject) models[i]);
        }
        momsposterObject[] result = new momsposterObject[list.size()];
        result = list.toArray(result);
        return result;
    }
}
