/*
 * Combines one order line and one head into a single linjeObject for a delivery-date confirmation.
 * Alongside it keeps the previous and new delivery dates, the day gap between them, a customer
 * label, an include flag and a list of export jobs. The constructor copies the source line's bean
 * properties onto itself while a throwaway head is in place. It then swaps in the caller's head
 * and derives dayDifference and customerIdAndName from the dates and that head. After construction
 * most accessors read or write the shared head, so its state is visible to every line built with
 * it and to anyone else holding it.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * A line view that pairs an order line with its head, for showing a change of delivery date. It is
 * a linjeObject, but every property below that has a head counterpart is read from and written to
 * the head, not to this object's own inherited fields. So key, table, dates, amounts and customer
 * data seen through this object are always the head's.
 */
public class DeliveryDateOrderConfirmationLine extends linjeObject {

    /**
     * Starts true. Only setInclude changes it.
     */
    private boolean include = true;

    /**
     * May be null. In that case dayDifference becomes -1.
     */
    private final Date lastDeliveryDate;

    /**
     * May be null. In that case dayDifference becomes -1.
     */
    private final Date newDeliveryDate;

    /**
     * Kept as the same instance that was passed in. Its properties are copied onto this object
     * once, in the constructor, and later changes to source are not mirrored.
     */
    public final linjeObject source;

    /**
     * Every delegating getter and setter dereferences this. It must be non-null from the
     * constructor on; during the property copy it is a head of the copy's own.
     */
    private hodeObject head;

    /**
     * Read on each call of getJobsAsString, so changes the caller makes to this list show up
     * there.
     */
    private final List<ExportJob> jobs;

    /**
     * Holds the DateUtil day count between the two delivery dates, or -1 when either date was
     * null. setDayDifference can later store any int, including -1, so a value of -1 alone does
     * not prove that a date was missing.
     */
    private int dayDifference;

    /**
     * A text snapshot of the head's kundeid and navn taken once in the constructor. It is not
     * rebuilt when the head changes, so it can drift from getKundeid and getNavn.
     */
    private String customerIdAndName;

