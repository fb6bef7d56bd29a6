package com.garrevex.olfi.modules.ordre;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.BatchOrdreDialog;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.project.gui.subforms.DiversevareDialog;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.tilleggsvare.OrdreTillegsvarePanel;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Random;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class OrdreForm extends dataForm
        implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    public OrdreLinjeTable ordreTable = null;

    public OrdreDAO hodedata = null;

    /**
     * Adds a new order line, with the checks for supplier, storage, series numbers,
     * batches, structure goods and standard order line text.
     */
    @Override
    public void addNewOrdreLinje(linjeObject linje, SubformVarelinje subvarelinje) {
        // Production orders only accept production goods
        if (hodedata.isProduksjon()) {
            boolean produksjonsvare = vareUtil
                    .isProduksjonsvare(linje.getVareid());
            if (!produksjonsvare) {
                return;
            }
        }

        // Purchase orders need a supplier on the line
        if (hodedata.isInnkjop() && !hodedata.isProduksjon()) {
            if (linje.getLeverandorid() == 0) {
                // A line without a supplier is only refused when its quantity is non-zero, so
                // lines with zero quantity can still be added.
                if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) != 0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            ResourceManager.getString("olfi.supplier.noSupplier.title"),
                            ResourceManager.getString("olfi.supplier.noSupplier.message")
                    ).showDialog();
                    ((JComponent) subvarelinje.getFieldMapping().get("leverandorid")).requestFocus();
                    return;
                }
            } else {
                // Only order types above 10002, except 10011, check that the line's supplier
                // matches the order's customer id; every other purchase order type accepts any
                // supplier without asking.
                if (getHodeModel().getOrdretypeid() > 10002 &&
                        getHodeModel().getOrdretypeid() != 10011) {
                    if (linje.getLeverandorid() != hodedata.getHodeModel().getKundeid()) {
                        ZDialog question = MessageBox.createQuestionMessageBox("Feil leverandør",
                                "Varen du har valgt har ikke samme leverandør som innkjøpsordren.\r\nVil du fortsatt legge den til?");
                        question.showDialog();

                        // Result 1 is taken as the user declining. The line is then not added and
                        // focus returns to the supplier field.
                        if (question.getResult() == 1) {
                            ((JComponent) subvarelinje.getFieldMapping().get("leverandorid")).requestFocus();
                            return;
                        }
                    }
                } else {
                    System.out.println("leverandøren stemmer overens med varen");
                }
            }
        }

        // Lines with storage control 2 cannot be added on sales orders of type 600 or above.
        // Purchase and project orders are exempt.
        if (!hodedata.isInnkjop() && !hodedata.isProsjekt() && getHodeModel().getOrdretypeid() >= 600 &&
                linje.getLagerstyring2()) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                    ResourceManager.getString("olfi.o.noAddingControlledMerchandise.title"),
                    ResourceManager.getString("olfi.o.noAddingControlledMerchandise.message")).showDialog();
            return;
        }

        linjeObject linjeobject = linje;
        int lagerid = linjeobject.getLagerid();
        if (hodedata.isInnkjop()) {

            try {
                int lokasjon = LagerUtil.getDefaultLokasjon(linjeobject.getVareid(), linjeobject.getLagerid());
                linjeobject.setLokasjonid(lokasjon);
                System.out.println("####Er innkjøp Default vareid/lager/lokasjon: " + linjeobject.getVareid() + "/" + lagerid + "/" + lokasjon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String prosjekt = linjeobject.getProsjektid();

        // Series number controlled goods on order type 10
        if (linjeobject.getSerienrstyrt() && getHodeModel().getOrdretypeid() == 10
                && linjeobject.getAntallbestilt().intValue() > 0) {
            // A series number reservation needs a stored line, and the line needs a stored header.
            // So the header is saved first when its id is still 0, and then the line is saved with
            // that header id.
            if (linje.getDbkey() == null) {
                if (getHodeModel().getHodeid() == 0) {
                    getOrdreDao().lagre(getHodeModel());
                }
                linje.setHodeid(getOrdreDao().getHodeModel().getHodeid());
                new DBService<linjeObject>(linjeObject.class).lagre(linje);

            }
            if (!LagerOrdreUtil.ordreKanLinjeLeveres(linje)) {
                ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Advarsel",
                        "Ordren har ikke alle varer tilgjengelig på lager\r\nVil du justere varer inn automatisk?");
                dialog.showDialog();
                // Result 2 is the affirmative answer here. The line is set to picked, the
                // remainder is adjusted into storage, and then the picking is reverted, so only
                // the stock adjustment remains.
                if (dialog.getResult() == 2) {
                    lager.setLinjeTilPlukket(linje, false, 1, true);
                    lager.justerInnRest(linje);
                    lager.tilbakeforLinjeFraTilPlukking(linje);
                }
            }

            ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
            dialogs.showDialogInCenter();
            // After the dialog, the whole line is marked as picked in one step.
            lager.setLinjeTilPlukket(linje, false, lager._ALLE, true);
        }

        if (vareUtil.isBatch(linjeobject.getVareid()) && getHodeModel()
                .getOrdretypeid() != 10 && linjeobject.getAntallbestilt().intValue() > 0
                && (linjeobject.getBatchnr() == null || linjeobject.getBatchnr().length() == 0)) {
            if (!getOrdreDao().isInnkjop()) {

                BatchOrdreDialog batch = new BatchOrdreDialog(this, linjeobject);

                batch.showDialog();
                // Result 3 is the confirm result of the batch dialog. Any other result leaves the
                // line unadded and moves focus back to the goods field.
                if (batch.getResult() != 3) {
                    ((JComponent) getVarelinje().getFieldMapping().get("vareid")).requestFocusInWindow();

                    return;
                }
            }
        }

        // This only applies when the goods name has not been changed. A renamed miscellaneous line
        // skips the dialog and is added as a normal line. In every other case the method ends
        // here, whatever the dialog returns.
        if (getOrdreDao().isProsjekt()
                && vareUtil.isDiversevare(linjeobject.getVareid())
                && linjeobject.getVarenavn().equals(RecordNameUtil.getVareNavn(linjeobject.getVareid()))) {
            if (!getOrdreDao().isInnkjop()) {


                DiversevareDialog diversedialog = new DiversevareDialog(this, linjeobject);

                diversedialog.showDialog();
                if (diversedialog.getResult() == 3) {
                    updateTable();

                    ((JComponent) getVarelinje().getFieldMapping().get("vareid")).requestFocusInWindow();

                    return;

                }
                ((JComponent) getVarelinje().getFieldMapping().get("vareid")).requestFocusInWindow();

                return;
            }
        }

        boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
        // Structure types 1 and 9 are never expanded as add-on goods, even when the goods are
        // registered as add-ons.
        if (linjeobject.getStrukturtypeid() == 1 || linjeobject
                .getStrukturtypeid() == 0x9) {
            tillegg = false;
        }
        // Plain lines (structure type not 1) and non-add-on goods go down this path; purchase
        // orders also treat add-on goods as plain lines. Everything else is expanded as structure
        // goods below.
        if (linjeobject.getStrukturtypeid() != 1 && (!tillegg || hodedata
                .isInnkjop())) {

            // The stock check is skipped and the line is added directly when the quantity is zero
            // or negative on a non-project order, or when the goods are not storage controlled.
            if (linjeobject.getAntallbestilt().compareTo(BigDecimal.ZERO) <= 0 && !getOrdreDao().isProsjekt()
                    || !linjeobject.getLagerstyring()) {
                if (Workbench.isTrelast()
                        && TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(), linjeobject.getVenhetid())) {
                    // Packages available in storage, minus those already on orders
                    BigDecimal ant = TrelastUtil.getAntallPakkerPaaLager(linjeobject.getVareid(),
                            linjeobject.getLagerid());
                    BigDecimal antiordre = TrelastUtil.getAntallPakkerIOrdre(linjeobject.getVareid());
                    try {
                        ant = ant.subtract(antiordre);
                    } catch (Exception e) {}
                    // The line is only warned about when fewer packages are free than the line's
                    // quantity. Equal counts are accepted.
                    if (ant.compareTo(linjeobject.getAntall()) == -1) {
                        if (warnAboutNoMerchandiseInStorage(linjeobject, true, ant, BigDecimal.ZERO)) {
                            hodedata.getOrdreLinjer()
                                    .addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                            hodedata.getEventOrdrelinje().setInLinjer(true);
                            hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                            updateTable();
                        }
                    } else {
                        hodedata.getOrdreLinjer()
                                .addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        updateTable();
                    }
                } else {
                    hodedata.getOrdreLinjer()
                            .addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                    updateTable(true, true);
                }
            } else {

                if (VariantUtil.isParentVariantVare(linjeobject.getVareid())) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            "Feil!",
                            "Varen du prøver å legge til er en hoved-variantvare\n"
                                    + "Du må velge en under-variantvare fra listen.\n\n"
                                    + "Dersom listen over under-variantvarer ikke inneholder noen linjer må du tilse at du har de på lager eller at de eksisterer.")
                            .showDialog();
                    return;
                }

                BigDecimal inStorage = lager.getAntallpaaLager(linjeobject.getVareid(),
                        linjeobject.getLagerid(), linjeobject.getEnhet());
                // Available stock is the quantity in storage plus what is already reserved against
                // this project order, minus what is on purchase. A negative value is possible, and
                // it still leads to the shortage warning.
                inStorage = inStorage
                        .add(ProjectUtil.getAntallReservertMotProsjekt(linje, getOrdreDao()
                                .getHodeModel().getHodeid()));

                BigDecimal inPurchase = lager.antallIInnkjop(linjeobject.getVareid(),
                        linjeobject.getLagerid(), linjeobject.getEnhet(), false);

                inStorage = inStorage.subtract(inPurchase);
                BigDecimal antBest = linjeobject.getAntallbestilt();

                if (TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(),
                        linjeobject.getVenhetid())) {
                    // Timber package goods are counted in packages, so the ordered quantity is
                    // divided by the unit factor and rounded half up to one decimal before the
                    // comparison. For example, 25 with factor 10 gives 2.5.
                    antBest = antBest.divide(linjeobject.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
                }

                // The shortage check only applies to sales with a positive ordered quantity.
                // Project orders are refused outright, while other orders may add the line if the
                // user confirms the warning.
                if (inStorage.compareTo(antBest) < 0
                        && !hodedata.isInnkjop() && antBest.compareTo(BigDecimal.ZERO) > 0) {
                    if (!getOrdreDao().isProsjekt()) {
                        if (warnAboutNoMerchandiseInStorage(linje, true, inStorage, inPurchase)) {
                            hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                            hodedata.getEventOrdrelinje().setInLinjer(true);
                            hodedata.getOrdreLinjePresentationModel()
                                    .setBean(hodedata.getNewOrdreLinje());
                            updateTable();
                        }
                    } else {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                "Feil",
                                "Ikke nok varer på lager.\nDet er kun " + inStorage + " varer tilgjengelig.")
                                .showDialog();
                    }

                } else {
                    hodedata.getOrdreLinjer()
                            .addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel()
                            .setBean(hodedata.getNewOrdreLinje());
                    ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
                    if (hodedata.isProsjekt()) {
                        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setProsjektid(prosjekt);
                    }
                    updateTable();
                }
            }
        } else {
            // Structure goods: add-on goods or packages
            if (tillegg) {
                linjeobject.setStrukturtypeid(2);
            }
            boolean pakkevare = false;
            StrukturUtil.isStrukturPris(linjeobject.getVareid());
            if (!tillegg && StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
                pakkevare = true;
            }
            // This strukturid is overwritten on the next lines by a random value from 0 to 9999,
            // so the line-count value never reaches the line. Random ids can collide, and two
            // structures sharing an id would share a group.
            linjeobject.setStrukturid(hodedata.getOrdreLinjer().getAntallLinjer() + 1);
            Random r = new Random();
            int randint = r.nextInt(10000);
            linjeobject.setStrukturid(randint);
            StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());

            svu.setIsPakkevare(pakkevare);
            linjeObject st = null;
            try {
                // The price lookup in getVarelinjer works on this clone, which becomes the
                // presentation bean. The loop below recognises the clone by identity and puts the
                // original line back in its place, so the clone must be made before getVarelinjer
                // is called.
                st = (linjeObject) BeanUtils.cloneBean(linjeobject);
                hodedata.getOrdreLinjePresentationModel().setBean(st);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            List varelinjer = svu.getVarelinjer(getHodeModel(), st, getOrdreDao(), tillegg, true);
            if (varelinjer != null) {
                for (int j = 0; j < varelinjer.size(); ++j) {
                    linjeObject vlinje = (linjeObject) varelinjer.get(j);

                    if (this.isProjectReservation()) {
                        vlinje.setAntallbestiltopr(vlinje.getAntall());
                    }

                    // The cloned main line is replaced by the original line
                    if (vlinje == st) {
                        vlinje = linjeobject;
                    }
                    if (pakkevare) {
                        vlinje.setEnhetspris(vlinje.getStrukturenhetspris());
                        vlinje.setSynlig(true);
                        vlinje.setGruppeid(vlinje.getLinjenr());
                        if (!Workbench.isTrelast()) {
                            vlinje.setLeveringsdato(linjeobject.getLevdatoonsket());
                        }
                    }
                    // For add-on lines with behandling 5, the structure unit price is a percentage
                    // of the main line's unit price. For example, a main price of 200.00 and a
                    // structure price of 15 give 200.00 * 15 / 100 = 30.00, rounded half up to two
                    // decimals.
                    if (tillegg && vlinje != st) {
                        linjeobject.setSynlig(true);
                        if(vlinje.getBehandling()==5){
                            vlinje.setEnhetspris(linjeobject.getEnhetspris()
                                .multiply(vlinje.getStrukturenhetspris())
                                .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));

                        }
                        vlinje.setSynlig(true);

                    }
                    // On purchase orders, each component line is priced at its cost price for the
                    // order's supplier (the header's kundeid), and the main line's cost price is
                    // cleared. This keeps the value from being counted twice.
                    if (hodedata.isInnkjop() && vlinje != st) {
                        linjeobject.setSynlig(true);
                        linjeobject.setKostpris(BigDecimal.ZERO);
                        vlinje.setLagerid(linjeobject.getLagerid());
                        vlinje.setSynlig(true);
                        vlinje.setGruppeid(vlinje.getLinjenr());
                        BigDecimal kostPris = vareUtil.getKostPris(getOrdreDao().getHodeModel().getKundeid(),vlinje.getVareid());
                                vlinje.setEnhetspris(kostPris);
                    }

                    hodedata.getOrdreLinjer().addLinje(vlinje);
                    OrdreUtils.calcLinjeSummer(vlinje);
                }

                // After the loop the main line of a purchase structure carries no prices, and its
                // sums are recalculated so the totals only reflect the component lines.
                if (hodedata.isInnkjop()) {
                    linjeobject.setEnhetspris(BigDecimal.ZERO);
                    linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                    linjeobject.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(linjeobject);
                }

                if (pakkevare && !tillegg) {

                    // The package line itself carries no price
                    linjeobject.setEnhetspris(BigDecimal.ZERO);
                    linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                    linjeobject.setVenhetspris(BigDecimal.ZERO);
                    linjeobject.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(linjeobject);

                }

            }
            if (vareUtil.isFrivilligTillegsvare(linjeobject.getVareid())) {
                try {
                    OrdreTillegsvarePanel tilleggx = new OrdreTillegsvarePanel(linjeobject, this) {
                        @Override
                        public void lagre(List<linjeObject> l) {
                            for (linjeObject ls : l) {
                                OrdreForm.this.hodedata.addLinjeObject(ls);
                            }
                            setVisible(false);
                        }
                    };
                    tilleggx.setSize(800, 400);
                    tilleggx.setLocation(subvarelinje.getNewMain().getLocationOnScreen());
                    tilleggx.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hodedata.getOrdreLinjePresentationModel()
                    .setBean(hodedata.getNewOrdreLinje());
            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
            updateTable();
        }
        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
        // Series number dialog for order lines
        if (!hodedata.isInnkjop() && linjeobject.getSerienrstyrt() && getHodeModel()
                .getOrdretypeid() != 10 && linjeobject.getAntallbestilt().signum() > 0) {

            // The line is saved before the dialog opens, because the reservation needs stored
            // order data.
            if (OrderVisualController.isAlertAboutSeriesNumber()) {
                lagre();
                ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
                dialogs.showDialogInCenter();

            }
        }
        
        // Standard order line text
        String vareOrdreText = vareUtil.getVareOrdreText(linjeobject.getVareid());

        if (vareOrdreText != null && !vareOrdreText.isEmpty()) {

            StandardDialog standardDialog = new StandardDialog(this, "Standard Ordrelinje tekst",
                    "Ønsker du å legge til ordrelinje tekst?", GarrevexIcons.getIcon("images/16/note.png"), true);

            if (vareOrdreText == null) {
                vareOrdreText = "";
            }

            ValueModel m = new ValueHolder(vareOrdreText);

            JTextArea jt = CustomComponentFactory.createTextArea(m);
            jt.setRows(15);
            jt.setColumns(70);
            JScrollPane sc = new JScrollPane(jt);

            // The text area starts without focus so that the affirmative button receives initial
            // focus. Focus is given back to the text area later, on the event thread.
            jt.setFocusable(false);

            standardDialog.setView(sc);

            standardDialog.addDefaultAbortButton();
            final AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    String t = (String) m.getValue();
                    // The text lines are grouped under the line's strukturid, so a line with no
                    // group gets a random id first. A plain line is then given structure type 9 so
                    // it carries the text group.
                    if (linjeobject.getStrukturid() == 0) {
                        linjeobject.setStrukturid(new Random().nextInt(10000));
                    }
                    // Both CRLF and LF line endings are split, and each text line is then wrapped
                    // at 60 characters. Each wrapped piece becomes its own visible line with
                    // behandling 0x63.
                    String[] lines = t.split("\\r?\\n");

                    for (String line : lines) {
                        for (String linew : LineBreakUtil.breakTextIntoLines(line, 60)) {
                            linjeObject lr2 = new linjeObject();
                            lr2.setVarenavn(linew);
                            lr2.setSynlig(true);
                            lr2.setBehandling(0x63);
                            lr2.setGruppeid(linjeobject.getStrukturid());
                            OrdreForm.this.hodedata.getOrdreLinjer().addLinje(lr2, -1);
                        }
                    }
                    if (linjeobject.getStrukturtypeid() == 0) {
                        linjeobject.setStrukturtypeid(9);
                    }
                    OrdreForm.this.hodedata.getEventInterface().oppdaterOrdrelinjer(true, false);

                    standardDialog.dispose();

                }
            });

            standardDialog.setPreferredSize(new Dimension(640, 480));

            // This runs after the dialog is shown, so the focus request lands on the visible
            // button.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    addAffirmativeButton.requestFocus();
                    addAffirmativeButton.requestFocusInWindow();
                    jt.setFocusable(true);
                    System.out.println("Kjører denne??");

                }
            });

            standardDialog.showDialogInCenter();
        }

        ((JComponent) subvarelinje.getFieldMapping().get("vareid")).requestFocusInWindow();
        // The table may not exist yet, so it is only scrolled to the newest line when it is
        // present.
        if (ordreTable != null) {
            ordreTable.gotoLastRow();
        }
    }
}
