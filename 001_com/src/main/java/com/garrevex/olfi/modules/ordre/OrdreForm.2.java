package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.prilaren.PrilarenOrdreHode;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.velreza.VelrezaOrdreHode;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface,OrdreFormInterface{

	private TabbedPane tab = null;
        private OrdreSumTable ordresumTable= null;
	private LagerStatusTabbedPane vStatus;
	private boolean init=false;
	public OrdreDAO hodedata = null;
	private SubformVarelinje varelinje = null;
	private boolean newstatus = false;
	private final boolean useLocking;
	private ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = null;
	private String lockId;
	private Exception initalizingStacktrace = null;

    // Alt+A: bytt til alternativ vare for valgt linje
    public void addAltListener(JComponent t){
    	if(t != null){
	    t.addKeyListener(new KeyAdapter() {
	      @Override
	      public void keyPressed(KeyEvent evt) {
		try {
		    // Alt+A on a line with an item that has alternatives swaps in the chosen alternative
		    // item. The event is then consumed by returning before super.keyPressed.
		    if(evt.getKeyCode() == KeyEvent.VK_A && evt.isAltDown()){
			    String vareid=((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getVareid();
			    if(vareid!=null && vareid.length() !=0){
			    int altCount = vareUtil.doHaveAlternativVare(vareid);
			    if(altCount != 0){
				    String vnr = altVareMessage((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean(), false);
				    if(vnr != null){
					    SwingUtilities.invokeLater(new Runnable() {
						  @Override
						  public void run() {
							((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setVareid(vnr);
						  }
				    });
					    return;
				    }

			    }
			    }

		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		super.keyPressed(evt);
	      }
	    });
    	}
    }

    
    public void setNewStatus(boolean b) {
		this.newstatus=b;
	}
    private boolean innkjopLookup=false;

    @Override
	public void activate() {
    	focusKundeid();
	// -3 marks that the form has been (re)activated. hodeidx starts at -1.
	hodeidx=-3;
	// This is the return path from a supplier lookup on a purchase line. The supplier id is zeroed
	// and set again on a later event so that listeners on the field fire even if the same id comes
	// back. The rest of activation is skipped.
	if(innkjopLookup){
            innkjopLookup=false;
            final int id=((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getLeverandorid();
            ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(0);
            SwingUtilities.invokeLater(new Runnable() {
            	@Override
            	public void run(){
            		((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(id);
            		((JComponent)varelinje.getFieldMapping().get("leverandorid")).requestFocus();
            		System.err.println("leverandørid : "+hodedata.getHodeModel().getKundeid());
            		if(hodedata.getHodeModel().getKundeid() >0){

            			focusMerchandiseId();
            		}
            	}
            });

            return;
	}
	setVisible(true);
	// The first activation builds the form that matches the order kind. Project orders are checked
	// first, then plain sales orders, purchase heads, production, and last purchase lines.
	if(!init ){

	    JComponent ordreComponent=null;
    	    if(hodedata.isProsjekt()){

                setMainComponent(buildProsjektLinjeForm());
            }else{
                if(!hodedata.isInnkjop() && !hodedata.isProduksjon()){
                	ordreComponent = buildOrdreForm();
                	setMainComponent(ordreComponent);
                }
                else if(!hodedata.isInnkjoplinjer() && !hodedata.isProduksjon()){
                    setMainComponent(buildInnkjopForm());
                }else if(hodedata.isProduksjon()){
                    setMainComponent(buildProdForm());
                }else
                {
                    setMainComponent(buildInnkjopLinjeForm());
                }
	    }
	    // init is only set for forms that are neither purchase-line nor project forms. Those two
	    // kinds are rebuilt on every activation.
	    if(!hodedata.isInnkjoplinjer() && !hodedata.isProsjekt()){

	    	// A new order must not be overwritten by loading the first record.
	    	if(!newstatus) forste();
	    	 init=true;
	    }
	    
	    // The change flag is reset after queued events have run, so values set while building the
	    // form do not count as user edits.
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				data.getPresentation().resetChanged();
			}
	    });
	    
	}else{
		    int id = ((hodeObject)((OrdreDAO)data).getModel()).getHodeid();
			// On later activations the order is reloaded from the database only if it has been
			// saved (id != 0) and has no unsaved edits. That keeps the user's pending changes.
			if(id != 0 && !data.getPresentation().isChanged())data.hente(4, id);
	}
	// Sales lines with no warehouse inherit the head's warehouse. Purchase orders are left alone.
	if(!hodedata.isInnkjop() && ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getLagerid()==0){
		 ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(hodedata.getHodeModel().getLagerid());
		
	}
        if(useLocking){
			//claim the order lock
			
			hodeObject hodeModel = hodedata.getHodeModel();
			// The lock is claimed only once per form. A lock handed in through setLock is reused,
			// not claimed again.
			if(lockId == null){
				lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer(){
					@Override
					public void lockLostUnexpectedly() {
						MessageBox.createErrorMessageBox("Ikke låst","Du har mistet låsen på ordren. Dette kan skyldes at nettverk har vært nede, eller at en administrator har tvunget seg til eierskap av ordren.\n\nSom konsekvens dersom noen lagrer ordren i mellomtiden vil din endringer forsvinne.\n\nDet er anbefalt at du lagrer og lukker ordren og åpner den på nytt").showDialog();
					}

					@Override
					public void lockLostGracefully() {
					}

					@Override
					public boolean isDocumentActive() {
						if(GarrevexAlerter.printToConsole)initalizingStacktrace.printStackTrace();
						return super.isDocumentActive();
					}
				};
				lockId = OrderLockerUtil.claimOrder(hodeModel,lockMaintainer);
			}
			// If the claim failed, noLock throws OrderLockedException, and activate stops before
			// the focus worker below is started.
			if(lockId == null){
				noLock();
			}
			
        }
		// The empty background task only moves the focus change in done() onto the event thread
		// after activation has finished. Note that hodedata is dereferenced before its null check.
		SwingWorker<Void,Void> sw = new SwingWorker<Void,Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if(hodedata.isInnkjop() && hodedata != null && hodedata.getHodeModel().getKundeid() > 0){
					System.err.println("innkjøp Har levid :"+hodedata.getHodeModel().getKundeid());
					focusMerchandiseId();
				}
				
			}
		};
		sw.execute();
	}
	
	public String getLockId() {
		return  lockId;
	}
	
	public ResourceLockerUtil.DefaultLockMaintainer getLockMaintainer() {
		return  lockMaintainer;
	}


	/**
	 * The caller hands over the lock together with its maintainer. unlockOrder releases whatever
	 * is stored here.
	 */
	public void setLock(String lockId, ResourceLockerUtil.DefaultLockMaintainer lockMaintainer){
		this.lockId = lockId;
		this.lockMaintainer = lockMaintainer;
	}
	
	private void noLock(){
		throw new OrderLockerUtil.OrderLockedException(OrderLockerUtil.getLockErrorMessage(hodedata.getHodeModel()));
	}
	
	/**
	 * The maintainer is marked inactive first so it stops keeping the lock alive, then the lock is
	 * released. Each step is skipped if its part is null.
	 */
	private void unlockOrder() {
		if(useLocking){
			//remember to release locks when done
			if(lockMaintainer != null){
				lockMaintainer.setDocumentActive(false);
			}
			if(lockId != null){
				OrderLockerUtil.releaseOrder(lockId, hodedata.getHodeModel());
			}
		}
	}

	public void calculateOrdre(){
	  OrdreUtils.calcOrdreSummer(this.getHodeModel(), getOrdreLinjer().getLinjer());
   }

    @Override
	public void neste() {
	}

    @Override
	public void forrige() {
	}

	public LagerStatusTabbedPane getVarestatus() {
	    return vStatus;
	}

	/**
	 * @return Returnerer den gamle ordretypen som har ordren
	 */
	public int getOldOrdretype() {
	    return hodedata.getoldOrdretype();
	}

    @Override
	public void menuAction(String actionId) {
	   if(actionId.equals(TopMenu.menuButton_copy)){
		   
		    final int hodeid = this.hodedata.getHodeModel().getHodeid();
			boolean includeMessages=false;
			boolean includeAttachments=!AttachmentUtil.getAttachmentsForHead(hodeid).isEmpty();
			try (jData sql = new jData()) {
				String query = "select 1 from melding where hodeid = ?";
				Object[] params={hodeid};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				// first() is true only if at least one note row exists for this hodeid. On
				// SQLException the flag stays false, so notes are then never offered or copied.
				includeMessages =rs.first();
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
			if(includeAttachments && includeMessages){
				final StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(this, "Inkluder vedlegg og notater?", null, "Ordren inneholder både notater og vedlegg\n\nØnsker du å inkludere disse?");
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Inkluder alt") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(3);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(2);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(1);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
				createQuestionDialogTemplate.showDialogInCenter();
				// The exit value encodes the choice as bits: 1 = notes only, 2 = attachments only,
				// 3 = both, so odd means notes and 2 or more means attachments. The abort button
				// "Ingen" leaves a value below 1, which clears both flags.
				includeMessages = createQuestionDialogTemplate.getExitValue() % 2 ==1;
				includeAttachments =  createQuestionDialogTemplate.getExitValue() >= 2;
			}else{
				if(includeAttachments){
					includeAttachments = QuestionDialogHelper.showQuestionMessageBox("Inkluder vedlegg","Ordren inneholder vedlegg, ønsker du å inkludere disse?");
				}else if(includeMessages){
					includeMessages = QuestionDialogHelper.showQuestionMessageBox("Inkluder notater","Ordren inneholder notater, ønsker du å inkludere disse?");
				}
			}
			int newOrdreId = OrdreUtils.kopierOrdreMedKredittsperre(this.hodedata.getHodeModel(), hodedata.getHodeModel().getOrdretypeid(), includeAttachments, includeMessages,false, null);
			// A result of 0 means no copy was made. The form is only reloaded and the new order
			// number shown when a new hodeid came back.
			if(newOrdreId != 0){
				this.hodedata.hente(4, newOrdreId);
				MessageBox.createMessageBox("Ordren er kopiert.", "Den nye ordren fikk ordrenr: "+this.hodedata.getHodeModel().getOrdrenr()).showDialog();
			}
			return;
	    }
	    if(actionId.equals("Ordrebekreftelse")){
	    }
	    if(actionId.equals("timer")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    TimeRegistreringForm timeForm = new TimeRegistreringForm((OrdreDAO)data);
		    timeForm.tittel="Timeregistrering: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
                    timeForm.setUseOrderLocking(false);
		    timeForm.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,timeForm);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("hist")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    formFakturahistorikk subHistorikk = new formFakturahistorikk(((DBService)data).getPresentation().getModel("kundeid"),this);
		    subHistorikk.tittel="Fakturahistorikk";
		    subHistorikk.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,subHistorikk);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("velreza")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    VelrezaOrdreHode velreza = new VelrezaOrdreHode((DBService)data);
		    velreza.tittel ="Velreza: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
		    velreza.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,velreza);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("prilaren")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    PrilarenOrdreHode sp = new PrilarenOrdreHode((DBService)data);
		    sp.tittel ="Prilaren: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
		    sp.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null, sp);
		}else{
		    lagreMessage();
		}
	    }
    if(actionId.equals("notater")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid()==0){
		    lagreMessage();
		}else{
			focusMerchandiseId();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					OrderNotes notater = new OrderNotes(((hodeObject)((DBService)data).getModel()).getHodeid(),true);
					getMainForm().setNewMainPanel(notater, "Notater: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr() + " ," + ((hodeObject)((DBService)data).getModel()).getNavn());
				}
		    });
		}
	    }
            // Every save first checks credit block and internal-order fields. A failed check
            // aborts the whole action, including super.menuAction.
            if(actionId.equals("save") || actionId.equals("saveandclose")){
                if(!verifyCustomerOrderBlock())return;
                System.err.println("OrdreLagreFix - må validere om den fungerer");
                if(!checkInternOrderBeforeSave())return;
                checkForEhf();
                this.getHodeModel().setKontantfaktura(false);
                calculateOrdre();
            }
            // This branch only covers orders that have unsaved edits and no order number yet. A
            // save here returns early, so the generic save in super.menuAction is not run twice.
            if(data.getPresentation().isChanged() && data.getPresentation().getModel("ordrenr").intValue() == 0){

            	if (actionId.equals("save") || actionId.equals("saveandclose")){
            		if(!checkInternOrderBeforeSave())return;
                    if(!verifyDimensions())return;
            		checkForEhf();
                    if(!data.lagre((Model)data.getPresentation().getBean()))return;
                    if(superForm != null && actionId.equals("saveandclose")){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                updateSuperForm();
                                    superForm.setOldMainPanel();
                                    setFocusInGrid((hodeObject)data.getPresentation().getBean());
                            }
                        });
                    }
                    return;
                }else if(!actionId.equals("delete")){
                    if(data.getPresentation().isChanged()){
                        ZDialog dialog = Messages.getSaveChangeBox();
                        dialog.showDialog();
                        // Result 2 means the user chose to save. Otherwise the edits are thrown
                        // away by resetting the change flag.
                        if(dialog.getResult() == 2){
                            if(!data.lagre((Model)data.getPresentation().getBean()))return;
                        }
	                    data.getPresentation().resetChanged();
	                }
            }
        }
        super.menuAction(actionId);
        // New orders get a default order type: 200 for sales, 10001 for purchase. The flag is
        // reset now and again after queued events, so setting the type is not taken as an edit.
        if(actionId.equals("new")){
            if(!this.hodedata.isInnkjop())  this.getHodeModel().setOrdretypeid(200);
            else this.getHodeModel().setOrdretypeid(10001);
            data.getPresentation().resetChanged();
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				data.getPresentation().resetChanged();
			}
	    });


        }
    }

	@Override
	public boolean checkOrderEndret(){
		// Only applies under the Trelast workbench and never to purchase orders.
		if(!Workbench.isTrelast()) return false;
		if(hodedata.isInnkjop()) return false;

		return hodedata.getPresentation().isChanged() && GarrevexModel.isObjectChanged(hodedata.getHodeModel(), hodeObject.class);

    }

	@Override
	public boolean checkInternOrderBeforeSave(){
		// Outside Trelast, and for purchase orders, saving is never blocked here.
		if(!Workbench.isTrelast()) return true;
		if(hodedata.isInnkjop()) return true;
		hodeObject hode = hodedata.getHodeModel();
		// Each missing from/to field of an internal order adds one line to the error list. An
		// empty list lets the save go ahead.
		if(CustomerOptions.useNewInternkunderutine() && hode.getInternkunde() && hode.getKundeid() > 0 ){
			String errorInfo="";
			if(hode.getKundeid_intern() <=0) errorInfo+="\n  - Fra:  Firma";
			if(hode.getLagerid() <= 0) errorInfo+="\n  - Fra:  Lager";
			if(hode.getAvdelingid() == null || hode.getAvdelingid().isEmpty()) errorInfo+="\n  - Fra:  Avdeling";
			if(hode.getLagerid_intern() <= 0) errorInfo+="\n  - Til:  Lager";
			if(hode.getAvdelingid_intern() == null || hode.getAvdelingid_intern().isEmpty())  errorInfo+="\n  - Til:  Avdeling";
			if(!errorInfo.trim().equals("")){
				MessageBox.createMessageBox("Feil", "Det er en Intern ordre og følgende info mangler:\n\n  "+errorInfo.trim()+"\n\nDu må rette dette før du lagrer ordren").showDialog();
				int tabIndex = tab.indexOfTab("Internordre");
				// indexOfTab returns -1 when the tab is missing. Index 0 is also skipped, so the
				// first tab is never selected here.
				if(tabIndex > 0){
					tab.setSelectedIndex(tab.indexOfTab("Internordre"));
				}
				return false;
			}
		}
		return true;
	}
        
        public void setFocusInGrid(hodeObject h){
           
        }

    private void lagreMessage() {
	MessageBox.createMessageBox(ResourceManager.getString("ui.text.save.title"), ResourceManager.getString("olfi.o.savePrompt")).showDialog();
    }

    public hodeObject getHodeModel(){
        return (hodeObject)data.getModel();
    }

    public OrdreLinjer getOrdreLinjer() {
        return hodedata.getOrdreLinjer();
    }

    public OrdreSumTable getOrdreSumTable() {
	    return ordresumTable;
    }
    

	@Override
	public void fantVare(boolean fant) {
	
	}

	private int hodeidx=-1;
       
	
	 @Override
	public void changeLeverandor(linjeObject line) {
		// This only runs on purchase-line forms that are not production.
		if(!hodedata.isInnkjoplinjer() || hodedata.isProduksjon())return;
		int antlev= OrdreUtils.getAntLeverandor(line.getVareid());
		// If the line's current supplier does not deliver this item, the count is treated as 0.
		// That makes the line's supplier get created for the item below.
		if(!OrdreUtils.isLeverandor(line.getVareid(), line.getLeverandorid()))antlev=0;
		if(antlev != 0){
			// With exactly one valid supplier there is nothing to choose. With more than one the
			// user picks from the popup.
			if(antlev == 1)return;
			
			leverandorPopUp(line);
		}else{
			// Supplier id 0 means no supplier is set, so nothing is created.
			if(line.getLeverandorid() != 0){
				String navn = line.getLeverandornavn();
				int id = line.getLeverandorid();
				String vareid = line.getVareid();
				oppretteLeverandor(line, id, navn, vareid);
			}
		}
		return;
	}
}
