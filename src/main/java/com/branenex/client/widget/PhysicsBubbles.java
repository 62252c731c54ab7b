/*
 * Simulates a container's child views as JBox2D bodies falling under gravity inside four static
 * walls, and moves the views to match. setSize must come before the first populate, because
 * populate sizes the walls from width and height when it creates the world. populate gives each
 * child a body, kept in the view's bubble_key tag. draw advances the world one 1/60 s step per
 * call and copies body position and angle back to the views, so the simulation runs only as often
 * as draw is called. kick and applyImpulse push every body, and stop freezes the views by making
 * draw return early.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class PhysicsBubbles {

    private Context context;
    private ViewGroup container;
    private int width;
    private int height;
    /**
     * Bounciness and surface friction for bubble fixtures; the walls set their own values.
     */
    private float restitution = 0.5f;
    private float friction = 0.3f;
    private float density; //密度
    private World world;
    private boolean running = true;

    private final Random random;

    //三次迭代，可修改
    private int velocityIterations = 3;
    private int positionIterations = 10;

    //每帧刷新时间
    private float timeStep = 1f / 60f;

    //像素与米的换算比例
    private int pixelsPerMeter = 50;

    public PhysicsBubbles(Context context, ViewGroup container) {
        this.density = 0.2f;
        this.context = context;
        this.container = container;
        this.random = new Random();
    }

    private void addBody(World world, View view) {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        // Body position is the view's center in meters; the box and circle shapes used here are
        // centered on it.
        bodyDef.position.set(
                toMeters(view.getX() + (view.getWidth() / 2)),
                toMeters(view.getY() + (view.getHeight() / 2))
        );

        // Only views tagged true under R.id.bubble_circle_key get a circle shape. Other views get
        // a box shape the size of the view.
        Boolean value = (Boolean) view.getTag(R.id.bubble_circle_key);

        Shape shape = null;
        if (value != null && value) {
            shape = createShape(view);
        } else {
            PolygonShape box = new PolygonShape();
            // setAsBox takes half extents, so the box matches the view's full size.
            box.setAsBox(toMeters(view.getWidth() / 2), toMeters(view.getHeight() / 2));
            shape = box;
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = friction;
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        view.setTag(R.id.bubble_key, body);
        // Each starting velocity component is in [0, 1) m/s, so bodies start drifting right and
        // down.
        Vec2 vec2 = new Vec2(random.nextFloat(), random.nextFloat());
        body.setLinearVelocity(vec2);

    }

    private Shape createShape(View view) {
        CircleShape shape = new CircleShape();
        // The radius is half the view width; the height is not considered.
        shape.setRadius(toMeters(view.getWidth() / 2));
        return shape;
    }

    private void populateChildren(boolean recreate) {

        if (world == null) {
            // Gravity of 20 m/s² points along the screen's positive y axis, which is down. The
            // walls are built once, with the size set at this moment.
            world = new World(new Vec2(0, 20));
            createWalls();
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            Body body = (Body) view.getTag(R.id.bubble_key);
            // With recreate true every child gets a new body and the old bodies are removed from
            // the world.
            if (body == null || recreate){
                if (body != null) {
                    world.destroyBody(body);
                }
                addBody(world, view);
            }
        }

    }

    private void createWalls() {

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;
        float wallWidth = toMeters(width);
        float wallHeight = toMeters(height);
        // Wall half-thickness: 50 px, which is 1 m.
        float wallThink = toMeters(pixelsPerMeter);

        PolygonShape shapeTop = new PolygonShape();
        shapeTop.setAsBox(wallWidth, wallThink);

        FixtureDef fixtureDefTop = new FixtureDef();
        fixtureDefTop.shape = shapeTop;
        fixtureDefTop.restitution = 1f;
        fixtureDefTop.friction=0.3f;
        fixtureDefTop.density=0.5f;

        // With width 500 and height 1000 px (10 by 20 m), the top wall spans x -10 to 10 m and y
        // -2 to 0 m, and the bottom wall spans y 20 to 22 m.
        bodyDef.position.set(0, -wallThink);
        world.createBody(bodyDef).createFixture(fixtureDefTop);
        bodyDef.position.set(0, wallHeight + wallThink);
        world.createBody(bodyDef).createFixture(fixtureDefTop);

        PolygonShape left = new PolygonShape();
        left.setAsBox(wallThink, wallHeight);

        FixtureDef right = new FixtureDef();
        right.shape = left;
        right.density = 0.5f;
        right.friction = 0.3f;
        right.restitution = 0.5f;
        bodyDef.position.set(-wallThink, wallHeight);
        world.createBody(bodyDef).createFixture(right);
        bodyDef.position.set(wallWidth + wallThink, 0);
        world.createBody(bodyDef).createFixture(right);
    }

    /**
     * pixelsPerMeter 米和像素转换
     */
    public float toPixels(float pixels) {
        // Multiplies by 50 px per meter: an input of 2 gives 100.
        return pixels * pixelsPerMeter;
    }

    private void setRunning(boolean running) {
        this.running = running;
    }

    public float toMeters(float pixels) {
        return pixels / this.pixelsPerMeter;
    }

    public void draw(Canvas canvas) {
        if (!running) {
            return;
        }
        // The world is created by populate, so populate must have run before the first draw.
        world.step(timeStep, velocityIterations, positionIterations);
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            Body body = (Body) view.getTag(R.id.bubble_key);
            if (body != null) {
                // Body position is the center, so half the view size is subtracted to get the
                // view's top-left corner.
                view.setX(toPixels(body.getPosition().x) - view.getWidth() / 2);
                view.setY(toPixels(body.getPosition().y) - view.getHeight() / 2);
                view.setRotation(toDegrees((body.getAngle()) % 360));
            }
        }
        container.invalidate();
    }

    private float toDegrees(float degrees) {
        // Converts radians to degrees using 3.14 for pi: 1.57 gives 90.
        return degrees / 3.14f * 180;
    }

    public void kick() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            // The horizontal impulse is 0 to 999. The vertical impulse is -1000 to 999, up or
            // down.
            Vec2 impulse = new Vec2(random.nextInt(1000), random.nextInt(2000) - 1000);
            View view = container.getChildAt(i);

            Body body = (Body) view.getTag(R.id.bubble_key);
            if (body != null) {
                // The impulse is applied at the body position, which is the shape's center here,
                // so it changes velocity without adding spin.
                body.applyLinearImpulse(impulse, body.getPosition());
                Log.e("btn", "有脉冲");

            } else {
                Log.e("btn", "body == null");
            }
        }
    }



    public void applyImpulse(float xImpulse, float yImpulse) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {

            // Every body gets the same impulse, so heavier bodies move less; with equal density,
            // those are the larger views.
            Vec2 impulse = new Vec2(xImpulse, yImpulse);
            View view = container.getChildAt(i);
            Body body = (Body) view.getTag(R.id.bubble_key);

            if (body != null) {
                body.applyLinearImpulse(impulse, body.getPosition());
            }
        }
    }
    public void populate(boolean recreate) {
        populateChildren(recreate);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void start(){
        setRunning(true);
    }

    public void stop(){
        setRunning(false);
    }
}
