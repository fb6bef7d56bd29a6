/*
 * Holds image paths relative to the resource root as string constants and turns them, or file
 * extensions, into Swing icons. The folder after "images/" holds the pixel size: 13, 16, 24, 32 or
 * 48, plus the logos and fileicons folders. getIcon loads a path through ResourceManager and, if
 * that fails, substitutes an "unknown" image of a matching size. File icons run from
 * getExternalFileIcon, which cuts out the extension, to getExternalFileTypeIcon. That method
 * prefers the bundled PDF, DOC and XLS images, then operating system icons cached in two static
 * maps, and ends with a warning image. The int-size overload scales the large icon and caches the
 * result in the same large-icon map.
 */
package com.garrevex.gui.icons;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The class is abstract and all members shown are static, so it is used through its name, for
 * example GarrevexIcons.SAVE. Because it implements the icon interfaces listed here, any constants
 * those interfaces declare can also be reached as GarrevexIcons.X.
 */
@SuppressWarnings("unused")
public abstract class GarrevexIcons implements IconPath, DocumentIcons, FolderIcons, MailIcons, LogoImages, VoucherIcons, CashierIcons, MerchandiseIcons, CrenoIcons, LindorffIcons, ProjectIcons, BoxIcons, OCRIcons, PurchaseIcons, StorageIcons, BudgetIcons, TableIcons, GadgetIcons, SveaIcons {

	/**
	 * The suffixes mostly follow the size folder: no suffix or _SMALL means 16, _MEDIUM means 24,
	 * _LARGE means 32, and _VERYLARGE or _EXTRALARGE means 48. Some _SMALL constants point into
	 * the 13 folder instead, so read the path rather than the name.
	 */
	public static final String USERHEADSET_MEDIUM = "images/24/user_headset.png";

	public static final String DI_TRIOPLAN = "images/16/di_trioplan_logo.png";
	
	public static final String DI_LARGE = "images/32/di_logo.png";

	public static final String EHF = "images/16/ehf.png";

	public static final String EHF_MEDIUM = "images/24/ehf.png";

	public static final String EHF_LARGE = "images/32/ehf.png";

	/**
	 * If a 48-pixel path fails to load, getIcon falls back to the 16-pixel UNKNOWN image, because
	 * only the 24 and 32 prefixes have size-matched fallbacks.
	 */
	public static final String EHF_VERYLARGE = "images/48/ehf.png";

	public static final String WORKFLOW = "images/16/folder_cubes.png";
	
	public static final String WORKFLOW_MEDIUM = "images/24/folder_cubes.png";

	public static final String WORKFLOW_LARGE = "images/32/folder_cubes.png";

	public static final String OFFER = "images/16/briefcase2_document.png";

	public static final String OFFER_LARGE = "images/32/briefcase2_document.png";
	
	public static final String BILLS = "images/16/mail2.png";

	public static final String BILLS_LARGE = "images/32/mail2.png";
	
	/**
	 * This path lies in the logos folder rather than a size folder, so a failed load falls back to
	 * the 16-pixel UNKNOWN image.
	 */
	public static final String ERROR_TINY = "images/logos/error.gif";
	
	/**
	 * This is a 13-pixel image. getIcon has no 13-pixel fallback, so a missing file here yields
	 * the 16-pixel UNKNOWN image.
	 */
	public static final String GEARS_TINY = "images/13/gears.png";
	
	public static final String GEARS = "images/16/gears.png";
	
	public static final String GEARS_MEDIUM = "images/24/gears.png";
	
	public static final String GEARS_LARGE = "images/32/gears.png";

	public static final String EXTRA_FEATURES_SMALL = "images/16/extraFeatures.png";
	
	public static final String GARREVEX_WEB_SMALL = "images/16/garrevex_web.png";
	
	public static final String GARREVEX_WEB_MEDIUM = "images/24/garrevex_web.png";
	
	public static final String GARREVEX_WEB_LARGE = "images/32/garrevex_web.png";
	
	public static final String GARREVEX_WEB_ADD_SMALL = "images/16/garrevex_web_add.png";
	
	public static final String GARREVEX_WEB_ADD_LARGE = "images/32/garrevex_web_add.png";
	
	public static final String GARREVEX_WEB_PREFERENCES_SMALL = "images/16/garrevex_web_preferences.png";
	
	public static final String GARREVEX_WEB_PREFERENCES_LARGE = "images/32/garrevex_web_preferences.png";

	/**
	 * TRANSPORT and TRANSPORT_SMALL hold the same path, and so do the WHEEL constants below, so
	 * all four names load one file.
	 */
	public static final String TRANSPORT = "images/16/wheel.png";
	
	public static final String TRANSPORT_SMALL = "images/16/wheel.png";

	public static final String TRANSPORT_MEDIUM = "images/24/wheel.png";
	
	public static final String TRANSPORT_LARGE = "images/32/wheel.png";

	public static final String WHEEL = "images/16/wheel.png";
		
	public static final String WHEEL_SMALL = "images/16/wheel.png";

	public static final String WHEEL_MEDIUM = "images/24/wheel.png";
	
	public static final String WHEEL_LARGE = "images/32/wheel.png";

	public static final String DUDE1 = "images/16/dude1.png";

	public static final String DUDE1_LARGE = "images/32/dude1.png";

	/**
	 * The exit icons reuse the error image files, so EXIT_SMALL and ERROR resolve to the same
	 * path.
	 */
	public static final String EXIT_SMALL = "images/16/error.png";

	public static final String EXIT_MEDIUM = "images/24/error.png";

	public static final String EXIT_LARGE = "images/32/error.png";

	public static final String LOGINOUT_SMALL = "images/16/lock2.png";

	public static final String LOGINOUT_MEDIUM = "images/24/lock2.png";

	public static final String LOGINOUT_LARGE = "images/32/lock2.png";	

	public static final String AGENCY_SMALL = "images/16/data_certificate.png";

	public static final String AGENCY_MEDIUM = "images/24/data_certificate.png";

