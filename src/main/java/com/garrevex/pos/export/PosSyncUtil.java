/*
 * Static helpers that fill point-of-sale export objects (the nixdorf.export types) from database
 * records. Each get method looks up one record by id with DBService.hente and DATA_EQUAL, treats a
 * model with a null dbkey as not found, and copies fields into a target the caller supplies.
 * Booleans become string flags, BigDecimals become strings through a "###.##" DecimalFormat, and
 * dates become yyyyMMdd. getItem returns a list that can hold a cloned add-on item ahead of the
 * main item. getSerialNumber and getEmployee also write back to the database while they fill their
 * targets, so calling them changes stored state.
 */
package com.garrevex.pos.export;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.paymentObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.nixdorf.export.Address;
import com.garrevex.nixdorf.export.Customer;
import com.garrevex.nixdorf.export.CustomerAccount;
import com.garrevex.nixdorf.export.CustomerGroupID;
import com.garrevex.nixdorf.export.EAN;
import com.garrevex.nixdorf.export.Employee;
import com.garrevex.nixdorf.export.Item;
import com.garrevex.nixdorf.export.ItemCategory;
import com.garrevex.nixdorf.export.ItemGroup;
import com.garrevex.nixdorf.export.ItemGroupLevel;
import com.garrevex.nixdorf.export.ItemSerialNumber;
import com.garrevex.nixdorf.export.ObjectFactory;
import com.garrevex.nixdorf.export.PaymentMedia;
import com.garrevex.nixdorf.export.SubItem;
import com.garrevex.nixdorf.export.SubItemGroup;
import com.garrevex.nixdorf.export.Tax;
import com.garrevex.olfi.modules.lager.varestatus;
import com.garrevex.olfi.modules.varer.pris.FastprisOppslag;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.vgr.VaregruppeUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.pos.engine.option.POSSettings;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class PosSyncUtil {
	 /**
	  * Fills a synthetic group level with no lookup: for id "0" the description becomes "Nivå 0"
	  * and the level id "0".
	  */
	 public static void getVaregruppeLevelZero(ItemGroupLevel g, String id)
	 {
		 g.setGroupLevelDescription("Nivå " + id);
		 g.setItemGroupLevelID(id);
	 }
	 
	 
	 public static void getVaregruppe(ItemGroup g, String id, int level) 
	 {
		 // The record is fetched by the string id; a null dbkey afterwards means no row matched,
		 // and the method throws.
		 DBService s = new DBService<varegruppeObject>(varegruppeObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 varegruppeObject v = (varegruppeObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new NullPointerException("Kunde finnes ikke: " + id);
		 }
		 
		 g.setGroupDescription(v.getNavn());
		 g.setGroupName(v.getNavn());
		 g.setItemGroupID(v.getVaregruppeid());
		
		 
		 
		 // The level number passed in becomes this group's own level id as text, for example 2
		 // becomes "2"; the branches below then choose the parent.
		 g.setItemGroupLevelID( level +"");
		 // Level 2 groups sit directly under the root parent "0" at level "0". Level 1 groups
		 // point to their stored parent at level "2". Any other level points to its stored parent
		 // at level "1".
		 if(level == 2)
		 {
			 //Alle level 1 mappes til.
			 g.setParentItemGroupID("0");
			 g.setParentItemGroupLevelID("0");
		 }else if(level == 1)
		 {
			 //Alle level 1 mappes til.
			 g.setParentItemGroupID(v.getParentid());
			 g.setParentItemGroupLevelID("2");
		 }else
		 {
			 //Alle level2 mappes til.
			 g.setParentItemGroupID(v.getParentid());
			 g.setParentItemGroupLevelID("1");
		 }
		 
	 }
	
	 
	 /**
	  * Fills c from one serial number record, then marks that record as synced in the database.
	  */
	 public static void getSerialNumber(int id, ItemSerialNumber c) throws Exception
	 {
		 DBService s = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 serienrhistorikkObject v = (serienrhistorikkObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new Exception("serienr finnes ikke: " + id);
		 }
		 c.setItemID(v.getVareid());
		 c.setSerialNumber(v.getSerienr());
		 // A nonzero fakturanr marks the serial number as SOLD; zero leaves it ONSTOCK.
		 if(v.getFakturanr() != 0)
		 {
			 c.setStatus("SOLD");
		 }else
		 {
			 c.setStatus("ONSTOCK");
		 }
		 
		 // The SYNKET=1 update runs as soon as c is filled, before the caller has sent anything.
		 // jData is closed in the finally block even when the update throws.
		 jData jdata = new jData();
		 try
			{
				jdata.queryUpdateIntNoWarning("UPDATE serienrhistorikk SET SYNKET=" + 1 + 
											" WHERE (SERIENRHISTORIKKID=" + v.getSerienrhistorikkid() + ")");
			}finally
			{
				jdata.close();
			}
		 
	 }
	 
	 /**
	  * Fills the customer c, its account a and its address d from one kunde record, then attaches
	  * a and d to c. The caller owns all three objects.
	  */
	 public static void getCustomer(int id, Customer c, CustomerAccount a, Address d) throws Exception  
	 {
		 // With "###.##" there is no fixed decimal count and no grouping, so 1500.50 prints as
		 // "1500.5" and 1500.00 as "1500".
		 DecimalFormat formatter = new DecimalFormat( "###.##" ); 
		 formatter.setNegativePrefix("-"); 
		 formatter.setGroupingUsed(false);
		 DBService s = new DBService<kundeObject>(kundeObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 kundeObject v = (kundeObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new Exception("Kunde finnes ikke: " + id);
		 }
		 
		 // A record that exists but has kundeid 0 is rejected with the same message as a missing
		 // record.
		 if(v.getKundeid() == 0)
		 {
			 throw new Exception("Kunde finnes ikke: " + id);
		 }
		 
		c.setCustomerID(v.getKundeid() + "");
		c.setName(v.getNavn());
		// A passive customer is exported as locked with "-1"; an active one gets "0".
		if(v.getPassiv())
		{
			c.setLockCustomer("-1");
		}else
		{
			c.setLockCustomer("0");
		}
		

		
		// Phone and e-mail are set only when non-empty, so blank values are left unset rather than
		// sent as empty strings.
		if(v.getTelefon() != null && v.getTelefon().length() != 0)
		{
			c.setTelephoneNumber(v.getTelefon());
		}
		
		if(v.getEmail() != null && v.getEmail().length() != 0)
		{
			c.setEmailAddress(v.getEmail());
		}
		
		
		CustomerGroupID cc = new CustomerGroupID();
		cc.setvalue("F"+v.getFastprisavtaleid());
		CustomerGroupID c2 = new CustomerGroupID();
		c2.setvalue("P"+v.getPrisavtaleid());
		
		CustomerGroupID c3 = new CustomerGroupID();
		// Customer 1042, for example, gets the group value "K1042".
		c3.setvalue("K"+v.getKundeid());
		if(v.getFastprisavtaleid() != 0)
		{
			
		}
		
		if(v.getPrisavtaleid() != 0)
		{
			
		}
		// Only the K-prefixed group built from kundeid is added to the customer's group list here.
		c.getCustomerGroupID().add(c3);
		
		d.setAddressLine1(v.getAdresse1());
		d.setAddressLine2(v.getAdresse2());
		d.setPostalCode(v.getPostnrid());
		d.setCity(v.getPoststed());
		d.setCountryCode(v.getLandid());
		c.setAddress(d);
		
		
		// The balance is rounded HALF_UP to two decimals before formatting, so 99.995 becomes
		// "100".
		a.setCurrentAmount(formatter.format(v.getSaldo().setScale(2,BigDecimal.ROUND_HALF_UP)));
		
		// Only kundetypeid 1 may buy on credit. Its limit is its own kredittbelop, or the company
		// standard credit from Workbench.getFirma() when that amount is zero. Any other type is
		// blocked with "-1" and a limit of "0".
		if(v.getKundetypeid() == 1)
		{
			a.setBlockDeferred("0");
			if(v.getKredittbelop().compareTo(BigDecimal.ZERO) == 0 )
			{
				//Get std kredit..
				a.setMaxAmountDeferred(formatter.format(Workbench.getFirma().getStdkreditbelop().setScale(2,BigDecimal.ROUND_HALF_UP)));
			}else
			{
				a.setMaxAmountDeferred(formatter.format(v.getKredittbelop().setScale(2,BigDecimal.ROUND_HALF_UP)));
			}
			
		}else
		{
			a.setMaxAmountDeferred("0");
			a.setBlockDeferred("-1");
		}
		
		c.setCustomerAccount(a);
	 }
	 
	 /**
	  * Fills a tax rule from one mvakode record, using the lookup id itself as the rule id.
	  */
	 public static void getTax(int id, Tax c) throws Exception  
	 {
		 DecimalFormat formatter = new DecimalFormat( "###.##" ); 
		 formatter.setNegativePrefix("-"); 
		 formatter.setGroupingUsed(false);
		 DBService s = new DBService<mvakodeObject>(mvakodeObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 mvakodeObject v = (mvakodeObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new Exception("Kunde finnes ikke: " + id);
		 }
		 
		c.setTaxRuleID("" + id);
		c.setTaxName(v.getNavn());
		// The percent is not rescaled first, so DecimalFormat's own rounding applies: 25.00 prints
		// as "25" and 12.50 as "12.5".
		c.setPercent(formatter.format(v.getProsent()));
	 }

	
	 /**
	  * Fills an employee from one selger record. kassebruker must be nonzero, and it serves as
	  * both the employee id and the user name.
	  */
	 public static void getEmployee(String id, Employee c) throws Exception
	 {
		 DBService s = new DBService<selgerObject>(selgerObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 selgerObject v = (selgerObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new Exception("Kunde employee ikke: " + id);
		 }
		 
		 if(v.getKassebruker() == 0)
		 {
			 throw new Exception("Employee finnes ikke: " + id); 
		 }  
		 
		 c.setEmployeeID(v.getKassebruker() + "");
		 c.setActive("1");
		 c.setFirstName(v.getNavn());
		 // Unlike the customer and payment flags in this class, which use "-1", these employee
		 // flags use "1" for true.
		 if(v.getKassesperret())
		 {
			 c.setLocked("1");
		 }else
		 {
			 c.setLocked("0");	 
		 }
		
		 c.setLockedForAccount("0");
		 c.setLockedForAssortment("0");
		 c.setUserName(v.getKassebruker() + "");
		 
		 SimpleDateFormat dformatter = new SimpleDateFormat( "yyyyMMdd" );
		 c.setValidFrom(dformatter.format(v.getGyldigfra()));
		 // The end date is exported only when compareTo returns less than 0, that is when valid-to
		 // is later than valid-from. In every other case, including equal dates, the fixed end date
		 // 20500101 is used. Both dates must be non-null or the formatting throws.
		 if(v.getGyldigfra().compareTo(v.getGyldigtil()) < 0)
		 {
			 c.setValidTo(dformatter.format(v.getGyldigtil()));
		 }else
		 {
			 c.setValidTo("20500101");
		 }
		 

		 // When a password reset is pending, the export carries the reset flag and password "1".
		 // The stored flag is cleared right away, so later exports of this employee send
		 // ResetPassword "0".
		 if(v.getResetkassepassord())
		 {
			 c.setResetPassword("1");
			 c.setPassword("1");
			 
			 setHaveDoneResetPasword(v.getSelgerid());
		 }else
		 {
			 c.setResetPassword("0");	 
		 }
		
		 
			  c.setProfileID("-1"); 
	 }
	
	/**
	 * Clears RESETKASSEPASSORD for one selger row. jData is closed in finally whatever the update
	 * does.
	 */
	private static void setHaveDoneResetPasword(String id) {
		 // Each single quote is doubled so the id stays one SQL string literal, so O'Neil becomes
		 // O''Neil. A null id is concatenated as the text null.
		 String safeId = id == null ? null : id.replace("'", "''");
		 jData jdata = new jData();
		 try
			{
				jdata.queryUpdateIntNoWarning("UPDATE selger SET RESETKASSEPASSORD='0'"+ 
											" WHERE (SELGERID='" + safeId + "')");
			}finally
			{
				jdata.close();
			}
	}



	/**
	 * Builds a one-element list holding only the item id and the action "Delete"; no database
	 * access.
	 */
	public static List<Item> getDeletedItem(String id) throws NotFoundException
	{
		List<Item> itlist = new ArrayList<Item>();
		Item c = new Item();
		c.setAction("Delete");
		c.setItemID(id);
		itlist.add(c);
		return itlist;
	}
	
	/**
	 * Builds a one-element list with only the customer id and the action "Delete".
	 */
	public static List<Customer> getDeletedCustomer(String id) throws NotFoundException
	{
		List<Customer> itlist = new ArrayList<Customer>();
		Customer c = new Customer();
		c.setAction("Delete");
		c.setCustomerID(id);
		itlist.add(c);
		return itlist;
	}
	
	/**
	 * Builds a one-element list with only the group id and the action "Delete".
	 */
	public static List<ItemGroup> getDeletedItemGroup(String id) throws NotFoundException
	{
		List<ItemGroup> itlist = new ArrayList<ItemGroup>();
		ItemGroup c = new ItemGroup();
		c.setAction("Delete");
		c.setItemGroupID(id);
		itlist.add(c);
		return itlist;
	}
	/**
	 * Builds a one-element list with only the category id and the action "Delete".
	 */
	public static List<ItemCategory> getDeletedItemCategory(String id) throws NotFoundException
	{
		List<ItemCategory> itlist = new ArrayList<ItemCategory>();
		ItemCategory c = new ItemCategory();
		c.setAction("Delete");
		c.setItemCategoryID(id);
		itlist.add(c);
		return itlist;
	}
	
	/**
	 * Builds a one-element list with only the employee id and the action "Delete".
	 */
	public static List<Employee> getDeletedEmployee(String id) throws NotFoundException
	{
		List<Employee> itlist = new ArrayList<Employee>();
		Employee c = new Employee();
		c.setAction("Delete");
		c.setEmployeeID(id);
		itlist.add(c);
		return itlist;
	}
	
	 
	 /**
	  * A deleted serial number carries both the serial number and its item id, because the id
	  * alone does not name the record.
	  */
	 public static List<ItemSerialNumber> getDeletedItemSerialNumber(String id, String itemid) throws NotFoundException
	    {
			List<ItemSerialNumber> itlist = new ArrayList<ItemSerialNumber>();
			ItemSerialNumber c = new ItemSerialNumber();
			c.setAction("Delete");
			 c.setSerialNumber(id);
			 c.setItemID(itemid);
			itlist.add(c);
			return itlist;
	    }
	 

	 
	 /**
	  * Builds the export for one item. The result holds the main item last; when a forced add-on
	  * item yields lines, an "s_" clone comes first. Throws NotFoundException when no item record
	  * matches.
	  */
	 public static List<Item> getItem(String id) throws NotFoundException
	    {
		 // When no client POSSettings are stored, a default instance is used, so the fastpris
		 // branch depends on that default.
		 POSSettings settings = ConfigUtil.getClientConfig(false, false, POSSettings.CONFIG_ID, POSSettings.class);
	        if(settings == null)
	        {
	        	settings = new POSSettings();
	        }
		 
	        
	    	List<Item> itlist = new ArrayList<Item>();
	        //Hent Vare->
		 Item c = new Item();
		 DecimalFormat formatter = new DecimalFormat( "###.##" ); 
		 
		 formatter.setNegativePrefix("-"); 
		 formatter.setGroupingUsed(false);
		 DBService s = new DBService<varerObject>(varerObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 varerObject v = (varerObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new NotFoundException("Vare finnes ikke: " + id);
		 }
		 
		 c.setItemID(v.getVareid());
		 c.setTaxID(v.getMvakodeid() + "");
		 
		 // An item whose varegruppe no longer exists is placed in group "0" instead of pointing at
		 // a missing group.
		 if(VaregruppeUtil.doVaregruppeExist(v.getVaregruppeid()))
		 {
			 c.setItemGroupID(v.getVaregruppeid());
		 }else
		 {
			 c.setItemGroupID("0");
		 }
		 
	
		 
		 c.setItemGroupLevelID("0"); 
		 
		
		 // Category 0 means none, so ItemCategoryID stays unset.
		 if(v.getVarekatalogid() != 0)
		 {
			 c.setItemCategoryID(v.getVarekatalogid() + "");
		 }
		 c.setName(v.getVarenavn());
		 c.setDesc2(v.getSokenavn());
		 if(v.getSerienr())
		 {
			 c.setSerialNumber("1");
		 }
		 else
		 {
			 c.setSerialNumber("0");
		 }
		 
		 if(vareUtil.isDiversevare(v))
		 {
			 c.setAddOnDialog("1");
		 }else
		 {
			 c.setAddOnDialog("0");
		 }
		
		 c.setDesc3(v.getHyllenavn());
		 

		 // Without fastpris the stored price including VAT is used. Otherwise the agreement price
		 // is grossed up by VAT when it is non-null and nonzero, and the stored price is the
		 // fallback.
		 if(!settings.isUseFastpris())
		{
			 c.setPrice(formatter.format(v.getSalgsprisinkmva()));
		}else
		{
			//Sjekk om varen har fastpris på denne.->
			//Hent den..
			BigDecimal d = FastprisOppslag.getPriceForAgreement(id, settings.getStdFastPrisAvtale());
			if(d != null && d.compareTo(BigDecimal.ZERO) != 0)
			{
				// The factor is rounded to two decimals. At 25% it is 125/100 = 1.25, so an
				// agreement price of 80 gives 100.00, exported as "100". At 12.5% the factor 1.125
				// rounds HALF_UP to 1.13.
				BigDecimal faktor = (v.getMvaprosent().add(new BigDecimal("100"))).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
				
				BigDecimal prisen = d.multiply(faktor).setScale(2,BigDecimal.ROUND_HALF_UP);
				c.setPrice(formatter.format(prisen));
			}else
			{
				c.setPrice(formatter.format(v.getSalgsprisinkmva()));
			}
		}
		 
		
		 c.setPackageQty("1");
		 // Status codes: an active item is "AC". A passive item is "TD" only when it is
		 // stock-controlled and its stock count is above zero; every other passive item is "PA".
		 if(v.getPassivkode())
		 {
			 if(v.getLagerstyring())
			 {
				 
				 BigDecimal m =varestatus.getLagerAntall(v.getVareid(), null);
				 // BigDecimal.compareTo returns -1, 0 or 1, so comparing with 1 means strictly
				 // positive stock.
				 if(m.compareTo(BigDecimal.ZERO) == 1)
				 {
					 c.setItemStatus("TD"); 
				 }else
				 {
					 c.setItemStatus("PA");
					
				 }
			 }else
			 {
				 c.setItemStatus("PA");
				
			 }
			 
		 }else
		 {
			 
			 c.setItemStatus("AC");
		 }
		 
		 c.setAgeControl("0");
		 
	
		 // The quotes are doubled as in setHaveDoneResetPasword because the id is embedded in a
		 // quoted SQL literal.
		 String safeId = id == null ? null : id.replace("'", "''");
		 jData jdata = new jData();
			try
			{
				jdata.query("select eanid from ean where vareid = '" + safeId  + "'");
				// gotoFirst positions on the first row, and the do-while then adds one EAN per
				// eanid row until gotoNext is false. With no rows the EAN list stays empty.
				if(jdata.gotoFirst())
				{
					ObjectFactory factory = new ObjectFactory(); 
					do{
						EAN e = factory.createEAN();
						e.setvalue(jdata.getPropertyString("eanid"));
						c.getEAN().add(e);
					}while(jdata.gotoNext());
				}
			}finally
			{
				jdata.close();
			}
		 
		
		// setSubItems replaces the price set above with "1", so a structured item is exported with
		// price "1" and its parts carry the real prices.
		if(v.getStrukturvare())
		{
			setSubItems(v, c);
		}
		
		
		 if(vareUtil.isTvungenTillegsvare(v.getVareid()))
		 {
			 // A failure while building the add-on variant is printed and swallowed, so the main
			 // item is still returned.
			 try
			 {
				 Item newitem = haveTillegsvare(v,c);
				 if(newitem != null)
				 {
					 itlist.add(newitem);
				 }
			 }catch(Exception e)
			 {
				 e.printStackTrace();
			 }
		 }
		 
			
		// The main item is added after the optional clone, so with an add-on the list order is
		// clone, then main item.
		itlist.add(c);
	    	
	    	return itlist;
	    }



	/**
	 * Expands the forced add-on lines of v. Returns null when there are none. Otherwise it clones
	 * i, gives the clone the "s_" prefixed id, and adds sub-item groups to the original i.
	 */
	private static Item haveTillegsvare(varerObject v, Item i) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException 
	{
		
		
		StrukturVareUtil svu = new StrukturVareUtil(v.getVareid(),0);
		linjeObject l = new linjeObject();
		l.setVareid(v.getVareid());
		l.setAntall(BigDecimal.ONE);
		l.setAntallbestilt(BigDecimal.ONE);
		l.setAntall_1(BigDecimal.ONE);
		// Each request line uses quantity 1, so the returned lines describe one unit of the main
		// item.
		List<linjeObject> li = svu.getVarelinjer(new hodeObject(), l, null,true,true);
		
		if(li == null || li.size() == 0)
		{
			return null;
		}
		
		// The clone is taken before addSubItemMainTillegg and addSubItem add their groups to i
		// below. For vareid A100 the clone's id is "s_A100", the same id as the main sub-item
		// added next.
		Item n = (Item)BeanUtils.cloneBean(i);
		n.setItemID("s_" + n.getItemID());
		addSubItemMainTillegg(i, v,"1");
		
		
		System.err.println("Hva gjør vi med ID her??? ");
		// Order 1 is taken by the main item's own sub-item group, so add-on lines are numbered
		// from 2.
		int is = 2;
		
		for(linjeObject ls : li)
		{
				// Lines for the main item itself are skipped, so only other items become sub-item
				// groups.
				if(!v.getVareid().equalsIgnoreCase(ls.getVareid()))
					{
						System.out.println("Har en tvungen tilleggsvare "+ls.getVareid());
						ls.setVarenavn(RecordNameUtil.getVareNavn(ls.getVareid()));
						ls.setMvaprosent(v.getMvaprosent());
						addSubItem(i, ls, is++);
						
						System.out.println("Her er id: " + ls.getFremmedreflinjenr());
						System.out.println(ls.getVareid() + " " + ls.getVarenavn() + " " + ls.getAntall_1() + " " + ls.getStrukturenhetspris());
					}else
					{
						System.out.println("Her er id på Master: " + ls.getFremmedreflinjenr());
					}
		}
		return n;
	}



/**
 * Marks i as an article set (type "2") and adds one sub-item group for each part line of the
 * structured item v, numbered from 1. Lines for v itself are skipped.
 */
private static void setSubItems(varerObject v, Item i) {
	
	//Then set the items on Subitem.
	i.setArtSetType("2");
	// This constructor and the false, false flags on getVarelinjer differ from haveTillegsvare,
	// which uses (vareid, 0) and true, true; both select which lines come back.
	StrukturVareUtil s = new StrukturVareUtil(v.getVareid(),false,0);
	linjeObject l = new linjeObject();
	l.setVareid(v.getVareid());
	l.setAntall(BigDecimal.ONE);
	l.setAntallbestilt(BigDecimal.ONE);
	l.setAntall_1(BigDecimal.ONE);
	
	
	i.setPrice(getFormatttedNumber(BigDecimal.ONE));
	
	List<linjeObject> li = s.getVarelinjer(new hodeObject(), l, null,false,false);
	
	
	int is = 1;
	for(linjeObject ls : li)
	{
			if(!v.getVareid().equalsIgnoreCase(ls.getVareid()))
				{
					ls.setVarenavn(RecordNameUtil.getVareNavn(ls.getVareid()));
					ls.setMvaprosent(v.getMvaprosent());
					addSubItem(i, ls, is++);
					System.out.println("Her er id: " + ls.getFremmedreflinjenr());
					System.out.println(ls.getVareid() + " " + ls.getVarenavn() + " " + ls.getAntall_1() + " " + ls.getStrukturenhetspris());
				}else
				{
					System.out.println("Her er id på Master: " + ls.getFremmedreflinjenr());
				}
	}
	
	
	
}

/**
 * Adds the main item itself as a sub-item group. Its id is "s_" plus vareid, with the given order,
 * its own price including VAT and quantity 1.
 */
private static void addSubItemMainTillegg(Item i, varerObject v, String order) {
	 
	
	 
	  SubItemGroup s = new SubItemGroup();
	  s.setGroupName(v.getVarenavn());
	  s.setOrderNmbr(order + "");
	  
	  SubItem ss = new SubItem();
	  ss.setSubItemID("s_"+ v.getVareid());
	  ss.setSubItemName(v.getVarenavn());
	  ss.setSubItemPrice(getFormatttedNumber(v.getSalgsprisinkmva()));
	  ss.setOrderNmbr((order));
	  ss.setSubItemQuantity(getFormatttedNumber(BigDecimal.ONE));
	  
	  s.setSubItem(ss);
	 
	  i.getSubItemGroup().add(s);	
}

/**
 * Adds one line as a sub-item group, using order both for the group and for the sub-item.
 */
private static void addSubItem(Item i, linjeObject l, int order) {
 SubItemGroup s = new SubItemGroup();
  s.setGroupName(l.getVarenavn());
  s.setOrderNmbr(order + "");
  
  SubItem ss = new SubItem();
  ss.setSubItemID(l.getVareid());
  ss.setSubItemName(l.getVarenavn());
  // The unit price is grossed up by the VAT rate, which is rounded to two decimals first. For
  // strukturenhetspris 80 at 25%: 0.25 × 80 = 20, plus 80 = 100, so the price is "100".
  ss.setSubItemPrice(getFormatttedNumber(l.getStrukturenhetspris().add((l.getStrukturenhetspris().multiply(l.getMvaprosent().divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP))))));
  ss.setOrderNmbr((order) + "");
  System.out.println(l.getStrukturenhetspris() + " " + ss.getSubItemPrice() + " " + l.getMvakodeid() + " " + l.getMvaprosent());
  ss.setSubItemQuantity(getFormatttedNumber(l.getAntall_1()));
  s.setSubItem(ss);
  i.getSubItemGroup().add(s);
  
}

/**
 * Rounds HALF_UP to two decimals, then formats without trailing zeros or grouping, so 2.345 gives
 * "2.35" and 1 gives "1".
 */
public static String getFormatttedNumber(BigDecimal d) {
	DecimalFormat formatter = new DecimalFormat( "###.##" ); 
	formatter.setNegativePrefix("-"); 
	formatter.setGroupingUsed(false);
	return formatter.format(d.setScale(2, BigDecimal.ROUND_HALF_UP));
}
	 
	 
	
	 /**
	  * Fills an item category from one varekatalog record. Its name serves as both the category
	  * name and the description.
	  */
	 public static void getItemCategory(int id, ItemCategory c) throws Exception
	 {
		 DBService s = new DBService<varekatalogObject>(varekatalogObject.class);
		 s.hente(ModelObject.DATA_EQUAL, id);
		 varekatalogObject v = (varekatalogObject)s.getModel();
		 if(v.getDbkey() == null)
		 {
			 throw new Exception("varekatalogObject finnes ikke: " + id);
		 }
		 
		c.setItemCategoryID(v.getVarekatalogid() + "");
		c.setCategoryName(v.getNavn());
		c.setCategoryDescription(v.getNavn());
	 }
	 
	 
	 
/**
 * Fills a payment medium from one payment record. Every boolean becomes "-1" or "0", amounts pass
 * through the "###.##" format, and dates become yyyyMMdd.
 */
public static void getPayMentMedia(int id, PaymentMedia c) throws Exception
{
	SimpleDateFormat dformatter = new SimpleDateFormat( "yyyyMMdd" );
	 DecimalFormat formatter = new DecimalFormat( "###.##" ); 
	 formatter.setNegativePrefix("-"); 
	 formatter.setGroupingUsed(false);
	 DBService s = new DBService<paymentObject>(paymentObject.class);
	 s.hente(ModelObject.DATA_EQUAL, id);
	 paymentObject v = (paymentObject)s.getModel();
	 if(v.getDbkey() == null)
	 {
		 throw new Exception("varekatalogObject finnes ikke: " + id);
	 }
	 
	 c.setMediaNmbr("" + v.getPaymentid());
	 c.setPayType(v.getPaytype());
		 c.setMediaDescription(v.getMediadescription());
		 c.setSmallestDenomination(v.getSmallestdenomination() +"");
		 c.setNumberOfDecimals(v.getNumberofdecimals() + "");
		 c.setCurrSymbol(v.getCurrsymbol());
		 c.setLocalValue(formatter.format(v.getLocalvalue()));
		 c.setForeignValue(formatter.format(v.getForeignvalue()));
		 c.setToDeclare(v.getTodeclare());
		 c.setPrintCode(v.getPrintcode());
		 c.setPresetFixAmount(formatter.format(v.getPresetfixamount()));
		 c.setMaxAmountPerPosting(formatter.format(v.getMaxamountperposting()));
		 c.setMinAmountPerPosting(formatter.format(v.getMinamountperposting()));
		 c.setCut(v.getCut());
		 c.setExternalID(v.getExternalid());
		 
		 if(v.getIsdeferredpayment())
		 {
			 c.setIsDeferredPayment("-1");
		 }else
		 {
			 c.setIsDeferredPayment("0");
		 }
		
		 c.setFixedFloatAmount(formatter.format(v.getFixedfloatamount()));
		 c.setBlockPOSForPickupHighAmount(formatter.format(v.getBlockposforpickuphighamount()));
		 // Both valid-from and valid-to times are fixed at "000000"; only the dates come from the
		 // record.
		 c.setValidFromTime("000000");
		 c.setValidToTime("000000");
		 // A null validfromdate or validtodate makes SimpleDateFormat.format throw, which aborts
		 // the whole fill.
		 c.setValidFromDate(dformatter.format(v.getValidfromdate()));
		 c.setValidToDate(dformatter.format(v.getValidtodate()));
		 c.setSpecialUsageOnVoidReceipt(v.getSpecialusageonvoidreceipt());
		 
		 if(v.getAllowoverpayment())
		 {
			 c.setAllowOverpayment("-1");
		 }else
		 {
			 c.setAllowOverpayment("0");
		 }
		
		 c.setSerializedTypeCode(v.getSerializedtypecode());
		 
		 if(v.getSellable())
		 {
			 c.setSellable("-1");
		 }else
		 {
			 c.setSellable("0");
		 }
		
		 if(v.getAllowforchange())
		 {
			 c.setAllowForChange("-1");
		 }else
		 {
			 c.setAllowForChange("0");
		 }
		
		 if(v.getHasautochange())
		 {
			 c.setHasAutoChange("-1");
		 }else
		 {
			 c.setHasAutoChange("0");
		 }
		 
		 c.setAutoChangeMediaID(v.getAutochangemediaid()+"");
		 
		 if(v.getAllowedforreturn())
		 {
			 c.setAllowedForReturn("-1");
		 }else
		 {
			 c.setAllowedForReturn("0");
		 }
		
		 c.setOpenCashDrawerTypeCode(v.getOpencashdrawertypecode());
		 if(v.getFinalpayment())
		 {
			 c.setFinalPayment("-1");
		 }else
		 {
			 c.setFinalPayment("0");
		 }
		
		 
		 
		 c.setPickupHighAmount(formatter.format(v.getPickuphighamount()));
		 c.setPickupLowAmount(formatter.format(v.getPickuplowamount()));
		 c.setDifferenceLowAmount(formatter.format(v.getDifferencelowamount()));
		 
		 if(v.getInputrequired())
		 {
			 c.setInputRequired("-1");
		 }else
		 {
			 c.setInputRequired("0");
		 }
		
		 if(v.getVoidallowed())
		 {
			 c.setVoidAllowed("-1");
		 }else
		 {
			 c.setVoidAllowed("0");
		 }
		
		 
		 
		 if(v.getAllowedintraining())
		 {
			 c.setAllowedInTraining("-1");
		 }else
		 {
			 c.setAllowedInTraining("0");
		 }
		
		 if(v.getPayinallowed())
		 {
			 c.setPayInAllowed("-1");
		 }else
		 {
			 c.setPayInAllowed("0");
		 }
		
		 if(v.getPayoutallowed())
		 {
			 c.setPayOutAllowed("-1");
		 }else
		 {
			 c.setPayOutAllowed("0");
		 }
		
		 if(v.getPickupallowed())
		 {
			 c.setPickupAllowed("-1");
		 }else
		 {
			 c.setPickupAllowed("0");
		 }
		
		 
		 
		 if(v.getDebitallowed())
		 {
			 c.setDebitAllowed("-1");
		 }else
		 {
			 c.setDebitAllowed("0");
		 }
		
		 
		 if(v.getCustomerrequired())
		 {
			 c.setCustomerRequired("-1");
		 }else
		 {
			 c.setCustomerRequired("0");
		 }
		 
		
		 
		 if(v.getReceiptvoidallowed())
		 {
			 c.setReceiptVoidAllowed("-1");
		 }else
		 {
			 c.setReceiptVoidAllowed("0");
		 }
		
		 if(v.getExclusiveusage())
		 {
			 c.setExclusiveUsage("-1");
		 }else
		 {
			 c.setExclusiveUsage("0");
		 }
		
		 if(v.getBspayinallowed())
		 {
			 c.setBSPayInAllowed("-1");
		 }else
		 {
			 c.setBSPayInAllowed("0");
		 }
		
		 if(v.getBspayoutallowed())
		 {
			 c.setBSPayOutAllowed("-1");
		 }else
		 {
			 c.setBSPayOutAllowed("0");
		 }
		
		 if(v.getIsdocrm())
		 {
			 c.setIsDocRM("-1");
		 }else
		 {
			 c.setIsDocRM("0");
		 }
		
		 c.setBSCountingType(v.getBscountingtype());
		 c.setPOSCountingType(v.getPoscountingtype());
		 
		 if(v.getCreatedonpos())
		 {
			 c.setCreatedOnPOS("-1");
		 }else
		 {
			 c.setCreatedOnPOS("0");
		 }
		
		 // The record's sellingallowed flag feeds the export's PayAllowed field, not a field with
		 // a matching name.
		 if(v.getSellingallowed())
		 {
			 c.setPayAllowed("-1");
		 }else
		 {
			 c.setPayAllowed("0");
		 }
		
		 c.setDaysBeforeValid(v.getDaysbeforevalid() + "");
		 c.setDaysBeforeInvalid(v.getDaysbeforeinvalid() + "");
		 c.setPrinterDevice(v.getPrinterdevice());
}

}
