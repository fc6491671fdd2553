package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Base group that keeps one KLayoutParam per child, sizes itself on layout and hands placement to
 * onLayout.
 */
public abstract class KLayout extends WidgetGroup {

    protected final KLayoutMargin layoutMargin = new KLayoutMargin();

    private boolean isFillParent;

    private final HashMap<Actor, KLayoutParam> layoutParamMap = new HashMap<>();

    private final void prepare(Actor actor, KLayoutParam param) {

        KLayoutParam layoutParam = null;

        if (param == null) {
            layoutParam = new KLayoutParam();
        } else {
            layoutParam = param;
        }

        // Putting an actor again replaces its earlier param, so re-adding an actor keeps one
        // entry.
        layoutParamMap.put(actor, layoutParam);
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        prepare(actor, getDefaultLayoutParam());
    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} after the specified actor. The actor's parent is changed to
     * this group. If the actor was previously added to this group, the actor is first removed.
     */
    @Override
    public void addActorAfter(Actor actorAfter, Actor actor) {
        super.addActorAfter(actorAfter, actor);
        prepare(actor, getDefaultLayoutParam());
    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} at the specified index. The actor's parent is changed to this
     * group. If the actor was previously added to this group, the actor is first removed.
     */
    @Override
    public void addActorAt(int index, Actor actor) {
        super.addActorAt(index, actor);
        prepare(actor, getDefaultLayoutParam());
    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} before the specified actor. The actor's parent is changed to
     * this group. If the actor was previously added to this group, the actor is first removed.
     */
    @Override
    public void addActorBefore(Actor actorBefore, Actor actor) {
        super.addActorBefore(actorBefore, actor);
        prepare(actor, getDefaultLayoutParam());

    }

    /**
     * Removes the actor from this group and returns true if the actor was removed. The {@link Actor#getParent() parent} of the
     * actor is set to null if it was a child of this group.
     */
    @Override
    public boolean removeActor(Actor removed) {

        // Drops the param first so the map never keeps actors that are no longer children.
        layoutParamMap.remove(removed);

        return super.removeActor(removed);
    }

    public void addActor(Actor actor, int width, int height) {

        super.addActor(actor);

        prepare(actor, new KLayoutParam(width, height));

    }

    public void addActor(Actor actor, KLayoutParam param) {

        super.addActor(actor);

        prepare(actor, param);

    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} after the specified actor. The actor's parent is changed to
     * this group. If the actor was previously added to this group, the actor is first removed.
     */
    public final void addActorAfter(Actor actorAfter, Actor actor, KLayoutParam layoutParam) {

        super.addActorAfter(actorAfter, actor);

        prepare(actor, layoutParam);
    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} at the specified index. The actor's parent is changed to this
     * group. If the actor was previously added to this group, the actor is first removed.
     */
    public final void addActorAt(int index, Actor actor, KLayoutParam layoutParam) {

        super.addActorAt(index, actor);

        prepare(actor, layoutParam);

    }

    /**
     * Adds the actor to this group's {@link #getChildren() children} before the specified actor. The actor's parent is changed to
     * this group. If the actor was previously added to this group, the actor is first removed.
     */
    public final void addActorBefore(Actor actorBefore, Actor actor, KLayoutParam layoutParam) {

        super.addActorBefore(actorBefore, actor);

        prepare(actor, layoutParam);

    }

    public final void setWidth(Actor a) {
        a.setWidth(actorWidth(a, getLayoutParam(a)));
    }

    public final void setHeight(Actor a) {
        a.setHeight(actorHeight(a, getLayoutParam(a)));
    }

    /**
     * 计算某个actor的大小
     */
    public final float actorWidth(Actor a, KLayoutParam param) {

        float w = 0;

        // FILL takes the full inner width, but stays 0 until this layout has a width.
        if (param.isFillWidth()) {
            if (getWidth() != 0) {//fillWidth is automatic handled
                w = getWidth() - layoutMargin.getHorizontal();
            }

        } else if (param.isSetWidth()) {
            w = param.width;
        } else {
            // Widget groups report their own preferred width; padding is not added on this path.
            if (a instanceof WidgetGroup) {
                //so layout will search chain to
                //the top, which only caused by layout is
                //created too early, must then behind actor
                //so layout message can be sended correctly
                w = ((WidgetGroup) a).getPrefWidth();
            } else {
                w = a.getWidth() + param.getHorizontal();
            }
        }

        return w;
    }

