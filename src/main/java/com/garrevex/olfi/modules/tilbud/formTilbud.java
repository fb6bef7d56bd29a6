/*
 * Shows the offer (tilbud) view: a list of offer orders in the `hode` table, two quick-search
 * fields and a "Rutiner" menu that opens related forms in the parent form's main panel. The
 * constructor builds the embedded KlargjoringForm first, because the search fields, the menu
 * actions and the `hodeid` listener all reach the parent form and the selected order through `kf`.
 * The search lists are loaded by a SwingWorker, so the fields are added to the toolbar only after
 * both queries finish. Each field can later refresh itself with rows changed since its last query.
 * All SQL here is limited by the offer-type condition built in `getWhere`.
 */
package com.garrevex.olfi.modules.tilbud;

import com.velreza.ui.HanymanSyncPanel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.prilaren.ui.PrilarenSyncPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.searchfield.ZSearchField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.formOrdreOppdatering;
import com.garrevex.olfi.modules.ordre.formOrdretype;
import com.garrevex.olfi.modules.ordre.formTilbudhistorikk;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Data form for offers backed by a DBService over `hodeObject`. Saving, deleting, copying, record
 * navigation, grid and template buttons are taken away, so the form works only through the
 * embedded table, the menu and the search fields.
 */
public class formTilbud extends dataForm {
    /**
     * Item kinds chosen in createMenuItem's switch. Each call in buildRutinerMenu passes
     * ITEM_PLAIN.
     */
    private final int ITEM_PLAIN = 0;

    private final int ITEM_CHECK = 1;
    private final int ITEM_RADIO = 2;
    
	
	/**
	 * Embedded table of offers. It is replaced, not reused, each time buildForeground runs.
	 */
	private KlargjoringForm kf = null;
	
