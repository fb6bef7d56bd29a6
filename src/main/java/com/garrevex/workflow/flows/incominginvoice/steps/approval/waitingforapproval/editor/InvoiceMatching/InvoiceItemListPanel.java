/*
 * Shows the lines of one workflow invoice in a read-only hierarchical grid, where each row can be
 * expanded into a nested grid of purchase lines supplied by the row itself. Rows are loaded
 * through a DBService filtered on wf_invoice_id. Edits made here (new, copy, edit, delete,
 * extra-cost conversion, percentage surcharges) change only the in-memory table model and set the
 * shared edited flag in PurchaseMatchingSystemUtil, while the owning InvoiceItemListMainPanel is
 * told to refresh totals, matching info and its purchase view. The database is written only when
 * saveCurrentInvoiceLineListInfo runs: it deletes the rows collected in deletedInvoiceRows, stores
 * every remaining row and saves the matching selection. New lines get temporary ids from a counter
 * seeded one past the highest loaded id.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.LinjeTableModel;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Extends dataForm: the grid is placed in the inherited hovedpanel, and menuAction handles the
 * TopMenu button ids registered in getEditBar.
 */
public class InvoiceItemListPanel extends dataForm {
	
	public dataGrid	datagrid		= null;
	/**
	 * Next temporary wf_invoice_line_id for lines created in this panel; init reseeds it from the
	 * loaded rows through setNewFakturaLineID.
	 */
	int newFakturaLineID = 1;
	InvoiceItemListMainPanel parent;
	Date invoiceDate;
	/**
	 * Invoice whose lines are shown; used as the load filter, stamped on new lines and passed to
	 * the save helpers.
	 */
	private int wfInvoiceId=0;
	private DBService<InvoiceItemListObject> datar = null;
	/**
	 * Lines removed from the view that already existed in the database; saveInvoiceLinesInfo
	 * deletes them. Lines with the NEW status never enter this list because they were never
	 * stored.
	 */
	private List<InvoiceItemListObject> deletedInvoiceRows = new ArrayList<InvoiceItemListObject>();
	/**
	 * Status given to lines created in this session; removeInvoiceLineFromView drops such lines
	 * without a database delete, and saveInvoiceLinesInfo gives them a fresh key before storing.
	 */
	static int FAKTURALINJE_STATUSTYPE_NEW=1;

	public InvoiceItemListPanel(InvoiceItemListMainPanel parent,Date invoiceDate,int wfInvoiceId)
	{
		super("","",null,true);
		this.parent=parent;
		this.invoiceDate=invoiceDate;
		this.wfInvoiceId = wfInvoiceId;
		InvoiceItemListObjectProperties.getInvoiceItemListProperties(wfInvoiceId,parent.invoiceValuta);

		init();
		// Sends totals for the freshly loaded rows to the parent; after this, the table model
		// listener added in init keeps those totals current.
		setInvoiceTotalPriceInfo();
	}