    public final float actorHeight(Actor a, KLayoutParam param) {

        float h = 0;

        if (param.isFillHeight()) {

            if (getHeight() != 0) {//fillHeight is automatic handled
                h = getHeight() - layoutMargin.getVertical();
            }

        } else if (param.isSetHeight()) {
            h = param.height;
        } else {
            if (a instanceof WidgetGroup) {
                //so layout will search chain to
                //the top, which only caused by layout is
                //created too early, must then behind actor
                //so layout message can be sended correctly
                h = ((WidgetGroup) a).getPrefHeight();
            } else {
                h = a.getHeight() + param.getVertical();
            }
        }

        return h;
    }

    /**
     * Draws the group using the specified batch. The default implementation draws all the {@link #getChildren() children}.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /** Draws all children. */
    @Override
    protected void drawChildren(SpriteBatch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
    }

    @Override
    public void setFillParent(boolean fillParent) {
        super.setFillParent(fillParent);
        this.isFillParent = fillParent;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // -2 for both sides is read as a fill-parent request.
        if (width == KLayoutParam.FILL && height == KLayoutParam.FILL) {
            this.setFillParent(true);
            isFillParent = true;
        }

    }

    public final float measureWidth(Actor a) {

        float w = 0;

        KLayoutParam param = getLayoutParam(a);

        if (param.isFillWidth()) {

            if (getWidth() != 0) {//fillWidth is automatic handled
                w = getWidth() - layoutMargin.getHorizontal();
            }

        } else {
            // A width of 0 or WRAP falls back to the actor's width plus padding.
            w = param.width > 0 ? param.width : a.getWidth() + param.getHorizontal();
        }

        return w;
    }

    public final float measureHeight(Actor a) {

        float h = 0;

        KLayoutParam param = getLayoutParam(a);


        if (param.isFillHeight()) {

            if (getHeight() != 0) {//fillHeight is automatic handled
                h = getHeight() - layoutMargin.getVertical();
            }

        } else {
            h = param.height > 0 ? param.height : a.getHeight() + param.getVertical();
        }

        return h;
    }

    public final  boolean isFillParentWidth() {
        // Width -2 (the FILL value) or fillParent counts as filling the parent.
        return getWidth() == KLayoutParam.FILL || isFillParent;
    }

    public final boolean isFillParentHeight() {
        return getHeight() == KLayoutParam.FILL || isFillParent;
    }

    @Override
    public float getPrefWidth() {
        return isFillParentWidth() ? getParentWidth() : getPerfectWidth();
    }

    @Override
    public float getPrefHeight() {
        return isFillParentHeight() ? getParentHeight() : getPerfectHeight();
    }

    protected final float getParentWidth() {
        // Uses the stage size when the parent has zero width and is on a stage; 0 when there is
        // no parent.
        return getParent() != null ?
                getParent().getWidth() != 0 || getParent().getStage() == null ? getParent().getWidth() :
                        getParent().getStage().getWidth() : 0;
    }

    protected final float getParentHeight() {
        return getParent() != null ?
                getParent().getHeight() != 0 || getParent().getStage() == null ? getParent().getHeight() :
                        getParent().getStage().getHeight() : 0;
    }

    /**
     * Widest child plus its padding, plus this layout's left and right margins.
     */
    protected final float getPerfectWidth() {
        Array<Actor> actors = getChildren();
        float ret = 0;
        for (Actor actor : actors) {
            KLayoutParam param = getLayoutParam(actor);
            ret = Math.max(ret, actor.getWidth() + param.getHorizontal());
        }

        return layoutMargin.getHorizontal() + ret;
    }


    protected final float getPerfectHeight() {
        Array<Actor> actors = getChildren();
        float ret = 0;
        for (Actor actor : actors) {
            KLayoutParam param = getLayoutParam(actor);
            ret = Math.max(ret, actor.getHeight() + param.getVertical());
        }

        return layoutMargin.getVertical() + ret;
    }

    /**
     * must after added
     */
    public final void setLayoutParam(Actor actor, KLayoutParam layoutParam) {
        prepare(actor, layoutParam);
    }

    /**
     * return null if not set
     */
    public final KLayoutParam getLayoutParam(Actor actor) {
        // Every add path calls prepare, so children added through this class always have a param.
        return layoutParamMap.get(actor);
    }

    /**
     * Sizes only the axes still at 0 before onLayout; fillParent layouts keep the size scene2d
     * assigned.
     */
    @Override
    public final void layout() {

        //height and width not set

        if (!isFillParent) {
            if (getWidth() == 0) {
                if (isFillParentWidth()) {
                    setWidth(getParentWidth());
                } else {
                    setWidth(getPrefWidth());
                }
            }

            if (getHeight() == 0) {
                if (isFillParentHeight()) {
                    setHeight(getParentHeight());
                } else {
                    setHeight(getPrefHeight());
                }
            }
        }

        //send message
        Array<Actor> actors = getChildren();

        onLayout(actors);
    }

