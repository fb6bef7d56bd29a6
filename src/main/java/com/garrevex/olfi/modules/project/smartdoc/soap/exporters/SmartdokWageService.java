/*
 * Keeps wage types in step with SmartDok wages over its SOAP API, acting as the syncer for
 * lonnsartObject records. newEntity and updateEntity build the wage fields from a record and send
 * them, and getRemoteEntityIdByPrimaryKey finds an existing wage by its number. getCustomWhere
 * limits which local records are synced.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.math.BigDecimal;

import no.smartdok.ArrayOfWageItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.WageItem;

public class SmartdokWageService extends AbstractSmartdokSyncer<lonnsartObject> {

    /**
     * Obtained once per syncer; each remote call asks it for a fresh SOAP 1.2 port.
     */
    private final SmartDokAPI service;

    public SmartdokWageService(String loginId) {
        super(lonnsartObject.class, loginId, "Lønnsarter");
        this.service = SmartdokWSHelper.getService();
    }

    private ReturnObjectAPI createWage(String crypt, String WageNr, String Name, boolean Absence, boolean Prod,
                                       BigDecimal WageCost, BigDecimal WageRate, Integer WageBookGroup) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createWage(crypt, WageNr, Name, Absence, Prod, WageCost, WageRate, WageBookGroup);
    }

    private ReturnObjectAPI updateWage(String crypt, int wageID, String WageNr, String Name, Boolean Active, Boolean Absence,
                                 Boolean Prod, BigDecimal WageCost, BigDecimal WageRate, Integer WageBookGroup) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateWage(crypt, wageID, WageNr, Name, Active, Absence, Prod, WageCost, WageRate, WageBookGroup);
    }

    @Override
    public ReturnObjectAPI newEntity(String loginKey, lonnsartObject v) throws SyncException {
        // A wage is flagged as absence when its lonnsartid equals one of the comma-separated ids
        // from the options page. Ids are compared exactly as split, with no trimming, so "10, 20"
        // yields " 20", which does not match "20". Any failure while reading the option is printed
        // and leaves absence false, and the wage is still created.
        boolean absence = false;
        try {
            String absenceIds = SmartdokWSOptionsPage.getAbsenceIds();
            System.out.println("absenceIds : " + absenceIds );
            if (absenceIds != null) {
                String[] split = absenceIds.split(",");
                for (String id: split) {
                    if (v.getLonnsartid().equals(id)) {
                        System.out.println("Lønnsart er i fraværslisten : " + id);
                        absence = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cost price is sent as both WageCost and WageRate, Prod is always true, and no wage
        // book group is given.
        return createWage(loginKey, // key
                v.getLonnsartid(), // WageNr
                v.getNavn(), // Name
                absence, // Absence
                true, // Prod
                v.getKostpris(), // WageCost
                v.getKostpris(), // WageRate
                null // WageBookGroup
                );
    }

    @Override
    public ReturnObjectAPI updateEntity(String loginKey, lonnsartObject v, String externalKey) throws SyncException {
        // Same absence check as in newEntity. The update also always sends the wage as active.
        boolean absence = false;
        try {
            String absenceIds = SmartdokWSOptionsPage.getAbsenceIds();
            System.out.println("absenceIds : " + absenceIds );
            if (absenceIds != null) {
                String[] split = absenceIds.split(",");
                for (String id: split) {
                    if (v.getLonnsartid().equals(id)) {
                        System.out.println("Lønnsart er i fraværslisten : " + id);
                        absence = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // externalKey must be the numeric SmartDok wage id. A non-numeric key makes
        // Integer.parseInt throw NumberFormatException before any remote call.
        return updateWage(loginKey, // key
                Integer.parseInt(externalKey), // WageId
                v.getLonnsartid(), // WageNr
                v.getNavn(), // Name
                true, // Active
                absence, // Absence
                true, // Prod
                v.getKostpris(), // WageCost
                v.getKostpris(), // WageRate
                null
                );
    }

    @Override
    public String getCustomWhere() {
        return "lonnsart.ENHET = '0' and synkes=1";
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginKey, lonnsartObject v) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Searches by wage number only, with null for the other text filters. When several wages
        // match, the first one's id is returned. Null means no wage exists yet.
        ArrayOfWageItem wagesBySearch = port.getWagesBySearch(loginKey, null, v.getLonnsartid(), null, true, false);
        if (wagesBySearch != null && wagesBySearch.getWageItem() != null && !wagesBySearch.getWageItem().isEmpty()) {
            return Integer.toString(wagesBySearch.getWageItem().get(0).getWageId());
        }
        return null;
    }


}
