package com.garrevex.olfi.modules.agency.core;

import com.garrevex.db.Server;

import java.util.Date;

/**
 * Process-wide state shared by the agency login code; one switch between clients is tracked at a
 * time.
 */
public class AgencyStatics {

    /**
     * The main agency client. This variable will refer back to the main client from client-clients
     */
    public static Server agencyMainClient = null;
    /**
     * Time of login to the agency client.
     */
    public static Date clientLoginTime = null;
    /**
     * Time of logout from the agency client.
     */
    public static Date clientLogoutTime = null;
    /**
     * The last used agency client.
     */
    public static int lastUsedAgencyClientId = 0;
}
