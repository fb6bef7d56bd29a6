/*
 * Builds a tabbed panel with one tab for each visible top-level order type the user has rights to,
 * and keeps each tab title showing its order count from a grouped SQL query. It also moves the
 * selected orders from the active type to the target type chosen in the bottom panel. The active
 * type id is held in a value model shared with the tab pane; refreshTable, getSelectedObjects and
 * the transfer code all read it. A transfer claims a lock on every selected order and reloads each
 * one, keeping only those whose type is unchanged. It then runs a progress task that sets invoice
 * and due dates and hands each order to OrdreKlargjoring, after which the active table and counts
 * are refreshed on the event thread. Group types own an inner tab pane whose tabs are their member
 * types.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.controller.subscription.AboSettingsController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class KlargjoringForm extends JPanel
{
	/**
	 * Loaded once when the field is initialised; getordreStatus, getOrdretype and the tab building
	 * all search this list.
	 */
	private List<Ordretype> ordretyper = KlargjoringUtils.createOrdretypeList();
	public List<Ordretype> getOrdretyper()
	{
		return ordretyper;
	}
	/**
	 * Stays null until buildForeground runs, then holds only the top-level tabs, so
	 * getOrdretypeTab can find only those.
	 */
	private List<OrdretypeTab> tabs = null;
	//holder for denne hovedformens ordrestatus, slik at subformen vet hva slags ordrestatus den befinner seg i.
	private final ValueModel activeStatus = new ValueHolder(0);
	/**
	 * Field initialisers run in declaration order, so kb is built before pageSum and tabPanel
	 * exist; tabPanel then receives kb in its constructor.
	 */
	public KlargjoringBottom kb = new KlargjoringBottom(this);
	private dataForm parent;
	/**
	 * Raw list filled with the same tabs as the tabs list; it is cleared on every build.
	 */
	private List typene = new ArrayList();
	
	private final ValueModel pageSum = new ValueHolder(BigDecimal.ZERO);
	
	/**
	 * Gets the shared page sum and active status models, so the tab pane and this form see the
	 * same values.
	 */
	public KlargjoringTabPane tabPanel = new KlargjoringTabPane("KlargjoringForm",pageSum,kb,activeStatus);
	/**
	 * Extra SQL condition appended with "and" to the count query and passed to every tab; null
	 * means no extra filter.
	 */
	private String where = null;
	
	public KlargjoringForm(dataForm parent, String where)
	{
		// JPanel(false) turns off double buffering for this panel.
		super(false);
		this.parent=parent;
		this.where=where;
		setLayout(new BorderLayout());		
		buildForeground();
	}
	public dataForm getParentForm()
	{
		return parent;
	}
	public List<OrdretypeTab> getTabs()
	{
		return tabs;
	}
	public List getTypene() {
		return typene;
	}
	/**
	 * The tabs are added first, then the panel and kb are placed, then group tabs are built, then
	 * the counts, and last the selected tab's content.
	 */
	private void buildForeground()
	{
		List<OrdretypeTab> groups = new ArrayList();
		typene.clear();
		tabs = new ArrayList<>();
		for (int i = 0; i < ordretyper.size(); i++) 
		{
			Ordretype ot = ordretyper.get(i);
			// Types that belong to a group (non-zero member_of_group) get no tab at this level.
			if(ot.getMember_of_group()==0)
			{
				boolean rights = SecurityUtils.haveOrderRights(SystemProperties.getUser(),ot.getOrdretypeid());	
				if(ot.isSynlig() && rights)
				{
					OrdretypeTab otab = new OrdretypeTab(ot,this,where);
					typene.add(otab);	
					tabs.add(otab);
					otab.setName(ot.getNavn());
					// The " (0)" placeholder is replaced by the real count in updateCountOnTab.
					tabPanel.addTab(ot.getNavn()+" (0)", otab);
					try
					{
						// Group tabs are only collected here; they are built after the tab pane is
						// in place.
						if(ot.isIs_group())
							groups.add(otab);
					}
					catch (Exception e) {e.printStackTrace();}					
				}				
			}
		}	
		// With no tabs the method returns early, so neither the tab pane nor kb is added and
		// activeStatus stays 0.
		if(tabPanel.getTabCount()==0)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Rettigheter", "Du har ikke rettigheter til noen av ordrestatusene.").showDialog();
			return;
		}
		
		tabPanel.setPreferredSize(null);
		add(tabPanel,BorderLayout.CENTER);
		//settes for å få opp riktig klargjøringslinjer.
		try {
			// Seeds activeStatus from the tab selected after the adds, so kb and the sub forms
			// start on the right type.
			OrdretypeTab ot = (OrdretypeTab)tabPanel.getComponentAt(tabPanel.getSelectedIndex());
			activeStatus.setValue(ot.getOrdretype().getOrdretypeid());
		} catch (Exception e) {e.printStackTrace();}
		add(kb,BorderLayout.SOUTH);
		
		// Groups are built before updateCountOnTab because that method reads each group's
		// getSubtabs.
		for (OrdretypeTab group : groups)
		{
			group.buildForeground();
		}
		updateCountOnTab();
		//bygger valgt tab
		OrdretypeTab comp = (OrdretypeTab)tabPanel.getComponentAt(tabPanel.getSelectedIndex());
		comp.buildForeground();
		kb.addTotalSum();
	}
	/**
	 * Linear search by id; it returns the first match or null, and behaves the same as
	 * getOrdretype below.
	 */
	public Ordretype getordreStatus(int status) 
	{
		for (int i = 0; i < ordretyper.size(); i++) 
		{
			Ordretype ot = ordretyper.get(i);
			if(ot.getOrdretypeid()==status)
			{
				return ot;
			}						
		}		
		return null;
	}

	public void updateTable(JideTabbedPane pane)
	{
		tabPanel.updateTable(pane);
	}
	
	public ValueModel getActiveStatusValueModel()
	{
		return activeStatus;
	}
	public Ordretype getOrdretype(int ordretypeid)
	{
		Ordretype tmp = null;
		for (int i = 0; i < ordretyper.size(); i++) 
		{
			if(ordretyper.get(i).getOrdretypeid()==ordretypeid)
			{
				tmp=ordretyper.get(i);
				break;
			}
		}
		return tmp;
	}
	
	/**
	 * Returns the pane that holds bx: the main pane for a top-level tab, otherwise the group's
	 * inner pane. As a side effect it selects the group tab in the main pane.
	 */
	private KlargjoringTabPane getTabWithPane(OrdretypeTab bx)
	{	    	
		int member_of_group = bx.getOrdretype().getMember_of_group();
		if(member_of_group==0)
			return tabPanel;
		OrdretypeTab ordretypeTab = getOrdretypeTab(member_of_group);
		tabPanel.setSelectedComponent(ordretypeTab);
		KlargjoringTabPane klargjoringTabPane = ordretypeTab.getKlargjoringTabPane();
		return klargjoringTabPane;
	}
	//leiter etter en ordretab(panel) i tabpanelet i denne form.
	public OrdretypeTab getOrdretypeTab(int ordretypeid)
	{
		OrdretypeTab tmp = null;
		for (int i = 0; i < tabs.size(); i++) 
		{
			if(tabs.get(i).getOrdretype().getOrdretypeid()==ordretypeid)
			{
				tmp=tabs.get(i);
				break;
			}
		}
		return tmp;
	}	
	/**
	 * Despite the name, this returns the order type list, the same object as getOrdretyper.
	 */
	public List getOrdretypeTabs()
	{
		return ordretyper;
	}
	
	
	public int getActiveStatus()
	{
		// Unboxes the shared model, which starts at 0 until buildForeground selects a tab.
		return (Integer)activeStatus.getValue();
	}
	
	public void refreshTable()
	{
		getOrdretypeTab((Integer)activeStatus.getValue()).updateTable();
		updateCountOnTab();
	}
	/**
	 * oppdaterer tabPaneets tabtitle med antall av aktuell ordrestatus; (NAVN STATUS) (ANTALL)
	 */
	public void updateCountOnTab()
	{	
	    // Every title is first reset to (0), because the query returns rows only for types that
	    // have orders.
	    for(int i=0;i<tabPanel.getTabCount();i++)
	    {
	    	OrdretypeTab tab=(OrdretypeTab)tabPanel.getComponentAt(i);
	    	tabPanel.setTitleAt(i,tab.getName()+" (0)");
	    }
	    	
		jData jdata = new jData();
		try
		{
			String w="";
			if(where!=null)
				w=" and " + where;
			
			// One row per order type below 10000, with the type's group id and its number of
			// orders.
			jdata.query("select hode.ordretypeid,ordretype.MEMBER_OF_GROUP, count(hode.hodeid) as antall "+
		                 "from hode,ordretype where hode.ordretypeid=ordretype.ordretypeid and hode.ordretypeid < 10000 " +w + " group by hode.ordretypeid");
			if(jdata.gotoFirst())
			{
				do
				{
					int ordretypeid = jdata.getPropertyint("ordretypeid");
					// Sets the count on a top-level tab whose type id matches the row.
					for (OrdretypeTab tab :tabs)
					{
						if(tab.getOrdretype().getOrdretypeid()==ordretypeid)
						{
							int indexOfComponent = tabPanel.indexOfComponent(tab);
							if(indexOfComponent!=-1)
							tabPanel.setTitleAt(indexOfComponent, tab.getName()+" ("+jdata.getPropertyint("antall")+")");
						}
					}
					// The same row is also matched against the inner tabs of every group, so
					// member types show their own count.
					for (OrdretypeTab tab :tabs)
					{
						if(tab.getOrdretype().isIs_group())
						{
							List<OrdretypeTab> subtabs = tab.getSubtabs();
							for (OrdretypeTab subtab : subtabs) 
							{
								if(subtab.getOrdretype().getOrdretypeid()==ordretypeid)
								{
									int indexOfComponent = tab.getKlargjoringTabPane().indexOfComponent(subtab);
									if(indexOfComponent!=-1)
									tab.getKlargjoringTabPane().setTitleAt(indexOfComponent, subtab.getName()+" ("+jdata.getPropertyint("antall")+")");
								}
							}
						}
					}
					
				}while(jdata.gotoNext());
				// Group totals need a second pass over the result. For example, rows (group 5, 3
				// orders) and (group 5, 4 orders) give the group 5 tab the title "(7)". If the
				// query returned no rows, groups keep (0).
				for (OrdretypeTab tab :tabs)
				{
					if(tab.getOrdretype().isIs_group())
					{
						int ant=0;
						if(jdata.gotoFirst())
						{
							do
							{
								if(jdata.getPropertyint("MEMBER_OF_GROUP")==tab.getOrdretype().getOrdretypeid())
									ant+=jdata.getPropertyint("antall");
							}while(jdata.gotoNext());
						}
						int indexOfComponent = tabPanel.indexOfComponent(tab);
						if(indexOfComponent!=-1)
						tabPanel.setTitleAt(indexOfComponent, tab.getName()+" ("+ant+")");
					}
				}
			}
		}
		finally
		{
			// The query is closed whether or not title updates threw.
			jdata.close();
		}
	}
	/**
	 * Viser klargjøringsblad for spesifik ordre. Flytter bruker fra prosess
	 * til klargjøringsbilde
	 * @param hode
	 * @return boolean
	 */
	public boolean showKlargjoringsForm(hodeObject hode)
	{
		// Returns false once the form is shown, and true only when building it threw.
		try
		{			
			PlukkeLinjerForm klf = new PlukkeLinjerForm(false)
			{		
				@Override
				public void transfertoNext(hodeObject hode) 
				{
					// From this form, the order moves from its current type to that type's next id
					// (getNesteid).
					Ordretype x = getordreStatus(hode.getOrdretypeid());					
					overforOrdre(new Model[]{hode}, x.getOrdretypeid(), x.getNesteid());
				}
			};
			klf.setOrdre(hode);									
			klf.setSuperForm(parent,"hodeid");		
			klf.activate();
			// Swaps the parent's main panel for the line form, taking the user out of the tab
			// view.
			parent.setNewMainPanel(null, klf);	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return true;
		}
		return false;
	}	
	
	public ValueModel getPageSum()
	{
		return pageSum;
	}

	
	public Model[] getSelectedObjects()
	{
		// Reads the selection from the grid of the tab matching the active type id.
		return (Model[])getOrdretypeTab((Integer)activeStatus.getValue()).getDataGrid().t.getSelectedObjects();
	}

	/**
	 * Locks all selected orders, transfers them if every lock succeeded, and releases each lock it
	 * got in every case.
	 */
	class OverforeButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			Model[] ob =  getSelectedObjects();
			if(ob==null || ob.length==0)
				return;
			
			// Works on a copy of the selection so the locked set is fixed for this click.
			List<hodeObject> selected = new ArrayList<>((List) Arrays.asList(ob));
			Map<hodeObject, String> lockIdMap = new HashMap<>();
			Map<hodeObject, ResourceLockerUtil.DefaultLockMaintainer> lockMaintainerMap = new HashMap<>();
			hodeObject lockedOrder = null;
			try
			{
				boolean lockOk = true;
				for (hodeObject h : selected)
				{
					// The callbacks are empty; each maintainer is kept only so it can be
					// deactivated in the finally block.
					ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
					{
						@Override
						public void lockLostUnexpectedly()
						{}

						@Override
						public void lockLostGracefully()
						{}
					};
					// A null id counts as failure: claiming stops at that order, and the locks
					// taken so far are released in finally.
					String claimOrder = OrderLockerUtil.claimOrder(h, defaultLockMaintainer);
					if(claimOrder==null)
					{
						lockOk = false;
						lockedOrder = h;
						break;
					}
					lockIdMap.put(h, claimOrder);
					lockMaintainerMap.put(h, defaultLockMaintainer);
				}

				if(lockOk)
				{
					List<hodeObject> newHeads = new ArrayList<>();
					for (Model o : ob)
					{
						hodeObject org = (hodeObject)o;
						// Each order is reloaded, and it is kept only if exactly one row exists
						// and its type still matches the selection. Orders moved elsewhere in the
						// meantime are dropped without a message.
						DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
						dbService.addPersistentWhere("hodeid = " + org.getHodeid());
						List<hodeObject> result = dbService.getResult();
						if(result.size()==1)
						{
							hodeObject newHead = result.get(0);
							if(result.get(0).getOrdretypeid() == org.getOrdretypeid())
							{
								newHeads.add(newHead);
							}
						}
					}
					// Transfers from the active type to the target chosen in kb.
					overforOrdre(newHeads.toArray(new Model[newHeads.size()]), getActiveStatus(), kb.getOverforTilStatus());
				}
				else
				{
					OrderLockerUtil.createLockedErrorMessage(lockedOrder).showDialog();
				}
			}
			finally
			{
				// Releases exactly the locks that were claimed, whether the transfer ran, was
				// refused for a lock, or threw.
				for (hodeObject h : lockIdMap.keySet())
				{
					String lockId = lockIdMap.get(h);
					ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = lockMaintainerMap.get(h);
					lockMaintainer.setDocumentActive(false);
					OrderLockerUtil.releaseOrder(lockId, h);
				}
			}
		}
	}

	/**
	 * If either id has no matching type, getordreStatus returns null and building the dialog title
	 * throws.
	 */
	public void overforOrdre(Model[] currmodels,int fromstatus,int tilstatus)
	{
		Ordretype fra=getordreStatus(fromstatus);
		Ordretype til=getordreStatus(tilstatus);
		ZProgressDialog pd = MessageBox.createProgressBar(
									Workbench.getMainFrame(),
									"Flytter ordre fra "+fra.getNavn()+" til "+til.getNavn());
					
		transferOrder t = new transferOrder(currmodels,fromstatus,tilstatus,pd);		
		pd.addTask(t);
		pd.showDialog();	
	}

	/**
	 * Progress task that prepares each order's dates, runs OrdreKlargjoring for the target type,
	 * prints any queued reports, then refreshes the view.
	 */
	private class transferOrder extends ProgressRunnable
	{
		Model[] currmodels = null;
		int fromstatus = 0;
		int tilstatus = 0;
	
		transferOrder(Model[] currmodels,int fromstatus,int tilstatus, ZProgressDialog ... dialog)
		{
			// One progress step per order.
			super("Overfør ordre",currmodels.length,dialog);
			this.currmodels = currmodels;
			this.fromstatus = fromstatus;
			this.tilstatus = tilstatus;
			
		}
		
		@Override
		public void run() 
		{			
			setProgressText("Overfører ordre...");
			try
			{
				if(currmodels==null)					
					return;
	
				// With fewer than 3 orders the bar is reset and set to indeterminate instead of
				// counting.
				if(currmodels.length<3)
				{
					resetProgress();
					setIndeterminate(true);
				}			
				for (int i = 0; i < currmodels.length; i++) 
				{			
					// Removes every property change listener first, so the date changes below
					// notify none of the existing listeners.
					PropertyChangeListener[] pcl = currmodels[i].getPropertyChangeListeners();
					for (int j = 0; j < pcl.length; j++)
						currmodels[i].removePropertyChangeListener(pcl[j]);
				}			
				reportQue reportQueue = new reportQue();
				StringBuffer error = new StringBuffer();
				// The last approved VAT period is fetched once and used for every order.
				MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
				for (int i = 0; i < currmodels.length; i++) {
	
					hodeObject hode = (hodeObject)currmodels[i];
					boolean ok=true;
					setProgressText("Overfører ordre nr: "+hode.getOrdrenr()+"...");
					// Orders with customer id 0 are reported and skipped, but still count one
					// progress step.
					if(hode.getKundeid()!=0)
					{
						
						Date fakturaDato = hode.getFakturadato();
						Date forfallsDato = hode.getForfallsdato();
						// Keeps the old gap between invoice and due date. For example, 14 days is
						// passed to getForfallDato together with the new invoice date.
						int dager = DateUtil.getElapsedDays(fakturaDato, forfallsDato);
						//settes hvis ordrestatusen er ordre
						if(fromstatus==500)
						{
							// Orders leaving type 500 get today's date as their delivery date.
							hode.setLeveringsdato(new Date());
						}
						
						// The else branch runs only for 700 or 800 going to 900. Note the target
						// is read from kb here, not from tilstatus.
						if((fromstatus!=700 && fromstatus!=800) || kb.getOverforTilStatus()!=900)
						{
							// Invoice dates are set only on a client, or on a server when auto
							// invoice dates are turned on.
							if(!Workbench.isServer() || Workbench.isAutoFakturadato())
							{
								// A period with abofra differing from abotil, with the setting on,
								// uses the period start as the invoice date.
								if(!hode.getAbofra().equals(hode.getAbotil()) && AboSettingsController.isUseAboPeriodeAsInvoiceDate())
								{
									//fakturadato settes til abonnementsperiodens start når innstillingen er på.
									hode.setFakturadato(hode.getAbofra());
								}
								else
								{
									hode.setFakturadato(new Date());
								}
							}
							
							// The due date is recalculated only when the payment term is 0, the
							// amount is not negative (compareTo is not -1), and manual due dates
							// are not locked.
							if(hode.getBetalingsbetid()==0  && hode.getFakturabelop().compareTo(BigDecimal.ZERO)!=-1 && !OrderVisualController.isLockManualDueDate()){
								hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), 0, dager));
							}
						}
						else
						{
							//fra 700/800 til 900: fakturadato hentes fra bunnpanelet og sjekkes mot siste godkjente mva periode
							if(!Workbench.isServer() || Workbench.isAutoFakturadato())
							{
								if(!hode.getAbofra().equals(hode.getAbotil()) && AboSettingsController.isUseAboPeriodeAsInvoiceDate())
								{
									//fakturadato settes til abonnementsperiodens start når innstillingen er på.
									hode.setFakturadato(hode.getAbofra());
								}
								else
								{

									Date fakturadato = kb.getFakturadato();
									Calendar c = Calendar.getInstance();

									//representerer ordrens dato.
									c.setTime(fakturadato);
									int aar = c.get(Calendar.YEAR);
									// Calendar.MONTH counts from 0, so a March date gives 2 + 1 =
									// 3, which matches the period numbering.
									int mnd = c.get(Calendar.MONTH)+1;

									// An invoice date in the same year and month as the last
									// approved period is blocked.
									if(aar==sisteGodkjenteMomsperiode.getAar() && mnd==sisteGodkjenteMomsperiode.getPeriode())
										ok=false;
									else
									{
										//sjekk mot periodens siste dato
										Calendar mvaCal = Calendar.getInstance();
										// mvaCal keeps today's day and time but takes the period's
										// year and month. If that moment is after the invoice
										// date, for example period month 6 against invoice month 4
										// of the same year, the order is blocked.
										mvaCal.set(Calendar.YEAR,sisteGodkjenteMomsperiode.getAar());
										mvaCal.set(Calendar.MONTH,sisteGodkjenteMomsperiode.getPeriode()-1);

										if(mvaCal.after(c))
											ok=false;
									}

									// The kb date is written even when the order is blocked.
									hode.setFakturadato(kb.getFakturadato());
									// For fakturatype K, ignoring case, the due date equals the
									// invoice date.
									if (hode.getFakturatype()!=null && hode.getFakturatype().equalsIgnoreCase("K"))
									{
										hode.setForfallsdato(hode.getFakturadato());
									}
								}
							}	
							
							
							// When this setting is on, it overrides the closed-period block.
							boolean kan_fakturere_selv_om_avsluttet_peride = OrderVisualController.isAllowClosedVATPeriode();
							if(kan_fakturere_selv_om_avsluttet_peride)
							{
								ok=true;
							}							

							if(ok && hode.getBetalingsbetid()==0  && hode.getFakturabelop().compareTo(BigDecimal.ZERO)!=-1 && !OrderVisualController.isLockManualDueDate()){
								hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), 0, dager));
							}
						}
						
						if(ok)
						{
							// Orders share one report queue and error buffer; the listener is
							// removed after klargjor so later edits do not reach it.
							OrdreKlargjoring oks = new OrdreKlargjoring(hode,reportQueue,error);
							oks.klargjor(tilstatus,hode);
							hode.removePropertyChangeListener(oks);
						}
						else
						{																				
							// Blocked orders are reported with the last closed period and are not
							// transferred.
							addCompletionMessage("Ordrenr: "+hode.getOrdrenr() + ", Fakturadato er i avsluttet mva periode. Sist avsluttet periode er "+sisteGodkjenteMomsperiode.getPeriode()+" - "+sisteGodkjenteMomsperiode.getAar());													  
							addErrorMessage("Ordrenr: "+hode.getOrdrenr() + ", Fakturadato er i avsluttet mva periode. Sist avsluttet periode er "+sisteGodkjenteMomsperiode.getPeriode()+" - "+sisteGodkjenteMomsperiode.getAar());							
						}
					}
					else
					{
						addCompletionMessage("Ordrenr: "+hode.getOrdrenr() + ", Ordren inneholder ikke kundeid");										  
						addErrorMessage("Ordrenr: "+hode.getOrdrenr() + ", Ordren inneholder ikke kundeid");				
					}
					addProgress();
				}
				
				// Reports queued for all orders are printed once, after the loop.
				if(reportQueue.getReportCount()>0)
				{
					for (int i = 0; i < reportQueue.getReportCount(); i++) 
					{
					}
					reportQueue.printReport();
					reportQueue=null;
				}
				
				if(error!=null && error.length()>0)		
					addCompletionMessage(error.toString());		
			}
			catch (Exception e) 
			{							
				// An exception stops the remaining orders, but the refresh below still runs.
				addErrorMessage("Overføring av ordre feilet!",				
						"Det oppstod en feil under overføring av ordre.\r\n" +
						"Det er anbefalt å avslutte prosessen.");
				e.printStackTrace();
			}
			// The refresh touches Swing components, so it is posted to the event thread after the
			// task ends.
			SwingUtilities.invokeLater(
					new Runnable() 
					{	
						@Override
						public void run() 
						{
							refreshTable();
							updateCountOnTab();
						}
					});
		}
	}
	/**
	 * Does nothing when no top-level tab has this id.
	 */
	public void setActiveTab(int ordretypeid)
	{
		OrdretypeTab bx = getOrdretypeTab(ordretypeid);
		if(bx==null)
			return;
		try
		{
			// For a group member, the group tab is selected in the main pane first, then the
			// member in its inner pane.
			if(bx.getOrdretype().getMember_of_group()!=0)
			{
				for (OrdretypeTab tab : tabs)
				{
					if(tab.getOrdretype().getOrdretypeid()==bx.getOrdretype().getMember_of_group())
					{
						tabPanel.setSelectedComponent(tab);
					}
				}
				if(bx!=null && bx.getKlargjoringTabPane()!=null && bx.getKlargjoringTabPane().indexOfTabComponent(bx)!=-1)
					bx.getKlargjoringTabPane().setSelectedComponent(bx);
			}
			else if(bx!=null)
			{
				tabPanel.setSelectedComponent(bx);
			}
		}
		catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Loads the order, shows its tab, and selects and scrolls to its row. Every exit path resets
	 * the loaded model's changed flag.
	 */
	public void setSelectedHode(int hodeid)
	{
		if(hodeid == 0 )
			return;

		DBService dd = new DBService(hodeObject.class);
		dd.hente(4,hodeid+"");
		
		OrdretypeTab bx = getOrdretypeTab(((hodeObject)dd.getModel()).getOrdretypeid());
		try
		{
			// If bx is null, getTabWithPane throws; the exception is caught here and handled by
			// the null check below.
			KlargjoringTabPane tabWithPane = getTabWithPane(bx);		
			tabWithPane.setSelectedComponent(bx);
			dd.getPresentation().resetChanged();
		}
		catch (Exception e) {e.printStackTrace();}

		if(bx==null)
		{
			dd.getPresentation().resetChanged();
			return;
		}
		// Linear search of the grid rows; the first row with a matching hodeid is selected and
		// scrolled into view.
		Model[] m = bx.getGrid().getAllObjects();
		if(m==null || m.length==0)
		{	
			dd.getPresentation().resetChanged();
			return;
		}
		
		for (int i = 0; i < m.length; i++)
		{
			hodeObject h = (hodeObject)m[i];
			if(h.getHodeid()==hodeid)
			{
				bx.getGrid().getSelectionModel().setSelectionInterval(i, i);
				bx.getGrid().scrollRowToVisible(i);
				dd.getPresentation().resetChanged();
				return;
			}
		}
		dd.getPresentation().resetChanged();
	}
}
