/*
 * Holds one hospital record. Each string getter turns null into "", except getGenerationfry, which
 * defaults to "1". hospitastate is a plain int that stays 0 when unset.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class HospitalBean extends BaseJsonEntity implements Serializable {
    private String id;
    private String hospitaname;
    private String hospitashortname;
    private String address;
    private String hospitacode;
    private String remark;
    private String type;
    /**
     * An int rather than a string, so an absent value reads as 0 instead of "".
     */
    private int hospitastate;
    private String generationfry;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospitaname() {
        return hospitaname == null ? "" : hospitaname;
    }

    public void setHospitaname(String hospitaname) {
        this.hospitaname = hospitaname;
    }

    public String getHospitashortname() {
        return hospitashortname == null ? "" : hospitashortname;
    }

    public void setHospitashortname(String hospitashortname) {
        this.hospitashortname = hospitashortname;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHospitacode() {
        return hospitacode == null ? "" : hospitacode;
    }

    public void setHospitacode(String hospitacode) {
        this.hospitacode = hospitacode;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHospitastate() {
        return hospitastate;
    }

    public void setHospitastate(int hospitastate) {
        this.hospitastate = hospitastate;
    }

    /**
     * An absent value reads as "1", so callers cannot tell an unset field from an explicit "1".
     */
    public String getGenerationfry() {
        return generationfry == null ? "1" : generationfry;
    }

    public void setGenerationfry(String generationfry) {
        this.generationfry = generationfry;
    }
}
