/*
 * Records one chosen type/brand pair by id, with optional display names and a hospital id. The
 * two-argument constructor leaves hosptialid null, and typeName and brandName stay null until
 * their setters run. Only getTypeId and getBrandId turn null into an empty string.
 */
package com.solnerio.bjhzy.bean;

public class BrandSelectBean {

    private String typeName;
    private String brandName;
    private String typeId;
    private String brandId;
    private String hosptialid;

    /**
     * Prints only typeId and brandId, leaving out the names and the hospital id.
     */
    @Override
    public String toString() {
        return "BrandSelectBean{" +
                "typeId='" + typeId + '\'' +
                ", brandId='" + brandId + '\'' +
                '}';
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getHosptialid() {
        return hosptialid;
    }

    public void setHosptialid(String hosptialid) {
        this.hosptialid = hosptialid;
    }

    public BrandSelectBean(String typeId, String brandId,String hosptialid) {
        this.typeId = typeId;
        this.brandId = brandId;
        this.hosptialid = hosptialid;
    }

    /**
     * Leaves hosptialid null, so getHosptialid returns null for objects made here.
     */
    public BrandSelectBean(String typeId, String brandId) {
        this.typeId = typeId;
        this.brandId = brandId;
    }

    public String getTypeId() {
        if (typeId==null){
            return "";
        }else {
            return typeId;
        }
    }

    public String getBrandId() {
        if (brandId==null){
            return "";
        }else {
            return brandId;
        }
    }
}
