/*
 * Dispatches named events synchronously to registered listeners on the calling thread. One lock on
 * the listener list guards add, remove and dispatch.
 */
package com.ixvoro.android.kit.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class EventKit extends BestKit {
	public interface EventListener {
		/**
		 * 日志事件
		 * @param event
		 */
		void onEvent(Event event);
	}

	/**
	 * 事件对象
	 */
	public static class Event {
		public final String name;
		public final Map<String, Object> param;

		Event(String name, Map<String, Object> param) {
			this.name = name;
			// A null map becomes an empty map, so listeners need no null check; a non-null map is
			// kept as passed.
			this.param = param == null ? Collections.<String, Object>emptyMap() : param;
		}
	}

	private final ArrayList<EventListener> eventListeners = new ArrayList<>();

	EventKit() {}

	/**
	 * 注册一个事件监听<br />
	 * @param listener
	 */
	public void addEventListener(EventListener listener) {
		synchronized (eventListeners) {
			// contains uses equals, so registering the same listener twice has no effect.
			if (!eventListeners.contains(listener)) {
				eventListeners.add(listener);
			}
		}
	}

	/**
	 * 记录一个不带参数的事件
	 * @param event
	 */
	public void logEvent(String event) {
		logEvent(event, null);
	}

	/**
	 * 记录一个事件<br />
	 * @param event
	 * @param param
	 */
	public void logEvent(String event, Map<String, Object> param) {
		synchronized (eventListeners) {
			Event evt = new Event(event, param);
			// Looping over a copy lets a listener add or remove listeners during dispatch. The
			// lock is held while callbacks run, so other threads wait until dispatch ends.
			for (EventListener listener: new ArrayList<>(eventListeners)) {
				listener.onEvent(evt);
			}
		}
	}

	/**
	 * 删除一个事件监听
	 * @param listener
	 */
	public void removeEventListener(EventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}
}
