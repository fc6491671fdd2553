package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Lays children out in equal cells sized by the largest child; columns come from how many cells
 * fit across the preferred width.
 */
public class KGridFollowLayout extends KLayout {

    public int gravity = KGravity.CENTER;

    // x: column count, y: row count, width/height: largest child size
    private Rectangle rectangle = new Rectangle();

    @Override
    public float getPrefHeight() {
        // rows * cellHeight plus a vertical gap between each pair of rows plus top and bottom
        // margins; e.g. 3 rows of 40 with mv 5 and margins 10+10 gives 150.
        return rectangle.y * (rectangle.height) + (rectangle.y - 1) *
                layoutMargin.mv + layoutMargin.getVertical();
    }

    /**
     * Fills rectangle with column count (x), row count (y) and largest child size; x stays 0 until
     * a row first overflows. onLayout reruns it on every layout, so added, removed or resized
     * children and a new width are counted.
     */
    protected final void check() {
        rectangle.set(0, 0, 0, 0);
        Array<Actor> actors = getChildren();
        //pass 1, max w, h
        for (Actor a : actors) {
            rectangle.setSize(Math.max(rectangle.width, a.getWidth()),
                    Math.max(rectangle.height, a.getHeight()));
        }

        int rows = 1;

        float maxWidth = getPrefWidth() - layoutMargin.getHorizontal();
        //pass 2
        int currentWidth = 0;

        for (int i = 0; i < actors.size; i++) {

            // The first child that would overflow starts a new row, so its index i is the column
            // count.
            if (currentWidth + rectangle.width + layoutMargin.mh > maxWidth) {
                currentWidth = (int) (rectangle.width + layoutMargin.mh);
                rows++;
                if (rectangle.x == 0) {
                    rectangle.x = i;//columns
                }

            } else {
                currentWidth += (rectangle.width + layoutMargin.mh);
            }

        }

        if (rectangle.x == 0) {
            // All children fit on one row, so the column count is the child count.
            rectangle.x = actors.size;
        }

        rectangle.setY(rows);

    }

    @Override
    protected void onLayout(Array<Actor> actors) {

        // With no children check is skipped, and the division and modulo below use rectangle.x as
        // the column count.
        if (actors.size > 0) {
            check();
        }

        float assignWidth = getWidth() - layoutMargin.getHorizontal() -
                (rectangle.x - 1) * layoutMargin.mh;

        float assignGridWidth = assignWidth / rectangle.x;

        int column = (int) rectangle.x;

        Rectangle grid = new Rectangle();
        grid.setSize(rectangle.width, rectangle.height);

        Rectangle actorAssign = new Rectangle();

        for (int i = 0; i < actors.size; i++) {

            Actor a = actors.get(i);

            KLayoutParam param = getLayoutParam(a);

            actorAssign.setWidth(actorWidth(a, param));
            actorAssign.setHeight(actorHeight(a, param));

            int colIndex = i % column;

            int rowIndex = i / column;

            // Steps by the largest child size, not by assignGridWidth, so cells keep the measured
            // size whatever the layout width.
            float gridX = layoutMargin.ml + colIndex * (grid.getWidth() + layoutMargin.mh);

            float gridY = layoutMargin.mt + rowIndex * (grid.getHeight() + layoutMargin.mv);
            grid.setX(gridX);
            grid.setY(gridY);

            // A nonzero layout gravity overrides every child's own gravity.
            if (gravity != 0) {

                alignInParent(grid, actorAssign, gravity, actorAssign);

            } else {
                alignInParent(grid, actorAssign, param.gravity, actorAssign);
            }

            setBounds(a, actorAssign);
        }

    }

}
