/*
 * Builds CellProperty rows for a JIDE property table, with one static factory per kind of value.
 * Each factory, directly or through another factory, creates the property with a name,
 * description, value class and category. Some factories then set a converter context, which
 * selects how the value is turned into text, and an editor context, which selects the registered
 * editor. The initial value is stored last. Properties that use the MULTILINE context depend on
 * registerMultiLineEditor having registered an editor and renderer for String under that context.
 */
package com.garrevex.gui.components.propertypane;

import com.jidesoft.converter.ColorConverter;
import com.jidesoft.converter.DateConverter;
import com.jidesoft.converter.MonthConverter;
import com.jidesoft.converter.PasswordConverter;
import com.jidesoft.converter.StringConverter;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.DateCellEditor;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.FileNameCellEditor;
import com.jidesoft.grid.FolderNameCellEditor;
import com.jidesoft.grid.IPAddressCellEditor;
import com.jidesoft.grid.MonthCellEditor;
import com.jidesoft.grid.MultilineStringCellEditor;
import com.jidesoft.grid.MultilineStringCellRenderer;
import com.jidesoft.grid.PasswordCellEditor;
import com.jidesoft.grid.SpinnerCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.util.Calendar;

import javax.swing.CellEditor;

/**
 * RenderAndEditor menyens celle inneholde i PropertyTable
 *
 */
public class CellEditors {

	/**
	 * EditorContext som gjør static teksten i editoren om til multiline tekst 
	 */
	public static EditorContext MULTILINE = MultilineStringCellEditor.CONTEXT;
	
	/**
	 * Registrer multinelinje i systemet
	 */
	public static void registerMultiLineEditor(){
		// The factory returns a new editor on each create call, so cells do not share one editor
		// instance. The registration is keyed on String together with MULTILINE, apart from the
		// plain String editor.
		CellEditorManager.registerEditor(java.lang.String.class, new CellEditorFactory() {
			public CellEditor create() {
				return new MultilineStringCellEditor();
			}
		}, MULTILINE);
		// The renderer is registered for the same class and context, so multiline cells also show
		// several lines when they are not being edited.
		CellRendererManager.registerRenderer(java.lang.String.class, new MultilineStringCellRenderer(), MULTILINE);
	}
	
