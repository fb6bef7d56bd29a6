package com.garrevex.olfi.modules.project.structure;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Helpers for manipulation of cms project structure objects.
 */
public class ProjectStructureTemplateUtil {

	
	
	/**
	 * Gets merchandise for the relative location. Do not alter list
	 * directly!. If section or activity is null, 
	 * this method will get the objectes from the parent instead. Won't
	 * return null but empty instead!
	 * @param structure working structure
	 * @param sectionID section to get merchandise from. May be null
	 * @param activityID activity to get merchandise from. May be null
	 * @return merchandise list
	 * 
	 */
	public static List<ProjectStructureMerchandise> getMerchandiseForProjectPart(ProjectStructure structure, String sectionID, String activityID)
		{
		// An activity lookup needs its section, so a non-null activityID with a null sectionID
		// ends in NotFoundException and an empty list.
		try {
			if (activityID!=null) {
				ProjectSection section = getSectionFromStructure(structure, sectionID);
				return getActivityFromSection(section, activityID).getMerchandise();
				} else if (sectionID != null) {
				// return section content
				return getSectionFromStructure(structure, sectionID).getMerchandise();
				} else {
				return structure.getMerchandise();
				}
		} catch (NotFoundException ex) {
			AlertHandler.showError("Prosjektstruktur", ex.getMessage(), ex);
			// A fresh list is returned, so additions to it are not stored in the structure.
			return new ArrayList<ProjectStructureMerchandise>();
		}
		
		}
	
	/**
	 * Adds a new section with the given id to the structure template
	 * and saves the template.
	 * @param structure
	 * @param sectionID
	 * @return the added section
	 * @throws com.garrevex.core.exceptions.DuplicateEntryException
	 * @throws com.garrevex.core.exceptions.NotFoundException
	 */
	public static ProjectSection addSectionToTemplate(ProjectStructure structure, String sectionID) throws DuplicateEntryException, NotFoundException
		{
		//avsnitt
		avsnittObject avsnitt = new avsnittObject();
		// Sections created from an id alone are bound to the fixed project id "template".
		avsnitt.setProsjektid("template");
		avsnitt.setAvsnittid(sectionID);
		return addSectionToTemplate(avsnitt, structure);
		}
	
	public static ProjectSection addSectionToTemplate(avsnittObject avsnittBean, ProjectStructure structure) throws DuplicateEntryException, NotFoundException
		{
		String sectionID = avsnittBean.getAvsnittid();
		// A null id throws NullPointerException here; only the empty string gives
		// NotFoundException.
		if (sectionID.isEmpty())
			{
			throw new NotFoundException("Id er tom");
			}
		// check if exist
		if (sectionExist(structure, avsnittBean.getAvsnittid()))
			{
			throw new DuplicateEntryException("Avsnitt '" + sectionID + "' finnes allerede!");
			}
		
		// create section wrapper
		ProjectSection wrap = new ProjectSection();
		// The section is only added and saved after the duplicate check has passed, so a duplicate
		// id leaves the template unchanged.
		wrap.setSectionObject(avsnittBean);
		// add to structure
		structure.addSection(wrap);
		
		// save it
		saveTemplate(structure);
		
		return wrap;
		}
	
	
	public static ProjectActivity addActivityToSection(ProjectStructure structure, String sectionID, String activityID) throws DuplicateEntryException, NotFoundException
		{
		aktivitetObject aktivitetBean = new aktivitetObject();
		aktivitetBean.setAktivitetid(activityID);
		aktivitetBean.setAvsnittid(sectionID);
		return addActivityToSection(aktivitetBean, structure);
		}
	
	public static ProjectActivity addActivityToSection(aktivitetObject aktivitetBean, ProjectStructure structure) throws DuplicateEntryException, NotFoundException
		{
		String sectionID = aktivitetBean.getAvsnittid();
		String activityID = aktivitetBean.getAktivitetid();
		// Both ids must be non-empty; null ids throw NullPointerException.
		if ((sectionID.isEmpty() || activityID.isEmpty()))
			{
			throw new NotFoundException("Id er tom");
			}
		
		// The section is checked before the duplicate test, so a missing section gives
		// NotFoundException rather than a false duplicate.
		if (!sectionExist(structure, sectionID))
			{
			throw new NotFoundException("Avsnitt " + sectionID + " eksisterer ikke");
			}
		
		// check if exist
		if (ProjectStructureTemplateUtil.activityExist(structure,  sectionID, activityID))
			{
			throw new DuplicateEntryException("Aktivitet '" + activityID + "' finnes allerede p\u00e5 avsnitt!");
			}
		
		ProjectActivity wrap = new ProjectActivity();
		wrap.setActivityObject(aktivitetBean);
		ProjectSection section = null;
		section = getSectionFromStructure(structure, sectionID);
		section.addActivity(wrap);
		
		// save it
		saveTemplate(structure);
		
		return wrap;
		}
	
	
	
