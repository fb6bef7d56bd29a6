/*
 * Parses a semicolon-separated project export into project objects. Each project is paired with an
 * order head that holds its customer, seller and address data, and the code also collects the
 * distinct project groups and project type ids it finds. getDataFromFile reads the text row by
 * row, fills a new project and head for each row, and stores them in a ProjectImportResult whose
 * three collections are filled in place through its getters. Bad numbers and dates are reported on
 * standard error and then either left unset or replaced by fallback values, so one bad field does
 * not stop the import.
 */
package com.garrevex.scenario;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScenarioProjectImport {

	/**
	 * Reads a fixed local export file, runs the parser and prints how many projects it produced.
	 */
	public static void main(String[] args) throws ParseException {
		try {
			String text = FileUtil.readFileText(new File("D:\\import\\scenario\\Prosjektoppf.csv"));
			ProjectImportResult projectData = getDataFromFile(text);
			System.out.println(projectData.getProjects().keySet().size());
		} catch (FileNotFoundException ex) {
			Logger.getLogger(ScenarioProjectImport.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(ScenarioProjectImport.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Skips the first line as a header, then turns every later line into one project and head
	 * pair. Each row must split into at least 62 parts, because several indexes up to 61 are read
	 * outside any try block and a short row ends the whole parse with an exception.
	 */
	public static ProjectImportResult getDataFromFile(String content) throws IOException {
		ProjectImportResult res = new ProjectImportResult();
		List<prosjektgruppeObject> group = res.getGroup();
		Set<Integer> projectTypes = res.getProjectTypes();
		Map<prosjektObject, hodeObject> projects = res.getProjects();
		Map<String, Integer> groups = new HashMap<>();
		int nextGroupId = 10000;
		BufferedReader br = new BufferedReader(new StringReader(content));
		String currentLine = br.readLine(); // kill header
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		DBService<prosjektObject> projectRepo = new DBService<>(prosjektObject.class);
		DBService<hodeObject> orderHeadRepo = new DBService<>(hodeObject.class);
		while ((currentLine = br.readLine()) != null) {
			// bruker workaround siden split droper de tomme datafeltene på slutten
			currentLine += " ;jallamekkfaen";
			// With the sentinel, "a;b;;" becomes "a;b;; ;..." and splits into a, b, an empty part,
			// a blank and the sentinel, so empty trailing columns keep their index; the last real
			// column also gains a trailing space.
			String[] parts = currentLine.split(";");

			prosjektObject project = projectRepo.ny();
			hodeObject head = orderHeadRepo.ny();
			project.setPassiv(false);
			project.setTilbud(false);
			project.setProsjektid(parts[1]);
			project.setNavn(parts[2]);
			// Groups are matched on the trimmed, lower-cased name, so "Bygg" and "bygg " share one
			// id, and the first spelling seen becomes the stored name, with a blank name stored as
			// Ukjent. Ids come from nextGroupId, starting at 10000 and rising by one per new
			// group, e.g. Bygg, bygg, Drift give 10000, 10000, 10001.
			String groupName = parts[3].trim().toLowerCase();
			Integer groupId = groups.get(groupName);
			if (groupId == null) {
				groupId = nextGroupId;
				groups.put(groupName, groupId);

				prosjektgruppeObject _g = new prosjektgruppeObject();
				_g.setProsjektgruppeid(nextGroupId);
				nextGroupId++;
				String _gName = parts[3].trim();
				if (_gName.isEmpty()) {
					_gName = "Ukjent";
				}
				_g.setProsjektgruppenavn(_gName);
				group.add(_g);
			}
			project.setProsjektgruppeid(groupId);
			try {
				// An unparsable type leaves the project type unset and adds nothing to
				// projectTypes.
				int parseProjectType = Integer.parseInt(parts[6].trim());
				project.setProsjekttypeid(parseProjectType);
				projectTypes.add(parseProjectType);
			} catch (NumberFormatException ex) {
				System.err.println("prosjekttype feil:" + ex.toString() + " - " + parts[6]);
			}
			project.setParentprosjektid(parts[7]);
			// A row that names itself as its own parent is stored as having no parent.
			if (project.getParentprosjektid().equals(project.getProsjektid())) {
				project.setParentprosjektid(null);
			}
			project.setAnsvarlig(parts[10]);
			head.setSelgerid(parts[11]);
			// Only an untrimmed e or E in column 12 gives a running-price contract; any other
			// value, blank included, gives fixed price.
			project.setKontraktstype("e".equalsIgnoreCase(parts[12]) ? ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() : ContractType.FIXED_PRICE.getDbValue());
			try {
				// Decimal commas become points, e.g. "1234,50" parses as 1234.50; on failure the
				// amount stays unset.
				project.setProsjektbelop(new BigDecimal(parts[13].replaceAll(",", ".")));
			} catch (Exception e) {
				System.err.println("setProsjektbelop feil:" + e.toString() + " - " + parts[13]);
			}

			try {
				project.setStartdato(sdf.parse(parts[21]));
			} catch (Exception e) {
				System.err.println("startdato feil:" + e.toString() + " - " + parts[21]);
				project.setStartdato(new Date(0)); // 0 - 01.01.1970
			}
			// Start dates past this cutoff are reset to the epoch, the same as unreadable ones,
			// while end and guarantee dates past it are clamped to the cutoff itself.
			Date max = new Date(4073583600000L); // 01.02.2099
			if (project.getStartdato().after(max)) {
				project.setStartdato(new Date(0)); // 0 - 01.01.1970
			}

			try {
				project.setSluttdato(sdf.parse(parts[22]));
			} catch (Exception e) {
				System.err.println("sluttdato feil:" + e.toString() + " - " + parts[22]);
				project.setSluttdato(new Date(1612047600000L)); // 31.01.2021
			}
			if (project.getSluttdato().after(max)) {
				project.setSluttdato(max);
			}

			try {
				project.setGarantiutloper(sdf.parse(parts[23]));
			} catch (Exception e) {
				System.err.println("garantidato feil:" + e.toString() + " - " + parts[23]);
				// A missing or bad guarantee date falls back to the end date, which was already
				// clamped above, so the check below only matters for parsed dates.
				project.setGarantiutloper(project.getSluttdato());
			}
			if (project.getGarantiutloper().after(max)) {
				project.setGarantiutloper(max);
			}

			try {
				// The customer id is parsed before the customer lookup and set again after it, so
				// the head keeps the id from the file; if the id does not parse, the lookup is
				// skipped.
				head.setKundeid(Integer.parseInt(parts[26].trim()));
				OrdreUtils.putKundeInHode(head, false);
				head.setKundeid(Integer.parseInt(parts[26].trim()));
			} catch (Exception e) {
				System.err.println("kundeid feil:" + e.toString() + " - " + parts[26]);
			}

			try {
				head.setBetalingsbetid(Integer.parseInt(parts[27]));
			} catch (Exception e) {
				System.err.println("setBetalingsbetid feil:" + e.toString() + " - " + parts[27]);
			}

			// Each column only overwrites the head when it holds non-blank text, so empty columns
			// keep whatever the head already carries.
			if (hasData(parts[28])) head.setLevertadresse1(parts[28]);
			if (hasData(parts[29])) head.setLevertadresse2(parts[29]);
			if (hasData(parts[30])) head.setLevertadresse3(parts[30]);
			if (hasData(parts[31])) head.setLevertpostnrid(parts[31]);
			if (hasData(parts[32])) head.setLevertpoststed(parts[32]);
			if (hasData(parts[33])) head.setAvdelingid(parts[33]);

			if (hasData(parts[39])) head.setEpost(parts[39]);
			if (hasData(parts[40])) head.setTelefon(parts[40]);
			if (hasData(parts[41])) head.setFax(parts[41]);
			if (hasData(parts[42])) head.setMobil(parts[42]);
			if (hasData(parts[55])) head.setLevertnavn(parts[55]);

			if (hasData(parts[56])) {
				System.out.println("setter navn: '" + parts[56] + "'");
				head.setNavn(parts[56]);
			}
			if (hasData(parts[57])) {
				System.out.println("setter adresse1: '" + parts[57] + "'");
				head.setAdresse1(parts[57]);
			}
			if (hasData(parts[58])) {
				System.out.println("setter adresse2: '" + parts[58] + "'");
				head.setAdresse2(parts[58]);
			}
			if (hasData(parts[59])) head.setAdresse3(parts[59]);
			if (hasData(parts[60])) head.setPostnrid(parts[60]);
			if (hasData(parts[61])) head.setPoststed(parts[61]);

			// The project object is the map key, so two rows only collapse into one entry if
			// prosjektObject treats them as equal.
			projects.put(project, head);
		}

		return res;
	}

	private static boolean hasData(String string) {
		return string != null && !string.trim().isEmpty();
	}

	/**
	 * Holds the parse output; the getters return the live collections, which getDataFromFile fills
	 * directly.
	 */
	public static class ProjectImportResult {
		private final Map<prosjektObject, hodeObject> projects = new HashMap<>();
		private final List<prosjektgruppeObject> group = new ArrayList<>();
		private final Set<Integer> projectTypes = new HashSet<>();

		public List<prosjektgruppeObject> getGroup() {
			return group;
		}

		public Map<prosjektObject, hodeObject> getProjects() {
			return projects;
		}

		public Set<Integer> getProjectTypes() {
			return projectTypes;
		}
	}

}
