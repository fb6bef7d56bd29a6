package com.prilaren.v2;

public class CaseInsensitiveDeserializer<T> {

}