	public static boolean removeSectionFromTemplate(ProjectStructure structure, String sectionID)
		{
		try {
			ProjectSection section = getSectionFromStructure(structure, sectionID);
			// The template is saved even when remove returns false.
			boolean ok = structure.getSections().remove(section);
			
			saveTemplate(structure);
			
			return ok;
			
		} catch (NotFoundException ex)
			{
			return false;
			}
		
		}
	
	
	public static boolean removeActivityFromSection(ProjectStructure structure, String sectionID, String activityID)
		{
		try {
			ProjectSection section = getSectionFromStructure(structure, sectionID);
			ProjectActivity activity = getActivityFromSection(section, activityID);
			boolean ok = section.getActivities().remove(activity);
			saveTemplate(structure);
			return ok;
			
		} catch (NotFoundException ex)
			{
			return false;
			}
		
		}
	
	
	
	/**
	 * Adds merchandise to relative location according to
	 * section and activityID in bean. If sectionID and 
	 * activityID is null or empty, will add merchandise to
	 * project root. If only activityID is null, will add merchandise
	 * to section object.
	 * @param structure
	 * @param sectionID
	 * @param activityID
	 * @param currentEditedMerchandise
	 */
	public static void addMerchandise(ProjectStructure structure, String sectionID, String activityID, ProjectStructureMerchandise currentEditedMerchandise) throws NotFoundException
		{
		// Null and empty ids both mean the level above: an empty sectionID puts the merchandise at
		// the root whatever activityID holds.
		if (sectionID == null || sectionID.isEmpty())
			{
			// just add merchandise to root section
			structure.addMerchandise(currentEditedMerchandise);
		} else {
			// find section
			ProjectSection section = getSectionFromStructure(structure, sectionID);
			
			if (activityID == null || activityID.isEmpty())
				{
				// just add merchandise to section object and return
				section.addMerchandise(currentEditedMerchandise);
				} else {
				// add to activityID
				ProjectActivity activity = getActivityFromSection(section, activityID);
				activity.addMerchandise(currentEditedMerchandise);
				
				}
			}
		// cms save here
		saveTemplate(structure);
		
		}
	
	
	/**
	 * Saves template to cms.
	 * @param structure
	 */
	public static String saveTemplate(ProjectStructure structure)
		{
		rep_nodeObject repnode = null;
		// An existing node is reused only when the structure has a template id and the node is
		// found; otherwise a new node is made.
		if ((structure.getTemplateId()!=null && !structure.getTemplateId().isEmpty()))
			{
			repnode = CmsDbTools.getNodeFromId(structure.getTemplateId());
			} 
		
		if (repnode == null) // did not find node or structure don't have it
			{
			repnode= new rep_nodeObject();
			}
		
		// Name, description and path are rewritten on every save, so renaming the structure
		// renames the node and moves its path.
		repnode.setName(structure.getName()+".xml");
		repnode.setDescription(structure.getName());
		repnode.setMimetype("PROJECT_STRUCTURE");
		repnode.setParentpath("garrevexRoot/project/structure/template");
		repnode.setPath(repnode.getParentpath() + "/" + repnode.getName());
		
		// A new node must be saved once first to get a dbkey, which is then stored on the
		// structure before the XML is written.
		if (repnode.getDbkey() == null)
			CmsDbTools.saveNode(repnode); // generate dbkey
		
		structure.setTemplateId(repnode.getDbkey());
		// save xml in node
		CmsDbTools.saveCmsNode(repnode, XMLSerialization.getXMLFromBean(getStructureWithoutDatabaseLink(structure)));
		
		
		
		return repnode.getDbkey();
		}
	
	
	/**
	 * Retrieves the structure template from the cms.
	 * Set's templateID, except when the stored data cannot be read (then an empty structure
	 * without templateID is returned)
	 * @param templateID
	 * @return
	 */
	public static ProjectStructure getTemplate(String templateID)
		{
		return getTemplateForProject(null, templateID);
		}
	
