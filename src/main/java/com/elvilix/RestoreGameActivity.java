/*
 * Lists the saved games read through SaveDataHelper and lets the user open or delete them.
 * loadGames queries all saves into saveGameContents and hands that same list to a new
 * SaveGamesListAdapter, so a row position in the ListView is also an index into the field. A tap
 * sends the chosen save's database id to StatisticsActivity. A long press and the row's delete
 * icon both lead to one confirmation dialog, which deletes by id and then calls loadGames again.
 * The helper has to be created before the first loadGames call.
 */
package com.elvilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class RestoreGameActivity extends Activity {

    /**
     * τα αποθηκευμένα παιχνίδια
     */
    private ArrayList<SaveGameContent> saveGameContents;

    /**
     * βοηθητικό αντικείμενο για τη διαχείριση των αποθηκευμένων παιχνιδιών
     */
    private SaveDataHelper helper;

    /**
     * Callback the adapter uses to report a tap on a row's delete icon; the activity answers it
     * with the same dialog as a long press.
     */
    interface OnDeleteClicked {
        void onDelete(int postion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Screen.fullscreen(this);
        Screen.immersiveSticky(this);
        setContentView(R.layout.restore_game_layout);

        // Must come before loadGames, which reads every save through this helper.
        this.helper = new SaveDataHelper(this);

        ListView restoreSavedGamesList = (ListView) findViewById(R.id.listSavedGames);

        // Fills saveGameContents, which the item listeners below index by the clicked position.
        this.loadGames();

        restoreSavedGamesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position works as an index into saveGameContents because the adapter shows
                // that same list in the same order.
                restoreGame(position);

            }
        });
        restoreSavedGamesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                deleteSaveGameDialog(position);

                // Returning true marks the long press as handled, so the list does not also treat
                // it as a normal click.
                return true;
            }
        });

        ImageView back = (ImageView) findViewById(R.id.imgBack);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Goes back to the menu and finishes this activity, so Back does not return to the
                // list.
                Intent i = new Intent(RestoreGameActivity.this, MenuActivity.class);
                RestoreGameActivity.this.startActivity(i);
                RestoreGameActivity.this.finish();

            }
        });

    }

    /**
     * Ανοίγει το αποθηκευμένο παιχνίδι που επέλεξε ο χρήστης από τη λίστα
     *
     * @param position the position of the item in the list
     */
    public void restoreGame(int position) {
        Intent intent = new Intent(RestoreGameActivity.this, StatisticsActivity.class);
        // Passes the row's database id under the extra key "id", not its list position.
        intent.putExtra("id", this.saveGameContents.get(position).getId());
        RestoreGameActivity.this.startActivity(intent);
        RestoreGameActivity.this.finish();
    }

    /**
     * Εμφανίζει μήνυμα επιβεβαίωσης για τη διαγραφή, αν επιβεβαιωθεί τότε το αποθηκευμένο παιχνίδι διαγράφεται
     *
     * @param position
     */
    public void deleteSaveGameDialog(final int position) {

        // position is final so the Yes listener can still read it when the dialog is answered
        // later.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.confirm_delete_game);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The id is read before reloading; loadGames then queries the table again, so the
                // removed save drops out and positions match the new list.
                RestoreGameActivity.this.helper.deleteSaveGame(RestoreGameActivity.this.saveGameContents.get(position).getId());
                RestoreGameActivity.this.loadGames();

            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog without touching the database.
                dialogInterface.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Λαμβάνει όλα τα αποθηκευμένα παιχνίδια από τη βάση και τα τοποθετεί σε adapter που στη συνέχεια
     * φορτώνεται στο listView
     */
    private void loadGames() {

        ListView restoreSavedGamesList = (ListView) findViewById(R.id.listSavedGames);
        // Replaces the field with a fresh query result each time, which keeps it the same list
        // that the new adapter shows.
        this.saveGameContents = this.helper.getAllSaves();
        SaveGamesListAdapter adapter = new SaveGamesListAdapter(this, R.layout.restore_game_list_item, this.saveGameContents);

        // Taps on the delete icon reach the same confirmation dialog as long presses.
        adapter.setOnDeleteClickListener(new OnDeleteClicked() {
            @Override
            public void onDelete(int postion) {
                deleteSaveGameDialog(postion);
            }
        });

        restoreSavedGamesList.setAdapter(adapter);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive mode whenever the window gets focus back, for example after the
        // delete dialog closes.
        if (hasFocus) {
            Screen.immersiveSticky(this);
        }
    }

    /**
     * Binds each SaveGameContent in contents to one row inflated from resLayoutID. It keeps the
     * caller's list reference, so the activity builds a new adapter whenever it swaps in a new
     * list.
     */
    public static class SaveGamesListAdapter extends BaseAdapter {

        private Context context;
        private int resLayoutID;
        private ArrayList<SaveGameContent> contents;
        private OnDeleteClicked listener;

        public SaveGamesListAdapter(Context context, int resID, ArrayList<SaveGameContent> contents) {

            this.context = context;
            this.contents = contents;
            this.resLayoutID = resID;
        }

        @Override
        public int getCount() {
            return this.contents.size();
        }

        @Override
        public Object getItem(int position) {
            return this.contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the activity's listeners work from the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;

            final ViewHolder holder;
            // The row's views are inflated and looked up only when the list has no recycled row to
            // offer; the holder is stored in the row's tag so reused rows skip these lookups.
            if (row == null) {
                // This cast requires the adapter's context to be an Activity.
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                row = layoutInflater.inflate(this.resLayoutID, parent, false);
                holder = new ViewHolder();
                holder.totalGames = (CustomTextView) row.findViewById(R.id.tvTotalGames);
                holder.gameDifficulty = (CustomTextView) row.findViewById(R.id.tvDiff);
                holder.gamePointSystem = (CustomTextView) row.findViewById(R.id.tvPoints);
                holder.gameType = (CustomTextView) row.findViewById(R.id.tvPlayers);
                holder.teamAPoints = (CustomTextView) row.findViewById(R.id.tvTeamAPoints);
                holder.teamBPoints = (CustomTextView) row.findViewById(R.id.tvTeamBPoints);
                holder.imgDelete = (ImageView) row.findViewById(R.id.imgDelete);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            String resultA;
            String resultB;
            // Four-player saves label the scores with the team names. Two-player saves use the
            // stored player name (preference "name") against the cpuA name, so teamAPoints 45 and
            // teamBPoints 30 show as "<name>:45" and "<cpuA>:30".
            if (this.contents.get(position).isFourPlayers()) {
                resultA = this.context.getText(R.string.teama).toString() + ":";
                resultB = this.context.getText(R.string.teamb).toString() + ":";
            } else {
                GamePreferences prefs = new GamePreferences(this.context);
                resultA = prefs.getString("name") + ":";
                resultB = this.context.getText(R.string.cpuA).toString() + ":";
            }
            holder.teamAPoints.setText(resultA + Integer.toString(this.contents.get(position).getTeamAPoints()));
            holder.teamBPoints.setText(resultB + Integer.toString(this.contents.get(position).getTeamBPoints()));
            holder.totalGames.setText(this.context.getText(R.string.total_games) + Integer.toString(this.contents.get(position).getTotalGames()));
            // Passes a string resource id, which setText resolves to the text.
            holder.gameType.setText(this.contents.get(position).isFourPlayers() ? R.string.four_players : R.string.two_players);

            holder.gamePointSystem.setText(Integer.toString(this.contents.get(position).getPointSystemPoints()));

            // Expects difficultyId 1 to 3, since any other value gives resource id 0.
            holder.gameDifficulty.setText(this.contents.get(position).getDifficultyNameRes());

            // The listener is set on every bind because a recycled row would otherwise keep a
            // listener holding its earlier position.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until setOnDeleteClickListener has been called.
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });


            return row;
        }

        /**
         * Ρυθμίζει τον listener που θα καλείται για τη διαγραφή ενός αποθηκευμένου παιχνιδιού
         *
         * @param listener
         */
        public void setOnDeleteClickListener(OnDeleteClicked listener) {
            this.listener = listener;
        }

        /**
         * Pads text with spaces on the right up to length and returns longer text unchanged;
         * ("ab", 5) gives "ab" followed by three spaces.
         */
        public String trimText(String text, int length) {

            String result = text;
            if (text.length() < length) {
                int steps = length - text.length();
                for (int j = 0; j < steps; j++) {
                    result += " ";
                }
            }


            return result;
        }

        /**
         * κλάση που κρατάει τα views μιας γραμμής της λίστας
         */
        static class ViewHolder {
            /**
             * Filled once per inflated row and reused along with that row.
             */
            CustomTextView teamAPoints;
            CustomTextView teamBPoints;
            CustomTextView totalGames;
            CustomTextView gamePointSystem;
            CustomTextView gameType;
            CustomTextView gameDifficulty;
            ImageView imgDelete;
        }
    }
}
