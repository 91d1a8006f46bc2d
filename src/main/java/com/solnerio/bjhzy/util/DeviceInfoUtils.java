/*
 * Declares an empty utility class with no fields or methods.
 */
package com.solnerio.bjhzy.util;

public class DeviceInfoUtils {
}
