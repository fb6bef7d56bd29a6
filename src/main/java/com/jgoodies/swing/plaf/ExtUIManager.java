package com.jgoodies.swing.plaf;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.FontPolicies;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.ExperienceBlue;
import com.jgoodies.swing.util.MySwingUtilities;
import com.garrevex.core.Workbench;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

/**
 * Provides settings for JGoodies Looks for feel and theme.
 * LookAndFeel and theme are saved to user prefs.
 * 
 */
public final class ExtUIManager {
    private static final Logger LOGGER = Logger.getLogger("ExtUIManager");

    private static ValueModel lookConfigurationsModel;
    private static LookChoiceStrategy lookChoiceStrategy = LookChoiceStrategies.DEFAULT;

    private ExtUIManager() {
    }

    // Public Accessors *******************************************************
    public static LookChoiceStrategy getLookChoiceStrategy() {
        return lookChoiceStrategy;
    }

    public static void setLookChoiceStrategy(LookChoiceStrategy strategy) {
        lookChoiceStrategy = strategy;
    }

    // Setup **************************************************************
    /** Setup UI manager to use Plastic XP LookAndFeel.
     * Look configurations are restored from user prefs.
     */
    public static void setup() {
        // Registering the Plastic classes makes them appear among the installed look and feels.
        UIManager.installLookAndFeel("JGoodies Plastic",
                "com.jgoodies.looks.plastic.PlasticLookAndFeel");
        UIManager.installLookAndFeel("JGoodies Plastic XP",
                "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        UIManager.put("Application.useSystemFontSettings",
                Boolean.TRUE);
        lookConfigurationsModel = new ValueHolder();
        // If restoring fails, the holder keeps a null value. storeLookConfigurations would then
        // fail on that null.
        try {
            LookConfigurations lafConfigs = restoreLookConfigurations();
            // The value is set before the listener is attached, so restoring does not trigger an
            // update or a store.
            lookConfigurationsModel.setValue(lafConfigs);
        }
        catch (Exception ex) {
            // ignore; the model stays empty
        }
        // The applied look is always Plastic XP with ExperienceBlue, whatever configuration was
        // restored.
        setLookAndTheme();
        lookConfigurationsModel().addValueChangeListener(
                new LookConfigurationChangeHandler());
    }

    /** Model for user-changable LAF configurations. */
    static ValueModel lookConfigurationsModel() { //NOPMD
        // Lazily created when setup has not run. No change listener is attached on this path.
        if (lookConfigurationsModel == null) {
            LookConfigurations lafConfigs = restoreLookConfigurations();
            lookConfigurationsModel = new ValueHolder();
            lookConfigurationsModel.setValue(lafConfigs);
        }
        return lookConfigurationsModel;
    }

    // Initialize Look and Theme **********************************************
    /**Initialize Plastic XP L&F and ExperienceBlue theme.
     * Doesn't use configuration from user prefs.
     */
    private static LookConfiguration setLookAndTheme() {
        PlasticXPLookAndFeel feel = new PlasticXPLookAndFeel();
        Object theme = new ExperienceBlue();

        try {
            // Only an exact os.name of "Linux" gets the 11-point fonts. They are put into
            // UIManager before the look is applied.
            if (System.getProperty("os.name").equals("Linux")) {
                initCustomFontSize(11);
            }
		    LookUtils.setLookAndTheme(feel, theme);
            return new LookConfiguration(feel, theme);
        }
        catch (UnsupportedLookAndFeelException e) {
            LOGGER.warning("Can't set unsupported look and feel:"
                    + feel.getName());
            // Returns null when the look is unsupported. Callers in this class ignore the result.
            return null;
        }
    }

    /**
     * This method tries to have the same
     * panel header color for platform Application Frame as for JInternalFrames.
     */
    protected static Color getHeaderBackground() {
        // First tries to use the color of the JGoodies Simple Internal Frames

        Color c = UIManager
                .getColor("SimpleInternalFrame.activeTitleBackground");

        // If that isn't available and Windows XP L&F is enabled,
        // tries the gradient color
        if (c != null) {
            return c;
        }
        else if (LookUtils.IS_LAF_WINDOWS_XP_ENABLED) {
            c = UIManager
                    .getColor("InternalFrame.activeTitleGradient");
        }
        return (c != null) ? c : UIManager
                .getColor("InternalFrame.activeTitleBackground");
        
    }
    
    protected static Color getTextForeground(boolean selected) {
        Color c = UIManager
                .getColor(selected
                        ?
                        "SimpleInternalFrame.activeTitleForeground"
                        :
                        "SimpleInternalFrame.inactiveTitleForeground");

        if (c != null) {
            return c;
        }
        // A selected title falls back to the internal frame's active foreground. An unselected one
        // falls back to the label foreground.
        return (selected) ? UIManager.getColor("InternalFrame.activeTitleForeground") : UIManager
                .getColor("Label.foreground");

    }    

    // Storing and Restoring Look Configurations ******************************
    private static void storeLookConfigurations(Preferences prefs) {
        ((LookConfigurations) lookConfigurationsModel().getValue())
                .storeIn(prefs);
    }

    private static LookConfigurations restoreLookConfigurations() {
    	return LookConfigurations.restoreFrom(Workbench.userPreferences());
    }

