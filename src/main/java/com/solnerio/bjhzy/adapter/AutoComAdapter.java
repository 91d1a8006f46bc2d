/*
 * Feeds a list of plain strings to an adapter-backed widget such as an autocomplete dropdown, one
 * text row per string. Each row's background shape depends on where the row sits in the list,
 * which gives the group rounded outer corners. getView inflates a row only when no recycled view
 * is offered, and uses a tagged ViewHolder to avoid repeated view lookups.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.bjhzy.R;

import java.util.ArrayList;
import java.util.List;

public class AutoComAdapter extends BaseAdapter implements Filterable {
    /**
     * The list is kept as passed, not copied, and getCount and getItem read it directly.
     */
    private List<String> mList; // 数据源
    private Context mContext;   // 上下文的引用

    public AutoComAdapter(Context pContext,List<String> pList){
        mList = pList;
        mContext = pContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHodler = null; // 利用ViewHolder相当于用一个类对象存储resource对象，提高速度
        // Only a freshly inflated view gets a new ViewHolder. Its constructor stores the holder as
        // the view's tag, which is why the tag read below works for new and recycled views alike.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_text_autocomplate,null);
            mHodler = new ViewHolder(convertView);
        }
        mHodler = (ViewHolder) convertView.getTag();
        // A single row gets the fully rounded shape. With several rows, the first gets top
        // rounding, the last gets bottom rounding and the rest get the middle shape. For example,
        // three rows get top, center and bottom.
        if (getCount()>0){
            if (position== 0){ //最上
                if (getCount() == 1){
                    mHodler.llautocomplate.setBackgroundResource(R.drawable.bg_border_radius_white);
                }else {
                    mHodler.llautocomplate.setBackgroundResource(R.drawable.bg_border_radius_top);
                }
            }else if (position == getCount() - 1){ //最下
                mHodler.llautocomplate.setBackgroundResource(R.drawable.bg_border_radius_bottom);
            }else {
                mHodler.llautocomplate.setBackgroundResource(R.drawable.bg_border_radius_center);
            }
        }

        mHodler.tv_autocomplate.setText(getItem(position));

        return convertView;
    }

    private List<String> filterstr = new ArrayList<>();
    // 自定义过滤器
    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }

    /**
     * 内部类，用于节约资源的
     */
    class ViewHolder{
        /**
         * Looks up the two child views once and tags the row with this holder, so later binds of a
         * recycled view skip findViewById.
         */
        public ViewHolder(View convertView) {
            tv_autocomplate = convertView.findViewById(R.id.tv_autocomplate);
            llautocomplate = convertView.findViewById(R.id.ll_autocomplate);
            convertView.setTag(this);
        }
        TextView tv_autocomplate;
        LinearLayout llautocomplate;
    }

}
