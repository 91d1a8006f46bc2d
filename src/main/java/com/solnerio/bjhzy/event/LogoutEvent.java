/*
 * Event with no fields: receivers react only to its type, since it carries no data.
 */
package com.solnerio.bjhzy.event;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
