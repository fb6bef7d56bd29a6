/*
 * Exports item master data as semicolon-separated lines in the recipe's encoding. Each line
 * carries lookup names for profile, wood species, quality and treatment codes, actual and nominal
 * dimensions, and an EAN. Two queries run with the same filter: a count that sizes the buffer,
 * then the row query. The recipe parameter "package" limits the rows to PAKKEVARE='1'. The
 * parameter "where" appends its text as an extra SQL condition joined with AND.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.varer.trelast.globalvalues.WoodMerchandiseGlobalConfigUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;

public class TDNetMerchandiseExporter extends Converter{
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
				
		String whereParam = ParamUtil.getParameter(converterRecipeToUse, "where");
		
		boolean useWhere = false;
		
		// In effect only the length test matters: "a=1" (3 characters) is ignored, while "a=10" is
		// used.
		if (whereParam != null && !whereParam.isEmpty() && whereParam.length() > 3){
			useWhere = true;
		}
		
		boolean onlyPackages = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "package"));
		
		int bufferSize = 0;
		jData sql = new jData();
		try {			
			// This filter must match the row query below, or the size estimate counts different
			// rows.
			sql.query("select count(*) from varer WHERE 1=1 "+(onlyPackages?" AND PAKKEVARE = '1'":"")+(useWhere?" AND "+whereParam:""));
			 if (sql.gotoFirst()){
				 // The estimate is 200 characters per item, so 500 items give 100000. It is only
				 // an initial capacity, and StringBuffer grows past it when needed.
				 bufferSize = sql.getPropertyint(1)*200;
			 }else{
				 bufferSize = 104857600;
			 }
		}finally {
			sql.close();
		}
		
		StringBuffer buffer = new StringBuffer(bufferSize);

		String encoding = JobUtil.getEncoding(converterRecipeToUse);
				
		sql = new jData();
		try {
			String q = "SELECT VAREID, VARENAVN, VOL_TRESLAG, VOL_PROFIL, VAREGRUPPEID, HOYDE, BREDDE, NOMINELLHOYDE, NOMINELLBREDDE, VOL_KVALITET, VOL_BEHANDLING, NOBBNR from varer WHERE 1=1"+(onlyPackages?" AND PAKKEVARE = '1'":"")+(useWhere?" AND "+whereParam:"");
			sql.query(q);
			System.err.println(q);
			if (sql.gotoFirst()){
				do{
					
					// Column 1 is VAREID, the first selected column. A null EAN leaves the last
					// field empty.
					String ean = vareUtil.getEanID(sql.getPropertyString(1));
					
					String varegruppe = sql.getPropertyNotNull("VOL_PROFIL");
					String varegruppeNavn = "";
					// Lookups run only for non-empty codes, so an empty code gives an empty name.
					if (varegruppe.length()>0) {
						varegruppeNavn = WoodMerchandiseGlobalConfigUtil.getName(varegruppe,"trelast_profil_map");
					}
					
					String treslag = sql.getPropertyNotNull("VOL_TRESLAG");
					String treslagNavn = "";
					if(treslag.length()>0) {
						treslagNavn = WoodMerchandiseGlobalConfigUtil.getName(treslag,"trelast_treslag_map");
					}
					
					BigDecimal aktuellTykkelse = sql.getPropertyBigDecimalNotNull("HOYDE");
					BigDecimal aktuellBredde = sql.getPropertyBigDecimalNotNull("BREDDE");
					// Nominal size is actual plus the NOMINELL column: HOYDE 48 plus NOMINELLHOYDE
					// 2 gives 50.
					BigDecimal nomTykkelse = aktuellTykkelse.add(sql.getPropertyBigDecimalNotNull("NOMINELLHOYDE"));
					BigDecimal nomBredde = aktuellBredde.add(sql.getPropertyBigDecimalNotNull("NOMINELLBREDDE"));
					
					String kvalitetId = sql.getPropertyNotNull("VOL_KVALITET");
					String behandlingId = sql.getPropertyNotNull("VOL_BEHANDLING");
					
					String kvalitetNavn = "";
					if (kvalitetId.length()>0) {
						kvalitetNavn = WoodMerchandiseGlobalConfigUtil.getName(kvalitetId,"trelast_kvalitets_map");
					}
					
					String behandlingNavn = "";
					if (behandlingId.length()>0) {
						behandlingNavn = WoodMerchandiseGlobalConfigUtil.getName(behandlingId,"trelast_behandling_map");
					}
					
					// There are 16 fields per line in a fixed order. Note that the column after
					// the species fields holds VOL_PROFIL, not VAREGRUPPEID.
					buffer.append(sql.getPropertyNotNull("VAREID"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("VARENAVN"));
					buffer.append(";");
					buffer.append(treslag);
					buffer.append(";");
					buffer.append(treslagNavn);
					buffer.append(";");
					buffer.append(varegruppe);
					buffer.append(";");
					buffer.append(varegruppeNavn);
					buffer.append(";");
					buffer.append(aktuellTykkelse);
					buffer.append(";");
					buffer.append(aktuellBredde);
					buffer.append(";");
					buffer.append(nomTykkelse);
					buffer.append(";");
					buffer.append(nomBredde);
					buffer.append(";");
					buffer.append(kvalitetId);
					buffer.append(";");
					buffer.append(kvalitetNavn);
					buffer.append(";");
					buffer.append(behandlingId);
					buffer.append(";");
					buffer.append(behandlingNavn);
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("NOBBNR"));
					buffer.append(";");
					if (ean!=null) {
						buffer.append(ean);				
					}
					buffer.append("\r\n");
				}while (sql.gotoNext());
			}
		}finally {
			sql.close();
		}
				
		// getBytes throws UnsupportedEncodingException if the recipe names an unknown charset.
		return new ConvertedData(buffer.toString().getBytes(encoding), null, "ziriusvarer");
	}
}
