/*
 * Shows activity_starting and answers its start button with an explicit intent for MainActivity;
 * it never finishes, so it stays beneath the home screen in the back stack.
 */
package app.belderia.multiwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Launcher screen. Its one button opens the home screen, MainActivity.
 */
public class StartingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting);
		findViewById(R.id.start).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(StartingActivity.this, MainActivity.class));
			}
		});
	}
}