    /**
     * BeanUtils.copyProperties calls this object's setters, and most of them are overridden to
     * write into head. The copy therefore runs against a head of its own, so a property that both
     * line and head have does not write the line's value into the shared head object.
     */
    public DeliveryDateOrderConfirmationLine(Date lastDeliveryDate, Date newDeliveryDate, linjeObject source, hodeObject head, List<ExportJob> jobs) {
        // The Date references are kept as passed. dayDifference is computed once below, so later
        // changes the caller makes to these Date objects do not update it.
        this.lastDeliveryDate = lastDeliveryDate;
        this.newDeliveryDate = newDeliveryDate;
        this.source = source;
        // Every head-delegating setter that copyProperties calls writes into this temporary head.
        // It is dropped at the swap below, so those values from source reach neither this line nor
        // the caller's head.
        this.head = new hodeObject();
        // The list is stored as given. A null list is accepted here and only fails later, with a
        // NullPointerException, when getJobsAsString calls toArray on it.
        this.jobs = jobs;
        // Both dayDifference and customerIdAndName are assigned after this block. Any value the
        // copy might write into them through their setters is therefore overwritten.
        try {
            // Copies every readable property of source onto a writable property of this. Failures
            // are only logged, so construction goes on with whatever was copied before the error.
            BeanUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            // Logging and carrying on keeps one bad property from stopping the whole confirmation
            // line being built.
            Logger.getLogger(DeliveryDateOrderConfirmationLine.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            // InvocationTargetException wraps an exception thrown inside one of the getters or
            // setters that BeanUtils invoked. Unchecked exceptions from the copy are not caught by
            // either branch and leave the constructor.
            Logger.getLogger(DeliveryDateOrderConfirmationLine.class.getName()).log(Level.SEVERE, null, ex);
        }
        // From here on every delegating accessor uses the caller's head. The argument is not
        // checked, and a null head makes the head.getKundeid() call just below throw
        // NullPointerException, so construction needs a non-null head.
        this.head = head;

        // -1 marks that one of the delivery dates is missing
        if (lastDeliveryDate != null && newDeliveryDate != null) {
            // Only computed when both dates exist. Example: last 10th, new 14th of the same month
            // gives the day count DateUtil reports between them.
            this.dayDifference = DateUtil.calculateDaysBetween(lastDeliveryDate, newDeliveryDate);
        } else {
            // Example: lastDeliveryDate set and newDeliveryDate null lands here. The non-null date
            // stays in its field but is not used for any count.
            this.dayDifference = -1;
        }

        // Fixed at construction. Later calls to setKundeid or setNavn do not update it. Example:
        // kundeid 1042 and navn "Store A" give "1042 - Store A". A null name shows as "null".
        this.customerIdAndName = head.getKundeid() + " - " + head.getNavn();
    }

    /**
     * Same instance as the public field source.
     */
    public linjeObject getSource() {
        return source;
    }

    /**
     * Returns the shared head. Changes made through it are also seen by this object's delegating
     * getters.
     */
    public hodeObject getHead() {
        return head;
    }    

    /**
     * Joins the job names with ", " in list order. Example: jobs named "A" and "B" give "A, B". An
     * empty list gives "".
     */
    public String getJobsAsString() {
        // Starts with room for 100 characters. A longer list of names just grows the builder.
        StringBuilder stringBuilder = new StringBuilder(100);
        // The list is turned into an array on every pass. The length is taken once at the start.
        for (int i = 0, length = jobs.toArray().length; i < length; i++) {
            // Each element is cast to ExportJob. A null element throws NullPointerException at
            // getName, and a null name is appended as the text "null".
            stringBuilder.append(((ExportJob) jobs.toArray()[i]).getName());
            stringBuilder.append(", ");
        }
        // The string is taken before the length check, so the empty case returns it directly
        // without calling substring.
        String returnString = stringBuilder.toString();
        // drop the trailing ", " separator
        if(stringBuilder.length() > 0) {
            // Cuts off the last two characters, the ", " added after the final name. This is only
            // done when at least one job was appended, because an empty builder has nothing to
            // cut.
            return returnString.substring(0, returnString.length()-2);
        } else {
            // Reached only for an empty job list. Each appended job adds at least the
            // two-character separator, so a non-empty list always takes the branch above.
            return returnString;
        }        
    }

    /**
     * Returns -1 when a delivery date was missing at construction, or the value given to
     * setDayDifference.
     */
    public int getDayDifference() {
        return dayDifference;
    }

    /**
     * Overrides the value computed in the constructor. The delivery dates themselves are not
     * changed.
     */
    public void setDayDifference(int dayDifference) {
        this.dayDifference = dayDifference;
    }

    /**
     * Returns the label fixed in the constructor or the last value given to setCustomerIdAndName.
     * The constructor's concatenation never yields null, so null is possible only after
     * setCustomerIdAndName(null).
     */
    public String getCustomerIdAndName() {
        return customerIdAndName;
    }

    /**
     * Replaces the text built in the constructor. Head data is not changed.
     */
    public void setCustomerIdAndName(String customerIdAndName) {
        this.customerIdAndName = customerIdAndName;
    }

    /**
     * Reports the flag last set by setInclude, or true for a new line. Nothing in this class reads
     * it, so what it controls is decided by callers.
     */
    public boolean isInclude() {
        return include;
    }

    /**
     * Touches only this line's own field. Neither the shared head nor other lines built with the
     * same head are affected.
     */
    public void setInclude(boolean include) {
        this.include = include;
    }    
    
    /**
     * Writes the head's key rather than this line's own. A save through this object therefore aims
     * at the head's record.
     */
    @Override
    public void setDbkey(String dbkey) {
        // During the constructor copy, the source line's dbkey was written into the temporary head
        // and discarded. The key stored through this method is the first one this object puts on
        // the shared head.
        head.setDbkey(dbkey);
    }

    /**
     * Identity comes from the head, so two lines that share a head report the same key.
     */
    @Override
    public String getKey() {
        return head.getKey();
    }

    /**
     * Read from the head, matching setDbkey above.
     */
    @Override
    public String getDbkey() {
        return head.getDbkey();
    }

    /**
     * Reports the head's table, not an order-line table.
     */
    @Override
    public String getTable() {
        return head.getTable();
    }

    /**
     * From here on, each accessor pair passes straight through to the same-named property on head.
     * Setting a value through a line changes it for every other line built with the same head
     * instance.
     */
    public void setVbelopeks(BigDecimal vbelopeks) {
        // The BigDecimal goes to the head exactly as given. This class does no scaling, rounding
        // or null check on amounts.
        head.setVbelopeks(vbelopeks);
    }

    public BigDecimal getVbelopeks() {
        return head.getVbelopeks();
    }

    public void setOrdretypenavn(String ordretypenavn) {
        head.setOrdretypenavn(ordretypenavn);
    }

    public String getOrdretypenavn() {
        return head.getOrdretypenavn();
    }

    public void setValutanavn(String valutanavn) {
        head.setValutanavn(valutanavn);
    }

    public String getValutanavn() {
        return head.getValutanavn();
    }

    public void setDb(BigDecimal db) {
        head.setDb(db);
    }

    public BigDecimal getDb() {
        return head.getDb();
    }

    @Override
    public void setDg(BigDecimal dg) {
        // This overrides linjeObject, so code that holds this object as a plain linjeObject also
        // gets the head's dg. The source line's dg was read during the constructor copy but landed
        // in the discarded head.
        head.setDg(dg);
    }

    @Override
    public BigDecimal getDg() {
        return head.getDg();
    }

    public void setLagernavn(String lagernavn) {
        head.setLagernavn(lagernavn);
    }

    public String getLagernavn() {
        return head.getLagernavn();
    }

    public void setBetalingsmaatenavn(String betalingsmaatenavn) {
        head.setBetalingsmaatenavn(betalingsmaatenavn);
    }

    public String getBetalingsmaatenavn() {
        return head.getBetalingsmaatenavn();
    }

    public void setAntbest(BigDecimal antbest) {
        head.setAntbest(antbest);
    }

    public BigDecimal getAntbest() {
        return head.getAntbest();
    }

    public void setAntlev(BigDecimal antlev) {
        head.setAntlev(antlev);
    }

    public BigDecimal getAntlev() {
        return head.getAntlev();
    }

    public void setMelding(int melding) {
        head.setMelding(melding);
    }

    public int getMelding() {
        return head.getMelding();
    }

    public void setAntreservert(BigDecimal antreservert) {
        head.setAntreservert(antreservert);
    }

    public BigDecimal getAntreservert() {
        return head.getAntreservert();
    }

    public void setAntreservertinnkjop(BigDecimal antreservertinnkjop) {
        head.setAntreservertinnkjop(antreservertinnkjop);
    }

    public BigDecimal getAntreservertinnkjop() {
        return head.getAntreservertinnkjop();
    }

    public void setPrisavtalenavn(String prisavtalenavn) {
        head.setPrisavtalenavn(prisavtalenavn);
    }

    public String getPrisavtalenavn() {
        return head.getPrisavtalenavn();
    }

    @Override
    public void setSelgernavn(String selgernavn) {
        // Overrides linjeObject. Example: a source line with selgernavn "X" and a shared head with
        // selgernavn "Y" give a line whose getSelgernavn returns "Y".
        head.setSelgernavn(selgernavn);
    }

    @Override
    public String getSelgernavn() {
        return head.getSelgernavn();
    }

    public void setRekvirentnavn(String rekvirentnavn) {
        head.setRekvirentnavn(rekvirentnavn);
    }

    public String getRekvirentnavn() {
        return head.getRekvirentnavn();
    }

    public void setSaksbehandlernavn(String saksbehandlernavn) {
        head.setSaksbehandlernavn(saksbehandlernavn);
    }

    public String getSaksbehandlernavn() {
        return head.getSaksbehandlernavn();
    }

    @Override
    public void setAvdelingnavn(String avdelingnavn) {
        // Overrides linjeObject. The source line's avdelingnavn went to the temporary head during
        // construction, so the value read back here is the shared head's.
        head.setAvdelingnavn(avdelingnavn);
    }

    @Override
    public String getAvdelingnavn() {
        return head.getAvdelingnavn();
    }

    @Override
    public void setProsjektnavn(String prosjektnavn) {
        // Overrides linjeObject. Setting it here also changes what any other line on the same head
        // returns from getProsjektnavn.
        head.setProsjektnavn(prosjektnavn);
    }

    @Override
    public String getProsjektnavn() {
        return head.getProsjektnavn();
    }

    @Override
    public void setDimensjon1navn(String dimensjon1navn) {
        // Overrides linjeObject. Like the other dimension accessors, it reads and writes only the
        // head and never this object's inherited field.
        head.setDimensjon1navn(dimensjon1navn);
    }

    @Override
    public String getDimensjon1navn() {
        return head.getDimensjon1navn();
    }

    @Override
    public void setDimensjon2navn(String dimensjon2navn) {
        // Overrides linjeObject. The second dimension name follows the same rule: the head's value
        // wins over the source line's.
        head.setDimensjon2navn(dimensjon2navn);
    }

    @Override
    public String getDimensjon2navn() {
        return head.getDimensjon2navn();
    }

    public void setBestiltavnavn(String bestiltavnavn) {
        head.setBestiltavnavn(bestiltavnavn);
    }

    public String getBestiltavnavn() {
        return head.getBestiltavnavn();
    }

    public void setLeveringsgrad(int leveringsgrad) {
        head.setLeveringsgrad(leveringsgrad);
    }

    public int getLeveringsgrad() {
        return head.getLeveringsgrad();
    }

    public void setBelopexdelfakturert(BigDecimal belopexdelfakturert) {
        head.setBelopexdelfakturert(belopexdelfakturert);
    }

    public BigDecimal getBelopexdelfakturert() {
        return head.getBelopexdelfakturert();
    }

    public void setReserveringsgrad(int reserveringsgrad) {
        head.setReserveringsgrad(reserveringsgrad);
    }

    public int getReserveringsgrad() {
        return head.getReserveringsgrad();
    }

    /**
     * The head id returned here is the head's own value. It is not a value copied from the source
     * line.
     */
    @Override
    public void setHodeid(int hodeid) {
        head.setHodeid(hodeid);
    }

    @Override
    public int getHodeid() {
        return head.getHodeid();
    }

    @Override
    public void setOrdretypeid(int ordretypeid) {
        // Overrides linjeObject. The source line's ordretypeid is not kept: the copy wrote it to
        // the discarded head, and this returns the shared head's value.
        head.setOrdretypeid(ordretypeid);
    }

    @Override
    public int getOrdretypeid() {
        return head.getOrdretypeid();
    }

    public void setOrdrenr(int ordrenr) {
        head.setOrdrenr(ordrenr);
    }

    public int getOrdrenr() {
        return head.getOrdrenr();
    }

    public void setFakturanr(int fakturanr) {
        head.setFakturanr(fakturanr);
    }

    public int getFakturanr() {
        return head.getFakturanr();
    }

    public void setLevfakturanr(String levfakturanr) {
        head.setLevfakturanr(levfakturanr);
    }

    public String getLevfakturanr() {
        return head.getLevfakturanr();
    }

    public void setFakturatype(String fakturatype) {
        head.setFakturatype(fakturatype);
    }

    public String getFakturatype() {
        return head.getFakturatype();
    }

    @Override
    public void setInnkjopsnr(int innkjopsnr) {
        // Overrides linjeObject. Example: source innkjopsnr 500 and head innkjopsnr 0 make
        // getInnkjopsnr return 0 after construction.
        head.setInnkjopsnr(innkjopsnr);
    }

    @Override
    public int getInnkjopsnr() {
        return head.getInnkjopsnr();
    }

    public void setTilbudsnr(int tilbudsnr) {
        head.setTilbudsnr(tilbudsnr);
    }

    public int getTilbudsnr() {
        return head.getTilbudsnr();
    }

    public void setBankkontoid(int bankkontoid) {
        head.setBankkontoid(bankkontoid);
    }

    public int getBankkontoid() {
        return head.getBankkontoid();
    }

    public void setBestiltavid(int bestiltavid) {
        head.setBestiltavid(bestiltavid);
    }

    public int getBestiltavid() {
        return head.getBestiltavid();
    }

    public void setKundeid(int kundeid) {
        // Changes the head's kundeid only. customerIdAndName keeps the number it was built with
        // until setCustomerIdAndName is called.
        head.setKundeid(kundeid);
    }

    public int getKundeid() {
        // As long as the head's kundeid has not changed since construction, this is the number
        // shown at the start of customerIdAndName.
        return head.getKundeid();
    }

    public void setFactoringknr(int factoringknr) {
        head.setFactoringknr(factoringknr);
    }

    public int getFactoringknr() {
        return head.getFactoringknr();
    }

    public void setNavn(String navn) {
        // Changes the head's navn only. The text after " - " in customerIdAndName stays as it was
        // when the line was constructed.
        head.setNavn(navn);
    }

    public String getNavn() {
        // Matches the name part of customerIdAndName only while the head's navn has not changed
        // since construction.
        return head.getNavn();
    }

    public void setAdresse1(String adresse1) {
        head.setAdresse1(adresse1);
    }

    public String getAdresse1() {
        return head.getAdresse1();
    }

    public void setAdresse2(String adresse2) {
        head.setAdresse2(adresse2);
    }

    public String getAdresse2() {
        return head.getAdresse2();
    }

    public void setAdresse3(String adresse3) {
        head.setAdresse3(adresse3);
    }

    public String getAdresse3() {
        return head.getAdresse3();
    }

    public void setPostnrid(String postnrid) {
        head.setPostnrid(postnrid);
    }

    public String getPostnrid() {
        return head.getPostnrid();
    }

    public void setPoststed(String poststed) {
        head.setPoststed(poststed);
    }

    public String getPoststed() {
        return head.getPoststed();
    }

    public void setLand(String land) {
        head.setLand(land);
    }

    public String getLand() {
        return head.getLand();
    }

    public void setLand_kode(String land_kode) {
        head.setLand_kode(land_kode);
    }

    public String getLand_kode() {
        return head.getLand_kode();
    }

    public void setEdilokasjon(String edilokasjon) {
        head.setEdilokasjon(edilokasjon);
    }

    public String getEdilokasjon() {
        return head.getEdilokasjon();
    }

    public void setKundetypeid(int kundetypeid) {
        head.setKundetypeid(kundetypeid);
    }

    public int getKundetypeid() {
        return head.getKundetypeid();
    }

    public void setLeveringsadrid(int leveringsadrid) {
        head.setLeveringsadrid(leveringsadrid);
    }

    public int getLeveringsadrid() {
        return head.getLeveringsadrid();
    }

    public void setLevertkundeid(int levertkundeid) {
        head.setLevertkundeid(levertkundeid);
    }

    public int getLevertkundeid() {
        return head.getLevertkundeid();
    }

    public void setLevertnavn(String levertnavn) {
        head.setLevertnavn(levertnavn);
    }

    public String getLevertnavn() {
        return head.getLevertnavn();
    }

    public void setLevertadresse1(String levertadresse1) {
        head.setLevertadresse1(levertadresse1);
    }

    public String getLevertadresse1() {
        return head.getLevertadresse1();
    }

    public void setLevertadresse2(String levertadresse2) {
        head.setLevertadresse2(levertadresse2);
    }

    public String getLevertadresse2() {
        return head.getLevertadresse2();
    }

    public void setLevertadresse3(String levertadresse3) {
        head.setLevertadresse3(levertadresse3);
    }

    public String getLevertadresse3() {
        return head.getLevertadresse3();
    }

    public void setLevertpostnrid(String levertpostnrid) {
        head.setLevertpostnrid(levertpostnrid);
    }

    public String getLevertpostnrid() {
        return head.getLevertpostnrid();
    }

    public void setLevertpoststed(String levertpoststed) {
        head.setLevertpoststed(levertpoststed);
    }

    public String getLevertpoststed() {
        return head.getLevertpoststed();
    }

    public void setLevertland(String levertland) {
        head.setLevertland(levertland);
    }

    public String getLevertland() {
        return head.getLevertland();
    }

    public void setLevertland_kode(String levertland_kode) {
        head.setLevertland_kode(levertland_kode);
    }

    public String getLevertland_kode() {
        return head.getLevertland_kode();
    }

    public void setLevertedilokasjon(String levertedilokasjon) {
        head.setLevertedilokasjon(levertedilokasjon);
    }

    public String getLevertedilokasjon() {
        return head.getLevertedilokasjon();
    }

    public void setHentekundeid(int hentekundeid) {
        head.setHentekundeid(hentekundeid);
    }

    public int getHentekundeid() {
        return head.getHentekundeid();
    }

    public void setHentenavn(String hentenavn) {
        head.setHentenavn(hentenavn);
    }

    public String getHentenavn() {
        return head.getHentenavn();
    }

    public void setHenteadresse1(String henteadresse1) {
        head.setHenteadresse1(henteadresse1);
    }

    public String getHenteadresse1() {
        return head.getHenteadresse1();
    }

    public void setHenteadresse2(String henteadresse2) {
        head.setHenteadresse2(henteadresse2);
    }

    public String getHenteadresse2() {
        return head.getHenteadresse2();
    }

    public void setHenteadresse3(String henteadresse3) {
        head.setHenteadresse3(henteadresse3);
    }

    public String getHenteadresse3() {
        return head.getHenteadresse3();
    }

    public void setHentepostnrid(String hentepostnrid) {
        head.setHentepostnrid(hentepostnrid);
    }

    public String getHentepostnrid() {
        return head.getHentepostnrid();
    }

    public void setHentepoststed(String hentepoststed) {
        head.setHentepoststed(hentepoststed);
    }

    public String getHentepoststed() {
        return head.getHentepoststed();
    }

    public void setHentetland_kode(String hentetland_kode) {
        head.setHentetland_kode(hentetland_kode);
    }

    public String getHentetland_kode() {
        return head.getHentetland_kode();
    }

    public void setHentetland(String hentetland) {
        head.setHentetland(hentetland);
    }

    public String getHentetland() {
        return head.getHentetland();
    }

    public void setHentetedilokasjon(String hentetedilokasjon) {
        head.setHentetedilokasjon(hentetedilokasjon);
    }

    public String getHentetedilokasjon() {
        return head.getHentetedilokasjon();
    }

    public void setOrdredato(Date ordredato) {
        head.setOrdredato(ordredato);
    }

    public Date getOrdredato() {
        return head.getOrdredato();
    }

    public void setOrdreutskriftkode(String ordreutskriftkode) {
        head.setOrdreutskriftkode(ordreutskriftkode);
    }

    public String getOrdreutskriftkode() {
        return head.getOrdreutskriftkode();
    }

    /**
     * The delivery date seen through this object is the head's. It can differ from
     * lastDeliveryDate and newDeliveryDate given to the constructor.
     */
    @Override
    public void setLeveringsdato(Date leveringsdato) {
        head.setLeveringsdato(leveringsdato);
    }

    @Override
    public Date getLeveringsdato() {
        // Example: a line built with newDeliveryDate on the 14th while the head still holds the
        // 10th returns the 10th here. dayDifference is still computed from the constructor dates.
        return head.getLeveringsdato();
    }

    public void setBekrlev(boolean bekrlev) {
        head.setBekrlev(bekrlev);
    }

    public boolean getBekrlev() {
        return head.getBekrlev();
    }

    public void setLevdatobekreftet(Date levdatobekreftet) {
        head.setLevdatobekreftet(levdatobekreftet);
    }

    public Date getLevdatobekreftet() {
        return head.getLevdatobekreftet();
    }

    @Override
    public void setLevdatoonsket(Date levdatoonsket) {
        // Overrides linjeObject. The source line's levdatoonsket was copied into the discarded
        // head, so this returns the shared head's date and not the line's.
        head.setLevdatoonsket(levdatoonsket);
    }

    @Override
    public Date getLevdatoonsket() {
        return head.getLevdatoonsket();
    }

    public void setFakturadato(Date fakturadato) {
        head.setFakturadato(fakturadato);
    }

    public Date getFakturadato() {
        return head.getFakturadato();
    }

    public void setForfallsdato(Date forfallsdato) {
        head.setForfallsdato(forfallsdato);
    }

    public Date getForfallsdato() {
        return head.getForfallsdato();
    }

    public void setInnkjopsutskriftkode(String innkjopsutskriftkode) {
        head.setInnkjopsutskriftkode(innkjopsutskriftkode);
    }

    public String getInnkjopsutskriftkode() {
        return head.getInnkjopsutskriftkode();
    }

    public void setBetalingsmateid(int betalingsmateid) {
        head.setBetalingsmateid(betalingsmateid);
    }

    public int getBetalingsmateid() {
        return head.getBetalingsmateid();
    }

    public void setBetalingsbetid(int betalingsbetid) {
        head.setBetalingsbetid(betalingsbetid);
    }

    public int getBetalingsbetid() {
        return head.getBetalingsbetid();
    }

    public void setBetalingstekst(String betalingstekst) {
        head.setBetalingstekst(betalingstekst);
    }

    public String getBetalingstekst() {
        return head.getBetalingstekst();
    }

    public void setLeveringsmateid(String leveringsmateid) {
        head.setLeveringsmateid(leveringsmateid);
    }

    public String getLeveringsmateid() {
        return head.getLeveringsmateid();
    }

    public void setLeveringsmatetekst(String leveringsmatetekst) {
        head.setLeveringsmatetekst(leveringsmatetekst);
    }

    public String getLeveringsmatetekst() {
        return head.getLeveringsmatetekst();
    }

    public void setLeveringsbetid(String leveringsbetid) {
        head.setLeveringsbetid(leveringsbetid);
    }

    public String getLeveringsbetid() {
        return head.getLeveringsbetid();
    }

    public void setLeveringsbettekst(String leveringsbettekst) {
        head.setLeveringsbettekst(leveringsbettekst);
    }

    public String getLeveringsbettekst() {
        return head.getLeveringsbettekst();
    }

    public void setKontaktpersid(int kontaktpersid) {
        head.setKontaktpersid(kontaktpersid);
    }

    public int getKontaktpersid() {
        return head.getKontaktpersid();
    }

    public void setKundensref(String kundensref) {
        head.setKundensref(kundensref);
    }

    public String getKundensref() {
        return head.getKundensref();
    }

    public void setVaaresref(String vaaresref) {
        head.setVaaresref(vaaresref);
    }

    public String getVaaresref() {
        return head.getVaaresref();
    }

    public void setAnnenref1(String annenref1) {
        head.setAnnenref1(annenref1);
    }

    public String getAnnenref1() {
        return head.getAnnenref1();
    }

    public void setAnnenref2(String annenref2) {
        head.setAnnenref2(annenref2);
    }

    public String getAnnenref2() {
        return head.getAnnenref2();
    }

    public void setPrisavtaleid(int prisavtaleid) {
        head.setPrisavtaleid(prisavtaleid);
    }

    public int getPrisavtaleid() {
        return head.getPrisavtaleid();
    }

    public void setMomskode(int momskode) {
        head.setMomskode(momskode);
    }

    public int getMomskode() {
        return head.getMomskode();
    }

    public void setMomskodefrakt(boolean momskodefrakt) {
        head.setMomskodefrakt(momskodefrakt);
    }

    public boolean getMomskodefrakt() {
        return head.getMomskodefrakt();
    }

    public void setLinjerabatt(BigDecimal linjerabatt) {
        head.setLinjerabatt(linjerabatt);
    }

    public BigDecimal getLinjerabatt() {
        return head.getLinjerabatt();
    }

    @Override
    public void setRabattprosent(BigDecimal rabattprosent) {
        // Overrides linjeObject. The percentage passes to the head as given, with no range check
        // here.
        head.setRabattprosent(rabattprosent);
    }

    @Override
    public BigDecimal getRabattprosent() {
        return head.getRabattprosent();
    }

    @Override
    public void setLagerid(int lagerid) {
        // Overrides linjeObject. Example: source lagerid 3 and shared head lagerid 7 make
        // getLagerid return 7, because the copied 3 went to the temporary head.
        head.setLagerid(lagerid);
    }

    @Override
    public int getLagerid() {
        return head.getLagerid();
    }

    @Override
    public void setSelgerid(String selgerid) {
        // Overrides linjeObject. Code that treats this object as a plain linjeObject sees the
        // head's selgerid.
        head.setSelgerid(selgerid);
    }

    @Override
    public String getSelgerid() {
        return head.getSelgerid();
    }

    @Override
    public void setAvdelingid(String avdelingid) {
        // Overrides linjeObject. Writes go to the shared head, so the new value also appears on
        // every other line built with that head.
        head.setAvdelingid(avdelingid);
    }

    @Override
    public String getAvdelingid() {
        return head.getAvdelingid();
    }

    @Override
    public void setProsjektid(String prosjektid) {
        // Overrides linjeObject. The source line's prosjektid is not preserved across
        // construction; only the shared head's value is visible.
        head.setProsjektid(prosjektid);
    }

    @Override
    public String getProsjektid() {
        return head.getProsjektid();
    }

    @Override
    public void setDimensjon1id(String dimensjon1id) {
        // Overrides linjeObject and pairs with setDimensjon1navn above; both the id and the name
        // come from the head.
        head.setDimensjon1id(dimensjon1id);
    }

    @Override
    public String getDimensjon1id() {
        return head.getDimensjon1id();
    }

    @Override
    public void setDimensjon2id(String dimensjon2id) {
        // Overrides linjeObject and pairs with setDimensjon2navn above; both the id and the name
        // come from the head.
        head.setDimensjon2id(dimensjon2id);
    }

    @Override
    public String getDimensjon2id() {
        return head.getDimensjon2id();
    }

    @Override
    public void setAnleggsregisterid(String anleggsregisterid) {
        // Overrides linjeObject. As with the other overridden ids, the value copied from source
        // was discarded with the temporary head.
        head.setAnleggsregisterid(anleggsregisterid);
    }

    @Override
    public String getAnleggsregisterid() {
        return head.getAnleggsregisterid();
    }

    public void setValutaid(String valutaid) {
        head.setValutaid(valutaid);
    }

    public String getValutaid() {
        return head.getValutaid();
    }

    public void setFraktbrevnr(int fraktbrevnr) {
        head.setFraktbrevnr(fraktbrevnr);
    }

    public int getFraktbrevnr() {
        return head.getFraktbrevnr();
    }

    public void setMotpostregnskap(String motpostregnskap) {
        head.setMotpostregnskap(motpostregnskap);
    }

    public String getMotpostregnskap() {
        return head.getMotpostregnskap();
    }

    public void setSamlefaktura(boolean samlefaktura) {
        head.setSamlefaktura(samlefaktura);
    }

    public boolean getSamlefaktura() {
        return head.getSamlefaktura();
    }

    public void setDellevering(boolean dellevering) {
        head.setDellevering(dellevering);
    }

    public boolean getDellevering() {
        return head.getDellevering();
    }

    public void setRestordre(boolean restordre) {
        head.setRestordre(restordre);
    }

    public boolean getRestordre() {
        return head.getRestordre();
    }

    public void setBruttovekt(BigDecimal bruttovekt) {
        head.setBruttovekt(bruttovekt);
    }

    public BigDecimal getBruttovekt() {
        return head.getBruttovekt();
    }

    public void setBruttovolum(BigDecimal bruttovolum) {
        head.setBruttovolum(bruttovolum);
    }

    public BigDecimal getBruttovolum() {
        return head.getBruttovolum();
    }

    public void setAntallkolli(int antallkolli) {
        head.setAntallkolli(antallkolli);
    }

    public int getAntallkolli() {
        return head.getAntallkolli();
    }

    public void setValutakurs(BigDecimal valutakurs) {
        // The rate passes to the head unchanged. Nothing in this class ties it to valutaid,
        // vfaktor or valutakursdato.
        head.setValutakurs(valutakurs);
    }

    public BigDecimal getValutakurs() {
        return head.getValutakurs();
    }

    public void setVfaktor(BigDecimal vfaktor) {
        head.setVfaktor(vfaktor);
    }

    public BigDecimal getVfaktor() {
        return head.getVfaktor();
    }

    public void setFremmedref(int fremmedref) {
        head.setFremmedref(fremmedref);
    }

    public int getFremmedref() {
        return head.getFremmedref();
    }

    public void setKidreferanse(String kidreferanse) {
        head.setKidreferanse(kidreferanse);
    }

    public String getKidreferanse() {
        return head.getKidreferanse();
    }

    public void setKlargjort(boolean klargjort) {
        head.setKlargjort(klargjort);
    }

    public boolean getKlargjort() {
        return head.getKlargjort();
    }

    public void setBelopkontant(BigDecimal belopkontant) {
        // Like the other amount setters, this hands the BigDecimal straight to the head; no total
        // or sum over amounts is kept here.
        head.setBelopkontant(belopkontant);
    }

    public BigDecimal getBelopkontant() {
        return head.getBelopkontant();
    }

    public void setBelopkort(BigDecimal belopkort) {
        head.setBelopkort(belopkort);
    }

    public BigDecimal getBelopkort() {
        return head.getBelopkort();
    }

    public void setDelfakturert(BigDecimal delfakturert) {
        head.setDelfakturert(delfakturert);
    }

    public BigDecimal getDelfakturert() {
        return head.getDelfakturert();
    }

    public void setBelopeks(BigDecimal belopeks) {
        head.setBelopeks(belopeks);
    }

    public BigDecimal getBelopeks() {
        return head.getBelopeks();
    }

    public void setFakturabelop(BigDecimal fakturabelop) {
        head.setFakturabelop(fakturabelop);
    }

    public BigDecimal getFakturabelop() {
        return head.getFakturabelop();
    }

    public void setValutakursdato(Date valutakursdato) {
        head.setValutakursdato(valutakursdato);
    }

    public Date getValutakursdato() {
        return head.getValutakursdato();
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        head.setValutaenhettype(valutaenhettype);
    }

    public boolean getValutaenhettype() {
        return head.getValutaenhettype();
    }

    public void setMyntenhet(String myntenhet) {
        head.setMyntenhet(myntenhet);
    }

    public String getMyntenhet() {
        return head.getMyntenhet();
    }

    public void setSynkes(boolean synkes) {
        head.setSynkes(synkes);
    }

    public boolean getSynkes() {
        return head.getSynkes();
    }

    public void setSynket(boolean synket) {
        head.setSynket(synket);
    }

    public boolean getSynket() {
        return head.getSynket();
    }

    public void setTelefon(String telefon) {
        head.setTelefon(telefon);
    }

    public String getTelefon() {
        return head.getTelefon();
    }

    public void setMobil(String mobil) {
        head.setMobil(mobil);
    }

    public String getMobil() {
        return head.getMobil();
    }

    public void setFastprisstatus(boolean fastprisstatus) {
        head.setFastprisstatus(fastprisstatus);
    }

    public boolean getFastprisstatus() {
        return head.getFastprisstatus();
    }

    public void setFastpristxt(String fastpristxt) {
        head.setFastpristxt(fastpristxt);
    }

    public String getFastpristxt() {
        return head.getFastpristxt();
    }

    public void setFastpris(BigDecimal fastpris) {
        head.setFastpris(fastpris);
    }

    public BigDecimal getFastpris() {
        return head.getFastpris();
    }

    public void setAvsluttet(boolean avsluttet) {
        head.setAvsluttet(avsluttet);
    }

    public boolean getAvsluttet() {
        return head.getAvsluttet();
    }

    public void setStartdato(Timestamp startdato) {
        // The Timestamp passes to the head as given. No conversion between Timestamp and Date
        // happens in this class.
        head.setStartdato(startdato);
    }

    public Timestamp getStartdato() {
        return head.getStartdato();
    }

    public void setSluttdato(Timestamp sluttdato) {
        head.setSluttdato(sluttdato);
    }

    public Timestamp getSluttdato() {
        return head.getSluttdato();
    }

    public void setEstimerttid(int estimerttid) {
        head.setEstimerttid(estimerttid);
    }

    public int getEstimerttid() {
        return head.getEstimerttid();
    }

    public void setPrioritetskode(int prioritetskode) {
        head.setPrioritetskode(prioritetskode);
    }

    public int getPrioritetskode() {
        return head.getPrioritetskode();
    }

    public void setKontantfaktura(boolean kontantfaktura) {
        head.setKontantfaktura(kontantfaktura);
    }

    public boolean getKontantfaktura() {
        return head.getKontantfaktura();
    }

    public void setSaksbehandler(String saksbehandler) {
        head.setSaksbehandler(saksbehandler);
    }

    public String getSaksbehandler() {
        return head.getSaksbehandler();
    }

    public void setKontrollsifferbelop(String kontrollsifferbelop) {
        head.setKontrollsifferbelop(kontrollsifferbelop);
    }

    public String getKontrollsifferbelop() {
        return head.getKontrollsifferbelop();
    }

    @Override
    public void setAboid(int aboid) {
        // Overrides linjeObject. The source line's aboid went to the temporary head during
        // construction, so only the shared head's value is visible.
        head.setAboid(aboid);
    }

    @Override
    public int getAboid() {
        return head.getAboid();
    }

    public void setFaktperiode(int faktperiode) {
        head.setFaktperiode(faktperiode);
    }

    public int getFaktperiode() {
        return head.getFaktperiode();
    }

    public void setAbofra(Date abofra) {
        head.setAbofra(abofra);
    }

    public Date getAbofra() {
        return head.getAbofra();
    }

    public void setAbotil(Date abotil) {
        head.setAbotil(abotil);
    }

    public Date getAbotil() {
        return head.getAbotil();
    }

    public void setInternkunde(boolean internkunde) {
        head.setInternkunde(internkunde);
    }

    public boolean getInternkunde() {
        return head.getInternkunde();
    }

    public void setPlistenr(int plistenr) {
        head.setPlistenr(plistenr);
    }

    public int getPlistenr() {
        return head.getPlistenr();
    }

    public void setPlistedato(Timestamp plistedato) {
        head.setPlistedato(plistedato);
    }

    public Timestamp getPlistedato() {
        return head.getPlistedato();
    }

    public void setOlistedato(Timestamp olistedato) {
        head.setOlistedato(olistedato);
    }

    public Timestamp getOlistedato() {
        return head.getOlistedato();
    }

    public void setOlistenr(int olistenr) {
        head.setOlistenr(olistenr);
    }

    public int getOlistenr() {
        return head.getOlistenr();
    }

    public void setDiversekunde(boolean diversekunde) {
        head.setDiversekunde(diversekunde);
    }

    public boolean getDiversekunde() {
        return head.getDiversekunde();
    }

    public void setRentenota(boolean rentenota) {
        head.setRentenota(rentenota);
    }

    public boolean getRentenota() {
        return head.getRentenota();
    }

    public void setEpost(String epost) {
        head.setEpost(epost);
    }

    public String getEpost() {
        return head.getEpost();
    }

    public void setFax(String fax) {
        head.setFax(fax);
    }

    public String getFax() {
        return head.getFax();
    }

    public void setEndretdato(Timestamp endretdato) {
        // Stored on the head, not on the line. Setting it through one line changes it for every
        // line built with that head.
        head.setEndretdato(endretdato);
    }

    public Timestamp getEndretdato() {
        return head.getEndretdato();
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        head.setOpprettetdato(opprettetdato);
    }

    public Timestamp getOpprettetdato() {
        return head.getOpprettetdato();
    }

    public void setOpprettetav(String opprettetav) {
        head.setOpprettetav(opprettetav);
    }

    public String getOpprettetav() {
        return head.getOpprettetav();
    }

    public void setEndretav(String endretav) {
        head.setEndretav(endretav);
    }

    public String getEndretav() {
        return head.getEndretav();
    }

    public void setWorkstationid(String workstationid) {
        head.setWorkstationid(workstationid);
    }

    public String getWorkstationid() {
        return head.getWorkstationid();
    }

    public void setFastprisavtaleid(int fastprisavtaleid) {
        head.setFastprisavtaleid(fastprisavtaleid);
    }

    public int getFastprisavtaleid() {
        return head.getFastprisavtaleid();
    }

    public void setPaymentstatus(int paymentstatus) {
        head.setPaymentstatus(paymentstatus);
    }

    public int getPaymentstatus() {
        return head.getPaymentstatus();
    }

    public void setIssuerid(int issuerid) {
        head.setIssuerid(issuerid);
    }

    public int getIssuerid() {
        return head.getIssuerid();
    }

    public void setKreditkontrollstatus(int kreditkontrollstatus) {
        head.setKreditkontrollstatus(kreditkontrollstatus);
    }

    public int getKreditkontrollstatus() {
        return head.getKreditkontrollstatus();
    }

    public void setKreditkontrolldato(Timestamp kreditkontrolldato) {
        head.setKreditkontrolldato(kreditkontrolldato);
    }

    public Timestamp getKreditkontrolldato() {
        return head.getKreditkontrolldato();
    }

    public void setCust_idref1(String cust_idref1) {
        head.setCust_idref1(cust_idref1);
    }

    public String getCust_idref1() {
        return head.getCust_idref1();
    }

    public void setCust_idref2(String cust_idref2) {
        head.setCust_idref2(cust_idref2);
    }

    public String getCust_idref2() {
        return head.getCust_idref2();
    }

    public void setProsjektordre(boolean prosjektordre) {
        head.setProsjektordre(prosjektordre);
    }

    public boolean getProsjektordre() {
        return head.getProsjektordre();
    }

    public void setStopprint(boolean stopprint) {
        head.setStopprint(stopprint);
    }

    public boolean getStopprint() {
        return head.getStopprint();
    }

    public void setPonumber(String ponumber) {
        head.setPonumber(ponumber);
    }

    public String getPonumber() {
        return head.getPonumber();
    }

    public void setTilbudutlopsdato(Date tilbudutlopsdato) {
        head.setTilbudutlopsdato(tilbudutlopsdato);
    }

    public Date getTilbudutlopsdato() {
        return head.getTilbudutlopsdato();
    }

    public void setRekvirent(String rekvirent) {
        head.setRekvirent(rekvirent);
    }

    public String getRekvirent() {
        return head.getRekvirent();
    }

    @Override
    public void setRekvisisjonsnr(String rekvisisjonsnr) {
        // Overrides linjeObject. The value goes to the head, and getRekvisisjonsnr below reads it
        // back from there.
        head.setRekvisisjonsnr(rekvisisjonsnr);
    }

    public String getRekvisisjonsnr() {
        return head.getRekvisisjonsnr();
    }

    @Override
    public void setAvsnittid(String avsnittid) {
        // Overrides linjeObject. The source line's avsnittid is not kept past construction; the
        // shared head's value is returned.
        head.setAvsnittid(avsnittid);
    }

    @Override
    public String getAvsnittid() {
        return head.getAvsnittid();
    }

    @Override
    public void setAktivitetid(String aktivitetid) {
        // Overrides linjeObject. Like the other overridden ids, reads and writes go only to the
        // head.
        head.setAktivitetid(aktivitetid);
    }

    @Override
    public String getAktivitetid() {
        return head.getAktivitetid();
    }

    public void setProsjekt_autoinnmelding(boolean prosjekt_autoinnmelding) {
        head.setProsjekt_autoinnmelding(prosjekt_autoinnmelding);
    }

    public boolean getProsjekt_autoinnmelding() {
        return head.getProsjekt_autoinnmelding();
    }

    public void setAntall_pakker(int antall_pakker) {
        head.setAntall_pakker(antall_pakker);
    }

    public int getAntall_pakker() {
        return head.getAntall_pakker();
    }

    public void setOrder_response(String order_response) {
        head.setOrder_response(order_response);
    }

    public String getOrder_response() {
        return head.getOrder_response();
    }

    public void setFraktkost_m3(BigDecimal fraktkost_m3) {
        head.setFraktkost_m3(fraktkost_m3);
    }

    public BigDecimal getFraktkost_m3() {
        return head.getFraktkost_m3();
    }

    public void setLock_id(String lock_id) {
        head.setLock_id(lock_id);
    }

    public String getLock_id() {
        return head.getLock_id();
    }

    public void setShowinhandymancalendar(boolean showinhandymancalendar) {
        head.setShowinhandymancalendar(showinhandymancalendar);
    }

    public boolean getShowinhandymancalendar() {
        return head.getShowinhandymancalendar();
    }

    @Override
    public void setIndividid(String individid) {
        // Overrides linjeObject. Code holding this object as a plain linjeObject reads the head's
        // individid.
        head.setIndividid(individid);
    }

    @Override
    public String getIndividid() {
        return head.getIndividid();
    }

    public void setDelay(int delay) {
        head.setDelay(delay);
    }

    public int getDelay() {
        return head.getDelay();
    }

    public void setKilde(String kilde) {
        head.setKilde(kilde);
    }

    public String getKilde() {
        return head.getKilde();
    }

    public void setKost(BigDecimal kost) {
        // The BigDecimal goes to the head as passed. This class does no rounding, scaling or null
        // check on it.
        head.setKost(kost);
    }

    public BigDecimal getKost() {
        return head.getKost();
    }

    public void setSessionid(String sessionid) {
        // None of these pass-throughs checks its argument. A null is handed to the head unchanged,
        // and whatever the head returns is returned as is.
        head.setSessionid(sessionid);
    }

    public String getSessionid() {
        return head.getSessionid();
    }                           
}
