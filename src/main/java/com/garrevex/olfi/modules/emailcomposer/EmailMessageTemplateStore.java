/*
 * Loads, saves and deletes MessageTemplate objects stored as CMS nodes under /email/templates/,
 * either in the shared public folder or in a folder named by this store's id. getTemplates
 * converts each child node, drops null templates, fills a blank template name from the node name
 * and sorts the result by name without regard to case. saveTemplate and deleteTemplate both clean
 * the template name with FileUtil.removeIllegalChars and address the node at folder/name.xml, so a
 * template is found again only under its cleaned name.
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
     * Root CMS folder; the global flag picks either the public sub folder or the one named by id.
     */
    public static final String EMAILTEMPLATES_PATH = "/email/templates/";
    
    /**
     * Stateless, so one shared instance serves every sort.
     */
    private static final ComparatorImpl COMPARATOR_IMPL = new ComparatorImpl();
    /**
     * Names the private template folder used whenever global is false.
     */
    private final String id;

    public EmailMessageTemplateStore(String id) {
        this.id = id;
    }
    
    
    public List<MessageTemplate> getTemplates(boolean global)
    {
        // Example: id "42" with global false reads the children of /email/templates/42.
        List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(EMAILTEMPLATES_PATH + (global ? "public" : id));             
        List<MessageTemplate> templates = new ArrayList<>();
        
        // A null child list gives an empty list rather than null.
        if (childDocuments == null)
        {
            return templates;
        }
        
        for (rep_nodeObject childDocument : childDocuments) {
            try {
                // Each node is converted on its own; a DataFormatException is logged and skips
                // only that node.
                MessageTemplate tmp = CmsUtil.getObjectFromCms(childDocument, MessageTemplate.class);
                MessageTemplate sanitizedTemplate = sanitizeTemplate(childDocument, tmp);

                if (sanitizedTemplate != null)
                {
                    templates.add(sanitizedTemplate);
                }
            } catch (DataFormatException ex) {
                Logger.getLogger(EmailMessageTemplateStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Sorted after filtering, so every entry here is non-null with a non-blank name.
        Collections.sort(templates, COMPARATOR_IMPL);
        return templates;
    }

    /**
     * Tomme e-postmaler hoppes over. Mangler malen templateName, brukes
     * nodenavnet (uten .xml) som malnavn; finnes heller ikke det, hoppes malen over.
     */
    private MessageTemplate sanitizeTemplate(rep_nodeObject childDocument, MessageTemplate template)
    {
        // Returns the given instance, renamed in place if needed, or null, which getTemplates
        // takes as a signal to skip the node.
        if (template == null)
        {
            Logger.getLogger(EmailMessageTemplateStore.class.getName())
                .log(Level.WARNING, "Ignorerer tom e-postmal fra CMS-node: {0}", getNodePath(childDocument));
            return null;
        }

        if (isBlank(template.getTemplateName()))
        {
            String fallbackName = getTemplateNameFromNode(childDocument);

            if (isBlank(fallbackName))
            {
                Logger.getLogger(EmailMessageTemplateStore.class.getName())
                    .log(Level.WARNING, "Ignorerer e-postmal uten malnavn fra CMS-node: {0}", getNodePath(childDocument));
                return null;
            }

            template.setTemplateName(fallbackName);
        }

        return template;
    }

    /**
     * Returns null for a missing node or a blank name, which sanitizeTemplate treats as having no
     * fallback.
     */
    private String getTemplateNameFromNode(rep_nodeObject childDocument)
    {
        if (childDocument == null || isBlank(childDocument.getName()))
        {
            return null;
        }

        String nodeName = childDocument.getName().trim();

        // Example: name " Offer.XML " trims to "Offer.XML", whose lowercase form ends in .xml, so
        // the last four characters are cut to give "Offer".
        if (nodeName.toLowerCase().endsWith(".xml"))
        {
            return nodeName.substring(0, nodeName.length() - 4);
        }

        return nodeName;
    }

    /**
     * Picks a label for log messages: the path, else the name, else a placeholder.
     */
    private String getNodePath(rep_nodeObject childDocument)
    {
        if (childDocument == null)
        {
            return "<ukjent>";
        }

        if (!isBlank(childDocument.getPath()))
        {
            return childDocument.getPath();
        }

        if (!isBlank(childDocument.getName()))
        {
            return childDocument.getName();
        }

        return "<ukjent>";
    }

    /**
     * Whitespace-only strings count as blank, so a name of spaces is replaced or dropped.
     */
    private boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    public void saveTemplate(MessageTemplate template, boolean global, boolean overWrite) throws TemplateAlreadyExistsException
    {
        // The cleaned name is written back into the template so the stored object and the node
        // name agree.
        String objectName = FileUtil.removeIllegalChars(template.getTemplateName(), "");
        template.setTemplateName(objectName);
        
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/" + objectName + ".xml");
        // An existing node with overWrite false raises TemplateAlreadyExistsException; otherwise
        // the existing node is reused or a new one is built.
        if (!overWrite && nodeByPath != null)
        {
            throw new TemplateAlreadyExistsException(objectName);
        }
        else
        {
            rep_nodeObject node;
            if (nodeByPath != null)
            {
                node = nodeByPath;
            }
            else
            {
                // A new node's path is its parent path plus its name, e.g.
                // /email/templates/public/Offer.xml.
                node = new rep_nodeObject();
                node.setName(objectName+".xml");
                node.setParentpath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/");
                node.setPath(node.getParentpath() + node.getName());                
            }
            // Save failures are reported to the caller as an unchecked exception.
            try {
                CmsUtil.saveCmsNode(node, template);
            } catch (Exception e) {
                Logger.getLogger(EmailMessageTemplateStore.class.getName()).log(Level.SEVERE, null, e);
                throw new IllegalStateException("Kunne ikke lagre e-postmal: " + objectName, e);
            }
        }        
    }
    
    public boolean deleteTemplate(MessageTemplate template, boolean global)
    {
        // Cleans the name the same way saveTemplate does, but leaves the template's own name
        // unchanged.
        String objectName = FileUtil.removeIllegalChars(template.getTemplateName(), "");        
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(EMAILTEMPLATES_PATH + (global ? "public" : id) + "/" + objectName + ".xml");
        if (nodeByPath != null)
        {
            // True only when a node existed and was passed to deleteFile; a missing node gives
            // false.
            CmsDbTools.deleteFile(nodeByPath);
            return true;
        }
        return false;
    }

    /**
     * Puts null templates and templates with null names after all others, and otherwise compares
     * names ignoring case.
     */
    private static class ComparatorImpl implements Comparator<MessageTemplate>{

        public ComparatorImpl() {
        }
        
        public int compare(MessageTemplate o1, MessageTemplate o2) {
        
            if (o1 == o2)
            {
                return 0;
            }
            if (o1 == null)
            {
                return 1;
            }
            if (o2 == null)
            {
                return -1;
            }
            
            String s1 = o1.getTemplateName();
            String s2 = o2.getTemplateName();
            // Reference equality catches two null names before the one-sided null checks below.
            if (s1 == s2)
            {
                return 0;
            }
            if (s1 == null)
            {
                return 1;
            }
            if (s2 == null)
            {
                return -1;
            }
            
            return s1.compareToIgnoreCase(s2);
        }    
    }
    
}
