/*
 * Holds two mutable public static settings that any code in the process can read or change.
 */
package com.ralnoto.property;

public class PropertyConfig {

    public static double scaleFactor = 0.6;
    public static int defaultMode = 1;
}
