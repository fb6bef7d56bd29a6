/*
 * Stores and reloads ZForm templates and their filled-in data in the CMS repository, and builds
 * combo boxes for picking them. A template is serialized to XML and saved as a file node under
 * /ZForm/Forms with category MalForm. Filled-in data is a node under /ZForm/Data whose type holds
 * the template's node id, plus one property record per DynaBean property with its value stored as
 * a string. loadDataToZForm reverses this: it reads the template XML, rebuilds the runtime form
 * through ZFormFactory and parses each stored string back to the property's type.
 */
package com.garrevex.zform;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.zform.components.ZRtForm;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

public class ZFormUtil {

    /**
     * Serialiser objektet til xml
     */
    public static byte[] toXML(Object object) {
        return XMLSerialization.getXMLFromBean(object);
    }

    /**
     * Deserialiser objektet fra xml
     */
    public static Object getObjectFromXML(byte[] xml) {
        return XMLSerialization.getObjectFromXML(xml);
    }

    /**
     * Lagre data fra ZRtForm til repNode og rep_propsObject
     */
    public static rep_nodeObject saveData(ZRtForm zz) {
        // create cms-record
        rep_nodeObject node = zz.getData();
        // A form with no data node yet gets a new one, named after the form with the suffix
        // "_Data" and placed under /ZForm/Data. Otherwise the existing node is reused and only its
        // properties are replaced.
        if (node == null) {
            node = new rep_nodeObject();
            node.setNode_id(CmsDbTools.getNewId());
            node.setName(zz.getName() + "_Data");
            node.setParentpath("/ZForm/Data");
            node.setPath(node.getParentpath() + "/" + node.getName());
            node.setHidden(false);
            node.setReadonly(false);
            node.setType(CmsDbTools.node_type_file);
            // After these two calls the type holds the template node's id. loadDataToZForm reads
            // it back as the pointer to the template.
            node.setType(zz.getFormdata().getNode_id()); //row type for malform
            CmsDbTools.saveNode(node); // create this node
            CmsDbTools.addCategory(node, "FormData");
            CmsDbTools.addRelation(node, zz.getFormdata());
        }


        // lagre alle propsobjects
        List<rep_propsObject> aa = new ArrayList<rep_propsObject>();
        DynaBean dynaBean = zz.getDynaBean();
        DynaProperty[] dynaProperties = dynaBean.getDynaClass().getDynaProperties();
        // One property record is built for every DynaBean property, keyed by the property name and
        // linked to the node's dbkey.
        for (DynaProperty dynaProperty : dynaProperties) {
            rep_propsObject b = new rep_propsObject();
            b.setNode_id(node.getDbkey());
            b.setProp_type_id(dynaProperty.getName());
            String dataType = dynaProperty.getType().getName();
            Object object = dynaBean.get(dynaProperty.getName());
            System.out.println("SaveData Object " + dataType + " value:  " + object);
            //allows String, Boolean, Integer, BigDecimal, Date
            if (dataType.equalsIgnoreCase("java.lang.String")) { //String
                // A null String keeps prop_desc unset instead of storing the text "null".
                b.setProp_desc(object == null ? null : object + "");
            } else if (dataType.equalsIgnoreCase("java.lang.boolean")) { // boolean
                // The comparison ignores case, so this matches java.lang.Boolean. A null Boolean
                // becomes the string "null", which parses to false, so false is stored.
                b.setProp_desc(parseBoolean(object + "") + "");
            } else if (dataType.equalsIgnoreCase("java.math.BigDecimal")) { //ok
                // A null value reaches the parser as "null", fails, and is stored as "0". A value
                // such as 12.50 is stored as "12.50".
                b.setProp_desc(parseBigDecimal(object + "") + "");
            } else if (dataType.equalsIgnoreCase("java.lang.Integer")) { //ok
                // A null Integer is stored as "0" for the same reason.
                b.setProp_desc(parseInteger(object + "") + "");
            } else if (dataType.equalsIgnoreCase("java.util.Date")) { //ok
                // A null Date, like a null String, is stored as an unset prop_desc.
                b.setProp_desc(object == null ? null : FormatHelper.getDefaultDateTimeFormatter().format((Date) object));
            } else {
                // A property of another type is still added below, with prop_desc left unset.
                System.out.println("SAVEDATA ikke gyldig datatype : " + dataType + "  value: " + object);
            }
            aa.add(b);
        }
        // lagre nye verdier og slett de gamle
        List<rep_propsObject> propertiesForNode = CmsDbTools.getPropertiesForNode(node);
        DBService ss = new DBService<rep_propsObject>(rep_propsObject.class);
        for (rep_propsObject ny : aa) {
            ss.lagre(ny);
        }
        for (rep_propsObject object : propertiesForNode) {
            ss.delete(object);
        }
        return node;
    }