	public static final String AGENCY_LARGE = "images/32/data_certificate.png";

	public static final String XLS_13PX = "images/13/xls.png";

	public static final String SPECIALFEATURE = "images/16/gear.png";

	public static final String SPECIALFEATURE_LARGE = "images/32/gear.png";

	public static final String SPECIALFEATUREPREFS = "images/16/gear_preferences.png";

	public static final String SPECIALFEATUREPREFS_LARGE = "images/32/gear_preferences.png";
	
	public static final String TEMPLATE = "images/16/document_pinned.png";
	
	public static final String TEMPLATE_LARGE = "images/32/document_pinned.png";

	public static final String CALENDAR = "images/16/calendar.png";
	
	public static final String CALENDAR_FORWARD = "images/16/calendar_up.png";
	
	public static final String CALENDAR_FORWARD_MEDIUM = "images/24/calendar_up.png";
	
	public static final String CALENDAR_FORWARD_LARGE = "images/32/calendar_up.png";
	
	public static final String CALENDAR_BACKWARD = "images/16/calendar_down.png";
	
	public static final String CALENDAR_BACKWARD_MEDIUM = "images/24/calendar_down.png";
	
	public static final String CALENDAR_BACKWARD_LARGE = "images/32/calendar_down.png";

	public static final String CALENDAR_MEDIUM = "images/24/calendar.png";

	public static final String CALENDAR_LARGE = "images/32/calendar.png";

	/**
	 * The rent-out, rent-return and rent icons reuse the three calendar images (calendar_up,
	 * calendar_down and calendar). Replacing one of those files changes both groups of buttons.
	 */
	public static final String RENTOUT = "images/16/calendar_up.png";
	
	public static final String RENTOUT_MEDIUM = "images/24/calendar_up.png";
	
	public static final String RENTOUT_LARGE = "images/32/calendar_up.png";

	public static final String RENTRETURN = "images/16/calendar_down.png";
	
	public static final String RENTRETURN_MEDIUM = "images/24/calendar_down.png";
	
	public static final String RENTRETURN_LARGE = "images/32/calendar_down.png";

	public static final String RENT = "images/16/calendar.png";
	
	public static final String RENT_MEDIUM = "images/24/calendar.png";
	
	public static final String RENT_LARGE = "images/32/calendar.png";

	public static final String DEPRECATION = "images/16/deprecation.png";

	public static final String DEPRECATION_MEDIUM = "images/24/deprecation.png";

	public static final String DEPRECATION_LARGE = "images/32/deprecation.png";

	public static final String SUPPLIER = "images/16/factory.png";

	public static final String SUPPLIER_MEDIUM = "images/24/factory.png";

	public static final String SUPPLIER_LARGE = "images/32/factory.png";

	public static final String SUPPLIERBALANCE = "images/16/factory_balance.png";

	public static final String SUPPLIERBALANCE_LARGE = "images/32/factory_balance.png";

	public static final String ASSETS = "images/16/index.png";

	public static final String ASSETS_MEDIUM = "images/24/index.png";

	public static final String ASSETS_LARGE = "images/32/index.png";

	public static final String EDIT_TINY = "images/13/edit.png";

	public static final String EDIT = "images/16/edit.png";
	
	public static final String EDIT_MEDIUM = "images/24/edit.png";

	public static final String EDIT_LARGE = "images/32/edit.png";

	public static final String SECURITY_AGENT = "images/16/security_agent.png";

	public static final String SECURITY_AGENT_LARGE = "images/32/security_agent.png";

	public static final String TAX_GOVERNMENT = "images/16/skatteetaten.png";

	public static final String TAX_GOVERNMENT_LARGE = "images/32/skatteetaten.png";

	public static final String ALTINN = "images/16/altinnlogo.png";

	public static final String ALTINN_LARGE = "images/32/altinnlogo.png";
	
	public static final String SIGNPOST = "images/16/signpost.png";

	public static final String MEGAPHONE = "images/16/megaphone.png";
	
	public static String MEGAPHONE_MEDIUM = "images/24/megaphone.png";
	
	public static final String MEGAPHONE_LARGE = "images/32/megaphone.png";
	
	/**
	 * The three flag colours are only present at 48 pixels. Below them, only the red flag also has
	 * 16 and 32 pixel paths.
	 */
	public static final String YELLOW_FLAG_EXTRALARGE = "images/48/flag_yellow.png";
	
	public static final String GREEN_FLAG_EXTRALARGE = "images/48/flag_green.png";
	
	public static final String RED_FLAG_EXTRALARGE = "images/48/flag_red.png";
	
	public static final String RED_FLAG = "images/16/flag_red.png";
	
	public static final String RED_FLAG_LARGE = "images/32/flag_red.png";

	/**
	 * 13-pixel images like these two suit compact controls. A failed load still gives the 16-pixel
	 * UNKNOWN image.
	 */
	public static final String SCROLL_TO_BOTTOM_13PX = "images/13/scroll_down_bottom.png";

	public static final String SCROLL_TO_TOP_13PX = "images/13/scroll_up_top.png";

	public static final String TEXT = "images/16/text_code.png";
	
	public static final String TEXTBINARY_13PX = "images/13/text_binary.png";
	
	public static final String TEXTBINARY_SMALL = "images/16/text_binary.png";
	
	public static final String TEXTBINARY_MEDIUM = "images/24/text_binary.png";
	
	public static final String TEXTBINARY_LARGE = "images/32/text_binary.png";
	
	public static final String FONT = "images/16/font.png";
	
	public static final String FONT_LARGE = "images/32/font.png";

	public static final String MONEY = "images/16/money_envelope.png";
	
	public static final String MONEY_LARGE = "images/32/money_envelope.png";
	
	public static final String ANDROID = "images/16/android16.png";
	
	public static final String ANDROID_HOURS = "images/16/android_hours.png";
	
	public static final String ANDROID_STOP = "images/16/android16_stop.png";
	
