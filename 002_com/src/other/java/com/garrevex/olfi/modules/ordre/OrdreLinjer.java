/*
 * Keeps the in-memory list of order lines for one order and keeps it in step with the database,
 * FIFO stock records, project reservations and header events, all reached through the owning
 * OrdreDAO. Lines come in through EAN/EDI import, addLinje or fetchLinjer. With auto-save on,
 * addLinje stores each line at once and reloads the list from the table; otherwise lines stay in
 * memory until saveLinjer stores them, matches them to stored rows by linjeid and deletes rows no
 * longer present. Structure lines are tied together by a child's gruppeid equal to its parent's
 * strukturid, which grouping, deletion, moving, saving and createStruktur all rely on. Header-wide
 * changes such as VAT code, invoice discount, warehouse, supplier, price agreement and currency
 * factor are pushed to the lines.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.lager.FifoTransactions;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.event.HodeEvent;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every method works on the shared linjer list and reads header values through ordreDAO, so the
 * DAO must have its header model in place before prices, discounts or saves are touched.
 */
public class OrdreLinjer {

    /**
     * The reference is replaced, not refilled, by setList and fetchLinjer, so a list a caller got
     * earlier from getLinjer can stop being the live one after a fetch or an auto-saved add.
     */
    public List<linjeObject> linjer = new ArrayList<>();

    /**
     * Source of the header model, the auto-save, purchase and project flags and the event handlers
     * used throughout; it is set once by the constructor.
     */
    private OrdreDAO ordreDAO = null;

    public OrdreLinjer(OrdreDAO DAO) {
        this.ordreDAO = DAO;
    }


    /**
     * Returns -1 when the object is not in the list.
     */
    public int getIndexOfObject(Object o) {
        return linjer.indexOf(o);
    }

    /**
     * Passes false for the name flag, so a row that has an item id keeps the catalogue name rather
     * than the name from the file.
     */
    public void setEanList(ArrayList<EanLineObject> l, boolean unitPriceFromImportedFile) {
        setEanList(l, unitPriceFromImportedFile, false);
    }

    /**
     * Each imported row becomes one new line from the DAO, numbered by its position in the file,
     * filled field by field, refreshed by OrdreLinjeUtils, summed and added; its structure
     * children are then expanded by createStruktur.
     */
    public void setEanList(ArrayList<EanLineObject> l, boolean unitPriceFromImportedFile, boolean useMerchandiseNameFromFile) {
        for (int i = 0; i < l.size(); i++) {
            linjeObject ls = null;
            ls = ordreDAO.getNewOrdreLinje();
            ls.setLinjenr(i);
            ls.setBehandling(l.get(i).getBehandling());
            // A row without an item id becomes a free-text line carrying only the file's name;
            // with an id, the file's name is used only when the caller asks for it.
            if (l.get(i).getVareid() == null || l.get(i).getVareid().length() == 0) {
                ls.setVarenavn(l.get(i).getVarenavn());
            } else {
                ls.setVareid(l.get(i).getVareid());
                if (useMerchandiseNameFromFile) {
                    ls.setVarenavn(l.get(i).getVarenavn());
                }
            }
            ls.setStrukturtypeid(l.get(i).getStrukturtypeid());
            ls.setStrukturid(l.get(i).getStrukturid());
            ls.setGruppeid(l.get(i).getGruppeid());
            ls.setEnhet(l.get(i).getEnhet());
            // A null factor or a venhetid of 0 counts as not given, so the line's own value stays.
            BigDecimal enhetsfaktor = l.get(i).getEnhetsfaktor();
            if (enhetsfaktor != null) {
                ls.setEnhetsfaktor(enhetsfaktor);
            }
            if (l.get(i).getVenhetid() != 0) {
                ls.setVenhetid(l.get(i).getVenhetid());
            }
            ls.setLevdatoonsket(l.get(i).getLevdatoonsket());

            // Project ids are cut to at most 10 characters, e.g. "ABCDEFGHIJKL" (12 characters) is
            // stored as "ABCDEFGHIJ".
            if (l.get(i).getProsjektid() != null) {
                if (l.get(i).getProsjektid().length() > 10) {
                    ls.setProsjektid(l.get(i).getProsjektid().substring(0, 10));
                } else {
                    ls.setProsjektid(l.get(i).getProsjektid());
                }
            }
            if (l.get(i).getFremmedreflinjenr() != null) {
                ls.setFremmedreflinjenr(l.get(i).getFremmedreflinjenr());
            }
            if (l.get(i).getFremmedrefordrenr() != null) {
                ls.setFremmedrefordrenr(l.get(i).getFremmedrefordrenr());
            }
            ls.setLevdatoonsket(l.get(i).getLevdatoonsket());
            ls.setLeveringsdato(l.get(i).getLeveringsdato());

            // The EAN from the file is stored as the supplier item id.
            ls.setLeverandorvareid(l.get(i).getEanID());
            if (unitPriceFromImportedFile) {
                ls.setEnhetspris(l.get(i).getEnhetspris());
            }
            ls.setAntall_1(l.get(i).getAntall_1());
            ls.setAntallbestiltopr(l.get(i).getAntallbestiltopr());
            ls.setAntallipakke(l.get(i).getAntallipakke());
            ls.setAntallbestilt(l.get(i).getAntallbestilt());
            // A null or zero discount in the file leaves the line's own discount in place.
            if (l.get(i).getRabattprosent() != null &&
                    l.get(i).getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                ls.setRabattprosent(l.get(i).getRabattprosent());
            }
            // The invoice discount is taken from the header whenever it differs from the line's
            // value.
            if (ls.getFakturarabattprosent().compareTo(ordreDAO.getHodeModel().getRabattprosent()) != 0) {
                ls.setFakturarabattprosent(ordreDAO.getHodeModel().getRabattprosent());
            }
            OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(ls);
            if (unitPriceFromImportedFile) {
                //set the imported unit price again after the line info is updated
                ls.setEnhetspris(l.get(i).getEnhetspris());
                // Venhetspris gets the same value because setValutafaktorOnLinje can later derive
                // enhetspris from venhetspris times the currency factor.
                ls.setVenhetspris(l.get(i).getEnhetspris());
            }
            //CALC SUMS on line
            OrdreUtils.calcLinjeSummer(ls);
            // With auto-save, addLinje stores the line and reloads the list. Otherwise the line is
            // appended directly, which fires no header event and adds no extra-text line.
            if (ordreDAO.isAutoLagreLinje()) {
                addLinje(ls, -1);
            } else {
                linjer.add(ls);
            }
            // Runs after the parent is in the list, so its child lines are appended after it.
            createStruktur(ordreDAO, ls);
        }
    }

