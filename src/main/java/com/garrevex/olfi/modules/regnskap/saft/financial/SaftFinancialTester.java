/*
 * Starts the application in server mode from the command line, after printing the four-digit year
 * cut from a yyyyPP string.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.Init;

public class SaftFinancialTester {

    public static void main(String[] args) {

        // Does the same year cut as SaftUtils: "201901" prints "2019".
        String aar = "201901";
        aar = aar.substring(0, 4);
        System.out.println("aar : " + aar);

        String serveraddress = "localhost";
        String sqlUser = "root";
        String sqlPass = "CHANGE_ME";
        String client = "drift";
        String clientUser = "69";

        Workbench.server = true;
        Init.doInit();

    }
}
