package com.elvilix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher menu. New game and restore replace it; statistics and settings open above it.
 */
public class MenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.fullscreen(this);
		Screen.immersiveSticky(this);
		setContentView(R.layout.menu_layout);

		openOnClick(R.id.tvNewGame, GamePropertiesActivity.class, true);
		openOnClick(R.id.tvRestore, RestoreGameActivity.class, true);
		openOnClick(R.id.tvStatistics, GlobalStatsActivity.class, false);
		openOnClick(R.id.tvSettings, ApplicationPropertiesActivity.class, false);

		// Set before the view is attached, so CustomTextView greys it out.
		findViewById(R.id.tvRestore).setEnabled(new SaveDataHelper(this).hasSaves());
	}

	private void openOnClick(int viewId, final Class<?> screen, final boolean finishMenu) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, screen));
				if (finishMenu)
					finish();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			Screen.immersiveSticky(this);
	}
}
