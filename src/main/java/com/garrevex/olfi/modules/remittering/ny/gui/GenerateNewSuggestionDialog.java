/*
 * Replaces the current user's payment suggestion with a newly generated one. The user picks a
 * pay-to date and either all suppliers or one supplier. GenerateBatch then checks the company's
 * remittance settings and queries unpaid, unremitted supplier ledger posts due by that date. It
 * deletes the user's existing suggestion rows from telepay, drops posts that net to zero, and
 * creates and saves one telepay record for each remaining post. An extra "GP forslag" button runs
 * the same batch but keeps only the post ids returned by getGpListe. The radio buttons turn the
 * supplier picker on and off.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.leverandor.ui.SupplierIDNameRow;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.TelePayFactory;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class GenerateNewSuggestionDialog extends Dialog{

	private GenerateNewSuggestionView view = new GenerateNewSuggestionView();
	private DateComboBox payToDate;
	private JRadioButton allSuppliers;
	private JRadioButton specificCustomer;
	private IdNameComboTable supplierPicker;
	
	public GenerateNewSuggestionDialog() {
		initComponents();
		initValues();
		replaceComponent();
		initListeners();
		initDialog();
	}
	
	private void initComponents() {
		payToDate = new DateComboBox();
		// Sets the earliest selectable date to today, so no past pay-to date can be chosen.
		payToDate.getDateModel().setMinDate(Calendar.getInstance());
		payToDate.getDateModel().setDateFormat (new SimpleDateFormat("dd.MM.yyyy"));
		payToDate.setShowTodayButton(false);
		payToDate.setShowNoneButton(false);
		// Filled with active suppliers; it stays disabled until "specific supplier" is chosen.
		supplierPicker = new IdNameComboTable(SupplierIDNameRow.getAllActiveSuppliersWithBalanceNotNull());
		supplierPicker.setEnabled(false);
	}
	
	private void initValues() {
		payToDate.setDate(new Date());
		try {
			// Selecting index 0 can throw when the list is empty; the error is only printed.
			supplierPicker.setSelectedIndex(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void replaceComponent() {
		GroupUtil.replaceComponent(view, "payToDate", payToDate);
		// The radio buttons are taken from the view by name here; initListeners runs later and
		// uses them.
		allSuppliers = (JRadioButton) GroupUtil.getComponentByName(view, "payAllSuppliers");
		specificCustomer = (JRadioButton) GroupUtil.getComponentByName(view, "paySpecificSupplier");
		GroupUtil.replaceComponent(view, "supplier", supplierPicker);
	}
	
	private void initListeners() {
		allSuppliers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				supplierPicker.setEnabled(false);
			}
		});
		specificCustomer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				supplierPicker.setEnabled(true);
			}
		});
	}
	
	
	private void initDialog() {
		setTitle("Generer forslag");
		setSubTitle("Erstatt eksisterende forslag med nytt");
		setTitleIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
		setIconImage(GarrevexIcons.getIcon("images/16/document_new.png").getImage());
		addAffirmativeButton(new AbstractAction() {
			{
				putValue(AbstractAction.NAME, "Generer nytt forslag");
				putValue(AbstractAction.SHORT_DESCRIPTION, "Overskriv eksisterende forslag med fersk data");
				putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
			}
			public void actionPerformed(ActionEvent e) {
				// Runs the batch at once on the calling thread; the dialog is closed afterwards
				// from the batch itself.
				new GenerateBatch(false).run();
			}
		});
		// The GP button is added only when the license serial equals a fixed value (ignoring case)
		// or developer mode is on.
		if ((SystemProperties.getLicenseDescriptor().getSerial() != null && SystemProperties.getLicenseDescriptor().getSerial().equalsIgnoreCase("F6VQvZ5aUw")) || Workbench.isDeveloperMode()) {
			ButtonPanel buttonPanel = getButtonPanel();
			JButton jButton = new JButton(new AbstractAction("GP forslag") {
				@Override
				public void actionPerformed(ActionEvent e) {
					new GenerateBatch(true).run();
				}
			});
			jButton.setBackground(Color.GREEN);
			// Placed in the button panel's help-button slot.
			buttonPanel.addButton(jButton, ButtonPanel.HELP_BUTTON);
		}
		
		addDefaultCancelButton();
		setView(view);
	}
	
	
	private class GenerateBatch extends ProgressRunnable {

		final DatabaseService<telepayObject> db = new DatabaseServiceImplementation<telepayObject>(telepayObject.class);

		/**
		 * Collects messages for missing company settings, one per line.
		 */
		StringBuffer errors = new StringBuffer();
        boolean gp = false;

		public GenerateBatch(boolean gp , ZProgressDialog ...dialog1) {
			super("Generere ny batch", dialog1);
            this.gp = gp;
		}

		@Override
		public void run() {
			setProgressText("Initaliserer generering...");
			setIndeterminate(true);

			if(!isStop()){

				// An id of 0 means the domestic or foreign remittance account is not set, and 9999
				// for the commission account is reported as not set; any of these stops the run.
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
					MessageBox.createErrorMessageBox("Feil", errors.toString()).showDialog();
					return; 
				}

				DBService reskontroData = new DBService(reskontroposterObject.class);

				reskontroData.addWhere("BETALT","0","=");
				reskontroData.addWhere("RESKONTROTYPE","1","=");
				reskontroData.addWhere("REMITTERT","0","=");
				// Compares the due date when the supplier's KONTANTANTDAGER is 0, and otherwise
				// the posting date, against the pay-to date written as a SQL date literal.
				reskontroData.addPersistentWhere("IF(leverandor.KONTANTANTDAGER = 0,reskontroposter.FORFALLSDATO,reskontroposter.foringsdato)   <= '"+new java.sql.Date(payToDate.getDate().getTime())+"'");
				reskontroData.addWhere("leverandor.REMITTERING","1","=");
				reskontroData.addWhere("sperreremiter","0","=");
				reskontroData.addWhere("prereg","0","=");
				reskontroData.useLimit(false);

				// When one supplier is requested but none is selected, the run stops here, before
				// any existing suggestion is deleted.
				if(specificCustomer.isSelected()){
					try {
						reskontroData.addWhere("reskontronr", supplierPicker.getSelectedId(),"=");
					} catch (NotFoundException e) {
						com.garrevex.gui.components.zalert.SimpleAlert.showAlert("Du må velge leverandør!", supplierPicker);
						addCompletionMessage("Du må velge leverandør!"+errors.toString());
						return;
					}
				}

				jData jdata = new jData();
				try {
					// Removes only this user's rows in suggestion status. If creation fails later,
					// the old suggestion is already gone and only the rows saved before the
					// failure remain.
					jdata.queryUpdateInt("delete from telepay where brukerid='"+Workbench.getUser().getSelgerid()+"' and status="+RemitteringUtils.STATUS_FORSLAG);
				} finally {
					jdata.close();
				}

				List<reskontroposterObject> linjer = reskontroData.getAll(false).getLinjer();
                if (gp) {
                    List<reskontroposterObject> remove = new ArrayList<>();
                    int reskonr = 0;
                    if (specificCustomer.isSelected()) {
                        try {
                            // If the id cannot be parsed, reskonr stays 0, and getGpListe then
                            // applies no supplier filter.
                            reskonr = Integer.parseInt(supplierPicker.getSelectedId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Keeps only the posts whose id appears in the GP list.
                    List<Integer> gpListe = getGpListe(reskonr);
                    for (reskontroposterObject r : linjer) {
                                if (!gpListe.contains(r.getReskontroposterid())) {
                                    remove.add(r);
                                }
                    }

                    if (!remove.isEmpty()) {
                        for (reskontroposterObject r : remove) {
                            linjer.remove(r);
                        }
                    }

                }

				// Posts that share a counter entry with the same supplier and net out to zero are skipped
				List<reskontroposterObject> slettes = new ArrayList<reskontroposterObject>();
				// For each post, collects every post with the same counter-entry number and
				// supplier, itself included, and sums amount plus complaint amount. If the sum is
				// zero, the whole group is dropped, e.g. an invoice of 500 and a credit of -500. A
				// post with a null counter-entry number gets an empty group, so it is not dropped.
				for (reskontroposterObject object : linjer) {
					List<reskontroposterObject> calc_list = new ArrayList<reskontroposterObject>();
					String fnr = object.getMotpostnr();
					int levnr  = object.getReskontronr();
					for (reskontroposterObject object1 : linjer) {
						if(object1.getMotpostnr()!=null && object1.getMotpostnr().equals(fnr) && object1.getReskontronr() == levnr){
							calc_list.add(object1);
						}
					}
					BigDecimal d= BigDecimal.ZERO;
					for (reskontroposterObject object1 : calc_list) {
						d = d.add(object1.getBelop().add(object1.getReklamasjon_belop()));
					}
					// compareTo treats 0.00 and 0 as equal, which equals would not.
					if(d.compareTo(BigDecimal.ZERO)==0){
						slettes.addAll(calc_list);
					}
				}
				linjer.removeAll(slettes);


				if(!linjer.isEmpty()){
					setIndeterminate(false);
					// Two steps per post: one after creation and one after saving.
					setMaximumProgress(linjer.size()*2);

					for (int i = 0;i< linjer.size();i++) {
						setProgressText("Genererer teleplay " + (i+1)+ " av " + linjer.size());
						final reskontroposterObject postObject = linjer.get(i);

						telepayObject t = null;

						try {
							// The first failure ends the whole run; records saved before it stay
							// in place.
							t = TelePayFactory.createTelePayObject(postObject);
						} catch (Exception e) {
							addCompletionMessage(e.getMessage());
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", e.getMessage(), e, false).showDialog();
							return;
						}

						addProgress();
						// A null result from the factory is skipped without saving.
						if(t!=null){
							setProgressText("Lagrer");
							db.saveModel(t);
						}
						addProgress();


					}

					setResult(3);

					// Closes the dialog on the event thread after all posts are processed.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							GenerateNewSuggestionDialog.this.dispose();
						}
					});

				} else {
					// Nothing is generated and the dialog stays open; the user can choose to hide
					// this message later under the key "remitNoDataWarning".
					com.garrevex.gui.dialog.utilities.MessageDialogHelper.showMessageBoxThatCanBeHidden("Ingen data å generere",  "Ingen utestående poster", "Har ingen poster å remittere mot leverandør", "remitNoDataWarning");
				}
			}
		}
	}



    /**
     * Returns ids of unpaid, unremitted supplier posts of art 13. Each is joined through statlinje
     * and stathode to a paid customer post of art 21 that has a matching post of art 10, 12 or 30
     * with the same reference and customer. A value of 0 for reskontronummer means all suppliers.
     */
    private static List<Integer> getGpListe(int reskontronummer) {

        List<Integer> ll = new ArrayList<>();

        String sql =
                "select a.reskontroposterid as id " +
                        " from stathode,statlinje,reskontroposter a, reskontroposter b , reskontroposter c " +
                        " where " +
                        "  stathode.STATHODEID=statlinje.STATHODEID and " +
                        "  stathode.JOURNALNR=statlinje.JOURNALNR and " +
                        "  statlinje.LEVERANDORID=a.RESKONTRONR and " +
                        "  statlinje.FREMMEDREFLINJENR=a.REFERANSENR AND " +
                        " stathode.KUNDEID=b.RESKONTRONR and " +
                        "  stathode.FAKTURANR=b.REFERANSENR and " +
                        "  a.REMITTERT=0 and a.BETALT=0 and a.ART=13 AND " +
                        "   b.BETALT=1 and b.ART=21 and " +
                        " c.REFERANSENR=b.REFERANSENR and c.RESKONTRONR=b.RESKONTRONR and c.ART in (10,12,30) " ;
                if (reskontronummer != 0) {
                    sql += " and a.RESKONTRONR=" + reskontronummer + " ";
                }

        jData d = new jData();
        try {
            d.query(sql);
            // Walks every result row from the first and adds its id.
            if (d.gotoFirst()) {
                do {
                    ll.add(d.getPropertyint("id"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        System.out.println("GPSize: " + ll.size());

        return ll;
    }

}
