/*
 * Assembles data about one individ for an alarm instruction report and prints it as XML. The
 * constructor loads the individ by id and then its response station. It then fills three lists
 * from fixed property ids, each with its own node name, and passes the whole object to
 * CleanXMLBeanMapper. The private helpers turn PropValueModel lists into maps or DynaBeans, either
 * one entry per grid row or one entry per property. main sets up a standalone session before
 * building a model for a single id.
 */
package com.garrevex.olfi.modules.individ.alarm.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.db.pool;
import com.garrevex.olfi.Init;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.model.PropValueModel;
import com.garrevex.olfi.modules.prop.ui.grid.GridTableModel;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

public class AlarminstruksModel {
    /**
     * These ids are paired with the node names KONTAKTER, SONER and INFO in the constructor.
     */
    private final int contactPropId = 29;
    private final int zonePropId = 12;
    private final int individInfoPropId = 19;
    private individObject individ;
    private alarm_resp_stationObject responseStation;
    /**
     * These three lists are set in the constructor and read back through the getters below.
     */
    List<DynaBean> contactList;
    List<DynaBean> individProperties;
    List<DynaBean> zoneList;
    
	/**
	 * The steps run in a fixed sequence. They initialise the application, mark the workbench as a
	 * server, select and pool the database connection, then load the firm and user. Login-started
	 * and logged-in events are fired before the model is created.
	 */
	public static void main(String []args) {
        String serveraddress="localhost";
        String sqlUser="root";
        String sqlPass="";
        String client="alarm";
        String clientUser="test";
        
		Init.doInit();
		StartupLoader.startup();
		Workbench.server=true;
        Constants.currentserver=new Server("alarm", serveraddress, sqlUser, sqlPass, client);
        pool.init();
        DBService dbservice = new DBService(firmaObject.class);
        // The fetch uses DATA_FIRST with no filter, and the resulting model becomes the workbench
        // firm.
        dbservice.hente(ModelObject.DATA_FIRST, null);
        Workbench.setFirma((firmaObject) dbservice.getModel());
        Workbench.setUser(UserUtil.getUserByUsername(clientUser));
        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());
        System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
        LogEventHandler.instance.fireLogInStarted(logEvent, null);
        System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
        LogEventHandler.instance.fireLoggedIn(logEvent);
		// Constructing the model does all the loading and prints the XML.
		AlarminstruksModel alarminstruksModel = new AlarminstruksModel("7253");
    }
    
    public AlarminstruksModel(String individId) {
        individ = IndividUtil.getIndivid(individId);
        // This needs the loaded individ for its station id, so it must come after getIndivid.
        responseStation = IndividUtil.getAlarmrespStation(individ.getAlarm_resp_station_id());
        
        contactList = mapPropValues(contactPropId,individId,"INDIVID","KONTAKTER");
        zoneList = mapPropValues(zonePropId,individId,"INDIVID","SONER");
        individProperties= mapPropValues(individInfoPropId,individId,"INDIVID","INFO");
        
        XML2BeanMapper map = new CleanXMLBeanMapper();
        // Serializes this object, so the station and all three lists end up in the output.
        String xml = map.writeXML(this);
        System.out.println(xml);
    }
    
    private List<DynaBean> mapPropValues(int propid, String table_record_id, String table_name, String nodeName) {
        PropUtil.getPropConf(propid);
        return null;
    }
    
    /**
     * Produces one map per grid row, keyed by column name. For example, a grid of 3 rows and 2
     * columns gives 3 maps of 2 entries each.
     */
    private List<Map<String, Object>> getPropertiesAsGridMap(List<PropValueModel> propValueModelList) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        GridTableModel gridTableModel = new GridTableModel(propValueModelList);
        for (int i=0;i<gridTableModel.getRowCount();i++) {
            Map<String, Object> obj = new HashMap<String, Object>();
            for (int j=0;j<gridTableModel.getColumnCount();j++) {
                obj.put(gridTableModel.getColumnName(j), gridTableModel.getValueAt(i, j));
            }
            list.add(obj);
        }
        return list;
    }
    
    /**
     * Defines a DynaClass named nodeName with one property per grid column, typed by the column
     * class, and then fills one bean per row.
     */
    private List<DynaBean> getPropertiesAsGridObjectMap(List<PropValueModel> propValueModelList, String nodeName) {
        List<DynaBean> list = new ArrayList<DynaBean>();
        GridTableModel gridTableModel = new GridTableModel(propValueModelList);
        DynaProperty props[];
        BasicDynaClass beanClass;
        try {
            props = new DynaProperty[gridTableModel.getColumnCount()];
            for (int i=0;i<gridTableModel.getColumnCount();i++) {
                String name = gridTableModel.getColumnName(i);
                // Spaces become underscores, so a column "Tlf nr" becomes the property "Tlf_nr".
                // The same replacement runs when setting values, so the names match.
                name = name.replaceAll(" ", "_");
                props[i] = new DynaProperty(name, gridTableModel.getColumnClass(i));
            } 
            beanClass = new BasicDynaClass(nodeName, BasicDynaBean.class, props);
            for (int i=0;i<gridTableModel.getRowCount();i++) {
                DynaBean bean = beanClass.newInstance();
                for (int j=0;j<gridTableModel.getColumnCount();j++) {
                    String name = gridTableModel.getColumnName(j);
                    name = name.replaceAll(" ", "_");
                    bean.set(name, gridTableModel.getValueAt(i, j));
                }
                list.add(bean);
            }
        } catch (IllegalAccessException ex) {
            // If creation fails, the error is logged and only the rows built so far are returned.
            Logger.getLogger(AlarminstruksModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(AlarminstruksModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
    
    /**
     * Each property becomes its own single-entry map from parent name to value, so properties that
     * share a parent still land in separate maps.
     */
    private List<Map<String,Object>> getPropertiesAsListMap(List<PropValueModel> propValueModelList) {
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        for (PropValueModel m:propValueModelList) {
            Map<String,Object> obj = new HashMap<String,Object>();
            obj.put(m.getParentName(), m.getVirtual_value().getValue());
            list.add(obj);
        }
        return list;
    }
    
    /**
     * Builds a separate one-property DynaClass for every property, named after the property. Every
     * class takes its name from the first element's parent name.
     */
    private List<DynaBean> getPropertiesAsObjectListMap(List<PropValueModel> propValueModelList) {
        List<DynaBean> rows = new ArrayList<DynaBean>();
        for (PropValueModel m:propValueModelList) {
            System.out.println("prop: " + m.getName());
            DynaProperty props[];
            BasicDynaClass propBeanClass;
            try {
                props = new DynaProperty[]{
                        new DynaProperty(m.getName(), String.class)
                    };         
                propBeanClass = new BasicDynaClass(
                        propValueModelList.get(0).getParentName(),
                        BasicDynaBean.class, props);
                DynaBean propBean = propBeanClass.newInstance();
                // The property is declared as String, so the value stored here is checked against
                // that type.
                propBean.set(m.getName(), m.getVirtual_value().getValue());
                rows.add(propBean);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(AlarminstruksModel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(AlarminstruksModel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return rows;
    }

    public individObject getIndivid() {
        return individ;
    }

    public void setIndivid(individObject individ) {
        this.individ = individ;
    }

    public alarm_resp_stationObject getResponseStation() {
        return responseStation;
    }

    public void setResponseStation(alarm_resp_stationObject responseStation) {
        this.responseStation = responseStation;
    }

    public List<DynaBean> getContactList() {
        return contactList;
    }

    public void setContactList(List<DynaBean> contactList) {
        this.contactList = contactList;
    }

    public List<DynaBean> getIndividProperties() {
        return individProperties;
    }

    public void setIndividProperties(List<DynaBean> individProperties) {
        this.individProperties = individProperties;
    }

    public List<DynaBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<DynaBean> zoneList) {
        this.zoneList = zoneList;
    }
}
