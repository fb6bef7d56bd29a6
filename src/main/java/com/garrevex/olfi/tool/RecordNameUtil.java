/*
 * Looks up the display name of a record by its id, with one public getter per table (and some
 * overloads) that builds a query and hands it to one of two private getName helpers. Those helpers
 * run the query through jData, read the "navn" column of the first row, and close the jData in
 * every case. Where a table's name column has another name, the query aliases it to navn. Integer
 * ids are mostly appended to the SQL text and go through the one-argument helper, while String ids
 * are bound to ? placeholders through the varargs helper. The class also acts as a LogListener:
 * getKontoNavn fills a static map, and only loggedOff acts, by emptying that map.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.server.accounting.AccountingStatics;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecordNameUtil implements LogListener  {

    public static String getIndividEgenskapTypeNavn( int id ) {

        // The int is appended as text, so id 12 gives "...individegenskaptypeid= 12" and the query
        // runs with no parameters through getName(String).
        return getName( "SELECT navn FROM individegenskaptype where individegenskaptypeid= "+id );

    }

    public static String getSortimentGruppeNavn( int id ) {

        // The column is aliased to navn because both getName helpers read only that column.
        return getName( "SELECT sortimentgruppenavn as navn FROM sortimentgruppe where sortimentgruppeid= "+id );

    }

    public static String getSortimentAvtaleNavn( int id ) {

        return getName( "SELECT sortimentavtalenavn as navn FROM SORTIMENTAVTALE where sortimentavtaleid= "+id );

    }

    public static String getIndividAlarmRespStationNavn( int id ) {

        return getName( "SELECT navn FROM alarm_resp_station where alarm_resp_station_id = "+id );

    }

    public static String getIndividTypeNavn(int individtypeid) {

        return getName( "select navn from individtype where individtypeid = " + individtypeid );

    }

    public static String getIndividGruppeNavn(int id) {

        return getName( "select navn from individgruppe where individgruppeid = " + id );

    }

    public static String getBetalingsBetingelserNavn( int paymentTerm ) {

        return getName( "select navn from betalingsbet where BETALINGSBETID=" + paymentTerm );

    }

    public static String getProsjektTypeNavn(int prosjekttypeid) {

        return getName( "select navn from prosjekttype where prosjekttypeid=" + prosjekttypeid );

    }

    public static String getBudsjettnavn( int budgetId ) {

        return getName( "select navn from budsjett where budsjettid = " + budgetId );

    }

    /**
     * Uses the same steps as getName but returns "Ukjent" instead of "" both when no row matches
     * and when an SQLException is caught.
     */
    public static String getMomsKodeNavn( int vatType ) {

        jData sql = new jData();

        try {

            sql.queryPreparedStatment( "select navn from mvakode where mvakodeid = ?", vatType );

            // gotoFirst returning false means the result set is empty.
            if ( !sql.gotoFirst() ) {

                return "Ukjent";

            } else {

                return sql.getPropertyString( "navn" );

            }

        } catch ( SQLException ex ) {

            // The message is null, so all detail comes from the logged exception.
            Logger.getLogger( RecordNameUtil.class.getName() ).log( Level.SEVERE, null, ex );

            return "Ukjent";

        } finally {

            // Runs after the return value has been evaluated, on the success, empty and exception
            // paths alike.
            sql.close();

        }

    }

    /**
     * The id is a String bound to the placeholder; "Ukjent individ" is returned for a missing row
     * or an SQLException.
     */
    public static String getIndividNavn( String individid ) {

        jData sql = new jData();

        try {

            sql.queryPreparedStatment( "select navn from individ where individid = ?", individid );

            if ( !sql.gotoFirst() ) {

                return "Ukjent individ";

            } else {

                return sql.getPropertyString( "navn" );

            }

        } catch ( SQLException ex ) {

            Logger.getLogger( RecordNameUtil.class.getName() ).log( Level.SEVERE, null, ex );

            return "Ukjent individ";

        } finally {

            sql.close();

        }

    }

    // Account names cached per session; cleared on log off
    public static HashMap<Integer, String> kontonavn = new HashMap<>();


    /**
     * The first call for id 3000 queries konto and stores the result; later calls for 3000 return
     * the stored value without a query until the map is cleared.
     */
    public static String getKontoNavn( int id ) {

        if ( kontonavn.containsKey( id ) ) {

            return kontonavn.get( id );

        }

        String navn = getName( "SELECT navn FROM konto WHERE kontoid =" + id );

        // An empty result for an unknown id is stored too, so later calls return "" even if a
        // matching row is added later.
        kontonavn.put( id, navn );

        return navn;

    }

    public static String getOrdreTypeNavn(int id) {

        return getName( "SELECT navn FROM ordretype WHERE ordretypeid =" + id );

    }

    public static String getLonnsArtNavn( String lonnsartid ) {

        return getName( "SELECT navn FROM lonnsart WHERE lonnsartid = ?", lonnsartid );

    }

    public static String getAnleggsregisterGruppeName(int anleggsregistergruppeid) {

        return getName( "SELECT anleggsregistergruppenavn as navn FROM anleggsregistergruppe where anleggsregistergruppeid =" + anleggsregistergruppeid + "" );

    }

    public static String getAnleggsregisterName(String anleggsregisterid) {

        return getName( "SELECT navn  FROM anleggsregister where anleggsregisterid = ?", anleggsregisterid );

    }

    public static String getAvsnittName( String avsnittid, String prosjektid ) {

        // Arguments are passed as prosjektid then avsnittid to match the placeholder order, which
        // is the reverse of the method's parameter order.
        return getName( "SELECT navn  FROM avsnitt where prosjektid = ? and avsnittid = ?", prosjektid, avsnittid );

    }

    public static String getAktivitetName( String aktivitetid, String avsnittid, String prosjektid ) {

        // Here the argument order matches both the placeholders and the method's parameters.
        return getName( "SELECT navn  FROM aktivitet where aktivitetid = ? and  avsnittid = ? and prosjektid = ?", aktivitetid, avsnittid, prosjektid );

    }

    public static String getAbogruppeName( int abogruppeid ) {

        return getName( "SELECT navn FROM abogruppe where abogruppeid =" + abogruppeid + "" );

    }

    public static String getReportNavn( String reportid ) {

        return getName( "SELECT navn FROM rapporter WHERE rapporterid = ?", reportid );

    }

    public static String getNodeNavn( String uuid ) {

        return getName( "SELECT name as navn FROM rep_node WHERE node_id = ?", uuid );

    }

    /**
     * The String overload binds the id, while the int overload below appends it to the SQL. Both
     * read the same table.
     */
    public static String getBilagsArtNavn( String bilagsartId ) {
        return getName( "SELECT navn FROM bilagsart WHERE bilagsartid = ?", bilagsartId );
    }
    public static String getBilagsArtNavn( int bilagsartId ) {
       return getName( "SELECT navn FROM bilagsart WHERE bilagsartid =" + bilagsartId );
    }

    /** Name of a lumber zone (table trelast_sone), "" when there is no such zone. */
    public static String getSoneNavn( int soneId ) {
        // Unlike most int getters, the id is bound as a parameter, so an SQLException is logged
        // and also yields "".
        return getName( "SELECT navn FROM trelast_sone WHERE sone_id = ?", soneId );
    }

    public static String getFastprisavtaleNavn( int fastprisavtaleid ) {
        return getName( "SELECT navn FROM fastprisavtale WHERE fastprisavtaleid =" + fastprisavtaleid );
    }

    public static String getNaceNavn( String naceid ) {
        return getName( "SELECT tittel as navn FROM nace WHERE naceid = ?", naceid );
    }

    public static String getBetalingsMateNavn( String betalingsmateid ) {
        return getName( "SELECT navn FROM betalingsmate WHERE betalingsmateid = ?", betalingsmateid );
    }

    public static String getLagerNavn( String lagerid  ) {
       return getName( "SELECT navn FROM lager WHERE lagerid = ?", lagerid );
    }

     /**
      * Same table as the String overload, but the id is appended to the SQL text.
      */
     public static String getLagerNavn( int lagerid  ) {
       return getName( "SELECT navn FROM lager WHERE lagerid =" + lagerid );
    }

     public static String getLokasjonsNavn( String lokasjonsId  ) {
       return getName( "SELECT navn FROM lokasjon WHERE lokasjonid = ?", lokasjonsId );
    }

      public static String getLokasjonsNavn( int lokasjonsId  ) {
       return getName( "SELECT navn FROM lokasjon WHERE lokasjonid =" + lokasjonsId );
    }

    public static String getLeveringsBetNavn( String leveringsbetid  ) {
       return getName( "SELECT navn FROM leveringsbet WHERE leveringsbetid = ?", leveringsbetid );
    }

    public static String getLeveringsMateNavn( String leveringsmateid  ) {
    return getName( "SELECT navn FROM leveringsmate WHERE leveringsmateid = ?", leveringsmateid );
    }

    public static String getPrisAvtaleNavn( String prisavtaleid  ) {
        return getName( "SELECT navn FROM prisavtale where prisavtaleid = ?", prisavtaleid );
    }

    public static String getProsjektgruppeNavn( int prosjektgruppeid ) {
        return getName( "SELECT prosjektgruppenavn as navn FROM prosjektgruppe WHERE prosjektgruppeid =" + prosjektgruppeid + "" );
 }
   public static String getSelgerNavn( String selgerid ) {

        // The value from getUserDb is placed directly before "selger" with no separator added, so
        // any schema separator must be part of that value.
        return getName( "SELECT navn FROM " + loginUtil.getUserDb() + "selger WHERE selgerid = ?", selgerid );

    }

    public static String getAvdelingNavn( String avdelingId ) {
        return getName( "SELECT navn FROM avdeling WHERE avdelingid = ?", avdelingId );
    }


        public static String getIssuerName( int issuerid ) {
       // The match is on the eksternid column of firmakonto.
       return getName( "SELECT navn from firmakonto where eksternid=" + issuerid );
    }

   public static String getProsjektNavn( String prosjektid ) {

        return getName( "SELECT navn FROM prosjekt WHERE prosjektid = ?", prosjektid );

    }

    public static String getDimensjon1Navn( String dimensjon1id ) {

        return getName( "SELECT navn FROM dimensjon1 WHERE dimensjon1id = ?", dimensjon1id );

    }

   public static String getDimensjon2Navn( String dimensjon2id ) {

        return getName( "SELECT navn FROM dimensjon2 WHERE dimensjon2id = ?", dimensjon2id );

    }

   public static String getMerkenavn( int merkeid ) {

        return getName( "SELECT navn FROM merke WHERE merkeid =" + merkeid + "" );

   }

   public static String getVarekatalognavn( int katalogid ) {

     return getName( "SELECT navn FROM varekatalog WHERE varekatalogid =" + katalogid + "" );

   }


    public static String getVaretypenavn( int varetypeid ) {

     return getName( "SELECT navn FROM varetype WHERE varetypeid =" + varetypeid + "" );

   }


    public static String getKontokodenavn( String kontokodeid ) {
        return getName( "SELECT navn FROM kontokode WHERE kontokodeid = ?", kontokodeid );
   }


    public static String getSokegruppe1Navn( String sokegruppe1id ) {

        return getName( "SELECT navn FROM sokegruppe1 WHERE sokegruppe1id = ?", sokegruppe1id );

    }

   public static String getSokegruppe2Navn( String sokegruppe2id ) {

        return getName( "SELECT navn FROM sokegruppe2 WHERE sokegruppe2id = ?", sokegruppe2id );

    }


   public static String getLeverandorNavn( int leverandorid ) {

       return getName( "SELECT navn FROM leverandor WHERE leverandorid =" + leverandorid );

    }

    public static String getLeverandorNavn( String leverandorid ) {

        return getName( "SELECT navn FROM leverandor WHERE leverandorid = ?", leverandorid );

    }

    public static String getValutaNavn(String valutakode) {

        return getName( "SELECT navn FROM  valuta where valutaid = ?", valutakode );

    }

     public static String getVareNavn(String vareid) {

        return getName( "SELECT varenavn as navn from varer where vareid = ?", vareid );

    }

       public static String getVareSokeNavn(String vareid) {

        // Queries the same varer row as getVareNavn, but returns the sokenavn column aliased to
        // navn.
        return getName( "SELECT sokenavn as navn from varer where vareid = ?", vareid );

    }



     public static String getBlankettNavn( int blankettid ) {

        return getName( "SELECT navn FROM  blankett where blankettid =" + blankettid + "" );

    }

    public static String getKundenavn( String kundeid ) {

        return getName( "SELECT navn FROM kunde where kundeid = ?", kundeid );

    }


  public static String getKundegruppe1Navn( String gruppeid ) {

        return getName( "SELECT navn FROM  kundegruppe1 where kundegruppe1id = ?", gruppeid );

    }

  public static String getKundegruppe2Navn( String gruppeid ) {

        return getName( "SELECT navn FROM  kundegruppe2 where kundegruppe2id = ?", gruppeid );

    }

    public static String getPrisAvtaleNavn( int avtaleid ) {

      return  getName( "SELECT navn FROM prisavtale where prisavtaleid = "  + avtaleid );

    }
    public static String getPrisGruppeNavn( int gruppeid ) {

      return  getName( "SELECT navn FROM prisgruppe where prisgruppeid= " + gruppeid );

    }

   public static String getKundenavn( int kundeid ) {

        // The int is turned into its decimal text, for example 1042 to "1042", and looked up
        // through the parameterized String version.
        return getKundenavn( Integer.toString( kundeid ) );

   }

   public static String getLandNavn( String landid ) {

       return getName( "SELECT navn FROM land where landid = ?", landid );

   }

   public static String getPostSted( String postnr ) {
        return getName( "SELECT poststed as navn FROM postnr where postnrid = ?", postnr );
   }
   /**
    * The type is compared against the customer and supplier constants. Any other type returns the
    * initial "".
    */
   public static String getReskontroNavn( int type , int id ) {
     String navn = "";
     if( type == AccountingStatics.type_customer ) {
         // Customers go through the String-bound kunde query.
         navn = getKundenavn( id );
     }
     if( type == AccountingStatics.type_supplier ) {
         // Suppliers go through the int overload, which appends the id to the SQL.
         navn = getLeverandorNavn( id );
     }
     return navn;
   }

   public static String getVaregruppeNavn( String varegruppeId ) {
       return getName( "SELECT NAVN FROM varegruppe where VAREGRUPPEID = ?", varegruppeId );
   }

    // Runs the query with the given parameters and returns the "navn" column of the first row, or "" if there is none
    private static String getName(String sql, Object... params) {

        jData jdata = new jData();

        try {

            // The varargs array is passed as a whole, and its values are bound to the ?
            // placeholders in order.
            jdata.queryPreparedStatment( sql, params );

            if ( !jdata.gotoFirst() ) {

                return "";

            } else {

                return jdata.getPropertyString( "navn" );

            }

        } catch ( SQLException ex ) {

            // The exception is logged at SEVERE and "" is returned, so callers see the same value
            // as for a missing row.
            Logger.getLogger( RecordNameUtil.class.getName() ).log( Level.SEVERE, null, ex );

            return "";

        } finally {

            // Closing in finally releases the jData whether a name was found, no row matched or an
            // exception was caught.
            jdata.close();

        }

    }

    // Runs the query and returns the "navn" column of the first row, or "" if there is none
    private static String getName(String sql) {

        jData jdata = new jData();

        try {

            // This helper has no catch block, so anything thrown here reaches the caller after
            // finally has closed jdata.
            jdata.query( sql );

            if ( !jdata.gotoFirst() ) {

                return "";

            } else {

                return jdata.getPropertyString( "navn" );

            }

        } finally {

            jdata.close();

        }

    }

    /**
     * Login start, login and log-off start need no work here.
     */
    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

    }

    @Override
    public void loggedIn(LogEvent event) {

    }

    @Override
    public void logOffStarted(LogEvent event) {

    }

    @Override
    public void loggedOff(LogEvent event) {

        // The map is static, so clearing it affects every caller in the JVM, and the next
        // getKontoNavn call for each id queries again.
        kontonavn.clear();

    }

}
