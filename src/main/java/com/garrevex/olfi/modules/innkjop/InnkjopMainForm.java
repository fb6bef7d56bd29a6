/*
 * Builds the purchasing main screen. It is a tabbed pane with one grid per purchase status code
 * (ordretypeid), plus a toolbar holding an import menu, a direct-print button and a
 * purchase-number search field. The constructor strips the record-navigation buttons, stamps dates
 * on the rows of the two line tabs, and then builds the tabs. tabIndexes maps each status code to
 * its tab position and is read by the status-based selection methods. Opening or creating a
 * purchase swaps the main panel to an InnkjopForm. On return, that form reselects the matching row
 * in a grid.
 */
package com.garrevex.olfi.modules.innkjop;

import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.searchfield.ZSearchField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeGodkjent;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeKladd;
import com.garrevex.olfi.modules.innkjop.ledger.Bilagsregistrering;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenPurchaseAction;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


@SuppressWarnings("serial")
public final class InnkjopMainForm extends dataForm {
    /**
     * Replaced with a new instance on every buildForeground call, so references to the old pane or
     * its tabs go stale after an import job runs.
     */
    private JideTabbedPane tabbedPane = null;
 
    OrdreForm linjer = null;
    
    JTextArea text=new JTextArea();
    ToolBar toolbar = new ToolBar();
    /**
     * Key is the status code, value is the tab position. Because a rebuild adds the same codes in
     * the same order, each put overwrites the previous entry with the same position.
     */
    private HashMap<Integer, Integer> tabIndexes=new HashMap<Integer, Integer>();

    public InnkjopMainForm() {
        // The data service is bound to hodeObject, the header rows of the hode table that every
        // tab queries.
        super(forms_2.getForm(forms_2.form_maininnkjop2), new DBService(hodeObject.class), forms_2.form_maininnkjop2,
                forms_2.form_maininnkjop2, true);
        
        // Most record-level buttons are removed because this form shows lists rather than one
        // record. menuAction then reacts only to the new button.
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_mal);
        topMenu.removeButton(TopMenu.menuButton_print);
        topMenu.removeButton(TopMenu.menuButton_search);
        
        // Runs before buildForeground, so the date update is issued before any tab grid is
        // created.
        fixLevDatoKladd() ;
        
    	buildForeground();
    	
        //Add toolbar
        JPanel menuBar = new ZPanel();
        // The existing normalBar is moved out of tpanel into a new panel at the north edge and
        // then emptied. The toolbar and search field are placed alongside it.
        tpanel.remove(normalBar);
        menuBar.add(normalBar);
        normalBar.removeAll();
        tpanel.add(menuBar, BorderLayout.NORTH);
    	
    	
        JMenuBar menu = new JMenuBar();
        menu.setOpaque(false);
        menuBar.add(toolbar, BorderLayout.WEST);
        menuBar.add(createSearchComponent(), BorderLayout.EAST);

