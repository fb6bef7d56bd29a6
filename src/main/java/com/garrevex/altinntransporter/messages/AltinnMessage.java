/*
 * Declares a class with no fields or methods of its own.
 */
package com.garrevex.altinntransporter.messages;

public class AltinnMessage {

}
