/*
 * Saves EHF XML as a CMS node under the caller's name in the system EHF import folder. It tags the
 * node with the "EHF" category and returns the created node.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.TextUtil;

public class EhfArchiveUtil {
    public static rep_nodeObject saveEhfToCms(byte[] xml, String name) throws Exception{
        
        rep_nodeObject document = new rep_nodeObject();
        document.setName(name);
        document.setDescription(TextUtil.escapeIllegalJcrChars(""));
        document.setParentpath("/garrevexRoot/imports/system/ehf");
        document.setPath("/garrevexRoot/imports/system/ehf/" + document.getName());

        CmsDbTools.saveCmsNode(document, xml);
        CmsDbTools.addCategory(document, "EHF");
        
        return document;
    }
}
