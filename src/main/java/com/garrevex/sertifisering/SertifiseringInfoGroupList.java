/*
 * Shows grouped certificates as a JIDE GroupList, with a bold type header over item rows that
 * appear as checkboxes, or as labels with a cancel icon when not included. A single click in the
 * leftmost 40 pixels toggles the item's selected flag directly on its sertifiseringObjectInfo. A
 * double click on a row whose item is PEFC and has PEFC display on opens a dialog to edit the
 * line's PEFC percentage. Finished selection changes and confirmed PEFC edits go through
 * showSelectedCertificateInfo and setPEFCvalue, which are empty here, so a subclass decides what
 * they do.
 */
package com.garrevex.sertifisering;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.list.GroupList;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SertifiseringInfoGroupList extends GroupList implements ListSelectionListener
{
	public SertifiseringInfoGroupList()
	{
		super();
		// Group headers cannot be selected, so the selection and valueChanged deal with item rows.
		setGroupCellSelectable(false);
		setCellRenderer(new SertNameInfoCellRenderer());
		setGroupCellRenderer(new SertTypeInfoCellRenderer());
		addListSelectionListener(this);
		
		setOpaque(false);
		
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int index = getThisList().locationToIndex(e.getPoint());
				// locationToIndex returns the nearest row even for a click below the last one, so
				// the bounds check confirms the point is really inside that cell; an empty list
				// gives -1.
				if(index >= 0 && getThisList().getCellBounds(index, index).contains(e.getPoint()))
				{
					Object value = getThisList().getModel().getElementAt(index);
					if(value instanceof sertifiseringObjectInfo)
					{
						final sertifiseringObjectInfo item = (sertifiseringObjectInfo)value;
						if(e.getClickCount() == 1)
						{
							// a click on the checkbox area toggles the selection
							if(e.getPoint().getX() < 40)
							{
								// A renderer's checkbox is only painted and never receives clicks,
								// so the flag is flipped here and the cell repainted by hand; the
								// 40 pixels span the checkbox after the renderer's 20-pixel left
								// inset.
								item.setSelected(! item.isSelected());
								getThisList().repaint(getThisList().getCellBounds(index, index));
							}
						}	else
						if(e.getClickCount() == 2)
						{
							if(item.isPEFC() && item.isShowPEFCvalue())
							{
								// The dialog edits a ValueHolder copy, so the item changes only in
								// the affirmative action below.
								final ValueModel pefcVM = new ValueHolder(item.getLinjePefc());
								final JTextField pefcValueTF = CustomComponentFactory.createBigDecimalField(pefcVM);
								pefcValueTF.setPreferredSize(new Dimension(50,20));
								final JPanel components = new JPanel(new GridBagLayout());
								components.add(new JLabel("PEFC: "), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 0), 0, 0));
								components.add(pefcValueTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 7, 10, 0), 0, 0));
								components.add(new JLabel("%"), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 5, 10, 120), 0, 0));
								
								final StandardDialog dialog = new StandardDialog("PEFC", "", null);
								dialog.setView(components);
								dialog.addDefaultAbortButton();
								dialog.addAffirmativeButton(new AbstractOkAction("set PEFC", GarrevexIcons.getIcon("images/16/check.png"))
								{
									@Override
									public void actionPerformed(ActionEvent e)
									{
										// The field's model is expected to hold a BigDecimal. The
										// value is stored on the item, the row is repainted with
										// the index captured from the click, and then setPEFCvalue
										// passes it on.
										final BigDecimal pefcValue = (BigDecimal)pefcVM.getValue();

										item.setLinjePefc(pefcValue);
										getThisList().repaint(getThisList().getCellBounds(index, index));
										
										setPEFCvalue(pefcValue);
										
										dialog.dispose();
									}
								});
								dialog.pack();
								dialog.setLocationRelativeTo(getThisList());
								dialog.setVisible(true);
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Returns this for the anonymous listener classes, where a bare this would mean the listener
	 * itself.
	 */
	private SertifiseringInfoGroupList getThisList()
	{
		return this;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		// Skipping adjusting events makes the hook run once per finished selection change rather
		// than once per drag step.
		if(e.getValueIsAdjusting()) return;
		Object value = getSelectedValue();
		showSelectedCertificateInfo(value);
	}
	
	/**
	 * Empty by default; SertifiseringInfoFrame overrides it to show the selected item's details.
	 */
	public void showSelectedCertificateInfo(Object selectedObj)
	{
	}

	/**
	 * Empty by default; SertifiseringInfoFrame overrides it to write the value to the line's pefc
	 * property.
	 */
	public void setPEFCvalue(BigDecimal pefcValue)
	{
	}	
	
	class SertTypeInfoCellRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			final JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setIcon(UIManager.getIcon("Tree.closedIcon"));
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
			return label;
		}
	}

	class SertNameInfoCellRenderer extends DefaultListCellRenderer
	{
		private JCheckBox checkBox = new JCheckBox();
		
		public SertNameInfoCellRenderer()
		{
			checkBox.setDisabledIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
		 }

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// Every non-group row is cast to sertifiseringObjectInfo, so the model must hold only
			// that type as items.
			final sertifiseringObjectInfo item = (sertifiseringObjectInfo)value;

			// An included item renders as the shared checkbox carrying its selected flag, plus a
			// PEFC field and a % label when both PEFC flags are set; an excluded item renders as a
			// plain label with the cancel icon.
			if(item.isInclude())
			{
				checkBox.setText(item.getId());
				checkBox.setSelected(item.isSelected());
				checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
				checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
				checkBox.setEnabled(item.isInclude());
				
				// The one JCheckBox is reconfigured on each call, while the panel and any PEFC
				// field are built anew every time.
				final JPanel sertPn = new JPanel(new GridBagLayout());

				sertPn.add(checkBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				
				if(item.isPEFC() && item.isShowPEFCvalue())
				{
					// The field is only painted here; edits go through the double-click dialog.
					final JTextField pefcValueTF = CustomComponentFactory.createBigDecimalField(new ValueHolder(item.getLinjePefc()));
					pefcValueTF.setPreferredSize(new Dimension(50,20));
					sertPn.add(pefcValueTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
					sertPn.add(new JLabel("%"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
				}
				
				// The weighted blank label takes up the spare width, so the checkbox and field
				// stay left-aligned.
				sertPn.add(new JLabel(" "), new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				// The 20-pixel left inset indents items under their group header.
				sertPn.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 2));
				return sertPn;
			} else {
				final JLabel label = (JLabel)super.getListCellRendererComponent(list, item.getId(), index, isSelected, cellHasFocus);
				
				label.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 2));
				label.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
				
				return label;
			}
		}
	}
}
