/*
 * Reacts to property changes on order lines (linjeObject) and keeps each line consistent with its
 * item, supplier, storage, stock and order header, using the shared OrdreDAO for mode flags,
 * header values and UI callbacks. propertyChange dispatches on the property name, and several
 * independent blocks can act on one event. VarenrEndret resolves what was typed into the item
 * field to an item and copies its attributes, prices and defaults onto the line. The vareinit flag
 * gates the later handlers, and the pause flag stops a price and cost pair from re-triggering each
 * other. unitPriceChanged and unitCostChanged keep the two prices in step through a locked price
 * factor.
 */
package com.garrevex.olfi.modules.ordre.event;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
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
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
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
 * One listener instance keeps per-instance state (vareinit, strukturvare, strukturvareutil, pause)
 * across events, so events from different lines handled by the same instance share these flags.
 */
public class EventOrdreLinje implements PropertyChangeListener {

    /**
     * Starts false, so propertyChange returns before the mvakodeid, belop, antall, price-factor
     * and unit handlers until setInLinjer runs or VarenrEndret completes. VarenrEndret clears it
     * while copying item fields and sets it again only at its normal end, so an exception in
     * between leaves it false.
     */
    private boolean vareinit = false;
    /**
     * When true, VarenrEndret does not fire the "fantvare" notification on the DAO's line object
     * in either the found or the not-found branch.
     */
    private boolean inLinjer = false;
    private boolean strukturvare = false;
    /**
     * Built in VarenrEndret for struktur items and set to null for other items. The antall handler
     * builds it only when it is null, from the line's item and the header storage.
     */
    private StrukturVareUtil strukturvareutil = null;
    /**
     * Supplies the order context: the mode flags (isInnkjop, isProsjekt, isInterface,
     * isInnkjoplinjer), the header model, the current line object, all order lines and the UI
     * event interface. Almost every branch dereferences it.
     */
    OrdreDAO DAO = null;
    /**
     * Set only while unitPriceChanged or unitCostChanged writes the paired price, so the change
     * event that write raises returns at the top of propertyChange instead of recomputing the
     * first price again.
     */
    private boolean pause = false;

    public EventOrdreLinje(OrdreDAO DAO) {
        this.DAO = DAO;
    }

