package com.garrevex.core.client.converter;

/**
 * A conversion server's answer to a ping: how loaded it is (below 1 means idle).
 */
public class Ping {

	private double currentLoad = 0;

	public double getCurrentLoad() {
		return currentLoad;
	}
}
