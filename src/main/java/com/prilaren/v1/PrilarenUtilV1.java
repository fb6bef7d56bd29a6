/*
 * Talks to the version 1 HTTP API through the OkHttp client of a PrilarenClientV1, and every
 * request is built by signedRequest. Reads go through getList, which checks the status field and
 * maps the result to model objects. Adds go through addObject, which falls back to saveObject when
 * the server refuses. Setup keys, file downloads and uploads have their own small helpers. When
 * client logging is on, each request and answer is handed to JsonLoggerV1. Read filters are
 * SQLWhere text into which the arguments are put as given.
 */
package com.prilaren.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaren.model.AssigmentService;
import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentParticipant;
import com.prilaren.model.AssignmentProduct;
import com.prilaren.model.AssignmentQualityControl;
import com.prilaren.model.Attachment;
import com.prilaren.model.Customer;
import com.prilaren.model.CustomerSite;
import com.prilaren.model.Dimension;
import com.prilaren.model.DimensionLink;
import com.prilaren.model.Employee;
import com.prilaren.model.Product;
import com.prilaren.model.ResultModel;
import com.prilaren.model.Service;
import com.prilaren.model.Storage;
import com.prilaren.model.Supplier;
import com.prilaren.v2.CaseInsensitiveDeserializer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.BufferedSink;
import okio.Okio;

/**
 * Calls of the version 1 API of PrilaRen. Every request carries the client id and a signature,
 * an HMAC-SHA1 of the path and query with the API key; the body is not signed. The server wraps
 * its answers in a ResultModel with a status ("OK") and the result.
 */
public class PrilarenUtilV1 {

