/*
 * Builds DownloadLinkAdapter over three links and checks row binding and single selection. The
 * first link starts selected, clicking a row's view moves the selection, and each freshly inflated
 * row shows its URL, its size, its radio state and a divider on every row but the last.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadLinkAdapterTest {

    @Test
    public void tappingARowSelectsItAndOnlyTheLastRowHasNoDivider() {
        List<TempDownloadDetail> links = Arrays.asList(new TempDownloadDetail("http://127.0.0.1/a.mp4", 600),
                new TempDownloadDetail("http://127.0.0.1/b.mp4", 700), new TempDownloadDetail("http://127.0.0.1/c.mp4", 800));
        DownloadLinkAdapter adapter = new DownloadLinkAdapter(RuntimeEnvironment.getApplication(), links);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertSame(links.get(0), adapter.getSelectedItem());
        // getView with no convertView inflates a new row, and clicking it selects link 1.
        adapter.getView(1, null, parent).performClick();
        assertSame(links.get(1), adapter.getSelectedItem());

        String shown = "";
        for (int i = 0; i < 3; i++) {
            // Each row's tag is its ViewHolder, rebuilt here from scratch for every position.
            DownloadLinkAdapter.ViewHolder row = (DownloadLinkAdapter.ViewHolder) adapter.getView(i, null, parent).getTag();
            shown += row.urlText.getText() + " " + row.sizeText.getText() + " " + row.radioButton.isChecked()
                    + " " + (row.divider.getVisibility() == View.VISIBLE) + "\n";
        }
        // After the click only b.mp4 is checked, and c.mp4, as the last row, hides its divider.
        assertEquals("http://127.0.0.1/a.mp4 600 false true\nhttp://127.0.0.1/b.mp4 700 true true\n"
                + "http://127.0.0.1/c.mp4 800 false false\n", shown);
    }
}
