package com.garrevex.olfi.modules.imports.nobbVare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.testsupport.TestDatabase;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The NOBB product import (NobbVareImportUtil.importNobbFile): product lines (type 1), their
 * packages (type 2) and prices (type 3), comma separated.
 */
class NobbVareImportUtilTest {

    /**
     * Lines whose last fields are empty, as NOBB writes them for a product with no end date, and a
     * package for a product already linked to the NOBB number under an id of its own.
     */
    @Test
    void productsAndPackagesWithEmptyLastFieldsAreImported() throws Exception {
        TestDatabase.ready();
        // This existing item is linked to NOBB number 41000001 under its own id, NOBB-A.
        varerObject v = new varerObject();
        v.setVareid("NOBB-A");
        v.setVarenavn("Skrue");
        v.setNobbnr("41000001");
        v.setMvakodeid(1);
        v.setKontokodeid("1");
        EntityService.save(v);
        // The product lines end in ',' with an empty last field. The type 2 line gives unit STK.
        String file = "1,41000001,M1,42,\"Skrue 4x40\",,,,,,,,,20260101,\n"
                + "2,1,STK,,,,,,,,7090000000011,10000,,1,,\n"
                + "1,41000002,M1,42,\"Spiker 2x50\",,,,,,,,,20260101,\n";

        // Two is expected, one for each product line.
        assertEquals(2, NobbVareImportUtil.importNobbFile(file.getBytes(StandardCharsets.ISO_8859_1), "ISO-8859-1"));

        assertNotNull(vareUtil.getVare("41000002"));
        // The STK package is stored under the existing id NOBB-A, not under the NOBB number.
        assertEquals(1, EntityService.getAll(v_enhetObject.class, "vareid = 'NOBB-A' and enhetid = 'STK'").size());
    }
}
