/*
 * Stores email message templates as CMS documents, either in a shared "public" folder or in a
 * folder named by the id passed to the constructor. Every method builds that folder path from the
 * global flag and the id. Save and delete add the cleaned template name plus ".xml" to address a
 * single document. Reading lists the folder's child documents, turns each back into a template and
 * sorts the result by name, ignoring case.
 */
package com.garrevex.olfi.modules.emailcomposer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class EmailMessageTemplateStore {
    
    /**
     * Root of all template folders; the leading and trailing slashes let "public" or the id be
     * appended directly.
     */
    public static final String EMAILTEMPLATES_PATH = "/email/templates/";
    
    /**
     * One stateless comparator shared by all instances for sorting template lists.
     */
    private static final ComparatorImpl COMPARATOR_IMPL = new ComparatorImpl();
    
    /**
     * Names the private folder used when global is false, e.g. id "42" gives
     * "/email/templates/42".
     */
    private final String id;

    public EmailMessageTemplateStore(String id) {
        this.id = id;
    }
    
    public List<MessageTemplate> getTemplates(boolean global){
        // Lists the documents in the chosen folder, which is passed here without a trailing slash.
        List<rep_nodeObject> savedTemplates = CmsDbTools.getChildDocuments(EMAILTEMPLATES_PATH + (global ? "public" : id));
        List<MessageTemplate> templates = new ArrayList<MessageTemplate>();
        for (rep_nodeObject nodeObject : savedTemplates) {
            try {
                MessageTemplate objectFromCms = (MessageTemplate) CmsUtil.getObjectFromCms(nodeObject, MessageTemplate.class);
                templates.add(objectFromCms);
            } catch (DataFormatException ex) {
                Logger.getLogger(EmailMessageTemplateStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Sorts case-insensitively by name, so "alpha" comes before "Beta".
        Collections.sort(templates, COMPARATOR_IMPL);
        return templates;
    }
    
    public void saveTemplate(MessageTemplate template, boolean global, boolean overWrite) throws TemplateAlreadyExistsException{
        // Strips illegal characters from the name and writes the result back into the template, so
        // the stored object and its file name agree.
        String templateName = FileUtil.removeIllegalChars(template.getTemplateName(), "");
        template.setTemplateName(templateName);
        
        // For id "42", global false and name "Hello" this looks up
        // "/email/templates/42/Hello.xml".
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/" + templateName +".xml");
        
        // An existing document is only replaced when overWrite is true; otherwise the caller gets
        // the cleaned name in the exception.
        if (!overWrite && nodeByPath != null){
            throw new TemplateAlreadyExistsException(templateName);
        }
        
        rep_nodeObject node;
        // Reuses the found node so the save replaces it; a new node is built with the same folder
        // and file name the lookup used.
        if (nodeByPath != null){
            node = nodeByPath;
        } else {
            node = new rep_nodeObject();
            node.setName(templateName +".xml");
            node.setParentpath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/");
            node.setPath(node.getParentpath()+node.getName());
        }
        
        
        // Writes the template into the node, whether that node was found or newly built.
        CmsUtil.saveCmsNode(node, template);
    }
    
    public boolean deleteTemplate(MessageTemplate template, boolean global){
        // Cleans the name the same way saveTemplate does, so a template is found under the name it
        // was saved with.
        String templateName = FileUtil.removeIllegalChars(template.getTemplateName(), "");
        
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/" + templateName +".xml");
        
        // Returns true only when a document existed and deleteFile was called; a missing template
        // gives false.
        if (nodeByPath != null){
            CmsDbTools.deleteFile(nodeByPath);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Orders templates by name, ignoring case.
     */
    private static class ComparatorImpl implements Comparator<MessageTemplate> {

        public ComparatorImpl() {
        }
        
        @Override
        public int compare(MessageTemplate o1, MessageTemplate o2) {
            return o1.getTemplateName().compareToIgnoreCase(o2.getTemplateName());
        }
    }
    
}
