/*
 * Resource ID for the launcher icon drawable, the library's only drawable.
 */
package com.personal.view;

public final class R$drawable {
    public static final int ic_launcher = 2130838558;
}
