package com.elrotix.gdx.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * 物理引擎工具类
 * 
 * 坐标系统
 * 以左下角为原点，单位为米
 * 所有 new Actor，都将原点改成左下角
 */
public class Box2dUtil {
	/**
	 * 米：像素转换系数
	 * 10像素代表1米
	 * 
	 */
	public final static float METRE_TO_PIX = 10f;
	/**
	 * Pixel size of the stage passed to init; getWidth and getHeight return it in metres.
	 */
	private static float pixWidth;
	private static float pixHeight;
	private static World world;
	/**
	 * One shared array reused by getBodies, so each call overwrites what the previous call
	 * returned.
	 */
	private static Array<Body> bodiesArray = new Array<Body>();
	/**
	 * 计算物理下降
	 * @param delta
	 */
	public final static void act(float delta){
		// act does nothing until init has run; most other methods here call world directly and
		// need init first.
		if( world != null ){
			// Five velocity and five position iterations per step; the step length is the frame
			// delta as given.
			world.step(delta, 5, 5);
		}
	}
	/**
	 * 初始化物理环境
	 * @return
	 */
	public final static World init(float pixWdith , float pixHeight){
		// Gravity is 10 m/s² pointing down (negative y), matching the bottom-left origin; sleeping
		// bodies are allowed.
		World w = new World(new Vector2(0, -10f), true);
		Box2dUtil.pixWidth = pixWdith;
		Box2dUtil.pixHeight = pixHeight;
		world = w;
		return w;
	}
	/**
	 * 设置碰撞监听器
	 * @param contactListener
	 */
	public final static void setContactListener( ContactListener contactListener){
		world.setContactListener(contactListener);
	}
	
	/**
	 * 移除body
	 * @param body
	 */
	public final static void remove(Body body){
		// Destroying a body also removes its fixtures and any joints attached to it.
		world.destroyBody(body);
	}
	
	public final static int bodySize(){
		return world.getBodyCount();
	}
	public final static int jointSize(){
		return world.getJointCount();
	}
	/**
	 * 移除fixture所在的body
	 * @param fixture
	 */
	public final static void remove( Fixture fixture){
		world.destroyBody(fixture.getBody());
	}
	
	/**
	 * 随机方向的作用力
	 * @return
	 */
	public final static Vector2 randomForce(){
		Vector2 v = new Vector2();
		// The angle is one of 101 steps from 0 to 2π; 0 and 100 both give the same direction.
		float a = (float)(MathUtils.random(100)*2*Math.PI/100d);
		int r = 55;	//随机的最大力
		// The force always has a length of 55 and only its direction varies, e.g. a = π/2 gives
		// (0, 55).
		v.x = (float)(r *Math.cos( a ));
		v.y = (float)(r *Math.sin( a ));
		return v;
	}
	
