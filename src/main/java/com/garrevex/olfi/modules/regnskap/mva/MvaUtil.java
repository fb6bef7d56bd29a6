/*
 * Static helpers for VAT (mva) returns, in three groups. Lookups map rates, mva codes, treatment
 * codes and standard codes to each other through the mvakode and mvabehandlingskode tables.
 * Builders sum kontoposter rows into momsposter_linje lines per standard code. The approval flow
 * links a termin's postings, writes settlement entries to dagbok under one bilagsnr and archives
 * the printed return in the CMS. It then posts the entries it finds again by user, bilagsnr and
 * art 99. The class keeps no state between calls: each jData is closed in a finally block or
 * try-with-resources, and the firm and user come from Workbench.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.altinn2.ui.AltinnViewController2017;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.vat.kodelisterUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

/**
 * Has no fields and only static members, so callers use it without an instance.
 */
public class MvaUtil {
  /**
   * Builds an IN list from the varargs codes with SqlUtil.listToSqlListInStatement and selects a
   * constant 1 for this momsposter's lines; only a first-column value of exactly 1 counts as true.
   */
  public static boolean isSaftCodeUsed(momsposterObject cobj, String... saftCode) {
    // True if any line of this momsposter uses one of the given codes.
    int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select 1 from momsposter_linje where momsposterid = ? and grlsats_std in (" + SqlUtil.listToSqlListInStatement(Arrays.asList(saftCode)) + ")", cobj.getMomsposterid());
    return intFromFirstColumn == 1;
  }
  
  /**
   * Data flows from the momsposter and its lines into a VATWSData bean via
   * AltinnViewController2017, then to an XML string via CleanXMLBeanMapper. That XML fills the
   * 2017 Jasper template from the nodes under the Posts2017 path. godkjennOgLagre2017 uses this to
   * archive the approved return.
   */
  public static JasperPrint getMvaReport2017(terminObject termin, momsposterObject mvaobj, List<momsposter_linjeObject> lines) throws JRException, AltinnException, IOException, ParserConfigurationException, SAXException {
    VATWSData buildVatWsData = AltinnViewController2017.buildVatWsData(mvaobj, lines, false, false);
    String writeXML = new CleanXMLBeanMapper().writeXML(buildVatWsData);
    return reportUtil.getReportFromXml(writeXML, "/VATWSData/VatInfo/Posts2017", "regnskap/omsetningsoppgave_ver2017.jrxml");
  }
  
  /**
   * Fills the older Omsetningsoppgave report from the totals stored on the momsposter row, one
   * named parameter per field, and returns the JasperPrint from showx; godkjennOgLagre archives
   * this result.
   */
  public static JasperPrint getMvaReport(terminObject termin, momsposterObject mvaobj) throws JRException {
    JasperPrint retur = null;
    reportViewer rep = new reportViewer();
    ReportView print2 = null;
    try {
      print2 = rep.generateReport("Omsetningsoppgave");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A non-zero teller marks an extra return, and it is shown after the termin in the label.
    if (termin.getTeller() != 0) {
      print2.addParameter("TERMIN", "" + termin.getTermin() + " - " + termin.getTeller());
    } else {
      print2.addParameter("TERMIN", "" + termin.getTermin());
    }
    
    // The year is passed as text, like TERMIN, while the amounts below are passed as the values
    // the getters return.
    print2.addParameter("AAR", "" + termin.getAar());
    
    // Parameter names follow the momsposter getters one to one: seven GRUNNLAG bases, then
    // BEREGNET4 to BEREGNET10, then the UTG groups and the split balance.
    print2.addParameter("GRUNNLAG1", mvaobj.getGrunnlag1());
    print2.addParameter("GRUNNLAG2", mvaobj.getGrunnlag2());
    print2.addParameter("GRUNNLAG3", mvaobj.getGrunnlag3());
    print2.addParameter("GRUNNLAG4", mvaobj.getGrunnlag4());
    print2.addParameter("GRUNNLAG5", mvaobj.getGrunnlag5());
    print2.addParameter("GRUNNLAG6", mvaobj.getGrunnlag6());
    print2.addParameter("GRUNNLAG7", mvaobj.getGrunnlag7());
    
    print2.addParameter("BEREGNET4", mvaobj.getBeregnet4());
    print2.addParameter("BEREGNET5", mvaobj.getBeregnet5());
    print2.addParameter("BEREGNET6", mvaobj.getBeregnet6());
    print2.addParameter("BEREGNET7", mvaobj.getBeregnet7());
    print2.addParameter("BEREGNET8", mvaobj.getBeregnet8());
    print2.addParameter("BEREGNET9", mvaobj.getBeregnet9());
    print2.addParameter("BEREGNET10", mvaobj.getBeregnet10());
    
    // The UTG fields come in groups of four, except UTGPROSENT, which has three.
    print2.addParameter("UTGGRUNNLAG1", mvaobj.getUtggrunnlag1());
    print2.addParameter("UTGGRUNNLAG2", mvaobj.getUtggrunnlag2());
    print2.addParameter("UTGGRUNNLAG3", mvaobj.getUtggrunnlag3());
    print2.addParameter("UTGGRUNNLAG4", mvaobj.getUtggrunnlag4());
    print2.addParameter("UTGAVGIFT1", mvaobj.getUtgavgift1());
    print2.addParameter("UTGAVGIFT2", mvaobj.getUtgavgift2());
    print2.addParameter("UTGAVGIFT3", mvaobj.getUtgavgift3());
    print2.addParameter("UTGAVGIFT4", mvaobj.getUtgavgift4());
    print2.addParameter("UTGUTGJOR1", mvaobj.getUtgutgjor1());
    print2.addParameter("UTGUTGJOR2", mvaobj.getUtgutgjor2());
    print2.addParameter("UTGUTGJOR3", mvaobj.getUtgutgjor3());
    print2.addParameter("UTGUTGJOR4", mvaobj.getUtgutgjor4());
    print2.addParameter("UTGPROSENT1", mvaobj.getUtgprosent1());
    print2.addParameter("UTGPROSENT2", mvaobj.getUtgprosent2());
    print2.addParameter("UTGPROSENT3", mvaobj.getUtgprosent3());
    
    // A positive balance goes in BEREGNET11. Zero or negative goes in BEREGNET12 as a non-negative
    // amount, and the other parameter is set to zero.
    if (mvaobj.getBeregnet11().compareTo(BigDecimal.ZERO) == 1) //Hvis skyldig mva
    {
      // compareTo returns 1 only for greater, so this branch is the positive case. Example: 500
      // sets BEREGNET11 to 500, -300 sets BEREGNET12 to 300, and 0 sets BEREGNET12 to 0.
      print2.addParameter("BEREGNET11", mvaobj.getBeregnet11());
      print2.addParameter("BEREGNET12", BigDecimal.ZERO);
    }
    else {
      print2.addParameter("BEREGNET12", mvaobj.getBeregnet11().negate());
      print2.addParameter("BEREGNET11", BigDecimal.ZERO);
    }
    // showx turns the collected parameters into the JasperPrint that is returned unchanged.
    retur = print2.showx();
    return retur;
  }
  
  /**
   * Builds a dagbok entry for one settlement amount without storing it; DBService.ny prepares the
   * model that is filled and returned. Account numbers come from
   * regnskapUtil.getKontoFromKontokode for the two firmakonto ids. Example: belop -250 with
   * firmakontiid 21 and motpost 20 gives the debit konto of 20, the credit konto of 21 and belop
   * 250.
   */
  public static dagbokObject getMvaToDagbok(int firmakontiid, int motpostFirmakontoid, int periode, int aar, Date bilagsdato, BigDecimal belop, int bilagsnr) {
    // Zero gives null, so both save overloads check for zero first.
    if (belop.compareTo(BigDecimal.ZERO) == 0)
    {
      return null;
    }
    DBService dagbok = new DBService<>(dagbokObject.class);
    
    dagbok.ny();
    dagbokObject u = (dagbokObject) dagbok.getModel();
    
    // A positive amount debits firmakontiid. A negative amount swaps the accounts and stores the
    // absolute value, so belop on the entry is never negative.
    if (belop.compareTo(BigDecimal.ZERO) == 1) // 1=positivt
    {
      u.setDebetkontonr(regnskapUtil.getKontoFromKontokode(firmakontiid));
      u.setKreditkontonr(regnskapUtil.getKontoFromKontokode(motpostFirmakontoid));
      u.setBelop(belop);
    }
    else {
      u.setDebetkontonr(regnskapUtil.getKontoFromKontokode(motpostFirmakontoid));
      u.setKreditkontonr(regnskapUtil.getKontoFromKontokode(firmakontiid));
      u.setBelop(belop.negate());
    }
    // Due date and voucher date are both bilagsdato.
    u.setForfallsdato(bilagsdato);
    u.setBilagsdato(bilagsdato);
    u.setPeriode(periode);
    u.setAar(aar);
    // loginid ties the entry to the current user; the approval methods later filter on it,
    // together with bilagsnr and art, to find this run's entries.
    u.setLoginid(Workbench.getUser().getSelgerid());
    u.setBilagsnr(bilagsnr);
    
    // Fixed values for every VAT settlement entry: art 99 and the bilagsnr let the approval step
    // find these entries again.
    u.setDebettype(2);
    u.setDebetreskontronr(0);
    u.setDebetmvakode(9);
    u.setKredittype(2);
    u.setKreditreskontronr(0);
    u.setKreditmvakode(9);
    u.setMotpostnr("0");
    u.setReferansenr(Integer.toString(bilagsnr));
    u.setArt(99);
    u.setTekst("Oppgjør mva.");
    return u;
  }
  
  /**
   * Short form that uses firmakonto 20 as the counter account; every posting call in this class
   * goes through it.
   */
  public static void instertMvaToDagbok(int firmakontiid, int periode, int aar, Date bilagsdato, BigDecimal belop, int bilagsnr) {
    instertMvaToDagbok(firmakontiid, 20, periode, aar, bilagsdato, belop, bilagsnr);
  }
  
  /**
   * Each call stores one entry right away through a new DBService, so a series of calls gives one
   * dagbok row per non-zero amount, all under the bilagsnr passed in.
   */
  public static void instertMvaToDagbok(int firmakontiid, int motpostFirmakontoid, int periode, int aar, Date bilagsdato, BigDecimal belop, int bilagsnr) {
    if (belop.compareTo(BigDecimal.ZERO) == 0) {
      return;
    }
    dagbokObject mvaToDagbok = getMvaToDagbok(firmakontiid, motpostFirmakontoid, periode, aar, bilagsdato, belop, bilagsnr);
    
    DBService dagbok = new DBService<dagbokObject>(dagbokObject.class);
    dagbok.lagre(mvaToDagbok);
  }
  
  /**
   * The percentage is spliced into the SQL through BigDecimal.toString, e.g. 25 gives PROSENT =
   * 25; the first matching MVAKODEID is returned.
   */
  public static int getVatCode(BigDecimal percentage) {
    jData jdata = new jData();
    try {
      // Requires an exact match on PROSENT and takes the first hit; 0 when none.
      jdata.query("SELECT mvakode.MVAKODEID FROM mvakode WHERE mvakode.PROSENT = " + percentage);
      if (jdata.gotoFirst()) {
        
        return jdata.getPropertyint("MVAKODEID");
      }
      return 0;
    } finally {
      jdata.close();
    }
    
  }
  
  /**
   * Reads the mvakodeid linked to a treatment code, or 0 when the code is unknown;
   * getVatPercentFromMvaBehandlingsKode follows the same link with a join instead.
   */
  public static int getMvaKodeFromMvaBehandlingsKode(int mvaBehandlingsKode) {
    jData jdata = new jData();
    try {
      jdata.query("SELECT mvakodeid FROM mvabehandlingskode WHERE  mvabehandlingskodeid=" + mvaBehandlingsKode);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyint("mvakodeid");
      }
      return 0;
    } finally {
      jdata.close();
    }
    
  }
  
