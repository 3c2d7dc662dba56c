/*
 * Folds Glide's two RequestListener callbacks into a simpler pair through default methods. An
 * implementer writes only onLoaded and onFailed and can pass itself as a Glide listener.
 */
package imageload;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The outcome of one Glide load: onLoaded with the resource, or onFailed. Glide still puts the
 * resource into its target.
 */
public interface LoadCallback<T> extends RequestListener<T> {
    void onLoaded(T resource);

    void onFailed();

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onFailed();
        // Returning false leaves the event unconsumed, so Glide goes on with its normal failure
        // handling, such as showing an error drawable.
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }
}