	/**
	 * Returner en celle som kan redigere farge
	 */
	public static CellProperty getRGBEditor(String name, String description, String category, Color initialValue){
		// No contexts are set, so the table uses the default converter and editor registered for
		// Color.
		CellProperty cp = new CellProperty(name, description, Color.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Returner en celle med fargekode som kan redigerers
	 */
	public static CellProperty getHEXColorEditor(String name, String description, String category, Color initialValue){
		// The hex converter context makes the cell show and parse the colour as a hex code instead
		// of in the default form.
		CellProperty cp = new CellProperty(name, description, Color.class, category, ColorConverter.CONTEXT_HEX);
		cp.setValue(initialValue);
		return cp;
	}
	
	
	/**
	 * Returner en celle med firkant som kan redigeres
	 */
	public static CellProperty getRectangleEditor(String name, String description, String category, Rectangle initialValue){
		CellProperty cp = new CellProperty(name, description, Rectangle.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Returner en celle med bredde / høyde / dimension som kan redigeres
	 */
	public static CellProperty getDimensionEditor(String name, String description, String category, Dimension initialValue){
		CellProperty cp = new CellProperty(name, description, Dimension.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Returner en celle med en enkel string som kan redigers
	 */
	public static CellProperty getStringEditor(String name, String description, String category, String initialValue){
		CellProperty cp = new CellProperty(name, description, String.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Returner en celle med font som kan redigeres
	 */
	public static CellProperty getFontEditor(String name, String description, String category, Font initialValue){
		CellProperty cp = new CellProperty(name, description, Font.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Returner en celle med boolean som kan redigeres
	 */
	public static CellProperty getBooleanEditor(String name, String description, String category, Boolean initalValue){
		CellProperty cp = new CellProperty(name, description, Boolean.class, category);
		cp.setValue(initalValue);
		// Without this context the default Boolean editor would apply; this context switches the
		// cell to a check box editor.
		cp.setEditorContext(BooleanCheckBoxCellEditor.CONTEXT);
		return cp;
	}
	
	public static CellProperty getFileEditor(String name, String description, String category, File initalValue){
		CellProperty cp = new CellProperty(name, description, String.class, category);
		// The filename converter context sets how the value is shown as text, and the
		// FileNameCellEditor context gives the cell a file chooser.
		cp.setConverterContext(StringConverter.CONTEXT_FILENAME);
		cp.setEditorContext(FileNameCellEditor.CONTEXT);
		cp.setValue(initalValue);
		return cp;
	}
	
	public static CellProperty getFolderEditor(String name, String description, String category, File initialValue){
		CellProperty cp = new CellProperty(name, description, String.class, category);
		// Only the editor context is set here; unlike getFileEditor, no converter context is
		// applied.
		cp.setEditorContext(FolderNameCellEditor.CONTEXT);
		cp.setValue(initialValue);
		return cp;
	}
	
	
	public static CellProperty getDateEditor(String name, String description, String category, Calendar initialValue){
		// No contexts are set, so the default Calendar converter and editor apply.
		CellProperty cp = new CellProperty(name, description, Calendar.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	
	public static CellProperty getDayMonthEditor(String name, String description, String category, Calendar initialValue){
		CellProperty cp = new CellProperty(name, description, Calendar.class, category);
		// The month converter and month editor contexts make the cell show and pick a month rather
		// than a full date.
		cp.setConverterContext(MonthConverter.CONTEXT_MONTH);
		cp.setEditorContext(MonthCellEditor.CONTEXT);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Bruker denne til og med ikke-editerbare:
	 * 		Livetid, Navn, Beskrivelse osv
	 */
	public static CellProperty getNotEditableCell(String name, String description, String category, Class clazz, Object initialValue){
		// The value class comes from the caller, and no contexts are set, so the default converter
		// and editor for that class apply.
		CellProperty cp = new CellProperty(name, description, clazz, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	
	public static CellProperty getDateTimeEditor(String name, String description, String category, Calendar initialValue){
		CellProperty cp = new CellProperty(name, description, Calendar.class, category);
		// The date-time converter and editor contexts together make the cell show and edit the
		// time of day as well as the date.
		cp.setConverterContext(DateConverter.DATETIME_CONTEXT);
		cp.setEditorContext(DateCellEditor.DATETIME_CONTEXT);
		cp.setValue(initialValue);
		return cp;
	}
	

	
	public static CellProperty getDoubleEditor(String name, String description, String category, Double initialValue){
		CellProperty cp = new CellProperty(name, description, Double.class, category);
		cp.setValue(initialValue);
		return cp;
	}
	
	public static CellProperty getIntegerEditor(String name, String description, String category, boolean spinner, Integer initialValue){
		CellProperty cp = new CellProperty(name, description, Integer.class, category);
		// When spinner is false the default Integer editor is used; when it is true the cell gets
		// a spinner editor.
		if(spinner){
			cp.setEditorContext(SpinnerCellEditor.CONTEXT);
		}
		cp.setValue(initialValue);
		return cp;
	}
	
	public static CellProperty getIPAddressEditor(String name, String description, String category, String initialValue){
		CellProperty cp = new CellProperty(name, description, String.class, category);
		cp.setEditorContext(IPAddressCellEditor.CONTEXT);
		cp.setValue(initialValue);
		return cp;
	}
	
	/**
	 * Kan ha linjeskift
	 * @param name Navn på editor
	 * @param description Beskrivelse for hva som redigeres
	 * @param category Kategori
	 * @param initialValue hastverdi
	 */
	public static CellProperty getMultiLineStringEditor(String name, String description, String category, String initialValue){
		CellProperty cp = new CellProperty(name, description, String.class, category);
		// This uses MULTILINE, so registerMultiLineEditor must have run for the multiline editor
		// and renderer to be found.
		cp.setEditorContext(MULTILINE);
		cp.setValue(initialValue);
		return cp;
	}
	
	public static CellProperty getPasswordEditor(String name, String description, String category, char[] initialValue){
		// The value class is char[], so the value is held as characters, and the password
		// converter and editor contexts apply to it.
		CellProperty cp = new CellProperty(name, description, char[].class, category);
		cp.setConverterContext(PasswordConverter.CONTEXT);
		cp.setEditorContext(PasswordCellEditor.CONTEXT);
		cp.setValue(initialValue);
		return cp;
	}
	
	public static CellProperty getPasswordEditor(String name, String description, String category, String initialValue){
		// The string is converted with toCharArray, so initialValue must not be null; a null value
		// throws NullPointerException here.
		return getPasswordEditor(name, description, category, initialValue.toCharArray());
	}
}
