/*
 * JUnit tests that drive supplier handling against one shared test database. Most tests create
 * their suppliers through nyLeverandor, then check what leverandorUtil, the screens or the Nelfo
 * import do with them: numbering and defaults, bank accounts, the ledger balance, the documents
 * folder, the item list, discount agreements and organization-number lookup. The tests share the
 * database, so each one gives its suppliers distinct names and reads back only the rows it made
 * itself.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.nelforabattavtaleObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.leverandor.subforms.LevVarer;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.varer.nelfo.nelfoRabattHode;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.testsupport.TestScreens;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The supplier screen (formLeverandor) saves through a DBService of leverandorObject, as the
 * customer screen does; its payment tab keeps the supplier's bank accounts with leverandorUtil.
 */
class LeverandorJobTest {

    /**
     * Runs once before any test, so every test below works on a prepared database.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Saves a supplier that has only a name set and asserts that the save succeeded. It returns
     * the saved model, which then carries the assigned number and the defaults that the tests
     * check.
     */
    private static leverandorObject nyLeverandor(String navn) {
        DBService<leverandorObject> data = new DBService<>(leverandorObject.class);
        data.ny();
        data.getModel().setNavn(navn);
        assertTrue(data.lagre(data.getModel()));
        return data.getModel();
    }

    @Test
    void newSupplierGetsNextNumberAndDefaultsAndIsFound() throws Exception {
        leverandorObject l = nyLeverandor("Levjobb Forste AS");
        leverandorObject l2 = nyLeverandor("Levjobb Andre AS");

        assertTrue(l.getLeverandorid() > 0);
        // Two suppliers saved one after the other get consecutive numbers: if the first gets N,
        // the second must get N+1.
        assertEquals(l.getLeverandorid() + 1, l2.getLeverandorid());
        // None of these three values are set by the test, so the save must fill them in.
        assertEquals("I", l.getMeldingtelexfax());
        assertEquals("OUR", l.getOmkostninginnland());
        assertEquals("BEN", l.getOmkostningutland());

        assertEquals("Levjobb Forste AS", leverandorUtil.getLeverandor(l.getLeverandorid()).getNavn());
        // A partial name with a result limit of 10 must still return the second supplier's number.
        assertTrue(leverandorUtil.getSupplierByName("Levjobb Andre", 10).contains(l2.getLeverandorid()));
    }

    @Test
    void onlyTheLastStandardBankAccountStaysStandard() {
        int levid = nyLeverandor("Levjobb Bank AS").getLeverandorid();

        // The account is passed with standard set to false, yet it still becomes standard. The
        // separators are stripped, so "1234.56.78903" is stored as "12345678903" with country code
        // NO.
        bankkonto_leverandorObject forste = leverandorUtil.addBankAccountToSupplier(levid, "1234.56.78903", false);
        assertTrue(forste.getStandard(), "the first account of a supplier becomes its standard account");
        assertEquals("12345678903", forste.getBankkonto());
        assertEquals("NO", forste.getLand_kode());

        // An account given in IBAN form is stored in the iban field.
        bankkonto_leverandorObject andre = leverandorUtil.addBankAccountToSupplier(levid, "NO9386011117947", true);
        assertEquals("NO9386011117947", andre.getIban());

        // The default is now the second account, so the first account has lost its standard flag
        // while both accounts remain.
        assertEquals(andre.getBankkonto_leverandor_id(), leverandorUtil.getDefaultBankAccount(levid).getBankkonto_leverandor_id());
        assertEquals(2, leverandorUtil.getBankAccountsForSupplier(levid).size());
        assertTrue(leverandorUtil.isBankAccountValidForSupplier(levid, "12345678903"));
        assertFalse(leverandorUtil.isBankAccountValidForSupplier(levid, "99998877665"));
    }

    @Test
    void bankAccountWrittenWithSeparatorsIsFoundByItsDigits() {
        int levid = nyLeverandor("Levjobb Konto AS").getLeverandorid();
        leverandorUtil.addBankAccountToSupplier(levid, "1234.56.78903", false);

        // Only the digits are compared, so spaces do not matter. The second check adds a twelfth
        // digit, which no longer matches.
        assertTrue(leverandorUtil.isBankAccountValidForSupplier(levid, "1234 56 78903"));
        assertFalse(leverandorUtil.isBankAccountValidForSupplier(levid, "1234 56 789031"));
    }

