/*
 * Modal dialog that edits one individegenskaptypeObject through a JGoodies PresentationModel and
 * returns the saved record's integer id as its exit value. The constructor binds the caller's bean
 * and lays out a three-by-three grid with one row each for type, id and name. Each row holds a
 * label, a bound field and either the type name or an empty filler. The type name is looked up
 * once from the bound individtypeid. The exit value is set to 0 last in the constructor, and the
 * OK action replaces it with the saved id before closing.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.individegenskaptypeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IndividEgenskapTypeComponent extends IntegerStandardDialog {
	/**
	 * Built on an empty bean only so the final field can be set at construction; the constructor
	 * binds the caller's bean with setBean, and every field below reads and writes through this
	 * model.
	 */
	@SuppressWarnings("rawtypes")
	private final PresentationModel<individegenskaptypeObject> presentationModel = new PresentationModel<individegenskaptypeObject>(
			new individegenskaptypeObject());
	private JTextField individEgenskapTypeId, individEgenskapTypeNavn, individTypeId;
	private JLabel individTypeNavn;
	private ValueModel individTypeIdValueModel = new ValueHolder(0);
	/**
	 * Holds the type name shown beside the type id; the constructor fills it once from the id
	 * bound at that moment.
	 */
	private ValueModel individTypeNameValueModel = new ValueHolder("");

	@SuppressWarnings("rawtypes")
	public IndividEgenskapTypeComponent(JComponent parent, individegenskaptypeObject model, PresentationModel presentationModelIndividType, boolean ny) {
		super(parent, "", "Fyll inn egenskaper", GarrevexIcons.getIcon("images/32/document_new.png"), true);
		presentationModel.setBean(model);
		setPreferredSize(new Dimension(800, 600));
		// The title shows the bean's current id; for a new record the next lines replace it with a
		// registration title.
		setTitle("IndividEgenskapType: " + model.getIndividegenskaptypeid());
		if (ny) {
			setTitle("Registrere ny individEgenskapType");
		}

		// Three rows of three components fill all nine cells, and GridLayout places them strictly
		// in add order, so each row must add exactly three components.
		JPanel view = new JPanel(new GridLayout(3,3));
		view.setBorder(new EmptyBorder(30, 30, 30, 30));
		
		
		// The same individtypeid value model is handed to the auto-search and the search
		// installers, so a value either of them writes lands in the bean.
		AbstractValueModel individTypeIdModel = presentationModel.getModel("individtypeid");
		individTypeId = CustomComponentFactory.createIntegerField(individTypeIdModel);
		List<whereStatement> whereList = new ArrayList<>();
		AutoSearchUtil.installDefaultAutoSearch(individTypeId, new individtypeObject(), individTypeIdModel, whereList);
		SearchUtil.installSearch(individTypeId, presentationModel.getModel("individtypeid"), "individtypeid", "individtype");
		// The name lookup uses the id bound right now; for example, a bean with individtypeid 5
		// shows the name of type 5.
		String individTypeName = RecordNameUtil.getIndividTypeNavn(individTypeIdModel.intValue());
		individTypeNameValueModel.setValue(individTypeName);
		individTypeNavn = CustomComponentFactory.createJLabel(individTypeNameValueModel);

		JLabel labelType = new JLabel("Type");
		// The field placed in the grid is a fresh integer field bound to the same property and set
		// read-only, so the type is visible but cannot be typed in here.
		individTypeId = CustomComponentFactory.createIntegerField( presentationModel.getModel("individtypeid"));
		individTypeId.setEditable(false);
		view.add(labelType);
		view.add(individTypeId);
		view.add(individTypeNavn);
		
		JLabel labelId = new JLabel("Id");
		// The record id is shown but not editable, since it identifies the row being saved.
		individEgenskapTypeId = CustomComponentFactory.createIntegerField(presentationModel.getModel("individegenskaptypeid"));
		individEgenskapTypeId.setEditable(false);
		view.add(labelId);
		view.add(individEgenskapTypeId);
		// An empty label fills the third column so the name row starts on a new grid row.
		view.add(new JLabel(""));
		JLabel labelNavn = new JLabel("Navn");
		individEgenskapTypeNavn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		
		view.add(labelNavn);
		view.add(individEgenskapTypeNavn);
		view.add(new JLabel(""));
		
	

		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The saved object returned by IndividUtil, not the edited bean, supplies the exit
				// value; a new record assigned id 12 makes the dialog return 12.
				individegenskaptypeObject m = IndividUtil.saveIndividEgenskapType(presentationModel.getBean());
				setExitValue(m.getIndividegenskaptypeid());
				dispose();
			}
		});
		addDefaultAbortButton();
		setView(view);
		setExitValue(0);
	}

}
