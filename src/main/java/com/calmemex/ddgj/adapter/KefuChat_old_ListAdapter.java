/*
 * Feeds a ListView with chat messages in two row layouts: messages whose IdType is 3 use the left
 * layout, and all others use the right one. getView reuses rows through per-type holders. Left
 * rows show Content and turn on left_t2 only when Name equals "xitong", while right rows also load
 * the stored header image as their avatar. Time labels follow the same rule as the other chat
 * adapter, here applied to CTime: setTime compares each row with the anchor from anchorOf and
 * records the outcome in map.
 */
package com.calmemex.ddgj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.beans.KefuOneBeans;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.cn.ixtero.base.NetStaticString;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服消息聊天
 */
public class KefuChat_old_ListAdapter extends BaseAdapter {

    /**
     * The caller's list itself is kept, so every read sees its current contents.
     */
    private List<KefuOneBeans.DataBean> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private final int TODAY_Left = 0;//左边
    private final int TODAY_Right = 1;//右边
    /**
     * Maps position to whether the time label shows. It is seeded false for positions present at
     * construction, and setTime's catch adds false for any later position.
     */
    private Map<Integer, Boolean> map;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    public String headImage;

    public KefuChat_old_ListAdapter(Context mContext, List<KefuOneBeans.DataBean> list) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
        map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }

        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(MyApplication.image1)
                .showImageForEmptyUri(MyApplication.image2)
                .showImageOnFail(MyApplication.image3)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Read once here with "" as the default; all right rows share this avatar.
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
        // Must stay 2 to cover the type ids 0 and 1 returned by getItemViewType.
        return 2;

    }

    @Override
    public int getItemViewType(int position) {
        // Any IdType other than 3 gives a right row.
        if (list.get(position).getIdType() == 3) {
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
        // As in the other chat adapter, only the holder matching type is filled and tagged.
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
            // The recycled row has the same view type, so its tag is the matching holder.
            switch (type) {
                case TODAY_Left:
                    holderLeft = (ViewHolder_Left) convertView.getTag();
                    break;
                case TODAY_Right:
                    holderRight = (ViewHolder_Right) convertView.getTag();
                    break;
            }
        }

        KefuOneBeans.DataBean item = list.get(position);
        switch (type) {
            case TODAY_Left:

                //time来了
                setTime(position, item, holderLeft.left_time);


                // Left rows never set an avatar here, so item_image keeps whatever the layout gave
                // it.
                holderLeft.left_t1.setText("" + item.getContent());

                // Name must be non-null, since equals is called on it.
                if (item.getName().equals("xitong")) {
                    holderLeft.left_t2.setVisibility(View.VISIBLE);
                } else {
                    holderLeft.left_t2.setVisibility(View.GONE);
                }
                break;

            case TODAY_Right:
                //time来了
                setTime(position, item, holderRight.right_time);

                LogUtil.i("info", "1-----------------------------------http://203.0.113.10:6005" + headImage);
                imageLoader.displayImage(NetStaticString.local("http://203.0.113.10:6005" + headImage), holderRight.item_image2, options);
                holderRight.right_t1.setText("" + item.getContent());
                break;
        }

        return convertView;
    }

    //时间方法
    /**
     * Same grouping rule on CTime. The anchor is the last earlier row that shows its label, or row
     * 0; a row more than 300 s after it shows its label.
     */
    private void setTime(int position, KefuOneBeans.DataBean item, TextView t) {
        try {
            // A missing entry unboxes null and throws; the catch then stores false and hides the
            // label.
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

        // Row 0 never reaches the comparison. The anchor is found from the list, so the result does
        // not depend on the order getView visits positions.
        if (position > 0) {
            KefuOneBeans.DataBean data = list.get(anchorOf(position));
            //项数
            long times, time;
            String t1 = "";
            // CTime is expected with "T" between date and clock; the "T" becomes a space to fit
            // the parse pattern. A null value, or one without "T", counts as 0.
            if(data.getCTime()!=null&&data.getCTime().contains("T")) {
                t1 = data.getCTime().replace("T", " ");
                //第一个时间
                times = getTimesLongs("" + t1);
            }else{
                times = 0;
            }

            String t2 = "";
            if(item.getCTime()!=null&&item.getCTime().contains("T")) {
                t2 = item.getCTime().replace("T", " ");

                //第二个时间
                time = getTimesLongs("" + t2);
            }else{
                time = 0;
            }

            // 0 marks both a missing and an unparsable time, and either one hides the label
            // without changing map.
            if(times==0||time==0){
                t.setVisibility(View.GONE);
            }else {
                // The row must be more than 300 s after the anchor: at 301 s the label shows
                // "MM-dd HH:mm", at 300 s it does not.
                if ((time - times) > 5 * 60) {//秒为单位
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
     * Returns CTime as epoch seconds under the same rule as setTime, or 0.
     */
    private long rowTime(int i) {
        String c = list.get(i).getCTime();
        return c != null && c.contains("T") ? getTimesLongs(c.replace("T", " ")) : 0;
    }

    /**
     * The last row before position whose label shows, or row 0. Rows without a time are skipped.
     */
    private int anchorOf(int position) {
        // Replays the rule over rows 1 to position - 1, promoting each row that is more than 300 s
        // past the current anchor. With times 10:00, 10:06 and 10:08, row 1 becomes the anchor for
        // row 2, which is 120 s later and stays hidden.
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

    class ViewHolder_Left {
        TextView left_t1;
        TextView left_t2;
        ImageView item_image;
        TextView left_time;
    }

    class ViewHolder_Right {
        TextView right_t1;
        ImageView item_image2;
        TextView right_time;
    }


    //某个时间显示具体时间
    private void getTimess(String time, TextView time_t) {
        // Parses and formats in the default time zone, so the shown clock time matches the input;
        // on failure the label text is left as it was.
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
        // Returns seconds since the epoch, not milliseconds, or 0 on a parse failure.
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
