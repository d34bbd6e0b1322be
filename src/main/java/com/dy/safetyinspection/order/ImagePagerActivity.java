/*
 * Pages through the images of one form cell, full screen. initView splits the comma-separated
 * local and network paths from the intent into finalimageList, with local entries first, and hands
 * that same list to MyPagerAdapter. viewpageNum follows the visible page so the delete button
 * knows which entry to remove. Only local images can be deleted. On back, setResultInfo returns
 * the remaining local paths, the network paths as received and the cell info to the caller.
 */
package com.dy.safetyinspection.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cn.ixtero.base.NetStaticString;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.base.BaseActivity;
import com.dy.safetyinspection.order.beans.DeviceFormResultImageBeans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout back_layout, right_layout;
    TextView titleName, rightText;
    ViewPager viewpage;
    private MyPagerAdapter adapter;
    private String bendipath = "";  // 本地路径
    private String wangluopath = "";  // 网络路径（从服务器获取的）
    /**
     * Shared with the adapter by reference; entries are tagged "bendi" (local file) or "wangluo"
     * (server path), and that tag decides both loading and whether an entry may be deleted.
     */
    private ArrayList<DeviceFormResultImageBeans> finalimageList;
    private String clickIndex = "";  // 第几个格子触发进来的
    private String clickIndexImageType = "";
    private int viewpageNum = 0;  //  当前取得第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_pager);

        setStatusBarBackground(this, R.color.lp_main_color2);

        initView();
    }

    public void initView() {

        bendipath = getIntent().getStringExtra("bendipath");
        wangluopath = getIntent().getStringExtra("wangluopath");
        clickIndex = getIntent().getStringExtra("clickIndex");
        clickIndexImageType = getIntent().getStringExtra("clickIndexImageType");

        titleName = findViewById(R.id.title_name);
        rightText = findViewById(R.id.right_text);
        viewpage = findViewById(R.id.viewpage);

        back_layout = findViewById(com.calmemex.ddgj.R.id.back_layout);
        back_layout.setOnClickListener(this);
        right_layout = findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        // This extra must be present, since equals is called on it. The delete button is made
        // visible here only for the "onsite" type.
        if (clickIndexImageType.equals("onsite")) {
            right_layout.setVisibility(View.VISIBLE);
        }

        titleName.setText("图片");
        rightText.setText("删除");

        finalimageList = new ArrayList<DeviceFormResultImageBeans>();
        // For example, "a.jpg,b.jpg" gives two "bendi" entries, and "a.jpg" gives one; a trailing
        // comma adds nothing because split drops trailing empty strings.
        if (bendipath != null && bendipath.length() > 0) {
            if (bendipath.contains(",")) {
                String[] imagearray = bendipath.split(",");

                for (int i = 0; i < imagearray.length; i++) {
                    // clickIndex must be a numeric string, or Integer.valueOf throws
                    // NumberFormatException.
                    DeviceFormResultImageBeans dd = new DeviceFormResultImageBeans(imagearray[i], Integer.valueOf(clickIndex), clickIndexImageType, "bendi");
                    finalimageList.add(dd);
                }
            } else {
                DeviceFormResultImageBeans dd = new DeviceFormResultImageBeans(bendipath, Integer.valueOf(clickIndex), clickIndexImageType, "bendi");
                finalimageList.add(dd);
            }
        }
        if (wangluopath != null && wangluopath.length() > 0) {
            if (wangluopath.contains(",")) {
                String[] imagearray = wangluopath.split(",");

                for (int i = 0; i < imagearray.length; i++) {
                    DeviceFormResultImageBeans dd = new DeviceFormResultImageBeans(imagearray[i], Integer.valueOf(clickIndex), clickIndexImageType, "wangluo");
                    finalimageList.add(dd);
                }
            } else {
                DeviceFormResultImageBeans dd = new DeviceFormResultImageBeans(wangluopath, Integer.valueOf(clickIndex), clickIndexImageType, "wangluo");
                finalimageList.add(dd);
            }
        }

        //创建适配器并为ViewPager添加适配器
        adapter = new MyPagerAdapter(finalimageList);
        viewpage.setAdapter(adapter);

        //添加页卡切换监听
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                viewpageNum = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens at the tapped image; without the extra the first image shows.
        viewpage.setCurrentItem(getIntent().getIntExtra("clickPosition", 0));
    }

    /**
     * Joins the paths of the remaining local entries with commas. For example, entries a (bendi),
     * b (bendi) and x (wangluo) give "a,b". The network paths are returned unchanged because they
     * cannot be deleted.
     */
    private void setResultInfo() {
        Intent intent = new Intent();
        String local_image_path = new String();
        for (int i = 0; i < finalimageList.size(); i++) {
            if (finalimageList.get(i).getPathType().equals("bendi")) {
                if (local_image_path.equals("")) {
                    local_image_path = finalimageList.get(i).getImgPath();
                } else {
                    local_image_path = local_image_path + "," + finalimageList.get(i).getImgPath();
                }
            }
        }

        intent.putExtra("bendipath", "" + (local_image_path == null ? "" : local_image_path));  // 本地
        intent.putExtra("wangluopath", "" + wangluopath);  // 网络（服务器保存的）
        intent.putExtra("clickIndex", "" + clickIndex);  // 哪一个格子图片
        intent.putExtra("clickIndexImageType", "" + clickIndexImageType);

        // The result code is 275, and the caller must check for that value.
        setResult(259 + 16, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == com.calmemex.ddgj.R.id.back_layout) {
            setResultInfo();
        } else if (id == R.id.right_layout) {
            // Server images are refused with a toast; only local entries are removed from the
            // list.
            if (finalimageList.get(viewpageNum).getPathType().equals("wangluo")) {
                showToast("该照片无法删除");
            } else {
                finalimageList.remove(viewpageNum);
                // A new adapter returns the pager to the first page, so viewpageNum is reset to 0
                // to match it.
                viewpageNum = 0;
                if (finalimageList.size() > 0) {
                    //创建适配器并为ViewPager添加适配器
                    adapter = new MyPagerAdapter(finalimageList);
                    viewpage.setAdapter(adapter);
                } else {
                    // Once the last image is deleted, the result is returned and the screen closes
                    // at once.
                    setResultInfo();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back press is consumed here, and setResultInfo then finishes the activity with
            // the result.
            moveTaskToBack(false);
            setResultInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyPagerAdapter extends PagerAdapter {

        private List<DeviceFormResultImageBeans> lists;

        public MyPagerAdapter(List<DeviceFormResultImageBeans> views) {
            lists = views;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand; the returned view
            // becomes the page key.
            View pageView = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.imagepager_item_layout, null, false);
            String path = lists.get(position).getImgPath();
            ImageView image = pageView.findViewById(R.id.iamge);
            if (lists.get(position).getPathType().equals("wangluo")) {
                // Server paths are relative, so the base address is prefixed and passed through
                // NetStaticString.local before Glide loads the image.
                Glide.with(ImagePagerActivity.this).load(NetStaticString.local("http://203.0.113.10:6015/" + path)).into(image);
            } else {
                Glide.with(ImagePagerActivity.this).load(new File(path)).into(image);
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "标题" + position;
        }
    }
}
