/*
 * Plays background music and sound effects through libGDX using static state shared by the whole
 * game. playMusic loads every effect into soundMap on its first call with music enabled, so
 * playSound finds nothing and stays silent until then; it then replaces the current track with a
 * new looping one. pause, resume and dispose act on that shared track and the loaded effects.
 */
package com.obmetra.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.obmetra.game.GT;

import java.util.Enumeration;
import java.util.Hashtable;

public class MusicPlayer {
	/**
	 * 背景音乐对象
	 */
	public static Music music = null;
	
	/** 是否开启振动 */
	public static boolean vibration = true;
	/** 是否开启背景音乐 */
	public static boolean backPlay = true;
	/** 是否开启音效 */
	public static boolean soundPlay = true;
	
	/**
	 * 游戏音效名字的数组。
	 */
	private static final String soundName[] = {"4.ogg", "2.ogg", "3.ogg", 
			"5.ogg", "6.ogg", "7.ogg", "8.wav", 
			"9.ogg", "10.wav", "11.mp3", "12.mp3", 
			"13.ogg", "14.mp3", "15.wav", "16.mp3", 
			"17.wav", "18.mp3", "19.wav", "20.wav",
			"21.wav", "22.mp3", "23.mp3", "24.mp3",
			"25.mp3","26.mp3","27.mp3","28.mp3","29.mp3"};
	
	/**
	 * 游戏音效对象
	 */
	private static final Hashtable<String, Sound> soundMap = new Hashtable<String, Sound>();
	
	/**
	 * 播放游戏音效
	 */
	public static void playSound(int index){
		try{
			if(soundPlay){
				// An out-of-range index or playback error is swallowed by the catch below, so the
				// call simply does nothing.
				Sound sound = soundMap.get(soundName[index]);
				if(sound != null){
					GT.System("音效播放为:"+index);
					long id=sound.play();
					// Volume and looping are set on the instance id that play returned, so they
					// affect only this playback.
					sound.setVolume(id,0.2f);
					sound.setLooping(id, false);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * 销毁音乐
	 */
	public static void dispose(){
		Enumeration<Sound> object = soundMap.elements();
		while(object.hasMoreElements()){
			try{
				Sound sound = object.nextElement();
				sound.dispose();
			}catch (Exception e) {
			}
		}
		if (music != null) music.dispose();
	}
	
	
	/**
	 * 播放某个音乐
	 * @param index 音乐的索引
	 */
	public static final void playMusic(int index) {
		if (backPlay) {
			if (soundMap.size() == 0) { // 如果没有新建就进行new Sound对象并保存在 soundMap中
				for (String string : soundName) {
					Sound sound = Gdx.audio.newSound(Gdx.files.internal("Sound/"+string));
					soundMap.put(string, sound);
				}
			}
			String[] musicName = new String[]{"0.mp3","1.mp3"};
			// The old track is stopped and disposed before being replaced.
			if(music!=null){
				music.stop();
				music.dispose();
				music = null;
			}
			if (music == null) { // 如果music对象为空，那么就重新new一个新的Music对象
				// Only indexes 0 and 1 name a track; any other index throws, since nothing here
				// catches it.
				music = Gdx.audio.newMusic(Gdx.files.internal("Sound/"+musicName[index]));
				music.setLooping(true);
				music.play();
				music.setVolume(0.3f);
			}

		 
		}
	}
	
	/**
	 * 暂停播放音乐
	 */
	public static void pause() {
		if (backPlay && music != null)music.pause();
	}
	
	/*
	 * 恢复播放音乐

	 */
	public static void resume() {
		if (backPlay && music != null)music.play();
	}
	
}
