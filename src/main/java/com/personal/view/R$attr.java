/*
 * Android resource IDs for the rounded image view's attributes: border color and width, corner
 * radius, mutate background, oval and tile modes; the same values appear in
 * R$styleable.RoundedImageView.
 */
package com.personal.view;

public final class R$attr {
    public static final int riv_border_color = 2130772111;
    public static final int riv_border_width = 2130772110;
    public static final int riv_corner_radius = 2130772109;
    public static final int riv_mutate_background = 2130772112;
    public static final int riv_oval = 2130772113;
    public static final int riv_tile_mode = 2130772114;
    public static final int riv_tile_mode_x = 2130772115;
    public static final int riv_tile_mode_y = 2130772116;
}
