/*
 * Edits one merchandise entry of a project structure through a detached copy. The constructor
 * copies the target's properties into editingBean and wraps that bean in a JGoodies
 * PresentationModel. It then attaches order-line listeners, builds components bound to the bean's
 * property models and lets GroupUtil place them into the designer layout by field name. Edits stay
 * in the bean until save copies them back, together with the two lock checkboxes and the section
 * and activity picked in the combo tables. Entering a merchandise id looks up the item and
 * reconfigures the three count fields from its unit.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooserFromProjectStructure;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.PropertyUtils;

/**
 *
 * A editor for editing a projectStructure of the type Merchandise.
 * It is connected to a projectStructureMerchandise object, and binds values from and two the object using an 
 * internal copy of the object.
 * The object have methods for viewer mode and two way updating of values.
 * 
 * 
 */
public class TemplateMerchandiseEditorController extends WhitePanel implements  ProjectStructureEditor {

    // Components
    private IdNameComboTable sectionId;
    /**
     * Both combo tables come from one ActivityChooserFromProjectStructure in init, so they are
     * created together rather than separately.
     */
    private IdNameComboTable activityId;
    private JTextField merchandiseId;
    private JTextField merchandiseName;
    private JTextField count1;
    /**
     * The count labels are created here because init never assigns them. They start empty and get
     * text only from setUnitForMerchandise.
     */
    private JLabel count1Name = new JLabel("");
    private JTextField count2;
    private JLabel count2Name = new JLabel("");
    private JTextField count3;
    private JLabel count3Name = new JLabel("");


    // Summo fields
    private JTextField totalCount;

    private JTextField unitCost;

    // Helpers
    private JTextField dimensionOne;
    private JLabel dimensionOneName;
    private JTextField dimensionTwo;
    private JLabel dimensionTwoName;
    private JTextField department;
    private JLabel departmentName;
    private JTextField salesPerson;
    private JLabel salesPersonName;
    /**
     * Each checkbox starts from the bean's lock flag in init and is written to the target only by
     * bindValuesToObject, never through the bean.
     */
    private JCheckBox overrideName = new JCheckBox("Overstyr varenavn");
    private JCheckBox overridePrice = new JCheckBox("Lås pris");
    
      // Layout
    private TemplateMerchandiseEdtiorLayout layout;
    
      // Value models
    private ValueModel   merchandiseIdModel;
    private ValueModel   merchandiseNameModel;
    private ValueModel   unitCostModel;
    private ValueModel   dimensionOneModel;
    private ValueModel   dimensionOneNameModel;
    private ValueModel   dimensionTwoModel;
    private ValueModel   dimensionTwoNameModel;
    private ValueModel   departmentModel;
    private ValueModel   departmentNameModel;
    private ValueModel   salesPersonModel;
    private ValueModel   salesPersonNameModel;
    /**
     * Bean properties antall_1, antall_2 and antall_3 back these three models, and antall backs
     * totalCountModel.
     */
    private ValueModel   countXModel;
    private ValueModel   countYModel;
    private ValueModel   countZModel;
    private ValueModel   totalCountModel;
    private final DecimalFormat decimalFormat = new DecimalFormat("### ##0.00");
     
    // Holds dialog mode flag.
    private final boolean dialogMode;
    // Set to turn save method into no-op calls.
    private boolean saveEnabled = true;
    
    private final ProjectStructureMerchandise objectToEdit;
    private final ProjectStructure structure;
    private final PresentationModel presentationModel;
    
    // used to bind object values via property util to the underlying object
    private final ProjectStructureMerchandise editingBean = new ProjectStructureMerchandise();
    
