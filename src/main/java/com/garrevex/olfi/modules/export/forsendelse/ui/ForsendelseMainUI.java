package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.ShipmentMainView;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;

/**
 * The shipment module's main screen: the shipment overview with its job and document panels.
 */
public class ForsendelseMainUI extends MainForm {

	public ForsendelseMainUI() {
		super("Forsendelser");
		// BorderLayout lets the view in CENTER fill the whole form.
		setLayout(new BorderLayout());
		add(new ShipmentMainView(), BorderLayout.CENTER);
	}
}
