/*
 * Dialog that spreads one journal line (dagbokObject) over a run of monthly periods. The
 * constructor clones the line, debetkreditKontroll picks which side to spread, buildNorth works
 * out the amount and the distribution account, and buildUtvalg wires the from/to/count period
 * fields and the buttons. "Generer" fills ml with one line moving the whole amount to the
 * distribution account, plus one line per period moving a share back, and shows them in the grid.
 * "Godkjenn" saves the original line and every generated line. Change listeners keep the period
 * value holders in step and defer their updates with invokeLater.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ButtonStyle;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class fordelingsmal extends StandardDialog {
    private final ZPanel content = new ZPanel();
    /**
     * b is a working copy of the line with key and id cleared, so clones of it are saved as new
     * rows. origi is the caller's line, saved on approval with the new group id.
     */
    dagbokObject b, origi;
    /**
     * True when the debit side is the one spread over periods. It is set by debetkreditKontroll
     * before any other build step reads it.
     */
    boolean debet = true;
    /**
     * Amount to spread, set in buildNorth. For VAT codes 43 and 44 with net posting it is the line
     * amount grossed up by the VAT rate.
     */
    BigDecimal belop = BigDecimal.ZERO;
    dataGrid maingrid;

    ValueModel kontoHolder = new ValueHolder(0);
    ValueModel typeHolder = new ValueHolder(0);
    ValueModel belopHolder = new ValueHolder("");

    DBService data = new DBService<dagbokObject>(dagbokObject.class);
    dataGrid grid;

    dagbokObject[] m = new dagbokObject[0];

    ValueModel periodefra = new ValueHolder(0);
    ValueModel periodetil = new ValueHolder(0);
    ValueModel aarfra = new ValueHolder(0);
    ValueModel aartil = new ValueHolder(0);
    ValueModel antall = new ValueHolder(0);

    /**
     * Lines from the last Generer: index 0 is the transfer line, then one line per period in
     * order.
     */
    ModelList<dagbokObject> ml = new ModelList<dagbokObject>();

    JFormattedTextField periodefraField=null;

    public fordelingsmal(dagbokObject b, dataGrid maingrid) {
        super("Periodisering", "Fordel dagbokslinje over flere perioder", GarrevexIcons.getIcon("images/32/deprecation.png"));

        this.origi = b;

        try {
            this.b = (dagbokObject)BeanUtils.cloneBean(b);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Clearing key and id makes the generated clones new records instead of updates of the
        // original.
        this.b.setDbkey(null);
        this.b.setDagbokid(0);
        this.maingrid = maingrid;
        // buildForm must run before requestFocusInWindow, since periodefraField is only created in
        // buildUtvalg, which buildNorth calls.
        buildForm();
        belop.setScale(2, BigDecimal.ROUND_HALF_UP);

        periodefraField.requestFocusInWindow();
        setView(content);
        setPreferredSize(new Dimension(640, 480));
    }

    private void buildForm() {

        debetkreditKontroll();
        content.add(buildNorth(), BorderLayout.NORTH);
        content.add(buildCenter(), BorderLayout.CENTER);

    }

    /**
     * Builds the header form. It picks account and VAT code from the spread side, sets the amount
     * shown in belopHolder, chooses the distribution account and adds the type and period
     * selection components.
     */
    private Component buildNorth() {
        dataForm d = new dataForm("FordelingTopp", "FordelingTopp", "forms/FORDELING_TOPP.jfrm");

        int konto = 0;
        int mvakode = 0;
        if (debet) {
            konto = b.getDebetkontonr();
            mvakode = b.getDebetmvakode();

        } else {
            konto = b.getKreditkontonr();
            mvakode = b.getKreditmvakode();

        }
        boolean spesial = false;
        DBService<mvabehandlingskodeObject> s = new DBService<>(mvabehandlingskodeObject.class);
        mvabehandlingskodeObject objectbyId = s.getObjectbyId(mvakode);
        // Only VAT codes found in the table with net posting enter here, and each of them is
        // replaced by code 9 before the amount is calculated below.
        if (objectbyId != null && objectbyId.getDbkey() != null && objectbyId.getNettoforing()) {
            BigDecimal fradragprosentavdeling = BigDecimal.ZERO;
            if (mvakode == 43 || mvakode == 44) {
                spesial = true;
                mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, b.getAar(), b.getPeriode());
                // Grosses up the line amount by the VAT rate, rounded to 2 decimals: 1000.00 at 25
                // percent gives 1000 * 125 / 100 = 1250.00.
                belop = b.getBelop().multiply(new BigDecimal(100).add(mva.getProsent())).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
                mva.getMvaBelop();

                System.out.println(belop);

            }
            mvakode = 9;


        }
        BigDecimal fradragprosentavdeling = BigDecimal.ZERO;



        mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, b.getAar(), b.getPeriode());
        mva.calculateMva(b.getBelop());


        // For codes 43 and 44 the grossed-up amount stays. Otherwise belop is the amount mvaObject
        // yields for the code, which may have been replaced by 9.
        if (!spesial) {
            belop = mva.getBelop();

        }

        belopHolder.setValue(belop + "");

        JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(kontoHolder, true);
        sokObject.addSearch(new DBService(kontoObject.class), createIntegerField, "konto", kontoHolder);

        d.replaceComponent("KONTO", createIntegerField);

        // The distribution account is the accruing account of the debit account if the debit type
        // is 2. Failing that it is the accruing account of the credit account if the credit type
        // is 2, and failing both it is the company's stored default. A result of 0 or less moves
        // on to the next choice.
        int account = 0;

        if (origi.getDebettype() == 2)
            account = getAccruingAccount(origi.getDebetkontonr());
        if (account <= 0 && origi.getKredittype() == 2)
            account = getAccruingAccount(origi.getKreditkontonr());
        if (account <= 0)
            account = Workbench.getFirma().getRegnskapfordelingskonto();

        kontoHolder.setValue(account);

        // Stores the account now in kontoHolder as the company default and saves the company
        // record.
        getButtonPanel().addHelpButton(new AbstractAction("Lagre fordelingskonto som standard") {
            public void actionPerformed(ActionEvent e) {
                Workbench.getFirma().setRegnskapfordelingskonto((Integer) kontoHolder.getValue());
                new DBService<firmaObject>(firmaObject.class).lagre(Workbench.getFirma());
            }
        }, ButtonStyle.HYPERLINK_STYLE).setFocusable(false);

        d.replaceComponent("BELOP", CustomComponentFactory.createJLabel(belopHolder));

        zCombo c = new zCombo(typeHolder);
        // Period is the only distribution type offered, so typeHolder stays 0.
        c.addUnit(new comboUnit(0, "Periode"), 0);

        d.replaceComponent("TYPE", c);
        d.replaceComponent("UTVALG", buildUtvalg());
        c.setSelectedIndex(0);
        return d;
    }

    private Component buildCenter() {
        // Restricts the service to dagbokid -200. The rows shown after Generer are passed in
        // directly through UpdateGridCustomData.
        data.addPersistentWhere("dagbokid", "-200", "=");
        grid = new dataGrid(data);
        data.setReadonly(true);

        grid.formatGrid();
        // Adds year and period as leading columns so each generated line shows which period it
        // lands in.
        grid.t.formatString = "aar,periode," + grid.getFormat();

        grid.t.format();
        grid.UseFooterConfig(false);
        return grid;
    }
    private AbstractButton approveButton;

    /**
     * Builds the period selection form and adds the Generer, Godkjenn and abort buttons. It seeds
     * all period fields from the line's own year and period with a count of 1, then attaches the
     * listeners that keep from, to and count consistent.
     */
    private Component buildUtvalg() {
        final dataForm d = new dataForm("FordelingTopp", "FordelingTopp", "forms/FORDELING_PERIODE.jfrm");

        periodefraField = CustomComponentFactory.createIntegerField(periodefra, true);
        d.replaceComponent("PERIODEFRA", periodefraField);
        d.replaceComponent("PERIODETIL", CustomComponentFactory.createIntegerField(periodetil, true));
        d.replaceComponent("AARTIL", CustomComponentFactory.createIntegerField(aartil, true));
        d.replaceComponent("AARFRA", CustomComponentFactory.createIntegerField(aarfra, true));

        d.replaceComponent("ANTPERIODER", CustomComponentFactory.createIntegerField(antall, true));

        // The to-fields are read-only because they are derived from the from-fields and the count.
        d.getComponent("AARTIL").setEnabled(false);
        d.getComponent("PERIODETIL").setEnabled(false);

        addAffirmativeButton(new AbstractAction("Generer", GarrevexIcons.getIcon("images/16/copy.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_G);
            }

            public void actionPerformed(ActionEvent e) {
                generateDagbokTranser();
                approveButton.requestFocusInWindow();
            }
        });


        approveButton = addAffirmativeButton(new AbstractOkAction("Godkjenn") {
            public void actionPerformed(ActionEvent e) {
                // Refuses to save until Generer has put lines into ml.
                if ((ml.getLinjer() == null) || ml.getLinjer().isEmpty()) {
                    MessageBox.createErrorMessageBox("Ingen linjer", "Du må generere linjer før du kan godkjenne").showDialog();
                    return;
                }

                DBService dd = new DBService<dagbokObject>(dagbokObject.class);
                // The original is saved first, carrying the group id set by generateDagbokTranser
                // that links it to the lines saved below.
                dd.lagre(origi);
                for (int i = 0; i < ml.getAntLinjer(); i++) {
                    dagbokObject da = (dagbokObject) ml.getLinjer().get(i);
                    dd.lagre(da);
                    dd.getPresentation().resetChanged();
                    if (Workbench.isJcr()) {
                        // With JCR active, the original line's CMS relations are copied to each
                        // generated line.
                        CmsDbTools.copyRelations(origi, da);
                    }

                }
                maingrid.UpdateGrid();

                dispose();

            }
        });

        addDefaultAbortButton();
        // These values are set before the listeners below are attached, so seeding fires none of
        // them. The default is a single period equal to the line's own.
        aarfra.setValue(b.getAar());
        periodefra.setValue(b.getPeriode());

        aartil.setValue(b.getAar());
        periodetil.setValue(b.getPeriode());
        antall.setValue(1);

        periodefra.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                @SuppressWarnings("UnusedAssignment")
                final int gmlAar = (Integer) evt.getOldValue();
                final int nyAar = (Integer) evt.getNewValue();
                // A period outside 1..12 is reset to the old value later via invokeLater, and that
                // reset fires this listener again. periodeEvent still runs for the current change.
                if (nyAar < 1 || nyAar > 12) {

                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            periodefra.setValue(gmlAar);
                            d.getComponent("PERIODEFRA").requestFocus();
                        }
                    });
                }
                periodeEvent();

            }
        });

        aarfra.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                @SuppressWarnings("UnusedAssignment")
                final int gmlAar = (Integer) evt.getOldValue();
                final int nyAar = (Integer) evt.getNewValue();

                // Same pattern as for the period, for years outside 1000..3000.
                if (nyAar < 1000 || nyAar > 3000) {

                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            aarfra.setValue(gmlAar);
                            d.getComponent("AARFRA").requestFocus();
                        }
                    });
                }
                periodeEvent();
            }
        });


        antall.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Integer u = (Integer) antall.getValue();
                int antall = u;
                // Computes the last period from the start and the count. Start 2024 period 11 is
                // month index 10, and with count 3, adding 3 months gives February 2025.
                // Subtracting one month in the deferred step gives January 2025, so periodetil
                // becomes 1 and aartil 2025.
                final GregorianCalendar fra = new GregorianCalendar((Integer) aarfra.getValue(), (Integer) periodefra.getValue() - 1, 1);
                System.out.println(fra.getTime().toString());
                fra.add(GregorianCalendar.MONTH, antall);


                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        System.out.println(fra.getTime().toString());
                        fra.add(GregorianCalendar.MONTH, -1);

                        periodetil.setValue(fra.get(GregorianCalendar.MONTH) + 1);
                        aartil.setValue(fra.get(GregorianCalendar.YEAR));
                    }
                });
            }
        });


        return d;
    }

    /**
     * Recomputes the count from the from and to fields. The new count is set later via
     * invokeLater, and that change fires the antall listener, which resets the to-fields from the
     * start and count.
     */
    public void periodeEvent() {
        try {
            GregorianCalendar fra = new GregorianCalendar((Integer) aarfra.getValue(), (Integer) periodefra.getValue() - 1, 1);
            // Month index periodetil with day -1 rolls back leniently into period periodetil
            // itself: year 2024, period 3 gives 30 March 2024.
            GregorianCalendar til = new GregorianCalendar((Integer) aartil.getValue(), (Integer) periodetil.getValue(), -1);
            final int mnd = DateUtil.getElapsedMonths(fra.getTime(), til.getTime());

            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Adds one to DateUtil's elapsed-month figure to get the number of periods.
                    antall.setValue(mnd + 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the distribution lines into a fresh ModelList, so each Generer replaces any earlier
     * result, then shows them in the grid.
     */
    private void generateDagbokTranser() {
        ml = new ModelList<dagbokObject>();
        try {
            dagbokObject hele = (dagbokObject) BeanUtils.cloneBean(b);
            int konto = 0;
            
            // One new group id per generation links the original, the transfer line and every
            // period line. The period lines get it by being cloned from b after b is updated.
            String groupuuid=UUID.randomUUID().toString();
            origi.setGroupuuid(groupuuid);
            b.setGroupuuid(groupuuid);

            if (debet) {
                konto = b.getDebetkontonr();
            } else {
                konto = b.getKreditkontonr();
            }
            int fordeling = (Integer) kontoHolder.getValue();
            
            // The transfer line carries no ledger number, type 2 on both sides, VAT code 9 and the
            // full belop.
            hele.setKreditreskontronr(0);
            hele.setDebetreskontronr(0);
            hele.setKredittype(2);
            hele.setDebettype(2);
            hele.setDebetmvakode(9);
            hele.setKreditmvakode(9);

            hele.setBelop(belop);
            hele.setGroupuuid(groupuuid);


            // On a debit spread, the transfer credits the original debit account and debits the
            // distribution account. The debit-side dimensions move to the credit side so they stay
            // with the original account.
            if (debet) {
                hele.setKreditkontonr(konto);
                hele.setDebetkontonr(fordeling);
                hele.setKredit(konto);
                hele.setDebet(fordeling);
                //Initialiser dim
                hele.setKreditavdeling(b.getDebetavdeling());
                hele.setKreditprosjekt(b.getDebetprosjekt());
                hele.setKreditdimensjon1(b.getDebetdimensjon1());
                hele.setKreditdimensjon2(b.getDebetdimensjon2());
                hele.setKreditanleggmiddelid(b.getDebetanleggmiddelid());
                hele.setKreditansattid(b.getDebetansattid());
                hele.setKreditavsnittid(b.getDebetavsnittid());
                hele.setKreditaktivitetid(b.getDebetaktivitetid());

                hele.setDebetavdeling(null);
                hele.setDebetprosjekt(null);
                hele.setDebetdimensjon1(null);
                hele.setDebetdimensjon2(null);
                hele.setDebetanleggmiddelid(null);
                hele.setDebetansattid(null);
                hele.setDebetavsnittid(null);
                hele.setDebetaktivitetid(null);

            } else {
                // A credit spread mirrors this: the transfer debits the original credit account
                // and credits the distribution account, with the credit-side dimensions moved to
                // the debit side.
                hele.setKreditkontonr(fordeling);
                hele.setDebetkontonr(konto);
                hele.setKredit(fordeling);
                hele.setDebet(konto);

                hele.setDebetavdeling(b.getKreditavdeling());
                hele.setDebetprosjekt(b.getKreditprosjekt());
                hele.setDebetdimensjon1(b.getKreditdimensjon1());
                hele.setDebetdimensjon2(b.getKreditdimensjon2());
                hele.setDebetanleggmiddelid(b.getKreditanleggmiddelid());
                hele.setDebetansattid(b.getKreditansattid());
                hele.setDebetavsnittid(b.getKreditavsnittid());
                hele.setDebetaktivitetid(b.getKreditaktivitetid());


                hele.setKreditavdeling(null);
                hele.setKreditprosjekt(null);
                hele.setKreditdimensjon1(null);
                hele.setKreditdimensjon2(null);
                hele.setKreditanleggmiddelid(null);
                hele.setKreditansattid(null);
                hele.setKreditavsnittid(null);
                hele.setKreditaktivitetid(null);


            }


            hele.setTekst("(P)" + b.getTekst());
            ml.setLinje(hele);

            // With a count of 0 the loop is skipped and ml holds only the transfer line.
            int ant = (Integer) antall.getValue();
            BigDecimal nysum =  BigDecimal.ZERO;
            for (int i = 0; i < ant; i++) {
                dagbokObject d = (dagbokObject) BeanUtils.cloneBean(b);
                d.setDebetmvakode(9);
                d.setKreditmvakode(9);
                d.setKreditreskontronr(0);
                d.setDebetreskontronr(0);
                d.setKredittype(2);
                d.setDebettype(2);
                // Each period line moves a share back. On a debit spread it debits the original
                // account and credits the distribution account, keeping only the four debit-side
                // dimensions and clearing the credit ones; a credit spread mirrors this.
                if (debet) {
                    d.setKreditkontonr(fordeling);
                    d.setDebetkontonr(konto);
                    d.setKredit(fordeling);
                    d.setDebet(konto);
                    //Initialiser dim
                    d.setDebetavdeling(b.getDebetavdeling());
                    d.setDebetprosjekt(b.getDebetprosjekt());
                    d.setDebetdimensjon1(b.getDebetdimensjon1());
                    d.setDebetdimensjon2(b.getDebetdimensjon2());

                    d.setKreditavdeling(null);
                    d.setKreditprosjekt(null);
                    d.setKreditdimensjon1(null);
                    d.setKreditdimensjon2(null);


                } else {
                    d.setKreditkontonr(konto);
                    d.setDebetkontonr(fordeling);
                    d.setKredit(konto);
                    d.setDebet(fordeling);

                    //Initialiser dim
                    d.setKreditavdeling(b.getKreditavdeling());
                    d.setKreditprosjekt(b.getKreditprosjekt());
                    d.setKreditdimensjon1(b.getKreditdimensjon1());
                    d.setKreditdimensjon2(b.getKreditdimensjon2());


                    d.setDebetavdeling(null);
                    d.setDebetprosjekt(null);
                    d.setDebetdimensjon1(null);
                    d.setDebetdimensjon2(null);


                }


                // Period i lies i months after the start: from 2024 period 11, i = 2 gives 2025
                // period 1.
                GregorianCalendar fra = new GregorianCalendar((Integer) aarfra.getValue(), (Integer) periodefra.getValue() - 1, 1);
                fra.add(GregorianCalendar.MONTH, i);
                d.setAar(fra.get(GregorianCalendar.YEAR));
                d.setPeriode((fra.get(GregorianCalendar.MONTH) + 1));

                // Each share is belop divided by the count, rounded half-up to 2 decimals.
                BigDecimal belopx = belop.divide(new BigDecimal(""+ant), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
                belopx = belopx.setScale(2, BigDecimal.ROUND_HALF_UP);

                d.setBelop(belopx);

                d.setTekst("(P)" + b.getTekst());

                // The last period takes the rounding remainder
                if (i + 1 == ant) {
                	// The last line gets belop minus the earlier shares, so 1000.00 over 3 gives
                	// 333.33, 333.33 and 1000.00 - 666.66 = 333.34.
                	d.setBelop(belop.subtract(nysum).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                nysum = nysum.add(d.getBelop());
                ml.setLinje(d);

            }
            // Copies ml's lines, transfer line first, into an array for the grid.
            dagbokObject[] x = new dagbokObject[ml.getAntLinjer()];
            for (int i = 0; i < ml.getAntLinjer(); i++) {
                x[i] = (dagbokObject) ml.getLinjer().get(i);

            }

            grid.UpdateGridCustomData(x);


        } catch (Exception e) {
        }

    }

    /**
     * Decides which side is spread, and the first matching rule wins. A debit ledger number that
     * is set and differs from the debit account picks credit, and a credit ledger number that
     * differs from the credit account picks debit. A zero debit account picks credit, and a zero
     * credit account picks debit. Otherwise debit is chosen exactly when the debit account is a
     * result account, whatever the credit account is.
     */
    public void debetkreditKontroll() {
        int debetkonto = b.getDebetkontonr();
        int kreditkonto = b.getKreditkontonr();

        if (b.getDebetreskontronr() != 0) {
            if (b.getDebetreskontronr() != b.getDebetkontonr()) {
                debet = false;
                return;
            }
        }
        if (b.getKreditreskontronr() != 0) {
            if (b.getKreditreskontronr() != b.getKreditkontonr()) {
                debet = true;
                return;
            }
        }

        if (debetkonto == 0) {
            debet = false;
            return;
        }
        if (kreditkonto == 0) {
            debet = true;
            return;
        }

        boolean d = regnskapUtil.isKontoResultat(debetkonto);
        boolean k = regnskapUtil.isKontoResultat(kreditkonto);

        if (d == true && k == false) {
            debet = true;
            return;
        }
        if (d == false && k == true) {
            debet = false;
            return;
        }
        if (d == true && k == true) {
            debet = true;
            return;
        }

        if (d == false && k == false) {
            debet = false;
            return;
        }


    }

    /**
     * Returns the konto row's PERIODISERINGSKONTOID for the given account, or 0 when no row
     * matches. The query is closed in every case.
     */
    private int getAccruingAccount(int account) {
        jData sql = new jData();
        try {
            sql.query("select PERIODISERINGSKONTOID from konto where KONTOID = " + account);
            if (!sql.gotoFirst())
                return 0;

            return sql.getPropertyint("PERIODISERINGSKONTOID");
        } finally {
            sql.close();
        }
    }
}
