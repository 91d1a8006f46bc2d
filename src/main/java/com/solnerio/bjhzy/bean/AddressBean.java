/*
 * Holds a three-level tree of areas. Each top-level entry has an id, a name and a list of LstBeanX
 * children, and each of those holds a list of LstBean leaves with only an id and a name. At every
 * level a null name reads as an empty string and a null child list reads as a new empty list, so
 * callers can walk the whole tree without null checks.
 */
package com.solnerio.bjhzy.bean;

import java.util.ArrayList;
import java.util.List;

public class AddressBean {

    private int AreaID;
    private String AreaName;
    private List<LstBeanX> lst;

    public int getAreaID() {
        return AreaID;
    }

    public void setAreaID(int areaID) {
        AreaID = areaID;
    }

    public String getAreaName() {
        return AreaName == null ? "" : AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public List<LstBeanX> getLst() {

        // The empty list is not kept in the field, so items added to it are lost; use setLst to
        // attach children.
        return lst == null ? new ArrayList<>() : lst;
    }

    public void setLst(List<LstBeanX> lst) {
        this.lst = lst;
    }

    public static class LstBeanX {

        private int AreaID;
        private String AreaName;
        private List<LstBean> lst;

        public int getAreaID() {
            return AreaID;
        }

        public void setAreaID(int areaID) {
            AreaID = areaID;
        }

        public String getAreaName() {
            return AreaName == null ? "" : AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public List<LstBean> getLst() {

            return lst == null ? new ArrayList<>() : lst;
        }

        public void setLst(List<LstBean> lst) {
            this.lst = lst;
        }

        public static class LstBean {

            private int AreaID;
            private String AreaName;

            public int getAreaID() {
                return AreaID;
            }

            public void setAreaID(int areaID) {
                AreaID = areaID;
            }

            public String getAreaName() {
                return AreaName == null ? "" : AreaName;
            }

            public void setAreaName(String areaName) {
                AreaName = areaName;
            }
        }
    }
}
