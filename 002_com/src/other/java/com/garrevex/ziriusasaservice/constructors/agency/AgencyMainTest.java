/*
 * Starts the full agency run by hand: it calls AgencyMain.start once with a fixed argument array
 * laid out in the positions start expects.
 */
package com.garrevex.ziriusasaservice.constructors.agency;

import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.ziriusasaservice.system.LogLevel;

public class AgencyMainTest {

    public static void main(String[] args) throws Exception {
        // The password is encrypted here because AgencyMain decrypts args[8] before login.
        // C:\zirius, the parent of the log path, is handed to the recipe.
        AgencyMain.start(new String[]{"AgencyMain",
                "C:\\zirius\\log.txt",
                LogLevel.IMPORTANT.name(),
                "test.user@mail.example",
                "<password>",
                "test-host",
                "angular_hk",
                "testuser",
                AgencyPasswordService.encryptPassword("<password>"),
                "D:\\Image Magic",
                "convert.exe -density 300 +dither -monochrome -quality 90 -normalize -compress LZW"
        });

    }

}
