/*
 * Collects package productions in a form: each entry pairs a source item, a target item and a free
 * package number of the source item. The constructor builds the grid, swaps named placeholders in
 * the generated panel for real components, wires item searches and value listeners, builds the
 * location chooser for the chosen storage, then binds the add and approve actions. addLine
 * validates the form and appends to addedElements, which the grid's refresh reads. removeLine
 * undoes that and puts the package number back in the combo. lagreProduksjon runs one production
 * task per entry and gathers the resulting stock movements.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.AutoCompletionComboBox;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.AddAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.ApproveAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.RemoveAction;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form for producing packages
 */
public class PackageProducerForm extends dataForm
{
    private final JPanel content = new ZPanel();
    private final PackageProducer packageProducer = new PackageProducer();
    //FIELDS
    private final ValueHolder merchandiseIdFrom = new ValueHolder("");
    private final ValueHolder merchandiseNameFrom = new ValueHolder("");
    private final ValueHolder merchandiseIdTo = new ValueHolder("");
    private final ValueHolder merchandiseNameTo = new ValueHolder("");
    private final JTextField merchandiseIdFromField = CustomComponentFactory.createTextField(merchandiseIdFrom);
    private final JTextField merchandiseNameFromField = CustomComponentFactory.createTextField(merchandiseNameFrom);
    private final JTextField merchandiseIdToField = CustomComponentFactory.createTextField(merchandiseIdTo);
    private final JTextField merchandiseNameToField = CustomComponentFactory.createTextField(merchandiseNameTo);
    /**
     * Built from the from-item id as it stands at construction, which is the empty initial value;
     * the merchandiseIdFrom listener replaces the combo model with the free packages of the chosen
     * item whenever that id changes.
     */
    private final AutoCompletionComboBox packageNumberField = new AutoCompletionComboBox(TrelastUtil.getLedigePakker(merchandiseIdFrom.getValue().toString()));
    private final IdNameJDataComboTable storage = new IdNameJDataComboTable("lagerid", "navn", "lager");
    private final JPanel location = new JPanel(new BorderLayout());
    /**
     * Null until buildLocation succeeds, and reset to null at the start of every rebuild;
     * getLocationId then returns -1 because the resulting exception is caught.
     */
    private IdNameJDataComboTable actualLocation = null;
    //BUTTONS
    private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageProducer, "add");
    private final JButton approveButton = (JButton) GroupUtil.getComponentByName(packageProducer, "approve");
    private final AbstractAction addAction = new AddAction(this);
    private final AbstractAction approveAction = new ApproveAction(this);
    //GRID
    private final dataGrid grid;
    /**
     * Data source of the grid: the overridden refresh copies this list into the grid, so any
     * change here shows only after grid.refresh().
     */
    private final ArrayList<PackageProduct> addedElements = new ArrayList<>();

    /**
     * Constructor
     */
    public PackageProducerForm()
    {
        super("pcd", "Pakkeproduksjon");

        // Must run before replaceComponents, which puts grid into the panel. Field initializers
        // such as addedElements have already run at this point, so the initial refresh inside
        // configGrid sees an empty list.
        grid = configGrid();

        content.add(packageProducer);
        add(content);
        replaceComponents();
        addMerchandiseSearch();
        addValueListeners();
        // Called once here so the location panel already holds a combo for whatever storage is
        // selected at start, before any storage change event.
        buildLocation();

        // setAction takes the button's text and enabled state from the action, so the action
        // decides how the button looks.
        addButton.setAction(addAction);
        UiUtils.enterPressesWhenFocused(addButton);
        approveButton.setAction(approveAction);
        UiUtils.enterPressesWhenFocused(approveButton);
    }

    /**
     * Stores all created packages to the database
     * 
     * @param packageProducts the packages to produce
     * @return the stock movements created by the production
     */
    public List<varebevegelseObject> lagreProduksjon(PackageProduct... packageProducts)
    {
        // One progress dialog is shared by all packages; each package adds its own task, which
        // also receives the dialog.
        ZProgressDialog dialog = MessageBox.createProgressBar("Produserer pakker");
        List<TrelastUtil.ProgressRunnableImpl> progressRunnables = new ArrayList<>();

        for (PackageProduct packageProduct : packageProducts)
        {
            TrelastUtil.ProgressRunnableImpl run = TrelastUtil.produksjonAvPakke(packageProduct.getPackageNumber(), packageProduct.getMerchandiseIdFrom(), packageProduct.getMerchandiseIdTo(), dialog);
            progressRunnables.add(run);
            dialog.addTask(run);
        }

        dialog.showDialog();
        // Movements are read from the tasks after showDialog returns, collected in the same order
        // as packageProducts; with no packages the dialog has no tasks and an empty list is
        // returned.
        List<varebevegelseObject> varebevegelser = new ArrayList<>();

        for (TrelastUtil.ProgressRunnableImpl progressRunnable : progressRunnables)
        {
            varebevegelser.addAll(progressRunnable.getVarebevegelse());
        }

        return varebevegelser;
    }

    /**
     * Adds the element from the form to the grid
     */
    public void addLine()
    {
        // Both items must exist and their ids must differ ignoring case, so "AB1" to "ab1" is
        // rejected as the same item.
        boolean isVareFromExist = vareUtil.vareExist(merchandiseIdFrom.getString());
        boolean isVareToExist = vareUtil.vareExist(merchandiseIdTo.getString());

        if (isVareFromExist && isVareToExist && !merchandiseIdFrom.getString().equalsIgnoreCase(merchandiseIdTo.getString()))
        {
            //VALIDATE PACKAGE IS ELIGIBLE FOR PRODUCING
            Object selectedPackage = packageNumberField.getSelectedItem();
            // The package is looked up by its number together with the from-item; an empty
            // selection gives null here, which takes the same path as an unknown package.
            trelast_pakkeObject serie = selectedPackage == null ? null : TrelastUtil.getPakke(selectedPackage.toString(), merchandiseIdFrom.getString());

            if (serie != null)
            {
                //PACKAGE ELIGIBLE FOR PRODUCING
                PackageProduct pack = new PackageProduct(merchandiseIdFrom.getString(), merchandiseNameFrom.getString(), 
                                                         merchandiseIdTo.getString(), merchandiseNameTo.getString(), 
                                                         packageNumberField.getSelectedItem().toString(), serie);
                // pack keeps the looked-up package object along with the ids, names and number
                // typed in the form.
                addElement(pack);
            }
            else
            {
                //PACKAGE IS NOT ELIGIBLE FOR PRODUCING
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakken eksisterer ikke!", "Pakken du har valgt å legge til eksisterer ikke!").showDialog();
            }
        }
        else
        {
            //NOT ELIGIBLE VARE
            String firstMerch = isVareFromExist ? null : "Fra-varen med varenummer: " + merchandiseIdFrom.getString() + " eksisterer ikke";
            String secondMerch = isVareToExist ? null : "Til-varen med varenummer: " + merchandiseIdTo.getString() + " eksisterer ikke";
            String sameMerch = !merchandiseIdFrom.getString().equalsIgnoreCase(merchandiseIdTo.getString()) ? null : "Varenummerene er de samme";
            // Each failed check adds its own line ending in CRLF; a missing from-item plus
            // identical ids gives two lines, while a missing from-item alone gives one.
            String errorMessage = firstMerch != null ? firstMerch + "\r\n" : "";
            errorMessage += secondMerch != null ? secondMerch + "\r\n" : "";
            errorMessage += sameMerch != null ? sameMerch + "\r\n" : "";

            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Varen eksisterer ikke", errorMessage).showDialog();
        }
    }

    /**
     * Adds the package given from this form
     * 
     * @param packageToAdd the package to add to the grid
     */
    private void addElement(PackageProduct packageToAdd)
    {
        // Duplicates are found through PackageProduct's equals; a duplicate only shows an error
        // and leaves the list and combo unchanged.
        if (!addedElements.contains(packageToAdd))
        {
            addedElements.add(packageToAdd);
            // The chosen number leaves the combo so it cannot be picked again; removeLine adds it
            // back.
            packageNumberField.removeItemAt(packageNumberField.getSelectedIndex());
            packageNumberField.requestFocus();
            grid.refresh();
        }
        else
        {
            //PACKAGE ALREADY ADDED
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakken eksisterer!", "Pakken du har valgt å legge til har blitt lagt til fra før av!\r\n" + packageToAdd).showDialog();
        }
    }

    /**
     * Adds the grid to the form and configures it
     * 
     * @return the grid to display all packages that should be produced
     */
    private dataGrid configGrid()
    {
        // Anonymous grid whose refresh always shows addedElements rather than loading rows itself.
        dataGrid myGrid = new dataGrid(PackageProduct.class)
        {
            @Override
            public void refresh()
            {
                UpdateGridCustomData(addedElements.toArray());
            }

            @Override
            public String setColumnTranslation(String name)
            {
                // Property names from formatString are matched ignoring case; any other name falls
                // back to the grid's default translation.
                if (name.equalsIgnoreCase("merchandiseIdFrom"))
                {
                    return "Fra vareid";
                }
                else if (name.equalsIgnoreCase("merchandiseNameFrom"))
                {
                    return "Fra varenavn";
                }
                else if (name.equalsIgnoreCase("merchandiseIdTo"))
                {
                    return "Til vareid";
                }
                else if (name.equalsIgnoreCase("merchandiseNameTo"))
                {
                    return "Til varenavn";
                }
                else if (name.equalsIgnoreCase("packageNumber"))
                {
                    return "Pakkenummer";
                }

                return super.setColumnTranslation(name);
            }
        };
        // Comma-separated property names of PackageProduct, giving the columns in display order;
        // they match the names translated above.
        myGrid.t.formatString = "merchandiseIdFrom,merchandiseNameFrom,merchandiseIdTo,merchandiseNameTo,packageNumber";
        myGrid.setEditable(false);
        myGrid.setReadOnly(true);
        myGrid.t.setExpand(true);
        myGrid.UseFooterConfig(false);
        // RemoveAction goes in the grid table's mouse menu and receives this form.
        myGrid.t.getMouseMenu().addMouseMenu(new RemoveAction(this));
        myGrid.refresh();

        return myGrid;
    }

    /**
     * Removes the selected element from the grid
     */
    public void removeLine()
    {
        // For each selected row the package number goes back into the combo, at its end, before
        // the entry leaves the list; the grid is refreshed once after the loop.
        for (Object selected : grid.t.getSelectedObjectsAsObject())
        {
            //re-adds the package number to the package numbers of the item
            packageNumberField.addItem(((PackageProduct) selected).getPackageNumber());
            addedElements.remove((PackageProduct) selected);
        }

        packageNumberField.requestFocus();
        grid.refresh();
    }

    /**
     * Swaps each named placeholder in the generated panel for the component created here; grid
     * must already be built.
     */
    private void replaceComponents()
    {
        GroupUtil.replaceComponent(packageProducer, "merchandiseIdFrom", merchandiseIdFromField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseNameFrom", merchandiseNameFromField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseIdTo", merchandiseIdToField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseNameTo", merchandiseNameToField);
        GroupUtil.replaceComponent(packageProducer, "packageNumber", packageNumberField);
        GroupUtil.replaceComponent(packageProducer, "packageTable", grid);
        GroupUtil.replaceComponent(packageProducer, "storage", storage);
        GroupUtil.replaceComponent(packageProducer, "location", location);

        // Name fields cannot be edited or focused; only the id listeners fill them.
        merchandiseNameFromField.setEditable(false);
        merchandiseNameFromField.setFocusable(false);
        merchandiseNameToField.setEditable(false);
        merchandiseNameToField.setFocusable(false);
        //FOCUS MODELS
        UiUtils.enterNextFocus(packageNumberField.getEditor().getEditorComponent());
    }

    private void addValueListeners() 
    {
        merchandiseIdFrom.addPropertyChangeListener(new PropertyChangeListener() 
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {
                // When no name is found for the new id, the previous name stays in the field.
                String merchandiseName = RecordNameUtil.getVareNavn(merchandiseIdFrom.getValue().toString());

                if (merchandiseName != null) 
                {
                    merchandiseNameFrom.setValue(merchandiseName);
                }

                // Reloading the model drops the current package selection and lists only the new
                // item's free packages.
                String[] pakker = TrelastUtil.getLedigePakker(merchandiseIdFrom.getValue().toString());
                packageNumberField.setModel(new DefaultComboBoxModel<>(pakker));
            }
        });

        merchandiseIdTo.addPropertyChangeListener(new PropertyChangeListener() 
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt) 
            {
                String merchandiseName = RecordNameUtil.getVareNavn(merchandiseIdTo.getValue().toString());

                if (merchandiseName != null) 
                {
                    merchandiseNameTo.setValue(merchandiseName);
                }
            }
        });
        
        // A storage change rebuilds the location combo for the new storage and moves focus to it
        // when the rebuild succeeded.
        storage.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) 
            {
                buildLocation();
                
                if(actualLocation != null)
                    actualLocation.requestFocusInWindow();
            }
        });
    }
    
    /**
     * Rebuilds the location chooser for the selected storage. If the storage id cannot be read,
     * the error is logged, the panel stays empty and actualLocation stays null.
     */
    private void buildLocation()
    {
        location.removeAll();
        actualLocation = null;
        
        try
        {
            String selectedId = storage.getSelectedId();            
            // The storage id is put straight into the filter text, so only locations of that
            // storage are listed.
            actualLocation = new IdNameJDataComboTable("LOKASJONID", "NAVN", "lokasjon", "lagerid = " + selectedId);
            location.add(actualLocation);
        }
        catch(NotFoundException ex)
        {
            Logger.getLogger(PackageProducerForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // revalidate and repaint are needed after swapping the panel's child so the new combo is
        // laid out and drawn.
        location.revalidate();
        location.repaint();
    }

    private void addMerchandiseSearch() 
    {
        sokObject.addSearch(new DBService(varerObject.class), merchandiseIdFromField, "varer", merchandiseIdFrom);
        sokObject.addSearch(new DBService(varerObject.class), merchandiseIdToField, "varer", merchandiseIdTo);
    }

    /**
     * Returns the live list, so changes made through it reach the grid on its next refresh.
     */
    public ArrayList<PackageProduct> getAddedElements() 
    {
        return addedElements;
    }

    public dataGrid getGrid() {
        return grid;
    }

    /**
     * Any failure, such as no selection or a non-numeric id, is logged and -1 returned.
     */
    public int getStorageId() 
    {
        try 
        {
            return Integer.parseInt(storage.getSelectedId());
        } 
        catch (Exception ex) 
        {
            Logger.getLogger(PackageProducerForm.class.getName()).log(Level.SEVERE, null, ex);
            return -1;
        }
    }
    
    /**
     * Returns -1 as well when actualLocation is null, since that failure is caught and logged too.
     */
    public int getLocationId()
    {
        try 
        {
            return Integer.parseInt(actualLocation.getSelectedId());
        } 
        catch (Exception ex) 
        {
            Logger.getLogger(PackageProducerForm.class.getName()).log(Level.SEVERE, null, ex);
            return -1;
        }
    }
}
