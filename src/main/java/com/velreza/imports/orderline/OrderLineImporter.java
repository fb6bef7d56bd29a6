/*
 * Writes the material lines of one imported order as order lines under a given header, and returns
 * how many rows were saved, text lines included. For each material it reuses a matching existing
 * line or creates a new one, then fills in the item, quantities, dates, department, project,
 * supplier, VAT, prices and warehouse. A long item name is cut, and the rest is stored as separate
 * text lines grouped under the main line. Lines from all materials share one line number counter
 * and one query object. After the loop, orders of type 20000 get a project reservation for each
 * saved main line.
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
import java.util.Random;

public class OrderLineImporter {

	/**
	 * The caller supplies existingLines, which should hold the header's current lines; it is
	 * searched for both matching and deleting old text lines. The result counts main lines and
	 * text lines whose save returned true, while the final resave of a main line is not counted.
	 */
	public static int saveOrderLines(hodeObject hode, OrderList.Order order, List<linjeObject> existingLines) {
		// Counts every successful save and is the method's return value.
		int linjerLagret = 0;
		// Holds only main lines whose save succeeded; the project reservation step uses this list.
		List<linjeObject> savedLines = new ArrayList<linjeObject>();
		jData ds = null;
		List<OrderList.Order.MaterialList.Material> materials = order.getMaterialList().getMaterial();
		if (materials != null && !materials.isEmpty()) {

		DBService<linjeObject> linjeDBService = new DBService<linjeObject>(linjeObject.class);
		ds = new jData();
		int linjenr;
		try {
			// Numbering continues after the highest existing line number, so reused lines are
			// renumbered too: with a maximum of 5 and three materials, the lines get 6, 7 and 8.
			linjenr = OrderLineUtil.fetchMaxLinjeNr(hode.getHodeid());

			for (OrderList.Order.MaterialList.Material material : materials) {
				linjeObject linje = null;
				for (linjeObject aLinje : existingLines) {
					// A blank MaterialID never matches, so such materials go on to the match by
					// external line number.
					if(material.getMaterialID() != null && material.getMaterialID().length() != 0) {
						if (Integer.toString(aLinje.getLinjeid()).equals(material.getMaterialID())) {
							linje = aLinje;
							break;
						}
					}
				}

				if (linje == null) {
					// The second match compares the material's external id, as a decimal string,
					// with each line's fremmedreflinjenr; lines without that value are skipped.
					int hentFremmedLinjenr = material.getHSMaterialID().intValue();
					for (linjeObject aLinje : existingLines) {
						if(aLinje.getFremmedreflinjenr()==null)
							continue;
						
						if (aLinje.getFremmedreflinjenr().equals(Integer.toString(hentFremmedLinjenr))) {
							linje = aLinje;
							break;
						}
					}
				}

				if (linje == null) {
					linjeDBService.getPresentation().resetChanged();
					linjeDBService.ny();
					linje = linjeDBService.getModel();
				}

				linje.setHodeid(hode.getHodeid());
				// An item number not yet in the item register is created first, so the line always
				// points at an existing item.
				if (!vareUtil.doItemExist(material.getItemNo())) {
					OrderLineUtil.createGarrevexVare(material);
				}
				linje.setVareid(material.getItemNo());
				linjenr++;
				linje.setLinjenr(linjenr);
				linje.setVarenavn(material.getDescription());
				linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));

				linje.setAntallbestilt(BigDecimal.valueOf(material.getQuantity()));
				linje.setAntall_1(BigDecimal.valueOf(material.getQuantity()));
				linje.setAntall(BigDecimal.valueOf(material.getQuantity()));

				if (order.getHSOrderNumber() != null) {
					linje.setFremmedref1(order.getHSOrderNumber().intValue());
				}
				linje.setFremmedreflinjenr(String.valueOf(material.getHSMaterialID()));

				linje.setValutafaktor(BigDecimal.valueOf(1.00));

				if (material.getDate() != null) {
					linje.setLeveringsdato(material.getDate().toGregorianCalendar().getTime());
					linje.setLevdatoonsket(material.getDate().toGregorianCalendar().getTime());
				}

				// The KB1 department is set first, and the employee's department below overrides
				// it when that option is on; the header takes the employee department only if it
				// has none.
				if (material.getKB1() != null && material.getKB1().length() != 0) {
					linje.setAvdelingid(material.getKB1());
				}
				if(HandymanOptionsPage.isUseDepartmentFromEmployee()) {
					String employeeNo = material.getEmployeeNo();
					if(employeeNo != null && !employeeNo.equals("")) {
						String avdeling = HandymanImportUtil.getEployeeDepartment(employeeNo);
						if (avdeling != null) {
							linje.setAvdelingid(avdeling);
							if(hode.getAvdelingid() == null || hode.getAvdelingid().length() == 0) {
								hode.setAvdelingid(avdeling);
							}
						}
					} 
				}
				// A null or zero agreed price marks the line as not agreed; any other value marks
				// it as agreed.
				if (material.getAgreedPrice() == null || material.getAgreedPrice().intValue() == 0) {
                    linje.setAgreed_price(false);
				} else {
				    linje.setAgreed_price(true);
				}

				if (material.getKB2() != null && material.getKB2().length() != 0) {
					linje.setProsjektid(material.getKB2());
				}

				// Depending on the options page, the phase is stored either as dimension 1 or as
				// the section id.
				if (material.getPhase() != null && material.getPhase().length() != 0) {
					if (HandymanOptionsPage.getPhaseType() == HandymanPhaseType.DIMENSIONONE) {
						linje.setDimensjon1id(material.getPhase());
					} else {
						linje.setAvsnittid(material.getPhase());
					}
				}

				if (material.getWholesalerNo() != null && material.getWholesalerNo().length() != 0) {
					try {
						// A wholesaler number that is not an integer is only printed, and the line
						// keeps its previous supplier id.
						linje.setLeverandorid(Integer.valueOf(material.getWholesalerNo()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				if (material.getEmployeeNo() != null && material.getEmployeeNo().length() != 0) {
					linje.setSelgerid(material.getEmployeeNo());
				}

				if (material.getItemNo() != null && !material.getItemNo().equals("DIV")) {
					int varetype = 0;
					if (ds == null) {
						ds = new jData();
					}

					// Single quotes in the item id are doubled so the SQL string literal stays
					// well formed.
					ds.query("SELECT VARENAVN, MVAKODEID, SALGSPRIS, KOSTPRIS, VARETYPEID FROM varer " + "WHERE VAREID = '"
							+ linje.getVareid().replace("'", "''") + "'");

					if (ds.gotoFirst()) {
						int mvakodeid = ds.getPropertyint("MVAKODEID");
						// Header VAT codes 1 to 4 each replace the item's own VAT code with a
						// fixed code; any other header code keeps the item's code.
						if (hode.getMomskode() == 1)
							mvakodeid = 4; // Fritak
						if (hode.getMomskode() == 2)
							mvakodeid = 7; // Fritak
						if (hode.getMomskode() == 3)
							mvakodeid = 5; // Fritak
						if (hode.getMomskode() == 4)
							mvakodeid = 8; // Fritak

						linje.setMvakodeid(mvakodeid);

                        varetype = ds.getPropertyint("VARETYPEID");

						BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
						if (mvaProsent != null) {
							linje.setMvaprosent(mvaProsent);
						}

						BigDecimal pris = BigDecimal.ZERO;
					try {
						// Cost comes from the given wholesaler only if that number parses and a
						// supplier record exists; otherwise, or on any exception such as a
						// non-numeric number, it comes from the item's standard supplier.
						if(material.getWholesalerNo() != null && material.getWholesalerNo().length() != 0 && ExistUtils.doRecordExist(Integer.valueOf(material.getWholesalerNo()), "leverandor")) {
                        pris = vareUtil.getKostPris(Integer.valueOf(material.getWholesalerNo()), linje.getVareid());
                        } else {
                            pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()), linje.getVareid());
                        }
					} catch (Exception e) {
                        pris = vareUtil.getKostPris(vareUtil.getStandardSupplier(linje.getVareid()), linje.getVareid());
                        System.out.println("Leverandørnr: " + material.getWholesalerNo());
                        e.printStackTrace();
                    }
                            if (pris != null) {
                                linje.setKostpris(pris);
                            }
						
						// Agreed price zero on a normal item: if the line's supplier differs from
						// the item's default supplier, both prices come from the material;
						// otherwise the sales price comes from the item row's SALGSPRIS.
						if (material.getAgreedPrice() != null && material.getAgreedPrice().intValue() == 0 && !vareUtil.isDiversevare(linje.getVareid())) {
                           int leverandorid = linje.getLeverandorid();
                           int defaultLeverandorId = vareUtil.getLeverandorIdForVare(linje.getVareid());
                           if(leverandorid != defaultLeverandorId) {
                        	   linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
                        	   linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
                        	   linje.setKostpris(BigDecimal.valueOf(material.getPrice()));
                           } else {
	                            pris = BigDecimal.valueOf(0);
	                            pris = ds.getPropertyBigDecimal("SALGSPRIS");
	                            if (pris != null) {
	                                linje.setEnhetspris(pris);
	                                linje.setSalgsenhetspris(pris);
                               }
                           }
                            
                        } else if (material.getAgreedPrice() == null || material.getAgreedPrice().intValue() == 1 || material.getAgreedPrice().intValue() == 0) {
                            linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
                            linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
                            if (vareUtil.isDiversevare(linje.getVareid())) {
                                linje.setKostpris(BigDecimal.valueOf(material.getPrice()));
                            }
                        }
					}

					// If no item row was found, varetype stays 0, so this pricing runs as well. A
					// non-zero agreed price keeps the customer price; otherwise a price agreement
					// lookup can overwrite the prices set above.
					if(varetype != 2) {
						if (material.getAgreedPrice() != null && material.getAgreedPrice().intValue() != 0) {
							linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
							linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
						} else {
							// Finn pris i prisavtale
							prisObject prisObject = prisavtaleOppslag.getPris(linje.getVareid(),
									hode.getKundeid(), OrderLineUtil.getPriceAgreementId(hode.getKundeid()));
							if (prisObject != null) {
								// A non-zero price id means an agreement price exists; the
								// discount then comes from the header when the company uses line
								// discount, otherwise from the agreement.
								if (prisObject.getPrisid() != 0) {
									linje.setEnhetspris(prisObject.getPris());
									linje.setSalgsenhetspris(prisObject.getPris());
									if (Workbench.getFirma().getBruklinjerabatt()) {
										linje.setRabattprosent(hode.getLinjerabatt());
									} else {
										linje.setRabattprosent(prisObject.getLinjerabatt());
									}
								} else {
									// With no agreement price, the header's line discount is used
									// only when the line has no discount yet.
									if (linje.getRabattprosent().compareTo(new BigDecimal("0")) == 0) {
										linje.setRabattprosent(hode.getLinjerabatt());
									}
								}
							}
						}
					}
				} else { // Diversevare (DIV) eller manglende varenummer
					// This branch handles a null item number or "DIV": prices come straight from
					// the material, and VAT is read from the DIV item row.
					linje.setAntallbestilt(BigDecimal.valueOf(material.getQuantity()));
					linje.setAntall_1(BigDecimal.valueOf(material.getQuantity()));
					linje.setAntall(BigDecimal.valueOf(material.getQuantity()));

					linje.setRabattkr(BigDecimal.valueOf(0));

					if (material.getItemNo() == null) {
						linje.setVareid("DIV");
					}

					linje.setEnhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
					linje.setSalgsenhetspris(BigDecimal.valueOf(material.getCustomerPrice()));
					linje.setKostpris(BigDecimal.valueOf(material.getPrice()));
					ds.query("SELECT MVAKODEID FROM varer " + "WHERE VAREID = 'DIV'");
					if (ds.gotoFirst()) {
						int mvakodeid = ds.getPropertyint("MVAKODEID");
						if (hode.getMomskode() == 1)
							mvakodeid = 4; // Fritak
						if (hode.getMomskode() == 2)
							mvakodeid = 7; // Fritak
						if (hode.getMomskode() == 3)
							mvakodeid = 5; // Fritak
						if (hode.getMomskode() == 4)
							mvakodeid = 8; // Fritak

						// Unlike the branch above, the VAT code is stored only when a percentage
						// is found for it.
						BigDecimal mvaProsent = OrdreUtils.getMvaProsent(mvakodeid);
						if (mvaProsent != null) {
							linje.setMvaprosent(mvaProsent);
							linje.setMvakodeid(mvakodeid);
						}
					}
				}
				linje.setEnhet(material.getUnit());
				// StoreNo fra Handyman er ikke alltid et tall; bruk bare sifrene
				String storeNo = material.getStoreNo();
				storeNo = StringUtils.extractNumbers(storeNo);
				// An empty result or "0" falls back to the company's warehouse, and so does a
				// number with no warehouse record.
				if(storeNo != null && !storeNo.equals("") && !storeNo.equals("0")) {
					int lagerId = Integer.parseInt(storeNo);
					if(ExistUtils.doRecordExist(lagerId, "lager")) {
						linje.setLagerid(lagerId);
					} else {
						linje.setLagerid(Workbench.getFirma().getLagerid());
					}
				} else {
					linje.setLagerid(Workbench.getFirma().getLagerid());
				}
				
				// Varenavn over 60 tegn kuttes; resten lagres som tekstlinjer
				String extendedText = null;
				String vn = linje.getVarenavn();
				// Example: a 75-character name whose last space in the first 60 characters is at
				// index 45 keeps 45 characters, and the 30 characters from that space become text.
				// If that space were at index 20, the name would be cut at 60, leaving 15
				// characters of text.
				if(vn != null && vn.length() > 60) {
					String head = vn.substring(0, 60);
					int spaceIndex = head.lastIndexOf(" ");
					if(spaceIndex > 30) {
						linje.setVarenavn(vn.substring(0, spaceIndex));
						extendedText = vn.substring(spaceIndex, vn.length());
					} else {
						linje.setVarenavn(vn.substring(0, 60));
						extendedText = vn.substring(60, vn.length());
					}
				} else {
					linje.setVarenavn(vn);
				}

				System.out.println("Lagrer en linje!!!");
				if(linjeDBService.lagre(linje)) {
					savedLines.add(linje);
					linjerLagret++; 
				}
				// Slett eksisterende tekstlinjer i strukturen
				if(linje.getStrukturid() != 0) {
					for(linjeObject aLinje : existingLines) {
						if(aLinje.getGruppeid() == linje.getStrukturid()) {
							if(aLinje.getBehandling() == 99) {
								linjeDBService.slett(aLinje.getLinjeid());
							}
						}
					}
				}
				
				if(extendedText != null) {
					if(linje.getStrukturid() == 0) {
						// A line without a group id gets a random one, so its text lines can point
						// at it through gruppeid.
						linje.setStrukturid(new Random().nextInt(10000));
					}

					// The remainder is wrapped into lines of at most 60 characters; each becomes
					// its own text line with treatment 99, visible, with the main line's dates.
					List<String> txt = LineBreakUtil.breakTextIntoLines(extendedText, 60);
					for (String line : txt) {
						linjeDBService.getPresentation().resetChanged();
						linjeDBService.ny();
						linjeObject nyLinje = linjeDBService.getModel();
						// Ny tekstlinje
						nyLinje.setVarenavn(line);
						nyLinje.setSynlig(true);
						nyLinje.setBehandling(99);
						nyLinje.setGruppeid(linje.getStrukturid());
						nyLinje.setLevdatoonsket(linje.getLevdatoonsket());
						nyLinje.setLeveringsdato(linje.getLeveringsdato());
						nyLinje.setLeveringsdatobekr(linje.getLeveringsdatobekr());
						nyLinje.setHodeid(hode.getHodeid());
						if(linjeDBService.lagre(nyLinje)) {
							linjerLagret++;
						}
					}
					// The main line is saved again so the group id and group type assigned here
					// are stored.
					if(linje.getStrukturtypeid() == 0) {
						linje.setStrukturtypeid(9);
					}
					linjeDBService.lagre(linje);
				}	
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// The query object is closed even when a line fails and the exception is rethrown.
			ds.close();
		}
		}
		
		// Reservation runs only outside the query block and only for saved main lines, never for
		// text lines.
		if(hode.getOrdretypeid() == 20000) {
			for(linjeObject aLinje : savedLines) {
				ProjectReservationUtil.doReservationForProject(aLinje, hode);
			}
		}
		return linjerLagret;
	}

}
