// Stand-in for the MaterialSearchBar library, which no registry here serves: a bar holding one
// search field. There is no speech input here.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchBar extends FrameLayout {
    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only onSearchConfirmed is ever called. onSearchStateChanged and onButtonClicked
                // never fire here, unlike the library.
                if (onSearchActionListener != null) {
                    onSearchActionListener.onSearchConfirmed(searchEdit.getText());
                }
                return true;
            }
        });
        addView(searchEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    /**
     * Ignored, so no microphone button ever appears, unlike the library's speech mode.
     */
    public void setSpeechMode(boolean speechMode) {
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
