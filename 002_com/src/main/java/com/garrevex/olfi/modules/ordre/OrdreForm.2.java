package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.prilaren.PrilarenOrdreHode;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.velreza.VelrezaOrdreHode;
import com.garrevex.olfi.modules.innkjop.leverandorPopup;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface { 
    
    private int hodeidx = -1;
    private boolean innkjopLookup = false;
    private final boolean useLocking;
    private ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = null;
    private String lockId;
    private Exception initalizingStacktrace = null;
    
    @Override
    public void activate() {
        // Setting -3 means the first selgerid change after activation only records the current
        // hodeid in the listener and asks nothing. Prompts start from the second change on the
        // same order.
        hodeidx = -3;

        // This branch runs when the form returns from the supplier-registration form opened by
        // oppretteLeverandor. The supplier id is cleared and then set again on the next event-loop
        // turn, so listeners on leverandorid fire again for the same value. The early return skips
        // the rest of activation.
        if (innkjopLookup) {
            innkjopLookup = false;
            final int id = ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).getLeverandorid();
            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(0);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(id);
                    ((JComponent) varelinje.getFieldMapping().get("leverandorid")).requestFocus();
                }
            });
            return;
        }
        this.setVisible(true);
        if (!init) {
            if (hodedata.isProsjekt()) {
                this.setMainComponent(this.buildProsjektLinjeForm());
            } else if (hodedata.isInnkjop() || hodedata.isProduksjon()) {
                if (hodedata.isInnkjoplinjer() || hodedata.isProduksjon()) {
                    if (hodedata.isProduksjon()) {
                        this.setMainComponent(this.buildProdForm());
                    } else {
                        this.setMainComponent(this.buildInnkjopLinjeForm());
                    }
                } else {
                    this.setMainComponent(this.buildInnkjopForm());
                }
            } else {

                JComponent comp = buildOrdreForm();
                this.setMainComponent(comp);
            }
            // Purchase-line and project forms leave init false, so they rebuild their main
            // component on every activation. The other forms are built once and then reload from
            // the database.
            if (!hodedata.isInnkjoplinjer() && !hodedata.isProsjekt()) {
                if (!newstatus) {
                    forste();
                }
                init = true;
            }
            // The reset is deferred so it runs after any change events queued while the form was
            // being built. Without this, a freshly opened order would be reported as changed.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    data.getPresentation().resetChanged();
                }
            });
        } else {
            // After the first activation the order is re-read from the database. This happens only
            // when it already exists (hodeid not 0) and has no unsaved edits, so the user's
            // pending changes are not overwritten.
            int id = ((hodeObject) ((OrdreDAO) data).getModel()).getHodeid();
            if (id != 0&&!data.getPresentation().isChanged()) {
                ((DBService) data).hente(4, id);
            }
        }
        // For non-purchase orders, a line without a storage inherits the header's storage. A
        // lagerid of 0 means none is set.
        if (!hodedata.isInnkjop()) {
            if (((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).getLagerid() == 0) {
                ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(hodedata.getHodeModel().getLagerid());
            }
        }

        // A lock is claimed only once per form, because lockId stays set until released. If the
        // claim fails, noLock throws OrderLockedException out of activate, so callers must be
        // ready to handle it.
        if (useLocking) {
        	hodeObject hodeModel = hodedata.getHodeModel();
        	if (lockId == null) {
        		lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
        			@Override
        			public void lockLostUnexpectedly() {
        				MessageBox.createErrorMessageBox("Ikke låst","Du har mistet låsen på ordren. Dette kan skyldes at nettverk har vært nede, eller at en administrator har tvunget seg til eierskap av ordren."+
        						"\n\nSom konsekvens dersom noen lagrer ordren i mellomtiden vil din endringer forsvinne."+
        						"\n\nDet er anbefalt at du lagrer og lukker ordren og åpner den på nytt")
        				.showDialog();
        			}
        			@Override
        			public void lockLostGracefully() {
        			}
        			@Override
        			public boolean isDocumentActive() {
        				if (GarrevexAlerter.printToConsole) {
        					// This dereferences initalizingStacktrace, so it needs that field to
        					// be set whenever console printing is on.
        					initalizingStacktrace.printStackTrace();
        				}
        				return super.isDocumentActive();
        			}
        		};

        		// claimOrder returns null when the order is already locked, and that result is
        		// handled just below.
        		lockId = OrderLockerUtil.claimOrder(hodeModel, lockMaintainer);
        	}
        	if (lockId == null) {
        		noLock();
        	}
        }
    }
    
    
    public String getLockId() {
		return lockId;
	}
    
    public ResourceLockerUtil.DefaultLockMaintainer getLockMaintainer() {
		return lockMaintainer;
	}
    /**
     * This lets a lock already claimed elsewhere be handed to this form, which stops activate from
     * claiming a second one.
     */
    public void setLock(String lockId, ResourceLockerUtil.DefaultLockMaintainer maintainer) {
    	this.lockId = lockId;
    	this.lockMaintainer = maintainer;
    }
    private void noLock() {
    	throw new OrderLockerUtil.OrderLockedException(OrderLockerUtil.getLockErrorMessage(hodedata.getHodeModel()));
	}

	/**
	 * The maintainer is marked inactive before release, presumably so that releasing the lock is
	 * not treated as an unexpected loss.
	 */
	private void unlockOrder() {
    	if (useLocking) {
    		if (lockMaintainer != null) {
    			lockMaintainer.setDocumentActive(false);
    		}
    		if (lockId != null) {
    			OrderLockerUtil.releaseOrder(lockId, hodedata.getHodeModel());
    		}
    	}
	}
    
    public void calculateOrdre() {
    	OrdreUtils.calcOrdreSummer(getHodeModel(), getOrdreLinjer().getLinjer());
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

    public int getOldOrdretype() {
        return hodedata.getoldOrdretype();
    }

    @Override
    public void menuAction(String action) {
    	if (action.equals(TopMenu.menuButton_copy)) {
    		int hodeid = hodedata.getHodeModel().getHodeid();
			boolean includeMessages = false;
			// Attachments and notes are looked up first, so the copy prompt only asks about what
			// the order actually has. An SQL error leaves includeMessages false.
			boolean includeAttachments = !AttachmentUtil.getAttachmentsForHead(hodeid).isEmpty();
			
			try (jData sql = new jData()) {
				String query = "select 1 from melding where hodeid = ?";
				Object[] params = {hodeid };
				ResultSet rs = sql.queryPreparedStatment(query, params);
				includeMessages = rs.first();
				
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
			
			if (includeAttachments && includeMessages) {
				final StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(this, "Inkluder vedlegg og notater?" , null, "Ordren inneholder både notater og vedlegg"+
						"\n\nØnsker du å inkludere disse?");
				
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
				// Exit values encode a bit mask: 1 keeps notes, 2 keeps attachments, 3 keeps both.
				// An odd value means notes are included and a value of at least 2 means
				// attachments are. The abort button "Ingen" leaves both false, provided it yields
				// a value below 1.
				includeMessages = createQuestionDialogTemplate.getExitValue() % 2 == 1;
				includeAttachments = createQuestionDialogTemplate.getExitValue()>= 2;
			}else if (includeAttachments) {
				includeAttachments = QuestionDialogHelper.showQuestionMessageBox("Inkluder vedlegg","Ordren inneholder vedlegg, ønsker du å inkludere disse?");
			}else if (includeMessages) {
				includeMessages = QuestionDialogHelper.showQuestionMessageBox("Inkluder notater", "Ordren inneholder notater, ønsker du å inkludere disse?");
			}
			int i = OrdreUtils.kopierOrdre(hodedata.getHodeModel(), hodedata.getHodeModel().getOrdretypeid(), includeAttachments, includeMessages);
			// kopierOrdre returns 0 on failure. Otherwise it returns the new hodeid, which is
			// loaded into this form so the user continues on the copy.
			if (i != 0) {
				hodedata.hente(4,i);
				MessageBox.createMessageBox("Ordren er kopiert.", "Den nye ordren fikk ordrenr: " + hodedata.getHodeModel().getOrdrenr()).showDialog();
			}
			return;
		}
    	
        if (action.equals("Ordrebekreftelse")) {
        }
        if (action.equals("timer")) {
            if (((hodeObject) ((DBService) data).getModel()).getHodeid() != 0) {
                TimeRegistreringForm timeForm = new TimeRegistreringForm((OrdreDAO) data);
                timeForm.tittel = "Timeregistrering: " + ((hodeObject) ((DBService) data).getModel()).getOrdrenr() + " ," + ((hodeObject) ((DBService) data).getModel()).getNavn();
                timeForm.setUseOrderLocking(false);
                timeForm.setSuperForm(getMainForm(), null);
                
                this.getMainForm().setNewMainPanel(null, timeForm);
            } else {
                lagreMessage();
            }

        }

        if (action.equals("hist")) {
            if (((hodeObject) ((DBService) data).getModel()).getHodeid() != 0) {
                formFakturahistorikk subHistorikk = new formFakturahistorikk(((DBService) data).getPresentation().getModel("kundeid"), this);
                subHistorikk.tittel = "Fakturahistorikk";
                subHistorikk.setSuperForm(getMainForm(), null);
                this.getMainForm().setNewMainPanel(null, subHistorikk);
            } else {
                lagreMessage();
            }

        }
        if (action.equals("velreza")) {
            if (((hodeObject) ((DBService) data).getModel()).getHodeid() != 0) {
                VelrezaOrdreHode velreza = new VelrezaOrdreHode((DBService) data);
                velreza.tittel = "Velreza: " + ((hodeObject) ((DBService) data).getModel()).getOrdrenr() + " ," + ((hodeObject) ((DBService) data).getModel()).getNavn();
                velreza.setSuperForm(getMainForm(), null);
                this.getMainForm().setNewMainPanel(null, velreza);
            } else {
                lagreMessage();
            }

        }
        if (action.equals("prilaren")) {
         if (((hodeObject) ((DBService) data).getModel()).getHodeid() != 0) {
         PrilarenOrdreHode sp = new PrilarenOrdreHode((DBService) data);
         sp.tittel = "Prilaren: " + ((hodeObject) ((DBService) data).getModel()).getOrdrenr() + " ," + ((hodeObject) ((DBService) data).getModel()).getNavn();
         sp.setSuperForm(this.getMainForm(), null);
         this.getMainForm().setNewMainPanel(null, sp);
         } else {
         lagreMessage();
         }
         }
        if (action.equals("notater")) {
            if (((hodeObject) ((DBService) data).getModel()).getHodeid() != 0) {
                SubformVarelinje varelinje1 = getVarelinje();
                varelinje1.getVareid().requestFocus();
                // The notes panel is opened on the next event-loop turn, after focus has moved to
                // the item field, so the focus change completes before the panel is swapped.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        OrderNotes notater = new OrderNotes(((hodeObject) ((DBService) data).getModel()).getHodeid(), true);
                        getMainForm().setNewMainPanel(notater, "Notater: " + ((hodeObject) ((DBService) data).getModel()).getOrdrenr() + " ," + ((hodeObject) ((DBService) data).getModel()).getNavn());
                    }
                });
            } else {
                lagreMessage();
            }

        }

        if (action.equals("save") || action.equals("saveandclose")) {
        	// If the order was changed concurrently, the form is closed with an error instead of
        	// being saved, so the other user's changes are not overwritten.
        	if (OrderConcurrentUtil.isChanged((hodeObject)data.getModel())) {
        		closeAndShowError(((hodeObject)data.getModel()).getHodeid());
        		return;
        	}
        	if(!verifyDimensions()) {
        		return;
        	}
        	checkForEhf();
        	// Saving through this path always clears the cash-invoice flag and recalculates the
        	// sums before storing.
        	getHodeModel().setKontantfaktura(false);
        	calculateOrdre();
        	data.lagre((Model) data.getPresentation().getBean());
        	data.getPresentation().resetChanged();
        }
        // Unsaved changes on an order that has no order number yet get special handling. For save
        // they are stored without recalculating. For any other action except delete, the user is
        // asked whether to save before leaving.
        if (data.getPresentation().isChanged() && data.getPresentation().getModel("ordrenr").intValue() == 0) {
            if (action.equals("save") || action.equals("saveandclose")) {
            	if(!verifyDimensions()) {
            		return;
            	}
            	checkForEhf();
            	data.lagre((Model) data.getPresentation().getBean());
            	return;
            } else if (!action.equals("delete")) {
                if (data.getPresentation().isChanged()) {
                    ZDialog dialog = Messages.getSaveChangeBox();
                    dialog.showDialog();
                    // A result of 2 is the affirmative answer from the dialog.
                    if (dialog.getResult() == 2) {
                        data.lagre((Model) data.getPresentation().getBean());
                    }
                    data.getPresentation().resetChanged();
                }
            }
        }
        super.menuAction(action);
        // A new order defaults to type 200, or 10001 for purchase orders. The changed flag is
        // reset now and again after pending events, so the defaults do not count as user edits.
        if (action.equals("new")) {
            if (!hodedata.isInnkjop()) {
                getHodeModel().setOrdretypeid(200);
            } else {
                getHodeModel().setOrdretypeid(10001);
            }
            
            data.getPresentation().resetChanged();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    data.getPresentation().resetChanged();
                }
            });
        }
    }

    private void lagreMessage() {
        MessageBox.createMessageBox(ResourceManager.getString("ui.text.save.title"), ResourceManager.getString("olfi.o.savePrompt")).showDialog();
    }

    public hodeObject getHodeModel() {
        return (hodeObject) ((DBService) data).getModel();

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

    @Override
    public void changeLeverandor(linjeObject line) {
        // This applies only to purchase lines that are not production lines. A supplier not linked
        // to the item is treated as if the item had no suppliers.
        if (hodedata.isInnkjoplinjer() && !hodedata.isProduksjon()) {
            int antlev = OrdreUtils.getAntLeverandor(line.getVareid());
            
            if(!OrdreUtils.isLeverandor(line.getVareid(), line.getLeverandorid())){
            	antlev = 0;
            }
            // Exactly one linked supplier is accepted as is. Several suppliers open a picker.
            // None, with a supplier entered, offers to register that supplier for the item.
            if (antlev != 0) {
                if (antlev == 1) {
                    return;

                } else {
                    leverandorPopUp(line);
                }
            } else {
                if (line.getLeverandorid() != 0) {
                    String navn = line.getLeverandornavn();
                    int id = line.getLeverandorid();
                    String vareid = line.getVareid();
                    oppretteLeverandor(line, id, navn, vareid);
                }
            }
        }
    }
    

    private leverandorPopup popup = null;

    private void leverandorPopUp(linjeObject line) {
        Frame mf = Workbench.getMainFrame();
        popup = new leverandorPopup((JComponent) varelinje.getFieldMapping().get("leverandorid"), mf, line);
        popup.showPopup();
    }

    public void oppretteLeverandor(final linjeObject l, final int leverandorid, final String leverandornavn, final String vareid) {
        ZDialog dialog = MessageBox.createQuestionMessageBox(leverandornavn + " ikke registrert", "" + leverandornavn + " er ikke registrert som leverandør på denne varen. "
                + "\nVil du registrere?");
        dialog.showDialog();
        if (dialog.getResult() == 2) {
            // The flag makes the next activate restore the supplier field instead of running a
            // normal activation.
            innkjopLookup = true;
            DBService dbData = new DBService<varerObject>(varerObject.class);
            dbData.hente(4, vareid);
            formVareLevEdit of = new formVareLevEdit(dbData);
            of.ny();
            ((varelevObject) ((dataForm) of).data.getModel()).setVareid(vareid);
            ((varelevObject) ((dataForm) of).data.getModel()).setLeverandorid(leverandorid);
            of.setSuperForm(getMainForm(), null);
            this.getMainForm().setNewMainPanel(null, of);

        } else {
            // When registration is declined, the supplier is cleared on the next event-loop turn
            // and focus returns to the field, so the user has to choose again.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    l.setLeverandorid(0);
                    ((JComponent) varelinje.getFieldMapping().get("leverandorid")).requestFocus();
                }
            });
        }
    }
    private OrdreSumTable ordresumTable = null;

    private LagerStatusTabbedPane vStatus;
    private boolean init = false;
    public OrdreDAO hodedata = null;


    private SubformVarelinje varelinje = null;

   

    @SuppressWarnings("unchecked")
	public void addSelgerListener() {
        hodedata.getPresentation().getModel("selgerid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The listener prompts only while hodeidx matches the loaded order. A mismatch,
                // such as after activate or when another order is loaded, just resynchronises
                // hodeidx, so loading an order never triggers the storage question.
                if (hodeidx == hodedata.getHodeModel().getHodeid()) {
                    if (hodedata.getHodeModel().getLagerid() != 0) {
                        // Old and new values are compared as strings, so a null old value and an
                        // empty new value still count as different here. The next check filters
                        // out a null or empty old value, so the initial fill of the field is
                        // ignored.
                        if (!(evt.getOldValue() + "").equalsIgnoreCase("" + evt.getNewValue())) {
                            if (evt.getOldValue() != null && (evt.getOldValue() + "").length() != 0) {
                                DBService s = new DBService<selgerObject>(selgerObject.class);
                                s.hente(4, hodedata.getHodeModel().getSelgerid());
                                // A null dbkey means the seller was not found. A seller with
                                // lagerid 0 has no storage of its own, so neither case offers to
                                // change the order's storage.
                                if (((ObjectDataKey) s.getModel()).getDbkey() != null && ((selgerObject) s.getModel()).getLagerid() != 0) {
                                    if (((selgerObject) s.getModel()).getLagerid() != hodedata.getHodeModel().getLagerid()) {
                                        final int lager = ((selgerObject) s.getModel()).getLagerid();
                                        ZDialog dialog = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.changeStorage.title"), ResourceManager.getString("olfi.changeStorage.message"));
                                        dialog.showDialog();
                                        if (dialog.getResult() == 2) {
                                            hodedata.getHodeModel().setLagerid(lager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    hodeidx = hodedata.getHodeModel().getHodeid();
                }
            }
        });
    }
    private boolean newstatus = false;

    public void setNewStatus(boolean b) {
        newstatus = b;
    }
	
}
