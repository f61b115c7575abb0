package com.rensatec.smartvision.Model;

/**
 * Response wrapper whose data holds a CollectionList of CollectionModel records.
 */
public class CollectionResponse extends ResponseModel {
    public CollectionList data;
}
