package com.garrevex.hourtracking.shared.android;

public class SerializeException extends Exception {

}
