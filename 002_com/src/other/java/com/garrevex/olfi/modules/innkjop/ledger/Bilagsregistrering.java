/*
 * Backs a four-tab purchase voucher form (Nøkkelopplysninger, Varer, Beløp, Oppsummering) over one
 * Ingbilag bean, with wizard-style buttons. The bean is built empty, from interpreted OCR values,
 * or for a purchase head id from the first stored related document, falling back to values from
 * the purchase itself. init then wires listeners, builds the tabs and computes freight and customs
 * totals. Listeners keep derived fields in step: due date, currency name, rate, factor and line
 * prices, and the display names for the chosen ids. Saving archives the bean against the head id
 * and the loaded document, if there is one.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Bilagsregistrering extends dataForm {

    /**
     * Field the inner listeners read and the save actions archive, so init must be called with
     * this same object.
     */
    private Ingbilag b = null; //dataobjekt for detaljer og summer
    private int hodeid = 0; //tilkobling til innkjop
    private int innkjopsnr = 0;
    private rep_nodeObject document = null;
    private JideTabbedPane tabController = null;
    private LedgerAccounts accountView = null;

    public Action neste = new AbstractAction("Neste") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Neste");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Safe only while the tab listener below disables this action on the last tab, since
            // an index past the end would be rejected by the tab pane.
            tabController.setSelectedIndex(tabController.getSelectedIndex() + 1);
        }
    };
    public Action forrige = new AbstractAction("Forrige") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Forrige");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_back.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            tabController.setSelectedIndex(tabController.getSelectedIndex() - 1);
        }
    };
    public Action lagre = new AbstractAction("Lagre") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Lagre");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));

        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Archives and then closes the form; lagre2 below does the same archive but leaves the
            // form open.
            InnkjopLedgerUtil.archiveBilag(b, hodeid, document);
            superForm.close();
        }
    };
    public Action lagre2 = new AbstractAction("Lagre") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Lagre");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));

        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            InnkjopLedgerUtil.archiveBilag(b, hodeid, document);
        }
    };
    public Action lukk = new AbstractAction("Avbryt") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Avbryt");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            superForm.close();
        }
    };

    public Bilagsregistrering() {

        super("Bilagsregistrering", "Bilagsregistrering", true);


        //nytt tomt hoveddataobjekt
        b = new Ingbilag();
        init(b);
    }

    /**
     * Any exception while building the bean is only printed, and init is then skipped, so the tabs
     * are not built.
     */
    public Bilagsregistrering(InterpretedValues iv) {
        super("Bilagsregistrering", "Bilagsregistrering", true);
        try {
            b = InnkjopLedgerUtil.getBilagFromInterpretedValues(iv);
            InnkjopLedgerUtil.setLeverandornavn(b);
            // A due date is derived only when the payment field is non-zero; with zero the
            // interpreted value is left as it is.
            if (b.getBetbetid() != 0) {

                b.setForfallsdato(OrdreUtils.getForfallDato(b.getFakturadato(), b.getBetbetid()));
            }
            init(b);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public Bilagsregistrering(int hodeid, int innkjopsnr) {
        super("Bilagsregistrering", "Bilagsregistrering  " + innkjopsnr, true);


        //initier dataobjektet, last fra database hvis det finnes
        Collection<rep_nodeObject> n = null;
        //finn alle innkjopsbilag med hode satt til angitt hodeid
        try {
            // If this lookup throws, the error is printed and n stays null, so a new voucher is
            // built from the purchase below.
            n = CmsDbTools.getRelatedNodesByCategory(hodeid + "", "hode", "INNKJOP_INNGBILAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n != null && n.size() != 0) {

            //forutsetter at det bare finnes ett bilag, bruker det forste
            try {
                document = (rep_nodeObject) n.toArray()[0];
                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                // new String(byte[]) decodes with the platform default charset.
                String xml = new String(CmsDbTools.getBinaryFromDocument(document));
                b = (Ingbilag) beanMapper.createObject(xml, Ingbilag.class);
            } catch (DataFormatException ex) {

                MessageBox x = MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        "Korrupt data", "Dataen er korrupt!", ex, false);
                x.showDialog();
            }

        }
        // Reached with b still null when nothing is stored, or when the stored data was reported
        // corrupt after the error box.
        if (b == null) {
            System.out.println("Oppretter nytt");
            //ingen lagret bilag, hent verdier fra innkjopet
            b = InnkjopLedgerUtil.getBilagFromInnkjop(hodeid);
            InnkjopLedgerUtil.setLeverandornavn(b);
            if (b.getBetbetid() != 0) {

                b.setForfallsdato(OrdreUtils.getForfallDato(b.getFakturadato(), b.getBetbetid()));
            }

        }

        //init datamodel and gui
        init(b);





        //lagre koplingsdata
        this.hodeid = hodeid;
        this.innkjopsnr = innkjopsnr;
        b.setHodeid(hodeid);



    }

    @Override
    public void saveAndClose() {
        // Passes a null event, which lagre ignores, so this archives and closes.
        lagre.actionPerformed(null);
    }

    /**
     * The parameter hides the field b; the property listeners act on the field, so callers pass
     * the object already stored there.
     */
    public void init(Ingbilag b) {

        try {



            //init presentation model

            //init changelisteners for headerfields and account list
            PresentationModel p = new PresentationModel(b);
            // Receives every bean property change and reacts only to the id names it checks.
            p.addBeanPropertyChangeListener(new Levlistener());
            p.getModel("fakturadato").addPropertyChangeListener(new betbetlistener());
            p.getModel("valutakode").addPropertyChangeListener(new valutalistener());
            p.getModel("valutakurs").addPropertyChangeListener(new valutakurslistener());

            //add changelisteners to details objects
            for (int i = 0; i < b.getLedgerLinjeObjectList().size(); i++) {
                LedgerLinjeObject l = (LedgerLinjeObject) b.getLedgerLinjeObjectList().get(i);
                l.addPropertyChangeListener(new LedgerLinjeListener(b));
            }
            //nullvern for bilagsversjon av mvadata

            if (b.getInngbilagMvaList() == null || b.getInngbilagMvaList().size() == 0) {
                b.setInngbilagMvaList(InnkjopLedgerUtil.getMvaList());
            }




            //build tabpanes
            tpanel.removeAll();
            tpanel.setLayout(new BorderLayout(10, 10));
            tpanel.setBackground(Color.WHITE);
            Nokkelopplysninger keyInformation = new Nokkelopplysninger(b) {

                @Override
                public void next() {
                    tabController.setSelectedIndex(1);
                }
            };

            accountView = new LedgerAccounts(b) {

                @Override
                public void closeMainForm() {
                    superForm.close();
                }

                @Override
                public void doArchive() {
                    InnkjopLedgerUtil.archiveBilag(b, hodeid, document);
                }

                @Override
                public void buildDetailPanel() {
                    // Rebuilds the account list only while the summary tab (index 3) is showing.
                    if (tabController != null && tabController.getSelectedIndex() == 3) {
                        builKontodDetailPanel();
                    }

                }
            };

            tabController = new JideTabbedPane();
            tabController.addTab("Nøkkelopplysninger", keyInformation);
            tabController.addTab("Varer", new LedgerVarer(b));
            tabController.addTab("Beløp", new MvaOpplysninger(b));
            tabController.addTab("Oppsummering", accountView);

            //when tab changes, update relevant views
            tabController.getModel().addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent evt) {

                    try {
                        int selected = tabController.getSelectedIndex();

                        // Index 3 is the summary tab; its detail view is rebuilt each time it is
                        // entered, and skipped while det is null.
                        if (selected == 3) {


                            if (accountView.det != null) {
                                accountView.det.build();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tpanel.add(tabController, BorderLayout.CENTER);
            tpanel.add(getFakedWizardButtonPanel(), BorderLayout.SOUTH);
//when tabpage controller is changed, adjust legality of buttons
            forrige.setEnabled(false);
            neste.setEnabled(true);
            tabController.getModel().addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent evt) {

                    // With four tabs, index 3 gives 3 + 1 == 4, so Neste is disabled only on the
                    // last tab and Forrige only on the first.
                    if (tabController.getTabCount() == (tabController.getSelectedIndex() + 1)) {

                        neste.setEnabled(false);
                    } else {
                        neste.setEnabled(true);
                    }
                    if (tabController.getSelectedIndex() != 0) {


                        forrige.setEnabled(true);
                    } else {
                        forrige.setEnabled(false);
                    }
                }
            });
            tabController.setSelectedIndex(0);
            // tab0 is active, activate it now


            keyInformation.activate();

            // Totals are computed after the views exist, so bound views can show them.
            InnkjopLedgerUtil.calculateFraktTotal(b);
            InnkjopLedgerUtil.calculateTollTotal(b);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void builKontodDetailPanel() {
        try {
            accountView.det.buildAccountList();
        } catch (Exception e) {
        }

    }

    private Component getFakedWizardButtonPanel() {
        // Previous and Next are added as affirmative, the two save buttons as alternative and
        // Avbryt as cancel; the order string arranges these groups.
        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setSizeConstraint(1);
        JButton button = new JButton(forrige);
        UiUtils.enterPressesWhenFocused(button);
        buttonPanel.add(button, "AFFIRMATIVE");
        JButton nesteButton = new JButton(neste);
        UiUtils.enterPressesWhenFocused(nesteButton);
        buttonPanel.add(nesteButton, "AFFIRMATIVE");
        button = new JButton(lagre2);
        UiUtils.enterPressesWhenFocused(button);
        buttonPanel.add(button, "ALTERNATIVE");
        button = new JButton(lagre);
        UiUtils.enterPressesWhenFocused(button);
        buttonPanel.add(button, "ALTERNATIVE");
        button = new JButton(lukk);
        UiUtils.enterPressesWhenFocused(button);
        buttonPanel.add(button, "CANCEL");
        buttonPanel.setButtonOrder("AOC");
        return buttonPanel;

    }

    /**
     * Registered on fakturadato only; recomputes the due date from the invoice date and
     * getBetbetid, and ignores a null new value, so clearing the date keeps the old due date.
     */
    class betbetlistener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getNewValue() == null) {
                return;
            }

            b.setForfallsdato(OrdreUtils.getForfallDato(b.getFakturadato(), b.getBetbetid()));


        }
    }

    /**
     * On a new currency code, refreshes the name, unit type and factor, then recomputes each
     * line's currency unit price from its local price.
     */
    class valutalistener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getNewValue() == null) {
                return;
            }

            b.setValutanavn(RecordNameUtil.getValutaNavn(b.getValutakode()));

            BigDecimal vkurs = ValutaUtil.getValutaKurs(b.getValutakode());

            b.setValutaenhetskode(ValutaUtil.getValutaEnhetstype(b.getValutakode()));
            b.setValutafaktor(ValutaUtil.getValutaFaktor(b.isValutaenhetskode(), vkurs));
            //set new values for details

            Object[] x = b.getLedgerLinjeObjectList().toArray();
            for (int i = 0; i < x.length; i++) {
                LedgerLinjeObject l = (LedgerLinjeObject) x[i];
                BigDecimal kostpris = l.getEnhetspris();

                // Currency price = local price / factor, two decimals, half up; for example 100 /
                // 10.5 gives 9.52. A zero factor makes divide throw ArithmeticException.
                BigDecimal venhetspris = kostpris.divide(b.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP);
                l.setValutafaktor(b.getValutafaktor());
                l.setVenhetspris(venhetspris);

            }


            // Set after the line loop, so if the bean reports this change, the rate listener runs
            // only once the currency prices above are in place.
            b.setValutakurs(vkurs);


        }
    }

    /**
     * On a new rate, recomputes the factor and, from each line's currency price, its local price,
     * line sums and the voucher totals.
     */
    class valutakurslistener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getNewValue() == null) {
                return;
            }

            //sett valutafaktor
            b.setValutafaktor(ValutaUtil.getValutaFaktor(b.isValutaenhetskode(), b.getValutakurs()));
            //varelinjeobjektene
            Object[] x = b.getLedgerLinjeObjectList().toArray();
            for (int i = 0; i < x.length; i++) {
                LedgerLinjeObject l = (LedgerLinjeObject) x[i];
                //finn vbelop og beregn ny kostpris

                BigDecimal vbelop = l.getVenhetspris();
                // Local price = currency price × factor / unit factor, six decimals; for example
                // 9.52 × 10.5 / 1 gives 99.960000.
                BigDecimal nyenhetspris = vbelop.multiply(b.getValutafaktor());

                l.setValutafaktor(b.getValutafaktor());
                nyenhetspris = nyenhetspris.divide(l.getEnhetsfaktor(), 6, BigDecimal.ROUND_HALF_UP);
                l.setEnhetspris(nyenhetspris);
                OrdreUtils.calcLinjeSummer(l);
            }
            //trigger totalbelop to update
            InnkjopLedgerUtil.updateVarelinjerToInngBilag(b);
            //oppdater oresavrunding i valuta
            b.setVoresavrunding(b.getOresavrunding().divide(b.getValutafaktor(), 8, BigDecimal.ROUND_HALF_UP));

        }
    }

    /**
     * Refreshes the display name that matches a changed id; names are compared ignoring case, and
     * a null new value returns early, leaving the old name.
     */
    class Levlistener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String pname = evt.getPropertyName();
            if (evt.getNewValue() == null) {
                return;
            }
            if ("leverandorid".equalsIgnoreCase(pname)) {

                InnkjopLedgerUtil.setLeverandornavn(b);



            } else if ("selgerid".equalsIgnoreCase(pname)) {

                b.setSelgernavn(RecordNameUtil.getSelgerNavn(b.getSelgerid()));
            } else if ("avdelingid".equalsIgnoreCase(pname)) {
                b.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(b.getAvdelingid()));
            } else if ("dimensjon1id".equalsIgnoreCase(pname)) {
                b.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(b.getDimensjon1id()));
            } else if ("dimensjon2id".equalsIgnoreCase(pname)) {
                b.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(b.getDimensjon2id()));
            }
        }
    }
}
