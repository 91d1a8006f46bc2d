/*
 * Response entity carrying two long counters; parameters nests another MessageTitleBean, so the
 * counts may sit on that nested object.
 */
package com.solnerio.bjhzy.bean;

public class MessageTitleBean extends BaseJsonEntity {
    private long appointmentTimes;
    private long buyMedicineTimes;
    private MessageTitleBean parameters;

    public MessageTitleBean getParameters() {
        return parameters;
    }

    public void setParameters(MessageTitleBean parameters) {
        this.parameters = parameters;
    }


    public long getAppointmentTimes() {
        return appointmentTimes;
    }

    /**
     * Setters take a boxed Long and unbox it, so passing null throws NullPointerException.
     */
    public void setAppointmentTimes(Long appointmentTimes) {
        this.appointmentTimes = appointmentTimes;
    }

    public long getBuyMedicineTimes() {
        return buyMedicineTimes;
    }

    public void setBuyMedicineTimes(Long buyMedicineTimes) {
        this.buyMedicineTimes = buyMedicineTimes;
    }
}
