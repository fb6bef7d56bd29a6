/*
 * Builds and drives the form for one delivery address. A JGoodies PresentationModel wraps the
 * leveringsadrObject bean, and each text field and the checkbox are bound to one bean property by
 * name, so typing writes straight into the bean. Listeners on landid and postnrid look up the
 * matching country name and place name through RecordNameUtil. updateMap geocodes the current
 * address into a map panel and falls back to a text label when that fails. The finished components
 * are placed into DeliveryAddressEditorLayout by matching field names, and getView returns that
 * layout.
 */
package com.garrevex.olfi.modules.kunder.deliveryaddress;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.maps.GPSLocation;
import com.garrevex.olfi.tool.maps.eniro.AddressLocationMapGetter;
import com.garrevex.olfi.tool.maps.eniro.EniroMapZoom;
import com.garrevex.olfi.tool.maps.eniro.GPSLocationMapGetter;
import com.garrevex.olfi.tool.maps.eniro.SimpleMapViewComponent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DeliveryAddressEditorController {

    private leveringsadrObject model;
    /**
     * Created once. setModel swaps its bean instead of building new components.
     */
    private PresentationModel presentationModel;

    private JTextField name;
    private JTextField address1;
    private JTextField address2;
    private JTextField address3;
    private JTextField zipCode;
    private JTextField zipCodeName;
    private JTextField countryCode;
    
    /**
     * Not bound to any bean property. It only holds the country name shown next to the code and is
     * filled by updateCountryName.
     */
    private ValueHolder countryNameHolder = new ValueHolder();
    private JTextField countryName;
    
    private JCheckBox standard;
    
    private JideButton updateMap;
    private JPanel map;

    /**
     * Field initialisers run before the constructor body, so the layout already exists when
     * initComponents places the components into it.
     */
    private final DeliveryAddressEditorLayout view = new DeliveryAddressEditorLayout();

    /**
     * The order matters. presentationModel must exist before initComponents asks it for value
     * models, and updateMap reads the text fields and map panel that initComponents creates.
     */
    public DeliveryAddressEditorController(leveringsadrObject model) {
        this.model = model;
        System.out.println(model.getNavn());
        presentationModel = new PresentationModel(model);
        initComponents();
        updateMap();
    }

    public DeliveryAddressEditorController() {
        this(new leveringsadrObject());
    }

    public leveringsadrObject getModel() {
        return model;
    }

    public void setModel(leveringsadrObject model) {
        this.model = model;
        // setBean rebinds the existing fields to the new bean, and the map is then rebuilt from
        // the new address.
        presentationModel.setBean(model);
        updateMap();
    }

    public DeliveryAddressEditorLayout getView() {
        return view;
    }

    private void initComponents() {
        name = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
        address1 = CustomComponentFactory.createTextField(presentationModel.getModel("adresse1"));
        address2 = CustomComponentFactory.createTextField(presentationModel.getModel("adresse2"));
        address3 = CustomComponentFactory.createTextField(presentationModel.getModel("adresse3"));
        zipCode = CustomComponentFactory.createTextField(presentationModel.getModel("postnrid"));
        zipCodeName = CustomComponentFactory.createTextField(presentationModel.getModel("poststed"));
        countryCode = CustomComponentFactory.createTextField(presentationModel.getModel("landid"));
        countryName = CustomComponentFactory.createTextField(countryNameHolder);
        // Read-only and skipped by focus traversal, because its text is derived from the country
        // code.
        countryName.setEditable(false);
        countryName.setFocusable(false);
        
        standard = CustomComponentFactory.createCheckBox(presentationModel.getModel("standard"), "Standard");
        standard.setFocusable(false);

        map = new ZPanel();
        updateMap = new JideButton(new AbstractAction("Vis kart") {
            public void actionPerformed(ActionEvent e) {
                updateMap();
            }
        });
        updateMap.setFocusable(false);
        updateMap.setButtonStyle(JideButton.HYPERLINK_STYLE);

        // binds the components above into the layout by matching field names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        
        // Both are hidden after they are placed into the layout, so the map panel is not shown
        // even though updateMap fills it.
        map.setVisible(false);
        updateMap.setVisible(false);
        
        presentationModel.getModel("landid").addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The new landid value is cast to String before the country name lookup.
                updateCountryName((String) evt.getNewValue());
            }
        });
        presentationModel.getModel("postnrid").addPropertyChangeListener(new PropertyChangeListener() {
            // Writing poststed through its value model updates both the bean and the zipCodeName
            // field, so entering a postnrid fills in the place name RecordNameUtil returns for it.
            public void propertyChange(PropertyChangeEvent evt) {
                updateZipCodeName((String) evt.getNewValue());
            }
        });
        
        // The listeners fire only on changes, so the country name for the starting landid is set
        // once here. poststed is not recomputed, so the bean's stored value is shown as it is.
        updateCountryName(presentationModel.getModel("landid").getString());
        SearchUtil.installSearch(zipCode, presentationModel.getModel("postnrid"), "postnrid", "postnr");
        SearchUtil.installSearch(countryCode, presentationModel.getModel("landid"), "landid", "land");
    }

    private void updateCountryName(String countryCode){
        String name = RecordNameUtil.getLandNavn(countryCode);
        countryNameHolder.setValue(name);
    }
    
    private void updateZipCodeName(String zipCode){
        String name = RecordNameUtil.getPostSted(zipCode);
        presentationModel.getModel("poststed").setValue(name);
    }
    
    private void updateMap() {
        // Clears the previous map or fallback label, so repeated calls replace the content instead
        // of stacking it.
        map.removeAll();
        try {
            GPSLocationMapGetter locationMapGetter = new GPSLocationMapGetter();
            // Geocodes from the displayed texts: address line one, the place name and the country
            // name rather than the postnrid and landid codes.
            GPSLocation locationFromAddress = AddressLocationMapGetter.getGPSLocationFromAddress(
                    address1.getText(),
                    zipCodeName.getText(),
                    countryName.getText());
            locationMapGetter.setLocation(locationFromAddress);
            locationMapGetter.setPinLocation(locationFromAddress);
            locationMapGetter.setZoom(EniroMapZoom.CITY);
            // The map image is requested at the panel's current size.
            locationMapGetter.setImageSize(map.getSize());
            map.add(new SimpleMapViewComponent(locationMapGetter));
            System.out.println("aaaaaaaa");
        } catch (Exception e) {
            e.printStackTrace();
            map.add(new JLabel("Kart er ikke tilgjengelig"));
        }
        // Refreshes the panel after its child component has been swapped.
        map.updateUI();
    }
    

}
