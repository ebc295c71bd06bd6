/*
 * Positive-button handler that opens the create-password dialog from SettingActivity on the
 * fragment's activity. It is used when a move to private is chosen but no app password exists.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import mobi.melvevo.downloadvideoplus.activity.SettingActivity;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;

    OpenSettingsListener(VideosManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast requires the host activity to be an AppCompatActivity, or it throws a
        // ClassCastException.
        SettingActivity.showCreatePasswordDialog((AppCompatActivity) fragment.getActivity());
    }
}
