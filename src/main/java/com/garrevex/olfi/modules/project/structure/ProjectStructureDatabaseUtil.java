/*
 * Reads and changes a project's tree of sections and activities, and the project-reserved
 * merchandise lines stored in the linje table. The read methods build ProjectStructure trees or
 * lists of ProjectStructureMerchandiseLine. Each merchandise list then goes through
 * setMerchandisestatus, which fills in reservation, availability and purchase-order data. The add
 * methods check that the project, section or activity exists, or is not a duplicate, before
 * calling DBService.lagre. The remove methods first run the ensure...CanBeDeleted checks against
 * accounting, journal, time, line and head tables. loadTemplateToProject copies a template
 * structure into a destination project, creating sections, activities and numbered lines, and all
 * state lives in the database because every method is static.
 */
package com.garrevex.olfi.modules.project.structure;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.exceptions.CanNotDeleteException;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.db.DbUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructureDatabaseUtil {
	/**
	 * get merchandise for project part
	 * @param detailedProject project
	 * @param sectionId section, or null if no section is used
	 * @param activityId activity, or null if activity is not used
	 * @return list with all merchandise for part of project
	 */
	public static List<ProjectStructureMerchandiseLine> getMerchandiseForProjectPart( ProjectComponent detailedProject, String sectionId, String activityId ){
		// Collects the wrapped lines; every line returned has already had its merchandise status
		// filled in before the method returns.
		ArrayList<ProjectStructureMerchandiseLine> extendedList = new ArrayList<ProjectStructureMerchandiseLine>();
		
		DBService dBService = new DBService(linjeObject.class);
		// With a project, lines are matched on both prosjektid and the head id of the project's
		// order, so lines of the same project on another head are left out.
		if( detailedProject != null ){
			dBService.addPersistentWhere( "linje.prosjektid='" + detailedProject.getProsjektObject().getProsjektid() + "'" );
			dBService.addPersistentWhere( "linje.hodeid=" + detailedProject.getProjectHode().getHodeid() );
		}else{
			System.out.println("WTF ER DET HER!");
			// Without a project, only lines with an empty prosjektid match.
			dBService.addPersistentWhere( "linje.prosjektid", "", "=" );
		}
		// A null or empty sectionId does not mean "any section": it matches only lines whose
		// avsnittid is empty or null, that is, lines at project level. A given id is escaped
		// before it is put into the SQL.
		if( sectionId == null || sectionId.isEmpty() )
			dBService.addPersistentWhere( "(linje.avsnittid='' or linje.avsnittid is null)" );
		else
			dBService.addPersistentWhere( "linje.avsnittid='" + DbUtil.addEscapes(sectionId, false) + "'" );
		// The same rule holds for activities: null or empty selects only lines with no activity,
		// so (section "A", null) returns lines under section A that have no activity.
		if( activityId == null || activityId.isEmpty() )
			dBService.addPersistentWhere( "(linje.aktivitetid='' or linje.aktivitetid is null)" );
		else
			dBService.addPersistentWhere( "linje.aktivitetid='" + DbUtil.addEscapes(activityId, false) + "'" );
		
		// Only lines flagged prosjektres are project merchandise; applyTemplateToLine sets this
		// flag on the lines it creates, so those lines show up here.
		dBService.addPersistentWhere( "prosjektres", "1", "=" );
		// getAll(false, 0) returns the matching rows, and getLinjer gives them as linjeObject
		// instances for wrapping.
		List<linjeObject> list = dBService.getAll(false, 0).getLinjer();
		for( linjeObject l : list ){
			extendedList.add( new ProjectStructureMerchandiseLine(l) );
		}
		
		// Fills reservation and availability for the whole list in one pass, using the fifo
		// records of the first line's head.
		setMerchandisestatus( extendedList );
		return extendedList;
	}
	/**
	 * get a Project merchandise list for a project
	 * @param project the detailed project
	 * @return the list of merchandise for that project
	 */
	public static List<ProjectStructureMerchandiseLine> getMerchandiseForProject( ProjectComponent project ){
		// Unlike getMerchandiseForProjectPart, this applies no section or activity filter, so it
		// returns lines at every level of the project.
		ArrayList<ProjectStructureMerchandiseLine> extendedList = new ArrayList<ProjectStructureMerchandiseLine>();
		
		DBService dBService = new DBService(linjeObject.class);
		if( project != null ){
			// Uses the DBService filter form with column, value and operator instead of building
			// the SQL text by hand.
			dBService.addPersistentWhere( "prosjektid", project.getProsjektObject().getProsjektid(), "=" );
			dBService.addPersistentWhere( "hodeid", project.getProjectHode().getHodeid(), "=" );
		}else{
			dBService.addPersistentWhere( "prosjektid", "", "=" );
		}
		
		dBService.addPersistentWhere( "prosjektres", "1", "=" );
		List<linjeObject> list = dBService.getAll(false, 0).getLinjer();
		for( linjeObject l : list ){
			extendedList.add( new ProjectStructureMerchandiseLine(l) );
		}
		setMerchandisestatus( extendedList );
		return extendedList;
	}
	
	
	/**
	 * add a merchandiseline to a project
	 * @param line
	 * @return the new line with its merchandise status set
	 * @throws NotFoundException id project, section or activity does not exist in combination with each other
	 */
	public static ProjectStructureMerchandiseLine addMerchandiseLine( linjeObject line ) throws NotFoundException{
		// The line must carry its project, section and activity ids; the checks below run before
		// anything is stored.
		String projectId = line.getProsjektid();	
		String sectionId = line.getAvsnittid();
		String activityId = line.getAktivitetid();
		
		// An empty project id is rejected before any database lookup.
		if (projectId.isEmpty()) {
			throw new NotFoundException("prosjekt er ikke satt");
		}
		
		if( ! ExistUtils.doRecordExist( projectId, "prosjekt") ) {
			throw new NotFoundException("Prosjekt " + projectId + " eksisterer ikke");
		}

		
		// The section must belong to this project; it is checked only when a section id is given.
		if (sectionId != null && !sectionId.isEmpty() ) {
			jData sql = new jData();
			try {
				sql.query("select AVSNITTID from avsnitt where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + DbUtil.addEscapes(sectionId, false) + "'");

				if (!sql.gotoFirst()) {
					throw new NotFoundException("Avsnitt " + sectionId + " eksisterer ikke");				
				}
			} finally {
				sql.close();
			}
		}
		
		// The activity must exist under this exact project and section combination. An activity id
		// that exists only under another section is refused with NotFoundException.
		if (activityId != null && !activityId.isEmpty()) {
			jData sql = new jData();
			try {
				sql.query("select AKTIVITETID from aktivitet where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + DbUtil.addEscapes(String.valueOf(sectionId), false) + "' and AKTIVITETID = '" + DbUtil.addEscapes(activityId, false) + "'");

				if (!sql.gotoFirst()) {
					throw new NotFoundException("Aktivititet " + activityId + " eksisterer ikke i kombinasjon med prosjekt('" + projectId + "') og avsnitt('" + sectionId + "')");				
				}
			} finally {
				sql.close();
			}
		}

		// Runs only after every check has passed, so a failed check stores nothing.
		DBService l = new DBService( linjeObject.class );
		l.lagre(line);
		
		
		// The stored line is wrapped and given its status through a one-element list, so the
		// caller gets the same fields that the list getters return.
		ProjectStructureMerchandiseLine projectStructureMerchandiseLine = new ProjectStructureMerchandiseLine(line);		
		List<ProjectStructureMerchandiseLine> l2 = new ArrayList<ProjectStructureMerchandiseLine>();
		l2.add(projectStructureMerchandiseLine);
		setMerchandisestatus( l2 );
		return projectStructureMerchandiseLine;
		
	}
	
	/**
	 * Remove merchandise line from project
	 * @param line the line
	 * @param project the detailed project
	 * @return number of lines deleted or renamed from project
	 */
	public static int removeMerchandiseLine( ProjectStructureMerchandiseLine line, ProjectComponent project) throws CanNotDeleteException {
		
		int linesDeleted = 0;
		
		// exception om reservasjon er lagd til varen...
		boolean containsFifoTransactions = true;
		// Deletion is allowed only when antall equals antallbestiltopr. For example, 5 and 5
		// passes, while 5 and 3 counts as holding fifo transactions and throws.
		if( line.getAntall().compareTo( line.getAntallbestiltopr() ) == 0 ){
			containsFifoTransactions = false;
		}
		
		if( containsFifoTransactions )
			throw new CanNotDeleteException("Linjen inneholder fifo transaksjoner!");
			



		// The stock side is updated first with the line's own head id. After that the line is
		// removed from the project's order object.
		lager.setLinjeTilSlettet(line.getRealLine().getHodeid(), line.getRealLine() );
		project.getProjectOrder().slettLinjeObject( line.getRealLine() );
		
		
		
		return linesDeleted;
	}
	/**
	 * get project structure from project
	 * @param project the project
	 * @return the projectstructure
	 */
	public static ProjectStructure getProjectStructure(prosjektObject project) {
		// Sections and activities are both matched on the project's dbkey, and each is loaded in a
		// single query.
		DBService sectionService = new DBService(avsnittObject.class);
		sectionService.addPersistentWhere("prosjektid", project.getDbkey(), "=");
		
		DBService activityService = new DBService(aktivitetObject.class);
		activityService.addPersistentWhere("prosjektid", project.getDbkey(), "=");
		
		List<avsnittObject> allSections = sectionService.getAll(false, 0).getLinjer();
		List<aktivitetObject> allActivities = activityService.getAll(false, 0).getLinjer();
		
		// Groups the activities by avsnittid, so each section's list below is a map lookup rather
		// than a scan.
		Map<String, List<aktivitetObject>> activityToSectionMapping = createActivityToSectionMapping(allSections, allActivities);
		
		ProjectStructure structure = new ProjectStructure();
		
		structure.setProjectObject(project);
				
		for( avsnittObject sectionObject :  allSections ) {
			ProjectSection section = new ProjectSection();
			section.setSectionObject(sectionObject);
			structure.addSection(section);
			
			// insert activities to section
			List<aktivitetObject> activities = activityToSectionMapping.get( section.getSectionObject().getAvsnittid() );
			// A section with no activities gets a null list here and stays empty. Activities whose
			// avsnittid matches no loaded section are never attached to the tree.
			if( activities != null ) {
				for( aktivitetObject activityObject : activities ) {
					ProjectActivity activity = new ProjectActivity();
					activity.setActivityObject(activityObject);
					section.addActivity(activity);
				}
			}
		}
		
		return structure;
	}

	/**
	 * Add a new section to a project
	 * 
	 * @param projectId projectid
	 * @param sectionId sectionid, cannot be null or empty
	 * @return the ProjectSection if ok
	 * @throws DuplicateEntryException if sectionid already exist in project
	 * @throws NotFoundException 
	 */
	public static ProjectSection addSectionToProject(String projectId, String sectionId) throws DuplicateEntryException, NotFoundException {
		// Builds a bare section record from the two ids and hands it to the object overload, which
		// does all the checks.
		avsnittObject a = new avsnittObject();
		a.setProsjektid(projectId);
		a.setAvsnittid(sectionId);
		return addSectionToProject(a);
	}

	/**
	 * Checks run in this order: empty ids, then project existence, then duplicate section. Any
	 * failure throws before the store.
	 */
	public static ProjectSection addSectionToProject(avsnittObject section) throws DuplicateEntryException, NotFoundException {
		String projectId = section.getProsjektid();
		String sectionId = section.getAvsnittid();

		// An empty id is reported as NotFoundException, not as an argument error.
		if (sectionId.isEmpty() || projectId.isEmpty()) {
			throw new NotFoundException("Id er tom");
		}

		if( ! ExistUtils.doRecordExist( projectId, "prosjekt") ) {
			throw new NotFoundException("Prosjekt " + projectId + " eksisterer ikke");
		}

		jData sql = new jData();
		try {
			sql.query("select AVSNITTID from avsnitt where PROSJEKTID = '" + DbUtil.addEscapes(projectId, false) + "' and AVSNITTID = '" + DbUtil.addEscapes(sectionId, false) + "'");

			// Finding a row means the section id is already taken in this project.
			if (sql.gotoFirst()) {
				throw new DuplicateEntryException("Avsnitt '" + sectionId + "' finnes allerede på prosjekt!");				
			}
		} finally {
			sql.close();
		}
		
		// Any Throwable thrown by lagre is rethrown as DuplicateEntryException, so callers see
		// store failures as duplicates.
		try {
		DBService s = new DBService( avsnittObject.class );
		
		s.lagre(section);
		} catch(Throwable t) {
			throw new DuplicateEntryException(t);
		}
		
		// Returns a new wrapper holding the same object that was passed in, with no activities
		// attached.
		ProjectSection sectionWrapper = new ProjectSection();
		sectionWrapper.setSectionObject(section);
		return sectionWrapper;
	}

	/**
	 * Add a new activity to a project/section
	 * 
	 * @param projectId
	 * @param sectionId
	 * @param activityId
	 * @return the ProjectActivity if ok
	 * @throws DuplicateEntryException if activity already exist within section and project
	 * @throws NotFoundException
	 */
	public static ProjectActivity addActivityToSection(String projectId, String sectionId, String activityId) throws DuplicateEntryException, NotFoundException {
		// Builds a bare activity record and passes it to the object overload, which does the
		// checks.
		aktivitetObject a = new aktivitetObject();
		a.setAktivitetid(activityId);
		a.setProsjektid(projectId);
		a.setAvsnittid(sectionId);
		return addActivityToSection( a );
	}

	public static ProjectActivity addActivityToSection(aktivitetObject activity) throws DuplicateEntryException, NotFoundException {
		String projectId = activity.getProsjektid();
		String sectionId = activity.getAvsnittid();
		String activityId = activity.getAktivitetid();
		
		// All three ids must be non-empty; activities cannot exist without a section.
		if (sectionId.isEmpty() || projectId.isEmpty() || activityId.isEmpty() ) {
			throw new NotFoundException("Id er tom");
		}

		if( ! ExistUtils.doRecordExist( projectId, "prosjekt") ) {
			throw new NotFoundException("Prosjekt " + projectId + " eksisterer ikke");
		}

		// The parent section must already exist in the project, or NotFoundException is thrown.
		jData sql = new jData();
		try {
			sql.query("select AVSNITTID from avsnitt where PROSJEKTID = '" + DbUtil.addEscapes(projectId, false) + "' and AVSNITTID = '" + DbUtil.addEscapes(sectionId, false) + "'");

			if (!sql.gotoFirst()) {
				throw new NotFoundException("Avsnitt " + sectionId + " eksisterer ikke");				
			}
		} finally {
			sql.close();
		}
		
		
		// A new jData is opened for the second query, after the first one was closed in its
		// finally block.
		sql = new jData();
		try {
			sql.query("select AKTIVITETID from aktivitet where PROSJEKTID = '" + DbUtil.addEscapes(projectId, false) + "' and AVSNITTID = '" + DbUtil.addEscapes(sectionId, false) + "' and AKTIVITETID = '" + DbUtil.addEscapes(activityId, false) + "'");

			// The activity id must be unique only within its project and section pair.
			if (sql.gotoFirst()) {
				throw new DuplicateEntryException("aktivitet '" + activityId + "' finnes allerede på prosjekt, avsnitt kombinasjon!");				
			}
		} finally {
			sql.close();
		}

		// As with sections, any failure from lagre surfaces as DuplicateEntryException.
		try {
		DBService s = new DBService( aktivitetObject.class );
		
		s.lagre(activity);
		} catch(Throwable t) {
			throw new DuplicateEntryException(t);
		}
		
		ProjectActivity activityWrapper = new ProjectActivity();
		activityWrapper.setActivityObject(activity);
		return activityWrapper;
	}

	/**
	 * 
	 * @param project
	 * @return list with sections
	 */
	public static List<String> getSectionIdsForProject(String project) {
		// Returns an empty list when the project has no sections.
		ArrayList<String> ids = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select avsnittid from avsnitt where prosjektid = '" + project + "'");

			// gotoFirst returns false on an empty result, so the do-while runs only when there is
			// at least one row.
			if (sql.gotoFirst()) {
				do {
					ids.add(sql.getPropertyString("avsnittid"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return ids;
	}

	/**
	 * 
	 * @param project
	 * @param section
	 * @return list with activies
	 */
	public static List<String> getActivityIdsForProjectAndSection(String project, String section) {
		// Returns the activity ids under one section; an empty list when there are none.
		ArrayList<String> ids = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query("select AKTIVITETID from aktivitet where prosjektid = '" + project + "' and avsnittid = '" + DbUtil.addEscapes(String.valueOf(section), false) + "'");

			if (sql.gotoFirst()) {
				do {
					ids.add(sql.getPropertyString("AKTIVITETID"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return ids;
	}

	/**
	 * Remove section from project. This will delete all activities underneeth as well!
	 * 
	 * @param projectId projectId containing the section
	 * @param sectionId the sectionId to remove
	 * @throws IdInUseException
	 */
	public static void removeSectionFromProject(String projectId, String sectionId) throws IdInUseException {
		// The section id is escaped once, before the check. ensureSectionCanBeDeleted and both
		// deletes put it into SQL as it is.
		sectionId = DbUtil.addEscapes(String.valueOf(sectionId), false);
		// Throws IdInUseException if anything still refers to the section, and in that case
		// nothing is deleted.
		ensureSectionCanBeDeleted(projectId, sectionId);
		
		jData sql = new jData();
		try {
			// The section row is deleted first, then all of its activities, using the same jData,
			// which is closed in the finally block.
			sql.queryUpdateInt("delete from avsnitt where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'");
			sql.queryUpdateInt("delete from aktivitet where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'");
		} finally {
			sql.close();
		}
	}

	/**
	 * Remove activity from a given section within a given project
	 * 
	 * @param projectId projectId containing the section
	 * @param sectionId sectionId containing the activity
	 * @param activityId the activity to uremove
	 * @throws IdInUseException
	 */
	public static void removeActivityFromSection(String projectId, String sectionId, String activityId) throws IdInUseException {
		// All three ids are escaped before use, because both the check and the delete build SQL
		// from them directly.
		projectId = DbUtil.addEscapes(String.valueOf(projectId), false);
		sectionId = DbUtil.addEscapes(String.valueOf(sectionId), false);
		activityId = DbUtil.addEscapes(String.valueOf(activityId), false);
		ensureActivityCanBeDeleted(projectId, sectionId, activityId);
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from aktivitet where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "'");
		} finally {
			sql.close();
		}
	}

	/**
	 * loads template structure to empty project
	 * 
	 * @param structure the template structure
	 * @param detailedProject the detailed project receiving the lines
	 * @param project the destination project
	 * @throws DuplicateEntryException if structure not is empty
	 * @throws NotFoundException if project, section or id is missing
	 */
	public static void loadTemplateToProject(ProjectStructure structure, ProjectComponent detailedProject, prosjektObject project) throws DuplicateEntryException, NotFoundException {
		// we'll override project number, so here we change to destination prosjektid
		prosjektObject templateProject = structure.getProjectObject();
		// The structure now points at the destination project; the template project object is kept
		// only for copying its budget.
		structure.setProjectObject(project);
		// Adds the template's budget figures onto the destination project before it is stored.
		copyTemplateProjectToProject(project, templateProject);
		
		new DBService( prosjektObject.class ).lagre(project);
				
		DBService lineService = new DBService(linjeObject.class);
		
		// One counter numbers lines across all levels. For example, two project-level lines get 0
		// and 1, then the first section line gets 2, and so on through sections and activities.
		int lineNum = 0;
		for( ProjectStructureMerchandise m : structure.getMerchandise() ) {		
			// Each iteration calls ny and fills the model returned by getModel, then stores it.
			lineService.ny();
			linjeObject model = (linjeObject) lineService.getModel();		
			applyTemplateToLine( model, m, detailedProject );
			model.setProsjektid(project.getProsjektid());
			// Project-level merchandise is stored with section and activity set to null, so the
			// null or empty filters in getMerchandiseForProjectPart find it.
			model.setAvsnittid(null);
			model.setAktivitetid(null);
			model.setLinjenr( lineNum++ );
			lineService.lagre(model);
		}
		
		for(ProjectSection section : structure.getSections() ) {
			section.getSectionObject().setProsjektid(project.getProsjektid());
			// Clearing dbkey and uuid on the template's own section object makes it be stored as a
			// new section under the destination project. This changes the template structure in
			// place.
			section.getSectionObject().setDbkey(null);
			section.getSectionObject().setUuid(null);
			// Throws DuplicateEntryException if the destination already has this section id, which
			// is why the target project must be empty.
			addSectionToProject(section.getSectionObject());

			// insert merchandise belonging to the section without activity
			for( ProjectStructureMerchandise m : section.getMerchandise() ) {		
				lineService.ny();
				// Section-level lines get the section id; their activity id is not set here.
				linjeObject model = (linjeObject) lineService.getModel();		
				applyTemplateToLine( model, m, detailedProject );
				model.setProsjektid(project.getProsjektid());
				model.setAvsnittid( section.getSectionObject().getAvsnittid() );
				
				model.setLinjenr( lineNum++ );
				lineService.lagre(model);
			}
			
			// activities
			for( ProjectActivity activity : section.getActivities() ) {
				activity.getActivityObject().setProsjektid(project.getProsjektid());
				// Clears the keys on the template activity in the same way, so it is stored as a
				// new record under the destination project and section.
				activity.getActivityObject().setDbkey(null);
				activity.getActivityObject().setUuid(null);
				addActivityToSection( activity.getActivityObject() );
				
				// insert merchandise
				for( ProjectStructureMerchandise m : activity.getMerchandise() ) {		
					lineService.ny();
					linjeObject model = (linjeObject) lineService.getModel();
					// Activity lines carry both the section id and the activity id, matching the
					// activity just added.
					applyTemplateToLine( model, m, detailedProject );
					model.setProsjektid(project.getProsjektid());
					model.setAvsnittid(section.getSectionObject().getAvsnittid());
					model.setAktivitetid( activity.getActivityObject().getAktivitetid() );
					model.setLinjenr( lineNum++ );
					lineService.lagre(model);
				}
			}	
		}
		
	}

	/**
	 * remove all items from current project
	 * 
	 * @param projectId projectid
	 * @param currentStructure
	 */
	public static void removeAllStructureFromProject(String projectId, ProjectStructure currentStructure) throws IdInUseException {
		// Every section and activity in the given structure is checked first. One that is in use
		// stops the whole removal before anything is deleted.
		ensureProjectTemplateCanBeCleared(currentStructure);

		jData sql = new jData();
		try {
			// Deletes every section and activity row of the project id that was passed in.
			// Merchandise lines are not touched here.
			sql.queryUpdateInt("delete from avsnitt where prosjektid = '" + projectId + "'");
			sql.queryUpdateInt("delete from aktivitet where prosjektid = '" + projectId + "'");
		} finally {
			sql.close();
		}
	}


	// helpers
	private static void applyTemplateToLine(linjeObject line, ProjectStructureMerchandise templateLine, ProjectComponent detailedProject ) {
		// The listener is attached first, so any property change fired by the setters below
		// reaches the project order's event handler.
		line.addPropertyChangeListener(new EventOrdreLinje( detailedProject.getProjectOrder() ));
		// varenr
		line.setVareid(templateLine.getVareid());
		
		// if templateLine is locked or DIVERSE, we always use information from line (template), otherwise read from other place
		if( templateLine.isLockMerchandiseName() || vareUtil.isDiversevare(templateLine.getVareid()) ) {
			// For a locked name or a DIVERSE item, both name and cost price come from the template
			// line.
			line.setVarenavn(templateLine.getVarenavn());
			line.setKostpris(templateLine.getKostpris());
		} else {
			// Otherwise the name is looked up again from the item id, and the cost price is left
			// alone unless lockPrice sets it below.
			line.setVarenavn(RecordNameUtil.getVareNavn(templateLine.getVareid()));
		}
		if( templateLine.isLockPrice() ) {
			// A locked price overrides the cost price whatever the name rule chose.
			line.setKostpris(templateLine.getKostpris());
		}
		// amount
		line.setAntall_1(templateLine.getAntall_1());
		line.setAntall_2(templateLine.getAntall_2());
		line.setAntall_3(templateLine.getAntall_3());
		
		line.setAntallbestiltopr(templateLine.getAntallbestiltopr());

		// Stock location and head come from the receiving project's head, not from the template
		// line.
		line.setLagerid(detailedProject.getProjectHode().getLagerid());
		line.setHodeid(detailedProject.getProjectHode().getHodeid());

		// dim
		line.setDimensjon1id(templateLine.getDimensjon1id());
		line.setDimensjon2id(templateLine.getDimensjon2id());
		line.setAvdelingid(templateLine.getAvdelingid());
		line.setSelgerid(templateLine.getSelgerid());
		
		// Marks the line as project merchandise so the prosjektres filter of the getters includes
		// it; the line starts out not accepted.
		line.setProsjektres(true);
		line.setAccepted(false);
	}
	
	private static Map<String, List<aktivitetObject>> createActivityToSectionMapping(List<avsnittObject> allSections, List<aktivitetObject> allActivities) {		
		// Initial capacity is set from the section count, since keys are section ids.
		HashMap<String, List<aktivitetObject>> mapping = new HashMap<>(allSections.size());
				
		for( aktivitetObject a : allActivities  ) {
			// An activity with a null avsnittid is grouped under the null key, which HashMap
			// allows.
			List<aktivitetObject> list = mapping.get( a.getAvsnittid() );
			if( list == null ) {
				list = new ArrayList<>();
				mapping.put(a.getAvsnittid(), list);
			}
			list.add(a);
		}
		
		return mapping;
	}
	
	// checks if pt is clearable...
	private static void ensureProjectTemplateCanBeCleared(ProjectStructure structure) throws IdInUseException {
		// Sections are checked before their activities, and the first id found in use throws, so
		// later ids are not checked.
		for(ProjectSection s : structure.getSections() ) {
			ensureSectionCanBeDeleted(structure.getProjectObject().getProsjektid(), s.getSectionObject().getAvsnittid());
			
			for(ProjectActivity a : s.getActivities() ) {
				ensureActivityCanBeDeleted(structure.getProjectObject().getProsjektid(), s.getSectionObject().getAvsnittid(), a.getActivityObject().getAktivitetid() );
			}
		}
		
	}
	
	private static void ensureSectionCanBeDeleted(String projectId, String sectionId) throws IdInUseException {
		jData sql = new jData();
		try {
			// Each check below asks for at most one row. The first table that still refers to the
			// project and section throws IdInUseException, and the rest are skipped.
			sql.query("select 1 from kontoposter where PROSJEKT = '" + projectId + "' and AVSNITTID = '" + sectionId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException( "Det finnes kontoposter med avsnittet i bruk");
			}

			// The journal refers to a section on the debit side or the credit side, so both sides
			// are tested.
			sql.query("select 1 from dagbok where (DEBETPROSJEKT = '" + projectId + "' and DEBETAVSNITTID = '" + sectionId + "') or (KREDITPROSJEKT = '" + projectId + "' and KREDITAVSNITTID = '" + sectionId + "')  limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes dagbokt med avsnittet i bruk");
			}

			sql.query("select 1 from timer where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'  limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes timer med avsnittet i bruk");
			}

			// Merchandise lines under the section also block deletion, so they must be removed
			// first.
			sql.query("select 1 from linje where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'  limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes linjer med avsnittet i bruk");
			}
			
			sql.query("select 1 from statlinje where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'  limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes statlinjer med avsnittet i bruk");
			}

			// Order and purchase heads carrying the section block deletion as well.
			sql.query("select 1 from hode where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "'  limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes ordre eller innkjøpshoder med avsnittet i bruk");
			}
		} finally {
			sql.close();
		}
	}

	private static void ensureActivityCanBeDeleted(String projectId, String sectionId, String activityId) throws IdInUseException {
		jData sql = new jData();
		try {
			// The same six tables are checked as for a section, but each match also needs the
			// activity id.
			sql.query("select 1 from kontoposter where PROSJEKT = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException( "Det finnes kontoposter med aktivteten i bruk");
			}

			// As for sections, a match on the debit or the credit side of a journal row blocks
			// deletion.
			sql.query("select 1 from dagbok where (DEBETPROSJEKT = '" + projectId + "' and DEBETAVSNITTID = '" + sectionId + "' and DEBETAKTIVITETID = '" + activityId + "') or (KREDITPROSJEKT = '" + projectId + "' and KREDITAVSNITTID = '" + sectionId + "' and KREDITAKTIVITETID = '" + activityId + "') limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes dagbokt med aktivteten i bruk");
			}

			sql.query("select 1 from timer where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes timer med aktivteten i bruk");
			}

			sql.query("select 1 from linje where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes linjer med aktivteten i bruk");
			}

			sql.query("select 1 from statlinje where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes statlinjer med avsnittet i bruk");
			}

			sql.query("select 1 from hode where PROSJEKTID = '" + projectId + "' and AVSNITTID = '" + sectionId + "' and AKTIVITETID = '" + activityId + "' limit 1");
			if (sql.gotoFirst()) {
				throw new IdInUseException("Det finnes ordre eller innkjøpshoder med aktivteten i bruk");
			}
		} finally {
			sql.close();
		}
	}

	
	
	/**
	 * Convenience overload that wraps one line in a list and fills it the same way.
	 */
	public static void setMerchandisestatus( ProjectStructureMerchandiseLine merchandise ){
		List<ProjectStructureMerchandiseLine> ll = new ArrayList<ProjectStructureMerchandiseLine>();
		ll.add(merchandise);
		setMerchandisestatus( ll );
	}
	
	public static void setMerchandisestatus( List<ProjectStructureMerchandiseLine> merchandise ) {
    	// An empty list returns at once, before get(0) below would fail.
    	if( merchandise.isEmpty() ) 
    		return;
    	
    	
        DBService s = new DBService( varefifoObject.class );
        // For a single line the fifo query is narrowed to that line's id as well.
        if( merchandise.size() == 1 )
        	s.addPersistentWhere("linjeid", merchandise.get(0).getRealLine().getLinjeid(), "=");
        
        // Fifo records are loaded only for the first line's head, so lines on other heads find no
        // fifo records here.
        s.addPersistentWhere("hodeid", merchandise.get(0).getRealLine().getHodeid(), "=");
        
        Model[] allFifoRecords = s.getListFromModel();

        List<Integer> purchaseLines = new ArrayList<Integer>();

    	for( ProjectStructureMerchandiseLine p : merchandise ){
    		
    		// Quantities are filled only for stock-controlled lines; the purchase-order binding
    		// below runs for every line.
    		if( p.getRealLine().getLagerstyring() ){
    			
                // Resets all six figures so that a line passed in again does not add onto values
                // from an earlier call.
                p.setReservedStorage( BigDecimal.ZERO );
                p.setReservedPurchase( BigDecimal.ZERO );                                
                p.setAvailableInStorage( BigDecimal.ZERO );
                p.setAvailibleInPurchase( BigDecimal.ZERO );
                p.setNotReserved(BigDecimal.ZERO);
                p.setNotAvailable(BigDecimal.ZERO);
                
                BigDecimal rest = p.getRealLine().getAntall();
                // Sums this line's fifo records by purchase status: status below 2 adds to
                // reserved storage, any other status adds to reserved purchase.
                for( Model model : allFifoRecords )    {
                	varefifoObject v = (varefifoObject) model;
                    if( v.getLinjeid() == p.getLinjeid()){
                    	
                    	if( v.getInnkjopstatus() < 2 ){
                            p.setReservedStorage( p.getReservedStorage().add( v.getAntall() ) );
                            rest = rest.subtract( v.getAntall() );
                    	}else{
                    		p.setReservedPurchase( p.getReservedPurchase().add( v.getAntall() ) );
                            rest = rest.subtract( v.getAntall() );                    		
                    	}
                    }
                }
                
                // Quantities in storage and on purchase for the item at the line's stock location.
                BigDecimal antLager = lager.antallPaaLagerUtenInnkjop( p.getVareid(), p.getRealLine().getLagerid() );
                BigDecimal antInnkjop = lager.antallPaaInnkjop( p.getVareid(), p.getRealLine().getLagerid() );
                p.setAvailableInStorage( antLager );
                p.setAvailibleInPurchase( antInnkjop );
                
                // The quantity not yet reserved. For example, antall 10 with 1 reserved in storage
                // and 1 on purchase gives 8.
                p.setNotReserved( p.getAntall().subtract( p.getReservedPurchase() ).subtract( p.getReservedStorage() ));
                
                // Shortfall after reservations and available stock. With antall 10, storage 3,
                // purchase 2, and 1 reserved in each, it is 10-5-1-1 = 3; a negative result is
                // stored as zero.
                BigDecimal ikke_tilg = p.getAntall().subtract( p.getAvailableInStorage().add(p.getAvailibleInPurchase()) ).subtract( p.getReservedPurchase() ).subtract( p.getReservedStorage() );
                if( ikke_tilg.compareTo( BigDecimal.ZERO ) == 1 ){
                    p.setNotAvailable( ikke_tilg );
                }else{
                	p.setNotAvailable( BigDecimal.ZERO );
                }
                
    		}
        	
    		
    		// SETT PURCHASE ORDERS PR VARERES LINJER - HER. Benyttes for å trekke ut rekv data.
            purchaseLines.clear();
            // Holds the line's own id plus every consuming line id linked to it through
            // prosjekttrans.
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            
            
            jData ss = new jData();
            try {
            	ss.query("select linjeid_forbruk from prosjekttrans where linjeid_reservasjon=" + p.getLinjeid());
	            
	            arrayList.add( p.getLinjeid() );
	            if (ss.gotoFirst()) {
	                do {
	                	arrayList.add( ss.getPropertyint("linjeid_forbruk") );
	                } while (ss.gotoNext());
	            }
            } finally {
            	ss.close();
            }
            
            
            // Collects each distinct purchase line id from fifo records of any linked line.
            for( Model model : allFifoRecords )    {
            	varefifoObject v = (varefifoObject) model;                	
                
            	if( arrayList.contains( v.getLinjeid() ) && !purchaseLines.contains( v.getInnkjoplinjeid() )){
            		purchaseLines.add( v.getInnkjoplinjeid() );
            	}            	
            }            
            
            // Built again for each merchandise line, so head lookups are not shared between lines.
            Map<Integer,Integer> purchaseLineToPurchaseHeadMapping = new HashMap<>();
            for( Integer i : purchaseLines ) {
            	if( ! purchaseLineToPurchaseHeadMapping.containsKey(i) ) {
					jData sql = new jData();
					try {
	            		String whereSql = "select distinct hodeid from linje where linjeid =  " + i;
	            		
						sql.query(whereSql);
			            // A purchase line with no linje row stays out of the map and is skipped
			            // below.
			            if (sql.gotoFirst()) {              
			            	purchaseLineToPurchaseHeadMapping.put(i, sql.getPropertyint("hodeid"));
			            }	            	
					} finally {
						sql.close();
					}
					
            	} 
            	
            	if( purchaseLineToPurchaseHeadMapping.containsKey(i ) ) {
            		int purchaseId = purchaseLineToPurchaseHeadMapping.get(i);
            		
                	
    	            // Writes into the maps held by the merchandise line, from order number and
    	            // from requisition number to purchase head id.
    	            Map<Integer, Integer> poHeads = p.getPurchaseNumbersAndHeadsBinding();  	
    	            Map<String, Integer> rekvHeads = p.getPurchaseRequisitionNumberAndHeadsBinding();
    	            
    	            jData sql = new jData();
    	            try {
    	            	String whereSql = "select ordrenr,REKVISISJONSNR from hode where hodeid = " + purchaseId;
    	            	sql.query(whereSql);
    		            if (sql.gotoFirst()) {              
    		            	poHeads.put( sql.getPropertyint("ordrenr"), purchaseId);
    		            	rekvHeads.put( sql.getPropertyString("REKVISISJONSNR"), purchaseId);
    		            }
    	            }finally {
    	            	sql.close();
    	            }
    	            
            	}
            	
            }
    		
    	}
    	
	}

    private static void copyTemplateProjectToProject(prosjektObject project, prosjektObject templateProject){
    	// A null template project gives a console message and leaves the destination unchanged.
    	if (templateProject == null) {
    		System.err.println("Using old - too old data");
    		return;
    	}
        // Each budget figure of the template is added to the destination rather than replacing it;
        // a total of 100 plus a template total of 50 gives 150. All five figures must be non-null
        // on both objects.
        project.setBud_kost_div_materiell(project.getBud_kost_div_materiell().add(templateProject.getBud_kost_div_materiell()));
        project.setBud_kost_div_timer(project.getBud_kost_div_timer().add(templateProject.getBud_kost_div_timer()));
        project.setBud_kost_sub_level(project.getBud_kost_sub_level().add(templateProject.getBud_kost_sub_level()));
        project.setBud_kost_materiell(project.getBud_kost_materiell().add(templateProject.getBud_kost_materiell()));
        project.setBud_kost_total(project.getBud_kost_total().add(templateProject.getBud_kost_total()));


    }


}
