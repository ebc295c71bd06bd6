package mobi.melvevo.downloadvideoplus.activity;

import android.os.Bundle;

import mobi.melvevo.downloadvideoplus.R;

public class MainActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
