/*
 * Sets up app-wide crash handling: watching replaces the default uncaught-exception handler with
 * one that shows a toast, logs the throwable with device version and model, may open the log view,
 * and then lets the first callback claim the crash or passes it to the handler that was installed
 * before. The toast text from setToastText is read only when a crash happens.
 */
package com.ixvoro.android.kit.core;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.ixvoro.android.kit.R;
import com.ixvoro.android.kit.view.develop.LogView;

import java.util.Locale;

/**
 * 应用异常时，弹出提示并记录异常日志，以便开发人员进行调试 <br />
 */
public class CrashKit extends BestKit {
	/**
	 * 捕获异常
	 *
	 * @see CrashCallback#caughtException(Context, Throwable)
	 */
	public interface CrashCallback {

		/**
		 * 捕获异常回调
		 *
		 * @param context
		 * @param throwable
		 * @return true 表示已处理，不再交由默认处理
		 */
		boolean caughtException(Context context, Throwable throwable);
	}

	/**
	 * Read at crash time, so calling setToastText after watching still takes effect; an empty
	 * value falls back to the string resource.
	 */
	private String mToastText;

	CrashKit() {}
	
	public CrashKit setToastText(String text) {
		mToastText = text;
		return this;
	}

	/**
	 * 异常监控<br />
	 * 记录错误日志 <br />
	 *
	 * @param context 上下文
	 */
	public void watching(final Context context, final CrashCallback... callbacks) {
		/**
		 * 重写Thread异常捕获方法 <br />
		 */
		final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The previous handler is captured before this one replaces it, so unclaimed crashes still
		// reach it; calling watching again wraps the earlier wrapper.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(final Thread thread, final Throwable throwable) {
				// 捕捉异常显示提示
				new Thread() {
					@Override
					public void run() {
						// The toast gets its own thread and Looper because the crashing thread may
						// be the main thread, whose loop has stopped; loop() then blocks this
						// helper thread.
						Looper.prepare();
						Toast.makeText(context, isEmpty(mToastText)
								? view().getString(context, R.string.tip_app_exception)
								: mToastText, Toast.LENGTH_LONG).show();
						Looper.loop();
					}
				}.start();

				try {
					// log
					logger().log(throwable, String.format(Locale.US, "Android: %s-%s", phone().getVersion(), phone().getModel()));
					//弹出日志页面
					if (logger().isLoggable()) {
						LogView.show(throwable);
					}

					// Only callbacks[0] is asked; any further callbacks are ignored.
					CrashCallback callback = null;

					if (callbacks != null && callbacks.length >= 1) {
						callback = callbacks[0];
					}

					if (callback == null || !callback.caughtException(context, throwable)) {
						// The pause gives the toast time to appear before the process is handed
						// off or ended.
						Thread.sleep(1500);
						// 交由默认处理器处理，没有则结束进程
						if (mDefaultHandler != null) {
							mDefaultHandler.uncaughtException(thread, throwable);
						} else {
							System.exit(0);
							Process.killProcess(Process.myPid());
						}
					}
				} catch (Throwable e) {
					// If anything in handling throws, it is only printed, and neither the previous
					// handler nor exit is reached.
					e.printStackTrace();
				}
			}
		});
	}
}
