/*
 * Response model whose payload d is a list of winner entries, each holding avatar, repay and nick
 * as Strings with plain accessors.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class GameWinListModel extends BaseResponseModel
{

    /**
     * avatar :
     * repay : 3
     * nick : vvvvvvvvvvvvvvvvvvvvvvvvvvvv
     */

    private List<DBean> d;

    public void setD(List<DBean> d)
    {
        this.d = d;
    }

    public List<DBean> getD()
    {
        return d;
    }

    /**
     * repay is kept as a String even though the sample shows a number. Totals or sorting need it
     * parsed first, for example "3" to 3.
     */
    public static class DBean
    {
        private String avatar;
        private String repay;
        private String nick;

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public String getRepay()
        {
            return repay;
        }

        public void setRepay(String repay)
        {
            this.repay = repay;
        }

        public void setNick(String nick)
        {
            this.nick = nick;
        }

        public String getNick()
        {
            return nick;
        }
    }
}
