/*
 * Supplies the Mamut VAT translation type as a lazily created singleton, with a default mapping
 * from Mamut VAT codes to internal codes.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.mamut;

import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.util.HashMap;
import java.util.Map;

public class MamutTranslationType implements VatTranslationType {
	
	private static class SingletonHolder {
        private static final MamutTranslationType INSTANCE = new MamutTranslationType();
    }

	public static MamutTranslationType getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private MamutTranslationType() {
	}

	@Override
	public String getId() {
		return "Mamut";
	}

	@Override
	public String getName() {
		return "Mamut";
	}

	@Override
	public String getDescription() {
		return "Mamut journal import";
	}
	
	@Override
	public Map<String, Integer> getDefaultTranslation() {
		// A new map is built on each call, so callers can change it without affecting later calls.
		Map<String, Integer> hashMap = new HashMap<>();
		hashMap.put("10", 1);
		hashMap.put("90", 4);
		
		hashMap.put("1", 0);
		hashMap.put("2", 2);

		return hashMap;
	}

}
