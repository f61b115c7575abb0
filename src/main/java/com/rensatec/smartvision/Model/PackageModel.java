/*
 * Response envelope for package listings: a code, a message and the CloudStorageModel entries,
 * each readable through a getter.
 */
package com.rensatec.smartvision.Model;

import java.util.ArrayList;

public class PackageModel {

    public int code;
    public String msg;
    public ArrayList<CloudStorageModel> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CloudStorageModel> getData() {
        return data;
    }

}
