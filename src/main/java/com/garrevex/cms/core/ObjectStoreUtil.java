/*
 * Fetches a file's bytes by uuid, building a new client on each call from the FakturaWebOptions
 * credentials, company id and beta flag.
 */
package com.garrevex.cms.core;

import com.garrevex.client.ObjectStoreClient;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

public class ObjectStoreUtil {

	public static byte[] getFile(String uuid) throws Exception {
		 // Math.toIntExact throws ArithmeticException if the company id is outside int range.
		 ObjectStoreClient client = new ObjectStoreClient(FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(), Math.toIntExact(FakturaWebOptions.getGarrevexWsCompanyId()), FakturaWebOptions.isBetaClient());
		 return client.getFileFromObjectStorage(uuid);
	}
}
