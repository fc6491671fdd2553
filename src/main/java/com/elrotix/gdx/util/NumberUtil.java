/*
 * Caches number images from two textures, then builds a centered horizontal layout with one image
 * for each character of an integer. init fills the maps and must run before makeNum, because
 * makeNum only reads numMap.
 */
package com.elrotix.gdx.util;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elrotix.gdx.layoutX.KGravity;
import com.elrotix.gdx.layoutX.KLinearLayout;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KImage;

import java.util.HashMap;

public class NumberUtil {
	private static HashMap<Character, TextureRegion> numMap = new HashMap<Character, TextureRegion>();
	private static HashMap<Character, TextureRegion> bigNumMap= new HashMap<Character, TextureRegion>();
	
	public final static void init(){
		Texture t = KProject.getTexture("nums.png");
		Texture t2 = KProject.getTexture("big_num.png");
		// Each digit's char, '0' to '9', maps to the image named n plus that digit in nums.png,
		// and to the image named b plus that digit in big_num.png.
		for( int i = 0 ; i < 10 ; i ++ ){
			KImage ki = KProject.getImage("n"+i);
			TextureRegion tr = new TextureRegion(t, ki.x, ki.y, ki.w, ki.h);
			numMap.put(Character.forDigit(i, 10), tr);
			
			ki = KProject.getImage("b"+i);
			tr = new TextureRegion(t2, ki.x, ki.y, ki.w, ki.h);
			bigNumMap.put(Character.forDigit(i, 10), tr);
		}
		
		// The minus sign gets its own region so that negative numbers can be shown.
		KImage ki = KProject.getImage("n_");
		TextureRegion tr = new TextureRegion(t, ki.x, ki.y, ki.w, ki.h);
		numMap.put('-', tr);
		
		ki = KProject.getImage("b_");
		tr = new TextureRegion(t2, ki.x, ki.y, ki.w, ki.h);
		bigNumMap.put('-', tr);
	}
	
	/**
	 * 创建一个数字的显示层
	 * 
	 * @param num
	 * @return
	 */
	public final static Actor makeNum( int num ){
		KLinearLayout layout = new KLinearLayout();
		layout.setGravity(KGravity.CENTER);
		
		// E.g. -42 becomes the chars '-', '4' and '2', and each adds one image to the layout in
		// that order.
		String val = String.valueOf(num);
		char[] chars = val.toCharArray();
		for( int i = 0 ;i < chars.length ;  i ++ ){
			try {
				TextureRegion tr = numMap.get(chars[i]);
				Image n = new Image( tr );
				layout.addActor(n);
			} catch (Exception e) {
				Log.w("NumberUtil", "lost Character : " + chars[i]);
			}
		}
		
		layout.pack();
		
		return layout;
	}
}
