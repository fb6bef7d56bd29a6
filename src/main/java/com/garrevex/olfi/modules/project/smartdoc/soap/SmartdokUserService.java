/*
 * Creates a user in Smartdok through the SOAP port and mails login details to a person. createUser
 * maps a selgerObject onto the private SOAP call, passes the result through
 * SmartdokWSHelper.handleResult and records the returned value as an external key.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokUserService {

    public static void createUser(String loginId, selgerObject user, String userName, String password) throws SyncException {

        // Only name, mobile, e-mail and seller id are taken from the object; department, role and
        // country ids are sent as null.
        ReturnObjectAPI createUser = createUser(loginId, userName, user.getNavn(), user.getMobil(), password, user.getEmail(), user.getSelgerid()
                , null, null, null);

        String handleResult = SmartdokWSHelper.handleResult(user, createUser);
        // The key is stored under this class and the login id passed in, not under the user's
        // database key as the exporters do.
        SmartdokWSHelper.setExternalKey(SmartdokUserService.class, loginId, handleResult);
    }

    public static void sendUserPasswordEmail(String userName, String password, String email) throws Exception {

        // The body uses CRLF line breaks and carries the user name and the password as plain text.
        MailUtil.sendMail(
                email,
                "Bruker i smartdok",
                "Hei,\r\n" +
                        "\r\n" +
                        "Du har blitt opprettet som bruker i Smartdok\r\n" +
                        "\r\n" +
                        "Brukernavn: " + userName + "\r\n" +
                        "Passord:" + password
        );
    }

    private static ReturnObjectAPI createUser(java.lang.String crypt, java.lang.String username, java.lang.String name, java.lang.String mobile, java.lang.String password, java.lang.String email, java.lang.String employeeno, java.lang.Integer departmentId, java.lang.Integer roleId, java.lang.Integer countryId) {
        // A service is fetched from the helper on each call, and the SOAP 1.2 port is used.
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        return port.createUser(crypt, username, name, mobile, password, email, employeeno, departmentId, roleId, countryId);
    }

}
