/*
 * Places children in a grid with a fixed number of columns, filling it row by row in child order.
 * The row count comes from the constructor or, when it is zero or negative, from rounding
 * children/columns up. The preferred-size methods size each cell from the largest child plus its
 * padding. onLayout instead splits the actual width and height evenly into cells and aligns each
 * child inside its cell, using the layout gravity or, when that is 0, the child's own gravity.
 * Columns must be above zero, since every method divides by it.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class KGridLayout extends KLayout {

    public boolean isFillWidth;

    public boolean isFillHeight;

    public int gravity = KGravity.CENTER;

    private int columns;

    private int rows;

    public KGridLayout(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public KGridLayout(int columns) {
        // A row count of -1 makes getPrefHeight and onLayout derive the rows from the child count.
        this(columns, -1);
    }

    public void setFillMode(boolean w, boolean h) {
        isFillWidth = w;
        isFillHeight = h;
    }

    @Override
    public float getPrefWidth() {
        if (isFillWidth || isFillParentWidth()) {
            return getParentWidth();// width is fixed prefwidth no use itselt
        }
        float maxW = 0;

        Array<Actor> actors = getChildren();

        for (Actor a : actors) {

            KLayoutParam param = getLayoutParam(a);

            maxW = Math.max(maxW, a.getWidth() + param.getHorizontal());
        }

        // Example: widest child 40 including padding, 3 columns, mh 5 and left plus right margin
        // 10 give 3*40 + 2*5 + 10 = 140. With no children, or only zero-width ones, it falls back
        // to KLayout's preferred width.
        return maxW > 0 ? columns * maxW + (columns - 1) *
                layoutMargin.mh + layoutMargin.getHorizontal() : super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        if (isFillHeight || isFillParentHeight()) {
            return getParentHeight();// height is fixed prefwidth no use itselt
        }

        float maxH = 0;

        Array<Actor> actors = getChildren();

        for (Actor a : actors) {
            KLayoutParam param = getLayoutParam(a);
            maxH = Math.max(maxH, a.getHeight() + param.getVertical());
        }

        int rows = this.rows;

        // Ceiling division: 7 children in 3 columns gives 7/3 = 2, plus 1 for the remainder, so 3
        // rows.
        if (rows <= 0) {
            rows = actors.size / columns;
            if (actors.size % columns != 0) {
                rows++;
            }
        }

        return maxH > 0 ? rows * maxH + (rows - 1) * layoutMargin.mv +
                layoutMargin.getVertical() : super.getPrefHeight();
    }

    @Override
    protected void onLayout(Array<Actor> actors) {

        int rows = this.rows;

        if (rows <= 0) {
            rows = actors.size / columns;
            if (actors.size % columns != 0) {
                rows++;
            }
        }

        Rectangle actorAssign = new Rectangle();

        Rectangle grid = new Rectangle();

        // This is the space left after the outer margins and the gaps between columns, split
        // evenly below. The cell size stays fixed for the whole loop, and only its x and y change.
        float assignWidth = getWidth() - layoutMargin.getHorizontal() -
                (columns - 1) * layoutMargin.mh;
        float assignHeight = getHeight() - layoutMargin.getVertical() -
                (rows - 1) * layoutMargin.mv;

        float startTop = getHeight() - layoutMargin.mt;

        //init first
        grid.set(layoutMargin.ml, startTop, assignWidth / columns,
                assignHeight / rows);

        for (int i = 0; i < actors.size; i++) {

            Actor a = actors.get(i);

            KLayoutParam param = getLayoutParam(a);

            if (isFillWidth) {
                actorAssign.setWidth(grid.getWidth());
            } else {
                actorAssign.setWidth(actorWidth(a, param));
            }

            if (isFillHeight) {
                actorAssign.setHeight(grid.getHeight());
            } else {
                actorAssign.setHeight(actorHeight(a, param));
            }

            int colIndex = i % columns;

            int rowIndex = i / columns;

            float gridX = layoutMargin.ml + colIndex * (grid.getWidth() + layoutMargin.mh);

            // Rows run downward from the top margin: height 200, mt 10, cell height 50 and mv 5
            // put row 1's cell at y 190 - 55 - 50 = 85. setBounds later flips y through
            // translateJavaScreen.
            float gridY = startTop - rowIndex * (grid.getHeight() + layoutMargin.mv) - grid.getHeight();

            grid.setX(gridX);
            grid.setY(gridY);

            if (gravity != 0) {

                alignInParent(grid, actorAssign, gravity, actorAssign);

            } else {
                alignInParent(grid, actorAssign, param.gravity, actorAssign);
            }
            setBounds(a, actorAssign);
        }

    }

}
