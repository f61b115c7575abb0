package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Base for JSON replies whose status fields arrive capitalized, as Code and Message.
 */
public class JsonBaseModel {

    @SerializedName("Code")
    public int code;

    @SerializedName("Message")
    public String message;
}
