package com.rensatec.smartvision.Model;

/**
 * A selectable option identified by an int id; it starts unselected.
 */
public class IdleScreenModel  {
    public boolean isSelect;
    public int id;

    public IdleScreenModel(int id) {
        this.id = id;

    }

}
