/*
 * Turns clicks and the context-menu key on a grid into actions. A double click runs the configured
 * click action. A META-flagged click builds a new popup menu on every click, from three sources in
 * order: the items registered through addMouseMenu and addMouseSeperator, then the bulk-edit items
 * from addEditMenu when editing is on and the clicked cell is editable, then entries chosen by the
 * runtime class of the first selected object (customers, suppliers, order lines, order headers,
 * postings and others). The bulk-edit popups read the field of the first selected bean, take a new
 * value or an operation, and write the result to each selected bean through one PresentationModel.
 * keyPressed reuses mouseClicked with a synthetic event, and the enabled flag gates both paths.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.popup.JidePopup;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.RightsAction;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.entityservicepagination.defaultformatters.AccountPostTableFormatter;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.abo.copyabo.CopyAboComponent;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CrmPopupMenuFactory;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.EniroDetailAction;
import com.garrevex.olfi.modules.eniro.EniroUpdateAction;
import com.garrevex.olfi.modules.export.forsendelse.customerdocument.SendDocumentToCustomerGridAction;
import com.garrevex.olfi.modules.kunder.util.FakturaHistorikkAction;
import com.garrevex.olfi.modules.ordre.copyorder.CopyOrderToCustomerGridAction;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestGuiUtil;
import com.garrevex.olfi.modules.regnskap.util.GridMenu;
import com.garrevex.olfi.modules.report.printactions.PurchasePrintAction;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationStorage;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.PriceManipulationUtil;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;
import com.garrevex.olfi.modules.varer.serienr.action.FreeSerialAction;
import com.garrevex.olfi.modules.varer.serienr.action.ScrapSerialAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handles mouse and key events, so the context-menu key opens the popup only if this same instance
 * is also added as a key listener to the grid.
 */
public class GridMouseListener extends MouseAdapter implements KeyListener{
	
	/**
	 * When false, addEditMenu is never called, so the bulk-edit items stay out of the popup even
	 * on editable cells; it is read again on each click.
	 */
	private boolean gridEditMenu = true;
	
	/**
	 * Run on each double click with an ActionEvent whose command is "DoubleClickAction" and whose
	 * source is the clicked component; null means double clicks do nothing.
	 */
	private Action clickAction = null;
	
	/**
	 * When false, mouseClicked returns at once, which also silences the context-menu key because
	 * keyPressed goes through mouseClicked.
	 */
	private boolean enabled = true;
	

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Caller-supplied JMenuItems and JSeparators, kept in call order and added at the top of every
	 * popup; the raw list is cast entry by entry to Component when the menu is built.
	 */
	private List menuItems = new ArrayList();
	
	tableView t;
	/**
	 * Keeps the grid whose rows, columns and selection every popup reads; it is also the component
	 * the keyboard path uses as the event source.
	 */
	public GridMouseListener(tableView t){
		this.t = t;
	}
	
	/**
	 * Items are shown in the order of these calls, before any of the built-in entries.
	 */
	public void addMouseMenu(JMenuItem menuItem){
		menuItems.add(menuItem);
	}
	
	/**
	 * Wraps the action in a new JMenuItem, so the item takes the action's name, icon and enabled
	 * state.
	 */
	public void addMouseMenu(Action action){
		JMenuItem menuItem = new JMenuItem(action);
		menuItems.add(menuItem);
	}
	
	/**
	 * Adds a separator at this point in the custom item list, between the items registered before
	 * and after it.
	 */
	public void addMouseSeperator(){
		JSeparator separator = new JSeparator();
		menuItems.add(separator);
	}
	