	public static final String ANDROID_LARGE = "images/32/android32.png";
	
	public static final String ANDROID_SYNC = "images/16/android_synk16.png";
	
	public static final String ANDROID_SYNC_LARGE = "images/32/android_synk32.png";
	
	public static final String ANDROID_HOUR_LARGE = "images/32/android_hours32.png";

	public static final String SERVER = "images/16/server.png";

	public static final String SERVER_LARGE = "images/32/server.png";

	public static final String DBUPGRADE = "images/16/data_add.png";

	public static final String DBBACKUP = "images/16/data_disk.png";
	
	public static final String DBRESTORE = "images/16/data_into.png";
		
	public static final String DATA_INTO = "images/16/data_into.png";
	
	public static final String DBNEW = "images/16/data_new.png";
	
	public static final String DBWARNING = "images/16/data_warning.png";
	
	public static final String DBWARNING_LARGE = "images/32/data_warning.png";
	
	public static final String DELETE = "images/16/garbage.png";
	
	public static final String DELETE_MEDIUM = "images/24/garbage.png";
	
	public static final String DELETE_LARGE = "images/32/garbage.png";
	
	public static final String SAVE = "images/16/disk_blue.png";
	
	public static final String SAVE_MEDIUM = "images/24/disk_blue.png";
	
	public static final String SAVECLOSE = "images/16/save_close.png";
	
	public static final String SAVEAS = "images/16/save_as.png";
	
	public static final String SAVEAS_MEDIUM = "images/24/save_as.png";
	
	/**
	 * UTVALG_SMALL is a 13-pixel path while UTVALG is 16 and UTVALG_LARGE is 32. The SELECTION
	 * pair points at the same 16 and 32 funnel files.
	 */
	public static final String UTVALG_SMALL = "images/13/funnel.png";
	
	public static final String UTVALG = "images/16/funnel.png";
	
	public static final String UTVALG_LARGE = "images/32/funnel.png";
	
	public static final String SELECTION = "images/16/funnel.png";
	
	public static final String SELECTION_LARGE = "images/32/funnel.png";
	
	/**
	 * These three paths are the fallbacks in getIcon, chosen by the folder of the path that
	 * failed. They must exist in the resources; otherwise getIcon returns null for a missing
	 * image.
	 */
	public static final String UNKNOWN = "images/16/unknown.png";
	
	public static final String UNKNOWN_MEDIUM = "images/24/unknown.png";
	
	public static final String UNKNOWN_LARGE = "images/32/unknown.png";
	
	public static final String FORWARD = "images/16/media_step_forward.png";
	
	public static final String BACKWARD = "images/16/media_step_back.png";

	public static final String BEGINNING = "images/16/media_beginning.png";
	
	public static final String END = "images/16/media_end.png";
	
	public static final String WRENCH = "images/16/wrench.png";
	
	public static final String WRENCH_MEDIUM = "images/24/wrench.png";
	
	public static final String WRENCH_LARGE = "images/32/wrench.png";
	
	/**
	 * TOOLS and ROUTINES reuse the wrench files of WRENCH at each of the three sizes.
	 */
	public static final String TOOLS = "images/16/wrench.png";
	
	public static final String TOOLS_MEDIUM = "images/24/wrench.png";
	
	public static final String TOOLS_LARGE = "images/32/wrench.png";
	
	public static final String ROUTINES = "images/16/wrench.png";
	
	public static final String ROUTINES_MEDIUM = "images/24/wrench.png";
	
	public static final String ROUTINES_LARGE = "images/32/wrench.png";
	
	public static final String VIEW = "images/16/document_view.png";
	
	public static final String VIEW_MEDIUM = "images/24/document_view.png";
	
	public static final String VIEW_LARGE = "images/32/document_view.png";
	
	/**
	 * OPEN and VIEW share the document_view images, and ORDER below shares the edit images with
	 * EDIT.
	 */
	public static final String OPEN = "images/16/document_view.png";
	
	public static final String OPEN_MEDIUM = "images/24/document_view.png";
	
	public static final String OPEN_LARGE = "images/32/document_view.png";
	
	public static final String ORDER = "images/16/edit.png";
	
	public static final String ORDER_MEDIUM = "images/24/edit.png";
	
	public static final String ORDER_LARGE = "images/32/edit.png";
	
	public static final String ORDERSEARCH = "images/16/order_search.png";
	
	public static final String ORDERSEARCH_LARGE = "images/32/order_search.png";
	
	/**
	 * PRINTER_SMALL is the 13-pixel printer, one step below the unsuffixed 16-pixel PRINTER.
	 */
	public static final String PRINTER_SMALL = "images/13/printer.png";
	
	public static final String PRINTER = "images/16/printer.png";
	
	public static final String PRINTER_MEDIUM = "images/24/printer.png";
	
	public static final String PRINTER_LARGE = "images/32/printer.png";
	
	public static final String UNDO = "images/16/undo.png";
	
	public static final String REDO = "images/16/redo.png";
	
	public static final String FONTDOWN = "images/16/font_down.png";
	
	public static final String FONTUP = "images/16/font_up.png";	
	
	public static final String TEXTNORMAL = "images/16/text_normal.png";
	
	public static final String LEFTALIGN = "images/16/text_align_left.png";
	
	public static final String RIGHTALIGN = "images/16/text_align_right.png";
	
	public static final String CENTER = "images/16/text_align_center.png";
	
	public static final String BOLD = "images/16/text_bold.png";
	
	public static final String ITALICS = "images/16/text_italics.png";
	
	public static final String UNDERLINE = "images/16/text_underlined.png";
	
	public static final String SORT_ASCENDING = "images/16/sort_ascending.png";
	
	public static final String SORT_DESCENDING = "images/16/sort_descending.png";
	
	/**
	 * These sort arrows are separate files from SORT_ASCENDING and SORT_DESCENDING above, so the
	 * two pairs can look different.
	 */
	public static final String ASCENDING = "images/16/ascSort.png";
	
