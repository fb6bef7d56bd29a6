/*
 * Builds the order-header subform on top of dataForm, binding its widgets to the presentation
 * model of the DBService passed in. Listeners on that model react to changes of kundeid,
 * ordretypeid and hodeid: they rebuild the customer-note tabs, swap the order-type component and
 * its label, and switch whether ORDRENR can be edited. Popup menu actions and dialogs write
 * customer, contact-person and price-agreement data back into the hodeObject. Customer notes are
 * read and written with direct SQL on the kunde table through jData. The parent OrdreForm must be
 * set with setOrdreForm before any listener or action that uses ordreform runs, because the field
 * starts out null.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEmailCustomerJobAction;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.kunder.contactperson.CreateNewContactPerson;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.kundesenter.ui.CustomerCenterPanel;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Subform for the order header. It carries the customer field and search, the notes button and
 * note tabs, the new-customer and contact-person dialogs, and the cash-invoice setup.
 */
public class SubHode extends dataForm {

	/**
	 * Integer field bound to the kundeid model, so typing updates the model and model changes show
	 * in the field. It replaces the form's KUNDEID component and is also the anchor for the
	 * contact search dialog and the toolbar popup menu.
	 */
	private final JFormattedTextField customerIdField;
	/**
	 * Null until setOrdreForm is called. The order-type listener, the OPPRETT action,
	 * createCustomer and the cash-invoice methods all dereference it.
	 */
	private OrdreForm ordreform = null;
	/**
	 * Replaces the form's "note" component. updateNotesButtonIcon switches its icon between
	 * note.png and note_new.png depending on whether the customer has notes.
	 */
	private final JideButton notesButton = new JideButton(GarrevexIcons.getIcon("images/16/note.png"));
	/** Resize listener of the current note tab, registered on the main frame. */
	private ComponentAdapter notesTabResizeListener;

