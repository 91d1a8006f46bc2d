/*
 * Holds the option lists for a doctor's basic profile: institutions, departments, posts, and
 * speciality groups. Each getter returns a new empty list when its field is null, so changes made
 * to that returned list are not kept. Item is one selectable option (code, name and location). It
 * sorts by the first letter of its name's pinyin and can be passed between Android components as a
 * Parcelable.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoctorInfo extends BaseJsonEntity{//科室信息等基本资料

    private List<Item> hospitainfoList;//机构列表
    private List<Item> departmentList;//科室列表
    private List<Item> dutiesList;//职务
    private List<Map<String, List<String>>> specialityList;//擅长


    public List<Item> getHospitaInfoList() {
        return hospitainfoList == null ? new ArrayList<Item>() : hospitainfoList;
    }

    public List<Item> getDepartmentList() {
        return departmentList == null ? new ArrayList<Item>() : departmentList;
    }

    public List<Item> getDutiesList() {
        return dutiesList == null ? new ArrayList<Item>() : dutiesList;
    }

    public List<Map<String, List<String>>> getSpecialityList() {
        return specialityList == null ? new ArrayList<Map<String, List<String>>>() : specialityList;
    }

    /**
     * Sorting uses getHeaderWord. Names that are empty or null get the header "#".
     */
    public static class Item implements Comparable<Item>, Parcelable {

        private String code;
        private String name;
        private String province;
        private String city;
        private String contry;
        private int flag = 1;

        public String getProvince() {
            return province == null ? "" : province;
        }

        public String getCity() {
            return city == null ? "" : city;
        }

        public String getContry() {
            return contry == null ? "" : contry;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getCode() {
            return code == null ? "" : code;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getHeaderWord() {
            // Takes the first character of CommonUtils.getPinyin(name). The "#" used for an empty
            // name is what compareTo treats specially.
            return TextUtils.isEmpty(name) ? "#" : CommonUtils.getPinyin(name).substring(0, 1);
        }

        @Override
        public int compareTo(Item o) {
            // A "#" header is compared as "[" against the other header, and the reverse case
            // compares against "]". Both characters come after 'Z', so when headers are uppercase
            // letters, "#" items sort after A–Z. Two "#" items compare as equal.
            if (getHeaderWord().equals("#") && !o.getHeaderWord().equals("#")) {
                return "[".compareTo(o.getHeaderWord());
            } else if (!getHeaderWord().equals("#") && o.getHeaderWord().equals("#")) {
                return getHeaderWord().compareTo("]");
            } else {
                return getHeaderWord().compareTo(o.getHeaderWord());
            }
        }

        public Item(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * The read order must match writeToParcel field for field. flag is not written, so an
         * unparceled Item always has the default 1.
         */
        protected Item(Parcel in) {
            code = in.readString();
            name = in.readString();
            province = in.readString();
            city = in.readString();
            contry = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep in the same order as the Parcel constructor reads.
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(contry);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
