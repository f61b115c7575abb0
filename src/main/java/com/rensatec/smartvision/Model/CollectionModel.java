/*
 * A saved collection item: name, file, picture path, id and preset index.
 */
package com.rensatec.smartvision.Model;

public class CollectionModel {
    public String name;
    public String file;
    public String picPath;
    public int id;
    public int presetIndex;
}
