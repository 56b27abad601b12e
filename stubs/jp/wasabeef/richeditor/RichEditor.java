// Stand-in for jp.wasabeef.richeditor.RichEditor: a WebView rich-text editor whose HTML is kept in a Java field.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * getHtml/setHtml/insertImage/undo/redo work on the Java field, so they work where no script runs.
 * When the page's script runs, it edits the page (execCommand) and reports the HTML, the
 * decorations at the cursor and image taps back through the "RE" bridge.
 */
public class RichEditor extends WebView {
    /**
     * Fewer values than the library's Type, which also names headings, strikethrough, subscript
     * and superscript; the page here reports only these eight.
     */
    public enum Type { BOLD, ITALIC, UNDERLINE, ORDEREDLIST, UNORDEREDLIST, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnClickImageTagListener {
        void onClick(String url);
    }

    // Type name -> execCommand state; the page reports the names of those that hold at the cursor.
    private static final String PAGE = "<html><head><meta name='viewport' content='width=device-width'>"
            + "<style>body{margin:0}#e{min-height:100%;padding:8px;outline:0;word-wrap:break-word}"
            + "#e:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}</style></head>"
            + "<body><div id='e' contenteditable='true'></div><script>"
            + "var e=document.getElementById('e'),C={BOLD:'bold',ITALIC:'italic',UNDERLINE:'underline',"
            + "ORDEREDLIST:'insertOrderedList',UNORDEREDLIST:'insertUnorderedList',JUSTIFYLEFT:'justifyLeft',"
            + "JUSTIFYCENTER:'justifyCenter',JUSTIFYRIGHT:'justifyRight'};"
            + "function s(){var t=[];for(var k in C)if(document.queryCommandState(C[k]))t.push(k);RE.state(t.join(','))}"
            + "function h(){RE.html(e.innerHTML);s()}"
            + "function x(c,v){e.focus();document.execCommand(c,false,v);h()}"
            + "e.oninput=h;e.onkeyup=s;e.onclick=function(v){if(v.target.tagName=='IMG')RE.img(v.target.src);s()};"
            + "</script></body></html>";

    private String mHtml;
    private String mPlaceholder = "";
    private boolean mInputEnabled = true;
    private boolean mPageReady;
    private final List<String> mHistory = new ArrayList<>(); // field values, for undo/redo
    private int mHistoryPos;
    private OnDecorationStateListener mDecorationListener;
    private OnClickImageTagListener mImageListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHistory.add(null);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RE");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mPageReady = true;
                pushToPage();
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    public String getHtml() {
        return mHtml;
    }

    public void setHtml(String html) {
        record(html);
        pushToPage();
    }

    /** Inserts at the page's cursor; the field gets it at the end until the page reports back. */
    public void insertImage(String url, String alt) {
        String img = "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\">";
        record((mHtml == null ? "" : mHtml) + img);
        exec("insertHTML", img);
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder;
        pushToPage();
    }

    public void setInputEnabled(boolean enabled) {
        mInputEnabled = enabled;
        pushToPage();
    }

    public void focusEditor() {
        requestFocus();
        js("e.focus()");
    }

    /**
     * Steps back through the Java-side list of recorded HTML and pushes that text to the page,
     * unlike the library, whose undo runs the page's own undo command; redo moves forward in the
     * same list.
     */
    public void undo() {
        if (mHistoryPos > 0) {
            mHtml = mHistory.get(--mHistoryPos);
            pushToPage();
        }
    }

    public void redo() {
        if (mHistoryPos < mHistory.size() - 1) {
            mHtml = mHistory.get(++mHistoryPos);
            pushToPage();
        }
    }

    public void setBold() { exec("bold", ""); }

    public void setItalic() { exec("italic", ""); }

    public void setUnderline() { exec("underline", ""); }

    public void setNumbers() { exec("insertOrderedList", ""); }

    public void setBullets() { exec("insertUnorderedList", ""); }

    public void setIndent() { exec("indent", ""); }

    public void setOutdent() { exec("outdent", ""); }

    public void setAlignLeft() { exec("justifyLeft", ""); }

    public void setAlignCenter() { exec("justifyCenter", ""); }

    public void setAlignRight() { exec("justifyRight", ""); }

    /** size is the HTML font size, 1 to 7. */
    public void setFontSize(int size) { exec("fontSize", String.valueOf(size)); }

    public void setTextColor(int color) { exec("foreColor", String.format("#%06X", color & 0xFFFFFF)); }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationListener = listener;
    }

    public void setOnClickImageTagListener(OnClickImageTagListener listener) {
        mImageListener = listener;
    }

    private void record(String html) {
        mHtml = html;
        mHistory.subList(mHistoryPos + 1, mHistory.size()).clear();
        mHistory.add(html);
        mHistoryPos = mHistory.size() - 1;
    }

    private void pushToPage() {
        js("e.innerHTML=" + JSONObject.quote(mHtml == null ? "" : mHtml) + ";e.setAttribute('placeholder',"
                + JSONObject.quote(mPlaceholder) + ");e.contentEditable=" + mInputEnabled);
    }

    private void exec(String command, String value) {
        js("x('" + command + "'," + JSONObject.quote(value) + ")");
    }

    private void js(String script) {
        // Script sent before the page has loaded is dropped, unlike the library, which keeps
        // retrying it until the page is ready; once loading ends only the HTML, placeholder and
        // input flag are pushed again, so earlier format commands and focus calls are lost.
        if (mPageReady) evaluateJavascript(script, null);
    }

    /** Called by the page's script on a background thread; hands over to the UI thread. */
    class Bridge {
        @JavascriptInterface
        public void html(String html) {
            post(() -> {
                if (!TextUtils.equals(html, mHtml)) record(html);
            });
        }

        @JavascriptInterface
        public void state(String names) {
            post(() -> {
                List<Type> types = new ArrayList<>();
                for (String n : TextUtils.split(names, ",")) types.add(Type.valueOf(n));
                if (mDecorationListener != null) mDecorationListener.onStateChangeListener(names, types);
            });
        }

        @JavascriptInterface
        public void img(String url) {
            post(() -> {
                if (mImageListener != null) mImageListener.onClick(url);
            });
        }
    }
}
