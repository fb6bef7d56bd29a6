/*
 * Shows and edits one item's fixed prices across all active price agreements, as a grid of eight
 * columns. build loads the item's current prices into priser and fetches the active agreements. It
 * then adds a header row, a cost row and a standard price row, followed by one row per agreement.
 * An agreement with no price gets a blank price model appended to priser. Within each row,
 * listeners keep the incl. VAT, DB and DG fields in step with the bound excl. price. save writes
 * back every entry in priser, so it covers exactly the rows the last build produced.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.util.ActionLabel;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class Varepriser extends JPanel {

	varerObject v = null;
	PresentationModel vareP = null;
	
	List<fastprisObject> priser = new ArrayList<fastprisObject>();
	
	/**
	 * Walks the priser list filled by build, including blank models added for agreements without a
	 * price, and stores each one. A price only counts as active when it is above zero. For
	 * example, 0 or null leaves aktiv false but the record is still saved.
	 */
	public void save() {
		if (v == null)
			return;
		
		DBService service = new DBService<fastprisObject>(fastprisObject.class);
		
		
		for (int i1 = 0; i1 < priser.size(); i1++) {
			fastprisObject fastpris = priser.get(i1);
			// BigDecimal.compareTo returns -1, 0 or 1, so 1 here means strictly greater than zero.
			if (fastpris.getPris() != null && fastpris.getPris().compareTo(BigDecimal.ZERO)==1)
				fastpris.setAktiv(true);
			else
				fastpris.setAktiv(false);
			service.lagre(fastpris);
		}
		
	}
	
	public Varepriser(varerObject v) {
		setLayout(new BorderLayout());
		this.v = v;
		build();
	}

	/**
	 * Replaces the item and rebuilds the grid; priser is reloaded from the database, so edits not
	 * yet saved are dropped unless save runs first.
	 */
	public void update(varerObject v) {
		this.v = v;
		build();
	}
	
	/**
	 * The grid must stay at exactly eight components per row, because makeCompactGrid below lays
	 * out the children by count.
	 */
	public void build() {

		// Clears the previous grid so repeated calls to update do not stack copies.
		removeAll();
		
		// vareP is the model that the listeners in addVeilAndKostpris and getComponentForPrice
		// attach to for cost and sales price changes, so it must be replaced before those run.
		vareP = new PresentationModel(v);
		ZPanel panel = new ZPanel(new SpringLayout());

		priser = getPris(v);


		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		panel.add(new JLabel("EKS.",SwingConstants.RIGHT));
		panel.add(new JLabel("INKL.",SwingConstants.RIGHT));
		panel.add(new JLabel("DB (NOK)",SwingConstants.RIGHT));
		panel.add(new JLabel("DG",SwingConstants.RIGHT));
		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		
		addVeilAndKostpris(panel);
		
		fastprisavtaleObject[] prisavtaler = getPrisavtaler();

		
		for (int i = 0; i < prisavtaler.length; i++) {
		
			JComponent[] components = getComponentForPrice(prisavtaler[i]);
			int count = 0;
			for (int j = 0; j < components.length; j++) {
				panel.add(components[j]);
				count++;
			}
			System.out.println("is: "+ count);
		}

		// Rows are the header, the cost row and the standard price row plus one per agreement; for
		// example, 4 agreements give 7 rows of 8 columns.
		SpringUtilities.makeCompactGrid(panel, prisavtaler.length+3, 8, 2, 2, 1, 5);
		ZPanel wrapper = new ZPanel();
		wrapper.add(panel, BorderLayout.WEST);
		add(wrapper,BorderLayout.NORTH);
	}

	/**
	 * Returns only agreements whose aktiv column is 1, in the order the service delivers them; an
	 * empty result leaves just the three fixed rows.
	 */
	private fastprisavtaleObject[] getPrisavtaler() {
		DBService service = new DBService<fastprisavtaleObject>(fastprisavtaleObject.class);
		service.addPersistentWhere("aktiv", "1", "=");
		ModelList modelList = service.getAll(false);
		List avtaler = modelList.getLinjer();
		fastprisavtaleObject[] result = (fastprisavtaleObject[]) avtaler.toArray(new fastprisavtaleObject[avtaler.size()]);
		return result;
	}

	/**
	 * Loads the active prices for the item whose fra_dato..til_dato range covers the current
	 * database time. When two share an agreement, only the one with the later fra_dato is kept.
	 */
	private List<fastprisObject> getPris(varerObject v) {
		DBService service = new DBService<fastprisObject>(fastprisObject.class);
		service.addPersistentWhere("vareid", v.getVareid(), "=");
		service.addPersistentWhere("fra_dato", "NOW()", "<=");
		service.addPersistentWhere("til_dato", "NOW()", ">=");
		service.addPersistentWhere("aktiv", "1", "=");
		ModelList modelList = service.getAll(false);
		List avtaler = modelList.getLinjer();
		
		List<fastprisObject> retur = new ArrayList<fastprisObject>();
		
		for (Object object : avtaler) {
			fastprisObject k = (fastprisObject)object;
			boolean fant = false;
			// When a second row for the same agreement appears, the one with the later fra_dato
			// replaces the kept one; equal or earlier dates keep the first.
			for (fastprisObject existing : retur) {
				if (existing.getFastprisavtaleid() == k.getFastprisavtaleid()) {
					if (k.getFra_dato().after(existing.getFra_dato())) {
						// retur is changed while it is being iterated, which is only allowed
						// because the break right after leaves the loop before the iterator
						// advances.
						retur.remove(existing);
						retur.add(k);
					}
					fant = true;						
					break;
				}
			}
			if (!fant) {
				retur.add(k);
			}
			
		}
		
		
		return retur;
	}

	
	/**
	 * Width of price fields in text columns.
	 */
	private int priceColumn = 8;
	/**
	 * Width of DG and VAT fields in text columns.
	 */
	private int percentColumn = 3;
	/**
	 * Preferred pixel width of the row labels.
	 */
	private int labelColumn = 100;
	
	/**
	 * Adds two grid rows of eight components each: cost with VAT percent and an edit button, then
	 * standard price excl. and incl. VAT with DB and DG.
	 */
	private void addVeilAndKostpris(JPanel panel) {
		
		// DB is not a property of the item, so it lives in its own holder and is recomputed as
		// sales price minus cost; for example, 150 minus 100 gives 50.
		final ValueModel dbv = new ValueHolder(BigDecimal.ZERO);
		
		PresentationModel pm = new PresentationModel(v);
		
		JFormattedTextField salgspris = CustomComponentFactory.createBigDecimalField(pm.getModel("salgspris"),
				CustomComponentFactory.FORMAT_NUMBER);

		JFormattedTextField salgsprism = CustomComponentFactory.createBigDecimalField(pm.getModel("salgsprisinkmva"),
				CustomComponentFactory.FORMAT_NUMBER);
		
		JFormattedTextField kostpris = CustomComponentFactory.createBigDecimalField(pm.getModel("kostpris"),
				CustomComponentFactory.FORMAT_NUMBER);

		JFormattedTextField mva = CustomComponentFactory.createBigDecimalField(pm.getModel("mvaprosent"),
				CustomComponentFactory.FORMAT_PERCENT_BIG);

		JFormattedTextField db = CustomComponentFactory.createBigDecimalField(dbv,
				CustomComponentFactory.FORMAT_NUMBER);

		JFormattedTextField dg = CustomComponentFactory.createBigDecimalField(pm.getModel("dg"),
				CustomComponentFactory.FORMAT_PERCENT_BIG);
			
		dbv.setValue(v.getSalgspris().subtract(v.getKostpris()));
		
		// Listeners are registered on vareP rather than pm and read v's getters directly, so DB
		// follows the item's current values whichever model reported the change.
		vareP.getModel("kostpris").addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				dbv.setValue(v.getSalgspris().subtract(v.getKostpris()));
			}
		});

		vareP.getModel("salgspris").addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				
				dbv.setValue(v.getSalgspris().subtract(v.getKostpris()));
			}
		});

		salgspris.setColumns(priceColumn);
		kostpris.setColumns(priceColumn);
		
		salgsprism.setColumns(priceColumn);
		db.setColumns(priceColumn);
		dg.setColumns(percentColumn);
		
		// Only the sales price fields are editable here; cost, VAT, DB and DG are display only.
		kostpris.setEditable(false);
		mva.setEditable(false);
		db.setEditable(false);
		dg.setEditable(false);
		
		
		ActionLabel kost = new ActionLabel(new editKost(false));
		kost.setText("Kost / mva");
		ActionLabel salg = new ActionLabel(new editKost(false));
		salg.setText("Std.pris");
		kost.setPreferredSize(new Dimension(labelColumn,18));
		salg.setPreferredSize(new Dimension(labelColumn,18));
		
		JLabel valuta = new JLabel();
		valuta.setText("(NOK)");
		JLabel valuta2 = new JLabel();
		valuta2.setText("(NOK)");
		
		panel.add(kost);
		panel.add(valuta);
		panel.add(kostpris);
		panel.add(mva);
		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		panel.add(getNewButton(new editKost(true)));
		panel.add(new JLabel(""));
		panel.add(salg);
		panel.add(valuta2);
		panel.add(salgspris);
		panel.add(salgsprism);
		panel.add(db);
		panel.add(dg);
		panel.add(new JLabel(""));
		panel.add(new JLabel(""));
		
	}

	/**
	 * Builds the eight cells of one agreement row in header order. If priser holds several entries
	 * for the agreement, the last one found wins. If none is found, a new model with price 0 and
	 * aktiv false is created and appended to priser, so that a later save stores it.
	 */
	private JComponent[] getComponentForPrice(final fastprisavtaleObject o) {
		
		final fastprisObject ccObject;
		
		fastprisObject current = null;
		for (int i1 = 0; i1 < priser.size(); i1++) {
			fastprisObject fastpris = priser.get(i1);
			if (fastpris.getFastprisavtaleid() == o.getFastprisavtaleid()) {
				current = fastpris;
			}
		}
		
		if (current == null) {
			DBService service = new DBService<fastprisObject>(fastprisObject.class);
			service.ny();
			current = (fastprisObject) service.getModel();
			current.setAktiv(false);
			current.setPris(BigDecimal.ZERO);
			current.setVareid(v.getVareid());
			current.setFastprisavtaleid(o.getFastprisavtaleid());
			priser.add(current);
		}
		// A final copy lets the listeners below reach the price model this row edits.
		ccObject = current;
		PresentationModel pm = new PresentationModel(current);

		// The VAT factor is rounded to two decimals. For example, 25 percent gives 1.25, while
		// 12.5 percent gives 1.125, which rounds up to 1.13.
		BigDecimal faktor = v.getMvaprosent().add(new BigDecimal("100")).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
		// Starting incl. VAT value; for example, price 80 at factor 1.25 gives 100.00.
		BigDecimal prisen = current.getPris().multiply(faktor).setScale(2, BigDecimal.ROUND_HALF_UP);
		
		final ValueModel inkl = new ValueHolder(prisen);
		final ValueModel dg = new ValueHolder(BigDecimal.ZERO);
		final ValueModel db = new ValueHolder(BigDecimal.ZERO);
		// eks is the same price model the excl. field edits, so writing to it from the incl.
		// listener updates that field.
		final ValueModel eks = pm.getModel("pris"); 
		
		JFormattedTextField ex = CustomComponentFactory.createBigDecimalField(pm.getModel("pris"),
				CustomComponentFactory.FORMAT_NUMBER);
		JFormattedTextField ink = CustomComponentFactory.createBigDecimalField(inkl,
				CustomComponentFactory.FORMAT_NUMBER);
		
		JFormattedTextField dgfield = CustomComponentFactory.createBigDecimalField(dg, CustomComponentFactory.FORMAT_PERCENT);
		JFormattedTextField dbfield = CustomComponentFactory.createBigDecimalField(db, CustomComponentFactory.FORMAT_NUMBER);
		
		ex.setColumns(priceColumn);
		ink.setColumns(priceColumn);
		dgfield.setColumns(percentColumn);
		dgfield.setEditable(false);
		
		dbfield.setColumns(priceColumn);
		dbfield.setEditable(false);
		
		
		ActionLabel txt = new ActionLabel(new prisavtaleAction(o,false));
		txt.setPreferredSize(new Dimension(50,20));
		
		//sette db og dg dersom avtalen er i annen valuta..
		try {
			
			// Foreign currency applies only when the agreement names a currency other than NOK
			// that exists in the valuta table. Then DG compares the cost converted into that
			// currency with the price, and DB converts the price to NOK before subtracting cost.
			// Any failure leaves DB and DG at zero.
			if (o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase("NOK") && ExistUtils.doRecordExist(o.getValutaid(), "valuta")) {
				
				dg.setValue(vareUtil.calculateDGInPercent(ValutaUtil.getValutaAmount(v.getKostpris(), o.getValutaid()),current.getPris()));
				db.setValue(ValutaUtil.getNOKAmount(current.getPris(),o.getValutaid()).subtract(v.getKostpris()).setScale(2,BigDecimal.ROUND_HALF_UP));
				
			} else {
				
				dg.setValue(vareUtil.calculateDGInPercent(v.getKostpris(),current.getPris()));
				db.setValue(current.getPris().subtract(v.getKostpris()));
				
			}
		} catch (Exception e) {
			
		} 
		
		// A new excl. price recomputes incl. VAT with the same rounded factor, and then DB and DG
		// with the same currency rules used at build time.
		pm.getModel("pris").addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				
				BigDecimal vatPercent = v.getMvaprosent().add(new BigDecimal("100")).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
				
				BigDecimal prisen = ((BigDecimal)evt.getNewValue()).multiply(vatPercent).setScale(2,BigDecimal.ROUND_HALF_UP);
				inkl.setValue(prisen);
				
				try {
					
					if (o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase("NOK") && ExistUtils.doRecordExist(o.getValutaid(), "valuta")) {
						
						dg.setValue(vareUtil.calculateDGInPercent(ValutaUtil.getValutaAmount(v.getKostpris(), o.getValutaid()),(BigDecimal)evt.getNewValue()));
						db.setValue(ValutaUtil.getNOKAmount(ccObject.getPris(),o.getValutaid()).subtract(v.getKostpris()).setScale(2,RoundingMode.HALF_UP));
						
					} else {
						
						dg.setValue(vareUtil.calculateDGInPercent(v.getKostpris(),(BigDecimal)evt.getNewValue()));
						db.setValue(ccObject.getPris().subtract(v.getKostpris()));
						
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				} 
				
			}
			
		});
		
		// A change in the item's cost redoes DB and DG for this row; in the currency branch, the
		// cost is converted into the agreement's currency before being compared with the price.
		vareP.getModel("kostpris").addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {

				try {
					
					if (o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase("NOK") && ExistUtils.doRecordExist(o.getValutaid(), "valuta")) {
						

						dg.setValue(vareUtil.calculateDGInPercent(ValutaUtil.getValutaAmount((BigDecimal)evt.getNewValue(), o.getValutaid()),ccObject.getPris()));				
						db.setValue(ccObject.getPris().subtract(ValutaUtil.getValutaAmount(v.getKostpris(), o.getValutaid())));
						
					} else {
						
						dg.setValue(vareUtil.calculateDGInPercent((BigDecimal)evt.getNewValue(),ccObject.getPris()));
						db.setValue(ccObject.getPris().subtract(v.getKostpris()));
						
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				} 
				
			}
			
		});
		
		// Editing incl. VAT derives the excl. price by dividing by VAT plus 100 at four decimals
		// and multiplying by 100. For example, 100 / 125 = 0.8000, giving 80.00. Writing eks then
		// re-runs the price listener above.
		inkl.addValueChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				BigDecimal faktor = v.getMvaprosent().add(new BigDecimal("100"));
				BigDecimal prisen = ((BigDecimal)inkl.getValue()).divide(faktor,4,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
				
				eks.setValue(prisen);
			}
			
		});
		
		
		JLabel label = new JLabel();
		label.setText("("+o.getValutaid()+")");
		
		JButton edit = getNewButton(new prisavtaleAction(o,true));
		
		JButton newButton = getNewButton(new AbstractActionImpl(o, v));
		
		return new JComponent[] {txt, label, ex, ink, dbfield, dgfield, edit, newButton};
		
	}

	/**
	 * The calendar button of a row: opens the timed agreement dialog for this agreement and item,
	 * then rebuilds the whole panel so changed prices are reloaded.
	 */
	private class AbstractActionImpl extends AbstractAction {
		private final fastprisavtaleObject o;
		private final varerObject v;

		private AbstractActionImpl(fastprisavtaleObject o, varerObject v) {
			super("", GarrevexIcons.getIcon("images/16/calendar.png"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Endre tid for prisavtaler");
			this.o = o;
			this.v = v;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			TimedPriceAgreementDialog merchandisePriceAgreementTimeDialog = new TimedPriceAgreementDialog(o, v);
			merchandisePriceAgreementTimeDialog.showDialogInCenter();
			update(v);
		}
	}
	
	
	/**
	 * With icon set, shows only the edit icon with an "Editer avtale" tooltip. Otherwise the
	 * agreement name is the label text, and its description, when present, becomes the tooltip.
	 */
	public class prisavtaleAction extends AbstractAction {

		fastprisavtaleObject o;
		boolean icon = false;
		public prisavtaleAction(fastprisavtaleObject o, boolean icon) {
			super(o.getNavn());
			this.o = o;
			this.icon = icon;
			if (icon) {
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
				putValue(Action.NAME, "");
				putValue(Action.SHORT_DESCRIPTION, "Editer avtale "+o.getNavn());
			} else {
				if (o.getBeskrivelse() != null) {
					putValue(Action.SHORT_DESCRIPTION, o.getBeskrivelse());
				}
			}
			
		}

		public void actionPerformed(ActionEvent evt) {
			openAvtale(o);
			
		}
		
	}
	
	public void openKost() {
		System.out.println("Skal åpne kost sub... ");
	}
	
	public void openAvtale(fastprisavtaleObject o) {
		System.out.println("Skal åpne sub... "+o.getNavn());
	}
	
	/**
	 * Cost row action; the icon variant shows only the edit icon, the other keeps no name because
	 * the caller sets the label text.
	 */
	public class editKost extends AbstractAction {

		public editKost(boolean icon) {
			if (icon) {
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
				putValue(Action.NAME, "");
			}
		}

		public void actionPerformed(ActionEvent evt) {
			openKost();
		}
		
	}
	
	public class editAction extends AbstractAction {

		public editAction() {
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			
		}
		
	}
	
	/**
	 * Wraps an action in a JideButton with style 2 and copies the action's short description, if
	 * any, into the tooltip.
	 */
	private JButton getNewButton(final Action action) {
			final JideButton button = new JideButton(action);
			button.setButtonStyle(2);
			if (action.getValue(Action.SHORT_DESCRIPTION) != null)
				button.setToolTipText(action.getValue(Action.SHORT_DESCRIPTION).toString());
		return button;
	}


}
