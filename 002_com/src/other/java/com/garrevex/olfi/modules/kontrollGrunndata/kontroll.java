/*
 * Brings an existing company database up to the tables, columns and base data the rest of the
 * program expects, through a long chain of upgrade steps that the constructor starts. Nearly every
 * step follows one pattern: it looks up its own marker id in system_uppgrade, does its SQL or
 * object work only when no row comes back, and then inserts that marker so later starts skip it. A
 * few calls, such as kontrollVFaktor and the supplier bank account repair, have no marker and run
 * on every start. The steps share only the provider and progress fields and the database itself,
 * so the call order in mainKontroll decides which change wins where several steps write the same
 * rows. Static steps open a jData with new jData(), while instance steps ask the provider for one.
 */
package com.garrevex.olfi.modules.kontrollGrunndata;

import com.garrevex.cms.core.CmsDbTools;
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
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.grunnData.createSqlGrunnData;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.enhet.EnhetUtil;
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Holds the two values the instance steps need: the provider that opens database cursors, and an
 * optional progress sink for status text. No method in this class reassigns either field after the
 * constructor sets them, so every step of one run sees the same provider.
 */
public class kontroll {

    /**
     * Receives short status texts from a few steps, such as the company account inserts and the
     * stock movement conversion; it may be null, so each use checks for null first.
     */
    ProgressRunnable progress = null;

    /**
     * Source of the jData cursors for the instance steps. The static steps do not use it. payment
     * and nyVersjon also hand it to the base data loader, while updateMvaGrlStd passes the shared
     * default provider instead.
     */
    JDataProvider provider = null;

    /**
     * The constructor runs every upgrade step at once, so creating a kontroll both sets the fields
     * and changes the database; progress may be null and every use of it is guarded.
     */
    public kontroll(JDataProvider provider, ProgressRunnable progress) {
        // Both fields are assigned before mainKontroll is called, because the steps read provider
        // and progress as soon as they start; with the assignments after the call, every instance
        // step would meet a null provider.
        this.progress = progress;
        this.provider = provider;

        // If a step lets an exception escape, mainKontroll and the constructor end there, and the
        // steps after it wait for the next start; a step whose marker was already written is not
        // affected.
        mainKontroll();
    }

    /**
     * Read once per instance, when fields are initialised; nyVersjon builds its marker id from it,
     * so each new database version gets its own one-time run.
     */
    int versjon = dbMeta.version();

    /**
     * Runs the one-time steps in a fixed order. Most steps look up their own id in system_uppgrade
     * and skip their work once that id exists, so calling this again is meant to redo only
     * unmarked steps. The order matters where steps share tables; for example kovertVarelev only
     * acts once sletteGammelVarerLev has written 'varerLev2', so on a fresh database it waits for
     * a later run.
     */
    public void mainKontroll() {
        // Runs on every start, with no system_uppgrade check.
        leverandorUtil.repairSupplierBankAccontDefaultStatus();
        kovertVarelev();
        // Runs on every start, with no system_uppgrade check.
        kontrollVFaktor();
        sletteGammelVarerLev();
        // nyVersjon reads the versjon field, which is filled when the instance is created, so
        // every step in one run sees the same version value.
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

        fixReportRights();
        fixFor2_5();
        cmsConfig();
        NullValues();

        provdato();
        tillegsvaretvungen();
        // kort creates payment method 5 before kreditkontroll runs, and kort2 creates 6 and 7
        // after it; kreditkontroll only changes methods 1, 3 and 4, so none of the new methods get
        // credit control from it.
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
        // fix_fishy_vat creates base VAT code 6 with GRLSATS 5; FixVat4, further down, sets that
        // same code to GRLSATS 8, so in a start where both are still unmarked code 6 ends at 8.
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
        // vat_fix_04_2018 points handling code 99 at base code 8; FixVat2022_2, further down, sets
        // the MVAKODEID of code 99 to 0, so in a start where both run, 0 is the value that stays.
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
        // In a start where nymvakode, fix3435 and this step all run, code 34 (GRLSATS 11,
        // MVAKODEID 1) gets counter-code 21 and code 35 (GRLSATS 11 after fix3435, MVAKODEID 3)
        // gets 23, because fix3435 has already moved 35 from GRLSATS 3 into the 11/12 set.
        mvabehandling_motposter();
        idtabelltellerduplikat();
        // mva555 runs before fixmva88 in this list, so in a start where both are unmarked, codes
        // 74 and 75 first get MVATYPEID 1 here and then MVATYPEID 10 from fixmva88, which is the
        // value they keep.
        mva555();
        duplicateSerienrhistorikk();
        fixmva88();
        dagboklog();
        fixMvaAril2021();
        updateVAT3_2021();
        FixVat4();
        fixMvaDecember2021();
        FixVat2022();
        FixVat2022_2();
        direkteforingFIx2022();
        FixVat2022_5();
        FixVat2022_6();
        fixMva20();
        // new_indexes comes last and is static, so it opens its own jData rather than using the
        // provider.
        new_indexes();
    }

    /**
     * Adds the indexes once, under the marker 'index2022'. MySQL ALTER TABLE fails if the index
     * name already exists on that table.
     */
    public static void new_indexes() {
        // A plain jData is created because the method is static and cannot reach the provider
        // field; the same holds for every static step in this class.
        jData jdata = new jData();
        try {
            // Every marked step starts like this: any row with this id means the step already ran.
            jdata.query("SELECT utfort FROM system_uppgrade where id='index2022'");
            if (!jdata.gotoFirst()) {
                // Each statement adds one named index. The statements are not inside a try, so if
                // one of them throws, the remaining ones and the marker are skipped and the whole
                // list is tried again on the next start, including the indexes that were already
                // added.
                jdata.queryUpdateInt("ALTER TABLE rep_node ADD INDEX path_index(PATH)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_job ADD INDEX WF_DOCUMENT_ID_index(WF_DOCUMENT_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_data ADD INDEX wf_att_user_result_id_index(WF_ATT_USER_RESULT_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_result ADD INDEX WF_ATT_JOB_ID_index(WF_ATT_JOB_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user_result ADD INDEX wf_user_index(WF_ATT_USER_ID)");
                jdata.queryUpdateInt("ALTER TABLE wf_att_user ADD INDEX wf_add_job_id_index(WF_ATT_JOB_ID)");

                // The marker is written last, after the work, so a step that throws before this
                // line runs again on the next start.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "index2022" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker id 'FixVat2022_5_20' differs from the method name; the id, not the name, is what
     * stops a second run.
     */
    public static void fixMva20() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_20'");
            if (!jdata.gotoFirst()) {
                // Only 2022 lines with ART 6 or 21, GRLSATS 4 and standard code '85' change; their
                // GRLSATS_STD becomes 5. The condition compares GRLSATS_STD with the quoted value
                // '85', while the new value is written unquoted.
                jdata.queryUpdateInt("update kontoposter set GRLSATS_STD=5 where FORINGSAAR=2022 and GRLSATS = 4 and GRLSATS_STD ='85' and ART in (6,21)");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "FixVat2022_5_20" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Uses the marker 'FixVat2022_5_50'. It repeats the first update of FixVat2022_5, so it still
     * applies that change on databases where FixVat2022_5 already ran.
     */
    public static void FixVat2022_6() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_50'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 1 WHERE MVABEHANDLINGSKODEID = 15");
                // The id in this insert must match the id in the SELECT above exactly; if the two
                // differed, the SELECT would never find the row and the step would run again on
                // every start.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "FixVat2022_5_50" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Uses the marker 'FixVat2022_5_4', which is not the 'FixVat2022_5' marker used by
     * FixVat2022_2; the two steps run independently.
     */
    public static void FixVat2022_5() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5_4'");
            if (!jdata.gotoFirst()) {
                // Code 15 gets MVATYPEID 1 here and MVAKODEID 0 a few statements below; the two
                // statements write different columns, so their order does not change the result.
                // Code 20 gets MVATYPEID 2.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 1 WHERE MVABEHANDLINGSKODEID = 15");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 2 WHERE MVABEHANDLINGSKODEID = 20");
                // Sets MOTPOSTER_MVABEHANDLINGSKODE to 0 for codes 80, 82, 48, 43, 46 and 44, so
                // these codes end with no counter-code even if mvabehandling_motposter, which runs
                // earlier in mainKontroll, gave one of them 21, 22 or 23 because its GRLSATS was
                // 11 or 12.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 80");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 82");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 0 WHERE MVABEHANDLINGSKODEID = 15");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 48");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 43");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 46");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MOTPOSTER_MVABEHANDLINGSKODE = 0 WHERE MVABEHANDLINGSKODEID = 44");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "FixVat2022_5_4" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Reads each voucher found by the query and rewrites its lines, then marks the step
     * done.
     */
    public static void direkteforingFIx2022() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='direkteforingFIx2022'");
            if (!jdata.gotoFirst()) {
                // Collects each distinct pair of update number and voucher number from 2022 that
                // has a line with VAT code 51, 52, 53, 58 or 59 and a non-zero VAT rate. DISTINCT
                // means a voucher with several such lines is handled once by the loop below.
                jdata.query("select distinct oppdateringsnr, bilagsnr from kontoposter where MVAKODE in(51,52,53,58,59) and FORINGSAAR=2022 and MVAPROSENT <> 0");
                if (jdata.gotoFirst()) {
                    do {
                    int oppdateringsnr = jdata.getPropertyint("oppdateringsnr");
                    int bilagsnr = jdata.getPropertyint("bilagsnr");
                    // A new DBService per voucher, filtered on year, voucher number and update
                    // number, loads every line of that voucher, not only the VAT lines, because
                    // the line to zero out carries no VAT code of its own. The year is passed as
                    // the string "2022".
                    DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
                    s.addPersistentWhere("foringsaar", "2022", "=");
                    s.addPersistentWhere("bilagsnr", bilagsnr, "=");
                    s.addPersistentWhere("oppdateringsnr", oppdateringsnr, "=");
                    List<kontoposterObject> result = s.getResult();

                    kontoposterObject mva = null;
                    kontoposterObject nulles = null;
                    // If more than one line carries one of the listed codes, the last one in the
                    // result list is kept, because each match overwrites mva.
                    for (kontoposterObject object : result) {
                        if (object.getMvakode() == 51 || object.getMvakode() == 52 || object.getMvakode() == 53 || object.getMvakode() == 58 || object.getMvakode() == 59) {
                            mva = object;
                        }
                    }
                    if (mva != null) {
                        // The net amount, rate and account are read before any setter runs, so the
                        // amounts computed and stored below all come from the original net value.
                        BigDecimal belop = mva.getBelop();
                        BigDecimal prosent = mva.getMvaprosent();
                        int konto = mva.getKontoid();
                        // Turns the net amount into the VAT part. For example belop 100 and
                        // prosent 25: 100 * 1.25 - 100 = 25. The factor is rounded to 2 decimals
                        // before the multiplication.
                        BigDecimal mvabelop = belop.multiply((new BigDecimal(100)).add(prosent).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)).subtract(belop);
                        // The factor is rounded before it multiplies, so a rate of 11.11 gives
                        // (100 + 11.11) / 100 = 1.1111, rounded to 1.11, and a net 100 yields
                        // 11.00 rather than 11.11; only a line holding exactly that amount is
                        // found below.
                        System.err.println("MvaBelop: " + mvabelop);
                        for (kontoposterObject object : result) {
                            // The line to zero out is the one on the same account whose amount
                            // equals the computed VAT.
                            if (object.getKontoid() == konto) {
                                // compareTo is used rather than equals, so 25.00 and 25 count as
                                // the same amount; BigDecimal.equals would also compare the scale
                                // and miss the match. If several lines on the account match, the
                                // last one is kept.
                                if (object.getBelop().compareTo(mvabelop) == 0) {
                                    nulles = object;
                                }
                            }
                        }
                        // When no line on the VAT line's account holds exactly the computed VAT,
                        // nothing in this voucher is changed or saved, and the loop moves on to
                        // the next pair.
                        if (nulles != null && mva != null) {
                            System.err.println("Da har vi det vi trenger for \u00e5 rette...");
                            nulles.setBelop(BigDecimal.ZERO);
                            nulles.setValutabelop(BigDecimal.ZERO);
                            // "FIX" in endretav marks the lines changed by this step.
                            nulles.setEndretav("FIX");
                            mva.setMvaprosent(BigDecimal.ZERO);
                            // The VAT line takes over the gross amount (net plus VAT), and its
                            // rate becomes zero, so the voucher total stays the same after the
                            // other line is zeroed.
                            mva.setBelop(belop.add(mvabelop));
                            mva.setValutabelop(belop.add(mvabelop));
                            mva.setIngmvabelop(belop.add(mvabelop));
                            mva.setEndretav("FIX");

                            // Example: a VAT line of 100 at 25 % and a line of 25 on the same
                            // account become 125 at 0 % and 0, so the voucher still sums to 125.
                            // The VAT line is saved first, then the zeroed line.
                            s.lagre(mva);
                            s.lagre(nulles);
                        }
                    }
                    } while (jdata.gotoNext());
                }

                // The marker is written after the loop even when the query matched no voucher, so
                // an empty result also counts as done.
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "direkteforingFIx2022" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Uses the marker 'FixVat2022_5'. It also clears MOMSPOSTERID for 2021 lines whose period has
     * no approved VAT return, then deletes the unapproved 2021 returns.
     */
    public static void FixVat2022_2() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='FixVat2022_5'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 5 WHERE MVABEHANDLINGSKODEID = 29");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVAKODEID = 0 WHERE MVABEHANDLINGSKODEID = 99");
                // This must run before the delete below, because the subquery reads momsposter.
                jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.MOMSPOSTERID =0\n"
                        + "where \n"
                        + "kontoposter.FORINGSAAR =2021 and \n"
                        + "kontoposter.MOMSPOSTERID not in (select distinct termin from momsposter where momsposter.TERMIN=kontoposter.MOMSPOSTERID and momsposter.AAR=kontoposter.FORINGSAAR and momsposter.GODKJENT=1)\n"
                        + "and kontoposter.MOMSPOSTERID <> 0");
                // Deletes only unapproved 2021 returns; approved ones (GODKJENT 1) stay, and lines
                // that point to them keep their MOMSPOSTERID. Example: a 2021 line with
                // MOMSPOSTERID 3 whose return row for term 3 has GODKJENT 0 is set to 0 by the
                // update above, and then that return row is deleted here.
                jdata.queryUpdateIntNoWarning("delete from momsposter where aar =2021 and godkjent=0;");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "FixVat2022_5" + "',1)");

            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'FixVat2022', links VAT handling codes to base VAT codes. Codes 51-53,
     * 55-57 and 71-73 map to 1, 2 and 3 in turn, while 58-59 and 74-75 map to 1 and 2 only. Each
     * statement changes a single code by id, so a code that does not exist is skipped without
     * error and other codes are not touched.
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

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "FixVat2022" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker id ends in an extra "1" ('fixMvaDecember20211'); it must match the insert below
     * exactly.
     */
    public static void fixMvaDecember2021() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixMvaDecember20211'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'alminnelig sats' WHERE MVAKODEID = 1");

                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats' WHERE MVAKODEID = 3");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats, n\u00e6ringsmiddel' WHERE MVAKODEID = 2");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'redusert sats, r\u00e5fisk' WHERE MVAKODEID = 6");

                // Codes 4, 5, 7 and 8 all get the label 'nullsats'. Code 8 is the base code
                // vat_fix_04_2018 creates earlier in mainKontroll; where that row does not exist,
                // this update changes no rows but the marker is still written.
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 4");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 5");
                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 7");

