/*
 * Upgrades a company database in place by running a long, ordered list of one-time migration steps
 * when a kontroll is built outside cloud mode. Most steps follow one pattern: open a jData handle,
 * look for a system_uppgrade row with a fixed id, do the work only when that row is absent, write
 * the row, and close the handle in finally. Static steps construct jData themselves, while
 * instance steps take handles from the provider given to the constructor and may report text
 * through the progress field. The order in mainKontroll matters because many steps read or
 * overwrite rows that earlier steps wrote. One step runs on a SwingWorker thread while the
 * remaining steps continue on the calling thread.
 */
package com.garrevex.olfi.modules.kontrollGrunndata;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.core.CmsInit;
import com.garrevex.cms.init.CMSRepair;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.betalingsmateObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.bilagsnrObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.grunnData.createSqlGrunnData;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.leverandor.ConvertBankkonto;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.user.RightsTreeMenu;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastConvert;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.RyddVarebevegelse;
import com.garrevex.olfi.modules.varer.utils.konverterLeverandor;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.voucherapproval.VoucherApprovalUtil;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.opnedata.Mva_reg;
import com.garrevex.olfi.services.opnedata.OrgTypeService;
import com.garrevex.olfi.services.opnedata.SektorTypeService;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.xmltree.XmlReportTree;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Runs a fixed sequence of one-time database migrations against the company database. Almost every
 * step guards itself with a row in system_uppgrade keyed by a string id, so each step runs at most
 * once per database. Changing an id string makes that step run again.
 */
public class kontroll {

    /**
     * Optional sink for status texts. Every use below is guarded by a null check, so passing null
     * only suppresses the texts and never stops a step.
     */
    ProgressRunnable progress = null;
    /**
     * Instance steps draw their handles from here through createJData, while the static steps
     * construct jData directly and never read this field.
     */
    JDataProvider provider = null;

    /**
     * The migrations run from the constructor, so creating an instance on a non-cloud workbench is
     * enough to upgrade the database. In cloud mode nothing runs here.
     */
    public kontroll(JDataProvider provider, ProgressRunnable progress) {
        // Both fields are assigned before mainKontroll runs, because the instance steps read
        // provider and progress during this constructor call.
        this.progress = progress;
        this.provider = provider;
        // Workbench.isCloud() is the only switch here. When it returns true the object is created
        // but no step runs, and mainKontroll can still be called explicitly later.
        if (!Workbench.isCloud()) {
            mainKontroll();
        }
    }
    /**
     * This is read during field initialisation, which happens before the constructor body runs.
     * nyVersjon therefore sees the current schema version when mainKontroll is called from the
     * constructor.
     */
    int versjon = dbMeta.version();

