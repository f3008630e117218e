package com.privenex.common.progress;

import android.app.DialogFragment;

import java.lang.reflect.Constructor;

/**
 * DialogFragment_Type 별로 progressFactory에서 생성한다.
 */
public class PhProgressFactory {
	/**
	 * ProgressType 은 progress 클래스를 class 변수로 들고있다가
	 * 해당클래스를 create하는데 사용한다.
	 */
	public interface ProgressType {
		public Class getProgressClass();
		public String getString();
	}

	/**
	 * newInstance에서 create로 인스턴스를 얻고 클래스 객체 내부에서 자기 멤버변수를 초기화 한다.
	 */
	private static DialogFragment create( ProgressType type ) {

		DialogFragment fragment = null;
		try {
            // The progress class needs a no-argument constructor that newInstance can reach; any
            // failure is only printed and leaves fragment null.
            Constructor c = type.getProgressClass().getDeclaredConstructor();
            fragment = (DialogFragment) c.newInstance();

		} catch(Exception e) {
			System.err.println( e.toString() );
		}

		return fragment;
	}

	public static PhBaseProgress newInstance( ProgressType type, Object... param ) {

		// getProgressClass() must return a PhBaseProgress subclass, or this cast throws.
		PhBaseProgress progress = (PhBaseProgress) create(type);
		progress.setProgress( type, param);

		return progress;
	}
}
