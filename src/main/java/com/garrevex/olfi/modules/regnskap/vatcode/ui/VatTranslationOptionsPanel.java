/*
 * Registers the VAT code translation editor as an accounting client options page with a single
 * "Momskoder" tab. The listener saves each edit as it is made, so save has nothing left to write
 * and always reports OK.
 */
package com.garrevex.olfi.modules.regnskap.vatcode.ui;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

public class VatTranslationOptionsPanel implements GarrevexOptionsPage {

	// options page
	@Override
	public String getName() {
		return NAME;
	}

	public static final String NAME = "Momskodekonvertering";

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return  "Konverter momskode fra et system til et annet";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		final Pair<String, JComponent>[] result = new Pair[1];
		// Each call returns a new editor, which reads the current translations again.
		result[0] = new Pair<String, JComponent>("Momskoder", new VatTranslationComponent());
		return result;
	}

	@Override
	public void destroyViewComponents() {

	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ACCOUNTING;
	}

	@Override
	public SaveResult save() throws SaveException {
		// settings are stored directly
		return SaveResult.OK;
	}

}
