/*
 * Looks once for reskontroposter rows that show a currency error and notifies the developers with
 * their ids. executeMaintenance calls valutafeilAlarm, prints any exception and returns true in
 * every case. valutafeilAlarm uses a marker row in system_uppgrade, so on later runs it stops
 * after the first query.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.db.jData;
import com.garrevex.server.developernotifier.Messenger;
import com.garrevex.server.developernotifier.objects.DeveloperNotifyMessage;

/**
 * For å emailer ut info om valutafeil.
 *
 */

public class SendMaiValutaError extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "valutaerror2017";
    }

    @Override
    public boolean executeMaintenance() {
        try {
            valutafeilAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void valutafeilAlarm() {
        // One connection serves both queries and the insert, and is closed in finally.
        jData d = new jData();
        try {
            // The marker is only checked for existence; its utfort value is not read.
            d.query("SELECT utfort FROM system_uppgrade where id='valutafeilAlarm2'");
            if (!d.gotoFirst()) {
                // Kode for å sende oss en email
                try {
                    String result = "";
                    // Matches rows with currency unit type 0, a rate of 0 or 1, both amounts
                    // nonzero and BELOP equal to VALUTABELOP divided by 100, after a fixed posting
                    // year; for example BELOP 5 with VALUTABELOP 500 matches.
                    d.query("select * from reskontroposter where reskontroposter.VALUTAENHETTYPE=0 and (reskontroposter.VALUTAKURS=0 or reskontroposter.VALUTAKURS=1) and reskontroposter.BELOP= reskontroposter.VALUTABELOP/100 and reskontroposter.BELOP<>0 and reskontroposter.valutabelop<>0 and reskontroposter.FORINGSAAR > 2015");
                    if (d.gotoFirst()) {
                        do {
                            // Each id goes on its own CRLF-ended line, and nothing is sent when no
                            // row matches.
                            result = result + "reskontroposterID:" + d.getPropertyint("reskontroposterid") + "\r\n";
                        } while (d.gotoNext());
                        DeveloperNotifyMessage dnm = new DeveloperNotifyMessage("Oktober bøgg");
                        dnm.setSubject("Valuta feil");
                        dnm.setMessage(Workbench.getFirma().getNavn() + " "
                                + LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber()
                                + "\r\n\r\n"
                                + LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany().getName()
                                + "\r\n\r\n"
                                + LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany().getMail()
                                + "\r\n\r\n"
                                + result);
                        Messenger.deliverNotify(dnm);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The marker is written even when the search or the send failed, because the inner
                // catch only prints, so the check is not retried.
                d.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('valutafeilAlarm2',1)");

            }
        } finally {
            d.close();
        }

    }
}
