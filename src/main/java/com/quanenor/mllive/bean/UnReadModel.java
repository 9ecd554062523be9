/*
 * Response model whose payload d is a DBean with three unread counters, system, guard and normal,
 * shaped like the sample object in the comment. Callers read a count through getD().getSystem()
 * and the like; getD returns null until setD runs.
 */
package com.quanenor.mllive.bean;

import com.live.game.http.BaseResponseModel;

public class UnReadModel extends BaseResponseModel {

    /**
     * d : {"system":2,"guard":1,"normal":1}
     */

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    /**
     * Each counter starts at 0 until its setter runs.
     */
    public static class DBean {
        /**
         * system : 2
         * guard : 1  守护
         * normal : 1
         */

        private int system;
        private int guard;
        private int normal;

        public void setSystem(int system) {
            this.system = system;
        }

        public void setGuard(int guard) {
            this.guard = guard;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public int getSystem() {
            return system;
        }

        public int getGuard() {
            return guard;
        }

        public int getNormal() {
            return normal;
        }
    }
}
