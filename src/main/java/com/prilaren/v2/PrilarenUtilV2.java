/*
 * Static helpers for a REST API reached over OkHttp, where each request carries the bearer token
 * and clientId of the PrilarenClientV2 passed in. Lookups build a path and a filter string and go
 * through getObject, which gives a list, or null on any failed request. Writes go through
 * addObject, which POSTs and switches to a PUT update on a 400 answer, and saveObject, which PUTs
 * and counts only a 204 answer as success. A 401 in the generic get, add, save and delete helpers
 * asks PrilarenOptionsPage for a refreshed client, but the current call is not retried. Other
 * methods stream downloads into the temp directory, copy new remote customers into local
 * kundeObject records, and remove stock rows per storage, trying a hard delete first and then a
 * soft one.
 */
package com.prilaren.v2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.AssigmentService;
import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentNote;
import com.prilaren.model.AssignmentParticipant;
import com.prilaren.model.AssignmentProduct;
import com.prilaren.model.AssignmentQualityControl;
import com.prilaren.model.AssignmentType;
import com.prilaren.model.Attachment;
import com.prilaren.model.Category;
import com.prilaren.model.Customer;
import com.prilaren.model.CustomerSite;
import com.prilaren.model.Department;
import com.prilaren.model.Dimension;
import com.prilaren.model.DimensionLink;
import com.prilaren.model.Employee;
import com.prilaren.model.Product;
import com.prilaren.model.Project;
import com.prilaren.model.QualityControl;
import com.prilaren.model.Service;
import com.prilaren.model.Stock;
import com.prilaren.model.Storage;
import com.prilaren.model.Supplier;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no fields, so nothing is shared between calls except what each PrilarenClientV2 carries:
 * base path, token, clientId, HTTP client and logging flag.
 */
public class PrilarenUtilV2 {

