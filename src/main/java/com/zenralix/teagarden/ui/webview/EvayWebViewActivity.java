/*
 * Shows a web page under a top bar and links it to native screens and user data. onCreate binds
 * the views and fills the routed fields from the launch extras; initView then builds the bar,
 * installs the chrome and page clients and the HFSK JavaScript object, and gotoPage appends
 * tracking parameters to mUrl before loading it, plus user credentials for the app's own hosts.
 * Link taps are split by scheme into in-app routing, external apps or normal loading. File-input
 * requests pass through permission prompts to the camera or a picker and return through
 * onActivityResult, and load progress drives an animated bar through ProgressHandler messages.
 * Page-facing methods reply by calling HFSK.callback in the page with a code, a message and data.
 */
package com.zenralix.teagarden.ui.webview;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.UrlRouterActivity;
import com.zenralix.teagarden.constant.Constants;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.utils.ColorUtils;
import com.quarobex.corelib.views.EvayWebView;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 当前APP常用的 WebView使用方法
 */
public class EvayWebViewActivity extends BaseActivity{
    @BindView(R.id.webView_topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.webView)
    EvayWebView mWebView;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to decide
     * how the picked item is returned to the page.
     */
    private final int VIDEO_REQUEST = 120;
    private final int FILE_REQUEST = 121;
    private final int CAMERA_REQUEST = 122;
    /**
     * Pending file-chooser callback from the page; each path that handles it delivers one value
     * and then sets it to null, so a second delivery is skipped.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Target file for the camera capture; getUri sets it, and the CAMERA_REQUEST branch reads it
     * back because that result does not depend on the returned Intent.
     */
    private File mFileFromCamera;


    @Autowired
    String title;
    @Autowired
    boolean needDecode;
    /**
     * gotoPage appends query parameters to this field, so after loading it no longer equals the
     * url extra.
     */
    @Autowired(name = "url", required = true)
    String mUrl;
    @Autowired
    String nativeUrl;
    @Autowired
    boolean autoSetTitle = true;
    @Autowired(name = "showMore")
    boolean isShowMore = false;
    @Autowired(name = "showClose")
    boolean isShowClose = false;
    /**
     * A value of 1 makes back presses step through page history before closing; any other value
     * closes the screen at once.
     */
    @Autowired
    int backFlag =1;
    @Autowired
    String menuId;
    @Autowired
    boolean  isCheckToken;

