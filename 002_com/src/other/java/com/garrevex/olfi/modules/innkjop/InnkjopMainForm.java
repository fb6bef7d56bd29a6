/*
 * Shows the purchase module's main screen: a tabbed set of grids, one per purchase status id, with
 * a toolbar holding an Import menu, a direct-print button and a purchase-number search field. The
 * constructor sets dates on draft and approved-line heads, builds the tabs, then replaces the
 * inherited north bar; buildForeground runs again after an import to rebuild every tab. Tab titles
 * and page sums come from one grouped query over hode in updateCountOnTab, which reruns on each
 * tab switch. Opening, creating or ledgering a purchase swaps a child form into the main panel,
 * and the child's updateSuperForm reselects the matching row in a grid.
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
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public final class InnkjopMainForm extends dataForm
{
	/**
	 * Recreated by each buildForeground call; the old instance is first removed from hovedpanel.
	 */
	private JideTabbedPane tabbedPane	= null;
	OrdreForm linjer		= null;
	JTextArea text			= new JTextArea();
	ToolBar toolbar = new ToolBar();
	
    /**
     * Maps a purchase status id (ordretypeid) to the position of its tab, filled by createTabPanel
     * in the order the tabs are added; for example 10002 maps to 0 and 10001 to 1.
     */
    private HashMap<Integer, Integer> tabIndexes = new HashMap<Integer,Integer>();

    public InnkjopMainForm()
	{
		super(forms_2.getForm(forms_2.form_maininnkjop2),new DBService(hodeObject.class),forms_2.form_maininnkjop2, forms_2.form_maininnkjop2,true);
		
		// Only the buttons below are removed; of the remaining top menu actions, menuAction acts
		// only on the new button.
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
		
		// Runs before the tabs are built, and again on every construction of this form.
		fixLevDatoKladd();
		buildForeground();
		
		JPanel menuBar = new ZPanel();
		// Taking over buildform north panel
		tpanel.remove(normalBar);
		menuBar.add(normalBar);        
        // normalBar keeps its place inside the new panel but loses its inherited content.
        normalBar.removeAll();
        tpanel.add(menuBar,BorderLayout.NORTH);
        
        JMenuBar menu = new JMenuBar();
        menu.setOpaque(false);
        menuBar.add(toolbar, BorderLayout.WEST );
        menuBar.add(createSearchComponent(), BorderLayout.EAST);
        
        menu.add(createImportMenu());
        menu.add(createToolbarButton(new ShowDirectPrintAction()));
        // The menu bar holding the Import menu and the print button sits inside toolbar, which was
        // added to the west of menuBar above.
        toolbar.add(menu);
	}

    private JMenu createImportMenu() {
        final JMenu importMenu = new ExtMenu("Import", 'i');
        populateImportMenu(importMenu);
        return importMenu;
    }

    private void populateImportMenu(final JMenu importMenu) {
        // Cleared first because this method runs again after a new job is created, and the entries
        // would otherwise be duplicated.
        importMenu.removeAll();
        importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {
            public void actionPerformed(ActionEvent e) {
                new CreateImportJobAction().actionPerformed(e);
                // Rebuilds the menu so the job just created shows up.
                populateImportMenu(importMenu);
            }
        });
        // The builder calls back once per job for the innkjøp context, and each job becomes one
        // menu entry.
        ImportMenuBuilder.buildMenu("innkjøp", new ImportMenuBuilderCallback() {
            public void addImportAction(final Action action, final ImportJob job) {
                // An item count of 1 means only "Ny jobb" exists, so the separator is inserted
                // once, before the first job.
                if (importMenu.getItemCount() == 1) {
                    importMenu.addSeparator();
                }
                importMenu.add(new AbstractAction(job.getName()) {
                    {
                        putValue(Action.SHORT_DESCRIPTION, job.getDescription());
                    }
                    public void actionPerformed(ActionEvent e) {
                        action.actionPerformed(e);
                        // After an import, all tabs are rebuilt so the grids and counts show the
                        // imported data.
                        buildForeground();
                    }
                });
            }
        });
        importMenu.updateUI();
    }

    public InnkjopMainForm(final int defaultInnkjopStatus)
    {
        this();
        // Deferred with invokeLater so the selection runs after the current event, once the
        // constructor has returned; the tab is selected only if its stored index is within the
        // current tab count.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final int selectedIndex = tabIndexes.get(defaultInnkjopStatus);
                if (selectedIndex < tabbedPane.getTabCount()) {
                    tabbedPane.setSelectedIndex(selectedIndex);
                }
            }
        });
    }

    private JComponent createToolbarButton(Action action) {
        JideButton button = new JideButton(action);
        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
        button.setOpaque(false);
        button.setFocusable(false);
        return button;
    }

    /**
     * Fills the suggestions once, at construction, with every INNKJOPSNR of heads whose
     * ordretypeid is 10000 or more; purchases added later are offered only by a newly constructed
     * form.
     */
    private JComponent createSearchComponent() {
        JPanel wrap = new ZPanel(new FlowLayout());
        jData query = new jData();
        List<String> values = new ArrayList<String>();
        try {
            query.query("SELECT INNKJOPSNR FROM hode WHERE hode.ORDRETYPEID >= 10000");
            if (query.gotoFirst()) {
                do {
                    String value = query.getPropertyNotNull("INNKJOPSNR");
                    if (value != null)
                        values.add(value);
                } while (query.gotoNext());
            }
        } finally {
            // Closed in finally so the query is released even if reading a row throws.
            query.close();
        }
        ZSearchField search = new ZSearchField(values) {
            public void run() {
                // The selected text is parsed as a purchase number and opened, with 0 ignored; for
                // example selecting "1234" opens purchase 1234.
                if (getSelectedItem() != null) {
                    Integer i = Integer.parseInt(getSelectedItem().toString());
                    if (!i.equals(new Integer(0))) {
                        OpenPurchaseAction openPurchaser = new OpenPurchaseAction(i.intValue(), InnkjopMainForm.this.getThis()) {
                            // Closing callback is empty, so nothing is refreshed here when the
                            // opened purchase closes.
                            public void closing(int newStatus) {
                            }
                        };
                        openPurchaser.actionPerformed(null);
                    }
                }
            }        
        };
        search.setStrict(true);
        search.setRightAlign(true);
        wrap.add(search);
        // Wrapped in its own ToolBar, which sits beside the main toolbar in menuBar.
        ToolBar menuBarWrapper = new ToolBar();
        menuBarWrapper.add(wrap);
        return menuBarWrapper;
    }

    private void addInnkjopGridTabPanel(int ordretypeid) {
        // The tab title is the status name from OrdreUtils, which updateCountOnTab later extends
        // with a count.
        createTabPanel(ordretypeid, OrdreUtils.getInnkjopStatusNavn(ordretypeid), new InnkjopGrid(this,ordretypeid));
    }

	private void buildForeground()
	{
	    // On a rebuild the previous pane is removed together with its change listener; the new
	    // pane gets its own listener below.
	    if (tabbedPane != null)
	        hovedpanel.remove(tabbedPane);
	    tabbedPane = new JideTabbedPane(JideTabbedPane.TOP);
		tabbedPane.setOpaque(true);
		tabbedPane.setBoldActiveTab(true);

		// Tab order fixes the indexes stored in tabIndexes: 10002 at 0, 10001 at 1, 10011 at 2,
		// then 10010, 10012, 10020 and 10030 at 3 to 6.
		createTabPanel(10002, "Linjekladd", new InnkjopGridLinjeKladd(this));
		
		addInnkjopGridTabPanel(10001);
		createTabPanel(10011, "Godkjente linjer", new InnkjopGridLinjeGodkjent(this));		
		addInnkjopGridTabPanel(10010);
		addInnkjopGridTabPanel(10012);
		addInnkjopGridTabPanel(10020);
		// Both branches add 10030; only when getInnkjoptilregnskap is false does 10100 get a tab,
		// at index 7.
		if(Workbench.getFirma().getInnkjoptilregnskap())
		{
			addInnkjopGridTabPanel(10030);			
		}
		else
		{
			addInnkjopGridTabPanel(10030);
			addInnkjopGridTabPanel(10100);
		}
		
		hovedpanel.add(tabbedPane, BorderLayout.CENTER);
		updateCountOnTab();
		// The listener is attached after all tabs exist, so adding the tabs above does not
		// activate them.
		tabbedPane.getModel().addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent evt){
				// Each tab switch activates the newly selected grid and reruns the count query;
				// any exception is printed, not thrown.
				try
				{
					((dataForm)tabbedPane.getSelectedComponent()).activate();
					updateCountOnTab();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
	}
	
	public void updateCountOnTab()
	{
		// Every tab whose class is exactly InnkjopGrid is first reset to "(0)", so a status with
		// no rows in the query below still shows zero; tabs of any other class, such as the two
		// line tabs, keep their titles.
		for(int i=0; i<tabbedPane.getTabCount();i++)
		{
			if(tabbedPane.getComponentAt(i).getClass() == InnkjopGrid.class)
				tabbedPane.setTitleAt(i, tabbedPane.getComponentAt(i).getName() + " (0)");
		}
		
		jData jdata = new jData();
		try
		{
			// Groups heads with ordretypeid 10000 to 10099, so the 10100 tab is never matched and
			// keeps "(0)". Example: a row (10010, antall 4, pagesum 1500) sets the 10010 tab title
			// to its name plus " (4)" and passes 1500 to setPageSum.
			jdata.query("select ordretypeid, count(*) as antall, sum(hode.belopeks) as pagesum  from hode where ordretypeid > 9999 and ordretypeid < 10100 group by ordretypeid");
			if(jdata.gotoFirst())
			{
				do
				{
					int ordretypeid = jdata.getPropertyint("ordretypeid");
					for(int i=0; i<tabbedPane.getTabCount();i++)
					{
						if(tabbedPane.getComponentAt(i).getClass() == InnkjopGrid.class)
						{
							InnkjopGrid tab = (InnkjopGrid) tabbedPane.getComponentAt(i);
							if(tab.status == ordretypeid)
							{
								tabbedPane.setTitleAt(i, tabbedPane.getComponentAt(i).getName() + " (" +jdata.getPropertyint("antall")+")");
								BigDecimal sum = jdata.getPropertyBigDecimalNotNull("pagesum");
								tab.setPageSum(sum);
							}
						}
					}		
				}while(jdata.gotoNext());
			}
		}
		finally
		{
			jdata.close();
		}

	}
	
	public void menuAction(String action)
	{
		// Only the new button is handled; it starts a draft head with status 10001.
		if(action.equals(TopMenu.menuButton_new))
		{
			newInnkjopKladdHode(10001);
		}
	}
	
	public InnkjopMainForm getThis()
	{
		return this;
	}
	
	/**
	 * Records the tab's index before adding it, so the id maps to the position the tab is about to
	 * take; a later call for the same id overwrites the old index.
	 */
	protected void createTabPanel(int id, String name, JComponent component) {
        component.setName(name);
        tabIndexes.put(id, tabbedPane.getTabCount());
        tabbedPane.addTab(name, component);

	}
	@Override
	public dataForm getMainForm()
	{
		return this;
	}
	
	@Override
	public void activate()
	{
		// The selected tab is activated too, except one whose title is "linjer" in any letter
		// case.
		super.activate();
		dataForm dataf = (dataForm) tabbedPane.getSelectedComponent();
		if(dataf!=null && !dataf.getTitle().equalsIgnoreCase("linjer"))
			dataf.activate();
	}
	
	public void newInnkjopKladdHode(int status)
	{
		// The anonymous subclass casts whichever tab is selected when the child form reports back
		// to InnkjopGrid, and reselects the saved head in its grid.
		final InnkjopForm of = new InnkjopForm()
		{
			public void updateSuperForm()
			{
				super.updateSuperForm();
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						dataForm dataf = (dataForm) InnkjopMainForm.this.tabbedPane.getSelectedComponent();
						InnkjopGrid f = (InnkjopGrid) dataf;
						dataGrid t = f.datagrid;
						if(t !=null)
						{
							// Scans rows from the last to the first: with 3 rows it checks indexes
							// 2, 1 and 0 and stops at the first match.
							int i = t.t.getRowCount();
							if(i>0)
							do
							{
								i--;
								Object os = t.t.getObject(i);
								hodeObject v = (hodeObject) os;
								if(v.getHodeid()==getHodeModel().getHodeid())
								{
									t.t.setRowSelectionInterval(i, i);
									return;
								}
							}
							while(i>0);
						}
						else
						{
							System.out.println("T er null");
						}

					}
				});
				
			}
		};
		// Copied to a final local so the Runnable below can read it.
		final int statusx = status;
		of.activate();
		// ny and the status are deferred to the next event, so they run after the form has been
		// activated and installed as the main panel below.
		SwingUtilities.invokeLater(new Runnable(){public void run(){
			of.ny();
			((hodeObject) of.hodedata.getModel()).setOrdretypeid(statusx);

		}});
		
		// Links the child to this form as its super form, then shows it in place of the main
		// panel.
		of.setSuperForm(getMainForm(), null);
		getMainForm().setNewMainPanel(null, of);	
	}
	
	public void sletteInnkjopKladdHode()
	{
	}
	
	public void endreInnkjopKladd(final hodeObject o, final dataGrid t)
	{
		// Same reselect logic as in newInnkjopKladdHode, but against the grid passed in and the
		// head id of o.
		final InnkjopForm of = new InnkjopForm()
		{
			public void updateSuperForm()
			{
				super.updateSuperForm();
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						if(t !=null)
						{
							int i = t.t.getRowCount();
							if(i>0)
							do
							{
								i--;
								Object os = t.t.getObject(i);
								hodeObject v = (hodeObject) os;
								if(v.getHodeid()==o.getHodeid())
								{
									t.t.setRowSelectionInterval(i, i);
									return;
								}
							}
							while(i>0);
						}
						else
						{
							System.out.println("T er null");
						}

					}
				});
				
			}
		};

		of.activate();
		// Loads the existing head by id instead of creating a new one.
		of.setOrdre(o.getHodeid());
		of.setSuperForm(getMainForm(), null);
		getMainForm().setNewMainPanel(null, of);
	}

	public void toLedger(hodeObject o)
	{
		// Opens ledger entry for the head's id and purchase number, shown through the same
		// super-form swap as the purchase forms.
		Bilagsregistrering of = new Bilagsregistrering(o.getHodeid(), o.getInnkjopsnr());
		of.activate();
		of.setSuperForm(getMainForm(), null);
		getMainForm().setNewMainPanel(null, of);		
	}

	/**
	 * Sets the order date and the wanted delivery date to the database's current time for every
	 * head with status 10011 or 10002, the approved-lines and line-draft tabs.
	 */
	private void fixLevDatoKladd()
	{
		jData query = new jData();
		try
		{
			String q = "update hode set ORDREDATO=NOW(), LEVDATOONSKET=NOW() where ordretypeid in (10011, 10002)";
			query.queryUpdateIntNoWarning(q);	
			System.out.println("fixLevDatoInnkjopKladdogGodkjentelinjer");
		}
		finally
		{
			query.close();
		}
		
	}	

	/**
	 * Toolbar action with a printer icon and a tooltip but no text, calling the inherited
	 * direkteUtskrift.
	 */
	class ShowDirectPrintAction extends AbstractAction {
        ShowDirectPrintAction() {
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
            putValue(AbstractAction.SHORT_DESCRIPTION, "Direkteutskrift");
        }
        public void actionPerformed(ActionEvent e) {
            direkteUtskrift();
        }
    }

}
