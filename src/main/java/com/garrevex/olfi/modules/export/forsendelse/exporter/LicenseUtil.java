/*
 * Blocks use of an export format unless it is licensed, but only outside developer mode and
 * Trelast mode. It looks up a product id for the job's converter type and throws an Exception with
 * a user-facing message when the check fails.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;

public class LicenseUtil {

    public static void checkLicense(JobWrapper job) throws Exception {
        System.out.println("sjekker!");
        if (!Workbench.isDeveloperMode() && !Workbench.isTrelast()) {
            String id = JobHelper.getlicense(job.getJob().getConverter().getConvertType());
            System.out.println("id: " + id);
            // A usable id (non-null, not "0", non-empty) is checked against LicenseManager, except
            // when running as server.
            if (id != null && !id.equalsIgnoreCase("0") && !id.isEmpty() && !Workbench.isServer()) {
                if (!LicenseManager.getInstance().isProductBought(id)) {
                    System.out.println("har ikke lisens");
                    throw new Exception("Du har ikke lisens for å kunne bruke dette formatet.\nTa kontakt med din forhandler.");
                }
            } else {
                // With no usable id, or on a server, only Eniro, Eniro eval or server runs pass.
                if (!Workbench.isEniro() && !Workbench.isEniroEval() && !Workbench.isServer()) {
                    throw new Exception("Du har ikke lisens for å kunne bruke dette formatet.\nTa kontakt med din forhandler.");
                }
            }
            System.out.println("ferdig");
        }
    }
}
