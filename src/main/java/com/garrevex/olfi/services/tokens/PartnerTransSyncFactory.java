/*
 * Loads the partner transactions for the configured token and turns each into a LocalTrans for
 * import. Transactions are grouped by organisation number and matched to a local customer, the
 * first real project of that customer and the first real item whose partner item id matches. When
 * customer and item both match, a sales price and sum are filled in, with the method chosen by the
 * partner check stored in byraa. Transactions already imported as order lines are left out, and
 * their line ids are reported back to the partner client as read.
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
	 * Static and overwritten by every getTransactions call, so it reflects the partner check of
	 * the most recent call.
	 */
	public static boolean byraa = true;
	
	/**
	 * Order of steps: fetch transactions, set byraa, load projects and items once, then collect
	 * distinct organisation numbers and match each transaction to its number.
	 */
	public static List<LocalTrans> getTransactions() throws MalformedURLException, Exception{
		
		List<Integer> read=new ArrayList();
		List<LocalTrans> tr=new ArrayList();
		PartnerClient p = UpdateManager.INSTANCE.getPartnersync();
		
		Transaksjoner transactions = p.getTransactions(TokensOptionsPage.getToken());

		boolean isParner = p.isPartner(TokensOptionsPage.getToken());
		byraa = (isParner == false);
		
		List<Transaksjon> transaksjoner = transactions.getTransaksjoner();
		List<String> orgnr = new ArrayList();

		List<LocalProsjekt> projects= PartnerProjectSyncFactory.getProjects();
		
		List<LocalVare> varer1=PartnerVareSyncFactory.getVarer();

		for (Transaksjon t : transaksjoner) {
			String orgnbr = t.getOrgnbr();
			// Distinct values are collected case-sensitively, but the matching loop below compares
			// ignoring case, so two spellings differing only in case each collect the other's
			// transactions too.
			if(!orgnr.contains(orgnbr)){
				orgnr.add(orgnbr);
			}
		}
		
		for (String string : orgnr) {
			boolean kunde=false;
			// A customer id of 0 means no local customer has this organisation number; the name
			// then stays empty.
			int customerIdByOrgnr = KundeUtils.getCustomerIdByOrgnr(string);
			String kundenavn="";
			if(customerIdByOrgnr!=0){
				kundenavn = RecordNameUtil.getKundenavn(customerIdByOrgnr);
				kunde=true;
			}
			for (Transaksjon transaksjon : transaksjoner) {
				boolean prosjekt=false;
				boolean vare=false;
				
				if(transaksjon.getOrgnbr().equalsIgnoreCase(string)){
				
					LocalTrans lt=new LocalTrans();
					lt.setAntall(transaksjon.getAntall());
					// A missing quantity becomes zero so the sum calculation below never
					// multiplies by null.
					if(lt.getAntall() == null){
						lt.setAntall(BigDecimal.ZERO);
					}
					lt.setDato( transaksjon.getDato().toGregorianCalendar().getTime() );
					lt.setKlientrgnr(transaksjon.getKlientorgnr());
					lt.setKlientnavn(transaksjon.getKlientnavn());
					lt.setKostpris( transaksjon.getEnhetspris() );
					lt.setKostrabatt( transaksjon.getRabattprosent() );
					lt.setSumkost( transaksjon.getBelop() );
					lt.setLevvareid(transaksjon.getVareid());
					lt.setLevvarenavn(transaksjon.getVarenavn());
					

					//setKundedata
					if(kunde){
						lt.setOrgnr(string);
						lt.setKundeid(customerIdByOrgnr);
						lt.setKundenavn(kundenavn);
						
						for (LocalProsjekt localProsjekt : projects) {
							int kundeid=localProsjekt.getKundeid();
							// Only real projects count; placeholder rows with garrevex false are
							// skipped, and the first match wins.
							if(kundeid==customerIdByOrgnr && localProsjekt.isGarrevex()){
								lt.setProsjektid(localProsjekt.getProsjektid());
								lt.setProsjektnavn(localProsjekt.getProsjektnavn());
								prosjekt=true;
								break;
							}
						}

					}else{
						lt.setGarrevex(false);
						lt.setKundenavn(kundenavn);
						lt.setOrgnr(string);
					}
					
					for (LocalVare localVare : varer1) {
						// Only items marked garrevex are taken; the first such match wins.
						if(localVare.getTransVareid().equalsIgnoreCase(transaksjon.getVareid())){
							if(localVare.isGarrevex()){
								lt.setVareid(localVare.getVareid());
								lt.setVarenavn(localVare.getVarenavn());
								vare=true;
								break;
							}
						}
					}
					
					// Prices are filled in only when both customer and item matched; otherwise
					// sales fields are left as they were.
					if(kunde && vare){
						
						if(byraa == false){	
							// Partner path: the cost price is grossed up by the cost discount. For
							// example unit price 80 with discount 20 gives 80 / 80, rounded to
							// four decimals, times 100 = 100.0000.
							BigDecimal kostrabatt=new BigDecimal(100).subtract(lt.getKostrabatt().abs());

							// A discount of 100 (or -100) would divide by zero, so price and sum
							// are set to zero instead.
							if ( lt.getKostrabatt().abs().compareTo(new BigDecimal(100)) == 0 )  {
								lt.setSalgspris(BigDecimal.ZERO);
								lt.setSalgsum(BigDecimal.ZERO);
							}else {

								BigDecimal setScale = transaksjon.getEnhetspris().divide(kostrabatt,4,BigDecimal.ROUND_HALF_UP ).multiply(new BigDecimal(100));
								lt.setSalgspris(  setScale );

								BigDecimal setScale1 = transaksjon.getBelop().divide(kostrabatt,4,BigDecimal.ROUND_HALF_UP ).multiply(new BigDecimal(100));
								lt.setSalgsum(setScale1);
							}
							// The discount has been folded into the sales price, so the cost
							// discount is cleared.
							lt.setKostrabatt(new BigDecimal(0));


							
						}else{
							
							// Non-partner path: price and line discount come from the customer's
							// price agreement for the matched item.
							prisObject pris = prisavtaleOppslag.getPris(lt.getVareid(), lt.getKundeid());
							lt.setSalgspris(pris.getPris()  );
							if(lt.getSalgspris() == null )
								lt.setSalgspris(BigDecimal.ZERO);
							
							lt.setSalgrabatt(pris.getLinjerabatt());
							BigDecimal sum_pris = lt.getSalgspris().multiply(lt.getAntall());
							
							
							if(lt.getSalgrabatt().compareTo(BigDecimal.ZERO)!= 0){
								
								// Applies the line discount to the total: price 50, quantity 3,
								// discount 10 gives 150 * 90 / 100 = 135.00.
								sum_pris= new BigDecimal(100).subtract(lt.getSalgrabatt()).multiply(sum_pris).divide(new BigDecimal(100), 2,BigDecimal.ROUND_HALF_UP);
							}
							
							lt.setSalgsum(  sum_pris);

						}
						
					}
					
					// Only rows matched on customer, item and project are marked garrevex.
					if(kunde && vare && prosjekt){
						lt.setGarrevex(true);
					}else{
						lt.setGarrevex(false);
					}
					
					lt.setTrans(transaksjon);
					
					
					// Already imported transactions are not returned; their line ids are collected
					// so the partner can mark them read.
					if(! doExist(lt) ) {
						tr.add(lt);
					}else{
						read.add(lt.getTrans().getLinjeid());
					}
				}
			}
		}
		
		// Marking as read is attempted only when something was already imported; failures are
		// printed and do not stop the result from being returned.
		if(!read.isEmpty()){
			try {
				PartnerClient partnersync = UpdateManager.INSTANCE.getPartnersync();
				p.setRead(TokensOptionsPage.getToken(), read);
				
				System.out.println("Skal sette lest på transer ant transer...:  "+read.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return tr;
	}
	
	/**
	 * True when a stored order line has the fixed order reference 'ztrans' and the transaction's
	 * line id as its line reference; the query handle is closed on every path.
	 */
	public static boolean doExist(LocalTrans lt){
		
		jData d = new jData();
		try{
			d.query("select 1 from linje where fremmedrefordrenr='ztrans' and fremmedreflinjenr='"+lt.getTrans().getLinjeid()+"'");

			if(d.gotoFirst()){
				return true;
			}else{
				return false;
			}
			
		}finally{
			d.close();
		}
		

		
	}

	/**
	 * Same as the project factory's helper except that projects get the cost price based running
	 * contract type.
	 */
	private static prosjektObject createProject(String projectId , String projectName, int projectGroup, int customerId) {
		final prosjektObject prosjektObject = new prosjektObject();
		prosjektObject.setProsjektid(projectId);
		prosjektObject.setNavn(projectName);
		prosjektObject.setProsjektgruppeid(projectGroup);
		prosjektObject.setKontraktstype(ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue());

		save(prosjektObject);

		final OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId, true);
		final hodeObject h = (hodeObject) orderObjectForProject.getModel();
		h.setKundeid(customerId);
		save(h);
		return prosjektObject;
	}
	
	/**
	 * Persists any bean model through a DBService built for its runtime class.
	 */
	private static void save(Model aboProj) {
		DBService dbs = new DBService(aboProj.getClass());
		dbs.lagre(aboProj);
	}


}
