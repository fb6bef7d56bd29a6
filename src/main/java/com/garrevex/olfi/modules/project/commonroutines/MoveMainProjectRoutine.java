/*
 * Offers a maintenance routine that gives a project a new parent. The constructor files it under
 * the project group and binds one action to moveProject. moveProject shows three id fields, each
 * wired through attachProjectNameUpdater so its label shows the matching project name while the
 * user types. After OK, the ids are trimmed by normalizeProjectId, checked against each other and
 * against the stored projects, and confirmed by the user. Only then does a guarded update run, and
 * the loaded project object is changed only when exactly one row was affected.
 */
package com.garrevex.olfi.modules.project.commonroutines;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MoveMainProjectRoutine extends DefaultActionRoutine {

	public MoveMainProjectRoutine() {
		setGroupId(ProjectGroup.groupId);
		setTitle("Flytte prosjekt");
		setSubtitle("Endre hovedprosjekt p"+((char)229)+" et prosjekt");
		setLargeIconPath("images/32/project_edit.png");
		setSmallIconPath("images/16/project_edit.png");

		// The group text states the success rule that moveProject enforces: an update count other
		// than exactly 1 is reported as a failure.
		ActionGroup actionGroup = new ActionGroup("Legg inn prosjektid, parent prosjektid og nytt parent prosjektid. Rutinen lykkes bare n"+((char)229)+"r databasen rapporterer Affected rows: 1.",new AbstractAction("Flytte prosjekt", GarrevexIcons.getIcon("images/16/project_edit.png")) {
			public void actionPerformed(ActionEvent e) {
				moveProject();
			}
		});
		addActionGroup(actionGroup);
	}
	
	/**
	 * Each failed check shows an error box and returns, so nothing is written unless every check
	 * passes and the user confirms. Cancelling the dialog does nothing.
	 */
	private void moveProject(){
		InputDialog inputDialog = InputBox.createInputBox("Flytte prosjekt");
		JTextField projektIdField = new JTextField(16);
		JTextField parentProjektIdField = new JTextField(16);
		JTextField newParentProjektIdField = new JTextField(16);
		JLabel projektNavnLabel = new JLabel("-");
		JLabel parentProjektNavnLabel = new JLabel("-");
		JLabel newParentProjektNavnLabel = new JLabel("-");

		// Only the two parent fields pass true, so their labels flag a project that itself has a
		// parent, matching the check on the new parent after OK.
		attachProjectNameUpdater(projektIdField, projektNavnLabel, false);
		attachProjectNameUpdater(parentProjektIdField, parentProjektNavnLabel, true);
		attachProjectNameUpdater(newParentProjektIdField, newParentProjektNavnLabel, true);

		inputDialog.addInputField("Prosjektid", createIdFieldPanel(projektIdField, projektNavnLabel));
		inputDialog.addInputField("Parent prosjektid", createIdFieldPanel(parentProjektIdField, parentProjektNavnLabel));
		inputDialog.addInputField("Nytt parent prosjektid", createIdFieldPanel(newParentProjektIdField, newParentProjektNavnLabel));

		// 3 is the dialog's OK result
		if (inputDialog.showDialog() == ZDialog.OK) {

			String prosjektid = normalizeProjectId(projektIdField.getText());
			String parentprosjektid = normalizeProjectId(parentProjektIdField.getText());
			String newParentProsjektid = normalizeProjectId(newParentProjektIdField.getText());
			
			// normalizeProjectId turns null, empty or whitespace-only text into null, so this
			// catches any blank field.
			if (prosjektid == null || parentprosjektid == null || newParentProsjektid == null) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Du m"+((char)229)+" fylle ut prosjektid, parent prosjektid og nytt parent prosjektid").showDialog();
				return;
			}
			// Comparisons ignore case, so "p100" and "P100" count as the same project.
			if (prosjektid.equalsIgnoreCase(parentprosjektid) || prosjektid.equalsIgnoreCase(newParentProsjektid)) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Prosjektet kan ikke v"+((char)230)+"re sitt eget parentprosjekt").showDialog();
				return;
			}
			if (parentprosjektid.equalsIgnoreCase(newParentProsjektid)) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Parent prosjektid og nytt parent prosjektid kan ikke v"+((char)230)+"re like").showDialog();
				return;
			}
			
			prosjektObject prosjekt = EntityService.get(prosjektObject.class, prosjektid);
			prosjektObject parentProsjekt = EntityService.get(prosjektObject.class, parentprosjektid);
			prosjektObject newParentProsjekt = EntityService.get(prosjektObject.class, newParentProsjektid);
			
			if (prosjekt == null) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Fant ikke prosjektet som skal flyttes").showDialog();
				return;
			}
			if (parentProsjekt == null) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Fant ikke parent prosjekt").showDialog();
				return;
			}
			if (newParentProsjekt == null) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Fant ikke nytt parent prosjekt").showDialog();
				return;
			}
			// The new parent must be top level. A parent id of null, empty or "0" means none, so a
			// new parent whose own parent is "P1" is rejected.
			if (hasParent(newParentProsjekt.getParentprosjektid())) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Nytt parent prosjekt m"+((char)229)+" v"+((char)230)+"re et hovedprosjekt, ikke et underprosjekt").showDialog();
				return;
			}

			String nåværendeParentProsjektid = normalizeProjectId(prosjekt.getParentprosjektid());

			// A project with no parent has nothing to move from, so the check against the typed
			// old parent would have no value to compare.
			if (nåværendeParentProsjektid == null) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Prosjektet har ikke noe parent prosjekt "+((char)229)+" flyttes fra").showDialog();
				return;
			}
			// The typed old parent must equal the stored one, ignoring case, so the user has to
			// state the project's actual current parent.
			if (!nåværendeParentProsjektid.equalsIgnoreCase(parentprosjektid)) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Prosjektet ligger ikke under oppgitt parent prosjektid.\n\nAktuell parent prosjektid: "+nåværendeParentProsjektid).showDialog();
				return;
			}
			
			// A customer id of 0 means the description gets no customer name prefix.
			String kundeNavn = prosjekt.getKundeid() != 0 ? RecordNameUtil.getKundenavn(prosjekt.getKundeid())+" " : "";
			String beskrivelse = kundeNavn + prosjekt.getProsjektid()+" : Flytte hovedprosjekt fra "+parentprosjektid+" "+parentProsjekt.getNavn()+" til "+newParentProsjektid+" "+newParentProsjekt.getNavn();
			
			if (!QuestionDialogHelper.showQuestionMessageBox("Flytte prosjekt", beskrivelse+"\n\n"+((char)216)+"nsker du "+((char)229)+" kj"+((char)248)+"re rutinen?")) {
				return;
			}
			
			// The WHERE clause repeats the old parent, so if the stored parent changed after it
			// was read, the update matches 0 rows and takes the not-completed branch. Single
			// quotes in the typed ids are doubled so they stay inside the SQL literals.
			String sqlString = "update prosjekt set PARENTPROSJEKTID='"+newParentProsjektid.replace("'", "''")+"' WHERE PROSJEKTID = '"+prosjekt.getProsjektid()+"' AND PARENTPROSJEKTID = '"+parentprosjektid.replace("'", "''")+"'";
			jData SQL = new jData();
			try {
				int affectedRows = SQL.queryUpdateInt(sqlString);
				if (affectedRows == 1) {
					// The loaded object is only changed after the database reports one row, so it
					// keeps the same parent as the table.
					prosjekt.setParentprosjektid(newParentProsjektid);
					MessageBox.createMessageBox("Flytte prosjekt", beskrivelse+"\n\nAffected rows: "+affectedRows).showDialog();
				} else {
					MessageBox.createErrorMessageBox("Flytte prosjekt", beskrivelse+"\n\nRutinen ble ikke fullf"+((char)248)+"rt. Affected rows: "+affectedRows).showDialog();
				}
			} catch (Exception e) {
				MessageBox.createErrorMessageBox("Flytte prosjekt", "Det oppstod en feil under flytting av prosjekt", e).showDialog();
			} finally {
				// Closed on every path, including when the update throws.
				SQL.close();
			}
		}		
	}

	private JPanel createIdFieldPanel(JTextField idField, JLabel navnLabel) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 4, 0));
		panel.add(idField);
		panel.add(navnLabel);
		return panel;
	}

	/**
	 * Insert, remove and attribute changes all re-run the lookup, so each keystroke does one
	 * EntityService.get. The final call fills the label at once for text already in the field.
	 */
	private void attachProjectNameUpdater(final JTextField idField, final JLabel navnLabel, final boolean rotnivaOnly) {
		idField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateProjectNameLabel(idField, navnLabel, rotnivaOnly);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateProjectNameLabel(idField, navnLabel, rotnivaOnly);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateProjectNameLabel(idField, navnLabel, rotnivaOnly);
			}
		});
		updateProjectNameLabel(idField, navnLabel, rotnivaOnly);
	}

	/**
	 * Shows "-" for blank input and "Fant ikke prosjekt" when no project has that id. With
	 * rotnivaOnly set, a project that has a parent gets its name plus a marker.
	 */
	private void updateProjectNameLabel(JTextField idField, JLabel navnLabel, boolean rotnivaOnly) {
		String id = normalizeProjectId(idField.getText());
		if (id == null) {
			navnLabel.setText("-");
			return;
		}

		prosjektObject prosjekt = EntityService.get(prosjektObject.class, id);
		if (prosjekt == null) {
			navnLabel.setText("Fant ikke prosjekt");
		} else if (rotnivaOnly && hasParent(prosjekt.getParentprosjektid())) {
			navnLabel.setText(prosjekt.getNavn()+" (ikke hovedprosjekt)");
		} else {
			navnLabel.setText(prosjekt.getNavn());
		}
	}

	/**
	 * Returns the trimmed id, or null for null or blank input. For example, "  P7 " gives "P7" and
	 * "   " gives null.
	 */
	private String normalizeProjectId(String id) {
		if (id == null) {
			return null;
		}
		String normalizedId = id.trim();
		return normalizedId.isEmpty() ? null : normalizedId;
	}

	/**
	 * Null, empty and "0" all count as no parent. Any other value, for example "P3", counts as a
	 * parent.
	 */
	private boolean hasParent(String parentId) {
		return parentId != null && !parentId.isEmpty() && !"0".equals(parentId);
	}

}
