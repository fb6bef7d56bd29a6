/*
 * An empty public class with no fields or methods.
 */
package com.garrevex.core.client.charge;

public class AnswerUtil {

}
