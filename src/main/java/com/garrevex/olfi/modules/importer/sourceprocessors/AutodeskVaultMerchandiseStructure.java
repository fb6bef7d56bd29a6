/*
 * Imports parent/child structure rows from a semicolon-separated export and rewrites the stored
 * structure lines of every parent named in it. Each line after the header gives parent number,
 * parent revision, child number, child revision, quantity and a detail id. Rows are kept both in
 * one list and grouped by parent number. A linking pass ties each row to a row whose child is its
 * parent, and it requires all unlinked rows to share one parent number, the root. Only then, for
 * each parent number, is the merchandise flagged as a structure, its old strukturvare rows deleted
 * and one row inserted per child.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AutodeskVaultMerchandiseStructure extends AbstractSourceProcessor {
	private static final String ENCODINGPARAM = "encoding";
	private static final String FORMATID = "autodeskvaultstructure";

	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		if (encoding == null || encoding.length() < 1)
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);

		try {
			List<VaultStructure> allItems = new ArrayList<VaultStructure>();
			Map<String, List<VaultStructure>> itemsToParentMap = new HashMap<String, List<VaultStructure>>();
			// The input is read completely before the root check, so a bad structure aborts before
			// any database change.
			try (BufferedReader stream = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
				stream.readLine();

				String line = null;
				while ((line = stream.readLine()) != null) {
					// Splitting happens first and quotes are then removed field by field. A limit
					// of -1 keeps empty trailing fields.
					final String[] elements = line.split(";", -1);
					for (int i = 0; i < elements.length; i++) {
						elements[i] = elements[i].replaceAll("\"", "");
					}
					// new BigDecimal rejects an empty or comma-decimal quantity such as "2,5" with
					// NumberFormatException, which is not caught below. "2.5" parses.
					VaultStructure vaultStructure = new VaultStructure(elements[0], elements[1], elements[2], elements[3], new BigDecimal(elements[4]), elements[5]);
					allItems.add(vaultStructure);
					// Grouping is by parent number. Children keep file order within a group, but
					// the HashMap gives no defined order across parents.
					List<VaultStructure> get = itemsToParentMap.get(vaultStructure.getParentItemNumber());
					if (get == null) {
						System.out.println("lager liste for: ");
						get = new ArrayList<VaultStructure>();
						itemsToParentMap.put(vaultStructure.getParentItemNumber(), get);
					}
					get.add(vaultStructure);
				}
			}
			String rootId = null;
			// For each row, scans all rows for one whose child number equals this row's parent
			// number. The first match becomes its parent structure, which costs n² comparisons.
			for (VaultStructure i: allItems) {
				boolean found = false;
				for (VaultStructure j: allItems) {
					if (j.getChildItemNumber().equals(i.getParentItemNumber())) {
						i.setParentStructure(j);
						found = true;
						break;
					}
				}
				// A row with no such match hangs directly under the root. Rows P->A, P->C and A->B
				// give root P. An extra row Q->D would throw, because Q differs from P.
				if (!found) {
					if (rootId == null)
						rootId = i.getParentItemNumber();
					else {
						if (!rootId.equals(i.getParentItemNumber()))
							throw new ProcessingException(elementId, "Fant flere enn en rotstruktur '" + rootId + "' og '" + i.getParentItemNumber() + "'. Hva gjør vi her?");
					}
				}
			}
			// rootId stays null when there are no data rows, or when every row is linked, as in
			// the loop A->B and B->A.
			if (rootId == null)
				throw new ProcessingException(elementId, "Kunne ikke finne rotstrukturvaren");
			final DBService<strukturvareObject> structureService = new DBService<>(strukturvareObject.class);
			//sett struktur varene
			for (String s: itemsToParentMap.keySet()) {
				DBService<varerObject> merchandiesService = new DBService<>(varerObject.class);
				// The parent is loaded by id without an existence check and marked as a structure
				// item before its lines are rebuilt.
				varerObject objectbyId = merchandiesService.getObjectbyId(s);
				objectbyId.setStrukturvare(true);
				merchandiesService.lagre(objectbyId);

				jData sql = new jData();
				try {
					// Deletes every existing line for this parent before the inserts, so the file
					// fully replaces the stored structure. A single quote is doubled to keep the
					// SQL literal intact, e.g. O'B becomes O''B.
					sql.queryUpdateInt("delete from strukturvare where parentid = '" + s.replace("'", "''") + "'");
				} finally {
					// The connection is closed even when the delete throws.
					sql.close();
				}

				List<VaultStructure> children = itemsToParentMap.get(s);
				int position = 0;
				for (VaultStructure v: children) {
					System.out.println("setter inn: " + v.getChildItemNumber() + " på " + v.getParentItemNumber());
					strukturvareObject ny = structureService.ny();
					ny.setParentid(s);
					ny.setVareid(v.getChildItemNumber());
					ny.setAntall(v.getQuantity());
					// The stored position number is the file's detail id, taken verbatim.
					ny.setPosisjonsnr(v.getStructureDetailId());
					// The revision written is the parent's revision from the row.
					ny.setRevisjon(v.getParentItemRevision());
	
					structureService.lagre(ny);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, ex.toString());
		}

		return createImportResultWrapper("Importerte dokument "+elementId, job);
	}

	/**
	 * Same template copy as in the item importer, except that a null template throws
	 * RuntimeException and an IllegalArgumentException for a key is ignored silently.
	 */
	private void applyTemplateToMerchandise(varerObject merchandise, Hashtable merchandiseTemplateValues) throws ProcessingException {
		// lag en modell fra templaten
		if (merchandiseTemplateValues == null) {
			throw new RuntimeException("Problem med malvare. Kan ikke fortsette, malvaren er korrupt");
		}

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
			} catch (Throwable t) {
				throw new ProcessingException("Feil på malvare, import ble avbrutt!: " + t.getMessage());
			}
		}
	}

	/**
	 * Holds one parsed row. parentStructure is filled only by the linking pass and stays null for
	 * rows directly under the root.
	 */
	private static class VaultStructure {
		private String ParentItemNumber;
		private String ParentItemRevision;
		private String ChildItemNumber;
		private String ChildItemRevision;
		private BigDecimal Quantity;
		private String StructureDetailId;
		private VaultStructure parentStructure;

		private VaultStructure(String ParentItemNumber, String ParentItemRevision, String ChildItemNumber, String ChildItemRevision, BigDecimal Quantity, String StructureDetailId) {
			this.ParentItemNumber = ParentItemNumber;
			this.ParentItemRevision = ParentItemRevision;
			this.ChildItemNumber = ChildItemNumber;
			this.ChildItemRevision = ChildItemRevision;
			this.Quantity = Quantity;
			this.StructureDetailId = StructureDetailId;
		}

		public String getParentItemNumber() {
			return ParentItemNumber;
		}

		public void setParentItemNumber(String ParentItemNumber) {
			this.ParentItemNumber = ParentItemNumber;
		}

		public String getParentItemRevision() {
			return ParentItemRevision;
		}

		public void setParentItemRevision(String ParentItemRevision) {
			this.ParentItemRevision = ParentItemRevision;
		}

		public String getChildItemNumber() {
			return ChildItemNumber;
		}

		public void setChildItemNumber(String ChildItemNumber) {
			this.ChildItemNumber = ChildItemNumber;
		}

		public String getChildItemRevision() {
			return ChildItemRevision;
		}

		public void setChildItemRevision(String ChildItemRevision) {
			this.ChildItemRevision = ChildItemRevision;
		}

		public BigDecimal getQuantity() {
			return Quantity;
		}

		public void setQuantity(BigDecimal Quantity) {
			this.Quantity = Quantity;
		}

		public String getStructureDetailId() {
			return StructureDetailId;
		}

		public void setStructureDetailId(String StructureDetailId) {
			this.StructureDetailId = StructureDetailId;
		}

		public VaultStructure getParentStructure() {
			return parentStructure;
		}

		public void setParentStructure(VaultStructure parentStructure) {
			this.parentStructure = parentStructure;
		}
	}
}
