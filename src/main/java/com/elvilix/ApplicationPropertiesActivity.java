/*
 * Settings screen that shows the stored sound, vibration, animation and name preferences and
 * writes each change straight back through GamePreferences under the keys sound, vibration, anim
 * and name. A points button opens a list dialog of all deck cards with their points. Tapping a row
 * closes it and opens an edit dialog, and a successful database update reopens the list, so the
 * two dialogs alternate. Immersive full-screen mode is set before the layout and reapplied
 * whenever the window regains focus.
 */
package com.elvilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import java.util.ArrayList;

public class ApplicationPropertiesActivity extends Activity {
    /**
     * Created in onCreate before any switch reads it; every listener below writes through this one
     * instance.
     */
    private GamePreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Screen.fullscreen(this);
        Screen.immersiveSticky(this);

        setContentView(R.layout.activity_properties);

        pref = new GamePreferences(this);

        // The font is loaded once and shared by every switch and text button on this screen.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/VAG-HandWritten.otf");

        Switch soundSwitcher = (Switch) findViewById(R.id.switchSound);
        soundSwitcher.setTypeface(type);
        soundSwitcher.setTextColor(Color.WHITE);
        // Each switch is given its stored value before its listener is attached, so this
        // setChecked call triggers no write.
        soundSwitcher.setChecked(pref.getBoolean("sound"));
        soundSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.put("sound", isChecked);
            }
        });

        Switch vibrationSwitcher = (Switch) findViewById(R.id.switchVibration);
        vibrationSwitcher.setTypeface(type);
        vibrationSwitcher.setTextColor(Color.WHITE);
        vibrationSwitcher.setChecked(pref.getBoolean("vibration"));
        vibrationSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.put("vibration", isChecked);
            }
        });

        Switch animSwitcher = (Switch) findViewById(R.id.switchAnimations);
        animSwitcher.setTypeface(type);
        animSwitcher.setTextColor(Color.WHITE);
        animSwitcher.setChecked(pref.getBoolean("anim"));
        animSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.put("anim", isChecked);
            }
        });

        Button nameBtn = (Button) findViewById(R.id.btnName);
        nameBtn.setTypeface(type);
        nameBtn.setTextColor(Color.WHITE);
        // The button label doubles as the display of the current name; showNameDialog refreshes it
        // after a change.
        nameBtn.setText(pref.getString("name"));
        nameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.imgBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button setPoints = (Button) findViewById(R.id.btnPoints);
        setPoints.setTypeface(type);
        setPoints.setTextColor(Color.WHITE);
        setPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomPointsDialog();
            }
        });

    }

    /**
     * showCustomPointsDialog passes the tapped list position as cardUniqueNumber and that card's
     * current points as previousPoints, which also prefill the field.
     */
    public void showSetCustomCardPointDialog(final int cardUniqueNumber, final int previousPoints) {
        // The content view is given as parent only for layout parameters; attachToRoot false
        // leaves the attaching to setView below.
        final EditText editView = (EditText) getLayoutInflater().inflate(R.layout.dialog_set_points_layout, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        editView.setText(Integer.toString(previousPoints));
        AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationPropertiesActivity.this);
        builder.setTitle(R.string.set_points);
        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Empty or non-numeric text throws NumberFormatException, which is printed and
                    // skips the update; the dialog still closes below.
                    int points = Integer.parseInt(editView.getText().toString());
                    DatabaseDataHelper dbHelper = new DatabaseDataHelper(getApplicationContext());
                    // The list dialog is reopened only when updateCardPoints reports success, so a
                    // failed update just closes this dialog.
                    if(dbHelper.updateCardPoints(cardUniqueNumber, points, previousPoints)) {
                        dialog.dismiss();
                        showCustomPointsDialog();
                    }
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(editView);
        dialog.show();
    }

    private void showCustomPointsDialog() {
        // Android requires window features to be requested before setContentView, so both requests
        // come first.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Swipe-to-dismiss is only requested on Lollipop (API 21) and later.
            dialog.requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        }
        dialog.setContentView(R.layout.list_set_points);
        // A new Deck is built on every call, so the list is created afresh each time the dialog
        // opens, including after an update.
        final Deck deck = new Deck(this);
        deck.createDeck();
        final ArrayList<Card> cards = deck.getCards();
        ListView listPoints = (ListView) dialog.findViewById(R.id.listPoints);
        CustomPointsAdapter adapter = new CustomPointsAdapter(this, R.layout.item_set_points, cards);
        listPoints.setAdapter(adapter);
        listPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is closed first and reopened only by a successful update in the edit
                // dialog, so at most one of the two is showing at a time.
                dialog.dismiss();
                showSetCustomCardPointDialog(position, cards.get(position).getPoints());
            }
        });
        ImageView close = (ImageView) dialog.findViewById(R.id.imgClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode each time focus returns, such as after any of this screen's
        // dialogs close.
        if(hasFocus) {
            Screen.immersiveSticky(this);
        }
    }

    private void showNameDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationPropertiesActivity.this);
        final EditText layout = (EditText) getLayoutInflater().inflate(R.layout.editbox_layout, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        layout.setText(pref.getString("name"));
        builder.setView(layout);
        builder.setTitle(R.string.name);
        // With cancel disabled and only a Set button, the dialog can close only through that
        // button.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty text leaves the stored name as it was, though the dialog still closes.
                if (layout.getText().length() > 0) {
                    pref.put("name", layout.getText().toString());
                    Button nameBtn = (Button) findViewById(R.id.btnName);
                    nameBtn.setText(pref.getString("name"));
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adapter for the points list: each row shows a card's image, looked up by its unique number,
     * and a points label, both built from the card list passed in.
     */
    public static class CustomPointsAdapter extends BaseAdapter {
        /**
         * Each adapter builds its own image table.
         */
        CardImagesPool pool = new CardImagesPool();
        private Context context;
        private int resLayout;
        private ArrayList<Card> content;

        public CustomPointsAdapter(Context context, int resource, ArrayList<Card> content) {
            this.context = context;
            this.resLayout = resource;
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click listener works from position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;

            // Holder pattern: a row is inflated and its child views cached in the tag only when no
            // recycled view is given, and recycled rows reuse the cached views. The row layout
            // must contain imgCard and tvPoints.
            if(row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(resLayout, parent, false);
                holder = new ViewHolder();
                holder.card = (ImageView) row.findViewById(R.id.imgCard);
                holder.points = (CustomTextView) row.findViewById(R.id.tvPoints);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.card.setImageResource(pool.getCardResources(content.get(position).getUniqueNumber()));
            // The points string resource is joined directly to the number, with no separator added
            // here.
            holder.points.setText(context.getText(R.string.points) + Integer.toString(content.get(position).getPoints()));

            return row;
        }

        static class ViewHolder {
            ImageView card;
            CustomTextView points;
        }
    }
}
