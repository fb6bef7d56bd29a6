package com.garrevex.olfi.modules.dataForms;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.ui.EnhetForm;
import com.garrevex.olfi.modules.lager.location.formLokasjon;
import com.garrevex.olfi.modules.leverandor.formLeverandorFaktOppl;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.olfi.view.forms.formBankkonto;
import com.garrevex.olfi.view.forms.formKonto;
import com.garrevex.olfi.view.forms.formMerke;
import com.garrevex.olfi.view.forms.formValuta;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A register screen built on dataForm, as the menu opens it: the constructor loads the screen's
 * form (forms/NAME.jfrm), swaps its named fields for fields bound to the row object (replaceFields)
 * and wires the DBService. The user presses "Ny", types into the fields, leaves each field (which
 * commits it), and presses "Lagre". Everything runs on the event thread, as it does on screen.
 */
class DataFormJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void typedRecordIsSavedWithItsLookupLabelAndFoundAgainByItsKey() throws Exception {
        DBService<leverandorObject> lev = new DBService<>(leverandorObject.class);
        lev.ny();
        lev.getModel().setNavn("Merkejobb Leverandor AS");
        assertTrue(lev.lagre(lev.getModel()));
        int levid = lev.getModel().getLeverandorid();

        dataForm form = build(formMerke::new);
        onEdt(() -> {
            form.ny();
            type(form.getJTextField("NAVN"), "Merkejobb Forste");
        });
        // ny() cleared the supplier number, and zDataLabel looks each value up on its own worker,
        // in no set order: the lookup of the cleared value is let finish before a number is typed.
        Thread.sleep(1000);
        onEdt(() -> {
            type(form.getJTextField("LEVERANDORID"), "" + levid);
            form.lagre();
        });
        // putDataField: the label beside the supplier number shows the supplier's name (looked up
        // in the background by zDataLabel's worker).
        assertEquals("Merkejobb Leverandor AS", shown(form.getJTextField("LEVERANDORNAVN")));
        Object forste = form.data.getPresentation().getModel("merkeid").getValue();
        assertEquals("" + forste, "" + form.data.getPresentation().getModel("dbkey").getValue());
        assertEquals("Merkejobb Forste", value("select navn from merke where merkeid=" + forste));
        assertEquals("" + levid, value("select leverandorid from merke where merkeid=" + forste));

        onEdt(() -> {
            form.ny();
            type(form.getJTextField("NAVN"), "Merkejobb Andre");
            form.lagre();
        });
        assertNotEquals(forste, form.data.getPresentation().getModel("merkeid").getValue());

