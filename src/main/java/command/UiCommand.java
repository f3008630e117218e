/*
 * Base of the commands UiActionRegistry builds by reflection; a subclass implements fire and needs
 * a public DocumentFragment constructor. By default canUse reports NOT_FOUND and fetch returns an
 * empty result.
 */
package command;

import android.os.Bundle;

import app.editor.shape.ObjectControllerType;

public abstract class UiCommand {

	public UiCommand() {
		super();
	}
	
	public boolean canUse (int docType) {
		return true;
	}
	
	public ActionResult canUse(int docType, ObjectControllerType controllerType) {
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

    public abstract ActionResult fire(Bundle state);

	public ActionResult fetch() {
		return fetch(new Bundle());
	}

	public ActionResult fetch(Bundle context) {
		return ActionResult.empty();
	}

}
