/*
 * Fetches product, unit, merchandise-group and participant data from NOBB services and turns it
 * into local item, unit, group and supplier records. importNobbVare fills a caller's varerObject
 * from a NobbProduct, then saves unit rows, an optional nobb_varer row and reads documents, all
 * keyed on the item's vareid, so that id must be settled before those steps run. When a product's
 * unit or group is missing locally, the whole NOBB unit register or group structure is reloaded,
 * replacing the rows flagged as coming from NOBB. The search helpers turn NOBB product or
 * participant hits into Model arrays, optionally run as a task in a progress dialog.
 */
package com.garrevex.olfi.modules.varer.nobb;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.nobb_varegruppeObject;
import com.garrevex.dataObjects.nobb_varerObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.nobb.NobbPriserService;
import com.garrevex.nobb.NobbRegisterService;
import com.garrevex.nobb.NobbSearchResult;
import com.garrevex.nobb.NobbSearchType;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.product.NobbDocument;
import com.garrevex.nobb.product.NobbProduct;
import com.garrevex.nobb.product.NobbSupplier;
import com.garrevex.nobbcache.client.NobbCacheService;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.vgr.VaregruppeUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;

import common.schemas.nobb._6.VareTekstType;

import deltager.schemas.nobb._6.AdresseDataType;
import deltager.schemas.nobb._6.DeltagerListe;
import deltager.schemas.nobb._6.DeltagerType;

import enhet.schemas.nobb._6.EnhetsRegisterType;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import pris.schemas.nobb._6.PrisDatoType;
import pris.schemas.nobb._6.PrisType;

import varegruppestruktur.schemas.nobb._6.HovedgruppeType;
import varegruppestruktur.schemas.nobb._6.OvergruppeType;
import varegruppestruktur.schemas.nobb._6.VaregruppeType;

/**
 * Stateless holder of static helpers; the internal supplier and producer ids it compares against
 * are read from NobbOptionsPage on each call.
 */
public class NobbUtil {

    /**
     * Refreshes only the unit rows for v from a fresh NOBB lookup; a null or empty nobbnr returns
     * before any service call.
     */
    public static void updateNobbEnehetOnVare(varerObject v) throws IOException {
        if (v.getNobbnr() == null || v.getNobbnr().length() == 0) {
            return;
        }
        NobbProduct np = NobbVareService.getProduct(v.getNobbnr());

        importUpdateEnhet(np.getSupplierContent(), v);
    }

