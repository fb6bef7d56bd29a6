package com.garrevex.olfi.modules.varer.varetelling;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerTestData;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.varetelling.excel.ExcelUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.CreateItemCountView;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.garrevex.testsupport.TestScreens.all;
import static com.garrevex.testsupport.TestScreens.onEdt;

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

        // The new-count screen: its selection panel's "Bruk" lists the stocked items with recent
        // movements, and its own button takes that selection (getUtvalg) to the new count.
        CreateItemCountView utvalg = onEdt(() -> new CreateItemCountView(null));
        onEdt(() -> {
            click(utvalg, "Bruk");
            return null;
        });
        assertTrue(utvalg.getCount() >= 1, "the selection lists the stocked item");

        ItemCount count = new ItemCount();
        count.setName("VTJ telling");
        count.setDescription("");
        count.setOwnerId(Workbench.getUser().getSelgerid());
        count.setOwnerName(Workbench.getUser().getNavn());
        count.setSql(utvalg.getUtvalg() + " and varer.vareid = '" + vare + "'");
        Warehouse hovedlager = new Warehouse();
        hovedlager.setId(1);
        hovedlager.setName("Hovedlager");
        count.addWarehouse(hovedlager);
        VaretellingUtil.addItemCountUnits(count);
        VaretellingUtil.saveItemCount(count);
        assertEquals(1, count.getItemCountUnitList().size());

        // Two counts registered for the item (RegisterCountDialog), 4 and 3: both are kept.
        for (String antall : new String[] {"4", "3"}) {
            itemcountrecordObject record = new itemcountrecordObject();
            record.setDatetime(new Timestamp(new Date().getTime()));
            record.setItemcount(new BigDecimal(antall));
            record.setItemcountid(count.getId());
            record.setItemid(vare);
            record.setItemname("Lagervare " + vare);
            record.setKildeid(VaretellingUtil.source_manual);
            record.setUserid(Workbench.getUser().getSelgerid());
            record.setUsername(Workbench.getUser().getNavn());
            record.setWarhouseid(1);
            assertTrue(new DBService<itemcountrecordObject>(itemcountrecordObject.class).lagre(record));
        }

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

    /**
     * The new-count screen's selection shown with "Bruk", then "Ta med serienummer- og batchvarer"
     * ticked, "Kun varer med bevegelse siste 12 måneder" cleared and the list shown again by
     * ticking "Vis passive": the new count takes a serial-numbered item with no movements.
     */
    @Test
    void selectionShownAgainFollowsTheChangedBoxes() throws Exception {
        String vare = LagerTestData.nyLagervare("VTJ-SERIE", "30");
        DBService<varerObject> varer = new DBService<>(varerObject.class);
        varerObject v = varer.getObjectbyId(vare);
        v.setSerienr(true);
        assertTrue(varer.lagre(v));

        CreateItemCountView utvalg = onEdt(() -> new CreateItemCountView(null));
        String sql = onEdt(() -> {
            click(utvalg, "Bruk");
            click(utvalg, "Ta med serienummer- og batchvarer");
            click(utvalg, "Kun varer med bevegelse siste 12 måneder");
            click(utvalg, "Vis passive");
            String where = utvalg.getUtvalg();
            // the choice is kept for the grids opened later, so it is cleared again
            click(utvalg, "Vis passive");
            return where;
        });

        ItemCount count = new ItemCount();
        count.setSql(sql + " and varer.vareid = '" + vare + "'");
        Warehouse hovedlager = new Warehouse();
        hovedlager.setId(1);
        hovedlager.setName("Hovedlager");
        count.addWarehouse(hovedlager);
        VaretellingUtil.addItemCountUnits(count);
        assertEquals(1, count.getItemCountUnitList().size());
    }

    private static void click(Component form, String text) {
        for (Component c : all(form)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
            }
        }
    }

    /**
     * Import fra Excel: a count sheet where the item number column holds a number (Excel turns an
     * item number of digits into one): the counted row is read for that item.
     */
    @Test
    void countedRowWithANumericItemNumberIsImportedFromExcel() throws Exception {
        String vare = LagerTestData.nyLagervare("47110", "30");
        ItemCountUnit enhet = new ItemCountUnit();
        enhet.setStockId(vare);
        enhet.setStockName("Lagervare " + vare);
        enhet.setWarehouseId(1);
        ItemCount count = new ItemCount();
        count.setId("VTJ-EXCEL");

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Garrevex varetelling");
        sheet.createRow(0).createCell(0).setCellValue("Lagerid");
        HSSFRow row = sheet.createRow(1);
        row.createCell(0).setCellValue(1);
        row.createCell(3).setCellValue(47110);
        row.createCell(6).setCellValue(5);
        File f = File.createTempFile("varetelling", ".xls");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }

        List<itemcountrecordObject> records = ExcelUtil.ImportFromExcel(count, List.of(enhet), f);

        assertEquals(1, records.size());
        assertEquals(vare, records.get(0).getItemid());
        assertEquals(0, new BigDecimal("5").compareTo(records.get(0).getItemcount()));
    }
}