	public static final String DESCENDING = "images/16/descSort.png";
	
	public static final String NOSORT = "images/16/noSort.png";
	
	public static final String WINDOW = "images/16/window.png";
	
	public static final String WINDOWADD = "images/16/window_add.png";
	
	public static final String WINDOWPREFS = "images/16/window_preferences.png";
	
	public static final String WINDOWMOVE = "images/16/move.png";
	
	public static final String WINDOWMOVE_LARGE = "images/32/move.png";
	
	public static final String CONFIG_SMALL = "images/13/preferences.png";
	
	public static final String CONFIG = "images/16/preferences.png";
	
	public static final String CONFIG_MEDIUM = "images/24/preferences.png";
	
	public static final String CONFIG_LARGE = "images/32/preferences.png";
	
	public static final String PROGRESS = "images/16/hourglass.png";
	
	public static final String PROGRESS_MEDIUM = "images/24/hourglass.png";
	
	public static final String PROGRESS_LARGE = "images/32/hourglass.png";
	
	/**
	 * The background-task icons reuse the gear and gear_preferences files of SPECIALFEATURE and
	 * SPECIALFEATUREPREFS.
	 */
	public static final String BACKGRUNDTASK = "images/16/gear.png";
	
	public static final String BACKGRUNDTASK_LARGE = "images/32/gear.png";
	
	public static final String BACKGRUNDTASKPREFERENCES = "images/16/gear_preferences.png";
	
	public static final String BACKGRUNDTASKPREFERENCES_LARGE = "images/32/gear_preferences.png";
	
	public static final String FAVORITE = "images/16/star_yellow.png";
	
	public static final String FAVORITE_LARGE = "images/32/star_yellow.png";
	
	public static final String FAVORITEADD = "images/16/star_yellow_add.png";
	
	public static final String FAVORITEREMOVE = "images/16/star_yellow_delete.png";
	
    public static final String BACKGROUND = "images/16/photo_scenery.png";
	
	public static final String BACKGROUNDREMOVE = "images/16/photo_scenery_del.PNG";
	
	public static final String REPORT = "images/16/column-chart.png";

	public static final String REPORT_MEDIUM = "images/24/column-chart.png";

	public static final String REPORT_LARGE = "images/32/column-chart.png";

	/**
	 * REPORT and REPORTCOLUMN point at the same column-chart files at every size.
	 */
	public static final String REPORTCOLUMN = "images/16/column-chart.png";
	
	public static final String REPORTCOLUMN_MEDIUM = "images/24/column-chart.png";
	
	public static final String REPORTCOLUMN_LARGE = "images/32/column-chart.png";

	public static final String REPORTCOLUMNOUT = "images/16/column-chart_out.png";
	
	public static final String REPORTCOLUMNOUT_LARGE = "images/32/column-chart_out.png";
	
	public static final String REPORTICON = "images/16/report.png";
	
	public static final String REPORTICONGRAPH = "images/16/reportgraph.png";
	
	public static final String REPORTICONGRID = "images/16/table.png";

	public static final String BUDGET = "images/16/line-chart.png";

	public static final String MONEY2 = "images/16/money2.png";

	public static final String MONEY2_MEDIUM = "images/24/money2.png";

	public static final String MONEY2_LARGE = "images/32/money2.png";

	public static final String IMPORT = "images/16/import.png";

	public static final String IMPORT_MEDIUM = "images/24/import.png";

	public static final String IMPORT_LARGE = "images/32/import.png";

	public static final String CHECKGREEN = "images/16/check.png";

	public static final String CHECKGREEN_MEDIUM = "images/24/check.png";

	public static final String CHECKGREEN_LARGE = "images/32/check.png";

	public static final String CHECKBLUE = "images/16/check_blue.png";

	public static final String CHECKYELLOW = "images/16/check_yellow.png";

	public static final String CHECKRED = "images/16/check_red.png";

	public static final String CHECKEGREEN = "images/16/check_e.png";

	public static final String CHECKEBLUE = "images/16/check_blue_e.png";

	public static final String CHECKEYELLOW = "images/16/check_yellow_e.png";

	public static final String CHECKERED = "images/16/check_red_e.png";
	
	public static final String REPLACE = "images/16/replace.png";
	
	public static final String REPLACESELECTION = "images/16/selection_replace.png";

	public static final String ONSCREEN = "images/16/tv.png";

	public static final String ONSCREEN_MEDIUM = "images/24/tv.png";

	public static final String CHECKBOXDESELECT = "images/16/deselect.png";

	public static final String CHECKBOXSELECT = "images/16/select.png";

	public static final String FIELDINTO = "images/16/intofield.png";

	public static final String FIELD = "images/16/field.png";

	public static final String EXCLAMATIONBLUE = "images/16/information.png";

	public static final String EXCLAMATIONBLUE_LARGE = "images/32/information.png";

	/**
	 * WARNING and WARNING_LARGE are what getExternalFileTypeIcon returns when neither a bundled
	 * nor a system icon is found, picked by its big flag.
	 */
	public static final String WARNING = "images/16/warning.png";

	public static final String WARNING_LARGE = "images/32/warning.png";

	/**
	 * ERROR and ERROR_LARGE share their files with EXIT_SMALL and EXIT_LARGE.
	 */
	public static final String ERROR = "images/16/error.png";

	public static final String ERROR_LARGE = "images/32/error.png";

	public static final String FORBIDDEN = "images/16/forbidden.png";

	public static final String FORBIDDEN_LARGE = "images/32/forbidden.png";

	public static final String SHIPMENT = "images/16/earth.png";
	
	public static final String SHIPMENT_LARGE = "images/16/earth.png";
	
	public static final String SHIPMENTJOB = "images/16/singpost.png";

	public static final String SHIPMENTNEW = "images/16/earth_new.png";

	public static final String SHIPMENTNEW_LARGE = "images/32/earth_new.png";

	public static final String SHIPMENTCOMPLETED = "images/16/shipmentcompleted.png";

