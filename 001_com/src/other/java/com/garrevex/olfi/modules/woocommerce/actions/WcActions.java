/*
 * Stores per-product WooCommerce text values (ID, short description, description, product JSON) as
 * small CMS documents tied to a vare. getWooPropertyRep finds the document for a vare and property
 * by its category and its "varer" relation. getWooProperty reads that document's bytes back as a
 * string, and saveWooProperty either overwrites those bytes or creates a new document through
 * saveWcProperty, which tags and relates it so later lookups find it. Failures are printed and
 * returned as null rather than thrown.
 */
package com.garrevex.olfi.modules.woocommerce.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.List;

import javax.swing.ImageIcon;

public class WcActions {
     varerObject vare=null;
     
     public static ImageIcon WC32 = GarrevexIcons.getIcon("com/garrevex/olfi/modules/woocommerce/images/WC32.png");
     public static ImageIcon WC16 = GarrevexIcons.getIcon("com/garrevex/olfi/modules/woocommerce/images/WC16.png");
     public static final String WC_SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
     public static final String WC_DESCRIPTION = "DESCRIPTION";
     public static final String WC_ID = "ID";
     public static final String WC_JSON = "PRODUCT_JSON";
     /**
      * Root folder under which each vare gets its own folder holding one document per property
      * name.
      */
     public static final String WOOCOMMERCE_PATH = "/garrevexRoot/varer/woocommerce";
    
     public WcActions(varerObject vare) {
        this.vare = vare;
       
     }
             
    /**
     * When several documents match, only the first in the returned list is used; an empty list
     * gives null.
     */
    public static rep_nodeObject getWooPropertyRep(String vareid, String wooProperty) {
        List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(vareid, "varer", wooProperty);

        if (relatedNodesByCategory.isEmpty()) {
            return null;
        }

        return relatedNodesByCategory.get(0);
    }  
    
    public static String getWooProperty(String vareid,String wooProperty) {
        rep_nodeObject relatedNodesByCategory = getWooPropertyRep(vareid, wooProperty);

        if(relatedNodesByCategory!=null){
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(relatedNodesByCategory.getNode_id());
                // Decodes with the platform default charset, and saveWooProperty encodes with
                // text.getBytes(), which also uses the default, so a round trip on one machine
                // keeps the text.
                String string = new String(binaryFromDocument);
                return string;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return null;
    }  
    public static rep_nodeObject saveWooProperty(String vareid,String text,String wooProperty) {
        try {
            rep_nodeObject existingRep = getWooPropertyRep(vareid, wooProperty);

            // Nothing is stored yet for this vare and property, so a new document is created;
            // otherwise the existing node's bytes are replaced in place and that same node is
            // returned.
            if (existingRep==null) {

                rep_nodeObject saved = saveWcProperty(vareid, wooProperty, text);

                return saved;
            }else{
                CmsDbTools.insertUpdateBinaryData(existingRep, text.getBytes());
                return existingRep;
            }
            
            
        }catch(Exception ex){
            ex.printStackTrace();
        }
        
        return null;
    }    

    /**
     * The order matters. saveCmsNode must run before addRelation so the node id is available. Path
     * example: vareid "123" and property "ID" give /garrevexRoot/varer/woocommerce/123/ID.txt.
     */
    private static rep_nodeObject saveWcProperty(String vareid, String wooProperty, String text) throws Exception{
        rep_nodeObject document = new rep_nodeObject();
        document.setName(wooProperty + ".txt");
        document.setDescription(wooProperty);
        document.setParentpath(WOOCOMMERCE_PATH + "/" + vareid);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, text.getBytes());  
        // The category and relation match the query in getWooPropertyRep; without either, this
        // document would not be found again and the next save would create another one.
        CmsDbTools.addCategory(document, wooProperty);
        CmsDbTools.addRelation(document.getNode_id(), vareid, "varer");
       
        return document;
    }
}
