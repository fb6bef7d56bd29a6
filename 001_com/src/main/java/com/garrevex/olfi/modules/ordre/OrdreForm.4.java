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
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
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
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastStorageAvailableInfo;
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
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    public OrdreLinjeTable ordreTable = null;
    public OrdreDAO hodedata = null;

    private final List<linjeObject> pendingCustomerCenterActivationLines = new ArrayList<>();

    @Override
    public void addNewOrdreLinje(final linjeObject linje, final SubformVarelinje subvarelinje) {
        if(!verifyCustomerOrderLineBlock()){
            return;
        }
        // Computed before any dialog or save below can change the header, so it reflects the order
        // as it was when the add started. It is used at the end to queue the line for
        // customer-center activation.
        final boolean activateNewCustomerCenterLine = Workbench.isKundesenter()
                && !hodedata.isInnkjop()
                && !hodedata.isProsjekt()
                && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
                && hodedata.getHodeModel().getParent_master_id() > 0
                && !"EDI".equalsIgnoreCase(hodedata.getHodeModel().getKilde());
        // On an activated customer-center order (parent_master_id > 0), an EDI source blocks new
        // lines whatever the order type. Other sources are blocked only when the type is not the
        // customer-center end type, checked next.
        if(!hodedata.isInnkjop() && Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id()>0 && "EDI".equalsIgnoreCase(hodedata.getHodeModel().getKilde())){
        	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Aktivert EDI kundeordre/plukkordre", "Kan ikke legge til linjer på denne type ordre.").showDialog();
        	return;
        }
        if(!hodedata.isInnkjop() && Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id()>0 && hodedata.getHodeModel().getOrdretypeid()!=CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd() ){
        	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Aktivert kundeordre/plukkordre", "Kan ikke legge til linjer på denne type ordre.").showDialog();
            return;
        }
        if(hodedata.isProduksjon()){
            boolean produksjonsvare = vareUtil.isProduksjonsvare(linje.getVareid());
            if(!produksjonsvare){
                return;
            }
        }
        //Sjekk leverandør
        if(hodedata.isInnkjop() && !hodedata.isProduksjon()){
            if(linje.getLeverandorid()==0){
                // A supplier-less purchase line is accepted only when its ordered quantity is
                // exactly zero, as compared by compareTo, so 0.00 also counts as zero.
                if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO)!=0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            ResourceManager.getString("olfi.supplier.noSupplier.title"),
                            ResourceManager.getString("olfi.supplier.noSupplier.message")).showDialog();
                    ((JComponent)subvarelinje.getFieldMapping().get("leverandorid")).requestFocus();
                    return;
                }
            } else {
                // The supplier check against the order header runs only for order types above
                // 10002, except 10011; on a purchase order the header's kundeid holds the
                // supplier.
                if(getHodeModel().getOrdretypeid()>10002 &&
                        getHodeModel().getOrdretypeid()!=10011){
                    if (linje.getLeverandorid() != hodedata.getHodeModel().getKundeid()){
                        ZDialog question = MessageBox.createQuestionMessageBox("Feil leverandør", "Varen du har valgt har ikke samme leverandør som innkjøpsordren.\r\nVil du fortsatt legge den til?");
                        question.showDialog();
                        // A result of 1 from the question dialog stops the add; any other answer
                        // adds the line even though its supplier differs.
                        if (question.getResult()==1){
                            ((JComponent)subvarelinje.getFieldMapping().get("leverandorid")).requestFocus();
                            return;
                        }
                    }
                } else {
                    System.out.println("leverandøren stemmer overens med varen");
                }
            }
        }
        // Sales orders of type 600 or higher refuse lines whose item has the second
        // storage-control flag set; project and purchase orders are exempt.
        if(!hodedata.isInnkjop() && !hodedata.isProsjekt() && getHodeModel().getOrdretypeid()>=600 && linje.getLagerstyring2()){
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.title"), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.message")).showDialog();
            return;
        }
        final linjeObject linjeobject = linje;
        // Kept because the presentation model's bean is replaced with a fresh line further down,
        // and the new bean must inherit the same storage id.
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
        // A serial-number line on order type 10 must exist in the database before serials can be
        // reserved. An unsaved header is saved first, and the method aborts if that save fails.
        if (linjeobject.getSerienrstyrt() && getHodeModel().getOrdretypeid() == 10 && linjeobject.getAntallbestilt().intValue() > 0) {
            if (linje.getDbkey() == null) {
                if(getHodeModel().getHodeid() == 0){
                    if (!getOrdreDao().lagre(getHodeModel())){
                        return;
                    }
                }
                linje.setHodeid(getOrdreDao().getHodeModel().getHodeid());
                new DBService<>(linjeObject.class).lagre(linje);
            }
            if (!LagerOrdreUtil.ordreKanLinjeLeveres(linje)) {
                ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Advarsel", "Ordren har ikke alle varer tilgjengelig på lager\r\nVil du justere varer inn automatisk?");
                dialog.showDialog();
                // A result of 2 means yes. The line is marked picked, the remainder is adjusted
                // in, and the picking is then reverted, so only the stock adjustment is left.
                if (dialog.getResult() == 2) {
                    lager.setLinjeTilPlukket(linje, false, 1, true);
                    lager.justerInnRest(linje);
                    lager.tilbakeforLinjeFraTilPlukking(linje);
                }
            }
            ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
            dialogs.showDialogInCenter();
            lager.setLinjeTilPlukket(linje, false, lager._ALLE, true);
        }
        // Batch items on types other than 10 with a positive quantity and no batch number need a
        // batch chosen first. Any dialog result other than 3 cancels the add.
        if (vareUtil.isBatch(linjeobject.getVareid()) && getHodeModel().getOrdretypeid() != 10 && linjeobject.getAntallbestilt().intValue() > 0 && (linjeobject.getBatchnr() == null || linjeobject.getBatchnr().length() == 0)) {
            if (!getOrdreDao().isInnkjop()) {
                BatchOrdreDialog batch = new BatchOrdreDialog(this, linjeobject);
                batch.showDialog();
                if (batch.getResult() != 3) {
                    focusMerchandiseId();
                    return;
                }
            }
        }
        // On project orders, a sundry item whose name is still the default opens its own dialog.
        // That dialog adds the line itself, so this method always returns here.
        if (getOrdreDao().isProsjekt() && vareUtil.isDiversevare(linjeobject.getVareid()) && linjeobject.getVarenavn().equals(RecordNameUtil.getVareNavn(linjeobject.getVareid()))) {
            if (!getOrdreDao().isInnkjop()) {
                DiversevareDialog diversedialog = new DiversevareDialog(this, linjeobject);
                diversedialog.showDialog();
                focusMerchandiseId();
                if (diversedialog.getResult() == 3) {
                    updateTable();
                }
                return;
            }
        }
        boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
        // Structure types 1 and 9 are never treated as add-on items, even if the item is
        // registered as one.
        if (linjeobject.getStrukturtypeid() == 1) {
            tillegg = false;
        }
        if (linjeobject.getStrukturtypeid() == 9) {
            tillegg = false;
        }
        // Structure lines (type 1) and add-on items on non-purchase orders are expanded through
        // StrukturVareUtil into several lines. Add-on items are marked as type 2 before expansion.
        if (linjeobject.getStrukturtypeid() == 1 || (tillegg && !hodedata.isInnkjop())) {
            if (tillegg) {
                linjeobject.setStrukturtypeid(2);
            }
            boolean pakkevare = false;
            if (!tillegg && StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
                pakkevare = true;
            }
            // The line-count id is overwritten right away by a random id. The random value is what
            // ties the expanded child lines to this parent.
            linjeobject.setStrukturid(hodedata.getOrdreLinjer().getAntallLinjer() + 1);
            linjeobject.setStrukturid(OrdreUtils.getRandomInt());
            StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());
            svu.setIsPakkevare(pakkevare);
            linjeObject st = null;
            try {
                // A clone goes into the presentation model so that the expansion works on a copy.
                // Whenever the expansion hands back that copy, the real line object is added in
                // its place.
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
                for (int i = 0; i < varelinjer.size(); i++) {
                    linjeObject vlinje = (linjeObject) varelinjer.get(i);
                    if (isProjectReservation()) {
                        vlinje.setAntallbestiltopr(vlinje.getAntall());
                    }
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
                    if (tillegg && vlinje != st) {
                        linjeobject.setSynlig(true);
                        if (vlinje.getBehandling() == 5) {
                            // Treatment 5 prices the child as a percentage of the parent price.
                            // For example, parent 250.00 with a structure price of 20 gives 250 ×
                            // 20 / 100 = 50.00, rounded half-up to 2 decimals.
                            vlinje.setEnhetspris(linjeobject.getEnhetspris().multiply(vlinje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                        }
                        vlinje.setSynlig(true);
                    }
                    if (hodedata.isInnkjop() && vlinje != st) {
                        linjeobject.setSynlig(true);
                        linjeobject.setKostpris(BigDecimal.ZERO);
                        vlinje.setLagerid(linjeobject.getLagerid());
                        vlinje.setSynlig(true);
                        vlinje.setGruppeid(vlinje.getLinjenr());
                        BigDecimal kostPris = vareUtil.getKostPris(getOrdreDao().getHodeModel().getKundeid(), vlinje.getVareid());
                        vlinje.setEnhetspris(kostPris);
                    }
                    hodedata.getOrdreLinjer().addLinje(vlinje);
                    OrdreUtils.calcLinjeSummer(vlinje);
                }
                // On purchase orders the parent line's prices are zeroed, so its cost is counted
                // only through the child lines.
                if (hodedata.isInnkjop()) {
                    linjeobject.setEnhetspris(BigDecimal.ZERO);
                    linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                    linjeobject.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(linjeobject);
                }
                // A package parent's prices are all zeroed because the children carry the package
                // price, which avoids counting it twice.
                if (pakkevare && !tillegg) {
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
                    // The optional add-on panel saves its chosen lines straight onto the header
                    // through the overridden lagre.
                    tilleggx.setSize(800, 400);
                    tilleggx.setLocation(subvarelinje.getNewMain().getLocationOnScreen());
                    tilleggx.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
            updateTable();
        } else {
            //Dersom ikke pakkevare sjekk mot lager
            if (Workbench.isTrelast() && !hodedata.isInnkjop() && !getOrdreDao().isProsjekt() && linjeobject.getLagerstyring()) {
                if (!TrelastStorageAvailableInfo.isAvailableStorageBasicAntallForLagerstyrtVare(linjeobject.getLagerid(), linjeobject.getVareid(), linjeobject.getAntallbestilt(), linjeobject.getAntall(), linjeobject.getEnhet())) {
                    if (visDisponibeltInfoPaaLager(linjeobject)) {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        updateTable();
                    }
                } else {
                    hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                    ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
                    updateTable();
                }
            } else if ((linjeobject.getAntallbestilt().compareTo(BigDecimal.ZERO) <= 0 && !getOrdreDao().isProsjekt()) || !linjeobject.getLagerstyring()) {
                if (Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(), linjeobject.getVenhetid())) {
                    BigDecimal ant = TrelastUtil.getAntallPakkerPaaLager(linjeobject.getVareid(), linjeobject.getLagerid());
                    BigDecimal antiordre = TrelastUtil.getAntallPakkerIOrdre(linjeobject.getVareid());
                    try {
                        // Packages already on orders are subtracted from packages in stock. Any
                        // failure is ignored and the gross stock count is used instead.
                        ant = ant.subtract(antiordre);

                    } catch (Exception e) {
                    }
                    if (ant.compareTo(linjeobject.getAntall()) == -1) {
                        if (warnAboutNoMerchandiseInStorage(linjeobject, true, ant, BigDecimal.ZERO)) {
                            hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                            hodedata.getEventOrdrelinje().setInLinjer(true);
                            hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                            updateTable();
                        }
                    } else {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        updateTable();
                    }
                } else {
                    hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                    updateTable(true, true);
                }
            } else {
                // A parent variant item cannot be ordered; the user must choose one of its
                // sub-variants.
                if (VariantUtil.isParentVariantVare(linjeobject.getVareid())) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil!", "Varen du prøver å legge til er en hoved-variantvare\nDu må velge en under-variantvare fra listen.\n\nDersom listen over under-variantvarer ikke inneholder noen linjer må du tilse at du har de på lager eller at de eksisterer.").showDialog();
                    return;
                } else {
                    // Available stock is the stock on hand, plus what is already reserved for this
                    // order's project, minus what is counted as in purchase.
                    BigDecimal inStorage = lager.getAntallpaaLager(linjeobject.getVareid(), linjeobject.getLagerid(), linjeobject.getEnhet());
                    inStorage = inStorage.add(ProjectUtil.getAntallReservertMotProsjekt(linje, getOrdreDao().getHodeModel().getHodeid()));
                    BigDecimal inPurchase = lager.antallIInnkjop(linjeobject.getVareid(), linjeobject.getLagerid(), linjeobject.getEnhet(), false);
                    inStorage = inStorage.subtract(inPurchase);
                    BigDecimal antBest = linjeobject.getAntallbestilt();
                    // For lumber package items the ordered quantity is converted to packages with
                    // one decimal. For example, 12 with a unit factor of 5 gives 2.4.
                    if (TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(), linjeobject.getVenhetid())) {
                        antBest = antBest.divide(linjeobject.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
                    }
                    if ((inStorage.compareTo(antBest) < 0) && !hodedata.isInnkjop() && antBest.compareTo(BigDecimal.ZERO) > 0) {
                        // Project orders are refused outright when stock falls short. Other orders
                        // can go ahead if the user confirms the warning.
                        if (getOrdreDao().isProsjekt()) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Ikke nok varer på lager.\nDet er kun " + inStorage + " varer tilgjengelig.").showDialog();
                        } else {
                            if (warnAboutNoMerchandiseInStorage(linje, true, inStorage, inPurchase)) {
                                hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                                hodedata.getEventOrdrelinje().setInLinjer(true);
                                hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                                updateTable();
                            }
                        }
                    } else {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
                        if (hodedata.isProsjekt()) {
                            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setProsjektid(prosjekt);
                        }
                        updateTable();
                    }
                }
            }
        }
        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
        // When the option is on, serial-number lines outside type 10 are saved first, so they
        // exist before serials are reserved.
        if (!hodedata.isInnkjop() && linjeobject.getSerienrstyrt() && getHodeModel().getOrdretypeid() != 10) {
            if (linjeobject.getAntallbestilt().signum() > 0 && OrderVisualController.isAlertAboutSeriesNumber()) {
                lagre();
                ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
                dialogs.showDialogInCenter();
            }
        }

        final String vareOrdreText = vareUtil.getVareOrdreText(linjeobject.getVareid());
        if (vareOrdreText != null && !vareOrdreText.isEmpty()) {

            final StandardDialog standardDialog = new StandardDialog(this, "Standard Ordrelinje tekst", "Ønsker du å legge til ordrelinje tekst?", GarrevexIcons.getIcon("images/16/note.png"), true);

            String ordreText = vareOrdreText;
            if (ordreText == null) {
                ordreText = "";
            }
            final ValueModel m = new ValueHolder(ordreText);
            final JTextArea jt = CustomComponentFactory.createTextArea(m);
            jt.setRows(15);
            jt.setColumns(70);
            JScrollPane sc = new JScrollPane(jt);
            jt.setFocusable(false);
            standardDialog.setView(sc);

            standardDialog.addDefaultAbortButton();

            final javax.swing.AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    String text = (String) m.getValue();
                    if (linjeobject.getStrukturid() == 0) {
                        linjeobject.setStrukturid(OrdreUtils.getRandomInt());
                    }

                    // Each text line is wrapped at 60 characters. Every piece becomes a visible
                    // line with treatment 99, grouped under the item's structure id, and one is
                    // assigned if the id is still 0.
                    for (String line : text.split("\\r?\\n")) {
                        for (String linew : LineBreakUtil.breakTextIntoLines(line, 60)) {
                            linjeObject lr2 = new linjeObject();
                            lr2.setVarenavn(linew);
                            lr2.setSynlig(true);
                            lr2.setBehandling(99);
                            lr2.setGruppeid(linjeobject.getStrukturid());
                            OrdreForm.this.hodedata.getOrdreLinjer().addLinje(lr2, -1);
                        }
                    }

                    // Structure type 9 marks a plain line as carrying text lines. Type 9 is also
                    // excluded from add-on handling above.
                    if (linjeobject.getStrukturtypeid() == 0) {
                        linjeobject.setStrukturtypeid(9);
                    }

                    OrdreForm.this.hodedata.getEventInterface().oppdaterOrdrelinjer(true, false);

                    standardDialog.dispose();
                }
            });
            standardDialog.setPreferredSize(new Dimension(640, 480));
            // Focus is set after the dialog is shown. The text area stays unfocusable until then
            // so the OK button gets the initial focus.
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
        // Only lines that actually ended up in the order are queued, and each is queued once,
        // since several branches above return or skip adding.
        if (activateNewCustomerCenterLine && hodedata.getOrdreLinjer().getLinjer().contains(linjeobject)
                && !pendingCustomerCenterActivationLines.contains(linjeobject)) {
            pendingCustomerCenterActivationLines.add(linjeobject);
        }
        if (ordreTable != null) {
            ordreTable.gotoLastRow();
        }
        // Focus goes back to the item-id field for the next entry, with retries (3 attempts, 100
        // apart) because dialogs may still hold focus.
        forceFocus((JComponent) subvarelinje.getFieldMapping().get("vareid"), 3, 100);
    }
}
