/*
 * Builds and backs a client options page for the OnlinePrint sending service, and gives static
 * accessors that read and write its settings in the "Belmeno" group of the ConfigManager property
 * store. When the framework asks for the view, getViewComponents creates the user and password
 * fields, and then updateLicense fetches a license from the license server with those values.
 * buildView then refills the shared wrapper panel in one of three states: credentials only, full
 * settings when the send module is bought, or an ordering panel otherwise. save writes the
 * settings controls back to the store only while the full-settings state is shown. A static flag
 * caches whether sending is allowed; it is loaded once from the server, with the stored value as
 * fallback.
 */
package com.garrevex.olfi.services.belmeno.ui.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.client.http.PurchaseHTTPClient;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.belmeno.ui.BelmenoSendInvoiceOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class BelmenoOptionsPage implements GarrevexOptionsPage {

    public static String NAME = "OnlinePrint";

    /**
     * Single container handed to the framework. buildView empties and refills it on every license
     * check, so the same panel instance stays registered while its contents change.
     */
    private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));

    private JTextField user;

    private JPasswordField password;

    /**
     * Cached answer of isCanSendBelmeno, shared by all instances; buildView also sets it from the
     * license it shows.
     */
    private static boolean canSendBelmeno = false;

    /**
     * Set once isCanSendBelmeno has loaded the flag; the constructor clears it so that the next
     * call asks the server again.
     */
    private static boolean canSendBelmenoLoaded = false;

    private JButton validate;
    /**
     * Written to the store as soon as it is toggled, through the constructor's listener, rather
     * than in save.
     */
    private final JCheckBox useAsDefault = new JCheckBox("Kjør OnlinePrint på alle ordre uten andre forsendelser");
    private final JComboBox postType = new JComboBox(PostType.values());
    private final JCheckBox printType = new JCheckBox("Print på begge sider av arket");
    /**
     * Created by buildView only when the send module is bought, and cleared by
     * destroyViewComponents; save treats a non-null value as proof that the settings controls are
     * shown.
     */
    private JComboBox invoiceType;
    private JComboBox redLetterReport;
    private final JCheckBox test = new JCheckBox("OnlinePrint testmiljø");

    private final JButton viewPrices = new JButton(new AbstractAction("Se priser", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            StandardDialog d = createPriceGridDialog(UiUtils.findWindow(viewPrices));
            d.addDefaultAbortButton("Lukk");
            d.showDialogInCenter();
        }

    });
    /**
     * Module id passed to the license and purchase clients to check whether sending is bought.
     */
    private static final String belmenoSendModuleId = "40030";

    /**
     * License fetched for the current field values by updateLicense; null when the fields are
     * empty or the lookup failed.
     */
    private GarrevexLicense belmenoUserLicense = null;

    /**
     * Read once when the class is initialised, so later reassignment of
     * LicenseManager.licenseServer is not seen here.
     */
    public static final String serverURL = LicenseManager.licenseServer;

    /**
     * Resetting the shared load flag makes the first isCanSendBelmeno call after a new page is
     * created query the server again.
     */
    public BelmenoOptionsPage() {
        canSendBelmenoLoaded = false;
        belmenoUserLicense = null;
        useAsDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setUseBelmenoAsDefault(useAsDefault.isSelected());
            }
        });
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/mail_out.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "OnlinePrint Opplysninger";
    }

    /**
     * Fetches the license for the current field values and rebuilds the wrapper from it. An error
     * is shown only when both fields are filled and no license came back, so blank fields just
     * leave the credentials form. A found license stores its license number as the R code.
     */
    private void updateLicense() {
        belmenoUserLicense = getLicenseForUser(user.getText(), password.getText());
        buildView(belmenoUserLicense);
        if (belmenoUserLicense == null && !user.getText().isEmpty() && !password.getText().isEmpty()) {
            MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
            UiUtils.startFocusIllustrationAnimation(user);
            setCanSendBelmeno(false);
        } else if (belmenoUserLicense != null) {
            setBelmenoRCode(belmenoUserLicense.getLicenseDetails().getLicenseNumber());
        }
    }

    /**
     * The fields are recreated on every call, and validate must be assigned before updateLicense
     * runs. buildView swaps the form's placeholders for this page's fields by name, so without
     * them it would pick up missing or stale components.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        user = new JTextField(BelmenoOptionsPage.getBelmenoUser());
        password = new JPasswordField(BelmenoOptionsPage.getBelmenoPasswordHash());
        // Keeps the field holding a hash whenever it is not focused. Gaining focus clears it for
        // fresh typing; losing focus restores the earlier value if nothing was typed, or replaces
        // the typed text with its hash. For example, focusing a field that holds the stored hash
        // and leaving it untouched puts that same hash back.
        password.addFocusListener(new FocusAdapter() {

            private String enterValue = null;

            @Override
            public void focusGained(FocusEvent e) {
                enterValue = password.getText();
                password.setText("");
                super.focusGained(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (password.getText().isEmpty()) {
                    password.setText(enterValue);
                } else {
                    password.setText(LicenseUtil.hashString(password.getText()));
                }
                user.getText();
            }
        });
        validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Persists the username and the password field's value, which the focus listener
                // keeps as a hash, then re-checks the license with them.
                setBelmenoUser(user.getText());
                setBelmenoPasswordHash(password.getText());
                updateLicense();
            }
        });
        UiUtils.enterNextFocus(user, password);
        UiUtils.selectAllText(user, password);
        updateLicense();
        // The page shows one tab whose content is the shared wrapper, which later license checks
        // refill in place.
        return new Pair[]{new Pair("BrukerOpplysninger", wrapper)};
    }

    @Override
    public void destroyViewComponents() {
        // Nulling invoiceType makes save skip writing the settings until a view with the full
        // settings is built again.
        wrapper.removeAll();
        invoiceType = null;
        redLetterReport = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // invoiceType is non-null only while the full-settings view is shown, so this guard keeps
        // save from overwriting stored settings with control values that were never displayed.
        if (invoiceType != null) {
            setBelmenoPostType((PostType) postType.getSelectedItem());
            setBelmenoPrintFrontAndBackOfSheet(printType.isSelected());
            setBelmenoTest(test.isSelected());
            Object selectedItem = invoiceType.getSelectedItem();
            // A null selection, as from an empty report list, clears the stored id.
            if (selectedItem != null) {
                OnlineReportPrint p = (OnlineReportPrint) selectedItem;
                setInvoiceReportId(p.getReportId());
            } else {
                setInvoiceReportId(null);
            }
            // redLetterReport is built together with invoiceType, so it is non-null here; choosing
            // its leading placeholder stores an empty id.
            selectedItem = redLetterReport.getSelectedItem();
            if (selectedItem != null) {
                OnlineReportPrint p = (OnlineReportPrint) selectedItem;
                setRedLetterReportId(p.getReportId());
            } else {
                setRedLetterReportId(null);
            }
        }
        return SaveResult.OK;
    }

    /**
     * Chooses one of three layouts from the license: with none, only the credentials form; with
     * the send module bought, the settings form; otherwise an ordering form with a price list. The
     * panel is cleared first so that repeated calls never stack forms.
     */
    private void buildView(GarrevexLicense belmenoUserLicense) {
        wrapper.removeAll();
        wrapper.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        UsernameAndPassword usernameAndPassword = new UsernameAndPassword();
        // swaps the form's placeholders for this page's fields of the same name
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);
        wrapper.add(usernameAndPassword);
        if (belmenoUserLicense != null) {
            if (LicenseManager.isProductBought(belmenoUserLicense, belmenoSendModuleId)) {
                // Selecting a probe built from the stored id works because OnlineReportPrint
                // equality compares ids only, so JComboBox selects the matching list entry, name
                // included. An id not in the list leaves the first report selected.
                invoiceType = new JComboBox(getInvoiceReports().toArray());
                invoiceType.setSelectedItem(new OnlineReportPrint(getInvoiceReportId()));
                // Shows report names, since OnlineReportPrint does not override toString.
                invoiceType.setRenderer(new DefaultListCellRenderer() {

                    @Override
                    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        if (value != null && value instanceof OnlineReportPrint) {
                            l.setText(((OnlineReportPrint) value).getReportName());
                        }
                        return l;
                    }
                });
                List<OnlineReportPrint> redLetterReports = getRedLetterReports();
                // The leading entry with an empty id lets the user pick no red-letter report. A
                // stored empty id selects it, and an unmatched id also leaves it selected as the
                // first item.
                redLetterReports.add(0, new OnlineReportPrint("", "Ikke i bruk"));
                redLetterReport = new JComboBox(redLetterReports.toArray());
                // Shares the invoice renderer so that both boxes show report names.
                redLetterReport.setRenderer(invoiceType.getRenderer());
                redLetterReport.setSelectedItem(new OnlineReportPrint(getRedLetterReportId()));
                BelmenoOptionsPage.setCanSendBelmeno(canSendBelmeno);
                canSendBelmeno = true;
                ShipmentLicense shipmentLicense = new ShipmentLicense();
                // Loads stored values into the long-lived controls on each rebuild, so unsaved
                // changes to post type, duplex and test mode are discarded when the license is
                // re-checked.
                useAsDefault.setSelected(isUseBelmenoAsDefault());
                postType.setSelectedItem(getBelmenoPostType());
                printType.setSelected(isBelmenoPrintFrontAndBackOfSheet());
                test.setSelected(isBelmenoTest());
                // Replaces the form's placeholders by name; each name must match a placeholder in
                // ShipmentLicense.
                GroupUtil.replaceComponent(shipmentLicense, "useAsDefault", useAsDefault);
                GroupUtil.replaceComponent(shipmentLicense, "postType", postType);
                GroupUtil.replaceComponent(shipmentLicense, "printType", printType);
                GroupUtil.replaceComponent(shipmentLicense, "invoiceType", invoiceType);
                GroupUtil.replaceComponent(shipmentLicense, "redLetterReport", redLetterReport);
                GroupUtil.replaceComponent(shipmentLicense, "test", test);
                wrapper.add(shipmentLicense);
            } else {
                // Without the module the cached flag is cleared in memory only; it is not written
                // to the store here.
                canSendBelmeno = false;
                ShipmentNoLicense shipmentNoLicense = new ShipmentNoLicense();
                JButton orderShipment = new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        showOrderShipmentDialog();
                    }
                });
                wrapper.add(shipmentNoLicense);
                GroupUtil.replaceComponent(shipmentNoLicense, "orderShipment", orderShipment);
                // If loading the price view fails, the error text is shown in its place so that
                // the ordering form still appears.
                try {
                    GroupUtil.replaceComponent(shipmentNoLicense, "priceGrid", BelmenoSendInvoiceOrderingDialog.getPriceView());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    GroupUtil.replaceComponent(shipmentNoLicense, "priceGrid", new JLabel("Kunne ikke laste prisliste grunnet: " + ex.toString()));
                }
            }
        }
        // Refreshes the panel's look after its children changed.
        wrapper.updateUI();
    }

    /**
     * Returns null without any network call when either value is null or empty. Server faults and
     * network errors also end in null, after the user has been told.
     */
    private GarrevexLicense getLicenseForUser(String email, String pass) {
        try {
            if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
                return null;
            }
            return LicenseHTTPClient.getLicenseFromServer(serverURL, email, pass);
        } catch (ExpectedFaultException ex) {
            // Error code 1 yields null without a message, leaving updateLicense to report an
            // invalid user; other fault codes are shown here first.
            if (ex.getErrorCode() == 1) {
                return null;
            }
            MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            // Each yes retries by recursion with the same credentials, adding one stack frame per
            // retry; no ends with null.
            if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under henting av lisens for bruker.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?")) {
                return getLicenseForUser(email, pass);
            }
            return null;
        }
    }

    public static void setBelmenoPasswordHash(String passwordHash) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoPass", passwordHash, "Belmeno");
    }

    /**
     * Updates the shared cache and the stored fallback together, so that isCanSendBelmeno can
     * still answer when the server cannot be reached.
     */
    public static void setCanSendBelmeno(boolean canSend) {
        BelmenoOptionsPage.canSendBelmeno = canSend;
        ConfigManager.getPropertyStore().putValue(false, false, "BelmenoSend", Boolean.toString(canSend), "Belmeno");
    }

    /**
     * Asks the server at most once until the load flag is reset. Any exception falls back to the
     * last stored value; for example, a stored "true" keeps sending allowed offline. The result is
     * then written back, so the store tracks the latest server answer.
     */
    public static boolean isCanSendBelmeno() {
        if (!canSendBelmenoLoaded) {
            canSendBelmenoLoaded = true;
            try {
                canSendBelmeno = PurchaseHTTPClient.isModuleBought(serverURL, getBelmenoUser(), getBelmenoPasswordHash(), belmenoSendModuleId);
            } catch (Exception ex) {
                canSendBelmeno = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "BelmenoSend", "Belmeno"));
            }
            setCanSendBelmeno(canSendBelmeno);
        }
        return canSendBelmeno;
    }

    /**
     * Passes the field values, with the password as its hash, and the current license to the
     * ordering dialog. updateLicense runs after showDialogInCenter returns or after any of the
     * caught errors, so a completed purchase can switch the page to the settings form.
     */
    private void showOrderShipmentDialog() {
        try {
            BelmenoSendInvoiceOrderingDialog orderingDialog = new BelmenoSendInvoiceOrderingDialog(user.getText(), password.getText(), belmenoUserLicense);
            orderingDialog.showDialogInCenter();
        } catch (InvalidIDException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Modulen er ikke mulig å kjøpe lengre", ex, false).showDialog();
        } catch (InvalidUserException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Bruker eller passordfeil, eller bruker er sperret for bestilling", ex, false).showDialog();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil", ex, false).showDialog();
        }
        updateLicense();
    }

    public static boolean isUseBelmenoAsDefault() {
        // Defaults to true when nothing is stored.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "default", "Belmeno", "true"));
    }

    public static void setUseBelmenoAsDefault(boolean useAsDefault) {
        ConfigManager.getPropertyStore().putValue(false, false, "default", Boolean.toString(useAsDefault), "Belmeno");
    }

    public static String getBelmenoUser() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "BelmenoUser", "Belmeno", null);
    }

    public static void setBelmenoUser(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoUser", user, "Belmeno");
    }

    public static String getBelmenoRCode() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "BelmenoRCode", "Belmeno", null);
    }

    public static StandardDialog createPriceGridDialog(Window parentWindow) {
        return null;
    }

    public static void setBelmenoRCode(String RCode) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoRCode", RCode, "Belmeno");
    }

    public static String getBelmenoPasswordHash() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "belmenoPass", "Belmeno", null);
    }

    /**
     * Takes a plain password and stores only its hash, whereas setBelmenoPasswordHash stores its
     * argument as given.
     */
    public static void setBelmenoPassword(String password) {
        String hashString = LicenseUtil.hashString(password);
        setBelmenoPasswordHash(hashString);
    }

    /**
     * Maps the stored API name back to the enum; for example, "b-post" gives B_POST. An unknown
     * value falls back to A_POST, which is also the default when nothing is stored.
     */
    public static PostType getBelmenoPostType() {
        String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(false, false, "belmenoPostType", "Belmeno", PostType.A_POST.getApiName());
        for (PostType t : PostType.values()) {
            if (t.getApiName().equals(valueNotNull)) {
                return t;
            }
        }
        return PostType.A_POST;
    }

    public static void setBelmenoPostType(PostType postType) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoPostType", postType.getApiName(), "Belmeno");
    }

    public static boolean isBelmenoPrintFrontAndBackOfSheet() {
        // Defaults to false when nothing is stored.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "belmenoDuplexPrint", "Belmeno", "false"));
    }

    public static void setBelmenoPrintFrontAndBackOfSheet(boolean duplexPrint) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoDuplexPrint", Boolean.toString(duplexPrint), "Belmeno");
    }

    public static boolean isBelmenoTest() {
        // Defaults to false when nothing is stored.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "belmenoTest", "Belmeno", "false"));
    }

    public static void setBelmenoTest(boolean test) {
        ConfigManager.getPropertyStore().putValue(false, false, "belmenoTest", Boolean.toString(test), "Belmeno");
    }

    public static void setInvoiceReportId(String id) {
        ConfigManager.getPropertyStore().putValue(false, false, "invoiceType", id, "Belmeno");
    }

    public static String getInvoiceReportId() {
        // Reads without a default, unlike most getters here; buildView uses the result only as a
        // selection probe.
        return ConfigManager.getPropertyStore().getValue(false, false, "invoiceType", "Belmeno");
    }

    public static void setRedLetterReportId(String id) {
        ConfigManager.getPropertyStore().putValue(false, false, "redLetterReport", id, "Belmeno");
    }

    public static String getRedLetterReportId() {
        return ConfigManager.getPropertyStore().getValue(false, false, "redLetterReport", "Belmeno");
    }

    /**
     * Lists invoice reports whose SQL contains the marker text, in query order, as a fresh mutable
     * list that is empty when none match. The cursor is closed in finally even if the query
     * throws.
     */
    public static List<OnlineReportPrint> getInvoiceReports() {
        List<OnlineReportPrint> p = new ArrayList();
        jData sql = new jData();
        try {
            sql.query("select rapporter.rapporterid, rapporter.NAVN FROM rapporter where type='Faktura' and rapporter.REPORTSQL like '%BelmenoOnlinePrintVerified%'");
            if (sql.gotoFirst()) {
                do {
                    p.add(new OnlineReportPrint(sql.getPropertyString("rapporter.rapporterid"), sql.getPropertyString("rapporter.NAVN")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return p;
    }

    /**
     * Works like getInvoiceReports, for the red-letter XML report type. The returned list is
     * mutable, which buildView relies on to insert its placeholder at the front.
     */
    public static List<OnlineReportPrint> getRedLetterReports() {
        List<OnlineReportPrint> p = new ArrayList();
        jData sql = new jData();
        try {
            sql.query("select rapporter.rapporterid, rapporter.NAVN FROM rapporter where type='Purrrebrev xml' and rapporter.REPORTSQL like '%BelmenoOnlinePrintVerified%'");
            if (sql.gotoFirst()) {
                do {
                    p.add(new OnlineReportPrint(sql.getPropertyString("rapporter.rapporterid"), sql.getPropertyString("rapporter.NAVN")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return p;
    }

    /**
     * Each constant pairs the label shown in the combo box, through toString, with the API name
     * stored in the config and matched by getBelmenoPostType.
     */
    public static enum PostType {
        A_POST("A-Post", "a-post"), B_POST("B-Post", "b-post");
        private final String visualName;
        private final String apiName;

        private PostType(String visualName, String apiName) {
            this.visualName = visualName;
            this.apiName = apiName;
        }

        public String getVisualName() {
            return visualName;
        }

        public String getApiName() {
            return apiName;
        }

        @Override
        public String toString() {
            return visualName;
        }
    }

    /**
     * Report entry for the combo boxes. Its identity is its id alone, so a probe built with only
     * an id equals the listed entry that has the same id and a name.
     */
    public static class OnlineReportPrint {

        private String reportId;
        private String reportName;

        public OnlineReportPrint(String reportId, String reportName) {
            this.reportId = reportId;
            this.reportName = reportName;
        }

        /**
         * Leaves the name null; buildView uses it only as a selection probe.
         */
        public OnlineReportPrint(String reportId) {
            this.reportId = reportId;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        /**
         * Hashes only reportId to stay consistent with equals; for example, a null id gives 47 * 7
         * + 0 = 329.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 47 * hash + Objects.hashCode(this.reportId);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Exact class comparison, so a subclass instance never equals a base instance, even
            // with the same id.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final OnlineReportPrint other = (OnlineReportPrint) obj;
            if (!Objects.equals(this.reportId, other.reportId)) {
                return false;
            }
            return true;
        }
    }
}
