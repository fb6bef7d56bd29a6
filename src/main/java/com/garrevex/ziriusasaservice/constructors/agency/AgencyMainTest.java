/*
 * Launches AgencyMain from a main method with a fixed argument list for a test run.
 */
package com.garrevex.ziriusasaservice.constructors.agency;

import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.ziriusasaservice.system.LogLevel;

/**
 * Starts AgencyMain with test arguments.
 */
public class AgencyMainTest {

    public static void main(String[] args) throws Exception {
        // Arguments are positional: log file, level name, user email and password, host, database,
        // database user, and a database password that is encrypted before it is passed.
        AgencyMain.start(new String[]{
                    "AgencyMain",
                    "C:\\ziriusbyra\\testlog\\logTest.txt",
                    LogLevel.ALL.name(),
                    "test.user@mail.example",
                    "<password>",
                    "dev-host",
                    "demo_db",
                    "testuser",
                    AgencyPasswordService.encryptPassword("<db-password>")
        });
    }
}
