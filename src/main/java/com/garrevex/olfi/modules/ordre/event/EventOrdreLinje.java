/*
 * Keeps an order line consistent whenever one of its properties changes, and fills a line from the
 * item register when its item id is entered. propertyChange dispatches on the property name. The
 * checks before the vareinit gate run on every change: the purchase FIFO row sync, dimension
 * validation, item lookup, discount warning, margin pricing and supplier pricing. The handlers
 * after the gate run only once vareinit is true, which setInLinjer or a finished VarenrEndret
 * sets. VarenrEndret resolves the input to an item and copies item, header and price data onto the
 * line. unitPriceChanged and unitCostChanged couple price and cost through a locked price factor,
 * and they raise the pause flag so their own setter calls are not handled again.
 */
package com.garrevex.olfi.modules.ordre.event;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.DBDGUtil;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Listens to linjeObject instances, so every event source is cast to linjeObject; any other source
 * type fails with a ClassCastException in propertyChange.
 */
public class EventOrdreLinje implements PropertyChangeListener {

    /**
     * While false, propertyChange stops after the supplier handling and skips VAT, discount,
     * quantity, date and structure propagation. VarenrEndret clears it during a fill so its own
     * setter calls are not acted on, and sets it again when the fill ends.
     */
    private boolean vareinit = false; //For å hindre at det kjøres feil ved initialisering
    /**
     * When true, VarenrEndret does not fire the "fantvare" notifications from its final steps.
     */
    private boolean inLinjer = false; // fra linjekontrollen
    /**
     * Reset and set per item lookup in VarenrEndret; it decides whether prices and cost come from
     * strukturvareutil or from the item record.
     */
    private boolean strukturvare = false;
    /**
     * Holds the structure helper built for the last looked-up structure item; VarenrEndret sets it
     * to null for other items, and the "antall" handler replaces it with one built for the changed
     * line.
     */
    private StrukturVareUtil strukturvareutil = null;
    /**
     * Order access object used for the header model, the current line, the line list and the UI
     * event interface; every handler assumes it is non-null.
     */
    OrdreDAO DAO = null;
    /**
     * Raised only inside unitPriceChanged and unitCostChanged around a single setter call, so the
     * change they cause is ignored by propertyChange and one does not retrigger the other.
     */
    private boolean pause = false;

    public EventOrdreLinje(OrdreDAO DAO) {
        this.DAO = DAO;

    }

    /**
     * Also sets vareinit, so after this call the gated handlers in propertyChange run even if no
     * item lookup has completed yet.
     */
    public void setInLinjer(boolean set) {
        inLinjer = set;
        vareinit = true;
    }