    /**
     * Load data from rep_nodeObject to ZForm
     */
    public static ZRtForm loadDataToZForm(rep_nodeObject data) throws IllegalAccessException,
            InstantiationException, DataFormatException {
        // The data node's type holds the template node's id, as written by saveData. It is used to
        // load and deserialize the template XML.
        String type = data.getType(); // Pointer to malformid
        rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(type);
        byte[] readBytes = CmsDbTools.getBinaryFromDocument(nodeFromId);
        ZForm zz = (ZForm) getObjectFromXML(readBytes);
        ZRtForm rt = ZFormFactory.getRuntimeForm(zz);
        rt.setData(data);
        rt.setFormdata(nodeFromId);
        // propsverdier
        List<rep_propsObject> propertiesForNode = CmsDbTools.getPropertiesForNode(data);
        for (rep_propsObject object : propertiesForNode) {
            // Each property is handled in its own try block, so one bad record does not stop the
            // rest. For example, a record whose prop_type_id is not a property of the form yields
            // no DynaProperty, throws, and is only logged.
            try {
                DynaProperty dynaProperty = rt.getDynaBean().getDynaClass().getDynaProperty(object.getProp_type_id());
                String dataType = dynaProperty.getType().getName();
                String value = object.getProp_desc();
                System.out.println("getType " + dataType);
                if (dataType.equalsIgnoreCase("java.lang.String")) { //String
                    rt.setValue(object.getProp_type_id(), value);
                } else if (dataType.equalsIgnoreCase("java.lang.boolean")) { // boolean
                    // The strings written by saveData are parsed back with the same helpers, so a
                    // stored "0" or "false" comes back as zero or false.
                    rt.setValue(object.getProp_type_id(), parseBoolean(value));
                } else if (dataType.equalsIgnoreCase("java.math.BigDecimal")) { //ok
                    rt.setValue(object.getProp_type_id(), parseBigDecimal(value));
                } else if (dataType.equalsIgnoreCase("java.lang.Integer")) { //ok
                    rt.setValue(object.getProp_type_id(), parseInteger(value));
                } else if (dataType.equalsIgnoreCase("java.util.Date")) { //ok
                    // Dates are read with the same default formatter saveData writes with.
                    rt.setValue(object.getProp_type_id(), parseDate(value));
                } else {
                    System.out.println("LOAD DATA ikke gyldig datatype : " + dataType + "  value: " + value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rt;
    }

    /**
     * Serializes the template to XML and stores the bytes as a new file node under /ZForm/Forms,
     * using the form name as the node name. The node is tagged with the MalForm category, which
     * getZFormsMaler queries.
     */
    public static rep_nodeObject saveMalForm(ZForm z) {
        byte[] toXML = toXML(z); // til binary
        // create cms-record
        rep_nodeObject node = new rep_nodeObject();
        node.setNode_id(CmsDbTools.getNewId());
        node.setName(z.getName());
        node.setSize(toXML.length);
        node.setParentpath("/ZForm/Forms");
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setHidden(false);
        node.setReadonly(false);
        node.setType(CmsDbTools.node_type_file);
        CmsDbTools.saveCmsNode(node, toXML); // create this node
        CmsDbTools.addCategory(node, "MalForm");
        return node;
    }

    /**
     * Boolean.parseBoolean does not throw: it returns true only for "true" in any case, and false
     * for anything else, including null.
     */
    public static boolean parseBoolean(String value) {
        boolean returnValue = false;
        try {
            System.out.println("parseboolean : " + value);
            returnValue = Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;

    }

    /**
     * Writes the form's XML to a temp file named ZForm.xml and prints its path; a write failure is
     * logged and not rethrown.
     */
    public static void writeZFormToFile(ZForm f) {
        File tempFile = FileUtil.getTempFile("ZForm.xml");
        byte[] toXML = toXML(f);
        try {
            FileUtil.writeBytes(tempFile, toXML);
            System.out.println(tempFile);
        } catch (IOException ex) {
            Logger.getLogger(TestForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists every MalForm template node in a combo box, each shown by its name and node id.
     */
    public static JComboBox getZFormsMaler() {

        List<rep_nodeObject> nodesByCategory = CmsDbTools.getNodesByCategory("MalForm");
        JComboBox combo = new JComboBox(nodesByCategory.toArray());
        combo.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                rep_nodeObject n = (rep_nodeObject) value;
                // Every item is assumed to be a rep_nodeObject. A null value, such as the empty
                // selection, keeps the default text.
                if (n != null) {
                    l.setText("Mailnavn: " + n.getName() + " " + n.getNode_id());
                }
                return l;
            }
        });
        return combo;
    }

    public static JComboBox getZFormsCombo(rep_nodeObject repNode) {
        List<rep_nodeObject> zFormsData = getZFormsData(repNode);
        System.out.println("zFormsData: " + zFormsData.size());
        JComboBox combo = new JComboBox(zFormsData.toArray());
        // The custom renderer is installed only when there is at least one data node. An empty
        // combo keeps the default renderer.
        if (zFormsData.size() > 0) {
            combo.setRenderer(new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    rep_nodeObject n = (rep_nodeObject) value;
                    l.setText("Data:  " + n.getNode_id());
                    return l;
                }
            });
        }
        return combo;
    }

    // HJELPE METODER

    private static BigDecimal parseBigDecimal(String value) {
        BigDecimal bd = BigDecimal.ZERO;
        try {
            value = value.replaceAll(",", "."); //må noen ganger erstatte ,
            bd = new BigDecimal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bd;
    }

    /**
     * Surrounding whitespace is trimmed first, so " 42 " gives 42. Any failure, including null,
     * returns 0.
     */
    private static Integer parseInteger(String value) {
        int i = 0;
        try {
            i = Integer.parseInt(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Starts from the current time, so an unparseable or null value returns the moment of the call
     * rather than null.
     */
    private static Date parseDate(String value) {
        Date date = new Date();
        System.out.println("Parse date from value: " + value);
        try {
            date = FormatHelper.getDefaultDateTimeFormatter().parse(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the child documents under the fixed path /ZForm/Data/.
     */
    public static List<rep_nodeObject> getZFormsData(rep_nodeObject repNode) {
        String path = "/ZForm/Data/";
        System.out.println("category: " + path);
        return CmsDbTools.getChildDocumentsFromPath(path);
    }
}
