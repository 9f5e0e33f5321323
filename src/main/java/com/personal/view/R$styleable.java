/*
 * Attribute array for RoundedImageView plus index constants naming each attribute's position in
 * it, used to read values from a styled attribute set.
 */
package com.personal.view;

public final class R$styleable {
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 3;
    public static final int RoundedImageView_riv_border_width = 2;
    public static final int RoundedImageView_riv_corner_radius = 1;
    public static final int RoundedImageView_riv_mutate_background = 4;
    public static final int RoundedImageView_riv_oval = 5;
    public static final int RoundedImageView_riv_tile_mode = 6;
    public static final int RoundedImageView_riv_tile_mode_x = 7;
    public static final int RoundedImageView_riv_tile_mode_y = 8;
    /**
     * Each index constant points at its own ID, e.g. RoundedImageView_riv_border_width = 2 selects
     * 2130772110, which equals R$attr.riv_border_width; index 0 is the android scaleType entry.
     */
    public static final int[] RoundedImageView = {16843037, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116};
}
