/*
 * Carries per-child layout settings: requested width and height, gravity, x and y offsets,
 * padding, and an optional key-value map for extra data. A width or height of FILL takes the
 * layout's size minus margins, a positive number gives a fixed size, and anything else uses the
 * child's own size. Gravity 0 means none is set. Setters return this for chaining, and mix and add
 * merge a parent's settings with a child's.
 */
package com.elrotix.gdx.layoutX;

import java.util.HashMap;

public class KLayoutParam {
    /**
     * Only FILL is tested by value. WRAP, like 0 or any other non-positive size, simply fails
     * isSetWidth and so means the child's own size.
     */
    public static final int FILL = -2;
    public static final int WRAP = -1;
    public int width;
    public int height;
    public int gravity;
    public int x;
    public int y;
    public int pl;//padding
    public int pt;
    public int pr;
    public int pb;
    /**
     * Created on the first put, so params without extra data carry no map.
     */
    private HashMap<Object, Object> paramMap;//for ext

    public KLayoutParam() {

    }

    public KLayoutParam(int width, int height) {
        setSize(width, height);
    }

    /**
     * One int sets the gravity, while two ints set width and height.
     */
    public KLayoutParam(int grivaty) {
        setGravity(grivaty);
    }

    public KLayoutParam(int width, int height, int grivaty) {
        this(width, height);
        setGravity(grivaty);
    }

    public final KLayoutParam setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public final KLayoutParam setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public final KLayoutParam fillfill() {
        setSize(FILL, FILL);
        return this;
    }

    public final void put(Object key, Object value) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put(key, value);
    }

    /**
     * value can be null, in
     * some key meaning set but set not ready yet
     */
    public final Object get(Object key) {
        // Null here can mean no map, no such key, or a key stored with null.
        return paramMap != null ? paramMap.get(key) : null;
    }

    public final KLayoutParam setPadding(int paddint) {
        return setPadding(paddint, paddint, paddint, paddint);
    }

    public final KLayoutParam setPadding(int pl, int pt, int pr, int pb) {
        this.pl = pl;
        this.pt = pt;
        this.pr = pr;
        this.pb = pb;
        return this;
    }

    public final int getHorizontal() {
        return pl + pr;
    }

    public final int getVertical() {
        return pt + pb;
    }

    protected final boolean isFillWidth() {
        return this.width == FILL;
    }

    protected final boolean isSetWidth() {
        return width > 0;
    }

    protected final boolean isSetHeight() {
        return height > 0;
    }

    protected final boolean isFillHeight() {
        return this.height == FILL;
    }

    /**
     * Returns whichever param is present when one is null, otherwise a new param of both added,
     * the child's size, gravity and map values winning where set; inputs are not changed.
     */
    public static final KLayoutParam mix(KLayoutParam parentParam,
                                          KLayoutParam childParam) {

        KLayoutParam param = childParam;

        if (parentParam != null) {

            if (childParam == null) {
                param = parentParam;
            } else {
                param = new KLayoutParam();
                param.add(parentParam).add(childParam);
            }
        }

        return param;
    }

    /**
     * Changes this param and returns it. Example: this with pl 2 and width FILL, plus a param with
     * pl 3 and width 0, gives pl 5 with width still FILL; a param width of 30 would make it 30.
     * Map entries from the param overwrite the same keys here.
     */
    public final KLayoutParam add(KLayoutParam param) {
        if (param != null) {
            this.x += param.x;
            this.y += param.y;
            // Sizes and gravity are not summed: a set one (FILL, WRAP or fixed) replaces this one.
            this.width = param.width != 0 ? param.width : this.width;
            this.height = param.height != 0 ? param.height : this.height;
            this.gravity = param.gravity != 0 ? param.gravity : this.gravity;
            this.pl += param.pl;
            this.pt += param.pt;
            this.pr += param.pr;
            this.pb += param.pb;
            if (param.paramMap != null) {
                for (Object key : param.paramMap.keySet()) {
                    put(key, param.paramMap.get(key));
                }
            }
        }
        return this;
    }

}
