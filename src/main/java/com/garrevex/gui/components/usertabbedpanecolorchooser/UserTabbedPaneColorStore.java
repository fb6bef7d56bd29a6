/*
 * Loads and saves UserTabbedPaneColorModel as XML, choosing the storage by login state. When
 * logged in it uses the client config entry "utpcs-" plus tabId; otherwise it uses the global
 * property tabId under "tabbedPaneStyles". The two locations are separate, so a style saved in one
 * state is not read in the other. Loading never returns null: a null id, no stored data, a parse
 * failure or a null result all yield a new default model.
 */
package com.garrevex.gui.components.usertabbedpanecolorchooser;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.XMLSerialization;

public class UserTabbedPaneColorStore {

	public static UserTabbedPaneColorModel getTabbedPaneStyle(String tabId){
		if(tabId != null){
			if(SystemProperties.isLoggedIn()){
				byte[] clientConfig = ConfigManager.getConfigStore().getClientConfig(true, "utpcs-"+tabId);
				if(clientConfig != null){
					System.out.println("hentet opp: "+new String(clientConfig));
					try {
						UserTabbedPaneColorModel model = (UserTabbedPaneColorModel) XMLSerialization.getObjectFromXML(clientConfig);
						if(model != null){
							return model;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				String globalValue = ConfigManager.getPropertyStore().getGlobalValue(tabId, "tabbedPaneStyles", null);
				if(globalValue != null){
					try {
						UserTabbedPaneColorModel model = (UserTabbedPaneColorModel) XMLSerialization.getObjectFromXML(globalValue.getBytes());
						if(model != null){
							return model;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return new UserTabbedPaneColorModel();
	}
	
	public static void saveTabbedPaneStyle(String tabId,UserTabbedPaneColorModel settings) {
		// A null id or a null model makes saving a no-op; serialization or store errors are
		// printed, not thrown.
		if(settings != null && tabId != null){
			try {
				if(SystemProperties.isLoggedIn()){
					byte[] beanXML = XMLSerialization.getXMLFromBean(settings);
					System.out.println("saver: "+new String(beanXML));
					ConfigManager.getConfigStore().putClientConfig(beanXML, true, "utpcs-"+tabId);
				} else{
					ConfigManager.getPropertyStore().putGlobalValue(tabId, "tabbedPaneStyles", new String(XMLSerialization.getXMLFromBean(settings)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
