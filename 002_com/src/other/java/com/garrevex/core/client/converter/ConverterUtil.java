package com.garrevex.core.client.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.importer.datawrappers.ImportWrapper;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The utility class for converters. Used to access remote converters,
 * as well as different formatting tasks required by different converters.
 */
public class ConverterUtil {

    /**
     * The current url for converters.
     */
    private static String url = null;
    /**
     * Never read; getUrlEdiFactD93A returns the general converter url.
     */
    private static String urlEdiFactD93A = null;

    /**
     * Converts a linjeObject into an eanLineObject.
     * This is used as a convenience method for easier adding of a eanID value.
     * @param o the order line to convert
     * @return the EanLineObject with its eanID set
     * @see EanLineObject
     */
    public static EanLineObject createOrderLineWithEan(linjeObject o) {

        EanLineObject temp = new EanLineObject(o);
        temp.setEanID(vareUtil.getEanID(temp.getVareid()));
        return temp;
    }

    public static String getUrlEdiFactD93A() {
        return getUrl();
    }

    /**
     * Decides which url that the client should use for accessing the converterserver
     * @return the url for the converterserver in use
     */
    public static String getUrl() {

        // The flag is read from the stored LEGACY_API checkbox state.
        boolean legacy = RememberingCheckBox.getValue(false, false, false, "LEGACY_API", false);

        if (legacy) {
            url = ResourceManager.getString("converters.legacyUrl");
            System.err.println("Legacy converter url : " + url);
        } else if (Workbench.isDeveloperMode()) {
            url = ResourceManager.getString("converters.developerUrl");
            System.err.println("Developer converter url : " + url);
        } else {
            url = ResourceManager.getString("converters.mainurl");
        }
        return url;
    }

    /**
     * Asks an array of servers for their load, returns the server with the lowest load
     *
     * @param url
     * @return the url with the lowest load.
     */
    public static String findBestServer(String... url) {

        List<String> pingReply = new ArrayList<String>();
        for (String u : url) {
            if (ConnectionUtil.testConnection(u)) {
                pingReply.add(u);
            }
        }
        return loadbalanceServers(pingReply.toArray(new String[pingReply.size()]));
    }

    /**
     * loadbalances between servers
     *
     * @param url the server array to loadbalance between.
     * @return the url with the lowest load
     * @see Messenger#ping
     */
    private static String loadbalanceServers(String... url) {
        Ping smallestPing = null;
        String smallestUrl = null;
        for (String u : url) {
            Ping p = Messenger.ping(u);
            if (p != null) {
                System.err.println("fikk svar på ping: currentLoad på " + u + " er " + p.getCurrentLoad());
                // Load values below 1 end the search, so later servers are not pinged.
                if (p.getCurrentLoad() < 1) {
                    smallestUrl = u;
                    return smallestUrl;
                } else if (smallestPing == null) {
                    smallestPing = p;
                    smallestUrl = u;
                } else if (p.getCurrentLoad() < smallestPing.getCurrentLoad()) {
                    smallestPing = p;
                    smallestUrl = u;
                }
            }
        }
        return smallestUrl;
    }

    /**
     * Passes text through unchanged, so it is the exact inverse of enCode.
     */
    public static String deCode(String source) {
        return source;
    }

    public static String enCode(String source) {
        return source;
    }

    public static String getBodXML(BasicOrderData bod) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        String s = xml2bean.writeXML(bod);
        return s;
    }

    public static String getConvertRequestXML(ConvertRequest bod) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return xml2bean.writeXML(bod);
    }

    public static BasicOrderData getBodFromXML(String xml) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return (BasicOrderData) xml2bean.createObject(xml, BasicOrderData.class);
    }

    public static ImportWrapper getImportWrapperFromXML(String xml) {
        return (ImportWrapper) new CleanXMLBeanMapper().createObject(xml, ImportWrapper.class);
    }

    public static String importWrapperXML(ImportWrapper ImportWrapper) {
        return new CleanXMLBeanMapper().writeXML(ImportWrapper);
    }

    public static ConvertRequest getConvertRequestFromXML(String xml) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return (ConvertRequest) xml2bean.createObject(xml, ConvertRequest.class);
    }

    public static String getMessageWrapperXML(MessageWrapper w) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return xml2bean.writeXML(w);
    }

    public static MessageWrapper getMessageWrapperFromXML(String xml) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return (MessageWrapper) xml2bean.createObject(xml, MessageWrapper.class);
    }

    /**
     * Splits lines by isFreightLine while keeping their order, then replaces both lists on the
     * order. Any earlier freight lines are dropped.
     */
    public static void moveFrieghtEdiLines(EdiOrder e) {
        ArrayList<EanLineObject> normalLines = new ArrayList<EanLineObject>();
        ArrayList<EanLineObject> freightLines = new ArrayList<EanLineObject>();
        for (EanLineObject o : e.getOrderLines()) {
            if (o.isFreightLine()) {
                freightLines.add(o);
            } else {
                normalLines.add(o);
            }
        }
        e.setOrderLines(normalLines);
        e.setFreightLines(freightLines);
    }
}