	/**
	 * The double-click test and the popup test are separate ifs, so one event can do both; an
	 * exception from the click action is swallowed so it cannot stop the popup logic.
	 */
	@Override
	  public void mouseClicked(MouseEvent e) {
	    if(enabled ==false) return;
	    if (e.getClickCount() == 2) {
	      try{
	      if (getClickAction() != null)
	         getClickAction().actionPerformed(new ActionEvent(e.getSource(), 0, "DoubleClickAction"));
	      }catch(Exception ex){}
	    }
	    // In AWT, BUTTON3_MASK has the same value as META_MASK, so a right-button click passes
	    // this test; the synthetic event from keyPressed sets the same bit.
	    if ((e.getModifiers() & InputEvent.META_MASK) != 0) {
	      Point p = e.getPoint();
	      int column = t.columnAtPoint(p);
	      int row = t.rowAtPoint(p);
	     
	      Object obj[] = null;
	      
	      try{
	    	  // An empty selection means no popup; if reading the selection throws, the clicked
	    	  // row is selected instead and this click shows no menu.
	    	  if(t.getSelectedObjectsAsObject().length==0){
	    		  return;
	    	  }
	      }catch(Exception ex){
	    	  ex.printStackTrace();
	    	  t.setRowSelectionInterval(row, row);
	    	  return;
	      }
		//Hvis objektet man høyre klikker på ikke er en del av selections
	      Object firstSelectedObject = t.tableModel.getObject(TableModelWrapperUtils.getActualRowAt(t.getModel(), row));
	      
	      // firstSelectedObject is the object under the cursor, found by mapping the view row
	      // through the sorting and filtering wrappers to the model row; the loop below compares
	      // it by identity with each selected object.
	      obj = t.getSelectedObjectsAsObject();
	      boolean b = false;
	      for(int i=0;i<obj.length;i++){
	    	  Object mi = obj[i];
	    	  if(mi == firstSelectedObject){ b = true;}
	      }
	      // Selection is moved to the clicked row only when that row index is not among the
	      // selected rows; otherwise obj keeps the selection as it was.
	      if(!b){
	    	  int[] selected = t.getSelectedRows();
	    	  if ( !ArrayUtils.contains( selected, row ) ){
	    		  t.setRowSelectionInterval(row, row);
	    		  // obj is read again from the new selection, so in this case the menu acts on the
	    		  // clicked row rather than the old selection.
	    		  obj = t.getSelectedObjects();
	    	  }
	      }
	      
	      
	      // Actions that use this array act on the selection as it was when the menu was built;
	      // the ones that call t.getSelectedObject or t.getSelectedObjects read the grid again
	      // when they run.
	      final Object[] selectedObjects = obj;
	      // Bean property name behind the clicked column, found by mapping the view column to its
	      // real index; addEditMenu uses it as the field name for reading and writing.
	      String value = t.tableModel.getRealColumnName(t.filteredModel.getRealIndex(column));
	      
	      
	      JPopupMenu popupMenu = new JPopupMenu();
	       
	      
	      try{
	      // An entry that is not a Component raises ClassCastException, which is caught and ends
	      // the loop, so the custom items after it are not added.
	      for(int i=0;i<menuItems.size();i++){
	    	  Component c = (Component) (menuItems.get(i));
	    	  popupMenu.add(c);
	      }
	      }catch(Exception ex){ex.printStackTrace();}
	      
	      Point pop1 = new Point(e.getX(), e.getY());
	      
	      // Editability is tested only for the clicked cell, yet the edit items write to every
	      // object in selectedObjects.
	      if(gridEditMenu && t.isCellEditable(t.rowAtPoint(pop1), t.columnAtPoint(pop1))){
	    	  addEditMenu(popupMenu, e, column, value, selectedObjects);
	      }
	      
	      // An exception anywhere in this block skips the rest of its entries, but the menu is
	      // still shown.
	      try{
	    	  final Object m = selectedObjects[0];
	    	  // Exact class match with ==, so subclasses of kundeObject get none of these entries;
	    	  // each getClass() test below works the same way, unlike the instanceof tests used
	    	  // for posting objects.
	    	  if(m.getClass() == kundeObject.class) {
	    		  popupMenu.addSeparator();
		    	  SubForm v = new SubForm(m, "Kunde", ((kundeObject)m).getKundeid() + "");
		    	  popupMenu.add(v);
		    	  popupMenu.add(new CopyOrderToCustomerGridAction(t));
		    	  if(BelmenoOptionsPage.isCanSendBelmeno()) popupMenu.add(new SendDocumentToCustomerGridAction(t));

		    	  // The anonymous subclasses here and below bind the action to m, the first
		    	  // selected customer, as captured when the menu was built.
		    	  popupMenu.add(new FakturaHistorikkAction(){
						@Override
						public kundeObject getKundeObject() {
							return (kundeObject) m;
						}
		    		  
		    	  });
	    		  popupMenu.add(new CopyAbo());
		    	  
		    	  popupMenu.addSeparator();
													// add log functions
		    	  javax.swing.JMenu mi = new javax.swing.JMenu() {
						// The submenu is filled when setSelected(true) is called, so the CRM
						// lookup runs only when the user moves onto it; it reads the grid's
						// current selection rather than m.
						@Override
						public void setSelected(boolean b) {
							if (b) {

								kundeObject k = (kundeObject) t.getSelectedObject();
								if (k != null) {
									// No CRM items are added when no customer is selected or no
									// log target exists for its key; the change-log action is
									// still added after the separator.
									CRMEventTarget logTarget = CRMTargetType.CUSTOMER.getTargetProvider()
											.getLogTargetForPrimaryKey(Integer.toString(k.getKundeid()));
									if (logTarget != null) {
										CrmPopupMenuFactory.populateCRMMenu(this, logTarget, this, null);
									}

								}

								this.addSeparator();

								this.add(new AbstractAction("Endringslogg",
										GarrevexIcons.getIcon("images/16/text_code.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										kundeObject k = (kundeObject) t.getSelectedObject();
										// Opens the change log for the table kunde, keyed by the
										// dbkey of the customer selected at the time the item is
										// chosen.
										GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("kunde", k.getDbkey())
												.showDialog();
									}
								});
							}

							// Passing the flag on to JMenu keeps its normal selection handling
							// after the items have been added.
							super.setSelected(b);
						}
					};
					mi.setText("Hendelser");
					mi.setIcon(GarrevexIcons.getIcon("images/16/history.png"));
					popupMenu.add(mi);
		    	  
		    	  popupMenu.addSeparator();
		    	  
		    	  popupMenu.add(new EniroDetailAction(){
						@Override
						public kundeObject getKundeObject() {
							return (kundeObject) m;
						}
		    		  
		    	  });
		    	  
		    	  
		    	  popupMenu.add(new EniroUpdateAction(true){
						@Override
						public kundeObject getKundeObject() {
							return (kundeObject) m;
						}
		    		  
		    	  });
		    	  
		    	 
		    	  popupMenu.addSeparator();
	    	  }
	    	  
	    	  // Suppliers get only the update action, built with false instead of true and
	    	  // overriding the supplier getter instead of the customer one.
	    	  if(m.getClass() == leverandorObject.class) {
	    		  popupMenu.addSeparator();
		    	  popupMenu.add(new EniroUpdateAction(false){
						@Override
						public leverandorObject getLeverandorObject() {
							return (leverandorObject) m;
						}
		    		  
		    	  });
	    	  }
	    	  
	    	  // When Workbench.isJcr() is true, attachment and approval entries are offered for
	    	  // many object classes; otherwise only four classes get the attachment menu.
	    	  if(Workbench.isJcr()){
	    		  
	    		  
	    	if(selectedObjects[0] != null){ 
	    	 
	    		 // Interest-invoice entries are added for reskontroposterObject in both branches.
	    		 if(m instanceof reskontroposterObject){
	    			 IntrestGuiUtil.addIntrestInvoiceMenu(m, popupMenu);
	    		 }
	    		 // kontoposterObject and reskontroposterObject match by instanceof, so their
	    		 // subclasses qualify; every other class needs an exact match.
	    		 if(m.getClass() == dagbokObject.class || m instanceof kontoposterObject || m instanceof reskontroposterObject
	    		  || m.getClass() == hodeObject.class || m.getClass() == rep_nodeObject.class 
	    		  || m.getClass() == varerObject.class || m.getClass() == stathodeObject.class || m.getClass() == varebevegelseObject.class || m.getClass() == kundeObject.class 
	    		  || m.getClass() == innkjopstathodeObject.class || m.getClass() == serienrhistorikkObject.class || m.getClass() == provisjonsjournalObject.class
	    		  || m.getClass() == anleggsregisterObject.class || m.getClass() == anleggsregisterutleieObject.class || m.getClass() == anleggsregisteravskrivingObject.class
	    		  || m.getClass() == timerObject.class || m.getClass() == bilagshistorikkObject.class){
	    			  // The whole selection is passed, so the attachment menu covers all selected
	    			  // rows, not only the first.
	    			  popupMenu.add(JcrGridMenu.getVedleggMenu(selectedObjects));
	    		 }
	    		 // The approval menu is added only when the first selected posting has a non-zero
	    		 // wf_document_id, and it receives that id.
	    		 if(m instanceof kontoposterObject && ((kontoposterObject)selectedObjects[0]).getWf_document_id()!=0){
	    			 popupMenu.add(JcrGridMenu.getAttestasjonMenu(((kontoposterObject)selectedObjects[0]).getWf_document_id()));
	    		 }
	    		 if(m instanceof reskontroposterObject && ((reskontroposterObject)selectedObjects[0]).getWf_document_id()!=0){
	    			 popupMenu.add(JcrGridMenu.getAttestasjonMenu(((reskontroposterObject)selectedObjects[0]).getWf_document_id()));
	    		 }
	    		 // Every serial-history row can be scrapped; freeing is offered only when its
	    		 // fakturanr is non-zero.
	    		 if(m.getClass() == serienrhistorikkObject.class){
	    			 serienrhistorikkObject serieobj = (serienrhistorikkObject)selectedObjects[0];
	    			 popupMenu.add(new ScrapSerialAction(serieobj));
	    			 if(serieobj.getFakturanr()!=0){
	    				 popupMenu.add(new FreeSerialAction(serieobj));
	    			 }
	    		 }
	    		 if(m.getClass() == linjeObject.class){
	    			 linjeObject l = (linjeObject)selectedObjects[0];
	    			 // Lines with a null or empty vareid get no product-documents menu; otherwise
	    			 // the menu is keyed by that vareid under "varer".
	    			 if(l.getVareid()!=null && l.getVareid().length()!=0){
	    				 popupMenu.add(JcrGridMenu.getVedleggMenu(l.getVareid(), "varer", "Vare dokumenter"));
	    			 }
	    		 }
	    		 
	    		 
	    	   }
	    	}else{
	    		  if(selectedObjects[0] != null){
	    			  
	    			  if(m instanceof reskontroposterObject){
		    			 IntrestGuiUtil.addIntrestInvoiceMenu(m, popupMenu);
		    		 }
	    			  
	    		  		if(m.getClass() == rep_nodeObject.class || m.getClass() == varebevegelseObject.class || m.getClass() == timerObject.class || m.getClass() == innkjopstathodeObject.class){
	    			  			popupMenu.add(JcrGridMenu.getVedleggMenu(selectedObjects));
	    			  		}
	    			  
	    			 }
	    	}
	    	  
	      }catch(Exception ex){ex.printStackTrace();}
	    	  // Unlike the blocks before and after it, this block has no catch-all, so a runtime
	    	  // exception here ends mouseClicked before popupMenu.show runs.
	    	  if(selectedObjects[0] != null){
		    	  
		    	  final Object m = selectedObjects[0];
		    	  
		    	  if(m.getClass() == strukturvareObject.class){
		    		  //Struktutvare
		    		  popupMenu.addSeparator();
			    	  SubForm v = new SubForm(m, "Vare", ((strukturvareObject)m).getVareid());
			    	  popupMenu.add(v);
		    		  
		    	  }
		    	  
		    	 if(m.getClass() == varebevegelseObject.class){
		    		 
		    		 // Only movements with a non-zero innkjopsnr get the purchase print action.
		    		 if(((varebevegelseObject)m).getInnkjopsnr()!=0){
		    	    		 popupMenu.add(new PurchasePrintAction((varebevegelseObject)m));
		    		 }
			    
		    	 }
		    	 
		    	 if(m.getClass() == linjeObject.class){
		    		
		    		 final linjeObject o = (linjeObject)m;
		    		 
		    		 SubForm v = new SubForm(m, "Vare", o.getVareid());
			    	 // This form is wrapped in RightsAction with "Varer", unlike the other SubForm
			    	 // entries, which are added directly.
			    	 popupMenu.add(new RightsAction(v, "Varer"));
		    		 
		    		  // Runs a query while the menu is built, so each right-click on an order line
		    		  // costs a database round trip; the label action appears only if the line's
		    		  // hode row exists with ordretypeid below 900.
		    		  try (final jData sql = new jData()) {
			    		 final String query = "select 1 from hode where hodeid = ? and ordretypeid < 900";
			    		 Object[] params = {o.getHodeid()};
				    		if (sql.queryPreparedStatment(query, params).first()) {
								
				    			popupMenu.add(new AbstractAction("Pakke-etikett", GarrevexIcons.getIcon("images/16/wheel.png")) {
				    		 	@Override
				    		 	public void actionPerformed(ActionEvent e){
				    		 		// Uses selectedObjects, so the labels cover the lines selected
				    		 		// when the menu was built; each entry is cast to linjeObject.
				    		 		List<Integer> lines=new ArrayList();
					 				for(Object ol:selectedObjects) {
					 					linjeObject l=(linjeObject)ol;
					 					lines.add(l.getLinjeid());
					 				}
					 				
					 				 // For example, linjeids 5 and 7 give "5,7"; the where clause
					 				 // then keeps only those lines under the first line's hodeid,
					 				 // so selected lines of another hode are left out.
					 				 String linesCSV=StringUtils.join(lines.toArray(), ",");//should be divided by coma
					 				 System.out.println("hode: "+o.getHodeid());
					 				 System.out.println("linjer: "+linesCSV);
					 				 reportQue b = new reportQue();
									 final String report = "pakke_etikett";
									 System.out.println("pakke_etikett: "+report);
									 
									 String where = " where hode.hodeid='"+o.getHodeid()+"' and linje.linjeid in ("+linesCSV+")";
									
									 // The report is built from the report name, the where clause
									 // and 3, then shown in a viewer inside a 650x550 dialog.
									 JasperPrint file = b.addReport(report, where,3);
									        		   
									 ViewerController controller = ViewerFactory.createViewer("Pakkeetikett");
									 controller.addDefaultViewerCustomizers();
									 		
									 controller.viewObject(FileUtil.ensureFileNameExtension(file.getName(), "jrpxml"), file);
									 		
									 StandardDialog dialog = new StandardDialog(null, "Pakkeetikett", GarrevexIcons.getIcon("images/16/column-chart.png" ));
									 dialog.setPreferredSize(new Dimension(650,550));
									 		
									 dialog.setView(controller.getViewerComponent());
									 dialog.showDialogInCenter();
				    		 	}
				    		 });
	    		 			}
		    		  }
		    		 	catch (SQLException ex) {
							Logger.getLogger("sql").log(Level.SEVERE, (String)null, ex);
			    		 	}
		    		 
		    		 // Offered only when pakkenr holds non-blank text; because of trim, a value of
		    		 // only spaces counts as blank.
		    		 if(o.getPakkenr()!=null && o.getPakkenr().trim().length()!=0){
		    			 
		    			 popupMenu.add(new AbstractAction("Pakkedetaljer: "+o.getPakkenr(), GarrevexIcons.getIcon("images/16/view.png")){
	
							@Override
							public void actionPerformed(ActionEvent e) {
								PackageInformationComponent comp = new PackageInformationComponent();
								
					    		 trelast_pakkeObject pakke = null; 
					    		 
					    		 // A positive trelast_pakkeid looks the package up directly;
					    		 // otherwise the active package with this pakkenr and vareid is
					    		 // used, and nothing opens if no package is found.
					    		 if(o.getTrelast_pakkeid()>0){
					    			 pakke= TrelastUtil.getPakkeByPakkeid(o.getTrelast_pakkeid());
					    		 }else{
					    			 pakke = TrelastUtil.getAktivePakkeByPakkenrVareid(o.getPakkenr(),o.getVareid());
					    		 }
					    		 
					    		 if(pakke==null){
					    			 return;
					    		 }
					    		 
					    		 comp.setModel(pakke);
					    		  
					    		 ((dataForm)UpdateManager.INSTANCE.getMainForm()).getMainForm().setNewMainPanel(comp, "Pakke: "+o.getPakkenr());		 
								
							}
		    				 
		    			 });
		    			 
		    			
		    		 }
		    		 
		    		 // In kundesenter mode the notes action is added for the first selected line's
		    		 // hodeid and linjeid.
		    		 if(Workbench.isKundesenter()){
						
						Object[] ob  = selectedObjects;
						if(ob!=null && ob.length!=0){
							
							linjeObject linje = (linjeObject)ob[0];
							popupMenu.add(OrderNotes.NotesAction(linje.getHodeid(), linje.getLinjeid()));
						}
					}
		    		 
		    	 }
		    	 
		    	 if(m.getClass() == hodeObject.class) {
		    		 
		    		 // A separator is added only when the last item so far is not one, so two
		    		 // separators never sit next to each other; an empty menu gets no separator.
		    		 Component c = popupMenu.getComponentCount() == 0 ? null : popupMenu.getComponent(popupMenu.getComponentCount()-1);
		    		 if(c == null || c.getClass().isAssignableFrom(JSeparator.class)){
		    		 } else{
		    			 popupMenu.addSeparator();
		    		 }
		    		
		    		 // Only headers with ordretypeid below 1000 get the customer form, keyed by
		    		 // their kundeid; 999 qualifies, 1000 does not.
		    		 if(((hodeObject)m).getOrdretypeid()<1000){
		    			 SubForm v = new SubForm(m, "Kunde", ((hodeObject)m).getKundeid() + "");
				    	 popupMenu.add(v);
		    		 }
		    		 
		    		 // Shown only for headers marked avsluttet; the action clears the flag, saves,
		    		 // and reports tilbudsnr and order type if the flag reads false after saving.
		    		 if(((hodeObject)m).getAvsluttet()){
		    			 popupMenu.add(new AbstractAction("Gjennopprett tilbud", GarrevexIcons.getIcon("images/16/refresh.png")) {

								@Override
								public void actionPerformed(ActionEvent e) {
									hodeObject hode = (hodeObject)m;
									hode.setAvsluttet(false);
									EntityService.save(hode);
									if(!hode.getAvsluttet()){

										MessageBox.createDetailsMessageBox("Tilbud er gjennopprettet",""+"" + "Tilbudsnr : " + hode.getTilbudsnr(),
												"Gjennopprettet til Ordretype : " + hode.getOrdretypeid() + "-"+ hode.getOrdretypenavn()).showDialog();
									}
								}
		    			 
		    			 });
		    		 }
		    		
		    	 }
		    	 
		    	 if(m.getClass() == varelevObject.class){
		    		 popupMenu.addSeparator();
		    		 SubForm v = new SubForm(m, "Vare", ((varelevObject)m).getVareid());
			    	  popupMenu.add(v);
		    	 }
		    	 
		    	 // Products get two forms: the product by vareid and its supplier by leverandorid.
		    	 if(m.getClass() == varerObject.class){
		    		 popupMenu.addSeparator();
		    		 SubForm v = new SubForm(m, "Vare", ((varerObject)m).getVareid());
			    	  popupMenu.add(v);
			    	  
			    	  v = new SubForm(m, "Leverandør", ((varerObject)m).getLeverandorid()+"");
			    	  popupMenu.add(v);
		    	 }
	    	  
	    	  }
	      
	      // Posting menus; an exception here is printed and the popup is still shown.
	      try{
	    	  
	    	  if(selectedObjects[0] != null){
	    	  
	    	  final Object m = selectedObjects[0];
	    	  
	    	  
	    	  if(m instanceof kontoposterObject){
	    		  //kontoposter menu
	    		  GridMenu g = new GridMenu(m);
	    		  
	    		  // Every selected object is cast to kontoposterObject, so a selection that holds
	    		  // other classes throws here and skips this whole block.
	    		  List<kontoposterObject> ko = new ArrayList<kontoposterObject>();
	    		  for(Object o: selectedObjects){
	    			  ko.add((kontoposterObject) o); 
	    		  }
	    		  
	    		  // All posting edit items require the "Bokføring" right for the current user;
	    		  // without it none of them are added.
	    		  if(SecurityUtils.haveUserRights("Bokføring", Workbench.getUser())){
		    		  popupMenu.add(g.endreTextKontoposter);
		    		  popupMenu.add(g.endreProsjektKontoposter);
		    		  
		    		  popupMenu.add(new AbstractAction("Endre avdeling", GarrevexIcons.getIcon("images/16/paragraph.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {
								// Each massEdit call gets the lookup class, the postings, a label
								// and four field names, following the same pattern as the
								// dimension, asset and seller items below.
								AccountPostTableFormatter.massEdit(avdelingObject.class, ko, "Avdeling","avdeling","tvavdeling","avdeling",false);
								
							}
		    			});
		    		  
		    		  popupMenu.add(new AbstractAction("Endre prosjekt/avsnitt", GarrevexIcons.getIcon("images/16/project.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {
								
								// section & activity if one has one
								Set<Integer> accounts=new HashSet<>();// hold list of unique ids
								// These flags record whether any selected posting already has an
								// avsnitt or aktivitet, so the questions below come up only when
								// existing values would be blanked.
								boolean usingSection=false;
								boolean usingActivity=false;
								
								for(kontoposterObject k: ko) {
									if(k.getAvsnittid()!=null && !k.getAvsnittid().isEmpty()) usingSection=true;
									if(k.getAktivitetid()!=null && !k.getAktivitetid().isEmpty()) usingActivity=true;
									accounts.add(k.getKontoid());
								}
								//and now we check if accounts have rights
								
								List<kontoObject> all=EntityService.getAll(kontoObject.class, "kontoid", new ArrayList<>(accounts));
								boolean forcedProject=false;
								boolean section=true;
								boolean activity=true;
								for(kontoObject k: all) {
									// A single account that allows neither tvprosjekt nor prosjekt
									// stops the action with a message, before any posting is
									// changed.
									if(k.getTvprosjekt()==false && k.getProsjekt()==false) {
										MessageBox.createMessageBox("Prosjekt", "Konto "+k.getKontoid()+" tillater ikke prosjektdimensjon!").showDialog();
										return;
									}
									// Any account with tvprosjekt sets forcedProject, which the
									// chooser receives negated as its fourth argument; section and
									// activity stay true only if every account enables them.
									if(k.getTvprosjekt()) forcedProject=true;
									if(!k.getAvsnitt()) section=false;
									if(!k.getAktivitet()) activity=false;
								}
								
								// When some account lacks avsnitt, ask only if a posting uses
								// section or activity; when all have avsnitt but some lack
								// aktivitet, ask only if a posting uses activity; declining
								// returns with no change.
								if(!section) {
									if((usingActivity || usingSection) && !QuestionDialogHelper.showQuestionMessageBox("Avsnitt og aktivitet", "Alle kontoene i utvalget har ikke avsnitt og aktivitet skrudd på, vil du fortsette for det (avsnitt og aktivitet blir blankt)?")) return;
								} else {
									if(! activity && usingActivity) if(!QuestionDialogHelper.showQuestionMessageBox("Aktivitet", "Alle kontoene i utvalget har ikke aktivitet skrudd på, vil du fortsette for det (aktivitet blir blankt)?")) return ;
								}
								
								//now we must launch the dialog
								ActivityChooser chooser=new ActivityChooser(ko.get(0).getProsjekt(), ko.get(0).getAvsnittid(), ko.get(0).getAktivitetid(), !forcedProject, true, true, null, null, null);
								
								Map<String, JComponent> map=new LinkedHashMap<>();
							//Add project	
								map.put("Prosjekt", chooser.getProjects());
								// Project is always shown; section is shown if every account
								// allows it; activity only when both are allowed, which matches
								// the writes below.
								if(activity && section) {
									map.put("Avsnitt", chooser.getSections());
									map.put("Aktivitet", chooser.getActivities());
								} else {
									if(section) {
										map.put("Avsnitt", chooser.getSections());
									}
								}
								
								//now we launch an inputbox
								boolean showInputBoxForComponents = InputBox.showInputBoxForComponents(t, "Velg prosjekt", "Fyll inn...", map);
								// Values are written and saved only when the input box returns
								// true.
								if(showInputBoxForComponents) {
									//Now we have to somehow ge values
									try {
										// getSelectedId throws NotFoundException when nothing is
										// chosen; for the project it is caught outside the loop,
										// which clears all three fields on every posting.
										String projectId = chooser.getProjects().getSelectedId();
										for(kontoposterObject k:ko) {
											k.getProsjekt();
											k.setProsjekt(projectId);
											// Example: section allowed but none chosen, so avsnitt
											// and aktivitet are blanked and continue skips the
											// activity step for that posting.
											if(section) {
												try {
													k.setAvsnittid(chooser.getSections().getSelectedId());
												} catch (NotFoundException ex) {//no section then no activity
													k.setAvsnittid("");
													k.setAktivitetid("");
													continue;
												}
											} else {
												k.setAvsnittid("");
											}
											if(activity && section) {
												try {
													k.setAktivitetid(chooser.getActivities().getSelectedId());
												} catch (NotFoundException ex) {
													k.setAktivitetid("");
												}
											} else {
												k.setAktivitetid("");
											}
										}
									} catch (NotFoundException ex) {
										
										//no project chosen: clear project, section and activity before saving
										for(kontoposterObject k:ko) {
											k.setProsjekt("");
											k.setAvsnittid("");
											k.setAktivitetid("");
										}
									}
									// All postings are saved in one call after the loop, including
									// the ones that were blanked.
									EntityService.save(ko);
								}
							}
		    		  });
		    		  
		    		  
		    		  
		    		  popupMenu.add(new AbstractAction("Endre dimensjon1", GarrevexIcons.getIcon("images/16/pin_green.png")) {

								@Override
								public void actionPerformed(ActionEvent e) {
									AccountPostTableFormatter.massEdit(dimensjon1Object.class, ko, "Dimensjon 1","dimensjon1","tvdimensjon1","dimensjon1",false);
									
								}
			    			});
			    		  
			    		  popupMenu.add(new AbstractAction("Endre dimensjon2", GarrevexIcons.getIcon("images/16/pin_yellow.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										AccountPostTableFormatter.massEdit(dimensjon2Object.class, ko, "Dimensjon 2","dimensjon2","tvdimensjon2","dimensjon2",false);
										
									}
				    			});
			    		  
			    		  popupMenu.add(new AbstractAction("Endre Anleggsmiddel", GarrevexIcons.getIcon("images/16/index.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										AccountPostTableFormatter.massEdit(anleggsregisterObject.class, ko, "Anleggsmiddel","anleggsregisterid","tvanleggsmiddel","anleggsmiddel",false);
										
									}
				    			});
			    		  
			    		  popupMenu.add(new AbstractAction("Endre Selger", GarrevexIcons.getIcon("images/16/user1.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										AccountPostTableFormatter.massEdit(selgerObject.class, ko, "Selger","ansattid","tvselger","selger",false);
										
									}
				    			});
			    		  
			    		  
			    		  
			    		  popupMenu.addSeparator();
			    		  
			    		  // Each posting's viderefakturert flag is flipped on its own and saved at
			    		  // once, so in a mixed selection true becomes false and false becomes
			    		  // true.
			    		  popupMenu.add(new AbstractAction("Endre viderefakturert", GarrevexIcons.getIcon("images/16/user1.png")) {

								@Override
								public void actionPerformed(ActionEvent e) {
									for(kontoposterObject k: ko) {
										System.err.println("Sette viderefakturert fra : " + k.getVidrefakturert()+ " --> " + ( !k.getVidrefakturert()));
										k.setVidrefakturert( !k.getVidrefakturert());
										EntityService.save((k));
										System.err.println("kontoposterObject saved...");
									}
								}
			    			});
			    		  
		    		  //KontoposterObject
	    		  }//Security
	    	  }
	    	  
	    	  // reskontroposterObject rows get only the text-edit item, with no rights check.
	    	  if(m instanceof reskontroposterObject){
	    		  //Kunde / leverandør
	    		  GridMenu g = new GridMenu(m);
	    		  popupMenu.add(g.endreTextReskontroposter);
	    	  }
	    	  } 
	      }catch(Exception exx){exx.printStackTrace();}
	      
	      // Shown at the click point on the event source; for the keyboard path this is the grid
	      // at 0,0.
	      popupMenu.show( (Component) e.getSource(), e.getX(), e.getY()); 
	    }
	  }
	
