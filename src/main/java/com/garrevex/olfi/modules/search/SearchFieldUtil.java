package com.garrevex.olfi.modules.search;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.varer.groupchooser.MerchandiseGroupTreeWrapper;
import com.garrevex.olfi.modules.varer.groupchooser.MerchandiseTreeWindow;

import java.awt.Component;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Maps fields to searches using search.properties, loaded lazily on first use.
 */
public class SearchFieldUtil {

	public static boolean loaded = false;
	
	/**
	 * Picks a search spec for the field and starts it; goods-group fields open a tree popup
	 * instead.
	 */
	public static void searchNow(ObjectData data,Component felt, PresentationModel model) {
		if(felt==null) return;
		
		if (felt.getName() != null && felt.getName().toLowerCase().equals("varegruppeid")) {					
			//Pakke for oppstart av vindu vesenet
			Frame mf=Workbench.getMainFrame();
			MerchandiseGroupTreeWrapper treeWrapper = new MerchandiseGroupTreeWrapper();
			// Needs a non-null model here, since the popup is bound to its varegruppeid value.
			MerchandiseTreeWindow popup=new MerchandiseTreeWindow(felt,mf,treeWrapper.getTree(),model.getModel("varegruppeid"));
			popup.showPopup();			
			return;
		}
		
		if (felt.getName() != null && felt.getName().toLowerCase().equals("varegruppenr")) {					
			//Pakke for oppstart av vindu vesenet
			Frame mf=Workbench.getMainFrame();
			MerchandiseGroupTreeWrapper treeWrapper = new MerchandiseGroupTreeWrapper(true);
			MerchandiseTreeWindow popup=new MerchandiseTreeWindow(felt,mf,treeWrapper.getTree(),model.getModel("varegruppenr"));
			popup.showPopup();			
			return;
		}
 		
		// Resources load before the data null check, so they are ready even when no search runs.
		if(!loaded){
			SearchFieldUtil.loadSearchResources();
			loaded = true;
		}
		
		if(data == null) return;
		
		//ja, vi skal søke
		// sjekker først tabell.felt, deretter KEY.felt og til slutt tabell.*
		Object searchSpec = getTableForSeach(data.getTable(), felt.getName());
		
		
		// For debit and credit ledger fields on a journal bean, the spec comes from the account
		// type, overriding the table lookup.
		if((
				felt.getName().equalsIgnoreCase("debetreskontronr") || 	
				felt.getName().equalsIgnoreCase("kreditreskontronr")) 
			&& 	model!=null		
			&& 	model.getBean().getClass().isAssignableFrom(dagbokObject.class)
			 ){
				
			String feltdata = null;			
			int art = model.getModel("art").intValue();
			
			if(felt.getName().equalsIgnoreCase("debetreskontronr")){				
				feltdata = regnskapUtil.getArtsSearch(art,0);
			} else {
				feltdata = regnskapUtil.getArtsSearch(art,1);
			}
					
			if(feltdata!=null && feltdata.length()!=0){
				// Removes "Data" and turns ';' into ',', so every part becomes one comma-separated
				// table list.
				feltdata = feltdata.replaceAll("Data","");
				feltdata = feltdata.replaceAll(";",",");
				searchSpec = feltdata;
			}
		}			
		
		// Lookup order: table.field, then KEY.field, then table.*.
		if(searchSpec==null){
			searchSpec = prop.get("KEY." + felt.getName().toUpperCase());			
		}
		
		if (searchSpec == null) {
			searchSpec = getTableForSeach(data.getTable(), "*");			
		}
		
		if (searchSpec != null) {
			// The value "NULL" switches search off for this field.
			if(((String) searchSpec).equals("NULL")) return;
			
			// format: tabeller[;verdifelt[;returfelt]]
			String[] parts = ((String) searchSpec).toLowerCase().split(";");
			ValueModel valueModel = null;
			String rfelt = null;
			
			if(parts.length ==3){
				rfelt = parts[2].toLowerCase();
			}
			
			if(parts.length!=1){
				// Binds the result to the value field named in the spec, or to the field's own
				// name when the spec has no second part.
				valueModel = model.getModel(parts[1].toLowerCase());				
			} else {
				valueModel = model.getModel(felt.getName().toLowerCase());
			}
						
			String tables = parts[0].toLowerCase();
			String[] table = tables.split(",");
			SearchKeyListener.searchNow(table, valueModel, felt,null,true,data,rfelt);
		}
		
		
		
	}