    // Handling Configuration Changes *****************************************
    private static class LookConfigurationChangeHandler implements
            PropertyChangeListener {

        /** Reapplies the look configuration whenever it changes.
         *
         * @param e the property change event
         */
        public void propertyChange(PropertyChangeEvent e) {
            updateLookConfiguration();
        }

    }

    /**
     * Order matters: apply the look, refresh existing components, then persist the configuration.
     */
    private static void updateLookConfiguration() {
        setLookAndTheme();
        MySwingUtilities.updateAllUIs();
        storeLookConfigurations(Workbench.userPreferences());
    }

    // Helper **************************************************************** //NOPMD
    /**
     * Returns an instance of the named look and feel class.
     *
     * @param className   the name of the L&F class to instantiate

     * @return the instantiated look and feel
     */
    public static LookAndFeel createLookAndFeelInstance(String className) {
        // Configure Options/Fonts for Looks 1.x look and feels.
        Options.setUseNarrowButtons(false);
        Options.setPopupDropShadowEnabled(true);
        Options.setUseSystemFonts(true);
        // What WindowsLookAndFeel.setFontPolicy does; that class extends the JDK's Windows look,
        // which only Windows JDKs have, so it is not named here.
        UIManager.put(Options.WINDOWS_FONT_POLICY_KEY, FontPolicies.getLooks1xWindowsPolicy());
        PlasticLookAndFeel.setFontPolicy(FontPolicies.getLooks1xPlasticPolicy());

        // Options may map a look and feel class to a replacement name. The replacement is the
        // class actually instantiated.
        String replacementClassName = Options
                .getReplacementClassNameFor(className);
        try {
            Class<?> clazz = Class.forName(replacementClassName);
            return (LookAndFeel) clazz.newInstance();
        }
        catch (Throwable t) {
            String message = "Class name=" + className + "\n"
                    + "Replacement class name=" + replacementClassName;
            LOGGER.log(Level.WARNING, message, t);
            return null;
        }

    }
    /**
     * Customize font sizes
     * @param uiFontSize custom font size 
     */
	public static void initCustomFontSize(int uiFontSize) {

	// FontUIResource marks these fonts as UI resources, so a later look and feel change may
	// replace them.
	Font nbDialogPlain = new FontUIResource("Dialog", Font.PLAIN, uiFontSize);
	Font nbDialogBold = new FontUIResource("Dialog", Font.BOLD, uiFontSize);
	Font nbSerifPlain = new FontUIResource("Serif", Font.PLAIN, uiFontSize);
	Font nbSansSerifPlain = new FontUIResource("SansSerif", Font.PLAIN, uiFontSize);
	Font nbMonospacedPlain = new FontUIResource("Monospaced", Font.PLAIN, uiFontSize);
	
	UIManager.put("controlFont", nbDialogPlain);
	UIManager.put("Button.font", nbDialogPlain);
	UIManager.put("ToggleButton.font", nbDialogPlain);
	UIManager.put("RadioButton.font", nbDialogPlain);
	UIManager.put("CheckBox.font", nbDialogPlain);
	UIManager.put("ColorChooser.font", nbDialogPlain);
	UIManager.put("ComboBox.font", nbDialogPlain);
	UIManager.put("Label.font", nbDialogPlain);
	UIManager.put("List.font", nbDialogPlain);
	UIManager.put("MenuBar.font", nbDialogPlain);
	UIManager.put("MenuItem.font", nbDialogPlain);
	UIManager.put("MenuItem.acceleratorFont", nbDialogPlain);
	UIManager.put("RadioButtonMenuItem.font", nbDialogPlain);
	UIManager.put("CheckBoxMenuItem.font", nbDialogPlain);
	UIManager.put("Menu.font", nbDialogPlain);
	UIManager.put("PopupMenu.font", nbDialogPlain);
	UIManager.put("OptionPane.font", nbDialogPlain);
	UIManager.put("OptionPane.messageFont", nbDialogPlain);
	UIManager.put("Panel.font", nbDialogPlain);
	UIManager.put("ProgressBar.font", nbDialogPlain);
	UIManager.put("ScrollPane.font", nbDialogPlain);
	UIManager.put("Viewport.font", nbDialogPlain);
	UIManager.put("TabbedPane.font", nbDialogPlain);
	UIManager.put("Table.font", nbDialogPlain);
	UIManager.put("TableHeader.font", nbDialogPlain);
	// Text fields use SansSerif and password fields use Monospaced. Most other components use
	// Dialog.
	UIManager.put("TextField.font", nbSansSerifPlain);
	UIManager.put("PasswordField.font", nbMonospacedPlain);
	UIManager.put("TextArea.font", nbDialogPlain);
	UIManager.put("TextPane.font", nbDialogPlain);
	UIManager.put("EditorPane.font", nbSerifPlain);
	UIManager.put("TitledBorder.font", nbDialogPlain);
	UIManager.put("ToolBar.font", nbDialogPlain);
	UIManager.put("ToolTip.font", nbSansSerifPlain);
	UIManager.put("Tree.font", nbDialogPlain);
	UIManager.put("InternalFrame.titleFont", nbDialogBold);
	UIManager.put("windowTitleFont", nbDialogBold);
	}

	
}
