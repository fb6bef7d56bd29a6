/*
 * Provides a Swing options page for the WooCommerce integration and a set of static accessors that
 * read and write its settings in the shared property store, all under the "WooCommerce" category.
 * getViewComponents builds one two-column panel whose fields are filled from the static getters.
 * save copies the widgets back through the setters, and destroyViewComponents drops the widget
 * references. Other code reads the same getters directly, builds a client from the stored URL and
 * keys with getClient, and turns the multi-line currency mapping text into
 * WooCommerceCurrencyMapping objects. Lookups by currency, and optionally by country code, fall
 * back to a NOK mapping built from the stored B2C kundeid.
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
import java.util.Objects;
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
   * Serves both as the property store category for every setting here and as the page name
   * returned by getName.
   */
  private static final String CATEGORY = "WooCommerce";
  // B2C kundeid

  private static final String B2C_KUNDEID = "b2cKundeid";
  /**
   * Key for the free-text currency mapping, stored exactly as typed and parsed line by line by
   * getCurrencyMappingList.
   */
  private static final String VALUTA_KUNDEID_MAPPING = "valutaKundeidMapping";

  // Vareid for frakt
  private static final String FRAKT_VAREID = "fraktVareid";
  // Vareid for diverse rabatter/gavekort
  private static final String DIVERSE_VAREID = "diverseVareid";
  // Vareid for transaksjongebyr/gebyr
  private static final String FEE_VAREID = "gebyrVareid";

  private static final String RETURN_ORDERSTATUS_IMPORTED   = "returnOrderStatusImported";

  private static final String URL            = "url";
  private static final String CONSUMERKEY    = "consumerKey";
  private static final String CONSUMERSECRET = "consumerSecret";
  private static final String WOOCOMMERCE_ORDERSTATUS = "wooCommerceOrderStatus";
  /**
   * The value "processing" is used both as the property key read by getOrderStatusToImport and as
   * the fallback value in getStatusToImportFrom.
   */
  private static final String WOOCOMMERCE_ORDERSTATUSTOIMPORT = "processing";
  private static final String AUTOCREATE_PRODUCT = "autoCreateProduct";
  private static final String AUTOCREATE_CUSTOMERS = "autoCreateCustomers";
  private static final String AUTOSEARCH_CUSTOMERS = "autoSearchCustomers";
  private static final String WOO_LAGERID = "wooLagerid";

  private static final String WOO_FASTPRISAVATALEID = "wooFastprisavataleid";

  /**
   * Static, so it is shared by every page instance and by callers that never open the page;
   * getClient overwrites it and save sets it back to null.
   */
  private static WooCommerceClient client = null;

  /**
   * The widget fields below are non-null only between getViewComponents and destroyViewComponents;
   * save reads them and checks b2cKundeid to see whether a view exists.
   */
  private JTextField                b2cKundeid;
  private JTextField                url;
  private JTextField                consumerKey;
  private JTextField                consumerSecret;
  private JTextArea                 valutaKundeidMapping;
  private OrderStatusCombo input_Orderstatus ;
  //Import til ordretype

  private JCheckBox autoCreateProduct;
  private JCheckBox autoCreateCustomers;
  private JCheckBox autoSearchCustomers;

  private JCheckBox OverideSetOrdersNotPaid;

  private JTextField wooLagerid;
  private JTextField fraktVareid;
  private JTextField diverseVareid;
  private JTextField gebyrVareid;
  private JTextField wcOrderstatusForImport;
  private JComboBox returnOrderStatusImported;
  
  private JCheckBox usesStrukturvare;
  //USE_ORDERID_FROM_GARREVEX
  private JCheckBox useOrderidFromGarrevex;
  //USE_SHIPMENTTYPE_FROM_ZIRIUSCUSTOMER
  private JCheckBox useShipmentTypeFromGarrevexCustomer;
  
  private JCheckBox useWcUseridInKundensRef;

  private JTextField wooFastprisavtaleid;

  @Override
