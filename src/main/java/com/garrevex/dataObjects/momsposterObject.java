/*
 * Holds one momsposter record as bound properties: an int key, aar and termin, a teller count,
 * three flags, the altinnbatchid string, and many BigDecimal amounts grouped into numbered
 * families such as grlbelop, utgmvabelop, ingmvabelop, grunnlag and beregnet. GarrevexModel code
 * reaches the table name, key-column name and dbkey string through the four overridden accessors
 * at the top. Every column setter saves the old value, assigns the new one and then calls the
 * inherited firePropertyChange with the column name. No method computes one column from another or
 * checks a value, so every amount changes only through its own setter.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table momsposter, keyed by momsposterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class momsposterObject extends GarrevexModel {

    /**
     * Static and final, so every instance reports the same table name, and getTable just returns
     * it.
     */
    private static final String table = "momsposter";
    /**
     * Names the key column, momsposterid. getKey returns this name, not the key's value.
     */
    private static final String key = "momsposterid";

    /**
     * Kept apart from momsposterid: it starts null, is changed only by setDbkey, and setting it
     * fires no property change.
     */
    private String dbkey = null;

    /**
     * A new object has momsposterid 0 until setMomsposterid is called; nothing in this class
     * assigns it.
     */
    private int momsposterid;
    /**
     * aar and termin are plain ints with no range checks, so any int, including 0 or a negative,
     * is stored as passed.
     */
    private int aar;
    /**
     * The three boolean columns godkjent, altinnsendt and altinnreceipt start false and are
     * independent: setting one never changes another.
     */
    private boolean godkjent;
    private boolean altinnsendt;
    /**
     * Null until setAltinnbatchid is given a value, and the setter stores null too without any
     * check.
     */
    private String altinnbatchid;
    private int termin;
    /**
     * Each amount starts as BigDecimal.ZERO, so a fresh object's getters return zero instead of
     * null. Sharing the one ZERO instance across fields and objects cannot carry a change from one
     * field to another, because BigDecimal is immutable and setters replace the reference.
     */
    private BigDecimal grlbelop1 = BigDecimal.ZERO;
    private BigDecimal grlbelop2 = BigDecimal.ZERO;
    /**
     * The grlbelop, utgmvabelop and ingmvabelop families all use the same suffixes 1, 2, 3, 4, 9
     * and 11, with no 5 to 8 or 10. Accessor names follow those suffixes exactly.
     */
    private BigDecimal grlbelop3 = BigDecimal.ZERO;
    private BigDecimal grlbelop4 = BigDecimal.ZERO;
    private BigDecimal grlbelop9 = BigDecimal.ZERO;
    private BigDecimal grlbelop11 = BigDecimal.ZERO;
    /**
     * Accessor names such as setUtgmvabelop9 are built from the field name. Adding a column
     * therefore means adding a field, a getter and a setter together, with a property name that
     * matches the field.
     */
    private BigDecimal utgmvabelop1 = BigDecimal.ZERO;
    private BigDecimal utgmvabelop2 = BigDecimal.ZERO;
    private BigDecimal utgmvabelop3 = BigDecimal.ZERO;
    private BigDecimal utgmvabelop4 = BigDecimal.ZERO;
    private BigDecimal utgmvabelop9 = BigDecimal.ZERO;
    private BigDecimal utgmvabelop11 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop1 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop2 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop3 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop4 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop9 = BigDecimal.ZERO;
    private BigDecimal ingmvabelop11 = BigDecimal.ZERO;
    /**
     * Only suffixes 1 to 3 exist for utgprosent. Like the amounts, each is a BigDecimal stored
     * exactly as given, with no rounding.
     */
    private BigDecimal utgprosent1 = BigDecimal.ZERO;
    private BigDecimal utgprosent2 = BigDecimal.ZERO;
    private BigDecimal utgprosent3 = BigDecimal.ZERO;
    /**
     * grunnlag runs from 1 to 7 and beregnet from 4 to 11. The numbers of the two families do not
     * line up one to one, and nothing here links them.
     */
    private BigDecimal grunnlag1 = BigDecimal.ZERO;
    private BigDecimal grunnlag2 = BigDecimal.ZERO;
    private BigDecimal grunnlag3 = BigDecimal.ZERO;
    private BigDecimal grunnlag4 = BigDecimal.ZERO;
    private BigDecimal grunnlag5 = BigDecimal.ZERO;
    private BigDecimal grunnlag6 = BigDecimal.ZERO;
    private BigDecimal grunnlag7 = BigDecimal.ZERO;
    /**
     * beregnet starts at suffix 4; there is no beregnet1 to beregnet3 field or accessor.
     */
    private BigDecimal beregnet4 = BigDecimal.ZERO;
    private BigDecimal beregnet5 = BigDecimal.ZERO;
    private BigDecimal beregnet6 = BigDecimal.ZERO;
    private BigDecimal beregnet7 = BigDecimal.ZERO;
    private BigDecimal beregnet8 = BigDecimal.ZERO;
    private BigDecimal beregnet9 = BigDecimal.ZERO;
    private BigDecimal beregnet10 = BigDecimal.ZERO;
    private BigDecimal beregnet11 = BigDecimal.ZERO;
    /**
     * utgavgift, utgutgjor and utggrunnlag are declared as triples for suffixes 1 to 4. Each field
     * still has its own setter and event, so setting utgavgift2 leaves utgutgjor2 and utggrunnlag2
     * as they were.
     */
    private BigDecimal utgavgift1 = BigDecimal.ZERO;
    private BigDecimal utgutgjor1 = BigDecimal.ZERO;
    private BigDecimal utggrunnlag1 = BigDecimal.ZERO;
    private BigDecimal utgavgift2 = BigDecimal.ZERO;
    private BigDecimal utgutgjor2 = BigDecimal.ZERO;
    private BigDecimal utggrunnlag2 = BigDecimal.ZERO;
    private BigDecimal utgavgift3 = BigDecimal.ZERO;
    private BigDecimal utgutgjor3 = BigDecimal.ZERO;
    private BigDecimal utggrunnlag3 = BigDecimal.ZERO;
    private BigDecimal utgavgift4 = BigDecimal.ZERO;
    private BigDecimal utgutgjor4 = BigDecimal.ZERO;
    private BigDecimal utggrunnlag4 = BigDecimal.ZERO;
    private boolean altinnreceipt;
    /**
     * teller is an int that starts at 0. Nothing in this class increments it; it changes only
     * through setTeller.
     */
    private int teller;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getMomsposterid() {
        return momsposterid;
    }

    /**
     * Does not touch dbkey, so after setMomsposterid(42) getDbkey still returns whatever was set
     * before, which is null on a fresh object.
     */
    public void setMomsposterid(int momsposterid) {
        int OldValue = this.momsposterid;
        this.momsposterid = momsposterid;
        firePropertyChange("momsposterid", OldValue, momsposterid);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        // The old value is read before the assignment; reading it afterwards would send the new
        // value twice.
        int OldValue = this.aar;
        this.aar = aar;
        // Called after the field is written, so code run by this call that reads getAar sees the
        // new value.
        firePropertyChange("aar", OldValue, aar);
    }

    public boolean getGodkjent() {
        return godkjent;
    }

    public void setGodkjent(boolean godkjent) {
        // For booleans the old value is captured the same way: setGodkjent(true) on a fresh object
        // passes old false and new true.
        boolean OldValue = this.godkjent;
        this.godkjent = godkjent;
        firePropertyChange("godkjent", OldValue, godkjent);
    }

    public boolean getAltinnsendt() {
        return altinnsendt;
    }

    public void setAltinnsendt(boolean altinnsendt) {
        boolean OldValue = this.altinnsendt;
        this.altinnsendt = altinnsendt;
        // Set independently of altinnbatchid and altinnreceipt. Setting it true leaves the batch
        // id null if that was never set.
        firePropertyChange("altinnsendt", OldValue, altinnsendt);
    }

    public String getAltinnbatchid() {
        return altinnbatchid;
    }

    public void setAltinnbatchid(String altinnbatchid) {
        // Either value may be null. On a fresh object altinnbatchid is null, so the first call
        // passes null as the old value.
        String OldValue = this.altinnbatchid;
        this.altinnbatchid = altinnbatchid;
        firePropertyChange("altinnbatchid", OldValue, altinnbatchid);
    }

    public int getTermin() {
        return termin;
    }

    public void setTermin(int termin) {
        // On a fresh object, setTermin(3) fires "termin" with old value 0 and new value 3.
        int OldValue = this.termin;
        this.termin = termin;
        firePropertyChange("termin", OldValue, termin);
    }

    /**
     * Returns the stored reference itself. Because BigDecimal is immutable, a caller cannot alter
     * the field through it, only through the setter.
     */
    public BigDecimal getGrlbelop1() {
        return grlbelop1;
    }

    /**
     * Accepts null, which replaces the ZERO default. After that getGrlbelop1 returns null, and a
     * caller that adds to it gets a NullPointerException.
     */
    public void setGrlbelop1(BigDecimal grlbelop1) {
        BigDecimal OldValue = this.grlbelop1;
        // Stores the argument with no rounding or scale change. For example, setGrlbelop1(new
        // BigDecimal("100.50")) keeps scale 2, while the old default ZERO has scale 0.
        this.grlbelop1 = grlbelop1;
        firePropertyChange("grlbelop1", OldValue, grlbelop1);
    }

    public BigDecimal getGrlbelop2() {
        return grlbelop2;
    }

    public void setGrlbelop2(BigDecimal grlbelop2) {
        BigDecimal OldValue = this.grlbelop2;
        this.grlbelop2 = grlbelop2;
        firePropertyChange("grlbelop2", OldValue, grlbelop2);
    }

    public BigDecimal getGrlbelop3() {
        return grlbelop3;
    }

    public void setGrlbelop3(BigDecimal grlbelop3) {
        BigDecimal OldValue = this.grlbelop3;
        this.grlbelop3 = grlbelop3;
        firePropertyChange("grlbelop3", OldValue, grlbelop3);
    }

    public BigDecimal getGrlbelop4() {
        return grlbelop4;
    }

    public void setGrlbelop4(BigDecimal grlbelop4) {
        BigDecimal OldValue = this.grlbelop4;
        this.grlbelop4 = grlbelop4;
        firePropertyChange("grlbelop4", OldValue, grlbelop4);
    }

    public BigDecimal getGrlbelop9() {
        return grlbelop9;
    }

    public void setGrlbelop9(BigDecimal grlbelop9) {
        BigDecimal OldValue = this.grlbelop9;
        this.grlbelop9 = grlbelop9;
        firePropertyChange("grlbelop9", OldValue, grlbelop9);
    }

    public BigDecimal getGrlbelop11() {
        return grlbelop11;
    }

    public void setGrlbelop11(BigDecimal grlbelop11) {
        BigDecimal OldValue = this.grlbelop11;
        this.grlbelop11 = grlbelop11;
        firePropertyChange("grlbelop11", OldValue, grlbelop11);
    }

    public BigDecimal getUtgmvabelop1() {
        return utgmvabelop1;
    }

    /**
     * Same pattern as the grlbelop setters, with no check that this amount relates to grlbelop1 or
     * to a rate in utgprosent1.
     */
    public void setUtgmvabelop1(BigDecimal utgmvabelop1) {
        BigDecimal OldValue = this.utgmvabelop1;
        this.utgmvabelop1 = utgmvabelop1;
        firePropertyChange("utgmvabelop1", OldValue, utgmvabelop1);
    }

    public BigDecimal getUtgmvabelop2() {
        return utgmvabelop2;
    }

    public void setUtgmvabelop2(BigDecimal utgmvabelop2) {
        BigDecimal OldValue = this.utgmvabelop2;
        this.utgmvabelop2 = utgmvabelop2;
        firePropertyChange("utgmvabelop2", OldValue, utgmvabelop2);
    }

    public BigDecimal getUtgmvabelop3() {
        return utgmvabelop3;
    }

    public void setUtgmvabelop3(BigDecimal utgmvabelop3) {
        BigDecimal OldValue = this.utgmvabelop3;
        this.utgmvabelop3 = utgmvabelop3;
        firePropertyChange("utgmvabelop3", OldValue, utgmvabelop3);
    }

    public BigDecimal getUtgmvabelop4() {
        return utgmvabelop4;
    }

    public void setUtgmvabelop4(BigDecimal utgmvabelop4) {
        BigDecimal OldValue = this.utgmvabelop4;
        this.utgmvabelop4 = utgmvabelop4;
        firePropertyChange("utgmvabelop4", OldValue, utgmvabelop4);
    }

    public BigDecimal getUtgmvabelop9() {
        return utgmvabelop9;
    }

    public void setUtgmvabelop9(BigDecimal utgmvabelop9) {
        BigDecimal OldValue = this.utgmvabelop9;
        this.utgmvabelop9 = utgmvabelop9;
        firePropertyChange("utgmvabelop9", OldValue, utgmvabelop9);
    }

    public BigDecimal getUtgmvabelop11() {
        return utgmvabelop11;
    }

    public void setUtgmvabelop11(BigDecimal utgmvabelop11) {
        BigDecimal OldValue = this.utgmvabelop11;
        this.utgmvabelop11 = utgmvabelop11;
        firePropertyChange("utgmvabelop11", OldValue, utgmvabelop11);
    }

    public BigDecimal getIngmvabelop1() {
        return ingmvabelop1;
    }

    /**
     * Mirrors the utgmvabelop setters suffix by suffix, but setting ingmvabelop1 leaves
     * utgmvabelop1 unchanged and fires only its own event.
     */
    public void setIngmvabelop1(BigDecimal ingmvabelop1) {
        BigDecimal OldValue = this.ingmvabelop1;
        this.ingmvabelop1 = ingmvabelop1;
        firePropertyChange("ingmvabelop1", OldValue, ingmvabelop1);
    }

    public BigDecimal getIngmvabelop2() {
        return ingmvabelop2;
    }

    public void setIngmvabelop2(BigDecimal ingmvabelop2) {
        BigDecimal OldValue = this.ingmvabelop2;
        this.ingmvabelop2 = ingmvabelop2;
        firePropertyChange("ingmvabelop2", OldValue, ingmvabelop2);
    }

    public BigDecimal getIngmvabelop3() {
        return ingmvabelop3;
    }

    public void setIngmvabelop3(BigDecimal ingmvabelop3) {
        BigDecimal OldValue = this.ingmvabelop3;
        this.ingmvabelop3 = ingmvabelop3;
        firePropertyChange("ingmvabelop3", OldValue, ingmvabelop3);
    }

    public BigDecimal getIngmvabelop4() {
        return ingmvabelop4;
    }

    public void setIngmvabelop4(BigDecimal ingmvabelop4) {
        BigDecimal OldValue = this.ingmvabelop4;
        this.ingmvabelop4 = ingmvabelop4;
        firePropertyChange("ingmvabelop4", OldValue, ingmvabelop4);
    }

    public BigDecimal getIngmvabelop9() {
        return ingmvabelop9;
    }

    public void setIngmvabelop9(BigDecimal ingmvabelop9) {
        BigDecimal OldValue = this.ingmvabelop9;
        this.ingmvabelop9 = ingmvabelop9;
        firePropertyChange("ingmvabelop9", OldValue, ingmvabelop9);
    }

    public BigDecimal getIngmvabelop11() {
        return ingmvabelop11;
    }

    public void setIngmvabelop11(BigDecimal ingmvabelop11) {
        BigDecimal OldValue = this.ingmvabelop11;
        this.ingmvabelop11 = ingmvabelop11;
        firePropertyChange("ingmvabelop11", OldValue, ingmvabelop11);
    }

    public BigDecimal getUtgprosent1() {
        return utgprosent1;
    }

    /**
     * No conversion is done: setUtgprosent1(new BigDecimal("25")) stores 25, and a later get
     * returns that same value.
     */
    public void setUtgprosent1(BigDecimal utgprosent1) {
        BigDecimal OldValue = this.utgprosent1;
        this.utgprosent1 = utgprosent1;
        firePropertyChange("utgprosent1", OldValue, utgprosent1);
    }

    public BigDecimal getUtgprosent2() {
        return utgprosent2;
    }

    public void setUtgprosent2(BigDecimal utgprosent2) {
        BigDecimal OldValue = this.utgprosent2;
        this.utgprosent2 = utgprosent2;
        firePropertyChange("utgprosent2", OldValue, utgprosent2);
    }

    public BigDecimal getUtgprosent3() {
        return utgprosent3;
    }

    public void setUtgprosent3(BigDecimal utgprosent3) {
        BigDecimal OldValue = this.utgprosent3;
        this.utgprosent3 = utgprosent3;
        firePropertyChange("utgprosent3", OldValue, utgprosent3);
    }

    public BigDecimal getGrunnlag1() {
        return grunnlag1;
    }

    /**
     * The grunnlag setters never update any beregnet column. A caller that wants both changed
     * calls both setters, and each fires its own event.
     */
    public void setGrunnlag1(BigDecimal grunnlag1) {
        BigDecimal OldValue = this.grunnlag1;
        this.grunnlag1 = grunnlag1;
        firePropertyChange("grunnlag1", OldValue, grunnlag1);
    }

    public BigDecimal getGrunnlag2() {
        return grunnlag2;
    }

    public void setGrunnlag2(BigDecimal grunnlag2) {
        BigDecimal OldValue = this.grunnlag2;
        this.grunnlag2 = grunnlag2;
        firePropertyChange("grunnlag2", OldValue, grunnlag2);
    }

    public BigDecimal getGrunnlag3() {
        return grunnlag3;
    }

    public void setGrunnlag3(BigDecimal grunnlag3) {
        BigDecimal OldValue = this.grunnlag3;
        this.grunnlag3 = grunnlag3;
        firePropertyChange("grunnlag3", OldValue, grunnlag3);
    }

    public BigDecimal getGrunnlag4() {
        return grunnlag4;
    }

    public void setGrunnlag4(BigDecimal grunnlag4) {
        BigDecimal OldValue = this.grunnlag4;
        this.grunnlag4 = grunnlag4;
        firePropertyChange("grunnlag4", OldValue, grunnlag4);
    }

    public BigDecimal getGrunnlag5() {
        return grunnlag5;
    }

    public void setGrunnlag5(BigDecimal grunnlag5) {
        BigDecimal OldValue = this.grunnlag5;
        this.grunnlag5 = grunnlag5;
        firePropertyChange("grunnlag5", OldValue, grunnlag5);
    }

    public BigDecimal getGrunnlag6() {
        return grunnlag6;
    }

    public void setGrunnlag6(BigDecimal grunnlag6) {
        BigDecimal OldValue = this.grunnlag6;
        this.grunnlag6 = grunnlag6;
        firePropertyChange("grunnlag6", OldValue, grunnlag6);
    }

    public BigDecimal getGrunnlag7() {
        return grunnlag7;
    }

    public void setGrunnlag7(BigDecimal grunnlag7) {
        BigDecimal OldValue = this.grunnlag7;
        this.grunnlag7 = grunnlag7;
        firePropertyChange("grunnlag7", OldValue, grunnlag7);
    }

    public BigDecimal getBeregnet4() {
        return beregnet4;
    }

    /**
     * Example: on a fresh object, setBeregnet4(new BigDecimal("10")) fires "beregnet4" with old
     * value ZERO and new value 10.
     */
    public void setBeregnet4(BigDecimal beregnet4) {
        BigDecimal OldValue = this.beregnet4;
        this.beregnet4 = beregnet4;
        firePropertyChange("beregnet4", OldValue, beregnet4);
    }

    public BigDecimal getBeregnet5() {
        return beregnet5;
    }

    public void setBeregnet5(BigDecimal beregnet5) {
        BigDecimal OldValue = this.beregnet5;
        this.beregnet5 = beregnet5;
        firePropertyChange("beregnet5", OldValue, beregnet5);
    }

    public BigDecimal getBeregnet6() {
        return beregnet6;
    }

    public void setBeregnet6(BigDecimal beregnet6) {
        BigDecimal OldValue = this.beregnet6;
        this.beregnet6 = beregnet6;
        firePropertyChange("beregnet6", OldValue, beregnet6);
    }

    public BigDecimal getBeregnet7() {
        return beregnet7;
    }

    public void setBeregnet7(BigDecimal beregnet7) {
        BigDecimal OldValue = this.beregnet7;
        this.beregnet7 = beregnet7;
        firePropertyChange("beregnet7", OldValue, beregnet7);
    }

    public BigDecimal getBeregnet8() {
        return beregnet8;
    }

    public void setBeregnet8(BigDecimal beregnet8) {
        BigDecimal OldValue = this.beregnet8;
        this.beregnet8 = beregnet8;
        firePropertyChange("beregnet8", OldValue, beregnet8);
    }

    public BigDecimal getBeregnet9() {
        return beregnet9;
    }

    public void setBeregnet9(BigDecimal beregnet9) {
        BigDecimal OldValue = this.beregnet9;
        this.beregnet9 = beregnet9;
        firePropertyChange("beregnet9", OldValue, beregnet9);
    }

    public BigDecimal getBeregnet10() {
        return beregnet10;
    }

    public void setBeregnet10(BigDecimal beregnet10) {
        BigDecimal OldValue = this.beregnet10;
        this.beregnet10 = beregnet10;
        firePropertyChange("beregnet10", OldValue, beregnet10);
    }

    public BigDecimal getBeregnet11() {
        return beregnet11;
    }

    public void setBeregnet11(BigDecimal beregnet11) {
        BigDecimal OldValue = this.beregnet11;
        this.beregnet11 = beregnet11;
        firePropertyChange("beregnet11", OldValue, beregnet11);
    }

    public BigDecimal getUtgavgift1() {
        return utgavgift1;
    }

    /**
     * A caller that updates the whole triple for suffix 1 makes three calls and so gets three
     * firePropertyChange calls, one per setter, in the order the caller chooses.
     */
    public void setUtgavgift1(BigDecimal utgavgift1) {
        BigDecimal OldValue = this.utgavgift1;
        this.utgavgift1 = utgavgift1;
        firePropertyChange("utgavgift1", OldValue, utgavgift1);
    }

    public BigDecimal getUtgutgjor1() {
        return utgutgjor1;
    }

    public void setUtgutgjor1(BigDecimal utgutgjor1) {
        BigDecimal OldValue = this.utgutgjor1;
        this.utgutgjor1 = utgutgjor1;
        firePropertyChange("utgutgjor1", OldValue, utgutgjor1);
    }

    public BigDecimal getUtggrunnlag1() {
        return utggrunnlag1;
    }

    public void setUtggrunnlag1(BigDecimal utggrunnlag1) {
        BigDecimal OldValue = this.utggrunnlag1;
        this.utggrunnlag1 = utggrunnlag1;
        firePropertyChange("utggrunnlag1", OldValue, utggrunnlag1);
    }

    public BigDecimal getUtgavgift2() {
        return utgavgift2;
    }

    public void setUtgavgift2(BigDecimal utgavgift2) {
        BigDecimal OldValue = this.utgavgift2;
        this.utgavgift2 = utgavgift2;
        firePropertyChange("utgavgift2", OldValue, utgavgift2);
    }

    public BigDecimal getUtgutgjor2() {
        return utgutgjor2;
    }

    public void setUtgutgjor2(BigDecimal utgutgjor2) {
        BigDecimal OldValue = this.utgutgjor2;
        this.utgutgjor2 = utgutgjor2;
        firePropertyChange("utgutgjor2", OldValue, utgutgjor2);
    }

    public BigDecimal getUtggrunnlag2() {
        return utggrunnlag2;
    }

    public void setUtggrunnlag2(BigDecimal utggrunnlag2) {
        BigDecimal OldValue = this.utggrunnlag2;
        this.utggrunnlag2 = utggrunnlag2;
        firePropertyChange("utggrunnlag2", OldValue, utggrunnlag2);
    }

    public BigDecimal getUtgavgift3() {
        return utgavgift3;
    }

    public void setUtgavgift3(BigDecimal utgavgift3) {
        BigDecimal OldValue = this.utgavgift3;
        this.utgavgift3 = utgavgift3;
        firePropertyChange("utgavgift3", OldValue, utgavgift3);
    }

    public BigDecimal getUtgutgjor3() {
        return utgutgjor3;
    }

    public void setUtgutgjor3(BigDecimal utgutgjor3) {
        BigDecimal OldValue = this.utgutgjor3;
        this.utgutgjor3 = utgutgjor3;
        firePropertyChange("utgutgjor3", OldValue, utgutgjor3);
    }

    public BigDecimal getUtggrunnlag3() {
        return utggrunnlag3;
    }

    public void setUtggrunnlag3(BigDecimal utggrunnlag3) {
        BigDecimal OldValue = this.utggrunnlag3;
        this.utggrunnlag3 = utggrunnlag3;
        firePropertyChange("utggrunnlag3", OldValue, utggrunnlag3);
    }

    public BigDecimal getUtgavgift4() {
        return utgavgift4;
    }

    public void setUtgavgift4(BigDecimal utgavgift4) {
        BigDecimal OldValue = this.utgavgift4;
        this.utgavgift4 = utgavgift4;
        firePropertyChange("utgavgift4", OldValue, utgavgift4);
    }

    public BigDecimal getUtgutgjor4() {
        return utgutgjor4;
    }

    public void setUtgutgjor4(BigDecimal utgutgjor4) {
        BigDecimal OldValue = this.utgutgjor4;
        this.utgutgjor4 = utgutgjor4;
        firePropertyChange("utgutgjor4", OldValue, utgutgjor4);
    }

    public BigDecimal getUtggrunnlag4() {
        return utggrunnlag4;
    }

    public void setUtggrunnlag4(BigDecimal utggrunnlag4) {
        BigDecimal OldValue = this.utggrunnlag4;
        this.utggrunnlag4 = utggrunnlag4;
        // The setter itself never compares old and new; it always calls firePropertyChange with
        // both.
        firePropertyChange("utggrunnlag4", OldValue, utggrunnlag4);
    }

    public boolean getAltinnreceipt() {
        return altinnreceipt;
    }

    /**
     * altinnreceipt is the third boolean flag; setting it neither reads nor changes altinnsendt.
     */
    public void setAltinnreceipt(boolean altinnreceipt) {
        boolean OldValue = this.altinnreceipt;
        this.altinnreceipt = altinnreceipt;
        firePropertyChange("altinnreceipt", OldValue, altinnreceipt);
    }

    public int getTeller() {
        return teller;
    }

    /**
     * Any int is accepted, including negatives. setTeller(5) followed by setTeller(6) passes old 5
     * and new 6 on the second call.
     */
    public void setTeller(int teller) {
        int OldValue = this.teller;
        this.teller = teller;
        firePropertyChange("teller", OldValue, teller);
    }
}
