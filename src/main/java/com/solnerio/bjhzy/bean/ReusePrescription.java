/*
 * Wraps a DialecticalReusePrescribeBean payload as a Parcelable so it can travel through a Parcel.
 * writeToParcel and the Parcel constructor move only the parameters field, and they do it in one
 * matching step.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReusePrescription extends BaseJsonEntity implements Parcelable {

    private DialecticalReusePrescribeBean parameters;


    protected ReusePrescription(Parcel in) {
        // Uses the payload class's own loader so the bean resolves to the right class; this read
        // must stay in step with the single write in writeToParcel.
        parameters = in.readParcelable(DialecticalReusePrescribeBean.class.getClassLoader());
    }

    public static final Creator<ReusePrescription> CREATOR = new Creator<ReusePrescription>() {
        @Override
        public ReusePrescription createFromParcel(Parcel in) {
            return new ReusePrescription(in);
        }

        @Override
        public ReusePrescription[] newArray(int size) {
            return new ReusePrescription[size];
        }
    };

    public DialecticalReusePrescribeBean getParameters() {
        return parameters;
    }

    public void setParameters(DialecticalReusePrescribeBean parameters) {
        this.parameters = parameters;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.parameters, flags);
    }
}
