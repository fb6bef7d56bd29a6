/*
 * Turns asset rent records into general-ledger journal lines and posts them as a day-book voucher.
 * getDagbokFromAnleggsregisterutleieObject builds, for each rent record, a line on the asset's
 * account code plus a counter line whose dimensions follow the rent's customer type.
 * finalizeAndUpdateDagbok converts such journal lines into day-book lines, saves them and runs the
 * day-book posting. When the posting succeeds, it links the voucher report to the rent records and
 * stamps them with the voucher number and posting id.
 */
package com.garrevex.olfi.modules.assets.rent;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.ui.options.AssetRentOptionPage;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.util.ArrayList;
import java.util.List;

public class RentAccountingUtil {
    

    /**
     * Returns the posted voucher report, or null when the journal yields no day-book lines or the
     * posting produces no report. The conversion uses the current user's salesperson id, the text
     * Utleie and AssetRentOptionPage.getArt().
     */
    public static rep_nodeObject finalizeAndUpdateDagbok(List<hovedbokjournalObject> hovedbok,List<anleggsregisterutleieObject> anlegg  ) {
        rep_nodeObject dagbok = null;
        List<dagbokObject> dagbokLinjer = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hovedbok,0,Workbench.getUser().getSelgerid(),"Utleie", AssetRentOptionPage.getArt(), false);
        
        
        // Each line's text names the asset it posts. When a line carries both a debit and a credit
        // asset id, the credit id wins because it is written second.
        for (dagbokObject object : dagbokLinjer) {
            if (object.getDebetanleggmiddelid() != null) {
                object.setTekst("Utleie "+object.getDebetanleggmiddelid());
            }
            if (object.getKreditanleggmiddelid() != null) {
                object.setTekst("Utleie "+object.getKreditanleggmiddelid());
            }
        }
        DBService<dagbokObject> dagbokDb = new DBService<dagbokObject>(dagbokObject.class);
        // Every line is stored before the posting run; with an empty list nothing is stored and
        // the method returns null just below.
        for (dagbokObject object : dagbokLinjer) {
            dagbokDb.lagre(object);
        }
        if(dagbokLinjer.isEmpty()){
            return dagbok;
        }
        DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
        try {
            // The first line's voucher number selects the voucher to post, under the current
            // user's salesperson id and the source label Asset.
            dagbokOppdatering.runSilent(Workbench.getUser().getSelgerid(), false,dagbokLinjer.get(0).getBilagsnr(),0,"Asset");
        } catch (Exception e) {
            //delete dagbok ;
            DBService<dagbokObject> dagbokDeleter = new DBService<dagbokObject>(dagbokObject.class);
            // A failed posting removes the saved day-book lines so no half-posted voucher is left
            // behind; the failure is then passed on to the caller.
            for (dagbokObject object : dagbokLinjer) {
                dagbokDeleter.delete(object);
            }
            e.printStackTrace();
            // The checked failure is wrapped, so callers see a RuntimeException whose cause is the
            // posting error.
            throw new RuntimeException(e);
        }

