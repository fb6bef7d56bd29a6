/*
 * Builds factoring export text for a batch of factoring journal rows, or for the customers in one
 * journal. getBufferForBuntNr reads the factoring company id from the firm settings and picks one
 * format builder. Most builders hand an XML template name and an SQL query to a StringExporter
 * that writes into a shared StringBuffer. The queries join factoringjournal to stathode and
 * statlinje, and most group by stathodeid. Small helper queries supply the batch type, currency
 * and sums. The setBuntNr overloads stamp unbatched, unprinted journal rows with a new batch
 * number, which the batch-number exports then filter on.
 */
package com.garrevex.olfi.modules.regnskap.factoring;

import com.garrevex.core.Workbench;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.export.file.StringExporter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FactoringExportFile {
	/**
	 * The type 4 builder receives journalid instead of buntnr, so only that format selects rows by
	 * journal. Any id without a branch, such as 8, returns null, so callers must allow a null
	 * result.
	 */
	public static String getBufferForBuntNr(int buntnr, int journalid){
		int type = Workbench.getFirma().getFactoringselskapid();
		if(type == 0){
			return getBufferForBuntNrKLink(buntnr);
		}else if(type == 1){
			return getBufferForBuntNrPredator(buntnr);
		}else if(type == 2){
			return getBufferForBuntNrSG(buntnr);
		}else if(type == 3){
			return getBufferForBuntNrHokas(buntnr);
		}else if(type == 4){
			return getBufferForBuntNrDnb(journalid);
		}else if(type == 5){
			return getBufferVVSFinans(buntnr);
		}else if(type == 6){
			return getBufferForGlitnir(buntnr);
		}else if(type == 7){
			return getBufferGothia(buntnr);
		}else if(type == 9){
			return getDnbXml(buntnr);
		}
		return null;
	}
	
	public static String getBufferForBuntNrPredator(int buntnr){
		// Any exception is only printed, so the caller gets whatever the exporter wrote before the
		// failure, possibly an empty string.
		StringBuffer b = new StringBuffer();
		SimpleDateFormat db = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		int klientnr = Workbench.getFirma().getFactklientnr();
		try {
			StringExporter fe = new StringExporter(b, "factoringPredator.xml");
			// Grouping by stathodeid gives one output row per invoice head, and
			// sum(statlinje.belopinkmva) totals its lines including VAT. For example, lines of
			// 100.00 and 25.50 give 12550. The sign is kept, so a negative total stays negative
			// here.
			String sql = 
					" SELECT stathode.factoringknr as debitorresknr, stathode.fakturanr as fakturanr ," +
					"stathode.vaaresref as referansenr,  stathode.annenref1 as referansenr2, \"\" as navn1," +
					"stathode.navn as navn2, stathode.adresse1 as adresse1,  stathode.adresse2 as adresse2, " +
					"stathode.postnrid as postnr, stathode.poststed as sted, stathode.adresse1 as adresse1,  \"\" as fnr, \"\" as tlfpriv," +
					" stathode.telefon as tlfarb,stathode.fakturadato,stathode.forfallsdato, 0 as renteprosent," +
					" ROUND((sum(statlinje.belopinkmva)*100) ,0)as fakturabelop, \"\" as tekst, \"\" as motpost ," +
					" \"\"as selger, stathode.kundensref as kontaktperson, stathode.kidreferanse as kundenskid, \"\" as kreditornr, \"\" as gebyr"+
					" FROM factoringjournal, statlinje, stathode  where factoringjournal.buntnr="+buntnr+" and  factoringjournal.stathodeid = statlinje.stathodeid  and "+
					" factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr group by factoringjournal.stathodeid "+
					"";

			
			// The query is set before doExport, which runs it against the template and appends the
			// result to b.
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
			System.err.println("Finner ikke xml fil?" + e);
		}
	return b.toString();
	}
	
	/**
	 * These formats are built wholly by other classes, and the batch number is passed on
	 * unchanged.
	 */
	public static String getBufferVVSFinans(int buntnr){
		return FactoringService.getVvsFinansOrders(buntnr);
	}
	public static String getBufferGothia(int buntnr){
		return Gothia.getGothiaBuffer(buntnr);
	}
	public static String getDnbXml(int buntnr){
		return DnbXml.getDnbXmlBuffer(buntnr);
	}
	
	/**
	 * Same grouping as the Predator export, but the sign goes into its own column: '0' for a
	 * non-negative amount and '-' for a negative one. The amount itself is written as an absolute
	 * value in øre. The sign is taken from the summed amount of the group.
	 */
	public static String getBufferForBuntNrHokas(int buntnr){
		StringBuffer b = new StringBuffer();

		try {
			StringExporter fe = new StringExporter(b, "factoringHoekas.xml");
			String sql = 
					" SELECT stathode.factoringknr as kundenummer, stathode.fakturanr as fakturanummer ," +
					"  stathode.vaaresref as referansenr,  stathode.navn as navn, stathode.adresse1 as adresse1," +
					"    stathode.adresse2 as adresse2, stathode.postnrid as postnr, stathode.poststed as poststed," +
					"   stathode.adresse1 as adresse1,  \"\" as orgnr,\"\" as tlfpriv, stathode.telefon as tlfarb," +
					"  stathode.fakturadato,stathode.forfallsdato, 0 as renteprosent," +
					"  IF(sum(statlinje.belopinkmva) >= 0, '0', '-') as types, " +
					" ABS(ROUND((sum(statlinje.belopinkmva)*100) ,0))as fakturabelop, \"\" as tekst, \"\" as motpost " +
					"  , \"\" as selger, stathode.kundensref as kontaktperson, stathode.kidreferanse as kundenskid "+
					"  FROM factoringjournal, statlinje, stathode  where factoringjournal.buntnr="+buntnr+" "+
					" and  factoringjournal.stathodeid = statlinje.stathodeid   "+
					" and  factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr " +
					"group by factoringjournal.stathodeid" +
					"";

			
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
			System.err.println("Finner ikke xml fil?" + e);
		}
	return b.toString();
	}
	
	/**
	 * Two templates cover the two batch kinds: invoices get transaksjonskode 1 and credit notes 9.
	 * The amount comes from stathode.fakturabelop, not from summed lines, so statlinje serves only
	 * as a join that needs at least one line with the same journalnr.
	 */
	public static String getBufferForBuntNrSG(int buntnr){
		StringBuffer b = new StringBuffer();

		int klientnr = Workbench.getFirma().getFactklientnr();
		// The whole batch is treated as one kind, taken from the first distinct kreditnota value,
		// so setBuntNr(valutaid, kreditnota) is what keeps batches of a single kind.
		String bunttype = getBuntType(buntnr);

		try {
			if(bunttype.equalsIgnoreCase("1")){ //faktura
				StringExporter fe = new StringExporter(b, "factoringSGFaktura.xml");
				// valutabelop divides the amount by VFAKTOR before scaling. For example, 1000.00
				// with VFAKTOR 10 gives 10000.
				String sql = " SELECT 1 as transaksjonskode, "+klientnr+" as klientnr, stathode.factoringknr  as kundenr, stathode.fakturanr as fakturanr,"+
						" stathode.fakturadato,stathode.forfallsdato, ROUND(((stathode.fakturabelop)*100) ,0)as belop, 0 as rabattbetingelse,"+
						" \"\" as ikkeibruk, \"\" as fritekst, stathode.selgerid as selgernr, stathode.prosjektid as prosjektnr, "+
						" stathode.VALUTAID AS valutakode, ROUND((( stathode.fakturabelop /stathode.VFAKTOR)* 100 ), 0 ) AS valutabelop"+
						" , \"\" as ikkeibruk2 "+
						"FROM factoringjournal, statlinje, stathode  where factoringjournal.buntnr="+buntnr+" and  "+
						"   factoringjournal.fakturanr = stathode.fakturanr and  factoringjournal.stathodeid = stathode.stathodeid "+
						" and stathode.stathodeid = statlinje.stathodeid and  stathode.journalnr =statlinje.journalnr   group by factoringjournal.stathodeid  " +
						"";

				fe.setSql(sql);
				fe.doExport();
			}else{//kreditnota
				StringExporter fe = new StringExporter(b, "factoringSGKreditnota.xml");
				// belop is made absolute, but valutabelop is not, so a negative head amount keeps
				// its sign in the currency column.
				String sql = " SELECT 9 as transaksjonskode, "+klientnr+" as klientnr, stathode.factoringknr  as kundenr, "+
						" stathode.fakturanr as kreditnotanr ,stathode.fakturadato as kreditnotadato ," +
						" stathode.forfallsdato, ABS(ROUND(((stathode.fakturabelop)*100) ,0))as belop, 0 as reftilfaktura,"+
						" \"\" as ikkeibruk, \"\" as fritekst, stathode.selgerid as selgernr, stathode.prosjektid as prosjektnr, "+
						" stathode.VALUTAID AS valutakode, ROUND((( stathode.fakturabelop /stathode.VFAKTOR)* 100 ), 0 ) AS valutabelop, \"\" as ikkeibruk2"+
						" FROM factoringjournal, statlinje, stathode  where factoringjournal.buntnr="+buntnr+" and  " +
						"" + 
						" factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr " +
						" and  stathode.stathodeid = statlinje.stathodeid and  stathode.journalnr =statlinje.journalnr  "+
						"group by factoringjournal.stathodeid  " +
						"";

				fe.setSql(sql);
				fe.doExport();
			}
		
		} catch (Exception e) {
			System.err.println(e);
		}
	return b.toString();
	}
	

	/**
	 * Appends a header record and then one line record per invoice head to the same buffer. The
	 * header's SELECT DISTINCT collapses to one row only when every journal row in the batch has
	 * the same valutaid.
	 */
	public static String getBufferForBuntNrKLink(int buntnr){
		StringBuffer b = new StringBuffer();
		SimpleDateFormat db = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		// Today's date, not the stored buntdato, is written as the batch date.
		String dato = db.format(d);
		int klientnr = Workbench.getFirma().getFactklientnr();
		String avdnr = Workbench.getFirma().getFactavdnr();
		String ktype = "01";


		int valuta = getBuntValuta(buntnr);
		String bunttype = getBuntType(buntnr);
		if(valuta!=1){// som standamr
			ktype = "01";
		}


		try {
			StringExporter fe = new StringExporter(b, "factoringNordeaHode.xml");
			String sql = 
					"SELECT distinct \"1\" as art,  buntnr, \""+klientnr+"\" as klientnr, \""+avdnr+"\" as DEBITORSFCINR, \"D\" as kontraktstype, "+
							"\""+ktype+"\" as klientvaluta, valutaid as buntvaluta, buntnr as ntrnr, \""+bunttype+"\" as BUNTTYPE, \""+dato+"\" as buntdato, \"" +
							getBuntsum(buntnr) +"\" as buntsum, \"\" as filler "+
							" FROM factoringjournal where buntnr = "+buntnr+"";  
						
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
			System.err.println("Finner ikke xml fil?" + e);
		}

		// For a credit-note batch the SQL factor becomes -100, which flips each amount's sign. For
		// example, 250.00 gives -25000 and -250.00 gives 25000.
		String minus = "";
		if(bunttype.equalsIgnoreCase("2")){
			minus = "-";
		}
	
		// The exception here is dropped without output, so a failure leaves a result holding only
		// the header.
		try {
			StringExporter fe = new StringExporter(b, "factoringNordealinje.xml");
			String sql = 
					"SELECT \"2\" as art, factoringjournal.buntnr,stathode.factoringknr as debitornr,stathode.fakturanr,stathode.fakturadato,stathode.forfallsdato, ROUND(((stathode.fakturabelop)*"+minus+"100) ,0)as fakturabelop, \"\" as filler " +
							"FROM factoringjournal, statlinje, stathode  where factoringjournal.buntnr="+buntnr+" and  factoringjournal.stathodeid = statlinje.stathodeid  and "+
							"factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr " +
							"group by factoringjournal.stathodeid ";  
						
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
		}
	return b.toString();
	}
	
	/**
	 * The parameter holds a journal id, and 0 selects every unprinted row. The header carries
	 * separate invoice and credit-note sums, while each line record carries its sign only in its
	 * transaction type.
	 */
	public static String getBufferForBuntNrDnb(int buntnr){
		StringBuffer b = new StringBuffer();
		SimpleDateFormat db = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		String dato = db.format(d);
		int klientnr = Workbench.getFirma().getFactklientnr();
		String avdnr = Workbench.getFirma().getFactavdnr();
		String ktype = "NOK";
		int valuta = getBuntValuta(buntnr);
		String bunttype = getBuntType(buntnr);

		if(valuta!=1){// som standamr
			ktype = "01";
		}
		// The header and line queries share this clause, so both describe the same set of rows.
		String where = "where factoringjournal.journalid = "+buntnr;
		if(buntnr==0){
			where = "where factoringjournal.utskrevet = "+buntnr;
		}

		try {
			StringExporter fe = new StringExporter(b, "factoringDnbHode.xml");
			String sql = 
					"SELECT distinct \"N54\" as transtype, \"00\" as transkode,  \""+klientnr+"\" as klientnr, \""+avdnr+"\" as DEBITORSFCINR, \"D\" as kontraktstype, "+
							"\""+ktype+"\" as valuta,  journalid as buntnr, \""+bunttype+"\" as BUNTTYPE, \""+dato+"\" as buntdato, \"" +
							getBuntsumDnb(buntnr,0) +"\" as buntsum, \"" +
							getBuntsumDnb(buntnr,1) +"\" as buntsumk," +
							"\"\" as filler "+
							" FROM factoringjournal "+where+""; 
				
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
			System.err.println("Finner ikke xml fil?" + e);
		}

		try {
			StringExporter fe = new StringExporter(b, "factoringDnblinje.xml");
			// A kreditnota of 1 picks the credit transaction type, and ABS drops the sign from the
			// amount. For example, lines summing to -125.50 give 12550 under the credit code.
			String sql = 
					"SELECT   (case when(kreditnota=1) then 'N56' else 'N55' end) as transtype, \"00\" as transkode, factoringjournal.buntnr,stathode.factoringknr as debitornr,\""+klientnr+"\" as klientnr,"+
					"stathode.fakturanr,stathode.fakturadato,stathode.forfallsdato,\""+dato+"\" as buntdato,journalid as buntnr, " +
					"\""+ktype+"\" as valuta,   "+
					"ABS(ROUND((sum(statlinje.belopinkmva)*"+"100) ,0))as fakturabelop, stathode.betalingsbetid as betbet,\"\" as filler " +
							"FROM factoringjournal, statlinje, stathode "+where+" and  factoringjournal.stathodeid = statlinje.stathodeid  and stathode.journalnr=statlinje.journalnr and "+
							"factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr " +
							"group by factoringjournal.stathodeid ";  

			
			fe.setSql(sql);
			fe.doExport();
		
		} catch (Exception e) {
		}
	return b.toString();
	}
	
	// Summerer fakturabeløpene i bunten, i øre og uten fortegn
	private static BigDecimal getBuntsum(int buntid){
		BigDecimal sum = BigDecimal.ZERO;
		jData data = new jData();
		try{
			data.query("SELECT sum((stathode.fakturabelop)) as sum  FROM factoringjournal, stathode"+
						" where  factoringjournal.buntnr = " +buntid+
						"  and factoringjournal.stathodeid = stathode.stathodeid group by factoringjournal.buntnr");
			if(data.gotoFirst()){
				sum = data.getPropertyBigDecimalNotNull("sum");
			}
		}finally{
			data.close();
		}
		// The sum is rounded to two decimals before scaling. For example, -1234.565 becomes
		// -1234.57, then -123457, and is returned as 123457.
		sum = sum.setScale(2, BigDecimal.ROUND_HALF_UP);
		sum = sum.multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_HALF_UP);
		if(sum.compareTo(BigDecimal.ZERO)==-1){
			sum = sum.negate();
		}
		return sum; 
	}
	/**
	 * type 0 sums invoices and type 1 sums credit notes. buntid 0 selects unprinted rows, the same
	 * as the DNB export filter. The sum covers every matching row, across all bunts.
	 */
	private static BigDecimal getBuntsumDnb(int buntid, int type){
		// This sums statlinje line amounts including VAT, not head amounts, and has no GROUP BY,
		// so the query returns one row even when nothing matches.
		BigDecimal b = BigDecimal.ZERO;
		String felt = "journalid";
		if(buntid==0){
			// The chosen column name is concatenated into the WHERE clause, so the value 0
			// compares against utskrevet instead of journalid.
			felt = "utskrevet";
		}
		jData data = new jData();
		try{
			data.query("SELECT sum(statlinje.belopinkmva) as sum  FROM factoringjournal, statlinje"+
					" where  factoringjournal."+felt+" = " +buntid+
					" and factoringjournal.kreditnota = "+type+" and factoringjournal.stathodeid = statlinje.stathodeid");
			if(data.gotoFirst()){
				b = data.getPropertyBigDecimalNotNull("sum");
			}
		}finally{
			data.close();
		}
		// The scaling and sign handling match getBuntsum. For example, a credit-note total of
		// -80.005 gives 8001.
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		b = b.multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_HALF_UP);
		if(b.compareTo(BigDecimal.ZERO)==-1){
			b = b.negate();
		}
		return b;
		
	}

	/**
	 * Returns "2" only when the first distinct kreditnota value is 1, and otherwise "1", including
	 * when the batch has no rows.
	 */
	private static String getBuntType(int buntid){
		String type = "1";
		jData data = new jData();
		try{
			data.query("SELECT distinct kreditnota FROM factoringjournal where buntnr="+buntid);
			if(data.gotoFirst()){
				int kreditnota = data.getPropertyint("kreditnota");
				if(kreditnota==1){
					type="2";
				}
			}
		}finally{
			data.close();
		}

		return type;
	} 
	/**
	 * Returns the first distinct valutaid in the batch, or 1 when the batch has no rows.
	 */
	private static int getBuntValuta(int buntid){
		int type = 1;
		jData data = new jData();
		try{
			data.query("SELECT distinct valutaid FROM factoringjournal where buntnr="+buntid);
			if(data.gotoFirst()){
				int valutaid = data.getPropertyint("valutaid");
				type=valutaid;
			}
		}finally{
			data.close();
		}

		return type;
	} 
	

	public static void setBuntNr(int valutaid, int kreditnota){
		// A new id is taken even when no row matches, so some batch numbers never receive rows.
		int buntnr = IDBroker.getInstance().getNextFactoringBuntID();
		jData data = new jData();
		try{
			// Only rows with buntnr 0 and utskrevet 0 are touched, so rows already in a batch keep
			// their number. Splitting by currency and credit flag lets the single values read by
			// getBuntType and getBuntValuta stand for the whole batch, and the database's current
			// date becomes buntdato.
			data.queryUpdateInt("UPDATE factoringjournal SET buntnr="+buntnr+", buntdato=Date(NOW()) where utskrevet = 0 and buntnr=0 and valutaid ="+valutaid+" and kreditnota ="+kreditnota+"");
		}finally{
			data.close();
		}
	}
	public static void setBuntNr(){
		int buntnr = IDBroker.getInstance().getNextFactoringBuntID();
		jData data = new jData();
		try{
			// Puts every pending row into one batch whatever its currency or kind, so the type and
			// currency helpers then report only the first value they find.
			data.queryUpdateInt("UPDATE factoringjournal SET buntnr="+buntnr+", buntdato=Date(NOW()) where utskrevet = 0 and buntnr=0");
		}finally{
			data.close();
		}
	}
	/**
	 * Selects customers by journalid, not by batch number, and has no DISTINCT or grouping. A
	 * customer with several journal rows therefore appears once per row. Type 6 takes the address
	 * from the customer record, while the other template takes it from the invoice head.
	 */
	public static String getKundeFil(int journalnr){
		StringBuffer b = new StringBuffer();
		try{
			if(Workbench.getFirma().getFactoringselskapid()==6){  // Glitnir
				StringExporter fe = new StringExporter(b, "GlitnirKunder.xml");
				String sql = " SELECT  'F' as postkode,'" + Workbench.getFirma().getFactklientnr() + "' as klientnr, stathode.kundeid as kundenr, kunde.navn as kundenavn, " +
						" '' as alfanavn,kunde.adresse1 as adresse1, kunde.adresse2 as adresse2, kunde.postnrid as postnr, " +
						" kunde.poststed as poststed, kunde.LANDID as landkode,'' as bankgiro,kunde.telefon as telefon, kunde.telefax as fax, " +
						" '' as epost, stathode.kundensref as kontaktperson, kunde.ORGNR as orgnr, '' as nkvat, 'F' as type, '' as filler " +
						" FROM factoringjournal, stathode, kunde  where stathode.stathodeid = factoringjournal.stathodeid and " +
						"  factoringjournal.fakturanr = stathode.fakturanr and stathode.kundeid=kunde.kundeid and factoringjournal.journalid="
						+ journalnr;
				fe.setSql(sql);
				fe.doExport();
			}else{
				StringExporter fe = new StringExporter(b, "factoringSGKunder.xml");
				// An empty or null landid becomes 'NO', and a missing LAND_NUMMER becomes 578. The
				// number is left-padded to three digits, so 46 becomes "046".
				String sql = " SELECT  'K' as transaksjonskode,  '9409 ' as versjonsnr, '"+ Workbench.getFirma().getFactklientnr() + "' as klientnr," + 
						" stathode.kundeid as kundenr," +
						" kunde.orgnr as orgnr," +
						" kunde.navn as firmanavn," +
						" '' as fornavn," +
						" stathode.adresse1 as adresse," + 
						" stathode.postnrid as postnr," +
						" stathode.poststed as poststed," +
						" stathode.kundensref as kontaktpers," +
						" kunde.telefon as telefon," +
						" '' as land," +
						" IF( kunde.landid IS NULL or kunde.landid='', 'NO', kunde.landid ) as landkode," +
						" LPAD(IFNULL(land.LAND_NUMMER, 578),3,'0') as landkonenum," +
						" 0 as bankgironr," +
						" 0 as distrikt," +
						" '' as navn2," +
						" stathode.VALUTAID as valutakode" +
						" FROM factoringjournal, stathode, kunde LEFT OUTER JOIN land ON ( land.landid = kunde.landid )  " +
						" where stathode.stathodeid = factoringjournal.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr and stathode.kundeid=kunde.kundeid and factoringjournal.journalid="
						+ journalnr;
				fe.setSql(sql);
				fe.doExport();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return b.toString();
	}

	/**
	 * bilagskode is 22 when FAKTURATYPE is 'K' and 21 otherwise, and the amount is absolute, so
	 * the document kind carries the sign. buntdato comes from the journal row, as stamped by
	 * setBuntNr.
	 */
	public static String getBufferForGlitnir(int buntnr) {
		StringBuffer b = new StringBuffer();
		int klientnr = Workbench.getFirma().getFactklientnr();
		Workbench.getFirma().getFactavdnr();

		try {
			StringExporter fe = new StringExporter(b, "GlitnirFactoring.xml");
			String sql = "SELECT '" + klientnr + "' as klientnr, "+
					"stathode.KUNDEID as kundenr," +
					"stathode.fakturanr as fakturanr ,  "+
					"stathode.fakturadato," +
					"stathode.forfallsdato," +
					"'00' as avdeling," +
					"'" + buntnr + "' as buntnr," +
					"factoringjournal.buntdato as buntdato," +
					"IF(stathode.FAKTURATYPE ='K', '22', '21' ) AS bilagskode," +
					"ABS(ROUND((sum(statlinje.belopinkmva)*100) ,0))as fakturabelop, "+
					"stathode.kidreferanse as kid," +
					"stathode.MOTPOSTREGNSKAP as refnr," +
					"'0' as rabprosent," +
					"'0' as rabattforfall," +
					"kunde.LANDID as landkode," +
					"stathode.VALUTAID as valutakode " +
					"FROM factoringjournal, statlinje, stathode, kunde " +
					"where  factoringjournal.buntnr="+buntnr+" and factoringjournal.stathodeid = statlinje.stathodeid    and  "+
					"factoringjournal.stathodeid = stathode.stathodeid and  factoringjournal.fakturanr = stathode.fakturanr " +
					"and stathode.KUNDEID=kunde.KUNDEID " +
					"group by factoringjournal.stathodeid" +
			        "";

			fe.setSql(sql);
			fe.doExport();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return b.toString();
	}

}
