/*
 * Carries the state of a herbal prescription being edited as a Parcelable: a show-dialog switch,
 * title, decoction, the herb list, an agreement flag, and the type and brand ids. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Getters turn null
 * text into "" and a null list into a new empty list.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EditDrugEntity implements Parcelable {

    private boolean showDialog;
    private String title;
    private String decoction;
    private List<Herbal> drugList;
    private String isAgreement; //默认2
    private String mTypeId;
    private String mBrandId; // 品牌id

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getmBrandId() {
        return mBrandId;
    }

    public void setmBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    protected EditDrugEntity(Parcel in) {
        // The boolean travels as one byte: 1 for true, 0 for false.
        showDialog = in.readByte() != 0;
        title = in.readString();
        decoction = in.readString();
        // Herbal must supply a CREATOR; writeToParcel writes the list with writeTypedList to
        // match.
        drugList = in.createTypedArrayList(Herbal.CREATOR);
        isAgreement = in.readString();
        mTypeId = in.readString();
        mBrandId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showDialog ? 1 : 0));
        dest.writeString(title);
        dest.writeString(decoction);
        dest.writeTypedList(drugList);
        dest.writeString(isAgreement);
        dest.writeString(mTypeId);
        dest.writeString(mBrandId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditDrugEntity> CREATOR = new Creator<EditDrugEntity>() {
        @Override
        public EditDrugEntity createFromParcel(Parcel in) {
            return new EditDrugEntity(in);
        }

        @Override
        public EditDrugEntity[] newArray(int size) {
            return new EditDrugEntity[size];
        }
    };

    public EditDrugEntity(boolean showDialog, String title, String decoction, List<Herbal> drugList,
                          String isAgreement, String mTypeId, String mBrandId) {
        this.showDialog = showDialog;
        this.title = title;
        this.decoction = decoction;
        this.drugList = drugList;
        this.isAgreement = isAgreement;
        this.mTypeId = mTypeId;
        this.mBrandId = mBrandId;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDecoction() {
        return decoction == null ? "" : decoction;
    }

    public List<Herbal> getDrugList() {
        return drugList == null ? new ArrayList<Herbal>() : drugList;
    }

    public String getIsAgreement() {
        // An empty string also falls back to "2", not just null.
        return TextUtils.isEmpty(isAgreement) ? "2" : isAgreement;
    }
}
