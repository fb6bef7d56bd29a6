/*
 * Drives SelectionService without the panel. It builds a selection model for table varer, fills
 * its fields in code, and runs the resulting where clause against three products created once in
 * @BeforeAll. productSelection() sets the three conditions the tests vary, and products() turns a
 * where clause into the sorted list of matching product ids. Saved selections are stored under a
 * path, listed, and read back with loadModel, and a round trip must give the same where clause as
 * the model that was saved.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The selection ("utvalg") panel of the paged lists: its fields come from the table's columns
 * ("describe"), each with the data type that reads and writes its values; the user's values turn
 * into the where clause the list runs (SelectionService.getWhere), and a selection can be saved
 * under a name and loaded again (stored as a CMS node).
 */
class SelectionWhereTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
        // All three product names contain 'Utvalgstest', so the name condition narrows the results
        // to these rows while the id range picks among them; each save must succeed or the whole
        // class fails in setup.
        for (String[] v : new String[][]{{"UTV-1", "Utvalgstest skrue"}, {"UTV-2", "Utvalgstest spiker"},
                {"UTV-3", "Utvalgstest plugg"}}) {
            DBService<varerObject> data = new DBService<>(varerObject.class);
            data.ny();
            data.getPresentation().getModel("vareid").setValue(v[0]);
            data.getPresentation().getModel("varenavn").setValue(v[1]);
            assertTrue(data.lagre(data.getModel()));
        }
    }

    /** The product selection as the stock-count series list builds it, with the user's values. */
    private static SelectionModel productSelection(String pathId, Object fra, Object til, String navn) {
        SelectionModel model = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("varer"), pathId);
        // A new model comes with default selections; clearing them first means only the three
        // fields added below make up the where clause.
        model.getSelections().clear();
        // All three conditions are joined with AND. VAREID takes a from/to pair for BETWEEN,
        // MERKEID a single 0 for EQUALTO, and VARENAVN a single text for CONTAINS.
        model.getSelections().add("varer", new SelectionField(SelectionService.findField(model, "varer", "VAREID"),
                ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(fra, til)));
        model.getSelections().add("varer", new SelectionField(SelectionService.findField(model, "varer", "MERKEID"),
                ConditionTypes.AND.getType(), EqualityTypes.EQUALTO.getType(), Arrays.asList(new Object[]{0})));
        model.getSelections().add("varer", new SelectionField(SelectionService.findField(model, "varer", "VARENAVN"),
                ConditionTypes.AND.getType(), EqualityTypes.CONTAINS.getType(), Arrays.asList(new Object[]{navn})));
        return model;
    }

    private static List<String> products(String where) throws Exception {
        List<String> ids = new ArrayList<>();
        try (jData sql = new jData()) {
            // The where text is appended exactly as getWhere produced it, with an empty parameter
            // array, so each check runs exactly that clause.
            ResultSet rs = sql.queryPreparedStatment("select vareid from varer where " + where + " order by vareid",
                    new Object[]{});
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
        }
        return ids;
    }

    @Test
    void valuesTheUserFillsBecomeTheWhereAndEmptyOnesAreLeftOut() throws Exception {
        // Only "from" filled in: the range is open upwards; MERKEID keeps its default (0) and
        // is left out.
        String where = SelectionService.getWhere(productSelection("", "UTV-2", "", "Utvalgstest"));
        assertFalse(where.toUpperCase().contains("MERKEID"), where);
        assertEquals(List.of("UTV-2", "UTV-3"), products(where));

        // From UTV-1 to UTV-2 includes both ends while UTV-3 lies above the range. The name with
        // quotes and an or-condition below matches no product name, so an empty result shows it
        // did not widen the where clause.
        assertEquals(List.of("UTV-1", "UTV-2"),
                products(SelectionService.getWhere(productSelection("", "UTV-1", "UTV-2", "Utvalgstest"))));
        // A value with a quote stays a value.
        assertEquals(List.of(), products(SelectionService.getWhere(productSelection("", "", "", "x' or 'a'<>'"))));
        // Nothing filled in: no where at all.
        assertNull(SelectionService.getWhere(productSelection("", "", "", "")));
    }

    @Test
    void savedSelectionLoadsWithTheSameWhere() {
        // The path '/guitest' and a name are set before saving; the saved row is then found again
        // by the node id the model's row holds after saveSelection.
        SelectionModel model = productSelection("/guitest", "UTV-1", "UTV-2", "Utvalgstest");
        model.getDbRow().setName("Gui utvalg");
        SelectionService.saveSelection(model);

        rep_nodeObject lagret = null;
        // Other selections may be listed for the same table and path, so the saved one is picked
        // out by node id; if several rows matched, the last one would win.
        for (rep_nodeObject n : SelectionService.getAvailableSelections("varer", "/guitest")) {
            if (n.getNode_id().equals(model.getDbRow().getNode_id())) {
                lagret = n;
            }
        }
        assertNotNull(lagret, "the saved selection is listed");
        SelectionModel lest = SelectionService.loadModel(lagret, SelectionHelper.createSingleTableSetMap("varer"));
        // Equal where clauses show that the fields, comparisons and values came back unchanged
        // from storage.
        assertEquals(SelectionService.getWhere(model), SelectionService.getWhere(lest));
    }

    @Test
    void savedSelectionWithOnlyFromFilledLoadsWithTheSameWhere() {
        // With the 'to' value empty, the round trip must also keep the range open upwards.
        SelectionModel model = productSelection("/guitest2", "UTV-2", "", "Utvalgstest");
        model.getDbRow().setName("Gui utvalg fra");
        SelectionService.saveSelection(model);

        // get(0) takes the first selection listed under '/guitest2', which is expected to be the
        // one just saved.
        rep_nodeObject lagret = SelectionService.getAvailableSelections("varer", "/guitest2").get(0);
        SelectionModel lest = SelectionService.loadModel(lagret, SelectionHelper.createSingleTableSetMap("varer"));
        assertEquals(SelectionService.getWhere(model), SelectionService.getWhere(lest));
    }

    @Test
    void listOfValuesOnANumberFieldGetsItsEditor() {
        SelectionModel model = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("varer"), "");
        SelectionField merke = new SelectionField(SelectionService.findField(model, "varer", "MERKEID"),
                ConditionTypes.AND.getType(), EqualityTypes.INLIST.getType(), new ArrayList<>());
        // The wrapper is built only for its effect on the field: for the number field MERKEID with
        // INLIST, it fills the empty value list with 0.
        new SelectionFieldWrapper("", model.getAllAvailableFields().get("varer"), merke, null);
        assertEquals(List.of(0), merke.getValues());
    }
}
