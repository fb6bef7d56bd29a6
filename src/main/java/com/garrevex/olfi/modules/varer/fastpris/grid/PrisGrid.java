/*
 * Builds a panel that shows the fixed-price grid with two layers of filtering and a right-click
 * menu for each product. A PrisGridTool loads the data and a PrisGridModel exposes it. A
 * QuickFilterPane filters the model by chosen columns, a QuickTableFilterField searches the pane's
 * output by product id and name, and the field's output model feeds the table. A label counts the
 * filtered rows against all rows and is refreshed on every change of the filtered model.
 * Right-clicking a row maps the view row back to the tool's product list and offers the product
 * form and the supplier price action.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortTableHeaderRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.BigDecimalEditor;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.grid.SubForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class PrisGrid extends JPanel {

	/**
	 * Final filtered model that the table shows. The mouse listener in createTablePane reads this
	 * field, so it is set before that call.
	 */
	private FilterableTableModel _model;
	private TableScrollPane _pane;
	private PrisGridTool p = null;
	private QuickFilterPane _quickFilterPane;
	private PrisGridModel pm;
	private dataForm f;
	
	public PrisGrid(dataForm f) {
		this.f = f;
		setLayout(new BorderLayout());
		// The tool is created first because the model and the right-click menu both use it.
		p = new PrisGridTool();
		
		JPanel pane = new JPanel(new BorderLayout());
		pm = new PrisGridModel(p);
		
		// The quick filter pane offers filter lists for the columns given by
		// getFilterPaneColumnIndices.
		_quickFilterPane = new QuickFilterPane(pm, getFilterPaneColumnIndices());
		// Text search runs on the filter pane's output and looks only in columns 1 and 2, product
		// id and name, so the two filters apply in sequence.
		QuickTableFilterField filterField = new QuickTableFilterField((MultiTableModel) _quickFilterPane.getDisplayTableModel(), new int[] { 1, 2 });
		JPanel quickSearchPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		quickSearchPanel.add(filterField);
		// The field's display model is the end of the chain, and the table is built on it.
		_model = (FilterableTableModel) filterField.getDisplayTableModel();
		_pane = createTablePane(_model);
		
		quickSearchPanel.setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Tabellfilter", JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP));
		
		_quickFilterPane.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Søkefelt", JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP), 
				BorderFactory.createEmptyBorder(6, 0, 0, 0)));
		// The first count is rows passing both filters; the second is all rows in the grid model.
		final JLabel label = new JLabel(filterField.getDisplayTableModel().getRowCount() + " av " + pm.getRowCount() + " varer");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		// Any change to the filtered model, such as a new filter or new search text, recomputes
		// the count, e.g. "12 av 340 varer".
		filterField.getDisplayTableModel().addTableModelListener(new TableModelListener() {
		
			
			@Override
			public void tableChanged(TableModelEvent e) {
				    if (e.getSource() instanceof TableModel) {
				            int count = ((TableModel) e.getSource()).getRowCount();
				            label.setText(count + " av " + pm.getRowCount() + " varer");
				        }
			}
		});
		pane.add(_quickFilterPane, BorderLayout.NORTH);
		pane.add(label, BorderLayout.SOUTH);
		pane.add(quickSearchPanel, BorderLayout.CENTER);
		this.add(pane, BorderLayout.NORTH);
		this.add(_pane, BorderLayout.CENTER);
		
	}
	
	/**
	 * Columns offered in the filter pane: Inntakskost, Veiledende pris and Leverandør, in that
	 * order. The method is protected so subclasses can choose others.
	 */
	protected int[] getFilterPaneColumnIndices() {
		return new int[] {4,3,5 };
	}
	
	/**
	 * Creates the scroll pane with a row header and a sortable main table. BigDecimal cells get a
	 * two-decimal renderer and an editor, and the right-click menu is attached to the first child
	 * table. The method reads the fields p and _model, not only its parameter, so the constructor
	 * sets both before calling it.
	 */
	private TableScrollPane createTablePane(FilterableTableModel _modely) {
		TableScrollPane scpane = new TableScrollPane(_modely, true) {
			protected JTable createTable(TableModel model, boolean sortable) {
			    return new SortableTable(model) {
			        @Override
			        public boolean getScrollableTracksViewportWidth() {
			            // The table stretches to fill the viewport only when auto-resize is on and
			            // the viewport is wider than the table's preferred width. Otherwise it
			            // keeps its width and scrolls sideways.
			            if (autoResizeMode != AUTO_RESIZE_OFF) {
			                if (getParent() instanceof JViewport) {
			                    return (((JViewport) getParent()).getWidth() > getPreferredSize().width);
			                }
			            }
			            return false;
			        }
			        
			    };
			}
			public TableCustomizer getTableCustomizer() {
				return new TableCustomizer() {
					public void customize(JTable table) {
						// Auto-resize is turned off, so columns keep their widths and the pane
						// scrolls sideways.
						table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						table.setRowHeight(20);
						table.setDefaultEditor(BigDecimal.class, new BigDecimalEditor());
						// Two decimals with grouped thousands, e.g. 1234.5 shows as 1,234.50 with
						// English locale symbols.
						final DecimalFormat ptformatter = new DecimalFormat("###,##0.00");
						table.setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter));
					}
				};
			}
			
		};
		
		// The menu listener is added to the first child table only.
		scpane.getAllChildTables()[0].addMouseListener(new fastprisMouseMenu(p, scpane.getAllChildTables()[0], _model));
		// Row header column 0 gets sort-header styling, and its sorting is switched off just
		// below.
		scpane.getRowHeaderTable().getColumnModel().getColumn(0).setCellRenderer(new SortTableHeaderRenderer());	
		scpane.setCellSelectionEnabled(true);
		scpane.getMainTable().setBackground(Color.WHITE);
		scpane.getRowHeaderTable().setBackground(Color.LIGHT_GRAY);
		((SortableTableModel) scpane.getRowHeaderTable().getModel()).setColumnSortable(0, false);
		
		return scpane;
	}
	
	/**
	 * Right-click menu for a grid row. As an inner class it uses the enclosing panel's dataForm f
	 * for the forms it opens.
	 */
	public class fastprisMouseMenu extends MouseAdapter {
		
		private PrisGridTool tm;
		private JTable t;
		private FilterableTableModel fmm;

		public fastprisMouseMenu(PrisGridTool tm, JTable t,
				FilterableTableModel fmm) {
			super();
			this.tm = tm;
			this.t = t;
			this.fmm = fmm;
		}
		@Override
		public void mouseClicked(MouseEvent e) {
             
             //If the mouseclick is BUTTON3, display popup menu
            if ( ( e.getModifiers() &  MouseEvent.BUTTON3_MASK ) != 0 )
            {
                // This local p hides the panel's PrisGridTool field p inside this method.
                Point p = e.getPoint();
                
                // The row under the click is used, so the menu acts on the row that was clicked.
                t.columnAtPoint(p);
		        // rowAtPoint gives -1 below the last row, and then no menu is shown.
		        int row = t.rowAtPoint(p);
		        if (row < 0) {
		            return;
		        }
		        SortableTableModel x = (SortableTableModel) t.getModel();
		        // The view row is mapped back through the sort and filter wrappers to its index in
		        // the tool's product list, so getVare returns the right product after sorting or
		        // filtering.
		        int i = TableModelWrapperUtils.getActualRowAt(x, row);
		        
		        final varerObject vare = tm.getVare(i);
		        JPopupMenu popupMenu = new JPopupMenu();

		        SubForm subForm = new SubForm(vare, f);
		        popupMenu.add(subForm);
		        popupMenu.add(new VareLevAction(vare, f));
		        popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
		      
            }
         }                           
               } //End Menu
}
