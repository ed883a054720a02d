/*
 * Holds fixed int identifiers, one public constant per name, with values distinct and ascending in
 * declaration order.
 */
package unnamed;

/**
 * Every field is a static final int set from a literal, so the compiler inlines each value into
 * the code that reads it; changing a value means recompiling those callers.
 */
public final class LayoutIds {

    public static final int bar_act         = 2131492905;
    public static final int bar_annot       = 2131492906;
    public static final int bar_cmd         = 2131492907;
    public static final int bar_find        = 2131492908;
    public static final int bar_seek        = 2131492909;
    public static final int dlg_note        = 2131492932;
    public static final int dlg_outline     = 2131492933;
    public static final int dlg_pswd        = 2131492934;
    public static final int dlg_text        = 2131492935;
    public static final int item_outline    = 2131492972;
    public static final int pdf_curl        = 2131493033;
    public static final int pdf_fragment    = 2131493034;
    public static final int pdf_layout      = 2131493035;
    public static final int pdf_nav         = 2131493036;
    public static final int pop_combo       = 2131493037;
    public static final int pop_edit        = 2131493038;
    public static final int pop_edit1       = 2131493039;
    public static final int pop_view        = 2131493040;
    public static final int thumb_view      = 2131493049;

}
