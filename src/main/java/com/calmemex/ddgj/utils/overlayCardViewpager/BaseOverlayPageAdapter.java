/*
 * Feeds a ViewPager with one card per group of devices and stacks the cards into an overlapping 3D
 * pile. Callers first hand the nested list to setImgUrlsAndBindViewPager, which stores it, sets
 * how many neighbour pages stay attached and installs an OverlayTransformer. getCount and
 * instantiateItem then read that same stored list, so no page exists until it is set, since
 * getCount reports 0 while it is null. For each page, instantiateItem takes a fresh view from the
 * subclass's itemView(). It reads the room code from the first device's deviceFlag to pick a
 * background and title, then fills a horizontal RecyclerView with one icon per device, chosen by
 * setImages.
 */
package com.calmemex.ddgj.utils.overlayCardViewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * Abstract because the card layout is left to subclasses through itemView(); everything else about
 * building, counting and removing pages is done here.
 */
public abstract class BaseOverlayPageAdapter extends PagerAdapter {
    /**
     * Glide options handed in by the constructor; nothing in this class reads them, and being
     * protected they are open to subclasses.
     */
    protected RequestOptions mRequestOptions;
    /**
     * Outer list is one entry per pager page; each inner list holds the devices shown on that
     * page's card.
     */
    private List<List<GetAllShareDeviceBeans.ListBean>> imgUrls;
    private String uid="";
    private Context context;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Reads the user id once, at construction, so a later change to the stored value is not seen
     * by this instance.
     */
    public BaseOverlayPageAdapter(Context context,RequestOptions mRequestOptions) {
        this.context=context;
        this.mRequestOptions = mRequestOptions;
        sharedPreferencesUtil=new SharedPreferencesUtil(context);
        // Looks up "userid" in the "userInfoFile" preferences, falling back to an empty string
        // when it is absent.
        uid= sharedPreferencesUtil.getString("userInfoFile","userid","");
    }

    /**
     * 传入设备数据集合，设置viewpager，引入3D重叠层叠式效果
     *
     * @param viewPager
     * @param imgUrls      每页的设备数据集合
     */
    public void setImgUrlsAndBindViewPager(ViewPager viewPager, List<List<GetAllShareDeviceBeans.ListBean>> imgUrls) {
        // Default stack depth of 3, which also becomes the offscreen page limit: three cards on
        // each side of the current one stay attached.
        setImgUrlsAndBindViewPager(viewPager, imgUrls, 3);
    }
    /**
     * 传入设备数据集合，设置viewpager，引入3D重叠层叠式效果
     *
     * @param viewPager
     * @param imgUrls      每页的设备数据集合
     * @param maxElevation 卡片最大Z轴坐标高度
     */
    public void setImgUrlsAndBindViewPager(ViewPager viewPager,
                                           List<List<GetAllShareDeviceBeans.ListBean>> imgUrls, int maxElevation) {
        // Passes -1 for both offsets and leaves their handling to OverlayTransformer.
        setImgUrlsAndBindViewPager(viewPager, imgUrls, maxElevation, -1, -1);
    }

    /**
     * 传入设备数据集合，设置viewpager，引入3D重叠层叠式效果
     *
     * @param viewPager
     * @param imgUrls      每页的设备数据集合
     * @param maxElevation 卡片最大Z轴坐标高度
     * @param offsetX      卡片X轴的偏移距离
     * @param offsetY      卡片Y轴的偏移距离
     */
    public void setImgUrlsAndBindViewPager(ViewPager viewPager,
                                           List<List<GetAllShareDeviceBeans.ListBean>> imgUrls, int maxElevation, float offsetX, float offsetY) {
        // The list is stored before the empty check, so a null or empty list still replaces the
        // old data and getCount falls to 0. In that case neither the page limit nor the
        // transformer is set, and no dataset change is signalled here.
        this.imgUrls = imgUrls;
        if (imgUrls == null || imgUrls.size() <= 0) return;
        // maxElevation doubles as the offscreen limit so that as many cards as the stack shows are
        // kept alive on each side; ViewPager raises values below 1 to 1. The transformer below is
        // installed with reverse drawing order, so pages are drawn last to first and the
        // lower-index card is painted on top of the pile.
        viewPager.setOffscreenPageLimit(maxElevation);
        //关键代码，让重叠效果显示出来，如果不设置，堆叠效果就会出不来。
        // 实际上就是把viewPager左右滑出边缘的item向相反方向移动一定距离，这样就产生了重叠效果
        viewPager.setPageTransformer(true, new OverlayTransformer(maxElevation, offsetX, offsetY));
    }

