/*
 * Builds the project-details header form on top of dataForm, loading a form layout and binding its
 * fields through data.getPresentation(). The constructor replaces named placeholder components
 * with bound fields and wires several lookups: a customer search with a popup menu, a
 * delivery-address search limited to the delivering customer, an individ search, a bank-account
 * combo and a VAT-type combo synced both ways with momskode. It also adds contact-person pick and
 * create actions and postal-code to place lookups. The header record is always read as a
 * hodeObject from data.getModel(), while the prosjektObject argument is used only for saving the
 * project name and for deciding whether the form is locked. searchContactPerson and
 * chooseContactPerson write the chosen contact's fields straight into that header record.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.kunder.CustomerVATType;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.kunder.contactperson.CreateNewContactPerson;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ProjectEditHeader extends dataForm {

	/**
	 * Kept as a field because the key listener, the popup actions and searchContactPerson all
	 * refer to this same component after the constructor returns.
	 */
	private final JFormattedTextField customerIdField;
	private final JTextField individIdField;

	public ProjectEditHeader(final DBService s, final prosjektObject model) {
		super("forms/PROJECTHODE.jfrm", s, "Prosjektdetaljer", "Prosjektdetaljer", true);

		removeAllButClose();
		setMalVisible(false);

		customerIdField = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
		customerIdField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Shift+F9 is handled here. A plain F9, including the one the "Søk" menu
				// action synthesizes, falls through and is left to any other key listeners on the
				// field.
				if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown())
					searchContactPerson(customerIdField);
			}
		});
		customerIdField.setName("KUNDEID");
		customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
		replaceComponent("KUNDEID", customerIdField, false);
		addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null,
				null, false);
		// The ToolbarBorder draws the gear icon on the field and owns the popup menu. The same
		// menu is also set as the right-click popup, so both routes show the same actions.
		ToolbarBorder toolbarBorder = new ToolbarBorder(customerIdField);
		toolbarBorder.setIcon(GarrevexIcons.getIcon("images/13/gears.png"));
		customerIdField.setBorder(toolbarBorder);
		JPopupMenu menu = toolbarBorder.getMenu();

		customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());
		menu.setBackground(Color.white);
		menu.add(new AbstractAction("Søk", GarrevexIcons.getIcon("images/16/find.png")) {
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds an F9 press with no modifiers and hands it directly to every key listener
				// of the field instead of posting it to the event queue. Because Shift is not set,
				// the Shift+F9 listener above ignores it.
				KeyEvent ev = new KeyEvent(customerIdField, 0,
						Calendar.getInstance().getTimeInMillis(), 0, KeyEvent.VK_F9);
				ev.setKeyCode(KeyEvent.VK_F9);
				for (KeyListener l : customerIdField.getKeyListeners()) {
					if (l != null) {
						l.keyPressed(ev);
					}
				}
			}
		});
		menu.add(new AbstractAction("Søk kontaktperson", GarrevexIcons.getIcon("images/16/find.png")) {
			{
				putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				searchContactPerson(customerIdField);
			}
		});
		menu.addSeparator();
		menu.add(new AbstractAction("Oppdater kundeinformasjon til ordre") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies name, address lines, postal code and place, country code and name, and
				// EDI location from the customer record into the header. With kundeid 0 (no
				// customer chosen) nothing is looked up or changed.
				hodeObject model = (hodeObject) data.getModel();
				int kundeid = model.getKundeid();
				if (kundeid == 0)
					return;
				kundeObject k = new DBService<>(kundeObject.class).getObjectbyId(kundeid);
				model.setNavn(k.getNavn());
				model.setAdresse1(k.getAdresse1());
				model.setAdresse2(k.getAdresse2());
				model.setAdresse3(k.getAdresse3());
				model.setPostnrid(k.getPostnrid());
				model.setPoststed(k.getPoststed());
				model.setLand_kode(k.getLand_kode());
				model.setLand(k.getLand());
				model.setEdilokasjon(k.getEdilokasjon());
			}
		});

		// Limits the delivery-address search to rows whose KUNDEID equals the current
		// levertkundeid value, so changing the delivering customer changes which addresses are
		// offered.
		List<whereStatement> leveringWhere = new ArrayList<whereStatement>();
		leveringWhere
				.add(new whereStatement("KUNDEID", data.getPresentation().getModel("levertkundeid"), "="));
		addSearch("LEVERTNAVN", leveringsadrObject.class.getName(),
				data.getPresentation().getModel("leveringsadrid"), "navn", leveringWhere);

		individIdField = CustomComponentFactory.createTextField(data.getPresentation().getModel("individid"));
		individIdField.setName("INDIVIDID");
		replaceComponent("INDIVIDID", individIdField, false);
		addSearch("INDIVIDID", individObject.class.getName(), data.getPresentation().getModel("individid"),
				"individid", null, null, false);
		// A read-only, non-focusable display field for the individ's name, filled from
		// individIdField's text.
		final JTextField individNavn = new JTextField();
		individNavn.setEditable(false);
		individNavn.setFocusable(false);
		individNavn.setName("INDIVIDNAVN");
		replaceComponent("INDIVIDNAVN", individNavn, false);

		// Fires on any bound property change of the text field, not just on text edits, so the
		// name is looked up again on each such change.
		individIdField.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (individIdField.getText() != null)
					individNavn.setText(RecordNameUtil.getIndividNavn(individIdField.getText()));
			}
		});

		System.out.println("meh? " + data.getPresentation().getModel("bankkontoid"));
		IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("BANKKONTOID", "NAVN", "bankkonto", null, false, null, null, true,
				data.getPresentation().getModel("bankkontoid"));
		replaceComponent("BANKKONTOID", idNameJDataComboTable);

		// Initialized from the bean's current momskode. Choosing an item writes its id back to the
		// bean, and a momskode change selects the matching item. The round trip stops because a
		// combo fires a SELECTED event only when the selection actually changes.
		final JComboBox vatType = new JComboBox<CustomerVATType>(CustomerVATType.values());
		vatType.setSelectedItem(CustomerVATType.getValue(((hodeObject) s.getPresentation().getBean()).getMomskode()));
		vatType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					CustomerVATType v = (CustomerVATType) vatType.getSelectedItem();
					hodeObject k = (hodeObject) s.getPresentation().getBean();
					k.setMomskode(v.getId());
				}
			}

		});
		data.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent evt) {
				vatType.setSelectedItem(CustomerVATType.getValue((Integer) evt.getNewValue()));
			}
		});
		replaceComponent("VATTYPE", vatType);

		// This works inside the constructor because chooseContactPerson is an instance field
		// initializer. Those run after super() returns, before the rest of the constructor body.
		BorderUtil.createButtonizedBorder((JComponent) getComponent("KUNDENSREF"), chooseContactPerson);
		getComponent("KUNDENSREF").addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(final KeyEvent e) {
				// Alt+Enter offers to create a new contact person prefilled from the header's
				// current reference, email, mobile and phone. Plain F9 opens the chooser instead.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) {
					final hodeObject model = (hodeObject) data.getModel();
					CreateNewContactPerson c = null;

					kontaktpersObject k = new kontaktpersObject();
					k.setNavn(model.getKundensref());
					k.setEmail(model.getEpost());
					k.setMobilnr(model.getMobil());
					k.setTelefon(model.getTelefon());

					// bestiltavid takes precedence over kundeid. For example, with bestiltavid 0
					// and kundeid 42 the two-argument constructor is used. With both 0, c stays
					// null and the error box is shown.
					if (model.getBestiltavid() != 0)
						c = new CreateNewContactPerson(k, model.getBestiltavid(), model.getKundeid());
					else if (model.getKundeid() != 0)
						c = new CreateNewContactPerson(k, model.getKundeid());

					if (c != null) {
						// Runs the creation flow with a null event. The header is updated from k
						// only if a contact was actually created, so cancelling leaves the header
						// unchanged.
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
					chooseContactPerson.actionPerformed(null);
				}
			}

		});

		// A change to the delivery postal code looks up the place through postnrObject and writes
		// it into levertpoststed. The next block does the same for the main postal code and
		// poststed.
		ValueModel postnr = data.getPresentation().getModel("levertpostnrid");
		ValueModel poststed = data.getPresentation().getModel("levertpoststed");
		postnr.addValueChangeListener(new subFieldEvent(data, poststed, new DBService<>(postnrObject.class), "poststed"));

		ValueModel postnr1 = data.getPresentation().getModel("postnrid");
		ValueModel poststed1 = data.getPresentation().getModel("poststed");
		postnr1.addValueChangeListener(new subFieldEvent(data, poststed1, new DBService<>(postnrObject.class), "poststed"));

		final Component component = getComponent("PROSJEKTNAVN");
		component.setFocusable(true);

		if (component instanceof JTextField) {
			final JTextField pname = (JTextField) component;
			pname.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Saves the project record immediately whenever the field's text differs from
					// the stored name. The comparison stops repeated saves when the property
					// changes but the text does not.
					if (pname.getText() != null && !model.getNavn().equals(pname.getText())) {
						model.setNavn(pname.getText());
						EntityService.save(model);
					}

				}
			});
		}

		// Locks the form when getPassiv() is true and either getTilbud() is false, or getTilbud()
		// and getIkkeaksepterttilbud() are both true. For example, passiv true, tilbud true and
		// ikkeaksepterttilbud false stays editable.
		if ((model.getPassiv() && !model.getTilbud()) || (model.getPassiv() && model.getTilbud() && model.getIkkeaksepterttilbud())) {
			UiUtils.recursivlyRunFunctionOnComponents(new UiUtils.ComponentModifier() {
						@Override
						public void modifyComponent(Component c) {
							if (!(c instanceof JLabel)) {
								c.setEnabled(false);
							}
						}
					},
					new Component[] { this });
			// Besides disabling every non-label component, removes the normal toolbar so none of
			// its actions can be used on a locked project.
			tpanel.remove(normalBar);
		}
	}

	/**
	 * Opens the contact-person chooser for the header's bestiltavid, or else its kundeid, and
	 * shows an error when neither is set. An exit value of 1 means the user confirmed, and only
	 * the first selected contact is copied into the header.
	 */
	final AbstractAction chooseContactPerson = new AbstractAction("",
			GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
		@Override
		public void actionPerformed(final ActionEvent e) {
			final hodeObject model = (hodeObject) data.getModel();
			ContactPersonChooser c = null;

			if (model.getBestiltavid() != 0)
				c = new ContactPersonChooser(false, model.getBestiltavid(), model.getKundeid());
			else if (model.getKundeid() != 0)
				c = new ContactPersonChooser(false, model.getKundeid());

			if (c == null) {
				MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
				return;
			}
			c.showDialogInCenter();
			if (c.getExitValue() == 1) {
				List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();

				model.setKundensref(selectedContactPerson.get(0).getNavn());
				model.setEpost(selectedContactPerson.get(0).getEmail());
				model.setMobil(selectedContactPerson.get(0).getMobilnr());
				model.setTelefon(selectedContactPerson.get(0).getTelefon());
			}

		}
	};

	/**
	 * Sizes the search dialog from the main frame. For a frame 1600 wide and 1000 high, a height
	 * factor of 0.4 and a module menu 200 wide, it becomes 1395 by 400; with fill-entire-width it
	 * becomes 1600 by 400. A selected contact sets the header's kundeid as well as its reference,
	 * email, mobile and phone.
	 */
	private void searchContactPerson(JComponent customerIdField) {
		final StandardDialog standardDialog = new StandardDialog(customerIdField, "Søk kontaktperson",
				null, GarrevexIcons.getIcon("images/32/find.png"), false);

		ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), standardDialog) {
			protected void contactSelected(ContactPerson focusedRow) {
				((hodeObject) data.getModel()).setKundeid(focusedRow.getKundeid());
				((hodeObject) data.getModel()).setKundensref(focusedRow.getNavn());
				((hodeObject) data.getModel()).setEpost(focusedRow.getEmail());
				((hodeObject) data.getModel()).setMobil(focusedRow.getMobilnr());
				((hodeObject) data.getModel()).setTelefon(focusedRow.getTelefon());
			};
		};
		standardDialog.setButtonPanelVisible(false);
		standardDialog.setView(contactSearcher);
		int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());

		standardDialog.setPreferredSize(new Dimension(
				Workbench.getMainFrame().getWidth()
						- (Search2011OptionsPage.isFillEntireWidth() ? 0
								: UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
				height));
		// pack() runs after setPreferredSize so that the dialog takes that size before the
		// placement below uses getPreferredSize().
		standardDialog.pack();

		// With no anchor component the dialog sits against the bottom edge of the main frame.
		// Otherwise x follows the field's window and y is worked out relative to the field.
		if (customerIdField == null) {
			standardDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x +
					(Search2011OptionsPage.isFillEntireWidth() ? 0
					: UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
					Workbench.getMainFrame().getHeight() - height
							+ Workbench.getMainFrame().getLocationOnScreen().y);
		} else {
			Window findWindow = UiUtils
					.findWindow(customerIdField);
			standardDialog.setLocation(findWindow.getLocationOnScreen().x +
					(Search2011OptionsPage.isFillEntireWidth() ? 0
							: UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
					UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(standardDialog.getPreferredSize(), customerIdField));
		}
		standardDialog.setCloseOnClickOutside(true);
		standardDialog.setEscapeEnabled(true);
		standardDialog.showDialog();

	}

}
