/*
 * Syncs avdelingObject rows to Smartdok departments, using avdelingid as the department number
 * that links the two sides. Creation sends only the number and the name. Updates also send an
 * active flag derived from the row's passive flag. The lookup searches by that same number.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ArrayOfDepartmentItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokDepartmentService extends AbstractSmartdokSyncer<avdelingObject> {

    /**
     * Fetched once per instance and reused by the create, update and search calls.
     */
    private final SmartDokAPI service = SmartdokWSHelper.getService();

    public SmartdokDepartmentService(String loginId) {
        super(avdelingObject.class, loginId, "Avdelinger");
    }

    private ReturnObjectAPI createDepartment(String crypt, String departmentNr, String name) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createDepartment(crypt, departmentNr, name);
    }

    private ReturnObjectAPI updateDepartment(String crypt, int departmentId, String departmentNr, String name, Boolean active) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateDepartment(crypt, departmentId, departmentNr, name, active);
    }

    @Override
    public ReturnObjectAPI newEntity(String loginId, avdelingObject pu) throws SyncException {
        // The passive flag is not sent on create; only updateEntity sends it.
        return createDepartment(loginId, pu.getAvdelingid(), pu.getNavn());
    }

    @Override
    public ReturnObjectAPI updateEntity(String loginId, avdelingObject pu, String externalKey) throws SyncException {
        // Active is the inverse of getPassiv, so a passive department is sent with active false
        // and any other department with active true.
        return updateDepartment(loginId, Integer.parseInt(externalKey), pu.getAvdelingid(), pu.getNavn(), !pu.getPassiv());
    }
    
    @Override
    public String getCustomWhere() {
        return null;
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginId, avdelingObject pu) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();

        // Searches on a department number equal to avdelingid; the first hit's id is returned, and
        // no hit gives null so that the base class creates the department.
        ArrayOfDepartmentItem wagesBySearch = port.getDepartmentsBySearch(loginId, null, pu.getAvdelingid(), null, true, false);

        if (wagesBySearch != null && wagesBySearch.getDepartmentItem() != null && !wagesBySearch.getDepartmentItem().isEmpty()) { 
            
            return Integer.toString(wagesBySearch.getDepartmentItem().get(0).getDepartmentId());
        }

        return null;
    }
}
