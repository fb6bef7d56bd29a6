/*
 * Syncs kundeObject rows as customers through CustomersApi. It maps each customer to a
 * CustomerInput built identically for create and update, sends it, and returns the full
 * ApiResponse for the base class to check. Remote matches are found by searching the customer
 * number. API failures become SyncV2Exception with the response body and the internal id. Request
 * and response JSON are logged when the log option is on.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.api.CustomersApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCustomerCustomerInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCustomerCustomerOutput;

import java.util.List;

public class SmartdokCustomerServiceV2 extends AbstractSmartdokSyncer<kundeObject> {

    public SmartdokCustomerServiceV2(ApiClient client) {
        // "Kunder" is the name JsonLogger receives with each logged payload.
        super(kundeObject.class, client,"Kunder");
    }

    @Override
    public String getCustomWhere() {    
        // An always-true condition, so only the change-date filter in getSyncList narrows the
        // rows.
        return " 1=1 ";
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient,kundeObject v) throws SyncV2Exception {

        try {
            
            System.out.println("ny kunde id/navn:"+v.getKundeid()+ "/" +v.getNavn());
          
            // getApiClient() returns the same field that send passes as apiClient, so either gives
            // the same client.
            CustomersApi customersApi = new CustomersApi(getApiClient());

            SmartDokAPICoreDTOCustomerCustomerInput i = new SmartDokAPICoreDTOCustomerCustomerInput();
            i.setCustomerName(SmartdokAPIHelper.notEmpty(v.getNavn()));
            // The decimal form of kundeid, e.g. 1042 becomes "1042". getRemoteEntityIdByPrimaryKey
            // searches with the same string, so a created customer can be found later.
            i.setCustomerNumber(Integer.toString(v.getKundeid()));
            i.setOrganizationNumber(v.getOrgnr());
            i.setEmail(v.getEmail());
            i.setAddress(v.getAdresse1());
            i.setZipCode(v.getPostnrid());
            i.setCity(v.getPoststed());
            i.setAlternativeAddress(v.getPadresse1());
            i.setAlternativeZipCode(v.getPpostnrid());
            i.setAlternativeCity(v.getPpoststed());
            i.setMobileNumber(v.getMobil());
            i.setPhoneNumber(v.getTelefon());
            i.setComment(v.getNotater());
            // Active is the inverse of the local passiv flag.
            i.isActive(!v.getPassiv());
            System.out.println(i.toString());    
            // The WithHttpInfo variant returns the whole response, which the base class passes to
            // handleResult.
            ApiResponse<SmartDokAPICoreCoreSaveError> s = customersApi.customersCreateCustomerWithHttpInfo(i);
     
            
            // Logging happens only after a successful call, so a failed request is never
            // JSON-logged.
            if (SmartdokWSOptionsPage.isLog()) {
                JsonLogger.logJson(i, true,getName());
                JsonLogger.logJson(s, false,getName());
            }
            return s;
        } catch (ApiException ex) {
            ex.printStackTrace();
           
            // The message joins the operation, the server response body and the internal kundeid.
            throw new SyncV2Exception("INSERT --> "+ex.getResponseBody()+ "intern:"+v.getKundeid(),ex);
        }

    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient,kundeObject v, String externalKey) throws SyncV2Exception {
         try {
            // Parsed before any call, so a non-numeric key throws NumberFormatException, which the
            // ApiException handler does not catch.
            int id=Integer.parseInt(externalKey);
            CustomersApi customersApi = new CustomersApi(getApiClient());

            // Same field mapping as newEntity; changes must be made in both places.
            SmartDokAPICoreDTOCustomerCustomerInput i = new SmartDokAPICoreDTOCustomerCustomerInput();
            i.setCustomerName(SmartdokAPIHelper.notEmpty(v.getNavn()));
            i.setCustomerNumber(Integer.toString(v.getKundeid()));
            i.setOrganizationNumber(v.getOrgnr());
            i.setEmail(v.getEmail());
            i.setAddress(v.getAdresse1());
            i.setZipCode(v.getPostnrid());
            i.setCity(v.getPoststed());
            i.setAlternativeAddress(v.getPadresse1());
            i.setAlternativeZipCode(v.getPpostnrid());
            i.setAlternativeCity(v.getPpoststed());
            i.setMobileNumber(v.getMobil());
            i.setPhoneNumber(v.getTelefon());
            i.setComment(v.getNotater());
            i.isActive(!v.getPassiv());
           
            ApiResponse<SmartDokAPICoreCoreSaveError> s = customersApi.customersUpdateCustomerWithHttpInfo(id,i);

            if (SmartdokWSOptionsPage.isLog()) {
                JsonLogger.logJson(i, true,getName());
                JsonLogger.logJson(s, false,getName());
            }
            return s;
        } catch (ApiException ex) {
            ex.printStackTrace();
           
            throw new SyncV2Exception("UPDATE --> "+ex.getResponseBody() + "intern:"+v.getKundeid() + " ekstern:"+externalKey,ex);
        }

    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient,kundeObject v) throws SyncV2Exception {
        try {
            CustomersApi api = new CustomersApi(getApiClient());
             // Searches by the kundeid string that newEntity sends as the customer number.
             SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput result = api.customersGetBySearch(v.getKundeid() + "", null, true, true,null);
            List<SmartDokAPICoreDTOCustomerCustomerOutput> items = result.getItems();
            // Returns the first hit's id; an empty list falls through to null, which makes send
            // create the customer.
            for (SmartDokAPICoreDTOCustomerCustomerOutput item : items) {
                return item.getId() + "";
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            throw new SyncV2Exception("SEARCH --> intern:" + v.getKundeid(), e);
        }

    }

}
