/*
 * Shared base for fragments with lazy visibility callbacks: setUserVisibleHint and onViewCreated
 * together call onFragmentFirstVisible once and onFragmentVisibleChange on each visibility flip,
 * but only once the fragment has a view. initVariable resets that state in onCreate and again in
 * onDestroy, so a reused instance starts over. HttpGet and HttpPost run UrlModel requests on a new
 * thread and repost the results to the host activity's UI thread, dropping them if the fragment
 * has been detached, before calling the overridable showSuccess or showError. Preferences, loading
 * dialogs and sharing mirror BaseActivity.
 */
package com.calmemex.ddgj.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.utils.CustomProgressDialog;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.ProgressUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Abstract without abstract methods, so it is only used through a subclass that overrides the
 * callbacks it needs.
 */
public abstract class BaseFragment extends Fragment  implements UrlModelImp {
    private final static String TAG = BaseFragment.class.getSimpleName();

    /**
     * 是否复用View
     */
    private boolean isReuseView;

    /**
     * 是否第一次加载
     */
    private boolean isFirstVisible;

    /**
     * Last visibility reported through onFragmentVisibleChange; it keeps a second false hint from
     * reporting hidden twice.
     */
    private boolean isFragmentVisible;

    /**
     * Root view captured on the first onViewCreated; while it is null, setUserVisibleHint ignores
     * hints.
     */
    private View view;

    public SharedPreferencesUtil preferencesUtil;

    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public ProgressUtil progressUtil;
    /**
     * Empty until getUid refreshes it from preferences.
     */
    public String uid="";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example in a ViewPager: a hint that arrives before onViewCreated returns here with no
        // callback; once the view exists, a true hint fires onFragmentFirstVisible the first time
        // and onFragmentVisibleChange(true) every time, and a false hint fires
        // onFragmentVisibleChange(false) only if the last state was visible.
        if (view == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            // The flag is updated after this callback, so inside it isFragmentVisible() still
            // holds the previous state; use the isVisible argument instead.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the lazy-load flags are in their start state before the view is created.
        initVariable();
        progressUtil = new ProgressUtil();
        // Needs the host activity, so it is created here rather than at construction.
        preferencesUtil = new SharedPreferencesUtil(getActivity());

        imageLoader = ImageLoader.getInstance();
        // 显示图片的配置
        options = new DisplayImageOptions.Builder().showImageOnLoading(MyApplication.image1) // 图片加载中的显示
                .showImageForEmptyUri(MyApplication.image2).showImageOnFail(MyApplication.image3).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }
    public String getUid() {

        // Reads the "userid" key of "userInfoFile" through SharedPreferencesUtil.getInstall rather
        // than preferencesUtil, with "" as the default, and also caches the result in uid.
        uid =SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile","userid","");
                return uid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is kept; if the hint is already true, as for the page a pager shows
        // first, the first-visible and visible callbacks fire here because setUserVisibleHint had
        // no view to act on earlier.
        if (this.view == null) {
            this.view = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, super receives the stored view rather than the one just passed in.
        super.onViewCreated(isReuseView ? this.view : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears view and the flags so that, if this instance is created again,
        // onFragmentFirstVisible fires anew.
        initVariable();
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("数据请求中");
        // isFirstVisible true and view null put the fragment back in its state before any view
        // existed.
        isFirstVisible = true;
        isFragmentVisible = false;
        view = null;
        // Reuse is the default; since this runs in onCreate, a reuseView(false) call made earlier
        // is overwritten.
        isReuseView = true;
    }

    /**
     * 设置是否使用 View 复用，默认开启
     *
     * @param isReuse
     */
    protected void reuseView(boolean isReuse) {
        this.isReuseView = isReuse;
    }

    /**
     * 对用户第一次可见
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 对用户是否可见
     *
     * @param isVisible
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * 是否对用户可见
     *
     * @return
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }



    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Handler binds to the calling thread's Looper; getActivity() is read only when the post
        // runs and is null if the fragment has been detached by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.showLoading(getActivity());
            }
        });

    }



    public void hideLoading() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.stopLoading();
            }
        });
    }


    /**
     * 显示或取消进度小圈圈
     *
     * @param ischow
     */
    public void ObtainProvince(boolean ischow) {
        progressUtil.ShowProgress(getActivity(), ischow, true, "请稍等......");

    }


    /**
     * Each call starts its own thread; getActivity() is checked again when a result arrives, so a
     * fragment detached while the request ran drops the result instead of calling back.
     */
    public void HttpGet(final String url, final int Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlModel.getInstance(getActivity()).HttpGet(url, Type, new UrlModelImp() {

                    @Override
                    public void showSuccess(final String results, final int Type) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseFragment.this.showSuccess(results, Type);
                                }
                            });
                        }
                    }

                    @Override
                    public void showError(final String msg) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseFragment.this.showError(msg);
                                }
                            });
                        }
                    }
                });
            }
        }).start();


    }


    /**
     * Same threading and detach check as HttpGet, with blog passed to UrlModel as the posted
     * fields.
     */
    public void HttpPost(final String url, final Map<String, String> blog, final int Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlModel.getInstance(getActivity()).HttpPost(url, blog, Type, new UrlModelImp() {
                    @Override
                    public void showSuccess(final String results, final int Type) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseFragment.this.showSuccess(results, Type);
                                }
                            });
                        }
                    }

                    @Override
                    public void showError(final String msg) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseFragment.this.showError(msg);
                                }
                            });
                        }
                    }
                });
            }
        }).start();


    }

    /**
     * 成功
     */
    @Override
    public void showSuccess(String results, int Type) {
        // Default only logs; subclasses override it to handle results.
        LogUtil.i("info","------------"+results);
    }

    /**
     * 失败
     */
    @Override
    public void showError(String msg) {
        // Only hides the loader; unlike BaseActivity it does not log the message.
        hideLoading();
    }

    private ProgressDialog mProgressDialog;

    public void showShare(Context baseActivity) {
        // Supplies a fixed title and text and an empty codeStr.
        showShare(baseActivity,"分享","","安家宝");

    }
    //设置微信值传入url
    public void showShare(Context baseActivity,String title, String codeStr, String text) {
        // Unlike BaseActivity's version, the link is always the fixed address and the image is
        // given as a remote URL rather than decoded bitmap data.
        cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://m.share-site.example/admin/login.aspx");
        // text是分享文本
        oks.setText(text);

        // imageUrl是图片的网络路径
        oks.setImageUrl("http://203.0.113.10:6005//1545722431108//20181225032033334.png");

        oks.setUrl("http://m.share-site.example/admin/login.aspx");

        // comment是我对这条分享的评论
        oks.setComment(text);

        // 启动单经典UI
        oks.show(baseActivity);

    }

    public void putString(String key, String value) {

        // Writes to the same "userInfoFile" store as BaseActivity.
        if (preferencesUtil != null)
            preferencesUtil.putString("userInfoFile", key, value);
    }

    /**
     * @param key
     * @param dvalue 获取数据
     * @return
     */
    public String getString(String key, String dvalue) {
        // Returns "" rather than dvalue before onCreate, while preferencesUtil is still null.
        if (preferencesUtil != null)
            return preferencesUtil.getString("userInfoFile", key, dvalue);
        else
            return "";

    }


}
