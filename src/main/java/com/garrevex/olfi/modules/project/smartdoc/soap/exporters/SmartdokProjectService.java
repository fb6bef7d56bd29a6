/*
 * Pushes top-level projects to the SmartDok SOAP API as projects, pairing each project with the
 * order that ProjectUtil finds for it so that order-header fields can fill the remote record.
 * Those fields are the delivery address, contact, e-mail, mobile, customer and seller. getSyncList
 * chooses the changed rows, newEntity and updateEntity map a pair onto createProject or
 * updateProject, and getCustomer turns the order's customer into the id held by the customer
 * syncer. getRemoteEntityIdByPrimaryKey finds an existing remote project by project number. Every
 * SOAP call takes a fresh SOAP 1.2 port from the one SmartDokAPI held in the service field.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import no.smartdok.ArrayOfGuid;
import no.smartdok.ArrayOfInt;
import no.smartdok.ArrayOfProjectItem;
import no.smartdok.ProjectItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

/**
 * Each synced item is a project together with its order, and newEntity and updateEntity both read
 * getSecond().getHodeModel(), so the pair's order must not be null when those run.
 */
public class SmartdokProjectService extends AbstractManyToOneSmartdokSyncer<Pair<prosjektObject, OrdreDAO>> {

    /**
     * Set once in the constructor from SmartdokWSHelper.getService(); each remote call asks it for
     * a port instead of keeping one.
     */
    private final SmartDokAPI service;

    public SmartdokProjectService(String loginId) {
        super(loginId, "Prosjekter");
        this.service = SmartdokWSHelper.getService();
        setUpdateAfterCreate(true);
    }

