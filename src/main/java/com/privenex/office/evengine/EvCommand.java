package com.privenex.office.evengine;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

/**
 * EvCommandManager creates subclasses by class name and needs a public constructor that takes
 * exactly one EvInterface.
 */
public abstract class EvCommand {

	/**
	 * 명령어 수행
	 * @param param 명령어 수행에 필요한 파라미터
	 * @return 명령어 수행 후 결과를 리턴한다.
	 */
	public abstract ActionResult fire(Bundle param);

	/**
	 * 명령어를 수행할 수 있는지 여부 확인
	 * @param param 명령어 수행에 필요한 파라미터
	 * @return 명령어에서 사용하는 값을 리턴한다.
	 */
	public boolean canUse(int param) {
		return true;
	}

	/**
	 * 명령어를 수행할 수 있는지 여부 확인
	 * @param param 명령어 수행에 필요한 파라미터
	 * @param type 명령어를 수행할 ObjectController 타입
	 * @return 명령어에서 사용하는 값을 리턴한다.
	 */
	public ActionResult canUse(int param, ObjectControllerType type) {
		// By default this returns the same NOT_FOUND code the manager gives for an unknown
		// command, so a command that does not override this looks like a missing one.
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	/**
	 * 현재 문서의 특정한 상태인지 여부를 확인
	 * @return Command에서 사용하는 값을 리턴한다.
	 */
	public ActionResult fetch() {
		// Passes an empty Bundle, so subclasses only need to override fetch(Bundle).
		return fetch(new Bundle());
	}
	
	/**
	 * 현재 문서의 특정한 상태인지 여부를 확인
	 * @param param 상태를 확인에 필요한 파라미터
	 * @return Command에서 사용하는 값을 리턴한다.
	 */
	public ActionResult fetch(Bundle param) {
		return ActionResult.empty();
	}
}
