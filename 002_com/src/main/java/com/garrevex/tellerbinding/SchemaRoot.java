package com.garrevex.tellerbinding;

public class SchemaRoot {

}
