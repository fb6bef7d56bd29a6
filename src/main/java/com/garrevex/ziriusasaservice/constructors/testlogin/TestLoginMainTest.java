/*
 * Starts TestLoginMain by hand with a fixed argument array in the positions that start expects.
 */
package com.garrevex.ziriusasaservice.constructors.testlogin;

import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.ziriusasaservice.system.LogLevel;

public class TestLoginMainTest {

    public static void main(String[] args) throws Exception {
        // start never reads args[0], so the label "AgencyMain" here has no effect on the run.
        TestLoginMain.start(new String[]{"AgencyMain",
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
