/*
 * Holds global debug drawing switches and the difficulty level, which setLevel applies by toggling
 * ALLOWED_X_MOVE.
 */
package com.obmetra.game.util;

public class Debug {

	/**
	 * 显示碰撞范围
	 */
	public static boolean isShowCollision = false;

	/**
	 * 显示角色范围
	 */
	public static boolean isShowActorRect = false;
	public static boolean isDrawActorLife = false;
	public static boolean isDrawActorLevel = false;
	/** 绘制王城血条 */
	public static boolean isDrawCastleLife = false;

	public static boolean isShowChessDebug = false;

	/**
	 * 是否允许攻击方向移动
	 */
	public static boolean ALLOWED_X_MOVE = true;

	public static final int LEVE_EASY = 0;
	public static final int LEVE_NORMAL = 1;
	public static final int LEVE_HARD = 2;
	private static int level = LEVE_EASY;
	
	/**
	 * Easy and normal enable attack-direction movement and hard disables it; any other value is
	 * stored but leaves the flag as it was.
	 */
	public static final void setLevel(int level){
		Debug.level = level;
		if (level == LEVE_EASY){
			ALLOWED_X_MOVE = true;
		}else if (level == LEVE_NORMAL){
			ALLOWED_X_MOVE = true;	
		}else if (level == LEVE_HARD){
			ALLOWED_X_MOVE = false;
		}
	}
	
	public static final int getLevel(){
		return level;
	}
}
