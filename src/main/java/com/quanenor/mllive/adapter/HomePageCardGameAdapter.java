/*
 * Shows home-page game cards as image rows loaded with Glide and opens a card's link in an in-app
 * web view, with the user id appended as an openid query parameter. The user id is read from
 * preferences once, when the adapter is built, so the links keep that value for the adapter's
 * whole life.
 */
package com.quanenor.mllive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.quanenor.mllive.R;
import com.quanenor.mllive.activity.WebViewWithProgressActivity;
import com.quanenor.mllive.bean.HomePageCardGame;
import com.quanenor.mllive.config.Constants;
import com.live.game.utils.PreferenceUtils;

import java.util.List;

public class HomePageCardGameAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomePageCardGame> mHomePageCardGames;
    private String mUserId;

    public HomePageCardGameAdapter(Context context, List<HomePageCardGame> homePageCardGames) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mHomePageCardGames = homePageCardGames;
        // Defaults to an empty string when no id is stored, which makes the link end in an empty
        // openid value.
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View rootView = mInflater.inflate(R.layout.item_home_page_card_game, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {

        final HomePageCardGame homePageCardGame = mHomePageCardGames.get(position);

        // Glide loads the image into the row's view; the view is reused when the row is recycled.
        Glide.with(mContext).load(homePageCardGame.getImg()).into(((ViewHolder) holder).mIvPic);

        // getLink has to be non-null because isEmpty is called on it; an empty link clears the
        // listener so a recycled row does not keep an older card's click.
        if (!homePageCardGame.getLink().isEmpty()) {
            ((ViewHolder) holder).mIvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = homePageCardGame.getLink();
                    // Example with id 42: "page" becomes "page?openid=42", and "page?x=1" becomes
                    // "page?x=1&openid=42".
                    if (url.contains("?")) {
                        url = url + "&openid=" + mUserId;
                    } else {
                        url = url + "?openid=" + mUserId;
                    }
                    Intent intent = new Intent(mContext, WebViewWithProgressActivity.class);
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
        } else {
            ((ViewHolder) holder).mIvPic.setOnClickListener(null);
        }

    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives zero rows.
        return mHomePageCardGames != null ? mHomePageCardGames.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.mIvPic);
        }
    }
}
