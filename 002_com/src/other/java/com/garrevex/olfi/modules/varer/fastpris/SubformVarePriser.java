/*
 * Builds the pricing page of the item form on the item's shared DBService: a stock status pane, a
 * Varepriser price panel and a supplier label with two edit buttons. Listeners on the presentation
 * model keep these parts in step. Save events are passed on to the price panel, turning stock
 * control off zeroes brukfifokost, a new vareid refreshes prices and stock status, and a new
 * supplier id rewrites the label. The navigation actions each build another form and place it in
 * the master form's main panel, replacing this page.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.swing.util.ActionLabel;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.modules.varer.formVareLeverandor;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.subformVaresalg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public final class SubformVarePriser extends dataForm {

	private LagerStatusTabbedPane status;
	private Varepriser varepriser = null;
	private ActionLabel leverandor;
	/**
	 * The owning item form. All navigation goes through its main form.
	 */
	private dataForm master;

	public SubformVarePriser(formVarer mast, DBService dbData) {
		super("forms/VARE_SALGFASTPRIS.jfrm", dbData, "priser", "priser", false);
		master = mast;
		
		this.data.getPresentation().addPropertyChangeListener( new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Both plain saves and save-and-new also store the price panel's data.
				if (evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew")) {
					save();
				}
			}
		});

		this.status = new LagerStatusTabbedPane(mast);

		replaceComponent("VARESTATUS", status);
		Gridformat = "bredde";

		// Applies the rule once for the value present at construction. The listener below handles
		// later changes.
		lagerstyring(((Boolean) data.getPresentation().getModel("lagerstyring").booleanValue()));
		data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (!evt.getNewValue().equals(evt.getOldValue())) {
					Boolean value = (Boolean) evt.getNewValue();
					// Auto unboxing
					boolean enabled = value;
					lagerstyring(enabled);
				}

			}
		});
		
  
		// This listener uses varepriser, which is only assigned further down, so vareid must not
		// change before the constructor has finished.
		data.getPresentation().getModel("vareid").addPropertyChangeListener( new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				varerObject merchandise = (varerObject)data.getModel();
				String vareid = merchandise.getVareid();
				varepriser.update( merchandise );
				status.setvarenr(vareid);
			}
		});
		

		this.varepriser = new Varepriser((varerObject)data.getModel() ) {

			@Override
			public void openAvtale(fastprisavtaleObject o) {
				FastprisAvtale of = new FastprisAvtale();
				// Limits the agreement form to the chosen agreement, then loads it and moves to
				// its first record before showing it.
				of.data.addPersistentWhere("fastprisavtaleid", o.getFastprisavtaleid(), "=");
				of.activate();
				of.forste();
				
				dataForm x = SubformVarePriser.this.master;				
				of.setSuperForm(x, null);
				x.getMainForm().setNewMainPanel(null, of);
			}

			@Override
			public void openKost() {
				// The sales subform shares this page's DBService and is given the current item id
				// and supplier id before it is activated.
				subformVaresalg salg = new subformVaresalg(SubformVarePriser.this.master, (DBService)SubformVarePriser.this.getDBService() );

				dataForm x = SubformVarePriser.this.master;

				
				salg.setSuperForm(x, null);
				salg.vareidEvent( ((varerObject)((DBService)SubformVarePriser.this.getDBService()).getModel()).getVareid() );
				salg.leverandorEvent( ((varerObject)((DBService)SubformVarePriser.this.getDBService()).getModel()).getLeverandorid() );
				salg.activate();
				
				x.getMainForm().setNewMainPanel(null, salg);
			}

		};

		// action, endreLeverandor and leverandorGrid are fields, so they are already initialized
		// here. Clicking the label opens the same supplier editor as the edit button.
		leverandor = new ActionLabel(action);
		
		replaceComponent("PRISER", varepriser);
		
		// The label sits on the west side, the edit button fills bb, and the table button sits in
		// bb2 east of it. bb itself is placed on the east side of p.
		ZPanel p = new ZPanel();
		p.add(leverandor, BorderLayout.WEST);

		ZPanel bb = new ZPanel();
		bb.add( getNewEditButton(endreLeverandor), BorderLayout.CENTER );
		
		ZPanel bb2 = new ZPanel();
		bb2.add( getNewEditButton(leverandorGrid), BorderLayout.CENTER );

		p.add(bb, BorderLayout.EAST);
		bb.add(bb2, BorderLayout.EAST);

		
		replaceComponent("LEVERANDOR", p);

		// The label becomes "id name", using "Ukjent" when the name is null or empty, for example
		// "12 Ukjent". It is only set when the supplier id changes, not at construction.
		data.getPresentation().getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				varerObject o = (varerObject)data.getModel();
				String navn = o.getLeverandornavn();
				if (navn == null || navn.length() == 0)
					navn = "Ukjent";
				
				leverandor.setText( o.getLeverandorid() + " " + navn);
			}
		});

	}

	/**
	 * Delegates to the price panel. The item record itself is saved elsewhere.
	 */
	public void save() {
		this.varepriser.save();
	}

	public dataForm getmainFormx() {
		return this;
	}

	/**
	 * Only the off case acts: brukfifokost is set to 0. Turning stock control back on does not
	 * restore the earlier value.
	 */
	private void lagerstyring(boolean b) {

		if (!b)
			data.getPresentation().getModel("brukfifokost").setValue(0);

	}
	
	public Action endreLeverandor = new AbstractAction("") {

		{
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			endreLeverandor();
		}
	};

	public Action leverandorGrid= new AbstractAction("") {

		{
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/table.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			endreLeverandorGrid();
		}
	};
	
	
	public Action action = new AbstractAction("Åpne leverandor") {

		{
			putValue(Action.SHORT_DESCRIPTION, "Åpne leverandor");
		}

		public void actionPerformed(ActionEvent evt) {
			endreLeverandor();
		}
	};
	
	/**
	 * The supplier list works on the same item data, with the master's main form as its parent.
	 */
	private void endreLeverandorGrid() {
		formVareLeverandor of = new formVareLeverandor( (DBService)data, null );

		of.setSuperForm( master.getMainForm(), null);
		master.getMainForm().setNewMainPanel(null, of);
	}

	/**
	 * The edit form is limited to the current item and supplier. Its setLevPaaVare override writes
	 * the chosen supplier id back into this page's item model.
	 */
	private void endreLeverandor() {
		formVareLevEdit of = new formVareLevEdit( (DBService)data ) {
			@Override
			public void setLevPaaVare(int id) {
				((varerObject)SubformVarePriser.this.getDBService().getModel()).setLeverandorid(id);
			};
		};

		
		((DBService)of.data).addPersistentWhere("vareid", ((varerObject)((DBService)data).getModel()).getVareid(), "=");
		((DBService)of.data).addPersistentWhere("leverandorid", ((varerObject)((DBService)data).getModel()).getLeverandorid() + "", "=");

		of.setSuperForm( master.getMainForm(), null);
		master.getMainForm().setNewMainPanel(null, of);
		
		// Loaded only after it has been placed in the main panel.
		of.activate();
		of.forste();
	}
	
	/**
	 * Returns the same data object the constructor received, which the navigation code casts to
	 * DBService.
	 */
	@Override
	public ObjectData getDBService() {
		return this.data;
	}
	
	/**
	 * Clearing the text leaves only the action's icon on the button.
	 */
	private JButton getNewEditButton(Action a) {
	     JideButton b = new JideButton(a);
	     b.setText(null);
	     b.setButtonStyle(2);
	     return b;
	}
}
