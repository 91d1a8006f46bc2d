/*
 * Three reminder counters, for unanswered messages, follow-up visits due and repeat medication.
 * They are plain ints with no checks, so a missing value reads as 0.
 */
package com.solnerio.bjhzy.bean;

import java.io.Serializable;

public class PatientRemindEntity implements Serializable {
    private int reply; // 	--未回复
    private int revisit;// 	--待复诊
    private int medicine;// --再次服药

    public int getReply() {
        return reply;
    }

    public int getRevisit() {
        return revisit;
    }

    public int getMedicine() {
        return medicine;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setRevisit(int revisit) {
        this.revisit = revisit;
    }

    public void setMedicine(int medicine) {
        this.medicine = medicine;
    }
}
