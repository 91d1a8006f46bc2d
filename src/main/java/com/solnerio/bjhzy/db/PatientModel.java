/*
 * Holds one patient row's values as public fields that PatientModel_Table copies to and from the
 * `PatientModel` table; extending BaseModel lets an instance save or delete itself, and patientId
 * is the table's primary key.
 */
package com.solnerio.bjhzy.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PatientModel extends BaseModel {
    public String patientId;
    public String buytime;
    public String orderid;
    public int unread;
    public String patientNickname;
    public String headphoto;
    public String portrait;
    public String orderstep;
    public String conversationId;
    public String sex;
    public String patientName;
    public String telephone;
    public String patientFace;
    public String age;
    public String lastMessage;
    public String lastWorkingName;
    public  int sendSequence;
    public int receiveSequence;
    public String isOrder;
    public String lastTime;
    public String lastWorkingTime;
}
