/*
 * Builds the partner's supplier entry for display. It first fetches the partner supplier with the
 * configured token and looks for a local supplier with the same orgnr. A match gives a LocalLev
 * from local data marked Garrevex true; without a match the LocalLev is filled from the partner
 * record instead.
 */
package com.garrevex.olfi.services.tokens;

import com.garrevex.client.PartnerClient;
import com.garrevex.client.partner.Leverandor;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.tokens.gui.model.LocalLev;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class PartnerLeverandorSyncFactory {

	/**
	 * Always returns exactly one supplier. It uses the local supplier record when one matches the
	 * partner's orgnr; otherwise it builds an entry from partner data, marked Garrevex false with no
	 * supplier id.
	 */
	public static List<LocalLev> getLeverandorer() throws MalformedURLException {

		List<LocalLev> result = new ArrayList<>();
		LocalLev supplier = new LocalLev();

		leverandorObject localSupplier = getLocalSupplier();
		// A null from getLocalSupplier means no local match, so the partner record is fetched
		// again to fill the fields.
		if (localSupplier == null) {
			PartnerClient client = UpdateManager.INSTANCE.getPartnersync();
			Leverandor leverandor = client.getLeverandor(TokensOptionsPage.getToken());
			supplier.setGarrevex(false);
			supplier.setNavn(leverandor.getNavn());
			supplier.setAdresse1(leverandor.getAdresse1());
			supplier.setAdresse2(leverandor.getAdresse2());
			supplier.setOrgnummer(leverandor.getOrgnbr());
			supplier.setPostnrid(leverandor.getPostnrid());
			supplier.setPoststed(leverandor.getPoststed());
		} else {
			supplier.setGarrevex(true);
			supplier.setNavn(localSupplier.getNavn());
			supplier.setAdresse1(localSupplier.getAdresse1());
			supplier.setAdresse2(localSupplier.getAdresse2());
			// Only the local branch sets a supplier id.
			supplier.setLeverandorid(localSupplier.getLeverandorid());
			supplier.setOrgnummer(localSupplier.getOrgnr());
			supplier.setPostnrid(localSupplier.getPostnrid());
			supplier.setPoststed(localSupplier.getPoststed());

		}
		result.add(supplier);

		return result;
	}

	/**
	 * Get the local supplier matching the partner's orgnbr.
	 */
	public static leverandorObject getLocalSupplier() throws MalformedURLException {
		PartnerClient client = UpdateManager.INSTANCE.getPartnersync();
		Leverandor leverandor = client.getLeverandor(TokensOptionsPage.getToken());
		String orgnbr = leverandor.getOrgnbr();
		// The orgnr is passed exactly as the partner returns it, without the digit extraction that
		// customer matching uses.
		return leverandorUtil.getLeverandorByOrgnr(orgnbr);
	}

}
