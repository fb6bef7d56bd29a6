/*
 * Swing panel that shows an array of lagerstatusObject as a read-only JIDE HierarchicalTable, one
 * row per object, inside a white scroll pane. ProgramTableModel reads the array held by the panel
 * on every call, so the array it was built with decides both the rows and their values. Selecting
 * a row expands it, and the component factory then builds a LagerstatusDetails panel for that
 * row's object with the OrdreDAO given to the constructor. Only one row is open at a time.
 */
package com.garrevex.olfi.modules.lager.util;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.StyleModel;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.LagerGradCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class LagerStatusTable extends JPanel {
	 private HierarchicalTable _table;
	
	    private TableModel _programTableModel;
	
	    /**
	     * Held by reference, not copied; the model indexes straight into it.
	     */
	    private lagerstatusObject[] lagerstatusList;
	    private OrdreDAO dao;
	    
	    
	    
	    public lagerstatusObject[] getLagerstatusList() {
        return lagerstatusList;
    }

    public LagerStatusTable(lagerstatusObject[] lagerstatusList,OrdreDAO dao) {
	     this.lagerstatusList = lagerstatusList;
	     this.dao = dao;
	 
	       setLayout(new BorderLayout());

	        try {
	            // If building the table throws, the stack trace is printed, _table stays null,
	            // getTable returns null and the panel is left empty.
	            _table = createTable();
	            
	            JScrollPane pane = new JScrollPane(_table);
	            pane.getViewport().setBackground(Color.WHITE);
	            add(pane, BorderLayout.CENTER);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    
	    public HierarchicalTable getTable() {
	      return _table;
	    }
	    
	    private HierarchicalTable createTable() {
	        _programTableModel = new ProgramTableModel();
	        HierarchicalTable table = new HierarchicalTable() {
	            // Returning the table model here lets its StyleModel methods supply the cell
	            // styles.
	            public TableModel getStyleModel() {
	                return _programTableModel;
	            }
	        };
	
	        table.setModel(_programTableModel);
	        
	        table.setPreferredScrollableViewportSize(
	                new Dimension(600, 400));
	 
	        // A hierarchical column of -1 gives no column an expand control, so rows open through
	        // the selection listener below.
	        table.setHierarchicalColumn(-1);
	 
	        // Opening one row closes the row that was open before.
	        table.setSingleExpansion(true);
	 
	        table.setName("Program Table");
	        table.setRowHeight(22);
	        // Header order must match the switch in ProgramTableModel.getValueAt; indices 0 to 11
	        // exist only because getColumnCount returns 12.
	        table.getColumnModel().getColumn(0).setHeaderValue("leveringsgrad");
	        table.getColumnModel().getColumn(1).setHeaderValue("Varenr");
	        table.getColumnModel().getColumn(2).setHeaderValue("Varenavn");
	        table.getColumnModel().getColumn(3).setHeaderValue("Enhet");
	        table.getColumnModel().getColumn(4).setHeaderValue("Lager");
	        table.getColumnModel().getColumn(5).setHeaderValue("Batch");
	        table.getColumnModel().getColumn(6).setHeaderValue("Bestilt");
	        table.getColumnModel().getColumn(7).setHeaderValue("Reservert");
	        table.getColumnModel().getColumn(8).setHeaderValue("Reservert lager");
	        table.getColumnModel().getColumn(9).setHeaderValue("P\u00e5 lager");
	        table.getColumnModel().getColumn(10).setHeaderValue("Res. innkj\u00f8p");
	        table.getColumnModel().getColumn(11).setHeaderValue("Under innkj\u00f8p");
	         
	        table.getColumnModel().getColumn(0).setPreferredWidth(70);
	        table.getColumnModel().getColumn(1).setPreferredWidth(100);
	        table.getColumnModel().getColumn(2).setPreferredWidth(210);
	        table.getColumnModel().getColumn(3).setPreferredWidth(30);
	        table.getColumnModel().getColumn(4).setPreferredWidth(30);
	        table.getColumnModel().getColumn(5).setPreferredWidth(30);
	        table.getColumnModel().getColumn(6).setPreferredWidth(70);
	        table.getColumnModel().getColumn(7).setPreferredWidth(70);
	        table.getColumnModel().getColumn(8).setPreferredWidth(80);
	        table.getColumnModel().getColumn(9).setPreferredWidth(90);
	        table.getColumnModel().getColumn(10).setPreferredWidth(70);
	        table.getColumnModel().getColumn(11).setPreferredWidth(90);
	  
	        // Columns 0 to 2 receive the whole lagerstatusObject, so they need renderers that pick
	        // out the value to show.
	        table.getColumnModel().getColumn(0).setCellRenderer(new LagerGradCellRenderer());
	        table.getColumnModel().getColumn(1).setCellRenderer(new ProgramCellRenderer());
	        table.getColumnModel().getColumn(2).setCellRenderer(new ProgramCellRenderer());

	        
	        
	        
	        
	      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        // Add details viewer support
	        table.setComponentFactory(new HierarchicalTableComponentFactory() {
	        
	            // getChildValueAt returns the row's own object, so every row with a non-null entry
	            // gets a details panel; any other value gets no child.
	            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
	                if (value instanceof lagerstatusObject) {
	                    return new LagerstatusDetails((lagerstatusObject) value,dao);
	                }
	                return null;
	            }
	
	            // Nothing is released when a details panel is removed.
	            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
	            }
	        });
	        // Expand the selected row.
	        
	        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				 // Clearing the selection reports row -1, which is skipped so no row is expanded.
				 int row = table.getSelectedRow();
			        if (row != -1)
			         table.expandRow(row);
			}
		});
	        return table;
	    }
	    
	    class ProgramTableModel extends AbstractTableModel implements HierarchicalTableModel ,StyleModel {
	    	
	    	public ProgramTableModel(){
	    		_cellStyle.setHorizontalAlignment(SwingConstants.TRAILING);
	    	}
	    	 
	        public int getRowCount() {
	            // A null array given to the constructor makes this throw NullPointerException as
	            // soon as the table asks for rows.
	            return lagerstatusList.length;
	        }
	 
	        public int getColumnCount() {
	            return 12;
	        }
	        
	        public Object getValueAt(int rowIndex, int columnIndex) {
	            lagerstatusObject lagerstatus_object= lagerstatusList[rowIndex];
	         
	            switch (columnIndex) {
	                case 0:return lagerstatus_object; 
	                case 1: return lagerstatus_object;
	                case 2 : return lagerstatus_object;
	                case 3 : return lagerstatus_object.getEnhetid();
	                case 4: return lagerstatus_object.getLagerid();
	                case 5: return lagerstatus_object.getBatchid();
	                case 6: return lagerstatus_object.getBestilt_enhet();
	                // Reserved total is order reservation plus purchase reservation, e.g. 3 + 2
	                // returns 5.
	                case 7: return  lagerstatus_object.getReservertordre().add(lagerstatus_object.getInnkjopReservert());
	                case 8: return lagerstatus_object.getReservertordre();
	                // Free stock with the full stock in brackets: lager 10, resandre 2,
	                // reservertordre 3 give the text "5 ( 10 )"; the cell is a String, not a
	                // number.
	                case 9: return lagerstatus_object.getLager().subtract(lagerstatus_object.getResandre()).subtract(lagerstatus_object.getReservertordre())+" ( "+lagerstatus_object.getLager()+" )";
	                case 10: return lagerstatus_object.getInnkjopReservert();
	                // Same shape for purchases: innkjop 8, reserved by others 1, reserved here 2
	                // give "5 ( 8 )".
	                case 11: return lagerstatus_object.getInnkjop().subtract(lagerstatus_object.getInnkjopReservertAndre()).subtract(lagerstatus_object.getInnkjopReservert())+" ( "+lagerstatus_object.getInnkjop()+" )";
	                default:
	                    return "";
	            }
	        }
	 
	        public boolean isCellEditable(int row, int column) {
	            return false;
	        }
	 
	        /**
	         * Every row reports a child, while isHierarchical false makes that child a details
	         * component rather than nested rows of this model.
	         */
	        public boolean hasChild(int row) {
	            return true;
	        }
	 
	        public boolean isExpandable(int row) {
	            return true;
	        }
	 
	        public boolean isHierarchical(int row) {
	            return false;
	        }
	 
	        public Object getChildValueAt(int row) {
	            return lagerstatusList[row];
	        }

			@Override
			public boolean isCellStyleOn() {
			
				return true;
			}
			
			
		    /**
		     * One shared style for all cells that use it; field initializers run before the
		     * constructor body, so it already exists when the constructor sets its alignment.
		     */
		    CellStyle _cellStyle = new CellStyle();
			@Override
			public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
		
				if(columnIndex==3)return _cellStyle ;//Enhet-kolonnen justeres mot slutten
				// null leaves all other columns with the table's default style.
				return null;
			}

	    	
	    		    
	    	
	    }
	    
	    class ProgramCellRenderer extends DefaultGarrevexRenderer {
	         
	        public Component getTableCellRendererComponent(JTable table,
	                                                       Object value,
	                                                       boolean isSelected,
	                                                       boolean hasFocus, int row, int column) {
	            // Column 1 shows the item number and column 2 the item name, both left aligned;
	            // any other value falls through to the default rendering of the value itself.
	            if (value instanceof lagerstatusObject&&column==1) {
	            	 JLabel label = (JLabel) super.getTableCellRendererComponent(table,
	                        ((lagerstatusObject) value).getVarenr(), isSelected, hasFocus, row, column);
	            	label.setHorizontalAlignment(SwingConstants.LEFT);
	                return label;
	            }
	        	 else  if (value instanceof lagerstatusObject&&(column==2||column==3)) {
	            	 JLabel label = (JLabel) super.getTableCellRendererComponent(table,
	                        ((lagerstatusObject) value).getVarenavn(), isSelected, hasFocus, row, column);
	            	label.setHorizontalAlignment(SwingConstants.LEFT);
	                return label;
	            }
	        	 return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        }
	    }
}