    /**
     * buildForeground must run before the worker and listeners below use `kf`. The top-menu
     * buttons are removed after the super constructor has created `topMenu`.
     */
    public formTilbud() {
        super(forms_2.getForm(forms_2.form_tilbud), new DBService(hodeObject.class),forms_2.form_tilbud, forms_2.form_tilbud, true);
        buildForeground();
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_save);
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_delete);
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_copy);        
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_first);
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_previous);
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_next);
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_last);
        
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_grid);
        
        topMenu.removeButton(com.garrevex.olfi.view.forms.TopMenu.menuButton_mal);
        
		JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        
    	menu.add(buildRutinerMenu());
        
        ToolBar menu2 = new ToolBar();

        
        
        // Both lists are queried off the event thread. `done` then builds the fields, so `menu2`
        // is empty until the queries return.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
        	List<String> listOfTilbudNumbers = null;
        	List<String> listOfOrderNumbers = null;

            @Override
            protected Void doInBackground() throws Exception {
            	
            	listOfTilbudNumbers = getListOfOffers(); 
            	listOfOrderNumbers = getListOfOffersByOrderNumbers();
                return null;
            }

            @Override
            protected void done() {
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						JPanel wrap = new ZPanel(new FlowLayout());

                    	// Field over "TILBUDSNR-ORDRENR" entries. `setStrict(true)` is set on it
                    	// below, and selecting an entry opens the matching order.
                    	ZSearchField quickSearchFieldTilbudsnr = new ZSearchField(listOfTilbudNumbers) {

                    		private Date lastUpdate = new Date();
                    		private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    		@Override
                    		public void run() {
                                String selectedValue = getSelectedItem().toString();
                                // Values come from getListOfOffers as "TILBUDSNR-ORDRENR",
                                // optionally followed by "-(*Avsluttet)". For
                                // "512-3004-(*Avsluttet)", split[0] is "512" and split[1] is
                                // "3004". A value with no dash is taken as a bare order number.
                                // A non-numeric order part throws NumberFormatException, which is
                                // not inside the try below.
                                String split[] = selectedValue.split("-");
                                String tilbudsnr = split[0];
                                String ordrenr = split.length > 1 ? split[1] : split[0];
                                System.err.println("selectedValue : "+selectedValue+"  tilbudsnr : "+tilbudsnr+"  ordrenr : "+ordrenr);  
                                Integer i = Integer.parseInt(ordrenr);
                                // An order number of 0 opens nothing. Any other number is turned
                                // into a hodeid, and an OrdreForm limited to that id replaces the
                                // parent form's main panel.
                                if(!i.equals(new Integer(0))){
                                	try {
                                		int hodeid = OrdreUtils.getHodeIdFromOrdrenr(i);
                                		OrdreForm of = new OrdreForm(true);
                                		of.data.addPersistentWhere("hodeid", hodeid, "=");
                                		of.activate();
                                		of.setSuperForm(kf.getParentForm(), "hodeid");
                                		kf.getParentForm().setNewMainPanel(null, of);
                                	} catch (OrderLockerUtil.OrderLockedException e) {
                                    	MessageBox.createErrorMessageBox("Låst", e.getMessage()).showDialog();
                                	} catch (Exception e) {
                                		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fant ikke tilbud", "Ordreid ble ikke funnet").showDialog();
                                	}
                                }			
                    		}

                    		@Override
                    		public void updateContent() {
                    			// Incremental refresh: only `hode` rows with ENDRETDATO after
                    			// `lastUpdate` are read, still limited to offer types, with closed
                    			// ones included.
                    			jData jdata = new jData();
                    			try {
                    				boolean change = false;
                    				jdata.query("SELECT ORDRENR, FAKTURANR, TILBUDSNR, AVSLUTTET FROM hode WHERE ENDRETDATO > '"+sdf.format(lastUpdate)+"' and"+formTilbud.this.getWhere(true));

                    				// The timestamp is taken after the query, so the next call
                    				// sees rows changed from this point on. The list is rebuilt
                    				// only when at least one row came back.
                    				lastUpdate = new Date();
                    				if (jdata.gotoFirst()) {
                    					change = true;
                    					do {
                    						// Rows with no invoice number or invoice "0" are added
                    						// in the same form getListOfOffers builds. Invoiced
                    						// rows have that entry removed.
                    						String base = jdata.getPropertyNotNull("TILBUDSNR") + "-" + jdata.getPropertyNotNull("ORDRENR");
                    						String value = jdata.getPropertyboolean("AVSLUTTET") ? base + "-(*Avsluttet)" : base;
                    						String fakturanr = jdata.getPropertyString("FAKTURANR");
                    						// Removes the entry for the opposite closed state. For
                    						// TILBUDSNR 512, ORDRENR 3004 and AVSLUTTET true,
                    						// "512-3004" is removed and "512-3004-(*Avsluttet)" is
                    						// added if absent. With FAKTURANR "77", both are
                    						// removed.
                    						this.getValuesAsList().remove(value.equals(base) ? base + "-(*Avsluttet)" : base);

                    						if (value != null && (fakturanr == null|| fakturanr.equals("0"))) {
                    							if (!this.getValuesAsList().contains(value)) {
                    								this.getValuesAsList().add(value);
                    							}
                    						} else {
                    							if (fakturanr != null && !fakturanr.equals("0")) {
                    								this.getValuesAsList().remove(value);
                    							}
                    						}

                    					} while (jdata.gotoNext());
                    				}

                    				if (change) {
                    					this.updateModelFromList();
                    				}
                    			} finally {
                    				jdata.close();
                    			}
                    		}
                    	};
                    	quickSearchFieldTilbudsnr.setStrict(true);
                    	quickSearchFieldTilbudsnr.setRightAlign(true);
                    	quickSearchFieldTilbudsnr.setPreferredSize(new Dimension(150, 20));
                    	wrap.add(new JLabel("Søk tilbudsnr  :"));
                    	wrap.add(quickSearchFieldTilbudsnr);
					
                    	// Same as the offer-number field, but entries read "ORDRENR-TILBUDSNR",
                    	// with an optional "-(*Avsluttet)".
                    	ZSearchField quickSearchFieldOrdernr = new ZSearchField(listOfOrderNumbers) {

                    		private Date lastUpdate = new Date();
                    		private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    		@Override
                    		public void run() {
                                String selectedValue = getSelectedItem().toString();
                                // For "3004-512", `split[0]` gives order number 3004. The offer
                                // part is only logged.
                                String split[] = selectedValue.split("-");
                                String tilbudsnr = split.length > 1 ? split[1] : "";
                                String ordrenr = split[0];
                                System.err.println("selectedValue : "+selectedValue+"  tilbudsnr : "+tilbudsnr+"  ordrenr : "+ordrenr);  
                                Integer i = Integer.parseInt(ordrenr);
                                if(!i.equals(new Integer(0))){
                                	try {
                                		int hodeid = OrdreUtils.getHodeIdFromOrdrenr(i);
                                		OrdreForm of = new OrdreForm(true);
                                		of.data.addPersistentWhere("hodeid", hodeid, "=");
                                		of.activate();
                                		of.setSuperForm(kf.getParentForm(), "hodeid");
                                		kf.getParentForm().setNewMainPanel(null, of);
                                	} catch (OrderLockerUtil.OrderLockedException e) {
                                    	MessageBox.createErrorMessageBox("Låst", e.getMessage()).showDialog();
                                	} catch (Exception e) {
                                		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fant ikke tilbud", "Ordreid ble ikke funnet").showDialog();
                                	}
                                }			
                    		}

                    		@Override
                    		public void updateContent() {
                    			jData jdata = new jData();
                    			try {
                    				boolean change = false;
                    				jdata.query("SELECT ORDRENR, FAKTURANR, TILBUDSNR, AVSLUTTET FROM hode WHERE ENDRETDATO > '"+sdf.format(lastUpdate)+"' and"+formTilbud.this.getWhere(true));

                    				lastUpdate = new Date();
                    				if (jdata.gotoFirst()) {
                    					change = true;
                    					do {
                    						// Entries take the form getListOfOffersByOrderNumbers builds.
                    						String base = jdata.getPropertyNotNull("ORDRENR") + "-" + jdata.getPropertyNotNull("TILBUDSNR");
                    						String value = jdata.getPropertyboolean("AVSLUTTET") ? base + "-(*Avsluttet)" : base;
                    						String fakturanr = jdata.getPropertyString("FAKTURANR");
                    						this.getValuesAsList().remove(value.equals(base) ? base + "-(*Avsluttet)" : base);

                    						if (value != null && (fakturanr == null|| fakturanr.equals("0"))) {
                    							if (!this.getValuesAsList().contains(value)) {
                    								this.getValuesAsList().add(value);
                    							}
                    						} else {
                    							if (fakturanr != null && !fakturanr.equals("0")) {
                    								this.getValuesAsList().remove(value);
                    							}
                    						}

                    					} while (jdata.gotoNext());
                    				}

                    				if (change) {
                    					this.updateModelFromList();
                    				}
                    			} finally {
                    				jdata.close();
                    			}
                    		}
                    	};
                    	quickSearchFieldOrdernr.setStrict(true);
                    	quickSearchFieldOrdernr.setRightAlign(true);
                    	quickSearchFieldOrdernr.setPreferredSize(new Dimension(150, 20));
                    	wrap.add(new JLabel("Søk ordrenr  :"));
                    	wrap.add(quickSearchFieldOrdernr);
					
					
                    	// The panel goes into `menu2`, which is already placed in `wrapper` on the
                    	// east side. The fields therefore appear in an existing layout.
                    	menu2.add(wrap);
					}
            	});

            }
        };
        sw.execute();
        

    	// The menu bar goes west and the search toolbar east. The form's normal bar, taken out of
    	// `tpanel`, goes in the default spot of ZPanel's layout. The wrapper then becomes the
    	// north part of `tpanel`.
    	JPanel wrapper = new ZPanel();
    	wrapper.add(menu, "West");
    	wrapper.add(normalBar);
    	wrapper.add(menu2, "East");
    	
    	tpanel.remove(normalBar);
    	tpanel.add(wrapper, "North");
       
        
		malButton.setVisible(false);

        
		// Whenever the bound `hodeid` changes to a nonzero value, the id is passed to the table.
		// The form's change flag is cleared at once.
		data.getPresentation().getModel("hodeid").addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if (((Integer) evt.getNewValue()) == 0) {
					return;
				}
				data.getPresentation().resetChanged();
				// Deferred to the event thread. After the id reaches `kf`, an empty `hodeObject`
				// with dbkey "0" becomes the current model.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						kf.setSelectedHodeId((Integer) evt.getNewValue());
						/*
						 * Remove current model to avoid validating
						 */
						hodeObject h = new hodeObject();
						h.setDbkey("0");
						data.setCurrentModel(h);
					}
				});
			}
		});
    }
    
    /**
     * Simpelt søk etter valgte variabler.
     */
    @SuppressWarnings("deprecation")
    @Override
	public void sok() {
    	
    	// Value model of the form's key field, lowercased to match the presentation's model names.
    	// The search result is written there.
    	ValueModel postnr2 = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
    	
		Object x[] = new Object[1];
		
		// Picks the object class name for the search. When `data`'s class is DBService or
		// OrdreDAO, or a superclass of one, the model's own class name is used. Otherwise the
		// table name is used, so table "HODE" gives "hodeObject".
		if (data.getClass().isAssignableFrom(DBService.class) || data.getClass().isAssignableFrom(OrdreDAO.class)) {
			x[0] = data.getModel().getClass().getName();
		} else {
			x[0] = data.getTable().toLowerCase() + "Object";
		}
        
        // The search gets the same offer-type limit as the lists, closed offers included.
        whereStatement v = new whereStatement(getWhere(true));
        
        List where = new ArrayList();
        where.add(v);
        
        SearchKeyListener.searchNow(x, postnr2, getComponent(((ObjectDataKey) data.getModel()).getKey().toLowerCase()), null, where, false, data, null);
    }

	/**
	 * Builds the SQL condition for offers: order type above 99 and up to the "won" offer type. If
	 * that type id were 150, passing true gives " hode.ordretypeid > 99 and hode.ordretypeid
	 * <=150". Passing false adds " and hode.avsluttet=0". The leading space matters because
	 * callers append the result straight after "WHERE " or "and".
	 */
	public String getWhere(boolean includeAvsluttet) {
		if(includeAvsluttet) {
			return " hode.ordretypeid > 99 and hode.ordretypeid <="+OrderVisualController.getOfferOrdertypeIdWon();
		}
		return " hode.ordretypeid > 99 and hode.ordretypeid <="+OrderVisualController.getOfferOrdertypeIdWon()+" and hode.avsluttet=0";
	}
    
    
	public KlargjoringForm getKlargjoringForm() {
		return kf;
	}

	
	@Override
	public void ny() {
		// Status values below 199 are passed on to the new order. From 199 up, the new order gets
		// status 0, and some parent-form details are printed to stderr first.
		if(kf.getActiveStatus() < 199) {
			OrdreGuiTools.nyOrdreFromKlargjoring(kf, 0, kf.getActiveStatus());
		} else {
			dataForm d = kf.getParentForm();
			System.err.println(d.getMainComponent());
			System.err.println(d.getParentDataForm());
			System.err.println(d.getMainPanel());
			
			OrdreGuiTools.nyOrdreFromKlargjoring(kf, 0, 0);
		}
	}
	
	@Override
	public void activate() {
		// The table is refreshed before the base activation runs. Both methods check for null
		// before using `kf`.
		if(kf != null) {
			kf.refreshTable();
		}
		super.activate();
	}
	
	
	public void refreshTable() {
		if(kf != null) {
			kf.refreshTable();
		}
	}
	
	
	
	/**
	 * Creates the table with getWhere(false), so closed offers are left out of it, while the
	 * search lists include them. Removing the old table first keeps a rebuild, such as the one
	 * after order-type configuration, from stacking two tables in `tpanel`.
	 */
	private void buildForeground() {
		if(kf != null) {
			tpanel.remove(kf);
		}
		kf = new KlargjoringForm(this, getWhere(false), true);
		kf.setActiveTab(100);
		tpanel.add( kf, BorderLayout.CENTER );
	}
	
	/**
	 * Left empty: saving on this form does nothing, and the save button is removed in the
	 * constructor.
	 */
	@Override
	public void lagre() {
	}


    // Build Menu //////////////////////////////////////////////////////////////

    private JMenu buildRutinerMenu() {
        // "Rutiner" menu with mnemonic R. Each item's text later serves as its action command for
        // the dispatch in createMenuItem.
        JMenu menu = new ExtMenu("Rutiner", 'R');
        createMenuItem(menu, ITEM_PLAIN, "Nytt tilbud", GarrevexIcons.getIcon("images/16/document_new.png"), KeyEvent.VK_N, null);
        menu.addSeparator();
        
        menu.addSeparator();
        createMenuItem(menu, ITEM_PLAIN, "Utskrifter", GarrevexIcons.getIcon("images/16/printer.png"), KeyEvent.VK_U, null);
        
        // Any exception while building the configuration submenu is dropped, and the menu is
        // returned without that submenu.
        try{
	        final JMenu config = new JMenu("Konfigurasjon");
	        createMenuItem(config, ITEM_PLAIN, forms_2.form_ordretype, null, KeyEvent.VK_O, null);
	        menu.add(config);
        } catch (Exception e ){}
        
        return menu;
    }
    
    /**
     * Builds a menu item of the given kind, adds it to `menu`, and attaches a listener that picks
     * an action from the item's text. `acceleratorKey` is set as a mnemonic, not an accelerator,
     * and only when it is greater than zero. A null icon or tooltip is simply skipped.
     */
    private JMenuItem createMenuItem( JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey, String sToolTip ) 
    {
        JMenuItem menuItem;

        switch( iType )
        {
            case ITEM_CHECK:
                menuItem = new JCheckBoxMenuItem();
                break;

            case ITEM_RADIO:
                menuItem = new JRadioButtonMenuItem();
                break;

            case ITEM_PLAIN:
            default:
                menuItem = new JMenuItem();
                break;
        }

        menuItem.setText( sText );

        if( image != null )
            menuItem.setIcon( image );

        if( acceleratorKey > 0 )
            menuItem.setMnemonic( acceleratorKey );

        if( sToolTip != null )
            menuItem.setToolTipText( sToolTip );


        menu.add( menuItem );


	    menuItem.addActionListener(new ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent e) {
	            // No action command is set on these items, so Swing returns the item text. "Nytt
	            // tilbud" therefore reaches `ny()`, and the `forms_2.form_ordretype` item reaches
	            // the order-type branch.
	            String action = e.getActionCommand();
	        	
	        	
	        	if(action.equals("Nytt tilbud")) {
	        		ny();
	        	} else if(action.equals(forms_2.form_ordreoppdatering)){
	        		showOrderUpdate(true);
	        	} else if (action.equals(forms_2.form_handymansync)){
					HanymanSyncPanel b = new HanymanSyncPanel();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
	        		
	        	} else if (action.equals("prilaren sync")){
					PrilarenSyncPanel b = new PrilarenSyncPanel();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
	        		
	        	} else if (action.equals(forms_2.form_ordretype)){
	        		// The order-type form is subclassed so that saving and closing it rebuilds the
	        		// offer table, which depends on the offer-type limits from
	        		// OrderVisualController.
	        		final dataForm b = new formOrdretype() {
	        			public void saveAndClose() {
	        				super.saveAndClose();
	        				buildForeground();
	        			}
	        		};
	        		b.activate();
	        		b.setSuperForm(kf.getParentForm(), null);
	        		kf.getParentForm().setNewMainPanel(null, b);
	        		// The fetch runs later on the event thread, after the form has been placed in
	        		// the parent panel. It uses the table's active status at that moment.
	        		SwingUtilities.invokeLater(new Runnable() {
	     	           public void run() {
	     	              //Here, we can safely update the GUI
	     	              //because we'll be called from the
	     	              //event dispatch thread
	     	        	   ((formOrdretype)b).data.hente(4, kf.getActiveStatus());
	     	           }
	     	       });
	        	} else if (action.equals(forms_2.form_fakturahistorikk)){
	        		dataForm b = new formFakturahistorikk();
	        		b.activate();
	        		b.setSuperForm(kf.getParentForm(), null);
	        		kf.getParentForm().setNewMainPanel(null, b);
	        	} else if (action.equals(forms_2.form_ordretimer)){
	        		dataForm b = new TimeRegistreringForm();
	        		b.activate();
	        		b.setSuperForm(kf.getParentForm(), null);
	        		kf.getParentForm().setNewMainPanel(null, b);
	        	} else if (action.equals("Utskrifter")){
	        		direkteUtskrift();
	        	} else if (action.equals(forms_2.form_tilbudhistorikk)){
	        		dataForm b = new formTilbudhistorikk();
	        		b.activate();
	        		b.setSuperForm(kf.getParentForm(), null);
	        		kf.getParentForm().setNewMainPanel(null, b);
	        	}
	        	
	        }
	    });		
		    	    
		
	    return menuItem;
	}
    
    /**
     * Unlike the menu branches, this places the order-update form in the parent panel before
     * activating it. `hideOnUpdate` is passed straight to that form.
     */
    private void showOrderUpdate(boolean hideOnUpdate) {
		dataForm b = new formOrdreOppdatering();
		((formOrdreOppdatering)b).setHideOnUpdate(hideOnUpdate);
		b.setSuperForm(kf.getParentForm(), null);
		kf.getParentForm().setNewMainPanel(null, b);
		b.activate();
    }
    

	/**
	 * Full list for the offer-number field: one entry per matching `hode` row, read as
	 * "TILBUDSNR-ORDRENR" and sorted by offer then order number. A closed row gets
	 * "-(*Avsluttet)", so offer 512 on order 3004 gives "512-3004-(*Avsluttet)". An empty result
	 * gives an empty list.
	 */
	private List<String> getListOfOffers() {
		jData jdata = new jData();
		List<String> values = new ArrayList<String>();

		try {
			jdata.query("SELECT ORDRENR, TILBUDSNR, AVSLUTTET FROM hode WHERE "+getWhere(true)+" order by TILBUDSNR, ORDRENR");
			if (jdata.gotoFirst()) {
				do {
					boolean avsluttet = jdata.getPropertyboolean("AVSLUTTET");
					String value = jdata.getPropertyNotNull("TILBUDSNR") + "-" + jdata.getPropertyNotNull("ORDRENR");
					if (avsluttet) {
						value += "-(*Avsluttet)";
					}
					if (value != null) {
						values.add(value);
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return values;
	}
	
	/**
	 * Full list for the order-number field, in the reversed form "ORDRENR-TILBUDSNR", such as
	 * "3004-512". Rows are still sorted by offer number, then order number.
	 */
	private List<String> getListOfOffersByOrderNumbers() {
		jData jdata = new jData();
		List<String> values = new ArrayList<String>();

		try {
			jdata.query("SELECT ORDRENR, TILBUDSNR,AVSLUTTET FROM hode WHERE "+getWhere(true)+" order by TILBUDSNR, ORDRENR");
			if (jdata.gotoFirst()) {
				do {
					boolean avsluttet = jdata.getPropertyboolean("AVSLUTTET");
					String value = jdata.getPropertyNotNull("ORDRENR") + "-" + jdata.getPropertyNotNull("TILBUDSNR");
					if(avsluttet) {
						value += "-(*Avsluttet)";
					}
					
					if (value != null) {
						values.add(value);
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return values;
	}

    
    
}
