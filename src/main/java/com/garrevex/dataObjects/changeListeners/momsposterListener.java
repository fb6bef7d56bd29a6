/*
 * Recalculates a VAT return record from the ledger whenever an event arrives named evt_hentet, or
 * named evt_ny, which marks the record as new. For a record that is not approved, it finds the
 * periods of the record's year and term. It then sums bases, output VAT and input VAT per rate
 * code from postings not yet linked to a return, and reads the rate percentages, all through one
 * jData handle that is closed afterwards. For every record, approved or not, it then derives the
 * grunnlag and beregnet totals, truncated to whole units, and the effective output rate for each
 * rate code.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * Handles only events whose source is a momsposterObject. The ny field it reads and writes is
 * declared in Listener, not here, so its value carries over between events on the same instance.
 */
public class momsposterListener extends Listener implements PropertyChangeListener{

    /**
     * The data provider goes only to Listener; the queries in this file use a jData created
     * without arguments.
     */
    public momsposterListener(JDataProvider dp) {
        super(dp);
    }

    /**
     * Leaves all setup to Listener's no-argument constructor.
     */
    public momsposterListener() {
    }
    /**
     * Compares event names without regard to case. An event with any other name does nothing
     * unless ny is already set from an earlier event.
     */
    public void propertyValueChange(PropertyChangeEvent evt) {
        // A source of any other type throws ClassCastException here, before any field is touched.
        momsposterObject mp = (momsposterObject) evt.getSource();
        // The ny flag stays set on the listener until year and term are both nonzero, so a new
        // record is recalculated on a later property change.
        if (evt.getPropertyName().equalsIgnoreCase(evt_ny)) ny=true;
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet) || ny) {
            // Both year and term are needed to pick the term's periods, so the calculation waits
            // until both are set.
            if (mp.getAar()==0) return;
            if (mp.getTermin()==0) return;
            // Cleared only after both checks pass, so a record that receives its year and term
            // through separate events is calculated once both have arrived.
            ny=false;
            // An approved record keeps its stored amounts; only the derived totals and rates below
            // are recalculated from them.
            if (!mp.getGodkjent()) {
                // One handle runs every query below in turn; the finally block closes it even when
                // a query throws.
                jData jdata = new jData();
                try {
                    // If the term has no periods, where stays empty and the queries below cover
                    // unlinked postings of every year and period.
                    String where = "";
                    try {
                        // Collect the periods belonging to the term
                        jdata.query("SELECT periode, aar FROM momsterminer where aar = " + mp.getAar() + " and termin = " + mp.getTermin());
                        if (jdata.gotoFirst()) {
                            // Builds a comma list of the periods, e.g. periods 1 and 2 give "1,2"
                            // for the IN clause.
                            String xy = "";
                            do {
                                if (xy.length()==0) {
                                    xy = "" + jdata.getPropertyint("periode");
                                } else {
                                    xy += "," + jdata.getPropertyint("periode");
                                }
                            } while(jdata.gotoNext());
                            where  = " foringsaar = " + mp.getAar() + " and  foringsperiode in (" + xy + ") and ";
                        }
                    } catch (Exception e) {
                        // A failure is only printed; where keeps whatever it held, often empty,
                        // and the sums still run.
                        e.printStackTrace();
                    }

                    try {
                        // Rate 11 rows count even when ingmvabelop is nonzero; their sum keeps its
                        // sign while every other rate is negated.
                        mp.setGrlbelop1(BigDecimal.ZERO);
                        mp.setGrlbelop2(BigDecimal.ZERO);
                        mp.setGrlbelop3(BigDecimal.ZERO);
                        mp.setGrlbelop4(BigDecimal.ZERO);
                        mp.setGrlbelop9(BigDecimal.ZERO);
                        mp.setGrlbelop11(BigDecimal.ZERO);
                        // Sums the base amount per rate code over postings that are not yet linked
                        // to a return and have a positive rate; any rate code not matched below is
                        // ignored. For example, rate 1 rows summing to -1000.00 give grlbelop1 =
                        // 1000.00.
                        jdata.query("SELECT grlsats, (sum(grlutgmva)) as sum FROM kontoposter  where " + where + " grlsats is not null and (momsposterid=0 or momsposterid is null) and grlsats > 0 and  (ingmvabelop=0 or grlsats=11 ) group by grlsats");
                        if (jdata.gotoFirst()) {
                            do {
                                if (jdata.getPropertyint("grlsats")==1) {
                                    mp.setGrlbelop1(jdata.getPropertyBigDecimal("sum").negate());
                                } else if (jdata.getPropertyint("grlsats")==2) {
                                    mp.setGrlbelop2(jdata.getPropertyBigDecimal("sum").negate());
                                } else if (jdata.getPropertyint("grlsats")==3) {
                                    mp.setGrlbelop3(jdata.getPropertyBigDecimal("sum").negate());
                                } else if (jdata.getPropertyint("grlsats")==4) {
                                    mp.setGrlbelop4(jdata.getPropertyBigDecimal("sum").negate());
                                } else if (jdata.getPropertyint("grlsats")==9) {
                                    mp.setGrlbelop9(jdata.getPropertyBigDecimal("sum").negate());
                                } else if (jdata.getPropertyint("grlsats")==11) {
                                    mp.setGrlbelop11(jdata.getPropertyBigDecimal("sum"));
                                }
                            } while (jdata.gotoNext());
                        }
                    } catch (Exception e) {
                        // If this query fails, the bases stay at the zeros set above, so the
                        // totals later come out as zero rather than throwing.
                        e.printStackTrace();
                    }


                    try {
                        // Rates 5, 6 and 7 are added onto the amounts for rates 1, 2 and 3, so
                        // those getters must not return null.
                        mp.setUtgmvabelop1(BigDecimal.ZERO);
                        mp.setUtgmvabelop2(BigDecimal.ZERO);
                        mp.setUtgmvabelop3(BigDecimal.ZERO);
                        mp.setUtgmvabelop4(BigDecimal.ZERO);
                        mp.setUtgmvabelop9(BigDecimal.ZERO);
                        mp.setUtgmvabelop11(BigDecimal.ZERO);
                        // The sign is flipped in SQL, so these sums are stored without negate().
                        // Unlike the base query, rows with input VAT are not excluded.
                        jdata.query("SELECT grlsats, (sum(utgmvabelop )* -1) as sum FROM kontoposter  where " + where + " grlsats  is not null and (momsposterid=0 or momsposterid is null) and grlsats > 0 group by grlsats");
                        if (jdata.gotoFirst()) {
                            do {
                                if (jdata.getPropertyint("grlsats")==1) {
                                    mp.setUtgmvabelop1(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==2) {
                                    mp.setUtgmvabelop2(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==3) {
                                    mp.setUtgmvabelop3(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==4) {
                                    mp.setUtgmvabelop4(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==9) {
                                    mp.setUtgmvabelop9(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==11) {
                                    mp.setUtgmvabelop11(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==5) {
                                    // Adds rate 5's sum to whatever utgmvabelop1 holds when this
                                    // row is read, e.g. 250.00 + 50.00 = 300.00.
                                    mp.setUtgmvabelop1(mp.getUtgmvabelop1().add(jdata.getPropertyBigDecimal("sum") ));
                                } else if (jdata.getPropertyint("grlsats")==6) {
                                    mp.setUtgmvabelop2(mp.getUtgmvabelop2().add(jdata.getPropertyBigDecimal("sum") ));
                                } else if (jdata.getPropertyint("grlsats")==7) {
                                    mp.setUtgmvabelop3(mp.getUtgmvabelop3().add(jdata.getPropertyBigDecimal("sum") ));
                                }
                            } while (jdata.gotoNext());
                        }

                    } catch (Exception e) {
                    }

                    try {
                        // Input VAT uses the same rate grouping as output VAT: rates 5 to 7 are
                        // folded into 1 to 3.
                        mp.setIngmvabelop1(BigDecimal.ZERO);
                        mp.setIngmvabelop2(BigDecimal.ZERO);
                        mp.setIngmvabelop3(BigDecimal.ZERO);
                        mp.setIngmvabelop4(BigDecimal.ZERO);
                        mp.setIngmvabelop9(BigDecimal.ZERO);
                        mp.setIngmvabelop11(BigDecimal.ZERO);
                        // Same filter and sign flip as the output query, applied to the input VAT
                        // column.
                        jdata.query("SELECT grlsats, (sum(ingmvabelop )* -1) as sum FROM kontoposter  where " + where + " grlsats is  not null and (momsposterid=0 or momsposterid is null) and grlsats > 0 group by grlsats");
                        if (jdata.gotoFirst()) {
                            do {
                                if (jdata.getPropertyint("grlsats")==1) {
                                    mp.setIngmvabelop1(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==2) {
                                    mp.setIngmvabelop2(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==3) {
                                    mp.setIngmvabelop3(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==4) {
                                    mp.setIngmvabelop4(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==9) {
                                    mp.setIngmvabelop9(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==11) {
                                    mp.setIngmvabelop11(jdata.getPropertyBigDecimal("sum"));
                                } else if (jdata.getPropertyint("grlsats")==5) {
                                    // Input VAT for rate 5 is added onto rate 1 in the same way,
                                    // e.g. -300.00 + -20.00 = -320.00.
                                    mp.setIngmvabelop1(mp.getIngmvabelop1().add(jdata.getPropertyBigDecimal("sum") ));
                                } else if (jdata.getPropertyint("grlsats")==6) {
                                    mp.setIngmvabelop2(mp.getIngmvabelop2().add(jdata.getPropertyBigDecimal("sum") ));
                                } else if (jdata.getPropertyint("grlsats")==7) {
                                    mp.setIngmvabelop3(mp.getIngmvabelop3().add(jdata.getPropertyBigDecimal("sum") ));
                                }
                            } while (jdata.gotoNext());
                        }

                    } catch (Exception e) {
                    }

                    try {
                        // Only rates 1 to 3 carry a percentage onto the record; other rows in
                        // mvakode are ignored.
                        jdata.query("SELECT grlsats, prosent FROM mvakode");
                        if (jdata.gotoFirst()) {
                            do {
                                if (jdata.getPropertyint("grlsats")==1) {
                                    mp.setUtgprosent1(jdata.getPropertyBigDecimal("prosent"));
                                } else if (jdata.getPropertyint("grlsats")==2) {
                                    mp.setUtgprosent2(jdata.getPropertyBigDecimal("prosent"));
                                } else if (jdata.getPropertyint("grlsats")==3) {
                                    mp.setUtgprosent3(jdata.getPropertyBigDecimal("prosent"));
                                }
                            } while (jdata.gotoNext());
                        }
                    } catch (Exception e) {
                    }
                } finally {
                    // Runs before the derived totals, which need no further queries.
                    jdata.close();
                }
            }
            // Approved records enter here straight away with their stored amounts. Any exception
            // in this block skips the remaining assignments, prints the trace, and control still
            // reaches the println.
            try {
                // Grunnlag1 is the sum of rates 1, 2, 3, 4 and 9; grunnlag2 below is the same sum
                // without rate 9.
                mp.setGrunnlag1(mp.getGrlbelop1().add(mp.getGrlbelop2().add(mp.getGrlbelop3().add(mp.getGrlbelop4() ) )));
                // Adds rate 9 separately, e.g. 1000 + 500 + 0 + 0 + 200 = 1700.00 before
                // truncation.
                mp.setGrunnlag1(mp.getGrunnlag1().add(mp.getGrlbelop9() ));
                // Truncates toward zero to whole units, then restores two decimals, e.g. 1234.99
                // becomes 1234.00 and -5.70 becomes -5.00.
                mp.setGrunnlag1(mp.getGrunnlag1().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag1(mp.getGrunnlag1().setScale(2,BigDecimal.ROUND_DOWN));

                // Recomputed from the raw bases, not from grunnlag1, so rate 9 is not included in
                // grunnlag2.
                mp.setGrunnlag2(mp.getGrlbelop1().add(mp.getGrlbelop2().add(mp.getGrlbelop3().add(mp.getGrlbelop4() ) )));
                mp.setGrunnlag2(mp.getGrunnlag2().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag2(mp.getGrunnlag2().setScale(2,BigDecimal.ROUND_DOWN));

                // Grunnlag3 through grunnlag6 each copy a single rate's base: rate 4, then rates
                // 1, 2 and 3.
                mp.setGrunnlag3(mp.getGrlbelop4());
                mp.setGrunnlag3(mp.getGrunnlag3().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag3(mp.getGrunnlag3().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setGrunnlag4(mp.getGrlbelop1());
                mp.setGrunnlag4(mp.getGrunnlag4().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag4(mp.getGrunnlag4().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setGrunnlag5(mp.getGrlbelop2());
                mp.setGrunnlag5(mp.getGrunnlag5().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag5(mp.getGrunnlag5().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setGrunnlag6(mp.getGrlbelop3());
                mp.setGrunnlag6(mp.getGrunnlag6().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag6(mp.getGrunnlag6().setScale(2,BigDecimal.ROUND_DOWN));

                // Takes rate 11's base with the sign it kept from the query, since that base was
                // never negated.
                mp.setGrunnlag7(mp.getGrlbelop11());
                mp.setGrunnlag7(mp.getGrunnlag7().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setGrunnlag7(mp.getGrunnlag7().setScale(2,BigDecimal.ROUND_DOWN));

                // Beregnet

                mp.setBeregnet4(mp.getUtgmvabelop1());
                // Beregnet4 to beregnet6 take output VAT for rates 1 to 3, which already include
                // rates 5 to 7.
                mp.setBeregnet4(mp.getBeregnet4().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet4(mp.getBeregnet4().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setBeregnet5(mp.getUtgmvabelop2());
                mp.setBeregnet5(mp.getBeregnet5().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet5(mp.getBeregnet5().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setBeregnet6(mp.getUtgmvabelop3());
                mp.setBeregnet6(mp.getBeregnet6().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet6(mp.getBeregnet6().setScale(2,BigDecimal.ROUND_DOWN));

                // Rate 11 output VAT is negated because its base amount was stored without
                // negation.
                mp.setBeregnet7(mp.getUtgmvabelop11().negate());
                mp.setBeregnet7(mp.getBeregnet7().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet7(mp.getBeregnet7().setScale(2,BigDecimal.ROUND_DOWN));

                // Input VAT for rates 1 and 11 is combined into one deductible line.
                mp.setBeregnet8(mp.getIngmvabelop1().negate());
                // Both input amounts are negated before adding, e.g. -300.00 and -20.00 become
                // 300.00 + 20.00 = 320.00.
                mp.setBeregnet8(mp.getBeregnet8().add(mp.getIngmvabelop11().negate()));
                mp.setBeregnet8(mp.getBeregnet8().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet8(mp.getBeregnet8().setScale(2,BigDecimal.ROUND_DOWN));

                // Beregnet9 and beregnet10 negate input VAT for rates 2 and 3, again including
                // rates 6 and 7.
                mp.setBeregnet9(mp.getIngmvabelop2().negate());
                mp.setBeregnet9(mp.getBeregnet9().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet9(mp.getBeregnet9().setScale(2,BigDecimal.ROUND_DOWN));

                mp.setBeregnet10(mp.getIngmvabelop3().negate());
                mp.setBeregnet10(mp.getBeregnet10().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet10(mp.getBeregnet10().setScale(2,BigDecimal.ROUND_DOWN));

                // Beregnet11 is outgoing minus deductible VAT, e.g. (400 + 150 + 0 + 0) - (300 + 0
                // + 0) = 250.00.
                BigDecimal pluss = mp.getBeregnet4().add(mp.getBeregnet5().add(mp.getBeregnet6().add(mp.getBeregnet7() )));
                // Sums the three deductible lines, which are already whole units, so their sum
                // needs no further rounding.
                BigDecimal minus = mp.getBeregnet8().add(mp.getBeregnet9().add(mp.getBeregnet10()));
                mp.setBeregnet11(pluss.subtract(minus));
                // The operands are already whole units at scale 2, so this truncation leaves the
                // difference unchanged.
                mp.setBeregnet11(mp.getBeregnet11().setScale(0,BigDecimal.ROUND_DOWN));
                mp.setBeregnet11(mp.getBeregnet11().setScale(2,BigDecimal.ROUND_DOWN));

                // Utg. mva
                mp.setUtggrunnlag1(mp.getGrlbelop1());
                // Unlike the grunnlag fields, the utg bases and amounts are copied untruncated,
                // keeping their decimals.
                mp.setUtggrunnlag2(mp.getGrlbelop2());
                mp.setUtggrunnlag3(mp.getGrlbelop3());
                mp.setUtggrunnlag4(mp.getGrlbelop11());
                mp.setUtgavgift1(mp.getUtgmvabelop1());
                mp.setUtgavgift2(mp.getUtgmvabelop2());
                mp.setUtgavgift3(mp.getUtgmvabelop3());
                // Negated to match beregnet7, so rate 11 shows the same sign in both places.
                mp.setUtgavgift4(mp.getUtgmvabelop11().negate());

                // The effective rate is VAT times 100 over the base, rounded half up at the
                // product's scale, e.g. 250.00 * 100 / 1000.00 = 25.00. A zero base throws, and
                // the field then keeps the product before division.
                try {mp.setUtgutgjor1(mp.getUtgavgift1().multiply(new BigDecimal("100")));
                        // divide with only a rounding mode keeps the dividend's scale, so the rate
                        // has as many decimals as the VAT amount, e.g. 33.33 * 100 / 1000.00 =
                        // 3.33.
                        mp.setUtgutgjor1(mp.getUtgutgjor1().divide(mp.getUtggrunnlag1(),BigDecimal.ROUND_HALF_UP)); } catch (Exception e) {};
                try { mp.setUtgutgjor2(mp.getUtgavgift2().multiply(new BigDecimal("100")));
                     // Each rate sits in its own try, so a zero base for one rate leaves the other
                     // rates unaffected.
                     mp.setUtgutgjor2(mp.getUtgutgjor2().divide(mp.getUtggrunnlag2(),BigDecimal.ROUND_HALF_UP)); } catch (Exception e) {};
                try {mp.setUtgutgjor3(mp.getUtgavgift3().multiply(new BigDecimal("100")));
                     mp.setUtgutgjor3(mp.getUtgutgjor3().divide(mp.getUtggrunnlag3(),BigDecimal.ROUND_HALF_UP)); } catch (Exception e) {};
                try {mp.setUtgutgjor4(mp.getUtgavgift4().multiply(new BigDecimal("100")));
                     // Divides the negated rate 11 VAT by rate 11's base, which keeps its original
                     // sign.
                     mp.setUtgutgjor4(mp.getUtgutgjor4().divide(mp.getUtggrunnlag4(),BigDecimal.ROUND_HALF_UP)); } catch (Exception e) {};
            } catch (Exception ex) {
                // Only the trace is printed; fields set before the failure keep their new values,
                // and later ones keep their old ones.
                ex.printStackTrace();
            }
            // Writes the whole record to standard output after every recalculation.
            System.out.println(mp.toString());
        }
    }
}
