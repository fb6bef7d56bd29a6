/*
 * Loads hints from resource bundles, tracks which hints the user has seen, and keeps the hint
 * settings (the show-hints flag and the show-since date) in two configuration stores. Settings
 * reads go through isRegistryBoss, which picks the store whose lastUpdate stamp wins, and each
 * successful read is written back to both stores with one shared stamp. Seen flags are cached in
 * memory per hint id, and loggedIn drops that cache when the user changes.
 */
package com.garrevex.olfi.services.hintservice;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HintService implements LogListener {

    /**
     * Global key holding the last day, as yyyyMMdd, on which a hint was actually displayed.
     */
    private static final String LAST_DATE_A_HINT_WAS_SHOWN_KEY = "lastDateAHintWasShown";
    public static final String HINT_SERVICE_CATEGORY = "HintService";

    /**
     * The holder's constant is created when getInstance first touches it, giving one shared
     * instance without explicit locking.
     */
    private interface SingletonHolder {

        public static final HintService INSTANCE = new HintService();
    }

    public static HintService getInstance() {
        return HintService.SingletonHolder.INSTANCE;
    }

    /**
     * Per-hint-id seen flags for the current user. A lookup stores only true results here, so an
     * unseen hint is looked up in the stores again on every check.
     */
    private final Map<String, Boolean> shownCache = new HashMap<>();
    private String userName;

    /**
     * Returns true when the store read with the second flag true has the newer lastUpdate stamp
     * (yyyyMMddHHmm). If only one stamp exists, that store wins, and if neither exists the result
     * is true. When both exist, equal stamps or an unparseable db stamp give true, while a db
     * stamp that parses against a registry stamp that does not gives false. Example: registry
     * 201301011200 and db 201301011300 give false.
     */
    public static boolean isRegistryBoss() {
        //Sjekk hvem som er registry boss: global eller lokal config
        String lastModifiedRegistry = ConfigManager.getPropertyStore().getValue(true, true, "lastUpdate", HINT_SERVICE_CATEGORY);
        String lastModifiedDb = ConfigManager.getPropertyStore().getValue(true, false, "lastUpdate", HINT_SERVICE_CATEGORY);
        if (lastModifiedRegistry != null && lastModifiedDb == null) {
            return true;
        } else if (lastModifiedRegistry == null && lastModifiedDb != null) {
            return false;
        } else if (lastModifiedDb != null && lastModifiedRegistry != null) {
            SimpleDateFormat smp = new SimpleDateFormat("yyyyMMddHHmm");
            Date dbLastMofied = null;
            try {
                dbLastMofied = smp.parse(lastModifiedDb);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            Date registryLastModified = null;
            try {
                registryLastModified = smp.parse(lastModifiedRegistry);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            if (registryLastModified != null && dbLastMofied != null) {
                if (dbLastMofied.after(registryLastModified)) {
                    return false;
                }
            } else if (dbLastMofied != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads hintSinceDate from the winning store, falling back to the other one. A parsed value is
     * written back through setShowHintSinceDate, so both stores then carry the same lastUpdate
     * stamp.
     */
    public static Date getShowHintsSinceDate() {
        boolean registryBoss = isRegistryBoss();
        String dateText = ConfigManager.getPropertyStore().getValue(true, registryBoss, "hintSinceDate", HINT_SERVICE_CATEGORY);
        if (dateText == null) {
            dateText = ConfigManager.getPropertyStore().getValue(true, !registryBoss, "hintSinceDate", HINT_SERVICE_CATEGORY);
        }
        if (dateText != null && !dateText.isEmpty()) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                Date date = simpleDateFormat.parse(dateText);
                if (date != null) {
                    setShowHintSinceDate(date);
                    return date;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback when no usable date is stored: only year, month and day are set, so the time of
        // day stays that of the current moment.
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(Calendar.YEAR, 2012);
        defaultDate.set(Calendar.MONTH, Calendar.DECEMBER);
        defaultDate.set(Calendar.DAY_OF_MONTH, 1);

        return defaultDate.getTime();
    }

    /**
     * The single now value gives both stores the same stamp, so a later isRegistryBoss call sees
     * equal stamps and returns true.
     */
    public static void setShowHintSinceDate(Date date) {
        Date now = new Date();
        ConfigManager.getPropertyStore().putValue(true, true, "hintSinceDate", new SimpleDateFormat("yyyyMMdd").format(date), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, true, "lastUpdate", new SimpleDateFormat("yyyyMMddHHmm").format(now), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, false, "hintSinceDate", new SimpleDateFormat("yyyyMMdd").format(date), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, false, "lastUpdate", new SimpleDateFormat("yyyyMMddHHmm").format(now), HINT_SERVICE_CATEGORY);
    }

    /**
     * Returns the epoch (new Date(0)) when the value is missing or unparseable, so HintShower's
     * same-day check does not match today.
     */
    public static Date getLastDateAHintWasShown() {
        try {
            String dateAsString = ConfigManager.getPropertyStore().getGlobalValue(LAST_DATE_A_HINT_WAS_SHOWN_KEY, HINT_SERVICE_CATEGORY);
            if (dateAsString != null && !dateAsString.isEmpty()) {
                return new SimpleDateFormat("yyyyMMdd").parse(dateAsString);
            }
        } catch (Exception ex) {
            Logger.getLogger(HintService.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new Date(0);
    }

    /**
     * Uses the same store choice and write-back as getShowHintsSinceDate. Boolean.parseBoolean
     * treats any text other than true (ignoring case) as false, and hints default to on when
     * neither store holds the key.
     */
    public static boolean isShowHints() {
        boolean registryBoss = isRegistryBoss();
        String hintByDB = ConfigManager.getPropertyStore().getValue(true, registryBoss, "showHints", HINT_SERVICE_CATEGORY);
        if (hintByDB == null) {
            hintByDB = ConfigManager.getPropertyStore().getValue(true, !registryBoss, "showHints", HINT_SERVICE_CATEGORY);
        }
        if (hintByDB != null) {
            boolean showHints = Boolean.parseBoolean(hintByDB);
            setShowHint(showHints);
            return showHints;
        }
        return true;
    }

    public static void setShowHint(boolean showHint) {
        Date now = new Date();
        ConfigManager.getPropertyStore().putValue(true, true, "showHints", Boolean.toString(showHint), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, true, "lastUpdate", new SimpleDateFormat("yyyyMMddHHmm").format(now), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, false, "showHints", Boolean.toString(showHint), HINT_SERVICE_CATEGORY);
        ConfigManager.getPropertyStore().putValue(true, false, "lastUpdate", new SimpleDateFormat("yyyyMMddHHmm").format(now), HINT_SERVICE_CATEGORY);
    }

    private HintService() {
    }

    /**
     * Builds a hint from the bundle resources/hints/<hintId>, with the date in yyyy/MM/dd. Any
     * failure, such as a missing bundle or a bad date, is printed and returns null, as does a
     * bundle with no page1.title.
     */
    public Hint getHint(String hintId) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle("resources/hints/" + hintId);
            Hint hint = new Hint();
            hint.setHintId(hintId);
            hint.setHintDate(new SimpleDateFormat("yyyy/MM/dd").parse(getString(bundle, "hintDate")));
            hint.setHintTitle(getString(bundle, "title"));
            hint.setHintModule(getString(bundle, "module"));
            hint.setTags(getString(bundle, "tags"));
            List<HintPage> hintPages = new ArrayList<HintPage>();

            int pageIndex = 0;
            // Pages are read as page1, page2, and so on, and the loop ends at the first number
            // without a title, so with page1 and page3 only page1 is kept.
            while (true) {
                pageIndex++;
                String title = getPageString(bundle, pageIndex, "title");
                if (title != null) {
                    String image = getPageString(bundle, pageIndex, "image");
                    String message = getPageString(bundle, pageIndex, "message");
                    String helpUrl = getPageString(bundle, pageIndex, "helpUrl");
                    HintPage page = new HintPage(pageIndex, title, image, message, helpUrl);
                    hintPages.add(page);
                } else {
                    if (!hintPages.isEmpty()) {
                        hint.setHintPages(hintPages);
                        return hint;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getPageString(ResourceBundle bundle, int page, String key) {
        String actualKey = "page" + page + "." + key;
        return getString(bundle, actualKey);
    }

    /**
     * Checking containsKey first turns a missing key into null instead of the
     * MissingResourceException that getString would throw.
     */
    private String getString(ResourceBundle bundle, String key) {
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return null;
    }

    /**
     * On a server every hint counts as seen, so none is shown. Otherwise the lookup goes cache,
     * then global value, then the store read with flags true, false. A true from either store is
     * written back to all stores through setHintShown and cached.
     */
    public boolean isHintShown(String hintId) {
        if (Workbench.isServer()) {
            return true;
        }
        if (shownCache.containsKey(hintId)) {
            return shownCache.get(hintId);
        }
        String category = "hintShown";
        String shownFromRegistry = ConfigManager.getPropertyStore().getGlobalValue(hintId, category);
        if (Boolean.parseBoolean(shownFromRegistry)) {
            setHintShown(hintId, true, false);
            shownCache.put(hintId, true);
            return true;
        }

        String shownFromDb = ConfigManager.getPropertyStore().getValue(true, false, hintId, category);
        if (Boolean.parseBoolean(shownFromDb)) {
            setHintShown(hintId, true, false);
            shownCache.put(hintId, true);
            return true;
        }

        System.out.println("hintid: " + hintId + " er ikke vist!");
        return false;
    }

    /**
     * Updates the cache first, writes the store with flags true, true only when a user is logged
     * in, and always writes the global store. With actuallyShown true it also records today's date
     * under the last-shown key, which HintShower.showHintIfAny compares with today.
     */
    public void setHintShown(String hintId, boolean shown, boolean actuallyShown) {
        shownCache.put(hintId, shown);
        String category = "hintShown";
        if (SystemProperties.isLoggedIn()) {
            ConfigManager.getPropertyStore().putValue(true, true, hintId, Boolean.toString(shown), category);
        }
        ConfigManager.getPropertyStore().putGlobalValue(hintId, Boolean.toString(shown), category);
        if (actuallyShown) {
            ConfigManager.getPropertyStore().putGlobalValue(LAST_DATE_A_HINT_WAS_SHOWN_KEY, new SimpleDateFormat("yyyyMMdd").format(new Date()), HINT_SERVICE_CATEGORY);
        }
    }

    /**
     * Clears the seen cache when the user name differs from the remembered one or no user is
     * present. On the first login userName is filled in before the comparison, so the cache is
     * kept. Example: null then a keeps the cache, but a then b clears it.
     */
    @Override
    public void loggedIn(LogEvent e) {
        selgerObject user = Workbench.getUser();
        if (user != null) {
            if (userName == null) {
                userName = user.getBrukernavn();
            }
            if (userName == null || !userName.equals(user.getBrukernavn())) {
                shownCache.clear();
            }
            userName = user.getBrukernavn();
        } else {
            shownCache.clear();
            userName = null;
        }
    }

    @Override
    public void loggedOff(LogEvent e) {
    }

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable lpr) {
    }

    @Override
    public void logOffStarted(LogEvent e) {
    }
}