    /**
     * Fills v in place along one of two paths, chosen by whether a local varenr is already mapped
     * to nobbNummer. In the mapped path, failures while saving units, the nobb_varer row or
     * documents are printed and swallowed. In the unmapped path, unit and document errors reach
     * the caller, no nobb_varer row is written and nobbtype is left unchanged.
     */
    public static void importNobbVare(varerObject v, String nobbNummer) throws IOException, Exception {
        NobbProduct np = NobbVareService.getProduct(nobbNummer);
        //Sjekk om intern lev finnes for vare.
        String vnr = vareUtil.getVarenrFromNobb(nobbNummer);

        if (vnr != null) {
            //Vare allerede oversatt til eget artikkelnr/varenummer. 
            if (v.getVareid() != null && v.getVareid().length() != 0 && !vnr.equalsIgnoreCase(v.getVareid())) {
                throw new Exception("Nobb eksisterer mot en annen vare, " + vnr);
            }
            //Hvilken type er nobbvaren.. Generisk, Internleverandør eller Produsent??
            v.setNobbtype(getNobbVareType(np));
            v.setVarenavn(np.getProductName());
            // The second product text (index 1) becomes the search name; with fewer than two
            // texts, sokenavn keeps its old value.
            if (np.getProductText().size() > 1) {
                List<VareTekstType> texts = np.getProductText();
                v.setSokenavn(texts.get(1).getTekst());
            }
            if (v.getVareid() == null || v.getVareid().length() == 0) {

                // The mapped varenr is a fallback only. It never overwrites a vareid
                // already set.
                v.setVareid(vnr);
            }

            v.setEnhetsalg(np.getPriceUnit());

            // Only when NOBB groups are the primary grouping: a product group missing from the
            // local table triggers a full reload of the NOBB structure into varegruppe before the
            // id is assigned.
            if (NobbOptionsPage.isNobbMerchandiseGroupPrimaryGrouping()) {
                if (!VaregruppeUtil.doVaregruppeExist(np.getProductGroupId())) {
                    imoportVaregrupperToNobbVaregrupper(false);
                }
                v.setVaregruppeid(np.getProductGroupId());
            }
            v.setEnhetsstyring(true);
//Kopier innhold i np til varer og nobb_varer
            try {
                // These steps key their rows on v.getVareid(), which was settled just above, so
                // the unit rows and the nobb_varer row land under the same id.
                importUpdateEnhet(np.getSupplierContent(), v);
                updateNobbDataOnvare(v.getVareid(), np);
                importUpdateDocuments(np.getProductDocuments(), v);
            } catch (Exception e) {

                // If the unit import throws, the nobb_varer row and documents are skipped. The
                // fields already set on v stay set, and the caller gets no signal.
                e.printStackTrace();
            }

        } else {
            //Vare er ikke oversatt til eget artikkelnr/varenummer
            v.setVarenavn(np.getProductName());
            if (np.getProductText().size() > 1) {
                List<VareTekstType> texts = np.getProductText();
                v.setSokenavn(texts.get(1).getTekst());
            }

            // Falls back to the producer's own product number when the caller gave no vareid; the
            // supplier loop below can still replace it.
            if (v.getVareid() == null || v.getVareid().length() == 0) {

                v.setVareid(np.getProducerProductId());
            }

            v.setEnhetsalg(np.getPriceUnit());
            v.setNobbnr(np.getNobbNumber());

            if (NobbOptionsPage.isNobbMerchandiseGroupPrimaryGrouping()) {
                if (!VaregruppeUtil.doVaregruppeExist(np.getProductGroupId())) {
                    imoportVaregrupperToNobbVaregrupper(false);
                }
                v.setVaregruppeid(np.getProductGroupId());
            }
            v.setEnhetsstyring(true);

            //Bruk intern leverandørs artikkelnr som varenr.
            List<NobbSupplier> supplierContent = np.getSupplierContent();
            // The internal supplier's article number overrides any vareid set above. With several
            // matching entries the last one wins. Units are saved afterwards under the resulting
            // vareid.
            for (NobbSupplier nobbSupplier : supplierContent) {
                // Supplier numbers are compared case-sensitively here, while getNobbVareType
                // ignores case.
                if (nobbSupplier.getSupplierNumber().equals(NobbOptionsPage.getNobbMerchandiseOwnerId())) {
                    v.setVareid(nobbSupplier.getSupplierProductNumber());
                }
            }

            // Units are saved under the vareid left by the loop above; documents are only read.
            importUpdateEnhet(np.getSupplierContent(), v);
            importUpdateDocuments(np.getProductDocuments(), v);

        }

    }

    /**
     * Returns 3 when the producer id equals the configured producer id (ignoring case). Otherwise
     * it returns 2 when any supplier entry matches the configured supplier id, and 0 when neither
     * matches. The producer check runs first, so a product matching both gets 3.
     */
    private static int getNobbVareType(NobbProduct np) {
        String internal = getInternalNobbSupplierId();
        String internalPodusentId = getInternalPodusentId();
        if (np.getProducerId().equalsIgnoreCase(internalPodusentId)) {
            return 3;
        }
        //Sjekk om vi har egen lev!!
        List<NobbSupplier> supplierContent = np.getSupplierContent();
        for (NobbSupplier nobbSupplier : supplierContent) {

            if (nobbSupplier.getSupplierNumber().equalsIgnoreCase(internal)) {

                return 2;
            }

        }
        //Det finnes ikkje lev i Olfi!!!
        return 0;

    }

