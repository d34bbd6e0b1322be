/*
 * Feeds a ListView with chat messages in two row layouts: messages whose Orole equals "商家" use the
 * left layout, and all others use the right one. getView reuses rows through per-type holders and
 * then fills in the text, avatar and time label. Left rows may also fill a nested option list
 * split out of the message text or its CodeString. setTime decides whether a row's time label
 * shows by comparing its Chatime with an anchor found by anchorOf, and records the outcome in map
 * by position. Avatars load through the shared ImageLoader from a fixed base address plus slogo
 * for left rows, or plus the stored header image for right rows.
 */
package com.calmemex.ddgj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.kefu.LiaotianBeans;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.cn.ixtero.base.NetStaticString;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服消息聊天
 */
public class KefuChatListAdapter extends BaseAdapter {

    /**
     * The caller's list itself is kept, so getCount, getItem and getView always read its current
     * contents.
     */
    private List<LiaotianBeans.DataBean> list;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * These values double as view type ids and must stay 0 and 1 to fit the count of 2 returned by
     * getViewTypeCount.
     */
    private final int TODAY_Left = 0;//左边
    private final int TODAY_Right = 1;//右边
    /**
     * Maps position to whether the time label shows. It is seeded false for each position present
     * at construction; a position added later has no entry until setTime's catch stores false for
     * it.
     */
    private Map<Integer, Boolean> map;
    public String slogo;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    /**
     * Read once in the constructor with "" as the default, so a header image saved later is not
     * seen by this adapter instance.
     */
    public String headImage;

