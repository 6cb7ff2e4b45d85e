/*
 * Runs a landscape, full-screen camera preview that reads ID cards by OCR and hands a confirmed
 * name and ID number back to the calling Activity. surfaceCreated opens the camera, schedules
 * periodic autofocus and calls startCameraPreview. That method picks a preview size in
 * chooseePreviewSize, adds the viewfinder overlay once and registers this Activity as the preview
 * callback. onPreviewFrame crops every second frame to the viewfinder, runs OcrEngine and, for an
 * 18-character number that IDCardUtils.validateIdCard accepts, sets recognized and opens an
 * IDCardConfirmDialog. Confirm returns the result and finishes, cancel resumes scanning, and the
 * camera is released on back, in onStop and in surfaceDestroyed.
 */
package com.ym.idcard.reg.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ym.idcard.reg.R;
import com.ym.idcard.reg.bean.CardInfo;
import com.ym.idcard.reg.bean.IDCard;
import com.ym.idcard.reg.engine.OcrEngine;
import com.ym.idcard.reg.util.IDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 身份证扫描识别界面
 */
public class ScanCardActivity_q extends Activity implements
		Camera.PreviewCallback, SurfaceHolder.Callback,IDCardConfirmDialogListener {

	private ImageView takePhotoButton;
	private ImageView backButton;
	private ImageView flashButton;

	private TextView copyrightLabel;
	private Camera camera;
	/**
	 * Periodic autofocus scheduler created in surfaceCreated; startCameraPreview cancels it when
	 * the camera offers continuous-picture focus.
	 */
	private Timer focusTimer;
	/**
	 * 连续聚焦，每间隔2.5s聚焦一次
	 */
	private TimerTask focusTask;
	/**
	 * Latest NV21 preview frame, written by onPreviewFrame until a result is recognized and read
	 * by the take-photo button; being static, it outlives this instance.
	 */
	public static byte[] previewData = null;
	/**
	 * Full, uncropped frame whose OCR result had a validity value or an 18-character ID number.
	 */
	public static Bitmap capturedBitmap = null;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	private ViewfinderView viewfinder;
	private RelativeLayout rootLayout;

	public int screenWidth;
	public int screenHeight;

	public int surfaceWidth;
	public int surfaceHeight;

	// 已经得到的帧得计数
	private int frameCount = 0;

	private List<Camera.Size> supportedSizes;

	// 屏幕大小变量
	private int displayWidth;
	/**
	 * Window size from DisplayMetrics, used to map viewfinder coordinates into preview pixels.
	 */
	private int displayHeight;
	// 4:3屏幕
	private boolean isFourThreeScreen = false;

	private boolean viewfinderAdded = false;// viewfinder是否已被添加到了rootLayout中

	private boolean usingFallbackSize = false;// 是否使用了非常规显示方案

	/**
	 * Chosen preview size; it is not reset between calls, so after a restart chooseePreviewSize
	 * starts from the previous choice.
	 */
	private int previewHeight = 0;
	private int previewWidth = 0;
	/**
	 * Sent as the "card" extra when the user confirms.
	 */
	CardInfo cardInfo = new CardInfo("", "");

	/**
	 * Set once a validated ID opens the confirm dialog; onPreviewFrame ignores frames until
	 * restartPreview clears it.
	 */
	private boolean recognized = false;
	/**
	 * Stores the screen size that chooseePreviewSize compares with camera sizes: on API 17 and
	 * later getRealSize includes the system bars, while earlier levels report the usable display
	 * area.
	 */
	@SuppressLint("NewApi")
	private void initScreenSize(Context context) {
		// 获取屏幕尺寸
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int intScreenWidth, intScreenHeight;

		if (android.os.Build.VERSION.SDK_INT >= 13) {
			Point point = new Point();

			if (android.os.Build.VERSION.SDK_INT >= 17) {
				display.getRealSize(point);
				intScreenWidth = point.x;
				intScreenHeight = point.y;
			} else {
				display.getSize(point);
				intScreenWidth = point.x;
				intScreenHeight = point.y;
			}
		} else {
			intScreenWidth = display.getWidth();
			intScreenHeight = display.getHeight();
		}
		this.screenWidth = intScreenWidth;
		this.screenHeight = intScreenHeight;

	}

	/**
	 * Applies the chosen preview size and focus mode and starts the preview on holder; the camera
	 * must already be open. The viewfinder is built, sized to the display, only when
	 * viewfinderAdded is false.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(14)
	private void startCameraPreview(SurfaceHolder holder) {
		Camera.Parameters parameters = camera.getParameters();
		chooseePreviewSize(camera);

		if (viewfinderAdded == false) {
			viewfinderAdded = true;
			if (isFourThreeScreen) {
				viewfinder = new ViewfinderView(ScanCardActivity_q.this,
						displayWidth, displayHeight, isFourThreeScreen);
			} else {
				viewfinder = new ViewfinderView(ScanCardActivity_q.this,
						displayWidth, displayHeight);
			}
			rootLayout.addView(viewfinder);
		}

		parameters.setPictureFormat(ImageFormat.JPEG);
		parameters.setPreviewSize(previewWidth, previewHeight);
		if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			// With continuous-picture focus, the periodic autoFocus calls from surfaceCreated are
			// not needed, so the timer and task are cancelled and dropped.
			if (focusTimer != null) {
				focusTimer.cancel();
				focusTimer = null;
			}
			if (focusTask != null) {
				focusTask.cancel();
				focusTask = null;
			}
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_AUTO)) {
			System.out.println("聚焦else");
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// Registered before startPreview so that the first frames reach onPreviewFrame.
		camera.setPreviewCallback(this);
		camera.setParameters(parameters);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	/**
	 * 初始化控件及其参数
	 */
	private void initViews() {
		takePhotoButton = (ImageView) findViewById(R.id.take_photo_idcard);
		int mainColor = Color.parseColor("#fb6d59");
		int whiteColor = Color.parseColor("#ffffff");
		GradientDrawable drawable = new GradientDrawable();

		drawable.setColor(whiteColor);
		drawable.setCornerRadius(20);
		drawable.setStroke(3, mainColor);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceViwe);
		rootLayout = (RelativeLayout) findViewById(R.id.re_c);
		copyrightLabel = (TextView) findViewById(R.id.copyright_label);
		backButton = (ImageView) findViewById(R.id.top_back);
		flashButton = (ImageView) findViewById(R.id.top_flash);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;

		// Exact integer check: 1024x768 gives 3072 == 3072 and counts as 4:3, while 1920x1080
		// gives 5760 vs 4320 and does not.
		if (displayWidth * 3 == displayHeight * 4) {
			isFourThreeScreen = true;
		}
		// 计算文本控件位置
		final double heightP = 0.05185185185185185;
		// Traced for a 1920x1080 display: width = 911, space = 47, bottomMargin = 1080/20 - 23 =
		// 31 px. A 4:3 screen uses a tenth of the height instead of a twentieth.
		int width = (int) (displayWidth * 0.474609375);
		int space = (int) (width * heightP);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		if (isFourThreeScreen) {
			rl.bottomMargin = displayHeight / 10 - space / 2;
		} else {
			rl.bottomMargin = displayHeight / 20 - space / 2;
		}

		copyrightLabel.setLayoutParams(rl);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 兼容不支持SurfaceView的老设备
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview callback is cleared before stopping and releasing, so no frame is
				// delivered for a released camera.
				if(camera != null){
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				ScanCardActivity_q.this.finish();
			}
		});

		flashButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					Toast.makeText(
							ScanCardActivity_q.this,
							getResources().getString(getResources().getIdentifier("toast_flash", "string", getApplication().getPackageName())),
							Toast.LENGTH_SHORT).show();

				} else {
					if (camera != null) {

						Parameters parameters = camera.getParameters();
						// Toggles between torch and off: exposure compensation is lowered by one
						// step while the torch is on and reset to 0 when it is turned off.
						if (parameters.getFlashMode().equals(
								Camera.Parameters.FLASH_MODE_TORCH)) {
							parameters
									.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							
							parameters.setExposureCompensation(0);
						} else {
							parameters
									.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							
							parameters.setExposureCompensation(-1);
						}
						// If the camera rejects the parameters, the same flash toast is shown; the
						// preview is restarted either way.
						try {
							camera.setParameters(parameters);
						} catch (Exception e) {
							Toast.makeText(
									ScanCardActivity_q.this,
									getResources().getString(getResources().getIdentifier("toast_flash", "string", getApplication().getPackageName())),
									Toast.LENGTH_SHORT).show();
						}
						camera.startPreview();
					}
				}

			}
		});

		takePhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Works on the last frame saved by onPreviewFrame, so nothing happens before the
				// first frame arrives.
				if (previewData != null) {
					if (camera != null) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inJustDecodeBounds = false;
						opt.inPreferredConfig = Bitmap.Config.RGB_565;
						Camera.Parameters param = camera.getParameters();
						Size prevSize = param.getPreviewSize();
						YuvImage image = new YuvImage(previewData,
								ImageFormat.NV21, prevSize.width,
								prevSize.height, null);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						image.compressToJpeg(new Rect(0, 0, prevSize.width,
								prevSize.height), 100, stream);
						byte[] rawImage = stream.toByteArray();
						Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage,
								0, rawImage.length, opt);

						if (bitmap != null) {
							Rect rect = viewfinder.getFrame();
							
							Log.e("bitmap==", prevSize.width+"");
							Log.e("bitmap==", prevSize.height+"");
							Log.e("bitmap==", bitmap.getWidth()+"");
							Log.e("bitmap==", bitmap.getHeight()+"");
							
							// Maps the viewfinder rectangle from display pixels to preview pixels,
							// multiplying before dividing; e.g. with a display 1920 wide and a
							// preview 1280 wide, rect.left 300 gives 300*1280/1920 = 200. The crop
							// is then shown on the button itself.
							Bitmap ret = Bitmap.createBitmap(bitmap, rect.left
									* prevSize.width / displayWidth, rect.top
									* prevSize.height / displayHeight,rect.width() * prevSize.width / displayWidth, rect.height() * prevSize.height / displayHeight
									);
							takePhotoButton.setImageBitmap(ret);
						}
					}
				}
			}
		});
	}

	/**
	 * Resumes scanning after the confirm dialog is cancelled: clearing recognized lets
	 * onPreviewFrame process frames again, and clearing viewfinderAdded makes startCameraPreview
	 * build and add a new viewfinder.
	 */
	public void restartPreview() {
		if (surfaceView != null) {
			viewfinderAdded = false;
			isFourThreeScreen = false;
			recognized = false;
			SurfaceHolder mySurfaceHolder = surfaceView.getHolder();
			mySurfaceHolder.addCallback(ScanCardActivity_q.this);
			startCameraPreview(mySurfaceHolder);
		}
	}

	/**
	 * 
	 * 选择适合屏幕尺寸的摄像头采集器尺寸
	 */
	public void chooseePreviewSize(Camera camera) {
		// Sets previewWidth and previewHeight and, on all but the two listed models, surfaceWidth
		// and surfaceHeight; the two listed models get fixed sizes.
		usingFallbackSize = false;

		if ("PLK-TL01H".equals(android.os.Build.MODEL)) {
			previewWidth = 1920;
			previewHeight = 1080;
		} else if ("MI 3".equals(android.os.Build.MODEL)) {
			previewWidth = 1024;
			previewHeight = 576;
		} else {
			supportedSizes = camera.getParameters().getSupportedPreviewSizes();

			// Ratios are compared as exact floats, so only sizes whose width/height equals the
			// screen's ratio qualify; 1920x1080 and 1280x720 produce the same float.
			float rateScreen = (float) screenWidth / (float) screenHeight;

			for (int i = 0; i < supportedSizes.size(); i++) {
				if (rateScreen == (float) supportedSizes.get(i).width
						/ (float) supportedSizes.get(i).height) {
					// Among same-ratio sizes with width >= 1280 or height >= 720, both list orders
					// end with the smallest one on a first call. A descending list replaces the
					// choice with each smaller match, and an ascending list keeps its first match
					// because that match already reaches 1280 or 720. E.g. descending 1920x1080,
					// 1280x720, 640x360 on a 1920x1080 screen ends at 1280x720.
					if (supportedSizes.get(i).width >= 1280
							|| supportedSizes.get(i).height >= 720) {
						if (previewWidth == 0 && previewHeight == 0) {
							previewWidth = supportedSizes.get(i).width;
							previewHeight = supportedSizes.get(i).height;

						}

						if (supportedSizes.get(0).width > supportedSizes
								.get(supportedSizes.size() - 1).width) {
							if (previewWidth > supportedSizes.get(i).width
									|| previewHeight > supportedSizes.get(i).height) {
								previewWidth = supportedSizes.get(i).width;
								previewHeight = supportedSizes.get(i).height;
							}
						} else {
							if ((previewWidth < supportedSizes.get(i).width || previewHeight < supportedSizes
									.get(i).height)
									&& previewWidth < 1280 && previewHeight < 720) {
								previewWidth = supportedSizes.get(i).width;
								previewHeight = supportedSizes.get(i).height;
							}
						}
					}
				}
			}
			// With no same-ratio match, starts from the first listed size and moves to a size at
			// least 1280 wide. In a descending list, each later such size that is not larger in
			// both dimensions replaces the choice. In an ascending list, the first such size not
			// smaller in both dimensions is taken while the choice is below 1280x720.
			if (previewWidth == 0 || previewHeight == 0) {
				usingFallbackSize = true;
				previewWidth = supportedSizes.get(0).width;
				previewHeight = supportedSizes.get(0).height;

				for (int i = 0; i < supportedSizes.size(); i++) {
					if (supportedSizes.get(0).width > supportedSizes
							.get(supportedSizes.size() - 1).width) {
						if ((previewWidth >= supportedSizes.get(i).width || previewHeight >= supportedSizes
								.get(i).height)
								&& supportedSizes.get(i).width >= 1280) {
							previewWidth = supportedSizes.get(i).width;
							previewHeight = supportedSizes.get(i).height;
						}
					} else {
						if ((previewWidth <= supportedSizes.get(i).width || previewHeight <= supportedSizes
								.get(i).height)
								&& previewWidth < 1280
								&& previewHeight < 720
								&& supportedSizes.get(i).width >= 1280) {
							previewWidth = supportedSizes.get(i).width;
							previewHeight = supportedSizes.get(i).height;
						}
					}
				}
			}
			
			
			if (previewWidth == 0 || previewHeight == 0) {
				usingFallbackSize = true;
				if (supportedSizes.get(0).width > supportedSizes
						.get(supportedSizes.size() - 1).width) {
					previewWidth = supportedSizes.get(0).width;
					previewHeight = supportedSizes.get(0).height;
				} else {
					previewWidth = supportedSizes.get(
							supportedSizes.size() - 1).width;
					previewHeight = supportedSizes
							.get(supportedSizes.size() - 1).height;
				}

			}

			// A same-ratio size lets the surface fill the screen. For a fallback size on a wider
			// screen, the width is scaled from the screen height; e.g. a 1280x960 preview on a
			// 1920x1080 screen gives surfaceWidth = 1.333*1080 = 1440.
			if (!usingFallbackSize) {
				this.surfaceWidth = screenWidth;
				this.surfaceHeight = screenHeight;
			} else {

				if (rateScreen > (float) previewWidth / (float) previewHeight) {
					this.surfaceWidth = (int) (((float) previewWidth / (float) previewHeight) * screenHeight);
					this.surfaceHeight = screenHeight;
				} else {
					this.surfaceWidth = screenWidth;
					this.surfaceHeight = (int) (((float) previewHeight / (float) previewWidth) * screenHeight);
				}
			}

		}
	}

	/**
	 * 隐藏虚拟按键
	 */
	@TargetApi(19)
	public void hiddenVirtualButtons(View view) {
		// The immersive flags exist only from API 19, so earlier levels leave the view unchanged.
		if (Build.VERSION.SDK_INT < 19) {
			return;
		}
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	@Override
	public void onClickConfirm(String name, String idCard) {
		// The name and number come from the dialog, which received them from the OCR result in
		// onPreviewFrame.
		Intent data = new Intent();
		data.putExtra("ORC_Name", name);
		data.putExtra("ORC_IdCard", idCard);
		data.putExtra("card", cardInfo);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClickDismiss() {
		// Cancel restarts scanning instead of closing the Activity.
		restartPreview();
	}

	

	@Override
	/**
	 * 创建Activity,开启预览
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features and flags are set before setContentView, because requestWindowFeature
		// must come before it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口的标题区域
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 窗口充满整个屏幕
		setContentView(R.layout.activity_idcard_scan_camera);

		// The screen size is stored before any surface exists, because surfaceCreated leads to
		// chooseePreviewSize, which reads it.
		initScreenSize(this);
		this.initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back releases the camera and finishes; the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				
				if(camera != null){
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override 
	public void onPause() { 
	    super.onPause(); 
	                     
	    // Closes the analytics page session that onResume opens under the same page name.
	    MobclickAgent.onPageEnd("身份证识别"); 
	    MobclickAgent.onPause(this); 
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames are ignored once a validated ID has opened the confirm dialog.
		if(recognized)
			return;
		previewData = data;
		frameCount++;
		// Only every second frame is decoded and recognized, which halves the OCR work.
		if (frameCount == 2) {
			frameCount = 0;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			Camera.Parameters param = camera.getParameters();
			Size prevSize = param.getPreviewSize();

			// The NV21 frame is turned into JPEG and then decoded into an RGB_565 Bitmap so that
			// it can be cropped.
			YuvImage image = new YuvImage(data, ImageFormat.NV21,
					prevSize.width, prevSize.height, null);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, prevSize.width,
					prevSize.height), 100, stream);

			byte[] rawImage = stream.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0,
					rawImage.length, opt);
			if (bitmap != null) {
				Rect rect = viewfinder.getFrame();
				// Crops the viewfinder area mapped into preview pixels and shrinks it by 20 px on
				// each side; e.g. a 1920x1080 display, a 1280x720 preview and a frame
				// (300,200)-(1620,880) give x 220, y 153 and a size of 840x413.
				Bitmap ret = Bitmap.createBitmap(bitmap, rect.left
						* prevSize.width / displayWidth + 20, rect.top
						* prevSize.height / displayHeight + 20, rect.width()
						* prevSize.width / displayWidth - 40, rect.height()
						* prevSize.height / displayHeight - 40);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ret.compress(Bitmap.CompressFormat.JPEG, 100,
						baos);
				// A new engine is created for each processed frame and is given the cropped JPEG
				// bytes.
				OcrEngine ocrEngine= new OcrEngine();
				IDCard card=ocrEngine.recognize(this.getApplicationContext(),2,baos.toByteArray(),null );
				
				if(card.getValidity()!=null && !card.getValidity().equals(""))
				{
					capturedBitmap = bitmap;
					Log.e("idCard=====", card.getValidity());
				}
					
				// Only 18-character numbers are validated; any other result lets scanning continue
				// with the next processed frame.
				if(card.getIdNumber()!=null && card.getIdNumber().length()==18)
				{
					try {
						capturedBitmap = bitmap;
						String flag = IDCardUtils.validateIdCard(card.getIdNumber());
						
						if(card!=null && !TextUtils.isEmpty(card.getName()) && !TextUtils.isEmpty(card.getIdNumber()))
						{
							Log.e("idCard=====", card.getName());
							Log.e("idCard=====", card.getIdNumber());
						}

						// 校验通过时返回空字符串
						if (flag.equals("")) {
							// recognized is set before the dialog appears, so frames that arrive
							// in the meantime are dropped.
							recognized = true;
							IDCardConfirmDialog dlg = new IDCardConfirmDialog(this, "信息确认", card.getName(),
									card.getIdNumber());
							// The listener is set right after construction; until then the
							// dialog's buttons do nothing.
							dlg.setListener(this);
							
						}
					} catch (ParseException e) {
						// A number the validator cannot parse is logged, and the frame is skipped.
						e.printStackTrace();
					}
				}
				
			}
		}
	}
	@Override 
	protected void onResume() { 
	super.onResume(); 
	MobclickAgent.onPageStart("身份证识别"); 
	MobclickAgent.onResume(this); 
	// Registers this Activity with the holder again so that surfaceCreated reopens the camera when
	// the surface is recreated after onStop.
	if (surfaceHolder != null) {
		surfaceHolder.addCallback(this);
	}
	} 
	@Override
	protected void onStop() {
		super.onStop();
		// Dropping the task lets surfaceCreated build a new one; the camera is released while the
		// Activity is not visible, and any exception from that is ignored.
		if (focusTask != null) {
			focusTask.cancel();// 将原任务从队列中移除
			focusTask = null;
		}

		try {
			if(camera != null){
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			
		} catch (Exception e) {

		}
	}

	/**
	 * Size changes are ignored; the preview size is chosen in startCameraPreview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	
	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the default camera only when none is held; if opening fails, a toast is shown and
		// the Activity finishes without a preview.
		boolean isOpenCamera = true;
		if (this.camera == null) {
			try {
				this.camera = Camera.open();
			} catch (Exception e) {
				isOpenCamera = false;
				e.printStackTrace();
				Toast.makeText(this.getApplicationContext(), "没有打开相机的使用权限", Toast.LENGTH_SHORT)
						.show();
				this.finish();
			}
		}
		if (isOpenCamera) {
			try {

				this.surfaceHolder = holder;
				camera.setPreviewDisplay(holder);

				// Autofocus runs every 2.5 s after a 0.5 s delay; startCameraPreview below cancels
				// it when continuous focus is available.
				focusTimer = new Timer();
				if (focusTask == null) {

					focusTask = new TimerTask() {
						@Override
						public void run() {
							if (camera != null) {
								try {
									camera.autoFocus(new AutoFocusCallback() {
										@Override
										public void onAutoFocus(boolean success,
												Camera camera) {
										}
									});
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						}
					};
				}
				focusTimer.schedule(focusTask, 500, 2500);

				startCameraPreview(holder);

			} catch (IOException e) {
				// A failed setPreviewDisplay skips startCameraPreview, leaving no preview.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview callback is cleared before stopping and releasing; after removeCallback, a
		// new surface reaches this Activity only once onResume registers it again.
		try {
			if (camera != null) {
				holder.removeCallback(this);
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {

		}
	}

}
