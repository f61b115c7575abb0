/*
 * Gson target that pairs an integer type with a list of CloudServerModel entries; the list stays
 * null when the JSON lacks cloudServer.
 */
package com.solvivo.cloudstoragelibrary.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：总服务器地址model
 */

public class CloudServerListModel {
    @SerializedName("type")
    public int type;
    @SerializedName("cloudServer")
    public List<CloudServerModel> cloudServer;

    public CloudServerListModel() {
    }
}
