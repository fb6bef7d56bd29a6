package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.UpdateManager;
import java.awt.KeyboardFocusManager;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener
{

    // Valideringsdata
    private PresentationModel dagbokModel;

    private Date validDate = new Date();

    private JPopupMenu popup = new JPopupMenu();

    private JPopupMenu popup2 = new JPopupMenu();

    private KeyboardFocusManager manager;

    // Gui objekter
    private JDatePicker fieldForfallsdato;

    private JDatePicker fieldBilagsdato;

    public JTextField referansenr;

    private JFormattedTextField debetreskontronr;

    private JFormattedTextField kreditreskontronr;

    private JFormattedTextField debetmvakode;

    private JFormattedTextField kreditmvakode;

    private JFormattedTextField fieldBelop;

    private boolean beregneforfall = false;

    private bokforingInfo FORINGSTEKSTX = new bokforingInfo();

    private BigDecimal sdiff = new BigDecimal("0.00");

    public void kontrollBelop(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyBelop()) {
                    ErrorBorder.setErrorBorder(fieldBelop);
                } else {
                    ErrorBorder.fixBorder(fieldBelop);
                }
            }
        });
    }

    public void kontrollDebetMva(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyDebetMva()) {
                    debetmvakode.requestFocus();
                    ErrorBorder.setErrorBorder(debetmvakode);
                    debetmvakode.selectAll();
                } else {
                    ErrorBorder.fixBorder(debetmvakode);
                }
            }
        });
    }

    public void kontrollKreditMva(boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                if (!verifyKreditMva()) {
                    kreditmvakode.requestFocus();
                    kreditmvakode.selectAll();
                    ErrorBorder.setErrorBorder(kreditmvakode);
                } else {
                    ErrorBorder.fixBorder(kreditmvakode);
                }
            }
        });
    }

    public void kontrollBilagsdato(final boolean neste) {
        final boolean moveNext = neste;
        final JComboBox datePickerComboBox = (JComboBox) fieldBilagsdato.getComponent(0);
        final JTextField dateEditor = (JTextField) datePickerComboBox.getEditor().getEditorComponent();

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyBilagsdato() && Workbench.userPreferences().getBoolean("ddadv", true)) {
                    ZDialog dialog = Messages.getBilagFeilDatoMessageBox();

                    dialog.showDialog();
                    if (dialog.getResult() == 2) {
                        manager.focusNextComponent();
                        ErrorBorder.fixBorder(dateEditor);
                        validDate = (Date) dagbokModel.getModel("bilagsdato").getValue();

                    } else if (dialog.getResult() == 12) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                manager.focusNextComponent(fieldBilagsdato);
                                ErrorBorder.fixBorder(dateEditor);
                                validDate = (Date) dagbokModel.getModel("bilagsdato").getValue();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(validDate);
                                int value = calendar.get(Calendar.MONTH) + 1;
                                dagbokModel.getModel("periode").setValue(value);
                                value = calendar.get(Calendar.YEAR);
                                dagbokModel.getModel("aar").setValue(value);
                            }
                        });

                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                ErrorBorder.setErrorBorder(dateEditor);
                                dateEditor.requestFocus();
                                dateEditor.selectAll();
                            }
                        });
                    }
                } else {
                    if (moveNext) {
                        setForfall();
                        referansenr.requestFocus();
                        referansenr.selectAll();
                    }

                    ErrorBorder.fixBorder(dateEditor);
                }
            }
        });
    }

    private void setForfall() {
        if (beregneforfall) {
            int debet = dagbokModel.getModel("debettype").intValue();
            int kredit = dagbokModel.getModel("kredittype").intValue();
            if (debet == 1) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        leverandorUtil.getLeverandorbetbet(dagbokModel.getModel("debetreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }
            if (kredit == 1) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        leverandorUtil.getLeverandorbetbet(dagbokModel.getModel("kreditreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }

            if (debet == 0) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        KundeUtils.getKundebetbet(dagbokModel.getModel("debetreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }

            if (kredit == 0) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        KundeUtils.getKundebetbet(dagbokModel.getModel("kreditreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }
        }
    }

    public void kontrollDebetReskontronr(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // kontrollerer reskontro hvis popup liste ikke er aktiv der reskontro blir sjekkes
                if (!popup.isShowing()) {
                    if (!verifyDebetReskontronr(false)) {
                        if (!popup.isShowing()) {
                            ErrorBorder.setErrorBorder(debetreskontronr);
                            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                                debetreskontronr.requestFocus();
                                debetreskontronr.selectAll();
                            }
                        }
                    } else {
                        if (beregneforfall) {
                            setForfall();
                        }
                        // hopper til debetmvakode bare om felt er redigerbart og debettype != 0
                        if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                            if (!debetmvakode.isEditable() || ((dagbokObject) dagbokModel.getBean()).getDebet() == 0) {
                                if (moveNext) {
                                    manager.focusNextComponent(debetmvakode);
                                }
                            } else {
                                if (moveNext) {
                                    debetmvakode.requestFocus();
                                    debetmvakode.selectAll();
                                }
                            }
                            ErrorBorder.fixBorder(debetreskontronr);
                        }
                    }
                }
            }
        });
    }

    public void kontrollKreditReskontronr(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // kontrollerer reskontro hvis popup liste ikke er aktiv der reskontro blir sjekkes
                if (!popup.isShowing()) {
                    if (!verifyKreditReskontronr(false)) {
                        if (!popup2.isShowing()) {
                            ErrorBorder.setErrorBorder(kreditreskontronr);
                            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()
                                    && !UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                                kreditreskontronr.requestFocus();
                                kreditreskontronr.selectAll();
                            }
                        }
                    } else {
                        if (beregneforfall) {
                            setForfall();
                        }
                        // hopper til kreditmvakode bare om felt er redigerbart
                        if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                            if (!kreditmvakode.isEditable()) {
                                if (moveNext) {
                                    fieldForfallsdato.requestFocus();
                                }
                            } else {
                                if (moveNext) {
                                    kreditmvakode.requestFocus();
                                    kreditmvakode.selectAll();
                                }
                            }
                            if (moveNext) {
                                kreditmvakode.requestFocus();
                                kreditmvakode.selectAll();
                            }
                            ErrorBorder.fixBorder(kreditreskontronr);
                        }
                    }
                }
            }
        });
    }

    private Hashtable debetTypeCheck(int id, int type, int art) {
        int reskotype = regnskapUtil.getArtReskontroType(art);
        Hashtable result = new Hashtable();
        jData jdata = new jData();
        try {
            //debitor
            if (reskotype != 2 && (type == 0 || type == 9)) {

                jdata.query("SELECT kundeid, navn FROM kunde where kundeid=" + id + " or orgnr = '" + id + "'");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("kundeid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(0), row);
                }
            }
            //kreditor
            if (reskotype != 1 && (type == 1 || type == 9)) {

                jdata.query("SELECT leverandorid, navn FROM leverandor where leverandorid =" + id + " or orgnr = '" + id + "'");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("leverandorid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(1), row);
                }
            }
            //konto
            if ((type == 2 || type == 9)) {

                jdata.query("SELECT kontoid,navn FROM konto where kontoid =" + id + " and reskontrotype=1 and direkteforing=1");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("kontoid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(2), row);
                }
            }
        } finally {
            jdata.close();
        }
        return result;

    }

    private int veriyfyKonto(int type, int id, int db) {
        int konto = 0;
        if (id == 0) {
            return 0;
        }
        if (type == 2) {
            konto = id;
        }
        if (type == 0) {
            jData jdata = new jData();

            try {
                jdata.query("SELECT kundeid,valutaid, hovedbok FROM kunde where kundeid=" + id);

                if (jdata.gotoFirst()) {
                    try {
                        setValuta(jdata.getPropertyString("valutaid"));
                    } catch (Exception e) {
                    }
                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }
        if (type == 1) {
            jData jdata = new jData();

            try {
                jdata.query("SELECT valutaid, hovedbok FROM leverandor where leverandorid=" + id);

                if (jdata.gotoFirst()) {

                    setValuta(jdata.getPropertyString("valutaid"));

                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }

        if (!getKontoExist(konto, db)) {
            konto = getStdKonto(type, db);
            getKontoExist(konto, db);
        }
        return konto;
    }

    private void setValuta(String valutaID) {
        dagbokObject bean = ((dagbokObject) dagbokModel.getBean());
        bean.setValutakode(valutaID);
        String query = "Select valuta.kurs as kurs , valuta.enhettype as enhettype from valuta where valuta.valutaid = '" + valutaID + "'";

        jData valutaData = new jData();
        try {
            valutaData.query(query);
            if (valutaData.gotoFirst()) {
                if (((dagbokObject) bean).getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                    ((dagbokObject) bean).setValutakurs(valutaData.getPropertyBigDecimalNotNull("kurs"));
                }
                if (valutaData.getPropertyint("enhettype") == 1) {
                    ((dagbokObject) bean).setValutaenhettype(true);
                } else {
                    ((dagbokObject) bean).setValutaenhettype(false);
                }
            }
        } finally {
            valutaData.close();
        }
    }

    private int getStdKonto(int type, int db) {
        int stdkonto = 0;
        int rtype = 8; // 8; standard kostnadkonto
        if (type == 0) {
            rtype = 1; //standard inntektkonto'
        }
        if (type == 1) {
            rtype = 2;
        }
        jData jdata = new jData();

        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);

            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                // faller tilbake til firmakonto 8 hvis kontoen ikke finnes
                if (!getKontoExist(stdkonto, db)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");

                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        stdkonto = 9999;
                    }
                }
            }
        } finally {
            jdata.close();
        }

        return stdkonto;
    }

    private boolean getKontoExist(int id, int db) {
        boolean kontook = false;
        if (id == 0) {
            return false;
        }
        jData jdata = new jData();

        try {
            jdata.query("SELECT KONTOID, NAVN  FROM konto where KONTOID = " + id);

            if (jdata.gotoFirst()) {
                kontook = true;
                if (db == 0) {
                    FORINGSTEKSTX.setDebetKonto(jdata.getPropertyString("KONTOID") + " " + jdata.getPropertyString("NAVN")); //kontoid
                }
                if (db == 1) {
                    FORINGSTEKSTX.setkreditKonto(jdata.getPropertyString("KONTOID") + " " + jdata.getPropertyString("NAVN"));
                }
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    private int getMomsKode(int konto) {
        int behandling = 0;

        jData jdata = new jData();
        try {

            jdata.query("SELECT mvabehandlingskode FROM konto where kontoid = " + konto);

            if (jdata.gotoFirst()) {
                behandling = jdata.getPropertyint("mvabehandlingskode");
            }

        } finally {
            jdata.close();
        }

        return behandling;
    }

    public boolean getDiff() {
        BigDecimal diff = BigDecimal.ZERO;
        BigDecimal debet = BigDecimal.ZERO;
        BigDecimal kredit = BigDecimal.ZERO;
        BigDecimal nullet = BigDecimal.ZERO;
        BigDecimal tot = BigDecimal.ZERO;

        jData jdata = new jData();

        try {

            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where debetkontonr=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    debet = jdata.getPropertyBigDecimal("sum");
                    debet = debet.subtract(jdata.getPropertyBigDecimalNotNull("sum2"));
                }
            }

            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where kreditkontonr=0 and  loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    kredit = jdata.getPropertyBigDecimal("sum");
                    kredit = kredit.add(jdata.getPropertyBigDecimalNotNull("sum2"));
                }
            }
            //Totalt beløp på bilag
            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where debetkontonr!=0 and  kreditkontonr!=0  and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    tot = jdata.getPropertyBigDecimal("sum");
                }
            }

            diff = kredit.subtract(debet);
        } finally {
            jdata.close();
        }
        FORINGSTEKSTX.setSaldoDiff(diff);
        FORINGSTEKSTX.setSum(kredit.add(tot), debet.add(tot));
        if (diff.compareTo(nullet) == -1) {
            diff = diff.negate();
        }
        sdiff = diff;
        return !kredit.equals(debet);
    }

    private void feil(String overskrift, String feil) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), overskrift, ResourceManager.getString("ui.text.errorText") + "\r\n" + feil).showDialog();
        System.out.println("Feil: " + overskrift + "\r\n" + feil);
    }
}
