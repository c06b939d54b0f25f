/*
 * Groups integer constants into two nested holder classes that code elsewhere reads directly;
 * nothing here runs beyond field initialization. In b, each int named after an attribute is an
 * index into the int[] array whose name prefixes it, so FontFamily_fontProviderQuery = 5 selects
 * FontFamily[5], the sixth of its six entries. a_2 holds standalone named integers with no arrays.
 * Fields given values in a static block rather than at declaration are not compile-time constants,
 * so callers read them when the class initializes instead of having the numbers copied into their
 * own code.
 */
package android.support.v7.e;

public final class a {

    /**
     * Each index constant must match the position of its entry in the named array; reordering an
     * array without renumbering its constants shifts every lookup past the change.
     */
    public static final class b {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * These eleven RecyclerView indices run from 0 to 10, one per entry of the eleven-element
         * RecyclerView array, with orientation at 0 and descendantFocusability at 1.
         */
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] RecyclerView;

        static {
            RecyclerView_android_descendantFocusability = 1;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 2;
            RecyclerView_fastScrollHorizontalThumbDrawable = 3;
            RecyclerView_fastScrollHorizontalTrackDrawable = 4;
            RecyclerView_fastScrollVerticalThumbDrawable = 5;
            RecyclerView_fastScrollVerticalTrackDrawable = 6;
            RecyclerView_layoutManager = 7;
            RecyclerView_reverseLayout = 8;
            RecyclerView_spanCount = 9;
            RecyclerView_stackFromEnd = 10;
            // Array lengths fix the valid index ranges: FontFamily 0 to 5, FontFamilyFont 0 to 2,
            // RecyclerView 0 to 10.
            FontFamily = new int[]{2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207};
            FontFamilyFont = new int[]{2130903200, 2130903208, 2130903209};
            RecyclerView = new int[]{16842948, 16842993, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903239, 2130903341, 2130903357, 2130903363};
        }
    }

    /**
     * Standalone named integers; unlike the index constants in b, none of them is a position in an
     * array.
     */
    public static final class a_2 {
        public static final int compat_button_inset_horizontal_material = 2131099725;
        public static final int compat_button_inset_vertical_material = 2131099726;
        public static final int compat_button_padding_horizontal_material = 2131099727;
        public static final int compat_button_padding_vertical_material = 2131099728;
        public static final int compat_control_corner_material = 2131099729;
        /**
         * These three are assigned in the static block below, so a change to their values reaches
         * callers without recompiling them, unlike the fields initialized inline.
         */
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099782;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099783;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099784;
        public static final int notification_action_icon_size = 2131099785;
        public static final int notification_action_text_size = 2131099786;
        public static final int notification_big_circle_margin = 2131099787;
        public static final int notification_content_margin_start = 2131099788;
        public static final int notification_large_icon_height = 2131099789;
        public static final int notification_large_icon_width = 2131099790;
        public static final int notification_main_column_padding_top = 2131099791;
        public static final int notification_media_narrow_margin = 2131099792;
        public static final int notification_right_icon_size = 2131099793;
        public static final int notification_right_side_padding_top = 2131099794;
        public static final int notification_small_icon_background_padding = 2131099795;
        public static final int notification_small_icon_size_as_large = 2131099796;
        public static final int notification_subtext_size = 2131099797;
        public static final int notification_top_pad = 2131099798;
        public static final int notification_top_pad_large_text = 2131099799;

        static {
            fastscroll_default_thickness = 2131099772;
            fastscroll_margin = 2131099773;
            fastscroll_minimum_range = 2131099774;
        }
    }
}
