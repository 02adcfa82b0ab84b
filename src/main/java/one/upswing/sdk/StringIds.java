/*
 * Hard-coded string resource ids; sslKey to sslKey3 and urls supply RetrofitFactory's pins and
 * base URL.
 */
package one.upswing.sdk;

public final class StringIds {
    public static int location_permission = 2131952336;
    public static int read_sms_permission = 2131952484;
    public static int sslKey = 2131952503;
    public static int sslKey2 = 2131952504;
    public static int sslKey3 = 2131952505;
    public static int urls = 2131952533;
}
