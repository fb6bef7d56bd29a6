/*
 * Keeps an order line's derived fields consistent by reacting to its property changes and to the
 * fetch, new and save events, which arrive as property names through the same callback. Before any
 * dispatch, zero quantity and unit factors are forced to one so the later divisions cannot fail. A
 * save marks the order head unsynchronised. A fetch start clears the inherited hentet flag, and a
 * finished fetch or a new line sets it again. Only while hentet is set do field edits cascade into
 * names, quantities, prices and sums. The stock-control flag is recomputed last, for quantity,
 * stock-control and fetch events.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class linjeListener extends Listener implements PropertyChangeListener {

    /**
     * Used as the scale of per-unit prices, for example 85 becomes 85.000000.
     */
    public static int enhetdecimals = 6;
    /**
     * Passed as the rounding mode to setScale; 4 is the value of BigDecimal.ROUND_HALF_UP.
     */
    public static int enhetRounding = 4;

    public linjeListener(JDataProvider provider) {
        super(provider);
    }

    public linjeListener() {
        super();
    }

    /**
     * Counts null, an empty String or an Integer equal to 0 as empty; any other type, such as a
     * non-empty String, is not empty.
     */
    private boolean isNullOrEmpty(Object o) {
        if (o == null)
            return true;
        if (o instanceof String) {
            return ((String) o).isEmpty();
        }
        if (o instanceof Integer) {
            return 0 == ((Integer) o);
        }
        return false;
    }


    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {
        String pname = evt.getPropertyName();
        linjeObject linje = (linjeObject) evt.getSource();
        // antall_2, antall_3 and enhetsfaktor are divisors further down, so a zero would throw an
        // ArithmeticException; each is replaced by one on every event before anything else runs.
        if (linje.getAntall_2().compareTo(BigDecimal.ZERO) == 0) {
            linje.setAntall_2(BigDecimal.ONE);
        }
        if (linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
            linje.setEnhetsfaktor(BigDecimal.ONE);
        }
        if (linje.getAntall_3().compareTo(BigDecimal.ZERO) == 0) {
            linje.setAntall_3(BigDecimal.ONE);
        }
        if (linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
            linje.setEnhetsfaktor(BigDecimal.ONE);
        }
        // On save, the line is checked only if GarrevexModel reports it as changed.
        if (evt.getPropertyName().equalsIgnoreCase(evt_lagrer)) {
            if (GarrevexModel.isObjectChanged(linje, linjeObject.class)) {
                if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
                    linje.setValutafaktor(BigDecimal.ONE);
                }
                // A nonzero location that does not belong to the line's storage is replaced by the
                // default location for the item in that storage; location 0 is left alone.
                if (!LagerUtil.doLokasjonBelongToStorage(linje.getLokasjonid(), linje.getLagerid()) && linje.getLokasjonid() != 0) {
                    linje.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
                }
                // Sets SYNKET to '0' on the order head row, so the head counts as not synchronised
                // after one of its lines is saved.
                if (linje.getHodeid() != 0) {
                    jData d = new jData();
                    try {
                        d.queryUpdateInt("UPDATE hode SET SYNKET='0' WHERE (HODEID=" + linje.getHodeid() + ")");
                    } finally {
                        d.close();
                    }
                }
            }
        }
        // While a fetch is running, hentet stays false, so the field cascades below are skipped
        // for the values being loaded.
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
            hentet = false;
        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            // After a fetch, the delivered count in sales units is derived, for example
            // antalllevert 10 and factor 4 give 2.5000000000.
            OrdreLinjeUtils.calcAktuell(linje);
            if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) != 0) {
                linje.setAntall_enhet_levert(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 10, BigDecimal.ROUND_HALF_UP));
            } else {
                linje.setAntall_enhet_levert(BigDecimal.ZERO);
            }
            // The unit id is looked up only for lines with unit control and a non-empty unit text.
            if (linje.getEnhetsstyring() && linje.getEnhet() != null && linje.getEnhet().length() != 0) {
                EnhetUtil.setEnhetIdPaaLinje(linje);
            }
            // In timber mode with a unit set, a line is serial-number controlled if the item and
            // unit form a timber package or the item itself is serial-number controlled; otherwise
            // the flag is cleared.
            if (Workbench.isTrelast() && linje.getVenhetid() != 0) {
                if(TrelastUtil.isTrelastPakkeVare(linje.getVareid(), linje.getVenhetid())){
                    linje.setSerienrstyrt(true);
                }else{
                    if(vareUtil.isSerienrStyrt(linje.getVareid())){
                        linje.setSerienrstyrt(true);
                    }else{
                        linje.setSerienrstyrt(false);
                    }
                }
            }
            calcInnkjopSum(linje);
        }
        // Both a finished fetch and a new line compute the line sums and then enable the cascades
        // by setting hentet.
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet) || evt.getPropertyName().equalsIgnoreCase(evt_ny)){
            OrdreUtils.calcLinjeSummer(linje);
            hentet = true;
        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_ny)){
            linje.setSynlig(true);
        }
        // Without an item id, none of the remaining steps run, including the currency defaults and
        // the stock-control flag.
        if (linje.getVareid() == null) {
            return;
        }
        if (hentet) {
            // Delivered quantity is rounded to a whole multiple of the unit factor at three
            // decimals of units: 10 with factor 3 gives 3.333 × 3 = 9.999, which then replaces 10.
            if (evt.getPropertyName().equals("antalllevert")) {
                if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) != 0) {
                    linje.setAntall_enhet_levert(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 10, BigDecimal.ROUND_HALF_UP));
                    try {
                        // A factor of one needs no rounding, since any delivered quantity is
                        // already a multiple of it.
                        if (linje.getEnhetsfaktor() != null && linje.getEnhetsfaktor().compareTo(BigDecimal.ZERO) != 0 && linje.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                            BigDecimal multiply = linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 3, BigDecimal.ROUND_HALF_UP).multiply(linje.getEnhetsfaktor());
                            if (multiply.compareTo(linje.getAntalllevert()) != 0) {
                                linje.setAntalllevert(multiply);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    linje.setAntall_enhet_levert(BigDecimal.ZERO);
                }
            }
            // The reverse of the delivered-quantity step: 2.5 units with factor 4 give
            // antalllevert 10.
            if (evt.getPropertyName().equals("antall_enhet_levert")) linje.setAntalllevert(linje.getAntall_enhet_levert().multiply(linje.getEnhetsfaktor()));
            // The purchase accounting sum depends on these fields, so it is recalculated whenever
            // one of them changes.
            if (evt.getPropertyName().equals("rabattprosent") || evt.getPropertyName().equals("enhetspris") || evt.getPropertyName().equals("belop")  || evt.getPropertyName().equals("innkjop_regnskap_frakt")  || evt.getPropertyName().equals("innkjop_regnskap_toll")) {
                calcInnkjopSum(linje);
            }

            // Each id field below follows one pattern: an empty new value clears the name; an
            // existing id fills in its name; an unknown id falls back to the old value if that one
            // exists, otherwise the id is cleared.
            if (evt.getPropertyName().equals("selgerid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setSelgernavn(null);
                } else {
                    if (ExistUtils.doRecordExist((String)newValue, "selger")){
                        linje.setSelgernavn(RecordNameUtil.getSelgerNavn(linje.getSelgerid()));
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "selger")){
                            linje.setSelgerid((String) evt.getOldValue());
                        } else {
                            // Unlike the other id fields, the seller id is cleared to an empty
                            // string instead of null.
                            linje.setSelgerid("");
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("avdelingid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setAvdelingnavn(null);
                } else {
                    if (ExistUtils.doRecordExist((String)newValue, "avdeling")){
                        linje.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(linje.getAvdelingid()));
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "avdeling")) {
                            linje.setAvdelingid((String) evt.getOldValue());
                        }else {
                            linje.setAvdelingid(null);
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("prosjektid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setProsjektnavn(null);
                } else {
                    if (ExistUtils.doRecordExist(linje.getProsjektid(), "prosjekt")){
                        linje.setProsjektnavn(RecordNameUtil.getProsjektNavn(linje.getProsjektid()));
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "prosjekt")) {
                            linje.setProsjektid((String) evt.getOldValue());
                        } else {
                            linje.setProsjektid(null);
                        }
                    }
                }

                // Any project change clears the section, because sections are looked up within a
                // project.
                linje.setAvsnittid(null);
            } else if (evt.getPropertyName().equals("dimensjon1id")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setDimensjon1navn(null);
                } else {
                    if (ExistUtils.doRecordExist((String)newValue, "dimensjon1")) {
                        linje.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(linje.getDimensjon1id()));

                        // A dimension one value can also set section and activity, but only when
                        // the line already has a project.
                        if (linje.getProsjektid() != null && !linje.getProsjektid().isEmpty()) {
                            setSectionAndActivityFromDimensionOne(evt, linje);
                        }
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "dimensjon1")) {
                            linje.setDimensjon1id((String) evt.getOldValue());
                        } else {
                            linje.setDimensjon1id(null);
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("dimensjon2id")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setDimensjon2navn(null);
                } else {
                    if(ExistUtils.doRecordExist((String)newValue, "dimensjon2")) {
                        linje.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(linje.getDimensjon2id()));
                    }else{
                        if(ExistUtils.doRecordExist((String) evt.getOldValue(), "dimensjon2")) {
                            linje.setDimensjon2id((String) evt.getOldValue());
                        } else {
                            linje.setDimensjon2id(null);
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("anleggsregisterid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setAnleggsregisternavn(null);
                } else {
                    if (ExistUtils.doRecordExist(linje.getAnleggsregisterid(), "anleggsregister")){
                        linje.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(linje.getAnleggsregisterid()));
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "anleggsregister")) {
                            linje.setAnleggsregisterid((String) evt.getOldValue());
                        } else {
                            linje.setAnleggsregisterid(null);
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("individid")) {
                Object newValue = evt.getNewValue();
                if(!isNullOrEmpty(newValue)){
                    if (ExistUtils.doRecordExist(linje.getIndividid(), "individ")){
                        System.err.println("Sette individnavn her!! Felt eksisterer ikke.");
                    } else {
                        if (ExistUtils.doRecordExist((String) evt.getOldValue(), "individ")) {
                            linje.setIndividid((String) evt.getOldValue());
                        } else {
                            linje.setIndividid(null);
                        }
                    }
                }
            } else if (evt.getPropertyName().equals("vareid")) {
                // A changed item refreshes the item's search name on the line.
                linje.setVaresokenavn(RecordNameUtil.getVareSokeNavn(linje.getVareid()));
            } else if (evt.getPropertyName().equals("avsnittid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setAvsnittnavn(null);
                } else {
                    // A section is only valid within the line's current project, so the check uses
                    // both ids.
                    if (ExistUtils.avsnittExists(linje.getProsjektid(), linje.getAvsnittid())){
                        linje.setAvsnittnavn(RecordNameUtil.getAvsnittName(linje.getAvsnittid(), linje.getProsjektid()));
                    } else {
                        if (ExistUtils.avsnittExists(linje.getProsjektid(), (String) evt.getOldValue())) {
                            linje.setAvsnittid((String) evt.getOldValue());
                        } else {
                            linje.setAvsnittid(null);
                        }
                    }
                }
                // Any section change clears the activity, since an activity is looked up under
                // project and section.
                linje.setAktivitetid(null);
            } else if (evt.getPropertyName().equals("aktivitetid")) {
                Object newValue = evt.getNewValue();
                if(isNullOrEmpty(newValue)){
                    linje.setAktivitetnavn(null);
                } else {
                    if (ExistUtils.aktivitetExists(linje.getProsjektid(), linje.getAvsnittid(), linje.getAktivitetid())) {
                        linje.setAktivitetnavn(RecordNameUtil.getAktivitetName(linje.getAktivitetid(), linje.getAvsnittid(), linje.getProsjektid()));
                    }else{
                        if (ExistUtils.aktivitetExists(linje.getProsjektid(), linje.getAvsnittid(), (String) evt.getOldValue())) {
                            linje.setAktivitetid((String) evt.getOldValue());
                        }else{
                            linje.setAktivitetid(null);
                        }
                    }
                }
            }
        }

        // After a fetch, a zero currency factor becomes one, then the currency amount, unit price
        // including VAT and sum including VAT are set; an exception is printed and not rethrown,
        // so the fetch still completes.
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            if (linje.getValutafaktor().compareTo(new BigDecimal("0")) == 0) {
                linje.setValutafaktor(new BigDecimal("1"));
            }
            try {
                OrdreUtils.setValutaBelopOnLinje(linje);
                OrdreUtils.setEnhetsprisInkMva(linje);
                OrdreUtils.setSumInkMva(linje);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pname.equals("valutafaktor")) {
            OrdreUtils.setValutaBelopOnLinje(linje);
        }

        if (hentet) {
            try {
                // Dimension, unit or ordered-quantity changes refresh the unit id, when a unit is
                // set, and recalculate via calcAktuell.
                if (pname.equals("hoyde") || pname.equals("bredde") || pname.equals("enhet") || pname.equals("nominelt_tillegg_bredde") || pname.equals("nominelt_tillegg_hoyde") || pname.equals("antallbestilt")) {
                    if (linje.getEnhet() != null && linje.getEnhet().length() != 0) {
                        EnhetUtil.setEnhetIdPaaLinje(linje);
                    }
                    OrdreLinjeUtils.calcAktuell(linje);
                }
                if (pname.equals("pefc")) {
                    linje.setOrginalHash("EDITED");
                }
                // Cost per sales unit is cost times factor at 6 decimals, for example 12.50 × 2 =
                // 25.000000; in timber mode a factor of -1 counts as one, as in the other factor
                // steps.
                if (pname.equals("kostpris") || pname.equals("enhetsfaktor")) {
                    if (linje.getKostpris().compareTo(BigDecimal.ZERO) == 0) {
                        linje.setVkostpris(BigDecimal.ZERO);
                    } else {
                        BigDecimal faktor = linje.getEnhetsfaktor();
                        if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                            faktor = BigDecimal.ONE;
                        linje.setVkostpris(linje.getKostpris().multiply(faktor).setScale(enhetdecimals, enhetRounding));
                    }
                }
                if (pname.equals("vkostpris")) {
                    // The reverse conversion divides by the factor at 2 decimals: 25 / 2 = 12.50.
                    if (linje.getVkostpris().compareTo(BigDecimal.ZERO) == 0) {
                        linje.setKostpris(BigDecimal.ZERO);
                    } else {
                        BigDecimal faktor = linje.getEnhetsfaktor();
                        if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                            faktor = BigDecimal.ONE;
                        linje.setKostpris(linje.getVkostpris().divide(faktor, 2, BigDecimal.ROUND_HALF_UP));
                    }
                }
                // Total quantity is the product of the three part quantities, for example 2 × 3 ×
                // 4 = 24.000.
                if (pname.equals("antall_1") || pname.equals("antall_2") || pname.equals("antall_3")) {
                    linje.setAntall(linje.getAntall_1().multiply(linje.getAntall_2().multiply(linje.getAntall_3())).setScale(3, BigDecimal.ROUND_HALF_UP));
                }

                // An edited total goes back into the first part: 24 / 3 = 8.000, then / 4 = 2.000.
                if (pname.equals("antall")) {
                    BigDecimal antall = linje.getAntall().divide(linje.getAntall_2(), 3, BigDecimal.ROUND_HALF_UP).divide(linje.getAntall_3(), 3, BigDecimal.ROUND_HALF_UP).setScale(3, BigDecimal.ROUND_HALF_UP);
                    linje.setAntall_1(antall);
                }

                // Ordered quantity is total times factor at 3 decimals, for example 24 × 0.5 =
                // 12.000.
                if (pname.equals("antall") || pname.equals("enhetsfaktor")) {
                    BigDecimal faktor = linje.getEnhetsfaktor();
                    if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                        faktor = BigDecimal.ONE;
                    linje.setAntallbestilt(linje.getAntall().multiply(faktor).setScale(3, BigDecimal.ROUND_HALF_UP));
                }

                if (pname.equalsIgnoreCase("venhetid")) {
                    // Choosing a unit copies its unit id and factor onto the line; the new value
                    // must be an Integer.
                    v_enhetObject u = UnitUtil.getUnit((Integer) evt.getNewValue());
                    linje.setEnhet(u.getEnhetid());
                    linje.setEnhetsfaktor(u.getFaktor());
                }
                if (pname.equalsIgnoreCase("enhetspris")) {
                    BigDecimal faktor = linje.getEnhetsfaktor();
                    if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                        faktor = BigDecimal.ONE;
                    // Sales unit price is unit price times factor, for example 10 × 2 = 20.000000.
                    linje.setSalgsenhetspris(linje.getEnhetspris().multiply(faktor).setScale(enhetdecimals, enhetRounding));
                }
                // Ordered quantity is only turned back into a total when the total is still zero:
                // 12 / 0.5 = 24.000.
                if (pname.equalsIgnoreCase("antallbestilt") && linje.getAntall().compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal faktor = linje.getEnhetsfaktor();
                    if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                        faktor = BigDecimal.ONE;
                    linje.setAntall(linje.getAntallbestilt().divide(faktor, 3, BigDecimal.ROUND_HALF_UP));
                }
                if (pname.equalsIgnoreCase("enhetsfaktor")) {
                    BigDecimal faktor = linje.getEnhetsfaktor();
                    if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                        faktor = BigDecimal.ONE;
                    linje.setSalgsenhetspris(linje.getEnhetspris().multiply(faktor).setScale(enhetdecimals, enhetRounding));
                }
                if (pname.equalsIgnoreCase("salgsenhetspris")) {
                    BigDecimal faktor = linje.getEnhetsfaktor();
                    if (Workbench.isTrelast() && faktor.compareTo(new BigDecimal("-1")) == 0)
                        faktor = BigDecimal.ONE;
                    // Sales unit price divided by the factor at 6 decimals gives the unit price,
                    // and the price including VAT follows.
                    linje.setEnhetspris(linje.getSalgsenhetspris().divide(faktor, 6, BigDecimal.ROUND_HALF_UP));
                    OrdreUtils.setEnhetsprisInkMva(linje);
                }

                if (pname.equalsIgnoreCase("leverandorid")) {
                    linje.setLeverandornavn(RecordNameUtil.getLeverandorNavn(linje.getLeverandorid()));
                } else if (pname.equals("belopeksrabatt")) {
                    // Currency amount excluding discount is the amount divided by the currency
                    // factor at 2 decimals, for example 850 / 8.5 = 100.00.
                    if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) != 0) {
                        linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
                    }
                } else if (pname.equals("salgsenhetspris")) {
                    // enhetspris is read before the currency updates and written back afterwards,
                    // so this branch leaves it at the value it had on entry.
                    BigDecimal b = linje.getEnhetspris();
                    // A positive factor is used as it is; a zero factor is first set to one; a
                    // negative factor is divided by unchanged.
                    if (linje.getValutafaktor().compareTo(new BigDecimal("0")) == 1) {
                        linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), enhetdecimals, BigDecimal.ROUND_HALF_UP));
                    } else {
                        if (linje.getValutafaktor().compareTo(new BigDecimal("0")) == 0) {
                            linje.setValutafaktor(new BigDecimal("1"));
                        }
                        linje.setVenhetspris(linje.getSalgsenhetspris().divide(linje.getValutafaktor(), enhetdecimals, BigDecimal.ROUND_HALF_UP));
                    }
                    linje.setVbelopeksrabatt(linje.getBelopeksrabatt().divide(linje.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
                    linje.setEnhetspris(b);
                } else if (pname.equals("vbelopeksrabatt")) {
                    OrdreUtils.setSumInkMva(linje);
                } else if (pname.equals("venhetspris")) {
                    // Sales unit price is the currency unit price times the currency factor, for
                    // example 10 × 8.5 = 85.000000.
                    linje.setSalgsenhetspris(linje.getVenhetspris().multiply(linje.getValutafaktor()).setScale(linjeListener.enhetdecimals, BigDecimal.ROUND_HALF_UP).setScale(linjeListener.enhetdecimals, BigDecimal.ROUND_HALF_UP));
                } else if (pname.equals("venhetspris") || pname.equals("mvaprosent")) {
                    OrdreUtils.setEnhetsprisInkMva(linje);
                } else if (pname.equals("venhetsprisinkmva")) {
                    setEnhetsprisEndringMvaPris(linje);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any of these fields affects the line totals, so they are recalculated after the
            // steps above.
            if (pname.equals("venhetid") || pname.equals("antallbestilt") || pname.equals("antall") || pname.equals("rabattkr") || pname.equals("paaslagprosent") || pname.equals("rabattprosent2") || pname.equals("rabattprosent") || pname.equals("enhetspris") || pname.equals("vareid") || pname.equals("mvakodeid") || pname.equals("mvaprosent") || pname.equals("kostpris") || pname.equals("fakturarabattprosent")) {
                OrdreUtils.calcLinjeSummer(linje);
            }
        }
        // Stock control stays on only when the line has stock control and a positive ordered
        // quantity; a zero or negative quantity turns it off.
        if (pname.equals("antallbestilt") || pname.equals("lagerstyring") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            if (linje.getLagerstyring() == false) {
                linje.setLagerstyring2(false);
            } else {
                if (linje.getAntallbestilt().compareTo(new BigDecimal("0")) != 1) {
                    linje.setLagerstyring2(false);
                } else {
                    linje.setLagerstyring2(true);
                }
            }
        }
    }

    private void setEnhetsprisEndringMvaPris(linjeObject o) {
        // Removes VAT from a price that includes it: 125 with 25 percent gives 125 × 100 / 125 =
        // 100.000000.
        BigDecimal p = o.getVenhetsprisinkmva().multiply(new BigDecimal("100")).divide(new BigDecimal(100).add(o.getMvaprosent()), 6, BigDecimal.ROUND_HALF_UP);
        o.setSalgsenhetspris(p);
    }

    /**
     * Set correct section and activity when settings project structure from dimension one
     */
    private void setSectionAndActivityFromDimensionOne(PropertyChangeEvent evt, linjeObject linje) {
        // Does nothing unless the project options take the project structure from dimension one.
        if(ProjectOptionsPage.isProjectStructureFromDimensionOne() == false){
            return;
        }
        final String prosjektid = linje.getProsjektid();

        if(prosjektid != null && prosjektid.isEmpty() == false) {
            final String newValue = (String) evt.getNewValue();
            if(newValue != null && newValue.isEmpty() == false){

                // Format: Dimension one can be A : B where A = section and B = activity.
                String[] split = newValue.split(":", 2);
                // The split keeps everything after the first colon together, so "100:20" gives
                // section "100" and activity "20", and "100:20:5" gives activity "20:5".
                final String possibleSection = split[0];

                /* Try set section if dimension is a section */
                jData sql = new jData();
                try {
                    sql.query("select 1 from avsnitt "
                            + "where avsnittid = '" + sqlString(possibleSection) + "' and prosjektid = '" + sqlString(prosjektid) + "'");

                    // The section is set only if it exists in the line's project, and the activity
                    // is tried only after the section matched.
                    if(sql.gotoFirst()) {
                        System.out.println("setter!");
                        linje.setAvsnittid(possibleSection);

                        /* Set activity if second part of dimension was an activity */
                        if(split.length > 1){
                            final String possibleActivity = split[1];
                            // The activity must exist under the same project and section;
                            // otherwise the line keeps the activity it had.
                            sql.query("select 1 from aktivitet "
                                    + "where avsnittid = '" + sqlString(possibleSection) + "' and prosjektid = '" + sqlString(prosjektid) + "' "
                                    + "and aktivitetid ='" + sqlString(possibleActivity) + "'");

                            if(sql.gotoFirst()){
                                linje.setAktivitetid(possibleActivity);
                            }
                        }
                    }
                }finally {
                    sql.close();
                }
            }
        }
    }

    // Escapes single quotes for use inside a quoted SQL literal
    private static String sqlString(String s) {
        // Doubling each quote keeps the value inside its quoted literal, for example O'Brien
        // becomes O''Brien.
        return s == null ? null : s.replace("'", "''");
    }

    private static void calcInnkjopSum(linjeObject l) {
        // Sum of the currency amount excluding discount, duty and freight, for example 100 + 10 +
        // 5 = 115.
        l.setInnkjop_regnskap_sum(l.getVbelopeksrabatt().add(l.getInnkjop_regnskap_toll().add(l.getInnkjop_regnskap_frakt())));
    }
}
