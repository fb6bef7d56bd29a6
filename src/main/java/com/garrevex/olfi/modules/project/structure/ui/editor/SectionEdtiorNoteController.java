/*
 * Edits a section's external description and internal notes through two scrollable text areas
 * built on ValueHolders. setModel loads the model's strings into the holders and immediately saves
 * the areas' text back. hasUnsavedChanges then compares the holders with the model. Both areas get
 * a stored-notes popup menu from ActivityEditor.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.project.structure.tableform.editors.activity.ActivityEditor;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class SectionEdtiorNoteController implements SectionEditorComponent {

	/**
	 * The text areas are created from these holders, so setModel writes through the holders rather
	 * than the areas.
	 */
	final ValueHolder externalDescriptionHolder = new ValueHolder("");
	final ValueHolder internalNoteHolder = new ValueHolder("");
	private final JTextArea externalDescription_ = CustomComponentFactory.createTextArea(externalDescriptionHolder);

	private final JTextArea internalNote_ = CustomComponentFactory.createTextArea(internalNoteHolder);

	private final JScrollPane externalDescription = new JScrollPane(externalDescription_);
	private final JScrollPane internalNote = new JScrollPane(internalNote_);

	private final SectionEdtiorNoteLayout layout = new SectionEdtiorNoteLayout();

	private avsnittObject model;

	SectionEdtiorNoteController() {
		replace();
		externalDescription_.setComponentPopupMenu(ActivityEditor.createStoredNotesMenu(externalDescription_));
		internalNote_.setComponentPopupMenu(ActivityEditor.createStoredNotesMenu(internalNote_));
	}

	public JComponent getView() {
		return layout;
	}

	public void setEditMode(boolean allowEditing) {

	}

	/**
	 * Requires setModel first; model is null until then.
	 */
	public void saveToModel() {
		model.setEkstern_beskrivelse(externalDescription_.getText());
		model.setNotater(internalNote_.getText());
	}

	public void setModel(avsnittObject sectionModel) {
		this.model = sectionModel;

		externalDescriptionHolder.setValue(sectionModel.getEkstern_beskrivelse());
		internalNoteHolder.setValue(sectionModel.getNotater());
		// Saving right after loading writes whatever the areas then hold back into the model
		// before any edit.
		saveToModel();
	}

	/**
	 * Swaps the named placeholders in the layout for the scroll panes.
	 */
	protected void replace() {
		GroupUtil.replaceComponent(layout, "internalNote", internalNote);
		GroupUtil.replaceComponent(layout, "externalDescription", externalDescription);
	}

	@Override
	public void setBudgetNumbersEditable(boolean editable) {
	}

	@Override
	public void refresh() {
		setModel(model);
	}

	/**
	 * Returns true when either holder differs from the model. A null holder value matches a null
	 * or empty model text.
	 */
	@Override
	public boolean hasUnsavedChanges() {
		boolean equals = true;
		Object value = externalDescriptionHolder.getValue();
		if (value == null && (model.getEkstern_beskrivelse() == null || model.getEkstern_beskrivelse().isEmpty())) {
			equals = true;
		} else {
			equals = externalDescriptionHolder.getValue().equals(model.getEkstern_beskrivelse());
		}
		if (equals) {
			value = internalNoteHolder.getValue();
			if (value == null && (model.getNotater() == null || model.getNotater().isEmpty())) {
				equals = true;
			} else {
				equals = internalNoteHolder.getValue().equals(model.getNotater());
			}
		}
		return !equals;
	}

}
