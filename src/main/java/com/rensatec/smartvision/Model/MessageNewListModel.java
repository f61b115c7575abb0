package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * Response whose data is a flat list of CameraModel entries.
 */
public class MessageNewListModel extends Response {
    public ArrayList<CameraModel> data;
}
