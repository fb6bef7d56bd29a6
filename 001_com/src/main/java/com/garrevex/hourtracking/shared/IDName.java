package com.garrevex.hourtracking.shared;

public class IDName {

}
