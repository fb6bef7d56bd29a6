/*
 * Imports merchandise records from a semicolon-separated text export and creates or updates them
 * in the database. The bytes are decoded with the configured encoding, or a fallback encoding. The
 * header line is skipped, and each later line becomes a VaultMerchandise holding id, revision,
 * name and unit. Only after the whole input is parsed does a DBService write each record. Ids not
 * yet in the "varer" table get a new object prefilled from a template. Existing ids are loaded
 * instead, and both kinds then get the imported fields and are saved.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.malData;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AutodeskVaultMerchandise extends AbstractSourceProcessor {
	private static final String merchandiseTemplateParamId = "templateMerchandise";
	private static final String ENCODINGPARAM = "encoding";
	private static final String FORMATID = "autodeskvaultitems";

	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		// The template id comes from the "templateMerchandise" parameter. A missing or non-numeric
		// value makes Integer.parseInt throw NumberFormatException before any input is read.
		final String templateParamValue = ImportJobUtil.getParameterValue(job.getFormat(), storage, merchandiseTemplateParamId, FORMATID);
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		// An absent or empty encoding parameter falls back to the format's default value.
		if (encoding == null || encoding.length() < 1)
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);

		// hent ut malvare objektet
		final Hashtable merchandiseTemplate = malData.getmal(Integer.parseInt(templateParamValue));

		try {
			List<VaultMerchandise> merchandise = new ArrayList<VaultMerchandise>();
			try (BufferedReader stream = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
				// The first line is a header and is discarded unread.
				stream.readLine();

				String line = null;
				while ((line = stream.readLine()) != null) {
					// Quotes are stripped from the whole line before splitting, so "\"A1\";\"R2\""
					// becomes A1;R2.
					line = line.replaceAll("\"", "");
					// The limit of -1 keeps trailing empty fields, so "A1;R2;;" still yields four
					// elements. A line with fewer than three semicolons throws
					// ArrayIndexOutOfBoundsException, and fields beyond the fourth are ignored.
					final String[] elements = line.split(";", -1);
					// Column order is id, revision, name, unit.
					merchandise.add(new VaultMerchandise(elements[0], elements[1], elements[2], elements[3]));
				}
			}

			final DBService<varerObject> merchandiseService = new DBService<>(varerObject.class);
			varerObject objectbyId;

			for (VaultMerchandise v: merchandise) {
				// Existence is checked by id against the "varer" table, one lookup per parsed
				// line.
				if (!ExistUtils.doRecordExist(v.getMerchandiseId(), "varer")) {
					objectbyId = merchandiseService.ny();
					// The template is applied only to new records, so fields on existing records
					// that are not set below keep their stored values.
					applyTemplateToMerchandise(objectbyId, merchandiseTemplate);

				} else
					objectbyId = merchandiseService.getObjectbyId(v.getMerchandiseId());

				// These assignments run on both paths and override anything the template set for
				// the same properties.
				objectbyId.setVareid(v.getMerchandiseId());
				objectbyId.setVarenavn(v.getName());
				objectbyId.setEnhetsstyring(false);
				objectbyId.setEnhetsalg(v.getUnit());
				objectbyId.setHyllenavn(v.getRevision());
				merchandiseService.lagre(objectbyId);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, ex.toString());
		}

		return createImportResultWrapper("Importerte dokument "+elementId, job);
	}

	/**
	 * Copies each template entry onto the merchandise through a JGoodies PresentationModel, using
	 * the entry key as the bean property name. Keys named "table" (any case) and null values are
	 * skipped. An IllegalArgumentException for one key is printed and that key is passed over,
	 * while any other Throwable aborts the import as a ProcessingException. A null template also
	 * aborts.
	 */
	private void applyTemplateToMerchandise(varerObject merchandise, Hashtable merchandiseTemplateValues) throws ProcessingException {
		// lag en modell fra templaten
		if (merchandiseTemplateValues == null)
			throw new ProcessingException("Problem med malvare. Kan ikke fortsette, malvaren er korrupt");

		Enumeration enums = merchandiseTemplateValues.keys();
		PresentationModel model = new PresentationModel(merchandise);

		while (enums.hasMoreElements()) {
			Object key = null;
			try {
				key = enums.nextElement();
				if ((key + "").equalsIgnoreCase("table") || (merchandiseTemplateValues.get(key) == null)) {
					continue;
				}
				model.getModel(key + "").setValue(merchandiseTemplateValues.get(key));
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (Throwable t) {
				throw new ProcessingException("Feil på malvare, import ble avbrutt!: " + t.getMessage());
			}
		}
	}

	/**
	 * Holds one parsed line until the database pass.
	 */
	private static class VaultMerchandise {
		private String merchandiseId;
		private String revision;
		private String name;
		private String unit;

		private VaultMerchandise() {
		}

		private VaultMerchandise(String merchandiseId, String revision, String name, String unit) {
			this.merchandiseId = merchandiseId;
			this.revision = revision;
			this.name = name;
			this.unit = unit;
		}

		public String getMerchandiseId() {
			return merchandiseId;
		}

		public void setMerchandiseId(String merchandiseId) {
			this.merchandiseId = merchandiseId;
		}

		public String getRevision() {
			return revision;
		}

		public void setRevision(String revision) {
			this.revision = revision;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}
}
