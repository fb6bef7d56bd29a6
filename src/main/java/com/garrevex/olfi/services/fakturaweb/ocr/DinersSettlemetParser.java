/*
 * Parses the fixed-width text of a Diners settlement into Settlement records, and recognises such
 * text by its column header.
 */
package com.garrevex.olfi.services.fakturaweb.ocr;

import com.garrevex.core.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DinersSettlemetParser {

	public static List<Settlement> parseDiners(String txt) throws Exception {
		List<Settlement> li = new ArrayList<Settlement>();
		String todo =txt;
		// The text must contain "Ant."; otherwise indexOf gives -1 and substring throws.
		int i = todo.indexOf("Ant.");
		 todo = todo.substring(i);
		// The ';' characters are removed first, so any ';' left after chunking comes from
		// chunk_split, and split cuts only there.
		todo = todo.replaceAll(":", "");
		todo = todo.replaceAll(";", "");
		// Splits the text into fixed-width lines of 80 characters
		todo = StringUtils.chunk_split(todo, 80, ";");
		String[] split = todo.split(";");
		int n =0;
		for (String string : split) {
			if(string.contains("-----")||string.contains("Sum")){
				break;
			}
			// The first chunk is the column header and is skipped; amounts use decimal commas, so
			// "1234,50" becomes 1234.50, unscaled.
			if (n != 0) {
				String ant = string.substring(0, 4).trim();
				String dato = string.substring(4, 17).trim();
				String ref =string.substring(18,39).trim();
				String brutto = string.substring(40,52).trim();
				String gebyr = string.substring(52,66).trim();
				String netto = string.substring(67, string.length()).trim();
				Settlement s = new Settlement();
				s.setRef1(ref);
				s.setGebyr(new BigDecimal(gebyr.replace(",", ".")));
				s.setNetto(new BigDecimal(netto.replace(",", ".")));
				s.setBrutto(new BigDecimal(brutto.replace(",", ".")));
				li.add(s);
			}
			n++;
		}
		return li;
	}

	public static boolean isDiners(String txt) {
		if(txt.contains("Ant.   Mott. dato Deres ref."))
			return true;
		else return false;
	}
}
