package com.rensatec.smartvision.Model;

/**
 * Minimal reply envelope with an int code and a message string.
 */
public class Response {
    public int code;
    public String message;
}