    /**
     * Resolves the NOBB number stored for varenr, fetches that product and delegates. IOException
     * is logged at SEVERE and nothing is written.
     */
    public static void updateNobbDataOnvare(String varenr) {
        try {
            NobbProduct np = NobbVareService.getProduct(vareUtil.getNobbNr(varenr));
            updateNobbDataOnvare(varenr, np);
        } catch (IOException ex) {
            Logger.getLogger(NobbUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Upserts the nobb_varer row for varenr: the first matching row is reused, otherwise a new
     * model is created. Every mapped field is overwritten from np, except the expiry date, which
     * is only set when NOBB has one, so an earlier date survives a null. The price step runs
     * before the save, so an exception there leaves the row unsaved.
     */
    public static void updateNobbDataOnvare(String varenr, NobbProduct np) {
        DBService s = new DBService(nobb_varerObject.class);
        s.addPersistentWhere("vareid", varenr, "=");
        Model[] m = s.getListFromModel();
        nobb_varerObject v = null;
        // With no match, s.ny() supplies a fresh model; with several matches, only m[0] is
        // updated.
        if (m.length == 0) {

            s.ny();
            v = (nobb_varerObject) s.getModel();

        } else {
            v = (nobb_varerObject) m[0];
        }
        v.setNobbnr(np.getNobbNumber());
        v.setEndret_dato(np.getDateChanged());
        v.setImageurl(np.getImageUrlXLarge());
        v.setMerkenavn(np.getBrandName());
        v.setModulnummer(np.getNobbModuleNumber());
        v.setModultekst(np.getNobbModuleText());
        v.setNobbnavn(np.getProductName());
        // A product with no replacement is stored as an empty string rather than null.
        if (np.getNobbNumberReplacedBy() == null) {
            v.setNobbnr_erstattet_med("");
        } else {
            v.setNobbnr_erstattet_med(np.getNobbNumberReplacedBy());
        }
        v.setOpprettet_dato(np.getDateCreated());
        v.setPris_enhet_id(np.getPriceUnit());
        v.setProdukt_beskrivelse(np.getProductDescription());
        v.setProdusent_vnr(np.getProducerProductId());
        v.setStatt_enhet(np.getStatisticUnit());
        if (np.getDateExpire() != null) {
            v.setUtgaar_dato(np.getDateExpire());
        }

        v.setVareeier_navn(np.getProductOwner());
        // The true flag checks the nobb_varegruppe table; a missing group reloads that whole table
        // before the id is stored.
        if (!VaregruppeUtil.doVaregruppeExist(np.getProductGroupId(), true)) {
            imoportVaregrupperToNobbVaregrupper(true);
        }
        v.setVaregruppenr(np.getProductGroupId());
        v.setVareid(varenr);
        List productText = np.getProductText();
        if (productText != null) {
            for (Object vareTekst : productText) {
                // Text types are matched ignoring case. If several texts share a type, the last
                // one wins.
                if (((VareTekstType) vareTekst).getType().value().equalsIgnoreCase("VareTekst1")) {
                    v.setVaretekst_1(((VareTekstType) vareTekst).getTekst());
                }
                if (((VareTekstType) vareTekst).getType().value().equalsIgnoreCase("VareTekst2")) {
                    v.setVaretekst_2(((VareTekstType) vareTekst).getTekst());
                }
            }
        }
        List<NobbSupplier> supplierContent = np.getSupplierContent();
        for (NobbSupplier nobbSupplier : supplierContent) {
            // The owner number comes from the supplier whose name exactly equals the product
            // owner. The last match wins, and with no match the field keeps its previous value.
            if (nobbSupplier.getSupplierName().equals(np.getProductOwner())) {

                v.setVareeier_nr(nobbSupplier.getSupplierNumber());

            }

        }
//Importer varepriser..
        importUpdateSupplyerAndPriceForProduct(varenr, np);

        // Runs only after the price step returned normally.
        s.lagre(v);

    }

    public static void importUpdateSupplyerAndPriceForProduct(String vnr, NobbProduct np) {
        // Henter ut priser for produktet
        List<PrisType> prisListeType = NobbPriserService.getPartnerPrisResult(np.getNobbNumber()).getPrisListe().getPris();

        // Henter ut varelevererandører for varen.
        leverandorUtil.getVarelevForVare(vnr);

        for (PrisType prisType : prisListeType) {
            List<PrisDatoType> nOBBPris = prisType.getNOBBPris();
            for (PrisDatoType pr1 : nOBBPris) {
                // Prisene lagres ikke ennå.
            }
        }

    }

    /**
     * A null list returns at once; otherwise each document's name is printed to standard output.
     */
    public static void importUpdateDocuments(List<NobbDocument> productDocuments, varerObject v) {
        if (productDocuments == null) {
            return;
        }

        for (NobbDocument nobbDocument : productDocuments) {
            System.out.println(nobbDocument.getName());

        }
    }

    /**
     * Handles only supplier entries whose number equals the configured internal supplier id
     * (case-sensitive); other entries are ignored. For each match it finds or creates a v_enhet
     * row, fills it from NOBB and saves it under v.getVareid(). A match is found by GTIN when one
     * is present, otherwise by supplier number, packaging unit name and vareid.
     */
    public static void importUpdateEnhet(List<NobbSupplier> list, varerObject v) {
        String internal = getInternalNobbSupplierId();
        String internalPodusentId = getInternalPodusentId();
        DBService ser = new DBService(v_enhetObject.class);
        for (NobbSupplier nr : list) {
            if (nr.getSupplierNumber().equals(internal)) {
                System.out.println("Slår til");
                v_enhetObject en = null;
                String gtin = nr.getGTIN();
                if (gtin == null || gtin.length() == 0) {
                    //Siden vi vet leverandøren kan vi sjekke om det finnes enhet med "samme package unit name".
                    en = UnitUtil.getV_EnhetBySupplierAndUnit(Integer.parseInt(nr.getSupplierNumber()), nr.getSupplierPackagingUnitName(), v.getVareid());
                } else {
                    en = UnitUtil.getV_EnhetByGTIN(gtin);
                }
                // A lookup result without a dbkey counts as not found and is replaced by a new
                // object.
                if (en == null || en.getDbkey() == null) {
                    en = new v_enhetObject();
                }

                en.setVareid(v.getVareid());
                en.setGtin_nr(nr.getGTIN());
                System.out.println("FRA NOBB "
                        + "\n nr.getLength() : " + nr.getLength()
                        + "\n  " + en.getLength_type()
                        + "\n  " + nr.getSupplierPackagingUnitFactor()
                        + "\n  " + nr.getSupplierPackaging()
                        + " \n " + nr.getSupplierPackagingUnitName()
                        + " \n volum : " + nr.getVolum()
                        + " vekt : " + nr.getWeight());
                // Units are reset to mm and kg on every import; the weight branch below may switch
                // the weight to grams.
                en.setLength_type("mm");
                en.setWeight_type("kg");

                // Lengths are scaled by 1000 and labelled mm, so 0.25 becomes 250. Volume is
                // scaled twice, by 1,000,000, so 0.002 becomes 2000. Null dimensions leave the
                // existing value on a reused row.
                BigDecimal Thousand = new BigDecimal(1000);
                if (nr.getLength() != null) {
                    en.setL(nr.getLength().multiply(Thousand));
                }
                if (nr.getHeight() != null) {
                    en.setH(nr.getHeight().multiply(Thousand));
                }

                if (nr.getWidth() != null) {
                    en.setB(nr.getWidth().multiply(Thousand));
                }
                if (nr.getVolum() != null) {
                    en.setV(nr.getVolum().multiply(Thousand).multiply(Thousand));
                }
                if (nr.getWeight() != null) {
                    //Vekt 
                    if (nr.getWeight().compareTo(BigDecimal.ONE) < 1) {
                        en.setVekt(nr.getWeight().multiply(Thousand));
                        en.setWeight_type("g");
                    } else {
                        en.setVekt(nr.getWeight());

                    }
                }

                en.setLeverandorid(Integer.parseInt(nr.getSupplierNumber()));
                en.setAktiv(true);
                en.setPak_nr(nr.getSupplierPackagingNr());
                // An unknown packaging unit name reloads the whole NOBB unit register before the
                // id is linked; if the register lacks the unit too, the id is still stored.
                if (!EnhetUtil.doEnhetExist(nr.getSupplierPackagingUnitName())) {
                    importUpdateEnhet();
                }
                en.setEnhetid(nr.getSupplierPackagingUnitName());
                en.setFaktor(nr.getSupplierPackagingUnitFactor());
                en.setLagerfort(nr.isOnStock());
                en.setInnkjop(nr.isOrderable());

                en.setPak_klasse(nr.getSupplierPackaging());
                // Saves once per matching supplier entry, so a product with several internal
                // packaging levels yields several unit rows.
                ser.lagre(en);
            }
        }
    }

    /**
     * The configured NOBB supplier number of the own business, compared against NOBB supplier
     * entries.
     */
    public static String getInternalNobbSupplierId() {
        return NobbOptionsPage.getNobbMerchandiseOwnerId();
    }

    /**
     * Starts from an empty item, so the mismatch check in importNobbVare cannot fire here; service
     * errors still propagate.
     */
    public static varerObject getVareObjectFromNobbNr(String nobbnr) throws IOException, Exception {
        varerObject v = new varerObject();

        NobbUtil.importNobbVare(v, nobbnr);

        return v;
    }

    public static String getInternalPodusentId() {
        return NobbOptionsPage.getNobbMerchandiseProducerId();
    }

    /**
     * Replaces all NOBB-flagged units with the current NOBB unit register and returns how many
     * were inserted. A null register, or one with fewer than two entries, leaves the table
     * untouched and returns 0. Deletion happens only after the register has been fetched, so a
     * failed fetch removes nothing.
     */
    public static int importUpdateEnhet() {
        int i = 0;
        List<EnhetsRegisterType> enheter = NobbRegisterService.getEnhetsRegisterResult().getEnhetsListe().getEnhet();
        if (enheter != null && enheter.size() > 1) {
            clearNobbEnhet();
            DBService s = new DBService(enhetObject.class);
            for (EnhetsRegisterType ex : enheter) {
                s.ny();
                enhetObject n = (enhetObject) s.getModel();
                n.setEnhetid(ex.getEnhet());
                n.setEnhetnavn(ex.getBeskrivelse());
                n.setNobb(true);
                s.lagre(n);
                i++;
            }
        }
        System.out.println("Opprettet " + i + " enheter");
        return i;
    }

    /**
     * Deletes only rows flagged nobb=1, so locally created units survive. Returns the affected row
     * count, and the connection is closed even when the statement throws.
     */
    private static int clearNobbEnhet() {
        int ant = 0;
        jData d = new jData();
        try {
            ant = d.queryUpdateIntNoWarning("delete from enhet where enhet.nobb=1");
        } finally {
            d.close();
        }
        return ant;
    }

    /**
     * Runs the participant search as a task of a progress dialog. The task adds its hits to the
     * shared list ml, and any exception in it is swallowed, leaving the list empty. After
     * showDialog returns, the list is copied into an array; the copy holds whatever the task had
     * added by then.
     */
    public static Model[] getNobbSupplyerResultWithProgress(final String searchField, final String searchText) {
        final List<Model> ml = new ArrayList<Model>();

        final ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer fra Nobb");
        dialog.setIndeterminate(true);
        dialog.addTask(new Runnable() {
            @Override
            public void run() {

                try {
                    Model[] m = getNobbSupplyerResult(searchField, searchText);
                    ml.addAll(Arrays.asList(m));
                } catch (Exception e) {
                }
            }
        });
        dialog.showDialog();
        Model result[] = new Model[ml.size()];
        int i = 0;
        for (Model model : ml) {
            result[i] = model;
            i++;
        }

        return result;

    }

    /**
     * Same progress-dialog wrapper as the supplier variant, around the product search; a failing
     * search yields an empty array.
     */
    public static Model[] getNobbresultWithProgress(final String searchField, final String searchText) {
        final List<Model> ml = new ArrayList<Model>();

        final ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer fra Nobb");
        dialog.setIndeterminate(true);
        dialog.addTask(new Runnable() {
            @Override
            public void run() {

                try {
                    Model[] m = getNobbresult(searchField, searchText);
                    ml.addAll(Arrays.asList(m));
                } catch (Exception e) {
                }
            }
        });
        dialog.showDialog();
        Model result[] = new Model[ml.size()];
        int i = 0;
        for (Model model : ml) {
            result[i] = model;
            i++;
        }

        return result;

    }

    /**
     * Empty or null text returns an empty array without calling the service. The search type comes
     * from substrings of searchField: "GTIN-nr" is tested first, then "NobbNr", and anything else
     * is free text. '%' and apostrophes are stripped, so "50%'x" is sent as "50x". Service errors
     * are printed and give an empty array.
     */
    public static Model[] getNobbresult(String searchField, String searchText) {
        if (searchText == null || searchText.length() == 0) {
            return new Model[0];
        }
        NobbSearchType ns = null;
        if (searchField.contains("GTIN-nr")) {
            ns = NobbSearchType.GTIN;
        } else if (searchField.contains("NobbNr")) {
            ns = NobbSearchType.NOBBNR;
        } else {
            ns = NobbSearchType.FREETEXT;
        }

        searchText = searchText.replaceAll("%", "");
        searchText = searchText.replaceAll("'", "");

        try {
            List<NobbSearchResult> productSearch = NobbVareService.productSearch(searchText, ns, null);


            return convertNobbSearchResultToVareModelList(productSearch);

        } catch (Exception e) {
            e.printStackTrace();
            return new Model[0];
        }
    }

    /**
     * Cleans the text the same way as the product search, then asks the NOBB participant cache for
     * at most 1000 hits. The computed search type is not passed to that call.
     */
    public static Model[] getNobbSupplyerResult(String searchField, String searchText) {
        if (searchText == null || searchText.length() == 0) {
            return new Model[0];
        }
        NobbSearchType ns = null;
        if (searchField.contains("GTIN-nr")) {
            ns = NobbSearchType.GTIN;
        } else if (searchField.contains("NobbNr")) {
            ns = NobbSearchType.NOBBNR;
        } else {
            ns = NobbSearchType.FREETEXT;
        }

        searchText = searchText.replaceAll("%", "");
        searchText = searchText.replaceAll("'", "");

        try {
            DeltagerListe searchForDeltager = NobbCacheService.searchForDeltager(searchText, 1000);


            return convertNobbNobbSupplierToModelList(searchForDeltager);

        } catch (Exception e) {
            e.printStackTrace();
            return new Model[0];
        }
    }

    /**
     * Maps each participant, in list order, to a new leverandorObject; the array length equals the
     * participant count. Email, URL and organisation number are set only when non-empty, so values
     * pre-filled from Eniro are kept when NOBB has none. Name, NOBB number and the NOBB fields
     * always come from NOBB.
     */
    public static Model[] convertNobbNobbSupplierToModelList(DeltagerListe searchForDeltager) {

        Model[] x = new Model[searchForDeltager.getDeltager().size()];
        int i = 0;
        List<DeltagerType> deltagere = searchForDeltager.getDeltager();
        for (DeltagerType d : deltagere) {

            leverandorObject l = new leverandorObject();

            //Hvis dette er eniro hentes grunndata derfra..
            if (Workbench.isEniro() && d.getForetagsNr() != null && d.getForetagsNr().length() != 0 && deltagere.size() == 1) {
                leverandorObject eniroLeverandor = EniroUtil.getLeverandorfromOrgnr(d.getForetagsNr());
                if (eniroLeverandor != null) {
                    l = eniroLeverandor;
                }
            }
            l.setNavn(d.getJuridiskNavn());
            l.setNobb_lev_nr(d.getDeltagerNr());

            if (d.getFirmaEpost() != null && d.getFirmaEpost().length() != 0) {
                l.setEmail(d.getFirmaEpost());
            }

            if (d.getURL() != null && d.getURL().length() != 0) {
                l.setWebadresse(d.getURL());
            }
            l.setKilde("NOBB");
            l.setNobb_deltagertype(d.getDeltagerType().value());
            l.setNobb_bransje(d.getBransje());
            l.setNobb_kjede(d.getKjede());
            l.setGront_punkt(d.isGrontPunkt());
            l.setGln_lokasjon(d.getEierGLNNr());
            l.setNobb_lev(true);
            if (d.getForetagsNr() != null && d.getForetagsNr().length() != 0) {
                l.setOrgnr(d.getForetagsNr());
            }


            List<AdresseDataType> adresse = d.getAdresse();
            // Addresses are applied in order, so a later address with a postcode, phone or fax
            // overwrites values from an earlier one.
            for (AdresseDataType a : adresse) {
                List<String> adresseLinjer = a.getAdresse();
                for (String string : adresseLinjer) {
                    System.out.println("Her er det adressedata: " + string + " " + l.getNavn());
                }

                if (a.getPostNr() != null && a.getPostNr().length() != 0) {
                    //Har postnr...
                    l.setPostnrid(a.getPostNr());
                    //Kan være feil..
                    l.setPoststed(a.getPostSted());
                }
                // The country is set only for "NORGE" (ignoring case), mapped to id "NO"; other
                // countries leave it empty.
                if (a.getLand() != null && a.getLand().equalsIgnoreCase("NORGE")) {
                    l.setLandid("NO");
                    //Kan være feil..
                    l.setLandnavn(a.getLand());
                }
                if (a.getTelefon() != null && a.getTelefon().length() != 0) {
                    l.setTelefon(a.getTelefon());
                }
                if (a.getTelefax() != null && a.getTelefax().length() != 0) {
                    l.setTelefax(a.getTelefax());
                }

            }



            x[i] = l;
            i++;

        }
        return x;

    }

    /**
     * Copies only the NOBB number and the two product texts; the first text becomes the name and
     * the second the search name.
     */
    private static Model[] convertNobbSearchResultToVareModelList(List<NobbSearchResult> productSearch) {
        Model[] x = new Model[productSearch.size()];
        int i = 0;
        for (Iterator<NobbSearchResult> it = productSearch.iterator(); it.hasNext();) {
            NobbSearchResult nobbSearchResult = it.next();
            varerObject v = new varerObject();
            v.setNobbnr(nobbSearchResult.getNobbNr());

            v.setVarenavn(nobbSearchResult.getProductText1());
            v.setSokenavn(nobbSearchResult.getProductText2());

            x[i] = v;
            i++;
        }
        return x;

    }

    /**
     * Rebuilds the three-level group tree from the NOBB register. An empty structure returns
     * before anything is deleted. With nobb true the whole nobb_varegruppe table is cleared;
     * otherwise only varegruppe rows flagged nobb are removed. Parent ids chain by number: top
     * groups get "0", for example overgruppe 1 gets "0", its hovedgruppe 12 gets "1" and a
     * varegruppe 1234 under it gets "12".
     */
    public static void imoportVaregrupperToNobbVaregrupper(boolean nobb) {
        List<OvergruppeType> overgruppe = NobbRegisterService.getVaregruppestrukturResult().getVaregruppestrukturListe().getOvergruppe();
        if (overgruppe.isEmpty()) {
            return;
        }
        if (nobb) {
            deleteNobbVaregrupper();
        } else {
            deleteVaregrupper();
        }
        for (Iterator it = overgruppe.iterator(); it.hasNext();) {
            OvergruppeType overgruppeType = (OvergruppeType) it.next();
            //Insert
            insertVaregruppe(Integer.toString(overgruppeType.getOvergruppeNr()), "0", overgruppeType.getBeskrivelse(), nobb);


            List<HovedgruppeType> hovedgruppe = overgruppeType.getHovedgruppe();
            for (Iterator it2 = hovedgruppe.iterator(); it2.hasNext();) {
                HovedgruppeType hovedgruppeType = (HovedgruppeType) it2.next();
                //Insert
                insertVaregruppe(Integer.toString(hovedgruppeType.getHovedgruppeNr()), Integer.toString(overgruppeType.getOvergruppeNr()), hovedgruppeType.getBeskrivelse(), nobb);
                List<VaregruppeType> varegruppe = hovedgruppeType.getVaregruppe();
                for (Iterator it3 = varegruppe.iterator(); it3.hasNext();) {
                    VaregruppeType varegruppeType = (VaregruppeType) it3.next();

                    insertVaregruppe(Integer.toString(varegruppeType.getVaregruppeNr()), Integer.toString(hovedgruppeType.getHovedgruppeNr()), varegruppeType.getBeskrivelse(), nobb);
                }

            }
        }
    }

    /**
     * The varegruppe variant sets nobb=true so that deleteVaregrupper can find and remove these
     * rows on the next reload; the nobb_varegruppe variant has no such flag because that table is
     * cleared wholesale.
     */
    private static void insertVaregruppe(String id, String parent, String navn, boolean nobb) {
        if (nobb) {
            DBService s = new DBService(nobb_varegruppeObject.class);
            nobb_varegruppeObject nv = new nobb_varegruppeObject();
            nv.setVaregruppeid(id);
            nv.setNavn(navn);
            nv.setParentid(parent);
            s.lagre(nv);
        } else {
            DBService s = new DBService(varegruppeObject.class);
            varegruppeObject nv = new varegruppeObject();
            nv.setVaregruppeid(id);
            nv.setNavn(navn);
            nv.setParentid(parent);
            nv.setNobb(true);
            s.lagre(nv);


        }
    }

    /**
     * Empties nobb_varegruppe completely; the connection is closed in finally.
     */
    private static void deleteNobbVaregrupper() {
        jData d = new jData();
        try {

            d.queryUpdateInt("delete from nobb_varegruppe");

        } finally {
            d.close();
        }
    }

    /**
     * Removes only NOBB-flagged groups, keeping groups created locally.
     */
    private static void deleteVaregrupper() {
        jData d = new jData();
        try {

            d.queryUpdateInt("delete from varegruppe where nobb=1");

        } finally {
            d.close();
        }
    }
}
