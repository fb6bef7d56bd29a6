/*
 * Provides a user options page for a signing pad. It builds the page's controls from stored
 * settings. On save it writes the port, driver folder and on/off flag back to the configuration
 * store and pushes port and folder to SignerInit. getViewComponents must run before save, since it
 * creates the checkbox and fields that save reads; if it has not run, save stores nothing. A
 * derived flag records whether the pad was enabled and its folder passed the 32/64 subfolder
 * check, and other code reads it through the static accessors.
 */
package com.garrevex.olfi.modules.report.signtablet;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.sign.SignerInit;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class SignTabletOptions implements GarrevexOptionsPage {

    public static final String NAME = "Signeringspad";
    public static final String PORT = "Signeringspad_port";

    /**
     * Null until getViewComponents builds the page; save treats null as a sign that no page was
     * shown and writes nothing.
     */
    private JCheckBox useSigningPad;
    private JTextField path;
    private JTextField port;

    public SignTabletOptions() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Bildet ved siden av menyen
     */
    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/pda2.png");
    }

    /**
     * Hvor skal dette ligge referert til optionsgui
     */
    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    /**
     * Tooltip
     */
    @Override
    public String getTooltip() {
        return "Innstillinger og oppsett for 3djeparts signeringspad";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        // The view's placeholder components are swapped below, by name, for the live controls made
        // here, so the names given to replaceComponent must match the ones in the view.
        SignTabletOptionsView signTabletOptionsView = new SignTabletOptionsView();

        // The checkbox starts from the stored flag; a missing value parses as false, so with
        // nothing stored it shows unticked.
        useSigningPad = new JCheckBox("Bruk signeringspad", isUseSigningPad());

        String dllPath = getDLLPath();

        // Seeds the file chooser's remembered folder with the saved path, so browsing starts there.
        if (dllPath != null) FileChooserAction.setPathForId("SignTabletDLLPath", dllPath);

        // The path field starts with the saved DLL path, so saving without browsing or typing keeps
        // the saved one.
        path = new JTextField(dllPath);

        port = new JTextField(getPort());

        // new File("test").getParent() is null, because a bare relative name has no parent; the
        // chooser opens as an open dialog limited to folders.
        FileChooserAction fileChooserAction = new FileChooserAction("SignTabletDLLPath", new File("test").getParent(), path);
        fileChooserAction.setSaveDialog(false);
        fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        JButton browse = new JButton(fileChooserAction);

        // Checks the folder as typed, without saving it; the message of the exception from
        // testFolder, such as the missing 64-bit folder text, is shown in the error box.
        JButton test = new JButton(new AbstractAction("Test mappe", GarrevexIcons.getIcon("images/16/help.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {

                    testFolder(path.getText());

                    MessageBox.createMessageBox(UiUtils.findWindow(path), "Test mappe", "Mappen er ok").showDialog();

                } catch (Exception ex) {

                    MessageBox.createErrorMessageBox(UiUtils.findWindow(path), "Test mappe", "Mappen er IKKE ok:\n\n" + ex.getMessage(), ex, false).showDialog();
                }
            }
        });

        GroupUtil.replaceComponent(signTabletOptionsView, "useSigningPad", useSigningPad);
        GroupUtil.replaceComponent(signTabletOptionsView, "path", path);
        GroupUtil.replaceComponent(signTabletOptionsView, "port", port);
        GroupUtil.replaceComponent(signTabletOptionsView, "browse", browse);
        GroupUtil.replaceComponent(signTabletOptionsView, "test", test);

        UiUtils.addEnableOnSelect(useSigningPad, path, port, browse, test);

        // Returns a single tab, titled "DLL lokasjon", holding the whole view.
        return new Pair[]{new Pair("DLL lokasjon", signTabletOptionsView)};
    }

    /**
     * Accepts the folder only when it holds both a "32" and a "64" subdirectory; the 32 case is
     * checked first, and a plain file with either name fails too. The test button and save both
     * call it.
     */
    public static void testFolder(String folder) throws Exception {

        File f = new File(folder);
        File f32 = new File(f, "32");

        if (!f32.exists() || !f32.isDirectory()) throw new Exception("Mappe for 32bit drivere mangler");

        File f64 = new File(f, "64");

        if (!f64.exists() || !f64.isDirectory()) throw new Exception("Mappe for 64bit drivere mangler");
    }

    @Override
    public void destroyViewComponents() {
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException {

        // Port and path are stored before the flags, and each setter re-runs
        // initalizeThirdpartyLibrary from the store, so after setPort the library still has the
        // old path and only after setDLLPath does it hold both new values.
        if (useSigningPad != null) {

            setPort(port.getText());
            setDLLPath(path.getText());
            setUseSigningPad(useSigningPad.isSelected());

            // canUseSigningPad ends true only when the pad is enabled and the folder check passes;
            // a failing folder is logged, not shown, and the save still completes.
            if (useSigningPad.isSelected()) {

                try {

                    testFolder(path.getText());

                    setCanUseSigningPad(true);

                } catch (Exception ex) {

                    Logger.getLogger(SignTabletOptions.class.getName()).log(Level.SEVERE, null, ex);

                    setCanUseSigningPad(false);
                }

            } else {

                setCanUseSigningPad(false);
            }

            // RESTART is returned on every save of a shown page, even when no value changed.
            return SaveResult.RESTART;

        } else {

            // No page was shown, so nothing is written and OK is returned.
            useSigningPad = null;

            return SaveResult.OK;
        }
    }

    /**
     * Flags are stored as the text "true" or "false"; Boolean.parseBoolean reads a missing value,
     * or any other text, as false.
     */
    private static boolean isUseSigningPad() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, true, "useSigningPad", "signingPad"));
    }

    private static void setUseSigningPad(boolean useSigningPad) {
        ConfigManager.getPropertyStore().putValue(false, true, "useSigningPad", Boolean.toString(useSigningPad), "signingPad");
    }

    //Eksterne moduler kan kjøre denne
    public static boolean isCanUseSigningPad() {
        // Holds the outcome of the last save: true only if the pad was enabled and its folder
        // passed testFolder at that moment.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, true, "canUseSigningPad", "signingPad"));
    }

    public static void setCanUseSigningPad(boolean useSigningPad) {
        ConfigManager.getPropertyStore().putValue(false, true, "canUseSigningPad", Boolean.toString(useSigningPad), "signingPad");
    }

    /**
     * Stores the folder globally and then re-initializes the library, so SignerInit gets the new
     * path at once.
     */
    public static void setDLLPath(String path) {

        ConfigManager.getPropertyStore().putGlobalValue("DLLPath", path, "signingPad");

        initalizeThirdpartyLibrary();
    }

    public static String getDLLPath() {
        return ConfigManager.getPropertyStore().getGlobalValue("DLLPath", "signingPad");
    }

    public static String getPort() {
        return ConfigManager.getPropertyStore().getGlobalValue(PORT, "signingPad", "HID1");
    }

    public static void setPort(String port) {

        ConfigManager.getPropertyStore().putGlobalValue(PORT, port, "signingPad");

        initalizeThirdpartyLibrary();
    }

    /**
     * Reads both values back from the store instead of taking arguments, so it always sends the
     * pair last stored, not just the value one setter changed.
     */
    public static void initalizeThirdpartyLibrary() {

        SignerInit.setPort(getPort());

        SignerInit.setLib_path(getDLLPath());
    }
}
