/*
 * Turns the partner transactions fetched with the configured token into LocalTrans rows for
 * display. Rows are grouped by organisation number and matched against the local customer, that
 * customer's first qualifying project, and the item list from PartnerVareSyncFactory. Each row
 * gets a computed sales price and sum, and is marked garrevex only when customer, item and project
 * all matched. Transactions that already exist as order lines are left out of the result, and
 * their line ids are reported back to the partner service as read. The static byraa flag is
 * rewritten on every getTransactions call and chooses which pricing rule applies.
 */
package com.garrevex.olfi.services.tokens;

import com.jgoodies.binding.beans.Model;
import com.garrevex.client.PartnerClient;
import com.garrevex.client.partner.Transaksjon;
import com.garrevex.client.partner.Transaksjoner;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.services.tokens.gui.model.LocalProsjekt;
import com.garrevex.olfi.services.tokens.gui.model.LocalTrans;
import com.garrevex.olfi.services.tokens.gui.model.LocalVare;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class PartnerTransSyncFactory {

	/**
	 * Shared static state: each getTransactions call sets it to true when the token is not a
	 * partner's, and later code in the same call reads it to pick the pricing branch.
	 */
	public static boolean byraa=true;
	
	public static List<LocalTrans> getTransactions() throws MalformedURLException, Exception {
		// Line ids of transactions already imported; they are sent back as read after the loop.
		List<Integer> read=new ArrayList<>();
		List<LocalTrans> tr = new ArrayList<LocalTrans>();
		PartnerClient p = UpdateManager.INSTANCE.getPartnersync();
		Transaksjoner transactions = p.getTransactions(TokensOptionsPage.getToken());
		byraa=!p.isPartner(TokensOptionsPage.getToken());
		List<Transaksjon> transaksjoner = transactions.getTransaksjoner();
		// Distinct org numbers in first-seen order, so output rows come grouped by org number
		// rather than in server order.
		List<String> orgnr=new ArrayList<>();
		List<LocalProsjekt> projects = PartnerProjectSyncFactory.getProjects();
		List<LocalVare> varer = PartnerVareSyncFactory.getVarer();
		
		for (Transaksjon t : transaksjoner) {
			String orgnbr = t.getOrgnbr();
			if(!orgnr.contains(orgnbr)){
				orgnr.add(orgnbr);
			}
		}
		for (String orgnrItem : orgnr) {
			boolean prosjekt;
			boolean kunde = false;
			boolean vare;
			// A result of 0 means no local customer, so kunde stays false and kundenavn stays
			// empty for every transaction of this org number.
			int customerIdByOrgnr = KundeUtils.getCustomerIdByOrgnr(orgnrItem);
			String kundenavn = "";
			if (customerIdByOrgnr != 0){
				kundenavn = RecordNameUtil.getKundenavn(customerIdByOrgnr);
				kunde = true;
			}
			for (Transaksjon transaksjon : transaksjoner) {
				// Project and item matches are reset per transaction, while the customer match
				// holds for the whole org number.
				prosjekt = false;
				vare = false;
				if (transaksjon.getOrgnbr().equalsIgnoreCase(orgnrItem)) {
					LocalTrans lt = new LocalTrans();
					lt.setAntall(transaksjon.getAntall());
					// A missing quantity becomes zero so the agreement-price multiplication below
					// has a value.
					if(lt.getAntall()==null){
						lt.setAntall(BigDecimal.ZERO);;
					}
					lt.setDato(transaksjon.getDato().toGregorianCalendar().getTime());
					lt.setKlientrgnr(transaksjon.getKlientorgnr());
					lt.setKlientnavn(transaksjon.getKlientnavn());
					lt.setKostpris(transaksjon.getEnhetspris());
					lt.setKostrabatt(transaksjon.getRabattprosent());
					lt.setSumkost(transaksjon.getBelop());
					lt.setLevvareid(transaksjon.getVareid());
					lt.setLevvarenavn(transaksjon.getVarenavn());
					if(!kunde) {
						lt.setGarrevex(false);
						lt.setKundenavn(kundenavn);
						lt.setOrgnr(orgnrItem);
					}else{
						lt.setOrgnr(orgnrItem);
						lt.setKundeid(customerIdByOrgnr);
						lt.setKundenavn(kundenavn);
						// The first project owned by this customer with isGarrevex set is used;
						// the choice does not depend on the transaction itself.
						for (LocalProsjekt localProsjekt : projects) {
							int kundeid = localProsjekt.getKundeid();
							if(kundeid==customerIdByOrgnr && localProsjekt.isGarrevex()){
								lt.setProsjektid(localProsjekt.getProsjektid());
								lt.setProsjektnavn(localProsjekt.getProsjektnavn());
								prosjekt=true;
								break;
							}
						}
					}
					
					// Items are matched case-insensitively on the supplier item id, and only an
					// item flagged garrevex counts as a match.
					for (LocalVare localVare : varer) {
						if(localVare.getTransVareid().equalsIgnoreCase(transaksjon.getVareid())){
							if(localVare.isGarrevex()){
								lt.setVareid(localVare.getVareid());
								lt.setVarenavn(localVare.getVarenavn());
								vare=true;
								break;	
							}
						}
					}
					if(kunde && vare){
						// The sales price is rebuilt by reversing the cost discount: price / (100
						// - |discount|) * 100. For example, unit price 80 at discount 20 gives 80
						// / 80 = 1.0000, then × 100 = 100.0000. A discount of exactly ±100 takes
						// the zero branch instead of dividing by zero, and the cost discount is
						// then cleared.
						if (!byraa) {
							BigDecimal kostrabatt = new BigDecimal(100).subtract(lt.getKostrabatt().abs());
							if(lt.getKostrabatt().abs().compareTo(new BigDecimal(100)) == 0){
								lt.setSalgspris(BigDecimal.ZERO);
								lt.setSalgsum(BigDecimal.ZERO);
							}else{
								lt.setSalgspris(transaksjon.getEnhetspris().divide(kostrabatt, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)));
								lt.setSalgsum(transaksjon.getBelop().divide(kostrabatt, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)));
							}
							lt.setKostrabatt(new BigDecimal(0));
						}else {
							// The price agreement for item and customer supplies the price, with a
							// missing price treated as zero. The sum is price × quantity, reduced
							// by the line discount percent and rounded to 2 places; for example,
							// 50 × 3 at 10% gives 150 × 90 / 100 = 135.00.
							prisObject pris = prisavtaleOppslag.getPris(lt.getVareid(), lt.getKundeid());
							lt.setSalgspris(pris.getPris());
							if(lt.getSalgspris()==null){
								lt.setSalgspris(BigDecimal.ZERO);
							}
							lt.setSalgrabatt(pris.getLinjerabatt());
							BigDecimal sum_pris = lt.getSalgspris().multiply(lt.getAntall());
							if (lt.getSalgrabatt().compareTo(BigDecimal.ZERO)!= 0) {
								sum_pris = new BigDecimal(100).subtract(lt.getSalgrabatt()).multiply(sum_pris).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
							}
							lt.setSalgsum(sum_pris);
						}
						
						
					}
						
					// Price fields are filled for any customer and item match, but the garrevex
					// flag also needs a project match.
					if(!kunde || !vare || !prosjekt){
						System.out.println("Finner ikke vare: "+lt.getVareid()+" "+lt.getVarenavn()+ " kunde:"+kunde+ " vare:"+vare+" prosjekt:"+prosjekt );
						lt.setGarrevex(false);
					}else {
						lt.setGarrevex(true);
					}
					lt.setTrans(transaksjon);
					// Existing rows are left out of the result, and their line ids are queued to
					// be marked read.
					if (!doExist(lt)) {
						tr.add(lt);
					} else {
						read.add(lt.getTrans().getLinjeid());
					}
				}

				
			}
		}
		if (!read.isEmpty()) {
			// A failure while marking rows read is printed and swallowed, so the built list is
			// still returned.
			try {
				UpdateManager.INSTANCE.getPartnersync();
				p.setRead(TokensOptionsPage.getToken(), read);
				System.out.println("Skal sette lest på transer ant transer...:  "+read.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tr;
	}

	/**
	 * A transaction counts as imported when an order line carries foreign order ref 'ztrans' and
	 * its line id as foreign line ref. The query handle is closed on every path.
	 */
	public static boolean doExist(LocalTrans lt) {
		jData data = new jData();
		try {
			data.query("select 1 from linje where fremmedrefordrenr='ztrans' and fremmedreflinjenr='"+lt.getTrans().getLinjeid()+"'");
			if(data.gotoFirst()) {
				return true;
			}
			return false;
		} finally {
			data.close();
		}
	}

	/**
	 * Saves a project with a running-price, cost-price-based contract. It then loads the project's
	 * order object and sets the customer on that order's header, which it saves separately.
	 */
	private static prosjektObject createProject(String projectId, String projectName, int projectGroup, int customerId){
		
		prosjektObject project = new prosjektObject();
		project.setProsjektid(projectId);
		project.setNavn(projectName);
		project.setProsjektgruppeid(projectGroup);
		project.setKontraktstype(ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue());
		
		save(project);
		
		OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId, true);
		hodeObject hode = (hodeObject) orderObjectForProject.getModel();
		
		hode.setKundeid(customerId);
		save(hode);
		
		return project;
	}
	
	/**
	 * Picks the DBService by the object's runtime class, so subclasses are stored through their
	 * own class.
	 */
	private static <T extends Model> void save(T obj){
		new DBService<T>((Class<T>)obj.getClass()).lagre(obj);
	}
}