        // Without a report the rent records are still stamped below, but the method returns null.
        if (dagbokOppdatering.getDagboksreport() != null) {
            AssetRentUtils.creteRelationToUtleiehistorikk(dagbokOppdatering.getDagboksreport(),anlegg);
            dagbok = dagbokOppdatering.getDagboksreport();
        }
        DBService<anleggsregisterutleieObject> rentDb = new DBService<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        rentDb.useLimit(false);
        // Every rent record gets the first line's voucher number and the posting run's id; only
        // the in-memory objects are changed here.
        for (anleggsregisterutleieObject object : anlegg) {
            object.setBilagsnr(dagbokLinjer.get(0).getBilagsnr());
            object.setRegnskapjournalnr(dagbokOppdatering.getOppdID());
        }
        return dagbok;
    }
    
    /**
     * Builds two journal lines per rent record, both dated on the rent's return date and grouped
     * by the asset register id. The first goes to the asset account code's Salgfritt account with
     * the negated amount and carries the asset's department and dimensions. The second goes to the
     * Kjoppliktig account with the positive amount, so a rent of 500 gives -500 and +500. The
     * second line's dimensions depend on the customer type; for a type matching none of the three
     * branches, only the first line is added.
     */
    public static List<hovedbokjournalObject> getDagbokFromAnleggsregisterutleieObject(List<anleggsregisterutleieObject> anlegg) {
        System.out.println("er på korrekt sted!");
        List<hovedbokjournalObject> result = new ArrayList<>();
        for (anleggsregisterutleieObject object : anlegg) {
            anleggsregisterObject asset = AssetUtils.getAnleggFromId(object.getAnleggsregisterid());
            kontokodeObject kontokode = (kontokodeObject) DBService.getObjectById(asset.getKontokodeid(), kontokodeObject.class);
            int kreditkonto = kontokode.getSalgfritt();
            int debetkonto = kontokode.getKjoppliktig();
            hovedbokjournalObject debet = regnskapUtil.generateHovedboklinje(object.getInnlevertdato(), kreditkonto, object.getBelop().negate(), asset.getAvdelingid(), asset.getDimensjon1id(), asset.getDimensjon2id(), null, asset.getAnleggsregisterid(), null, null, null);
            debet.setGroupuuid(object.getAnleggsregisterid());
            result.add(debet);
            // The type is compared case-insensitively with the ExpensesType names; DEPARTMENT
            // charges the rent record's own department.
            String expensesType = object.getKundetype();
            if (expensesType.equalsIgnoreCase(ExpensesType.DEPARTMENT.toString())) {
                hovedbokjournalObject kredit = regnskapUtil.generateHovedboklinje(object.getInnlevertdato(), debetkonto, object.getBelop(), object.getAvdelingid(), null, null, null, null, null, null, null);
                kredit.setGroupuuid(object.getAnleggsregisterid());
                result.add(kredit);
            } else if (expensesType.equalsIgnoreCase(ExpensesType.PROJECT.toString())) {
                String dimensjon1 = null;
                String dimensjon2 = null;
                String section = null;
                String activity = null;
                
                System.out.println("er herr!");
                // Section and activity are looked up only when the project uses asset dimensions
                // and the project structure comes from dimension one; otherwise dimensions,
                // section and activity all stay null.
                if(ProjectUtil.isProjectAssetDimensjion(object.getProsjektid())){
                    System.out.println("isProjectAssetDimensjion");
                    if(ProjectOptionsPage.isProjectStructureFromDimensionOne()){
                        
                        System.out.println("isProjectStructureFromDimensionOne");
                        
                        dimensjon1 = asset.getDimensjon1id();
                        dimensjon2 = asset.getDimensjon2id();
                        if(dimensjon1 != null && !dimensjon1.isEmpty()){
                            System.out.println("splitte: "+dimensjon1);
                            // Splits at the first colon only. S1:A2 gives section candidate S1 and
                            // activity candidate A2, S1 alone gives only a section candidate, and
                            // S1:A2:X gives activity candidate A2:X.
                            String[] split = dimensjon1.split(":",2);
                            System.out.println("length: "+split.length);
                            String possibleSection = split[0];
                            String prosjektid = object.getProsjektid();
                            
                            jData sql = new jData();
                            try {                     
                                sql.query("select 1 from avsnitt where avsnittid = '"+escapeSql(possibleSection)+"' and prosjektid = '"+escapeSql(prosjektid)+"'");
                                // A section is accepted only if it exists for this project, and an
                                // activity only if it exists under that section and project. An
                                // unmatched candidate stays null, while the raw asset dimensions
                                // are still passed on.
                                if(sql.gotoFirst()){
                                    System.out.println("fant avsnittet");
                                    section = possibleSection;
                                    if(split.length > 1){
                                        String possibleActivity = split[1];

                                        sql.query("select 1 from aktivitet where avsnittid = '"+escapeSql(possibleSection)+"' and prosjektid = '"+escapeSql(prosjektid)+"' and aktivitetid ='"+escapeSql(possibleActivity)+"'");
                                        if(sql.gotoFirst()){
                                            System.out.println("fant aktivteten");
                                            activity = possibleActivity;
                                        }

                                    }

                                }
                            }finally {
                                // Closing in finally releases the query handle even when a lookup
                                // throws.
                                sql.close();
                            }
                        }
                    }
                }

                // No department is passed here; the line carries the project id and whichever
                // dimensions, activity and section were resolved above.
                hovedbokjournalObject kredit = regnskapUtil.generateHovedboklinje(object.getInnlevertdato(), debetkonto, object.getBelop(), null, dimensjon1, dimensjon2, object.getProsjektid(), null, activity, section, null);
                kredit.setGroupuuid(object.getAnleggsregisterid());
                result.add(kredit);
            } else if (expensesType.equalsIgnoreCase(ExpensesType.SALESPERSON.toString())) {
                // SALESPERSON puts the rent record's salesperson id on the counter line, with no
                // department or dimensions.
                hovedbokjournalObject kredit = regnskapUtil.generateHovedboklinje(object.getInnlevertdato(), debetkonto, object.getBelop(), null, null, null, null, null, object.getSelgerid(), null, null);
                kredit.setGroupuuid(object.getAnleggsregisterid());
                result.add(kredit);
            }
        }
        return result;
    }

    // Doubles single quotes so the value cannot break out of an SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through as null; for example, O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }
}
