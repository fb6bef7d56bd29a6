/*
 * Runs WooCommerceMain.start once with a fixed argument array so the order import can be tried by
 * hand.
 */
package com.garrevex.ziriusasaservice.constructors.woocommerce;

import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.ziriusasaservice.system.LogLevel;

public class WooCommerceMainTest {

    public static void main(String[] args) throws Exception {
        // args[0] is never read by start, so the "AgencyMain" label is ignored. The log path's
        // parent, C:\zirius, becomes the recipe's folder.
        WooCommerceMain.start(new String[]{"AgencyMain",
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
