/*
 * Panel for the last wizard step: project number, accountant and responsible users, template
 * database, project type and group, and a flag against automatic connection. setModel fills the
 * controls from the shared model and proposes the customer's id as project number on the first
 * visit. getValidationErrors checks the number against existing projects and against database
 * names on the server whose credentials the first step stored in the model. saveToModel writes the
 * choices back, and two static helpers let the user create a project group or type in place and
 * select it.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.template.TemplateCombo;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProjectPage extends JPanel {
	private final ProjectView view = new ProjectView();
	private final JTextField projectNo = new JTextField();
	private final IdNameJDataComboTable accountant = new IdNameJDataComboTable(
			"selgerid", "navn", "selger", "systembruker=1", true, null, null,
			false);
	private final IdNameJDataComboTable responsible = new IdNameJDataComboTable(
			"selgerid", "navn", "selger", "systembruker=1", true, null, null,
			false);
	private final TemplateCombo template = new TemplateCombo(
			AgencyTemplateService.getAllRegisteredClients());
	private final IdNameJDataComboTable type = new IdNameJDataComboTable(
			"PROSJEKTTYPEID", "NAVN", "prosjekttype", null, true, null, null,
			true);
	private final IdNameJDataComboTable gruppe = new IdNameJDataComboTable(
			"PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe", null,
			true, null, null, true);
	private final JCheckBox noAutoConnect = new JCheckBox("Ingen automatikk");

	/**
	 * Kept from setModel because getValidationErrors needs the host, user and password stored in
	 * it, so setModel must run before validation.
	 */
	private ExistingCompanyModel model;

	/**
	 * Placed in the view by field name; these open the create dialogs for the group and type
	 * combos.
	 */
	private final JideButton newGroup = new JideButton(new AbstractAction("",
			GarrevexIcons.getIcon("images/16/document_new.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			createGroup(gruppe);
		}
	});

	private final JideButton newType = new JideButton(new AbstractAction("",
			GarrevexIcons.getIcon("images/16/document_new.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			createType(type);
		}
	});

	public ProjectPage() {
		super(new BorderLayout());
		add(view);
		// Fields replace view components of the same name, as in DatabasePage.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		UiUtils.enterNextFocus(new Component[] { projectNo, accountant,
				responsible, template });
	}

	public void setModel(ExistingCompanyModel model) {
		this.model = model;

		// On the first visit the customer is saved to obtain its database id, which becomes the
		// proposed number; for example, kundeid 1042 gives "1042". Later visits show the saved
		// number instead.
		if (model.getProjectNo() == null) {
			EntityService.save(model.getCustomer());
			projectNo.setText(Integer.toString(model.getCustomer()
					.getKundeid()));
		} else {
			projectNo.setText(model.getProjectNo());
		}

		// With no stored choice, the first row is selected.
		if (model.getAccountant() != null)
			accountant.selectValue(model.getAccountant());
		else
			accountant.setSelectedIndex(0);

		if (model.getResonsible() != null)
			responsible.selectValue(model.getResonsible());
		else
			responsible.setSelectedIndex(0);

		template.setSelectedItem(model.getTemplatedatabase());

		// Int ids are selected through their string form, so an unset model selects "0".
		type.selectValue(Integer.toString(model.getProjectType()));
		gruppe.selectValue(Integer.toString(model.getProjectGroup()));
		noAutoConnect.setSelected(model.isNoAutoConnect());
	}

	public List<String> getValidationErrors() {
		List<String> errors = new ArrayList<String>();

		if (projectNo.getText().isEmpty())
			errors.add("Prosjektnr kan ikke være tomt");

		// Also rejects a number already used by an existing project record.
		if (EntityService.exist(prosjektObject.class, projectNo.getText())) {
			errors.add("Prosjekt '" + projectNo.getText() + "' eksisterer");
		}

		try {
			List<String> allDatabases = AgencyRemoteService.getAllDatabases(
					model.getDatabaseHost(), model.getDatabaseUser(),
					model.getDatabasePassword());
			// The comparison is trimmed and case-insensitive, so "1042 " clashes with a database
			// named "1042"; each matching database adds its own message.
			for (String s : allDatabases) {
				if (s.trim().equalsIgnoreCase(projectNo.getText().trim()))
					errors.add("Databasen " + s + " eksistere fra før");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			errors.add("Får ikke kontrollert om database eksisterer: "
					+ ex.getMessage());
		}

		return errors;
	}

	/**
	 * Asks for an id and a name. Id 0, the box's starting value, and an id already in
	 * prosjektgruppe are both rejected with a message. Otherwise the group is saved, a row is
	 * appended to the combo's table model and then selected. Returns true only when a group was
	 * created, and false on cancel or rejection.
	 */
	public static boolean createGroup(IdNameComboTable table) {
		Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(
				table, "Ny gruppe", "Fyll inn gruppeid og navn", 0, null);
		if (showIdNameInputBox != null) {
			if ((0 == showIdNameInputBox.getFirst())
					|| ExistUtils.doRecordExist(showIdNameInputBox.getFirst(),
							"prosjektgruppe")) {
				MessageBox.createMessageBox(
						table,
						"Duplikat gruppe",
						"Gruppen " + showIdNameInputBox.getFirst()
								+ " eksistere fra før eller er ugyldig.")
						.showDialog();
			} else {
				prosjektgruppeObject group = new prosjektgruppeObject();
				group.setProsjektgruppeid(showIdNameInputBox.getFirst());
				group.setProsjektgruppenavn(showIdNameInputBox.getSecond());
				EntityService.save(group);

				IdNameComboTableModel tableModel = (IdNameComboTableModel) table
						.getTableModel();
				// Adding the row locally makes the new group selectable at once, without reloading
				// the combo.
				tableModel.addRow((IdNameRow) new DefaultIdNameRow(group
						.getProsjektgruppeid(), Integer.toString(group
						.getProsjektgruppeid()), group.getProsjektgruppenavn()));

				table.selectValue(Integer.toString(group.getProsjektgruppeid()));
				return true;
			}
		}
		return false;
	}

	/**
	 * Same flow as createGroup, applied to prosjekttype: id 0 or an existing id is rejected,
	 * otherwise the type is saved, added to the combo and selected.
	 */
	public static boolean createType(IdNameComboTable table) {
		Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(
				table, "Ny Type", "Fyll inn typeid og navn", 0, null);
		if (showIdNameInputBox != null) {
			if ((0 == showIdNameInputBox.getFirst())
					|| ExistUtils.doRecordExist(showIdNameInputBox.getFirst(),
							"prosjekttype")) {
				MessageBox.createMessageBox(
						table,
						"Duplikat type",
						"Typen " + showIdNameInputBox.getFirst()
								+ " eksistere fra før eller er ugyldig.")
						.showDialog();
			} else {
				prosjekttypeObject type = new prosjekttypeObject();
				type.setProsjekttypeid(showIdNameInputBox.getFirst());
				type.setNavn(showIdNameInputBox.getSecond());
				EntityService.save(type);

				IdNameComboTableModel tableModel = (IdNameComboTableModel) table
						.getTableModel();
				tableModel.addRow((IdNameRow) new DefaultIdNameRow(type
						.getProsjekttypeid(),
						Integer.toString(type.getProsjekttypeid()), type
								.getNavn()));

				table.selectValue(Integer.toString(type.getProsjekttypeid()));
				return true;
			}
		}
		return false;
	}

	public void saveToModel(ExistingCompanyModel model) {
		model.setProjectNo(projectNo.getText());

		try {
			// A missing selection is stored as null instead of failing the save; the same applies
			// to the accountant below.
			model.setResonsible(responsible.getSelectedId());
		} catch (NotFoundException ex) {
			ex.printStackTrace();
			model.setResonsible(null);
		}

		try {
			model.setAccountant(accountant.getSelectedId());
		} catch (NotFoundException ex) {
			ex.printStackTrace();
			model.setAccountant(null);
		}

		model.setTemplatedatabase((AgencyWorkListDisplayModel) template
				.getSelectedItem());

		try {
			// Any failure, including no selection or a non-numeric id, stores 0, which setModel
			// later turns back into selecting "0"; the group below is handled the same way.
			model.setProjectType(Integer.parseInt(type.getSelectedId()));
		} catch (Exception ex) {
			model.setProjectType(0);
		}

		try {
			model.setProjectGroup(Integer.parseInt(gruppe.getSelectedId()));
		} catch (Exception ex) {
			model.setProjectGroup(0);
		}

		// Last field written, completing the model before the wizard returns it.
		model.setNoAutoConnect(noAutoConnect.isSelected());
	}

	public JTextField getProjectNo() {
		return projectNo;
	}
}