    public SubHode(DBService data) {
        super(forms_2.getForm(forms_2.form_ordrehode), data, forms_2.form_ordre + "1", forms_2.form_ordre, false);

        // The name field is read-only here; the customer-update menu action below sets navn
        // through the model instead.
        getComponent("NAVN").setEnabled(false);
        setPreferredSize(null);
        setFocusCycleRoot(false);

        notesButton.setFocusable(false);
        // The button itself does nothing but open the popup menu built below, which offers notes
        // for the invoice customer and for the delivery customer.
        replaceComponent("note", notesButton);
		final JPopupMenu notesPopupMenu = new JPopupMenu();
		notesPopupMenu.add(new JMenuItem(new AbstractAction("Notat Fakturakunde",(GarrevexIcons.getIcon("images/16/note.png"))) {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The presentation value is cast to Integer and unboxed. A kundeid of 0 makes
				// editKundeNotat show the "Ingen kunde" message instead of a dialog.
				int value = (Integer)data.getPresentation().getValue("kundeid");
				String string = (String)data.getPresentation().getValue("navn");
				editKundeNotat(value,string);
			}
        }));
		notesPopupMenu.add(new JMenuItem(new AbstractAction("Notat Leveringskunde",(GarrevexIcons.getIcon("images/16/note.png"))) {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Same as the invoice-customer item, but it uses levertkundeid and levertnavn so
				// the note of the delivery customer is edited.
				int value = (Integer)data.getPresentation().getValue("levertkundeid");
				String string = (String)data.getPresentation().getValue("levertnavn");
				editKundeNotat(value,string);
			}
        }));
        // The popup is placed at y = button height, directly under the button.
        notesButton.addActionListener(e -> notesPopupMenu.show(notesButton,0,notesButton.getHeight()));
        // Every change of the invoice customer rebuilds the note tabs, so they always follow the
        // current kundeid.
        data.getPresentation().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateNotesTab();
            }
        });

        // Both buttons start hidden. setKontantButtonVisible is the only method here that can show
        // NYKONTFAKT again.
        getComponent("NYKONTFAKT").setVisible(false);
        getComponent("OPPRETT").setVisible(false);
        getComponent("BESTILTAVNAVN").setEnabled(false);
        customerIdField = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
        customerIdField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Shift+F9 is handled by this listener; plain F9 without Shift falls through
				// to other key listeners on the field.
				if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown())
					searchContactPerson();
			}
		});
        customerIdField.setName("KUNDEID");
        customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
        replaceComponent("KUNDEID", customerIdField, false);
        // Attaches a kundeObject search to KUNDEID that writes the chosen customer's kundeid into
        // the bound model.
        addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null, null, false);
        // The toolbar border supplies the field's popup menu. The actions below are added to that
        // same menu instance, so they appear on right-click.
        ToolbarBorder toolbarBorder = new ToolbarBorder(customerIdField);
        customerIdField.setBorder(toolbarBorder);
        customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());
        JPopupMenu menu = toolbarBorder.getMenu();
        menu.setBackground(Color.WHITE);
		// The F9 accelerator on this item matches the key that the synthetic event below
		// simulates.
		menu.add(new AbstractAction("Søk", GarrevexIcons.getIcon("images/16/find.png")) {
						    {
						      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
						}
			
			public void actionPerformed(ActionEvent e) {
				// Builds an F9 KeyEvent with modifiers 0 and hands it to every key listener on the
				// field, so choosing the menu item behaves like pressing F9. Because Shift is not
				// set, the Shift+F9 listener above ignores this event.
				final KeyEvent ev = new KeyEvent(customerIdField, 0, Calendar.getInstance().getTimeInMillis(), 0, KeyEvent.VK_F9);
				ev.setKeyCode(KeyEvent.VK_F9);
				for (KeyListener l : customerIdField.getKeyListeners()) 
					if (l != null)
						l.keyPressed(ev);
			}
		});
		// Shift+F9 is the same combination the field's key listener checks, so the key and this
		// menu item both open the contact search.
		menu.add(new AbstractAction("Søk kontaktperson", GarrevexIcons.getIcon("images/16/find.png")) {
						    {
						      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK));
						}
			
			public void actionPerformed(ActionEvent e) {
				searchContactPerson();
			}
		});
        menu.addSeparator();
        // Copies name, address lines, postal code, place, country code, country and EDI location
        // from the stored customer into the header. A kundeid of 0 leaves the header untouched.
        menu.add(new AbstractAction("Oppdater kundeinformasjon til ordre") {
            @Override
            public void actionPerformed(ActionEvent e) {
                final hodeObject model = (hodeObject) data.getModel();
                int kundeid = model.getKundeid();
                if (kundeid != 0) {

                    DBService<kundeObject> kunde = new DBService<kundeObject>(kundeObject.class);
                    // Loads the customer by the header's kundeid through a new DBService typed to
                    // kundeObject.
                    kundeObject k = kunde.getObjectbyId(kundeid);
                    model.setNavn(k.getNavn());
                    model.setAdresse1(k.getAdresse1());
                    model.setAdresse2(k.getAdresse2());
                    model.setAdresse3(k.getAdresse3());
                    model.setPostnrid(k.getPostnrid());
                    model.setPoststed(k.getPoststed());
                    model.setLand_kode(k.getLand_kode());
                    model.setLand(k.getLand());
                    model.setEdilokasjon(k.getEdilokasjon());

                    // The runnable is queued, so setValutaid below has already run when
                    // setSpeditorData and updateNotesTab read the model.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Set speditor thingys
                            OrdreFraktUtils.setSpeditorData(model);
                            updateNotesTab();
                        }
                    });
                    model.setValutaid(k.getValutaid());
                }
            }
        });

        // Re-applies the customer's price agreement to the header, but only when a customer is
        // set.
        menu.add(new AbstractAction("Oppdater med kundepriser") {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		final hodeObject model = (hodeObject) data.getModel();
        		int kundeid = model.getKundeid();
        		if (kundeid != 0) {
        			// Setting the agreement to 0 first makes the next call a change from 0 to the
        			// customer's id (for example 0 -> 5) rather than from 5 to 5.
        			model.setPrisavtaleid(0);
        			model.setPrisavtaleid(KundeUtils.getPrisavtaleid(kundeid));
        			updateNotesTab();
        		}
        	}
        });
        
        menu.addSeparator();

        // With no bestiltavid the current customer is re-applied with the last flag of
        // putKundeInHode set to true. Otherwise the ordered-by customer becomes the header's
        // kundeid and putKundeInHode is called with that flag false.
        menu.add(new AbstractAction("Skru av/på kjedefakturering", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // A bestiltavid of 0 selects the re-apply branch. As with the price agreement, the
                // id is set to 0 and back so the second set goes from 0 to the real id.
                if (((hodeObject) data.getModel()).getBestiltavid() == 0) {
                    int kundeid = ((hodeObject) data.getModel()).getKundeid();

                    ((hodeObject) data.getModel()).setKundeid(0);
                    ((hodeObject) data.getModel()).setKundeid(kundeid);

                    // Afterwards the field is refreshed from the model, not from the local
                    // kundeid.
                    OrdreUtils.putKundeInHode(kundeid, (hodeObject) data.getModel(), false,true);
                    customerIdField.setValue(((hodeObject) data.getModel()).getKundeid());

                } else {
                    // In this branch the ordered-by customer becomes the invoice customer, but
                    // only after the credit-block check passes.
                    int kundeid = ((hodeObject) data.getModel()).getBestiltavid();
                    // A blocked customer gets the error box and an early return, so nothing in the
                    // model changes and the note tabs are not refreshed.
                    if(CustomerOrderBlockPolicy.isCustomerSelectionBlocked(kundeid, false)) {
                    	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt.").showDialog();
                     	return;
                    }
                    hodeObject name = (hodeObject) data.getModel();
                    /* Set the customer id while the model's listeners are detached. */
                    PropertyChangeListener[] propertyChangeListeners = name.getPropertyChangeListeners();
                    for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                        name.removePropertyChangeListener(propertyChangeListener);
                    }
                    ((hodeObject) data.getModel()).setKundeid(kundeid);
                    customerIdField.setValue(kundeid);
                    // The listeners are reattached from the saved array, in their original order,
                    // before putKundeInHode runs, so the header changes made by that call do reach
                    // them.
                    for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                        name.addPropertyChangeListener(propertyChangeListener);
                    }
                    OrdreUtils.putKundeInHode(kundeid, (hodeObject) data.getModel(), false,false);
                }
                // Both branches that do not return end here, so the note tabs follow the new
                // customer.
                updateNotesTab();
            }
        });

        // Both date fields are shown in dd-MM-yyyy format and disabled. They display
        // levdatobekreftet and leveringsdato but cannot be edited here.
        JComponent n = CustomComponentFactory.createDateField(data.getPresentation().getModel("levdatobekreftet"), "dd-MM-yyyy");
        replaceComponent("BDATO", n);
        n.setEnabled(false);
        JComponent u = CustomComponentFactory.createDateField(data.getPresentation().getModel("leveringsdato"), "dd-MM-yyyy");
        replaceComponent("ESTDATO", u);
        u.setEnabled(false);
        
        // The component is fetched by name after the replacement above, and the verifier is
        // installed on it.
        JFormattedTextField b = (JFormattedTextField) getComponent("KUNDEID");
        // Text that parses as an integer and is not nine characters passes. Anything else is
        // treated as a search term. For example, "1042" passes, "Hansen" is searched by name, and
        // "123456789" is forced into the search even though it parses.
        b.setInputVerifier(new InputVerifier() {

            @Override
            public boolean shouldYieldFocus(JComponent input) {
                // Leaving the field is tied to verify, so every search path below, which returns
                // false, keeps focus in the field.
                return verify(input);
            }

            @Override
            public boolean verify(JComponent input) {
                boolean ext = false;
                try {
                    // Names and blank text fail to parse here and set the search flag.
                    Integer.parseInt(((JFormattedTextField) input).getText());
                } catch (Exception e) {
                    ext = true;
                }
                // A trimmed length of 9 sets the search flag even for numeric text.
                if (((JFormattedTextField) input).getText() != null && ((JFormattedTextField) input).getText().trim().length() == 9) {
                    ext = true; // orgnummer !!!
                }
                if (ext) {
                    String sokebegrep = ((JFormattedTextField) input).getText();
                    // Blank input resets kundeid to 0, shows "0" and keeps focus.
                    if (sokebegrep == null || sokebegrep.trim().length() == 0) {
                        data.getPresentation().getModel("kundeid").setValue(0);
                        ((JFormattedTextField) input).setText("0");
                        return false;
                    }

                    DBService<kundeObject> d = new DBService<kundeObject>(kundeObject.class);
                    // Matches customers whose navn contains the term anywhere. Exactly one hit
                    // sets kundeid; several hits leave kundeid unchanged.
                    d.addPersistentWhere("navn", "%" + sokebegrep + "%", " like ");
                    ModelList l = d.getAll(false, 2);
                    if (l.getLinjer().size() != 0) {
                        if (l.getLinjer().size() == 1) {
                            kundeObject o = (kundeObject) l.getLinjer().get(0);
                            data.getPresentation().getModel("kundeid").setValue(o.getKundeid());
                        } else {
                            System.out.println("det er mange her - hent søket.");
                        }
                    } else {
                        // Reached only when the name search finds nothing. clearPersistentWhere
                        // drops the name filter before the orgnr filter is added.
                        if (sokebegrep.trim().length() == 9) {
                            d.clearPersistentWhere();
                            d.addPersistentWhere("orgnr", sokebegrep, " = ");
                            l = d.getAll(false, 2);
                            if (l.getLinjer().size() != 0) {
                                kundeObject o = (kundeObject) l.getLinjer().get(0);
                                data.getPresentation().getModel("kundeid").setValue(o.getKundeid());
                            } else {
                                System.out.println("Her skal vi søke på orgnr??");
                                // Create empty kunde - set orgnr.
                                createCustomer(sokebegrep);
                                data.getPresentation().getModel("kundeid").setValue(0);
                            }
                        }
                        System.out.println("Fant ikke noen - slenge opp søket på 1880 om de har!!!");
                    }
                    ((JFormattedTextField) input).selectAll();
                    return false;

                } else {
                    return true;
                }
            }
        });
        
        // Reacts to changes of the order type by swapping the ORDRETYPEID component and, in some
        // ranges, the ORDRELABEL text.
        data.getPresentation().getModel("ordretypeid").addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value is cast to Integer and unboxed, so the model must hold an Integer.
                int value = (Integer) evt.getNewValue();
                // The range is 100 to 198 inclusive; for example 150 matches and 199 does not.
                // Matching types get a date field for tilbudutlopsdato and a label showing the
                // tilbudsnr.
                if (value > 99 && value < 199) {
                    JComponent createComboDateField = CustomComponentFactory.createComboDateField(data.getPresentation().getModel("tilbudutlopsdato"));
                    replaceComponent("ORDRETYPEID", createComboDateField);
                    
                    String tilbudsnr=""+ordreform.getHodeModel().getTilbudsnr();
                    ((JLabel) getComponent("ORDRELABEL")).setText("Tilbudsnr("+tilbudsnr+") / Forfall");
                    
                } else if (Workbench.isKundesenter() && value >= CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart() && value < CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
                    // In customer-center mode, types from the configured start up to but excluding
                    // the end get a button that opens CustomerCenterPanel as an overlay on
                    // ordreform.
                    JButton cButton = new JButton("Kundesenter", GarrevexIcons.getIcon("images/16/check.png"));
                    cButton.addActionListener(evt1 -> {
						CustomerCenterPanel customerCenterPanel = new CustomerCenterPanel(ordreform);
						ordreform.showOverlay(customerCenterPanel, "Kundesenter ordre");
					});
                    replaceComponent("ORDRETYPEID", cButton);
                } else if (Workbench.isKundesenter() && value == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
                    // A type exactly equal to the configured end gets an Analyse button. It shows
                    // the activity panel for the header's parent_master_id.
                    JButton cButton = new JButton("Analyse", GarrevexIcons.getIcon("images/16/check_yellow.png"));
                    cButton.addActionListener(evt1 -> {
                        JPanel orderActivityPanel = CustomerCenterUIUtils.getOrderActivityPanel(ordreform.getHodeModel().getParent_master_id(), ordreform);
                        ordreform.showOverlay(orderActivityPanel, "Analyse kundesenterordre");
                    });
                    replaceComponent("ORDRETYPEID", cButton);
                } else {
                    ((JLabel) getComponent("ORDRELABEL")).setText("Ordrenr / status");
                }
                // This check runs after the if/else chain and independently of it: in
                // customer-center mode, types above the end value disable ORDREDATO.
                if (Workbench.isKundesenter() && value > CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
                    getComponent("ORDREDATO").setEnabled(false);
                }
            }
        });

        // When a presentation property with this name (compared ignoring case) changes, its new
        // value is used as the orgnr for the new-customer form.
        data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("EniroOrgnr")) {
                    createCustomer((String) evt.getNewValue());
                }
            }
        });

        // Binds the order-type combo to ordretypeid, which in turn drives the listener above.
        this.putIntCombo(zCombo.ordretype, "ORDRETYPEID", "ordretypeid", ordretypeObject.class);

        ((AbstractButton) getComponent("OPPRETT")).addActionListener(new ActionListener() {

            // Pre-fills a new customer from the header's name, address, phone, mobile and email. A
            // delivery address is prepared only if levertadresse1 is non-empty.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                final hodeObject hode = ordreform.getHodeModel();
                final StandardDialog<kundeObject> dialog = new StandardDialog<kundeObject>("Ny kunde", "Fyll ut kundeinformasjon", GarrevexIcons.getIcon("images/32/businessmen.png"));
                dialog.setPreferredSize(new Dimension(1000, 750));
                final kundeObject kunde = EntityService.newObject(kundeObject.class);
                MalStore.setDefaultMalOnObject(kunde);
                kunde.setNavn(hode.getNavn());
                kunde.setAdresse1(hode.getAdresse1());
                kunde.setAdresse2(hode.getAdresse2());
                kunde.setAdresse3(hode.getAdresse3());
                kunde.setPostnrid(hode.getPostnrid());
                kunde.setPoststed(hode.getPoststed());
                kunde.setTelefon(hode.getTelefon());
                kunde.setMobil(hode.getMobil());
                kunde.setEmail(hode.getEpost());

                leveringsadrObject delivery = null;
                if (hode.getLevertadresse1() != null && hode.getLevertadresse1().length() != 0) {
                    delivery = new leveringsadrObject();
                    delivery.setAdresse1(hode.getLevertadresse1());
                    delivery.setAdresse2(hode.getLevertadresse2());
                    delivery.setAdresse3(hode.getLevertadresse3());
                    delivery.setPostnrid(hode.getLevertpostnrid());
                    delivery.setPoststed(hode.getLevertpoststed());
                    delivery.setNavn(hode.getLevertnavn());
                    // The customer id is set again at save time, after the customer itself has
                    // been saved.
                    delivery.setKundeid(kunde.getKundeid());
                    delivery.setStandard(true);
                    // A null postal code in the delivery address is stored as an empty string.
                    if (delivery.getPostnrid() == null)
                        delivery.setPostnrid("");
                }

                // On save-and-close the dialog's exit value is set to kunde and the dialog closes.
                // After every menu action, not only save, the customer's id is copied into the
                // header.
                final formKunde kundeForm = new formKunde() {
                    @Override
                    public void menuAction(String action) {
                        super.menuAction(action);
                        if (action.equals(TopMenu.menuButton_save_and_close)) {
                            dialog.setExitValue(kunde);
                            dialog.dispose();
                        }
                        hode.setKundeid(kunde.getKundeid());
                    }
                };
                kundeForm.setEditBar();
                kundeForm.activate();
                // The form edits the pre-filled kunde object itself, so the values typed into the
                // form end up in kunde.
                kundeForm.data.setCurrentModel(kunde);
                kundeForm.tittel = "Ny kunde";
                dialog.setView(kundeForm);
                // Nothing below runs unless a non-null result comes back, which is kunde after
                // save-and-close.
                kundeObject showDialogInCenter = dialog.showDialogInCenter();

                if (showDialogInCenter != null) {
                    // The steps run in order: save the customer, save the header, save the
                    // delivery address with the customer's id, then start the email job if the
                    // customer has an email.
                    EntityService.save(showDialogInCenter);
                    data.lagre(data.getModel());
                    if (delivery != null) {
                        delivery.setKundeid(kunde.getKundeid());
                        EntityService.save(delivery);
                    }
                    if (kunde.getEmail() != null && !kunde.getEmail().isEmpty()) {
                        new AutoCreateEmailCustomerJobAction(kunde.getKundeid()).actionPerformed(evt);
                    }
                    hode.setKundeid(kunde.getKundeid());
                }
            }
        });
        // Opens the contact chooser for the ordered-by and invoice customers, or for the invoice
        // customer alone. With neither set, an error is shown.
        AbstractAction chooseContactPerson = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                final hodeObject model = (hodeObject) data.getModel();
                // contactperson
                ContactPersonChooser c = null;
                if (model.getBestiltavid() != 0) {
                    c = new ContactPersonChooser(false, model.getBestiltavid(), model.getKundeid());
                } else {
                    if (model.getKundeid() != 0) {
                        c = new ContactPersonChooser(false, model.getKundeid());
                    }
                }
                if (c == null) {
                    MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                    return;
                }
                c.showDialogInCenter();
                // Only exit value 1 copies anything, and then only the first selected contact's
                // name, email, mobile and phone go into the header.
                if (c.getExitValue() == 1) {
                    List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();
                    model.setKundensref(selectedContactPerson.get(0).getNavn());
                    model.setEpost(selectedContactPerson.get(0).getEmail());
                    model.setMobil(selectedContactPerson.get(0).getMobilnr());
                    model.setTelefon(selectedContactPerson.get(0).getTelefon());
                }
            }
        };
        // The action is attached as a clickable button in the KUNDENSREF field's border.
        BorderUtil.createButtonizedBorder((JComponent) getComponent("KUNDENSREF"), chooseContactPerson);

        // Alt+Enter creates a new contact from the typed reference and email. F9 opens the
        // chooser.
        getComponent("KUNDENSREF").addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) {
                    final hodeObject model = (hodeObject) data.getModel();
                    CreateNewContactPerson c = null;
                    kontaktpersObject k = new kontaktpersObject();
                    k.setNavn(model.getKundensref());
                    k.setEmail(model.getEpost());
                    if (model.getBestiltavid() != 0) {
                        c = new CreateNewContactPerson(k, model.getBestiltavid(), model.getKundeid());
                    } else {
                        if (model.getKundeid() != 0) {
                            c = new CreateNewContactPerson(k, model.getKundeid());
                        }
                    }
                    if (c != null) {
                        // The header fields are refilled from k only when isContactPersonCreated
                        // reports that a contact was created.
                        c.actionPerformed(null);
                        if (c.isContactPersonCreated()) {
                            model.setKundensref(k.getNavn());
                            model.setEpost(k.getEmail());
                            model.setMobil(k.getMobilnr());
                            model.setTelefon(k.getTelefon());
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_F9) {
                    // A null event is passed; the chooser action does not read it.
                    chooseContactPerson.actionPerformed(null);
                }
            }
        });

        ((JComponent) getComponent("LEVDATOONSKET"))
                .setToolTipText("<html>Dato kundene ønsker å få varene.<br><br>Dersom <b>'Vis leveringsdato'</b> under </i>Ordre</i> i Ajourhold <i>Firma -> Firma</i> styres dette feltet fra linjene.</");
        List kunderefWhere = new Vector();
        kunderefWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("kundeid"), "="));

        // Called after all components are in place, since it reads and focuses ORDRENR.
        initOrderNumberListeners();

        // Builds the note tabs once for the initial kundeid.
        updateNotesTab();

    }


    /**
     * Looks up notater for the current kundeid. It shows note.png if any row has non-blank text,
     * otherwise note_new.png. A kundeid of 0 or an SQL error leaves the icon as it is.
     */
    private void updateNotesButtonIcon() {
		int value = (Integer)data.getPresentation().getValue("kundeid");
		if (value!=0) {
			jData sql = new jData();
			try {
				String query = "select notater from kunde where kundeid = ?";
				Object[] params = {value};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				// first() moves to row one, and the do-while checks that row before next(), so a
				// single-row result is checked exactly once.
				if (rs.first()) {
					do {
						String string = rs.getString("notater");
						if (string != null && !string.trim().isEmpty()) {
							notesButton.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
							// The early return still runs the finally block, so the jData is
							// closed.
							return;
						}
					} while (rs.next());
				}
				notesButton.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			} finally {
				sql.close();
			} 
		}
	}
	    	
	/**
	 * Loads NOTATER and VISNOTATIORDRE for the customer into a text area and a checkbox. OK writes
	 * both back. A kundeid of 0 shows a message instead of the dialog.
	 */
	private void editKundeNotat(int kundeid,String navn) {
		if (kundeid != 0) {
			final StandardDialog standardDialog = new StandardDialog(this,"Kundenotat for kunde "+kundeid+" " + navn,null,GarrevexIcons.getIcon("images/32/note.png"),true);
			final JTextArea noteArea = new JTextArea();
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			standardDialog.setView(new JScrollPane(noteArea));
			final JCheckBox showNote = new JCheckBox("Vis notat i ordre");
			standardDialog.addOtherComponent(showNote);
			jData sql = new jData();
			try {
				String query = "SELECT NOTATER,VISNOTATIORDRE FROM `kunde` where kundeid = ?";
				Object[] params = {kundeid};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				if (rs.first()) {
					noteArea.setText(rs.getString("NOTATER"));
					// The flag is read as a boolean here and written back as 1 or 0 when the
					// dialog is confirmed.
					showNote.setSelected(rs.getBoolean("VISNOTATIORDRE"));
				}
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				// If reading fails, the dialog is never shown; the finally block still closes the
				// jData.
				return;
			} finally {
				sql.close();
			}
			standardDialog.addAffirmativeButton(new AbstractOkAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					jData sql = new jData();
					try {
						String query = "UPDATE `kunde` SET `NOTATER`=?, `VISNOTATIORDRE`=? WHERE (`KUNDEID`=?) ";
						// The parameter order matches the placeholders: note text, flag, then
						// kundeid.
						Object[] params = {noteArea.getText(), showNote.isSelected()?1:0, kundeid};
						sql.updatePreparedStatment(query, params);
						// The dialog closes and the icon and tabs refresh only after the UPDATE
						// succeeds. On an SQLException the dialog stays open and the error is
						// logged.
						standardDialog.dispose();
						updateNotesButtonIcon();
						updateNotesTab();
					} catch (SQLException ex) {
						Logger.getLogger("sql").log(Level.SEVERE, null, ex);
					} finally {
						sql.close();
					} 
				}
			});
			standardDialog.addDefaultAbortButton();
			standardDialog.setPreferredSize(new Dimension(640, 480));
			standardDialog.showDialogInCenter();
		} else {
			MessageBox.createMessageBox(this,"Ingen kunde","Du må velge en kunde før du kan endre kundenotat!").showDialog();
		}
	}

	/**
	 * With the option off, kundeNotatTab becomes an empty label right away. With it on, a queued
	 * runnable builds a read-only tab for each of the invoice and delivery customers whose notater
	 * is non-blank.
	 */
	private void updateNotesTab() {
    	if (OrderVisualController.isShowCustomerNoteInOrderReg()) {	
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// A new tab pane is built on every call and replaces the previous one in
					// kundeNotatTab.
					final JTabbedPane ntab = new JTabbedPane();
					// Each rebuild replaces the previous resize listener on the main frame.
					// Below 1200 px width, the tab is hidden.
					if (notesTabResizeListener != null)
						Workbench.getMainFrame().removeComponentListener(notesTabResizeListener);
					notesTabResizeListener = new ComponentAdapter() {
						public void componentResized(ComponentEvent e) {
							// Visibility is set only when the main frame is resized. For example,
							// a resize to 1100 px wide hides the tabs and a resize to 1300 px
							// shows them again.
							if (Workbench.getMainFrame().getWidth() < 1200)
								ntab.setVisible(false);
							else
								ntab.setVisible(true);
							ntab.revalidate();
							ntab.repaint();
						}
					};
					Workbench.getMainFrame().addComponentListener(notesTabResizeListener);
					String kNotat = "";
					String lNotat = "";
					ntab.setPreferredSize(new Dimension(200, 145));
					// The ids are read when the runnable runs, not when updateNotesTab was called,
					// so model changes queued before it are included.
					final int value = (Integer)data.getPresentation().getValue("kundeid");
					final int valueLevKundeid = (Integer)data.getPresentation().getValue("levertkundeid");
			        // A kundeid of 0 skips the invoice-customer query. If both ids name the same
			        // customer, both tabs show the same text.
			        if (value != 0) {
						jData sql = new jData();
						try {
							String query = "select notater from kunde where kundeid = ?";
							Object[] params = {value};
							ResultSet rs = sql.queryPreparedStatment(query, params);
							if (rs.first()) {
									kNotat = rs.getString("notater");
								if (kNotat != null && !kNotat.trim().isEmpty()) {
									JTextArea nt = new JTextArea(kNotat);
									// The text area is disabled so the note is view-only here.
									// Edits go through editKundeNotat.
									nt.setEnabled(false);
									nt.setBackground(CustomerCenterUIUtils.lightYellow);
									nt.setLineWrap(true);
									nt.setWrapStyleWord(true);
									JScrollPane scrollPane = new JScrollPane(nt);
									scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
									scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
									ntab.addTab("Fakt.Kundenotat", GarrevexIcons.getIcon("images/16/note.png"),scrollPane);
								}
							}
						} catch (SQLException ex) {
							Logger.getLogger("sql").log(Level.SEVERE, null, ex);
						} finally {
							sql.close();
						} 
					}
			        // Same query and tab as above, but for levertkundeid, and the tab title marks
			        // it as the delivery customer.
			        if (valueLevKundeid != 0) {
						jData sql = new jData();
						try {
							String query = "select notater from kunde where kundeid = ?";
							Object[] params = {valueLevKundeid};
							ResultSet rs = sql.queryPreparedStatment(query, params);
							if (rs.first()) {
									lNotat = rs.getString("notater");
								if (lNotat != null && !lNotat.trim().isEmpty()) {
									JTextArea nt = new JTextArea(lNotat);
									nt.setEnabled(false);
									nt.setBackground(CustomerCenterUIUtils.lightYellow);
									nt.setLineWrap(true);
									nt.setWrapStyleWord(true);
									JScrollPane scrollPane = new JScrollPane(nt);
									scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
									scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
									ntab.addTab("Lev.Kundenotat", GarrevexIcons.getIcon("images/16/note.png"),scrollPane);
								}
							}
						} catch (SQLException ex) {
							Logger.getLogger("sql").log(Level.SEVERE, null, ex);
						} finally {
							sql.close();
						} 
					}
					// With zero tabs an empty JLabel is placed in kundeNotatTab instead.
					if (ntab != null && ntab.getTabCount()> 0)
						replaceComponent("kundeNotatTab",ntab);
					else
						replaceComponent("kundeNotatTab",new JLabel());
				}
			});
		} else
			replaceComponent("kundeNotatTab",new JLabel());
	}

	/**
	 * Used by the KUNDEID verifier and by the orgnr property listener. On a later event-thread
	 * pass it starts a new customer with the given orgnr and shows it as ordreform's main panel,
	 * anchored at KUNDEID.
	 */
	private void createCustomer(final String orgnr) {
        final formKunde kundeform = new formKunde();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                kundeform.data.getPresentation().resetChanged();
                kundeform.ny();
                kundeObject kunde = (kundeObject) kundeform.data.getModel();
                kunde.setOrgnr(orgnr);
                // Needs ordreform to be set. The customer form is linked to the order form under
                // the key "kundeid".
                kundeform.setSuperForm(ordreform, "kundeid");
                ordreform.setNewMainPanel((JTextComponent) ordreform.getComponent("KUNDEID"), kundeform);
            }
        });
    }

    /**
     * @param form the order form to set
     */
    public void setOrdreForm(OrdreForm form) {
        this.ordreform = form;
    }

    /**
     * If the header is already a cash invoice with at least one line, the order is recalculated
     * and the cash note is run; with no lines nothing happens. Otherwise nyKontantNota is started.
     */
    public void clickKontantfaktura() {
        // The event is logged on every click, before the branch is taken.
        GoogleLogger.logGeneralEvent("order", "kontatfaktura", "created");
        if (((hodeObject) data.getModel()).getKontantfaktura()) {
            if (ordreform.getOrdreLinjer().getAntallLinjer() != 0) {
                ordreform.calculateOrdre();
                OrdreUtils.kontantNota(ordreform.hodedata);
            }
        } else {
            nyKontantNota();
        }
        // nyKontantNota only queues its work, so this reset runs before that work. This is why the
        // queued code resets the changed state again.
        data.getPresentation().resetChanged();
    }

    /**
     * On the event thread it asks for a customer. Cancel does nothing. A choice sets up a new cash
     * order, then a further queued step focuses the vareid field.
     */
    public void nyKontantNota(){
        System.err.println("Kjører ny kontantfaktura... ");
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                data.getPresentation().resetChanged();
                // This is the default if no id can be read from the chooser.
                int kundeid = Workbench.getFirma().getKontantkundeid();
                IdNameJDataComboTable showInputBoxForComponent = InputBox.showInputBoxForComponent(panel, "Velg kunde", "Man må velge kunde på kontantsalg etter ny kasseforskirft", new IdNameJDataComboTable("kundeid", "navn", "kunde"));
                if (showInputBoxForComponent != null) {
                    try {
                        // If getSelectedId throws NotFoundException, the error is logged and
                        // kundeid keeps the firm's cash-customer id.
                        kundeid = Integer.parseInt(showInputBoxForComponent.getSelectedId());
                    } catch (NotFoundException ex) {
                        Logger.getLogger(SubHode.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    setupKontantfaktura(kundeid);
                    // The nested invokeLater runs after events queued by setupKontantfaktura's
                    // model changes, so the focus move and the reset come last.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            ordreform.getVarelinje().getFieldMapping().get("vareid").requestFocusInWindow();
                            data.getPresentation().resetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * This is the only method here that can show NYKONTFAKT, which the constructor hides.
     */
    public void setKontantButtonVisible(boolean visible) {
        getComponent("NYKONTFAKT").setVisible(visible);
    }
    
    /**
     * ordreform.ny() must run first, since it starts a new order before the type, customer and
     * cash flag are written. The reset at the end means these values are not counted as unsaved
     * changes.
     */
    private void setupKontantfaktura(int kundeid) {
        ordreform.ny();
        data.getPresentation().getModel("ordretypeid").setValue(10);
        data.getPresentation().getModel("kundeid").setValue(kundeid);
        data.getPresentation().getModel("kontantfaktura").setValue(true);
        ordreform.hodedata.getPresentation().resetChanged();
    }

	/**
	 * ORDRENR is editable only on a header with hodeid 0 when the firm option egendefordrenr is
	 * on. For example, hodeid 0 with the option on gives an editable, focused field, while hodeid
	 * 57 gives a read-only one.
	 */
	private void initOrderNumberListeners() {
        boolean egendefordrenr = Workbench.getFirma().getEgendefordrenr();

        AbstractValueModel headId = data.getPresentation().getModel("hodeid");
        headId.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The listener reads the firm option again on each change, while the initial call
                // below uses the value read once at the start.
                Integer head = (Integer) evt.getNewValue();
                if (head == 0 && Workbench.getFirma().getEgendefordrenr()) {
                    setOrderNumberEnabled(true);
                } else {
                    setOrderNumberEnabled(false);
                }
            }
        });
        // Sets the starting state for the header already loaded when the form is built.
        setOrderNumberEnabled(egendefordrenr && (Integer) headId.getValue() == 0);
    }

    /**
     * Focus is requested before the editable flag changes and only when enabling. Disabling does
     * not move focus.
     */
    private void setOrderNumberEnabled(boolean editable) {
        if (editable) {
            ((JTextField) getComponent("ORDRENR")).requestFocusInWindow();
        }
        ((JTextField) getComponent("ORDRENR")).setEditable(editable);
    }

    /** Søkekomponent for å søke etter kontaktpersoner */
	private void searchContactPerson() {
		// Opens the contact search anchored at the customer field. Picking a contact writes its
		// kundeid, name, email, mobile and phone into the header.
		final StandardDialog standardDialog = new StandardDialog(customerIdField,"Søk kontaktperson",null, GarrevexIcons.getIcon("images/32/find.png"), false);
        // The searcher starts from a ValueHolder of 0, and each selection goes straight to the
        // header model through contactSelected.
        ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), standardDialog) {
			@Override
			protected void contactSelected(ContactPerson focusedRow) {
				((hodeObject) data.getModel()).setKundeid(focusedRow.getKundeid());
				((hodeObject) data.getModel()).setKundensref(focusedRow.getNavn());
				((hodeObject) data.getModel()).setEpost(focusedRow.getEmail());
				((hodeObject) data.getModel()).setMobil(focusedRow.getMobilnr());
				((hodeObject) data.getModel()).setTelefon(focusedRow.getTelefon());
			}
		};
        standardDialog.setButtonPanelVisible(false);
        standardDialog.setView(contactSearcher);
		// The height is the main frame's height times the configured factor. For example, 1000 px
		// times 0.4 gives 400 px.
		final int height = (int)(Workbench.getMainFrame().getHeight()*Search2011OptionsPage.getSearchDialogHeight());
		// The width is the frame width minus the module list width plus 5, unless
		// fill-entire-width is on. For example, 1600 - (250 + 5) = 1345 px.
		standardDialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), height));
		standardDialog.pack();
		if (customerIdField == null) {
			standardDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),(Workbench.getMainFrame().getHeight() - height + Workbench.getMainFrame().getLocationOnScreen().y));
		} else {
			final Window findWindow = UiUtils.findWindow(customerIdField);
			// The x position is shifted by the same menu offset. The y position is computed from
			// the dialog's preferred size relative to the customer field.
			standardDialog.setLocation(findWindow.getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(standardDialog.getPreferredSize(),customerIdField));
		}
		// The dialog closes on a click outside it or on Escape, since its own button panel is
		// hidden.
		standardDialog.setCloseOnClickOutside(true);
		standardDialog.setEscapeEnabled(true);
		standardDialog.showDialog();
	}
}
