package mobi.melvevo.downloadvideoplus.view;

import android.view.View;

/**
 * Told of a tap on a list row's view, with the row's adapter position.
 */
public interface ItemClickListener {
    void onItemAction(View view, int position);
}
