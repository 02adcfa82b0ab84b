// Stand-in for androidx.webkit (not served): the way back to the page that posted a message.
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
}