    /**
     * Created in onCreate, so it is bound to the main thread's looper and all progress-bar changes
     * run there.
     */
    private ProgressHandler mProgressHandler;
    @BindView(R.id.progress_horizontal)
    QMUIProgressBar mProgress;
    private QMUIAlphaImageButton mLeftBtn;
    private QMUIAlphaImageButton mRightBtn;
    private QMUIQQFaceView mTxtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must come before injection and initView, because both the back logic and page
        // loading use mTopBar and mWebView.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mProgressHandler = new ProgressHandler();
    }

    @Override
    public void initView() {
        // With no URL nothing is set up: there is no back button, no clients and no page load.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mLeftBtn = mTopBar.addLeftBackImageButton();
        // Same rule as doOnBackPressed: with backFlag 1 it walks back through history and closes
        // only when none is left.
        mLeftBtn.setOnClickListener(view->{
            if (backFlag==1){
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }else {
                finish();
            }
        });
        // The close button is added only when the showClose extra is true, and it always finishes
        // the screen, whatever the history.
        if (isShowClose){
            mRightBtn = mTopBar.addRightImageButton(R.drawable.ic_close_dark, QMUIViewHelper.generateViewId());
            mRightBtn.setOnClickListener(view->{
                finish();
            });
        }

        mTxtTitle = mTopBar.setTitle(title);
        // Decoding runs before gotoPage appends its parameters, so only the passed address is
        // decoded and the appended values are left as they are.
        if (needDecode){
            handleUrl(mUrl);
        }
        // Both clients are installed before gotoPage loads, so the first navigation and its
        // progress already pass through them.
        mWebView.setWebChromeClient(getWebViewChromeClient());
        mWebView.setWebViewClient(getWebViewClient());
        // 获取焦点
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Exposes EvayWebApi to page scripts as the global HFSK; doCallback uses the same name
        // when it replies.
        mWebView.addJavascriptInterface(new EvayWebApi(this), "HFSK");
        WebSettings webSettings = mWebView.getSettings();
        //设置类的User-Agen型
        String ua = webSettings.getUserAgentString();
        // Keeps the WebView's default agent and appends a fixed app suffix, which pages then
        // receive in the User-Agent of every request.
        webSettings.setUserAgentString(ua + " Android/HFSK(v1.3.0)/evayapp"+"|"+"130");
        //允许获取地理权限
        webSettings.setGeolocationEnabled(true);
        // Hides the zoom buttons while keeping pinch zoom governed by the remaining settings.
        setZoomControlGone(mWebView);
        gotoPage();
    }

    /**
     * Loads either the UTF-8-decoded realnameUrl query of the Intent's data Uri, or the url extra
     * when there is no data Uri; a url extra starting with alipay is handed to an external app
     * instead of being loaded.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        Log.e("qsq","==="+data);
        if (data!=null){
            String realnameUrl = data.getQueryParameter("realnameUrl");
            if (!TextUtils.isEmpty(realnameUrl)){
                try {
                    final String decode = URLDecoder.decode(realnameUrl, "utf-8");
                    mWebView.loadUrl(decode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }else {

            String url = intent.getStringExtra("url");
            Log.e("test","---"+ url);
            if (url.startsWith("alipay")){
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                    return;
                } catch (Exception e) {}
            }
            mWebView.loadUrl(url);
        }
    }

    /**
     * Builds the final address from mUrl. Example: for mUrl ending in ?id=5 on an own host, with r
     * = 42 and no nativeUrl, the result ends ?id=5&from=evayapp&r=42&tyhyid=…&token=…&callback=
     * with an empty callback value.
     */
    private void gotoPage() {
        Random random = new Random();
        // r is in 0..99, so the query differs from one load to the next.
        int r = random.nextInt(100);
        UserInfo userInfo = AppMetaData.get().getUserInfo();
        // 用户id和token只带给本应用自己的主机，其他主机的页面不带
        String user = isOwnHost(mUrl) ? "&tyhyid=" + userInfo.getUserId() + "&token=" + userInfo.getToken() : "";
        // nativeUrl is percent-encoded so that its own ? and & characters stay inside the callback
        // value instead of splitting mUrl's query.
        String callback = nativeUrl == null ? "" : Uri.encode(nativeUrl);
        // Chooses & or ? depending on whether mUrl already carries a query string.
        if (mUrl.contains("?")) {
            mUrl += "&from=evayapp&r=" + r + user + "&callback=" + callback;
        } else {
            mUrl += "?from=evayapp&r=" + r + user + "&callback=" + callback;

        }
        // The statistics event records the full address, including the appended parameters.
        statisticsSubmit(mUrl);
        mWebView.loadUrl(mUrl);
    }

    /**
     * 本应用自己的主机：接口（EvayService.BASE_URL）与溯源页（Constants.TRACE_DETAIL）所在的主机
     */
    private static boolean isOwnHost(String url) {
        // Compares the host case-insensitively with the hosts of the two configured addresses; a
        // string without a host, such as a relative path, gives false. It is also fed geolocation
        // origins, which parse to their host.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(EvayService.BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(Constants.TRACE_DETAIL).getHost()));
    }

    /**
     * Stores the title even when it is empty or autoSetTitle is off, but only a non-empty title
     * reaches the bar. Once title is non-empty, the checks in onPageStarted and onPageFinished
     * skip, and onReceivedTitle becomes the only path that updates it.
     */
    private void updateTitle(String _title) {
        title = _title;
        if (!TextUtils.isEmpty(title)) {
            if (autoSetTitle) {
                mTopBar.setTitle(title);
            }
        }
    }


    @Override
    protected void doOnBackPressed() {
        if (backFlag==1){
           if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
       }else {
           finish();
        }

    }


    /**
     * 设置titlebar颜色
     * theme:  light 浅色主题， dark 为深色主题
     * topBarColor:  顶部bar 背景色
     *
     * @param info
     */
    protected void initWindow(String info) {
        // Any theme other than light or dark gets the same look as light: a dark back icon and the
        // app font colour. On success it replies 200 through the callback key in info; if info is
        // not valid JSON, no reply is sent.
        try {
            JSONObject jsb = new JSONObject(info);
            String theme = jsb.optString("theme");
            String topBarColor = jsb.optString("topBarColor");
            if (TextUtils.equals(theme, "light")) {
                // mLeftBtn and mTxtTitle exist only after initView has run with a non-empty URL.
                mLeftBtn.setImageResource(R.drawable.ic_back_dark);
                mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.color_font_app));
            } else if (TextUtils.equals(theme, "dark")) {
                mLeftBtn.setImageResource(R.drawable.ic_back_light);
                mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            }else {
                mLeftBtn.setImageResource(R.drawable.ic_back_dark);
                mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.color_font_app));
            }
            mTopBar.getRootView().setBackgroundColor(ColorUtils.parse(topBarColor));
            doCallback(jsb, CALLBACK_SUCCESS, "success", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a logged-in user and shows an error otherwise. Only type "0" acts, and only when
     * called off the main thread: it then posts goods_reject and finishes on the main looper. A
     * call already on the main thread does nothing.
     */
    protected void refresh(String info) {
        if (TextUtils.isEmpty(AppMetaData.get().getUserId())) {
            showErrorMessage("请先登录");
            return;
        }
        JSONObject jsb = null;
        try {
            jsb = new JSONObject(info);
            String type = jsb.optString("type");
            if("0".equals(type)){
                if (Looper.myLooper() != Looper.getMainLooper()) {  //判断当前不是主线程
                    //切换为主线程
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(() -> {
                        RxBus2.get().post(new EventBean("goods_reject"));
                        finish();
                        Log.i("qsq","");
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result directly as a JSON string, with token and userId when logged in and an
     * empty object when not, and also passes that same object to doCallback.
     */
    protected String getUserInfo() {
        AppMetaData.get().getUserInfo();
        JSONObject jsb = new JSONObject();
        try {
            if (AppMetaData.get().isLogin()) {
                jsb.put("token", AppMetaData.get().getLoginToken());
                jsb.put("userId", AppMetaData.get().getUserId());
                doCallback(jsb, CALLBACK_SUCCESS, "success", jsb);
            } else {
                doCallback(jsb, CALLBACK_FAIL, "未登录", jsb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsb.toString();
    }

    /**
     * Replies through the callback key in info, with loginToken data and code 200 when logged in,
     * or code 400 and an empty data object when not.
     */
    protected void getLoginToken(JSONObject info) {
        String loginToken = AppMetaData.get().getLoginToken();
        JSONObject jsb = new JSONObject();
        try {
            if (AppMetaData.get().isLogin()) {
                jsb.put("loginToken", loginToken);
                doCallback(info, CALLBACK_SUCCESS, "success", jsb);
            } else {
                doCallback(info, CALLBACK_FAIL, "未登录", jsb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        // finish only requests closing; the activity and its WebView still exist when the reply is
        // attempted.
        finish();
        doCallback(new JSONObject(), CALLBACK_SUCCESS, "success", new JSONObject());
    }

    /**
     * Sent as the string code field of every reply to the page.
     */
    private static final String CALLBACK_SUCCESS = "200";
    private static final String CALLBACK_FAIL = "400";
    /**
     * Reads the page's queue id from info's callback key and runs HFSK.callback("<id>", {code,
     * message, data}). For example, id q1 with success gives
     * HFSK.callback("q1",{"code":"200","message":"success","data":{}}). Any failure, including a
     * missing callback key, is swallowed and nothing reaches the page. evaluateJavascript has to
     * run on the WebView's thread.
     */
    public void doCallback(JSONObject info, String code, String message, Object data) {
        try {
            String queue = info.getString("callback");
            JSONObject jsb = new JSONObject();
            jsb.put("code", code)
                    .put("message", message)
                    .put("data", data);
            String result = jsb.toString();
            mWebView.evaluateJavascript("HFSK.callback(\"" + queue + "\"," + result + ")", value -> {
            });
        } catch (Exception e) {
        }
    }



    // Url 解码
    private void handleUrl(String orignUrl){
        if (needDecode){
            try {
                final String decode = URLDecoder.decode(orignUrl, "utf-8");
                this.mUrl = decode;
            } catch (UnsupportedEncodingException e) {
            }

        }
    }

    protected WebChromeClient getWebViewChromeClient() {
        return new ExplorerWebViewChromeClient();
    }

    /**
     * Drives the progress bar, routes pop-up windows, tracks the page title and answers location,
     * full-screen and file-input requests.
     */
    class ExplorerWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress only moves forward: a value at or below the current target is ignored. For
            // example, 60 animates to 60 over 100 ms, while anything above 95, such as 97, hides
            // the bar right away.
            if (newProgress > mProgressHandler.mDstProgressIndex) {
                if (newProgress > 95) {
                    sendProgressMessage(PROGRESS_GONE, 100, 0);
                } else {
                    sendProgressMessage(PROGRESS_PROCESS, newProgress, 100);
                }
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,  Message resultMsg) {
            // A detached WebView takes the pop-up's first navigation; its client routes that
            // navigation and always returns true, so the pop-up itself never renders a page.
            WebView mWebViewCreate = new WebView(view.getContext());
            mWebViewCreate.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri url = request.getUrl();
                    Log.i("qsq","url:" + url.toString());
                    if (url!=null){
                        if (TextUtils.equals(url.getScheme(), "evay")){
                            Intent intent = new Intent(EvayWebViewActivity.this, UrlRouterActivity.class);
                            intent.setData(url);
                            startActivity(intent);
                            return true;
                        }else if (TextUtils.equals(url.getScheme(), "http") ||TextUtils.equals(url.getScheme(), "https")){
                            // Here .pdf is matched anywhere in the address, whereas the main
                            // client requires it to end in pdf.
                            if (url.toString().contains(".pdf")){
                                Intent intent = new Intent(Intent.ACTION_VIEW,url);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return true;
                            }else {
                                // Other web addresses go to the /web/content route with showClose
                                // set, and this navigation still returns true at the end.
                                ARouter.getInstance()
                                        .build("/web/content")
                                        .withString("url", request.getUrl().toString())
                                        .withBoolean("showClose",true)
                                        .navigation();
                            }
                        }else if (TextUtils.equals(url.getScheme(), "weixin")){
                            // If no app handles the weixin link, the exception is caught and the
                            // tap is dropped.
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // 未安装微信时不处理该链接
                            }
                            return true;
                        }else if (url.toString().startsWith("alipays:") ||url.toString().startsWith("alipay")){
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                                startActivity(intent);
                            } catch (Exception e) {
                                new EvayCommonDialog.CommonDialogBuilder(EvayWebViewActivity.this)
                                        .setTitle("提示")
                                        .setContent("未检测到支付宝客户端，请安装后重试。")
                                        .setBtntext("立即安装")
                                        .setCallback(d -> {
                                            d.dismiss();
                                            Uri webUrl = Uri.parse("https://d.alipay.com");
                                            Intent intentweb = new Intent(Intent.ACTION_VIEW, webUrl);
                                            startActivity(intentweb);
                                        })
                                        .create(R.style.FFDialogTheme)
                                        .show();
                            }
                            return true;
                        }else if (url.toString().startsWith("tel:")){
                            // The tel: link opens the dialer without placing the call; this case,
                            // like any unmatched scheme, falls through to return true.
                            Intent intent = new Intent(Intent.ACTION_DIAL, url);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebViewCreate);
            resultMsg.sendToTarget();
            return true ;

        }

        @Override
        public void onHideCustomView() {

        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses the WebView's current title rather than the title argument.
            updateTitle(view.getTitle());
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 只有本应用自己主机的页面可获取位置
            callback.invoke(origin, isOwnHost(origin), false);
        }

        /**
         * Reports the custom view as hidden at once, so full-screen requests such as video are
         * dismissed without being shown.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            callback.onCustomViewHidden();
        }

        /**
         * Returning true commits the activity to answering filePathCallback later, through
         * onActivityResult or reset.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            onenFileChooseImpleForAndroid(filePathCallback, fileChooserParams);
            return true;
        }
    }

    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        final String[] acceptTypes = fileChooserParams.getAcceptTypes();
        // 先记下回调：未授权、无法处理的类型都经 reset() 回调空结果，页面的文件选择不会卡住
        mUploadMessageForAndroid5 = filePathCallback;
        if (acceptTypes != null && acceptTypes.length >= 1) {
            RxPermissions rxPermissions = new RxPermissions(EvayWebViewActivity.this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).as(RxLife.asOnMain(this)).subscribe(granted -> {
                if (granted) {
                    if ("video/*".equals(acceptTypes[0])) {
                        RxPermissions rxPermissions1 = new RxPermissions(EvayWebViewActivity.this);
                        rxPermissions1.request(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                                .as(RxLife.asOnMain(this)).subscribe(granted1 -> {
                           if (granted1) {
                               mUploadMessageForAndroid5 = filePathCallback;
                               Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                               // Quality 1 requests high-quality video.
                               intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                               startActivityForResult(intent, VIDEO_REQUEST);
                           }else {
                                reset();
                           }
                        });
                    } else if ("image/*".equals(acceptTypes[0])){
                        RxPermissions rxPermissions1 = new RxPermissions(EvayWebViewActivity.this);
                        rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .as(RxLife.asOnMain(this)).subscribe(granted2 -> {
                            mUploadMessageForAndroid5 = filePathCallback;
                           if (granted2){
                               Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                               // The camera writes into the file created by getUri, which is why
                               // CAMERA_REQUEST reads mFileFromCamera instead of the returned
                               // data.
                               intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
                               // With no camera app installed, reset answers the page at once
                               // instead of leaving it waiting.
                               if (intent.resolveActivity(getPackageManager()) != null) {
                                   startActivityForResult(intent, CAMERA_REQUEST);
                               } else {
                                   reset();
                               }
                           }else {
                               Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                               intent.addCategory(Intent.CATEGORY_OPENABLE);
                               intent.setType("image/*");
                               Intent intent2 = new Intent(Intent.ACTION_CHOOSER);
                               intent2.putExtra(Intent.EXTRA_INTENT, intent);
                               intent2.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                               startActivityForResult(intent2, FILE_REQUEST);
                           }

                        });
                    } else {
                        reset();
                    }
                } else {
                    reset();
                }

            });
        } else {
            reset();
        }
    }
    private Uri getUri() {
        // Names the capture file under external cache/images with a millisecond timestamp; mkdir
        // creates only the images folder itself.
        String path = getExternalCacheDir() + "/images";
        mFileFromCamera = new File(path, "temp_" + System.currentTimeMillis() + ".png");
        if(!mFileFromCamera.getParentFile().exists()) {
            mFileFromCamera.getParentFile().mkdir();
        }
        Uri imageUri ;
        // From API 24 a file Uri passed to another app is refused, so a content Uri from
        // FileProvider is used; its authority has to match the app's declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(EvayWebViewActivity.this, "com.zenralix.teagarden.fileProvider", mFileFromCamera);//通过FileProvider创建一个content类型的
        }else {
            imageUri=Uri.fromFile(mFileFromCamera);
        }
        return imageUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // null when the user cancelled or when the returned Intent carries no Uri.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        switch (requestCode){
            case VIDEO_REQUEST://录制视频
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }
                // The page gets either one Uri or an empty array, and the callback is then cleared
                // so the later reset does nothing.
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
                break;
            case FILE_REQUEST: //选取图片
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
                break;
            // Success depends only on the capture file existing, not on resultCode; the file is
            // passed to the media scanner and sent to the page as a file Uri.
            case CAMERA_REQUEST:
                if (mFileFromCamera != null && mFileFromCamera.exists()) {
                    String filePath = mFileFromCamera.getAbsolutePath();
                    File file = new File(filePath);
                    Uri fileUri = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    Uri imageContentUri = Uri.fromFile(file);
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{imageContentUri});
                        mUploadMessageForAndroid5 = null;
                    }
                }
                break;
            default:
                break;
        }
        // Answers with null any callback still pending here, for example when a camera capture
        // produced no file.
        reset();
    }

    /**
     * Delivering null tells the WebView the selection was cancelled, so the page's file input can
     * be used again.
     */
    private void reset() {
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }


    protected QMUIWebViewClient getWebViewClient() {
        return new ExplorerWebViewClient(true);
    }

    class ExplorerWebViewClient extends QMUIWebViewClient {


        /**
         * The boolean is passed through as QMUIWebViewClient's first constructor argument.
         */
        ExplorerWebViewClient(boolean handleTelephone) {
            super(handleTelephone, true);
        }

        /**
         * Every navigation attempt is logged to statistics first. The scheme then decides: evay
         * goes to UrlRouterActivity, http(s) ending in pdf opens in an external viewer, other
         * http(s) is left to QMUIWebViewClient, weixin, alipay and tel go to outside apps, and any
         * other scheme is blocked by returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            Log.i("qsq","url:" + url.toString());
            statisticsSubmit(url.toString());
            if (url!=null){
                if (TextUtils.equals(url.getScheme(), "evay")){
                    Intent intent = new Intent(EvayWebViewActivity.this, UrlRouterActivity.class);
                    intent.setData(url);
                    startActivity(intent);
                    return true;
                }else if (TextUtils.equals(url.getScheme(), "http") ||TextUtils.equals(url.getScheme(), "https")){
                    if (url.toString().endsWith("pdf")){
                        Intent intent = new Intent(Intent.ACTION_VIEW,url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }else if (TextUtils.equals(url.getScheme(), "weixin")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 未安装微信时不处理该链接
                    }
                    return true;
                }else if (url.toString().startsWith("alipays:") || url.toString().startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(intent);
                    } catch (Exception e) {
                        new EvayCommonDialog.CommonDialogBuilder(EvayWebViewActivity.this)
                                .setTitle("提示")
                                .setContent("未检测到支付宝客户端，请安装后重试。")
                                .setBtntext("立即安装")
                                .setCallback(d -> {
                                    d.dismiss();
                                    Uri webUrl = Uri.parse("https://d.alipay.com");
                                    Intent intentweb = new Intent(Intent.ACTION_VIEW, webUrl);
                                    startActivity(intentweb);
                                })
                                .create(R.style.FFDialogTheme)
                                .show();
                    }
                    return true;
                }else if (url.toString().startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, url);
                    startActivity(intent);
                    return true;
                }else {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // An empty title means no title came from the extras or from the page yet, so the
            // page's own title is tried.
            if (QMUILangHelper.isNullOrEmpty(title)) {
                updateTitle(view.getTitle());
            }
            // 尚未显示进度时开始显示加载进度
            if (mProgressHandler.mDstProgressIndex == PROGRESS_PROCESS) {
                sendProgressMessage(PROGRESS_PROCESS, 30, 500);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (QMUILangHelper.isNullOrEmpty(title)) {
                updateTitle(view.getTitle());
            }
            // Hides the bar whatever the last reported progress was.
            sendProgressMessage(PROGRESS_GONE, 100, 0);
        }
    }

    /**
     * Message what codes for ProgressHandler: animate towards a target, or reset and hide.
     */
    private final static int PROGRESS_PROCESS = 0;
    private final static int PROGRESS_GONE = 1;

    /**
     * Keeps the current target progress, which the chrome client and onPageStarted read to decide
     * whether to send new steps.
     */
    private class ProgressHandler extends Handler {
        private int mDuration;
        private int mDstProgressIndex;
        private ObjectAnimator mAnimator;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_PROCESS: {
                    // arg1 is the target percentage and arg2 the duration in milliseconds; any
                    // running animation is cancelled so only one drives the bar.
                    mDstProgressIndex = msg.arg1;
                    mDuration = msg.arg2;
                    mProgress.setVisibility(View.VISIBLE);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    mAnimator = ObjectAnimator.ofInt(mProgress, "progress", mDstProgressIndex);
                    mAnimator.setDuration(mDuration);
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // If an animation finishes at 100, hiding is scheduled 500 ms later.
                            if (mProgress.getProgress() == 100) {
                                sendEmptyMessageDelayed(PROGRESS_GONE, 500);
                            }
                        }
                    });
                    mAnimator.start();
                    break;
                }
                case PROGRESS_GONE: {
                    // Resetting the target to 0 lets the next page's onPageStarted and
                    // onProgressChanged start the bar from the beginning.
                    mDstProgressIndex = 0;
                    mDuration = 0;
                    mProgress.setProgress(0);
                    mProgress.setVisibility(View.GONE);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    mAnimator = ObjectAnimator.ofInt(mProgress, "progress", 0);
                    mAnimator.setDuration(0);
                    mAnimator.removeAllListeners();
                    break;
                }
            }
        }
    }

    /**
     * Posting through the handler moves every bar change onto its looper, whichever thread reports
     * progress.
     */
    private void sendProgressMessage(int what, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        mProgressHandler.sendMessage(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView = null;
    }

    /**
     * Turns off the on-screen zoom buttons, then uses reflection to put a controller with hidden
     * controls into WebView's mZoomButtonsController field. Where that field does not exist, the
     * exception is printed and only the setting remains in effect.
     */
    public static void setZoomControlGone(WebView webView){
        webView.getSettings().setDisplayZoomControls(false);
        try {

            Field webViewType = WebView.class.getDeclaredField("mZoomButtonsController");
            webViewType.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                webViewType.set(webView, zoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reused for each event; each call clears it, so only the url key is sent.
     */
    private Map<String,Object> event = new HashMap<>();
    private void statisticsSubmit(String url) {
        if (event==null){
            event = new HashMap<>();
        }
        event.clear();
        event.put("url",TextUtils.isEmpty(url)?"":url);
        // Reported under the webview event id with an empty label.
        TCAgent.onEvent(this,"webview","",event);
    }

    /**
     * Runs on the main thread for events tagged web_finish; the payload is ignored.
     */
    @Subscribe(tags= {@Tag("web_finish")},thread = EventThread.MAIN_THREAD)
    public void closePage(String data){
        finish();
    }



    @Subscribe(tags={@Tag("share_success")},thread = EventThread.MAIN_THREAD)
    public void shareSuccess(String data){
        // Calls the page's global shareSuccess() through EvayWebView.exec.
        mWebView.exec("javascript:shareSuccess()");
    }

}
