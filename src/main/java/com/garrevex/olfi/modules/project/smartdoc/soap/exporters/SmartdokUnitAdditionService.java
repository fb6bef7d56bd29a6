/*
 * Pushes wage types whose ENHET column is '1' to SmartDok as additions, using getCustomWhere to
 * add that filter to the inherited selection. newEntity and updateEntity send the wage-type id as
 * the addition number along with the name. In both, the cost price fills both the rate and the
 * cost-price fields, the unit and export flags are true, and the direction is null. An existing
 * remote addition is found by searching on the wage-type id, and the first match's id is used.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.math.BigDecimal;

import no.smartdok.AdditionItem;
import no.smartdok.ArrayOfAdditionItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokUnitAdditionService extends AbstractSmartdokSyncer<lonnsartObject> {

    private final SmartDokAPI service;

    /**
     * Uses lonnsartObject as the synced class and "Tillegg" as the display name.
     */
    public SmartdokUnitAdditionService(String loginId) {
        this(lonnsartObject.class, loginId, "Tillegg");
    }

    /**
     * Lets callers give the class and name themselves; the SOAP service is obtained the same way
     * either way.
     */
    public SmartdokUnitAdditionService(Class<lonnsartObject> clasz, String loginId, String name) {
        super(clasz, loginId, name);
        this.service = SmartdokWSHelper.getService();
    }

    public ReturnObjectAPI createAddition(String crypt, String additionNr, String name, Boolean unitAddition, boolean export, BigDecimal rate, BigDecimal kostpris, Integer directionId) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createAddition(crypt, additionNr, name, unitAddition, export, rate, kostpris, directionId);
    }

    public ReturnObjectAPI updateAddition(String crypt, int additionId, String additionNr, String name, Boolean isActive, Boolean export, BigDecimal rate, BigDecimal kostpris, Integer directionId) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateAddition(crypt, additionId, additionNr, name, isActive, export, rate, kostpris, directionId);
    }

    @Override
    public String getCustomWhere() {
        // The condition is in SQL text on the lonnsart table and restricts the sync to wage types
        // flagged as unit additions.
        return "lonnsart.ENHET = '1'";
    }

    @Override
    public ReturnObjectAPI newEntity(String loginKey, lonnsartObject v) throws SyncException {

        // Both the rate and the cost-price arguments get v.getKostpris(), so the remote rate
        // always equals the local cost price.
        return createAddition(loginKey, v.getLonnsartid(), v.getNavn(), true, true, v.getKostpris(), v.getKostpris(), null );
    }

    @Override
    public ReturnObjectAPI updateEntity(String loginKey, lonnsartObject v, String externalKey) throws SyncException {
        // isActive is always true here, so an update re-activates the addition and never switches
        // it off.
        return updateAddition(loginKey, Integer.parseInt(externalKey), v.getLonnsartid(), v.getNavn(), true, true, v.getKostpris(), v.getKostpris(), null );
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginKey, lonnsartObject v) {
        no.smartdok.SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Searches by wage-type id with null for the remote id, then takes the first match's id;
        // null means no match.
        no.smartdok.ArrayOfAdditionItem wagesBySearch = port.getAdditionsBySearch(loginKey, null, v.getLonnsartid(), null, false, true, false, true);
        if (wagesBySearch != null && wagesBySearch.getAdditionItem() != null && !wagesBySearch.getAdditionItem().isEmpty()) {
            return Integer.toString(wagesBySearch.getAdditionItem().get(0).getAdditionId());
        }

        return null;
    }

}
