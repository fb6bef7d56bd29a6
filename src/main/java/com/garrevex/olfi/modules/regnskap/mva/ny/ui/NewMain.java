/*
 * Parses a fixed JSON document describing a stored data element into an Instance with Gson and
 * prints one field, to check that the mapping works. Gson matches JSON keys to Instance fields by
 * name and skips keys that have no matching field.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.ui;

import com.google.gson.Gson;
import com.garrevex.restclient.vat.model.Instance;

public class NewMain {

	public static void main(String[] args) {
		String data ="{\"id\":\"1b548328-eb95-475f-b3c6-c201ddb4aae5\",\"instanceGuid\":\"e7594548-92fc-4997-87b9-720ce0719356\",\"dataType\":\"mvamelding\",\"filename\":\"mvaMelding.xml\",\"contentType\":\"text/xml\",\"blobStoragePath\":\"skd/mva-melding-innsending-etm2/e7594548-92fc-4997-87b9-720ce0719356/data/1b548328-eb95-475f-b3c6-c201ddb4aae5\",\"selfLinks\":{\"apps\":\"https://skd.apps.tt02.altinn.no/skd/mva-melding-innsending-etm2/instances/50190534/e7594548-92fc-4997-87b9-720ce0719356/data/1b548328-eb95-475f-b3c6-c201ddb4aae5\",\"platform\":\"https://platform.tt02.altinn.no/storage/api/v1/instances/50190534/e7594548-92fc-4997-87b9-720ce0719356/data/1b548328-eb95-475f-b3c6-c201ddb4aae5\"},\"size\":3874,\"locked\":false,\"refs\":[],\"isRead\":true,\"tags\":[],\"created\":\"2022-03-02T17:02:48.0687839Z\",\"createdBy\":\"83439\",\"lastChanged\":\"2022-03-02T17:02:48.0687839Z\",\"lastChangedBy\":\"83439\"}";
		Gson gson = new Gson();
		// fromJson throws JsonSyntaxException on malformed text, so the success message below is
		// printed only if parsing completed.
		Instance instance=gson.fromJson(data, Instance.class);
		
		System.out.println("Worked fine!!!"+instance.getLastChanged());

	}

}
