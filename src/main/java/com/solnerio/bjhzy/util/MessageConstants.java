/*
 * Groups the integer codes for chat messages: 0 to 3 are received kinds, 4 to 9 are sent kinds,
 * and 10 to 13 are message-center items. Every code from 0 to 13 is distinct, and the send states
 * 100 to 102 sit apart from them, so a state can never be confused with a message kind.
 */
package com.solnerio.bjhzy.util;

public class MessageConstants {

    /**
     * 消息接受
     */
    public static final int MESSAGE_RECEIVE_TEXT = 0;
    public static final int MESSAGE_RECEIVE_TEXT_H5 = 1;
    public static final int MESSAGE_RECEIVE_VOICE = 2;
    public static final int MESSAGE_RECEIVE_IMAGE = 3;

    public static final int MESSAGE_SEND_TEXT = 4;
    public static final int MESSAGE_SEND_VOICE = 5;
    public static final int MESSAGE_SEND_IMAGE = 6;
    public static final int MESSAGE_SEND_MEDICAL = 7;
    public static final int MESSAGE_SEND_RECORD = 8;
    public static final int MESSAGE_SEND_TEXT_H5 = 9;




    /**
     *  消息中心
     */
    public static final int MESSAGE_SYSTEM_END = 10;//系统结束
    public static final int MESSAGE_RECEIVE_MEDICAL = 11;//系统接受
    public static final int MESSAGE_RECEIVE_INQUIRYNAME = 12;//转单号
    public static final int MESSAGE_RECEIVE_GIVEIMCOUNT = 13;//送免费问诊




    /**
     * 消息状态
     */
    public static final int SENDING = 100;
    public static final int SEND_SUCCESS = 101;
    public static final int SEND_FAILED = 102;
}