	/**
	 * A null selgerid skips the filter and returns the first employee on page 1. A failed request
	 * throws IOException; an id with no employee gives null.
	 */
	public static Employee getSelger(String selgerid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Employee";
		String queryPath = "?filters=EmployeeIdExt=='" + selgerid + "'";
		if (selgerid == null) {
			queryPath = "?page=1&pageSize=1";
		}
		List<Employee> list = getObject(Employee.class, localPath, queryPath, client);
		if (list == null) {
			throw new IOException(localPath + queryPath + " : request failed");
		}
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads /api/Customer/IdExt/<kundeid> and takes the first decoded element directly, so callers
	 * need the request to succeed and return at least one customer. getObject wraps a single JSON
	 * object in a one-element list, so that form of reply also works.
	 */
	public static Customer getKunde(String kundeid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Customer/IdExt/" + kundeid;
		String queryPath = "";
		return getObject(Customer.class, localPath, queryPath, client).get(0);
	}

	/**
	 * The text is wrapped in single quotes inside the customerIDText filter. As in getKunde, the
	 * first element is read directly, so at least one match is required.
	 */
	public static Customer getKundeSpeedyIDText(String txt, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Customer";
		String queryPath = "?filters=customerIDText=='" + txt + "'";
		return getObject(Customer.class, localPath, queryPath, client).get(0);
	}

	/**
	 * Returns the list as getObject gives it: null when the request fails, otherwise every site
	 * the server returns for that external customer id.
	 */
	public static List<CustomerSite> getCustomerSiteSpeedyIDExt(int kundeid, PrilarenClientV2 client)
			throws IOException {
		String localPath = "/api/CustomerSite/IdExt/" + kundeid;
		String queryPath = "";
		return getObject(CustomerSite.class, localPath, queryPath, client);
	}

	/**
	 * Unlike getKunde, this looks the customer up by the server's own Id path segment rather than
	 * by IdExt.
	 */
	public static Customer getKundeSpeedyId(String customerid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Customer/Id/" + customerid;
		String queryPath = "";
		return getObject(Customer.class, localPath, queryPath, client).get(0);
	}

	/**
	 * The loop returns on its first pass, so the result is the first matching product, or null
	 * when the filter matches nothing.
	 */
	public static Product getVare(String vareid, PrilarenClientV2 client)
			throws IOException {
		String localPath = "/api/Product";
		String queryPath = "?filters=ProductIDExt=='" + vareid + "'";
		List<Product> list = getObject(Product.class, localPath, queryPath, client);
		for (Product object : list) {
			return object;

		}
		return null;
	}

	/**
	 * One external id may give several assignments; the caller gets the whole list, or null when
	 * the request fails.
	 */
	public static List<Assignment> getOrdreByHodeid(int hodeid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Assignment/IdExt/" + hodeid;
		String queryPath = "";

		return getObject(Assignment.class, localPath, queryPath, client);

	}

	/**
	 * Looks the assignment up by the server's internal Id, where getOrdreByHodeid uses the
	 * external id path.
	 */
	public static List<Assignment> getOrdre(int assignmentID, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Assignment/Id/" + assignmentID;
		return getObject(Assignment.class, localPath, "", client);
	}

	/**
	 * The filters are joined with commas. OwnerType==1 is the same owner type that
	 * addAttachmentData sends as a form field when it uploads an assignment attachment.
	 */
	public static List<Attachment> getVedleggList(String assignmentID, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/Attachment";
		String queryPath = "?filters=OwnerID==" + assignmentID + ",OwnerType==1,UpdateInfoExt==" + UpdateInfoExt;
		return getObject(Attachment.class, localPath, queryPath, client);
	}

	/**
	 * Uses the same OwnerType==1 filter as getVedleggList, but it is not limited to one owner and
	 * reads from the /open endpoint.
	 */
	public static List<Attachment> getVedleggListOrdre(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/attachment/open";
		String queryPath = "?filters=OwnerType==1,UpdateInfoExt==" + UpdateInfoExt;
		return getObject(Attachment.class, localPath, queryPath, client);
	}
	
	/**
	 * Reads quality-control rows from the /open endpoint, filtered only by the UpdateInfoExt value
	 * the caller passes.
	 */
	public static List<AssignmentQualityControl> getSjekklisteVedleggList(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/assignmentQualityControl/open";
		String queryPath = "?filters=UpdateInfoExt==" + UpdateInfoExt;
		return getObject(AssignmentQualityControl.class, localPath, queryPath, client);
	}

	/**
	 * Narrows on the owner's external id and SchemaType==0 in addition to the caller's
	 * UpdateInfoExt value.
	 */
	public static List<AssignmentQualityControl> getSjekklisteVedleggListByHodeid(String hodeid, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentQualityControl";
		String queryPath = "?filters=OwnerIDEXT==" + hodeid + ",SchemaType==0,UpdateInfoExt==" + UpdateInfoExt;
		return getObject(AssignmentQualityControl.class, localPath, queryPath, client);
	}

	/**
	 * Same filters as the hode-id lookup, but keyed on the row's own AssignmentQualityControlID.
	 */
	public static List<AssignmentQualityControl> getSjekklisteVedleggListByAssignmentQualityControlID(String assignmentQualityControlID,
			PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentQualityControl";
		String queryPath = "?filters=AssignmentQualityControlID==" + assignmentQualityControlID + ",SchemaType==0,UpdateInfoExt=="+UpdateInfoExt;
		return getObject(AssignmentQualityControl.class, localPath, queryPath, client);
	}

	/**
	 * Fetches every dimension whose UpdateInfoExt equals the given value; a null list means the
	 * request failed.
	 */
	public static List<Dimension> getDimensionList(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/Dimension";
		String queryPath = "?filters=UpdateInfoExt==" + UpdateInfoExt;
		return getObject(Dimension.class, localPath, queryPath, client);
	}

	/**
	 * LinkTableType and LinkTableID go into the filter as plain numbers. The filter text keeps a
	 * space after the first comma.
	 */
	public static List<DimensionLink> getDimensionLinkList(PrilarenClientV2 client, String UpdateInfoExt, int LinkTableType, int LinkTableID) throws IOException {
		String localPath = "/api/DimensionLink";
		String queryPath = "?filters=LinkTableType==" + LinkTableType + ", LinkTableID==" + LinkTableID + ",UpdateInfoExt==" + UpdateInfoExt;
		return getObject(DimensionLink.class, localPath, queryPath, client);
	}
	
	/**
	 * Finds attachments by their external id, still limited to OwnerType==1 and the given
	 * UpdateInfoExt.
	 */
	public static List<Attachment> getVedleggByRepNodeDbKey(String repnodeDbKey, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/Attachment";
		String queryPath = "?filters=AttachmentIDExt==" + repnodeDbKey + ",OwnerType==1,UpdateInfoExt=="+UpdateInfoExt;
		return getObject(Attachment.class, localPath, queryPath, client);
	}

	/**
	 * Returns the AssignmentService rows of one assignment that also carry the given UpdateInfoExt
	 * value.
	 */
	public static List<AssigmentService> getTimer(int assignmentID, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentService";
		String queryPath = "?filters=AssignmentID==" + assignmentID + ",UpdateInfoExt=="+UpdateInfoExt;
				
		return getObject(AssigmentService.class, localPath, queryPath, client);

	}

	/**
	 * Same endpoint as getTimer, but across all assignments, filtered only by UpdateInfoExt.
	 */
	public static List<AssigmentService> getTimerOrdre(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentService";
		String queryPath = "?filters=UpdateInfoExt=="+UpdateInfoExt;
				
		return getObject(AssigmentService.class, localPath, queryPath, client);

	}
	/**
	 * Product lines of one assignment, filtered by assignment id and UpdateInfoExt.
	 */
	public static List<AssignmentProduct> getProductlinjer(int assignmentID, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentProduct";
		String queryPath = "?filters=AssignmentID==" + assignmentID + ",UpdateInfoExt==" + UpdateInfoExt;
		return getObject(AssignmentProduct.class, localPath, queryPath, client);

	}

	/**
	 * Product lines of every assignment whose UpdateInfoExt matches, for bulk sync passes.
	 */
	public static List<AssignmentProduct> getProductlinjerOrdre(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/AssignmentProduct";
		String queryPath = "?filters=UpdateInfoExt==" + UpdateInfoExt;
		return getObject(AssignmentProduct.class, localPath, queryPath, client);

	}

	/**
	 * Filters on the AssignmentProductID field. It returns the first element when the list has
	 * one, and null both when the request fails and when nothing matches.
	 */
	public static AssignmentProduct getProductlinjeByFremmedref(String fremmedreflinjenr, PrilarenClientV2 client, String UpdateInfoExt)
			throws IOException {

		String localPath = "/api/AssignmentProduct";
		String queryPath = "?filters=AssignmentProductID==" + fremmedreflinjenr + ",UpdateInfoExt=="+UpdateInfoExt;
		List<AssignmentProduct> list = getObject(AssignmentProduct.class, localPath, queryPath, client);
		if (list != null && !list.isEmpty()) {
			for(AssignmentProduct i : list){
				return i;

			}
		}
		return null;
	}

	/**
	 * Passes 1|2 as the UpdateInfoExt filter value in one request, where getNewCustomers asks for
	 * the value 2 alone.
	 */
	public static List<Assignment> getNewOrChangedOrdre(PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Assignment";
		String queryPath = "?filters=UpdateInfoExt==1|2";
		return getObject(Assignment.class, localPath, queryPath, client);
	}

	/**
	 * createNewCustomersV2 reads this list and, after copying a customer locally, writes
	 * UpdateInfoExt back as 1.
	 */
	public static List<Customer> getNewCustomers(PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Customer";
		String queryPath = "?filters=UpdateInfoExt==2";
		return getObject(Customer.class, localPath, queryPath, client);
	}
	/**
	 * The status id and the UpdateInfoExt value are both inserted into the filter as given, with
	 * no quoting.
	 */
	public static List<Assignment> getOrdreByUpdateInfoExt(PrilarenClientV2 client, String UpdateInfoExt, String AssignmentStatusID) throws IOException {
		String localPath = "/api/Assignment";
		String queryPath = "?filters=AssignmentStatusID=="+AssignmentStatusID+",UpdateInfoExt==" + UpdateInfoExt;
		return getObject(Assignment.class, localPath, queryPath, client);

	}
	/**
	 * Same query as getOrdreByUpdateInfoExt without the status filter.
	 */
	public static List<Assignment> getOrdreByUpdateInfoExtTest(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		String localPath = "/api/Assignment";
		String queryPath = "?filters=UpdateInfoExt==" + UpdateInfoExt;
		return getObject(Assignment.class, localPath, queryPath, client);

	}

	/**
	 * Each add helper passes the model's own external id to addObject. That id is read only on the
	 * AssignmentProduct branch after a 400 answer, where it drives the re-read of the line.
	 */
	public static String addVare(Product product, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Product";
		String queryPath = "";
		return addObject(product, localPath, queryPath, product.getProductIDExt(), client);

	}

	/**
	 * addObject returns the POST response body on success, or "UPDATED" when a 400 led to a
	 * successful PUT.
	 */
	public static String addVedlegg(Attachment model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Attachment";
		String queryPath = "";
		return addObject(model, localPath, queryPath, model.getAttachmentIDExt(), client);
	}

	/**
	 * An existing employee usually gets a 400 on POST, which addObject turns into a PUT to
	 * /api/Employee.
	 */
	public static String addSelger(Employee emp, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Employee";
		String queryPath = "";
		return addObject(emp, localPath, queryPath, emp.getEmployeeIDExt(), client);

	}

	/**
	 * Example: POSTing a customer that already exists gives 400, the PUT then answers 204, and the
	 * caller receives "UPDATED".
	 */
	public static String addKunde(Customer customer, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Customer";
		String queryPath = "";
		return addObject(customer, localPath, queryPath, customer.getCustomerIDExt(), client);
	}
	
	/**
	 * The fallback PUT goes to /api/CustomerSite, the name getObjectLocalPath maps CustomerSite
	 * to.
	 */
	public static String addCustomerSite(CustomerSite cs, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/CustomerSite";
		String queryPath = "";
		return addObject(cs, localPath, queryPath, cs.getCustomerSiteIDExt(), client);
	}

	/**
	 * Supplier rows follow the same POST-then-PUT path as the other add helpers.
	 */
	public static String addLeverandor(Supplier model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Supplier";
		String queryPath = "";
		return addObject(model, localPath, queryPath, model.getSupplierIDExt(), client);
	}

	/**
	 * Storage rows follow the same POST-then-PUT path as the other add helpers.
	 */
	public static String addLager(Storage model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Storage";
		String queryPath = "";
		return addObject(model, localPath, queryPath, model.getStorageIDExt(), client);
	}

	/**
	 * Service rows follow the same POST-then-PUT path as the other add helpers.
	 */
	public static String addLonnsart(Service model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Service";
		String queryPath = "";
		return addObject(model, localPath, queryPath, model.getServiceIDExt(), client);

	}

	/**
	 * Assignment heads follow the same POST-then-PUT path; the external id does not affect this
	 * branch.
	 */
	public static String addOrdrehode(Assignment model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Assignment";
		String queryPath = "";

			return addObject(model, localPath, queryPath, model.getAssignmentIDExt(), client);
	}
	
	/**
	 * PUTs the head to /api/Assignment and returns null unless the server answers 204.
	 */
	public static String saveOrdrehode(Assignment model, PrilarenClientV2 client) throws IOException {
			return saveObject(model, client);
	}

	/**
	 * On a 400 answer the line is updated by PUT and then read back by its IdExt. The caller then
	 * gets the line's pretty-printed JSON instead of "UPDATED".
	 */
	public static String addOrdrelinje(AssignmentProduct model, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/AssignmentProduct";
		String queryPath = "";
		return addObject(model, localPath, queryPath, model.getAssignmentProductIDExt(), client);
	}

	public static String addDimmensjon(Dimension d, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Dimension";
		String queryPath = "";
		return addObject(d, localPath, queryPath, d.getDimensionIDExt(), client);
	}
	/**
	 * Builds a new link from the id arguments instead of sending a caller's object. It marks the
	 * link shown with UpdateInfoExt 1 and reports success only when the server answers 201.
	 */
	public static boolean addDimmensjonLinkV2(DimensionLink d, PrilarenClientV2 client, int LinkTableType, String dimensionLinkIDExt, String linkTableIDExt, String dimExtID) throws IOException {
		String localPath = "/api/DimensionLink";
		String queryPath = "";
		DimensionLink d2 = new DimensionLink();
		d2.setDimensionLinkIDExt(dimensionLinkIDExt);
		d2.setLinkTableType(LinkTableType);
		d2.setLinkTableIDExt(linkTableIDExt);
		d2.setShowRecord(true);
		d2.setDimensionIDExt(dimExtID);
		d2.setUpdateInfoExt(1);
		return addObjectNoReturnModel(d2, localPath, queryPath, "", client);
	}

	/**
	 * Each save helper PUTs to /api/<type>, with the type chosen by getObjectLocalPath, and gives
	 * null unless the answer is 204.
	 */
	public static String saveSelger(Employee empEdit, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(empEdit, client);
	}

	public static String saveKunde(Customer customer, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(customer, client);
	}

	public static String saveVare(Product model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}

	public static String saveLeverandor(Supplier model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {

		return saveObject(model, client);

	}

	public static String saveLager(Storage model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}

	public static String saveHode(Assignment model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}

	public static String saveVarelinje(AssignmentProduct model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}
	public static String saveVedlegg(Attachment model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}
	public static String saveSjekkliste(AssignmentQualityControl model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}
	public static String saveTimelinje(AssigmentService model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		
		return saveObject(model, client);
	}

	public static String saveLonnsart(Service model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, client);
	}

	/**
	 * The id is appended right after the trailing slash, so an id of 17 gives /api/Employee/17.
	 * The blank Employee only picks the log folder name.
	 */
	public static String deleteEmployee(String selgerid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Employee/";
		String queryPath = selgerid;
		return deleteObject(new Employee(), localPath, queryPath, client);

	}

	/**
	 * Re-reads a product line by its external id and returns the first element as pretty-printed
	 * JSON. addObject uses this after a 400 answer on an AssignmentProduct.
	 */
	public static String getOrdreLinjeByLinjeid(String linjeid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/AssignmentProduct/IdExt/" + linjeid;
		String queryPath = "";
		List<AssignmentProduct> object = getObject(AssignmentProduct.class, localPath, queryPath, client);
		Gson gson = new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(AssignmentProduct.class,
						new CaseInsensitiveDeserializer<AssignmentProduct>(AssignmentProduct.class))
				.create();
		return gson.toJson(object.get(0), AssignmentProduct.class);
	}

	/**
	 * Shared GET for every typed lookup. The URL is base path + localPath + queryPath. A null
	 * return means the request failed for any reason, while an empty list means a 200 or 201
	 * answer that held no objects.
	 */
	public static <T> List<T> getObject(Class<T> clazz, String localPath, String queryPath, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {

		List<T> resultList = new ArrayList<>();
		
		// queryPath is appended without encoding, so callers put the "?filters=" text and any
		// quotes in themselves.
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + localPath + queryPath)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).build();

		System.out.println(PrilarenClientV2.getBasePath() + localPath + queryPath);
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString(), true, getObjectLocalPath(clazz), client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		System.out.println("getObject responseCode  : " + response.code());
		// The body can be read only once, so it is kept as a string for both the log and the parse
		// below.
		String res = response.body().string();
		
		if (client.isLogging()) {
			JsonLoggerV2.logJson(res, false, getObjectLocalPath(clazz), client);
		}
		if (response.isSuccessful()) {

			Gson gson = new GsonBuilder().setPrettyPrinting()
					.registerTypeAdapter(clazz, new CaseInsensitiveDeserializer<T>(clazz)).create();
			// A successful status other than 200 or 201, such as 204, is logged and falls through
			// to return null.
			if (response.code() == 200 || response.code() == 201) {

				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(res);
				// A JSON array yields one element per entry, a single object yields a one-element
				// list, and any other JSON (for example a bare number) leaves the list empty.
				if (element.isJsonArray()) {
					for (JsonElement e : element.getAsJsonArray()) {
						resultList.add(gson.fromJson(e, clazz));
					}
				} else if (element.isJsonObject()) {
					resultList.add(gson.fromJson(element, clazz));
				}
				response.body().close();
				return resultList;
			} else {
				System.err
						.println(response.code() + " : " + request.toString() + " response : " + res);
				response.body().close();
			}
		} else {
			System.err.println("no sucsess response.code():" + response.code());
		}
		// The refresh replaces the client held by the options page, but this call still returns
		// null and the caller has to call again.
		if (response.code() == 401) {
			// Refresh token
			PrilarenOptionsPage.getPrilarenClientV2(true);
		}
		if (response.code() == 404) {
			response.body().close();
			return null;
		}
		response.body().close();
		return null;

	}

