/*
 * String resource IDs that describe the rounded image view library: definition, name, author and
 * website, description, version, site, license, open-source flag and repository link.
 */
package com.personal.view;

public final class R$string {
    /**
     * Field order differs from ID order, e.g. libraryName (…808) sorts before libraryDescription
     * (…809).
     */
    public static final int define_roundedimageview = 2131361805;
    public static final int library_roundedimageview_author = 2131361806;
    public static final int library_roundedimageview_authorWebsite = 2131361807;
    public static final int library_roundedimageview_isOpenSource = 2131361813;
    public static final int library_roundedimageview_libraryDescription = 2131361809;
    public static final int library_roundedimageview_libraryName = 2131361808;
    public static final int library_roundedimageview_libraryVersion = 2131361810;
    public static final int library_roundedimageview_libraryWebsite = 2131361811;
    public static final int library_roundedimageview_licenseId = 2131361812;
    public static final int library_roundedimageview_repositoryLink = 2131361814;
}
