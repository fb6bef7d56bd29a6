/*
 * Converts a Transporter to XML and back, creating a new CleanXMLBeanMapper for each call.
 */
package com.garrevex.core.transporter;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

public class TransporterUtil {

    public static String getXmlFromTransporter(Transporter t) {
        XML2BeanMapper xmlBeanMapper = new CleanXMLBeanMapper();

        return xmlBeanMapper.writeXML(t);

    }

    /**
     * Despite sharing the name, this overload parses XML text into a Transporter and casts the
     * mapper's result.
     */
    public static Transporter getXmlFromTransporter(String t) {
        XML2BeanMapper xmlBeanMapper = new CleanXMLBeanMapper();

        return (Transporter) xmlBeanMapper.createObject(t, Transporter.class);
    }

}
