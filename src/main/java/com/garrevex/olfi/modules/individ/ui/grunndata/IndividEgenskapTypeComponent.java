/*
 * Dialog for creating or editing one individegenskaptypeObject. It shows the type id with its
 * looked-up name, the record's own id and an editable name field, all bound to a presentation
 * model wrapping the passed object. Both id fields are read-only, so only the name is typed in
 * here. The exit value starts at 0. OK replaces it with the id of the saved record and closes the
 * dialog.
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

public class IndividEgenskapTypeComponent extends IntegerStandardDialog{
	/**
	 * Starts with a fresh individegenskaptypeObject. The constructor swaps in the passed object
	 * with setBean before any field model is fetched, so every field edits that object.
	 */
	private final PresentationModel<individegenskaptypeObject> presentationModel = new PresentationModel<individegenskaptypeObject>(new individegenskaptypeObject());
	
	private JTextField individEgenskapTypeId;
	private JTextField individEgenskapTypeNavn;
	private JTextField individTypeId;
	private JLabel individTypeNavn;
	private ValueModel individTypeIdValueModel = new ValueHolder(0);
	/**
	 * Holds the text shown by the individTypeNavn label and is set once in the constructor.
	 */
	private ValueModel individTypeNameValueModel = new ValueHolder("");
	
	public IndividEgenskapTypeComponent(JComponent parent,individegenskaptypeObject model,PresentationModel presentationModelIndividType,boolean ny){
		super(parent, "", "Fyll inn egenskaper", GarrevexIcons.getIcon("images/32/document_new.png"), true);
		presentationModel.setBean(model);
		setPreferredSize(new Dimension(800, 700));

        // The ny flag overrides this id-based title with the registration title.
        setTitle("IndividEgenskapType: "+model.getIndividegenskaptypeid());
        if (ny) {
        	setTitle("Registrere ny individEgenskapType");
        }
        
        // Three rows of three cells: type (label, id, name), id (label, field, filler) and name
        // (label, field, filler). The empty filler labels take the third column, so each row
        // starts on its own grid row.
        JPanel JPanelCenter = new JPanel(new GridLayout(3,3));
        JPanelCenter.setBorder(new EmptyBorder(30, 30, 30, 30));
		
        JLabel labelType = new JLabel("Type");
        final AbstractValueModel individTypeIdModel = presentationModel.getModel("individtypeid");
        individTypeId = CustomComponentFactory.createIntegerField(individTypeIdModel);
		
		List<whereStatement> whereList = new ArrayList<whereStatement>();
		// Søk etter id
		AutoSearchUtil.installDefaultAutoSearch(individTypeId, new individtypeObject(), individTypeIdModel, whereList);
		SearchUtil.installSearch(individTypeId, presentationModel.getModel("individtypeid"),"individtypeid", "individtype");
		// The name is looked up once, from the type id the bean holds when the dialog is built,
		// and then shown through the ValueHolder-backed label.
		String individTypeName = RecordNameUtil.getIndividTypeNavn(individTypeIdModel.intValue());
		individTypeNameValueModel.setValue(individTypeName);
		individTypeNavn = CustomComponentFactory.createJLabel(individTypeNameValueModel);
		// The field placed in the panel is this second, read-only one, bound to the same
		// individtypeid model. The type is shown but not edited here.
		individTypeId = CustomComponentFactory.createIntegerField(presentationModel.getModel("individtypeid"));
		individTypeId.setEditable(false);

        JPanelCenter.add(labelType);
        JPanelCenter.add(individTypeId);
        JPanelCenter.add(individTypeNavn);
        
        JLabel labelId = new JLabel("Id");
        individEgenskapTypeId = CustomComponentFactory.createIntegerField(presentationModel.getModel("individegenskaptypeid"));
        individEgenskapTypeId.setEditable(false);

        JPanelCenter.add(labelId);
        JPanelCenter.add(individEgenskapTypeId);
        JLabel dummyLabel = new JLabel("");
        JPanelCenter.add(dummyLabel);
        
        JLabel labelNavn = new JLabel("Navn");
        individEgenskapTypeNavn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));

        JPanelCenter.add(labelNavn);
        JPanelCenter.add(individEgenskapTypeNavn);
        JLabel dummyLabel2 = new JLabel("");
        JPanelCenter.add(dummyLabel2);

		// Legge til aksjoner OK og avbryt
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The bean already carries the user's edits because the fields write into it. The
				// save result, not the edited bean, supplies the exit value, so the caller gets
				// the id as returned by the save.
				individegenskaptypeObject action = IndividUtil.saveIndividEgenskapType(IndividEgenskapTypeComponent.this.presentationModel.getBean());
				setExitValue(action.getIndividegenskaptypeid());
				dispose();
			}
		});
		addDefaultAbortButton();
		
		setView(JPanelCenter);
		
		// Set after the buttons are wired, so the dialog reports 0 unless OK runs and overrides it
		// with the saved id.
		setExitValue(0);

	}
}
