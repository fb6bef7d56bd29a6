/*
 * Reads semicolon-separated DI export files and creates or updates customer or supplier records
 * through EntityService, one row at a time. Each public wrapper calls its row loop and turns the
 * count into an "OK! ant records: N" message, or returns an exception's message. A loop skips the
 * header line and splits each row with parseCSVLine. It then loads the record by the numeric id in
 * column 0, or builds a new one from MalStore templates, and overwrites it from fixed column
 * positions. It also adds a contact person, and for suppliers a bank account, when none matches,
 * then saves the record. Rows are saved as they are read, so a failure midway leaves the earlier
 * rows stored.
 */
package com.garrevex.olfi.modules.imports.di;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 *  "i","l_navn","l_alfanavn","l_padr1","l_padr2","l_ppostnr","l_pstad","l_pun","l_pland","l_sadr1","l_sadr2","l_spostnr","l_sstad","l_sun","l_sland","l_valkode","l_emailadr","l_webadr",
 * "l_notat","l_komm","l_tlfnr","l_tlfnr1","l_mobnr","l_faxnr","l_bankkonto","l_bankman","l_kl_1","l_tl_1","l_bak_1","l_kl_2","l_tl_2","l_bak_2","l_kl_3","l_tl_3","l_bak_3","l_tidspkt",
 * "l_tilgrp","l_frirs1","l_frirs2","l_verdi1","l_verdi2","l_uetegn","l_status","l_sumkred1","l_sumkred2","l_kmreg","l_kmp","l_tomra","l_purring","l_frastav","l_avgid","l_avgiftnr","l_avtale",
 *	“l_k_status”,	“l_k_stat_dato”,	“l_k_stat_utf”,	“l_k_stat_pos”,	“l_k_pross”,	“l_erakinkas”,	“l_mornum”,	“l_halvbet”,	“l_no_intr”,	“l_irbet”,	“l_methode”,
 * “l_ijour”,	“l_iposisj”,	“l_equid”,	“l_bet_meto”,	“l_bet_deta”,	“l_prisut”,	“l_prisini”,	“l_fmomsid”,	“l_prirab1”
 */
public class DiImport {

    public DiImport(Class type) {
        this.type = type;
    }
    private Class type = null;

    /**
     * The row loop catches its own errors, so a file that fails at row 13 still yields "OK! ant
     * records: 12", the count reached before that row.
     */
    public String importKunde(File csvFile) {
        int ok =0;
        try {

            ok = ImportKundeFromCSV(csvFile);

            return "OK! ant records: " + ok;

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(DiImport.class.getName()).log(Level.SEVERE, null, ex);
            return ex.getMessage();
        }


    }
    
      /**
       * Same contract as importKunde, for suppliers.
       */
      public String importLeverandor(File csvFile) {
        int ok =0;
        try {

            ok = ImportLeverandorFromCSV(csvFile);

            return "OK! ant records: " + ok;

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(DiImport.class.getName()).log(Level.SEVERE, null, ex);
            return ex.getMessage();
        }


    }