	public static final String AGREEMENT = "images/16/scroll.png";
	
	public static final String AGREEMENTREFRESH = "images/16/scroll_refresh.png";
	
	public static final String AGREEMENTSTOP = "images/16/scroll_stop.png";
	
	public static final String LOCKCLOSED = "images/16/lock.png";
	
	public static final String LOCKCLOSED_LARGE = "images/32/lock.png";
	
	public static final String LOCKOPEN = "images/16/lock_open.png";
	
	public static final String LOCKOPEN_LARGE = "images/32/lock_open.png";

	public static final String CUSTOMERS = "images/16/businessmen.png";

	public static final String CUSTOMERS_LARGE = "images/32/businessmen.png";

	public static final String CUSTOMERSSEARCH = "images/16/businessmen_search.png";

	public static final String CUSTOMERSSEARCH_MEDIUM = "images/24/businessmen_search.png";

	public static final String CUSTOMERSSEARCH_LARGE = "images/32/businessmen_search.png";
	
	public static final String CUSTOMERSMONEY = "images/16/businessmen_money.png";

	public static final String CUSTOMERSMONEY_LARGE = "images/32/businessmen_money.png";
	
	public static final String CUSTOMERSORDER = "images/16/businessmen_order.png";
	
	public static final String CUSTOMERSORDER_LARGE = "images/32/businessmen_order.png";
	
	public static final String CUSTOMERSBALANCE = "images/16/businessmen_balance.png";
	
	public static final String CUSTOMERSBALANCE_LARGE = "images/32/businessmen_balance.png";
	
	public static final String ARROWGREEN = "images/16/nav_right_green.png";
	
	public static final String ARROWGREENSQUARE = "images/16/arrowGreen.gif";

	public static final String ARROWBLUE = "images/16/arrow_right_blue.png";
	
	public static final String ARCHIVE = "images/16/cabinet.png";
	
	public static final String ARCHIVE_MEDIUM = "images/24/cabinet.png";
	
	public static final String ARCHIVE_LARGE = "images/32/cabinet.png";
	
	public static final String ZOOMIN = "images/16/zoom_in.png";
	
	public static final String ZOOMOUT = "images/16/zoom_out.png";
	
	public static final String FITACTUAL = "images/16/zoom_actual.png";
	
	public static final String FITPAGE = "images/16/zoom_fit.png";
	
	public static final String FITWIDTH = "images/16/zoom_width.png";
	
	public static final String REFRESH = "images/16/refresh.png";

	public static final String REFRESH_MEDIUM = "images/24/refresh.png";

	public static final String MY_AREA = "images/16/user1.png";
	
	public static final String MY_AREA_MEDIUM = "images/24/user1.png";

	public static final String MY_AREA_LARGE = "images/32/user1.png";
	
	/**
	 * USER and MY_AREA resolve to the same user1 images at all three sizes.
	 */
	public static final String USER = "images/16/user1.png";
	
	public static final String USER_MEDIUM = "images/24/user1.png";

	public static final String USER_LARGE = "images/32/user1.png";
	
	public static final String USERSETTINGS = "images/16/user1_preferences.png";
	
	public static final String USERSETTINGS_MEDIUM = "images/24/user1_preferences.png";

	public static final String USERSETTINGS_LARGE = "images/32/user1_preferences.png";
	
	public static final String TASK = "images/16/user1_into.png";

	public static final String TASK_MEDIUM = "images/24/user1_into.png";

	public static final String TASK_LARGE = "images/32/user1_into.png";
	
	public static final String RELATION = "images/16/branch.png";
	
	public static final String RELATION_MEDIUM = "images/24/branch.png";

	public static final String RELATION_LARGE = "images/32/branch.png";
	
	public static final String MOVE = "images/16/move.png";
	
	public static final String NEW = "images/16/document_new.png";
	
	public static final String NEW_LARGE = "images/32/document_new.png";

	public static final String NEW_MEDIUM = "images/24/document_new.png";

	public static final String ACCOUNTING = "images/16/address_book.png";
	
	/**
	 * The 24-pixel accounting constant names a different base file from its 16 and 32 pixel
	 * siblings, so the medium image need not match the other two.
	 */
	public static final String ACCOUNTING_MEDIUM = "images/24/regnskap.png";
	
	public static final String ACCOUNTING_LARGE = "images/32/address_book.png";
	
	public static final String ADDRESSBOOK = "images/16/address_book2.png";

	public static final String ADDRESSBOOK_LARGE = "images/32/address_book2.png";
	
	public static final String CLOCK = "images/16/clock.png";
	
	public static final String CLOCK_LARGE = "images/32/clock.png";
	
	public static final String BUILDINGBLOCK = "images/16/component.png";
	
	public static final String BUILDINGBLOCK_2 = "images/16/component_yellow.png";
	
	public static final String BUILDINGBLOCK_MEDIUM = "images/24/component.png";
	
	public static final String BUILDINGBLOCK_LARGE = "images/32/component.png";
	
	public static final String DOCUMENTDIRTY = "images/16/document_dirty.png";
	
	public static final String DOCUMENTDIRTY_LARGE = "images/32/document_dirty.png";
	
	public static final String DESCRIPTION = "images/16/document_dirty.png";
	
	public static final String DESCRIPTION_LARGE = "images/32/document_dirty.png";

	public static final String FIRSTAID = "images/16/first_aid.png";

	public static final String ACCOUNTS = "images/16/book_blue.png";

	public static final String CELLPHONE = "images/16/mobilephone1.png";

	public static final String CELLPHONE_LARGE = "images/32/mobilephone1.png";

	public static final String MOBILEPHONE = "images/16/mobilephone1.png";

	public static final String MOBILEPHONE_LARGE = "images/32/mobilephone1.png";

	/**
	 * SMS and PHONE reuse the mobile phone image, as do CELLPHONE and MOBILEPHONE.
	 */
	public static final String SMS = "images/16/mobilephone1.png";

	public static final String PHONE = "images/16/mobilephone1.png";

