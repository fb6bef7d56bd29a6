package com.garrevex.olfi.modules.varer.varetelling;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerTestData;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * A stock count as its screens run it: the selection of items (CreateItemCountView), the new
 * count with its warehouse (NewItemCountDetails, GenerateItemCountRunnable), a counted quantity
 * (ManualItemCount), and the approval (ItemAcceptList) that turns the difference into a stock
 * adjustment.
 */
class VaretellingJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void approvedCountAdjustsStockToTheCountedQuantity() throws Exception {
        String vare = LagerTestData.nyLagervare("VTJ-1", "30");
        int lok = LagerTestData.nyLokasjon(1, "VTJ hylle");
        LagerTestData.lagreJustering(vare, 1, lok, "10", "30");
        LagerJusteringUtil.commitLagerJustering(true);

        DBService<varerObject> utvalg = new DBService<>(varerObject.class);
        utvalg.addPersistentWhere("lagerstyring", "1", "=");
        utvalg.addPersistentWhere("vareid", "'" + vare + "'", "=");

        ItemCount count = new ItemCount();
        count.setName("VTJ telling");
        count.setDescription("");
        count.setOwnerId(Workbench.getUser().getSelgerid());
        count.setOwnerName(Workbench.getUser().getNavn());
        count.setSql(utvalg.getWhere());
        Warehouse hovedlager = new Warehouse();
        hovedlager.setId(1);
        hovedlager.setName("Hovedlager");
        count.addWarehouse(hovedlager);
        VaretellingUtil.addItemCountUnits(count);
        VaretellingUtil.saveItemCount(count);
        assertEquals(1, count.getItemCountUnitList().size());

        itemcountrecordObject record = new itemcountrecordObject();
        record.setDatetime(new Timestamp(new Date().getTime()));
        record.setItemcount(new BigDecimal("7"));
        record.setItemcountid(count.getId());
        record.setItemid(vare);
        record.setItemname("Lagervare " + vare);
        record.setKildeid(VaretellingUtil.source_manual);
        record.setUserid(Workbench.getUser().getSelgerid());
        record.setUsername(Workbench.getUser().getNavn());
        record.setWarhouseid(1);
        new DBService<itemcountrecordObject>(itemcountrecordObject.class).lagre(record);

        ItemCount lest = null;
        for (ItemCount c : VaretellingUtil.getItemCountList()) {
            if (count.getId().equals(c.getId())) {
                lest = c;
            }
        }
        assertNotNull(lest);
        VaretellingUtil.fixVareListeStatus(lest, lest.getItemCountUnitList());
        List<varejusteringObject> vs = VaretellingUtil.lagVarejustering(lest.getItemCountUnitList());
        assertEquals(1, vs.size());
        for (varejusteringObject vj : vs) {
            vj.setVaretellingid(lest.getId());
        }
        fifoUtils.validateFifoAndLokasjon();
        LagerJusteringUtil.commitLagerJustering(vs, true, false);

        assertEquals(0, new BigDecimal("7").compareTo(lager.getAntallpaaLager(vare, 1, null)));
        jData d = new jData();
        try {
            d.query("select bevegantall from varebevegelse where vareid='VTJ-1' and bevegtxtid=15 and varetellingid='" + lest.getId() + "'");
            assertEquals(true, d.gotoFirst());
            assertEquals(0, new BigDecimal("-3").compareTo(d.getPropertyBigDecimal("bevegantall")));
        } finally {
            d.close();
        }
    }
}
