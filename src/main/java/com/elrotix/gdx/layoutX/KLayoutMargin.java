/*
 * Holds a layout's outer margins (ml, mt, mr, mb) and the gaps placed between cells (mv between
 * rows, mh between columns). The setters return this so calls can be chained.
 */
package com.elrotix.gdx.layoutX;

public class KLayoutMargin {

    public int ml;

    public int mt;

    public int mr;

    public int mb;

    public int mv;

    public int mh;

    public KLayoutMargin() {

    }

    public final KLayoutMargin setMargin(int margin) {
        return setMargin(margin, margin, margin, margin, margin, margin);
    }

    /**
     * Outer margins only; column gaps come from mh.
     */
    public final int getHorizontal() {
        return ml + mr;
    }

    public final int getVertical() {
        return mt + mb;
    }

    public final KLayoutMargin setMargin(int ml, int mt, int mr, int mb, int mv, int mh) {

        this.ml = ml;

        this.mt = mt;

        this.mr = mr;

        this.mb = mb;

        this.mv = mv;

        this.mh = mh;

        return this;
    }

}
