/*
 * Moves project sections and their activities between the database entities and a spreadsheet
 * sheet, one row per section or activity, with columns in ProjectSectionColumnList order. Import
 * reads the sheet twice. The first pass creates or updates sections from rows with a blank
 * activity id. The second pass handles rows that do have one, so an activity can refer to a
 * section defined on any row. Cell values are copied onto entity properties named after the
 * lowercased columns, then the changes are saved and the project cost is recalculated. Export
 * writes a header row, then each section followed by its activities.
 */
package com.garrevex.olfi.modules.project.structure.xls;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.project.repair.ProjectRepairUtil;
import com.garrevex.olfi.services.excelimport.ExcelImport;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ProjectSectionExcelService {
	/**
	 * Data starts on row 1 because row 0 is the header, and reading stops at the first missing row
	 * or at row 99 999. A blank section id on any row, or an activity whose section is neither
	 * existing nor defined in the sheet, throws IllegalArgumentException. That aborts the import
	 * before anything is saved.
	 */
	public static void importSheet(Sheet sheet, prosjektObject project, List<avsnittObject> exisitingSections, List<aktivitetObject> existingActivities) {
		List<avsnittObject> changedSections = new ArrayList<>();
		List<aktivitetObject> changedActivities = new ArrayList<>();

		// The sets start with the existing entities and receive every new one, so later rows and
		// the second pass update those objects instead of creating duplicates.
		LinkedHashSet<avsnittObject> allSections = new LinkedHashSet<>(exisitingSections);
		LinkedHashSet<aktivitetObject> allActivities = new LinkedHashSet<>(existingActivities);

		// Pass 0 handles section rows and pass 1 activity rows; each pass reads the whole sheet.
		for (int x = 0; x < 2; x++) {

			boolean sectionsImport = (x == 0);

			for (int rowNo = 1; rowNo < 100_000; rowNo++) {
				Row row = sheet.getRow(rowNo);
				if (row == null) {
					break;
				}

				// Columns 0 and 1 hold the section and activity ids, matching the first two
				// constants of the column list.
				String sectionId = (String) getValue(row, 0, ProjectSectionColumnList.AVSNITTID);
				if (sectionId == null || sectionId.isEmpty()) {
					throw new IllegalArgumentException("Avsnitt på rad: " + rowNo + " er blankt, dette er ikke lov!");
				}
				String activityId = (String) getValue(row, 1, ProjectSectionColumnList.AKTIVITETID);

				Object target = null;

				System.out.println("leser rad " + rowNo + " - " + sectionId + " - " + activityId + " - " + sectionsImport);
				// section rows (no activity id) are read in the first pass, activity rows in the second
				if ((activityId == null || activityId.isEmpty()) && sectionsImport) {
					if (sectionsImport) {
						avsnittObject section = findSection(allSections, sectionId);
						// A new section only gets its project id here. Its section id and the
						// other fields come from the property copy below, because AVSNITTID is one
						// of the copied columns.
						if (section == null) {
							section = EntityService.newObject(avsnittObject.class);
							section.setProsjektid(project.getProsjektid());
							allSections.add(section);
						}
						target = section;

						changedSections.add(section);
					}
				} else {
					// A section row reaching this branch in pass 1, or an activity row in pass 0,
					// is ignored because target stays null.
					if (!sectionsImport && (activityId != null && !activityId.isEmpty())) {
						if (findSection(allSections, sectionId) == null) {
							throw new IllegalArgumentException("Aktivitet på rad " + rowNo + " har ukjent avsnitt!");
						}
						aktivitetObject section = findActivity(allActivities, sectionId, activityId);
						if (section == null) {
							// As with sections, the section id and activity id of a new activity
							// are filled in by the property copy.
							section = EntityService.newObject(aktivitetObject.class);
							section.setProsjektid(project.getProsjektid());
							allActivities.add(section);
						}
						target = section;

						changedActivities.add(section);
					}
				}

				if (target != null) {
					// j follows the constant's ordinal. For a section the AKTIVITETID column is
					// skipped but j still advances, so NAVN is read from column 2 for both
					// sections and activities.
					int j = 0;
					for (ProjectSectionColumnList p : ProjectSectionColumnList.values()) {

						if (target instanceof avsnittObject && p == ProjectSectionColumnList.AKTIVITETID) {
							j++;
						} else {

							try {
								// The property name is the lowercased constant, e.g.
								// EKSTERN_BESKRIVELSE becomes ekstern_beskrivelse. An empty cell
								// yields null, and that null is written to the property too. A
								// missing or failing property is logged and the remaining columns
								// are still copied.
								PropertyUtils.setProperty(target, p.name().toLowerCase(), getValue(row, j++, p));
							} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
								Logger.getLogger(ProjectSectionExcelService.class.getName()).log(Level.WARNING, null, ex);
							}
						}
					}
				}
			}
		}
		// Saving happens only after both passes finish. A section or activity found on several
		// rows appears in these lists once per row.
		EntityService.save(changedActivities);
		EntityService.save(changedSections);

		// The cost is recalculated from the project id after both lists are saved.
		ProjectRepairUtil.calculateProjectCost(project.getProsjektid());
	}

	/**
	 * A section row leaves column 1 without a cell, so importSheet reads it back as a section row.
	 * Each activity row that follows fills every column from its own properties, including its
	 * section id. Rows follow the entry order of the SetMap.
	 */
	public static void export(Sheet sheet, prosjektObject project, SetMap<avsnittObject, aktivitetObject> sections) {
		int row = 0;
		createHeader(row++, sheet);

		for (Map.Entry<avsnittObject, Set<aktivitetObject>> entry : sections.entrySet()) {

			avsnittObject key = entry.getKey();
			Row createRow = sheet.createRow(row++);

			int j = 0;

			for (ProjectSectionColumnList p : ProjectSectionColumnList.values()) {

				if (p == ProjectSectionColumnList.AKTIVITETID) {
					j++;
				} else {
					exportValue(createRow, j++, key, p);
				}
			}

			Set<aktivitetObject> value = entry.getValue();

			for (aktivitetObject k : value) {
				j = 0;
				createRow = sheet.createRow(row++);

				for (ProjectSectionColumnList p : ProjectSectionColumnList.values()) {

					exportValue(createRow, j++, k, p);

				}
			}
		}
	}

	/**
	 * Each header cell holds the column's getName text, in declaration order starting at column 0.
	 */
	private static void createHeader(int i, Sheet sheet) {
		Row createRow = sheet.createRow(i);
		int j = 0;
		for (ProjectSectionColumnList p : ProjectSectionColumnList.values()) {
			Cell createCell = createRow.createCell(j++);
			createCell.setCellValue(p.getName());
		}
	}

	/**
	 * The cell is created before the property is read, so a property the object lacks leaves an
	 * empty cell after the warning is logged.
	 */
	private static void exportValue(Row createRow, int column, Object k, ProjectSectionColumnList p) {
		Cell createCell = createRow.createCell(column);

		try {
			exportValue(createCell, PropertyUtils.getProperty(k, p.name().toLowerCase()));
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
			Logger.getLogger(ProjectSectionExcelService.class.getName()).log(Level.WARNING, null, ex);
		}
	}

	/**
	 * A null value leaves the cell blank. BigDecimal is converted to double, Boolean and Date use
	 * their typed cell setters, and any other value is written as its toString text.
	 */
	private static void exportValue(Cell createCell, Object property) {
		if (property != null) {
			if (property instanceof BigDecimal) {
				createCell.setCellValue(((BigDecimal) property).doubleValue());
			} else if (property instanceof Boolean) {
				createCell.setCellValue(((Boolean) property));
			} else if (property instanceof Date) {
				createCell.setCellValue((Date) property);
			} else {
				createCell.setCellValue(property.toString());
			}
		}
	}

	/**
	 * Chooses the ExcelImport reader by the column's declared class. A missing cell, or a class
	 * other than the five handled here, gives null.
	 */
	private static Object getValue(Row row, int column, ProjectSectionColumnList p) {

		Cell cell = row.getCell(column);
		if (cell != null) {

			if (p.getClazz() == BigDecimal.class) {
				return ExcelImport.getBigDecimalFromCell(cell);
			} else if (p.getClazz() == Boolean.class) {
				return ExcelImport.getBooleanFromCell(cell);
			} else if (p.getClazz() == Date.class) {
				return ExcelImport.getDateFromCell(cell);
			} else if (p.getClazz() == Integer.class) {
				return ExcelImport.getIntFromCell(cell);
			} else if (p.getClazz() == String.class) {
				return ExcelImport.getStringFromCell(cell);
			}
		}

		return null;
	}

	/**
	 * Linear search with a case-insensitive comparison, so "a1" in the sheet matches a stored
	 * "A1".
	 */
	private static avsnittObject findSection(Collection<avsnittObject> exisitngSections, String sectionId) {
		for (avsnittObject o : exisitngSections) {
			if (o.getAvsnittid().equalsIgnoreCase(sectionId)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Both ids must match, each ignoring case, so the same activity id under two sections gives
	 * two distinct activities.
	 */
	private static aktivitetObject findActivity(Collection<aktivitetObject> existingActivities, String sectionId, String activityId) {
		for (aktivitetObject o : existingActivities) {
			if (o.getAvsnittid().equalsIgnoreCase(sectionId) && o.getAktivitetid().equalsIgnoreCase(activityId)) {
				return o;
			}
		}
		return null;
	}
}