    /**
     * 如果直接使用layoutmargin处理带parent的actor，有可能会有问题
     * 这时要手动通过transferjavascreen处理
     */
    protected final void translateJavaScreen(Actor actor) {
        // Flips y about this layout's height so layouts can place rectangles top-down; e.g. height
        // 100, y 10, actor height 20 gives y 70.
        actor.setY(getHeight() - actor.getY() - actor.getHeight());
    }

    public KLayoutMargin getLayoutMargin() {
        return layoutMargin;
    }

    protected abstract void onLayout(Array<Actor> actors);

    protected KLayoutParam getDefaultLayoutParam() {
        return new KLayoutParam();
    }

    /**
     * setBounds ends with the y flip, so the rectangle passed in is read as top-down.
     */
    protected final void setBounds(Actor actor, Rectangle rectangle) {

        actor.setOrigin(this.getX() + rectangle.x, this.getY() + rectangle.y);

        actor.setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        translateJavaScreen(actor);

    }

    /**
     * @param layoutMargin margin at anchor can be null
     * @param grivaty grivaty at anchor
     */
    public final static boolean alignToAnchor(Rectangle anchor, Rectangle target,
                                              KLayoutMargin layoutMargin,
                                              int grivaty, Rectangle out) {

        boolean success;

        // An anchor with no width or height has nothing to align against, so out is left unchanged
        // and false returned.
        if (anchor.width > 0 && anchor.height > 0) {//must set first can use view

            if (layoutMargin == null) {
                layoutMargin = new KLayoutMargin();
            }

            if (KGravity.hasCenterHorizontal(grivaty)) {

                out.setX(anchor.getX() + (anchor.getWidth() - target.getWidth()) /
                                2 + layoutMargin.ml);

            } else if (KGravity.hasRight(grivaty)) {

                out.setX(anchor.getX() + anchor.getWidth() + layoutMargin.ml);

            } else {

                // Without horizontal centre or right, the target sits left of the anchor, outside
                // it.
                out.setX(anchor.getX() - target.getWidth() - layoutMargin.mr);
            }

            if (KGravity.hasCenterVertical(grivaty)) {

                out.setY(anchor.getY() + (anchor.getHeight() - target.getHeight()) /
                        2 + layoutMargin.mb);

            } else if (KGravity.hasBottom(grivaty)) {

                out.setY(anchor.getY() - target.getHeight() - layoutMargin.mt);

            } else {

                out.setY(anchor.getY() + anchor.getHeight() + layoutMargin.mb);

            }

            success = true;

        } else {
            success = false;
        }

        return success;
    }

    /**
     * 计算以parent为锚点，out以grivaty来aliign，不超过margin
     */
    public final static void alignInParent(Actor parent, int grivaty,
                                           Rectangle out) {

        KLayoutMargin layoutMargin;

        if (parent instanceof KLayout) {
            layoutMargin = ((KLayout) parent).getLayoutMargin();
        } else {
            layoutMargin = new KLayoutMargin();
        }


        // Centring ignores the margins; only left, right, top and bottom placements use them.
        if (KGravity.hasCenterHorizontal(grivaty)) {

            out.setX((parent.getWidth() - out.getWidth()) / 2);

        } else if (KGravity.hasRight(grivaty)) {

            out.setX(parent.getWidth() - out.getWidth() - layoutMargin.mr);


        } else {

            out.setX(layoutMargin.ml);
        }

        if (KGravity.hasCenterVertical(grivaty)) {

            out.setY((parent.getHeight() - out.getHeight()) / 2 );

        } else if (KGravity.hasBottom(grivaty)) {

            out.setY(layoutMargin.mb);

        } else {

            out.setY(parent.getHeight() - out.getHeight() - layoutMargin.mt);
        }
    }

    /**
     * 计算以parent为锚点，out以grivaty来aliign，不超过margin
     * @param out out correspond to 0,0
     */
    public final static void alignInParent(Rectangle parent, Rectangle actor,
                                           int grivaty, Rectangle out) {

        if (KGravity.hasCenterHorizontal(grivaty)) {

            out.setX(parent.getX() + (parent.getWidth() - actor.getWidth()) / 2);

        } else if (KGravity.hasRight(grivaty)) {

            out.setX(parent.getX() + (parent.getWidth() - actor.getWidth()));

        } else {

            out.setX(parent.getX());

        }

        if (KGravity.hasCenterVertical(grivaty)) {

            out.setY(parent.getY() + (parent.getHeight() - actor.getHeight()) / 2);

        } else if (KGravity.hasBottom(grivaty)) {

            out.setY(parent.getY());

        } else {

            out.setY(parent.getY() + parent.getHeight() - actor.getHeight());
        }

    }

}