	/**
	 * Adds bulk-edit items for the clicked column: set a new value for a Model bean, replace text
	 * when the field type accepts String, and adjust by an operator or rounding macro when it
	 * accepts BigDecimal. Each popup is placed relative to the click and writes to every object in
	 * selectedObjects.
	 */
	private void addEditMenu(JPopupMenu popupMenu, MouseEvent e, int column, String value, Object[] selectedObjects){
		final int x = e.getX();
		final int y = e.getY();
		final String col = t.getColumnName(column);
		final String fieldName = value;
		final MouseEvent clickEvent = e;
	     JMenuItem setValueItem = new JMenuItem("Sett ny verdi på " + t.getColumnName(column) + " ("+selectedObjects.length+")",
					GarrevexIcons.getIcon("images/16/selection_replace.png"));
	     // The item is added only when the first selected object is a jgoodies Model, because the
	     // writes below cast every selected object to Model.
	     if(Model.class.isAssignableFrom(selectedObjects[0].getClass()))
	    	 popupMenu.add(setValueItem);
	     
	     // The field type of the first selected bean decides which typed items appear;
	     // isAssignableFrom(String.class) is true for String and for its supertypes such as
	     // Object.
	     Class c = BeanPropertyHelper.getFieldTypeClass(selectedObjects[0], fieldName);
	     //Bare hvis det er streng :-)
	     if(c.isAssignableFrom(String.class)){
	    	 JMenuItem b = new JMenuItem("Erstatt verdi på " + t.getColumnName(column) + " ( "+selectedObjects.length+")",
	  				GarrevexIcons.getIcon("images/16/replace.png"));
	    	 if(Model.class.isAssignableFrom(selectedObjects[0].getClass()))
	    	 popupMenu.add(b);
	    	 
	    	 b.addActionListener(new ActionListener(){
	    		 public void actionPerformed(ActionEvent event) {
						JidePopup popup = new JidePopup() {
							// Offsets the popup by the click coordinates and clamps negative
							// values to 0, so a computed -12,40 becomes 0,40.
							protected Point getPopupLocation(Point point, Dimension popupSize, Component c) { 
								Point l = new Point(point.x + x, point.y + y);
								if((l.x<0))l.x = 0;
								if((l.y<0))l.y = 0;
								return l;
							}
						};
						popup.setMovable(true);
					popup.getContentPane().setLayout(new BorderLayout());
					
					JLabel l = new JLabel("Erstatte verdi på:" + col + "  ");
					
					Component txt = null;
					Model m = (Model) selectedObjects[0];
					
					PresentationModel pm = new PresentationModel(m);
					ValueModel vm = new ValueHolder( pm.getModel(fieldName).getValue());
					
					txt = CustomComponentFactory.Bind(vm, m, fieldName);
					
					JTextField f = new JTextField();
					JTextField t = new JTextField(); 
					
					JPanel main = new JPanel(new BorderLayout());
					main.add(f, BorderLayout.CENTER);
					JLabel y = new JLabel("Erstatt: ");
					y.setSize(40,20);
					main.add(y, BorderLayout.WEST);
					
					JPanel main2 = new JPanel(new BorderLayout());
					main2.add(t, BorderLayout.CENTER);
					JLabel x = new JLabel("Med:     ");
					x.setSize(40,20);
					main2.add(x, BorderLayout.WEST);
					JPanel mainx = new JPanel(new BorderLayout());
					mainx.add(main, BorderLayout.NORTH);
					mainx.add(main2, BorderLayout.SOUTH);
					popup.getContentPane().add(mainx, BorderLayout.CENTER);
					popup.getContentPane().add(l, BorderLayout.NORTH);
					JButton ok = new JButton("OK");
					JButton avbryt = new JButton("Avbryt");
					JPanel panel = new JPanel(new BorderLayout());
					ok.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent event) {
							PresentationModel pm = null;
							// One PresentationModel is created for the first bean and pointed at
							// each later bean with setBean, so getModel(fieldName) reads and
							// writes the current row.
							for(int i = 0; i< selectedObjects.length; i++){
								Model mm = (Model) selectedObjects[i];
								if(pm == null){
									pm = new PresentationModel(mm);
								}else{
									pm.setBean(mm);
								}
								String e = (String)pm.getModel(fieldName).getValue();
								if(e != null){
									// The "Erstatt" text is replaced literally, so characters such
									// as "." or "(" match themselves; null values are left as they
									// are.
									e = e.replace(f.getText(), t.getText());
									pm.getModel(fieldName).setValue(e);
								}
							}
							
							// updateUI on the clicked component makes the grid redraw, so the
							// changed values show.
							popup.hidePopup();
							((JComponent)clickEvent.getSource()).updateUI();
						}
					});

					avbryt.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent event) {
							popup.hidePopup();
						}
					});
					
					popup.getContentPane().add(panel, BorderLayout.SOUTH);
					panel.add(ok, BorderLayout.EAST);
					panel.add(avbryt, BorderLayout.WEST);
					
					popup.setOwner( (Component) clickEvent.getSource());
					popup.setResizable(true);
					popup.setMovable(true);
					popup.setFocusable(true);
					
					popup.showPopup( (Component) clickEvent.getSource());
					
					if(txt != null){
						txt.setEnabled(true);
						txt.requestFocus();
					}
					
	    		 }
	    	 });
	     }
	     if(c.isAssignableFrom(BigDecimal.class)){
	    	 JMenuItem b = new JMenuItem("Justere verdi på " + t.getColumnName(column) + " ( "+selectedObjects.length+")");
	    	 if(Model.class.isAssignableFrom(selectedObjects[0].getClass()))
	    	 popupMenu.add(b);
	    	 
	    	 b.addActionListener(new ActionListener(){
	    		 public void actionPerformed(ActionEvent event) {
						JidePopup popup = new JidePopup() {
							protected Point getPopupLocation(Point point, Dimension popupSize, Component c) { 
								Point l = new Point(point.x + x, point.y + y);
								if((l.x<0))l.x = 0;
								if((l.y<0))l.y = 0;
								return l;
							}
						};
						popup.setMovable(true);
					popup.getContentPane().setLayout(new BorderLayout());
					
					JLabel l = new JLabel("Endre verdi på felt:" + col + "  ");
					
					Component txt = null;
					Model m = (Model) selectedObjects[0];
					
					PresentationModel pm = new PresentationModel(m);
					// vm starts with the first bean's value and holds the operand the user types;
					// it is a separate holder, so the beans change only on OK.
					ValueModel vm = new ValueHolder( pm.getModel(fieldName).getValue());
					
					txt = CustomComponentFactory.Bind(vm, m, fieldName);
					
					JPanel main = new JPanel(new BorderLayout());
					main.add(txt, BorderLayout.CENTER);
					
					
					//Kombobox
					ValueModel cm = new ValueHolder(0);
					// The combo writes the chosen operator code into cm: 0 is +, 1 is -, 2 is /, 3
					// is *; it starts at 0.
					zCombo combo = new zCombo(cm);
					combo.addUnit(new comboUnit(0," + "));
					combo.addUnit(new comboUnit(1," - "));
					combo.addUnit(new comboUnit(2," / "));
					combo.addUnit(new comboUnit(3," * "));
					
					main.add(combo, BorderLayout.WEST);
					
					popup.getContentPane().add(main, BorderLayout.CENTER);
					popup.getContentPane().add(l, BorderLayout.NORTH);
					
					combo.setSelectedIndex(0);
					
					JButton ok = new JButton("OK");
					JButton avbryt = new JButton("Avbryt");
					JPanel panel = new JPanel(new BorderLayout());
					ok.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent event) {
							PresentationModel pm = null;
							for(int i = 0; i< selectedObjects.length; i++){
								Model mm = (Model) selectedObjects[i];
								if(pm == null){
									pm = new PresentationModel(mm);
								}else{
									pm.setBean(mm);
								}
								// Each bean's own value is combined with the same operand; value
								// 100, code 2 and operand 3 give 33.33, because division rounds to
								// 2 places half up while +, - and * keep full precision.
								BigDecimal d = (BigDecimal)vm.getValue();
								BigDecimal e = (BigDecimal) pm.getModel(fieldName).getValue();
								Integer ib = (Integer) cm.getValue();
								
								if(ib == 0){
									pm.getModel(fieldName).setValue(e.add(d)); 
								} else if(ib == 1){
									pm.getModel(fieldName).setValue(e.subtract(d)); 
								} else if(ib == 2){
									pm.getModel(fieldName).setValue(e.divide(d,2,BigDecimal.ROUND_HALF_UP)); 
								} else if(ib == 3){
									pm.getModel(fieldName).setValue(e.multiply(d)); 
								}
							}
							
							popup.hidePopup();
							((JComponent)clickEvent.getSource()).updateUI();
						}
					});

					avbryt.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent event) {
							popup.hidePopup();
						}
					});
					
					popup.getContentPane().add(panel, BorderLayout.SOUTH);
					panel.add(ok, BorderLayout.EAST);
					panel.add(avbryt, BorderLayout.WEST);
					
					popup.setOwner( (Component) clickEvent.getSource());
					popup.setResizable(true);
					popup.setMovable(true);
					popup.setFocusable(true);
					
					popup.showPopup( (Component) clickEvent.getSource());
					
					if(txt != null){
						txt.setEnabled(true);
						txt.requestFocus();
					}
					
	    		 }
	    	 });
	    	 
	    	 
	         //get price manipulators
				List<String> listPriceManipulators = PriceManipulationStorage
						.listPriceManipulators();

				// Rounding macros are offered only for BigDecimal columns and only when the
				// storage lists at least one.
				if (listPriceManipulators.isEmpty() == false) {
					// so we have macros, we add these
					
					//Alle price manipulators: 
					JMenu jMenu = new JMenu("Avrunding");
					popupMenu.add(jMenu);
					
					// Each macro name gets its own action; the named rule set is loaded again for
					// every selected object, applied to that object's current value and written
					// straight back.
					for (String s : listPriceManipulators) {
						jMenu.add(new AbstractAction(s) {
							@Override
							public void actionPerformed(
									java.awt.event.ActionEvent e) {
								// need to get the value
								for (Object o : selectedObjects) {
									
									Model m = (Model) o;
									PresentationModel pm = new PresentationModel(
											m);
									ValueModel vm = pm.getModel(fieldName);
									// needs decimal
									BigDecimal deicmal = (BigDecimal) vm
											.getValue();
									List<PriceManipulationSegment> loadPriceManipulation = PriceManipulationStorage
											.loadPriceManipulation(s);
									BigDecimal runRule = PriceManipulationUtil
											.runRule(deicmal,
													loadPriceManipulation);
									vm.setValue(runRule);
								}
							};
						});
					}
					
				}
	     }
	     
	     
	     
	     setValueItem.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent event){
					
	    			 // The Model check is repeated when the item is chosen, so nothing happens for
	    			 // other beans.
	    			 if(Model.class.isAssignableFrom(selectedObjects[0].getClass())){
	    		 
					final JidePopup popup = new JidePopup() {
						protected Point getPopupLocation(Point point, Dimension popupSize, Component c) { 
							Point l = new Point(point.x + x, point.y + y);
							if((l.x<0))l.x = 0;
							if((l.y<0))l.y = 0;
							return l;
						}
					};
					popup.setMovable(true);
				popup.getContentPane().setLayout(new BorderLayout());
				
				JLabel l = new JLabel("Endre verdi på felt:" + col + "  ");
				
				Component txt = null;
				Model m = (Model) selectedObjects[0];
				
				PresentationModel pm = new PresentationModel(m);
				// A separate holder seeded from the first bean; the bound editor edits it, and OK
				// copies that single value to every selected bean.
				final ValueModel vm = new ValueHolder( pm.getModel(fieldName).getValue());
				
				txt = CustomComponentFactory.Bind(vm, m, fieldName);
				popup.getContentPane().add(txt, BorderLayout.CENTER);
				popup.getContentPane().add(l, BorderLayout.NORTH);
				JButton ok = new JButton("OK");
				JButton avbryt = new JButton("Avbryt");
				JPanel panel = new JPanel(new BorderLayout());
				ok.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						PresentationModel pm = null;
						for(int i = 0; i< selectedObjects.length; i++){
							Model mm = (Model) selectedObjects[i];
							if(pm == null){
								pm = new PresentationModel(mm);
							}else{
								pm.setBean(mm);
							}
							System.out.println("Oldvalue : " + pm.getModel(fieldName).getValue() + "  "+  fieldName+" -- set value  " + vm.getValue() + "    --- " + pm.getBean().toString());
							// For prisgruppeid the setter runs twice, first with 0 and then with
							// the new value, so the bean passes through 0 even when the chosen
							// value equals the old one.
							if("prisgruppeid".equalsIgnoreCase(fieldName)){
								pm.getModel(fieldName).setValue(0);								
							}
							pm.getModel(fieldName).setValue(vm.getValue()); 
						}
						
						popup.hidePopup();
						((JComponent)clickEvent.getSource()).updateUI();
					}
				});

				avbryt.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						popup.hidePopup();
					}
				});
				
				popup.getContentPane().add(panel, BorderLayout.SOUTH);
				panel.add(ok, BorderLayout.EAST);
				panel.add(avbryt, BorderLayout.WEST);
				
				popup.setOwner( (Component) clickEvent.getSource());
				popup.setResizable(true);
				popup.setMovable(true);
				popup.setFocusable(true);
				
				popup.showPopup( (Component) clickEvent.getSource());
				
				if(txt != null){
					txt.setEnabled(true);
					txt.requestFocus();
				}
	    		}
	    		}
	     });
	     
	}
	
	/**
	 * Takes effect from the next popup on, since the flag is read on each click.
	 */
	public void setGridEditMenu(boolean setGridEditMenu){
		this.gridEditMenu = setGridEditMenu;
	}
	
	/**
	 * Replaces any earlier action; null turns double-click handling off.
	 */
	public void setClickAction(Action action){
		this.clickAction = action;
	}

	public boolean isGridEditMenu() {
		return gridEditMenu;
	}

	public Action getClickAction() {
		return clickAction;
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The synthetic event has META_MASK, which mouseClicked reads as the popup click, and
		// position 0,0, so the menu opens at the top-left corner of the table.
		if(e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU){
			
			MouseEvent mouseEvent = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.META_MASK, 0, 0, 1, true);
			// Called directly rather than dispatched, so other mouse listeners on the grid do not
			// see this event.
			this.mouseClicked(mouseEvent);
		}
	
		
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	
	
	/**
	 * Copies a chosen subscription to the selected customers: it first checks that the abo table
	 * has at least one row, then opens a chooser dialog for the grid's current selection.
	 */
	private class CopyAbo extends AbstractAction{
		
		public CopyAbo() {
			super("Kopier abonnement", GarrevexIcons.getIcon("images/16/history2.png"));
		}

		@SuppressWarnings("resource")
		@Override
		public void actionPerformed(ActionEvent e) {
			try (final jData sql = new jData()) {
				final String query = "select 1 from abo limit 1";
				Object[] params = {};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				// With no abo row, a message is shown and no dialog opens.
				if(!rs.first()){
					MessageBox.createMessageBox("Ingen abonnemnet", "Det finnes ingen abonnemneter å kopiere").showDialog();
					return;
				}
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
		
			// Reads the grid's selection when the action runs, not the array captured for the
			// menu, and copies it into a new mutable list; the raw List cast does no element
			// check.
			List<kundeObject> customers = new ArrayList<>((List) Arrays.asList(t.getSelectedObjects()));
		
			CopyAboComponent copyAboComponent = new CopyAboComponent(customers);
			StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(t, "Velg abonnemnet", "Velg abonment å kopiere til valgte kunder", GarrevexIcons.getIcon("images/32/history2.png"), null,
					copyAboComponent, true);
			
			createWrapperDialog.addAffirmativeButton(new AbstractOkAction("Kopier"){

				@Override
				public void actionPerformed(ActionEvent e) {
					// "Kopier" creates copies of the abo currently chosen in the component, then
					// closes the dialog.
					copyAboComponent.createAboCopies(copyAboComponent.getCurrentAbo());
					createWrapperDialog.dispose();
				}
				
			});
			createWrapperDialog.setPreferredSize(new Dimension(800, 600));
			createWrapperDialog.showDialogInCenter();
		}
		
		
	}

}
