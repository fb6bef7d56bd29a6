/*
 * Syncs kundeObject rows to Smartdok customers, with no extra filter. The customer id, as a
 * decimal string, is the shared key. It is sent as the customer number on create and update, and
 * it is used to search for an existing customer when no external key is stored. The address,
 * postal address, contact and notes fields are copied one to one.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ArrayOfCustomerItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokCustomerService extends AbstractSmartdokSyncer<kundeObject> {

    /**
     * One service per instance, reused for every port call.
     */
    private final SmartDokAPI service = SmartdokWSHelper.getService();

    public SmartdokCustomerService(String loginId) {
        super(kundeObject.class, loginId, "Kunder");
    }

    private ReturnObjectAPI createCustomer(String crypt, String name, String customerNo, String organizationNumber, String email, String address, String zipCode, String city, String alternativeAddress, String alternativeZipCode, String alternativeCity, String mobileNumber, String phoneNumber, String comment) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createCustomer(crypt, name, customerNo, organizationNumber, email, address, zipCode, city, alternativeAddress, alternativeZipCode, alternativeCity, mobileNumber, phoneNumber, comment);
    }

    private ReturnObjectAPI updateCustomer(String crypt, int customerId, String name, String customerNo, String organizationNumber, String email, String address, String zipCode, String city, String alternativeAddress, String alternativeZipCode, String alternativeCity, String mobileNumber, String phoneNumber, String comment, Boolean active) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.updateCustomer(crypt, customerId, name, customerNo, organizationNumber, email, address, zipCode, city, alternativeAddress, alternativeZipCode, alternativeCity, mobileNumber, phoneNumber, comment, active);
    }

    @Override
    public ReturnObjectAPI newEntity(String loginId, kundeObject pu) throws SyncException {
        // Here the name goes through SmartdokWSHelper.notEmpty, while updateEntity sends getNavn
        // as it is. The numeric customer id becomes its decimal string, so 1042 is sent as "1042".
        return createCustomer(loginId, SmartdokWSHelper.notEmpty(pu.getNavn()), Integer.toString(pu.getKundeid()), pu.getOrgnr(), pu.getEmail(), pu.getAdresse1(), pu.getPostnrid(), pu.getPoststed(), pu.getPadresse1(), pu.getPpostnrid(), pu.getPpoststed(), pu.getMobil(), pu.getTelefon(), pu.getNotater());
    }

    @Override
    public ReturnObjectAPI updateEntity(String loginId, kundeObject pu, String externalKey) throws SyncException {
        // Every update sends active as true. The external key is parsed as an int, which throws
        // NumberFormatException if it is not numeric.
        return updateCustomer(loginId, Integer.parseInt(externalKey), pu.getNavn(), Integer.toString(pu.getKundeid()), pu.getOrgnr(), pu.getEmail(), pu.getAdresse1(), pu.getPostnrid(), pu.getPoststed(), pu.getPadresse1(), pu.getPpostnrid(), pu.getPpoststed(), pu.getMobil(), pu.getTelefon(), pu.getNotater(), true);
    }

    @Override
    public String getCustomWhere() {
        // Null means the base class filters on the change date alone.
        return null;
    }
    
    @Override
    public String getRemoteEntityIdByPrimaryKey(String loginId, kundeObject pu) {
        SmartDokAPISoap port = service.getSmartDokAPISoap12();

        // Searches on the customer number using the same string that newEntity sends, so a
        // customer created by an earlier run is matched.
        ArrayOfCustomerItem wagesBySearch = port.getCustomersBySearch(loginId, null, Integer.toString(pu.getKundeid()), null, true, false);

        if (wagesBySearch != null && wagesBySearch.getCustomerItem() != null && !wagesBySearch.getCustomerItem().isEmpty()) { 

            // Only the first match's id is returned; a null or empty result returns null, so the
            // base class creates the customer.
            return Integer.toString(wagesBySearch.getCustomerItem().get(0).getCustomerId());
        }

        return null;
    }
}
