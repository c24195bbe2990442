package com.bralerix.model;

/** The data of a response that carries none. */
public class Empty {
}
