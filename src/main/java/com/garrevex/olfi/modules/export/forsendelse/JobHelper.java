/*
 * Reads export settings from one ResourceBundle, loaded once into a static field, and turns its
 * dotted keys into id lists, display texts, parameters and reflectively built objects. Most
 * lookups build a key as kind.id.field, where kind is "publisher", "group", "format" or "param".
 * The list methods scan every bundle key for a prefix and suffix and cut out the id between them.
 * Publisher and group lists feed FormWrapper maps, and group membership comes from each format's
 * ".group" value, narrowed by optional per-publisher limits. Results built by scanning follow the
 * bundle's key enumeration order.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.jgoodies.binding.beans.Model;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.transporter.TransporterInterface;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JobHelper {
	/**
	 * Loaded when the class is initialised; if the bundle can't be found, ResourceBundle.getBundle
	 * throws and the class fails to initialise.
	 */
	public static ResourceBundle bundle = ResourceBundle
			.getBundle("resources/commons/forsendelse");
	
	/** finds the correct form **/
	public static String getForm(boolean client, String id, String type) {
		// The key ends in ".klient" for client forms and ".system" otherwise, e.g. type "form", id
		// "7" and client true give "form.7.klient". A missing key is caught and yields null.
		String sys = ".system";
		if (client)
			sys = ".klient";
		try {
			String form = bundle.getString(type + "." + id + sys);
			if (form == null) {
				System.err
						.println("Mangler key for resources/commons/forsendelse:"
								+ id + sys);
			}
			return form;
		} catch (MissingResourceException e) {
			
			return null;
		}
	}
	
	/**
	 * Unlike the three-argument form, the key has no client/system suffix, and a missing key is
	 * not caught, so MissingResourceException reaches the caller.
	 */
	public static String getForm(String id, String type) {
		String form = bundle.getString(type + "." + id);
		if (form == null) {
			System.err
					.println("Mangler key for resources/commons/forsendelse:"
							+ id);
		}
		return form;
	}
	public static String getlicense(String type) {
		try {
			// Any failure, missing key included, is printed and null is returned.
			String license = bundle.getString("format." + type + ".license");
			return license;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * String.split drops trailing empty strings, so "a;b;;" gives two elements; the key must exist
	 * or MissingResourceException is thrown.
	 */
	private static String[] getStringArray(String key) {
		String c = bundle.getString(key);
		return c.split(";");
	}
	
	public static ResourceBundle getBundle() {
		return bundle;
	}
	
	/**
	 * Builds one Parameter per key under "param.<key>.", named by the rest of the key. Fields 0
	 * and 3 of the ";"-split value pass as strings and fields 1 and 2 are parsed as ints, e.g.
	 * "param.pdf.margin=Margin;10;50;mm" gives Parameter("margin", "Margin", "mm", 10, 50).
	 */
	public static Parameter[] getParameters(String key) {
		List<String> keyList = new ArrayList<String>();
		// Finne alle keys som matcher param.tag
		Enumeration keys = getBundle().getKeys();
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("param." + key + ".")) {
				keyList.add(k);
			}
		}
		// Lage parameter for hver key
		Parameter[] params = new Parameter[keyList.size()];
		
		for (int i = 0; i < keyList.size(); i++) {
			String[] values = getStringArray(keyList.get(i));
			String name = keyList.get(i).replace("param." + key + ".", "");
	
			Parameter param = null;
			try {
				param = new Parameter(name, getValue(values, 0),
						getValue(values, 3), Integer.parseInt(getValue(values,
								1)), Integer.parseInt(getValue(values, 2)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// If field 1 or 2 is missing or not a number, parseInt throws, the trace is printed
			// and this slot stays null, so the returned array may hold nulls.
			params[i] = param;
		}
		
		return params;
	}
	
	private static String getValue(String[] s, int i) {
		
		// Out-of-range or null fields become "", so short values don't throw here; an empty
		// numeric field still fails later in Integer.parseInt.
		if (s.length > i && s[i] != null)
			return s[i];
		else
			return "";
	}
	
	/** Organisering av formats **/
	
	public static HashMap<String, FormWrapper> getPublisherFormList() {
		// Keyed by publisher id, covering only the publishers that getPublisherList reports as
		// enabled.
		HashMap<String, FormWrapper> formList = new HashMap<String, FormWrapper>();
		String[] x = getPublisherList();
		for (int i = 0; i < x.length; i++) {
			formList.put(x[i], new FormWrapper("publisher", x[i]));
		}
		return formList;
	}
	
	public static HashMap<String, FormWrapper> getGroupFormList(String publsher) {
		// Keyed by group id; the group list already applies the publisher's limitedFormatGroups
		// setting.
		HashMap<String, FormWrapper> formList = new HashMap<String, FormWrapper>();
		String[] x = getGroupList(publsher);
		for (int i = 0; i < x.length; i++) {
			formList.put(x[i], new FormWrapper("group", x[i]));
		}
		return formList;
	}
	
	public static String getFileTypeForConverter(String converterClass) {
		// Compares each format's ".transformer" class name ignoring case and returns the
		// ".filetype" of the first match in enumeration order; a format with no ".transformer" key
		// makes getString throw.
		for (String s:JobHelper.getFormatList()) {
		
			String string = JobHelper.getBundle().getString("format." + s + ".transformer");
			if (string.equalsIgnoreCase(converterClass)) {
				return JobHelper.getBundle().getString("format." + s + ".filetype");
			}
		}
		// When no format uses the converter class, "garrevex" is the file type returned.
		return "garrevex";
	}
	
	/**
	 * A publisher counts only if it has a "publisher.<id>.name" key and its ".enabled" value is
	 * exactly "1"; a missing enabled key gives null, which leaves the publisher out.
	 */
	public static String[] getPublisherList() {
		List<String> publishers = new ArrayList<String>();
		Enumeration keys = getBundle().getKeys();
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("publisher.") && k.endsWith(".name")) {
				publishers.add(k);
			}
		}
		List<String> enabledPublishers = new ArrayList<String>();
		for (String publisher:publishers) {
			// Recovers the id from the key, e.g. "publisher.ftp.name" becomes "ftp".
			publisher = publisher.replaceFirst("publisher.", "").replaceFirst(".name", "");
			String enabled = getValue("publisher",publisher,"enabled");
			if (enabled != null) {
				if (enabled.equals("1")) {
					enabledPublishers.add(publisher);
				}
			}
		}
		return enabledPublishers.toArray(new String[enabledPublishers.size()]);
	}
	
	/**
	 * Accepts any key that contains id anywhere and ends in ".name", across publisher, group and
	 * format keys alike, and returns the first found in enumeration order; with no match, the id
	 * itself comes back.
	 */
	public static String getName(String id) {
		Enumeration keys = getBundle().getKeys();
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.contains(id) && k.endsWith(".name")) {
				return getBundle().getString(k);
			}
		}
	
		return id;
	}
	
	/**
	 * Defaults to true when the key is absent; when it is present, only a case-insensitive "true"
	 * gives true.
	 */
	public static boolean isAllowMultipleFormats(String publisher) {
		String key = "publisher." + publisher + ".allowMultipleFormats";
		if(bundle.containsKey(key)) {
			return Boolean.parseBoolean(bundle.getString(key));
		} else {
			return true;
		}
	}
	
	/**
	 * When "publisher.<publisher>.limitedFormatGroups" exists, its ";"-separated ids act as a
	 * whitelist; otherwise every group with a ".name" key is listed.
	 */
	public static String[] getGroupList(String publisher) {
		List<String> groupKeys = new ArrayList<String>();
		Enumeration keys = getBundle().getKeys();
		
		String limitedGroupsProperty = null;
		if (getBundle().containsKey("publisher." + publisher + ".limitedFormatGroups")) {
			limitedGroupsProperty = getBundle().getString("publisher." + publisher + ".limitedFormatGroups");
		}
		
		String[] limitedGroups = null;
		if (limitedGroupsProperty != null) {
			limitedGroups = limitedGroupsProperty.split(";");
		}
		
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("group.") && k.endsWith(".name")) {
				
				boolean add = true;
				if (limitedGroups != null) {
					add = false;
					// The group id is the second dot-separated segment, e.g. "group.docs.name"
					// gives "docs", and it must equal a whitelist entry exactly.
					String groupId = k.split("[.]")[1];
					for (String s:limitedGroups) {
						if (groupId.equals(s)) {
							add = true;
							break;
						}		
					}
				}
				if (add) {
					groupKeys.add(k);
				}
			}
		}
		
		String[] list = new String[groupKeys.size()];
		for (int i = 0; i < groupKeys.size(); i++) {
			String v = groupKeys.get(i);
			v = v.replaceAll("group.", "");
			v = v.replaceAll(".name", "");
			list[i] = v;
		}
		return list;
	}
	
	public static boolean isGroupGlobalVisibleOnly(String groupId) {
		try {
			// A missing key reaches parseBoolean as null, which gives false.
			return Boolean.parseBoolean(getValue("group", groupId, "globalOnly"));
		} catch (Exception e) {
			
		}
		return false;
	}
	
	/**
	 * Keeps formats whose ".group" value equals group ignoring case and whose ".visible" value is
	 * exactly "true", which is case-sensitive, unlike the parseBoolean checks elsewhere. A format
	 * in the group with no ".visible" key makes getString throw out of the method.
	 */
	public static String[] getVisibleAndEnabledGroupMembers(String group) {
		List<String> memberKeys = new ArrayList<String>();
		Enumeration keys = getBundle().getKeys();
		
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("format.") && k.endsWith(".group")) {
				String value = getBundle().getString(k);
				if (value.equalsIgnoreCase(group)
						&& getBundle().getString(k.replace(".group", ".visible"))
								.equals("true")) {
					memberKeys.add(k);
				}
			}
		}
		String[] list = new String[memberKeys.size()];
		for (int i = 0; i < memberKeys.size(); i++) {
			String v = memberKeys.get(i);
			v = v.replaceAll("format.", "");
			v = v.replaceAll(".group", "");
			list[i] = v;
		}
		return list;
	}
	/**
	 * Uses the same group match but no visibility test. A non-null publisher with a
	 * "limitedFormats" key keeps only the ";"-separated format ids listed there, e.g. "pdf;csv"
	 * keeps just those two; a null publisher means no limit.
	 */
	public static String[] getGroupMembers(String group, String publisher) {
		List<String> memberKeys = new ArrayList<String>();
		Enumeration keys = getBundle().getKeys();
		
		String limitedFormatParam = null;
		if (publisher != null) {
			if (getBundle().containsKey("publisher." + publisher + ".limitedFormats")) {
				limitedFormatParam = getBundle().getString("publisher." + publisher + ".limitedFormats");
			}
		}
		
		String[] limitedFormats = null;
		if (limitedFormatParam != null) {
			limitedFormats = limitedFormatParam.split(";");
		}
		
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("format.") && k.endsWith(".group")) {
				String value = getBundle().getString(k);
				if (value.equalsIgnoreCase(group)) {
					
					boolean add = true;
					if (limitedFormats != null && limitedFormats.length > 0) {
						add = false;
						String format = k.split("[.]")[1];
						for (String s:limitedFormats) {
							if (format.equals(s)) {
							add = true;								
							break;
							}		
						}
					}
					
					if (add) {
						memberKeys.add(k);
					}
				}
			}
		}
		String[] list = new String[memberKeys.size()];
		for (int i = 0; i < memberKeys.size(); i++) {
			String v = memberKeys.get(i);
			v = v.replaceAll("format.", "");
			v = v.replaceAll(".group", "");
			list[i] = v;
		}
		return list;
	}
	
	/**
	 * Loads the class named by "publisher.<type>.publisher" and builds it through its no-argument
	 * constructor. It must implement TransporterInterface or the cast throws ClassCastException,
	 * and a missing key throws MissingResourceException.
	 */
	public static TransporterInterface getPublisher(String type)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		String clazz = getBundle().getString("publisher." + type + ".publisher");
		Class cls = Class.forName(clazz);
		return (TransporterInterface) cls
				.newInstance();
	}
	
	/**
	 * Lists every format with a ".name" key, visible or not.
	 */
	public static String[] getFormatList() {
		List<String> formatKeys = new ArrayList<String>();
		Enumeration keys = getBundle().getKeys();
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			if (k.startsWith("format.") && k.endsWith(".name")) {
				formatKeys.add(k);
			}
		}	
		String[] list = new String[formatKeys.size()];
		for (int i = 0; i < formatKeys.size(); i++) {
			String v = formatKeys.get(i);
			v = v.replaceAll("format.", "");
			v = v.replaceAll(".name", "");
			list[i] = v;
		}
		return list;
	}
	
	/**
	 * A format counts as visible only when its ".visible" value parses as true ignoring case; a
	 * missing key gives null and then false, so that format is left out.
	 */
	public static String[] getVisisbleFormats() {
		String[] formats = getFormatList();
		ArrayList<String> visible = new ArrayList<String>();
		for (String s:formats) {
			String vis = getValue("format",s,"visible");
			try {
				if (Boolean.parseBoolean(vis)) {
					visible.add(s);
				}
			} catch (Exception e) {
				
			}
		}
		return visible.toArray(new String[visible.size()]);
	}
	
	/**
	 * Returns true only when ".visible" parses as true; a missing key or any other value gives
	 * false, the same rule as getVisisbleFormats.
	 */
	public static boolean isVisibleFormat(String format) {
		String vis = getValue("format",format,"visible");
		try {
			if (!Boolean.parseBoolean(vis)) {
				return false;
			}
		} catch (Exception e) {
		}
		return true;
	}
	/**
	 * Works like getPublisher but reads "format.<type>.transformer", the key
	 * getFileTypeForConverter compares, and casts to Converter.
	 */
	public static Converter getConverter(
			String type) throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		String clazz = getBundle().getString("format." + type + ".transformer");
		Class cls = Class.forName(clazz);
		return (Converter) cls
				.newInstance();
	}
	public static Model getGroupObject(String type) {
		try {
		String clazz = getBundle().getString("group." + type + ".mainClass");
		// The literal value "null" marks a group with no model object. Missing-key, loading,
		// instantiation and cast failures are printed below and also give null.
		if (clazz.equals("null")) {
			return null;
		}
		Class cls = Class.forName(clazz);
		Model model = (Model) cls
				.newInstance();
		return model;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public static String[] getGroupHiddenFields(String group) {
		// This list is comma-separated, unlike the ";" lists used for limits and parameters.
		return getValue("group",group,"hiddenFields").split(",");
	}
		
	public static String getGroupName(String group) {
		return getValue("group",group,"name");
	}
	
	/**
	 * Central lookup for kind.id.field keys, e.g. ("format", "pdf", "visible") reads
	 * "format.pdf.visible"; a missing key gives null instead of an exception.
	 */
	public static String getValue(String type, String id, String field) {
		try {
			
		return getBundle().getString(type + "." + id + "." + field);
		} catch (MissingResourceException r) {
			return null;
		}
		
	}
	
	/**
	 * Applies the same null-on-missing rule to a complete key.
	 */
	public static String getValue(String value) {
		try {
			return getBundle().getString(value);
		} catch (MissingResourceException r) {
			return null;
		}
	}
	
	/**
	 * The format id is the job converter's convert type, and the ".listname" text goes with the
	 * wrapper's source to BeanPropertyUtil.replaceText. A missing key throws
	 * MissingResourceException, as in the next two methods.
	 */
	public static String getListName(JobWrapper w) {
		return BeanPropertyUtil.replaceText(w.getSource(),
				getBundle().getString(
						"format." + w.getJob().getConverter().getConvertType()
								+ ".listname"));
	}
	
	public static String getListDesc(JobWrapper w) {
		return BeanPropertyUtil.replaceText(w.getSource(),
				getBundle().getString(
						"format." + w.getJob().getConverter().getConvertType()
								+ ".listdesc"));
	}
	
	public static String getFormatName(JobWrapper w) {
		return BeanPropertyUtil.replaceText(w.getSource(),
				getBundle().getString(
						"format." + w.getJob().getConverter().getConvertType()
								+ ".name"));
	}
	public static String getFormatName(String id) {
		return getBundle().getString("format." + id + ".name");
	}
	
	/**
	 * The key uses the job publisher's publishtype, and its text goes through replaceText with the
	 * source like the format texts above.
	 */
	public static String getPublisherName(JobWrapper w) {
		return BeanPropertyUtil.replaceText(w.getSource(),
				getBundle().getString("publisher." + w.getJob().getPublisher().
						getPublishtype() + ".name"));
		
	}

	public static String getPublisherName(String id) {
		try {
		// If no name is configured, the id itself is returned.
		return getBundle().getString("publisher." + id + ".name");
		} catch (MissingResourceException r) {
			return id;
		}
	}
	
	public static boolean getGlobalGrouping(JobWrapper w) {
		// Reads ".forcedGrouping" for the job's format; any failure, missing key included, gives
		// false.
		try {
			return Boolean.parseBoolean(	getBundle().getString(
						"format." + w.getJob().getConverter().getConvertType()
								+ ".forcedGrouping"));
		} catch (Exception e) {
			return false;
		}
	}
	
	public static String getParam(String format, String id) {
		// Reads the same "param.<format>.<id>" keys that getParameters scans.
		return getValue("param",format,id);
	}
	
	public static String getWarning(String id, boolean format) {
		
		// True reads "format.<id>.warning" and false reads "publisher.<id>.warning"; each gives
		// null when absent.
		if (format) {
			return getValue("format",id,"warning");
		} else {
			return getValue("publisher",id,"warning");
		}
	
	}
	public static Parameter getDefaultParameter(String format, String id) {
		// Splits on "," rather than the ";" used by getParameters, with the same field positions,
		// e.g. "Margin,10,50,mm" gives Parameter(id, "Margin", "mm", 10, 50). A parse failure is
		// swallowed without output and null is returned.
		String[] values = getParam(format, id).split(",");
	
		Parameter param = null;
		try {
			param = new Parameter(id, getValue(values, 0),
					getValue(values, 3), Integer.parseInt(getValue(values,
							1)), Integer.parseInt(getValue(values, 2)));
		} catch (Exception e) {
		
		}
		return param;
	}
	
	public static String getFormatGroupContext(String groupId) {
		// Gives null when the group has no ".context" entry.
		return getValue("group",groupId,"context");
	}
	
}
