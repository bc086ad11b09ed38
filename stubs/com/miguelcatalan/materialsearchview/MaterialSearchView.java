// Stand-in for the MaterialSearchView library: a search bar holding one EditText. It starts
// hidden; showSearch() opens it with the animation helper AnimationUtil (circular reveal on API
// 21+ when laid out, else a fade) and closeSearch() clears and hides it. Text changes and the IME
// search/done action are passed to an OnQueryTextListener.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.utils.AnimationUtil;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        /** The IME search/done action was pressed; return true if the query was handled. */
        boolean onQueryTextSubmit(String query);

        /** The text changed (also to "" when the search is closed). */
        boolean onQueryTextChange(String newText);
    }

    private EditText searchText;
    private OnQueryTextListener onQueryTextListener;
    private boolean searchOpen;

    public MaterialSearchView(Context context) {
        super(context);
        init(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        searchText = new EditText(context);
        searchText.setHint("Search");
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitQuery();
                    return true;
                }
                return false;
            }
        });
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        setVisibility(GONE);
    }

    private void submitQuery() {
        boolean handled = onQueryTextListener != null
                && onQueryTextListener.onQueryTextSubmit(searchText.getText().toString());
        if (!handled) {
            hideKeyboard();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Makes the view visible with a reveal (or fade) and focuses the text field. */
    public void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        AnimationUtil.AnimationListener listener = new AnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationStart(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                return false;
            }

            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWidth() > 0
                && ViewCompat.isAttachedToWindow(this)) {
            AnimationUtil.reveal(this, listener);
        } else {
            AnimationUtil.fadeInView(this, AnimationUtil.ANIMATION_DURATION_SHORT, listener);
        }
        searchText.requestFocus();
        showKeyboard();
    }

    /** Clears the text and hides the view. */
    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        ViewCompat.animate(this).cancel();
        searchText.setText(null);
        searchText.clearFocus();
        hideKeyboard();
        setVisibility(GONE);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }
}