    //viewpager中共有多少个item
    @Override
    public int getCount() {
        // A null list gives zero pages, which also keeps the pager from calling instantiateItem
        // before data is set; in every other case the count is the number of device groups, e.g. 4
        // groups give 4 pages.
        if (imgUrls == null) return 0;
        if (imgUrls.size() <= 1) return imgUrls.size();
        return imgUrls.size();
    }
    /**
     * instantiateItem returns the page view itself as the key, so plain identity comparison
     * matches a view to its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Searches the tree for card_iv first, then accepts the root when it is itself an ImageView,
     * and otherwise throws, so a layout without either fails at once.
     */
    protected ImageView findImageView(View rootView) {
        ImageView iv;
        //item的布局中，要求有一个imageview，id=card_iv
        iv = rootView.findViewById(R.id.card_iv);
        if (iv != null) return iv;
        if (rootView instanceof ImageView) return (ImageView) rootView;
        throw new RuntimeException("you should set one of ImageViews id=card_iv or rootView=ImageView");
    }

    //添加item view
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keeps the index inside the list; because getCount equals the list size, positions are
        // already in range and pass through unchanged, e.g. 2 with 4 groups stays 2.
        position = position % imgUrls.size();

        //通过子类传过来的布局文件，获取到一个itemview
        View itemView = itemView();
        // itemView() must return a new view with no parent on every call, since the view is added
        // to the container below; a null return throws here.
        if (itemView == null) throw new RuntimeException("you should set a item layout");

        // The item layout must provide room_imgbg, a TextView room_title and a RecyclerView
        // item_recycler; they are only dereferenced when the group is non-empty, so an empty group
        // yields a bare card.
        View imgBg=itemView.findViewById(R.id.room_imgbg);

        TextView room_title=(TextView)itemView.findViewById(R.id.room_title);
        RecyclerView itemRecyclerView=itemView.findViewById(R.id.item_recycler);
        //当前指定位置的数据集合
        List<GetAllShareDeviceBeans.ListBean> itemListBeans=imgUrls.get(position);
        //加载recyclerview

