/*
 * Entry point whose main method returns at once without doing anything.
 */
package com.garrevex.handyman.server;

public class GarrevexHandymanServer {

	public static void main(String[] args) {
	}
}