	public void init()
	{
		setMalVisible(false);

		datar = new DBService<InvoiceItemListObject>(InvoiceItemListObject.class);

		  // The anonymous dataGrid overrides updateModelLocal, which receives each set of loaded
		  // models. It computes full line info for each invoice line and asks the parent to
		  // refresh its purchase view, then installs the selection colours, row colours and cell
		  // style on the table t.
		  datagrid = new dataGrid(datar,false)
					{
			public Model[] updateModelLocal(Model[] m)
			{
				if (m != null)
				{
					for (int i = 0; i < m.length; i++)
					{
						if (m[i] instanceof InvoiceItemListObject)
						{
							((InvoiceItemListObject)m[i]).defineInvoiceLineFullInfo();	
							InvoiceItemListPanel.this.parent.refreshConnectionInfoOnPurchaseView();
						}
					}
					
	    			// Styling is applied inside updateModelLocal only when m is non-null, so it is
	    			// set again on every load rather than once.
	    			t.setSelectionBackground(new Color(100, 150, 255));
	    			t.setSelectionForeground(Color.white);
	    			
	    			t.setRowBackgroundColorProvider(new tableView.RowBackgroundColorProvider(){

	    				@Override
	    				public Color getBackground(Object rowObject) {
	    					
	    					InvoiceItemListObject invoiceLine=((InvoiceItemListObject)rowObject);
	    					// Status is trimmed before comparing: fully_matched rows are green,
	    					// partly_matched rows are yellow, and any other status returns null,
	    					// which keeps the default background.
	    					return (invoiceLine.getMatched_status().trim().equals("fully_matched")) ? Color.green:((invoiceLine.getMatched_status().trim().equals("partly_matched")) ? Color.yellow:null);
	    				}
	    				
	    			});

	    			// fully matched lines with a remaining unmatched amount get a bold red cell
	    			t.setCellStyleProvider(new CellStyleProvider(){

	    				public CellStyle getCellStyleAt(TableModel tm, int row, int column) {
	    					if (!((InvoiceItemListObject)t.getObject(row)).getMatched_status().trim().equals("fully_matched"))
	    					{
	    						return null;
	    					}
	    					// The column is found by its header text, so a change to that header
	    					// name would stop the style from applying. compareTo ignores scale, so
	    					// 0.00 counts as zero: a value of 5.00 gets the style, while 0.00 does
	    					// not.
	    					if (tm.getColumnName(column).trim().equals("Bel\u00f8p Rest (unmatched)".trim()))
	    					{
	    						if (((BigDecimal)tm.getValueAt(row, column)).compareTo(BigDecimal.ZERO) != 0)
	    						{
	    							CellStyle cellStyle = new CellStyle();
	    							cellStyle.setForeground(Color.RED);
	    							cellStyle.setFontStyle(Font.BOLD);
	    							return cellStyle;
	    						}
	    						return null;
	    					}
	    					return null;
	    				}

	    			});

				}
				return m;
			}
			
			};
		
		
		// Every table model change, including loads, appended rows and the re-init after a delete,
		// recalculates the invoice totals in the parent.
		datagrid.t.tableModel.addTableModelListener(e -> {
			setInvoiceTotalPriceInfo();
			
		    
		});		
		datagrid.t.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			@Override
			public void valueChanged(ListSelectionEvent e) {
            	// Reacts only once the selection has settled, so dragging across rows gives one
            	// parent update instead of one per intermediate step.
            	if(!e.getValueIsAdjusting())
				{
				parent.setMatchingTotalInfo();
				} 

				
			}});		

		datagrid.hideRowNumberAndFilterColumn();
		// The grid is never edited in place; all changes go through InvoiceItemEditDialog or the
		// context menu actions below.
		datagrid.setReadOnly(true);

		
		datagrid.setColumnProfile("grid_InvoiceItemListGrid");
		
		// Column order of the main grid, given as comma-separated field names.
		datagrid.setFormat("vareid,varenavn,seller_item_name,seller_item_id,quantity,basic_quantity,antall_matched,unit_price,unit_price_local,unit_code,discount_amount,line_amount_enhet_mva_eks_local,line_amount");
		
		
		datagrid.formatGrid();
		
		addPurchaseLinesSubGrid(datagrid);
		
		// The grid's own double-click handling is switched off; the newMouseListener added below
		// opens the edit dialog on double-click instead.
		datagrid.t.setDoubleClickEnabled(false);

        // Every later load through datar is restricted to rows of this invoice; the id is passed
        // as a string.
        datar.addPersistentWhere("wf_invoice_id", ""+wfInvoiceId, "=");		  
       
		// Replaces whatever dataForm placed in hovedpanel with the grid alone.
		hovedpanel.removeAll();
		
        hovedpanel.add(datagrid,BorderLayout.CENTER);
        
		 datagrid.t.addMouseListener(new newMouseListener(datagrid.t));

		 datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("Vis passende kobling",GarrevexIcons.getIcon("images/16/check.png"))
		    	{

					  public void actionPerformed (ActionEvent e)
					  {
						  
						 // Narrows the selection to a single row first, so the action works on
						 // exactly one line; with nothing selected the action does nothing.
						 if(!setSingleRowSelected())
						 {
							 return;
						 }		    
						  
					      InvoiceItemListObject invoiceLine = (InvoiceItemListObject)datagrid.t.getSelectedObject();
						  if(invoiceLine!=null)
						  {
							  visPassendeKobling(invoiceLine);
						  }


					  } 	    		
		    	});
		 
		datagrid.t.getMouseMenu().addMouseSeperator();  
		 
		 datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("Frigjør fakturalinje(r)",GarrevexIcons.getIcon("images/16/package_gear.png"))
		    	{

					  public void actionPerformed (ActionEvent e)
					  {
						  
						  // The parent performs the unmatching of the selected lines.
						  unmatchInvoiceList();
			

					  } 	    		
		    	});
		 
		 	 
		 datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("Editer fakturalinjen",GarrevexIcons.getIcon("images/16/edit.png"))
		    	{

					  public void actionPerformed (ActionEvent e)
					  {
						  
						  if(!setSingleRowSelected())
							  {
								  return;
							  }						  
							    InvoiceItemListObject invoiceLine = (InvoiceItemListObject)datagrid.t.getSelectedObject();
							  if(invoiceLine!=null)
							  {
								  editerFakturaLinje(invoiceLine);
							  }


					  } 	    		
		    	});
		 
		 datagrid.t.getMouseMenu().addMouseSeperator();  
		 
		 datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("Slett fakturalinje(r)",GarrevexIcons.getIcon("images/16/garbage.png"))
		    	{

					  public void actionPerformed (ActionEvent e)
					  {
						  
						  // Asks for confirmation, unmatches the selected lines, then removes them
						  // from the view.
						  slettFakturaLinje();
			

					  } 	    		
		    	});

		 datagrid.t.getMouseMenu().addMouseSeperator();  
		 
		 
			JMenu paaslagM = new JMenu("Påslag");
			datagrid.t.getMouseMenu().addMouseMenu(paaslagM);
			
			
			// Both surcharge entries act on every selected row and skip extra-cost lines.
			paaslagM.add(new AbstractAction("<HTML>Sett <B>FRAKT</B>-prosent på linjene</HTML>",GarrevexIcons.getIcon("images/16/package_new.png"))
	    	{

				  public void actionPerformed (ActionEvent e)
				  {
					  setFraktPercentOnLines();
		

				  } 	    		
	    	});		 
		 
			paaslagM.add(new AbstractAction("<HTML>Sett <B>TOLL</B>-prosent på linjene</HTML>",GarrevexIcons.getIcon("images/16/package_new.png"))
	    	{

				  public void actionPerformed (ActionEvent e)
				  {
					  setTollPercentOnLines();
		

				  } 	    		
	    	});
			
			datagrid.t.getMouseMenu().addMouseSeperator();  

			
			JMenu ekstraKstM = new JMenu("Ekstrakostnadsvare");
			datagrid.t.getMouseMenu().addMouseMenu(ekstraKstM);
			
			
			ekstraKstM.add(new AbstractAction("<HTML><B>Sett</B> som \"Frakt og spedisjon\"</HTML>",GarrevexIcons.getIcon("images/16/data_add.png"))
	    	{

				  public void actionPerformed (ActionEvent e)
				  {
					  setAsEkstrakostnadsvare();


				  } 	    		
	    	});

			
			ekstraKstM.add(new AbstractAction("<HTML><B>Fjern</B> som \"Frakt og spedisjon\"</HTML>",GarrevexIcons.getIcon("images/16/data_certificate.png"))
	    	{

				  public void actionPerformed (ActionEvent e)
				  {
					  
					  removeAsEkstrakostnadsvare();


				  } 	    		
	    	});						 
		 
		 
		// Loads the rows; setNewFakturaLineID must run after this call because it reads the loaded
		// data to seed the id counter.
		datagrid.UpdateGrid();

		setEditBar();
		
		setNewFakturaLineID();
		

	}

	
	/**
	 * Wraps the current header renderer so every header cell keeps its original text and look but
	 * is painted with a red background.
	 */
	private void setHeaderCellBackground() {
	      
	     try {
	       //Save reference to original renderer
	       final TableCellRenderer orenderer = datagrid.t.getTableHeader().getDefaultRenderer();
	       datagrid.t.getTableHeader().setDefaultRenderer((tbl, value, isSelected, hasFocus, row, column) -> {
	             Component c = orenderer.getTableCellRendererComponent(
	                 tbl, value, isSelected, hasFocus, row, column);
	             c.setBackground(Color.red);
	             return c;
	       });
	     } catch (Exception ex) {
	    	 ex.printStackTrace();
	     }
	  }


	public void setInvoiceTotalPriceInfo()
	{
		// The parent computes the totals from all rows in the grid, not only the selected ones.
		parent.setInvoiceTotalPriceInfo(getAllInvoiceItemList());
	}
	

	/**
	 * The next id is the highest loaded wf_invoice_line_id plus one: loaded ids 3, 7 and 5 give 8,
	 * and no rows give 1. Any exception while reading the data also falls back to 1.
	 */
	private void setNewFakturaLineID() {
		
		try
		{
			newFakturaLineID=0;
			
			Model[] m = datagrid.getData();
			for (int i = 0; i < m.length; i++)
			{
				if (m[i] instanceof InvoiceItemListObject)
				{
					newFakturaLineID = Math.max(newFakturaLineID, ((InvoiceItemListObject)m[i]).getWf_invoice_line_id());
					parent.refreshConnectionInfoOnPurchaseView();
				}
			}
			newFakturaLineID++;
			
		} catch (Exception ex)
		{
			newFakturaLineID=1;	
		}
	}
	

	/**
	 * Save, save-and-close, new and copy are routed through menuAction; the extra button calls
	 * nyEkstrakostnadsvareLinje directly.
	 */
	public ToolBar getEditBar()
	  {
			topMenu = new TopMenu(this, "", ""); 
			
			topMenu.addToolBarButton(TopMenu.menuButton_save);	
			topMenu.addToolBarButton(TopMenu.menuButton_save_and_close);				

			topMenu.addToolBarButton(TopMenu.menuButton_new);	
			topMenu.addToolBarButton(TopMenu.menuButton_copy);
			
			JideButton button = new JideButton(
					new AbstractAction("", GarrevexIcons.getIcon("images/16/data_add.png"))
			    	{
						{
							putValue(SHORT_DESCRIPTION, "Ny Ekstrakostnadsvare");
						}
									
						  public void actionPerformed (ActionEvent e)
						  {
							  
								  nyEkstrakostnadsvareLinje();

						  } 	    		
			    	});
			
			// Using the current component count as the index puts the button after the standard
			// buttons.
			topMenu.addToolBarButton(button, topMenu.getToolBar().getComponentCount());			
		
		 
			
			  topMenu.getToolBar().setOpaque(true);
			  topMenu.getToolBar().setBackground(UIManager.getColor("Panel.background"));
		
			  return (ToolBar)topMenu.getToolBar();
		
		
	  }
	
	
	
	  public void menuAction(String action)
	  {
		  // Save keeps the window open (isClose false); save-and-close passes true, so the window
		  // closes after writing.
		  if(action.equals(TopMenu.menuButton_save))
		  {
			  saveInvoiceLineListInfo(false);  

		  }	
		  
		  if(action.equals(TopMenu.menuButton_save_and_close))
		  {
			  saveInvoiceLineListInfo(true);  

		  }	
	
		  	  
		  if(action.equals(TopMenu.menuButton_new))
	      {
			  nyFakturaLinje();
	    	  
	      }  
		  
		  if(action.equals(TopMenu.menuButton_copy))
	      {
			  copyFakturaLinje();
	    	  
	      }  		  
		  

	  }
	  


	public void activate()
	{
		// Refreshes the grid through its UpdateGrid, using the same wf_invoice_id filter set in
		// init.
		datagrid.UpdateGrid();
		
	}
	
    
    /**
     * Makes each row expandable in column 0. The factory builds the child for a row from
     * SubGridInfoInterface.findSubGridModel and shows it as a read-only nested grid of
     * PurchaseItemListFromFifoObject. A null row, or any exception while building the child,
     * yields an empty JPanel instead.
     */
    private void addPurchaseLinesSubGrid(dataGrid grid) 
	{
    	if(grid==null)
    	{
    		return;
    	}
		Action[] actions=new Action[0];
		
		
			
			grid.t.expand=true;
	        grid.t.setHierarchicalColumn(0);
	        grid.t.subGridColumnProfile="purchaseItemListFromFifoObject";
	        grid.t.setSubGridData(new DBService<>(PurchaseItemListFromFifoObject.class));
 
	        grid.t.setComponentFactory(new HierarchicalTableComponentFactory()
	        {

	            public Component createChildComponent(HierarchicalTable table, Object row, int i)
	            {
	            	  if(row==null)
	            	  {
	            		  return new JPanel();  
	            	  }
	            	  
	            	  try
	            	  {
	            	
	            	SubGridInfoInterface m1=(SubGridInfoInterface)row;
	            	
		    		Object[] subGridModel = m1.findSubGridModel();
		            dataGrid gr = new dataGrid(PurchaseItemListFromFifoObject.class);

		            gr.UpdateGridCustomData(subGridModel);
		            gr.setColumnProfile("sub_purchaseItemListFromFifoObject");
	  				gr.setReadOnly(true);
	  				
	  				
					if (actions != null)
					{
						for (int ai = 0; ai < actions.length; ai++)
						{
							actions[ai].putValue("grid", gr.t);

							gr.t.getMouseMenu().addMouseMenu(actions[ai]);
						}
					}     		            
		            // The child table sits in a FitScrollPane with a white viewport, inside a
		            // TreeLikeHierarchicalPanel.
		            FitScrollPane ss= new FitScrollPane(gr.t);
		            ss.getViewport().setBackground(Color.white);
		            TreeLikeHierarchicalPanel pl = new TreeLikeHierarchicalPanel(ss);

		             return pl;
	            	  }
	            	  catch(Exception ex)
	            	  {
	            	     return new JPanel();	  
	            	  }
	            }

	            public void destroyChildComponent(HierarchicalTable table, Component component, int i)
	            {

	            }

	        });	 

        
	}


    /**
     * Recomputes matched info for every invoice row, then refreshes only the expanded rows, since
     * collapsed rows have no child grid showing. Any exception is printed and the loop stops at
     * that row.
     */
    public void refreshAllDataAndSubdata()
    {
     try
     {
    	 if(datagrid==null || datagrid.t==null) return;
			
    	tableView table = datagrid.t;
    	
		for (int row = 0; row < table.getRowCount(); row++)
		{   
			Object rowObject = table.getObject(row);
			if (rowObject instanceof InvoiceItemListObject)
			{
				((InvoiceItemListObject)rowObject).setMatchedInfo();
			}
			
			
			if(table.isExpanded(row))
		    {
				table.refreshRow(row);
			}
		}

		validateTableView();

    } catch (Exception ex)
     {
    	 ex.printStackTrace();
     }	    	
    }
    
    
    public void refreshLineDataAndSubdata()
    {
     try
	 {
	    	 // Works on the currently selected row; if that fails, the catch leaves the view as it
	    	 // was.
	    	 getSelectedInvoiceLine().setMatchedInfo();
				datagrid.t.refreshRow(datagrid.t.getSelectedRow());
			
			validateTableView();

	  } catch (Exception ex)
	     {
	    	 
	     }	    	
    }
    
    /**
     * Same as above, but for a row index the caller already knows; used while looping over
     * selected rows.
     */
    public void refreshLineDataAndSubdata(InvoiceItemListObject invoiceItem,int row)
    {
	try
	{
		invoiceItem.setMatchedInfo();
		datagrid.t.refreshRow(row);
	} catch (Exception ex)
		 {
		 
		 }	    	
    }
    
    /**
     * Repaints and revalidates both the table and its enclosing grid, so changes to colours and
     * styles driven by line state become visible.
     */
    public void validateTableView()
    {
    	try
    	{
    		datagrid.t.repaint();
    		datagrid.t.revalidate();
    		
    		datagrid.repaint();
    		datagrid.revalidate();
    		
    	} catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }

    
    /**
     * Reformats the grid and puts the table and its row header back into the scroll viewport;
     * addInvoiceLineDirectlyToModelOnly calls this when the first row is added to an empty grid.
     */
    public void setViewBack()
    {
				datagrid.formatGrid();
				if(datagrid.top!=null) datagrid.top.oppdater();
				
				datagrid.scroll.getViewport().removeAll();
				datagrid.scroll.setRowHeaderView(datagrid.rowHeader);
				datagrid.scroll.getViewport().setView(datagrid.t);
    }

    public InvoiceItemListObject getSelectedInvoiceLine()
	{
		return (InvoiceItemListObject)datagrid.t.getSelectedObject();
	}  
    
    public InvoiceItemListObject[] getSelectedInvoiceLineList() {
		return (InvoiceItemListObject[])datagrid.t.getSelectedObjects();
	}  
   
    public List<InvoiceItemListObject> getAllInvoiceItemList() {
		return (List<InvoiceItemListObject>)datagrid.t.getAllObjectsAsList();
	}



    /**
     * Arrays.asList returns a fixed-size view over the selection array, so callers cannot add or
     * remove elements.
     */
    public List<InvoiceItemListObject> getSelectedInvoiceItemList() {
		return Arrays.asList(getSelectedInvoiceLineList());
	}    
    
    public int[] getSelectedInvoiceLineRows()
	{
		return datagrid.t.getSelectedRows();
	}
	
	public InvoiceItemListObject getInvoiceLineAtRow(int row)
	{
		return (InvoiceItemListObject)datagrid.t.getObject(row);
	}
	
	/**
	 * Returns false when no row is selected; otherwise it reduces the selection to the row
	 * returned by getSelectedRow and returns true. Any exception also counts as false.
	 */
	public boolean setSingleRowSelected() 
	{
		try
	    {
	    	int selRow=datagrid.t.getSelectedRow();
	    	if(selRow<0) return false;
	    	
	    	datagrid.t.setRowSelectionInterval(selRow, selRow);
	    	return true;
	    }
	    catch(Exception ex)
	    {
	    	return false;
	    }
	}



	  public void addMouseListenerOnGrid(dataGrid s)
	  {
		  s.t.addMouseListener(new MouseListener(s));
	  }
	  
	  /**
	   * On a double or more frequent click, narrows the selection to one row and opens the edit
	   * dialog for it; exceptions are ignored.
	   */
	  private class newMouseListener extends MouseAdapter 
	  {
		  public tableView t=null;
		  
		  public newMouseListener(tableView t)
		  {
			  this.t=t;
		  }
		  
		   public synchronized void mouseClicked(MouseEvent evt) 
		   {
		     if(evt.getClickCount() >= 2) 
		     {
		    		try 
		    		{
		 			   if(!setSingleRowSelected())
		 			   {
		 				   return;
		 			   }
		 			   
		 			    InvoiceItemListObject invoiceLine = (InvoiceItemListObject)t.getSelectedObject();
		 			  if(invoiceLine!=null)
		 			  {
		 				  editerFakturaLinje(invoiceLine);
		 			  }
			    		} catch (Exception ex)
			    		{	
			    		} 
		    		 
		    		
		     }

		   }
		    	 
	}  
	  
	  /**
	   * Holds the tableView and dataGrid of the grid passed to addMouseListenerOnGrid.
	   */
	  private class MouseListener extends MouseAdapter
	  {
		  public tableView t=null;
		  public dataGrid s=null;
		  
		  public MouseListener(dataGrid s)
		  {
			  t=s.getTableView();
			  this.s=s;
		  }	
	  }


	/**
	 * True only if a selected line object exists; any failure while reading the selection counts
	 * as no selection.
	 */
	public boolean checkSelection() 
	{
			try
			{
				InvoiceItemListObject invoiceLine = (InvoiceItemListObject)datagrid.t.getSelectedObject();
				if(invoiceLine==null) return false;

				return true;
			}
			catch(Exception ex) {return false;}
	}

	/**
	 * The parent does the unmatching of the selected lines; this panel only repaints afterwards.
	 */
	public void unmatchInvoiceList()
	{
		if(!checkSelection()) return;
		
		parent.unmatchInvoiceList();
		
		validateTableView();
		

	}
	
	public void removeAllPurchaseLineListFromMatchInvoiceLine(boolean isUpdateInvoiceLine)
	{
		parent.removeAllPurchaseLineListFromMatchInvoiceLine(isUpdateInvoiceLine);
	}
	
	public void visPassendeKobling(InvoiceItemListObject invoiceLine)
	{
		parent.visPassendeKobling(invoiceLine);

	}

	
	/**
	 * The dialog edits the given line object in place. Only when it exits with 1 is the edited
	 * flag set, the connected invoice info recomputed, and the parent views and totals refreshed.
	 */
	public void editerFakturaLinje(InvoiceItemListObject invoiceLine)
	{
		try
		{
			
			InvoiceItemEditDialog dialog = new InvoiceItemEditDialog(this,invoiceLine,invoiceDate,parent.leverandorid,"Endre");
			dialog.showDialogInCenter();

			int exitValue=dialog.getExitValue().intValue();
	        
	           if(exitValue==1)
	           {
	        	   PurchaseMatchingSystemUtil.setEdited(true);
	        	   PurchaseMatchingSystemUtil.defineConnectedInvoiceInfo(invoiceLine);
	        	   parent.refreshConnectionInfoOnPurchaseView();
	        	   parent.refreshLineDataAndSubdata(); 

	        	   setInvoiceTotalPriceInfo();
	        	   
	           }	
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}		   
	}
	
	
	
	public void slettFakturaLinje() 
	
	{
		try
		{
		if(!checkSelection()) return;
		
        if(!Messages.showQuestionMessageBox(this,null,"Slett fakturalinje","","Er du sikker du ønsker å slette fakturalinje(r) ?")) return;
        
        // The parent unmatches the selected lines and returns their wf_invoice_line_ids, which are
        // then removed from the view.
        List<Integer> selectedLineidList = parent.unmatchInvoiceList();
        
        removeInvoiceLineFromView(selectedLineidList);

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
        
	}
	
		
	   /**
	    * Rebuilds the model from the rows whose id is not in listToRemove. For example, rows with
	    * ids 1, 2 and 3 (where 3 is NEW) and a list of [2, 3] keep row 1, add row 2 to
	    * deletedInvoiceRows, and drop row 3 without recording it.
	    */
	   public void removeInvoiceLineFromView(List<Integer> listToRemove) 
	   {
		   try
		   {
			PurchaseMatchingSystemUtil.setEdited(true);
			
			LinjeTableModel model = datagrid.t.tableModel;
			List<InvoiceItemListObject> newRows = new ArrayList<InvoiceItemListObject>();
			for (int i = 0; i < model.getRowCount(); i++) 
			{
			    InvoiceItemListObject invoiceLine = (InvoiceItemListObject)model.getObject(i);
			   
				if(listToRemove.contains(invoiceLine.getWf_invoice_line_id()))
				{
					if(invoiceLine.getStatustype() != FAKTURALINJE_STATUSTYPE_NEW)
					{
						deletedInvoiceRows.add(invoiceLine);
					}
				}else
				{
			      newRows.add(invoiceLine);
				}
			}

				model.init(newRows.toArray(new Model[newRows.size()]));
				model.fireTableDataChanged();
				
				// Scrolls the last row into view; the selection made for that purpose is cleared
				// right after, so no line stays selected.
				int viewRow = datagrid.t.getRowCount()-1;
		        if(viewRow>=0)
		        {
			        datagrid.t.getSelectionModel( ).setSelectionInterval(viewRow, viewRow);
					datagrid.t.scrollRectToVisible(datagrid.t.getCellRect(viewRow, 0, true) );
		        }

				datagrid.t.clearSelection();
				
				validateTableView();
				

		   } catch (IntrospectionException ex)
		   {
		       ex.printStackTrace(); 
		   }
	    	    
	   }

	
	/**
	 * The new line gets its invoice id, a temporary line id and the NEW status only if the dialog
	 * exits with 1; on cancel the object is discarded. The post-increment means a counter at 8
	 * gives the line id 8 and leaves the counter at 9.
	 */
	public void nyFakturaLinje()
	{
		   try
		   {
			    InvoiceItemListObject invoiceLine = new InvoiceItemListObject();
			    
				invoiceLine.setCalculatedInfo();
			   
				InvoiceItemEditDialog dialog = new InvoiceItemEditDialog(this,invoiceLine,invoiceDate,parent.leverandorid,"Ny Fakturalinje");
				dialog.showDialogInCenter();

				int exitValue=dialog.getExitValue().intValue();
		        
		           if(exitValue==1)
		           {
		        	   PurchaseMatchingSystemUtil.setEdited(true);

			       		
			       		invoiceLine.setWf_invoice_id(wfInvoiceId);
			       		invoiceLine.setWf_invoice_line_id(newFakturaLineID++);
			       		invoiceLine.setStatustype(FAKTURALINJE_STATUSTYPE_NEW);
			       		

						addInvoiceLineDirectlyToModelOnly(invoiceLine);
						

		           }	
				
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}
	
	
	public void copyFakturaLinje()
	{
		   try
		   {
			   // Copies the line selected in the parent panel and shows an error box if none is
			   // selected.
			   InvoiceItemListObject selectedInvoiceLine = parent.getSelectedInvoiceLine();
			   if(selectedInvoiceLine == null )
			   {
	                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil: Fakturalinjen er ikke valgt ennå !").showDialog();
				   return;
				   
			   }
				// The dialog edits the clone, and the clone is the object added as a new line.
				InvoiceItemListObject invoiceLine = selectedInvoiceLine.clone();
			    
				InvoiceItemEditDialog dialog = new InvoiceItemEditDialog(this,invoiceLine,invoiceDate,parent.leverandorid,"Ny Fakturalinje(kopi)");
				dialog.showDialogInCenter();

				int exitValue=dialog.getExitValue().intValue();
		        
		           if(exitValue==1)
		           {
		        	   PurchaseMatchingSystemUtil.setEdited(true);

			       		
			       		invoiceLine.setWf_invoice_id(wfInvoiceId);
			       		invoiceLine.setWf_invoice_line_id(newFakturaLineID++);
			       		invoiceLine.setStatustype(FAKTURALINJE_STATUSTYPE_NEW);
			       		
			       		invoiceLine.setMatchedInfo();
						addInvoiceLineDirectlyToModelOnly(invoiceLine);
						

		           }	
				
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}
	
	
	/**
	 * The line is turned into an extra-cost line and its seller item id is preset before the
	 * dialog opens, so the dialog starts from those values.
	 */
	public void nyEkstrakostnadsvareLinje()
	{
		   try
		   {
			    InvoiceItemListObject invoiceLine = new InvoiceItemListObject();
			    
			    setAsEkstrakostnadsvare(invoiceLine);
			    invoiceLine.setSeller_item_id("Frakt");
			    
				InvoiceItemEditDialog dialog = new InvoiceItemEditDialog(this,invoiceLine,invoiceDate,parent.leverandorid,"Ny Ekstrakostnadsvare");
				dialog.showDialogInCenter();

				int exitValue=dialog.getExitValue().intValue();
		        
		           if(exitValue==1)
		           {
		        	   PurchaseMatchingSystemUtil.setEdited(true);

			       		
			       		invoiceLine.setWf_invoice_id(wfInvoiceId);
			       		invoiceLine.setWf_invoice_line_id(newFakturaLineID++);
			       		invoiceLine.setStatustype(FAKTURALINJE_STATUSTYPE_NEW);
			       		

						addInvoiceLineDirectlyToModelOnly(invoiceLine);
						

		           }	
				
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
	}
	
	/**
	 * Appends one line to the in-memory model only, with no database write. The existing rows are
	 * copied into an array of size n+1 and the new line goes at index n; for example, 4 rows give
	 * an array of length 5 with the line at index 4, and a row-inserted event for row 4. Returns
	 * null if the grid is not built yet.
	 */
	public InvoiceItemListObject addInvoiceLineDirectlyToModelOnly(InvoiceItemListObject invoiceLine)
	  {
		if(datagrid==null || datagrid.t==null || datagrid.t.tableModel==null) return null;	
		
		List rows = datagrid.t.getAllObjectsAsList();
        int oldSize = (rows==null) ? 0 : rows.size();
        Model[] newModel = new Model[oldSize + 1];

        if (rows != null)
        {

            for (int i = 0; i < rows.size(); i++)
            {
                newModel[i] = (Model)rows.get(i);
            }

        }  

        newModel[oldSize]=invoiceLine;
        
        try
        {
        	datagrid.t.tableModel.init(newModel);
        	datagrid.t.tableModel.fireTableRowsInserted(oldSize, oldSize);
        		
        		
    			  int viewRow = datagrid.t.getRowCount()-1;
    		      if(viewRow>=0)
    		      {
    			      datagrid.t.getSelectionModel( ).setSelectionInterval(viewRow, viewRow);
    					datagrid.t.scrollRectToVisible(datagrid.t.getCellRect(viewRow, 0, true) );
    		      }
    		      
    		      // A length of 1 means the grid was empty before this line, so the table view is
    		      // put back into the scroll pane.
    		      if(newModel.length==1)
    		      {
    		        setViewBack();
    		      }
    	    		  
    		  validateTableView();
    		
        } catch (IntrospectionException ex)
        {
        	ex.printStackTrace();	
        }
        
        return invoiceLine;

		
	  }
	
	
	
	/**
	 * For each selected line that is not an extra-cost line, sets vare_frakt to line_amount ×
	 * percent / 100, rounded half-up to 2 decimals, replacing any earlier value. For example,
	 * 99.99 at 12.5 gives 12.49875, stored as 12.50. Cancelling the amount selector changes
	 * nothing; the selector's default is 10.
	 */
	public void setFraktPercentOnLines() {
		try {

			Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(this,"Endre frakt prosentvis","Fyll inn prosentsats (10 betyr 10%)",null,null,new BigDecimal("10"));
			if(!showAmountSelector.getFirst())
			{
				return;
			}

			BigDecimal percentage=showAmountSelector.getSecond();

			int[] invoiceLineRows = getSelectedInvoiceLineRows();
			for (int i=0;i<invoiceLineRows.length;i++)
			{
				int row=invoiceLineRows[i];

				InvoiceItemListObject invoiceLine = getInvoiceLineAtRow(row);

				if(!invoiceLine.isEkstrakostnadsvare())
				{
					BigDecimal vbelopeksrabatt = invoiceLine.getLine_amount();
					
					invoiceLine.setVare_frakt( vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP));
					
				}
                
			}
			

			setInvoiceTotalPriceInfo();

			PurchaseMatchingSystemUtil.setEdited(true);

			validateTableView();

		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}

	}
	
	/**
	 * Same calculation as setFraktPercentOnLines, but written to vare_toll; for example, a
	 * line_amount of 200.00 at 25 gives 50.00.
	 */
	public void setTollPercentOnLines() {
		try {

			Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(this,"Endre toll prosentvis","Fyll inn prosentsats (10 betyr 10%)",null,null,new BigDecimal("10"));
			if(!showAmountSelector.getFirst())
			{
				return;
			}

			BigDecimal percentage=showAmountSelector.getSecond();

			int[] invoiceLineRows = getSelectedInvoiceLineRows();
			for (int i=0;i<invoiceLineRows.length;i++)
			{
				int row=invoiceLineRows[i];

				InvoiceItemListObject invoiceLine = getInvoiceLineAtRow(row);

				if(!invoiceLine.isEkstrakostnadsvare())
				{
					BigDecimal vbelopeksrabatt = invoiceLine.getLine_amount();
					
					invoiceLine.setVare_toll( vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP));
					
				}
                
			}
			

			setInvoiceTotalPriceInfo();

			PurchaseMatchingSystemUtil.setEdited(true);

			validateTableView();

		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}

	}
	
	
	/**
	 * Reverts only the selected lines that are currently extra-cost lines and refreshes each row,
	 * then lets the parent update its kontering button state.
	 */
	public void removeAsEkstrakostnadsvare() {
		try
		{
			int[] invoiceLineRows = getSelectedInvoiceLineRows();
			for (int i = 0; i < invoiceLineRows.length; i++)
			{
				int row = invoiceLineRows[i];

				InvoiceItemListObject invoiceLine = getInvoiceLineAtRow(row);
				if (invoiceLine.isEkstrakostnadsvare())
				{
					removeAsEkstrakostnadsvare(invoiceLine);
					refreshLineDataAndSubdata(invoiceLine, row);
				
				}
			}

			PurchaseMatchingSystemUtil.setEdited(true);


			validateTableView();
			
			parent.setKonteringBtnEnabled();

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
	
	
/**
 * Auto-save listeners are detached while the fields change and reattached in finally, even after a
 * failure. The vare lookup runs only when the seller item id is non-blank; otherwise a null
 * vareObj goes into the account lookup. The line ends up not_matched and is no longer marked as
 * extra cost.
 */
public void removeAsEkstrakostnadsvare(InvoiceItemListObject invoiceLine) 
{
	
	
	List<PropertyChangeListener> autoSaveListeners = InvoiceItemListUtil.removeAutoSaveListeners(invoiceLine);

	try
	{
	    

		String valutaid=parent.invoiceValuta;
		
		varerObject vareObj = null;
		
		String sellerid=PurchaseMatchingSystemUtil.get_NotNull(invoiceLine.getSeller_item_id()).toString();
		
		if(!sellerid.trim().equals(""))
		{
			  vareObj=InvoiceItemListUtil.setVareInfo(invoiceLine, parent.leverandorid, sellerid, valutaid, false);

		
		}

			  InvoiceItemListUtil.setBasisUnitInfo(invoiceLine);

			  int kontoid=PurchaseMatchingSystemUtil.getKontoInfoForVare(invoiceLine, vareObj, parent.leverandorid);
				kontoObject account = regnskapUtil.getKontoById(kontoid);

				PurchaseMatchingSystemUtil.setMVAinfo(invoiceLine, account,invoiceDate);
			

				invoiceLine.setCalculatedInfo();
				invoiceLine.setEkstrakostnadsvare(false);
				invoiceLine.setMatched_status("not_matched");
		
				invoiceLine.fixFraktTollInfoFraVarelev(parent.leverandorid);
			

	} catch (Exception ex)
	{
		ex.printStackTrace();

	     MessageBox.createErrorMessageBox(this, "Endre Fakturalinje feilet", ex.getMessage()).showDialog();


	
	 } finally
		{
			InvoiceItemListUtil.addPropertyChangeListeners(invoiceLine, autoSaveListeners);
		}	
}
	
	
	/**
	 * Converts each selected line that is not already an extra-cost line, then asks the parent to
	 * unmatch that line at its row.
	 */
	public void setAsEkstrakostnadsvare() {
		try
		{
			int[] invoiceLineRows = getSelectedInvoiceLineRows();
			for (int i = 0; i < invoiceLineRows.length; i++)
			{
				int row = invoiceLineRows[i];

				InvoiceItemListObject invoiceLine = getInvoiceLineAtRow(row);
				if (!invoiceLine.isEkstrakostnadsvare())
				{
					setAsEkstrakostnadsvare(invoiceLine);

					parent.unmatchInvoiceLine(invoiceLine,row);
				
				}
			}

			PurchaseMatchingSystemUtil.setEdited(true);


			validateTableView();
			
			parent.setKonteringBtnEnabled();

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Turns the line into a single-quantity extra-cost line with the vare cleared and the account
	 * from regnskapUtil.getFirmaKonto(10). Auto-save listeners are detached during the change and
	 * restored in finally.
	 */
	public void setAsEkstrakostnadsvare(InvoiceItemListObject invoiceLine) 
	{
		
		List<PropertyChangeListener> autoSaveListeners = InvoiceItemListUtil.removeAutoSaveListeners(invoiceLine);

		try
		{
		    
		
			invoiceLine.setVareid("");
		    invoiceLine.setVarenavn("");
			kontoObject account = regnskapUtil.getKontoById(regnskapUtil.getFirmaKonto(10));
			invoiceLine.setKontoid(account.getKontoid());
			invoiceLine.setKontonavn(account.getNavn());
		      
			PurchaseMatchingSystemUtil.setMVAinfo(invoiceLine, account,invoiceDate);
	          
				 // Quantity is folded into the unit price: quantity 3 at 12.345 gives 37.035,
				 // rounded half-up to 37.04, and the quantity becomes 1.
				 BigDecimal unitPrice=invoiceLine.getUnit_price().multiply(invoiceLine.getQuantity()).setScale(2, BigDecimal.ROUND_HALF_UP);
				 invoiceLine.setUnit_price(unitPrice);
		         invoiceLine.setQuantity(BigDecimal.ONE);
		         
		         invoiceLine.setBasic_adj_faktor(BigDecimal.ONE);
			     invoiceLine.setBasic_unit_code(invoiceLine.getUnit_code());
				
				invoiceLine.setCalculatedInfo();
				invoiceLine.setEkstrakostnadsvare(true);
				// A fully_matched status makes the row green, and the extra-cost flag makes the
				// surcharge actions skip it; frakt and toll are reset to zero.
				invoiceLine.setMatched_status("fully_matched");

				
				invoiceLine.setVare_frakt(BigDecimal.ZERO);
				invoiceLine.setVare_toll(BigDecimal.ZERO);
			

		} catch (Exception ex)
		{
			ex.printStackTrace();

		     MessageBox.createErrorMessageBox(this, "Endre Fakturalinje feilet", ex.getMessage()).showDialog();


		
		 } finally
			{
				InvoiceItemListUtil.addPropertyChangeListeners(invoiceLine, autoSaveListeners);
			}	
	}
	
	

	
	
	public void saveInvoiceLineListInfo(boolean isClose)
	{
		try
		{	
			ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(),"Lagrer endringer ...");
			pd.addTask(new ProgressRunnable()
			{
				
               public void run() 
               {
            	   setProgressText("Lagrer endringer ...");
            	   
            	   // Runs as a progress task with autoSave false, so it writes only if the edited
            	   // flag is set.
            	   saveCurrentInvoiceLineListInfo(isClose,false,false);

   			  
               }

			});
			pd.showDialog();

          
        } catch (Exception ex)
        {
    	    ex.printStackTrace();
        }
	}
	
	public void saveCurrentInvoiceLineListInfo(boolean isClose,boolean autoSave,boolean isKontering)
	{
		try {

			 
				// Writes only when called as an auto-save or when the edited flag is set. An
				// exception before setEdited(false) leaves the flag set, so the next save writes
				// again. isClose closes the window whether or not anything was written.
				if(autoSave || PurchaseMatchingSystemUtil.isEdited())
				{
					PurchaseMatchingSystemUtil.deleteOldApportionmentInfo(wfInvoiceId);

					saveInvoiceLinesInfo(isKontering);

					PurchaseMatchingSystemUtil.saveMatchingFIFOLinesSelection(wfInvoiceId);
					PurchaseMatchingSystemUtil.setEdited(false);
				}

			if(isClose)
			{
				parent.closeMatchingWindow();
			} 
			
			
		} catch (Exception ex)
		{
		   ex.printStackTrace();	
		}
	
	}
	
   
	public void saveInvoiceLinesInfo(boolean isKontering) 
	{
	
	       
		try
		{

			// Returns without writing if the grid or the data service is not built.
			if(datagrid==null || datagrid.t==null || datar==null) return;
			
		    // delete invoice lines that were removed
			
			for(InvoiceItemListObject invoiceLineToRemove : deletedInvoiceRows)
			{
				PurchaseMatchingSystemUtil.deleteInvoiceLine(invoiceLineToRemove.getWf_invoice_id(),invoiceLineToRemove.getWf_invoice_line_id());
			}
    

         List rows = datagrid.t.getAllObjectsAsList();

		 if(rows==null) return;
		 for (int i=0;i<rows.size();i++)
		 {
			 
			 // save invoice lines
			 
			 InvoiceItemListObject invoiceLine=(InvoiceItemListObject)rows.get(i);
			 // NEW lines have their temporary id reset to 0 and their key cleared before the first
			 // lagre, so that call does not carry the session-only id or a key.
			 if(invoiceLine.getStatustype() == FAKTURALINJE_STATUSTYPE_NEW)
			 {
		       invoiceLine.setWf_invoice_line_id(0);
			   invoiceLine.setDbkey(null);
			   
		       datar.lagre(invoiceLine);
			 }
			 
			 PurchaseMatchingSystemUtil.save_InvoicePropery_List(invoiceLine, isKontering);
			 
		        // Every line is stored again after its invoice properties have been saved.
		        datar.lagre(invoiceLine);
		        
		        // Commas are replaced with dots after formatting, so a formatted value such as
		        // 12,5 is stored as 12.5.
		        String line_rabatt_percent=PurchaseMatchingSystemUtil.numberFormatter.format(invoiceLine.getLine_rabatt_percent()).replace(",", ".");
		        PurchaseMatchingSystemUtil.updateInvoiceLineSystemProperty(invoiceLine,"line_rabatt_percent",line_rabatt_percent);
			 

		 
		 }
		 
	    // Runs once, after all lines are written, to store the invoice-level status property.
	    PurchaseMatchingSystemUtil.save_Invoice_Status_Type_Property(wfInvoiceId);
	    


	} catch (Exception ex)
	 {
		ex.printStackTrace();
	 
	 }
		
	}

}
