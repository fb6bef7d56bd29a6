/*
 * Static helpers around the SmartDok REST sync: building a configured API client, mapping local
 * ids to SmartDok keys and back in the shared property store, turning save responses into keys or
 * exceptions, and storing per-class last-sync timestamps. Key mappings use one category per sync
 * class, smartdokKey_ plus its lowercased simple name. Sync times share the smartdok_sync_times
 * category, keyed by simple name. Times are kept as yyyy-MM-dd HH:mm:ss text, so their precision
 * is whole seconds.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.smartdok.SmartdokAPIClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SmartdokAPIHelper {

    private static final String syncTimeCategory = "smartdok_sync_times";
    private static final String category_prefix = "smartdokKey_";

    public static SmartdokAPIClient getClient() throws ApiException {

        // Creates the smartdok api client
        String user = SmartdokWSOptionsPage.getUser();
        String password = SmartdokWSOptionsPage.getPassword();
        String token = SmartdokWSOptionsPage.getToken();

        SmartdokAPIClient client = new SmartdokAPIClient(token, user, password);
        
        // Debug output on the client follows the same log switch as the file loggers.
        if (SmartdokWSOptionsPage.isLog()) {
            client.setDebug(true);
        }

        // Timeouts are read from the options page on every call, so a changed setting applies to
        // the next client built.
        client.getApiClient().setReadTimeout(SmartdokWSOptionsPage.getApiReadTimeout());
        client.getApiClient().setConnectTimeout(SmartdokWSOptionsPage.getApiConnectionTimeout());
        client.getApiClient().setWriteTimeout(SmartdokWSOptionsPage.getApiWriteTimeout());
        
        System.out.println("Timeout read:"+SmartdokWSOptionsPage.getApiReadTimeout()+" connect:"+SmartdokWSOptionsPage.getApiConnectionTimeout()+" write:"+SmartdokWSOptionsPage.getApiWriteTimeout());
        
        return client;
    }

    public static String getExternalKey(Class syncClass, String id) {
        // Ids are lowercased before lookup and storage, so ids that differ only in case share one
        // mapping.
        return ConfigManager.getPropertyStore().getValue(false, false, id.toLowerCase(), buildCategory(syncClass));
    }

    public static String getExternalKey(Class syncClass, int id) {
        return getExternalKey(syncClass, Integer.toString(id));
    }
    public static void setExternalKey(Class syncClass, int id,String externalKey) {
        setExternalKey(syncClass, Integer.toString(id), externalKey);
    }
      public static void setExternalKey(Class syncClass, String id,String externalKey) {
        ConfigManager.getPropertyStore().putValue(false, false, id.toLowerCase(),   externalKey, buildCategory(syncClass));
    }
    
    public static String getInternalKey(Class syncClass, int externalKey) {
        return getInternalKey(syncClass, Integer.toString(externalKey));
    }
    public static String getInternalKey(Class syncClass, String externalKey) {
        // The external key is passed unchanged, without the lowercasing applied to local ids.
        return ConfigManager.getPropertyStore().getKey(false, externalKey, buildCategory(syncClass));
    }
    

    public static String handleResult(GarrevexModel entity, ApiResponse<SmartDokAPICoreCoreSaveError> response) throws SyncV2Exception {
        // 200: update succeeded; 201: created, the new external key is the last segment of the location header

        if (response.getStatusCode() == 200) {
            System.out.println("200 er Update av " + entity.getTable() + " id :" + entity.getDbkey() + " gikk bra ");
            return "OK";

        } else if (response.getStatusCode() == 201) {
            String id = null;
            Map<String, List<String>> headers = response.getHeaders();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();

                // Header names are matched case-insensitively. For example, location
                // .../projects/123 yields 123, and with no such header the result is null.
                if ("location".equalsIgnoreCase(key) && !value.isEmpty()) {
                    id = value.get(0);
                    id = id.substring(id.lastIndexOf('/') + 1);
                }
            }

            return id;
        } else {

            // Any status other than 200 or 201 throws, using the message from the response body.
            throw new SyncV2Exception(entity, response.getData().getMessage());
        }
    }

    public static OffsetDateTime convertDate(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        Instant toInstant = calendar.toInstant();
        System.out.println("toInstant : " + toInstant);

        // Keeps the instant and attaches the JVM default zone's offset for that moment.
        OffsetDateTime o = OffsetDateTime.ofInstant(toInstant, ZoneId.systemDefault());
        System.out.println(o);
        return o;
    }
         
    public static String getLastSuccessFullSync( Class syncClass) { 
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false,   syncClass.getSimpleName() , syncTimeCategory);
            // Parsing only validates the stored text; the original string is returned.
            sdf.parse(value); //testa tolkbarhet
            return value;
 
        } catch (Exception ex) {
            // A missing or unparseable value is replaced by the epoch, which is saved and returned
            // formatted in the default zone.
            Date date = new Date(0l);
            setLastSuccessFullSync(syncClass, date);
            return sdf.format(date);
        }
    }


    public static void setLastSuccessFullSync(Class syncClass, Date date) {
        
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        // The format drops milliseconds, and the value is read back only for the console message.
        ConfigManager.getPropertyStore().putValue(false, false, syncClass.getSimpleName(), sdf.format(date), syncTimeCategory);
 String dateTime = ConfigManager.getPropertyStore().getValue(false, false,   syncClass.getSimpleName() , syncTimeCategory);
                   System.out.println("Setter ny "+syncClass.getSimpleName()+"  date : "+date + "  "+dateTime);
    }

    public static String notEmpty(String input) {

        // Whitespace-only input counts as empty, but non-empty input is returned untrimmed.
        if (input == null || input.trim().isEmpty()) {
            return "N/A";
        }

        return input;
    }

    private static String buildCategory(Class syncClass) {
        return category_prefix + syncClass.getSimpleName().toLowerCase();
    }
    
    public static void main(String[] args) {
        OffsetDateTime convertDate = convertDate(new Date());
        System.out.println(convertDate.toString());
    }

    public static String getLastBitFromUrl(String url) {
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }
}