	/**
	 * Shared POST. A 200 or 201 answer returns the response body. A 400 answer is treated as
	 * "already exists" and retried as a PUT through saveObject. Any other status throws
	 * IOException carrying the status code and the body.
	 */
	public static String addObject(Object model, String localPath, String queryPath, String id,
			PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		Gson gson = new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(model.getClass(), new CaseInsensitiveDeserializer<>(model.getClass())).create();
		// The same Gson setup that decodes responses also serializes the model, so the JSON field
		// names follow the model's own Gson mapping.
		String toJson = gson.toJson(model);
		RequestBody create = RequestBody.create(PrilarenClientV2.JSON, toJson);
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + localPath)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).post(create).build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString() + "\n\nADD NORMAL\n" + toJson, true,
					getObjectLocalPath(model.getClass()), client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		System.err.println(localPath + "  response : " + response.code());
		String res = response.body().string();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(response.code() + " : " + res, false, getObjectLocalPath(model.getClass()), client);
		}

		if (response.code() != 201 && response.code() != 200) {
			if (response.code() == 400) {
				// 400: the record may already exist, so try an update instead
				System.err.println(getObjectLocalPath(model.getClass()) + "  Result no content : " + response.code());
				// A bare String model is not retried as a PUT; the 400 simply gives null.
				if (model instanceof String) {
					response.body().close();
					return null;
				}
				// A failed PUT throws, so the 400 branch reports success only when the update was
				// saved.
				if (saveObject(model, client) == null) {
					throw new IOException(response.code() + " " + request.toString() + " response : " + res);
				}
				// For product lines the id argument drives a re-read, so the caller gets the
				// stored line's JSON rather than a fixed marker.
				if (model instanceof AssignmentProduct) {
					String ordreLinjeByLinjeid = getOrdreLinjeByLinjeid(id, client);
					if (ordreLinjeByLinjeid != null) {
						return ordreLinjeByLinjeid;
					}
					response.body().close();
					return null;
				} else {
					response.body().close();
					return "UPDATED";
				}
			}
			// The refresh happens before the exception below, so a later call can use the new
			// token.
			if (response.code() == 401) {
				// Refresh token
				PrilarenOptionsPage.getPrilarenClientV2(true);
			}
			response.body().close();
			throw new IOException(response.code() + " " + request.toString() + " response : " + res);
		}
		// The success path returns the raw body for every model type, product lines included.
		System.err.println("add ok : " + res);
		response.body().close();
		if (model instanceof AssignmentProduct) {
			return res;
		}
		return res;

	}

	/**
	 * POST that reports only true or false. It returns true for a 201 answer alone, so a 200
	 * answer also gives false. It has no PUT fallback and throws only on I/O errors.
	 */
	public static boolean addObjectNoReturnModel(Object model, String localPath, String queryPath, String id,
			PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		Gson gson = new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(model.getClass(), new CaseInsensitiveDeserializer<>(model.getClass())).create();
		String toJson = gson.toJson(model);
		RequestBody create = RequestBody.create(PrilarenClientV2.JSON, toJson);
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + localPath)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).post(create).build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString() + "\n\nADD NO RETURN\n" + toJson, true,
					getObjectLocalPath(model.getClass()), client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(response.code() + " : " + res, false, getObjectLocalPath(model.getClass()), client);
		}
		if (response.isSuccessful()) {
			if (response.code() == 201) {
				System.out.println("add ok");
				response.body().close();
				return true;
			} else {
				response.body().close();
				System.err.println(response.code() + " " + localPath + " response : " + res);
				return false;
			}

		} else {
			if (response.code() == 404) {
				response.body().close();
				return false;
			}
		}
		response.body().close();
		return false;

	}

	/**
	 * Sends DELETE to base path + localPath + queryPath. It returns the status code as text, such
	 * as "204", on success and null on failure. The model serves only to name the log folder.
	 */
	public static String deleteObject(Object model, String localPath, String queryPath, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {
		new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(model.getClass(), new CaseInsensitiveDeserializer<>(model.getClass())).create();
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + localPath + queryPath)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).delete().build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString() + "\n\nDELETE\n", true, getObjectLocalPath(model.getClass()),
					client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		System.out.println("Delete response : " + response.code());

		String res = response.body().string();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(response.code() + " : " + res, false, getObjectLocalPath(model.getClass()), client);
		}
		if (response.isSuccessful()) {
			// Both outcomes go to developerLog, so they appear whenever client logging or
			// developer mode is on.
			developerLog(client, "DELETE OK path=" + localPath + queryPath + " code=" + response.code() + " body=" + res);
			return String.valueOf(response.code());
		} else {
			if (response.code() == 401) {
				// Refresh token
				PrilarenOptionsPage.getPrilarenClientV2(true);
			}
			developerLog(client,
					"DELETE FAILED path=" + localPath + queryPath + " code=" + response.code() + " body=" + res);
			// 404 and 405 also get a line on stderr; every failed status still ends in null.
			if (response.code() == 404 || response.code() == 405) {
				System.err.println("Faileing Delete responsecode  : " + response.code());
			}
		}
		return null;

	}

	/**
	 * Saves to the type's default path, /api/<name> from getObjectLocalPath.
	 */
	public static String saveObject(Object model, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		return saveObject(model, null, client);
	}
	
	// Replaces the default "/api/<object>" path with localPath when given
	public static String saveObject(Object model, String localPath, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {
		// Example: a Supplier model gives /api/Supplier unless localPath is given.
		String objectPath = getObjectLocalPath(model.getClass());
		String path = "/api/" + objectPath;
		if(localPath != null){
			System.err.println(path + " overideing path --> " + localPath);
			path = localPath;
		}
		
		Gson gson = new GsonBuilder().setPrettyPrinting()
				.registerTypeAdapter(model.getClass(), new CaseInsensitiveDeserializer<>(model.getClass())).create();
		String toJson = gson.toJson(model);
		RequestBody requestBody = RequestBody.create(PrilarenClientV2.JSON, toJson);
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).put(requestBody).build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString() + "\n\nSAVE\n" + toJson, true, getObjectLocalPath(model.getClass()),
					client);
		}
		Response response = client.getHttpClient().newCall(request).execute();
		System.err.println("Save responsecode : " + response.code()); // 204 Expected a no
																// content result from
																// server.
		String res = response.body().string();
		System.err.println("Save responsebody :  " + res);
		if (client.isLogging()) {
			JsonLoggerV2.logJson(response.code() + " : " + res, false, getObjectLocalPath(model.getClass()), client);
		}
		// Only 204 counts as success, so a 200 answer with a body still returns null. Callers test
		// the result for null rather than read its content.
		if (response.code() == 204) {
			System.err.println("Save OK");
			return res;
		} else {
			if (response.code() == 401) {
				// Refresh token
				PrilarenOptionsPage.getPrilarenClientV2(true);
			}
			System.err.println(response.code() + " ### " + path + " response : " + res);

		}
		return null;

	}

	/**
	 * Maps a model class to the resource name used in URLs and log folders. Checks run in order
	 * with isAssignableFrom, so a subclass of an earlier type gets that earlier name.
	 */
	private static String getObjectLocalPath(Class<?> clazz) {
		if (Customer.class.isAssignableFrom(clazz)) {
			return "Customer";
		} else if (Product.class.isAssignableFrom(clazz)) {
			return "Product";
		} else if (Category.class.isAssignableFrom(clazz)) {
			return "Category";
		} else if (Storage.class.isAssignableFrom(clazz)) {
			return "Storage";
		} else if (Supplier.class.isAssignableFrom(clazz)) {
			return "Supplier";
		} else if (Employee.class.isAssignableFrom(clazz)) {
			return "Employee";
		} else if (Assignment.class.isAssignableFrom(clazz)) {
			return "Assignment";
		} else if (AssignmentProduct.class.isAssignableFrom(clazz)) {
			return "AssignmentProduct";
		} else if (AssigmentService.class.isAssignableFrom(clazz)) {
			return "AssignmentService";
		} else if (Attachment.class.isAssignableFrom(clazz)) {
			return "Attachment";
		} else if (Service.class.isAssignableFrom(clazz)) {
			return "Service";
		} else if (AssignmentType.class.isAssignableFrom(clazz)) {
			return "AssignmentType";
		} else if (AssignmentQualityControl.class.isAssignableFrom(clazz)) {
			return "AssignmentQualityControl";
		} else if (Dimension.class.isAssignableFrom(clazz)) {
			return "Dimension";
		} else if (DimensionLink.class.isAssignableFrom(clazz)) {
			return "DimensionLink";
		} else if (AssignmentNote.class.isAssignableFrom(clazz)) {
			return "AssignmentNote";
		} else if (AssignmentParticipant.class.isAssignableFrom(clazz)) {
			return "AssignmentParticipant";
		} else if (CustomerSite.class.isAssignableFrom(clazz)) {
			return "CustomerSite";
		} else if (Stock.class.isAssignableFrom(clazz)) {
			return "Stock";
		} else if (Department.class.isAssignableFrom(clazz)) {
			return "Department";
		} else if (Project.class.isAssignableFrom(clazz)) {
			return "Project";
		} else {
			// Any other class, for example ArrayList, becomes "UNKNOWN_ArrayList". saveObject
			// would place that name in its PUT URL.
			return "UNKNOWN_" + clazz.getSimpleName();
		}
	}

	/**
	 * Streams the attachment into tmpdir/filename on a 2xx status and throws otherwise. Overwrites
	 * any existing file with that name.
	 */
	public static File getAttachmentData(String attachmentIDExt, String filename, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {

		// The attachment is fetched by its external id.
		String path = "/api/attachment/download/IdExt/" + attachmentIDExt;
		File parent = new File(System.getProperty("java.io.tmpdir"));
		File file = new File(parent, filename);

		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString(), true, "Attachment", client);
		}
		Response response = client.getHttpClient().newCall(request).execute();

		if (client.isLogging()) {
		}
		if (!response.isSuccessful()) {
			response.body().close();
			throw new IOException("Attachment download failed with HTTP " + response.code());
		}
		// contentLength and source come from the same body, and the loop below reads it to the
		// end.
		ResponseBody body = response.body();
		long contentLength = body.contentLength();
		BufferedSource source = body.source();

		BufferedSink sink = Okio.buffer(Okio.sink(file));
		Buffer sinkBuffer = sink.buffer();

		long totalBytesRead = 0;
		int bufferSize = 8 * 1024;
		// Each pass moves up to 8 KiB from the network into the sink's buffer, and emit writes
		// those bytes to the file before the next read.
		for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1;) {
			sink.emit();
			totalBytesRead += bytesRead;
			int progress = (int) ((totalBytesRead * 100) / contentLength);
		}
		sink.flush();
		sink.close();
		source.close();
		return file;
	}

	public static File getSjekklisteData(String qualityControlID, String filename, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {

		// Unlike getSjekklisteDataNew, this writes to tmpdir/filename unchanged and does not look
		// at the status before copying.
		String path = "/api/assignmentQualityControl/download/Id/" + qualityControlID;
		File parent = new File(System.getProperty("java.io.tmpdir"));
		File file = new File(parent, filename);

		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).build();
		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString(), true, "Qualitycontrol", client);
		}
		Response response = client.getHttpClient().newCall(request).execute();

		if (client.isLogging()) {
			// The body is buffered and a copy is logged, so the copy loop below still reads it all.
			BufferedSource logSource = response.body().source();
			logSource.request(Long.MAX_VALUE);
			JsonLoggerV2.logJson(logSource.buffer().clone().readUtf8(), true, "Attachment", client);
		}
		ResponseBody body = response.body();
		long contentLength = body.contentLength();
		BufferedSource source = body.source();

		// Whatever body the server sent, an error page included, is written to the file at this
		// point.
		BufferedSink sink = Okio.buffer(Okio.sink(file));
		Buffer sinkBuffer = sink.buffer();

		long totalBytesRead = 0;
		int bufferSize = 8 * 1024;
		for (long bytesRead; (bytesRead = source.read(sinkBuffer, bufferSize)) != -1;) {
			sink.emit();
			totalBytesRead += bytesRead;
			int progress = (int) ((totalBytesRead * 100) / contentLength);
		}
		sink.flush();
		sink.close();
		source.close();
		System.err.println("responsecode : " + response.code());
		// A 404 hands off to getSjekklisteDataNew for the same id, which returns null on its own
		// 404 or downloads into its per-id folder.
		if (response.code() == 404) {
			response.body().close();
			return getSjekklisteDataNew(qualityControlID, filename, client);
		}
		response.body().close();
		return file;
	}

	/**
	 * Returns the description of a QualityControl form. A null id returns null without any
	 * request.
	 */
	public static String getQualityControlName(Integer qualityControlID, PrilarenClientV2 client) throws IOException {
		if (qualityControlID == null) {
			return null;
		}
		Request request = new Request.Builder()
				.url(PrilarenClientV2.getBasePath() + "/api/QualityControl/Id/" + qualityControlID)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).build();
		Response response = client.getHttpClient().newCall(request).execute();
		ResponseBody body = response.body();
		try {
			// A missing form is not an error here: 404 returns null, and the finally block still
			// closes the body.
			if (response.code() == 404) {
				return null;
			}
			// Statuses outside 200 to 299, or a response with no body, throw an exception instead
			// of returning null.
			if (response.code() < 200 || response.code() >= 300 || body == null) {
				throw new IOException("PrilaRen form lookup failed with HTTP " + response.code());
			}
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(QualityControl.class,
							new CaseInsensitiveDeserializer<QualityControl>(QualityControl.class))
					.create();
			// The JSON is decoded with a case-insensitive deserializer, so the server's field
			// casing need not match the model's.
			QualityControl qualityControl = gson.fromJson(body.string(), QualityControl.class);
			return qualityControl == null ? null : qualityControl.getQualityControlDescription();
		} finally {
			if (body != null) {
				body.close();
			}
		}
	}

	/**
	 * Downloads a checklist file into tmpdir/prilaren-checklist-<id>/. A 404 returns null, and
	 * any other non-2xx status or a missing body throws. The response body is always closed.
	 */
	public static File getSjekklisteDataNew(String qualityControlID, String filename, PrilarenClientV2 client)
			throws UnsupportedEncodingException, IOException {

		String path = "/api/assignmentQualityControl/download/Id/" + qualityControlID;

		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).build();
		Response response = client.getHttpClient().newCall(request).execute();
		ResponseBody body = response.body();
		try {
			if (response.code() == 404) {
				checklistDownloadLog(qualityControlID, "not found");
				return null;
			}
			if (response.code() < 200 || response.code() >= 300 || body == null) {
				throw new IOException("PrilaRen checklist download failed with HTTP " + response.code());
			}

			// The name in the server's Content-Disposition header is preferred over the caller's
			// filename; fromHeader records which one was used for the log.
			String contentDisposition = response.header("Content-Disposition");
			String downloadName = checklistDownloadName(contentDisposition);
			String selectedName = safeChecklistFileName(downloadName);
			boolean fromHeader = selectedName != null;
			if (selectedName == null) {
				selectedName = safeChecklistFileName(filename);
			}
			if (selectedName == null) {
				throw new IOException("No valid filename for PrilaRen checklist " + qualityControlID);
			}

			// One subdirectory per checklist id keeps files that share a name but belong to
			// different checklists from overwriting each other.
			File parent = new File(System.getProperty("java.io.tmpdir"),
					"prilaren-checklist-" + qualityControlID);
			// mkdirs fails if another process creates the folder at the same moment, so
			// isDirectory is checked first to avoid a false error.
			if (!parent.isDirectory() && !parent.mkdirs()) {
				throw new IOException("Could not create checklist download directory: " + parent);
			}
			File file = new File(parent, selectedName);
			checklistDownloadLog(qualityControlID,
					"HTTP " + response.code() + ", filename=" + selectedName + ", source="
							+ (fromHeader ? "Content-Disposition" : "fallback"));
			BufferedSource source = body.source();
			BufferedSink sink = Okio.buffer(Okio.sink(file));
			// The inner finally closes the file sink even when the copy throws, and the outer
			// finally closes the HTTP body.
			try {
				Buffer sinkBuffer = sink.buffer();
				for (long bytesRead; (bytesRead = source.read(sinkBuffer, 8192)) != -1;) {
					sink.emit();
				}
				sink.flush();
			} finally {
				sink.close();
			}
			return file;
		} finally {
			if (body != null) {
				body.close();
			}
		}
	}

	/**
	 * Prints only in developer mode; the client's logging flag has no effect here.
	 */
	private static void checklistDownloadLog(String checklistId, String message) {
		if (Workbench.isDeveloperMode()) {
			System.err.println("[SC-ChecklistDownload] id=" + checklistId + " " + message);
		}
	}

	/**
	 * Extracts a file name from a Content-Disposition value and returns null when neither form is
	 * present. The extended filename* form is tried first and the plain filename form second.
	 */
	private static String checklistDownloadName(String contentDisposition) {
		if (contentDisposition == null) {
			return null;
		}
		// (?:^|;) makes the parameter start at the beginning or after a semicolon, so a name that
		// merely ends in "filename" cannot match.
		Matcher encoded = Pattern.compile("(?i)(?:^|;)\\s*filename\\*\\s*=\\s*([^;]+)")
				.matcher(contentDisposition);
		if (encoded.find()) {
			String value = unquoteHeaderValue(encoded.group(1).trim());
			// The extended form is charset'language'value. For UTF-8''r%C3%A9sum%C3%A9.pdf the
			// quotes sit at 5 and 6, the charset is "UTF-8", and the decoded name is résumé.pdf.
			int firstQuote = value.indexOf('\'');
			int secondQuote = value.indexOf('\'', firstQuote + 1);
			// firstQuote > 0 requires a non-empty charset; without one the code moves on to the
			// plain filename parameter.
			if (firstQuote > 0 && secondQuote > firstQuote) {
				try {
					// Plus signs are escaped first because URLDecoder turns a literal + into a
					// space, while in this form + stands for itself.
					return URLDecoder.decode(value.substring(secondQuote + 1).replace("+", "%2B"),
							value.substring(0, firstQuote));
				} catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
					// Fall back to the plain filename form.
				}
			}
		}
		// A quoted value may contain escaped characters and semicolons; an unquoted value runs up
		// to the next semicolon. So filename="a;b.pdf" gives a;b.pdf.
		Matcher plain = Pattern.compile("(?i)(?:^|;)\\s*filename\\s*=\\s*(\"(?:\\\\.|[^\"])*\"|[^;]+)")
				.matcher(contentDisposition);
		return plain.find() ? unquoteHeaderValue(plain.group(1).trim()) : null;
	}

	/**
	 * Quotes are removed only when the value both starts and ends with one. Escaped quotes are
	 * then restored before doubled backslashes, so "a\"b" becomes a"b.
	 */
	private static String unquoteHeaderValue(String value) {
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			return value.substring(1, value.length() - 1)
					.replace("\\\"", "\"")
					.replace("\\\\", "\\");
		}
		return value;
	}

	/**
	 * Turns a suggested name into a file name for the checklist folder, or null when nothing
	 * usable remains. The result always ends in .pdf.
	 */
	private static String safeChecklistFileName(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder safe = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Control characters and \ / : * ? " < > | become underscores. No separator survives,
			// so the name cannot point outside the parent folder.
			safe.append(c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
		}
		String result = safe.toString().trim();
		// Trailing dots and spaces are dropped, so ".." empties out to null and "report." becomes
		// "report".
		while (result.endsWith(".") || result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1);
		}
		if (result.isEmpty()) {
			return null;
		}
		// Only the part before the first dot is compared with reserved device names, so "con.txt"
		// becomes "_con.txt" and then "_con.txt.pdf".
		String base = result.contains(".") ? result.substring(0, result.indexOf('.')) : result;
		String upper = base.toUpperCase(Locale.ROOT);
		if (upper.matches("CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9]")) {
			result = "_" + result;
		}
		// The .pdf suffix check ignores case, so "A.PDF" stays as it is.
		return result.toLowerCase(Locale.ROOT).endsWith(".pdf") ? result : result + ".pdf";
	}

	/**
	 * Uploads the bytes as a multipart form to the attachment endpoint of the assignment with
	 * external id hodeid. The caller's filename is used as the file part name, the FileName field
	 * and the AttachmentIdtext field.
	 */
	public static String addAttachmentData(String vedleggid, int hodeid, byte[] bytes, String filename,
			PrilarenClientV2 client) throws IOException {
		System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX denne må fixes");

		String localPath = "/api/Assignment/IdExt/" + hodeid + "/attachment";

		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);

		// OwnerType "1" and UpdateInfoExt "0" are sent as text form fields; OwnerType 1 is the
		// same value the attachment lookups filter on.
		RequestBody requestBody = new MultipartBuilder().type(MediaType.parse("multipart/form-data"))
				.addFormDataPart("AttachmentIdext", vedleggid)
				.addFormDataPart("UpdateInfoExt", "0")
				.addFormDataPart("FileName", filename)
				.addFormDataPart("FileData", filename, fileBody)
				.addFormDataPart("AttachmentIdtext", filename)
				.addFormDataPart("IsOnServer", "true")
				.addFormDataPart("OwnerType", "1").addFormDataPart("ShowRecord", "true")
				.addFormDataPart("RegEmployeeId", "0").build();

		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + localPath)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).post(requestBody)
				.addHeader("accept", "text/plain").addHeader("Content-Type", "multipart/form-data").build();

		if (client.isLogging()) {
			JsonLoggerV2.logJson(request.toString() + "\n\nUPPLOAD ATTCHMENT\n" + requestBody.contentType(), true,
					"UPLOAD_" + getObjectLocalPath(Attachment.class), client);
		}
		Response response = client.getHttpClient().newCall(request).execute();

		String res = response.body().string();

		System.out.println("Save responsebody :  " + res);
		if (client.isLogging()) {
			JsonLoggerV2.logJson(response.code() + " : " + res, false, "UPLOAD_" + getObjectLocalPath(Attachment.class),
					client);
		}
		if (response.code() == 404) {
			return null;
		}
		return null;
	}
	
	
