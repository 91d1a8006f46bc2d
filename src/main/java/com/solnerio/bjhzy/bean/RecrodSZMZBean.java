/*
 * Groups a patient's record into three lists of strings, for face photos, tongue photos and other
 * details, plus a list of inquiry questions, each with its answer options. Every list is stored
 * and returned by reference with no copying or empty defaults, so any of them is null until set.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * Face / tongue photos and inquiry answers of a patient.
 */
public class RecrodSZMZBean extends BaseJsonEntity {
    /**
     * One string per face photo; the class does not check what form these strings take.
     */
    private List<String> surfaceAccording;
    private List<String> accordingTtongue;
    private List<String> otherdetails;
    private List<ReorderinquiryquestionBean> reorderinquiryquestion;

    public List<String> getSurfaceAccording() {
        return surfaceAccording;
    }

    public void setSurfaceAccording(List<String> surfaceAccording) {
        this.surfaceAccording = surfaceAccording;
    }

    public List<String> getAccordingTtongue() {
        return accordingTtongue;
    }

    public void setAccordingTtongue(List<String> accordingTtongue) {
        this.accordingTtongue = accordingTtongue;
    }

    public List<String> getOtherdetails() {
        return otherdetails;
    }

    public void setOtherdetails(List<String> otherdetails) {
        this.otherdetails = otherdetails;
    }

    public List<ReorderinquiryquestionBean> getReorderinquiryquestion() {
        return reorderinquiryquestion;
    }

    public void setReorderinquiryquestion(List<ReorderinquiryquestionBean> reorderinquiryquestion) {
        this.reorderinquiryquestion = reorderinquiryquestion;
    }

    /**
     * One inquiry question: its name plus the answers recorded for it, which can be several
     * entries.
     */
    public static class ReorderinquiryquestionBean {
        private String questionname;
        private List<OrderinquiryoptionsBean> orderinquiryoptions;

        public String getQuestionname() {
            return questionname;
        }

        public void setQuestionname(String questionname) {
            this.questionname = questionname;
        }

        public List<OrderinquiryoptionsBean> getOrderinquiryoptions() {
            return orderinquiryoptions;
        }

        public void setOrderinquiryoptions(List<OrderinquiryoptionsBean> orderinquiryoptions) {
            this.orderinquiryoptions = orderinquiryoptions;
        }

        /**
         * Wraps a single answer string so that each question can hold a list of them.
         */
        public static class OrderinquiryoptionsBean {
            private String anwser;

            public String getAnwser() {
                return anwser;
            }

            public void setAnwser(String anwser) {
                this.anwser = anwser;
            }
        }
    }
}
