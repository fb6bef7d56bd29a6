package com.garrevex.core.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two values held together. Equal when both values are equal, so a pair can be used as a map key. Serializable
 * when both values are.
 */
public class Pair<T, U> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Changing either value changes equals and hashCode, so a pair must not be changed while it is
	 * a key in a map or a member of a set.
	 */
	private T first;
	private U second;

	public Pair() {
	}

	public Pair(T first, U second) {
		this.first = first;
		this.second = second;
	}

	public T getFirst() {
		return first;
	}

	public void setFirst(T first) {
		this.first = first;
	}

	public U getSecond() {
		return second;
	}

	public void setSecond(U second) {
		this.second = second;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		// Two nulls count as equal; a Pair of other type parameters can still be equal.
		return Objects.equals(first, other.first) && Objects.equals(second, other.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
