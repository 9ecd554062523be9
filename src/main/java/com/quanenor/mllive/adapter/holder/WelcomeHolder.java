/*
 * Caches the nickname, message and level views of one welcome row, found once by id, and keeps the
 * SocketFuserBean set by setData so getData returns it for that row.
 */
package com.quanenor.mllive.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.quanenor.mllive.R;
import com.quanenor.mllive.bean.SocketFuserBean;

public class WelcomeHolder {

   public TextView name , mMsg , level;
   private SocketFuserBean mData;

   public WelcomeHolder(View v) {

      mMsg = (TextView) v.findViewById(R.id.userMsg);
      level = (TextView) v.findViewById(R.id.tv_user_level);
      name = (TextView) v.findViewById(R.id.tv_user_nick);

   }

   public void setData(SocketFuserBean b) {
      mData = b;
   }

   public SocketFuserBean getData() {
      return mData;
   }
}
