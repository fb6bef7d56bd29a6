/*
 * Shows the length lines of one package in an editable table where the user types a new count ("Ny
 * antall") for each length, and checks that count against the stored count. setPackageInfo loads
 * the lines from the database, wraps them in row objects and rebuilds the panel. The table model
 * validates each entry in setValueAt and records the outcome in isLastActionOK. Each accepted
 * entry fires an update, which recomputes running metres and plank totals and sends them to the
 * registered listener. getUpdatedFordelingsMatriseList then hands back only the rows given a
 * positive new count.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.trelast_pakke_lengderObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PackageDistributionTableForSplit extends JPanel{

	/**
	 * Zero means no package: setPackageInfo leaves the panel empty and initializeRows returns no
	 * rows without a query.
	 */
	private int packageId = 0;
	
	public JTable table;
	/**
	 * Receives event code 16 with the computed totals; while it is null, no totals are computed at
	 * all, not even after cell edits.
	 */
	CmsEventInterface updateListener = null;
	
	/**
	 * Set by the table model's setValueAt: false after a rejected or unparseable entry, true after
	 * an accepted one or a reload.
	 */
	public boolean isLastActionOK = true;
	
	
	public void PackageDistributionTableForSplit(){
		
	}
	
	public void setUpdateListener(CmsEventInterface updateListener){
		this.updateListener = updateListener;
		
	}
	
	
	/**
	 * Clears the panel and notifies the listener before the new id is stored, so a refresh always
	 * starts from an empty panel.
	 */
	public void setPackageInfo(final int packageId) {
		
		removeAll();
		this.table=null;
		
		// The table was just set to null, so the row loop fails inside the outer catch and a
		// registered listener gets zero totals, which clears the previous package's figures.
		updatePakkeLopemeterAntallInfo();
		
		isLastActionOK = true;
		
		this.packageId = packageId;
		
		if(packageId==0){
			return;
		}

		// The wrapped copies start with nyAntall unset, so every "Ny antall" cell begins empty and
		// any earlier entries are lost on each reload.
		final List<trelast_pakke_lengderObject> mainlines = initializeRows();
		List<trelastPakkeLengder> lines = new ArrayList<PackageDistributionTableForSplit.trelastPakkeLengder>();
		for(trelast_pakke_lengderObject tpLengdeObject : mainlines){
			lines.add(new trelastPakkeLengder(tpLengdeObject));
		}
		
		String[] columnNames = {"lengde", "antall", "Ny antall" };
		
		MytTelastPakkeLengderTableModel model = new MytTelastPakkeLengderTableModel( columnNames, lines );
		
		table = new JTable(model);
		
		
		// Only UPDATE events trigger a recount; setValueAt fires one only after it stores an
		// accepted value.
		model.addTableModelListener(new TableModelListener() {
			
			public void tableChanged(TableModelEvent e) {
				
				if(e.getType()==TableModelEvent.UPDATE){
					if(updateListener!=null){
						//Update Lopemeter/AntallPlank info
						updatePakkeLopemeterAntallInfo();
					}
				}
				
			}
		});

		
		//Overskrift begynnelsen
		JButton refreshButton = new JButton("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png"));
		refreshButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reloads the lines from the database for the same id, which discards every Ny
				// antall typed so far.
				setPackageInfo(packageId);
			}
		});
		
		
		JPanel header = new JPanel();
		header.add(refreshButton);

		JPanel headerViewPn = new JPanel(new BorderLayout());
		headerViewPn.add(header, BorderLayout.WEST);
		
		setLayout(new BorderLayout());
		add(headerViewPn, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		revalidate();
		repaint();	
	}
	
	public List<trelast_pakke_lengderObject> initializeRows() {
		
		System.out.println("initializeRows for pakkeid: " + packageId);
		
		if (packageId == 0) {
			return new ArrayList<trelast_pakke_lengderObject>();
		} else {
			DBService db = new DBService<trelast_pakke_lengderObject>(
					trelast_pakke_lengderObject.class);
			db.addPersistentWhere("pakkeid = " + packageId);
			
			db.setOrderBy("lengde");
			return db.getAll(false).getLinjer();
		}
	}
	
	/**
	 * Sums lengde × Ny antall ÷ 10 and the plank counts over the rows with a positive new count,
	 * then sends both totals to the listener.
	 */
	public void updatePakkeLopemeterAntallInfo() {

		if (updateListener != null) {
			BigDecimal lopemeter = BigDecimal.ZERO;
			int antallPlank = 0;

			
			try {
				for (int i = 0; i < table.getRowCount(); i++) {
					try {
						//Ny antall
						int antallPlankCurr = Integer.parseInt(table.getValueAt(i, 2).toString());
						
						if (antallPlankCurr > 0) {
							// Each term is rounded half-up to 2 decimals; e.g. lengde 45 with Ny
							// antall 10 adds 45 × 10 ÷ 10 = 45.00.
							lopemeter = lopemeter.add(((BigDecimal) table.getValueAt(i, 0))
									.multiply(BigDecimal.valueOf(antallPlankCurr))
									.divide(new BigDecimal(10), 2, BigDecimal.ROUND_HALF_UP));
							antallPlank += antallPlankCurr;
						}
					} catch (Exception ex) {
					}
				}
			} catch (Exception ex) {
			}

			System.out.println("Total ny lopemeter: " + lopemeter
					+ "   ny antallPlank: " + antallPlank);

			// The payload is the array [lopemeter, antallPlank].
			updateListener.onEvent(new CmsEvent(
					new BigDecimal[] { lopemeter, BigDecimal.valueOf(antallPlank) },
					16));

		}
	}	
	
    public List<trelastPakkeLengder> getUpdatedFordelingsMatriseList(){
    	return ((MytTelastPakkeLengderTableModel)table.getModel()).getUpdatedFordelingsMatriseList();
    }
	
    
    /**
     * Row wrapper that holds the stored line values plus an editable nyAntall, which the
     * constructor never fills.
     */
    public class trelastPakkeLengder{
    	private int pakkelinjeid;
    	private int pakkeid;
    	private BigDecimal lengde;
    	private BigDecimal antall;
    	private BigDecimal nyAntall;
    	
    	public trelastPakkeLengder(){
    		
    	}
    	
		public trelastPakkeLengder(trelast_pakke_lengderObject tpLengdeObject) {
			setPakkelinjeid(tpLengdeObject.getPakkelinjeid());
			setPakkeid(tpLengdeObject.getPakkeid());
			setLengde(tpLengdeObject.getLengde());
			setAntall(tpLengdeObject.getAntall());
			
		}

		public int getPakkelinjeid() {
			return pakkelinjeid;
		}

		public void setPakkelinjeid(int pakkelinjeid) {
			this.pakkelinjeid = pakkelinjeid;
		}

		public int getPakkeid() {
			return pakkeid;
		}

		public void setPakkeid(int pakkeid) {
			this.pakkeid = pakkeid;
		}

		public BigDecimal getLengde() {
			return lengde;
		}

		public void setLengde(BigDecimal lengde) {
			this.lengde = lengde;
		}

		public BigDecimal getAntall() {
			return antall;
		}

		public void setAntall(BigDecimal antall) {
			this.antall = antall;
		}
		
		public BigDecimal getNyAntall() {
			return nyAntall;
		}

		public void setNyAntall(BigDecimal nyAntall) {
			this.nyAntall = nyAntall;
		}
    }
    
 
    public class MytTelastPakkeLengderTableModel extends AbstractTableModel {
        private final String[] columnNames;
        private final List<trelastPakkeLengder> list;

        private MytTelastPakkeLengderTableModel( String[] columnNames, List<trelastPakkeLengder> list) {
            this.columnNames = columnNames;
            this.list = list;
        }
        
        
        /**
         * Rows whose nyAntall is still null throw in compareTo and are skipped; when no row
         * qualifies, the method returns null rather than an empty list.
         */
        public List<trelastPakkeLengder> getUpdatedFordelingsMatriseList(){
        	List<trelastPakkeLengder> updatedList = new ArrayList<PackageDistributionTableForSplit.trelastPakkeLengder>();
        	
		 	try {
				for (int i = 0; i < list.size(); i++) {
				try {
					trelastPakkeLengder currRow = list.get(i);
					  if (currRow.getNyAntall().compareTo(BigDecimal.ZERO)>0){
						  updatedList.add(currRow);
					  }
				    } catch (Exception ex) {}
				}
			} catch (Exception ex) {}
		 	
		 	
		 	return updatedList.isEmpty() ? null : updatedList; 
        }
        

		public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return list.size();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
 
        	//allow editing only the "Ny antall" column
        	return col == 2;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
        	trelastPakkeLengder row = list.get(rowIndex);
           
            if( 0 == columnIndex ) {
                return row.getLengde();
            } else if(1 == columnIndex) {
                return row.getAntall();
            } else if(2 == columnIndex) {
                return row.getNyAntall();
            }
            
            return null;
        }
        
        
    	/**
    	 * Stores the value only for column 2, and only when it parses as a non-negative number no
    	 * larger than the row's stored antall; any other value shows an error dialog and leaves
    	 * the cell unchanged.
    	 */
    	public void setValueAt(Object value, int row, int col) {
    		
    		//If col != quantity column than nothing happens
    		if (col != 2)
    			return;
    		
			try {
				//If empty then the quantity is 0
				if (value == null)
					value = "0";			
				
				if(value.toString().trim().equals(""))
					value = "0";
				
				BigDecimal nyAntall = new BigDecimal(value.toString());
				
				// A negative value is thrown into the same catch as unparseable text, so both show
				// the "Ugyldig verdi" message.
				if (nyAntall.compareTo(BigDecimal.ZERO) < 0)
					throw new Exception();
				
				
				trelastPakkeLengder currRow = list.get(row);
				
				BigDecimal oldAntall = currRow.getAntall();
				
				// Equal values are allowed: with antall 20, an entry of 20 or 12 is stored and an
				// entry of 25 is rejected with "Feil antall".
				if (nyAntall.compareTo(oldAntall) <= 0) {
					currRow.setNyAntall(nyAntall);
					
					// This event reaches the listener added in setPackageInfo, which recomputes
					// the totals.
					fireTableCellUpdated(row, col);
					isLastActionOK = true;
					
				} else {
					MessageBox.createErrorMessageBox(table,
							"Feil antall",
							"Det nye antallet: " + nyAntall
									+ " overstiger det tilgjengelige antallet: "
									+ oldAntall).showDialog();
					
					isLastActionOK = false;
				}
				

			} catch (Exception ex) {
					
				MessageBox.createErrorMessageBox(table,
						"Ugyldig verdi på antallet",
						"Ugyldig verdi på antallet").showDialog();
				
				isLastActionOK = false;
			}
    		
    	}
    	
    		
        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			if (columnIndex==2){
			return Integer.class;
			} else {
				return BigDecimal.class;
			}
		}
		
  
    }

}
