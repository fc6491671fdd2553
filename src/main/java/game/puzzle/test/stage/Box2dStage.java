/*
 * Runs a physics rope demo: two grey 50 by 50 blocks serve as anchors, and forty 10 by 10 green
 * links are joined in a line between them through Box2dUtil. Each frame, act steps the simulation
 * and copies each link body's position and angle back onto its actor. A click anywhere moves the
 * right anchor's body and actor to the touch point.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.elrotix.gdx.util.Box2dUtil;
import com.elrotix.gdx.util.GDXUtil;

import game.elrotix.puzzle.widgets.PixActor;

import java.util.ArrayList;
import java.util.List;

public class Box2dStage extends _Stage {

    public Box2dStage(final AndroidApplication application) {
        super(application);

        // box2d chain
        Box2dUtil.init(480, 800);

        WidgetGroup g = new WidgetGroup() {
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
            }
        };
        g.setFillParent(true);
        addActor(g);

        // add links
        final Actor head = create(50, 50, Color.GRAY);
        final Actor tail = create(50, 50, Color.GRAY);

        head.setPosition(50, 400);
        tail.setPosition(430, 400);

        addActor(head);
        addActor(tail);

        final Body headBody = Box2dUtil.createBody(head, true);
        final Body tailBody = Box2dUtil.createBody(tail, true);

        // create chain
        List<PixActor> actors = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            actors.add(new PixActor(10, 10, Color.GREEN));
        }
        Body lastBody = null;

        // Links are spread evenly from the head's x: (430 - 50) / 40 = 9.5 pixels apart, so link i
        // starts at 50 + 9.5 i. All of them sit at y 450, the top edge of the anchors.
        float distance = tail.getX() - head.getX();
        float ox = distance / actors.size();

        for (int i = 0; i < actors.size(); i++) {
            final PixActor actor = actors.get(i);
            actor.setPosition(head.getX() + i * ox, tail.getY() + tail.getHeight());

            Body currentBody = Box2dUtil.createBody(actor);

            // The first link joins the head and each later link joins the one before it. The last
            // link is also joined to the tail, so the chain is held at both anchors.
            if (i == 0) {
                Box2dUtil.createLineJoint(headBody, currentBody, 10);
            } else
                Box2dUtil.createLineJoint(lastBody, currentBody, 10);

            if (i == actors.size() - 1) {
                Box2dUtil.createLineJoint(tailBody, currentBody, 10);
            }
            lastBody = currentBody;
            addActor(actor);
        }

        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The body is moved in metres to the touch point. The actor's lower-left corner is
                // set back by half its size so the actor is centred on the touch, matching how act
                // maps body positions to link actors.
                tailBody.setTransform(Box2dUtil.pix2metre(x), Box2dUtil.pix2metre(y), 0);
                tail.setPosition(x - tail.getWidth() / 2, y - tail.getHeight() / 2);
            }

        });

    }

    /** create a demo actor */
    private Actor create(int width, int height, final Color color) {
        Actor actor = new Actor() {
            public void draw(SpriteBatch batch, float parentAlpha) {
                GDXUtil.drawRect(batch, this, color);
            }
        };
        actor.setSize(width, height);
        return actor;
    }

    public void act(float delta) {
        super.act(delta);

        // box2d update
        Box2dUtil.act(delta);

        Array<Body> bodies = Box2dUtil.getBodies();
        for (Body body : bodies) {
            Actor actor = (Actor) body.getUserData();
            if (actor != null) {
                if (actor instanceof PixActor) {
                    PixActor pixActor = (PixActor) actor;
                    Vector2 vector2 = body.getPosition();
                    float x = Box2dUtil.metre2pix(vector2.x);
                    float y = Box2dUtil.metre2pix(vector2.y);
                    // The body position is the centre in metres. For example, a body at pixel
                    // centre 105, 455 puts a 10 by 10 link's corner at 100, 450. The angle is
                    // converted from radians to degrees for the sprite.
                    actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
                    pixActor.getSprite().setRotation(body.getAngle() * MathUtils.radiansToDegrees);
                }
            }
        }
    }

}
