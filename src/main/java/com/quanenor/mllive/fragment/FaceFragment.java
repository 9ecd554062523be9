/*
 * Emoji panel for private messages. It lists the PNG files under assets/emoji, turns each into an
 * Emoji whose content is the file name in square brackets, and shows them in a grid. The panel
 * only posts events: a cell posts EmojiClickEvent with that Emoji and the delete key posts
 * EmojiDeleteEvent, leaving the input box to subscribers. initData and initEvent use the views
 * found in initView, so they rely on it running first.
 */
package com.quanenor.mllive.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseFragment;
import com.quanenor.mllive.bean.Emoji;
import com.quanenor.mllive.eventbus.EmojiClickEvent;
import com.quanenor.mllive.eventbus.EmojiDeleteEvent;
import com.quanenor.mllive.utils.HNUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信的表情面板：assets/emoji/ 下每张图是一个表情，代码为 [文件名]。
 * 点表情发 EmojiClickEvent(输入框追加它的代码)，点删除键发 EmojiDeleteEvent(输入框删掉最后一个表情或字)。
 */
public class FaceFragment extends BaseFragment {

    private static final String TAG = "FaceFragment";
    private static final String EMOJI_DIR = "emoji";

    private GridView mGridView;
    private ImageView mDelete;
    /**
     * The adapter and the click listener share this list, so a grid position indexes the same
     * emoji in both.
     */
    private final List<Emoji> mEmojis = new ArrayList<>();

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_face, null);
        mGridView = (GridView) view.findViewById(R.id.face_grid);
        mDelete = (ImageView) view.findViewById(R.id.face_delete);
        return view;
    }

    @Override
    protected void initData() {
        // Cleared so that a repeated call does not add every emoji twice.
        mEmojis.clear();
        try {
            String[] files = getActivity().getAssets().list(EMOJI_DIR);
            if (files != null) {
                for (String file : files) {
                    // Only .png entries count and other files are ignored; for example smile.png
                    // becomes [smile], with the four characters of the extension dropped.
                    if (file.endsWith(".png")) {
                        Emoji emoji = new Emoji();
                        emoji.setContent("[" + file.substring(0, file.length() - 4) + "]");
                        mEmojis.add(emoji);
                    }
                }
            }
        } catch (IOException e) {
            // If listing fails, the grid is still set with an empty list, so the panel shows no
            // emojis instead of failing.
            HNUtil.log(TAG, "读取表情失败：" + e);
        }
        mGridView.setAdapter(new FaceAdapter(getActivity(), mEmojis));
    }

    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new EmojiClickEvent(mEmojis.get(position)));
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EmojiDeleteEvent());
            }
        });
    }

    /**
     * 每格一张表情图，从 assets/emoji/名字.png 读出。
     */
    static class FaceAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<Emoji> mData;
        private final int mSize;

        FaceAdapter(Context context, List<Emoji> data) {
            mContext = context;
            mData = data;
            // The cell size is 40 dp in pixels; for example, density 3 gives 120 px cells with 15
            // px padding.
            mSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;
            // Only a recycled ImageView is reused; any other view is replaced by a fresh one,
            // which is sized and padded once.
            if (convertView instanceof ImageView) {
                image = (ImageView) convertView;
            } else {
                image = new ImageView(mContext);
                image.setLayoutParams(new GridView.LayoutParams(mSize, mSize));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int pad = mSize / 8;
                image.setPadding(pad, pad, pad, pad);
            }
            String content = mData.get(position).getContent();
            // Strips the brackets to rebuild the asset path, e.g. [smile] becomes emoji/smile.png;
            // this relies on content having been built by initData.
            String file = EMOJI_DIR + "/" + content.substring(1, content.length() - 1) + ".png";
            // Clears any recycled bitmap first, so a failed read does not leave the previous emoji
            // showing.
            image.setImageBitmap(null);
            try {
                InputStream in = mContext.getAssets().open(file);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    image.setImageBitmap(bitmap);
                } finally {
                    // The stream is closed whether or not decoding succeeds.
                    in.close();
                }
            } catch (IOException e) {
                HNUtil.log(TAG, "表情图片读取失败：" + file);
            }
            // The emoji code also serves as the accessibility description.
            image.setContentDescription(content);
            return image;
        }
    }
}
