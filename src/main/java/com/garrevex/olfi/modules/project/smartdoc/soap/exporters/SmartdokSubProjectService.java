/*
 * Pushes projects that have a parent project to SmartDok as sub-projects, and only when the
 * sub-project option is on; otherwise getSyncList returns an empty list. To create one,
 * getRootSubProject walks the parent links in the prosjekt table up to the top-level project. The
 * remote key that SmartdokProjectService stored for that top-level project is then the new
 * sub-project's parent, so the top-level project must already be synced. Lookups of an existing
 * remote sub-project match on both the root project number and the sub-project number.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import no.smartdok.ArrayOfSubProjectItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.SubProjectItem;

/**
 * Synced items are the same project/order pairs as in SmartdokProjectService, but creation and
 * update read only the project half.
 */
public class SmartdokSubProjectService extends AbstractManyToOneSmartdokSyncer<Pair<prosjektObject, OrdreDAO>> {

    private final SmartDokAPI service;

    public SmartdokSubProjectService(String loginId) {
        super(loginId, "Underprosjekter");
        this.service = SmartdokWSHelper.getService();
        setUpdateAfterCreate(true);
    }

    /**
     * The sub-project is always attached to the top-level ancestor's remote project, even when the
     * local parent is itself a sub-project. With no stored key for that ancestor a
     * RuntimeException is thrown, not a SyncException.
     */
    private ReturnObjectAPI createProject(String crypt,  java.lang.String projectNr, java.lang.String name, boolean active) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        String rootSubProject = getRootSubProject(projectNr);
        String externalKey = SmartdokWSHelper.getExternalKey(SmartdokProjectService.class, rootSubProject);
        if ( externalKey != null) {
            System.out.println("projectNr: " + projectNr
                    + "   externalKey:  " + externalKey
                    + "  name: " + name
            );
            // createSubProject takes no active flag, so an inactive sub-project is created first
            // and then switched off by a second call. That call uses the returned id and passes
            // projectNr in both the number and name positions.
            ReturnObjectAPI createSubProject = port.createSubProject(crypt,projectNr, name, Integer.parseInt(externalKey));
            if ( !active ) {
                updateProject(crypt, Integer.parseInt(createSubProject.getId()), projectNr, projectNr, active);
            }
            return createSubProject;
        } else {
            throw new RuntimeException("Prosjektet '"+rootSubProject+"' er ikke syncet ut");
        }
    }

    /**
     * Sends number, name and active state in one updateSubProject call on a fresh port.
     */
    private ReturnObjectAPI updateProject(String crypt, int subProjectId, java.lang.String subProjectNr, java.lang.String name, boolean active) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateSubProject(crypt, subProjectId, subProjectNr, name, active);
    }

    @Override
    public ReturnObjectAPI newEntity(String loginKey, Pair<prosjektObject, OrdreDAO> pair) throws SyncException {
        prosjektObject v = pair.getFirst();
        // Active is the inverse of the project's passive flag, and the number goes through
        // notEmpty like in the top-level syncer.
        return createProject(loginKey, SmartdokWSHelper.notEmpty(v.getProsjektid()), v.getNavn(), !v.getPassiv());
    }

    @Override
    public ReturnObjectAPI updateEntity(String loginKey, Pair<prosjektObject, OrdreDAO> pair, String externalKey) throws SyncException {
        prosjektObject v = pair.getFirst();
        // The stored externalKey is the remote sub-project id, so it must parse as an int.
        return updateProject(loginKey, Integer.parseInt(externalKey), v.getProsjektid(), v.getNavn(), !v.getPassiv());
    }

    @Override
    public List<Pair<prosjektObject, OrdreDAO>> getSyncList() {
        boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();
        // When the option is off nothing is synced here, and SmartdokProjectService then keeps
        // child projects in its own list.
        if (useSubProjects) {
            // Same change and type filters as the top-level syncer, plus a non-null, non-empty
            // parent id.
            String where = "(prosjekt.SYSTEMTYPEID <> "+ProjectSystemTypes.AGENCY_CLIENT.getTypeId()+") "
                    + "and prosjekt.TILBUD = 0 "
                    + "and (prosjekt.ENDRETDATO > '" + SmartdokWSHelper.getLastSuccessFullSync(getClass()) + "' or prosjekt.ENDRETDATO is null) "
                    + "and prosjekt.PARENTPROSJEKTID IS NOT NULL and LENGTH(PARENTPROSJEKTID)>0";

            List<prosjektObject> all = EntityService.getAll(prosjektObject.class, where);
            List<Pair<prosjektObject, OrdreDAO>> list = new ArrayList<>();
            for (prosjektObject p : all) {
                // Children whose parent id names no existing project row are dropped from the list
                // without a message.
                if (EntityService.exist(prosjektObject.class, p.getParentprosjektid())) {
                    list.add(new Pair<>(p, ProjectUtil.getOrderObjectForProject(p)));
                }
            }
            return list;
        }

        return Collections.emptyList();
    }

    @Override
    public GarrevexModel getPrimaryObject(Pair<prosjektObject, OrdreDAO> t) {
        return t.getFirst();
    }

    private int getCustomer(Pair<prosjektObject, OrdreDAO> v) throws SyncException {
        int kundeid = v.getSecond().getHodeModel().getKundeid();
        if ( kundeid != 0) {
            String externalKey = SmartdokWSHelper.getExternalKey(SmartdokCustomerService.class, v.getSecond().getHodeModel().getKundeid());
            if (externalKey == null || externalKey.isEmpty()) {
                throw new SyncException(v.getFirst(), "Kunde " + kundeid + " er ikke synkronisert");
            }
            return Integer.parseInt(externalKey);
        }
        return 0;
    }


    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginKey, Pair<prosjektObject, OrdreDAO> v) {
        System.err.println("søker her!!!");
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // The search matches several items, so the loop below also checks the root project number,
        // which creation attaches the sub-project to, and the sub-project number, ignoring case.
        ArrayOfSubProjectItem projectsBySearch = port.getSubProjectsBySearch(loginKey, null, v.getFirst().getProsjektid(), null, true, false);
        if (projectsBySearch != null && projectsBySearch.getSubProjectItem() != null && !projectsBySearch.getSubProjectItem().isEmpty()) {
            // The root is looked up again in the database on every search, because the remote
            // items carry the top-level project number, not the direct parent's.
            String rootProject = getRootSubProject(v.getFirst().getProsjektid());
            for (SubProjectItem item : projectsBySearch.getSubProjectItem()) {
                // The first item matching both numbers wins. For example, local "P100-2" with root
                // "P100" matches an item with projectNr "p100" and subProjectNr "P100-2".
                if ( item.getProjectNr().equalsIgnoreCase(rootProject) && item.getSubProjectNr().equalsIgnoreCase(v.getFirst().getProsjektid() )) {
                    return Integer.toString(item.getSubProjectId());
                }
            }
        }
        return null;
    }

    /**
     * Like the top-level version: searches by remote id with the syncer's login id, and returns an
     * item only when exactly one matches.
     */
    public SubProjectItem getRemoteEntity(int id) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        no.smartdok.ArrayOfSubProjectItem projectsBySearch = port.getSubProjectsBySearch(this.getLoginId(), id, null, null, true, false);
        if (projectsBySearch != null && projectsBySearch.getSubProjectItem() != null && projectsBySearch.getSubProjectItem().size() == 1) {
            return projectsBySearch.getSubProjectItem().get(0);
        }
        return null;
    }

    // Follows the parent links up to the top-level project
    private String getRootSubProject(String projectId) {

        // Both start as null, so an id with no row in prosjekt ends the walk and the method
        // returns null.
        String parentParent = null, parent = null;
        try (jData sql = new jData()) {
            String query = "select prosjektid, parentprosjektid from prosjekt where prosjektid = ?";
            Object[] params = {projectId};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // If several rows share the id, the loop keeps the values of the last row read.
            if (rs.first()) {
                do {
                    parentParent = rs.getString("parentprosjektid");
                    parent = rs.getString("prosjektid");
                } while (rs.next());
            }
        } catch (SQLException ex) {
            // A failed query is only logged; the method then goes on with whatever values were
            // read before the failure.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        // Recurses while a parent is set: "P100-2-1" with parent "P100-2", whose parent is "P100"
        // with no parent, returns "P100". A cycle in the parent links would recurse until the
        // stack overflows.
        if ( parentParent != null && !parentParent.isEmpty()) {
            return getRootSubProject(parentParent);
        }
        return parent;
    }

}
