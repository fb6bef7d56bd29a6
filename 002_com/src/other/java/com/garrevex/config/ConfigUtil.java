/*
 * Stores and loads configuration objects in two back ends. One is CMS nodes at paths under
 * /ziriusconfig, optionally with a level for the logged-in user. The other is the preferences tree
 * from Workbench.userPreferences(), keyed by the current database name, for machine-specific
 * settings. Objects become XML bytes through XMLSerialization before writing and are rebuilt from
 * those bytes on reading. Reads try ConfigCache first, then nodeCache for user-specific CMS nodes,
 * then the store itself, and they feed the loaded values back into ConfigCache. Most public
 * methods are static synchronized, so they share nodeCache and listenerMap under the class lock.
 */
package com.garrevex.config;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigSaveEvent;
import com.garrevex.core.config.ConfigSaveListener;
import com.garrevex.core.util.WeakList;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.domain.Constants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.DataFormatException;

public class ConfigUtil {

	/**
	 * Maps a config id to its listeners; the null key holds listeners added with a null id, which
	 * fireConfigSaveEvent calls for every event.
	 */
	private final static Map<String, WeakList<ConfigSaveListener>> listenerMap = new HashMap<String, WeakList<ConfigSaveListener>>();

	/**
	 * Keyed by config id alone, not by user; ConfigCache clears it when log off starts. A null
	 * value is stored when a lookup found no node, so later lookups skip the database and get null
	 * until the entry is replaced or cleared.
	 */
	public final static Map<String, rep_nodeObject> nodeCache = new HashMap<String, rep_nodeObject>();
	
	private static final boolean useCache = true;
	
	private static final String CONFIG_PATH = "/ziriusconfig";

	private ConfigUtil() {
		
	}
	
	/**
	 * Falls back to the literal UNKNOWN_USER when the user has no database key, so paths and
	 * preference nodes still get a user level.
	 */
	private static String getLoggedInUser() {
		if (Workbench.getUser().getDbkey() != null)
			return Workbench.getUser().getDbkey();
		else
			return "UNKNOWN_USER";
	}
	
	/**
	 * Null content becomes an empty array, not null, so a save always writes something.
	 */
	public static byte[] serializePOJO(Object o) {
		if (o == null) 
			return new byte[0];
		return XMLSerialization.getXMLFromBean(o);
	}

	@SuppressWarnings("unchecked")
	public static <T> T  unSerializePOJO(byte[] source, Class<T> clazz) {
		if (source == null) 
			return null;
		try {
			return (T) XMLSerialization.getObjectFromXML(source);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Example: with user key U1 and userSpecific true this gives /ziriusconfig/U1/; with false it
	 * gives /ziriusconfig/. The result always ends in a slash, so buildConfigPath can append a
	 * name directly.
	 */
	static String buildConfigParentPath(boolean userSpecific) {
		StringBuffer parentPath = new StringBuffer(CONFIG_PATH.length()+10);
		parentPath.append(CONFIG_PATH);
		parentPath.append("/");
		if (userSpecific) {
			parentPath.append(getLoggedInUser());
			parentPath.append("/");
		}
		return parentPath.toString();
	}
	
	static String buildConfigPath(String parentPath, String configName) {
		StringBuffer path = new StringBuffer(parentPath.length()+configName.length());
		path.append(parentPath);
		path.append(configName);
		return path.toString();
	}
	
	/**
	 * Example: the id layout becomes layout.txt, the CMS node name for that config.
	 */
	static String buildNodeName(String configId) {
		StringBuffer nodeName = new StringBuffer(configId.length()+4);
		nodeName.append(configId);
		nodeName.append(".txt");
		return nodeName.toString();
	}

	/**
	 * When machineSpecific is false, the config is saved as a CMS node, reusing the node from
	 * nodeCache or the database, or creating one. When it is true, the config goes to preferences
	 * at /ziriusconfig/<database>[/<user>] under the config id. In both cases ConfigCache is
	 * updated afterwards, so a following read returns this object without deserializing.
	 */
	public static synchronized void putClientConfig(Object content, boolean userSpecific, boolean machineSpecific, String configId) {
		rep_nodeObject node = null;
		if (!machineSpecific) {
			String parentPath = buildConfigParentPath(userSpecific);
			String nodeName   = buildNodeName(configId);
			String path       = buildConfigPath(parentPath, nodeName);

			if (userSpecific) {
				if (nodeCache.containsKey(configId)) {
					node = nodeCache.get(configId);
				} else {
					node = CmsDbTools.getNodeByPath(path);
					nodeCache.put(configId, node);
				}
			} else {
				node = CmsDbTools.getNodeByPath(path);
			}
			// A node created here is cached for user-specific ids, so the next save updates the
			// same object instead of building another one.
			if (node == null) {
				node = new rep_nodeObject();
				node.setParentpath(parentPath);
				node.setName(nodeName);
				node.setPath(path);
				if (userSpecific)
					nodeCache.put(configId, node);
			}
			byte[] serializePOJO = serializePOJO(content);
			CmsDbTools.saveCmsNode(node, serializePOJO);
		} else {
			if (userSpecific) 
				Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).node(getLoggedInUser()).putByteArray(configId, serializePOJO(content));
			else
				Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).putByteArray(configId, serializePOJO(content));
		}
		// node is still null on the machine-specific branch, so the cache entry then has no CMS
		// node.
		ConfigCache.putClientConfig(content, userSpecific, machineSpecific, configId, node);
	}
	