	public static final String WIZARD = "images/16/magic-wand.png";
	
	public static final String WIZARD_MEDIUM = "images/24/magic-wand.png";
	
	public static final String WIZARD_LARGE = "images/32/magic-wand.png";
	
	public static final String MAGICWAND = "images/16/magic-wand.png";
	
	public static final String MAGICWAND_MEDIUM = "images/24/magic-wand.png";
	
	public static final String MAGICWAND_LARGE = "images/32/magic-wand.png";
		
	public static final String URL = "images/16/url.png";
	
	/**
	 * URL uses the url image at 16 pixels but the earth_location image at 24 and 32 pixels.
	 */
	public static final String URL_MEDIUM = "images/24/earth_location.png";
	
	public static final String URL_LARGE = "images/32/earth_location.png";
		
	public static final String IDCARDS = "images/16/id_cards.png";

	public static final String SPLIT = "images/16/split.png";

	public static final String LOG = "images/16/history.png";
	
	public static final String HISTORY = "images/16/history.png";
	
	public static final String HISTORY_MEDIUM = "images/24/history.png";
	
	public static final String HISTORY_LARGE = "images/32/history.png";
	
	/**
	 * QUESTION_LARGE loads question.png while the 16-pixel QUESTION loads help.png, so the two
	 * sizes show different pictures.
	 */
	public static final String QUESTION_LARGE = "images/32/question.png";
	
	public static final String QUESTION = "images/16/help.png";

	public static final String CANCEL = "images/16/cancel.png";

	public static final String CANCEL_GRAY = "images/16/cancel_gray.png";

	public static final String SUBSCRIPTION = "images/16/history2.png";
	
	public static final String SUBSCRIPTION_MEDIUM = "images/24/history2.png";
	
	public static final String SUBSCRIPTION_LARGE = "images/32/history2.png";
	
	public static final String HELP = "images/16/help2.png";
	
	public static final String HELP_MEDIUM = "images/24/help2.png";
	
	public static final String HELP_LARGE = "images/32/help2.png";
	
	public static final String ADD = "images/16/add.png";
	
	public static final String ADD_LARGE = "images/32/add.png";

	public static final String EXPORT = "images/16/export.png";
	
	public static final String EXPORT_MEDIUM = "images/24/export.png";
	
	public static final String EXPORT_LARGE = "images/32/export.png";

	public static final String INVESTIGATE = "images/16/view.png";

	public static final String ADDSERVER = "images/16/server_add.png";
	
	public static final String PLAY = "images/16/media_play_green.png";
	
	public static final String PLAY_LARGE = "images/32/media_play_green.png";
	
	public static final String PREFERENCES_SMALL = "images/13/preferences.png";
	
	public static final String PREFERENCES = "images/16/preferences.png";
	
	public static final String PREFERENCES_MEDIUM = "images/24/preferences.png";
	
	public static final String PREFERENCES_LARGE = "images/32/preferences.png";
	
	public static final String PIECHART = "images/16/pie-chart.png";	
	
	public static final String PIECHART_LARGE = "images/32/pie-chart.png";		
	
	public static final String PIECHART2 = "images/16/pie-chart2.png";	
	
	public static final String PIECHART_SMALL = "images/13/pie-chart.png";	
	
	public static final String PIECHART2_SMALL = "images/13/pie-chart2.png";	
	
	public static final String DESKTOP = "images/16/desktop.png";
	
	public static final String TABLE = "images/16/table.png";

	public static final String TABLE_MEDIUM = "images/24/table.png";

	public static final String TABLE_LARGE = "images/32/table.png";
	
	public static final String GRID = "images/16/table.png";
	
	public static final String LINESEPERATOR = "images/16/linjeskift.png";
	
	public static final String BULB = "images/16/bulb.gif";
	
	public static final String PAUSE = "images/16/media_pause.png";
	
	public static final String PAUSE_MEDIUM = "images/24/media_pause.png";
	
	public static final String GROUPREPORT = "images/16/books.png";
	
	public static final String SHORTCUT = "images/16/shortcut.png";
	
	public static final String GLOBAL = "images/16/planet.png";
	
	public static final String UP = "images/16/up.png";
	
	public static final String DOWN = "images/16/down.png";
	
	public static final String FORMS = "images/16/form_red.png";

	public static final String FORMSBLUE = "images/16/form_blue.png";

	public static final String WORK = "images/16/atom.png";
	
	public static final String PROCESS = "images/16/atom.png";

	public static final String STOP = "images/16/stop.png";
	
	public static final String STOP_LARGE = "images/32/stop.png";

	public static final String MANUALACTION = "images/16/hand_point.png";
	
	public static final String CLOSE = "images/16/close.gif";
	
	public static final String TRANSFORM = "images/16/transform.png";

	public static final String TRANSFORM_MEDIUM = "images/24/transform.png";

	public static final String TRANSFORM_LARGE = "images/32/transform.png";
	
	public static final String INDIVID = "images/16/individ.png";
	
	public static final String INDIVID_MEDIUM = "images/24/individ.png";
	
	public static final String INDIVID_LARGE = "images/32/individ.png";
	
	/**
	 * BARCODE reuses the individ files at each size, so it looks the same as INDIVID.
	 */
	public static final String BARCODE = "images/16/individ.png";
	
	public static final String BARCODE_MEDIUM = "images/24/individ.png";
	
	public static final String BARCODE_LARGE = "images/32/individ.png";
	
	public static final String NOTES = "images/16/note.png";
	
	public static final String NOTESNEW = "images/16/note_new.png";
	
	public static final String NOTES_MEDIUM = "images/24/note.png";
	
	public static final String NOTES_LARGE = "images/32/note.png";

	public static final String NOTESPINNED = "images/16/note_pinned.png";

	public static final String NOTESPINNED_MEDIUM = "images/24/note_pinned.png";

	public static final String NOTESPINNED_LARGE = "images/32/note_pinned.png";
	
