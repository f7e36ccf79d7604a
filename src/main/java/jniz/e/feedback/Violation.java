package jniz.e.feedback;

import java.util.ArrayList;

import jniz.rules.Rule;
import jniz.items.Item;

/**
 * Reports a rule violation affecting one or more items.
 *
 */
public class Violation {
	public Rule rule;
	public ArrayList<Item> items;
	public String message;
	/**
	 * Each item gets this violation added to its violations list, so items and violation refer to
	 * each other. A null item throws.
	 */
	public Violation(Rule rule, String message, Item... items) {
		this.rule = rule;
		this.message = message;
		this.items = new ArrayList<Item>();
		for (Item item : items) {
			this.items.add(item);
			item.violations.add(this);
		}
	}
	public Violation(Rule rule, String message, ArrayList<Item> items) {
		this.rule = rule;
		this.message = message;
		// The caller's list is copied, so later changes to it do not reach this violation.
		this.items = new ArrayList<Item>();
		for (Item item : items) {
			this.items.add(item);
			item.violations.add(this);
		}
	}
}
