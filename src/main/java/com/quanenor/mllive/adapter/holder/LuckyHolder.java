/*
 * Caches the views of one lucky-money chat row, found once by id in the constructor, and keeps the
 * ReceivedSockedBean attached by setData so getData can hand it back for that row.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.ReceivedSockedBean;

public class LuckyHolder {

   public TextView mLv;
   public TextView mNick;
   public ImageView mLucky;
   public RelativeLayout mInfo;
   public RelativeLayout mContainer;

   /**
    * Null until setData is called.
    */
   private ReceivedSockedBean mData;

   public LuckyHolder(View v) {

      mLv = (TextView) v.findViewById(R.id.userLv);
      mNick = (TextView) v.findViewById(R.id.userNick);
      mInfo = (RelativeLayout) v.findViewById(R.id.msg_info);
      mContainer = (RelativeLayout) v.findViewById(R.id.msg_container);
      mLucky = (ImageView) v.findViewById(R.id.luckymoney);

   }

   public void setData(ReceivedSockedBean b) {
      mData = b;
   }

   public ReceivedSockedBean getData() {
      return mData;
   }
}
