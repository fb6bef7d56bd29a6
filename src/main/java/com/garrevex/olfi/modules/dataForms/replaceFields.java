/*
 * Replaces placeholder Swing components on a form with components bound to the form's
 * PresentationModel, choosing each one by the Java type of the matching bean property. putFelter
 * walks the form's fields and looks up each field's property type by its lower-cased name. When a
 * table name is given, it also reads the database column's size and scale. It then calls
 * bindField, which builds a bound component, swaps it into the layout through the FormAccessor and
 * returns it. putFelter adds the form's key and mouse listeners, an optional search button and an
 * edit-rights check, and stores the new component back in the fields map.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.iam.AccessService;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class replaceFields {
	
    /**
     * These strings are compared with the property type names from BeanPropertyHelper; the
     * trailing comments name the database column type each one stands for.
     */
    public static final String type_decimal = "BigDecimal";
	public static final String type_tinyint = "boolean";
    public static final String type_int = "int"; // int
    public static final String type_bigint = "long"; // bigint
    public static final String type_varchar = "String"; // "Varchar"
    public static final String type_datetime = "Date"; // "DateTime"
	public static final String type_timestamp = "Timestamp"; // "timestamp"

	public static Hashtable putFelter (dataForm form, Hashtable fields,  Hashtable hsh){
		// Without a table name no column sizes are read, every field counts as a column field, and
		// no search button is added.
		return putFelter(form,fields,hsh,null);
	}
	
    /**
     * fields maps keys to placeholder components, and hsh maps each field name to the FormAccessor
     * holding that field; the same fields map is returned with the bound components put in.
     */
    public static Hashtable putFelter (dataForm form, Hashtable fields,  Hashtable hsh, String stable){    	
		
        Table table = null;
        
    	/**
    	 * Sjekker at feltene er siste versjonen av field og setter de i formet
    	 */
    	PresentationModel model =  form.data.getPresentation(); 
    	Hashtable felttyper =  BeanPropertyHelper.getFieldTypeListReal(model.getBean());
    	Set set = fields.keySet();
    	
		if (stable!=null){
			// The false argument makes the table lookup case-insensitive, as does the column
			// lookup below.
			table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(stable,false);
		}
    	
    	
	    Iterator iterx = set.iterator();	    
	    int i = 1;
	    int size = 0;
		int decimalSize = 0;
	    
	    while (iterx.hasNext()){
	    	try {
	    		JComponent field = (JComponent)fields.get(iterx.next());	    		
	    		String x =field.getName();	    		
	    		// A field whose name matches no bean property gets a null type and is left as it
	    		// was.
	    		String type = (String)felttyper.get(x.toLowerCase());	    		    		
	    		
	    		// hent kolonne og finn type og storrelse
	    		size=0; decimalSize = 0;
				boolean columnField = true;
				if (table!=null){
					try {
                                        // ikke alle felter lames fra kolonner, egenvelgte felter er ogsaa javabeans

                                        Column column = table.findColumn(x,false);
 					if (column!=null){
						size = column.getSizeAsInt();
						decimalSize = column.getScale();
						// One position is added when the column has a scale; for example,
						// DECIMAL(10,2) gives size 10 and decimalSize 3.
						if (column.getScale()!=0){
							decimalSize += 1;
						}
					}else{
						// A field the table has no column for counts as a bean-only field, and
						// bindField then makes a text field unfocusable.
						columnField = false;
					}
					} catch (Exception e){
					}
				}
	    		
                try {                
	    		if (type!=null){	    			
	    			JComponent c = bindField((FormAccessor)hsh.get(x),model.getModel(x.toLowerCase()),field,columnField,x,type,size,decimalSize);	    			
	    			// For a date picker, the listeners go on the text editor inside its combo box,
	    			// where typing happens, and the editor takes the field name so handlers can
	    			// identify it.
	    			if (c.getClass().isAssignableFrom(JDatePicker.class)){
	    				JComboBox sy = (JComboBox)(((JDatePicker)c).getComponent(0));
	    				JTextField ys = (JTextField)sy.getEditor().getEditorComponent();
	    				ys.setName(c.getName());
	    				ys.addKeyListener(form.keyListener); 
	    				ys.addMouseListener(form.mouseListener);	
	    				
	    			}else{	    			
	    				c.addKeyListener(form.keyListener); 
	    				c.addMouseListener(form.mouseListener);	    			
	    			}                        
	    			//------------------------------------- Should we visualize search button -------------------
	    			if (c instanceof JTextField){
                                                // A search button appears only when search
                                                // visualizing is on, a table is known and the field
                                                // is searchable for it, except for KUNDEID on
                                                // SubInnkjopHode.
                                                if(SearchVisualizerUtil.visualizeSearch()
                                                       && table != null
                                                       && (SearchFieldUtil.searchable(table.getName(), c))
                                                       && !(c.getName().equals("KUNDEID") 
                                                           && (form instanceof SubInnkjopHode))){
                                                   SearchVisualizerUtil.visualizeSearchField(c,new AbstractAction() {
                                                       {
                                                           putValue("ShortDescription", "S\u00f8k");
                                                           putValue("SmallIcon", GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
                                                       }

						@Override
						public void actionPerformed(ActionEvent e) {
                                                         // The button runs the search for this field against
                                                         // the form's current presentation model.
                                                         SearchFieldUtil.searchNow(form.data, c,
                                                  form.data.getPresentation());
					              }});
                                                }
	    			}
	    			//----------------------------  Disable this field because user is not allowed to edit ------------
	    			if (!AccessService.haveEditRights(stable+"."+x)){
	    				c.setEnabled(false);
	    			}
	                //--------------------------- END ---------------------------------------                    
	    			fields.put(x, c);														
	    			}
	    	    	} catch (Exception e){;
	    	    	}
	          
	    	i++;
	    	} catch (Exception a){System.err.println("Feil vi skal ta vare på? "+a);
	    }
	    }
		
    	return fields;
    }
    

    /**
     * Returns the new component, or the original field for a text area. It returns null when the
     * type is null or unknown, or when building fails. intSize carries the decimal size from
     * putFelter.
     */
    public static JComponent bindField(FormAccessor accessor,ValueModel valholder,JComponent field, boolean columnField, 
    		                            String x,String type, int size, int intSize) { 
    	//  type int, long, decimal, tinyint, bigint, varchar, datetime, timestamp    	
    	JComponent ny = null;     
    	if (type!=null){
    	try {           		    
    		if (type.equals(replaceFields.type_decimal)){                	                    
    			// The width is the column size plus 4 plus the decimal size; DECIMAL(10,2) gives
    			// 14 + 3 = 17, and an unknown size gives just the decimal size.
    			if (size !=0) size+=4;
    			// Exchange-rate fields are shown with four decimals; all other decimal fields pass
    			// a null format.
    			if (!(x.toLowerCase().equalsIgnoreCase("valutakurs")) 
                            && !(x.toLowerCase().equalsIgnoreCase("kurs")) 
                            && !(x.toLowerCase().equalsIgnoreCase("VALUTAOPPRINNELIGKURS"))
                            ){    		
    	    		ny = CustomComponentFactory.createBigDecimalField(valholder,true,size+intSize,null);
    			}else{
    				ny = CustomComponentFactory.createBigDecimalField(valholder,true,size+intSize,"###,##0.0000");
    			}
		
    			ny.setName(x);                 
    			accessor.replaceBean(field,ny);
    			return ny;                   	
    		}else if (type.equals(replaceFields.type_tinyint)){  
    			ny = CustomComponentFactory.createCheckBox(valholder,x.toLowerCase());
    			ny.setName(x);  
    			try {
    			((JCheckBox)ny).setText(((JCheckBox)field).getText());
    			} catch (Exception e){;}
    			accessor.replaceBean(field,ny);
    			return ny;
    		}else if (type.equals(replaceFields.type_int) || type.equals(replaceFields.type_bigint)){
    			// int and long properties share the integer field, with the column size as its
    			// limit.
    			ny = CustomComponentFactory.createIntegerField(valholder, true, false, true, size);
    			ny.setName(x);
    			accessor.replaceBean(field,ny);
    			return ny;
    		} else if (type.equals(replaceFields.type_varchar)){
    			// A text area is bound in place and not replaced, so its layout and settings stay.
    			if (field.getClass().getName().equalsIgnoreCase("javax.swing.JTextArea")){
    				Bindings.bind((JTextArea)field, valholder);	
    				return field;
    			} 
    			// Password-named properties get a password field instead of a plain text field.
    			if (x.equalsIgnoreCase("PASSORD") || x.equalsIgnoreCase("PASSWORD")
				|| x.equalsIgnoreCase("SMTPPASSWORD")
				) {
				ny = CustomComponentFactory.createPasswordField(valholder,true,size);
			} else {
				ny = CustomComponentFactory.createTextField(valholder, true, size, true);
			}
    			ny.setName(x);
    			// Fields with no column in the table are bean-only, and this setting keeps
    			// keyboard focus off them.
    			ny.setFocusable(columnField); //disable tab
    			accessor.replaceBean(field,ny);        
                    return ny;
    		} else if (type.equals(replaceFields.type_datetime)){                   
    			ny = new JDatePicker(true);                    
    			ny.setName(x);
    			// The picker is bound through DateEditComponentAdapter before its display format
    			// is set to day-month-year.
    			DateEditComponentAdapter.bind((JDatePicker) ny, valholder);
    			((JDatePicker)ny).setDateFormat("dd-MM-yyyy");
			    accessor.replaceBean(field,ny);
    			return ny;
    		} else if (type.equals(replaceFields.type_timestamp)) {
    			ny = CustomComponentFactory.createComboTimeStampField(valholder);
    			ny.setName(x);
    			accessor.replaceBean(field,ny);
    			return ny;
    		}else{
    			System.err.println("Rar datatype, klarer ikke bytte: "+type+":"+valholder.getValue().getClass().getName());
    		}
    	} catch (Exception e){
    		System.err.println("Går galt i replace fields "+x+" type: "+type+""+"\n"+e);    		
    		
    	}}
    	return ny;		
	} 	
    
}
