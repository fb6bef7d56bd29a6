/*
 * Builds the project header form on a dataForm loaded from a form definition, binding its fields
 * to the form's presentation models and swapping several fields for custom components. The
 * customer id field gets a gear-icon popup menu and key shortcuts. These run a customer search or
 * a contact-person search, or copy the customer's name and address from the database onto the
 * header model. The contact-person field lets the user pick or create a contact person and writes
 * the name, email, mobile and phone back into the same model. Postcode fields feed their
 * place-name fields, project-name edits are saved at once, and passive projects are shown
 * disabled. Every action reads and writes the form's shared data model, cast to hodeObject.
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
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
     * Integer field bound to the "kundeid" model that takes the place of the form's own KUNDEID
     * component; the popup "Søk" action reaches its search by calling this field's key listeners
     * directly.
     */
    private final JFormattedTextField customerIdField;

    /**
     * The model argument is used only for the read-only check and for saving the project name; the
     * other handlers work on the form's data model instead.
     */
    public ProjectEditHeader(final DBService dbService, final prosjektObject model) {
        super("forms/PROJECTHODE.jfrm", dbService, "Prosjektdetaljer", "Prosjektdetaljer", true);

        removeAllButClose();
        setMalVisible(false);

        addSearch("INDIVIDID", individObject.class.getName(), data.getPresentation().getModel("individid"), "individid", null, null, false);

        customerIdField = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
        // Shift+F9 opens the contact person search
        customerIdField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Only Shift+F9 is handled here; a plain F9 falls through to whatever other key
                // listeners the field has.
                if ((e.getExtendedKeyCode() == KeyEvent.VK_F9) && e.isShiftDown()) {
                    searchContactPerson(customerIdField);
                }
            }
        });

        customerIdField.setName("KUNDEID");
        customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
        replaceComponent("KUNDEID", customerIdField, false);

        addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null, null, false);
        // The border draws a gear icon and owns the popup menu, and the same menu is set as the
        // component popup so a right-click opens it too.
        final ToolbarBorder toolbarBorder = new ToolbarBorder(customerIdField);
        toolbarBorder.setIcon(GarrevexIcons.getIcon("images/13/gears.png"));
        customerIdField.setBorder(toolbarBorder);
        final JPopupMenu menu = toolbarBorder.getMenu();
        customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());
        menu.setBackground(Color.white);


        // The F9 accelerator is only shown in the menu entry; the key itself is handled by the
        // field's listeners.
        menu.add(new AbstractAction("Søk", GarrevexIcons.getIcon("images/16/find.png")) {{
            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        }

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Simulates an F9 press on the customer field so its search listeners run
                final KeyEvent ev = new KeyEvent(customerIdField, 0, Calendar.getInstance().getTimeInMillis(), 0, KeyEvent.VK_F9);
                ev.setKeyCode(KeyEvent.VK_F9);
                // keyPressed is called on each listener directly instead of dispatching the event,
                // so the event id of 0 does not matter. The modifiers are 0, so the Shift+F9
                // listener above sees no shift and does not open the contact search.
                for (final KeyListener l : customerIdField.getKeyListeners()) {
                    if (l != null) {
                        l.keyPressed(ev);
                    }
                }
            }
        });

        // The Shift+F9 accelerator shown here matches the field's own Shift+F9 listener.
        menu.add(new AbstractAction("Søk kontaktperson", GarrevexIcons.getIcon("images/16/find.png")) {{
            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK));
        }

            @Override
            public void actionPerformed(final ActionEvent e) {
                searchContactPerson(customerIdField);
            }
        });

        menu.addSeparator();

        // Reloads the customer from the database by id on each use and overwrites the header's
        // name, address lines, postcode, place, country and EDI location with its values.
        menu.add(new AbstractAction("Oppdater kundeinformasjon til ordre") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final hodeObject model = (hodeObject) data.getModel();
                final int kundeid = model.getKundeid();
                // A kundeid of 0 means no customer is set, so nothing is copied.
                if (kundeid != 0) {
                    final kundeObject k = new DBService<>(kundeObject.class).getObjectbyId(kundeid);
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
            }
        });


        // Restricts the delivery-address search to rows whose KUNDEID equals the current
        // "levertkundeid" value; the chosen address goes into "leveringsadrid" and is shown by its
        // "navn".
        final List leveringWhere = new ArrayList();
        leveringWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("levertkundeid"), "="));

        addSearch("LEVERTNAVN", leveringsadrObject.class.getName(), data.getPresentation().getModel("leveringsadrid"), "navn", leveringWhere);
        System.out.println("meh? " + data.getPresentation().getModel("bankkontoid"));
        // Bank account combo bound to the "bankkontoid" model, replacing the form's BANKKONTOID
        // field.
        final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("BANKKONTOID", "NAVN", "bankkonto", null, false, null, null, true, data.getPresentation().getModel("bankkontoid"));
        replaceComponent("BANKKONTOID", idNameJDataComboTable);

        final JComboBox vatType = new JComboBox<CustomerVATType>(CustomerVATType.values());
        // The starting selection comes from the momskode of the bean held by the dbService passed
        // in, not from the form's data model.
        vatType.setSelectedItem(CustomerVATType.getValue(((hodeObject) dbService.getPresentation().getBean()).getMomskode()));
        vatType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                // Only SELECTED is handled, so the DESELECTED event for the previous item does not
                // write a second value.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    final CustomerVATType v = (CustomerVATType) vatType.getSelectedItem();
                    final hodeObject k = (hodeObject) dbService.getPresentation().getBean();
                    k.setMomskode(v.getId());
                }
            }
        });
        // Keeps the combo in step when momskode changes from elsewhere, such as a customer lookup.
        data.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                vatType.setSelectedItem(CustomerVATType.getValue((Integer) evt.getNewValue()));
            }
        });

        replaceComponent("VATTYPE", vatType);


        // chooseContactPerson is an instance field, and its initializer runs before this
        // constructor body, so it is already set here.
        BorderUtil.createButtonizedBorder((JComponent) getComponent("KUNDENSREF"), chooseContactPerson);

        // Alt+Enter creates a new contact person, F9 picks an existing one
        getComponent("KUNDENSREF").addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Alt+Enter pre-fills a new contact person from the name, email, mobile and phone
                // typed into the header.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) {
                    final hodeObject model = (hodeObject) data.getModel();
                    CreateNewContactPerson c = null;
                    final kontaktpersObject k = new kontaktpersObject();
                    k.setNavn(model.getKundensref());
                    k.setEmail(model.getEpost());
                    k.setMobilnr(model.getMobil());
                    k.setTelefon(model.getTelefon());
                    // A bestiltavid takes priority over the customer id; if both are 0 no dialog
                    // opens and an error box asks for a customer.
                    if (model.getBestiltavid() != 0) {
                        c = new CreateNewContactPerson(k, model.getBestiltavid(), model.getKundeid());
                    } else if (model.getKundeid() != 0) {
                        c = new CreateNewContactPerson(k, model.getKundeid());
                    }
                    if (c != null) {
                        c.actionPerformed(null);
                        // The values are read back from k after the call, so the header gets
                        // whatever k holds once the person has been created.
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

        final ValueModel levertPostnr = data.getPresentation().getModel("levertpostnrid");
        final ValueModel levertPoststed = data.getPresentation().getModel("levertpoststed");
        // Wires each postcode model to its place-name model through a subFieldEvent with a postnr
        // lookup on "poststed": once for the delivery address and once for the main address.
        levertPostnr.addValueChangeListener(new subFieldEvent(data, levertPoststed, new DBService<>(postnrObject.class), "poststed"));
        final ValueModel postnrModel = data.getPresentation().getModel("postnrid");
        final ValueModel poststedModel = data.getPresentation().getModel("poststed");
        postnrModel.addValueChangeListener(new subFieldEvent(data, poststedModel, new DBService<>(postnrObject.class), "poststed"));
        final Component component = getComponent("PROSJEKTNAVN");
        component.setFocusable(true);
        if (component instanceof JTextField) {
            final JTextField pname = (JTextField) component;
            // A PropertyChangeListener fires on the field's bound property changes, not on each
            // keystroke. The model is only updated and saved when the text differs from the
            // current name.
            pname.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent evt) {
                    if (pname.getText() != null && !model.getNavn().equals(pname.getText())) {
                        model.setNavn(pname.getText());

                        // The project is saved straight away, apart from the form's own save.
                        EntityService.save(model);

                    }

                }
            });
        }

        // Passive projects and passive rejected offers are shown read-only
        if ((model.getPassiv() && !model.getTilbud()) || (model.getPassiv() && model.getTilbud() && model.getIkkeaksepterttilbud())) {
            UiUtils.recursivlyRunFunctionOnComponents(new UiUtils.ComponentModifier() {
                @Override
                public void modifyComponent(final Component c) {
                    if (!(c instanceof JLabel)) {
                        c.setEnabled(false);
                    }
                }
            }, this);
            tpanel.remove(normalBar);
        }
        // Fills INDIVIDNAVN from the query, with the current "individid" value as its parameter.
        putDataField("SELECT navn FROM individ where individid= ?", "INDIVIDNAVN", "individid", false, true);

    }

    /**
     * Uses the same bestiltavid-before-kundeid rule as Alt+Enter. When the dialog exits with 1,
     * only the first selected person is copied into the header.
     */
    final AbstractAction chooseContactPerson = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
        @Override
        public void actionPerformed(final ActionEvent e) {
            final hodeObject model = (hodeObject) data.getModel();
            ContactPersonChooser c = null;
            if (model.getBestiltavid() != 0) {
                c = new ContactPersonChooser(false, model.getBestiltavid(), model.getKundeid());
            } else if (model.getKundeid() != 0) {
                c = new ContactPersonChooser(false, model.getKundeid());
            }
            if (c == null) {
                MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                return;
            }
            c.showDialogInCenter();
            if (((Integer) c.getExitValue()) == 1) {
                final List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();
                model.setKundensref(selectedContactPerson.get(0).getNavn());
                model.setEpost(selectedContactPerson.get(0).getEmail());
                model.setMobil(selectedContactPerson.get(0).getMobilnr());
                model.setTelefon(selectedContactPerson.get(0).getTelefon());
            }
        }
    };

    /**
     * Opens a contact search dialog. A pick sets the customer id as well as the contact fields, so
     * choosing a person can change the customer.
     */
    private void searchContactPerson(final JComponent customerIdField) {
        final StandardDialog standardDialog = new StandardDialog(customerIdField, "Søk kontaktperson", null, GarrevexIcons.getIcon("images/32/find.png"), false);
        final ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), standardDialog) {
            @Override
            protected void contactSelected(final ContactPerson focusedRow) {
                ((hodeObject) data.getModel()).setKundeid(focusedRow.getKundeid());
                ((hodeObject) data.getModel()).setKundensref(focusedRow.getNavn());
                ((hodeObject) data.getModel()).setEpost(focusedRow.getEmail());
                ((hodeObject) data.getModel()).setMobil(focusedRow.getMobilnr());
                ((hodeObject) data.getModel()).setTelefon(focusedRow.getTelefon());
            }
        };
        standardDialog.setButtonPanelVisible(false);
        standardDialog.setView(contactSearcher);
        // Height is the main frame height times the configured fraction, e.g. 1000 px × 0.4 = 400
        // px.
        final int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());
        // Width is the main frame width, less the module list menu width plus 5 unless the dialog
        // is set to fill the whole width.
        standardDialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
                height));

        standardDialog.pack();
        // With no field, the dialog sits against the bottom edge of the main frame. Otherwise it
        // is placed at the field's window, with a vertical position worked out from the field.
        if (customerIdField == null) {
            standardDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
                    Workbench.getMainFrame().getHeight() - height + Workbench.getMainFrame().getLocationOnScreen().y);
        } else {
            final Window findWindow = UiUtils.findWindow(customerIdField);
            standardDialog.setLocation(findWindow.getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5),
                    UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(standardDialog.getPreferredSize(), customerIdField));
        }
        standardDialog.setCloseOnClickOutside(true);
        standardDialog.setEscapeEnabled(true);
        // Shown only after size and location are set; a click outside or Escape closes it.
        standardDialog.showDialog();
    }
}
