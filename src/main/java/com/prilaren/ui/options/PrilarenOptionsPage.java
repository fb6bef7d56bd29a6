/*
 * Provides the client options page for the Prilaren connection and keeps its settings in the
 * platform property store under the "Prilaren" category. getViewComponents builds the widgets from
 * the stored values, and save writes them back and discards both cached API clients. The rest of
 * the program reads settings through the static getters. getPrilarenClient and getPrilarenClientV2
 * each build one shared client per API version from those getters, so new settings reach a client
 * only after save has cleared the cache. The timeout selectors are static and shared between the
 * page and the client builders, and the V2 settings are read through remembering components that
 * use the same keys as the page's own fields.
 */
package com.prilaren.ui.options;

import com.prilaren.ui.PrilarenSyncComponent;
import com.prilaren.v1.PrilarenClientV1;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenClientV2;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

    public class PrilarenOptionsPage implements GarrevexOptionsPage {

        public static final GarrevexOptionsCategory OPTIONS_CATEGORY = GarrevexOptionsCategory.PDA;
        public static final String NAME = "Prilaren";
        private static final String CATEGORY = "Prilaren";
        /**
         * Property-store keys inside CATEGORY. A getter and its setter must use the same key
         * string to reach the same value.
         */
        private static final String CLIENT_ID_KEY = "clientId";
        private static final String CONNCETION_STRING_KEY = "conncetionString";
        private static final String HOST_STRING_KEY = "host";
        private static final String USE_LOGGING_KEY = "useLogging";
        private static final String LOGGING_PATH_KEY = "loggingPath";
        private static final String PHASE_TYPE_KEY = "phaseType";
        /**
         * Cached clients shared by all callers. Null means the next getter call builds a new
         * client from the current settings.
         */
        private static PrilarenClientV1 clientV1 =null;
        private static PrilarenClientV2 clientV2 =null;
        private PrilarenOptionsView view;
        private JTextField clientId;
        private JTextField connectionString;
        private JTextField host;
        private JCheckBox useDepartmentFromUser;

        private JCheckBox isAutoCreateNewCustomers;
        private JCheckBox useXMLLogging;
        private JCheckBox calcPrisIGarrevex;
        private JCheckBox checklist;
        private JCheckBox attachments;
        private JCheckBox dimensions;
        /**
         * Static, so the page displays the same selectors that the client builders read. 120 is
         * the default, and it is applied as seconds when a client is built.
         */
        public static RememberingIntegerSelector apiConnectionTimeout = new RememberingIntegerSelector("sc_apiConnectionTimeout",120);
        public static RememberingIntegerSelector apiReadTimeout = new RememberingIntegerSelector("sc_apiReadTimeout",120);
        public static RememberingIntegerSelector apiWriteTimeout = new RememberingIntegerSelector("scapiWriteTimeout",120);
        private RememberingCheckBox apiV2;
        private RememberingCheckBox test;
        private RememberingTextField subjectIdV2;
        private RememberingTextField clientIdV2;
        private RememberingPasswordComponent apiKeyV2;

    @Override
        public String getName() {
            return NAME;
        }

        @Override
        public Icon getSmallIcon() {
            return GarrevexIcons.getIcon("images/16/prilaren.png");
        }

        @Override
        public OptionsPageType getOptionsPageType() {
            return OptionsPageType.CLIENT_OPTIONS_PAGE;
        }

        @Override
        public String getTooltip() {
            return "Oppsett for Prilaren";
        }

        /**
         * Each call builds fresh widgets filled from the stored values and keeps them in fields
         * that save later reads.
         */
        @Override
        public Pair<String, JComponent>[] getViewComponents() {
            view = new PrilarenOptionsView();
            clientId = new JTextField(getClientId());
            connectionString = new JTextField(getConnectionString());
            host = new JTextField(getHost());
            useDepartmentFromUser = new JCheckBox("Bruk avdeling fra ansatt på ordre",isUseDepartmentFromEmployee());
            isAutoCreateNewCustomers = new JCheckBox("Autoopprett nye kunder",isAutoCreateNewCustomers());
            useXMLLogging = new JCheckBox("Bruk logging på denne maskinen",isUseLogging());
            calcPrisIGarrevex = new JCheckBox("Kalkuler priser i Garrevex.",isCalcPrisIGarrevex());
            attachments = new JCheckBox("Hent vedlegg/bilde",useAttachments());
            checklist = new JCheckBox("Hent sjekklister",useChecklist());
            dimensions = new JCheckBox("Bruk dimmensjoner i SC",useDimensions());
            // path and browse are field initialisers, so they already exist here and are reused
            // across calls; only their text is refreshed.
            path.setText(getLoggingPath());
            UiUtils.addEnableOnSelect(useXMLLogging, path, browse);
            apiV2 = new RememberingCheckBox("apiV2", false,false,false,false, true, "Bruk REST API V2.");
            test = new RememberingCheckBox("sc_staging_mode", false,false,false,false, true, "Test/Staging");
            subjectIdV2 = new RememberingTextField("sc_subjectIdV2","",false,false,false);
            clientIdV2 = new RememberingTextField("sc_clientIdV2","",false,false,false);
            apiKeyV2 = new RememberingPasswordComponent("sc_apiKeyV2","",false,false,false);
            // Receives this page after every field above has been assigned, so any new widget must
            // be created before this line.
            GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view,this);
            JPanel panel = new JPanel(new GridLayout(1,3));
            panel.add(attachments);
            panel.add(checklist);
            panel.add(dimensions);

            JPanel timeoutPanel = new JPanel(new GridLayout(3,2));
            timeoutPanel.add(new JLabel("ConnectionTimeout"));
            timeoutPanel.add(apiConnectionTimeout);
            timeoutPanel.add(new JLabel("ReadTimeout"));
            timeoutPanel.add(apiReadTimeout);
            timeoutPanel.add(new JLabel("WriteTimeout"));
            timeoutPanel.add(apiWriteTimeout);



            // Three sections, each a title paired with its component. The first holds the
            // connection view, the second the attachment flags and the third the timeouts.
            return new Pair[]{
                    new Pair("Prilaren tilkobling", view),
                    new Pair("Vedlegg",panel),
                    new Pair("Timeout i sekunder",timeoutPanel)
            };
        }

        /**
         * With view set to null, a later save writes nothing and still reports OK.
         */
        @Override
        public void destroyViewComponents() {
            view = null;
            clientId = null;
            connectionString= null;
            host= null;
            attachments= null;
            checklist= null;
            dimensions= null;
        }

        @Override
        public GarrevexOptionsCategory getCategory() {
            return OPTIONS_CATEGORY;
        }

        private JTextField path = new JTextField();
        /**
         * Directory chooser that starts from, and preselects, the folder typed in path. The chosen
         * absolute path replaces the text only when the user approves, so cancelling keeps the old
         * value.
         */
        private JButton browse = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jFileChooser = new JFileChooser();
                jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                jFileChooser.setCurrentDirectory(new File(path.getText()));
                jFileChooser.setSelectedFile(new File(path.getText()));
                if (jFileChooser.showOpenDialog(path) == JFileChooser.APPROVE_OPTION) {
                    path.setText(jFileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        });


        @Override
        public SaveResult save() throws SaveException {
            // Cleared first, so the next getPrilarenClient or getPrilarenClientV2 call builds a
            // client from the values saved here. setUseDimensions below already triggers that
            // rebuild. It runs after the client id, connection string and host are stored, so its
            // server call uses the new values.
            clientV1 =null;
            clientV2 =null;
            // No view means the page is not shown. Nothing is written, but the cached clients are
            // still dropped.
            if (view != null) {
                setClientId(clientId.getText());
                setConnectionString(connectionString.getText());
                setHost(host.getText());
                setUseLogging(useXMLLogging.isSelected());
                setCalcPrisIGarrevex(calcPrisIGarrevex.isSelected());
                setUseAttachments(attachments.isSelected());
                setUseChecklist(checklist.isSelected());
                setUseDimensions(dimensions.isSelected());
                setUseDepartmentFromEmployee(useDepartmentFromUser.isSelected());
                setAutoCreateNewCustomers(isAutoCreateNewCustomers.isSelected());
                // The logging folder is stored only while logging is on. With logging off, the
                // previously stored path is kept.
                if (useXMLLogging.isSelected()) {
                    setLoggingPath(path.getText());
                }
            }
            return SaveResult.OK;
        }


        public static String getClientId() {
            return ConfigManager.getPropertyStore().getValue(false, false, CLIENT_ID_KEY, CATEGORY);
        }

        public static void setClientId(String clientId) {
            ConfigManager.getPropertyStore().putValue(false, false, CLIENT_ID_KEY, clientId, CATEGORY);
        }

        public static String getConnectionString() {
            return ConfigManager.getPropertyStore().getValue(false, false, CONNCETION_STRING_KEY, CATEGORY);
        }

    public static void setConnectionString(String connectionString) {
        ConfigManager.getPropertyStore().putValue(false, false, CONNCETION_STRING_KEY, connectionString, CATEGORY);
    }

    public static String getHost() {

        String url = ConfigManager.getPropertyStore().getValueNotNull(false, false, HOST_STRING_KEY, CATEGORY,"http://... info fra devinco");
        if (url==null)
            url = "http://... info fra devinco";
        if (!(url.trim().toLowerCase().startsWith("http://") || url.trim().startsWith("https://")))
            url = "http://"+url;
        System.err.println("getHost : "+url);
        return  url+"";
    }

    public static void setHost(String host) {
        ConfigManager.getPropertyStore().putValue(false, false, HOST_STRING_KEY, host, CATEGORY);
    }

        /**
         * Builds the V1 client once and caches it. Timeouts are applied only here, so changed
         * timeouts take effect only after save clears the cache.
         */
        public static PrilarenClientV1 getPrilarenClient() {
            if (clientV1 == null) {
                System.out.println(getClientId() + "   " + getHost());
                clientV1 = new PrilarenClientV1(getClientId(),getConnectionString(),getHost(),isUseLogging(), getLoggingPath());
                clientV1.getHttpClient().setReadTimeout(getApiReadTimeout(),TimeUnit.SECONDS);
                clientV1.getHttpClient().setConnectTimeout(getApiConnectionTimeout(),TimeUnit.SECONDS);
                clientV1.getHttpClient().setWriteTimeout(getApiWriteTimeout(),TimeUnit.SECONDS);
                System.out.println("Timeout read:"+getApiReadTimeout()+" connect:"+getApiConnectionTimeout()+" write:"+getApiWriteTimeout());
                try {
                    // Asks the server whether dimensions are in use and stores the answer as
                    // useDimensions. Any failure is printed, and the client is still cached and
                    // returned.
                    boolean useDim = PrilarenSyncComponent.isUseDimensionInSc(clientV1);
                    ConfigManager.getPropertyStore().putBoolean(false,false,"useDimensions",useDim,CATEGORY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return clientV1;
        }
    public static PrilarenClientV2 getPrilarenClientV2() {
        return getPrilarenClientV2(false);
    }
    /**
     * forceNew drops the cached client so that a new one is built; otherwise the cached client is
     * reused.
     */
    public static PrilarenClientV2 getPrilarenClientV2(boolean forceNew) {
        if(forceNew){
            clientV2 = null;
            System.err.println("Force new SC client to get new token");
        }
        if (clientV2 == null) {
            // Credentials come from getSubjectIdV2, getClientIdV2 and getApiKeyV2. The base path
            // comes from PrilarenClientV2 itself, not from the host setting.
            clientV2 = new PrilarenClientV2(getSubjectIdV2() ,getClientIdV2() ,getApiKeyV2(),PrilarenClientV2.getBasePath(),isUseLogging(), getLoggingPath());
            clientV2.getHttpClient().setReadTimeout(getApiReadTimeout(),TimeUnit.SECONDS);
            clientV2.getHttpClient().setConnectTimeout(getApiConnectionTimeout(),TimeUnit.SECONDS);
            clientV2.getHttpClient().setWriteTimeout(getApiWriteTimeout(),TimeUnit.SECONDS);
            System.out.println("Timeout read:"+getApiReadTimeout()+" connect:"+getApiConnectionTimeout()+" write:"+getApiWriteTimeout());
        }
        return clientV2;
    }


        /**
         * Logging keys pass true as the second flag, unlike the connection keys, and each getter
         * and setter pair must pass the same flags. Without a stored value, the user's home folder
         * is used.
         */
        public static String getLoggingPath() {
            return ConfigManager.getPropertyStore().getValueNotNull(false,true, LOGGING_PATH_KEY, CATEGORY, System.getProperty("user.home"));
        }

        public static void setLoggingPath(String loggingPath) {
            ConfigManager.getPropertyStore().putValue(false,true, LOGGING_PATH_KEY, loggingPath, CATEGORY);
        }
        /**
         * Subfolders of the logging path. For example, a path of /data/logs gives /data/logs/out
         * here and /data/logs/in below.
         */
        public static File getLoggingOutFolder() {
            return new File(getLoggingPath(),"out");
        }
        public static File getLoggingInFolder() {
            return new File(getLoggingPath(),"in");
        }


        public static boolean isUseLogging() {
            return ConfigManager.getPropertyStore().getBoolean(false,true, USE_LOGGING_KEY, CATEGORY,false);
        }

        public static void setUseLogging(boolean loggingPath) {
            ConfigManager.getPropertyStore().putBoolean(false,true, USE_LOGGING_KEY, loggingPath, CATEGORY);
        }

    public static boolean isUseDepartmentFromEmployee() {
        return ConfigManager.getPropertyStore().getBoolean(false,false, "useDepartmentFromEmployee", CATEGORY,false);
    }

    private void setUseDepartmentFromEmployee(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useDepartmentFromEmployee", selected, CATEGORY);
    }


    public static boolean isAutoCreateNewCustomers() {
        return ConfigManager.getPropertyStore().getBoolean(false,false, "isAutoCreateNewCustomers", CATEGORY,false);
    }

    private void setAutoCreateNewCustomers(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "isAutoCreateNewCustomers", selected, CATEGORY);

    }

    private void setCalcPrisIGarrevex(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "isCalcPrisIGarrevex", selected, CATEGORY);

    }
    public static boolean isCalcPrisIGarrevex() {
        return ConfigManager.getPropertyStore().getBoolean(false,false, "isCalcPrisIGarrevex", CATEGORY,false);
    }

    private void setUseAttachments(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useAttachments", selected, CATEGORY);

    }
        /**
         * Attachments and checklists default to on when nothing is stored; the other boolean flags
         * on this page default to off.
         */
        public static boolean useAttachments() {
            return ConfigManager.getPropertyStore().getBoolean(false,false, "useAttachments", CATEGORY,true);
        }
    private void setUseChecklist(boolean selected) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useChecklist", selected, CATEGORY);

    }
    public static boolean useChecklist() {
        return ConfigManager.getPropertyStore().getBoolean(false,false, "useChecklist", CATEGORY,true);
    }



    public static boolean useDimensions() {
        boolean defaultValue = false;
        return ConfigManager.getPropertyStore().getBoolean(false,false, "useDimensions", CATEGORY,defaultValue);
    }

    /**
     * Sends the choice to the server through the V1 or V2 helper, chosen by isApiV2, and stores it
     * only after that call returns. The helper's response is then returned. Any exception stores
     * false instead and returns the exception message, so the stored flag is off whenever the
     * server call failed.
     */
    public static String setUseDimensions(boolean selected) {
        try {
            String response = "NA";
            if(isApiV2()){
                response = PrilarenUtilV2.useDimensionOnHourAndProductV2(getPrilarenClientV2(),selected);
            }else{
                response = PrilarenUtilV1.useDimensionOnHourAndProduct(getPrilarenClient(),selected);
            }

            ConfigManager.getPropertyStore().putBoolean(false, false, "useDimensions", selected, CATEGORY);
            return response;
        } catch (Exception e) {
            // Stores false rather than the requested value, so the setting never claims dimensions
            // are on after a failed server call.
            ConfigManager.getPropertyStore().putBoolean(false, false, "useDimensions", false, CATEGORY);
            e.printStackTrace();
            return e.getMessage();
        }
    }
    /**
     * Read each time a client is built, from the static selectors shared with the page.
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
     * Reads the setting by building a new RememberingCheckBox on the same key as the page's
     * checkbox, sc_staging_mode. The V2 getters below read their fields the same way.
     */
    public static boolean isTest() {
        return new RememberingCheckBox("sc_staging_mode", false,false,false,false , "Test/Staging").isSelected();
    }

    /**
     * Uses the same key as the page's checkbox, apiV2. The result decides which client and helper
     * setUseDimensions uses.
     */
    public static boolean isApiV2() {
        return new RememberingCheckBox("apiV2", false,false,false,false, "Bruk REST API V2. NB! BETA").isSelected();
    }
    public static String getSubjectIdV2() {
        return new RememberingTextField("sc_subjectIdV2","",false,false,false).getText();
    }
    public static String getClientIdV2() {
        return new RememberingTextField("sc_clientIdV2","",false,false,false).getText();
    }
    public static String getApiKeyV2() {
        return new RememberingPasswordComponent("sc_apiKeyV2","",false,false,false).getText();
    }
}
