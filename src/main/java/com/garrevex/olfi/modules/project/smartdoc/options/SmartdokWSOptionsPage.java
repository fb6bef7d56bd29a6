/*
 * Defines the Smartdok options page and the static accessors the rest of the integration uses to
 * read its settings. Each setting is a remembering component bound to a string key. The static
 * getters read the stored value by that same key, so they work without a page instance. The API
 * token is kept as a CMS document instead. It is read from that node, or migrated from an older
 * remembering setting, and written back on save. getViewComponents builds the layout that save
 * later persists, so it must run before save.
 */
package com.garrevex.olfi.modules.project.smartdoc.options;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.ui.RememberingEntityIdComponent;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingPathComponent;
import com.garrevex.gui.components.remembering.RememberingSaveToggle;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

public class SmartdokWSOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Smartdok";
    public static final String TOKEN_PATH = "/smartdok/token";
    public static final OptionsPageType CLIENT_OPTIONS_PAGE = OptionsPageType.CLIENT_OPTIONS_PAGE;

    public static final GarrevexOptionsCategory HOURS = GarrevexOptionsCategory.HOURS;
    /**
     * These keys link each component to its static getter. Changing a key on one side means the
     * getter no longer finds the saved value.
     */
    private static final String SMARTDOK_WS_USER = "smartdok_ws_user";
    private static final String SMARTDOK_LOG = "smartdok_log";
    private static final String SMARTDOK_USE_GOODS = "smartdok_use_goods";
    private static final String SMARTDOK_SUB_PROJ = "smartdok_subProj";
    private static final String SMARTDOK_WS_PASSWORD = "smartdok_ws_password";
    private static final String SMARTDOK_ABSENCE_IDS = "smartdok_absence_ids";
    private static final String SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS = "equipmentGroupHangers";
    private static final String SMARTDOK_THROTTLER = "smartdokThrottler";
    private static final String SMARTDOK_TOKEN = "smartdokToken";
    private static final String SMARTDOK_PROJECT_USE_SYNKES = "smartdokProjectUseSynkes";

    private final RememberingTextField wsUser = new RememberingTextField(SMARTDOK_WS_USER, "", false, false, false);
    private final RememberingPasswordComponent wsPassword = new RememberingPasswordComponent(SMARTDOK_WS_PASSWORD, "", false, false, false);
    private final RememberingCheckBox log = new RememberingCheckBox(SMARTDOK_LOG, false, true, true, false, "Log meldinger");
    /**
     * This checkbox starts checked, which matches the true default in isUseGoodsModule.
     */
    private final RememberingCheckBox useGoodsModule = new RememberingCheckBox(SMARTDOK_USE_GOODS, true, false, false, false, "Bruk varemodul i SmartDok (nytt API)");
    private final RememberingCheckBox useSubProject = new RememberingCheckBox(SMARTDOK_SUB_PROJ, false, false, false, false, "Bruk underprosjektlogikk");
    /**
     * This checkbox is hidden in getViewComponents, but isSmartdokThrottler still reads its stored
     * value.
     */
    private final RememberingCheckBox smartdokThrottler = new RememberingCheckBox(SMARTDOK_THROTTLER, false, false, false, false, "Bruk max 500 request pr. 60 sek.");
    /**
     * The key is a literal here and also in isNewSmartdokAPI, so both strings must stay equal.
     */
    private final RememberingCheckBox newSmartdokAPI = new RememberingCheckBox("newSmartdokAPI", false, false, false, false, "Bruk nytt SmartDok API");
    private final RememberingCheckBox useProjectSynkes = new RememberingCheckBox(SMARTDOK_PROJECT_USE_SYNKES, false, false, false, false, "Aktiver valg om prosjekt skal synkes(Ellers alle)");
    /**
     * The chooser is limited to directories. getLogPath reads the same key from the computer
     * store, falling back to the user's home folder.
     */
    private final RememberingPathComponent logPath = new RememberingPathComponent(SMARTDOK_LOG_FOLDER, FilePathManager.getComputerStore(), FilePathManager.getUserHomeFolder(), true) {

        @Override
        protected void customizeChooser(JFileChooser chooser) {
            super.customizeChooser(chooser);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
    };
    private static final String SMARTDOK_LOG_FOLDER = "smartdok_log_folder";

    /**
     * The selected item id is stored under "smartdokKmId". getKmMerchandiseId reads it with a null
     * default.
     */
    private final RememberingEntityIdComponent merchandiseId = new RememberingEntityIdComponent(new RememberingConfig("smartdokKmId", false, false, false), varerObject.class, false);
    private SmartdokWSOptionsLayout smartdokWSOptionsLayout;

    private final RememberingTextField absenceIds = new RememberingTextField(SMARTDOK_ABSENCE_IDS, "", false, false, false);
    private final RememberingTextField equipmentGroupHangers = new RememberingTextField(SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS, "", false, false, false);
    /**
     * These selectors are static, so the timeout getters read them directly without a page
     * instance. The numbers are their defaults.
     */
    public static RememberingIntegerSelector apiConnectionTimeout = new RememberingIntegerSelector("smartdok_apiConnectionTimeout", 10_000);
    public static RememberingIntegerSelector apiReadTimeout = new RememberingIntegerSelector("smartdok_apiReadTimeout", 20_000);
    public static RememberingIntegerSelector apiWriteTimeout = new RememberingIntegerSelector("smartdok_apiWriteTimeout", 20_000);

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/smartdok.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Smartdok webservice";
    }

    /**
     * The token text area exists only between getViewComponents and destroyViewComponents. save
     * checks it for null to decide whether to write the token.
     */
    private JTextArea token;

    @Override
    @SuppressWarnings("unchecked")
    public Pair<String, JComponent>[] getViewComponents() {

        // A fresh layout is built on every call. save later works on this instance.
        smartdokWSOptionsLayout = new SmartdokWSOptionsLayout();
        smartdokThrottler.setVisible(false);

        // The text area is filled from getToken, so opening the page can trigger the migration of
        // the old token into the CMS.
        token = new JTextArea(getToken());
        token.setColumns(40);
        token.setRows(5);
        token.setLineWrap(true);

        // The page's component fields are placed into the layout. Autosave is then turned off so
        // that edits persist only when save runs saveNonAutosaveRecursively.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(smartdokWSOptionsLayout, this);
        RememberingSaveToggle.setAutoSaveRecursively(smartdokWSOptionsLayout, false);

        // The page returns a single tab pairing its title with the layout.
        return new Pair[]{new Pair("Brukerinformasjon", smartdokWSOptionsLayout)};
    }

    @Override
    public void destroyViewComponents() {
        // Once token is null, a later save skips the token write.
        token = null;
    }

    public static String getUser() {
        return RememberingComponent.getValue(false, false, false, SMARTDOK_WS_USER, "");
    }

    public static String getPassword() {
        return RememberingComponent.getValue(false, false, false, SMARTDOK_WS_PASSWORD, "");
    }

    /**
     * Reads the first CMS node at TOKEN_PATH/token.txt and turns its bytes into a String with the
     * platform default charset. If decoding throws DataFormatException, the error is logged and an
     * empty string is returned. If no node exists, the value under the old remembering key is
     * written to the CMS and returned, even when it is empty. After that first call, later reads
     * come from the CMS node.
     */
    public static String getToken() {
        List<rep_nodeObject> nodes = CmsDbTools.getNodesByPath(TOKEN_PATH + "/token.txt");
        String cmsToken = "";
        if (!nodes.isEmpty()) {
            rep_nodeObject node = nodes.get(0);
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
                cmsToken = new String(binaryFromDocument);
            } catch (DataFormatException ex) {
                ex.printStackTrace();

                Logger.getLogger(SmartdokWSOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // No token in the CMS yet: migrate the one stored in the old remembering setting
            String oldToken = RememberingComponent.getValue(false, false, false, SMARTDOK_TOKEN, "");
            System.err.println("saving old token to repo");
            // The literal path is the same as TOKEN_PATH, which getToken and saveToken use for
            // lookup.
            CmsUtil.saveByteToCms(oldToken.getBytes(), "/smartdok/token", "token.txt", "This is the token used for SmartDok API2");
            cmsToken = oldToken;
        }

        return cmsToken;
    }

    /**
     * Overwrites the first node at the token path if one exists, otherwise creates it. Exceptions
     * while overwriting are logged, not thrown, so save still reports OK.
     */
    public static void saveToken(String token) {
        System.err.println("Saving token");
        List<rep_nodeObject> nodes = CmsDbTools.getNodesByPath(TOKEN_PATH + "/token.txt");
        String cmsToken = "";
        if (!nodes.isEmpty()) {
            rep_nodeObject node = nodes.get(0);
            try {
                CmsUtil.saveCmsNode(node, token.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();

                Logger.getLogger(SmartdokWSOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            CmsUtil.saveByteToCms(token.getBytes(), "/smartdok/token", "token.txt", "This is the token used for SmartDok API2");
        }
    }

    /**
     * This getter passes different leading flags from the other checkbox getters, matching the
     * flags given to the log checkbox's constructor rather than the common pattern.
     */
    public static boolean isLog() {
        return RememberingCheckBox.getValue(true, true, false, SMARTDOK_LOG, false);
    }

    public static boolean isSmartdokThrottler() {
        return RememberingCheckBox.getValue(false, false, false, SMARTDOK_THROTTLER, false);
    }

    public static boolean isNewSmartdokAPI() {
        return RememberingCheckBox.getValue(false, false, false, "newSmartdokAPI", false);
    }

    public static boolean isSmartdokProjectUseSynkes() {
        return RememberingCheckBox.getValue(false, false, false, SMARTDOK_PROJECT_USE_SYNKES, false);
    }

    public static boolean isUseGoodsModule() {
        // The default is true, so the goods syncers run unless the option has been unchecked.
        return RememberingCheckBox.getValue(false, false, false, SMARTDOK_USE_GOODS, true);
    }

    public static boolean isUseSubProjects() {
        return RememberingCheckBox.getValue(false, false, false, SMARTDOK_SUB_PROJ, false);
    }

    public static String getKmMerchandiseId() {
        return RememberingComponent.getValue(false, false, false, "smartdokKmId", null);
    }

    /**
     * This reads the computer store directly instead of the logPath component, so it works when no
     * page is open.
     */
    public static File getLogPath() {
        return FilePathManager.getComputerStore().getFile(SMARTDOK_LOG_FOLDER, FilePathManager.getUserHomeFolder());
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return HOURS;
    }

    public static String getAbsenceIds() {
        return RememberingComponent.getValue(false, false, false, SMARTDOK_ABSENCE_IDS, "");
    }

    public static String getHangerEquipmentGroupIds() {
        return RememberingComponent.getValue(false, false, false, SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS, "");
    }

    /**
     * Each timeout getter returns whatever the shared static selector currently holds.
     */
    public static int getApiConnectionTimeout() {
        return apiConnectionTimeout.getSelectedAmount();
    }

    public static int getApiReadTimeout() {
        return apiReadTimeout.getSelectedAmount();
    }

    public static int getApiWriteTimeout() {
        return apiWriteTimeout.getSelectedAmount();
    }

    /**
     * The token is written only while the view is open. The non-autosave components are then saved
     * from the layout built by getViewComponents.
     */
    @Override
    public SaveResult save() throws SaveException {
        System.err.println("Skal save Smartdok config");
        if(token != null) {
            saveToken(token.getText());
        }
        
        RememberingSaveToggle.saveNonAutosaveRecursively(smartdokWSOptionsLayout);
        return SaveResult.OK;
    }

}
