/*
 * Resolves UI commands by fully qualified class name, creates each one by reflection on first use
 * with the owning DocumentFragment, and caches it. The public query and fire methods all go
 * through findAction and turn a missing command into a NOT_FOUND code, or an empty result for
 * fetchAction. release leaves the map null, so it must be the last call.
 */
package command;

import android.os.Bundle;
import android.text.TextUtils;

import app.editor.shape.ObjectControllerType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.util.CMLog;

import java.util.HashMap;
import java.util.Map;

public class UiActionRegistry {

	private Map<String, UiCommand> actions;
	private DocumentFragment fragment;

	public UiActionRegistry(DocumentFragment fragment) {
		super();

		actions = new HashMap<String, UiCommand>();
		this.fragment = fragment;
	}

	private UiCommand findAction(String actionId) {
		if (TextUtils.isEmpty(actionId)) {
			return null;
		}
		
		// don't perform app action here!.
		if (!actionId.contains(".Ui")) {
			return null;
		}

		UiCommand action = actions.get(actionId);
		if (action == null) {
			action = createAction(actionId);
			if (action == null) {
				return null;
			}
			
			actions.put(actionId, action);
		}

		return action;
	}

	private UiCommand createAction(String actionId) {
		try {
			// The id must name a UiCommand subclass with a public DocumentFragment constructor;
			// any failure, including a failed cast, is logged and gives null, so nothing is cached
			// and creation is retried next call.
			Class<?> uiCommandClass = Class.forName(actionId);
			return (UiCommand) uiCommandClass.getConstructor(DocumentFragment.class)
					.newInstance(fragment);
		} catch (Exception ex) {
			CMLog.e("", ex.getMessage());
		}
		return null;
	}

	public ActionResult queryState(String actionId) {
		UiCommand cmdObj = findAction(actionId);
		if (cmdObj == null) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}
				
		ActionResult result = cmdObj.fetch();
		// A true "on" entry gives SELECTED; false, missing or a null result gives DESELECTED.
		int code = ((result != null && result.getData() != null ?  result.getData().getBoolean("on", false) : false)) ? ItemStatus.SELECTED.ordinal() : ItemStatus.DESELECTED.ordinal();
		return ActionResult.ofCode(code);
	}

	public ActionResult queryUsable(String actionId, int docType, ObjectControllerType controllerType) {
		UiCommand cmdObj = findAction(actionId);
		if (cmdObj == null) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}

		return cmdObj.canUse(docType, controllerType);
	}

	public ActionResult fetchAction(String actionId, Bundle bundle) {
		UiCommand cmdObj = findAction(actionId);
		if (cmdObj == null) {
			return ActionResult.empty();
		}

		return cmdObj.fetch(bundle);
	}
	
	public void clearCache() {
		actions.clear();
	}

	public ActionResult fireAction(String actionId, Bundle bundle) {
		UiCommand cmdObj = findAction(actionId);
		if (cmdObj == null) {
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
		}

		return cmdObj.fire(bundle);
	}

	public void release() {
		actions.clear();
		actions = null;
	}
}
