/*
 * Runs DBService, EntityService and the lower query classes against the test database and checks
 * the stored rows with plain SQL through the value helper. Besides the numbered save and delete,
 * it covers several other cases. These are a number series that runs past its upper bound, paging
 * with an upper-case order column, and a table-qualified where field whose value holds an
 * apostrophe. The rest are DataListUtil without a provider, an update through
 * ZPreparedStatement.execute, keys handed back from a batch insert, and a column named like a
 * keyword.
 */
package com.garrevex.db;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.cloud.migrate.MigrationSqlUtil;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.beans.Model;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The data layer as the register forms use it: DBService saves through SaveUtil, takes new keys
 * from the number series in idtabell, writes a row only when it changed and logs a delete in
 * deletelog.
 */
class DataLayerTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query finds no row;
     * the jData is closed in finally even when the query throws.
     */
    static String value(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            return d.gotoFirst() ? d.getPropertyString(1) : null;
        } finally {
            d.close();
        }
    }

    @Test
    void customerIsNumberedSavedOnlyWhenChangedAndDeletedWithLog() {
        // The next number is read before saving: if nesteid is 100, the new customer must get
        // kundeid 100 and dbkey 100 as text, and nesteid must then be 101.
        int next = Integer.parseInt(value("select nesteid from idtabell where feltnavn='KUNDE'"));
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kundeObject kunde = kunder.ny();
        kunde.setNavn("Lagretest AS");
        assertTrue(kunder.lagre(kunde));
        assertEquals(next, kunde.getKundeid());
        assertEquals(String.valueOf(next), kunde.getDbkey());
        assertEquals(String.valueOf(next + 1), value("select nesteid from idtabell where feltnavn='KUNDE'"));

        // Reads a separate copy of the saved row back by its key.
        kundeObject lest = (kundeObject) DBService.getObjectById(kunde.getDbkey(), kundeObject.class);
        assertEquals("Lagretest AS", lest.getNavn());

        // Someone else changes the row; saving the unchanged copy leaves that change in place.
        jData d = new jData();
        try {
            d.queryUpdateInt("update kunde set navn='Endret av andre' where kundeid=" + next);
        } finally {
            d.close();
        }
        // Only after setNavn does saving the same copy write its name over the outside edit.
        assertTrue(kunder.lagre(lest));
        assertEquals("Endret av andre", value("select navn from kunde where kundeid=" + next));
        lest.setNavn("Lagretest 2 AS");
        assertTrue(kunder.lagre(lest));
        assertEquals("Lagretest 2 AS", value("select navn from kunde where kundeid=" + next));

        // delete returns the number of rows removed; the deletelog row is found by table and
        // primary key and must name ADMIN as the user.
        assertEquals(1, kunder.delete(lest));
        assertNull(value("select kundeid from kunde where kundeid=" + next));
        assertEquals("ADMIN", value("select brukerid from deletelog where tabell='kunde' and primarykey='" + next + "'"));
    }

    @Test
    void entityServiceSavesReadsAndDeletesWithLog() {
        kundeObject kunde = EntityService.newObject(kundeObject.class);
        kunde.setNavn("Entitet AS");
        EntityService.save(kunde);
        // EntityService.save fills kundeid and sets dbkey to the same number as text.
        assertEquals(String.valueOf(kunde.getKundeid()), kunde.getDbkey());

        kundeObject lest = EntityService.get(kundeObject.class, kunde.getKundeid());
        assertEquals("Entitet AS", lest.getNavn());
        EntityService.del(lest);
        assertNull(value("select kundeid from kunde where kundeid=" + kunde.getKundeid()));
        assertEquals("ADMIN", value("select brukerid from deletelog where tabell='kunde' and primarykey='" + kunde.getKundeid() + "'"));
    }

    @Test
    void numberSeriesGivesNoNumberWhenItsRangeIsUsedUp() {
        // The series starts at nesteid 5 with a range of 1 to 5, so exactly one number is left.
        String serie = "TESTSERIE" + (System.nanoTime() % 100000);
        jData d = new jData();
        try {
            d.queryUpdateInt("insert into idtabell (feltnavn, nesteid, minid, maksid) values ('" + serie + "', 5, 1, 5)");
        } finally {
            d.close();
        }
        // The first call hands out 5 and moves nesteid to 6; the second call finds 6 above maksid
        // 5, returns 0 and leaves nesteid at 6.
        assertEquals(5, IDBroker.getInstance().getNextID(serie));
        // Callers take 0 as "no number" (e.g. invoicing gives the invoice none).
        assertEquals(0, IDBroker.getInstance().getNextID(serie));
        assertEquals("6", value("select nesteid from idtabell where feltnavn='" + serie + "'"));
    }

    @Test
    void nextPageOrderedByAnUpperCaseColumnGoesOnAfterTheLastRowShown() {
        for (String navn : new String[]{"Sidetest A", "Sidetest B", "Sidetest C"}) {
            kundeObject kunde = EntityService.newObject(kundeObject.class);
            kunde.setNavn(navn);
            EntityService.save(kunde);
        }
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kunder.addPersistentWhere("navn", "Sidetest%", "like");
        // With the column given in upper case and a limit of 2, the first page holds A and B;
        // after DBTools.page moves the where object on to page 2, the next read must start after B
        // and return only C.
        kunder.setOrderBy("NAVN");
        kunder.useLimit(true);
        assertEquals(2, kunder.getAll(false, 2).getAntLinjer());
        DBTools.page(2, kunder.getWhereObject());
        java.util.List<kundeObject> neste = kunder.getAll(false, 2).getLinjer();
        assertEquals(1, neste.size());
        assertEquals("Sidetest C", neste.get(0).getNavn());
    }

    @Test
    void aNameOnATableQualifiedFieldIsTakenAsAValue() {
        kundeObject kunde = EntityService.newObject(kundeObject.class);
        kunde.setNavn("O'Hara Utvalg AS");
        EntityService.save(kunde);
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        // The field carries its table name and the value holds an apostrophe; exactly one match
        // means the name was matched as a value.
        kunder.addPersistentWhere("kunde.navn", "O'Hara Utvalg AS", "=");
        assertEquals(1, kunder.getResult().size());
    }

    @Test
    void shortGetAllWithoutAProviderReadsTheRows() throws Exception {
        kundeObject kunde = EntityService.newObject(kundeObject.class);
        kunde.setNavn("Uten leverandor AS");
        EntityService.save(kunde);
        // The where clause is passed as raw SQL, and no provider is given.
        java.util.List<kundeObject> funnet = com.garrevex.server.db.DataListUtil.getAll(kundeObject.class,
                "kundeid = " + kunde.getKundeid());
        assertEquals(1, funnet.size());
        assertEquals("Uten leverandor AS", funnet.get(0).getNavn());
    }

    @Test
    void anUpdateRunThroughExecuteIsCarriedOutWithoutRows() throws Exception {
        kundeObject kunde = EntityService.newObject(kundeObject.class);
        kunde.setNavn("Execute AS");
        EntityService.save(kunde);
        ZPreparedStatement update = new ZPreparedStatement("update kunde set navn=? where kundeid=?");
        update.setString(1, "Execute 2 AS");
        update.setInt(2, kunde.getKundeid());
        // As in JDBC, execute returns false when the statement yields an update count rather than
        // rows, and getResultSet is then null; the name change must still reach the table.
        assertFalse(update.execute());
        assertNull(update.getResultSet());
        assertEquals("Execute 2 AS", value("select navn from kunde where kundeid=" + kunde.getKundeid()));
    }

    @Test
    void rowsSavedTogetherGetTheKeysTheInsertGave() throws Exception {
        merkeObject a = new merkeObject();
        a.setNavn("Merke A");
        merkeObject b = new merkeObject();
        b.setNavn("Merke B");
        // Neither object has a key before saving; afterwards each dbkey must hold the key its
        // insert gave, so each name is found under its own merkeid.
        assertTrue(com.garrevex.server.DBFactory.saveModel(java.util.Arrays.<Model>asList(a, b)));
        assertEquals("Merke A", value("select navn from merke where merkeid=" + a.getDbkey()));
        assertEquals("Merke B", value("select navn from merke where merkeid=" + b.getDbkey()));
    }

    @Test
    void aKeywordThatAColumnSharesItsNameWithStaysUnquoted() throws Exception {
        // banktransaction has a column DATE; the date literal's DATE stays the keyword
        String sql = MigrationSqlUtil.prepareSelectSqlForCloud(
                "SELECT banktransactionid FROM banktransaction WHERE date >= DATE '2024-01-01' ORDER BY date");
        // The converted query must run and return no rows; the SQL is passed as the failure
        // message so the converted text shows when it fails.
        assertFalse(new ZPreparedStatement(sql).executeQuery().next(), sql);
    }
}
