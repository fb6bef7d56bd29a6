/*
 * Saves and loads client configuration objects as XML bytes, either as CMS nodes in the database
 * or as byte arrays in the workbench user preferences. A config that is not machine specific
 * becomes a CMS node at CONFIG_PATH + "/" + optional user + "/" + configId + ".txt". A machine
 * specific one goes under preference nodes for CONFIG_PATH, the current server's database name and
 * optionally the user. Readers try ConfigCache first, then the store, and fill ConfigCache on the
 * way back; user specific node lookups also go through the static nodeCache. Save listeners are
 * registered per config id, and listeners under a null id get every event.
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

public class ConfigUtil2 {

    /**
     * Keyed by config id, with null allowed as a key for listeners that want every event. Lists
     * are created lazily in addConfigSaveListener and read in fireConfigSaveEvent.
     */
    private final Map<String, WeakList<ConfigSaveListener>> listenerMap = new HashMap<String, WeakList<ConfigSaveListener>>();
    /**
     * Static and keyed by the full node path, which includes CONFIG_PATH and, for user specific
     * configs, the logged in user; a null looked up from the database is stored too.
     */
    public static final Map<String, rep_nodeObject> nodeCache = new HashMap<String, rep_nodeObject>();
    @SuppressWarnings("unused")
	private final boolean useCache = true;
    /**
     * Root for CMS node paths and for preference nodes alike.
     */
    private final String CONFIG_PATH;

    public ConfigUtil2(String CONFIG_PATH) {
        super();
        this.CONFIG_PATH = CONFIG_PATH;
    }

    /**
     * Falls back to "UNKNOWN_USER" when the user has no database key, so user specific paths still
     * get a segment; every user without a key shares that segment.
     */
    private String getLoggedInUser() {
        if (Workbench.getUser().getDbkey() != null) {
            return Workbench.getUser().getDbkey();
        } else {
            return "UNKNOWN_USER";
        }
    }

    /**
     * serialiserer et Object til en byte-array
     */
    public byte[] serializePOJO(final Object o) {
        // A null object becomes an empty array rather than XML, so saving null still writes a node
        // with empty content.
        if (o == null) {
            return (new byte[0]);
        }

        return XMLSerialization.getXMLFromBean(o);
    }
    
    /**
     * clazz takes no part in the decoding and the cast is unchecked. Any Throwable from parsing is
     * printed and turned into null, so a caller sees unreadable data the same way as missing data.
     */
    public <T> T unSerializePOJO(final byte[] source, final Class<T> clazz) {
        if (source == null) {
            return null;
        }

        try {
            return (T) (XMLSerialization.getObjectFromXML(source));
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Finner path til parent, dvs mappen konfig ligger i
     * <br>f.eks /.metadata/|brukernavn|/
     */
    String buildConfigParentPath(final boolean userSpecific) {
    	// For example, CONFIG_PATH "/.metadata" and user key "42" give "/.metadata/42/"; without
    	// userSpecific the result is "/.metadata/". The extra 10 is only the initial buffer size.
    	StringBuffer parentPath = new StringBuffer(CONFIG_PATH.length()+10);
        parentPath.append(CONFIG_PATH);
        parentPath.append("/");
        if (userSpecific) {
            parentPath.append(getLoggedInUser());
            parentPath.append("/");
        }
        return parentPath.toString();
    }

    /**
     * Finner fullt path til konfigurasjonen
     * <br> f.eks  /.metadata/|brukernavn|/tabellkolonner.txt
     */
    String buildConfigPath(final String parentPath, final String configName) {
    	// No separator is added, so parentPath must already end in "/", as buildConfigParentPath's
    	// result does.
    	StringBuffer path = new StringBuffer(parentPath.length()+configName.length());
    	path.append(parentPath);
    	path.append(configName);
        return path.toString();
    }

    /**
     * Finner navnet til konfigurasjonen
     * <br> f.eks  tabellkolonner.txt
     */
    String buildNodeName(final String configId) {
    	// For example, "columns" gives "columns.txt".
    	StringBuffer nodeName = new StringBuffer(configId.length()+4);
    	nodeName.append(configId);
    	nodeName.append(".txt");
        return nodeName.toString();
    }

    /**
     * Machine specific content never reaches the database, and node stays null on that branch, so
     * ConfigCache gets a null node for it.
     */
    public synchronized void putClientConfig(final Object content, final boolean userSpecific, 
                                             final boolean machineSpecific, final String configId) {
        
        rep_nodeObject node = null;
        
        if (!machineSpecific) {
	        String parentPath = buildConfigParentPath(userSpecific);
	        String nodeName = buildNodeName(configId);
	        String path = buildConfigPath(parentPath, nodeName);
	        if (userSpecific) {
	            // A cached null, or a missing entry, leads to a database lookup whose result, null
	            // included, overwrites the cache entry.
	            if (nodeCache.containsKey(path)) {
	                node = nodeCache.get(path);
	            }
	            if (node == null) {
	                node = CmsDbTools.getNodeByPath(path);
	                nodeCache.put(path, node);
	            }
	        } else {
	            // Shared nodes are read from the database on every call and are not put in
	            // nodeCache.
	            node = CmsDbTools.getNodeByPath(path);
	        }
	        // A node that does not exist yet is built here and handed to saveCmsNode. It is not
	        // put in nodeCache, so the next user specific call finds the cached null and looks it
	        // up again.
	        if (node == null) {
	            node = new rep_nodeObject();
	            node.setParentpath(parentPath);
	            node.setName(nodeName);
	            node.setPath(path);
	        }
	        byte[] serializePOJO = serializePOJO(content);
	        CmsDbTools.saveCmsNode(node, serializePOJO);
	    }
        else {
            // A user specific machine config is written under the user node only; the shared
            // database node holds the config that is not user specific.
            if (userSpecific) {
                    // Example preference path: CONFIG_PATH, then the database name, then the user
                    // key, with configId as the key.
                    Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).node(getLoggedInUser()).putByteArray(configId, serializePOJO(content));
            } else {
                Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).putByteArray(configId, serializePOJO(content));
            }
        }

        // ConfigCache is updated after the store write, so readers through
        // getClientConfigAllowNull get this object without decoding.
        ConfigCache.putClientConfig(content, userSpecific, machineSpecific, configId, node);
    }

    /**
     * Returns the stored bytes without going through ConfigCache or decoding. It returns null when
     * there is no node, when the document cannot be decoded, or when the lookup throws
     * IllegalStateException.
     */
    public byte[] getClientConfig(final boolean userSpecific, final String configId) {
        // med tro/håp om at nodecachen holder for å slippe unødvendig databasekall
        String parentPath = buildConfigParentPath(userSpecific);
        String nodeName = buildNodeName(configId);
        String path = buildConfigPath(parentPath, nodeName);
        try {
            rep_nodeObject node = null;

            if (userSpecific) {
                // Like the writers, a cached null falls through to a fresh database lookup.
                if (nodeCache.containsKey(path)) {
                    node = nodeCache.get(path);
                }
                if (node == null) {
                    node = CmsDbTools.getNodeByPath(path);
                    nodeCache.put(path, node);
                }
            } else {
                node = CmsDbTools.getNodeByPath(path);
            }

            if (node == null) {
                return null;
            }
            else {
            	try {
            		return CmsDbTools.getBinaryFromDocument(node);
            	}
            	catch (DataFormatException ex) {
            		// A document that cannot be decoded is deleted, and the caller sees the same
            		// null as for a missing config.
            		CmsDbTools.deleteDocument(node);
            		return null;
            	}
            }
        } catch (IllegalStateException ise) {
            return null;
        }
    }

    /**
     * Lagrer rå bytes for konfigurasjonen i CMS-noden.
     */
    public void putClientConfig(final byte[] content, final boolean userSpecific,
                                final String configId) {

        // Same node lookup and creation as the object overload, but the bytes are saved as given.
        // The call is not synchronized and leaves ConfigCache untouched, so an object cached for
        // this id stays as it was.
        rep_nodeObject node = null;

        String parentPath = buildConfigParentPath(userSpecific);
        String nodeName = buildNodeName(configId);
        String path = buildConfigPath(parentPath, nodeName);
        if (userSpecific) {
            if (nodeCache.containsKey(path)) {
                node = nodeCache.get(path);
            }
            if (node == null) {
                node = CmsDbTools.getNodeByPath(path);
                nodeCache.put(path, node);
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

    public synchronized void purgeClientConfigFromCache(boolean userSpecific, boolean machineSpecific,
            final String configId) {
        // Only the cache entry is dropped; the stored config stays, so the next read loads it
        // again from the store.
        ConfigCache.purgeClientCache(userSpecific, machineSpecific, configId);
    }

    public synchronized void putGlobalMachineConfig(final Object content, final String configId) {
        // Global machine configs sit directly under CONFIG_PATH, with no database name or user
        // segment.
        Workbench.userPreferences().node(CONFIG_PATH).putByteArray(configId, serializePOJO(content));
        ConfigCache.putGlobalMachineConfig(content, configId);
    }

    public synchronized void purgeGlobalMachineConfigFromCache(final String configId){
        ConfigCache.purgeGlobalMachineConfig(configId);
    }

    /**
     * Returnerer ett gitt object. Evt null om den ikke finnes
     * @param configId id til konfigurasjonen
     */
    public synchronized <T> T getClientConfigAllowNull(final boolean userSpecific, final boolean machineSpecific,
            final String configId, final Class<T> clazz) {
        // A cached null counts as a miss and falls through to the store.
        final T possibleContent = (T) ConfigCache.getClientConfig(userSpecific, machineSpecific, configId);
        if (possibleContent != null) {
            return possibleContent;
        }

        if (!machineSpecific) {
	        String parentPath = buildConfigParentPath(userSpecific);
	        String nodeName = buildNodeName(configId);
	        String path = buildConfigPath(parentPath, nodeName);
	        try {
	            rep_nodeObject node = null;
	
	            if (userSpecific) {
	                if (nodeCache.containsKey(path)) {
	                    node = nodeCache.get(path);
	                }
	                if (node == null) {
	                    node = CmsDbTools.getNodeByPath(path);
	                    nodeCache.put(path, node);
	                }
	            } else {
	                node = CmsDbTools.getNodeByPath(path);
	            }
	
	            if (node == null) { 
	                return null;
	            } else {
	            	try {
	            		// If parsing fails, o is null, and that null is still handed to
	            		// ConfigCache before it is returned.
	            		final T o = unSerializePOJO(CmsDbTools.getBinaryFromDocument(node), clazz);
	            		ConfigCache.putClientConfig(o, userSpecific, machineSpecific, configId, node);
	                    return o;
	            	}
	            	catch (DataFormatException ex) {
						CmsDbTools.deleteDocument(node);
						return null;
	            	}
	            }
	        } catch (IllegalStateException ise) {
	            // An IllegalStateException anywhere in the lookup is treated as a missing config.
	            return null;
	        }
        }
        else {
        	byte[] binary;
        	if (userSpecific) {
        		// getByteArray returns the default null for an absent key; unSerializePOJO then
        		// gives null, which is cached and returned.
        		binary = Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).node(getLoggedInUser()).getByteArray(configId, null);
        	}
        	else {
        		binary = Workbench.userPreferences().node(CONFIG_PATH).node(Constants.currentserver.getDatabaseName()).getByteArray(configId, null);
        	}
        	final T o = unSerializePOJO(binary, clazz);
        	ConfigCache.putClientConfig(o, userSpecific, machineSpecific, configId, null);
        	return o;
        }
    }
    
    /**
     * Returnerer ett gitt object. Evt ett nylig i stedet for null om den ikke finnes
     * @param configId id til konfigurasjonen
     */
    public synchronized <T> T getClientConfig(final boolean userSpecific, final boolean machineSpecific,
                                              final String configId, final Class<T> clazz) {
    	
    	AlertHandler.showDebug("Config", "Henter inn config: user:" + userSpecific + " machine:" + machineSpecific + " klasse:" + clazz.getSimpleName() + " ID: " + configId);
    	
        // When nothing is stored, a default is built: Boolean gives FALSE, the numeric wrappers
        // and Character give zero, and Byte gives -128. Any other class is made through its
        // no-argument constructor. For example, Integer.class with no stored value yields 0.
        Object o = getClientConfigAllowNull(userSpecific, machineSpecific, configId, clazz);
        if (o == null) {
        	AlertHandler.showDebug("Config", configId + " fantes ikke lagret. Henter opp standard");
        	try {
        		if (clazz.equals(Boolean.class)) {
	        		o = Boolean.FALSE;
	        	}
	        	else if (clazz.equals(Double.class)) {
	        		o = new Double(0);
	        	}
	        	else if (clazz.equals(Integer.class)) {
	        		o = new Integer(0);
	        	}
	        	else if (clazz.equals(Long.class)) {
	        		o = new Long(0);
	        	}
	        	else if (clazz.equals(Short.class)) {
	        		o = new Short((short) 0);
	        	}
	        	else if (clazz.equals(Float.class)) {
	        		o = new Float(0);
	        	}
	        	else if (clazz.equals(Character.class)) {
	        		o = new Character((char) 0);
	        	}
	        	else if (clazz.equals(Byte.class)) {
	        		// Byte.MIN_VALUE, unlike the zero used for the other wrappers.
	        		o = new Byte((byte) -128);
	        	}
	        	else {
					// Needs an accessible no-argument constructor; otherwise the exception is
					// printed and null is returned.
					o = clazz.newInstance();
	        	}
    			
				// The default is only written and cached when logged in; otherwise it is returned
				// unsaved and rebuilt on the next call.
				if (SystemProperties.isLoggedIn())
					putClientConfig(o, userSpecific, machineSpecific, configId);
				
				return (T) o;
			} catch (InstantiationException ex) {
				ex.printStackTrace();
				return null;
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
				return null;
			}
        }
        else {
        	return (T) o;
        }
    }

    /**
     * A fresh instance is returned when no bytes are stored, so null comes from a failed parse or
     * a failed instantiation. Bytes read from preferences are not put into ConfigCache, so each
     * cache miss reads preferences again.
     */
    public synchronized <T> T getGlobalMachineConfigAllowNull(final String configId, final Class<T> clazz) {
        final T obj = (T) ConfigCache.getGlobalMachineConfig(configId);
        if (obj != null) {
            return obj;
        }
        
        byte[] bytes = Workbench.userPreferences().node(CONFIG_PATH).getByteArray(configId, null);
        if (bytes != null) {        
        	return unSerializePOJO(bytes, clazz);
        }
        
        try {
			return clazz.newInstance();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
			return null;
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
			return null;
		}
    }

    public synchronized <T> T getGlobalMachineConfig(final String configId, final Class<T> clazz) {
        // A null here usually means a parse failure, which this method turns into a fresh
        // instance.
        Object o = getGlobalMachineConfigAllowNull(configId, clazz);
        if (o == null) {
        	try {
				return clazz.newInstance();
			} catch (InstantiationException ex) {
				ex.printStackTrace();
				return null;
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
				return null;
			}
        }
        else {
        	return (T) o;
        }
    }


    /**
     * Leser konfigurasjonen fra noden etter å ha oppdatert endringstidspunktet fra databasen.
     */
    <T> T getClientConfig(final rep_nodeObject node, final Class<T> clazz) {
        // Refreshes the node's modified time from rep_node by its NODE_ID before reading the
        // document. With no matching row, a fresh instance is returned and the document is not
        // read. Any exception while decoding also yields a fresh instance.
        final jData sql = new jData();
        try {
        	StringBuffer query = new StringBuffer(100);
        	query.append("SELECT MODIFIED FROM rep_node WHERE NODE_ID = '");
        	query.append(node.getNode_id());
        	query.append("'");
        	sql.query(query.toString());
            if (sql.gotoFirst()) {
                node.setModified(sql.getPropertyTimeStamp("MODIFIED"));
            } else {
				try {
					return clazz.newInstance();
				} catch (InstantiationException ex) {
					ex.printStackTrace();
					return null;
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
					return null;
				}
            }
        } finally {
            // Runs on the early return too, so the connection is closed before the document is
            // read.
            sql.close();
        }

        try {
            return unSerializePOJO(CmsDbTools.getBinaryFromDocument(node), clazz);
        } catch (final Exception ex) {
            ex.printStackTrace();
            try {
				return clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			}
        }
    }

    public synchronized boolean addConfigSaveListener(
            final ConfigSaveListener configSaveListener, final String configId) {

        // A null configId is stored under the HashMap's null key, which makes the listener get
        // every event.
        WeakList<ConfigSaveListener> list = listenerMap.get(configId);

        if (list == null) {
            list = new WeakList<ConfigSaveListener>();
            listenerMap.put(configId, list);
        }

        return list.add(configSaveListener);
    }

    public void fireConfigSaveEvent(final ConfigSaveEvent event) {
        WeakList<ConfigSaveListener> list;

        // for registreringer på akkurat denne id-en
        for (Iterator<String> i = listenerMap.keySet().iterator(); i.hasNext();) {
            String configId = i.next();
            if (event.getConfigId().equals(configId)) {
                list = listenerMap.get(configId);
                if (list != null) {
                    for (ConfigSaveListener l : list) {
                        l.configSaveEvent(event);
                    }
                }
            }
        }

        // for registreringer som har tatt null som id.
        // disse faar alle events
        list = listenerMap.get(null);
        if (list != null) {
            for (ConfigSaveListener l : list) {
                l.configSaveEvent(event);
            }
        }
    }
}