//##########################################################
//   AssignmentParticipant 
//##########################################################
	
	public static List<AssignmentParticipant> getAllDeltagereV2(PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		// The caller's string is inserted as is between the IN parentheses.
		String localPath = "/api/AssignmentParticipant";
		
		String queryPath = "?filters=UpdateInfoExt IN ("+UpdateInfoExt+")";
		
		return getObject(AssignmentParticipant.class, localPath, queryPath, client);
	}
	
	public static List<AssignmentParticipant> getDeltagereForAssignmentV2(int assignmentID, PrilarenClientV2 client, String UpdateInfoExt) throws IOException {
		System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX   SC V2 getDeltagere by assignmentID: "+assignmentID);
		String localPath = "/api/AssignmentParticipant";
		String queryPath = "?filters=AssignmentID==" + assignmentID + ", UpdateInfoExt==" + UpdateInfoExt;
		
		return getObject(AssignmentParticipant.class, localPath, queryPath, client);
	}
	
	/**
	 * Creates a participant from ids alone, turning hodeid into text for AssignmentIDExt. It is
	 * sent with UpdateInfoExt 0 and shown.
	 */
	public static String addDeltagerV2(int hodeid, String selgerid, String deltagerid, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/AssignmentParticipant";
		
		AssignmentParticipant assignmentParticipant = new AssignmentParticipant();
		assignmentParticipant.setAssignmentIDExt(hodeid+"");
		assignmentParticipant.setEmployeeIDExt(selgerid);
		assignmentParticipant.setAssignmentParticipantIDExt(deltagerid);
		assignmentParticipant.setUpdateInfoExt(0);
		assignmentParticipant.setShowRecord(true);
		
		// An empty id is passed because the re-read after a 400 applies only to product lines; a
		// participant that already exists comes back "UPDATED".
		return addObject(assignmentParticipant, localPath, "", "", client);
	}
	
