/*
 * Static helpers that read and change order headers (hodeObject) and lines (linjeObject) through
 * jData queries and DBService. They cover status codes and lookups, due-date arithmetic, line and
 * header totals with VAT, cash rounding and the KID control digit, filling a header from a
 * customer or supplier, currency conversion, and copying, crediting, splitting and repricing
 * orders. calcLinjeSummer fills each line's amounts and calcOrdreSummer sums them into the header;
 * the copy, credit, fixed-price, repricing and split paths call them after changing lines and
 * before saving. The flows that create an order from an invoice first restore the invoiced order
 * from history through OrdreDAO and, if that throws, rebuild it from stathode and statlinje rows.
 * The only shared static state is a set of lazily filled caches for status names, VAT percents and
 * the decimal count, and queries open their own jData connection and close it when done.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.components.note.NoteEntity;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.note.Note;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.klargjoring.PlukkeLinje;
import com.garrevex.olfi.modules.kunder.util.CreditCheckFactory;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.ordre.exceptions.MerchandiseValidationException;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.regnskap.DBDGUtil;
import com.garrevex.olfi.modules.varer.gtin.GTINService;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.controller.orders.OrderVisualSettings;
import com.garrevex.sertifisering.SertifiseringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.validator.EmailValidator;

public class OrdreUtils
{

   /**
    * Order status codes stored in hode.ordretypeid. Their numeric order matters because this class
    * compares them as ranges: isInnkjop counts 10000 up to below 20000 as purchase, and
    * getHodeIdFromOrdrenrNoException accepts only 100 through 899, which runs from
    * ordrestatus_tilbud up to below ordrestatus_utskrevnefaktura.
    */
   public static final int ordrestatus_kontantfaktura = 10;
   public static final int ordrestatus_tilbud = 100;
   public static final int ordrestatus_ordre = 200;
   public static final int ordrestatus_godkjent = 300;
   public static final int ordrestatus_tilplukking = 400;
   public static final int ordrestatus_underarbeid = 500;
   public static final int ordrestatus_klargjort = 600;
   public static final int ordrestatus_fakturagrunnlag = 700;
   public static final int ordrestatus_samlefaktura = 800;
   public static final int ordrestatus_utskrevnefaktura = 900;
   public static final int ordrestatus_kassefaktura = 901;
   public static final int ordrestatus_produksjon = 10005;
   public static final int ordrestatus_produksjongodkjent = 10006;
   public static final int ordrestatus_produksjonhistorikk = 10007;
   public static final int ordrestatus_bestillinglinjekladd = 10002;
   public static final int ordrestatus_bestillingskladd = 10001;
   public static final int ordrestatus_bestillinglinjegodkjent = 10011;
   public static final int ordrestatus_bestillinggodkjent = 10010;
   public static final int ordrestatus_bestillingutskrevneogGodkjent = 10012;
   public static final int ordrestatus_bestillingutskrevne = 10020;
   public static final int ordrestatus_bestillingmotatt = 10030;
   public static final int ordrestatus_bestillingtilstatt = 10100;
   public static final int ordrestatus_prosjekt = 20000;
   public static final int ordrestatus_kundesenter_plukkordrehistorikk = 50000;

   /**
    * Scale for the intermediate quotients of markup and discount amounts, so several percentage
    * steps keep ten decimals before the final rounding to two.
    */
   private static final int INTERNALSCALE = 10;

   /**
    * Besides being a scale, this value is passed as the rounding-mode argument of setScale and
    * divide. As a legacy BigDecimal int constant, 4 is ROUND_HALF_UP, so those calls round half
    * up.
    */
   private static final int OUTPUTSCALE = 4;
   
   /**
    * Scale used when the VAT base of VAT code 11 is halved in calcLinjeSummer.
    */
   private static final int ROUNDING = 4;
   
   /**
    * Lazily built cache for getInnkjopStatusNavn; null means not built yet or dropped by
    * clearOrdreStatusnames.
    */
   private static HashMap<Integer, String> ordreStatuses;

   public static Map<String, String> confCache = new HashMap<>();

   /**
    * Shows a modal picker of orders whose ordretypeid lies in [minStatus, maxStatus) and returns
    * the chosen hodeid. Cancel, or OK with nothing selected (NotFoundException), gives -1.
    * Example: minStatus 200 and maxStatus 900 list orders from ordrestatus_ordre up to, but not
    * including, the printed invoice status.
    */
   public static int selectOrderFromStatusToStatus(Component parentComponent, int minStatus, int maxStatus)
   {
      InputDialog createInputBox = InputBox.createInputBox(parentComponent, "Velg ordre");
      // The combo shows ordrenr and navn for each hode row while its id column is hodeid, which is
      // what getSelectedId returns and what is parsed below.
      IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("hodeid", new String[]
      {
          "ordrenr", "navn"
      }, "hode", "ordretypeid >= " + minStatus + " and ordretypeid < " + maxStatus, false, GarrevexIcons.getIcon("images/16/edit.png"), null, true, null);
      createInputBox.addInputField("Ordre: ", idNameJDataComboTable);
      if (createInputBox.showDialog() == ZDialog.OK)
      {
         try
         {
            return Integer.parseInt(idNameJDataComboTable.getSelectedId());
         }
         catch (NotFoundException ex)
         {
            return -1;
         }
      }
      return -1;
   }

   /**
    * Lists the distinct item ids on the stored lines of one order. The join with varer drops lines
    * whose item id has no row in varer, so text lines and removed items are left out. An order
    * with no lines gives an empty list.
    */
   public static List<String> getVarenummerListeFromOrdre(int hodeid)
   {
      List<String> liste = new ArrayList<String>();
      jData d = new jData();
      try
      {
         d.query("select distinct linje.VAREID as vid from linje,varer where linje.HODEID=" + hodeid + " and linje.VAREID=varer.vareid");
         if (d.gotoFirst())
         {
            do
            {
               liste.add(d.getPropertyString("vid"));
            }
            while (d.gotoNext());
         }
      }
      finally
      {
         // The connection is closed in finally so it is released even if the query throws.
         d.close();
      }
      return liste;
   }

   /**
    * Same kind of result as the id-based overload but read from the DAO's in-memory lines, so
    * unsaved edits count. Null and empty item ids are skipped, duplicates are kept once in
    * first-seen order, and ids are not checked against varer.
    */
   public static List<String> getVarenummerListeFromOrdre(OrdreDAO dao)
   {
      List<String> varenummerListeFromOrdre = new ArrayList<String>();
      OrdreLinjer ordreLinjer = dao.getOrdreLinjer();
      List<linjeObject> linjer = ordreLinjer.linjer;
      for (linjeObject object : linjer)
      {
         String vareid = object.getVareid();
         if (vareid != null && vareid.length() != 0)
         {
            if (!varenummerListeFromOrdre.contains(vareid))
            {
               varenummerListeFromOrdre.add(vareid);
            }
         }
      }
      return varenummerListeFromOrdre;
   }

   /**
    * Drops the status-name cache so the next getInnkjopStatusNavn call rebuilds it and reads the
    * company's innkjoptilregnskap flag again.
    */
   public static void clearOrdreStatusnames()
   {
      ordreStatuses = null;
   }

   /**
    * Maps a purchase or production status code to its display name, building the map on first use.
    * Codes not in the map, such as ordinary order statuses or ordrestatus_produksjonhistorikk,
    * return null.
    */
   public static String getInnkjopStatusNavn(int innkjopstatusid)
   {
      if (ordreStatuses == null)
      {
         ordreStatuses = new HashMap<>();

         ordreStatuses.put(OrdreUtils.ordrestatus_bestillinglinjekladd, "Linjekladd");
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillingskladd, "Innkjøp kladd");
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillinglinjegodkjent, "Godkjente linjer");
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillinggodkjent, "Godkjente Innkjøp");
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillingutskrevneogGodkjent, "Utskrevne Innkjøp");
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillingutskrevne, "Mottak");
         // The label of the received status depends on the company flag at build time; the cached
         // label stays until clearOrdreStatusnames is called.
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillingmotatt, (Workbench.getFirma().getInnkjoptilregnskap() ? "Til Regnskap" : "Mottatte Innkjøp"));
         ordreStatuses.put(OrdreUtils.ordrestatus_bestillingtilstatt, "Til statt");
         ordreStatuses.put(OrdreUtils.ordrestatus_produksjon, "Produksjon");
         ordreStatuses.put(OrdreUtils.ordrestatus_produksjongodkjent, "Produksjon");
      }
      return ordreStatuses.get(innkjopstatusid);
   }

   /**
    * Looks up the payment terms and delegates to the three-argument getForfallDato. An unknown
    * betbetid returns null, which callers then store as the due date.
    */
   public static Date getForfallDato(Date startdato, int betbetid)
   {
      jData jdata = new jData();
      Date ret = null;
      try
      {
         jdata.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + betbetid);
         if (!jdata.gotoFirst())
         {
            return ret;
         }
         int frieMander = jdata.getPropertyint("friemander");
         int antallDager = jdata.getPropertyint("antalldager");
         return getForfallDato(startdato, frieMander, antallDager);
      }
      finally
      {
         jdata.close();
      }

   }

   /**
    * Mirror of the previous method: reads the same two term values and steps back from a due date
    * to an invoice date. An unknown terms id returns null.
    */
   public static Date getFakturaDato(Date forfallsdato, int betbetid)
   {
      jData jdata = new jData();
      Date ret = null;
      try
      {
         jdata.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + betbetid);
         if (!jdata.gotoFirst())
         {
            return ret;
         }
         int frieMander = jdata.getPropertyint("friemander");
         int antallDager = jdata.getPropertyint("antalldager");
         return getFakturaDato(forfallsdato, frieMander, antallDager);
      }
      finally
      {
         jdata.close();
      }

   }

   /**
    * Resolves an order number to its hodeid with no status filter. No matching header throws
    * NotFoundException naming the column and table.
    */
   public static int getHodeIdFromOrdrenr(int ordreNr) throws NotFoundException
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT HODEID FROM hode WHERE ORDRENR = " + ordreNr);

         if (!jdata.gotoFirst())
            throw new NotFoundException("ORDRENR", "hode");

         return jdata.getPropertyint("HODEID");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Same lookup keyed on the offer number TILBUDSNR; no match throws NotFoundException.
    */
   public static int getHodeIdFromTilbudsnr(int tilbudsnr) throws NotFoundException
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT HODEID FROM hode WHERE TILBUDSNR = " + tilbudsnr);

         if (!jdata.gotoFirst())
            throw new NotFoundException("TILBUDSNR", "hode");

         return jdata.getPropertyint("HODEID");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Returns the project id of the order with this number, or null when no header has it; the
    * stored column may itself be null.
    */
   public static String getProsjektidFromOrdrenr(int ordreNr)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT PROSJEKTID FROM hode WHERE ORDRENR = " + ordreNr);

         if (!jdata.gotoFirst())
            return null;

         return jdata.getPropertyString("PROSJEKTID");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * For chain orders kundeid holds the chain and bestiltavid the ordering branch. This returns
    * the ordering branch when set, else kundeid. Example: bestiltavid 5021 and kundeid 5000 give
    * 5021; bestiltavid 0 gives 5000.
    */
   public static int getKundeidFromOrdreInkKjede(hodeObject h)
   {
      int bestiltavid = h.getBestiltavid();
      if (bestiltavid != 0)
      {
         return bestiltavid;
      }
      return h.getKundeid();
   }

   /**
    * Database form of the header overload. A missing header returns 0, so callers cannot tell it
    * apart from a header where neither id is set.
    */
   public static int getKundeidFromOrdreInkKjede(int hodeid)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT BESTILTAVID,KUNDEID FROM hode WHERE HODEID = " + hodeid);

         if (!jdata.gotoFirst())
            return 0;

         int bestiltavid = jdata.getPropertyint("BESTILTAVID");
         if (bestiltavid != 0)
         {
            return bestiltavid;
         }
         return jdata.getPropertyint("KUNDEID");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Like getHodeIdFromOrdrenr but only matches statuses 100 to 899 and returns 0 instead of
    * throwing, so offers and live orders are found while invoiced, purchase and production headers
    * are not.
    */
   public static int getHodeIdFromOrdrenrNoException(int ordreNr)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT HODEID FROM hode WHERE ORDRENR = " + ordreNr + " and ordretypeid < 900 and ordretypeid > 99");
         if (!jdata.gotoFirst())
            return 0;

         return jdata.getPropertyint("HODEID");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * With frieMander 0 the due date is the start plus antallDager. Otherwise the start moves to
    * day 1 of its month, frieMander months are added, and antallDager minus 1 days follow, so
    * counting starts with the 1st as day one. Example: start on day 20 with frieMander 1 and
    * antallDager 15 gives day 1 of the next month plus 14 days, which is day 15 of that month.
    */
   public static Date getForfallDato(Date startdato, int frieMander, int antallDager)
   {
      Date ret = null;
      if (frieMander == 0)
      {
         ret = DateUtil.addDays(startdato, antallDager);
      }
      else
      {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(startdato);
         calendar.set(Calendar.DATE, 1);
         calendar.add(Calendar.MONTH, frieMander);
         ret = DateUtil.addDays(calendar.getTime(), antallDager - 1);
      }
      return ret;
   }

   /**
    * With frieMander 0 antallDager are subtracted. Otherwise the due date moves to day 1 of its
    * month, back frieMander months, and back antallDager minus 1 days. Example: due on day 15 with
    * 1 free month and 15 days gives day 1 of the previous month, then 14 days before that.
    */
   public static Date getFakturaDato(Date forfallsdato, int frieMander, int antallDager)
   {
      Date ret = null;
      if (frieMander == 0)
      {
         ret = DateUtil.addDays(forfallsdato, -antallDager);
      }
      else
      {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(forfallsdato);
         calendar.set(Calendar.DATE, 1);
         calendar.add(Calendar.MONTH, -frieMander);
         ret = DateUtil.addDays(calendar.getTime(), -(antallDager - 1));
      }
      return ret;
   }

   /**
    * True when at least one header has this order number, in any status; LIMIT 1 keeps the result
    * to one row.
    */
   public static boolean ordreExists(int ordrenr)
   {
      jData jdbcConnection = new jData();
      try
      {
         jdbcConnection.query("SELECT ORDRENR FROM hode WHERE ORDRENR = " + ordrenr + " LIMIT 1");

         return jdbcConnection.gotoFirst();
      }
      finally
      {
         jdbcConnection.close();
      }
   }

   /**
    * Loads the header's stored lines in LINJENR order and computes totals with avrunding false, so
    * no cash rounding is applied on this path.
    */
   public static void calcOrdreSummer(hodeObject hode)
   {
      DBService ld = new DBService(linjeObject.class);
      ld.setWhere("HODEID", "" + hode.getHodeid());
      ld.setOrderBy("LINJENR");
      List linjer = ld.getAll(false, 0).getLinjer();
      calcOrdreSummer(hode, linjer, false);
   }

   /**
    * Overload for lines already in memory; it passes avrunding true, so company cash rounding may
    * apply.
    */
   public static void calcOrdreSummer(hodeObject hode, List linjer)
   {
      calcOrdreSummer(hode, linjer, true);
   }

   /**
    * Sums the lines into header totals, sets the invoice amount, KID control digit and invoice
    * type, then sets the cash-discount and FAS bases for credit notes and the purchase delivery
    * date. The totals step and the two credit-note steps each have their own catch, so a failure
    * in one is printed and the later steps still run on whatever the header holds.
    */
   public static void calcOrdreSummer(hodeObject hode, List linjer, boolean avrunding)
   {

      try
      {
         BigDecimal total = BigDecimal.ZERO;
         BigDecimal totalmva = BigDecimal.ZERO;
         BigDecimal delfakturert = BigDecimal.ZERO;
         BigDecimal kost = BigDecimal.ZERO;
         BigDecimal bbrabatt = BigDecimal.ZERO;
         final String partialInvoiceMerchandiseId = Workbench.getFirma().getDelfakturavareid();
         // Partial invoicing is on when the company names a partial-invoice item id; lines with
         // that item then count as already invoiced.
         final boolean usingPartialInvoicing = partialInvoiceMerchandiseId != null && partialInvoiceMerchandiseId.length() != 0;

         for (Object linjeEntry : linjer)
         {
            linjeObject linje = (linjeObject) linjeEntry;

            // Hidden lines and lines without an item id add nothing to any total, including cost
            // and VAT.
            if (!linje.getSynlig() || linje.getVareid() == null || linje.getVareid().isEmpty())
            {
               continue;
            }
            // Each line amount is rounded to two decimals before it is added, so the total is a
            // sum of rounded amounts, not a rounded sum.
            total = total.add(linje.getBelop().setScale(2, OUTPUTSCALE));

            totalmva = totalmva.add(linje.getBelopmva());

            // The usage-entitled discount applies only when both the line and the header are
            // entitled. It is belop times bbrabatt over 100 at two decimals, half up; belop
            // 1000.00 and bbrabatt 5 give 50.00.
            if (linje.getBruksberettiget() && hode.getBruksberettiget())
            {
               if (linje.getBbrabatt().compareTo(BigDecimal.ZERO) != 0)
               {
                  BigDecimal bbrabatt1 = linje.getBbrabatt();
                  BigDecimal belop = linje.getBelop();

                  BigDecimal rabatt = belop.multiply(bbrabatt1).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                  bbrabatt = bbrabatt.add(rabatt);
               }
            }

            // A line whose cost price or quantity is null throws here and is left out of the cost
            // total; the empty catch keeps the loop going.
            try
            {
               kost = kost.add(linje.getKostpris().multiply(linje.getAntall()));
            }
            catch (Exception e)
            {
            }

            if (usingPartialInvoicing)
            {
               // The item id is compared without regard to case, and the existence check means a
               // configured id with no row in varer never counts as partial invoicing.
               if (partialInvoiceMerchandiseId.equalsIgnoreCase(linje.getVareid()))
               {
                  if (ExistUtils.doRecordExist(partialInvoiceMerchandiseId, "varer"))
                  {
                     // Partial-invoice lines carry negative amounts, so negating them makes
                     // delfakturert positive. Example: ordinary lines of 2000.00 and one partial
                     // line of -500.00 give belopeks 1500.00, delfakturert 500.00 and
                     // belopexdelfakturert 2000.00.
                     delfakturert = delfakturert.add(linje.getBelop().setScale(2, OUTPUTSCALE).negate());
                  }
               }
            }
         }


         hode.setKost(kost.setScale(2, OUTPUTSCALE));
         hode.setBelopeks(total.setScale(2, OUTPUTSCALE));
         hode.setDelfakturert(delfakturert);
         hode.setBelopexdelfakturert(hode.getBelopeks().add(delfakturert));

         hode.setBbrabattbelop(bbrabatt);

         // The invoice amount is net plus VAT minus the usage-entitled discount; that discount is
         // not taken off belopeks.
         BigDecimal totinkmva = total.add(totalmva);

         if (bbrabatt.compareTo(BigDecimal.ZERO) != 0)
         {
            totinkmva = totinkmva.subtract(bbrabatt);
         }
         if (hode.getKilde() != null && hode.getKilde().equalsIgnoreCase("FW"))
         {

         }

         if (avrunding)
         {

            // Cash rounding is used only for orders that are not kassefaktura, with company
            // rounding on and a currency factor of exactly 1, so foreign-currency amounts stay
            // exact.
            if (hode.getOrdretypeid() != ordrestatus_kassefaktura && Workbench.getFirma() != null && Workbench.getFirma().getAvrunding() && hode.getVfaktor().compareTo(new BigDecimal("1")) == 0)
            {
               hode.setFakturabelop(round(totinkmva));
            }
            else
            {
               hode.setFakturabelop(totinkmva);
            }

         }
         else
         {
            hode.setFakturabelop(totinkmva);
         }

         // The KID control digit is the mod-10 digit of the amount in minor units with fractions
         // dropped; 1234.50 becomes the string 123450. Without a KID format, or for a negative
         // amount, the field is set to a single space.
         if (Workbench.getFirma() != null && Workbench.getFirma().getKidformatid() != 0 && hode.getFakturabelop().compareTo(BigDecimal.ZERO) >= 0)
         {
            String belopstring = hode.getFakturabelop().multiply(new BigDecimal("100")).toBigInteger().toString();

            hode.setKontrollsifferbelop("" + ModulusUtil.getMod10(belopstring));
         }
         else
         {
            hode.setKontrollsifferbelop(" ");
         }

         // An invoice type of "P" is kept. Otherwise a negative amount gives "K"; for fixed-price
         // orders the sign of belopeks plus fastpris chooses between "F" and "K"; all other orders
         // get "F".
         if (hode.getFakturatype() == null || !hode.getFakturatype().equalsIgnoreCase("P"))
         {
            if (hode.getFakturabelop().compareTo(BigDecimal.ZERO) == -1)
            {
               hode.setFakturatype("K");
            }
            else if (hode.getFastprisstatus())
            {
               // Example: belopeks 800 and fastpris -1000 sum to -200, so the order becomes "K"
               // even though fakturabelop was not negative.
               BigDecimal b = hode.getBelopeks().add(hode.getFastpris());
               if (b.compareTo(BigDecimal.ZERO) >= 0)
               {
                  hode.setFakturatype("F");
               }
               else
               {
                  hode.setFakturatype("K");
               }
            }
            else
            {
               hode.setFakturatype("F");
            }
         }

      }
      catch (Exception e)
      {
         System.err.println("Går feil i calc hode / linjer: " + e);
         e.printStackTrace();
      }

      try
      {
         setKontantrabattGrunnlagForKreditNote(hode, linjer);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         setFasVerdiForKreditNote(hode, linjer);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      // This call sits outside the try blocks, so an exception from it reaches the caller.
      DeliveryDateUtil.updateLeveringsdatoOnInnkjop(hode);
   }

   /**
    * Gross line amount, quantity times unit price, unrounded; its scale is the sum of both input
    * scales.
    */
   public static BigDecimal calcLineBaseAmount(BigDecimal orderedNumbers, BigDecimal unitPrice)
   {
      return orderedNumbers.multiply(unitPrice);
   }

   /**
    * Markup amount, base times percent over 100, kept at INTERNALSCALE decimals and rounded half
    * up; base 200 at 10 percent gives 20.0000000000.
    */
   public static BigDecimal calcPaaslagAmount(BigDecimal baseAmount, BigDecimal percentage)
   {
      return baseAmount.multiply(percentage).divide(new BigDecimal("100"), INTERNALSCALE, OUTPUTSCALE);
   }

   /**
    * Discount amount with the same formula and scale as calcPaaslagAmount; callers round the
    * result to two decimals themselves.
    */
   public static BigDecimal calcDiscountAmount(BigDecimal discountBase, BigDecimal percentage)
   {
      return discountBase.multiply(percentage).divide(new BigDecimal("100"), INTERNALSCALE, OUTPUTSCALE);
   }

   /**
    * VAT rounded half up to four decimals; base 198.00 at 25 percent gives 49.5000.
    */
   public static BigDecimal calcVAT(BigDecimal vatBase, BigDecimal vatPercentage)
   {
      return vatBase.multiply(vatPercentage).divide(new BigDecimal("100"), OUTPUTSCALE, OUTPUTSCALE);
   }

   /**
    * Fills a line's derived amounts. Example: antall 2, enhetsfaktor 1, enhetspris 100 and 10
    * percent markup give 220; 10 percent rabatt leaves 198.00; with no other discounts belop is
    * 198.00, VAT at 25 percent is 49.5000 and belopinkmva 247.5000. An exception is printed and
    * leaves the line partly updated.
    */
   public static void calcLinjeSummer(linjeObject linje)
   {
      try
      {
         // Null ordered quantity and discount percents become zero so the arithmetic below does
         // not fail on them; other null fields still end in the catch.
         if (linje.getAntallbestilt() == null)
         {
            linje.setAntallbestilt(BigDecimal.ZERO);
         }
         if (linje.getRabattprosent() == null)
         {
            linje.setRabattprosent(BigDecimal.ZERO);
         }
         if (linje.getRabattprosent2() == null)
         {
            linje.setRabattprosent2(BigDecimal.ZERO);
         }
         // The quantity is multiplied by the unit factor before pricing, so the unit price applies
         // to the converted quantity.
         BigDecimal baseAmount = calcLineBaseAmount(linje.getAntall().multiply(linje.getEnhetsfaktor()), linje.getEnhetspris());
         BigDecimal paaslag = calcPaaslagAmount(baseAmount, linje.getPaaslagprosent());
         BigDecimal modifiedAmount = baseAmount;
         modifiedAmount = baseAmount.add(paaslag);
         // Each percent discount is taken from what is left after the step before, not from the
         // base, so two 10 percent discounts remove 19 percent. Both the amount and the discount
         // are rounded to two decimals first.
         modifiedAmount = modifiedAmount.setScale(2, OUTPUTSCALE).subtract(calcDiscountAmount(modifiedAmount, linje.getRabattprosent()).setScale(2, RoundingMode.HALF_UP));
         modifiedAmount = modifiedAmount.setScale(2, OUTPUTSCALE).subtract(calcDiscountAmount(modifiedAmount, linje.getRabattprosent2()).setScale(2, RoundingMode.HALF_UP));
         // The krone discount rabattkr comes off last and is not rounded.
         modifiedAmount = modifiedAmount.subtract(linje.getRabattkr());

         // When Workbench.isTrelast() and the unit factor is exactly -1, the amount becomes zero
         // while VAT, margin and cost below are still computed.
         if (Workbench.isTrelast() && linje.getEnhetsfaktor().compareTo(new BigDecimal("-1")) == 0)
         {
            modifiedAmount = BigDecimal.ZERO;
         }

         // belopeksrabatt holds the amount before the invoice discount, at two decimals.
         BigDecimal belopEksRabbatt = modifiedAmount.setScale(2, OUTPUTSCALE);

         BigDecimal rabatt = calcDiscountAmount(modifiedAmount, linje.getFakturarabattprosent());
         BigDecimal belop = modifiedAmount.subtract(rabatt).setScale(2, OUTPUTSCALE);

         BigDecimal mvagrunnlag = belop;
         // VAT code 11 charges VAT on half the line amount: belop 200.00 at 25 percent gives a
         // base of 100.0000 and VAT of 25.0000.
         if (linje.getMvakodeid() == 11)
         {
            mvagrunnlag = mvagrunnlag.divide(new BigDecimal(2), ROUNDING, RoundingMode.HALF_UP);
         }

         BigDecimal belopMva = calcVAT(mvagrunnlag, linje.getMvaprosent());
         // The margin uses only unit price and cost price, so the discounts above do not affect
         // it.
         BigDecimal dg = DBDGUtil.calculateDg(linje.getEnhetspris(), linje.getKostpris());

         BigDecimal belopinkMVA = belop.add(belopMva);

         linje.setBelopeksrabatt(belopEksRabbatt);
         linje.setBelop(belop);
         linje.setBelopmva(belopMva);
         linje.setBelopinkmva(belopinkMVA);
         // The cost sum uses the ordered quantity antallbestilt rather than antall, unlike the
         // amount calculation.
         linje.setSumkostpris(linje.getAntallbestilt().multiply(linje.getKostpris()));
         linje.setDg(dg);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   // Rounding type 0 rounds to the nearest half unit, type 1 to the nearest whole unit.
   public static BigDecimal round(BigDecimal value)
   {
      // Fraction thresholds for type 0: below .25 goes down, below .75 goes to .5, otherwise up.
      // Examples: 12.20 gives 12, 12.30 gives 12.5 and 12.80 gives 13. Negative values are rounded
      // on their absolute value and given back their sign, so -12.30 gives -12.5.
      BigDecimal orgvalue = value;
      boolean negativ = false;
      switch (Workbench.getFirma().getAvrundingtype())
      {
         case 0:
         {
            if (value.compareTo(new BigDecimal(0)) == -1)
            {
               value = value.negate();
               negativ = true;
            }

            // The fraction comes from the absolute value, so it lies in [0, 1) and the same
            // thresholds serve negative inputs.
            double orer = value.subtract(new BigDecimal(value.intValue())).doubleValue();

            if (orer < 0.25)
            {
               orer = 0;
            }
            else if (orer < 0.75)
            {
               orer = 0.5;
            }
            else
            {
               orer = 1.00;
            }
            if (value.compareTo(BigDecimal.ZERO) < 0)
            {
               if (negativ)
               {
                  return new BigDecimal(orgvalue.intValue()).subtract(new BigDecimal(orer).negate());
               }
               return new BigDecimal(orgvalue.intValue()).subtract(new BigDecimal(orer));
            }
            if (negativ)
            {
               // For negatives the whole part of the original, such as -12, gets the negated
               // fraction added, giving -12.5 for -12.30.
               return new BigDecimal(orgvalue.intValue()).add(new BigDecimal(orer).negate());
            }
            return new BigDecimal(orgvalue.intValue()).add(new BigDecimal(orer));
         }
         case 1:
            // Whole units, half up: 12.50 gives 13 and 12.49 gives 12.
            return orgvalue.setScale(0, RoundingMode.HALF_UP);
         default:
            return orgvalue;
      }
   }
   /**
    * Cache of VAT percent by VAT code id, filled by getMvaProsent. Nothing in this class removes
    * entries.
    */
   public static Hashtable mvakodene = new Hashtable();

   /**
    * Returns the VAT percent for a code, reading mvakode once per code and serving later calls
    * from mvakodene. The int key is boxed to Integer both when stored and when looked up, so they
    * match.
    */
   public static BigDecimal getMvaProsent(int mvakode)
   {
      if (mvakodene.containsKey(mvakode))
      {
         return (BigDecimal) mvakodene.get(mvakode);
      }
      DBService k = new DBService(mvakodeObject.class);
      k.hente(ModelObject.DATA_EQUAL, "" + mvakode);
      mvakodene.put(mvakode, ((mvakodeObject) k.getModel()).getProsent());

      return ((mvakodeObject) k.getModel()).getProsent();
   }

   /**
    * True only when the customer row has utenforavgiftsomr = 1; a missing customer gives false.
    */
   public static boolean isUtenforAvgiftsOmråde(int kundenr)
   {
      boolean retur = false;
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT utenforavgiftsomr FROM kunde where kundeid = " + kundenr);
         if (jdata.gotoFirst())
         {
            if (jdata.getPropertyint("utenforavgiftsomr") == 1 ? true : false)
            {
               retur = true;
            }
         }
      }
      finally
      {
         jdata.close();
      }

      return retur;
   }

   /**
    * Fills a header from its counterparty. Status 0 does nothing and returns false. Statuses from
    * 10000 up, except 20000, take supplier data; all others take customer data. Customer dialogs
    * are suppressed, as in server mode, when running on the server or when the invoice type is not
    * "F".
    */
   public static boolean putReskoInHode(hodeObject hode)
   {
      if (hode.getOrdretypeid() != 0)
      {
         if (hode.getOrdretypeid() >= 10000 && hode.getOrdretypeid() != 20000)
         {
            return putLeverandorInHode(hode);
         }
         boolean server = Workbench.isServer();
         if (hode.getFakturatype() == null || !hode.getFakturatype().equalsIgnoreCase("F"))
         {
            server = true;
         }
         return putKundeInHode(hode, server);
      }
      return false;
   }

   /**
    * Uses the header's own kundeid and turns chain handling on.
    */
   public static boolean putKundeInHode(hodeObject hode, boolean server)
   {
      return putKundeInHode(hode.getKundeid(), hode, server, true);
   }

   /**
    * Loads customer kundeid and copies its data into the header. With server false it may show
    * dialogs: a passive customer is refused with an error and false, and customer notes or a
    * credit warning are shown. Chain members take a short path that returns early; other customers
    * get address, discounts, accounts, currency, contacts and internal-customer fields. Returns
    * false when no customer row is found.
    */
   public static boolean putKundeInHode(int kundeid, final hodeObject hode, boolean server, boolean kjedeBehandling)
   {
      DBService kdata = new DBService(kundeObject.class);

      kdata.hente(ModelObject.DATA_EQUAL, kundeid + "");
      final kundeObject k = (kundeObject) kdata.getModel();

      // The EDI location is copied only when longer than one character, so a blank value does not
      // overwrite an existing one.
      if (k.getEdilokasjon() != null && k.getEdilokasjon().length() > 1)
      {
         hode.setEdilokasjon(k.getEdilokasjon());
      }

      // Passive customers are refused only in interactive mode, and never for status 900 or for
      // interest notes.
      if (hode.getOrdretypeid() != 900 && !server && !hode.getRentenota() && k.getPassiv() && !server)
      {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.passiveCustomer.title"), ResourceManager.getString("olfi.o.passiveCustomer.message") + " " + k.getNavn()).showDialog();
         return false;
      }
      if (!server)
      {
         // Customer notes are shown only when the customer asks for them in orders; the credit
         // text is appended to the same box.
         StringBuffer notes = new StringBuffer();
         if (k.getVisnotatiordre() && k.getNotater() != null && k.getNotater().length() != 0)
         {
            notes.append(k.getNotater());
         }
         // The credit check compares the header's current invoice amount with the customer's
         // limit.
         if (!CreditCheckFactory.verifyCustomer(k.getKundeid(), hode.getFakturabelop()))
         {
            notes.append("Kunden har overskredet kreditten!\n\n")
                    .append("\nKredittgrensen: ").append(KundeUtils.getCreditAmount(k.getKundeid()))
                    .append("\nSaldo: ").append(CreditCheckFactory.getReskontoSaldo(k.getKundeid()))
                    .append("\nI ordre til plukking eller høyere: ").append(CreditCheckFactory.getNotPayedOrders(k.getKundeid(), hode.getOrdretypeid()));

         }
         if (notes.length() != 0)
         {
            MessageBox.createPrintBox(ResourceManager.getString("ui.text.notes"), "For denne kunden", notes.toString()).showDialog();
         }
      }

      // The delivery address is cleared, with levertkundeid set to the current kundeid, before
      // chain handling may change kundeid.
      setBlankLeveringsadressePaaHode(hode);

      // Chain path: the header's customer becomes the chain (kjedenr) and the branch is stored as
      // bestiltavid and delivery customer. Only salesperson, price agreement, e-mail, reference,
      // optional discounts and delivery terms are set here, and true is returned without the
      // address and account steps below.
      if (kjedeBehandling && k.getKjedenr() != 0)
      {
         final String leveringsbetid = k.getLeveringsbetid();
         final String leveringsmateid = k.getLeveringsmateid();

         int orgnr = k.getKundeid();

         hode.setBestiltavid(orgnr);
         hode.setKundeid(k.getKjedenr());
         hode.setLevertkundeid(orgnr);
         hode.setBestiltavid(orgnr);
         // With the override setting the current user becomes salesperson; otherwise the branch's
         // salesperson is used as it is.
         if (OrderVisualController.isOverrideSalesPerson())
         {
            hode.setSelgerid(Workbench.getUser().getSelgerid());
         }
         else
         {
            hode.setSelgerid(k.getSelgerid());
         }
         // Called after bestiltavid is set so getPrisavtaleId can choose between the branch's and
         // the chain's agreement.
         int avtale = getPrisavtaleId(hode);
         hode.setPrisavtaleid(avtale);

         String email = k.getEmail();
         hode.setEpost(email);
         if (hode.getBestiltavid() != 0)
         {
            hode.setKundensref(KundeUtils.getKundensRef(hode.getBestiltavid()));
            String bestiltEmail = KundeUtils.getKundensRefEmail(hode.getBestiltavid());
            // The reference contact's e-mail replaces the customer e-mail only when EmailValidator
            // accepts it.
            if (EmailValidator.getInstance().isValid(bestiltEmail))
            {
               email = bestiltEmail;
            }
         }
         else
         {
            hode.setKundensref(KundeUtils.getKundensRef(hode.getKundeid()));
            String refEmail = KundeUtils.getKundensRefEmail(hode.getKundeid());
            if (EmailValidator.getInstance().isValid(refEmail))
            {
               email = refEmail;
            }
         }
         hode.setEpost(email);

         boolean defaultHeadDiscountFromOrderedBy = OrderVisualController.isDefaultHeadDiscountFromOrderedBy();
         boolean defaultLineDiscountFromOrderedBy = OrderVisualController.isDefaultLineDiscountFromOrderedBy();

         // Settings may take head and line discounts from the ordering branch's kunde row; if that
         // row is missing, the chosen discounts are set to zero.
         if (defaultHeadDiscountFromOrderedBy || defaultLineDiscountFromOrderedBy)
         {
            jData sql = new jData();
            try
            {
               sql.query("select linjerabatt, fakturarabatt from kunde where kundeid = " + hode.getBestiltavid());
               if (sql.gotoFirst())
               {
                  if (defaultHeadDiscountFromOrderedBy)
                  {
                     hode.setRabattprosent(sql.getPropertyBigDecimalNotNull("fakturarabatt"));
                  }
                  if (defaultLineDiscountFromOrderedBy)
                  {
                     hode.setLinjerabatt(sql.getPropertyBigDecimalNotNull("linjerabatt"));
                  }
               }
               else
               {
                  if (defaultHeadDiscountFromOrderedBy)
                  {
                     hode.setRabattprosent(BigDecimal.ZERO);
                  }
                  if (defaultLineDiscountFromOrderedBy)
                  {
                     hode.setLinjerabatt(BigDecimal.ZERO);
                  }
               }
            }
            finally
            {
               sql.close();
            }
         }

         try
         {
            // The delivery terms are set on the event thread after this method returns, so code
            // that reads them right after the call still sees the old values.
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  hode.setLeveringsbetid(leveringsbetid);
                  hode.setLeveringsmateid(leveringsmateid);
               }
            });
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
         return true;
      }
      else
      {
         // Customers handled without chain logic never keep an ordering branch.
         hode.setBestiltavid(0);
      }

      // A customer that does not exist returns false here, after the delivery address was already
      // cleared and bestiltavid reset.
      if (k.getDbkey() == null)
      {
         return false;
      }
      hode.setNavn(k.getNavn());

      // The postal address (P fields) is used only when both its first line and postcode are
      // filled; otherwise the visiting address is copied, country included.
      if (k.getPadresse1() != null && k.getPadresse1().length() != 0 && k.getPpostnrid() != null && k.getPpostnrid().length() != 0)
      {
         hode.setAdresse1(k.getPadresse1());
         hode.setAdresse2(k.getPadresse2());
         hode.setAdresse3(k.getPadresse3());

         hode.setPostnrid(k.getPpostnrid());
         hode.setPoststed(k.getPpoststed());

         hode.setLand(k.getPland());
         hode.setLand_kode(k.getPland_kode());
      }
      else
      {
         hode.setAdresse1(k.getAdresse1());
         hode.setAdresse2(k.getAdresse2());
         hode.setAdresse3(k.getAdresse3());

         hode.setPostnrid(k.getPostnrid());
         hode.setPoststed(k.getPoststed());

         hode.setLand(k.getLand());
         hode.setLand_kode(k.getLand_kode());
      }

      // Queued on the event thread, so it runs after this method has finished filling the header.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            hode.setFraktkost_m3(KundeUtils.getFreightPrice(hode));
         }
      });

      hode.setRabattprosent(k.getFakturarabatt());
      hode.setLinjerabatt(k.getLinjerabatt());
      hode.setBruksberettiget(k.getBruksberettiget());
      hode.setDiversekunde(k.getDiverse());

      // The customer's bank account is copied only when that account exists. The company invoice
      // account fills in when none is set, and a department account that is in use and non-zero
      // then replaces either.
      if (EntityService.exist(bankkontoObject.class, k.getBankkontoid()))
      {
         hode.setBankkontoid(k.getBankkontoid());
      }

      // Salesperson rule: the customer's unless it is empty or the override is on; otherwise the
      // user's when the header or the customer has none. With override on and both set, the header
      // keeps its salesperson.
      if (k.getSelgerid() != null && k.getSelgerid().length() != 0 && !OrderVisualController.isOverrideSalesPerson())
      {
         hode.setSelgerid(k.getSelgerid());
      }
      else if (hode.getSelgerid() == null || k.getSelgerid() == null || k.getSelgerid().length() == 0)
      {
         hode.setSelgerid(Workbench.getUser().getSelgerid());
      }

      hode.setLeveringsmateid(k.getLeveringsmateid());
      hode.setLeveringsbetid(k.getLeveringsbetid());

      if (Workbench.getFirma() != null && hode.getBankkontoid() == 0)
      {
         hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
      }
      // Factoring customers get payment method 3 except on kassefaktura orders; everyone else gets
      // 1.
      if (k.getFactoring() && hode.getOrdretypeid() != ordrestatus_kassefaktura)
      {
         hode.setBetalingsmateid(3);
      }
      else
      {
         hode.setBetalingsmateid(1);
      }
      if (AvdelingUtils.doAvdelingExsist(hode.getAvdelingid()))
      {
         if (AvdelingUtils.doAvdelingUseBankaccount(hode.getAvdelingid()))
         {
            int konto = AvdelingUtils.getBankaccountForAvdeling(hode.getAvdelingid());
            if (konto != 0)
            {
               hode.setBankkontoid(konto);
            }
         }
      }
      // A null customer currency leaves the header currency untouched; an empty one falls back to
      // the company currency.
      if (k.getValutaid() != null)
      {
         if (k.getValutaid().length() != 0)
         {
            hode.setValutaid(k.getValutaid());
         }
         else
         {
            hode.setValutaid(Workbench.getFirma().getValutaid());
         }
      }

      hode.setKundetypeid(k.getKundetypeid());
      hode.setBetalingsbetid(k.getBetalingsbetid());
      hode.setBruk_fakturagebyr(k.getFakturagebyr());

      // Customer contact values are stored first so the header has them even when no reference
      // contact overrides them.
      String email = k.getEmail();
      String mobil = k.getMobil();
      String telefon = k.getTelefon();

      hode.setMobil(mobil);
      hode.setEpost(email);
      hode.setTelefon(telefon);
      // Reference contact data wins over the customer's own only when usable: the e-mail must pass
      // EmailValidator and phone numbers must be longer than three characters.
      if (hode.getBestiltavid() != 0)
      {
         hode.setKundensref(KundeUtils.getKundensRef(hode.getBestiltavid()));
         String bestiltEmail = KundeUtils.getKundensRefEmail(hode.getBestiltavid());
         String mob = KundeUtils.getKundensRefMobil(hode.getBestiltavid());
         String tlf = KundeUtils.getKundensRefTelefon(hode.getBestiltavid());

         if (EmailValidator.getInstance().isValid(bestiltEmail))
         {
            email = bestiltEmail;
         }
         if (mob != null && mob.length() > 3)
         {
            mobil = mob;
         }
         if (tlf != null && tlf.length() > 3)
         {
            telefon = tlf;
         }
      }
      else
      {
         hode.setKundensref(KundeUtils.getKundensRef(hode.getKundeid()));

         String refEmail = KundeUtils.getKundensRefEmail(hode.getKundeid());
         String mob = KundeUtils.getKundensRefMobil(hode.getKundeid());
         String tlf = KundeUtils.getKundensRefTelefon(hode.getKundeid());
         if (EmailValidator.getInstance().isValid(refEmail))
         {
            email = refEmail;
         }
         if (mob != null && mob.length() > 3)
         {
            mobil = mob;
         }
         if (tlf != null && tlf.length() > 3)
         {
            telefon = tlf;
         }
      }

      hode.setEpost(email);
      hode.setMobil(mobil);
      hode.setTelefon(telefon);

      hode.setLeveringsadrid(KundeUtils.getLevAdrForkunde(hode.getKundeid()));

      hode.setDellevering(k.getDelleveranse());
      hode.setMomskode(k.getMomskode());
      hode.setSamlefaktura(k.getSamlefaktura());
      hode.setInternkunde(k.getInternkunde());
      hode.setBruksberettiget(k.getBruksberettiget());
      // Forwarder data is also set later on the event thread, after the rest of the header is
      // filled.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            OrdreFraktUtils.setSpeditorData(hode);

         }
      });

      // For internal customers the customer's own dimensions go to the _intern fields, and the
      // order's lager, department, project and dimensions come from the customer named by
      // kundeid_intern; a null department or project there leaves the header's value.
      if (hode.getInternkunde())
      {

         hode.setLagerid_intern(k.getLagerid());
         hode.setAvdelingid_intern(k.getAvdelingid());
         hode.setProsjektid_intern(k.getProsjektid());
         hode.setDimensjon1id_intern(k.getDimensjon1id());
         hode.setDimensjon2id_intern(k.getDimensjon2id());

         System.out.println("Er internordre setter dimmesjoner fra kunde på til verdier");
         kundeObject kunde_fra = KundeUtils.getKunde(k.getKundeid_intern());
         if (kunde_fra != null)
         {
            hode.setKundeid_intern(k.getKundeid_intern());

            hode.setLagerid(kunde_fra.getLagerid());
            if (kunde_fra.getAvdelingid() != null)
            {
               hode.setAvdelingid(kunde_fra.getAvdelingid());
            }
            if (kunde_fra.getProsjektid() != null)
            {
               hode.setProsjektid(kunde_fra.getProsjektid());
            }
            hode.setDimensjon1id(kunde_fra.getDimensjon1id());
            hode.setDimensjon2id(kunde_fra.getDimensjon2id());
            System.out.println("Internkunde har gtldig KUNDEID_INTERN og setter intern fra verdier:");
         }
      }


      // The price agreement is set last. bestiltavid was reset to 0 on this path, so
      // getPrisavtaleId reads it from kundeid.
      int avtale = getPrisavtaleId(hode);
      hode.setPrisavtaleid(avtale);

      return true;
   }

   /**
    * Supplier form: loads the leverandor row whose id is the header's kundeid and copies address,
    * discounts, terms, currency and price agreement. Returns false when no supplier row exists;
    * unlike the customer path it shows no dialogs.
    */
   public static boolean putLeverandorInHode(hodeObject hode)
   {

      DBService kdata = new DBService(leverandorObject.class);
      kdata.hente(ModelObject.DATA_EQUAL, hode.getKundeid() + "");
      leverandorObject k = (leverandorObject) kdata.getModel();
      if (k.getDbkey() == null)
      {
         return false;
      }
      hode.setAdresse1(k.getAdresse1());
      hode.setAdresse2(k.getAdresse2());
      hode.setAdresse3(k.getAdresse3());
      hode.setLand(k.getLand());
      hode.setLand_kode(k.getLand_kode());
      hode.setNavn(k.getNavn());
      hode.setPostnrid(k.getPostnrid());
      hode.setPoststed(k.getPoststed());
      hode.setLinjerabatt(k.getLinjerabatt());
      hode.setDiversekunde(k.getDiverse());

      // The company invoice account is used only when the header has no account yet.
      if (hode.getBankkontoid() == 0)
      {
         hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
      }
      hode.setSelgerid(k.getSelgerid());
      // A supplier without a salesperson gets the logged-in user's.
      if (hode.getSelgerid() == null)
      {
         hode.setSelgerid(Workbench.getUser().getSelgerid());
      }

      hode.setRabattprosent(k.getFakturarabatt());

      hode.setLeveringsmateid(k.getLeveringsmateid());
      hode.setLeveringsbetid(k.getLeveringsbetid());
      if (k.getValutaid() != null)
      {
         if (k.getValutaid().length() != 0)
         {
            hode.setValutaid(k.getValutaid());
         }
         else
         {
            hode.setValutaid(Workbench.getFirma().getValutaid());
         }
      }
      hode.setKundetypeid(k.getKundetypeid());


      hode.setPrisavtaleid(k.getPrisavtaleid());

      hode.setBetalingsbetid(k.getBetalingsbetid());


      jData jd2 = null;
      try
      {
         jd2 = new jData();
         // Ordering by standard descending, then by id, puts the default contact first; its name
         // becomes the reference, or an empty string when there is none. Query errors are ignored
         // and leave kundensref as it was.
         jd2.query("SELECT navn FROM kontaktpers WHERE kundeid=" + hode.getKundeid() + " ORDER BY standard DESC, kontaktpersid", 1);
         if (jd2.gotoFirst())
         {
            hode.setKundensref(jd2.getPropertyString("navn"));
         }
         else
         {
            hode.setKundensref("");
         }
      }
      catch (Exception ee)
      {
      }
      finally
      {
         if (jd2 != null)
         {
            jd2.close();
         }
      }
      hode.setDellevering(k.getDelleveranse());
      // A true momskode flag sets header VAT code 1; false leaves the header's code unchanged.
      if (k.getMomskode())
      {
         hode.setMomskode(1);
      }
      hode.setSamlefaktura(k.getSamlefaktura());
      return true;
   }

   /**
    * True when the header discount percent lies between 0 and 100, both ends included.
    */
   public static boolean verifyHodeRabatt(hodeObject hode)
   {
      if (hode.getRabattprosent().compareTo(new BigDecimal("0.0")) >= 0 && hode.getRabattprosent().compareTo(new BigDecimal("100.0")) <= 0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Returns the currency factor and stores it on the header. The company currency gives 1.
    * Otherwise, with a non-zero rate, enhettype true uses the rate as it is and false treats it as
    * per 100 units, so 950 gives 9.50000000. A null or zero rate returns 1 without setting
    * vfaktor.
    */
   public static BigDecimal getValutaFaktor(hodeObject hode)
   {
      BigDecimal vfaktor = new BigDecimal("1");

      if (Workbench.getFirma() != null && hode.getValutaid().equalsIgnoreCase(Workbench.getFirma().getValutaid()))
      {
         hode.setVfaktor(vfaktor);
         return vfaktor;
      }

      if (hode.getValutakurs() != null && hode.getValutakurs().compareTo(BigDecimal.ZERO) != 0)
      {
         if (hode.getValutaenhettype())
         {
            vfaktor = hode.getValutakurs();
         }
         else
         {
            try
            {
               vfaktor = hode.getValutakurs().divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
            }
            catch (Exception ae)
            {
               vfaktor = new BigDecimal("1.0");
            }
         }
         hode.setVfaktor(vfaktor);
      }
      return vfaktor;
   }

   /**
    * Copies the delivery address with the header's leveringsadrid into the Levert fields; no row
    * leaves them unchanged. The country name is looked up only for a non-empty LANDID.
    */
   public static void setLeveringsadrPaaHode(hodeObject o)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT * FROM leveringsadr where leveringsadrid=" + o.getLeveringsadrid());
         if (jdata.gotoFirst())
         {
            o.setLevertnavn(jdata.getPropertyString("navn"));
            o.setLevertadresse1(jdata.getPropertyString("adresse1"));
            o.setLevertadresse2(jdata.getPropertyString("adresse2"));
            o.setLevertadresse3(jdata.getPropertyString("adresse3"));
            o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
            o.setLevertpoststed(jdata.getPropertyString("poststed"));
            o.setLevertland_kode(jdata.getPropertyString("LANDID"));
            if (jdata.getPropertyString("LANDID") != null && !jdata.getPropertyString("LANDID").isEmpty())
            {
               o.setLevertland(RecordNameUtil.getLandNavn(jdata.getPropertyString("LANDID")));
            }
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Clears all Levert address fields and points the delivery customer at kundeid.
    */
   public static void setBlankLeveringsadressePaaHode(hodeObject o)
   {
      o.setLevertkundeid(o.getKundeid());
      o.setLevertnavn("");
      o.setLevertadresse1("");
      o.setLevertadresse2("");
      o.setLevertadresse3("");
      o.setLevertpostnrid("");
      o.setLevertpoststed("");
      o.setLevertland("");
      o.setLevertland_kode("");
   }

   /**
    * Fills the pickup (Hente) fields from the kunde row of hentekundeid; no match leaves them
    * unchanged and country is not touched.
    */
   public static void setHentetadressePaaHode(hodeObject o)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed FROM `kunde` where kundeid='" + o.getHentekundeid() + "'");
         if (jdata.gotoFirst())
         {
            o.setHentenavn(jdata.getPropertyString("navn"));
            o.setHenteadresse1(jdata.getPropertyString("adresse1"));
            o.setHenteadresse2(jdata.getPropertyString("adresse2"));
            o.setHenteadresse3(jdata.getPropertyString("adresse3"));
            o.setHentepostnrid(jdata.getPropertyString("postnrid"));
            o.setHentepoststed(jdata.getPropertyString("poststed"));
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Takes the delivery customer's standard delivery address first; with no delivery address it
    * falls back to that customer's own address and country columns.
    */
   public static void setLeveringsadressePaaHode(hodeObject o)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed,LANDID FROM leveringsadr where kundeid='" + o.getLevertkundeid() + "' ORDER BY standard DESC", 1);
         if (jdata.gotoFirst())
         {
            o.setLevertnavn(jdata.getPropertyString("navn"));
            o.setLevertadresse1(jdata.getPropertyString("adresse1"));
            o.setLevertadresse2(jdata.getPropertyString("adresse2"));
            o.setLevertadresse3(jdata.getPropertyString("adresse3"));
            o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
            o.setLevertpoststed(jdata.getPropertyString("poststed"));

            o.setLevertland_kode(jdata.getPropertyString("LANDID"));
            if (jdata.getPropertyString("LANDID") != null && !jdata.getPropertyString("LANDID").isEmpty())
            {
               o.setLevertland(RecordNameUtil.getLandNavn(jdata.getPropertyString("LANDID")));
            }

         }
         else
         {
            jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed,LAND_KODE,LAND FROM `kunde` where kundeid='" + o.getLevertkundeid() + "'");
            if (jdata.gotoFirst())
            {
               o.setLevertnavn(jdata.getPropertyString("navn"));
               o.setLevertadresse1(jdata.getPropertyString("adresse1"));
               o.setLevertadresse2(jdata.getPropertyString("adresse2"));
               o.setLevertadresse3(jdata.getPropertyString("adresse3"));
               o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
               o.setLevertpoststed(jdata.getPropertyString("poststed"));
               o.setLevertland_kode(jdata.getPropertyString("LAND_KODE"));
               o.setLevertland(jdata.getPropertyString("LAND"));
            }
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Sets the order's warehouse to the logged-in user's lager.
    */
   public static void setStandardHovedlager(hodeObject o)
   {
      o.setLagerid(Workbench.getUser().getLagerid());
   }

   /**
    * Sets the payment method flagged STANDARD=1; with no such row the header keeps its value.
    */
   public static void setStandardBetalingsmate(hodeObject o)
   {

      jData jdata = new jData();
      try
      {
         jdata.query("SELECT BETALINGSMATEID FROM betalingsmate WHERE STANDARD=1", 1);
         if (jdata.gotoFirst())
         {
            o.setBetalingsmateid(jdata.getPropertyint("BETALINGSMATEID"));
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Fills leveringsbettekst and returns a code: -1 for a null id or unknown terms, 1 when the
    * name is found, 0 for id "0". For "0" on a saved header the text is reloaded from the stored
    * header; an unsaved header, hodeid 0, keeps its current text.
    */
   public static int setLeveringsbetPaaHode(hodeObject o)
   {
      int retur = 0;
      if (o.getLeveringsbetid() == null)
      {
         return -1;
      }
      if (o.getLeveringsbetid().equals("0"))
      {
         if (o.getHodeid() == 0)
         {
            return 0;
         }

         jData jdata = new jData();
         try
         {
            jdata.query("SELECT leveringsbettekst FROM hode WHERE hodeid= " + o.getHodeid());
            if (jdata.gotoFirst())
            {
               o.setLeveringsbettekst(jdata.getPropertyString("leveringsbettekst"));
            }
            retur = 0;
         }
         finally
         {
            jdata.close();
         }
      }
      else
      {
         jData jdata = new jData();
         try
         {
            jdata.query("SELECT navn FROM leveringsbet where leveringsbetid='" + o.getLeveringsbetid() + "'");
            if (jdata.gotoFirst())
            {
               o.setLeveringsbettekst(jdata.getPropertyString("navn"));
               retur = 1;
            }
            else
            {
               retur = -1;
            }

         }
         finally
         {
            jdata.close();
         }
      }
      return retur;
   }

   /**
    * Same scheme for delivery method: 1 when the name is found, 0 for "0" on an unsaved header or
    * when the stored text is reloaded, -1 when no row matches.
    */
   public static int setLeveringsmaatePaaHode(hodeObject o)
   {
      int retur = -1;
      if (o.getLeveringsmateid() != null && o.getLeveringsmateid().equals("0"))
      {
         if (o.getHodeid() == 0)
         {
            return 0;
         }

         jData jdata = new jData();
         try
         {
            jdata.query("SELECT leveringsmatetekst FROM hode WHERE hodeid= " + o.getHodeid());
            if (jdata.gotoFirst())
            {
               o.setLeveringsmatetekst(jdata.getPropertyString("leveringsmatetekst"));
               retur = 0;
            }
         }
         finally
         {
            jdata.close();
         }
      }
      else
      {
         jData jdata = new jData();
         try
         {
            jdata.query("SELECT navn FROM leveringsmate where leveringsmateid='" + o.getLeveringsmateid() + "'");
            if (jdata.gotoFirst())
            {
               o.setLeveringsmatetekst(jdata.getPropertyString("navn"));
               retur = 1;
            }
         }
         finally
         {
            jdata.close();
         }
      }
      return retur;
   }

   /**
    * Returns the item's own supplier when varelev also links that supplier to the item, else the
    * first linked supplier from getForsteLeverandor; 0 when there is none or a query fails.
    */
   public static int getDefaultLeverandor(String vareid)
   {
      int ant = 0;
      jData data = new jData();
      try
      {
         data.query("SELECT varer.leverandorid as id FROM varer,varelev where varer.leverandorid=varelev.leverandorid and varer.vareid=varelev.vareid and varer.vareid = '" + vareid + "'");
         if (data.gotoFirst())
         {
            ant = data.getPropertyint("id");
         }
         else
         {
            ant = getForsteLeverandor(vareid);
         }
      }
      catch (Exception e)
      {

      }
      data.close();
      return ant;
   }

   /**
    * First supplier linked to the item in varelev, in the order the database returns them; 0 when
    * none.
    */
   public static int getForsteLeverandor(String vareid)
   {
      int ant = 0;
      jData data = new jData();
      try
      {
         data.query("SELECT leverandorid as ant FROM varelev where vareid = '" + vareid + "'");
         if (data.gotoFirst())
         {
            ant = data.getPropertyint("ant");
         }
      }
      catch (Exception e)
      {

      }
      data.close();
      return ant;
   }

   /**
    * True when varelev links this supplier to the item.
    */
   public static boolean isLeverandor(String vareid, int levid)
   {
      boolean ok = false;
      jData data = new jData();
      try
      {
         data.query("SELECT leverandorid as ant FROM varelev where leverandorid = " + levid + " and vareid = '" + vareid + "'");
         if (data.gotoFirst())
         {
            ok = true;
         }
      }
      catch (Exception e)
      {

      }
      data.close();
      return ok;
   }

   /**
    * Number of suppliers linked to the item; 0 when none or on error.
    */
   public static int getAntLeverandor(String vareid)
   {
      int ant = 0;
      jData data = new jData();
      try
      {
         data.query("SELECT count(*) as ant FROM varelev where vareid = '" + vareid + "'");
         if (data.gotoFirst())
         {
            ant = data.getPropertyint("ant");
         }
      }
      catch (Exception e)
      {

      }
      data.close();
      return ant;
   }

   /**
    * Sets the customer's package type on every package row of the order and saves each row. Types
    * 2 and 3 keep an existing SSCC and generate one only when it is empty; any other type clears
    * it. The delivery customer's type is used when set, else the order customer's.
    */
   public static void fixPackageForPrint(hodeObject h)
   {

      int kid = h.getKundeid();
      if (h.getLevertkundeid() != 0)
      {
         kid = h.getLevertkundeid();
      }

      int type = KundeUtils.getPakketypeForKunde(kid);

      DBService<frakt_ssccObject> s = new DBService<>(frakt_ssccObject.class);
      s.addPersistentWhere("hodeid", h.getHodeid(), "=");

      List<frakt_ssccObject> result = s.getResult();
      for (frakt_ssccObject f : result)
      {
         f.setPakketypeid(type);
         if (type == 2)
         {
            if (f.getSscc() == null || f.getSscc().length() == 0)
            {
               f.setSscc(GTINService.generateSSCC());
            }
         }
         else if (type == 3)
         {
            if (f.getSscc() == null || f.getSscc().length() == 0)
            {
               f.setSscc(GTINService.generateSSCC());
            }
         }
         else
         {
            f.setSscc(null);
         }
         s.lagre(f);
      }
   }

   /**
    * Makes the number of stored package rows equal antall_pakker: missing rows are added empty,
    * surplus rows are deleted from the end of the loaded list. Example: 3 rows and antall_pakker 5
    * add two; 5 rows and antall_pakker 3 delete the last two.
    */
   public static void fixPackageCount(hodeObject h)
   {
      DBService s = new DBService(frakt_ssccObject.class);
      s.addPersistentWhere("hodeid", h.getHodeid(), "=");

      List linjer = s.getAll(false, 0).getLinjer();
      int size = linjer.size();
      if (h.getAntall_pakker() == size)
      {
         return;
      }
      else if (h.getAntall_pakker() > size)
      {
         System.out.println("Generere flere pakker");
         int ant = h.getAntall_pakker() - size;
         for (int i = 0; i < ant; i++)
         {
            frakt_ssccObject hl = new frakt_ssccObject();
            hl.setHodeid(h.getHodeid());
            s.lagre(hl);
         }
      }
      else
      {
         int ant = size - h.getAntall_pakker();
         for (int i = 0; i < ant; i++)
         {
            frakt_ssccObject get = (frakt_ssccObject) linjer.get(size - i - 1);
            s.delete(get);
         }
         System.out.println("slette pakker");

      }

   }

   /**
    * Returns the customer's factoring customer number, or kundeid itself when the row is missing,
    * the number is 0 or the query fails.
    */
   public static int getfactoringknrFromKunde(int kundeid)
   {
      int fkid = 0;
      jData data = new jData();
      try
      {
         data.query("SELECT factoringknr FROM kunde where kundeid=" + kundeid);
         if (data.gotoFirst())
         {
            fkid = data.getPropertyint("factoringknr");
         }
         else
         {
            fkid = kundeid;
         }

      }
      catch (Exception e)
      {

      }
      data.close();
      if (fkid == 0)
      {
         fkid = kundeid;
      }
      return fkid;
   }

   /**
    * Reloads the order by hodeid and runs the cash-sale flow on it.
    */
   public static int kontantNota(hodeObject hode)
   {
      OrdreDAO master = new OrdreDAO();
      master.hente(ModelObject.DATA_EQUAL, hode.getHodeid() + "");
      return kontantNota(master);
   }

   /**
    * Saves the order, checks stock, then opens the cash-sale panel in the main form. If items are
    * short and the user agrees, stock is adjusted, saved and this method runs again; declining
    * stops without the panel. Every path returns 1.
    */
   public static int kontantNota(OrdreDAO master)
   {
      master.lagre(master.getModel());
      if (!LagerOrdreUtil.ordreKanLeveres(master.getOrdreLinjer()))
      {
         ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Advarsel", "Ordren har ikke alle varer tilgjengelig på lager\r\nVil du justere varer inn automatisk?");
         dialog.showDialog();
         if (dialog.getResult() == ZDialog.YES)
         {
            LagerStatusPanel of = new LagerStatusPanel(master);
            of.activate();
            of.juster();
            of.lagreDao();
            // The recursive call opens the panel itself once stock suffices; this outer call then
            // returns without opening a second one.
            kontantNota(master);
         }
         return 1;
      }

      try
      {
         try
         {
            dataForm f = new dataForm("Kontant", "Kontant");
            kontantNotaPanel popx = new kontantNotaPanel(master.getHodeModel().getFakturabelop(), master);

            f.getMainPanel().removeAll();
            f.add(popx);

            // The panel form is placed under the current main form and swapped in as its main
            // panel.
            f.setSuperForm((dataForm) UpdateManager.INSTANCE.getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, f);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      catch (Exception ex)
      {
         System.err.println(ex);
      }
      return 1;
   }

   /**
    * Builds an unsaved order line from an invoice-history line, copying price, discount,
    * dimension, structure and quantity fields. Delivery dates are set to now, the VAT percent is
    * read for the line's VAT code through getMvaProsent instead of being copied, and a currency
    * factor of 0 becomes 1. hodeid is left for the caller.
    */
   public static linjeObject getNewOrdreLinjeFromStatLinje(stathodeObject stathode, statlinjeObject statlinje)
   {
      DBService ld = new DBService(linjeObject.class);
      ld.ny();
      linjeObject linje = (linjeObject) ld.getModel();

      linje.setVareid(statlinje.getVareid());
      linje.setSalgsenhetspris(statlinje.getSalgsenhetspris());

      linje.setLagerstyring(vareUtil.isLagerstyring(statlinje.getVareid()));

      linje.setLagerid(statlinje.getLagerid());

      linje.setVarenavn(statlinje.getVarenavn());
      linje.setEnhet(statlinje.getEnhet());

      linje.setLinjenr(statlinje.getStatlinjenr());

      // The ordered quantity is the quantity delivered on the invoice.
      linje.setAntallbestilt(statlinje.getAntalllevert());

      linje.setEnhetspris(statlinje.getEnhetspris());
      linje.setKostpris(statlinje.getKostpris());
      linje.setValutafaktor(stathode.getVfaktor());
      linje.setSynlig(statlinje.getSynlig());
      linje.setLeverandorid(statlinje.getLeverandorid());

      if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) == 0)
      {
         linje.setValutafaktor(new BigDecimal("1"));
      }

      linje.setBelopmva(statlinje.getBelopmva());
      linje.setRabattprosent(statlinje.getRabattprosent());
      linje.setRabattkr(statlinje.getRabattkr());
      linje.setHoyde(statlinje.getHoyde());
      linje.setBredde(statlinje.getBredde());

      linje.setBelopeksrabatt(statlinje.getBelopeksrabatt());
      linje.setFakturarabattkr(statlinje.getFakturarabattkr());
      linje.setFakturarabattprosent(statlinje.getFakturarabattprosent());

      linje.setAvdelingid(statlinje.getAvdelingid());
      // A missing salesperson falls back to the logged-in user.
      if (statlinje.getSelgerid() == null)
      {
         linje.setSelgerid(Workbench.getUser().getSelgerid());
      }
      else
      {
         linje.setSelgerid(statlinje.getSelgerid());
      }

      linje.setDimensjon1id(statlinje.getDimensjon1id());
      linje.setAnleggsregisterid(statlinje.getAnleggsregisterid());
      linje.setIndividid(statlinje.getIndividid());
      linje.setAktivitetid(statlinje.getAktivitetid());
      linje.setAvsnittid(statlinje.getAvsnittid());
      linje.setDimensjon2id(statlinje.getDimensjon2id());
      linje.setProsjektid(statlinje.getProsjektid());

      linje.setMvakodeid(statlinje.getMvakodeid());
      linje.setMvaprosent(getMvaProsent(statlinje.getMvakodeid()));

      linje.setBelop(statlinje.getBelop());
      linje.setBelopinkmva(statlinje.getBelopinkmva());

      linje.setFremmedref1(statlinje.getFremmedref1());
      linje.setFremmedref2(statlinje.getFremmedref2());

      linje.setLeveringsdato(new Date());
      linje.setLevdatoonsket(new Date());

      linje.setLaastkostpris(statlinje.getLaastkostpris());

      linje.setBehandling(statlinje.getBehandling());
      linje.setAvgiftkode(statlinje.getAvgiftkode());

      linje.setStrukturtypeid(statlinje.getStrukturtypeid());
      linje.setStrukturid(statlinje.getStrukturid());
      linje.setGruppeid(statlinje.getGruppeid());

      linje.setAntall_1(statlinje.getAntall_1());
      linje.setAntall_2(statlinje.getAntall_2());
      linje.setAntall_3(statlinje.getAntall_3());

      linje.setAntall(statlinje.getAntall());

      linje.setPaaslagprosent(statlinje.getPaaslagprosent());
      linje.setRabattprosent2(statlinje.getRabattprosent2());

      linje.setEnhetsfaktor(statlinje.getEnhetsfaktor());
      return linje;
   }

   /**
    * Builds an unsaved header in order status from an invoice-history header, with a new order
    * number from IDBroker. Order, delivery, invoice and confirmed dates are now; due date, terms,
    * addresses and references are copied.
    */
   public static hodeObject getNewOrdreHodeFromStatHode(stathodeObject stathode)
   {
      hodeObject hode = new hodeObject();

      hode.setKundeid(stathode.getKundeid());
      hode.setFakturanr(stathode.getFakturanr());

      hode.setNavn(stathode.getNavn());
      hode.setAdresse1(stathode.getAdresse1());
      hode.setAdresse2(stathode.getAdresse2());
      hode.setAdresse3(stathode.getAdresse3());
      hode.setLand(stathode.getLand());
      hode.setLand_kode(stathode.getLand_kode());
      hode.setPostnrid(stathode.getPostnrid());
      hode.setPoststed(stathode.getPoststed());

      hode.setOrdretypeid(ordrestatus_ordre);
      hode.setOrdrenr(IDBroker.getInstance().getNextOrdreID());

      hode.setFakturatype(stathode.getFakturatype());

      hode.setLevertkundeid(stathode.getLevertkundeid());
      hode.setLevertnavn(stathode.getLevertnavn());
      hode.setLevertadresse1(stathode.getLevertadresse1());
      hode.setLevertadresse2(stathode.getLevertadresse2());
      hode.setLevertland_kode(stathode.getLevertland_kode());
      hode.setLevertland(stathode.getLevertland());
      hode.setHentetland_kode(stathode.getHentetland_kode());
      hode.setHentetland(stathode.getHentetland());

      hode.setBruksberettiget(stathode.getBruksberettiget());
      hode.setBbrabattbelop(stathode.getBbrabattbelop());

      hode.setBestiltavid(stathode.getBestiltavid());

      hode.setLevertadresse3(stathode.getLevertadresse3());
      hode.setLevertpostnrid(stathode.getLevertpostnrid());
      hode.setLevertpoststed(stathode.getLevertpoststed());

      hode.setHentekundeid(stathode.getHentekundeid());
      hode.setHentenavn(stathode.getHentenavn());
      hode.setHenteadresse1(stathode.getHenteadresse1());
      hode.setHenteadresse2(stathode.getHenteadresse2());
      hode.setHenteadresse3(stathode.getHenteadresse3());
      hode.setHentepostnrid(stathode.getHentepostnrid());
      hode.setHentepoststed(stathode.getHentepoststed());

      hode.setBankkontoid(stathode.getBankkontoid());

      hode.setOrdredato(new Date());
      hode.setOrdreutskriftkode(stathode.getOrdreutskriftkode());

      hode.setLeveringsdato(new Date());
      hode.setFakturadato(new Date());

      hode.setForfallsdato(stathode.getForfallsdato());
      hode.setInnkjopsutskriftkode(stathode.getInnkjopsutskriftkode());

      hode.setBetalingsmateid(stathode.getBetalingsmateid());
      hode.setBetalingsbetid(stathode.getBetalingsbetid());
      hode.setBruk_fakturagebyr(KundeUtils.isKundeFakturaGebyr(stathode.getKundeid()));
      hode.setBetalingstekst(stathode.getBetalingstekst());
      hode.setLeveringsmateid(stathode.getLeveringsmateid());
      hode.setLeveringsmatetekst(stathode.getLeveringsmatetekst());
      hode.setLeveringsbetid(stathode.getLeveringsbetid());
      hode.setLeveringsbettekst(stathode.getLeveringsbettekst());
      hode.setKundensref(stathode.getKundensref());
      hode.setVaaresref(stathode.getVaaresref());
      hode.setAnnenref1(stathode.getAnnenref1());
      hode.setAnnenref2(stathode.getAnnenref2());
      hode.setPrisavtaleid(stathode.getPrisavtaleid());
      hode.setMomskode(stathode.getMomskode());
      hode.setMomskodefrakt(stathode.getMomskodefrakt());
      hode.setRabattprosent(stathode.getRabattprosent());
      hode.setLagerid(stathode.getLagerid());
      if (stathode.getSelgerid() == null)
      {
         hode.setSelgerid(Workbench.getUser().getSelgerid());
      }
      else
      {
         hode.setSelgerid(stathode.getSelgerid());
      }

      hode.setAvdelingid(stathode.getAvdelingid());
      hode.setProsjektid(stathode.getProsjektid());
      hode.setDimensjon1id(stathode.getDimensjon1id());
      hode.setAnleggsregisterid(stathode.getAnleggsregisterid());
      hode.setIndividid(stathode.getIndividid());

      hode.setDimensjon2id(stathode.getDimensjon2id());
      hode.setValutaid(stathode.getValutaid());
      hode.setFraktbrevnr(stathode.getFraktbrevnr());
      hode.setMotpostregnskap(stathode.getMotpostregnskap());
      hode.setSamlefaktura(stathode.getSamlefaktura());
      hode.setInternkunde(stathode.getInternkunde());
      hode.setDellevering(stathode.getDellevering());
      hode.setRestordre(false);
      hode.setBruttovekt(stathode.getBruttovekt());
      hode.setBruttovolum(stathode.getBruttovolum());
      hode.setAntallkolli(stathode.getAntallkolli());
      hode.setValutaenhettype(stathode.getValutaenhettype());
      hode.setValutakurs(stathode.getValutakurs());
      // A currency factor of zero in history becomes 1.
      if (stathode.getVfaktor().compareTo(BigDecimal.ZERO) == 0)
      {
         hode.setVfaktor(new BigDecimal("1"));
      }
      else
      {
         hode.setVfaktor(stathode.getVfaktor());
      }
      hode.setLevdatobekreftet(new Date());
      hode.setFremmedref(stathode.getFremmedref());
      hode.setBelopeks(stathode.getBelopeks());
      hode.setBestiltavid(stathode.getBestiltavid());
      // The freight price is computed from the fields copied above, so it stays the last step.
      hode.setFraktkost_m3(KundeUtils.getFreightPrice(hode));

      return hode;
   }

   /**
    * Creates a credit order from an invoice. It first restores the invoiced order from history and
    * reuses its lines, removing those not among statlinjer (all kept when null) and negating
    * antall_1 on main lines. On any exception it falls back to building a new header and lines
    * from the stat tables. The fallback may return null or a partly built header if it fails as
    * well.
    */
   public static hodeObject krediterOrdre(stathodeObject stathode, Model[] statlinjer)
   {
      try
      {
         hodeObject restoreFromInvoiceHistory = CmsReportUtil.restoreFromInvoiceHistory(stathode.getFakturanr(), stathode.getStathodeid(), ordrestatus_ordre);

         final OrdreDAO d = new OrdreDAO();
         d.getObjectbyId(restoreFromInvoiceHistory.getHodeid());

         // The credited invoice number is stored in motpostregnskap, and the invoice and order
         // numbers are cleared with a new lock id.
         d.getHodeModel().setMotpostregnskap(Integer.toString(stathode.getFakturanr()));
         d.getHodeModel().setFakturanr(0);
         d.getHodeModel().setLock_id(java.util.UUID.randomUUID().toString());
         d.getHodeModel().setOrdrenr(0);
         d.getHodeModel().setSessionid("");
         d.getHodeModel().setFastpris(BigDecimal.ZERO);
         d.getHodeModel().setFastprisstatus(false);
         d.getHodeModel().setStopprint(false);
         System.out.println("kredit linjer : " + d.getOrdreLinjer().getLinjer().size());
         d.getHodeModel().setMaster(false);
         List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();

         List<linjeObject> slettes = new ArrayList<>();
         for (linjeObject l : linjer)
         {
            int linjenr = l.getLinjenr();
            boolean found = false;
            if (statlinjer != null)
            {
               for (Model object : statlinjer)
               {
                  // Restored lines are matched to the chosen history lines by line number.
                  if (((statlinjeObject) object).getStatlinjenr() == linjenr)
                  {
                     found = true;
                     break;
                  }
               }
            }
            else
            {
               found = true;
            }

            if (!found)
            {
               slettes.add(l);
            }
            else
            {
               // Only main lines, gruppeid 0, are negated; lines with a non-zero gruppeid keep
               // their quantity.
               if (l.getGruppeid() == 0)
               {
                  l.setAntall_1(l.getAntall_1().negate());
               }
            }
         }
         for (linjeObject object : slettes)
         {
            d.slettLinjeObject(object);
         }

         // The fixed price and load freight change sign with the lines.
         if (d.getHodeModel().getFastprisstatus())
         {
            d.getHodeModel().setFastpris(d.getHodeModel().getFastpris().negate());
         }

         if (d.getHodeModel().getLass_frakt() != null)
         {
            System.err.println("Credit Lassfrakt old value: " + d.getHodeModel().getLass_frakt());
            d.getHodeModel().setLass_frakt(d.getHodeModel().getLass_frakt().negate());
            System.err.println("Credit Lassfrakt new value: " + d.getHodeModel().getLass_frakt());
         }

         // Terms are cleared and the due date set to 30 days from now.
         d.getHodeModel().setBetalingsbetid(0);

         Date dueDate;
         Calendar c = Calendar.getInstance();
         c.add(Calendar.DATE, 30);
         dueDate = c.getTime();
         d.getHodeModel().setForfallsdato(dueDate);

         // With isTrelast, main lines of structure type 1 or 3 become type 0, or type 9 when a
         // behandling-99 line has their structure id as gruppeid, and their sub-lines are deleted
         // except behandling-99 lines.
         if (Workbench.isTrelast())
         {
            HashSet<Integer> strukturAndPrecutTypeLineList = new HashSet();
            HashSet<Integer> mainIDforManualInfoLineList = new HashSet();
            for (linjeObject ln : d.getOrdreLinjer().getLinjer())
            {
               if (ln.getGruppeid() == 0 && (ln.getStrukturtypeid() == 3 || ln.getStrukturtypeid() == 1))
               {
                  strukturAndPrecutTypeLineList.add(ln.getStrukturid());
               }
               if (ln.getBehandling() == 99)
               {
                  mainIDforManualInfoLineList.add(ln.getGruppeid());
               }
            }
            for (linjeObject ln : d.getOrdreLinjer().getLinjer())
            {
               if (strukturAndPrecutTypeLineList.contains(ln.getStrukturid()))
               {
                  if (mainIDforManualInfoLineList.contains(ln.getStrukturid()))
                  {
                     ln.setStrukturtypeid(9);
                  }
                  else
                  {
                     ln.setStrukturtypeid(0);
                  }
                  ln.setBehandling(0);
               }
            }
            List<linjeObject> slettesTrelast = new ArrayList();

            for (linjeObject l : linjer)
            {
               if (strukturAndPrecutTypeLineList.contains(l.getGruppeid()) && l.getBehandling() != 99)
               {
                  slettesTrelast.add(l);
               }
            }
            for (linjeObject object : slettesTrelast)
            {
               d.slettLinjeObject(object);
            }
         }

         // Totals are recomputed after all deletions and sign changes; then every line is flagged
         // as credited and the order saved.
         d.calculateOrdre();
         List<linjeObject> linjerKreditert = d.getOrdreLinjer().linjer;
         for (linjeObject object : linjerKreditert)
         {
            object.setKreditert(true);
         }
         d.lagre(d.getHodeModel());
         System.out.println("Bruker ny metode");
         return d.getHodeModel();
      }
      catch (Exception ex)
      {
         System.err.println("Kjører gammel metode");
         ex.printStackTrace();
         hodeObject hode = null;
         try
         {
            DBService hd = new DBService(hodeObject.class);
            // Fallback path. The due date computed here from terms is later replaced by the
            // invoice's own due date.
            hode = getNewOrdreHodeFromStatHode(stathode);

            hode.setMotpostregnskap(Integer.toString(hode.getFakturanr()));
            hode.setFakturanr(0);
            hode.setForfallsdato(getForfallDato(hode.getOrdredato(), hode.getBetalingsbetid()));

            DBService sld = new DBService(statlinjeObject.class);
            sld.addWhere("STATHODEID", "" + stathode.getStathodeid(), "=");
            sld.addWhere("JOURNALNR", "" + stathode.getJournalnr(), "=");
            sld.useLimit(false);
            List linjer = sld.getAll(false, 0).getLinjer();

            List nyeLinjer = new Vector();
            // With statlinjer null every history line of the invoice and journal is negated and
            // flagged kreditert; otherwise only the given lines are negated, without the flag.
            if (statlinjer == null)
            {
               for (int i = 0; i < linjer.size(); i++)
               {
                  linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) linjer.get(i));
                  l.setKreditert(true);
                  l.setAntall_1(l.getAntall_1().negate());
                  nyeLinjer.add(l);
               }
            }
            else
            {
               for (int i = 0; i < statlinjer.length; i++)
               {
                  linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) statlinjer[i]);
                  System.out.println("setter antall: " + l.getVareid() + " - " + l.getAntall_1().negate());
                  l.setAntall_1(l.getAntall_1().negate());
                  nyeLinjer.add(l);
               }
            }
            // Totals are computed before the first save so the header has amounts; after structure
            // fixing on the copied lines they are computed again. Lines are saved last, once the
            // header has its hodeid.
            calcOrdreSummer(hode, nyeLinjer);

            hode.setBetalingsbetid(0);
            hode.setForfallsdato(stathode.getForfallsdato());
            hd.lagre(hode);

            StrukturUtil.fixStrukturOnKopi(nyeLinjer);
            calcOrdreSummer(hode, nyeLinjer);

            DBService ld = new DBService(linjeObject.class);
            for (int i = 0; i < nyeLinjer.size(); i++)
            {
               linjeObject l = (linjeObject) nyeLinjer.get(i);
               l.setHodeid(hode.getHodeid());
               ld.lagre(l);
            }
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
         return hode;
      }
   }

   /**
    * Refuses with an error dialog and null when the invoice's customer is credit-blocked; the
    * second argument tells the policy whether an ordering branch is set.
    */
   public static hodeObject nyOrdreMedKredittsperre(stathodeObject invoice, Model[] lines, boolean prices, boolean notes, boolean attachments)
   {
      if (CustomerOrderBlockPolicy.isBlocked(invoice.getKundeid(), invoice.getBestiltavid() > 0))
      {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt.").showDialog();
         return null;
      }
      return nyOrdre(invoice, lines, prices, notes, attachments);
   }

   /**
    * Creates a new order as a copy of an invoiced one. It restores the invoiced order, resets
    * numbers and sets dates to now, refreshes name and address from the current customer,
    * optionally reprices lines, drops lines not in statlinjer, and copies attachments and notes
    * when asked. On any exception it rebuilds the order from the stat tables instead.
    */
   public static hodeObject nyOrdre(stathodeObject stathode, Model[] statlinjer, boolean updateCustomerPrice, boolean notes, boolean attachments)
   {
      try
      {
         hodeObject restoreFromInvoiceHistory = CmsReportUtil.restoreFromInvoiceHistory(stathode.getFakturanr(), stathode.getStathodeid(), ordrestatus_ordre);

         final OrdreDAO d = new OrdreDAO();
         d.getObjectbyId(restoreFromInvoiceHistory.getHodeid());

         d.getHodeModel().setFakturanr(0);
         d.getHodeModel().setLock_id(java.util.UUID.randomUUID().toString());
         d.getHodeModel().setOrdrenr(0);
         d.getHodeModel().setOrdredato(new Date());
         d.getHodeModel().setLevdatobekreftet(new Date());
         d.getHodeModel().setLevdatoonsket(new Date());
         d.getHodeModel().setLeveringsdato(new Date());
         d.getHodeModel().setKidreferanse(null);
         d.getHodeModel().setStopprint(false);
         // With updateCustomerPrice the customer's current price agreement and line discount
         // replace the invoiced ones, and visible item lines are repriced.
         if (updateCustomerPrice)
         {
            d.getHodeModel().setPrisavtaleid(KundeUtils.getPrisavtaleid(d.getHodeModel().getKundeid()));
         }
         // The due date follows the invoice's payment terms counted from today.
         d.getHodeModel().setForfallsdato(getForfallDato(d.getHodeModel().getOrdredato(), stathode.getBetalingsbetid()));

         DBService kdata = new DBService(kundeObject.class);

         kdata.hente(ModelObject.DATA_EQUAL, stathode.getKundeid() + "");
         kundeObject k = (kundeObject) kdata.getModel();

         d.getHodeModel().setNavn(k.getNavn());
         d.getHodeModel().setAdresse1(k.getAdresse1());
         d.getHodeModel().setAdresse2(k.getAdresse2());
         d.getHodeModel().setAdresse3(k.getAdresse3());
         d.getHodeModel().setPostnrid(k.getPostnrid());
         d.getHodeModel().setPoststed(k.getPoststed());
         d.getHodeModel().setLand_kode(k.getLand_kode());
         d.getHodeModel().setLand(k.getLand());
         d.getHodeModel().setEdilokasjon(k.getEdilokasjon());

         BigDecimal nyrabatt = k.getLinjerabatt();
         if (updateCustomerPrice)
         {
            d.getHodeModel().setLinjerabatt(nyrabatt);
         }
         List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
         for (linjeObject linje : linjer)
         {
            // Package numbers are cleared so the new order starts unpacked.
            linje.setPakkenr(null);
            linje.setPakkenrid(null);
            if (updateCustomerPrice)
            {
               if (linje.getVareid() != null && linje.getVareid().length() != 0 && linje.getSynlig())
               {
                  prisavtaleOppslag.setPris(d, linje);
               }
            }
            // Stock control is read again from the item, so current item settings apply.
            linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));

         }

         // With statlinjer null all restored lines stay.
         if (statlinjer != null)
         {
            List<linjeObject> slettes = new ArrayList<>();
            for (linjeObject l : linjer)
            {
               int linjenr = l.getLinjenr();
               boolean found = false;
               for (Model object : statlinjer)
               {
                  if (((statlinjeObject) object).getStatlinjenr() == linjenr)
                  {
                     found = true;
                     break;
                  }
               }
               if (!found)
               {
                  slettes.add(l);
               }
            }
            for (linjeObject object : slettes)
            {
               d.slettLinjeObject(object);
            }

         }

         if (Workbench.isTrelast())
         {
            fixTrelastPrecutAndStrukturVareNyOrdre(d);
         }

         // Totals are recomputed after repricing and deletions, before the save.
         d.calculateOrdre();
         List<linjeObject> linjerKreditert = d.getOrdreLinjer().linjer;
         for (linjeObject object : linjerKreditert)
         {
            object.setKreditert(true);
         }
         d.lagre(d.getHodeModel());

         if (attachments)
         {
            // Attachments are looked up with the key "journalnr:stathodeid"; a failed copy is
            // logged and the rest still run.
            List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForStatHead(stathode.getJournalnr() + ":" + stathode.getStathodeid());
            for (rep_nodeObject attachment : attachmentsForHead)
            {
               try
               {
                  AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), d.getHodeModel().getHodeid(), Workbench.getUser().getSelgerid());
               }
               catch (DataFormatException ex)
               {
                  Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex);
               }

            }
         }

         System.out.println("includeNotes: " + notes);
         // Each note is saved as a new row under the new hodeid by clearing its key and id; the
         // source notes are read with hodeid equal to the invoice's stathodeid.
         if (notes)
         {
            DBService<meldingObject> dbService = new DBService(meldingObject.class);
            dbService.addPersistentWhere("hodeid = " + stathode.getStathodeid());
            List<meldingObject> result = dbService.getResult();
            for (meldingObject m : result)
            {
               m.setDbkey(null);
               m.setMeldingid(0);
               m.setHodeid(d.getHodeModel().getHodeid());
               dbService.lagre(m);
               System.out.println("lagrer notat: " + m.getTekst());
            }
         }

         return d.getHodeModel();
      }
      catch (Exception ex)
      {
         System.err.println("Kjører gammel rutine");
         ex.printStackTrace();
         hodeObject hode = null;
         DBService hd = new DBService(hodeObject.class);
         // Fallback: the header is saved first to get a hodeid, lines are saved with it, and
         // totals are then computed from the stored lines before the header is saved again.
         hode = getNewOrdreHodeFromStatHode(stathode);

         hode.setFakturanr(0);
         hode.setForfallsdato(getForfallDato(hode.getOrdredato(), hode.getBetalingsbetid()));

         DBService kdata = new DBService(kundeObject.class);

         kdata.hente(ModelObject.DATA_EQUAL, hode.getKundeid() + "");
         kundeObject k = (kundeObject) kdata.getModel();
         BigDecimal nyrabatt = k.getLinjerabatt();
         hode.setLinjerabatt(nyrabatt);

         hd.lagre(hode);

         DBService sld = new DBService(statlinjeObject.class);

         sld.addWhere("STATHODEID", "" + stathode.getStathodeid(), "=");
         sld.addWhere("JOURNALNR", "" + stathode.getJournalnr(), "=");
         List linjer = sld.getAll(false, 0).getLinjer();

         DBService ld = new DBService(linjeObject.class);
         // With statlinjer null every history line of the invoice and journal is copied; otherwise
         // only the given lines, which are also flagged kreditert.
         if (statlinjer == null)
         {
            for (int i = 0; i < linjer.size(); i++)
            {
               linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) linjer.get(i));
               l.setHodeid(hode.getHodeid());
               ld.lagre(l);
            }
         }
         else
         {
            for (int i = 0; i < statlinjer.length; i++)
            {
               linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) statlinjer[i]);
               l.setHodeid(hode.getHodeid());
               l.setKreditert(true);
               ld.lagre(l);
            }
         }
         calcOrdreSummer(hode);

         hd.lagre(hode);
         if (attachments)
         {
            List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForStatHead(stathode.getJournalnr() + ":" + stathode.getStathodeid());
            for (rep_nodeObject attachment : attachmentsForHead)
            {
               try
               {
                  try
                  {
                     AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), hode.getHodeid(), Workbench.getUser().getSelgerid());
                  }
                  catch (Exception ex1)
                  {
                     Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex1);
                  }
               }
               catch (Exception exs)
               {
                  Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, exs);
               }

            }
         }

         System.out.println("includeNotes: " + notes);
         if (notes)
         {
            DBService<meldingObject> dbService = new DBService(meldingObject.class);
            dbService.addPersistentWhere("hodeid = " + stathode.getStathodeid());
            List<meldingObject> result = dbService.getResult();
            for (meldingObject m : result)
            {
               m.setDbkey(null);
               m.setMeldingid(0);
               m.setHodeid(hode.getHodeid());
               dbService.lagre(m);
               System.out.println("lagrer notat: " + m.getTekst());
            }
         }

         return hode;
      }
   }

   /**
    * Prepares trelast structure and precut lines on a copied order. Errors are printed and leave
    * the order with whatever changes were made so far.
    */
   private static void fixTrelastPrecutAndStrukturVareNyOrdre(OrdreDAO d)
   {
      try
      {
         boolean isSertifiseringLicense = SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering();

         HashSet<Integer> mainLineList_strukturType = new HashSet();
         HashSet<Integer> mainLineList_precutType = new HashSet();
         HashSet<Integer> mainLineList_precutToStrukturType = new HashSet();
         HashSet<Integer> mainIDforManualInfoLineList = new HashSet();
         // The first pass resets delivered quantity (and PEFC under certification) and collects
         // ids: structure ids of main lines with type 3 and type 1, gruppeid of lines with
         // behandling 52 or 54, and gruppeid of behandling-99 lines.
         for (linjeObject ln : d.getOrdreLinjer().getLinjer())
         {
            ln.setAntalllevert(BigDecimal.ZERO);
            if (isSertifiseringLicense)
            {
               ln.setPefc(BigDecimal.ZERO);
            }

            if (ln.getGruppeid() == 0 && ln.getStrukturtypeid() == 3)
            {
               mainLineList_strukturType.add(ln.getStrukturid());
            }
            if (ln.getGruppeid() == 0 && ln.getStrukturtypeid() == 1)
            {
               mainLineList_precutType.add(ln.getStrukturid());
            }
            if (ln.getBehandling() == 52 || ln.getBehandling() == 54)
            {
               mainLineList_precutToStrukturType.add(ln.getGruppeid());
            }
            if (ln.getBehandling() == 99)
            {
               mainIDforManualInfoLineList.add(ln.getGruppeid());
            }
         }
         List<linjeObject> linjerToFix = d.getOrdreLinjer().getLinjer();
         for (linjeObject ln : linjerToFix)
         {
            // Sub-lines of a type-1 main line with behandling 50 are switched to 52.
            if (mainLineList_precutType.contains(ln.getGruppeid()))
            {
               int behandlingskode = ln.getBehandling();
               if (behandlingskode == 50)
               {
                  ln.setBehandling(52);
               }
            }
            // A type-3 main line becomes type 0, or 9 when a behandling-99 line belongs to it,
            // only when no behandling 52 or 54 line belongs to it.
            if (ln.getGruppeid() == 0 && mainLineList_strukturType.contains(ln.getStrukturid()) && !mainLineList_precutToStrukturType.contains(ln.getStrukturid()))
            {
               if (mainIDforManualInfoLineList.contains(ln.getStrukturid()))
               {
                  ln.setStrukturtypeid(9);
               }
               else
               {
                  ln.setStrukturtypeid(0);
               }
            }
         }

         // For each group with behandling 52 or 54 lines, the main line's rest is set to its
         // quantity and precut lines are generated again from the current order; break stops after
         // the first main line with that structure id.
         for (int currentlnStrID : mainLineList_precutToStrukturType)
         {
            List<linjeObject> linjerToFixPrecut = d.getOrdreLinjer().getLinjer();
            for (linjeObject ln : linjerToFixPrecut)
            {
               if (ln.getGruppeid() == 0 && ln.getStrukturid() == currentlnStrID)
               {
                  ln.setAntallrest(ln.getAntall());
                  ln.setLagerstyring(vareUtil.isLagerstyring(ln.getVareid()));
                  ln.setAntalllevert(BigDecimal.ZERO);

                  List<PrecutObject> precutLineList = PrecutUtil.getPrecutLineList(d, ln.getStrukturid());
                  PrecutUtil.generatePrecutOrderLines(precutLineList, d, ln, true, false);

                  break;
               }
            }
         }
         // Deletions are collected first and applied after the loop, so the list being iterated is
         // not changed during iteration. Sub-lines of flattened type-3 structures go, except
         // behandling-99 lines.
         List<linjeObject> slettesTrelast = new ArrayList();
         for (linjeObject l : d.getOrdreLinjer().getLinjer())
         {
            if (mainLineList_strukturType.contains(l.getGruppeid()) && !mainLineList_precutToStrukturType.contains(l.getGruppeid()) && l.getBehandling() != 99)
            {
               slettesTrelast.add(l);
            }
         }
         for (linjeObject object : slettesTrelast)
         {
            d.slettLinjeObject(object);
         }

         // Passive certifications are removed from the header's list; a failure there is printed
         // and the other changes stay.
         if (isSertifiseringLicense)
         {
            try
            {
               String sertList = SertifiseringUtil.removePassiveSertFromList(d.getHodeModel().getSertifiseringer());
               d.getHodeModel().setSertifiseringer(sertList);
            }
            catch (Exception ex)
            {
               ex.printStackTrace();
            }
         }

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Copies each header to the given status without attachments or notes.
    */
   public static void kopierOrdre(Object[] o, int status)
   {
      kopierOrdre(o, status, false, false);
   }

   /**
    * Copies each selected header; a failure on one is printed and the rest are still copied.
    */
   public static void kopierOrdre(Object[] o, int status, boolean includeAttachments, boolean includeNotes)
   {
      for (int i = 0; i < o.length; i++)
      {
         try
         {
            kopierOrdre((hodeObject) o[i], status, includeAttachments, includeNotes);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }

   }

   public static void kopierOrdre(Object[] o, int status, boolean includeAttachments, boolean includeNotes, boolean isTilbud)
   {

      for (int i = 0; i < o.length; i++)
      {
         try
         {
            kopierOrdre((hodeObject) o[i], status, includeAttachments, includeNotes, isTilbud);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }

   public static int kopierOrdre(hodeObject x, int status, boolean includeAttachments, boolean includeNotes)
   {
      return kopierOrdre(x, status, includeAttachments, includeNotes, false);
   }

   public static int kopierOrdre(hodeObject x, int status, boolean includeAttachments, boolean includeNotes, boolean isTilbud)
   {
      return kopierOrdre(x, status, includeAttachments, includeNotes, isTilbud, null, false);
   }

   /**
    * Copy that first checks CustomerOrderBlockPolicy.allowNewOrder and returns 0 when refused;
    * customerId, when given, moves the copy to that customer.
    */
   public static int kopierOrdreMedKredittsperre(hodeObject x, int status, boolean attachments, boolean notes, boolean offer, Integer customerId)
   {
      return kopierOrdre(x, status, attachments, notes, offer, customerId, true);
   }

   /**
    * Copies each order with the credit check; the result of each single copy is not reported.
    */
   public static void kopierOrdreMedKredittsperre(Object[] orders, int status, boolean attachments, boolean notes, boolean offer)
   {
      for (Object order : orders)
      {
         kopierOrdreMedKredittsperre((hodeObject) order, status, attachments, notes, offer, null);
      }
   }

   /**
    * Copies a stored order and its lines to a new header with the given status and returns the new
    * hodeid, or 0 when cloning fails, the new customer cannot be applied, the credit check refuses
    * or the header save fails. The source is reloaded by hodeid, so unsaved changes in x are not
    * copied.
    */
   private static int kopierOrdre(hodeObject x, int status, boolean includeAttachments, boolean includeNotes, boolean isTilbud, Integer customerId, boolean checkCreditBlock)
   {
      int hodeid = x.getHodeid();
      DBService d = new DBService(hodeObject.class);
      d.hente(ModelObject.DATA_EQUAL, hodeid + "");
      hodeObject y = (hodeObject) d.getModel();
      hodeObject o = null;
      try
      {
         // If cloning throws, o stays null and 0 is returned below.
         o = (hodeObject) BeanUtils.cloneBean(y);
      }
      catch (NoSuchMethodException ex)
      {
      }
      catch (InvocationTargetException ex)
      {
      }
      catch (InstantiationException ex)
      {
      }
      catch (IllegalAccessException ex)
      {
      }
      if (o == null)
      {
         return 0;
      }
      o.setOrdretypeid(status);

      if (customerId != null)
      {
         o.setKundeid(customerId);
         // The new customer is applied in server mode, so without dialogs, and with chain
         // handling; a missing customer stops the copy.
         if (!putKundeInHode(customerId, o, true, true))
         {
            return 0;
         }
      }

      if (checkCreditBlock && !CustomerOrderBlockPolicy.allowNewOrder(o))
      {
         return 0;
      }

      // With company-defined order numbers the next number is taken now; otherwise 0 is stored.
      if (Workbench.getFirma().getEgendefordrenr())
      {
         o.setOrdrenr(IDBroker.getInstance().getNextOrdreID());
      }
      else
      {
         o.setOrdrenr(0);
      }
      // Clearing dbkey and hodeid and setting a new lock id makes the save insert a new header
      // rather than update the source.
      o.setDbkey(null);
      o.setHodeid(0);
      o.setLock_id(java.util.UUID.randomUUID().toString());
      o.setFakturanr(0);

      o.setFremmedref(0);

      o.setOrdretypeid(status);
      o.setOrdredato(new Date());
      // From an offer, fremmedref points back to the offer's order number. Copies to a status
      // below 150, which includes the offer status 100, clear the offer number; higher statuses
      // keep it.
      if (isTilbud)
      {
         System.err.println(" kopi and is tilbud  :" + x.getOrdretypeid());
         o.setFremmedref(x.getOrdrenr());
         if (status < 150)
         {
            o.setTilbudsnr(0);
            System.err.println("o tilbudsnr  : " + o.getTilbudsnr());
         }
         else
         {
            System.err.println("Tilbud kopiering til ordre beholder tilbudsnr : " + o.getTilbudsnr());
         }
      }
      if (!d.lagre(o))
      {
         return 0;
      }
      if (isTilbud)
      {

         // Relations and an internal note naming the offer number and time are added only after
         // the save, since they need the new hodeid.
         CmsDbTools.copyRelations(x, o);

         meldingObject m = new meldingObject();
         m.setDbkey(null);
         m.setMeldingid(0);
         m.setHodeid(o.getHodeid());
         m.setSelgerid(Workbench.getUser().getSelgerid());
         m.setTekst("Opprettet fra tilbud : " + x.getTilbudsnr() + " " + new Date());
         m.setInternt(true);
         EntityService.save(m);
         System.out.println("lagrer notat: " + m.getTekst());
      }

      int nytthodeid = o.getHodeid();
      if (includeAttachments)
      {
         List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForHead(x.getHodeid());
         for (rep_nodeObject attachment : attachmentsForHead)
         {
            try
            {
               AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), nytthodeid, Workbench.getUser().getSelgerid());
            }
            catch (Exception ex)
            {
               Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex);
            }

         }
      }
      System.out.println("includeNotes: " + includeNotes);
      if (includeNotes)
      {
         DBService<meldingObject> dbService = new DBService(meldingObject.class);
         // Notes are copied by clearing key and id so each save inserts a new row under the new
         // hodeid.
         dbService.addPersistentWhere("hodeid = " + x.getHodeid());
         List<meldingObject> result = dbService.getResult();
         for (meldingObject m : result)
         {
            m.setDbkey(null);
            m.setMeldingid(0);
            m.setHodeid(nytthodeid);
            dbService.lagre(m);
            System.out.println("lagrer notat: " + m.getTekst());

         }
      }
      try
      {
         DBService dd = new DBService(linjeObject.class);
         dd.addPersistentWhere("hodeid", hodeid + "", "=");
         List<linjeObject> lines = dd.getResult();

         // Each line is copied with operator-ordered, delivered and rest quantities reset, package
         // number and foreign references cleared, and the supplier replaced by the item's current
         // standard supplier when the two differ.
         for (linjeObject nyOrdreLinje : lines)
         {
            nyOrdreLinje.setDbkey(null);
            nyOrdreLinje.setHodeid(nytthodeid);
            nyOrdreLinje.setLinjeid(0);
            nyOrdreLinje.setAntallbestiltopr(BigDecimal.ZERO);
            nyOrdreLinje.setAntalllevert(BigDecimal.ZERO);
            nyOrdreLinje.setAntallrest(BigDecimal.ZERO);
            nyOrdreLinje.setPakkenr(null);

            int leverandorIdForVare = vareUtil.getLeverandorIdForVare(nyOrdreLinje.getVareid());
            if (leverandorIdForVare != nyOrdreLinje.getLeverandorid())
            {
               System.err.println("oppdaterer til standardleverandør på ordrelinje " + nyOrdreLinje.getLeverandorid() + "/" + leverandorIdForVare);
               nyOrdreLinje.setLeverandorid(leverandorIdForVare);
            }

            // For trelast package items antall_2 is set to 1.
            if (Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(nyOrdreLinje.getVareid(), nyOrdreLinje.getVenhetid()))
            {
               nyOrdreLinje.setAntall_2(BigDecimal.ONE);
            }

            nyOrdreLinje.setFremmedref1(0);
            nyOrdreLinje.setFremmedref2(0);

            dd.lagre(nyOrdreLinje);
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }

      // With isTrelast the copy is reloaded as a DAO, its structure and precut lines fixed, totals
      // recomputed and the header saved again.
      if (Workbench.isTrelast())
      {
         final OrdreDAO nytthode = new OrdreDAO();
         nytthode.getObjectbyId(nytthodeid);
         fixTrelastPrecutAndStrukturVareNyOrdre(nytthode);
         nytthode.calculateOrdre();
         nytthode.lagre(nytthode.getModel());
      }

      return nytthodeid;
   }

   /**
    * Lists the required dimensions missing on the header, one name per line, using the company's
    * sales flags (tv*) or purchase flags (tvi*). Purchases also check the requisition number. An
    * empty string means everything required is set.
    */
   public static String verifyDimensions(boolean innkjop, hodeObject hode)
   {
      StringBuilder stringBuilder = new StringBuilder();
      if (!innkjop)
      {
         if (Workbench.getFirma().getTvavdeling() && !zeroCheck(hode.getAvdelingid()))
         {
            stringBuilder.append("\nAvdeling");
         }
         if (Workbench.getFirma().getTvprosjekt() && !zeroCheck(hode.getProsjektid()))
         {
            stringBuilder.append("\nProsjekt");
         }
         if (Workbench.getFirma().getTvdimensjon1() && !zeroCheck(hode.getDimensjon1id()))
         {
            stringBuilder.append("\nDimensjon1");
         }
         if (Workbench.getFirma().getTvdimensjon2() && !zeroCheck(hode.getDimensjon2id()))
         {
            stringBuilder.append("\nDimensjon2");
         }
      }
      else
      {
         if (Workbench.getFirma().getTviavdeling() && !zeroCheck(hode.getAvdelingid()))
         {
            stringBuilder.append("\nAvdeling");
         }
         if (Workbench.getFirma().getTviprosjekt() && !zeroCheck(hode.getProsjektid()))
         {
            stringBuilder.append("\nProsjekt");
         }
         if (Workbench.getFirma().getTvirekvisisjon() && !zeroCheck(hode.getRekvisisjonsnr()))
         {
            stringBuilder.append("\nRekvisisjonsnummer");
         }
         if (Workbench.getFirma().getTvidimensjon1() && !zeroCheck(hode.getDimensjon1id()))
         {
            stringBuilder.append("\nDimensjon1");
         }
         if (Workbench.getFirma().getTvidimensjon2() && !zeroCheck(hode.getDimensjon2id()))
         {
            stringBuilder.append("\nDimensjon2");
         }
      }

      // trim removes the leading line break, so one missing field gives "Avdeling" and two give
      // "Avdeling\nProsjekt".
      return stringBuilder.toString().trim();
   }

   /**
    * True for a filled id; null, empty or "0" counts as missing.
    */
   private static boolean zeroCheck(String id)
   {
      if (id == null || id.equalsIgnoreCase("0") || id.length() == 0)
      {
         return false;
      }
      return true;
   }

   /**
    * Sets the given VAT code and its current percent on every line and returns true, or returns
    * false without changes when getModel() is null.
    */
   public static boolean changeVat(int vatType, Object[] orderLines)
   {
      DBService d = new DBService(mvakodeObject.class);
      d.hente(ModelObject.DATA_EQUAL, "" + vatType);
      if (d.getModel() != null)
      {
         for (int i = 0; i < orderLines.length; i++)
         {
            linjeObject o = (linjeObject) orderLines[i];
            o.setMvakodeid(vatType);
            o.setMvaprosent(((mvakodeObject) d.getModel()).getProsent());
         }
         return true;
      }
      return false;
   }

   /**
    * Returns false, after an error dialog, when the VAT code is 0 or the account code is null,
    * empty or "0".
    */
   public static boolean checkValidValues(int mvakode, String kontokode)
   {
      boolean check = true;
      if (mvakode == 0)
      {
         check = false;
      }
      if (kontokode == null || kontokode.equals("") || kontokode.equals("0"))
      {
         check = false;
      }
      if (!check)
      {
         MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig vare", "Varen mangler momskode og/eller kontokode.").showDialog();
      }
      return check;
   }

   /**
    * Chooses the line's VAT code and percent, then refreshes the foreign amount incl. VAT through
    * setSumInkMva.
    */
   public static void setMomsVerdier(linjeObject linje, OrdreDAO DAO)
   {
      // With a header VAT code set and the line VAT not locked, header code 1 maps to line code 4,
      // 3 to 5, 4 to 8 and any other to 7, all at 0 percent.
      if (DAO.getHodeModel().getMomskode() != 0 && !linje.getLaasmva())
      {
         if (DAO.getHodeModel().getMomskode() == 1)
         {
            linje.setMvakodeid(4);
            jData jdata = new jData();
            try
            {
               jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid='" + linje.getVareid() + "'");
               if (jdata.gotoFirst())
               {
                  int propertyint = jdata.getPropertyint("MVAKODEID");
                  // Under header code 1, an item whose own code is 5 keeps 5 instead of 4.
                  if (propertyint == 5)
                  {
                     linje.setMvakodeid(5);
                  }
               }
            }
            finally
            {
               jdata.close();
            }
         }
         else if (DAO.getHodeModel().getMomskode() == 3)
         {
            linje.setMvakodeid(5);
         }
         else if (DAO.getHodeModel().getMomskode() == 4)
         {
            linje.setMvakodeid(8);
         }
         else
         {
            linje.setMvakodeid(7);
         }
         linje.setMvaprosent(new BigDecimal("0.00"));
         // When the DAO has an interface attached, its order lines are refreshed after the change.
         if (DAO.isInterface())
         {
            DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
         }
      }
      else
      {
         jData jdata = new jData();
         try
         {
            // Otherwise the item's own code and percent are used.
            jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid, varer.egenprodusert FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid='" + linje.getVareid() + "'");
            if (jdata.gotoFirst())
            {
               linje.setMvaprosent(jdata.getPropertyBigDecimal("PROSENT"));
               int kode = jdata.getPropertyint("MVAKODEID");
               boolean egenprodusert = jdata.getPropertyboolean("egenprodusert");
               // An entitled line on an entitled header whose item has code 1 gets code 11 only
               // when the producing setting is on and the item is egenprodusert; the percent stays
               // the item's.
               if (kode == 1 && (linje.getBruksberettiget() && DAO.getHodeModel().getBruksberettiget()))
               {
                  if (OrderVisualController.isNotProducing())
                  {
                     System.err.println("Setter vanlig mva kode " + jdata.getPropertyint("MVAKODEID") + " er ikke produserende...");
                     linje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
                  }
                  else
                  {
                     System.err.println("Setter spesial mva kode 11 er produserende...");
                     if (egenprodusert)
                     {
                        System.err.println("Ordreutils.setMomsVerdier Setter spesial mva kode 11 er egenproduserende...");
                        linje.setMvakodeid(11);
                     }
                     else
                     {
                        linje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
                     }
                  }
               }
               else
               {
                  linje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
               }
            }
            else
            {
               // An item missing from varer gets 0 percent but keeps its current code.
               linje.setMvaprosent(new BigDecimal("0.00"));
            }
            if (DAO.isInterface())
            {
               DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
         }
         finally
         {
            jdata.close();
         }
      }
      setSumInkMva(linje);
   }

   /**
    * True when the system_uppgrade row with id 'e2b' has utfort=1.
    */
   public static boolean isE2b()
   {
      jData jdata = new jData();
      try
      {
         jdata.query("select id  from system_uppgrade where id = 'e2b' and utfort=1");
         if (!jdata.gotoFirst())
         {
            return false;
         }
         return true;
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Stores the e2b flag, updating the row when it exists and inserting it otherwise.
    */
   public static void setE2B(boolean b)
   {
      String verdi = "0";
      if (b)
      {
         verdi = "1";
      }
      jData jdata = new jData();
      try
      {
         jdata.query("select id  from system_uppgrade where id = 'e2b'");
         if (jdata.gotoFirst())
         {
            jdata.queryUpdateIntNoWarning("UPDATE system_uppgrade SET UTFORT='" + verdi + "' WHERE (ID='e2b')");
         }
         else
         {
            jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (ID,UTFORT) VALUES ('e2b','" + verdi + "')");
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Writes fremmedref on a header only when that header exists.
    */
   public static void updateFremmedref(int fremmedref, int hodeid)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("select hodeid  from hode where hodeid = " + hodeid);
         if (jdata.gotoFirst())
         {
            jdata.queryUpdateIntNoWarning("UPDATE hode SET fremmedref=" + fremmedref + " WHERE hodeid=" + hodeid);
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Writes the foreign line number on one line row when the linjeid exists.
    */
   public static void updateFremmedreflinjenr(int fremmedreflinjenr, String linjeid)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("select linjeid  from linje where linjeid = " + linjeid);
         if (jdata.gotoFirst())
         {
            jdata.queryUpdateIntNoWarning("UPDATE linje SET fremmedreflinjenr='" + fremmedreflinjenr + "' WHERE linjeid=" + linjeid);
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Writes both the foreign line number and the foreign order number on one line row when it
    * exists.
    */
   public static void updateFremmedreflinjenrOgordrenr(int fremmedreflinjenr, int fremmedrefordrenr, String linjeid)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("select linjeid  from linje where linjeid = " + linjeid);
         if (jdata.gotoFirst())
         {
            jdata.queryUpdateIntNoWarning("UPDATE linje SET fremmedreflinjenr='" + fremmedreflinjenr + "' , fremmedrefordrenr='" + fremmedrefordrenr + "' WHERE linjeid=" + linjeid);
         }
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Status of a header; 0 when there is no such header.
    */
   public static int getordreStatusForHode(int hodeid)
   {
      jData d = new jData();
      try
      {
         d.query("select hode.ORDRETYPEID from hode where hodeid =" + hodeid);
         if (!d.gotoFirst())
         {
            return 0;
         }
         return d.getPropertyint("ORDRETYPEID");
      }
      finally
      {
         d.close();
      }
   }

   /**
    * Order number of a header; 0 when there is no such header.
    */
   public static int getordrenrForHode(int hodeid)
   {
      jData d = new jData();
      try
      {
         d.query("select hode.ordrenr from hode where hodeid =" + hodeid);
         if (!d.gotoFirst())
         {
            return 0;
         }
         return d.getPropertyint("ordrenr");
      }
      finally
      {
         d.close();
      }
   }

   /**
    * Headers of one customer with status in [startStatus, limitStatus); a startStatus of 0 or less
    * gives no lower bound.
    */
   public static Object[] getOrderListForKunde(int kundeid, int startStatus, int limitStatus)
   {
      DBService c = new DBService(hodeObject.class);

      c.addPersistentWhere("kundeid", kundeid, "=");
      c.addPersistentWhere("ordretypeid", limitStatus, "<");
      if (startStatus > 0)
      {
         try
         {
            c.addPersistentWhere("ordretypeid", startStatus, ">=");
         }
         catch (Exception ex)
         {
         }
      }
      return c.getAll(false, 0).getLinjer().toArray();
   }

   /**
    * Chain form: headers where kundeid is the head office and the branch is the delivery customer,
    * in the same status range.
    */
   public static Object[] getOrderListForKjedeKunde(int hovedkontor, int kundeid, int startStatus, int limitStatus)
   {
      DBService c = new DBService(hodeObject.class);

      c.addPersistentWhere("kundeid", hovedkontor, "=");
      c.addPersistentWhere("levertkundeid", kundeid, "=");

      c.addPersistentWhere("ordretypeid", limitStatus, "<");
      if (startStatus > 0)
      {
         try
         {
            c.addPersistentWhere("ordretypeid", startStatus, ">=");
         }
         catch (Exception ex)
         {
         }
      }
      return c.getAll(false, 0).getLinjer().toArray();
   }

   /**
    * Unit price incl. VAT from the sales unit price at six decimals; 100 at 25 percent gives
    * 125.000000. Nothing is changed when both prices are zero.
    */
   public static void setEnhetsprisInkMva(linjeObject o)
   {
      if (o.getSalgsenhetspris().compareTo(BigDecimal.ZERO) == 0 && o.getVenhetsprisinkmva().compareTo(BigDecimal.ZERO) == 0)
      {
         return;
      }
      BigDecimal p = o.getSalgsenhetspris().multiply((new BigDecimal(100).add(o.getMvaprosent()))).divide(new BigDecimal(100), 6, BigDecimal.ROUND_HALF_UP);
      o.setVenhetsprisinkmva(p);
   }

   /**
    * Sets the currency factor, with 0 becoming 1, and recomputes the base unit price from the
    * foreign unit price. The foreign unit price and foreign amount are saved first and put back
    * afterwards, so setValutaBelopOnLinje changes only the base side.
    */
   public static void setValutaBelopOnInnkjoplinje(linjeObject l, BigDecimal vfactor)
   {
      BigDecimal vpris = l.getVenhetspris();
      BigDecimal vpris2 = l.getVbelopeksrabatt();

      if (vfactor.compareTo(BigDecimal.ZERO) == 0)
      {
         l.setValutafaktor(BigDecimal.ONE);
      }
      else
      {
         l.setValutafaktor(vfactor);
      }
      setValutaBelopOnLinje(l);
      // Example: foreign price 10 at factor 9.5 gives enhetspris 95.000000.
      l.setEnhetspris(vpris.multiply(l.getValutafaktor()).setScale(6, BigDecimal.ROUND_HALF_UP));
      l.setVenhetspris(vpris);
      l.setVbelopeksrabatt(vpris2);
   }

   /**
    * Switches the header to currency valutakode. A known code sets id, rate date, unit type and
    * rate; for purchases the lines get the new factor as well. An unknown code falls back to the
    * company currency, which is set to "NOK" first when it is missing.
    */
   public static void setNewValutakodeOnHode(hodeObject hode, OrdreLinjer l, String valutakode, boolean innkjop)
   {
      DBService vd = new DBService(valutaObject.class);
      vd.hente(ModelObject.DATA_EQUAL, valutakode);

      if (((ObjectDataKey) vd.getModel()).getDbkey() != null && ((ObjectDataKey) vd.getModel()).getDbkey().length() != 0)
      {
         hode.setValutaid(((valutaObject) vd.getModel()).getValutaid());
         hode.setValutakursdato(((valutaObject) vd.getModel()).getKursdato());
         hode.setValutaenhettype(((valutaObject) vd.getModel()).getEnhettype());
         if (innkjop)
         {
            // Listeners are detached while the rate changes so the lines are recalculated only once.
            PropertyChangeListener[] p = hode.getPropertyChangeListeners();
            // Listeners are taken off while the rate and line factors change, so no listener sees
            // the intermediate state.
            if (p != null && p.length != 0)
            {
               for (PropertyChangeListener m : p)
               {
                  hode.removePropertyChangeListener(m);
               }
            }
            hode.setValutakurs(((valutaObject) vd.getModel()).getKurs());
            l.changeValutafaktor(getValutaFaktor(hode), isInnkjop(hode));
            if (p != null && p.length != 0)
            {
               for (PropertyChangeListener m : p)
               {
                  hode.addPropertyChangeListener(m);
               }
            }
            // One change event is fired after the listeners are back, carrying the final rate.
            hode.fireChange("valutakurs", null, hode.getValutakurs());
         }
         else
         {
            hode.setValutakurs(((valutaObject) vd.getModel()).getKurs());
         }
      }
      else
      {
         if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid() == null)
         {
            Workbench.getFirma().setValutaid("NOK");
         }
         else if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid().length() == 0)
         {
            Workbench.getFirma().setValutaid("NOK");
         }
         if (Workbench.getFirma() != null)
         {
            hode.setValutaid(Workbench.getFirma().getValutaid());
         }
      }
   }

   /**
    * Derives foreign unit price and foreign amount from the base values using the factor, with 0
    * becoming 1, and rounds enhetspris to six decimals. Example: salgsenhetspris 95 at factor 9.5
    * gives venhetspris 10.000000. Errors are printed and leave the line partly changed.
    */
   public static void setValutaBelopOnLinje(linjeObject l)
   {
      try
      {
         if (l.getValutafaktor().compareTo(BigDecimal.ZERO) == 0)
         {
            l.setValutafaktor(new BigDecimal("1"));
         }
         BigDecimal b = l.getEnhetspris();
         l.setVenhetspris(l.getSalgsenhetspris().divide(l.getValutafaktor(), 6, BigDecimal.ROUND_HALF_UP));
         l.setVbelopeksrabatt(l.getBelopeksrabatt().divide(l.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
         l.setEnhetspris(b.setScale(6, BigDecimal.ROUND_HALF_UP));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Purchase direction: the base unit price is the foreign unit price times the factor, the
    * foreign amount is the base amount over the factor, and the foreign unit price is rounded to
    * six decimals.
    */
   public static void setValutaBelopOnLinjeInnkjop(linjeObject l)
   {
      try
      {
         if (l.getValutafaktor().compareTo(BigDecimal.ZERO) == 0)
         {
            l.setValutafaktor(new BigDecimal("1"));
         }
         BigDecimal b = l.getVenhetspris();
         l.setEnhetspris(l.getVenhetspris().multiply(l.getValutafaktor()));
         l.setVbelopeksrabatt(l.getBelopeksrabatt().divide(l.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
         l.setVenhetspris(b.setScale(6, BigDecimal.ROUND_HALF_UP));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Sets the foreign amount incl. VAT at two decimals. Code 11 charges VAT on half the amount, so
    * 200 at 25 percent gives 125.00 against 250.00 for other codes.
    */
   public static void setSumInkMva(linjeObject o)
   {

      if (o.getMvakodeid() == 11)
      {
         BigDecimal p = ((o.getVbelopeksrabatt().divide(new BigDecimal(2), 4, RoundingMode.HALF_UP)).multiply(new BigDecimal(100).add(o.getMvaprosent()))).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
         o.setVbelopinkmva(p.setScale(2, BigDecimal.ROUND_HALF_UP));
      }
      else
      {
         BigDecimal p = (o.getVbelopeksrabatt().multiply(new BigDecimal(100).add(o.getMvaprosent()))).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
         o.setVbelopinkmva(p.setScale(2, BigDecimal.ROUND_HALF_UP));
      }
   }

   // Adds the fixed-price item, split into one line per VAT code used by the existing lines.
   public static void insertFastprisVare(hodeObject hode, List ordreLinjer)
   {
      // The template line is built from the company's fixed-price item. When that item is missing
      // an error dialog is shown and the method returns before any line is added; the labelled
      // block lets the success path skip both.
      DBService ld = new DBService(linjeObject.class);
      ld.ny();
      linjeObject fastprislinje = (linjeObject) ld.getModel();
      Hashtable mvalinjer = new Hashtable();
      jData jdata = new jData();
      fastprisBlokk:
      {
         try
         {
            jdata.query("select * from varer where vareid = '" + Workbench.getFirma().getFastprisvareid() + "'");
            if (jdata.gotoFirst())
            {

               fastprislinje.setVareid(Workbench.getFirma().getFastprisvareid());
               fastprislinje.setVarenavn(jdata.getPropertyString("VARENAVN"));
               fastprislinje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
               fastprislinje.setHodeid(hode.getHodeid());
               fastprislinje.setSelgerid(hode.getSelgerid());
               fastprislinje.setDimensjon1id(hode.getDimensjon1id());
               fastprislinje.setDimensjon2id(hode.getDimensjon2id());
               fastprislinje.setAnleggsregisterid(hode.getAnleggsregisterid());
               fastprislinje.setIndividid(hode.getIndividid());
               fastprislinje.setProsjektid(hode.getProsjektid());
               fastprislinje.setAvsnittid(hode.getAvsnittid());
               fastprislinje.setAktivitetid(hode.getAktivitetid());
               fastprislinje.setAvdelingid(hode.getAvdelingid());
               fastprislinje.setLagerid(hode.getLagerid());
               fastprislinje.setEnhet(jdata.getPropertyString("ENHETSALG"));
               fastprislinje.setAntall_1(BigDecimal.ONE);
               fastprislinje.setAntallbestilt(BigDecimal.ONE);
               fastprislinje.setAntalllevert(BigDecimal.ONE);
               fastprislinje.setValutafaktor(hode.getVfaktor());
               fastprislinje.setEnhetsfaktor(BigDecimal.ONE);
               fastprislinje.setSynlig(true);

               // Header VAT codes 1 to 4 map the line to codes 4, 7, 5 and 8, with the percent
               // stored for VAT code 0.
               if (hode.getMomskode() == 1)
               {
                  fastprislinje.setMvakodeid(4);
                  fastprislinje.setMvaprosent(getMvaProsent(0));
               }
               if (hode.getMomskode() == 2)
               {
                  fastprislinje.setMvakodeid(7);
                  fastprislinje.setMvaprosent(getMvaProsent(0));
               }
               if (hode.getMomskode() == 3)
               {
                  fastprislinje.setMvakodeid(5);
                  fastprislinje.setMvaprosent(getMvaProsent(0));
               }
               if (hode.getMomskode() == 4)
               {
                  fastprislinje.setMvakodeid(8);
                  fastprislinje.setMvaprosent(getMvaProsent(0));
               }
               break fastprisBlokk;
            }
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.missingVareid.title"), ResourceManager.getString("olfi.o.missingVareid.message")).showDialog();
         }
         finally
         {
            jdata.close();
         }
         return;
      }
      // Partial-invoice lines with an amount of zero or less are summed into delbetalt, so it is
      // zero or negative. Every line, with or without an item id, adds its amount to the total for
      // its VAT code.
      BigDecimal delbetalt = BigDecimal.ZERO;
      for (int i = 0; i < ordreLinjer.size(); i++)
      {
         linjeObject lo = (linjeObject) ordreLinjer.get(i);
         if (lo.getVareid() != null)
         {

            if (lo.getVareid().equalsIgnoreCase(Workbench.getFirma().getDelfakturavareid()))
            {
               if (lo.getBelop().compareTo(new BigDecimal(0)) != 1)
               {
                  delbetalt = delbetalt.add(lo.getBelop());
               }
            }
         }
         BigDecimal rabatt2 = lo.getBelop();

         int id = lo.getMvakodeid();

         if (mvalinjer.get(new Integer(id)) != null)
         {
            try
            {
               BigDecimal f = (BigDecimal) mvalinjer.get(new Integer(id));
               f = f.add(rabatt2);
               mvalinjer.put(new Integer(id), f);
            }
            catch (Exception e)
            {
               System.err.println("Feilen: " + e);
            }

         }
         else
         {
            mvalinjer.put(new Integer(id), rabatt2);
         }
      }
      DBService d = new DBService(linjeObject.class);

      BigDecimal belop = hode.getBelopeks();
      // The lines added must bring the order to the fixed price: fastpris plus delbetalt minus
      // belopeks. Example: fixed price 1200, no partial invoicing and lines worth 1000 leave 200
      // to add.
      BigDecimal fastpris = hode.getFastpris().add(delbetalt);

      if (hode.getFastpristxt() == null)
      {
         hode.setFastpristxt(fastprislinje.getVarenavn());
      }

      if (delbetalt.compareTo(BigDecimal.ZERO) != 0)
      {

         // With partial invoicing the header text records the original fixed price, and the stored
         // fixed price drops by what was already invoiced.
         hode.setFastpristxt(hode.getFastpristxt() + ", Rest av " + hode.getFastpris());
         hode.setFastpris(fastpris);
      }

      fastpris = fastpris.subtract(belop);
      BigDecimal bb = fastpris;

      linjeObject l = null;
      // With lines and a non-zero net amount, each VAT code gets a line with the difference times
      // that code's share of belopeks, the share rounded to two decimals. Example: 600 at code 1
      // and 400 at code 5 of 1000, with a difference of 200, give 120 and 80. Line numbers are
      // 99900 plus the code.
      if (mvalinjer.size() != 0 && hode.getBelopeks().compareTo(BigDecimal.ZERO) != 0)
      {
         Enumeration e = mvalinjer.keys();
         while (e.hasMoreElements())
         {
            int key = (Integer) e.nextElement();
            if (belop.compareTo(BigDecimal.ZERO) != 0)
            {
               try
               {
                  l = (linjeObject) BeanUtils.cloneBean(fastprislinje);

               }
               catch (NoSuchMethodException ex)
               {
               }
               catch (InvocationTargetException ex)
               {
               }
               catch (InstantiationException ex)
               {
               }
               catch (IllegalAccessException ex)
               {
               }
               l.setMvakodeid(key);
               BigDecimal prisandel = (BigDecimal) mvalinjer.get(new Integer(key));
               BigDecimal Prosent = prisandel.divide(belop, 2, BigDecimal.ROUND_HALF_UP);
               l.setLinjenr(99900 + key);
               l.setMvaprosent(getMvaProsent(key));
               l.setEnhetspris(fastpris.multiply(Prosent).setScale(2, BigDecimal.ROUND_HALF_UP));
               bb = bb.subtract(l.getEnhetspris());
               calcLinjeSummer(l);
               ordreLinjer.add(l);
               d.lagre(l);
            }
         }
      }
      else
      {
         fastprislinje.setLinjenr(99901);

         if (hode.getMomskode() == 1 || hode.getMomskode() == 2 || hode.getMomskode() == 3 || hode.getMomskode() == 4)
         {
            if (hode.getMomskode() == 1)
            {
               fastprislinje.setMvakodeid(4);
            }
            else if (hode.getMomskode() == 3)
            {
               fastprislinje.setMvakodeid(5);
            }
            else if (hode.getMomskode() == 4)
            {
               fastprislinje.setMvakodeid(8);
            }
            else
            {
               fastprislinje.setMvakodeid(7);
            }
            fastprislinje.setMvaprosent(getMvaProsent(0));
         }
         else
         {
            fastprislinje.setMvaprosent(getMvaProsent(fastprislinje.getMvakodeid()));
         }

         fastprislinje.setEnhetspris(fastpris.setScale(2, BigDecimal.ROUND_HALF_UP));
         calcLinjeSummer(fastprislinje);
         ordreLinjer.add(fastprislinje);
         d.lagre(fastprislinje);
      }
      // What rounding left over is added to the last line the Hashtable enumeration produced, so
      // the lines sum exactly to the difference. Example: three codes of 100 each with a
      // difference of 100 give shares of 0.33 and lines of 33, and 1 is added to the last.
      if (l != null && bb.compareTo(BigDecimal.ZERO) != 0 && mvalinjer.size() != 0)
      {
         l.setEnhetspris(l.getEnhetspris().add(bb));
         calcLinjeSummer(l);
         d.lagre(l);
      }

      // Totals are recomputed with cash rounding, now including the new lines.
      calcOrdreSummer(hode, ordreLinjer);
   }

   /**
    * Department of a salesperson; null when the salesperson does not exist, and the column may
    * also be null.
    */
   public static String getAvdelingIdFromSelger(String selgerId)
   {
      jData jdata = new jData();
      try
      {
         jdata.query("select selger.AVDELINGID as id from selger where selgerid='" + selgerId + "'");
         if (!jdata.gotoFirst())
         {
            return null;
         }
         return jdata.getPropertyString("id");
      }
      finally
      {
         jdata.close();
      }
   }

   /**
    * Checks an item for use on a line and throws one MerchandiseValidationException that collects
    * every finding: null or unknown id, a missing account code (null, empty or "0") and VAT code
    * 0. Returns true only when none applies.
    */
   public static boolean merchandiseIsValid(String merchandiseId) throws MerchandiseValidationException
   {
      MerchandiseValidationException mve = new MerchandiseValidationException(merchandiseId);
      boolean throwException = false;
      if (merchandiseId == null)
      {
         mve.setMerchandiseExist(false);
         throwException = true;
      }
      else
      {
         jData jdata = new jData();
         try
         {
            jdata.query("SELECT DISTINCT MVAKODEID, KONTOKODEID FROM varer WHERE varer.VAREID = '" + merchandiseId + "'");
            if (jdata.gotoFirst())
            {
               String kontoKodeId = jdata.getPropertyString("KONTOKODEID");
               int mvaKodeId = jdata.getPropertyint("MVAKODEID");
               if (kontoKodeId == null || kontoKodeId.length() == 0 || kontoKodeId.equals("0"))
               {
                  mve.setAccountId(kontoKodeId);
                  mve.setAccountIdExist(false);
                  throwException = true;
               }
               if (mvaKodeId == 0)
               {
                  mve.setVatId(mvaKodeId);
                  mve.setVatIdExist(false);
                  throwException = true;
               }
            }
            else
            {
               mve.setMerchandiseExist(false);
               throwException = true;
            }
         }
         finally
         {
            jdata.close();
         }
      }
      if (throwException)
      {
         throw mve;
      }
      return true;
   }

   /**
    * External notes (internt = 0) of an order, oldest first, with the salesperson's name or an
    * empty string as author. hodeid 0 and query errors give an empty list.
    */
   public static ArrayList<Note> getExternalMessagesAsNotes(int hodeid)
   {

      ArrayList<Note> notes = new ArrayList<Note>();
      jData data = new jData();
      try
      {
         data.query(""
               + " SELECT melding.tekst as tekst, melding.regdato, ifnull(selger.navn, '') as navn "
               + " FROM melding "
               + " LEFT OUTER JOIN selger ON ( melding.selgerid = selger.selgerid ) "
               + " where hodeid = " + hodeid + " and melding.internt = 0 "
               + " and melding.tekst is not null "
               + " order by melding.regdato asc ");
         if (data.gotoFirst())
         {
            if (hodeid != 0)
            {
               do
               {
                  Note note = new Note();
                  if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0)
                  {
                     note.setNote(data.getPropertyString("tekst"));
                     note.setTimestamp(data.getPropertyDate("regdato"));
                     note.setAuthor(data.getPropertyString("navn"));
                     note.setType(NoteEntity.EXTERNAL);
                     notes.add(note);
                  }
               }
               while (data.gotoNext());
            }

         }
      }
      catch (Exception ex)
      {
         return notes;
      }
      finally
      {
         data.close();
      }
      return notes;
   }

   /**
    * All notes, internal and external, oldest first, with the author prefixed by (Ekstern) or
    * (Intern); rows with empty text are skipped.
    */
   public static ArrayList<Note> getMessagesAsNotes(int hodeid)
   {
      ArrayList<Note> notes = new ArrayList<Note>();
      jData data = new jData();
      try
      {
         data.query("SELECT melding.tekst as tekst,melding.regdato,melding.internt as internt,selger.navn as navn "
               + " FROM melding "
               + " LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid) "
               + " where hodeid=" + hodeid + " and melding.tekst is not null order by melding.regdato asc");
         if (data.gotoFirst())
         {
            if (hodeid != 0)
            {
               do
               {
                  Note note = new Note();
                  if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0)
                  {
                     boolean externalNote = data.getPropertyint("internt") == 0;
                     note.setNote(data.getPropertyString("tekst"));
                     note.setAuthor((externalNote ? "(Ekstern)" : "(Intern)") + " " + data.getPropertyString("navn"));
                     note.setType(externalNote ? NoteEntity.EXTERNAL : NoteEntity.INTERNAL);
                     note.setTimestamp(data.getPropertyDate("regdato"));
                     notes.add(note);

                  }
               }
               while (data.gotoNext());
            }
         }
      }
      finally
      {
         data.close();
      }
      return notes;
   }

   /**
    * Always returns a new empty list.
    */
   public static List<Pair> getOrderProps(int hodeid)
   {
      return new ArrayList<>();
   }

   /**
    * Builds one HTML block of all notes, each with a bold heading of Intern or Ekstern, the date
    * as dd-MM-yyyy and the author when known. Returns an empty string when there are no notes or
    * hodeid is 0.
    */
   public static String getMessages(int hodeid)
   {
      SimpleDateFormat db = new SimpleDateFormat("dd-MM-yyyy");
      String rappc = "";
      StringBuilder stringBuilder = new StringBuilder();
      jData data = new jData();
      try
      {
         data.query("SELECT "
               + " melding.hodeid,"
               + "melding.tekst as tekst,"
               + "melding.regdato,"
               + "melding.internt as internt,"
               + "melding.selgerid, "
               + "selger.navn as navn "
               + " FROM melding "
               + " LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid) "
               + " where hodeid=" + hodeid + " and melding.tekst is not null order by melding.regdato asc");
         if (data.gotoFirst())
         {
            if (hodeid != 0)
            {
               stringBuilder.append("<HTML>");
               do
               {
                  if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0)
                  {
                     stringBuilder.append("<B>");
                     if (data.getPropertyint("internt") == 1)
                     {
                        stringBuilder.append("Intern, ");
                     }
                     else
                     {
                        stringBuilder.append("Ekstern, ");
                     }
                     Date dato = data.getPropertyDate("regdato");
                     String datoString = db.format(dato);
                     stringBuilder.append(datoString);

                     if (data.getPropertyString("navn") != null)
                     {
                        stringBuilder.append(", " + data.getPropertyString("navn"));
                     }
                     stringBuilder.append(":</B><BR>");
                     stringBuilder.append(data.getPropertyString("tekst") + "<BR><BR>");
                  }
               }
               while (data.gotoNext());
               stringBuilder.append("</HTML>");
               rappc = stringBuilder.toString();
               // Line breaks inside the note text become <BR> so they show in the HTML view.
               rappc = rappc.replaceAll("\n", "<BR>");
            }
         }
      }
      finally
      {
         data.close();
      }
      return rappc;
   }

   /**
    * Same notes as an HTML table with the style block from getHtmlHeaderStyle and a timestamp as
    * dd.MM.yyyy HH:mm.
    */
   public static String getMessagesAsHtml(int hodeid)
   {
      SimpleDateFormat db = new SimpleDateFormat("dd.MM.yyyy HH:mm");
      String rappc = "";
      StringBuilder stringBuilder = new StringBuilder();
      jData data = new jData();
      try
      {
         data.query(""
               + "SELECT "
               + " melding.hodeid,"
               + "melding.tekst as tekst,"
               + "melding.regdato,"
               + "melding.internt as internt,"
               + "melding.selgerid, "
               + "selger.navn as selgernavn,"
               + "meldingstype.navn as meldingstype, melding.meldingstypeid as meldingstypeid "
               + " FROM melding "
               + " LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid) "
               + " LEFT OUTER JOIN meldingstype ON (melding.meldingstypeid = meldingstype.meldingstypeid) "
               + " where hodeid=" + hodeid + " and melding.tekst is not null "
               + " order by melding.regdato asc");
         if (data.gotoFirst())
         {
            if (hodeid != 0)
            {
               stringBuilder.append("<html>");
               stringBuilder.append(getHtmlHeaderStyle().toString());
               stringBuilder.append("<table>");
               do
               {
                  if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0)
                  {
                     stringBuilder.append("<tr>"
                           + "<th bgcolor='#ffc'>");

                     // A positive message type id puts the type name in front of the heading.
                     if (data.getPropertyint("meldingstypeid") > 0)
                     {
                        stringBuilder.append(data.getPropertyString("meldingstype") + "->");
                     }
                     if (data.getPropertyint("internt") == 1)
                     {
                        stringBuilder.append("Intern, ");
                     }
                     else
                     {
                        stringBuilder.append("Ekstern, ");
                     }
                     stringBuilder.append("</th>");
                     Date dato = data.getPropertyTimeStamp("regdato");
                     String datoString = db.format(dato);
                     stringBuilder.append("<th bgcolor='#ffc' style='text-align:right'>");
                     stringBuilder.append(datoString);

                     if (data.getPropertyString("selgernavn") != null)
                     {
                        stringBuilder.append(" (" + data.getPropertyString("selgernavn") + ")");
                     }
                     stringBuilder.append("</th>");
                     stringBuilder.append("</tr>");
                     stringBuilder.append("<tr>"
                           + "<td colspan=2 bgcolor='#ffc'>"
                           + data.getPropertyString("tekst")
                           + "</td>"
                           + "</tr>");
                  }
               }
               while (data.gotoNext());
               stringBuilder.append("</table></html>");
               rappc = stringBuilder.toString();
               rappc = rappc.replaceAll("\n", "<BR>");
            }
         }
      }
      finally
      {
         data.close();
      }
      return rappc;
   }

   /**
    * Inline CSS for getMessagesAsHtml: 12px Arial text, a full-width table and bold header cells
    * with a bottom border.
    */
   public static String getHtmlHeaderStyle()
   {
      StringBuilder c = new StringBuilder();
      c.append("<head><style>");
      c.append(":root{font-family:arial,sans-serif;font-size: 12px;padding:0;margin:0;}");
      c.append("body,root{font-family:arial,sans-serif;font-size: 12px;padding:0;margin:0;}");
      c.append("table{font-size: 12px;padding:0;margin:0; width:100%}");
      c.append("th{font-size: 12px;border-bottom:1px solid black; border-top:5px solid white;font-weight:bold;text-align:left;color:black;}");
      c.append("td{font-size: 12px;text-align:left;color:black;}");
      c.append("</style></head>");
      return c.toString();
   }

   /**
    * Cached decimal setting; -1 means not read yet.
    */
   private static int decimalCount = -1;

   /**
    * Reads the decimal setting once from client config; the cache is private and nothing in this
    * class resets it, so later changes are not picked up.
    */
   public static int getDecimalCountCached()
   {
      if (decimalCount == -1)
      {
         decimalCount = ConfigUtil.getClientConfig(false, false, "orderVisualSettings", OrderVisualSettings.class).getDecimalCount();
      }
      return decimalCount;
   }

   /**
    * Maps decimal counts 0 to 5 to DecimalFormat patterns; 0 allows one optional decimal and 1 to
    * 5 fix that many. Any other count gives two fixed plus up to three optional decimals.
    */
   public static String getBigDecimalFormatString()
   {
      int decimalCount = OrdreUtils.getDecimalCountCached();
      String format = "###,##0.00###";
      if (decimalCount == 0)
      {
         format = "###,##0.#";
      }
      else if (decimalCount == 1)
      {
         format = "###,##0.0";
      }
      else if (decimalCount == 2)
      {
         format = "###,##0.00";
      }
      else if (decimalCount == 3)
      {
         format = "###,##0.000";
      }
      else if (decimalCount == 4)
      {
         format = "###,##0.0000";
      }
      else if (decimalCount == 5)
      {
         format = "###,##0.00000";
      }
      return format;

   }

   /**
    * Counter entry number for a ledger reference on one customer account; null when no row
    * matches.
    */
   public static String getMotpostnr(String refnr, int kundeid)
   {
      jData d = new jData();
      try
      {
         d.query("SELECT distinct  motpostnr FROM reskontroposter where reskontroposter.REFERANSENR='" + refnr + "' and reskontroposter.RESKONTRONR=" + kundeid + "");
         if (!d.gotoFirst())
         {
            return null;
         }
         return d.getPropertyString("motpostnr");
      }
      finally
      {
         d.close();
      }
   }

   /**
    * Next line number as the highest plus one; 0 only when the query returns no row.
    */
   public static int getnextLinjenr(int hodeid)
   {
      jData d = new jData();
      try
      {
         d.query(" select (max(linjenr) + 1) as linjenr from linje where hodeid =" + hodeid);
         if (!d.gotoFirst())
         {
            return 0;
         }
         return d.getPropertyint("linjenr");
      }
      finally
      {
         d.close();
      }
   }

   /**
    * Lines of one header as objects; hodeid 0 returns an empty list without querying.
    */
   public static List<linjeObject> getlinjerForHode(int hodeid)
   {

      List<linjeObject> linjer = new ArrayList<>();

      if (hodeid == 0)
      {
         return linjer;
      }
      DBService s = new DBService(linjeObject.class);

      s.addPersistentWhere("hodeid", hodeid, "=");

      Model[] m = s.getListFromModel();
      for (Model model : m)
      {
         linjer.add((linjeObject) model);
      }
      return linjer;
   }

   /**
    * Same as getlinjerForHode, limited to lines with prosjektres = 0.
    */
   public static List<linjeObject> getlinjerForHodeUtenProsjketres(int hodeid)
   {

      List<linjeObject> linjer = new ArrayList<>();

      if (hodeid == 0)
      {
         return linjer;
      }
      DBService s = new DBService(linjeObject.class);

      s.addPersistentWhere("hodeid", hodeid, "=");
      s.addPersistentWhere("prosjektres", 0, "=");

      Model[] m = s.getListFromModel();
      for (Model model : m)
      {
         linjer.add((linjeObject) model);
      }
      return linjer;
   }

   /**
    * True for purchase statuses from 10000 up to below 20000; status 0 and all others give false.
    */
   public static boolean isInnkjop(hodeObject hode)
   {

      if (hode.getOrdretypeid() != 0)
      {
         if (hode.getOrdretypeid() < 10000 || hode.getOrdretypeid() >= 20000)
         {
            return false;
         }
         return true;
      }
      return false;
   }

   /**
    * Order numbers of all headers below the printed-invoice status, as strings.
    */
   public static List<String> getListOfOrderNumbers()
   {
      jData jdata = new jData();
      List<String> values = new ArrayList<>();
      try
      {
         jdata.query("SELECT ORDRENR FROM hode WHERE hode.ORDRETYPEID < " + OrdreUtils.ordrestatus_utskrevnefaktura);
         if (jdata.gotoFirst())
         {
            do
            {
               String value = jdata.getPropertyNotNull("ORDRENR");
               if (value != null)
               {
                  values.add(value);
               }
            }
            while (jdata.gotoNext());
         }
      }
      finally
      {
         jdata.close();
      }
      return values;
   }

   /**
    * Payment terms of an invoice in history; null when the invoice is missing, has no terms, or
    * the terms row is gone.
    */
   public static betalingsbetObject getBetbetFromStatHode(int stathodeid, int fnr)
   {
      jData d = new jData();
      try
      {
         d.query("select BETALINGSBETID from stathode where STATHODEID=" + stathodeid + " and FAKTURANR='" + fnr + "'");
         if (!d.gotoFirst())
         {
            return null;
         }
         int propertyint = d.getPropertyint("BETALINGSBETID");
         if (propertyint == 0)
         {
            return null;
         }
         DBService<betalingsbetObject> s = new DBService<>(betalingsbetObject.class);
         s.addPersistentWhere("betalingsbetid", propertyint, "=");
         List<betalingsbetObject> result = s.getResult();
         if (result.isEmpty())
         {
            return null;
         }
         return result.get(0);
      }
      finally
      {
         d.close();
      }
   }

   /**
    * True when the terms have bruk_fas = 1; unknown terms give false.
    */
   public static boolean isBetBetFas(int betbet)
   {
      jData d = new jData();
      try
      {
         d.query("select 1 from betalingsbet where bruk_fas=1 and betalingsbetid=" + betbet);
         if (!d.gotoFirst())
         {
            return false;
         }
         return true;
      }
      finally
      {
         d.close();
      }
   }

   /**
    * Cash-discount base for credit notes: the invoice amount, minus the freight of each line when
    * isSpedisjon is on, the order is not a freight order and its terms use bruk_fas.
    */
   private static void setKontantrabattGrunnlagForKreditNote(hodeObject h, List linjer)
   {
      BigDecimal amount = h.getFakturabelop();

      if (Workbench.isSpedisjon() && !OrdreFraktUtils.isFrakt(h) && isBetBetFas(h.getBetalingsbetid()))
      {
         BigDecimal total = BigDecimal.ZERO;
         for (Object lo : linjer)
         {
            linjeObject l = (linjeObject) lo;
            BigDecimal fraktbelopForLinje = OrdreFraktUtils.getFraktbelopForLinje(h, l, linjer, true);
            total = total.add(fraktbelopForLinje);
         }
         amount = amount.subtract(total);
      }
      h.setKontantrabattgrunnlag(amount);
   }

   /**
    * FAS value: the net amount belopeks, minus line freight under the same conditions but without
    * the terms check.
    */
   private static void setFasVerdiForKreditNote(hodeObject h, List linjer)
   {
      BigDecimal amount = h.getBelopeks();
      if (Workbench.isSpedisjon() && !OrdreFraktUtils.isFrakt(h))
      {
         BigDecimal total = BigDecimal.ZERO;
         for (Object lo : linjer)
         {
            linjeObject l = (linjeObject) lo;
            BigDecimal fraktbelopForLinje = OrdreFraktUtils.getFraktbelopForLinje(h, l, linjer, false);
            total = total.add(fraktbelopForLinje);
         }
         amount = amount.subtract(total);
      }
      h.setFas_verdi(amount);

   }

   /**
    * Chooses whose price agreement applies: the ordering branch's when it has BRUKEGENRABATT = 1,
    * otherwise kundeid's. Returns 0 when that customer has no agreement or does not exist.
    */
   public static int getPrisavtaleId(hodeObject h)
   {
      int avtale = 0;
      int kundeid = 0;
      jData jdata = new jData();
      try
      {
         if (h.getBestiltavid() != 0)
         {
            jdata.query("select kunde.BRUKEGENRABATT as rab from kunde where kundeid =" + h.getBestiltavid());
            if (jdata.gotoFirst())
            {
               if (jdata.getPropertyint("rab") == 1)
               {
                  kundeid = h.getBestiltavid();
               }
               else
               {
                  kundeid = h.getKundeid();
               }
            }
            else
            {
               kundeid = h.getKundeid();
            }
         }
         else
         {
            kundeid = h.getKundeid();
         }

         jdata.query("select prisavtaleid from kunde where kundeid =" + kundeid);

         if (jdata.gotoFirst())
         {
            avtale = jdata.getPropertyint("prisavtaleid");
         }

      }
      finally
      {
         jdata.close();
      }
      return avtale;
   }

   /**
    * Reloads an order and reprices every visible item line from the price agreements, skipping the
    * company's hour item and diverse items, then recomputes totals and saves.
    */
   public static void updatePriceOnOrder(hodeObject h)
   {
      final OrdreDAO d = new OrdreDAO();

      d.hente(ModelObject.DATA_EQUAL, h.getHodeid() + "");

      OrdreLinjer ordreLinjer = d.getOrdreLinjer();
      List<linjeObject> linjer = ordreLinjer.getLinjer();

      for (linjeObject object : linjer)
      {
         if (object.getVareid() != null && object.getVareid().length() != 0 && object.getSynlig())
         {
            if (Workbench.getFirma().getTimevarenr() != null && (Workbench.getFirma().getTimevarenr().equalsIgnoreCase(object.getVareid()) || vareUtil.isDiversevare(object.getVareid())))
            {
               System.err.println("Dette er timevarenr - skal ikke oppdateres.");
            }
            else
            {
               prisavtaleOppslag.setPris(d, object);
               calcLinjeSummer(object);
            }
         }
      }
      calcOrdreSummer(d.getHodeModel(), linjer);

      d.lagre(d.getHodeModel());
   }

   /**
    * Expands a line into its structure and returns true when the structure lines were added. Lines
    * that are neither structure type 1 nor an add-on item, and add-ons on purchases, return false
    * at once. Errors are printed and give false.
    */
   public static boolean hasAdditionalProduct(OrdreDAO ordreDAO, linjeObject linjeobject)
   {

      try
      {
         boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
         // A line already of structure type 1 is never treated as an add-on.
         if (linjeobject.getStrukturtypeid() == 1)
         {
            tillegg = false;
         }
         if (linjeobject.getStrukturtypeid() != 1 && (!tillegg || ordreDAO.isInnkjop()))
         {
            return false;
         }
         // Add-on items are marked as structure type 2.
         if (tillegg)
         {
            linjeobject.setStrukturtypeid(2);
         }

         boolean pakkevare = false;
         // Package items are recognised only when the line is not an add-on.
         if (!tillegg && StrukturVareUtil.isVarePakke(linjeobject.getVareid()))
         {
            pakkevare = true;
         }
         linjeobject.setStrukturid(ordreDAO.getOrdreLinjer().getAntallLinjer() + 1);

         // This random number replaces the value set on the line above, so the structure id is a
         // random six-digit number.
         linjeobject.setStrukturid(getRandomInt());
         StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());

         linjeObject st = null;
         try
         {
            // A clone of the line is bound to the line presentation model and passed to
            // getVarelinjer; if the clone comes back in the list, the original line is added in
            // its place.
            st = (linjeObject) BeanUtils.cloneBean(linjeobject);
            ordreDAO.getOrdreLinjePresentationModel().setBean(st);
         }
         catch (IllegalAccessException ex)
         {
            ex.printStackTrace();
         }
         catch (InstantiationException ex)
         {
            ex.printStackTrace();
         }
         catch (NoSuchMethodException ex)
         {
            ex.printStackTrace();
         }

         List varelinjer = svu.getVarelinjer(ordreDAO.getHodeModel(), st, ordreDAO, tillegg, true);

         // No structure lines returns false with the line otherwise unchanged apart from its
         // structure fields.
         if (varelinjer == null)
         {
            return false;
         }

         for (int i = 0; i < varelinjer.size(); i++)
         {
            linjeObject linje = (linjeObject) varelinjer.get(i);

            if (linje == st)
            {
               linje = linjeobject;
            }
            // Package component lines take their structure price and become visible, grouped by
            // their own line number.
            if (pakkevare)
            {
               linje.setEnhetspris(linje.getStrukturenhetspris());
               linje.setSynlig(true);
               linje.setGruppeid(linje.getLinjenr());
            }
            if (tillegg && linje != st)
            {
               linjeobject.setSynlig(true);

               if (linje.getBehandling() == 5)
               {
                  // Behandling 5 prices the add-on as a percent of the main line's unit price: 200
                  // with strukturenhetspris 15 gives 30.00.
                  linje.setEnhetspris(linjeobject.getEnhetspris().multiply(linje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
               }
               linje.setSynlig(true);
            }
            ordreDAO.getOrdreLinjer().addLinje(linje);
            calcLinjeSummer(linje);
         }
         // For package items the main line's prices are zeroed so only the component lines carry
         // amounts.
         if (pakkevare && !tillegg)
         {
            linjeobject.setEnhetspris(BigDecimal.ZERO);
            linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
            linjeobject.setKostpris(BigDecimal.ZERO);
            calcLinjeSummer(linjeobject);
         }
         return true;
      }
      catch (Exception e)
      {
         System.out.println("error hasAdditionalProduct e: " + e);
         return false;
      }

   }

   /**
    * Moves the picked quantities of selected lines to a new order and leaves the rest on the
    * original. Returns false when the credit policy refuses or no pick line has a positive
    * delivered quantity. The original header gets an internal note listing each split.
    */
   public static boolean splitOrderBySelectedProducts(hodeObject orgHode, int storage, PlukkeLinje[] pl)
   {
      if (!CustomerOrderBlockPolicy.allowNewOrder(orgHode))
      {
         return false;
      }
      boolean retur = false;
      hodeObject newOrder = new hodeObject();
      try
      {
         newOrder = (hodeObject) BeanUtils.cloneBean(orgHode);
      }
      catch (NoSuchMethodException ex)
      {
      }
      catch (InvocationTargetException ex)
      {
      }
      catch (InstantiationException ex)
      {
      }
      catch (IllegalAccessException ex)
      {
      }

      // The new order takes the next order number now and is inserted as a new header in ordinary
      // order status.
      int idc = IDBroker.getInstance().getNextOrdreID();
      newOrder.setOrdrenr(idc);

      newOrder.setHodeid(0);
      newOrder.setDbkey(null);
      newOrder.setOrdretypeid(ordrestatus_ordre);
      newOrder.setRestordre(false);

      newOrder.setVaaresref("OrgRef: " + orgHode.getVaaresref());

      // Both orders share the requisition number; when the original has none, its purchase number
      // is written to both.
      if (orgHode.getRekvisisjonsnr() != null && !orgHode.getRekvisisjonsnr().isEmpty())
      {
         newOrder.setRekvisisjonsnr(orgHode.getRekvisisjonsnr());
      }
      else
      {
         orgHode.setRekvisisjonsnr(orgHode.getInnkjopsnr() + "");
         newOrder.setRekvisisjonsnr(orgHode.getInnkjopsnr() + "");
      }

      // A storage of 0 keeps the original warehouse for the new order.
      if (storage == 0)
      {
         storage = orgHode.getLagerid();
      }
      newOrder.setLagerid(storage);
      BigDecimal restTotal = BigDecimal.ZERO;
      BigDecimal splitTotal = BigDecimal.ZERO;
      List<linjeObject> splitLines = new ArrayList();
      List<linjeObject> orgLines = new ArrayList();
      String splitTxt = "";
      for (PlukkeLinje plukkeLinje : pl)
      {
         // Only lines with a delivered quantity above zero are split: the copy gets that quantity
         // and the original keeps the rest. Example: ordered 10, picked 6 and rest 4 give a new
         // line of 6 and an original line of 4.
         if (plukkeLinje.getAntallLevert().compareTo(BigDecimal.ZERO) == 1)
         {
            BigDecimal antallPlukket = plukkeLinje.getAntallLevert();
            BigDecimal antallRest = plukkeLinje.getAntallRest();
            System.out.println(storage + "  <-- lagerid her skal vi splitte " + " plukket : " + antallPlukket
                  + " "
                  + " rest : " + antallRest);

            linjeObject orgLinje = plukkeLinje.linje;

            restTotal = restTotal.add(antallRest);
            splitTotal = splitTotal.add(antallPlukket);

            linjeObject newLine = null;
            try
            {
               newLine = (linjeObject) BeanUtils.cloneBean(plukkeLinje.linje);
            }
            catch (NoSuchMethodException ex)
            {
            }
            catch (InvocationTargetException ex)
            {
            }
            catch (InstantiationException ex)
            {
            }
            catch (IllegalAccessException ex)
            {
            }

            newLine.setDbkey(null);
            newLine.setLagerid(storage);
            newLine.setAntall(antallPlukket);
            newLine.setAntallbestilt(antallPlukket);

            // The first split records the original quantity in antallbestiltopr; later splits keep
            // that first value.
            if (orgLinje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0)
            {
               orgLinje.setAntallbestiltopr(orgLinje.getAntall());
            }
            splitTxt += "\n" + newLine.getVareid() + "-" + newLine.getVarenavn() + " split/current/org ->" + antallPlukket + "/" + antallRest + "/" + orgLinje.getAntallbestiltopr();
            orgLinje.setAntall(antallRest);
            splitLines.add(newLine);
            orgLines.add(orgLinje);
         }
      }
      System.out.println("restTotal  :" + restTotal + " splitTotal : " + splitTotal);

      if (!splitLines.isEmpty())
      {
         // The new header is saved first so its hodeid exists; lines are then inserted with
         // linjeid 0 under it.
         DBService<hodeObject> hd = new DBService<>(hodeObject.class);
         hd.lagre(newOrder);
         DBService<linjeObject> ldd = new DBService<>(linjeObject.class);
         jData jdata = new jData();
         try
         {
            for (linjeObject linje : splitLines)
            {
               linje.setHodeid(newOrder.getHodeid());
               linje.getLinjeid();
               linje.setLinjeid(0);
               calcLinjeSummer(linje);
               ldd.lagre(linje);
            }
         }
         finally
         {
            jdata.close();
         }
         calcOrdreSummer(newOrder, splitLines);
         hd.lagre(newOrder);
         for (linjeObject linje : orgLines)
         {
            calcLinjeSummer(linje);
            ldd.lagre(linje);
         }
         calcOrdreSummer(orgHode, orgLines);
         hd.lagre(orgHode);
         DBService<meldingObject> ss = new DBService<>(meldingObject.class);
         meldingObject msg = new meldingObject();
         msg.setInternt(true);
         msg.setDbkey(null);
         msg.setHodeid(orgHode.getHodeid());
         // The note records the user, each split line as picked/rest/original, and the picked and
         // rest totals.
         msg.setTekst("Splitted by user :" + Workbench.getUser().getSelgerid() + "-" + Workbench.getUser().getNavn()
                 + "\n=====================" + splitTxt + "\n=====================\nAnt splitet : " + splitTotal + "\nAnt rest    : " + restTotal);
         ss.lagre(msg);
         retur = true;
      }
      return retur;
   }

   /**
    * Random int from 100000 to 999999, always six digits; it is printed in developer mode.
    */
   public static int getRandomInt()
   {
      int min = 100000;
      int max = 1000000;
      int nextInt = ThreadLocalRandom.current().nextInt(min, max);

      if (Workbench.isDeveloperMode())
      {
         System.err.println("random int : " + nextInt);
      }
      return nextInt;

   }

}
