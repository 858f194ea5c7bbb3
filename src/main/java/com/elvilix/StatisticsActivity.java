package com.elvilix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The running series between games: opened after a game, which it records in the global
 * statistics, or with the int extra "id" of a saved series, which it loads. From here the next
 * game starts, or the menu opens, after the series is saved if asked.
 */
public class StatisticsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.fullscreen(this);
		Screen.immersiveSticky(this);
		setContentView(R.layout.statistics_layout);

		final GameProperties properties = GameProperties.getInstance();
		if (getIntent().hasExtra("id")) {
			// loadSaveGame adds to the team stats, so they are cleared first.
			properties.clear();
			properties.loadSaveGame(new SaveDataHelper(this).getSaveById(getIntent().getIntExtra("id", 0)));
		} else if (savedInstanceState == null) {
			recordGame(new GlobalStatsSaves(this), properties);
		}

		StatsContent teamA = properties.getTeamAStats();
		StatsContent teamB = properties.getTeamBStats();
		String nameA, nameB;
		if (properties.getProperties().isFourPlayers()) {
			nameA = getText(R.string.teama).toString();
			nameB = getText(R.string.teamb).toString();
		} else {
			nameA = new GamePreferences(this).getString("name");
			nameB = getText(R.string.cpuA).toString();
		}
		setText(R.id.tvTeamA, nameA + ": " + teamA.getTotalPoints());
		setText(R.id.tvTeamB, nameB + ": " + teamB.getTotalPoints());
		setText(R.id.tvGames, getText(R.string.total_games).toString() + teamA.getTotalGames());
		setText(R.id.tvResults, getString(R.string.series_results, teamA.getWins(), teamA.getDraws(),
				teamA.getTotalGames() - teamA.getWins() - teamA.getDraws()));
		setText(R.id.tvPointSystem, getText(properties.getPointSystemNameResource()) + " ("
				+ properties.getProperties().getPointSystemPoints() + ")");
		setText(R.id.tvDifficulty, getText(properties.getDifficultyNameRes()).toString());

		int target = properties.getProperties().getPointSystemPoints();
		View next = findViewById(R.id.tvNextGame);
		if (teamA.getTotalPoints() >= target || teamB.getTotalPoints() >= target) {
			// The series is over: the side with more points wins it, and no next game is offered.
			String winner;
			if (teamA.getTotalPoints() == teamB.getTotalPoints())
				winner = getText(R.string.series_draw).toString();
			else
				winner = getString(R.string.series_winner,
						teamA.getTotalPoints() > teamB.getTotalPoints() ? nameA : nameB);
			setText(R.id.tvWinner, winner);
			findViewById(R.id.tvWinner).setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);
		}

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				properties.nextPlayerStarts();
				startActivity(new Intent(StatisticsActivity.this, GameActivity.class));
				finish();
			}
		});

		final View.OnClickListener toMenu = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StatisticsActivity.this, MenuActivity.class));
				finish();
			}
		};

		findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SaveDataHelper(StatisticsActivity.this).saveGame(properties.getSaveGame());
				Toast.makeText(StatisticsActivity.this, R.string.game_saved, Toast.LENGTH_SHORT).show();
				toMenu.onClick(v);
			}
		});

		findViewById(R.id.tvMenu).setOnClickListener(toMenu);
	}

	/**
	 * Adds the game just played to the global statistics of its difficulty (1 easy, 2 medium, 3
	 * hard), by team A's last game status (1 won, 2 draw, 3 lost) and team A's xeres of that game.
	 */
	static void recordGame(GlobalStatsSaves saves, GameProperties properties) {
		String[][] keys = {
				{ GlobalStatsSaves.EASY_TOTAL_GAMES, GlobalStatsSaves.EASY_WINS, GlobalStatsSaves.EASY_DRAWS,
						GlobalStatsSaves.EASY_LOSES, GlobalStatsSaves.EASY_TOTAL_XERES },
				{ GlobalStatsSaves.MEDIUM_TOTAL_GAMES, GlobalStatsSaves.MEDIUM_WINS, GlobalStatsSaves.MEDIUM_DRAWS,
						GlobalStatsSaves.MEDIUM_LOSES, GlobalStatsSaves.MEDIUM_TOTAL_XERES },
				{ GlobalStatsSaves.HARD_TOTAL_GAMES, GlobalStatsSaves.HARD_WINS, GlobalStatsSaves.HARD_DRAWS,
						GlobalStatsSaves.HARD_LOSES, GlobalStatsSaves.HARD_TOTAL_XERES } };
		int difficulty = properties.getProperties().getDifficultyID();
		int status = properties.getTeamAStats().getLastGameStatus();
		String[] row = keys[difficulty - 1];
		saves.update(row[0], 1);
		saves.update(row[status], 1);
		saves.update(row[4], properties.getTeamAStats().getTotalXeres());
	}

	private void setText(int viewId, CharSequence text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			Screen.immersiveSticky(this);
	}
}
