/*
 * Holds one price entry: display text for a single price, a numeric sum with its own display text,
 * a position index and a second double total. Fields are public and also have setters, so both
 * routes change the same state. The only constructor takes all five values, so no no-arg
 * constructor exists. toString prints every field.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class PriceBean implements Serializable {

    public String singleString;
    public double sum;
    public String sumString;
    public int pos;
    public double doublesumprice;

    @Override
    public String toString() {
        return "PriceBean{" +
                "singleString='" + singleString + '\'' +
                ", sum=" + sum +
                ", sumString='" + sumString + '\'' +
                ", pos=" + pos +
                ", doublesumprice=" + doublesumprice +
                '}';
    }

    public String getSingleString() {
        return singleString;
    }

    public void setSingleString(String singleString) {
        this.singleString = singleString;
    }

    public double getSum() {
        return sum;
    }
    /**
     * Built with String.valueOf on the double, not taken from sumString: 12 gives "12.0" and 0.1 +
     * 0.2 gives "0.30000000000000004".
     */
    public String getDaySumString(){
        return String.valueOf(sum);
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public String getSumString() {
        return sumString;
    }

    public void setSumString(String sumString) {
        this.sumString = sumString;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Each argument is stored as given with no rounding or check, so sum, sumString and
     * doublesumprice may disagree with each other.
     */
    public PriceBean(String singleString, double sum, String sumString,int pos,double doublesumprice) {
        this.singleString = singleString;
        this.sum = sum;
        this.sumString = sumString;
        this.pos=pos;
        this.doublesumprice=doublesumprice;
    }

    public double getDoublesumprice() {
        return doublesumprice;
    }

    public void setDoublesumprice(double doublesumprice) {
        this.doublesumprice = doublesumprice;
    }
}
