package com.solnerio.bjhzy.bean;

/**
 * Result-only response (delete phrase, update profile); callers read only getResult().
 */
public class BaseJsonParameters extends BaseJsonEntity {
}
