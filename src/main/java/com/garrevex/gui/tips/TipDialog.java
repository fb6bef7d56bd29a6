/*
 * Wraps a TipController's view in a non-modal dialog with a close button, a button that loads
 * another random tip, and a checkbox for showing tips at start-up. The checkbox starts from
 * TipUtil's stored setting and writes each change back at once, without waiting for the dialog to
 * close.
 */
package com.garrevex.gui.tips;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.tips.TipUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class TipDialog extends Dialog {

	private TipController controller = new TipController();
	private JCheckBox showOnStartup = new JCheckBox("Vis ved oppstart", TipUtil.showTipOfTheDayOnStart());
	/**
	 * Config id used by the no-argument constructor.
	 */
	private static String tipConfig = "tipConfig";
	private JButton newTip = new JButton(new AbstractAction() {

		{
			putValue(NAME, "Nytt tips");
		}

		public void actionPerformed(ActionEvent e) {
			controller.setRandomTip();
		}
	});

	public TipDialog(String configId) {
		super(configId);
		setTitle("Tips til Garrevex");
		setSubTitle("Tips, triks og hint fra Garrevex");
		setTitleIcon(GarrevexIcons.getIcon("images/16/help2.png"));
		setBannerIcon(GarrevexIcons.getIcon("images/32/question.png"));
		setView(controller.getView());
		addCancelButton("Lukk", ZDialog.CLOSE);
		showOnStartup.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				TipUtil.setShowTipOfTheDayOnStart(showOnStartup.isSelected());
			}
		});
		// The checkbox and the new-tip button go into the button panel's HELP and AFFIRMATIVE
		// slots.
		getButtonPanel().add(showOnStartup, "HELP");
		getButtonPanel().add(newTip, "AFFIRMATIVE");
		setModal(false);
	}

	public TipDialog() {
		this(tipConfig);
	}

	/**
	 * Shows the dialog on its own, disposing it on close.
	 */
	public static void main(String[] args) {
		TipDialog tipDialog = new TipDialog();
		System.out.println("hmm");
		tipDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		tipDialog.showDialog();
		System.out.println("hmm2");
	}
}
