/*
 * Contract with two actions: adding a BackSynch danmu item and polling danmu.
 */
package com.quanenor.mllive.back;

import com.quanenor.mllive.bean.BackSynch;

public interface SynchActionInter {
   void addDanmu(BackSynch b);

   void pollDanmu();
}
