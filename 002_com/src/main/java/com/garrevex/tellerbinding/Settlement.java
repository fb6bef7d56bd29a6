package com.garrevex.tellerbinding;

public class Settlement {

}
