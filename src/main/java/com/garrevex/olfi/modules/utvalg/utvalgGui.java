/*
 * Builds a selection form panel in which each row has a label, a "from" component and a "to"
 * component, laid out in an inner JGoodies FormLayout panel. initHead creates the layout,
 * optionally adds a saved-selection combo in row 1, and adds a "Fra"/"Til" header row. addRow
 * calls initHead(true) on first use if no layout exists yet. Every add method appends a row,
 * places its components at the row counter teller, and then advances the counter, so rows appear
 * in call order.
 */
package com.garrevex.olfi.modules.utvalg;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jidesoft.combobox.ListComboBox;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class utvalgGui extends JPanel {	

		public UtvalgObject ud = new UtvalgObject();		
		JTextField m_jtextfield1 = new JTextField();
		JTextField m_jtextfield2 = new JTextField();
		JTextField m_jtextfield3 = new JTextField();
		JTextField m_jtextfield4 = new JTextField();
		Hashtable translationH;
		JPanel feltene = new JPanel();
		public PreUtvalgCombo z = null;
		
				
		public boolean preutvalg = true;
		
		private FormLayout formlayout1 = null;
		private CellConstraints cc = null;				
		/**
		 * Five columns: label, a 2DLU gap, the from component, a gap, and the to component; every
		 * row uses the 17px rowspec.
		 */
		private static final String columSpec = "FILL:60DLU:NONE,FILL:2DLU:NONE,FILL:70DLU:NONE,FILL:2DLU:NONE,FILL:70DLU:NONE";
		private static final String rowspec = "CENTER:17PX:NONE";				 				 
		/**
		 * Next free row index; it is set by initHead and increases by one with each added row.
		 */
		private int teller = 2;
		private boolean setShowPreCombo = true;
		
		
		public UtvalgObject getUtvalObject() {
			return ud;
		}
		
	
		

		public void clearAll() {
			// Removes only the components; formlayout1 and teller keep their state.
			feltene.removeAll();
		}
		
		public String table = null;			
		 public utvalgGui() {							
			 initializePanel();
			 setOpaque(false);
			 feltene.setOpaque(false);
			 add(feltene,BorderLayout.CENTER);
			}
		 protected void addFillComponents(Container panel, int[] cols, int[] rows) {
			  Dimension filler = new Dimension(10, 10);
			  // Puts 10x10 spacers in row 1 under each listed column and in column 1 beside each
			  // listed row, filling cell (1,1) once; for example, cols {1,3} and rows {1,2} yield
			  // (1,1), (3,1) and (1,2).
			  boolean filled_cell_11 = false;		
				CellConstraints cc = new CellConstraints();
			  if (   cols.length > 0 
				    && rows.length > 0
				    && cols[0] == 1
				    && rows[0] == 1
				  ) 
			  {
			    panel.add(Box.createRigidArea(filler), cc.xy(1, 1));
			    filled_cell_11 = true;
			  }

			  for (int index = 0; index < cols.length; index++) {
			    if (cols[index] == 1 && filled_cell_11) {
			      continue;
			    }
			    panel.add(Box.createRigidArea(filler), cc.xy(cols[index], 1));
			  }

			  for (int index = 0; index < rows.length; index++) {
			    if (rows[index] == 1 && filled_cell_11) {
			      continue;
			    }
			    panel.add(Box.createRigidArea(filler), cc.xy(1, rows[index]));
			  }
			}
		 public void setPreUtvalg(UtvalgObject obj) {			 
			}
		 public void initHead(boolean header){
			 	formlayout1 = new FormLayout(columSpec);				
				cc = new CellConstraints();
				feltene.setLayout(formlayout1);
				int y = 1; 
				// With the combo, row 1 holds it and the header goes in row 2, so data starts at
				// row 3; without the combo, the header is row 1 and data starts at row 2.
				if(setShowPreCombo) {
					y = 2;					
					formlayout1.appendRow(new RowSpec(rowspec));					
					feltene.add(new JLabel("Lagrede utvalg:"),cc.xy(1, 1));
					// The combo is built once and reused by later initHead calls; each selection
					// is passed to setPreUtvalg.
					if(z == null) {
						z = new PreUtvalgCombo(table);					
						z.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent e){			 
								setPreUtvalg((UtvalgObject)z.getSelectedItem());												
							}
						});
					}
					z.setEditable(false);
					if(ud != null) {
						z.setSelectedItem(ud);
					}
					
					feltene.add(z,cc.xyw(2, 1, 4));
					teller = 3;
				}
				else {
					teller = 2;
				}		
				// The header row is appended even when header is false, in which case it stays
				// empty.
				formlayout1.appendRow(new RowSpec(rowspec));
				if(header) {
					JLabel jlabel2 = new JLabel();
					jlabel2.setText("Fra");
					jlabel2.setHorizontalAlignment(SwingConstants.CENTER);
					feltene.add(jlabel2, cc.xy(3, y));

					JLabel jlabel3 = new JLabel();
					jlabel3.setText("Til");
					jlabel3.setHorizontalAlignment(SwingConstants.CENTER);
					feltene.add(jlabel3, cc.xy(5, y));	
				}
		 }
		 public void addRow(String label, JComponent fraComponent, final JComponent tilComponent){
			 // A translation entry wins; otherwise ColumnNameUtil gives the name for the current
			 // table. The first letter is then uppercased, so "konto" becomes "Konto".
			 if(translationH != null && translationH.containsKey(label)){
				 label = (String)translationH.get(label);
				}
				else{
					label = ColumnNameUtil.getColumnName(label,table);
				}
				if(label!=null&&label.length() > 0){
					try{				
						String bx = label.substring(0,1);
						bx = bx.toUpperCase();
						label = bx + label.substring(1,label.length());
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}							
				if(formlayout1 == null) {
					 initHead(true);
				 }
				 // The row must exist in the layout before a component can be placed at teller.
				 formlayout1.appendRow(new RowSpec(rowspec));
				
					 if(label!=null){
					 JLabel jlabel1 = new JLabel();
					 jlabel1.setText(label );
					 feltene.add(jlabel1, cc.xy(1, teller));
					}								
					if(fraComponent!=null)feltene.add(fraComponent, cc.xy(3, teller));					
					if(tilComponent!=null) feltene.add(tilComponent, cc.xy(5, teller));					
			 
			 teller = teller+1;
		 }
		 public void addParamRow(JComponent component) {
			 // Needs formlayout1 from initHead or an earlier addRow; the component spans columns 1
			 // to 4.
			 formlayout1.appendRow(new RowSpec(rowspec));
			 if(component!=null)feltene.add(component, cc.xywh(1, teller,4,1));					
		 	 teller = teller+1;
		 }
		 /**
		  * Spans columns 3 to 5, from the "from" column through the "to" column.
		  */
		 public void addRow(JComponent component){
			 formlayout1.appendRow(new RowSpec(rowspec));		
			 if(component!=null)feltene.add(component, cc.xywh(3, teller,3,1));					
		 	 teller = teller+1;
		 }
		 

	     /**
	     * Initialise the panel
	     */
	    protected void initializePanel()
	    {
	        // Must run before the constructor adds feltene at CENTER, because that constraint only
	        // takes effect under BorderLayout.
	        setLayout(new BorderLayout());	     
	        
	    }
	    public void activate(){
		}

	

	public void setSetShowPreCombo(boolean setShowPreCombo) {
		this.setShowPreCombo = setShowPreCombo;
	}

	public boolean isSetShowPreCombo() {
		return setShowPreCombo;
	}
	protected void removeUtvalg(){
		// Rebuilds the combo's model from a fresh PreUtvalgCombo for the same table, selects the
		// first entry and fires the action once so that listeners see the reset; z must already
		// exist.
		ListComboBox b = new PreUtvalgCombo(z.getTable());
		z.setModel(b.getModel());
		z.setSelectedIndex(0);
		z.actionPerformed(null);	
		z.updateUI();
		
		
	}
}
