/*
 * Stores generated anleggsregisteravskriving rows and, when asked, the dagbok rows that go with
 * them. With transactions on, the dagbok rows are saved with the current user's selgerid and run
 * through DagbokOppdatering under the first row's bilagsnr. The report node from that run is later
 * linked to each anleggsregisteravskriving row. Each of those rows then gets the posting date and
 * user id before being saved, and any exception is printed and rethrown unchanged.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.util.Date;
import java.util.List;

public class DeprecateAccountUpdate {
    
    public static void doUpdate(final List<anleggsregisteravskrivingObject> generatedAnleggsregister,
            final List<dagbokObject> generatedDagbok, final boolean generateTransaksjoner) throws Exception
    {
        try {
            rep_nodeObject report = null;
            // Defaults to now and is replaced by the first dagbok row's bilagsdato only when
            // transactions are generated, so without them every row gets the time of the call.
            Date foringsdato = new Date();

            if(generateTransaksjoner && generatedDagbok != null) {
                // An empty, non-null list throws here, and the outer catch passes it on to the caller.
                int bilagsnr = generatedDagbok.get(0).getBilagsnr();

                DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);

                for(dagbokObject object : generatedDagbok) {
                    object.setLoginid(Workbench.getUser().getSelgerid());
                    dagbokService.lagre(object);
                }

                foringsdato = generatedDagbok.get(0).getBilagsdato();

                final DagbokOppdatering dagbokUpdate = new DagbokOppdatering();
                dagbokUpdate.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr, "depricate");

                regnskapUtil.getBilagsNr(generatedDagbok.get(0).getArt(), generatedDagbok.get(0).getAar(), bilagsnr);

                report = dagbokUpdate.getDagboksreport();
            }

            DBService<anleggsregisteravskrivingObject> assetService = new DBService<anleggsregisteravskrivingObject>(anleggsregisteravskrivingObject.class);

            // A null generatedAnleggsregister throws here, and the catch passes it on to the
            // caller.
            for(anleggsregisteravskrivingObject object : generatedAnleggsregister) {
                object.setForingsdato(foringsdato);
                object.setSelgerid(Workbench.getUser().getSelgerid());
                assetService.lagre(object);

                // report stays null when transactions are off or generatedDagbok is null, so no
                // relations are inserted in that case.
                if(report != null) {
                    CmsDbTools.insertRelation(report, object);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    
    
}