    /**
     * Order matters. kovertVarelev runs before sletteGammelVarerLev, so on a fresh database the
     * first run skips the supplier conversion (varerLev2 is not yet marked) and only a later start
     * performs it. The VAT code steps build on each other's mvabehandlingskode values, so later
     * steps overwrite earlier ones for the same ids.
     */
    public void mainKontroll() {
        // This runs on every start, with no system_uppgrade guard.
        leverandorUtil.repairSupplierBankAccontDefaultStatus();
        kovertVarelev();
        // This runs on every start and normalises zero currency factors to 1.
        kontrollVFaktor();
        sletteGammelVarerLev();
        nyVersjon();
        konvertBevegelse();
        innpris();
        aboFix();
        synligevarerFix();
        bankkort_firmakonto();
        payment();
        innkjop_firmakonto();
        fixLevAntall();
        fixBilagsart();
        // fixReportRights and fixOrdreRights grant rights only when security is enabled, yet both
        // write their markers either way, so turning security on later does not grant these rights
        // retroactively.
        fixReportRights();
        fixFor2_5();
        cmsConfig();
        // NullValues must stay ahead of motpostnr near the end of the list. That step fills
        // MOTPOSTNR values of '0', including the ones NullValues produced from nulls here.
        NullValues();
        provdato();
        tillegsvaretvungen();
        kort();
        vareid();
        fixOrdreRights();
        kreditkontroll();
        kort2();
        cresco_firmakonto();
        prosjektordre();
        levdato();
        levdatolinje();
        trelast_enhet();
        trelast_enhet2();
        systemArt();
        dagbokEB();
        FixProsjekt();
        FixEnhet();
        GTIN();
        ConvertTrelastPakker();
        SSCC();
        fixFraktM3();
        prosjektid();
        fixEHFUnit();
        firma_foretak();
        aboSort();
        // mva_komp creates company account 71, which the VAT code 11 inserted by bruksberettiget
        // near the end of the list names as its compensation account.
        mva_komp();
        aktivitet_avsnitt();
        fix_pakke_solgt();
        rename_field();
        fixAvvikende();
        fixOcrAvtale();
        fixWfDocumentRelations();
        fixAvvikende2();
        gebyrer();
        fixAttKonto();
        fixRenteBilagsart();
        fixLevBankkonto();
        fixLevBankkontoDokumentflyt();
        updateEnhetstyper();
        updateSektorkoder();
        fixLevBankkonto_on_resko();
        // fix_fishy_vat creates VAT code 6 together with treatment codes 14 and 24; FixVat4 and
        // fixMvaDecember2021 later change further fields on code 6.
        fix_fishy_vat();
        updateMvaGrlStd();
        updateMvaStatus();
        reportMVAUpgrade();
        mvakode_kunde();
        firmakonto_renter();
        fixNelfoMapping();
        fixUnits();
        timer_exp();
        datefix();
        timeidsyncfix();
        // vat_fix_04_2018 creates VAT code 8, which fixMvaDecember2021 later labels, and ties
        // treatment code 99 to it until FixVat2022_2 sets that link to 0.
        vat_fix_04_2018();
        fixVoucher();
        fixGebyr();
        fixHierTilDato();
        fixFrakt();
        fixInternKonto();
        nymvakode();
        fix3435();
        fixRemitDagbok();
        direkteforing();
        mvabehandling_motposter();
        idtabelltellerduplikat();
        mva555();
        duplicateSerienrhistorikk();
        fixmva88();
        FixVedlegg2();

        // fixProps runs on a background thread. The steps after it therefore run without waiting
        // for it, and any failure inside it surfaces only through the SwingWorker.
        SwingWorker<Void, Void> sw3 = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                fixProps();
                return null;
            }
        };
        // execute only schedules the work and returns at once. Nothing waits for the worker before
        // mainKontroll returns, so the constructor can finish while fixProps is still copying
        // rows.
        sw3.execute();
        dagboklog();
        FixVedlegg();
        FixFreeText();
        FixFavourites();
        FixOcr();
        FixAltVare();

        fixMvaAril2021();
        updateVAT3_2021();
        FixVat4();
        fixMvaDecember2021();
        // FixVat2022 rewrites MVAKODEID on codes 71 to 75, which fixmva88 and mva555 earlier gave
        // new VAT types, so together these steps decide both fields for those codes.
        FixVat2022();
        FixVat2022_2();
        direkteforingFIx2022();
        FixVat2022_5();
        fixLogTables();
        FixVat2022_6();
        fixMva20();
        bruksberettiget();
        motpostnr();
        new_indexes();
        updateStdKonto();
    }


    /**
     * Adds the indexes once, marked as 'index2022'. If any ALTER fails before the marker insert
     * (for example because an index already exists), the remaining indexes and the marker are
     * skipped for that run.
     */
    public static void new_indexes() {
        // Static steps like this one construct their own jData instead of using provider, so they
        // work even when called without an instance.
        jData jdata = new jData();
        try {
            // gotoFirst returns true when a marker row exists, so the ALTER block runs only while
            // no 'index2022' row is present.
            jdata.query("SELECT utfort FROM system_uppgrade where id='index2022'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("ALTER TABLE rep_node ADD INDEX path_index(PATH)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_job ADD INDEX WF_DOCUMENT_ID_index(WF_DOCUMENT_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_data ADD INDEX wf_att_user_result_id_index(WF_ATT_USER_RESULT_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_result ADD INDEX WF_ATT_JOB_ID_index(WF_ATT_JOB_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_result ADD INDEX wf_user_index(WF_ATT_USER_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user ADD INDEX wf_add_job_id_index(WF_ATT_JOB_ID)");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('index2022',1)");
            }
        } finally {
            // close runs in finally so the handle is released even when an ALTER throws and the
            // exception leaves the method.
            jdata.close();
        }


    }
    /**
     * Fills in the empty counter-posting numbers ('0') on ledger entries. Paid entries get
     * RESKONTRONR followed by 'A1', for example 1234 becomes '1234A1'. Unpaid entries copy their
     * REFERANSENR instead.
     */
    public static void motpostnr() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='motpostnr'");
            if (!jdata.gotoFirst()) {
                // The paid update runs first. Both statements filter on MOTPOSTNR = '0', so a row
                // rewritten by the first no longer matches the second, and rows with betalt other
                // than 0 or 1 are left alone.
                jdata.queryUpdateInt("update reskontroposter set MOTPOSTNR=concat(reskontroposter.RESKONTRONR,'A1') where  MOTPOSTNR = '0' and betalt=1");
                // NullValues, which runs earlier in mainKontroll, turned null REFERANSENR values
                // into '0', so an unpaid entry without a reference still ends up with MOTPOSTNR
                // '0' after this copy.
                jdata.queryUpdateInt("update reskontroposter set MOTPOSTNR=reskontroposter.REFERANSENR where  MOTPOSTNR = '0' and betalt=0");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('motpostnr',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * The marker id is 'FixVat2022_5_20', which differs from the method name. Only 2022 postings
     * with ART 6 or 21, GRLSATS 4 and GRLSATS_STD '85' are changed.
     */
    public static void fixMva20() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_20'");
            if (!jdata.gotoFirst()) {
                // The filter compares GRLSATS_STD with the text '85'. Postings from other years,
                // with another GRLSATS or with ART outside 6 and 21 keep '85'.
                jdata.queryUpdateInt("update kontoposter set GRLSATS_STD=5 where FORINGSAAR=2022 and GRLSATS = 4 and GRLSATS_STD ='85' and ART in (6,21)");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVat2022_5_20',1)");
            }
        } finally {
            jdata.close();
        }
    }


    /**
     * No query is issued before gotoFirst, so the branch depends on how jData reports a cursor
     * that was never loaded. When it is taken, the two log tables are trimmed to roughly two
     * years, and POS entries in ziriuslog are kept. There is no system_uppgrade guard, so this can
     * run on every start.
     */
    public static void fixLogTables() {
        jData jdata = new jData();
        try {
            if (!jdata.gotoFirst()) {
                // The cutoff is computed by the database from NOW() on each run, so whenever the
                // branch is taken, rows keep ageing out on later starts.
                jdata.queryUpdateInt("delete FROM levdato_ordre_log where levdato_ordre_log.NY_LEVDATO <= DATE_SUB(NOW(),INTERVAL 2 YEAR)");
                jdata.queryUpdateInt("delete FROM ziriuslog where ziriuslog.DATETIME <= DATE_SUB(NOW(),INTERVAL 2 YEAR) and ziriuslog.TYPE != 'POS'");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Every (oppdateringsnr, bilagsnr) pair returned by the query is processed in turn, and the
     * marker is written afterwards.
     */
    public static void direkteforingFIx2022() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='direkteforingFIx2022'");
            if (!jdata.gotoFirst()) {
                // The outer cursor yields one row per distinct update-number and voucher-number
                // pair among 2022 postings with code 51, 52, 53, 58 or 59 and a non-zero
                // MVAPROSENT.
                jdata.query("select distinct oppdateringsnr, bilagsnr from kontoposter where MVAKODE in(51,52,53,58,59) and FORINGSAAR=2022 and MVAPROSENT <> 0");
                if (jdata.gotoFirst()) {
                    do {
                    int oppdateringsnr = jdata.getPropertyint("oppdateringsnr");
                    int bilagsnr = jdata.getPropertyint("bilagsnr");
                    // A fresh DBService is built for every pair. Its persistent where clauses
                    // narrow getResult to the postings of that single voucher, and the same
                    // service saves both objects below.
                    DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
                    s.addPersistentWhere("foringsaar", "2022", "=");
                    s.addPersistentWhere("bilagsnr", bilagsnr, "=");
                    s.addPersistentWhere("oppdateringsnr", oppdateringsnr, "=");
                    List<kontoposterObject> result = s.getResult();
                    // mva is the VAT-coded posting to convert and nulles the matching posting to
                    // zero. Both start as null for each voucher, so nothing carries over from the
                    // previous pair.
                    kontoposterObject mva = null;
                    kontoposterObject nulles = null;
                    for (kontoposterObject object : result) {
                        // If several postings in the voucher carry one of these codes, the last
                        // one in result order is used.
                        if(object.getMvakode() == 51 || object.getMvakode() == 52 || object.getMvakode() == 53 || object.getMvakode() == 58 || object.getMvakode() == 59) {
                            mva = object;
                        }
                    }
                    if(mva != null) {
                        BigDecimal belop = mva.getBelop();
                        BigDecimal prosent = mva.getMvaprosent();
                        // The account id ties the search below to the VAT-coded posting's own
                        // account, so a matching amount on another account is ignored.
                        int konto = mva.getKontoid();
                        // Derives the VAT amount from the net amount. For example, belop 100 and
                        // prosent 25 give a factor of 125/100 = 1.25, rounded to 2 decimals, so
                        // 100 × 1.25 − 100 = 25.
                        BigDecimal mvabelop = belop.multiply(new BigDecimal(100).add(prosent).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).subtract(belop);
                        System.err.println("MvaBelop: " + mvabelop);
                        for (kontoposterObject object : result) {
                            // The counter posting must be on the same account and equal mvabelop
                            // exactly, compared with compareTo so that scale is ignored. If none
                            // matches, nothing is changed.
                            if (object.getKontoid() == konto && object.getBelop().compareTo(mvabelop) == 0) {
                                nulles = object;
                            }
                        }
                        // Moves the VAT amount into the gross posting and zeroes the separate VAT posting
                        if(nulles != null && mva != null) {
                            System.err.println("Da har vi det vi trenger for å rette...");
                            // The separate posting keeps its row but loses its amount and currency
                            // amount. The voucher total stays the same because mvabelop moves onto
                            // mva below: with the example above, 100 + 25 before and 0 + 125
                            // after.
                            nulles.setBelop(BigDecimal.ZERO);
                            nulles.setValutabelop(BigDecimal.ZERO);
                            nulles.setEndretav("FIX");
                            // Setting MVAPROSENT to 0 takes the voucher out of the outer query's
                            // MVAPROSENT <> 0 filter, so a second run would not select it again.
                            mva.setMvaprosent(BigDecimal.ZERO);
                            mva.setBelop(belop.add(mvabelop));
                            // The currency amount and the incoming-VAT amount are set to the same
                            // gross figure as BELOP, whatever they held before.
                            mva.setValutabelop(belop.add(mvabelop));
                            mva.setIngmvabelop(belop.add(mvabelop));
                            mva.setEndretav("FIX");
                            s.lagre(mva);
                            s.lagre(nulles);
                        }
                    }
                    } while (jdata.gotoNext());
                }
                // The marker is written after the loop whether or not any voucher was changed.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('direkteforingFIx2022',1)");
            }
        } finally {
            jdata.close();
        }
    }






    /**
     * This repeats the first update in FixVat2022_5, under its own marker 'FixVat2022_5_50'.
     */
    public static void FixVat2022_6() {
        jData jdata = new jData();
        try {
            // Because the marker differs from FixVat2022_5's 'FixVat2022_5_4', this update also
            // runs on databases where that step had already been recorded.
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_50'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 1 WHERE MVABEHANDLINGSKODEID = 15");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVat2022_5_50',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets treatment code 15 to VAT type 1 and code 20 to type 2, detaches 15 from any VAT code,
     * and clears the counter treatment code on 80, 82, 48, 43, 46 and 44. Its marker is
     * 'FixVat2022_5_4', while FixVat2022_2 uses 'FixVat2022_5'.
     */
    public static void FixVat2022_5() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_4'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 1 WHERE MVABEHANDLINGSKODEID = 15");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 2 WHERE MVABEHANDLINGSKODEID = 20");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 0 WHERE MVABEHANDLINGSKODEID = 15");
                // Clearing MOTPOSTER_MVABEHANDLINGSKODE overrides what mvabehandling_motposter
                // wrote for these codes when their GRLSATS was 11 or 12. That step runs earlier in
                // mainKontroll, so 0 is the value that remains.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 80");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 82");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 48");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 43");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 46");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 44");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVat2022_5_4',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker id is 'FixVat2022_5', even though the method is named FixVat2022_2. Renaming
     * either one makes the other appear unrun.
     */
    public static void FixVat2022_2() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5'");
            if (!jdata.gotoFirst()) {
                // Treatment code 29 is moved to VAT code 5, and code 99 is detached from the VAT
                // code 8 that vat_fix_04_2018 gave it.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 5 WHERE MVABEHANDLINGSKODEID = 29");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 0 WHERE MVABEHANDLINGSKODEID = 99");
                // Detaches 2021 postings from VAT terms that were never approved, and then deletes
                // those unapproved 2021 terms. The detach runs first so that no posting keeps
                // pointing at a deleted term.
                jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.MOMSPOSTERID =0\n" +
                        "where \n" +
                        "kontoposter.FORINGSAAR =2021 and \n" +
                        "kontoposter.MOMSPOSTERID not in (select distinct termin from momsposter where momsposter.TERMIN=kontoposter.MOMSPOSTERID and momsposter.AAR=kontoposter.FORINGSAAR and momsposter.GODKJENT=1)\n" +
                        "and kontoposter.MOMSPOSTERID <> 0");
                jdata.queryUpdateIntNoWarning("delete from momsposter where aar =2021 and godkjent=0;");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVat2022_5',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * Maps treatment codes to VAT codes in three groups: 51, 55, 58, 71 and 74 go to 1; 52, 56,
     * 59, 72 and 75 go to 2; 53, 57 and 73 go to 3.
     */
    public static void FixVat2022() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 1 WHERE MVABEHANDLINGSKODEID = 51");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 2 WHERE MVABEHANDLINGSKODEID = 52");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 3 WHERE MVABEHANDLINGSKODEID = 53");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 1 WHERE MVABEHANDLINGSKODEID = 55");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 2 WHERE MVABEHANDLINGSKODEID = 56");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 3 WHERE MVABEHANDLINGSKODEID = 57");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 1 WHERE MVABEHANDLINGSKODEID = 58");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 2 WHERE MVABEHANDLINGSKODEID = 59");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 1 WHERE MVABEHANDLINGSKODEID = 71");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 2 WHERE MVABEHANDLINGSKODEID = 72");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 3 WHERE MVABEHANDLINGSKODEID = 73");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 1 WHERE MVABEHANDLINGSKODEID = 74");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 2 WHERE MVABEHANDLINGSKODEID = 75");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVat2022',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker id has a trailing '1' ('fixMvaDecember20211').
     */
    public static void fixMvaDecember2021() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixMvaDecember20211'");
            if (!jdata.gotoFirst()) {
                // Each VAT code gets a rate-type label, and codes 4, 5, 7 and 8 all become
                // 'nullsats'. Code 8 is created by vat_fix_04_2018 earlier in mainKontroll, so the
                // last update finds a row on databases that ran that step.
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'alminnelig sats' WHERE MVAKODEID = 1");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats' WHERE MVAKODEID = 3");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats, næringsmiddel' WHERE MVAKODEID = 2");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats, råfisk' WHERE MVAKODEID = 6");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 4");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 5");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 7");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 8");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixMvaDecember20211',1)");
            }
        } finally {
            jdata.close();
        }
    }



    /**
     * Moves treatment codes 66, 68, 85, 86, 78 and 79 to VAT type 10, gives 16, 17 and 18 new
     * standard codes '20', '21' and '22', and then adjusts 85, 86, 78 and 79 further. fixmva88,
     * which runs earlier, already set 85 to type 10.
     */
    public static void fixMvaAril2021() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixMvaAril2021'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 66");

                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 68");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 85");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 86");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 78");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 10 WHERE MVABEHANDLINGSKODEID = 79");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '20' WHERE MVABEHANDLINGSKODEID = 16");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '21' WHERE MVABEHANDLINGSKODEID = 17");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '22' WHERE MVABEHANDLINGSKODEID = 18");

                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET NETTOFORING = 1 WHERE MVABEHANDLINGSKODEID = 85");

                // Code 86 is set to type 10 a few lines above and to type 2 here, so its final
                // MVATYPEID is 2, and both 85 and 86 end with NETTOFORING 1.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 2, NETTOFORING = 1 WHERE MVABEHANDLINGSKODEID = 86");

                // Codes 78 and 79 now carry GRLSATS 12, the group that mvabehandling_motposter
                // uses, but that step ran earlier and its counter codes are not recomputed here.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS = 12 WHERE MVABEHANDLINGSKODEID = 79");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS = 12 WHERE MVABEHANDLINGSKODEID = 78");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixMvaAril2021',1)");
            }
        } finally {
            jdata.close();
        }
    }


    /**
     * Sets basis rate 8 on VAT code 6, the code fix_fishy_vat created with GRLSATS 5.
     */
    public static void FixVat4() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vat4'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvakode SET GRLSATS = 8 WHERE MVAKODEID = 6");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('vat4',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Copies the alternative-item links from the rep_zindex index into varer_alt. There is no
     * duplicate check, so this relies on the marker to prevent a second copy.
     */
    public static void FixAltVare() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixAltVare'");
            if (!jdata.gotoFirst()) {
                // NODE_ID becomes the item and ID the alternative item. Every SYSTEM_ALTVARE row
                // is copied as it stands, with no check that either item still exists.
                jdata.queryUpdateInt(" insert into varer_alt(VAREID, VAREIDALT) select NODE_ID, ID from rep_zindex where TYPE='SYSTEM_ALTVARE'");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixAltVare',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Re-saves every non-null OCR text row through OcrUtil, one row at a time. This can be slow on
     * large rep_ocr tables.
     */
    public static void FixOcr() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixOcr3'");
            if (!jdata.gotoFirst()) {
                // The cursor stays open on this handle while saveOCRText does its own work for
                // each row, so the pass holds one handle until the last row is read.
                jdata.query("select rep_ocr.NODE_ID, rep_ocr.TEKST from rep_ocr where  rep_ocr.TEKST  is not null");
                if (jdata.gotoFirst()) {
                    do {
                        OcrUtil.saveOCRText(jdata.getPropertyString("NODE_ID"), jdata.getPropertyString("TEKST"));
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixOcr3',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Pushes each attachment in the FRITEXT register through CmsReportUtil.setFreeText, keyed by
     * file name and id, with the description as the text. The vedlegg rows themselves stay in
     * place.
     */
    public static void FixFreeText() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixFreeText'");
            if (!jdata.gotoFirst()) {
                DBService<vedleggObject> vedlegg = new DBService<>(vedleggObject.class);
                vedlegg.addPersistentWhere("register", "FRITEXT", "=");

                // getResult loads every matching row into a list before the loop starts, so the
                // whole register is held in memory at once.
                List<vedleggObject> result = vedlegg.getResult();
                for (vedleggObject object : result) {
                    CmsReportUtil.setFreeText(object.getFilnavn(), object.getId(), object.getBeskrivelse());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixFreeText',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * A second jData is opened so that the cursor over vedlegg is not replaced while the outer
     * handle is still needed for the marker insert.
     */
    public static void FixFavourites() {
        jData jdata = new jData();
        try {

            jdata.query("SELECT utfort FROM system_uppgrade where id='FixFavourites'");
            if (!jdata.gotoFirst()) {
                jData jdata2 = new jData();
                try {
                    jdata2.query("SELECT data,vedleggid,id  from vedlegg where register='FAVORITE'");
                    if (jdata2.gotoFirst()) {
                        do {
                            // The blob is decoded with the platform default charset.
                            String retur = new String(jdata2.getPropertyBinary("data"));
                            String id = jdata2.getPropertyString("id");
                            // Each favourite is saved under the row's id column, with the decoded
                            // blob as its content.
                            CmsReportUtil.saveFavourites(id, retur);
                        } while (jdata2.gotoNext());
                    }
                } finally {
                    jdata2.close();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixFavourites',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The vedlegg rows for 'kunde' are deleted only after convertVedleggTable returns normally. An
     * exception skips both the delete and the marker.
     */
    public static void FixVedlegg2() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVedlegg31'");
            if (!jdata.gotoFirst()) {
                // MailUtil.convert runs here and again in FixVedlegg, each time its own marker is
                // missing, so on a fresh database it runs twice in one start.
                MailUtil.convert();
                CmsInit.convertVedleggTable("kunde");
                jdata.queryUpdateInt("delete from vedlegg where register='kunde'");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVedlegg31',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Converts the 'varer' attachment register through CmsInit. Unlike FixVedlegg2, it leaves the
     * source vedlegg rows in place afterwards.
     */
    public static void FixVedlegg() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVedlegg3'");
            if (!jdata.gotoFirst()) {
                MailUtil.convert();
                CmsInit.convertVedleggTable("varer");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('FixVedlegg3',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * This is issued through the update call but is a SELECT, so it changes no rows. It is not
     * called from mainKontroll.
     */
    public static void deleteLogs_always_run() {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("SELECT * FROM `deletelog` where  (datediff(now(), deletelog.SLETTET_DATO ) > 700) or deletelog.SLETTET_DATO is null");
        } finally {
            jdata.close();
        }
    }

    /**
     * Clears BRUKSBERETTIGET on every existing code before adding code 11 and treatment code 91.
     * The inserts use fixed primary keys, so they fail on a second run if the marker is missing.
     */
    public static void bruksberettiget() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='bruksberettiget'");
            if (!jdata.gotoFirst()) {
                // Resetting every row first means that after the inserts below, code 11 (value 1)
                // and treatment code 91 (value 50) are the only rows with a non-zero
                // BRUKSBERETTIGET.
                jdata.queryUpdateIntNoWarning("UPDATE mvakode SET BRUKSBERETTIGET = 0");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET BRUKSBERETTIGET = 0");
                // Code 11 is 25% with basis rate 31, outgoing company account 21, incoming account
                // 61 and compensation account 71, the last of which mva_komp creates.
                jdata.queryUpdateIntNoWarning("INSERT INTO mvakode(MVAKODEID, NAVN, PROSENT, STANDARD, GRLSATS, GRLSATS_STD, UTGFIRMAKONTOID, INGFIRMAKONTOID, INGKOMPFIRMAKONTOID, ENDRETDATO, OPPRETTETDATO, OPPRETTETAV, ENDRETAV, SATSTYPE, BRUKSBERETTIGET) VALUES (11, 'Sats 1, 25%, Bruksberettighet', 25.00, 1, 31, NULL, 21, 61, 71, NULL, NULL, NULL, NULL, 'alminnelig sats', 1)");
                // Treatment code 91 points at the new code 11, uses VAT type 2 and GRLSATS_STD
                // '3', and stores 50 in BRUKSBERETTIGET.
                jdata.queryUpdateIntNoWarning("INSERT INTO mvabehandlingskode(MVABEHANDLINGSKODEID, NAVN, MVAKODEID, GRLSATS, GRLSATS_STD, MVATYPEID, FORHFRADRAG, NETTOFORING, KOMPENSASJON, DIREKTEFORING, MOTPOSTER_MVABEHANDLINGSKODE, BRUKSBERETTIGET) VALUES (91, 'Pliktig salg sats1, Bruksberettiget', 11, 31, '3', 2, 0, 0, 0, 0, 0, 50)");


                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('bruksberettiget',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public static void fixmva88() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixmva88'");
            if (!jdata.gotoFirst()) {
                // Thirteen treatment codes move to VAT type 10. That includes 74 and 75, which
                // mva555 set to type 1 two steps earlier, so when both steps run, 10 is the value
                // that remains.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set MVATYPEID=10 where MVABEHANDLINGSKODEID in(61,62,63,65,67,71,72,73,74,75,76,77,85)");
                // Only 76 and 77 also get basis rate 11, which places them in the group
                // mvabehandling_motposter inspects, although that step runs after this one in
                // mainKontroll.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set GRLSATS=11 where MVABEHANDLINGSKODEID in(76,77)");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixmva88',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Rebuilds dagbok_log from the XML nodes under the dagbok log path, but only when the table is
     * empty. If it already has rows, the 'dagboklog4' marker is never written and the check
     * repeats on each start.
     */
    public static void dagboklog() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='dagboklog4'");
            if (!jdata.gotoFirst()) {
                // This only checks whether dagbok_log has any row at all, so a single row is
                // enough to skip the whole rebuild.
                jdata.query("SELECT 1 FROM dagbok_log");
                if (!jdata.gotoFirst()) {
                    // Each XML node under the dagbok log folder becomes one row. The node id goes
                    // into the description, the node name into the source, the creation year into
                    // AAR, the creator into both user columns, and the path after the folder
                    // prefix into the update number. For example, a parentpath of
                    // '/garrevexRoot/regnskap/log/dagbok/42' gives OPPDATERINGSNR 42.
                    jdata.queryUpdateIntNoWarning("INSERT INTO dagbok_log ( BESKRIVELSE, KILDE, OPPRETTETDATO, AAR, ENDRETDATO, OPPRETTETAV, ANT_BILAG, ENDRETAV, OPPDATERINGSNR) SELECT\n" +
                            "NODE_ID,\n" +
                            "NAME,\n" +
                            "CREATED,\n" +
                            "YEAR ( CREATED ) AS AAR,\n" +
                            "MODIFIED,\n" +
                            "CREATEDBY,\n" +
                            "0 AS ant,\n" +
                            "CREATEDBY,\n" +
                            "replace(parentpath, '/garrevexRoot/regnskap/log/dagbok/', '') AS UPDATENUMBER\n" +
                            "FROM\n" +
                            "rep_node \n" +
                            "WHERE\n" +
                            "PATH LIKE '/garrevexRoot/regnskap/log/dagbok/%' \n" +
                            "AND NAME LIKE '%.xml';");
                    // Together the next three statements renumber DAGBOK_LOG_ID to OPPDATERINGSNR.
                    // Rows are first shifted by 100000 so the second update does not collide on
                    // the key. 'update ignore' skips any row whose target id is taken, and rows
                    // still above 100000 are then deleted as duplicates.
                    jdata.queryUpdateIntNoWarning("update ignore dagbok_log set dagbok_log.DAGBOK_LOG_ID=dagbok_log.OPPDATERINGSNR+100000;");
                    // Worked example: a row with OPPDATERINGSNR 42 first gets id 100042 and then
                    // 42. If two rows share 42, the second one keeps 100042 and the delete below
                    // removes it.
                    jdata.queryUpdateIntNoWarning("update ignore dagbok_log set dagbok_log.DAGBOK_LOG_ID=dagbok_log.OPPDATERINGSNR;");
                    jdata.queryUpdateIntNoWarning("delete from dagbok_log where DAGBOK_LOG_ID > 100000;");
                    // Only rows with a non-zero update number get the generated description. Rows
                    // with 0 keep the node id written by the insert.
                    jdata.queryUpdateIntNoWarning("update ignore dagbok_log set dagbok_log.BESKRIVELSE=concat('Dagboksoppdatering ', OPPDATERINGSNR) where OPPDATERINGSNR<>0;");
                    // INSERT ignore skips index rows that already exist, so this insert and the
                    // next can overlap without failing.
                    jdata.queryUpdateIntNoWarning("INSERT ignore INTO rep_zindex ( node_id, type, id )\n" +
                            "SELECT distinct\n" +
                            "rep_node.NODE_ID,\n" +
                            "'dagbok_log',\n" +
                            "dagbok_log_id\n" +
                            "FROM\n" +
                            "dagbok_log,rep_node\n" +
                            "WHERE rep_node.name=dagbok_log.kilde;");
                    // This second pass links report nodes named by update number, so
                    // 'Dagbok_42.jrpxml' is linked to the log row whose OPPDATERINGSNR is 42.
                    jdata.queryUpdateIntNoWarning("INSERT ignore INTO rep_zindex ( node_id, type, id )\n" +
                            "SELECT distinct\n" +
                            "rep_node.NODE_ID,\n" +
                            "'dagbok_log',\n" +
                            "dagbok_log_id\n" +
                            "FROM\n" +
                            "dagbok_log,rep_node\n" +
                            "WHERE rep_node.name=concat('Dagbok_',dagbok_log.OPPDATERINGSNR,'.jrpxml');");
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('dagboklog4',1)");
                }
            }
        } finally {
            jdata.close();
        }
        // A second handle and a separate marker make this block independent of the first, so the
        // index rebuild runs once even on databases where 'dagboklog4' was never written.
        jData jdata1 = new jData();
        try {
            jdata1.query("SELECT utfort FROM system_uppgrade where id='dagboklog5'");
            if (!jdata1.gotoFirst()) {
                // This query's result is never read before the handle is reused.
                jdata1.query("SELECT FELTNAVN, COUNT(*) as ant  FROM idtabell  GROUP BY FELTNAVN having ant <> 1");
                // The index entries are cleared and rebuilt, matching nodes either by the source
                // name or by the 'Dagbok_<n>.jrpxml' name.
                jdata1.queryUpdateIntNoWarning("delete from rep_zindex where type='dagbok_log'");
                jdata1.queryUpdateIntNoWarning("INSERT ignore INTO rep_zindex ( node_id, type, id )\n" +
                        "SELECT distinct\n" +
                        "rep_node.NODE_ID,\n" +
                        "'dagbok_log',\n" +
                        "dagbok_log_id\n" +
                        "FROM\n" +
                        "dagbok_log,rep_node\n" +
                        "WHERE rep_node.name=dagbok_log.kilde");
                jdata1.queryUpdateIntNoWarning("INSERT ignore INTO rep_zindex ( node_id, type, id )\n" +
                        "SELECT distinct\n" +
                        "rep_node.NODE_ID,\n" +
                        "'dagbok_log',\n" +
                        "dagbok_log_id\n" +
                        "FROM\n" +
                        "dagbok_log,rep_node\n" +
                        "WHERE rep_node.name=concat('Dagbok_',dagbok_log.OPPDATERINGSNR,'.jrpxml')");
                jdata1.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('dagboklog5',1)");
            }
        } finally {
            jdata1.close();
        }


    }
    /**
     * Runs on the SwingWorker thread. Copying is skipped when conf_props already has more than
     * 1000 rows, but the marker is written either way.
     */
    public static void fixProps() {
        // jData is constructed inside this method, so the worker thread does not share a handle
        // with the steps that continue on the calling thread.
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixProps2022'");
            if (!jdata.gotoFirst()) {
                // HAVING turns the count into a row only when it exceeds 1000. gotoFirst therefore
                // fails, and the copy runs, for tables with 1000 rows or fewer, including an empty
                // one.
                jdata.query("select count(*) as ant from conf_props having ant > 1000");
                if(!jdata.gotoFirst()) {
                    // Each insert copies one prop-type family from rep_props. Patterns ending in %
                    // match a prefix, while the others have no wildcard and match only that exact
                    // type.
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE '/ziriusprops%'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'propstor%'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'HANDYMAN%'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'trelast_undelete_text'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'trelast_delete_text'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'pricechanges'\n");
                    // Unlike the other inserts, this one has no IGNORE, so a duplicate id aborts
                    // the statement.
                    jdata.queryUpdateIntNoWarning("INSERT INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'KUNDEVARENR'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'ziriuspropsANUIgnoreAccountInstances'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE 'ziriuspropsStorageStatusDynamicGraph'\n");
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE '/labels/'\n");
                    // '/ziriuspropsehf' is also matched by the '/ziriusprops%' pattern in the
                    // first insert, and IGNORE drops the repeated ids.
                    jdata.queryUpdateIntNoWarning("INSERT IGNORE INTO conf_props (id,node_id,prop_type_id, prop_desc, prop_desc2)\n" +
                            "SELECT id,node_id,prop_type_id, prop_desc, prop_desc2\n" +
                            "FROM rep_props WHERE PROP_TYPE_ID LIKE '/ziriuspropsehf'\n");
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixProps2022',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * For each serial-number history group that appears exactly twice, deletes the one
     * VAREFIFOHISTORIKKID the grouped query returns. Groups with three or more copies are left
     * alone.
     */
    public static void duplicateSerienrhistorikk() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='duplicateSerienrhistorikk3'");
            if (!jdata.gotoFirst()) {
                // Rows with a null or empty serial number are excluded. For each group of two, the
                // database chooses which of the two VAREFIFOHISTORIKKID values the non-aggregated
                // column returns, so either copy may be deleted.
                jdata.query("SELECT VAREFIFOHISTORIKKID, count(*) as antall FROM varefifohistorikk where serienrid is not null and serienrid != '' group by varefifoid, vareid,motattdato,utlevertdato,serienrid having antall=2");
                if (jdata.gotoFirst()) {
                    do {
                        int historikkid = jdata.getPropertyint("VAREFIFOHISTORIKKID");
                        // Each delete uses its own short-lived handle so that jdata keeps its
                        // cursor on the grouped result.
                        jData d = new jData();
                        try {
                            d.queryUpdateIntNoWarning("delete from varefifohistorikk where varefifohistorikkid=" + historikkid);
                        } finally {
                            d.close();
                        }
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('duplicateSerienrhistorikk3',1)");
            }
        } finally {
            jdata.close();
        }
    }



    /**
     * For each FELTNAVN that has other than one counter row, removes the rows that were never
     * advanced (NESTEID = MINID). FELTNAVN is concatenated into the SQL as read from idtabell.
     */
    public static void idtabelltellerduplikat() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='idtabelltellerduplikat2'");
            if (!jdata.gotoFirst()) {
                // Worked example: a FELTNAVN with three rows, two with NESTEID = MINID and one
                // advanced, keeps only the advanced one. If every copy is unadvanced, all of them
                // are deleted.
                jdata.query("SELECT FELTNAVN, COUNT(*) as ant  FROM idtabell  GROUP BY FELTNAVN having ant <> 1");
                if (jdata.gotoFirst()) {
                    do {
                        String felt = jdata.getPropertyString("FELTNAVN");
                        // A separate handle for each delete keeps jdata's cursor on the grouped
                        // FELTNAVN list.
                        jData d = new jData();
                        try {
                            d.queryUpdateIntNoWarning("delete from idtabell where feltnavn='" + felt + "' and NESTEID=MINID");
                        } finally {
                            d.close();
                        }
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('idtabelltellerduplikat2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets treatment codes 74 and 75 to VAT type 1. fixmva88 runs two steps later in mainKontroll
     * and sets both to 10.
     */
    public static void mva555() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mva5555'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET MVATYPEID='1' WHERE MVABEHANDLINGSKODEID='74'");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET MVATYPEID='1' WHERE MVABEHANDLINGSKODEID='75'");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mva5555',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * GRLSATS 11 and 12 get a counter treatment code chosen by VAT code: 1 maps to 21, 2 maps to
     * 22, and anything else maps to 23. All other GRLSATS values get 0.
     */
    public static void mvabehandling_motposter() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvabehandling_motposter'");
            if (!jdata.gotoFirst()) {
                // Rows outside GRLSATS 11 and 12 are cleared first, so any code outside that group
                // ends up with 0. A row whose GRLSATS is null matches neither NOT IN nor IN and
                // keeps its current value.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=0 WHERE GRLSATS NOT IN (11,12)");
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=21 WHERE GRLSATS IN (11,12) and MVAKODEID=1;");
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=22 WHERE GRLSATS IN (11,12) and MVAKODEID=2;");
                // Worked example: code 35 from nymvakode has VAT code 3 and, after fix3435,
                // GRLSATS 11, so it lands here and gets 23. Code 34 (VAT code 1, GRLSATS 11) gets
                // 21 from the first of these three updates.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=23 WHERE GRLSATS IN (11,12) and MVAKODEID not in (1,2);");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mvabehandling_motposter',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * Reset first, then set, so that only GRLSATS 5, 6, 7, 24, 25 and 26 end up with direkteforing
     * = 1.
     */
    public static void direkteforing() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='direkteforing'");
            if (!jdata.gotoFirst()) {
                // Without this reset, a code that had direkteforing 1 but a basis rate outside the
                // list would keep the flag.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set direkteforing=0");
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set direkteforing=1 where mvabehandlingskode.GRLSATS in (5,6,7,24,25,26)");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('direkteforing',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public static void fixRemitDagbok() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixRemitDagbok3'");
            if (!jdata.gotoFirst()) {
                // A row is deleted only if it meets all five conditions: art 31, voucher number 0,
                // and no login, group or source.
                jdata.queryUpdateIntNoWarning("delete from dagbok where loginid is null and art=31 and groupuuid is null and kilde is null and BILAGSNR =0");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixRemitDagbok3',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public static void fix3435() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fix3435'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET KOMPENSASJON = 0 WHERE MVABEHANDLINGSKODEID = 34");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET KOMPENSASJON = 0 WHERE MVABEHANDLINGSKODEID = 35");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET GRLSATS  = 11 WHERE MVABEHANDLINGSKODEID = 35");


                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fix3435',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Not called from mainKontroll. On a timber licence it switches customers to the newer
     * internal-customer routine. On other licences it only writes the marker, so a later licence
     * change does not make the step run again.
     */
    public static void fixgmlintern() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixgmlintern2'");
            if (!jdata.gotoFirst()) {
                if (Workbench.isTrelast()) {
                    CustomerOptions.setUseNewInternkunderutine(true);
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixgmlintern2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Every agreement line is extended to 2099-01-01, including lines that already had a later or
     * an earlier end date.
     */
    private void fixHierTilDato() {
        // Instance steps take their handle from provider, unlike the static steps above.
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixHierTilDato'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE kunde_hierarki_avtale_linje SET GYLDIG_TIL = '2099-01-01'");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixHierTilDato',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Fills in missing internal purchase and sale accounts on every account code, taking them from
     * the company's internal-goods code. For sales, the VAT-free account is preferred and the
     * VAT-liable account is the fallback when it is 0. Nothing changes if the company or that code
     * is missing.
     */
    private void fixInternKonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixInternKonto2'");
            if (!jdata.gotoFirst()) {
                // A null company or a null internal-goods code skips the work, but the marker
                // below is still written, so the step does not retry once those values exist.
                if (Workbench.getFirma() != null && Workbench.getFirma().getKontokodeinternvare() != null) {
                    DBService<kontokodeObject> s = new DBService<>(kontokodeObject.class);
                    s.addPersistentWhere("kontokodeid", Workbench.getFirma().getKontokodeinternvare());
                    List<kontokodeObject> result = s.getResult();
                    if (!result.isEmpty()) {
                        kontokodeObject get = result.get(0);
                        DBService<kontokodeObject> s2 = new DBService<>(kontokodeObject.class);
                        // A second service with no where clause returns every account code,
                        // including the internal-goods code itself.
                        List<kontokodeObject> result1 = s2.getResult();
                        for (kontokodeObject o : result1) {
                            // Only zero values are replaced, so purchase and sale accounts that
                            // already point somewhere keep their values.
                            if (o.getKjopintern() == 0) {
                                o.setKjopintern(get.getKjoppliktig());
                            }
                            if (o.getSalgintern() == 0) {
                                if (get.getSalgfritt() != 0) {
                                    o.setSalgintern(get.getSalgfritt());
                                } else {
                                    o.setSalgintern(get.getSalgpliktig());
                                }
                            }
                            // Every code is saved, even when neither field changed.
                            s2.lagre(o);
                        }

                    }
                }


                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixInternKonto2',1)");
            }
        } finally {
            jdata.close();
        }
    }
    private void fixFrakt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='frakt2'");
            if (!jdata.gotoFirst()) {
                // Freight calculation is switched on for every delivery term and every delivery
                // method, with no filter.
                jdata.queryUpdateIntNoWarning("UPDATE leveringsbet SET BEREGNE_FRAKT = 1");
                jdata.queryUpdateIntNoWarning("UPDATE leveringsmate SET BEREGNE_FRAKT = 1");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('frakt2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates treatment codes 34 and 35 with fixed ids. fix3435 later clears KOMPENSASJON on both
     * and changes the GRLSATS of 35.
     */
    private void nymvakode() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='nymvakode2019'");
            if (!jdata.gotoFirst()) {
                 // A raw DBService lets the same service save both objects. Each object has its id
                 // set beforehand, so the rows get ids 34 and 35.
                 DBService s = new DBService<>(mvabehandlingskodeObject.class);
                 mvabehandlingskodeObject mva = new mvabehandlingskodeObject();
                 mva.setMvabehandlingskodeid(34);
                 mva.setNavn("Tjenester kjøpt utlandet forh.fradrag mva sats1");
                 mva.setMvakodeid(1);
                 mva.setGrlsats(11);
                 mva.setMvatypeid(1);
                 mva.setForhfradrag(true);
                 mva.setNettoforing(true);
                 mva.setKompensasjon(true);
                 mva.setGrlsats_std("86");
                 s.lagre(mva);
                mvabehandlingskodeObject mva2 = new mvabehandlingskodeObject();
                mva2.setMvabehandlingskodeid(35);
                mva2.setNavn("Tjenester kjøpt utlandet forh.fradrag mva sats3");
                mva2.setMvakodeid(3);
                mva2.setGrlsats(3);
                mva2.setMvatypeid(1);
                mva2.setForhfradrag(true);
                mva2.setNettoforing(true);
                mva2.setKompensasjon(true);
                mva2.setGrlsats_std("88");
                s.lagre(mva2);
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('nymvakode2019',1)");
            }
        } finally {
            jdata.close();
        }
    }
    
    private void fixGebyr() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fgebyr'");
            if (!jdata.gotoFirst()) {
                // fixVoucher runs the same two attestation updates just before this step in
                // mainKontroll, so on a fresh database both run twice in one start.
                VoucherApprovalUtil.updateAttestationOnReskontroposter();
                VoucherApprovalUtil.updateAttestationOnKontoposter();
                // Copies each customer's fakturagebyr flag onto all of that customer's orders.
                // Orders whose customer no longer exists keep their value.
                jdata.queryUpdateIntNoWarning(" update hode,kunde set hode.bruk_fakturagebyr=kunde.fakturagebyr where hode.kundeid=kunde.kundeid");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fgebyr',1)");
            }
        } finally {
            jdata.close();
        }
    }
    private void fixVoucher() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixVoucher4'");
            if (!jdata.gotoFirst()) {
                VoucherApprovalUtil.updateAttestationOnReskontroposter();
                VoucherApprovalUtil.updateAttestationOnKontoposter();
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixVoucher4',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Codes 4, 5, 7 and 99 must already exist. If getObjectbyId returns null, the exception is
     * printed, and the later renames are skipped while the marker is still written.
     */
    private void vat_fix_04_2018() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vat_fix_04_2018'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
                    mvakodeObject objectbyId = s.getObjectbyId(4);
                    objectbyId.setNavn("Avgiftsfritt salg innland");
                    s.lagre(objectbyId);
                    DBService<mvakodeObject> s1 = new DBService<>(mvakodeObject.class);
                    mvakodeObject objectbyId1 = s1.getObjectbyId(5);
                    objectbyId1.setNavn("Salg utenfor merverdiavgiftsloven");
                    s1.lagre(objectbyId1);
                    DBService<mvakodeObject> s2 = new DBService<>(mvakodeObject.class);
                    mvakodeObject objectbyId2 = s2.getObjectbyId(7);
                    objectbyId2.setNavn("Avgiftsfritt salg utland");
                    s2.lagre(objectbyId2);
                    DBService<mvakodeObject> s3 = new DBService<>(mvakodeObject.class);
                    // Code 8 is built from scratch rather than loaded, with GRLSATS 99 and no
                    // percent set here.
                    mvakodeObject objectbyId3 = new mvakodeObject();
                    objectbyId3.setMvakodeid(8);
                    objectbyId3.setNavn("Ikke oppgavepliktig salg");
                    objectbyId3.setGrlsats(99);
                    s3.lagre(objectbyId3);
                    DBService<mvabehandlingskodeObject> s4 = new DBService<>(mvabehandlingskodeObject.class);
                    // Treatment code 99 is pointed at the new code 8. FixVat2022_2 later sets its
                    // MVAKODEID to 0.
                    mvabehandlingskodeObject objectbyId4 = s4.getObjectbyId(99);
                    objectbyId4.setMvakodeid(8);
                    objectbyId4.setGrlsats(99);
                    s4.lagre(objectbyId4);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('vat_fix_04_2018',1)");
            }
        } finally {
            jdata.close();
        }
    }
    private void timeidsyncfix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='timeidsyncfix'");
            if (!jdata.gotoFirst()) {
                // Overwrites ZERPID on every timer row with FREMMEDREF2, including rows where
                // FREMMEDREF2 is null.
                jdata.queryUpdateIntNoWarning("update timer set zerpid=fremmedref2");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('timeidsyncfix',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void datefix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='datefix'");
            if (!jdata.gotoFirst()) {
                // Rows with no partner read date are marked unread by both partner and customer
                // and stamped with the time of the run. Rows that already have a date are left as
                // they are.
                jdata.queryUpdateIntNoWarning("update linje set READ_BY_PARTNER=0, READ_BY_PARTNER_DATE = now(),READ_BY_CUSTOMER=0, READ_BY_CUSTOMER_DATE=now() where READ_BY_PARTNER_DATE is null");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('datefix',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void timer_exp() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='timer_exp'");
            if (!jdata.gotoFirst()) {
                // Only rows with GODKJENT = 1 get the flag; every other row keeps its current
                // FAKTURAWEB_NO_EXPORT value.
                jdata.queryUpdateIntNoWarning("update timer set FAKTURAWEB_NO_EXPORT=1 where GODKJENT = 1");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('timer_exp',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Not called from mainKontroll. Fills a null or blank currency on fixed-price agreements with
     * 'NOK'.
     */
    private void vauta_prisavtale() {

        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vauta_prisavtale'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update fastprisavtale set valutaid='NOK' where valutaid is null or valutaid=''");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('vauta_prisavtale',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The interest income account comes from the company's interest item: its VAT-free sales
     * account first, then its VAT-liable one. If neither is found or a lookup throws, 8050 is
     * used.
     */
    private void firmakonto_renter() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='rente_firma2'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    int konto = 0;
                    try {
                        firmaObject firma = Workbench.getFirma();
                        String rentevare = firma.getRentevare();
                        // doRecordExist guards the lookup, so a missing or unknown interest item
                        // leaves konto at 0.
                        if (ExistUtils.doRecordExist(rentevare, "varer")) {
                            varerObject vare = vareUtil.getVare(rentevare);
                            String kontokodeid = vare.getKontokodeid();
                            kontokodeObject kontokode = vareUtil.getKontokode(kontokodeid);
                            // A kontokode with a null dbkey counts as not found and leaves konto
                            // at 0.
                            if (kontokode.getDbkey() != null) {
                                konto = kontokode.getSalgfritt();
                                if (konto == 0) {
                                    konto = kontokode.getSalgpliktig();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Worked example: an interest item whose code has SALGFRITT 0 and SALGPLIKTIG
                    // 0 reaches this check with konto 0 and gets 8050. So does a company with no
                    // interest item, or one whose lookup throws.
                    if (konto == 0) {
                        konto = 8050;
                    }

                    // Company account 12 goes through the int overload, so its EKSTERNID is '0'
                    // and KONTONR is the account chosen above.
                    insertFirmakonto(12, "Renteinntekt", konto);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The outer catch ends before this line, so a failed insert is printed and not
                // retried on a later start.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('rente_firma2',1)");
            }
        } finally {
            jdata.close();
        }


    }

    /**
     * Replaces the unit table completely. The third column is the factor to the base unit within
     * each kind: millimetres for kind 1 and grams for kind 2. For example, 'ft' is 304.8 mm and
     * 't' is 1,000,000 g.
     */
    private void fixUnits() {
        String sql = "delete from unit;";
        String sql1 = "INSERT INTO `unit` VALUES ('m', 1, 1000.0000000000, 'metre', 'meter');";
        String sql2 = "INSERT INTO `unit` VALUES ('dm', 1, 100.0000000000, 'decimeter', 'desimeter');";
        String sql3 = "INSERT INTO `unit` VALUES ('cm', 1, 10.0000000000, 'centimeter', 'centimeter');";
        String sql4 = "INSERT INTO `unit` VALUES ('mm', 1, 1.0000000000, 'millimeter', 'millimeter');";
        String sql5 = "INSERT INTO `unit` VALUES ('ft', 1, 304.8000000000, 'foot', 'fot');";
        String sql6 = "INSERT INTO `unit` VALUES ('t', 2, 1000000.0000000000, 'tonne', 'tonn');";
        String sql7 = "INSERT INTO `unit` VALUES ('kg', 2, 1000.0000000000, 'kilogram', 'kilogram');";
        String sql8 = "INSERT INTO `unit` VALUES ('g', 2, 1.0000000000, 'gram', 'gram');";
        String sql9 = "INSERT INTO `unit` VALUES ('mg', 2, 0.0010000000, 'milligram', 'milligram');";
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixUnits'");
            if (!jdata.gotoFirst()) {
                try {

                    // Deleting first lets the nine inserts use fixed keys, whatever unit held
                    // before.
                    jdata.queryUpdateIntNoWarning(sql);
                    jdata.queryUpdateIntNoWarning(sql1);
                    jdata.queryUpdateIntNoWarning(sql2);
                    jdata.queryUpdateIntNoWarning(sql3);
                    jdata.queryUpdateIntNoWarning(sql4);
                    jdata.queryUpdateIntNoWarning(sql5);
                    jdata.queryUpdateIntNoWarning(sql6);
                    jdata.queryUpdateIntNoWarning(sql7);
                    jdata.queryUpdateIntNoWarning(sql8);
                    jdata.queryUpdateIntNoWarning(sql9);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixUnits',1)");
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * This names the schema demo_kunde_db explicitly instead of the current database. It is not
     * called from mainKontroll.
     */
    private void fixProsjektOnArt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixProsjektOnArt'");
            if (!jdata.gotoFirst()) {
                try {

                    jdata.queryUpdateIntNoWarning("UPDATE demo_kunde_db.bilagsart SET PROSKEKT_BILAG = 1 WHERE BILAGSARTID in (3,4)");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixProsjektOnArt',1)");
            }
        } finally {
            jdata.close();
        }

    }

    private void fixNelfoMapping() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='nelfomapping2'");
            if (!jdata.gotoFirst()) {
                try {

                    // Copies each distinct combination of agreement, supplier, discount id and
                    // discount id type into the mapping table. RABATTID goes into AVTALEID and
                    // rabattidtype into RABATTYPE.
                    jdata.queryUpdateIntNoWarning(" insert into nelforabattavtalemapping \n" +
                            "(nelforabattavtalemapping.NELFORABATTAVTALEID,nelforabattavtalemapping.LEVERANDORID,nelforabattavtalemapping.AVTALEID, nelforabattavtalemapping.RABATTYPE) \n" +
                            "select distinct \n" +
                            "nelforabattavtale.NELFORABATTAVTALEID, nelforabattavtale.LEVERANDORID,nelforabattavtale.RABATTID, nelforabattavtale.rabattidtype from nelforabattavtale");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('nelfomapping2',1)");
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * The marker is written inside the try, so a failure leaves the step to retry on the next
     * start, and the exception is silently dropped.
     */
    public void reportMVAUpgrade() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvareportstatus1'");
            if (!jdata.gotoFirst()) {
                try {
                    reportUtil.upgradeinvoiceReportOrgnr();

                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mvareportstatus1',1)");
                } catch (Exception ex) {

                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Customers outside Norway with momskode 1 are moved to 2. An empty country code counts as
     * Norway.
     */
    public void mvakode_kunde() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvakode_kunde'");
            if (!jdata.gotoFirst()) {
                try {
                    // reportMVAUpgrade runs upgradeinvoiceReportOrgnr just before this step in
                    // mainKontroll, so on a fresh database it runs twice.
                    reportUtil.upgradeinvoiceReportOrgnr();
                    // A null land_kode is not matched by NOT IN, so customers with a null country
                    // code keep momskode 1.
                    jdata.queryUpdateIntNoWarning("update kunde set momskode=2 where momskode =1 and kunde.land_kode not in ('no', 'NO','')");
                    // As in reportMVAUpgrade, the marker is written inside the try, so a failure
                    // leaves the step to run again on the next start.
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mvakode_kunde',1)");
                } catch (Exception ex) {

                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Looks up VAT registration by the stored organisation number before it is reduced to digits
     * only. On any exception, the marker is not written and the step retries.
     */
    public void updateMvaStatus() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvastatus4'");
            if (!jdata.gotoFirst()) {
                try {
                    boolean mvaReg = Mva_reg.isMvaReg(Workbench.getFirma().getOrgnr());
                    firmaObject firma = Workbench.getFirma();
                    firma.setMvaregisteret(mvaReg);
                    String orgnr = StringUtils.extractNumbers(firma.getOrgnr());
                    firma.setOrgnr(orgnr);
                    DBService s = new DBService<>(firmaObject.class);
                    s.lagre(firma);
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mvastatus4',1)");
                } catch (Exception ex) {

                }
            }
        } finally {
            jdata.close();
        }
    }


    /**
     * The GRLSATS_STD values are refreshed on postings and history after the code tables are
     * reloaded from the base data. Postings without a VAT code are mapped by GRLSATS: 1 to 3, 2 to
     * 31, and 3 to 33.
     */
    public void updateMvaGrlStd() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateMvaGrlStd9'");
            if (!jdata.gotoFirst()) {
                try {
                    // The code tables are reloaded through the default provider instance, not
                    // through the provider field, while the updates below use the handle from
                    // provider.
                    DefaultJDataProvider instance = DefaultJDataProvider.getInstance();
                    createSqlGrunnData.createAndDeleteGrunndataForTable("mvabehandlingskode", instance);
                    createSqlGrunnData.createAndDeleteGrunndataForTable("mvakode", instance);

                    // Joins each posting to its treatment code by MVAKODE and copies that code's
                    // standard code. Postings whose MVAKODE matches no treatment code keep their
                    // value.
                    jdata.queryUpdateIntNoWarning("update kontoposter, mvabehandlingskode set kontoposter.GRLSATS_STD=mvabehandlingskode.GRLSATS_STD where kontoposter.MVAKODE=mvabehandlingskode.MVABEHANDLINGSKODEID");
                    jdata.queryUpdateIntNoWarning("update bilagshistorikk, mvabehandlingskode set bilagshistorikk.GRLSATS_STD=mvabehandlingskode.GRLSATS_STD where bilagshistorikk.MVAKODE=mvabehandlingskode.MVABEHANDLINGSKODEID");
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=3 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=1");
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=31 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=2");
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=33 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=3");
                    // This flips the sign of GRLINGMVA for 2017 postings with code 15 and a
                    // negative amount. It is not idempotent, so it relies on the marker.
                    jdata.queryUpdateIntNoWarning("Update kontoposter set GRLINGMVA=GRLINGMVA*(-1) WHERE FORINGSAAR=2017 AND mvakode=15 AND BELOP<0");
                    System.out.println("ferdig");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The catch sits before the marker, so a failure midway still records the step as
                // done, and it does not retry.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateMvaGrlStd9',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void updateSektorkoder() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateSektorkoder'");
            if (!jdata.gotoFirst()) {
                try {
                    // A failure is printed and the marker is still written, so the sector table is
                    // not refreshed again on the next start.
                    SektorTypeService.updateSektorTable();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateSektorkoder',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void updateEnhetstyper() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateEnhetstyper'");
            if (!jdata.gotoFirst()) {
                try {
                    // As in updateSektorkoder, an exception is printed and the step is still
                    // marked done.
                    OrgTypeService.updateOrgTypeTable();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateEnhetstyper',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker is written before the mapping update, so if the update fails it is not retried.
     */
    public void updateStdKonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateStdKonto_2025'");
            if (!jdata.gotoFirst()) {
                System.err.print("Oppgraderer std_konto..");
                // Unlike updateMvaGrlStd, this reload passes the provider field.
                createSqlGrunnData.createAndDeleteGrunndataForTable("std_konto", provider);
                System.err.println("ferdig insert std_konto");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateStdKonto_2025',1)");
                // Sets GROUPINGCODE to the account number itself for accounts whose number appears
                // as a grouping code in std_konto.
                String mappingSql =
                        "UPDATE konto\n" +
                                "SET GROUPINGCODE = CONVERT(KONTOID, CHAR)\n" +
                                "WHERE CONVERT(KONTOID, CHAR) IN (\n" +
                                "    SELECT GROUPINGCODE\n" +
                                "    FROM std_konto\n" +
                                ")";
                // CONVERT turns the integer account id into text so that it can be compared with
                // GROUPINGCODE. For example, account 1920 gets GROUPINGCODE '1920' only if some
                // std_konto row has grouping code '1920'; other accounts keep their value.
                jdata.queryUpdateIntNoWarning(mappingSql);

            }
        } finally {
            jdata.close();
        }
    }

    /**
     * This is not called from mainKontroll. updateVAT3_2021 writes code 3 as 12% afterwards.
     */
    public void updateVAT3_2020() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateVAT3_2020'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
                    mvakodeObject objectbyId = s.getObjectbyId(3);
                    objectbyId.setProsent(new BigDecimal(6));
                    objectbyId.setNavn("Sats 3, 6%");
                    s.lagre(objectbyId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateVAT3_2020',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void updateVAT3_2021() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateVAT3_2021'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
                    // Loads code 3 and overwrites its percent and name. A missing code 3 throws on
                    // the next line, the exception is printed, and the marker is still written.
                    mvakodeObject objectbyId = s.getObjectbyId(3);
                    objectbyId.setProsent(new BigDecimal(12));
                    objectbyId.setNavn("Sats 3, 12%");
                    s.lagre(objectbyId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('updateVAT3_2021',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * Creates VAT code 6 and its treatment codes 14 and 24, makes sure accounts 2703 and 2713
     * exist, and adds company accounts 24 and 64 that point to them. A failure on code 6 alone is
     * ignored so that the rest still runs.
     */
    public void fix_fishy_vat() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fix_fishy_vat_3'");
            if (!jdata.gotoFirst()) {
                try {
                    // One raw DBService variable is reassigned to three entity types in turn: VAT
                    // codes, treatment codes and company accounts.
                    DBService s = new DBService<>(mvakodeObject.class);
                    try {
                        mvakodeObject m = new mvakodeObject();
                        m.setMvakodeid(6);
                        m.setNavn("Sats 4, 11,11%");
                        m.setProsent(new BigDecimal("11.11"));
                        m.setStandard(false);
                        m.setGrlsats(5);
                        // Company accounts 24 and 64 named here are created further down in this
                        // method, after the VAT code row is saved.
                        m.setUtgfirmakontoid(24);
                        m.setIngfirmakontoid(64);
                        s.lagre(m);
                    } catch (Exception e) {
                    }
                    s = new DBService<>(mvabehandlingskodeObject.class);

                    mvabehandlingskodeObject mv = new mvabehandlingskodeObject();
                    mv.setMvabehandlingskodeid(14);
                    mv.setNavn("Inngående mva sats 4");
                    mv.setMvakodeid(6);
                    // Both new treatment codes use GRLSATS 6, while code 6 itself was given 5
                    // above.
                    mv.setGrlsats(6);
                    mv.setMvatypeid(1);
                    mv.setForhfradrag(false);
                    mv.setNettoforing(false);
                    s.lagre(mv);

                    mv = new mvabehandlingskodeObject();
                    mv.setMvabehandlingskodeid(24);
                    mv.setNavn("Pliktig salg sats 4");
                    mv.setMvakodeid(6);
                    mv.setGrlsats(6);
                    mv.setMvatypeid(2);
                    mv.setForhfradrag(false);
                    mv.setNettoforing(false);
                    s.lagre(mv);

                    PaperlessConverter.validateAccount(2703, "Utg. merverdiavgift, sats 4");
                    PaperlessConverter.validateAccount(2713, "Inngående merverdiavgift, sats 4");
                    s = new DBService<>(firmakontoObject.class);
                    firmakontoObject f = new firmakontoObject();
                    f.setFirmakontoid(24);
                    f.setNavn("Utgående mva4");
                    f.setKontonr(2703);
                    s.lagre(f);

                    f = new firmakontoObject();
                    f.setFirmakontoid(64);
                    f.setNavn("Inng.mva.sats4");
                    f.setKontonr(2713);
                    s.lagre(f);
                } catch (Exception ex) {
                    // A failure after code 6 skips the remaining saves, but the marker is still
                    // written, so the missing rows are not retried.
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fix_fishy_vat_3',1)");
            }
        } finally {
            jdata.close();
        }

    }
    public void fixLevBankkontoDokumentflyt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkontoD2'");
            if (!jdata.gotoFirst()) {
                try {
                    // fixLevBankkonto runs ConvertBankkonto.convert under its own marker just
                    // before this step in mainKontroll, so the document-flow fix follows the
                    // account conversion.
                    ConvertBankkonto.fixDocFlyt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixLevBankkontoD2',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public void fixLevBankkonto() {
        jData jdata = provider.createJData();
        try {

            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkontoB'");
            if (!jdata.gotoFirst()) {
                try {
                    // Any exception is printed and the step is still marked done.
                    ConvertBankkonto.convert();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixLevBankkontoB',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void fixRenteBilagsart() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixRenteBilagsart'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("UPDATE bilagsart SET RENTE='0' WHERE (BILAGSARTID='30')");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixRenteBilagsart',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public void fixAttKonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixAttKonto'");
            if (!jdata.gotoFirst()) {
                try {
                    // Turns on ATTESTASJON for every account, with no filter.
                    jdata.queryUpdateIntNoWarning("update konto set ATTESTASJON=1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixAttKonto',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public void fixWfDocumentRelations() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixWfDocumentRelations2'");
            if (!jdata.gotoFirst()) {
                try {
                    // Removes index rows of type 'wf_document' whose ID matches no wf_document
                    // row. Under SQL rules, a null WF_DOCUMENT_ID in the subquery would make NOT
                    // IN match nothing, so no row would be deleted.
                    jdata.queryUpdateIntNoWarning("delete  FROM rep_zindex WHERE TYPE = 'wf_document' and rep_zindex.ID not in (select distinct wf_document.WF_DOCUMENT_ID from wf_document )");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixWfDocumentRelations2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void fixOcrAvtale() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ocravtale'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<firmaObject> s = new DBService<>(firmaObject.class);
                    List<firmaObject> result = s.getResult();
                    // Each company with a non-zero agreement id yields one ocravtale row carrying
                    // the company's OCR voucher type, KID, account and customer number. Companies
                    // with id 0 are skipped.
                    for (firmaObject object : result) {
                        int ocravtaleid = object.getOcravtaleid();
                        if (ocravtaleid != 0) {
                            ocravtaleObject o = new ocravtaleObject();
                            o.setOcravtaleid(object.getOcravtaleid());
                            o.setOcrbilagsartid(object.getOcrbilagsartid());
                            o.setOcrkidid(object.getOcrkidid());
                            o.setOcrkontoid(object.getOcrkontoid());
                            o.setOcrkundenr(object.getOcrkundenr());
                            // A new service is created for each agreement row, and each row is
                            // saved on its own.
                            DBService<ocravtaleObject> s2 = new DBService<>(ocravtaleObject.class);
                            s2.lagre(o);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('ocravtale',1)");
            }
        } finally {
            jdata.close();
        }

    }
    /**
     * This runs after fixAvvikende, which first copies the ordinary period fields into the
     * avvikende columns.
     */
    public void fixAvvikende2() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='avvikende2'");
            if (!jdata.gotoFirst()) {
                try {
                    AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('avvikende2',1)");
            }
        } finally {
            jdata.close();
        }

    }

    public void fixAvvikende() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='avvikende'");
            if (!jdata.gotoFirst()) {
                try {
                    // There is no filter, so postings that already had deviating values are
                    // overwritten with their ordinary period too.
                    jdata.queryUpdateIntNoWarning("update kontoposter set avvikende_foring=foring,avvikende_foringsaar=foringsaar, avvikende_foringsperiode=foringsperiode");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('avvikende',1)");
            }
        } finally {
            jdata.close();
        }

    }

    public void aktivitet_avsnitt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='aktivitet_avsnitt'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update avsnitt set eksternref = avsnittid");
                    // Worked example: activity 7 in section 3 gets eksternref '3:7', and section 3
                    // itself gets '3'.
                    jdata.queryUpdateIntNoWarning("update aktivitet set eksternref = CONCAT(avsnittid, ':', aktivitetid) ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('aktivitet_avsnitt',1)");
            }
        } finally {
            jdata.close();
        }
    }


    public void rename_field() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='aktivitet_rename'");
            if (!jdata.gotoFirst()) {
                try {
                    // Only the case of the last letter of the column name changes. The type,
                    // default and position are restated because CHANGE COLUMN needs the full
                    // column definition.
                    jdata.queryUpdateIntNoWarning("ALTER TABLE aktivitet CHANGE COLUMN BUD_SALG_MATERIELl BUD_SALG_MATERIELL  decimal(16,2) NULL DEFAULT NULL AFTER BUD_SALG_DIV_TIMER;");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('aktivitet_rename',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Only for timber licences. Stat lines in 'PAK' units from 2013 get their unit id set, are
     * saved, and are then marked as sold against their header.
     */
    public void fix_pakke_solgt() {
        if (Workbench.isTrelast()) {
            jData jdata = provider.createJData();
            try {
                jdata.query("SELECT utfort FROM system_uppgrade where id='fix_pakke_solgt2'");
                if (!jdata.gotoFirst()) {
                    try {
                        // Headers are chosen by the year of their lines' ABOPERIODEFRA, but each
                        // chosen header then has all of its lines processed, not just the PAK
                        // lines.
                        jdata.query("select distinct stathodeid from statlinje where enhet='PAK' and year(statlinje.aboperiodefra)=2013");
                        if (jdata.gotoFirst()) {
                            do {
                                int stathodeid = jdata.getPropertyint("stathodeid");
                                DBService<statlinjeObject> s = new DBService<>(statlinjeObject.class);
                                DBService<stathodeObject> sh = new DBService<>(stathodeObject.class);
                                sh.addPersistentWhere("stathodeid", stathodeid, "=");
                                List<stathodeObject> result2 = sh.getResult();
                                // A stathodeid with no header row is skipped, and its lines are
                                // left unchanged.
                                if (!result2.isEmpty()) {
                                    s.addPersistentWhere("stathodeid", stathodeid, "=");
                                    List<statlinjeObject> result = s.getResult();
                                    for (statlinjeObject object : result) {
                                        EnhetUtil.setEnhetIdPaaStatLinje(object);
                                        s.lagre(object);
                                        TrelastPackageUtil.setPackageAsSold(result2.get(0), object);
                                    }
                                }
                            } while (jdata.gotoNext());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fix_pakke_solgt2',1)");
                }
            } finally {
                jdata.close();
            }
        }
    }


    /**
     * Not called from mainKontroll. Any customer code outside N, O and P, including null, becomes
     * 'N'.
     */
    public void kunde_virkekode() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kunde_virkekode'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update kunde set kunde.virkekode='N' where kunde.virkekode not in ('N', 'O', 'P') or kunde.virkekode is null");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('kunde_virkekode',1)");
            }
        } finally {
            jdata.close();
        }
    }
    public void firma_foretak() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='firma_foretak'");
            if (!jdata.gotoFirst()) {
                try {
                    // Sets foretagsregisteret to 1 on every firma row, with no filter.
                    jdata.queryUpdateIntNoWarning("update firma set foretagsregisteret=1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('firma_foretak',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void gebyrer() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='gebyrer'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService s = new DBService<>(firmakontoObject.class);
                    firmakontoObject f = new firmakontoObject();
                    f.setFirmakontoid(80);
                    f.setNavn("Purregebyr kunder");
                    // Account 3900 is assigned only if it exists. Otherwise company account 80 is
                    // saved without a KONTONR set here, and account 81 below follows the same rule
                    // with 7790.
                    if (ExistUtils.doRecordExist(3900, "konto")) {
                        f.setKontonr(3900);
                    }
                    s.lagre(f);
                    f = new firmakontoObject();
                    f.setFirmakontoid(81);
                    f.setNavn("Purregebyr leverandør");
                    if (ExistUtils.doRecordExist(7790, "konto")) {
                        f.setKontonr(7790);
                    }
                    s.lagre(f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('gebyrer',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Accounts 1654, 1650, 1651 and 1652 are cloned from account 2710. Clearing the dbkey before
     * each save makes lagre insert a new row instead of updating the previous clone. If 2710 is
     * missing, no accounts are created.
     */
    public void mva_komp() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mva_komp3'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService s = new DBService<>(mvabehandlingskodeObject.class);
                    // Compensation accounts 71 to 73 are attached to VAT codes 1 to 3 before the
                    // firmakonto rows themselves are saved below.
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=71 WHERE (MVAKODEID=1)");
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=72 WHERE (MVAKODEID=2)");
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=73 WHERE (MVAKODEID=3)");
                    s = new DBService<>(firmakontoObject.class);
                    firmakontoObject f = new firmakontoObject();
                    f.setFirmakontoid(70);
                    f.setNavn("Mva oppgjør komp.");
                    f.setKontonr(1654);
                    s.lagre(f);
                    f = new firmakontoObject();
                    f.setFirmakontoid(71);
                    f.setNavn("Inng.mva.komp.sats1");
                    f.setKontonr(1650);
                    s.lagre(f);
                    f = new firmakontoObject();
                    f.setFirmakontoid(72);
                    f.setNavn("Inng.mva.komp.sats2");
                    f.setKontonr(1651);
                    s.lagre(f);
                    f = new firmakontoObject();
                    f.setFirmakontoid(73);
                    f.setNavn("Inng.mva.komp.sats3");
                    f.setKontonr(1652);
                    s.lagre(f);

                    s = new DBService<>(kontoObject.class);
                    s.addPersistentWhere("kontoid", 2710, "=");
                    List result = s.getResult();
                    if (!result.isEmpty()) {
                        kontoObject master = (kontoObject) result.get(0);
                        master.setDbkey(null);
                        master.setKontoid(1654);
                        master.setNavn("Oppgjørskonto kompensert mva");
                        s.lagre(master);
                        master.setDbkey(null);
                        master.setKontoid(1650);
                        master.setNavn("Kompensert merverdiavgift, sats 1");
                        s.lagre(master);
                        master.setDbkey(null);
                        master.setKontoid(1651);
                        master.setNavn("Kompensert merverdiavgift, sats 2");
                        s.lagre(master);
                        master.setDbkey(null);
                        master.setKontoid(1652);
                        master.setNavn("Kompensert merverdiavgift, sats 3");
                        s.lagre(master);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('mva_komp3',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Not called from mainKontroll. Marks postings as re-invoiced when a type-1 ledger entry with
     * the same voucher number, year and type is re-invoiced, and prints how many rows changed.
     */
    public void kontoposter_prosjekt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kontoposter_prosjekt'");
            if (!jdata.gotoFirst()) {
                try {
                    int u = jdata.queryUpdateInt("update kontoposter, reskontroposter  set kontoposter.VIDREFAKTURERT=1 "
                            + "where kontoposter.BILAGSNR=reskontroposter.BILAGSNR and kontoposter.FORINGSAAR=reskontroposter.FORINGSAAR and  kontoposter.ART=reskontroposter.ART  "
                            + "and reskontroposter.RESKONTROTYPE=1 and  reskontroposter.VIDEREFAKTURERT=1");
                    System.out.println("Fixa " + u + " kontoposter");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('kontoposter_prosjekt',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The sort ids follow the order returned by getResult(0, false) and start at 0.
     */
    public void aboSort() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='aboSort'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<abovarerObject> s = new DBService<>(abovarerObject.class);
                    // The loop numbers rows in list order, so three rows get sort ids 0, 1 and 2,
                    // and any earlier sort ids are replaced.
                    List<abovarerObject> result = s.getResult(0, false);
                    int i = 0;
                    for (abovarerObject object : result) {
                        object.setSortid(i);
                        s.lagre(object);
                        i++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('aboSort',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void dagbokEB() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='dagbokeb'");
            if (!jdata.gotoFirst()) {
                try {

                    CMSRepair.fixDagbokEB();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('dagbokeb',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The method body is empty.
     */
    public void trelast_enhet2() {
    }

    public void trelast_enhet() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='enhet_trelast'");
            if (!jdata.gotoFirst()) {
                try {
                        // Replaces sort value 9999 with -1 on every unit row. There is no licence
                        // check, so this also runs on databases that are not timber licences.
                        jdata.queryUpdateIntNoWarning("update  varer_venhet set sortvalue=-1 where sortvalue=9999");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('enhet_trelast',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void systemArt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='systemArt'");
            if (!jdata.gotoFirst()) {
                try {
                    // Number series 999 starts at 99000. Voucher type 99 uses it, with counter
                    // type 99 and counter account 1, and both objects get fixed ids.
                    bilagsnrObject b = new bilagsnrObject();
                    b.setBilagsnrid(999);
                    b.setNavn("System bilagsnr");
                    b.setStartnr(99000);
                    DBService db = new DBService<>(bilagsnrObject.class);
                    db.lagre(b);
                    bilagsartObject a = new bilagsartObject();
                    a.setBeregneforfall(false);
                    a.setBilagsartid(99);
                    a.setBilagsnrid(999);
                    a.setMotposttypeid(99);
                    a.setNavn("System art");
                    a.setMotkontoid(1);
                    DBService db2 = new DBService<>(bilagsartObject.class);
                    db2.lagre(a);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('systemArt',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void levdatolinje() {
        jData jdata = provider.createJData();
        try {

            jdata.query("SELECT utfort FROM system_uppgrade where id='levdato3'");
            if (!jdata.gotoFirst()) {
                try {
                    // Only empty wished dates are filled, so values users already set stay.
                    // levdato, which fills the order headers the same way, runs just before this
                    // step.
                    int x = jdata.queryUpdateIntNoWarning("update linje set linje.LEVDATOONSKET = linje.LEVERINGSDATO where linje.LEVDATOONSKET is null");
                    int y = jdata.queryUpdateIntNoWarning("update statlinje set statlinje.LEVDATOONSKET = statlinje.LEVERINGSDATO where statlinje.LEVDATOONSKET is null");
                    System.out.println("Antall linje: " + x);
                    System.out.println("Antall statlinje : " + y);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('levdato3',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void levdato() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='levdato'");
            if (!jdata.gotoFirst()) {
                try {
                    int x = jdata.queryUpdateIntNoWarning("update hode set hode.LEVDATOONSKET = hode.LEVERINGSDATO where hode.LEVDATOONSKET is null");
                    int y = jdata.queryUpdateIntNoWarning("update stathode set stathode.LEVDATOONSKET = stathode.LEVERINGSDATO where stathode.LEVDATOONSKET is null");
                    System.out.println("Antall ordre: " + x);
                    System.out.println("Antall stat : " + y);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('levdato',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void prosjektordre() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjektordre'");
            if (!jdata.gotoFirst()) {
                try {
                    // Any non-empty project id marks the stat header as a project order, while
                    // null and '' do not.
                    jdata.queryUpdateIntNoWarning("update  stathode  set prosjektordre = 1 where prosjektid is not null and prosjektid !=''");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('prosjektordre',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void kreditkontroll() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kreditkontroll'");
            if (!jdata.gotoFirst()) {
                try {
                    // Credit control is switched on for payment methods 1, 3 and 4; every other
                    // method keeps its setting.
                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=1)");
                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=3)");
                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=4)");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('kreditkontroll',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void vareid() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vareid'");
            if (!jdata.gotoFirst()) {
                try {
                    // Creates a VARER counter that starts at 10000. No MINID or MAKSID is set
                    // here, unlike the PROSJEKT counter in prosjektid.
                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("VARER");
                    id.setNesteid(10000);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('vareid',1)");
            }
        } finally {
            jdata.close();
        }
    }


    public void prosjektid() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjektid3'");
            if (!jdata.gotoFirst()) {
                try {
                    // Project numbers start at 100, with a range from 100 to 99999999.
                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("PROSJEKT");
                    id.setNesteid(100);
                    id.setMinid(100);
                    id.setMaksid(99999999);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('prosjektid3',1)");
            }
        } finally {
            jdata.close();
        }
    }


    public void GTIN() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='GTIN'");
            if (!jdata.gotoFirst()) {
                try {
                    // The GTIN counter starts at 10000, and SSCC below follows the same pattern
                    // under its own marker.
                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("GTIN");
                    id.setNesteid(10000);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('GTIN',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void SSCC() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='SSCC'");
            if (!jdata.gotoFirst()) {
                try {
                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("SSCC");
                    id.setNesteid(10000);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('SSCC',1)");
            }
        } finally {
            jdata.close();
        }
    }


    public void kort() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kort'");
            if (!jdata.gotoFirst()) {
                try {
                    // Payment method 5 is created visible, and kort2 later adds methods 6 and 7
                    // the same way.
                    betalingsmateObject betalingsmate = new betalingsmateObject();
                    betalingsmate.setBetalingsmateid(5);
                    betalingsmate.setNavn("Kort");
                    betalingsmate.setVises(true);
                    new DBService<>(betalingsmateObject.class).lagre(betalingsmate);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('kort',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void kort2() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kort2'");
            if (!jdata.gotoFirst()) {
                try {
                    betalingsmateObject betalingsmate = new betalingsmateObject();
                    betalingsmate.setBetalingsmateid(6);
                    betalingsmate.setNavn("Cresco");
                    betalingsmate.setVises(true);
                    new DBService<>(betalingsmateObject.class).lagre(betalingsmate);
                    betalingsmate = new betalingsmateObject();
                    betalingsmate.setBetalingsmateid(7);
                    betalingsmate.setNavn("Postoppkrav");
                    betalingsmate.setVises(true);
                    new DBService<>(betalingsmateObject.class).lagre(betalingsmate);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('kort2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void tillegsvaretvungen() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='tillegsvaretvungen'");
            if (!jdata.gotoFirst()) {
                try {

                    // Every strukturvare row becomes mandatory, with no filter.
                    jdata.queryUpdateIntNoWarning("update strukturvare set tvungen=1");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('tillegsvaretvungen',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void provdato() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='provdato'");
            if (!jdata.gotoFirst()) {
                try {
                    // Joins ledger entries twice. A FORINGSAAR 2009 invoice entry of type 21 or 22
                    // is matched to its commission journal row by invoice number, and to a payment
                    // entry b with the same counter number and type 10 or 22. The journal's paid
                    // date becomes b's posting date, and both the entry and the journal row must
                    // already be paid.
                    int u = jdata.queryUpdateIntNoWarning("update  reskontroposter, reskontroposter b,provisjonsjournal  set provisjonsjournal.BETALTDATO=b.FORINGSDATO  "
                            + "where reskontroposter.foringsaar=2009  and (reskontroposter.art=21 or  reskontroposter.art=22 ) "
                            + "and reskontroposter.REFERANSENR=provisjonsjournal.FAKTURANR  and reskontroposter.MOTPOSTNR= b.MOTPOSTNR  and (b.art=10 or b.art=22 )  and reskontroposter.betalt=1  "
                            + "and provisjonsjournal.betalt=1");
                    if (u != 0) {
                        System.err.println("Oppdaterte " + u + " provisjoner med betalingsdato.");
                    } else {
                        System.err.println("Ingenting å oppdatere");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('provdato',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Not called from mainKontroll, and it has no marker, so every call deletes the varelev rows
     * whose item no longer exists in varer.
     */
    public void delVarelev() {
        jData jdata = provider.createJData();
        try {
            int u = jdata.queryUpdateIntNoWarning("delete from varelev where varelev.VAREID not in (select vareid from varer)");
            if (u != 0) {
                System.err.println("Slettet " + u + " varelev records. Varen eksisterer ikke lenger.");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * If any null was replaced, VERSJON2 of 'dbversjon' is reset to '0'.
     */
    public void NullValues() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='NullValues'");
            if (!jdata.gotoFirst()) {
                try {
                    // u sums the three row counts, so for example 2 + 0 + 3 = 5, and any non-zero
                    // total triggers the version reset below.
                    int u = jdata.queryUpdateIntNoWarning("update reskontroposter set motpostnr='0' where motpostnr is null");
                    u += jdata.queryUpdateIntNoWarning("update reskontroposter set referansenr='0' where referansenr is null");
                    u += jdata.queryUpdateIntNoWarning("update kontoposter set referansenr='0' where referansenr is null");
                    if (u != 0) {
                        jdata.queryUpdateIntNoWarning("UPDATE system_versjon SET VERSJON2='0' WHERE NAVN='dbversjon'");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('NullValues',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void cmsConfig() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='cmsConfig'");
            if (!jdata.gotoFirst()) {
                try {
                    CmsDbTools.createFolderPath("/garrevexRoot/pivot/system");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('cmsConfig',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Quantity split fields are reset from the delivered or ordered quantity on every line, with a
     * factor of 1. Null ordered quantities are zeroed first so that the copy does not spread
     * nulls.
     */
    public void fixFor2_5() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixFor2_51'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update linje set  antallbestilt =0 where antallbestilt is null");
                jdata.queryUpdateIntNoWarning("update statlinje set antall_1 = antalllevert, antall_2=1, antall_3=1 , antall=antalllevert, enhetsfaktor=1");
                jdata.queryUpdateIntNoWarning("update linje set antall_1 = antallbestilt, antall_2=1, antall_3=1 , antall=antallbestilt, enhetsfaktor=1");
                // The sale unit price is copied from the unit price on every line, overwriting any
                // separate value.
                jdata.queryUpdateIntNoWarning("update statlinje set salgsenhetspris = enhetspris");
                jdata.queryUpdateIntNoWarning("update linje  set salgsenhetspris = enhetspris");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixFor2_51',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void fixOrdreRights() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='OrderRights'");
            if (!jdata.gotoFirst()) {
                if (Workbench.IsSecurityEnabled()) {
                    DBService su = new DBService<>(selgerObject.class);
                    su.addPersistentWhere("ansatt", "1", "=");
                    // Only salespeople with ansatt = 1 get rights. With n order types and m such
                    // salespeople, this makes n × m addRightsToUser calls, each at level 1.
                    List selgerList = su.getAll(false).getLinjer();
                    String rightsPrefix = RightsTreeMenu.RIGHTSTYPE_ORDRESTATUS;
                    DBService s = new DBService<>(ordretypeObject.class);
                    List ordretyper = s.getAll().getLinjer();
                    for (Object o : ordretyper) {
                        ordretypeObject ot = (ordretypeObject) o;
                        for (int i = 0; i < selgerList.size(); i++) {
                            selgerObject v = (selgerObject) selgerList.get(i);
                            SecurityUtils.addRightsToUser(rightsPrefix + ot.getOrdretypeid(), v, 1);
                        }

                    }
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('OrderRights',1)");
            }
        } finally {
            jdata.close();
        }


    }

    public void fixReportRights() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ReportRights'");
            if (!jdata.gotoFirst()) {
                if (Workbench.IsSecurityEnabled()) {
                    DBService s = new DBService<>(selgerObject.class);
                    s.addPersistentWhere("ansatt", "1", "=");
                    List selgerList = s.getAll(false).getLinjer();
                    String rightsPrefix = "report_";
                    XmlReportTree reportTree = new XmlReportTree();
                    // The report tree is built from resources/commons/reports.xml. Only the top
                    // two levels get rights, named 'report_' plus each node's text.
                    JTree tree = reportTree.getTree("resources/commons/reports.xml", true);
                    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
                    Enumeration e = rootNode.children();
                    while (e.hasMoreElements()) {
                        DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) e.nextElement();
                        for (int i = 0; i < selgerList.size(); i++) {
                            selgerObject v = (selgerObject) selgerList.get(i);
                            SecurityUtils.addRightsToUser(rightsPrefix + topNode.toString(), v, 1);
                        }
                        Enumeration e2 = topNode.children();
                        while (e2.hasMoreElements()) {

                            TreeNode childNode = (TreeNode) e2.nextElement();
                            for (int i = 0; i < selgerList.size(); i++) {
                                selgerObject v = (selgerObject) selgerList.get(i);
                                SecurityUtils.addRightsToUser(rightsPrefix + childNode.toString(), v, 1);
                            }
                        }
                    }
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('ReportRights',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates voucher type 23 as a copy of the type loaded by hente(4, 21). If that load fails,
     * getModel may not hold a row.
     */
    public void fixBilagsart() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='bilagsart'");
            if (!jdata.gotoFirst()) {
                DBService s = new DBService<>(bilagsartObject.class);
                s.hente(ModelObject.DATA_EQUAL, 21);
                bilagsartObject a = (bilagsartObject) s.getModel();
                // Clearing the dbkey makes lagre create type 23 instead of overwriting type 21.
                a.setDbkey(null);
                a.setBilagsartid(23);
                a.setNavn("Kasseoppgjør");
                s.lagre(a);
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('bilagsart',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * For stock-controlled lines on order types 400 and 500, the delivered quantity is recomputed
     * as the sum of their varefifo quantities. A line with no fifo rows gets null.
     */
    public void fixLevAntall() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='levantall'");
            if (!jdata.gotoFirst()) {
                try {
                    // Lines with ANTALLBESTILT of 0 or less, lines without stock control, and
                    // lines on other order types keep their delivered quantity.
                    jdata.queryUpdateIntNoWarning("update linje,hode set linje.ANTALLLEVERT=(select sum(antall) from varefifo where varefifo.hodeid=linje.hodeid and varefifo.linjeid=linje.linjeid) where linje.LAGERSTYRING=1 and linje.ANTALLBESTILT>0 and linje.hodeid=hode.hodeid and (hode.ORDRETYPEID=400 or hode.ORDRETYPEID=500) ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('levantall',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void payment() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='payment'");
            if (!jdata.gotoFirst()) {
                // Base data is loaded only when payment is empty. A table that already has rows is
                // left untouched, but the marker is still written.
                jdata.query("select * from payment");
                if (!jdata.gotoFirst()) {
                    System.err.print("Oppgraderer payment..");
                    createSqlGrunnData.createAndDeleteGrunndataForTable("payment", provider);
                    System.err.println("ferdig");
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('payment',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker includes the schema version, so the report base data is reloaded once for each
     * new version.
     */
    public void nyVersjon() {
        jData jdata = provider.createJData();
        try {
            // Worked example: at schema version 57 the marker is 'versionUppgrade57'. After an
            // upgrade to 58 the id no longer matches, so fifo validation and the report reload run
            // again.
            jdata.query("SELECT utfort FROM system_uppgrade where id='versionUppgrade" + versjon + "'");
            if (!jdata.gotoFirst()) {
                fifoUtils.validateFifoAndLokasjon();
                System.err.print("Oppgraderer rapporter..");
                createSqlGrunnData.createAndDeleteGrunndataForTable("rapporter", provider);
                System.err.println("ferdig");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('versionUppgrade" + versjon + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void cresco_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='cresco'");
            if (!jdata.gotoFirst()) {
                try {

                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    // Company account 2001 is inserted on account 1910 with external id '1',
                    // through the String overload.
                    insertFirmakonto(2001, "Cresco", "1");


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('cresco',1)");
            }
        } finally {
            jdata.close();
        }


    }

    private void bankkort_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='bankkort'");
            if (!jdata.gotoFirst()) {
                try {

                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    // Each card type gets company account 1000 plus its external id, so id 1003
                    // has external id '3'. All of them go on account 1910.
                    insertFirmakonto(1001, "BankAxept", "1");
                    insertFirmakonto(1009, "BankAxept (GE Moneybank)", "9");
                    insertFirmakonto(1020, "BankAxept (Coop)", "20");
                    insertFirmakonto(1003, "Visa", "3");
                    insertFirmakonto(1004, "Eurocard/Mastercard", "4");
                    insertFirmakonto(1005, "American Express", "5");
                    insertFirmakonto(1006, "Diners Club", "6");
                    insertFirmakonto(1011, "JCB", "11");
                    insertFirmakonto(1012, "Trumf", "12");
                    insertFirmakonto(1014, "Maestro", "14");
                    insertFirmakonto(1015, "Lindex kortet", "15");
                    insertFirmakonto(1016, "Ikano kortet", "16");
                    insertFirmakonto(1022, "Gavekort Senter", "22");
                    insertFirmakonto(1023, "Gavekort Kjede", "23");
                    insertFirmakonto(1025, "Sentrumskortet", "25");
                    insertFirmakonto(1027, "XponCard kortsystem", "27");
                    insertFirmakonto(1028, "Multicard (Handelsbanken)", "28");
                    insertFirmakonto(1029, "Universal presentkort", "29");
                    insertFirmakonto(1030, "BAX Smartkort", "30");
                    insertFirmakonto(1032, "Resurs bank", "32");
                    insertFirmakonto(1033, "Binderskortet\u00a0 (visa)", "33");
                    insertFirmakonto(1034, "NG Bedriftskort (visa)", "34");
                    insertFirmakonto(1035, "BBS Sentergavekort", "35");
                    insertFirmakonto(1036, "BBS Kjedegavekort", "36");


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('bankkort',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void innkjop_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='innkjopx'");
            if (!jdata.gotoFirst()) {
                try {

                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    // Company accounts 10 and 11 both point to account 4260, with EKSTERNID '0'.
                    insertFirmakonto(10, "Frakt og spedisjon", 4260);
                    insertFirmakonto(11, "Toll og avgifter", 4260);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('innkjopx',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The name and external id are put into the SQL in single quotes without escaping, so a name
     * containing a quote breaks the statement. The account number is always 1910.
     */
    private void insertFirmakonto(int id, String navn, String eksternid) {
        jData jdata = provider.createJData();
        try {
            String prefix = "INSERT INTO firmakonto (FIRMAKONTOID,NAVN,KONTONR,EKSTERNID) VALUES (";
            String suffix = ")";
            // Worked example: (1003, name, "3") builds VALUES ('1003','name','1910','3'), with
            // every value quoted as text.
            jdata.queryUpdateIntNoWarning(prefix + "'" + id + "','" + navn + "'," + "'1910'" + "," + "'" + eksternid + "'" + suffix);
        } finally {
            jdata.close();
        }
    }

    /**
     * Same as the other overload, except that the account number comes from the caller and
     * EKSTERNID is always '0'.
     */
    private void insertFirmakonto(int id, String navn, int kontonr) {
        jData jdata = provider.createJData();
        try {
            String prefix = "INSERT INTO firmakonto (FIRMAKONTOID,NAVN,KONTONR,EKSTERNID) VALUES (";
            String suffix = ")";
            // Worked example: (12, name, 8050) builds VALUES ('12','name','8050','0').
            jdata.queryUpdateIntNoWarning(prefix + "'" + id + "','" + navn + "'," + "'" + kontonr + "'" + "," + "'" + 0 + "'" + suffix);
        } finally {
            jdata.close();
        }

    }

    private void synligevarerFix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='synligFix'");
            if (!jdata.gotoFirst()) {
                try {

                    if (progress != null) {
                        progress.setProgressText("Oppdaterer synlig");
                    }
                    // Lines with GRUPPEID 0 become visible on both order and stat lines, while
                    // lines that belong to a group keep their flag.
                    jdata.queryUpdateInt("UPDATE linje SET SYNLIG='1' where GRUPPEID=0");
                    jdata.queryUpdateInt("UPDATE statlinje SET SYNLIG='1' where GRUPPEID=0");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('synligFix',1)");
            }
        } finally {
            jdata.close();
        }

    }

    private void aboFix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='AboFix'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer abo");
                    }
                    // Copies the header's subscription period onto subscription lines that have no
                    // end date yet. The header must also have a non-zero ABOID.
                    jdata.queryUpdateInt("update linje,hode set linje.ABOPERIODEFRA=hode.ABOFRA ,linje.ABOPERIODETIL=hode.ABOTIL where hode.ABOID!=0 and linje.ABOID!=0 and linje.ABOPERIODETIL is null and hode.HODEID=linje.HODEID");
                    System.err.println("Kjører abo konvert...");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('AboFix',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void innpris() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='innpris'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer varefifo priser");
                    }

                    // The query is not distinct, so an item with several fifo rows in status2 9999
                    // has its price recalculated once per row.
                    jdata.query("select vareid from varefifo where status2=9999");
                    if (jdata.gotoFirst()) {
                        do {
                            FifoKost.calculateNewPrice(jdata.getPropertyString("vareid"));
                        } while (jdata.gotoNext());
                    }
                } catch (Exception ex) {
                }
                // An exception stops the loop silently in the catch above, and the marker is still
                // written here.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('innpris',1)");
            }
        } finally {
            jdata.close();
        }
    }

    private void konvertBevegelse() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='beveg'");
            if (!jdata.gotoFirst()) {
                try {
                    try {
                        if (progress != null) {
                            // Progress errors are caught on their own so that they cannot stop the
                            // conversion.
                            progress.setProgressText("Konverterer varebevegelse.. - Dette kan ta litt tid..");
                            progress.setIndeterminate(true);
                        }
                    } catch (Exception e) {
                    }
                    RyddVarebevegelse.startRydding();

                } catch (Exception ex) {
                }
                // Any failure in startRydding is swallowed above, so the marker is written and the
                // conversion is not retried.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('beveg',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The supplier conversion runs only once 'varerLev2' is marked, so on the first start it runs
     * on the next start.
     */
    public void kovertVarelev() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='varerLev2'");
            if (jdata.gotoFirst()) {
                jdata.query("SELECT utfort FROM system_uppgrade where id='konvertLeverandorer'");
                if (!jdata.gotoFirst()) {
                    try {
                        // A failed conversion is ignored and still recorded as done by the insert
                        // below.
                        konverterLeverandor.konverterLeverandor();
                    } catch (Exception ex) {
                    }
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('konvertLeverandorer',1)");
                }
            }
        } finally {
            jdata.close();
        }
    }

    private void sletteGammelVarerLev() {
        jData jdata = provider.createJData();
        try {

            jdata.query("SELECT utfort FROM system_uppgrade where id='varerLev2'");
            if (!jdata.gotoFirst()) {
                try {
                    // If varerlev is already gone, the DROP throws. The catch absorbs that so the
                    // marker is still written.
                    jdata.queryUpdateIntNoWarning("DROP TABLE varerlev");
                } catch (Exception ex) {
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('varerLev2',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * This runs on every start.
     */
    private void kontrollVFaktor() {
        jData jdata = provider.createJData();
        try {
            // Only exact zeros are changed. A null vfaktor or valutafaktor is not matched by = 0
            // and stays null.
            jdata.queryUpdateIntNoWarning("UPDATE hode SET vfaktor=1 where vfaktor=0");
            jdata.queryUpdateIntNoWarning("UPDATE linje SET valutafaktor=1 where valutafaktor=0");
        } finally {
            jdata.close();
        }
    }

    /**
     * This is not called from mainKontroll. It opens the company form when there is no company or
     * the name is empty, and the salesperson form when there is no user or the user is unsaved
     * outside developer mode. The test flag is never read.
     */
    public void firmaogbruker() {

        try {
            boolean test = false;
            if (Workbench.getFirma() == null) {
                UpdateManager.INSTANCE.setCurrentView(forms_2.form_firma);
                UpdateManager.INSTANCE.getMainForm().activate();
                test = true;
            } else {

                if (Workbench.getFirma().getNavn() == null || Workbench.getFirma().getNavn().length() == 0) {
                    UpdateManager.INSTANCE.setCurrentView(forms_2.form_firma);
                    UpdateManager.INSTANCE.getMainForm().activate();
                    test = true;
                }
            }
            if (Workbench.getUser() == null) {
                UpdateManager.INSTANCE.setCurrentView(forms_2.form_selger);
                UpdateManager.INSTANCE.getMainForm().activate();
                test = true;
            } else {
                // A user that was never saved is accepted without opening the form only in
                // developer mode.
                if ((Workbench.getUser().getDbkey() == null) && (Workbench.isDeveloperMode() == false)) {
                    UpdateManager.INSTANCE.setCurrentView(forms_2.form_selger);
                    UpdateManager.INSTANCE.getMainForm().activate();
                    test = true;
                }
            }

        } catch (Exception e) {
            System.err.println("Feil i Kontroll bruker og firma\r\n");
            e.printStackTrace();
        }


    }

    /**
     * Not called from mainKontroll. The thirteen drops run in order with no catch, so if one of
     * them throws, the remaining drops and the marker are skipped.
     */
    public void slettGamleTabeller() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='gamletabeller'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("drop table bevegtxt");
                jdata.queryUpdateIntNoWarning("drop table hjelpemal");
                jdata.queryUpdateIntNoWarning("drop table varetekst");
                jdata.queryUpdateIntNoWarning("drop table variant");
                jdata.queryUpdateIntNoWarning("drop table salgsavtale");
                jdata.queryUpdateIntNoWarning("drop table lagervare");
                jdata.queryUpdateIntNoWarning("drop table katgruppe");
                jdata.queryUpdateIntNoWarning("drop table kategori");
                jdata.queryUpdateIntNoWarning("drop table factoring");
                jdata.queryUpdateIntNoWarning("drop table system_hjelp");
                jdata.queryUpdateIntNoWarning("drop table spesiposter");
                jdata.queryUpdateIntNoWarning("drop table salgsavtalelinjer");
                jdata.queryUpdateIntNoWarning("drop table system_combo");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('gamletabeller',1)");
            }
        } finally {
            jdata.close();
        }

    }

    public void FixProsjekt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjordre'");
            if (!jdata.gotoFirst()) {
                // Each project with no order of type 20000 is passed to
                // ProjectUtil.getOrderObjectForProject. Under SQL rules, a type-20000 order with a
                // null prosjektid would make NOT IN match no project at all.
                jdata.query("select prosjekt.PROSJEKTID, prosjekt.NAVN,prosjekt.PASSIV from prosjekt where prosjekt.prosjektid not in ( select distinct  hode.prosjektid from hode where hode.ordretypeid=20000)");
                if (jdata.gotoFirst()) {
                    do {
                        String prosjektid = jdata.getPropertyString("PROSJEKTID");
                        ProjectUtil.getOrderObjectForProject(prosjektid);
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('prosjordre',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * This is not called from mainKontroll. For each matching line, the delivered quantity is
     * reset from reserved stock, the line is re-picked, leftover quantity is adjusted, open fifo
     * rows are deleted, and status2 is set to 2.
     */
    public void FixTempus() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='tempus12'");
            if (!jdata.gotoFirst()) {
                jdata.query("SELECT * FROM linje WHERE KOSTNADSFORT = 1 AND ACCEPTEDTIME >  '2011-05-15 11:32:28'  AND LAGERSTYRING = 1 and  MVAKODEID = 3");
                if (jdata.gotoFirst()) {
                    do {
                        linjeObject ll = (linjeObject) DBService.getObjectById(jdata.getPropertyint("linjeid"), linjeObject.class);
                        BigDecimal m = lager.getAntallLagervarerReservertMotLinje(ll.getVareid(), ll.getHodeid(), ll.getLinjeid());
                        ll.setAntalllevert(m);
                        new DBService<>(linjeObject.class).lagre(ll);
                        lager.setLinjeTilPlukket(ll, false, lager._ALLE, true);

                        System.out.println("Antall Rest: " + ll.getAntallrest()  + ", vareid: "  + ll.getVareid());
                        if(ll.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
                            lager.justerInnRest(ll);
                        }
                        // A separate handle per line carries the fifo updates, so jdata's cursor
                        // over linje stays in place.
                        jData ds = provider.createJData();
                        try {
                            try {
                                FifoLogger.createFifoLogRecord(FifoLogger.type_sold, ll.getInnkjopsnr(),ll.getLinjeid(),"UpdateforbrukToRegnskap");
                                // The delete shares a try with the log record, so a logging
                                // failure skips the delete, while the status update below still
                                // runs.
                                ds.queryUpdateInt("DELETE FROM varefifo WHERE HODEID =" + ll.getHodeid() + " and innkjopstatus=0 and linjeid= " + ll.getLinjeid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ds.queryUpdateInt(" UPDATE varefifo SET status2 = 2 where hodeid=" + ll.getHodeid() + " and linjeid= " + ll.getLinjeid());
                        } finally {
                            ds.close();
                        }

                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('tempus12',1)");
            }
        } finally {
            jdata.close();
        }
    }


    public void ConvertTrelastPakker() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='pakke_convert9'");
            if (!jdata.gotoFirst()) {
                // On other licences only a message is printed, and the marker is still written, so
                // the check does not repeat on later starts.
                if (Workbench.isTrelast()) {
                    TrelastConvert.convertPakker();
                } else {
                    System.err.println("Dette er ikke en trelast lisens");
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('pakke_convert9',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void FixEnhet() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='enhet_convert9'");
            if (!jdata.gotoFirst()) {
                UnitUtil.fixEnhetFromOldEnhet();
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('enhet_convert9',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void fixFraktM3() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixFraktM3'");
            if (!jdata.gotoFirst()) {
                // Copies kunde.fraktkost_m3 onto every order of that customer, overwriting the
                // orders' own values.
                jdata.queryUpdateIntNoWarning("update hode,kunde set hode.fraktkost_m3=kunde.fraktkost_m3 where hode.kundeid=kunde.kundeid");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixFraktM3',1)");
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * Two handles are used so that the update does not reset the cursor on jdata while it is
     * iterating over the reskontro rows.
     */
    public void fixLevBankkonto_on_resko() {
        jData jdata = provider.createJData();
        jData jdata2 = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkonto_on_resko3'");
            if (!jdata.gotoFirst()) {

                jdata.query("select WF_DOCUMENT_ID, reskontroposter.RESKONTROPOSTERID, reskontronr from reskontroposter where reskontroposter.WF_DOCUMENT_ID  <> 0 and reskontrotype=1");
                if (jdata.gotoFirst()) {
                    do {
                        // A result of 0 means no bank account was found, and the ledger entry
                        // keeps its current value.
                        int bankid = leverandorUtil.getBankAccountFromWfInvoice(jdata.getPropertyint("WF_DOCUMENT_ID"));
                        if (bankid != 0) {
                            jdata2.queryUpdateInt("UPDATE `reskontroposter` SET `BANKKONTO_LEVERANDOR_ID`='" + bankid + "' WHERE (`RESKONTROPOSTERID`='" + jdata.getPropertyint("RESKONTROPOSTERID") + "')");
                        }
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('fixLevBankkonto_on_resko3',1)");
            }
        } finally {
            jdata.close();
            jdata2.close();
        }
    }



    private void fixEHFUnit() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ehfunit4'");
            if (!jdata.gotoFirst()) {
                DBService s = new DBService<>(enhetObject.class);
                ModelList all = s.getAll();
                List linjer = all.getLinjer();
                for (Object object : linjer) {
                    enhetObject e = (enhetObject) object;
                    // Every check runs for every unit, and each compares case-insensitively, so
                    // 'Stk' and 'STK' both get 'EA'. A unit is saved only when one of the five ids
                    // matches.
                    if (e.getEnhetid().equalsIgnoreCase("stk")) {
                        e.setEhf_code("EA");
                        e.setEhf_name("each");
                        s.lagre(e);
                    }
                    if (e.getEnhetid().equalsIgnoreCase("M")) {
                        e.setEhf_code("MTR");
                        e.setEhf_name("metre");
                        s.lagre(e);
                    }
                    // This compares against the literal as written and does not change it.
                    if (e.getEnhetid().equalsIgnoreCase("\u00ef\u00bf\u00bdR")) {
                        e.setEhf_code("ANN");
                        e.setEhf_name("year");
                        s.lagre(e);
                    }
                    if (e.getEnhetid().equalsIgnoreCase("TIM")) {
                        e.setEhf_code("HUR");
                        e.setEhf_name("hour");
                        s.lagre(e);
                    }
                    if (e.getEnhetid().equalsIgnoreCase("MND")) {
                        e.setEhf_code("MON");
                        e.setEhf_name("month");
                        s.lagre(e);
                    }

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('ehfunit4',1)");
            }
        } finally {
            jdata.close();
        }
    }
}