    /**
     * Each branch compares pname on its own, so several branches can act on one event; for
     * example, "belop" reaches the purchase FIFO sync, the interface amount callback and, past the
     * gate, the line refresh and the structure price spread.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Set by unitPriceChanged or unitCostChanged while they write the paired value.
        if (pause) {
            return;
        }
        String pname = evt.getPropertyName();
        linjeObject linje = (linjeObject) evt.getSource();

        // In developer mode, logs the changes that can alter the item name, with old and new
        // values, so name overwrites can be traced.
        if (pname.equals("vareid") || pname.equals("varenavn") || pname.equals("leverandorid")) {
            developerLogVarenavn("Property change: " + pname
                    + ", line=" + linje.getLinjeid()
                    + ", vareid=" + linje.getVareid()
                    + ", old=" + formatDebugValue(evt.getOldValue())
                    + ", new=" + formatDebugValue(evt.getNewValue())
                    + ", varenavn=" + formatDebugValue(linje.getVarenavn()));
        }

        // On a purchase, changes to supplier, amount, location or warehouse are written through to
        // the varefifo row linked to this line by innkjoplinjeid.
        if (pname.equals("leverandorid") || pname.equals("belop") || pname.equals("lokasjonid") || pname.equals("lagerid")) {
            if (DAO.isInnkjop()) {
                // A line id of 0 means the line has no stored row yet, so there is no FIFO row to
                // update.
                if (linje.getLinjeid() != 0) {
                    jData jdata = new jData();
                    try {
                        BigDecimal pris = linje.getEnhetspris();
                        // Net cost after the line discount, at two decimals half-up; for example,
                        // unit price 200 with discount 15 gives 200 × 85 / 100 = 170.00.
                        pris = pris.multiply(new BigDecimal("100").subtract(linje.getRabattprosent())).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
                        int lager = 0;
                        // Warehouse fallback: the user's warehouse, else 1 when the user has none,
                        // and the line's own warehouse wins when it is set.
                        lager = Workbench.getUser().getLagerid();
                        if (lager == 0) {
                            lager = 1;
                        }
                        if (linje.getLagerid() != 0) {
                            lager = linje.getLagerid();
                        }
                        // A missing location is filled from the line's warehouse before the
                        // update, so the FIFO row gets a concrete location.
                        if (linje.getLokasjonid() == 0 && DAO.isInnkjop()) {
                            linje.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(linje.getLagerid(), linje.getVareid()));
                        }
                        jdata.queryUpdateInt("UPDATE varefifo "
                                + " SET lokasjonid = "+linje.getLokasjonid()+", leverandorid=" + linje.getLeverandorid() + " , kostpris=" + pris + " , lagerid = " + lager
                                + "  where innkjoplinjeid= " + linje.getLinjeid() + "");
                    } finally {
                        jdata.close();
                    }
                }
            }
            // Runs for unsaved lines too; when the location is not in the line's warehouse, it is
            // replaced with the item's storage location there.
            if (DAO.isInnkjop() && !LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid())) {
                
                linje.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(linje.getLagerid(), linje.getVareid()));
            }
        }

        //Valideringer for dimensjon1id her i stedet for  bl.a. aktiviteter og ansatt
        if (pname.equals("dimensjon1id")) {
            if (DAO.isProsjekt()) {
                // An empty value or "0" is accepted without lookup; any other id must exist in
                // dimensjon1.
                if ((linje.getDimensjon1id() != null) && (!linje.getDimensjon1id().equalsIgnoreCase("")) && (!linje.getDimensjon1id().equalsIgnoreCase("0"))) {
                    jData ds = new jData();
                    try {
                        ds.query("SELECT navn FROM dimensjon1 WHERE dimensjon1id ='" + linje.getDimensjon1id().replace("'", "''") + "'");
                        // An unknown id is cleared and a "focus" change is fired naming
                        // dimensjon1navn, so the UI can move input back to that field.
                        if (!ds.gotoFirst()) {
                            linje.setDimensjon1id("");
                            DAO.getLinjeObject().fireChange("focus", "dimensjon1navn", "dimensjon1navn");
                        }
                    } finally {
                        ds.close();
                    }
                }
            }
        }
        //Finn data fra register
        if (pname.equals("vareid")) {
            // A null new item id (the line being cleared) does not trigger a lookup.
            if (evt.getNewValue() != null) {
                VarenrEndret(linje, evt.getNewValue().toString(), evt.getOldValue());
            }
        }
        //Sjekk  rabatt
        if (pname.equals("rabattprosent")) {
            if (evt.getNewValue() != null) {
                if (!Workbench.isServer() && linje.getRabattprosent() != null) {
                    // Only strictly above 100 in absolute value warns, so 100 passes and -120
                    // warns; the dialog appears only on a client.
                    if (linje.getRabattprosent().abs().compareTo(new BigDecimal(100)) == 1) {
                            MessageBox.createErrorMessageBox("Mulig feil rabatt", "Linjerabatt er over 100% ").showDialog();
                    }
                }
            }
        }
        if (pname.equals("belop")) {
            if (DAO.isInterface()) {
                DAO.getEventInterface().endretLinjeBelop(linje);
            }
        }
        if (pname.equalsIgnoreCase("dg")) {
            // aldri påslag for innkjø,p uansatt dersom  effekten på null kostpris av  å sette 0
            // og  */- problemene med prosent
            // Sjekker for påslag eller rabatt missforhold
            if ((DAO.isInnkjop() == false) && (linje.getKostpris().signum() != 0) && Workbench.getFirma().getDg()) {
                // A margin of 100 or more is rejected by restoring the old value, and the method
                // returns without computing a price.
                if (linje.getDg().compareTo(new BigDecimal("100")) >= 0) {
                    linje.setDg((BigDecimal) evt.getOldValue());
                    return;
                }
                BigDecimal calculateSale = DBDGUtil.calculateSale(linje.getKostpris(), linje.getDg());
                linje.setEnhetspris(calculateSale);
            } else {
                linje.setDg(BigDecimal.ZERO);
            }

        }
        if (pname.equals("leverandorid")) {
            if (DAO.isInnkjop()) {
                // Production items with a standard cost take that cost as both unit and sales unit
                // price, and the supplier's price list is not consulted.
                if (vareUtil.isStdKostpris(linje.getVareid()) && vareUtil.isProduksjonsvare(linje.getVareid())) {
                    linje.setEnhetspris(vareUtil.getStdKostprisForVare(linje.getVareid()));
                    linje.setSalgsenhetspris(vareUtil.getStdKostprisForVare(linje.getVareid()));
                    OrdreUtils.calcLinjeSummer(linje);
                } else {

                    DBService vl = new DBService(varelevObject.class);
                    vl.addPersistentWhere("vareid", "'" + String.valueOf(linje.getVareid()).replace("'", "''") + "'", "=");
                    vl.addPersistentWhere("leverandorid", "" + linje.getLeverandorid(), "=");
                    vl.hente(ModelObject.DATA_FIRST, "0");
                    // A null dbkey on the model means no varelev row exists for this item and
                    // supplier pair.
                    if (((ObjectDataKey) vl.getModel()).getDbkey() != null) {
                        linje.setEnhetspris(((varelevObject) vl.getModel()).getInnkjopsprissystemvaluta());
                        linje.setSalgsenhetspris(((varelevObject) vl.getModel()).getInnkjopsprissystemvaluta());
                        linje.setRabattprosent(((varelevObject) vl.getModel()).getRabattprosent());
                        OrdreUtils.calcLinjeSummer(linje);

                        // The supplier's own item name replaces the line name only when it is
                        // non-empty and the purchase setting to show the own item name is off;
                        // otherwise the name stored on the varelev row is used.
                        if ((((varelevObject) vl.getModel()).getLeverandorvarenavn() != null)
                                && (!(((varelevObject) vl.getModel()).getLeverandorvarenavn().length() == 0))
                                && !InnkjopSettingsController.isShowOwnMerchandiseNameInPurchase()) {
                            developerLogVarenavn("Supplier change overwrites name: line=" + linje.getLinjeid()
                                    + ", from=" + formatDebugValue(linje.getVarenavn())
                                    + ", to supplier name=" + formatDebugValue(((varelevObject) vl.getModel()).getLeverandorvarenavn()));
                            linje.setVarenavn(((varelevObject) vl.getModel()).getLeverandorvarenavn());
                        } else {
                            developerLogVarenavn("Supplier change overwrites name: line=" + linje.getLinjeid()
                                    + ", from=" + formatDebugValue(linje.getVarenavn())
                                    + ", to merchandise name=" + formatDebugValue(((varelevObject) vl.getModel()).getVarenavn()));
                            linje.setVarenavn(((varelevObject) vl.getModel()).getVarenavn());
                        }
                    } else {
                        System.err.println("FInner ikke varelev for vare " + linje.getVareid() + " og leverandørid: " + linje.getLeverandorid());
                        // Without a price row for the pair, the decision on the supplier is handed
                        // to DAO.changeLeverandor.
                        DAO.changeLeverandor(linje);
                    }
                }
            }
        }
        //Sjekker om det er initialisert
        if (!vareinit) {
            return;
        }
        if (pname.equals("mvakodeid")) {
            // Only clearing the VAT code to 0 recomputes the VAT values; a non-zero code returns
            // at once and keeps what was chosen.
            if (linje.getMvakodeid() != 0) {
                return;
            }
            OrdreUtils.setMomsVerdier(linje, DAO);
        }
        //Sette rabatt på ordre hvis hode rabatt er endret
        if (pname.equals("fakturarabattprosent")) {
            // Uses the DAO's current line object, not the event source, and copies the header
            // discount only when it differs so no needless change fires.
            if (DAO.getHodeModel().getRabattprosent().compareTo(DAO.getLinjeObject().getFakturarabattprosent()) != 0) {
                DAO.getLinjeObject().setFakturarabattprosent(DAO.getHodeModel().getRabattprosent());
            }
        }
        if (pname.equals("belop")) {
            if (DAO.getEventInterface() != null) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        }
        if (pname.equals("belop")) {
            if (!DAO.isInnkjop()) {
                if (linje.getSynlig()) {
                    // Structure type 0 is a plain line, and type 9 is also excluded from spreading
                    // the percentage price to sub-lines.
                    if (linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {
                        StrukturUtil.setProsentPrisPaaUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
                    }
                }
            }
        }
        if (pname.equals("leveringsdato")) {
            // The desired delivery date follows the delivery date, and visible structure heads
            // pass the date on to their sub-lines.
            linje.setLevdatoonsket(linje.getLeveringsdato());
            if (linje.getSynlig()) {
                if (linje.getStrukturtypeid() != 0) {
                    StrukturUtil.setOnsketLevdatoOnUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
                }
            }

        }
        if (pname.equals("levdatoonsket")) {

            if (linje.getSynlig()) {
                if (linje.getStrukturtypeid() != 0) {
                    StrukturUtil.setOnsketLevdatoOnUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
                }
            }
        }
        if (pname.equals("antallbestilt")) {
            //Sjekk om nokBestilte
            if (DAO.isProsjekt()) {
                // On projects, ordered-quantity changes are reported to the reservation logic only
                // for stored lines that are neither project-reserved nor accepted.
                if ((!linje.getProsjektres()) && (!linje.getAccepted()) && (linje.getDbkey() != null)) {
                    ProjectReservationUtil.antallChanged(linje);
                }
            }
            // Purchases with an order type id of 10010 or more drive FIFO from the ordered
            // quantity.
            if (DAO.isInnkjop() && ((hodeObject) DAO.getModel()).getOrdretypeid() >= 10010) {
                /**
                 * Inkjøp og bestilling basert på antallbestilt og ikke enheter
                 * trigg fifo eventer her via oppdatering av levering og
                 * antallbestilt og oppdater linjeobjektet
                 */
                if (linje.getLinjeid() != 0) {
                    // A non-zero result from the FIFO update replaces the ordered quantity on the
                    // line; zero leaves the entered value.
                    BigDecimal i = fifo.add_removeFromFifoInnkjop(linje, true);
                    DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(linje); // legg til ved oppdatering av fifo
                    if (i.compareTo(BigDecimal.ZERO) != 0) {
                        linje.setAntallbestilt(i);
                    }

                    //hvis denne metoden var gjennom linje eventer få kunne kallet lagre      
                    DBService<linjeObject> s = new DBService<>(linjeObject.class);
                    // The line is stored directly here, after the FIFO and delivery date updates,
                    // so the stored row matches the FIFO state.
                    s.lagre(linje);
                    if (DAO.isInterface()) {
                        DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
                    }
                }
            }
            if (DAO.isInterface()) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        }
        if (pname.equals("antall")) {
            if (!DAO.isInnkjop()) {
                // The quantity checked against stock is the ordered quantity, or antall when the
                // line's unit is stock-controlled for this item.
                boolean lagerenhet = EnhetUtil.isEnhetLagerstyrt(linje.getEnhet(), linje.getVareid());
                BigDecimal antall = linje.getAntallbestilt(); // for struktur
                if (lagerenhet) {
                    antall = linje.getAntall();
                }
                //Sett alle underlinjer til samme antall som hovedlinjen
                if (linje.getSynlig()) {
                    if (linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {
                        // Sub-lines get the head's quantity first; the stock check that follows
                        // uses the structure's own stock figure for the line's warehouse.
                        StrukturUtil.setAntallIUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
                        // The StrukturVareUtil is built here for this line's own item.
                        strukturvareutil = new StrukturVareUtil(linje.getVareid(), DAO.getHodeModel().getLagerid());
                        BigDecimal paaLager = strukturvareutil.getAntPaaLager(linje.getLagerid());
                        if (linje.getSynlig() && strukturvareutil.isLagerstyring()) {
                            // No stock at all is reported with a null count; a count below the
                            // needed quantity is reported with that count.
                            if (paaLager.compareTo(BigDecimal.ZERO) == 0) {
                                if (DAO.isInterface()) {
                                    DAO.getEventInterface().linjeEvtIkkeNokVarer(null, linje);
                                }
                            } else if (paaLager.compareTo(antall) < 0) {
                                if (DAO.isInterface()) {
                                    DAO.getEventInterface().linjeEvtIkkeNokVarer(paaLager, linje);
                                }
                            }
                        }
                    } else {
                        if (linje.getSynlig() && linje.getLagerstyring()) {
                            // Available quantity is stock on hand, plus quantity reserved for this
                            // project on project orders, plus what is already reserved against
                            // this line for a stored order.
                            BigDecimal ant = BigDecimal.ZERO;
                            ant = lager.getAntallpaaLager(linje);
                            if (DAO.isProsjekt()) {
                                ant = ant.add(ProjectUtil.getAntallReservertMotProsjekt(linje, DAO.getHodeModel().getHodeid()));
                            }

                            if (linje.getHodeid() != 0) {
                                BigDecimal antallResMotDenneLinje = lager.getAntallLagervarerReservertMotLinje(linje);
                                ant = ant.add(antallResMotDenneLinje);
                                if (ant.compareTo(antall) < 0) {
                                    if (DAO.getHodeModel().getOrdretypeid() > 700) {
                                        linje.setAntall(ant);
                                        return;
                                    }
                                }
                                if (DAO != null && DAO.isInterface()) {
                                    /**
                                     * Send beskjed via interface om at det er
                                     * for lite
                                     */
                                    if (ant.compareTo(antall) == -1) {
                                        DAO.getEventInterface().linjeEvtIkkeNokVarer(ant, linje);
                                        return;
                                    }
                                }
                            }
                            // Reached when the line has no header id, or when the available count
                            // covers the quantity; any positive count is still passed to the same
                            // callback.
                            if (ant.compareTo(BigDecimal.ZERO) > 0) {
                                /**
                                 * Send beskjed via interface om at det er for
                                 * lite
                                 */
                                if (DAO.getEventInterface() != null) {
                                    DAO.getEventInterface().linjeEvtIkkeNokVarer(ant, linje);
                                }
                            }
                        }
                    }
                }
            }
            if (DAO.isInterface()) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }

        

        }
        // Price and cost are coupled through the locked price factor only on lines that are not
        // stock-controlled and that carry an item id.
        if (!linje.getLagerstyring()) {
            if ("enhetspris".equals(evt.getPropertyName())) {
                if (linje.getVareid() != null && !linje.getVareid().isEmpty()) {
                    unitPriceChanged(linje);
                }
            } else if ("kostpris".equals(evt.getPropertyName())) {

                if (linje.getVareid() != null && !linje.getVareid().isEmpty()) {
                    unitCostChanged(linje);
                }
            }
        }
        if (pname.equals("enhet")) {
            if (DAO.isInterface()) {
                DAO.getEventInterface().linjeEventChangedUnit(linje);
            }
        }
    }

    /**
     * Same as the three-argument form with no previous item id, so the line name is always
     * replaced from the item register.
     */
    public void VarenrEndret(linjeObject linje, String input) {
        VarenrEndret(linje, input, null);
    }

    /**
     * Resolves the input as an item id, then as a NOBB, GTIN, EAN or supplier number, then as a
     * free wood package. A direct match fills the line fully. An indirect match only sets the
     * resolved id (and unit, warehouse or package split) and returns. No match, or empty input,
     * clears the line.
     */
    public void VarenrEndret(linjeObject linje, String input, Object oldVareid) {
        // The package number is cleared at the start of each lookup, so a line only keeps one set
        // by the package path in this call.
        linje.setPakkenr(null);
        // Returns before any lookup when the line's own item id is null, even if input is
        // non-empty.
        if (linje.getVareid() == null) {
            return;
        }
        try {
            int enhetid = 0;
            boolean fantVare = false;
            boolean woodworkPackage = false;
            DBService d = new DBService(varerObject.class);
            d.hente(ModelObject.DATA_EQUAL, input);
            varerObject v = null;
            if (((ObjectDataKey) d.getModel()).getDbkey() != null) {
                v = (varerObject) d.getModel();
                // The found item is cached in the DAO's bucket, where unitPriceChanged looks it up
                // later instead of querying.
                fantVare = true;
                DAO.addVareToBucket(v);
            } else { //f1
                // Empty input leaves fantVare false, so the line is reset further down.
                if (input == null || input.length() == 0) {
                    //Gjør ingnoting, vi har ikke noe å bygge med.
                } else {
                    // Alternate numbers are tried in a fixed order, and the first non-null result
                    // wins; only a GTIN match also supplies a unit id.
                    String vid = vareUtil.getVarenrFromNobb(input);
                    if (vid == null) {
                        vid = vareUtil.getVarenrFromGTIN(input);

                        if (vid != null) {
                            enhetid = EnhetUtil.getEnhetFromGTIN(input);
                        }
                    }
                    if (vid == null) {
                        vid = vareUtil.getVarenrFromEan(input);
                    }
                    if (vid == null) {
                        vid = vareUtil.getVarenrFromVarelev(input);
                    }
                    String pakkenr = input;
                    // Package numbers are tried only for the wood variant with package
                    // registration in orders, and only when no other number matched.
                    if (Workbench.isTrelast() && vid == null) {
                        if (OrderVisualController.isWoodworkPackacgeRegInOrder()) {// sjekk om pakkenr
                            List<trelast_pakkeObject> pakker = TrelastUtil.getLedigePakkeList(input);
                            if (pakker.size() > 0) { //hvis ja ordner vi selve greia etter at vi har returnert fra funksjonen
                                trelast_pakkeObject pakke = pakker.get(0);
                                // The first free package for the input is rechecked by package id
                                // and item; only if that still returns a package is it used.
                                woodworkPackage = TrelastUtil.getLedigePakkeByPakkeid(pakke.getPakkeid(), pakke.getVareid()) != null;
                                if (woodworkPackage) {
                                    vid = pakke.getVareid();
                                    pakkenr = pakke.getPakkenr();
                                } else if (!Workbench.isServer()) {
                                    MessageBox.createErrorMessageBox("Pakke i bruk", "Pakken er ikke tilgjengelig!").showDialog();
                                }
                            }
                        }
                    }
                    if (vid != null) {
                        // The resolved id must exist in the register; otherwise fantVare stays
                        // false and the line is reset.
                        d.hente(ModelObject.DATA_EQUAL, vid);
                        if (((ObjectDataKey) d.getModel()).getDbkey() != null) {
                            linje.setVareid(((varerObject) d.getModel()).getVareid());
                            if (woodworkPackage) {

                                // A package line uses unit "PAK" and the warehouse the package is
                                // stored in.
                                linje.setEnhet("PAK");
                                linje.setLagerid(TrelastPackageUtil.getLagerForPakke(pakkenr, vid));
                                // sette pakkenummer på ordrelinje
                                final String finalPakkenr;
                                finalPakkenr=pakkenr;
                                // Deferred to the Swing event thread, so the add button click and
                                // the split of the line by package number run after the current
                                // change handling has finished.
                                SwingUtilities.invokeLater(new Runnable(){
                                 

                                    @Override
                                    public void run() {
                                        if (DAO.isInterface()) {
                                            OrdreHodeEventInterface eventInterface = DAO.getEventInterface();
                                            SubformVarelinje varelinje = eventInterface.getVarelinje();
                                            varelinje.getAddButton().doClick();
                                            try {
                                                TrelastUtil.splitLinje(linje, new Object[]{finalPakkenr}, DAO);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                });
                                // Returns before vareinit is touched, so the gate stays as it was
                                // before this call.
                                return;
                            }

                            // A GTIN that maps to a unit sets that unit when its name can be
                            // resolved.
                            if (enhetid != 0) {
                                String enhet = EnhetUtil.getEnhet(enhetid);
                                if (enhet != null) {
                                    linje.setEnhet(enhet);
                                }
                            }
                            return;
                        } else {
                            fantVare = false;
                        }
                    }
                }
            }
            if (fantVare) {
                String m_vid = v != null ? v.getVareid() : input;
                // Fires the found notices only when the line is the DAO's current line, so lines
                // edited elsewhere do not move the form.
                if (linje.equals(DAO.getLinjeObject())) {
                    DAO.getLinjeObject().fireChange("fantvare", linje, fantVare);
                    if (DAO.isInterface()) {
                        DAO.getEventInterface().linjeEventFantVare(linje);
                    }
                }
                if (!Workbench.isServer()) {
                    if (!OrdreUtils.checkValidValues(v.getMvakodeid(), v.getKontokodeid())) {
                        fantVare = false;
                    }
                }

                // From here until the end of the fill, setter calls on the line do not run the
                // gated handlers.
                vareinit = false; //Deaktiverer linjeeventene under oppdateringen.

                //Flytte verdier fra varer register til ordreregister.
                BigDecimal kostpris = v.getKostpris();
                boolean innkjopvaluta = false;
                // On a purchase with a supplier and currency on the header, the supplier's
                // purchase price is used as cost when that supplier's first price row has the same
                // currency, and the cost is then written to the foreign-currency fields.
                if (DAO.isInnkjop()) {
                    int leverandor = DAO.getHodeModel().getKundeid();
                    String valuta = DAO.getHodeModel().getValutaid();
                    if (leverandor != 0) {
                        if (valuta != null) {
                            String vareid = v.getVareid();

                            DBService<varelevObject> s = new DBService<>(varelevObject.class
                            );
                            s.addPersistentWhere("leverandorid", leverandor, "=");
                            s.addPersistentWhere("vareid", vareid);
                            List<varelevObject> result = s.getResult();

                            if (!result.isEmpty()) {
                                varelevObject get = result.get(0);
                                if (get.getValutaid() != null) {
                                    if (get.getValutaid().equalsIgnoreCase(valuta)) {
                                        kostpris = get.getInnkjopspris();
                                        innkjopvaluta = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Decided before setVareid below so it compares against the id from before this
                // change.
                boolean keepExistingMerchandiseName = shouldKeepExistingMerchandiseName(linje, v, oldVareid);
                developerLogVarenavn("Merchandise refresh: line=" + linje.getLinjeid()
                        + ", old vareid=" + formatDebugValue(oldVareid)
                        + ", resolved vareid=" + formatDebugValue(v.getVareid())
                        + ", current name=" + formatDebugValue(linje.getVarenavn())
                        + ", master name=" + formatDebugValue(v.getVarenavn())
                        + ", action=" + (keepExistingMerchandiseName ? "keep current name" : "overwrite from master"));

                linje.setVareid(v.getVareid());
                if (!keepExistingMerchandiseName) {
                    linje.setVarenavn(v.getVarenavn());
                }
                linje.setPefc(v.getPefc());
                linje.setLaasmva(v.getLaasmva());
                linje.setAvgiftkode(v.getAvgiftkode());

                // The item's default supplier is copied first; a zero here later selects the
                // item's purchase discount and the purchase price routing.
                linje.setLeverandorid(v.getLeverandorid());
                linje.setPakkenrid(v.getPakkenrid());
                linje.setV_bredde(v.getBredde());
                linje.setV_hoyde(v.getHoyde());
                if (!DAO.isInnkjop()) {
                    // Sales lines take the header line discount only for items marked as discount
                    // items; all others get 0.00.
                    if (v.getRabattvare()) {
                        linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
                    } else {
                        linje.setRabattprosent(new BigDecimal("0.00"));
                    }
                } else {
                    // When the location upgrade flag is present, purchase lines take the item's
                    // default warehouse and its storage location there.
                    if (isLaasLokasjon()) {
                        int defaultLagerForVare = LagerUtil.getDefaultLagerForVare(m_vid);
                        int storageLocationForMerchandise = LagerUtil.getStorageLocationForMerchandise(defaultLagerForVare, m_vid);
                        linje.setLagerid(defaultLagerForVare);
                        linje.setLokasjonid(storageLocationForMerchandise);
                    }

                    if (linje.getLeverandorid() == 0) {
                        linje.setRabattprosent(v.getInnkjoprabatt());
                    }
                    // For purchases the activity id is set to the item id; a non-empty header
                    // activity later replaces it.
                    linje.setAktivitetid(m_vid); 
                }
                // The strukturvare flag is set from each looked-up item.
                strukturvare = false;
                // Structure items get structure type 1, a package quantity of 1, and sales price
                // and cost computed by StrukturVareUtil for the header warehouse.
                if (v.getStrukturvare()) {
                    strukturvare = true;
                    strukturvareutil = new StrukturVareUtil(linje.getVareid(), DAO.getHodeModel().getLagerid());
                    linje.setStrukturtypeid(1);
                }
                if (strukturvare) {
                    linje.setAntallipakke(new BigDecimal("1"));
                    //pre beregn antall og priser!

                    linje.setSalgsenhetspris(strukturvareutil.getBelop());
                    linje.setKostpris(strukturvareutil.getKostpris());
                    linje.setSynlig(true);

                } else {
                    strukturvareutil = null;
                }
                if (!DAO.isInnkjop()) {
                    // For å forhindre en eventuell full kjøring
                    //İf not struktur createble varer
                    if (v.getStruktur_salgspris() && !v.getPakkevare()) {
                        prisavtaleOppslag.setPris(DAO, m_vid, linje, null);
                        if (strukturvareutil != null && linje.getKostpris().compareTo(BigDecimal.ZERO) == 0) {
                            linje.setKostpris(strukturvareutil.getKostpris());
                        }

                    } else {
                        prisavtaleOppslag.setPris(DAO, m_vid, linje, strukturvareutil);
                    }
                } else {
                    // A purchase line without a supplier gets the cost as its price, in the
                    // foreign-currency field when the supplier currency matched and in the sales
                    // unit price otherwise.
                    if (linje.getLeverandorid() == 0) {
                        if (innkjopvaluta) {
                            linje.setVenhetspris(kostpris);
                        } else {
                            linje.setSalgsenhetspris(kostpris);
                        }
                    }
                }
                linje.setSynlig(true);

                if (v.getSerienr()) {
                    linje.setSerienrstyrt(true);
                } else {
                    linje.setSerienrstyrt(false);
                }
                if (Workbench.isTrelast()) {
                    // In the wood variant, package items are serial-tracked even when the item
                    // itself is not.
                    if (TrelastUtil.isTrelastPakkeVare(v.getVareid(), v.getEnhetid())) {
                        linje.setSerienrstyrt(true);
                    }
                }
                // Structure items keep the cost set from the structure helper; others take the
                // cost found above, in the foreign-currency field for matched purchases.
                if (!strukturvare) {
                    if (!DAO.isInnkjop()) {
                        linje.setKostpris(kostpris);
                    } else {
                        if (innkjopvaluta) {
                            linje.setVkostpris(kostpris);
                        } else {
                            linje.setKostpris(kostpris);
                        }
                    }

                }
                // With unit control on, purchases use the first purchase unit row from v_enhet
                // with its own factor; otherwise, or when no such row exists, the sales unit and
                // its factor are used.
                boolean enhets_kontroll = RememberingCheckBox.getValue(false, false, false, "FIRMA_ENHETS_KONTROLL", false);
                if (enhets_kontroll && DAO.isInnkjop()) {
                    jData dd = new jData();
                    try {
                        String qry = "select v_enhet.VENHETID  as id, v_enhet.ENHETID from v_enhet where vareid='" + String.valueOf(linje.getVareid()).replace("'", "''") + "' and innkjop=1";
                        dd.query(qry);
                        System.out.println(qry);
                        if (dd.gotoFirst()) {
                            linje.setEnhet(dd.getPropertyString("ENHETID"));
                            linje.setVenhetid(dd.getPropertyint("id"));
                            //dersom default satt i innkjop
                            EnhetUtil.setVEnhetFactorFromUnit(linje);

                        } else {
                            linje.setEnhet(v.getEnhetsalg());
                            EnhetUtil.setEnhetFactorFromUnit(linje);
                        }
                    } finally {
                        dd.close();
                    }
                } else {
                    linje.setEnhet(v.getEnhetsalg());
                    EnhetUtil.setEnhetFactorFromUnit(linje);
                }
                if (DAO.isInterface()) {
                    DAO.getEventInterface().linjeEventChangedUnit(linje);
                }
                linje.setHoyde(v.getHoyde());
                linje.setBredde(v.getBredde());
                linje.setBruksberettiget(v.getBruksberettiget());
                linje.setBbrabatt(v.getBbrabatt());
                // The special VAT code 11 applies only when the item and the header are both
                // marked bruksberettiget, the item has VAT code 1, the company is producing, and
                // the item is self-produced; every other case uses the item's VAT code.
                if (v.getBruksberettiget() && v.getMvakodeid() == 1 && DAO.getHodeModel().getBruksberettiget()) {
                    if (OrderVisualController.isNotProducing()) {
                        System.err.println("Setter vanlig mva kode " + v.getMvakodeid() + " er ikke produserende...");
                        linje.setMvakodeid(v.getMvakodeid());
                    } else {
                        if (v.getEgenprodusert()) {
                            System.err.println("Setter spesial mva kode " + v.getMvakodeid() + " er produserende...");
                            linje.setMvakodeid(11);
                        } else {
                            linje.setMvakodeid(v.getMvakodeid());
                        }
                    }
                } else {
                    linje.setMvakodeid(v.getMvakodeid());
                }

                // Ordered quantity defaults to the item's package quantity, else to the unit
                // factor under purchase unit control, else to 1.00.
                if (v.getPakningbrukes()) {
                    linje.setAntallbestilt(v.getAntipakning());
                } else {
                    if (enhets_kontroll && DAO.isInnkjop()) {
                        linje.setAntallbestilt(linje.getEnhetsfaktor());
                    } else {
                        linje.setAntallbestilt(new BigDecimal("1.00"));
                    }

                }
                BigDecimal faktor = linje.getEnhetsfaktor();
                // In the wood variant a factor of -1 is treated as 1, so antall_1 keeps the sign
                // of the ordered quantity; for example, 1.00 gives 1 instead of -1.
                if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0) {
                    faktor = BigDecimal.ONE;
                }
                // Scale and rounding come from linjeListener, so antall_1 is rounded the same way
                // the line listener rounds unit quantities.
                linje.setAntall_1(linje.getAntallbestilt().divide(faktor, linjeListener.enhetdecimals, linjeListener.enhetRounding));
                OrdreUtils.setMomsVerdier(linje, DAO);

                //Setter Rabatt på ordre hvis hode rabatt er endret
                if (DAO.getHodeModel().getRabattprosent().compareTo(linje.getFakturarabattprosent()) != 0) {
                    linje.setFakturarabattprosent(DAO.getHodeModel().getRabattprosent());
                }
                if (DAO.isInnkjop()) {
                    // Purchase warehouse fallback when the line has none: the header warehouse,
                    // then the item's default warehouse, then the user's, then the company's.
                    if (linje.getLagerid() == 0) {
                        hodeObject hodeModel = DAO.getHodeModel();
                        if (hodeModel != null && hodeModel.getLagerid() != 0) {
                            linje.setLagerid(hodeModel.getLagerid());
                        } else {
                            int defaultLagerForVare = LagerUtil.getDefaultLagerForVare(linje.getVareid());
                            if (defaultLagerForVare != 0) {
                                linje.setLagerid(defaultLagerForVare);
                            } else {

                                int lagerid = Workbench.getUser().getLagerid();
                                if (lagerid != 0) {
                                    linje.setLagerid(lagerid);
                                } else {
                                    linje.setLagerid(Workbench.getFirma().getLagerid());
                                }
                            }
                        }
                    }
                    // The argument order here is (lokasjon, lager), as in the earlier call.
                    if (linje.getLokasjonid() == 0 || !LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid())) {
                        linje.setLokasjonid(LagerUtil.getDefaultLokasjon(m_vid, linje.getLagerid()));
                    }

                } else {
                    if (linje.getLagerid() == 0) {
                        linje.setLagerid(DAO.getHodeModel().getLagerid());
                    }
                }
                linje.setSelgerid(DAO.getHodeModel().getSelgerid());

                //Avdeling fra varen, ellers fra ordrehodet
                if (v.getAvdelingid() != null && v.getAvdelingid().length() != 0) {
                    linje.setAvdelingid(v.getAvdelingid());
                } else {
                    linje.setAvdelingid(DAO.getHodeModel().getAvdelingid());
                }

                //Prosjekt sjekk om det kan være et varenr fra varer registeret
                if (v.getProsjektid() != null && v.getProsjektid().length() != 0 && !DAO.isProsjekt() && ExistUtils.doRecordExist(v.getProsjektid(), "prosjekt")) {
                    linje.setProsjektid(v.getProsjektid());
                } else if (DAO.isProsjekt() == false) {
                    linje.setProsjektid(DAO.getHodeModel().getProsjektid());
                }
                String avsnittid = DAO.getHodeModel().getAvsnittid();
                // A header section sets the line's section, and the header activity is copied only
                // together with a section.
                if(avsnittid != null && !avsnittid.isEmpty()){
                    linje.setAvsnittid(avsnittid);
                    String aktivitetid = DAO.getHodeModel().getAktivitetid();
                    if(aktivitetid != null && !aktivitetid.isEmpty()){
                        linje.setAktivitetid(aktivitetid);
                    }
                }

                //Prosjekt sjekk divisjon om det kan være et varenr fra varer registeret
                if (v.getDimensjon1id() != null && v.getDimensjon1id().length() != 0) {
                    linje.setDimensjon1id(v.getDimensjon1id());
                } else {
                    linje.setDimensjon1id(DAO.getHodeModel().getDimensjon1id());
                }

                //Prosjekt sjekk ansvarssted om det kan være et varenr fra varer registeret
                if (v.getDimensjon2id() != null && v.getDimensjon2id().length() != 0) {
                    linje.setDimensjon2id(v.getDimensjon2id());
                } else {
                    linje.setDimensjon2id(DAO.getHodeModel().getDimensjon2id());
                }
                //Prosjekt sjekk anleggsregister om det kan være et varenr fra varer registeret
                if (v.getAnleggsregisterid() != null && v.getAnleggsregisterid().length() != 0) {
                    linje.setAnleggsregisterid(v.getAnleggsregisterid());
                } else {
                    linje.setAnleggsregisterid(DAO.getHodeModel().getAnleggsregisterid());
                }

                linje.setValutafaktor(OrdreUtils.getValutaFaktor(DAO.getHodeModel()));
                linje.setLagerstyring(v.getLagerstyring());
                if (DAO.isInterface()) {
                    DAO.getLinjeObject().fireChange("buildvarelinje", v, true);
                    {
                        if (inLinjer == false) {
                            if (DAO.getLinjeObject() == linje) {
                                DAO.getLinjeObject().fireChange("fantvare", linje, true);
                            }
                        }
                    }
                }
                try {
                    // A zero currency factor is treated as 1 so the divisions below cannot fail on
                    // zero.
                    if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
                        linje.setValutafaktor(new BigDecimal("1"));
                    }
                    if (DAO.isInnkjop() && innkjopvaluta) {
                        try {
                            // Foreign unit price for matched purchases is cost times unit factor;
                            // for example, cost 12 with factor 10 gives 120; if that fails, the
                            // plain cost is used.
                            linje.setVenhetspris(kostpris.multiply(linje.getEnhetsfaktor()));
                        } catch (Exception e) {
                            linje.setVenhetspris(kostpris);
                        }
                    } else {
                        // The unit price is read first and written back after the foreign-currency
                        // fields are set, so it ends the same as before them; for example, a sales
                        // unit price of 110 at factor 11 gives a foreign price of 10.000000.
                        BigDecimal unitPrice = linje.getEnhetspris();
                        linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), 6, BigDecimal.ROUND_HALF_UP));
                        linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
                        linje.setEnhetspris(unitPrice);
                    }
                    
                    // Called here without the stock-control check used in propertyChange, so every
                    // filled line with a locked factor gets its cost from the price.
                    unitPriceChanged(linje);
                } catch (Exception e) {
                    System.err.println("EventOrdreLinje:" + e);
                }

                //Finnes leverandor?
                if (DAO.isInnkjoplinjer()) {
                    if (v.getLeverandorid() == 0) {
                        //Leverandor er ikke satt enda. Hente ut en. 
                        linje.setLeverandorid(OrdreUtils.getForsteLeverandor(linje.getVareid()));
                    } else {
                        final linjeObject l = linje;
                        final int levid = v.getLeverandorid();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                l.setLeverandorid(levid);
                            }
                        });
                    }
                } else if (DAO.isInnkjop()) {
                    linje.setLeverandorid(DAO.getHodeModel().getKundeid());
                }
            } else {   // var ikke fantvare
                // Unknown or empty input clears the item, name, quantities, prices, unit and VAT,
                // with factors and the extra quantities set to 1 so later divisions stay defined.
                linje.setVarenavn("");
                linje.setVareid(null);
                linje.setAntall_1(BigDecimal.ZERO);
                linje.setAntall_2(BigDecimal.ONE);
                linje.setAntall_3(BigDecimal.ONE);
                linje.setAntall(BigDecimal.ZERO);
                linje.setEnhetspris(BigDecimal.ZERO);
                linje.setSalgsenhetspris(BigDecimal.ZERO);
                linje.setKostpris(BigDecimal.ZERO);
                linje.setVenhetspris(BigDecimal.ZERO);
                linje.setEnhetsfaktor(BigDecimal.ONE);
                linje.setEnhet("");
                linje.setHoyde(BigDecimal.ZERO); //Burde endres til null her for å unngå 0.00 i tekstfelt
                linje.setBredde(BigDecimal.ZERO); //Burde endres til null her for å unngå 0.00 i tekstfelt
                linje.setMvakodeid(0);
                linje.setAntallbestilt(BigDecimal.ZERO);
                linje.setBelop(BigDecimal.ZERO);
                linje.setVbelopeksrabatt(BigDecimal.ZERO);

                if (inLinjer == false) {
                    if (DAO.isInterface()) {
                        DAO.getLinjeObject().fireChange("fantvare", linje, false);
                    }
                }
            }
            // Reached on both the fill and the reset paths; an exception thrown during the fill
            // skips this line, so the gate stays closed until setInLinjer or a later completed
            // fill.
            vareinit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Beholder linjens eget varenavn når vareid er uendret og navnet avviker fra varens navn.
    private boolean shouldKeepExistingMerchandiseName(linjeObject linje, varerObject vare, Object oldVareid) {
        // Without a previous item id, as with the two-argument VarenrEndret, the name is never
        // kept.
        if (linje == null || vare == null || oldVareid == null) {
            return false;
        }
        String oldMerchandiseId = oldVareid.toString();
        String newMerchandiseId = vare.getVareid();
        // Only a refresh of the same item can keep the name, so choosing another item always takes
        // its register name.
        if (oldMerchandiseId == null || newMerchandiseId == null || !oldMerchandiseId.equals(newMerchandiseId)) {
            return false;
        }
        String lineName = linje.getVarenavn();
        // An empty line name is never kept.
        if (lineName == null || lineName.length() == 0) {
            return false;
        }
        String merchandiseName = vare.getVarenavn();
        // Keeps a name that differs from the register name, or any name when the register has
        // none; for example, with id A1 unchanged, line name "Custom" and register name "Std", the
        // result is true.
        return merchandiseName == null || !lineName.equals(merchandiseName);
    }

    private void developerLogVarenavn(String message) {
        // Writes only in developer mode, to standard error with a fixed prefix so the name traces
        // can be filtered.
        if (Workbench.isDeveloperMode()) {
            System.err.println("[OrdreLinje/Varenavn] " + message);
        }
    }

    private String formatDebugValue(Object value) {
        // Null prints as "null", and line breaks become spaces so each log entry stays on one
        // line.
        return String.valueOf(value).replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * Runs a query on each call; the location lock counts as on when any system_uppgrade row has
     * the id 'varelokasjon'.
     */
    private boolean isLaasLokasjon() {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM system_uppgrade WHERE ID = 'varelokasjon'");
            return d.gotoFirst();
        } finally {
            d.close();
        }
    }

    private void unitPriceChanged(linjeObject linje) {
        // Uses the cached item when VarenrEndret has added it; otherwise it reads only the price
        // factor from the register.
        varerObject v = DAO.getVareFromBucket(linje.getVareid());
        if (v != null) {
            // Applies only to item type 2 with a locked factor; then cost = unit price ÷ factor at
            // two decimals half-up, for example 150 ÷ 1.5 = 100.00.
            if (v.getVaretypeid() == 2 && v.getLaasfaktor()) {
                BigDecimal factor = v.getPrisfaktor();
                // A zero factor leaves the cost unchanged instead of dividing by zero.
                if (factor.signum() != 0) {
                    BigDecimal unitPrice = linje.getEnhetspris();
                    BigDecimal unitCost = unitPrice.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
                    try {
                        // The cost is set under pause so the resulting "kostpris" event does not
                        // run unitCostChanged back onto the price.
                        pause = true;
                        linje.setKostpris(unitCost);
                    } finally {
                        pause = false;
                    }

                }
            }
        } else {
            try (jData sql = new jData()) {
                // Same conditions as the cached path, read from the table, since the item is not
                // in the bucket.
                String query = "select PRISFAKTOR from varer where vareid = ? and varetypeid = 2 and LAASFAKTOR=1";
               Object[] params = new Object[1];
               params[0] = linje.getVareid();
                ResultSet rs = sql.queryPreparedStatment(query,params);
                if (rs.first()) {
                    BigDecimal factor = rs.getBigDecimal("PRISFAKTOR");
                    if (factor.signum() != 0) {
                        BigDecimal unitPrice = linje.getEnhetspris();
                        BigDecimal unitCost = unitPrice.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
                        try {
                            pause = true;
                            linje.setKostpris(unitCost);
                        } finally {
                            pause = false;
                        }
                    }
                }

            } catch (SQLException ex) {
                // A failed query is logged and the cost is left as it was.
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Reverse of unitPriceChanged, and it always queries the register: price = cost × factor with
     * no rounding, for example 100 × 1.5 = 150.0; lines without a type 2 locked-factor row are
     * left as they are.
     */
    private void unitCostChanged(linjeObject linje) {
            try (jData sql = new jData()) {
                String query = "select PRISFAKTOR from varer where vareid = ? and varetypeid = 2 and LAASFAKTOR=1";
               Object[] params = new Object[1];
               params[0] = linje.getVareid();
                ResultSet rs = sql.queryPreparedStatment(query,params);
                if (rs.first()) {
                    BigDecimal factor = rs.getBigDecimal("PRISFAKTOR");
                    // A zero factor is skipped, so the price stays as entered.
                    if (factor.signum() != 0) {
                        BigDecimal unitCost = linje.getKostpris();
                        BigDecimal unitPrice = unitCost.multiply(factor);
                        try {
                            // The price is set under pause so the resulting "enhetspris" event
                            // does not recompute the cost.
                            pause = true;
                            linje.setEnhetspris(unitPrice);
                        } finally {
                            pause = false;
                        }
                    }
                }

            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        

    }

}
