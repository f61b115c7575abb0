package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds Record entries read from the JSON key array.
 */
public class RecordList {
    @SerializedName("array")
    public ArrayList<Record> data;
}
