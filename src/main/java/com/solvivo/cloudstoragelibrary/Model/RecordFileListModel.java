/*
 * Gson wrapper for the recordFile array; the list stays null if that key is absent.
 */
package com.solvivo.cloudstoragelibrary.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordFileListModel {

    @SerializedName("recordFile")
    public List<RecordFileModel> recordFile;

    public RecordFileListModel() {
    }
}
