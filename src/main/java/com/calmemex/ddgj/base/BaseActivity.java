/*
 * Shared base for activities: onCreate builds the preference store, progress helper, image display
 * options and a home-key listener, and registers the activity with ActivityController until
 * onDestroy removes it. HttpGet and HttpPost run a UrlModel request on a new thread and move back
 * to the UI thread before calling showSuccess or showError, which subclasses override to handle
 * responses. The home listener runs only between onResume and onPause, and with onResume it posts
 * EventYuyinBeans on the default EventBus as the screen comes to or leaves the front. The
 * remaining helpers wrap preferences, loading dialogs and ShareSDK sharing.
 */
package com.calmemex.ddgj.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.utils.CustomProgressDialog;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.ProgressUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.calmemex.ddgj.utils.homeListener.EventYuyinBeans;
import com.calmemex.ddgj.utils.homeListener.HomeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing UrlModelImp gives the activity the same showSuccess/showError signatures that
 * HttpGet and HttpPost forward to, and IBaseView lets it be passed to code that only needs
 * loading, toast and Context access.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, IBaseView, UrlModelImp {

    /**
     * Created in onCreate; the put/get helpers below check it for null, so calls made before
     * onCreate store nothing and read back empty or false.
     */
    public SharedPreferencesUtil preferencesUtil;
    public ProgressUtil progressUtil;

    public ImageLoader imageLoader;
    /**
     * Built in onCreate: RGB_565 decoding, memory and disc caching, EXIF handling, and the
     * application-wide placeholders for loading, empty URI and failure.
     */
    public DisplayImageOptions options;

    /**
     * Null until onCreate; started in onResume and stopped in onPause, so its key callbacks only
     * arrive while this activity is in front.
     */
    private HomeListener mHomeListen=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        preferencesUtil = new SharedPreferencesUtil(this);
        progressUtil = new ProgressUtil();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage("数据请求中");


        StatusBarUtil.setStatusBarLightMode(getWindow(), this);
        //添加Activity到堆栈
        ActivityController.addActivity(this);
        // Registered here and removed in onDestroy; setCurrentActivity also marks this instance as
        // the current one.
        ActivityController.setCurrentActivity(this);

        imageLoader = ImageLoader.getInstance();
        // 显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(MyApplication.image1) // 图片加载中的显示
                .showImageForEmptyUri(MyApplication.image2)
                .showImageOnFail(MyApplication.image3)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Created here but not started; listening begins in onResume.
        mHomeListen= new HomeListener(this);
        // recent() and home() both post "2"; longHome() only logs.
        mHomeListen.setInterface(new HomeListener.KeyFun() {
            @Override
            public void recent() {
                Log.d("info", "onUserLeaveHint = -------------------- recent");
                EventBus.getDefault().post(new EventYuyinBeans("2"));


            }

            @Override
            public void longHome() {
                Log.d("info", "onUserLeaveHint = --------------------  longHome");
            }

            @Override
            public void home() {
                Log.d("info", "onUserLeaveHint = --------------------  home");
                EventBus.getDefault().post(new EventYuyinBeans("2"));


            }
        });

    }

    /**
     * Each call overwrites the shared Resources configuration with Configuration defaults, which
     * among other things sets fontScale back to 1.0, so text sizes ignore the system font-size
     * setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Wrapped so a failure to start or stop the listener only prints the stack trace and
            // does not break the lifecycle callback.
            mHomeListen.startListen();
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d("info", "onUserLeaveHint = --------------------  onResume");
        // Posted on every resume; together with the "2" posted when the user leaves via home or
        // recents, subscribers see each return to and exit from the foreground.
        EventBus.getDefault().post(new EventYuyinBeans("1"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("info", "onUserLeaveHint = --------------------  onPause");
        try{
            // Stopping here means home and recents presses made while another activity is on top
            // are not reported by this one.
            mHomeListen.stopListen();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Plain explicit Intent with no extras or flags.
     */
    public void GoActivity(Class<?> classname) {
        Intent intent = new Intent(this, classname);
        startActivity(intent);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the controller no longer holds this instance.
        ActivityController.removeActivity(this);
    }

    /**
     * @param key
     * @param value 存储数据
     */
    public void putString(String key, String value) {

        // Every key goes into the "userInfoFile" store, the same store getLogin and BaseFragment
        // use.
        if (preferencesUtil != null)
            preferencesUtil.putString("userInfoFile", key, value);
    }

    /**
     * @param key
     * @param dvalue 获取数据
     * @return
     */
    public String getString(String key, String dvalue) {
        // Returns an empty string, not dvalue, when preferencesUtil is null.
        if (preferencesUtil != null)
            return preferencesUtil.getString("userInfoFile", key, dvalue);
        else
            return "";


    }


    /**
     * Stored under "isLogin"; getLogin reads it back, giving false when unset or before onCreate.
     */
    public void putLogin(boolean isVisitRecharge) {
        if (preferencesUtil != null)
            preferencesUtil.putBoolean("userInfoFile", "isLogin", isVisitRecharge);
    }


    public boolean getLogin() {
        if (preferencesUtil != null)
            return preferencesUtil.getBoolean("userInfoFile", "isLogin", false);
        else
            return false;


    }

    /**
     * 显示或取消进度小圈圈
     *
     * @param ischow
     */
    public void ObtainProvince(boolean ischow) {
        // Differs from ObtainProvinceFalse only in the third argument to ShowProgress: true here,
        // false there.
        progressUtil.ShowProgress(this, ischow, true, "请稍等......");

    }

    /**
     * 显示或取消进度小圈圈
     *
     * @param ischow
     */
    public void ObtainProvinceFalse(boolean ischow) {
        progressUtil.ShowProgress(this, ischow, false, "请稍等......");

    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void showLoading() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread; the post defers the dialog until the current
        // message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.showLoading(BaseActivity.this);
            }
        });

    }

    @Override
    public void hideLoading() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Goes through the same queue as showLoading, so a show followed by a hide from
                // one thread runs in that order.
                CustomProgressDialog.stopLoading();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContent() {
        return this;
    }

    /**
     * Each call starts its own thread; whatever thread UrlModel calls back on, runOnUiThread moves
     * the handling onto the UI thread before the overridable showSuccess or showError runs, with
     * the Type reported by UrlModel forwarded as is.
     */
    public void HttpGet(final String url, final int Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlModel.getInstance(BaseActivity.this).HttpGet(url, Type, new UrlModelImp() {
                    @Override
                    public void showSuccess(final String results, final int Type) {
                        LogUtil.i("info", "Thread--HttpGet--GetCallBack=" + results);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.this.showSuccess(results, Type);
                            }
                        });

                    }

                    @Override
                    public void showError(final String msg) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.this.showError(msg);
                            }
                        });
                    }
                });
            }
        }).start();


    }


    /**
     * Same threading as HttpGet, with blog passed to UrlModel as the posted fields; unlike HttpGet
     * it does not log the raw result.
     */
    public void HttpPost(final String url, final Map<String, String> blog, final int Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlModel.getInstance(BaseActivity.this).HttpPost(url, blog, Type, new UrlModelImp() {
                    @Override
                    public void showSuccess(final String results, final int Type) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.this.showSuccess(results, Type);
                            }
                        });
                    }

                    @Override
                    public void showError(final String msg) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.this.showError(msg);
                            }
                        });
                    }
                });
            }
        }).start();


    }

    /**
     *
     * 成功
     */
    @Override
    public void showSuccess(String results, int Type) {
        // Default only logs; subclasses override it to handle results.
        LogUtil.i("info", "------------"+results);

    }

    /**
     * 失败
     */
    @Override
    public void showError(String msg) {
        // Hiding the loader here keeps a failed request from leaving the spinner up; overrides
        // should call super or hide it themselves.
        hideLoading();
        LogUtil.i("showError", "------------"+msg);
    }

    @Override
    public void showError() {

    }

    public void showShare(Context baseActivity,String codeStr) {
        // Supplies a fixed title and description and forwards codeStr as the link.
        showShare(baseActivity,"安家宝",codeStr,"使用安家宝，您可足不出户解决故障，省心更安心");
    }
    //设置微信值传入url
    public void showShare(Context baseActivity,String title,String codeStr,String text) {
        // A new OnekeyShare per call, with SSO disabled, a fixed title link, the given text used
        // as both text and comment, and its share UI opened on baseActivity.
        cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://m.share-site.example/admin/login.aspx");
        // text是分享文本
        oks.setText(text);
        // Decoded from the app drawable on every share and handed over as image data rather than a
        // URL.
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_001, null);
        oks.setImageData(enableLogo);

        // 未传入url时使用默认地址
        if(codeStr.equals("")){
            // Reached when codeStr is empty; codeStr must not be null because equals is called on
            // it.
            oks.setUrl("http://m.share-site.example/admin/login.aspx");
        }else {
            oks.setUrl(codeStr);
        }

        // comment是我对这条分享的评论
        oks.setComment(text);

        // 启动单经典UI
        oks.show(baseActivity);

    }

    /**
     * Static, so it needs no activity: it shares straight to WeChat through ShareSDK.getPlatform,
     * without the OnekeyShare picker, using fixed title, text and URLs, and reports the outcome
     * only to the log.
     */
    public static void shareWeChatImageListComments(){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("标题");
        sp.setText("我是共用的参数，这几个平台都有text参数要求，提取出来啦");
        sp.setUrl("http://sharesdk.cn");
        String imageUrl = "https://hmls.hfbank.com.cn/hfapp-api/9.png";
        sp.setImageUrl(imageUrl);
        sp.setShareType(4);



        Platform weChat = ShareSDK.getPlatform( Wechat.NAME);
        // Set before share so the result of this share reaches onComplete, onError or onCancel.
        weChat.setPlatformActionListener(new  PlatformActionListener() {
            @Override
            public void  onComplete(Platform platform,  int action, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK",   "onComplete ---->  分享成功");
            }

            @Override
            public void  onError(Platform platform,  int action, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable. printStackTrace();
            }

            @Override
            public void  onCancel(Platform platform,  int action) {
                Log.d("ShareSDK",   "onCancel ---->  分享取消");
            }
        });
        weChat.share(sp);
    }

    private ProgressDialog mProgressDialog;


    /**
     * On API 19 and above makes the status bar translucent and turns off fitsSystemWindows on the
     * first child of the content view so the layout extends under the status bar; call it after
     * setContentView, otherwise getChildAt(0) returns null.
     */
    public void setTopLiuhailayout(){
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            mChildView.setFitsSystemWindows(false);
        }


    }



}
