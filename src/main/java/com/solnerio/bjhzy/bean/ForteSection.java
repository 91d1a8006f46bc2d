package com.solnerio.bjhzy.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of ForteSectionAdapter: a header (with a style type) or a Forte item.
 */
public class ForteSection extends SectionEntity<Forte> {
    /**
     * Header style: -1 highlighted header, 1 footer with the service phone, other values grey.
     */
    private int type;

    public ForteSection(boolean isHeader, String header, int type) {
        super(isHeader, header);
        this.type = type;
    }

    /**
     * Item rows come from this constructor, so their type stays 0. Only header rows carry a
     * meaningful style.
     */
    public ForteSection(Forte forte) {
        super(forte);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