public String getName() {
    return CATEGORY;
  }

  /**
   * Starts with the constant as its result, then replaces it with whatever the store returns for
   * the key of the same name; the constant is returned only when the lookup throws.
   */
  public static String getStatusToImportFrom(){
    String cs =WOOCOMMERCE_ORDERSTATUSTOIMPORT;
    try {
      cs = ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, CATEGORY);
    } catch(Exception ex) {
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

  @SuppressWarnings("unchecked")
  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    List<Pair<String, JComponent>> componentList = new ArrayList<>();

    JPanel optionsPanel = new JPanel(new SpringLayout());
    //B2C kundeid
    b2cKundeid = new JTextField(getB2cKundeid() + "");
    optionsPanel.add(new JLabel("B2C kundeid"));
    optionsPanel.add(b2cKundeid);
    
    // The initial state comes from getAutoSearchCustomers, which falls back to the
    // auto-create-customers setting when no value of its own is stored.
    autoSearchCustomers = new JCheckBox("", getAutoSearchCustomers());
    optionsPanel.add(new JLabel("Autosøk for å finne kunde i Garrevex"));
    optionsPanel.add(autoSearchCustomers);
    
  //Autoopprette kunder ved ordreimport
    autoCreateCustomers = new JCheckBox("", getAutoCreateCustomers());
    optionsPanel.add(new JLabel("Autoopprette kunder ved ordreimport(Bruker verdier fra standard mal)"));
    optionsPanel.add(autoCreateCustomers);

    //Inndata url
    url = new JTextField(getUrl());
    optionsPanel.add(new JLabel("Webadresse API"));
    optionsPanel.add(url);

    //Consumerkey
    consumerKey = new JTextField(getConsumerKey());
    optionsPanel.add(new JLabel("Consumer key"));
    optionsPanel.add(consumerKey);

    //Consumersecret
    consumerSecret = new JTextField(getConsumerSecret());
    optionsPanel.add(new JLabel("Consumer secret"));
    optionsPanel.add(consumerSecret);

    //Import til ordretype
    optionsPanel.add(new JLabel("Import til ordretype"));
    input_Orderstatus = new OrderStatusCombo();
    // getOrderStatus yields 0 when the stored value is missing or not a number, so the combo is
    // asked to select status 0 in that case.
    input_Orderstatus.selectOrderStatus(getOrderStatus());
    optionsPanel.add(input_Orderstatus);
    
   

    //Fraktvareid
    fraktVareid = new JTextField(Objects.toString(WooCommerceOptionPage.getFraktVareid(), ""));
    optionsPanel.add(new JLabel("Fraktvare"));
    optionsPanel.add(fraktVareid);

    //Diversevareid
    diverseVareid = new JTextField(Objects.toString(WooCommerceOptionPage.getDiverseVareid(), ""));
    optionsPanel.add(new JLabel("Div/Kupong vare"));
    optionsPanel.add(diverseVareid);
    
    //Transactionfeeid
    gebyrVareid = new JTextField(Objects.toString(WooCommerceOptionPage.getGebyrVareid(), ""));
    optionsPanel.add(new JLabel("Gebyrvare"));
    optionsPanel.add(gebyrVareid);

    //Autoopprette varer ved ordreimport
    autoCreateProduct = new JCheckBox("", getAutoCreateProduct());
    optionsPanel.add(new JLabel("Autoopprette varer ved ordreimport"));
    optionsPanel.add(autoCreateProduct);


    // Created here but added to the panel further down. Every label must be followed by exactly
    // one component so the two-column grid pairs them correctly.
    returnOrderStatusImported = new JComboBox<String>(WooCommerceClient.statusArray);
    
    //Bruker strukturvare   
    usesStrukturvare = new JCheckBox("", WooCommerceOptionPage.getUsesStrukturvare());
    optionsPanel.add(new JLabel("Bruker strukturvare i WC"));
    optionsPanel.add(usesStrukturvare);
    
    // useOrderidFromGarrevex
    useOrderidFromGarrevex = new JCheckBox("", WooCommerceOptionPage.getUseOrderidFromGarrevex());
    optionsPanel.add(new JLabel("Bruker ordreteller fra Garrevex"));
    optionsPanel.add(useOrderidFromGarrevex);
   
    // useShipmentTypeFromGarrevexCustomer
    useShipmentTypeFromGarrevexCustomer = new JCheckBox("", WooCommerceOptionPage.getUseShipmentTypeFromGarrevexCustomer());
    optionsPanel.add(new JLabel("Bruk fraktmåte fra kunde i Garrevex"));
    optionsPanel.add(useShipmentTypeFromGarrevexCustomer);

    // useWcUseridInKundensRef
    useWcUseridInKundensRef = new JCheckBox("", WooCommerceOptionPage.getUseWcUseridInKundensRef());
    optionsPanel.add(new JLabel("Vis WC brukernavn i kundensRef."));
    optionsPanel.add(useWcUseridInKundensRef);

    // Hent importstatusfra
    WooCommerceOptionPage.getStatusToImportFrom();

    // Shows the value stored under the "processing" key, which setOrderStatusToImport writes back
    // from this same field on save.
    wcOrderstatusForImport = new JTextField(WooCommerceOptionPage.getOrderStatusToImport());
    optionsPanel.add(new JLabel("Ordrestatus for import"));
    optionsPanel.add(wcOrderstatusForImport);

    // With no stored value the first status is selected. A stored value that is not in the status
    // list leaves the combo's current selection unchanged.
    String statusReturn = WooCommerceOptionPage.getReturnOrderStatusImported();
    if (statusReturn!=null) {
      returnOrderStatusImported.setSelectedItem(statusReturn);
    } else {
    	returnOrderStatusImported.setSelectedIndex(0);
    }
    optionsPanel.add(new JLabel("Ordrestatus Importert")); 
    optionsPanel.add(returnOrderStatusImported);
    

    // getLagerid defaults to 1, so a fresh setup shows "1" here.
    wooLagerid = new JTextField(WooCommerceOptionPage.getLagerid() + "");  
    optionsPanel.add(new JLabel("Lagerid for woocommerce"));
    optionsPanel.add(wooLagerid);
    
    // getFatsprisavtaleid defaults to 0, so a fresh setup shows "0".
    wooFastprisavtaleid = new JTextField(WooCommerceOptionPage.getFatsprisavtaleid() + "");  
    optionsPanel.add(new JLabel("Fastprisavatale for Woocomerce"));
    optionsPanel.add(wooFastprisavtaleid);

    //OverideSetOrdersNotPaid
    OverideSetOrdersNotPaid = new JCheckBox("", getOverideSetOrdersNotPaid());
    optionsPanel.add(new JLabel("Skru av betaltstatus på ordreimport"));
    optionsPanel.add(OverideSetOrdersNotPaid);

    // valutaKundeidMapping
    valutaKundeidMapping = new JTextArea(Objects.toString(WooCommerceOptionPage.getValutaKundeidMapping(), ""));  
    // The text typed here is parsed by getCurrencyMappingList, one mapping per line with
    // semicolon-separated fields.
    optionsPanel.add(new JLabel("*Special valuta;kundeid;ordretypeid"));
    optionsPanel.add(valutaKundeidMapping);
    
    //Layout panel
    SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel.getComponentCount() / 2, 2, 2, 2, 2, 2);
    // Adds 30 pixels of right padding and no padding on the other sides.
    optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));

    //Legg til panelet
    componentList.add(new Pair<String, JComponent>("WooCommerce oppsett", optionsPanel));

    // A generic array cannot be created directly, so a raw Pair array is passed to toArray, which
    // is why the method suppresses unchecked warnings.
    return componentList.toArray(new Pair[componentList.size()]);
    
    
  }

  @Override
    public void destroyViewComponents() {
        // Once b2cKundeid is null, save skips all its writes and still returns OK.
        b2cKundeid = null;

        url = null;
        consumerKey = null;
        consumerSecret = null;
        //import
        input_Orderstatus = null;
        fraktVareid = null;
        returnOrderStatusImported = null;
        wcOrderstatusForImport = null;
        valutaKundeidMapping = null;
        wooFastprisavtaleid = null;
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.ORDERS;
  }

  @Override
  public SaveResult save() throws SaveException {
    System.out.println("skal lagre Woocommerce oppsett");
    // A null b2cKundeid means no view is built, so nothing is read from widgets or written to the
    // store.
    if(b2cKundeid != null) {
      // Settings are written one at a time in this order. If the kundeid parse further down
      // throws, everything above it is already stored and the checkbox settings and mapping text
      // below it are not.
      setFraktVareid(fraktVareid.getText());
      setDiverseVareid(diverseVareid.getText());
      setgebyrVareid(gebyrVareid.getText());
      setOrderStatusToImport(wcOrderstatusForImport.getText());
        setReturnOrderStatusImported((String) returnOrderStatusImported.getSelectedItem());
          // Url
      setUrl(url.getText());
      setConsumerKey(consumerKey.getText());
      setConsumerSecret(consumerSecret.getText());
      // The integer selected here is stored as text by setOrderstatus and parsed back by
      // getOrderStatus.
      int selectedOrderStatus=input_Orderstatus.getSelectedOrderStatus();
      System.out.println("woo selectedOrderStatus: " + selectedOrderStatus);
      setOrderstatus(selectedOrderStatus);
      //Set Lagerid
      int lageridTmp =  1;
      try{
        //Hent lagerid fra firma tabell
        lageridTmp= Workbench.getFirma().getLagerid();   
      } catch(Exception ex){
        ex.printStackTrace();
      }
      try{
        //Bruk lagerid fra woo hvis oppgitt
        lageridTmp = Integer.parseInt(wooLagerid.getText());
      } catch(Exception ex){
        ex.printStackTrace();
      }
      System.out.println("Set lagerid : " + lageridTmp);
      setLagerid(lageridTmp);

      // FastprisAvtaleID
      int fastprisTmp =  0;
      try{
        fastprisTmp= Integer.parseInt(wooFastprisavtaleid.getText());   
      } catch(Exception ex){
        ex.printStackTrace();
      }
      setFastprisavtaleid(fastprisTmp);


      // This is the only field whose bad input stops the save. A non-number throws SaveException
      // with a user-facing message instead of falling back to a default.
      try {
        setB2cKundeid(Integer.parseInt(b2cKundeid.getText()));
      } catch(NumberFormatException nfe) {
        throw new SaveException("Kundeid må være et tall");
      }
      setAutoSearchCustomers(autoSearchCustomers.isSelected());
      setAutoCreateCustomers(autoCreateCustomers.isSelected());
      setAutoCreateProduct(autoCreateProduct.isSelected());
      setOverideSetOrdersNotPaid(OverideSetOrdersNotPaid.isSelected());
      setUsesStrukturvare(this.usesStrukturvare.isSelected());
      setUseOrderidFromGarrevex(useOrderidFromGarrevex.isSelected());
      setUseShipmentTypeFromGarrevexCustomer(useShipmentTypeFromGarrevexCustomer.isSelected());
      setUseWcUseridInKundensRef(useWcUseridInKundensRef.isSelected());
      setValutaKundeidMapping(valutaKundeidMapping.getText());
      // Drops the static client reference so no client built from the previous URL and keys is
      // kept after new values are saved.
      client = null;
    }

    return SaveResult.OK;
  }
  /**
   * Returns 0 when no B2C kundeid is stored. The same value is the fallback customer in
   * getCurrencyMapping(String).
   */
  public static int getB2cKundeid() {
    return ConfigManager.getPropertyStore().getInt(false, false, B2C_KUNDEID, CATEGORY, 0);
  }

  public void setB2cKundeid(int b2cKundeid) {
    ConfigManager.getPropertyStore().putInt(false, false, B2C_KUNDEID, b2cKundeid, CATEGORY);
  }

  /**
   * Defaults to 1 when no value is stored.
   */
  public static int getLagerid() {
    return ConfigManager.getPropertyStore().getInt(false, false, WOO_LAGERID, CATEGORY, 1);
  }

  public void setLagerid(int lagerid) {
    ConfigManager.getPropertyStore().putInt(false, false, WOO_LAGERID, lagerid  ,CATEGORY);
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
   * Starts from WooCommerceClient.URL and replaces it with the stored value; the client constant
   * is returned only when the store lookup throws.
   */
  public static String getUrl() {
    String url=WooCommerceClient.URL;
    try {
      url = ConfigManager.getPropertyStore().getValue(false, false, URL, CATEGORY);
    } catch(Exception ex) {
    }
    return url;
  }
  public void setUrl(String url) {
    ConfigManager.getPropertyStore().putValue(false, false, URL, url, CATEGORY);

  }

  /**
   * Same pattern as getUrl: the client's constant is returned only when the store lookup throws.
   */
  public static String getConsumerKey() {

    String ck=WooCommerceClient.CONSUMERKEY;
    try {
      ck = ConfigManager.getPropertyStore().getValue(false, false, CONSUMERKEY, CATEGORY);
    } catch(Exception ex) {
    }
    return ck;
  }
  public void setConsumerKey(String consumerKey) {
    ConfigManager.getPropertyStore().putValue(false, false, CONSUMERKEY, consumerKey, CATEGORY);

  }

  public static String getConsumerSecret() {
    String cs =WooCommerceClient.CONSUMERSECRET;
    try {
      cs = ConfigManager.getPropertyStore().getValue(false, false, CONSUMERSECRET, CATEGORY);
    } catch(Exception ex) {
    }
    return cs;
  }
  public void setConsumerSecret(String consumerSecret) {
    ConfigManager.getPropertyStore().putValue(false, false, CONSUMERSECRET, consumerSecret, CATEGORY);
  }

  /**
   * Stored as a decimal string rather than an int, so getOrderStatus has to parse it back.
   */
  public static void setOrderstatus(int orderStatus){
    ConfigManager.getPropertyStore().putValue(false, false, WOOCOMMERCE_ORDERSTATUS, Integer.toString(orderStatus), CATEGORY);
  }

  /**
   * Any exception, including a missing or non-numeric stored value, yields 0.
   */
  public static int getOrderStatus(){
      try{
        return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUS, CATEGORY));
      }catch(Exception ex){
        return 0;
      }


  }

  /**
   * Reads the key "processing" with no fallback of its own, unlike getStatusToImportFrom.
   */
  public static String getOrderStatusToImport(){
    return ConfigManager.getPropertyStore().getValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, CATEGORY);
  }

  /**
   * Writes the text of the wcOrderstatusForImport widget rather than its parameter, so it can only
   * be called while the view components exist.
   */
  public void setOrderStatusToImport(String returnOrderStatusImported) {
    ConfigManager.getPropertyStore().putValue(false, false, WOOCOMMERCE_ORDERSTATUSTOIMPORT, wcOrderstatusForImport.getText(), CATEGORY);
  }


  public static String getDiverseVareid(){
    return ConfigManager.getPropertyStore().getValue(false, false, DIVERSE_VAREID, CATEGORY);
  }


  public static void setDiverseVareid(String diverseVareid){
    ConfigManager.getPropertyStore().putValue(false, false, DIVERSE_VAREID, diverseVareid, CATEGORY);
  }

  public static String getGebyrVareid(){
    return ConfigManager.getPropertyStore().getValue(false, false, FEE_VAREID, CATEGORY);
  }


  public static void setgebyrVareid(String diverseVareid){
    ConfigManager.getPropertyStore().putValue(false, false, FEE_VAREID, diverseVareid, CATEGORY);
  }

  /**
   * Defaults to true, so products are auto-created until the box is cleared and saved.
   */
  public static boolean getAutoCreateProduct(){
    return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOCREATE_PRODUCT, CATEGORY, true);
  }


  public static void setAutoCreateProduct(boolean autoCreateProduct){
    ConfigManager.getPropertyStore().putBoolean(false, false, AUTOCREATE_PRODUCT, autoCreateProduct, CATEGORY);
  }
 
  /**
   * Defaults to true when no value is stored.
   */
  public static boolean getAutoCreateCustomers(){
    return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOCREATE_CUSTOMERS, CATEGORY, true);
  }


  public static void setAutoCreateCustomers(boolean autoCreateCustomers){
    ConfigManager.getPropertyStore().putBoolean(false, false, AUTOCREATE_CUSTOMERS, autoCreateCustomers, CATEGORY);
  }
  
  /**
   * Its default is the current auto-create-customers setting, so on a fresh setup both read true.
   */
  public static boolean getAutoSearchCustomers(){
    return ConfigManager.getPropertyStore().getBoolean(false, false, AUTOSEARCH_CUSTOMERS, CATEGORY,getAutoCreateCustomers());
  }


  public static void setAutoSearchCustomers(boolean autoSearchCustomers){
    ConfigManager.getPropertyStore().putBoolean(false, false, AUTOSEARCH_CUSTOMERS, autoSearchCustomers, CATEGORY);
  }

  /**
   * Uses a literal key, so it must match the one in setOverideSetOrdersNotPaid exactly.
   */
  public static boolean getOverideSetOrdersNotPaid(){
    return ConfigManager.getPropertyStore().getBoolean(false, false, "OverideSetOrdersNotPaid", CATEGORY, false);
  }

  public static void setOverideSetOrdersNotPaid(boolean overideSetOrdersNotPaid){
    ConfigManager.getPropertyStore().putBoolean(false, false, "OverideSetOrdersNotPaid", overideSetOrdersNotPaid, CATEGORY);
  }

  /**
   * Builds a new client from the stored URL, key and secret on every call, so settings saved since
   * the last call take effect. The static field keeps only the latest instance.
   */
  public static WooCommerceClient getClient() {
    client = new WooCommerceClient(getUrl(),getConsumerKey(),getConsumerSecret());
    return client;
  }

  public static String getValutaKundeidMapping() {
	  return ConfigManager.getPropertyStore().getValue(false, false, VALUTA_KUNDEID_MAPPING, CATEGORY);
  }

  public void setValutaKundeidMapping(String txt) {
	  ConfigManager.getPropertyStore().putValue(false, false, VALUTA_KUNDEID_MAPPING, txt, CATEGORY);
  }

  /**
   * Re-reads and re-parses the stored mapping text on each call.
   */
  public static List<WooCommerceCurrencyMapping> getCurrencyMappingList() {
	  return getCurrencyMappingList(getValutaKundeidMapping());
  }

  /**
   * Parses one mapping per line as "currency;kundeid;ordretypeid" with an optional fourth field
   * for the country code. For example, "EUR;16803;214;AT" gives currency EUR, kundeid 16803,
   * ordretypeid 214 and country code AT, while "NOK;15869;213" leaves the country code null. A
   * line with a non-numeric id or fewer than three fields is skipped silently, and the lines
   * before and after it are returned. Null or empty input gives an empty list.
   */
  public static List<WooCommerceCurrencyMapping> getCurrencyMappingList(String mappingCsv) {
	  List<WooCommerceCurrencyMapping> cl = new ArrayList<>();

	  if (mappingCsv!=null && !mappingCsv.isEmpty()) {
		  try (Scanner scanner = new Scanner(mappingCsv)) {
			  while(scanner.hasNext()) {
				  // Fields are split on ";" without trimming. A line " EUR;16534;213" keeps the
				  // leading space in the currency and will not match "EUR", while "EUR; 16534;213"
				  // fails to parse and is skipped. Any fields after the fourth are ignored.
				  String[] line = scanner.nextLine().split(";");
				  String landKode = null;
				  if (line.length>3) {
				    landKode = line[3];
				  }
				  try {
					  WooCommerceCurrencyMapping wcl = new WooCommerceCurrencyMapping(line[0], Integer.parseInt(line[1]), Integer.parseInt(line[2]), landKode );
					  cl.add(wcl);
					  System.out.println("INIT MAPPING VALUTA [id= "+wcl.getCurrecy()+", KUNDEID= "+wcl.getGarrevexKundeid()+" , ORDRETYPEID="+wcl.getGarrevexOrdretypeid()+", LANDKODE="+wcl.getLandKode()+"]");
				  } catch (Exception ex) {
				  }
			  }

		} catch (Exception ex) {
		}
	  }

	  return cl;
  }

  /**
   * Takes the first stored mapping whose currency equals the argument, so the argument must not be
   * null. With no match it returns NOK with the stored B2C kundeid and getOrderStatus() as the
   * third constructor argument, which the parser fills with the ordretypeid.
   */
  public static WooCommerceCurrencyMapping getCurrencyMapping(String currency) {
	   return getCurrencyMappingList()
	  .stream()
	  .filter(w1 -> currency.equals(w1.getCurrecy()))
	  .findFirst().orElse(new WooCommerceCurrencyMapping("NOK",getB2cKundeid(),getOrderStatus(),null));
  }

  /**
   * A null country code matches on currency only and takes the first hit, whatever that mapping's
   * country code is. Otherwise both currency and country code must match and any matching entry
   * may be returned. With the list in main, ("EUR", null) gives EUR/1653555/213 and ("EUR", "AT")
   * gives EUR/16803/214/AT. ("EUR", "SE") falls back to NOK with defaultB2cKundeid, even though
   * EUR lines without a country exist.
   */
  public static WooCommerceCurrencyMapping getCurrencyMapping(List<WooCommerceCurrencyMapping> getCurrencyMappingList, String currency, String landKode, int defaultB2cKundeid) {
	   WooCommerceCurrencyMapping w = null;
	   if (landKode==null) {
		   w = getCurrencyMappingList
				  .stream()
				  .filter(w1 -> currency.equals(w1.getCurrecy()))
				  .findFirst().orElse(new WooCommerceCurrencyMapping("NOK",defaultB2cKundeid,getOrderStatus(),null));
	   } else {
	    w = getCurrencyMappingList
	    .stream()
	    .filter(w1 -> currency.equals(w1.getCurrecy()))
	    .filter(w1 -> landKode.equals(w1.getLandKode()))
	    .findAny().orElse(new WooCommerceCurrencyMapping("NOK",defaultB2cKundeid,getOrderStatus(),null));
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
   * Parses a sample mapping text and prints as JSON the mapping chosen for EUR without a country
   * code and for EUR with "AT".
   */
  public static void main(String args[]) {
		String x = "NOK;15869;213\nEUR;1653555;213\nEUR;16534;213\nEUD;16534;213\nDKK;16748;213\nEUR;16803;214;AT";
		List<WooCommerceCurrencyMapping> currencyMappingList = getCurrencyMappingList(x);
		System.out.println(new Gson().toJson(getCurrencyMapping(currencyMappingList,"EUR",null,100000)));
		System.out.println(new Gson().toJson(getCurrencyMapping(currencyMappingList,"EUR","AT",100000)));
  }

  /**
   * Defaults to 0 when no value is stored.
   */
  public static int getFatsprisavtaleid() {
    return ConfigManager.getPropertyStore().getInt(false, false, WOO_FASTPRISAVATALEID, CATEGORY, 0);
  }

  public void setFastprisavtaleid(int id) {
    ConfigManager.getPropertyStore().putInt(false, false, WOO_FASTPRISAVATALEID, id  ,CATEGORY);    
  }
  /**
   * This and the following shipment-type and WC-user settings use literal keys, so each getter and
   * its setter must spell the key identically.
   */
  public static boolean getUseOrderidFromGarrevex(){
	    return ConfigManager.getPropertyStore().getBoolean(false, false, "UseOrderidFromGarrevex", CATEGORY, false);
  }
  
  private void setUseOrderidFromGarrevex(boolean selected) {
	  ConfigManager.getPropertyStore().putBoolean(false, false, "UseOrderidFromGarrevex", selected, CATEGORY);
  }

  private void setUseShipmentTypeFromGarrevexCustomer(boolean selected) {
	  ConfigManager.getPropertyStore().putBoolean(false, false, "UseShipmentTypeFromGarrevexCustomer", selected, CATEGORY);
  }
  public static boolean getUseShipmentTypeFromGarrevexCustomer(){
	    return ConfigManager.getPropertyStore().getBoolean(false, false, "UseShipmentTypeFromGarrevexCustomer", CATEGORY, false);
}

  /**
   * Defaults to true, unlike the other flags in this group, which default to false.
   */
  public static boolean getUseWcUseridInKundensRef() {
	  return ConfigManager.getPropertyStore().getBoolean(false, false, "UseWcUseridInKundensRef", CATEGORY,true);
}

  private void setUseWcUseridInKundensRef(boolean selected) {
	  ConfigManager.getPropertyStore().putBoolean(false, false, "UseWcUseridInKundensRef", selected, CATEGORY);
}

}
