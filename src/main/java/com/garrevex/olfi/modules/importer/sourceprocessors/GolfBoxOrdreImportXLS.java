/*
 * Turns the rows of a GolfBox member spreadsheet into customers and orders, one order per data
 * row. The sheet is read twice. The first pass makes sure every product name in column 14 exists,
 * creating any missing ones and then aborting, so their prices can be set before a rerun. The
 * second pass reads each row, finds or creates the customer, overwrites the customer's details
 * from the file, and builds an order header. It then adds one product line, expanded through
 * hasAdditionalProduct for add-on or package products, plus an optional family text line, and
 * saves each order before the next row.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.export.forsendelse.ForsendelseUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.services.excelimport.ExcelImport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.validator.EmailValidator;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Importer ordre fra en workbook. Importfil format er slik : Medlemsnummer
 * Golfforbundnummer Kundenr Fornavn Etternavn Adresse Postnr Poststed Landkode
 * Land Mobil Epost Fødselsdato Innmeldt dato Varenavn Halvpris
 * Familierepresentant Familierepresentant medlemsnr Familiemedlemstype
 */
public class GolfBoxOrdreImportXLS extends AbstractSourceProcessor {

  private static final String FORMATID = "GolfBoxOrdreImportXLS";

  private static final String ORDER_STATUS_PARAM = "orderStatus";
  private static final String MERCHANDISE_ID_PARAM = "vareid";

  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, final String elementId, ImportStorage storage) throws ProcessingException {
    try {

      // Default order type. Integer.parseInt throws NumberFormatException for a missing (null)
      // parameter as well as for non-numeric text, so both cases keep 200.
      int orderType = 200;

      try {
        orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }

      // WorkbookFactory picks the workbook type from the bytes, so both .xls and .xlsx content
      // work here; an unreadable file surfaces as IOException or InvalidFormatException, caught at
      // the end.
      Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(source));

      Sheet sheetAt = wb.getSheetAt(0);

      String ourRef = "Golfbox import xls";


      System.err.println("sheetAt.getLastRowNum()" + sheetAt.getLastRowNum());
      String varerSomIkkeFinns = "";
      // Row 0 is the header. getLastRowNum is the zero-based index of the last row, hence the
      // inclusive bound.
      for (int i = 1; i <= sheetAt.getLastRowNum(); i++) {
        System.err.println("i:" + i);
        String varenavn = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(14)) + "";
        // Single quotes are doubled so a name containing an apostrophe stays inside the SQL string
        // literal.
        varerObject first = EntityService.getFirst(varerObject.class, "varenavn='" + varenavn.replace("'", "''") + "'");
        if (first == null) {
          varerObject v = new varerObject();
          try {
            // Template defaults are optional here; if applying them fails, the product is still
            // saved with only its name.
            MalStore.setDefaultMalOnObject(v);
          } catch (Exception e) {
          }

          v.setVarenavn(varenavn);
          EntityService.save(v);
          System.err.println("Finner ikke oppretter med vareid: " + v.getVareid() + " varenavn : " + varenavn);
          varerSomIkkeFinns += varenavn + "\n";
        }
      }
      // Products created above stay saved. Throwing here stops the job before any order is made,
      // and a rerun then finds them by name.
      if (varerSomIkkeFinns.length() > 0) {
        System.err.println("Varenavn som ikke finnes : " + varerSomIkkeFinns);
        throw new ProcessingException(elementId, "Varenavn i fil som ikke finnes. \nDisse er nå opprettet men du må inn å sette rett pris evt. tillegsvarer(Dugnad) osv.\nKjør så importjobben på nytt.\n Varer som har blitt opprettet :\n" + varerSomIkkeFinns);
      }

      int teller = 0;
      SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

      for (int i = 1; i <= sheetAt.getLastRowNum(); i++) {

        // Column indexes follow the layout in the class comment: 0 member no., 1 federation no., 2
        // customer id, 3–13 name, address and dates, 14 product name, 15 half price, 16–18 family
        // fields.
        String medlemsNr = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(0)).trim() + "";
        String golfForbundMedlemsNr = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(1)).trim() + "";

        int kundeid = 0;
        System.out.println("linje-->\t" + i);
        try {
          // An empty or non-numeric cell leaves kundeid at 0, which later means "let save assign
          // an id".
          kundeid = ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(2));
        } catch (Exception e) {
        }

        String fornavn = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(3)).trim() + "";
        String etternavn = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(4)).trim() + "";
        String kundenavn = fornavn + " " + etternavn;
        String adresse1 = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(5)).trim() + "";
        String postnr = "0000";
        try {
          postnr = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(6)).trim() + "";
          // If reading the cell throws, "0000" stays. If only the padding throws, the unpadded
          // text stays.
          postnr = StringUtils.addLeadingZeroes(postnr, 4);
        } catch (Exception e) {
        }

        String poststed = "";
        try {
          poststed = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(7)).trim() + "";
        } catch (Exception e) {
        }
        // The "NO"/"Norge" defaults survive only when reading the cell throws; any cell that reads
        // successfully replaces them.
        String landkode = "NO";
        try {
          landkode = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(8)).trim() + "";
        } catch (Exception e) {
        }
        String land = "Norge";
        try {
          land = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(9)).trim() + "";
        } catch (Exception e) {
        }

        String mobil = "";
        try {
          mobil = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(10)).trim() + "";
        } catch (Exception e) {
        }
        String email = "";
        try {
          email = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(11)).trim() + "";
        } catch (Exception e) {
        }
        Date fDato = null;
        try {
          fDato = ExcelImport.getDateFromCell(sheetAt.getRow(i).getCell(12));
        } catch (Exception e) {
        }
        Date innmeldtDato = null;
        try {
          innmeldtDato = ExcelImport.getDateFromCell(sheetAt.getRow(i).getCell(13));
        } catch (Exception e) {
        }

        String varenavn = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(14)) + "";
        String halvpris = "";
        try {
          // No + "" here, so halvpris may be null; the null check at the discount step covers
          // that.
          halvpris = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(15));
        } catch (Exception e) {
        }

        String famRepresentant = "";
        try {
          famRepresentant = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(16)) + "";
        } catch (Exception e) {
        }
        String famRepresentantMedlemsnr = "";
        try {
          famRepresentantMedlemsnr = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(17)) + "";
        } catch (Exception e) {
        }
        String famMedlemstype = "";
        try {
          famMedlemstype = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(18)) + "";
        } catch (Exception e) {
        }

        // Sjekker om vi kan finne kunden
        try (jData sql = new jData()) {
          // A customer whose edilokasjon equals the member number takes precedence over the id in
          // column 2.
          sql.query("select kundeid from kunde where  edilokasjon='" + medlemsNr.replace("'", "''") + "'");
          if (sql.gotoFirst()) {
            kundeid = sql.getPropertyint("kundeid");
            System.out.println("Finner kundeid via Edilokasjon/Medlemsnummer-->" + medlemsNr + "/" + kundeid);
          }
        }

        // Oppretter kunden hvis den ikke finnes
        if (!EntityService.exist(kundeObject.class, (Object) kundeid)) {
          kundeObject h = new kundeObject();
          try {
            MalStore.setDefaultMalOnObject(h);
          } catch (Exception e) {
          }
          // With kundeid 0 no id is set, and the id assigned by save is read back afterwards.
          if (kundeid > 0) {
            h.setKundeid(kundeid); //Setter kundeId til h basert på informasjonen i excelfilen kolonne 3
            System.out.println("Kunden eksister ikk setter kundeid fra fil-->" + kundeid);
          }
          h.setNavn(kundenavn);
          h.setAdresse1(adresse1);
          h.setPostnrid(postnr);
          h.setPoststed(poststed);
          h.setLand_kode(landkode);
          h.setLand(land);
          h.setEdilokasjon(medlemsNr);
          h.setEannr(golfForbundMedlemsNr);
          h.setMobil(mobil);
          h.setEmail(email);
          // Birth date goes into orgnr as dd.MM.yyyy. An empty date cell leaves orgnr unset.
          if (fDato != null) {
            h.setOrgnr(sdf.format(fDato));
          }
          // Lager notat med medlemsinfo og innmeldt dato
          String notat = "Medlemsnummer : " + medlemsNr + "\n"
                  + "Golfforbunds nummer : " + golfForbundMedlemsNr + "\n"
                  + "Fødselsdato : " + (fDato != null ? sdf.format(fDato) : "") + "\n"
                  + "Innmeldt :" + (innmeldtDato != null ? sdf.format(innmeldtDato) : "") + "\n"
                  + "Opprettet fra GolfBox import:" + sdf.format(new Date());
          h.setNotater(notat);
          EntityService.save(h);
          kundeid = h.getKundeid();
          System.out.println("Lager ny kunde: " + h.getKundeid() + " - " + kundenavn);
        }

        // Henter tilbake kunden
        System.out.println("Kundeid :  " + kundeid);
        // New and existing customers both reach this point, so a just-created customer also gets
        // the update stamp appended to its notes.
        kundeObject kunde = KundeUtils.getKunde(kundeid);

        if (kunde == null) {
          throw new ProcessingException(elementId, "Kunde '" + kundeid + "' eksisterer ikke!");
        }

        // Country code and country are not copied in this update, so an existing customer keeps
        // its stored country.
        kunde.setNavn(kundenavn);
        kunde.setAdresse1(adresse1);
        kunde.setPostnrid(postnr);
        kunde.setPoststed(poststed);
        kunde.setEdilokasjon(medlemsNr);
        kunde.setEannr(golfForbundMedlemsNr);
        kunde.setMobil(mobil);
        kunde.setEmail(email);
        if (fDato != null) {
          kunde.setOrgnr(sdf.format(fDato));
        }
        String notat = kunde.getNotater() + "\nOppdatert fra GolfBox import :" + sdf.format(new Date());
        kunde.setNotater(notat);

        EntityService.save(kunde);

        System.out.println("Lagrer eksisterende kunde med oppdatert info");

        try {

          // An email dispatch is set up only for a valid address on a customer with no export jobs
          // yet. Any failure is printed and the row continues.
          if (EmailValidator.getInstance().isValid(email)) {

            ExportJob[] exportJobs = JobUtil.getExportJobs(kunde);
            if (exportJobs.length == 0) {
              ForsendelseUtil.SilentCreatePdfFakturaEmailForsendelseKunde(kundeid, email, true);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println("Not valid email: " + email);
        }

        // Henter vareid som er oppgitt som parameter
        String vareid = ImportJobUtil.getParameterValue(job.getFormat(), storage, MERCHANDISE_ID_PARAM, FORMATID);

        // Bytter vareid med vare som det finnes i excelfilen
        varerObject first = EntityService.getFirst(varerObject.class, "varenavn='" + varenavn.replace("'", "''") + "'");

        if (first == null) {
          throw new ProcessingException(elementId, "Vare med navn: " + varenavn + " eksisterer ikke!!");
        }
        System.out.println("Finner vare med id : " + first.getVareid());
        // The configured vareid parameter is replaced by the id of the product matched by name
        // from column 14.
        vareid = first.getVareid();

        if (!EntityService.exist(varerObject.class, vareid)) {
          throw new ProcessingException(elementId, "Vare '" + vareid + "' eksisterer ikke, sjekk jobboppsett!");
        }

        BigDecimal varePris = BigDecimal.ONE;

        OrdreDAO ordreDAO = new OrdreDAO();
        // ny() starts a fresh order in the DAO; the header model and new lines must be taken from
        // it after this call.
        ordreDAO.ny();

        hodeObject h = ordreDAO.getHodeModel();
        h.setOrdretypeid(orderType);
        h.setKundeid(kundeid);
        h.setVaaresref(ourRef);

        //Fakturaaddresse
        h.setNavn(kundenavn);
        h.setAdresse1(adresse1);
        h.setPostnrid(postnr);
        h.setPoststed(poststed);
        h.setLand_kode(landkode);
        h.setLand(land);
        h.setAnnenref1("Medlemsnr: " + medlemsNr);
        h.setAnnenref2("Golfforb.nr: " + golfForbundMedlemsNr);
        h.setMobil(mobil);
        h.setEpost(email);
        h.setKundensref(kundenavn);
        // This later assignment replaces the "Golfbox import xls" reference set above, so the
        // saved reference is the member-number text.
        h.setVaaresref("Medlemsnr: " + medlemsNr);

        linjeObject orderLine = ordreDAO.getNewOrdreLinje();

        // The listener is attached before setVareid and setAntall, so those changes are handled by
        // EventOrdreLinje against this DAO.
        orderLine.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
        orderLine.setVareid(vareid);
        orderLine.setAntall(BigDecimal.ONE);
        System.err.println("halvpris : " + halvpris);

        // Any non-empty text in column 15, for example "x", gives a 50 percent discount.
        if (halvpris != null && halvpris.length() > 0) {
          orderLine.setRabattprosent(new BigDecimal(50));
        }

        // Setter varenavn til excel fil varenavn
        orderLine.setVarenavn(varenavn);
        // A true result means the product's structure lines, including this one, were already
        // added to the DAO; adding it again here would duplicate it.
        boolean hasAdditionalProduct = hasAdditionalProduct(ordreDAO, orderLine);
        if (!hasAdditionalProduct) {
          System.out.println("Hadde ikke tileggsvarer så legger til opprinnelig linje vareid : " + vareid);
          ordreDAO.addLinjeObject(orderLine);
        }
        
        // With representative "A", member no. "12" and type "B", the text line reads "Familierep:A
        // (12) B". It carries an empty product id.
        if (famRepresentant.length() > 0) {
          // Tekstlinje med familierepresentant
          String text = "Familierep:" + famRepresentant + " (" + famRepresentantMedlemsnr + ") " + famMedlemstype;
          linjeObject textLinje = ordreDAO.getNewOrdreLinje();
          textLinje.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
          textLinje.setVareid("");
          textLinje.setAntall(BigDecimal.ONE);
          textLinje.setVarenavn(text);
          ordreDAO.addLinjeObject(textLinje);
        }
        

        ordreDAO.calculateOrdre();
        // Lines are saved with the header's id, so the header must be stored first.
        ordreDAO.lagre(ordreDAO.getHodeModel());
        ordreDAO.getOrdreLinjer().saveLinjer(h.getHodeid());
        teller++;
      }

      return createImportResultWrapper("Det ble importert "+teller+ " GolfBox ordre", job);

    } catch (IOException | InvalidFormatException ex) {
      // Only read and format errors are wrapped; ProcessingExceptions thrown above propagate
      // unchanged, and orders saved for earlier rows remain.
      throw new ProcessingException(elementId, "Lesefeil: " + ex.getMessage(), ex);
    }

  }

  /**
   * Expands a line for an add-on or package product into structure lines added straight to the
   * DAO. It returns true when it added them and false when the caller must add the line itself,
   * including after any exception.
   */
  public static boolean hasAdditionalProduct(OrdreDAO hodedata, linjeObject linjeobject) {
    try {
      boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
      if (linjeobject.getStrukturtypeid() == 1) {
        tillegg = false;
      }
      // A line whose structure type is not 1 goes on only when its product is an add-on and the
      // order is not a purchase.
      if (linjeobject.getStrukturtypeid() != 1 && ((!tillegg || hodedata.isInnkjop()))) {
        return false;
      }
      if (tillegg) {
        linjeobject.setStrukturtypeid(2);
      }
      boolean pakkevare = false;
      if (!tillegg && StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
        pakkevare = true;
      }
      // The second setStrukturid replaces this value, so the line ends with a random structure id
      // in 0–9999.
      linjeobject.setStrukturid(hodedata.getOrdreLinjer().getAntallLinjer() + 1);
      Random r = new Random();
      int randint = r.nextInt(10000);
      linjeobject.setStrukturid(randint);

      StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());
      linjeObject st = null;
      try {
        // The clone is the template passed to getVarelinjer. If cloning fails, st stays null.
        st = (linjeObject) BeanUtils.cloneBean(linjeobject);
        hodedata.getOrdreLinjePresentationModel().setBean(st);
      } catch (IllegalAccessException ex) {
        ex.printStackTrace();
      } catch (InstantiationException ex) {
        ex.printStackTrace();
      } catch (NoSuchMethodException ex) {
        ex.printStackTrace();
      }
      List varelinjer = svu.getVarelinjer(hodedata.getHodeModel(), st, hodedata, tillegg, true);

      if (varelinjer == null) {
        return false;
      }

      for (int i = 0; i < varelinjer.size(); i++) {
        linjeObject linje = (linjeObject) varelinjer.get(i);
        // When the returned list holds the clone, the original line object is used instead, so the
        // caller's line is the one stored.
        if (linje == st) {
          linje = linjeobject;
        }
        // For a package, each component shows its structure unit price, is made visible and is
        // grouped under its own line number.
        if (pakkevare) {
          linje.setEnhetspris(linje.getStrukturenhetspris());
          linje.setSynlig(true);
          linje.setGruppeid(linje.getLinjenr());
        }
        if (tillegg && linje != st) {
          linjeobject.setSynlig(true);
          if (linje.getBehandling() == 5) {
            // Treatment 5 prices the add-on as a percentage of the main line. With a main price of
            // 400.00 and a structure price of 25, the result is 400.00 × 25 / 100 = 100.00,
            // rounded half-up to two decimals.
            linje.setEnhetspris(linjeobject.getEnhetspris().multiply(linje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
          }
          linje.setSynlig(true);
        }
        hodedata.getOrdreLinjer().addLinje(linje);
        OrdreUtils.calcLinjeSummer(linje);
      }
      // The package's own line is zeroed so that the order total comes from its component lines
      // only.
      if (pakkevare && !tillegg) {
        linjeobject.setEnhetspris(BigDecimal.ZERO);
        linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
        linjeobject.setKostpris(BigDecimal.ZERO);
        OrdreUtils.calcLinjeSummer(linjeobject);
      }
      return true;
    } catch (Exception e) {
      // Lines already added before the exception stay in the DAO, while the false result makes the
      // caller add the plain line too.
      System.out.println("error hasAdditionalProduct e: " + e);
      return false;
    }
  }

  public static void main(String[] args) {

    System.out.println(StringUtils.addLeadingZeroes("236", 5));

  }

}
