/*
 * Imports Jernia supplier data into the local tables: merchandise groups become catalogue entries,
 * suppliers and items are created or updated, and campaign lines become time-limited prices on the
 * firm's standard fixed-price agreement. The package-visible import methods each loop over a
 * parsed list and hand each element to a private create-or-update routine, which saves through a
 * fresh DBService. Rows created here are marked as created by JERNIA. Every import method returns
 * true once its loop ends; errors surface only as exceptions from the called services.
 */
package com.garrevex.olfi.modules.varer.imports.jernia;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.sokegruppe1Object;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.pris.FastprisOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.List;

public class JerniaToGarrevexMapper {

    /**
     * Upserts one catalogue entry per group, in list order, so a later group with the same number
     * overwrites the name written by an earlier one.
     */
    static boolean importMerchandiseGroup(List<JerniaMerchandiseGroup> jerniaMerchandiseGroup) {
        for (JerniaMerchandiseGroup jerniaMerchandiseGroup1 : jerniaMerchandiseGroup) {
            createUpdateVarekatalog(jerniaMerchandiseGroup1);
        }
        return true;
    }

    /**
     * Looks the entry up by the Jernia group number. A missing row, or a row without a database
     * key, counts as new. An existing entry only has its name refreshed.
     */
    private static void createUpdateVarekatalog(JerniaMerchandiseGroup merchandiseGroup) {
        DBService<varekatalogObject> varekatalogService = new DBService<>(varekatalogObject.class);
        varekatalogObject objectbyId = varekatalogService.getObjectbyId(merchandiseGroup.getVaregruppe());
        varekatalogObject ny;
        if (objectbyId == null || objectbyId.getDbkey() == null) {
            ny = varekatalogService.ny();
            ny.setVarekatalogid(merchandiseGroup.getVaregruppe());
            ny.setNavn(merchandiseGroup.getVaregruppenavn());
            ny.setOpprettetav("JERNIA");
            varekatalogService.lagre(ny);
        } else {
            ny = objectbyId;
            ny.setNavn(merchandiseGroup.getVaregruppenavn());
            varekatalogService.lagre(ny);
        }

    }

    /**
     * Same upsert as the catalogue entry, but for varegruppe: the id is the group number as text,
     * and the parent is forced to "0" on both paths, so the group always sits at the top level.
     */
    private static void createUpdateVaregruppe(JerniaMerchandiseGroup merchandiseGroup) {
        DBService<varegruppeObject> varegruppeService = new DBService<>(varegruppeObject.class);
        varegruppeObject objectbyId = varegruppeService.getObjectbyId(merchandiseGroup.getVaregruppe());
        varegruppeObject ny;
        if (objectbyId == null || objectbyId.getDbkey() == null) {
            ny = varegruppeService.ny();
            ny.setVaregruppeid(merchandiseGroup.getVaregruppe() + "");
            ny.setNavn(merchandiseGroup.getVaregruppenavn());
            ny.setOpprettetav("JERNIA");
            ny.setParentid("0");
            varegruppeService.lagre(ny);
        } else {
            ny = objectbyId;
            ny.setNavn(merchandiseGroup.getVaregruppenavn());
            ny.setParentid("0");
            varegruppeService.lagre(ny);
        }

    }

    /**
     * Suppliers whose number is in eList are skipped entirely, so none of their items are created,
     * updated or passivated.
     */
    static boolean importMerchandise(List<JerniaMerchandise> jerniaMerchandise, BigDecimal salsPriceFactor, String merchandiseIdPrefix, List<Integer> eList) {
        int count = 0;
        for (JerniaMerchandise merchandise : jerniaMerchandise) {
            if (!eList.contains(merchandise.getLeverandor())) {
                createUpdateJerniaMerchandise(merchandise, merchandiseIdPrefix, salsPriceFactor);
                count++;
            }
        }
        return true;
    }

