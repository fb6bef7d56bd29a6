/*
 * Imports a semicolon-separated ledger journal file into dagbok records. Each non-blank line is
 * parsed by column position into a VisbookImportData. Each entry is then mapped to a dagbokObject,
 * with its year and period taken from the date and its debit and credit numbers resolved as a
 * ledger account, a customer or a supplier. Problems are collected over all lines, and records are
 * saved only when no line had an error, so a file is booked completely or not at all. The result
 * wrappers are built from the parsed lines.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisBookHovedbok extends AbstractSourceProcessor {

  private static final String ENCODINGPARAM       = "encoding";
  private static final String FORMATID            = "visbookHovedbok";


  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

    // The default art must be a number. A missing parameter also fails here, because
    // Integer.parseInt(null) throws NumberFormatException.
    int defaultart;
    try {
      defaultart = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "defaultart", FORMATID));
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      throw new ProcessingException(elementId, "Feil! standard art er ikke satt, kan ikke fortsette!");
    }

    // Same lookup as the other importers: the job parameter first, then the format's fallback when
    // the parameter is null or empty.
    String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
    if(encoding==null || encoding.length()<1) {
      encoding=ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
    }

    // Dates in the file are eight digits: year, month, day.
    SimpleDateFormat dateParser = new SimpleDateFormat("yyyyMMdd");
    List<VisbookImportData> importLines = new ArrayList<VisbookImportData>();
    // An unknown encoding name raises UnsupportedEncodingException, an IOException, and ends up in
    // the read-error branch below.
    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
      String line = null;
      while((line=bufferedReader.readLine())!=null) {
        line = line.trim();
        if(line.isEmpty()) {
          continue;
        }
        VisbookImportData vid = new VisbookImportData();
        int i = 0;
        // Columns are taken by position, and columns past index 10 are ignored. Because split
        // drops trailing empty strings, a short line simply leaves the later fields at their
        // defaults of 0 or null.
        for(String element: line.split(";")){
          element = element.trim();
          switch (i++){
            case 0://-Bilagsnummer
              // An empty number column leaves the field at 0, which later code reads as "not
              // given".
              if(element!=null && element.length()>0) {
                vid.setBilagsNummer(Integer.parseInt(element));
              }
              break;
            case 1://-Dato
              if(element!=null && element.length()>0) {
                vid.setDato(dateParser.parse(element));
              }
              break;
            case 2://-Art
              if(element!=null && element.length()>0) {
                vid.setArt(Integer.parseInt(element));
              }
              break;
            case 3://-Tekst per bilagslinje
              vid.setLinjeText(element);
              break;
            case 4://-Kredit-konto
              if(element!=null && element.length()>0) {
                vid.setKreditkonto(Integer.parseInt(element));
              }
              break;
            case 5://-Kredit avgiftskode
              vid.setKreditAvgiftsKode(element);
              break;
            case 6://-Kredit omsetningsklasse
              vid.setKreditOmsetingsKlasse(element);
              break;
            case 7://-Debet-konto
              if(element!=null && element.length()>0) {
                vid.setDebetkonto(Integer.parseInt(element));
              }
              break;
            case 8://-Debet avgiftskode
              vid.setDebetAvigftsKode(element);
              break;
            case 9://-Debet omsetningsklasse
              vid.setDebetOmsettningsKode(element);
              break;
            // The amount may use a decimal comma: "1234,50" becomes 1234.50.
            case 10://-Beløp
              if(element!=null && element.length()>0) {
                vid.setAmount(new BigDecimal(element.replace(",", ".")));
              }
              break;
          }
        }
        importLines.add(vid);
      }
    } catch (IOException e) {
      throw new ProcessingException(elementId, "Feil under lesing av kildefil: kan ikke fortsette!", e);
    } catch (Exception e) {
      // Any parse failure (bad number or bad date) aborts the whole file, and no line is booked.
      throw new ProcessingException(elementId, "Feil i kildefil: " +e.toString()+ " kan ikke fortsette!", e);
    }

    List<dagbokObject> dd= new ArrayList<>();
    List<String> errors = new ArrayList<>();
    // One DBService builds every model and later saves them all.
    DBService s = new DBService<>(dagbokObject.class);

    for(VisbookImportData vd: importLines) {
      s.ny();
      dagbokObject d = (dagbokObject)s.getModel();
      // Every booked line is recorded under the current user's seller id.
      d.setLoginid(Workbench.getUser().getSelgerid());
      Calendar c = Calendar.getInstance();
      // A line with an empty date has no dato and is recorded as an error.
      if(vd.getDato()==null) {
        errors.add("mangler dato for bilag " + vd.getBilagsNummer());
        continue;
      }
      c.setTime(vd.getDato());
      d.setAar(c.get(Calendar.YEAR));
      // Calendar.MONTH counts from 0, so adding 1 gives periods 1 to 12.
      d.setPeriode(c.get(Calendar.MONTH)+1);
      // An art of 0, from an empty or missing column, falls back to the configured default art.
      if(vd.getArt()!=0){
        d.setArt(vd.getArt());
      } else {
        d.setArt(defaultart);
      }
      d.setBilagsnr(vd.getBilagsNummer());
      d.setBilagsdato(vd.getDato());
      // A debit number of 0 leaves the debit side empty. Otherwise it is tried as a ledger account
      // (debetkontonr), then as a customer (reskontro type 1), then as a supplier (reskontro type
      // 2). If none match, an error is recorded and the side is left unset.
      if(vd.getDebetkonto()!=0){
        String sx = RecordNameUtil.getKontoNavn(vd.getDebetkonto());
        if(sx==null || sx.length()==0) {
          sx = RecordNameUtil.getKundenavn(vd.getDebetkonto());
          if(sx==null || sx.length()==0) {
            sx = RecordNameUtil.getLeverandorNavn(vd.getDebetkonto());
            if(sx==null || sx.length()==0) {
              errors.add("mangler konto /  kunde / leverand\u00f8r " + vd.getDebetkonto());
            }else {
              d.setDebetreskontronr(vd.getDebetkonto());
              d.setDebettype(2);
            }
          } else {
            d.setDebetreskontronr(vd.getDebetkonto());
            d.setDebettype(1);
          }
        } else {
          d.setDebetkontonr(vd.getDebetkonto());
        }
        // A missing or non-numeric VAT code is ignored, and the record keeps its default VAT code.
        try{d.setDebetmvakode(Integer.parseInt(vd.getDebetAvigftsKode()));}catch(Exception e){}
      }

      // The credit side uses the same account, customer, supplier order and types as the debit
      // side above.
      if(vd.getKreditkonto()!=0){
        String sx = RecordNameUtil.getKontoNavn(vd.getKreditkonto());
        if(sx==null || sx.length()==0) {
          sx = RecordNameUtil.getKundenavn(vd.getKreditkonto());
          if(sx==null || sx.length()==0) {
            sx = RecordNameUtil.getLeverandorNavn(vd.getKreditkonto());
            if(sx==null || sx.length()==0) {
              errors.add("mangler konto /  kunde / leverand\u00f8r " + vd.getKreditkonto());
            } else {
              d.setKreditreskontronr(vd.getKreditkonto());
              d.setKredittype(2);
            }
          } else {
            d.setKreditreskontronr(vd.getKreditkonto());
            d.setKredittype(1);
          }
        } else {
          d.setKreditkontonr(vd.getKreditkonto());
        }
        try{d.setKreditmvakode(Integer.parseInt(vd.getKreditAvgiftsKode()));}catch(Exception e){}
      }
      d.setBelop(vd.getAmount());
      d.setTekst(vd.getLinjeText());
      dd.add(d);
    }
    // Saving happens only after every line has been checked. A single error on any line means
    // nothing is saved, and all messages are reported together, one per line.
    if(errors.isEmpty()) {
      for (dagbokObject object : dd) {
        s.lagre(object);
      }
    } else {
      String e = "\n";
      for (String string : errors) {
        e+=string+"\n";
      }
      throw new ProcessingException(elementId, e);
    }

    // The results wrap the parsed import lines, not the saved dagbok records.
    return createImportResultWrapper(importLines, job, null);
  }

  /**
   * Holds one parsed file line. Numeric fields stay 0 and others stay null when their column is
   * empty or absent, and processSource treats 0 as "not given".
   */
  public class VisbookImportData{
    private int       bilagsNummer            = 0;
    private Date      dato                    = null;
    private int       art                     = 0;
    private String    linjeText               = null;
    private int       debetkonto              = 0;
    private String    debetAvigftsKode        = null;
    private String    debetOmsettningsKode    = null;
    private int       kreditkonto             = 0;
    private String    kreditAvgiftsKode       = null;
    private String    kreditOmsetingsKlasse   = null;
    private BigDecimal amount                 = null;

    public BigDecimal getAmount() {
      return amount;
    }
    public void setAmount(BigDecimal amount) {
      this.amount = amount;
    }
    public int getArt() {
      return art;
    }
    public void setArt(int art) {
      this.art = art;
    }
    public int getBilagsNummer() {
      return bilagsNummer;
    }
    public void setBilagsNummer(int bilagsNummer) {
      this.bilagsNummer = bilagsNummer;
    }
    public Date getDato() {
      return dato;
    }
    public void setDato(Date dato) {
      this.dato = dato;
    }
    public String getDebetAvigftsKode() {
      return debetAvigftsKode;
    }
    public void setDebetAvigftsKode(String debetAvigftsKode) {
      this.debetAvigftsKode = debetAvigftsKode;
    }
    public String getDebetOmsettningsKode() {
      return debetOmsettningsKode;
    }
    public void setDebetOmsettningsKode(String debetOmsettningsKode) {
      this.debetOmsettningsKode = debetOmsettningsKode;
    }
    public int getDebetkonto() {
      return debetkonto;
    }
    public void setDebetkonto(int debetkonto) {
      this.debetkonto = debetkonto;
    }
    public String getKreditAvgiftsKode() {
      return kreditAvgiftsKode;
    }
    public void setKreditAvgiftsKode(String kreditAvgiftsKode) {
      this.kreditAvgiftsKode = kreditAvgiftsKode;
    }
    public String getKreditOmsetingsKlasse() {
      return kreditOmsetingsKlasse;
    }
    public void setKreditOmsetingsKlasse(String kreditOmsetingsKlasse) {
      this.kreditOmsetingsKlasse = kreditOmsetingsKlasse;
    }
    public int getKreditkonto() {
      return kreditkonto;
    }
    public void setKreditkonto(int kreditkonto) {
      this.kreditkonto = kreditkonto;
    }
    public String getLinjeText() {
      return linjeText;
    }
    public void setLinjeText(String linjeText) {
      this.linjeText = linjeText;
    }
  }

}
