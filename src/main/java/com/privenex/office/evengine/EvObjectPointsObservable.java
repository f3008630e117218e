/*
 * Delivers object point arrays to its own duplicate-free observer list, on the thread whose Looper
 * was current when this object was created.
 */
package com.privenex.office.evengine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EvObjectPointsObservable extends Observable {
	private List<Observer> observers = new ArrayList<>();
	private Handler handler = new Handler();

	@Override
	public synchronized void addObserver(Observer observer) {
		if (!observers.contains(observer))
			observers.add(observer);
	}

	@Override
	public synchronized void deleteObserver(Observer observer) {
		observers.remove(observer);
	}

	void notifyObjectPoints(EV.EDITOR_OBJECT_POINTARRAY lpObjectPoints) {
		// Returns at once; the observer snapshot is taken when the posted task runs, not when
		// notifyObjectPoints is called.
		handler.post(() -> {
			Observer[] snapshot;
			synchronized (this) {
				snapshot = observers.toArray(new Observer[0]);
			}
			for (Observer observer : snapshot)
				observer.update(this, lpObjectPoints);
		});

	}

}
