/*
 * RecyclerView adapter that shows ServiceBen.DataBean entries as expandable rows: a numbered
 * title, with the content hidden until the row is tapped. Each tap toggles the content and swaps
 * the arrow icon. The holder's views come from Butter Knife bindings. setDataBeans swaps the list
 * and redraws every row.
 */
package com.calmemex.ddgj.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmemex.ddgj.R;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.FeedbackAndHelpViewHolder> {

    private List<ServiceBen.DataBean> dataBeans;
    private Context mContext;
    private LayoutInflater inflater;

    public ServiceAdapter(List<ServiceBen.DataBean> dataBeans, Context mContext) {
        this.dataBeans = dataBeans;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public FeedbackAndHelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.service_item,parent,false);
        return new FeedbackAndHelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackAndHelpViewHolder holder, int position) {
        ServiceBen.DataBean data = dataBeans.get(position);
        // Numbers rows from 1, so position 2 shows "3、" followed by the type name.
        holder.tvFeedbackAndHelpTitle.setText((position+1)+"、"+data.getTypeName());
        holder.tvFeedbackAndHelpContent.setText(data.getContent());
        // Holders are recycled, so each bind resets to collapsed with the down arrow. Otherwise a
        // reused holder could keep another row's expanded state.
        holder.tvFeedbackAndHelpContent.setVisibility(View.GONE);
        holder.ivFeedbackAndHelp.setImageResource(R.drawable.image_down);
        holder.llFeedbackAndHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is read before the change, so a visible content view is hidden and a
                // hidden one shown.
                holder.tvFeedbackAndHelpContent.setVisibility(holder.tvFeedbackAndHelpContent.isShown()?View.GONE:View.VISIBLE);
                // Read after the change, isShown now gives the new state, so an expanded row gets
                // the up arrow.
                holder.ivFeedbackAndHelp.setImageResource(holder.tvFeedbackAndHelpContent.isShown()? R.drawable.image_up: R.drawable.image_down);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
    /**
     * Keeps the given list reference itself and rebinds all rows through notifyDataSetChanged.
     */
    public void setDataBeans(List<ServiceBen.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }
    public class FeedbackAndHelpViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_feedback_and_help_title)
        TextView tvFeedbackAndHelpTitle;
        @BindView(R.id.iv_feedback_and_help)
        ImageView ivFeedbackAndHelp;
        @BindView(R.id.ll_feedback_and_help)
        LinearLayout llFeedbackAndHelp;
        @BindView(R.id.tv_feedback_and_help_content)
        TextView tvFeedbackAndHelpContent;
        public FeedbackAndHelpViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
