/*
 * Panel that lists the alternative item numbers of one record and lets the user add or delete
 * entries. It runs in two modes set by the record passed in: for a customer it lists that
 * customer's items and the input row searches items, for an item it lists customers and searches
 * customers. The entry list and record are set before the components are built, because
 * initComponents picks the id field type from the record and builds the table model from the list.
 * A change in the id holder triggers a name lookup into the name holder, and updateTable swaps in
 * a new record with a fresh table model.
 */
package com.garrevex.olfi.modules.varer.altvarenr;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TableUtils;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.renderers.tablecellrenderer.ZTableRenderer;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.altvarenr.action.AddAltMerchNumber;
import com.garrevex.olfi.modules.varer.altvarenr.action.DeleteAltMerchNumber;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

/**
 * In this view alternative merchandise numbers are shown. There are two users, one of the users is looking 
 * at the customer list, in this case a merchandise number lookup will happen in the customer spesific value. 
 * On the contrary, if user is looking at the merchandise list the opononet of the customer will be used.
 */
public class AltMerchNumberView extends JPanel{

    /**
     * Row list held by reference by the current AltMerchModel; updateTable replaces it rather than
     * clearing it.
     */
    private List<AltMerchNumber> altMerchNumbers;
    /**
     * Bound to the id field, so its value is text in customer mode and an integer in item mode.
     */
    private ValueHolder idHolder = new ValueHolder();
    /**
     * Bound to the read-only name field and filled only by the id listener.
     */
    private ValueHolder nameHolder = new ValueHolder();
    /**
     * Bound to the field where a new alternative number is typed.
     */
    private ValueHolder altMerchIdHolder = new ValueHolder();
    /**
     * Current record, a kundeObject or varerObject; AltMerchModel reads it on every cell access.
     */
    private Model model;
    private ContextPopupMenu tablePopupMenu;
    
    /**
     * Field initializers run before the constructor body, so both actions exist when
     * initComponents hands the add action to the button.
     */
    private AbstractAction addAltMerchNumber = new AddAltMerchNumber(this);
    private AbstractAction deleteAltMerchNumber = new DeleteAltMerchNumber(this);
    
    public AltMerchNumberView(kundeObject customer) {
        // The record and the list must be set before initComponents, which reads both.
        this.model = customer;
        altMerchNumbers = AltMerchNumberUtil.getAltMerchNumber(customer.getKundeid());
        initComponents();
        // These replace the placeholder label texts set in initComponents.
        idLabel.setText("Vareid:");
        nameLabel.setText("Varenavn:");
        // The search is attached after initComponents because idField exists only from then on.
        sokObject.addSearch(new DBService(varerObject.class), idField, "varer", idHolder);
        init();
    }
    
    public AltMerchNumberView(varerObject merchandise) {
        this.model = merchandise;
        altMerchNumbers = AltMerchNumberUtil.getAltMerchNumber(merchandise.getVareid());
        initComponents();
        idLabel.setText("Kundeid:");
        nameLabel.setText("Kundenavn:");
        sokObject.addSearch(new DBService(kundeObject.class), idField, "kunde", idHolder);
        init();
    }
    
