package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.tool.RecordNameUtil;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {
    private PresentationModel dagbokModel;
    private KeyboardFocusManager manager;
    private JFormattedTextField debetmvakode;
    private JFormattedTextField kreditmvakode;
    private boolean beregneforfall = false;
    private boolean brukekid = false;
    private int sistSerie = 0;
    private JFormattedTextField fieldPeriode;
    private JFormattedTextField fieldAar;
    private JFormattedTextField FieldArt;
    private MvaPeriodeObject mvaperiode = null;
    public dagbokObject currentDiaryLine;
    private String sisteperiodeNy = "";
    private bilagsartObject currentbilagsartobject;

    public class EventDagbokLinje implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName().equals("aar")) {
                artChange();
            }

            if (evt.getPropertyName().equals("art")) {
                // An art with no name shows "Ukjent" so the name field is never left blank.
                String s = RecordNameUtil.getBilagsArtNavn(evt.getNewValue().toString());
                if (s.equals("")) {
                    dagbokModel.getModel("bilagsartnavn").setValue("Ukjent");
                } else {
                    dagbokModel.getModel("bilagsartnavn").setValue(s);
                }
            }

            if (evt.getPropertyName().equals("debetreskontronr") || evt.getPropertyName().equals("debettype")) {
                int Type = dagbokModel.getModel("debettype").intValue();
                // Type 9 means no subledger here: account and VAT code are cleared to 0 instead of
                // looked up.
                if (Type != 9) {
                    int ID = dagbokModel.getModel("debetreskontronr").intValue();
                    int k = 0;
                    // A subledger number of 0 yields account 0 without a lookup; the VAT code is
                    // then taken for account 0.
                    if (ID != 0) {
                        k = veriyfyKonto(Type, ID, 0);
                    }
                    dagbokModel.getModel("debetkontonr").setValue(k);
                    int m = getMomsKode(k);
                    dagbokModel.getModel("debetmvakode").setValue(m);
                    // Setting debetkontonr and debetmvakode above fires this listener again, so
                    // the dimension defaults and the VAT-field lock below run before this check.
                    kontrollDebetMva(false);

                } else {
                    dagbokModel.getModel("debetkontonr").setValue(0);
                    dagbokModel.getModel("debetmvakode").setValue(0);
                }
            }
            if (evt.getPropertyName().equals("bilagsdato")) {
                dagbokModel.getModel("forfallsdato").setValue(dagbokModel.getModel("bilagsdato").getValue());
            }

            // Recalculate the amount when the currency amount or the exchange rate changes
            if (evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs") || evt.getPropertyName().equals("valutakurs")) {

                // The foreign-amount recalculation only runs when the original rate is neither 0
                // nor 1; a rate of 1 leaves belop untouched, so home-currency lines keep the
                // amount the user typed.
                BigDecimal kurs = (BigDecimal) dagbokModel.getModel("valutaopprinneligkurs").getValue();
                if (kurs.compareTo(BigDecimal.ZERO) != 0 && kurs.compareTo(BigDecimal.ONE) != 0) {
                    BigDecimal b = (BigDecimal) evt.getOldValue();
                    BigDecimal bx = (BigDecimal) dagbokModel.getModel("belop").getValue();
                    // Recalculates only if the changed property had a non-zero old value or belop
                    // is still zero; the first value set on a line with an amount already entered
                    // does not overwrite it. getOldValue() must be a BigDecimal here, so a null
                    // old value throws.
                    if (b.compareTo(BigDecimal.ZERO) != 0 || bx.compareTo(BigDecimal.ZERO) == 0) {
                        // kurs was already checked to be non-zero above, so this fallback to
                        // valutakurs is never taken.
                        if (kurs.compareTo(BigDecimal.ZERO) == 0) {
                            kurs = (BigDecimal) dagbokModel.getModel("valutakurs").getValue();
                        }

                        //hva er beløpet
                        BigDecimal belop = (BigDecimal) dagbokModel.getModel("valutabelop").getValue();

                        //Hvordan er valuta enheten?
                        boolean type = dagbokModel.getModel("valutaenhettype").booleanValue();

                        BigDecimal nyttBelop = BigDecimal.ZERO;
                        nyttBelop = belop.multiply(kurs);
                        // When valutaenhettype is false the rate is quoted per 100 units: 250 ×
                        // 8.50 = 2125.00, divided by 100 gives 21.25, rounded HALF_UP (mode 4) to
                        // 2 decimals.
                        if (type == false) {
                            nyttBelop = nyttBelop.divide(new BigDecimal("100"), 2, 4);
                        }

                        //Sett nye verdier:
                        if ((evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs")) && kurs.compareTo(BigDecimal.ZERO) != 0) {
                            dagbokModel.getModel("belop").setValue(nyttBelop.setScale(2, 4));
                        }

                    }
                } else {
                    System.out.println("Skal vi gjøre noe??");
                }
            }
            if (evt.getPropertyName().equals("valutakurs") || evt.getPropertyName().equals("valutabelop")) {
                // Agio is recalculated only for a non-zero new value; the cast assumes both
                // properties carry BigDecimal values.
                BigDecimal b = (BigDecimal) evt.getNewValue();
                if (b.compareTo(BigDecimal.ZERO) != 0) {
                    regnskapUtil.calculateAgioOnDagbokObject((dagbokObject) dagbokModel.getBean());
                }
            }

            if (evt.getPropertyName().equals("kreditreskontronr") || evt.getPropertyName().equals("kredittype")) {
                int Type = dagbokModel.getModel("kredittype").intValue();
                if (Type != 9) {
                    int ID = dagbokModel.getModel("kreditreskontronr").intValue();
                    int k = 0;
                    if (ID != 0) {
                        k = veriyfyKonto(Type, ID, 1);
                    }
                    dagbokModel.getModel("kreditkontonr").setValue(k);
                    int m = getMomsKode(k);
                    dagbokModel.getModel("kreditmvakode").setValue(m);
                    kontrollKreditMva(false);
                } else {
                    dagbokModel.getModel("kreditkontonr").setValue(0);
                    dagbokModel.getModel("kreditmvakode").setValue(0);
                }
            }

            if (evt.getPropertyName().equals("debetmvakode")) {
                // VAT code 9 locks the field and clears its error border, since the user cannot
                // correct a field they cannot reach.
                if (dagbokModel.getModel("debetmvakode").intValue() == 9) {
                    debetmvakode.setEditable(false);
                    debetmvakode.setFocusable(false);
                    ErrorBorder.fixBorder(debetmvakode);
                } else {
                    debetmvakode.setEditable(true);
                    debetmvakode.setFocusable(true);
                }
            }


            if (evt.getPropertyName().equals("kreditmvakode")) {
                if (dagbokModel.getModel("kreditmvakode").intValue() == 9) {
                    kreditmvakode.setEditable(false);
                    ErrorBorder.fixBorder(kreditmvakode);
                    kreditmvakode.setFocusable(false);
                } else {
                    kreditmvakode.setEditable(true);
                    kreditmvakode.setFocusable(true);
                }
            }

            // artChange also runs for year changes; it fires on "art" only after the name is
            // updated above.
            if (evt.getPropertyName().equals("art")) {
                artChange();
            }

            if (evt.getPropertyName().equals("bilagsnr")) {
                // The reference number follows the voucher number only while it still equals the
                // old voucher number, so a reference the user typed is kept. The new value must be
                // an Integer.
                String a1 = "" + evt.getOldValue();
                String a2 = (String) (dagbokModel.getModel("referansenr").getValue());
                if (a1.equals(a2)) {
                    dagbokModel.getModel("referansenr").setValue(((Integer) evt.getNewValue()).toString());
                }
            }

            if (evt.getPropertyName().equals("kreditreskontronr") && beregneforfall) {
            }
            if (evt.getPropertyName().equals("kreditreskontronr")) {
            }

            if (evt.getPropertyName().equals("kreditreskontronr") && brukekid) {
            }

            if (evt.getPropertyName().equals("debetkontonr")) {
                DBService kd = new DBService(kontoObject.class);
                kd.hente(4, evt.getNewValue() + "");
                // Project and department are read before the account defaults are applied and
                // written back afterwards, so values already on the line win over the account's
                // defaults; both fields get the defaults only when they were empty.
                String project = currentDiaryLine.getDebetprosjekt();
                String department = currentDiaryLine.getDebetavdeling();
                if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getProsjekt()
                        || ((kontoObject) kd.getModel()).getForhfradragb() || ((kontoObject) kd.getModel()).getTvdimensjon1()
                        || ((kontoObject) kd.getModel()).getTvdimensjon2() || ((kontoObject) kd.getModel()).getTvavdeling()
                        || ((kontoObject) kd.getModel()).getTvprosjekt()) {
                    // The use-department flag is only ever set to true here; switching to an
                    // account without departments does not clear it.
                    if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling()) {
                        currentDiaryLine.setDebetuseavdeling(true);
                    }
                    if (currentDiaryLine.getDebetavdeling() == null || currentDiaryLine.getDebetavdeling().length() == 0) {
                        currentDiaryLine.setDebetavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                    }
                    if (currentDiaryLine.getDebetprosjekt() == null || currentDiaryLine.getDebetprosjekt().length() == 0) {
                        currentDiaryLine.setDebetprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                    }
                    if (currentDiaryLine.getDebetdimensjon1() == null || currentDiaryLine.getDebetdimensjon1().length() == 0) {
                        currentDiaryLine.setDebetdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                    if (currentDiaryLine.getDebetdimensjon2() == null || currentDiaryLine.getDebetdimensjon2().length() == 0) {
                        currentDiaryLine.setDebetdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    if (project != null && !project.isEmpty()) {
                        currentDiaryLine.setDebetprosjekt(project);
                    }
                    if (department != null && !department.isEmpty()) {
                        currentDiaryLine.setDebetavdeling(department);
                    }
                }
            }

            if (evt.getPropertyName().equals("debetavdeling")) {
                // The deduction percentage follows the department, so it also refreshes when the
                // account change above fills in a default department.
                currentDiaryLine.setDebetforhfradrag(regnskapUtil.getAvdelingFradragsprosent(currentDiaryLine.getDebetavdeling()));
            }
            if (evt.getPropertyName().equals("kreditavdeling")) {
                currentDiaryLine.setKreditforhfradrag(regnskapUtil.getAvdelingFradragsprosent(currentDiaryLine.getKreditavdeling()));
            }

            if (evt.getPropertyName().equals("kreditkontonr")) {
                DBService kd = new DBService(kontoObject.class);
                String project = currentDiaryLine.getKreditprosjekt();
                String department = currentDiaryLine.getKreditavdeling();

                // Unlike the debit branch, the project and department are read before the lookup,
                // but the effect is the same: existing values override the account defaults.
                kd.hente(4, evt.getNewValue() + "");
                if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getProsjekt()
                        || ((kontoObject) kd.getModel()).getForhfradragb() || ((kontoObject) kd.getModel()).getTvdimensjon1()
                        || ((kontoObject) kd.getModel()).getTvdimensjon2() || ((kontoObject) kd.getModel()).getTvavdeling()
                        || ((kontoObject) kd.getModel()).getTvprosjekt()) {
                    if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling()) {
                        currentDiaryLine.setKredituseavdeling(true);
                    }
                    if (currentDiaryLine.getKreditavdeling() == null || currentDiaryLine.getKreditavdeling().length() == 0) {
                        currentDiaryLine.setKreditavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                    }
                    if (currentDiaryLine.getKreditprosjekt() == null || currentDiaryLine.getKreditprosjekt().length() == 0) {
                        currentDiaryLine.setKreditprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                    }
                    if (currentDiaryLine.getKreditdimensjon1() == null || currentDiaryLine.getKreditdimensjon1().length() == 0) {
                        currentDiaryLine.setKreditdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                    if (currentDiaryLine.getKreditdimensjon2() == null || currentDiaryLine.getKreditdimensjon2().length() == 0) {
                        currentDiaryLine.setKreditdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    if (project != null && !project.isEmpty()) {
                        currentDiaryLine.setKreditprosjekt(project);
                    }
                    if (department != null && !department.isEmpty()) {
                        currentDiaryLine.setKreditavdeling(department);
                    }
                }
            }
        }

    }

    /**
     * Loads the voucher type for the current art, installs its searches (with null when no type
     * matches) and assigns a voucher number from the series for year and art.
     */
    private void artChange() {
        // Look up the voucher type and install its searches
        DBService artservice = new DBService(bilagsartObject.class);
        artservice.addPersistentWhere("bilagsartid", ((dagbokObject) dagbokModel.getBean()).getArt(), "=");
        Model[] y = artservice.getListFromModel();
        if (y.length != 0) {
            currentbilagsartobject = (bilagsartObject) y[0];
        } else {
            currentbilagsartobject = null;
        }
        installAutoSearch(currentbilagsartobject);


        // For an existing or changed line the number is replaced only when the series differs from
        // sistSerie, so a line keeps its number while year or art stay in the same series.
        // sistSerie is only updated on the new-line path.
        if (getDiff() || dagbokModel.getModel("dbkey").getValue() != null) {
            int s = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            if (s != sistSerie) {
                int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(), dagbokModel.getModel("aar").intValue());
                dagbokModel.getModel("bilagsnr").setValue(idtmp);
            }
        } else {
            // On a new line a lookup failure is printed and the previous voucher number and series
            // stay in place.
            try {
                int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(), dagbokModel.getModel("aar").intValue());
                dagbokModel.getModel("bilagsnr").setValue(idtmp);
                sistSerie = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Runs later on the event thread so the check sees the committed year and period. The neste
     * flag is not used.
     */
    public void kontrollPeriode(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String z = ((dagbokObject) dagbokModel.getBean()).getAar() + "" + ((dagbokObject) dagbokModel.getBean()).getPeriode();

                // The year+period key of the last rejected period suppresses repeating the same
                // message; a valid period never updates it.
                if (z.equals(sisteperiodeNy)) {
                    return;
                }

                int i = dagbokUtil.kontrollPeriode((dagbokObject) dagbokModel.getBean());

                if (i == -1) {
                    sisteperiodeNy = ((dagbokObject) dagbokModel.getBean()).getAar() + "" + ((dagbokObject) dagbokModel.getBean()).getPeriode();
                    // mvaperiode is the field on this form; the message appends its period.
                    MessageBox.createMessageBox(ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.title"), ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.message") + mvaperiode.getPeriode()).showDialog();
                    fieldPeriode.requestFocus();
                    fieldPeriode.selectAll();
                }
            }
        });
    }

    /**
     * Both -1 and 1 from kontrollAar mean the year is closed; the year is then moved to the one
     * after the last closed year. Only an accepted year goes on to the period check.
     */
    public void kontrollAar(final boolean neste) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int i = dagbokUtil.kontrollAar((dagbokObject) dagbokModel.getBean());
                if (i != -1 && i != 1) {
                    kontrollPeriode(true);
                } else {
                    MessageBox.createMessageBox(ResourceManager.getString("ledger.error.openClosedBook.title"), ResourceManager.getString("ledger.error.openClosedBook.message") + Workbench.getFirma().getAvsluttetregnskapsaar()).showDialog();
                    ((dagbokObject) dagbokModel.getBean()).setAar(Workbench.getFirma().getAvsluttetregnskapsaar() + 1);

                    fieldAar.requestFocus();
                    fieldAar.selectAll();
                }
            }
        });
    }

    /**
     * The text is set from the voucher type name even when focus does not move, so the second
     * assignment always wins; searches are rebuilt only for a valid art.
     */
    public void kontrollArt(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!verifyArt()) {
                    ErrorBorder.setErrorBorder(FieldArt);
                    FieldArt.selectAll();
                } else {
                    if (neste == true) {
                        manager.focusNextComponent();
                        dagbokModel.getModel("tekst").setValue(RecordNameUtil.getBilagsArtNavn(dagbokModel.getModel("art").intValue()));
                    }

                    dagbokModel.getModel("tekst").setValue(RecordNameUtil.getBilagsArtNavn(dagbokModel.getModel("art").intValue()));
                    ErrorBorder.fixBorder(FieldArt);
                    removeSearch();
                    addDebeKreditSearch();
                }
            }
        });
    }


}
