package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A new client's company has no orgnr; saving it (the company screen, the client options'
 * remittance page) goes through firmaListener, which fills remforetaksnr from orgnr.
 */
class FirmaListenerTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void companyWithoutOrgnrSaves() throws Exception {
        DBService<firmaObject> db = new DBService<>(firmaObject.class);
        db.hente(0, null);
        firmaObject firma = (firmaObject) db.getModel();
        String orgnr = firma.getOrgnr();
        String navn = firma.getNavn();
        try {
            firma.setOrgnr(null);
            firma.setRemforetaksnr(null);
            firma.setNavn("Uten orgnr AS");
            assertTrue(db.lagre(firma));
            db.hente(0, null);
            assertEquals("Uten orgnr AS", ((firmaObject) db.getModel()).getNavn());

            firma = (firmaObject) db.getModel();
            firma.setOrgnr("NO 912 345 678");
            firma.setRemforetaksnr(null);
            assertTrue(db.lagre(firma));
            assertEquals("912345678", firma.getRemforetaksnr());
        } finally {
            firma.setOrgnr(orgnr);
            firma.setNavn(navn);
            firma.setRemforetaksnr(null);
            db.lagre(firma);
        }
    }
}
