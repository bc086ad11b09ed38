/*
 * Shows the app-wide vocabulary list in a RecyclerView, opens a dialog for a tapped word, and
 * filters the list with a case-insensitive substring search. The list comes from a static field on
 * the application class when the view is created. Each search scans that full list and passes the
 * matches to the adapter, so one filter never narrows the next. The fragment acts as the adapter's
 * selection listener.
 */
package minh095.tdt.toeflwords.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter.VocabularyAdapter;
import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.listener.VocabularyListener;
import minh095.tdt.toeflwords.decoration.DividerItemDecoration;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.dialog.VocabularyDialog;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDictionary extends BaseFragment implements VocabularyListener {
    @BindView(R.id.rcvDictionary)
    RecyclerView rcvDictionary;
    private VocabularyAdapter adapter;
    /**
     * The full, unfiltered list shared with the application class; search reads it and never
     * changes it.
     */
    private List<Vocabulary> vocabularies;
    public FragmentDictionary() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    private void setupRecycler() {
        vocabularies = ToeicVocabularyApplication.vocabularies;

        adapter = new VocabularyAdapter(getActivity(), vocabularies, this);
        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        rcvDictionary.setHasFixedSize(true);
        rcvDictionary.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvDictionary.addItemDecoration(new DividerItemDecoration(getActivity(), null));
        rcvDictionary.setAdapter(adapter);
    }

    @Override
    public void onVocabularySelected(Vocabulary vocabulary) {
        // Each selection builds a new dialog bound to the current activity.
        new VocabularyDialog(getActivity()).showVocabulary(vocabulary);

    }

    /**
     * Both sides are lowercased before a substring test, so key "Ab" matches "abandon" and
     * "tablet", and an empty key matches every word. Before the view is created vocabularies is
     * still null, and no filtering happens.
     */
    public void search(String key) {
        String lowerKey = key.toLowerCase();

        ArrayList<Vocabulary> searchResult = new ArrayList<>();
        if (vocabularies != null) {
            for (int i = 0; i < vocabularies.size(); i++) {
                if (vocabularies.get(i).getWord().toLowerCase().contains(lowerKey)) {
                    searchResult.add(vocabularies.get(i));
                }
            }
            adapter.updateItems(searchResult);
        }
        // Jumping to the top keeps the first match visible after the list changes.
        if (rcvDictionary != null) {
            rcvDictionary.scrollToPosition(0);
        }

    }
}
