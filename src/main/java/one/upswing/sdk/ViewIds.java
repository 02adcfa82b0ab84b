/*
 * Hard-coded Android view ids used to find views in inflated layouts; animationView locates the
 * Lottie view in the progress dialog. Each has to match the generated resource table.
 */
package one.upswing.sdk;

public final class ViewIds {
    public static int animationView = 2131361885;
    public static int btn_go_back = 2131361943;
    public static int error_layout = 2131362106;
    public static int error_main_layout = 2131362108;
    public static int error_msg_tv = 2131362109;
    public static int no_intenert_error_layout = 2131362473;
    public static int progress_bar = 2131362529;
    public static int retry_button = 2131362549;
    public static int upswing_activity_container_layout = 2131362826;
    public static int upswing_web_view = 2131362827;
    public static int upswing_web_view_fragment_layout = 2131362828;
}
