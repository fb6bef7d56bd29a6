/*
 * Stores and loads form templates in the system_mal table, where each row keeps a name, a table
 * name, a hashtable of property values and a default flag. saveMal first writes the bean as XML to
 * the CMS repository through saveCMSMal. It then collects the non-null property values from the
 * presentation model and hands them to lagre, which updates the row with the same name and table
 * or inserts a new one. getmal reads a row back, either as the raw hashtable or by pushing its
 * values into a PresentationModel, and slettMal deletes a row by id. Each method opens its own
 * jData connection and closes it before returning.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.PropertyNotFoundException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.cloud.BinaryDataFile;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class malData {

	/**
	 * Deletes the template row with the given id; any database error is swallowed, so the
	 * connection is still closed afterwards.
	 */
	public  static void slettMal(int id){

		jData data = new jData(); 
		try {
			data.queryUpdateInt("DELETE FROM system_mal WHERE malid="+id);
		} catch (Exception e){;}
     data.close();
	}
	
	
	/**
	 * 
	 * Gets a hashtable with the saved model
	 * 
	 * @param       id
	 * @return      Hashtable
	 */    
	public  static Hashtable getmal(int id){
		Hashtable hash=null;		
		jData data = new jData();		
		try {
			data.query("SELECT model,defaultmal, navn FROM  system_mal  where malID = "+id);		
			// Returns null when no row matches or when the model column cannot be read as a
			// hashtable; a parse failure is only printed.
			if (data.gotoFirst()){
				try {
					hash = data.getPropertyHashtable("model");
				}catch (Exception e1){
					System.err.println("Gikk feil i parsing til HSH i MAL: "+e1); 
				}	
			}	
		}catch (Exception e){e.printStackTrace();}
		data.close();
		return hash;
	}
	
	/**
	 * 
	 * Loads the saved model into the presentation model and returns
	 * the name and the default flag of the template
	 * 
	 * @param       id
	 * @param       model
	 * @return      List
	 */   
	public  static List getmal(int id, PresentationModel model){
		// The returned list holds the template name at index 0 and the defaultmal value at index
		// 1, and stays empty when no hashtable was loaded.
		List list = new ArrayList();
		String navn="";
		jData data = new jData();		
		try {
			data.query("SELECT model,defaultmal, navn FROM  system_mal  where malID = "+id);					
			if (data.gotoFirst()){
				navn = data.getPropertyString("navn");
				Hashtable hash = null;				
								
				try {
                                    if (Workbench.isCloud()){
                                        BinaryDataFile binaryFromServer = jDataServer.getBinaryFromServer("select model as data,navn as name,0 as zipped from system_mal  where malID = "+id);  
                                        System.out.println(binaryFromServer.getName());
                                    } else {
                                        hash = data.getPropertyHashtable("model");
                                    }
                                    
				} catch (Exception e1){
				  e1.printStackTrace();
				}				
				if (hash!=null){
					Enumeration enums =hash.keys(); 				
					
					list.add(0,navn);
					list.add(1,data.getPropertyString("defaultmal"));
					                 		
					
					while (enums.hasMoreElements()){
						Object key = enums.nextElement();
						
						// The "table" entry is not written into the bean; keys with no matching
						// property make getModel fail, and that failure is ignored for that key.
						if (!(key+"").equalsIgnoreCase("table")){
							try {
								model.getModel(key+"").setValue(hash.get(key));
							}catch (Exception e){;}						
						}
					}				
				}					
					// This runs whenever a row was found, so loading a template does not leave the
					// form marked as edited.
					model.resetChanged();		
				
			}
		}catch (Exception e){e.printStackTrace();}
		data.close();
		return list;
	}
	/**
	 * 
	 * Saves object to CMS repository
	 * 
	 * @param       node
	 * @param		bean
	 */   
	public static void saveCMSMal(rep_nodeObject node,Object bean) throws Exception{
		// The bean must implement ObjectDataKey or the cast throws; with a null table nothing is
		// saved.
		String table = ((ObjectDataKey)bean).getTable();
		if (table==null) return;

	    XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(bean);
        // Templates are grouped under a folder named by the upper-cased table, for example
        // /garrevexRoot/mal/ORDRE/name.mal.
        node.setParentpath("/garrevexRoot/mal/"+table.toUpperCase());
		node.setPath(node.getParentpath()+"/"+node.getName());
        // The node is stored with the XML bytes first and only then tagged with the MAL category.
        CmsDbTools.saveCmsNode(node,xml.getBytes());
        CmsDbTools.addCategory(node,"MAL");
	}
	
	public static void saveMal(PresentationModel model, List list, String key , String table ,String malnavn, int defaultMal){
		Object os =model.getBean();
		rep_nodeObject node = new rep_nodeObject();
		// The CMS node name gets a ".mal" suffix, while the description keeps the plain template
		// name.
		node.setName(malnavn+".mal");
		node.setDescription(malnavn);
		try {
			saveCMSMal(node,os);
		} catch (Exception e1) {
			// A CMS failure is only printed, and the database save below still runs.
			e1.printStackTrace();
		}
				
		Iterator iterator = list.iterator();		
		if (key==null){
			// An empty key lets the equalsIgnoreCase check below run without a null check, so no
			// property is excluded by it.
			key="";
		}		
		Hashtable values = new Hashtable();
		while (iterator.hasNext()){
				// Names are lower-cased to match the property keys of the presentation model; the
				// property named by key is left out of the template.
				String name = ((String)iterator.next()).toLowerCase();
				if (!name.equalsIgnoreCase(key)){									
					try { 
						Object value = model.getModel(name).getValue();
						if (value!=null){							
							// Null values are skipped because a Hashtable rejects null values.
							values.put(name,value);
						}
					} catch (PropertyNotFoundException e) {}				
				}
			}			
		lagre(values,malnavn,table,defaultMal);			
	}
	
		
	/**
	 * 
	 * Will save the model and/or update the model
	 * 
	 * @param       		h
	 * @param				navn
	 * @param				table
	 * @param				def
	 */       
    private static void lagre(Hashtable h,String navn,String table,int def) { 		
    	
		jData data = new jData();	
		
		// Saving with def 1 first clears the flag on every template of the same table, so the row
		// written below becomes the table's only default.
		if (def==1){
			data.queryUpdateInt("UPDATE system_mal SET defaultmal=0 where tabell='"+escapeSql(table)+"'");
		}			
		
		try {// check if exists			
			// Name plus table identifies a template, so saving again under the same name
			// overwrites the existing row and keeps its MALID.
			data.query("SELECT * FROM  system_mal  where navn='"+escapeSql(navn)+"' and tabell='"+escapeSql(table)+"'");
			if (data.gotoFirst()){
				int id =data.getPropertyint("MALID");
				String sql ="UPDATE  system_mal set  model=? , defaultmal=? where malid = ?";		
				ZPreparedStatement pstmt = new ZPreparedStatement(sql);
				pstmt.setInt(2,def);	
                                
                                
				pstmt.setObject(1, h);

				pstmt.setInt(3,id);						
				pstmt.executeUpdate();
				pstmt.close();					
			}else{
				String sql ="INSERT INTO system_mal (navn, tabell, model, defaultmal) VALUES(?,?,?,?)";				
				ZPreparedStatement pstmt = new ZPreparedStatement(sql);
				// The parameter indexes follow the column order in the INSERT, not the order of
				// the calls.
				pstmt.setString(2, table);		
				pstmt.setString(1, navn);			
				pstmt.setObject(3, h);
				pstmt.setInt(4,def);						
				pstmt.executeUpdate();
				pstmt.close();
				}			
		}catch (Exception e){
            e.printStackTrace();
                        System.err.println("Her gikk det feil ja.. " );
                }            
              data.close();
	}

    // doubles single quotes so the value can be used inside an SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
