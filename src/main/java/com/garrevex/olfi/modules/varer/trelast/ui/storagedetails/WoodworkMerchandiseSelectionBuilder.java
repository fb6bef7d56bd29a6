/*
 * Holds an ordered list of range filters on merchandise columns and turns it into two things. One
 * is a Swing grid: a header row of labels, a "Fra" row and a "Til" row of input fields. The other
 * is a SQL condition string. The input fields write every edit back into the same
 * MerchandiseDetailsSelection objects that buildMerchandiseWhere reads, so the usual order is to
 * build the panel, let the user type, then build the condition. Typing in a "from" field also
 * copies its text into the matching "to" field.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class WoodworkMerchandiseSelectionBuilder
{

	/**
	 * This list is returned directly by getFieldMutableList. Changes made after buildComponent do
	 * not alter a panel that was already built.
	 */
	private final List<MerchandiseDetailsSelection> fields = new ArrayList<MerchandiseDetailsSelection>();
	/**
	 * This width is public, static and mutable. It applies to every selection whose own width is 0
	 * or less, across all builders.
	 */
	public static int defaultFieldWidth = 75;

	public static enum InuputType
	{
		INTEGER, STRING
	}

	/**
	 * One grid column and one condition pair: source table key, column name, label, input type,
	 * optional from/to values and width.
	 */
	public static class MerchandiseDetailsSelection
	{
		private ObjectDataKey table;
		private String tableFieldName;
		private String visualName;
		private String valueFrom;
		private String valueTo;
		private int fieldWidth;
		private InuputType type;

		/**
		 * Leaves both range values null and the width at 0, so the default width is used.
		 */
		public MerchandiseDetailsSelection(final ObjectDataKey table, final String tableFieldName, final String visualName, final InuputType type)
		{
			this(table, tableFieldName, visualName, type, null, null);
		}

		public MerchandiseDetailsSelection(final ObjectDataKey table, final String tableFieldName, final String visualName, final InuputType type, final String valueFrom, final String valueTo)
		{
			this(table, tableFieldName, visualName, type, valueFrom, valueTo, 0);
		}

		public MerchandiseDetailsSelection(final ObjectDataKey table, final String tableFieldName, final String visualName, final InuputType type, final String valueFrom, final String valueTo, final int fieldWidth)
		{
			super();
			this.table = table;
			this.tableFieldName = tableFieldName;
			this.visualName = visualName;
			this.type = type;
			this.valueFrom = valueFrom;
			this.valueTo = valueTo;
			this.fieldWidth = fieldWidth;
		}

		public String getValueFrom()
		{
			return valueFrom;
		}

		public String getValueTo()
		{
			return valueTo;
		}

		public void setValueFrom(final String valueFrom)
		{
			this.valueFrom = valueFrom;
		}

		public void setValueTo(final String valueTo)
		{
			this.valueTo = valueTo;
		}

		public int getFieldWidth()
		{
			return fieldWidth;
		}

		public String getTableFieldName()
		{
			return tableFieldName;
		}

		public ObjectDataKey getTable()
		{
			return table;
		}

		public String getVisualName()
		{
			return visualName;
		}

		public InuputType getType()
		{
			return type;
		}

	}

	public List<MerchandiseDetailsSelection> getFieldMutableList()
	{
		return fields;
	}

	/**
	 * Appends six text columns. Calling this twice adds them twice.
	 */
	public void addDefaultWoodworkFields()
	{
		addField(new MerchandiseDetailsSelection(new varerObject(), "vol_treslag", "Treslag", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "vol_profil", "Profil", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "hoyde", "Høyde", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "bredde", "Bredde", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "vol_kvalitet", "Kvalitet", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "vol_behandling", "Behandling", InuputType.STRING));
	}

	/**
	 * Appends to any fields already present, so calling both default methods gives twelve columns.
	 */
	public void addDefaultFields()
	{
		addField(new MerchandiseDetailsSelection(new varerObject(), "vareid", "Varenr", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "SOKEGRUPPE1ID", "Gruppering 1", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "SOKEGRUPPE2ID", "Gruppering 2", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "MERKEID", "Merke", InuputType.INTEGER));
		addField(new MerchandiseDetailsSelection(new varerObject(), "VARETYPEID", "Varetype", InuputType.STRING));
		addField(new MerchandiseDetailsSelection(new varerObject(), "VAREKATALOGID", "Varekatalog", InuputType.STRING));
	}

	public void addField(final MerchandiseDetailsSelection t)
	{
		fields.add(t);
	}

	public void removeField(final MerchandiseDetailsSelection t)
	{
		fields.remove(t);
	}

	public JComponent buildComponent()
	{
		return buildComponent(fields);
	}

	/**
	 * The panel has one leading cell per row plus one cell per selection. For 6 selections that is
	 * 21 components, laid out as 3 rows of 7.
	 */
	public static JComponent buildComponent(final List<MerchandiseDetailsSelection> fields)
	{
		final JPanel panel = new JPanel(new SpringLayout());

		panel.add(new JLabel(""));
		for (final MerchandiseDetailsSelection m : fields)
		{
			final JLabel label = new JLabel(m.getVisualName());
			setSize(label, m);
			panel.add(label);
		}

		final Map<Integer, JTextField> fromMap = new HashMap<Integer, JTextField>();
		final Map<Integer, JTextField> toMap = new HashMap<Integer, JTextField>();
		int i = 0;

		panel.add(new JLabel("Fra: "));
		for (final MerchandiseDetailsSelection m : fields)
		{
			final ValueModel valueHolder = new ValueHolder();
			// The initial value is set before the listener is attached, so it is not written back
			// to the selection.
			valueHolder.setValue(m.getValueFrom());
			valueHolder.addValueChangeListener(new PropertyChangeListener()
			{
				@Override
				public void propertyChange(final PropertyChangeEvent evt)
				{
					// Each edit is stored as a string in the selection, and buildMerchandiseWhere
					// later reads it from there.
					m.setValueFrom(evt.getNewValue().toString());
				}
			});
			final JTextField inputField;
			// Only INTEGER gets an integer field; every other type gets a plain text field.
			if (InuputType.INTEGER == m.getType())
				inputField = CustomComponentFactory.createIntegerField(valueHolder);
			else
				inputField = CustomComponentFactory.createTextField(valueHolder);
			setSize(inputField, m);
			addSearch(inputField, m, valueHolder);

			// The same counter in both loops pairs the n-th from field with the n-th to field.
			fromMap.put(i++, inputField);
			panel.add(inputField);
		}

		i = 0;
		panel.add(new JLabel("Til: "));
		for (final MerchandiseDetailsSelection m : fields)
		{
			final ValueModel valueHolder = new ValueHolder();
			// Unlike the from row, the listener is attached before the initial value is set.
			valueHolder.addValueChangeListener(new PropertyChangeListener()
			{
				@Override
				public void propertyChange(final PropertyChangeEvent evt)
				{
					m.setValueTo(evt.getNewValue().toString());
				}
			});
			valueHolder.setValue(m.getValueTo());
			final JTextField inputField;
			if (InuputType.INTEGER == m.getType())
				inputField = CustomComponentFactory.createIntegerField(valueHolder);
			else
				inputField = CustomComponentFactory.createTextField(valueHolder);
			setSize(inputField, m);
			addSearch(inputField, m, valueHolder);
			panel.add(inputField);
			toMap.put(i++, inputField);
		}

		// Mirror every "from" field into its matching "to" field
		for (final Integer j : fromMap.keySet())
		{
			final JTextField fromField = fromMap.get(j);
			final JTextField toField = toMap.get(j);

			// Each insert, removal or attribute change in the from field replaces the whole text
			// of its to field later on the event thread. For example, typing "12" in Fra leaves
			// "12" in Til, and this overwrites anything typed there earlier.
			final Document document = fromField.getDocument();
			document.addDocumentListener(new DocumentListener()
			{
				@Override
				public void insertUpdate(final DocumentEvent e)
				{
					updateTo();
				}

				@Override
				public void removeUpdate(final DocumentEvent e)
				{
					updateTo();
				}

				@Override
				public void changedUpdate(final DocumentEvent e)
				{
					updateTo();
				}

				private void updateTo()
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							toField.setText(fromField.getText());
						};
					});
				}

			});
		}

		// The row count is fixed at 3, so the column count is the component total divided by 3,
		// with 2-pixel spacing.
		SpringUtilities.makeCompactGrid(panel, 3, panel.getComponentCount() / 3, 2, 2, 2, 2);

		return panel;
	}

	public String buildMerchandiseWhere()
	{
		return buildMerchandiseWhere(this.fields);
	}

	/**
	 * For each non-empty value, appends "table.column >= 'v' and" or "<= 'v' and" followed by
	 * CRLF. The string always ends with "1 = 1", so with no values the result is just "1 = 1".
	 * Values are compared as quoted strings even for INTEGER selections, and single quotes are
	 * doubled. For example, from "a'b" and no to value gives "<table>.col >= 'a''b' and \r\n1 =
	 * 1".
	 */
	public static String buildMerchandiseWhere(final List<MerchandiseDetailsSelection> fields)
	{
		final StringBuilder stringBuilder = new StringBuilder();
		String value;
		for (final MerchandiseDetailsSelection s : fields)
		{

			value = s.getValueFrom();
			// The text "00" is written as '0'. The emptiness test below uses the original value,
			// so "00" still produces a condition.
			if (value != null && value.equals("00"))
				value = "0";
			if (s.getValueFrom() != null && !s.getValueFrom().isEmpty())
				stringBuilder.append(s.getTable().getTable()).append(".").append(s.getTableFieldName()).append(" >= '").append(value.replace("'", "''")).append("' and \r\n");

			value = s.getValueTo();
			if (value != null && value.equals("00"))
				value = "0";
			if (s.getValueTo() != null && !s.getValueTo().isEmpty())
				stringBuilder.append(s.getTable().getTable()).append(".").append(s.getTableFieldName()).append(" <= '").append(value.replace("'", "''")).append("' and \r\n");
		}
		stringBuilder.append("1 = 1");
		return stringBuilder.toString();
	}

	/**
	 * Search helpers are installed only when both a table and a non-empty column name are set.
	 */
	private static void addSearch(final JTextField inputField, final MerchandiseDetailsSelection m, final ValueModel valueHolder)
	{
		if (m.getTable() != null && m.getTableFieldName() != null && !m.getTableFieldName().isEmpty())
		{
			AutoSearchUtil.installDefaultAutoSearch(inputField, m.getTable(), valueHolder, m.getTableFieldName(), null);
			SearchUtil.installSearch(inputField, valueHolder, m.getTableFieldName(), m.getTable().getTable());
		}
	}

	/**
	 * The width comes from the selection, or the default when that is 0 or less. The height keeps
	 * the current preferred height, or is 18 when it is missing or 0. Minimum and maximum are set
	 * to the same size. For example, width 0 and a preferred height of 20 give 75×20.
	 */
	private static void setSize(final JComponent component, final MerchandiseDetailsSelection m)
	{
		final Dimension oldPrefSize = component.getPreferredSize();
		component.setPreferredSize(new Dimension(m.getFieldWidth() > 0 ? m.getFieldWidth() : defaultFieldWidth, oldPrefSize == null || oldPrefSize.height == 0 ? 18 : oldPrefSize.height));
		component.setMinimumSize(component.getPreferredSize());
		component.setMaximumSize(component.getPreferredSize());
	}
}
