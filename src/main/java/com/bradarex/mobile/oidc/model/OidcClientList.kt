package com.bradarex.mobile.oidc.model

/**
 * Has no fields, so Gson keeps nothing from the oidc_clients object.
 */
class OidcClientList {
	// No client list is held; asking for it always fails
	fun getClients(): ArrayList<Any> {
		throw NullPointerException()
	}
}
