/*
 * Handles invoicing of running projects. partialInvoiceProject sums the project's statistical-head
 * amounts as the cost and has ProjectInvoiceUtil create the invoice. It then stamps the chosen
 * goods lines, hour rows and account postings with the new invoice head id. The getXIkkeFakturert
 * methods load these candidates, and the setIkkeFaktureres methods instead flag items as settled
 * without an invoice (type 2 plus a date). The cost methods sum line and hour cost prices, split
 * by the invoiced flag, and escapeSql guards the project id where it goes into SQL text.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LopendeProsjektUtil {

	private static final String update2 = "UPDATE linje SET FAKTURERT=1, FAKTURERT_TYPE=1, FAKTURERT_HODEID=?  WHERE (LINJEID=?)";
	
	public static ReturnClass partialInvoiceProject(PartialInvoiceModel model) throws Exception{
		int hodeid = 0;

		//calculate cost
		stathodeObject[] statisticalHeads = ProjectUtil.getStattHodeForProject(model.getProject(), false);
		// d is the sum of getBelopeks over all statistical heads; for heads of 100 and 250 it
		// becomes 350 and goes in as the cost argument, after a zero argument.
		BigDecimal d = BigDecimal.ZERO;
		for (stathodeObject statistical : statisticalHeads) {
			d=d.add(statistical.getBelopeks());
		}
		
		ReturnClass doInvoiceProject = ProjectInvoiceUtil.doInvoiceProject(model.getProject(), model.getProjectHode(), model.getInvoiceMessage(), model.getInvoiceAmount(), BigDecimal.ZERO, d,model);				
		String error = doInvoiceProject.getError();
		// A non-empty error text from doInvoiceProject is rethrown as an Exception, so no line,
		// hour or posting is stamped and nothing is returned.
		if(error != null && error.length()>0){
			throw new Exception(error.toString());
		}

		hodeid = doInvoiceProject.getHode().getHodeid();
		// Lines, hours and postings are marked with the new invoice head after the error check,
		// so they are only marked when the invoice succeeded.
		setFakturertOnVarer(new ArrayList<>(model.getLinesToInvoice()), hodeid);
		setFakturertOnTimer(new ArrayList<>(model.getHoursToInvoice()), hodeid);
		setFakturertOnBilag(new ArrayList<>(model.getPostsToInvoice()), hodeid);

		return doInvoiceProject;
	}

	/**
	 * Returns every hour row for the project that is approved (godkjent=1) and not yet invoiced,
	 * read with useLimit(false).
	 */
	public static List<timerObject> getTimerIkkeFakturert(String prosjektid){
		DBService<timerObject> godkjente = new DBService<>(timerObject.class);
		godkjente.addPersistentWhere("prosjektid", prosjektid, "=");
		godkjente.addPersistentWhere("godkjent", "1", "=");
		godkjente.addPersistentWhere("fakturert", "0", "=");
		godkjente.useLimit(false);
		List<timerObject> t = godkjente.getAll(false).getLinjer();
		return t;
	}

	/**
	 * Goods lines are found through the project's head id, not the project id, and must be
	 * accepted, have prosjektres=0 and fakturert=0.
	 */
	public static List<linjeObject> getVarerIkkeFakturert(String prosjektid){
		int hodeidForProject = ProjectUtil.getHodeidForProject(prosjektid);
		DBService<linjeObject> godkjente = new DBService<>(linjeObject.class);
		godkjente.addPersistentWhere("hodeid", hodeidForProject, "=");
		godkjente.addPersistentWhere("accepted", "1", "=");
		godkjente.addPersistentWhere("prosjektres", "0", "=");
		godkjente.addPersistentWhere("fakturert", "0", "=");
		godkjente.useLimit(false);
		List<linjeObject> t = godkjente.getAll(false).getLinjer();
		return t;
	}

	/**
	 * Works in two steps: a raw query collects distinct customer-ledger ids (type 1) whose
	 * voucher, year, art and update number match project account postings not yet passed on; then
	 * each id is loaded and its matching account postings are summed.
	 */
	public static List<ReskontroInformation> getBilagIkkeFakturert(String prosjektid){
		List<Integer> reskoposterid = new ArrayList<>();
		jData d = new jData();
		try{
			String sql = "select distinct reskontroposter.RESKONTROPOSTERID as id  from  kontoposter, reskontroposter  where"+
					" kontoposter.BILAGSNR=reskontroposter.BILAGSNR and kontoposter.FORINGSAAR=reskontroposter.FORINGSAAR and  "+
					"kontoposter.ART=reskontroposter.ART  and reskontroposter.RESKONTROTYPE=1 and  kontoposter.VIDREFAKTURERT=0 and kontoposter.PROSJEKT='"+escapeSql(prosjektid)+"' AND kontoposter.OPPDATERINGSNR =reskontroposter.OPPDATERINGSNR";

			d.query(sql);
			// An empty result skips the loop, leaves the id list empty and makes the method return
			// an empty list.
			if(d.gotoFirst()){
				do{
					reskoposterid.add(d.getPropertyint("id"));
				}while(d.gotoNext());
			}
		}finally{
			d.close();
		}

		List<ReskontroInformation> t = new ArrayList<>();

		if(!reskoposterid.isEmpty()){

			DBService<reskontroposterObject> godkjente = new DBService<>(reskontroposterObject.class);
			for (Integer reskontroId : reskoposterid) {
				reskontroposterObject r =godkjente.getObjectbyId(reskontroId);

				// This second lookup matches voucher, year, art, project and vidrefakturert=0 but
				// not the update number used in the first query.
				DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
				s.addPersistentWhere("bilagsnr", r.getBilagsnr(), "=");
				s.addPersistentWhere("vidrefakturert", 0, "=");
				s.addPersistentWhere("foringsaar", r.getForingsaar(), "=");
				s.addPersistentWhere("art", r.getArt(), "=");
				s.addPersistentWhere("prosjekt", prosjektid, "=");
				List<kontoposterObject> result = s.getResult();
				// total is the sum of the matched postings' belop; postings of 200 and 50 give
				// 250, stored as the initial projectPaymentAmount.
				BigDecimal total = BigDecimal.ZERO;
				for (kontoposterObject kontopost : result) {
					total = total.add(kontopost.getBelop());
				}
				t.add( new ReskontroInformation(r, result,total));
			}

		}
		return t;
	}

	/*
	 * time for å oppdatere hvilke timer som skal være fakturert.
	 */
	public static void setFakturertOnTimer(List<timerObject> timer, int hodeid){
		// Every hour gets fakturert=true, type 1 and the invoice head id, then the whole list is
		// saved with one lagre call.
		for (timerObject timerPost : timer) {
			timerPost.setFakturert(true);
			timerPost.setFakturert_type(1);
			timerPost.setFakturert_hodeid(hodeid);
		}
		DBService<timerObject> s = new DBService<>(timerObject.class);
		s.lagre(timer);
	}

	public static void setFakturertOnVarer(List<linjeObject> linjer, int hodeid){
		System.out.println("Det er her det skjer.. " +linjer.size());
		// Builds a comma-separated id list: the first id is taken without a comma, so ids 5, 7, 9
		// give "5,7,9" for a single IN update.
		String id = null;
		for (linjeObject linje : linjer) {
			if(id==null){
				id = Integer.toString(linje.getLinjeid());
				continue;
			}
			id+=","+Integer.toString(linje.getLinjeid());
		}
		
		String update2 = "UPDATE linje SET FAKTURERT=1, FAKTURERT_TYPE=1, FAKTURERT_HODEID="+hodeid+"  WHERE (LINJEID in("+id+"))";
		jData d = new jData();
		try{
			d.queryUpdateInt(update2);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			d.close();
		}
	}

	public static void setFakturertOnBilag(List<ReskontroInformation> reskontroposter, int hodeid){
		DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
		// The account postings stamped here are the ones getBilagIkkeFakturert loaded into each
		// ReskontroInformation; each group is saved separately.
		for (ReskontroInformation reskontroInfo : reskontroposter) {
			List<kontoposterObject> accountingDetails = reskontroInfo.getAccountingDetails();
			for (kontoposterObject kontopost : accountingDetails) {
				kontopost.setVidrefakturert(true);
				kontopost.setVidrefakturert_hodeid(hodeid);
				
			}
			s.lagre(accountingDetails);
		}
	}

	/**
	 * Type 2 with a date marks hours as settled without an invoice; no invoice head id is set.
	 */
	public static void setIkkeFaktureresOnTimer(List<timerObject> timer,Date fakturadato){
		for (timerObject timerPost : timer) {
			timerPost.setFakturert(true);
			timerPost.setFakturert_dato(fakturadato);
			timerPost.setFakturert_type(2);
		}
		DBService<timerObject> s = new DBService<>(timerObject.class);
		s.lagre(timer);
	}

	public static void setIkkeFaktureresOnVarer(List<linjeObject> linjer, Date fakturadato){
		for (linjeObject linje : linjer) {
			linje.setFakturert(true);
			linje.setFakturert_dato(fakturadato);
			linje.setFakturert_type(2);
		}
		// The service is built for linjeObject, matching the rows in the list.
		DBService<linjeObject> s = new DBService<>(linjeObject.class);
		s.lagre(linjer);
	}

	public static void setIkkeFaktureresOnBilag(List<reskontroposterObject> reskontroposter, Date fakturadato,String prosjektid){
		for (reskontroposterObject reskontropost : reskontroposter) {
			setIkkeFaktureresOnBilag(reskontropost ,fakturadato,prosjektid);
		}
	}

	/**
	 * One UPDATE sets VIDREFAKTURERT=1 on the project's still-open account postings for this
	 * voucher, year and art; unlike setFakturertOnBilag no head id is stored.
	 */
	public static void setIkkeFaktureresOnBilag(reskontroposterObject reskontropost, Date fakturadato,String projectId){
		jData sql = new jData();
		try{
			sql.queryUpdateInt("update kontoposter set VIDREFAKTURERT = 1 where " +
					"kontoposter.BILAGSNR="+reskontropost.getBilagsnr()+" and "+
					"kontoposter.FORINGSAAR="+reskontropost.getForingsaar()+" and " +
					"kontoposter.ART="+reskontropost.getArt()+" and "+
					"kontoposter.VIDREFAKTURERT=0 and "+
					"kontoposter.PROSJEKT='"+escapeSql(projectId)+"'");
		}finally{
			sql.close();
		}
	}

	/**
	 * Adds goods-line cost and hour cost for rows with fakturert=0.
	 */
	public static BigDecimal getKostnaderIkkeFakturert(String prosjektid){
		BigDecimal kost = BigDecimal.ZERO;
		kost = kost.add(getVareKostnader(prosjektid, false));
		kost = kost.add(getTimeKostnader(prosjektid,false));
		return kost;
	}

	public static BigDecimal getKostnaderFakturert(String prosjektid){
		BigDecimal kost = BigDecimal.ZERO;
		kost = kost.add(getVareKostnader(prosjektid, true));
		kost = kost.add(getTimeKostnader(prosjektid,true));
		return kost;
	}

	public static BigDecimal getVareKostnader(String prosjektid,boolean fakturert){
		BigDecimal kost = BigDecimal.ZERO;
		jData d = new jData();
		try{
			int hodeidForProject = ProjectUtil.getHodeidForProject(prosjektid);
			int fakt = 0;
			if(fakturert)
				fakt = 1;
			// Sums antall*kostpris over accepted lines with PROSJEKTRES=1 on the project head;
			// lines of 3x40 and 2x10 give 140.
			d.query("select sum(antall*kostpris) as kost from linje where hodeid="+hodeidForProject+" and fakturert="+fakt+" and ACCEPTED=1 and PROSJEKTRES=1");
			if(d.gotoFirst()){
				kost =kost.add(d.getPropertyBigDecimalNotNull("kost"));
			}
		}finally{
			d.close();
		}
		return kost;
	}

	public static BigDecimal getTimeKostnader(String prosjektid,boolean fakturert){
		BigDecimal kost = BigDecimal.ZERO;
		jData d = new jData();
		try{
			int fakt = 0;
			if(fakturert)
				fakt = 1;
			// Each approved hour row's kostpris is summed as it is, with no quantity factor.
			d.query("SELECT sum(kostpris) as kost from timer where timer.PROSJEKTID='"+escapeSql(prosjektid)+"' and timer.GODKJENT=1 and timer.fakturert="+fakt);	
			if(d.gotoFirst()){
				kost =kost.add(d.getPropertyBigDecimalNotNull("kost"));
			}
		}finally{
			d.close();
		}
		return kost;
	}

	// escapes backslashes and quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSql(String value){
		if(value == null)
			return null;
		// Backslashes are doubled and single quotes doubled, so a\b'c becomes a\\b''c inside the
		// quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Holds one customer-ledger posting, the account postings matched to it and an amount that
	 * starts as their sum and can be replaced through setProjectPaymentAmount.
	 */
	public static class ReskontroInformation{
		private final reskontroposterObject reskontroObject;
		private final List<kontoposterObject> accountingDetails;
		private BigDecimal projectPaymentAmount = BigDecimal.ZERO;//hvis ikke fra oss.
		private BigDecimal projectPaaslagFaktor = BigDecimal.ZERO; //kan settes til 0 om du vil. men må settes til kalkulert verdi.
		/**
		 * Has no initial value, so it stays null until setProjectPaymentAmountOrginal is called.
		 */
		private BigDecimal projectPaymentAmountOrginal;//orginal verdi.

		public ReskontroInformation(reskontroposterObject reskontroObject, List<kontoposterObject> accountingDetails,BigDecimal projectPaymentAmount) {
			this.reskontroObject = reskontroObject;
			this.accountingDetails = accountingDetails;
			this.projectPaymentAmount = projectPaymentAmount;
		}
		public List<kontoposterObject> getAccountingDetails() {
			return accountingDetails;
		}
		public BigDecimal getProjectPaymentAmount() {
			return projectPaymentAmount;
		}
		public void setProjectPaymentAmount(BigDecimal pAmount){
			System.out.println("1 . "+getProjectPaymentAmount() + "    2 :  "+pAmount);
			projectPaymentAmount = pAmount;
		}
		public reskontroposterObject getReskontroObject() {
			return reskontroObject;
		}
		public BigDecimal getProjectPaaslagFaktor() {
			return projectPaaslagFaktor;
		}
		public void setProjectPaaslagFaktor(BigDecimal projectPaaslagFaktor) {
			this.projectPaaslagFaktor = projectPaaslagFaktor;
		}
		public BigDecimal getProjectPaymentAmountOrginal() {
			return projectPaymentAmountOrginal;
		}
		public void setProjectPaymentAmountOrginal(BigDecimal projectPaymentAmountOrginal) {
			this.projectPaymentAmountOrginal = projectPaymentAmountOrginal;
		}
	} 
}
