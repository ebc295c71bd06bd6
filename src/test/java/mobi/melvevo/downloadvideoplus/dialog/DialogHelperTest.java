/*
 * Checks the list dialog built by DialogHelper.showListDialog inside a live SettingActivity: the
 * width of the dialog window, which options reach its list, and that a tap runs the matching
 * option's onClick and then closes the dialog.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void listDialogShowsOnlyEnabledOptionsAndRunsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final List<String> ran = new ArrayList<>();
        // The middle option is built with false instead of a string resource, so it is expected to
        // be left out of the list.
        DialogHelper.showListDialog(activity, R.string.home,
                new DialogHelper.DialogOption(R.string.action_blank) {
                    public void onClick() { ran.add("blank"); }
                },
                new DialogHelper.DialogOption(false) {
                    public void onClick() { ran.add("hidden"); }
                },
                new DialogHelper.DialogOption(R.string.action_bookmarks) {
                    public void onClick() { ran.add("bookmarks"); }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        // The window spans the screen minus dialog_padding on each side; for example, a 480 px
        // screen with 16 px padding gives 448.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - 2 * padding,
                dialog.getWindow().getAttributes().width);

        ListView list = dialog.findViewById(R.id.dialog_list);
        assertEquals(2, list.getAdapter().getCount());
        // With the disabled option dropped, bookmarks moves from index 2 to index 1.
        assertEquals(activity.getString(R.string.action_bookmarks), list.getAdapter().getItem(1));
        // Position 1 with id 1; only the bookmarks option should run, and only once.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("bookmarks"), ran);
        assertFalse(dialog.isShowing());
    }
}
