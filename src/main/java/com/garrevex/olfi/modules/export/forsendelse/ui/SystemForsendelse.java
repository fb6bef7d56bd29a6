/*
 * Builds a settings screen with a banner on top, a grouped list of forms on the left and an
 * editing area in the center. Picking a list entry loads that entry's publisher recipe through
 * JobUtil and passes it to setForm. setForm swaps a FormBinder for the recipe into the center and
 * rebuilds the save button at the bottom right. The fields view and buttonPanel are shared between
 * init and setForm: init places them once, and setForm empties and refills them on every
 * selection.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jidesoft.list.GroupList;
import com.jidesoft.swing.PartialLineBorder;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormBinder;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.ui.grouplist.FormatModel;
import com.garrevex.olfi.view.forms.MainForm;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SystemForsendelse extends MainForm {
	private final ZPanel wrapper = new ZPanel();
	/**
	 * Center area; setForm clears it and adds the binder for the current selection.
	 */
	private final JPanel view = new JPanel(new BorderLayout());
	private final String id;
	private final String table;
	/**
	 * Holds only the save button for the current selection, placed at the east side of the bottom
	 * strip that init builds.
	 */
	private final ZPanel buttonPanel = new ZPanel();

	public SystemForsendelse() {
		// Passes a null id and table; the constructor still lays out the full screen.
		this(null, null);
	}

	public SystemForsendelse(String id, String table) {
		super("SystemForsendelse");
		this.id = id;
		this.table = table;
		init();
	}


	/**
	 * removeAll runs first, so a second call rebuilds the layout instead of adding the wrapper
	 * twice. Any exception during layout is printed and the form stays partly built.
	 */
	public void init() {
		try {
			removeAll();
			add(wrapper);
			wrapper.add(getBanner(), BorderLayout.NORTH);
			wrapper.add(getMenu(), BorderLayout.WEST);
			// Added with no constraint, which a BorderLayout places in the center, between the
			// banner and the bottom strip.
			wrapper.add(view);
			JPanel p = new JPanel(new BorderLayout());
			wrapper.add(p, BorderLayout.SOUTH);
			p.add(buttonPanel, BorderLayout.EAST);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPanel getBanner() {
		return new ZBanner("Systemforsendelser", "Globale leveringsinnstillinger");
	}

	/**
	 * Adds each FormWrapper from the values of JobUtil.getFormList, in that collection's iteration
	 * order.
	 */
	private DefaultComboBoxModel getModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (FormWrapper p : JobUtil.getFormList().values()) {
			model.addElement(p);
		}
		return model;
	}

	private JComponent getMenu() {
		final GroupList group = new GroupList(new FormatModel(true));
		// Width is fixed at 180; the height of 0 leaves the vertical size to the layout.
		group.setPreferredSize(new Dimension(180, 0));
		group.setOpaque(false);
		// Group headers render bold, centered and dark blue, with a light blue-grey background
		// unless selected and a grey line along the bottom edge.
		group.setGroupCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected,
						cellHasFocus);

				label.setBackground(isSelected ? list
						.getSelectionBackground()
						: new Color(221, 231, 238));
				label.setForeground(new Color(0, 21, 110));
				label.setFont(label.getFont().deriveFont(Font.BOLD));
				label.setBorder(BorderFactory
						.createCompoundBorder(new PartialLineBorder(
								Color.LIGHT_GRAY, 1, PartialSide.SOUTH),
								BorderFactory.createEmptyBorder(2,
										6, 2, 2)));

				label.setHorizontalAlignment(SwingConstants.CENTER);

				return label;
			}

		});
		// For FormWrapper items, the text comes from the format name for the wrapper's id, and
		// falls back to the publisher name if that lookup throws. Any other value keeps the
		// default renderer text.
		group.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof FormWrapper) {
					try {
						l.setText(JobHelper.getFormatName(((FormWrapper) value).getId()));
					} catch (Exception e) {
						l.setText(JobHelper.getPublisherName(((FormWrapper) value).getId()));
					}
				}
				l.setBorder(new EmptyBorder(0, 4, 0, 0));
				return l;
			}
		});
		group.setBorder(new LineBorder(Color.black, 1));
		// A null selection, such as when the selection is cleared, is ignored. If loading the
		// recipe throws, the exception is swallowed and the previously shown form stays in place.
		group.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				try {
					if (group.getSelectedValue() != null) {
						PublisherRecipe p = JobUtil.getPublisherRecipe(((FormWrapper) (group.getSelectedValue())).getId());
						setForm((FormWrapper) group.getSelectedValue(), p);
					}
				} catch (Exception ex) {
				}
			}
		});
		return group;
	}


	/**
	 * The same recipe object p goes to the FormBinder and to the save action, so Save writes p as
	 * it stands when clicked. Each call replaces both the center content and the button.
	 */
	public void setForm(FormWrapper menuPoint, PublisherRecipe p) {
		view.removeAll();
		FormBinder binder;
		view.add(binder = new FormBinder(menuPoint, p, false));
		// Cleared before adding, so earlier selections never leave a second save button behind.
		buttonPanel.removeAll();
		buttonPanel.add(new JButton(new AbstractSaveAction(true) {
			public void actionPerformed(ActionEvent e) {
				JobUtil.savePublisherRecipe(p);
			}
		}));
		buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
		// Refreshes both panels after their children were swapped, so the new binder and button
		// appear at once.
		buttonPanel.updateUI();
		view.updateUI();

	}
}
