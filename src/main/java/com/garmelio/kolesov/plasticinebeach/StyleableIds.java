/*
 * Holds arrays of attribute ids for custom styleable views and preferences, and for each array
 * except Theme, constants giving each attribute's position in it, in the form Android's
 * obtainStyledAttributes pattern uses to index the returned TypedArray. The arrays are filled once
 * in the static initializer, while the index constants are compile-time values that must match
 * those positions.
 */
package com.garmelio.kolesov.plasticinebeach;

/*
 Styleable attribute ids and the indices of their attributes.
*/
public final class StyleableIds {
    public static final int[] AdsAttrs;
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] HyperLinkPreference;
    public static final int HyperLinkPreference_URL = 0;
    public static final int HyperLinkPreference_URL_TITLE = 1;
    public static final int[] ImageListPreference;
    public static final int ImageListPreference_entryImages = 0;
    /**
     * Positions follow the array, not declaration order: mapType is index 0 and cameraBearing
     * index 1, so MapAttrs_uiZoomControls = 10 reads the eleventh of the fourteen ids.
     */
    public static final int[] MapAttrs;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;
    /**
     * minText 0, maxText 1, minValue 2, maxValue 3 and defValue 4 cover all five ids of
     * SliderPreference.
     */
    public static final int[] SliderPreference;
    public static final int SliderPreference_defValue = 4;
    public static final int SliderPreference_maxText = 1;
    public static final int SliderPreference_maxValue = 3;
    public static final int SliderPreference_minText = 0;
    public static final int SliderPreference_minValue = 2;
    /**
     * Theme is an empty array and has no index constants.
     */
    public static final int[] Theme;
    public static final int[] VerticalLabelView;
    public static final int VerticalLabelView_text = 2;
    public static final int VerticalLabelView_textColor = 0;
    public static final int VerticalLabelView_textSize = 1;

    static {
        // Reordering or inserting an id in any array shifts positions, so the matching index
        // constants must change with it.
        ImageListPreference = new int[]{0x7f010005};
        Theme = new int[0];
        AdsAttrs = new int[]{0x7f010000, 0x7f010001, 0x7f010002};
        MapAttrs = new int[]{0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013};
        VerticalLabelView = new int[]{0x7f010019, 0x7f01001a, 0x7f01001b};
        HyperLinkPreference = new int[]{0x7f010003, 0x7f010004};
        SliderPreference = new int[]{0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018};
    }
}
