/*
 * Holds one entry of a named, coded list that can nest more entries of the same type under bank,
 * and sorts by the first pinyin letter of its name. compareTo calls getHeaderWord on both sides,
 * and getHeaderWord rebuilds pinyin and headerWord from itemname on every call, so sorting a list
 * of these writes both fields as a side effect. String getters turn null into an empty string.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankNameBean extends BaseJsonEntity implements Comparable<BankNameBean>,Serializable{          //字母索引需要实现Comparable这个接口
    /*
            "id": "21968",
            "itemname": "潜东营业部",
            "itemcode": "匹配码",
            "businessstate": "1",
            //种类
    "bank": [
    ]
    */
    private String id;
    private String itemname;
    private String itemcode;
    private String businessstate;
    /**
     * Child entries of the same type; getBank hands back a new empty list when this is null, and
     * items added to that list are not kept here.
     */
    private List<BankNameBean> bank;
    //汉字转拼音
    private String pinyin;
    //名称对应的拼音的首字母
    private String headerWord;

    public String getId() {
        if (id==null){
            return "";
        }else {
            return id;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemname() {
        if (itemname==null){
            return "";
        }else {
            return itemname;
        }
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getBusinessstate() {
        if (businessstate==null){
            return "";
        }else {
            return businessstate;
        }
    }

    public void setBusinessstate(String businessstate) {
        this.businessstate = businessstate;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }

    public String getPinyin() {
        if (pinyin==null){
            return "";
        }else {
            return pinyin;
        }
    }

    /**
     * Returns "#" when itemname is null or empty; otherwise converts the name through
     * CommonUtils.getPinyin, stores the result in pinyin and keeps its first character. Because
     * '#' has a lower char value than any ASCII letter, nameless entries sort ahead of named ones
     * in compareTo.
     */
    public String getHeaderWord() {
        // 名称为空时归入#
        if (TextUtils.isEmpty(itemname)) {
            headerWord = "#";
        } else {
            //调用CommonUtils汉字转拼音的方法，获取拼音的首字母
            this.pinyin = CommonUtils.getPinyin(this.itemname);
            headerWord = pinyin.substring(0, 1);
        }
        return headerWord;
    }

    public List<BankNameBean> getBank() {
        if (bank==null){
            return new ArrayList<>();
        }else {
            return bank;
        }
    }

    public void setBank(List<BankNameBean> bank) {
        this.bank = bank;
    }

    public String getItemcode() {
        if (itemcode==null){
            return "";
        }else {
            return itemcode;
        }
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    @Override
    public int compareTo(BankNameBean another) {
        return getHeaderWord().compareTo(another.getHeaderWord());
    }
}
