/*
 * Stores distribution templates as serialized CMS file nodes under cmsPath, one node per template,
 * named by the template name with the cmsFileType extension. getTemplates deserializes each child
 * document and keeps the non-null results. createTemplate seeds a template from the department
 * table and saves it at once. Save and delete both find the node from the template name.
 */
package com.garrevex.olfi.modules.regnskap.distribution;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.olfi.modules.regnskap.distribution.model.Distribution;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DistributionUtil {
	
	public static String cmsPath = "/garrevexRoot/regnskap/fordeling"; //path for cms
	public static String cmsFileType = "fordeling"; //file typen for node i cms

	/**
	 * @return List DistributionTemplate
	 * Metoden henter fordelingsmaler fra CMS, med rotmappe på cmsPath
	 */
	public static List<DistributionTemplate> getTemplates(){
		List<DistributionTemplate> templates = new ArrayList<DistributionTemplate>(); //oppretter listen med fordelingmaler
		//henter liste med dokumenter for gitt path
		
		Collection<rep_nodeObject> rr = CmsDbTools.getChildDocuments(cmsPath);
        for(rep_nodeObject object: rr){
            try{
            	// Each node is read inside its own try, so one unreadable node only prints a stack
            	// trace and the rest still load. The result can therefore be shorter than the
            	// number of child documents.
            	DistributionTemplate dt = CmsUtil.getObjectFromCms(object, DistributionTemplate.class);
                if(dt!=null){
                	templates.add(dt);
                }
            }catch(Exception e){
                e.printStackTrace();
            }         
        }    
        
		
		return templates;
	}
	
	public static DistributionTemplate createTemplate(String name){
		DistributionTemplate template = new DistributionTemplate(name);
		// Each department gets one distribution starting at BigDecimal.ZERO, so three departments
		// give three zero rows. An empty department list gives a template with no rows, and that
		// template is still saved.
		List<avdelingObject> deps = getDepartments();
		for (avdelingObject avdelingObject : deps) {
			template.addDistribution(new Distribution(avdelingObject, BigDecimal.ZERO));
		}
		// The template is saved before it is returned, so it already exists in CMS when the caller
		// adds it to the selector.
		saveTemplate(template);
		return template;
	}
	
	public static DistributionTemplate[] getTemplatesAsArray(){
		List<DistributionTemplate> templates = getTemplates();
		// An empty list gives a zero-length array, which the form checks before showing a first
		// template.
		return templates.toArray(new DistributionTemplate[templates.size()]);
	}
	
	public static List<avdelingObject> getDepartments(){
		DatabaseService<avdelingObject> service = new DatabaseServiceImplementation<avdelingObject>(avdelingObject.class);
		return service.getAllModels();
	}
	
	public static void saveTemplate(DistributionTemplate temp){
		// The storage path comes from the name, so two templates with the same name overwrite each
		// other; e.g. "A" maps to /garrevexRoot/regnskap/fordeling/A.fordeling.
		rep_nodeObject node = CmsDbTools.getFileOrFolderByPath(cmsPath+"/"+temp.getName()+"."+cmsFileType);
		// An existing node is reused, so saving overwrites its content; only a missing path
		// creates a new visible, writable file node.
		if(node == null){
			node = new rep_nodeObject();
			node.setName(temp.getName());
			node.setParentpath(cmsPath);
			node.setPath(cmsPath+"/"+node.getName()+"."+cmsFileType);
			node.setHidden(false);
			node.setReadonly(false);
			node.setType(CmsDbTools.node_type_file);
		}
		// The whole template is serialized and written as the node content on every save.
		byte[] b = CmsUtil.getByteFromObject(temp);
		CmsDbTools.saveCmsNode(node, b);
	}
	
	public static void deleteTemplate(DistributionTemplate temp){
		// The path is built the same way as in saveTemplate, so deletion targets the node that the
		// template's current name maps to.
		CmsDbTools.deleteDocument(CmsDbTools.getFileOrFolderByPath(cmsPath+"/"+temp.getName()+"."+cmsFileType));
	}
}
