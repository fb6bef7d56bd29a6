/*
 * Edits a production recipe: its header fields, its goods, hour and asset lines, and a live cost
 * summary. Both constructors end up with a ProductionEditingModel. The first builds one around the
 * given production object; the second takes an existing model and edits that model's production.
 * Header fields bind to a PresentationModel of the production object. The price viewer binds to a
 * second PresentationModel whose bean is a ProductionPrice computed from the editing model. An
 * observer on the editing model swaps in a freshly computed price after every line change. The
 * affirmative button saves the editing model and then closes the dialog.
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

/**
 * 
 * EditProductionDialog.
 * 
 * Displays all options needed to change a production object and it's
 * production sub-properties.
 * 
 */
public class EditProductionDialog extends StandardDialog 
	{
    /**
     * Set once in each constructor: either passed in directly or taken from the supplied editing
     * model.
     */
    private final produksjonObject productionObject;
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
    /**
     * Created when the field is initialised, before either constructor body runs, so it already
     * exists when GroupUtil and setView receive it.
     */
    private final EditProductionView editProductionView = new EditProductionView();
    private ProductionPriceViewer costViewer;
    private final ProductionEditingModel productionEditingModel;

    /**
     * Holds only the most recently computed price; updatePrice replaces the bean instead of
     * changing the old price object.
     */
    private PresentationModel<ProductionPrice> productionPricePresentationModel;
	
	public EditProductionDialog(produksjonObject productionObject)
		{
		super("Produksjonsoppskrift","Opprett detaljert produksjonsgang for denne varen",GarrevexIcons.getIcon("images/32/hammer.png"));
        this.productionObject = productionObject;
        // The three tables and the observer all share this model, so it must exist before
        // initComponents runs.
        this.productionEditingModel = new ProductionEditingModel(productionObject);
		presentationModel = new PresentationModel<produksjonObject>(productionObject);
        // The price model must be built before initComponents, because the cost viewer at the end
        // of initComponents is constructed from it.
        productionPricePresentationModel = new PresentationModel<ProductionPrice>(ProductionPriceFactory.getProductionPriceFromModel(productionEditingModel));
		initComponents();
		// initComponents runs first, so every component field is already set when the dialog
		// itself is handed to GroupUtil together with the view.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editProductionView,this);
		productionEditingModel.addProductionEditingModelObserver(new ProductionEditingModelObserverImpl());
		setView(editProductionView);
        addDefaultAbortButton();
        // The anonymous subclass calls the save action first and disposes only afterwards; if the
        // save throws, dispose is not reached and the dialog stays open.
        addAffirmativeButton(new SaveProductionEditingModelToDBAction(productionEditingModel){
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                dispose();
            }
        });
		}

    /**
     * Uses the supplied model as is, without wrapping a new one, so edits and the save act on the
     * caller's model and on the production it returns.
     */
    public EditProductionDialog(ProductionEditingModel copyProd){
        super("Kopier Produksjonsoppskrift","Kopier detaljert produksjonsgang for denne varen",GarrevexIcons.getIcon("images/32/hammer.png"));
        this.productionEditingModel = copyProd;
        this.productionObject = productionEditingModel.getProduction();
        presentationModel = new PresentationModel<produksjonObject>(productionObject);
        productionPricePresentationModel = new PresentationModel<ProductionPrice>(ProductionPriceFactory.getProductionPriceFromModel(productionEditingModel));
        initComponents();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editProductionView,this);
        productionEditingModel.addProductionEditingModelObserver(new ProductionEditingModelObserverImpl());
        setView(editProductionView);
        addDefaultAbortButton();
        addAffirmativeButton(new SaveProductionEditingModelToDBAction(productionEditingModel){
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                dispose();
            }
        });
    }
	
	/**
	 * Builds every bound field and the tabbed tables; it relies on presentationModel,
	 * productionEditingModel and productionPricePresentationModel being set beforehand.
	 */
	private void initComponents()
		{
		id = CustomComponentFactory.createIntegerField(presentationModel.getModel("produksjonid"));
		// The id is shown but cannot be typed into.
		id.setEditable(false);
		
		name = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		passiv = CustomComponentFactory.createCheckBox(presentationModel.getModel("passiv"),"Passiv");
        minForStartup = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("tid_oppstart"));
        // Fixes the four numeric fields at 50 pixels wide while taking their height from the id
        // field's preferred height, so the id field must be created first.
        Dimension width = new Dimension(50, id.getPreferredSize().height);
        minForStartup.setPreferredSize(width);
		minPerUnit = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("tid_prod"));
        minPerUnit.setPreferredSize(width);
		minForShutdown = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("tid_avslutt"));
        minForShutdown.setPreferredSize(width);
		minimumBatch = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("min_prod"));
        minimumBatch.setPreferredSize(width);
		location = new IdNameJDataComboTable("PRODUKSJONLOKASJONID","NAVN","produksjonlokasjon",null,true,GarrevexIcons.getIcon("images/16/factory.png"),null,true,presentationModel.getModel("produksjonlokasjonid"));
        // All three tabs are built on the same editing model that the price observer listens to.
        table = new TabbedView("prodlineTable");
        table.addTab("Varer", lineTable = new ProductionLinesTable(productionEditingModel));
        table.addTab("Timer", hoursTable = new ProductionHoursTable(productionEditingModel));
        table.addTab("Anleggsmidler", assetTable = new ProductionAssetTable(productionEditingModel));
        costViewer = new ProductionPriceViewer(productionPricePresentationModel);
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

    /**
     * Returns the asset table despite the wording of the method name.
     */
    public ProductionAssetTable getProtectionAssetsTable() {
        return assetTable;
    }

    public ProductionHoursTable getProductionHoursTable() {
        return hoursTable;
    }

    /**
     * Every callback ignores its arguments and recomputes the whole price, so a single added line
     * costs the same work as a full refresh.
     */
    private class ProductionEditingModelObserverImpl implements ProductionEditingModelObserver
        {
        public void assetModified(produksjonanleggObject asset) {
            updatePrice();
        }

        public void assetAdded(produksjonanleggObject asset, List<produksjonanleggObject> currentRequired) {
            updatePrice();
        }

        public void assetRemoved(produksjonanleggObject asset, List<produksjonanleggObject> currentRequired) {
            updatePrice();
        }

        public void hourModified(produksjontimerObject hour) {
            updatePrice();
        }

        public void hourAdded(produksjontimerObject hour, List<produksjontimerObject> currentRequired) {
            updatePrice();
        }

        public void hourRemoved(produksjontimerObject hour, List<produksjontimerObject> currentRequired) {
            updatePrice();
        }

        public void merchandiseModified(produksjonlinjeObject merchandise) {
            updatePrice();
        }

        public void merchandiseAdded(produksjonlinjeObject merchandise, List<produksjonlinjeObject> currentRequired) {
            updatePrice();
        }

        public void merchandiseRemoved(produksjonlinjeObject merchandise, List<produksjonlinjeObject> currentRequired) {
            updatePrice();
        }

        /**
         * Asks the factory for a new ProductionPrice from the current model and installs it as the
         * bean, which moves the viewer bound through this presentation model onto the new values.
         */
        private void updatePrice(){
            productionPricePresentationModel.setBean(ProductionPriceFactory.getProductionPriceFromModel(productionEditingModel));
        }
        }
}
