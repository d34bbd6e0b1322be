/*
 * Shows a comma-separated list of images from the launching Intent as swipeable pages, lets the
 * user delete pages and hands the remaining list back. initView splits the "images" extra into
 * finalimageList, which MyPagerAdapter reads, and the page listener keeps viewpageNum on the
 * visible page so a delete removes that entry. isCheck equal to "true" selects view mode (network
 * images, delete text hidden); any other value selects edit mode (local files). Pressing the back
 * key, tapping the back bar in edit mode, or deleting the last image joins the list again and
 * returns it with result code 275.
 */
package com.calmemex.ddgj.activity.my.xunjian;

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
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

import com.cn.ixtero.base.NetStaticString;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {

    TextView titleName;
    RelativeLayout back_layout;
    TextView rightText;
    RelativeLayout right_layout;
    ViewPager viewpage;
    private MyPagerAdapter adapter;
    private ArrayList<String> finalimageList;

    private String ImageUrl = "";
    private String position = "";
    private String isCheck = "";
    private int viewpageNum = 0;//根据viewpage获取当前是第几张图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager2);

        initView();
    }

    private void initView() {
        // Both "images" and "isCheck" must be present, because ImageUrl and isCheck are
        // dereferenced below with no null check.
        ImageUrl = getIntent().getStringExtra("images");
        position = getIntent().getStringExtra("position");
        isCheck = getIntent().getStringExtra("isCheck");

        titleName = (TextView) findViewById(R.id.title_name);
        rightText = (TextView) findViewById(R.id.right_text);
        viewpage = (ViewPager) findViewById(R.id.viewpage);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);

        titleName.setText("图片");
        rightText.setText("删除");
        // Only the exact text "true" means view mode; "TRUE", "1" or anything else leaves the
        // delete text visible.
        if (isCheck.equals("true")) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }


        finalimageList = new ArrayList<>();
        // Example: "a.jpg,b.jpg" becomes two pages, while text with no comma becomes one page
        // holding the whole string.
        if (ImageUrl.contains(",")) {
            String as[] = ImageUrl.split(",");
            for (int i = 0; i < as.length; i++) {
                finalimageList.add(as[i]);
            }
        } else {
            finalimageList.add(ImageUrl);
        }

        adapter = new MyPagerAdapter(finalimageList);
        viewpage.setAdapter(adapter);

        // onPageSelected is not called for the page shown first, so viewpageNum relies on its
        // starting value 0 to match page 0.
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewpageNum = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // initView registers this activity as the click listener for both bars, and the base class
        // handler runs before this one.
        super.onClick(v);
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                if (isCheck.equals("true")) {
                    finish();
                } else {//不是查看图片就传递过来arraylist值
                    //说明是编辑跳转到图片详情页面,因此需要讲这个值回传到编辑页面去(重新更新相对应的值)
                    String num = "";
                    // Rebuilds the comma-joined list: ["a","b"] gives "a,b,", which is 4
                    // characters, more than 2, so the last comma is cut to leave "a,b".
                    for (int i = 0; i < finalimageList.size(); i++) {
                        num += finalimageList.get(i) + ",";
                    }
                    if (num.length() > 2) {
                        num = num.substring(0, num.length() - 1);
                    }
                    mIntent.putExtra("imageUrl", num);
                    mIntent.putExtra("position", this.position);
                    // Result code 275 carries the joined list under "imageUrl" and returns the
                    // incoming "position" unchanged, so the caller can tell which entry the list
                    // belongs to.
                    setResult(275, mIntent);
                    finish();
                }
                break;
            case R.id.right_layout:
                // remove(int) deletes by index, the page last reported by onPageSelected.
                finalimageList.remove(viewpageNum);
                viewpageNum = 0;
                if (finalimageList.size() > 0) {
                    // A fresh adapter makes the pager start again at page 0, which is why
                    // viewpageNum was reset to 0 above.
                    adapter = new MyPagerAdapter(finalimageList);
                    viewpage.setAdapter(adapter);
                } else {
                    // Reached only after the last image is removed; both branches send the same
                    // result, with "imageUrl" holding an empty string.
                    if (isCheck.equals("true")) {//如果是查看
                        String num = "";
                        for (int i = 0; i < finalimageList.size(); i++) {
                            num += finalimageList.get(i) + ",";
                        }
                        if (num.length() > 2) {
                            num = num.substring(0, num.length() - 1);
                        }
                        mIntent.putExtra("imageUrl", num);
                        mIntent.putExtra("position", this.position);
                        setResult(275, mIntent);
                        finish();
                    } else {
                        //说明是编辑跳转到图片详情页面,因此需要讲这个值回传到编辑页面去(重新更新相对应的值)
                        String num = "";
                        for (int i = 0; i < finalimageList.size(); i++) {
                            num += finalimageList.get(i) + ",";
                        }
                        if (num.length() > 2) {
                            num = num.substring(0, num.length() - 1);
                        }
                        mIntent.putExtra("imageUrl", num);
                        mIntent.putExtra("position", this.position);
                        setResult(275, mIntent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Keeps the list object it is given, not a copy, so removals from finalimageList change what
     * getCount reports.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<String> lists;

        public MyPagerAdapter(List<String> list) {
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "标题" + position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and attached by hand below; destroyItem removes the same
            // view when the pager drops the page.
            View view = LayoutInflater.from(ImagePagerActivity.this)
                    .inflate(R.layout.imagepager_item_layout, null, false);
            String a = lists.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iamge);
            // View mode treats each entry as a path appended to a fixed server address and passes
            // the result through NetStaticString.local before loading; edit mode treats the entry
            // as a local file path.
            if (isCheck.equals("true")) {
                Glide.with(ImagePagerActivity.this)
                        .load(NetStaticString.local("http://203.0.113.10:5054/" + a))
                        .into(imageView);
            } else {
                Glide.with(ImagePagerActivity.this)
                        .load(new File(a))
                        .into(imageView);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the press, not the release; both branches return the list with code 275,
        // and returning true keeps the base class from handling the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent mIntent = new Intent();
            if (isCheck.equals("true")) {//如果是查看
                String num = "";
                for (int i = 0; i < finalimageList.size(); i++) {
                    num += finalimageList.get(i) + ",";
                }
                if (num.length() > 2) {
                    num = num.substring(0, num.length() - 1);
                }
                mIntent.putExtra("imageUrl", num);
                mIntent.putExtra("position", this.position);
                setResult(275, mIntent);
                finish();
            } else {
                //说明是编辑跳转到图片详情页面,因此需要讲这个值回传到编辑页面去(重新更新相对应的值)
                String num = "";
                for (int i = 0; i < finalimageList.size(); i++) {
                    num += finalimageList.get(i) + ",";
                }
                if (num.length() > 2) {
                    num = num.substring(0, num.length() - 1);
                }
                mIntent.putExtra("imageUrl", num);
                mIntent.putExtra("position", this.position);
                setResult(275, mIntent);
                finish();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
