/*
 * Response model whose payload d is a list of gift entries, each a DBean of String fields. It adds
 * nothing beyond getters and setters on top of BaseResponseModel.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

import java.util.List;

public class GameGiftMode extends BaseResponseModel
{


    /**
     * id : 1
     * name : testgift
     * icon :
     * flv :
     * description :
     * consume : 2
     * week : 0
     * week_ratio : 0
     */

    private List<DBean> d;

    /**
     * d stays null until set, so callers have to tell a null d apart from an empty list.
     */
    public void setD(List<DBean> d)
    {
        this.d = d;
    }

    public List<DBean> getD()
    {
        return d;
    }

    /**
     * One gift entry. Every field, including consume, week and week_ratio, is held as a String.
     * Using consume as a number therefore needs parsing, for example "2" through Integer.parseInt,
     * which throws on null or on non-digit text.
     */
    public static class DBean
    {
        private String id;
        private String name;
        private String icon;
        private String flv;
        private String description;
        private String consume;
        private String week;
        private String week_ratio;

        /**
         * Setters assign directly, with no checks on format or null.
         */
        public void setId(String id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setFlv(String flv)
        {
            this.flv = flv;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public void setConsume(String consume)
        {
            this.consume = consume;
        }

        public void setWeek(String week)
        {
            this.week = week;
        }

        public void setWeek_ratio(String week_ratio)
        {
            this.week_ratio = week_ratio;
        }

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getIcon()
        {
            return icon;
        }

        public String getFlv()
        {
            return flv;
        }

        public String getDescription()
        {
            return description;
        }

        public String getConsume()
        {
            return consume;
        }

        public String getWeek()
        {
            return week;
        }

        public String getWeek_ratio()
        {
            return week_ratio;
        }
    }
}
