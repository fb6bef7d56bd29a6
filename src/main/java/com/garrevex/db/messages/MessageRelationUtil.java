/*
 * Declares an empty public class in the messages package, with no members.
 */
package com.garrevex.db.messages;

public class MessageRelationUtil {

}
