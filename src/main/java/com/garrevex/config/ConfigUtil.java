/*
 * Stores and reads configuration objects as XML bytes in two places: repository nodes under
 * /ziriusconfig/[user/]configId.txt for configs that are not machine-specific, and the Workbench
 * user-preferences tree for machine-specific and global machine configs. Object reads check
 * ConfigCache first and fill it from whichever store answers, and object writes update it after
 * storing. nodeCache keeps user-specific repository nodes between calls, and listenerMap holds
 * save listeners per configId. Many entry points are synchronized on the class, but the byte-array
 * get and put, the two serializers and fireConfigSaveEvent are not.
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
     * The null key holds listeners that want every config; HashMap accepts a null key.
     */
    private static final Map<String, WeakList<ConfigSaveListener>> listenerMap
            = new HashMap<String, WeakList<ConfigSaveListener>>();
    /**
     * Keyed by configId alone, so the logged-in user is not part of the key. A null lookup result
     * is stored as well, and containsKey then reports true, so later reads return null without
     * asking the repository until a put replaces the entry.
     */
    public static final Map<String, rep_nodeObject> nodeCache = new HashMap<String, rep_nodeObject>();
    private static final boolean useCache = true;
    private static final String CONFIG_PATH = "/ziriusconfig";

    private ConfigUtil() {
    }

    private static String getLoggedInUser() {
        // Falls back to a fixed placeholder when the dbkey is null, so the path segment is never
        // null.
        if (Workbench.getUser().getDbkey() != null) {
            return Workbench.getUser().getDbkey();
        }
        return "UNKNOWN_USER";
    }

    public static byte[] serializePOJO(Object o) {
        if (o == null) {
            // A null object is stored as an empty array, not as XML.
            return new byte[0];
        }
        return XMLSerialization.getXMLFromBean(o);
    }

    public static <T> T unSerializePOJO(byte[] source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        try {
            // clazz only fixes T, and the cast is unchecked, so a stored object of another type
            // fails later, where the caller uses the result.
            return (T) XMLSerialization.getObjectFromXML(source);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Example: for user dbkey u1 and userSpecific true the result is /ziriusconfig/u1/, and for
     * false it is /ziriusconfig/. The result always ends with a slash.
     */
    static String buildConfigParentPath(boolean userSpecific) {
        StringBuffer parentPath = new StringBuffer(CONFIG_PATH.length() + 10);
        parentPath.append(CONFIG_PATH);
        parentPath.append("/");
        if (userSpecific) {
            parentPath.append(getLoggedInUser());
            parentPath.append("/");
        }
        return parentPath.toString();
    }

    /**
     * Plain concatenation, so parentPath must already end with a slash, as buildConfigParentPath
     * results do.
     */
    static String buildConfigPath(String parentPath, String configName) {
        StringBuffer path = new StringBuffer(parentPath.length()
                + configName.length());
        path.append(parentPath);
        path.append(configName);
        return path.toString();
    }

    /**
     * Example: configId layout gives layout.txt.
     */
    static String buildNodeName(String configId) {
        StringBuffer nodeName = new StringBuffer(configId.length() + 4);
        nodeName.append(configId);
        nodeName.append(".txt");
        return nodeName.toString();
    }

    public static synchronized void putClientConfig(Object content,
            boolean userSpecific, boolean machineSpecific, String configId) {
        rep_nodeObject node = null;
        // A repository node is used only for configs that are not machine-specific;
        // machine-specific configs go to the preferences tree in the else branch.
        if (!machineSpecific) {
            String parentPath = buildConfigParentPath(userSpecific);
            String nodeName = buildNodeName(configId);
            String path = buildConfigPath(parentPath, nodeName);
            if (userSpecific) {
                if (nodeCache.containsKey(configId)) {
                    node = nodeCache.get(configId);
                } else {
                    node = CmsDbTools.getNodeByPath(path);
                    // The lookup result is cached even when it is null, so a missing node is not
                    // looked up again.
                    nodeCache.put(configId, node);
                }
            } else {
                node = CmsDbTools.getNodeByPath(path);
            }
            if (node == null) {
                // A missing node is built in memory with only its path fields set and is then
                // passed to saveCmsNode.
                node = new rep_nodeObject();
                node.setParentpath(parentPath);
                node.setName(nodeName);
                node.setPath(path);
                // Only user-specific nodes are cached; shared nodes are looked up on every call.
                if (userSpecific) {
                    nodeCache.put(configId, node);
                }
            }
            byte[] serializePOJO = serializePOJO(content);
            try {
                CmsDbTools.saveCmsNode(node, serializePOJO);
            } catch (Exception e) {
                // The failure is only printed, so the ConfigCache update below still runs with the
                // unsaved content.
                e.printStackTrace();
            }
        } else {
            if (userSpecific) {
                // Stored under the preferences path /ziriusconfig/<database name>/<user>, keyed by
                // configId.
                Workbench.userPreferences()
                        .node(CONFIG_PATH)
                        .node(Constants.currentserver.getDatabaseName())
                        .node(getLoggedInUser()).putByteArray(configId,
                                serializePOJO(content));
            } else {
                Workbench.userPreferences()
                        .node(CONFIG_PATH)
                        .node(Constants.currentserver.getDatabaseName())
                        .putByteArray(configId, serializePOJO(content));
            }
        }
        // node is null for machine-specific configs, since only the repository branch assigns it.
        ConfigCache.putClientConfig(content, userSpecific, machineSpecific,
                configId, node);
    }

    /**
     * Returns raw bytes from the repository without deserializing and without touching
     * ConfigCache. Returns null when the node is missing, its document cannot be read, or the
     * repository throws IllegalStateException.
     */
    public static byte[] getClientConfig(boolean userSpecific, String configId) {

        String parentPath = buildConfigParentPath(userSpecific);
        String nodeName = buildNodeName(configId);
        String path = buildConfigPath(parentPath, nodeName);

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
            if (node == null) {
                // IKke funnet i nodestore. Returnerer null
                return null;
            }
            try {
                return CmsDbTools.getBinaryFromDocument(node);
            } catch (DataFormatException ex) {
                // An unreadable document is deleted and reported as absent.
                CmsDbTools.deleteDocument(node);
                return null;
            }
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * Uses the same node lookup and creation as the Object variant, but stores the bytes as given
     * and does not update ConfigCache.
     */
    public static void putClientConfig(byte[] content,
            boolean userSpecific, String configId) {
        rep_nodeObject node = null;
        String parentPath = buildConfigParentPath(userSpecific);
        String nodeName = buildNodeName(configId);
        String path = buildConfigPath(parentPath, nodeName);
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
            if (userSpecific) {
                nodeCache.put(configId, node);
            }
        }
        try {
            CmsDbTools.saveCmsNode(node, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void purgeClientConfigFromCache(
            boolean userSpecific, boolean machineSpecific, String configId) {
        ConfigCache.purgeClientCache(userSpecific, machineSpecific, configId);
    }

    public static synchronized void putGlobalMachineConfig(Object content,
            String configId) {
        // Global machine configs sit directly under /ziriusconfig, with no database or user level.
        Workbench.userPreferences()
                .node(CONFIG_PATH)
                .putByteArray(configId, serializePOJO(content));
        ConfigCache.putGlobalMachineConfig(content, configId);
    }

    public static synchronized void purgeGlobalMachineConfigFromCache(
            String configId) {
        ConfigCache.purgeGlobalMachineConfig(configId);
    }

    public static synchronized <T> T getClientConfigAllowNull(
            boolean userSpecific, boolean machineSpecific, String configId,
            Class<T> clazz) {
        // A cached null cannot be told apart from a miss, so null values are read from the store
        // again on every call.
        Object o = ConfigCache.getClientConfig(userSpecific, machineSpecific,
                configId);
        if (o != null) {
            return (T) o;
        }
        // Every path in this branch returns, so the preferences read below runs only for
        // machine-specific configs.
        if (!machineSpecific) {
            String parentPath = buildConfigParentPath(userSpecific);
            String nodeName = buildNodeName(configId);
            String path = buildConfigPath(parentPath, nodeName);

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
                if (node == null) {
                    // IKke funnet i nodestore. Returnerer null
                    return null;
                }
                try {
                    T o1 = unSerializePOJO(CmsDbTools
                            .getBinaryFromDocument(node), clazz);
                    // The node is kept in ConfigCache with the object.
                    ConfigCache.putClientConfig(o1, userSpecific, machineSpecific, configId, node);
                    return o1;
                } catch (DataFormatException ex) {
                    // Dokumentet kan ikke leses. Sletter denne
                    CmsDbTools.deleteDocument(node);
                    return null;
                }
            } catch (IllegalStateException e) {
                return null;
            }

        }
        // A missing preference gives null bytes, which unSerializePOJO turns into null, and that
        // null is cached too.
        byte[] binary = null;
        if (userSpecific) {
            binary = Workbench.userPreferences()
                    .node(CONFIG_PATH)
                    .node(Constants.currentserver.getDatabaseName())
                    .node(getLoggedInUser())
                    .getByteArray(configId, null);
        } else {
            binary = Workbench.userPreferences()
                    .node(CONFIG_PATH)
                    .node(Constants.currentserver.getDatabaseName())
                    .getByteArray(configId, null);
        }
        T o1 = unSerializePOJO(binary, clazz);
        ConfigCache.putClientConfig(o1, userSpecific, machineSpecific, configId,
                null);
        return o1;
    }

    /**
     * Adds defaults to getClientConfigAllowNull. Example: a missing Integer config gives 0,
     * Boolean gives FALSE, and any other class gets a new instance from its no-argument
     * constructor. Returns null when that instantiation fails.
     */
    public static synchronized <T> T getClientConfig(boolean userSpecific,
            boolean machineSpecific, String configId, Class<T> clazz) {
        Object o = getClientConfigAllowNull(userSpecific, machineSpecific,
                configId, clazz);
        if (o == null) {
            AlertHandler.showDebug("Config", configId
                    + " fantes ikke lagret. Henter opp standard");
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
                    // Byte defaults to -128, the smallest byte value, not to 0.
                    o = new Byte((byte) -128);
                } else {
                    o = clazz.newInstance();
                }

                // When logged in, the default is stored through putClientConfig, so the next read
                // finds it in ConfigCache instead of building it again.
                if (SystemProperties.isLoggedIn()) {
                    putClientConfig(o, userSpecific, machineSpecific, configId);
                }
                return (T) o;
            } catch (InstantiationException ex) {
                ex.printStackTrace();
                return null;
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return (T) o;
        }
    }

    /**
     * Reads the config stored in the node again, after taking the node's current modified time
     * from the database. A new instance of the class (null if it cannot be made) when the node no
     * longer exists or its content cannot be read.
     */
    static <T> T getClientConfig(rep_nodeObject node, Class<T> clazz) {
        jData sql = new jData();
        try {
            // node must already carry its node id.
            sql.queryPreparedStatment("SELECT MODIFIED FROM rep_node WHERE NODE_ID = ?", node.getNode_id());
            // No row means the node is gone, so a new instance is returned without reading the
            // document.
            if (!sql.gotoFirst()) {
                return newInstance(clazz);
            }
            node.setModified(sql.getPropertyTimeStamp("MODIFIED"));
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return newInstance(clazz);
        } finally {
            // Runs on every path, including the early returns above.
            sql.close();
        }
        // unSerializePOJO catches its own errors and returns null, so this catch only sees
        // failures from getBinaryFromDocument.
        try {
            return ConfigUtil.<T>unSerializePOJO(CmsDbTools.getBinaryFromDocument(node), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return newInstance(clazz);
        }
    }

    /**
     * Needs an accessible no-argument constructor; otherwise the error is printed and null is
     * returned.
     */
    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * When nothing is stored, this returns a new instance, not null. A value read from preferences
     * is not put into ConfigCache, so each call re-reads it. Null comes only from a failed
     * deserialization or instantiation.
     */
    public static synchronized <T> T getGlobalMachineConfigAllowNull(
            String configId, Class<T> clazz) {
        Object o = ConfigCache.getGlobalMachineConfig(configId);
        if (o != null) {
            return (T) o;
        }
        byte[] bytes = Workbench.userPreferences().node(CONFIG_PATH)
                .getByteArray(configId, null);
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

    public static synchronized <T> T getGlobalMachineConfig(
            String configId, Class<T> clazz) {
        Object o = getGlobalMachineConfigAllowNull(configId, clazz);
        // Reached only when deserialization or instantiation failed above, so this is a second
        // attempt to build an instance.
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
        } else {
            return (T) o;
        }
    }

    /**
     * Creates the list on first use for a configId. A null configId registers the listener for
     * every config.
     */
    public static synchronized boolean addConfigSaveListener(
            ConfigSaveListener configSaveListener, String configId) {
        WeakList<ConfigSaveListener> list
                = listenerMap.get(configId);
        if (list == null) {
            list = new WeakList<ConfigSaveListener>();
            listenerMap.put(configId, list);
        }
        return list.add(configSaveListener);
    }

    public static void fireConfigSaveEvent(ConfigSaveEvent event) {
        // Compares each key instead of calling get, and needs a non-null event configId whenever
        // any key exists, or equals throws NullPointerException.
        for (Iterator<String> i = listenerMap.keySet().iterator(); i.hasNext();) {
            String configId = i.next();
            // equals(null) is false, so the null key never matches here; its listeners run once,
            // after the matching ones.
            if (event.getConfigId().equals(configId)) {
                WeakList<ConfigSaveListener> list = listenerMap
                        .get(configId);
                if (list != null) {
                    for (ConfigSaveListener l : list) {
                        l.configSaveEvent(event);
                    }
                }
            }
        }
        // Varsler lyttere som er registrert for alle konfigurasjoner
        WeakList<ConfigSaveListener> list = listenerMap.get(null);
        if (list != null) {
            for (ConfigSaveListener l : list) {
                l.configSaveEvent(event);
            }
        }
    }

}
