/*
 * Supplies report reason strings to an AdapterView, one TextView row per string. Row views are
 * reused through a holder stored in each view's tag.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.mllive.R;

import java.util.List;

/**
 * 举报适配器
 */
public class ReportAdapter extends BaseAdapter {
    private final List<String> reportList;
    private final Context context;

    public ReportAdapter(List<String> reportList, Context context) {
        this.reportList = reportList;


        this.context = context;

    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return (reportList != null && reportList.size() > 0) ? reportList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // For an empty or null list this returns null without indexing into it.
        return (reportList != null && reportList.size() > 0) ? reportList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String data = reportList.get(position);

        ReportViewHolder vh;

        // The first time, the row is inflated and its TextView is cached in a holder kept as the
        // view's tag. Recycled rows get the holder back from the tag, so findViewById runs once
        // per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_report, null);
            vh = new ReportViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.report_content);
            convertView.setTag(vh);

        } else {
            vh = (ReportViewHolder) convertView.getTag();
        }
        // The holder also remembers the string the row is currently showing, which getContent
        // returns.
        vh.setContent(data);

        //设置赋值
        vh.content.setText(data);

        return convertView;
    }

    /**
     * Caches the row's TextView together with the string last bound to it.
     */
    public class ReportViewHolder {

        TextView content;

        private String mContent;

        public void setContent(String content) {
            this.mContent = content;
        }

        public String getContent() {
            return mContent;
        }
    }

}