        // Typing a stored key into the key field brings that record back into the form.
        onEdt(() -> type(form.getJTextField("MERKEID"), "" + forste));
        assertEquals("Merkejobb Forste", form.getJTextField("NAVN").getText());
        assertEquals("" + forste, "" + form.data.getPresentation().getModel("dbkey").getValue());
    }

    @Test
    void deletedRecordLeavesTheDatabaseAndTheFormMovesOn() throws Exception {
        dataForm form = build(formMerke::new);
        onEdt(() -> {
            form.ny();
            type(form.getJTextField("NAVN"), "Merkejobb Slettes");
            form.lagre();
        });
        Object id = form.data.getPresentation().getModel("dbkey").getValue();
        assertEquals("Merkejobb Slettes", value("select navn from merke where merkeid=" + id));

        // What the screens call once the user has confirmed the delete.
        onEdt(form::slettNoWarning);
        assertNull(value("select navn from merke where merkeid=" + id));
        assertNotEquals(id, form.data.getPresentation().getModel("dbkey").getValue());
        assertNotEquals("Merkejobb Slettes", form.getJTextField("NAVN").getText());
    }

    @Test
    void userKeyAndDecimalTypedTheNorwegianWayAreSaved() throws Exception {
        dataForm form = build(formValuta::new);
        onEdt(() -> {
            form.ny();
            // Currency codes are not numbered by the system: the key field stays open.
            assertTrue(form.getComponent("VALUTAID").isEnabled());
            type(form.getJTextField("VALUTAID"), "GUJ");
            type(form.getJTextField("NAVN"), "Gui-kroner");
            type(form.getJTextField("KURS"), "1 234,5678");
            form.lagre();
        });
        assertEquals("GUJ", form.data.getPresentation().getModel("dbkey").getValue());
        assertEquals("1234.5678", value("select kurs from valuta where valutaid='GUJ'"));
        assertEquals("Gui-kroner", value("select navn from valuta where valutaid='GUJ'"));
    }

    @Test
    void accountIsSavedUnderTheNumberTypedWithItsLedgerType() throws Exception {
        dataForm form = build(formKonto::new);
        JComboBox reskontro = form.getJComboBox("RESKONTROTYPE");
        onEdt(() -> {
            form.ny();
            // Account numbers are the user's: the key field stays open on a new account.
            assertTrue(form.getComponent("KONTOID").isEnabled());
            type(form.getJTextField("KONTOID"), "1070");
            type(form.getJTextField("NAVN"), "Kontojobb utvikling");
            reskontro.setSelectedIndex(1);
            form.lagre();
        });
        assertEquals("Kunder", reskontro.getSelectedItem().toString());
        assertEquals("Kontojobb utvikling", value("select navn from konto where kontoid=1070"));
        assertEquals("2", value("select reskontrotype from konto where kontoid=1070"));
    }

    @Test
    void templateSavedOnTheBankAccountScreenIsStored() throws Exception {
        dataForm form = build(formBankkonto::new);
        onEdt(() -> {
            form.menuAction(TopMenu.menuButton_mal);
            type(form.getJTextField("NAVN"), "Malbank");
            form.menuAction(TopMenu.menuButton_save);
        });
        assertEquals("1", value("select count(*) from system_mal where tabell='bankkonto'"));
    }

    @Test
    void comboChoiceIsSavedAsItsId() throws Exception {
        dataForm form = build(formLokasjon::new);
        JComboBox lager = form.getJComboBox("LAGERID");
        onEdt(() -> {
            form.ny();
            type(form.getJTextField("NAVN"), "Combojobb hylle");
            for (int i = 0; i < lager.getItemCount(); i++) {
                if (lager.getItemAt(i).toString().equals("1 Hovedlager")) {
                    lager.setSelectedIndex(i);
                }
            }
            form.lagre();
        });
        Object id = form.data.getPresentation().getModel("dbkey").getValue();
        assertNotNull(id);
        assertEquals("1", value("select lagerid from lokasjon where lokasjonid=" + id));

        // A record loaded into the form selects its row in the combo.
        onEdt(() -> {
            form.ny();
            form.data.hente(4, "" + id);
        });
        assertEquals("1 Hovedlager", lager.getSelectedItem().toString());
    }

    @Test
    void gridListsTheRowsAndLeavingItLoadsTheChosenOne() throws Exception {
        dataForm form = build(formValuta::new);
        onEdt(() -> {
            form.ny();
            type(form.getJTextField("VALUTAID"), "ZGU");
            type(form.getJTextField("NAVN"), "Gridvaluta");
            form.lagre();
        });
        onEdt(() -> {
            form.ny();
            // The grid opens on the first record when the form shows none.
            form.grid();
        });
        assertNotEquals("ZGU", form.getJTextField("VALUTAID").getText());
        JTable table = form.getFormGrid().t;
        int kolonne = -1;
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (form.getFormGrid().t.getColumnNameReal(c).equalsIgnoreCase("valutaid")) {
                kolonne = c;
            }
        }
        assertTrue(kolonne >= 0, "the grid shows the key column");
        int rad = -1;
        for (int r = 0; r < table.getRowCount(); r++) {
            if ("ZGU".equals(table.getValueAt(r, kolonne))) {
                rad = r;
            }
        }
        assertTrue(rad >= 0, "the grid lists the saved row");
        int valgt = rad;
        onEdt(() -> {
            table.setRowSelectionInterval(valgt, valgt);
            form.grid();
        });
        assertEquals("ZGU", form.getJTextField("VALUTAID").getText());
        assertEquals("Gridvaluta", form.getJTextField("NAVN").getText());
    }

    @Test
    void closingAFormWithAPanelOpenOverItClosesThePanel() throws Exception {
        dataForm form = build(formMerke::new);
        onEdt(() -> {
            // A plain panel over the form, as "Nøkkeltall" on an order opens one.
            form.setNewMainPanel(new JPanel(), "Panel");
            form.close();
        });
        assertFalse(form.haveSuperForm());
    }

    @Test
    void drillDownFromASupplierFieldOpensTheLinkedRecord() throws Exception {
        // A new currency form shows the first currency, so the supplier's is a later one.
        DBService<valutaObject> valuta = new DBService<>(valutaObject.class);
        for (String[] v : new String[][] {{"DRL", "Drillkroner"}, {"DRM", "Drillmark"}}) {
            valuta.ny();
            valuta.getModel().setValutaid(v[0]);
            valuta.getModel().setNavn(v[1]);
            assertTrue(valuta.lagre(valuta.getModel()));
        }
        DBService<leverandorObject> lev = new DBService<>(leverandorObject.class);
        lev.ny();
        lev.getModel().setNavn("Drilljobb Leverandor AS");
        lev.getModel().setValutaid("DRM");
        assertTrue(lev.lagre(lev.getModel()));

        // Ctrl+Enter in the supplier's Valutaid field (DataformKeyListener) opens the currency form.
        dataForm form = build(() -> new formLeverandorFaktOppl(lev));
        onEdt(() -> new FieldPopUp(form.getJTextField("VALUTAID"), form).gotoSubForm(form));
        assertEquals("Drillmark", form.getSubForm().getJTextField("NAVN").getText());
    }

    @Test
    void derivedUnitIsSavedWithTheDimensionsTypedForIt() throws Exception {
        dataForm form = build(EnhetForm::new);
        onEdt(() -> {
            form.ny();
            type(form.getJTextField("KODE"), "KAS");
            type(form.getJTextField("NAVN"), "Kasse");
            form.lagre();
        });
        Object kasse = form.data.getPresentation().getModel("venhetid").getValue();
        assertEquals("Kasse", value("select navn from venhet where venhetid=" + kasse));

        // A derived unit under it, "Antall x Antall" with the dimensions Lengde and Bredde.
        onEdt(() -> {
            type(form.getJTextField("AKODE"), "PL");
            type(form.getJTextField("ANAVN"), "Plate");
            form.getJComboBox("dropDown").setSelectedIndex(1);
            type(form.getJTextField("name1"), "Lengde");
            type(form.getJTextField("name2"), "Bredde");
            form.getJButton("ADD").doClick();
        });
        assertEquals("Lengde,Bredde,1", value("select concat_ws(',', antall_1_navn, antall_2_navn, antall_type) from venhet where kode='PL' and basisenhetid=" + kasse));
    }

    /** What the user does in a field: types the text, then leaves the field, which commits it. */
    static void type(JTextField field, String text) throws Exception {
        field.setText(text);
        if (field instanceof JFormattedTextField) {
            ((JFormattedTextField) field).commitEdit();
        }
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    /** The text of a field once a background lookup has filled it, or what it holds after 10 s. */
    static String shown(JTextField field) throws Exception {
        for (int i = 0; i < 500 && field.getText().isEmpty(); i++) {
            Thread.sleep(20);
            onEdt(() -> { });
        }
        return field.getText();
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the steps on the event thread and waits for what they queued there (lagre saves later). */
    static void onEdt(Step step) throws Exception {
        build(() -> {
            step.run();
            return null;
        });
    }

    static <T> T build(Callable<T> call) throws Exception {
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable t) {
                result[1] = t;
            }
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        }
        if (result[1] instanceof Error) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    static String value(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            return d.gotoFirst() ? d.getPropertyString(1) : null;
        } finally {
            d.close();
        }
    }
}
