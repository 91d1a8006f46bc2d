/*
 * A row for the notice list: each entity is either a header with a title or an Announcement, and
 * its itemType tells the adapter which. The constructor used decides which field is set, the other
 * stays null, and getHeader returns "" for notice rows.
 */
package com.solnerio.bjhzy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NoticeMutipleEntity implements MultiItemEntity {
    /**
     * Row kinds returned by getItemType: header, recent and history.
     */
    public static final int MUTIPLE_HEADER_TYPE = 1;
    public static final int MUTIPLE_RECENT_TYPE = 2;
    public static final int MUTIPLE_HISTORY_TYPE = 3;
    private int itemType;
    private Announcement notice;
    private String header;

    public NoticeMutipleEntity(int itemType, String header) {
        this.itemType = itemType;
        this.header = header;
    }
    public NoticeMutipleEntity(int itemType, Announcement notice) {
        this.itemType = itemType;
        this.notice = notice;
    }
    public String getHeader() {
        return header == null ? "" : header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Announcement getNotice() {
        return notice;
    }

    public void setNotice(Announcement notice) {
        this.notice = notice;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
