package com.personal.view;

/**
 * Resource ID of the base application theme.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131427472;
}
