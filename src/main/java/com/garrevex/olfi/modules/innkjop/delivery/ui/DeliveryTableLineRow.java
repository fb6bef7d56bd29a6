/*
 * Flattens an order head and one of its lines into a single linjeObject, so that both can be shown
 * as one table row. Head values are copied by reflection into the matching private fields declared
 * here, and a few inherited line amounts are then set from head totals. Line values are copied
 * after that with BeanUtils, through properties with matching names. grouping1 and grouping2 hold
 * labels built in the constructor, and the quantity reserved in this delivery is stored alongside
 * them. Either source may be null; its part of the copy is then skipped and its label stays null.
 */
package com.garrevex.olfi.modules.innkjop.delivery.ui;

import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class DeliveryTableLineRow extends linjeObject {

    /**
     * The head and line the row was built from, kept as given; the reflective copy skips them by
     * name.
     */
    public final hodeObject headSource;
    public final linjeObject lineSource;
    //hode
    private String ordretypenavn,
            navn, adresse1, adresse2, adresse3,
            postnrid, poststed, land, land_kode, edilokasjon,
            levertnavn, levertadresse1, levertadresse2, levertadresse3,
            levertpostnrid, levertpoststed, levertland, levertland_kode, levertedilokasjon,
            hentenavn, henteadresse1, henteadresse2, henteadresse3,
            hentepostnrid, hentepoststed, hentetland_kode, hentetland, hentetedilokasjon,
            ordreutskriftkode, kundensref, vaaresref,
            annenref1, annenref2, rekvirentnavn,
            telefon, mobil, epost, fax,
            grouping1, grouping2,
            bestiltavnavn;
    /**
     * The int fields default to 0, and the string fields above to null, whenever the head is null
     * or has no field of the same name.
     */
    private int ordrenr, bestiltavid,
            kundeid, leveringsgrad,
            levertkundeid,
            hentekundeid;
    /**
     * Head amounts and quantities copied by reflection; they stay null when no head is given.
     */
    private BigDecimal antbest, antlev, antreservert, antreservertinnkjop,
            belopkontant, belopkort, delfakturert, belopeks, fakturabelop;
    private Date ordredato;
    /**
     * These booleans stay false unless they are copied from a head field of the same name.
     */
    private boolean samlefaktura, dellevering, bekrlev, restordre;

    /**
     * Names the reflective head copy skips: the two source references, the two labels built
     * afterwards, the reserved quantity taken from the constructor argument, and this static set
     * itself, which getDeclaredFields also returns.
     */
    private static final Set<String> ignoredCopyFields = new HashSet(Arrays.asList("headSource", "lineSource", "grouping1", "grouping2", "ignoredCopyFields", "reserverdInThisDelivery"));

    /**
     * The quantity reserved in this delivery, supplied by the caller rather than read from either
     * source.
     */
    private BigDecimal reserverdInThisDelivery;

    /**
     * The order of steps matters: head fields first, then the head-derived line amounts, then the
     * line properties, then the reserved quantity, so each later step overwrites same-named values
     * set by an earlier one.
     */
    public DeliveryTableLineRow(hodeObject headSource, linjeObject lineSource, BigDecimal reserverdInThisDelivery) {
        this.headSource = headSource;
        this.lineSource = lineSource;
        if (headSource != null) {
            // Walks the fields declared on this row's runtime class and looks up each name among
            // the fields declared directly on headSource's runtime class. Inherited head fields
            // are not searched, and a name not found there is logged as NoSuchFieldException and
            // left at its default.
            for (Field f : this.getClass().getDeclaredFields()) {
                if (!ignoredCopyFields.contains(f.getName())) {
                    try {
                        Field field = headSource.getClass().getDeclaredField(f.getName());
                        // Both fields may be private, so access checks are turned off on each
                        // before the value is read from the head and written here; a type mismatch
                        // raises IllegalArgumentException, which is logged.
                        f.setAccessible(true);
                        field.setAccessible(true);
                        f.set(this, field.get(headSource));
                    } catch (NoSuchFieldException ex) {
                        Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (SecurityException ex) {
                        Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // These linjeObject setters put head totals into the line amount fields; the head's
            // fakturabelop and belopeks must be non-null, since subtract is called on them.
            setLagerid(headSource.getLagerid());
            setBelopinkmva(headSource.getFakturabelop());
            setBelopeksrabatt(headSource.getBelopeks());
            // The tax amount is the invoice total minus the ex amount: fakturabelop 1250.00 and
            // belopeks 1000.00 give belopmva 250.00, while belop and belopeksrabatt both take
            // 1000.00.
            setBelopmva(headSource.getFakturabelop().subtract(headSource.getBelopeks()));
            setBelop(headSource.getBelopeks());
            setRabattprosent(headSource.getRabattprosent());
            // The pattern groups thousands and always shows two decimals, using the default
            // locale's symbols; for example order 1001, customer 42 and total 1250.5 give
            // "Ordrenr: 1001: 42 - <navn> (1,250.50)" in an English locale.
            DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
            grouping1 = "Ordrenr: " + headSource.getOrdrenr() + ": " + headSource.getKundeid() + " - " + headSource.getNavn() + " (" + decimalFormat.format(headSource.getFakturabelop()) + ")";
        }
        if (lineSource != null) {
            try {
                System.out.println("ANTALL: " + lineSource.getAntall());
                // The listeners are read from the source line, and each linjeListener among them
                // has hentet cleared for the duration of the copy and set back afterwards; if the
                // copy throws, the flags are not set back, because restoring sits in the same try.
                PropertyChangeListener[] propertyChangeListeners = lineSource.getPropertyChangeListeners();
                for (PropertyChangeListener c : propertyChangeListeners) {
                    if (c != null && c instanceof linjeListener) {
                        ((linjeListener) c).hentet = false;
                    }
                }
                // Copies each property readable on the line and writable on this row, so when a
                // head was also given, a line property with the same name as an amount set from
                // the head above replaces that value.
                BeanUtils.copyProperties(this, lineSource);
                for (PropertyChangeListener c : propertyChangeListeners) {
                    if (c != null && c instanceof linjeListener) {
                        ((linjeListener) c).hentet = true;
                    }
                }
            } catch (IllegalAccessException ex) {
                Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(DeliveryTableLineRow.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Set only when there is a line source; without one grouping2 stays null.
            grouping2 = "Linjer";
        }
        // Assigned last, after both copies, so the constructor argument wins even if the line
        // exposes a property of the same name.
        this.reserverdInThisDelivery = reserverdInThisDelivery;

    }

    /**
     * Not filled from either source; only the constructor argument or the setter below changes it.
     */
    public BigDecimal getReserverdInThisDelivery() {
        return reserverdInThisDelivery;
    }

    public void setReserverdInThisDelivery(BigDecimal reserverdInThisDelivery) {
        this.reserverdInThisDelivery = reserverdInThisDelivery;
    }

    /**
     * Null when the row was built without a head; otherwise it holds the label built in the
     * constructor, which this setter can replace.
     */
    public String getGrouping1() {
        return grouping1;
    }

    public void setGrouping1(String grouping1) {
        this.grouping1 = grouping1;
    }

    /**
     * Holds "Linjer" when a line source was given, otherwise null.
     */
    public String getGrouping2() {
        return grouping2;
    }

    public void setGrouping2(String grouping2) {
        this.grouping2 = grouping2;
    }

    public String getOrdretypenavn() {
        return ordretypenavn;
    }

    public void setOrdretypenavn(String ordretypenavn) {
        this.ordretypenavn = ordretypenavn;
    }

    /**
     * Copied from the head field of the same name; it is 0 when there is no head.
     */
    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        this.ordrenr = ordrenr;
    }

    public BigDecimal getAntbest() {
        return antbest;
    }

    public void setAntbest(BigDecimal antbest) {
        this.antbest = antbest;
    }

    public BigDecimal getAntlev() {
        return antlev;
    }

    public void setAntlev(BigDecimal antlev) {
        this.antlev = antlev;
    }

    public BigDecimal getAntreservert() {
        return antreservert;
    }

    public void setAntreservert(BigDecimal antreservert) {
        this.antreservert = antreservert;
    }

    public BigDecimal getAntreservertinnkjop() {
        return antreservertinnkjop;
    }

    public void setAntreservertinnkjop(BigDecimal antreservertinnkjop) {
        this.antreservertinnkjop = antreservertinnkjop;
    }

    /**
     * An int like ordrenr, so a missing head value reads as 0 rather than null.
     */
    public int getLeveringsgrad() {
        return leveringsgrad;
    }

    public void setLeveringsgrad(int leveringsgrad) {
        this.leveringsgrad = leveringsgrad;
    }

    public int getBestiltavid() {
        return bestiltavid;
    }

    public void setBestiltavid(int bestiltavid) {
        this.bestiltavid = bestiltavid;
    }

    public String getBestiltavnavn() {
        return bestiltavnavn;
    }

    public void setBestiltavnavn(String bestiltavnavn) {
        this.bestiltavnavn = bestiltavnavn;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    public String getAdresse3() {
        return adresse3;
    }

    public void setAdresse3(String adresse3) {
        this.adresse3 = adresse3;
    }

    public String getPostnrid() {
        return postnrid;
    }

    public void setPostnrid(String postnrid) {
        this.postnrid = postnrid;
    }

    public String getPoststed() {
        return poststed;
    }

    public void setPoststed(String poststed) {
        this.poststed = poststed;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public String getLand_kode() {
        return land_kode;
    }

    public void setLand_kode(String land_kode) {
        this.land_kode = land_kode;
    }

    public String getEdilokasjon() {
        return edilokasjon;
    }

    public void setEdilokasjon(String edilokasjon) {
        this.edilokasjon = edilokasjon;
    }

    public int getLevertkundeid() {
        return levertkundeid;
    }

    public void setLevertkundeid(int levertkundeid) {
        this.levertkundeid = levertkundeid;
    }

    public String getLevertnavn() {
        return levertnavn;
    }

    public void setLevertnavn(String levertnavn) {
        this.levertnavn = levertnavn;
    }

    public String getLevertadresse1() {
        return levertadresse1;
    }

    public void setLevertadresse1(String levertadresse1) {
        this.levertadresse1 = levertadresse1;
    }

    public String getLevertadresse2() {
        return levertadresse2;
    }

    public void setLevertadresse2(String levertadresse2) {
        this.levertadresse2 = levertadresse2;
    }

    public String getLevertadresse3() {
        return levertadresse3;
    }

    public void setLevertadresse3(String levertadresse3) {
        this.levertadresse3 = levertadresse3;
    }

    public String getLevertpostnrid() {
        return levertpostnrid;
    }

    public void setLevertpostnrid(String levertpostnrid) {
        this.levertpostnrid = levertpostnrid;
    }

    public String getLevertpoststed() {
        return levertpoststed;
    }

    public void setLevertpoststed(String levertpoststed) {
        this.levertpoststed = levertpoststed;
    }

    public String getLevertland() {
        return levertland;
    }

    public void setLevertland(String levertland) {
        this.levertland = levertland;
    }

    public String getLevertland_kode() {
        return levertland_kode;
    }

    public void setLevertland_kode(String levertland_kode) {
        this.levertland_kode = levertland_kode;
    }

    public String getLevertedilokasjon() {
        return levertedilokasjon;
    }

    public void setLevertedilokasjon(String levertedilokasjon) {
        this.levertedilokasjon = levertedilokasjon;
    }

    public int getHentekundeid() {
        return hentekundeid;
    }

    public void setHentekundeid(int hentekundeid) {
        this.hentekundeid = hentekundeid;
    }

    public String getHentenavn() {
        return hentenavn;
    }

    public void setHentenavn(String hentenavn) {
        this.hentenavn = hentenavn;
    }

    public String getHenteadresse1() {
        return henteadresse1;
    }

    public void setHenteadresse1(String henteadresse1) {
        this.henteadresse1 = henteadresse1;
    }

    public String getHenteadresse2() {
        return henteadresse2;
    }

    public void setHenteadresse2(String henteadresse2) {
        this.henteadresse2 = henteadresse2;
    }

    public String getHenteadresse3() {
        return henteadresse3;
    }

    public void setHenteadresse3(String henteadresse3) {
        this.henteadresse3 = henteadresse3;
    }

    public String getHentepostnrid() {
        return hentepostnrid;
    }

    public void setHentepostnrid(String hentepostnrid) {
        this.hentepostnrid = hentepostnrid;
    }

    public String getHentepoststed() {
        return hentepoststed;
    }

    public void setHentepoststed(String hentepoststed) {
        this.hentepoststed = hentepoststed;
    }

    public String getHentetland_kode() {
        return hentetland_kode;
    }

    public void setHentetland_kode(String hentetland_kode) {
        this.hentetland_kode = hentetland_kode;
    }

    public String getHentetland() {
        return hentetland;
    }

    public void setHentetland(String hentetland) {
        this.hentetland = hentetland;
    }

    public String getHentetedilokasjon() {
        return hentetedilokasjon;
    }

    public void setHentetedilokasjon(String hentetedilokasjon) {
        this.hentetedilokasjon = hentetedilokasjon;
    }

    /**
     * Null when no head was given or the head declares no ordredato field.
     */
    public Date getOrdredato() {
        return ordredato;
    }

    public void setOrdredato(Date ordredato) {
        this.ordredato = ordredato;
    }

    public String getOrdreutskriftkode() {
        return ordreutskriftkode;
    }

    public void setOrdreutskriftkode(String ordreutskriftkode) {
        this.ordreutskriftkode = ordreutskriftkode;
    }

    /**
     * False unless it was copied from the head.
     */
    public boolean isBekrlev() {
        return bekrlev;
    }

    public void setBekrlev(boolean bekrlev) {
        this.bekrlev = bekrlev;
    }

    public String getKundensref() {
        return kundensref;
    }

    public void setKundensref(String kundensref) {
        this.kundensref = kundensref;
    }

    public String getVaaresref() {
        return vaaresref;
    }

    public void setVaaresref(String vaaresref) {
        this.vaaresref = vaaresref;
    }

    public String getAnnenref1() {
        return annenref1;
    }

    public void setAnnenref1(String annenref1) {
        this.annenref1 = annenref1;
    }

    public String getAnnenref2() {
        return annenref2;
    }

    public void setAnnenref2(String annenref2) {
        this.annenref2 = annenref2;
    }

    public String getRekvirentnavn() {
        return rekvirentnavn;
    }

    public void setRekvirentnavn(String rekvirentnavn) {
        this.rekvirentnavn = rekvirentnavn;
    }

    public boolean isSamlefaktura() {
        return samlefaktura;
    }

    public void setSamlefaktura(boolean samlefaktura) {
        this.samlefaktura = samlefaktura;
    }

    public boolean isDellevering() {
        return dellevering;
    }

    public void setDellevering(boolean dellevering) {
        this.dellevering = dellevering;
    }

    public boolean isRestordre() {
        return restordre;
    }

    public void setRestordre(boolean restordre) {
        this.restordre = restordre;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getMobil() {
        return mobil;
    }

    public void setMobil(String mobil) {
        this.mobil = mobil;
    }

    public String getEpost() {
        return epost;
    }

    public void setEpost(String epost) {
        this.epost = epost;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public BigDecimal getBelopkontant() {
        return belopkontant;
    }

    public void setBelopkontant(BigDecimal belopkontant) {
        this.belopkontant = belopkontant;
    }

    public BigDecimal getBelopkort() {
        return belopkort;
    }

    public void setBelopkort(BigDecimal belopkort) {
        this.belopkort = belopkort;
    }

    public BigDecimal getDelfakturert() {
        return delfakturert;
    }

    public void setDelfakturert(BigDecimal delfakturert) {
        this.delfakturert = delfakturert;
    }

    /**
     * Holds the head's belopeks copied by reflection; the constructor reads the head's getter, not
     * this field, when it sets the line amounts.
     */
    public BigDecimal getBelopeks() {
        return belopeks;
    }

    public void setBelopeks(BigDecimal belopeks) {
        this.belopeks = belopeks;
    }

    /**
     * The copied head invoice total, kept apart from the inherited belopinkmva, which the
     * constructor sets from headSource.getFakturabelop().
     */
    public BigDecimal getFakturabelop() {
        return fakturabelop;
    }

    public void setFakturabelop(BigDecimal fakturabelop) {
        this.fakturabelop = fakturabelop;
    }

}
