package com.garrevex.olfi.modules.agency.core;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.login.AgencyClientLoginFWInstaller;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.UserSettingsService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Moves the logged-in user between the main agency client and its agency clients, reusing the
 * current user name and password.
 */
public class AgencyLoginUtil {

    /**
     * Logs in from the main client to the given agency client.
     */
    public static void loginFromMainClientToAgencyClient(AgencyClientModel selectedAgencyClient) throws SQLException {
        // The unhashed password is kept so the same credentials can log in to the agency client.
        String currentUsername = Constants.bruker;
        String currentPasswordUnHashed = Constants.passord;
        
        //We'll just fetch the selgerObject from the currently logged in user
        selgerObject currentUserWithHashedPassword = Workbench.getUser();
        
        //Remember the main client, which will be us in this case
        AgencyStatics.agencyMainClient = Constants.currentserver;
        
        BasicClientModel clientModel = selectedAgencyClient.getClientModel();
        // 1. Client.
        byraa_klient_dbObject db = clientModel.getDatabase();
        
        // 2. Check if user exists, if it doesn't, we create it.
        AgencyRemoteService.insertUser(db, currentUserWithHashedPassword, false, false, false);
        // 3. Check if the user is part of their role, if not, we add them to it.
        AgencyRemoteService.makeUserMemberOfGroup(db, SystemProperties.getUser().getSelgerid(), "9999");
        // 4. Export the user's settings to the agency client
        List<Pair<String, String>> defaultSettingsToExport = UserSettingsService.getDefaultSettingsToExport();
        // A failure while exporting settings is printed and does not stop the login.
        try (Connection con = AgencyRemoteService.getRawConnection(db)) {
            for (Pair<String, String> entrySet : defaultSettingsToExport) {
                String category = entrySet.getFirst();
                String key = entrySet.getSecond();
                AgencyRemoteService.exportUserSetting(con, currentUserWithHashedPassword, category, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        

        // The installer settings must be filled before loginToClient, because its loggedIn handler
        // reads and clears them during that login.
        Server createServer = AgencyRemoteService.createServer(selectedAgencyClient);

        AgencyClientLoginFWInstaller.getInstance().setTemplate(selectedAgencyClient.getClientModel().getClient().getMal());
        AgencyClientLoginFWInstaller.getInstance().setFwPassword(FakturaWebOptions.getGarrevexWsPassword());
        AgencyClientLoginFWInstaller.getInstance().setFwUser(FakturaWebOptions.getGarrevexWsUserName());
        AgencyClientLoginFWInstaller.getInstance().setClient(createServer);
        AgencyClientLoginFWInstaller.getInstance().setAccountingOfficeId(FakturaWebOptions.getGarrevexWsCompanyId());
        AgencyClientLoginFWInstaller.getInstance().setBetaFw(FakturaWebOptions.isBetaClient());
        // 5. Remember the agency client we're logging into
        // AgencyClientLoginFWInstaller handles FW after login
        AgencyStatics.lastUsedAgencyClientId = selectedAgencyClient.getClientModel().getClient().getByraa_klient_id();
        // 6. Finally, log in to the agency client
        AgencyClientService.loginToClient(createServer, currentUsername, currentPasswordUnHashed, true);
    }
    
    /**
     * Logs back in to the main client remembered on the way out; if none was remembered
     * agencyMainClient is null.
     */
    public static void logoutFromAgencyClientAndIntoMainClient() {
        String currentUsername = Constants.bruker;
        String currentPasswordUnHashed = Constants.passord;
        AgencyClientService.loginToClient(AgencyStatics.agencyMainClient, currentUsername, currentPasswordUnHashed, true);
    }

}