        if (itemListBeans.size()>0){
            // Only the first device's flag is read, so the whole card takes that device's room.
            // The flag is split on ';' and field 1 is the room code: for "a;3;b", field 1 is "3",
            // giving the zn_th_ro_ciwo background and the title 次卧. Codes outside the twelve
            // listed leave the background and title as the layout defines them.
            String[] str_room_titles=itemListBeans.get(0).getDeviceFlag().split(";");
            if (str_room_titles[1].equals("1")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_keting);
                room_title.setText("客厅");
            }else if (str_room_titles[1].equals("2")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_woshi);
                room_title.setText("主卧");
            }else if (str_room_titles[1].equals("3")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_ciwo);
                room_title.setText("次卧");
            }else if (str_room_titles[1].equals("4")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_xiaowo);
                room_title.setText("小卧");
            }else if (str_room_titles[1].equals("5")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_canting);
                room_title.setText("餐厅");
            }else if (str_room_titles[1].equals("6")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_chufnag);
                room_title.setText("厨房");
            }else if (str_room_titles[1].equals("7")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_weishengjina);
                room_title.setText("卫生间");
            }else if (str_room_titles[1].equals("8")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_yushi);
                room_title.setText("浴室");
            }else if (str_room_titles[1].equals("9")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_yangtai);
                room_title.setText("阳台");
            }else if (str_room_titles[1].equals("0a")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_zhuhekongzhi);
                room_title.setText("组合控制");
            }else if (str_room_titles[1].equals("0b")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_huayuan);
                room_title.setText("花园");
            }else if (str_room_titles[1].equals("0c")){
                imgBg.setBackgroundResource(R.drawable.zn_th_ro_bangongshi);
                room_title.setText("办公室");
            }
            // A new horizontal manager and adapter are built for each page because every page view
            // is inflated fresh, so a group's icons form one sideways-scrolling row.
            LinearLayoutManager linearlayoutManager=new LinearLayoutManager(context);
            linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemRecyclerView.setLayoutManager(linearlayoutManager);
            // The anonymous adapter wraps this group's list directly. convert takes field 2 of
            // each device's ';'-split flag, e.g. "b" from "a;3;b", and hands it to setImages for
            // the row's item_view.
            QuickAdapter<GetAllShareDeviceBeans.ListBean> quickAdapter=new QuickAdapter<GetAllShareDeviceBeans.ListBean>(itemListBeans){
                @Override
                public void convert(VH vh, GetAllShareDeviceBeans.ListBean listBean,int position) {
                    ImageView itemView=(ImageView)vh.getView(R.id.item_view);
                    //解析deviceFlag
                    String[] str_ids=listBean.getDeviceFlag().split(";");
                    setImages(itemView,str_ids[2]);
                }

                @Override
                public int getLayoutId(int position) {
                    // Every row uses the same layout, which must contain an ImageView with id
                    // item_view.
                    return R.layout.base_overlay_recycler_item_layout;
                }
            };
            itemRecyclerView.setAdapter(quickAdapter);

        }

        // The same view is attached and returned as the page key, which isViewFromObject and
        // destroyItem rely on.
        container.addView(itemView);
        return itemView;
    }


    //销毁item
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the page view with nothing cached, so a page scrolled back into range is rebuilt
        // by instantiateItem.
        container.removeView((View) object);
    }


    /**
     * Maps a device type code to an icon by testing each pair of DeviceFlagUtils constants, the
     * TYPE_ and TYPEB_ forms giving the same drawable. The first matching branch wins, and 1f and
     * 1c both map to zn_th_fl_dadeng. The icon is set as the view's background rather than its
     * image source.
     */
    private void setImages(ImageView img_reco,String img_reco_text) {
        // The starting value is never used, since every path, the final else included, assigns a
        // drawable.
        int resId = 0;
        if (img_reco_text.equals(DeviceFlagUtils.TYPE_02) || img_reco_text.equals(DeviceFlagUtils.TYPEB_02)) {
            resId = R.drawable.zn_th_fl_chuanglian;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_03) || img_reco_text.equals(DeviceFlagUtils.TYPEB_03)) {
            resId = R.drawable.zn_th_fl_kaichuangqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_04) || img_reco_text.equals(DeviceFlagUtils.TYPEB_04)) {
            resId = R.drawable.zn_th_fl_shuifa;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_05) || img_reco_text.equals(DeviceFlagUtils.TYPEB_05)) {
            resId = R.drawable.zn_th_fl_meiqifa;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_06) || img_reco_text.equals(DeviceFlagUtils.TYPEB_06)) {
            resId = R.drawable.zn_th_fl_nuanqifa;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_11) || img_reco_text.equals(DeviceFlagUtils.TYPEB_11)) {
            resId = R.drawable.zn_th_fl_jinghuaqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_12) || img_reco_text.equals(DeviceFlagUtils.TYPEB_12)) {
            resId = R.drawable.zn_th_fl_jingshuiqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_14) || img_reco_text.equals(DeviceFlagUtils.TYPEB_14)) {
            resId = R.drawable.zn_th_fl_jiashiqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_15) || img_reco_text.equals(DeviceFlagUtils.TYPEB_15)) {
            resId = R.drawable.zn_th_fl_youyanji;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_16) || img_reco_text.equals(DeviceFlagUtils.TYPEB_16)) {
            resId = R.drawable.zn_th_fl_liangyijia;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_17) || img_reco_text.equals(DeviceFlagUtils.TYPEB_17)) {
            resId = R.drawable.zn_th_fl_zhinengchazuo;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_18) || img_reco_text.equals(DeviceFlagUtils.TYPEB_18)) {
            resId = R.drawable.zn_th_fl_mensuo;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_19) || img_reco_text.equals(DeviceFlagUtils.TYPEB_19)) {
            resId = R.drawable.zn_th_fl_reshuiqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_1a) || img_reco_text.equals(DeviceFlagUtils.TYPEB_1a)) {
            resId = R.drawable.zn_th_fl_kongtiao;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_1f) || img_reco_text.equals(DeviceFlagUtils.TYPEB_1f)) {
            resId = R.drawable.zn_th_fl_dadeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_1b) || img_reco_text.equals(DeviceFlagUtils.TYPEB_1b)) {
            resId = R.drawable.zn_th_fl_dianshi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_01) || img_reco_text.equals(DeviceFlagUtils.TYPEB_01)) {
            resId = R.drawable.zn_th_fl_fenweideng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_1c) || img_reco_text.equals(DeviceFlagUtils.TYPEB_1c)) {
            resId = R.drawable.zn_th_fl_dadeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_20) || img_reco_text.equals(DeviceFlagUtils.TYPEB_20)) {
            resId = R.drawable.zn_th_fl_xiaodeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_24) || img_reco_text.equals(DeviceFlagUtils.TYPEB_24)) {
            resId = R.drawable.zn_th_fl_bideng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_28) || img_reco_text.equals(DeviceFlagUtils.TYPEB_28)) {
            resId = R.drawable.zn_th_fl_tongdeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_2c) || img_reco_text.equals(DeviceFlagUtils.TYPEB_2c)) {
            resId = R.drawable.zn_th_fl_yinbingdeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_30) || img_reco_text.equals(DeviceFlagUtils.TYPEB_30)) {
            resId = R.drawable.zn_th_fl_zoulangdeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_34) || img_reco_text.equals(DeviceFlagUtils.TYPEB_34)) {
            resId = R.drawable.zn_th_fl_huayuandeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_38) || img_reco_text.equals(DeviceFlagUtils.TYPEB_38)) {
            resId = R.drawable.zn_th_fl_qianyuandeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_3c) || img_reco_text.equals(DeviceFlagUtils.TYPEB_3c)) {
            resId = R.drawable.zn_th_fl_houyuandeng;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_3d) || img_reco_text.equals(DeviceFlagUtils.TYPEB_3d)) {
            resId = R.drawable.zn_th_fl_zhuji;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_3e) || img_reco_text.equals(DeviceFlagUtils.TYPEB_3e)) {
            resId = R.drawable.zn_th_fl_shexiangtou;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_13) || img_reco_text.equals(DeviceFlagUtils.TYPEB_13)) {
            resId = R.drawable.zn_th_fl_mencijianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_07) || img_reco_text.equals(DeviceFlagUtils.TYPEB_07)) {
            resId = R.drawable.zn_th_fl_guangjiao;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_08) || img_reco_text.equals(DeviceFlagUtils.TYPEB_08)) {
            resId = R.drawable.zn_th_fl_hongwai;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_09) || img_reco_text.equals(DeviceFlagUtils.TYPEB_09)) {
            resId = R.drawable.zn_th_fl_quanfangwei;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_10) || img_reco_text.equals(DeviceFlagUtils.TYPEB_10)) {
            resId = R.drawable.zn_th_fl_yanganjianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_0a) || img_reco_text.equals(DeviceFlagUtils.TYPEB_0a)) {
            resId = R.drawable.zn_th_fl_ranqijianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_0c) || img_reco_text.equals(DeviceFlagUtils.TYPEB_0c)) {
            resId = R.drawable.zn_th_fl_loushuijianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_0d) || img_reco_text.equals(DeviceFlagUtils.TYPEB_0d)) {
            resId = R.drawable.zn_th_fl_loudianjianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_0e) || img_reco_text.equals(DeviceFlagUtils.TYPEB_0e)) {
            resId = R.drawable.zn_th_fl_suizhijianceqi;

        } else if (img_reco_text.equals(DeviceFlagUtils.TYPE_0f) || img_reco_text.equals(DeviceFlagUtils.TYPEB_0f)) {
            resId = R.drawable.zn_th_fl_kongqijianceqi;

        } else {
            // Any code not matched above, including an empty string, falls back to this generic
            // icon.
            resId = R.drawable.zn_nt15;
        }
        //设置设备类型对应的图标
        img_reco.setBackgroundResource(resId);
    }
    //具体传递什么布局文件作为item view，由子类选择
    protected abstract View itemView();
}
