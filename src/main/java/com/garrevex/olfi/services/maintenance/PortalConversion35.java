/*
 * Decides whether a client still set up for the old invoice web service must move to the portal,
 * and converts it when it can. A server returns false at once. A nonzero company id means the old
 * service was configured: a company returned by the portal means nothing is needed. Otherwise,
 * existing entity relations trigger the client conversion, and a null list shows a notice and
 * returns false. A zero id, or an exception in the second step, returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.ordre.commonroutines.FakturawebCommonCleaning;
import com.garrevex.olfi.services.fakturaweb.IdConverter;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.EntityRelation;
import com.garrevex.web.client.users.CompanyDTO;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PortalConversion35 extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "PortalConversion35";
    }

    @Override
    public boolean executeMaintenance() {
        if (Workbench.isServer()) {
            return false;
        }
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            try {
                // An exception here is logged and the code falls through to the conversion check,
                // as if no portal company existed.
                CompanyDTO company = new UsersClient(SyncConUtils.getConnection()).getCompany();
                if (company != null) {
                    // has garrevex portal
                    return true;
                }

            } catch (Exception ex) {
                Logger.getLogger(PortalConversion35.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                List<EntityRelation> entityRelations = IdConverter.getEntityRelations();
                if (entityRelations != null) {
                    // The conversion action is invoked directly, with a null event in place of a
                    // user action.
                    new FakturawebCommonCleaning.ConvertClientTo35().actionPerformed(null);
                    return true;
                } else {
                    MessageBox.createMessageBox("Fakturaweb",
                            "Fra og med Garrevex 3.5 blir er ikke fakturaweb i bruk lengre.\n\n"
                            + "Den nye løsningen Garrevex Portal er opprettet, og overgang er manuell. For konvertering av din gamle data over til den nye plattformen "
                            + "Garrevex portal ta kontakt med din regnskapsfører eller forhandler.\n\n"
                            + "Frem til konvertering er utført vil ingen av de gamle fakturaewb tjeneste fungere i 3.6").showDialog();
                    return false;
                }
            } catch (Exception ex) {
                Logger.getLogger(PortalConversion35.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }
}
