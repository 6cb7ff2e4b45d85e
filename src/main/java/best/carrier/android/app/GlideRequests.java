package best.carrier.android.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestManager} for this app, used
 * for managing requests, and context specific default options.
 */
@SuppressWarnings( { "unused", "WeakerAccess" } )
public class GlideRequests extends RequestManager {
	
	public GlideRequests ( @NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context ) {
		super ( glide, lifecycle, treeNode, context );
	}
	
	// Options that are not already GlideOptions are wrapped in a fresh GlideOptions so that the
	// manager always stores the app's option subclass.
	@SuppressWarnings( "CheckResult" )
	@Override
	protected void a ( @NonNull RequestOptions requestOptions ) {
		super.a ( (requestOptions instanceof GlideOptions) ? requestOptions : new GlideOptions ( ).a ( requestOptions ) );
	}
	
	// Every typed request made by this manager is a GlideRequest, which is what makes the casts in
	// the methods below hold.
	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> a ( @NonNull Class<ResourceType> resourceClass ) {
		return new GlideRequest<> ( this.a, this, resourceClass, this.b );
	}
	
	@SuppressWarnings( "CheckResult" )
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> b ( ) {
		return ( GlideRequest<Bitmap> ) super.b ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> c ( ) {
		return ( GlideRequest<Drawable> ) super.c ( );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> a ( @Nullable Object model ) {
		return ( GlideRequest<Drawable> ) super.a ( model );
	}
	
}
