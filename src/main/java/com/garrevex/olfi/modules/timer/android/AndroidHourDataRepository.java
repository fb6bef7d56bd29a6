/*
 * Stores and loads each user's HourSourceData for the Android hour sync as an XML document in the
 * CMS, one node per user under the Android packages folder, with an in-memory cache in front.
 * Reads ask AndroidHoursCachedRepository first, then decode the CMS node and cache the result, and
 * fall back to an empty HourSourceData when nothing is found. Saves write the node, creating it on
 * first use, and refresh the cache. A per-user sync flag is kept separately in the config property
 * store, under AndroidHoursUtil.CATEGORY with the user id as key.
 */
package com.garrevex.olfi.modules.timer.android;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.User;

import java.util.zip.DataFormatException;

public class AndroidHourDataRepository {
       
    final static String ANDROID_ROOT_PATH = "/android/";
    final static String ANDROID_PACKAGE_ROOT_PATH = ANDROID_ROOT_PATH + "packages/";

    private static final String NODE_DESCRIPTION = "Timeliste synk data";
    
    public static AndroidHourDataRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private static class SingletonHolder {
        private static final AndroidHourDataRepository INSTANCE = new AndroidHourDataRepository();
    }
    
    private AndroidHourDataRepository() {
    }
    
    /**
     * The overloads pick the id differently: selgerObject users are keyed by getDbkey(), User
     * objects by getUserAndroidID(); either must equal the id that was used when saving.
     */
    public HourSourceData getHourSourceDataForUser(selgerObject user) {
        return getHourSourceDataForUser(user.getDbkey());
    }
    
    public HourSourceData getHourSourceDataForUser(User user) {
        return getHourSourceDataForUser(user.getUserAndroidID());
    }
    
    /**
     * Falls through three sources in order: a fresh cache entry, then the CMS node, then a new
     * empty HourSourceData, so a missing or corrupt document yields empty data instead of an
     * error.
     */
    public HourSourceData getHourSourceDataForUser(String userId) {
        try {
            return AndroidHoursCachedRepository.getInstance().getHourSourceDataForUser(userId);
        } catch(NotFoundException e) {
            // Not cached or stale, fall back to the CMS
        }
        
        try {
            return getDataFromCMS(userId);            
        } catch(NotFoundException ex) {
            return createDefaultHourSourceData();
        }

    }
    
    public byte[] HourSourceDataToBytes(HourSourceData data) {
       return XMLSerialization.getXMLFromBean(data);
    }
    
    public HourSourceData HourSourceDataFromBytes(byte [] bytes) {
        return (HourSourceData) XMLSerialization.getObjectFromXML(bytes);
    }
    
    /**
     * Creates the CMS node on first save; the cache is then updated with the same node and data,
     * so the cached entry matches the stored document.
     */
    public void saveHourSourceDataForUser(String userId, HourSourceData data) {
        rep_nodeObject node = getNode(userId);
        
        if(node == null)
            node = buildNode(userId);
        
        CmsDbTools.saveCmsNode(node,HourSourceDataToBytes(data));
        AndroidHoursCachedRepository.getInstance().cacheData(userId, node, data);
    }
    
    private rep_nodeObject getNode(String userId) {
        // Looks up by the same string that buildNode assigns as path and node id; for userId "42"
        // both give "/android/packages//42.xml", because the root already ends in a slash.
        // Changing one side alone would make saved nodes impossible to find.
        return CmsUtil.getCmsNodeByUUID(ANDROID_PACKAGE_ROOT_PATH + "/" + buildPackageFileName(userId));
    }
    
    private String buildPackageFileName(String userId) {
        return userId + ".xml";
    }
    
    private rep_nodeObject buildNode(String userId) {
        rep_nodeObject node = new rep_nodeObject();
        String nodeName = buildPackageFileName(userId);
        node.setName(nodeName);
        node.setDescription(NODE_DESCRIPTION);
        node.setParentpath(ANDROID_PACKAGE_ROOT_PATH);
        node.setPath(ANDROID_PACKAGE_ROOT_PATH + "/" + nodeName);
        node.setNode_id(node.getPath());
        return node;  
    }
    
    private HourSourceData getDataFromCMS(String userId) throws NotFoundException {
        rep_nodeObject node = getNode(userId);
        
        if(node == null)
            throw new NotFoundException();
        
        try {
            byte[] syncBinary = CmsDbTools.getBinaryFromDocument(node);
            HourSourceData HourSourceData = HourSourceDataFromBytes(syncBinary);
            AndroidHoursCachedRepository.getInstance().cacheData(userId, node, HourSourceData);
            
            if(HourSourceData == null)
                throw new NotFoundException();
            
            return HourSourceData;
        } catch (DataFormatException ex) {
            // Corrupt compressed data is reported as a warning naming the user and replaced by
            // empty data, which is not cached, so the next read tries the CMS again.
            AlertHandler.showWarning(AndroidHourModule.MODULE_NAME, "Korrupt androidtimelistedata for bruker '" + userId + "'");
            return createDefaultHourSourceData();
        }
    }
    
    private HourSourceData createDefaultHourSourceData() {
        return new HourSourceData();
    }
    
    /**
     * The flag is stored as the string "true" or "false" under the user id; a null or empty id is
     * rejected with IllegalArgumentException.
     */
    public void tagUserAsRequiringSync(String userId) {
        if(userId == null || userId.length() == 0)
            throw new IllegalArgumentException("userId can not be empty");
        
        ConfigManager.getPropertyStore().putValue(false, false, userId, Boolean.TRUE.toString(), AndroidHoursUtil.CATEGORY);
    }
    
    public void tagUserAsRequiringSync(User user) {
        tagUserAsRequiringSync(user.getUserAndroidID());
    }
    
    public void tagUserAsSynced(String userId) {
        if(userId == null || userId.length() == 0)
            throw new IllegalArgumentException("userId can not be empty");
        
        ConfigManager.getPropertyStore().putValue(false, false, userId, Boolean.FALSE.toString(), AndroidHoursUtil.CATEGORY);
    }
    
    public void tagUserAsSynced(User user) {
        tagUserAsSynced(user.getUserAndroidID());
    }
    
    public boolean isUserRequiringSync(User user) {
        return isUserRequiringSync(user.getUserAndroidID());
    }
    
    public boolean isUserRequiringSync(selgerObject user) {
        return isUserRequiringSync(user.getDbkey());
    }
    
    /**
     * A user with no stored flag reads as not requiring sync, because "false" is the default; any
     * stored value other than "true" (case ignored) also reads as false.
     */
    public boolean isUserRequiringSync(String userId) {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, userId, AndroidHoursUtil.CATEGORY, Boolean.FALSE.toString()));
    }
}
