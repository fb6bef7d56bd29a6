package com.garrevex.tellerbinding;

public class Batch {

}
