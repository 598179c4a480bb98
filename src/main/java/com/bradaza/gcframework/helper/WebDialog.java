/*
 * Shows a web page in a dialog, with an optional title bar holding a × close view stacked above a
 * WebView. The constructor stores the URL and flags and creates a DialogWebViewClient. onCreate
 * builds the views, and addWebView posts ReloadUrlRunnable to load the URL. The client catches
 * followed links and reloads them into the same WebView through ReloadPageRunnable, and pages can
 * close the dialog through the "android" JavaScript object. The × view, back with no history and
 * load errors all close the dialog through cancelDialog.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

public class WebDialog extends Dialog {
    protected Activity activity;
    protected WebView webView;
    /**
     * Initial address; ReloadUrlRunnable reads it when the first load runs.
     */
    protected String url;
    protected TextView titleView;
    protected WebViewClient webViewClient;
    protected RelativeLayout titleBar;
    protected LinearLayout container;
    /**
     * Fixed at construction; decides whether onCreate calls addTitleBar.
     */
    final boolean showTitle;
    final boolean jsBackEnabled; //js的history.go(-1)方法是否支持返回上一页

    class JsBridge {
        @JavascriptInterface
        public void close() {
            System.out.println("js call sdk close");
            // Lets a page close the dialog without any native control.
            cancel();
        }

        @JavascriptInterface
        public void showHTML(String html, String baseUrl) {
        }
    }

    class DialogWebViewClient extends WebViewClient {
        /**
         * Last address given to shouldOverrideUrlLoading; ReloadPageRunnable reads it when it
         * runs.
         */
        String pendingUrl = "";
        private ProgressDialog loadingDialog = new ProgressDialog(getContext());
        final WebDialog webDialog = WebDialog.this;

        public DialogWebViewClient() {
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        /**
         * 页面加载完成后允许接收cookie
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Before API 21, CookieSyncManager has to be created before CookieManager is used.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(activity);
            }
            cookieManager.setAcceptCookie(true);
        }

        /**
         * 以"aaa"开头的地址停止加载
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (url.startsWith("aaa") || url.startsWith("aaa")) {
                webView.stopLoading();
            }
        }

        // 跳转地址交给对话框自身的WebView加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            // Returning true stops the WebView from loading the address itself; the posted
            // runnable loads it after this callback returns.
            pendingUrl = url;
            WebDialog.this.webView.post(new ReloadPageRunnable(this));

            return true;
        }

        /**
         * 当Webview加载是丢失数据或是没有网络时，Webview跟用户说明情况
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String errorMsg = "[errorCode:" + errorCode + "]" + "[description:" + description + "]" + "[failingUrl:" + failingUrl + "]";
            // The toast is skipped for addresses starting with "aaa", but the dialog is cancelled
            // on every error.
            if (!failingUrl.startsWith("aaa")) {
                Toast.makeText(activity, CodeMsgConfig.getInstance().getValue(MessageKeys.toastNetworkErrorRetryMsg), Toast.LENGTH_LONG).show();
            }
            cancelDialog();
        }
    }

    private void addTitleBar() {
        titleBar = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The × view sits at the right edge while the title is centered across the whole bar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(textParams);

        TextView cancel = new TextView(getContext());
        cancel.setText("  ×  ");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cancel.setLayoutParams(params);
        cancel.setClickable(true);
        cancel.setOnClickListener(new CancelClickListener(WebDialog.this));

        titleBar.addView(titleView);
        titleBar.addView(cancel);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.setPadding(0, 3, 8, 3);
        // Added before the WebView, so the bar sits on top of the vertical container.
        container.addView(titleBar);
    }

    private void addWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new GcWebChromeClient(this));
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();

        // Registered before the first load, which is posted at the end of this method, so pages
        // can reach the object on their first load.
        webView.addJavascriptInterface(createJsBridge(), "android");

        webView.setDownloadListener(new WebDownloadListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);

        // 8 × 1024 × 1024 = 8,388,608 bytes of application cache, kept in the app's private
        // directory from getDir("cache").
        long appCacheMaxSize = 8 * 1024 * 1024;
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Posting defers the first load until the WebView is attached; container.addView follows
        // on the next line.
        webView.post(new ReloadUrlRunnable(this));

        container.addView(webView);
    }

    Object createJsBridge() {
        return new JsBridge();
    }

    @Override
    public void onBackPressed() {
        // With history, either the page's script or the WebView itself handles going back; with
        // none, the dialog is cancelled.
        if (webView.canGoBack()) {
            if (jsBackEnabled) {
                webView.post(new BackPressedScriptRunnable(this));
            } else {
                webView.goBack();
            }
        } else {
            cancelDialog();
        }
    }

    // 添加显示标题和webView的控件到Webview容器
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this precedes
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 软键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        // Title bar first, then the WebView, so the vertical container stacks them top to bottom.
        if (showTitle) {
            addTitleBar();
        }

        addWebView();

        addContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 不显示标题栏、由js处理返回的构造
     *
     * @param context activity上下文
     * @param url     要加载网页内容的远端地址
     */
    public WebDialog(Activity context, String url) {
        // Defaults to no title bar and back handled by the page script.
        this(context, url, false, true);
    }

    /**
     * 构造方法
     *
     * @param context       activity上下文
     * @param url           要加载网页内容的远端地址
     * @param showTitle     是否显示标题及关闭按钮
     * @param jsBackEnabled 是否让js中的history.go(-1)支持返回上一页
     */
    public WebDialog(Activity context, String url, boolean showTitle, boolean jsBackEnabled) {
        super(context);
        this.showTitle = showTitle;
        this.jsBackEnabled = jsBackEnabled;
        activity = context;
        this.url = url;
        // Created before onCreate and attached to the WebView in addWebView.
        webViewClient = new DialogWebViewClient();
    }

    /**
     * Close path shared by the × view, back with no history, and load errors.
     */
    void cancelDialog() {
        cancel();
    }

    /**
     * webView is created in addWebView during onCreate, so this must be called after the dialog
     * has been created.
     */
    public void loadUrl(final String url) {
        webView.post(new WebLoadUrlTask(this, url));
    }

}
