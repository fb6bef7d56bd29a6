/*
 * Stacks one MainUtvalgPanel per table in a single-column SpringLayout grid and combines their
 * outputs. It is filled either from ';'-separated table and field strings or from an UtvalgObject
 * tree walked depth-first. It then reads the panels back as a combined SQL condition that starts
 * with the default WHERE, as merged from/to parameter tables, or as one UtvalgObject with the
 * later panels attached as children. Each setUtvalg call clears tableList and main before
 * rebuilding them, so only the latest selection is held.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class utvalgPanel extends JPanel {		

	
		private JButton ok = new JButton("Bruk");
		 private List tableList = new ArrayList();		
		private boolean readOnly = false;

		public List getList() {
			return tableList;
		}
		
		public boolean isReadOnly() {
			return readOnly;
		}
		public void setButtonAction(Action a) {	
			ok.setAction(a);
		}
		
		
			 
		JPanel main = new JPanel(new SpringLayout());
		/**
		 * Handed to every panel so that labels can be renamed.
		 */
		private Hashtable translationH = new Hashtable();
		/**
		 * When non-empty, this always leads the SQL built by getSqlWithoutWhere.
		 */
		String defaultwhere = null;
		public utvalgPanel(){
			this(false);
		}
	 public utvalgPanel(boolean button){
		 super(new BorderLayout());		
		 setName("Utvalg");
		 add(main);
		 main.setOpaque(false);
		 setOpaque(false);
		 // Decides whether the ok button stays visible and whether empty input still lays out
		 // main.
		 this.button = button;
		}
	 
	 	public void addTranslation(String realname,String translation){
			translationH.put(realname,translation);
		}
	 	private boolean button = false;
	 	public void usetButton(boolean b) {			
			button=b;
		}
	 		
		public void setFraTilVerdier(String felt,Object fra,Object til){						
			for(int i = 0; i < tableList.size();i++){				
				MainUtvalgPanel m = (MainUtvalgPanel)tableList.get(i);
				// Stops at the first panel that reports it accepted the field.
				if(m.setFraTilVerdier(felt,fra,til)){
					break;
				}
			}
		}
	    public void setUtvalg(String table, String feltArray, String defaultWhere){    	
	    	
	     	// Set before the null check, so it is kept even when the method returns early.
	     	defaultwhere = defaultWhere;
	     	tableList.clear();
	     	main.removeAll();
	     	if(table == null || feltArray == null) {
	     		if(button) {
	    		   SpringUtilities.makeCompactGrid(main,
			                    main.getComponentCount(), 1, //rows, cols
			                    2, 2,        //initX, initY
			                    2, 2);  //xPad, yPad	 
	    		 
	    		   add(main, BorderLayout.NORTH);
	     		}
	     		return;
	     	}
	    	
	    	// Tables split on ';' and field groups split on ';' then ','; the i-th group belongs
	    	// to the i-th table, so "a;b" with "x,y;z" gives a {x,y} and b {z}. A table without a
	    	// group keeps the empty array, because the ArrayIndexOutOfBoundsException is caught.
	    	String[] tabeller =table.split(";");
	    	String[] felterx =feltArray.split(";");
	    	for(int i = 0;i < tabeller.length;i++){
	    		MainUtvalgPanel panel = new MainUtvalgPanel(tabeller[i],false);
	    		panel.setReadOnly(isReadOnly());
	    		panel.setSetShowPreCombo(false);
	    		panel.setTranslation(translationH);
	    		panel.setUseHeader(true);
	    		String[] felt = new String[0];
	    		try{
	    			felt = felterx[i].split(",");
	    			
	    		}
	    		catch(Exception e){
	    		}
	    		panel.update(felt);
	    		tableList.add(panel);	
	    		panel.usetButton(false);
	    		main.add(panel);	
	    	}	   
	    	if(!button){
	    		ok.setVisible(false);    		
	    	} 
	    	// One column with as many rows as panels, with 2px offsets and padding, so the panels
	    	// stack vertically.
	    	SpringUtilities.makeCompactGrid(main,
                    main.getComponentCount(), 1, //rows, cols
                    2, 2,        //initX, initY
                    2, 2);  //xPad, yPad		    		    	
            add(main, BorderLayout.NORTH);	            
		}
	    public void setUtvalg(UtvalgObject utvalg){
	    	
	    	setUtvalg(utvalg, true);
	    }
	    public void setUtvalg(UtvalgObject utvalg,boolean header){     	
	    	tableList.clear();
	     	main.removeAll();
	     	if(utvalg == null) {
	     		if(button) {
	     			SpringUtilities.makeCompactGrid(main,
		                    main.getComponentCount(), 1, //rows, cols
		                    2, 2,        //initX, initY
		                    2, 2);  //xPad, yPad			     	    		    	
		            add(main, BorderLayout.NORTH);
	     		}
	     		return;	
	     	}
	     	
	     	// Only the first entry is used, converted to a string; an empty list leaves the
	     	// previous defaultwhere in place.
	     	if(utvalg.getDefaultWhere().size()!=0){
	     		defaultwhere =  utvalg.getDefaultWhere().get(0)+"";
	     	}
	     	addTable(utvalg, header);
	     			    	
	    	if(!button){
	    		ok.setVisible(false);    		
	    	} 
	    	SpringUtilities.makeCompactGrid(main,
                    main.getComponentCount(), 1, //rows, cols
                    2, 2,        //initX, initY
                    2, 2);  //xPad, yPad		    		    	
            add(main, BorderLayout.NORTH);	            
			
		}
	    
	    public UtvalgObject getUtvalgObject(){
	     	UtvalgObject result = null;	     	
	     	// The first panel's object becomes the root and the rest are attached through
	     	// addUtvalgObject, which skips equal duplicates; the result is null when there are no
	     	// panels.
	     	for(int i = 0; i < tableList.size();i++){	     	
	     		MainUtvalgPanel mainPanel = (MainUtvalgPanel)tableList.get(i);	
	     		if(result == null)
	     			result = mainPanel.getUtvalObject();	     				     		
	     		else
	     			result.addUtvalgObject(mainPanel.getUtvalObject());
	     	}	     	
	     	return result;
	     }
	    
	    public String getSql(){
	    	String SQL = getSqlWithoutWhere();
	    	// The "WHERE " prefix is added only when there is a condition.
	    	if(SQL.length() == 0)
				return "";		
			return "WHERE " + getSqlWithoutWhere();	
	    }
	    public String getSqlWithoutWhere(){		 	
	    	StringBuffer s = new StringBuffer();
	    	if(defaultwhere != null && defaultwhere.length() > 0){		    			    			
	    		s.append(defaultwhere);	    		
	    	}
	    	int siz = tableList.size();
	    	for(int i = 0 ;i < siz ;i++){
	    		MainUtvalgPanel p = (MainUtvalgPanel)tableList.get(i);	    			    		
	    		String whereSql = p.getSql();
	    		// " AND " is inserted only between non-empty parts, so default "a=1" plus panel
	    		// fragments "" and "b=2" give "a=1 AND b=2".
	    		if(whereSql.length() != 0 ) {
	    			if(s.length()!= 0){
	    				s.append(" AND ");
	    			}
	    		}
	    		s.append(whereSql);			
	    	}
	    	if(s.length() == 0)
				return "";	    	
			return s.toString() ;	    	
	    }
	    public parameters getParameters(){
	    	parameters result = new parameters();
	    	Hashtable fra = new Hashtable();
	    	Hashtable til = new Hashtable();
	    	for(int i = 0; i < tableList.size();i++){
	    		
	     		MainUtvalgPanel mainPanel = (MainUtvalgPanel)tableList.get(i);
	     		parameters p = mainPanel.getParameters();
	     		Hashtable fraTable = p.getFra();
	     		Hashtable tilTable = p.getTil();
	     		Enumeration e = fraTable.keys();
         		while(e.hasMoreElements()){
         			// Keys are lowercased, so "Konto" and "konto" from different panels collapse
         			// into one entry and the later panel's value wins.
         			String key = "" + e.nextElement();
         			fra.put(key.toLowerCase(),fraTable.get(key));
         		}         		
         		Enumeration e1 = tilTable.keys();
         		while(e1.hasMoreElements()){
         			
         			String key = ""+ e1.nextElement();
         			til.put(key.toLowerCase(),tilTable.get(key));	
         		}         		
	     	}	     	
	     	result.setFra(fra);
	     	result.setTil(til);
	     	return result;
	    }
	    public void generateSqlWhere() {
	    	for(int i = 0; i < tableList.size();i++){
	     		MainUtvalgPanel mainPanel = (MainUtvalgPanel)tableList.get(i);
	    		mainPanel.generateSqlWhere();	    		  		
	    	}	    	
	    }
	    private void addTable(UtvalgObject utvalg, boolean header){
	    	MainUtvalgPanel panel = new MainUtvalgPanel(utvalg,false, isReadOnly(), header);
    		panel.setTranslation(translationH);
    		// A panel with no fields is not shown, but its children are still visited.
    		if(panel.getAntFields() != 0) {
	    		tableList.add(panel);
	    		panel.usetButton(false);	    		
	    		main.add(panel);     		
    		}
	    	if(utvalg.getUtvalgObjectList().size()==0)return;
	    	for(int i = 0; i < utvalg.getUtvalgObjectList().size();i++){
	    		UtvalgObject child = utvalg.getUtvalgObjectList().get(i);	    		
	    	    addTable(child,header);	    	    
	    	}
		}
	    
	    
	    
		/**
		 * Applies only to panels built by later setUtvalg calls.
		 */
		public void setReadOnly(boolean readOnly) {		
			this.readOnly = readOnly;
		}		
}
