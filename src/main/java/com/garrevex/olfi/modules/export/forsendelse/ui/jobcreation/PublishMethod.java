/*
 * Swing panel where the user picks a publish method from JobUtil.getFormList for a PublisherRecipe
 * and edits it through a FormBinder. A change in the combo calls setForm. Unless lockFormatGroup
 * is set, setForm copies the stored recipe for the chosen id into publisherRecipe with
 * BeanUtils.copyProperties, rebuilds the view and shows or hides the warning. The same
 * publisherRecipe object is given to each FormBinder and changed in place, so the caller sees the
 * edits. When locked, the combo is disabled and the recipe's properties are never overwritten.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.jobcreation;

import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormBinder;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.ui.FormWrapperRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.DataFormatException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.commons.beanutils.BeanUtils;

public class PublishMethod extends ZPanel {
	private final ZPanel header = new ZPanel(new BorderLayout(4, 2));
	private final ZPanel view = new ZPanel();
	private final JComboBox publisherList = new JComboBox();
	private final PublisherRecipe publisherRecipe;
	private final JTextArea warning = new JTextArea();
	private String warnText = null;
	private final boolean lockFormatGroup;
	private DefaultComboBoxModel model;

	public PublishMethod(PublisherRecipe publisherRecipe, boolean lockFormatGroup) {
		this.publisherRecipe = publisherRecipe;
		this.lockFormatGroup = lockFormatGroup;
		init();
		setOpaque(true);

		// Replaces the binder that init's setForm added with a fresh one for the selected item,
		// without touching the warning.
		view.removeAll();
		view.add(new FormBinder((FormWrapper) model.getSelectedItem(), publisherRecipe, true));
	}

	private void init() {
		try {

			// The panel is cleared first so that header and view are added only once.
			removeAll();

			add(header, BorderLayout.NORTH);
			header.add(UiUtils.wrapInBorderLayoutPanels(publisherList), BorderLayout.WEST);
			publisherList.setPreferredSize(new Dimension(200, 20));

			add(view, BorderLayout.CENTER);
			publisherList.setRenderer(new FormWrapperRenderer());
			publisherList.setModel(getModel());
			publisherList.setEnabled(!lockFormatGroup);
			// A known publish type selects its matching entry. Otherwise the first method is
			// taken.
			if (publisherRecipe.getPublishtype() != null) {
				setSelected(publisherRecipe.getPublishtype());
			} else {
				publisherList.setSelectedIndex(0);
			}

			ZPanel warningWrapper = new ZPanel();
			warningWrapper.add(warning, BorderLayout.NORTH);
			header.add(warningWrapper, BorderLayout.SOUTH);
			warning.setWrapStyleWord(true);
			warning.setLineWrap(true);
			warning.setEditable(false);
			warning.setFocusable(false);

			// When the group is not locked, even this first call overwrites publisherRecipe's
			// properties with the stored recipe for the selected id.
			setForm((FormWrapper) publisherList.getSelectedItem());
			publisherList.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setForm((FormWrapper) publisherList.getSelectedItem());

				}
			});
			setForm((FormWrapper) publisherList.getSelectedItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPanel getBanner() {
		return new ZBanner("Forsendelser", "Metoder å distribuere data");
	}

	/**
	 * Also stores the model in the field, which the constructor and setSelected read.
	 */
	private DefaultComboBoxModel getModel() {
		model = new DefaultComboBoxModel();

		for (FormWrapper p : JobUtil.getFormList().values()) {
			model.addElement(p);
		}

		return model;
	}

	/**
	 * The recipe that is copied is looked up from the combo's current selection, while the binder
	 * and the warning use menuPoint. The listener passes the selection, so the two agree in that
	 * path.
	 */
	public void setForm(FormWrapper menuPoint) {

		if (!lockFormatGroup) {
			try {

				BeanUtils.copyProperties(publisherRecipe, JobUtil.getPublisherRecipe(((FormWrapper) publisherList
						.getSelectedItem()).getId()));
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			} catch (DataFormatException ex) {
				ex.printStackTrace();
			}
		}

		view.removeAll();
		view.add(new FormBinder(menuPoint, publisherRecipe, true));

		warnText = JobHelper.getWarning(menuPoint.getId(), false);
		if (warnText != null) {
			warning.setVisible(true);
			warning.setText(warnText);
		} else {
			warning.setVisible(false);
		}
		updateUI();
	}

	/**
	 * A missing id leaves the current selection unchanged. The loop does not stop at a match, so
	 * with duplicate ids the last match is the one selected.
	 */
	private void setSelected(String id) {
		for (int i = 0; i < model.getSize(); i++) {
			FormWrapper u = (FormWrapper) model.getElementAt(i);
			if (u.getId().equals(id)) {
				model.setSelectedItem(u);
			}
		}
	}

}
