/*
 * Prints sample XML so two serializers can be compared on the same data. main2 uses ten rows built
 * as plain maps, and main uses ten rows built as DynaBeans of a "Kontakt" class. Each entry point
 * feeds the list to XMLSerialization.getXMLFromBean and then to CleanXMLBeanMapper.writeXML,
 * printing both results.
 */
package com.garrevex.olfi.modules.individ.alarm.report;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

public class AlarmTest {
    public static void main2(String []args) {

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 10; i++) {
            Map<String, Object> values = new HashMap<String, Object>();
            // Rows run from i = 0 to 9, giving nr values 0 to 9 and navn values "navn: 0" to
            // "navn: 9".
            values.put("nr", i);
            values.put("navn", "navn: " + i);
            rows.add(values);
        }

        System.out.println(new String(XMLSerialization.getXMLFromBean(rows)));
        
        // The blank lines separate the two serializers' output on the console.
        System.out.println("\n\n\n\n");

        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(rows);
        System.out.println(xml);
    }
    
    public static void main(String []args) {

        // The property types declared here are what the beans accept, so nr takes an Integer and
        // navn a String.
        DynaProperty[] props = new DynaProperty[]{
                    new DynaProperty("nr", Integer.class),
                    new DynaProperty("navn", String.class)
                };         
        BasicDynaClass kontaktBeanClass = new BasicDynaClass(
                "Kontakt",
                BasicDynaBean.class, props);
        

        List<DynaBean> rows = new ArrayList<DynaBean>();
        for (int i = 0; i < 10; i++) {
            try {
                // If a bean cannot be created, the error is logged and that row is left out, so
                // the list can hold fewer than ten rows.
                DynaBean kontaktBean = kontaktBeanClass.newInstance();
                kontaktBean.set("nr", i);
                kontaktBean.set("navn", "navn: " + i);

                rows.add(kontaktBean);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(AlarmTest.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(AlarmTest.class.getName()).log(Level.SEVERE, null, ex);
            }


        }

        System.out.println(new String(XMLSerialization.getXMLFromBean(rows)));
        
        System.out.println("\n\n\n\n");

        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(rows);
        System.out.println(xml);
    }
}
