package com.rensatec.smartvision.Model;

import java.io.Serializable;

/**
 * Base of the server replies that carry a status code. It declares no "data" field: subclasses
 * declare their own.
 */
public class ResponseModel implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
