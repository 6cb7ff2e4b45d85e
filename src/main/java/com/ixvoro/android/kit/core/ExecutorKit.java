/*
 * Runs work on a shared background pool or on the main thread. The single instance is created
 * lazily with double-checked locking. asyncTask runs a Callable on the pool and posts its result
 * to LiveData. runOnUiThread either runs inline or posts to a lazily made main-looper Handler.
 * cancel removes a Runnable from both.
 */
package com.ixvoro.android.kit.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步线程及UI线程操作类<br />
 */
public class ExecutorKit extends BestKit {
	private static volatile ExecutorKit sInstance;

	private final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "ExecutorKit #" + mCount.getAndIncrement());
		}
	};

	private final Object mLock = new Object();
	private volatile Handler mMainHandler;
	/**
	 * A SynchronousQueue never holds tasks. Each execute hands the task to an idle thread or
	 * starts a new one, because the maximum is unbounded. Threads above two end after 60 idle
	 * seconds. A rejected task runs on the submitting thread.
	 */
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE,
			60L, TimeUnit.SECONDS,  new SynchronousQueue<Runnable>(), sThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

	private ExecutorKit() {}

	static ExecutorKit instance() {
		// Fast path without locking; volatile makes a fully built instance visible to other
		// threads.
		if (sInstance != null) {
			return sInstance;
		}

		synchronized (ExecutorKit.class) {
			if (sInstance == null) {
				sInstance = new ExecutorKit();
			}
		}
		return sInstance;
	}

	/**
	 * 异步请求<br />
	 *
	 * @param callable
	 * @return
	 */
	public <V> LiveData<V> asyncTask(final Callable<V> callable) {
		final MutableLiveData<V> liveData = new MutableLiveData<>();
		runOnIoThread(new Runnable() {
			@Override
			public void run() {
				V data = runSafely(callable);
				// postValue is used because this runs on a pool thread; observers receive the
				// value on the main thread.
				liveData.postValue(data);
			}
		});
		return liveData;
	}

	/**
	 * 取消任务
	 * @param task
	 */
	public void cancel(Runnable task) {
		if (task != null) {
			// remove only drops a task that has not started, and a running task is not
			// interrupted. removeCallbacks drops pending main-thread posts of the same Runnable.
			// This call creates the Handler if it does not exist yet.
			mExecutor.remove(task);
			getHandler().removeCallbacks(task);
		}
	}

	/**
	 * 获取主线程Handler<br />
	 *      首次调用时创建<br />
	 * @return handler
	 */
	public Handler getHandler() {
		if (mMainHandler == null) {
			synchronized (mLock) {
				// The second check under the lock ensures that concurrent first callers share one
				// Handler.
				if (mMainHandler == null) {
					mMainHandler = new Handler(Looper.getMainLooper());
				}
			}

		}
		return mMainHandler;
	}

	/**
	 * 当前线程与主线程是否为同一线程<br />
	 * @return 主线程true, 其它false <br />
	 */
	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * 在异步线程中运行<br />
	 * @param r
	 */
	public void runOnIoThread(Runnable r) {
		if (r == null) {
			return;
		}

		mExecutor.execute(r);
	}

	/**
	 * 在UI线程中运行<br />
	 *      默认不延时<br />
	 *      {@link #runOnUiThread(Runnable, long)}同义<br />
	 * @param r
	 */
	public void runOnUiThread(Runnable r) {
		runOnUiThread(r, 0);
	}

	/**
	 * 在UI线程中运行<br />
	 *      注意：delayMillis=0时，若在UI线程中运行，则会立即执行<br />
	 *      其它规定时间后开始执行<br />
	 * @param r
	 * @param delayMillis
	 */
	public void runOnUiThread(Runnable r, long delayMillis) {
		if (r == null) {
			return;
		}

		// Delay 0 runs inline only on the main thread. From a pool thread it is still posted and
		// runs after messages already queued.
		if (isMainThread() && delayMillis == 0) {
			r.run();
		} else {
			getHandler().postDelayed(r, delayMillis);
		}
	}

	/**
	 * 在异步线程中运行并获取结果<br />
	 *
	 * @param callable
	 * @param <T> 要返回数据类型
	 * @return
	 */
	public <T> Future<T> submit(Callable<T> callable) {
		// A null callable yields null rather than an exception, so callers must check the result.
		return callable == null ? null : mExecutor.submit(callable);
	}
}
