package best.carrier.android.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The {@link RequestBuilder} for this app, used for
 * executing requests.
 *
 * @param <TranscodeType> The type of resource the request delivers.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	// Package-private so that requests are built through GlideRequests, which passes its own
	// Glide, manager and context.
	GlideRequest ( @NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context ) {
		super ( glide, requestManager, transcodeClass, context );
	}
	
	// Each override narrows the return type to GlideRequest so chained calls keep the app's own
	// builder type; the cast holds because the superclass returns this same instance.
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> C ( ) {
		return ( GlideRequest<TranscodeType> ) super.C ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> D ( ) {
		return ( GlideRequest<TranscodeType> ) super.D ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> E ( ) {
		return ( GlideRequest<TranscodeType> ) super.E ( );
	}
	
	// Only the range 0 to 1 is accepted, per the annotation; for example 0.5 asks for a
	// thumbnail-sized load at half the target dimensions.
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @FloatRange( from = 0, to = 1 ) float sizeMultiplier ) {
		return ( GlideRequest<TranscodeType> ) super.a ( sizeMultiplier );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @DrawableRes int resourceId ) {
		return ( GlideRequest<TranscodeType> ) super.a ( resourceId );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( int width, int height ) {
		return ( GlideRequest<TranscodeType> ) super.a ( width, height );
	}
	
	// The model-setting overrides call super and return this rather than casting its result, which
	// gives the same instance with the narrower type.
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> a ( @Nullable Uri uri ) {
		super.a ( uri );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull Priority priority ) {
		return ( GlideRequest<TranscodeType> ) super.a ( priority );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull Key signature ) {
		return ( GlideRequest<TranscodeType> ) super.a ( signature );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public <Y> GlideRequest<TranscodeType> a ( @NonNull Option<Y> option, @NonNull Y y ) {
		return ( GlideRequest<TranscodeType> ) super.a ( option, y );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull Transformation<Bitmap> transformation ) {
		return ( GlideRequest<TranscodeType> ) super.a ( transformation );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull DiskCacheStrategy strategy ) {
		return ( GlideRequest<TranscodeType> ) super.a ( strategy );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull DownsampleStrategy strategy ) {
		return ( GlideRequest<TranscodeType> ) super.a ( strategy );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull BaseRequestOptions<?> requestOptions ) {
		return ( GlideRequest<TranscodeType> ) super.a ( requestOptions );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> a ( @Nullable RequestListener<TranscodeType> requestListener ) {
		super.a ( requestListener );
		return this;
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> a ( @Nullable File file ) {
		super.a ( file );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( @NonNull Class<?> resourceClass ) {
		return ( GlideRequest<TranscodeType> ) super.a ( resourceClass );
	}
	
	// A null model is accepted here; what the load then does is decided by the superclass.
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> a ( @Nullable Object model ) {
		super.a ( model );
		return this;
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> a ( @Nullable String model ) {
		super.a ( model );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> a ( boolean onlyRetrieveFromCache ) {
		return ( GlideRequest<TranscodeType> ) super.a ( onlyRetrieveFromCache );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> b ( @DrawableRes int resourceId ) {
		return ( GlideRequest<TranscodeType> ) super.b ( resourceId );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> b ( boolean isAppIconEnabled ) {
		return ( GlideRequest<TranscodeType> ) super.b ( isAppIconEnabled );
	}
	
	// Cloning keeps the subclass type, so a configured request can be copied and changed without
	// touching the original.
	@SuppressWarnings( "CheckResult" )
	@Override
	@CheckResult
	public GlideRequest<TranscodeType> clone ( ) {
		return ( GlideRequest<TranscodeType> ) super.clone ( );
	}
	
}