    /**
     * Takes the caller's list as the live list; unlike fetchLinjer it attaches no property
     * listeners.
     */
    public void setList(List l) {
        linjer = l;
    }

    /**
     * The index is the current size, so a new line whose linjenr is 0 is numbered by its position
     * at the end.
     */
    public void addLinje(linjeObject ordrelinje) {
        addLinje(ordrelinje, linjer.size());
    }

    /**
     * Gives the line a structure id if it has none and numbers it. It then either stores it and
     * reloads the list (auto-save) or inserts it in memory. In both cases it fires
     * event_nyordrelinje_added and may append the item's extra-text line.
     */
    public void addLinje(linjeObject ordrelinje, int index) {
        // A missing structure id is replaced by a random number from 0 to 99999; child lines point
        // to it through their gruppeid.
        if (ordrelinje.getStrukturid() == 0) {
            Random r = new Random();
            int randint = r.nextInt(100000);
            ordrelinje.setStrukturid(randint);
        }

        if ((index != -1) || index == 0) {
            // A line that already has a linjenr keeps it; only 0 is replaced by the insert
            // position.
            if (ordrelinje.getLinjenr() == 0) {
                ordrelinje.setLinjenr(index);
            }
        }
        if (ordreDAO.isAutoLagreLinje()) {
            // An auto-saved line must carry the header id before it is stored, since the reload
            // below selects lines by that id.
            ordrelinje.setHodeid(((hodeObject) ordreDAO.getModel()).getHodeid());
            if (ordreDAO != null && ordreDAO.getHodeModel() != null) {
                // The header's project id overrides the line's only when ProjectUtil finds that
                // project.
                String prosjektid = ordreDAO.getHodeModel().getProsjektid();
                if (prosjektid != null) {
                    System.out.println("prosjektid: " + prosjektid);
                    if (ProjectUtil.doProsjektExsist(prosjektid)) {
                        ordrelinje.setProsjektid(prosjektid);
                    }
                }
            }

            // The FIFO step below needs a stored line: it runs only when the line has a non-zero
            // linjeid after saving.
            DBService ld =
                    new DBService(linjeObject.class);
            ld.lagre(ordrelinje);
            // Only purchase orders whose type id is at least 10010, outside project mode, feed
            // FIFO and update the estimated delivery date here.
            if (ordreDAO.isInnkjop() && ((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 && !ordreDAO.isProsjekt() &&
                    ordrelinje.getLinjeid() != 0) {
                //add to fifo
                if (ordrelinje.getProsjektres() == false) {
                    fifo.add_removeFromFifoInnkjop(ordrelinje, true);
                }
                DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(ordrelinje);
            }
            if (ordreDAO.isProsjekt()) {
                ordrelinje.setLeveringsdato(ordrelinje.getLevdatoonsket());
            }
            // Project lines that are not reservations are reserved for the project and marked
            // picked across all warehouses (lager._ALLE).
            if (ordreDAO.isProsjekt() && ordrelinje.getProsjektres() == false) {
                ProjectReservationUtil.doReservationForProject(ordrelinje, ordrelinje.getHodeid(), 0);
                lager.setLinjeTilPlukket(ordrelinje, false, lager._ALLE, false);
            }
            // Reloading replaces the list with the stored rows in linjenr order and attaches
            // listeners, so on this path the index argument only matters for the linjenr set
            // above.
            fetchLinjer(((hodeObject) ordreDAO.getModel()).getHodeid());
        } else {
            // In memory the line goes to the given position; an index out of range makes add
            // throw, and the line is then appended at the end instead.
            if (index != -1) {
                try {
                    linjer.add(index, ordrelinje);
                } catch (Exception e) {
                    linjer.add(ordrelinje);
                    e.printStackTrace();
                }
            } else {
                linjer.add(ordrelinje);
            }
        }
        // The event is fired on both the auto-save and the in-memory path.
        ordreDAO.getHodeEventHandler().fireHodeEvent(new HodeEvent(ordrelinje, HodeEvent.event_nyordrelinje_added));
        // Only visible lines with a non-empty item id get an extra-text line.
        if (ordrelinje != null) {
            if (ordrelinje.getVareid() == null) return;
            if (ordrelinje.getVareid().length() == 0) return;
            if (ordrelinje.getSynlig())
                addExtraTextLinje(ordrelinje);
        }
    }

    /**
     * Looks up the item's extra text and, when it is not blank, adds a free-text line with
     * behandling 99 whose gruppeid is the original's strukturid. An original with strukturtypeid 0
     * becomes type 9 so it acts as a parent. The new line is appended to the end of the in-memory
     * list only.
     */
    private void addExtraTextLinje(linjeObject original_line) {
        String vareid = original_line.getVareid();
        String extraText = vareUtil.getExtraText(vareid);
        if ((extraText == null) || (extraText.trim().length() == 0)) return;
        linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
        newOrdreLinje.setVarenavn(extraText.trim());
        newOrdreLinje.setBehandling(99);
        newOrdreLinje.setGruppeid(original_line.getStrukturid());
        if (original_line.getStrukturtypeid() == 0)
            original_line.setStrukturtypeid(9);
        linjer.add(newOrdreLinje);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public linjeObject getLinje(int nr) {
        return (linjeObject) linjer.get(nr);
    }

    /**
     * Returns the live list, not a copy; changes made through it affect this object.
     */
    public List<linjeObject> getLinjer() {
        return linjer;
    }

    public int getAntallLinjer() {
        return linjer.size();
    }

    /**
     * Codes 1 to 4 give every line not locked by laasmva a zero-rate VAT code and 0.00 percent.
     * Mapping: 1 gives 4, or 5 when the item's own code is 5; 2 gives 7; 3 gives 5; 4 gives 8. Any
     * other code sets mvakodeid to 0 on all lines, locked or not. Only the 1 to 4 branch notifies
     * the event interface.
     */
    public void changeMvaKode(int kode) {
        if (kode == 1 || kode == 2 || kode == 3 || kode == 4) {
            for (int i = 0; i < linjer.size(); i++) {
                if (!linjer.get(i).getLaasmva()) {
                    if (kode == 1) {
                        linjer.get(i).setMvakodeid(4);
                        jData jdata = new jData();
                        try {
                            String vareid = linjer.get(i).getVareid();
                            if (vareid != null) {
                                // Single quotes are doubled so the id fits inside the SQL string
                                // literal, e.g. O'B becomes O''B.
                                vareid = vareid.replace("'", "''");
                            }
                            jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid='" + vareid + "'");
                            // Reads the item's VAT code; if it is 5 the line keeps 5 instead of
                            // the 4 set above.
                            if (jdata.gotoFirst()) {
                                int propertyint = jdata.getPropertyint("MVAKODEID");
                                if (propertyint == 5) {
                                    linjer.get(i).setMvakodeid(5);
                                }
                            }
                        } finally {
                            // Closed in finally so the query handle is released even when the
                            // lookup throws.
                            jdata.close();
                        }
                    } else {
                        if (kode == 3) {
                            linjer.get(i).setMvakodeid(5);
                        } else {
                            if (kode == 4) {
                                linjer.get(i).setMvakodeid(8);
                            } else {
                                linjer.get(i).setMvakodeid(7);
                            }
                        }
                    }
                    // The percent is zeroed for all four codes, so the line's VAT amount comes out
                    // as zero.
                    linjer.get(i).setMvaprosent(new BigDecimal("0.00"));
                }
            }
            if (ordreDAO.isInterface())
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(false, false);
        } else {
            // This branch clears the code on every line, including lines with laasmva set.
            for (int i = 0; i < linjer.size(); i++) {
                linjer.get(i).setMvakodeid(0);
            }
        }
    }

    /**
     * Writes the given invoice discount to each line whose value differs; a zero argument is
     * written to every line. Example: with 10 and lines holding 10 and 5, only the second changes;
     * with 0, both are set to 0. The argument must not be null, since compareTo is called on it.
     */
    public void changeFakturarabattProsent(BigDecimal faktrabatt) {
        for (int i = 0; i < linjer.size(); i++) {
            if (faktrabatt.compareTo(BigDecimal.ZERO) == 0 || faktrabatt.compareTo(linjer.get(i).getFakturarabattprosent()) != 0) {
                linjer.get(i).setFakturarabattprosent(faktrabatt);
            }
        }
    }

    /**
     * A warehouse id of 0 is ignored, and only lines without a warehouse (lagerid 0) get the new
     * one; lines with their own warehouse keep it.
     */
    public void changeLager(int lagerid) {
        if (lagerid == 0) {
            return;
        }
        for (int i = 0; i < linjer.size(); i++) {
            if (linjer.get(i).getLagerid() == 0) {
                linjer.get(i).setLagerid(lagerid);
            }
        }
    }

    /**
     * Overwrites the supplier on every line without exception.
     */
    public void changeLeverandor(int leverandorid) {
        for (int i = 0; i < linjer.size(); i++) {
            linjer.get(i).setLeverandorid(leverandorid);
        }
    }

    /**
     * Looks up agreement prices for the header's customer for the given list, which need not be
     * linjer. Hidden structure children (not visible, gruppeid not 0) get only the structure unit
     * price. Other lines get unit price, sales price and discount. Unlike changeAvtale, a zero
     * price is written too.
     */
    public void forceUpdatePrice(List<linjeObject> linjerz) {
        int avtaleid = ordreDAO.getHodeModel().getPrisavtaleid();
        for (int i = 0; i < linjerz.size(); i++) {
            linjeObject l = linjerz.get(i);
            prisObject p = prisavtaleOppslag.getPris(l.getVareid(),
                    ordreDAO.getHodeModel().getKundeid(), avtaleid);
            if (!l.getSynlig() && l.getGruppeid() != 0) {
                l.setStrukturenhetspris(p.getPris());
            } else {
                l.setEnhetspris(p.getPris());
                l.setSalgsenhetspris(p.getPris());
                l.setRabattprosent(p.getLinjerabatt());
                // The firm's bruklinjerabatt setting decides the final discount: the header's line
                // discount when on, the agreement's otherwise. The line then fires a valutafaktor
                // change with its current value, so property listeners on the line, such as those
                // attached in fetchLinjer, are notified.
                if (Workbench.getFirma().getBruklinjerabatt()) {
                    l.setRabattprosent(ordreDAO.getHodeModel().getLinjerabatt());
                } else {
                    l.setRabattprosent(p.getLinjerabatt());
                }
                ((ObjectDataKey) l).fireChange("valutafaktor", null, l.getValutafaktor());
            }
        }
        if (ordreDAO.isInterface())
            ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
    }

    /**
     * Reprices lines for the given agreement id. Lines without an item id, and lookups giving null
     * or a zero price, are skipped. Hidden structure children get only the structure price. Other
     * lines get unit price and discount, but not sales price. An error on one line is printed and
     * the loop goes on to the next.
     */
    public void changeAvtale(int avtaleid) {
        for (int i = 0; i < linjer.size(); i++) {
            try {
                linjeObject l = linjer.get(i);
                if (l.getVareid() != null) {
                    if (!l.getVareid().isEmpty()) {
                        prisObject p = prisavtaleOppslag.getPris(l.getVareid(),
                                ordreDAO.getHodeModel().getKundeid(), avtaleid);
                        if (p != null) {
                            if (p.getPris() != null && p.getPris().compareTo(BigDecimal.ZERO) != 0) {
                                if (!l.getSynlig() && l.getGruppeid() != 0) {
                                    l.setStrukturenhetspris(p.getPris());
                                } else {
                                    l.setEnhetspris(p.getPris());

                                    l.setRabattprosent(p.getLinjerabatt());
                                    // Same discount rule as in forceUpdatePrice, followed by the
                                    // same valutafaktor change on the line.
                                    if (Workbench.getFirma().getBruklinjerabatt()) {
                                        l.setRabattprosent(ordreDAO.getHodeModel().getLinjerabatt());
                                    } else {
                                        l.setRabattprosent(p.getLinjerabatt());
                                    }
                                    ((ObjectDataKey) l).fireChange("valutafaktor", null, l.getValutafaktor());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ordreDAO.isInterface())
            ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
    }

    /**
     * The price is recalculated from the currency price when the header currency is non-empty and
     * not NOK, and either the lock setting from OrderVisualController is on or the line's
     * price-list currency equals the header currency. Example: venhetspris 12.50 × factor 10.4321
     * = 130.40125, rounded half-up to 4 decimals gives 130.4013 for both unit and sales price.
     * Otherwise only the factor is stored.
     */
    private void setValutafaktorOnLinje(linjeObject l, BigDecimal valutafaktor) {
        String valutaid = ordreDAO.getHodeModel().getValutaid();
        if (((OrderVisualController.isLockCurrencyAmountOnOrderLines()
                && valutaid != null && valutaid.length() != 0
                && valutaid.equalsIgnoreCase("NOK") == false))
                || ((valutaid != null && valutaid.length() != 0 && l.getPrisliste_valuta() != null && l.getPrisliste_valuta().length() != 0
                && valutaid.equalsIgnoreCase("NOK") == false && valutaid.equalsIgnoreCase(l.getPrisliste_valuta())))) {
            //use the amount in the price list
            BigDecimal pris = l.getVenhetspris().multiply(valutafaktor).setScale(4, BigDecimal.ROUND_HALF_UP);
            l.setEnhetspris(pris);
            l.setSalgsenhetspris(pris);
            l.setValutafaktor(valutafaktor);
        } else {
            l.setValutafaktor(valutafaktor);
        }
    }

    /**
     * Sets the currency factor on every listed line and then on the DAO's separate line object, if
     * there is one, whose sums are recalculated.
     */
    public void changeValutafaktor(BigDecimal valutafaktor, boolean innkjop) {
        innkjop = false;
        for (int i = 0; i < linjer.size(); i++) {
            if (innkjop) {
                OrdreUtils.setValutaBelopOnInnkjoplinje(linjer.get(i), valutafaktor);
            } else {
                setValutafaktorOnLinje(linjer.get(i), valutafaktor);
            }
        }
        linjeObject masterLinje = ordreDAO.getLinjeObject();
        if (masterLinje != null) {
            if (innkjop) {
                OrdreUtils.setValutaBelopOnInnkjoplinje(masterLinje, valutafaktor);
            } else {
                masterLinje.setValutafaktor(valutafaktor);
            }
            // Only this separate line is summed here; the listed lines keep their sums until they
            // are recalculated elsewhere.
            OrdreUtils.calcLinjeSummer(masterLinje);
        }
    }

    /**
     * Clears the in-memory list only; stored rows are untouched.
     */
    public void empty() {
        linjer.clear();
    }

    /**
     * The first selected row becomes the parent (strukturtypeid 1), and each later row gets
     * gruppeid equal to that parent's strukturid. Example: rows with strukturid 42, 7 and 9 leave
     * 7 and 9 with gruppeid 42. An empty array changes nothing.
     */
    public void grupperLinjer(Object[] rows) {
        int parent = 0;
        for (int i = 0; i < rows.length; i++) {
            linjeObject lo = (linjeObject) rows[i];
            if (i == 0) {
                parent = lo.getStrukturid();
                lo.setStrukturtypeid(1);
            } else {
                lo.setGruppeid(parent);
            }
        }
    }

    /**
     * Structure parents are deleted with their children and the method returns true. For other
     * lines it returns false only when FIFO refuses to release a purchase line; the line then
     * stays in both list and table.
     */
    public boolean slettLine(linjeObject lo) {
        if (lo.getStrukturtypeid() > 0) {
            slettStrukturvare(lo);
            return true;
        } else {
            if (ordreDAO.isInnkjop()) {
                // sletteInnkjopLinje reports whether the purchase line may go; when it returns
                // false nothing is removed.
                if (fifo.sletteInnkjopLinje(lo)) {
                    linjer.remove(lo);
                    if (ordreDAO.isAutoLagreLinje()) {
                        deleteInDb(lo);
                    }
                } else {
                    return false;
                }
            } else {
                linjer.remove(lo);
                if (ordreDAO.isAutoLagreLinje()) {
                    deleteInDb(lo);
                }
            }
            if (ordreDAO.isInterface())
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }
        return true;
    }

    /**
     * Same steps as the boolean version, but a FIFO refusal is shown to the user in an error
     * dialog instead of being returned.
     */
    public void slettLine(Object o) {
        linjeObject lo = (linjeObject) o;
        if (lo.getStrukturtypeid() > 0) {
            slettStrukturvare(lo);
        } else {
            if (ordreDAO.isInnkjop()) {
                if (fifo.sletteInnkjopLinje(lo)) {
                    linjer.remove(lo);
                    if (ordreDAO.isAutoLagreLinje()) {
                        deleteInDb(lo);
                    }
                } else {
                    MessageBox box = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette", "Kan ikke slette.\r\nDet er en ordre knyttet mot denne Innkjøpsordren.");
                    box.showDialog();
                }
            } else {
                linjer.remove(lo);
                if (ordreDAO.isAutoLagreLinje()) {
                    deleteInDb(lo);
                }
            }
            if (ordreDAO.isInterface())
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }
    }

    /**
     * Collects the children first, so the deletions do not shift the list being scanned, and
     * deletes each through slettLine; a child that is itself a parent is handled the same way. The
     * parent's strukturtypeid is set to 0 before its own deletion, so slettLine treats it as a
     * plain line instead of calling back into this method.
     */
    public void slettStrukturvare(linjeObject hovedvare) {
        try {
            List linjer2 = new ArrayList();
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject lo = linjer.get(i);
                if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                    linjer2.add(lo);
                }
            }
            for (int i = 0; i < linjer2.size(); i++) {
                linjeObject lo = (linjeObject) linjer2.get(i);
                slettLine(lo);
            }
            hovedvare.setStrukturtypeid(0);
            slettLine(hovedvare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every listed line's row by linjeid. Sales lines are first removed from FIFO.
     * Purchase lines with type id 10010 or higher and a linjeid are deleted only when FIFO allows.
     * The in-memory list is left as it is.
     */
    public void slettLinjer() {
        DBService ld =
                new DBService(linjeObject.class);
        for (int i = 0; i < linjer.size(); i++) {
            boolean b = true;
            if (!ordreDAO.isInnkjop()) {
                fifo.deleteOrdreLinje(ordreDAO.getHodeModel(), linjer.get(i));
            } else {
                if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 &&
                        linjer.get(i).getLinjeid() != 0) {
                    b = fifo.sletteInnkjopLinje(linjer.get(i));
                }
            }
            if (b) {
                ld.slett(linjer.get(i).getLinjeid());
                if (ordreDAO.isAutoLagreLinje()) {
                    deleteInDb(linjer.get(i));
                }
            }
        }
    }

    /**
     * Deletes by the line's dbkey rather than its linjeid.
     */
    public void deleteInDb(linjeObject l) {
        DBService ld =
                new DBService(linjeObject.class);
        ld.slett((l).getDbkey());
    }

    /**
     * Works directly on the table by header id: each line is removed from FIFO, then all rows are
     * deleted and stock is marked. The do-while reads the first row before checking for more. A
     * FIFO error on one line is printed and the other lines continue; other exceptions are printed.
     */
    public void slettLinjer(int hodeid)
    {
        jData jd = null;
        try
        {
            jd = new jData();
            jd.query("SELECT linjeid  FROM linje where hodeid = " + hodeid);
            do
            {
                try
                {
                    FifoTransactions.removeInnkjopLinjeFromFifo(jd.getPropertyint("linjeid"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            while(jd.gotoNext());
            //Slett linjene - med eller uten rester i FIFO
            jd.queryUpdateInt("delete from linje where hodeid=" + hodeid);
            lager.setLinjeTilSlettet(hodeid);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (jd != null)
                jd.close();
        }
    }

    /**
     * Moving up handles the selection from first to last, moving down from last to first, so two
     * adjacent selected lines never swap with each other. Example: selected lines at 3 and 4 moved
     * down: 4 goes to 5 first, then 3 goes to 4.
     */
    public void moveLine(Object[] ob, boolean up) {
        if (up) {
            for (int i = 0; i < ob.length; i++) {
                linjeObject obj = (linjeObject) ob[i];
                moveLine(obj, up, 0, 0);
            }
        } else {
            for (int i = ob.length - 1; i > -1; i--) {
                linjeObject obj = (linjeObject) ob[i];
                moveLine(obj, up, 0, 0);
            }
        }
    }

    /**
     * The current index always replaces nr, and the callers pass 0 for add. The line swaps with
     * its neighbour; when the neighbour it passed is a structure child (gruppeid not 0), it keeps
     * swapping while each line passed has a gruppeid, stopping after at most 900 rounds. An
     * exception at the list ends is printed and the move stops there.
     */
    private void moveLine(linjeObject obj, boolean up, int add, int nr) {

        nr = linjer.indexOf(obj);

        try {
            if (up) {
                // Moving up needs an index above 0, so the first line stays put.
                if (nr > 0) {

                    // hvis opp - bytt med nr-1
                    linjeObject old = linjer.set(nr - 1 - add, linjer.get(nr));
                    linjer.set(nr, old);
                    if (old.getGruppeid() != 0) {
                        int teller = 1;
                        do {
                            nr = linjer.indexOf(obj);
                            old = linjer.set(nr - 1 - add, linjer.get(nr));
                            linjer.set(nr, old);
                            teller++;
                        } while ((teller != 900) && ((nr - teller) != 0)
                                && (old.getGruppeid() != 0));
                    }
                }
            } else {
                // Moving down needs an index below the last position.
                if (nr < (linjer.size() - 1)) {
                    // hvis ned - bytt med nr+1
                    linjeObject old = linjer.set(nr + 1 + add, linjer.get(nr));
                    linjer.set(nr, old);
                    if (old.getGruppeid() != 0) {
                        int teller = 1;
                        do {
                            nr = linjer.indexOf(obj);
                            old = linjer.set(nr + 1 + add, linjer.get(nr));
                            linjer.set(nr, old);
                            teller++;
                        } while ((teller != 900) && ((nr - teller) != 0)
                                && (old.getGruppeid() != 0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored rows of the header (only non-accepted ones in project mode) and fills empty
     * dimension fields from the header. It places structure children right after their parents,
     * then renumbers and stores the lines, adjusting FIFO where items or quantities changed. Last,
     * it deletes stored rows that no longer have a line.
     */
    public void saveLinjer(int hodeid) {
        try {
            DBService linjedata = new DBService(linjeObject.class);
            linjedata.setWhere("HODEID", hodeid);
            if (ordreDAO.isProsjekt()) {
                linjedata.addPersistentWhere("accepted", "0", "=");
            }
            linjedata.setOrderBy("linjenr");
            // This snapshot is used to detect changed values and leftovers; matched rows are taken
            // out of it below.
            ModelList oldLines = linjedata.getAll(false, 0);
            try {
                for (int i = 0; i < linjer.size(); i++) {
                    linjeObject line = linjer.get(i);
                    // Header defaults fill only fields that are null or empty; values set on the
                    // line are kept.
                    if (line.getAvdelingid() == null || line.getAvdelingid().length() == 0) {
                        line.setAvdelingid(ordreDAO.getHodeModel().getAvdelingid());
                    }
                    if (line.getProsjektid() == null || line.getProsjektid().length() == 0) {
                        line.setProsjektid(ordreDAO.getHodeModel().getProsjektid());
                    }
                    if (line.getAvsnittid() == null || line.getAvsnittid().length() == 0) {
                        line.setAvsnittid(ordreDAO.getHodeModel().getAvsnittid());
                    }
                    if (line.getAktivitetid() == null || line.getAktivitetid().length() == 0) {
                        line.setAktivitetid(ordreDAO.getHodeModel().getAktivitetid());
                    }
                    if (line.getDimensjon1id() == null || line.getDimensjon1id().length() == 0) {
                        line.setDimensjon1id(ordreDAO.getHodeModel().getDimensjon1id());
                    }
                    if (line.getDimensjon2id() == null || line.getDimensjon2id().length() == 0) {
                        line.setDimensjon2id(ordreDAO.getHodeModel().getDimensjon2id());
                    }
                    if (line.getAnleggsregisterid() == null || line.getAnleggsregisterid().length() == 0) {
                        line.setAnleggsregisterid(ordreDAO.getHodeModel().getAnleggsregisterid());
                    }

                    // Children of each structure parent are gathered in list order, removed and
                    // reinserted right after the parent. Example: [P (strukturid 7), X, c
                    // (gruppeid 7)]: childIndex is 1, removing c gives [P, X], inserting at 1
                    // gives [P, c, X].
                    if (line.getStrukturtypeid() != 0) {
                        List<linjeObject> childLines = new ArrayList<linjeObject>();
                        for (int childScan = 0; childScan < linjer.size(); childScan++) {
                            linjeObject candidate = linjer.get(childScan);
                            if (candidate.getGruppeid() == line.getStrukturid()) {
                                childLines.add(candidate);
                            }
                        }
                        int childIndex = linjer.indexOf(line) + 1;
                        for (int childPos = 0; childPos < childLines.size(); childPos++) {
                            linjeObject child = childLines.get(childPos);
                            if (linjer.remove(child)) {
                                // Removing a child that stood before the parent shortens the list
                                // ahead of the insert point, so the index is clamped. Example: [c,
                                // P]: childIndex 2, removing c leaves size 1, the index becomes 1,
                                // giving [P, c].
                                if (childIndex > linjer.size()) {
                                    childIndex = linjer.size();
                                }
                                linjer.add(childIndex, child);
                                childIndex++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // linjenr is rewritten to the list position and the header id set, so the stored order
            // follows the list; fetchLinjer sorts by linjenr.
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject l = linjer.get(i);
                l.setHodeid(hodeid);
                l.setLinjenr(i);
                // A stored line is saved only when a row with its linjeid is found in the
                // snapshot; otherwise it is not saved here.
                if (l.getLinjeid() > 0) {
                    linjeObject oldl = null;
                    // A matched row is removed from the snapshot, so rows left at the end belong
                    // to lines no longer in the list.
                    for (int j = 0; j < oldLines.getLinjer().size(); j++) {
                        linjeObject tmpl = (linjeObject) oldLines.getLinjer().get(j);
                        if (tmpl.getLinjeid() == l.getLinjeid()) {
                            oldl = tmpl;
                            oldLines.getLinjer().remove(j);
                        }
                    }
                    if (oldl != null) {
                        // Sales lines are synced with FIFO when the item or the ordered quantity
                        // changed. Purchase lines are handled only on a quantity change: lines
                        // with type id 10010 or higher and stock control get a FIFO entry, and the
                        // delivery date estimate is updated.
                        if (l.getVareid() != null) {
                            if (l.getVareid().equals(oldl.getVareid()) == false) {
                                if (!ordreDAO.isInnkjop()) {
                                    fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);
                                }
                            }
                            if (l.getAntallbestilt().compareTo(oldl.getAntallbestilt()) != 0) {
                                if (!ordreDAO.isInnkjop()) {
                                    fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);
                                } else {
                                    if (ordreDAO.getHodeModel().getOrdretypeid() >= 10010 &&
                                            (l.getLagerstyring() || l.getLagerstyring2())) {
                                        //lagerstyrte vare i innkjøp, oppretter en linje i fifo
                                        fifo.add_removeFromFifoInnkjop(l, true);
                                    }
                                    DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l);
                                }
                            }
                        }
                        linjedata.lagre(l);
                    }
                } else {
                    // A new line is stored first so that it has a linjeid before FIFO and the
                    // delivery date are updated from it.
                    linjedata.lagre(l);
                    if (l.getVareid() != null) {
                        if (!ordreDAO.isInnkjop()) {
                            fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);
                        } else {
                            if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 &&
                                    l.getLinjeid() != 0) {
                                if (l.getLagerstyring() || l.getLagerstyring2()) {
                                    //lagerstyrte vare i innkjøp, oppretter en linje i fifo
                                    fifo.add_removeFromFifoInnkjop(l, true);
                                }
                                DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l);
                            }
                        }
                    }
                }
            }
            // Rows with no matching line are deleted: sales rows leave FIFO first, and purchase
            // rows with type id 10010 or higher are deleted only when FIFO allows, otherwise they
            // stay in the table.
            if (oldLines.getLinjer().size() > 0) {
                for (int i = 0; i < oldLines.getLinjer().size(); i++) {
                    boolean b = true;
                    if (!ordreDAO.isInnkjop()) {
                        fifo.deleteOrdreLinje(ordreDAO.getHodeModel(), (linjeObject) oldLines.getLinjer().get(i));
                    } else {
                        if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 &&
                                ((linjeObject) oldLines.getLinjer().get(i)).getLinjeid() != 0) {
                            b = fifo.sletteInnkjopLinje((linjeObject) oldLines.getLinjer().get(i));
                        }
                    }
                    if (b) {
                        linjedata.slett(((linjeObject) oldLines.getLinjer().get(i)).getLinjeid());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads ordinary lines, not project reservations.
     */
    public void fetchLinjer(int hodeid) {
        fetchLinjer(hodeid, false);
    }

    /**
     * In project mode only non-accepted lines are loaded, either the reservation lines or the
     * ordinary ones, depending on the flag; outside project mode every line of the header is
     * loaded. The list is replaced, and each line gets its own EventOrdreLinje listener marked as
     * belonging to the list. The presentation's change state is then reset after loading.
     */
    public void fetchLinjer(int hodeid, boolean reservering) {
        DBService linjedata = new DBService(linjeObject.class);
        linjedata.setWhere("HODEID", hodeid);
        if (ordreDAO.isProsjekt()) {
            linjedata.addPersistentWhere("accepted", "0", "=");
            if (reservering) {
                linjedata.addPersistentWhere("prosjektres", "1", "=");
            } else {
                linjedata.addPersistentWhere("prosjektres", "0", "=");
            }
        }
        linjedata.setOrderBy("linjenr");
        ModelList ml = linjedata.getAll(ordreDAO.isAutoLagreLinje(), 0);
        linjer = ml.getLinjer();
        for (int i = 0; i < linjer.size(); i++) {
            try {
                EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(ordreDAO);
                eventOrdreLinje.setInLinjer(true);
                linjer.get(i).addPropertyChangeListener(eventOrdreLinje);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        linjedata.getPresentation().resetChanged();
    }

    /**
     * Builds a summary of the stock-controlled items on the order, one entry per item, warehouse,
     * batch and, where it applies, unit, with quantities added together. Lines with a negative
     * ordered quantity are left out, since compareTo returns -1 only for values below zero.
     */
    public List<linjeObject> getLagerVarer() {
        List<linjeObject> linjerxx = new ArrayList<linjeObject>();
        for (int i = 0; i < linjer.size(); i++) {
            linjeObject lx = linjer.get(i);
            if (lx.getAntallbestilt().compareTo(BigDecimal.ZERO) != -1) {
                addlagerVareToList(linjerxx, lx);
            }
        }
        return linjerxx;
    }

    /**
     * Lines without stock control are skipped. Entries are new objects, so adding quantities never
     * changes the order lines. Example: two lines of item A in warehouse 1, with no batch and
     * quantities 2 and 3, give one entry with 5.
     */
    private void addlagerVareToList(List<linjeObject> linjerxx, linjeObject l) {
        if (l.getLagerstyring() == false) {
            return;
        }
        linjeObject li = new linjeObject();
        // The first entry is added without comparison; both branches copy the same fields.
        if (linjerxx.isEmpty()) {
            li.setHodeid(l.getHodeid());
            li.setVareid(l.getVareid());
            li.setVarenavn(l.getVarenavn());
            li.setLagerid(l.getLagerid());
            li.setAntallbestilt(l.getAntallbestilt());
            li.setBatchnr(l.getBatchnr());
            li.setEnhet(l.getEnhet());
            li.setEnhetsfaktor(l.getEnhetsfaktor());
            linjerxx.add(li);
        } else {
            for (int i = 0; i < linjerxx.size(); i++) {
                linjeObject lx = linjerxx.get(i);
                // Concatenating with "" turns a null batch into "null", so two lines without a
                // batch number count as the same batch.
                String lxBatchnr = lx.getBatchnr() + "";
                String lBatchnr = l.getBatchnr() + "";
                if (lx.getVareid() != null) {
                    if (lx.getVareid().equalsIgnoreCase(l.getVareid())) {
                        if (lx.getLagerid() == l.getLagerid()) {
                            if (lBatchnr.equalsIgnoreCase(lxBatchnr)) {
                                boolean ok = true;
                                // The unit is part of the match only when EnhetUtil treats the
                                // line's unit as stock-controlled and the entry has a unit.
                                if (EnhetUtil.isEnhetLagerstyrt(l) && lx.getEnhet() != null) {
                                    if (!lx.getEnhet().equalsIgnoreCase(l.getEnhet())) {
                                        ok = false;
                                    }
                                }
                                if (ok) {
                                    try {
                                        BigDecimal ss = lx.getAntallbestilt().add(l.getAntallbestilt());
                                        lx.setAntallbestilt(ss);
                                    } catch (Exception e) {
                                        System.err.println("Her ja: " + e);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            li.setVareid(l.getVareid());
            li.setVarenavn(l.getVarenavn());
            li.setLagerid(l.getLagerid());
            li.setAntallbestilt(l.getAntallbestilt());
            li.setBatchnr(l.getBatchnr());
            li.setHodeid(l.getHodeid());
            li.setEnhet(l.getEnhet());
            li.setEnhetsfaktor(l.getEnhetsfaktor());
            linjerxx.add(li);
        }
    }

    /**
     * Decides whether the parent's item is an add-on (tillegg) or, failing that, a package. It
     * makes sure the parent has a strukturid and fetches the child lines from StrukturVareUtil.
     * Each child is added through the DAO's OrdreLinjer.addLinje, so in auto-save mode it is
     * stored and may get an extra-text line, and is then summed.
     */
    private void createStruktur(OrdreDAO ordreDAO, linjeObject parentLine) {
        boolean tillegg = StrukturUtil.isTillegsvare(parentLine.getVareid());
        boolean pakkevare = (tillegg) ? false : StrukturVareUtil.isVarePakke(parentLine.getVareid());

        // This fallback draws from 0 to 9999, a smaller range than the one in addLinje.
        if (parentLine.getStrukturid() == 0) {
            Random r = new Random();
            int randint = r.nextInt(10000);
            System.out.println("parentLine  strukturid : " + parentLine.getStrukturid());
            parentLine.setStrukturid(randint);
        }
        // An add-on parent becomes strukturtypeid 2 when the order is a sales order or the parent
        // already has type 1; other parents keep their type.
        if (parentLine.getStrukturtypeid() == 1 || (tillegg && ordreDAO.isInnkjop() == false)) {
            if (tillegg) {
                parentLine.setStrukturtypeid(2);
            }
        }
        StrukturVareUtil svu = new StrukturVareUtil(parentLine.getVareid(), parentLine.getLagerid());
        List<linjeObject> varelinjer = svu.getVarelinjer(ordreDAO.getHodeModel(), parentLine, ordreDAO, tillegg, true, false);
        if (varelinjer != null) {
            if (varelinjer.isEmpty() == false) {
                int subTeller = 0;
                for (linjeObject vlinje : varelinjer) {
                    subTeller++;
                    if (pakkevare) {
                        // Package children in unit PAK take their structure price as unit price,
                        // become visible, and get gruppeid equal to their own linjenr.
                        if (vlinje.getEnhet().equalsIgnoreCase("PAK")) {
                            vlinje.setEnhetspris(vlinje.getStrukturenhetspris());
                            vlinje.setSynlig(true);
                            vlinje.setGruppeid(vlinje.getLinjenr());
                        }
                    }
                    //strukturpris
                    if (tillegg) {
                        // For add-on children other than the parent, the parent becomes visible. A
                        // child with behandling 5 is priced as a percentage of the parent, e.g.
                        // 250.00 × 12 / 100 = 30.00, rounded half-up to 2 decimals. Children also
                        // copy the parent's foreign reference numbers.
                        if (vlinje != parentLine) {
                            parentLine.setSynlig(true);
                            if (vlinje.getBehandling() == 5) {
                                vlinje.setEnhetspris(parentLine.getEnhetspris().multiply(vlinje.getStrukturenhetspris()).
                                        divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                            }
                            vlinje.setSynlig(true);
                            if (parentLine.getFremmedreflinjenr() != null) {
                                try {
                                    vlinje.setFremmedreflinjenr(parentLine.getFremmedreflinjenr());
                                } catch (Exception e) {

                                }
                            }
                            if (parentLine.getFremmedrefordrenr() != null) {
                                vlinje.setFremmedrefordrenr(parentLine.getFremmedrefordrenr());
                            }
                        }
                    }
                    ordreDAO.getOrdreLinjer().addLinje(vlinje);
                    OrdreUtils.calcLinjeSummer(vlinje);
                }
                // A package parent in unit PAK has its unit, sales and cost prices zeroed, since
                // its children carry the price, and its sums are recalculated.
                if (pakkevare && !tillegg && parentLine != null) {
                    if (parentLine.getEnhet() != null && parentLine.getEnhet().equalsIgnoreCase("PAK")) {
                        parentLine.setEnhetspris(BigDecimal.ZERO);
                        parentLine.setSalgsenhetspris(BigDecimal.ZERO);
                        parentLine.setKostpris(BigDecimal.ZERO);
                        OrdreUtils.calcLinjeSummer(parentLine);
                    }
                }
            }
        }
    }
}
