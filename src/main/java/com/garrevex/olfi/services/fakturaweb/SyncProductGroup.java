/*
 * Keeps local product groups and remote product groups in step through a ConfigClient.
 * syncVaregrupper imports remote groups first, then walks local groups: linked ones are updated
 * remotely and their version stored, unlinked ones are created, and when creation fails they are
 * linked to a remote group with the same code. Each remote group gets the local name, plus the
 * chain of parent names from the same local list as its description. Per-group failures are
 * gathered and thrown as one WebSyncException at the end.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.ProductGroupDTO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPException;
import javax.xml.ws.soap.SOAPFaultException;

public class SyncProductGroup {


    public static void deleteAllVaregrupper() throws Exception {
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
        List<ProductGroupDTO> allProductGroups = c.getAllProductGroups();
        for (ProductGroupDTO productGroupDTO : allProductGroups) {
            try {
                // Delete failures are ignored so the remaining groups are still removed before all
                // links are cleared.
                c.deleteProductGroup(productGroupDTO.getProductGroupID());
            } catch (Exception e) {
            }
        }

        SyncUtils.setSyncDeletetAllForObject("varegruppe");
    }

    public static void syncVaregrupper() throws Exception, WebSyncException {
        syncVaregrupper(null);
    }

    public static void syncVaregrupper(String varegruppeid) throws Exception, WebSyncException {
    	importVaregrupper();
        List<Exception> errorList = new ArrayList<>();
        ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
        List<ProductGroupDTO> allProductGroups = null;
        DBService s = new DBService(varegruppeObject.class);
        List<varegruppeObject> result;

        List<ProductGroupDTO> allProductGroups1 = new ArrayList<>();
        // With an id, only that group is processed and the remote list is loaded for code
        // matching; with null, every group is processed and the list stays empty, so no matching
        // by code happens.
        if (varegruppeid != null) {
            allProductGroups1 = c.getAllProductGroups();
                        s.addPersistentWhere("varegruppeid", varegruppeid, "=");

        }
        // The row limit is turned off before the query.
        s.useLimit(false);
        result = s.getResult();

        int length = result.size();
        for (varegruppeObject v : result) {
            try {
                boolean found = false;
                length--;
                // Without a stored link, a remote group whose code equals the local id is adopted;
                // if several match, the last is kept.
                String webid = SyncUtils.getExtId(v.getVaregruppeid(), "varegruppe");
                if (webid == null) {
                    for (ProductGroupDTO r : allProductGroups1) {
                        String productGroupCode = r.getProductGroupCode();
                        if (productGroupCode != null && productGroupCode.equals(v.getVaregruppeid())) {
                            System.out.println("Kjører den nye... ");
                            webid = r.getProductGroupID()+"";
                            SyncUtils.setSyncKeyPair(v, r.getProductGroupID());
                        }                
                    }
                }
                // A SOAPFaultException from the first fetch leaves found false, so the group is
                // created below. If the update fails after a successful fetch, found is already
                // true and nothing more happens.
                if (v!=null && webid != null) {
                    ProductGroupDTO p;
                    try {
                        p = c.getProductGroup(Long.parseLong(webid));
                        found = true;

                        // Parent names come only from the loaded rows, so when a single id was
                        // requested, parents are not found and the description stays empty.
                        setValuesInProductGroupDTO(v, p, result);
                        c.updateProductGroup(p);

                        // The version is read back after the update because updateProductGroup's
                        // result is not used.
                        p = c.getProductGroup(Long.parseLong(webid));
                        SyncUtils.setSyncVersion(v, p.getVersion());
                    } catch (SOAPFaultException e) {
                    }
                }
                if (!found) {
                    boolean feil = false;
                    ProductGroupDTO p = new ProductGroupDTO();

                    setValuesInProductGroupDTO(v, p, result);
                    try {
                        long l = c.createProductGroup(p);
                        SyncUtils.setSyncKeyPair(v, l);
                    } catch (SOAPFaultException e) {
                        e.printStackTrace();
                        feil = true;
                    }
                    // opprettelsen feilet, så knytt til eksisterende gruppe med samme kode
                    if (feil) {
                        // The full remote list is fetched lazily, once per call, and only when a
                        // creation fails.
                        if (allProductGroups == null) {
                            allProductGroups = c.getAllProductGroups();
                        }
                        for (ProductGroupDTO ps : allProductGroups) {
                            // Every remote group with the same code is linked in turn, so the last
                            // match wins.
                            if (ps.getProductGroupCode().equals(v.getVaregruppeid())) {
                                SyncUtils.setSyncKeyPair(v, ps.getProductGroupID());
                            }
                        }

                    }

                }
            } catch (Exception e) {
                Exception exception = new Exception("Geil i nummer varegruppe: " + v.getVaregruppeid() + " " + v.getNavn());
                exception.setStackTrace(e.getStackTrace());
                // The error is kept and the loop continues with the next group.
                errorList.add(e);
            }
        }
        if (!errorList.isEmpty()) {
            WebSyncException exception = new WebSyncException("Feil på varegrupper");
            for (Exception e : errorList) {
                exception.getSyncExceptionList().add(e);
            }
            throw exception;
        }
    }

    public static void exportVaregrupper() {
    }

    /**
     * Each remote group is mapped to a local id. A local row is reloaded and overwritten only when
     * its stored version differs from the remote version.
     */
    public static void importVaregrupper() throws SOAPException, Exception {
    	ConfigClient c = new ConfigClient(SyncConUtils.getConnection());

        List<ProductGroupDTO> allProductGroups = c.getAllProductGroups();
        for (ProductGroupDTO s : allProductGroups) {
            String intId = SyncUtils.getIntId(s.getProductGroupID(), "varegruppe");
            // An unlinked remote group is linked using its code as the local id and given its
            // remote version. The version check below then finds them equal and leaves the local
            // row alone.
            if (intId == null) {
                String productGroupCode = s.getProductGroupCode();
                ExistUtils.doRecordExist(productGroupCode, "varegruppe");
                SyncUtils.setSyncKeyPair(productGroupCode, s.getProductGroupID(), "varegruppe");
                SyncUtils.setSyncVersion(productGroupCode, s.getVersion(), "varegruppe");
                intId = productGroupCode;
            }
            if (intId == null) {
                String productGroupCode = s.getProductGroupCode();
                ExistUtils.doRecordExist(productGroupCode, "varegruppe");
                varegruppeObject v = new varegruppeObject();
                setValuesInvaregruppeObject(v, s);
                DBService<varegruppeObject> s2 = new DBService<>(varegruppeObject.class);
                s2.lagre(v);
                SyncUtils.setSyncKeyPair(v, s.getProductGroupID());
                SyncUtils.setSyncVersion(v, s.getVersion());
                System.out.println("Importert ny varegruppe");
            } else {
                // A version mismatch reloads the local row, copies the code and name onto it,
                // saves it and stores the remote version.
                long syncVersion = SyncUtils.getSyncVersion(intId, "varegruppe");
                if (syncVersion != s.getVersion()) {
                    DBService<varegruppeObject> s2 = new DBService<>(varegruppeObject.class);
                    varegruppeObject v = s2.getObjectbyId(intId);
                    setValuesInvaregruppeObject(v, s);
                    s2.lagre(v);
                    SyncUtils.setSyncVersion(v, s.getVersion());
                    System.out.println("Versjon internt: " + syncVersion + " vs ekstern versjon " + s.getVersion());
                }
            }
        }
    }

    private static void setValuesInvaregruppeObject(varegruppeObject v, ProductGroupDTO p) {
        v.setVaregruppeid(p.getProductGroupCode());
        v.setNavn(p.getProductGroupName());
        // A missing parent defaults to "0"; an existing parent is kept.
        if (v.getParentid() == null) {
            v.setParentid("0");
        }
    }

    /**
     * Example: group "Skruer" with parent "Jern", whose parent is "Bygg", gets name "Skruer" and
     * description "Bygg - Jern", with names prepended as the walk goes up.
     */
    private static void setValuesInProductGroupDTO(varegruppeObject v, ProductGroupDTO p, List<varegruppeObject> result) {
        p.setProductGroupCode(v.getVaregruppeid());
        String navn = "";
        varegruppeObject df = v;
        // bygger beskrivelsen av navnene på alle foreldregruppene, øverste først
        do {
            df = getParentVaregruppe(df, result);
            if (df != null) {
                String delim = "";
                if (navn.length() != 0) {
                    delim = " - ";
                }
                navn = df.getNavn() + delim + navn;
            }
        } while (df != null);
        p.setProductGroupName(v.getNavn());
        p.setProductGroupDesc(navn);
    }

    private static varegruppeObject getParentVaregruppe(varegruppeObject v, List<varegruppeObject> result) {
        for (varegruppeObject s : result) {
            // Returns the first loaded group whose id equals the parent id, ignoring case. When
            // there is no match, null is returned, which ends the walk above.
            if (v.getParentid().equalsIgnoreCase(s.getVaregruppeid())) {
                return s;
            }
        }
        return null;
    }

}