	/**
	 * Returns the stored bytes without deserializing them. It returns null when there is no node
	 * or when the database lookup throws IllegalStateException. If the document fails to
	 * decompress, it is deleted and null is returned.
	 */
	public static byte[] getClientConfig(boolean userSpecific, String configId) {
		String parentPath = buildConfigParentPath(userSpecific);
		String nodeName   = buildNodeName(configId);
		String path       = buildConfigPath(parentPath, nodeName);
		try {
			rep_nodeObject node = null;
			if (userSpecific) {
				if (nodeCache.containsKey(configId)) {
					node = nodeCache.get(configId);
				} else {
					node = CmsDbTools.getNodeByPath(path);
					nodeCache.put(configId, node);
				}
			} else {
				node = CmsDbTools.getNodeByPath(path);				
			}
			if (node == null) 
				return null;
			try {
				return CmsDbTools.getBinaryFromDocument(node);
			} catch (DataFormatException ex) {
				CmsDbTools.deleteDocument(node);
				return null;
			}
		} catch (IllegalStateException e) {
			return null;
		}
	}
	
	/**
	 * Same node lookup as the Object overload, but a newly created node is not put into nodeCache,
	 * and ConfigCache is never touched.
	 */
	public static void putClientConfig(byte[] content, boolean userSpecific, String configId) {
		rep_nodeObject node = null;
		String parentPath = buildConfigParentPath(userSpecific);
		String nodeName   = buildNodeName(configId);
		String path       = buildConfigPath(parentPath, nodeName);

		if (userSpecific) {
			if (nodeCache.containsKey(configId)) {
				node = nodeCache.get(configId);
			} else {
				node = CmsDbTools.getNodeByPath(path);
				nodeCache.put(configId, node);
			}
		} else {
			node = CmsDbTools.getNodeByPath(path);
		}
		if (node == null) {
			node = new rep_nodeObject();
			node.setParentpath(parentPath);
			node.setName(nodeName);
			node.setPath(path);
		}
		CmsDbTools.saveCmsNode(node, content);
	}
	
	/**
	 * Only user-specific, non-machine entries are dropped; ConfigCache ignores the other flag
	 * combinations.
	 */
	public static synchronized void purgeClientConfigFromCache(boolean userSpecific, boolean machineSpecific, String configId) {
		ConfigCache.purgeClientCache(userSpecific, machineSpecific, configId);
	}
	
	/**
	 * Global machine configs sit directly under /ziriusconfig in preferences, with no database or
	 * user level.
	 */
	public static synchronized void putGlobalMachineConfig(Object content, String configId) {
		Workbench.userPreferences().node(CONFIG_PATH).putByteArray(configId, serializePOJO(content));
		ConfigCache.putGlobalMachineConfig(content, configId);
	}

