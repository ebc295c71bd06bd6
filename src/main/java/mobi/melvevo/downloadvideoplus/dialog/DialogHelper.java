/*
 * Builds and sizes the app's simple alert dialogs: a list of tappable options and a single
 * text-input prompt. showListDialog takes the options, keeps only the enabled ones, and shows
 * their labels in the list. The visible list's order is what ties a tapped row back to its option.
 * Both dialogs are passed to setDialogWidth after they are shown, so the width is set on a window
 * that already exists.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.util.DimenUtils;

public final class DialogHelper {

  /**
   * An entry in a list dialog. Its label comes from a string resource, and an option whose enabled
   * flag is false is left out of the dialog entirely.
   */
  public static abstract class DialogOption {

    private boolean enabled = true;
    private final int labelRes;

    public DialogOption(int labelRes) {
      this.labelRes = labelRes;
    }

    /**
     * Gives the option a fixed label resource; the flag alone decides whether it appears.
     */
    public DialogOption(boolean enabled) {
      this(R.string.dialog_open_incognito_tab);
      this.enabled = enabled;
    }

    public abstract void onClick();
  }

  public interface InputCallback {
    void onClick(String value);
  }

  /**
   * Reads the EditText only when the button is clicked, so the callback gets the text as typed at
   * that moment, and an empty string if nothing was typed.
   */
  private static final class SubmitInputListener implements DialogInterface.OnClickListener {
    final InputCallback callback;
    final EditText input;

    SubmitInputListener(final InputCallback callback, final EditText input) {
      this.callback = callback;
      this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
      this.callback.onClick(this.input.getText().toString());
    }
  }

  public static void showListDialog(Activity activity,
      int titleResource,
      DialogOption first,
      DialogOption... options) {
    // Resolves the title resource to text and delegates, so both overloads build the same dialog.
    showListDialog(activity, activity.getString(titleResource), first, options);
  }

  public static void showListDialog(Activity activity,
      String title,
      final DialogOption first,
      final DialogOption... options) {

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null);
    TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
    ListView dialogList = dialogLayout.findViewById(R.id.dialog_list);
    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
    // only enabled options are shown
    final List<DialogOption> visible = new ArrayList<>(1);
    // The first option is checked separately from the varargs. If every option is disabled, the
    // dialog opens with an empty list.
    if (first.enabled) {
      visible.add(first);
    }
    if (options != null) {
      for (DialogOption option : options) {
        if (option.enabled) {
          visible.add(option);
        }
      }
    }

    // Labels are added in the same order as visible, so adapter row N is visible.get(N). The click
    // handler depends on this match.
    for (DialogOption option : visible) {
      adapter.add(activity.getString(option.labelRes));
    }

    // With a null or empty title, the title view keeps whatever the layout gives it.
    if (!TextUtils.isEmpty(title)) {
      dialogTitle.setText(title);
    }
    dialogList.setAdapter(adapter);
    dialogList.setDivider(null);
    builder.setView(dialogLayout);
    final AlertDialog dialog = builder.show();
    setDialogWidth(activity, dialog);
    dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs the option's action before dismissing, so the action runs while the dialog is still
        // up.
        DialogOption option = visible.get(position);
        option.onClick();
        dialog.dismiss();
      }
    });

  }

  public static void showEditText(Activity activity, int titleRes, int hintRes, InputCallback callback) {
    final EditText input = new EditText(activity);
    input.setHint(hintRes);
    AlertDialog dialog = new AlertDialog.Builder(activity)
        .setTitle(titleRes)
        .setView(input)
        .setNegativeButton(R.string.button_cancel, null)
        .setPositiveButton(R.string.button_submit, new SubmitInputListener(callback, input))
        .show();
    setDialogWidth(activity, dialog);
  }


  /**
   * Sets the dialog's width to the smaller of the configured maximum and the screen width minus
   * padding on both sides. The height stays as wrap-content. For example, with a 600 px maximum, a
   * 720 px screen and 80 px padding, 720 - 160 = 560 is below 600, so the width is 560.
   */
  public static void setDialogWidth(Context context, final Dialog dialog) {
    int maxDialogSize = DimenUtils.getDimenPixels(context, R.dimen.dialog_max_size);
    final int dialogPadding = DimenUtils.getDimenPixels(context, R.dimen.dialog_padding);

    // the width is capped at the screen width minus the padding on both sides
    int width;
    Display display = ((WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    if (maxDialogSize > (size.x - dialogPadding * 2)) {
      width = size.x - dialogPadding * 2;
    } else {
      width = maxDialogSize;
    }

    // set the new width for the dialog
    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
