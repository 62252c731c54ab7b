package holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the view of one page of a banner (MZBannerView).
 */
public interface ItemViewHolder<T> {

    /** Creates the page's view. */
    View createView(Context context);

    /** Shows item (at position) in the view made by createView. */
    void bindData(Context context, int position, T item);
}
