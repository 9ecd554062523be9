/*
 * Response model carrying two rule texts inside d and a consume value beside d at the top level,
 * with plain accessors only.
 */
package com.live.game.bean;

import com.live.game.http.BaseResponseModel;

public class HelpModel extends BaseResponseModel
{


    /**
     * d : {"rule1":"<h1>ggggddf<\/h1>","rule2":"<h1>351235<\/h1>"}
     * consume : 0.5
     */

    private DBean d;
    /**
     * consume is a primitive double, so it reads 0.0 when absent. The sample value is 0.5.
     */
    private double consume;

    public void setD(DBean d)
    {
        this.d = d;
    }

    public void setConsume(double consume)
    {
        this.consume = consume;
    }

    public DBean getD()
    {
        return d;
    }

    public double getConsume()
    {
        return consume;
    }

    /**
     * rule1 and rule2 hold markup such as an h1 element, so showing them as plain text would print
     * the tags.
     */
    public static class DBean
    {
        /**
         * rule1 : <h1>ggggddf</h1>
         * rule2 : <h1>351235</h1>
         */

        private String rule1;
        private String rule2;

        public void setRule1(String rule1)
        {
            this.rule1 = rule1;
        }

        public void setRule2(String rule2)
        {
            this.rule2 = rule2;
        }

        public String getRule1()
        {
            return rule1;
        }

        public String getRule2()
        {
            return rule2;
        }
    }
}
