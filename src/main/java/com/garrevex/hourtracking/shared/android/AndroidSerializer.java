/*
 * Converts the shared model objects to and from a compact text format and joins several such texts
 * into one string. An id/name object becomes two fields and an Hour becomes eleven fields,
 * separated by an apostrophe. Merged records are each followed by a double quote. Outgoing values
 * have both separator characters replaced by '?', so no field text can change the field or record
 * count when read back. The methods pair up: serialize each object, merge the strings, then encode
 * to UTF-8 bytes; reading goes bytes to string, split into records, then unserialize each record
 * with the method for its expected type.
 */
package com.garrevex.hourtracking.shared.android;

import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.hourtracking.shared.Department;
import com.garrevex.hourtracking.shared.Dimension;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.hourtracking.shared.PaymentArt;
import com.garrevex.hourtracking.shared.Project;
import com.garrevex.hourtracking.shared.TargetType;
import com.garrevex.hourtracking.shared.User;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AndroidSerializer {
	private final static String FIELD_SEPERATOR = "'";
	/**
	 * The record separator; every merged record ends with it, including the last.
	 */
	public final static String OBJECT_SEPERATOR = "\"";	
	/**
	 * The same character as one byte; because it is ASCII, it matches the UTF-8 encoding of
	 * OBJECT_SEPERATOR.
	 */
	public final static byte OBJECT_SEPARATOR_BYTE = '"';
	/**
	 * One formatter is shared by every call; minute precision means seconds are dropped when a
	 * date is written and read back.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private static String serializeDate(Date date) {
		return dateFormat.format(date);
	}
	
	/**
	 * When the text cannot be parsed, prints the stack trace and returns null instead of throwing,
	 * so the Hour ends up with no start date.
	 */
	private static Date unSerializeDate(String source) {
		try {
			return dateFormat.parse(source);
		} catch (ParseException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Both separators are regex-safe literals; for example, "it's" becomes "it?s", so the
	 * apostrophe can no longer add a field.
	 */
	private static String removeIllegalChars(String input) {
		return input.replaceAll(FIELD_SEPERATOR, "?").replaceAll(OBJECT_SEPERATOR, "?");
	}

	private static void serializeIDName(IDName idName, StringBuffer buffer) {
		// A null or blank id is written as an empty field, so an id of null reads back as ""
		// rather than null.
		String id = idName.getId() == null ? "" : (idName.getId().trim().length() == 0 ? "" : idName.getId());
		// A null or blank name is written as the literal text "null". This keeps the name field
		// from ever being empty, which matters because split drops trailing empty strings. For
		// example, id "7" with a blank name gives "7'null". On reading, the name is the string
		// "null", not a null reference.
		String name = idName.getName() == null ? "null" : (idName.getName().trim().length() == 0 ? "null" : idName.getName());
		buffer.append(removeIllegalChars(id));
		buffer.append(FIELD_SEPERATOR);
		buffer.append(removeIllegalChars(name));
	}

	/**
	 * Fills the id and name from the first two fields and returns any further fields; the wrapper
	 * methods below ignore the returned array.
	 */
	private static String[] unSerializeIDName(IDName idName, String source) throws SerializeException {
		String[] elements = source.split(FIELD_SEPERATOR);
		// With the default split, "7'" yields only ["7"] and throws here, while "'Sales" yields
		// ["", "Sales"] and passes with an empty id.
		if (elements.length < 2) {
			throw new SerializeException("Too few elements. Exceptect atleast 2, found: " + elements.length + " in source: " + source);
		}
		idName.setId(elements[0]);
		idName.setName(elements[1]);
		
		String[] unUsedElements = new String[elements.length-2];
		for (int i = 2; i < elements.length; i++) {
			unUsedElements[i-2] = elements[i];
		}
		
		return unUsedElements;
	}

	/**
	 * Each serialize/unserialize pair below does the same two-field id/name conversion on its own
	 * concrete type; only the object created on reading differs.
	 */
	public static String serializeCustomer(Customer customer) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(customer, buffer);
		return buffer.toString();
	}

	public static Customer unserializeCustomer(String source) throws SerializeException {
		Customer customer = new Customer();
		unSerializeIDName(customer, source);
		return customer;
	}

	public static String serializeUser(User user) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(user, buffer);
		return buffer.toString();
	}

	public static User unserializeUser(String source) throws SerializeException {
		User user = new User();
		unSerializeIDName(user, source);
		return user;
	}
	
	public static String serializeDepartment(Department department) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(department, buffer);
		return buffer.toString();
	}
	
	public static Department unserializeDepartment(String source) throws SerializeException {
		Department deparment = new Department();
		unSerializeIDName(deparment, source);
		return deparment;
	}
	
	public static String serializeDimension(Dimension dimension) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(dimension, buffer);
		return buffer.toString();
	}
	
	public static Dimension unserializeDimension(String source) throws SerializeException {
		Dimension dimension = new Dimension();
		unSerializeIDName(dimension, source);
		return dimension;
	}
	
	public static String serializeOrder(Order order) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(order, buffer);
		return buffer.toString();
	}
	
	public static Order unserializeOrder(String source) throws SerializeException {
		Order order = new Order();
		unSerializeIDName(order, source);
		return order;
	}

	public static String serializePaymentArt(PaymentArt paymentArt) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(paymentArt, buffer);
		return buffer.toString();
	}
	
	public static PaymentArt unserializePaymentArt(String source) throws SerializeException {
		PaymentArt paymentArt = new PaymentArt();
		unSerializeIDName(paymentArt, source);
		return paymentArt;
	}

	public static String serializeProject(Project project) {
		StringBuffer buffer = new StringBuffer(100);
		serializeIDName(project, buffer);
		return buffer.toString();
	}

	public static Project unserializeProject(String source) throws SerializeException {
		Project project = new Project();
		unSerializeIDName(project, source);
		return project;
	}

	/**
	 * Writes the fields in this order: department, dimension 1, dimension 2, payment type, target
	 * type code, target id, device id, hours, minutes, start date and comment. Fields are joined
	 * by ten separators, so there are always eleven fields even when a value is null. A null value
	 * becomes an empty field. unserializeHour reads by these positions, so the order must not
	 * change on one side only.
	 */
	public static String serializeHour(Hour hour) {
		StringBuffer buffer = new StringBuffer(350);
		if (hour.getDepartmentID() != null) {buffer.append(removeIllegalChars(hour.getDepartmentID()));}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getDimension1ID() != null) {buffer.append(removeIllegalChars(hour.getDimension1ID()));}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getDimension2ID() != null) {buffer.append(removeIllegalChars(hour.getDimension2ID()));}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getPaymentArtID() != null) {buffer.append(removeIllegalChars(hour.getPaymentArtID()));}
		buffer.append(FIELD_SEPERATOR);
		// Writes the numeric code, for example PROJECT as 1, rather than the constant name.
		if (hour.getTargetType() != null) {buffer.append(hour.getTargetType().getType());}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getTargetID() != null) {buffer.append(removeIllegalChars(hour.getTargetID()));}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getUserAndroidID() != null) {buffer.append(removeIllegalChars(hour.getUserAndroidID()));}
		buffer.append(FIELD_SEPERATOR);
		// Hours and minutes are primitives, so they are always written, 0 when never set.
		buffer.append(hour.getHours());
		buffer.append(FIELD_SEPERATOR);
		buffer.append(hour.getMinutes());
		buffer.append(FIELD_SEPERATOR);
		if (hour.getStartDate() != null) {buffer.append(serializeDate(hour.getStartDate()));}
		buffer.append(FIELD_SEPERATOR);
		if (hour.getComment() != null) {buffer.append(removeIllegalChars(hour.getComment()));}
		return buffer.toString();
	}
	
	public static Hour unserializeHour(String source) throws SerializeException {
		Hour hour = new Hour();
		// split keeps trailing empty strings, so an empty comment or date still gives 11 elements.
		String[] elements = source.split(FIELD_SEPERATOR, -1);
		// Ten fields are also accepted, which is the case of input that omits the separator before
		// the comment.
		if (elements.length <10 || elements.length > 11) {
			throw new SerializeException("Element count error. Expected 10 or 11 elements, found: " + elements.length);
		}
		hour.setDepartmentID(elements[0]);
		hour.setDimension1ID(elements[1]);
		hour.setDimension2ID(elements[2]);
		hour.setPaymentArtID(elements[3]);
		// An empty type field leaves the target type unset.
		if (elements[4].length() > 0) {
			// A non-numeric code throws NumberFormatException and an unknown number throws
			// IllegalArgumentException; neither is wrapped in SerializeException.
			hour.setTargetType(TargetType.getTargetType(Integer.parseInt(elements[4])));
		}
		// Empty id fields are stored as "", so an id that was null before serializing comes back
		// as an empty string.
		hour.setTargetID(elements[5]);
		hour.setUserAndroidID(elements[6]);
		// An empty hours or minutes field leaves the default of 0; a non-numeric value throws
		// NumberFormatException.
		if (elements[7].length() > 0) {
			hour.setHours(Integer.parseInt(elements[7]));
		}
		if (elements[8].length() > 0) {
			hour.setMinutes(Integer.parseInt(elements[8]));
		}
		if (elements[9].length() > 0) {
			// A malformed date gives a null start date here rather than an exception.
			hour.setStartDate(unSerializeDate(elements[9]));
		}
		// With exactly ten fields there is no comment element, so the length check must come
		// before the index.
		if (elements.length > 10 && elements[10].length() > 0) {
			hour.setComment(elements[10]);
		}
		return hour;
	}
	
	public static byte[] serializedStringToBytes(String serializedData) {
		try {
			// UTF-8 is always available in Java, so the platform-default fallback is not expected
			// to run.
			return serializedData.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return serializedData.getBytes();
		}
	}

	/**
	 * Inverse of serializedStringToBytes; it decodes as UTF-8 so that non-ASCII comment and name
	 * text round-trips.
	 */
	public static String serializedBytesToString(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return new String(bytes);
		}
	}
	
	/**
	 * Appends a separator after every record, so "a", "b" gives "a\"b\"". An empty argument list
	 * returns "". Each array slot is set to null after it is copied, so the caller's array is
	 * emptied as a side effect.
	 */
	public static String mergeMultipleSerializedObjects(String ... serializedObjects) {
		int numberOfObjects = serializedObjects.length;
		if (numberOfObjects > 0) {
			// The initial capacity is a size guess from the first record: a 40-character first
			// record and 3 records give 150. The buffer still grows if the later records are
			// longer.
			StringBuffer buffer = new StringBuffer((serializedObjects[0].length()+10) * numberOfObjects);
			buffer.append(serializedObjects[0]);
			serializedObjects[0] = null;
			for (int i = 1; i < numberOfObjects; i++) {
				buffer.append(OBJECT_SEPERATOR);
				buffer.append(serializedObjects[i]);
				serializedObjects[i] = null;
			}
			buffer.append(OBJECT_SEPERATOR);
			return buffer.toString();
		}
		return "";
	}
	
	/**
	 * Same output as the varargs version. It also nulls each list entry after copying, so the list
	 * must allow set(); an unmodifiable list would throw.
	 */
	public static String mergeMultipleSerializedObjects(List<String> serializedObjects) {
		int numberOfObjects = serializedObjects.size();
		if (numberOfObjects > 0) {
			int estimatedFinalLength = (serializedObjects.get(0).length()+10) * numberOfObjects;
			StringBuffer buffer = new StringBuffer(estimatedFinalLength);
			buffer.append(serializedObjects.get(0));
			serializedObjects.set(0, null);
			for (int i = 1; i < numberOfObjects; i++) {
				buffer.append(OBJECT_SEPERATOR);
				buffer.append(serializedObjects.get(i));
				serializedObjects.set(i, null);
			}
			buffer.append(OBJECT_SEPERATOR);
			return buffer.toString();
		}
		return "";
	}
	
	/**
	 * The trailing separator does not produce an empty last element, because split drops trailing
	 * empty strings: "a\"b\"" gives ["a", "b"]. An empty input gives a single empty string, which
	 * the unserialize methods reject as too few fields.
	 */
	public static String[] splitMultipleSerializedObjects(String serializedObjects) {
		return serializedObjects.split(OBJECT_SEPERATOR);
	}
	
	/**
	 * Parses a sample record: payment type "101", target code 0 (GENERAL), device id "test", 7
	 * hours 30 minutes and a start date. The trailing separator makes the comment field empty, so
	 * no comment is set.
	 */
	public static void main(String[] args) throws SerializeException {
		String s = "'''101'0''test'7'30'2010-02-25 07:52'";
		unserializeHour(s);
	}

}
