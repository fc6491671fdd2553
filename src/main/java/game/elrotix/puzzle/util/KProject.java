/*
 * Loads game definitions from asset folders and caches textures. Each definition file is read as
 * GBK text and parsed by TagX into the requested class. The folder is either a fixed name given by
 * a typed getter or the lower-cased simple class name plus "s". Load failures are logged and yield
 * null. Textures are created directly, kept in a static map keyed by path, and also queued in a
 * static AssetManager, which release, unload, reload and clean then act on.
 */
package game.elrotix.puzzle.util;

import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.elrotix.util.tagx.TagX;
import com.obmetra.game.GT;

import game.puzzle.model.KActor;
import game.puzzle.model.KCastle;
import game.puzzle.model.KImage;
import game.puzzle.model.KItem;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;
import game.puzzle.model.widgets.KScene;
import game.puzzle.model.widgets.KView;
import game.puzzle.model.widgets.style.KStyle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/** 项目工程工具,用于加载项目文件,管理项目资源 */
public class KProject {

	/**
	 * Holds the textures created by getTexture, keyed by source path; Hashtable makes each single
	 * get and put synchronized.
	 */
	private static final Hashtable<String, Texture> textureMap = new Hashtable<String, Texture>();
	private static final AssetManager assetManager = new AssetManager();

	static {
		// Sets GBK so TagX agrees with the charset that read uses to decode file bytes.
		TagX.setCharSet("GBK");
	}
	
	public final static List<KItem> getAllItems(AndroidApplication activity) {
		List<KItem> items = new ArrayList<KItem>();
		// getClasses returns the public member classes of KItem, inherited ones included; only
		// those whose direct superclass is KItem are loaded, so deeper subclasses are skipped.
		Class<?>[] clazzs = KItem.class.getClasses();
		for (Class<?> clazz : clazzs) {
			if(clazz.getSuperclass().equals(KItem.class)){
				List<KItem> list = _getItems(activity, clazz);
				items.addAll(list);
			}
		}
		return items;
	}