	/**
	 * The Base64 text of the HMAC-SHA1 of the url, keyed with the API key of the client.
	 */
	public static String createSignature(String url, PrilarenClientV1 client) throws UnsupportedEncodingException {
		try {
			Mac mac = Mac.getInstance(PrilarenClientV1.HMAC_SHA1_ALGORITHM);
			// The key bytes use PrilarenClientV1.ENC, while the url bytes are always UTF-8; both
			// sides must hash the same bytes for the signature to match.
			mac.init(new SecretKeySpec(client.getApiKey().getBytes(PrilarenClientV1.ENC), PrilarenClientV1.HMAC_SHA1_ALGORITHM));
			// signedRequest passes only the path and query, so the host from client.getHost()
			// never enters the signature, and changing the host keeps the same signature.
			byte[] rawHmac = mac.doFinal(url.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(rawHmac);
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			// Rethrown unchecked, so callers only deal with the declared
			// UnsupportedEncodingException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The url is host + pathAndQuery, and the signature covers pathAndQuery alone, so the same
	 * string feeds both. Callers add the method and the body.
	 */
	private static Request.Builder signedRequest(String pathAndQuery, PrilarenClientV1 client) throws UnsupportedEncodingException {
		// The header named client carries getApiKlientId, not the key; the key only enters through
		// the signature.
		return new Request.Builder().url(client.getHost() + pathAndQuery)
				.header("client", client.getApiKlientId())
				.header("signature", createSignature(pathAndQuery, client));
	}

	// ------------------------------------------------------------------ reading

	public static Employee getSelger(String selgerid, PrilarenClientV1 client) throws IOException {
		// A null id gives an empty query, so the whole employee list is asked for and its first
		// entry is returned. Otherwise the id is put in single quotes, e.g. 42 gives
		// ?SQLWhere=EmployeeIDExt='42'.
		String queryPath = selgerid == null ? "" : "?SQLWhere=EmployeeIDExt='" + selgerid + "'";
		List<Employee> list = getList(Employee.class, "/api/employee/open", queryPath, client);
		// A failed request throws, so the connection test does not report it as working; an id
		// with no employee gives null.
		if (list == null) {
			throw new IOException("/api/employee/open" + queryPath + " : request failed");
		}
		return list.isEmpty() ? null : list.get(0);
	}

	public static List<CustomerSite> getCustomerSiteSpeedyIDExt(int kundeid, PrilarenClientV1 client) throws IOException {
		// The int id is quoted, e.g. 7 gives CustomerIDExt='7'.
		return getList(CustomerSite.class, "/api/customersite/open", "?SQLWhere=CustomerIDExt='" + kundeid + "'", client);
	}

	public static List<Assignment> getOrdreByHodeid(int hodeid, PrilarenClientV1 client) throws IOException {
		// Filters on the quoted external AssignmentIDExt; getOrdre below filters on the numeric
		// AssignmentID, without quotes.
		return getList(Assignment.class, "/api/assignment/open", "?SQLWhere=AssignmentIDExt='" + hodeid + "'", client);
	}

	public static List<Assignment> getOrdre(int assignmentID, PrilarenClientV1 client) throws IOException {
		return getList(Assignment.class, "/api/assignment/open", "?SQLWhere=AssignmentID=" + assignmentID, client);
	}

	/**
	 * UpdateInfoExt is put unchanged inside IN (...), so callers pass a list such as "1,2".
	 */
	public static List<Assignment> getOrdreByUpdateInfoExt(PrilarenClientV1 client, String UpdateInfoExt, String AssignmentStatusID) throws IOException {
		// Both arguments go into IN (...) exactly as given, e.g. status "2,3" and update info "1"
		// give AssignmentStatusID IN (2,3) AND UpdateInfoExt IN (1).
		return getList(Assignment.class, "/api/assignment/open",
				"?SQLWhere=AssignmentStatusID IN (" + AssignmentStatusID + ") AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<Attachment> getVedleggList(String assignmentID, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		// assignmentID is a String but goes in without quotes, unlike repnodeDbKey in
		// getVedleggByRepNodeDbKey below.
		return getList(Attachment.class, "/api/attachment/open",
				"?SQLWhere=OwnerID=" + assignmentID + " AND OwnerType=1 AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<Attachment> getVedleggByRepNodeDbKey(String repnodeDbKey, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		return getList(Attachment.class, "/api/attachment/open",
				"?SQLWhere=AttachmentIDExt='" + repnodeDbKey + "' AND OwnerType=1 AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<AssignmentQualityControl> getSjekklisteVedleggListByHodeid(String hodeid, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		return getList(AssignmentQualityControl.class, "/api/assignmentqualitycontrol/open",
				"?SQLWhere=OwnerIDExt='" + hodeid + "' AND SchemaType=0 AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<DimensionLink> getDimensionLinkList(PrilarenClientV1 client, String UpdateInfoExt, int LinkTableType, int LinkTableID) throws IOException {
		// LinkTableType and LinkTableID are ints and go in unquoted; UpdateInfoExt is again a list
		// for IN.
		return getList(DimensionLink.class, "/api/dimensionlink/open",
				"?SQLWhere=LinkTableType=" + LinkTableType + " AND LinkTableID=" + LinkTableID + " AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<AssigmentService> getTimer(int assignmentID, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		return getList(AssigmentService.class, "/api/assignmentservice/open",
				"?SQLWhere=AssignmentID=" + assignmentID + " AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<AssignmentProduct> getProductlinjer(int assignmentID, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		return getList(AssignmentProduct.class, "/api/assignmentproduct/open",
				"?SQLWhere=AssignmentID=" + assignmentID + " AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	/**
	 * The first line with this id, or null when there is none.
	 */
	public static AssignmentProduct getProductlinjeByFremmedref(String fremmedreflinjenr, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		// fremmedreflinjenr is compared with the numeric AssignmentProductID, not an Ext id, and
		// goes in unquoted.
		List<AssignmentProduct> list = getList(AssignmentProduct.class, "/api/assignmentproduct/open",
				"?SQLWhere=AssignmentProductID=" + fremmedreflinjenr + " AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
		// A failed request gives null from getList, and that is handled the same way as no match.
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	public static List<AssignmentParticipant> getDeltagere(PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		// Without an AssignmentID filter, this overload returns the participants of every order
		// whose UpdateInfoExt is in the list.
		return getList(AssignmentParticipant.class, "/api/assignmentparticipant/open", "?SQLWhere=UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	public static List<AssignmentParticipant> getDeltagere(int assignmentID, PrilarenClientV1 client, String UpdateInfoExt) throws IOException {
		return getList(AssignmentParticipant.class, "/api/assignmentparticipant/open",
				"?SQLWhere=AssignmentID=" + assignmentID + " AND UpdateInfoExt IN (" + UpdateInfoExt + ")", client);
	}

	/**
	 * GETs the list and maps the result array of the answer to the class. Returns null when the
	 * request fails or the status is not OK.
	 */
	private static <T> List<T> getList(Class<T> clazz, String localPath, String queryPath, PrilarenClientV1 client) throws IOException {
		// The signed string is the local path plus the query, so the signature covers the SQLWhere
		// text too.
		Request request = signedRequest(localPath + queryPath, client).get().build();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(request.toString(), true, clazz.getSimpleName(), client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		// The body is read whole into a string before the status check, so both the log and the
		// failure message can show it.
		String res = response.body().string();
		response.body().close();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(res, false, clazz.getSimpleName(), client);
		}
		// A non-2xx reply gives null rather than throwing. getSelger turns that null into an
		// IOException, while the list readers return it unchanged.
		if (!response.isSuccessful()) {
			System.err.println(response.code() + " : " + request.toString() + " response : " + res);
			return null;
		}
		// The body must be a JSON object; an array, or text that is not JSON, makes this line
		// throw an unchecked exception instead of returning null.
		JsonObject answer = new JsonParser().parse(res).getAsJsonObject();
		// The compare ignores case, so "ok" passes as well as "OK"; a missing status counts as
		// failure.
		if (!answer.has("status") || !"OK".equalsIgnoreCase(answer.get("status").getAsString())) {
			System.err.println(localPath + " status : " + (answer.has("status") ? answer.get("status").getAsString() : null));
			return null;
		}
		// A new Gson is built on each call, with CaseInsensitiveDeserializer registered for the
		// requested class only.
		Gson gson = new GsonBuilder().registerTypeAdapter(clazz, new CaseInsensitiveDeserializer<T>(clazz)).create();
		List<T> resultList = new ArrayList<T>();
		JsonElement result = answer.get("result");
		// The result may be an array, mapped element by element, or a single object, which gives a
		// one-element list. A missing, null or primitive result gives an empty list, not null.
		if (result != null && result.isJsonArray()) {
			for (JsonElement element : result.getAsJsonArray()) {
				resultList.add(gson.fromJson(element, clazz));
			}
		} else if (result != null && result.isJsonObject()) {
			resultList.add(gson.fromJson(result, clazz));
		}
		return resultList;
	}

	// ------------------------------------------------------------------ adding

	public static String addVare(Product product, PrilarenClientV1 client) throws IOException {
		// Each add passes the resource path, a query prefix and the object's Ext id; addObject
		// uses the prefix and the id only in the message it prints when the add is refused.
		return addObject(product, "/api/product/add", "?ProductIDExt=", product.getProductIDExt(), client);
	}

	public static String addSelger(Employee emp, PrilarenClientV1 client) throws IOException {
		return addObject(emp, "/api/employee/add", "?EmployeeIDExt=", emp.getEmployeeIDExt(), client);
	}

	public static String addKunde(Customer customer, PrilarenClientV1 client) throws IOException {
		return addObject(customer, "/api/customer/add", "?CustomerIDExt=", customer.getCustomerIDExt(), client);
	}

	public static String addCustomerSite(CustomerSite cs, PrilarenClientV1 client) throws IOException {
		return addObject(cs, "/api/customersite/add", "?CustomerSiteIDExt=", cs.getCustomerSiteIDExt(), client);
	}

	public static String addLeverandor(Supplier model, PrilarenClientV1 client) throws IOException {
		return addObject(model, "/api/supplier/add", "?SupplierIDExt=", model.getSupplierIDExt(), client);
	}

	public static String addLager(Storage model, PrilarenClientV1 client) throws IOException {
		return addObject(model, "/api/storage/add", "?StorageIDExt=", model.getStorageIDExt(), client);
	}

	public static String addLonnsart(Service model, PrilarenClientV1 client) throws IOException {
		return addObject(model, "/api/service/add", "?ServiceIDExt=", model.getServiceIDExt(), client);
	}

	public static String addOrdrehode(Assignment model, PrilarenClientV1 client) throws IOException {
		return addObject(model, "/api/assignment/add", "?AssignmentIDExt=", model.getAssignmentIDExt(), client);
	}

	public static String addOrdrelinje(AssignmentProduct model, PrilarenClientV1 client) throws IOException {
		return addObject(model, "/api/assignmentproduct/add", "?AssignmentProductIDExt=", model.getAssignmentProductIDExt(), client);
	}

	public static String addDimmensjon(Dimension d, PrilarenClientV1 client) throws IOException {
		return addObject(d, "/api/dimension/add", "?DimensionIDExt=", d.getDimensionIDExt(), client);
	}

	/**
	 * The d argument is ignored; a new link between the table row and the link id is posted. The
	 * dimension itself is set on the link afterwards with saveDimV1.
	 */
	public static String addDimmensjonLink(DimensionLink d, PrilarenClientV1 client, int LinkTableType, String dimensionLinkIDExt, String linkTableIDExt) throws IOException {
		DimensionLink link = new DimensionLink();
		link.setDimensionLinkIDExt(dimensionLinkIDExt);
		link.setLinkTableType(LinkTableType);
		link.setLinkTableIDExt(linkTableIDExt);
		link.setShowRecord(true);
		link.setUpdateInfoExt(1);
		// The same dimensionLinkIDExt goes into the body and serves as the id. saveDimV1 later
		// finds the link by this DimensionLinkIDExt, so both calls must use one value.
		return addObject(link, "/api/dimensionlink/add", "?DimensionLinkIDExt=", dimensionLinkIDExt, client);
	}

	/**
	 * Sets the dimension on the link with the given link id and saves it; a failure is only
	 * printed.
	 */
	public static void saveDimV1(String dimExtID, String uuid, PrilarenClientV1 client) {
		try {
			// The link is looked up by its quoted DimensionLinkIDExt. When none is found, nothing
			// is saved and nothing is printed.
			List<DimensionLink> dimensionLinks = getList(DimensionLink.class, "/api/dimensionlink/open", "?SQLWhere=DimensionLinkIDExt='" + uuid + "'", client);
			if (dimensionLinks != null && !dimensionLinks.isEmpty()) {
				DimensionLink dimensionLink = dimensionLinks.get(0);
				dimensionLink.setShowRecord(true);
				dimensionLink.setDimensionIDExt(dimExtID);
				dimensionLink.setUpdateInfoExt(1);
				// The return of saveObject is dropped, so a refused save shows only in the error
				// line that saveObject prints.
				saveObject(dimensionLink, client);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static String addDeltager(int hodeid, String selgerid, PrilarenClientV1 client) throws IOException {
		AssignmentParticipant assignmentParticipant = new AssignmentParticipant();
		// The int order id is turned into text, e.g. 15 becomes "15", for both the body and the id
		// argument.
		assignmentParticipant.setAssignmentIDExt(hodeid + "");
		assignmentParticipant.setEmployeeIDExt(selgerid);
		assignmentParticipant.setUpdateInfoExt(0);
		assignmentParticipant.setShowRecord(true);
		return addObject(assignmentParticipant, "/api/assignmentparticipant/add", "?AssignmentIDExt=", hodeid + "", client);
	}

	/**
	 * POSTs the model as JSON to localPath and returns the result of the answer. When the server
	 * does not take it (for example because it exists already), the object with this id, asked
	 * for with queryPath + id, is updated instead and "UPDATED" is returned. Any other failure
	 * throws IOException.
	 */
	public static String addObject(Object model, String localPath, String queryPath, String id, PrilarenClientV1 client) throws IOException {
		// A default Gson serializes the whole model, so field names are the JSON keys and null
		// fields are left out.
		String toJson = new Gson().toJson(model);
		String type = model.getClass().getSimpleName();
		// Only localPath is signed and requested; queryPath and id are not part of the request.
		Request request = signedRequest(localPath, client).post(RequestBody.create(PrilarenClientV1.JSON, toJson)).build();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(request.toString() + "\n\nADD\n" + toJson, true, type, client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		response.body().close();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(response.code() + " : " + res, false, type, client);
		}
		if (!response.isSuccessful()) {
			// A non-2xx reply throws at once, without trying the save fallback.
			throw new IOException(response.code() + " " + request.toString() + " response : " + res);
		}
		ResultModel resultModel = new Gson().fromJson(res, ResultModel.class);
		if (resultModel != null && "OK".equalsIgnoreCase(resultModel.getStatus())) {
			// The result is serialized back to JSON text, so a string result comes back quoted,
			// e.g. abc becomes "abc" with its quotes, and a null result becomes the text null.
			return new Gson().toJson(resultModel.getResult());
		}
		System.err.println(localPath + queryPath + id + " not added : " + (resultModel != null ? resultModel.getStatus() : res));
		// A 2xx reply whose body parses to null, or whose status is not OK, counts as refused. The
		// same model then goes to /api/<class>/save, and any non-null answer there counts as
		// updated.
		if (saveObject(model, client) != null) {
			return "UPDATED";
		}
		throw new IOException(localPath + " : " + res);
	}

	// ------------------------------------------------------------------ saving

	public static String saveHode(Assignment model, PrilarenClientV1 client) throws IOException {
		return saveObject(model, client);
	}

	public static String saveOrdrehode(Assignment model, PrilarenClientV1 client) throws IOException {
		return saveObject(model, client);
	}

	public static String saveVarelinje(AssignmentProduct model, PrilarenClientV1 client) throws IOException {
		return saveObject(model, client);
	}

	public static String saveVedlegg(Attachment model, PrilarenClientV1 client) throws IOException {
		return saveObject(model, client);
	}

	public static String saveSjekkliste(AssignmentQualityControl model, PrilarenClientV1 client) throws IOException {
		return saveObject(model, client);
	}

	/**
	 * POSTs the model to /api/&lt;object&gt;/save. Returns the answer on status OK, else null.
	 */
	public static String saveObject(Object model, PrilarenClientV1 client) throws IOException {
		String type = model.getClass().getSimpleName();
		// The path follows the class, e.g. an AssignmentProduct goes to
		// /api/assignmentproduct/save; renaming a model class changes the path it is saved to.
		String path = "/api/" + getObjectPath(model.getClass()) + "/save";
		String toJson = new Gson().toJson(model);
		Request request = signedRequest(path, client).post(RequestBody.create(PrilarenClientV1.JSON, toJson)).build();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(request.toString() + "\n\nSAVE\n" + toJson, true, type, client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		response.body().close();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(response.code() + " : " + res, false, type, client);
		}
		if (response.isSuccessful()) {
			ResultModel resultModel = new Gson().fromJson(res, ResultModel.class);
			if (resultModel != null && "OK".equalsIgnoreCase(resultModel.getStatus())) {
				// Returns the raw body, whereas addObject returns only the re-serialized result.
				return res;
			}
		}
		// Reached both on a non-2xx reply and on a 2xx reply whose status is not OK; neither case
		// throws.
		System.err.println(response.code() + " ### " + path + " response : " + res);
		return null;
	}

	/**
	 * The resource name of a model class in the paths of the API, e.g. "assignmentproduct".
	 */
	private static String getObjectPath(Class<?> clazz) {
		// This class's lowercased simple name differs from the resource path, so it is mapped by
		// hand to the same assignmentservice path that getTimer reads from.
		if (AssigmentService.class.equals(clazz)) {
			return "assignmentservice";
		}
		return clazz.getSimpleName().toLowerCase();
	}

	// ------------------------------------------------------------------ setup

	/**
	 * Turns the use of dimensions on hours and product lines on or off. Returns "OK", a "Save
	 * Failed" text with the server status, or "ERROR" on a non-2xx reply.
	 */
	public static String useDimensionOnHourAndProduct(PrilarenClientV1 client, boolean useDim) throws IOException {
		// The value is a list of table names wrapped in semicolons; turning the option off writes
		// a lone semicolon.
		String toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";Assignment;AssignmentProduct;AssignmentService;\"}";
		if (!useDim) {
			toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";\"}";
		}
		return setSetupValue(toJson, client);
	}

	/**
	 * Writes the AssignmentUpdateInfoExtAddFromSubTables setup key: 0 for the order head only, 1
	 * to add hours and material, 2 to add checklist and notes as well.
	 */
	public static String useTriggerAsignmentUpdateV1(PrilarenClientV1 client, int status) throws IOException {
		// status is written as a quoted string, e.g. 2 gives "SetupValue": "2".
		String toJson = "{\"SetupKey\": \"AssignmentUpdateInfoExtAddFromSubTables\",\"SetupValue\": \"" + status + "\"}";
		return setSetupValue(toJson, client);
	}

	private static String setSetupValue(String toJson, PrilarenClientV1 client) throws IOException {
		Request request = signedRequest("/api/setup/setvalue", client).post(RequestBody.create(PrilarenClientV1.JSON, toJson)).build();
		Response response = client.getHttpClient().newCall(request).execute();
		System.out.println("Save responsecode : " + response.code());
		// A non-2xx reply gives "ERROR" without reading the body, and nothing goes to JsonLoggerV1
		// on this path.
		if (response.isSuccessful()) {
			String res = response.body().string();
			ResultModel resultModel = new Gson().fromJson(res, ResultModel.class);
			if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
				return "OK";
			}
			System.err.println("Save Failed : " + resultModel.getStatus());
			return "Save Failed : " + resultModel.getStatus();
		}
		response.body().close();
		return "ERROR";
	}

	// ------------------------------------------------------------------ files

	/**
	 * Downloads the file of the attachment into tmpdir/filename. Returns null on a failed reply.
	 */
	public static File getAttachmentData(String attachmentIDExt, String filename, PrilarenClientV1 client) throws IOException {
		return download("/api/attachment/download", "?AttachmentIDExt=" + attachmentIDExt, filename, client);
	}

	/**
	 * Downloads the checklist as a PDF into tmpdir/filename. Returns null on a failed reply.
	 */
	public static File getSjekklisteData(String qualityControlID, String filename, PrilarenClientV1 client) throws IOException {
		return download("/api/assignmentqualitycontrol/pdf", "?AssignmentQualityControlID=" + qualityControlID, filename, client);
	}

	/**
	 * The download of the newer servers; same result as getSjekklisteData.
	 */
	public static File getSjekklisteDataNew(String qualityControlID, String filename, PrilarenClientV1 client) throws IOException {
		return download("/api/assignmentqualitycontrol/download", "?AssignmentQualityControlID=" + qualityControlID, filename, client);
	}

	private static File download(String localPath, String queryPath, String filename, PrilarenClientV1 client) throws IOException {
		Request request = signedRequest(localPath + queryPath, client).get().build();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(request.toString(), true, "Attachment", client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		// A failed reply closes the body and gives null before any file is created.
		if (!response.isSuccessful()) {
			System.err.println(response.code() + " : " + request.toString());
			response.body().close();
			return null;
		}
		// The file goes into java.io.tmpdir under the given name and replaces any file of that
		// name already there.
		File file = new File(new File(System.getProperty("java.io.tmpdir")), filename);
		BufferedSink sink = Okio.buffer(Okio.sink(file));
		try {
			// writeAll streams the body into the file without holding it in memory. The finally
			// block closes both the file and the body even when the copy fails, and then a partial
			// file may remain.
			sink.writeAll(response.body().source());
		} finally {
			sink.close();
			response.body().close();
		}
		return file;
	}

	/**
	 * Uploads a file as an attachment of the order with the given id. Returns the answer of the
	 * server, or null on a failed reply.
	 */
	public static String addAttachmentData(String vedleggid, int hodeid, byte[] bytes, String filename, PrilarenClientV1 client) throws IOException {
		// The bytes are sent as application/octet-stream, whatever the file type.
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
		// OwnerType 1 is the same value that getVedleggList and getVedleggByRepNodeDbKey filter
		// on. The ids travel as form text, and FileData carries the bytes under the given
		// filename.
		RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addFormDataPart("AttachmentIDExt", vedleggid)
				.addFormDataPart("AssignmentIDExt", hodeid + "")
				.addFormDataPart("UpdateInfoExt", "0")
				.addFormDataPart("FileName", filename)
				.addFormDataPart("OwnerType", "1")
				.addFormDataPart("ShowRecord", "true")
				.addFormDataPart("FileData", filename, fileBody).build();
		Request request = signedRequest("/api/attachment/upload", client).post(requestBody).build();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(request.toString() + "\n\nUPLOAD ATTACHMENT\n" + filename, true, "Attachment", client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		response.body().close();
		if (client.isLogging()) {
			JsonLoggerV1.logJson(response.code() + " : " + res, false, "Attachment", client);
		}
		// Unlike addObject, a non-2xx upload gives null rather than throwing, and there is no save
		// fallback.
		if (!response.isSuccessful()) {
			System.err.println(response.code() + " : upload of " + filename + " response : " + res);
			return null;
		}
		return res;
	}
}
