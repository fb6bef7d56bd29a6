/*
 * Swing dialog for editing one production recipe. Its text, checkbox and location fields are bound
 * to produksjonObject properties through a JGoodies PresentationModel. The merchandise, hours and
 * asset tabs share one ProductionEditingModel, and every add, remove or modify event from that
 * model rebuilds the price shown in the cost viewer. The constructor must create both presentation
 * models before initComponents binds to them, and must build the components before they are copied
 * into EditProductionView. The affirmative button saves through the editing model and then closes
 * the dialog.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.view.TabbedView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModelObserver;
import com.garrevex.olfi.modules.varer.production.editor.ui.actions.SaveProductionEditingModelToDBAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.ProductionAssetTable;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.ProductionHoursTable;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.ProductionLinesTable;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;
import com.garrevex.olfi.modules.varer.production.price.ProductionPriceFactory;
import com.garrevex.olfi.modules.varer.production.price.ui.ProductionPriceViewer;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class EditProductionDialog extends StandardDialog {

	/**
	 * This same instance backs presentationModel and is passed to ProductionEditingModel, so edits
	 * in the fields and saveToDB both act on one object.
	 */
	private final produksjonObject productionObject;
	
	/**
	 * These field names must match the fields of EditProductionView, because components are placed
	 * by name; renaming one here leaves its slot in the view unfilled.
	 */
	private JTextField id;
	private JTextField name;
	private JCheckBox passiv;
	private JTextField minForStartup;
	private JTextField minPerUnit;
	private JTextField minForShutdown;
	private JTextField minimumBatch;
	private IdNameJDataComboTable location;
	
	private TabbedView table;
	private ProductionLinesTable lineTable;
	private ProductionHoursTable hoursTable;
	private ProductionAssetTable assetTable;
	
	private PresentationModel<produksjonObject> presentationModel;
	
	private final EditProductionView editProductionView =
			new EditProductionView();
	
	private ProductionPriceViewer costViewer;
		
	private final ProductionEditingModel productionEditingModel;
	
	/**
	 * The bean behind this model is replaced, not changed in place, whenever the editing model
	 * reports a change, so the bound viewer shows each new price.
	 */
	private PresentationModel<ProductionPrice> productionPricePresentationModel;
	
	public EditProductionDialog(produksjonObject productionObject) {
		super("Produksjonsoppskrift", "Opprett detaljert produksjonsgang for denne varen",
				GarrevexIcons.getIcon("images/32/hammer.png"));
		this.productionObject = productionObject;
		productionEditingModel = new ProductionEditingModel(productionObject);
		
		presentationModel = new PresentationModel<produksjonObject>(
				productionObject);
		
		
		// The first price comes from the lists that ProductionEditingModel loaded in its
		// constructor.
		productionPricePresentationModel =
				new PresentationModel<ProductionPrice>(
						ProductionPriceFactory.getProductionPriceFromModel(
								productionEditingModel));
		
		// This must come after both presentation models exist, because every field binds to them,
		// and before the components are copied into the view.
		initComponents();
		
		// Places this dialog's components into the view's fields of the same name
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(
				editProductionView, this);
		
		// From here on, any change made through the three tables triggers a price rebuild.
		productionEditingModel.addProductionEditingModelObserver(
				new ProductionEditingModelObserverImpl());
		
		setView(editProductionView);
		
		addDefaultAbortButton();
		
		// The save runs first in super.actionPerformed and the dialog closes afterwards; if the
		// save throws, dispose is never reached and the dialog stays open.
		addAffirmativeButton(new SaveProductionEditingModelToDBAction(
				productionEditingModel) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				super.actionPerformed(e);
				EditProductionDialog.this.dispose();
			}
		});
	}

	
	
	private void initComponents() {
		
		id = CustomComponentFactory.createIntegerField(
				presentationModel.getModel("produksjonid"));
		id.setEditable(false);
		
		name = CustomComponentFactory.createTextField(
				presentationModel.getModel("navn"));
		
		passiv = CustomComponentFactory.createCheckBox(
				presentationModel.getModel("passiv"), "Passiv");
		
		minForStartup = CustomComponentFactory.createBigDecimalField(
				presentationModel.getModel("tid_oppstart"));
		// The four numeric fields share this size: 50 pixels wide and as tall as the id field, so
		// they line up.
		Dimension width = new Dimension(50, id.getPreferredSize().height);
		minForStartup.setPreferredSize(width);
		
		
		minPerUnit = CustomComponentFactory.createBigDecimalField(
				presentationModel.getModel("tid_prod"));
		minPerUnit.setPreferredSize(width);
		
		minForShutdown = CustomComponentFactory.createBigDecimalField(
				presentationModel.getModel("tid_avslutt"));
		minForShutdown.setPreferredSize(width);
		
		minimumBatch = CustomComponentFactory.createBigDecimalField(
				presentationModel.getModel("min_prod"));
		minimumBatch.setPreferredSize(width);
		
		// The selection is bound to the produksjonlokasjonid property of the recipe, like the
		// other fields.
		location = new IdNameJDataComboTable("PRODUKSJONLOKASJONID", "NAVN",
				"produksjonlokasjon", null, true,
				GarrevexIcons.getIcon("images/16/factory.png"), null, true,
				presentationModel.getModel("produksjonlokasjonid"));
		
		// All three tabs get the same productionEditingModel, so an edit in any tab reaches the
		// one observer registered in the constructor.
		table = new TabbedView("prodlineTable");
		
		table.addTab("Varer",
				lineTable = new ProductionLinesTable(productionEditingModel));
		
		table.addTab("Timer",
				hoursTable = new ProductionHoursTable(productionEditingModel));
		
		table.addTab("Anleggsmidler",
				assetTable = new ProductionAssetTable(productionEditingModel));
		
		costViewer = new ProductionPriceViewer(
				productionPricePresentationModel);
	}

	public produksjonObject getProductionObject() {
		return productionObject;
	}
	
	public ProductionEditingModel getProductionEditingModel() {
		return productionEditingModel;
	}
	
	public ProductionLinesTable getProductionLinesTable() {
		return lineTable;
	}
	
	public ProductionAssetTable getProtectionAssetsTable() {
		return assetTable;
	}
	
	public ProductionHoursTable getProductionHoursTable() {
		return hoursTable;
	}
	
	/**
	 * Every event kind, whatever its arguments, leads to the same full price rebuild; the added or
	 * removed entry and the list passed in are not used.
	 */
	private class ProductionEditingModelObserverImpl
					implements ProductionEditingModelObserver {

		public ProductionEditingModelObserverImpl() {
		}

		@Override
		public void assetModified(produksjonanleggObject asset) {
			updatePrice();
		}

		@Override
		public void assetAdded(produksjonanleggObject asset,
				List<produksjonanleggObject> currentRequired) {
			updatePrice();
		}

		@Override
		public void assetRemoved(produksjonanleggObject asset,
				List<produksjonanleggObject> currentRequired) {
			updatePrice();
		}

		@Override
		public void hourModified(produksjontimerObject hour) {
			updatePrice();
		}

		@Override
		public void hourAdded(produksjontimerObject hour,
				List<produksjontimerObject> currentRequired) {
			updatePrice();
		}

		@Override
		public void hourRemoved(produksjontimerObject hour,
				List<produksjontimerObject> currentRequired) {
			updatePrice();
		}

		@Override
		public void merchandiseModified(produksjonlinjeObject merchandise) {
			updatePrice();
		}

		@Override
		public void merchandiseAdded(produksjonlinjeObject merchandise,
				List<produksjonlinjeObject> currentRequired) {
			updatePrice();
		}

		@Override
		public void merchandiseRemoved(produksjonlinjeObject merchandise,
				List<produksjonlinjeObject> currentRequired) {
			updatePrice();
		}
		
		/**
		 * A new ProductionPrice is built from the model's current lists and set as the bean, so a
		 * change in one row updates the whole total.
		 */
		private void updatePrice() {
			productionPricePresentationModel.setBean(
					ProductionPriceFactory.getProductionPriceFromModel(
							productionEditingModel));
		}
		
	}
	
}