	private final static List<KItem> _getItems(AndroidApplication activity, Class<?> clazz) {
		List<KItem> items = new ArrayList<KItem>();
		String folder = clazz.getSimpleName().toLowerCase() + "s";
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list(folder);

			// A file that fails to load still adds a null entry, because get returns null instead
			// of throwing.
			for (String file : files) {
				KItem item = (KItem) KProject.getItem(clazz, file);
				items.add(item);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Uses the same folder rule and failure handling as _getItems, but is typed by the caller's
	 * class and does no superclass filtering.
	 */
	public final static <T> List<T> getItems(AndroidApplication activity, Class<T> clazz) {
		List<T> items = new ArrayList<T>();
		String folder = clazz.getSimpleName().toLowerCase() + "s";
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list(folder);
			for (String file : files) {
				T item = getItem(clazz, file);
				items.add(item);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Loads every file under skills; the actor, scene and castle variants below follow the same
	 * pattern, each with its own folder.
	 */
	public final static List<KSkill> getAllSkill(AndroidApplication activity) {
		List<KSkill> skills = new ArrayList<KSkill>();
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list("skills");
			for (String file : files) {
				KSkill skill = getSkill(file);
				skills.add(skill);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return skills;
	}

	public final static List<KScene> getAllScenes(AndroidApplication activity) {
		List<KScene> scenes = new ArrayList<KScene>();
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list("scenes");
			for (String file : files) {
				KScene scene = getScene(file);
				scenes.add(scene);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scenes;
	}

	public final static List<KActor> getAllActors(AndroidApplication activity) {
		List<KActor> actors = new ArrayList<KActor>();
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list("actors");
			for (String file : files) {
				KActor actor = getActor(file);
				actors.add(actor);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return actors;
	}

	public final static List<KCastle> getAllCastles(AndroidApplication activity) {
		List<KCastle> castles = new ArrayList<KCastle>();
		android.content.res.AssetManager manager = activity.getAssets();
		String[] files;
		try {
			files = manager.list("castles");
			for (String file : files) {
				KCastle castle = getCastle(file);
				castles.add(castle);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return castles;
	}

	public final static KCastle getCastle(String name) {
		return get(KCastle.class, "castles", name);
	}

	public final static KActor getActor(KCastle.Guard guard) {
		return getActor(guard.name);
	}
	public final static KActor getActor(String name) {
		return get(KActor.class, "actors", name);
	}

	public final static KScene getScene(String fullName) {
		return get(KScene.class, "scenes", fullName);
	}

	public final static KSprite getSprite(String fullName) {
		return get(KSprite.class, "sprites", fullName);
	}

	public final static KSkill getSkill(String fullName) {
		return get(KSkill.class, "skills", fullName);
	}

	public final static KImage getImage(String fullName) {
		return get(KImage.class, "images", fullName);
	}

	public final static <T> T getItem(Class<T> clazz, String fullName) {
		// Example: KCastle would map to the folder kcastles, whereas getCastle passes castles
		// explicitly.
		String folder = clazz.getSimpleName().toLowerCase() + "s";
		return get(clazz, folder, fullName);
	}

	private final static <T> T get(Class<T> clazz, String folder, String fullName) {
		FileHandle file;
		// On Android the path is folder/name; every other backend reads ./bin/folder/name instead.
		if(Gdx.app.getType() == Application.ApplicationType.Android){
			file = Gdx.files.internal(folder + "/" + fullName);
		}else{
			file = Gdx.files.internal("./bin/" + folder + "/" + fullName);
		}
		T t;
		// try-with-resources closes the stream; any error, whether from reading or from TagX
		// parsing, is logged and becomes a null result.
		try(InputStream stream = file.read()){
			TagX tagX = new TagX(read(stream));
			t = tagX.toObject(clazz);
		}catch(Exception e){
			Log.w("KProject", "Error on load file : " + folder + "/" + fullName);
			t = null;
		}
		return t;
	}

	private final static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 10 KB chunks until end of stream. The caller closes the stream.
		byte[] b = new byte[1024 * 10];
		int len = 0;
		while (true) {
			len = in.read(b);
			if (len == -1) {
				break;
			}
			bos.write(b, 0, len);
		}
		return bos.toString("GBK");
	}

	public final static Texture getTexture(KImage image) {
		return getTexture(image.source);
	}

	public final static Texture getTexture(String source) {
		// On a cache miss, creates the texture from the internal file with linear filtering,
		// caches it, and queues the same path in the AssetManager, which loads it only on a later
		// update or finishLoading. The texture returned is the one created here, not the
		// manager's.
		Texture texture = textureMap.get(source);
		if (texture == null) {
			try {
				texture = new Texture(Gdx.files.internal(source));
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				textureMap.put(source, texture);
				assetManager.load(source, Texture.class);
			} catch (Exception e) {
				// Nothing is cached on failure and null is returned, so a later call tries again.
				Log.e("KProject.getTexture()", "lost Texture named : " + source);
			}
		}
		return texture;
	}

	public final static void release(String fileName) {
		// Unloads the path from the AssetManager if it is loaded, then removes and disposes the
		// cached texture, ignoring dispose errors; the next getTexture for this path creates a
		// fresh texture.
		if (assetManager.isLoaded(fileName)) {
			assetManager.unload(fileName);
		}

		Texture texture = textureMap.remove(fileName);
		if(texture != null){
			try{
				texture.dispose();
			}catch(Exception e){
			}
		}
	}

	/** 释放所有加载的资源文件（AssetManager中） */
	public final static void unload() {
		// Only AssetManager entries are unloaded; the cached textures stay in textureMap
		// undisposed, so getTexture keeps returning them.
		Enumeration<String> enumeration = textureMap.keys();
		while (enumeration.hasMoreElements()) {
			String name = enumeration.nextElement();
			try {
				if (assetManager.isLoaded(name)) {
					assetManager.unload(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 重新加载所有资源文件（AssetManager中） */
	public final static void reload() {
		// Queues every cached path again; the AssetManager loads them on its next update or
		// finishLoading.
		Enumeration<String> enumeration = textureMap.keys();
		while (enumeration.hasMoreElements()) {
			String name = enumeration.nextElement();
			assetManager.load(name, Texture.class);
		}
	}

	/** 清除（所有资源） */
	public final static void clean() {
		// clear unloads everything in the AssetManager but leaves textureMap untouched.
		assetManager.clear();
		GT.printGameHeap("游戏中");
	}

	public static KImage getImage(KStyle style) {
		KImage image = null;
		// Returns the style's image when it is set; otherwise the result is null.
		if (style.image != null) {
			image = style.image;
		} else {
			KSprite sprite = style.sprite;
		}
		return image;
	}

	public static KImage getImage(KView scene) {
		// A null view or a missing background gives null; otherwise the getImage overload that
		// matches the background's type decides.
		if (scene != null) {
			if (scene.background != null) {
				return getImage(scene.background);
			}
		}
		return null;
	}
}
