/*
 * Reads journal lines from a text file, checks their account numbers against the database and
 * hands the whole batch to CbitImporter. Encoding and date format come from job parameters, with
 * format fallbacks. Blank lines are skipped and the first non-blank line is treated as a header.
 * Each later line is parsed by CbitImporter.parseLine, and lines that parse to null or to a zero
 * amount are dropped. If any account is missing from "konto", one ProcessingException listing
 * every bad account is thrown and nothing is imported.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.cbit.CbitImporter;
import com.garrevex.olfi.modules.imports.cbit.CbitModel;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CbitDagbokImporter extends AbstractSourceProcessor {
	private static final String ENCODINGPARAM = "encoding";
	private static final String DATEFORMATPARAM = "dateFormat";
	private static final String FORMATID = "cbitDagbokImport";

	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		if (encoding == null || encoding.length() < 1)
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);

		String dateFormat = ImportJobUtil.getParameterValue(job.getFormat(), storage, DATEFORMATPARAM, FORMATID);
		if (dateFormat == null || dateFormat.length() < 1)
			dateFormat = ImportJobUtil.getParameterFallbackValue(DATEFORMATPARAM, FORMATID, false);

		final List<CbitModel> importLines = new ArrayList<CbitModel>();
		List<String> errors = new ArrayList<String>();
		try {
			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
				String line = null;
				// i counts only non-blank lines, so a header preceded by empty lines is still
				// skipped.
				int i = 0;
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty())
						continue;

					if (i > 0) {
						final CbitModel d = CbitImporter.parseLine(line, dateFormat);
						if (d != null)
							System.out.println("konto : " + d.getKonto() + " belop: " + d.getBelop());
						// signum() != 0 drops zero amounts such as 0.00 but keeps negative ones.
						if ((d != null) && (d.getBelop().signum() != 0))
							importLines.add(d);
					}
					i++;
				}
			}
		} catch (IOException e) {
			// Read and decode errors are reported separately from the parse errors caught next.
			throw new ProcessingException(elementId, "Feil under lesing av kildefil: kan ikke fortsette!", e);
		} catch (Exception e) {
			// Any other exception, such as one thrown by parseLine on a malformed line, aborts the
			// whole file.
			throw new ProcessingException(elementId, "Feil i kildefil: " + e.toString() + " kan ikke fortsette!", e);
		}
		// Validere dagbokkjoringene mot databasen
		for (CbitModel d: importLines) {
			// Each line costs one existence lookup, so a batch of 500 lines makes 500 queries.
			if (!ExistUtils.doRecordExist(d.getKonto(), "konto")) {
				if (d.getBelop().signum() != 0)
					errors.add("Konto er feil / Eksisterer ikke. " + d.getKonto());
			}
		}
		// All errors are gathered before throwing, so one failed run reports every bad account at
		// once.
		if (!errors.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String e: errors)
				sb.append(e + "\n");

			throw new ProcessingException(elementId, sb.toString());
		}

		// Reached only when every account exists, making the import all-or-nothing with respect to
		// this check.
		CbitImporter.importLines(importLines);
		return createImportResultWrapper(importLines, job, null);
	}
}