    public KefuChatListAdapter(Context mContext, List<LiaotianBeans.DataBean> list, String slogo) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
        map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }

        this.slogo = slogo;
        imageLoader = ImageLoader.getInstance();

        // Shared by both row types. Placeholders from MyApplication cover loading, an empty
        // address and failure, and decoded bitmaps use RGB_565 with memory and disc caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(MyApplication.image1)
                .showImageForEmptyUri(MyApplication.image2)
                .showImageOnFail(MyApplication.image3)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        headImage = SharedPreferencesUtil.getInstall(mContext).getString("userInfoFile", "headerImage", "");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;

    }

    @Override
    public int getItemViewType(int position) {
        // Orole must be non-null, since equals is called on it; any other value, including an
        // empty string, gives a right row.
        if (list.get(position).getOrole().equals("商家")) {
            return TODAY_Left;
        } else {
            return TODAY_Right;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder_Left holderLeft = null;
        ViewHolder_Right holderRight = null;
        // A new row creates both holders, but only the one matching type is filled and tagged; the
        // other is left unused.
        if (convertView == null) {
            holderLeft = new ViewHolder_Left();
            holderRight = new ViewHolder_Right();
            switch (type) {
                case TODAY_Left:
                    convertView = mInflater.inflate(R.layout.kefu_liaotian_list_left_item_layout, null);
                    holderLeft.left_t1 = (TextView) convertView.findViewById(R.id.left_t1);
                    holderLeft.left_t2 = (TextView) convertView.findViewById(R.id.left_t2);
                    holderLeft.item_image = (ImageView) convertView.findViewById(R.id.item_image);
                    holderLeft.left_time = (TextView) convertView.findViewById(R.id.left_time);
                    holderLeft.left_list = (ListView) convertView.findViewById(R.id.left_list);

                    convertView.setTag(holderLeft);
                    break;

                case TODAY_Right:
                    convertView = mInflater.inflate(R.layout.kefu_liaotian_list_right_item_layout, null);
                    holderRight.right_t1 = (TextView) convertView.findViewById(R.id.right_t1);
                    holderRight.item_image2 = (ImageView) convertView.findViewById(R.id.item_image2);
                    holderRight.right_time = (TextView) convertView.findViewById(R.id.right_time);

                    convertView.setTag(holderRight);

                    break;
            }
        } else {
            // ListView only passes back a row of the same view type, so the tag cast matches the
            // holder stored when that row was made.
            switch (type) {
                case TODAY_Left:
                    holderLeft = (ViewHolder_Left) convertView.getTag();
                    break;
                case TODAY_Right:
                    holderRight = (ViewHolder_Right) convertView.getTag();
                    break;
            }
        }

        LiaotianBeans.DataBean item = list.get(position);
        switch (type) {
            case TODAY_Left:

                //time来了
                setTime(position, item, holderLeft.left_time);

                // Text holding "|" is split into segments: the first becomes left_t1, and the
                // second, split on commas, fills the option list; later segments are dropped. For
                // "Hi|A,B" the row shows "Hi" with options A and B. Because split drops trailing
                // empty strings, "Hi|" yields one segment and the list is hidden.
                if (item.getChatcontent().contains("|")) {
                    holderLeft.left_list.setVisibility(View.VISIBLE);

                    String[] ds = item.getChatcontent().split("\\|");
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < ds.length; i++) {
                        strings.add(ds[i]);
                    }

                    // Splitting text made only of "|" yields no segments, which these checks guard
                    // against.
                    if (strings.size() > 0) {
                        holderLeft.left_t1.setText("" + strings.get(0));
                    }

                    if (strings.size() > 0) {
                        strings.remove(0);
                    }

                    //集合
                    if(strings.size()>0) {
                        String[] hos = strings.get(0).split(",");
                        if (hos.length > 0) {
                            List<String> sss = new ArrayList<>();
                            for (int i = 0; i < hos.length; i++) {
                                sss.add(hos[i]);
                            }
                            // A fresh adapter is built on each bind, so options never carry over
                            // from the row's previous message.
                            holderLeft.left_list.setAdapter(new LiaotianKaichangbaiListAdapter(mContext, sss));
                        }
                    }else{
                        holderLeft.left_list.setVisibility(View.GONE);
                    }

                } else {
                    // When the text has no "|", only the Code value "0x220012" makes the option
                    // list come from CodeString. Its first segment is discarded and the second,
                    // split on commas, fills the list, while left_t1 shows the whole text.
                    if(item.getCode()!=null&&item.getCode().length()>0){
                        if(item.getCode().equals("0x220012")){
                            holderLeft.left_list.setVisibility(View.VISIBLE);

                            if(item.getCodeString()!=null&&item.getCodeString().contains("|")){
                                String[] ds = item.getCodeString().split("\\|");
                                List<String> strings = new ArrayList<>();
                                for (int i = 0; i < ds.length; i++) {
                                    strings.add(ds[i]);
                                }

                                if (strings.size() > 0) {
                                    strings.remove(0);
                                }
                                //集合
                                if(strings.size()>0) {
                                    String[] hos = strings.get(0).split(",");
                                    if (hos.length > 0) {
                                        List<String> sss = new ArrayList<>();
                                        for (int i = 0; i < hos.length; i++) {
                                            sss.add(hos[i]);
                                        }
                                        holderLeft.left_list.setAdapter(new LiaotianKaichangbaiListAdapter(mContext, sss));
                                    }
                                }
                            }else{
                                holderLeft.left_list.setVisibility(View.GONE);
                            }
                        }else{
                            holderLeft.left_list.setVisibility(View.GONE);
                        }
                    }else{
                        holderLeft.left_list.setVisibility(View.GONE);
                    }

                    holderLeft.left_t1.setText("" + item.getChatcontent());
                }
                // left_t2 is hidden for every left row in this adapter.
                holderLeft.left_t2.setVisibility(View.GONE);

                // The left avatar comes from slogo, which is fixed for the adapter rather than
                // taken from the message.
                imageLoader.displayImage(NetStaticString.local("http://203.0.113.10:6005" + slogo), holderLeft.item_image, options);
                break;

            case TODAY_Right:
                //time来了
                setTime(position, item, holderRight.right_time);

                LogUtil.i("info", "2-----------------------------------http://203.0.113.10:6005" + headImage);
                // Every right row shows the same avatar, the header image read in the constructor.
                imageLoader.displayImage(NetStaticString.local("http://203.0.113.10:6005" + headImage), holderRight.item_image2, options);
                holderRight.right_t1.setText("" + item.getChatcontent());
                break;
        }

        return convertView;
    }

    //时间方法
    /**
     * Decides whether a row's time label shows. The anchor is the last earlier row whose label
     * shows, or row 0. The label shows when this row is more than 300 s after the anchor. The
     * anchor is found from the list, so the result does not depend on the order getView visits
     * positions.
     */
    private void setTime(int position, LiaotianBeans.DataBean item, TextView t) {
        try {
            // A missing entry makes get return null, and unboxing it throws; the catch then stores
            // false for that position and hides the label.
            if (map.get(position)) {
                t.setVisibility(View.VISIBLE);
            } else {
                t.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map.put(position, false);
            t.setVisibility(View.GONE);
        }

        // Row 0 never reaches the comparison, and the label keeps the visibility the map gave it.
        if (position > 0) {
            LiaotianBeans.DataBean data = list.get(anchorOf(position));
            //项数
            long times, time;
            String t1 = "";
            // Times are expected as date and clock joined by "T"; replacing it with a space fits
            // the parse pattern. A null time, or one without "T", counts as 0.
            if(data.getChatime()!=null&&data.getChatime().contains("T")) {
                t1 = data.getChatime().replace("T", " ");
                //第一个时间
                times = getTimesLongs("" + t1);
            }else{
                times = 0;
            }

            String t2 = "";
            if(item.getChatime()!=null&&item.getChatime().contains("T")) {
                t2 = item.getChatime().replace("T", " ");

                //第二个时间
                time = getTimesLongs("" + t2);
            }else{
                time = 0;
            }

            // 0 stands for both "no time" and a failed parse, so if either side is missing the
            // label is hidden without touching map.
            if(times==0||time==0){
                t.setVisibility(View.GONE);
            }else {
                // The gap must be strictly more than 300 s: with the anchor at 10:00:00, a row at
                // 10:05:01 (301 s) shows "MM-dd HH:mm", while a row at 10:05:00 (300 s) stays
                // hidden.
                if ((time - times) > 5 * 60) {//秒为单位
                    // Stored so that the visibility set at the start of the next bind of this
                    // position already matches.
                    map.put(position, true);
                    t.setVisibility(View.VISIBLE);
                    getTimess("" + t2, t);
                } else {
                    map.put(position, false);
                    t.setVisibility(View.GONE);
                }
            }
        }
    }





    /**
     * Parses one row's Chatime to epoch seconds with the same rule as setTime, returning 0 when it
     * is null, lacks "T" or fails to parse.
     */
    private long rowTime(int i) {
        String c = list.get(i).getChatime();
        return c != null && c.contains("T") ? getTimesLongs(c.replace("T", " ")) : 0;
    }

    /**
     * The last row before position whose label shows, or row 0. Rows without a time are skipped.
     */
    private int anchorOf(int position) {
        // Replays the showing rule from row 1 up to position - 1 and reparses each earlier time on
        // every call, so the cost grows with position. With times 10:00, 10:03, 10:06 and 10:08,
        // for row 3: row 1 is 180 s after row 0 and is passed over, and row 2 is 360 s after it
        // and becomes the anchor. Row 3 is then compared with 10:06, and its label stays hidden.
        // If row 0 has no time, anchorTime stays 0, the anchor stays row 0 and no label shows.
        int anchor = 0;
        long anchorTime = rowTime(0);
        for (int i = 1; i < position; i++) {
            long time = rowTime(i);
            if (anchorTime != 0 && time != 0 && (time - anchorTime) > 5 * 60) {
                anchor = i;
                anchorTime = time;
            }
        }
        return anchor;
    }

    /**
     * Caches the left row's views so getView skips findViewById on reuse; left_list holds the
     * option list.
     */
    class ViewHolder_Left {
        TextView left_t1;
        TextView left_t2;
        ImageView item_image;
        TextView left_time;
        ListView left_list;
    }

    class ViewHolder_Right {
        TextView right_t1;
        ImageView item_image2;
        TextView right_time;
    }


    //某个时间显示具体时间
    private void getTimess(String time, TextView time_t) {
        // Parses and formats in the default time zone, so the clock time shown is the one given;
        // on a parse failure the label keeps its previous text.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//可以方便地修改日期格式
            Date date = sdf.parse(time);

            long times = date.getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");//可以方便地修改日期格式

            String time2 = sdf2.format(date);

            time_t.setText(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //得到long类型的时间
    private long getTimesLongs(String time) {
        // Returns whole seconds since the epoch, read in the default time zone, or 0 when parsing
        // fails, which callers treat as no time.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//可以方便地修改日期格式

            Date date = sdf.parse(time);

            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
