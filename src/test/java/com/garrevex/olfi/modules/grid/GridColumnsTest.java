package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.dataObjects.autosearch.searchers.database.ValueHolderSearcher;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.meldingstypeObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.duallist.ZDualList;
import com.garrevex.gui.components.ztable.ExportTableToXLS;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.olfi.modules.search.ColumnNameObject;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.list.DualListModel;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Which columns a register's grid (the "Tabell" view of a screen) shows: the columns chosen in the
 * grid setup (GridConfig, stored in system_sok) in their chosen order, else the table's standard
 * columns from resources/commons/GridColumns.properties, else all of them.
 */
class GridColumnsTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /** The properties behind the shown columns (their headings come from Columnnames.properties). */
    private static List<String> shownColumns(tableView t) {
        List<String> l = new ArrayList<>();
        for (int c = 0; c < t.getColumnCount(); c++) {
            l.add(t.getColumnNameReal(c).toLowerCase());
        }
        return l;
    }

    @Test
    void columnHeadingsKeepTheirNorwegianLetters() {
        // ColumnNameUtil reads Columnnames.properties with Properties.load (ISO-8859-1).
        assertEquals("Fakturabeløp", ColumnNameUtil.getColumnName("fakturabelop", "hodeObject"));
    }

    @Test
    void gridWithoutChosenColumnsShowsTheStandardColumnsOfItsTable() {
        String standard = GridColumnUtil.getColumns("kontoposter");
        assertFalse(standard.isEmpty());
        assertEquals(standard, dataGrid.getFormat("grid_kontoposter"));

        dataGrid grid = new dataGrid(new DBService(kontoposterObject.class), false, false);
        assertEquals(Arrays.asList(standard.split(",")), shownColumns(grid.t));
    }

    @Test
    void autoSearchOfCustomersAndSuppliersShowsTheStandardColumnsOfTheirTableWithHeadings() throws Exception {
        // AutoSearchWindow.showResult lays out the popup by dataGrid.getFormat(search.getTableProfile());
        // with no columns there it printed a warning and listed every field of the row class.
        for (ObjectDataKey row : new ObjectDataKey[]{new kundeObject(), new leverandorObject()}) {
            SearchInterface search = new ValueHolderSearcher(row, new ValueHolder(), new JTextField());
            String format = dataGrid.getFormat(search.getTableProfile());
            assertFalse(format.isEmpty(), search.getTableProfile());
            for (String column : format.split(",")) {
                assertNotNull(row.getClass().getDeclaredField(column));
                assertNotEquals(column, TableColumnDefaultTranslator.getTranslatedName(null, column), column);
            }
        }
    }

    @Test
    void gridWithoutChosenOrStandardColumnsPrintsAllTheColumnsItShows() {
        dataGrid grid = new dataGrid(new DBService(meldingstypeObject.class), false, false);
        // "Vis som PDF" (printGrid) lays out the columns of the table's format string.
        assertEquals(shownColumns(grid.t), Arrays.asList(grid.t.formatString.split(",")));
    }

    @Test
    void columnsChosenInTheGridSetupAreShownInTheChosenOrder() {
        GridConfig config = new GridConfig("grid_merke", new DBService(merkeObject.class));
        // Two lists side by side: the search fields, then the grid's fields ("Gridvisningsfelter").
        List<ZDualList> lister = new ArrayList<>();
        find(config, lister);
        DualListModel valg = lister.get(1).getModel();
        valg.clearSelection();
        for (String felt : new String[]{"NAVN", "MERKEID"}) {
            for (int i = 0; i < valg.getSize(); i++) {
                if (((ColumnNameObject) valg.getElementAt(i)).getFieldName().equalsIgnoreCase(felt)) {
                    valg.addSelectionInterval(i, i);
                }
            }
        }
        config.save.actionPerformed(null);

        dataGrid grid = new dataGrid(new DBService(merkeObject.class), false, false);
        assertEquals(List.of("navn", "merkeid"), shownColumns(grid.t));
    }

    @Test
    void gridOfTwoColumnsExportsToExcelUnderTheTitleBlock() {
        // "Eksporter til Excel" (dataGrid.exportToExcel, table tabs, gadgets): title, client and
        // export date above the table; a merge of one cell was refused by the spreadsheet library.
        JTable t = new JTable(new Object[][]{{"10", "Hansen"}, {"11", "Berg"}}, new Object[]{"Kunde.nr", "Navn"});
        Sheet sheet = ExportTableToXLS.exportTableToXLS("Eksport", "Firma AS", t).getSheetAt(0);
        assertEquals("Eksport", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Firma AS", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("Navn", sheet.getRow(4).getCell(1).getStringCellValue());
        assertEquals("Berg", sheet.getRow(6).getCell(1).getStringCellValue());
    }

    @Test
    void gridModelGivenNoArrayHasNoRowsAndKeepsItsColumns() throws Exception {
        LinjeTableModel model = new LinjeTableModel(new Object[]{new merkeObject()});
        int kolonner = model.getColumnCount();
        model.init(null);
        assertEquals(0, model.getRowCount());
        assertEquals(kolonner, model.getColumnCount());
    }

    private static void find(Container c, List<ZDualList> lister) {
        for (Component child : c.getComponents()) {
            if (child instanceof ZDualList) {
                lister.add((ZDualList) child);
            } else if (child instanceof Container) {
                find((Container) child, lister);
            }
        }
    }
}
