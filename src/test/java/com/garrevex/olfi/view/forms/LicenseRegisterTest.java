/*
 * Saves one abo row through DBService with a customer, a reference and both product ids. It then
 * reads the row back by the id the save gave it and checks that the reference and the two product
 * columns each keep their own value.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.db.DBService;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The customer card's 'Lisenser' tab (formAbo) binds the licence product VAREID and the database
 * product VAREID2 of an abo row.
 */
class LicenseRegisterTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void licenceRowKeepsItsProducts() {
        DBService<aboObject> d = new DBService<>(aboObject.class);
        d.ny();
        d.getModel().setKundeid(1);
        d.getModel().setKundensref("L-25");
        d.getModel().setVareid(30001);
        d.getModel().setVareid2(40001);
        assertTrue(d.lagre(d.getModel()));
        // A second DBService reads the row by the id the save set on the model, so the checks do
        // not look at the saving instance's model.
        aboObject lagret = new DBService<>(aboObject.class).getObjectbyId(d.getModel().getAboid());
        assertEquals("L-25", lagret.getKundensref());
        assertEquals(30001, lagret.getVareid());
        assertEquals(40001, lagret.getVareid2());
    }
}
