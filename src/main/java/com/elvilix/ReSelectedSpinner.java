package com.elvilix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that tells its OnItemSelectedListener of a selection even when the same position is
 * picked again.
 */
public class ReSelectedSpinner extends Spinner {

	public ReSelectedSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		boolean same = position == getSelectedItemPosition();
		super.setSelection(position);
		// Spinner reports only a change, so a repeated pick is reported here.
		if (same && getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
					getSelectedItemId());
		}
	}
}
