package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * Shows a FormWrapper by the name its type and id give in the forsendelse bundle, or by its id
 * when the bundle has no name for it.
 */
public class FormWrapperRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass sets selection colours and focus, so only the text and border are changed
		// here.
		JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FormWrapper) {
			FormWrapper f = (FormWrapper) value;
			String name = JobHelper.getValue(f.getType(), f.getId(), "name");
			// Falls back to the id when the bundle has no name for this type and id.
			l.setText(name != null ? name : f.getId());
		}
		// The left padding applies to every value, not only to FormWrappers.
		l.setBorder(new EmptyBorder(0, 4, 0, 0));
		return l;
	}
}
