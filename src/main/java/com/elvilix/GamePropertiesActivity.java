package com.elvilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Settings screen. Every control writes straight into the shared GameProperties content. The
 * database is written only when the game is started.
 */
public class GamePropertiesActivity extends Activity {

	// Called when activity is created
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Create start screen
		super.onCreate(savedInstanceState);
		Screen.fullscreen(this);
		Screen.immersiveSticky(this);
		setContentView(R.layout.activity_new_game_settings);

		// Setup starting parameters
		GameProperties.getInstance().clear();

		// Load information from database
		final DatabaseDataHelper helper = new DatabaseDataHelper(this);
		// clear() above resets the stats and sets player 1 to start. The content loaded here then
		// replaces the whole settings object.
		GamePropertiesContent content = helper.getGameProperties();
		GameProperties.getInstance().loadProperties(content);

		// Assign listener to Button for starting the game
		ImageView img = (ImageView) findViewById(R.id.btnStart);
		// Saves the current settings, then opens the game. Finishing this screen keeps it off the
		// back stack.
		img.setOnClickListener(new View.OnClickListener() {

			// Called when button gets clicked
			@Override
			public void onClick(View v) {
				// Save properties in database
				helper
						.updateGameProperties(GameProperties.getInstance()
								.getProperties());

				// Start new intent
				Intent intent = new Intent(GamePropertiesActivity.this,
						GameActivity.class);
				startActivity(intent);
				GamePropertiesActivity.this.finish();
			}
		});

		// Assign listener to back button
		ImageView img1 = (ImageView) findViewById(R.id.btnBack);
		// Back opens the menu without writing settings to the database.
		img1.setOnClickListener(new View.OnClickListener() {

			// Called when button gets clicked
			@Override
			public void onClick(View v) {
				// Return to menu activity
				Intent intent = new Intent(GamePropertiesActivity.this,
						MenuActivity.class);
				startActivity(intent);
				GamePropertiesActivity.this.finish();
			}
		});

		// Assign listener to question mark image
		ImageView img2 = (ImageView) findViewById(R.id.imgQuestion);
		img2.setOnClickListener(new View.OnClickListener() {

			// Called when button gets clicked
			@Override
			public void onClick(View v) {
				// Display toast with hint about last xeri rules
				Toast.makeText(getApplicationContext(),
						R.string.last_xeri_hint, Toast.LENGTH_LONG).show();
			}
		});

		// Setup spinner for difficulty modes
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.difficulty_modes, R.layout.spinner_custom_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner) findViewById(R.id.spinnerGameDifficulty);
		// Spinner position is the difficulty ID minus one. The setSelection call below uses the
		// inverse mapping, so the array order must stay easy, medium, hard.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Called when different item got selected in spinner
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0)
					GameProperties.getInstance().getProperties()
							.setDifficultyID(1);
				else if (position == 1)
					GameProperties.getInstance().getProperties()
							.setDifficultyID(2);
				else if (position == 2)
					GameProperties.getInstance().getProperties()
							.setDifficultyID(3);
			}

			// Called when no entry gets selected
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				GameProperties.getInstance().getProperties().setDifficultyID(1);
			}

		});
		// The adapter must be set before setSelection, or there are no items to select.
		spinner.setAdapter(adapter);
		spinner.setSelection(GameProperties.getInstance().getProperties()
				.getDifficultyID() - 1);

		// Setup spinner for pointsytem mode
		adapter = ArrayAdapter.createFromResource(this,
				R.array.point_system_modes, R.layout.spinner_custom_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Positions 0 and 1 map to point system IDs 1 and 2. Position 2 does not set the ID
		// itself.
		ReSelectedSpinner sp = (ReSelectedSpinner) findViewById(R.id.spinnerGamePointSystem);
		sp.setAdapter(adapter);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Called when item in list is selected
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The custom entry opens the points dialog, which sets ID 3 only when a number is
				// entered. Otherwise the stored ID stays as it was.
				if (position == 0)
					GameProperties.getInstance().getProperties()
							.setPointSystemID(1);
				else if (position == 1)
					GameProperties.getInstance().getProperties()
							.setPointSystemID(2);
				else if (position == 2)
					showSetCustomPointSystemDialog();
			}

			// Called when no entry gets selected
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				GameProperties.getInstance().getProperties()
						.setPointSystemID(1);
			}
		});
		// A saved ID 3 selects position 2. If that selection is reported to the listener, the
		// points dialog opens.
		sp.setSelection(GameProperties.getInstance().getProperties()
				.getPointSystemID() - 1);

		// Setup spinner for game mode
		adapter = ArrayAdapter.createFromResource(this, R.array.teams,
				R.layout.spinner_custom_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner) findViewById(R.id.spinnerGameMode);
		spinner.setAdapter(adapter);
		// Position 1 means four players, position 0 two players.
		spinner.setSelection(GameProperties.getInstance().getProperties()
				.isFourPlayers() ? 1 : 0);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Called when item in spinner gets selected
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 1)
					GameProperties.getInstance().getProperties()
							.setFourPlayers(true);
				else
					GameProperties.getInstance().getProperties()
							.setFourPlayers(false);
			}

			// Called when no entry in spinner gets selected
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the game falls back to four players.
				GameProperties.getInstance().getProperties()
						.setFourPlayers(true);
			}
		});

		// Setup check box for last xeri value
		CheckBox checkBox = (CheckBox) findViewById(R.id.cbCountLastXeri);
		// The saved state is applied before the listener is attached, so this initial change
		// writes nothing back.
		checkBox.setChecked(GameProperties.getInstance().getProperties()
				.isLastXeri());
		// The font is loaded once and reused for both check boxes.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/VAG-HandWritten.otf");
		checkBox.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Called when check box value changes
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				GameProperties.getInstance().getProperties()
						.setLastXeri(isChecked);
			}
		});

		// Setup check box for open cards
		checkBox = (CheckBox) findViewById(R.id.cbGameOpenCards);
		checkBox.setChecked(GameProperties.getInstance().getProperties()
				.isOpenCards());
		checkBox.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Called when check box value has changed
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				GameProperties.getInstance().getProperties()
						.setOpenCards(isChecked);
			}
		});
	}

	/**
	 * Asks for a custom target score, prefilled with the current points value.
	 */
	public void showSetCustomPointSystemDialog() {

		// Create edittext for set of points
		final EditText ed = (EditText) getLayoutInflater().inflate(
				R.layout.dialog_set_points_layout,
				(ViewGroup) getWindow().getDecorView().findViewById(
						android.R.id.content), false);
		ed.setText(Integer.toString(GameProperties.getInstance().getProperties()
				.getPointSystemPoints()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.set_points);
		builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {

			// Called when entry was made and ok button was clicked
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Points are stored before the ID because ID 3 leaves the points alone, while IDs
				// 1 and 2 would replace them. Any integer is accepted as it is, including zero or
				// negative values.
				try {
					int points = Integer.parseInt(ed.getText().toString());
					GameProperties.getInstance().getProperties()
							.setPointSystemPoints(points);
					GameProperties.getInstance().getProperties()
							.setPointSystemID(3);
				} catch (NumberFormatException e) {
					// Invalid or empty entry, keep current point system
				}
				dialog.dismiss();
			}

		});

		// Show dialog
		AlertDialog setPointsDialog = builder.create();
		setPointsDialog.setView(ed);
		setPointsDialog.show();
	}

	// Update immersive mode on focus change
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Immersive mode is reapplied whenever focus returns, for example after a dialog or toast.
		if (hasFocus) {
			Screen.immersiveSticky(this);
		}
	}

}
