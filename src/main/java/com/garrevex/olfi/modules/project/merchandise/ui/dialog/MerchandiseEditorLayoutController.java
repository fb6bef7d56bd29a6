/*
 * Edits a ProjectStructureMerchandiseLine through a scratch copy. The constructor copies the
 * original's linjeObject properties into editingBean, binds a JGoodies PresentationModel to that
 * copy, attaches order-line listeners, then builds the form components in init. Field edits change
 * only the copy. save copies the copy back onto the original with its listeners detached, then
 * refreshes it. When the item id changes, the unit for that item decides which of the three count
 * fields are enabled and how they are labelled.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.dialog;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

class MerchandiseEditorLayoutController 
{
    private IdNameComboTable sectionId;
    private IdNameComboTable activityId;

    private JTextField merchandiseId;
    private JTextField merchandiseName;

    private JTextField count1;
    /**
     * Created at declaration, not bound to any model. setUnitForMerchandise sets the text on each
     * count label.
     */
    private JLabel count1Name = new JLabel("");

    private JTextField count2;
    private JLabel count2Name = new JLabel("");

    private JTextField count3;
    private JLabel count3Name = new JLabel("");

    private JTextField totalCount;
    private JTextField unitCost;

    private JTextField dimensionOne;
    private JLabel dimensionOneName;

    private JTextField dimensionTwo;
    private JLabel dimensionTwoName;

    private JTextField department;
    private JLabel departmentName;

    private JTextField salesPerson;
    private JLabel salesPersonName;

    private MerchandiseEditorLayout layout;

    private ValueModel merchandiseIdModel;
    private ValueModel merchandiseNameModel;
    private ValueModel unitCostModel;
    
    private ValueModel dimensionOneModel;
    private ValueModel dimensionOneNameModel;
    
    private ValueModel dimensionTwoModel;
    private ValueModel dimensionTwoNameModel;
    
    private ValueModel departmentModel;
    private ValueModel departmentNameModel;
    
    private ValueModel salesPersonModel;
    private ValueModel salesPersonNameModel;
    
    private ValueModel countXModel;
    private ValueModel countYModel;
    private ValueModel countZModel;
    private ValueModel totalCountModel;

    /**
     * Private and never reassigned in this class, so save always writes back.
     */
    private boolean saveEnabled = true;

    /**
     * The caller's line. Its linjeObject is only written in bindValuesToObject.
     */
    private final ProjectStructureMerchandiseLine originalBean;
    /**
     * Wraps editingBean's linjeObject, so all bound fields edit the copy.
     */
    private final PresentationModel presentationModel;

    /**
     * Scratch line around a fresh linjeObject that receives the original's properties.
     */
    private final ProjectStructureMerchandiseLine editingBean = new ProjectStructureMerchandiseLine(new linjeObject());
    private final DatabaseService<varerObject> merchandiseService = new DatabaseServiceImplementation<>(varerObject.class);
    
    public MerchandiseEditorLayoutController(ProjectStructureMerchandiseLine objectToEdit)
    {
        this.originalBean = objectToEdit;
        
        // The copy runs before any listener is attached to the copy, so copied values do not reach
        // linjeListener or EventOrdreLinje.
        this.bindValuesFromObject();
        
        this.presentationModel = new PresentationModel(editingBean.getRealLine());
        
        OrdreDAO ordreDAO = new OrdreDAO();
        ordreDAO.setProsjekt(true);
        
        editingBean.getRealLine().addPropertyChangeListener(new linjeListener());
        // evt_hentet is fired after linjeListener is attached but before EventOrdreLinje is
        // registered.
        editingBean.getRealLine().fireChange(Listener.evt_hentet, null, null);
        editingBean.getRealLine().addPropertyChangeListener(new EventOrdreLinje(ordreDAO));

        // The layout must exist before init and the component replacement below.
        this.layout = new MerchandiseEditorLayout();
        this.init();

        // Called last, after init has created every component field of this controller.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }
    
    public MerchandiseEditorLayout getLayout()
    {
        return layout;
    }
        
    public void save()
    {
        if(saveEnabled)
        {
            this.bindValuesToObject();
        }
    }

    private void bindValuesFromObject()
    {
        try
        {
            // BeanUtils takes the destination first, so this copies from the original into the
            // copy. Any Throwable is rethrown as IllegalStateException.
            BeanUtils.copyProperties(editingBean.getRealLine(), originalBean.getRealLine());
        }
        catch (Throwable ex)
        {
            throw new IllegalStateException("Could not copy merchandise line for editing", ex);
        }
    }

    /**
     * Public, so calling it directly bypasses the saveEnabled check in save.
     */
    public void bindValuesToObject()
    {
        try
        {
            linjeObject realLine = originalBean.getRealLine();

            // When ProjectUtil.isProjectTilbud holds for the original's prosjektid,
            // antallbestiltopr on the copy is set to antall before copying, so the original
            // receives both.
            if(ProjectUtil.isProjectTilbud(realLine.getProsjektid()))
            {
                editingBean.getRealLine().setAntallbestiltopr(editingBean.getRealLine().getAntall());
            }

            // Detach listeners while copying so they do not fire for every copied property
            PropertyChangeListener[] p = realLine.getPropertyChangeListeners();

            if(p != null && p.length != 0)
            {
                // Each listener is removed here and re-added below after the copy.
                for (PropertyChangeListener m : p)
                {
                    realLine.removePropertyChangeListener(m);
                }
            }

            // Destination first: the edited copy is written onto the original.
            BeanUtils.copyProperties(originalBean.getRealLine(), editingBean.getRealLine());

            if(p != null && p.length != 0)
            {
                for (PropertyChangeListener m : p)
                {
                    realLine.addPropertyChangeListener(m);
                }
            }

            // Runs after the listeners are back, so the wrapper reloads values that were copied
            // without events.
            originalBean.refreshData();
        }
        catch (Throwable ex)
        {
            throw new IllegalStateException("Could not copy edited values to merchandise line", ex);
        }
    }

    public IdNameComboTable getActivityComponent()
    {
        return activityId;
    }

    public IdNameComboTable getSectionComponent()
    {
        return sectionId;
    }

    public JTextField getMerchandiseId()
    {
        return merchandiseId;
    }

    public void setMerchandiseId(JTextField merchandiseId)
    {
        this.merchandiseId = merchandiseId;
    }

    private void init()
    {
        // Property names must match linjeObject properties, because the PresentationModel is bound
        // to the copy.
        this.merchandiseIdModel = presentationModel.getModel("vareid");
        this.merchandiseNameModel = presentationModel.getModel("varenavn");
        
        this.dimensionOneModel = presentationModel.getModel("dimensjon1id");
        this.dimensionOneNameModel = presentationModel.getModel("dimensjon1navn");
        
        this.dimensionTwoModel = presentationModel.getModel("dimensjon2id");
        this.dimensionTwoNameModel = presentationModel.getModel("dimensjon2navn");
        
        this.departmentNameModel = presentationModel.getModel("avdelingnavn");
        
        this.salesPersonModel = presentationModel.getModel("selgerid");
        this.salesPersonNameModel = presentationModel.getModel("selgernavn");

        this.unitCostModel = presentationModel.getModel("kostpris");
        
        this.countXModel = presentationModel.getModel("antall_1");
        this.countYModel = presentationModel.getModel("antall_2");
        this.countZModel = presentationModel.getModel("antall_3");
        this.totalCountModel = presentationModel.getModel("antall");

        // The chooser starts on the original's section and activity. The copy's prosjektid already
        // equals the original's after the constructor's copy.
        ActivityChooser chooser = new ActivityChooser(editingBean.getProsjektid(), originalBean.getAvsnittid(), originalBean.getAktivitetid(), false);
        this.sectionId = chooser.getSections();
        this.activityId = chooser.getActivities();

        // A section selection writes avsnittid straight onto the copy. When no id is resolved,
        // getValueFrom returns null, which clears the field.
        sectionId.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                editingBean.getRealLine().setAvsnittid(getValueFrom(sectionId));
            }
        });

        activityId.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                editingBean.getRealLine().setAktivitetid(getValueFrom(activityId));
            }
        });

        // The id field is read-only, but changes made through merchandiseIdModel still reach the
        // listener below.
        this.merchandiseId = CustomComponentFactory.createTextField(merchandiseIdModel);
        this.merchandiseId.setEditable(false);

        // A new vareid re-evaluates the count fields. An id the service cannot find passes null,
        // which disables all three count fields.
        this.merchandiseIdModel.addValueChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                try
                {
                    // The model value is cast to String before the lookup.
                    varerObject get = merchandiseService.get((String) evt.getNewValue());
                    setUnitForMerchandise(get);
                }
                catch (NotFoundException ex)
                {
                    setUnitForMerchandise(null);
                }
            }

        });

        this.merchandiseName = CustomComponentFactory.createTextField(merchandiseNameModel);

        this.dimensionOne = CustomComponentFactory.createTextField(dimensionOneModel);
        // Auto-search for dimensjon1 ids, writing into the same model the text field uses.
        AutoSearchUtil.installDefaultAutoSearch(dimensionOne, new dimensjon1Object(), dimensionOneModel);
        
        this.dimensionOneName = CustomComponentFactory.createJLabel(dimensionOneNameModel);

        this.dimensionTwo = CustomComponentFactory.createTextField(dimensionTwoModel);
        AutoSearchUtil.installDefaultAutoSearch(dimensionTwo, new dimensjon2Object(), dimensionTwoModel);
        
        this.dimensionTwoName = CustomComponentFactory.createJLabel(dimensionTwoNameModel);

        this.department = CustomComponentFactory.createTextField(presentationModel.getModel("avdelingid"));
        // A separate model is fetched for avdelingid; the field and the search both use the
        // avdelingid property.
        AutoSearchUtil.installDefaultAutoSearch(department, new avdelingObject(), presentationModel.getModel("avdelingid"));
        
        this.departmentName = CustomComponentFactory.createJLabel(departmentNameModel);

        this.salesPerson = CustomComponentFactory.createTextField(salesPersonModel);
        AutoSearchUtil.installDefaultAutoSearch(salesPerson, new selgerObject(), salesPersonModel);

        this.salesPersonName = CustomComponentFactory.createJLabel(salesPersonNameModel);

        this.unitCost = CustomComponentFactory.createBigDecimalField(unitCostModel);

        this.count1 = CustomComponentFactory.createBigDecimalField(countXModel);
        this.count2 = CustomComponentFactory.createBigDecimalField(countYModel);
        this.count3 = CustomComponentFactory.createBigDecimalField(countZModel);
        // Disabled, so the total changes only through its model, never by typing.
        this.totalCount = CustomComponentFactory.createBigDecimalField(totalCountModel);
        totalCount.setEnabled(false);

        try
        {
            // Must come after count1 to count3 exist, because setUnitForMerchandise calls methods
            // on them.
            this.setUnitForMerchandise(merchandiseService.get((String) merchandiseIdModel.getValue()));
        }
        catch (NotFoundException ex)
        {
            this.setUnitForMerchandise(null);
        }
    }

    /**
     * Returns null for a null component or when getSelectedId throws NotFoundException.
     */
    private String getValueFrom(IdNameComboTable component)
    {
        if (component != null)
        {
            try
            {
                return component.getSelectedId();
            }
            catch (NotFoundException ex)
            {
                return null;
            }
        }

        return null;
    }

    /**
     * A null merchandise disables all three count fields and leaves their labels and text as they
     * are. With a unit, count1 is always enabled. count2 is enabled when antall_type is above 0
     * and count3 when it is above 1; a disabled factor is set to "1". For example, antall_type 1
     * enables count1 and count2 and sets count3 to "1". Each label uses the unit's name when it is
     * non-empty, otherwise "Antall". Without a unit, only count1 is enabled, labelled with
     * enhetsalg.
     */
    private void setUnitForMerchandise(varerObject merchandise)
    {
        if (merchandise == null)
        {
            this.count1.setEnabled(false);
            this.count2.setEnabled(false);
            this.count3.setEnabled(false);

            return;
        }
        else
        {
            // The unit is looked up from the item's sales unit and vareid; a null result takes the
            // else branch below.
            v_enhetObject unit = UnitUtil.getUnit(merchandise.getEnhetsalg(), merchandise.getVareid());

            if (unit != null)
            {
                if (unit != null)
                {
                    if ((unit.getAntall_1_navn() != null) && !unit.getAntall_1_navn().isEmpty())
                    {
                        this.count1Name.setText(unit.getAntall_1_navn());
                    }
                    else if ((unit.getAntall_1_navn() != null) && !unit.getAntall_1_navn().isEmpty())
                    {
                        this.count1Name.setText(unit.getAntall_1_navn());
                    }
                    else
                    {
                        this.count1Name.setText("Antall");
                    }

                    this.count1.setEnabled(true);
                }

                if (unit.getAntall_type() > 0)
                {
                    if ((unit.getAntall_2_navn() != null) && !unit.getAntall_2_navn().isEmpty())
                    {
                        this.count2Name.setText(unit.getAntall_2_navn());
                    }
                    else if ((unit.getAntall_2_navn() != null) && !unit.getAntall_2_navn().isEmpty())
                    {
                        this.count2Name.setText(unit.getAntall_2_navn());
                    }
                    else
                    {
                        this.count2Name.setText("Antall");
                    }

                    this.count2.setEnabled(true);
                }
                else
                {
                    this.count2.setEnabled(false);
                    // A disabled second factor shows 1.
                    this.count2.setText("1");
                }

                if (unit.getAntall_type() > 1)
                {
                    if ((unit.getAntall_3_navn() != null) && !unit.getAntall_3_navn().isEmpty())
                    {
                        this.count3Name.setText(unit.getAntall_3_navn());
                    }
                    else if ((unit.getAntall_3_navn() != null) && !unit.getAntall_3_navn().isEmpty())
                    {
                        this.count3Name.setText(unit.getAntall_3_navn());
                    }
                    else
                    {
                        this.count3Name.setText("Antall");
                    }

                    this.count3.setEnabled(true);
                }
                else
                {
                    this.count3.setEnabled(false);
                    this.count3.setText("1");
                }

            }
            else
            {
                // Without a unit definition the item counts in a single quantity labelled with its
                // sales unit.
                this.count1.setEnabled(true);
                this.count1Name.setText(merchandise.getEnhetsalg());

                this.count2Name.setText("");
                this.count2.setEnabled(false);
                this.count2.setText("1");

                this.count3Name.setText("");
                this.count3.setEnabled(false);
                this.count3.setText("1");
            }
        }
    }
}
