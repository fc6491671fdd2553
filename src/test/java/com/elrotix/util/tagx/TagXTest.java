/*
 * Checks that TagX parses XML text into model objects and that TagXUtil writes objects back as
 * tags that parse to equal values. The first test reads a fixed actor document. The second
 * round-trips a castle with an escaped string and a nested guard list. The third covers Class and
 * int[] fields, a private field reached through FieldUtil.fill, entity text kept escaped on
 * output, and a tag filled in place by fillTag.
 */
package com.elrotix.util.tagx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrotix.util.fields.FieldUtil;

import game.puzzle.model.KActor;
import game.puzzle.model.KCastle;
import game.puzzle.model.KRect;
import game.puzzle.model.KSprite;

import org.junit.Test;

public class TagXTest {

	/**
	 * The second sprite leaves out duration and collision, and the first frame leaves out x, so
	 * the model's defaults show next to the values that are read.
	 */
	private static final String ACTOR = "<?xml version=\"1.0\" encoding=\"GBK\"?>\n"
			+ "<KActor name=\"enemy0\" hp=\"120\" power=\"8\" skill=\"a1\">\n"
			+ "  <actions>\n"
			+ "    <KSprite name=\"stand\" source=\"actors/enemy0.png\" duration=\"400\">\n"
			+ "      <frames><KRect w=\"64\" h=\"80\"/><KRect x=\"64\" w=\"64\" h=\"80\"/></frames>\n"
			+ "      <collision w=\"40\" h=\"60\"/>\n"
			+ "    </KSprite>\n"
			+ "    <KSprite name=\"death\" source=\"actors/enemy0.png\"><frames><KRect w=\"1\" h=\"2\"/></frames></KSprite>\n"
			+ "  </actions>\n"
			+ "</KActor>";

	@Test
	public void readsDataFileIntoModel() throws Exception {
		// Called before parsing so the charset matches the one the XML header declares.
		TagX.setCharSet("GBK");
		KActor a = new TagX(ACTOR).toObject(KActor.class);
		assertEquals("enemy0", a.name);
		assertEquals(120, a.hp);
		assertEquals(8, a.power);
		assertEquals("a1", a.skill);
		assertEquals(-1, a.deathSoundID);
		assertEquals(2, a.actions.size());
		KSprite stand = a.actions.get(0);
		assertEquals("stand", stand.name);
		assertEquals(400, stand.duration);
		assertEquals(2, stand.frames.size());
		// Only this second frame sets x, so it is the one that shows x is read.
		KRect f = stand.frames.get(1);
		assertEquals(64, f.x);
		assertEquals(64, f.w);
		assertEquals(80, f.h);
		assertEquals(40, stand.collision.w);
		assertEquals("death", a.actions.get(1).name);
		assertEquals(2, a.actions.get(1).getFirstFrame().h);
	}

	@Test
	public void writtenModelReadsBackEqual() throws Exception {
		KCastle c = new KCastle();
		c.name = "cast1";
		// The ampersand and angle brackets survive only if toTag escapes them and the parser
		// unescapes them.
		c.background = "castle_bg & <1>";
		c.gold = 50;
		KCastle.Guard g = new KCastle.Guard();
		g.name = "enemy0";
		g.minLevel = 3;
		c.guards.add(g);
		String xml = TagXUtil.toTag(c).toString();
		KCastle r = new TagX(xml).toObject(KCastle.class);
		// Writing the read-back object must give the same text, so escaping and field order stay
		// stable across a round trip.
		assertEquals(xml, TagXUtil.toTag(r).toString());
		assertEquals("castle_bg & <1>", r.background);
		assertEquals(50, r.gold);
		assertEquals(1, r.guards.size());
		assertEquals("enemy0", r.guards.get(0).name);
		assertEquals(3, r.guards.get(0).minLevel);
		assertNull(r.scene);
	}

	public static class Held {
		public Class<?> kind;
		public int[] counts;
		private String secret = "s";
	}

	@Test
	public void classFieldsPrimitiveArraysSplitTextAndFilledTagsReadBack() throws Exception {
		Held h = new Held();
		h.kind = KRect.class;
		h.counts = new int[] { 3, 4 };
		Held r = new TagX(TagXUtil.toTag(h).toString()).toObject(Held.class);
		assertEquals(KRect.class, r.kind);
		assertArrayEquals(new int[] { 3, 4 }, r.counts);
		assertEquals("s", FieldUtil.fill(h, null, false).get(Held.class.getDeclaredField("secret")));
		// Parsing and then printing keeps the entity escaped and does not output a bare ampersand.
		assertEquals("<a>x &amp; y</a>", new TagX("<a>x &amp; y</a>").toString());

		KSprite s = new KSprite();
		s.name = "stand";
		// collision is written without being created here, so a new KSprite must already hold one.
		s.collision.w = 40;
		TagX t = new TagX();
		t.setName("KSprite");
		TagXUtil.fillTag(t, s);
		KSprite back = t.toObject(KSprite.class);
		assertEquals("stand", back.name);
		assertEquals(40, back.collision.w);
	}
}
