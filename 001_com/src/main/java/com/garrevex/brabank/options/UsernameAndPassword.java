package com.garrevex.brabank.options;

public class UsernameAndPassword {

}
