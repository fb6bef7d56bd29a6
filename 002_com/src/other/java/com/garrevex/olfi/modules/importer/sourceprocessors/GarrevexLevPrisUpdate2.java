/*
 * Applies a semicolon-separated price file to merchandise records, where each line carries a
 * supplier id, a merchandise code, a cost price and an optional sales price. processSource reads
 * the job parameters once, then resolves each line's code to an existing varer id through
 * getActualMerchandiseIdIfItExists. It writes prices to the varer entity and keeps the matching
 * varelev supplier row in step, updating the first match or creating a new one. The
 * vareLevSupplierId parameter decides whether the code is a varer id or a supplier item number,
 * and how varelev rows are matched.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GarrevexLevPrisUpdate2 extends AbstractSourceProcessor {
	/**
	 * Parameter scope for the flags and the default supplier read below; the encoding is looked up
	 * under the format's own id instead.
	 */
	private String FORMATID = "ziriuslevpris2";

	private static final String VARE_LEV_SUPPLIERS_ID = "vareLevSupplierId";
	
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		// Encoding defaults to UTF-8 when the parameter is absent; the lookup runs twice, once for
		// the null test and once for the value.
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding",job.getFormat().getId())==null?"UTF-8":ImportJobUtil.getParameterValue(job.getFormat(), storage, "encoding",job.getFormat().getId());
		// Boolean.parseBoolean gives false for a missing parameter, so by default the code is
		// treated as a varer id and sales prices are ignored.
		boolean vareLevSupplierId = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, VARE_LEV_SUPPLIERS_ID,FORMATID));
		boolean updateSalesPrice = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateSalesPrice",FORMATID));
		int defaultLeverandorid=0;
		try {
			// A missing or non-numeric default leaves 0, so lines without a supplier then get no
			// supplier at all.
			defaultLeverandorid=Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "defaultLeverandorid",FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.err.println("Lev prisimport oppdater salgspris: "+updateSalesPrice+" bruk varelev: "+vareLevSupplierId+" ENCODING: "+encoding+" defaultLeverandorid:"+defaultLeverandorid);
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source),encoding))) {
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				
				// Fields are positional: 0 supplier id, 1 merchandise code, 2 cost, 3 optional
				// sales price. A nonblank line needs at least three fields, and only IOException
				// is caught around this loop.
				String[] split = line.split(";");
				int supplier = getInt(split[0]);
				// A blank supplier field maps to 0 through getInt and then falls back to the
				// default; for example ';A100;12,50' with defaultLeverandorid 7 is processed as
				// supplier 7.
				if(supplier==0) {
					supplier=defaultLeverandorid;
					System.out.println("Leverandørid i fil == 0 henter fra parameter : "+defaultLeverandorid);
				}
				System.err.println("levid: "+supplier+"   ... "+getInt(split[0]));
				String merchandiseId = split[1];
				BigDecimal cost = getBigDecimal(split[2]);
				BigDecimal sale =null;
				System.out.println("split.length : "+split.length);
				// The sales price is read only when the flag is on and a fourth field exists;
				// otherwise sale stays null and every sales update below is skipped.
				if(split.length>3 && updateSalesPrice) {
					sale = getBigDecimal(split[3]);
				}
				String actualMerchandiseId = getActualMerchandiseIdIfItExists(merchandiseId,vareLevSupplierId);
				if (actualMerchandiseId != null) {
					System.err.println("----------------> Finner vareid: "+actualMerchandiseId+" bruker vareLevSupplierId: "+vareLevSupplierId+" leverandørid : "+supplier);
					if (!vareLevSupplierId) {
						// Reached only when both the file field and the default supplier are 0;
						// then only the varer prices change and no varelev row is touched.
						if (supplier == 0) {
							System.err.println("! No supplier on line: '" + line + "'. Only updating sales price");
							if (sale != null) {
								varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
								get.setSalgspris(sale);
								EntityService.save(get);
							} else {
								System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
							}
							if (cost != null) {
								varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
								get.setInnkjopspris(cost);
								EntityService.save(get);
							} else {
								System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
							}
						}else{
							System.err.println("!Has Supplier on line: '" + line + "'.");
							varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
							if (sale != null) {
								get.setSalgspris(sale);
								EntityService.save(get);
							} else {
								System.err.println("! No supplier or sales price on line: '" + line + "'. Ignoring");
							}
							if (cost != null) {
								
								get.setInnkjopspris(cost);
								EntityService.save(get);
								
								DBService<varelevObject> supplierService = new DBService<>(varelevObject.class);
								// Matches varelev rows by resolved varer id and supplier only,
								// whereas the other mode also matches the supplier item number.
								supplierService.addPersistentWhere("varelev.vareid = '"+escapeSql(actualMerchandiseId)+"' and varelev.LEVERANDORID="+supplier);
								List<varelevObject> result = supplierService.getResult();
								// Only the first matching row changes, and prisdato is stamped
								// with the current time alongside the new cost.
								if (result.size() > 0) {
									if (result.size() > 1) {
										System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + supplier + " on merchandise id: '" + merchandiseId + "'. Only modifying the first merchandise ("+result.get(0).getVareid()+"), this could cause problems!");
									}
									varelevObject getLev = result.get(0);
									BigDecimal old_innkjopspris=getLev.getInnkjopspris();
									getLev.setPrisdato(new Date());
									getLev.setInnkjopspris(cost);
									supplierService.lagre(getLev);
									System.out.println("Merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId+" oldh cost: "+old_innkjopspris+" new cost: "+cost);
								} else {
									if(supplier!=0) {
										// The file code becomes both vareid and supplier item
										// number; in this mode the code resolved to itself, so it
										// equals actualMerchandiseId.
										varelevObject ny = supplierService.ny();
										ny.setLeverandorid(supplier);
										ny.setVareid(merchandiseId);
										ny.setLeverandorvarenr(merchandiseId);
										ny.setInnkjopspris(cost);
										supplierService.lagre(ny);
										System.err.println("* No merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId+" registering supplier on merchandise with cost: "+cost);
								
									}
								}
							} else {
								System.err.println("! No supplier or cost price on line: '" + line + "'. Ignoring");
							}
						}
					} else {
						// In this mode the varer cost price is never written; the cost goes only
						// to the varelev row.
						if (sale != null) {
							System.err.println(" hasSalesPrice : "+sale);
							varerObject get = EntityService.get(varerObject.class, actualMerchandiseId);
							get.setSalgspris(sale);
							EntityService.save(get);
						} else {
							System.err.println("! updateSalesPrice : "+updateSalesPrice+" or No sales price on line: '" + line + "'. Ignoring sales price update");
						}
						if (cost != null) {
							DBService<varelevObject> supplierService = new DBService<>(varelevObject.class);
							// Also matching the supplier item number means a product carried under
							// several item numbers updates only this line's entry.
							supplierService.addPersistentWhere("varelev.vareid = '"+escapeSql(actualMerchandiseId)+"' and varelev.LEVERANDORVARENR = '"+escapeSql(split[1])+"' and varelev.LEVERANDORID="+supplier);
							List<varelevObject> result = supplierService.getResult();
							if (result.size() > 0) {
								if (result.size() > 1) {
									System.err.println("! There are multiple supplier prices specified in Garrevex for supplier " + supplier + " on merchandise id: '" + merchandiseId + "'. Only modifying the first merchandise ("+result.get(0).getVareid()+"), this could cause problems!");
								}
								varelevObject get = result.get(0);
								BigDecimal old_innkjopspris=get.getInnkjopspris();
								get.setPrisdato(new Date());
								get.setInnkjopspris(cost);
								supplierService.lagre(get);
								System.out.println("Merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId+" oldh cost: "+old_innkjopspris+" new cost: "+cost);
							} else {
								if(supplier!=0) {
									varelevObject ny = supplierService.ny();
									ny.setLeverandorid(supplier);
									// Here the resolved varer id and the file code can differ, so
									// each goes to its own column.
									ny.setVareid(actualMerchandiseId);
									ny.setLeverandorvarenr(merchandiseId);
									ny.setInnkjopspris(cost);
									supplierService.lagre(ny);
									System.err.println("* No merchandise price found for supplier: " + supplier + " merchandise: " + merchandiseId+" registering supplier on merchandise with cost: "+cost);
								}
							}
						} else {
							System.err.println("! No cost price on line: '" + line + "'. Ignoring cost price update");
						}
					}
				}else {
					System.err.println("Finner ikke vareid: "+split[1]+" . Hopper over");
				}
			}
		} catch (IOException ex) {
			Logger.getLogger(GarrevexLevPrisUpdate2.class.getName()).log(Level.SEVERE, null, ex);
		}
		// The result wrapper gets an empty string however many lines were applied or skipped.
		return createImportResultWrapper("", job);
	}

	/**
	 * Empty or whitespace-only text yields 0, which the caller treats as no supplier; any other
	 * non-integer text throws NumberFormatException.
	 */
	private int getInt(String split) {
		split = split.trim();
		if (split.isEmpty()) {
			return 0;
		}
		return Integer.parseInt(split);
	}

	private BigDecimal getBigDecimal(String split) {
		try {
			split = split.trim();
			if (split.isEmpty()) {
				return null;
			}
			// Comma decimals and space grouping are normalised, e.g. ' 1 234,50 ' becomes 1234.50,
			// but '1.234,50' turns into '1.234.50' and fails; any failure is printed and returns
			// null, which the caller treats as a missing price.
			return new BigDecimal(split.replaceAll(",", ".").replaceAll(" ", ""));
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Doubles backslashes and single quotes so a value can be placed inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	private String getActualMerchandiseIdIfItExists(String merchandiseId,boolean vareLevSupplierId) {
		if (merchandiseId == null || merchandiseId.isEmpty()) {
			System.err.println("vareid er blank eller null");
			return null;
		}
		if(vareLevSupplierId) {
			try (jData sql = new jData()) {
				// Searches the supplier item number across all suppliers, not just the line's
				// supplier, and takes the first row's vareid; no row makes the line be skipped.
				sql.query("select vareid from varelev where LEVERANDORVARENR ='"+escapeSql(merchandiseId)+"'");
				if (sql.gotoFirst()) {
					merchandiseId=sql.getPropertyString("vareid");
				}else {
					return null;
				}
			}
		}
		// Both modes finish by checking that a varer record exists for the id, so a varelev row
		// pointing at a missing product still yields null.
		if (ExistUtils.doRecordExist(merchandiseId, "varer")) {
			return merchandiseId;
		}
		return null;
	}
}
