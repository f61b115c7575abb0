/*
 * Gson-mapped entry holding a begin time, file and cover paths as strings, and an integer
 * serverId.
 */
package com.solvivo.cloudstoragelibrary.Model;

import com.google.gson.annotations.SerializedName;

public class RecordFileModel {

    @SerializedName("beginTime")
    public String beginTime;
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("coverPath")
    public String coverPath;//封面路径
    @SerializedName("serverId")
    public int serverId;
}
