/*
 * Holds the single RepNodeCache used by CmsDbTools and decides per node id whether its content may
 * be cached: only names FileUtil reports as an image or PDF qualify. Answers are memoized in a
 * static map with no eviction, so the first answer for an id is reused for the life of the
 * process.
 */
package com.garrevex.cms.cache;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class RepNodeCacheManager {

    private static RepNodeCache nodeCache;

    private static Map<String, Boolean> nodeCacheMap = new HashMap<String, Boolean>();

    public static RepNodeCache getNodeCache() {

        return nodeCache;

    }



    public static void setNodeCache(RepNodeCache nodeCache) {

        RepNodeCacheManager.nodeCache = nodeCache;

    }



    /**
     * With no name supplied, the name is looked up through CmsDbTools; an unknown name is memoized
     * as false.
     */
    public static boolean shouldCacheNode(String nodeId, RepNodeCache nodeCache) {

        if (!nodeCache.isUseCache()) {

            return false;

        }

        Boolean cached = nodeCacheMap.get(nodeId);

        if (cached != null) {

            return cached;

        }

        String nodeNavn = CmsDbTools.getNodeNavn(nodeId);

        if (nodeNavn != null) {

            boolean fileNamesIndicatingImageOrPDF = FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{nodeNavn});

            nodeCacheMap.put(nodeId, fileNamesIndicatingImageOrPDF);

            return fileNamesIndicatingImageOrPDF;

        }

        nodeCacheMap.put(nodeId, false);

        return false;

    }



    /**
     * The given name is tested only when the id has no memoized answer yet.
     */
    public static boolean shouldCacheNode(String nodeId, String nodeName, RepNodeCache nodeCache) {

        if (!nodeCache.isUseCache()) {

            return false;

        }

        Boolean cached = nodeCacheMap.get(nodeId);

        if (cached != null) {

            return cached;

        }

        boolean fileNamesIndicatingImageOrPDF = FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{nodeName});

        nodeCacheMap.put(nodeId, fileNamesIndicatingImageOrPDF);

        return fileNamesIndicatingImageOrPDF;

    }

}
