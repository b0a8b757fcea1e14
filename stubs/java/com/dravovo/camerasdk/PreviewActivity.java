// Stand-in for the dravovo camera SDK's preview screen com.dravovo.camerasdk.PreviewActivity.
// It shows nothing and deletes nothing: it closes at once with RESULT_CANCELED and no data.
package com.dravovo.camerasdk;

import android.app.Activity;
import android.os.Bundle;

public class PreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
