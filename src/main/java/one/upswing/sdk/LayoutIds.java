package one.upswing.sdk;

/**
 * Hard-coded Android layout resource ids for the SDK screens and dialogs; each has to match the
 * generated resource table, or the wrong layout is inflated.
 */
public final class LayoutIds {
    public static int activity_de_register_user = 2131558428;
    public static int activity_get_token = 2131558429;
    public static int activity_s_m_s_send = 2131558434;
    public static int activity_upswing = 2131558438;
    /**
     * ProgressDialogManager uses this as the content of its progress dialog.
     */
    public static int sdk_custom_prograss_dialog = 2131558650;
    public static int upswing_web_view_fragment = 2131558668;
    public static int web_error_layout = 2131558669;
}