    // Imports customers from a ';'-separated DI export; stops at the first bad line and returns the count saved so far
    public int ImportKundeFromCSV(File file) throws Exception {
        BufferedReader br = null;
        int i = 0;
        try {

            // If the file cannot be opened, the exception is caught below and br stays null.
            // Closing it in the finally block then fails and is only printed, so the method
            // returns 0.
            br = new BufferedReader(new FileReader(file));

            String line = "";
            // The first line is always discarded as a header, even if it holds data.
            br.readLine();//Skip header

            while ((line = br.readLine()) != null) {


                String[] c = parseCSVLine(line);
                //regel minimumsmengde
                if (c.length > 0) {
                    // Pattern.split with a negative limit returns at least one element, so the
                    // length test passes for every line. A blank line gives [""], and parsing that
                    // empty id throws and ends the import at that row.
                    int kundeid = Integer.parseInt(c[0].trim());
                    kundeObject k = EntityService.get(kundeObject.class, kundeid);

                    // An existing customer with this id is updated in place. Only a new one gets
                    // template defaults first, and the CSV values set below override them.
                    if (k == null) {
                        k = new kundeObject();
                        MalStore.setDefaultMalOnObject(k);
                        k.setKundeid(kundeid);
                    } else {
                        System.out.println("FInner kunde oppdatere.... :  " + k.getNavn());
                    }

                    // Column 13 supplies the country code for both the postal and the street
                    // address. Column 2 is not read, and column 21 is used only for the contact's
                    // phone.
                    String landkode = c[13].trim();

                    // Indexes up to 31 are read, so a row with fewer than 32 fields throws
                    // ArrayIndexOutOfBoundsException and stops the import there.
                    k.setNavn(c[1].trim());
                    k.setPadresse1(c[3].trim());
                    k.setPadresse2(c[4].trim());
                    k.setPpostnrid(c[5].trim());
                    k.setPpoststed(c[6].trim());
                    k.setPland(c[7].trim());
                    k.setPland_kode(landkode);

                    k.setAdresse1(c[8].trim());
                    k.setAdresse2(c[9].trim());
                    k.setPostnrid(c[10].trim());
                    k.setPoststed(c[11].trim());
                    k.setLand(c[12].trim());
                    k.setLand_kode(landkode);

                    k.setValutaid(c[14].trim());
                    k.setEmail(c[15].trim());
                    k.setWebadresse(c[16].trim());
                    k.setNotater(c[17].trim());
                    k.setOrgnr(c[18].trim());

                    k.setEdilokasjon(c[19].trim());
                    k.setTelefon(c[20].trim());


                    k.setMobil(c[22].trim());

                    k.setTelefax(c[23].trim());

                    k.setBankkontonr(c[24].trim());

                    String kontakpersNavn = c[26].trim();
                    if (kontakpersNavn != null && !kontakpersNavn.isEmpty()) {
                        // Looks up the contact by name and customer id, doubling single quotes for
                        // the SQL literal, so a'b becomes 'a''b'. An existing contact is left
                        // unchanged.
                        kontaktpersObject kontp = EntityService.getFirst(kontaktpersObject.class, "navn='"+kontakpersNavn.replace("'", "''")+"' and kundeid="+kundeid);
                        if (kontp == null) {
                            System.out.println("Oppretter Kunde kontaktperson : "+kontakpersNavn);
                            kontp = new kontaktpersObject();
                            MalStore.setDefaultMalOnObject(kontp);
                            kontp.setNavn(kontakpersNavn);
                            // A new contact takes its phone from column 21 and shares the
                            // customer's e-mail from column 15.
                            kontp.setTelefon(c[21].trim());
                            kontp.setEmail(c[15].trim());

                            kontp.setKundeid(kundeid);
                            kontp.setMerknader("Autoopprettet DI CSV import");
                            // The contact is saved before the customer and linked only by the CSV
                            // id. A later failure on the same row can therefore leave the contact
                            // stored without its customer.
                            EntityService.save(kontp);


                        }

                    }

                    // BigDecimal needs a dot as the decimal separator: "1250.50" parses, while
                    // "1250,50" or an empty field throws and ends the import at this row.
                    k.setSaldo(new BigDecimal(c[31].trim()));
                    System.out.println("KUNDE: "+k.getKundeid()+"   "+ k.getNavn());
                    EntityService.save(k);
                    // Counted only after the save returns, so the count equals the rows actually
                    // saved.
                    i++;
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (Exception ie) {
                System.out.println("Error occured while closing the BufferedReader");
                ie.printStackTrace();
            }
        }
        return i;
    }
    
    // Imports suppliers from a ';'-separated DI export; stops at the first bad line and returns the count saved so far
    public int ImportLeverandorFromCSV(File file) throws Exception {
        BufferedReader br = null;
        int i = 0;
        try {

            br = new BufferedReader(new FileReader(file));

            String line = "";
            br.readLine();//Skip header

            while ((line = br.readLine()) != null) {


                String[] c = parseCSVLine(line);
                //regel minimumsmengde
                if (c.length > 0) {
                    // Uses the same row handling as the customer loop, with supplier entities.
                    // Rows here need at least 43 fields because column 42 is read later, after the
                    // contact may already be saved.
                    int levid = Integer.parseInt(c[0].trim());
                    String landkode = c[13].trim();
                    leverandorObject lev = EntityService.get(leverandorObject.class, levid);
                    if (lev == null) {
                        lev = new leverandorObject();
                        MalStore.setDefaultMalOnObject(lev);
                        lev.setLeverandorid(levid);                     
                    } else {
                        System.out.println("FInner kunde oppdatere.... :  " + lev.getNavn());
                    }
                    
                    lev.setNavn(c[1].trim());
                    lev.setPadresse1(c[3].trim());
                    lev.setPadresse2(c[4].trim());
                    lev.setPpostnrid(c[5].trim());
                    lev.setPpoststed(c[6].trim());
                    lev.setPland(c[7].trim());
                    lev.setPland_kode(landkode);
                    lev.setAdresse1(c[8].trim());
                    lev.setAdresse2(c[9].trim());
                    lev.setPostnrid(c[10].trim());
                    lev.setPoststed(c[11].trim());
                    lev.setLand(c[12].trim());
                    lev.setLand_kode(landkode);
                    lev.setValutaid(c[14].trim());
                    lev.setEmail(c[15].trim());
                    lev.setWebadresse(c[16].trim());
                    lev.setNotater(c[17].trim());
                    lev.setOrgnr(c[18].trim());
                    lev.setTelefon(c[20].trim());
                    lev.setMobil(c[22].trim());
                    lev.setTelefax(c[23].trim());

                    String kontakpersNavn = c[26].trim();
                    if (kontakpersNavn != null && !kontakpersNavn.isEmpty()) {

                        // The supplier id is written to the contact's kundeid and matched against
                        // it, and this filter qualifies navn with the kontaktpers table name.
                        kontaktpersObject kontp = EntityService.getFirst(kontaktpersObject.class, "kontaktpers.navn='"+kontakpersNavn.replace("'", "''")+"' and kundeid="+levid);
                        if (kontp == null) {
                            System.out.println("Oppretter Leverandør kontaktperson : "+kontakpersNavn);
                            kontp = new kontaktpersObject();
                            MalStore.setDefaultMalOnObject(kontp);
                            kontp.setNavn(kontakpersNavn);
                            kontp.setTelefon(c[21].trim());
                            kontp.setEmail(c[15].trim());
                            kontp.setKundeid(levid);
                            kontp.setMerknader("Autoopprettet DI CSV import");
                            EntityService.save(kontp);


                        }

                    }

                    lev.setSaldo(new BigDecimal(c[31].trim()));

                    // Column 42 holds the bank name and column 24 the account number. A bank
                    // account is created only when the name is non-empty and the number is not
                    // 0000.00.00000 (ignoring case and surrounding spaces), and only if this
                    // supplier has no account with that number yet.
                    String bankAvtaleNavn = c[42].trim();
                    String bankKontoNr = c[24].trim();
                    if (bankAvtaleNavn != null && !bankAvtaleNavn.isEmpty()&& !bankKontoNr.trim().equalsIgnoreCase("0000.00.00000")) {
                        bankkonto_leverandorObject bknr = EntityService.getFirst(bankkonto_leverandorObject.class, "bankkonto='"+bankKontoNr.replace("'", "''")+"' and leverandorid="+levid);
                        if (bknr == null) {
                           System.out.println("Oppretter Leverandør bankkonto : "+bankKontoNr);
                           bknr = new bankkonto_leverandorObject();
                           MalStore.setDefaultMalOnObject(bknr);
                           bknr.setLand_kode(landkode);
                           bknr.setBanknavn(bankAvtaleNavn);
                           bknr.setBankkonto(bankKontoNr);
                           bknr.setLeverandorid(levid);
                           bknr.setBeskrivelse("Autoopprettet DI CSV import");
                           // The bank account is saved before the supplier itself and linked to it
                           // through the CSV id.
                           EntityService.save(bknr);                       
                        }                      
                    }
                    System.out.println("LEV : "+lev.getLeverandorid()+"   "+ lev.getNavn());
                    EntityService.save(lev);
                    i++;
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (Exception ie) {
                System.out.println("Error occured while closing the BufferedReader");
                ie.printStackTrace();
            }
        }
        return i;
    }
    
    /**
     * Shows parseCSVLine stripping quotes: the quoted input prints 10000 after trim, while
     * trimming the raw string keeps both quotes and the inner spaces.
     */
    public static void main(String[] args) {
        
                String x = "\"   10000\"";
          System.err.println( parseCSVLine(x)[0].trim());      
          System.err.println( x.trim());      
        
    }

    // parse CSV ';' with support for ';' inside strings 
    public static String[] parseCSVLine(String line) {

        // Splits at a ';' only when an even number of double quotes follows it up to the end of
        // the line, that is, when the ';' lies outside a quoted field. For example, 1;"A;B";C
        // gives 1, A;B and C after quote removal.
        Pattern p = Pattern.compile(";(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))");
        String[] fields;
        // A negative limit keeps trailing empty fields, so a row ending in ";;" still yields one
        // element per column.
        fields = p.split(line, -1);
        for (int i = 0; i < fields.length; i++) {
            // Every double quote is removed, not only the enclosing pair, so doubled quotes inside
            // a field vanish too: "say ""hi""" becomes say hi.
            fields[i] = fields[i].replace("\"", "");
        }
        return fields;

    }
}
