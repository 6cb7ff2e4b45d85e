/*
 * Request manager subclass that makes every request builder it hands out a GlideRequest and keeps
 * its default options as GlideOptions. The as method is where builders are constructed. asBitmap,
 * asDrawable and load go through the superclass, which builds through as, so their casts to
 * GlideRequest hold.
 */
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
	
	@SuppressWarnings( "CheckResult" )
	@Override
	protected void setRequestOptions ( @NonNull RequestOptions requestOptions ) {
		// Options that are already GlideOptions are stored as given. Any other RequestOptions are
		// applied onto a fresh GlideOptions, so the stored defaults are always a GlideOptions.
		super.setRequestOptions ( (requestOptions instanceof GlideOptions) ? requestOptions : new GlideOptions ( ).apply ( requestOptions ) );
	}
	
	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> as ( @NonNull Class<ResourceType> resourceClass ) {
		// Uses the manager's glide and context fields, with this manager as the owning request
		// manager.
		return new GlideRequest<> ( this.glide, this, resourceClass, this.context );
	}
	
	@SuppressWarnings( "CheckResult" )
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap ( ) {
		return ( GlideRequest<Bitmap> ) super.asBitmap ( );
	}
	
	@SuppressWarnings( "CheckResult" )
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable ( ) {
		return ( GlideRequest<Drawable> ) super.asDrawable ( );
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load ( @Nullable Object model ) {
		return ( GlideRequest<Drawable> ) super.load ( model );
	}
	
}
