package com.garrevex.olfi.modules.individ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.servicesearch.SearchForServiceGadget;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Kunder → Service (ServiceWelcomePanel): a service is a project (systemtypeid 2) whose order head
 * names the individ; the unprocessed list selects projects on hode.individid, as getServiceAktive does.
 */
class ServiceJobTest {

    @BeforeAll
    static void setUp() throws Exception {
        OrdreTestData.ready();
        // Item SRV-1 is created once and shared by every test in the class.
        OrdreTestData.vare("SRV-1", "100.00", "50.00", 1);
    }

    @Test
    void serviceOnAnIndividIsListedOnceAsUnprocessed() {
        DBService<prosjektObject> prosjekter = new DBService<>(prosjektObject.class);
        prosjekter.ny();
        prosjektObject p = prosjekter.getModel();
        p.setProsjektid("SRVTEST1");
        p.setNavn("Service varmepumpe");
        // Systemtypeid 2 is what makes the project a service in the list query below.
        p.setSystemtypeid(2);
        // An empty project leader matches the list's PROSJEKTLEDER='' condition.
        p.setProsjektleder("");
        prosjekter.lagre(p);

        int kunde = OrdreTestData.kunde("Service Kunde AS");
        // Two order heads name the same project and individ. The project must still be listed
        // once, not once per head.
        for (String antall : new String[] {"1", "2"}) {
            OrdreDAO dao = OrdreTestData.ordre(kunde, "SRV-1", antall);
            hodeObject hode = dao.getHodeModel();
            hode.setProsjektid("SRVTEST1");
            // Any individid above 0 meets the list's hode.individid>0 condition.
            hode.setIndividid("7");
            dao.lagre(hode);
        }

        DBService<prosjektObject> liste = new DBService<>(prosjektObject.class);
        // These are the unprocessed-list conditions. The prosjektid condition keeps out projects
        // saved by other tests.
        liste.addPersistentWhere(" hode.individid>0 and prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null)"
                + " and (prosjekt.PROSJEKTLEDER='0' or prosjekt.PROSJEKTLEDER='')"
                + " and prosjekt.systemtypeid=2 and prosjekt.prosjektid='SRVTEST1'");
        List<prosjektObject> rader = liste.getResult();

        assertEquals(1, rader.size());
        assertEquals("Service varmepumpe", rader.get(0).getNavn());
    }

    /**
     * "Service søk" (SearchForServiceGadget) finds a service by a part of its customer's name.
     */
    @Test
    void serviceSearchFindsAServiceByPartOfTheCustomerName() {
        DBService<prosjektObject> prosjekter = new DBService<>(prosjektObject.class);
        prosjekter.ny();
        prosjektObject p = prosjekter.getModel();
        p.setProsjektid("90021");
        p.setNavn("Service varmtvann");
        p.setSystemtypeid(2);
        p.setProsjektleder("");
        prosjekter.lagre(p);
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Fjellheim Rør AS"), "SRV-1", "1");
        hodeObject hode = dao.getHodeModel();
        hode.setProsjektid("90021");
        hode.setOrdretypeid(20000);
        dao.lagre(hode);

        // The component indices follow the gadget's layout: the search field and button sit in the
        // first panel, the result in the second.
        Container gadget = new SearchForServiceGadget(null).getComponent();
        Container top = (Container) gadget.getComponent(0);
        ((JTextField) top.getComponent(0)).setText("Fjellheim");
        ((JButton) top.getComponent(1)).doClick();
        ProgressPanel result = (ProgressPanel) ((Container) gadget.getComponent(1)).getComponent(0);
        // The test treats a JLabel as the content as meaning that no service was found.
        assertFalse(result.initializeContent() instanceof JLabel);
    }

    /**
     * "Ny gruppe" on the service order (CreateServiceOrderComponent.createGroup) adds the saved group to
     * the group combo, which a client without groups shows disabled; the new group must be choosable.
     */
    @Test
    void aGroupAddedToAnEmptyComboCanBeChosen() {
        // With an empty row list the combo starts disabled. Adding a row must enable it.
        IdNameComboTable gruppe = new IdNameComboTable(new ArrayList<IdNameRow>(), true);
        gruppe.addRow(new DefaultIdNameRow("1", "1", "Varmepumper"));
        assertTrue(gruppe.isEnabled());
    }

    /**
     * "Ny serie" in the PROM series list (ServiceWelcomePanel) refuses a name that a series already has.
     */
    @Test
    void aPromSeriesNameThatIsTakenIsRefused() {
        // Once a series with the name is saved, that name is taken; a name with no saved series
        // stays valid.
        PromService.savePromRow(PromService.createPromRow("Hovedsentral", false));
        assertFalse(PromService.validateName("Hovedsentral"));
        assertTrue(PromService.validateName("Nordsentral"));
    }

    /**
     * The serial number search of a new service order (IndividUtil.isUniqueSeries) finds the individ
     * with that serial number when the individ has no article and the history names one article.
     */
    @Test
    void aSerialNumberFindsItsIndividThatHasNoArticle() {
        DBService<serienrhistorikkObject> historikk = new DBService<>(serienrhistorikkObject.class);
        historikk.ny();
        serienrhistorikkObject h = historikk.getModel();
        h.setSerienr("SN-4711");
        h.setVareid("SRV-1");
        historikk.lagre(h);
        // The individ is saved without an article. Only the history row links SN-4711 to SRV-1.
        individObject individ = IndividUtil.newIndivid(0);
        individ.setSerienr("SN-4711");
        IndividUtil.saveIndivid(individ);

        IndividUtil.UniqueSeriesReturnType funnet = IndividUtil.isUniqueSeries("SN-4711");

        assertFalse(funnet.isDuplicate());
        // The individ's id is known only after saveIndivid, so it is read after the save.
        assertEquals(individ.getIndividid(), funnet.getIndividId());
    }
}
