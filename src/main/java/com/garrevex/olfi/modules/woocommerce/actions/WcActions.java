/*
 * Stores WooCommerce properties for each item (ID, short and long description) as text documents
 * in CMS nodes, and provides an action that pushes the item to the store. A property is found
 * through its relation to the vareid under "varer" and its category, which is the property name;
 * the first match is used. saveWooProperty overwrites an existing node's binary or creates a new
 * node under WOOCOMMERCE_PATH/vareid, categorised and related so that later lookups find it.
 */
package com.garrevex.olfi.modules.woocommerce.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class WcActions {

    /**
     * The item that updateCreateProductWoocommerce pushes.
     */
    varerObject v = null;

    public static ImageIcon WC32 = GarrevexIcons.getIcon("com/garrevex/olfi/modules/woocommerce/images/WC32.png");

    public static ImageIcon WC16 = GarrevexIcons.getIcon("com/garrevex/olfi/modules/woocommerce/images/WC16.png");

    public static final String WC_SHORT_DESCRIPTION = "SHORT_DESCRIPTION";

    public static final String WC_DESCRIPTION = "DESCRIPTION";

    public static final String WC_ID = "ID";

    /**
     * New property documents go in one folder per vareid below this path.
     */
    public final static String WOOCOMMERCE_PATH = "/garrevexRoot/varer/woocommerce";

    public WcActions(varerObject v) {
        this.v = v;
    }

    public final Action updateCreateProductWoocommerce = new AbstractAction() {
        {
            putValue(Action.NAME, "Oppdater på WooCommerce");
            putValue(Action.SHORT_DESCRIPTION, "Oppdater WC");
            putValue(Action.SMALL_ICON, WC32);
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            try {
                // Stock id, client and price agreement id come from the option page; any failure
                // is shown in an error box rather than passed on.
                WooCommerceFactory.postProduct(v, WooCommerceOptionPage.getLagerid(), 2, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getFatsprisavtaleid());
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil ved synkroniosering",
                        "Noe gikk feil ved synkronisering av varen", ex).showDialog();
            }
        }
    };

    /**
     * Returns null when no node matches, otherwise the first node in the order CmsDbTools returns
     * them.
     */
    public static rep_nodeObject getWooPropertyRep(String vareid, String wooProperty) {
        List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(vareid,
                "varer",
                wooProperty);
        if (relatedNodesByCategory.isEmpty()) {
            return null;
        }
        return relatedNodesByCategory.get(0);
    }

    public static String getWooProperty(String vareid, String wooProperty) {
        rep_nodeObject relatedNodesByCategory = getWooPropertyRep(vareid, wooProperty);
        if (relatedNodesByCategory != null) {
            try {
                // Decoded with the platform default charset, matching getBytes() on save; a read
                // error returns null, just as a missing property does.
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(relatedNodesByCategory.getNode_id());
                System.out.println("Finner WC node for : " + vareid + "/" + wooProperty);
                return new String(binaryFromDocument);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;

    }

    /**
     * Returns the node that was written, or null on any failure, including a null text, whose
     * getBytes() throws inside the try.
     */
    public static rep_nodeObject saveWooProperty(String vareid, String text, String wooProperty) {
        System.out.println("SAVING : " + wooProperty + "-->" + text);
        try {
            rep_nodeObject sdr = getWooPropertyRep(vareid, wooProperty);

            if (sdr == null) {
                return saveWcProperty(vareid, wooProperty, text);
            } else {
                CmsDbTools.insertUpdateBinaryData(sdr, text.getBytes());
                return sdr;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static rep_nodeObject saveWcProperty(String vareid, String wooProperty, String text) throws Exception {
        rep_nodeObject document = new rep_nodeObject();
        // Example: vareid "1001" and DESCRIPTION give DESCRIPTION.txt under
        // /garrevexRoot/varer/woocommerce/1001.
        document.setName(wooProperty + ".txt");
        document.setDescription(wooProperty);
        document.setParentpath(WOOCOMMERCE_PATH + "/" + vareid);
        document.setPath(document.getParentpath() + "/" + document.getName());

        // The relation uses getNode_id() read after the save; category and relation are exactly
        // what getWooPropertyRep searches, so both are needed for later reads to find this node
        // and update it instead of creating another.
        CmsDbTools.saveCmsNode(document, text.getBytes());
        CmsDbTools.addCategory(document, wooProperty);
        CmsDbTools.addRelation(document.getNode_id(), vareid, "varer");
        return document;
    }

}
