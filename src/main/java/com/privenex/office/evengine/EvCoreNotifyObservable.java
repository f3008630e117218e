/*
 * Keeps its own duplicate-free observer list for notification codes; delivery ignores setChanged.
 */
package com.privenex.office.evengine;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EvCoreNotifyObservable extends Observable {
	private List<Observer> observers = new ArrayList<>();
	
	@Override
	synchronized public void addObserver(Observer observer) {
		if (!observers.contains(observer))
			observers.add(observer);
	}

	@Override
	synchronized public void deleteObserver(Observer observer) {
		observers.remove(observer);
	}
	
	/**
	 * Copies the list under the lock and calls observers outside it on the caller's thread, so an
	 * observer may remove itself during delivery; the code arrives boxed as an Integer.
	 */
	void notifyCoreNotification(int notification) {
		Observer[] snapshot;
		synchronized (this) {
			snapshot = observers.toArray(new Observer[0]);
		}
		for(Observer observer : snapshot) {
			observer.update(this, notification);
		}
	}
}