	public static final String NOTES_13PX = "images/13/note.png";
	
	public static final String VELREZA = "images/16/pda.png";
	
	public static final String PDA = "images/16/pda2.png";
	
	public static final String PDA_EXPORT = "images/16/pda2_out.png";
	
	public static final String PDA_IMPORT = "images/16/pda2_into.png";
	
	public static final String PDA_LARGE = "images/32/pda2.png";
	
	public static final String PDA_EXPORT_LARGE = "images/32/pda2_out.png";
	
	public static final String PDA_IMPORT_LARGE = "images/32/pda2_into.png";
	
	public static final String HANDSHAKE = "images/16/handshake.png";
	
	public static final String RENT_OUT = "images/16/handshake.png";
	
	public static final String RENT_RECEIVE_BACK = "images/16/hand_money.png";
	
	/**
	 * FIFO and REGISTRY load the same registry image.
	 */
	public static final String FIFO = "images/16/registry.png";
	
	public static final String REGISTRY = "images/16/registry.png";
	
	public static final String FIND = "images/16/find.png";

	public static final String FIND_LARGE = "images/32/find.png";
	
	public static final String SEARCHFIELD = "images/16/searchfieldicon.png";
	
	public static final String COPY = "images/16/copy.png";
	
	public static final String COPY_LARGE = "images/32/copy.png";

	/**
	 * These bundled file-type images are the ones getGarrevexIconForFile returns for PDF, DOC and
	 * XLS, ahead of any operating system icon.
	 */
	public static final String FILE_PDF_16 = "images/fileicons/pdficon_small.gif";

	public static final String FILE_PDF_32 = "images/fileicons/pdficon_large.gif";

	public static final String FILE_DOC_16 = "images/fileicons/doc_16.png";

	public static final String FILE_DOC_32 = "images/fileicons/doc_32.png";

	public static final String FILE_XLS_16 = "images/fileicons/xls_16.png";

	public static final String FILE_XLS_32 = "images/fileicons/xls_32.png";

	public static final String CALENDAR_PREFERENCES = "images/16/calendar_preferences.png";
	
	public static final String CALENDAR_PREFERENCES_LARGE = "images/32/calendar_preferences.png";
	
	public static final String DEPARTMENT = "images/16/paragraph.png";
	
	public static final String DEPARTMENT_LARGE = "images/32/paragraph.png";
	
	public static final String LEGAL = "images/16/paragraph.png";
	
	public static final String LEGAL_LARGE = "images/32/paragraph.png";
	
	public static final String PIN_GREEN = "images/16/pin_green.png";
	
	public static final String PIN_YELLOW = "images/16/pin_yellow.png";

	/**
	 * The dimension icons reuse the green and yellow pins, one colour per dimension.
	 */
	public static final String DIMENSION_ONE = "images/16/pin_green.png";
	
	public static final String DIMENSION_ONE_LARGE = "images/32/pin_green.png";

	public static final String DIMENSION_TWO = "images/16/pin_yellow.png";
	
	public static final String DIMENSION_TWO_LARGE = "images/32/pin_yellow.png";
	
	public static final String HAMMER = "images/16/hammer.png";
	
	public static final String HAMMER_LARGE = "images/32/hammer.png";
	
	public static final String MINTIMELISTE = "images/16/mintimeliste.png";
	
	public static final String MINTIMELISTE_LARGE = "images/32/mintimeliste.png";
	
	public static final String PRILAREN = "images/16/prilaren.png";
	
	public static final String PRILAREN_LARGE = "images/32/prilaren.png";	
	
	/**
	 * Cache of operating system icons for the small size, keyed by the lowercased extension after
	 * removing illegal characters, for example "txt". Only getExternalFileTypeIcon(String,
	 * boolean) reads and writes it.
	 */
	private static Map<String, Icon> FILE_SYSTEM_SMALL_ICONS = new HashMap<String, Icon>();
	
	/**
	 * Cache of operating system icons for the large size. It holds two kinds of key: bare
	 * extensions such as "txt" from the boolean overload, and extension plus "_" plus size such as
	 * "txt_20" from the int overload.
	 */
	private static Map<String, Icon> FILE_SYSTEM_LARGE_ICONS = new HashMap<String, Icon>();

	/**
	 * The lookup goes through ResourceManager.readImageIcon. If that returns null, a stack trace
	 * is printed and a size-matched UNKNOWN image is returned in its place. For example, a missing
	 * "images/24/foo.png" yields UNKNOWN_MEDIUM, while a missing "images/13/foo.png" yields the
	 * 16-pixel UNKNOWN. The result is null only if the fallback image is missing as well.
	 */
	public static ImageIcon getIcon(String path) {
		ImageIcon i = ResourceManager.readImageIcon(path);

		if (i==null) {
			// The LinkageError is built only so its stack trace shows which caller asked for the
			// missing path. It is never thrown, so execution goes on to the fallback.
			new LinkageError("Bildet "+path+" eksister ikke").printStackTrace();
			// Only the folder prefix decides the fallback size, so paths in the 13, 48, logos and
			// fileicons folders all get the 16-pixel image.
			if (path.startsWith("images/24/")) {
				i = ResourceManager.readImageIcon(GarrevexIcons.UNKNOWN_MEDIUM);
			} else if (path.startsWith("images/32/")) {
				i = ResourceManager.readImageIcon(GarrevexIcons.UNKNOWN_LARGE);
			} else {
				i = ResourceManager.readImageIcon(GarrevexIcons.UNKNOWN);
			}
		}

		return i;
	}

