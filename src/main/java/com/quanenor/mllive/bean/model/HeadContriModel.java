/*
 * Response model whose DBean payload pairs one Contribu owner with a ranked list of Contribu
 * entries. Callers go through getD() and then getOwner() or getRank(). Each part stays null until
 * its own setter runs.
 */
package com.quanenor.mllive.bean.model;

import com.quanenor.mllive.bean.Contribu;
import com.live.game.http.BaseResponseModel;

import java.util.List;

public class HeadContriModel extends BaseResponseModel{

    private DBean d;

    public void setD(DBean d) {
        this.d = d;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private Contribu owner;
        private List<Contribu> rank;

        public void setOwner(Contribu owner) {
            this.owner = owner;
        }

        public void setRank(List<Contribu> rank) {
            this.rank = rank;
        }

        public Contribu getOwner() {
            return owner;
        }

        public List<Contribu> getRank() {
            return rank;
        }

    }
}