//##########################################################
//   Setup 
//##########################################################
	
	public static String getStatus(PrilarenClientV2 client, String key) throws UnsupportedEncodingException, IOException
	{
		// With a null key the whole /api/Setup resource is read; otherwise /api/Setup/Key/<key>.
		String path = "/api/Setup";
		
		if(key != null)
			path +="/Key/"+key;
		
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).get().build();
		
		if(client.isLogging()){
			JsonLoggerV2.logJson(request.toString(), true, "Setup", client);
		}
		
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		
		System.out.println("Save responsecode : " + response.code() + "-" + res);
		
		if(client.isLogging()){
			JsonLoggerV2.logJson(res, false, "Setup", client);
		}
		
		// Failures are not thrown. The returned text starts with "Save Failed : " followed by the
		// code and body, so callers check that prefix to tell a failure from a setup value.
		if(response.isSuccessful())
		{
			System.out.println("res :" + response.code() + "-" + res);
			return res;
		}
		else{
			System.err.println("Save Failed : " + response.code() + "-" + res);
			return "Save Failed : " + response.code() + "-" + res;
		}
	}
	
	public static String useDimensionOnHourAndProductV2(PrilarenClientV2 client, boolean useDim) throws UnsupportedEncodingException, IOException
	{
		String path = "/api/Setup";
		// With dimensions on, the setting lists Assignment, AssignmentProduct and
		// AssignmentService between semicolons; with them off it is a single semicolon.
		String toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";Assignment;AssignmentProduct;AssignmentService;\"}";
		
		if(!useDim)
			toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\":\";\"}";

		System.out.println(toJson);
		
		RequestBody requestBody = RequestBody.create(PrilarenClientV2.JSON, toJson);
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).put(requestBody).build();
		
		if(client.isLogging()){
			JsonLoggerV2.logJson(request.toString() + "\n\n" + toJson, true, "SetupKeyUseDimension", client);
		}
		
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		
		System.out.println("Save responsecode : " + response.code() + "-" + res);
		
		if(client.isLogging()){
			JsonLoggerV2.logJson(res, false, "UseDimension", client);
		}
		
		if(response.isSuccessful())
		{
			System.out.println("res :" + response.code() + "-" + res);
			// Success returns only the status code as text, for example "200"; failure returns the
			// "Save Failed : " string.
			return response.code()+"";
		}
		else{
			System.err.println("Save Failed : " + response.code() + "-" + res);
			return "Save Failed : " + response.code() + "-" + res;
		}
	}
	
	/**
	 * Takes the first DimensionLink from the response, marks it shown, points it at dimExtID with
	 * UpdateInfoExt 1 and PUTs it. I/O errors are printed and not thrown.
	 */
	public static void saveDimV2(String dimExtID,String uuid, PrilarenClientV2 client){
		try {
			List<DimensionLink> dimensionLink1 = getObject(DimensionLink.class, "", "" , client);
			if (dimensionLink1 != null && !dimensionLink1.isEmpty()) {
				DimensionLink get = dimensionLink1.get(0);
				get.setShowRecord(true);
				get.setDimensionIDExt(dimExtID);
				get.setUpdateInfoExt(1);
				saveObject(get, client);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static String useTriggerAsignmentUpdateV2(PrilarenClientV2 client,int status) throws UnsupportedEncodingException, IOException
	{
		
		String path = "/api/Setup";
		
		// The status number is sent as a quoted JSON string, so status 1 becomes "SetupValue":
		// "1".
		String toJson = "{\"SetupKey\": \"AssignmentUpdateInfoExtAddFromSubTables\",\"SetupValue\": \""+status+"\"}";
		
		RequestBody requestBody = RequestBody.create(PrilarenClientV2.JSON, toJson);
		Request request = new Request.Builder().url(PrilarenClientV2.getBasePath() + path)
				.header("Authorization", "Bearer " + client.getToken())
				.header("clientId", client.getClientId()).put(requestBody).build();
		
		if(client.isLogging()){
			JsonLoggerV2.logJson(request.toString() + "\n\n" + toJson, true, "SetupKeyAssignmentUpdateInfoExtAddFromSubTables", client);
		}
		
		Response response = client.getHttpClient().newCall(request).execute();
		String res = response.body().string();
		if(client.isLogging()){
			JsonLoggerV2.logJson(res, true, "SetupKeyAssignmentUpdateInfoExtAddFromSubTables", client);
		}
		
		// Success returns "OK"; any other status returns the "Save Failed : " text with code and
		// body.
		if(response.isSuccessful())
		{
			System.out.println("res :" + res);
			return "OK";
		}
		else{
			System.err.println("Save Failed : " + response.code() + "-" + res);
			return "Save Failed : " + response.code() + "-" + res;
		}
	}
	
	/**
	 * Copies remote customers with UpdateInfoExt 2 into local kundeObject records. Each copied
	 * customer then gets the local id and UpdateInfoExt 1 written back by PUT, so the same
	 * customer is not picked up again.
	 */
	public static void createNewCustomersV2(PrilarenClientV2 clientV2){
		List<Customer> newCustomers;
		try {
			newCustomers = PrilarenUtilV2.getNewCustomers(clientV2);
		
				for (Customer customer : newCustomers) {
					String kundeid = customer.getCustomerIDExt();
					// A customer whose external id already names a local record is skipped, which
					// also covers customers that a previous run copied.
					kundeObject kunde = EntityService.get(kundeObject.class, kundeid);
					
					if (kunde == null) {
						System.out.println("Kunden er ny. Eksternid: " + customer.getCustomerID());
						
						kunde = new kundeObject();
						try {
							// Failures while applying the default template are ignored, so the
							// record is still created with whatever fields were set.
							MalStore.setDefaultMalOnObject(kunde);
						} catch (Exception ex) {

						}
						// Clearing the dbkey makes the save below create a new record instead of
						// updating one.
						kunde.setDbkey(null);
						
						// The name joins first name and company name when a first name exists;
						// without one, the company name alone is used. Missing text fields are
						// stored empty.
						String kundenavn = (customer.getContactFirstname() + " " + customer.getCompanyLastname());
						
						if (customer.getContactFirstname() != null && !customer.getContactFirstname().isEmpty()) {
							kunde.setNavn(kundenavn);
						} else if (customer.getCompanyLastname() != null) {
							kunde.setNavn(customer.getCompanyLastname());
						}
						
						// The server's own customer id is kept as the local external id, so the
						// two records stay linked.
						kunde.setExternal_id(customer.getCustomerID() + "");

						kunde.setOrgnr(StringUtils.defaultString(customer.getOrganizationNumber()));

						kunde.setAdresse1(StringUtils.defaultString(customer.getAddress()));
						// Both address lines receive the same Address value.
						kunde.setAdresse2(StringUtils.defaultString(customer.getAddress()));
						kunde.setPostnrid(StringUtils.defaultString(customer.getPostalNumber()));
						kunde.setPoststed(StringUtils.defaultString(customer.getPostalPlace()));
						kunde.setNotater(StringUtils.defaultString(customer.getNotes()));
						// Unlike the fields around it, this value is stored without defaultString,
						// so a null stays null.
						kunde.setEdilokasjon(customer.getCustomerIDText());
						kunde.setEmail(StringUtils.defaultString(customer.getEmail()));
						kunde.setTelefon(StringUtils.defaultString(customer.getPhone()));
						kunde.setMobil(StringUtils.defaultString(customer.getMobile()));
						kunde.setSynkes(true);

						String regEmployeeIDExt = customer.getRegEmployeeIDExt(); //  selgerid
						// The salesperson is set only when that id already exists locally as a
						// selger record.
						if (regEmployeeIDExt != null && ExistUtils.doRecordExist(regEmployeeIDExt, "selger")) {
							kunde.setSelgerid(regEmployeeIDExt);
						}

						EntityService.save(kunde);

						// The external id written back is the id the save gave the new kunde.
						customer.setCustomerIDExt(kunde.getKundeid() + "");
						// The same local id also goes into CustomerIDText, which
						// getKundeSpeedyIDText filters on.
						customer.setCustomerIDText(kunde.getKundeid() + "");

						// Value 1 takes the customer out of the UpdateInfoExt 2 set that
						// getNewCustomers reads.
						customer.setUpdateInfoExt(BigDecimal.ONE);

						// The PUT result is not checked, so a failed write-back leaves the
						// customer at UpdateInfoExt 2 while the local copy already exists.
						PrilarenUtilV2.saveObject(customer, clientV2);

						System.out.println("Kunde lagret i speedy/garrevex med eksternid :" + kunde.getKundeid() + " navn : "
								+ kunde.getNavn());

					}
				}
				
			
		} catch (IOException ex) {
			ex.printStackTrace();
			Logger.getLogger(PrilarenObjectFactory.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * True when the client logs requests or the workbench runs in developer mode; a null client
	 * counts only through developer mode.
	 */
	private static boolean isDeveloperLoggingEnabled(PrilarenClientV2 client) {
		return (client != null && client.isLogging()) || Workbench.isDeveloperMode();
	}

	/**
	 * Every stock and delete message in this file passes through here with the same tag.
	 */
	private static void developerLog(PrilarenClientV2 client, String message) {
		if (isDeveloperLoggingEnabled(client)) {
			System.err.println("[SC-StockDelete] " + message);
		}
	}

	/**
	 * Example: stockId 42 gives "AUTO-42"; a missing stock or stockId gives null.
	 */
	private static String buildMissingStockIdExt(Stock stock) {
		if (stock == null || stock.getStockId() == null) {
			return null;
		}
		return "AUTO-" + stock.getStockId();
	}

	/**
	 * Returns a usable StockIdext for the stock, creating and saving one when it is missing. It
	 * returns null when no value could be stored, and it changes the stock object it is given.
	 */
	private static String ensureStockIdExt(Stock stock, PrilarenClientV2 client) throws IOException {
		if (stock == null) {
			return null;
		}
		if (stock.getStockIdext() != null && !stock.getStockIdext().isEmpty()) {
			return stock.getStockIdext();
		}

		String generatedStockIdExt = buildMissingStockIdExt(stock);
		if (generatedStockIdExt == null || generatedStockIdExt.isEmpty()) {
			developerLog(client, "Could not generate StockIdext for stockId=" + stock.getStockId());
			return null;
		}

		developerLog(client, "StockIdext mangler for stockId=" + stock.getStockId()
				+ ". Setter midlertidig verdi til " + generatedStockIdExt);

		stock.setStockIdext(generatedStockIdExt);
		// On a failed PUT the generated value stays on the stock object, and the soft delete in
		// deleteAllStockForStorage later sends it.
		String response = saveObject(stock, client);
		if (response == null) {
			developerLog(client, "Klarte ikke oppdatere StockIdext for stockId=" + stock.getStockId());
			return null;
		}

		developerLog(client, "StockIdext oppdatert for stockId=" + stock.getStockId()
				+ " stockIdext=" + generatedStockIdExt + ". Leser raden p\u00e5 nytt.");

		// The row is read back because a 204 from the PUT does not show whether the server kept
		// the new value.
		if (stock.getStockId() != null) {
			List<Stock> refreshed = getObject(Stock.class, "/api/Stock/Id/" + stock.getStockId(), "", client);
			if (refreshed != null && !refreshed.isEmpty()) {
				Stock refreshedStock = refreshed.get(0);
				developerLog(client, "Refreshed stock after StockIdext update. stockId=" + refreshedStock.getStockId()
						+ " stockIdext=" + refreshedStock.getStockIdext()
						+ " showRecord=" + refreshedStock.getShowRecord()
						+ " sysDeleted=" + refreshedStock.getSysDeleted());
				// ShowRecord and SysDeleted are copied from the fresh row so a later soft-delete
				// PUT is based on the server's current flags.
				stock.setShowRecord(refreshedStock.getShowRecord());
				stock.setSysDeleted(refreshedStock.getSysDeleted());
				if (refreshedStock.getStockIdext() != null && !refreshedStock.getStockIdext().isEmpty()) {
					stock.setStockIdext(refreshedStock.getStockIdext());
					return refreshedStock.getStockIdext();
				}
			}
		}

		// StockIdext was not stored by the API; skip the hard delete for this row.
		developerLog(client, "StockIdext ble ikke persistert av API for stockId="
				+ stock.getStockId() + ". Hopper over hard delete for denne raden.");
		// Clearing the local value keeps the stored StockIdext unchanged if the soft-delete PUT is
		// sent.
		stock.setStockIdext(null);
		return null;
	}

	public static List<Stock> getAllStock(PrilarenClientV2 client) throws IOException {
		// The ShowRecord filter is part of localPath itself, so queryPath stays empty.
		String localPath = "/api/Stock?Filters=ShowRecord==true";
		String queryPath = "";
		developerLog(client, "Lookup all stock without filters.");
		List<Stock> stocks = getObject(Stock.class, localPath, queryPath, client);
		developerLog(client, "Lookup all stock result count=" + (stocks == null ? 0 : stocks.size()));
		return stocks;
	}

	/**
	 * A null storage id switches to all shown stock rows instead of filtering by storage.
	 */
	public static List<Stock> getStockByStorage(String storageIdExt, PrilarenClientV2 client) throws IOException {
		if (storageIdExt == null) {
			return getAllStock(client);
		}
		String localPath = "/api/Stock";
		// The filter variants are tried in order and the first non-empty result wins; there is one
		// variant for now.
		String[] queryPaths = new String[]{
			"?Filters=StorageIDExt==" + storageIdExt + ",ShowRecord==true"
		};
		List<Stock> stocks = null;
		for (String queryPath : queryPaths) {
			developerLog(client, "Lookup stock by storage. storageIdExt=" + storageIdExt + " queryPath=" + queryPath);
			stocks = getObject(Stock.class, localPath, queryPath, client);
			developerLog(client, "Lookup result for storageIdExt=" + storageIdExt + " count=" + (stocks == null ? 0 : stocks.size()));
			if (stocks != null && !stocks.isEmpty()) {
				developerLog(client, "Stock lookup matched using queryPath=" + queryPath);
				return stocks;
			}
		}
		// When no variant matches, the last variant's result is returned, which is an empty list,
		// or null when that request failed.
		return stocks;
	}

	/**
	 * Removes every shown stock row of a storage and returns how many were removed. Each row is
	 * first deleted by its StockIdext and, if that fails or no id exists, hidden with
	 * ShowRecord=false. Example: three rows where one hard delete works, one soft delete works and
	 * one fails give 2.
	 */
	public static int deleteAllStockForStorage(String storageIdExt, PrilarenClientV2 client) throws IOException {
		List<Stock> stocks = getStockByStorage(storageIdExt, client);
		int deleted = 0;
		if (stocks == null || stocks.isEmpty()) {
			developerLog(client, "No stock records found for storageIdExt=" + storageIdExt);
			return deleted;
		}

		developerLog(client, "Deleting stock records for storageIdExt=" + storageIdExt + " count=" + stocks.size());
		for (Stock stock : stocks) {
			developerLog(client, "Preparing delete. stockId=" + stock.getStockId()
					+ " stockIdext=" + stock.getStockIdext()
					+ " productIdext=" + stock.getProductIdext()
					+ " storageIdext=" + stock.getStorageIdext());

			String response = null;
			// This may PUT a generated StockIdext first, so the stock object can change before the
			// delete.
			String stockIdExt = ensureStockIdExt(stock, client);
			if (stockIdExt != null && !stockIdExt.isEmpty()) {
				String localPath = "/api/Stock/" + stockIdExt;
				developerLog(client, "Trying documented delete path. path=" + localPath);
				response = deleteObject(new Stock(), localPath, "", client);
			} else {
				developerLog(client, "StockIdext mangler fortsatt for stockId=" + stock.getStockId()
						+ ". Hopper over DELETE og pr\u00f8ver soft delete.");
			}

			// A null response here covers both a failed DELETE and a skipped one.
			if (response == null) {
				developerLog(client, "Delete endpoint failed, trying soft delete with ShowRecord=false for stockIdext=" + stock.getStockIdext());
				stock.setShowRecord(false);
				response = saveObject(stock, client);
				if (response != null) {
					developerLog(client, "Soft delete succeeded for stockId=" + stock.getStockId()
							+ " stockIdext=" + stock.getStockIdext());
				} else {
					developerLog(client, "Soft delete failed for stockId=" + stock.getStockId()
							+ " stockIdext=" + stock.getStockIdext());
				}
			}

			// A row counts as deleted when either the hard delete or the soft delete gave a
			// non-null answer.
			if (response != null) {
				deleted++;
			} else {
				developerLog(client, "Stock record was not deleted. stockId=" + stock.getStockId()
						+ " stockIdext=" + stock.getStockIdext());
			}
		}
		developerLog(client, "Finished deleting stock for storageIdExt=" + storageIdExt
				+ " deleted=" + deleted + " of " + stocks.size());
		return deleted;
	}

	/**
	 * Returns the first stock row for a storage and product, or null when none of the filter
	 * variants matches. The product id is quoted in every variant, while the storage id is not.
	 */
	public static Stock getStockByStorageAndProduct(String storageIdExt, String productIdExt, PrilarenClientV2 client) throws IOException {
		String localPath = "/api/Stock";
		// Try several spellings of the filter field names, first match wins.
		String[] queryPaths = new String[]{
			"?Filters=StorageIdext==" + storageIdExt + ",ProductIdext=='" + productIdExt + "'",
			"?Filters=StorageIDExt==" + storageIdExt + ",ProductIDExt=='" + productIdExt + "'",
			"?Filters=StorageId==" + storageIdExt + ",ProductIdext=='" + productIdExt + "'",
			"?Filters=StorageIdext==" + storageIdExt + ",ProductIdext=='" + productIdExt + "',ShowRecord==true",
			"?Filters=StorageIDExt==" + storageIdExt + ",ProductIDExt=='" + productIdExt + "',ShowRecord==true",
			"?Filters=StorageId==" + storageIdExt + ",ProductIdext=='" + productIdExt + "',ShowRecord==true"
		};
		List<Stock> list = null;
		for (String queryPath : queryPaths) {
			developerLog(client, "Lookup stock by storage+product. storageIdExt=" + storageIdExt
					+ " productIdExt=" + productIdExt + " queryPath=" + queryPath);
			list = getObject(Stock.class, localPath, queryPath, client);
			developerLog(client, "Lookup result for storageIdExt=" + storageIdExt
					+ " productIdExt=" + productIdExt + " count=" + (list == null ? 0 : list.size()));
			if (list != null && !list.isEmpty()) {
				developerLog(client, "Stock+product lookup matched using queryPath=" + queryPath);
				return list.get(0);
			}
		}
		// Null covers both "no row" and "every request failed", because getObject returns null for
		// failures.
		return null;
	}

	/**
	 * Sends one stock row as a one-element JSON array to the bulk upsert endpoint through
	 * addObject. It returns true when addObject returns normally and false when it throws.
	 */
	public static boolean setStockToStorageProductV2(int storageId, String productId, BigDecimal qty, int lokasjon, PrilarenClientV2 client) throws UnsupportedEncodingException, IOException {
		String localPath = "/api/Stock/bulkUpsert";
		
		List<Stock> list = new ArrayList<>();
		
		Stock stock = new Stock();
		
		stock.setStorageIdext(storageId+"");
		// The row's external id joins storage, location and product with colons, so storage 5,
		// location 3 and product "A1" give "5:3:A1".
		stock.setStockIdext(storageId + ":" + lokasjon +":"+productId);
		stock.setProductIdext(productId);
		// intValue drops any fraction, so a quantity of 2.7 is stored as 2.
		stock.setQuantity(qty.intValue());
		
		list.add(stock);
		
		String json = "[{\n" +
			      "  \"StorageIdext\": "+storageId+",\n" +
			      "  \"ProductIdext\": \""+productId+"\",\n" +
			      "  \"Quantity\": "+qty+",\n" +
			      "  \"UpdateInfoExt\": 0,\n" +
			      "  \"ShowRecord\": true\n" +
			      "}]";

		try {
			
			// addObject throws on statuses other than 200, 201 and 400, so those failures reach
			// the catch and give false.
			String xx = PrilarenUtilV2.addObject(list, localPath, "", productId, client);
		
			System.err.println("setStockToStorageProductV2  : " + xx);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