  /**
   * Finds the treatment code for a mva type and grlsats pair, taking the first row when several
   * match. A miss prints a message to stderr and returns 0, the same value as grlsats 0, so
   * callers cannot tell the two cases apart.
   */
  public static int getMvaBehandlingskode(int mvatypeid, int grlsats) {
    // grlsats 0 returns 0 without querying.
    if (grlsats == 0) {
      return 0;
    }
    jData d = new jData();
    try {
      d.query("SELECT mvabehandlingskodeid  FROM mvabehandlingskode where mvatypeid =" + mvatypeid + " and grlsats=" + grlsats + "");
      if (d.gotoFirst()) {
        return d.getPropertyint("mvabehandlingskodeid");
      }
      System.err.println("Mangler std_code!!!!");
      return 0;
    } finally {
      d.close();
    }
  }
  
  public static mvabehandlingskodeObject getMvaBehandlingskodeFromSaft(int saftid, boolean direkteforing) {
    // saftid 0 gives null; otherwise the first hit matching the direkteforing flag.
    if (saftid == 0) {
      return null;
    }
    // The direkteforing flag becomes a filter of 1 or 0, so only codes with exactly that stored
    // value are returned.
    DBService<mvabehandlingskodeObject> s = new DBService<>(mvabehandlingskodeObject.class);
    s.addPersistentWhere("grlsats_std", saftid, "=");
    if (direkteforing) {
      s.addPersistentWhere("direkteforing", 1, "=");
    }
    else {
      s.addPersistentWhere("direkteforing", 0, "=");
    }
    List<mvabehandlingskodeObject> result = s.getResult();
    if (!result.isEmpty()) {
      return result.get(0);
    }
    return null;
  }
  
  /**
   * Returns GRLSATS_STD as a String. getMvaBehandlingskode, given the same pair, returns the
   * treatment code id instead and does not filter on forhfradrag.
   */
  public static String getStandardGrlSats(int mvatypeid, int grlsats) {
    jData d = new jData();
    try {
      // Only codes with forhfradrag=0 are considered; "0" when none is found.
      d.query("SELECT GRLSATS_STD  FROM mvabehandlingskode where mvatypeid =" + mvatypeid + " and grlsats=" + grlsats + " and forhfradrag=0");
      if (d.gotoFirst()) {
        return d.getPropertyString("GRLSATS_STD");
      }
      System.err.println("Mangler std_code!!!!");
      return "0";
    } finally {
      d.close();
    }
  }
  
  /**
   * Same lookup by the treatment code's own id, with no forhfradrag filter; a miss also prints to
   * stderr and gives "0" rather than null.
   */
  public static String getStandardGrlSats(int mvabehandlingskodeid) {
    jData d = new jData();
    try {
      d.query("SELECT GRLSATS_STD  FROM mvabehandlingskode where MVABEHANDLINGSKODEID =" + mvabehandlingskodeid);
      if (d.gotoFirst()) {
        return d.getPropertyString("GRLSATS_STD");
      }
      System.err.println("Mangler std_code!!!!");
      return "0";
    } finally {
      d.close();
    }
  }
  
  /**
   * One join reads both the rate and the mvakode id, and the id is needed for the date-based
   * overrides. Example: mvakodeid 3 in 2021 periode 5 gives 6, in 2021 periode 10 it gives the
   * stored PROSENT, and a kode with no row falls through to ZERO.
   */
  public static BigDecimal getVatPercentFromMvaBehandlingsKode(int kode, int aar, int periode) {
    jData jdata = new jData();
    try {
      jdata.query("SELECT PROSENT, mvakode.mvakodeid FROM mvakode, mvabehandlingskode "
              + "WHERE mvakode.mvakodeid = mvabehandlingskode.MVAKODEID and mvabehandlingskode.MVABEHANDLINGSKODEID = " + kode);
      if (jdata.gotoFirst()) {
        int propertyint = jdata.getPropertyint("mvakodeid");
        // Overrides the table rate for mvakodeid 3 in these years and periods; every other case
        // reads PROSENT.
        if (propertyint == 3 && aar == 2020 && (periode == 1 || periode == 2 || periode == 3)) {
          return new BigDecimal(12);
        }
        if (propertyint == 3 && aar == 2021 && (periode == 1 || periode == 2 || periode == 3 || periode == 4
                || periode == 5 || periode == 6 || periode == 7 || periode == 8 || periode == 9)) {
          return new BigDecimal(6);
        }
        else {
          return jdata.getPropertyBigDecimalNotNull("PROSENT");
        }
      }
    } finally {
      jdata.close();
    }
    return BigDecimal.ZERO;
  }
  
