/*
 * Builds the "general" user options page and writes its values back. getViewComponents reads
 * current values into checkboxes and a zoom combo box: from the property store, the global machine
 * config, TipUtil, HintService and an embedded MyAreaOptionController. save writes them back only
 * while the settings field is non-null, which happens only after getViewComponents ran and before
 * destroyViewComponents or an earlier save cleared it. Toggling quick change makes save ask for a
 * relog. The static getters and setters serve other code and share two static caches, one for the
 * preview flag and one for the viewer zoom type.
 */
package com.garrevex.options.pages.controller.general.user;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.myarea.options.MyAreaOptionController;
import com.garrevex.olfi.services.hintservice.HintService;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.controller.general.GeneralSettings;
import com.garrevex.tips.TipUtil;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UserGeneralSettingsController implements GarrevexOptionsPage
{
   /**
    * When non-null, the idle database check checkbox is not built, and isUseIdleDBConnectionCheck
    * returns this value instead of the stored one.
    */
   public static Boolean dbTypeOverridenFromProperties = null;
   
   private JCheckBox showTipOfTheDay;
   private JCheckBox useStaticTabForAttachments;
   private JCheckBox useDialogForReports;
   private JCheckBox showPreviewWindow;
   private JCheckBox showInteractiveHelp;
   private JComboBox adjustViewerTo = new JComboBox(AdjustViewerType.values());
   private JCheckBox showQuickChange;
   private ValueHolder showInteractiveHelpSinceModel;
   private RememberingCheckBox alertAboutShipmentJobs;
   private RememberingCheckBox alertAboutShipmentJobsOnLogOut;
   private RememberingCheckBox useExperimentalFunctions;
   private GeneralSettings settings;
   private MyAreaOptionController myAreaSettings;
   /**
    * Cache for the preview setting, valid only while usePreviewLoaded is true.
    */
   private static boolean usePreview;
   private static boolean usePreviewLoaded;
   /**
    * Despite its name, this flag marks autoAdjustHeightCachedValue as holding any cached
    * AdjustViewerType, not just HEIGHT.
    */
   private static boolean autoAdjustHeightCached = false;
   private JCheckBox useIdleDbConnectionCheck;

   private static AdjustViewerType autoAdjustHeightCachedValue = AdjustViewerType.WIDTH;

   /**
    * Clears both static cache flags, so the next cached reads go back to the property store.
    */
   public UserGeneralSettingsController()
   {
      usePreviewLoaded = false;
      autoAdjustHeightCached = false;
   }

   @Override
   public String getName()
   {
      return "Generelle innstillinger";
   }

   @Override
   public Icon getSmallIcon()
   {
      return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
   }

   @Override
   public String getTooltip()
   {
      return "Generelle innstillinger";
   }

   @Override
   public Pair<String, JComponent>[] getViewComponents()
   {
      // The config object is written back unchanged in save; its being non-null is also what tells
      // save that the view exists.
      settings = ConfigUtil.getGlobalMachineConfig("generalSettings", GeneralSettings.class);
      showTipOfTheDay = new JCheckBox("Vis tips ved oppstart", TipUtil.showTipOfTheDayOnStart());
      useStaticTabForAttachments = new JCheckBox("Bruk samme fane for vedlegg", isUseStaticAttachmentTab());
      useDialogForReports = new JCheckBox("Vis rapporter i eget vindu", UserGeneralSettingsController.isUseDialogForReport());
      showPreviewWindow = new JCheckBox("Vis forhåndsvisningsvindu", UserGeneralSettingsController.isUsePreviewWindow());
      showQuickChange = new JCheckBox("Vis hurtigbytte av klient", isShowQuickChange());

      // The key strings match the ones the static isAlertAboutShipmentJobs getters read, so both
      // sides see the same value.
      alertAboutShipmentJobs = new RememberingCheckBox("alertAboutShipmentJobs", false, false, false, true, "Gi varsel om ikke utførte forsendelser ved innlogging");
      alertAboutShipmentJobsOnLogOut = new RememberingCheckBox("alertAboutShipmentJobsOnLogOut", false, false, false, true, "Gi varsel om ikke utførte forsendelser ved utlogging");
      
      // The default is developer mode, the same default isUseExperimentalFunctions uses.
      useExperimentalFunctions = new RememberingCheckBox("useExperimentalFunctions", Workbench.isDeveloperMode(), false, false, true, "Bruk eksperimentelle funksjoner");

      myAreaSettings = new MyAreaOptionController();
      adjustViewerTo.setSelectedItem(getAdjustViewerType());

      ZPanel interactiveHints = new ZPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      showInteractiveHelp = new JCheckBox("Vis hint siden ", HintService.isShowHints());
      showInteractiveHelp.setOpaque(false);
      interactiveHints.add(showInteractiveHelp);
      showInteractiveHelpSinceModel = new ValueHolder(HintService.getShowHintsSinceDate());
      JComponent createDateComboBox = CustomComponentFactory.createDateComboBox(showInteractiveHelpSinceModel, null);
      interactiveHints.add(createDateComboBox);
      UiUtils.enterNextFocus(showInteractiveHelp);

      // The date combo box is enabled only while the hint checkbox is selected.
      UiUtils.addEnableOnSelect(showInteractiveHelp, new JComponent[] { createDateComboBox });

      JPanel border = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
      border.add(interactiveHints);
      border.add(showTipOfTheDay);
      // Embeds only the first view component of the my-area page; that page's own save is called
      // from save.
      border.add((Component) myAreaSettings.getViewComponents()[0].getSecond());
      border.add(useStaticTabForAttachments);
      border.add(useDialogForReports);

      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      panel.add(new JLabel("Standard visningszoom "));
      panel.add(adjustViewerTo);
      border.add(panel);
      border.add(showQuickChange);
      
      border.add(alertAboutShipmentJobs);
      border.add(alertAboutShipmentJobsOnLogOut);
      
      // The checkbox exists only when no override is set, and save checks for null before reading
      // it.
      if (dbTypeOverridenFromProperties == null)
      {
         useIdleDbConnectionCheck = new JCheckBox("Bruk databasekommunikasjon for trege nettverk", isUseIdleDBConnectionCheck());
         border.add(useIdleDbConnectionCheck);
      }
      
      border.add(useExperimentalFunctions);

      return new Pair[] { new Pair("Generelt", border) };
   }

   @Override
   public void destroyViewComponents()
   {
      // Clearing settings makes any later save skip every write, and only the quick change
      // comparison still runs.
      settings = null;
      useStaticTabForAttachments = null;
      showPreviewWindow = null;
      showInteractiveHelp = null;
      showInteractiveHelpSinceModel = null;
      alertAboutShipmentJobs = null;
      useIdleDbConnectionCheck = null;
   }

   @Override
   public GarrevexOptionsCategory getCategory()
   {
      return GarrevexOptionsCategory.GENERAL;
   }

   @Override
   public SaveResult save() throws SaveException
   {
      // Read before any write, so a change made by this save can be detected below.
      boolean wasShowQuickChange = isShowQuickChange();
      SaveResult result = SaveResult.OK;

      if (settings != null)
      {
         TipUtil.setShowTipOfTheDayOnStart(showTipOfTheDay.isSelected());
         ConfigUtil.putGlobalMachineConfig(settings, "generalSettings");
         settings = null;

         setUseStaticAttachmentTab(useStaticTabForAttachments.isSelected());
         setUsePreviewWindow(showPreviewWindow.isSelected());
         setUseDialogForReport(useDialogForReports.isSelected());

         HintService.setShowHint(showInteractiveHelp.isSelected());
         HintService.setShowHintSinceDate((Date) showInteractiveHelpSinceModel.getValue());

         setAdjustViewerType((AdjustViewerType) adjustViewerTo.getSelectedItem());
         setShowQuickChange(showQuickChange.isSelected());

         // The my-area result replaces OK and may carry RESTART, which the check below keeps.
         result = myAreaSettings.save();
         
         if (useIdleDbConnectionCheck != null)
            setUseIdleDbConnectionCheck(useIdleDbConnectionCheck.isSelected());
      }

      // RESTART wins over RELOG. For example, quick change going from false to true with an OK
      // result gives RELOG, while RESTART stays RESTART.
      if (wasShowQuickChange != isShowQuickChange() && result != SaveResult.RESTART)
         result = SaveResult.RELOG;

      return result;
   }

   public static boolean isUseStaticAttachmentTab()
   {
      // When nothing is stored, the default is true only with more than one screen. Two monitors
      // give "true", and one monitor or a failed screen query gives "false".
      return Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("staticAttachmentTab", "Attachments", Boolean.toString(getDefaultValuePreviewValue())));
   }

   public static void setUseStaticAttachmentTab(boolean useStaticAttachmentTab)
   {
      ConfigManager.getPropertyStore().putGlobalValue("staticAttachmentTab", Boolean.toString(useStaticAttachmentTab), "Attachments");
   }

   /**
    * Cached lookup of the preview window setting, loaded on first use.
    */
   public static boolean isUsePreviewWindowCachedValue()
   {
      // The first call loads the value, which also fills the cache as a side effect of
      // isUsePreviewWindow.
      if (!usePreviewLoaded)
         isUsePreviewWindow();

      return usePreview;
   }

   public static boolean isUsePreviewWindow()
   {
      // Always reads the store and refreshes the static cache, so callers that need a fresh value
      // use this instead of the cached variant.
      String value = ConfigManager.getPropertyStore().getGlobalValue("preview", "GeneralUserOptions", "false");
      boolean parseBoolean = Boolean.parseBoolean(value);
      UserGeneralSettingsController.usePreview = parseBoolean;
      UserGeneralSettingsController.usePreviewLoaded = true;
      return parseBoolean;
   }

   public static void setUsePreviewWindow(boolean usePrivew)
   {
      ConfigManager.getPropertyStore().putGlobalValue("preview", Boolean.toString(usePrivew), "GeneralUserOptions");
      // Keeps the cache in step with what was just stored.
      UserGeneralSettingsController.usePreview = usePrivew;
      UserGeneralSettingsController.usePreviewLoaded = true;
   }

   private static boolean getDefaultValuePreviewValue()
   {
      try
      {
         // In a headless environment getScreenDevices throws HeadlessException, which the catch
         // turns into false.
         GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
         GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
         return screenDevices.length > 1;
      }
      catch (Exception e)
      {
         // Assume a single screen when the screen devices can't be read
         return false;
      }
   }

   public static boolean isUseDialogForReport()
   {
      String value = ConfigManager.getPropertyStore().getGlobalValue("useReportDialog", "GeneralUserOptions", "false");
      return Boolean.parseBoolean(value);
   }

   public static void setUseDialogForReport(boolean dialog)
   {
      ConfigManager.getPropertyStore().putGlobalValue("useReportDialog", Boolean.toString(dialog), "GeneralUserOptions");
   }

   public static enum AdjustViewerType
   {
      /**
       * The titles are what the zoom combo box shows, through toString.
       */
      WIDTH("Bredde"), HEIGHT("Høyde"), NONE("Ingen");

      private final String title;

      private AdjustViewerType(String title)
      {
         this.title = title;
      }

      @Override
      public String toString()
      {
         return title;
      }
   }

   public static AdjustViewerType getAdjustViewerType()
   {
      // Once cached, the store is not read again until the constructor resets the flag;
      // setAdjustViewerType updates the cached value directly.
      if (autoAdjustHeightCached)
         return autoAdjustHeightCachedValue;

      // WIDTH is returned when nothing is stored.
      AdjustViewerType viewerType = ConfigManager.getPropertyStore().getEnum(true, true, "viewerZoom", "GeneralUserOptions", AdjustViewerType.WIDTH);
      autoAdjustHeightCachedValue = viewerType;
      autoAdjustHeightCached = true;
      return viewerType;
   }

   public static void setAdjustViewerType(AdjustViewerType type)
   {
      // Updates the cache together with the store, so getAdjustViewerType returns the new type at
      // once.
      ConfigManager.getPropertyStore().putEnum(true, true, "viewerZoom", type, "GeneralUserOptions");
      autoAdjustHeightCachedValue = type;
      autoAdjustHeightCached = true;
   }

   @Override
   public OptionsPageType getOptionsPageType()
   {
      return OptionsPageType.USER_OPTIONS_PAGE;
   }

   public static boolean isShowQuickChange()
   {
      String value = ConfigManager.getPropertyStore().getGlobalValue("ShowQuickChange", "GeneralUserOptions", "false");
      return Boolean.parseBoolean(value);
   }

   public static void setShowQuickChange(boolean quickChange)
   {
      ConfigManager.getPropertyStore().putGlobalValue("ShowQuickChange", Boolean.toString(quickChange), "GeneralUserOptions");
   }

   public static boolean isAlertAboutShipmentJobs()
   {
      // Reads the key the login alert checkbox uses, defaulting to false.
      return RememberingCheckBox.getValue(false, false, true, "alertAboutShipmentJobs", false);
   }
   
   public static boolean isAlertAboutShipmentJobsOnLogout()
   {
      return RememberingCheckBox.getValue(false, false, true, "alertAboutShipmentJobsOnLogOut", false);
   }
   
   public static boolean isUseExperimentalFunctions()
   {
      // The default follows developer mode, matching the checkbox built in getViewComponents.
      return RememberingCheckBox.getValue(false, false, true, "useExperimentalFunctions", Workbench.isDeveloperMode());
   }
   
   public static boolean isUseIdleDBConnectionCheck()
   {
      // The override takes precedence over the stored value; the stored value is read only when no
      // override is set.
      if (dbTypeOverridenFromProperties == null)
         return ConfigManager.getPropertyStore().getGlobalBoolean("useIdleDbConnectionCheck", "generalSettings", false);
      
      return dbTypeOverridenFromProperties;
   }
   
   public static void setUseIdleDbConnectionCheck(boolean use)
   {
      ConfigManager.getPropertyStore().putGlobalBoolean("useIdleDbConnectionCheck", use, "generalSettings");
   }
}
