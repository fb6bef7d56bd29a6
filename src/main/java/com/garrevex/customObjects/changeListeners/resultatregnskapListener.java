/*
 * Recomputes the four balance fields of a resultatregnskapObject from summed ledger postings when
 * the object reports "OK" or "hentet". setSum chooses between two sums. getSum sums by the
 * object's id, with a query shape chosen from its parent value. getSumTotal sums every account
 * whose report group type equals the object's dbkey. Each query is built as SQL text, optionally
 * narrowed by department and project, and run through a fresh jData that is closed afterwards; it
 * also records in the object whether a sum was found.
 */
package com.garrevex.customObjects.changeListeners;

import com.garrevex.customObjects.resultatregnskapObject;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class resultatregnskapListener
    implements PropertyChangeListener {
  /**
   * Belongs to the listener instance, not to the source object, so it is shared by any objects one
   * instance listens to. Until it is set, changes to periodefra, periodetil or aarfra return
   * early.
   */
  boolean hentet = false;

  public void propertyChange(PropertyChangeEvent evt) {
    resultatregnskapObject regnskap = (resultatregnskapObject) evt.getSource();

    // "OK" is matched case-insensitively and recalculates unconditionally; the event still passes
    // through the checks below afterwards.
    if (evt.getPropertyName().equalsIgnoreCase("OK")) {
      setSum(regnskap);
    }

    if (evt.getPropertyName().equalsIgnoreCase("hentet")) {
      // On "hentet", objects whose parent is 0 are not summed, but the flag is set either way.
      if (regnskap.getParent() != 0) {
        setSum(regnskap);
      }
      hentet = true;
    }
    else if (evt.getPropertyName().equals("periodefra") ||
             evt.getPropertyName().equals("periodetil") ||
             evt.getPropertyName().equals("aarfra")) {
      if (!hentet) {
        return;
      }
    }
    try {
      if (evt.getPropertyName().equals("periodefra")) {
      }
    }
    catch (Exception ex) {
      System.err.println("Feil i resultatregnskaplistener " + ex + "\n " +
                         evt.getSource().getClass().getName());
      ex.printStackTrace();
    }
  }

  /**
   * Example with aarfra N, periodefra 4 and periodetil 6: saldoiperiode sums periods 4–6 of N,
   * saldoiperiodefjor sums periods 4–6 of N-1, saldo sums periods 1–6 of N, and saldofjor sums
   * periods 1–6 of N-1. The saldoiperiode call runs first, which affects the final isnull value.
   */
  public void setSum(resultatregnskapObject regnskap) {
    // A nonzero id selects id-based sums; id 0 sums by the object's dbkey instead.
    if (regnskap.getId() != 0) {
      regnskap.setSaldoiperiode(getSum(regnskap,regnskap.getAarfra(),
                                       regnskap.getPeriodefra(),
                                       regnskap.getPeriodetil()));
      regnskap.setSaldoiperiodefjor(getSum(regnskap,
                                           regnskap.getAarfra() - 1,
                                           regnskap.getPeriodefra(),
                                           regnskap.getPeriodetil()));
      regnskap.setSaldo(getSum(regnskap,regnskap.getAarfra(), 1,
                               regnskap.getPeriodetil()));
      regnskap.setSaldofjor(getSum(regnskap,regnskap.getAarfra() - 1, 1,
                                   regnskap.getPeriodetil()));

    } else {
      regnskap.setSaldoiperiode(getSumTotal(regnskap,regnskap.getAarfra(),
                                       regnskap.getPeriodefra(),
                                       regnskap.getPeriodetil()));
      regnskap.setSaldoiperiodefjor(getSumTotal(regnskap,
                                           regnskap.getAarfra() - 1,
                                           regnskap.getPeriodefra(),
                                           regnskap.getPeriodetil()));
      regnskap.setSaldo(getSumTotal(regnskap,regnskap.getAarfra(), 1,
                               regnskap.getPeriodetil()));
      regnskap.setSaldofjor(getSumTotal(regnskap,regnskap.getAarfra() - 1, 1,
                                   regnskap.getPeriodetil()));

    }
  }

  /**
   * Returns the summed belop of postings in year aar with foringsperiode from pfra to ptil
   * inclusive, or 0.00 when there is no row or the sum is null. The jData is closed even when the
   * query throws.
   */
  public BigDecimal getSum(resultatregnskapObject regnskap,int aar, int pfra, int ptil) {
    jData jdata = new jData();
    BigDecimal sum = new BigDecimal("0.00");
    String avdelingWhere1 = "";
    String avdelingWhere2 = "";
    String prosjektWhere1 = "";
    String prosjektWhere2 = "";

    // single quotes are doubled so the values stay inside the SQL literals
    if (regnskap.getAvdeling().length() != 0) {
      avdelingWhere1 = " AND kontoposter1.avdeling = '" + regnskap.getAvdeling().replace("'", "''") +
          "'";
      avdelingWhere2 = " AND kontoposter.avdeling = '" + regnskap.getAvdeling().replace("'", "''") +
          "'";
    }
    if (regnskap.getProsjekt().length() != 0) {
      prosjektWhere1 = " AND kontoposter1.prosjekt = '" + regnskap.getProsjekt().replace("'", "''") +
          "'";
      prosjektWhere2 = " AND kontoposter.prosjekt = '" + regnskap.getProsjekt().replace("'", "''") +
          "'";
    }

    try {
      String q = null;
      // Parent 0 sums postings on accounts whose report group lies two kontosort levels below the
      // id, joined through kontosort1 and kontosort2.
      if (regnskap.getParent() == 0) {
        q = "SELECT SUM(kontoposter1.belop) AS SUM FROM kontosort kontosort2 INNER JOIN kontosort kontosort1 ON (kontosort2.KONTOSORTID = kontosort1.PARENT) INNER JOIN konto ON (kontosort1.KONTOSORTID = konto.RAPPORTGRUPPEID) LEFT OUTER JOIN kontoposter kontoposter1 ON (konto.kontoid = kontoposter1.kontoid) WHERE (kontosort2.parent =  " +
            regnskap.getId() + ") AND  " +
            "(kontoposter1.foringsaar = " + aar +
            ") AND " +
            "(kontoposter1.foringsperiode >= " + pfra + ") AND " +
            "(kontoposter1.foringsperiode <= " + ptil + ") " +
            avdelingWhere1 + prosjektWhere1;
      }
      else {

        // Any other parent below 10, negative values included, sums accounts whose report group's
        // parent is the id, one level below.
        if (regnskap.getParent() < 10) {
          q =
              "select SUM(kontoposter1.belop) SUM from konto left outer join kontoposter kontoposter1 on " +
              "(konto.kontoid = kontoposter1.kontoid) inner join kontosort on " +
              "(konto.rapportgruppeid = kontosort.kontosortid) where (kontosort.parent = " +
              regnskap.getId() + ") and (kontoposter1.foringsaar=" +
              aar + ") and (kontoposter1.foringsperiode >= " +
              pfra + " and kontoposter1.foringsperiode  <=" +
              ptil + ")  " +
              avdelingWhere1 + prosjektWhere1;
        }
        else if (regnskap.getParent() > 99) {
          // Parent above 99 sums accounts whose report group is the id itself.
          q = "SELECT sum(kontoposter1.belop) sum FROM konto  " +
              "LEFT OUTER JOIN kontoposter kontoposter1 ON (konto.kontoid = kontoposter1.kontoid) " +
              "WHERE (konto.rapportgruppeid = " + regnskap.getId() +
              ")  and (kontoposter1.foringsaar=" +
              aar + ") and (kontoposter1.foringsperiode >= " +
              pfra + " and kontoposter1.foringsperiode  <=" +
              ptil + ")  " +
              avdelingWhere1 + prosjektWhere1;
        }
        else {
          // Parent 10 to 99 treats the id as an account id and sums its postings directly, which
          // is why the unaliased kontoposter filters are used.
          q =
              "SELECT sum(belop) sum FROM kontoposter where kontoid = " +
              regnskap.getId() +
              "  and (foringsaar=" +
              aar + ") and (foringsperiode >= " +
              pfra + " and foringsperiode  <=" +
              ptil + ") " + avdelingWhere2 + prosjektWhere2;
        }
      }
      jdata.query(q);
      // isnull becomes 1.00 whenever a sum is found. A null sum resets it to 0.00 only when aar,
      // pfra and ptil equal the object's own aarfra, periodefra and periodetil, so a later call in
      // setSum can turn it back to 1.00.
      if (jdata.gotoFirst()) {
        if (jdata.getPropertyBigDecimal("sum") != null) {
          sum = jdata.getPropertyBigDecimal("sum");

          regnskap.setIsnull(new BigDecimal("1.00"));
        } else {
          if (regnskap.getAarfra() == aar &&
              regnskap.getPeriodefra() == pfra &&
              regnskap.getPeriodetil() == ptil) {
            regnskap.setIsnull(new BigDecimal("0.00"));
          }
        }
      }
    }
    finally {
      jdata.close();
    }
    return sum;
  }
  /**
   * Sums postings in the year and period range over all accounts whose report group type equals
   * the object's dbkey, using the same filters as getSum. Unlike getSum, it only ever sets isnull
   * to 1.00 and returns BigDecimal.ZERO rather than 0.00 when nothing is found.
   */
  public BigDecimal getSumTotal(resultatregnskapObject regnskap,int aar, int pfra, int ptil) {
    jData jdata = new jData();
    BigDecimal sum = BigDecimal.ZERO;
    try {
      String avdelingWhere1 = "";
      String prosjektWhere1 = "";

      // single quotes are doubled so the values stay inside the SQL literals
      if (regnskap.getAvdeling().length() != 0) {
        avdelingWhere1 = " AND kontoposter1.avdeling = '" + regnskap.getAvdeling().replace("'", "''") +
            "'";
      }
      if (regnskap.getProsjekt().length() != 0) {
        prosjektWhere1 = " AND kontoposter1.prosjekt = '" + regnskap.getProsjekt().replace("'", "''") +
            "'";
      }
      String q = "SELECT sum(kontoposter1.belop) sum FROM konto " +
          "LEFT OUTER JOIN kontoposter kontoposter1 ON (konto.kontoid = kontoposter1.kontoid) " +
          "INNER JOIN kontosort ON (konto.rapportgruppeid = kontosort.kontosortid) " +
          "WHERE (kontosort.type = " + regnskap.getDbkey() +
          ") and (kontoposter1.foringsaar=" +
          aar + ") and (kontoposter1.foringsperiode >= " +
          pfra + " and kontoposter1.foringsperiode  <=" +
          ptil + ")  " +
          avdelingWhere1 + prosjektWhere1;
      jdata.query(q);
      if (jdata.gotoFirst()) {
        if (jdata.getPropertyBigDecimal("sum") != null) {
          sum = jdata.getPropertyBigDecimal("sum");
          regnskap.setIsnull(new BigDecimal("1.00"));

        }
      }
    }
    finally {
      jdata.close();
    }
    return sum;
  }
}
