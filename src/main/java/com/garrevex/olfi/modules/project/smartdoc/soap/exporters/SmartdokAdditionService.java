/*
 * Syncs lonnsartObject rows to Smartdok additions, limited to rows whose ENHET column is '7'. The
 * base class handles row selection and the choice between create and update. This class maps the
 * row fields onto the SOAP addition calls and finds an existing addition by lonnsartid.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ArrayOfAdditionItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokAdditionService extends AbstractSmartdokSyncer<lonnsartObject> {

    /**
     * Fetched once per instance and shared by every SOAP call below.
     */
    private final SmartDokAPI service = SmartdokWSHelper.getService();

    
    public SmartdokAdditionService(String loginId) {
        super(lonnsartObject.class, loginId, "Tillegg");
    }

    private ReturnObjectAPI createAddition(String crypt, String additionNr, String name, Boolean unitAddition, boolean export, java.math.BigDecimal rate, java.math.BigDecimal hourlyCost, Integer direction) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createAddition(crypt, additionNr, name, unitAddition, export, rate, hourlyCost, direction);
    }

    private ReturnObjectAPI updateAddition(String crypt, int additionId, String additionNr, String name, Boolean active, Boolean export, java.math.BigDecimal rate, java.math.BigDecimal hourlyCost, Integer direction) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateAddition(crypt, additionId, additionNr, name, active, export, rate, hourlyCost, direction);
    }
    
    @Override
    public String getCustomWhere() {
        return "lonnsart.ENHET = '7'";
    }
    
    @Override
    public ReturnObjectAPI newEntity(String loginId, lonnsartObject wageObject) throws SyncException {
        // lonnsartid is sent as the addition number, and the cost price goes in as both rate and
        // hourly cost; the unit-addition flag is false, export is true and direction is null.
        return createAddition(loginId, wageObject.getLonnsartid(), wageObject.getNavn(), false, true, wageObject.getKostpris(), wageObject.getKostpris(), null);
    }
    
    @Override
    public ReturnObjectAPI updateEntity(String loginId, lonnsartObject wageObject, String externalKey) throws SyncException {
        // The stored key must be a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise. Active and export are always sent as true.
        return updateAddition(loginId, Integer.parseInt(externalKey), wageObject.getLonnsartid(), wageObject.getNavn(), true, true, wageObject.getKostpris(), wageObject.getKostpris(), null);
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginId, lonnsartObject wageObject) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();

        // Searches on an addition number equal to lonnsartid, the same value that newEntity sends,
        // so an addition created earlier is found again.
        ArrayOfAdditionItem wagesBySearch = port.getAdditionsBySearch(loginId, null, wageObject.getLonnsartid(), null, false, true, true, false);
        
        if (wagesBySearch != null && wagesBySearch.getAdditionItem() != null && !wagesBySearch.getAdditionItem().isEmpty()) {
            
            // With several matches only the first is used; a null or empty result yields null,
            // which leads the base class to create the addition.
            return Integer.toString(wagesBySearch.getAdditionItem().get(0).getAdditionId());
        }

        return null;
    }
}
