/*
 * Swaps the placeholder Swing components of a data form for editors bound to the form's
 * presentation model, choosing each editor from the Java type of the bean property with the same
 * lower-cased name. putFelter walks the table of placeholders and can read column size and scale
 * from a named database table. It passes each field to bindField, which builds the editor and puts
 * it into the layout through that field's FormAccessor. putFelter then attaches the form's key and
 * mouse listeners, may add a search action, and stores the new component back in the same table,
 * which it returns.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class replaceFields {
    /**
     * Type names as they appear in the table from BeanPropertyHelper.getFieldTypeListReal;
     * bindField compares them with equals, so case must match exactly.
     */
    public final static String type_decimal = "BigDecimal";
    public final static String type_tinyint = "boolean";
    public final static String type_int = "int";
    public final static String type_bigint = "long";
    public final static String type_varchar = "String";
    public final static String type_datetime = "Date";
    public final static String type_timestamp = "Timestamp";

    /**
     * Without a table name no column is looked up, so every field gets size 0 and sizeDec 0 and
     * stays focusable.
     */
    public static Hashtable putFelter(dataForm form, Hashtable fields, Hashtable accessors) {
        return putFelter(form, fields, accessors, null);
    }

    public static Hashtable putFelter(final dataForm form, Hashtable fields, Hashtable accessors, String stable) {
        Table table = null;
        PresentationModel model = form.data.getPresentation();
        Hashtable felttyper = BeanPropertyHelper.getFieldTypeListReal(model.getBean());
        Set set = fields.keySet();

        // ddlutils findTable with false matches the table name without regard to case; an unknown
        // name leaves table null, which turns off sizing and the search icon.
        if (stable != null) {
            table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(stable, false);
        }

        Iterator iterator = set.iterator();

        int count = 1;

        while (iterator.hasNext()) {
            try {
                JComponent oldComponent = (JComponent) fields.get(iterator.next());
                String name = oldComponent.getName();
                // A property missing from the bean gives a null type, and the placeholder is then
                // left in place untouched.
                String type = (String) felttyper.get(name.toLowerCase());
                int size = 0;
                int sizeDec = 0;
                boolean columnField = true;

                // Column size and scale set the editor width; a lookup error is swallowed and the
                // defaults of 0 and true are kept.
                if (table != null) {
                    try {
                        Column column = table.findColumn(name, false);

                        if (column != null) {
                            size = column.getSizeAsInt();
                            sizeDec = column.getScale();

                            // A nonzero scale counts one extra position, so DECIMAL(10,2) gives
                            // size 10 and sizeDec 3, and bindField later makes that 14 + 3 = 17.
                            if (column.getScale() != 0) {
                                sizeDec++;
                            }
                        }
                        else {
                            // A field the table does not have is marked so that bindField makes
                            // text and password editors unfocusable.
                            columnField = false;
                        }
                    }
                    catch (Exception e) {
                    }
                }

                try {
                    if (type != null) {

                        // The accessor is found under the name as written, but the value model is
                        // found under the lower-cased name.
                        JComponent component = bindField((FormAccessor) accessors.get(name),
                                model.getModel(name.toLowerCase()), oldComponent, columnField, name, type, size, sizeDec);
                        // Date fields get their listeners on the text editor inside the picker's
                        // first child combo box, since key and mouse events happen there and not
                        // on the picker itself.
                        if (component.getClass().isAssignableFrom(JDatePicker.class)) {
                        	JComboBox datePickerComboBox = (JComboBox) ((JDatePicker) component).getComponent(0);
                        	JTextField dateEditor = (JTextField)((datePickerComboBox.getEditor()).getEditorComponent()); 
                        	dateEditor.setName(component.getName());
    						dateEditor.addKeyListener(form.keyListener);
        					dateEditor.addMouseListener(form.mouseListener);

                        } else {
						component.addKeyListener(form.keyListener);
						component.addMouseListener(form.mouseListener);
						}
        				// The search icon is added only to text fields of a known, searchable
        				// table while search display is on, and never to KUNDEID on a
        				// SubInnkjopHode form.
        				if ((component instanceof JTextField) && SearchVisualizerUtil.visualizeSearch()
        					&& table != null
        					&& SearchFieldUtil.searchable(table.getName(), component)
        					&& !(component.getName().equals("KUNDEID") && form instanceof SubInnkjopHode)) {

        					// The action reads form.data.getPresentation() when it is clicked, so
        					// it searches with whatever model the form holds at that moment.
        					SearchVisualizerUtil.visualizeSearchField(component, new AbstractAction() {
        						{
        							putValue(SHORT_DESCRIPTION, "Søk");
        							putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
        						}

        						@Override
        						public void actionPerformed(ActionEvent e) {

        							SearchFieldUtil.searchNow(form.data, component, form.data.getPresentation());

        						}
        					});

        				}

						// Any exception in binding skips this put, so the entry for this name
						// keeps its placeholder.
						fields.put(name, component);
                    }
                }
                catch (Exception e) {
                }

                count++;
            }
            catch (Exception e) {
                // A failure on one entry is printed and the loop moves on to the next one.
                System.err.println("Feil vi skal ta vare på? " + e);
            }
        }

        return fields;
    }

    /**
     * Builds the editor for type, binds it to valueholder, names it, and puts it in the layout in
     * place of oldComponent. The result is null when type is null or not recognised, or when
     * creation fails before a component exists.
     */
    public static JComponent bindField(FormAccessor accessor, com.jgoodies.binding.value.ValueModel valueholder,
                                       JComponent oldComponent, boolean columnField, String name, String type, int size,
                                       int sizeDec) {
        JComponent component = null;

        if (type != null) {
            try {
                if (type.equals(type_decimal)) {
                    // The extra 4 is added only when a column size is known, so without table data
                    // the width is just sizeDec, usually 0.
                    if (size != 0) {
                        size = size + 4;
                    }

                    // These three rate fields are shown with four decimal places, and other
                    // decimals use the factory's default format.
                    if (name.toLowerCase().equalsIgnoreCase("valutakurs") ||
                            name.toLowerCase().equalsIgnoreCase("kurs") ||
                            name.toLowerCase().equalsIgnoreCase("VALUTAOPPRINNELIGKURS")) {
                        component = CustomComponentFactory.createBigDecimalField(valueholder, true, size + sizeDec,
                                "###,##0.0000");
                    }
                    else {
                        component = CustomComponentFactory.createBigDecimalField(valueholder, true, size + sizeDec, null);
                    }

                    component.setName(name);
                    accessor.replaceBean(oldComponent, component);
                }
                else if (type.equals(type_tinyint)) {
                    component = CustomComponentFactory.createCheckBox(valueholder, name.toLowerCase());
                    component.setName(name);

                    // The label is copied only when the placeholder really is a JCheckBox; for any
                    // other placeholder the cast fails and the new box has no text.
                    try {
                        ((JCheckBox) component).setText(((JCheckBox) oldComponent).getText());
                    }
                    catch (Exception e) {
                    }

                    accessor.replaceBean(oldComponent, component);
                }
                else if (type.equals(type_int) || type.equals(type_bigint)) {
                    // int and long properties share the same integer editor.
                    component = CustomComponentFactory.createIntegerField(valueholder, true, false, true, size);
                    component.setName(name);
                    accessor.replaceBean(oldComponent, component);
                }
                else if (type.equals(type_varchar)) {
                    // Only an exact JTextArea is kept and bound in place, with no replacement,
                    // renaming or focus change; subclasses fall through to a text field.
                    if (oldComponent.getClass().getName().equalsIgnoreCase("javax.swing.JTextArea")) {
                        Bindings.bind((JTextArea) oldComponent, valueholder);
                        component = oldComponent;
                    }
                    else if (name.equalsIgnoreCase("PASSORD") || name.equalsIgnoreCase("PASSWORD") ||
                            name.equalsIgnoreCase("SMTPPASSWORD")) {
                        component = CustomComponentFactory.createPasswordField(valueholder, true, size);
                        component.setName(name);
                        // Focus is turned off only when a database table was given and it has no
                        // column of this name.
                        component.setFocusable(columnField);
                        accessor.replaceBean(oldComponent, component);
                    }
                    else {
                        component = CustomComponentFactory.createTextField(valueholder, true, size, true);
                        component.setName(name);
                        component.setFocusable(columnField);
                        accessor.replaceBean(oldComponent, component);
                    }
                }
                else if (type.equals(type_datetime)) {
                    // Date values get a JDatePicker that shows dates as day-month-year.
                    component = new JDatePicker(true);
                    component.setName(name);
                    DateEditComponentAdapter.bind((JDatePicker) component, valueholder);

                    if (type.equals(type_datetime)) {
                        ((JDatePicker) component).setDateFormat("dd-MM-yyyy");
                    }

                    accessor.replaceBean(oldComponent, component);
                }
                else if (type.equals(type_timestamp)) {
                    component = CustomComponentFactory.createComboTimeStampField(valueholder);
                    component.setName(name);
                    accessor.replaceBean(oldComponent, component);
                }
                else {
                    // An unrecognised type is only logged; if the current value is null, getClass
                    // throws here and the outer catch logs that instead.
                    System.err.println("Rar datatype, klarer ikke bytte: " + type + ":" +
                            valueholder.getValue().getClass().getName());
                }
            }
            catch (Exception e) {
                System.err.println("Går galt i replace fields " + name + " type: " + type + "" + "\n" + e);
            }
        }

        return component;
    }
}
