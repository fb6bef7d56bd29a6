/*
 * Lists one summary row per supplier and offers four actions on the selected rows: open the
 * supplier form, generate a payment suggestion, block postings and unblock postings. Rows come
 * from ReskontroRow.getRows, and the same Action instances are shared by the popup menu and the
 * side menu. Generating a suggestion deletes the current user's suggestion-status telepay records.
 * It then loads the open postings of the selected suppliers, drops groups that net to zero, saves
 * one telepay object per remaining posting and opens the suggestion list as an overlay. Blocking
 * and unblocking flip SPERREREMITER on postings, may start a new suggestion, and then clear the
 * selection and refresh.
 */
package com.garrevex.olfi.modules.remittering.ny.gui.table;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.TelePayFactory;
import com.garrevex.olfi.modules.remittering.ny.gui.GenerateNewSuggestionDialog;
import com.garrevex.olfi.modules.remittering.ny.gui.SuggestedTransactions;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class RemitView extends BeanTable<ReskontroRow> {
	
	/**
	 * Host that displays the supplier form and the suggestion list as overlays.
	 */
	private final Overlayable parent;

	public RemitView(Overlayable parent) {
		super("remitold", new ReskontroRow());
		this.parent=parent;
		initalizeMenus();
		setShowFooterTableModel(true);
	}
	
	/**
	 * Delegates to ReskontroRow.getRows, which runs its database queries again on every call, so
	 * the rows reflect the current postings.
	 */
	public List<ReskontroRow> initializeRows(){
		return ReskontroRow.getRows();
	}
	
	/**
	 * The open action goes only into the side menu, but it is also the default action for the key
	 * and mouse open listeners. The popup therefore shows just the three row actions.
	 */
	private void initalizeMenus(){
		
		Action open = new OpenSupplier();
		Action generate = new GenerateSuggestionForSelectedSuppliers();
		Action block = new BlockSupplier();
		Action unBlock = new UnBlockSupplier();
		
		setAddVerticalBarMenuGroupsToMousePopup(false);
		addMousePopupMenuGroup(
				generate,
				block,
				unBlock
		);
		
		addVerticalBarMenuGroup("Tabell funksjoner",
				open,
				generate,
				block,
				unBlock
		);
		
		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);
		setDefaultOpenAction(open);
	}
	
	/**
	 * Gives the SuggestedTransactions panel its own banner view as host and shows it through
	 * parent. Generating calls this through invokeLater, and the block and unblock runnables call
	 * it directly.
	 */
	private void showTransactionView(){
		BanneredOverlayMenuView view = new BanneredOverlayMenuView("ShowWaitingTransactions","Oppdragsforslag","Liste over oppdrag for oppdragsfil",GarrevexIcons.getIcon("images/32/money_envelope.png"));
		view.setView(new SuggestedTransactions(view));
		parent.showOverlay(view, "Oppdragsforslag");
	}
	
	
	class GenerateSuggestionForSelectedSuppliers extends AbstractSimpleProgressAction{
		
		/**
		 * Enabled when at least one selected row has a non-zero overdue or waiting sum. For
		 * example, a row with overdue 0, waiting 0 and blocked 300 does not enable it.
		 */
		public boolean isEnabled(){
			List<ReskontroRow> rows = getSelectedObjects();
			if(rows.isEmpty())return false;
			for(ReskontroRow row:rows){
				if(row.getPaymentsOverdue().compareTo(BigDecimal.ZERO)!=0)return true;
				if(row.getPaymentsWaiting().compareTo(BigDecimal.ZERO)!=0)return true;
			}
			return false;
		}
		
		public GenerateSuggestionForSelectedSuppliers(){
			super("Generer forslag",GarrevexIcons.getIcon("images/16/money_envelope.png"));
		}

		/**
		 * Each call creates a new runnable with its own database service and an empty error
		 * buffer, so errors from an earlier run do not carry over.
		 */
		public ProgressRunnable getProgressRunnable(ZProgressDialog dialog){
			return new ProgressRunnable(dialog) {
				
				final DatabaseService<telepayObject> db = new DatabaseServiceImplementation<telepayObject>(telepayObject.class);
				final StringBuilder errors = new StringBuilder();
				
				@Override
				public void run() {
					
					setProgressText("Initaliserer generering...");
					setIndeterminate(true);
					
					// The stop flag is read here once, before any database work.
					if(!isStop()){
						// Every missing setting is collected before the run aborts, so all of them
						// are reported in one message. When any is missing, nothing is deleted or
						// generated.
						if(Workbench.getFirma().getRembankkontoidinnland()==0){
							errors.append("Bankkonto innland er ikke angitt\n");
						}
						if(Workbench.getFirma().getRembankkontoidutland()==0){
							errors.append("Bankkonto utland er ikke angitt\n");
						}
						if(regnskapUtil.getProvisjonskonto()==9999){
							errors.append("Provisjonskonto er ikke angitt\n");
						}
						
						if(errors.length()>0){
							addCompletionMessage("Remittering\r\n\r\n"+errors.toString());
							return;
						}
						else{

							// Selects postings that are unpaid, of reskontro type 1, not remitted,
							// not blocked and not preregistered. Because useLimit is false, every
							// match is fetched.
							DBService<reskontroposterObject> reskontroData = new DBService<>(reskontroposterObject.class);
							reskontroData.addWhere("BETALT", "0","=");
							reskontroData.addWhere("RESKONTROTYPE", "1","=");
							reskontroData.addWhere("REMITTERT", "0","=");
							reskontroData.addWhere("sperreremiter", "0","=");
							reskontroData.addWhere("prereg", "0","=");
							reskontroData.useLimit(false);
							StringBuilder buffer = new StringBuilder();
							boolean first=true;
							// Restricts the query to the selected suppliers. For example, ids 12
							// and 40 give "reskontronr IN (12,40)"; the first flag keeps a comma
							// from going before the first id.
							buffer.append("reskontronr").append(" IN (");
							for(ReskontroRow row :getSelectedObjects()){
								if(first){
									first=!first;
								}else{
									buffer.append(",");
								}
								buffer.append(row.getSupplierId());
							}
							buffer.append(")");
							reskontroData.addPersistentWhere(buffer.toString());
							
							// Removes every suggestion-status telepay row of the current user, not
							// only those of the selected suppliers, so the new run replaces the
							// previous suggestion. This happens before the postings are read, so
							// it takes effect even when nothing is found afterwards.
							jData jdata = new jData();
							try{
								jdata.queryUpdateInt("delete from telepay where brukerid='"+Workbench.getUser().getSelgerid()+"' and status="+RemitteringUtils.STATUS_FORSLAG);
							}finally{
								jdata.close();
							}
							
							List<reskontroposterObject> linjer = reskontroData.getAll(false).getLinjer();
							
							if(!linjer.isEmpty()){
								// Drop entries whose postings with the same counter-entry number and supplier sum to zero
								List<reskontroposterObject> slettes = new ArrayList<>();
								// For each posting, the group is every posting with the same
								// motpostnr and supplier, including itself, summed as belop plus
								// reklamasjon_belop. An invoice of 500 and a credit of -500 with
								// the same motpostnr sum to 0, so both are dropped. A posting with
								// a null motpostnr gets an empty group and is always kept. A group
								// is added once per member, which removeAll tolerates.
								for (reskontroposterObject object : linjer) {
									List<reskontroposterObject> calc_list = new ArrayList<>();
									String fnr = object.getMotpostnr();
									int levnr = object.getReskontronr();
									for (reskontroposterObject object1 : linjer) {
										if (object1.getMotpostnr() != null && object1.getMotpostnr().equals(fnr) && object1.getReskontronr() == levnr) {
											calc_list.add(object1);
										}
									}
									BigDecimal d = BigDecimal.ZERO;
									
									for(reskontroposterObject object1:calc_list) {
										System.out.println(d);
										d = d.add(object1.getBelop().add(object1.getReklamasjon_belop()));
										System.out.println(d+" "+object1.getBelop()+object1.getReklamasjon_belop());
									}
									
									if(d.compareTo(BigDecimal.ZERO)==0) {
										slettes.addAll(calc_list);
										System.out.println("Legger til poster som skal slettes");
									}
									else {
										System.out.println("dette er beløpet: "+d);
									}
								}
								linjer.removeAll(slettes);
								
								setIndeterminate(false);
								// Each posting advances the progress twice, once after creation
								// and once after saving, so the maximum is twice the count. The
								// second step happens even when nothing was saved.
								setMaximumProgress(linjer.size()*2);
								for(int i=0;i<linjer.size();i++){
									
									setProgressText("Genererer teleplay "+(i+1)+" av "+linjer.size());

									reskontroposterObject postObject = linjer.get(i);
									telepayObject t=null;
									// One failing posting ends the whole run. Telepay rows saved
									// before it stay in the database, and the suggestion overlay
									// is not shown.
									try {
										t = TelePayFactory.createTelePayObject(postObject);
									} catch (Exception e) {
										addCompletionMessage(e.getMessage());
										MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", e.getMessage()).showDialog();
										return;
									} 
									
									addProgress();
									if(t!=null){
										setProgressText("Lagrer");
										db.saveModel(t);
									}
									addProgress();
								}
								
								// Queued with invokeLater so that the overlay is built on the
								// Swing event dispatch thread after all rows have been saved.
								SwingUtilities.invokeLater(new Runnable() {
									
									@Override
									public void run() {
										showTransactionView();
									}
								});
							}
							else{
								// Reached only after the earlier suggestion rows were already
								// deleted. The message can be hidden by the user under the key
								// remitNoDataWarning.
								MessageDialogHelper.showMessageBoxThatCanBeHidden("Ingen data å generere", "Ingen utestående poster", "Har ingen poster å remittere mot leverandør", "remitNoDataWarning");
							}
						}
					}					
				}
			};
		}
	}
	
	class OpenSupplier extends AbstractOpenAction{
		
		public OpenSupplier() {
			super("leverandør");
		}
		
		/**
		 * Enabled only with exactly one selected row, because the form is opened for the single
		 * selected supplier.
		 */
		public boolean isEnabled(){
			return getSelectedObjects().size()==1;
		}
		
		public void actionPerformed(ActionEvent e) {
			try {
				ReskontroRow row = getSelectedObject();
				formLeverandor form = new formLeverandor();
				((leverandorObject)form.data.getModel()).setLeverandorid(row.getSupplierId());
				form.activate();
				parent.showOverlay(form, "Leverandør",GarrevexIcons.getIcon("images/16/factory.png"));
			} catch (NotFoundException e1) {}
		}
	}
	
	private class BlockSupplier extends AbstractProgressAction {
		public BlockSupplier(){
			putValue(Action.NAME, "Blokker poster");
			putValue(Action.SHORT_DESCRIPTION,"Blokker betaling av leverandørs poster");
			putValue(Action.SMALL_ICON,GarrevexIcons.getIcon("images/16/stop.png"));
		}
		
		/**
		 * Uses the same overdue-or-waiting test as generating. An empty selection leaves the loop
		 * unentered and returns false.
		 */
		public boolean isEnabled(){
			for(ReskontroRow tpo : getSelectedObjects()){
				if(tpo.getPaymentsOverdue().compareTo(BigDecimal.ZERO)!=0)return true;
				if(tpo.getPaymentsWaiting().compareTo(BigDecimal.ZERO)!=0)return true;
			}
			return false;
		}
		
		public Runnable[] getRunnables(final ZProgressDialog dialog) {
			return new Runnable[]{
				new ProgressRunnable(dialog) {
					public void run() {
						
						List<ReskontroRow> selectedRows = getSelectedObjects() ;
						
						if(selectedRows.size() > 0){
							
							for(ReskontroRow tpo :selectedRows){
								setProgressText("Behandler leverandor "+tpo.getSupplierName());
								
								jData sql = new jData();
								try{
									// Blocks only postings that are unremitted, unpaid and
									// non-zero. The generate query then skips them through its
									// sperreremiter=0 filter, and getRows counts them in the
									// blocked total.
									sql.queryUpdateInt("update reskontroposter set SPERREREMITER=1 WHERE RESKONTRONR="+tpo.getSupplierId()+" AND REMITTERT=0"+" AND BETALT=0"+" AND BELOP<>0");
								}finally{
									sql.close();
								}
								
								
							}
							
							// Asks whether to make a new suggestion. The suggestion list opens
							// only when the dialog returns OK, and existing suggestion rows are
							// not rebuilt otherwise.
							if(QuestionDialogHelper.showQuestionMessageBox("Nytt forslag?","Ønsker du å generere et nytt remitteringsforslag?")){
								GenerateNewSuggestionDialog dialog = new GenerateNewSuggestionDialog();
								if(dialog.showDialog()==ZDialog.OK){
									showTransactionView();
								}
							}
							
							// Clearing the selection first makes the actions re-check their
							// enabled state against an empty selection. An IllegalStateException
							// from refresh is caught, so the database updates already made stay in
							// place.
							clearSelection();
							try{
								refresh();
							}catch(IllegalStateException ex){
								System.out.println("could not refresh remitview due to exception:"+ex.getMessage());
							}
						}
					}
				}
			};
		}
	}
	
	private class UnBlockSupplier extends AbstractProgressAction{
		public UnBlockSupplier(){
			putValue(Action.NAME, "Opphev postblokkeringer");
			putValue(Action.SHORT_DESCRIPTION,"Krev inn penger for regnskapspost");
			putValue(Action.SMALL_ICON,GarrevexIcons.getIcon("images/16/money_envelope.png"));
		}
		
		/**
		 * Enabled when any selected row has a non-zero blocked sum, which is the total that
		 * blocking produces.
		 */
		public boolean isEnabled(){
			for(ReskontroRow tpo : getSelectedObjects()){
				if(tpo.getPaymentsBlocked().compareTo(BigDecimal.ZERO)!=0)return true;
			}
			return false;
		}
		
		public Runnable[] getRunnables(final ZProgressDialog dialog) {
			return new Runnable[]{
				new ProgressRunnable(dialog) {
					public void run() {
						
						List<ReskontroRow> selectedRows = getSelectedObjects() ;
						
						if(selectedRows.size() > 0){
							
							for(ReskontroRow tpo :selectedRows){
								setProgressText("Behandler leverandor "+tpo.getSupplierName());
								
								jData sql  = new jData();
								try{
									// Clears every blocked posting of the supplier whatever its
									// paid or remitted state, which is wider than the set that
									// blocking marks.
									sql.queryUpdateInt("update reskontroposter set SPERREREMITER=0 WHERE RESKONTRONR="+tpo.getSupplierId()+" AND SPERREREMITER=1");
								}finally{
									sql.close();
								}
								

							}
							// Same follow-up as blocking: a new suggestion is generated only on
							// request, and the list is shown only on OK.
							if(QuestionDialogHelper.showQuestionMessageBox("Nytt forslag?","Ønsker du å generere et nytt remitteringsforslag?")){
								{
									GenerateNewSuggestionDialog dialog = new GenerateNewSuggestionDialog();
									if(dialog.showDialog()==ZDialog.OK){
										showTransactionView();
									}
								}
							}
							
							clearSelection();
							try{
								refresh();
							}catch(IllegalStateException ex){
								System.out.println("could not refresh remitview due to exception:"+ex.getMessage());
							}
						}
					}
				}
			};
		}
	}
}
