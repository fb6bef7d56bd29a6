/*
 * A customer-center form that embeds a KlargjoringForm listing orders, filtered by order type, by
 * parent master id or by a configured order-type range, and replaces most of the standard toolbar
 * with a "Rutiner" menu and a quick-search field of order numbers. The constructor must call
 * buildForeground before anything that touches kf, because the kf.kb cleanup, the menu actions and
 * the quick search all go through kf. getWhere supplies one SQL filter to the embedded form, to
 * the search dialog and to the order-number query. Menu and search actions open other forms as the
 * main panel of kf's parent form.
 */
package com.garrevex.olfi.modules.kundesenter.ui;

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
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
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
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class formCustomerCenter extends dataForm {
	/**
	 * createMenuItem maps 1 to a checkbox item, 2 to a radio item and any other value to a plain
	 * item.
	 */
	private final int ITEM_PLAIN = 0;
	private final int ITEM_CHECK = 1;
	private final int ITEM_RADIO = 2;
	
	/**
	 * Null until buildForeground runs, which is why activate and refreshTable check for null.
	 */
	private KlargjoringForm kf = null;
	/**
	 * When positive, ordretypeid wins over parent_master_id; when both are zero or negative, the
	 * configured order-type range applies.
	 */
	private int ordretypeid = 0;
	private int parent_master_id = 0;

	public formCustomerCenter(int ordretypeid, int parent_master_id) {
		super(forms_2.getForm(forms_2.form_CustomerCenter),
				new DBService(hodeObject.class), forms_2.form_CustomerCenter, forms_2.form_CustomerCenter, true);
		this.ordretypeid = ordretypeid;
		this.parent_master_id = parent_master_id;

		// Bygg UI - forgrunnen
		buildForeground();

		// Fjerne knapper som ikke brukes
		topMenu.removeButton(TopMenu.menuButton_save);
		topMenu.removeButton(TopMenu.menuButton_delete);
		topMenu.removeButton(TopMenu.menuButton_copy);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_mal);

		// top menu
		JMenuBar menu = new JMenuBar();
		// JGoodies look-and-feel hints that give the menu bar a header style and separator
		// borders.
		menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);

		menu.add(buildRutinerMenu());
		// Hurtigknapper
		final ToolBar menu2 = new ToolBar();

		// The order numbers are fetched in doInBackground so the constructor does not wait on the
		// database; the search field only appears in menu2 once done runs.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			List<String> listOfOrderNumbers = null;

			protected Void doInBackground() throws Exception {
				listOfOrderNumbers = getListOfOrders();

				return null;
			}

			protected void done() {
				// done already runs on the event dispatch thread, so invokeLater here only defers
				// building the field to a later event.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JPanel wrap = new ZPanel(new FlowLayout());
						ZSearchField quickSearchField = new ZSearchField(listOfOrderNumbers) {

							// Starts at creation time, so the first updateContent call sees only
							// rows changed after the field was built.
							private Date lastUpdate = new Date();
							private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

							@Override
							public void run() {
								// A non-numeric selection makes parseInt throw before the try
								// block; selecting "0" does nothing.
								Integer i = Integer.parseInt(getSelectedItem().toString());
								if (!i.equals(new Integer(0))) {
									try {
										// The order number is resolved to a hodeid, and a new
										// OrdreForm limited to that hodeid replaces the main
										// panel. A locked order shows a "Låst" dialog; any other
										// failure reports that the order was not found.
										int hodeid = OrdreUtils.getHodeIdFromOrdrenr(i);
										OrdreForm of = new OrdreForm(true);
										of.data.addPersistentWhere("hodeid", hodeid, "=");
										of.activate();
										of.setSuperForm(kf.getParentForm(), "hodeid");
										kf.getParentForm().setNewMainPanel(null, of);
									} catch (OrderLockerUtil.OrderLockedException ex) {
										MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
									} catch (Exception e) {
										MessageBox
												.createErrorMessageBox(Workbench.getMainFrame(), "Fant ikke ordre",
														"Ordreid ble ikke funnet")
												.showDialog();
									}
								}
							}

							@Override
							public void updateContent() {
								jData jdata = new jData();
								try {
									boolean change = false;
									// This query checks every hode row changed since lastUpdate,
									// not just rows matching getWhere. lastUpdate is reset right
									// after the query, so the next call sees only newer changes.
									jdata.query("SELECT ORDRENR, FAKTURANR FROM hode WHERE ENDRETDATO > '"
											+ sdf.format(lastUpdate) + "'");
									lastUpdate = new Date();
									if (jdata.gotoFirst()) {
										change = true;

										do {
											
											String value = jdata.getPropertyNotNull("ORDRENR");
											String fakturanr = jdata.getPropertyString("FAKTURANR");

											// A row with no invoice number (FAKTURANR null or "0")
											// is added if it is missing; an invoiced row is
											// removed. For example, order 1005 changing FAKTURANR
											// from "0" to "2201" drops out of the list.
											if (value != null && (fakturanr == null || fakturanr.equals("0"))) {
												if (!getValuesAsList().contains(value)) {
													getValuesAsList().add(value);
												}
											} else if (fakturanr != null && !fakturanr.equals("0")) {
												getValuesAsList().remove(value);
											}
										} while (jdata.gotoNext());
									}
									// The model is rebuilt only when the query returned at least
									// one row, even if no entry actually changed.
									if (change)
										updateModelFromList();
								} finally {
									// Closed in finally, so the query is released even if reading
									// a row throws.
									jdata.close();
								}

							}
						};
						quickSearchField.setStrict(true);
						quickSearchField.setRightAlign(true);
						wrap.add(quickSearchField);
						menu2.add(wrap);
					}
				});
			}
		};
		sw.execute();
		// Bygg toppfeltet
		JPanel wrapper = new ZPanel();
		// normalBar is moved out of tpanel into this wrapper, between the Rutiner menu and the
		// quick-search toolbar, and the wrapper takes the north position.
		wrapper.add(menu, BorderLayout.WEST);
		wrapper.add(normalBar);
		wrapper.add(menu2, BorderLayout.EAST);
		tpanel.remove(normalBar);
		tpanel.add(wrapper, BorderLayout.NORTH);

		// Fjerne innstillinger
		malButton.setVisible(false);
		// Depends on kf already existing from buildForeground.
		kf.kb.removeAll();
	}

	@Override
	public void sok() {
		// lag value
		ValueModel postnr2 = data.getPresentation()
				.getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());

		// lag navn på klassen
		Object x[] = new Object[1];
		// The check is true when data's class is DBService or OrdreDAO or a supertype of one; then
		// the model's class name is used. Otherwise the name comes from the table, e.g. table
		// "HODE" gives "hodeObject".
		if (data.getClass().isAssignableFrom(DBService.class) || data.getClass().isAssignableFrom(OrdreDAO.class))
			x[0] = ((ObjectDataKey) data.getModel()).getClass().getName();
		else
			x[0] = data.getTable().toLowerCase() + "Object";

		// lag where-statement for søket
		whereStatement v = new whereStatement(getWhere());
		// The same getWhere filter keeps the search dialog limited to the orders this form shows.
		List<whereStatement> where = new ArrayList<whereStatement>();
		where.add(v);
		// søk
		SearchKeyListener.searchNow(x, postnr2, getComponent(((ObjectDataKey) data.getModel()).getKey().toLowerCase()),
				null, where, false, data, null);
	}

	/**
	 * Builds the SQL condition with a leading space. For example, ordretypeid 3 gives "
	 * hode.ordretypeid = 3"; with both ids zero it gives a between clause on the configured start
	 * and end ids.
	 */
	public String getWhere() {

		if (ordretypeid > 0) {
			return " hode.ordretypeid = " + ordretypeid;
		} else if (parent_master_id > 0) {
			return " hode.parent_master_id = " + parent_master_id;
		} else {
			return " hode.ordretypeid between " + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart()
					+ " and " + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd();
		}

	}

	public KlargjoringForm getKlargjoringForm() {
		return kf;
	}

	@Override
	public void ny() {
		// Prints the parent form's components to stderr, then creates a new order through kf using
		// the lowest configured order type id.
		dataForm d = kf.getParentForm();
		System.err.println(d.getMainComponent());
		System.err.println(d.getParentDataForm());
		System.err.println(d.getMainPanel());

		OrdreGuiTools.nyOrdreFromKlargjoring(kf, 0, CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart());
	}
	
	

	

	/**
	 * kf's table is refreshed before the superclass activation.
	 */
	public void activate() {
		if (kf != null) {
			kf.refreshTable();
		}

		super.activate();

	}
	
	public void refreshTable(){
		if (kf != null) {
			kf.refreshTable();
		}
	}

	/**
	 * Removes any existing kf first, so a rebuild after the order-type form is saved replaces the
	 * embedded form instead of adding a second one. Whichever constructor branch runs, the active
	 * tab is set to the range end id.
	 */
	private void buildForeground() {
		// Fjerne hvis eksisterer
		if (kf != null)
			tpanel.remove(kf);
		// sjekke hvordan ordretypen oppfører seg, enkel eller mere avansert
		if (ordretypeid > 0) {
			kf = new KlargjoringForm(this, getWhere(), ordretypeid, ordretypeid);
		} else if (parent_master_id > 0) {
			kf = new KlargjoringForm(this, getWhere());
		} else {
			kf = new KlargjoringForm(this, getWhere(),
					CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart(),
					CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
		}
		kf.setActiveTab(CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
		tpanel.add(kf, BorderLayout.CENTER);
	}

	/**
	 * Builds "Ny kundeordre" and "Utskrifter" plus a "Konfigurasjon" submenu holding the
	 * order-type form entry.
	 */
	private JMenu buildRutinerMenu() {
		JMenu menu = new ExtMenu("Rutiner", 'R');// The menu "Rutiner"
														// (mnemonic = R)

		createMenuItem(menu, ITEM_PLAIN, "Ny kundeordre",
				GarrevexIcons.getIcon("images/16/document_new.png"), KeyEvent.VK_N, null);

		menu.addSeparator();

		menu.addSeparator();
		
		//Utskrifter
		createMenuItem(menu, ITEM_PLAIN, "Utskrifter",
				GarrevexIcons.getIcon("images/16/printer.png"), KeyEvent.VK_U, null);
		
		// If building the submenu throws, the exception is ignored and the menu is returned
		// without it.
		try {
			JMenu config = new JMenu("Konfigurasjon");
			createMenuItem(config, ITEM_PLAIN, forms_2.form_ordretype, null,KeyEvent.VK_O,
					null);

			menu.add(config);
		} catch (Exception e) {
		}
		
		return menu;
	}

	/**
	 * Creates a menu item of the given type with the given text, icon,
	 * mnemonic key and tool tip, adds it to the menu and attaches the action
	 * listener that handles the menu commands.
	 */
	private JMenuItem createMenuItem(JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey,
			String sToolTip) {
		JMenuItem menuItem;
		// create the correct menu type
		switch (iType) {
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

		// set the menu attributes
		menuItem.setText(sText);
		if (image != null) {
			menuItem.setIcon(image);
		}
		if (acceleratorKey > 0) {
			menuItem.setMnemonic(acceleratorKey);
		}
		if (sToolTip != null) {
			menuItem.setToolTipText(sToolTip);
		}

		// add the item to the menu
		menu.add(menuItem);

		// add the menu listener
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The action command defaults to the item's text, so the text given to
				// createMenuItem decides which branch runs. Branches whose text matches no created
				// item are never triggered from this menu.
				String action = e.getActionCommand();

				if (action.equals("Ny kundeordre")) {
					ny();
				} else if (action.equals(forms_2.form_ordreoppdatering)) {
					showOrderUpdate(true);
				} else if (action.equals(forms_2.form_handymansync)) {
					HanymanSyncPanel b = new HanymanSyncPanel();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
				} else if (action.equals("prilaren sync")) {
					PrilarenSyncPanel b = new PrilarenSyncPanel();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
				} else if (action.equals(forms_2.form_ordretype)) {

					// Overriding saveAndClose rebuilds the embedded form, so order-type changes
					// show up in the customer center after saving.
					final dataForm b = new formOrdretype() {
						@Override
						public void saveAndClose() {
							super.saveAndClose();
							buildForeground();
						}

					};
					b.activate();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);

					// The row for kf's active status is chosen in a later event, after the
					// order-type form has been placed as the main panel.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							
							//velge aktiv rad
							((formOrdretype) b).data.hente(4, kf.getActiveStatus());
						}
					});

				}else if (action.equals(forms_2.form_fakturahistorikk)) {
					formFakturahistorikk b = new formFakturahistorikk();
					b.activate();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
				}else if (action.equals(forms_2.form_ordretimer)) {
					TimeRegistreringForm b = new TimeRegistreringForm();
					b.activate();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
				}else if (action.equals("Utskrifter")) {
					direkteUtskrift();
				}else if (action.equals(forms_2.form_tilbudhistorikk)) {
					formTilbudhistorikk b = new formTilbudhistorikk();
					b.activate();
					b.setSuperForm(kf.getParentForm(), null);
					kf.getParentForm().setNewMainPanel(null, b);
				}
			}
		});

		return menuItem;
	}

	/**
	 * Unlike the other menu actions, this one attaches the form to the parent and shows it before
	 * calling activate.
	 */
	private void showOrderUpdate(boolean hideOnUpdate) {
		formOrdreOppdatering b = new formOrdreOppdatering();
		b.setHideOnUpdate(hideOnUpdate);
		b.setSuperForm(kf.getParentForm(), null);
		kf.getParentForm().setNewMainPanel(null, b);
		b.activate();
	}

	/**
	 * Saving does nothing here, which matches the save button being removed in the constructor.
	 */
	@Override
	public void lagre() { // ingenting
	}

	/**
	 * Runs on the SwingWorker thread and returns every non-null ORDRENR matching getWhere,
	 * including invoiced orders; the result is an empty list when no rows match.
	 */
	private List<String> getListOfOrders() {
		jData jdata = new jData();
		List<String> values = new ArrayList<String>();
		try {
			jdata.query("SELECT ORDRENR, TILBUDSNR FROM hode WHERE " + getWhere());
			if (jdata.gotoFirst()) {
				do {
					String value = jdata.getPropertyNotNull("ORDRENR");
					if (value != null)
						values.add(value);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return values;
	}

}
