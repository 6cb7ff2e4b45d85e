/*
 * Typed request builder that wraps Glide's RequestBuilder so each chained option call hands back a
 * GlideRequest instead of the base type. Option methods cast whatever the superclass returns. The
 * load overloads and listener instead call the superclass and return this builder. Instances are
 * made only through the package-private constructor, which GlideRequests.as calls, so callers get
 * one from the request manager, chain options and a model, then start it through the inherited
 * RequestBuilder methods.
 */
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

	// Package-private, so builders come from GlideRequests rather than from callers. All four
	// arguments go straight to RequestBuilder, and transcodeClass fixes the TranscodeType the
	// request delivers.
	GlideRequest ( @NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context ) {
		super ( glide, requestManager, transcodeClass, context );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalCenterCrop ( ) {
		// Each option override follows this pattern: the superclass applies the option and returns
		// itself or a clone typed as its base class. The cast restores GlideRequest so chaining
		// keeps this type's overrides, and the CheckResult warning is suppressed because the
		// result is passed straight back.
		return ( GlideRequest<TranscodeType> ) super.optionalCenterCrop ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalCenterInside ( ) {
		return ( GlideRequest<TranscodeType> ) super.optionalCenterInside ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalFitCenter ( ) {
		return ( GlideRequest<TranscodeType> ) super.optionalFitCenter ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> sizeMultiplier ( @FloatRange( from = 0, to = 1 ) float sizeMultiplier ) {
		// The annotation limits the multiplier to 0 through 1, so 0.5 asks for a resource about
		// half the target size. The value is passed on without any check in this method.
		return ( GlideRequest<TranscodeType> ) super.sizeMultiplier ( sizeMultiplier );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> error ( @DrawableRes int resourceId ) {
		return ( GlideRequest<TranscodeType> ) super.error ( resourceId );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> override ( int width, int height ) {
		return ( GlideRequest<TranscodeType> ) super.override ( width, height );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load ( @Nullable Uri uri ) {
		// The load overloads differ from the option methods: they call the superclass for its
		// effect on this builder, then return this and ignore what super returns, so no cast is
		// needed.
		super.load ( uri );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> priority ( @NonNull Priority priority ) {
		return ( GlideRequest<TranscodeType> ) super.priority ( priority );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> signature ( @NonNull Key signature ) {
		return ( GlideRequest<TranscodeType> ) super.signature ( signature );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public <Y> GlideRequest<TranscodeType> set ( @NonNull Option<Y> option, @NonNull Y y ) {
		return ( GlideRequest<TranscodeType> ) super.set ( option, y );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> transform ( @NonNull Transformation<Bitmap> transformation ) {
		return ( GlideRequest<TranscodeType> ) super.transform ( transformation );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> diskCacheStrategy ( @NonNull DiskCacheStrategy strategy ) {
		return ( GlideRequest<TranscodeType> ) super.diskCacheStrategy ( strategy );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> downsample ( @NonNull DownsampleStrategy strategy ) {
		return ( GlideRequest<TranscodeType> ) super.downsample ( strategy );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> apply ( @NonNull BaseRequestOptions<?> requestOptions ) {
		// Options from any BaseRequestOptions are merged into this builder's own, with the cast
		// working as for the single-option methods.
		return ( GlideRequest<TranscodeType> ) super.apply ( requestOptions );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> listener ( @Nullable RequestListener<TranscodeType> requestListener ) {
		super.listener ( requestListener );
		return this;
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load ( @Nullable File file ) {
		super.load ( file );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> decode ( @NonNull Class<?> resourceClass ) {
		return ( GlideRequest<TranscodeType> ) super.decode ( resourceClass );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load ( @Nullable Object model ) {
		super.load ( model );
		return this;
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load ( @Nullable String model ) {
		super.load ( model );
		return this;
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> onlyRetrieveFromCache ( boolean onlyRetrieveFromCache ) {
		// When true, the request is limited to cached data; the flag is passed through untouched.
		return ( GlideRequest<TranscodeType> ) super.onlyRetrieveFromCache ( onlyRetrieveFromCache );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> placeholder ( @DrawableRes int resourceId ) {
		return ( GlideRequest<TranscodeType> ) super.placeholder ( resourceId );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> skipMemoryCache ( boolean isAppIconEnabled ) {
		// The boolean, named isAppIconEnabled here, is handed unchanged to the superclass's
		// skipMemoryCache.
		return ( GlideRequest<TranscodeType> ) super.skipMemoryCache ( isAppIconEnabled );
	}
	
	@SuppressWarnings( "CheckResult" )
	@Override
	@CheckResult
	public GlideRequest<TranscodeType> clone ( ) {
		// The cast holds because the copy keeps this runtime class, so a clone can take further
		// options without altering this builder.
		return ( GlideRequest<TranscodeType> ) super.clone ( );
	}
	
}
