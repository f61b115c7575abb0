package com.rensatec.smartvision.Model;

import org.litepal.crud.LitePalSupport;

/**
 * Local row per device uid: baseTime is the millisecond time up to which alarm messages were
 * fetched from the alarm server.
 */
public class MessageLoadModel extends LitePalSupport {

    private String uid;
    private String baseTime;
    private int loaded;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }
}