        // The menu bar holds the import menu and the print button, and is itself placed inside the
        // toolbar.
        menu.add(createImportMenu(	));
        menu.add(createToolbarButton(new ShowDirectPrintAction()));
        
        
        toolbar.add(menu);
        
    }

    private JMenu createImportMenu() {
    	JMenu importMenu = new ExtMenu("Import", 'i');

    	populateImportMenu(importMenu);
		return importMenu;
	}
    
    /**
     * Rebuilds the menu from scratch each time: "Ny jobb" first, then one entry per import job
     * registered under the "innkjøp" key.
     */
    private void populateImportMenu(final JMenu importMenu) {
    	importMenu.removeAll();
        
		importMenu.add(new AbstractAction("Ny jobb" , GarrevexIcons.getIcon("images/16/magic-wand.png")) {
			public void actionPerformed(ActionEvent e) {
				new CreateImportJobAction().actionPerformed(e);

		    	// Repopulating after a job is created makes the new job appear in the menu without
		    	// reopening the form.
		    	populateImportMenu(importMenu);
			}
		});
		
		ImportMenuBuilder.buildMenu("innkjøp", new ImportMenuBuilderCallback() {
			public void addImportAction(final Action action, final ImportJob job) {
				// The count is 1 only before the first job entry, so exactly one separator goes
				// between "Ny jobb" and the job list.
				if(importMenu.getItemCount() == 1) importMenu.addSeparator();
				
				importMenu.add(new AbstractAction(job.getName()) {
					
					{
						putValue(Action.SHORT_DESCRIPTION, job.getDescription());
					}
					
					public void actionPerformed(ActionEvent e) {
						action.actionPerformed(e);
						
						// Rebuilding the tabs after an import reloads every grid, so the imported
						// purchases and fresh counts are shown.
						buildForeground();
					}
				});
			}
		});
		
		importMenu.updateUI();
	}

	/**
	 * defaultInnkjopStatus must be a key in tabIndexes. Otherwise get returns null and unboxing it
	 * into int throws.
	 */
	public InnkjopMainForm(final int defaultInnkjopStatus) {
        this();
        
        //Switch tab position with invokeLater. this will happen after the form have been completely loaded.
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		        int selectedIndex = tabIndexes.get(defaultInnkjopStatus);
		        // Keeps setSelectedIndex from throwing if the recorded position is beyond the
		        // current tab count.
		        if(selectedIndex < tabbedPane.getTabCount()) {
		        	tabbedPane.setSelectedIndex(selectedIndex);
		        }
			}
		});
    }
    
    
    /**
     * The cast assumes the tab for this status holds an InnkjopGrid. Callers pass a status added
     * through addInnkjopGridTabPanel.
     */
    public InnkjopGrid getSelectedComponent(int defaultInnkjopStatus) throws Exception {
        int selectedIndex = tabIndexes.get(defaultInnkjopStatus);
        tabbedPane.setSelectedIndex(selectedIndex);
        System.out.println("**************** getSelectedComponent "+selectedIndex);

        return (InnkjopGrid)tabbedPane.getSelectedComponent();

    }
    /**
     * If the selection actually changes, the change listener also activates the tab, so activate
     * can run twice here.
     */
    public void setSelectedComponent(int defaultInnkjopStatus) throws Exception {
        int selectedIndex = tabIndexes.get(defaultInnkjopStatus);
        tabbedPane.setSelectedIndex(selectedIndex);
        System.out.println("**************** setSelectedComponent "+selectedIndex);

        ((dataForm)tabbedPane.getSelectedComponent()).activate();

    }

    
    private JComponent createToolbarButton(Action action) {
		JideButton button = new JideButton(action);
		// Not focusable, so a click leaves keyboard focus where it was.
		button.setButtonStyle(JideButton.TOOLBAR_STYLE);
		button.setOpaque(false);
		button.setFocusable(false);
		
		return button;
	}

	/**
	 * Purchase numbers are loaded once when the form is built and used as the field's suggestion
	 * list. Numbers created later are not offered until the form is recreated.
	 */
	private JComponent createSearchComponent() {
		final JPanel wrap = new ZPanel(new FlowLayout());
        
		final jData query=new jData();
    	List<String> values = new ArrayList<String>();
        try {
        	// Covers status codes 10000 to 10099 inclusive.
        	query.query("SELECT INNKJOPSNR FROM hode WHERE ordretypeid > 9999 and ordretypeid < 10100");
        	if(query.gotoFirst()) {
        		do { 
        			String value = query.getPropertyNotNull("INNKJOPSNR");
        			if(value != null) values.add(value);
        		} while (query.gotoNext()) ;
        	}
        } finally {
        	query.close();
        }
		
		final ZSearchField search = new ZSearchField(values) {
			public void run() {
				if(getSelectedItem() != null) {
			        // The selected text is parsed as an integer. A value of 0 opens nothing.
			        Integer i=Integer.parseInt(getSelectedItem().toString());
			        if(!i.equals(new Integer(0))) {
			        	// getThis is used because, inside this anonymous ZSearchField, "this"
			        	// refers to the field rather than the form.
			        	OpenPurchaseAction openPurchaser = new OpenPurchaseAction(i, getThis()) {
							@Override
							public void closing(int result) {}
			        	};
			        	openPurchaser.actionPerformed(null);
			        }
				}
			}
		};
		search.setStrict(true);
		
		search.setRightAlign(true);
		
		wrap.add(search);
		
		ToolBar menuBarWrapper = new ToolBar();
		menuBarWrapper.add(wrap);
		
		return menuBarWrapper;
	}
    
	private void addInnkjopGridTabPanel(int ordretypeid) {
		// The tab title comes from OrdreUtils for the status code.
		createTabPanel(ordretypeid, OrdreUtils.getInnkjopStatusNavn(ordretypeid), new InnkjopGrid(this, ordretypeid));
	}
	
    /**
     * Tab order is fixed. With the company flag false, the positions are: 10002 at 0, 10001 at 1,
     * 10011 at 2, 10010 at 3, 10012 at 4, 10020 at 5, 10030 at 6 and 10100 at 7.
     */
    private void buildForeground() {
        if(tabbedPane != null) {
            hovedpanel.remove(tabbedPane);
        }

        tabbedPane = new JideTabbedPane(JTabbedPane.TOP);
        tabbedPane.setOpaque(true);
        tabbedPane.setBoldActiveTab(true);
        
        createTabPanel(10002, "Linjekladd", new InnkjopGridLinjeKladd(this));
        addInnkjopGridTabPanel(10001);
        createTabPanel(10011, "Godkjente linjer", new InnkjopGridLinjeGodkjent(this));
        addInnkjopGridTabPanel(10010);
        
        addInnkjopGridTabPanel(10012);
        addInnkjopGridTabPanel(10020);
        
        // Both branches add 10030. Only the false branch adds the 10100 tab.
        if(Workbench.getFirma().getInnkjoptilregnskap()) {
        	addInnkjopGridTabPanel(10030);
        } else {
            addInnkjopGridTabPanel(10030);
            addInnkjopGridTabPanel(10100);
        }
        
        hovedpanel.add(tabbedPane, BorderLayout.CENTER);
        updateCountOnTab();

        // The listener is registered on each new pane's model. It activates the chosen tab,
        // refreshes the counts and gives plain purchase grids the form's formGrid as message
        // renderer. Exceptions are printed rather than propagated, so a failing tab does not stop
        // tab switching.
        tabbedPane.getModel().addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                try {
                	System.out.println(" tabbedPane stateChanged");
                    ((dataForm)tabbedPane.getSelectedComponent()). activate();
                    updateCountOnTab();
                    try {
						if(tabbedPane.getSelectedComponent() instanceof InnkjopGrid) {
							final InnkjopGrid tab=(InnkjopGrid)tabbedPane.getSelectedComponent() ;
							tab.setMessageRenderer(formGrid);
							System.err.println("ICON...."+"stateChanged");							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The class check uses == on getClass, so only tabs whose class is exactly InnkjopGrid get
     * counts, and the two line tabs keep their plain titles. Titles are built from the component
     * name set in createTabPanel.
     */
    public void updateCountOnTab() {
        //Sett til 0 for alle
        for(int i = 0; i < tabbedPane.getTabCount(); i++) 
        	if(tabbedPane.getComponentAt(i).getClass()==InnkjopGrid.class) tabbedPane.setTitleAt(i, tabbedPane.getComponentAt(i).getName() + " (" + 0 + ")");
        // Each status returned by the grouped query overwrites its zero. For example, status 10010
        // with 3 rows whose belopeks sum to 1200 gets the title "<name> (3)" and a page sum of
        // 1200. Statuses with no rows keep "(0)".
        final jData jdata=new jData();
        try {
            jdata.query("select ordretypeid, count(*) as antall, sum(hode.belopeks) as pagesum  from hode where ordretypeid > 9999 and ordretypeid <= 10100 group by ordretypeid");
            if(jdata.gotoFirst()) {
                do {
                    int ordretypeid = jdata.getPropertyint("ordretypeid");
                    for(int i = 0; i < tabbedPane.getTabCount(); i++) {
                    	if(tabbedPane.getComponentAt(i).getClass()==InnkjopGrid.class) {
                        	final InnkjopGrid tab=(InnkjopGrid)tabbedPane.getComponentAt(i) ;
                    		if(tab.status == ordretypeid) {
								tabbedPane.setTitleAt(i, tabbedPane.getComponentAt(i).getName() + " (" + jdata.getPropertyint("antall") + ")");
								BigDecimal sum = jdata.getPropertyBigDecimalNotNull("pagesum");
								tab.setPageSum(sum);
                    		}
                    	}
                    }
                }while(jdata.gotoNext()) ;
            }
        }finally {
            jdata.close();
        }
    }

    /**
     * A new purchase always starts with status 10001.
     */
    public void menuAction(String action) {
        if(action.equals(TopMenu.menuButton_new)) {
            newInnkjopKladdHode(10001);
        } 
    	
        
    }


    public InnkjopMainForm getThis() {
        return this;
    }

    /**
     * The position is recorded before addTab, so it equals the index the new tab receives.
     */
    protected void createTabPanel(int id, String name, JComponent component) {
        component.setName(name);
        tabIndexes.put(id, tabbedPane.getTabCount());
        tabbedPane.addTab(name, component);
    }

    public dataForm getMainForm() {
        return this;
    }

    public void activate() {
        super. activate();
        dataForm dataf =(dataForm)tabbedPane.getSelectedComponent() ;
        // The selected tab is not reactivated when its title is "linjer"; a null selection is
        // skipped.
        if(dataf != null &&  ! dataf. getTitle().equalsIgnoreCase("linjer")) 
        	dataf. activate();
    }
    
    /**
     * Opens an empty InnkjopForm in place of this screen. When that form returns, the new header
     * is looked up by hodeid in the currently selected tab's grid and selected.
     */
    public void newInnkjopKladdHode(int status     ) { 

        final InnkjopForm of=new InnkjopForm() {
        	@Override
        	public void updateSuperForm() {
        		super.updateSuperForm();
        		SwingUtilities.invokeLater(new Runnable() {
        			public void run() {
                        dataForm dataf =(dataForm)tabbedPane.getSelectedComponent() ;
                        final InnkjopGrid f = (InnkjopGrid)dataf ;
                        final dataGrid t = f.datagrid; 
        				if(t != null) {
        					// Rows are scanned from last to first and the scan stops at the first
        					// match. The i > 0 guard skips the loop on an empty grid.
        					int i = t.t.getRowCount();
        					//Hopp til raden med data
        					if(i > 0)
        					do {
        						i--;
        						Object os = t.t.getObject(i);
        						hodeObject v = (hodeObject)os;

        						// getHodeModel belongs to the returning InnkjopForm, so this
        						// matches the header that was just created.
        						if(v.getHodeid() == getHodeModel().getHodeid()) {
        							t.t.setRowSelectionInterval(i, i);
        							
        							return;
        						}
        					} while(i > 0);
        				} else System.out.println("T er null");
        			}
        		});	
        	}
        };
        final int statusx=status;
        of. activate();
        // ny and the status assignment are deferred until after the form has been placed as the
        // main panel below.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                of.ny();
                ((hodeObject)of.hodedata.getModel()).setOrdretypeid(statusx);
            }
            
        });  


        of.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, of) ;

    }
    
    public void sletteInnkjopKladdHode() {
    	
    }
    
    /**
     * Opens an existing purchase for editing. On return, the matching row is reselected in the
     * grid t passed by the caller rather than in the selected tab.
     */
    public void endreInnkjopKladd(final hodeObject o, final dataGrid t) { 
        final InnkjopForm of=new InnkjopForm() {
        	@Override
        	public void updateSuperForm() {
        		super.updateSuperForm();
        		SwingUtilities.invokeLater(new Runnable() {
        			public void run() {
        				if(t != null) {
        					int i = t.t.getRowCount();
        					//Hopp til raden med data
        					if(i > 0)
        					do {
        						i--;
        						hodeObject v = (hodeObject)t.t.getObject(i);

        						if(v.getHodeid() == o.getHodeid()) {
        							t.t.setRowSelectionInterval(i, i);
        							
        							return;
        						}
        					} while(i > 0);
        				} else System.out.println("T er null");
        			}
        		});	
        	}
        };
        of. activate();
        
        // Loads the header by id after activate and before the form is shown.
        of. setOrdre(o.getHodeid());
        of. setSuperForm(getMainForm(), null);

        getMainForm().setNewMainPanel(null, of) ;
    }
    
    public void toLedger(final hodeObject o) { 
        // Opens voucher registration for this purchase, identified by its header id and purchase
        // number.
        final Bilagsregistrering of=new Bilagsregistrering(o.getHodeid(), o.getInnkjopsnr()
        		);
        of. activate();

        of. setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, of) ;
    }
    public void toInnboundDocument(final hodeObject o) { 
        // Same as toLedger except for the extra true argument to Bilagsregistrering.
        final Bilagsregistrering of=new Bilagsregistrering(o.getHodeid(), o.getInnkjopsnr(),true);
        of. activate();

        of. setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, of) ;
    }

    private void fixLevDatoKladd() { 
        final jData query=new jData();
        try {
        	// Sets the order date and the desired delivery date to the database's current time on
        	// every row with status 10011 or 10002, which are the two line tabs. This runs each
        	// time the form is constructed.
        	String q="update hode set ORDREDATO=NOW(), LEVDATOONSKET=NOW() where ordretypeid in (10011, 10002)";
            query.queryUpdateIntNoWarning(q);
            System.out.println("fixLevDatoInnkjopKladdogGodkjentelinjer");
        } finally {
            query.close();
        }
    }
    
    /**
     * The print button only calls the inherited direkteUtskrift.
     */
    class ShowDirectPrintAction extends AbstractAction {
    	ShowDirectPrintAction() {
    		putValue("SmallIcon", GarrevexIcons.getIcon("images/16/printer.png"));
    		putValue(Action.SHORT_DESCRIPTION, "Direkteutskrift");
    	}
    	
		public void actionPerformed(ActionEvent evt) {
        	direkteUtskrift();
		}
	}

}
