/*
 * TIME, PATH and SIZE come from upper-case JSON keys. The other fields have no annotation, so Gson
 * matches them by name, and type defaults to 0.
 */
package com.solvivo.cloudstoragelibrary.Model;

import com.google.gson.annotations.SerializedName;

public class Record {

    @SerializedName("TIME")
    public String time;
    @SerializedName("PATH")
    public String path;
    @SerializedName("SIZE")
    public long size;
    public int type = 0;
    public String bucket;
    public String fileUrl;
    public String fileName;

    public CloudServerModel serverModel;
}