    /**
     * Also sets vareinit to true whatever the argument is, which enables the handlers below the
     * vareinit check.
     */
    public void setInLinjer(boolean set) {
        inLinjer = set;
        vareinit = true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (pause) {
            return;
        }
        String pname = evt.getPropertyName();
        linjeObject linje = (linjeObject) evt.getSource();

        // On purchase orders, a change to supplier, amount, location or storage rewrites every
        // varefifo row linked to this purchase line (innkjoplinjeid), so stock cost and placement
        // follow the line.
        if (pname.equals("leverandorid") || pname.equals("belop") || pname.equals("lokasjonid") || pname.equals("lagerid")) {
            if (DAO.isInnkjop()) {
                // Only a saved line (linjeid not 0) can have FIFO rows, so unsaved lines skip the
                // update but still get the location check below.
                if (linje.getLinjeid() != 0) {

                    jData jdata = new jData();

                    try {
                        BigDecimal pris = linje.getEnhetspris();

                        // Net unit cost is price × (100 − discount) / 100 at scale 2, and rounding
                        // mode 4 is ROUND_HALF_UP. For example, 200.00 with a 12.5 % discount
                        // gives 200 × 87.5 / 100 = 175.00.
                        pris = pris.multiply((new BigDecimal("100").subtract(linje.getRabattprosent()))).divide(new BigDecimal("100"), 2, 4).setScale(2, 4);

                        int lager = Workbench.getUser().getLagerid();

                        if (lager == 0) {
                            lager = 1;
                        }

                        if (linje.getLagerid() != 0) {
                            lager = linje.getLagerid();
                        }

                        // A missing location is filled from the item's storage location for the
                        // line's own storage id before the update, so the FIFO row does not get
                        // location 0.
                        if (linje.getLokasjonid() == 0 && DAO.isInnkjop()) {
                            linje.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(linje.getLagerid(), linje.getVareid()));
                        }

                        jdata.queryUpdateInt("UPDATE varefifo  SET lokasjonid = " + linje.getLokasjonid() + ", leverandorid=" + linje.getLeverandorid() + " , kostpris=" + pris + " , lagerid = " + lager + "  where innkjoplinjeid= " + linje.getLinjeid() + "");
                    } finally {

                        // The connection is closed in finally, so a failing update does not leave
                        // it open.
                        jdata.close();

                    }
                }
                // After a storage change the old location may belong to another storage. In that
                // case it is replaced by the item's location in the line's current storage.
                if (DAO.isInnkjop() && !LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid())) {
                    linje.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(linje.getLagerid(), linje.getVareid()));
                }

            }

        }



        if (pname.equals("dimensjon1id")) {
            // For project orders, a non-empty dimension id other than "0" is checked against the
            // dimensjon1 table. An unknown id is cleared and focus is sent back to the dimension
            // name field.
            if (DAO.isProsjekt() && linje.getDimensjon1id() != null && !linje.getDimensjon1id().equalsIgnoreCase("") && !linje.getDimensjon1id().equalsIgnoreCase("0")) {

                jData ds = new jData();

                try {
                    ResultSet rs = ds.queryPreparedStatment("SELECT navn FROM dimensjon1 WHERE dimensjon1id = ?", new Object[]{linje.getDimensjon1id()});
                    if (!rs.first()) {
                        linje.setDimensjon1id("");
                        // The focus change is fired on the DAO's current line object, which is not
                        // necessarily the line that raised this event.
                        DAO.getLinjeObject().fireChange("focus", "dimensjon1navn", "dimensjon1navn");

                    }
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                } finally {
                    ds.close();
                }
            }

        }

        //finner vare
        if (pname.equals("vareid")) {
            // A new item id runs the full item lookup with the entered text, which may also be a
            // barcode, supplier number or package number.
            if (evt.getNewValue() != null) {
                VarenrEndret(linje, evt.getNewValue().toString());
            }
        }

        if (pname.equals("rabattprosent")) {
            if (evt.getNewValue() != null) {
                if (!Workbench.isServer()) {
                    // This only warns: on the client, a discount whose absolute value exceeds 100
                    // shows a dialog but is kept. For example, -120 warns, while exactly 100 does
                    // not because compareTo must return 1.
                    if (linje.getRabattprosent() != null && linje.getRabattprosent().abs().compareTo(new BigDecimal(100)) == 1) {
                        MessageBox.createErrorMessageBox("Mulig feil rabatt", "Linjerabatt er over 100% ").showDialog();
                    }
                }
            }
        }

        if (pname.equals("belop")) {
            // This call runs before the vareinit check, so the interface hears amount changes even
            // while a line is being initialised.
            if (DAO.isInterface()) {
                DAO.getEventInterface().endretLinjeBelop(linje);
            }
        }

        // Fikser at linje DG ikke kan være større enn 100%
        if (pname.equalsIgnoreCase("dg")) {
            // A margin is honoured only on sales lines with non-zero cost and with the company
            // margin option on. In every other case dg is forced to zero.
            if (!DAO.isInnkjop() && linje.getKostpris().signum() != 0 && Workbench.getFirma().getDg()) {
                if (linje.getDg().compareTo(new BigDecimal("100")) >= 0) {
                    // A value of 100 or more is rejected by restoring the old value, and the
                    // return skips every later handler for this event.
                    linje.setDg((BigDecimal) evt.getOldValue());
                    return;
                }
                // The unit price is derived from cost and margin through DBDGUtil.calculateSale,
                // so editing dg changes enhetspris.
                BigDecimal calculateSale = DBDGUtil.calculateSale(linje.getKostpris(), linje.getDg());
                linje.setEnhetspris(calculateSale);
            } else {
                linje.setDg(BigDecimal.ZERO);
            }
        }


        // Finner rett kostpris ved endret leverandør
        if (pname.equals("leverandorid")) {

            if (DAO.isInnkjop()) {

                // Production items with standard cost take the standard cost as both unit price
                // and sales unit price, and the supplier record is not consulted.
                if (vareUtil.isStdKostpris(linje.getVareid()) && vareUtil.isProduksjonsvare(linje.getVareid())) {
                    linje.setEnhetspris(vareUtil.getStdKostprisForVare(linje.getVareid()));
                    linje.setSalgsenhetspris(vareUtil.getStdKostprisForVare(linje.getVareid()));
                    OrdreUtils.calcLinjeSummer(linje);
                } else {

                    // The item-supplier record is looked up for this item and the new supplier. A
                    // null dbkey on the model afterwards means no record was found.
                    DBService vl = new DBService(varelevObject.class);
                    vl.addPersistentWhere("vareid", linje.getVareid());
                    vl.addPersistentWhere("leverandorid", "" + linje.getLeverandorid(), "=");
                    vl.hente(0, "0");

                    if (((ObjectDataKey) vl.getModel()).getDbkey() != null) {
                        // The supplier's purchase price in system currency becomes both price
                        // fields, and the supplier's discount replaces the line discount before
                        // the sums are recalculated.
                        linje.setEnhetspris(((varelevObject) vl.getModel()).getInnkjopsprissystemvaluta());
                        linje.setSalgsenhetspris(((varelevObject) vl.getModel()).getInnkjopsprissystemvaluta());
                        linje.setRabattprosent(((varelevObject) vl.getModel()).getRabattprosent());
                        OrdreUtils.calcLinjeSummer(linje);

                        //Fikser at leverandørvarenavn brukes i innkjøp
                        if (((varelevObject) vl.getModel()).getLeverandorvarenavn() != null && ((varelevObject) vl.getModel()).getLeverandorvarenavn().length() != 0 && !InnkjopSettingsController.isShowOwnMerchandiseNameInPurchase()) {
                            linje.setVarenavn(((varelevObject) vl.getModel()).getLeverandorvarenavn());
                        } else {
                            linje.setVarenavn(((varelevObject) vl.getModel()).getVarenavn());
                        }
                    } else {
                        System.err.println("FInner ikke varelev for vare " + linje.getVareid() + " og leverandørid: " + linje.getLeverandorid());
                        // When no supplier record exists, resolving the supplier change is left to
                        // DAO.changeLeverandor.
                        DAO.changeLeverandor(linje);
                    }
                }
            }

        }


        // Ikke finn vare ikke hvis hovedsiden ikke er ferdig initiert
        if (vareinit == false) {
            return;
        }

        // A non-zero VAT code means a code was chosen explicitly and is kept. Only a reset to 0
        // makes OrdreUtils.setMomsVerdier derive VAT values again.
        if (pname.equals("mvakodeid")) {
            if (linje.getMvakodeid() != 0) {
                return;
            }
            OrdreUtils.setMomsVerdier(linje, DAO);
        }

        if (pname.equals("fakturarabattprosent")) {
            // The invoice discount on the DAO's current line is tied to the header discount. Any
            // other value is overwritten, so header 5 % with a line edited to 8 % goes back to 5
            // %.
            if (DAO.getHodeModel().getRabattprosent().compareTo(DAO.getLinjeObject().getFakturarabattprosent()) != 0) {
                DAO.getLinjeObject().setFakturarabattprosent(DAO.getHodeModel().getRabattprosent());
            }
        }

        // Spesialhåntering for å oppdatere subformet ordrelinjer
        if (pname.equals("belop")) {
            if (DAO.getEventInterface() != null) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        }

        // Spesialhåntering for å endre alle de andre prisene
        if (pname.equals("belop") && !DAO.isInnkjop() && linje.getSynlig() && linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {
            StrukturUtil.setProsentPrisPaaUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
        }

        if (pname.equals("leveringsdato")) {
            // Changing the delivery date also sets the wished delivery date, and struktur parents
            // then push the wished date down to their sub-lines.
            linje.setLevdatoonsket(linje.getLeveringsdato());
            if (linje.getSynlig() && linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {
                StrukturUtil.setOnsketLevdatoOnUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
            }
        }

        if (pname.equals("levdatoonsket")) {
            if (linje.getSynlig() && linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {
                StrukturUtil.setOnsketLevdatoOnUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());
            }
        }

        //Ordretypeid >= 10010 = Innkjøpsordre
        if (pname.equals("antallbestilt")) {
            // Project reservations follow the ordered quantity only for stored lines that are not
            // yet reserved or accepted.
            if (DAO.isProsjekt() && !linje.getProsjektres() && !linje.getAccepted()) {
                if (linje.getDbkey() != null) {
                    ProjectReservationUtil.antallChanged(linje);
                }
            }
            if (DAO.isInnkjop()) {
                if (((hodeObject) DAO.getModel()).getOrdretypeid() >= 10010) {
                    if (linje.getLinjeid() != 0) {
                        // For saved purchase lines, the FIFO entries are adjusted first and the
                        // estimated delivery date recalculated. A non-zero result then becomes the
                        // ordered quantity, and the line is saved at once through DBService.
                        BigDecimal i = fifo.add_removeFromFifoInnkjop(linje, true);
                        DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(linje);

                        // A zero result from the FIFO adjustment leaves the quantity as the user
                        // entered it.
                        if (i.compareTo(BigDecimal.ZERO) != 0) {
                            linje.setAntallbestilt(i);
                        }
                        new DBService(linjeObject.class).lagre(linje);
                        if (DAO.isInterface()) {
                            DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
                        }
                    }
                }
            }
            // This refresh runs for every ordered-quantity change, so a saved purchase line in the
            // branch above is refreshed twice.
            if (DAO.isInterface()) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }

        }

        if (pname.equals("antall")) {
            if (!DAO.isInnkjop()) {

                // The quantity checked against stock is antallbestilt, unless the unit is
                // stock-managed, in which case antall is used.
                boolean lagerenhet = EnhetUtil.isEnhetLagerstyrt(linje.getEnhet(), linje.getVareid());

                BigDecimal antall = linje.getAntallbestilt();

                if (lagerenhet) {
                    antall = linje.getAntall();
                }

                if (linje.getSynlig() && linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 9) {

                    // Sub-line quantities are updated before stock is checked, so the sub-lines
                    // follow the parent even when stock turns out short.
                    StrukturUtil.setAntallIUnderlinjer(linje, DAO.getOrdreLinjer().getLinjer());


                    // An existing util is reused as it is and is only built when null, using the
                    // header storage rather than the line's.
                    if (strukturvareutil == null) {
                        strukturvareutil = new StrukturVareUtil(linje.getVareid(), DAO.getHodeModel().getLagerid());
                    }

                    BigDecimal paaLager = strukturvareutil.getAntPaaLager(linje.getLagerid());
                    if (linje.getSynlig() && strukturvareutil.isLagerstyring()) {
                        // Zero stock is reported with null, and partial stock with the available
                        // amount. For example, 3 on stock against 5 wanted calls the interface
                        // with 3.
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
                } else if (linje.getSynlig() && linje.getLagerstyring()) {

                    // For plain stock-managed items, availability is stock on hand, plus the
                    // project's reservation on project orders, plus what is already reserved to
                    // this line once it belongs to a header.
                    BigDecimal ant = BigDecimal.ZERO;


                    ant = lager.getAntallpaaLager(linje);

                    if (DAO.isProsjekt()) {
                        ant = ant.add(ProjectUtil.getAntallReservertMotProsjekt(linje, DAO.getHodeModel().getHodeid()));
                    }

                    if (linje.getHodeid() != 0) {

                        BigDecimal antallResMotDenneLinje = lager.getAntallLagervarerReservertMotLinje(linje);

                        ant = ant.add(antallResMotDenneLinje);
                        // For order types above 700, a shortage caps the quantity to what is
                        // available and stops. For example, 4 available against 6 requested sets
                        // antall to 4. Other types report the shortage to the interface instead.
                        if (ant.compareTo(antall) < 0 && DAO.getHodeModel().getOrdretypeid() > 700) {
                            linje.setAntall(ant);
                            return;
                        } else if ((DAO != null && DAO.isInterface() && ant.compareTo(antall) == -1)) {
                            DAO.getEventInterface().linjeEvtIkkeNokVarer(ant, linje);
                            return;
                        }
                    }

                    // When no shortage return was taken, any positive availability is still
                    // reported through the same callback. This also covers lines not yet attached
                    // to a header, which skip the shortage comparison.
                    if (ant.compareTo(BigDecimal.ZERO) > 0) {
                        if (DAO.getEventInterface() != null) {
                            DAO.getEventInterface().linjeEvtIkkeNokVarer(ant, linje);
                        }
                    }

                }
            }
            if (DAO.isInterface()) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        }

        // The price-factor sync runs only on lines without stock control that carry an item id. A
        // unit price edit recomputes cost, and a cost edit recomputes unit price.
        if (linje.getLagerstyring() == false) {

            if ("enhetspris".equals(evt.getPropertyName()) && linje.getVareid() != null && !linje.getVareid().isEmpty()) {
                unitPriceChanged(linje);
            } else if ("kostpris".equals(evt.getPropertyName()) && linje.getVareid() != null && !linje.getVareid().isEmpty()) {
                unitCostChanged(linje);
            }

        }

        if (pname.equals("enhet")) {
            if (DAO.isInterface()) {
                DAO.getEventInterface().linjeEventChangedUnit(linje);
            }
        }

    }

    /**
     *
     * Denne metoden forsøker å finne vare som er lagt inn i feltet.
     * Den søker opp atributter som er aktuelle å ta med til ordre.
     * I tillegg brukes setPris() metoden til å oppdatere riktige
     * priser.
     *
     */
    public void VarenrEndret(linjeObject linje, String input) {
        // The package number is cleared before anything else, so it is dropped even when the
        // lookup then fails.
        linje.setPakkenr(null);
        if (linje.getVareid() == null) {
            return;
        }
        try {
            int enhetid = 0;

            boolean fantVare = false;
            boolean woodworkPackage = false;

            DBService d = new DBService(varerObject.class);
            // The input is first tried directly as the item key. Only when that loads nothing are
            // the alternative identifiers tried.
            d.hente(4, input);
            varerObject v = null;
            if (((varerObject) d.getModel()).getDbkey() != null) {
                v = (varerObject) d.getModel();
                fantVare = true;
            } else if (input != null && input.length() != 0) {

                // Alternative identifiers are tried in order: NOBB number, GTIN, EAN, supplier
                // item number and, for the timber setup, a timber package. The first match wins,
                // and only a GTIN match also yields a unit.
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

                if (Workbench.isTrelast() && vid == null) {
                    trelast_pakkeObject pakke = TrelastUtil.getPakke(input);
                    if (pakke != null) {
                        // A package is used only when it is unused. Otherwise the client shows an
                        // error and vid stays null, which leads to the not-found branch.
                        woodworkPackage = TrelastUtil.isPackageUnused(pakke.getVareid(), input);
                        if (woodworkPackage) {
                            vid = pakke.getVareid();
                        } else if (!Workbench.isServer()) {
                            MessageBox.createErrorMessageBox("Pakke i bruk", "Pakken er ikke tilgjengelig!").showDialog();
                        }
                    }
                }


                if (vid != null) {

                    d.hente(4, vid);
                    // When an alternative identifier resolves, the line's item id is set to the
                    // real item id and the method returns here. Attribute copying below runs only
                    // when the input itself loads an item.
                    if (((varerObject) d.getModel()).getDbkey() != null) {
                        linje.setVareid(((varerObject) d.getModel()).getVareid());

                        if (woodworkPackage) {
                            // A timber package forces unit PAK and the package's storage. Adding a
                            // new line and splitting by package are deferred with invokeLater so
                            // they run after the current event has been handled.
                            linje.setEnhet("PAK");
                            linje.setLagerid(TrelastPackageUtil.getLagerForPakke(input, vid));
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (DAO.isInterface()) {
                                        OrdreHodeEventInterface eventInterface = DAO.getEventInterface();
                                        SubformVarelinje varelinje = eventInterface.getVarelinje();
                                        varelinje.getAddButton().doClick();
                                        try {
                                            TrelastUtil.splitLinje(linje, new Object[]{input}, DAO);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                            return;
                        }


                        // A unit found from the GTIN is applied only when it maps to a unit name.
                        // In both cases the method returns without copying attributes.
                        if (enhetid != 0) {
                            String enhet = EnhetUtil.getEnhet(enhetid);
                            if (enhet != null) {
                                linje.setEnhet(enhet);
                                return;
                            }
                        }
                        return;
                    } else {
                        // An identifier that matched but whose item cannot be loaded falls through
                        // to the not-found branch, which clears the line.
                        fantVare = false;
                    }
                }

            }
            if (fantVare) {
                // In this branch v is always set, so the id comes from the loaded item.
                String merchandiseId = v != null ? v.getVareid() : input;
                // The "fantvare" notification and the interface callback fire only when this line
                // is the DAO's current line object.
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

                vareinit = false;
                BigDecimal kostpris = v.getKostpris();// kostpris brukes til laging av linje. 
                boolean innkjopvaluta = false;

                // Finn varelev-kostpris med rett valuta, dvs. samme som kunden/leverandøren
                if (DAO.isInnkjop()) {

                    int leverandor = DAO.getHodeModel().getKundeid();
                    String valuta = DAO.getHodeModel().getValutaid();

                    if (leverandor != 0 && valuta != null) {

                        String vareid = v.getVareid();
                        DBService<varelevObject> s = new DBService<>(varelevObject.class);
                        s.addPersistentWhere("leverandorid", leverandor, "=");
                        s.addPersistentWhere("vareid", vareid);

                        List<varelevObject> result = s.getResult();
                        if (!result.isEmpty()) {
                            varelevObject get = result.get(0);
                            if (get.getValutaid() != null && get.getValutaid().equalsIgnoreCase(valuta)) {
                                kostpris = get.getInnkjopspris();
                                innkjopvaluta = true;
                            }
                        }

                    }
                }


                //*********Kopiere innholdet i noen attributt til linjen*****************//
                linje.setVareid(v.getVareid());
                linje.setVarenavn(v.getVarenavn());
                linje.setPefc(v.getPefc());
                linje.setLaasmva(v.getLaasmva());
                linje.setAvgiftkode(v.getAvgiftkode());
                linje.setLeverandorid(v.getLeverandorid());
                linje.setPakkenrid(v.getPakkenrid());
                linje.setV_bredde(v.getBredde());
                linje.setV_hoyde(v.getHoyde());

                if (!DAO.isInnkjop()) {
                    // On sales orders, discount items take the header's line discount and all
                    // other items get 0.00.
                    if (v.getRabattvare()) {
                        linje.setRabattprosent(DAO.getHodeModel().getLinjerabatt());
                    } else {
                        linje.setRabattprosent(new BigDecimal("0.00"));
                    }
                } else {
                    // When the location-lock upgrade row exists, purchase lines take the item's
                    // default storage and its storage location.
                    if (isLaasLokasjon()) {
                        int defaultLagerForVare = LagerUtil.getDefaultLagerForVare(merchandiseId);
                        int storageLocationForMerchandise = LagerUtil.getStorageLocationForMerchandise(defaultLagerForVare, merchandiseId);
                        linje.setLagerid(defaultLagerForVare);
                        linje.setLokasjonid(storageLocationForMerchandise);
                    }


                    // The item's purchase discount is applied only when the line has no supplier
                    // yet.
                    if (linje.getLeverandorid() == 0) {
                        linje.setRabattprosent(v.getInnkjoprabatt());
                    }

                    linje.setAktivitetid(merchandiseId);
                }

                // A struktur item gets a fresh util for its id and the header storage, and is
                // marked with strukturtypeid 1.
                if (v.getStrukturvare()) {
                    strukturvare = true;
                    strukturvareutil = new StrukturVareUtil(linje.getVareid(), DAO.getHodeModel().getLagerid());
                    linje.setStrukturtypeid(1);
                } else {
                    strukturvare = false;
                }
                // strukturvare follows the item just chosen, so only struktur items are priced
                // as struktur items.
                if (strukturvare) {
                    // Struktur items are priced as one unit, with sales price and cost taken from
                    // the util and the line made visible.
                    linje.setAntallipakke(new BigDecimal("1"));

                    linje.setSalgsenhetspris(strukturvareutil.getBelop());
                    linje.setKostpris(strukturvareutil.getKostpris());
                    linje.setSynlig(true);
                } else {
                    strukturvareutil = null;
                }


                //Hvis valgt strukturpris i vare finn pris 
                if (!DAO.isInnkjop()) {
                    // With struktur sales price chosen and not a package item, the price is set
                    // without the util, and the util's cost is only a fallback when cost comes out
                    // zero. Otherwise the util, possibly null, is passed to PrisUtil.setPris.
                    if (v.getStruktur_salgspris() && !v.getPakkevare()) {
                        PrisUtil.setPris(DAO, merchandiseId, linje, null);
                        if (strukturvareutil != null && linje.getKostpris().compareTo(BigDecimal.ZERO) == 0) {
                            linje.setKostpris(strukturvareutil.getKostpris());
                        }
                    } else {

                        PrisUtil.setPris(DAO, merchandiseId, linje, strukturvareutil);
                    }
                } else {
                    // Purchase lines without a supplier take the cost as their price: the currency
                    // unit price when innkjopvaluta is set, otherwise the sales unit price.
                    if (linje.getLeverandorid() == 0) {
                        if (innkjopvaluta) {
                            linje.setVenhetspris(kostpris);
                        } else {
                            linje.setSalgsenhetspris(kostpris);
                        }
                    }
                }

                linje.setSynlig(true);
                // Serial tracking follows the item flag, and the timber setup also forces it on
                // for timber package items.
                if (v.getSerienr()) {
                    linje.setSerienrstyrt(true);
                } else {
                    linje.setSerienrstyrt(false);
                }
                if (Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(v.getVareid(), v.getEnhetid())) {
                    linje.setSerienrstyrt(true);
                }




                // Struktur items keep the cost set from the util. Other items get the looked-up
                // cost, which is written to the currency cost field only for matching-currency
                // purchases.
                if (strukturvare == false) {
                    if (!DAO.isInnkjop()) {
                        linje.setKostpris(kostpris);
                    } else if (innkjopvaluta) {
                        linje.setVkostpris(kostpris);
                    } else {
                        linje.setKostpris(kostpris);
                    }
                }

                linje.setEnhet(v.getEnhetsalg());
                // The unit factor is derived from the newly set sales unit, which the quantity
                // conversion below depends on.
                EnhetUtil.setEnhetFactorFromUnit(linje);


                if (DAO.isInterface()) {
                    DAO.getEventInterface().linjeEventChangedUnit(linje);
                }

                linje.setHoyde(v.getHoyde());
                linje.setBredde(v.getBredde());
                linje.setMvakodeid(v.getMvakodeid());

                // The ordered quantity defaults to the pack size when packing is used, otherwise
                // to 1.00.
                if (v.getPakningbrukes()) {
                    linje.setAntallbestilt(v.getAntipakning());
                } else {
                    linje.setAntallbestilt(new BigDecimal("1.00"));
                }

                // Justerer antall hvis vi jobber med en vare med ny enhet, hvor enhetsfaktor er lik -1
                BigDecimal faktor = linje.getEnhetsfaktor();
                if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0) {
                    faktor = BigDecimal.ONE;
                }

                // The first quantity is the ordered quantity divided by the unit factor at
                // linjeListener's unit decimals and rounding. For example, 12 ordered with factor
                // 4 gives 3.
                linje.setAntall_1(linje.getAntallbestilt().divide(faktor, linjeListener.enhetdecimals, linjeListener.enhetRounding));


                // VAT values are derived here because the VAT code was just copied from the item.
                OrdreUtils.setMomsVerdier(linje, DAO);


                // Sjekk rabatt
                if (DAO.getHodeModel().getRabattprosent().compareTo(linje.getFakturarabattprosent()) != 0) {
                    linje.setFakturarabattprosent(DAO.getHodeModel().getRabattprosent());
                }

                if (DAO.isInnkjop()) {
                    // Purchase storage falls back in this order: header storage, the item's
                    // default storage, the user's storage, then the company's storage. The
                    // location is then reset if it is missing or belongs to another storage.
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
                    if (linje.getLokasjonid() == 0 || !LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid())) {
                        linje.setLokasjonid(LagerUtil.getDefaultLokasjon(merchandiseId, linje.getLagerid()));
                    }
                } else if (linje.getLagerid() == 0) {
                    // Sales lines take the header storage only when they have none of their own.
                    linje.setLagerid(DAO.getHodeModel().getLagerid());
                }

                // The seller always comes from the header. The department comes from the item when
                // it has one, otherwise from the header.
                linje.setSelgerid(DAO.getHodeModel().getSelgerid());
                if (v.getAvdelingid() == null || v.getAvdelingid().length() == 0) {
                    linje.setAvdelingid(DAO.getHodeModel().getAvdelingid());
                } else {
                    linje.setAvdelingid(v.getAvdelingid());
                }
                // sjekker om feltet finnes 
                if (v.getProsjektid() != null
                        && v.getProsjektid().length() != 0
                        && !DAO.isProsjekt()
                        && ExistUtils.doRecordExist(v.getProsjektid(), "prosjekt")) {
                    // Outside project orders, the item's project is used when that record exists,
                    // otherwise the header's project. Project orders keep the line's project
                    // unchanged.
                    linje.setProsjektid(v.getProsjektid());
                } else if (!DAO.isProsjekt()) {
                    linje.setProsjektid(DAO.getHodeModel().getProsjektid());
                }
                String avsnittid = DAO.getHodeModel().getAvsnittid();

                // Section and activity come from the header only when the header has a section.
                // This can replace the activity set to the item id on purchase lines.
                if (avsnittid != null && !avsnittid.isEmpty()) {
                    linje.setAvsnittid(avsnittid);

                    String aktivitetid = DAO.getHodeModel().getAktivitetid();
                    if (aktivitetid != null && !aktivitetid.isEmpty()) {
                        linje.setAktivitetid(aktivitetid);
                    }
                }


                // The two dimensions and the asset register each take the item's value when
                // present, otherwise the header's value.
                if (v.getDimensjon1id() == null || v.getDimensjon1id().length() == 0) {
                    linje.setDimensjon1id(DAO.getHodeModel().getDimensjon1id());
                } else {
                    linje.setDimensjon1id(v.getDimensjon1id());
                }

                if (v.getDimensjon2id() == null || v.getDimensjon2id().length() == 0) {
                    linje.setDimensjon2id(DAO.getHodeModel().getDimensjon2id());
                } else {
                    linje.setDimensjon2id(v.getDimensjon2id());
                }

                if (v.getAnleggsregisterid() == null || v.getAnleggsregisterid().length() == 0) {
                    linje.setAnleggsregisterid(DAO.getHodeModel().getAnleggsregisterid());
                } else {
                    linje.setAnleggsregisterid(v.getAnleggsregisterid());
                }

                // Hente valutafaktor fra hodeobjektet
                linje.setValutafaktor(OrdreUtils.getValutaFaktor(DAO.getHodeModel()));

                linje.setLagerstyring(v.getLagerstyring());

                // initierer listeners i linje

                if (DAO.isInterface()) {
                    // "buildvarelinje" is always fired with the item in interface mode. "fantvare"
                    // is fired only outside lines mode and only when this exact instance is the
                    // DAO's current line.
                    DAO.getLinjeObject().fireChange("buildvarelinje", v, true);
                    if (!inLinjer && DAO.getLinjeObject() == linje) {
                        DAO.getLinjeObject().fireChange("fantvare", linje, true);
                    }

                }


                // setter priser

                try {
                    // A zero currency factor is treated as 1 so the divisions below cannot fail.
                    if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
                        linje.setValutafaktor(new BigDecimal("1"));
                    }

                    // Matching-currency purchases use the supplier price directly as the currency
                    // unit price. Otherwise, currency values are the sales price divided by the
                    // factor at scale 6 and the amount at scale 2, both HALF_UP. For example, 100
                    // with factor 10 gives 10.000000.
                    if (DAO.isInnkjop() && innkjopvaluta) {
                        linje.setVenhetspris(kostpris);
                    } else {
                        BigDecimal unitPrice = linje.getEnhetspris();
                        linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), 6, 4));
                        linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(), 2, 4));
                        // The unit price read before setting the currency fields is written back,
                        // so it ends as it was before them.
                        linje.setEnhetspris(unitPrice);
                    }
                    // The price-factor sync also runs here regardless of stock control. Any
                    // failure in this pricing block is only printed, and the method continues.
                    unitPriceChanged(linje);

                } catch (Exception e) {
                    System.err.println("EventOrdreLinje:" + e);
                }

                // Sjekker leverandør og setter den som passer best
                if (DAO.isInnkjoplinjer()) {
                    // On the purchase-lines view, an item without a supplier gets its first
                    // supplier now, while an item's own supplier is set later on the event thread.
                    if (v.getLeverandorid() == 0) {
                        linje.setLeverandorid(OrdreUtils.getForsteLeverandor(linje.getVareid()));
                    } else {
                        final linjeObject l = linje;
                        final int levid = v.getLeverandorid();
                        // Setter leverandøren først etter at denne eventen er ferdig behandlet
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                l.setLeverandorid(levid);
                            }
                        });
                    }
                } else if (DAO.isInnkjop()) {
                    // On purchase orders, the line supplier is always the header's customer id.
                    linje.setLeverandorid(DAO.getHodeModel().getKundeid());
                }
            } else {

                // Vare ikke funnet, vi tømmer en del felt
                linje.setVarenavn("");
                // Quantity multipliers antall_2 and antall_3 and the unit factor are reset to 1.
                // Quantities, prices, amounts, sizes and the VAT code are reset to zero or empty.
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
                linje.setHoyde(BigDecimal.ZERO);
                linje.setBredde(BigDecimal.ZERO);
                linje.setMvakodeid(0);
                linje.setAntallbestilt(BigDecimal.ZERO);
                linje.setBelop(BigDecimal.ZERO);
                linje.setVbelopeksrabatt(BigDecimal.ZERO);

                // The not-found notification is skipped in lines mode and when no UI interface
                // exists.
                if (!inLinjer && DAO.isInterface()) {
                    DAO.getLinjeObject().fireChange("fantvare", linje, false);
                }

            }
            // Reached after both the found and not-found branches, but not after the early returns
            // for alternative identifiers.
            vareinit = true;
        } catch (Exception e) {
            // Any failure is only printed, so the line may be left partly filled and vareinit may
            // stay false.
            e.printStackTrace();
        }


    }

    /**
     * Returns true when system_uppgrade has a row with ID 'varelokasjon', which turns on the
     * storage-location lock for purchase lines. The query handle is closed in finally on both
     * return paths.
     */
    private boolean isLaasLokasjon() {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM system_uppgrade WHERE ID = 'varelokasjon'");
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

    /**
     * For items of type 2 with LAASFAKTOR set to 1, the cost is the unit price divided by
     * PRISFAKTOR at scale 2, HALF_UP. For example, 150 with factor 1.5 gives 100.00. A zero factor
     * or no matching item leaves the cost unchanged, and SQL errors are only logged.
     */
    private void unitPriceChanged(linjeObject linje) {
        try (jData sql = new jData()) {
            String query = "select PRISFAKTOR from varer where vareid = ? and varetypeid = 2 and LAASFAKTOR=1";
            Object[] params = new Object[]{linje.getVareid()};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                BigDecimal factor = rs.getBigDecimal("PRISFAKTOR");
                if (factor.signum() != 0) {
                    BigDecimal unitPrice = linje.getEnhetspris();
                    BigDecimal unitCost = unitPrice.divide(factor, 2, BigDecimal.ROUND_HALF_UP);
                    try {
                        // pause makes the kostpris event from this setter return at once, so
                        // unitCostChanged does not recompute the unit price from the rounded cost.
                        pause = true;
                        linje.setKostpris(unitCost);
                    } finally {
                        pause = false;
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This mirrors unitPriceChanged: the unit price is the cost times PRISFAKTOR, without
     * rescaling, so 100.00 × 1.50 gives 150.0000. The same item filter applies, and a zero factor
     * or no row leaves the price unchanged.
     */
    private void unitCostChanged(linjeObject linje) {
        try (jData sql = new jData()) {
            String query = "select PRISFAKTOR from varer where vareid = ? and varetypeid = 2 and LAASFAKTOR=1";
            Object[] params = new Object[]{linje.getVareid()};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                BigDecimal factor = rs.getBigDecimal("PRISFAKTOR");
                if (factor.signum() != 0) {
                    BigDecimal unitCost = linje.getKostpris();
                    BigDecimal unitPrice = unitCost.multiply(factor);
                    try {
                        // pause stops the enhetspris event raised here from calling
                        // unitPriceChanged, which would otherwise write the cost back.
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
