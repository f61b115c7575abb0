/*
 * One cloud recording entry parsed from the upper-case JSON keys SIZE, PATH and TIME; type
 * defaults to 0.
 */
package com.rensatec.smartvision.Model;

import com.google.gson.annotations.SerializedName;

public class Record {
    @SerializedName("SIZE")
    public long size;

    @SerializedName("PATH")
    public String path;

    @SerializedName("TIME")
    public String time;

    // 0 云视频  1云相册
    public int type = 0;
}
