/*
 * Creates Smartdok users from local seller records through the generated UserApi client. The
 * public createUser fills the private overload from the seller. That overload posts the user,
 * reads the new id from the response's Location header for logging, prints all users and returns
 * the response. SmartdokAPIHelper then turns the response into a key, which is stored as the
 * external key for that seller id. The class also has helpers to email credentials, list users and
 * fetch one user by UUID.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.SmartdokAPIClient;
import com.garrevex.smartdok.api.UserApi;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOUserUserInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOUserUserOutput;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SmartdokUserService {

   /**
    * Department, role and country are passed as null, so a department id is never sent on this
    * path. The value from handleResult is stored against SmartdokUserService.class and the seller
    * id.
    */
   public static void createUser(selgerObject user, String userName, String password) throws SyncV2Exception, ApiException {
        
        ApiResponse<SmartDokAPICoreCoreSaveError> createUser = createUser(userName, user.getNavn(), user.getMobil(), password, user.getEmail(), user.getSelgerid(), null, null, null);
        String handleResult = SmartdokAPIHelper.handleResult(user, createUser);
        
        
        SmartdokAPIHelper.setExternalKey(SmartdokUserService.class, user.getSelgerid(), handleResult);
        
    }
   /**
    * The mail body joins its lines with CRLF and includes the user name and password given.
    */
   public static void sendUserPasswordEmail(String userName, String password, String email) throws Exception{
      MailUtil.sendMail(email, "Bruker i smartdok", "Hei,\r\n" +
"\r\n" +
"Du har blitt opprettet som bruker i https://smartdok.no \r\n" +
"\r\n" +
"Brukernavn: "+ userName +"\r\n" +
"Passord:" + password);
   }
    /**
     * The department is set only when the id is non-null and above zero, so null, 0 or negative
     * values leave it unset.
     */
    private static ApiResponse<SmartDokAPICoreCoreSaveError> createUser(String username, String name, String mobile, String password, String email, String employeeno, Integer departmentId, Integer roleId, Integer countryId) throws ApiException {

        SmartdokAPIClient client = SmartdokAPIHelper.getClient();

        UserApi apiUser = new UserApi(client.getApiClient());

        SmartDokAPICoreDTOUserUserInput user = new SmartDokAPICoreDTOUserUserInput();

        user.setEmail(email);
        user.setName(name);
        
        user.setEmployeeNo(employeeno);
        user.setUserName(username);
        
        // Concatenating with an empty string always yields a String; a null mobile becomes the
        // text "null".
        user.setPhoneNumber(mobile + "");
        if (departmentId != null && departmentId > 0) {
            user.setDepartmentId(departmentId);

        }

        user.setPassword(password);

        System.err.println("Bruker brukernavn/epost : " + username + "/" + email);
        ApiResponse<SmartDokAPICoreCoreSaveError> response = apiUser.userCreateUserWithHttpInfo(user);

        String id = null;

        // The id of the created user is the last path segment of the Location header
        Map<String, List<String>> headers = response.getHeaders();

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {

            String key = entry.getKey();
            List<String> value = entry.getValue();

            // The header name is compared without case. If several entries match, the last one
            // wins.
            if ("location".equalsIgnoreCase(key) && !value.isEmpty()) {
                id = value.get(0);
                // Keeps what follows the last slash: "x/users/42" gives "42". With no slash,
                // lastIndexOf returns -1, so the whole value is kept.
                id = id.substring(id.lastIndexOf('/') + 1);
            }
        }

        System.out.println("Garrevex id : " + employeeno + " external id : " + id);

        // Every user in the account is fetched and printed after each creation. This adds a second
        // API call per created user.
        listUsers(client);

        return response;
    }

    public static void listUsers(SmartdokAPIClient client) throws ApiException {
        UserApi apiUser = new UserApi(client.getApiClient());

        SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput userGetAll = apiUser.userGetAll(true, true);

        List<SmartDokAPICoreDTOUserUserOutput> items = userGetAll.getItems();

        for (SmartDokAPICoreDTOUserUserOutput item : items) {
            System.out.println("Bruker brukernavn/epost : " + item.getUserName() + "/" + item.getEmail());
        }
    }

    public static SmartDokAPICoreDTOUserUserOutput getUserBy(SmartdokAPIClient client, UUID id) throws ApiException {
        UserApi apiUser = new UserApi(client.getApiClient());

        return apiUser.userGetById(id);
    }

    /**
     * Runs the same last-slash extraction on a sample string and prints "123456".
     */
    public static void main(String[] args) {
        String input = "fkreopkpofekw fewfwefew/123456";
        String id = input.substring(input.lastIndexOf('/') + 1);
        System.out.println(input + "-->id:" + id);
    }

}
