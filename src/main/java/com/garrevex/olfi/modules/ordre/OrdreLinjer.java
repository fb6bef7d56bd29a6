/*
 * Keeps the lines of one order in memory for an OrdreDAO and carries them to and from the linje
 * table. When the DAO is in auto-save mode each added line is stored at once and the list is
 * reread with fetchLinjer; otherwise lines stay in the linjer list until saveLinjer(hodeid)
 * regroups, renumbers, stores and deletes them in one pass. Structure goods tie lines together: a
 * main line has a nonzero strukturtypeid and its own strukturid, and each line under it carries
 * that strukturid as gruppeid, which deleting, moving, sorting and repricing all take into
 * account. Purchase and sales lines also update fifo stock records through the fifo,
 * FifoTransactions and lager classes as lines are added, changed or removed. The lineOrderChanged
 * flag is set when lines are moved and cleared when the list is emptied, reloaded or successfully
 * saved.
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
import com.garrevex.sertifisering.SertifiseringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrdreLinjer {

    /**
     * The live list of lines; getLinjer hands it out directly while setList and fetchLinjer
     * replace it, so a caller holding an earlier reference can end up with a list that is no
     * longer this holder's after a reload.
     */
    public List<linjeObject> linjer = new ArrayList();
    /**
     * Supplies the order head (getHodeModel and getModel), the mode switches isAutoLagreLinje,
     * isInnkjop, isProsjekt and isInterface, and the event handlers; nearly every method
     * dereferences it, so it must be non-null.
     */
    private OrdreDAO ordreDAO = null;
    /**
     * True once a line has been moved with moveLine; cleared by empty, by fetchLinjer and by a
     * saveLinjer whose final store reports success.
     */
    private boolean lineOrderChanged;

    public OrdreLinjer(OrdreDAO DAO) {
        ordreDAO = DAO;
    }

    public boolean hasUnsavedLineOrderChanges() {
        return lineOrderChanged;
    }

    public void markLineOrderChanged() {
        lineOrderChanged = true;
    }

    /**
     * Uses List.indexOf, so matching goes by equals and an object not in the list gives -1.
     */
    public int getIndexOfObject(Object o) {
        return linjer.indexOf(o);
    }

    /**
     * Imports file lines with the merchandise name, file line number and EDI options all off.
     */
    public void setEanList(ArrayList<EanLineObject> l, boolean unitPriceFromImportedFile) {
        setEanList(l, unitPriceFromImportedFile, false);
    }

    public void setEanList(ArrayList<EanLineObject> l, boolean unitPriceFromImportedFile, boolean useMerchandiseNameFromFile) {
        setEanList(l, unitPriceFromImportedFile, useMerchandiseNameFromFile, false, false);
    }

    /**
     * Turns each imported EAN line into a new line from the DAO, copies ids, units, dates,
     * quantities and any nonzero discount or markup, recalculates its sums, adds it, then expands
     * structure goods under it through createStruktur. Lines are numbered by their position in the
     * input, so the first one gets linjenr 0, unless useLinjeNrFromFile is set, in which case the
     * line keeps the number it was created with.
     */
    public void setEanList(ArrayList<EanLineObject> l, boolean unitPriceFromImportedFile, boolean useMerchandiseNameFromFile, boolean useLinjeNrFromFile, boolean isEDIorderGarrevexImport) {
        for (int i = 0; i < l.size(); i++) {
            linjeObject ls = null;

            ls = ordreDAO.getNewOrdreLinje();

            if (useLinjeNrFromFile) {
                ls.setLinjenr(ls.getLinjenr());
            } else {
                ls.setLinjenr(i);
            }
            ls.setBehandling(l.get(i).getBehandling());

            // A line with a vareid takes the file's name only when useMerchandiseNameFromFile is
            // set; a line without one, such as free text, always takes the name from the file.
            if (l.get(i).getVareid() != null && l.get(i).getVareid().length() != 0) {
                ls.setVareid(l.get(i).getVareid());
                if (useMerchandiseNameFromFile)
                    ls.setVarenavn(l.get(i).getVarenavn());
            } else {
                ls.setVarenavn(l.get(i).getVarenavn());
            }

            ls.setStrukturtypeid(l.get(i).getStrukturtypeid());
            ls.setStrukturid(l.get(i).getStrukturid());
            ls.setGruppeid(l.get(i).getGruppeid());

            ls.setEnhet(l.get(i).getEnhet());

            // A null factor from the file leaves the new line's own enhetsfaktor in place.
            BigDecimal enhetsfaktor = l.get(i).getEnhetsfaktor();
            if (enhetsfaktor != null) {
                ls.setEnhetsfaktor(enhetsfaktor);
            }

            // A venhetid of 0 is not copied, and any exception while reading or setting it is
            // printed so the rest of the line is still imported.
            try {
                if (l.get(i).getVenhetid() != 0) {
                    ls.setVenhetid(l.get(i).getVenhetid());
                }
            } catch (Exception ee) {
                System.err.println("Noe tull med venhet");
            }

            ls.setLevdatoonsket(l.get(i).getLevdatoonsket());

            //Setter PROSJEKTID DERSOM SATT PÅ ORDREN
            if (l.get(i).getProsjektid() != null) {
                // Only the first ten characters of a longer project id are kept, so ABCDEFGHIJKL
                // becomes ABCDEFGHIJ.
                if (l.get(i).getProsjektid().length() > 10) {
                    ls.setProsjektid(l.get(i).getProsjektid().substring(0, 10));
                } else {
                    ls.setProsjektid(l.get(i).getProsjektid());
                }
            };

            if (l.get(i).getFremmedreflinjenr() != null) {
                ls.setFremmedreflinjenr(l.get(i).getFremmedreflinjenr());
            }

            if (l.get(i).getFremmedrefordrenr() != null) {
                ls.setFremmedrefordrenr(l.get(i).getFremmedrefordrenr());
            }

            ls.setLevdatoonsket(l.get(i).getLevdatoonsket());
            ls.setLeveringsdato(l.get(i).getLeveringsdato());
            // The file's EAN id is stored as the line's leverandorvareid.
            ls.setLeverandorvareid(l.get(i).getEanID());
            if (unitPriceFromImportedFile) {
                ls.setEnhetspris(l.get(i).getEnhetspris());
            }
            ls.setAntall_1(l.get(i).getAntall_1());
            ls.setAntallbestiltopr(l.get(i).getAntallbestiltopr());
            ls.setAntallipakke(l.get(i).getAntallipakke());
            ls.setAntallbestilt(l.get(i).getAntallbestilt());

            //Setter verdier hvis satt
            if (l.get(i).getRabattprosent() != null && l.get(i).getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                ls.setRabattprosent(l.get(i).getRabattprosent());
            }

            //Setter faktura rabatt
            if (ls.getFakturarabattprosent().compareTo(ordreDAO.getHodeModel().getRabattprosent()) != 0) {
                ls.setFakturarabattprosent(ordreDAO.getHodeModel().getRabattprosent());
            }

            if (l.get(i).getPaaslagprosent() != null && l.get(i).getPaaslagprosent().compareTo(BigDecimal.ZERO) != 0) {
                ls.setPaaslagprosent(l.get(i).getPaaslagprosent());
            }

            if (l.get(i).getRabattprosent2() != null && l.get(i).getRabattprosent2().compareTo(BigDecimal.ZERO) != 0) {
                ls.setRabattprosent2(l.get(i).getRabattprosent2());
            }

            // For a non-EDI import with file prices, the file price is written again after this
            // call together with venhetspris, so it holds whatever the call did; for an EDI import
            // the price the line has after the call stands.
            OrdreLinjeUtils.setInfoOnLinjeAferEdiImport(ls, isEDIorderGarrevexImport);
            if (unitPriceFromImportedFile && !isEDIorderGarrevexImport) {
                ls.setEnhetspris(l.get(i).getEnhetspris());
                ls.setVenhetspris(l.get(i).getEnhetspris());
            }

            // Sums are recalculated before the line is added, so the stored or listed line already
            // carries totals for the copied quantity and prices.
            OrdreUtils.calcLinjeSummer(ls);

            /*
             * Linjer med behandling 70 (sublinje/precut) skal ikke lagerstyres
             * og skal ikke være synlige.
             */
            if (ls.getBehandling() == 70) {
                System.err.println(ls.getLinjeid() + " ->Sublinje precut setter lagerstyring == false");
                ls.setLagerstyring(false);
                ls.setLagerstyring2(false);

                ls.setSynlig(false);
            }

            // Auto-save stores the line and rereads linjer through addLinje; the other branch only
            // appends, so no head event fires and no extra text line is added for it.
            if (ordreDAO.isAutoLagreLinje()) {
                addLinje(ls);
            } else {
                linjer.add(ls);
            }

            //Er linje strukturvare må undeliggende varer legges til
            createStruktur(ordreDAO, ls);

        }
    }

    /**
     * Replaces the list reference without touching lineOrderChanged and without attaching the line
     * listeners that fetchLinjer adds.
     */
    public void setList(List l) {
        linjer = l;
    }

    /**
     * Appends at the end: the current size is the index, which also becomes linjenr for a line
     * still numbered 0.
     */
    public void addLinje(linjeObject ordrelinje) {
        addLinje(ordrelinje, linjer.size());
    }

    /**
     * Adds one line, either by storing it and rereading every line of the head (auto-save) or by
     * inserting it into linjer at index, where -1 means append; it then fires
     * event_nyordrelinje_added and, for a visible line with a vareid, appends the product's extra
     * text line. In auto-save mode the list comes back from the database in linjenr order, so
     * index matters only through the line number it gives.
     */
    public void addLinje(linjeObject ordrelinje, int index) {
        //Strukturid skal alltid være satt når hektet på en linje
        if (ordrelinje.getStrukturid() == 0) {
            // A random strukturid gives the line an identity that child lines and extra text lines
            // can point to through gruppeid.
            ordrelinje.setStrukturid(OrdreUtils.getRandomInt());
        }

        // Only a line still numbered 0 takes the index as its number, and only when index is not
        // -1; with index 5 a line numbered 0 becomes 5, while a line already numbered 3 keeps 3.
        if ((index != -1 || index == 0) && ordrelinje.getLinjenr() == 0) {
            ordrelinje.setLinjenr(index);
        }

        if (ordreDAO.isAutoLagreLinje()) {
            // The hodeid is set before storing so the line belongs to the head that fetchLinjer
            // reads back at the end of this branch.
            ordrelinje.setHodeid(((hodeObject) ordreDAO.getModel()).getHodeid());

            //Bruker prosjektid fra hodet dersom prosjektet finnes
            if (ordreDAO != null && ordreDAO.getHodeModel() != null) {
                String prosjektid = ordreDAO.getHodeModel().getProsjektid();
                if (prosjektid != null) {
                    System.out.println("prosjektid: " + prosjektid);
                    // The head's project id replaces the line's only when the project exists;
                    // otherwise the line keeps the project id it had.
                    if (ProjectUtil.doProsjektExsist(prosjektid)) {
                        ordrelinje.setProsjektid(prosjektid);
                    }
                }
            }

            DBService ld = new DBService(linjeObject.class);
            ld.lagre(ordrelinje);
            

            //Oppdaterer innkjøpfifo og justering
            if (ordreDAO.isInnkjop() && ((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 
                    && !ordreDAO.isProsjekt()
                    && ordrelinje.getLinjeid() != 0) {

                if (!ordrelinje.getProsjektres()) {
                    fifo.add_removeFromFifoInnkjop(ordrelinje, true);
                }

                DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(ordrelinje);

            }

            if (ordreDAO.isProsjekt()) {
                ordrelinje.setLeveringsdato(ordrelinje.getLevdatoonsket());
            }

            // In project mode a line that is not itself a reservation gets a project reservation
            // and is then passed to lager.setLinjeTilPlukket with lager._ALLE.
            if (ordreDAO.isProsjekt() && !ordrelinje.getProsjektres()) {
                ProjectReservationUtil.doReservationForProject(ordrelinje, ordrelinje.getHodeid(), 0);
                lager.setLinjeTilPlukket(ordrelinje, false, lager._ALLE, false);
            }

            // Rereading replaces linjer with the stored lines of the head, so the object passed in
            // may not be the instance held in the list afterwards.
            fetchLinjer(((hodeObject) ordreDAO.getModel()).getHodeid());
        } else {

            if (index != -1) {
                try {
                    // An index beyond the list size throws IndexOutOfBoundsException; the line is
                    // then appended instead and the trace printed.
                    linjer.add(index, ordrelinje);
                } catch (Exception e) {
                    linjer.add(ordrelinje);
                    e.printStackTrace();
                }
            } else {
                linjer.add(ordrelinje);
            }
        }

        // The event fires in both modes and before the vareid check, so text-only lines announce
        // themselves as well.
        ordreDAO.getHodeEventHandler().fireHodeEvent(new HodeEvent(ordrelinje, HodeEvent.event_nyordrelinje_added));

        // Lines without a vareid, with an empty vareid, or hidden (synlig false, as behandling 70
        // sublines are) get no extra text line.
        if (ordrelinje != null && ordrelinje.getVareid() != null) {
            if (ordrelinje.getVareid().length() == 0) {
                return;
            }
        } else {
            return;
        }

        if (ordrelinje.getSynlig() == false) {
            return;
        }

        addExtraTextLinje(ordrelinje);
    }

    /**
     * Looks up the product's extra text and, when it is not blank, adds it trimmed as a behandling
     * 99 line whose gruppeid is the original line's strukturid, which addLinje has already made
     * nonzero.
     */
    private void addExtraTextLinje(linjeObject original_line) {
        String vareid = original_line.getVareid();
        String extraText = vareUtil.getExtraText(vareid);

        if (extraText == null) {
            return;
        }

        if (extraText.trim().length() == 0) {
            return;
        }

        linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
        newOrdreLinje.setVarenavn(extraText.trim());
        newOrdreLinje.setBehandling(99);
        newOrdreLinje.setGruppeid(original_line.getStrukturid());
        // An original line without a structure type is given type 9, which makes it count as a
        // structure main line: slettLine then removes the text line with it through
        // slettStrukturvare, and saveLinjer keeps the text line right after it.
        if (original_line.getStrukturtypeid() == 0) {
            original_line.setStrukturtypeid(9);
        }
        // The text line goes straight into linjer and bypasses addLinje. In auto-save mode it
        // is stored directly here, numbered after the lines already stored.
        if (ordreDAO.isAutoLagreLinje()) {
            newOrdreLinje.setHodeid(((hodeObject) ordreDAO.getModel()).getHodeid());
            newOrdreLinje.setLinjenr(linjer.size());
            DBService ld = new DBService(linjeObject.class);
            ld.lagre(newOrdreLinje);
        }
        // The text line is always appended at the end, even when the original line was inserted at
        // an earlier index.
        linjer.add(newOrdreLinje);
    }
    
    /**
     * Throws IndexOutOfBoundsException for nr outside 0 to size minus 1.
     */
    public linjeObject getLinje(int nr) {
        return linjer.get(nr);
    }

    /**
     * Returns the live list, so changes made by the caller change this holder's lines.
     */
    public List<linjeObject> getLinjer() {
        return linjer;
    }

    public int getAntallLinjer() {
        return linjer.size();
    }

    //Endrer mva for alle linjer som ikke er låst
    public void changeMvaKode(int kode) {
        // Codes 1 to 4 give every line without laasmva a fixed mvakodeid and mvaprosent 0.00: 1
        // gives 4, or 5 when the product's own mvakode is 5; 2 gives 7; 3 gives 5; 4 gives 8.
        if (kode == 1 || kode == 2 || kode == 3 || kode == 4) {
            for (int i = 0; i < linjer.size(); i++) {
                System.err.println("Her må vi ta hensyn til bruksberettiget");
                if (linjer.get(i).getLaasmva() != true) {
                    if (kode == 1) {
                        linjer.get(i).setMvakodeid(4);
                        // The product's own mva code is read from the varer table; single quotes
                        // in vareid are doubled so the value stays one SQL string literal, and the
                        // connection is closed even when the query throws.
                        jData jdata = new jData();
                        try {
                            jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid='" + String.valueOf(linjer.get(i).getVareid()).replace("'", "''") + "'");
                            if (jdata.gotoFirst()) {
                                int propertyint = jdata.getPropertyint("MVAKODEID");
                                if (propertyint == 5) {
                                    linjer.get(i).setMvakodeid(5);
                                }
                            }
                        } finally {
                            jdata.close();
                        }

                    } else if (kode == 3) {
                        linjer.get(i).setMvakodeid(5);
                    } else if (kode == 4) {
                        linjer.get(i).setMvakodeid(8);
                    } else {
                        linjer.get(i).setMvakodeid(7);
                    }
                    linjer.get(i).setMvaprosent(new BigDecimal("0.00"));
                }
            }

            //Hvis det er interface
            if (ordreDAO.isInterface()) {
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        } else {
            // Any other code sets mvakodeid to 0 on every line, locked ones included, and leaves
            // mvaprosent as it was.
            for (int i = 0; i < linjer.size(); i++) {
                linjer.get(i).setMvakodeid(0);
            }
        }
    }

    //Endrer faktura rabatt
    public void changeFakturarabattProsent(BigDecimal faktrabatt) {
        // Every line ends with the given percentage; a zero value is written even where the line
        // already has zero. A null argument throws NullPointerException as soon as there is a
        // line.
        for (int i = 0; i < linjer.size(); i++) {
            if (faktrabatt.compareTo(BigDecimal.ZERO) == 0 || faktrabatt.compareTo(linjer.get(i).getFakturarabattprosent()) != 0) {
                linjer.get(i).setFakturarabattprosent(faktrabatt);
            }
        }
    }

    //Endrer lagerid
    public void changeLager(int lagerid) {
        // A lagerid of 0 means no warehouse and changes nothing; otherwise only lines with lagerid
        // 0 get the new one, so lines that already have a warehouse keep it.
        if (lagerid == 0) {
            return;
        }
        for (int i = 0; i < linjer.size(); i++) {
            if (linjer.get(i).getLagerid() == 0) {
                linjer.get(i).setLagerid(lagerid);
            }
        }
    }

    public void changeLeverandor(int leverandorid) {
        // Overwrites the supplier on every line, structure child lines included.
        for (int i = 0; i < linjer.size(); i++) {
            linjer.get(i).setLeverandorid(leverandorid);
        }
    }
    
    /**
     * Structure child lines (gruppeid above 0) and lines without a vareid are skipped; each other
     * line gets the list SertifiseringUtil returns for the head list and its own list.
     */
    public void removeFromLinjeSertListNotDefinedOnHodeSertList(String hodeSertList) {
        for (int i = 0; i < linjer.size(); i++) {
            if (linjer.get(i).getGruppeid() > 0
                    || linjer.get(i).getVareid() == null
                    || linjer.get(i).getVareid().trim().isEmpty()) {
                continue;
            }
            
            String linjeSertList = linjer.get(i).getSertifiseringer();

            String updatedSertList = SertifiseringUtil
                    .removeFromLinjeSertListNotDefinedOnHodeSertList(hodeSertList, linjeSertList);
            linjer.get(i).setSertifiseringer(updatedSertList);
        }
    }
    
    /**
     * Same skip rule as the removal above; here the line's vareid is passed along with both lists.
     */
    public void addIntoLinjeSertListFromHodeSertList(String hodeSertList) {
        for (int i = 0; i < linjer.size(); i++) {
            if (linjer.get(i).getGruppeid() > 0
                    || linjer.get(i).getVareid() == null
                    || linjer.get(i).getVareid().trim().isEmpty()) {
                continue;
            }
            
            String vareid = linjer.get(i).getVareid();
            String linjeSertList = linjer.get(i).getSertifiseringer();

            String updatedSertList = SertifiseringUtil
                    .addIntoLinjeSertListFromHodeSertList(vareid, hodeSertList, linjeSertList);
            linjer.get(i).setSertifiseringer(updatedSertList);
        }
    }
    
    //Henter pris på nytt fra ordrens prisavtale for de gitte linjene
    public void forceUpdatePrice(List<linjeObject> linjerz) {
        // Uses the head's agreement and customer for each given line, which need not be in linjer.
        // A missing price skips the line, but unlike changeAvtale a zero price is applied.
        int avtaleid = ordreDAO.getHodeModel().getPrisavtaleid();
        for (int i = 0; i < linjerz.size(); i++) {
            linjeObject l = linjerz.get(i);
            prisObject p = prisavtaleOppslag.getPris(l.getVareid(), ordreDAO.getHodeModel().getKundeid(), avtaleid);
            if (p == null || p.getPris() == null) {
                continue;
            }

            // A hidden child line of a structure only gets strukturenhetspris; visible lines get
            // enhetspris, salgsenhetspris and a new line discount.
            if (l.getSynlig() == false && l.getGruppeid() != 0) {
                l.setStrukturenhetspris(p.getPris());
            } else {
                // Writing the price leaves valutafaktor as it is, but a valutafaktor change with
                // null as the old value is fired on the line afterwards so its property listeners
                // are notified.
                l.setEnhetspris(p.getPris());
                l.setSalgsenhetspris(p.getPris());

                //Setter linjerabatt fra prisavtalen
                l.setRabattprosent(p.getLinjerabatt());

                //Sjekk om vi har setting for å legge nåværende ordrerabatt på linjene
                if (Workbench.getFirma().getBruklinjerabatt()) {
                    // With the company's bruklinjerabatt setting on, the head's linjerabatt
                    // replaces the agreement discount just written; otherwise the agreement
                    // discount is written again.
                    l.setRabattprosent(ordreDAO.getHodeModel().getLinjerabatt());
                } else {
                    l.setRabattprosent(p.getLinjerabatt());
                }
                ((ObjectDataKey) l).fireChange("valutafaktor", null, l.getValutafaktor());
            }

        }
        
        //Hvis det er interface
        if (ordreDAO.isInterface()) {
            //Oppdaterer linjer
            ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }

    }

    //Oppdaterer prisene på linjene etter den gitte prisavtalen
    public void changeAvtale(int avtaleid) {
        // Reprices every line with a vareid from the given agreement and the head's customer; a
        // missing or zero price leaves the line as it was, and an exception on one line is printed
        // without stopping the rest. Unlike forceUpdatePrice, salgsenhetspris is not written here.
        for (int i = 0; i < linjer.size(); i++) {
            try {
                linjeObject l = linjer.get(i);
                if (l.getVareid() == null || l.getVareid().isEmpty()) {
                    continue;
                }

                prisObject p = prisavtaleOppslag.getPris(l.getVareid(), ordreDAO.getHodeModel().getKundeid(), avtaleid);
                if (p == null || p.getPris() == null || p.getPris().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }

                // Hidden child lines of a structure only get strukturenhetspris, as in
                // forceUpdatePrice.
                if (l.getSynlig() == false && l.getGruppeid() != 0) {
                    l.setStrukturenhetspris(p.getPris());
                } else {
                    l.setEnhetspris(p.getPris());

                    //Setter linjerabatt fra prisavtalen
                    l.setRabattprosent(p.getLinjerabatt());

                    //Sjekk om vi har setting for å legge nåværende ordrerabatt på linjene
                    if (Workbench.getFirma().getBruklinjerabatt()) {
                        // A company using bruklinjerabatt gets the head's linjerabatt on each
                        // repriced line instead of the agreement discount.
                        l.setRabattprosent(ordreDAO.getHodeModel().getLinjerabatt());
                    } else {
                        l.setRabattprosent(p.getLinjerabatt());
                    }

                    ((ObjectDataKey) l).fireChange("valutafaktor", null, l.getValutafaktor());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The interface refresh runs once after all lines, not per line.
        if (ordreDAO.isInterface()) {
            //Oppdaterer linjer
            ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
        }
    }
    
    /**
     * Recomputes enhetspris and salgsenhetspris as venhetspris times the factor, rounded half-up
     * to four decimals, when the head currency is set and is not NOK and either the order-line
     * currency lock option is on or the line's price list currency equals the head currency;
     * otherwise only the factor is stored. Example: venhetspris 10 and factor 11.2345 give
     * 112.3450.
     */
    private void setValutafaktorOnLinje(linjeObject l, BigDecimal valutafaktor) {
        String valutaid = ordreDAO.getHodeModel().getValutaid();
        
        if ((OrderVisualController.isLockCurrencyAmountOnOrderLines()
                && valutaid != null && valutaid.length() != 0 && !valutaid.equalsIgnoreCase("NOK"))
                || (valutaid != null && valutaid.length() != 0
                && l.getPrisliste_valuta() != null
                && l.getPrisliste_valuta().length() != 0
                && !valutaid.equalsIgnoreCase("NOK")
                && valutaid.equalsIgnoreCase(l.getPrisliste_valuta()))) {
            BigDecimal pris = l.getVenhetspris().multiply(valutafaktor).setScale(4, BigDecimal.ROUND_HALF_UP);
            l.setEnhetspris(pris);
            l.setSalgsenhetspris(pris);
            l.setValutafaktor(valutafaktor);
        } else {
            l.setValutafaktor(valutafaktor);
        }
    }

    //Endrer Valutafaktor for alle linjer
    public void changeValutafaktor(BigDecimal valutafaktor, boolean innkjop) {
        //Alle linjer behandles her som salgslinjer, uansett verdien av innkjop
        innkjop = false;

        for (int i = 0; i < linjer.size(); i++) {
            if (innkjop) {
                OrdreUtils.setValutaBelopOnInnkjoplinje(linjer.get(i), valutafaktor);
            } else {
                setValutafaktorOnLinje(linjer.get(i), valutafaktor);
            }
        }

        // The DAO's current line, when there is one, takes the factor directly without the price
        // recomputation the list lines get, and only its sums are recalculated here.
        linjeObject masterLinje = ordreDAO.getLinjeObject();

        if (masterLinje != null) {
            if (innkjop) {
                OrdreUtils.setValutaBelopOnInnkjoplinje(masterLinje, valutafaktor);
            } else {
                masterLinje.setValutafaktor(valutafaktor);
            }
            OrdreUtils.calcLinjeSummer(masterLinje);
        }

    }

    /**
     * Clears the same list object in place, so anyone holding the reference from getLinjer sees it
     * empty, and resets the move flag.
     */
    public void empty() {
        linjer.clear();
        lineOrderChanged = false;
    }

    //Samler linjene i en strukturgruppe med første linje som hovedlinje
    public void grupperLinjer(Object[] rows) {
        // The first row becomes a type 1 main line and every later row takes its strukturid as
        // gruppeid; rows with strukturid 512, 77 and 90 leave the last two with gruppeid 512. If
        // the first row's strukturid is 0, the others get gruppeid 0 and stay ungrouped. Rows are
        // cast to linjeObject, so another type throws ClassCastException.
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
     * Removes one line and returns false only when a purchase line cannot be taken out of the
     * purchase fifo; that line then stays in the list and the database. A structure main line goes
     * to slettStrukturvare and this method returns true whatever happens there.
     */
    public boolean slettLine(linjeObject lo) {
        if (lo.getStrukturtypeid() > 0) {
            slettStrukturvare(lo);
        } else {
            if (ordreDAO.isInnkjop()) {
                if (fifo.sletteInnkjopLinje(lo)) {
                    linjer.remove(lo);

                    // The database row is deleted here only in auto-save mode; otherwise
                    // saveLinjer deletes it later because it no longer appears in the list.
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

            if (ordreDAO.isInterface()) {
                //Oppdaterer linjer
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
            }

            return true;
        }
        return true;
    }

    /**
     * Same steps as the boolean variant, but a refused purchase deletion shows an error dialog on
     * the main frame instead of returning false.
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
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette", "Kan ikke slette.\r\n"
                            + "Det er en ordre knyttet mot denne Innkjøpsordren.").showDialog();
                }

            } else {
                linjer.remove(lo);

                if (ordreDAO.isAutoLagreLinje()) {
                    deleteInDb(lo);
                }
            }

            if (ordreDAO.isInterface()) {
                //Oppdaterer linjer
                ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
            }
        }
    }

    public void slettStrukturvare(linjeObject hovedvare) {
        try {
            List linjer2 = new ArrayList<linjeObject>();

            // Children are collected first and deleted in a second loop, because deleting removes
            // from linjer and would shift the indexes of a loop running over it; a child that is
            // itself a main line goes back through slettStrukturvare.
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject lo = linjer.get(i);
                if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                    linjer2.add(lo);
                }
            }

            for (int i = 0; i < linjer2.size(); i++) {
                linjeObject lo = (linjeObject) linjer2.get(i);
                // The cast selects the boolean slettLine, so a refused purchase child is kept
                // without a dialog and the loop goes on.
                slettLine(lo);
            }

            // The main line's strukturtypeid is set to 0 first so slettLine deletes it as a plain
            // line instead of calling back into this method.
            hovedvare.setStrukturtypeid(0);
            slettLine(hovedvare);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every listed line from the database by linjeid after removing it from fifo: sales
     * lines through fifo.deleteOrdreLinje, stored purchase lines of ordretypeid 10010 or more
     * through fifo.sletteInnkjopLinje, whose refusal keeps that line. The in-memory list is left
     * as it is.
     */
    public void slettLinjer() {
        DBService ld = new DBService(linjeObject.class);

        for (int i = 0; i < linjer.size(); i++) {

            boolean b = true;

            if (!ordreDAO.isInnkjop()) {
                fifo.deleteOrdreLinje(ordreDAO.getHodeModel(), linjer.get(i));

            } else {
                if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010
                        && linjer.get(i).getLinjeid() != 0) {
                    if (!fifo.sletteInnkjopLinje(linjer.get(i))) {
                        b = false;
                    }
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
     * Deletes by the line's dbkey rather than by its linjeid.
     */
    public void deleteInDb(linjeObject l) {

        DBService ld = new DBService(linjeObject.class);
        ld.slett(l.getDbkey());
    }

    /**
     * Works on the stored rows of the head read straight from the database, not on linjer.
     */
    public void slettLinjer(int hodeid) {
        jData jd = null;
        try {
            jd = new jData();
            try {
            // Each line's purchase fifo entries are removed before the lines are deleted. A fifo
            // error on one line is printed and the other lines go on; other errors are printed.
            jd.query("SELECT linjeid  FROM linje where hodeid = " + hodeid);
            if (jd.gotoFirst()) {
                do {
                    try {
                        FifoTransactions.removeInnkjopLinjeFromFifo(jd.getPropertyint("linjeid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (jd.gotoNext());
            }

            // All rows of the head go in one statement after the fifo loop, and
            // lager.setLinjeTilSlettet then runs for the head; the connection is closed in the
            // finally block even when a step throws.
            jd.queryUpdateInt("delete from linje where hodeid=" + hodeid);
            lager.setLinjeTilSlettet(hodeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        } finally {
            if (jd != null) {
                jd.close();        
            }
        }
    }

    /**
     * Deletes from the database every line of the head whose GRUPPEID equals strukturid, that is
     * the child lines of one structure main line, without touching any in-memory list or fifo.
     */
    public static void deleteStrukturvareUnderLinjeInDb(int hodeid, int strukturid) {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("DELETE FROM linje WHERE hodeid = " + hodeid + " and GRUPPEID = " + strukturid);
        } finally {
            jdata.close();
        }
    }

    /**
     * Purchase counterpart of slettLinjer(int): each stored line goes through
     * fifo.sletteInnkjopLinjeFraLager before all rows of the head are deleted, and there is no
     * lager.setLinjeTilSlettet call.
     */
    public void slettLinjerInnkjop(int hodeid) {
        jData jd = null;
        try {
            jd = new jData();
            try {
            jd.query("SELECT linjeid  FROM linje where hodeid = " + hodeid);
            if (jd.gotoFirst()) {
                do {
                    fifo.sletteInnkjopLinjeFraLager(jd.getPropertyint("linjeid"));
                } while (jd.gotoNext());
            }
            
            jd.queryUpdateInt("delete from linje where hodeid=" + hodeid);
        } catch (Exception e) {
        }
        } finally {
            if (jd != null) {
                jd.close();        
            }
        }
    }

    /**
     * With rows given in list order, upward moves run first to last and downward moves last to
     * first, so neighbouring selected rows never swap with each other; moving rows 3 and 4 down
     * moves 4 to 5 first and then 3 to 4, keeping them together.
     */
    public void moveLine(Object[] ob, boolean up) {
        if (up) {
            for (int i = 0; i < ob.length; i++) {
                linjeObject obj = (linjeObject) ob[i];
                moveLine(obj, up, 0, 0);
            }
        } else {
            for (int i = ob.length-1; i > -1; i--) {
                linjeObject obj = (linjeObject) ob[i];
                moveLine(obj, up, 0, 0);
            }
        }
    }

    /**
     * The nr argument is ignored and the position is found with indexOf; add skips that many extra
     * lines, so with 0 the line swaps with its direct neighbour.
     */
    public void moveLine(linjeObject obj, boolean up, int add, int nr) {
        nr = linjer.indexOf(obj);

        try {

            if (up) {
                if (nr > 0) {
                    linjeObject old = linjer.set(nr - 1 - add, linjer.get(nr));
                    linjer.set(nr, old);
                    markLineOrderChanged();

                    // If the displaced line is a structure child, the line keeps swapping upward
                    // until the last displaced line has gruppeid 0, the counter reaches 900 or nr
                    // - teller is 0. Example: moving X up in [Q, P, c1, c2, X] with c1 and c2
                    // under P gives [Q, P, c1, X, c2], then [Q, P, X, c1, c2], then [Q, X, P, c1,
                    // c2], and P with gruppeid 0 ends the loop.
                    if (old.getGruppeid() != 0) {
                        int teller = 1;
                        do {
                            nr = linjer.indexOf(obj);
                            old = linjer.set(nr - 1 - add, linjer.get(nr));
                            linjer.set(nr, old);

                        } while (!(++teller == 900 || (nr - teller) == 0 || old.getGruppeid() == 0));
                    }
                }
            } else {

                // The last line does not move down; otherwise markLineOrderChanged is called once,
                // however many swaps follow.
                if (nr < linjer.size() - 1) {
                    linjeObject old = linjer.set(nr + 1 + add, linjer.get(nr));
                    linjer.set(nr, old);
                    markLineOrderChanged();

                    // Downward moves follow the same rule with the same stop checks, swapping
                    // towards the end of the list.
                    if (old.getGruppeid() != 0) {
                        int teller = 1;
                        do {
                            nr = linjer.indexOf(obj);
                            old = linjer.set(nr + 1 + add, linjer.get(nr));
                            linjer.set(nr, old);

                        } while (!(++teller == 900 || (nr - teller) == 0 || old.getGruppeid() == 0));
                    }
                }
            }

        } catch (Exception e) {
            // An index pushed outside the list by add or by the group loop throws and is printed,
            // leaving the swaps already made in place.
            e.printStackTrace();
        }
    }

    /**
     * Writes the in-memory lines to the head: unsaved lines are stored first, the stored rows are
     * read back for comparison, lines are regrouped and renumbered, fifo is updated for changed or
     * new lines, stored rows no longer in the list are deleted, and finally every line is stored
     * again.
     */
    public void saveLinjer(int hodeid) {
        //Sjekker og lagrer sortering
        try {
            DBService linjedata = new DBService(linjeObject.class);

            List<linjeObject> nyelinjer = new ArrayList<linjeObject>();

            for (linjeObject object : linjer) {
                // A null dbkey marks a line that was never stored; these get the hodeid and are
                // stored before the comparison read.
                if (object.getDbkey() == null) {
                    object.setHodeid(hodeid);
                    nyelinjer.add(object);
                }
            }

            //Lagrer linjene som ikke er lagret fra før
            if (!nyelinjer.isEmpty()) {
                System.out.println("Er nye linjer så lagrer her.");
                linjedata.lagre(nyelinjer);
            }

            // In project mode only rows with accepted 0 are read, so accepted rows are never
            // compared, deleted or renumbered here.
            linjedata.setWhere("HODEID", hodeid);

            if (ordreDAO.isProsjekt()) {
                linjedata.addPersistentWhere("accepted", "0", "=");
            }
            linjedata.setOrderBy("linjenr");
            ModelList oldLines = linjedata.getAll(false, 0);

            List<linjeObject> sortedLines = new ArrayList<linjeObject>();

            //Lager sorteringslisten
            try {
                for (int i = 0; i < linjer.size(); i++) {
                    linjeObject line = linjer.get(i);

                    // Empty avdelingid, prosjektid, avsnittid, aktivitetid, dimensjon1id,
                    // dimensjon2id and anleggsregisterid fields are filled from the head before
                    // the line is stored.
                    if ((line.getAvdelingid() == null) || (line.getAvdelingid().length() == 0)) {
                        line.setAvdelingid(ordreDAO.getHodeModel().getAvdelingid());
                    }
                    if ((line.getProsjektid() == null) || (line.getProsjektid().length() == 0)) {
                        line.setProsjektid(ordreDAO.getHodeModel().getProsjektid());
                    }
                    if ((line.getAvsnittid() == null) || (line.getAvsnittid().length() == 0)) {
                        line.setAvsnittid(ordreDAO.getHodeModel().getAvsnittid());
                    }
                    if ((line.getAktivitetid() == null) || (line.getAktivitetid().length() == 0)) {
                        line.setAktivitetid(ordreDAO.getHodeModel().getAktivitetid());
                    }
                    if ((line.getDimensjon1id() == null) || (line.getDimensjon1id().length() == 0)) {
                        line.setDimensjon1id(ordreDAO.getHodeModel().getDimensjon1id());
                    }
                    if ((line.getDimensjon2id() == null) || (line.getDimensjon2id().length() == 0)) {
                        line.setDimensjon2id(ordreDAO.getHodeModel().getDimensjon2id());
                    }
                    if ((line.getAnleggsregisterid() == null) || (line.getAnleggsregisterid().length() == 0)) {
                        line.setAnleggsregisterid(ordreDAO.getHodeModel().getAnleggsregisterid());                        
                    }
                    

                    // A main line is placed with all its children right after it in list order, a
                    // plain line with gruppeid 0 stays in its own place, and children wait for
                    // their main line. Example: [c1 under 7, A, P with strukturid 7, B] becomes
                    // [A, P, c1, B], numbered 0 to 3.
                    if (line.getStrukturtypeid() != 0) {
                        if (!sortedLines.contains(line)) {
                            sortedLines.add(line);
                        }
                        List lso = new ArrayList();
                        for (int ix = 0; ix < linjer.size(); ix++) {
                            linjeObject lw = linjer.get(ix);
                            if (lw.getGruppeid() == line.getStrukturid()) {
                                if (!sortedLines.contains(lw)) {
                                    sortedLines.add(lw);
                                }
                            }
                        }
                    } else {
                        if (!sortedLines.contains(line)) {
                            if (line.getGruppeid() == 0) {
                                sortedLines.add(line);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Ser om det fortsatt er linjer som ikke er sortert inn og og
            //setter de lengst bak
            for (linjeObject a : linjer) {
                if (!sortedLines.contains(a)) {
                    sortedLines.add(a);
                }
            }

            //Oppdaterer linjenr
            int is = 0;
            // Line numbers follow the sorted order from 0; the store loop below sets the same
            // numbers again.
            for (linjeObject sortedLine : sortedLines) {
                sortedLine.setLinjenr(is);
                is++;
            }

            //Lagrer linjene
            List<linjeObject> lagreListe = new ArrayList<linjeObject>();
            for (int i = 0; i < sortedLines.size(); i++) {
                linjeObject l = sortedLines.get(i);
                boolean nyOrdrelinje = nyelinjer.contains(l);
                l.setHodeid(hodeid);
                l.setLinjenr(i);

                linjeObject oldl = null;
                // Each line is matched to its stored row by linjeid and the matched row is taken
                // out of oldLines, so whatever remains afterwards is a stored row no longer in the
                // list.
                for (int j = 0; j < oldLines.getLinjer().size(); j++) {
                    linjeObject tmpl = (linjeObject) oldLines.getLinjer().get(j);
                    if (tmpl.getLinjeid() == l.getLinjeid()) {
                        oldl = tmpl;
                        oldLines.getLinjer().remove(j);
                    }
                }

                //legger til i listen for lagering
                if (!nyOrdrelinje) {
                    if (oldl != null) {
                        if (l.getVareid() != null) {
                            //Dersom vareid er endret
                            if (!l.getVareid().equals(oldl.getVareid())) {
                                if (!ordreDAO.isInnkjop()) {
                                    fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);
                                }
                            }

                            //Dersom antall er endret
                            if (l.getAntallbestilt().compareTo(oldl.getAntallbestilt()) != 0) {
                                if (!ordreDAO.isInnkjop()) {
                                    fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);

                                } else {
                                    // For purchases of ordretypeid 10010 or more, a
                                    // stock-controlled line with a changed quantity is updated in
                                    // the purchase fifo; every purchase line whose quantity
                                    // changed gets its estimated delivery date updated.
                                    if (ordreDAO.getHodeModel().getOrdretypeid() >= 10010) {
                                        if (l.getLagerstyring()
                                                || l.getLagerstyring2()) {
                                            fifo.add_removeFromFifoInnkjop(l, true);
                                        }
                                    }
                                    DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l);
                                }

                            }
                        }
                    }
                    // A stored line that came from another head (no match among this head's
                    // stored lines) is saved too, so it is moved here.
                    lagreListe.add(l);
                } else {
                    lagreListe.add(l);

                    if (l.getVareid() != null) {
                        // New sales lines go to fifo unless the head's ordretypeid is 800; new
                        // lines of purchase orders of 10010 or more with a linjeid update the
                        // purchase fifo when stock-controlled and always get a delivery date. A
                        // type 800 sales order falls into the purchase branch and, being below
                        // 10010, changes nothing there.
                        if (!ordreDAO.isInnkjop() && ordreDAO.getHodeModel().getOrdretypeid() != 800) {
                            fifo.changeOrdreLinje(ordreDAO.getHodeModel(), l, true);
                        } else {
                            if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010) {
                                if (l.getLinjeid() != 0) {
                                    if (l.getLagerstyring()
                                            || l.getLagerstyring2()) {
                                        fifo.add_removeFromFifoInnkjop(l, true);
                                    }
                                    DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l);
                                }
                            }
                        }
                    }
                }
            }

            System.out.println("oldlines size : " + oldLines.getLinjer().size() + "  lines fra GUI size : " + linjer.size());
            //Sjekker om linjene er slettet
            if (oldLines.getLinjer().size() > 0) {
                // Rows left in oldLines are deleted from the database; sales rows are first
                // removed from fifo, and a purchase row of ordretypeid 10010 or more whose fifo
                // removal is refused stays stored.
                for (int i = 0; i < oldLines.getLinjer().size(); i++) {
                    boolean b = true;
                    linjeObject oldLine = (linjeObject) oldLines.getLinjer().get(i);

                    //Sletter fra lager. Sjekker om det er innkjøp eller ikke
                    if (!ordreDAO.isInnkjop()) {
                        fifo.deleteOrdreLinje(ordreDAO.getHodeModel(), oldLine);

                    } else {
                        if (((hodeObject) ordreDAO.getModel()).getOrdretypeid() >= 10010 && oldLine.getLinjeid() != 0) {
                            if (!(nyelinjer.contains(oldLine))) {
                                if (!fifo.sletteInnkjopLinje((linjeObject) oldLines.getLinjer().get(i))) {
                                    b = false;
                                }
                            }
                        }
                    }

                    if (b) {
                        linjedata.slett(((linjeObject) oldLines.getLinjer().get(i)).getLinjeid());
                    }
                }
            }

            if (linjedata.lagre(lagreListe)) {
                lineOrderChanged = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the head's non-reservation lines; outside project mode the reservation flag has no
     * effect.
     */
    public void fetchLinjer(int hodeid) {
        fetchLinjer(hodeid, false);
    }

    /**
     * In project mode only rows with accepted 0 are read, and reservering chooses rows with
     * prosjektres 1 or rows with prosjektres 0; outside project mode every row of the head is
     * read. The result replaces linjer in linjenr order and clears lineOrderChanged.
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
        lineOrderChanged = false;

        for (int i = 0; i < linjer.size(); i++) {
            try {
                // Each line gets its own EventOrdreLinje listener built on this DAO and marked as
                // in the list; a failure to attach is printed and the next line is still handled.
                EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(ordreDAO);
                eventOrdreLinje.setInLinjer(true);
                linjer.get(i).addPropertyChangeListener(eventOrdreLinje);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presentation's change tracking is reset after the lines are loaded and listeners
        // attached.
        linjedata.getPresentation().resetChanged();
    }

    /**
     * Builds a separate summary list of stock-controlled lines whose antallbestilt is zero or more
     * (compareTo not -1), merging lines of the same product, warehouse and batch; negative
     * quantities are left out. Copies are summed, so the order lines themselves stay unchanged.
     */
    public List<linjeObject> getLagerVarer() {
        List<linjeObject> linjerxx = new ArrayList();

        for (int i = 0; i < linjer.size(); i++) {
            linjeObject lx = linjer.get(i);
            if (lx.getAntallbestilt().compareTo(BigDecimal.ZERO) != -1) {
                addlagerVareToList(linjerxx, lx);
            }
        }

        return linjerxx;
    }

    /**
     * Lines merge when vareid matches ignoring case, lagerid is equal and batchnr matches as text,
     * where a null batch reads as the string null; when EnhetUtil says the line's unit is
     * stock-controlled, units must match too. Example: product A in warehouse 1 with no batch,
     * ordered 3 and then 2, gives one entry of 5.
     */
    private void addlagerVareToList(List<linjeObject> linjerxx, linjeObject l) {
        if (!l.getLagerstyring()) {
            return;
        }

        linjeObject li = new linjeObject();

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
                String b = lx.getBatchnr() + "";
                String a = l.getBatchnr() + "";
                if (lx.getVareid() != null && lx.getVareid().equalsIgnoreCase(l.getVareid()) && lx.getLagerid() == l.getLagerid() && a.equalsIgnoreCase(b)) {
                    boolean ok = true;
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
                            // A failed sum, such as one with a null quantity, is printed and the
                            // line still counts as merged, so no new entry is added for it.
                            System.err.println("Her ja: " + e);
                        }

                        return;
                    }
                }
            }

            // No match was found: a new copy with the same fields as the first entry is appended.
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

    //Add strukturvarer dersom forde type vare
    private void createStruktur(OrdreDAO ordreDAO, linjeObject parentLine) {

        //Finner ut hva type parentline er
        boolean tillegg = StrukturUtil.isTillegsvare(parentLine.getVareid());
        // A product is checked for pakkevare only when it is not a tillegg product, so the two
        // never both hold; the sub lines then come from StrukturVareUtil and each is added through
        // the DAO's line holder.
        boolean pakkevare = false;

        if (tillegg == false) {
            pakkevare = StrukturVareUtil.isVarePakke(parentLine.getVareid());
        }

        // The parent gets a strukturid before its sub lines are built, so the structure has an id
        // to group under, as addLinje also ensures.
        if (parentLine.getStrukturid() == 0) {
            parentLine.setStrukturid(OrdreUtils.getRandomInt());
        }
        //Tilleggsvarer får strukturtype 2
        if (parentLine.getStrukturtypeid() == 1 || (tillegg) && ordreDAO.isInnkjop() == false) {
            if (tillegg) {
                parentLine.setStrukturtypeid(2);
            }
        }

        StrukturVareUtil svu = new StrukturVareUtil(parentLine.getVareid(), parentLine.getLagerid());
        List<linjeObject> varelinjer = svu.getVarelinjer(ordreDAO.getHodeModel(), parentLine, ordreDAO, tillegg, true, false);

        // When StrukturVareUtil returns null or no lines, nothing more happens; the strukturid and
        // type changes above still stand.
        if (varelinjer != null && !varelinjer.isEmpty()) {
            int subTeller = 0;
            for (linjeObject vlinje : varelinjer) {

                subTeller++;

                // In a package, sub lines with unit PAK become visible, are priced with their
                // strukturenhetspris and take their own linjenr as gruppeid.
                if (pakkevare && vlinje.getEnhet().equalsIgnoreCase("PAK")) {
                    vlinje.setEnhetspris(vlinje.getStrukturenhetspris());
                    vlinje.setSynlig(true);
                    vlinje.setGruppeid(vlinje.getLinjenr());
                }

                // For a tillegg product each sub line other than the parent is made visible, and
                // the parent is made visible too.
                if (tillegg == true && vlinje != parentLine) {
                    parentLine.setSynlig(true);

                    //Setter pris dersom det er påslagsprosent
                    if (vlinje.getBehandling() == 5) {
                        // Behandling 5 treats strukturenhetspris as a percentage of the parent's
                        // unit price, rounded half-up to two decimals: parent 200 and 15 give
                        // 30.00.
                        vlinje.setEnhetspris(parentLine.getEnhetspris().multiply(vlinje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    }

                    vlinje.setSynlig(true);

                    //Mangler vlinje fremmedreflinjenr brukes hovedlinjens
                    if (parentLine.getFremmedreflinjenr() != null
                            && (vlinje.getFremmedreflinjenr()== null || vlinje.getFremmedreflinjenr().isEmpty()))
                    try {
                        // A sub line with a missing or empty fremmedreflinjenr takes the parent's,
                        // and an exception while doing so is ignored.
                        System.out.println("Ikke Fremmedreflinjenr på linje,bruker fra hovedlinje : " + parentLine.getFremmedreflinjenr());
                        vlinje.setFremmedreflinjenr(parentLine.getFremmedreflinjenr());
                    } catch (Exception e) {
                        
                    }
                    
                    // A non-null fremmedrefordrenr on the parent always overwrites the sub line's.
                    if( parentLine.getFremmedrefordrenr() != null)
                        vlinje.setFremmedrefordrenr(parentLine.getFremmedrefordrenr());
                }

                // Each sub line goes through addLinje of the DAO's line holder, so in auto-save
                // mode it is stored, it fires the new-line event and may get an extra text line;
                // its sums are recalculated only after it has been added.
                ordreDAO.getOrdreLinjer().addLinje(vlinje);
                OrdreUtils.calcLinjeSummer(vlinje);
            }

            //Hovedlinjen til pakkevarer med enhet PAK skal ikke ha pris
            if (pakkevare && !tillegg && (parentLine != null && parentLine.getEnhet() != null && parentLine.getEnhet().equalsIgnoreCase("PAK"))) {
                parentLine.setEnhetspris(BigDecimal.ZERO);
                parentLine.setSalgsenhetspris(BigDecimal.ZERO);
                parentLine.setKostpris(BigDecimal.ZERO);
                OrdreUtils.calcLinjeSummer(parentLine);
            }
        }
    }
}
