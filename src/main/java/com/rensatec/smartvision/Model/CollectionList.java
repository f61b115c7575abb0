/*
 * One page of saved collection records, each a CollectionModel.
 */
package com.rensatec.smartvision.Model;

import java.util.ArrayList;

public class CollectionList {
    public ArrayList<CollectionModel> records;
}