    /**
     * Passes its arguments straight to the port in the port's own order, so with this many
     * same-typed parameters a value in the wrong slot still compiles; callers must place each one
     * by position.
     */
    private ReturnObjectAPI createProject(String crypt, java.lang.String projectNr, java.lang.String name, java.lang.String note, java.lang.String projectPlace, no.smartdok.ArrayOfInt departmentIds, java.lang.Integer customerId, javax.xml.datatype.XMLGregorianCalendar startDate, java.lang.String responsibleName, java.lang.String responsibleEmail, java.lang.String responsibleMobile, java.lang.String principalContact, java.lang.String principalName, java.lang.String principalEmail, java.lang.String principalMobile, java.math.BigDecimal internalCostPerHour, java.math.BigDecimal costPerHour, java.lang.Boolean absenceProject, no.smartdok.ArrayOfGuid userIdsWithAccess) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createProject(crypt, projectNr, name, note, projectPlace, departmentIds, customerId, startDate, responsibleName, responsibleEmail, responsibleMobile, principalContact, principalName, principalEmail, principalMobile, internalCostPerHour, costPerHour, absenceProject, userIdsWithAccess);
    }

    private ReturnObjectAPI updateProject(String crypt, int projectId, java.lang.Boolean active, java.lang.Boolean finished, java.lang.String projectNr, java.lang.String name, java.lang.String note, java.lang.String projectPlace, no.smartdok.ArrayOfInt departmentIds, java.lang.Integer customerId, javax.xml.datatype.XMLGregorianCalendar startDate, javax.xml.datatype.XMLGregorianCalendar endDate, java.lang.String responsibleName, java.lang.String responsibleEmail, java.lang.String responsibleMobile, java.lang.String principalContact, java.lang.String principalName, java.lang.String principalEmail, java.lang.String principalMobile, java.math.BigDecimal internalCostPerHour, java.math.BigDecimal costPerHour, java.lang.Boolean absenceProject, no.smartdok.ArrayOfGuid userIdsWithAccess, java.lang.Boolean removeOtherUserIdsWithAccess) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateProject(crypt, projectId, active, finished, projectNr, name, note, projectPlace, departmentIds, customerId, startDate, endDate, responsibleName, responsibleEmail, responsibleMobile, principalContact, principalName, principalEmail, principalMobile, internalCostPerHour, costPerHour, absenceProject, userIdsWithAccess, removeOtherUserIdsWithAccess);
    }


    @Override
    public ReturnObjectAPI newEntity(String loginKey, Pair<prosjektObject, OrdreDAO> pair) throws SyncException {

        // Resolved before anything else, so an order whose customer has not been synced throws
        // SyncException before the seller lookup or any SOAP call.
        int customerId = getCustomer(pair);

        prosjektObject v = pair.getFirst();
        OrdreDAO dao =  pair.getSecond();

        // The seller is read from the order header; when it is missing an empty selgerObject
        // stands in, so the responsible-person getters below can be called without a null check.
        selgerObject user = EntityService.get(selgerObject.class, dao.getHodeModel().getSelgerid());
        if (user == null) {
            user = new selgerObject();
        }

        return createProject(
                loginKey,
                SmartdokWSHelper.notEmpty(v.getProsjektid()),
                v.getNavn(),
                null,
                dao.getHodeModel().getLevertadresse1(),
                null,
                customerId,
                SmartdokWSHelper.convertDate(v.getStartdato()),
                user.getNavn(),
                user.getEmail(),
                user.getMobil(),
                dao.getHodeModel().getNavn(),
                dao.getHodeModel().getKundensref(),
                dao.getHodeModel().getEpost(),
                dao.getHodeModel().getMobil(),
                null, null, null,
                null
        );
    }

    /**
     * The externalKey is parsed as the remote project id, and a non-numeric key throws
     * NumberFormatException. The passive flag drives three arguments: a passive project is sent
     * with active false, finished true and its end date, while an active one gets active true,
     * finished false and a null end date. removeOtherUserIdsWithAccess is always false.
     */
    @Override
    public ReturnObjectAPI updateEntity(String loginKey, Pair<prosjektObject, OrdreDAO> pair, String externalKey) throws SyncException {

        int customerId = getCustomer(pair);

        prosjektObject v = pair.getFirst();
        OrdreDAO dao =  pair.getSecond();

        selgerObject user = EntityService.get(selgerObject.class, dao.getHodeModel().getSelgerid());
        if (user == null) {
            user = new selgerObject();
        }

        // As in the V2 sync, the principal contact receives the customer's reference and the
        // principal name receives the order name.
        return updateProject(
                loginKey,
                Integer.parseInt(externalKey),
                !v.getPassiv(), //active
                v.getPassiv(),
                v.getProsjektid(),
                v.getNavn(),//name
                null,  //description
                dao.getHodeModel().getLevertadresse1(),
                null,
                customerId,
                SmartdokWSHelper.convertDate(v.getStartdato()),
                v.getPassiv() ? SmartdokWSHelper.convertDate( v.getSluttdato() ) : null,
                user.getNavn(),
                user.getEmail(),
                user.getMobil(),
                dao.getHodeModel().getKundensref(),
                dao.getHodeModel().getNavn(),
                dao.getHodeModel().getEpost(),
                dao.getHodeModel().getMobil(),
                null, //internalt pr time
                null, //Kostnad pr time
                null,
                null, 
                false 
        );
    }

    @Override
    public List<Pair<prosjektObject, OrdreDAO>> getSyncList() {
        boolean useSubProjects = SmartdokWSOptionsPage.isUseSubProjects();

        // Keeps non-offer projects (TILBUD = 0) that are not agency-client projects and that
        // changed after the last successful sync of this class or have no change date at all. The
        // timestamp is pasted into the SQL text between quotes.
        String where = ""
                + "(prosjekt.SYSTEMTYPEID <> "+ProjectSystemTypes.AGENCY_CLIENT.getTypeId()+") "
                + "and prosjekt.TILBUD = 0 "
                + "and (prosjekt.ENDRETDATO > '" + SmartdokWSHelper.getLastSuccessFullSync(getClass()) + "' or prosjekt.ENDRETDATO is null)";
        // With the sub-project option on, child rows are left out here and synced by
        // SmartdokSubProjectService, which reads the same option and then takes only rows with a
        // parent.
        if (useSubProjects) {
            // sub projects are synced separately, only top-level projects here
            where = where + " and (prosjekt.PARENTPROSJEKTID IS NULL or prosjekt.PARENTPROSJEKTID = '')";
        }

        List<prosjektObject> all = EntityService.getAll(prosjektObject.class, where);
        List<Pair<prosjektObject, OrdreDAO>> list = new ArrayList<>();
        // Each project is paired with the order from getOrderObjectForProject; no check is made
        // here, so the pair carries whatever that call returns.
        for(prosjektObject p : all) {
            list.add(new Pair<>(p, ProjectUtil.getOrderObjectForProject(p)));
        }
        return list;
    }

    /**
     * The project, not the order, is the object this syncer reports as the one being synced.
     */
    @Override
    public GarrevexModel getPrimaryObject(Pair<prosjektObject, OrdreDAO> t) {
        return t.getFirst();
    }

    /**
     * A customer id of 0 means no customer and is passed on as 0. Any other id must have a
     * non-empty external key stored for SmartdokCustomerService, or a SyncException naming the
     * customer is thrown. For example, customer 42 stored under key "1077" returns 1077.
     */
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
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Searches by project number only, with null for the remote id; when several projects
        // match, the first one's id is taken, and null means no match.
        no.smartdok.ArrayOfProjectItem projectsBySearch = port.getProjectsBySearch(loginKey, null, v.getFirst().getProsjektid(), null, true, false);
        if (projectsBySearch != null && projectsBySearch.getProjectItem() != null && !projectsBySearch.getProjectItem().isEmpty()) {
            return Integer.toString(projectsBySearch.getProjectItem().get(0).getProjectId());
        }

        return null;
    }

    /**
     * Uses the syncer's own login id, not a passed key, and searches by remote id. It returns an
     * item only when exactly one matches and null for zero or several matches.
     */
    public ProjectItem getRemoteEntity(int id) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        no.smartdok.ArrayOfProjectItem projectsBySearch = port.getProjectsBySearch(this.getLoginId(), id, null, null, true, false);
        if (projectsBySearch != null && projectsBySearch.getProjectItem() != null && projectsBySearch.getProjectItem().size() == 1) {
            return projectsBySearch.getProjectItem().get(0);
        }
        return null;
    }

}
