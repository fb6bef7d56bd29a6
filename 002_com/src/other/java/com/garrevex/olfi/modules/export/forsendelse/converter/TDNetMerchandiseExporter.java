/*
 * Writes the item register as semicolon-separated text, one line per row of varer, limited to
 * package items when the recipe's "package" parameter is "true". A count query sizes the buffer
 * first, then a second query reads the columns. Coded attributes for species, profile, quality and
 * treatment are each paired with a name looked up in their global map. The text is encoded with
 * the recipe's encoding and returned under a fixed file name.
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

/**
 * TDNet export. 
 */
public class TDNetMerchandiseExporter extends Converter {

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// Boolean.parseBoolean yields true only for "true" in any case; a missing parameter gives
		// false, and all items are exported.
		boolean packageOnly = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "package"));
		int initiallaeng = 0;
		// 100 mb buffering if can not resolv initial length of exportation file
		jData ji = new jData();
		try {
			ji.query("select count(*) from varer" + (packageOnly ? (" WHERE PAKKEVARE = '1'") : ("")));
			if (ji.gotoFirst()) {
				// With 5000 items the buffer starts at 5000 * 200 = 1,000,000 characters;
				// StringBuffer grows past this if rows run longer.
				initiallaeng = ji.getPropertyint(1) * 200; // assume max of 200char per row
			} else {
				// Used only when the count query returns no row.
				initiallaeng = 100 * 1024 * 1024;
			}
		} finally {
			// Closing in finally releases the count query even when it throws.
			ji.close();
		}
		StringBuffer buffer = new StringBuffer(initiallaeng);

		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		jData val = new jData();
		try {
			// Both queries carry the same WHERE clause, so the size estimate counts the same rows
			// that are written.
			val.query("SELECT " + "VAREID" + ", " + "VARENAVN" + ", " + "VOL_TRESLAG" + ", " + "VOL_PROFIL" + ", "
					+ "VAREGRUPPEID" + ", " + "HOYDE" + ", " + "BREDDE" + ", " + "NOMINELLHOYDE" + ", " + "NOMINELLBREDDE"
					+ ", " + "VOL_KVALITET" + ", " + "VOL_BEHANDLING" + ", " + "NOBBNR" + " from " + "varer"
					+ (packageOnly ? (" WHERE PAKKEVARE = '1'") : ("")));
			if (val.gotoFirst()) {
				String varenr = "";
				String treslagtOwnid = "";
				String treslagNavn = "";
				String profilOwnid = "";
				String kvalitetOwnid = "";
				String behandlingOwnid = "";
				String profilNavn = "";
				String kvalitetNavn = "";
				String behandlingNavn = "";
				String eanNr = "";
				BigDecimal nomTykkelse;
				BigDecimal nomBredde;
				BigDecimal aktuellTykkelse;
				BigDecimal aktuellBredde;
				do {
					varenr = val.getPropertyString(1);
					// A null EAN is written as an empty last field, so each line still has 15
					// semicolons.
					eanNr = vareUtil.getEanID(varenr);
					profilOwnid = val.getPropertyNotNull("VOL_PROFIL");
					// An empty id skips the lookup and leaves the name empty; the same rule
					// applies to species, quality and treatment.
					profilNavn = profilOwnid.length() > 0 ? WoodMerchandiseGlobalConfigUtil.getName(profilOwnid, "trelast_profil_map") : "";
					treslagtOwnid = val.getPropertyNotNull("VOL_TRESLAG");
					treslagNavn = treslagtOwnid.length() > 0 ? WoodMerchandiseGlobalConfigUtil.getName(treslagtOwnid, "trelast_treslag_map") : "";
					aktuellTykkelse = val.getPropertyBigDecimalNotNull("HOYDE");
					aktuellBredde = val.getPropertyBigDecimalNotNull("BREDDE");
					// The nominal columns hold an amount added to the actual size, e.g. HOYDE 48
					// and NOMINELLHOYDE 2 give a nominal thickness of 50.
					nomTykkelse = aktuellTykkelse.add(val.getPropertyBigDecimalNotNull("NOMINELLHOYDE"));
					nomBredde = aktuellBredde.add(val.getPropertyBigDecimalNotNull("NOMINELLBREDDE"));
					kvalitetOwnid = val.getPropertyNotNull("VOL_KVALITET");
					behandlingOwnid = val.getPropertyNotNull("VOL_BEHANDLING");
					kvalitetNavn = kvalitetOwnid.length() > 0 ? WoodMerchandiseGlobalConfigUtil.getName(kvalitetOwnid, "trelast_kvalitets_map") : "";
					behandlingNavn = behandlingOwnid.length() > 0 ? WoodMerchandiseGlobalConfigUtil.getName(behandlingOwnid, "trelast_behandling_map") : "";

					// Field order per line: item id, name, species id and name, profile id and
					// name, actual thickness and width, nominal thickness and width, quality id
					// and name, treatment id and name, NOBBNR, EAN.
					buffer.append(val.getPropertyNotNull("VAREID")).append(";");
					buffer.append(val.getPropertyNotNull("VARENAVN")).append(";");

					buffer.append(treslagtOwnid).append(";");
					buffer.append(treslagNavn).append(";");

					buffer.append(profilOwnid).append(";");
					buffer.append(profilNavn).append(";");

					buffer.append(aktuellTykkelse).append(";");
					buffer.append(aktuellBredde).append(";");

					buffer.append(nomTykkelse).append(";");
					buffer.append(nomBredde).append(";");

					buffer.append(kvalitetOwnid).append(";");
					buffer.append(kvalitetNavn).append(";");

					buffer.append(behandlingOwnid).append(";");
					buffer.append(behandlingNavn).append(";");

					buffer.append(val.getPropertyNotNull("NOBBNR")).append(";");
					if (eanNr != null) {
						buffer.append(eanNr);
					}

					// Lines end with CR LF whatever the platform.
					buffer.append("\r\n");

				} while (val.gotoNext());
			}
		} finally {
			val.close();
		}
		// getBytes throws UnsupportedEncodingException when the recipe names a charset the JVM
		// does not know.
		return new ConvertedData(buffer.toString().getBytes(encoding), null, "ziriusvarer");
	}
}