	/**
	 * Attach a search to the given field
	 * 
	 * @param table
	 *            the table the field belongs to
	 * @param felt
	 *            the field to attach the search to
	 * @param m
	 *            the value model receiving the result
	 */
	public static void addSearch(String table, JComponent felt,
			ValueModel m) {
		if(!loaded){
			SearchFieldUtil.loadSearchResources();
			loaded = true;
		}
		
		// Unnamed fields cannot be looked up, so no search is attached.
		if(felt.getName()==null) return;
		
		Object searchSpec = getTableForSeach(table.toUpperCase(), felt.getName().toUpperCase());
		
		if (searchSpec == null) {
			searchSpec = prop.get("KEY." + felt.getName().toUpperCase());			
		}
		
		
		if (searchSpec != null && !((String) searchSpec).equals("NULL")) {
		
			
			String feltnavn = null;			
			 			
			String[] parts = ((String) searchSpec).toLowerCase().split(";");
			// The field name is passed on only when the spec's table list is exactly this table.
			if(parts[0].toLowerCase().equals(table.toLowerCase())){				
				feltnavn = felt.getName();				
			}
			
			
			String tables = parts[0].toLowerCase();
			String[] tableMekk = tables.split(",");
						
			sokObject.addSearch(null, felt, tableMekk, m, null, null, true,feltnavn);
		} else {
			// With no spec, or a "NULL" spec, the search falls back to the table name plus
			// "Object".
			sokObject.addSearch(null, felt, table.toLowerCase() + "Object", m, null, null, true,felt.getName());
		}
		 
	}

	/**
	 * Get the table or property to search in
	 * 
	 * @param table
	 *            the table to look in
	 * @param field
	 *            the field to find
	 * @return Object the table or property to use
	 */
	private static Object getTableForSeach(String table, String field) {

		return prop.get(table.toUpperCase() + "."
				+ field.toUpperCase());
	}

	private static Properties prop = null;

	/**
	 * Check if a given field is in the search
	 * 
	 * @param table
	 *            the table the field belongs to
	 * @param felt
	 *            the field we want to check
	 * @return boolean the truth
	 */
	public static boolean searchable(String table, Component felt) {
		
		if(!loaded){
			SearchFieldUtil.loadSearchResources();
			loaded = true;
		}
		
		boolean found = false;
		//sjek etter oversatt felt
		if (prop.get(table.toUpperCase() + "." + felt.getName().toUpperCase()) != null 
			&&
			felt instanceof JTextComponent ) {
			found = true;
		}

		if (found) {
			return found;
		} else {
			found = false;
		}

		found = prop.get("KEY." + felt.getName().toUpperCase()) != null
				&& felt instanceof JTextComponent;
		

		return found;
	}

	/**
	 * Load the properties file for the module
	 */
	public static void loadSearchResources() {
		// A fresh Properties is made before loading, so a failed load leaves an empty set rather
		// than null.
		prop = new Properties();
		try {
		    prop.load(ResourceManager.getInputStream("resources/commons/search.properties"));
		    // Stays unset on failure, but callers set loaded themselves, so a failed load is not
		    // retried.
		    loaded = true;
		} catch(Exception e) {
		    System.out.println("Failed to load properties file: "+e);
		    e.printStackTrace();
		}
	}
	
}
