/*
 * Shows a list of live topics loaded from the "/app/1/getLiveclass" request and returns the one
 * the user picks. getInitData fires the request and installs the row click handler. A successful
 * response stores the topics in mData and attaches the adapter. A row click posts an AddTopicEvent
 * with that topic's name and id on the default EventBus, then closes the screen. The back image
 * also just closes it.
 */
package com.quanenor.mllive.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.HnObtainTopicBean;
import com.quanenor.mllive.bean.model.HnObtainTopicMode;
import com.quanenor.mllive.eventbus.AddTopicEvent;
import com.live.game.http.HNResponseHandler;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnUiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTopicActivity extends BaseActivity {
    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.ad_topic_listview)
    ListView mAdTopicListview;
    private String TAG = "AddTopicActivity";
    private List<HnObtainTopicBean> mData;
    private AddTopicAdapter mAdapter;

    @Override
    public int getContextViewId() {
        return R.layout.activity_addtopic;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        // Rows exist only after a successful response has set the adapter, so the click handler
        // below always finds mData filled.
        requestTopic();
        mAdTopicListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddTopicAdapter.ViewHolder holder = (AddTopicAdapter.ViewHolder) view.getTag();
                // The position indexes mData directly, which matches the adapter because the
                // adapter wraps that same list.
                EventBus.getDefault().post(new AddTopicEvent(mData.get(position).getName(), mData.get(position).getId()));
                finish();

            }
        });
    }

    private void requestTopic() {
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getLiveclass", null, "获取热门话题", new HNResponseHandler<HnObtainTopicMode>(AddTopicActivity.this, HnObtainTopicMode.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                // model is the response already parsed as HnObtainTopicMode by the handler; getD
                // yields the topic list.
                mData = model.getD();
                // The adapter is created once and keeps the list it was given; a second success
                // would update mData but not the adapter's list.
                if (mAdapter == null) {
                    mAdapter = new AddTopicAdapter(mData);
                }
                // The list field is null after unbind, so this check skips attaching when the
                // response comes in after the views were released.
                if (mAdTopicListview != null) {
                    mAdTopicListview.setAdapter(mAdapter);
                }
            }

            @Override
            public void hnErr(int status, String msg) {
                // On failure the error is only logged, leaving the list with no adapter and
                // therefore empty.
                HNUtil.log(TAG, "获取话题失败：" + msg);
            }
        });
    }

    @OnClick(R.id.login_back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
        }
    }

    class AddTopicAdapter extends BaseAdapter {
        private final List<HnObtainTopicBean> list;

        public AddTopicAdapter(List<HnObtainTopicBean> d) {
            list = d;
        }

        @Override
        public int getCount() {
            // Null and empty lists both count as 0 rows, so getView never runs against a missing
            // list.
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; callers must rely on position, as the click handler does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HnObtainTopicBean data = list.get(position);
            ViewHolder holder = null;
            // A fresh row is inflated only when no recycled view is offered; the holder stored as
            // the tag lets reused rows skip view lookups.
            if (convertView == null) {
                convertView = View.inflate(AddTopicActivity.this, R.layout.item_addtopic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row untouched, so a recycled row keeps showing its previous
            // topic's name.
            if (data != null) {
                holder.mTvAdd.setText(data.getName());
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_add)
            TextView mTvAdd;

            /**
             * Binding happens once per inflated row, through the generated ViewHolder binder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
