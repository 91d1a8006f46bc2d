/*
 * Maps one push message row for DBFlow, filled and read by DBFlowHelper. The auto-incremented _id
 * is the only key, so several rows can share one mId; updates find rows by mId, reads filter by
 * userId.
 */
package com.solnerio.bjhzy.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database =AppDataBase.class)
public class JPushModel  extends BaseModel{
    @Column
    @PrimaryKey(autoincrement = true)
    public long  _id;
    @Column
    public String mId;
    @Column
    public String  title;
    @Column
    public String  subTitle;
    @Column
    public  long sendTime;
    @Column
    public  String body;
    @Column
    public String url;
    @Column
    public  int  type;
    @Column
    public  boolean isShow;
    @Column
    public  boolean isCheck;
    @Column
    public  boolean isExaMine;
    @Column
    public  String userId;
}
