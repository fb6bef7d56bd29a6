/*
 * Edits one property configuration record in a dialog, binding the form fields to the conf through
 * a JGoodies PresentationModel. The constructor builds a two-column SpringLayout form above a
 * panel that can hold a table of child confs. A conf whose parent id is 0 is treated as a group:
 * it gets the group type list, its child table and a button that opens a nested dialog for a new
 * child. Other confs get a default-value editor that is rebuilt whenever the type combo changes.
 * Both save buttons copy the selected type into the bean and persist it through PropUtil.
 */
package com.garrevex.olfi.modules.prop;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.prop.db.PropConfModelSaveListener;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeBoolean;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDate;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDecimal;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeInteger;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class PropConfComponent extends StandardDialog {

    /**
     * Starts with an empty bean that the constructor replaces with the passed conf, so every field
     * bound later through getModel edits that conf.
     */
    private final PresentationModel<prop_confObject> presentationModel = new PresentationModel<prop_confObject>(new prop_confObject());    
    private JTextField propId;
    private JTextField propName;
    private JTextField propIndex;
    private JTextField propTable;
    private JTextField defaultValue;
    private JTextField propFilterField;
    private JTextField propFilterValue;
    /**
     * Holds exactly one default-value editor, which refreshDefaultValueField clears and replaces
     * on every call.
     */
    JPanel defaultValueWrapper = new JPanel(new BorderLayout());
    private JTextArea description;
    @SuppressWarnings("rawtypes")    
    private JComboBox type;
    
    private boolean ny = false;
    JPanel wrapper = new JPanel(new BorderLayout());
    JPanel propsWrapper = new JPanel(new BorderLayout());

    public PropConfComponent(JComponent parent,prop_confObject conf,boolean ny) {
        super(parent,"","Fyll inn egenskaper for tabell "+conf.getTarget_table(),GarrevexIcons.getIcon("images/32/document_new.png"),true);
        presentationModel.setBean(conf);
        this.ny = ny;
        setPreferredSize(new Dimension(800, 600));
        setHelpURL("http://help.example");
        
                
        
        // a conf without parent is a root (group) conf
        boolean rootConf = false;
        // A parent id of 0 marks a group conf; every later branch keys off this flag.
        if (presentationModel.getBean().getParent_id() == 0){
            rootConf = true;
        }
        if (ny) {
        	setTitle("Registrere ny egenskap mal" );
        	if (!rootConf){
        		// The plain title is set first and then overwritten with the parent's name and id
        		// when the conf is a child.
        		prop_confObject parentConf = PropUtil.getPropConf(conf.getParent_id());
        		setTitle("Registrere ny underegenskap for "+parentConf.getName()+"("+parentConf.getPropid()+")" );        		
        	} 
        } else {
        	setTitle(conf.getPropid()+" - "+conf.getName() );
        	if (!rootConf){
        		prop_confObject parentConf = PropUtil.getPropConf(conf.getParent_id());
        		setTitle(conf.getPropid()+" - "+parentConf.getName()+"-->"+conf.getName() +"("+parentConf.getPropid()+")");        		
        	} 
        }


        JPanel topWrapper = new JPanel(new SpringLayout());
        wrapper.add(topWrapper);
        propsWrapper.setPreferredSize(new Dimension(600, 350));
        wrapper.add(propsWrapper,BorderLayout.SOUTH);

        // type
        JLabel labelType = new JLabel("Type");
        
        // Defaults to the ordinary type list; group confs swap in the group types below before the
        // combo is built.
        Object[] propConfTypes= PropUtil.getPropTypes().toArray();
        
        if(rootConf) {
        	refreshChildren(ny,conf.getTarget_table());
        	propConfTypes= PropUtil.getPropGroupTypes().toArray();
            addHelpButton(new AbstractNewAction("Ny egenskap"){
                @Override
                public void actionPerformed(ActionEvent e) {
                	// Saves the group's pending edits before the child dialog opens, and the child
                	// table is reloaded once showDialogInCenter returns.
                	saveConf(false);
                	
                    final prop_confObject newSubConf = new prop_confObject();
                    newSubConf.setDbkey(null);
                    newSubConf.setName("");
                    // Giving the child the group's propid as parent makes the nested dialog take
                    // the non-group path.
                    newSubConf.setParent_id(conf.getPropid());
                    newSubConf.setType("string");
                    newSubConf.setTarget_table(conf.getTarget_table());
                    PropConfComponent propConfComponent = new PropConfComponent(parent,newSubConf,true);
                    propConfComponent.showDialogInCenter();
                    refreshChildren(true,conf.getTarget_table());
                }
            });
        }
        
        type = new JComboBox(  propConfTypes  );
        
        // Shows each PropType by its name; the cast requires every combo item to be a PropType.
        type.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected,
                                                          boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                PropType t = (PropType)value;
                setText(t.getName());
                return this;
            }
        });    
        
        
        // Keeps the bean's type id in step with the combo and rebuilds the default-value editor to
        // match the new type.
        type.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PropType t = (PropType)type.getSelectedItem();
                presentationModel.getBean().setType(t.getId());
                
                refreshDefaultValueField();
            }
        });
        // The stored type string is mapped to its PropType so the combo opens on the conf's
        // current type.
        type.setSelectedItem(PropUtil.getTypeForProp(conf.getType()));
        type.setEditable(false);
        topWrapper.add(labelType);
        topWrapper.add(type);
        UiUtils.enterNextFocus(type);
        
        
        
        // navn
        JLabel labelNavn = new JLabel("Navn");
        propName = CustomComponentFactory.createTextField(presentationModel.getModel("name"));
        topWrapper.add(labelNavn);
        topWrapper.add(propName);
        
        // index
        JLabel labelIndex = new JLabel("Sorteringsindex");
        propIndex = CustomComponentFactory.createIntegerField(presentationModel.getModel("prop_index"));
        topWrapper.add(labelIndex);
        topWrapper.add(propIndex);
        
        // Trigger field and table inputs appear only for group confs whose target table is VARER,
        // compared case-insensitively.
        if (rootConf && "VARER".equalsIgnoreCase(conf.getTarget_table())){
	        // filter field
	        JLabel labelFilterField = new JLabel("Trigger Felt feks. VAREID");
	        propFilterField = CustomComponentFactory.createTextField(presentationModel.getModel("filter_field"));
	        topWrapper.add(labelFilterField);
	        topWrapper.add(propFilterField);
	        
	        // filter value
	        JLabel labelFilterValue = new JLabel("Trigger Tabell feks. LINJE");
	        propFilterValue = CustomComponentFactory.createTextField(presentationModel.getModel("filter_value"));
	        topWrapper.add(labelFilterValue);
	        topWrapper.add(propFilterValue);
        }
        
        // default value 
        if (!rootConf){       
	        JLabel labelDefaultValue = new JLabel("Default verdi");	        
	        // The editor is built before the wrapper is added so it matches the type already
	        // selected.
	        refreshDefaultValueField();
	        topWrapper.add(labelDefaultValue);
	        topWrapper.add(defaultValueWrapper);
        }
        
        // description
        JLabel labelDescription = new JLabel("Beskrivelse");
        description = CustomComponentFactory.createTextArea(presentationModel.getModel("prop_desc"));
        
        description.setEditable(true);
        description.setRows(5);
        description.setColumns(10);

        topWrapper.add(labelDescription);
        topWrapper.add(new JScrollPane(description));
        
        addAffirmativeButton(new AbstractSaveAction("Lagre") {
            public void actionPerformed(ActionEvent e) {
            	saveConf(false);
            }
        });
        addAffirmativeButton(new AbstractSaveAndCloseAction() {            
			public void actionPerformed(ActionEvent e) {
            	final prop_confObject savePropConf = saveConf(false);
            	// Save-and-close reports the saved conf's propid; every other exit keeps the 0 set
            	// at the end of the constructor.
            	setExitValue(savePropConf.getPropid());
            	dispose();
			}
        });

        // Every label is added with exactly one field, so rows equal half the component count; a
        // non-group conf has type, name, index, default and description, giving 10 components and
        // 5 rows.
        SpringUtilities.makeCompactGrid(topWrapper, topWrapper.getComponentCount() / 2, 2, 0, 0, 40, 5);
        
        addDefaultAbortButton("Lukk");
        setView(wrapper);
        // An exit value of 0 means the dialog closed without save-and-close.
        setExitValue(0);
    }
    
    /**
     * Rebuilds the child panel from scratch, leaving it empty unless the bean is a group that
     * already has a positive propid.
     */
    private void refreshChildren(boolean ny, String target_table) {
		propsWrapper.removeAll();
		System.out.println("presentationModel.getBean().getParent_id() : "+presentationModel.getBean().getParent_id()+" / "+presentationModel.getBean().getPropid());
    	if(presentationModel.getBean().getParent_id() == 0 && presentationModel.getBean().getPropid() > 0) {
		    final GarrevexTable<prop_confObject> propConfChildrenTable = PropUtil.getPropConfChildrenTable(presentationModel.getBean().getPropid(),target_table);		    
            PropConfModelSaveListener propConfModelSaveListener = new PropConfModelSaveListener();
            // Each child row gets the same save listener, so property changes made in the table
            // are passed to that listener.
            for (prop_confObject m : propConfChildrenTable.getRowManager().getAllRows()){
                m.addPropertyChangeListener(propConfModelSaveListener);
            }
		    propsWrapper.add(propConfChildrenTable.getView());
    	}
	    // Revalidate and repaint are needed because components were removed and added after the
	    // dialog was laid out.
	    revalidate();
    	repaint();
	}
    
	/**
	 * Picks the PropType from the bean's type string, which must not be null; any unknown string,
	 * such as "text", falls back to PropTypeString, while "decimal" gives PropTypeDecimal.
	 */
	private void refreshDefaultValueField() {	
		defaultValueWrapper.removeAll();
    	String dataType = presentationModel.getBean().getType();
    	final PropType propType ;
    	
    	if (dataType.equals("boolean")){
    		propType = new PropTypeBoolean();
    	}

    	else if (dataType.equals("integer")){
    		propType = new PropTypeInteger();
    	}
    	
    	else if (dataType.equals("date")){
    		propType = new PropTypeDate();
    	}
    	
    	else if (dataType.equals("decimal")){
    		propType = new PropTypeDecimal();
    	}
    	else {
    		propType = new PropTypeString();
    	}
    	
    	
        // When the editor fires, its source's text is parsed by the chosen type and stored back as
        // a string, so the saved default follows that type's format.
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("setDefault_value er ferdig : "+e.getSource().toString());
                String toString = e.getSource().toString();
                presentationModel.getBean().setDefault_value(propType.toObject(toString).toString());
            }
        };

        // The stored default is parsed by the same type so the editor opens on the current value;
        // the three nulls are passed through to createEditor unchanged.
        JComponent createEditor = propType.createEditor(propType.toObject(presentationModel.getBean().getDefault_value()), null, null, null, actionListener);
        defaultValueWrapper.add(createEditor);        
        defaultValueWrapper.revalidate();
    	defaultValueWrapper.repaint();
	}
    
    private prop_confObject saveConf(boolean ny){
    	// The combo selection is copied into the bean again here, so the saved type matches the
    	// combo even if no action event has fired.
    	presentationModel.getBean().setType(((PropType)type.getSelectedItem()).getId());
    	return PropUtil.savePropConf(presentationModel.getBean(), ny);
    }
    
}
