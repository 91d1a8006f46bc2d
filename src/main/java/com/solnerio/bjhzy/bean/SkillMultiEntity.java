/*
 * List item for a multi-type RecyclerView adapter. getItemType tells the adapter which layout to
 * use, and each item carries either header text or a Forte, depending on which constructor built
 * it.
 */
package com.solnerio.bjhzy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SkillMultiEntity implements MultiItemEntity {
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_FOOTER = 2;
    public static final int ITEM_TYPE_CONTENT = 3;
    private String header;
    private Forte skill;
    private int itemType;
    public SkillMultiEntity(int itemType, String header) {
        this.itemType = itemType;
        this.header = header;
    }
    public SkillMultiEntity(int itemType, Forte skill) {
        this.itemType = itemType;
        this.skill = skill;
    }
    /**
     * Returns "" for items built with a Forte, just as getSkill returns null for header items.
     */
    public String getHeader() {
        return header == null ? "" : header;
    }

    public Forte getSkill() {
        return skill;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
