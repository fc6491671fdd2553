package com.elrotix.gdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Creates a new particle effect on each call, loading both the effect file and its images from the
 * internal particles folder.
 */
public class ParticleUtil{
	public final static ParticleEffect get( String fileName ){
		ParticleEffect particleEffect = new ParticleEffect();  
		// 粒子图片也从 particles 目录加载
		particleEffect.load(Gdx.files.internal("particles/" + fileName), Gdx.files.internal("particles")); 
		return particleEffect;
	}
	
	
}
