/*
 * Shows a Swing options page for importing Shopify orders and saves its values as settings under
 * one shared category in the property store from ConfigManager. getViewComponents reads each
 * stored value through a static getter and builds a labelled control for it. save reads the
 * controls back and writes them through the matching setters. destroyViewComponents drops the
 * control references, and save writes nothing while b2cKundeid is null. Static helpers parse the
 * stored multi-line currency mapping text into ShopifyCurrencyMapping objects and pick the mapping
 * for an order's currency and country code, falling back to a NOK mapping built from the B2C
 * customer id and the stored order status.
 */
package com.garrevex.shopify.option;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.firmanettimport.options.OrderStatusCombo;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.shopify.service.ShopifyCurrencyMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class ShopifyOptionPage implements GarrevexOptionsPage {
	/**
	 * Every key below is read and written under this category, so a getter and setter pair only by
	 * using the same key constant together with it.
	 */
	private static final String CATEGORY = "Shopify";
	private static final String B2C_KUNDEID = "b2cKundeid";
	private static final String VALUTA_KUNDEID_MAPPING = "valutaKundeidMapping";
	private static final String FRAKT_VAREID = "fraktVareid";
	private static final String DIVERSE_VAREID = "diverseVareid";
	private static final String FEE_VAREID = "gebyrVareid";
	private static final String DISCOUNT_VAREID = "discountVareid";
	private static final String TAG_IMPORTED = "tagImported";
	private static final String URL = "url";
	private static final String ACCESS_TOKEN = "X-Shopify-Access-Token";
	private static final String IMPORT_FINANCIAL_STATUS = "import_financial_status";
	private static final String IMPORT_FULFILLMENT_STATUS = "import_fulfillment_status";
	private static final String ORDRETYPEID = "ordretypeid";
	private static final String AUTOCREATE_PRODUCT = "autoCreateProduct";
	private static final String AUTOCREATE_CUSTOMERS = "autoCreateCustomers";
	private static final String AUTOSEARCH_CUSTOMERS = "autoSearchCustomers";
	private static final String STORAGEID = "storageid";
	private static final String FASTPRISAVATALEID = "fastprisavataleid";
	/**
	 * The Swing controls are null until getViewComponents creates them, and save reads from them,
	 * so save must only run its body after the view has been built.
	 */
	private JTextField b2cKundeid;
	private JTextField url;
	private JTextField accessToken;
	private JTextArea valutaKundeidMapping;
	private OrderStatusCombo input_Orderstatus;
	private JCheckBox autoCreateProduct;
	private JCheckBox autoCreateCustomers;
	private JCheckBox autoSearchCustomers;
	private JCheckBox OverideSetOrdersNotPaid;
	private JTextField lagerid;
	private JTextField fraktVareid;
	private JTextField diverseVareid;
	private JTextField gebyrVareid;
	private JTextField discountVareid;
	private JTextField importFinancialStatus;
	private JTextField importFulfillmentStatus;
	private JTextField tagForImportedToGarrevex;
	private JCheckBox usesStrukturvare;
	private JCheckBox useOrderidFromGarrevex;
	private JCheckBox useShipmentTypeFromGarrevexCustomer;
	private JCheckBox useWcUseridInKundensRef;
	private JTextField fastprisavtaleid;

	
	

	
	
	@Override
	public String getName() {
		return "Shopify";
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "Shopify instillinger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {

		// Only one tab is added, so the returned array always has exactly one entry.
		List<Pair<String, JComponent>> componentList = new ArrayList<>();

		JPanel optionsPanel = new JPanel(new SpringLayout());
		// Appending an empty string turns the int into text, so an unset B2C id shows as 0, the
		// getter's default.
		b2cKundeid = new JTextField(getB2cKundeid() + "");
		optionsPanel.add(new JLabel("B2C kundeid"));
		optionsPanel.add(b2cKundeid);

		autoSearchCustomers = new JCheckBox("", getAutoSearchCustomers());
		optionsPanel.add(new JLabel("Autosøk for å finne kunde i Garrevex"));
		optionsPanel.add(autoSearchCustomers);

		autoCreateCustomers = new JCheckBox("", getAutoCreateCustomers());
		optionsPanel.add(new JLabel("Autoopprette kunder ved ordreimport(Bruker verdier fra standard mal)"));
		optionsPanel.add(autoCreateCustomers);

		url = new JTextField(getUrl());
		optionsPanel.add(new JLabel("Webadresse API"));
		optionsPanel.add(url);

		accessToken = new JTextField(getAccessToken());
		optionsPanel.add(new JLabel("Access token"));
		optionsPanel.add(accessToken);
		
		optionsPanel.add(new JLabel("Import til ordretype"));
		// The combo is created before its stored order status is selected, and the default of 200
		// from getOrderStatus applies when nothing valid is stored.
		input_Orderstatus = new OrderStatusCombo();
		input_Orderstatus.selectOrderStatus(getOrderStatus());
		optionsPanel.add(input_Orderstatus);
		
		// Objects.toString with an empty default shows an empty field rather than the text "null"
		// when no product id is stored.
		fraktVareid = new JTextField(Objects.toString(getFraktVareid(), ""));
		optionsPanel.add(new JLabel("Fraktvare"));
		optionsPanel.add(fraktVareid);

		diverseVareid = new JTextField(Objects.toString(getDiverseVareid(), ""));
		optionsPanel.add(new JLabel("Div/Kupong vare"));
		optionsPanel.add(diverseVareid);

		gebyrVareid= new JTextField(Objects.toString(getGebyrVareid(), ""));
		optionsPanel.add(new JLabel("Gebyrvare"));
		optionsPanel.add(gebyrVareid);

		discountVareid= new JTextField(Objects.toString(getDiscountVareid(), ""));
		optionsPanel.add(new JLabel("Rabattvare"));
		optionsPanel.add(discountVareid);

		autoCreateProduct = new JCheckBox("", getAutoCreateProduct());
		optionsPanel.add(new JLabel("Autoopprette varer ved ordreimport"));
		optionsPanel.add(autoCreateProduct);
		
		usesStrukturvare= new JCheckBox("",getUsesStrukturvare());
		optionsPanel.add(new JLabel("Bruker strukturvare i Shopify"));
		optionsPanel.add(usesStrukturvare);
		
		useOrderidFromGarrevex= new JCheckBox("",getUseOrderidFromGarrevex());
		optionsPanel.add(new JLabel("Bruker ordreteller fra Garrevex"));
		optionsPanel.add(useOrderidFromGarrevex);
		
		useShipmentTypeFromGarrevexCustomer= new JCheckBox("",getUseShipmentTypeFromGarrevexCustomer());
		optionsPanel.add(new JLabel("Bruk fraktmåte fra kunde i Garrevex"));
		optionsPanel.add(useShipmentTypeFromGarrevexCustomer);
		
		useWcUseridInKundensRef= new JCheckBox("",getUseWcUseridInKundensRef());
		optionsPanel.add(new JLabel("Vis WC brukernavn i kundensRef."));
		optionsPanel.add(useWcUseridInKundensRef);
		
		importFinancialStatus = new JTextField(getFinancialStatusToImport());
		optionsPanel.add(new JLabel("FinancialStatus for import"));
		optionsPanel.add(importFinancialStatus);

		importFulfillmentStatus = new JTextField(getFulfillmentStatusToImport());
		optionsPanel.add(new JLabel("FulfillmentStatus for import"));
		optionsPanel.add(importFulfillmentStatus);
		
		tagForImportedToGarrevex = new JTextField(getImportedTag());
		optionsPanel.add(new JLabel("Tag Importert"));
		optionsPanel.add(tagForImportedToGarrevex);
		
		// An unset stock id shows as 1, the default of getLagerid.
		lagerid = new JTextField(getLagerid() + "");
		optionsPanel.add(new JLabel("Lagerid for shopify"));
		optionsPanel.add(lagerid);		

		fastprisavtaleid = new JTextField(getFatsprisavtaleid() + "");
		optionsPanel.add(new JLabel("Fastprisavatale for Woocomerce"));
		optionsPanel.add(fastprisavtaleid);		
		
		OverideSetOrdersNotPaid = new JCheckBox("", getOverideSetOrdersNotPaid());
		optionsPanel.add(new JLabel("Skru av betaltstatus på ordreimport"));
		optionsPanel.add(OverideSetOrdersNotPaid);

		// The text area holds one mapping per line in the form currency;customerId;orderTypeId,
		// with an optional fourth part for a country code. getCurrencyMappingList parses this same
		// text.
		valutaKundeidMapping= new JTextArea(Objects.toString(getValutaKundeidMapping(), ""));
		optionsPanel.add(new JLabel("*Special valuta;kundeid;ordretypeid"));
		optionsPanel.add(valutaKundeidMapping);

		
		
		// The row count is the component count halved, which only works while each row adds
		// exactly one label and one control. An unpaired add would misalign the two-column grid.
		SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel.getComponentCount() / 2, 2, 2, 2, 2, 2);
		optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));
		componentList.add(new Pair<>("Shopify oppsett", optionsPanel));

		// The raw Pair array is created from the list because a generic array cannot be built
		// directly.
		return componentList.toArray(new Pair[componentList.size()]);
	}

	@Override
	public void destroyViewComponents() {
		b2cKundeid = null;
		url = null;
		accessToken = null;
		input_Orderstatus = null;
		fraktVareid = null;
		tagForImportedToGarrevex = null;
		importFinancialStatus = null;
		importFulfillmentStatus = null;
		valutaKundeidMapping = null;
		fastprisavtaleid=null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ORDERS;
	}

	@Override
	public SaveResult save() throws SaveException {
		System.out.println("skal lagre Shopify oppsett");
		// b2cKundeid serves as the marker that the view exists. When it is null, nothing is
		// written and OK is returned.
		if (b2cKundeid != null) {
			setFraktVareid(fraktVareid.getText());
			setDiverseVareid(diverseVareid.getText());
			setgebyrVareid(gebyrVareid.getText());
			setDiscountVareid(discountVareid.getText());
			setFinancialStatusToImport(importFinancialStatus.getText());
			setFulfillmentStatusToImport(importFulfillmentStatus.getText());
			setImportedTag(tagForImportedToGarrevex.getText());
			setUrl(url.getText());
			setAccessToken(accessToken.getText());
			
			int selectedOrderStatus = input_Orderstatus.getSelectedOrderStatus();
			System.out.println("Shopify selectedOrderStatus: "+selectedOrderStatus);
			setOrderstatus(selectedOrderStatus);
			// The stock id resolves in three steps. It starts at 1, is replaced by the company's
			// stock id if the Workbench lookup succeeds, and is replaced by the typed value if
			// that parses. For example, text "abc" with a company stock id of 3 saves 3, while
			// text "5" saves 5.
			int lageridTmp=1;
			
			try {
				lageridTmp = Workbench.getFirma().getLagerid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				lageridTmp = Integer.parseInt(lagerid.getText());
			}catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Set lagerid : "+lageridTmp);
			setLagerid(lageridTmp);

			// Text that does not parse as an int, including an empty field, saves 0, which matches
			// the getter's default.
			int fastprisTmp=0;
			try {
				fastprisTmp = Integer.parseInt(fastprisavtaleid.getText());
			}catch (Exception e) {
				e.printStackTrace();
			}
			setFastprisavtaleid(fastprisTmp);
			
			// This is the only parse failure here that is reported to the user. The other numeric
			// fields fall back to defaults on failure.
			try {
				setB2cKundeid(Integer.parseInt(b2cKundeid.getText()));
			} catch (NumberFormatException e) {
				throw new SaveException("Kundeid må være et tall");
			}

			setAutoSearchCustomers(autoSearchCustomers.isSelected());
			setAutoCreateCustomers(autoCreateCustomers.isSelected());
			setAutoCreateProduct(autoCreateProduct.isSelected());
			setOverideSetOrdersNotPaid(OverideSetOrdersNotPaid.isSelected());
			setUsesStrukturvare(usesStrukturvare.isSelected());
			setUseOrderidFromGarrevex(useOrderidFromGarrevex.isSelected());
			setUseShipmentTypeFromGarrevexCustomer(useShipmentTypeFromGarrevexCustomer.isSelected());
			setUseWcUseridInKundensRef(useWcUseridInKundensRef.isSelected());
			setValutaKundeidMapping(valutaKundeidMapping.getText());
		}
		
		return SaveResult.OK;
	}
	public static int getB2cKundeid() {
		// Returns 0 when no B2C customer id has been saved. getCurrencyMapping(String) uses this
		// value in its fallback NOK mapping.
		return ConfigManager.getPropertyStore().getInt(false, false, B2C_KUNDEID, CATEGORY, 0);
	}

	public void setB2cKundeid(int b2cKundeid) {
		ConfigManager.getPropertyStore().putInt(false, false, B2C_KUNDEID, b2cKundeid, CATEGORY);
	}

	public static int getLagerid() {
		// Defaults to 1 when unset, the same starting value that save uses before looking up the
		// company stock id.
		return ConfigManager.getPropertyStore().getInt(false, false, STORAGEID, CATEGORY, 1);
	}

	public void setLagerid(int lagerid) {
		ConfigManager.getPropertyStore().putInt(false, false, STORAGEID, lagerid, CATEGORY);
	}

	public static String getFraktVareid() {
		return ConfigManager.getPropertyStore().getValue(false, false, FRAKT_VAREID, CATEGORY);
	}

	public void setFraktVareid(String fraktVareid) {
		ConfigManager.getPropertyStore().putValue(false, false, FRAKT_VAREID, fraktVareid, CATEGORY);
	}

	public static String getImportedTag() {
		return ConfigManager.getPropertyStore().getValue(false, false, TAG_IMPORTED, CATEGORY);
	}

	public void setImportedTag(String tag) {
		ConfigManager.getPropertyStore().putValue(false, false, TAG_IMPORTED, tag, CATEGORY);
	}

	public static String getUrl() {
		return ConfigManager.getPropertyStore().getValue(false, false, URL, CATEGORY);
	}

	public void setUrl(String url) {
		ConfigManager.getPropertyStore().putValue(false, false, URL, url, CATEGORY);
	}
	
	
	public static String getAccessToken() {
		return ConfigManager.getPropertyStore().getValue(false, false, ACCESS_TOKEN, CATEGORY);
	}

	public void setAccessToken(String accessToken) {
		ConfigManager.getPropertyStore().putValue(false, false, ACCESS_TOKEN, accessToken, CATEGORY);
	}
	
	/**
	 * The order type is stored as text with putValue, not putInt, so getOrderStatus has to parse
	 * it back.
	 */
	public static  void setOrderstatus(int orderStatus) {
		ConfigManager.getPropertyStore().putValue(false, false, ORDRETYPEID, Integer.toString(orderStatus), CATEGORY);
	}

	/**
	 * Any failure while reading or parsing the stored text, including a missing value, is
	 * swallowed and the fixed default is returned.
	 */
	public static int getOrderStatus() {
		 
		try {
			return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, ORDRETYPEID, CATEGORY));
		} catch (Exception e) {
			 
		}
		
		// Default order type id used when nothing parseable is stored. The fallback currency
		// mappings also use it.
		return 200;
	}
	
	public static String getFinancialStatusToImport() {
		return ConfigManager.getPropertyStore().getValue(false, false, IMPORT_FINANCIAL_STATUS, CATEGORY);
	}

	public void setFinancialStatusToImport(String financial_status) {
		ConfigManager.getPropertyStore().putValue(false, false, IMPORT_FINANCIAL_STATUS, financial_status, CATEGORY);
	}

	public static String getFulfillmentStatusToImport() {
		return ConfigManager.getPropertyStore().getValue(false, false, IMPORT_FULFILLMENT_STATUS, CATEGORY);
	}

	public void setFulfillmentStatusToImport(String status) {
		ConfigManager.getPropertyStore().putValue(false, false, IMPORT_FULFILLMENT_STATUS, status, CATEGORY);
	}
	
	public static String getDiverseVareid() {
		return ConfigManager.getPropertyStore().getValue(false, false, DIVERSE_VAREID, CATEGORY);
	}

	public static void setDiverseVareid(String diverseVareid) {
		ConfigManager.getPropertyStore().putValue(false, false, DIVERSE_VAREID, diverseVareid, CATEGORY);
	}
	public static String getGebyrVareid() {
		return ConfigManager.getPropertyStore().getValue(false, false, FEE_VAREID, CATEGORY);
	}
	
	public static void setDiscountVareid(String  vareid) {
		ConfigManager.getPropertyStore().putValue(false, false, DISCOUNT_VAREID, vareid, CATEGORY);
	}
	public static String getDiscountVareid() {
		return ConfigManager.getPropertyStore().getValue(false, false, DISCOUNT_VAREID, CATEGORY);
	}
	
	public static void setgebyrVareid(String  gebyrVareid) {
		ConfigManager.getPropertyStore().putValue(false, false, FEE_VAREID, gebyrVareid, CATEGORY);
	}

	public static boolean getAutoCreateProduct() {
		// Automatic product creation defaults to on when it has never been saved.
		return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOCREATE_PRODUCT, CATEGORY, true);
	}
	
	public static void setAutoCreateProduct(boolean autoCreateProduct) {
		ConfigManager.getPropertyStore().putBoolean(false, false, AUTOCREATE_PRODUCT, autoCreateProduct, CATEGORY);
	}
	public static boolean getAutoCreateCustomers() {
		return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOCREATE_CUSTOMERS, CATEGORY, true);
	}
	
	public static void setAutoCreateCustomers(boolean autoCreateCustomers) {
		ConfigManager.getPropertyStore().putBoolean(false, false, AUTOCREATE_CUSTOMERS, autoCreateCustomers, CATEGORY);
	}

	public static boolean getAutoSearchCustomers() {
		// With no saved value, auto search follows the auto-create customers setting, which itself
		// defaults to true. A saved auto-search value wins over that default.
		return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOSEARCH_CUSTOMERS, CATEGORY, getAutoCreateCustomers());
	}
	
	public static void setAutoSearchCustomers(boolean autoSearchCustomers) {
		ConfigManager.getPropertyStore().putBoolean(false, false, AUTOSEARCH_CUSTOMERS, autoSearchCustomers, CATEGORY);
	}
	
	
	private static final String OVERIDE_SETORDERS_NOTPAID = "OverideSetOrdersNotPaid";
	
	public static boolean getOverideSetOrdersNotPaid() {
		// Defaults to false, so the paid status from import is kept unless this is turned on.
		return ConfigManager.getPropertyStore().getBoolean(false, false, OVERIDE_SETORDERS_NOTPAID, CATEGORY, false);
	}
	
	public static void setOverideSetOrdersNotPaid(boolean overideSetOrdersNotPaid) {
		ConfigManager.getPropertyStore().putBoolean(false, false, OVERIDE_SETORDERS_NOTPAID, overideSetOrdersNotPaid, CATEGORY);
	}
	
	public static String getValutaKundeidMapping() {
		return ConfigManager.getPropertyStore().getValue(false, false, VALUTA_KUNDEID_MAPPING, CATEGORY);
	}
	
	public void  setValutaKundeidMapping(String txt) {
		ConfigManager.getPropertyStore().putValue(false, false, VALUTA_KUNDEID_MAPPING, txt, CATEGORY);
	}
	
	
	/**
	 * Parses the currently stored mapping text. The text is read and parsed again on every call,
	 * including each getCurrencyMapping(String) lookup.
	 */
	public static List<ShopifyCurrencyMapping> getCurrencyMappingList() {
		return getCurrencyMappingList(getValutaKundeidMapping());
	}

	/**
	 * Parses mapping text into a new mutable list in line order. Duplicate currencies are all
	 * kept, so the lookup methods, which take the first match, decide which entry wins.
	 */
	public static List<ShopifyCurrencyMapping> getCurrencyMappingList(String mappingCsv) {
		List<ShopifyCurrencyMapping> cl = new ArrayList<>();
		// Null or empty text gives an empty list, so the lookups fall back to the default NOK
		// mapping.
		if (mappingCsv==null || mappingCsv.isEmpty()) {
			return cl;
		}
		
		// Any line that fails to split or parse is skipped. The exception is swallowed and the
		// other lines are still returned, so a bad third line leaves the first two and any later
		// mappings.
		try (Scanner scanner = new Scanner(mappingCsv)) {
			// The loop ends once only whitespace remains, so trailing blank lines are not read. A
			// blank line between entries is read and then skipped because it has no second part.
			while (scanner.hasNext()) {
				try {
					// For example, "EUR;16803;214;AT" splits into four parts, and "NOK;15869;213"
					// splits into three parts with no country code.
					String[] line = scanner.nextLine().split(";");
					String landKode=null;
					// The country code is optional: three-part lines get a null landKode and can
					// only be matched by currency alone.
					if (line.length > 3) {
						landKode = line[3];
					}
					// The second and third parts must be integers, otherwise the line is skipped.
					// Parts after the fourth are ignored.
					ShopifyCurrencyMapping wcl = new ShopifyCurrencyMapping(line[0], Integer.parseInt(line[1]),
							Integer.parseInt(line[2]), landKode);
					cl.add(wcl);
			
					System.out.println("INIT MAPPING VALUTA [id= "+wcl.getCurrecy() +", KUNDEID= "+wcl.getGarrevexKundeid() +" , ORDRETYPEID="+wcl.getGarrevexOrdretypeid() +", LANDKODE="+wcl.getLandKode()+"]");
				} catch (Exception e) {
					 
				}
			}
		} catch (Exception e) {
			 
		}

		return cl;
	}

	/**
	 * Looks up the stored mappings by currency only and returns the first line with that currency.
	 * If none matches, it returns a new NOK mapping built from the stored B2C id and order status,
	 * so the result is never null.
	 */
	public static ShopifyCurrencyMapping getCurrencyMapping(String currency) {
		return getCurrencyMappingList().stream()
				.filter(w1 -> currency.equals(w1.getCurrecy())).findFirst()
				.orElse(new ShopifyCurrencyMapping("NOK", getB2cKundeid(), getOrderStatus(), null));
	}

	/**
	 * Checks three steps in order: currency and country together, then currency alone, then a
	 * default NOK mapping. Using the main method's data, EUR with AT matches "EUR;16803;214;AT" in
	 * the first step. EUR with a null country skips the first step and gets the first EUR line,
	 * customer 1653555, order type 213.
	 */
	public static ShopifyCurrencyMapping getCurrencyMapping(List<ShopifyCurrencyMapping> currencyMappingList,
			String currency, String landKode, int defaultB2cKundeid) {
		// Først prø å matche riktig land + valuta
		Optional<ShopifyCurrencyMapping> exactMatch = currencyMappingList.stream()
				.filter(w -> currency.equals(w.getCurrecy()) && 
						landKode != null && landKode.equals(w.getLandKode()))
				.findFirst();
		
		if (exactMatch.isPresent()) {
			return exactMatch.get();
		}
		
		// Så prø å matche riktig valuta
		Optional<ShopifyCurrencyMapping> currencyOnlyMatch = currencyMappingList.stream()
				.filter(w -> currency.equals(w.getCurrecy()))
				.findFirst();
		
		if (currencyOnlyMatch.isPresent()) {
			return currencyOnlyMatch.get();
		}
		
		// Ellers få standard mapping
		return new ShopifyCurrencyMapping("NOK", defaultB2cKundeid, getOrderStatus(), null);
	}
	/**
	 * Unlike getCurrencyMapping, a non-null country code here requires currency and country to
	 * match together, with no fallback to currency alone. With the main data, EUR with country SE
	 * finds no entry and gets the NOK default instead of customer 1653555.
	 */
	public static ShopifyCurrencyMapping getCurrencyMapping_old(List<ShopifyCurrencyMapping> currencyMappingList,
			String currency, String landKode, int defaultB2cKundeid) {
		
		final ShopifyCurrencyMapping w;
		// With no country code, this behaves like the currency-only step of getCurrencyMapping.
		if (landKode==null) {
			w = currencyMappingList.stream()
					.filter(w1 -> currency.equals(w1.getCurrecy())).findFirst()
					.orElse(new ShopifyCurrencyMapping("NOK", defaultB2cKundeid, getOrderStatus(), null));
		}else {
			// findAny on this sequential stream can return any matching element. When one currency
			// and country pair appears on several lines, no particular line is promised.
			w = currencyMappingList.stream()
					.filter(w1 -> currency.equals(w1.getCurrecy()))
					.filter(w1->landKode.equals(w1.getLandKode()))
					.findAny()
					.orElse(new ShopifyCurrencyMapping("NOK", defaultB2cKundeid, getOrderStatus(), null));
		}
		return w;
	}
	
	private static final String USES_STRUKTURVARE = "UsesStrukturvare";
	
	public static boolean getUsesStrukturvare() {
		return ConfigManager.getPropertyStore().getBoolean(false, false, USES_STRUKTURVARE, CATEGORY, false);
	}
	
	public static void setUsesStrukturvare(boolean usesStruktur) {
		ConfigManager.getPropertyStore().putBoolean(false, false, USES_STRUKTURVARE, usesStruktur, CATEGORY);
	}
	
	/**
	 * Parses fixed sample mapping text and prints, as JSON, the result of two lookups. It touches
	 * the store only if a lookup falls back to the default mapping.
	 */
	public static void main(String[] args) {
		
		String mappingCsv = "" + 
				"NOK;15869;213\n" + 
				"EUR;1653555;213\n" + 
				"EUR;16534;213\n" + 
				"EUD;16534;213\n" + 
				"DKK;16748;213\n"+
				"EUR;16803;214;AT";
		
		List<ShopifyCurrencyMapping> currencyMappingList = getCurrencyMappingList(mappingCsv);
		// No country code, so the first EUR line wins: customer 1653555, order type 213, null
		// country code.
		System.out.println(new Gson() .toJson(getCurrencyMapping(currencyMappingList, "EUR", null, 100000)));
		
		// The four-part AT line matches both currency and country: customer 16803, order type 214.
		System.out.println(new Gson() .toJson(getCurrencyMapping(currencyMappingList, "EUR", "AT", 100000)));
	}

	public static int getFatsprisavtaleid() {
		// Returns 0 when no price agreement id has been saved, the same value that save writes for
		// unparseable input.
		return ConfigManager.getPropertyStore().getInt(false, false, FASTPRISAVATALEID, CATEGORY,0);
	}

	public void setFastprisavtaleid(int id) {
		ConfigManager.getPropertyStore().putInt(false, false, FASTPRISAVATALEID, id, CATEGORY);
		
	}
	private static final String USES_ORDERID_FROM_GARREVEX = "UseOrderidFromGarrevex";
	public static boolean getUseOrderidFromGarrevex() {
		// Defaults to false when unset. The private setter below is only called from save.
		return ConfigManager.getPropertyStore().getBoolean(false, false, USES_ORDERID_FROM_GARREVEX, CATEGORY, false);
	}
	
	private void setUseOrderidFromGarrevex(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, false, USES_ORDERID_FROM_GARREVEX, selected, CATEGORY);
		
	}
	
	private void setUseShipmentTypeFromGarrevexCustomer(boolean selected) {
		// The key constant is declared below this method. That is valid because static fields can
		// be referenced from a method body wherever they are declared in the class.
		ConfigManager.getPropertyStore().putBoolean(false, false, USES_SHIPMENT_TYPE_FROM_GARREVEX_CUSTOMER , selected, CATEGORY);
		
	}

	private static final String USES_SHIPMENT_TYPE_FROM_GARREVEX_CUSTOMER = "UseShipmentTypeFromGarrevexCustomer";
	public static boolean getUseShipmentTypeFromGarrevexCustomer() {
		// Defaults to false when unset.
		return ConfigManager.getPropertyStore().getBoolean(false, false, USES_SHIPMENT_TYPE_FROM_GARREVEX_CUSTOMER , CATEGORY, false);
	}
	
	private static final String USES_WC_USERID_IN_KUNDENSREF= "UseWcUseridInKundensRef";
	public static boolean getUseWcUseridInKundensRef() {
		// Unlike the other flags in this group, this one defaults to true when unset, so a new
		// installation starts with the box checked.
		return ConfigManager.getPropertyStore().getBoolean(false, false, USES_WC_USERID_IN_KUNDENSREF , CATEGORY, true);
	}
	
	private void setUseWcUseridInKundensRef(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, false, USES_WC_USERID_IN_KUNDENSREF , selected, CATEGORY);
		
	}
	
}
