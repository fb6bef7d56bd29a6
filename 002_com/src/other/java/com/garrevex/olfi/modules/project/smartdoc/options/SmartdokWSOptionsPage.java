/*
 * Defines the "Smartdok" client options page under the hours category, backed by remembering
 * components that store each setting under a fixed key. getViewComponents builds a fresh layout,
 * puts this page's fields into it and turns autosave off, so edits stay pending until save writes
 * them. The static getters read the same keys straight from storage and never touch the page's
 * fields, so the rest of the module can read settings whether or not the page was ever opened.
 * Keys, defaults and flag arguments in a field and its getter must stay in step, or the getter
 * will read a different stored value.
 */
package com.garrevex.olfi.modules.project.smartdoc.options;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.util.Pair;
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

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class SmartdokWSOptionsPage implements GarrevexOptionsPage {
	public static final String NAME = "Smartdok";
	public static final OptionsPageType CLIENT_OPTIONS_PAGE = OptionsPageType.CLIENT_OPTIONS_PAGE;
	public static final GarrevexOptionsCategory HOURS = GarrevexOptionsCategory.HOURS;

	/**
	 * Storage keys shared by the components and the static getters. Renaming one leaves values
	 * already saved under the old key unread.
	 */
	private static final String SMARTDOK_WS_USER = "smartdok_ws_user";
	private static final String SMARTDOK_LOG = "smartdok_log";
	private static final String SMARTDOK_SUB_PROJ = "smartdok_subProj";
	private static final String SMARTDOK_WS_PASSWORD = "smartdok_ws_password";
	private static final String SMARTDOK_ABSENCE_IDS = "smartdok_absence_ids";
	private static final String SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS ="equipmentGroupHangers";
	private static final String SMARTDOK_THROTTLER = "smartdokThrottler";
	private static final String SMARTDOK_TOKEN = "smartdokToken";
	private static final String SMARTDOK_PROJECT_USE_SYNKES = "smartdokProjectUseSynkes";

	/**
	 * getUser passes this same key, the same empty default and the same three false flags, which
	 * is how it reads what this field saves.
	 */
	private final RememberingTextField wsUser = new RememberingTextField(SMARTDOK_WS_USER, "", false, false, false);
	private final RememberingPasswordComponent wsPassword = new RememberingPasswordComponent(SMARTDOK_WS_PASSWORD, "", false, false, false);
	private final RememberingCheckBox log = new RememberingCheckBox(SMARTDOK_LOG, false, true, true, false, "Log meldinger");
	private final RememberingCheckBox useSubProject = new RememberingCheckBox(SMARTDOK_SUB_PROJ, false, false, false, false, "Bruk underprosjektlogikk");
	/**
	 * getViewComponents hides this box, but isSmartdokThrottler still reads its stored key.
	 */
	private final RememberingCheckBox smartdokThrottler = new RememberingCheckBox(SMARTDOK_THROTTLER, false, false, false, false, "Bruk max 500 request pr. 60 sek.");
	/**
	 * The key is an inline literal here and in isNewSmartdokAPI, so both must be changed together.
	 */
	private final RememberingCheckBox newSmartdokAPI = new RememberingCheckBox("newSmartdokAPI", false, false, false, false, "Bruk nytt SmartDok API");
	private final RememberingCheckBox useProjectSynkes = new RememberingCheckBox(SMARTDOK_PROJECT_USE_SYNKES, false, false, false, false, "Aktiver valg om prosjekt skal synkes(Ellers alle)");
	private final RememberingTextField token = new RememberingTextField(SMARTDOK_TOKEN, "", false, false, false);
	/**
	 * The anonymous subclass limits the chooser to folders. The key and the home-folder default
	 * match what getLogPath reads. Using SMARTDOK_LOG_FOLDER before its declaration compiles
	 * because it is a static compile-time constant.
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
	 * Stores a chosen varerObject id under "smartdokKmId", which getKmMerchandiseId reads back
	 * with a null default.
	 */
	private final RememberingEntityIdComponent merchandiseId = new RememberingEntityIdComponent(new RememberingConfig("smartdokKmId", false, false, false), varerObject.class, false);
	/**
	 * Replaced on each getViewComponents call and later used by save, so save works on whatever
	 * layout was built last.
	 */
	private SmartdokWSOptionsLayout smartdokWSOptionsLayout;
	private final RememberingTextField absenceIds = new RememberingTextField(SMARTDOK_ABSENCE_IDS, "", false, false, false);
	private final RememberingTextField equipmentGroupHangers = new RememberingTextField(SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS, "", false, false, false);
	/**
	 * These three are public, static and mutable, so every page instance and every getter share
	 * one selector per timeout. Defaults are 10000 for connection and 20000 for read and write.
	 */
	public static RememberingIntegerSelector apiConnectionTimeout = new RememberingIntegerSelector("smartdok_apiConnectionTimeout", 10000);
	public static RememberingIntegerSelector apiReadTimeout = new RememberingIntegerSelector("smartdok_apiReadTimeout", 20000);
	public static RememberingIntegerSelector apiWriteTimeout = new RememberingIntegerSelector("smartdok_apiWriteTimeout", 20000);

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

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// A new layout is built every time the view is requested, and the hidden throttler box is
		// set before the fields are placed into it.
		smartdokWSOptionsLayout = new SmartdokWSOptionsLayout();
		smartdokThrottler.setVisible(false);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(smartdokWSOptionsLayout, this);
		// Autosave is switched off across the whole layout, so changes are only written when save
		// calls saveNonAutosaveRecursively on this same layout.
		RememberingSaveToggle.setAutoSaveRecursively(smartdokWSOptionsLayout, false);
		// A single tab labelled "Brukerinformasjon" holds the whole layout. The raw Pair array is
		// why the unchecked warning is suppressed above.
		return new Pair[] { new Pair<String, JComponent>("Brukerinformasjon", smartdokWSOptionsLayout) };
	}

	@Override
	public void destroyViewComponents() {
	}

	@Override
	public SaveResult save() throws SaveException {
		// Returns OK whenever the recursive save does not throw.
		RememberingSaveToggle.saveNonAutosaveRecursively(smartdokWSOptionsLayout);
		return SaveResult.OK;
	}

	public static String getUser() {
		// Reads storage directly, so the result is the last saved value, or "" if nothing was
		// saved.
		return RememberingComponent.getValue(false, false, false, SMARTDOK_WS_USER, "");
	}

	public static String getPassword() {
		return RememberingComponent.getValue(false, false, false, SMARTDOK_WS_PASSWORD, "");
	}
	public static String getToken() {
		return RememberingComponent.getValue(false, false, false, SMARTDOK_TOKEN, "");
	}

	public static boolean isLog() {
		// Unlike the other boolean getters, this one passes true, true, false as its flags.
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
	public static boolean isUseSubProjects() {
		return RememberingCheckBox.getValue(false, false, false, SMARTDOK_SUB_PROJ, false);
	}

	public static String getKmMerchandiseId() {
		// Null when no merchandise has been chosen, so callers must handle a missing id.
		return RememberingComponent.<String> getValue(false, false, false, "smartdokKmId", null);
	}

	public static File getLogPath() {
		// Reads the folder from the computer store and falls back to the user's home folder, the
		// same pair the path component is built with.
		return FilePathManager.getComputerStore().getFile(SMARTDOK_LOG_FOLDER, FilePathManager.getUserHomeFolder());
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return HOURS;
	}
	public static String getAbsenceIds(){
		return RememberingComponent.getValue(false, false, false, SMARTDOK_ABSENCE_IDS,"");
	}

	public static String getHangerEquipmentGroupIds() {
		return RememberingComponent.getValue(false, false, false, SMARTDOK_EQUIPMENTGROUP_IDS_HANGERS, "");
	}

	public static int getApiConnectionTimeout() {
		// The timeout getters read the live static selectors instead of looking up a key in
		// storage.
		return apiConnectionTimeout.getSelectedAmount();
	}

	public static int getApiReadTimeout() {
		return apiReadTimeout.getSelectedAmount();
	}

	public static int getApiWriteTimeout() {
		return apiWriteTimeout.getSelectedAmount();
	}
}