    /**
     * Public constructor.
     * @param objectToEdit
     * @param structure
     * @param dialogMode set to true if using this component in a dialog.
     */
    public TemplateMerchandiseEditorController(ProjectStructureMerchandise objectToEdit, ProjectStructure structure, boolean dialogMode) {
        // The order matters. The copy fills editingBean before the presentation model wraps it,
        // init needs that model, and the field-name replacement needs the components init creates.
        super(new BorderLayout());
        this.objectToEdit = objectToEdit;
        this.structure = structure;
        this.dialogMode = dialogMode;

        // Runs before the PresentationModel is built, so every property model starts out holding
        // the target's values.
        bindValuesFromObject();
        presentationModel = new PresentationModel(editingBean);
        
        // add order line listeners to the editing bean
        OrdreDAO ordreDAO  = new OrdreDAO();
        // The DAO is switched to project mode before EventOrdreLinje receives it below.
        ordreDAO.setProsjekt(true);
        
        editingBean.addPropertyChangeListener(new linjeListener());
        // Fired after linjeListener is added but before EventOrdreLinje, so only linjeListener
        // receives this evt_ny event.
        editingBean.fireChange( Listener.evt_ny, null, null);
        
        editingBean.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));

        layout = new TemplateMerchandiseEdtiorLayout();
        
        // init gui components
        init();
        
        // The layout is added first; the replacement below then swaps its placeholder components
        // for this class's fields of the same names.
        add(layout);
        // transform design panel into a usable panel.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    /**
     * Bind the values into the object if we are not in viewer mode.
     */
    @Override
    public void save() {
        // When viewer mode has cleared the flag, save leaves the target exactly as it was.
        if (saveEnabled) {
            bindValuesToObject();
        }
    }

    @Override
    public boolean isSaveSupported() {
        return saveEnabled;
    }

    
    /**
     * Copies values from the object into the local copy to bean
     */
    public void bindValuesFromObject() {
        try {
            // copyProperties copies each property readable on the source and writable on the
            // destination by name. Any failure is printed and swallowed, so the bean may be only
            // partly filled.
            PropertyUtils.copyProperties(editingBean, objectToEdit);
        }catch(Throwable ex ) {
            ex.printStackTrace(); 
        }
    }
    
    /**
     * Copies the values from local copy of object back to the real object.
     */
    public void bindValuesToObject() {
         try {
            // The checkbox states are written after the bulk copy, so they override whatever lock
            // flags the bean carried.
            PropertyUtils.copyProperties(objectToEdit, editingBean);
            objectToEdit.setLockPrice(overridePrice.isSelected());
            objectToEdit.setLockMerchandiseName(overrideName.isSelected() );
        }catch(Throwable ex ) {
            ex.printStackTrace(); 
        }
        try {
            // Each lookup sits in its own try block, so an unselected section still lets the
            // activity be saved. When getSelectedId throws, the target keeps its previous id.
            objectToEdit.setAvsnittid(sectionId.getSelectedId());
        }catch(NotFoundException ex) {
            // op, value is not in section.
        }
        try {
            objectToEdit.setAktivitetid(activityId.getSelectedId());
        }catch(NotFoundException ex)  {
            // op, value is not at activity.
        }
    }
    
    /**
     * Set viewer mode.
     */
    public void setViewerMode() {
        // Disables the whole panel, including the checkboxes and combo tables.
        saveEnabled = false;        
        UiUtils.disableAllComponents(this);
    }
    
    /**
     * Returns the activity component of this editor.
     * @return the activity component of this editor.
     */
    public IdNameComboTable getActivityComponent() {
        return activityId;
    }

    /**
     * Returns the section component of this editor.
     * @return the section component of this editor.
     */
    public IdNameComboTable getSectionComponent() {
        return sectionId;
    }

    public JTextField getMerchandiseId() {
        return merchandiseId;
    }

    /**
     * Only swaps the field reference; the new field is not bound to merchandiseIdModel and does
     * not get the search that init installs.
     */
    public void setMerchandiseId(JTextField merchandiseId) {
        this.merchandiseId = merchandiseId;
    }


    // Private method to initialize gui controls and transform into cutstom components.
    private void init() {
        overrideName.setOpaque(false);
        overridePrice.setOpaque(false);
        
        // get value models so we can listen for changes.
        merchandiseIdModel = presentationModel.getModel("vareid");
        merchandiseNameModel = presentationModel.getModel("varenavn");
        dimensionOneModel = presentationModel.getModel("dimensjon1id");
        dimensionOneNameModel = presentationModel.getModel("dimensjon1navn");
        dimensionTwoModel = presentationModel.getModel("dimensjon2id");
        dimensionTwoNameModel = presentationModel.getModel("dimensjon2navn");
        departmentModel = presentationModel.getModel("avdelingid");
        departmentNameModel = presentationModel.getModel("avdelingnavn");
        salesPersonModel = presentationModel.getModel("selgerid");
        salesPersonNameModel = presentationModel.getModel("selgernavn");
        unitCostModel = presentationModel.getModel("kostpris");
        countXModel = presentationModel.getModel("antall_1");
        countYModel = presentationModel.getModel("antall_2");
        countZModel = presentationModel.getModel("antall_3");
        totalCountModel = presentationModel.getModel("antall");
        
        // create the two combo controls and connect them.
        ActivityChooserFromProjectStructure chooser = new ActivityChooserFromProjectStructure(structure,"","");
        sectionId = chooser.getSections();
        activityId = chooser.getActivities();
        
        // fix our value objects components
        merchandiseId = CustomComponentFactory.createTextField(merchandiseIdModel);
        // Attaches the "varer" search to the id field, writing the chosen id through
        // merchandiseIdModel.
        sokObject.addSearch(new DBService(varerObject.class), merchandiseId, "varer", merchandiseIdModel);
        
        // Add listener to get a hold of the unit for the merchandise
        merchandiseIdModel.addValueChangeListener(new PropertyChangeListener() {

            // One database service is created per listener and reused for every lookup.
            final DatabaseService<varerObject> db = new DatabaseServiceImplementation<>(varerObject.class);

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    varerObject get = db.get((String) evt.getNewValue());
                    setUnitForMerchandise(get);
                } catch (NotFoundException ex) {
                    // An id with no matching item disables all three count fields.
                    setUnitForMerchandise(null);
                }
            }
        });
        
        
        merchandiseName = CustomComponentFactory.createTextField(merchandiseNameModel);
        
        dimensionOne = CustomComponentFactory.createTextField(dimensionOneModel);
        // The same choice is made for all four lookup fields. Outside a dialog they get a
        // sokObject search; in dialog mode they get AutoSearchUtil's default auto search.
        if (!dialogMode) {
            sokObject.addSearch(new DBService(dimensjon1Object.class), dimensionOne, "dimensjon1", dimensionOneModel);
        } else {
            AutoSearchUtil.installDefaultAutoSearch(dimensionOne, new dimensjon1Object(), dimensionOneModel);
        }
        dimensionOneName = CustomComponentFactory.createJLabel(dimensionOneNameModel);
        dimensionTwo = CustomComponentFactory.createTextField(dimensionTwoModel);
        if (!dialogMode) {
            sokObject.addSearch(new DBService(dimensjon2Object.class), dimensionTwo, "dimensjon2", dimensionTwoModel);
        } else {
            AutoSearchUtil.installDefaultAutoSearch(dimensionTwo, new dimensjon2Object(), dimensionTwoModel);
        }
        dimensionTwoName = CustomComponentFactory.createJLabel(dimensionTwoNameModel);
        department = CustomComponentFactory.createTextField(departmentModel);
        if (!dialogMode) {
            sokObject.addSearch(new DBService(avdelingObject.class), department, "avdeling", departmentModel);
        } else {
            AutoSearchUtil.installDefaultAutoSearch(department, new avdelingObject(), departmentModel);
        }
        departmentName = CustomComponentFactory.createJLabel(departmentNameModel);
        salesPerson = CustomComponentFactory.createTextField(salesPersonModel);
        if (!dialogMode) {
            sokObject.addSearch(new DBService(selgerObject.class), salesPerson, "selger", salesPersonModel);
        } else {
            AutoSearchUtil.installDefaultAutoSearch(salesPerson, new selgerObject(), salesPersonModel);
        }

        salesPersonName = CustomComponentFactory.createJLabel(salesPersonNameModel);
        unitCost = CustomComponentFactory.createBigDecimalField(unitCostModel);


        // conut values and unit counts
        count1 = CustomComponentFactory.createBigDecimalField(countXModel);
        count2 = CustomComponentFactory.createBigDecimalField(countYModel);
        count3 = CustomComponentFactory.createBigDecimalField(countZModel);
        

        // Summo values, read only
        totalCount = CustomComponentFactory.createBigDecimalField(totalCountModel);
        // Disabled so the total is only displayed and never typed.
        totalCount.setEnabled(false);

        // Two override settings
        overridePrice.setSelected(editingBean.isLockPrice());
        overrideName.setSelected(editingBean.isLockMerchandiseName());
        
        // Check boxes enable disable merchandise name and unitCost
        UiUtils.enterNextFocus(new Component[]{overrideName, overridePrice});

        // Ties the enabled state of the name and cost fields to their checkbox, so they are
        // editable only while it is selected.
        UiUtils.addEnableOnSelect(overrideName, new JComponent[]{merchandiseName});  
        UiUtils.addEnableOnSelect(overridePrice, new JComponent[]{unitCost});
    }

    // Private method to set up information our units for the merchandise grids.
    private void setUnitForMerchandise(varerObject merchandise) {
        // With no item the fields are only disabled; their labels and text stay as they were.
        if (merchandise == null) {
            count1.setEnabled(false);
            count2.setEnabled(false);
            count3.setEnabled(false);
            return;
        }
        // The unit is looked up from the item's enhetsalg together with its vareid. A null result
        // falls through to the plain-unit branch below.
        v_enhetObject unit = UnitUtil.getUnit(merchandise.getEnhetsalg(), merchandise.getVareid());
        if (unit != null) {
            // A non-empty unit name becomes the label; a null or empty one falls back to "Antall".
            if (unit.getAntall_1_navn() != null && !unit.getAntall_1_navn().isEmpty()) {
                count1Name.setText(unit.getAntall_1_navn());
            } else if (unit.getAntall_1_navn() != null && !unit.getAntall_1_navn().isEmpty()) {
                count1Name.setText(unit.getAntall_1_navn());
            } else {
                count1Name.setText("Antall");
            }
            count1.setEnabled(true);

            // getAntall_type decides how many counts are active. With 0 only count1 is active;
            // with 1 count2 also is; with 2 or more all three are. For example, type 1 enables
            // count2 under antall_2_navn, while count3 is disabled and set to "1".
            if (unit.getAntall_type() > 0) {
                if (unit.getAntall_2_navn() != null && !unit.getAntall_2_navn().isEmpty()) {
                    count2Name.setText(unit.getAntall_2_navn());
                } else if (unit.getAntall_2_navn() != null && !unit.getAntall_2_navn().isEmpty()) {
                    count2Name.setText(unit.getAntall_2_navn());
                } else {
                    count2Name.setText("Antall");
                }
                count2.setEnabled(true);

            } else {
                count2.setEnabled(false);
                // An inactive count is disabled and its text set to "1".
                count2.setText("1");
            }
            if (unit.getAntall_type() > 1) {
                if (unit.getAntall_3_navn() != null && !unit.getAntall_3_navn().isEmpty()) {
                    count3Name.setText(unit.getAntall_3_navn());
                } else if (unit.getAntall_3_navn() != null && !unit.getAntall_3_navn().isEmpty()) {
                    count3Name.setText(unit.getAntall_3_navn());
                } else {
                    count3Name.setText("Antall");
                }
                count3.setEnabled(true);
            } else {
                count3.setEnabled(false);
                count3.setText("1");
            }


        } else {
            // Without a unit record, count1 is labelled with the raw enhetsalg string. The other
            // two are blanked, disabled and set to "1".
            count1.setEnabled(true);
            count1Name.setText(merchandise.getEnhetsalg());
            count2Name.setText("");
            count2.setEnabled(false);
            count2.setText("1");
            count3Name.setText("");
            count3.setEnabled(false);
            count3.setText("1");
        }
    }

    /**
     * Re read the values from the object.
     */
    @Override
    public void refresh() {
        // Bind the values back from the object.
        bindValuesFromObject();
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Always reports no pending changes, whatever has been typed into the bean.
        return false;
    }

    @Override
    public void takeDefaultFocus() {
        // Both focus requests go to the merchandise id field.
        merchandiseId.requestFocusInWindow();
        merchandiseId.requestFocus();
    }
}
