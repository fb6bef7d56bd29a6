package com.garrevex.cms.cache;

import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;

import java.util.HashMap;
import java.util.Map;

public class RepNodeCacheManager {
    
    /**
     * Shared cache instance, replaced whenever the options page is saved.
     */
    private static RepNodeCache nodeCache;
    /**
     * Remembers per node id whether the node should be cached.
     */
    private static Map<String, Boolean> nodeCacheMap = new HashMap<String, Boolean>();

    /**
     * Will only return true if the cache is in use and the node is an image or PDF file, looked up by its name in rep_node.
     */
    public static boolean shouldCacheNode(final String nodeId, RepNodeCache nodeCache) {
        // When the cache is off, false is returned without consulting or filling the map.
        if (!nodeCache.isUseCache()) {
            return false;
        }
        Boolean cached = nodeCacheMap.get(nodeId);
        if (cached != null) {
            return cached;
        } else {
            jData sql = new jData();
            try {
                // quotes are doubled so the id can't break out of the SQL literal
                sql.query("select NAME from rep_node where node_id ='" + String.valueOf(nodeId).replace("'", "''") + "'");
                if (sql.gotoFirst()) {
                    boolean fileNamesIndicatingImageOrPDF = FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{sql.getPropertyString("NAME")});
                    nodeCacheMap.put(nodeId, fileNamesIndicatingImageOrPDF);
                    return fileNamesIndicatingImageOrPDF;
                } else {
                    // Unknown node ids are remembered as not cacheable, so the query is not
                    // repeated.
                    nodeCacheMap.put(nodeId, false);
                    return false;
                }
            } finally {
                // The query object is closed on every path, including when an exception is thrown.
                sql.close();
            }

        }

    }

    /**
     * Will only return true if the cache is in use and the given node name indicates an image or PDF file.
     */
    public static boolean shouldCacheNode(final String nodeId, final String nodeName, RepNodeCache nodeCache) {
        if (!nodeCache.isUseCache()) {
            return false;
        }
        Boolean cached = nodeCacheMap.get(nodeId);
        
        if (cached != null) {
            return cached;
        } else {
            // The supplied name is trusted over rep_node; whichever overload runs first for an id
            // fixes its cached answer.
            boolean fileNamesIndicatingImageOrPDF = FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{nodeName});
            nodeCacheMap.put(nodeId, fileNamesIndicatingImageOrPDF);
            return fileNamesIndicatingImageOrPDF;
        }
    }

    public static RepNodeCache getNodeCache(){
        return nodeCache;
    }
    public static void setNodeCache(RepNodeCache nodeCache){
        RepNodeCacheManager.nodeCache = nodeCache;
    }

}