	public static ProjectStructure getTemplateForProject(prosjektObject project, String templateID)
		{
		try {
			rep_nodeObject repnode = CmsDbTools.getNodeFromId(templateID);
			byte[] data = CmsDbTools.getBinaryFromDocument(repnode);
			// The cast assumes the stored XML holds a ProjectStructure; another type throws
			// ClassCastException.
			ProjectStructure structure = (ProjectStructure) XMLSerialization.getObjectFromXML(data);
			
			// reload merchandise info etc!
			prepareTemplateForProject(structure, project);
			// Without a project, the node description is used as the name, which saveTemplate sets
			// to the structure name.
			if (project == null) {
				structure.setName(repnode.getDescription());
			} else {
				structure.setName(project.getNavn());
			}
			structure.setTemplateId(templateID);
			
			structure.setTemplate(true);
			
			return structure;
		} catch (DataFormatException ex)
			{
			// Unreadable data gives an empty structure without the template id, so a later save
			// stores a new node and leaves the stored one untouched.
			ex.printStackTrace();
			ProjectStructure structure = new ProjectStructure();
			if (project != null) {
				structure.setProjectObject(project);
			}
			
			structure.setTemplate(true);
			return structure;
			}
		
		
		}
	
	
	/**
	 * Gets all rep_node's for project structure templates. 
	 * @return
	 */
	public static List<rep_nodeObject> getProjectStructureTemplates()
		{
		DBService serv = new DBService<rep_nodeObject>(rep_nodeObject.class);
		// Templates are found by parent path, which must stay the same as the one saveTemplate
		// writes.
		serv.addPersistentWhere("parentpath", "garrevexRoot/project/structure/template", "=");
		return serv.getAll(false).getLinjer();
		}
	
	public static boolean sectionExist(ProjectStructure structure, String sectionID)
		{
		for (ProjectSection section: structure.getSections())
			{
			// Ids are compared with equals on the stored id, so a section with a null id throws
			// NullPointerException.
			if (section.getSectionObject().getAvsnittid().equals(sectionID))
				return true;
			}
		
		return false;
		}
	
	
	public static boolean activityExist(ProjectStructure structure, String sectionID, String activityID)
		{
		for (ProjectSection section: structure.getSections())
			{
			// Only activities under the matching section count; the same activity id in another
			// section is not a duplicate.
			if (section.getSectionObject().getAvsnittid().equals(sectionID))
				{
				// check if activity may exist under this section.
				for (ProjectActivity activity: section.getActivities())
					{
					if (activity.getActivityObject().getAktivitetid().equals(activityID))
						return true;
					} // activity loop
				} // if section exist
			} // foreach sections
		return false; // didn't find either section or activity.
		}
	
	
	/**
	 * Finds ProjectSection in structure
	 * @param structure
	 * @param sectionID
	 * @return project section
	 */
	public static ProjectSection getSectionFromStructure(ProjectStructure structure, String sectionID) throws NotFoundException
		{
		for (ProjectSection section: structure.getSections())
			{
			if (section.getSectionObject().getAvsnittid().equals(sectionID))
				{
				return section;
				}
			}
		// The exception message is the missing id itself.
		throw new NotFoundException(sectionID);
		}
	
	/**
	 * Finds ProjectActivity in section
	 * @param section
	 * @param activityID
	 * @return projectactivity
	 */
	public static ProjectActivity getActivityFromSection(ProjectSection section, String activityID) throws NotFoundException
		{
		for (ProjectActivity activity: section.getActivities())
			{
			if (activity.getActivityObject().getAktivitetid().equals(activityID))
				{
				return activity;
				}
			}
		throw new NotFoundException(activityID);
		}
	
	
	/**
	 * Replaces old recordname fields with current ones in varetable.
	 * Updates kostpris for merchandise without locked price.
	 * @param structure
	 */
	private static void prepareTemplateForProject(ProjectStructure structure, prosjektObject prosjekt)
		{
		if (prosjekt != null)
			structure.setProjectObject(prosjekt);
			
		// recalculate merchandise lines in this avsnitt and all subavsnitt/aktivites!
		reloadMerchandiseInfo(structure);
		for (ProjectSection avsnitt: structure.getSections())
			{
			// reload avsnitt
			reloadMerchandiseInfo(avsnitt);
			
			if (prosjekt != null) {
				// Section and activity project ids follow the given project, or are cleared to
				// null for a bare template.
				avsnitt.getSectionObject().setProsjektid(prosjekt.getProsjektid());
			} else {
				avsnitt.getSectionObject().setProsjektid(null);
			}
			
			for (ProjectActivity aktivitet: avsnitt.getActivities())
				{
				// reload activities
				reloadMerchandiseInfo(aktivitet);
				if (prosjekt != null) {
					aktivitet.getActivityObject().setProsjektid(prosjekt.getProsjektid());
				} else {
					aktivitet.getActivityObject().setProsjektid(null);
				}
				}
			}
		}
	