    /**
     * Styles the table and wires the popup menu, input checks and name lookup; it works on the
     * table built in initComponents, so it runs after it.
     */
    private void init() {
        ZTableRenderer render = new ZTableRenderer();
        // One renderer instance is shared by every column present at this point.
        for (int i=0; i<table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(render);
        }
        table.setFillsViewportHeight(true);
        TableUtils.autoResizeAllColumns(table, true);
        // The right-click menu offers only delete; adding goes through the button.
        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.add(deleteAltMerchNumber);
        table.addMouseListener(tablePopupMenu);
        table.setFillsViewportHeight(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        UiUtils.enterPressesWhenFocused(add);
        addIdNameChangeListener();
    }
    
    /**
     * Ties the add action to a non-empty check on the new-number field and keeps the shown name in
     * step with the id holder.
     */
    private void addIdNameChangeListener() {
        ComponentUtil.addNotEmptyInputVerifier(altMerchIdField, false, new Action[]{addAltMerchNumber});
        idHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (model instanceof kundeObject) {
                    // A null new value, such as a cleared field, clears the name.
                    nameHolder.setValue(evt.getNewValue() == null ? null : RecordNameUtil.getVareNavn(evt.getNewValue().toString()));
                } else if (model instanceof varerObject) {
                    // In item mode the id holder carries an Integer from the integer field, hence
                    // the cast before the customer name lookup.
                    nameHolder.setValue(RecordNameUtil.getKundenavn((Integer)idHolder.getValue()));
                }
            }
        });
    }
    
    /**
     * Replaces the record and reloads its entries; any record other than a kundeObject is cast to
     * varerObject, so it must be one of the two. The new AltMerchModel also takes column names
     * that match the new record's type.
     */
    public void updateTable(Model model) {
        this.model = model;
        if (model instanceof kundeObject) {
            altMerchNumbers = AltMerchNumberUtil.getAltMerchNumber(((kundeObject)model).getKundeid());
        } else {
            altMerchNumbers = AltMerchNumberUtil.getAltMerchNumber(((varerObject)model).getVareid());
        }
        table.setModel(new AltMerchModel(this, altMerchNumbers));
    }
    
    /**
     * Read by AltMerchModel to choose what the first two columns show.
     */
    public Model getModel() {
        return model;
    }
    
    public ValueHolder getAltMerchIdHolder() {
        return altMerchIdHolder;
    }

    public ValueHolder getIdHolder() {
        return idHolder;
    }

    public JTable getTable() {
        return table;
    }
    
    /**
     * Returns the list the current table model reads, the same object until updateTable replaces
     * it.
     */
    public List<AltMerchNumber> getAltMerchNumbers() {
        return altMerchNumbers;
    }

    public ValueHolder getNameHolder() {
        return nameHolder;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        idLabel = new JLabel();
        nameLabel = new JLabel();
        altMerchIdLabel = new JLabel();
        // Item ids are text and customer ids are integers, so the field kind follows the mode; the
        // constructor has already set the record when this runs.
        idField = model instanceof kundeObject ? CustomComponentFactory.createTextField(idHolder) : CustomComponentFactory.createIntegerField(idHolder, true, true);
        nameField = CustomComponentFactory.createTextField(nameHolder);
        altMerchIdField = CustomComponentFactory.createTextField(altMerchIdHolder);
        scroll = new JScrollPane();
        table = new JTable();
        add = new JButton();

        idLabel.setText("id");

        nameLabel.setText("navn");

        altMerchIdLabel.setText("Nytt varenummer:");

        // The name is only shown; the id listener fills it.
        nameField.setEditable(false);

        // Built from the list loaded by the constructor before this call.
        table.setModel(new AltMerchModel(this, altMerchNumbers));

        scroll.setViewportView(table);

        add.setAction(addAltMerchNumber);
        // Set after the action so this text replaces any name the action supplies.
        add.setText("Legg til");

        // Labels sit in one row above their inputs and the add button, with the table below
        // stretching to fill the remaining width and height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(idLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(altMerchIdLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(idField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(altMerchIdField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(add, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idLabel)
                    .addComponent(nameLabel)
                    .addComponent(altMerchIdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(altMerchIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(add))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton add;
    private JTextField altMerchIdField;
    private JLabel altMerchIdLabel;
    /**
     * Created in initComponents as a text or integer field depending on the mode, and given the
     * record search by the constructor.
     */
    private JTextField idField;
    private JLabel idLabel;
    private JTextField nameField;
    private JLabel nameLabel;
    private JScrollPane scroll;
    private JTable table;
    // End of variables declaration//GEN-END:variables

}
