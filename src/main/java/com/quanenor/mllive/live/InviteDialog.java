/*
 * A bottom-sheet dialog fragment. newInstance packs uid, nick and title into the arguments, and
 * onCreate reads them back. onCreateView builds the header and a two-tab pager whose pages get the
 * uid through InvitePagerAdapter. The confirm button only posts InviteFriendEvent and closes;
 * sending the invitations is left to the event's subscribers. onStart stretches the window to full
 * width at the bottom.
 */
package com.quanenor.mllive.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.adapter.InvitePagerAdapter;
import com.quanenor.mllive.eventbus.InviteFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 私密直播邀请：主播从自己的关注（第 0 页）和粉丝（第 1 页）里勾选用户，点“邀请”后
 * 每页的 InviteListAdapter 收到 InviteFriendEvent，把勾选的 uid 发给 /app/1/invitation。
 * 两页是 InviteFragment，放在本对话框自己的视图里（子 FragmentManager）。
 */
public class InviteDialog extends AppCompatDialogFragment {

    private String mUid;
    private String mNick;
    private String mTitle;

    /**
     * uid：主播 id（列表取他的关注和粉丝）；nick、title：主播昵称和直播标题，显示在对话框顶部。
     */
    public static InviteDialog newInstance(String uid, String nick, String title) {
        // Values travel in the arguments bundle, so they are still there when the system recreates
        // the fragment.
        InviteDialog dialog = new InviteDialog();
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("nick", nick);
        b.putString("title", title);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is created, so the style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.anchor_bottom_style);
        Bundle b = getArguments();
        // Without arguments the fields stay null and the header falls back to its defaults.
        if (b != null) {
            mUid = b.getString("uid");
            mNick = b.getString("nick");
            mTitle = b.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anchor_dialog_invite, container, false);
        TextView title = (TextView) view.findViewById(R.id.anchor_invite_title);
        // An empty title shows the private-live text and an empty nick becomes "", so the header
        // never shows "null".
        String live = TextUtils.isEmpty(mTitle) ? getString(R.string.anchor_invite_private) : mTitle;
        title.setText(getString(R.string.anchor_invite_header, TextUtils.isEmpty(mNick) ? "" : mNick, live));

        ViewPager pager = (ViewPager) view.findViewById(R.id.anchor_invite_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.anchor_invite_tabs);
        String[] titles = {getString(R.string.anchor_invite_follow), getString(R.string.anchor_invite_fans)};
        // The child FragmentManager ties the two pages to this dialog, so they go away with it.
        pager.setAdapter(new InvitePagerAdapter(getChildFragmentManager(), titles, mUid));
        // 对话框可再次打开：那时子 FragmentManager 是新的，上次的页面状态不再恢复，页面重新加载
        pager.setSaveEnabled(false);
        tabs.setupWithViewPager(pager);

        view.findViewById(R.id.anchor_invite_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.anchor_invite_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每页的适配器各自发送自己勾选的用户
                EventBus.getDefault().post(new InviteFriendEvent());
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 底部弹出，宽度占满屏幕
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // The window exists only once a dialog has been created; without one, the width and
        // gravity step is skipped.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }
}
