/*
 * Shows lifetime statistics for each difficulty (games, wins, draws, losses and xeres) read from
 * GlobalStatsSaves, along with the player name from GamePreferences. onCreate builds the screen
 * and fills all fifteen counters through loadText. The delete link asks for confirmation, zeroes
 * every stored counter and calls loadText again, so the screen updates without restarting.
 * Immersive mode is applied again whenever the window regains focus.
 */
package com.elvilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class GlobalStatsActivity extends Activity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.fullscreen(this);
		Screen.immersiveSticky(this);
		setContentView(R.layout.global_stats_layout);

		// Setup preferences
		GamePreferences pref = new GamePreferences(this);

		// Load text from preferences
		loadText();

		// Setup for player name
		CustomTextView tv = (CustomTextView) findViewById(R.id.tvName);
		tv.setText(pref.getString("name"));

		// Back button
		CustomTextView tv1 = (CustomTextView) findViewById(R.id.tvBack);
		// finish() closes only this screen, so the user returns to the previous activity on the
		// back stack.
		tv1.setOnClickListener(new View.OnClickListener() {

			// Called when button gets clicked
			@Override
			public void onClick(View v) {
				// Finish this activity
				GlobalStatsActivity.this.finish();

			}
		});

		// Delete button
		CustomTextView tv2 = (CustomTextView) findViewById(R.id.tvDelete);
		// Deletion runs only after the user confirms in a dialog; the no button just dismisses it.
		tv2.setOnClickListener(new View.OnClickListener() {

			// Called when button gets clicked
			@Override
			public void onClick(View v) {

				// Create and show dialog for deletion
				AlertDialog.Builder builder = new AlertDialog.Builder(
						GlobalStatsActivity.this);
				builder.setTitle(R.string.confirm_delete);
				builder.setMessage(R.string.confirm_delete_stats);
				builder.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							// Called when yes button was clicked
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Clear statistic stats
								GlobalStatsSaves saves = new GlobalStatsSaves(
										getApplicationContext());
								// Writes 0 to every counter. The views still show the old numbers
								// until loadText refreshes them just before the dialog closes.
								saves.clear();

								// Reload activity and dismiss dialog
								loadText();
								dialog.dismiss();

							}
						});

				// Create and setup no dialog button
				builder.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							// Called when no button was clicked
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Dismiss dialog
								dialog.dismiss();
							}
						});

				// Show alert dialog
				AlertDialog alert = builder.create();
				alert.show();
			}

		});

	}

	// Loads text into activity
	public void loadText() {
		// Load preferences
		GlobalStatsSaves stats = new GlobalStatsSaves(this);

		// Easy stats
		CustomTextView tv = (CustomTextView) findViewById(R.id.tvGamesEasy);
		// Each counter shows 0 when its key was never written, because getInt defaults to 0.
		tv.setText(Integer.toString(stats.getInt(GlobalStatsSaves.EASY_TOTAL_GAMES)));

		CustomTextView tv1 = (CustomTextView) findViewById(R.id.tvWinsEasy);
		tv1.setText(Integer.toString(stats.getInt(GlobalStatsSaves.EASY_WINS)));

		CustomTextView tv2 = (CustomTextView) findViewById(R.id.tvDrawsEasy);
		tv2.setText(Integer.toString(stats.getInt(GlobalStatsSaves.EASY_DRAWS)));

		CustomTextView tv3 = (CustomTextView) findViewById(R.id.tvLosesEasy);
		tv3.setText(Integer.toString(stats.getInt(GlobalStatsSaves.EASY_LOSES)));

		CustomTextView tv4 = (CustomTextView) findViewById(R.id.tvXeresEasy);
		tv4.setText(Integer.toString(stats.getInt(GlobalStatsSaves.EASY_TOTAL_XERES)));

		/*
		 * Medium stats
		 */
		tv = (CustomTextView) findViewById(R.id.tvGamesMedium);
		// The medium and hard rows repeat the same five lookups, each with its own keys and views.
		tv.setText(Integer.toString(stats.getInt(GlobalStatsSaves.MEDIUM_TOTAL_GAMES)));

		tv1 = (CustomTextView) findViewById(R.id.tvWinsMedium);
		tv1.setText(Integer.toString(stats.getInt(GlobalStatsSaves.MEDIUM_WINS)));

		tv2 = (CustomTextView) findViewById(R.id.tvDrawsMedium);
		tv2.setText(Integer.toString(stats.getInt(GlobalStatsSaves.MEDIUM_DRAWS)));

		tv3 = (CustomTextView) findViewById(R.id.tvLosesMedium);
		tv3.setText(Integer.toString(stats.getInt(GlobalStatsSaves.MEDIUM_LOSES)));

		tv4 = (CustomTextView) findViewById(R.id.tvXeresMedium);
		tv4.setText(Integer.toString(stats.getInt(GlobalStatsSaves.MEDIUM_TOTAL_XERES)));

		/*
		 * Difficult stats
		 */
		tv = (CustomTextView) findViewById(R.id.tvGamesHard);
		tv.setText(Integer.toString(stats.getInt(GlobalStatsSaves.HARD_TOTAL_GAMES)));

		tv1 = (CustomTextView) findViewById(R.id.tvWinsHard);
		tv1.setText(Integer.toString(stats.getInt(GlobalStatsSaves.HARD_WINS)));

		tv2 = (CustomTextView) findViewById(R.id.tvDrawsHard);
		tv2.setText(Integer.toString(stats.getInt(GlobalStatsSaves.HARD_DRAWS)));

		tv3 = (CustomTextView) findViewById(R.id.tvLosesHard);
		tv3.setText(Integer.toString(stats.getInt(GlobalStatsSaves.HARD_LOSES)));

		tv4 = (CustomTextView) findViewById(R.id.tvXeresHard);
		tv4.setText(Integer.toString(stats.getInt(GlobalStatsSaves.HARD_TOTAL_XERES)));

	}

	/**
	 * Immersive mode is reapplied each time the window regains focus, for example after the delete
	 * dialog closes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			Screen.immersiveSticky(this);
	}
}
