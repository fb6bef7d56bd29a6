/*
 * Reads a semicolon-separated count file, one "code;quantity" line at a time, into rows for the
 * import dialog. Each code is resolved to an item by item id first and then through the EAN
 * lookup. The resolved item's id, name and stock-control flag are copied into the row.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.pda;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CreateCountFromCSVUtil {


	public static List<CountingRow> parseFile(File f) throws IOException {
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"))) {

			List<CountingRow> model = new ArrayList<CountingRow>();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Only the first two fields are used. A line without a second field, or with a
				// non-integer quantity, throws and ends the whole parse instead of skipping the
				// line.
				String[] split = line.split(";");
				String vareid = split[0].trim();
				String tmpVareid = vareid;
				// An unmatched code keeps a single-space name and false flags, which the dialog
				// later reports as not found.
				String varenavn = " ";
				varerObject vare = getVare(vareid);
				boolean finnerVare = false;
				boolean lagerstyring = false;
				if (vare != null) {
					System.out.println("Finner vare på vareid");
					finnerVare = true;
					lagerstyring = vare.getLagerstyring();
					vareid = vare.getVareid();
					varenavn = vare.getVarenavn();
				}
				
				model.add(new CountingRow(vareid,tmpVareid,varenavn, Integer.parseInt(split[1].trim()), finnerVare,
						lagerstyring));
			}
			return model;

		}

	}
	/**
	 * A direct item-id match wins. Otherwise the code is treated as an EAN, and null is returned
	 * when neither lookup finds an item.
	 */
	private static varerObject getVare(String vareid) {
		varerObject vare = vareUtil.getVare(vareid);
		if (vare != null) {
			return vare;
		}
		String varenrFromEan = vareUtil.getVarenrFromEanSpesial(vareid);
		if(varenrFromEan != null) {
			return vareUtil.getVare(varenrFromEan);
		}
		return null;
	}
}
