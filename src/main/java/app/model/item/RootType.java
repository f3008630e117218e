/*
 * Root locations that print as their labels. BOX prints "box", and the two connector roots print
 * plural connector names.
 */
package app.model.item;

public enum RootType {
	ROOT("root"),
	TOP("top"),
	BOX("box"),
	ALLSHARED("allshared"),
	FAVORITES("favorites"),
	CONNECTOR_SHAREPOINT("sharepointconnectors"),
	CONNECTOR_NETWORKSHARE("networkshareconnectors");

	private final String label;
	RootType(final String l) {
		label = l;
	}

	@Override
	public String toString() {
		return label;
	}
}