                jdata.queryUpdateInt("UPDATE mvakode SET SATSTYPE = 'nullsats' WHERE MVAKODEID = 8");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixMvaDecember20211" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Changes several fields on the same code ids. Later updates win where they overlap; for
     * example code 86 gets MVATYPEID 10 and then 2.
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

                // GRLSATS_STD is written as a quoted value here ('20', '21', '22') on codes 16, 17
                // and 18, the same form nymvakode uses when it sets '86' and '88' through
                // setGrlsats_std.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '20' WHERE MVABEHANDLINGSKODEID = 16");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '21' WHERE MVABEHANDLINGSKODEID = 17");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS_STD = '22' WHERE MVABEHANDLINGSKODEID = 18");

                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET NETTOFORING = 1 WHERE MVABEHANDLINGSKODEID = 85");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET MVATYPEID = 2, NETTOFORING = 1 WHERE MVABEHANDLINGSKODEID = 86");

                // Codes 78 and 79 end this step with MVATYPEID 10 from the statements above and
                // GRLSATS 12 from these two.
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS = 12 WHERE MVABEHANDLINGSKODEID = 79");
                jdata.queryUpdateInt("UPDATE mvabehandlingskode SET GRLSATS = 12 WHERE MVABEHANDLINGSKODEID = 78");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixMvaAril2021" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'vat4', sets GRLSATS 8 on base VAT code 6. fix_fishy_vat creates code 6
     * with GRLSATS 5 earlier in mainKontroll, so after both have run code 6 holds 8. If code 6
     * does not exist, the update changes nothing but the marker is still written.
     */
    public static void FixVat4() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vat4'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateInt("UPDATE mvakode SET GRLSATS = 8 WHERE MVAKODEID = 6");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "vat4" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public static void deleteLogs_always_run() {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("SELECT * FROM `deletelog` where  (datediff(now(), deletelog.SLETTET_DATO ) > 700) or deletelog.SLETTET_DATO is null");
        } finally {
            jdata.close();
        }
    }

    /**
     * Changes MVATYPEID for a whole list of codes. Later steps in mainKontroll, such as mva555 and
     * FixVat2022_5, change some of these same ids again.
     */
    public static void fixmva88() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixmva88'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set MVATYPEID=10 where MVABEHANDLINGSKODEID in(61,62,63,65,67,71,72,73,74,75,76,77,85)");
                // Codes 76 and 77 are in both statements, so they end with MVATYPEID 10 and
                // GRLSATS 11; the other codes in the first list keep their GRLSATS.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set GRLSATS=11 where MVABEHANDLINGSKODEID in(76,77)");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixmva88" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Moves the journal logs from the repository into dagbok_log. The order of the three
     * statements matters: NODE_ID is first stored in BESKRIVELSE, so it can be used for the links,
     * and it is replaced with the node name only in the last statement.
     */
    public static void dagboklog() {

        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='dagboklog3'");
            if (!jdata.gotoFirst()) {

                // Copies one row per .xml node under the journal log folder. CREATEDBY fills both
                // OPPRETTETAV and ENDRETAV, AAR is the year taken from CREATED, and ANT_BILAG and
                // OPPDATERINGSNR start as 0.
                jdata.queryUpdateIntNoWarning("INSERT INTO dagbok_log ( BESKRIVELSE, KILDE, OPPRETTETDATO, AAR, ENDRETDATO, OPPRETTETAV, ANT_BILAG, ENDRETAV, OPPDATERINGSNR) SELECT\n"
                        + "NODE_ID,\n"
                        + "NAME,\n"
                        + "CREATED,\n"
                        + "YEAR ( CREATED ) AS AAR,\n"
                        + "MODIFIED,\n"
                        + "CREATEDBY,\n"
                        + "0 AS ant,\n"
                        + "CREATEDBY,\n"
                        + "0 AS UPDATENUMBER\n"
                        + "FROM\n"
                        + "rep_node \n"
                        + "WHERE\n"
                        + "PATH LIKE '/garrevexRoot/regnskap/log/dagbok/%' \n"
                        + "AND NAME LIKE '%.xml';");

                // Links each dagbok_log row to its repository node through the node id held in
                // beskrivelse. The insert reads every dagbok_log row, so at this point beskrivelse
                // must still hold node ids for all of them.
                jdata.queryUpdateIntNoWarning("insert into rep_zindex (node_id, type,id)  select beskrivelse,'dagbok_log', dagbok_log_id from dagbok_log;");

                // Also links the .jrpxml file found in the same folder as each .xml log.
                jdata.queryUpdateIntNoWarning("insert into rep_zindex (node_id, type,id)\n"
                        + "SELECT\n"
                        + "	a.NODE_ID,\n"
                        + "	'dagbok_log',\n"
                        + "	dagbok_log.DAGBOK_LOG_ID\n"
                        + "FROM\n"
                        + "	rep_zindex,\n"
                        + "	dagbok_log,\n"
                        + "	rep_node,\n"
                        + "	rep_node a\n"
                        + "WHERE\n"
                        + "	rep_zindex.TYPE = 'dagbok_log' \n"
                        + "	AND rep_zindex.ID = dagbok_log.DAGBOK_LOG_ID \n"
                        + "	AND rep_zindex.NODE_ID = rep_node.NODE_ID\n"
                        + "	and a.PARENTPATH=rep_node.PARENTPATH\n"
                        + "	and a.NAME like '%.jrpxml'");

                // Must run last, because the two inserts above still read the node id from
                // beskrivelse.
                jdata.queryUpdateIntNoWarning("update rep_node, dagbok_log set dagbok_log.beskrivelse=rep_node.name  "
                        + "where rep_node.NODE_ID=dagbok_log.beskrivelse;");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "dagboklog3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'duplicateSerienrhistorikk3', deletes one row from each group of FIFO
     * history rows that share FIFO id, item, received date, delivered date and serial number and
     * occur exactly twice. Groups of three or more are left alone because of the having clause,
     * and rows with a null or empty serial number are never read. The VAREFIFOHISTORIKKID returned
     * for a group is not an aggregate, so MySQL picks the row, and the query does not say which of
     * the two it is.
     */
    public static void duplicateSerienrhistorikk() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='duplicateSerienrhistorikk3'");
            if (!jdata.gotoFirst()) {
                jdata.query("SELECT VAREFIFOHISTORIKKID, count(*) as antall FROM varefifohistorikk"
                        + " where serienrid is not null and serienrid != '' "
                        + "group by "
                        + "varefifoid, vareid,motattdato,utlevertdato,serienrid having antall=2");
                if (jdata.gotoFirst()) {
                    do {
                        int historikkid = jdata.getPropertyint("VAREFIFOHISTORIKKID");
                        // A second jData runs each delete, so the outer cursor over the groups
                        // keeps its result while rows are removed.
                        jData d = new jData();
                        try {
                            d.queryUpdateIntNoWarning("delete from varefifohistorikk where varefifohistorikkid=" + historikkid);
                        } finally {
                            d.close();
                        }
                    } while (jdata.gotoNext());
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "duplicateSerienrhistorikk3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Where a FELTNAVN appears more than once in idtabell, this removes the rows of that name that
     * were never used (NESTEID still equals MINID).
     */
    public static void idtabelltellerduplikat() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='idtabelltellerduplikat2'");
            if (!jdata.gotoFirst()) {
                // Because a group always has at least one row, 'ant <> 1' picks exactly the names
                // that occur two or more times.
                jdata.query("SELECT FELTNAVN, COUNT(*) as ant  FROM idtabell  GROUP BY FELTNAVN having ant <> 1");
                if (jdata.gotoFirst()) {
                    do {
                        String felt = jdata.getPropertyString("FELTNAVN");
                        jData d = new jData();
                        try {
                            // Example: two 'VARER' rows, one with NESTEID and MINID both 10000 and
                            // one with NESTEID 10450, lose only the first. If every row of a name
                            // still has NESTEID equal to MINID, all rows of that name are deleted.
                            d.queryUpdateIntNoWarning("delete from idtabell where feltnavn='" + felt + "' and NESTEID=MINID");
                        } finally {
                            d.close();
                        }
                    } while (jdata.gotoNext());
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "idtabelltellerduplikat2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'mva5555', which has one more '5' than the method name, sets MVATYPEID 1 on
     * VAT handling codes 74 and 75. The ids and the new value are written as quoted strings in the
     * SQL.
     */
    public static void mva555() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mva5555'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET MVATYPEID='1' WHERE MVABEHANDLINGSKODEID='74'");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET MVATYPEID='1' WHERE MVABEHANDLINGSKODEID='75'");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mva5555" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Statement order: the first reset clears every code outside GRLSATS 11 and 12, and the next
     * three give each 11/12 code a counter-code based on MVAKODEID.
     */
    public static void mvabehandling_motposter() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvabehandling_motposter'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=0 WHERE GRLSATS NOT IN (11,12)");
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=21 WHERE GRLSATS IN (11,12) and MVAKODEID=1;");
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=22 WHERE GRLSATS IN (11,12) and MVAKODEID=2;");
                // Every GRLSATS 11 or 12 code whose MVAKODEID is not null and is neither 1 nor 2
                // gets 23, which covers code 3 as well as any other base code.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set  MOTPOSTER_MVABEHANDLINGSKODE=23 WHERE GRLSATS IN (11,12) and MVAKODEID not in (1,2);");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mvabehandling_motposter" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Resets the flag for all codes first, so that afterwards only the listed GRLSATS values have
     * it set.
     */
    public static void direkteforing() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='direkteforing'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set direkteforing=0");
                // Example: a code with GRLSATS 5 ends with direkteforing 1, while one with GRLSATS
                // 4 ends with 0 from the reset above.
                jdata.queryUpdateIntNoWarning("update mvabehandlingskode set direkteforing=1 where mvabehandlingskode.GRLSATS in (5,6,7,24,25,26)");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "direkteforing" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Deletes only rows that match every one of these empty or zero conditions.
     */
    public static void fixRemitDagbok() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixRemitDagbok3'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("delete from dagbok where loginid is null and art=31 and groupuuid is null and kilde is null and BILAGSNR =0");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixRemitDagbok3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fix3435', turns off compensation on VAT handling codes 34 and 35 and moves
     * code 35 to GRLSATS 11. Code 34 keeps the GRLSATS 11 it was created with. Where either code
     * does not exist, its updates change no rows, but the marker is still written.
     */
    public static void fix3435() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fix3435'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET KOMPENSASJON = 0 WHERE MVABEHANDLINGSKODEID = 34");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET KOMPENSASJON = 0 WHERE MVABEHANDLINGSKODEID = 35");
                jdata.queryUpdateIntNoWarning("UPDATE mvabehandlingskode SET GRLSATS  = 11 WHERE MVABEHANDLINGSKODEID = 35");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fix3435" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * On a trelast licence only, turns the customer option for the new internal customer routine
     * on. The marker is written on every licence, so on other licences this step never sets the
     * option, even if the licence changes later.
     */
    public static void fixgmlintern() {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixgmlintern2'");
            if (!jdata.gotoFirst()) {
                if (Workbench.isTrelast()) {
                    CustomerOptions.setUseNewInternkunderutine(true);
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixgmlintern2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Gives every hierarchy agreement line the same fixed end date.
     */
    private void fixHierTilDato() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixHierTilDato'");
            if (!jdata.gotoFirst()) {

                // The update has no WHERE clause, so end dates that were already set before this
                // step are overwritten as well.
                jdata.queryUpdateIntNoWarning("UPDATE kunde_hierarki_avtale_linje SET GYLDIG_TIL = '2099-01-01'");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixHierTilDato" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Fills in internal purchase and sales accounts from the company's internal account code. Only
     * fields still 0 are filled; a sales account uses salgfritt unless it is 0, and then falls
     * back to salgpliktig. If the company, its code or the code row is missing, nothing changes
     * but the step is still marked done.
     */
    private void fixInternKonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixInternKonto2'");
            if (!jdata.gotoFirst()) {
                if (Workbench.getFirma() != null && Workbench.getFirma().getKontokodeinternvare() != null) {
                    DBService<kontokodeObject> s = new DBService<>(kontokodeObject.class);
                    // Loads the account-code row whose id the company names as its internal-goods
                    // code; that row is the source of the account numbers copied below.
                    s.addPersistentWhere("kontokodeid", Workbench.getFirma().getKontokodeinternvare());
                    List<kontokodeObject> result = s.getResult();
                    if (!result.isEmpty()) {
                        kontokodeObject get = result.get(0);
                        // s2 has no filter, so it loads every account code, including the source
                        // row itself.
                        DBService<kontokodeObject> s2 = new DBService<>(kontokodeObject.class);
                        List<kontokodeObject> result1 = s2.getResult();
                        for (kontokodeObject o : result1) {
                            // Purchases always take kjoppliktig from the source row, with no
                            // fallback, unlike sales below; a target field that is already
                            // non-zero is left as it is.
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
                            // Each row is saved even when neither field changed, so every account
                            // code is written once.
                            s2.lagre(o);
                        }
                    }

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixInternKonto2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'frakt2', turns on freight calculation for every delivery term row and
     * every delivery method row, with no filter on either table.
     */
    private void fixFrakt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='frakt2'");
            if (!jdata.gotoFirst()) {

                jdata.queryUpdateIntNoWarning("UPDATE leveringsbet SET BEREGNE_FRAKT = 1");
                jdata.queryUpdateIntNoWarning("UPDATE leveringsmate SET BEREGNE_FRAKT = 1");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "frakt2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates VAT handling codes 34 and 35. fix3435, which runs later, sets KOMPENSASJON to 0 on
     * both and GRLSATS to 11 on 35.
     */
    private void nymvakode() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='nymvakode2019'");
            if (!jdata.gotoFirst()) {
                DBService s = new DBService<mvabehandlingskodeObject>(mvabehandlingskodeObject.class);
                mvabehandlingskodeObject mva = new mvabehandlingskodeObject();

                mva.setMvabehandlingskodeid(34);
                mva.setNavn("Tjenester kj\u00f8pt utlandet forh.fradrag mva sats1");
                mva.setMvakodeid(1);
                mva.setGrlsats(11);
                mva.setMvatypeid(1);
                mva.setForhfradrag(true);
                mva.setNettoforing(true);
                mva.setKompensasjon(true);
                // GRLSATS_STD is set as a string, '86' for code 34 and '88' for code 35, matching
                // the quoted form the other steps use for that column.
                mva.setGrlsats_std("86");
                s.lagre(mva);
                mvabehandlingskodeObject mva2 = new mvabehandlingskodeObject();

                mva2.setMvabehandlingskodeid(35);
                mva2.setNavn("Tjenester kj\u00f8pt utlandet forh.fradrag mva sats3");
                mva2.setMvakodeid(3);
                mva2.setGrlsats(3);
                mva2.setMvatypeid(1);
                mva2.setForhfradrag(true);
                mva2.setNettoforing(true);
                mva2.setKompensasjon(true);
                mva2.setGrlsats_std("88");
                s.lagre(mva2);

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "nymvakode2019" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fgebyr', calls the two attestation updates of VoucherApprovalUtil and then
     * copies each customer's invoice-fee flag onto that customer's orders. fixVoucher makes the
     * same two calls just before this step in mainKontroll, so on a fresh database they run twice
     * in one start. Nothing here catches exceptions, so a failure leaves the marker unwritten.
     */
    private void fixGebyr() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fgebyr'");
            if (!jdata.gotoFirst()) {
                VoucherApprovalUtil.updateAttestationOnReskontroposter();
                VoucherApprovalUtil.updateAttestationOnKontoposter();
                // The join needs a matching customer, so orders whose kundeid has no row in kunde
                // keep their current flag.
                jdata.queryUpdateIntNoWarning(" update hode,kunde set hode.bruk_fakturagebyr=kunde.fakturagebyr where hode.kundeid=kunde.kundeid");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fgebyr" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixVoucher4', calls the attestation updates for sub-ledger lines and
     * ledger lines. Nothing here catches an exception from either call, so a failure leaves the
     * marker unwritten and the step runs again next start.
     */
    private void fixVoucher() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixVoucher4'");
            if (!jdata.gotoFirst()) {
                VoucherApprovalUtil.updateAttestationOnReskontroposter();
                VoucherApprovalUtil.updateAttestationOnKontoposter();
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixVoucher4" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Exceptions are caught inside the step, so a failed rename still lets the marker be written
     * and the step will not be retried.
     */
    private void vat_fix_04_2018() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vat_fix_04_2018'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
                    // If loading or saving any of the codes throws, the statements after it in
                    // this block are skipped, including the creation of code 8, but the catch lets
                    // the marker below still be written.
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
                    // Code 8 is built as a new object with GRLSATS 99 rather than loaded, because
                    // it is added by this step.
                    mvakodeObject objectbyId3 = new mvakodeObject();
                    objectbyId3.setMvakodeid(8);
                    objectbyId3.setNavn("Ikke oppgavepliktig salg");
                    objectbyId3.setGrlsats(99);

                    s3.lagre(objectbyId3);

                    DBService<mvabehandlingskodeObject> s4 = new DBService<>(mvabehandlingskodeObject.class);
                    // Handling code 99 is pointed at the new base code 8 with the same GRLSATS 99;
                    // FixVat2022_2 later sets its MVAKODEID to 0.
                    mvabehandlingskodeObject objectbyId4 = s4.getObjectbyId(99);
                    objectbyId4.setMvakodeid(8);
                    objectbyId4.setGrlsats(99);
                    s4.lagre(objectbyId4);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "vat_fix_04_2018" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'timeidsyncfix', copies fremmedref2 into zerpid on every time row. The
     * update has no filter, so any zerpid value set earlier is overwritten, and rows with a null
     * fremmedref2 get a null zerpid.
     */
    private void timeidsyncfix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='timeidsyncfix'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update timer set zerpid=fremmedref2");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "timeidsyncfix" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'datefix', clears both read flags and sets both read dates to the current
     * time on order lines that have no partner read date. Only the partner date is tested, so a
     * customer read date already set on such a line is overwritten too.
     */
    private void datefix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='datefix'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update linje set READ_BY_PARTNER=0, READ_BY_PARTNER_DATE = now(),READ_BY_CUSTOMER=0, READ_BY_CUSTOMER_DATE=now() where READ_BY_PARTNER_DATE is null");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "datefix" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'timer_exp', sets FAKTURAWEB_NO_EXPORT to 1 on approved time rows (GODKJENT
     * 1); rows with any other GODKJENT value keep their current flag.
     */
    private void timer_exp() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='timer_exp'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update timer set FAKTURAWEB_NO_EXPORT=1 where GODKJENT = 1");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "timer_exp" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'vauta_prisavtale', gives fixed-price agreements with a null or empty
     * currency the currency 'NOK'. Rows that already name a currency keep it. Both null and empty
     * are tested because an empty string does not compare as null in SQL.
     */
    private void vauta_prisavtale() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vauta_prisavtale'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update fastprisavtale set valutaid='NOK' where valutaid is null or valutaid=''");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "vauta_prisavtale" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Looks up the revenue account from the company's interest item: salgfritt first, then
     * salgpliktig. If the lookup fails or gives 0, it uses 8050.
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
                        // Any failure in this lookup, for instance a missing company, item or
                        // account code, is swallowed and leaves konto at 0, which the fallback
                        // below turns into 8050.
                        firmaObject firma = Workbench.getFirma();
                        String rentevare = firma.getRentevare();
                        if (ExistUtils.doRecordExist(rentevare, "varer")) {
                            varerObject vare = vareUtil.getVare(rentevare);
                            String kontokodeid = vare.getKontokodeid();
                            kontokodeObject kontokode = vareUtil.getKontokode(kontokodeid);
                            // An account code with no dbkey counts as not found, so konto stays 0
                            // and the fallback applies.
                            if (kontokode.getDbkey() != null) {
                                konto = kontokode.getSalgfritt();
                                if (konto == 0) {
                                    konto = kontokode.getSalgpliktig();
                                }
                            }
                        }
                    } catch (Exception m) {

                    }
                    if (konto == 0) {
                        konto = 8050;
                    }
                    // Example: salgfritt 0 and salgpliktig 3100 give 3100, while both at 0 give
                    // 8050. Company account 12 is written through the int form of
                    // insertFirmakonto, so its eksternid is 0.
                    insertFirmakonto(12, "Renteinntekt", konto);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "rente_firma2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Replaces the whole unit table with fixed rows. The third column is the factor against the
     * base unit of the group (group 1 is mm, group 2 is g); for example ft = 304.8 mm and kg =
     * 1000 g.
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
        // mg is the only unit with a factor below 1, because it is a thousandth of the group's
        // base unit g.
        String sql9 = "INSERT INTO `unit` VALUES ('mg', 2, 0.0010000000, 'milligram', 'milligram');";

        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixUnits'");
            if (!jdata.gotoFirst()) {
                try {
                    // The delete runs first, so the inserts never meet rows already in the table.
                    // If an insert throws, the later inserts are skipped but the marker is still
                    // written, which can leave the table with only some of the units.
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixUnits" + "',1)");
            }
        } finally {
            jdata.close();

        }
    }

    /**
     * Under the marker 'fixProsjektOnArt', sets PROSKEKT_BILAG to 1 on voucher types 3 and 4. The
     * SQL names its schema explicitly, unlike the other statements in this class. A failure is
     * printed and the marker is still written.
     */
    private void fixProsjektOnArt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixProsjektOnArt'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("UPDATE example_db.bilagsart SET PROSKEKT_BILAG = 1 WHERE BILAGSARTID in (3,4)");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixProsjektOnArt" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'nelfomapping2', copies each distinct combination of agreement id,
     * supplier, rebate id and rebate id type from nelforabattavtale into nelforabattavtalemapping.
     * RABATTID goes into AVTALEID and rabattidtype into RABATTYPE. DISTINCT removes repeats within
     * the source table only; rows already present in the mapping table are not compared.
     */
    private void fixNelfoMapping() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='nelfomapping2'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning(" insert into nelforabattavtalemapping \n"
                            + "(nelforabattavtalemapping.NELFORABATTAVTALEID,nelforabattavtalemapping.LEVERANDORID,nelforabattavtalemapping.AVTALEID, nelforabattavtalemapping.RABATTYPE) \n"
                            + "select distinct \n"
                            + "nelforabattavtale.NELFORABATTAVTALEID, nelforabattavtale.LEVERANDORID,nelforabattavtale.RABATTID, nelforabattavtale.rabattidtype from nelforabattavtale");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "nelfomapping2" + "',1)");
            }
        } finally {
            jdata.close();

        }
    }

    /**
     * Here the marker is written inside the try block, so a failure leaves the step unmarked and
     * it runs again next start.
     */
    public void reportMVAUpgrade() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvareportstatus1'");
            if (!jdata.gotoFirst()) {
                try {
                    reportUtil.upgradeinvoiceReportOrgnr();
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mvareportstatus1" + "',1)");
                } catch (Exception ex) {
                }

            }
        } finally {
            jdata.close();
        }

    }

    /**
     * The marker is inside the try block, so if any statement fails the whole step runs again next
     * time. Customers with code 1 and any country code other than 'no', 'NO' or empty get code 2.
     */
    public void mvakode_kunde() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvakode_kunde'");
            if (!jdata.gotoFirst()) {
                try {
                    // Makes the same upgradeinvoiceReportOrgnr call as reportMVAUpgrade, which
                    // runs just before this step in mainKontroll, so on a fresh database it runs
                    // twice in one start.
                    reportUtil.upgradeinvoiceReportOrgnr();
                    // A null land_kode does not satisfy NOT IN in SQL, so customers with no
                    // country code keep VAT code 1.
                    jdata.queryUpdateIntNoWarning("update kunde set momskode=2 where momskode =1 and kunde.land_kode not in ('no', 'NO','')");

                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mvakode_kunde" + "',1)");
                } catch (Exception ex) {
                }

            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Calls Mva_reg with the company organisation number. Any failure is swallowed and the marker
     * is not written, so it is tried again on every start until it succeeds.
     */
    public void updateMvaStatus() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mvastatus4'");
            if (!jdata.gotoFirst()) {
                try {
                    // The registry lookup receives the organisation number as stored, before it is
                    // reduced to digits below.
                    boolean mvaReg = Mva_reg.isMvaReg(Workbench.getFirma().getOrgnr());
                    firmaObject firma = Workbench.getFirma();
                    firma.setMvaregisteret(mvaReg);
                    // Stores the organisation number as digits only.
                    String orgnr = StringUtils.extractNumbers(firma.getOrgnr());
                    firma.setOrgnr(orgnr);
                    DBService s = new DBService<>(firmaObject.class);
                    s.lagre(firma);
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mvastatus4" + "',1)");
                } catch (Exception ex) {
                }

            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Rebuilds the base data for both VAT tables first, so that the GRLSATS_STD values copied into
     * the posting lines come from the new data.
     */
    public void updateMvaGrlStd() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateMvaGrlStd9'");
            if (!jdata.gotoFirst()) {
                try {
                    // The base data loader gets the shared default provider here, not
                    // this.provider.
                    DefaultJDataProvider instance = DefaultJDataProvider.getInstance();
                    createSqlGrunnData.createAndDeleteGrunndataForTable("mvabehandlingskode", instance);
                    createSqlGrunnData.createAndDeleteGrunndataForTable("mvakode", instance);
                    // Lines whose MVAKODE has no matching handling code are not joined, so they
                    // keep their old GRLSATS_STD until the MVAKODE 0 rules below, which apply only
                    // to lines with MVAKODE 0.
                    jdata.queryUpdateIntNoWarning("update kontoposter, mvabehandlingskode set kontoposter.GRLSATS_STD=mvabehandlingskode.GRLSATS_STD where kontoposter.MVAKODE=mvabehandlingskode.MVABEHANDLINGSKODEID");
                    jdata.queryUpdateIntNoWarning("update bilagshistorikk, mvabehandlingskode set bilagshistorikk.GRLSATS_STD=mvabehandlingskode.GRLSATS_STD where bilagshistorikk.MVAKODE=mvabehandlingskode.MVABEHANDLINGSKODEID");
                    // Lines with no VAT code get their standard code from GRLSATS alone: 1 maps to
                    // 3, 2 to 31, 3 to 33.
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=3 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=1");
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=31 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=2");
                    jdata.queryUpdateIntNoWarning("update kontoposter set kontoposter.GRLSATS_STD=33 where kontoposter.MVAKODE=0 and kontoposter.GRLSATS=3");
                    // For 2017 lines with handling code 15 and a negative amount, GRLINGMVA
                    // changes sign; because the marker is written below even when a statement
                    // fails, the sign is flipped at most once and not turned back on a later
                    // start.
                    jdata.queryUpdateIntNoWarning("Update kontoposter set GRLINGMVA=GRLINGMVA*(-1) WHERE FORINGSAAR=2017 AND mvakode=15 AND BELOP<0");
                    System.out.println("ferdig");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "updateMvaGrlStd9" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'updateSektorkoder', refreshes the sector table through SektorTypeService.
     * A failure is printed and the marker is still written, so the refresh is not tried again on
     * the next start.
     */
    public void updateSektorkoder() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateSektorkoder'");
            if (!jdata.gotoFirst()) {
                try {
                    SektorTypeService.updateSektorTable();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "updateSektorkoder" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'updateEnhetstyper', refreshes the organisation type table through
     * OrgTypeService. As with the sector codes, a failure is printed and the marker is still
     * written, so the refresh is not repeated.
     */
    public void updateEnhetstyper() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateEnhetstyper'");
            if (!jdata.gotoFirst()) {
                try {
                    OrgTypeService.updateOrgTypeTable();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "updateEnhetstyper" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }
    /**
     * Under the marker 'updateVAT3_2020', loads base VAT code 3, sets its rate to 6 and renames it
     * to match. A failure while loading or saving is printed, and the marker is still written.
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

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "updateVAT3_2020" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }
    
     /**
      * Sets rate 3 to 12 %. updateVAT3_2020, which sets it to 6 %, is not called from
      * mainKontroll.
      */
     public void updateVAT3_2021() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='updateVAT3_2021'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
                    // Loads code 3 by id and overwrites both its rate and its name, leaving its
                    // other fields as they were.
                    mvakodeObject objectbyId = s.getObjectbyId(3);
                    objectbyId.setProsent(new BigDecimal(12));
                    objectbyId.setNavn("Sats 3, 12%");
                     s.lagre(objectbyId);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "updateVAT3_2021" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates VAT code 6 and its two handling codes and company accounts. The inner catch lets the
     * rest run even if code 6 cannot be saved. The company accounts 24 and 64 match the utg/ing
     * account ids given to code 6.
     */
    public void fix_fishy_vat() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fix_fishy_vat_3'");
            if (!jdata.gotoFirst()) {
                try {
                    // s is reassigned for each entity type in turn, so one variable serves the VAT
                    // code, handling code and company account saves.
                    DBService s = new DBService<>(mvakodeObject.class);
                    try {
                        mvakodeObject m = new mvakodeObject();

                        m.setMvakodeid(6);
                        m.setNavn("Sats 4, 11,11%");
                        // The rate uses the String constructor, so 11.11 is held exactly; new
                        // BigDecimal(11.11) with a double would carry the binary rounding of that
                        // value.
                        m.setProsent(new BigDecimal("11.11"));
                        m.setStandard(false);
                        m.setGrlsats(5);
                        m.setUtgfirmakontoid(24);
                        m.setIngfirmakontoid(64);
                        s.lagre(m);
                    } catch (Exception ex) {
                    }

                    s = new DBService<>(mvabehandlingskodeObject.class);
                    mvabehandlingskodeObject mv = new mvabehandlingskodeObject();
                    // Handling codes 14 (MVATYPEID 1) and 24 (MVATYPEID 2) both point to base code
                    // 6 and carry GRLSATS 6, while base code 6 itself is created with GRLSATS 5.
                    mv.setMvabehandlingskodeid(14);
                    mv.setNavn("Inng\u00e5ende mva sats 4");
                    mv.setMvakodeid(6);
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

                    // Calls validateAccount for ledger accounts 2703 and 2713, the same numbers
                    // the company accounts 24 and 64 below point to.
                    PaperlessConverter.validateAccount(2703, "Utg. merverdiavgift, sats 4");
                    PaperlessConverter.validateAccount(2713, "Inng\u00e5ende merverdiavgift, sats 4");

                    s = new DBService<>(firmakontoObject.class);
                    firmakontoObject f;

                    f = new firmakontoObject();
                    f.setFirmakontoid(24);
                    f.setNavn("Utg\u00e5ende mva4");
                    f.setKontonr(2703);
                    s.lagre(f);

                    f = new firmakontoObject();
                    f.setFirmakontoid(64);
                    f.setNavn("Inng.mva.sats4");
                    f.setKontonr(2713);
                    s.lagre(f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fix_fishy_vat_3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixLevBankkontoD2', runs ConvertBankkonto.fixDocFlyt once. A failure is
     * printed and the marker is still written, so it is not retried.
     */
    public void fixLevBankkontoDokumentflyt() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkontoD2'");
            if (!jdata.gotoFirst()) {
                try {
                    ConvertBankkonto.fixDocFlyt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixLevBankkontoD2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixLevBankkontoB', runs ConvertBankkonto.convert once. A failure is
     * printed and the marker is still written, so it is not retried.
     */
    public void fixLevBankkonto() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkontoB'");
            if (!jdata.gotoFirst()) {
                try {
                    ConvertBankkonto.convert();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixLevBankkontoB" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixRenteBilagsart', sets RENTE to '0' on voucher type 30 only. A failure
     * is printed and the marker is still written.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixRenteBilagsart" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixAttKonto', sets ATTESTASJON to 1 on every account, with no filter, so
     * accounts set to 0 earlier are switched on as well.
     */
    public void fixAttKonto() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixAttKonto'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update konto set ATTESTASJON=1");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixAttKonto" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Removes repository index rows that point to workflow documents which no longer exist.
     */
    public void fixWfDocumentRelations() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixWfDocumentRelations2'");
            if (!jdata.gotoFirst()) {
                try {
                    // Only rows of TYPE 'wf_document' are checked; links of other types, such as
                    // the 'dagbok_log' rows that dagboklog adds, are left untouched.
                    jdata.queryUpdateIntNoWarning("delete  FROM rep_zindex WHERE TYPE = 'wf_document' and rep_zindex.ID not in (select distinct wf_document.WF_DOCUMENT_ID from wf_document )");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixWfDocumentRelations2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Copies the OCR settings of each company into its own ocravtale row. Companies with
     * ocravtaleid 0 are skipped.
     */
    public void fixOcrAvtale() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ocravtale'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<firmaObject> s = new DBService<>(firmaObject.class);
                    List<firmaObject> result = s.getResult();
                    for (firmaObject object : result) {
                        int ocravtaleid = object.getOcravtaleid();
                        if (ocravtaleid != 0) {
                            // Each company gives one ocravtale row keyed by its own ocravtaleid,
                            // carrying that company's voucher type, KID id, account and customer
                            // number.
                            ocravtaleObject o = new ocravtaleObject();
                            o.setOcravtaleid(object.getOcravtaleid());
                            o.setOcrbilagsartid(object.getOcrbilagsartid());
                            o.setOcrkidid(object.getOcrkidid());
                            o.setOcrkontoid(object.getOcrkontoid());
                            o.setOcrkundenr(object.getOcrkundenr());
                            DBService<ocravtaleObject> s2 = new DBService<>(ocravtaleObject.class);
                            s2.lagre(o);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "ocravtale" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'avvikende2', runs
     * AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter once. A failure is printed and
     * the marker is still written, so the periods copied by fixAvvikende stay as they are.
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "avvikende2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Starts the deviating fiscal period as equal to the normal one on every line. fixAvvikende2
     * runs later and sets the real periods.
     */
    public void fixAvvikende() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='avvikende'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update kontoposter set avvikende_foring=foring,avvikende_foringsaar=foringsaar, avvikende_foringsperiode=foringsperiode");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "avvikende" + "',1)");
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
                    // Each section's external ref becomes its plain id, for example section 5 gets
                    // '5'; the activity update below then builds on the same ids.
                    jdata.queryUpdateIntNoWarning("update avsnitt set eksternref = avsnittid");
                    // An activity's external ref becomes "avsnittid:aktivitetid", for example 5
                    // and 12 give "5:12".
                    jdata.queryUpdateIntNoWarning("update aktivitet set eksternref = CONCAT(avsnittid, ':', aktivitetid) ");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "aktivitet_avsnitt" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Renames the column by changing only the case of its last letter, and keeps its type and
     * position.
     */
    public void rename_field() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='aktivitet_rename'");
            if (!jdata.gotoFirst()) {
                try {
                    // The marker id 'aktivitet_rename' differs from the method name. A failed
                    // ALTER is printed and the marker is still written, so the rename is tried
                    // once only.
                    jdata.queryUpdateIntNoWarning("ALTER TABLE aktivitet CHANGE COLUMN BUD_SALG_MATERIELl BUD_SALG_MATERIELL  decimal(16,2) NULL DEFAULT NULL AFTER BUD_SALG_DIV_TIMER;");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "aktivitet_rename" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Runs only for trelast licences; on other licences no marker is written, so it is checked
     * again every start. Only orders with PAK lines dated in 2013 are handled.
     */
    public void fix_pakke_solgt() {
        if (Workbench.isTrelast()) {
            jData jdata = provider.createJData();
            try {
                jdata.query("SELECT utfort FROM system_uppgrade where id='fix_pakke_solgt2'");
                if (!jdata.gotoFirst()) {
                    try {

                        jdata.query("select distinct stathodeid from statlinje where enhet='PAK' and year(statlinje.aboperiodefra)=2013");
                        if (jdata.gotoFirst()) {
                            do {
                                int stathodeid = jdata.getPropertyint("stathodeid");
                                // s is created per order but gets its filter only after the header
                                // lookup finds the order; when no header is found, s is discarded
                                // unused and the order is skipped.
                                DBService<statlinjeObject> s = new DBService<>(statlinjeObject.class);
                                DBService<stathodeObject> sh = new DBService<>(stathodeObject.class);
                                sh.addPersistentWhere("stathodeid", stathodeid, "=");
                                List<stathodeObject> result2 = sh.getResult();
                                if (!result2.isEmpty()) {
                                    s.addPersistentWhere("stathodeid", stathodeid, "=");
                                    List<statlinjeObject> result = s.getResult();
                                    for (statlinjeObject object : result) {
                                        // Each line gets its unit id set and is saved before the
                                        // package is marked sold against the first header of the
                                        // result.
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
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fix_pakke_solgt2" + "',1)");
                }
            } finally {
                jdata.close();
            }
        }
    }

    /**
     * Under the marker 'kunde_virkekode', sets virkekode 'N' on every customer whose code is null
     * or not one of 'N', 'O' and 'P'. The IS NULL test is needed because NOT IN is not true for a
     * null value, so null codes would otherwise be skipped.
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

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "kunde_virkekode" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'firma_foretak', sets foretagsregisteret to 1 on every company row, with no
     * filter. A failure is printed and the marker is still written.
     */
    public void firma_foretak() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='firma_foretak'");
            if (!jdata.gotoFirst()) {
                try {

                    jdata.queryUpdateIntNoWarning("update FIRMA set foretagsregisteret=1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "firma_foretak" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Account numbers are set only if the account exists; otherwise the company account is saved
     * without one.
     */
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
                    if (ExistUtils.doRecordExist(3900, "konto")) {
                        f.setKontonr(3900);
                    }

                    s.lagre(f);

                    f = new firmakontoObject();
                    f.setFirmakontoid(81);
                    f.setNavn("Purregebyr leverand\u00f8r");
                    if (ExistUtils.doRecordExist(7790, "konto")) {
                        f.setKontonr(7790);
                    }
                    s.lagre(f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "gebyrer" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Copies account 2710 to create accounts 1654 and 1650-1652. The dbkey is cleared before each
     * save so that each save inserts a new row instead of overwriting the one before. If 2710 is
     * missing, the accounts are not created but the company accounts still point to them.
     */
    public void mva_komp() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='mva_komp3'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService s = new DBService<>(mvabehandlingskodeObject.class);
                    // Points base codes 1, 2 and 3 at company accounts 71, 72 and 73, which are
                    // created just below with ledger numbers 1650, 1651 and 1652.
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=71 WHERE (MVAKODEID=1)");
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=72 WHERE (MVAKODEID=2)");
                    jdata.queryUpdateIntNoWarning("UPDATE mvakode SET INGKOMPFIRMAKONTOID=73 WHERE (MVAKODEID=3)");

                    s = new DBService<>(firmakontoObject.class);
                    firmakontoObject f;
                    f = new firmakontoObject();
                    f.setFirmakontoid(70);
                    f.setNavn("Mva oppgj\u00f8r komp.");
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
                        // Each copy keeps every other field of account 2710 and changes only its
                        // id and name, so the new accounts share 2710's settings.
                        kontoObject master = (kontoObject) result.get(0);
                        master.setDbkey(null);
                        master.setKontoid(1654);
                        master.setNavn("Oppgj\u00f8rskonto kompensert mva");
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

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "mva_komp3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'kontoposter_prosjekt', sets VIDREFAKTURERT to 1 on ledger lines that share
     * voucher number, year and ART with a sub-ledger line of RESKONTROTYPE 1 whose VIDEREFAKTURERT
     * is 1. The column is spelled differently in the two tables. The number of changed rows is
     * printed, and a failure still lets the marker be written.
     */
    public void kontoposter_prosjekt() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kontoposter_prosjekt'");
            if (!jdata.gotoFirst()) {
                try {

                    int u = jdata.queryUpdateInt("update kontoposter, reskontroposter  set kontoposter.VIDREFAKTURERT=1 "
                            + "where kontoposter.BILAGSNR=reskontroposter.BILAGSNR "
                            + "and kontoposter.FORINGSAAR=reskontroposter.FORINGSAAR "
                            + "and  kontoposter.ART=reskontroposter.ART  "
                            + "and reskontroposter.RESKONTROTYPE=1 "
                            + "and  reskontroposter.VIDEREFAKTURERT=1");

                    System.out.println("Fixa " + u + " kontoposter");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "kontoposter_prosjekt" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sort ids are numbered from 0 in the order that getResult(0, false) returns.
     */
    public void aboSort() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='aboSort'");
            if (!jdata.gotoFirst()) {
                try {
                    DBService<abovarerObject> s = new DBService<>(abovarerObject.class);
                    List<abovarerObject> result = s.getResult(0, false);
                    // Example: three items that come back in the order A, B, C get sort ids 0, 1
                    // and 2, and each is saved right after its id is set.
                    int i = 0;
                    for (abovarerObject object : result) {
                        object.setSortid(i);
                        s.lagre(object);
                        i++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "aboSort" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'dagbokeb', runs CMSRepair.fixDagbokEB once. A failure is printed and the
     * marker is still written.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "dagbokeb" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    public void trelast_enhet2() {
    }

    /**
     * Under the marker 'enhet_trelast', changes the sort value 9999 to -1 on varer_venhet rows,
     * leaving all other sort values as they are. No licence check is made here, so it runs on
     * every licence.
     */
    public void trelast_enhet() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='enhet_trelast'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update  varer_venhet set sortvalue=-1 where sortvalue=9999");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "enhet_trelast" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates the system voucher series 999, starting at 99000, and voucher type 99, which uses
     * it. The series is saved first.
     */
    public void systemArt() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='systemArt'");
            if (!jdata.gotoFirst()) {
                try {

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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "systemArt" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Fills the requested delivery date from the actual delivery date only where it is null, so
     * values already set are kept.
     */
    public void levdatolinje() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='levdato3'");
            if (!jdata.gotoFirst()) {
                try {
                    // The two counts of changed rows are printed, and a failure in either update
                    // still lets the marker be written.
                    int x = jdata.queryUpdateIntNoWarning("update linje set linje.LEVDATOONSKET = linje.LEVERINGSDATO where linje.LEVDATOONSKET is null");
                    int y = jdata.queryUpdateIntNoWarning("update statlinje set statlinje.LEVDATOONSKET = statlinje.LEVERINGSDATO where statlinje.LEVDATOONSKET is null");
                    System.out.println("Antall linje: " + x);
                    System.out.println("Antall statlinje : " + y);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "levdato3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'levdato', fills the requested delivery date from the delivery date on the
     * header tables hode and stathode, only where it is null. mainKontroll calls this before
     * levdatolinje, which does the same for the line tables.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "levdato" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'prosjektordre', sets prosjektordre to 1 on stathode rows whose prosjektid
     * is neither null nor empty; rows without a project keep their value.
     */
    public void prosjektordre() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjektordre'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update  stathode  set prosjektordre = 1 where prosjektid is not null and prosjektid !=''");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "prosjektordre" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'kreditkontroll', turns on credit control for payment methods 1, 3 and 4;
     * every other payment method keeps its current value. A failure is printed and the marker is
     * still written.
     */
    public void kreditkontroll() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kreditkontroll'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=1)");

                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=3)");

                    jdata.queryUpdateIntNoWarning("UPDATE betalingsmate SET KREDITKONTROLL=1 WHERE (BETALINGSMATEID=4)");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "kreditkontroll" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets up the id counter for items so that new ids start at 10000.
     */
    public void vareid() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='vareid'");
            if (!jdata.gotoFirst()) {
                try {

                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("VARER");
                    // Only feltnavn and nesteid are set; the other counter fields, such as minid
                    // and maksid, keep whatever the new object holds by default.
                    id.setNesteid(10000);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "vareid" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Project ids run from 100 up to 99999999.
     */
    public void prosjektid() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjektid3'");
            if (!jdata.gotoFirst()) {
                try {
                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("PROSJEKT");
                    id.setNesteid(100);
                    // MINID equals NESTEID here, which idtabelltellerduplikat treats as an unused
                    // counter; if another PROSJEKT row exists when that step runs, this row is
                    // deleted unless its NESTEID has moved on.
                    id.setMinid(100);
                    id.setMaksid(99999999);
                    new DBService<>(idtabellObject.class).lagre(id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "prosjektid3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'GTIN', creates the GTIN id counter with next id 10000. A failed save is
     * printed and the marker is still written.
     */
    public void GTIN() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='GTIN'");
            if (!jdata.gotoFirst()) {
                try {

                    idtabellObject id = new idtabellObject();
                    id.setFeltnavn("GTIN");
                    id.setNesteid(10000);
                    new DBService<>(idtabellObject.class).lagre(id);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "GTIN" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'SSCC', creates the SSCC id counter with next id 10000, in the same way as
     * the GTIN counter.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "SSCC" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'kort', adds payment method 5, named "Kort" and set to be shown. A failed
     * save is printed and the marker is still written.
     */
    public void kort() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='kort'");
            if (!jdata.gotoFirst()) {
                try {
                    betalingsmateObject betalingsmate = new betalingsmateObject();
                    betalingsmate.setBetalingsmateid(5);
                    betalingsmate.setNavn("Kort");
                    betalingsmate.setVises(true);

                    new DBService<>(betalingsmateObject.class).lagre(betalingsmate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "kort" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'kort2', adds payment methods 6 and 7, both set to be shown. If saving 6
     * throws, 7 is skipped but the marker is still written.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "kort2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'tillegsvaretvungen', sets tvungen to 1 on every strukturvare row, with no
     * filter, so rows set to 0 before are switched on too.
     */
    public void tillegsvaretvungen() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='tillegsvaretvungen'");
            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("update strukturvare set tvungen=1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "tillegsvaretvungen" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'provdato', fills the paid date of commission journal rows from the posting
     * date of a matching sub-ledger line.
     */
    public void provdato() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='provdato'");
            if (!jdata.gotoFirst()) {
                try {

                    int u;
                    // For paid 2009 sub-ledger lines with ART 21 or 22, finds a line b with the
                    // same MOTPOSTNR and ART 10 or 22, and copies b's posting date into BETALTDATO
                    // of the paid commission row whose invoice number equals the line's
                    // REFERANSENR. Because ART 22 is allowed on both sides, b may be the line
                    // itself.
                    u = jdata.queryUpdateIntNoWarning("update  reskontroposter, reskontroposter b,provisjonsjournal  set provisjonsjournal.BETALTDATO=b.FORINGSDATO "
                            + " where reskontroposter.foringsaar=2009 "
                            + " and (reskontroposter.art=21 or  reskontroposter.art=22 ) "
                            + "and reskontroposter.REFERANSENR=provisjonsjournal.FAKTURANR "
                            + " and reskontroposter.MOTPOSTNR= b.MOTPOSTNR "
                            + " and (b.art=10 or b.art=22 ) "
                            + " and reskontroposter.betalt=1 "
                            + " and provisjonsjournal.betalt=1");
                    if (u != 0) {
                        System.err.println("Oppdaterte " + u + " provisjoner med betalingsdato.");
                    } else {
                        System.err.println("Ingenting \u00e5 oppdatere");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "provdato" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Deletes supplier links to items that no longer exist. This method has no marker and can run
     * repeatedly.
     */
    public void delVarelev() {
        jData jdata = provider.createJData();
        try {
            int u;
            // A varelev row with a null VAREID is not deleted, because NOT IN is not true for a
            // null value.
            u = jdata.queryUpdateIntNoWarning("delete from varelev where varelev.VAREID not in (select vareid from varer)");
            if (u != 0) {
                System.err.println("Slettet " + u + " varelev records. Varen eksisterer ikke lenger.");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * If any nulls were replaced, VERSJON2 of 'dbversjon' is reset to '0'.
     */
    public void NullValues() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='NullValues'");
            if (!jdata.gotoFirst()) {
                try {
                    int u;
                    // u sums the changed-row counts of all three updates, for example 2 + 0 + 5 =
                    // 7, and any non-zero sum triggers the version reset below.
                    u = jdata.queryUpdateIntNoWarning("update reskontroposter set motpostnr='0' where motpostnr is null");
                    u += jdata.queryUpdateIntNoWarning("update reskontroposter set referansenr='0' where referansenr is null");
                    u += jdata.queryUpdateIntNoWarning("update kontoposter set referansenr='0' where referansenr is null");
                    if (u != 0) {
                        jdata.queryUpdateIntNoWarning("UPDATE system_versjon SET VERSJON2='0' WHERE NAVN='dbversjon'");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "NullValues" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'cmsConfig', creates the repository folder path given below. A failure is
     * printed and the marker is still written, so the path is not created again later.
     */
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "cmsConfig" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets every line to one unit per package (antall_2 and antall_3 = 1, enhetsfaktor 1), so the
     * total quantity equals the count ordered or delivered. The first statement fills null counts
     * so the copy below does not carry the null forward.
     */
    public void fixFor2_5() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixFor2_51'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update linje set  antallbestilt =0 where antallbestilt is null");
                // statlinje takes its count from antalllevert and linje from antallbestilt; for
                // example a line ordered 4 ends with antall_1 4, antall 4 and enhetsfaktor 1.
                jdata.queryUpdateIntNoWarning("update statlinje set antall_1 = antalllevert, antall_2=1, antall_3=1 , antall=antalllevert, enhetsfaktor=1");
                jdata.queryUpdateIntNoWarning("update linje set antall_1 = antallbestilt, antall_2=1, antall_3=1 , antall=antallbestilt, enhetsfaktor=1");
                // The sales unit price starts equal to the unit price on both tables.
                jdata.queryUpdateIntNoWarning("update statlinje set salgsenhetspris = enhetspris");
                jdata.queryUpdateIntNoWarning("update linje  set salgsenhetspris = enhetspris");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixFor2_51" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Gives every employee seller the rights to every order type status. Rights names are the
     * prefix plus the order type id.
     */
    public void fixOrdreRights() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='OrderRights'");
            if (!jdata.gotoFirst()) {
                // When security is off, no rights are granted but the marker is still written, so
                // turning security on later does not run this again.
                if (Workbench.IsSecurityEnabled()) {
                    DBService su = new DBService<selgerObject>(selgerObject.class);
                    su.addPersistentWhere("ansatt", "1", "=");
                    List l = su.getAll(false).getLinjer();
                    String m = RightsTreeMenu.RIGHTSTYPE_ORDRESTATUS;
                    DBService s = new DBService<ordretypeObject>(ordretypeObject.class);
                    List li = s.getAll().getLinjer();
                    // Every order type is paired with every employee seller; for example 3 order
                    // types and 4 sellers give 12 calls to addRightsToUser.
                    for (Object o : li) {
                        ordretypeObject ot = (ordretypeObject) o;
                        for (int i = 0; i < l.size(); i++) {
                            selgerObject v = (selgerObject) l.get(i);
                            SecurityUtils.addRightsToUser(m + ot.getOrdretypeid(), v, 1);
                        }
                    }
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "OrderRights" + "',1)");
            }
        } finally {
            jdata.close();

        }
    }

    /**
     * Gives employees rights to the top two levels of the report tree, named "report_" plus the
     * node text.
     */
    public void fixReportRights() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ReportRights'");
            if (!jdata.gotoFirst()) {
                // As in fixOrdreRights, the marker is written even when security is off, so no
                // rights are granted from this step if security is turned on later.
                if (Workbench.IsSecurityEnabled()) {
                    DBService s = new DBService<selgerObject>(selgerObject.class);
                    s.addPersistentWhere("ansatt", "1", "=");
                    List l = s.getAll(false).getLinjer();
                    String m = "report_";
                    XmlReportTree t = new XmlReportTree();
                    // The tree is built from the report definition file; only the root's children
                    // and their children are visited, so deeper report nodes get no rights here.
                    JTree cv = t.getTree("resources/commons/reports.xml", true);
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) cv.getModel().getRoot();
                    Enumeration e = n.children();
                    while (e.hasMoreElements()) {
                        DefaultMutableTreeNode zx = (DefaultMutableTreeNode) e.nextElement();
                        for (int i = 0; i < l.size(); i++) {
                            selgerObject v = (selgerObject) l.get(i);
                            // DefaultMutableTreeNode.toString returns the text of its user object,
                            // so the right name is "report_" followed by that node's text.
                            SecurityUtils.addRightsToUser(m + zx.toString(), v, 1);
                        }
                        Enumeration e2 = zx.children();
                        while (e2.hasMoreElements()) {
                            TreeNode z2 = (TreeNode) e2.nextElement();
                            for (int i = 0; i < l.size(); i++) {
                                selgerObject v = (selgerObject) l.get(i);
                                SecurityUtils.addRightsToUser(m + z2.toString(), v, 1);
                            }
                        }
                    }

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "ReportRights" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates voucher type 23 as a copy of the type loaded by hente(4, 21). The dbkey is cleared
     * so the save inserts a new row.
     */
    public void fixBilagsart() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='bilagsart'");
            if (!jdata.gotoFirst()) {

                DBService s = new DBService<bilagsartObject>(bilagsartObject.class);
                // Not inside a try: if loading or saving throws, the marker is not written and the
                // step runs again on the next start.
                s.hente(4, 21);
                bilagsartObject a = (bilagsartObject) s.getModel();
                a.setDbkey(null);
                a.setBilagsartid(23);
                a.setNavn("Kasseoppgj\u00f8r");
                s.lagre(a);
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "bilagsart" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets the delivered quantity to the FIFO total, only for stock-controlled lines with orders
     * of type 400 or 500.
     */
    public void fixLevAntall() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='levantall'");
            if (!jdata.gotoFirst()) {
                try {

                    // A line with no FIFO rows gets a null delivered quantity, because SUM over no
                    // rows gives null in SQL.
                    jdata.queryUpdateIntNoWarning("update linje,hode set linje.ANTALLLEVERT=(select sum(antall) from varefifo where varefifo.hodeid=linje.hodeid and varefifo.linjeid=linje.linjeid) where linje.LAGERSTYRING=1 and linje.ANTALLBESTILT>0 and linje.hodeid=hode.hodeid and (hode.ORDRETYPEID=400 or hode.ORDRETYPEID=500) ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "levantall" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Loads the payment base data only if the table is empty, but marks the step done either way.
     */
    public void payment() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='payment'");
            if (!jdata.gotoFirst()) {
                // Any row at all in payment, even a single one, counts as filled and skips the
                // load.
                jdata.query("select * from payment");
                if (!jdata.gotoFirst()) {
                    System.err.print("Oppgraderer payment..");
                    createSqlGrunnData.createAndDeleteGrunndataForTable("payment", provider);
                    System.err.println("ferdig");
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "payment" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Because the marker includes the database version, this runs once after each version change.
     */
    public void nyVersjon() {
        jData jdata = provider.createJData();
        try {
            // Example: with versjon 42 the marker id is 'versionUppgrade42', so a new version
            // value finds no row and runs the step again.
            jdata.query("SELECT utfort FROM system_uppgrade where id='versionUppgrade" + versjon + "'");
            if (!jdata.gotoFirst()) {
                // Neither call is inside a try, so if validation or the reload throws, the marker
                // is not written and the step runs again on the next start.
                fifoUtils.validateFifoAndLokasjon();
                System.err.print("Oppgraderer rapporter..");
                createSqlGrunnData.createAndDeleteGrunndataForTable("rapporter", provider);
                System.err.println("ferdig");

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "versionUppgrade" + versjon + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'cresco', adds company account 2001 for one card type with eksternid '1',
     * through the String form of insertFirmakonto, so it lands on ledger 1910.
     */
    private void cresco_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='cresco'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    insertFirmakonto(2001, "Cresco", "1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "cresco" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'bankkort', adds one company account per card type. Each id is 1000 plus
     * its card code, for example 1003 with code '3'. If one insert throws, the rest are skipped
     * but the marker is still written.
     */
    private void bankkort_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='bankkort'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "bankkort" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'innkjopx', adds company accounts 10 and 11, both on ledger account 4260.
     * If the first insert throws, the second is skipped but the marker is still written.
     */
    private void innkjop_firmakonto() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='innkjopx'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer firmakonto");
                    }
                    insertFirmakonto(10, "Frakt og spedisjon", 4260);
                    insertFirmakonto(11, "Toll og avgifter", 4260);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "innkjopx" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Card accounts always use ledger account 1910; eksternid holds the card code.
     */
    private void insertFirmakonto(int id, String navn, String eksternid) {
        jData jdata = provider.createJData();
        try {
            String v = "INSERT INTO firmakonto (FIRMAKONTOID,NAVN,KONTONR,EKSTERNID) VALUES (";
            String v2 = ")";
            // Example: (1003, name, "3") builds VALUES ('1003','name','1910','3'); every value,
            // numbers included, is sent as a quoted string.
            jdata.queryUpdateIntNoWarning(v + "'" + id + "','" + navn + "','1910','" + eksternid + "'" + v2);
        } finally {
            jdata.close();
        }
    }

    /**
     * This form stores eksternid as 0.
     */
    private void insertFirmakonto(int id, String navn, int kontonr) {
        jData jdata = provider.createJData();
        try {
            String v = "INSERT INTO firmakonto (FIRMAKONTOID,NAVN,KONTONR,EKSTERNID) VALUES (";
            String v2 = ")";
            // Example: (10, name, 4260) builds VALUES ('10','name','4260','0').
            jdata.queryUpdateIntNoWarning(v + "'" + id + "','" + navn + "','" + kontonr + "','" + 0 + "'" + v2);
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'synligFix', sets SYNLIG '1' on every linje and statlinje row whose
     * GRUPPEID is 0. A failure is printed and the marker is still written.
     */
    private void synligevarerFix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='synligFix'");
            if (!jdata.gotoFirst()) {

                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer synlig");
                    }
                    jdata.queryUpdateInt("UPDATE linje SET SYNLIG='1' where GRUPPEID=0");
                    jdata.queryUpdateInt("UPDATE statlinje SET SYNLIG='1' where GRUPPEID=0");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "synligFix" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'AboFix', copies the subscription period from and to dates from each order
     * header onto its lines. Only lines whose period end is still null and where both header and
     * line have a non-zero ABOID are changed. A failure is printed and the marker is still
     * written.
     */
    private void aboFix() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='AboFix'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer abo");
                    }
                    jdata.queryUpdateInt("update linje,hode set linje.ABOPERIODEFRA=hode.ABOFRA ,linje.ABOPERIODETIL=hode.ABOTIL where hode.ABOID!=0 and linje.ABOID!=0 and linje.ABOPERIODETIL is null and hode.HODEID=linje.HODEID");
                    System.err.println("Kj\u00f8rer abo konvert...");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "AboFix" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'innpris', recalculates the FIFO cost price of each item that has a
     * varefifo row with status2 9999. The query has no DISTINCT, so an item with several such rows
     * is recalculated once per row. Any exception ends the loop without a message and the marker
     * is still written.
     */
    private void innpris() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='innpris'");
            if (!jdata.gotoFirst()) {
                try {
                    if (progress != null) {
                        progress.setProgressText("Oppdaterer varefifo priser");
                    }
                    jdata.query("select vareid from varefifo where status2=9999");
                    if (jdata.gotoFirst()) {
                        do {
                            FifoKost.calculateNewPrice(jdata.getPropertyString("vareid"));
                        } while (jdata.gotoNext());
                    }
                } catch (Exception ex) {

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "innpris" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'beveg', runs the stock movement cleanup once. The progress calls have
     * their own try, so a failure there does not skip the cleanup; a failure in the cleanup itself
     * is swallowed and the marker is still written.
     */
    private void konvertBevegelse() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='beveg'");
            if (!jdata.gotoFirst()) {
                try {
                    try {
                        if (progress != null) {
                            progress.setProgressText("Konverterer varebevegelse.. - Dette kan ta litt tid..");
                            progress.setIndeterminate(true);
                        }
                    } catch (Exception e) {
                    }
                    RyddVarebevegelse.startRydding();
                } catch (Exception ex) {

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "beveg" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Runs only after sletteGammelVarerLev has marked 'varerLev2'. A conversion error is swallowed
     * and the step is still marked done.
     */
    public void kovertVarelev() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='varerLev2'");
            if (jdata.gotoFirst()) {
                // The same jdata is reused for the second lookup, because the first result is only
                // needed to decide whether to go on.
                jdata.query("SELECT utfort FROM system_uppgrade where id='konvertLeverandorer'");
                if (!jdata.gotoFirst()) {
                    try {
                        konverterLeverandor.konverterLeverandor();
                    } catch (Exception ex) {

                    }
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "konvertLeverandorer" + "',1)");
                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * A failed drop is ignored, so the marker is written even if the table was already gone.
     */
    private void sletteGammelVarerLev() {
        jData jdata = provider.createJData();

        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='varerLev2'");

            if (!jdata.gotoFirst()) {
                try {
                    jdata.queryUpdateIntNoWarning("DROP TABLE varerlev");
                } catch (Exception ex) {

                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "varerLev2" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Runs every start: a currency factor of 0 is set to 1, which is the neutral factor.
     */
    private void kontrollVFaktor() {
        jData jdata = provider.createJData();

        try {

            jdata.queryUpdateIntNoWarning("UPDATE hode SET vfaktor=1 where vfaktor=0");
            jdata.queryUpdateIntNoWarning("UPDATE linje SET valutafaktor=1 where valutafaktor=0");
        } finally {
            jdata.close();
        }
    }

    /**
     * Opens the company or user form when either is missing. A user without a dbkey is let through
     * only in developer mode.
     */
    public void firmaogbruker() {

        try {
            boolean test = false;

            // Both checks can open a form; with no company and no user, the company form is set
            // first and then the seller form, so the seller form is the view left active.
            if (Workbench.getFirma() == null) {
                UpdateManager.INSTANCE.setCurrentView(forms_2.form_firma);
                UpdateManager.INSTANCE.getMainForm().activate();
                test = true;
            } else if (Workbench.getFirma().getNavn() == null || Workbench.getFirma().getNavn().length() == 0) {
                UpdateManager.INSTANCE.setCurrentView(forms_2.form_firma);
                UpdateManager.INSTANCE.getMainForm().activate();
                test = true;
            }

            if (Workbench.getUser() == null) {

                UpdateManager.INSTANCE.setCurrentView(forms_2.form_selger);
                UpdateManager.INSTANCE.getMainForm().activate();
                test = true;
            } else if (Workbench.getUser().getDbkey() == null) {
                if (!Workbench.isDeveloperMode()) {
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
     * Not called from mainKontroll.
     */
    public void slettGamleTabeller() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='gamletabeller'");
            if (!jdata.gotoFirst()) {
                // The drops are not inside a try; if one throws, the remaining drops and the
                // marker are skipped and the step starts over next time.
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

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "gamletabeller" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates a project order (order type 20000) for each project that has none.
     */
    public void FixProsjekt() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='prosjordre'");
            if (!jdata.gotoFirst()) {
                jdata.query("select prosjekt.PROSJEKTID, prosjekt.NAVN,prosjekt.PASSIV from prosjekt where prosjekt.prosjektid not in ( select distinct  hode.prosjektid from hode where hode.ordretypeid=20000)");
                if (jdata.gotoFirst()) {
                    do {
                        String prosjektid = jdata.getPropertyString("PROSJEKTID");
                        // getOrderObjectForProject is called once per project without an order of
                        // type 20000; its return value is not kept.
                        ProjectUtil.getOrderObjectForProject(prosjektid);
                    } while (jdata.gotoNext());
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "prosjordre" + "',1)");
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * Under the marker 'tempus12', reworks stock-controlled, expensed order lines with MVAKODEID 3
     * accepted after a fixed timestamp. Each line gets its delivered quantity from the stock
     * reserved against it, is marked picked, and has any remainder adjusted; then its FIFO rows
     * with innkjopstatus 0 are logged and deleted, and status2 2 is set on the rest. Nothing
     * outside the inner catch stops an exception, so a failure leaves the marker unwritten.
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

                        // The delivered quantity becomes the stock reserved against this item,
                        // order and line, and it is saved before the line is marked picked.
                        BigDecimal m = lager.getAntallLagervarerReservertMotLinje(ll.getVareid(), ll.getHodeid(), ll.getLinjeid());

                        ll.setAntalllevert(m);
                        new DBService<>(linjeObject.class).lagre(ll);
                        lager.setLinjeTilPlukket(ll, false, lager._ALLE, true);

                        System.out.println("Antall Rest: " + ll.getAntallrest() + ", vareid: " + ll.getVareid());
                        if (ll.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
                            // The remainder is adjusted only when it is non-zero after the line
                            // has been marked picked.
                            lager.justerInnRest(ll);
                        }

                        // A second jData runs the delete and update, so the outer cursor over the
                        // lines keeps its result.
                        jData ds = provider.createJData();
                        try {
                            // The inner catch lets the status2 update below still run if logging
                            // or the delete throws.
                            try {
                                FifoLogger.createFifoLogRecord(FifoLogger.type_sold, ll.getInnkjopsnr(), ll.getLinjeid(), "UpdateforbrukToRegnskap");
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "tempus12" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The marker is written even on licences that are not trelast, so the conversion is not tried
     * again there.
     */
    public void ConvertTrelastPakker() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='pakke_convert9'");
            if (!jdata.gotoFirst()) {
                if (Workbench.isTrelast()) {
                    TrelastConvert.convertPakker();
                } else {
                    System.err.println("Dette er ikke en trelast lisens");
                }
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "pakke_convert9" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'enhet_convert9', runs UnitUtil.fixEnhetFromOldEnhet once. There is no try
     * here, so a failure leaves the marker unwritten and the conversion runs again next start.
     */
    public void FixEnhet() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='enhet_convert9'");
            if (!jdata.gotoFirst()) {
                UnitUtil.fixEnhetFromOldEnhet();
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "enhet_convert9" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Under the marker 'fixFraktM3', copies each customer's fraktkost_m3 onto every order of that
     * customer. Orders whose customer has no row in kunde are not joined and keep their value.
     */
    public void fixFraktM3() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixFraktM3'");
            if (!jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("update hode,kunde set hode.fraktkost_m3=kunde.fraktkost_m3 where hode.kundeid=kunde.kundeid");
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixFraktM3" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Uses a second jData for the updates so the cursor over the ledger lines stays open while
     * rows are updated. A bank id of 0 means none was found, and that line is left as it is.
     */
    public void fixLevBankkonto_on_resko() {

        jData jdata = provider.createJData();
        jData jdata2 = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='fixLevBankkonto_on_resko3'");
            if (!jdata.gotoFirst()) {
                // Reads only sub-ledger lines with reskontrotype 1 that are linked to a workflow
                // document (WF_DOCUMENT_ID not 0).
                jdata.query("select WF_DOCUMENT_ID, reskontroposter.RESKONTROPOSTERID, reskontronr from reskontroposter where reskontroposter.WF_DOCUMENT_ID  <> 0 and reskontrotype=1");
                if (jdata.gotoFirst()) {
                    do {
                        int bankid = leverandorUtil.getBankAccountFromWfInvoice(jdata.getPropertyint("WF_DOCUMENT_ID"));
                        if (bankid != 0) {
                            jdata2.queryUpdateInt(""
                                    + "UPDATE `reskontroposter` SET "
                                    + "`BANKKONTO_LEVERANDOR_ID`='"
                                    + bankid + "'"
                                    + " WHERE (`RESKONTROPOSTERID`='"
                                    + jdata.getPropertyint("RESKONTROPOSTERID") + "')");
                        }

                    } while (jdata.gotoNext());
                }

                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "fixLevBankkonto_on_resko3" + "',1)");
            }
        } finally {
            // Both cursors are closed here, even when the marker already existed and jdata2 was
            // never used.
            jdata.close();
            jdata2.close();
        }

    }

    /**
     * Only the unit ids listed here get EHF codes; comparison ignores case.
     */
    private void fixEHFUnit() {
        jData jdata = provider.createJData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='ehfunit4'");
            if (!jdata.gotoFirst()) {
                DBService s = new DBService<enhetObject>(enhetObject.class);
                ModelList all = s.getAll();
                List linjer = all.getLinjer();
                // Each unit id is tested against the five ids in turn, and a unit is saved only
                // when one of them matches; all other units are loaded but left unchanged.
                for (Object object : linjer) {
                    enhetObject e = (enhetObject) object;
                    // equalsIgnoreCase makes 'STK' and 'stk' match alike, so one unit row gets the
                    // code whatever case its id is stored in.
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
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('" + "ehfunit4" + "',1)");
            }
        } finally {
            jdata.close();
        }
    }
}
