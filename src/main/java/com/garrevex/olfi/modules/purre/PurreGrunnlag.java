/*
 * Builds a batch of purre rows from overdue reskontroposter rows and later writes the outcome back
 * to those rows. genererNyttGrunnlag goes through testForDelete, which deals with unprinted purre
 * rows and then calls lageGrunnlagStart. That method selects qualifying rows and calls
 * lagPurreGrunnlag for each one. lagPurreGrunnlag copies the row's state into a new purreObject,
 * lets Oppstart work out days overdue and the next level, then setGebyr sets fees and setRente may
 * add interest, in that order, before lagrePurre filters and saves. skrivUt later copies level and
 * fee counts back through oppdaterResko. All steps read company settings from
 * Workbench.getFirma().
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.purreObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.Calendar;

public class PurreGrunnlag {
  /**
   * Goes through testForDelete so that any existing unprinted purre rows are handled before a new
   * batch is built.
   */
  public static void genererNyttGrunnlag() {
    testForDelete();
  }

  public static void skrivUt() // utskrevet = 0
  {
    //utskrevet = 0 betyr at det ikke har blitt skrevet ut enda

    jData jdata = new jData();
    // Each oppdaterResko call sets utskrevet to true, so running this again finds no rows for the
    // same batch.
    try {
      jdata.query("SELECT purreid FROM purre where utskrevet=0");
      if (jdata.gotoFirst()) {
        do {
          oppdaterResko(jdata.getPropertyint("purreid"));
        }
        while (jdata.gotoNext());
      }
    }
    finally {
      jdata.close();
    }

  }

  /**
   * Copies the purre row's level, level count and fee count onto its reskontroposter row and
   * stamps purretdato with the current time. antallpurret is the purre row's stored count plus
   * one, so 2 becomes 3. The two saves are separate, and the purre row is saved first.
   */
  public static void oppdaterResko(int purreid) {

    DBService pd = new DBService(purreObject.class);
    pd.useLimit(false);
    pd.hente(ModelObject.DATA_EQUAL, "" + purreid);
    purreObject p = (purreObject) pd.getModel();

    DBService rd = new DBService(reskontroposterObject.class);
    rd.useLimit(false);
    rd.hente(ModelObject.DATA_EQUAL, "" + p.getReskontorposterid());
    reskontroposterObject r = (reskontroposterObject) rd.getModel();

    r.setAntallpurret(p.getAntallpurret() + 1);
    r.setPurreantnivaa(p.getPurreantnivaa());
    r.setPurrenivaa(p.getPurrenivaa());
    r.setPurretdato(Calendar.getInstance().getTime());
    r.setPurreantgebyr(p.getPurreantgebyr());

    p.setUtskrevet(true);
    pd.lagre(p);
    rd.lagre(r);
  }

  public static void lageGrunnlagStart() {
    //Purrejournalid hentes
    int journalID = 0;
    // When none of the three levels is enabled, the method returns before a journal id is taken,
    // so no rows are created and no message is shown.
    if (!Workbench.getFirma().getPurrenivaa0() &&
        !Workbench.getFirma().getPurrenivaa1() &&
        !Workbench.getFirma().getPurrenivaa2())
      return;
    // One journal id is shared by every purre row created in this run.
    journalID = IDBroker.getInstance().getNextPurreJournalID();

    // Rows qualify only when unpaid, of reskontrotype 0, of positive amount and past due, with
    // both the voucher type and the customer flagged purre=1. The voucher type's rente flag is
    // passed on to decide whether interest may be added.
    String sql =
        " SELECT reskontroposter.reskontroposterid, bilagsart.rente as rente,reskontroposter.art,reskontroposter.belop  FROM reskontroposter, bilagsart ,kunde  where  " +
        "reskontroposter.art=bilagsart.bilagsartid and  bilagsart.purre=1 and  reskontroposter.reskontronr=kunde.kundeid " +
        "and kunde.purre=1 and  " +
        "reskontroposter.betalt = 0 AND  " +
        "reskontroposter.RESKONTROTYPE = 0 AND  " +
        "reskontroposter.belop > 0 and  " +
        "reskontroposter.FORFALLSDATO < now()";

    jData jdata = new jData();
    try {
      jdata.query(sql);
      if (jdata.gotoFirst()) {
        do {
          lagPurreGrunnlag(jdata.getPropertyint("reskontroposterid"), journalID, jdata.getPropertyboolean("rente"));
        }
        while (jdata.gotoNext());
      }
    }
    finally {
      jdata.close();
    }

    // Shown after the loop whatever number of rows was actually saved, including none.
    MessageBox.createMessageBox(ResourceManager.getString("olfi.reminder.title"),
                                ResourceManager.getString("olfi.reminder.create.message")).showDialog();
  }

  public static void lagPurreGrunnlag(int reskoposterID, int journal, boolean rente) {
    DBService d = new DBService(reskontroposterObject.class);
    d.hente(ModelObject.DATA_EQUAL, "" + reskoposterID);
    d.useLimit(false);
    reskontroposterObject o = (reskontroposterObject) d.getModel();

    Calendar c = Calendar.getInstance();
    Calendar cnow = Calendar.getInstance();
    // Adds purrelopedager grace days to the due date and skips the row while that date is still
    // ahead. For example, due on the 1st with 10 days gives the 11th, so a run on the 5th returns.
    c.setTime(o.getForfallsdato());
    c.add(Calendar.DATE, Workbench.getFirma().getPurrelopedager());
    if (c.compareTo(cnow) == 1) {
      return;
    }

    purreObject p = new purreObject();
    p.setPurrejournalid(journal);
    p.setPurreantgebyr(o.getPurreantgebyr());
    // A missing fee amount becomes zero; setGebyr may replace it later.
    if (o.getPurrebelop() != null)
      p.setPurregebyrbelop(o.getPurrebelop());
    else
      p.setPurregebyrbelop(BigDecimal.ZERO);
    // The previous level and count are copied so that Oppstart can advance from them.
    p.setPurreantnivaa(o.getPurreantnivaa());
    p.setAntallpurret(o.getAntallpurret());
    p.setReskontorposterid(o.getReskontroposterid());

    //hent ut totalsum når denne har blitt purret
    p.setBelop(getPurreBelop(o.getReskontronr(), o.getReskontrotype(), o.getMotpostnr()));
    p.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
    p.setForfallsdato(o.getForfallsdato());
    p.setKundeid(o.getReskontronr());
    p.setNavn(RecordNameUtil.getKundenavn(o.getReskontronr()));
    p.setPurredato(o.getPurretdato());
    p.setPurrenivaa(o.getPurrenivaa());
    p.setRentedato(cnow.getTime());
    p.setReskontorposterid(reskoposterID);
    p.setStatus(0);
    p.setTekst("Ikke analysert.");
    p.setOpprinneligsum(o.getBelop());
    // saldo is the customer's whole unpaid balance; lagrePurre drops the row unless it is above
    // zero.
    p.setSaldo(getSaldoBelop(o.getReskontronr()));
    // Oppstart must run first, because setGebyr reads the new level and setRente reads
    // dagerforfall, both set there.
    Oppstart(p);
    setGebyr(p);

    // Interest needs the voucher-type flag, a company rate above zero and getRentepaabetalt being
    // false.
    if (rente && (Workbench.getFirma().getPurrerentesats().compareTo(BigDecimal.ZERO) == 1)) {
      if (!Workbench.getFirma().getRentepaabetalt())
        setRente(p);
    }

    lagrePurre(p);
  }

  /**
   * Runs only when the customer row was found and has renteberegne set. It uses the customer's
   * rate, or the company rate when the customer's is zero. The annual rate is divided by 360 to
   * five decimals, multiplied by days overdue and belop, then divided by 100 to two decimals. For
   * example, a rate of 9, belop 1000 and 30 days give 0.02500, then 0.75, then 7.50.
   */
  private static void setRente(purreObject p) {

    DBService o = new DBService(kundeObject.class);
    o.useLimit(false);
    o.hente(ModelObject.DATA_EQUAL, p.getKundeid() + "");
    if (((ObjectDataKey) o.getModel()).getDbkey() != null) {
      if (((kundeObject) o.getModel()).getRenteberegne()) {
        if (((kundeObject) o.getModel()).getRentesats().compareTo(BigDecimal.ZERO) == 0) {
          // Bruk Firma's rentesats

          BigDecimal rente = Workbench.getFirma().getPurrerentesats().divide(new BigDecimal("360"), 5, BigDecimal.ROUND_HALF_DOWN);
          BigDecimal rentebelop = p.getBelop().multiply(rente.multiply(new BigDecimal(p.getDagerforfall() + ""))).
              divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
          p.setRentebelop(rentebelop);
          p.setRentedager(p.getDagerforfall());
          p.setRentesats(Workbench.getFirma().getPurrerentesats());
        }
        else {
          // bruk kundens rentesats
          BigDecimal rente = ( (kundeObject) o.getModel()).getRentesats().divide(new BigDecimal("360"), 5, BigDecimal.ROUND_HALF_DOWN);
          BigDecimal rentebelop = p.getBelop().multiply(rente.multiply(new BigDecimal(p.getDagerforfall() + ""))).
              divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
          p.setRentebelop(rentebelop);
          p.setRentedager(p.getDagerforfall());
          p.setRentesats(( (kundeObject) o.getModel()).getRentesats());

        }
      }
    }
  }

  /**
   * Level 0 clears the fee. Level 1 sets one fee at the level-1 amount, when that amount is set.
   * At level 2, a prior count of 1 or 2 gives the sum of both level amounts with a count of 2;
   * otherwise the fee is the level-2 amount and the count is unchanged. For example, 50 and 70
   * give 120. Any exception leaves the earlier amount, and levels 3 and 15 are left untouched.
   */
  public static void setGebyr(purreObject p) {

    if (p.getPurrenivaa() == 0) {
      p.setPurreantgebyr(0);
      p.setPurregebyrbelop(BigDecimal.ZERO);
    }
    else if (p.getPurrenivaa() == 1) {
      p.setPurreantgebyr(1);
      if (Workbench.getFirma().getPurregebyrnivaa1() != null) {
        try {
          p.setPurregebyrbelop(Workbench.getFirma().getPurregebyrnivaa1());
        }
        catch (Exception ex) {}
      }
    }
    else if (p.getPurrenivaa() == 2) {

      if (p.getPurreantgebyr() == 1 || p.getPurreantgebyr() == 2) {
        try {
          p.setPurregebyrbelop(Workbench.getFirma().getPurregebyrnivaa1().add(Workbench.getFirma().getPurregebyrnivaa2()));
          p.setPurreantgebyr(2);
        }
        catch (Exception ex) {}
      }
      else {
        try {
          p.setPurregebyrbelop(Workbench.getFirma().getPurregebyrnivaa2());
        }
        catch (Exception ex) {}
      }
    }

  }

  public static void Oppstart(purreObject p) {
    int nivaa = p.getPurrenivaa();
    int antiNivaa = p.getPurreantnivaa();

    Calendar h = Calendar.getInstance();
    Calendar h2 = Calendar.getInstance();

    h.setTime(p.getForfallsdato());

    long diffMillis = h2.getTimeInMillis() - h.getTimeInMillis();
    // Integer division truncates to whole days, so a due date 36 hours ago gives 1.
    long diffDays = diffMillis / (1000 * 60 * 60 * 24);
    p.setDagerforfall(new Long(diffDays).intValue());

    // Within the payment term the row gets level 0 with count 1 if level 0 is enabled. Otherwise
    // it gets 15, which lagrePurre rejects. No escalation happens in either case.
    if (p.getDagerforfall() < Workbench.getFirma().getPurrebetalingsbet()) {
      if (Workbench.getFirma().getPurrenivaa0()) {
        p.setPurrenivaa(0);
        p.setPurreantnivaa(p.getPurrenivaa() + 1);
      }
      else
        p.setPurrenivaa(15); // 15 betyr at ikke skal rykkes!
      return;
    }

    // Rykkebehandling:

    if (nivaa == 0) {
      if (Workbench.getFirma().getPurrenivaa0()) {
        if (antiNivaa >= Workbench.getFirma().getPurreantnivaa0()) {
          if (Workbench.getFirma().getPurrenivaa1()) {
            p.setPurrenivaa(1);
            p.setPurreantnivaa(1);
          }
          else if (Workbench.getFirma().getPurrenivaa2()) {
            p.setPurrenivaa(2);
            p.setPurreantnivaa(1);
          }
          else {
            p.setPurrenivaa(0);
            p.setPurreantnivaa(antiNivaa + 1);
          }
        }
        else {
          p.setPurreantnivaa(antiNivaa + 1);
        }
      }

      else {
        if (Workbench.getFirma().getPurrenivaa1()) {
          p.setPurrenivaa(1);
          p.setPurreantnivaa(1);
        }
        else {
          p.setPurrenivaa(2);
          p.setPurreantnivaa(1);
        }
      }
    }

    else if (nivaa == 1) {
      if (Workbench.getFirma().getPurrenivaa1()) {
        if (antiNivaa >= Workbench.getFirma().getPurreantnivaa1()) {
          if (Workbench.getFirma().getPurrenivaa2()) {
            p.setPurrenivaa(2);
            p.setPurreantnivaa(1);
          }
          else {
            p.setPurrenivaa(1);
            p.setPurreantnivaa(antiNivaa + 1);
          }
        }
        else
          p.setPurreantnivaa(antiNivaa + 1);
      }
      else {
        p.setPurrenivaa(2);
        p.setPurreantnivaa(1);
      }
    }
    else if (nivaa == 2) {
      if (antiNivaa >= Workbench.getFirma().getPurreantnivaa2()) {
        p.setPurrenivaa(3);
        p.setPurreantnivaa(1);
      }
      else
        p.setPurreantnivaa(antiNivaa + 1);
    }
  }

  /**
   * Saves only when saldo is above zero, belop is not below purreminstebelop, the level is not 15
   * and purreantnivaa is not 3. A row reminded before must also be past its last purredato plus
   * the payment term plus the grace days. For example, the 1st plus 14 and 5 days means no save
   * before the 20th.
   */
  public static void lagrePurre(purreObject p) {
    boolean okToSave = true;
    if (okToSave) {
      if (p.getSaldo().compareTo(BigDecimal.ZERO) != 1)
        okToSave = false;
    }

    if (okToSave) {
      if (p.getBelop().compareTo(Workbench.getFirma().getPurreminstebelop()) == -1)
        okToSave = false;
    }

    if (okToSave) {
      if (p.getPurrenivaa() == 15)
        okToSave = false;
    }
    if (okToSave) {
      if (p.getPurreantnivaa() == 3)
        okToSave = false;
    }
    if (okToSave) {
      if (p.getAntallpurret() != 0) {

        // Ikke purr på nytt før betalingsfrist og løpedager etter forrige purring er passert
        Calendar c = Calendar.getInstance();
        Calendar cnow = Calendar.getInstance();
        c.setTime(p.getPurredato());
        c.add(Calendar.DATE, Workbench.getFirma().getPurrebetalingsbet());
        c.add(Calendar.DATE, Workbench.getFirma().getPurrelopedager());
        if (c.compareTo(cnow) == 1) {
          okToSave = false;
        }
      }

    }
    if (okToSave) {
      DBService data = new DBService(purreObject.class);
      data.lagre(p);
    }
  }

  public static BigDecimal getPurreBelop(int reskonr, int reskotype, String motpost) {
    BigDecimal ret = BigDecimal.ZERO;
    // Single quotes are doubled because motpost is placed inside an SQL string literal.
    String safeMotpost = motpost == null ? null : motpost.replace("'", "''");
    jData jdata = new jData();
    try {
      // Only the first result group is read, so if the matching rows span several reskontrotype
      // values only one group's sum is returned. With no matching rows the result stays zero.
      jdata.query("SELECT sum(belop) as tot FROM reskontroposter where betalt=0 and motpostnr = '" + safeMotpost +
                  "' and reskontronr=" + reskonr + " group by motpostnr,reskontrotype,reskontronr");
      if (jdata.gotoFirst()) {
        ret = jdata.getPropertyBigDecimal("tot");
      }
    }
    finally {
      jdata.close();
    }

    return ret;
  }

  public static BigDecimal getSaldoBelop(int reskonr) {
    BigDecimal ret = BigDecimal.ZERO;
    jData jdata = new jData();
    try {
      // Sums every unpaid row of the customer, negative amounts included, and gives zero when
      // there are none.
      jdata.query("SELECT sum(belop) as tot FROM reskontroposter where betalt=0 and reskontronr=" + reskonr +
                  " group by reskontronr");
      if (jdata.gotoFirst()) {
        ret = jdata.getPropertyBigDecimal("tot");
      }
    }
    finally {
      jdata.close();
    }

    return ret;
  }

  /**
   * If unprinted purre rows exist, the user is asked first. Yes deletes them and builds a new
   * batch, while any other answer leaves them and builds nothing. Any exception is shown in an
   * error box.
   */
  public static void testForDelete() {
    jData jdata = new jData();
    try {
      jdata.query("SELECT count(*) as sum FROM purre where utskrevet=0");
      jdata.gotoFirst();
      int sum = jdata.getPropertyint("sum");
      jdata.close();

      if (sum != 0) {
        ZDialog dialog = Messages.getSlettePurreBox();
        dialog.showDialog();

        if (dialog.getResult() == ZDialog.YES) {
          slettepurregrunnlag();
          lageGrunnlagStart();
        }
      }
      else
        lageGrunnlagStart();
    }
    catch (Exception e) {
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det oppstod en feil.", e);
    }
    finally {
      jdata.close();
    }
  }

  /**
   * Called only after the user confirms in testForDelete, and always followed there by a fresh
   * lageGrunnlagStart.
   */
  public static void slettepurregrunnlag() {
    jData jdata = new jData();
    try {
      // Only unprinted reminders are deleted; the new ones are created unprinted.
      jdata.queryUpdateInt("DELETE FROM purre WHERE utskrevet=0");
    }
    finally {
      jdata.close();
    }
  }

}
