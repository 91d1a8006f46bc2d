/*
 * Bundles a brand id, a dosage-form id and an index string. The only constructor takes all three,
 * in the order brand, type, index.
 */
package com.solnerio.bjhzy.bean;

public class TypeBrandEvent {
    /**
     * 品牌id
     */
    private String mBrandid;
    /**
     * 剂型id
     */
    private String mTypeId;
    /**
     * 从那个activity来
     */
    private String index;

    public String getmBrandid() {
        return mBrandid;
    }

    public void setmBrandid(String mBrandid) {
        this.mBrandid = mBrandid;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    /**
     * Both ids are plain strings, so swapping the first two arguments still compiles and silently
     * mixes up brand and type.
     */
    public TypeBrandEvent(String mBrandid, String mTypeId, String index) {
        this.index = index;
        this.mBrandid = mBrandid;
        this.mTypeId = mTypeId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
