package com.garrevex.inventory.shared.serializer.exception;

public class SerializeException extends Exception {

}