    /**
     * Lines whose item text matches no item's search name are skipped. Every other line gets a
     * campaign price from its own from and to dates.
     */
    static boolean importCampaign(JerniaMerchandiseCampaign campaign) {
        for (JerniaMerchandiseCampaignLine campaignLine : campaign.getCampaignLines()) {
            String merchId = getItemNumber(campaignLine.getIdNrOrVareNr());
            if (merchId == null) {
                // Skip lines whose item is not known
                continue;
            }
            BigDecimal mvaprosent = vareUtil.getMvaprosent(merchId);
            // Converts the price including VAT to a price without it: divide by (100 + VAT
            // percent), rounded to 4 decimals, then multiply by 100. For example 199 at 25 % gives
            // 199 / 125 = 1.5920, then 159.2000.
            BigDecimal price = campaignLine.getTilbudspris().divide(new BigDecimal(100).add(mvaprosent), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            FastprisOppslag.setPriceOnKampanjeAvtale(Workbench.getFirma().getStdfastprisavtaleid(), merchId, price, campaign.getKampanjeNr() + "", campaign.getKampanjeNavn(), campaignLine.getFraDato(), campaignLine.getTilDato());

        }
        return true;
    }

    /**
     * Maps a Jernia item number or EAN to the local item id by matching the SOKENAVN column, which
     * createUpdateJerniaMerchandise fills with the same value. Returns null when no row matches;
     * with several matches the first row wins.
     */
    private static String getItemNumber(String itemnumber) {
        jData data = new jData();
        try {
            // Doubling single quotes keeps the value inside the quoted SQL literal.
            String escapedItemnumber = itemnumber == null ? null : itemnumber.replace("'", "''");
            data.query("select varer.VAREID from varer where varer.SOKENAVN='" + escapedItemnumber + "'");
            if (!data.gotoFirst()) {
                return null;
            }

            return data.getPropertyString("VAREID");
        } finally {
            // Closes the query on both the found and the not-found return.
            data.close();
        }

    }

    static boolean importSuppliers(List<JerniaSupplier> jerniaSupplier, List<Integer> excludeList) {
        for (JerniaSupplier supplier : jerniaSupplier) {
            if (excludeList.contains(supplier.getLeverandorNr())) {
                continue;
            }
            createUpdateLeverandor(supplier);
        }
        return true;
    }

    /**
     * A delete flag marks an existing supplier passive instead of removing it, and is ignored when
     * the supplier is unknown. Organisation number and supplier id are set only when the row is
     * created; the contact fields below are overwritten on every run.
     */
    private static void createUpdateLeverandor(JerniaSupplier supplier) {
        DBService<leverandorObject> leverandorService = new DBService<>(leverandorObject.class);

        leverandorObject l = getLeverandorByJerniaObject(supplier);

        if (l != null && supplier.isDelete()) {
            l.setPassiv(true);
            leverandorService.lagre(l);
            return;
        }

        if (l == null && supplier.isDelete()) {
            return;
        }
        if (l == null) {
            l = leverandorService.ny();
            MalStore.setDefaultMalOnObject(l);
            l.setOpprettetav("JERNIA");
            l.setNotater("Opprettet fra Jernia import\n");
            l.setOrgnr(supplier.getOrgnummer());
            l.setLeverandorid(supplier.getLeverandorNr());
        }
        // The Jernia supplier number is also stored as the EAN number, which is what the EAN
        // fallback in getLeverandorByJerniaObject searches on.
        l.setEannr(supplier.getLeverandorNr() + "");
        l.setEmail(supplier.getEmail());
        l.setNavn(supplier.getLeverandorNavn());
        l.setAdresse1(supplier.getLeverandorAddresse1());
        l.setAdresse2(supplier.getLeverandorAddresse2());
        l.setAdresse3(supplier.getLeverandorAddresse3());
        l.setPostnrid(supplier.getPostnr() + "");
        l.setPoststed(supplier.getPoststed());
        l.setTelefon(supplier.getTelefon());
        l.setTelefax(supplier.getTelefax());
        leverandorService.lagre(l);

        // A non-empty account number is added only when leverandorUtil does not already accept it
        // for this supplier, so re-running the import does not add the same account twice.
        if (supplier.getKonto() != null && !supplier.getKonto().isEmpty()) {
            if (!leverandorUtil.isBankAccountValidForSupplier(l.getLeverandorid(), supplier.getKonto())) {
                leverandorUtil.addBankAccountToSupplier(l.getLeverandorid(), supplier.getKonto(), false);
            }
        }

    }

    /**
     * Tries three keys in turn and stops at the first hit: supplier number, then EAN number
     * (skipped when the number is 0), then organisation number. A NotFoundException from the
     * organisation lookup leaves the result null, so the caller creates a new supplier.
     */
    private static leverandorObject getLeverandorByJerniaObject(JerniaSupplier supplier) {
        leverandorObject lev = null;

        //Get by supplier number
        lev = leverandorUtil.getLeverandor(supplier.getLeverandorNr());

        //Try by EAN number
        if (supplier.getLeverandorNr() != 0) {
            if (lev == null) {
                lev = leverandorUtil.getLeverandorByEanNr(supplier.getLeverandorNr());
            }
        }
        if (lev == null) {
            try {
                //Get supplier by organization number
                int deepGetSupplierByOrganizationNumber = leverandorUtil.deepGetSupplierByOrganizationNumber(supplier.getOrgnummer());

                if (deepGetSupplierByOrganizationNumber != 0) {
                    lev = leverandorUtil.getLeverandor(deepGetSupplierByOrganizationNumber);
                }
            } catch (NotFoundException ex) {
            }
        }
        return lev;

    }

    /**
     * The local item id is the prefix plus varenavn2, and the search name is the Jernia id or EAN.
     * A null prefix is treated as empty.
     */
    private static void createUpdateJerniaMerchandise(JerniaMerchandise m, String prefix, BigDecimal paaslag) {
        m.getLeverandor();
        if (prefix == null) {
            prefix = "";
        }

        // A non-zero value in either discontinued field marks an existing item passive and stops
        // there. Unknown discontinued items are not created.
        if (m.getUtgatt1() != 0 || m.getUtgatt2() != 0) {

            varerObject vare = vareUtil.getVare(prefix + m.getVarenavn2());
            if (vare != null) {
                vare.setPassivkode(true);
                new DBService<>(varerObject.class).lagre(vare);
            }

            return;
        }
        // Without varenavn2 no item id can be built, so the line is dropped.
        if (m.getVarenavn2() == null || m.getVarenavn2().length() == 0) {
            return;
        }

        vareUtil.doItemExist(prefix + m.getIdOrEan());
        DBService<varerObject> varerService = new DBService<>(varerObject.class);
        varerObject v = null;
        if (!vareUtil.doItemExist(prefix + m.getVarenavn2())) {
            v = varerService.ny();

            // When ExistUtils reports a varer record for the supplier's item number, that existing
            // item is reused and gets the default template instead of the fresh object.
            if (ExistUtils.doRecordExist(m.getLeverandorsVareNummer(), "varer")) {
                System.err.println("Her går det gæli - varen eksisterer fra før!!!!!!!");
                v = vareUtil.getVare(m.getLeverandorsVareNummer());
                MalStore.setDefaultMalOnObject(v);

            } else {
                v.setVareid(prefix + m.getVarenavn2());

            }

        } else {
            v = vareUtil.getVare(prefix + m.getVarenavn2());
        }
        v.setVarenavn(m.getVarenavn1());
        v.setSokenavn(m.getIdOrEan());
        v.setHyllenavn(m.getBongTekst());
        v.setLeverandorid(m.getLeverandor());
        v.setLeverandorvarenr(m.getLeverandorsVareNummer());
        v.setVarekatalogid(m.getVaregruppe());
        // All imported items go into the fixed group "9999999"; the Jernia group is stored as the
        // catalogue id instead.
        v.setVaregruppeid("9999999");
        v.setEnhetsalg(m.getEnhet());

        // Creates a missing sales unit on the fly, using the unit code as both id and name.
        if (EnhetUtil.doEnhetExist(m.getEnhet()) == false) {
            EnhetUtil.createEnhet(m.getEnhet(), m.getEnhet());
        }

        v.setAntipakning(m.getAntallPerEnhet());
        v.setMinbestilling(m.getMinsteBestillingsEnhet().intValue());
        v.setVolum(m.getKubikk());
        v.setVekt(m.getVekt());
        v.setNobbnr(m.getNobbNr());

        JerniaMerchandisePrice priceInformation = m.getPriceInformation();
        v.setInnkjopspris(priceInformation.getInnpris());

        if (paaslag != null && paaslag.compareTo(BigDecimal.ZERO) != 0) {
            //Add markup
            BigDecimal add = BigDecimal.ONE.add(paaslag.divide(new BigDecimal(100), 5, BigDecimal.ROUND_HALF_UP));
            BigDecimal p = priceInformation.getUtpris().multiply(add);

            //Round to whole units
            p = p.setScale(0, BigDecimal.ROUND_HALF_UP);
            v.setSalgsprisinkmva(p);

        } else {
            v.setSalgsprisinkmva(priceInformation.getUtpris().setScale(0, BigDecimal.ROUND_HALF_UP));
        }

        // A non-empty assortment becomes a search group whose id and name are both the assortment
        // text, created once and reused afterwards.
        if (!(m.getSortiment() == null || m.getSortiment().length() == 0)) {
            if (!ExistUtils.doRecordExist(m.getSortiment(), "sokegruppe1")) {
                DBService<sokegruppe1Object> sokegruppeService = new DBService<>(sokegruppe1Object.class);
                sokegruppe1Object sokegruppe = sokegruppeService.ny();
                sokegruppe.setNavn(m.getSortiment());
                sokegruppe.setSokegruppe1id(m.getSortiment());
                sokegruppeService.lagre(sokegruppe);
            }
        }

        FastprisOppslag.setPriceOnAvtale(Workbench.getFirma().getStdfastprisavtaleid(), v.getVareid(), v.getSalgspris());

        v.setSalgsprisinkmva(priceInformation.getUtpris());
        varerService.lagre(v);
        // The main EAN is added with true and the additional ones with false.
        vareUtil.addEanId(v.getVareid(), m.getIdOrEan(), true);
        List<String> additionalEans = m.getAdditionalEans();
        for (String ean : additionalEans) {
            vareUtil.addEanId(v.getVareid(), ean, false);
        }

        // A replacement item is linked only when that link does not already exist, so repeated
        // imports add no duplicate links.
        if (!(m.getErstatningsvare() == null || m.getErstatningsvare().length() == 0)) {
            if (vareUtil.doAlternativVareExist(v.getVareid(), m.getErstatningsvare()) == false) {
                vareUtil.addAlternateMerchandiseNoValidityCheck(v.getVareid(), m.getErstatningsvare());
            }
        }

        DBService<varelevObject> varelevService = new DBService<>(varelevObject.class);
        varelevObject vl;
        // The item-supplier link is keyed by item and supplier. The supplier item number and
        // purchase price are set only when the link is created; the name and discount agreement
        // are refreshed every run.
        vl = vareUtil.getVareLevForVare(v.getVareid(), m.getLeverandor());
        if (vl == null) {
            vl = varelevService.ny();
            vl.setLeverandorvarenr(m.getLeverandorsVareNummer());
            vl.setLeverandorid(m.getLeverandor());
            vl.setVareid(v.getVareid());
            vl.setInnkjopspris(priceInformation.getInnpris());
        }
        vl.setLeverandorvarenavn(m.getVarenavn1());
        vl.setRabattavtale(m.getInnkjopsAvtale());

        varelevService.lagre(vl);
    }

}
