/*
 * Works on the shared test database and checks three things. First, the clientId and
 * connectionString fields, found by name in the page's second view part, are the values save()
 * stores and the static getters return. Second, an order line whose external line number has
 * letters still exports with that number as its material id. Third, importing a description whose
 * id matches an existing melding row replaces that row's text. OrdreTestData supplies the
 * products, customers and orders for the last two checks.
 */
package com.velreza.ui.options;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.velreza.order_information.OrderList;
import com.garrevex.velreza.orders_and_registrations.OrderList.Order.OrderDescriptionList;
import com.velreza.HandymanObjectFactory;
import com.velreza.imports.HandymanOrderToGarrevex;

import java.awt.Component;
import java.awt.Container;
import java.math.BigInteger;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Handyman options page: the COM connection fields it puts in its view are the ones it saves;
 * and the orders the export then sends.
 */
class HandymanOptionsPageTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void connectionFieldsShownInTheViewAreSaved() throws Exception {
        HandymanOptionsPage page = new HandymanOptionsPage();
        Pair<String, JComponent>[] parts = page.getViewComponents();
        // The connection fields sit in the second view part, parts[1]; find searches its whole
        // component tree by name.
        JTextField clientId = (JTextField) find(parts[1].getSecond(), "clientId");
        JTextField connectionString = (JTextField) find(parts[1].getSecond(), "connectionString");
        clientId.setText("klient 7");
        connectionString.setText("Data Source=localhost");
        // The text typed into the fields is what save() must store; the getters then return
        // exactly that text.
        page.save();
        assertEquals("klient 7", HandymanOptionsPage.getHandymanConnectionData().getClientId());
        assertEquals("Data Source=localhost", HandymanOptionsPage.getConnectionString());
    }

    /** An order line whose external line number holds letters besides its number is exported. */
    @Test
    void orderLineWithLettersInItsExternalLineNumberIsExported() throws Exception {
        OrdreTestData.ready();
        OrdreTestData.vare("HANDYMAN-1", "200.00", "120.00", 1);
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Handyman Kunde AS"), "HANDYMAN-1", "2");
        linjeObject linje = OrdreUtils.getlinjerForHode(dao.getHodeModel().getHodeid()).get(0);
        // "L12" has a letter in front of 12, and the export must still give material id 12.
        linje.setFremmedreflinjenr("L12");
        EntityService.save(linje);
        OrderList orders = HandymanObjectFactory.convertOrdreToHandyman(List.of(dao.getHodeModel()));
        // Checks the first material of the first exported order, which comes from the order's only
        // line.
        assertEquals(BigInteger.valueOf(12), orders.getOrder().get(0).getMaterialList().getMaterial().get(0).getHSMaterialID());
    }

    /**
     * Depth-first search by component name: it checks the component itself before its children and
     * returns the first match, or null when nothing in the tree has that name.
     */
    private static Component find(Component c, String name) {
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** An imported description found by its message id, not yet by its Handyman id, updates the message. */
    @Test
    void importedDescriptionFoundByItsMessageIdUpdatesTheText() throws Exception {
        OrdreTestData.ready();
        OrdreTestData.vare("HANDYMAN-2", "100.00", "60.00", 1);
        int hodeid = OrdreTestData.ordre(OrdreTestData.kunde("Handyman Melding AS"), "HANDYMAN-2", "1").getHodeModel().getHodeid();
        DBService<meldingObject> meldinger = new DBService<>(meldingObject.class);
        meldinger.ny();
        meldingObject melding = meldinger.getModel();
        melding.setHodeid(hodeid);
        melding.setTekst("Gammel tekst");
        // The save gives the melding its meldingid, which the description and the check below rely
        // on.
        meldinger.lagre(melding);
        OrderDescriptionList list = new OrderDescriptionList();
        OrderDescriptionList.OrderDescription description = new OrderDescriptionList.OrderDescription();
        // The description carries the melding's id as its DescriptionID, together with a Handyman
        // id of 55. Only the DescriptionID ties it to the saved row.
        description.setDescriptionID(String.valueOf(melding.getMeldingid()));
        description.setHSDescriptionID(BigInteger.valueOf(55));
        description.setInternal(BigInteger.ZERO);
        description.setText("Ny tekst");
        list.getOrderDescription().add(description);
        HandymanOrderToGarrevex.saveOrderDescriptions(hodeid, list);
        jData sql = new jData();
        try {
            // The text is read directly from the melding table by SQL, so the check sees what the
            // import stored.
            sql.query("select tekst from melding where meldingid = " + melding.getMeldingid());
            sql.gotoFirst();
            assertEquals("Ny tekst", sql.getPropertyString("tekst"));
        } finally {
            sql.close();
        }
    }
}
