/*
 * A bottom-sheet Dialog built entirely in its constructor. It makes sure the app-wide
 * HnApplication.allMp3 list is filled, then lists each path's file name without the .mp3 ending. A
 * tap posts MusicStartEvent with that path and closes the dialog. Because allMp3 is shared and
 * only scanned while empty, later openings reuse the earlier scan.
 */
package com.quanenor.mllive.music;

import android.app.Dialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.application.HnApplication;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.config.Constants;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地音乐：列出 HnApplication.allMp3（为空时先从存储卡的 HnMp3Dir 和 Music 目录收集 .mp3），
 * 点一首就发 MusicStartEvent（InviteService 播放，主播间显示关闭音乐的按钮）并关闭。
 */
public class LocalMp3Activity extends Dialog {

    public LocalMp3Activity(BaseActivity activity) {
        // requestWindowFeature has to come before setContentView, which fixes the order of these
        // calls.
        super(activity, R.style.anchor_bottom_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anchor_dialog_mp3);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        // The scan runs only when the shared list is empty; files added later are not picked up
        // while it holds anything.
        if (HnApplication.allMp3.isEmpty()) {
            // The app's own music folder is scanned first, so its songs come before those from the
            // public Music folder.
            collect(new File(Environment.getExternalStorageDirectory(), Constants.MUSIC_PATH));
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        }
        // A snapshot of the list, so positions keep matching names even if allMp3 changes while
        // the dialog is open.
        final List<String> songs = new ArrayList<>(HnApplication.allMp3);
        List<String> names = new ArrayList<>();
        for (String path : songs) {
            String name = new File(path).getName();
            // Strips the last four characters only for a case-insensitive .mp3 ending: "Song.MP3"
            // shows as "Song".
            names.add(name.toLowerCase().endsWith(".mp3") ? name.substring(0, name.length() - 4) : name);
        }

        ListView list = (ListView) findViewById(R.id.anchor_mp3_list);
        // With no songs, the empty view shows instead of the list.
        list.setEmptyView(findViewById(R.id.anchor_mp3_empty));
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.anchor_item_mp3, R.id.anchor_mp3_name, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new MusicStartEvent(songs.get(position)));
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.anchor_mp3_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 把目录里的 .mp3（按文件名排序）加进 allMp3；目录不存在时什么也不做
     */
    private static void collect(File dir) {
        // A null dir is allowed, and listFiles() returns null for a missing or unreadable folder;
        // both leave the list unchanged.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        List<String> found = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().endsWith(".mp3")) {
                found.add(f.getAbsolutePath());
            }
        }
        // Sorted per folder, so each folder's songs appear in path order after those already in
        // the list.
        Collections.sort(found);
        for (String path : found) {
            // Skips paths already present, e.g. when both scanned folders are the same directory.
            if (!HnApplication.allMp3.contains(path)) {
                HnApplication.allMp3.add(path);
            }
        }
    }
}
