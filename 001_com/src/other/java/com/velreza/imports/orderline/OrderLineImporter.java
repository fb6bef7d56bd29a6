/*
 * Imports the material list of one external order onto an order header as order lines. It edits
 * lines that match an existing line id or foreign line number and creates the rest. Each material
 * gets its item, quantity, department, project, phase, supplier, VAT, prices and store, and is
 * saved through one DBService. Names longer than 60 characters are cut, and the remainder is saved
 * as linked free-text lines. For order type 20000, project reservations follow for the saved main
 * lines.
 */
package com.velreza.imports.orderline;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.ui.options.HandymanPhaseType;
import com.velreza.utils.HandymanImportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderLineImporter {

	/**
	 * Returns the number of rows saved, counting both main lines and free-text lines; the second
	 * save of a main line after its text lines are added is not counted. Any exception stops the
	 * loop and is rethrown after its stack trace is printed. The header's department is changed in
	 * memory only and is not saved here.
	 */
	public static int saveOrderLines(hodeObject orderHeader, OrderList.Order order, List<linjeObject>existingLines) {
		int rowsAdded = 0;
		OrderList.Order.MaterialList maList = order.getMaterialList();
		List<OrderList.Order.MaterialList.Material> matlist = maList.getMaterial();
		// With no materials, no query runs and 0 is returned.
		if (matlist == null || matlist.isEmpty())
			return rowsAdded;

		List<linjeObject> list = new ArrayList<linjeObject>();
		jData jq = null;

		DBService linjeDAO = new DBService(linjeObject.class);
		jq = new jData();
		try {
			
	    	// Starting point for numbering new lines; it is incremented before each use, so new
	    	// lines follow the current highest number.
	    	int lineno = OrderLineUtil.fetchMaxLinjeNr(orderHeader.getHodeid());
 			for (OrderList.Order.MaterialList.Material ma : matlist) {
 				
 				// to determine if the correct order /orderline can be found here
 				// we look at the orderline.id or the mat no
 				linjeObject existingOrderLine = null;
 				if (ma.getMaterialID() != null && ma.getMaterialID().length() != 0) {
 					
					// MaterialID is compared with the linjeid of each existing line written as
					// decimal text.
					for (linjeObject jm : existingLines) {
						if (Integer.toString(jm.getLinjeid()).equals(ma.getMaterialID())) {
							existingOrderLine = jm;
							break;
						}
					}
 				}
				// if we didn't found it by existing orderline id, the we should find
				// bases on the foreign material number
				if (existingOrderLine == null) {
					// This second pass matches the value written to fremmedreflinjenr further
					// down, so a re-imported material finds its line even without a MaterialID.
					int fLineNum = ma.getHSMaterialID().intValue();
					for (linjeObject jm : existingLines) {
						if (jm.getFremmedreflinjenr()!=null && jm.getFremmedreflinjenr().equals(Integer.toString(fLineNum))) {
							existingOrderLine = jm;
							break;
						}
					}					
				}
				
				linjeObject orderLine = existingOrderLine;
				if (orderLine == null) {
					// resetChanged followed by ny gives a fresh model for a new line; matched
					// existing lines are edited in place.
					linjeDAO.getPresentation().resetChanged();
					linjeDAO.ny();
					orderLine = (linjeObject)linjeDAO.getModel();
				}
				orderLine.setHodeid(orderHeader.getHodeid());

				boolean vexist = vareUtil.doItemExist(ma.getItemNo());
				// The item is registered when it is missing, so the item lookups below can find
				// it.
				if (!vexist) {
					// lag vare for vareregister
					OrderLineUtil.createGarrevexVare(ma);
				}
				orderLine.setVareid(ma.getItemNo());

				// Only lines without a number get one, so matched lines keep their position; e.g.
				// with a highest number of 5, two new lines become 6 and 7.
				if(orderLine.getLinjenr()<=0) {
					lineno++;
					orderLine.setLinjenr(lineno);
				}
				orderLine.setVarenavn(ma.getDescription());
				orderLine.setLagerstyring(vareUtil.isLagerstyring(orderLine.getVareid()));
				// The ordered quantity, antall_1 and antall all take the imported quantity.
				orderLine.setAntallbestilt(BigDecimal.valueOf(ma.getQuantity()));
				orderLine.setAntall_1(BigDecimal.valueOf(ma.getQuantity()));
				orderLine.setAntall(BigDecimal.valueOf(ma.getQuantity()));
				// These two foreign references are what the second matching pass reads on the next
				// import.
				orderLine.setFremmedref1(order.getHSOrderNumber().intValue());
				orderLine.setFremmedreflinjenr(String.valueOf(ma.getHSMaterialID()));
				orderLine.setValutafaktor(BigDecimal.valueOf(1.0));
				if (ma.getDate() != null) {
					orderLine.setLeveringsdato(ma.getDate().toGregorianCalendar().getTime());
					orderLine.setLevdatoonsket(ma.getDate().toGregorianCalendar().getTime());
				}
				if (ma.getKB1() != null && ma.getKB1().length() != 0) {					
					orderLine.setAvdelingid(ma.getKB1());
				}
				// When the option is on and a department is found, the employee's department
				// replaces the one from KB1; it is copied to the header only if the header has
				// none.
				if(HandymanOptionsPage.isUseDepartmentFromEmployee()) {
					String empNo = ma.getEmployeeNo();
					if(empNo!=null && !empNo.equals("")) {
						String avdelingid = HandymanImportUtil.getEployeeDepartment(empNo) ;
						if(avdelingid !=null) {
							orderLine.setAvdelingid(avdelingid);
							if(orderHeader.getAvdelingid()==null || orderHeader.getAvdelingid().length()==0) {
								orderHeader.setAvdelingid(avdelingid);
							}
						}
					}
				} 

				// The flag is false for null or 0 and true for any other value.
				if (ma.getAgreedPrice()==null || ma.getAgreedPrice()==0) {
					orderLine.setAgreed_price(false);
				} else {
					orderLine.setAgreed_price(true);
				}
				//Lagring av prosjekt (KB2) må lagres
				if (ma.getKB2() != null && ma.getKB2().length() != 0) {
					orderLine.setProsjektid(ma.getKB2());
				}

				if (ma.getPhase() != null && ma.getPhase().length() != 0) {
					if(HandymanOptionsPage.getPhaseType() == HandymanPhaseType.DIMENSIONONE) {
						orderLine.setDimensjon1id(ma.getPhase());
					} else {					
						orderLine.setAvsnittid(ma.getPhase());
					}
				}
				if (ma.getWholesalerNo() != null && ma.getWholesalerNo().length() != 0) {
					try {
						// A non-numeric wholesaler number leaves the supplier unchanged.
						orderLine.setLeverandorid(Integer.valueOf(ma.getWholesalerNo()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if (ma.getEmployeeNo() != null && ma.getEmployeeNo().length() != 0) {
					orderLine.setSelgerid(ma.getEmployeeNo());
				}
				
				// Register items get VAT and prices from the item table; DIV or a missing item
				// number takes the imported prices as they are.
				if (ma.getItemNo() != null && !ma.getItemNo().equals("DIV")) {
					
					int varetypeid = 0 ;

					if(jq==null)
						jq = new jData();

					// Single quotes are doubled so the item id stays one SQL string literal.
					jq.query("SELECT VARENAVN, MVAKODEID, SALGSPRIS, KOSTPRIS, VARETYPEID FROM varer WHERE VAREID = '" + orderLine.getVareid().replace("'", "''") + "'");
					if (jq.gotoFirst()) {
						// Momskode on the order header overrides the item's mvakodeid
						int kode = jq.getPropertyint("MVAKODEID");
						// Header VAT codes 1 to 4 map to item codes 4, 7, 5 and 8; e.g. header
						// code 2 gives 7 whatever MVAKODEID holds, and any other header code keeps
						// the item's code.
						if(orderHeader.getMomskode()==1) kode=4;
						if(orderHeader.getMomskode()==2) kode=7;
						if(orderHeader.getMomskode()==3) kode=5;
						if(orderHeader.getMomskode()==4) kode=8;
						orderLine.setMvakodeid(kode);
						
						// VARETYPEID is read here and decides below whether the price agreement applies.
						varetypeid = jq.getPropertyint("VARETYPEID");
						
						BigDecimal p = OrdreUtils.getMvaProsent(kode);
						if (p != null) {
							orderLine.setMvaprosent(p);
						}					
								
						BigDecimal stdPris = BigDecimal.ZERO;
						// Cost comes from the imported wholesaler when it is numeric and exists as
						// a supplier, otherwise from the item's standard supplier; a parse or
						// lookup failure also falls back to the standard supplier.
						try{
							if(ma.getWholesalerNo()!=null && ma.getWholesalerNo().length()!=0 && ExistUtils.doRecordExist(Integer.valueOf(ma.getWholesalerNo()), "leverandor")) 
								stdPris = vareUtil.getKostPris (Integer.valueOf(ma.getWholesalerNo()), orderLine.getVareid());
							else 
								stdPris = vareUtil.getKostPris (vareUtil.getStandardSupplier(orderLine.getVareid()), orderLine.getVareid());
							
							
						} catch(Exception e){
							stdPris = vareUtil.getKostPris (vareUtil.getStandardSupplier(orderLine.getVareid()), orderLine.getVareid());
							System.out.println("Leverandørnr: " + ma.getWholesalerNo());
							e.printStackTrace();
						}
						if (stdPris != null) {
							orderLine.setKostpris(stdPris);	
						}
								
						// For agreed price 0 on a non-miscellaneous item: if the line's supplier
						// differs from the item's supplier, the imported customer price and cost
						// are used, otherwise SALGSPRIS from the same query row.
						if (ma.getAgreedPrice() != null && ma.getAgreedPrice() == 0 && !vareUtil.isDiversevare(orderLine.getVareid())) {
							int sid = orderLine.getLeverandorid();
							int vareSuppId = vareUtil.getLeverandorIdForVare(orderLine.getVareid());
							if (sid!=vareSuppId) {
								orderLine.setEnhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
								orderLine.setSalgsenhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
								orderLine.setKostpris(BigDecimal.valueOf(ma.getPrice()));
							}else {
								stdPris = BigDecimal.valueOf(0);
								stdPris = jq.getPropertyBigDecimal("SALGSPRIS");
								if(stdPris!=null) {
									orderLine.setEnhetspris(stdPris);
									orderLine.setSalgsenhetspris(stdPris);								
								}								
							}
	
						} else if (ma.getAgreedPrice() == null || ma.getAgreedPrice() == 1 || ma.getAgreedPrice() == 0) {
							orderLine.setEnhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
							orderLine.setSalgsenhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
							if (vareUtil.isDiversevare(orderLine.getVareid())) {
								orderLine.setKostpris(BigDecimal.valueOf(ma.getPrice()));
							}
						}							
					}

					// Unless VARETYPEID is 2, this block runs after the one above and replaces its
					// sales price; varetypeid stays 0 when the item row is missing, so the block
					// still runs then.
					if(varetypeid!=2){
						if (ma.getAgreedPrice() != null && ma.getAgreedPrice() != 0) {
							orderLine.setEnhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
							orderLine.setSalgsenhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
						}else {
							// Find the agreed price
	
							prisObject p = prisavtaleOppslag.getPris(orderLine.getVareid(), orderHeader.getKundeid(), OrderLineUtil.getPriceAgreementId(orderHeader.getKundeid()));
	
							if (p != null) {
								if(p.getPrisid() != 0) {
									orderLine.setEnhetspris(p.getPris());
									orderLine.setSalgsenhetspris(p.getPris());
									// The firm setting decides whether the discount comes from the
									// header or from the agreement.
									if (Workbench.getFirma().getBruklinjerabatt()) {
										orderLine.setRabattprosent(orderHeader.getLinjerabatt());
									} else {
										orderLine.setRabattprosent(p.getLinjerabatt());									
									}	
								} else {
									// compareTo ignores scale, so 0.00 also counts as no discount.
									if (orderLine.getRabattprosent().compareTo(new BigDecimal("0")) == 0) {				
										orderLine.setRabattprosent(orderHeader.getLinjerabatt());
									}	
								}
							}
						}									
					}
				}else {
					orderLine.setAntallbestilt(BigDecimal.valueOf(ma.getQuantity()));
					orderLine.setAntall_1(BigDecimal.valueOf(ma.getQuantity()));
					orderLine.setAntall(BigDecimal.valueOf(ma.getQuantity()));
					orderLine.setRabattkr(BigDecimal.valueOf(0));
					if (ma.getItemNo() == null)
						orderLine.setVareid("DIV");
					orderLine.setEnhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
					orderLine.setSalgsenhetspris(BigDecimal.valueOf(ma.getCustomerPrice()));
					orderLine.setKostpris(BigDecimal.valueOf(ma.getPrice()));
					// Only the DIV item's VAT code is read and mapped through the header code as
					// above; the code and percentage are set only when a percentage is found.
					jq.query("SELECT MVAKODEID FROM varer WHERE VAREID = 'DIV'");
					if (jq.gotoFirst()) {
						// Momskode on the order header overrides the item's mvakodeid
						int kode = jq.getPropertyint("MVAKODEID");
						if(orderHeader.getMomskode()==1) kode=4;
						if(orderHeader.getMomskode()==2) kode=7;
						if(orderHeader.getMomskode()==3) kode=5;
						if(orderHeader.getMomskode()==4) kode=8;

						BigDecimal p = OrdreUtils.getMvaProsent(kode);
						if (p != null) {
							orderLine.setMvaprosent(p);
							orderLine.setMvakodeid(kode);
						}						

					}
				}

				
				orderLine.setEnhet(ma.getUnit());
				String laid = ma.getStoreNo();
				
				// The store number is reduced by extractNumbers; an empty result, 0, or a store
				// that does not exist gives the firm's default store.
				laid = StringUtils.extractNumbers(laid);
				if(laid!=null && !laid.equals("") && !laid.equals("0")) {
					int lId = Integer.parseInt(laid);
					boolean stExist = ExistUtils.doRecordExist(lId, "lager");
					if(stExist) {
						orderLine.setLagerid(lId);
					}  else {
						orderLine.setLagerid(Workbench.getFirma().getLagerid());
					}
				} else  {
					orderLine.setLagerid(Workbench.getFirma().getLagerid());
				}

				String txtToWrap = null;
				String vn = orderLine.getVarenavn();
				// Names over 60 characters are cut at the last space within the first 60 if it
				// lies past index 30, otherwise hard at 60; e.g. an 80-character name whose last
				// such space is at 45 keeps 45 characters and wraps 35, while one with no space
				// keeps 60 and wraps 20.
				if(vn!=null && vn.length()>60) {
					String u = vn.substring(0, 60);
					int x = u.lastIndexOf(" ");
					if(x <= 30) {
						orderLine.setVarenavn(vn.substring(0, 60));
						txtToWrap = vn.substring(60, vn.length());
					} else {
						orderLine.setVarenavn(vn.substring(0, x));
						txtToWrap = vn.substring(x, vn.length());
					}
				} else {
					orderLine.setVarenavn(vn);					
				}
				System.out.println("Lagrer en linje!!!");
				// Only main lines that save successfully are counted and passed on for project
				// reservation.
				boolean ok = linjeDAO.lagre(orderLine);

				if (ok) {
					list.add((linjeObject) orderLine);
					rowsAdded++;
					
				}
				
				// Deleting text lines for old order lines 
				if (orderLine.getStrukturid()!=0) {
					for(linjeObject otl : existingLines) {
						if(otl.getGruppeid()==orderLine.getStrukturid() && otl.getBehandling() == 99) {
							linjeDAO.slett(otl.getLinjeid());
						}
					}
				}

				//Lagre fritekstlinjer 
				if(txtToWrap!=null) {
					if(orderLine.getStrukturid()==0) {
						// A new group id links the text lines to this line.
						orderLine.setStrukturid(OrdreUtils.getRandomInt());	
					}
					// Each piece becomes its own visible line with behandling 99, grouped under
					// strukturid and carrying the main line's dates.
					List<String> lines = LineBreakUtil.breakTextIntoLines(txtToWrap, 60);
					for(String s: lines) {
						
						linjeDAO.getPresentation().resetChanged();
						linjeDAO.ny();
						linjeObject newfrli = (linjeObject)linjeDAO.getModel();
						newfrli.setVarenavn(s);
						newfrli.setSynlig(true);
						newfrli.setBehandling(99);
						newfrli.setGruppeid(orderLine.getStrukturid());
						newfrli.setLevdatoonsket(orderLine.getLevdatoonsket());
						newfrli.setLeveringsdato(orderLine.getLeveringsdato());
						newfrli.setLeveringsdatobekr(orderLine.getLeveringsdatobekr());
						newfrli.setHodeid(orderHeader.getHodeid());
						boolean fok = linjeDAO.lagre(newfrli);
						if(fok)rowsAdded++;
					}
						
					// Structure type 9 is set if none is present, and the main line is saved again
					// so the new strukturid and type are stored.
					if(orderLine.getStrukturtypeid()==0) 
						orderLine.setStrukturtypeid(9);
					linjeDAO.lagre(orderLine);
				}
				
			} 

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// jq is created before the try, so it is never null here.
			jq.close();
		}

		// Reservations run after the cursor is closed and only for the main lines in list, never
		// for free-text lines.
		if (orderHeader.getOrdretypeid() == 20000) {
			for (Object objl : list) {
				linjeObject lin = (linjeObject) objl;
				ProjectReservationUtil.doReservationForProject(lin, orderHeader);
			}
		}
		return rowsAdded;
	}
	
	
}