	private static void reloadMerchandiseInfo(ProjectStructureMerchandiseSupport support)
		{
		for (ProjectStructureMerchandise merchandise: support.getMerchandise())
			{
			// Locked names and prices keep the template's stored values; only unlocked fields are
			// refreshed from the varer table.
			if (!merchandise.isLockMerchandiseName())
				merchandise.setVarenavn(RecordNameUtil.getVareNavn(merchandise.getVareid()));
			
			
			if (!merchandise.isLockPrice()) { 
				System.out.println("oppdaterer kostpris!");
				// refresh kostpris
				jData data = new jData();
				try {
					// escape quotes so the id can't break out of the literal
					String vareid = String.valueOf(merchandise.getVareid()).replace("'", "''");
					// Quotes in the id are doubled before being put into the literal, so an id
					// such as O'Hara becomes O''Hara and stays inside the quotes.
					data.query("select KOSTPRIS from varer where VAREID = '" + vareid + "'");
					// When no row matches the vareid, the old kostpris is kept unchanged.
					if (data.gotoFirst())
						{
						merchandise.setKostpris(data.getPropertyBigDecimal("KOSTPRIS"));
						}
				} finally
					{
					// The query object is closed in finally so it is released even when the query
					// throws.
					data.close();
					}
				
				}
			}
		}



	/**
	 * Returns a clone of the structure, marked as template.
	 * @param structure
	 * @return
	 */
	public static ProjectStructure getStructureWithoutDatabaseLink(ProjectStructure structure)
		{
		ProjectStructure struct =  (ProjectStructure) structure.clone();
		
		struct.setTemplate(true);
		return struct;
		}


	
	/**
	 * Adds all merchandise from a detailed project and places them
	 * in the templates project structure.
	 * @param structure
	 * @param detailedProject
	 */
	public static void addMerchandiseFromProjectToTemplate(ProjectStructure structure, ProjectComponent detailedProject)
		{
		// Lines are placed by their section and activity ids; lines whose section or activity is
		// missing in the structure are skipped, not created.
		List<ProjectStructureMerchandiseLine> merchandise = ProjectStructureDatabaseUtil.getMerchandiseForProject (detailedProject);
		
		for (ProjectStructureMerchandiseLine lines: merchandise)
			{
			try {
				// find correct parent
				if (lines.getAvsnittid() == null || lines.getAvsnittid().isEmpty())
					{
					// goto project
					structure.addMerchandise(createProjectSturctureMerchandiseFromMerchandiseLine(lines));
					} else
						{
						// goto section
						ProjectSection section = getSectionFromStructure(structure, lines.getAvsnittid());
						// subobject in section?
						if (lines.getAktivitetid() != null && !lines.getAktivitetid().isEmpty())
							{
							ProjectActivity activity = getActivityFromSection(section, lines.getAktivitetid());
							activity.addMerchandise(createProjectSturctureMerchandiseFromMerchandiseLine(lines));
							} else
								{
								// add to section instead
								section.addMerchandise(createProjectSturctureMerchandiseFromMerchandiseLine(lines));
								}
							
						}
			} catch (NotFoundException ex) {
				// do nothing. Doesnt create new projectsections if missing!
				System.err.println("Kunne ikke finne avsnitt/aktivtet: '" + lines.getAvsnittid()  + "'/'" +lines.getAktivitetid() + "' i strukturen. Varene ignoreres i malen!");
				}
			}
	
		
		}
	
	/**
	 * Removes all merchandise from structure
	 * @param structure
	 */
	public static void removeAllMerchandiseFromStructure(ProjectStructure structure)
		{
		// remove merchandise from struktur and recursivly in sections/activities 
		structure.getMerchandise().clear();
		for (ProjectSection section: structure.getSections())
			{
			section.getMerchandise().clear();
			for (ProjectActivity activity: section.getActivities())
				{
				activity.getMerchandise().clear();
				}
			}
		}
	
	
	private static ProjectStructureMerchandise createProjectSturctureMerchandiseFromMerchandiseLine (ProjectStructureMerchandiseLine omLine)
		{
		try {
			ProjectStructureMerchandise merchandise = new ProjectStructureMerchandise();
			// Listeners are removed before copying so the bulk property copy does not fire change
			// events from the new object.
			for (PropertyChangeListener listener: merchandise.getPropertyChangeListeners())
				{
				merchandise.removePropertyChangeListener(listener);
				}
			BeanUtils.copyProperties(merchandise, omLine.getRealLine());
			
			// The quantity in the template is taken from the ordered quantity of the source line.
			merchandise.setAntall(merchandise.getAntallbestiltopr());
			
			// For diverse merchandise, price and name are locked, so later template loads never
			// overwrite them from the varer table.
			if (vareUtil.isDiversevare(merchandise.getVareid()))
				{
				merchandise.setLockPrice(true);
				merchandise.setLockMerchandiseName(true);
				}
			
			// Name and kostpris come from the line wrapper after the copy, overriding whatever
			// copyProperties set.
			merchandise.setVarenavn(omLine.getVarenavn());
			merchandise.setKostpris(omLine.getKostpris());
			
			return merchandise;
		} catch (Exception ex) {
			// something went wrong
			ex.printStackTrace();
			// On any failure an empty merchandise object is returned instead of null, so the
			// caller still adds a blank line.
			return new ProjectStructureMerchandise();
			}
		
		}
	
	
	}
