/*
 * Computes selling prices for a batch of product lines. getPriceQuery copies each request into a
 * VarePrisValueHolder, and getPris runs a fixed sequence of passes over that list, changing the
 * holders in place. The passes fill missing suggested, cost and purchase prices from the product
 * tables, pick a fixed price from the customer's fixed-price agreement or the company's standard
 * one, apply the rows of the price agreement, and then settle the final price. Several passes take
 * the customer id and agreement number from the first holder only. They run a per-product query
 * when the list has one holder and a whole-table or whole-agreement query otherwise. callServer
 * maps the same requests to a REST price lookup and converts its response.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.ERPPriceLookupAPI.api.DefaultApi;
import com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiClient;
import com.garrevex.restclient.ERPPriceLookupAPI.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.ERPPriceLookupAPI.model.Price;
import com.garrevex.restclient.ERPPriceLookupAPI.model.PriceResponse;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductPriceService {

	/**
	 * Active fixed-price rows of one fixed-price agreement, for every product, whose period covers
	 * today. VAREID is selected so the rows can be keyed per product in getMapForAgreement.
	 */
	private static String sql2_M = "select fastprisavtale.FASTPRISAVTALEID as fastprisavtaleid, fastprisavtale.TYPE as type,fastprisavtale.valutaid,fastpris.VAREID, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM "
			+ " fastpris,fastprisavtale WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and fastpris.FASTPRISAVTALEID=?  and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE ";
	/**
	 * Same rows as sql2_M, limited to one product given as the second parameter; used by
	 * getPriceForAgreement(String, int).
	 */
	private static String sql2 = "select fastprisavtale.FASTPRISAVTALEID as fastprisavtaleid, fastprisavtale.TYPE as type,fastprisavtale.valutaid,fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM "
			+ " fastpris,fastprisavtale WHERE  fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and fastprisavtale.FASTPRISAVTALEID=?  AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE ";

	/**
	 * Active, current fixed-price rows of the fixed-price agreement linked to the given customer,
	 * for every product; read by getMapForCustomer.
	 */
	private static String sql_M = "select fastprisavtale.FASTPRISAVTALEID as fastprisavtaleid, fastprisavtale.TYPE as type,fastprisavtale.valutaid,fastpris.VAREID, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM "
			+ " kunde, fastpris, fastprisavtale WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  kundeid=?  AND kunde.FASTPRISAVTALEID=fastpris.FASTPRISAVTALEID  and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE";
	/**
	 * Single-product form of sql_M, with the product id as the second parameter; read by
	 * setFastprisOnPrisObject.
	 */
	private static String sql = "select fastprisavtale.FASTPRISAVTALEID as fastprisavtaleid, fastprisavtale.TYPE as type,fastprisavtale.valutaid, fastpris.PRIS as pris , fastpris.fra_dato, fastpris.kampanje FROM " +
			" kunde, fastpris, fastprisavtale WHERE fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid and  kundeid=?  AND kunde.FASTPRISAVTALEID=fastpris.FASTPRISAVTALEID  AND fastpris.VAREID=? and fastpris.AKTIV=1 and fra_dato <=NOW() and til_dato >=CURRENT_DATE";

	/**
	 * Both the cost price and the purchase price of a holder start from the request's product cost
	 * price. A zero in any supplied price is later replaced by the product table's value in
	 * fixVeilPriser. The returned list has one prisObject per request, in request order.
	 */
	public static List<prisObject> getPriceQuery(List<PriceQueryModel> qlist) {
		List<VarePrisValueHolder> vpList = new ArrayList<>();
		for (PriceQueryModel priceQueryModel : qlist) {
			VarePrisValueHolder vp = new VarePrisValueHolder();
			vp.setVarenr(priceQueryModel.getProductNumber());
			vp.setKundeid(priceQueryModel.getCustomerId());
			vp.setAvtalenr(priceQueryModel.getCustomerAgreement());
			vp.setStrukturvarePrice(priceQueryModel.isStrukturvarePrice());
			vp.setStrukturvareSalesPrice(priceQueryModel.getStrukturvareSalesPrice());
			vp.setStrukturvareCostPrice(priceQueryModel.getStrukturvareCostPrice());
			vp.setVeilpris(priceQueryModel.getStandardProductPrice());
			vp.setKostpriss(priceQueryModel.getProductCostPrice());
			vp.setInnkjopspriss(priceQueryModel.getProductCostPrice());
			vpList.add(vp);
		}		
		// Fills every holder in place; nothing is returned, so the loop below reads the results
		// straight from the holders.
		getPris(vpList);
		List<prisObject> priceList = new ArrayList<>();
		
		for (VarePrisValueHolder varePrisValueHolder : vpList) {

			prisObject pris = varePrisValueHolder.getPris();
			// The product id on the result is overwritten with the requested product number,
			// whatever the pricing passes stored there.
			pris.setVareid(varePrisValueHolder.getVarenr());
			priceList.add(pris);
			
		}
		
		return priceList;
	}

	/**
	 * Created on first use and then shared by all later calls. The base path is set only at
	 * creation, so a changed endpoint is not picked up afterwards.
	 */
	private static DefaultApi priceLookupAPI = null;
	private static com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiClient apiClient = null;
	/**
	 * Key under which the API-key authentication is registered in the client's authentication map.
	 */
	private static String authId = "priceLookUpLamdaAuth";

	/**
	 * Returns null after any failure, including a missing authentication entry or a failed
	 * request; the stack trace is printed. The order of the returned prices follows the response,
	 * not the request list.
	 */
	private static List<prisObject> callServer(List<PriceQueryModel> qlist) {
		try {
			if (priceLookupAPI == null) {
				priceLookupAPI = new DefaultApi();
				apiClient = priceLookupAPI.getApiClient();
				apiClient.setBasePath(EndpointService.getEndpointAuto("rest.pricelookup"));
			}
			ApiKeyAuth apiKeyauthCategory = (ApiKeyAuth) apiClient.getAuthentications().get(authId);
			// The key is set again on every call, so each request carries the current cloud id
			// token while the client object is reused.
			apiKeyauthCategory.setApiKey(Workbench.getCloudToken().getId_token());

			List<com.garrevex.restclient.ERPPriceLookupAPI.model.PriceQueryModel> plist = new ArrayList<>();
			for (PriceQueryModel po : qlist) {
				com.garrevex.restclient.ERPPriceLookupAPI.model.PriceQueryModel p = new com.garrevex.restclient.ERPPriceLookupAPI.model.PriceQueryModel();
				p.setCompositeProductCostPrice(po.getStrukturvareCostPrice());
				p.setCompositeProductPrice(po.isStrukturvarePrice());
				p.setCompositeProductSalesPrice(po.getStrukturvareSalesPrice());
				// The customer agreement and customer id are widened to Long, the types the REST
				// model expects.
				p.setCustomerAgreement(new Long(po.getCustomerAgreement()));
				p.setCustomerId(new Long(po.getCustomerId()));
				p.setProductCostPrice(po.getProductCostPrice());
				p.setProductNumber(po.getProductNumber());
				p.setStandardProductPrice(po.getStandardProductPrice());
				plist.add(p);
			}
			List<prisObject> result = new ArrayList<>();
			PriceResponse price = priceLookupAPI.getPrice(Sso.getCompanyid(), plist);
			price.getCode();

			List<Price> prices = price.getPrices();
			for (Price po : prices) {
				prisObject p = new prisObject();
				p.setKalkulertpris(po.getCalculatedPrice());
				p.setKostpris(po.getCostPrice());
				p.setKundepris(po.isCustomerPrice());
				p.setLinjerabatt(po.getLineDiscount());
				p.setPris(po.getPrice());
				// The price group and price id are copied only when present; otherwise the
				// prisObject keeps its own defaults.
				if (po.getPriceGroup() != null)
					p.setPrisGruppeId(po.getPriceGroup().intValue());
				if (po.getPriceId() != null)
					p.setPrisid(po.getPriceId().intValue());
				p.setValutaid(po.getCurrencyCode());
				p.setValutapris(po.getCurrencyPrice());
				p.setValutapris_status(po.isCurrencyPriceStatus());
				p.setVareid(po.getProductCode());
				p.setFastpris(po.getFixedPrice());				
				result.add(p);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;

	}
  
	/**
	 * The order of the passes matters. Fallback prices must exist before anything builds on them.
	 * The customer's fixed price is looked up before the standard agreement, whose pass fills only
	 * holders still at zero, so the customer's price wins. fixValues then moves the fixed price
	 * into the suggested price, which the agreement rows use as a base. The final decision runs
	 * last.
	 */
	private static void getPris(List<VarePrisValueHolder> vpList) {

		fixVeilPriser(vpList);
		getPriceForCustomer(vpList);

		// Zero means the company has no standard fixed-price agreement, so that lookup is skipped.
		int stdFastprisavtaleid = getStdfastprisavtaleid();
		if (stdFastprisavtaleid != 0) {
			getPriceForAgreement(vpList, stdFastprisavtaleid);
		}
		// With combination true, every nonzero fixed price replaces the suggested price. For
		// example, a fixed price of 80 over a suggested price of 120 leaves the suggested price at
		// 80.
		fixValues(vpList, true); // fordele til de andre priser, overskrive prisene
		fixPrisataler(vpList); // fixe prisatler

		fixFinalCalculations(vpList); // kalkulere ut den egentlige prisen
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value) {
		// Backslashes are doubled, then single quotes. For example, the input O'Neil becomes
		// O''Neil, and a\b becomes a\\b.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * With one holder, the query is limited to that product. With several, all products are read
	 * and each row is matched to a holder by exact product id; rows with no holder are ignored.
	 * The outer join supplies the supplier-product id when the product's supplier has a matching
	 * varelev row.
	 */
	private static void fixVeilPriser(List<VarePrisValueHolder> vpList) {
		jData jdata = new jData();
		try {
			String where = "";
			if (vpList.size() == 1) {
				where = "where varer.vareid = '" + escapeSql(vpList.get(0).getVarenr()) + "'";
			}

			jdata.query(
					"SELECT varer.VAREID,varer.SALGSPRIS,varer.KOSTPRIS,varer.INNKJOPSPRIS,varelev.varerlevid as levid FROM  varer LEFT Outer Join varelev ON (varer.LEVERANDORID = varelev.LEVERANDORID AND  varer.vareid = varelev.VAREID) "
							+ where);
			if (jdata.gotoFirst()) {
				do {
					String vareid = jdata.getPropertyString("VAREID");
					VarePrisValueHolder vp = getVarePrisValueHolder(vpList, vareid);
					if (vp != null) {
						BigDecimal salgspris = jdata.getPropertyBigDecimal("salgspris");
						BigDecimal kostpris = jdata.getPropertyBigDecimal("kostpris");
						BigDecimal innkjopspris = jdata.getPropertyBigDecimal("innkjopspris");
						// set kundepris and veilpris
						if (vp.getVeilpris().compareTo(BigDecimal.ZERO) == 0) {
							vp.setVeilpris(salgspris == null ? BigDecimal.ZERO : salgspris);
						}
						if (vp.getKostpriss().compareTo(BigDecimal.ZERO) == 0) {
							vp.setKostpriss(kostpris == null ? BigDecimal.ZERO : kostpris);
						}
						// The general price and the customer price both start from the suggested
						// price. If that is still zero here, SALGSPRIS was NULL or zero, so both
						// start at zero.
						if (vp.getVeilpris().compareTo(BigDecimal.ZERO) == 0) {
							vp.getPris().setPris(salgspris == null ? BigDecimal.ZERO : salgspris);
							vp.getKundepris().setPris(salgspris == null ? BigDecimal.ZERO : salgspris);
						} else {
							vp.getPris().setPris(vp.getVeilpris());
							vp.getKundepris().setPris(vp.getVeilpris());
						}

						// levid is NULL when the outer join found no supplier row; the holder's
						// earlier levavtaleid is then kept.
						if (jdata.getPropertyString("levid") != null)
							vp.setLevavtaleid(jdata.getPropertyint("levid"));
						if (vp.getInnkjopspriss().compareTo(BigDecimal.ZERO) == 0) {
							vp.setInnkjopspriss(innkjopspris == null ? BigDecimal.ZERO : innkjopspris);
						}

						// Zero marks that no agreement price has been applied yet.
						// fixFinalCalculations tests the customer price's prisid against zero.
						vp.getPris().setPrisid(0);
						vp.getKundepris().setPrisid(0);
					}
				} while (jdata.gotoNext());
			}

		} finally {
			jdata.close();
		}
	}

	/**
	 * A composite product takes the sales and cost prices supplied in the request for all four
	 * prices, and its fixed price is not used here. For other products, a nonzero fixed price
	 * replaces the suggested price only when combination is true.
	 */
	private static void fixValues(List<VarePrisValueHolder> vpList, boolean combination) {
		for (VarePrisValueHolder vp : vpList) {
			if (vp.isStrukturvarePrice()) {
				vp.setVeilpris(vp.getStrukturvareSalesPrice());
				vp.setKostpriss(vp.getStrukturvareCostPrice());
				vp.getPris().setPris(vp.getStrukturvareSalesPrice());
				vp.getKundepris().setPris(vp.getStrukturvareSalesPrice());
			} else if (vp.getFastpris() != null && vp.getFastpris().compareTo(BigDecimal.ZERO) != 0 && combination) {

				vp.setVeilpris(vp.getFastpris());

			}
		}

	}

	/**
	 * The match is exact and case-sensitive. If a product number appears twice in the list, only
	 * the first holder receives the database values.
	 */
	private static VarePrisValueHolder getVarePrisValueHolder(List<VarePrisValueHolder> vpList, String vareid) {
		for (VarePrisValueHolder varePrisValueHolder : vpList) {
			if (varePrisValueHolder.getVarenr().equals(vareid))
				return varePrisValueHolder;
		}
		return null;
	}

	/**
	 * Mixed mode is read from the first holder's price agreement and applies to the whole list.
	 * For each holder with a nonzero fixed price, the fixed price is first added as an entry with
	 * ids -1. The price may then be replaced by the customer price. Finally, the fixed price may
	 * overwrite the price outright. Holders with a zero fixed price are left as the earlier passes
	 * set them.
	 */
	private static void fixFinalCalculations(List<VarePrisValueHolder> vpList) {
		if (vpList.isEmpty())
			return;
		boolean combination = isPrisavtaleMixedMode(vpList.get(0).getAvtalenr());
		
		for (VarePrisValueHolder vp : vpList) {
			boolean c=true;
			// use fastpris
			if (vp.getFastpris().compareTo(BigDecimal.ZERO) != 0) {
				// viktig å regne ut prisen på fastpris hvis det er dette som skal være kalkulert
				vp.getPris().addPris(-1, -1, -1, vp.getKostpriss(), BigDecimal.ZERO, vp.getFastpris(),BigDecimal.ZERO);
				
				// A customer price that came from a customer-specific row (prisid not 0) and
				// differs from the fixed price replaces the holder's price object. For example, a
				// customer price calculated to 95 against a fixed price of 100 becomes the price,
				// and c blocks the override below.
				if (vp.getKundepris().getPrisid() != 0 && vp.getKundepris().getCalculatedPrice().compareTo(vp.getFastpris()) != 0 ) {
					vp.setPris(vp.getKundepris()); 
					c=false;
				}				 
				// Type 2 always forces the fixed price. Because combination is declared outside
				// the loop, it also stays false for every later holder in the list.
				if(vp.getFastprisType()==2) {//kundeavtale not combination
					System.err.println("XXXXXXXXXXXXXX  skal alltid bruke fastprisen------");
					c=true;
					combination=false;
				}				
				// In mixed mode, the fixed price enters only through the addPris call above,
				// unless type 2 has cleared combination. Otherwise it overwrites the price, with a
				// zero line discount, price id and price group of -1, and the fixed price's
				// currency fields.
				if(!combination&&c) {
					System.err.println("Bruker fasktprisen : "+vp.getFastpris());
					vp.getPris().setPrisid(-1);
					vp.getPris().setPris(vp.getFastpris());
					vp.getPris().setLinjerabatt(BigDecimal.ZERO);
					vp.getPris().setPrisGruppeId(-1);
					vp.getPris().setValutaid(vp.getFastpris_valutaid());
					vp.getPris().setValutapris(vp.getFastpris_valutapris());
					vp.getPris().setValutapris_status(vp.isFastpris_valutapris_status());
				} 
			}
		}
	}

	/**
	 * True only when a price agreement row with this id has mixed_mode set to 1; a missing row
	 * gives false.
	 */
	private static boolean isPrisavtaleMixedMode(int prisavtale) {
		jData d = new jData();
		try {
			d.query("select 1 from prisavtale where prisavtaleid=" + prisavtale + " and mixed_mode=1");
			if (d.gotoFirst()) {
				return true;
			}
			return false;
		} finally {
			d.close();
		}
	}
	/**
	 * Returns type 1 when the fixed-price agreement row does not exist.
	 */
	private static int getFastprisType(int fastprisavtaleid) {
		jData d = new jData();
		try {
			d.query("SELECT type FROM fastprisavtale where FASTPRISAVTALEID=" + fastprisavtaleid);
			if (!d.gotoFirst()) {
				return 1;
			}
			return d.getPropertyint("type");		
		} finally {
			d.close();
		}
		
	}
	
 
	
	/**
	 * A single UNION query reads two sets of active price rows for the first holder's customer, or
	 * for no customer (kundeid 0). The first set is rows for the product's price group under the
	 * request's agreement or the standard fixed-price agreement id. The second is rows tied
	 * directly to the product. Rows are grouped by lowercased product id, and each holder's group
	 * is applied by fixprisAvtale in result order.
	 */
	private static void fixPrisataler(List<VarePrisValueHolder> vpList) {
		
		if(vpList.isEmpty())return;
		
		String where=""; 
		jData d=new jData();
		Map<String,List<PrisResultObject>> result=new HashMap<String,List<PrisResultObject>>();
		
		try {
			if(vpList.size()==1) where=" varer.vareid='"+escapeSql(vpList.get(0).getVarenr())+"' and  ";
			
			int std= getStdfastprisavtaleid();
			// Zero becomes -1, so the IN list still has two values and the standard-agreement
			// check below never treats agreement 0 as the standard one.
			if(std==0)std=-1;
			String SQL2=" SELECT varer.vareid, priser.priserid, priser.prisavtaleid, priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris, priser.kundeid   "
					+" FROM priser,varer   "
					+" WHERE "+where+" priser.aktiv=1 and "
					+" ((priser.prisgruppeid = varer.prisgruppeid and priser.prisavtaleid in ("+vpList.get(0).getAvtalenr()+","+std+") and priser.prisavtaleid !=0  )) "
					+" and (priser.kundeid=0 or priser.kundeid="+vpList.get(0).getKundeid()+")  "
					+" union "
					+" SELECT varer.vareid,priser.priserid, priser.prisavtaleid, priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris, priser.kundeid   "
					+" FROM priser,varer   "
					+" WHERE "+where+" priser.aktiv=1 and "
					+" ((priser.vareid=varer.vareid)) "
					+" and (priser.kundeid=0 or priser.kundeid="+vpList.get(0).getKundeid()+")  ";
				
				d.query(SQL2);
				if(d.gotoFirst()) {
					do {
						PrisResultObject p=new PrisResultObject();
						p.setFaktor(d.getPropertyBigDecimal("FAKTOR"));
						p.setFastpris(d.getPropertyBigDecimal("fastpris"));
						p.setInnkjpospris(d.getPropertyboolean("innkjpospris"));
						p.setLinjerabatt(d.getPropertyBigDecimal("linjerabatt"));
						p.setPrisavtaleid(d.getPropertyint("prisavtaleid"));
						p.setPriserid(d.getPropertyint("priserid"));
						p.setPrisgruppeid(d.getPropertyint("PRISGRUPPEID"));
						p.setVareid(d.getPropertyString("vareid"));
						p.setKundeid(d.getPropertyint("kundeid"));
						
						// Keys are lowercased here and at lookup, so this grouping ignores case,
						// unlike getVarePrisValueHolder.
						if(result.containsKey(p.getVareid().toLowerCase())) {
							List<PrisResultObject> get = result.get(p.getVareid().toLowerCase());
							get.add(p);
						}
						else {
							List<PrisResultObject> get = new ArrayList<>();
							get.add(p);
						 	result.put(p.getVareid().toLowerCase(), get);
						}
					}while (d.gotoNext());
				}
				
				
				for (VarePrisValueHolder vp : vpList) {
					// Holders without a product number, or without any matching rows, keep the
					// prices the earlier passes gave them.
					if(vp.getVarenr()==null||vp.getVarenr().length()==0)continue;
					List<PrisResultObject> get = result.get(vp.getVarenr().toLowerCase());
					if(get==null||get.isEmpty())continue;
					// Only the first row of the group is compared with the standard id; a match
					// marks the price with prisid -2 before the rows are added.
					if(std==get.get(0).getPrisavtaleid())vp.getPris().setPrisid(-2); // std
					fixprisAvtale(vp, get);
				}
		}
		finally
		{
			d.close();
		}
	}

	/**
	 * Each row picks its base price. Purchase-price rows use the purchase price. Rows with factor
	 * zero use the suggested price, and all others use the cost price. Every row is added to the
	 * general price, and rows with a customer id are also added to the customer price.
	 */
	private static void fixprisAvtale(VarePrisValueHolder vp, List<PrisResultObject> get) {
		for (PrisResultObject pr : get) {
			if(pr.isInnkjpospris()) {
				// vi skal regne ut prisen med innkjøpspris for å få en veil pris
				if(vp.getLevavtaleid() != 0 && vp.getInnkjopspriss().compareTo(BigDecimal.ZERO) ==0) {
					BigDecimal innkjopsprisSystemValuta = getInnkjopsprisSystemValuta(vp.getLevavtaleid());
					if (innkjopsprisSystemValuta != null && innkjopsprisSystemValuta.compareTo(BigDecimal.ZERO) != 0) {
						vp.setInnkjopspriss(innkjopsprisSystemValuta);
					}
				}
				vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(),vp.getInnkjopspriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				if(pr.getKundeid()!=0) vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(),vp.getInnkjopspriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
			}
			else {
				if(pr.getFaktor().compareTo(BigDecimal.ZERO) == 0) {
					vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getVeilpris(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
					if(pr.getKundeid()!=0) vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getVeilpris(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
				}
				else {
					vp.getPris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getKostpriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
					if(pr.getKundeid()!=0) vp.getKundepris().addPris(pr.getPrisavtaleid(), pr.getPriserid(), pr.getPrisgruppeid(), vp.getKostpriss(), pr.getFaktor(), pr.getFastpris(), pr.getLinjerabatt());
					
				}
			}
		}
		
	}

	/**
	 * Multiplies the supplier's purchase price by its currency factor and rounds half-up to 6
	 * decimals. For example, price 10 with KURS 150 and ENHETTYPE 0 gives factor 1.5, so the
	 * result is 15.000000.
	 */
	private static BigDecimal getInnkjopsprisSystemValuta(int varelevid) {
		BigDecimal valutaFaktor = getValutaFaktor( varelevid);
 
		BigDecimal innkjopspris = getInnkjopspris(varelevid);
		 BigDecimal innkjopspris_svaluta = innkjopspris.multiply(valutaFaktor).setScale(6, BigDecimal.ROUND_HALF_UP);
		 return innkjopspris_svaluta;
	}

	/**
	 * Returns zero when no varelev row has this id.
	 */
	private static BigDecimal getInnkjopspris(int varelevid) {
		BigDecimal price = BigDecimal.ZERO;
		jData d = new jData();
		try {
			d.query("select varelev.INNKJOPSPRIS from varelev where varelev.VARERLEVID=" + varelevid);
			if (d.gotoFirst()) {
				price = d.getPropertyBigDecimalNotNull("INNKJOPSPRIS");
			}
		} finally {
			d.close();
		}
		return price;
	}

	private static int getStdfastprisavtaleid() {
		return  Workbench.getFirma().getStdfastprisavtaleid();
	}

	/**
	 * The factor is 1 when the supplier row is missing or its rate is NULL or zero. It is the rate
	 * itself when ENHETTYPE is 1, and otherwise the rate per 100 at 8 decimals. For example, KURS
	 * 1050 with ENHETTYPE 0 gives 10.50000000.
	 */
	private static BigDecimal getValutaFaktor(int varelevid) {
		BigDecimal vfaktor = new BigDecimal("1");
		jData d = new jData();
		try {
			d.query(
					"select distinct  varelev.VARERLEVID, varelev.VALUTAID, varelev.INNKJOPSPRIS, valuta.KURS,valuta.ENHETTYPE from varelev left outer join valuta on (valuta.VALUTAID=varelev.VALUTAID) where varelev.VARERLEVID="
							+ varelevid);
			if (!d.gotoFirst()) {
					return vfaktor;
				
			}

			BigDecimal valutakurs = d.getPropertyBigDecimal("KURS");
			int enhet = d.getPropertyint("ENHETTYPE");
			boolean enhets = false;
			if (enhet == 1) {
				enhets = true;
			}

			if (valutakurs == null || valutakurs.compareTo(new BigDecimal("0")) == 0)
				return vfaktor;

			if (enhets) {
				vfaktor = valutakurs;
				return vfaktor;
			}
			try {
				vfaktor = valutakurs.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
				return vfaktor;
			} catch (Exception ae) {
				vfaktor = new BigDecimal("1.0");
				return vfaktor;
			}
		} finally {
			d.close();
		}

	}

	/**
	 * Same factor rules as the supplier variant, keyed by currency id. ENHETTYPE is read as text
	 * here, and only "1", compared ignoring case, counts as a per-unit rate.
	 */
	private static BigDecimal getValutaFaktor(String currencyId) {
		BigDecimal vfaktor = new BigDecimal("1");
		jData d = new jData();
		try {
			d.query(
					"select distinct valuta.VALUTAID, valuta.KURS,valuta.ENHETTYPE from valuta  where valuta.VALUTAID='"
							+ escapeSql(currencyId)+"'");
			if (!d.gotoFirst()) {
					return vfaktor;
				
			}

			BigDecimal valutakurs = d.getPropertyBigDecimal("KURS");
			String enhet = d.getPropertyString("ENHETTYPE");
			boolean enhets = false;
			if (enhet != null && enhet.equalsIgnoreCase("1") ) {
				enhets = true;
			}

			if (valutakurs == null || valutakurs.compareTo(new BigDecimal("0")) == 0)
				return vfaktor;

			if (enhets) {
				vfaktor = valutakurs;
				return vfaktor;
			}
			try {
				vfaktor = valutakurs.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
				return vfaktor;
			} catch (Exception ae) {
				vfaktor = new BigDecimal("1.0");
				return vfaktor;
			}
		} finally {
			d.close();
		}

	}

	/**
	 * One row of the price-agreement query. The BigDecimal fields start at zero, but the setters
	 * store whatever the query returned.
	 */
	private static class PrisResultObject {
		
		private boolean innkjpospris=false;
		private int prisavtaleid;
		private int priserid;
		private int prisgruppeid;
		private int kundeid;
		private BigDecimal faktor=BigDecimal.ZERO;
		private BigDecimal fastpris=BigDecimal.ZERO;
		private BigDecimal linjerabatt=BigDecimal.ZERO;
		private String vareid = null;
		private String valutaid=null;
		
		public int getKundeid() {
			return kundeid;
		}
		public void setKundeid(int kundeid) {
			this.kundeid = kundeid;
		}
		
		
		public boolean isInnkjpospris() {
			return innkjpospris;
		}
		public void setInnkjpospris(boolean innkjpospris) {
			this.innkjpospris = innkjpospris;
		}
		public int getPrisavtaleid() {
			return prisavtaleid;
		}
		public void setPrisavtaleid(int prisavtaleid) {
			this.prisavtaleid = prisavtaleid;
		}
		public int getPriserid() {
			return priserid;
		}
		public void setPriserid(int priserid) {
			this.priserid = priserid;
		}
		public int getPrisgruppeid() {
			return prisgruppeid;
		}
		public void setPrisgruppeid(int prisgruppeid) {
			this.prisgruppeid = prisgruppeid;
		}
		public BigDecimal getFaktor() {
			return faktor;
		}
		public void setFaktor(BigDecimal faktor) {
			this.faktor = faktor;
		}
		public BigDecimal getFastpris() {
			return fastpris;
		}
		public void setFastpris(BigDecimal fastpris) {
			this.fastpris = fastpris;
		}
		public BigDecimal getLinjerabatt() {
			return linjerabatt;
		}
		public void setLinjerabatt(BigDecimal linjerabatt) {
			this.linjerabatt = linjerabatt;
		}
		public String getVareid() {
			return vareid;
		}
		public void setVareid(String vareid) {
			this.vareid = vareid;
		}
	}

	// pris gjennoww avtale
	
	public static void getPriceForCustomer(List<VarePrisValueHolder> vpList) {
	// An empty list does nothing. A single holder gets the full lookup, including the currency and
	// the agreement type. Several holders share one query for all of the first holder's customer's
	// fixed prices. For those, only the amount is copied, by exact product id, so their currency
	// fields and type keep their defaults.
	if(vpList.isEmpty())return;
	if(vpList.size()==1) {
		setFastprisOnPrisObject(vpList.get(0));
	}
	else {
		Map<String, Pair> map = getMapForCustomer(vpList.get(0).getKundeid());
		for (VarePrisValueHolder vp : vpList) {
			String vareid = vp.getVarenr();
			Pair get = map.get(vareid);
			if(get!=null)
			{
				vp.setFastpris((BigDecimal) get.getSecond());
			}
		}
	}

	}
	 
	/**
	 * Picks one row from the customer's fixed prices for this product. A campaign row beats an
	 * ordinary row, and between rows of the same kind the later start date wins. For example, an
	 * ordinary row starting later and a campaign row starting earlier yield the campaign price. A
	 * failed query is printed, and the values picked so far, or zero, are still stored.
	 */
	private static void setFastprisOnPrisObject(VarePrisValueHolder v) {
		int kundeid = v.getKundeid();
		String vareid = v.getVarenr();
	   BigDecimal pris = BigDecimal.ZERO;
		 String valutaid = null;
		Date fra_dato = null;
		boolean kampanje=false;
		int fastprisType=1;
		int fastprisavtaleid=0;
		jData jdata = new jData();
		try {
			ZPreparedStatement stmt = new ZPreparedStatement(sql);
			stmt.setInt(1, kundeid);
			stmt.setString(2, vareid);
			ResultSet rs = stmt.executeQuery();
			if (rs.first()) {
				do {
					if (fra_dato == null) {
						fra_dato = rs.getDate("fra_dato");
						kampanje = rs.getBoolean("kampanje");
						pris = rs.getBigDecimal("pris");
						valutaid = rs.getString("valutaid");
						fastprisType=rs.getInt("type"); 
						fastprisavtaleid= rs.getInt("fastprisavtaleid");
					} else {
						if (!kampanje ||rs.getBoolean("kampanje")) {
							Date d = rs.getDate("fra_dato");

							if (d.after(fra_dato)||(!kampanje && rs.getBoolean("kampanje"))) {
								fra_dato = rs.getDate("fra_dato");
								pris = rs.getBigDecimal("pris");
								valutaid = rs.getString("valutaid");
								kampanje = rs.getBoolean("kampanje");
								fastprisType=rs.getInt("type"); 
								fastprisavtaleid= rs.getInt("fastprisavtaleid");
								
							}
						}
					}
				} while (rs.next());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			jdata.close();
		}
		v.setFastpris_valutaid(valutaid);
		v.setFastprisType(fastprisType);
		// An empty currency, or the literal currency code shown, keeps the amount unchanged with
		// status false. Any other currency is converted by its factor: for example, 10 at factor
		// 1.05 gives a fixed price of 10.50, with the original 10 kept as the currency price. If
		// conversion fails, the currency id set above is kept.
		if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
			v.setFastpris(pris);
			v.setFastpris_valutaid("NOK");
			v.setFastpris_valutapris_status(false);
			v.setFastpris_valutapris(pris);
		} else {
			try {
				v.setFastpris( getNOKAmount(pris, valutaid));
				v.setFastpris_valutaid(valutaid);
				v.setFastpris_valutapris_status(true);
				v.setFastpris_valutapris(pris);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds a map from product id to a Pair of start date and price, applying the same
	 * campaign-first, latest-start rule as setFastprisOnPrisObject. Map keys are the raw product
	 * ids, while the campaign set uses trimmed, lowercased ids. A failed query returns the entries
	 * read so far.
	 */
	private static Map<String, Pair> getMapForCustomer(int kundeid) {
		jData jdata = new jData(); 
		Map<String, Pair> map = new HashMap<>();
		Set<String> campaignPrices = new HashSet<>();
		try {
			ZPreparedStatement stmt = new ZPreparedStatement(sql_M);
			stmt.setInt(1, kundeid);

			ResultSet rs = stmt.executeQuery();
			if (rs.first()) {
				do {
					String vareid = rs.getString("VAREID");
					BigDecimal pris = rs.getBigDecimal("pris");
					Date fra_dato = rs.getDate("fra_dato");
					Pair pair = new Pair(fra_dato, pris);
					boolean kampanje=rs.getBoolean("kampanje");
					if (map.containsKey(vareid)) {
						Pair pa = map.get(vareid);

						// A later row replaces the stored one when it starts later, or when the
						// row being read is a campaign and the stored one is not. Once a product
						// has had a campaign row, a later non-campaign row is skipped, so a
						// campaign price is never overwritten by an ordinary one.
						if (fra_dato.after((Date) pa.getFirst())|| (kampanje && !campaignPrices.contains(vareid.toLowerCase().trim()) ) ) {
							if(!kampanje&&campaignPrices.contains(vareid.toLowerCase().trim()) ) { /// vi har en kampanje pris
								
								
							}
							else {
								if(kampanje)  campaignPrices.add(vareid.toLowerCase().trim());
								pa.setFirst(fra_dato);
								pa.setSecond(pris);
							}
						}
					} else {
						// The first row for a product seeds its entry; later winners update this
						// same Pair in place.
						map.put(vareid, pair);
						if(kampanje)  campaignPrices.add(vareid.toLowerCase().trim());
					}

				} while (rs.next());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		finally {
			jdata.close();
		}

		return map;
	}

	/**
	 * Multiplies without rounding. An unknown currency gives factor 1, so the amount comes back
	 * unchanged.
	 */
	private static BigDecimal getNOKAmount(BigDecimal valuta_amount, String valutaid) throws Exception {
		BigDecimal valutaFaktor2 = getValutaFaktor(valutaid);
		 return valuta_amount.multiply(valutaFaktor2);
	}
	
	
	// feste priser gjennom fastprisavtale..
	private static void getPriceForAgreement(List<VarePrisValueHolder> vpList,int fastprisavtaleid) {
		// Only holders whose fixed price is still zero are filled, so a price found for the
		// customer is never replaced by the standard agreement's price.
		if(vpList.size()==1) {
			if(vpList.get(0).getFastpris().compareTo(BigDecimal.ZERO)==0) {
				vpList.get(0).setFastpris(getPriceForAgreement(vpList.get(0).getVarenr(),  fastprisavtaleid));
			}
		}
		else {
			Map<String, Pair> map = getMapForAgreement(fastprisavtaleid);
			for (VarePrisValueHolder vp : vpList) {
				if(vp.getFastpris().compareTo(BigDecimal.ZERO)==0) {
					String vareid=vp.getVarenr();
					Pair get = map.get(vareid);
					if(get!=null) {
						vp.setFastpris((BigDecimal) get.getSecond());
					}
				}
				
			}
		}
	}

	/**
	 * Uses the same row selection as setFastprisOnPrisObject, but returns the amount without any
	 * currency conversion. Returns zero when no row matches or the query fails.
	 */
	public static BigDecimal getPriceForAgreement(String vareid, int fastprisavtaleid) {
		BigDecimal pris = BigDecimal.ZERO;
		Date fra_dato = null;
		boolean kampanje=false;
		jData jdata = new jData();
		try {
			ZPreparedStatement stmt = new ZPreparedStatement(sql2);
			stmt.setInt(1, fastprisavtaleid);
			stmt.setString(2, vareid);

			ResultSet rs = stmt.executeQuery();
			if (rs.first()) {
				do {
					if (fra_dato == null) {
						fra_dato = rs.getDate("fra_dato");
						pris = rs.getBigDecimal("pris");
						kampanje =rs.getBoolean("kampanje");
					} else {
						if (!kampanje || rs.getBoolean("kampanje")) {
							Date d = rs.getDate("fra_dato");
							if (d.after(fra_dato)||(!kampanje && rs.getBoolean("kampanje"))) {
								fra_dato = rs.getDate("fra_dato");
								pris = rs.getBigDecimal("pris");
								kampanje = rs.getBoolean("kampanje");
							}
						}
					}
				} while (rs.next());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			jdata.close();
		}
		return pris;
	}
	
	/**
	 * Same grouping and replacement rules as getMapForCustomer, for every product of one
	 * fixed-price agreement instead of a customer's agreement.
	 */
	private static Map<String, Pair> getMapForAgreement(int fastprisavtaleid) {
		jData jdata = new jData(); 
		Map<String, Pair> map = new HashMap<>();
		Set<String> campaignPrices = new HashSet<>();
		try {
			ZPreparedStatement stmt = new ZPreparedStatement(sql2_M);
			stmt.setInt(1, fastprisavtaleid);

			ResultSet rs = stmt.executeQuery();
			if (rs.first()) {
				do {
					String vareid = rs.getString("VAREID");
					BigDecimal pris = rs.getBigDecimal("pris");
					Date fra_dato = rs.getDate("fra_dato");
					boolean kampanje=rs.getBoolean("kampanje");
					Pair pair = new Pair(fra_dato, pris);

					if (map.containsKey(vareid)) {
						Pair pa = map.get(vareid);

						// A campaign row replaces an ordinary one, and a later start replaces an
						// earlier one, but an ordinary row never replaces a recorded campaign
						// price.
						if (fra_dato.after((Date) pa.getFirst()) || (kampanje && !campaignPrices.contains(vareid.toLowerCase().trim()) ) ) {

							if(!kampanje&&campaignPrices.contains(vareid.toLowerCase().trim()) ) { /// vi har en kampanje pris
							}
							else {
								if(kampanje)  campaignPrices.add(vareid.toLowerCase().trim());
								pa.setFirst(fra_dato);
								pa.setSecond(pris);								
							}							
						}
					} else {
						map.put(vareid, pair);

						if(kampanje)  campaignPrices.add(vareid.toLowerCase().trim());
					}

				} while (rs.next());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		finally {
			jdata.close();
		}

		return map;
	}
}