	/**
	 * 返回所有 body.
	 * @return
	 */
	public final static Array<Body> getBodies(){
		world.getBodies(bodiesArray);
		return bodiesArray;
	}
	/**
	 * 将一个Actor转换成一个Rectangle
	 * body可以获得被关联的Actor
	 * 使用 body.getUserData() 获得被关联的Actor
	 * 
	 * @param actor
	 * @return
	 */
	public final static Body createBody( Actor actor ){
		// Defaults are a dynamic body that is also a sensor, so it reports contacts without
		// colliding.
		return createBody(actor, false, true);
	}
	/**
	 * 将一个Actor转换成一个Rectangle
	 * body可以获得被关联的Actor
	 * 使用 body.getUserData() 获得被关联的Actor
	 * 
	 * @param actor
	 * @param isStatic
	 * @return
	 */
	public final static Body createBody( Actor actor , boolean isStatic){
		
		// Friction and restitution are both 1, so the body grips fully and bounces without losing
		// speed.
		Body b = createRectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), 1f, 1f, isStatic, false);
		b.setUserData(actor);
		return b;
	}
	/**
	 * 将一个Actor转换成一个Rectangle
	 * body可以获得被关联的Actor
	 * 使用 body.getUserData() 获得被关联的Actor
	 * 
	 * @param actor
	 * @param isStatic
	 * @return
	 */
	public final static Body createBody( Actor actor , boolean isStatic, boolean isSensor){
		
		Body b = createRectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), 1f, 1f, isStatic, isSensor);
		b.setUserData(actor);
		return b;
	}
	
	/**
	 * 加两个固体在一起
	 * @param b1
	 * @param b2
	 */
	public final static void createDistanceJoint( Body b1 , Body b2 ){
		createDistanceJoint(b1, b2, 0);
	}
	
	/**
	 * 加两个固体在一起
	 * 
	 * @param b1
	 * @param b2
	 * @param pixLength	b1和b2的基准间距
	 */
	public final static void createDistanceJoint( Body b1 , Body b2 , float pixLength){
		
		DistanceJointDef jointDef = new DistanceJointDef();
		jointDef.bodyA = b1;
		jointDef.bodyB = b2;
		// Length 0 pulls the two body origins together; lengths are in pixels and converted to
		// metres.
		jointDef.length = pix2metre(pixLength);
		world.createJoint(jointDef);
	}
	
	/**
	 * 加两个固体在一起
	 * @param b1
	 * @param b2
	 */
	public final static void createRopeJoint( Body b1 , Body b2 , float pixLength){
		RopeJointDef jointDef = new RopeJointDef();
		jointDef.bodyA = b1;
		jointDef.bodyB = b2;
		jointDef.maxLength = pix2metre(pixLength);
		world.createJoint(jointDef);
	}
	
	/**
	 * 加两个固体在一起
	 * @param b1
	 * @param b2
	 */
	public final static void createRevoluteJoint( Body b1 , Body b2 , float pixLength){
		// pixLength is not used here; the anchors keep their zero defaults.
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.bodyA = b1;
		jointDef.bodyB = b2;
		jointDef.enableLimit  = false;
		world.createJoint(jointDef);
		
	}
	
	/**
	 * 
	 * 加两个固体在一起
	 * @param b1
	 * @param b2
	 * @param pixLength
	 */
	public final static void createLineJoint( Body b1 , Body b2 , float pixLength){
		DistanceJointDef jointDef = new DistanceJointDef();
		jointDef.bodyA = b1;
		jointDef.bodyB = b2;
		jointDef.length = pix2metre(pixLength);
		world.createJoint(jointDef);
	}

	
	public final static float getWidth(){
		return pix2metre(pixWidth);
	}
	public final static float getHeight(){
		return pix2metre(pixHeight);
	}
	/**
	 * 将Stage的像素值对映至物理世界的米
	 * @param pix
	 * @return
	 */
	public final static float  pix2metre( float pix ){
		// For example, 480 px becomes 48 m at 10 px per metre.
		return pix / METRE_TO_PIX;
	}
	/**
	 * 将Stage的actor的像素对映至目标
	 * @param a
	 * @param rect
	 */
	public final static void pix2metre( Actor a , Rectangle rect){
		rect.set(pix2metre(a.getX()) , pix2metre(a.getY()) , pix2metre(a.getWidth()), pix2metre(a.getHeight()));
	}
	/**
	 * 将物理世界的米对映至Stage的像素值
	 * @param metre
	 * @return
	 */
	public final static float metre2pix( float metre ){
		return metre * METRE_TO_PIX;
	}
	/**
	 * 
	 * 
	 * @param x	体的x
	 * @param y	体的y
	 * @param width 体的宽
	 * @param height 体的高
	 * @param friction 摩擦系数
	 * @param restitution 弹力
	 * @param isStatic	是否静态体
	 * @param isSensor	是否为触发器
	 * @return
	 */
	public final static Body createRectangle( float x , float y , float width, float height ,float friction , float restitution,  boolean isStatic,  boolean isSensor){
		return createRectangle(world, x, y, width, height,friction, restitution,   isStatic,  isSensor);
	}
	
	
	/**
	 * 
	 * 
	 * @param world
	 * @param px	体的x
	 * @param py	体的y
	 * @param pw 体的宽
	 * @param ph 体的高
	 * @param friction 摩擦系数
	 * @param restitution 弹力
	 * @param isStatic	是否静态体
	 * @param isSensor	是否为触发器
	 * @return
	 */
	public final static Body createRectangle( World world, float px , float py , float pw, float ph ,float friction , float restitution,  boolean isStatic, boolean isSensor  ){
		PolygonShape polygonShape = new PolygonShape();  
		// setAsBox takes half extents, so a 40 px wide actor gives w = 2 m.
		float w = pix2metre(pw)/2;	//half
		float h = pix2metre(ph)/2;	//half
		
		polygonShape.setAsBox(w, h);  
		FixtureDef fixtureDef = new FixtureDef();  
		fixtureDef.shape = polygonShape;  
		fixtureDef.density = 1f;  	//密度
		fixtureDef.friction = friction;  
		fixtureDef.restitution = restitution;  
		fixtureDef.isSensor = isSensor;
		
		
		BodyDef bodyDef = new BodyDef();  
		bodyDef.type = isStatic ? BodyDef.BodyType.StaticBody : BodyDef.BodyType.DynamicBody;
		// Box2D places bodies by their centre, but actors use their bottom-left corner. For
		// example, px = 100 and pw = 40 give a centre at x = 12 m.
		bodyDef.position.set(pix2metre(pw/2+px), pix2metre(ph/2+py));  
		Body body = world.createBody(bodyDef);  
		body.createFixture(fixtureDef);   
		// The fixture keeps its own copy of the shape, so the native shape is freed here.
		polygonShape.dispose();
		
		return body;
		
	}
	
	
}