	/**
	 * Maps a file name to an icon by its extension. The big flag selects the 32-pixel bundled or
	 * large system icon rather than the small one.
	 */
	public static Icon getExternalFileIcon(String fileName, boolean big) {
		try {
			// Takes the text after the last dot, for example "scan.2020.PDF" gives "PDF". With no
			// dot, lastIndexOf returns -1, so the start index is 0 and the whole name is used, for
			// example "README". A trailing dot, as in "notes.", gives an empty string, which leads
			// to the generic document image.
			String extension = fileName.substring(fileName.lastIndexOf(".")+1);
			return getExternalFileTypeIcon(extension, big);
		} catch (Exception e) {
			System.err.println("Henting av eksternt ikon feilet:");
			e.printStackTrace();
			// A null fileName makes lastIndexOf throw. The null is then passed on, and the
			// null-or-empty check in getExternalFileTypeIcon returns the generic 16-pixel document
			// image.
			return getExternalFileTypeIcon(fileName, big);
		}
	}

	/**
	 * Returns an icon for an extension scaled to a square of size by size pixels, cached per
	 * extension and size. fileExtension must be non-null, because toLowerCase runs before any
	 * check.
	 */
	public static Icon getExternalFileTypeIcon(String fileExtension, int size) {
		// The cache key is the lowercased extension joined to the size, for example "pdf" and 20
		// give "pdf_20". The key is not passed through removeIllegalChars, unlike the key used
		// inside the boolean overload.
		Icon i = FILE_SYSTEM_LARGE_ICONS.get(fileExtension.toLowerCase()+"_"+size);
		if (i==null) {
			// It always starts from the large icon, so a small request such as 12 scales the
			// 32-pixel image down rather than using the 16-pixel one. If no icon is found, the
			// large warning image is what gets scaled and cached.
			Icon externalFileTypeIcon = getExternalFileTypeIcon(fileExtension, true);
			// iconToImage makes sure an ImageIcon is available even when the source is a plain
			// Icon. The image is scaled to equal width and height, so a non-square source is
			// stretched.
			i = new ImageIcon(iconToImage(externalFileTypeIcon).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
			FILE_SYSTEM_LARGE_ICONS.put(fileExtension.toLowerCase()+"_"+size, i);
		}
		return i;
	}
	
	/**
	 * Resolves an extension in order: first the null-or-empty check, then the bundled PDF, DOC and
	 * XLS images, then a cached or freshly queried system icon, and finally the warning image. The
	 * big flag picks the 32-pixel or large variant at each step except the first, which always
	 * returns the 16-pixel document image.
	 */
	public static Icon getExternalFileTypeIcon(String fileExtension, boolean big) {
		if (fileExtension==null || fileExtension.isEmpty()) {
			// In developer mode a stack trace is printed to show which caller asked with no
			// extension. In every mode the generic document image is returned.
			if (SystemProperties.isDeveloperMode()) {
				new Exception("spørr etter tomt ikon '"+fileExtension+"'").printStackTrace();
			}
			return getIcon("images/16/document.png");
		}

		Icon i = null;
		try {
			
			// Removing illegal characters and lowercasing make "PDF" and "pdf" share one cache
			// entry and one system lookup.
			fileExtension = FileUtil.removeIllegalChars(fileExtension).toLowerCase();
			
			if (i==null) {
				// The bundled images are returned through getIcon and are never stored in the two
				// maps.
				i = getGarrevexIconForFile(fileExtension, big);
			}
			if (i==null) {
				if (big) {
					i = FILE_SYSTEM_LARGE_ICONS.get(fileExtension);
					if (i==null) {
						i = ResourceManager.getSystemFileImageIconBig(fileExtension);
						// The system result is stored even when it is null. A null value reads
						// back as a miss, though, so the next call for that extension asks the
						// system again.
						FILE_SYSTEM_LARGE_ICONS.put(fileExtension, i);
					}
				} else {
					i = FILE_SYSTEM_SMALL_ICONS.get(fileExtension);
					if (i==null) {
						i = ResourceManager.getSystemFileImageIcon(fileExtension);
						FILE_SYSTEM_SMALL_ICONS.put(fileExtension, i);
					}
				}
			}
		} catch (Exception ex) {
			System.err.println("fikk feil ved henting av ikon: "+fileExtension+" "+big+" returenerer default");
		}

		// The warning image, rather than a generic document, marks an extension that could not be
		// resolved. It is not cached, so each such call tries the system again.
		if (i==null) {
			System.err.println("fikk ikke ikon for filtype "+fileExtension+" fra operativsystem");
			if (big) {
				return getIcon(GarrevexIcons.WARNING_LARGE);
			}
			return getIcon(GarrevexIcons.WARNING);
		}

		return i;
	}

	/**
	 * An ImageIcon is returned as the same instance. Any other Icon is painted at its own width
	 * and height into a translucent image compatible with the default screen. A zero width or
	 * height makes createCompatibleImage throw. With no display, getDefaultScreenDevice throws
	 * HeadlessException. paintIcon is given a null component, so only icons that can paint without
	 * one work here.
	 */
	public static ImageIcon iconToImage(Icon icon) {
		if (icon instanceof ImageIcon) {
			return (ImageIcon)icon;
		}
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		BufferedImage image = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
		Graphics2D g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(image);
	}

	/**
	 * Returns the bundled image for PDF, DOC or XLS at 32 pixels when big and 16 pixels otherwise.
	 * For example, "pdf" with big true gives FILE_PDF_32. Any other type gives null, which sends
	 * the caller on to the operating system lookup. The match ignores case, although the only
	 * shown caller already lowercases the type.
	 */
	private static Icon getGarrevexIconForFile(String type, boolean big) {
		if (big) {
			if (type.equalsIgnoreCase("PDF")) {
				return getIcon(FILE_PDF_32);
			}
			if (type.equalsIgnoreCase("DOC")) {
				return getIcon(FILE_DOC_32);
			}
			if (type.equalsIgnoreCase("XLS")) {
				return getIcon(FILE_XLS_32);
			}
		} else {
			if (type.equalsIgnoreCase("PDF")) {
				return getIcon(FILE_PDF_16);
			}
			if (type.equalsIgnoreCase("DOC")) {
				return getIcon(FILE_DOC_16);
			}
			if (type.equalsIgnoreCase("XLS")) {
				return getIcon(FILE_XLS_16);
			}
		}
		return null;
	}	

}