  /**
   * Reads PROSENT for a mvakode id with no period overrides; a missing id gives ZERO.
   */
  public static BigDecimal getVatPercent(int kode) {
    jData jdata = new jData();
    try {
      jdata.query("SELECT PROSENT FROM mvakode WHERE mvakode.mvakodeid = " + kode);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyBigDecimalNotNull("PROSENT");
      }
    } finally {
      jdata.close();
    }
    return BigDecimal.ZERO;
  }
  
  /**
   * Decides whether the given termin is next in line for approval by looking only at the newest
   * approved momsposter. It returns true when nothing is approved yet, when the termin directly
   * follows the last approved one in the same year, or for termin 1 after the previous year's
   * final termin. Exceptions from the queries are printed and leave the result false.
   */
  public static boolean isTerminGodkjent(int aar, int termin) {
    boolean approved = false;
    
    jData jdata = new jData();
    try {
      // Only the first row is read, so the ordering by aar desc, then termin desc, picks the
      // latest approved termin.
      jdata.query("SELECT aar, termin FROM momsposter where godkjent=1 order by aar desc, termin desc");
      
      if (jdata.gotoFirst()) {
        int aar2 = jdata.getPropertyint("aar");
        int termin2 = jdata.getPropertyint("termin");
        int max_for_denne_terminen = 0;
        // The same jData is reused for the second query; aar2 and termin2 have already been copied
        // out of the first result.
        jdata.query("select MAX(periode) as periode from momsterminer where  aar=" + aar2 + " and termin = " + termin2 + "");
        if (jdata.gotoFirst()) {
          
          max_for_denne_terminen = jdata.getPropertyint("periode");
        }
        // First termin of a year is approved only if the last approved termin belongs to the year
        // before and counts as its final one. With mvatermin 2 there are 12/2 = 6 termins, so
        // termin2 must not be below 6. A top period of 12 or a yearly termin also counts as final.
        if (!(termin2 < (12 / Workbench.getFirma().getMvatermin()) && max_for_denne_terminen != 12 && Workbench.getFirma().getMvatermin() != 12) && termin == 1 && aar2 == (aar - 1)) //Siste termin i fjor er godkjent, første termin i år står for tur
        {
          approved = true;
        }
        else if (aar == aar2 && (termin2 + 1) == termin) {
          approved = true;
        }
        else {
          approved = false;
        }
      }
      else {
        // With no approved termin at all, any termin may go first.
        approved = true;
        aar = 0;
        termin = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      jdata.close();
    }
    return approved;
  }
  
  /**
   * Takes the treatment code as a String and splices it into the SQL as it is; returns the
   * MOTPOSTER_MVABEHANDLINGSKODE value, or 0 when no row matches.
   */
  public static int getMvaMotpostFromMvaBehandlingsKode(String mvaBehandlingsKode) {
    jData jdata = new jData();
    try {
      jdata.query("SELECT MOTPOSTER_MVABEHANDLINGSKODE FROM mvabehandlingskode WHERE  mvabehandlingskodeid=" + mvaBehandlingsKode);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyint("MOTPOSTER_MVABEHANDLINGSKODE");
      }
      return 0;
    } finally {
      jdata.close();
    }
    
  }
  
  /**
   * Lists a termin's months from the firm's mvatermin setting without reading momsterminer. Yearly
   * termins ignore the termin number and return all twelve months. generateStdGrlSatsListNy relies
   * on the order of this list.
   */
  public static List<Integer> getMonthsInTermin(int termin) throws AltinnException {
    List<Integer> perioder = new ArrayList<Integer>();
    
    if (Workbench.getFirma().getMvatermin() == 2) {
      // Two-month termins: termin t covers months 2t and 2t-1, e.g. termin 3 gives 6 and 5.
      perioder.add(termin * 2);
      perioder.add((termin * 2) - 1);
      return perioder;
    }
    else if (Workbench.getFirma().getMvatermin() == 1) {
      // Monthly termins: the termin number is the month itself.
      perioder.add(termin);
      return perioder;
    }
    else if (Workbench.getFirma().getMvatermin() == 12) {
      perioder.add(1);
      perioder.add(2);
      perioder.add(3);
      perioder.add(4);
      perioder.add(5);
      perioder.add(6);
      perioder.add(7);
      perioder.add(8);
      perioder.add(9);
      perioder.add(10);
      perioder.add(11);
      perioder.add(12);
      return perioder;
    }
    else {
      // Any other termin length is rejected.
      throw new AltinnException("TerminTypen din støttes ikke for altinn automatisk innsendelse",true);
    }
  }
  
  /**
   * Approves an older-format return in five steps. It links the termin's momsterminer and
   * kontoposter rows, then posts each stored total from the momsposter to its firmakonto in dagbok
   * under one bilagsnr. It then archives the printed report, runs the silent dagbok update and
   * ends with a message box dialog. The amounts come from fields on the momsposter, not from
   * momsposter_linje lines.
   */
  public static void godkjennOgLagre(momsposterObject mp, terminObject termin) {
    int count = 0;
    jData jdata = new jData();
    try {
      // Points every period row of this termin at the momsposter by its dbkey.
      jdata.queryUpdateInt("UPDATE momsterminer SET momsposterid= " + mp.getDbkey() + " where termin= " + mp.getTermin() + " and aar = " + mp.getAar() + ""); 
      String where = "";
      int periode = 0;
      try {
        // Ordered by period, so periode ends up as the highest period of the termin and drives the
        // voucher date.
        jdata.query("SELECT periode, aar FROM momsterminer where aar = " + mp.getAar() + " and termin = " + mp.getTermin() + " order by periode");
        if (jdata.gotoFirst()) {
          // xy collects the periods as a comma list, e.g. 5,6, for the foringsperiode IN filter.
          String xy = "";
          do {
            if (xy.length() == 0) {
              xy = "" + jdata.getPropertyint("periode");
              periode = jdata.getPropertyint("periode");
            }
            else {
              xy = xy + "," + jdata.getPropertyint("periode");
              periode = jdata.getPropertyint("periode");
            }
          } while (jdata.gotoNext());
          where = " foringsperiode in (" + xy + ") ";
        }
      } catch (Exception e) {
      }
      // Only rows in the termin's periods that have grlsats above zero and no momsposterid yet get
      // marked here.
      jdata.queryUpdateInt("UPDATE kontoposter SET momsposterid=" + mp.getTermin() + " where foringsaar=" + mp.getAar() + " and " + where + " and (momsposterid is null or momsposterid=0)and grlsats > 0");
      mp.getUtgmvabelop1();
      
      // Calendar.getInstance starts from now and only year, month and day are set, so the voucher
      // date keeps the current time of day.
      Calendar h = Calendar.getInstance();
      h.set(Calendar.YEAR, mp.getAar());
      h.set(Calendar.MONTH, periode);
      h.set(Calendar.DAY_OF_MONTH, 1);
      // Calendar months are zero-based, so MONTH=periode lands on the month after the last period.
      // Stepping DAY_OF_YEAR back one from its first day gives the last day of that period, e.g.
      // periode 2 gives 1 March, then 28/29 February.
      h.set(Calendar.DAY_OF_YEAR, h.get(Calendar.DAY_OF_YEAR) - 1);
      
      int aar = mp.getAar();
      Date b = h.getTime();
      
      // One voucher number from series 99 for the year is shared by every entry below, which lets
      // them be found together after posting.
      int bilagsnr = regnskapUtil.getBilagsNr(99, aar);
      
      // Outgoing amounts 1 to 3 go to firmakonto 21 to 23 and incoming amounts 1 to 3 to 61 to 63,
      // each against 20; instertMvaToDagbok skips zero amounts.
      instertMvaToDagbok(21, periode, aar, b, mp.getUtgmvabelop1(), bilagsnr);
      instertMvaToDagbok(22, periode, aar, b, mp.getUtgmvabelop2(), bilagsnr);
      instertMvaToDagbok(23, periode, aar, b, mp.getUtgmvabelop3(), bilagsnr);
      
      instertMvaToDagbok(61, periode, aar, b, mp.getIngmvabelop1(), bilagsnr);
      instertMvaToDagbok(62, periode, aar, b, mp.getIngmvabelop2(), bilagsnr);
      instertMvaToDagbok(63, periode, aar, b, mp.getIngmvabelop3(), bilagsnr);
      
      // Negated before posting, the opposite of the other UTG amounts.
      instertMvaToDagbok(21, periode, aar, b, mp.getUtgmvabelop11().negate(), bilagsnr);
      instertMvaToDagbok(61, periode, aar, b, mp.getIngmvabelop11(), bilagsnr);
      
      // Adds up the fractional parts of the amounts posted above and posts them negated on konto
      // 7, so the voucher balances against what the line amounts carry. Ingmvabelop11 is counted
      // twice here.
      BigDecimal orer = getDecimal(mp.getUtgmvabelop1());
      orer = orer.add(getDecimal(mp.getUtgmvabelop2()));
      orer = orer.add(getDecimal(mp.getUtgmvabelop3()));
      orer = orer.add(getDecimal(mp.getIngmvabelop1()));
      orer = orer.add(getDecimal(mp.getIngmvabelop2()));
      orer = orer.add(getDecimal(mp.getIngmvabelop3()));
      orer = orer.add(getDecimal(mp.getIngmvabelop11()));
      orer = orer.add(getDecimal(mp.getIngmvabelop11()));
      // Example: amounts 1000.40 and 200.35 give orer 0.75, which is posted as -0.75; when orer is
      // zero, nothing is written.
      instertMvaToDagbok(7, periode, aar, b, orer.negate(), bilagsnr);
      
      try {
        // Each dagbok entry found below gets a relation to the archived node r through
        // CmsDbTools.insertRelation.
        JasperPrint pp = getMvaReport(termin, mp);
        
        rep_nodeObject r = CmsUtil.archiveReportToCms(pp, aar + " " + termin, null, "omsetningsoppgave " + aar + " " + periode, "/garrevexRoot/mva", null);
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
        // Finds this run's entries by user, bilagsnr and art 99. The count decides whether
        // anything is posted below.
        s.addPersistentWhere("loginid", Workbench.getUser().getSelgerid(), "=");
        s.addPersistentWhere("bilagsnr", bilagsnr, "=");
        s.addPersistentWhere("art", 99, "=");
        List<dagbokObject> l = s.getResult();
        count = l.size();
        for (dagbokObject d : l) {
          CmsDbTools.insertRelation(r, d);
        }
        
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Posting only runs when the archive step found entries; a failure in the report or archive
      // leaves count at 0.
      if (count != 0) {
        // runSilent receives the current user id, false, this bilagsnr and a label, and the
        // message box is shown only after it returns without an exception.
        DagbokOppdatering s = new DagbokOppdatering();
        try {
          // Entries are posted silently under the current user and this bilagsnr.
          s.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr, "MvaOppdatering");
          MessageBox.createMessageBox("Godkjenning av omsetningsoppgave", "Oppgaven er godkjent, data overført til regnskap med art 99 og bilagsnr " + bilagsnr).showDialog();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        
        MessageBox.createMessageBox("Godkjenning av omsetningsoppgave", "Oppgaven er godkjent, ingen data å overføre til regnskap").showDialog();
      }
    } finally {
      jdata.close();
    }
  }
  
  /**
   * Resolves a standard code to the company account for its VAT. The Boolean is true when the
   * code's mvatypeid is 2, and the account is then UTGFIRMAKONTOID; otherwise it is
   * INGFIRMAKONTOID. Only the first row of the DISTINCT result is read. Example: mvatypeid 2 with
   * UTGFIRMAKONTOID 21 gives (true, 21).
   */
  public static Pair<Boolean, Integer> getFrimakontiId(String saft_kode) {
    jData d = new jData();
    try {
      d.query("SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where "
              + "mvabehandlingskode.GRLSATS_STD=" + saft_kode + " and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID");
      if (d.gotoFirst()) {
        int p = d.getPropertyint("mvatypeid");
        if (p == 2) {
          return new Pair<Boolean, Integer>(true, d.getPropertyint("UTGFIRMAKONTOID"));
        }
        return new Pair<Boolean, Integer>(false, d.getPropertyint("INGFIRMAKONTOID"));
        
      }
    } finally {
      d.close();
    }
    // When no code matches, the result falls back to (true, 8).
    return new Pair<Boolean, Integer>(true, 8);
  }
  
  /**
   * Approves a 2017-format return. It saves per-code momsposter_linje lines, links momsterminer
   * and kontoposter, and posts each saved line's mva to its firmakonto in dagbok under one
   * bilagsnr, with the summed öre remainder on firmakonto 7. The return is then printed from the
   * stored lines and archived with relations to this run's entries, and the entries are posted
   * silently.
   */
  public static void godkjennOgLagre2017(momsposterObject mp, terminObject termin) {
    // The lines must be generated before the UPDATE below. generateStdGrlSats only reads
    // kontoposter rows whose momsposterid is 0 or null, and that UPDATE is what fills it.
    List<momsposter_linjeObject> generateStdGrlSatsList = generateStdGrlSatsList(termin.getAar(), termin.getTermin());
    for (momsposter_linjeObject m : generateStdGrlSatsList) {
      // Each generated line is tied to this momsposter so the reads by momsposterid further down
      // find it.
      m.setMomsposterid(mp.getMomsposterid());
    }
    // The lines are saved before anything is posted, because s2 and the report query load them
    // from the database by momsposterid rather than using this list.
    EntityService.save(generateStdGrlSatsList);
    int count = 0;
    jData jdata = new jData();
    try {
      // Same linking as in godkjennOgLagre: the termin's period rows point to this momsposter's
      // dbkey.
      jdata.queryUpdateInt("UPDATE momsterminer SET momsposterid= " + mp.getDbkey() + " where termin= " + mp.getTermin() + " and aar = " + mp.getAar() + "");
      
      String where = "";
      int periode = 0;
      try {
        jdata.query("SELECT periode, aar FROM momsterminer where aar = " + mp.getAar() + " and termin = " + mp.getTermin() + " order by periode");
        if (jdata.gotoFirst()) {
          String xy = "";
          do {
            if (xy.length() == 0) {
              xy = "" + jdata.getPropertyint("periode");
              periode = jdata.getPropertyint("periode");
            }
            else {
              xy = xy + "," + jdata.getPropertyint("periode");
              periode = jdata.getPropertyint("periode");
            }
          } while (jdata.gotoNext());
          where = " foringsperiode in (" + xy + ") ";
        }
      } catch (Exception e) {
      }
      // Marks only unlinked rows with a positive grlsats in the termin's periods, so running
      // approval again does not claim rows that are already linked.
      jdata.queryUpdateInt("UPDATE kontoposter SET momsposterid=" + mp.getTermin() + " where foringsaar=" + mp.getAar() + " and " + where + " and (momsposterid is null or momsposterid=0)and grlsats > 0");
      
      // The voucher date is the last day of the highest period, computed as in godkjennOgLagre and
      // carrying the current time of day.
      Calendar h = Calendar.getInstance();
      h.set(Calendar.YEAR, mp.getAar());
      h.set(Calendar.MONTH, periode);
      h.set(Calendar.DAY_OF_MONTH, 1);
      h.set(Calendar.DAY_OF_YEAR, h.get(Calendar.DAY_OF_YEAR) - 1);
      
      int aar = mp.getAar();
      Date b = h.getTime();
      
      // Every entry of this approval shares one bilagsnr from series 99.
      int bilagsnr = regnskapUtil.getBilagsNr(99, aar);
      // Reading by momsposterid returns every line stored for this momsposter, not only those
      // generated in this call.
      DBService<momsposter_linjeObject> s2 = new DBService<>(momsposter_linjeObject.class);
      s2.addPersistentWhere("momsposterid", mp.getMomsposterid() + "");
      List<momsposter_linjeObject> result = s2.getResult();
      BigDecimal orer = BigDecimal.ZERO;
      for (momsposter_linjeObject object : result) {
        // Resolved before the code checks; the four fixed codes below post with their own query
        // and do not use this pair.
        Pair<Boolean, Integer> frimakontiId = getFrimakontiId(object.getGrlsats_std());
        // Codes 86, 88, 81 and 83 share one pattern: read both account columns of mvakode for that
        // fixed code, post the line's mva on both accounts, and continue past the general posting
        // and the öre sum.
        if (object.getGrlsats_std().equalsIgnoreCase("86")) {
          try (jData sql = new jData();) {
            String query = "SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where "
                    + "mvabehandlingskode.GRLSATS_STD=86 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID";
            Object[] params = new Object[]{};
            
            // rs.getInt(1) is UTGFIRMAKONTOID and rs.getInt(2) is INGFIRMAKONTOID, in the order of
            // the select list.
            ResultSet rs = sql.queryPreparedStatment("SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where mvabehandlingskode.GRLSATS_STD=86 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID", params);
            // Reads only the first row; the break leaves the loop after one pass.
            while (rs.first()) {
              // For these codes the same mva goes to both sides: plus on the UTG account, minus on
              // the ING account. The öre remainder is not collected for them.
              instertMvaToDagbok(rs.getInt(1), periode, aar, b, object.getMva(), bilagsnr);
              instertMvaToDagbok(rs.getInt(2), periode, aar, b, object.getMva().negate(), bilagsnr);
              break;
            }
            
          } catch (SQLException ex) {
            // On an SQL error the exception is logged and the loop moves to the next line without
            // posting this line's mva.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
          }
          continue;
        }
        // Same two-sided posting as for 86, here for code 88; 81 and 83 follow with identical
        // steps.
        if (object.getGrlsats_std().equalsIgnoreCase("88")) {
          try (jData sql = new jData();) {
            String query = "SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where "
                    + "mvabehandlingskode.GRLSATS_STD=88 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID";
            Object[] params = new Object[]{};
            
            ResultSet rs = sql.queryPreparedStatment("SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where mvabehandlingskode.GRLSATS_STD=88 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID", params);
            while (rs.first()) {
              instertMvaToDagbok(rs.getInt(1), periode, aar, b, object.getMva(), bilagsnr);
              instertMvaToDagbok(rs.getInt(2), periode, aar, b, object.getMva().negate(), bilagsnr);
              break;
            }
            
          } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
          }
          continue;
        }
        if (object.getGrlsats_std().equalsIgnoreCase("81")) {
          try (jData sql = new jData();) {
            
            String query = "SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where "
                    + "mvabehandlingskode.GRLSATS_STD=81 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID";
            Object[] params = new Object[]{};
            
            ResultSet rs = sql.queryPreparedStatment("SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where mvabehandlingskode.GRLSATS_STD=81 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID", params);
            while (rs.first()) {
              instertMvaToDagbok(rs.getInt(1), periode, aar, b, object.getMva(), bilagsnr);
              instertMvaToDagbok(rs.getInt(2), periode, aar, b, object.getMva().negate(), bilagsnr);
              break;
            }
            
          } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
          }
          continue;
        }
        if (object.getGrlsats_std().equalsIgnoreCase("83")) {
          try (jData sql = new jData();) {
            
            String query = "SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where "
                    + "mvabehandlingskode.GRLSATS_STD=83 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID";
            Object[] params = new Object[]{};
            
            ResultSet rs = sql.queryPreparedStatment("SELECT distinct mvakode.UTGFIRMAKONTOID, mvakode.INGFIRMAKONTOID, mvatypeid FROM mvabehandlingskode , mvakode where mvabehandlingskode.GRLSATS_STD=83 and mvabehandlingskode.mvakodeid!=0 and mvakode.MVAKODEID=mvabehandlingskode.MVAKODEID", params);
            while (rs.first()) {
              instertMvaToDagbok(rs.getInt(1), periode, aar, b, object.getMva(), bilagsnr);
              instertMvaToDagbok(rs.getInt(2), periode, aar, b, object.getMva().negate(), bilagsnr);
              break;
            }
            
          } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
          }
          continue;
        }
        // The sign comes from getFrimakontiId. Mvatypeid 2 posts the mva as it is on the UTG
        // account; any other type posts it negated on the ING account.
        instertMvaToDagbok(frimakontiId.getSecond(), periode, aar, b, frimakontiId.getFirst() ? object.getMva() : object.getMva().negate(), bilagsnr);
        // The remainder comes from the signed amount that was actually posted, e.g. a posted
        // -1234.56 adds -0.56 to orer.
        BigDecimal decimal = getDecimal(frimakontiId.getFirst() ? object.getMva() : object.getMva().negate());
        orer = orer.add(decimal);
      }
      System.out.println("Ferdig --------------------------------------------------");
      // The summed fractions are posted negated on firmakonto 7; a zero orer writes nothing.
      instertMvaToDagbok(7, periode, aar, b, orer.negate(), bilagsnr);
      
      try {
        // The printed return is built from the lines stored for this momsposter, fetched again
        // with EntityService.getAll.
        JasperPrint pp = getMvaReport2017(termin, mp, EntityService.getAll(
                momsposter_linjeObject.class, "momsposter_linje.MOMSPOSTERID = " + mp.getMomsposterid()));
        
        rep_nodeObject r = CmsUtil.archiveReportToCms(pp, aar + " " + termin, null, "omsetningsoppgave " + aar + " " + periode, "/garrevexRoot/mva", null);
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
        s.addPersistentWhere("loginid", Workbench.getUser().getSelgerid(), "=");
        s.addPersistentWhere("bilagsnr", bilagsnr, "=");
        s.addPersistentWhere("art", 99, "=");
        List<dagbokObject> l = s.getResult();
        count = l.size();
        for (dagbokObject d : l) {
          CmsDbTools.insertRelation(r, d);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // count is the number of entries found for this user, bilagsnr and art 99; it stays 0 when
      // printing or archiving threw.
      if (count != 0) {
        DagbokOppdatering s = new DagbokOppdatering();
        try {
          s.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr, "MvaOppdatering");
          MessageBox.createMessageBox("Godkjenning av omsetningsoppgave", "Oppgaven er godkjent, data overført til regnskap med art 99 og bilagsnr " + bilagsnr).showDialog();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        MessageBox.createMessageBox("Godkjenning av omsetningsoppgave", "Oppgaven er godkjent, ingen data å overføre til regnskap").showDialog();
      }
    } finally {
      jdata.close();
    }
  }
  
  private static BigDecimal getDecimal(BigDecimal b) {
    BigDecimal h = BigDecimal.ZERO;
    // Returns only the fraction, truncated toward zero: 123.45 gives 0.45 and -123.45 gives -0.45.
    // The callers add these up as the öre remainder.
    h = h.add(b).setScale(0, BigDecimal.ROUND_DOWN);
    return b.subtract(h);
    
  }
  
  /**
   * Returns the momsposter for a termin. For an unapproved termin it first prepares state. A
   * normal termin has its unlinked momsterminer rows rebuilt from getPerioder, and an extra termin
   * gets the next teller written onto the terminObject. A new unsaved model with aar, termin and
   * teller is then returned. An approved termin is read from the database instead.
   */
  public static momsposterObject hentOppgave(terminObject termin) {
    DBService data = null;
    if (!termin.isGodkjent()) {
      if (!termin.isExtra()) {
        jData jdata = new jData();
        try {
          // Removes only the termin's rows not yet linked to a momsposter, then inserts one row
          // per period.
          jdata.queryUpdateIntNoWarning("DELETE  FROM momsterminer WHERE  AAr=" + termin.getAar() + " and termin = " + termin.getTermin() + " and momsposterid=0");
          // The do-while assumes at least one period; an empty array fails on index 0.
          int i = termin.getPerioder().length;
          int u = 0;
          // Each period is inserted with MOMSPOSTERID 0, so later calls delete and rebuild these
          // rows until approval links them. u counts from 0 to the array length, e.g. two periods
          // insert index 0, then 1.
          do {
            int periode = termin.getPerioder()[u];
            jdata.queryUpdateIntNoWarning("INSERT INTO momsterminer (PERIODE,AAR,MOMSPOSTERID,TERMIN) VALUES(" + periode + "," + termin.getAar() + ",0," + termin.getTermin() + ") ");
            
          } while (i != ++u);
          
        } finally {
          jdata.close();
        }
        
      }
      else {
        jData jdata = new jData();
        try {
          // The extra return gets the highest teller plus one, or 1 when none exists.
          jdata.query("SELECT teller  FROM momsposter where aar=" + termin.getAar() + " and termin = " + termin.getTermin() + " order by teller desc");
          int t = 0;
          if (jdata.gotoFirst()) {
            t = jdata.getPropertyint("teller");
          }
          termin.setTeller(t + 1);
        } finally {
          jdata.close();
        }
      }
      // DBService.ny creates the fresh model that is filled here and returned at the end.
      data = new DBService(momsposterObject.class);
      data.ny();
      momsposterObject m = (momsposterObject) data.getModel();
      m.setAar(termin.getAar());
      m.setTermin(termin.getTermin());
      m.setTeller(termin.getTeller());
    }
    else {
      // Approved termins are loaded by year, termin and teller, not created.
      data = new DBService(momsposterObject.class);
      data.addWhere("AAR", "" + termin.getAar(), "=");
      data.addWhere("TERMIN", "" + termin.getTermin(), "=");
      data.addWhere("TELLER", "" + termin.getTeller(), "=");
      // DATA_FIRST loads the first match, and clearWhere then removes the filters from the service
      // before its model is returned.
      data.hente(ModelObject.DATA_FIRST, "");
      data.clearWhere();
    }
    return (momsposterObject) data.getModel();
  }
  
  /**
   * Reads the ALTINNRECEIPT flag of the momsposter matching year, termin and teller; false when no
   * row matches.
   */
  public static boolean getAltinnRecipt(terminObject t) {
    jData jdata = new jData();
    try {
      String sql = "select ALTINNRECEIPT from momsposter where AAR = " + t.getAar() + " and termin=" + t.getTermin() + " and teller = " + t.getTeller();
      jdata.query(sql);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyboolean("ALTINNRECEIPT");
      }
      return false;
    } finally {
      jdata.close();
    }
  }
  
  /**
   * Same read for the ALTINNSENDT flag; false when no row matches.
   */
  public static boolean getAltinnSendt(terminObject t) {
    jData jdata = new jData();
    try {
      String sql = "select ALTINNSENDT from momsposter where AAR = " + t.getAar() + " and termin=" + t.getTermin() + " and teller = " + t.getTeller();
      jdata.query(sql);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyboolean("ALTINNSENDT");
      }
      return false;
    } finally {
      jdata.close();
    }
    
  }
  
  /**
   * Lowest period stored in momsterminer for the termin, via an ascending sort with LIMIT 1; 0
   * when there are none.
   */
  public static int getTerminStartMonth(int year, int termin) {
    String query = "SELECT DISTINCT PERIODE FROM momsterminer WHERE TERMIN = " + termin + " "
            + "AND AAR = " + year + " "
            + "ORDER BY PERIODE " + "ASC LIMIT 1";
    jData jdata = new jData();
    try {
      jdata.query(query);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyint("PERIODE");
      }
      
      return 0;
    } finally {
      jdata.close();
    }
  }
  
  /**
   * Highest period, via a descending sort with LIMIT 1; 0 when there are none.
   */
  public static int getTerminEndMonth(int year, int termin) {
    String query = "SELECT DISTINCT PERIODE FROM momsterminer WHERE TERMIN = " + termin + " "
            + "AND AAR = " + year + " "
            + "ORDER BY PERIODE " + "DESC LIMIT 1";
    jData jdata = new jData();
    try {
      jdata.query(query);
      if (jdata.gotoFirst()) {
        return jdata.getPropertyint("PERIODE");
      }
      
      return 0;
    } finally {
      jdata.close();
    }
  }
  
  /**
   * Gives the first day of the termin's first period, e.g. periods 5 and 6 give 1 May. The
   * calendar starts from now and only year, month and day are set, so the current time of day
   * stays in the result.
   */
  public static Date getTerminStart(int year, int termin) {
    int minMonth = getTerminStartMonth(year, termin);
    // 0 means momsterminer holds no rows for this termin.
    if (minMonth == 0) {
      return null;
    }
    GregorianCalendar gc = new GregorianCalendar();
    gc.set(GregorianCalendar.YEAR, year);
    gc.set(GregorianCalendar.DAY_OF_MONTH, 1);
    // minus 1 because Calendar months are zero-based: period 1 is January.
    gc.set(GregorianCalendar.MONTH, minMonth - 1);
    
    return gc.getTime();
  }
  
  /**
   * Gives the last day of the termin's last period, or null when momsterminer has no rows for it;
   * the time of day is the current time, as in getTerminStart.
   */
  public static Date getTerminEnd(int year, int termin) {
    int maxMonth = getTerminEndMonth(year, termin);
    if (maxMonth == 0) {
      return null;
    }
    GregorianCalendar gc = new GregorianCalendar();
    gc.set(GregorianCalendar.YEAR, year);
    gc.set(GregorianCalendar.DAY_OF_MONTH, 1);
    // maxMonth is used as the zero-based month after the last period; stepping back a day gives
    // that period's last day. Example: 6 gives 1 July, then 30 June.
    gc.set(GregorianCalendar.MONTH, maxMonth);
    // Stepping back a day rolls month and year as needed: maxMonth 12 sets January of the next
    // year, and the step back gives 31 December.
    gc.add(GregorianCalendar.DATE, -1);
    return gc.getTime();
  }
  
  /**
   * Guesses a mvakode from a price and its VAT: vat/discountPrice gives a fraction that is
   * compared with each PROSENT/100. Example: vat 25 on 100 gives 0.25, which matches a 25 percent
   * code at the 0.01 window because 0.24 < 0.25 < 0.26. With no match, the standard = 1 code is
   * used, else 0. A zero discountPrice makes divide throw ArithmeticException.
   */
  public static int calculateVATCode(BigDecimal discountPrice, BigDecimal vat) {
    //Do try to determine the VAT code
    BigDecimal vatPercentage = vat.divide(discountPrice, MathContext.DECIMAL64);
    Map<Integer, BigDecimal> vatMapping = new HashMap<>();
    jData sql = new jData();
    try {
      
      sql.query("select PROSENT,MVAKODEID from mvakode");
      if (sql.gotoFirst()) {
        do {
          // Rates are stored as fractions so they compare directly with vat/discountPrice, e.g. 25
          // becomes 0.25.
          vatMapping.put(sql.getPropertyint("MVAKODEID"), sql.getPropertyBigDecimalNotNull("PROSENT").divide(new BigDecimal(100), MathContext.DECIMAL64));
        } while (sql.gotoNext());
      }
    } finally {
      sql.close();
    }
    // Tries allowed variances of 0, 0.01 … 0.09 in order. The bounds in roundToNearestVATCode are
    // strict, so with 0 no code can match.
    for (int i = 0; i < 10; i++) {
      // widen the allowed variance step by step until a VAT code fits
      final BigDecimal allowedVariance = new BigDecimal(i / 100.0);
      int roundToNearestVatCode = roundToNearestVATCode(vatPercentage, vatMapping, allowedVariance);
      if (roundToNearestVatCode != -1) {
        return roundToNearestVatCode;
      }
    }
    //Unable to guess, get the VAT code from the standard VAT
    jData sql1 = new jData();
    try {
      
      sql1.query("select MVAKODEID from mvakode where standard = 1");
      if (sql1.gotoFirst()) {
        return sql1.getPropertyint("MVAKODEID");
      }
    } finally {
      sql1.close();
    }
    return 0;
  }
  
  /**
   * Returns the first key whose fraction lies strictly between calculated minus allowed and
   * calculated plus allowed, or -1 when none does.
   */
  private static int roundToNearestVATCode(BigDecimal calculatedPercentage, Map<Integer, BigDecimal> vatMapping, BigDecimal allowedDifference) {
    BigDecimal minimumPercentage = calculatedPercentage.subtract(allowedDifference);
    BigDecimal maximumPercentage = calculatedPercentage.add(allowedDifference);
    
    // HashMap order is unspecified, so when several rates fall in the window, any of them may be
    // returned.
    for (int i : vatMapping.keySet()) {
      BigDecimal get = vatMapping.get(i);
      if ((get.compareTo(minimumPercentage) > 0)&&(get.compareTo(maximumPercentage) < 0)) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Builds the per-code lines for a termin by turning its momsterminer periods into a foringsaar
   * and foringsperiode filter for generateStdGrlSats. If momsterminer has no rows for the termin,
   * or the read throws, where stays empty and the aggregation runs with no year or period filter.
   */
  public static List<momsposter_linjeObject> generateStdGrlSatsList(int aar, int termin) {
    // Zero year or termin gives null, not an empty list.
    if (aar == 0 || termin == 0) {
      return null;
    }
    String where = "";
    try {
      try (jData jdata = new jData()) {
        jdata.query("SELECT periode, aar FROM momsterminer where aar = " + aar + " and termin = " + termin);
        if (jdata.gotoFirst()) {
          String xy = "";
          do {
            if (xy.length() == 0) {
              xy = "" + jdata.getPropertyint("periode");
            }
            else {
              xy = xy + "," + jdata.getPropertyint("periode");
            }
          } while (jdata.gotoNext());
          where = " foringsaar = " + aar + " and  foringsperiode in (" + xy + ") and ";
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The filter ends in "and " because generateStdGrlSats places it directly before its own
    // conditions.
    return generateStdGrlSats(where);
  }
  
  /**
   * Groups kontoposter rows by grlsats_std and mvakode and turns each group into one
   * momsposter_linje line with omsetning and mva. Codes 86, 88, 81 and 83 get a second line when
   * their opposite side has a non-zero base. The where fragment must be empty or end in "and".
   */
  private static List<momsposter_linjeObject> generateStdGrlSats(String where) {
    List<momsposter_linjeObject> retur = new ArrayList<>();
    
    jData d = new jData();
    try {
      d.query("SELECT kontoposter.mvakode, kontoposter.grlsats_std as grlid, (sum(grlutgmva)) as grlutgmva, "
              + "  (sum(grlingmva)) as grlingmva, "
              + " (sum(ingmvabelop)) as ingmvabelop, "
              + " (sum(utgmvabelop)) as utgmvabelop "
              + "\n FROM kontoposter  where  " + where + "  kontoposter.grlsats_std is not null and (momsposterid=0 or momsposterid=null) and kontoposter.grlsats_std<> 0 group by kontoposter.grlsats_std, kontoposter.mvakode");
      if (d.gotoFirst()) {
        do {
          momsposter_linjeObject m = new momsposter_linjeObject();
          m.setGrlsats_std(d.getPropertyString("grlid"));
          boolean x = false;
          // These four codes may carry amounts on both sides; the opposite side is split into a
          // line of its own.
          if (m.getGrlsats_std() != null && (m.getGrlsats_std().equalsIgnoreCase("86") || m.getGrlsats_std().equalsIgnoreCase("88") || m.getGrlsats_std().equalsIgnoreCase("81") || m.getGrlsats_std().equalsIgnoreCase("83"))) {
            x = true;
          }
          BigDecimal opositegrl = BigDecimal.ZERO;
          BigDecimal opositemva = BigDecimal.ZERO;
          // Incoming mva wins when both sides carry amounts. Outgoing amounts are negated so both
          // end up in one sign convention.
          if (d.getPropertyBigDecimalNotNull("ingmvabelop") != null && d.getPropertyBigDecimalNotNull("ingmvabelop").compareTo(BigDecimal.ZERO) != 0) {
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlingmva"));
            m.setMva(d.getPropertyBigDecimalNotNull("ingmvabelop"));
            if (x) {
              opositegrl = d.getPropertyBigDecimalNotNull("grlutgmva");
              opositemva = d.getPropertyBigDecimalNotNull("utgmvabelop");
            }
          }
          else if (d.getPropertyBigDecimalNotNull("utgmvabelop") != null && d.getPropertyBigDecimalNotNull("utgmvabelop").compareTo(BigDecimal.ZERO) != 0) {
            // Example: a group with only outgoing amounts, utgmvabelop 250 and grlutgmva 1000,
            // gives omsetning -1000 and mva -250.
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlutgmva").negate());
            m.setMva(d.getPropertyBigDecimalNotNull("utgmvabelop").negate());
            if (x) {
              opositegrl = d.getPropertyBigDecimalNotNull("grlingmva");
              opositemva = d.getPropertyBigDecimalNotNull("ingmvabelop");
            }
          }
          else if (d.getPropertyBigDecimalNotNull("grlutgmva") != null && d.getPropertyBigDecimalNotNull("grlutgmva").compareTo(BigDecimal.ZERO) != 0) {
            // Without any mva amount, only omsetning is set, from the outgoing base negated or
            // else the incoming base.
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlutgmva").negate());
          }
          else if (d.getPropertyBigDecimalNotNull("grlingmva") != null && d.getPropertyBigDecimalNotNull("grlingmva").compareTo(BigDecimal.ZERO) != 0) {
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlingmva"));
          }
            
          // If cloneBean throws, the exception is printed and the main line is added unchanged,
          // with no opposite line.
          try {
            if (x) {
              if (opositegrl.compareTo(BigDecimal.ZERO) != 0) {
                // The clone keeps the opposite side under the original code. The original line is
                // reduced by that side and given code 87 (after 86) or 89 (after the others).
                final momsposter_linjeObject m2 = (momsposter_linjeObject) BeanUtils.cloneBean(m); //Debet/kredit snus
                // Example for 86 with incoming 400/100 and outgoing 400/100: the clone keeps 86
                // and 400/100 from the opposite side, and m becomes 87 with 0/0.
                m.setOmsetning(m.getOmsetning().subtract(opositegrl));
                m.setMva(m.getMva().subtract(opositemva));
                
                if (m.getGrlsats_std() != null && m.getGrlsats_std().equalsIgnoreCase("86")) { //Innkjøp motregnet med utgående.
                  m.setGrlsats_std("87");
                }
                else {
                  m.setGrlsats_std("89");
                }
                m2.setOmsetning(opositegrl);
                m2.setMva(opositemva);
                
                // The opposite-side line is added before the main line, so it comes first in the
                // list.
                retur.add(m2);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          
          retur.add(m);
          
        } while (d.gotoNext());
      }
    } finally {
      d.close();
    }
    return retur;
  }
  
  /**
   * Takes the months from getMonthsInTermin, not from momsterminer, aggregates them through
   * generateStdGrlSatsNy and sets each line's prosent from kodelisterUtil by satstype. Zero aar or
   * termin gives null, and an unsupported termin length throws AltinnException.
   */
  public static List<momsposter_linjeObject> generateStdGrlSatsListNy(int aar, int termin) throws AltinnException {
    if (aar == 0 || termin == 0) {
      return null;
    }
    int periode = 0;
    String where = "";
    // Only the termin number and the firm's mvatermin decide the months; aar is used only in the
    // filter and the rate lookup.
    List<Integer> monthsInTermin = getMonthsInTermin(termin);
    String xy = "";
    for (Integer integer : monthsInTermin) {
      if (xy.length() == 0) {
        // periode is the first entry of the list. With mvatermin 2 the list is [2t, 2t-1], so
        // termin 3 gives [6,5] and periode 6.
        periode = integer;
        xy = "" + integer;
      }
      else {
        xy = xy + "," + integer;
      }
    }
    where = " k.foringsaar = " + aar + " and  k.foringsperiode in (" + xy + ") and ";

    // The filter always carries year and periods and uses the alias k of the query it is spliced
    // into.
    List<momsposter_linjeObject> generateStdGrlSats = generateStdGrlSatsNy(where);
    for (momsposter_linjeObject generateStdGrlSat : generateStdGrlSats) {
      // The rate is looked up for that single period and applied to every line of the termin.
      BigDecimal vatPercent = kodelisterUtil.getVatPercent(aar, periode, generateStdGrlSat.getSatstype());
      // Prints year, period, satstype and rate to stdout for every line.
      System.out.println(aar + " " + periode + " " + generateStdGrlSat.getSatstype() + " " + vatPercent);
      generateStdGrlSat.setProsent(vatPercent);
    }
    
    return generateStdGrlSats;
  }
  
  /**
   * Aggregates kontoposter per standard code and treatment code, joining mvabehandlingskode and
   * mvakode to get satstype, mvatypeid, the motposter link and forhfradrag. Each group gives one
   * line, plus a second for the opposite side when the code has a motposter and that side's base
   * is non-zero. Amounts are cut to whole units. Rows are read regardless of their momsposterid.
   */
  private static List<momsposter_linjeObject> generateStdGrlSatsNy(String where) {
    List<momsposter_linjeObject> retur = new ArrayList<>();
    
    jData d = new jData();
    try {
      // The first half matches rows without a mvakode on grlsats_std. The second half matches rows
      // with a mvakode on its id. Both must give the same columns for the UNION.
      final String query = "SELECT\n"
              + "\tm.MVABEHANDLINGSKODEID AS mvakode,\n"
              + "\tm.MVAKODEID,\n"
              + "\tk.GRLSATS,\n"
              + "\tt.satstype,\n"
              + "\tk.grlsats_std AS grlid,\n"
              + "\tsum( k.grlutgmva ) AS grlutgmva,\n"
              + "\tsum( k.grlingmva ) AS grlingmva,\n"
              + "\tsum( k.ingmvabelop ) AS ingmvabelop,\n"
              + "\tsum( k.utgmvabelop ) AS utgmvabelop,\n"
              + "\tm.motposter_mvabehandlingskode,\n"
              + "\tm.forhfradrag,\n"
              + "\tm.MVATYPEID AS typeid \n"
              + "FROM\n"
              + "\tkontoposter k,\n"
              + "\tmvabehandlingskode m,\n"
              + "\tmvakode t \n"
              + "WHERE\n"
              + " "
              + where + "\n"
              + "\t t.mvakodeid = m.MVAKODEID \n"
              + "\tAND k.grlsats_std IS NOT NULL \n"
              + "\tAND k.grlsats_std <> 0 \n"
              + "\tAND m.GRLSATS_STD = k.GRLSATS_STD \n"
              + "\tAND m.GRLSATS = k.GRLSATS \n"
              + "\tAND k.MVAKODE = 0 \n"
              + "GROUP BY\n"
              + "\tm.GRLSATS_STD,\n"
              + "\tm.MVABEHANDLINGSKODEID UNION\n"
              + "SELECT\n"
              + "\tm.MVABEHANDLINGSKODEID AS mvakode,\n"
              + "\tm.MVAKODEID,\n"
              + "\tk.GRLSATS,\n"
              + "\tt.satstype,\n"
              + "\tk.grlsats_std AS grlid,\n"
              + "\tsum( k.grlutgmva ) AS grlutgmva,\n"
              + "\tsum( k.grlingmva ) AS grlingmva,\n"
              + "\tsum( k.ingmvabelop ) AS ingmvabelop,\n"
              + "\tsum( k.utgmvabelop ) AS utgmvabelop,\n"
              + "\tm.motposter_mvabehandlingskode,\n"
              + "\tm.forhfradrag,\n"
              + "\tm.MVATYPEID AS typeid \n"
              + "FROM\n"
              + "\tkontoposter k,\n"
              + "\tmvabehandlingskode m,\n"
              + "\tmvakode t \n"
              + "WHERE\n"
              + " "
              + where + "\n"
              + "\t t.mvakodeid = m.MVAKODEID \n"
              + "\tAND k.grlsats_std IS NOT NULL \n"
              + "\tAND k.grlsats_std <> 0 \n"
              + "\tAND m.MVABEHANDLINGSKODEID = k.MVAKODE \n"
              + "\tAND m.GRLSATS = k.GRLSATS \n"
              + "\tAND k.MVAKODE != 0 \n"
              + "GROUP BY\n"
              + "\tm.GRLSATS_STD,\n"
              + "\tm.MVABEHANDLINGSKODEID \n"
              + "ORDER BY\n"
              + "\tgrlid";
      d.query(query);
      // The full query text is also printed to stderr on every call.
      System.err.println(query);
      if (d.gotoFirst()) {
        do {
          momsposter_linjeObject m = new momsposter_linjeObject();
          m.setMvabehandlingskodeid(d.getPropertyint("mvakode"));
          m.setSatstype(d.getPropertyString("satstype"));
          
          m.setMvatypeid(d.getPropertyint("typeid"));
          // Both values are read as ints; a non-zero motposter_mvabehandlingskode is what later
          // turns on the opposite-side line.
          int motposter = d.getPropertyint("motposter_mvabehandlingskode");
          int forhfradrag = d.getPropertyint("FORHFRADRAG");
          m.setGrlsats_std(d.getPropertyString("grlid"));
          
          // x: koden har en motpostering, motsatt side får egen linje
          boolean x = false;
          
          // A code with a motposter gets a second line for the opposite side.
          if (motposter != 0) {
            x = true;
          }
          boolean non = false;
          boolean ing = false;
          // ing records which side the line takes; non marks groups with neither incoming nor
          // outgoing mva.
          if (d.getPropertyBigDecimalNotNull("ingmvabelop") != null && d.getPropertyBigDecimalNotNull("ingmvabelop").compareTo(BigDecimal.ZERO) != 0) {
            ing = true;
          }
          else if (d.getPropertyBigDecimalNotNull("utgmvabelop") != null && d.getPropertyBigDecimalNotNull("utgmvabelop").compareTo(BigDecimal.ZERO) != 0) {
            ing = false;
          }
          else {
            non = true;
          }
          
          // When both sides carry mva, typeid 1 takes incoming and any other type takes outgoing.
          if (d.getPropertyBigDecimalNotNull("ingmvabelop") != null && d.getPropertyBigDecimalNotNull("ingmvabelop").compareTo(BigDecimal.ZERO) != 0
                  && d.getPropertyBigDecimalNotNull("utgmvabelop") != null && d.getPropertyBigDecimalNotNull("utgmvabelop").compareTo(BigDecimal.ZERO) != 0) {
            if (d.getPropertyint("typeid") == 1) {
              ing = true;
            }
            else {
              ing = false;
            }
            if (d.getPropertyint("typeid") == 1 && forhfradrag == 1) {
            }
          }
          BigDecimal opositegrl = BigDecimal.ZERO;
          BigDecimal opositemva = BigDecimal.ZERO;
          // Incoming side: base and mva are taken as summed. The outgoing side below negates both.
          if (!non && ing) {
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlingmva"));
            m.setMva(d.getPropertyBigDecimalNotNull("ingmvabelop"));
            if (x) {
              // With forhfradrag the opposite line takes the other column; without it, it repeats
              // the same column.
              if (forhfradrag == 1) {
                opositegrl = d.getPropertyBigDecimalNotNull("grlutgmva");
                opositemva = d.getPropertyBigDecimalNotNull("utgmvabelop");
              }
              else {
                opositegrl = d.getPropertyBigDecimalNotNull("grlingmva");
                opositemva = d.getPropertyBigDecimalNotNull("ingmvabelop");
              }
            }
          }
          else if (!non && !ing) {
            // Example without forhfradrag: grlutgmva 1000 and utgmvabelop 250 give -1000/-250 on
            // the main line and 1000/250 repeated for the opposite line.
            m.setOmsetning(d.getPropertyBigDecimalNotNull("grlutgmva").negate());
            m.setMva(d.getPropertyBigDecimalNotNull("utgmvabelop").negate());
            if (x) {
              if (forhfradrag == 1) {
                opositegrl = d.getPropertyBigDecimalNotNull("grlingmva");
                opositemva = d.getPropertyBigDecimalNotNull("ingmvabelop");
              }
              else {
                opositegrl = d.getPropertyBigDecimalNotNull("grlutgmva");
                opositemva = d.getPropertyBigDecimalNotNull("utgmvabelop");
              }
            }
            
          }
          else {
            // ingen mva-beløp, bare grunnlag
            if (d.getPropertyBigDecimalNotNull("grlutgmva") != null && d.getPropertyBigDecimalNotNull("grlutgmva").compareTo(BigDecimal.ZERO) != 0) {
              m.setOmsetning(d.getPropertyBigDecimalNotNull("grlutgmva").negate());
            }
            else if (d.getPropertyBigDecimalNotNull("grlingmva") != null && d.getPropertyBigDecimalNotNull("grlingmva").compareTo(BigDecimal.ZERO) != 0) {
              m.setOmsetning(d.getPropertyBigDecimalNotNull("grlingmva"));
            }
          }
          // Amounts are cut to whole units toward zero, e.g. 1234.99 gives 1234 and -1234.99 gives
          // -1234.
          m.setMva(m.getMva().setScale(0, RoundingMode.DOWN));
          m.setOmsetning(m.getOmsetning().setScale(0, RoundingMode.DOWN));
          
          if (x) {
            try {
              if (opositegrl.compareTo(BigDecimal.ZERO) != 0) {
                final momsposter_linjeObject m2 = (momsposter_linjeObject) BeanUtils.cloneBean(m); //Debet/kredit snus
                // The two lines get opposite mvatypeid values 1 and 2. Example: incoming without
                // forhfradrag gives m 1 and m2 2, and with forhfradrag m 2 and m2 1.
                if (ing) {
                  m2.setMvatypeid(2);
                  m.setMvatypeid(1);
                }
                else {
                  m2.setMvatypeid(1);
                  m.setMvatypeid(2);
                }
                // Forhfradrag reverses the mvatypeid pair set just above.
                if (forhfradrag == 1) {
                  if (!ing) {
                    m2.setMvatypeid(2);
                    m.setMvatypeid(1);
                  }
                  else {
                    m2.setMvatypeid(1);
                    m.setMvatypeid(2);
                  }
                  
                }
                
                // m2 began as a copy of the truncated m, so it shares code, satstype and treatment
                // code; only omsetning and mva are replaced.
                m2.setOmsetning(opositegrl);
                m2.setMva(opositemva);
                // The opposite line is truncated the same way as the main line.
                m2.setMva(m2.getMva().setScale(0, RoundingMode.DOWN));
                m2.setOmsetning(m2.getOmsetning().setScale(0, RoundingMode.DOWN));
                retur.add(m2);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          
          // As in generateStdGrlSats, the opposite line comes before the main line in the list.
          retur.add(m);
        } while (d.gotoNext());
      }
      
      
    } finally {
      d.close();
    }
    return retur;
  }
  
  /**
   * getComment reads the same key with the same false flag; an encoding failure here is only
   * logged, and nothing is stored.
   */
  public static void saveComment(int momsposterId, String comment) {
    try {
      // Comments are stored as UTF-8 bytes under a key made of the prefix and the id.
      ConfigManager.getConfigStore().putClientConfig(NotNull.notNull(comment).getBytes("UTF-8"), false, "momsposterComment" + momsposterId);
    } catch (UnsupportedEncodingException ex) {
      Logger.getLogger(MvaUtil.class.getName()).log(Level.SEVERE, null, ex);
    }
    
  }
  
  /**
   * Decodes the bytes stored by saveComment under the same key, passing new byte[0] as the NotNull
   * fallback; any exception is logged and gives null.
   */
  public static String getComment(int momsposterId) {
    try {
      return new String(NotNull.notNull(ConfigManager.getConfigStore().getClientConfig(false, "momsposterComment" + momsposterId), new byte[0]), "UTF-8");
    } catch (Exception ex) {
      Logger.getLogger(MvaUtil.class.getName()).log(Level.SEVERE, null, ex);
    }
    return null;
  }
  
  /**
   * Does the same resolution as getFrimakontiId inside SQL with IF, where mvatypeid 2 gives
   * UTGFIRMAKONTOID and any other type INGFIRMAKONTOID. Unlike getFrimakontiId, it has no
   * mvakodeid filter, and a missing code gives 0 instead of 8.
   */
  public static int getFirmakontoForSaftKode(String saft) {
    jData d = new jData();
    try {
      d.query("SELECT\n"
              + "IF\n"
              + "\t( a.MVATYPEID = 2, b.UTGFIRMAKONTOID , b.INGFIRMAKONTOID ) AS firmakontoid\n"
              + "\tFROM\n"
              + "\t\tmvabehandlingskode a,\n"
              + "\t\tmvakode b \n"
              + "WHERE\n"
              + "\ta.MVAKODEID = b.MVAKODEID and a.grlsats_std =" + saft);
      if (d.gotoFirst()) {
        return d.getPropertyint("firmakontoid");
      }
      
    } finally {
      d.close();
    }
    return 0;
    
  }
}
