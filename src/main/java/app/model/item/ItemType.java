/*
 * Item kinds, each printing as its lowercase label; FILEBOX prints as "box".
 */
package app.model.item;

public enum ItemType {
	FOLDER("folder"),
	FILE("file"),
	LINK("link"),
	NOTE("note"),
	FILEBOX("box");

	private final String label;
	ItemType(final String l) {
		label = l;
	}

	@Override
	public String toString() {
		return label;
	}
}
