/*
 * Logs in to SmartDok over the plain SOAP port, without the logging handler, and returns the
 * session string that later calls pass as their login.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;

import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class LoginService {

    public static String login(String username, String password) throws SyncException {

        SmartDokAPI service = new SmartDokAPI();

        SmartDokAPISoap port = service.getSmartDokAPISoap();
        String doLogin = port.doLogin(username, password);

        // "N/A", null and empty all count as a failed login.
        if ("N/A".equals(doLogin) || doLogin == null || doLogin.isEmpty()) {
            throw new SyncException("Ugyldig brukernavn (" + username + ") eller passord");
        }

        return doLogin;
    }
}
