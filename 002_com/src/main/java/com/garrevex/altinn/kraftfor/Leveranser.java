package com.garrevex.altinn.kraftfor;

public class Leveranser {

}