    @Test
    void supplierBalanceIsReadFromTheSupplierLedger() {
        leverandorObject lev = nyLeverandor("Levjobb Saldo AS");
        // The period is the current month as a six-digit number, year times 100 plus month.
        int periode = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date()));
        DBService<reskontroposterObject> poster = new DBService<>(reskontroposterObject.class);
        // Writes two postings for the supplier's number: type 0 with 300 and type 1 with -700.
        for (int type = 0; type < 2; type++) {
            reskontroposterObject p = poster.ny();
            p.setReskontronr(lev.getLeverandorid());
            p.setReskontrotype(type);
            p.setForing(periode);
            p.setBelop(new BigDecimal(type == 1 ? "-700" : "300"));
            assertTrue(poster.lagre(p));
        }

        leverandorUtil.updateSaldoOnSupplier(lev);
        // The expected -700 means only the type-1 posting counts toward the balance. compareTo is
        // used so that a difference in scale does not fail the check.
        assertEquals(0, new BigDecimal("-700").compareTo(lev.getSaldo()), "saldo " + lev.getSaldo());
    }

    @Test
    void documentsTabOfANewSupplierShowsTheFolderOfItsNumber() throws Exception {
        DBService<leverandorObject> data = new DBService<>(leverandorObject.class);
        data.ny();
        // The number is set on the model but never saved.
        data.getModel().setLeverandorid(29999);
        TableAttatchmentPanel vedlegg = new TableAttatchmentPanel(data.getPresentation(), true);

        // what formLeverandor runs when the supplier number changes, before the supplier is saved
        vedlegg.getSwingWorker((ObjectDataKey) data.getPresentation().getBean()).run();

        // Running the worker must create the folder named after the number taken from the unsaved
        // bean. It must not create a folder named "null".
        assertNotNull(CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexDocuments/leverandor/29999"));
        assertNull(CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexDocuments/leverandor/null"));
    }

    /**
     * The list of supplier items (Leverandørens varer) opened without a supplier shows the items
     * of the suppliers.
     */
    @Test
    void supplierItemListWithoutASupplierShowsTheItems() throws Exception {
        int levid = nyLeverandor("Levjobb Varer AS").getLeverandorid();
        DBService<varelevObject> varelev = new DBService<>(varelevObject.class);
        varelev.ny();
        varelev.getModel().setVareid("LEVJOBB-V1");
        varelev.getModel().setLeverandorid(levid);
        // This saved item link keeps the list from being empty; the row check below depends on it.
        assertTrue(varelev.lagre(varelev.getModel()));

        // The screen is built on the Swing event thread. The grid is then found as the first
        // dataGrid among its components.
        LevVarer liste = TestScreens.onEdt(LevVarer::new);
        dataGrid grid = (dataGrid) TestScreens.all(liste).stream().filter(c -> c instanceof dataGrid).findFirst().orElseThrow();
        assertTrue(grid.t.getRowCount() > 0);
    }

    /**
     * Builds one discount line. Every line gets type A and value 35, so the lines differ only in
     * id and id type.
     */
    private static nelforabattavtaleObject nelfoLinje(String rabattid, int rabattidtype) {
        nelforabattavtaleObject l = new nelforabattavtaleObject();
        l.setRabattid(rabattid);
        l.setRabattidtype(rabattidtype);
        l.setRabattype("A");
        l.setVerdi(new BigDecimal("35"));
        return l;
    }

    /**
     * Nelfo rabattfil → Lagre, twice with the same file: the file's agreement is stored on the
     * supplier, and the second import reuses the mapping of each discount id type.
     */
    @Test
    void nelfoDiscountFileIsStoredOnTheSupplierAndReusesItsMappings() {
        int levid = nyLeverandor("Levjobb Nelfo AS").getLeverandorid();
        // Imports the same agreement id and version twice.
        for (int i = 0; i < 2; i++) {
            nelfoRabattHode hode = new nelfoRabattHode();
            hode.setZiriuslevid(levid);
            hode.setAvtaleid("NELFO-7");
            hode.setVersjon("4.0");
            // The same discount id G12 is used with two id types, 1 and 4, so each import needs
            // two mappings.
            hode.addLinje(nelfoLinje("G12", 1));
            hode.addLinje(nelfoLinje("G12", 4));
            hode.lagreIDb();
        }

        DBService<leverandorObject> les = new DBService<>(leverandorObject.class);
        assertTrue(les.hente(4, String.valueOf(levid)));
        assertEquals("NELFO-7", les.getModel().getNelfoavtaleid());
        assertEquals("4.0", les.getModel().getNelfoversjon());
        // Exactly two mappings exist after both imports. If the second import had added its own,
        // there would be four.
        assertEquals(2, Bilag.antall("select count(*) as n from nelforabattavtalemapping where leverandorid=" + levid));
        // Counts the mappings that are joined to this supplier's own agreement lines.
        assertEquals(2, Bilag.antall("select count(*) as n from nelforabattavtale a, nelforabattavtalemapping m"
                + " where m.nelforabattavtaleid = a.nelforabattavtaleid and a.leverandorid=" + levid));
    }

    /**
     * An incoming document whose organization number holds no digits (here "ukjent") finds no
     * supplier, also when suppliers without an organization number exist.
     */
    @Test
    void organizationNumberWithoutDigitsFindsNoSupplier() {
        DBService<leverandorObject> data = new DBService<>(leverandorObject.class);
        data.ny();
        data.getModel().setNavn("Levjobb Uten Orgnr AS");
        // A supplier with an empty organization number exists, so a lookup whose digits reduce to
        // nothing could match it.
        data.getModel().setOrgnr("");
        assertTrue(data.lagre(data.getModel()));

        // The plain lookup answers 0 when no supplier matches.
        assertEquals(0, leverandorUtil.getLeverandorIdByOrgnr("ukjent"));
        // The deep lookup throws NotFoundException instead of returning a number.
        assertThrows(NotFoundException.class, () -> leverandorUtil.deepGetSupplierByOrganizationNumber("ukjent"));
    }
}
