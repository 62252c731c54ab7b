/*
 * Keeps one lazily created instance holding a Handler on the main looper and a background
 * HandlerThread with its own Handler, through which callers post, delay, queue at the front and
 * remove Runnables. Each method that uses the background handler first calls checkSynThread, which
 * builds the thread and handler when absent or dead. So posting after stopSynThread or destory
 * starts a fresh thread. destory clears queued work on both handlers.
 */
package com.branenex.frame.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * handler管理类
 * 
 */
public class HandlerManager {
	private static HandlerManager manager;
	/**
	 * Bound to the main looper at construction, so tasks posted through it run on the UI thread;
	 * it is never replaced.
	 */
	private Handler mainHandle;
	/**
	 * 同步Handler
	 */
	private Handler synHandler;
	/**
	 * 同步线程
	 */
	private HandlerThread synThread;

	public static HandlerManager getInstance() {
		if (manager == null) {
			synchronized (HandlerManager.class) {
				if (manager == null) {
					manager = new HandlerManager();
				}
			}
		}
		return manager;
	}

	private HandlerManager() {
		mainHandle = new Handler(Looper.getMainLooper());

	}

	/**
	 * 初始化同步线程
	 */
	private void initSynThread() {
		synchronized (this) {
			// Re-checked under the lock so concurrent callers start at most one thread; a thread
			// ended by quit is replaced, since a HandlerThread cannot be started twice.
			if (synThread == null || !synThread.isAlive()) {
				synThread = new HandlerThread("synThread");
				synThread.start();
				// getLooper blocks until the new thread has prepared its looper, so the handler
				// can be bound right away.
				synHandler = new Handler(synThread.getLooper());
			}
		}
	}

	public Looper getSynLooper() {
		if (synThread != null && synThread.isAlive()) {
			return synThread.getLooper();
		}
		initSynThread();
		return synThread.getLooper();
	}

	public void stopSynThread() {
		if (synThread != null && synThread.isAlive()) {
			// The fields keep the ended thread, so the next background call creates a new one.
			synThread.quit();
		}
	}

	/**
	 * 获取ui线程handler
	 * 
	 * @return
	 */
	public Handler getMainHandler() {
		return mainHandle;
	}

	/**
	 * 获取同步handler
	 * 
	 * @return
	 */
	public Handler getSynHandler() {
		checkSynThread();
		return synHandler;
	}

	/**
	 * 移除主线程任务
	 * 
	 * @param r
	 */
	public void removeUiTask(Runnable r) {
		// 移除主任务中的任务
		mainHandle.removeCallbacks(r);
	}

	/**
	 * 移除主线程任务
	 * 
	 * @param r
	 *            移除的任务
	 * @param token
	 *            唯一标识
	 */
	public void removeUiTask(Runnable r, Object token) {
		// 移除主任务中的任务
		mainHandle.removeCallbacks(r, token);
	}

	/**
	 * 主线程执行任务
	 * 
	 * @param r
	 */
	public void runOnUiThread(Runnable r) {
		mainHandle.post(r);
	}

	/**
	 * 同步线程执行任务
	 * 
	 * @param r
	 */
	public void runOnSynThread(Runnable r) {
		checkSynThread();
		synHandler.post(r);
	}

	/**
	 * 主线程延迟执行任务
	 * 
	 * @param r
	 * @param delay
	 */
	public void runOnUiThreadDelay(Runnable r, long delay) {
		mainHandle.postDelayed(r, delay);
	}

	/**
	 * 检测是否开启了同步线程
	 */
	private synchronized void checkSynThread() {
		if (synThread == null || !synThread.isAlive()) {
			// 初始化同步线程以及handler
			initSynThread();
		}
	}

	/**
	 * 同步线程延迟执行任务
	 * 
	 * @param r
	 * @param delay
	 */
	public void runSynDelay(Runnable r, long delay) {
		checkSynThread();
		synHandler.postDelayed(r, delay);
	}

	public void removeSynTask(Runnable r) {
		checkSynThread();
		synHandler.removeCallbacks(r);
	}

	/**
	 * 执行到同步线程队列前面
	 * 
	 * @param r
	 */
	public void runSynFront(Runnable r) {
		checkSynThread();
		synHandler.postAtFrontOfQueue(r);
	}

	/**
	 * 销毁
	 */
	public void destory() {
		// A null token removes every callback and message queued on the handler.
		mainHandle.removeCallbacksAndMessages(null);
		if (synHandler != null) {
			synHandler.removeCallbacksAndMessages(null);
		}
		synHandler = null;
		if (synThread != null && synThread.isAlive()) {
			synThread.quit();
			synThread = null;
		}
	}
}
