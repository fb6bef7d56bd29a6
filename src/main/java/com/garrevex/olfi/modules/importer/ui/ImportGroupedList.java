/*
 * Shows importers in a groupable list and hands the selected one to a subclass through setView.
 * The constructor installs one renderer for group headers and one for items, and registers the
 * list as its own selection listener. Once a selection has settled on an import format or a source
 * getter, setView is called with it.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.list.AbstractGroupableListModel;
import com.jidesoft.list.GroupList;
import com.jidesoft.swing.PartialLineBorder;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImporterId;

import com.jidesoft.swing.PartialSide;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ImportGroupedList extends GroupList implements ListSelectionListener{

	private final int minWidth = 180;
	
	public ImportGroupedList(AbstractGroupableListModel m) {
		super(m);
		setCellRenderer(new ImportRenderer());
		setGroupCellRenderer(new GroupCellRenderer());
		addListSelectionListener(this);
		setOpaque(false);
		setPreferredSize(new Dimension(minWidth, 0));
	}

    public void valueChanged(ListSelectionEvent e) {
		Object o = getSelectedValue();
        // Ignores events while the selection is still adjusting, and any selected value that is
        // neither a format nor a source getter, including no selection. Both types go to the same
        // setView, since each is an ImporterId.
        if (!e.getValueIsAdjusting() && o != null && o instanceof ImportFormat) {
            setView((ImportFormat) o);
        }
		else if (!e.getValueIsAdjusting() && o != null && o instanceof ImportSourceGetter) {
            setView((ImportSourceGetter) o);
        }
    }

	public abstract void setView(ImporterId importer);

	class GroupCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JLabel label =(JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Unselected headers get a fixed light fill. All headers get dark text, a bold font, a
        // light gray line along the bottom and small padding.
        label.setBackground(isSelected ?  list.getSelectionBackground() : new Color(221, 231, 238));
        label.setForeground(new Color(0, 21, 110));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(BorderFactory.createCompoundBorder(new PartialLineBorder(Color.LIGHT_GRAY, 1, PartialSide.SOUTH),
                BorderFactory.createEmptyBorder(2, 6, 2, 2)));
        label.setHorizontalAlignment(SwingConstants.CENTER);

        return label;
    }
}

	class ImportRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Values of other types keep the default renderer's text, and every item gets a small
			// left inset.
			if(value instanceof ImportFormat) {
				component.setText(((ImportFormat)value).getName());
				component.setToolTipText(((ImportFormat)value).getDescription());
			} else if(value instanceof ImportSourceGetter) {
				component.setText(((ImportSourceGetter)value).getName());
				component.setToolTipText(((ImportSourceGetter)value).getDescription());
			}
			component.setBorder(new EmptyBorder(0,4,0,0));
	   
			return component;
		}
	}
}