	public static synchronized void purgeGlobalMachineConfigFromCache(String configId) {
		ConfigCache.purgeGlobalMachineConfig(configId);
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T> T getClientConfigAllowNull(boolean userSpecific, boolean machineSpecific, String configId, Class<T> clazz) {
		Object o = ConfigCache.getClientConfig(userSpecific, machineSpecific, configId);
		if (o != null)
			return (T)o;
		byte[] binary;
		if (!machineSpecific) {
			String parentPath = buildConfigParentPath(userSpecific);
			String nodeName   = buildNodeName(configId);
			String path       = buildConfigPath(parentPath, nodeName);
			try {
				rep_nodeObject node = null;
				if (userSpecific) {
					if (nodeCache.containsKey(configId)) {
						node = nodeCache.get(configId);
					} else {
						node = CmsDbTools.getNodeByPath(path);
						nodeCache.put(configId, node);
					}
				} else {
					node = CmsDbTools.getNodeByPath(path);
				}
				// A missing CMS node returns null without writing anything to ConfigCache.
				if (node == null) 
					return null;
				// An undecodable document is deleted, so the next read finds no node and callers
				// fall back to defaults.
				try {
					T o1 = (T) unSerializePOJO(CmsDbTools.getBinaryFromDocument(node), clazz);
					ConfigCache.putClientConfig(o1, userSpecific, machineSpecific, configId, node);
					return o1;
				} catch (DataFormatException ex) {
					CmsDbTools.deleteDocument(node);
					return null;
				}
			} catch (IllegalStateException e) {
				return null;
			}
		} else {
			if (userSpecific)
				binary = Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).node(getLoggedInUser()).getByteArray(configId, null);
			else 
				binary = Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).getByteArray(configId, null);
		}
		// For a missing preference key, binary is null, so unSerializePOJO returns null, and that
		// null is passed to ConfigCache.
		T o1 = (T) unSerializePOJO(binary, clazz);
		ConfigCache.putClientConfig(o1, userSpecific, machineSpecific, configId, null);
		return o1;
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T> T getClientConfig(boolean userSpecific, boolean machineSpecific, String configId, Class<T> clazz) {
		AlertHandler.showDebug("Config", "Henter inn config: user:" + userSpecific + " machine:" + machineSpecific + " klasse:" + clazz.getSimpleName() + " ID: " + configId);
		Object o = getClientConfigAllowNull(userSpecific, machineSpecific, configId, clazz);
		if (o == null) {
			AlertHandler.showDebug("Config", configId + " fantes ikke lagret. Henter opp standard");
			try {
				if (clazz.equals(Boolean.class)) {
					o = Boolean.FALSE;
				} else if (clazz.equals(Double.class)) {
					o = new Double(0);
				} else if (clazz.equals(Integer.class)) {
					o = new Integer(0);
				} else if (clazz.equals(Long.class)) {
					o = new Long(0);
				} else if (clazz.equals(Short.class)) {
					o = new Short((short) 0);
				} else if (clazz.equals(Float.class)) {
					o = new Float(0);
				} else if (clazz.equals(Character.class)) {
					o = new Character((char) 0);
				} else if (clazz.equals(Byte.class)) {
					o = new Byte((byte) -128);
				} else {
					o = (T) clazz.newInstance();
				}
				if (SystemProperties.isLoggedIn()) {
					putClientConfig(o, userSpecific, machineSpecific, configId);
				}
				return (T) o;
			} catch (InstantiationException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
			return null;
		} 
		return (T) o;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getGlobalMachineConfigAllowNull(String configId, Class<T> clazz) {
		Object o = ConfigCache.getGlobalMachineConfig(configId);
		if (o != null)
			return (T)o;
		byte[] bytes = Workbench.userPreferences().node(CONFIG_PATH).getByteArray(configId, null);
		if (bytes != null)
			return (T) unSerializePOJO(bytes, clazz);
		try {
			T object = (T) clazz.newInstance();
			return object;
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T> T getGlobalMachineConfig(String configId, Class<T> clazz) {
		Object o = getGlobalMachineConfigAllowNull(configId, clazz);
		if (o == null) {
			try {
				return (T) clazz.newInstance();
			} catch (InstantiationException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}		
			return null;
		} 
		return (T) o;
	}
	
	/**
	 * Refreshes the node's modified time and reads its config from the CMS.
	 * Returns a new instance of the class when the node no longer exists or can't be read.
	 */
	static <T> T getClientConfig(rep_nodeObject node, Class<T> clazz) {
		jData sql = new jData();
		try {
			// The node id is concatenated between single quotes into the SQL text.
			StringBuffer query = new StringBuffer(100);
			query.append("SELECT MODIFIED FROM rep_node WHERE NODE_ID = '");
			query.append(node.getNode_id());
			query.append("'");
			sql.query(query.toString());
			// No row means the node no longer exists, so a default instance is returned instead of
			// reading the document.
			if (!sql.gotoFirst()) {
				try {
					return clazz.newInstance();
				} catch (InstantiationException ex) {
					ex.printStackTrace();
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
				}
				return null;
			}
			// Storing the new timestamp on the node means ConfigCacher's next needsRefresh
			// compares against this load and not the original one.
			node.setModified(sql.getPropertyTimeStamp("MODIFIED"));
		} finally {
			sql.close();
		}
			
		try {
			return ConfigUtil.<T>unSerializePOJO(CmsDbTools.getBinaryFromDocument(node), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return clazz.newInstance();
			} catch (InstantiationException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The list for an id is created on first use; a null configId registers a listener for all
	 * ids. It returns the result of the list's add.
	 */
	public static synchronized boolean addConfigSaveListener(ConfigSaveListener configSaveListener, String configId) {
		WeakList<ConfigSaveListener> list = listenerMap.get(configId);
		if (list == null) {
			list= new WeakList<ConfigSaveListener>();
			listenerMap.put(configId, list);
		}
		return list.add(configSaveListener);
	}

	/**
	 * Not synchronized, unlike addConfigSaveListener. Listeners registered under the event's id
	 * are called first, then the null-key listeners. The loop compares event.getConfigId() with
	 * each key, so the null key never matches there and its listeners are called exactly once,
	 * after the loop.
	 */
	public static void fireConfigSaveEvent(ConfigSaveEvent event) {
		for (Iterator<String> i = listenerMap.keySet().iterator(); i.hasNext(); ) {
			String configId = i.next();
			if (event.getConfigId().equals(configId)) {
				WeakList<ConfigSaveListener> list = listenerMap.get(configId);
				if (list != null) {
					for (ConfigSaveListener l : list) {
						l.configSaveEvent(event);
					}
				}
			}
		}
		WeakList<ConfigSaveListener> list = listenerMap.get(null);
		if (list != null) {
			for (ConfigSaveListener l : list) {
				l.configSaveEvent(event);
			}
		}
	}
}
