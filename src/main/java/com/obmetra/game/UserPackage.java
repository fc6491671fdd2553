/*
 * Item list Savedat stores as the single row with ID 1.
 */
package com.obmetra.game;

import game.puzzle.model.KItem;

import java.util.ArrayList;
import java.util.List;

public class UserPackage {
	public int ID = 1;

	public List<KItem> user_items = new ArrayList<KItem>();
}
