/*
 * Shows the WooCommerce connection and order-import settings as a Swing form and keeps each value
 * in the ConfigManager property store under one category. getViewComponents fills the form from
 * the static getters, save writes the form back through the setters, and destroyViewComponents
 * drops the form so that a later save writes nothing. The static getters are also read outside the
 * form: getClient builds and caches one WooCommerceClient from the stored URL, key and secret, and
 * save clears that cache. The currency mapping text is parsed into WooCommerceCurrencyMapping
 * entries that pick a customer and order type for each currency, optionally narrowed by a country
 * code.
 */
package com.garrevex.olfi.modules.woocommerce.options;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.firmanettimport.options.OrderStatusCombo;
import com.garrevex.olfi.modules.woocommerce.WooCommerceClient;
import com.garrevex.olfi.modules.woocommerce.WooCommerceCurrencyMapping;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class WooCommerceOptionPage implements GarrevexOptionsPage {

	/**
	 * Category under which every key of this page is stored and read; getName also returns it as
	 * the page name.
	 */
	private static final String CATEGORY 					= "WooCommerce";

	private static final String B2C_KUNDEID 				= "b2cKundeid";
	private static final String VALUTA_KUNDEID_MAPPING 		= "valutaKundeidMapping";
	private static final String FRAKT_VAREID 				= "fraktVareid";
	private static final String DIVERSE_VAREID 				= "diverseVareid";
	private static final String FEE_VAREID 					= "gebyrVareid";
	private static final String RETURN_ORDERSTATUS_IMPORTED = "returnOrderStatusImported";
	private static final String URL 						= "url";
	private static final String CONSUMERKEY 				= "consumerKey";
	private static final String CONSUMERSECRET 				= "consumerSecret";
	private static final String WOOCOMMERCE_ORDERSTATUS 	= "wooCommerceOrderStatus";
	/**
	 * Used as a store key whose text is processing, not as a status value; getStatusToImportFrom
	 * also uses processing as its fallback value.
	 */
	private static final String WOOCOMMERCE_ORDERSTATUSTOIMPORT = "processing"; 
	private static final String AUTOCREATE_PRODUCT 		= "autoCreateProduct";
	private static final String AUTOCREATE_CUSTOMERS 	= "autoCreateCustomers";
	private static final String WOO_LAGERID 			= "wooLagerid";
	private static final String WOO_FASTPRISAVATALEID 	= "wooFastprisavataleid";
	
	/**
	 * Shared cache filled lazily by getClient; save sets it back to null so the next getClient
	 * call picks up the new connection settings.
	 */
	public static WooCommerceClient client 					= null;
	
	
	public WooCommerceOptionPage() {		
	}

	@Override
	public String getName() {
		return CATEGORY;
	}
	
	/**
	 * Reads the string stored under the processing key and keeps processing only if the store
	 * throws; any value the store returns, whatever it is, replaces the fallback.
	 */
	public static String getStatusToImportFrom() {
		String cs = "processing";

		try {
			cs = ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, CATEGORY);
		} catch (Exception e) {
			
		}

		return cs;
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
		return "WooCommerce instillinger";
	}

	/**
	 * Form controls exist only between getViewComponents and destroyViewComponents, and save reads
	 * them back.
	 */
	private JTextField b2cKundeid;
	private JTextField url;
	private JTextField consumerKey;
	private JTextField consumerSecret;
	private JTextArea valutaKundeidMapping;
	private OrderStatusCombo input_Orderstatus;
	private JCheckBox autoCreateProduct;
	private JCheckBox autoCreateCustomers;
	private JCheckBox OverideSetOrdersNotPaid;
	private JTextField wooLagerid;
	private JTextField fraktVareid;
	private JTextField diverseVareid;
	private JTextField gebyrVareid;
	private JTextField wcOrderstatusForImport;
	private JComboBox returnOrderStatusImported;
	private JCheckBox usesStrukturvare;
	private JTextField wooFastprisavtaleid;
	
	/**
	 * Builds one panel in which each row is a label followed by its control, each control filled
	 * from the stored value; the order of the add calls, not the order of creation, fixes the row
	 * order.
	 */
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		List<Pair<String, JComponent>> componentList = new ArrayList<>();

		JPanel optionsPanel = new JPanel(new SpringLayout());

		// Concatenating with an empty string turns the stored int into field text, for example 0
		// when no customer id has been stored.
		b2cKundeid = new JTextField(getB2cKundeid() + "");
		optionsPanel.add(new JLabel("B2C kundeid"));
		optionsPanel.add(b2cKundeid);
		
		autoCreateCustomers 	    = new JCheckBox("", getAutoCreateCustomers());
		optionsPanel.add(new JLabel("Autoopprette kunder ved ordreimport"));
		optionsPanel.add(autoCreateCustomers);
		
		url 	    = new JTextField(getUrl() );
		optionsPanel.add(new JLabel("Webadresse API"));
		optionsPanel.add(url);
		
		consumerKey 	    = new JTextField(getConsumerKey() );
		optionsPanel.add(new JLabel("Consumer key"));
		optionsPanel.add(consumerKey);
		
		consumerSecret 	    = new JTextField(getConsumerSecret() );
		optionsPanel.add(new JLabel("Consumer secret"));
		optionsPanel.add(consumerSecret);
		
		optionsPanel.add(new JLabel("Import til ordretype"));
		input_Orderstatus = new OrderStatusCombo();
				
		input_Orderstatus.selectOrderStatus(getOrderStatus());
		 
		optionsPanel.add(input_Orderstatus);
		
		fraktVareid = new JTextField(getFraktVareid() + "");
		optionsPanel.add(new JLabel("Fraktvare"));
		optionsPanel.add(fraktVareid);
		
		diverseVareid =  new JTextField(getDiverseVareid() + "");
		optionsPanel.add(new JLabel("Div/Kupong vare"));
		optionsPanel.add(diverseVareid);
		
		gebyrVareid =  new JTextField(getGebyrVareid() + "");
		optionsPanel.add(new JLabel("Gebyrvare"));
		optionsPanel.add(gebyrVareid);
		
		autoCreateProduct 	    = new JCheckBox("", getAutoCreateProduct());
		optionsPanel.add(new JLabel("Autoopprette varer ved ordreimport"));
		optionsPanel.add(autoCreateProduct);
		
		// Created here but added to the panel further down, after the import status field, so its
		// row appears there.
		returnOrderStatusImported = new JComboBox(WooCommerceClient.statusArray);
		
		usesStrukturvare 	= new JCheckBox("", getUsesStrukturvare());
		optionsPanel.add(new JLabel("Bruker strukturvare i WC"));
		optionsPanel.add(usesStrukturvare);
		
		
		// Status for a kunne importere ordre fra
		getStatusToImportFrom();
		wcOrderstatusForImport = new JTextField(getOrderStatusToImport());
		optionsPanel.add(new JLabel("Ordrestatus for import"));
		optionsPanel.add(wcOrderstatusForImport);
		
		// With no stored value the first entry of WooCommerceClient.statusArray is preselected,
		// and the next save stores that entry.
		String statusReturn = getReturnOrderStatusImported();
		if(statusReturn != null) {
			returnOrderStatusImported.setSelectedItem(statusReturn);
		}else {
			returnOrderStatusImported.setSelectedIndex(0);
		}
		
		optionsPanel.add(new JLabel("Ordrestatus Importert"));
		optionsPanel.add(returnOrderStatusImported);
		

		wooLagerid = new JTextField(getLagerid() + "");
		optionsPanel.add(new JLabel("Lagerid for woocommerce"));
		optionsPanel.add(wooLagerid);
		
		wooFastprisavtaleid = new JTextField(getFatsprisavtaleid() + "");
		optionsPanel.add(new JLabel("Fastprisavatale for Woocomerce"));
		optionsPanel.add(wooFastprisavtaleid);

		OverideSetOrdersNotPaid 	    = new JCheckBox("", getOverideSetOrdersNotPaid());
		optionsPanel.add(new JLabel("Skru av betaltstatus på ordreimport"));
		optionsPanel.add(OverideSetOrdersNotPaid);
		
		valutaKundeidMapping = new JTextArea(getValutaKundeidMapping() + "");
		optionsPanel.add(new JLabel("*Special valuta;kundeid;ordretypeid"));
		optionsPanel.add(valutaKundeidMapping);

		// Rows are the component count divided by two, so each row needs exactly one label and one
		// control; adding a lone component would shift every row after it.
		SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel.getComponentCount() / 2, 2, 2, 2, 2, 2);

		optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));

		componentList.add(new Pair<>("WooCommerce oppsett", optionsPanel));
		return componentList.toArray(new Pair[componentList.size()]);
	}

	/**
	 * Nulls the b2cKundeid field that save checks; once it is null, save skips all writing and
	 * still returns OK.
	 */
	@Override
	public void destroyViewComponents() {
		//Dereference
		b2cKundeid 				= null;
		url 					= null;
		consumerKey 			= null;
		consumerSecret 			= null;
		input_Orderstatus 		= null;
		fraktVareid 			= null;
		returnOrderStatusImported = null;
		wcOrderstatusForImport 	= null;
		valutaKundeidMapping 	= null;
		wooFastprisavtaleid 	=null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ORDERS;
	}

	/**
	 * Writes the form back in a fixed order, so values stored before a failing step stay stored.
	 */
	@Override
	public SaveResult save() throws SaveException {
		System.out.println("skal lagre Woocommerce oppsett");
		// Runs only while the form exists, because destroyViewComponents sets b2cKundeid to null.
		if(b2cKundeid != null) {
			setFraktVareid(fraktVareid.getText());
			setDiverseVareid(diverseVareid.getText());
			setgebyrVareid(gebyrVareid.getText());
			// This setter stores the text of wcOrderstatusForImport itself, so the form must be
			// built when it runs.
			setOrderStatusToImport(wcOrderstatusForImport.getText());

			setReturnOrderStatusImported((String)returnOrderStatusImported.getSelectedItem());
			
			setUrl(url.getText());
			setConsumerKey(consumerKey.getText());
			setConsumerSecret(consumerSecret.getText());
			int selectedOrderStatus = input_Orderstatus.getSelectedOrderStatus();
			System.out.println("woo selectedOrderStatus: " + selectedOrderStatus);
			
			setOrderstatus(selectedOrderStatus);
			// The stock id falls back in layers: 1, then the company's stock id, then the typed
			// number. Example: the text abc with company stock 3 stores 3, and the text 5 stores
			// 5.
			int lageridTmp = 1;
			
			try {
				lageridTmp = Workbench.getFirma().getLagerid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
			  	lageridTmp = Integer.parseInt(wooLagerid.getText());
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Set lagerid : " + lageridTmp);
			setLagerid(lageridTmp);
			// A blank or non-numeric price agreement id is stored as 0.
			int fastprisTmp = 0;
			try {
				
				fastprisTmp = Integer.parseInt(wooFastprisavtaleid.getText());
			} catch (Exception e) {
				e.printStackTrace();
			}
			setFastprisavtaleid(fastprisTmp);
			// A non-numeric customer id aborts with SaveException; everything written above stays
			// saved, while the check boxes, the currency mapping and the client reset below are
			// skipped.
			try {
				setB2cKundeid(Integer.parseInt(b2cKundeid.getText()));
			} catch (NumberFormatException e) {
				throw new SaveException("Kundeid må være et tall");
			}

			setAutoCreateCustomers(autoCreateCustomers.isSelected());
			setAutoCreateProduct(autoCreateProduct.isSelected());
			setOverideSetOrdersNotPaid(OverideSetOrdersNotPaid.isSelected());
			setUsesStrukturvare(usesStrukturvare.isSelected());
			setValutaKundeidMapping(valutaKundeidMapping.getText());
			// Drops the cached client so getClient rebuilds it with the URL, key and secret just
			// saved.
			client = null;
		}
		return SaveResult.OK;
	}
	
	/**
	 * Defaults to 0 when nothing is stored; it is also the customer in the NOK fallback of
	 * getCurrencyMapping(String).
	 */
	public static int getB2cKundeid() {
		return ConfigManager.getPropertyStore().getInt(false, false, B2C_KUNDEID, CATEGORY, 0);
	}
	
	public void setB2cKundeid(int b2cKundeid) {
		ConfigManager.getPropertyStore().putInt(false, false, B2C_KUNDEID, b2cKundeid, CATEGORY);
	}
	
	/**
	 * Defaults to 1 when nothing is stored.
	 */
	public static int getLagerid() {
		return ConfigManager.getPropertyStore().getInt(false, false, WOO_LAGERID, CATEGORY, 1);
	}
	
	public void setLagerid(int lagerid) {
		ConfigManager.getPropertyStore().putInt(false, false, WOO_LAGERID, lagerid, CATEGORY);
	}
	
	public static String getFraktVareid() {
		return ConfigManager.getPropertyStore().getValue(false, false, FRAKT_VAREID, CATEGORY);
	}
	
	public void setFraktVareid(String fraktVareid) {
		ConfigManager.getPropertyStore().putValue(false, false, FRAKT_VAREID, fraktVareid, CATEGORY);
	}
	
	public static String getReturnOrderStatusImported() {
		return ConfigManager.getPropertyStore().getValue(false, false, RETURN_ORDERSTATUS_IMPORTED, CATEGORY);
	}
	
	public void setReturnOrderStatusImported(String returnOrderStatusImported) {
		ConfigManager.getPropertyStore().putValue(false, false, RETURN_ORDERSTATUS_IMPORTED, returnOrderStatusImported, CATEGORY);
	}
	
	/**
	 * WooCommerceClient.URL is returned only if the store throws; otherwise the stored value is
	 * returned as it is.
	 */
	public static String getUrl() {
		String url= WooCommerceClient.URL;
		try {
			url = ConfigManager.getPropertyStore().getValue(false, false, URL, CATEGORY);
		} catch (Exception e) {
		}
		return url;
	}

	public void setUrl(String url) {
		ConfigManager.getPropertyStore().putValue(false, false, URL, url, CATEGORY);
	}
	
	/**
	 * Same fallback rule as getUrl, using WooCommerceClient.CONSUMERKEY.
	 */
	public static String getConsumerKey() {
		String ck = WooCommerceClient.CONSUMERKEY ;
		try {
			ck = ConfigManager.getPropertyStore().getValue(false, false, CONSUMERKEY, CATEGORY);
		} catch (Exception e) {
		}
		return ck;
	}

	public void setConsumerKey(String consumerKey) {
		ConfigManager.getPropertyStore().putValue(false, false, CONSUMERKEY, consumerKey, CATEGORY);
	}
	
	/**
	 * Same fallback rule as getUrl, using WooCommerceClient.CONSUMERSECRET.
	 */
	public static String getConsumerSecret() {
		String cs = WooCommerceClient.CONSUMERSECRET;
		
		try {
			cs = ConfigManager.getPropertyStore().getValue(false, false, CONSUMERSECRET, CATEGORY);
		} catch (Exception e) {
			
		}

		return cs;
	}
	

	public void setConsumerSecret(String consumerSecret) {
		ConfigManager.getPropertyStore().putValue(false, false, CONSUMERSECRET, consumerSecret, CATEGORY);
	}
	
	
	/**
	 * Stored as text; getOrderStatus parses it back into an int.
	 */
	public static void setOrderstatus(int orderStatus) {
		ConfigManager.getPropertyStore().putValue(false, false, WOOCOMMERCE_ORDERSTATUS , Integer.toString(orderStatus) , CATEGORY);	
	}

	/**
	 * Any failure while reading or parsing gives 0, for example when the stored text is not a
	 * number.
	 */
	public static int getOrderStatus() {
		
		try {
		return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUS , CATEGORY));
		}catch (Exception e) {
		return 0;	
		}
	}
	
	public static String getOrderStatusToImport() {
		return ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, CATEGORY);
	}
	
	/**
	 * Ignores its argument and stores the current text of wcOrderstatusForImport, so calling it
	 * without the form built throws a NullPointerException.
	 */
	public void setOrderStatusToImport(String returnOrderStatusImported) {
		ConfigManager.getPropertyStore().putValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, wcOrderstatusForImport.getText(), CATEGORY);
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
	
	public static void setgebyrVareid(String gebyrVareid) {
		ConfigManager.getPropertyStore().putValue(false, false, FEE_VAREID, gebyrVareid, CATEGORY);
		
	}
	
	/**
	 * Product and customer auto-creation default to on; the paid-status override and the structure
	 * flag below default to off.
	 */
	public static boolean getAutoCreateProduct() {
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
	
	public static boolean getOverideSetOrdersNotPaid() {
		return ConfigManager.getPropertyStore().getBoolean(false, false, "OverideSetOrdersNotPaid", CATEGORY, false);
	}
	
	public static void setOverideSetOrdersNotPaid(boolean overideSetOrdersNotPaid) {
		ConfigManager.getPropertyStore().putBoolean(false, false, "OverideSetOrdersNotPaid", overideSetOrdersNotPaid, CATEGORY);
	}
	
	/**
	 * Builds the shared client from the stored URL, key and secret on first use, or after save has
	 * cleared it.
	 */
	public static WooCommerceClient getClient() {
		if(client == null) {
			client = new WooCommerceClient(getUrl(), getConsumerKey(), getConsumerSecret());
			System.out.println("Har ikke WooCommerceClient lager ny");
		}
		return client;
	}
	
	public static String getValutaKundeidMapping() {
		String mapping =  ConfigManager.getPropertyStore().getValue(false, false, VALUTA_KUNDEID_MAPPING, CATEGORY);
		return mapping;
	}
	
	public  void setValutaKundeidMapping(String txt) {
		ConfigManager.getPropertyStore().putValue(false, false, VALUTA_KUNDEID_MAPPING, txt, CATEGORY);
	}
	
	/**
	 * Parses the mapping text currently held in the store.
	 */
	public static List<WooCommerceCurrencyMapping> getCurrencyMappingList(){
		
		return getCurrencyMappingList(getValutaKundeidMapping());
	}
	
	/**
	 * Each line reads currency;customer id;order type id, with an optional fourth country code
	 * field. Example: EUR;16803;214;AT gives EUR, 16803, 214 and AT, while NOK;15869;213 leaves
	 * the country code null. Null or empty text yields an empty list.
	 */
	public static List<WooCommerceCurrencyMapping> getCurrencyMappingList(String mappingCsv){
		List<WooCommerceCurrencyMapping>  mappings = new ArrayList<WooCommerceCurrencyMapping>();
		if(mappingCsv != null && !mappingCsv.isEmpty()) {
			try (Scanner scanner = new Scanner(mappingCsv)) {
				// hasNext skips whitespace, so trailing blank lines end the loop rather than
				// producing a failing line.
				while (scanner.hasNext()) {
					String[] line = scanner.nextLine().split(";");
					String landKode = null;
					if(line.length>3) {
						landKode = line[3];
					}
					// A short line or a non-numeric id throws here; only that line is skipped
					// and the lines before and after it are kept.
					try {
						WooCommerceCurrencyMapping wcl = new WooCommerceCurrencyMapping(line[0], Integer.parseInt(line[1]), Integer.parseInt(line[2]), landKode);
						mappings.add(wcl);
						System.out.println("INIT MAPPING VALUTA [id= " + wcl.getCurrecy() +", KUNDEID= "+wcl.getGarrevexKundeid()+ " ," + " ORDRETYPEID="+ wcl.getGarrevexOrdretypeid()+ ", LANDKODE="+wcl.getLandKode()+"]");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mappings;
	}
	
	/**
	 * Returns the first mapping whose currency matches, otherwise a NOK entry with the stored B2C
	 * customer id and getOrderStatus as its order type. The currency must not be null, because
	 * equals is called on it.
	 */
	public static WooCommerceCurrencyMapping getCurrencyMapping(String currency) {
		WooCommerceCurrencyMapping w = getCurrencyMappingList().stream().filter(m -> currency.equals(m.getCurrecy())).findFirst().orElse(new WooCommerceCurrencyMapping("NOK", getB2cKundeid(), getOrderStatus(), null));
		return w;
	}
	
	/**
	 * Without a country code the first mapping for the currency wins, whatever its code. With a
	 * code, both fields must match, and mappings with no code never do, so a currency-only match
	 * falls through to the NOK entry built from defaultB2cKundeid. The orElse argument is built on
	 * every call, so getOrderStatus reads the store even when a mapping matches. Example from
	 * main: EUR with null gives customer 1653555, and EUR with AT gives 16803 with order type 214.
	 */
	public static WooCommerceCurrencyMapping getCurrencyMapping(List<WooCommerceCurrencyMapping> getCurrencyMappingList,String currency, String landKode, int defaultB2cKundeid) {
		WooCommerceCurrencyMapping w;
		if(landKode == null) {
			w = getCurrencyMappingList.stream().filter(m -> currency.equals(m.getCurrecy())).findFirst().orElse(new WooCommerceCurrencyMapping("NOK", defaultB2cKundeid, getOrderStatus(), null));
		}else {
			w = getCurrencyMappingList.stream()
					.filter(m -> currency.equals(m.getCurrecy()))
					.filter(m -> landKode.equals(m.getLandKode())) 
					.findAny()
					.orElse(new WooCommerceCurrencyMapping("NOK", defaultB2cKundeid, getOrderStatus(), null));
		}
		
		return w;
	}
	
	public static boolean getUsesStrukturvare() {
		return ConfigManager.getPropertyStore().getBoolean(false, false, "UsesStrukturvare", CATEGORY, false);
	}
	
	public static void setUsesStrukturvare(boolean usesStruktur) {
		ConfigManager.getPropertyStore().putBoolean(false, false, "UsesStrukturvare", usesStruktur, CATEGORY);
	}

	/**
	 * Parses a fixed sample mapping and prints both lookup variants as JSON. It reads no form
	 * state, but getOrderStatus still queries the store.
	 */
	public static void main(String[] args) {
		String x = "NOK;15869;213\n" + 
				"EUR;1653555;213\n" + 
				"EUR;16534;213\n" + 
				"EUD;16534;213\n" + 
				"DKK;16748;213\n" + 
				"EUR;16803;214;AT";
		
		List<WooCommerceCurrencyMapping> currencyMappingList = getCurrencyMappingList(x);
		
		System.out.println(new Gson().toJson(getCurrencyMapping(currencyMappingList,"EUR",null, 100000)));
		System.out.println(new Gson().toJson(getCurrencyMapping(currencyMappingList,"EUR","AT", 100000)));
		
	}

	/**
	 * Defaults to 0 when nothing is stored, the same value save writes for unparseable text.
	 */
	public static int getFatsprisavtaleid() {
		return ConfigManager.getPropertyStore().getInt(false, false, WOO_FASTPRISAVATALEID, CATEGORY, 0);
	}
	
	public void setFastprisavtaleid(int id) {
		ConfigManager.getPropertyStore().putInt(false, false, WOO_FASTPRISAVATALEID, id, CATEGORY);
	}
}
