package com.personal.view;

/**
 * Resource IDs for the three tile-mode choices: clamp, mirror and repeat.
 */
public final class R$id {
    public static final int clamp = 2131296289;
    public static final int mirror = 2131296290;
    public static final int repeat = 2131296291;
}
