/*
 * Static helpers shared by the screens: texture loading, conversion from top-left to bottom-left
 * coordinates, image buttons, digit-strip text and rectangle hit tests. Every position helper
 * except ToldrawNumber flips y as getHeight - (height + y). InitializeWH must therefore set the
 * screen size before any of them is used; while getHeight is still 0, everything lands below the
 * screen. The AssetManager receives the paths queued by Texture and is emptied by delt, or one
 * path at a time by Delt.
 */
package com.obmetra.game;

import android.content.Context;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Enumeration;
import java.util.Hashtable;

public class GT {

	public static int getWidth;

	public static int getHeight;

	private static AssetManager assetManager = new AssetManager();
	private static Hashtable<String, String> textureMap = new Hashtable<String, String>();
	public static boolean isSm=false;
	public static void InitializeWH(int width, int height) {
		getWidth = width;
		getHeight = height;
	}
	/**
	 * The returned texture is built directly from the file. The AssetManager call only queues the
	 * same path, so the manager and the caller end up holding separate objects.
	 */
	public static Texture Texture(String path) {
		Texture texs = new Texture(Gdx.files.internal(path));
		 texs.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		assetManager.load(path, Texture.class);
		return texs;
	}

	public static void reload() {
		Enumeration<String> keys = textureMap.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			assetManager.load(key, Texture.class);
		}

	}

	public static void delt() {
		try {
			// Exceptions from clearing are dropped so that the heap line is printed either way.
			assetManager.clear();
		} catch (Exception e) {
		}
		printGameHeap("游戏外");
	}

	public static void sen(String path) {
		if (assetManager.isLoaded(path)) {
			System.out.println(path + "有");
		} else {
			System.out.println("没有该资源" + path + "无");
		}
	}
	
	public static void printGameHeap(String st) {
		long nativeSize = Gdx.app.getNativeHeap();
		long javaSize = Gdx.app.getJavaHeap();
		System.out.println(st+":nativeSize = " + nativeSize + ", javaSize = " + javaSize);
	}
	/**
	 * Returns true and sets isSm only for an exact 240x320 display; any other size returns false
	 * and leaves isSm as it was.
	 */
	public static boolean isSmallScreen(Context context) {  
		boolean small = true;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  
	    int height = dm.heightPixels;  
	    if (dm.widthPixels == 240 && height == 320) {  
	        isSm = true;  
	    } else {  
	        small = false;  
	    }  
	    return small;  
	}  
	public static void Delt(String path) {
		try {
			assetManager.unload(path);
		} catch (Exception e) {
		}
	}

	public static void unload() {
		Enumeration<String> keys = textureMap.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			assetManager.unload(key);
		}
	}

	public static Texture HDTexture(String path) {
		Texture texs = new Texture(Gdx.files.internal(path));
		 texs.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		return texs;
	}
	public static TextureRegion TextureRegion(Texture t, int x, int y, int width, int height) {
		return new TextureRegion(t, x, y, width, height);
	}
	public static TextureRegion TextureRegion(Texture t) {
		return new TextureRegion(t, 0, 0,t.getWidth(),t.getHeight());
	}
	public static void addFps(Stage st) {
	}
	
	public static void runFps(Stage st) {
	}

	public static Image drawImage(Texture image, int x, int y) {
		Image view=new Image(image);
		view.setPosition(x, GT.getHeight - (image.getHeight() + y));
		return view;
	}
	public static ImageButton ImageButton(Texture a,Texture b, int wid,
			int hig, int x, int y) {
		// Each button state uses the top-left wid x hig area of its texture.
		TextureRegion buttonUp  = new TextureRegion(a,wid,hig);
		TextureRegion buttonDown  = new TextureRegion(b,wid,hig);
		TextureRegionDrawable dowm = new TextureRegionDrawable(buttonDown);
		TextureRegionDrawable up = new TextureRegionDrawable(buttonUp);
		ImageButton imgbtn = new ImageButton(up, dowm);
		// Example: with getHeight 800, a 100-pixel-high button at top-based y 311 ends up at
		// bottom-based y 800 - (100 + 311) = 389.
		imgbtn.setPosition(x, GT.getHeight - (hig + y));
		return imgbtn;
	}
	public static void drawImage(SpriteBatch sp, Texture image, float x, float y) {
		sp.draw(image, x, GT.getHeight - (image.getHeight() + y));
	}
	public static void drawRegion(SpriteBatch sp, Texture texture, float dx, float dy,
			int wid,
			int hig, float x, float y) {
			TextureRegion tr=new TextureRegion(texture, dx, dy, wid, hig);
			sp.draw(tr, x, GT.getHeight - (hig + y));
	}
	
	public static void drawNumber(SpriteBatch sp, Texture img, String num,int x,int y) {
		if (img != null) {
			int ih = img.getHeight();
			// The strip holds 13 equal glyphs: digits 0 to 9, then ':', '/' and '+' at 10, 11 and
			// 12. With a 260-pixel strip each glyph is 20 wide, so "3:" copies source x 60 and 200
			// and draws them at x and x + 20. Any other character maps to its offset from '0',
			// which falls outside these slots.
			int iw = img.getWidth() / 13;
			for (int i = 0; i < num.length(); i++) {
				int n;
				if(num.charAt(i) == ':')
					n=10;
				else if(num.charAt(i) == '/')
					n=11;
				else if(num.charAt(i) == '+')
					n=12;
 				else
 					n=(num.charAt(i) - '0');
 					
				TextureRegion tr=new TextureRegion(img, 0 + n * iw, 0, iw, ih);
				sp.draw(tr, x + i * iw, GT.getHeight - (ih + y));
			}
		}
	}
	public static void ToldrawNumber(SpriteBatch sp, Texture img, String num,int x,int y) {
		if (img != null) {
			int ih = img.getHeight();
			// This strip has only ten digit glyphs. y goes to the batch unchanged, so callers pass
			// bottom-origin coordinates such as actor positions.
			int iw = img.getWidth() / 10;
			for (int i = 0; i < num.length(); i++) {
				int n = (num.charAt(i) - '0');
				TextureRegion tr=new TextureRegion(img, 0 + n * iw, 0, iw, ih);
				sp.draw(tr, x + i * iw,y );
			}
		}
	}
	public static void System(String math) {
	}

	public static boolean touch(int touchX, int touchY, int x, int y, int width,
			int height) {
		// Edges are excluded: for x 66 and width 82, touchX 66 and 148 miss, while 67 to 147 hit.
		if (touchX > x && touchX < x + width && touchY > y
				&& touchY < y + height) {
			return true;
		}else{
			return false;
		}
	}

}
