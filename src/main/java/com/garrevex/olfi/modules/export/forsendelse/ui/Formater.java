/*
 * Standalone editor for the global export format settings. A grouped list on the left shows format
 * groups as headers with formats beneath them, and selecting an entry swaps in an editor panel
 * with its own save button. Selecting a format opens a parameter editor over its global
 * parameters, and selecting a group header opens a binder form for that group's settings. The view
 * and buttonPanel containers live as long as the form and are emptied and refilled on each
 * selection, so only the latest editor and its save action are present.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jidesoft.list.GroupList;
import com.jidesoft.swing.PartialLineBorder;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormBinder;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.ui.grouplist.FormatModel;
import com.garrevex.olfi.view.forms.MainForm;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Formater extends MainForm{
	private ZPanel z = new ZPanel();
	private JPanel view = new JPanel(new BorderLayout());
	private ZPanel buttonPanel = new ZPanel();

	private String id;
	private String table;
	
	public Formater(){
		// Without arguments the form is opened with no id and no table.
		this(null, null);
	}
	
	public Formater(String id, String table){
		super("Formater");
		this.id = id;
		this.table = table;
		init();
	}
	
	public void init(){
	
		try {
			// Clearing first lets init be called again without the components being added twice.
			this.removeAll();
			add(z);
			z.add(getBanner(), BorderLayout.NORTH);
			z.add(getMenu(), BorderLayout.WEST);
			
			z.add(view);
			
			JPanel p = new JPanel(new BorderLayout());
			// The south strip holds buttonPanel at its east edge, so the save button sits at the
			// bottom right.
			z.add(p, BorderLayout.SOUTH);
			p.add(buttonPanel, BorderLayout.EAST);
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	private JPanel getBanner() {
		return new ZBanner("Eksportformater",
				"Formater for å flytte data fra Garrevex til andre systemer");
	}

	private JComponent getMenu() {

		final GroupList g = new GroupList(new FormatModel());
		g.setOpaque(false);
		
		g.setGroupCellRenderer(new DefaultListCellRenderer() {
			
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);
				// Group header values are Strings holding the group key and are shown through its
				// display name; any other value keeps the default text.
				if (value instanceof String) {
					label.setText(JobHelper.getGroupName(value.toString()));
	            }
				// Unselected headers get a fixed background colour and selected ones the list's
				// selection colour; all headers use bold, centred text in a fixed colour.
				label.setBackground(isSelected ? list.getSelectionBackground() : new Color(221,231,238));
				label.setForeground(new Color(00,21,110));
				label.setFont(label.getFont().deriveFont(Font.BOLD));
				label.setBorder(BorderFactory.createCompoundBorder(new PartialLineBorder(Color.LIGHT_GRAY,1,PartialSide.SOUTH), BorderFactory.createEmptyBorder(2, 6, 2, 2)));
				label.setHorizontalAlignment(JLabel.CENTER);
				return label;
			}
		});

		g.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);

				// Format rows are FormWrapper values and show the display name of their format id.
				if (value instanceof FormWrapper) {

					l.setText(JobHelper.getFormatName((((FormWrapper) value).getId())));
				}
				l.setBorder(new EmptyBorder(0, 4, 0, 0));
				return l;
			}
		});
		g.setBorder(new LineBorder(Color.black,1));

		g.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				try {
					// A FormWrapper selection edits that format's global parameters, and a String
					// selection is a group header that edits the group loaded by JobUtil.getGroup.
					// Anything else, including no selection, leaves the current editor in place,
					// and errors while loading are printed rather than shown to the user.
					if (g.getSelectedValue() != null && g.getSelectedValue() instanceof FormWrapper) {
						setForm(ParamUtil.getGlobalFormatParameters(((FormWrapper) g.getSelectedValue()).getId()),
								((FormWrapper) g.getSelectedValue()).getId());
					}else if(g.getSelectedValue() != null && g.getSelectedValue() instanceof String){
						new Exception("Trenger vi publisher her?").printStackTrace();
						setFormEmail(new FormWrapper("group", g.getSelectedValue().toString()), JobUtil.getGroup(g.getSelectedValue().toString(), null));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JPanel panel = new JPanel(new BorderLayout(4, 4));
		// The fixed preferred size keeps the menu column at about 250 by 500 pixels.
		panel.setPreferredSize(new Dimension(250, 500));
		JScrollPane jScrollPane = new JScrollPane(g);
		panel.add(jScrollPane);
		
		return panel;
	}
	
	public void setFormEmail(FormWrapper form, final FormatGroup formatGroup){
		view.removeAll();
		view.add(new FormBinder(form, formatGroup));
		
		buttonPanel.removeAll();
		
		// The save action captures the FormatGroup shown in the binder, so saving writes that same
		// object back through JobUtil.saveFormatGroup.
		buttonPanel.add(new JButton(new AbstractSaveAction(true) {

			@Override
			public void actionPerformed(ActionEvent e) {
			JobUtil.saveFormatGroup(formatGroup);
				
			}
		}));
		buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
		
		
		// updateUI after replacing the children makes the new editor and button appear.
		buttonPanel.updateUI();
		view.updateUI();
	}
	
	public void setForm(FormatParameters f, String formatType){
		view.removeAll();
		// The warning for the format id is shown inside the parameter editor.
		final ParamGuiBuilder p = new ParamGuiBuilder(f, formatType, JobHelper.getWarning(f.getFormatId(), true));
		view.add(p);
		
		buttonPanel.removeAll();
		
		buttonPanel.add(new JButton(new AbstractAction("Lagre") {
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Saving is left to the ParamGuiBuilder, which holds the edited values.
				p.save();
				
			}
		}));
		buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
		
		
		buttonPanel.updateUI();
		view.updateUI();

	}

}
